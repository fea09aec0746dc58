/*
 * Only readByID and update work on ConfigZona records through ConfigZonaDAO; the other three
 * operations throw UnsupportedOperationException. Each working call opens its own connection from
 * the ConnectionManager singleton and closes it before returning. The read closes it in a finally
 * block, and the update commits on success or rolls back, closes and rethrows on failure.
 */
package br.com.pelretra.amtremotomodel.model.service;

import br.com.pelretra.amtremotomodel.model.ConnectionManager;
import br.com.pelretra.amtremotomodel.model.base.service.BaseConfigZonaService;
import br.com.pelretra.amtremotomodel.model.dao.ConfigZonaDAO;
import br.com.pelretra.amtremotomodel.model.entity.ConfigZona;

import java.sql.Connection;
import java.util.List;
import java.util.Map;

public class ConfigZonaService implements BaseConfigZonaService {

    @Override
    public void create(ConfigZona e) throws Exception {
        throw new UnsupportedOperationException("Not supported");
    }

    @Override
    public ConfigZona readByID(Long id) throws Exception {

        // Null here is returned only if readById itself yields null; a thrown exception skips the
        // return.
        ConfigZona configZona = null;
        Connection conn = ConnectionManager.getInstance().getConnection();

        try {
            ConfigZonaDAO dao = new ConfigZonaDAO();
            configZona = dao.readById(conn, id);
        } finally {
            // The connection closes whether or not the read throws, so the connection is released
            // on both paths.
            conn.close();
        }

        return configZona;

    }

    @Override
    public List<ConfigZona> readByCriteria(Map<String, Object> criteria) throws Exception {
        throw new UnsupportedOperationException("Not supported");
    }

    @Override
    public void update(ConfigZona e) throws Exception {
        Connection conn = ConnectionManager.getInstance().getConnection();

        try {
            ConfigZonaDAO dao = new ConfigZonaDAO();
            dao.update(conn, e);
            // The update is committed only after dao.update returns normally.
            conn.commit();
            conn.close();
        } catch (Exception ex) {

            // Rollback runs while the connection is still open so the failed update is discarded;
            // the exception is then rethrown to the caller.
            conn.rollback();
            conn.close();
            throw ex;
        }

    }

    @Override
    public void delete(Long id) throws Exception {
        throw new UnsupportedOperationException("Not supported");
    }

}
