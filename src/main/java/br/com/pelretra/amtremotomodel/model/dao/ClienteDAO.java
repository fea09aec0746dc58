/*
 * Maps rows of the cliente table, joined with receptor_ip and central, to Cliente objects and
 * back, using JDBC statements on a Connection the caller supplies and never closes. Writes go
 * through create, update, delete and a bulk receptor reassignment. Reads build each Cliente with
 * nested ReceptorIP and Central values filled from the joined, aliased columns. readByCriteria
 * turns a map keyed by the CRITERION constants into a WHERE clause built up one condition at a
 * time. The SQL uses PostgreSQL forms such as ILIKE and INSERT ... RETURNING, and the class holds
 * only constant keys, so calls share no state.
 */
package br.com.pelretra.amtremotomodel.model.dao;

import br.com.pelretra.amtremotomodel.enums.PanelUserPasswordType;
import br.com.pelretra.amtremotomodel.model.base.BaseDAO;
import br.com.pelretra.amtremotomodel.model.entity.Central;
import br.com.pelretra.amtremotomodel.model.entity.Cliente;
import br.com.pelretra.amtremotomodel.model.entity.ReceptorIP;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Every method takes the connection as its first argument and none commits or rolls back, so
 * transaction control stays with the caller.
 */
public class ClienteDAO implements BaseDAO<Cliente> {
    /**
     * Keys for the criteria map given to readByCriteria; lookup uses Map.get, so any equal string
     * works. Text filters expect String values, the receptor and central filters expect Long
     * values, and the model filters expect List<String>; a value of another type fails with
     * ClassCastException when it is cast.
     */
    public static final String CRITERION_NOME_ILIKE = "1";
    public static final String CRITERION_CLIENT_NAME = "1";
    public static final String CRITERION_UF_EQ = "2";
    public static final String CRITERION_CIDADE_ILIKE = "3";
    public static final String CRITERION_RECEPTOR_IP_EQ = "4";
    public static final String CRITERION_MODELO_CENTRAL_EQ = "5";
    /**
     * Maps to a List<String> of model names; each name adds its own "ce.modelo != ?" condition.
     */
    public static final String CRITERION_EXCLUDE_MODELS = "6";
    /**
     * Maps to a List<String>; the names become one IN list, so a client matches if its central
     * model equals any of them.
     */
    public static final String CRITERION_MODELS_EQ_LIST = "7";


    /**
     * Inserts e and writes the generated id back into it. e.getCentral() must be non-null because
     * its id is bound without a check, while a null ReceptorIP is stored as SQL NULL.
     */
    @Override
    public void create(Connection conn, Cliente e) throws Exception {
        // The 28 placeholders match the 28 listed columns in order; RETURNING id makes the INSERT
        // yield one row holding the new key, which is why executeQuery is used below instead of
        // execute.
        String sql = "INSERT INTO cliente(nome, descricao, endereco, numero, bairro, cep, cidade, uf, contato, " +
                "email, ip, porta, receptor_ip_fk, conta, senha, codigo_monitoramento_habilitado, " +
                "codigo_monitoramento, baixar_programacao, central_fk, telefone_modem, mac, " +
                "telefone1, telefone2, telefone3, favorito, connection_timeout, optimize_packages, init_timestamp)" +
                " VALUES " +
                "(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, " +
                "?, ?, ?, ?, ?, ?, ?, ?, ?, ?, " +
                "?, ?, ?, ?, ?, ?, ?, ?) RETURNING id;";

        try (PreparedStatement ps = conn.prepareStatement(sql)) {

        // i is pre-incremented before each bind, so positions start at 1 and the order of these
        // calls must follow the column list exactly; adding a column means adding a placeholder
        // and a bind at the same position.
        int i = 0;
        ps.setString(++i, e.getNome());
        ps.setString(++i, e.getDescricao());
        ps.setString(++i, e.getEndereco());
        ps.setString(++i, e.getNumero());
        ps.setString(++i, e.getBairro());
        ps.setString(++i, e.getCep());
        ps.setString(++i, e.getCidade());
        ps.setString(++i, e.getUf());
        ps.setString(++i, e.getContato());
        ps.setString(++i, e.getEmail());
        ps.setString(++i, e.getIp());
        ps.setInt(++i, e.getPorta());
        // receptor_ip_fk is optional: with no ReceptorIP the column is set to NULL rather than to
        // an id.
        if (e.getReceptorIP() != null) {
            ps.setLong(++i, e.getReceptorIP().getId());
        } else {
            ps.setNull(++i, Types.BIGINT);
        }
        ps.setString(++i, e.getConta());
        ps.setString(++i, e.getSenha());
        ps.setBoolean(++i, e.isCodigoMonitoramentoHabilitado());
        ps.setString(++i, e.getCodigoMonitoramento());
        ps.setBoolean(++i, e.isBaixarProgramacaoAutomaticamente());
        ps.setLong(++i, e.getCentral().getId());
        ps.setString(++i, e.getTelefoneModem());
        ps.setString(++i, e.getMac());
        ps.setString(++i, e.getTelefone1());
        ps.setString(++i, e.getTelefone2());
        ps.setString(++i, e.getTelefone3());
        ps.setBoolean(++i, e.isFavClient());
        ps.setInt(++i, e.getConnectionTimeout());
        ps.setBoolean(++i, e.isOptimizePackages());
        ps.setLong(++i, e.getInitTimestamp());
        ResultSet rs = ps.executeQuery();

        // The RETURNING clause gives one row; its id is copied into e so the caller can keep using
        // the saved object.
        if (rs.next()) {
            e.setId(rs.getLong("id"));
        }
        rs.close();
        ps.close();
        }
    }

