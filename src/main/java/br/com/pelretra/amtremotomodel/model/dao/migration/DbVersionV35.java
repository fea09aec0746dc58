/*
 * Migrates to version 35 by adding integrated_siren_trigger_volume to config_central as an integer
 * that defaults to 0, and serial_radio_monitoring to comunicacao as a boolean that defaults to
 * false. Each column is added only when it is missing, so a rerun skips it. validateUpdateActions
 * then checks that both columns exist and have the right type, and version 35 is recorded only
 * after those four checks pass.
 */
package br.com.pelretra.amtremotomodel.model.dao.migration;

import br.com.pelretra.amtremotomodel.exception.DataBaseException;

import java.sql.Connection;

public class DbVersionV35 extends DbVersion implements DbUtils {
    private static final String TABLE_CONFIG_CENTRAL = "config_central";
    private static final String COLUMN_INTEGRATED_SIREN_TRIGGER_VOLUME = "integrated_siren_trigger_volume";

    private static final String TABLE_COMUNICACAO = "comunicacao";
    private static final String COLUMN_SERIAL_RADIO_MONITORING = "serial_radio_monitoring";

    private final String path;

    public DbVersionV35() {
        dbVersion = 35;
        validationIndex = 0;

        path = getFilePath() + dbVersion + getSql();
    }

    @Override
    public int update(Connection connection) throws Exception {

        // When the column is added, existing config_central rows receive 0 from its default.
        if (!this.checkIfColumnExists(connection, TABLE_CONFIG_CENTRAL, COLUMN_INTEGRATED_SIREN_TRIGGER_VOLUME)) {
            String sql = "ALTER TABLE " + TABLE_CONFIG_CENTRAL + " ADD COLUMN " + COLUMN_INTEGRATED_SIREN_TRIGGER_VOLUME +
                    "  integer default 0;";
            executeQuery(connection, sql);
        }

        if (!this.checkIfColumnExists(connection, TABLE_COMUNICACAO, COLUMN_SERIAL_RADIO_MONITORING)) {
            String sql = "ALTER TABLE " + TABLE_COMUNICACAO + " ADD COLUMN " + COLUMN_SERIAL_RADIO_MONITORING +
                    "  boolean default false;";
            executeQuery(connection, sql);
        }

        this.validateUpdateActions(connection);

        // This line is reached only when no check has thrown, so version 35 is never stored for a
        // schema that failed validation.
        DbUtils.updateDatabaseVersion(connection, dbVersion);

        return dbVersion;
    }

    /**
     * Runs four checks, numbered 1 to 4 after construction, checking first that each new column
     * exists and then its type. A DataBaseException from any check is rethrown as a
     * ValidationException with "35." added to the front of its message.
     */
    @Override
    public void validateUpdateActions(Connection connection) throws DataBaseException {

        try {
            this.validateExistenceOfColumn(connection, TABLE_CONFIG_CENTRAL, COLUMN_INTEGRATED_SIREN_TRIGGER_VOLUME,
                    ++validationIndex);

            this.validateColumnType(connection, TABLE_CONFIG_CENTRAL, COLUMN_INTEGRATED_SIREN_TRIGGER_VOLUME,
                    PostgreSQLColumnType.INTEGER, ++validationIndex);

            this.validateExistenceOfColumn(connection, TABLE_COMUNICACAO, COLUMN_SERIAL_RADIO_MONITORING,
                    ++validationIndex);

            this.validateColumnType(connection, TABLE_COMUNICACAO, COLUMN_SERIAL_RADIO_MONITORING,
                    PostgreSQLColumnType.BOOLEAN, ++validationIndex);

        } catch (DataBaseException e) {
            String errorMessage = dbVersion + "." + e.getMessage();
            throw new DataBaseException.ValidationException(errorMessage);
        }
    }
}
