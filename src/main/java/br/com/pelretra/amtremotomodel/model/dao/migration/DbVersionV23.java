/*
 * Moves the schema to version 23. It runs the SQL in the version's file and adds the boolean
 * column enable_prog_master_pass to ethernet when the information schema does not list it. It also
 * gives every client in eventos_push enabled rows with tipo 0 for events 41 to 44 where they are
 * missing. update then calls validateUpdateActions, which checks the file content, the four events
 * and the column, and 23 is recorded only if all pass; failures are rethrown with "23." before the
 * original message.
 */
package br.com.pelretra.amtremotomodel.model.dao.migration;

import br.com.pelretra.amtremotomodel.exception.DataBaseException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class DbVersionV23 extends DbVersion implements DbUtils {

    private static final String TABLE_EVENTOS_PUSH = "eventos_push";
    private static final String TABLE_ETHERNET = "ethernet";
    private static final String COLUMN_ENABLE_PROG_MASTER_PASS = "enable_prog_master_pass";
    private final String path;

    public DbVersionV23() {
        this.dbVersion = 23;
        this.validationIndex = 0;
        this.path = getFilePath() + this.dbVersion + getSql();
    }

    @Override
    public int update(Connection connection) throws Exception {
        updateTrigger(connection);
        // selectIfExist guards the ALTER, so a database that already has the column skips it
        // instead of failing on a duplicate column.
        if(!selectIfExist(connection, TABLE_ETHERNET, COLUMN_ENABLE_PROG_MASTER_PASS)){
            updateTableCentral(connection);
        }
        insertNewEventPush8K(connection);
        validateUpdateActions(connection);
        DbUtils.updateDatabaseVersion(connection, this.dbVersion);
        return this.dbVersion;
    }

    @Override
    public void validateUpdateActions(Connection connection) throws DataBaseException {
            try {
                // Pre-incrementing from 0 gives the file check index 1, events 41 to 44 indices 2
                // to 5, and the column check index 6.
                validateTriggerFunction(connection, ++validationIndex, getSqlFile(path));

                validateIfAllClientsHasTheNewValue(connection, 41,"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_AMR_DISARM_ALEXA", ++validationIndex);
                validateIfAllClientsHasTheNewValue(connection, 42, "AMT_REMOTO_EVENTOS_PUSH_HABILITADO_ARM_STAY_ALEXA", ++validationIndex);
                validateIfAllClientsHasTheNewValue(connection, 43, "AMT_REMOTO_EVENTOS_PUSH_HABILITADO_ARM_PGM_ALEXA", ++validationIndex);
                validateIfAllClientsHasTheNewValue(connection, 44, "AMT_REMOTO_EVENTOS_PUSH_HABILITADO_BYPASS_ALEXA", ++validationIndex);

                validateExistenceOfColumn(connection, TABLE_ETHERNET, COLUMN_ENABLE_PROG_MASTER_PASS, ++validationIndex);
            } catch (DataBaseException e) {
                String errorMessage = this.dbVersion + "." + e.getMessage();
                throw new DataBaseException.ValidationException(errorMessage);
            }
    }

    /**
     * Adds enable_prog_master_pass to ethernet as BOOLEAN defaulting to false; update reaches it
     * only after selectIfExist returned false.
     */
    private void updateTableCentral(Connection connection) throws SQLException {
        String sql = "ALTER TABLE ethernet ADD COLUMN enable_prog_master_pass BOOLEAN DEFAULT false;";
        executeQuery(connection, sql);
    }

    private void updateTrigger(Connection connection) throws SQLException, NullPointerException {
        String sql = getSqlFile(path);
        executeQuery(connection, sql);
    }

    private void insertNewEventPush8K(Connection connection) throws SQLException {
        executeQuery(connection, 41, 0, "AMT_REMOTO_EVENTOS_PUSH_HABILITADO_AMR_DISARM_ALEXA");
        executeQuery(connection, 42,0, "AMT_REMOTO_EVENTOS_PUSH_HABILITADO_ARM_STAY_ALEXA");
        executeQuery(connection, 43, 0,"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_ARM_PGM_ALEXA");
        executeQuery(connection, 44,0, "AMT_REMOTO_EVENTOS_PUSH_HABILITADO_BYPASS_ALEXA");
    }

    /**
     * For each distinct cliente_fk in eventos_push with no row for eventId, inserts one enabled
     * row with the given tipo and name; clients absent from eventos_push get none. Each
     * PreparedStatement has its own try-with-resources, so it closes even when its insert throws.
     */
    private void executeQuery(Connection connection, int eventId, int type, String eventName) throws SQLException {
        try (Statement statement = connection.createStatement()) {
        String sql = "SELECT cliente_fk FROM " + TABLE_EVENTOS_PUSH +
                " WHERE cliente_fk NOT IN(SELECT cliente_fk FROM " + TABLE_EVENTOS_PUSH +
                " WHERE id_evento = " + eventId +
                ") GROUP BY cliente_fk ;";

        ResultSet resultSet = statement.executeQuery(sql);
        while (resultSet.next()) {
            String sqlInsertData =
                    "INSERT INTO " + TABLE_EVENTOS_PUSH
                            + "(cliente_fk, id_evento, habilitado, tipo, nome)  "
                            + "VALUES (?, ?, true, ?, ?);";

            try (PreparedStatement preparedStatement = connection.prepareStatement(sqlInsertData)) {
            long clientIdFk = resultSet.getLong("cliente_fk");

            preparedStatement.setLong(1, clientIdFk);
            preparedStatement.setLong(2, eventId);
            preparedStatement.setInt(3, type);
            preparedStatement.setString(4, eventName);

            preparedStatement.execute();
            preparedStatement.close();
            }
        }
        resultSet.close();
        }
    }

    /**
     * Returns the result of a PostgreSQL EXISTS over INFORMATION_SCHEMA.COLUMNS, read through the
     * column name "exists" that PostgreSQL gives an unnamed EXISTS. The names are placed in the
     * text between single quotes and no schema is named, so a matching table in any schema counts.
     * An empty result set leaves the answer false.
     */
    private boolean selectIfExist(Connection connection, String tableName, String columnName) throws SQLException {
        String checkIfExist =
                "select EXISTS( SELECT * FROM INFORMATION_SCHEMA.COLUMNS " +
                        "WHERE TABLE_NAME = " + "'" + tableName + "'" +
                        " AND COLUMN_NAME = " + "'" + columnName + "'" + ");";

        boolean response = false;
        try (Statement s = connection.createStatement();
             ResultSet rs = s.executeQuery(checkIfExist)) {
        if(rs.next()){
            response = rs.getBoolean("exists");
        }
        }
        return response;
    }

    /**
     * Passes when the missing-client query for eventId finds nobody; eventName is not used. A
     * leftover client or an SQLException throws ValidationException with ERROR_VALUE_NOT_EXIST
     * followed by validationIndex.
     */
    private boolean validateIfAllClientsHasTheNewValue(Connection connection, int eventId, String eventName, int validationIndex) throws DataBaseException {
        boolean result;

        try {
            String sql = "SELECT cliente_fk FROM " + TABLE_EVENTOS_PUSH +
                    " WHERE cliente_fk NOT IN(SELECT cliente_fk FROM " + TABLE_EVENTOS_PUSH +
                    " WHERE id_evento = " + eventId +
                    ") GROUP BY cliente_fk ;";
            Statement statement = connection.createStatement();
            ResultSet resultSet = statement.executeQuery(sql);
            result = !resultSet.next();
            resultSet.close();
            statement.close();
        }catch (SQLException e) {
            throw new DataBaseException.ValidationException(DataBaseException.ErrosCode.ERROR_VALUE_NOT_EXIST.getErrorCode() + validationIndex);
        }

        if(!result) {
            throw new DataBaseException.ValidationException(DataBaseException.ErrosCode.ERROR_VALUE_NOT_EXIST.getErrorCode() + validationIndex);
        }

        return true;
    }
}
