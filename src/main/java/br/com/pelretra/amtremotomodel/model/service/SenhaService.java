/*
 * Runs create, read, update and delete of Senha records and two user-name lookups, with the DAO
 * chosen once, at construction, from the panel model code. Each call opens its own connection from
 * the ConnectionManager singleton. Writes commit on success, and on failure roll back, close and
 * rethrow. Reads and lookups close the connection in a finally block whether the DAO returns or
 * throws. getUserName goes through the chosen DAO, while getAllUsersName builds its own
 * Senha9000DAO on each call, whatever the model.
 */
package br.com.pelretra.amtremotomodel.model.service;

import br.com.pelretra.amtremotomodel.model.ConnectionManager;
import br.com.pelretra.amtremotomodel.model.base.service.BaseSenhaService;
import br.com.pelretra.amtremotomodel.model.dao.Senha9000DAO;
import br.com.pelretra.amtremotomodel.model.dao.SenhaDAO;
import br.com.pelretra.amtremotomodel.model.entity.Senha;

import java.sql.Connection;
import java.util.List;
import java.util.Map;

/**
 * Senhas (usuarios) do painel. Um model 0x11 (AMT 9000) usa Senha9000DAO.
 */
public class SenhaService implements BaseSenhaService {

    /**
     * Compared with the constructor's long argument: only 0x11 picks Senha9000DAO, and every other
     * value picks SenhaDAO.
     */
    public static final int AMT_9000 = 0x11;

    /**
     * Fixed at construction. Senha9000DAO is assigned to this SenhaDAO field, so calls below
     * dispatch to the version that was chosen.
     */
    final SenhaDAO dao;

    public SenhaService(long model) {
        if (model == AMT_9000) {
            dao = new Senha9000DAO();
        } else {
            dao = new SenhaDAO();
        }
    }

    @Override
    public void create(Senha e) throws Exception {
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
    public Senha readByID(Long id) throws Exception {
        // Leitura: a conexao so e fechada, sem commit.
        Connection conn = ConnectionManager.getInstance().getConnection();
        try {
            return dao.readById(conn, id);
        } finally {
            conn.close();
        }
    }

    @Override
    public List<Senha> readByCriteria(Map<String, Object> criteria) throws Exception {
        Connection conn = ConnectionManager.getInstance().getConnection();
        try {
            return dao.readByCriteria(conn, criteria);
        } finally {
            conn.close();
        }
    }

    @Override
    public void update(Senha e) throws Exception {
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
     * Nome do usuario userId do cliente, ou "" quando nao ha registro.
     */
    public String getUserName(int userId, Long clientId) throws Exception {
        Connection conn = ConnectionManager.getInstance().getConnection();
        try {
            // Goes through the DAO picked in the constructor, so which lookup runs follows the
            // model given at construction.
            return dao.getUserName(conn, userId, clientId);
        } finally {
            conn.close();
        }
    }

    /**
     * Nomes de todos os usuarios do cliente, por id_senha.
     */
    public Map<Integer, String> getAllUsersName(Long clientId) throws Exception {
        Connection conn = ConnectionManager.getInstance().getConnection();
        try {
            // Reads through a fresh Senha9000DAO rather than the field, so this lookup is the same
            // for every model code.
            return new Senha9000DAO().readUsersNamesByClient(conn, clientId);
        } finally {
            conn.close();
        }
    }
}
