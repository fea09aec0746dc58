/*
 * Stores and loads a client's categorized message texts in the mensagem table, one row per text
 * keyed by cliente_fk, tipo (the category) and id_elemento (the element number). create writes the
 * panel name and every category list through one reused insert statement, and update writes each
 * text through an update-or-insert statement. readById and readByCriteria run a query and sort
 * each returned row into the matching list of a single Mensagem by its tipo, while getMessage
 * fetches one text. The caller supplies the Connection; no method here commits or closes it.
 */
package br.com.pelretra.amtremotomodel.model.dao;

import br.com.pelretra.amtremotomodel.model.base.BaseDAO;
import br.com.pelretra.amtremotomodel.model.entity.BaseMessage;
import br.com.pelretra.amtremotomodel.model.entity.Mensagem;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Holds no fields; each method works only on the Connection and entity it is given, so one
 * instance can serve any number of calls.
 */
public class MensagemDAO implements BaseDAO<Mensagem> {

    /**
     * These three strings are keys into the criteria map of readByCriteria. The client value must
     * be a Long and the type and index values Integers, or the casts there throw
     * ClassCastException.
     */
    public static final String CRITERION_CLIENTE_EQ = "1";
    public static final String CRITERION_MESSAGE_TYPE = "2";
    public static final String CRITERION_MESSAGE_INDEX = "3";

