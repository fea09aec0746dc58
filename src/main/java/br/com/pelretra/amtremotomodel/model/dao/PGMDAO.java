/*
 * Reads and writes rows of the pgm table as PGM objects. Each row is identified by the pair
 * cliente_fk and id_pgm, and a PGM's id holds the cliente_fk value. create inserts a row, update
 * rewrites the row for that pair, readByCriteria filters with optional conditions and getPgmName
 * fetches only the nome column; reading by a single id and deleting are not supported. In every
 * method the tempo_ligada column maps to the tempoProgramado property and nome maps to nomePgm.
 */
package br.com.pelretra.amtremotomodel.model.dao;

import br.com.pelretra.amtremotomodel.helpers.StringHelper;
import br.com.pelretra.amtremotomodel.model.base.BaseDAO;
import br.com.pelretra.amtremotomodel.model.entity.PGM;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PGMDAO implements BaseDAO<PGM> {

    /**
     * Keys of the criteria map used by readByCriteria. The casts there fix each value's type: Long
     * for cliente, any Number for id_pgm, and Integer for evento and modo_operacao.
     */
    public static final String CRITERION_CLIENTE_EQ = "1";
    public static final String CRITERION_ID_PGM_EQ = "2";
    public static final String CRITERION_EVENTO_EQ = "3";
    public static final String CRITERION_MODO_OPERACAO_EQ = "4";

    @Override
    public void create(Connection conn, PGM e) throws Exception {
        // Placeholder order matches the bind order below, from cliente_fk (the PGM id) through
        // nome. senha and nome pass through StringHelper.getValueOrEmptyIfNull before they are
        // bound.
        String sql = "INSERT INTO pgm(\n"
                + "            cliente_fk, id_pgm, evento, modo_operacao, particao_1, particao_2, \n"
                + "            particao_3, particao_4, senha, particoes, tempo_ligada, nome)\n"
                + "    VALUES (?, ?, ?, ?, ?, ?, \n"
                + "            ?, ?, ?, ?, ?, ?);";

        PreparedStatement ps = conn.prepareStatement(sql);

        int i = 0;

        i++;
        ps.setLong(i, e.getId());

        i++;
        ps.setInt(i, e.getIdPGM());

        i++;
        ps.setInt(i, e.getEvento());

        i++;
        ps.setInt(i, e.getModoOperacao());

        i++;
        ps.setBoolean(i, e.isParticao1());
        i++;
        ps.setBoolean(i, e.isParticao2());
        i++;
        ps.setBoolean(i, e.isParticao3());
        i++;
        ps.setBoolean(i, e.isParticao4());

        i++;
        ps.setString(i, StringHelper.getValueOrEmptyIfNull(e.getSenha()));

        i++;
        ps.setInt(i, e.getParticoes());

        i++;
        ps.setInt(i, e.getTempoProgramado());
        
        i++;
        ps.setString(i, StringHelper.getValueOrEmptyIfNull(e.getNomePgm()));

        ps.execute();

        ps.close();
    }

    @Override
    public PGM readById(Connection conn, Long id) throws Exception {
        throw new UnsupportedOperationException("Not supported");
    }

    @Override
    public List<PGM> readByCriteria(Connection conn, Map<String, Object> criteria) throws Exception {
        List<PGM> pgms = new ArrayList<>();

        String sql = "SELECT * FROM pgm WHERE 1=1";

        Statement s = conn.createStatement();

        // Filters are ANDed onto WHERE 1=1. The cliente, evento and modo_operacao filters are
        // skipped when their value is absent or not positive.
        Long criterionCentralEq = (Long) criteria.get(CRITERION_CLIENTE_EQ);
        if ((criterionCentralEq != null) && (criterionCentralEq > 0)) {
            sql += " AND cliente_fk = " + criterionCentralEq;
        }
        // id_pgm has no positive check, so 0 or a negative number is still filtered on. For
        // example, {"1": 7L, "2": 3} yields ... WHERE 1=1 AND cliente_fk = 7 AND id_pgm = 3  ORDER
        // BY cliente_fk, id_pgm.
        Number criterionIdPgmEq = ((Number) criteria.get(CRITERION_ID_PGM_EQ));
        if (criterionIdPgmEq != null) {
            sql += " AND id_pgm = " + criterionIdPgmEq;
        }
        Integer criterionEventoEq = (Integer) criteria.get(CRITERION_EVENTO_EQ);
        if ((criterionEventoEq != null) && (criterionEventoEq > 0)) {
            sql += " AND evento = " + criterionEventoEq;
        }
        Integer criterionModoOperacaoEq = (Integer) criteria.get(CRITERION_MODO_OPERACAO_EQ);
        if ((criterionModoOperacaoEq != null) && (criterionModoOperacaoEq > 0)) {
            sql += " AND modo_operacao = " + criterionModoOperacaoEq;
        }

        // Results are grouped by client and, within each client, ordered by id_pgm.
        sql += "  ORDER BY cliente_fk, id_pgm";
        
        ResultSet rs = s.executeQuery(sql);

        while (rs.next()) {
            PGM pgm = new PGM();

            pgm.setId(rs.getLong("cliente_fk"));

            pgm.setIdPGM(rs.getInt("id_pgm"));

            pgm.setEvento(rs.getInt("evento"));

            pgm.setModoOperacao(rs.getInt("modo_operacao"));

            pgm.setParticao1(rs.getBoolean("particao_1"));
            pgm.setParticao2(rs.getBoolean("particao_2"));
            pgm.setParticao3(rs.getBoolean("particao_3"));
            pgm.setParticao4(rs.getBoolean("particao_4"));

            pgm.setSenha(rs.getString("senha"));

            pgm.setParticoes(rs.getInt("particoes"));

            pgm.setTempoProgramado(rs.getInt("tempo_ligada"));
            
            pgm.setNomePgm(rs.getString("nome"));

            pgms.add(pgm);
        }

        rs.close();
        s.close();

        return pgms;
    }

    @Override
    public void update(Connection conn, PGM e) throws Exception {
        // Rows are matched on both cliente_fk and id_pgm, so update cannot change either key. A
        // PGM with no existing row updates nothing.
        String sql
                = "UPDATE pgm SET evento=?, modo_operacao=?, particao_1=?, particao_2=?, particao_3=?, particao_4=?, senha=?, particoes=?, tempo_ligada=?, nome=? "
                + "WHERE cliente_fk=? AND id_pgm=?;";

        PreparedStatement ps = conn.prepareStatement(sql);

        // Positions here are fixed literals, so indices 11 and 12 must stay tied to the two WHERE
        // placeholders.
        ps.setInt(1, e.getEvento());

        ps.setInt(2, e.getModoOperacao());

        ps.setBoolean(3, e.isParticao1());
        ps.setBoolean(4, e.isParticao2());
        ps.setBoolean(5, e.isParticao3());
        ps.setBoolean(6, e.isParticao4());

        ps.setString(7, StringHelper.getValueOrEmptyIfNull(e.getSenha()));

        ps.setInt(8, e.getParticoes());

        ps.setInt(9, e.getTempoProgramado());
        
        ps.setString(10, StringHelper.getValueOrEmptyIfNull(e.getNomePgm()));

        ps.setLong(11, e.getId());

        ps.setInt(12, e.getIdPGM());

        ps.execute();

        ps.close();
    }

    @Override
    public void delete(Connection conn, Long id) throws Exception {
        throw new UnsupportedOperationException("Not supported");
    }

    public String getPgmName(Connection conn, int pgmId, Long clientId) throws SQLException {
        String sql = "SELECT nome FROM pgm WHERE id_pgm=? AND cliente_fk=?;";
        PreparedStatement ps = conn.prepareStatement(sql);
        ps.setInt(1, pgmId);
        ps.setLong(2, clientId);
        ResultSet rs = ps.executeQuery();
        // Returns an empty string when no row matches. A row whose nome is NULL gives null
        // instead, because getString returns null for SQL NULL.
        String nome = "";
        if(rs.next()){
            nome = rs.getString("nome");
        }
        rs.close();
        ps.close();
        return nome;
    }

}
