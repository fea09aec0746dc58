/*
 * Gives full create, read, update and delete access to Comunicacao records through ComunicacaoDAO.
 * Each call gets a fresh connection from the ConnectionManager singleton and a new DAO, so calls
 * share no state and can run in any order. readByID and readByCriteria only close the connection
 * in a finally block and return the DAO result. create, update and delete commit after the DAO
 * returns, and on any exception roll back, close and rethrow the original exception.
 */
package br.com.pelretra.amtremotomodel.model.service;

import br.com.pelretra.amtremotomodel.model.ConnectionManager;
import br.com.pelretra.amtremotomodel.model.base.service.BaseComunicacaoService;
import br.com.pelretra.amtremotomodel.model.dao.ComunicacaoDAO;
import br.com.pelretra.amtremotomodel.model.entity.Comunicacao;

import java.sql.Connection;
import java.util.List;
import java.util.Map;

public class ComunicacaoService implements BaseComunicacaoService {

    @Override
    public void create(Comunicacao e) throws Exception {
        Connection conn = ConnectionManager.getInstance().getConnection();

        try {
            ComunicacaoDAO dao = new ComunicacaoDAO();
            dao.create(conn, e);
            // Committing right after the insert makes the new row visible to later calls, which
            // each open their own connection.
            conn.commit();
            conn.close();
        } catch (Exception ex) {
            // Rollback comes before close so the failed insert is undone; rethrowing keeps the
            // original exception type for the caller.
            conn.rollback();
            conn.close();
            throw ex;
        }
    }

    @Override
    public Comunicacao readByID(Long id) throws Exception {
        Comunicacao comunicacao = null;
        Connection conn = ConnectionManager.getInstance().getConnection();

        try {
            ComunicacaoDAO dao = new ComunicacaoDAO();
            // Whatever readById yields for this id, null included, is returned unchanged once the
            // connection is closed.
            comunicacao = dao.readById(conn, id);
        } finally {
            conn.close();
        }

        return comunicacao;

    }

    @Override
    public List<Comunicacao> readByCriteria(Map<String, Object> criteria) throws Exception {
        List<Comunicacao> comunicacaoList = null;

        Connection conn = ConnectionManager.getInstance().getConnection();
        try {
            ComunicacaoDAO dao = new ComunicacaoDAO();
            comunicacaoList = dao.readByCriteria(conn, criteria);
        } finally {
            // Closed in finally whether or not the DAO throws; this read path issues no commit.
            conn.close();
        }
        return comunicacaoList;
    }

    @Override
    public void update(Comunicacao e) throws Exception {
        Connection conn = ConnectionManager.getInstance().getConnection();

        try {
            ComunicacaoDAO dao = new ComunicacaoDAO();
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
            ComunicacaoDAO dao = new ComunicacaoDAO();
            // The delete is committed only if dao.delete returns normally; any exception from it
            // or from commit leads to the rollback below.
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
