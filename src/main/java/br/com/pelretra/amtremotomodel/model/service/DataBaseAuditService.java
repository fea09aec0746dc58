/*
 * Wraps AuditDao with one connection per call from ConnectionManager. create, update and delete
 * commit on success, and on any exception they roll back, close and rethrow. The two reads only
 * close the connection in finally. They hold the result in a local and return it after the
 * connection is closed.
 */
package br.com.pelretra.amtremotomodel.model.service;

import br.com.pelretra.amtremotomodel.model.ConnectionManager;
import br.com.pelretra.amtremotomodel.model.base.service.BaseAuditService;
import br.com.pelretra.amtremotomodel.model.dao.AuditDao;
import br.com.pelretra.amtremotomodel.model.entity.Audit;

import java.sql.Connection;
import java.util.List;
import java.util.Map;

/**
 * Grava a auditoria (tabela audit) pelo AuditDao.
 */
public class DataBaseAuditService implements BaseAuditService {

    /**
     * Created once per service; every call passes its own connection to it.
     */
    private final AuditDao dao = new AuditDao();

    @Override
    public void create(Audit e) throws Exception {
        // Fetched outside the try, so a failure here propagates without any rollback.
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
    public Audit readByID(Long id) throws Exception {
        // Leitura: a conexao so e fechada, sem commit.
        Connection conn = ConnectionManager.getInstance().getConnection();
        // Stays unassigned if the DAO throws; the exception then passes through finally and out.
        Audit audit;
        try {
            audit = dao.readById(conn, id);
        } finally {
            conn.close();
        }
        return audit;
    }

    @Override
    public List<Audit> readByCriteria(Map<String, Object> criteria) throws Exception {
        Connection conn = ConnectionManager.getInstance().getConnection();
        List<Audit> auditList;
        try {
            auditList = dao.readByCriteria(conn, criteria);
        } finally {
            conn.close();
        }
        return auditList;
    }

    @Override
    public void update(Audit e) throws Exception {
        Connection conn = ConnectionManager.getInstance().getConnection();
        try {
            dao.update(conn, e);
            conn.commit();
            conn.close();
        } catch (Exception ex) {
            // Undoes the partial update before the connection is closed; the caller then sees the
            // same exception.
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
