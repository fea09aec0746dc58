/*
 * Each public call takes its own connection from the ConnectionManager singleton and passes it,
 * with a new CodigoEventoDAO, into the DAO method, so the class keeps no fields and its calls need
 * no set order. The read path closes that connection in a finally block and returns what the DAO
 * produced. Write paths commit once the DAO call returns, and on any exception roll back, close
 * and rethrow the same exception.
 */
package br.com.pelretra.amtremotomodel.model.service;

import br.com.pelretra.amtremotomodel.model.ConnectionManager;
import br.com.pelretra.amtremotomodel.model.base.service.BaseCodigoEventoService;
import br.com.pelretra.amtremotomodel.model.dao.CodigoEventoDAO;
import br.com.pelretra.amtremotomodel.model.entity.CodigoEvento;

import java.sql.Connection;
import java.util.List;
import java.util.Map;

/**
 * Service for CodigoEvento that only creates, updates, searches by criteria and deletes by event.
 * Writes commit or roll back on the connection they opened themselves.
 */
public class CodigoEventoService implements BaseCodigoEventoService {

    @Override
    public void create(CodigoEvento e) throws Exception {
        CodigoEventoDAO dao = new CodigoEventoDAO();
        Connection conn = ConnectionManager.getInstance().getConnection();

        try {
            // Commit comes only after the DAO insert returns, so an insert that throws is never
            // committed here.
            dao.create(conn, e);
            conn.commit();
            conn.close();
        } catch (Exception ex) {
            // Rollback has to run before close, because a closed JDBC connection can no longer
            // undo the pending insert.
            conn.rollback();
            conn.close();
            throw ex;
        }
    }

    @Override
    public CodigoEvento readByID(Long id) throws Exception {
        throw new UnsupportedOperationException("Not supported");
    }

    @Override
    public List<CodigoEvento> readByCriteria(Map<String, Object> criteria) throws Exception {

        // Stays null only when readByCriteria throws, and then the exception propagates instead of
        // a value being returned.
        List<CodigoEvento> codigoEventoList = null;
        Connection conn = ConnectionManager.getInstance().getConnection();
        CodigoEventoDAO dao = new CodigoEventoDAO();
        try {
            // The criteria map is passed to the DAO as given, and whatever list it returns is
            // handed back unchanged.
            codigoEventoList = dao.readByCriteria(conn, criteria);
        } finally {
            // This read path never calls commit or rollback; the finally block closes the
            // connection even when the query throws.
            conn.close();
        }

        return codigoEventoList;
    }

    @Override
    public void update(CodigoEvento e) throws Exception {

        Connection conn = ConnectionManager.getInstance().getConnection();

        try {
            CodigoEventoDAO dao = new CodigoEventoDAO();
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
        throw new UnsupportedOperationException("Not supported");
    }

    /**
     * Passes id, eventId and type to the DAO in that order, commits only when the delete returns,
     * and on failure rolls back, closes and rethrows.
     */
    public void deleteByEventIdAndType(Long id, int eventId, String type) throws Exception {
        Connection conn = ConnectionManager.getInstance().getConnection();

        try {
            new CodigoEventoDAO().deleteByEventIdAndType(conn, id, eventId, type);
            conn.commit();
            conn.close();
        } catch (Exception ex) {
            conn.rollback();
            conn.close();
            throw ex;
        }
    }
}
