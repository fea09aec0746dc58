/*
 * Reads and updates ConfigTemporizacoes records by way of ConfigTemporizacoesDAO; the create,
 * readByCriteria and delete methods throw UnsupportedOperationException. readByID and update each
 * take a fresh connection from the ConnectionManager singleton and close it before they return.
 * Reads only release the connection, while update commits after the DAO call, or rolls back,
 * closes and rethrows when it fails.
 */
package br.com.pelretra.amtremotomodel.model.service;

import br.com.pelretra.amtremotomodel.model.ConnectionManager;
import br.com.pelretra.amtremotomodel.model.base.service.BaseConfigTemporizacoesService;
import br.com.pelretra.amtremotomodel.model.dao.ConfigTemporizacoesDAO;
import br.com.pelretra.amtremotomodel.model.entity.ConfigTemporizacoes;

import java.sql.Connection;
import java.util.List;
import java.util.Map;

public class ConfigTemporizacoesService implements BaseConfigTemporizacoesService {

    @Override
    public void create(ConfigTemporizacoes e) throws Exception {
        throw new UnsupportedOperationException("Not supported");
    }

    @Override
    public ConfigTemporizacoes readByID(Long id) throws Exception {
        // Keeps null only when the DAO throws, and then the exception leaves the method after the
        // connection is closed.
        ConfigTemporizacoes configTemporizacoes = null;
        Connection conn = ConnectionManager.getInstance().getConnection();

        try {
            ConfigTemporizacoesDAO dao = new ConfigTemporizacoesDAO();
            // The id is passed to the DAO unchanged, and the object it returns, null included, is
            // what this method returns.
            configTemporizacoes = dao.readById(conn, id);
        } finally {
            // The finally block closes the connection whether readById succeeds or throws; this
            // read issues no commit.
            conn.close();
        }

        return configTemporizacoes;
    }

    @Override
    public List<ConfigTemporizacoes> readByCriteria(Map<String, Object> criteria) throws Exception {
        throw new UnsupportedOperationException("Not supported");
    }

    @Override
    public void update(ConfigTemporizacoes e) throws Exception {
        Connection conn = ConnectionManager.getInstance().getConnection();

        try {
            ConfigTemporizacoesDAO dao = new ConfigTemporizacoesDAO();
            dao.update(conn, e);
            // Commit happens only when dao.update returns normally, so a failing update never
            // reaches it.
            conn.commit();
            conn.close();
        } catch (Exception ex) {
            // Rollback before close discards the pending update; the caught exception is rethrown
            // as is.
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
