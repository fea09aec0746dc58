package br.com.pelretra.amtremotomodel.model.service;

import br.com.pelretra.amtremotomodel.model.ConnectionManager;
import br.com.pelretra.amtremotomodel.model.base.service.BaseEthernetService;
import br.com.pelretra.amtremotomodel.model.dao.EthernetDAO;
import br.com.pelretra.amtremotomodel.model.entity.Ethernet;

import java.sql.Connection;
import java.util.List;
import java.util.Map;

/**
 * Classe referente ao model Ethernet service
 */
public class EthernetService implements BaseEthernetService{
    
    /**
     * Insere o registro de Ethernet no banco de dados
     * @param e Uma instacia do Ethernet que sera inserido no banco de dados
     * @throws Exception Caso algum campo obrigatório não tenha sido preenchido ou o formato esteja incorreto
     */
    @Override
    public void create(Ethernet e) throws Exception {
        // Each write takes its own connection and ends it with commit or rollback plus close, so
        // separate calls never share a transaction.
        Connection conn = ConnectionManager.getInstance().getConnection();
        try {

            EthernetDAO dao = new EthernetDAO();
            dao.create(conn, e);

            // Committing before close keeps the insert; if the commit itself fails, the catch
            // below rolls back.
            conn.commit();
            conn.close();

        } catch (Exception ex) {

            // Rollback comes first so nothing from the failed insert persists, then the original
            // exception is rethrown.
            conn.rollback();
            conn.close();
            throw ex;
        }
    }

    /**
     * Obtem o registro de Ethernet no banco de dados através do ID
     * @param id Id do registro que deve ser obtido
     * @return Instancia do Ethernet caso o registro exista
     * @throws Exception Erro de acesso a base de dados ou não possui o acesso necessário
     */
    @Override
    public Ethernet readByID(Long id) throws Exception {
        Ethernet comunicacao = null;
        
        Connection conn = ConnectionManager.getInstance().getConnection();
        
        EthernetDAO dao = new EthernetDAO();
        
        // Read only; no transaction is ended explicitly, the connection is simply closed.
        try {
            comunicacao = dao.readById(conn,id);
        } catch (Exception ex) {
            conn.close();
            throw ex;
        }
        
        conn.close();
        
        return comunicacao;
        
    }

    /**
     * Obtem os registros do Ethernet a partir dos critérios passados por parametro
     * @param criteria Map que deve possuir a chave de alguma coluna da tabela Ethernet e o valor que deve ser usado para filtragem
     * @return Lista contendo todos os resultados da consulta ou vazia caso não existam resultados
     * @throws Exception Caso ocorra algum erro ao conectar com o banco de dados ou no formato passado no Map
     */
    @Override
    public List<Ethernet> readByCriteria(Map<String, Object> criteria) throws Exception {
        List<Ethernet> comunicacaoList = null;
        
        Connection conn = ConnectionManager.getInstance().getConnection();
        
        EthernetDAO dao = new EthernetDAO();
        
        // Criteria keys must name Ethernet columns; how an empty map is treated is left to the
        // DAO.
        try {
            comunicacaoList = dao.readByCriteria(conn,criteria);
        } catch (Exception ex) {
            conn.close();
            throw ex;
        }
        
        conn.close();
        
        return comunicacaoList;
        
    }

    /**
    * Executa o Update com os valores atualizados no pojo. A chave primaria deste objeto
    * deve estar inicializada
    *
    * @param e - Ethernet a qual será atualizado
    * @throws Exception - Não é possivel realizar o update
    */
    @Override
    public void update(Ethernet e) throws Exception {
        Connection conn = ConnectionManager.getInstance().getConnection();
        try {
            EthernetDAO dao = new EthernetDAO();
            // The entity's primary key must be set, since the update targets the row by it.
            dao.update(conn, e);
            conn.commit();
            conn.close();
        } catch (Exception ex) {
            conn.rollback();
            conn.close();
            throw ex;
        }
    }

    /**
    * Executa o delete pela PK do POJO
    *
    * @param id - Id referente da Ethernet
    * @throws Exception - Não possui previlegio para realizar a ação ou não foi possivel enviar
    * o comando delete para a base de dados
    */
    @Override
    public void delete(Long id) throws Exception {
        Connection conn = ConnectionManager.getInstance().getConnection();
        try {
            EthernetDAO dao = new EthernetDAO();
            // Delete by id is committed on success and rolled back on any exception before
            // rethrowing.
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
