/*
 * Migrates the database to version 19: it runs a SQL script read from a file, then gives every
 * client already listed in codigo_eventos a row for each of nine event-id and type pairs, checks
 * both steps, and only then records version 19. The nine pairs appear twice, once in
 * insertNewEventPush and once in validateUpdateActions, so a pair added to one list needs the same
 * pair in the other. Each check takes the next validationIndex, so a failure names the step that
 * broke.
 */
package br.com.pelretra.amtremotomodel.model.dao.migration;

import br.com.pelretra.amtremotomodel.exception.DataBaseException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class DbVersionV19 extends DbVersion implements DbUtils {

    private final String path;
    private static final String TABLE_CODIGO_EVENTOS = "codigo_eventos";

    public DbVersionV19() {
        dbVersion = 19;
        validationIndex = 0;
        // The script path is joined from a prefix, the version number and a suffix taken from the
        // parent, e.g. prefix + "19" + suffix. updateTrigger and the trigger check both read this
        // same path.
        path = getFilePath() + dbVersion + getSql();
    }

    @Override
    public int update(Connection connection) throws Exception {
        updateTrigger(connection);
        insertNewEventPush(connection);

        // Validation runs before the version is written, so a failed check throws before
        // updateDatabaseVersion is reached.
        validateUpdateActions(connection);
        DbUtils.updateDatabaseVersion(connection, dbVersion);
        return dbVersion;
    }

    @Override
    public void validateUpdateActions(Connection connection) throws DataBaseException {
        try {
            // Each check pre-increments validationIndex. From a start of 0, the trigger check gets
            // 1 and the nine event checks get 2 to 10 in the order listed.
            validateTriggerFunction(connection, ++validationIndex, getSqlFile(path));
            validateIfAllClientsHasTheNewValue(connection, 24, "CONFIG_EVENTOS_C_ID_ABERTURA_SISTEMA", ++validationIndex);
            validateIfAllClientsHasTheNewValue(connection, 25, "CONFIG_EVENTOS_C_ID_ABERTURA_SISTEMA", ++validationIndex);
            validateIfAllClientsHasTheNewValue(connection, 26, "CONFIG_EVENTOS_C_ID_ABERTURA_SISTEMA", ++validationIndex);
            validateIfAllClientsHasTheNewValue(connection, 27, "CONFIG_EVENTOS_C_ID_ABERTURA_SISTEMA", ++validationIndex);
            validateIfAllClientsHasTheNewValue(connection, 28, "CONFIG_EVENTOS_C_ID_ABERTURA_SISTEMA", ++validationIndex);
            validateIfAllClientsHasTheNewValue(connection, 25, "CONFIG_EVENTOS_C_ID_RESTAURACAO_SISTEMA", ++validationIndex);
            validateIfAllClientsHasTheNewValue(connection, 26, "CONFIG_EVENTOS_C_ID_RESTAURACAO_SISTEMA", ++validationIndex);
            validateIfAllClientsHasTheNewValue(connection, 27, "CONFIG_EVENTOS_C_ID_RESTAURACAO_SISTEMA", ++validationIndex);
            validateIfAllClientsHasTheNewValue(connection, 28, "CONFIG_EVENTOS_C_ID_RESTAURACAO_SISTEMA", ++validationIndex);

        } catch (DataBaseException e) {
            // Prefixes the version to the failing message. For example, a failure in the third
            // check becomes "19." followed by the message built from the error code and index 3.
            String errorMessage = dbVersion + "." + e.getMessage();
            throw new DataBaseException.ValidationException(errorMessage);
        }
    }

    private void updateTrigger(Connection connection) throws SQLException, NullPointerException {
        String sql = getSqlFile(path);
        executeQuery(connection, sql);

    }


    private void insertNewEventPush(Connection connection) throws SQLException {
        // The order of these calls does not change the result. Each call inserts only for clients
        // still missing its own pair, so rerunning after a partial run adds no duplicates.
        executeQuery(connection, 24, "CONFIG_EVENTOS_C_ID_ABERTURA_SISTEMA");
        executeQuery(connection, 25, "CONFIG_EVENTOS_C_ID_ABERTURA_SISTEMA");
        executeQuery(connection, 26, "CONFIG_EVENTOS_C_ID_ABERTURA_SISTEMA");
        executeQuery(connection, 27, "CONFIG_EVENTOS_C_ID_ABERTURA_SISTEMA");
        executeQuery(connection, 28, "CONFIG_EVENTOS_C_ID_ABERTURA_SISTEMA");
        executeQuery(connection, 25, "CONFIG_EVENTOS_C_ID_RESTAURACAO_SISTEMA");
        executeQuery(connection, 26, "CONFIG_EVENTOS_C_ID_RESTAURACAO_SISTEMA");
        executeQuery(connection, 27, "CONFIG_EVENTOS_C_ID_RESTAURACAO_SISTEMA");
        executeQuery(connection, 28, "CONFIG_EVENTOS_C_ID_RESTAURACAO_SISTEMA");

    }

    // Metodo para inserir um novo parametro em todos os usuários que não tenham esse campo
    private void executeQuery(Connection connection, final int eventId, final String eventType) throws SQLException {
        Statement statement = connection.createStatement();
        // Finds clients that have some codigo_eventos row but none with this id and type, and
        // GROUP BY returns each such client once. A client with no codigo_eventos rows at all is
        // never selected and gets nothing.
        final String sql = "SELECT cliente_fk FROM codigo_eventos as c WHERE cliente_fk NOT IN(SELECT cliente_fk FROM codigo_eventos  WHERE id_evento = " + eventId + " and tipo= '" + eventType + "') GROUP BY cliente_fk ;";

        ResultSet resultSet = statement.executeQuery(sql);
        while (resultSet.next()) {
            // Only the client, event id and type vary per row. Every inserted row gets the same
            // literal code "fff".
            String sqlInsertData = "INSERT INTO codigo_eventos(cliente_fk, id_evento, tipo, codigo_evento)  VALUES (?, ?, ?, ?);";
            PreparedStatement preparedStatement = connection.prepareStatement(sqlInsertData);
            final long clientIdFk = resultSet.getLong("cliente_fk");

            preparedStatement.setLong(1, clientIdFk);
            preparedStatement.setLong(2, eventId);
            preparedStatement.setString(3, eventType);
            preparedStatement.setString(4, "fff");

            preparedStatement.execute();
            preparedStatement.close();
        }
        resultSet.close();
        statement.close();
    }

    // Método responsável por validar se todos os clientes possuem um codigo_evento para esse evento e tipo
    private boolean validateIfAllClientsHasTheNewValue(Connection connection, final int eventId, final String eventType, int validationIndex) throws DataBaseException {

        boolean result;
        try {
            // Uses the same selection as the insert step, and the check passes only when it
            // returns no row. A SQL error is reported with the same code as a missing row, so the
            // two cases cannot be told apart from the message.
            String sql = "SELECT cliente_fk FROM codigo_eventos as c WHERE cliente_fk NOT IN(SELECT cliente_fk FROM codigo_eventos  WHERE id_evento = " + eventId + " and tipo= '" + eventType + "') GROUP BY cliente_fk ;";
            Statement statement = connection.createStatement();
            ResultSet resultSet = statement.executeQuery(sql);
            result = !resultSet.next();
            resultSet.close();
            statement.close();
        } catch (SQLException e) {
            throw new DataBaseException.ValidationException(DataBaseException.ErrosCode.ERROR_VALUE_NOT_EXIST.getErrorCode() + validationIndex);
        }
        if (!result) {
            throw new DataBaseException.ValidationException(DataBaseException.ErrosCode.ERROR_VALUE_NOT_EXIST.getErrorCode() + validationIndex);
        }
        return true;
    }
}