    /**
     * Loads one client by primary key together with its receptor and central, or returns null when
     * no row matches.
     */
    @Override
    public Cliente readById(Connection conn, Long id) throws Exception {
        Cliente cliente = null;

        String sql = "SELECT c.* , rip.id receptor_ip_id, rip.nome receptor_ip_nome, rip.endereco receptor_ip_endereco," +
                " rip.porta receptor_ip_porta, ce.modelo as central_modelo, ce.qtd_zona as central_qtd_zona," +
                " ce.qtd_usuario as central_qtd_usuario, ce.qtd_particao as central_qtd_particao," +
                " ce.qtd_pgm as central_qtd_pgm, ce.qtd_auto_atv_dtv as central_qtd_auto_atv_dtv," +
                " ce.qtd_eventos_abertura as central_qtd_eventos_abertura, ce.qtd_eventos_fechamento as central_qtd_eventos_fechamento" +
                " FROM cliente c" +
                " LEFT JOIN receptor_ip rip ON rip.id = c.receptor_ip_fk" +
                " LEFT JOIN central ce ON ce.id = c.central_fk" +
                " WHERE c.id=? ORDER BY c.nome, c.descricao;";

        try (PreparedStatement ps = conn.prepareStatement(sql)) {
        ps.setLong(1, id);
        ResultSet rs = ps.executeQuery();

        // Only the first row fills the object; the null check keeps any further row from replacing
        // it.
        while (rs.next()) {
            if (cliente == null) {
                cliente = new Cliente();
                cliente.setId(id);
                cliente.setNome(rs.getString("nome"));
                cliente.setDescricao(rs.getString("descricao"));
                cliente.setEndereco(rs.getString("endereco"));
                cliente.setNumero(rs.getString("numero"));
                cliente.setBairro(rs.getString("bairro"));
                cliente.setCep(rs.getString("cep"));
                cliente.setCidade(rs.getString("cidade"));
                cliente.setUf(rs.getString("uf"));
                cliente.setContato(rs.getString("contato"));
                cliente.setEmail(rs.getString("email"));
                cliente.setIp(rs.getString("ip"));
                cliente.setPorta(rs.getInt("porta"));
                cliente.setMac(rs.getString("mac"));
                cliente.setConta(rs.getString("conta"));
                cliente.setSenha(rs.getString("senha"));
                cliente.setCodigoMonitoramento(rs.getString("codigo_monitoramento"));
                cliente.setCodigoMonitoramentoHabilitado(rs.getBoolean("codigo_monitoramento_habilitado"));
                cliente.setBaixarProgramacaoAutomaticamente(rs.getBoolean("baixar_programacao"));
                cliente.setTelefoneModem(rs.getString("telefone_modem"));
                cliente.setTelefone1(rs.getString("telefone1"));
                cliente.setTelefone2(rs.getString("telefone2"));
                cliente.setTelefone3(rs.getString("telefone3"));
                cliente.setFavClient(rs.getBoolean("favorito"));
                cliente.setConnectionTimeout(rs.getInt("connection_timeout"));
                cliente.setOptimizePackages(rs.getBoolean("optimize_packages"));
                cliente.setInitTimestamp(rs.getLong("init_timestamp"));

                // password_type is stored as an int and mapped to the enum here; update writes 0
                // when the type is null, and that 0 is what this mapping then receives.
                int passwordType = rs.getInt("password_type");
                cliente.setUserPasswordType(PanelUserPasswordType.identifyUserPasswordType(passwordType));

                // getLong returns 0 for SQL NULL, so when the LEFT JOIN finds no receptor the id
                // is 0 and no ReceptorIP is attached.
                Long idReceptorIp = rs.getLong("receptor_ip_id");

                if (idReceptorIp > 0) {
                    ReceptorIP receptorIP = new ReceptorIP();
                    receptorIP.setId(idReceptorIp);
                    receptorIP.setNome(rs.getString("receptor_ip_nome"));
                    receptorIP.setEndereco(rs.getString("receptor_ip_endereco"));
                    receptorIP.setPorta(rs.getInt("receptor_ip_porta"));
                    cliente.setReceptorIP(receptorIP);
                }

                //Joga o valor do inteiro q for retornado dentro da variavel firmwareversion.
                int firmwareVersion = rs.getInt("versao_firmware");

                // The central id comes from the client's own central_fk column, not from the
                // joined table; a value above 0 builds the Central from the central_* aliases,
                // while a NULL key reads as 0 and leaves the Central unset.
                Long idCentral = rs.getLong("central_fk");

                if (idCentral > 0) {
                    Central central = new Central();
                    central.setId(idCentral);
                    central.setModelo(rs.getString("central_modelo"));
                    central.setQtdZona(rs.getInt("central_qtd_zona"));
                    central.setQtdUsuario(rs.getInt("central_qtd_usuario"));
                    central.setQtdParticao(rs.getInt("central_qtd_particao"));
                    central.setQtdPgm(rs.getInt("central_qtd_pgm"));
                    central.setQtdAutoAtvDtv(rs.getInt("central_qtd_auto_atv_dtv"));
                    central.setQtdEventosAbertura(rs.getInt("central_qtd_eventos_abertura"));
                    central.setQtdEventosFechamento(rs.getInt("central_qtd_eventos_fechamento"));
                    // The firmware version is stored per client in versao_firmware but carried on
                    // the Central object; update reads it back from there.
                    central.setVersao(firmwareVersion);

                    cliente.setCentral(central);
                }
            }
        }
        rs.close();
        ps.close();
        }

        return cliente;
    }

