/*
 * Migrates the database to version 20. It adds missing columns to config_central, gprs,
 * config_auto_atv_dtv, zona_config and zona, sets two event counts on two central rows, and gives
 * every client already in eventos_push a row for event ids 80, 81 and 82. It then validates all of
 * this before recording version 20. Each column is created only when a lookup finds it absent, so
 * a rerun skips columns an earlier run added. validateUpdateActions mirrors update step by step,
 * so any new change needs a matching check there.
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

public class DbVersionV20 extends DbVersion implements DbUtils {

    private final String path;
    /**
     * These are column type strings from the shared enum. createColumn compares against INTEGER to
     * pick the default, so any other type gets DEFAULT false.
     */
    private static final String INTEGER = DbUtils.PostgreSQLColumnType.INTEGER.getType();
    private static final String BOOL = DbUtils.PostgreSQLColumnType.BOOLEAN.getType();
    private static final String COLUN_ONLY_2_G = "only_2g";
    private static final String COLUMN_FXO_8000_PROFILE = "fxo8000_profile";
    private static final String COLUMN_ATV_ZONE_TIMED_OPEN = "atv_zone_timed_open";
    private static final String COLUMN_DOOR_OPEN = "door_open";
    private static final String COLUMN_TIME_DOOR_OPEN = "time_door_open";
    private static final String TABLE_CENTRAL = "central";
    private static final String TABLE_CONFIG_CENTRAL = "config_central";
    private static final String TABLE_GPRS = "gprs";
    private static final String TABLE_ZONA_CONFIG = "zona_config";
    private static final String TABLE_ZONA = "zona";
    private static final String TABLE_CONFIG_AUTO_ATV_DTV = "config_auto_atv_dtv";
    /**
     * The four xat columns are added together in one ALTER TABLE statement, and only the first
     * name is looked up to decide whether to add them.
     */
    private final String[] XAT_COLUMNS_NAMES = {"partitions_xat1", "partitions_xat2", "partitions_xat3", "partitions_xat4"};
    /**
     * These are two boolean flags and one integer counter for config_auto_atv_dtv, each added and
     * validated on its own.
     */
    private final String[] PARTITIONS_STAY = {"partition_a_stay", "partition_b_stay", "downtime_count"};


    public DbVersionV20() {
        dbVersion = 20;
        validationIndex = 0;
        path = getFilePath() + dbVersion + getSql();
    }

    @Override
    public int update(Connection connection) throws Exception {
        // Only partitions_xat1 is looked up. If it is missing, all four xat columns are added in
        // one statement, so this step assumes the four are either all present or all absent.
        if (!checkIfColumnExists(connection, TABLE_CONFIG_CENTRAL, XAT_COLUMNS_NAMES[0])) {
            createColumn(connection, TABLE_CONFIG_CENTRAL, INTEGER, XAT_COLUMNS_NAMES);
        }
        if (!checkIfColumnExists(connection, TABLE_GPRS, COLUN_ONLY_2_G)){
            createColumn(connection, TABLE_GPRS, BOOL, COLUN_ONLY_2_G);
        }
        if (!checkIfColumnExists(connection, TABLE_CONFIG_CENTRAL, COLUMN_FXO_8000_PROFILE)){
            createColumn(connection,TABLE_CONFIG_CENTRAL, BOOL, COLUMN_FXO_8000_PROFILE);
        }
        if (!checkIfColumnExists(connection, TABLE_CONFIG_AUTO_ATV_DTV, PARTITIONS_STAY[0])) {
            createColumn(connection, TABLE_CONFIG_AUTO_ATV_DTV, BOOL, PARTITIONS_STAY[0]);
        }
        if (!checkIfColumnExists(connection, TABLE_CONFIG_AUTO_ATV_DTV, PARTITIONS_STAY[1])) {
            createColumn(connection, TABLE_CONFIG_AUTO_ATV_DTV, BOOL, PARTITIONS_STAY[1]);
        }
        if (!checkIfColumnExists(connection, TABLE_CONFIG_AUTO_ATV_DTV, PARTITIONS_STAY[2])) {
            createColumn(connection, TABLE_CONFIG_AUTO_ATV_DTV, INTEGER, PARTITIONS_STAY[2]);
        }
        if (!checkIfColumnExists(connection, TABLE_ZONA_CONFIG, COLUMN_ATV_ZONE_TIMED_OPEN)){
            createColumn(connection, TABLE_ZONA_CONFIG, BOOL, COLUMN_ATV_ZONE_TIMED_OPEN);
        }
        if (!checkIfColumnExists(connection, TABLE_ZONA, COLUMN_DOOR_OPEN)){
            createColumn(connection, TABLE_ZONA, BOOL, COLUMN_DOOR_OPEN);
        }
        if (!checkIfColumnExists(connection, TABLE_ZONA_CONFIG, COLUMN_TIME_DOOR_OPEN)){
            createColumn(connection, TABLE_ZONA_CONFIG, INTEGER, COLUMN_TIME_DOOR_OPEN);
        }
        // These data steps are not guarded by a lookup. The central UPDATEs write fixed values and
        // the inserts skip clients that already hold the event, so repeating them leaves the same
        // data.
        updateTableCentral(connection);
        insertNewEventPush(connection);

        // Validation comes before the version write, so any failed check throws before version 20
        // is stored.
        validateUpdateActions(connection);
        DbUtils.updateDatabaseVersion(connection, dbVersion);
        return dbVersion;
    }

    @Override
    public void validateUpdateActions(Connection connection) throws DataBaseException {
        try {
            // Starting from 0, the twelve columns take indexes 1 to 24 in pairs: existence first,
            // then type. The two central rows take 25 and 26, and events 80, 81 and 82 take 27, 28
            // and 29.
            validateExistenceOfColumn(connection, TABLE_CONFIG_CENTRAL, XAT_COLUMNS_NAMES[0], ++validationIndex);
            validateColumnType(connection, TABLE_CONFIG_CENTRAL, XAT_COLUMNS_NAMES[0], DbUtils.PostgreSQLColumnType.INTEGER, ++validationIndex);

            validateExistenceOfColumn(connection, TABLE_CONFIG_CENTRAL, XAT_COLUMNS_NAMES[1], ++validationIndex);
            validateColumnType(connection, TABLE_CONFIG_CENTRAL, XAT_COLUMNS_NAMES[1], DbUtils.PostgreSQLColumnType.INTEGER, ++validationIndex);

            validateExistenceOfColumn(connection, TABLE_CONFIG_CENTRAL, XAT_COLUMNS_NAMES[2], ++validationIndex);
            validateColumnType(connection, TABLE_CONFIG_CENTRAL, XAT_COLUMNS_NAMES[2], DbUtils.PostgreSQLColumnType.INTEGER, ++validationIndex);

            validateExistenceOfColumn(connection, TABLE_CONFIG_CENTRAL, XAT_COLUMNS_NAMES[3], ++validationIndex);
            validateColumnType(connection, TABLE_CONFIG_CENTRAL, XAT_COLUMNS_NAMES[3], DbUtils.PostgreSQLColumnType.INTEGER, ++validationIndex);

            validateExistenceOfColumn(connection, TABLE_GPRS, COLUN_ONLY_2_G, ++validationIndex);
            validateColumnType(connection, TABLE_GPRS, COLUN_ONLY_2_G, DbUtils.PostgreSQLColumnType.BOOLEAN, ++validationIndex);
            
            validateExistenceOfColumn(connection, TABLE_CONFIG_CENTRAL, COLUMN_FXO_8000_PROFILE, ++validationIndex);
            validateColumnType(connection, TABLE_CONFIG_CENTRAL, COLUMN_FXO_8000_PROFILE, DbUtils.PostgreSQLColumnType.BOOLEAN, ++validationIndex);
            
            validateExistenceOfColumn(connection, TABLE_CONFIG_AUTO_ATV_DTV, PARTITIONS_STAY[0], ++validationIndex);
            validateColumnType(connection, TABLE_CONFIG_AUTO_ATV_DTV, PARTITIONS_STAY[0], DbUtils.PostgreSQLColumnType.BOOLEAN, ++validationIndex);

            validateExistenceOfColumn(connection, TABLE_CONFIG_AUTO_ATV_DTV, PARTITIONS_STAY[1], ++validationIndex);
            validateColumnType(connection, TABLE_CONFIG_AUTO_ATV_DTV, PARTITIONS_STAY[1], DbUtils.PostgreSQLColumnType.BOOLEAN, ++validationIndex);

            validateExistenceOfColumn(connection, TABLE_CONFIG_AUTO_ATV_DTV, PARTITIONS_STAY[2], ++validationIndex);
            validateColumnType(connection, TABLE_CONFIG_AUTO_ATV_DTV, PARTITIONS_STAY[2], DbUtils.PostgreSQLColumnType.INTEGER, ++validationIndex);

            validateExistenceOfColumn(connection, TABLE_ZONA_CONFIG, COLUMN_ATV_ZONE_TIMED_OPEN, ++validationIndex);
            validateColumnType(connection, TABLE_ZONA_CONFIG, COLUMN_ATV_ZONE_TIMED_OPEN, DbUtils.PostgreSQLColumnType.BOOLEAN, ++validationIndex);

            validateExistenceOfColumn(connection, TABLE_ZONA, COLUMN_DOOR_OPEN, ++validationIndex);
            validateColumnType(connection, TABLE_ZONA, COLUMN_DOOR_OPEN, DbUtils.PostgreSQLColumnType.BOOLEAN, ++validationIndex);

            validateExistenceOfColumn(connection, TABLE_ZONA_CONFIG, COLUMN_TIME_DOOR_OPEN, ++validationIndex);
            validateColumnType(connection, TABLE_ZONA_CONFIG, COLUMN_TIME_DOOR_OPEN, DbUtils.PostgreSQLColumnType.INTEGER, ++validationIndex);


            // Expected values for central are both counts plus the row id. The map is reused for
            // row 16 by replacing only id, so the counts here must stay equal to those written in
            // updateTableCentral.
            Map<String, String> valuesMap = new HashMap<>();
            valuesMap.put("qtd_eventos_abertura", "49");
            valuesMap.put("qtd_eventos_fechamento", "34");
            valuesMap.put("id", "14");
            validateValue(connection, TABLE_CENTRAL, valuesMap, ++validationIndex);

            valuesMap.replace("id", "16");
            validateValue(connection, "central", valuesMap, ++validationIndex);
            
            validateIfAllClientsHasTheNewValue(connection, 80, ++validationIndex);
            validateIfAllClientsHasTheNewValue(connection, 81, ++validationIndex);
            validateIfAllClientsHasTheNewValue(connection, 82, ++validationIndex);

        } catch (DataBaseException e) {
            // Prefixes the version to the failing message, e.g. "20." followed by the message
            // built from the error code and index.
            String errorMessage = dbVersion + "." + e.getMessage();
            throw new DataBaseException.ValidationException(errorMessage);
        }
    }

    // Método responsável por validar a existencia de um id de evento push em todos os clientes
    private boolean validateIfAllClientsHasTheNewValue(Connection connection, final int eventId, int validationIndex) throws DataBaseException {
        boolean result;
        try {
            // Matches on id_evento only, not on name or tipo, so a client holding event 80 under
            // any name passes. Only clients that already have some eventos_push row are
            // considered.
            String sql = "SELECT cliente_fk FROM eventos_push WHERE cliente_fk NOT IN(SELECT cliente_fk FROM eventos_push WHERE id_evento = " + eventId + ") GROUP BY cliente_fk ;";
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
    
    // Metodo responsavel por criar a coluna na tabela.
    private void createColumn(Connection connection, String tableName, String type, String... columnsName) throws SQLException, NullPointerException {

        // For config_central with the four xat names, this builds one statement with four ADD
        // COLUMN clauses, each with DEFAULT 0. A single name yields a single clause.
        StringBuilder sql = new StringBuilder("ALTER TABLE " + tableName);
        for (int i = 0; i < columnsName.length; i++) {
            sql.append(" ADD COLUMN ")
                    .append(columnsName[i])
                    .append(" ")
                    .append(type)
                    .append(" DEFAULT ")
                    .append(type.equals(INTEGER) ? 0 : false);
            // A comma goes between clauses but never after the last one, which keeps the statement
            // valid when several columns are added.
            if(i < columnsName.length - 1) {
                sql.append(",");
            }
        }
        executeQuery(connection, sql.toString());
    }


    // Método reponsável por atulizar os valores para a tabela central.
    private void updateTableCentral(Connection connection) throws SQLException {
        // Ids 14 and 16 and the counts 49 and 34 must match the values checked in
        // validateUpdateActions, or validation fails after the update.
        String sql = "UPDATE central SET qtd_eventos_abertura=49, qtd_eventos_fechamento=34  WHERE id=14;";
        String sql2 = "UPDATE central SET qtd_eventos_abertura=49, qtd_eventos_fechamento=34  WHERE id=16;";
        executeQuery(connection, sql);
        executeQuery(connection, sql2);

    }

    // Metodo apenas para inserir um novo evento push em todos os clientes.
    private void insertNewEventPush(Connection connection) throws SQLException {
        // Each event id is paired with the name stored in the nome column. Validation later checks
        // only the ids.
        executeQuery(connection, 80, "AMT_REMOTO_EVENTOS_PUSH_HABILITADO_RESTAURACAO_ALARME_PORTA_ABERTA");
        executeQuery(connection, 81, "AMT_REMOTO_EVENTOS_PUSH_HABILITADO_RESTAURACAO_ALARME_ATIVACAO_STAY_VIA_APP");
        executeQuery(connection, 82, "AMT_REMOTO_EVENTOS_PUSH_HABILITADO_RESTAURACAO_ALARME_ATIVACAO_VIA_CONTROLE_REMOTO");
    }

    // Metodo para inserir um novo parametro em todos os usuários que não tenham esse campo
    private void executeQuery(Connection connection, final int eventId, final String eventName) throws SQLException {
        try (Statement statement = connection.createStatement()) {
        // Selects clients that have some eventos_push row but none for this event id, each
        // returned once through GROUP BY. A client with no eventos_push rows gets nothing.
        final String sql = "SELECT cliente_fk FROM eventos_push WHERE cliente_fk NOT IN(SELECT cliente_fk FROM eventos_push WHERE id_evento = " + eventId + ") GROUP BY cliente_fk ;";

        ResultSet resultSet = statement.executeQuery(sql);
        while (resultSet.next()) {
            // New rows are always enabled and always get tipo 1. The client and event id come from
            // the loop, and nome comes from eventName.
            String sqlInsertData = "INSERT INTO eventos_push(cliente_fk, id_evento, habilitado, tipo, nome)  VALUES (?, ?, true, ?, ?);";
            // try-with-resources closes the insert statement after each row. The outer statement
            // is closed when the enclosing block ends, after the result set is closed.
            try (PreparedStatement preparedStatement = connection.prepareStatement(sqlInsertData)) {
            final long clientIdFk = resultSet.getLong("cliente_fk");

            preparedStatement.setLong(1, clientIdFk);
            preparedStatement.setLong(2, eventId);
            preparedStatement.setInt(3, 1);
            preparedStatement.setString(4, eventName);

            preparedStatement.execute();
            }
        }
        resultSet.close();
        }
    }

}
