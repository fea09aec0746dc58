/*
 * Migrates to version 37. It inserts a central row with id 18 for a 4G Wi-Fi communicator model,
 * adds timed and panic boolean columns to zona, and adds remote_access_password to config_central
 * as a required varchar. The insert uses ON CONFLICT DO NOTHING, and each column step runs only
 * when its column is missing, so the migration can run again on a partly updated schema.
 * validateUpdateActions then confirms the row and the three columns before version 37 is recorded.
 */
package br.com.pelretra.amtremotomodel.model.dao.migration;

import br.com.pelretra.amtremotomodel.exception.DataBaseException;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;

public class DbVersionV37 extends DbVersion implements DbUtils {

    private static final String TABLE_NAME = "central";
    private static final String COLUMN_ID = "id";

    private static final String SECTOR_TABLE = "zona";
    private static final String NEW_SECTOR_COLUMN_TIMED = "timed";
    private static final String NEW_SECTOR_COLUMN_PANIC = "panic";

    private static final String PANEL_SETTING_TABLE = "config_central";
    private static final String NEW_PANEL_SETTING_COLUMN_REMOTE_ACCESS_PASSWORD = "remote_access_password";

    /**
     * This is the id validation looks for, and the literal 18 in the INSERT must match it, or
     * validateValue will look for a row that was never inserted.
     */
    private static final int EXPECTED_COMUNICADOR_4G_WIFI_ID_VALUE = 18;

    public DbVersionV37() {
        dbVersion = 37;
        validationIndex = 0;
    }

    @Override
    public int update(Connection connection) throws Exception {

        // Runs first and on every call; when the row is already there, the conflict clause skips
        // the insert instead of failing.
        this.insert4gCommunicatorInPanelTable(connection);

        if (!checkIfColumnExists(connection, SECTOR_TABLE, NEW_SECTOR_COLUMN_TIMED)) {
            this.alterTable(SECTOR_TABLE, NEW_SECTOR_COLUMN_TIMED, " ADD ", PostgreSQLColumnType.BOOLEAN, "DEFAULT false", connection);
        }

        if (!this.checkIfColumnExists(connection, SECTOR_TABLE, NEW_SECTOR_COLUMN_PANIC)) {
            this.alterTable(SECTOR_TABLE, NEW_SECTOR_COLUMN_PANIC, " ADD ", PostgreSQLColumnType.BOOLEAN, "DEFAULT false", connection);
        }

        if (!this.checkIfColumnExists(connection, PANEL_SETTING_TABLE, NEW_PANEL_SETTING_COLUMN_REMOTE_ACCESS_PASSWORD)) {
            // The default fills rows already in config_central, which lets the NOT NULL rule hold
            // for them when the column is added.
            this.alterTable(PANEL_SETTING_TABLE, NEW_PANEL_SETTING_COLUMN_REMOTE_ACCESS_PASSWORD, " ADD ", PostgreSQLColumnType.CHARACTER_VARYING,
                    "NOT NULL DEFAULT ''", connection);

            this.alterTable(PANEL_SETTING_TABLE, NEW_PANEL_SETTING_COLUMN_REMOTE_ACCESS_PASSWORD, " ALTER COLUMN ", " SET NOT NULL;", connection);
        }

        this.validateUpdateActions(connection);

        DbUtils.updateDatabaseVersion(connection, dbVersion);

        return dbVersion;
    }

    /**
     * Inserts the model name and the values for central's quantity columns. With RETURNING id,
     * PostgreSQL gives back one row when the insert happens and none when the insert conflicts
     * with an existing row. Both cases finish without an exception, and the second only prints a
     * note to standard output.
     */
    private void insert4gCommunicatorInPanelTable(Connection connection) throws SQLException {
        final String query =
                "INSERT INTO central(id, modelo, qtd_zona, qtd_usuario, qtd_particao, qtd_pgm, qtd_auto_atv_dtv, qtd_eventos_abertura, qtd_eventos_fechamento)" +
                        "VALUES(18, 'COMUNICADOR 4G WI-FI', 2, 10, 2, 2, 0, 0, 0)" +
                "ON CONFLICT DO NOTHING RETURNING id";

        try (final Statement statement = connection.createStatement();
             final ResultSet resultSet = statement.executeQuery(query)) {

            // No returned row means the insert hit a conflict
            if(!resultSet.next()) {
                System.out.println("Table '" + TABLE_NAME + "' already contains 4G Communicator");
            }
        }
    }

    /**
     * Runs four checks, numbered 1 to 4 after construction. Here it only checks that the row and
     * the columns exist, not the column types. A failure is rethrown with "37." added to the front
     * of its message.
     */
    @Override
    public void validateUpdateActions(Connection connection) throws DataBaseException {
        try {
            // Double-brace initialization creates an anonymous HashMap subclass with one entry, id
            // mapped to "18", which validateValue checks against the central table.
            final HashMap<String, String> valueMapToCheck = new HashMap<String, String>() {{
                put(COLUMN_ID, String.valueOf(EXPECTED_COMUNICADOR_4G_WIFI_ID_VALUE));
            }};
            this.validateValue(connection, TABLE_NAME, valueMapToCheck, ++validationIndex);

            this.validateExistenceOfColumn(connection, SECTOR_TABLE, NEW_SECTOR_COLUMN_TIMED, ++validationIndex);

            this.validateExistenceOfColumn(connection, SECTOR_TABLE, NEW_SECTOR_COLUMN_PANIC, ++validationIndex);

            this.validateExistenceOfColumn(connection, PANEL_SETTING_TABLE, NEW_PANEL_SETTING_COLUMN_REMOTE_ACCESS_PASSWORD,
                    ++validationIndex);

        } catch (DataBaseException dataBaseException) {
            final String errorMessage = this.dbVersion + "." + dataBaseException.getMessage();
            throw new DataBaseException.ValidationException(errorMessage);
        }
    }
}
