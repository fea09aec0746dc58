package br.com.pelretra.amtremotomodel.model.dao.migration;

import br.com.pelretra.amtremotomodel.exception.DataBaseException;

import java.sql.Connection;

/*
 * This class represents the database version upgrade.
 * The fields responsible for managing the database version are as follows:
 * - TABLE_NAME: Represents the name of the table where changes will be made.
 * - COLUMN_NAME: Represents the name of the column where changes will be made.
 * - dbVersion: Represents the version number for update control.
 * - validationIndex: Represents the validation index. Used to control the index value where the error occurred.
 */
public class DbVersionV8 extends DbVersion implements DbUtils{

    private static final String TABLE_NAME = "cliente";
    private static final String COLUMN_NAME = "versao_firmware";
    @Override
    public int update(Connection connection) throws Exception {
        dbVersion = 8;
        validationIndex = 0;
        // Added only when missing, so reruns do not fail. Existing rows get 0 from the default.
        if (!checkIfColumnExists(connection, TABLE_NAME, COLUMN_NAME)) {
            alterTable(TABLE_NAME, COLUMN_NAME, " ADD ", " integer default 0", connection);
        }
        // Runs even when the column already existed, so an earlier, differently made column is
        // still checked.
        validateUpdateActions(connection);
        DbUtils.updateDatabaseVersion(connection, dbVersion);
        return dbVersion;
    }

    @Override
    public void validateUpdateActions(Connection connection) throws DataBaseException {
        try {
            validateExistenceOfColumn(connection, TABLE_NAME, COLUMN_NAME, ++validationIndex);
        }
        catch (DataBaseException e) {
            // The version is prefixed to the message, e.g. "8." plus the message from check index
            // 1.
            String errorMessage = dbVersion + "." + e.getMessage();
            throw new DataBaseException.ValidationException(errorMessage);
        }
    }
}
