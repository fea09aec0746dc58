/*
 * Stores and reads IP cameras through a new IpCameraDao in each call, on a connection from
 * ConnectionManager that is closed before the method ends. create and update commit on success,
 * and on failure they roll back and rethrow. readByCriteria only reads, while readByID and delete
 * always throw UnsupportedOperationException.
 */
package br.com.pelretra.amtremotomodel.model.service;

import br.com.pelretra.amtremotomodel.model.ConnectionManager;
import br.com.pelretra.amtremotomodel.model.base.service.BaseIpCameraService;
import br.com.pelretra.amtremotomodel.model.dao.IpCameraDao;
import br.com.pelretra.amtremotomodel.model.entity.IpCamera;

import java.sql.Connection;
import java.util.List;
import java.util.Map;

public class IpCameraService implements BaseIpCameraService {

    @Override
    public void create(IpCamera ipCamera) throws Exception {
        Connection connection = ConnectionManager.getInstance().getConnection();
        try {
            IpCameraDao ipCameraDao = new IpCameraDao();
            // The insert and the commit sit in one try, so a failed commit is rolled back just
            // like a failed insert.
            ipCameraDao.create(connection, ipCamera);
            connection.commit();
            connection.close();
        } catch(Exception exception) {
            connection.rollback();
            connection.close();
            throw exception;
        }
    }

    @Override
    public IpCamera readByID(Long id) throws Exception {
        throw new UnsupportedOperationException("Not supported yet."); 
    }

    @Override
    public List<IpCamera> readByCriteria(Map<String, Object> criteria) throws Exception {
        IpCameraDao ipCameraDao = new IpCameraDao();
        Connection connection = ConnectionManager.getInstance().getConnection();
        try {
            // Returning from inside the try still runs the finally, so the connection is closed
            // after the list is produced and also when the DAO throws.
            return ipCameraDao.readByCriteria(connection, criteria);
        } finally {
            connection.close();
        }
    }

    @Override
    public void update(IpCamera ipCamera) throws Exception {
        Connection connection = ConnectionManager.getInstance().getConnection();
        try {
            IpCameraDao ipCameraDao = new IpCameraDao();
            // Same flow as create: the caller sees the original exception after rollback and
            // close.
            ipCameraDao.update(connection, ipCamera);
            connection.commit();
            connection.close();
        } catch (Exception exception) {
            connection.rollback();
            connection.close();
            throw exception;
        }
    }

    @Override
    public void delete(Long id) throws Exception {
        throw new UnsupportedOperationException("Not supported yet."); 
    }

}
