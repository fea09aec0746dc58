/*
 * Runs create, read, update and delete of Wifi records through WifiDAO, each call on its own
 * connection from the ConnectionManager singleton. Writes commit on success; on any exception they
 * roll back, close the connection and rethrow the same exception. Reads close the connection in a
 * finally block and return the DAO's result only after that. No connection outlives a call, so the
 * methods need no set order.
 */
package br.com.pelretra.amtremotomodel.model.service;

import br.com.pelretra.amtremotomodel.model.ConnectionManager;
import br.com.pelretra.amtremotomodel.model.base.service.BaseWifiService;
import br.com.pelretra.amtremotomodel.model.dao.WifiDAO;
import br.com.pelretra.amtremotomodel.model.entity.Wifi;

import java.sql.Connection;
import java.util.List;
import java.util.Map;

/**
 * Configuracao Wi-Fi do painel.
 */
public class WifiService implements BaseWifiService {

    /**
     * One DAO for every call on this instance; it receives the connection per call instead of
     * holding one.
     */
    private final WifiDAO dao = new WifiDAO();

    @Override
    public void create(Wifi e) throws Exception {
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
    public Wifi readByID(Long id) throws Exception {
        // Leitura: a conexao so e fechada, sem commit.
        Connection conn = ConnectionManager.getInstance().getConnection();
        Wifi wifi;
        try {
            // If this throws, finally still closes the connection and the exception propagates, so
            // wifi is never returned unassigned.
            wifi = dao.readById(conn, id);
        } finally {
            conn.close();
        }
        return wifi;
    }

    @Override
    public List<Wifi> readByCriteria(Map<String, Object> criteria) throws Exception {
        Connection conn = ConnectionManager.getInstance().getConnection();
        List<Wifi> wifiList;
        try {
            wifiList = dao.readByCriteria(conn, criteria);
        } finally {
            conn.close();
        }
        return wifiList;
    }

    @Override
    public void update(Wifi e) throws Exception {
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
