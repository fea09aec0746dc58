/*
 * Migrates the database to version 32. It adds a connection timeout integer column and an
 * optimize-packages boolean column to cliente, and it creates the audit table with a foreign key
 * to usuario. update runs each step only when its column or table is missing, so running it again
 * on a partly migrated schema skips the finished steps. It then checks the whole result through
 * validateUpdateActions and records version 32 through DbUtils.updateDatabaseVersion only when
 * every check passes.
 */
package br.com.pelretra.amtremotomodel.model.dao.migration;

import br.com.pelretra.amtremotomodel.exception.DataBaseException;

import java.sql.Connection;
import java.sql.SQLException;

public class DbVersionV32 extends DbVersion implements DbUtils {

    private static final String TABLE_CLIENTE = "cliente";
    private static final String COLUMN_CONNECTION_TIMEOUT = "connection_timeout";
    private static final String COLUMN_OPTIMIZE_PACKAGES = "optimize_packages";

    private static final String TABLE_AUDIT = "audit";
    private static final String COLUMN_ID = "id";
    private static final String COLUMN_DATE_TIME = "date_time";
    private static final String COLUMN_USER_ID = "user_id";
    private static final String COLUMN_EVENT = "event";

    /**
     * Built in the constructor by joining getFilePath(), the version number and getSql(), so for
     * this class the text "32" sits between the prefix and the suffix.
     */
    private final String path;

    public DbVersionV32() {
        dbVersion = 32;
        // Each validation step increments this counter before use, so after construction the first
        // check is numbered 1 and the thirteenth check, the last one in validateUpdateActions, is
        // numbered 13.
        validationIndex = 0;

        path = getFilePath() + dbVersion + getSql();
    }

    @Override
    public int update(Connection connection) throws Exception {

        if (!this.checkIfColumnExists(connection, TABLE_CLIENTE, COLUMN_CONNECTION_TIMEOUT)) {
            this.createColumnConnectionTimeout(connection);
        }

        if (!this.checkIfColumnExists(connection, TABLE_CLIENTE, COLUMN_OPTIMIZE_PACKAGES)) {
            this.createColumnOptimizePackages(connection);
        }

        if (!this.checkIfTableExists(connection, TABLE_AUDIT)) {
            this.createTableAudit(connection);
        }

        // Validation runs after every creation step and before the version is written, so a failed
        // check throws and updateDatabaseVersion is never reached.
        this.validateUpdateActions(connection);
        DbUtils.updateDatabaseVersion(connection, dbVersion);

        return dbVersion;
    }

    /**
     * For each cliente column, checks that it exists and then its PostgreSQL type. It checks the
     * audit table before its columns. The first failing check's DataBaseException is rethrown as a
     * ValidationException whose message is the version, a dot and the original message, for
     * example "32." followed by that message.
     */
    @Override
    public void validateUpdateActions(Connection connection) throws DataBaseException {
        try {

            this.validateExistenceOfColumn(connection, TABLE_CLIENTE, COLUMN_CONNECTION_TIMEOUT, ++validationIndex);

            this.validateColumnType(connection, TABLE_CLIENTE, COLUMN_CONNECTION_TIMEOUT, PostgreSQLColumnType.INTEGER, ++validationIndex);

            this.validateExistenceOfColumn(connection, TABLE_CLIENTE, COLUMN_OPTIMIZE_PACKAGES, ++validationIndex);

            this.validateColumnType(connection, TABLE_CLIENTE, COLUMN_OPTIMIZE_PACKAGES, PostgreSQLColumnType.BOOLEAN, ++validationIndex);

            this.validateExistenceOftable(connection, TABLE_AUDIT, ++validationIndex);

            this.validateExistenceOfColumn(connection, TABLE_AUDIT, COLUMN_ID, ++validationIndex);

            this.validateColumnType(connection, TABLE_AUDIT, COLUMN_ID, PostgreSQLColumnType.INTEGER, ++validationIndex);

            this.validateExistenceOfColumn(connection, TABLE_AUDIT, COLUMN_USER_ID, ++validationIndex);

            this.validateColumnType(connection, TABLE_AUDIT, COLUMN_USER_ID, PostgreSQLColumnType.BIGINT, ++validationIndex);

            this.validateExistenceOfColumn(connection, TABLE_AUDIT, COLUMN_DATE_TIME, ++validationIndex);

            this.validateColumnType(connection, TABLE_AUDIT, COLUMN_DATE_TIME, PostgreSQLColumnType.TIMESTAMP, ++validationIndex);

            this.validateExistenceOfColumn(connection, TABLE_AUDIT, COLUMN_EVENT, ++validationIndex);

            this.validateColumnType(connection, TABLE_AUDIT, COLUMN_EVENT, PostgreSQLColumnType.JSONB, ++validationIndex);

        } catch (DataBaseException e) {
            String errorMessage = dbVersion + "." + e.getMessage();
            throw new DataBaseException.ValidationException(errorMessage);
        }
    }

    /**
     * The DEFAULT clause makes PostgreSQL fill existing cliente rows with 10, so rows that already
     * exist get a value for the new column as well.
     */
    private void createColumnConnectionTimeout(Connection connection) throws SQLException, NullPointerException {
        String sql =
                "ALTER TABLE " + TABLE_CLIENTE +
                        " ADD COLUMN " + COLUMN_CONNECTION_TIMEOUT + " INTEGER DEFAULT 10;";
        this.executeQuery(connection, sql);
    }

    /**
     * Existing cliente rows receive FALSE from the default when the column is added.
     */
    private void createColumnOptimizePackages(Connection connection) throws SQLException, NullPointerException {
        String sql =
                "ALTER TABLE " + TABLE_CLIENTE +
                        " ADD COLUMN " + COLUMN_OPTIMIZE_PACKAGES + " BOOLEAN DEFAULT FALSE;";
        this.executeQuery(connection, sql);
    }

    /**
     * The id column is a serial primary key, and validation expects INTEGER for it because serial
     * creates an integer column. date_time and user_id are required, while event is an optional
     * JSONB value. Deleting a usuario row cascades to its audit rows.
     */
    private void createTableAudit(Connection connection) throws SQLException {
        String sql = "CREATE TABLE " + TABLE_AUDIT + "(" +
                COLUMN_ID + " serial PRIMARY KEY, " +
                COLUMN_DATE_TIME + " TIMESTAMP NOT NULL, " +
                COLUMN_USER_ID + " BIGINT NOT NULL, " +
                COLUMN_EVENT + " JSONB, " +
                "FOREIGN KEY (" + COLUMN_USER_ID + ") REFERENCES usuario(id) MATCH SIMPLE ON UPDATE NO ACTION ON DELETE CASCADE);";

        this.executeQuery(connection, sql);
    }
}