    //INSERE UMA MENSAGEM
    @Override
    public void create(Connection conn, Mensagem mensagem) throws Exception {
        // RETURNING cliente_fk gives each INSERT a one-row result, which is why the statement is
        // run with executeQuery instead of executeUpdate.
        String sql = "INSERT INTO mensagem(cliente_fk, id_elemento, tipo, mensagem) VALUES (?, ?, ?, ?) RETURNING cliente_fk;";
        PreparedStatement ps = conn.prepareStatement(sql);
        ResultSet rs;
        // i is the 1-based JDBC parameter index, incremented before each set call, so the four set
        // calls fill parameters 1 to 4.
        int i = 0;
        try {

        // INSERE NOME DA CENTRAL
        i++;
        // The panel-name row is element 1, as update and the V27 migration store it.
        ps.setLong(i, mensagem.getId());
        i++;
        ps.setLong(i, 1);
        i++;
        ps.setInt(i, Mensagem.Type.PANEL_NAME.getId());
        i++;
        ps.setString(i, mensagem.getNomeCentral());

        // Runs the panel-name insert; every later insert reuses this same PreparedStatement.
        rs = ps.executeQuery();

        // INSERE MENSAGENS DO TECLADO
        // Element numbers are the 1-based list positions (j + 1), not the items' own itemId. For
        // example, the third keyboard text is stored with id_elemento 3.
        for (int j = 0; j < mensagem.getKeyboardMessageList().size(); j++) {
            // Bound values stay on the statement between executions, so each iteration rebinds all
            // four parameters, and resetting i to 0 makes the binding start again at parameter 1.
            i = 0;

            i++;
            ps.setLong(i, mensagem.getId());
            i++;
            ps.setLong(i, j + 1);
            i++;
            ps.setInt(i, Mensagem.Type.KEYBOARD.getId());
            i++;
            ps.setString(i, mensagem.getKeyboardMessageList().get(j).getDescription());
            rs = ps.executeQuery();
        }

        // INSERE MENSAGENS DOS DISPOSITIVOS
        for (int j = 0; j < mensagem.getBusDevicesList().size(); j++) {
            i = 0;

            i++;
            ps.setLong(i, mensagem.getId());
            i++;
            ps.setLong(i, j + 1);
            i++;
            ps.setInt(i, Mensagem.Type.BUS_DEVICE.getId());
            i++;
            ps.setString(i, mensagem.getBusDevicesList().get(j).getDescription());
            rs = ps.executeQuery();
        }

        // INSERE MENSAGENS DE PANICO
        for (int j = 0; j < mensagem.getPanicMessageList().size(); j++) {
            i = 0;

            i++;
            ps.setLong(i, mensagem.getId());
            i++;
            ps.setLong(i, j + 1);
            i++;
            ps.setInt(i, Mensagem.Type.PANIC.getId());
            i++;
            ps.setString(i, mensagem.getPanicMessageList().get(j).getDescription());
            rs = ps.executeQuery();
        }

        // INSERE MENSAGENS DE INCENDIO
        for (int j = 0; j < mensagem.getFireMessageList().size(); j++) {
            i = 0;

            i++;
            ps.setLong(i, mensagem.getId());
            i++;
            ps.setLong(i, j + 1);
            i++;
            ps.setInt(i, Mensagem.Type.FIRE.getId());
            i++;
            ps.setString(i, mensagem.getFireMessageList().get(j).getDescription());
            rs = ps.executeQuery();
        }

        // INSERE MENSAGENS DE SIRENE
        for (int j = 0; j < mensagem.getSirenDevicesList().size(); j++) {
            i = 0;

            i++;
            ps.setLong(i, mensagem.getId());
            i++;
            ps.setLong(i, j + 1);
            i++;
            ps.setInt(i, Mensagem.Type.SIREN.getId());
            i++;
            ps.setString(i, mensagem.getSirenDevicesList().get(j).getDescription());
            rs = ps.executeQuery();
        }

        //INSERE MENSAGENS DE PARTICOES
        // This loop's bound comes from getBasePartitionsList while the text is read from
        // getPartitionsList, so both lists must have at least the same length.
        for (int j = 0; j < mensagem.getBasePartitionsList().size(); j++) {
            i = 0;
            
            i++;
            ps.setLong(i, mensagem.getId());
            i++;
            ps.setLong(i, j + 1);
            i++;
            ps.setInt(i, Mensagem.Type.PARTITION.getId());
            i++;
            ps.setString(i, mensagem.getPartitionsList().get(j).getDescription());
            rs = ps.executeQuery();
        }

        //INSERE MENSAGENS DOS PGMS
        for (int j = 0; j < mensagem.getPgmList().size(); j++) {
            i = 0;

            i++;
            ps.setLong(i, mensagem.getId());
            i++;
            ps.setLong(i, j + 1);
            i++;
            ps.setInt(i, Mensagem.Type.PGM.getId());
            i++;
            ps.setString(i, mensagem.getPgmList().get(j).getDescription());
            rs = ps.executeQuery();
        }

        // INSERE MENSAGENS DE REPEATERS
        for (int j = 0; j < mensagem.getRepeatersList().size(); j++) {
            i = 0;
            
            i++;
            ps.setLong(i, mensagem.getId());
            i++;
            ps.setLong(i, j + 1);
            i++;
            ps.setInt(i, Mensagem.Type.REPEATER.getId());
            i++;
            ps.setString(i, mensagem.getRepeatersList().get(j).getDescription());
            rs = ps.executeQuery();
        }
        // rs only holds the result of the last executeQuery, which is the panel-name row when
        // every list is empty. The id it reads back is the same value that was bound as cliente_fk
        // for every row, so the entity's id is unchanged.
        if (rs.next()) {
            mensagem.setId(rs.getLong("cliente_fk"));
        }

        // The finally block closes the statement.
        rs.close();
        } finally {
            ps.close();
        }
    }

