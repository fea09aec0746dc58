/*
 * Widens mensagem.mensagem_teclado to varchar(30) when the column exists, checks the resulting
 * type and size, then records version 6.
 */
package br.com.pelretra.amtremotomodel.model.dao.migration;

import br.com.pelretra.amtremotomodel.exception.DataBaseException;

import java.sql.Connection;

/**
 * Aumenta o tamanho da coluna mensagem_teclado para 30 caracteres.
 * */
public class DbVersionV6 extends DbVersion implements DbUtils{
    private static final String TABLE_NAME = "mensagem";
    private static final String COLUMN_NAME = "mensagem_teclado";

    @Override
    public int update(Connection connection) throws Exception {
        dbVersion = 6;
        validationIndex = 0;

        // When the column is missing, both the change and its validation are skipped, yet version
        // 6 is still recorded.
        if (checkIfColumnExists(connection, TABLE_NAME, COLUMN_NAME)) {
            alterTable(TABLE_NAME, COLUMN_NAME, " ALTER COLUMN ", " TYPE varchar(30)", connection);
            validateUpdateActions(connection);
        }
        DbUtils.updateDatabaseVersion(connection, dbVersion);
        return dbVersion;
    }

    @Override
    public void validateUpdateActions(Connection connection) throws DataBaseException {
        try {
            // Pre-increment numbers the checks 1 and 2, so a size failure reports index 2; any
            // failure message is rethrown prefixed with "6." to show the version.
            validateColumnType(connection, TABLE_NAME, COLUMN_NAME, DbUtils.PostgreSQLColumnType.CHARACTER_VARYING, ++validationIndex);
            validateColumnSize(connection, TABLE_NAME, COLUMN_NAME, 30, ++validationIndex);
        } catch (DataBaseException e) {
            String errorMessage = dbVersion + "." + e.getMessage();
            throw new DataBaseException.ValidationException(errorMessage);
        }
    }
}
