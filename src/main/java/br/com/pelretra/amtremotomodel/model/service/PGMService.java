package br.com.pelretra.amtremotomodel.model.service;

import br.com.pelretra.amtremotomodel.model.ConnectionManager;
import br.com.pelretra.amtremotomodel.model.base.service.BasePGMService;
import br.com.pelretra.amtremotomodel.model.dao.PGMDAO;
import br.com.pelretra.amtremotomodel.model.dao.Pgm9000Dao;
import br.com.pelretra.amtremotomodel.model.entity.PGM;

import java.sql.Connection;
import java.util.List;
import java.util.Map;

/**
 * Classe referente ao model PGM service
 */
public class PGMService implements BasePGMService {

    /**
     * A model code of 0x11 (17) selects Pgm9000Dao in the constructor.
     */
    public static final int AMT_9000 = 0x11;
    /**
     * Chosen once and final, so every call on this instance uses the same model's DAO.
     */
    final PGMDAO dao;

    public PGMService(long model) {
        // The long model is widened and compared with the constant; any other value, including 0,
        // uses PGMDAO.
        if (model == AMT_9000) {
            dao = new Pgm9000Dao();
        } else {
            dao = new PGMDAO();
        }

    }

    /**
     * Insere o registro de PGM no banco de dados
     *
     * @param e Uma instacia do PGM que sera inserido no banco de dados
     * @throws Exception Caso algum campo obrigatório não tenha sido preenchido
     * ou o formato esteja incorreto
     */
    @Override
    public void create(PGM e) throws Exception {
        Connection conn = ConnectionManager.getInstance().getConnection();
        try {

            // The insert goes through the model-specific DAO and is committed alone; on failure it
            // is rolled back, closed and rethrown.
            dao.create(conn, e);

            conn.commit();
            conn.close();

        } catch (Exception ex) {

            conn.rollback();
            conn.close();
            throw ex;
        }
    }

    /**
     * Obtem o registro de PGM no banco de dados através do ID
     *
     * @param id Id do registro que deve ser obtido
     * @return Instancia do PGM caso o registro exista
     * @throws Exception Erro de acesso a base de dados ou não possui o acesso
     * necessário
     */
    @Override
    public PGM readByID(Long id) throws Exception {
        PGM pgm = null;

        Connection conn = ConnectionManager.getInstance().getConnection();

        // Read only; the connection is only closed, with no transaction ended explicitly.
        try {
            pgm = dao.readById(conn,id);
        } finally {
            conn.close();
        }

        return pgm;
    }

    /**
     * Obtem os registros do PGM a partir dos critérios passados por parametro
     *
     * @param criteria Map que deve possuir a chave de alguma coluna da tabela PGM e o valor que deve ser usado para filtragem
     * @return Lista contendo todos os resultados da consulta ou vazia caso não
     * existam resultados
     * @throws Exception Caso ocorra algum erro ao conectar com o banco de dados
     * ou no formato passado no Map
     */
    @Override
    public List<PGM> readByCriteria(Map<String, Object> criteria) throws Exception {
        List<PGM> pgmList = null;

        Connection conn = ConnectionManager.getInstance().getConnection();

        // Criteria keys must name PGM columns as understood by the selected DAO.
        try {
            pgmList = dao.readByCriteria(conn, criteria);
        } finally {
            conn.close();
        }

        return pgmList;
    }

    /**
     * Executa o Update com os valores atualizados no pojo. A chave primaria
     * deste objeto deve estar inicializada
     *
     * @param e - PGM que será atualizado
     * @throws Exception - Não é possivel realizar o update
     */
    @Override
    public void update(PGM e) throws Exception {
        Connection conn = ConnectionManager.getInstance().getConnection();
        try {

            // The primary key must be set; the update is committed, or rolled back and rethrown on
            // failure.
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
     * @param id - Id referente do PGM
     * @throws Exception - Não possui previlegio para realizar a ação ou não foi
     * possivel enviar o comando delete para a base de dados
     */
    @Override
    public void delete(Long id) throws Exception {
        Connection conn = ConnectionManager.getInstance().getConnection();
        try {

            // Delete by id commits on success; any exception triggers rollback before the
            // connection is closed.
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
     * dado o id da PGM, deve buscar o nome referente
     * @param pgmId o id referente ao pgm desejado
     * @param clientId o id do cliente ao qual a PGM pertence
     * @return a descrição (nome da PGM)
     * @throws Exception Caso ocorra algum erro ao conectar com o banco de dados
     */
    public String getPgmName(int pgmId, Long clientId) throws Exception {
        Connection conn = ConnectionManager.getInstance().getConnection();
        // The PGM id is only meaningful together with the client it belongs to, so both are passed
        // to the lookup.
        String name;
        try {
            name = dao.getPgmName(conn, pgmId, clientId);
        } finally {
            conn.close();
        }
        return name;
    }
}
