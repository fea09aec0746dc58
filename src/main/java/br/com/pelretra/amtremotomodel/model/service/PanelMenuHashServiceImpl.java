/*
 * Creates, reads and updates panel menu hashes through one DAO built in the constructor and used
 * only through the generic BaseDAO contract. Each call opens its own connection and closes it
 * before returning. Writes commit on success or roll back on failure, reads only close, and delete
 * always throws UnsupportedOperationException.
 */
package br.com.pelretra.amtremotomodel.model.service;

import br.com.pelretra.amtremotomodel.dto.PanelMenuHash;
import br.com.pelretra.amtremotomodel.model.ConnectionManager;
import br.com.pelretra.amtremotomodel.model.base.BaseDAO;
import br.com.pelretra.amtremotomodel.model.base.service.PanelMenuHashService;
import br.com.pelretra.amtremotomodel.model.dao.PanelMenuHashDAO;

import java.sql.Connection;
import java.util.List;
import java.util.Map;

public class PanelMenuHashServiceImpl implements PanelMenuHashService {

    /**
     * Shared by every call on this instance. It is given a connection on each call rather than
     * keeping one.
     */
    private final BaseDAO<PanelMenuHash> panelMenuHashDao;

    public PanelMenuHashServiceImpl() {
        this.panelMenuHashDao = new PanelMenuHashDAO();
    }

    @Override
    public void create(PanelMenuHash panelMenuHash) throws Exception {
        Connection connection = ConnectionManager.getInstance().getConnection();
        try {
            // A failure in the insert or in the commit goes to the catch, which rolls back, closes
            // and rethrows the same exception.
            panelMenuHashDao.create(connection, panelMenuHash);
            connection.commit();
            connection.close();
        } catch (Exception exception) {
            connection.rollback();
            connection.close();
            throw exception;
        }
    }

    @Override
    public PanelMenuHash readByID(Long id) throws Exception {
        Connection connection = ConnectionManager.getInstance().getConnection();
        try {
            // The finally runs after this return, so the connection is closed whether the lookup
            // succeeds or throws.
            return panelMenuHashDao.readById(connection, id);
        } finally {
            connection.close();
        }
    }

    @Override
    public List<PanelMenuHash> readByCriteria(Map<String, Object> criteria) throws Exception {
        Connection connection = ConnectionManager.getInstance().getConnection();
        try {
            return panelMenuHashDao.readByCriteria(connection, criteria);
        } finally {
            connection.close();
        }
    }

    @Override
    public void update(PanelMenuHash panelMenuHash) throws Exception {
        Connection connection = ConnectionManager.getInstance().getConnection();
        try {
            // Same commit-or-rollback handling as create, applied to the update.
            panelMenuHashDao.update(connection, panelMenuHash);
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
        throw new UnsupportedOperationException("Not supported");
    }

}
