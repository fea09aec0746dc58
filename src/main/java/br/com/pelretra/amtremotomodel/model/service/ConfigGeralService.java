/*
 * Reads and updates ConfigGeral records through ConfigGeralDAO; create, readByCriteria and delete
 * throw UnsupportedOperationException without touching the database. readByID and update each open
 * their own connection from the ConnectionManager singleton. readByID only closes it in a finally
 * block, while update commits after the DAO write and, on failure, rolls back, closes and
 * rethrows.
 */
package br.com.pelretra.amtremotomodel.model.service;

import br.com.pelretra.amtremotomodel.model.ConnectionManager;
import br.com.pelretra.amtremotomodel.model.base.service.BaseConfigGeralService;
import br.com.pelretra.amtremotomodel.model.dao.ConfigGeralDAO;
import br.com.pelretra.amtremotomodel.model.entity.ConfigGeral;

import java.sql.Connection;
import java.util.List;
import java.util.Map;

public class ConfigGeralService implements BaseConfigGeralService {

    @Override
    public void create(ConfigGeral e) throws Exception {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public ConfigGeral readByID(Long id) throws Exception {

        // Stays null only when readById throws, and then the exception propagates after the
        // finally block closes the connection.
        ConfigGeral config = null;

        Connection conn = ConnectionManager.getInstance().getConnection();

        try {
            ConfigGeralDAO dao = new ConfigGeralDAO();
            config = dao.readById(conn, id);
        } finally {
            // This read path never commits, so the finally block only has to release the
            // connection.
            conn.close();
        }

        return config;

    }

    @Override
    public List<ConfigGeral> readByCriteria(Map<String, Object> criteria) throws Exception {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void update(ConfigGeral e) throws Exception {

        Connection conn = ConnectionManager.getInstance().getConnection();

        try {
            ConfigGeralDAO dao = new ConfigGeralDAO();
            dao.update(conn, e);
            // The update is committed only after dao.update returns without throwing.
            conn.commit();
            conn.close();
        } catch (Exception ex) {
            // Rollback precedes close so a partial update is undone; the same exception is then
            // rethrown.
            conn.rollback();
            conn.close();
            throw ex;
        }

    }

    @Override
    public void delete(Long id) throws Exception {
        throw new UnsupportedOperationException("Not supported yet.");
    }

}
