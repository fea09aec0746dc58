/*
 * Brings the schema to version 21. For every client already in eventos_push it adds enabled rows
 * for events 39 and 40 where they are missing, then adds two boolean columns to the ethernet table
 * unless they already exist. update runs these steps, then validateUpdateActions re-checks each
 * one, and only after all checks pass is 21 recorded through DbUtils.updateDatabaseVersion. Each
 * step skips work already done, so a second run inserts and alters nothing.
 */
package br.com.pelretra.amtremotomodel.model.dao.migration;

import br.com.pelretra.amtremotomodel.exception.DataBaseException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class DbVersionV21 extends DbVersion implements DbUtils {

    private static final String TABLE_EVENTOS_PUSH = "eventos_push";
    private static final String TABLE_CONFIG_CENTRAL = "ethernet";
    private final String path;

    private final String[] KEEP_ALIVE_COLUMNS = {"gprs_keep_alive_fail_event", "ethernet_keep_alive_fail_event"};

    /**
     * validationIndex starts at 0 and every check pre-increments it, so the first check reports 1
     * and the sixth reports 6.
     */
    public DbVersionV21() {
        this.dbVersion = 21;
        this.validationIndex = 0;
        this.path = getFilePath() + this.dbVersion + getSql();
    }

    @Override
    public int update(Connection connection) throws Exception {
        // Inserts come first because validation fails if any client in eventos_push still lacks
        // event 39 or 40.
        insertNewEventPush(connection);

        // Each column is created on its own and only when missing, so an earlier run that added
        // just one of them does not make the ALTER for the other fail.
        if(!checkIfColumnExists(connection, TABLE_CONFIG_CENTRAL, KEEP_ALIVE_COLUMNS[0])){
            createColumn(
                    connection,
                    TABLE_CONFIG_CENTRAL,
                    DbUtils.PostgreSQLColumnType.BOOLEAN.getType(),
                    KEEP_ALIVE_COLUMNS[0]);
        }
        if(!checkIfColumnExists(connection, TABLE_CONFIG_CENTRAL, KEEP_ALIVE_COLUMNS[1])){
            createColumn(
                    connection,
                    TABLE_CONFIG_CENTRAL,
                    DbUtils.PostgreSQLColumnType.BOOLEAN.getType(),
                    KEEP_ALIVE_COLUMNS[1]);
        }

        // Validation runs before the version write, so a failed check throws before 21 is
        // recorded.
        validateUpdateActions(connection);
        DbUtils.updateDatabaseVersion(connection, this.dbVersion);
        return this.dbVersion;
    }

    @Override
    public void validateUpdateActions(Connection connection) throws DataBaseException {
        try {
            // Indices run 1 to 6 in order: event 39, event 40, then existence and type for each of
            // the two columns.
            validateIfAllClientsHasTheNewValue(connection, 39, ++validationIndex);
            validateIfAllClientsHasTheNewValue(connection, 40, ++validationIndex);
            validateExistenceOfColumn(connection, TABLE_CONFIG_CENTRAL, KEEP_ALIVE_COLUMNS[0], ++validationIndex);
            validateColumnType(connection, TABLE_CONFIG_CENTRAL, KEEP_ALIVE_COLUMNS[0], DbUtils.PostgreSQLColumnType.BOOLEAN, ++validationIndex);
            validateExistenceOfColumn(connection, TABLE_CONFIG_CENTRAL, KEEP_ALIVE_COLUMNS[1], ++validationIndex);
            validateColumnType(connection, TABLE_CONFIG_CENTRAL, KEEP_ALIVE_COLUMNS[1], DbUtils.PostgreSQLColumnType.BOOLEAN, ++validationIndex);
        } catch (DataBaseException e) {
            String errorMessage = this.dbVersion + "." + e.getMessage();
            throw new DataBaseException.ValidationException(errorMessage);
        }
    }


        /**
         * Builds one ALTER TABLE with an ADD COLUMN clause per name, separated by commas and each
         * defaulting to false. For names a and b and type T the text is "ALTER TABLE ethernet ADD
         * COLUMN a T DEFAULT false, ADD COLUMN b T DEFAULT false".
         */
        private void createColumn(Connection connection, String tableName, String type, String ... columnsName) throws SQLException, NullPointerException {

        StringBuilder sql = new StringBuilder("ALTER TABLE " + tableName);
        for (int i = 0; i < columnsName.length; i++)
            {
                sql.append(" ADD COLUMN ").append(columnsName[i]).append(" ").append(type).append(" DEFAULT ").append(false);
                if (i < columnsName.length - 1) {
                    sql.append(",");
            }
        }
        executeQuery(connection, sql.toString());
    }

    private void insertNewEventPush(Connection connection) throws SQLException {
        executeQuery(connection, 39,"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_RESTAURACAO_KEEP_ALIVE_GPRS");
        executeQuery(connection, 40, "AMT_REMOTO_EVENTOS_PUSH_HABILITADO_RESTAURACAO_KEEP_ALIVE_ETH");
    }

    /**
     * Finds each distinct cliente_fk in eventos_push that has no row with this id_evento and
     * inserts one enabled row for it, with tipo fixed to 1 and the given name. Clients with no
     * rows in eventos_push at all are not returned and get nothing.
     */
    private void executeQuery(Connection connection, int eventId, String eventName) throws SQLException {
        Statement statement = connection.createStatement();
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

            PreparedStatement preparedStatement = connection.prepareStatement(sqlInsertData);
            long clientIdFk = resultSet.getLong("cliente_fk");

            preparedStatement.setLong(1, clientIdFk);
            preparedStatement.setLong(2, eventId);
            preparedStatement.setInt(3, (Integer.valueOf(1)));
            preparedStatement.setString(4, eventName);

            preparedStatement.execute();
            preparedStatement.close();
        }
        resultSet.close();
        statement.close();
    }

    /**
     * Runs the same missing-client query and passes only when it returns no rows. A leftover
     * client or any SQLException throws ValidationException with the ERROR_VALUE_NOT_EXIST code
     * followed by validationIndex, so the method either returns true or throws.
     */
    private boolean validateIfAllClientsHasTheNewValue(Connection connection, int eventId, int validationIndex) throws DataBaseException {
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
