/*
 * Runs create, read, update and delete of Partition records through PartitionDao, each call on its
 * own connection from the ConnectionManager singleton. Writes commit on success; on any exception
 * they roll back, close the connection and rethrow the same exception, so the caller sees the
 * DAO's error. Reads close the connection in a finally block whether the DAO returns or throws. No
 * connection is kept between calls, so the methods need no set order.
 */
package br.com.pelretra.amtremotomodel.model.service;

import br.com.pelretra.amtremotomodel.model.ConnectionManager;
import br.com.pelretra.amtremotomodel.model.base.service.BasePartitionService;
import br.com.pelretra.amtremotomodel.model.dao.PartitionDao;
import br.com.pelretra.amtremotomodel.model.entity.Partition;

import java.sql.Connection;
import java.util.List;
import java.util.Map;

/**
 * Nomes das particoes dos clientes.
 */
public class PartitionService implements BasePartitionService {

    /**
     * One DAO for the life of the service; it keeps no connection and gets one as an argument on
     * each call.
     */
    private final PartitionDao dao = new PartitionDao();

    @Override
    public void create(Partition e) throws Exception {
        Connection conn = ConnectionManager.getInstance().getConnection();
        try {
            dao.create(conn, e);
            conn.commit();
            conn.close();
        } catch (Exception ex) {
            // Undoes whatever the DAO wrote before failing, then closes and rethrows the exception
            // unchanged so the failure is not hidden.
            conn.rollback();
            conn.close();
            throw ex;
        }
    }

    @Override
    public Partition readByID(Long id) throws Exception {
        // Leitura: a conexao so e fechada, sem commit.
        Connection conn = ConnectionManager.getInstance().getConnection();
        try {
            return dao.readById(conn, id);
        } finally {
            conn.close();
        }
    }

    @Override
    public List<Partition> readByCriteria(Map<String, Object> criteria) throws Exception {
        Connection conn = ConnectionManager.getInstance().getConnection();
        try {
            return dao.readByCriteria(conn, criteria);
        } finally {
            conn.close();
        }
    }

    @Override
    public void update(Partition e) throws Exception {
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
