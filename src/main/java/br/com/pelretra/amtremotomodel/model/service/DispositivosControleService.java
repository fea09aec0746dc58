/*
 * Persists DispositivosControle rows through DispositivosControleDAO, opening a new connection
 * from ConnectionManager for every call and closing it before the call returns. create, update and
 * delete commit only after the DAO call succeeds. Any exception, including one from commit, leads
 * to rollback, close and rethrow. readByID and readByCriteria never commit, and they close the
 * connection in finally whether the DAO returns or throws.
 */
package br.com.pelretra.amtremotomodel.model.service;

import br.com.pelretra.amtremotomodel.model.ConnectionManager;
import br.com.pelretra.amtremotomodel.model.base.service.BaseDispositivosControleService;
import br.com.pelretra.amtremotomodel.model.dao.DispositivosControleDAO;
import br.com.pelretra.amtremotomodel.model.entity.DispositivosControle;

import java.sql.Connection;
import java.util.List;
import java.util.Map;

/**
 * Controles remotos (key fobs) dos usuarios do painel.
 */
public class DispositivosControleService implements BaseDispositivosControleService {

    /**
     * Holds no connection; each method passes its own.
     */
    private final DispositivosControleDAO dao = new DispositivosControleDAO();

    @Override
    public void create(DispositivosControle e) throws Exception {
        Connection conn = ConnectionManager.getInstance().getConnection();
        try {
            dao.create(conn, e);
            conn.commit();
            conn.close();
        } catch (Exception ex) {
            // Runs on a failed create or a failed commit, so nothing of that create is kept; the
            // exception then goes back to the caller.
            conn.rollback();
            conn.close();
            throw ex;
        }
    }

    @Override
    public DispositivosControle readByID(Long id) throws Exception {
        // Leitura: a conexao so e fechada, sem commit.
        Connection conn = ConnectionManager.getInstance().getConnection();
        try {
            // The connection closes in finally right after the DAO returns or throws.
            return dao.readById(conn, id);
        } finally {
            conn.close();
        }
    }

    @Override
    public List<DispositivosControle> readByCriteria(Map<String, Object> criteria) throws Exception {
        Connection conn = ConnectionManager.getInstance().getConnection();
        try {
            return dao.readByCriteria(conn, criteria);
        } finally {
            conn.close();
        }
    }

    @Override
    public void update(DispositivosControle e) throws Exception {
        Connection conn = ConnectionManager.getInstance().getConnection();
        try {
            dao.update(conn, e);
            conn.commit();
            conn.close();
        } catch (Exception ex) {
            conn.rollback();
            conn.close();
            throw ex;
        }
    }

    @Override
    public void delete(Long id) throws Exception {
        Connection conn = ConnectionManager.getInstance().getConnection();
        try {
            dao.delete(conn, id);
            conn.commit();
            conn.close();
        } catch (Exception ex) {
            conn.rollback();
            conn.close();
            throw ex;
        }
    }
}
