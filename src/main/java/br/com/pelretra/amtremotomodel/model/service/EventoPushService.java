/*
 * Runs each push-event operation on its own connection from ConnectionManager, through a DAO
 * picked once in the constructor from the model number. Each method takes a connection, hands it
 * to that DAO and closes it before leaving. Writes commit on success and roll back on failure,
 * reads only close, and lookup by id is not offered.
 */
package br.com.pelretra.amtremotomodel.model.service;

import br.com.pelretra.amtremotomodel.model.ConnectionManager;
import br.com.pelretra.amtremotomodel.model.base.service.BaseEventoPushService;
import br.com.pelretra.amtremotomodel.model.dao.EventoPushDAO;
import br.com.pelretra.amtremotomodel.model.dao.PushEventsPermissionsDAO;
import br.com.pelretra.amtremotomodel.model.entity.EventoPush;

import java.sql.Connection;
import java.util.List;
import java.util.Map;

/**
 * Classe referente ao model EventoPush service
 */
public class EventoPushService implements BaseEventoPushService {

    /**
     * Compared with the constructor's long argument: 17 (0x11) selects PushEventsPermissionsDAO,
     * and any other value selects EventoPushDAO.
     */
    public static final int AMT_9000 = 0x11;
    /**
     * Set only in the constructor, so an instance keeps the same DAO for every call.
     */
    final EventoPushDAO dao;

    public EventoPushService(long model) {
        if (model == AMT_9000) {
            dao = new PushEventsPermissionsDAO();
        } else {
            dao = new EventoPushDAO();
        }
    }

    @Override
    public void create(EventoPush eventoPush) throws Exception {
        Connection connection = ConnectionManager.getInstance().getConnection();
        try {
            // The DAO call and the commit share one try, so a failure in either reaches the catch.
            // The catch rolls back, closes and rethrows the same exception.
            dao.create(connection, eventoPush);
            connection.commit();
            connection.close();
        } catch (Exception exception) {
            connection.rollback();
            connection.close();
            throw exception;
        }
    }

    @Override
    public EventoPush readByID(Long id) throws Exception {
        // Throws for every id, null included.
        throw new UnsupportedOperationException("Not supported");
    }

    @Override
    public List<EventoPush> readByCriteria(Map<String, Object> criteria) throws Exception {
        List<EventoPush> eventoPushList = null;
        
        Connection conn = ConnectionManager
                .getInstance().getConnection();
        try {
            // No commit is needed here. The finally closes the connection whether the DAO returns
            // or throws, and the DAO's result is returned as it came back.
            eventoPushList = dao.readByCriteria(conn, criteria);
        } finally {
            conn.close();
        }
        
        return eventoPushList;
    }

    @Override
    public void update(EventoPush e) throws Exception {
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
    
    /**
     * Remove os registros do evento push do cliente passado por parâmetro
     * que possuem o eventId igual ao parâmetro passado
     * @param clientId Id do cliente cujo campo deve ser filtrado
     * @param eventId Id do evento que deve ser removido
     * @throws Exception Caso ocorra algum erro de conexão com o banco de dados
     */
    public void deleteByClientAndEventId(Long clientId, int eventId) throws Exception {
        Connection conn = ConnectionManager.getInstance().getConnection();
        try {
            // Both keys go to the DAO chosen at construction, with the same commit-or-rollback
            // handling as create.
            dao.deleteByClientAndEventId(conn,clientId, eventId);
            conn.commit();
            conn.close();
        } catch (Exception ex) {
            conn.rollback();
            conn.close();
            throw ex;
        }
    }

}
