/*
 * Saves and loads ParticaoAtvDtv rows through ParticaoAtvDtvDAO, with one connection from
 * ConnectionManager per method call. Writes commit after the DAO succeeds; on any exception they
 * roll back, close the connection and rethrow. Reads close the connection in finally and then
 * return the DAO's result from a local variable.
 */
package br.com.pelretra.amtremotomodel.model.service;

import br.com.pelretra.amtremotomodel.model.ConnectionManager;
import br.com.pelretra.amtremotomodel.model.base.service.BaseParticaoAtvDtvService;
import br.com.pelretra.amtremotomodel.model.dao.ParticaoAtvDtvDAO;
import br.com.pelretra.amtremotomodel.model.entity.ParticaoAtvDtv;

import java.sql.Connection;
import java.util.List;
import java.util.Map;

/**
 * Ativacao e desativacao automatica das particoes.
 */
public class ParticaoAtvDtvService implements BaseParticaoAtvDtvService {

    /**
     * Shared by all calls of this service; the connection is passed in each time.
     */
    private final ParticaoAtvDtvDAO dao = new ParticaoAtvDtvDAO();

    @Override
    public void create(ParticaoAtvDtv e) throws Exception {
        Connection conn = ConnectionManager.getInstance().getConnection();
        try {
            dao.create(conn, e);
            conn.commit();
            // Closed only after commit returns; if commit throws, the catch below rolls back and
            // closes instead.
            conn.close();
        } catch (Exception ex) {
            conn.rollback();
            conn.close();
            throw ex;
        }
    }

    @Override
    public ParticaoAtvDtv readByID(Long id) throws Exception {
        // Leitura: a conexao so e fechada, sem commit.
        Connection conn = ConnectionManager.getInstance().getConnection();
        ParticaoAtvDtv particaoAtvDtv;
        try {
            // If the DAO throws, the variable stays unassigned, and the exception leaves after
            // finally closes the connection.
            particaoAtvDtv = dao.readById(conn, id);
        } finally {
            conn.close();
        }
        return particaoAtvDtv;
    }

    @Override
    public List<ParticaoAtvDtv> readByCriteria(Map<String, Object> criteria) throws Exception {
        Connection conn = ConnectionManager.getInstance().getConnection();
        List<ParticaoAtvDtv> particaoAtvDtvList;
        try {
            // Same pattern for a criteria search: the list is read, the connection is closed, and
            // then the list is returned.
            particaoAtvDtvList = dao.readByCriteria(conn, criteria);
        } finally {
            conn.close();
        }
        return particaoAtvDtvList;
    }

    @Override
    public void update(ParticaoAtvDtv e) throws Exception {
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
