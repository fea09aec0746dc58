package br.com.pelretra.amtremotomodel.model.service;

import br.com.pelretra.amtremotomodel.model.ConnectionManager;
import br.com.pelretra.amtremotomodel.model.base.service.BaseDispositivosSemFioService;
import br.com.pelretra.amtremotomodel.model.dao.DispositivosSemFioDAO;
import br.com.pelretra.amtremotomodel.model.entity.Cliente;
import br.com.pelretra.amtremotomodel.model.entity.DispositivosSemFio;

import java.sql.Connection;
import java.util.List;
import java.util.Map;

/**
 * Classe referente ao model DispositivosSemFio
 */
public class DispositivosSemFioService implements BaseDispositivosSemFioService{
    
    /**
     * No state is held; every method builds its own DAO and connection, so an instance carries
     * nothing between calls.
     */
    public DispositivosSemFioService(){
        
    }
    
    /**
     * Insere o registro de DispositivosSemFio no banco de dados
     * @param e Uma instacia do DispositivosSemFio que sera inserido no banco de dados
     * @throws Exception Caso algum campo obrigatório não tenha sido preenchido ou o formato esteja incorreto
     */
    @Override
    public void create(DispositivosSemFio e) throws Exception {
        // The connection is obtained before the try, so a failure to get one propagates directly
        // with nothing to roll back.
        Connection conn = ConnectionManager.getInstance().getConnection();
        try {
            DispositivosSemFioDAO dispositivosSemFioDAO = new DispositivosSemFioDAO();
            dispositivosSemFioDAO.create(conn, e);
            // Commit runs before close so the insert is made permanent while the connection is
            // still open.
            conn.commit();
            conn.close();
        } catch (Exception ex) {
            // Any failure in the DAO call or in the commit undoes the partial write before the
            // connection is closed.
            conn.rollback();
            conn.close();
            // The original exception is rethrown unchanged, so callers see the DAO's own error.
            throw ex;
        }
    }

    /**
     * Obtem o registro de DispositivosSemFio no banco de dados através do ID
     * @param id Id do registro que deve ser obtido
     * @return Instancia do DispositivosSemFio caso o registro exista
     * @throws Exception Erro de acesso a base de dados ou não possui o acesso necessário
     */
    @Override
    public DispositivosSemFio readByID(Long id) throws Exception {
        DispositivosSemFio dispositivos = null;
        
        // Read only: no commit or rollback, the connection is just closed after the query.
        Connection conn = ConnectionManager.getInstance().getConnection();
        
        try {
            DispositivosSemFioDAO dispositivosDAO = new DispositivosSemFioDAO();
            dispositivos = dispositivosDAO.readById(conn, id);
        } finally {
            // The entity is returned after close, so the DAO must have fully built it before this
            // point.
            conn.close();
        }
        
        return dispositivos;
    }

    /**
     * Obtem os registros do DispositivosSemFio a partir dos critérios passados por parametro
     * @param criteria Map que deve possuir a chave de alguma coluna da tabela DispositivosSemFio e o valor que deve ser usado para filtragem
     * @return Lista contendo todos os resultados da consulta ou vazia caso não existam resultados
     * @throws Exception Caso ocorra algum erro ao conectar com o banco de dados ou no formato passado no Map
     */
    @Override
    public List<DispositivosSemFio> readByCriteria(Map<String, Object> criteria) throws Exception {
        List<DispositivosSemFio> dispositivoSemFioList = null;
        
        Connection conn = ConnectionManager.getInstance().getConnection();
        DispositivosSemFioDAO dispositivosSemFioDAO = new DispositivosSemFioDAO();
        // The criteria map goes to the DAO as given; its keys are expected to match column names
        // of the table.
        try {
            dispositivoSemFioList = dispositivosSemFioDAO.readByCriteria(conn, criteria);
        } finally {
            conn.close();
        }
        return dispositivoSemFioList;
    }

    /**
    * Executa o Update com os valores atualizados no pojo. A chave primaria deste objeto
    * deve estar inicializada
    *
    * @param e - DispositivosSemFio que será atualizado
    * @throws Exception - Não é possivel realizar o update
    */
    @Override
    public void update(DispositivosSemFio e) throws Exception {
        
        Connection conn = ConnectionManager.getInstance().getConnection();
        try {
            DispositivosSemFioDAO dispositivosSemFioDAO = new DispositivosSemFioDAO();
            dispositivosSemFioDAO.update(conn, e);
            // The update is committed as its own unit; a failing update or commit is rolled back
            // below and rethrown.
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
    * @param id - ID do dipositivo sem fio a ser excluido.
    * @throws Exception - Não possui previlegio para realizar a ação ou não foi possivel enviar
    * o comando delete para a base de dados
    */
    @Override
    public void delete(Long id) throws Exception {
        Connection conn = ConnectionManager.getInstance().getConnection();
        try {
            DispositivosSemFioDAO dispositivosSemFioDAO = new DispositivosSemFioDAO();
            // Delete by id follows the same sequence: commit then close on success, rollback then
            // close and rethrow on failure.
            dispositivosSemFioDAO.delete(conn, id);
            conn.commit();
            conn.close();
        } catch (Exception ex) {
            conn.rollback();
            conn.close();
            throw ex;
        }
    }
    
    /**
     * Obtem os clientes com registros de dispositivos sem fio compatíveis com o painel informado.
     * @param panelId valor utilizado para realizar a filtragem na busca
     * @return Uma lista de todos os clientes encontrados no banco de dados
     * @throws Exception Caso ocorra algum problema de conexão com o banco de dados
     */
    public List<Cliente> selectCompatibleRegisters(Long panelId) throws Exception {
        // Read only; the panel id is the filter, and the clients the DAO matches are returned
        // after the connection is closed.
        Connection conn = ConnectionManager.getInstance().getConnection();
        DispositivosSemFioDAO dao = new DispositivosSemFioDAO();
        List<Cliente> compatibleClientsList;
        try {
            compatibleClientsList = dao.selectCompatibleRegisters(conn, panelId);
        } finally {
            conn.close();
        }
        return compatibleClientsList;
    }


}