    /**
     * Returns every client matching all the given criteria, favourites first; an empty map selects
     * all rows.
     */
    @Override
    public List<Cliente> readByCriteria(Connection conn, Map<String, Object> criteria) throws Exception {
        List<Cliente> clienteList = new ArrayList<Cliente>();

        // WHERE 1=1 is always true, so each filter below can append " AND ..." without checking
        // whether it is the first condition.
        String sql = "SELECT c.*, rip.id receptor_ip_id, rip.nome receptor_ip_nome, rip.endereco receptor_ip_endereco," +
                " rip.porta receptor_ip_porta, ce.modelo as central_modelo, ce.qtd_zona as central_qtd_zona," +
                " ce.qtd_usuario as central_qtd_usuario, ce.qtd_particao as central_qtd_particao," +
                " ce.qtd_pgm as central_qtd_pgm, ce.qtd_auto_atv_dtv as central_qtd_auto_atv_dtv," +
                " ce.qtd_eventos_abertura as central_qtd_eventos_abertura, ce.qtd_eventos_fechamento as central_qtd_eventos_fechamento " +
                " FROM cliente c" +
                " LEFT JOIN receptor_ip rip ON rip.id = c.receptor_ip_fk" +
                " LEFT JOIN central ce ON ce.id = c.central_fk" +
                " WHERE 1=1 ";

        // Text values are bound as parameters, in the order their placeholders appear in the query
        List<String> params = new ArrayList<String>();

        // Text filters add a placeholder and queue the value; ILIKE with % on both sides matches
        // the text anywhere in the column, ignoring case, so "ana" matches "Mariana".
        String criterionNomeIlike = (String) criteria.get(CRITERION_NOME_ILIKE);

        if (criterionNomeIlike != null && !criterionNomeIlike.isEmpty()) {
            sql += " AND c.nome ILIKE ?";
            params.add("%" + criterionNomeIlike + "%");
        }


        String criterionNome = (String) criteria.get(CRITERION_CLIENT_NAME);

        if (criterionNome != null && !criterionNome.isEmpty()) {
            sql += " AND c.nome ILIKE ?";
            params.add("%" + criterionNome + "%");
        }

        String criterionCidadeIlike = (String) criteria.get(CRITERION_CIDADE_ILIKE);

        if (criterionCidadeIlike != null && !criterionCidadeIlike.isEmpty()) {
            sql += " AND c.cidade ILIKE ?";
            params.add("%" + criterionCidadeIlike + "%");
        }

        String criterionUfEq = (String) criteria.get(CRITERION_UF_EQ);

        // The state is matched exactly, and a null or empty string applies no filter.
        if (criterionUfEq != null && !criterionUfEq.isEmpty()) {
            sql += " AND c.uf = ?";
            params.add(criterionUfEq);
        }

        // Numeric ids are appended to the SQL as literals and add no bound parameter, so they do
        // not shift the positions in params; null or a value of 0 or below applies no filter.
        Long criterionReceptorIPEq = (Long) criteria.get(CRITERION_RECEPTOR_IP_EQ);

        if (criterionReceptorIPEq != null && criterionReceptorIPEq > 0) {
            sql += " AND c.receptor_ip_fk = " + criterionReceptorIPEq;
        }

        Long criterionModeloCentralEq = (Long) criteria.get(CRITERION_MODELO_CENTRAL_EQ);

        if (criterionModeloCentralEq != null && criterionModeloCentralEq > 0) {
            sql += " AND c.central_fk = " + criterionModeloCentralEq;
        }

        List<String> excludeModelsList = (List<String>) criteria.get(CRITERION_EXCLUDE_MODELS);

        // Each excluded model adds its own condition. A client whose central join finds no row has
        // a NULL modelo, and a comparison with NULL is never true, so such clients drop out
        // whenever this list is non-empty; the IN filter below drops them the same way.
        if (excludeModelsList != null && !excludeModelsList.isEmpty()) {
            for (int i = 0; i < excludeModelsList.size(); i++) {
                sql += " AND ce.modelo != ?";
                params.add(excludeModelsList.get(i));
            }
        }

        List<String> selectedModelsList = (List<String>) criteria.get(CRITERION_MODELS_EQ_LIST);

        if (selectedModelsList != null && !selectedModelsList.isEmpty()) {
            // One ? per model is appended, each followed by a comma; with two models the text
            // becomes "IN (?,?,)" before the clean-up below.
            sql += " AND ce.modelo IN (";

            for (String model : selectedModelsList) {
                sql += "?,";
                params.add(model);
            }
            sql += ")";
            // Removes the comma left before the closing bracket, turning "IN (?,?,)" into "IN
            // (?,?)"; the bracket is escaped because ) is special in a regular expression.
            sql = sql.replaceAll(",\\)", ")");
        }

        // favorito desc puts true before false in PostgreSQL, so favourite clients come first,
        // then the rest by name and description.
        sql += " ORDER BY favorito desc, c.nome, c.descricao";

        try (PreparedStatement s = conn.prepareStatement(sql)) {
        // params were added in the same order as their ? marks were appended, so list index i
        // binds to JDBC position i + 1; every bound value is a String, including model names.
        for (int i = 0; i < params.size(); i++) {
            s.setString(i + 1, params.get(i));
        }

        ResultSet rs = s.executeQuery();

        // Each row becomes a new Cliente, filled the same way as in readById, including the 0
        // checks that decide whether a ReceptorIP or Central is attached.
        while (rs.next()) {
            Cliente cliente = new Cliente();
            cliente.setId(rs.getLong("id"));
            cliente.setNome(rs.getString("nome"));
            cliente.setDescricao(rs.getString("descricao"));
            cliente.setEndereco(rs.getString("endereco"));
            cliente.setNumero(rs.getString("numero"));
            cliente.setBairro(rs.getString("bairro"));
            cliente.setCep(rs.getString("cep"));
            cliente.setCidade(rs.getString("cidade"));
            cliente.setUf(rs.getString("uf"));
            cliente.setContato(rs.getString("contato"));
            cliente.setEmail(rs.getString("email"));
            cliente.setIp(rs.getString("ip"));
            cliente.setPorta(rs.getInt("porta"));
            cliente.setMac(rs.getString("mac"));
            cliente.setConta(rs.getString("conta"));
            cliente.setSenha(rs.getString("senha"));
            cliente.setCodigoMonitoramento(rs.getString("codigo_monitoramento"));
            cliente.setCodigoMonitoramentoHabilitado(rs.getBoolean("codigo_monitoramento_habilitado"));
            cliente.setBaixarProgramacaoAutomaticamente(rs.getBoolean("baixar_programacao"));
            cliente.setTelefoneModem(rs.getString("telefone_modem"));
            cliente.setTelefone1(rs.getString("telefone1"));
            cliente.setTelefone2(rs.getString("telefone2"));
            cliente.setTelefone3(rs.getString("telefone3"));
            cliente.setFavClient(rs.getBoolean("favorito"));
            cliente.setConnectionTimeout(rs.getInt("connection_timeout"));
            cliente.setOptimizePackages(rs.getBoolean("optimize_packages"));
            cliente.setInitTimestamp(rs.getLong("init_timestamp"));

            int passwordType = rs.getInt("password_type");
            cliente.setUserPasswordType(PanelUserPasswordType.identifyUserPasswordType(passwordType));

            Long idReceptorIp = rs.getLong("receptor_ip_id");

            if (idReceptorIp > 0) {
                ReceptorIP receptorIP = new ReceptorIP();
                receptorIP.setId(idReceptorIp);
                receptorIP.setNome(rs.getString("receptor_ip_nome"));
                receptorIP.setEndereco(rs.getString("receptor_ip_endereco"));
                receptorIP.setPorta(rs.getInt("receptor_ip_porta"));
                cliente.setReceptorIP(receptorIP);
            }

            //Joga o valor do inteiro q for retornado dentro da variavel firmwareversion.
            int firmwareVersion = rs.getInt("versao_firmware");

            Long idCentral = rs.getLong("central_fk");

            if (idCentral > 0) {
                Central central = new Central();
                central.setId(idCentral);
                central.setModelo(rs.getString("central_modelo"));
                central.setQtdZona(rs.getInt("central_qtd_zona"));
                central.setQtdUsuario(rs.getInt("central_qtd_usuario"));
                central.setQtdParticao(rs.getInt("central_qtd_particao"));
                central.setQtdPgm(rs.getInt("central_qtd_pgm"));
                central.setQtdAutoAtvDtv(rs.getInt("central_qtd_auto_atv_dtv"));
                central.setQtdEventosAbertura(rs.getInt("central_qtd_eventos_abertura"));
                central.setQtdEventosFechamento(rs.getInt("central_qtd_eventos_fechamento"));
                central.setVersao(firmwareVersion);

                cliente.setCentral(central);
            }

            clienteList.add(cliente);
        }

        rs.close();
        s.close();
        }

        return clienteList;
    }

