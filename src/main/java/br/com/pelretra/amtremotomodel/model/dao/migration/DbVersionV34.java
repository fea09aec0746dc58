/*
 * Migrates to version 34 by widening two gprs APN columns to varchar(34); their names are the
 * shared prefix followed by "1" and "2". It then checks both column sizes and records version 34.
 */
package br.com.pelretra.amtremotomodel.model.dao.migration;

import br.com.pelretra.amtremotomodel.exception.DataBaseException;

import java.sql.Connection;

public class DbVersionV34 extends DbVersion implements DbUtils {

    private static final String TABLE_GPRS = "gprs";
    private static final String COLUMN_APN = "gprs_apn_chip_";

    private final String path;

    public DbVersionV34() {
        dbVersion = 34;
        validationIndex = 0;

        path = getFilePath() + dbVersion + getSql();
    }

    @Override
    public int update(Connection connection) throws Exception {

        // Both columns must exist; when either one is missing no ALTER runs, and the size checks
        // in validateUpdateActions decide whether the migration goes on.
        if (this.checkIfColumnExists(connection, TABLE_GPRS, COLUMN_APN + "1") &&
            this.checkIfColumnExists(connection, TABLE_GPRS, COLUMN_APN + "2")) {
            String sql = "ALTER TABLE " + TABLE_GPRS +
                    " ALTER COLUMN " + COLUMN_APN + "1" + " TYPE varchar(34)," +
                    " ALTER COLUMN " + COLUMN_APN + "2" + " TYPE varchar(34);";
            this.executeQuery(connection, sql);
        }

        this.validateUpdateActions(connection);
        DbUtils.updateDatabaseVersion(connection, dbVersion);

        return dbVersion;
    }

    @Override
    public void validateUpdateActions(Connection connection) throws DataBaseException {
        try {
            // Expects a size of 34 for each column, and after construction the two checks are
            // numbered 1 and 2.
            this.validateColumnSize(connection, TABLE_GPRS, COLUMN_APN + "1", 34, ++validationIndex);
            this.validateColumnSize(connection, TABLE_GPRS, COLUMN_APN + "2", 34, ++validationIndex);
        } catch (DataBaseException e) {
            String errorMessage = dbVersion + "." + e.getMessage();
            throw new DataBaseException.ValidationException(errorMessage);
        }
    }
}
