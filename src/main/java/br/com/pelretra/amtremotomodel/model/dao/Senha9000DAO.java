/*
 * Extends the generic password DAO for a model that keeps extra per-user data in senha_9000 and
 * key fob button settings in dispositivo_controle. readByCriteria joins both tables onto senha by
 * client and password id and builds one Senha per senha row, with a DispositivosControle nested
 * inside it. update lets SenhaDAO write the generic columns first and then upserts the senha_9000
 * row. readUsersNamesByClient returns a lightweight ordered map from password id to user name. All
 * statements and result sets use try-with-resources, so they close on both success and failure.
 */
package br.com.pelretra.amtremotomodel.model.dao;

import br.com.pelretra.amtremotomodel.model.entity.DispositivosControle;
import br.com.pelretra.amtremotomodel.model.entity.Senha;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Senha9000DAO extends SenhaDAO {

    @Override
    public List<Senha> readByCriteria(Connection conn, Map<String, Object> criteria) throws Exception {
        List<Senha> senhaList = new ArrayList<>();

        // The keys are literal strings: "1" must hold a Long client id and "2" an Integer password
        // id. Any other type throws ClassCastException.
        Long clienteId = (Long) criteria.get("1");
        Integer idSenha = (Integer) criteria.get("2");

        // The LEFT JOINs keep senha rows that have no senha_9000 or dispositivo_controle row.
        // Their joined columns come back as SQL NULL, which getInt and getBoolean report as 0 and
        // false.
        StringBuilder sql = new StringBuilder(
                "SELECT " +
                        "    s.*, " +
                        // Campos específicos da senha_9000
                        "    s9000.pgm_20, s9000.pgm_21, s9000.pgm_22, s9000.pgm_23, " +
                        "    s9000.pgm_24, s9000.pgm_25, s9000.pgm_26, " +
                        "    s9000.xac_rf_index, s9000.user_init_timestamp, s9000.user_existent, " +
                        "    s9000.access_to_amt_remote, s9000.access_to_guardian, " +
                        // Campos específicos do dispositivo_controle
                        "    dc.funcao_botao_1, dc.funcao_botao_2, dc.funcao_botao_3, dc.funcao_botao_4, dc.registered " +
                        "FROM senha s " +
                        "LEFT JOIN senha_9000 s9000 " +
                        "    ON s.cliente_fk = s9000.cliente_fk " +
                        "    AND s.id_senha = s9000.id_senha " +
                        "LEFT JOIN dispositivo_controle dc " +
                        "    ON s.cliente_fk = dc.cliente_fk " +
                        "    AND s.id_senha = dc.id_controle " +
                        "WHERE 1=1 ");
        List<Object> params = new ArrayList<>();
        // A filter is added only for a positive value, so null or 0 leaves that column unfiltered.
        if (clienteId != null && clienteId > 0) {
            sql.append(" AND s.cliente_fk = ?");
            params.add(clienteId);
        }
        if (idSenha != null && idSenha > 0) {
            // Apply the criteria to the main senha table (s.*) which holds the primary ID
            sql.append(" AND s.id_senha = ?");
            params.add(idSenha);
        }
        sql.append(" ORDER BY s.id_senha");

        try (PreparedStatement pstmt = conn.prepareStatement(sql.toString())) {
            int i = 1;
            for (Object param : params) {
                pstmt.setObject(i++, param);
            }

            try (ResultSet rs = pstmt.executeQuery()) {
                while (rs.next()) {
                    Senha senha = new Senha();

                    // --- Campos Genéricos (Comuns a todos os modelos) ---
                    senha.setId(rs.getLong("cliente_fk")); // ID da central
                    senha.setIdSenha(rs.getInt("id_senha"));
                    senha.setSenha(rs.getString("senha"));
                    senha.setNomeUsuario(rs.getString("nome_usuario"));
                    senha.setSenhaTemporaria(rs.getString("senha_temporaria"));
                    senha.setExpiraSenhaTemporaria(rs.getInt("expira_senha_temporaria"));
                    senha.setSomenteAtiva(rs.getBoolean("somente_ativa"));
                    senha.setSomenteDesativa(rs.getBoolean("somente_desativa"));
                    senha.setPermanente(rs.getBoolean("permanente"));
                    senha.setBypass(rs.getBoolean("bypass"));
                    senha.setStay(rs.getBoolean("stay"));

                    // Mapeia as 8 partições
                    for (int j = 1; j <= 8; j++) senha.setPartition(j, rs.getBoolean("particao_" + j));
                    // Mapeia as 26 saídas
                    for (int j = 1; j <= 26; j++) senha.setPgm(j, rs.getBoolean("pgm_" + j));

                    senha.setKeyFobRegistered(rs.getBoolean("key_fob"));

                    // --- Campos Específicos da SENHA 9000 ---
                    senha.setXacRfIndex(rs.getInt("xac_rf_index"));
                    // user_init_timestamp is read as an int, which matches the int binding used in
                    // update.
                    senha.setUserInitTimestamp(rs.getInt("user_init_timestamp"));
                    senha.setUserExistent(rs.getBoolean("user_existent"));
                    senha.setAccessToAmtRemote(rs.getBoolean("access_to_amt_remote"));
                    senha.setAccessToGuardian(rs.getBoolean("access_to_guardian"));
                    // --- Campos Específicos do DISPOSITIVO_CONTROLE ---
                    DispositivosControle keyFob = new DispositivosControle();
                    // The join pairs dc.id_controle with s.id_senha, so id_senha doubles as the
                    // control id. A key fob object is attached even when no dispositivo_controle
                    // row exists, and in that case its buttons are 0 and registered is false.
                    keyFob.setIdControle(rs.getInt("id_senha")); // Usamos o id_senha como id_controle
                    keyFob.setFuncaoBotao1(rs.getInt("funcao_botao_1"));
                    keyFob.setFuncaoBotao2(rs.getInt("funcao_botao_2"));
                    keyFob.setFuncaoBotao3(rs.getInt("funcao_botao_3"));
                    keyFob.setFuncaoBotao4(rs.getInt("funcao_botao_4"));
                    keyFob.setRegistered(rs.getBoolean("registered"));

                    senha.setKeyFob(keyFob);

                    senhaList.add(senha);
                }
            }
        }
        return senhaList;
    }

    /**
     * The senha_9000 upsert runs after the parent update on the same connection. If the parent
     * throws, senha_9000 is untouched. Whether both writes succeed or fail together depends on the
     * transaction settings the caller gave conn.
     */
    @Override
    public void update(Connection conn, Senha senha) throws Exception {
        // 1. Atualiza a parte genérica chamando o método da classe pai.
        super.update(conn, senha);

        // 2. Insere/atualiza os campos específicos da `senha_9000`.

        // --- INSERÇÃO/UPDATE NA TABELA SENHA_9000 ---
        String sql9000 = "INSERT INTO senha_9000 (" +
                "cliente_fk, id_senha, pgm_20, pgm_21, pgm_22, pgm_23, pgm_24, pgm_25, pgm_26, " +
                "xac_rf_index, user_init_timestamp, user_existent, access_to_amt_remote, access_to_guardian) " +
                "VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?) " +
                "ON CONFLICT (cliente_fk, id_senha) DO UPDATE SET " +
                "pgm_20 = EXCLUDED.pgm_20, pgm_21 = EXCLUDED.pgm_21, pgm_22 = EXCLUDED.pgm_22, " +
                "pgm_23 = EXCLUDED.pgm_23, pgm_24 = EXCLUDED.pgm_24, pgm_25 = EXCLUDED.pgm_25, " +
                "pgm_26 = EXCLUDED.pgm_26, xac_rf_index = EXCLUDED.xac_rf_index, " +
                "user_init_timestamp = EXCLUDED.user_init_timestamp, user_existent = EXCLUDED.user_existent," +
                "access_to_amt_remote = EXCLUDED.access_to_amt_remote," +
                "access_to_guardian = EXCLUDED.access_to_guardian;";

        // The 14 placeholders are bound in column order. ON CONFLICT (cliente_fk, id_senha) needs
        // a unique constraint on that pair.
        try (PreparedStatement ps = conn.prepareStatement(sql9000)) {
            int j = 0;
            ps.setLong(++j, senha.getId());
            ps.setInt(++j, senha.getIdSenha());
            ps.setBoolean(++j, senha.isPgm20());
            ps.setBoolean(++j, senha.isPgm21());
            ps.setBoolean(++j, senha.isPgm22());
            ps.setBoolean(++j, senha.isPgm23());
            ps.setBoolean(++j, senha.isPgm24());
            ps.setBoolean(++j, senha.isPgm25());
            ps.setBoolean(++j, senha.isPgm26());
            ps.setInt(++j, senha.getXacRfIndex());
            // The cast narrows the getter's value to int to match the integer binding.
            ps.setInt(++j, (int)senha.getUserInitTimestamp());
            ps.setBoolean(++j, senha.isUserExistent());
            ps.setBoolean(++j, senha.isAccessToAmtRemote());
            ps.setBoolean(++j, senha.isAccessToGuardian());
            ps.executeUpdate();
        }
    }

    /**
     * A LinkedHashMap keeps the id_senha order from the query, and a client with no users gives an
     * empty map. A null clienteId throws NullPointerException when it is unboxed for setLong.
     */
    public Map<Integer, String> readUsersNamesByClient(Connection conn, Long clienteId) throws SQLException {
        Map<Integer, String> senhaNamesMap = new LinkedHashMap<>();
        String sql = "SELECT id_senha, nome_usuario FROM senha WHERE cliente_fk = ? ORDER BY id_senha";
        try (PreparedStatement ps = conn.prepareStatement(sql)) {
            ps.setLong(1, clienteId);
            try (ResultSet rs = ps.executeQuery()) {
                while (rs.next()) {
                    int idSenha = rs.getInt("id_senha");
                    String nomeUsuario = rs.getString("nome_usuario");
                    // Should a client have two rows with the same id_senha, the later name
                    // replaces the earlier one.
                    senhaNamesMap.put(idSenha, nomeUsuario);
                }
            }
        }
        return senhaNamesMap;
    }
}
