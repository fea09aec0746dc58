/*
 * Manages client groups and their client membership through one ClientGroupDao, which is created
 * in the constructor and shared by every call, with a new connection from the ConnectionManager
 * singleton for each call. Each write delegates to the DAO, commits, and closes the connection. If
 * the DAO call or the commit throws, the write rolls back, closes, and rethrows the same
 * exception, so the caller sees the original failure. Reads close their connection in a finally
 * block and issue no commit.
 */
package br.com.pelretra.amtremotomodel.model.service;

import br.com.pelretra.amtremotomodel.model.ConnectionManager;
import br.com.pelretra.amtremotomodel.model.base.service.BaseGroupService;
import br.com.pelretra.amtremotomodel.model.dao.ClientGroupDao;
import br.com.pelretra.amtremotomodel.model.entity.ClientGroup;

import java.sql.Connection;
import java.util.List;
import java.util.Map;

public class ClientGroupService implements BaseGroupService {

    /**
     * The connection is passed to the DAO on each call rather than stored here, so this single
     * instance serves every method.
     */
    final ClientGroupDao dao;

    public ClientGroupService() {
        dao = new ClientGroupDao();
    }

    @Override
    public void create(ClientGroup clientGroup) throws Exception {

        Connection conn = ConnectionManager.getInstance().getConnection();

        try {

            dao.create(conn, clientGroup);

            // Commit has to come before close; the rollback in the catch undoes only work that has
            // not been committed yet.
            conn.commit();

            conn.close();

        } catch (Exception ex) {

            // Rollback runs before close, so the failed change is undone explicitly instead of
            // being left to whatever the driver does on close.
            conn.rollback();
            conn.close();

            throw (ex);

        }
    }

    @Override
    public ClientGroup readByID(Long id) throws Exception {
        return null;
    }

    @Override
    public List<ClientGroup> readByCriteria(Map<String, Object> criteria) throws Exception {
        List<ClientGroup> clientGroupList = null;

        Connection conn = ConnectionManager.getInstance().getConnection();
        try {
            clientGroupList = dao.readByCriteria(conn, criteria);
        } finally {
            conn.close();
        }

        return clientGroupList;
    }

    @Override
    public void update(ClientGroup grupo) throws Exception {

        Connection conn = ConnectionManager.getInstance().getConnection();

        try {

            dao.update(conn, grupo);

            conn.commit();

            conn.close();

        } catch (Exception ex) {

            conn.rollback();
            conn.close();

            throw (ex);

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

            throw (ex);

        }
    }

    @Override
    public void createGroupAndClient(Long idGroup, Long idClient) throws Exception {
        Connection conn = ConnectionManager.getInstance().getConnection();

        try {

            // Adding the client to the group runs in its own transaction and follows the same
            // commit or rollback pattern as the other writes.
            dao.createGroupAndClient(conn, idGroup, idClient);
            conn.commit();
            conn.close();

        } catch (Exception ex) {

            conn.rollback();
            conn.close();

            throw (ex);

        }
    }

    @Override
    public void removeClientFromGroup(Long idGroup, Long idClient) throws Exception {
        Connection conn = ConnectionManager.getInstance().getConnection();

        try {

            // The membership removal is committed, or rolled back on failure, on its own.
            dao.removeCustomerFromGroupList(conn, idGroup, idClient);
            conn.commit();
            conn.close();

        } catch (Exception ex) {

            conn.rollback();
            conn.close();

            throw (ex);

        }
    }

    @Override
    public List<ClientGroup> readByCriteriaClientsGroup(Long id) throws Exception {
        Connection conn = ConnectionManager.getInstance().getConnection();

        List<ClientGroup> groupClientList;
        try {
            // id is passed through to the DAO's client-group query, and the result is returned as
            // the DAO gives it.
            groupClientList = dao.readByCriteriaClientGroup(conn, id);
        } finally {
            conn.close();
        }

        return groupClientList;
    }
}