    /**
     * Overwrites every mapped column of the row whose id is e.getId(); e.getCentral() must be
     * non-null because both its id and its firmware version are read.
     */
    @Override
    public void update(Connection conn, Cliente e) throws Exception {
        // 29 SET placeholders plus the id in the WHERE clause make 30 parameters, bound below in
        // exactly this order.
        String sql = "UPDATE cliente SET nome=?, descricao=?, endereco=?, numero=?, bairro=?, cep=?, cidade=?, " +
                "uf=?, contato=?, email=?, ip=?, porta=?, receptor_ip_fk=?, conta=?, senha=?, " +
                "codigo_monitoramento_habilitado=?, codigo_monitoramento=?, baixar_programacao=?, " +
                "central_fk=?, telefone_modem=?, mac=?, telefone1=?, telefone2=?, telefone3=?, versao_firmware=?" +
                ", favorito=?" +
                ", connection_timeout=?" +
                ", optimize_packages=?" +
                ", password_type=?" +
                " WHERE id=?;";

        try (PreparedStatement ps = conn.prepareStatement(sql)) {

        int i = 0;
        ps.setString(++i, e.getNome());
        ps.setString(++i, e.getDescricao());
        ps.setString(++i, e.getEndereco());
        ps.setString(++i, e.getNumero());
        ps.setString(++i, e.getBairro());
        ps.setString(++i, e.getCep());
        ps.setString(++i, e.getCidade());
        ps.setString(++i, e.getUf());
        ps.setString(++i, e.getContato());
        ps.setString(++i, e.getEmail());
        ps.setString(++i, e.getIp());
        ps.setInt(++i, e.getPorta());
        if (e.getReceptorIP() != null) {
            ps.setLong(++i, e.getReceptorIP().getId());
        } else {
            ps.setNull(++i, Types.BIGINT);
        }
        ps.setString(++i, e.getConta());
        ps.setString(++i, e.getSenha());
        ps.setBoolean(++i, e.isCodigoMonitoramentoHabilitado());
        ps.setString(++i, e.getCodigoMonitoramento());
        ps.setBoolean(++i, e.isBaixarProgramacaoAutomaticamente());
        ps.setLong(++i, e.getCentral().getId());
        ps.setString(++i, e.getTelefoneModem());
        ps.setString(++i, e.getMac());
        ps.setString(++i, e.getTelefone1());
        ps.setString(++i, e.getTelefone2());
        ps.setString(++i, e.getTelefone3());
        // versao_firmware is taken from the Central, the reverse of how the read methods copy the
        // column onto the Central.
        ps.setInt(++i, e.getCentral().getVersao());
        ps.setBoolean(++i, e.isFavClient());
        ps.setInt(++i, e.getConnectionTimeout());
        ps.setBoolean(++i, e.isOptimizePackages());
        // A null password type is stored as 0; otherwise the enum's numeric id is written.
        ps.setInt(++i, e.getUserPasswordType() == null ? 0 : e.getUserPasswordType().getPasswordTypeId());
        // The id is bound last because its placeholder is the one in the WHERE clause.
        ps.setLong(++i, e.getId());
        // The affected row count is not read, so updating an id with no row completes without
        // error.
        ps.execute();
        ps.close();
        }
    }

