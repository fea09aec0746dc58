/*
 * Stores and reads per-client push event permissions in the events_permissions table, where each
 * row is keyed by client, event id and event type and carries four boolean flags. The EventoPush
 * id field stands for the client foreign key in both directions. create inserts one row, and
 * update upserts on the three-column key, so update also works for rows that do not exist yet.
 * readByCriteria builds a filtered SELECT from a map keyed by the CRITERION constants. The two
 * delete methods remove either a client's whole set of rows or one event of a client. Every method
 * runs on the caller's Connection and never commits or closes it.
 */
package br.com.pelretra.amtremotomodel.model.dao;

import br.com.pelretra.amtremotomodel.model.entity.EventoPush;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PushEventsPermissionsDAO extends EventoPushDAO {

    /**
     * These are criteria map keys for readByCriteria. The value for CLIENTE must be a Long and the
     * other two must be Integers, because they are cast directly and a wrong type throws
     * ClassCastException.
     */
    public final static String CRITERION_CLIENTE_EQ = "1";  // Long
    public final static String CRITERION_ID_EVENTO_EQ = "2";
    public final static String CRITERION_EVENTO_TIPO_EQ = "3";
    private final String TABLE_NAME = "events_permissions";


    @Override
    public void create(final Connection conn, EventoPush eventoPush) throws Exception {
        String sql = "INSERT INTO " + TABLE_NAME + "(" +
                "cliente_fk, " +
                "event_id, " +
                "event_type, " +
                "server_monitoring_1, " +
                "server_monitoring_2, " +
                "server_monitoring_3, " +
                "cloud" +
                ") VALUES(" +
                "?, " +
                "?, " +
                "?, " +
                "?, " +
                "?, " +
                "?, " +
                "?) RETURNING event_id;";

        PreparedStatement ps = conn.prepareStatement(sql);
        try {
            int index = 1;
            // getId is written to cliente_fk, so the entity's id here is the owning client rather
            // than a row id.
            ps.setLong(index++, eventoPush.getId());
            ps.setInt(index++, eventoPush.getIdEvento());
            ps.setInt(index++, eventoPush.getTipo());
            ps.setBoolean(index++, eventoPush.isServerMonitoring1());
            ps.setBoolean(index++, eventoPush.isServerMonitoring2());
            ps.setBoolean(index++, eventoPush.isServerMonitoring3());
            ps.setBoolean(index++, eventoPush.isCloud());

            // RETURNING event_id makes the INSERT produce a result row, so executeQuery is used
            // instead of execute.
            ResultSet rs = ps.executeQuery();
            try {
                // When no row comes back, idEvento keeps the value the caller supplied.
                if (rs.next())
                    eventoPush.setIdEvento(rs.getInt("event_id"));
            } finally {
                rs.close();
            }
        } finally {
            ps.close();
        }
    }

    @Override
    public List<EventoPush> readByCriteria(final Connection conn, final Map<String, Object> criteria) throws Exception {
        List<EventoPush> eventoPushList = new ArrayList<>();


        String sql = "SELECT * FROM " + TABLE_NAME + " WHERE ";
        // The "1=1" seed lets every optional filter below start with " AND " whichever of them are
        // present.
        sql += "1=1";
        Statement statement = conn.createStatement();

        Long criterionCentralEq = (Long) criteria.get(CRITERION_CLIENTE_EQ);
        // The client filter is applied only for positive values, so a null, zero or negative
        // client returns rows for all clients.
        if (null != criterionCentralEq && criterionCentralEq > 0)
            sql += " AND cliente_fk = " + criterionCentralEq;

        Integer criterionIdEventoEq = (Integer) criteria.get(CRITERION_ID_EVENTO_EQ);
        if (null != criterionIdEventoEq) {
            // The value is embedded as a literal, for example {"2": 5} appends " AND event_id =
            // '5'".
            sql += " AND event_id = '" + criterionIdEventoEq + "'";
        }

        Integer criterionEventoTipoEq = (Integer) criteria.get(CRITERION_EVENTO_TIPO_EQ);
        if (null != criterionEventoTipoEq) {
            sql += " AND event_type = '" + criterionEventoTipoEq + "'";
        }

        // Rows are grouped by client, then by type, then by event id.
        sql += "  ORDER BY cliente_fk,event_type, event_id";

        ResultSet rs = statement.executeQuery(sql);
        while (rs.next()) {
            EventoPush eventoPush = new EventoPush();

            // cliente_fk is read back into id, the same mapping that create and update write.
            eventoPush.setId(rs.getLong("cliente_fk"));
            eventoPush.setIdEvento(rs.getInt("event_id"));
            eventoPush.setTipo(rs.getInt("event_type"));
            eventoPush.setServerMonitoring1(rs.getBoolean("server_monitoring_1"));
            eventoPush.setServerMonitoring2(rs.getBoolean("server_monitoring_2"));
            eventoPush.setServerMonitoring3(rs.getBoolean("server_monitoring_3"));
            eventoPush.setCloud(rs.getBoolean("cloud"));

            eventoPushList.add(eventoPush);
        }
        rs.close();
        statement.close();
        return eventoPushList;
    }

    @Override
    public void update(final Connection conn, final EventoPush eventoPush) throws Exception {
        // This statement inserts when no row matches (cliente_fk, event_id, event_type) and
        // otherwise overwrites only the four flags. ON CONFLICT needs a unique constraint over
        // exactly those three columns.
        String sql = "INSERT INTO " + TABLE_NAME + " (" +
                "cliente_fk, " +
                "event_id, " +
                "event_type, " +
                "server_monitoring_1, " +
                "server_monitoring_2, " +
                "server_monitoring_3, " +
                "cloud) " +
                "VALUES (?, ?, ?, ?, ?, ?, ?) ON CONFLICT (" +
                "cliente_fk, " +
                "event_id, " +
                "event_type) " +
                "DO UPDATE SET " +
                "server_monitoring_1 = EXCLUDED.server_monitoring_1, " +
                "server_monitoring_2 = EXCLUDED.server_monitoring_2, " +
                "server_monitoring_3 = EXCLUDED.server_monitoring_3, " +
                "cloud = EXCLUDED.cloud; " ;
        PreparedStatement ps = conn.prepareStatement(sql);
        int i = 1;
        ps.setLong(i++, eventoPush.getId());
        ps.setInt(i++, eventoPush.getIdEvento());
        ps.setInt(i++, eventoPush.getTipo());
        ps.setBoolean(i++, eventoPush.isServerMonitoring1());
        ps.setBoolean(i++, eventoPush.isServerMonitoring2());
        ps.setBoolean(i++, eventoPush.isServerMonitoring3());
        ps.setBoolean(i++, eventoPush.isCloud());

        ps.execute();
        ps.close();
    }

    @Override
    public void delete(final Connection conn, final Long id) throws Exception {
        // This removes every permission row of one client, whatever their event ids or types.
        String sql = "DELETE FROM " + TABLE_NAME + " WHERE cliente_fk=?;";

        PreparedStatement ps = conn.prepareStatement(sql);
        ps.setLong(1, id);

        ps.execute();
        ps.close();
    }

    @Override
    public void deleteByClientAndEventId(Connection conn, Long clientId, int eventId) throws Exception {
        // This matches on client and event id only, so rows with the same event id under several
        // event types are all removed.
        String sql = "DELETE FROM " + TABLE_NAME + " WHERE cliente_fk=? and event_id=?;";

        PreparedStatement ps = conn.prepareStatement(sql);
        ps.setLong(1, clientId);
        ps.setLong(2, eventId);

        ps.execute();
        ps.close();
    }


}