    @Override
    public Mensagem readById(Connection conn, Long id) throws Exception {
        // The lists are created up front because the switch below appends to them. An id with no
        // rows comes back with only the id and these empty lists set, and with no panel name.
        Mensagem mensagem = new Mensagem();
        mensagem.setId(id);
        mensagem.setKeyboardMessageList(new ArrayList<>());
        mensagem.setPanicMessageList(new ArrayList<>());
        mensagem.setFireMessageList(new ArrayList<>());
        mensagem.setBusDevicesList(new ArrayList<>());
        mensagem.setBasePartitionsList(new ArrayList<>());
        mensagem.setPgmList(new ArrayList<>());
        mensagem.setRepeatersList(new ArrayList<>());

        // The query returns every category for the client at once; the tipo column decides which
        // list each row joins.
        String sql = "SELECT * from mensagem WHERE cliente_fk=? order by id_elemento;";

        PreparedStatement ps = conn.prepareStatement(sql);
        ps.setLong(1, id);

        ResultSet rs = ps.executeQuery();

        while (rs.next()) {
            Mensagem.Type type = Mensagem.Type.getById(rs.getInt("tipo"));
            //Os itens percorridos pela query ja são ordenados pelo id_elemento na query
            BaseMessage baseMessage = new BaseMessage();
            // Keeping the stored element number in itemId lets update later target the same row,
            // since update matches on itemId rather than list position.
            baseMessage.setItemId(rs.getInt("id_elemento"));
            baseMessage.setDescription(rs.getString("mensagem"));

            switch (type) {
                case PANEL_NAME:
                    // The panel name is not kept in a list: only its text is stored, and its
                    // element number is dropped. If several PANEL_NAME rows matched, the last one
                    // read wins.
                    mensagem.setNomeCentral(baseMessage.getDescription());
                    break;
                case KEYBOARD:
                    mensagem.getKeyboardMessageList().add(baseMessage);
                    break;
                case BUS_DEVICE:
                    mensagem.getBusDevicesList().add(baseMessage);
                    break;
                case PANIC:
                    mensagem.getPanicMessageList().add(baseMessage);
                    break;
                case FIRE:
                    mensagem.getFireMessageList().add(baseMessage);
                    break;
                case SIREN:
                    mensagem.getSirenDevicesList().add(baseMessage);
                    break;
                case PARTITION:
                    mensagem.getBasePartitionsList().add(baseMessage);
                    break;
                case PGM:
                    mensagem.getPgmList().add(baseMessage);
                    break;
                case REPEATER:
                    mensagem.getRepeatersList().add(baseMessage);
                    break;
            }
        }
        rs.close();
        ps.close();
        return mensagem;
    }

    @Override
    public List<Mensagem> readByCriteria(Connection conn, Map<String, Object> criteria) throws Exception {
        // Every matching row, even rows from several clients, folds into this single Mensagem,
        // whose id is never set here.
        Mensagem mensagem = new Mensagem();
        Statement statement;
        ResultSet rs;
        // The constant true condition lets each filter below be appended with AND, whichever
        // earlier filters were applied.
        String sql = "SELECT * FROM mensagem WHERE 1=1";

        statement = conn.createStatement();

        Long criterionClienteEq = (Long) criteria.get(CRITERION_CLIENTE_EQ);
        // An absent key, or a client id of 0 or less, adds no client filter. The type filter
        // likewise needs a value above 0, while the index filter accepts 0. For example,
        // {CRITERION_MESSAGE_TYPE: 0, CRITERION_MESSAGE_INDEX: 0} selects only rows with
        // id_elemento 0, whatever their type.
        if (criterionClienteEq != null && criterionClienteEq > 0) {
            sql += " AND cliente_fk = " + criterionClienteEq;
        }

        Integer criterionType = (Integer) criteria.get(CRITERION_MESSAGE_TYPE);
        if (criterionType != null && criterionType > 0) {
            sql += " AND tipo = " + criterionType;
        }

        Integer criterionIndex = (Integer) criteria.get(CRITERION_MESSAGE_INDEX);
        if (criterionIndex != null && criterionIndex >= 0) {
            sql += " AND id_elemento = " + criterionIndex;
        }

        // Rows are ordered by the table's id column rather than id_elemento, so list order here
        // follows that column, unlike in readById.
        sql += "  ORDER BY id";
        rs = statement.executeQuery(sql);

        while (rs.next()) {
            Mensagem.Type type = Mensagem.Type.getById(rs.getInt("tipo"));
            BaseMessage baseMessage = new BaseMessage();
            baseMessage.setItemId(rs.getInt("id_elemento"));
            baseMessage.setDescription(rs.getString("mensagem"));

            switch (type) {
                case PANEL_NAME:
                    mensagem.setNomeCentral(baseMessage.getDescription());
                    break;
                case KEYBOARD:
                    mensagem.getKeyboardMessageList().add(baseMessage);
                    break;
                case BUS_DEVICE:
                    mensagem.getBusDevicesList().add(baseMessage);
                    break;
                case PANIC:
                    mensagem.getPanicMessageList().add(baseMessage);
                    break;
                case FIRE:
                    mensagem.getFireMessageList().add(baseMessage);
                    break;
                case SIREN:
                    mensagem.getSirenDevicesList().add(baseMessage);
                    break;
                case PARTITION:
                    mensagem.getBasePartitionsList().add(baseMessage);
                    break;
                case PGM:
                    mensagem.getPgmList().add(baseMessage);
                    break;
                case REPEATER:
                    mensagem.getRepeatersList().add(baseMessage);
                    break;
            }
        }
        rs.close();
        statement.close();

        // The result always holds exactly one element, even when no row matched, and the list
        // returned by Collections.singletonList cannot be modified.
        return Collections.singletonList(mensagem);
    }

