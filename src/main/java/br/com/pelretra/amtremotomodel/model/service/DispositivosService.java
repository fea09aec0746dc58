package br.com.pelretra.amtremotomodel.model.service;

import br.com.pelretra.amtremotomodel.model.ConnectionManager;
import br.com.pelretra.amtremotomodel.model.base.service.BaseDispositivosService;
import br.com.pelretra.amtremotomodel.model.dao.Devices9000DAO;
import br.com.pelretra.amtremotomodel.model.dao.DispositivosDAO;
import br.com.pelretra.amtremotomodel.model.entity.Devices;

import java.sql.Connection;
import java.util.List;
import java.util.Map;

/**
 * Classe referente ao model Dispositivos
 */

public class DispositivosService implements BaseDispositivosService{
    /**
     * A model code of 0x11 (17) selects the 9000-specific DAO in the constructor.
     */
    public static final int AMT_9000 = 0x11;
    /**
     * Fixed at construction, so one service instance always works through a single model's DAO.
     */
    final DispositivosDAO dao;

    public DispositivosService(long model) {
        // The long model is compared with the int constant after widening; any other value,
        // including 0, falls back to DispositivosDAO.
        if (model == AMT_9000) {
            dao = new Devices9000DAO();
        } else {
            dao = new DispositivosDAO();
        }
    }

    /**
     * Operação não suportada
     * @param e Instancia do dispositivo
     * @throws Exception Sempre lança UnsupportedOperationException
     */
    @Override
    public void create(Devices e) throws Exception {
        // Create is not offered here; the unchecked exception is thrown before any connection is
        // opened.
        throw new UnsupportedOperationException("Not supported");
    }

    /**
     * Obtem o registro de Dispositivos no banco de dados através do ID
     * @param id Id do registro que deve ser obtido
     * @return Instancia do dispositivo caso o registro exista
     * @throws Exception Erro de acesso a base de dados ou não possui o acesso necessário
     */
    @Override
    public Devices readByID(Long id) throws Exception {
        Devices dispositivos = null;
        
        Connection conn = ConnectionManager.getInstance().getConnection();
        
        // Goes through the model-specific DAO chosen in the constructor; no transaction is ended,
        // the connection is only closed.
        try {
            dispositivos = dao.readById(conn,id);
        } finally {
            conn.close();
        }
        
        return dispositivos;
    }

    /**
     * Operação não suportada
     * @param criteria Critérios de filtragem
     * @return Nunca retorna
     * @throws Exception Sempre lança UnsupportedOperationException
     */
    @Override
    public List<Devices> readByCriteria(Map<String, Object> criteria) throws Exception {
        throw new UnsupportedOperationException("Not supported");
    }
    
    /**
     * Executa o Update com os valores atualizados no pojo. A chave primaria deste objeto
     * deve estar inicializada
     * 
     * @param dispositivos Instancia do dispositivo que será atualizada
     * @throws Exception Não é possivel realizar o update
     */
    @Override
    public void update(Devices dispositivos) throws Exception {
        Connection conn = ConnectionManager.getInstance().getConnection();
        try {

            dao.update(conn, dispositivos);
            conn.commit();
            conn.close();
            
        } catch (Exception e) {
            
            conn.rollback();
            conn.close();
            
            throw e;
            
        }
        
    }
    
    /**
     * Executa o Update apenas com os valores da tela geral do dispositivoMain
     * @param dispositivo Instancia do objeto que será atualizado
     * @throws Exception Caso haja algum probelma de preecnhimento do objeto ou acesso a base de dados
     */
    public void updateGeneralTab(Devices dispositivo) throws Exception {
        Connection conn = ConnectionManager.getInstance().getConnection();
        
        try {

            // Writes only the general-tab fields, committed as its own unit; on failure it is
            // rolled back before close and the exception rethrown.
            dao.updateGeneralTab(conn, dispositivo);
            conn.commit();
            conn.close();
            
        } catch (Exception e) {
            
            conn.rollback();
            conn.close();
            
            throw e;
            
        }
    }

    /**
     * Operação não suportada
     * 
     * @param id Id do registro
     * @throws Exception Sempre lança UnsupportedOperationException
     */
    @Override
    public void delete(Long id) throws Exception {
        // Delete is likewise unsupported and touches no connection.
        throw new UnsupportedOperationException("Not supported");
    }
    
}
