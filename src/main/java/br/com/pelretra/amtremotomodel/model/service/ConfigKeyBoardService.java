/*
 * Each method takes its own connection from the ConnectionManager singleton, runs one KeyboardsDAO
 * call on it and closes it. Writes commit before closing; on any exception they roll back, close
 * and rethrow, so a failed write leaves nothing committed. Reads close the connection in a finally
 * block without committing. No connection or transaction is shared between calls.
 */
package br.com.pelretra.amtremotomodel.model.service;

import br.com.pelretra.amtremotomodel.model.ConnectionManager;
import br.com.pelretra.amtremotomodel.model.base.service.BaseConfigKeyBoardService;
import br.com.pelretra.amtremotomodel.model.dao.KeyboardsDAO;
import br.com.pelretra.amtremotomodel.model.entity.Keyboards;

import java.sql.Connection;
import java.util.List;
import java.util.Map;

/**
 * Teclados do painel (Keyboards).
 */
public class ConfigKeyBoardService implements BaseConfigKeyBoardService {

    private final KeyboardsDAO dao = new KeyboardsDAO();

    @Override
    public void create(Keyboards e) throws Exception {
        // Obtained before the try, so if getConnection throws there is nothing to roll back or
        // close.
        Connection conn = ConnectionManager.getInstance().getConnection();
        try {
            dao.create(conn, e);
            conn.commit();
            conn.close();
        } catch (Exception ex) {
            // Also reached when commit itself fails; unless rollback or close throws, the caller
            // receives the original exception.
            conn.rollback();
            conn.close();
            throw ex;
        }
    }

    @Override
    public Keyboards readByID(Long id) throws Exception {
        // Leitura: a conexao so e fechada, sem commit.
        Connection conn = ConnectionManager.getInstance().getConnection();
        try {
            // The DAO result is taken first, and the finally block closes the connection before
            // the result reaches the caller.
            return dao.readById(conn, id);
        } finally {
            conn.close();
        }
    }

    @Override
    public List<Keyboards> readByCriteria(Map<String, Object> criteria) throws Exception {
        Connection conn = ConnectionManager.getInstance().getConnection();
        try {
            return dao.readByCriteria(conn, criteria);
        } finally {
            conn.close();
        }
    }

    @Override
    public void update(Keyboards e) throws Exception {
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
