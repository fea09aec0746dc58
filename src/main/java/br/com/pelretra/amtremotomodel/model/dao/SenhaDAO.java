/*
 * Maps rows of the senha table, identified by the pair cliente_fk and id_senha, to Senha entities
 * and back. readByCriteria builds a filtered SELECT from a criteria map and copies every column
 * into a new entity per row. update writes all editable columns of one row back through a prepared
 * statement, and getUserName fetches a single nome_usuario value. Each method works on a
 * Connection supplied by the caller and closes only the statements and result sets it opens
 * itself; create, readById and delete just throw.
 */
package br.com.pelretra.amtremotomodel.model.dao;

import br.com.pelretra.amtremotomodel.model.base.BaseDAO;
import br.com.pelretra.amtremotomodel.model.entity.Senha;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SenhaDAO implements BaseDAO<Senha> {

    /**
     * Criteria-map key for the client filter. Its value must be a Long, and only values above zero
     * add a cliente_fk condition, so zero or a negative value leaves the client filter off.
     */
    public static final String CRITERION_CLIENTE_EQ = "1";
    /**
     * Criteria-map key for the id_senha filter. Its value must be an Integer, and any non-null
     * value, zero included, adds the condition.
     */
    public static final String CRITERION_ID_SENHA_EQ = "2";

    /**
     * Unsupported: calling it always throws, so senha rows are never inserted through this class.
     */
    @Override
    public void create(Connection conn, Senha e) throws Exception {
        throw new UnsupportedOperationException("Not supported");
    }

    /**
     * Unsupported; rows are fetched with readByCriteria and the two criterion keys instead.
     */
    @Override
    public Senha readById(Connection conn, Long id) throws Exception {
        throw new UnsupportedOperationException("Not supported");
    }

    @Override
    public List<Senha> readByCriteria(Connection conn, Map<String, Object> criteria) throws Exception {
        List<Senha> senhaList = new ArrayList<>();

        // Starting with 1=1 lets each optional filter be appended as a uniform AND clause, and an
        // empty map returns every row. Example: keys "1" to 5L and "2" to 3 produce WHERE 1=1 AND
        // cliente_fk = 5 AND id_senha = 3 ORDER BY id_senha.
        String sql = "SELECT * FROM senha WHERE 1=1";

        Statement s = conn.createStatement();

        // The cast requires a Long under this key; a value of any other type throws
        // ClassCastException before the query runs.
        Long criterionCentralEq = ((Long) criteria.get(CRITERION_CLIENTE_EQ));
        if (criterionCentralEq != null) {
            if (criterionCentralEq > 0) {
                sql += " AND cliente_fk = " + criterionCentralEq;
            }
        }
        // As above, this key must hold an Integer or be absent.
        Integer criterionIdSenhaEq = ((Integer) criteria.get(CRITERION_ID_SENHA_EQ));
        if (criterionIdSenhaEq != null) {
            sql += " AND id_senha = " + criterionIdSenhaEq;
        }

        sql += "  ORDER BY id_senha";

        ResultSet rs = s.executeQuery(sql);
        while (rs.next()) {
            Senha senha = new Senha();
            // The entity id holds the client key rather than a row id. Together with idSenha it
            // forms the pair that update matches in its WHERE clause.
            senha.setId(rs.getLong("cliente_fk"));
            senha.setIdSenha(rs.getInt("id_senha"));
            senha.setSenha(rs.getString("senha"));
            senha.setNomeUsuario(rs.getString("nome_usuario"));
            senha.setSenhaTemporaria(rs.getString("senha_temporaria"));
            // JDBC getInt and getBoolean return 0 and false for SQL NULL, so null columns come
            // back as zero or unset flags rather than failing.
            senha.setExpiraSenhaTemporaria(rs.getInt("expira_senha_temporaria"));
            senha.setSomenteAtiva(rs.getBoolean("somente_ativa"));
            senha.setSomenteDesativa(rs.getBoolean("somente_desativa"));
            senha.setPermanente(rs.getBoolean("permanente"));
            senha.setBypass(rs.getBoolean("bypass"));
            senha.setStay(rs.getBoolean("stay"));
            senha.setParticao1(rs.getBoolean("particao_1"));
            senha.setParticao2(rs.getBoolean("particao_2"));
            senha.setParticao3(rs.getBoolean("particao_3"));
            senha.setParticao4(rs.getBoolean("particao_4"));
            senha.setParticao5(rs.getBoolean("particao_5"));
            senha.setParticao6(rs.getBoolean("particao_6"));
            senha.setParticao7(rs.getBoolean("particao_7"));
            senha.setParticao8(rs.getBoolean("particao_8"));
            senha.setParticao9(rs.getBoolean("particao_9"));
            senha.setParticao10(rs.getBoolean("particao_10"));
            senha.setParticao11(rs.getBoolean("particao_11"));
            senha.setParticao12(rs.getBoolean("particao_12"));
            senha.setParticao13(rs.getBoolean("particao_13"));
            senha.setParticao14(rs.getBoolean("particao_14"));
            senha.setParticao15(rs.getBoolean("particao_15"));
            senha.setParticao16(rs.getBoolean("particao_16"));
            senha.setPgm1(rs.getBoolean("pgm_1"));
            senha.setPgm2(rs.getBoolean("pgm_2"));
            senha.setPgm3(rs.getBoolean("pgm_3"));
            senha.setPgm4(rs.getBoolean("pgm_4"));
            senha.setPgm5(rs.getBoolean("pgm_5"));
            senha.setPgm6(rs.getBoolean("pgm_6"));
            senha.setPgm7(rs.getBoolean("pgm_7"));
            senha.setPgm8(rs.getBoolean("pgm_8"));
            senha.setPgm9(rs.getBoolean("pgm_9"));
            senha.setPgm10(rs.getBoolean("pgm_10"));
            senha.setPgm11(rs.getBoolean("pgm_11"));
            senha.setPgm12(rs.getBoolean("pgm_12"));
            senha.setPgm13(rs.getBoolean("pgm_13"));
            senha.setPgm14(rs.getBoolean("pgm_14"));
            senha.setPgm15(rs.getBoolean("pgm_15"));
            senha.setPgm16(rs.getBoolean("pgm_16"));
            senha.setPgm17(rs.getBoolean("pgm_17"));
            senha.setPgm18(rs.getBoolean("pgm_18"));
            senha.setPgm19(rs.getBoolean("pgm_19"));
            senha.setKeyFobRegistered(rs.getBoolean("key_fob"));
            senhaList.add(senha);
        }
        rs.close();

        s.close();

        return senhaList;
    }

    @Override
    public void update(Connection conn, Senha e) throws Exception {
        // There are forty-five SET placeholders followed by the two WHERE keys, 47 in all. The
        // setter calls below must follow this exact column order.
        final String sql = "UPDATE senha SET senha=?, nome_usuario=?, senha_temporaria=?, expira_senha_temporaria=?, somente_ativa=?, somente_desativa=?, permanente=?, bypass=?, stay=?, "
                + "       particao_1=?, particao_2=?, particao_3=?, particao_4=?, particao_5=?, particao_6=?, particao_7=?, particao_8=?, "
                + "       particao_9=?, particao_10=?, particao_11=?, particao_12=?, particao_13=?, particao_14=?, particao_15=?, particao_16=?, "
                + "       pgm_1=?, pgm_2=?, pgm_3=?, pgm_4=?, pgm_5=?, pgm_6=?, pgm_7=?, pgm_8=?, pgm_9=?, pgm_10=?, pgm_11=?, pgm_12=?, pgm_13=?, "
                + "       pgm_14=?, pgm_15=?, pgm_16=?, pgm_17=?, pgm_18=?, pgm_19=?, key_fob=? WHERE cliente_fk=? AND id_senha=?;";

        PreparedStatement ps = conn.prepareStatement(sql);

        // Pre-incrementing from 0 yields the 1-based JDBC parameter indices. Adding or removing a
        // column therefore only means placing its setter at the matching position.
        int idx = 0;
        ps.setString(++idx, e.getSenha());
        ps.setString(++idx, e.getNomeUsuario());
        ps.setString(++idx, e.getSenhaTemporaria());
        ps.setInt(++idx, e.getExpiraSenhaTemporaria());
        ps.setBoolean(++idx, e.isSomenteAtiva());
        ps.setBoolean(++idx, e.isSomenteDesativa());
        ps.setBoolean(++idx, e.isPermanente());
        ps.setBoolean(++idx, e.isBypass());
        ps.setBoolean(++idx, e.isStay());
        ps.setBoolean(++idx, e.isParticao1());
        ps.setBoolean(++idx, e.isParticao2());
        ps.setBoolean(++idx, e.isParticao3());
        ps.setBoolean(++idx, e.isParticao4());
        ps.setBoolean(++idx, e.isParticao5());
        ps.setBoolean(++idx, e.isParticao6());
        ps.setBoolean(++idx, e.isParticao7());
        ps.setBoolean(++idx, e.isParticao8());
        ps.setBoolean(++idx, e.isParticao9());
        ps.setBoolean(++idx, e.isParticao10());
        ps.setBoolean(++idx, e.isParticao11());
        ps.setBoolean(++idx, e.isParticao12());
        ps.setBoolean(++idx, e.isParticao13());
        ps.setBoolean(++idx, e.isParticao14());
        ps.setBoolean(++idx, e.isParticao15());
        ps.setBoolean(++idx, e.isParticao16());
        ps.setBoolean(++idx, e.isPgm1());
        ps.setBoolean(++idx, e.isPgm2());
        ps.setBoolean(++idx, e.isPgm3());
        ps.setBoolean(++idx, e.isPgm4());
        ps.setBoolean(++idx, e.isPgm5());
        ps.setBoolean(++idx, e.isPgm6());
        ps.setBoolean(++idx, e.isPgm7());
        ps.setBoolean(++idx, e.isPgm8());
        ps.setBoolean(++idx, e.isPgm9());
        ps.setBoolean(++idx, e.isPgm10());
        ps.setBoolean(++idx, e.isPgm11());
        ps.setBoolean(++idx, e.isPgm12());
        ps.setBoolean(++idx, e.isPgm13());
        ps.setBoolean(++idx, e.isPgm14());
        ps.setBoolean(++idx, e.isPgm15());
        ps.setBoolean(++idx, e.isPgm16());
        ps.setBoolean(++idx, e.isPgm17());
        ps.setBoolean(++idx, e.isPgm18());
        ps.setBoolean(++idx, e.isPgm19());
        ps.setBoolean(++idx, e.isKeyFobRegistered());
        // Parameters 46 and 47 bind the WHERE clause: the client key from getId, then the row's
        // idSenha.
        ps.setLong(++idx, e.getId());
        ps.setInt(++idx, e.getIdSenha());

        // The affected-row count is not checked, so a key pair that matches no row finishes
        // without error.
        ps.execute();
        ps.close();
    }

    @Override
    public void delete(Connection conn, Long id) throws Exception {
        throw new UnsupportedOperationException("Not supported");
    }

    /**
     * Returns nome_usuario for the row matching both keys, or an empty string when none matches.
     * The nested finally blocks close the result set and the statement on every path, including
     * the early returns and exceptions.
     */
    public String getUserName(Connection conn, int userId, Long clientId) throws SQLException {
        final String sql = "SELECT nome_usuario FROM senha WHERE id_senha=? AND cliente_fk=?;";

        PreparedStatement ps = conn.prepareStatement(sql);
        try {
            ps.setInt(1, userId);
            // clientId must be non-null because it is unboxed to a long here.
            ps.setLong(2, clientId);

            ResultSet rs = ps.executeQuery();
            try {
                if (rs.next()) {
                    return rs.getString("nome_usuario");
                } else {
                    return "";
                }
            } finally {
                rs.close();
            }
        } finally {
            ps.close();
        }
    }

}
