package br.com.pelretra.amtremotomodel.model.service;

import br.com.pelretra.amtremotomodel.model.ConnectionManager;
import br.com.pelretra.amtremotomodel.model.base.service.BaseFabricanteModemService;
import br.com.pelretra.amtremotomodel.model.dao.FabricanteModemDAO;
import br.com.pelretra.amtremotomodel.model.entity.FabricanteModem;

import java.sql.Connection;
import java.util.List;
import java.util.Map;

/**
 * Classe referente ao model FabricanteModem service
 */
public class FabricanteModemService implements BaseFabricanteModemService{
    
    /**
     * Operação não suportada
     * @param c Instancia do fabricante do modem
     * @throws Exception Sempre lança UnsupportedOperationException
     */
    @Override
    public void create(FabricanteModem c) throws Exception {
        // This service is read-only: create, update and delete all throw the unchecked exception
        // without touching the database.
        throw new UnsupportedOperationException("Not supported ");
    }

    /**
     * Obtem o registro de Fabricante do modem no banco de dados através do ID
     * @param id Id do registro que deve ser obtido
     * @return Instancia do modem do fabricante caso o registro exista
     * @throws Exception Erro de acesso a base de dados ou não possui o acesso necessário
     */
    @Override
    public FabricanteModem readByID(Long id) throws Exception {
        FabricanteModem fabricanteModem = null;
        
        Connection conn = ConnectionManager.getInstance().getConnection();
        
        FabricanteModemDAO dao = new FabricanteModemDAO();
        
        // Read only; the connection is closed without commit or rollback.
        try {
            fabricanteModem = dao.readById(conn,id);
        } finally {
            conn.close();
        }
        
        // Returned after close, so the DAO has to build the entity fully before this point.
        return fabricanteModem;
    }


    /**
     * Obtem os registros do Fabricante do modem a partir dos critérios passados por parametro
     * @param criteria Map que deve possuir a chave de alguma coluna da tabela FabricanteModem e o valor que deve ser usado para filtragem
     * @return Lista contendo todos os resultados da consulta ou vazia caso não existam resultados
     * @throws Exception Caso ocorra algum erro ao conectar com o banco de dados ou no formato passado no Map
     */
    @Override
    public List<FabricanteModem> readByCriteria(Map<String, Object> criteria) throws Exception {
        List<FabricanteModem> fabricanteModemList = null;
        
        Connection conn = ConnectionManager.getInstance().getConnection();
        
        FabricanteModemDAO dao = new FabricanteModemDAO();
        
        // Criteria keys should name FabricanteModem columns; the DAO decides how an empty map is
        // treated.
        try {
            fabricanteModemList = dao.readByCriteria(conn,criteria);
        } finally {
            conn.close();
        }
        
        return fabricanteModemList;
    }
    
    /**
    * Operação não suportada
    * 
    * @param c - FabricanteModem
    * @throws Exception - Sempre lança UnsupportedOperationException
    */
    @Override
    public void update(FabricanteModem c) throws Exception {
        // Update is unsupported, as is delete below.
        throw new UnsupportedOperationException("Not supported");
    }
    
    /**
    * Operação não suportada
    * 
    * @param id Id do registro
    * @throws Exception Sempre lança UnsupportedOperationException
    */
    @Override
    public void delete(Long id) throws Exception {
        throw new UnsupportedOperationException("Not supported");
    }

   
    
}
