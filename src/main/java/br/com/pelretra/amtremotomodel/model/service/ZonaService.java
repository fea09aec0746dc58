/*
 * Runs create, read, update and delete of Zona records plus two zone-name lookups, with the DAO
 * chosen once in the constructor by a boolean flag. Each call opens its own connection from the
 * ConnectionManager singleton. Writes commit on success, and on failure roll back, close and
 * rethrow. Reads and lookups close the connection in a finally block whether the DAO returns or
 * throws. Unlike the services keyed on a model code, callers here turn the model into the flag
 * themselves.
 */
package br.com.pelretra.amtremotomodel.model.service;

import br.com.pelretra.amtremotomodel.model.ConnectionManager;
import br.com.pelretra.amtremotomodel.model.base.service.BaseZonaService;
import br.com.pelretra.amtremotomodel.model.dao.ZonaDAO;
import br.com.pelretra.amtremotomodel.model.dao.ZoneDAO9000;
import br.com.pelretra.amtremotomodel.model.entity.Zona;

import java.sql.Connection;
import java.util.List;
import java.util.Map;

/**
 * Zonas (setores) do cliente. O construtor com is9000 verdadeiro usa ZoneDAO9000.
 */
public class ZonaService implements BaseZonaService {

    /**
     * Fixed at construction. ZoneDAO9000 is assigned to this ZonaDAO field, so getZoneName and
     * readSectorsNamesByClient run in whichever version was chosen.
     */
    final ZonaDAO dao;

    /**
     * The no-argument form gives the plain ZonaDAO, the same as passing false.
     */
    public ZonaService() {
        this(false);
    }

    public ZonaService(boolean is9000) {
        if (is9000) {
            dao = new ZoneDAO9000();
        } else {
            dao = new ZonaDAO();
        }
    }

    @Override
    public void create(Zona e) throws Exception {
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
    public Zona readByID(Long id) throws Exception {
        // Leitura: a conexao so e fechada, sem commit.
        Connection conn = ConnectionManager.getInstance().getConnection();
        try {
            return dao.readById(conn, id);
        } finally {
            conn.close();
        }
    }

    @Override
    public List<Zona> readByCriteria(Map<String, Object> criteria) throws Exception {
        Connection conn = ConnectionManager.getInstance().getConnection();
        try {
            return dao.readByCriteria(conn, criteria);
        } finally {
            conn.close();
        }
    }

    @Override
    public void update(Zona e) throws Exception {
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
     * Nome da zona zoneId do cliente, ou "" quando nao ha registro.
     */
    public String getZoneName(int zoneId, Long clientId) throws Exception {
        // Opens one connection per lookup, so naming many zones this way opens one per zone, while
        // getAllSectorsNames gets all of the client's names in a single call.
        Connection conn = ConnectionManager.getInstance().getConnection();
        try {
            return dao.getZoneName(conn, zoneId, clientId);
        } finally {
            conn.close();
        }
    }

    /**
     * Nomes de todas as zonas do cliente, por id_zona.
     */
    public Map<Integer, String> getAllSectorsNames(Long clientId) throws Exception {
        Connection conn = ConnectionManager.getInstance().getConnection();
        try {
            // Uses the constructor's DAO, so this lookup follows the is9000 flag chosen when the
            // service was built.
            return dao.readSectorsNamesByClient(conn, clientId);
        } finally {
            conn.close();
        }
    }
}
