/*
 * Adds a boolean favorito column with default false to cliente when it is absent, then checks that
 * the column exists and is boolean before recording version 9.
 */
package br.com.pelretra.amtremotomodel.model.dao.migration;

import br.com.pelretra.amtremotomodel.exception.DataBaseException;

import java.sql.Connection;

/**
 * Versão em que tem a adiçao da funcionalidade de selecionar Centrais como Favoritos
 */
public class DbVersionV9 extends DbVersion implements DbUtils{

    private static final String TABLE_NAME = "cliente";
    private static final String COLUMN_NAME = "favorito";
    @Override
    public int update(Connection connection) throws Exception {
        dbVersion = 9;
        validationIndex = 0;
        if (!checkIfColumnExists(connection, TABLE_NAME, COLUMN_NAME)) {
            alterTable(TABLE_NAME, COLUMN_NAME, " ADD ", DbUtils.PostgreSQLColumnType.BOOLEAN, "DEFAULT false", connection);
        }
        // Validation runs even when the column was already there, so a rerun also checks a
        // pre-existing column's type.
        validateUpdateActions(connection);
        DbUtils.updateDatabaseVersion(connection, dbVersion);
        return dbVersion;
    }

    @Override
    public void validateUpdateActions(Connection connection) throws DataBaseException {
        try {
            // Checks are numbered 1 for existence and 2 for type; a failure is rethrown with "9."
            // prefixed to its message.
            validateExistenceOfColumn(connection, TABLE_NAME, COLUMN_NAME, ++validationIndex);
            validateColumnType(connection, TABLE_NAME, COLUMN_NAME, DbUtils.PostgreSQLColumnType.BOOLEAN, ++validationIndex);
        }
        catch (DataBaseException e) {
            String errorMessage = dbVersion + "." + e.getMessage();
            throw new DataBaseException.ValidationException(errorMessage);
        }
    }
}
