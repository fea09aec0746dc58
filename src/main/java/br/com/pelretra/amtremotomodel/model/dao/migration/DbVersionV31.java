/*
 * Adds four columns, each only when it is missing: resend_events_on_arm on comunicacao,
 * sensor_version on zona, and two on config_central. It then checks the existence and type of all
 * four and records version 31. update handles the first two directly and passes the config_central
 * pair to checkAndUpdateGeneralConfigTable. Validation runs only after all additions, and the
 * version is written only if every check passes.
 */
package br.com.pelretra.amtremotomodel.model.dao.migration;

import br.com.pelretra.amtremotomodel.exception.DataBaseException;

import java.sql.Connection;
import java.sql.SQLException;

public class DbVersionV31 extends DbVersion implements DbUtils{

    //-------------------------------//
    //      CAMPOS DA VERSÃO         //
    //-------------------------------//
    private static final String TABLE_COMUNICACAO = "comunicacao";
    private static final String COLUMN_RESEND_EVENTS_ON_ARM = "resend_events_on_arm";
    private static final String TABLE_ZONE = "zona";
    private static final String COLUMN_SENSOR_VERSION = "sensor_version";
    private static final String GENERAL_CONFIGURATION_TABLE = "config_central";
    private static final String COLUMN_ARM_BEEP_ON_WERILESS_SIREN = "arm_beep_on_wireless_siren";
    private static final String COLUMN_DURESS_DIGIT = "duress_digit";

    private final String path;


    public DbVersionV31() {
        dbVersion = 31;
        validationIndex = 0;
        // dbVersion is assigned first because it is concatenated between getFilePath() and
        // getSql() here.
        this.path = getFilePath() + DbVersionV31.this.dbVersion + getSql();
    }

    @Override
    public int update(Connection connection) throws Exception {

        if(!checkIfColumnExists(connection, TABLE_COMUNICACAO, COLUMN_RESEND_EVENTS_ON_ARM)){
            updateTableComunication(connection);
        }

        if (!checkIfColumnExists(connection, TABLE_ZONE, COLUMN_SENSOR_VERSION)) {
            updateTableZone(connection);
        }

        // Handles the two config_central columns; it runs after the comunicacao and zona steps,
        // though none of the four columns depends on another.
        checkAndUpdateGeneralConfigTable(connection);

        validateUpdateActions(connection);
        DbUtils.updateDatabaseVersion(connection, dbVersion);
        return dbVersion;
    }

    private void checkAndUpdateGeneralConfigTable(Connection connection) throws Exception {
        // Each column is checked on its own, so if only one of the pair exists from an earlier run
        // the other is still added.
        if (!checkIfColumnExists(connection, GENERAL_CONFIGURATION_TABLE, COLUMN_ARM_BEEP_ON_WERILESS_SIREN)) {
            createArmBeepOnWerilessSirenColumn(connection);
        }
        if (!checkIfColumnExists(connection, GENERAL_CONFIGURATION_TABLE, COLUMN_DURESS_DIGIT)) {
            createDuressDigitColumn(connection);
        }
    }

    @Override
    public void validateUpdateActions(Connection connection) throws DataBaseException {
        try{
            // There are eight checks numbered 1 to 8; for example, index 6 is the BOOLEAN type
            // check on config_central.
            validateExistenceOfColumn(connection, TABLE_COMUNICACAO, COLUMN_RESEND_EVENTS_ON_ARM, ++validationIndex);
            validateColumnType(connection, TABLE_COMUNICACAO, COLUMN_RESEND_EVENTS_ON_ARM, PostgreSQLColumnType.BOOLEAN, ++validationIndex);

            validateExistenceOfColumn(connection, TABLE_ZONE, COLUMN_SENSOR_VERSION, ++validationIndex);
            // sensor_version is checked only for the character varying type here, not for its
            // length of 15.
            validateColumnType(connection, TABLE_ZONE, COLUMN_SENSOR_VERSION, PostgreSQLColumnType.CHARACTER_VARYING, ++validationIndex);

            validateExistenceOfColumn(connection, GENERAL_CONFIGURATION_TABLE, COLUMN_ARM_BEEP_ON_WERILESS_SIREN, ++validationIndex);
            validateColumnType(connection, GENERAL_CONFIGURATION_TABLE, COLUMN_ARM_BEEP_ON_WERILESS_SIREN, PostgreSQLColumnType.BOOLEAN, ++validationIndex);

            validateExistenceOfColumn(connection, GENERAL_CONFIGURATION_TABLE, COLUMN_DURESS_DIGIT, ++validationIndex);
            validateColumnType(connection, GENERAL_CONFIGURATION_TABLE, COLUMN_DURESS_DIGIT, PostgreSQLColumnType.INTEGER, ++validationIndex);
        } catch (DataBaseException e){
            // Any failed check is rethrown as a ValidationException whose message begins with
            // "31.".
            String errorMessage = dbVersion + "." + e.getMessage();
            throw new DataBaseException.ValidationException(errorMessage);
        }
    }

    private void updateTableComunication(Connection connection) throws SQLException, NullPointerException{
        // DEFAULT FALSE gives existing comunicacao rows false rather than null.
        String sql = "ALTER TABLE " + TABLE_COMUNICACAO + " ADD COLUMN " + COLUMN_RESEND_EVENTS_ON_ARM + " BOOLEAN DEFAULT FALSE;";
        executeQuery(connection, sql);
    }

    private void updateTableZone(Connection connection) throws SQLException, NullPointerException{
        // The default is the text '0.0.0', which fits within VARCHAR(15), and existing zona rows
        // receive it when the column is added.
        String sql = "ALTER TABLE " + TABLE_ZONE + " ADD COLUMN " + COLUMN_SENSOR_VERSION + " VARCHAR(15) DEFAULT '0.0.0';";
        executeQuery(connection, sql);
    }

    private void createArmBeepOnWerilessSirenColumn(Connection connection) throws SQLException, NullPointerException{
        String sql = "ALTER TABLE " + GENERAL_CONFIGURATION_TABLE + " ADD COLUMN " + COLUMN_ARM_BEEP_ON_WERILESS_SIREN + " BOOLEAN DEFAULT FALSE;";
        executeQuery(connection, sql);
    }

    private void createDuressDigitColumn(Connection connection) throws SQLException, NullPointerException {
        // duress_digit starts at 0 for existing config_central rows and is validated as INTEGER at
        // indices 7 and 8.
        String sql = "ALTER TABLE " + GENERAL_CONFIGURATION_TABLE + " ADD COLUMN " + COLUMN_DURESS_DIGIT + " INTEGER DEFAULT 0;";
        executeQuery(connection, sql);
    }
}
