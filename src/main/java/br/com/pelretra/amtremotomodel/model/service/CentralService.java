/*
 * Read-only service for Central records. Each read takes a new connection from the
 * ConnectionManager singleton, passes it to a new CentralDAO, and closes it in a finally block, so
 * the connection is released even when the DAO throws. Create, update and delete throw
 * UnsupportedOperationException.
 */
package br.com.pelretra.amtremotomodel.model.service;

import br.com.pelretra.amtremotomodel.model.ConnectionManager;
import br.com.pelretra.amtremotomodel.model.base.service.BaseCentralService;
import br.com.pelretra.amtremotomodel.model.dao.CentralDAO;
import br.com.pelretra.amtremotomodel.model.entity.Central;

import java.sql.Connection;
import java.util.List;
import java.util.Map;

public class CentralService implements BaseCentralService {

    @Override
    public void create(Central e) throws Exception {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public Central readByID(Long id) throws Exception {
        Central central = null;

        Connection conn = ConnectionManager.getInstance().getConnection();

        CentralDAO dao = new CentralDAO();

        try {
            // No commit or rollback is issued around this read, and whatever the DAO returns, null
            // included, goes back unchanged.
            central = dao.readById(conn, id);
        } finally {
            conn.close();
        }

        return central;
    }

    @Override
    public List<Central> readByCriteria(Map<String, Object> criteria) throws Exception {
        List<Central> centralList = null;

        Connection conn = ConnectionManager.getInstance().getConnection();

        CentralDAO dao = new CentralDAO();

        try {
            // The criteria map goes to the DAO unchanged, so its keys and value types are whatever
            // CentralDAO accepts.
            centralList = dao.readByCriteria(conn, criteria);
        } finally {
            conn.close();
        }

        return centralList;
    }

    @Override
    public void update(Central e) throws Exception {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void delete(Long id) throws Exception {
        throw new UnsupportedOperationException("Not supported yet.");
    }

}
