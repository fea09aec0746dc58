/*
 * Moves the schema to version 22 in steps that update runs in order. It executes the SQL text of
 * the version's file and sets the opening and closing event counts for central rows 14 and 16. It
 * then adds missing eventos_push rows for events 39 and 40 with tipo 0 and for event 83 with tipo
 * 1. Validation re-checks each step and wraps any failure with the "22." prefix, and only then is
 * 22 recorded.
 */
package br.com.pelretra.amtremotomodel.model.dao.migration;

import br.com.pelretra.amtremotomodel.exception.DataBaseException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Map;

public class DbVersionV22 extends DbVersion implements DbUtils {

    private static final String TABLE_CENTRAL = "central";
    private static final String TABLE_EVENTOS_PUSH = "eventos_push";
    private final String path;

    public DbVersionV22() {
        this.dbVersion = 22;
        this.validationIndex = 0;
        this.path = getFilePath() + this.dbVersion + getSql();
    }

    @Override
    public int update(Connection connection) throws Exception {
        // The same path is read again during validation and its content is passed to
        // validateTriggerFunction.
        updateTrigger(connection);
        updateTableCentral(connection);
        insertNewEventPush8K(connection);
        insertNewEventPush2018or1000(connection);
        validateUpdateActions(connection);
        DbUtils.updateDatabaseVersion(connection, this.dbVersion);
        return this.dbVersion;
    }

    @Override
    public void validateUpdateActions(Connection connection) throws DataBaseException {
        try {
            // Post-increment passes 0 here and leaves the counter at 1, so the pre-incremented
            // checks after it pass 2 through 6.
            validateTriggerFunction(connection, validationIndex++, getSqlFile(path));

            // One map of column to value serves both central checks. The first looks for id 14
            // with counts 49 and 35, then only id is switched to 16, matching the two UPDATEs in
            // updateTableCentral. Replacing qtd_eventos_fechamento with 35 keeps the same value.
            Map<String, String> valuesMap = new HashMap<>();
            valuesMap.put("qtd_eventos_abertura", "49");
            valuesMap.put("qtd_eventos_fechamento", "35");
            valuesMap.put("id", "14");
            validateValue(connection, TABLE_CENTRAL, valuesMap, ++validationIndex);

            valuesMap.replace("id", "16");
            valuesMap.replace("qtd_eventos_fechamento", "35");
            validateValue(connection, TABLE_CENTRAL, valuesMap, ++validationIndex);

            // Only eventId goes into the query, so the event name passed here does not affect the
            // result.
            validateIfAllClientsHasTheNewValue(connection, 39,"AMT_REMOTO_EVENTOS_PUSH_HABILITADO_FALHA_KEEP_ALIVE_GPRS", ++validationIndex);
            validateIfAllClientsHasTheNewValue(connection, 40, "AMT_REMOTO_EVENTOS_PUSH_HABILITADO_FALHA_KEEP_ALIVE_ETH", ++validationIndex);
            validateIfAllClientsHasTheNewValue(connection, 83, "AMT_REMOTO_EVENTOS_PUSH_HABILITADO_RESTAURACAO_ALARME_AUTO_ATIVACAO_VIA_STAY", ++validationIndex);
        } catch (DataBaseException e) {
            String errorMessage = this.dbVersion + "." + e.getMessage();
            throw new DataBaseException.ValidationException(errorMessage);
        }
    }

    private void updateTrigger(Connection connection) throws SQLException, NullPointerException {
        String sql = getSqlFile(path);
        executeQuery(connection, sql);
    }

    private void updateTableCentral(Connection connection) throws SQLException {
        // Both rows get 49 opening and 35 closing events. An id with no row updates nothing, and
        // the later validateValue check for it then fails.
        String updateTableSql1 = "UPDATE central SET qtd_eventos_abertura=49, qtd_eventos_fechamento=35 "
                + " WHERE id=14;";
        String updateTableSql2 = "UPDATE central SET qtd_eventos_abertura=49, qtd_eventos_fechamento=35 "
                + " WHERE id=16;";

        executeQuery(connection, updateTableSql1);
        executeQuery(connection, updateTableSql2);
    }

    private void insertNewEventPush8K(Connection connection) throws SQLException {
        // Clients that already have event 39 or 40, such as the version 21 rows with tipo 1, are
        // skipped, so those rows keep their earlier name and tipo.
        executeQuery(connection, 39, 0, "AMT_REMOTO_EVENTOS_PUSH_HABILITADO_FALHA_KEEP_ALIVE_GPRS");
        executeQuery(connection, 40, 0, "AMT_REMOTO_EVENTOS_PUSH_HABILITADO_FALHA_KEEP_ALIVE_ETH");
    }

    private void insertNewEventPush2018or1000(Connection connection) throws SQLException {
        executeQuery(connection, 83, 1, "AMT_REMOTO_EVENTOS_PUSH_HABILITADO_RESTAURACAO_ALARME_AUTO_ATIVACAO_VIA_STAY");
    }

    /**
     * Every distinct cliente_fk in eventos_push that lacks this id_evento gets one enabled row
     * with the given tipo and name. The Statement closes through try-with-resources, and each
     * PreparedStatement is closed after its single insert.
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

            PreparedStatement preparedStatement = connection.prepareStatement(sqlInsertData);
            long clientIdFk = resultSet.getLong("cliente_fk");

            preparedStatement.setLong(1, clientIdFk);
            preparedStatement.setLong(2, eventId);
            preparedStatement.setInt(3, (Integer.valueOf(type)));
            preparedStatement.setString(4, eventName);

            preparedStatement.execute();
            preparedStatement.close();
        }
        resultSet.close();
        }
    }

    /**
     * Returns true only when no client in eventos_push still lacks eventId. Otherwise, or on
     * SQLException, it throws ValidationException carrying ERROR_VALUE_NOT_EXIST followed by
     * validationIndex.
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
