/*
 * Exposes only readByID and update for ConfigSoftware, both through ConfigSoftwareDAO; create,
 * readByCriteria and delete throw UnsupportedOperationException at once. Each of the two calls
 * opens its own connection from the ConnectionManager singleton and closes it before returning.
 * readByID closes it in a finally block, while update commits on success or rolls back and
 * rethrows on failure.
 */
package br.com.pelretra.amtremotomodel.model.service;

import br.com.pelretra.amtremotomodel.model.ConnectionManager;
import br.com.pelretra.amtremotomodel.model.base.service.BaseConfigSoftwareService;
import br.com.pelretra.amtremotomodel.model.dao.ConfigSoftwareDAO;
import br.com.pelretra.amtremotomodel.model.entity.ConfigSoftware;

import java.sql.Connection;
import java.util.List;
import java.util.Map;

public class ConfigSoftwareService implements BaseConfigSoftwareService {

    @Override
    public void create(ConfigSoftware e) throws Exception {
        throw new UnsupportedOperationException("Not supported");
    }

    @Override
    public ConfigSoftware readByID(Long id) throws Exception {
        // Left null only if readById throws, in which case nothing is returned and the exception
        // reaches the caller.
        ConfigSoftware config = null;
        Connection conn = ConnectionManager.getInstance().getConnection();

        try {
            ConfigSoftwareDAO dao = new ConfigSoftwareDAO();
            config = dao.readById(conn, id);
        } finally {
            // Closing in finally releases the connection on both the success and the exception
            // path of the read.
            conn.close();
        }

        return config;
    }

    @Override
    public List<ConfigSoftware> readByCriteria(Map<String, Object> criteria) throws Exception {
        throw new UnsupportedOperationException("Not supported");
    }

    @Override
    public void update(ConfigSoftware e) throws Exception {
        Connection conn = ConnectionManager.getInstance().getConnection();

        try {
            ConfigSoftwareDAO dao = new ConfigSoftwareDAO();
            dao.update(conn, e);
            // The commit follows the DAO write directly, so the change holds once update returns
            // normally.
            conn.commit();
            conn.close();
        } catch (Exception ex) {
            // Any exception from the DAO or from commit is undone here before the connection
            // closes, then rethrown unchanged.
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
