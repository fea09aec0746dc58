/*
 * Runs each Cliente operation on its own database connection, taken from the ConnectionManager
 * singleton and handed to one shared ClienteDAO. Write operations commit on success. On any
 * exception they roll back, close the connection and rethrow the same exception. Read operations
 * only close the connection in a finally block, so the caller gets either the DAO's result or its
 * exception, and no connection outlives the call that opened it.
 */
package br.com.pelretra.amtremotomodel.model.service;

import br.com.pelretra.amtremotomodel.model.ConnectionManager;
import br.com.pelretra.amtremotomodel.model.base.service.BaseClienteService;
import br.com.pelretra.amtremotomodel.model.dao.ClienteDAO;
import br.com.pelretra.amtremotomodel.model.entity.Cliente;

import java.sql.Connection;
import java.util.List;
import java.util.Map;

public class ClienteService implements BaseClienteService{
    
    /**
     * One DAO instance serves every call, and each call passes in its own connection.
     */
    private final ClienteDAO dao = new ClienteDAO();

    @Override
    public void create(Cliente e) throws Exception {
        Connection conn = ConnectionManager.getInstance().getConnection();
        try {
            dao.create(conn, e);
            conn.commit();
            conn.close();
        } catch (Exception ex) {
            // Rolling back before closing discards whatever the DAO wrote before it failed. The
            // caught exception is then rethrown unchanged.
            conn.rollback();
            conn.close();
            throw ex;
        }
    }
    
    @Override
    public Cliente readByID(Long id) throws Exception {
        // Whatever the DAO returns is returned as is, including null. An exception from the DAO
        // propagates after the finally block closes the connection.
        Cliente cliente = null;
        Connection conn = ConnectionManager.getInstance().getConnection();
        
        try {
            cliente = this.dao.readById(conn, id);
        } finally {
            conn.close();
        }
        
        return cliente;
    }
    
    @Override
    public List<Cliente> readByCriteria(Map<String, Object> criteria) throws Exception {
        List<Cliente> clienteList = null;
        Connection conn = ConnectionManager.getInstance().getConnection();
        
        try {
            // The criteria map goes to the DAO untouched, so the meaning of its keys is decided
            // there.
            clienteList = this.dao.readByCriteria(conn, criteria);
        } finally {
            conn.close();
        }
        
        return clienteList;
    }
    
    @Override
    public void update(Cliente e) throws Exception {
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
    
    @Override
    public List<Cliente> getClientsRelatedToClientGroupsById(Long id) throws Exception {
        Connection conn = ConnectionManager.getInstance().getConnection();
        List<Cliente> clientsGroupList;
        try {
            clientsGroupList = dao.getClientsRelatedToClientGroupsById(conn, id);
        } finally {
            conn.close();
        }
        return clientsGroupList;
    }

    @Override
    public void updateIpReceiverForAll(Long id) throws Exception {
        Connection conn = ConnectionManager.getInstance().getConnection();
        try{
            // The id is passed straight to the DAO's bulk update, with the same commit-or-rollback
            // handling as create.
            dao.updateIpReceiverForAll(conn,id);
            conn.commit();
            conn.close();
        }catch (Exception e){
            conn.rollback();
            conn.close();
            throw e;
        }
    }
}
