/*
 * Runs each MensagemDAO call on a fresh connection from ConnectionManager. The three writes commit
 * on success; on any exception they roll back, close and rethrow. readByID, readByCriteria and
 * getMessage only read, and they close the connection in finally without a commit. getMessage
 * passes index, type and client id straight to the DAO and returns its text.
 */
package br.com.pelretra.amtremotomodel.model.service;

import br.com.pelretra.amtremotomodel.model.ConnectionManager;
import br.com.pelretra.amtremotomodel.model.base.service.BaseMensagemService;
import br.com.pelretra.amtremotomodel.model.dao.MensagemDAO;
import br.com.pelretra.amtremotomodel.model.entity.Mensagem;

import java.sql.Connection;
import java.util.List;
import java.util.Map;

/**
 * Mensagens (nomes) do painel. readByID recebe o id do cliente.
 */
public class MensagemService implements BaseMensagemService {

    private final MensagemDAO dao = new MensagemDAO();

    @Override
    public void create(Mensagem e) throws Exception {
        // Taken before the try, so a failure to connect skips both rollback and close.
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
    public Mensagem readByID(Long id) throws Exception {
        // Leitura: a conexao so e fechada, sem commit.
        Connection conn = ConnectionManager.getInstance().getConnection();
        try {
            // Closed in finally once the DAO result is ready, so the caller receives the Mensagem
            // with the connection already closed.
            return dao.readById(conn, id);
        } finally {
            conn.close();
        }
    }

    @Override
    public List<Mensagem> readByCriteria(Map<String, Object> criteria) throws Exception {
        Connection conn = ConnectionManager.getInstance().getConnection();
        try {
            return dao.readByCriteria(conn, criteria);
        } finally {
            conn.close();
        }
    }

    @Override
    public void update(Mensagem e) throws Exception {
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
            // Rollback before close discards whatever the delete changed; the caller then gets the
            // same exception.
            conn.rollback();
            conn.close();
            throw ex;
        }
    }

    /**
     * Texto da mensagem do elemento index, do tipo type (Mensagem.Type), do cliente; "" quando nao ha.
     */
    public String getMessage(int index, int type, Long clientId) throws Exception {
        Connection conn = ConnectionManager.getInstance().getConnection();
        try {
            // No commit here, because the lookup only reads; finally closes the connection whether
            // the DAO returns text or throws.
            return dao.getMessage(conn, index, type, clientId);
        } finally {
            conn.close();
        }
    }
}
