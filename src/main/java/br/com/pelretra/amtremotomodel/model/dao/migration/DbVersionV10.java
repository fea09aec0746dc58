/*
 * Migrates the schema to version 10 in three steps. It adds four integer index columns to
 * dispositivo_controle, inserts the 'GPRS 1000 UN' row into central, and adds ten configuration
 * columns to gprs; each step is skipped when its target already exists, so a rerun does not fail
 * on duplicates. validateUpdateActions then checks the central row and the existence and type of
 * every added column, and the stored version is raised only after it passes. validationIndex is
 * reset on each run and numbers the checks in error messages.
 */
package br.com.pelretra.amtremotomodel.model.dao.migration;

import br.com.pelretra.amtremotomodel.exception.DataBaseException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import static br.com.pelretra.amtremotomodel.model.dao.migration.DbUtils.PostgreSQLColumnType.BOOLEAN;
import static br.com.pelretra.amtremotomodel.model.dao.migration.DbUtils.PostgreSQLColumnType.CHARACTER_VARYING;
import static br.com.pelretra.amtremotomodel.model.dao.migration.DbUtils.PostgreSQLColumnType.INTEGER;

public class DbVersionV10 extends DbVersion implements DbUtils {

    private static final String TABLE_CONTROL_DEVICES = "dispositivo_controle";

    private static final String CONTROL_DEVICES_COLUMN_INDEX1 = "index_1";

    private static final String CONTROL_DEVICES_COLUMN_INDEX2 = "index_2";

    private static final String CONTROL_DEVICES_COLUMN_INDEX3 = "index_3";

    private static final String CONTROL_DEVICES_COLUMN_INDEX4 = "index_4";

    private static final String TABLE_GPRS = "gprs";

    private static final String TABLE_GPRS_COLUMN_PORT1 = "porta1";

    private static final String TABLE_GPRS_COLUMN_PORT2 = "porta2";

    private static final String TABLE_GPRS_COLUMN_CONTA = "conta";

    private static final String TABLE_GPRS_COLUMN_CONTA_ENVIADA = "conta_enviada";

    private static final String TABLE_GPRS_COLUMN_REPORTE_EVENTOS = "reporte_eventos";

    private static final String TABLE_GPRS_COLUMN_PAUSA_PABX = "pausa_pabx";

    private static final String TABLE_GPRS_COLUMN_TEMPO_ESPERA_PABX = "tempo_espera_pabx";

    private static final String TABLE_GPRS_COLUMN_MODO_OPERACAO_PGM = "modo_operacao_pgm";

    private static final String TABLE_GPRS_COLUMN_TEMPO_PGM = "tempo_pgm";

    private static final String TABLE_GPRS_COLUMN_SENHA_REMOTO = "senha_remoto";

    @Override
    public int update(Connection connection) throws Exception {

        // Set before any step because validateUpdateActions prefixes its errors with this value
        // and the version write below uses it.
        this.dbVersion = 10;
        this.validationIndex = 0;

        updateDispositivoControleTable(connection);
        updateInsertGprs1000Un(connection);
        // Only porta1 is probed, because alterTableGprs adds all ten gprs columns in one
        // statement, so porta1 being present stands for the whole set.
        if (!checkIfColumnExists(connection, TABLE_GPRS, TABLE_GPRS_COLUMN_PORT1)) {
            alterTableGprs(connection);
        }
        // A failed check throws here, so updateDatabaseVersion below is not reached.
        validateUpdateActions(connection);

        DbUtils.updateDatabaseVersion(connection, this.dbVersion);

        return this.dbVersion;
    }

