package br.com.pelretra.amtremotomodel.model.dao.migration;

import br.com.pelretra.amtremotomodel.exception.DataBaseException;

import java.sql.Connection;
import java.sql.PreparedStatement;

/**
 * No schema changes. update only records version 2 and returns it, and validation checks nothing.
 */
public class DbVersionV2 extends DbVersion implements DbUtils {

    @Override
    public int update(Connection connection) throws Exception {
        PreparedStatement ps = null;
        //reservado para inserir scripts de atualização para versão 2

        DbUtils.updateDatabaseVersion(connection, 2);

        return 2;
    }

    @Override
    public void validateUpdateActions(Connection connection) throws DataBaseException {
        //reservado para validar atualização na versão 2
    }
}
