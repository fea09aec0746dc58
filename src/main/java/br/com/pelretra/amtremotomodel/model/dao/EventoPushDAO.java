/*
 * Stores the per-client push event settings in the eventos_push table, where a row is identified
 * by the pair of client id (cliente_fk) and event id. create inserts a row and copies the
 * id_evento returned by the database back into the entity. readByCriteria filters by any mix of
 * client, event id, type and enabled flag. update rewrites enabled, type and name for one pair,
 * and the two delete methods remove either all of a client's rows or one pair; readById throws
 * UnsupportedOperationException.
 */
package br.com.pelretra.amtremotomodel.model.dao;

import br.com.pelretra.amtremotomodel.model.base.BaseDAO;
import br.com.pelretra.amtremotomodel.model.entity.EventoPush;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class EventoPushDAO implements BaseDAO<EventoPush> {

    /**
     * Keys for the criteria map; the client value must be a Long, event id and type Integers and
     * the enabled flag a Boolean, or the casts in readByCriteria throw ClassCastException.
     */
    public static final String CRITERION_CLIENTE_EQ = "1";
    public static final String CRITERION_ID_EVENTO_EQ = "2";
    public static final String CRITERION_EVENTO_TIPO_EQ = "3";
    public static final String CRITERION_EVENTO_DESABILITADOS = "4";
    private final String TABLE_NAME = "eventos_push";

    @Override
    public void create(Connection conn, EventoPush e) throws Exception {
        // RETURNING id_evento makes the insert produce a result set, hence executeQuery instead of
        // execute; the finally block closes the statement even when binding or the insert throws.
        String query = "INSERT INTO " + TABLE_NAME + "(cliente_fk, id_evento, habilitado, tipo, nome) "
                + "VALUES(?, ?, ?, ?, ?) RETURNING id_evento;";
        PreparedStatement ps = conn.prepareStatement(query);
        try {

        int index = 1;
        ps.setLong(index++, e.getId());
        ps.setInt(index++, e.getIdEvento());
        ps.setBoolean(index++, e.isHabilitado());
        ps.setInt(index++, e.getTipo());
        ps.setString(index, e.getNome());

        ResultSet rs = ps.executeQuery();
        if (rs.next()) {
            e.setIdEvento(rs.getInt("id_evento"));
        }
        rs.close();
        } finally {
            ps.close();
        }
    }

    @Override
    public EventoPush readById(Connection conn, Long id) throws Exception {
        throw new UnsupportedOperationException("Not supported yet.");
    }


    @Override
    public List<EventoPush> readByCriteria(Connection conn, Map<String, Object> criteria) throws Exception {

        List<EventoPush> eventoPushList = new ArrayList<>();

        // Only the client filter needs a value above zero; event id, type and enabled apply for
        // any non-null value, including 0 and false, and are appended as quoted literals. Example:
        // {"1": 7L, "4": false} builds "... WHERE 1=1 AND cliente_fk = 7 AND habilitado = 'false'
        // ORDER BY cliente_fk,tipo, id_evento".
        String sql = "SELECT * FROM eventos_push WHERE 1=1";
        Statement s = conn.createStatement();
        try {
        /*Converter valores*/

        Long criterionCentralEq = (Long) criteria.get(CRITERION_CLIENTE_EQ);
        if (criterionCentralEq != null && criterionCentralEq > 0) {
            sql += " AND cliente_fk = " + criterionCentralEq;
        }

        Integer criterionIdEventoEq = (Integer) criteria.get(CRITERION_ID_EVENTO_EQ);
        if (criterionIdEventoEq != null) {
            sql += " AND id_evento = '" + criterionIdEventoEq + "'";
        }

        Integer criterionEventoTipoEq = (Integer) criteria.get(CRITERION_EVENTO_TIPO_EQ);
        if (criterionEventoTipoEq != null) {
            sql += " AND tipo = '" + criterionEventoTipoEq + "'";
        }

        // The Boolean is used as given: true selects enabled events and false selects disabled
        // ones.
        Boolean criterionDisabledEvent = (Boolean) criteria.get(CRITERION_EVENTO_DESABILITADOS);
        if (criterionDisabledEvent != null) {
            sql += " AND habilitado = '" + criterionDisabledEvent + "'";
        }

        sql += "  ORDER BY cliente_fk,tipo, id_evento";
        ResultSet rs = s.executeQuery(sql);

        while (rs.next()) {
            EventoPush eventoPush = new EventoPush();

            eventoPush.setId(rs.getLong("cliente_fk"));
            eventoPush.setIdEvento(rs.getInt("id_evento"));
            eventoPush.setHabilitado(rs.getBoolean("habilitado"));
            eventoPush.setTipo(rs.getInt("tipo"));
            eventoPush.setNome(rs.getString("nome"));

            eventoPushList.add(eventoPush);
        }
        rs.close();
        } finally {
            s.close();
        }

        return eventoPushList;
    }

    @Override
    public void update(Connection conn, EventoPush e) throws Exception {
        // cliente_fk and id_evento only locate the row and are never changed; they are bound last
        // to match the WHERE placeholders.
        String sql = "UPDATE " + TABLE_NAME + " SET habilitado=?, tipo=?, nome=? "
                + "WHERE cliente_fk=? AND id_evento=?;";
        PreparedStatement ps = conn.prepareStatement(sql);

        int i = 0;
        ps.setBoolean(++i, e.isHabilitado());
        ps.setInt(++i, e.getTipo());
        ps.setString(++i, e.getNome());
        ps.setLong(++i, e.getId());
        ps.setInt(++i, e.getIdEvento());

        ps.execute();
        ps.close();
    }

    @Override
    public void delete(Connection conn, Long id) throws Exception {
        // Removes every event of the client.
        String sql = "DELETE FROM " + TABLE_NAME + " WHERE cliente_fk=?;";
        PreparedStatement ps = conn.prepareStatement(sql);
        ps.setLong(1, id);
        ps.execute();
        ps.close();
    }

    /**
     * Removes one event of one client; the int eventId is widened to long by setLong.
     */
    public void deleteByClientAndEventId(Connection conn, Long clientId, int eventId) throws Exception {
        String sql = "DELETE FROM " + TABLE_NAME + " WHERE cliente_fk=? and id_evento=?;";
        PreparedStatement ps = conn.prepareStatement(sql);
        ps.setLong(1, clientId);
        ps.setLong(2, eventId);
        ps.execute();
        ps.close();
    }
}
