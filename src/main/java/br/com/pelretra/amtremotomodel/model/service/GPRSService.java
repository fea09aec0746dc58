package br.com.pelretra.amtremotomodel.model.service;

import br.com.pelretra.amtremotomodel.model.ConnectionManager;
import br.com.pelretra.amtremotomodel.model.base.service.BaseGPRSService;
import br.com.pelretra.amtremotomodel.model.dao.GPRSDAO;
import br.com.pelretra.amtremotomodel.model.entity.GPRS;

import java.sql.Connection;
import java.util.List;
import java.util.Map;

/**
 * Classe referente ao model GPRS service
 */
public class GPRSService implements BaseGPRSService{
    
    /**
     * Insere o registro de GPRS no banco de dados
     * @param e Uma instacia do GPRS que sera inserido no banco de dados
     * @throws Exception Caso algum campo obrigatório não tenha sido preenchido ou o formato esteja incorreto
     */
    @Override
    public void create(GPRS e) throws Exception {
        // The connection is taken outside the try, so failing to obtain one throws before any
        // rollback is attempted.
        Connection conn = ConnectionManager.getInstance().getConnection();
        try {

            GPRSDAO dao = new GPRSDAO();
            dao.create(conn, e);

            // Commit precedes close so the new row persists; a failed commit falls into the catch
            // and is rolled back.
            conn.commit();
            conn.close();

        } catch (Exception ex) {

            // Partial work is undone before the connection is released, and the caught exception
            // is rethrown as is.
            conn.rollback();
            conn.close();
            throw ex;
        }
    }

    /**
     * Obtem o registro de GPRS no banco de dados através do ID
     * @param id Id do registro que deve ser obtido
     * @return Instancia do GPRS caso o registro exista
     * @throws Exception Erro de acesso a base de dados ou não possui o acesso necessário
     */
    @Override
    public GPRS readByID(Long id) throws Exception {
        GPRS gprs = null;
        
        Connection conn = ConnectionManager.getInstance().getConnection();
        
        GPRSDAO dao = new GPRSDAO();
        
        // Read only, with no transaction boundary; the connection is just closed afterwards.
        try {
            gprs = dao.readById(conn,id);
        } finally {
            conn.close();
        }
        
        return gprs;
    
    }

    /**
     * Obtem os registros do GPRS a partir dos critérios passados por parametro
     * @param criteria Map que deve possuir a chave de alguma coluna da tabela GPRS e o valor que deve ser usado para filtragem
     * @return Lista contendo todos os resultados da consulta ou vazia caso não existam resultados
     * @throws Exception Caso ocorra algum erro ao conectar com o banco de dados ou no formato passado no Map
     */
    @Override
    public List<GPRS> readByCriteria(Map<String, Object> criteria) throws Exception {
        List<GPRS> gprsList = null;

        Connection conn = ConnectionManager.getInstance().getConnection();              

        GPRSDAO dao = new GPRSDAO();
        
        // Criteria keys must be GPRS column names; the list comes back after the connection is
        // closed.
        try {
            gprsList = dao.readByCriteria(conn,criteria);
        } finally {
            conn.close();
        }

        return gprsList;
    }

    /**
    * Executa o Update com os valores atualizados no pojo. A chave primaria deste objeto
    * deve estar inicializada
    *
    * @param e - GPRS a qual será atualizado
    * @throws Exception - Não é possivel realizar o update
    */
    @Override
    public void update(GPRS e) throws Exception {
        Connection conn = ConnectionManager.getInstance().getConnection();
        try {

            GPRSDAO dao = new GPRSDAO();
            // The update matches the row by the entity's primary key, which must be initialised.
            dao.update(conn, e);

            conn.commit();
            conn.close();

        }catch (Exception ex) {

            conn.rollback();
            conn.close();
            throw ex;
        }
    }

    /**
    * Executa o delete pela PK do POJO
    *
    * @param id - Id referente do GPRS
    * @throws Exception - Não possui previlegio para realizar a ação ou não foi possivel enviar
    * o comando delete para a base de dados
    */
    @Override
    public void delete(Long id) throws Exception {
        Connection conn = ConnectionManager.getInstance().getConnection();
        try {

            GPRSDAO dao = new GPRSDAO();             
            // Delete commits on success; any exception rolls it back before rethrowing.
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
