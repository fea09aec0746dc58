/*
 * Runs create, read, update and delete of PgmAutoAtvDtv schedules, with the DAO chosen once, at
 * construction, from the panel model code. Each call opens its own connection from the
 * ConnectionManager singleton. Writes commit on success, and on failure roll back, close and
 * rethrow. Reads close the connection in a finally block and return the DAO's result after it. An
 * instance keeps its DAO for life, so a caller handling another model needs a new instance.
 */
package br.com.pelretra.amtremotomodel.model.service;

import br.com.pelretra.amtremotomodel.model.ConnectionManager;
import br.com.pelretra.amtremotomodel.model.base.service.BasePgmAutoAtvDtvService;
import br.com.pelretra.amtremotomodel.model.dao.PgmAutoAtvDtv9000DAO;
import br.com.pelretra.amtremotomodel.model.dao.PgmAutoAtvDtvDAO;
import br.com.pelretra.amtremotomodel.model.entity.PgmAutoAtvDtv;

import java.sql.Connection;
import java.util.List;
import java.util.Map;

/**
 * Agendamentos de PGM. Um model 0x11 (AMT 9000) usa PgmAutoAtvDtv9000DAO.
 */
public class PgmAutoAtvDtvService implements BasePgmAutoAtvDtvService {

    /**
     * Compared with the constructor's long argument: 0x11 (17) selects the 9000 DAO, and any other
     * value, such as 0x10, gets the plain DAO.
     */
    public static final int AMT_9000 = 0x11;

    /**
     * Set only in the constructor. PgmAutoAtvDtv9000DAO is assigned to this PgmAutoAtvDtvDAO
     * field, so it is a subtype, and every call below goes to whichever one was chosen.
     */
    final PgmAutoAtvDtvDAO dao;

    public PgmAutoAtvDtvService(long model) {
        if (model == AMT_9000) {
            dao = new PgmAutoAtvDtv9000DAO();
        } else {
            dao = new PgmAutoAtvDtvDAO();
        }
    }

    @Override
    public void create(PgmAutoAtvDtv e) throws Exception {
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
    public PgmAutoAtvDtv readByID(Long id) throws Exception {
        // Leitura: a conexao so e fechada, sem commit.
        Connection conn = ConnectionManager.getInstance().getConnection();
        PgmAutoAtvDtv pgmAutoAtvDtv;
        try {
            pgmAutoAtvDtv = dao.readById(conn, id);
        } finally {
            conn.close();
        }
        return pgmAutoAtvDtv;
    }

    @Override
    public List<PgmAutoAtvDtv> readByCriteria(Map<String, Object> criteria) throws Exception {
        Connection conn = ConnectionManager.getInstance().getConnection();
        List<PgmAutoAtvDtv> pgmAutoAtvDtvList;
        try {
            pgmAutoAtvDtvList = dao.readByCriteria(conn, criteria);
        } finally {
            conn.close();
        }
        return pgmAutoAtvDtvList;
    }

    @Override
    public void update(PgmAutoAtvDtv e) throws Exception {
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
