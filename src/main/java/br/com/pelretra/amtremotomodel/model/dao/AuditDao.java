/*
 * Writes audit records to the audit table through JDBC on a connection the caller supplies. Only
 * create touches the database: readById returns null, readByCriteria returns an empty list, and
 * update and delete do nothing.
 */
package br.com.pelretra.amtremotomodel.model.dao;

import br.com.pelretra.amtremotomodel.model.base.BaseDAO;
import br.com.pelretra.amtremotomodel.model.entity.Audit;
import br.com.pelretra.amtremotomodel.port.impl.GsonConverter;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.Timestamp;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class AuditDao implements BaseDAO<Audit> {

    @Override
    public void create(Connection conn, Audit audit) throws Exception {
        // The ?::jsonb cast makes the database parse the bound text as JSON, so the third
        // parameter must be valid JSON text.
        String sql = "INSERT INTO audit (date_time, user_id, event) VALUES (?, ?, ?::jsonb)";
        PreparedStatement ps = conn.prepareStatement(sql);
        try {
            // The pre-incremented counter binds parameters 1, 2 and 3 in the same order as the
            // placeholders in the statement.
            int i = 0;

            ps.setTimestamp(++i, Timestamp.valueOf(audit.getDateTime()));
            ps.setLong(++i, audit.getUserId());
            ps.setString(++i, new GsonConverter<>().toJson(audit.getEventJson()));

            ps.execute();
        } finally {
            ps.close();
        }
    }

    @Override
    public Audit readById(Connection conn, Long id) throws Exception {
        return null;
    }

    @Override
    public List<Audit> readByCriteria(Connection conn, Map<String, Object> criteria) throws Exception {
        return Collections.emptyList();
    }

    @Override
    public void update(Connection conn, Audit object) throws Exception {

    }

    @Override
    public void delete(Connection conn, Long id) throws Exception {

    }

}
