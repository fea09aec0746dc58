/*
 * Records schema version 5 without changing any table: update sets the version fields, writes 5
 * through DbUtils and returns it, and validation checks nothing.
 */
package br.com.pelretra.amtremotomodel.model.dao.migration;

import br.com.pelretra.amtremotomodel.exception.DataBaseException;

import java.sql.Connection;

public class DbVersionV5 extends DbVersion implements DbUtils {

    @Override
    public int update(Connection connection) throws Exception {

        dbVersion = 5;
        validationIndex = 0;

        DbUtils.updateDatabaseVersion(connection, dbVersion);
        return dbVersion;
    }

    @Override
    public void validateUpdateActions(Connection connection) throws DataBaseException {
    }
}