    @Override
    public void validateUpdateActions(Connection connection) throws DataBaseException{

        try {
            /* TABELA DISPOSITIVOS DE CONTROLE */
            validateExistenceOfColumn(connection, TABLE_CONTROL_DEVICES, CONTROL_DEVICES_COLUMN_INDEX1, ++validationIndex);
            validateColumnType(connection, TABLE_CONTROL_DEVICES, CONTROL_DEVICES_COLUMN_INDEX1, INTEGER, ++validationIndex);

            validateExistenceOfColumn(connection, TABLE_CONTROL_DEVICES, CONTROL_DEVICES_COLUMN_INDEX2, ++validationIndex);
            validateColumnType(connection, TABLE_CONTROL_DEVICES, CONTROL_DEVICES_COLUMN_INDEX2, INTEGER, ++validationIndex);

            validateExistenceOfColumn(connection, TABLE_CONTROL_DEVICES, CONTROL_DEVICES_COLUMN_INDEX3, ++validationIndex);
            validateColumnType(connection, TABLE_CONTROL_DEVICES, CONTROL_DEVICES_COLUMN_INDEX3, INTEGER, ++validationIndex);

            validateExistenceOfColumn(connection, TABLE_CONTROL_DEVICES, CONTROL_DEVICES_COLUMN_INDEX4, ++validationIndex);
            validateColumnType(connection, TABLE_CONTROL_DEVICES, CONTROL_DEVICES_COLUMN_INDEX4, INTEGER, ++validationIndex);

            /* CENTRAIS GPRS 1000 */
            try {
                // The catch turns both a missing row and any query failure into the same
                // ValidationException: the ERROR_VALUE_NOT_EXIST code followed by the next index.
                // validationIndex advances only on this failure path, so when the row exists the
                // porta1 existence check below takes index 9.
                if (!checkPanelExists(connection)) {
                    throw new DataBaseException.ValidationException();
                }
            } catch (Exception exception) {
                throw new DataBaseException.ValidationException(DataBaseException.ErrosCode.ERROR_VALUE_NOT_EXIST.getErrorCode() + ++validationIndex);
            }
            /* TABELA GPRS */
            validateExistenceOfColumn(connection, TABLE_GPRS, TABLE_GPRS_COLUMN_PORT1, ++validationIndex);
            // The gprs checks continue the same counter, and porta1 and porta2 are checked as
            // character varying, the type alterTableGprs declares for them.
            validateColumnType(connection, TABLE_GPRS, TABLE_GPRS_COLUMN_PORT1, CHARACTER_VARYING, ++validationIndex);

            validateExistenceOfColumn(connection, TABLE_GPRS, TABLE_GPRS_COLUMN_PORT2, ++validationIndex);
            validateColumnType(connection, TABLE_GPRS, TABLE_GPRS_COLUMN_PORT2, CHARACTER_VARYING, ++validationIndex);

            validateExistenceOfColumn(connection, TABLE_GPRS, TABLE_GPRS_COLUMN_CONTA_ENVIADA, ++validationIndex);
            validateColumnType(connection, TABLE_GPRS, TABLE_GPRS_COLUMN_CONTA_ENVIADA, INTEGER, ++validationIndex);

            validateExistenceOfColumn(connection, TABLE_GPRS, TABLE_GPRS_COLUMN_CONTA, ++validationIndex);
            validateColumnType(connection, TABLE_GPRS, TABLE_GPRS_COLUMN_CONTA, CHARACTER_VARYING, ++validationIndex);

            validateExistenceOfColumn(connection, TABLE_GPRS, TABLE_GPRS_COLUMN_REPORTE_EVENTOS, ++validationIndex);
            validateColumnType(connection, TABLE_GPRS, TABLE_GPRS_COLUMN_REPORTE_EVENTOS, INTEGER, ++validationIndex);

            validateExistenceOfColumn(connection, TABLE_GPRS, TABLE_GPRS_COLUMN_PAUSA_PABX, ++validationIndex);
            validateColumnType(connection, TABLE_GPRS, TABLE_GPRS_COLUMN_PAUSA_PABX, BOOLEAN, ++validationIndex);

            validateExistenceOfColumn(connection, TABLE_GPRS, TABLE_GPRS_COLUMN_TEMPO_ESPERA_PABX, ++validationIndex);
            validateColumnType(connection, TABLE_GPRS, TABLE_GPRS_COLUMN_TEMPO_ESPERA_PABX, INTEGER, ++validationIndex);

            validateExistenceOfColumn(connection, TABLE_GPRS, TABLE_GPRS_COLUMN_MODO_OPERACAO_PGM, ++validationIndex);
            validateColumnType(connection, TABLE_GPRS, TABLE_GPRS_COLUMN_MODO_OPERACAO_PGM, INTEGER, ++validationIndex);

            validateExistenceOfColumn(connection, TABLE_GPRS, TABLE_GPRS_COLUMN_TEMPO_PGM, ++validationIndex);
            validateColumnType(connection, TABLE_GPRS, TABLE_GPRS_COLUMN_TEMPO_PGM, INTEGER, ++validationIndex);

            // senha_remoto is the last check, so with the panel row present a full run ends on
            // index 28 (8 control-device checks plus 20 gprs checks).
            validateExistenceOfColumn(connection, TABLE_GPRS, TABLE_GPRS_COLUMN_SENHA_REMOTO, ++validationIndex);
            validateColumnType(connection, TABLE_GPRS, TABLE_GPRS_COLUMN_SENHA_REMOTO, INTEGER, ++validationIndex);
        } catch (DataBaseException dataBaseException) {
            // Prefixes the failure message with the version and a dot, so a message m becomes
            // '10.' followed by m.
            final String errorMessage = this.dbVersion + "." + dataBaseException.getMessage();
            throw new DataBaseException.ValidationException(errorMessage);
        }
    }