    @Override
    public void update(Connection conn, Mensagem mensagem) throws Exception {
        PreparedStatement ps;
        // The data-modifying WITH first updates the row matching (cliente_fk, id_elemento, tipo).
        // Only if that touched no row does the INSERT add one. So the eight parameters are the
        // same four values bound twice, in the order text, client, element, type. For example,
        // keyboard item 5 with no stored row is inserted, and with a stored row only its text
        // changes.
        String sql = "WITH updated AS ( "
                + "UPDATE mensagem "
                + " SET mensagem = ? WHERE cliente_fk = ? AND id_elemento = ? AND tipo = ? "
                + " RETURNING * ) "
                + " INSERT INTO mensagem (mensagem, cliente_fk, id_elemento, tipo) "
                + " SELECT ?, ?, ?, ? "
                + " WHERE NOT EXISTS (SELECT 1 FROM updated);";
        // Unlike create, this index starts at 1 and uses post-increment, so each set call fills
        // the current index and then advances it.
        int i = 1;

        //Atualiza o nome da central
        ps = conn.prepareStatement(sql);
        ps.setString(i++, mensagem.getNomeCentral());
        ps.setLong(i++, mensagem.getId());
        // The panel name is always addressed as element 1, the same element number create gives
        // it.
        ps.setLong(i++, 1);
        ps.setLong(i++, Mensagem.Type.PANEL_NAME.getId());
        ps.setString(i++, mensagem.getNomeCentral());
        ps.setLong(i++, mensagem.getId());
        ps.setLong(i++, 1);
        ps.setLong(i++, Mensagem.Type.PANEL_NAME.getId());
        ps.execute();
        ps.close();

        //Atualiza as mensagens do teclado
        for (BaseMessage message : mensagem.getKeyboardMessageList()) {
            i = 1;
            // A fresh statement is prepared for each message and closed at the end of the
            // iteration, so i must be reset to 1 before binding.
            ps = conn.prepareStatement(sql);

            ps.setString(i++, message.getDescription());
            ps.setLong(i++, mensagem.getId());
            // The element number comes from the item's own itemId, not its list position, so each
            // list item must carry the element number of the row it should replace.
            ps.setLong(i++, message.getItemId());
            ps.setLong(i++, Mensagem.Type.KEYBOARD.getId());
            ps.setString(i++, message.getDescription());
            ps.setLong(i++, mensagem.getId());
            ps.setLong(i++, message.getItemId());
            ps.setLong(i++, Mensagem.Type.KEYBOARD.getId());
            ps.execute();
            ps.close();
        }

        //Atualiza as mensagens do dispositivos
        for (BaseMessage message : mensagem.getBusDevicesList()) {
            i = 1;
            ps = conn.prepareStatement(sql);

            ps.setString(i++, message.getDescription());
            ps.setLong(i++, mensagem.getId());
            ps.setLong(i++, message.getItemId());
            ps.setLong(i++, Mensagem.Type.BUS_DEVICE.getId());
            ps.setString(i++, message.getDescription());
            ps.setLong(i++, mensagem.getId());
            ps.setLong(i++, message.getItemId());
            ps.setLong(i++, Mensagem.Type.BUS_DEVICE.getId());
            ps.execute();
            ps.close();
        }

        //Atualiza as mensagens do panico
        for (BaseMessage message : mensagem.getPanicMessageList()) {
            i = 1;
            ps = conn.prepareStatement(sql);

            ps.setString(i++, message.getDescription());
            ps.setLong(i++, mensagem.getId());
            ps.setLong(i++, message.getItemId());
            ps.setLong(i++, Mensagem.Type.PANIC.getId());
            ps.setString(i++, message.getDescription());
            ps.setLong(i++, mensagem.getId());
            ps.setLong(i++, message.getItemId());
            ps.setLong(i++, Mensagem.Type.PANIC.getId());
            ps.execute();
            ps.close();
        }

        //Atualiza as mensagens do incendio
        for (BaseMessage message : mensagem.getFireMessageList()) {
            i = 1;
            ps = conn.prepareStatement(sql);

            ps.setString(i++, message.getDescription());
            ps.setLong(i++, mensagem.getId());
            ps.setLong(i++, message.getItemId());
            ps.setLong(i++, Mensagem.Type.FIRE.getId());
            ps.setString(i++, message.getDescription());
            ps.setLong(i++, mensagem.getId());
            ps.setLong(i++, message.getItemId());
            ps.setLong(i++, Mensagem.Type.FIRE.getId());
            ps.execute();
            ps.close();
        }

        //Atualiza as mensagens da sirene
        for (BaseMessage message : mensagem.getSirenDevicesList()) {
            i = 1;
            ps = conn.prepareStatement(sql);

            ps.setString(i++, message.getDescription());
            ps.setLong(i++, mensagem.getId());
            ps.setLong(i++, message.getItemId());
            ps.setLong(i++, Mensagem.Type.SIREN.getId());
            ps.setString(i++, message.getDescription());
            ps.setLong(i++, mensagem.getId());
            ps.setLong(i++, message.getItemId());
            ps.setLong(i++, Mensagem.Type.SIREN.getId());
            ps.execute();
            ps.close();
        }

        //Atualiza as mensagens das particoes
        for (BaseMessage message : mensagem.getBasePartitionsList()) {
            i = 1;
            ps = conn.prepareStatement(sql);

            ps.setString(i++, message.getDescription());
            ps.setLong(i++, mensagem.getId());
            ps.setLong(i++, message.getItemId());
            ps.setLong(i++, Mensagem.Type.PARTITION.getId());
            ps.setString(i++, message.getDescription());
            ps.setLong(i++, mensagem.getId());
            ps.setLong(i++, message.getItemId());
            ps.setLong(i++, Mensagem.Type.PARTITION.getId());
            ps.execute();
            ps.close();
        }

        //Atualiza as mensagens da PGM
        for (BaseMessage message : mensagem.getPgmList()) {
            i = 1;
            ps = conn.prepareStatement(sql);

            ps.setString(i++, message.getDescription());
            ps.setLong(i++, mensagem.getId());
            ps.setLong(i++, message.getItemId());
            ps.setLong(i++, Mensagem.Type.PGM.getId());
            ps.setString(i++, message.getDescription());
            ps.setLong(i++, mensagem.getId());
            ps.setLong(i++, message.getItemId());
            ps.setLong(i++, Mensagem.Type.PGM.getId());
            ps.execute();
            ps.close();
        }

        //Atualiza as mensagens dos Repetidores
        for (BaseMessage message : mensagem.getRepeatersList()) {
            i = 1;
            ps = conn.prepareStatement(sql);

            ps.setString(i++, message.getDescription());
            ps.setLong(i++, mensagem.getId());
            ps.setLong(i++, message.getItemId());
            ps.setLong(i++, Mensagem.Type.REPEATER.getId());
            ps.setString(i++, message.getDescription());
            ps.setLong(i++, mensagem.getId());
            ps.setLong(i++, message.getItemId());
            ps.setLong(i++, Mensagem.Type.REPEATER.getId());
            ps.execute();
            ps.close();

        }
    }

    @Override
    public void delete(Connection conn, Long id) throws Exception {
        // Rows cannot be removed through this class, because delete always throws.
        throw new UnsupportedOperationException("Not supported");
    }

    /**
     * Looks up the text for one element number, type and client, and returns the first matching
     * row's text, or an empty string rather than null when no row matches.
     */
    public String getMessage(Connection conn, int deviceId, int messageType, Long clientId) throws SQLException {
        String sql = "SELECT mensagem FROM mensagem WHERE id_elemento=? AND tipo=? AND cliente_fk=?;";

        PreparedStatement ps = conn.prepareStatement(sql);
        ps.setInt(1, deviceId);
        ps.setInt(2, messageType);
        ps.setLong(3, clientId);

        // Only the statement is closed in finally; closing a JDBC Statement also closes its
        // current ResultSet, so rs is released on both return paths.
        try {
            ResultSet rs = ps.executeQuery();

            if (rs.next()) {
                return rs.getString("mensagem");
            } else {
                return "";
            }
        } finally {
            ps.close();
        }
    }
}
