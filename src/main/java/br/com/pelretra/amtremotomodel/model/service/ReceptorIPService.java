/*
 * Runs create, read, update and delete of ReceptorIP records through ReceptorIPDAO, each call on
 * its own connection from the ConnectionManager singleton. Writes commit on success; on any
 * exception they roll back, close the connection and rethrow the same exception. Reads close the
 * connection in a finally block and return the DAO's result only after that. Nothing is shared
 * between calls but the DAO, so the methods can be called in any order.
 */
package br.com.pelretra.amtremotomodel.model.service;

import br.com.pelretra.amtremotomodel.model.ConnectionManager;
import br.com.pelretra.amtremotomodel.model.base.service.BaseReceptorIPService;
import br.com.pelretra.amtremotomodel.model.dao.ReceptorIPDAO;
import br.com.pelretra.amtremotomodel.model.entity.ReceptorIP;

import java.sql.Connection;
import java.util.List;
import java.util.Map;

/**
 * Receptores IP cadastrados.
 */
public class ReceptorIPService implements BaseReceptorIPService {

    /**
     * A single DAO shared by all calls on this instance; the connection is handed to it on each
     * call.
     */
    private final ReceptorIPDAO dao = new ReceptorIPDAO();

    @Override
    public void create(ReceptorIP e) throws Exception {
        Connection conn = ConnectionManager.getInstance().getConnection();
        try {
            dao.create(conn, e);
            conn.commit();
            conn.close();
        } catch (Exception ex) {
            conn.rollback();
            conn.close();
            throw ex;
        }
    }

    @Override
    public ReceptorIP readByID(Long id) throws Exception {
        // Leitura: a conexao so e fechada, sem commit.
        Connection conn = ConnectionManager.getInstance().getConnection();
        ReceptorIP receptorIP;
        try {
            // If the DAO throws, finally still closes the connection and the exception propagates,
            // so receptorIP is returned only when the read completed.
            receptorIP = dao.readById(conn, id);
        } finally {
            conn.close();
        }
        return receptorIP;
    }

    @Override
    public List<ReceptorIP> readByCriteria(Map<String, Object> criteria) throws Exception {
        Connection conn = ConnectionManager.getInstance().getConnection();
        List<ReceptorIP> receptorIPList;
        try {
            receptorIPList = dao.readByCriteria(conn, criteria);
        } finally {
            conn.close();
        }
        return receptorIPList;
    }

    @Override
    public void update(ReceptorIP e) throws Exception {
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