    /**
     * Builds one ALTER TABLE with ten ADD COLUMN clauses, so all the columns are added in a single
     * statement. Both ports are varchar(5) with default 9009, conta is varchar(4) and senha_remoto
     * is integer, the last two without defaults; every other column has its default written
     * inline.
     */
    private void alterTableGprs(Connection connection) throws SQLException, DataBaseException {
        final String integer = INTEGER.getType();
        final String varchar = CHARACTER_VARYING.getType();
        final String bool = BOOLEAN.getType();

        final String alterTableSql = "ALTER TABLE " + TABLE_GPRS +
                " ADD COLUMN " + TABLE_GPRS_COLUMN_PORT1 + " " + varchar + "(5) default 9009, ADD COLUMN " +
                TABLE_GPRS_COLUMN_PORT2 + " " + varchar + "(5) default 9009," + "ADD COLUMN " +
                TABLE_GPRS_COLUMN_CONTA_ENVIADA + " " + integer + " default 1," +
                "ADD COLUMN " + TABLE_GPRS_COLUMN_CONTA + " " + varchar + "(4)," +
                "ADD COLUMN " + TABLE_GPRS_COLUMN_REPORTE_EVENTOS + " " + integer + " default 0," +
                "ADD COLUMN " + TABLE_GPRS_COLUMN_PAUSA_PABX + " " + bool + " default false," +
                "ADD COLUMN " + TABLE_GPRS_COLUMN_TEMPO_ESPERA_PABX + " " + integer + " default 1," +
                "ADD COLUMN " + TABLE_GPRS_COLUMN_MODO_OPERACAO_PGM + " " + integer + " default 0," +
                "ADD COLUMN " + TABLE_GPRS_COLUMN_TEMPO_PGM + " " + integer + " default 1," +
                "ADD COLUMN " + TABLE_GPRS_COLUMN_SENHA_REMOTO + " " + integer + ";";

        executeQuery(connection, alterTableSql);
    }

    /**
     * SELECT EXISTS yields one boolean row; if no row comes back the result stays false.
     * Try-with-resources closes the statement and the result set.
     */
    private boolean checkPanelExists(Connection connection) throws Exception {
        boolean result = false;

        final String sql = "SELECT EXISTS(SELECT * FROM central WHERE modelo = 'GPRS 1000 UN');";

        try (PreparedStatement stmt = connection.prepareStatement(sql);
             ResultSet rs = stmt.executeQuery()) {

            if (rs.next()) {
                result = rs.getBoolean(1);
            }
        }
        return result;
    }

    private void updateInsertGprs1000Un(Connection connection) throws Exception {
        // The existence query guards the insert, so a rerun does not add a second 'GPRS 1000 UN'
        // row.
        if (!checkPanelExists(connection)) {
            // The values are positional, so they must follow the column order of central; the id
            // 11 is fixed.
            final String insertNewPanelSql = "INSERT INTO central VALUES (11, 'GPRS 1000 UN', 0, 1, 0, 1, 0);";
            executeQuery(connection, insertNewPanelSql);
        }
    }

    private void updateDispositivoControleTable(Connection connection) throws Exception {
        final String integer = INTEGER.getType();

        // One ALTER TABLE adds all four index columns as integers defaulting to 0, which is why
        // the guard below probes only index_1.
        final String sql = "ALTER TABLE " + TABLE_CONTROL_DEVICES +
                " ADD COLUMN " + CONTROL_DEVICES_COLUMN_INDEX1 + " " + integer + " DEFAULT 0," +
                "ADD COLUMN " + CONTROL_DEVICES_COLUMN_INDEX2 + " " + integer + " DEFAULT 0," +
                "ADD COLUMN " + CONTROL_DEVICES_COLUMN_INDEX3 + " " + integer + " DEFAULT 0," +
                "ADD COLUMN " + CONTROL_DEVICES_COLUMN_INDEX4 + " " + integer + " DEFAULT 0";

        if (!checkIfColumnExists(connection,TABLE_CONTROL_DEVICES, CONTROL_DEVICES_COLUMN_INDEX1)) {
            executeQuery(connection, sql);
        }
    }
}