    /**
     * Removes the client row with the given id; nothing is reported when no row matches.
     */
    @Override
    public void delete(Connection conn, Long id) throws Exception {
        String sql = "DELETE FROM cliente WHERE id = ?;";

        PreparedStatement ps = conn.prepareStatement(sql);
        ps.setLong(1, id);
        ps.execute();
        ps.close();
    }

    /**
     * Points every client at the receptor with the given id. The id is written into the SQL text,
     * so a null id becomes the word null and sets the column to NULL on all rows.
     */
    public void updateIpReceiverForAll(Connection conn, Long id) throws Exception {
        String sql = "UPDATE cliente SET receptor_ip_fk = " + id + " where 1=1;";

        PreparedStatement ps = conn.prepareStatement(sql);
        ps.execute();
        ps.close();
    }

    /**
     * Lists the clients linked to a panel group through panel_group_client, each with a Central
     * holding only its model name.
     */
    public List<Cliente> getClientsRelatedToClientGroupsById(Connection conn, Long id) throws Exception {
        List<Cliente> clients = new ArrayList<>();
        // The RIGHT JOIN keeps every link row of the group even when no cliente row matches; such
        // rows then read as id 0 with null text fields.
        String sql = "SELECT c.id, c.nome, c.descricao, c.conta, c.mac, c.codigo_monitoramento, c.init_timestamp," +
                " central.modelo AS modelo FROM cliente AS c RIGHT JOIN panel_group_client AS pgc ON pgc.cliente_fk = c.id" +
                " LEFT JOIN central ON c.central_fk = central.id" +
                " WHERE panel_group_fk = " + id + " ;";

        try (Statement statement = conn.createStatement()) {
        ResultSet resultSet = statement.executeQuery(sql);

        while (resultSet.next()) {
            Cliente client = new Cliente();
            client.setId(resultSet.getLong("id"));
            client.setNome(resultSet.getString("nome"));
            client.setDescricao(resultSet.getString("descricao"));
            // A Central is attached for each row, even when the LEFT JOIN finds no central; its
            // modelo is then null, and no id is set in either case.
            Central central = new Central();
            central.setModelo(resultSet.getString("modelo"));
            client.setCentral(central);
            client.setMac(resultSet.getString("mac"));
            client.setConta(resultSet.getString("conta"));
            client.setInitTimestamp(resultSet.getLong("init_timestamp"));
            clients.add(client);
        }

        resultSet.close();
        statement.close();
        }
        return clients;
    }
}
