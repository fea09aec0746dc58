package br.com.pelretra.amtremotomodel.model.service;

import br.com.pelretra.amtremotomodel.model.ConnectionManager;
import br.com.pelretra.amtremotomodel.model.base.service.BaseMonitoramentoIPService;
import br.com.pelretra.amtremotomodel.model.dao.MonitoramentoIPDAO;
import br.com.pelretra.amtremotomodel.model.entity.MonitoramentoIP;

import java.sql.Connection;
import java.util.List;
import java.util.Map;

/**
 * Classe referente ao model MonitoramentoIP service
 */
public class MonitoramentoIPService implements BaseMonitoramentoIPService{
    
    /**
     * Insere o registro de MonitoramentoIP no banco de dados
     * @param e Uma instacia do MonitoramentoIP que sera inserido no banco de dados
     * @throws Exception Caso algum campo obrigatório não tenha sido preenchido ou o formato esteja incorreto
     */
    @Override
    public void create(MonitoramentoIP e) throws Exception {
        // Each write gets its own connection and ends it itself, so no two calls share a
        // transaction.
        Connection conn = ConnectionManager.getInstance().getConnection();
        try {

            MonitoramentoIPDAO dao = new MonitoramentoIPDAO();
            dao.create(conn, e);

            // Commit before close makes the insert permanent; a failing commit is caught and
            // rolled back.
            conn.commit();
            conn.close();

        } catch (Exception ex) {

            // The failed insert is undone before the connection is closed, then the same exception
            // is rethrown.
            conn.rollback();
            conn.close();
            throw ex;
        }
    }

    /**
     * Obtem o registro de MonitoramentoIP no banco de dados através do ID
     * @param id Id do registro que deve ser obtido
     * @return Instancia do MonitoramentoIP caso o registro exista
     * @throws Exception Erro de acesso a base de dados ou não possui o acesso necessário
     */
    @Override
    public MonitoramentoIP readByID(Long id) throws Exception {
        MonitoramentoIP monitoramentoIP = null;
        
        Connection conn = ConnectionManager.getInstance().getConnection();
        
        MonitoramentoIPDAO dao = new MonitoramentoIPDAO();
        
        // Read only; the connection is closed without commit or rollback, after the DAO has built
        // the entity.
        try {
            monitoramentoIP = dao.readById(conn, id);
        } finally {
            conn.close();
        }
        
        return monitoramentoIP;
        
    }

    /**
     * Obtem os registros do MonitoramentoIP a partir dos critérios passados por parametro
     * @param criteria Map que deve possuir a chave de alguma coluna da tabela MonitoramentoIP e o valor que deve ser usado para filtragem
     * @return Lista contendo todos os resultados da consulta ou vazia caso não existam resultados
     * @throws Exception Caso ocorra algum erro ao conectar com o banco de dados ou no formato passado no Map
     */
    @Override
    public List<MonitoramentoIP> readByCriteria(Map<String, Object> criteria) throws Exception {
        List<MonitoramentoIP> monitoramentoIPList = null;
        
        Connection conn = ConnectionManager.getInstance().getConnection();
        
        MonitoramentoIPDAO dao = new MonitoramentoIPDAO();
        
        // Criteria keys must name MonitoramentoIP columns; an empty map is handled by the DAO.
        try {
            monitoramentoIPList = dao.readByCriteria(conn, criteria);
        } finally {
            conn.close();
        }
        
        return monitoramentoIPList;
        
    }

    /**
    * Executa o Update com os valores atualizados no pojo. A chave primaria deste objeto
    * deve estar inicializada
    *
    * @param e - MonitoramentoIP que será atualizado
    * @throws Exception - Não é possivel realizar o update
    */
    @Override
    public void update(MonitoramentoIP e) throws Exception {
        Connection conn = ConnectionManager.getInstance().getConnection();
        try {
            MonitoramentoIPDAO dao = new MonitoramentoIPDAO();
            // The primary key must be set, since the row is found by it; commit and rollback
            // follow the same pattern as create.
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
    * @param id - Id referente do MonitoramentoIP
    * @throws Exception - Não possui previlegio para realizar a ação ou não foi possivel enviar
    * o comando delete para a base de dados
    */
    @Override
    public void delete(Long id) throws Exception {
        Connection conn = ConnectionManager.getInstance().getConnection();
        try {
            MonitoramentoIPDAO dao = new MonitoramentoIPDAO();
            // Delete by id is committed on success; on any exception it is rolled back, closed and
            // rethrown.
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
