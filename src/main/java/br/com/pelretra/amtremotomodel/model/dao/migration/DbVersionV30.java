/*
 * Adds twelve integer columns, each with default 0, across four tables: system_configuration,
 * zona, dispositivos and ip_camera. It then validates the existence and integer type of all twelve
 * and records version 30. update checks each column on its own and adds only the missing ones, so
 * a database where an earlier run stopped partway gets just what it lacks. validateUpdateActions
 * throws on the first failed check, so the version is written only after all 24 checks pass.
 */
package br.com.pelretra.amtremotomodel.model.dao.migration;

import br.com.pelretra.amtremotomodel.exception.DataBaseException;

import java.sql.Connection;
import java.sql.SQLException;

public class DbVersionV30 extends DbVersion implements DbUtils {

    //-------------------------------//
    //      CAMPOS DA VERSÃO         //
    //-------------------------------//
    private static final String TABLE_SYSTEM_CONFIGURATION = "system_configuration";
    private static final String TABLE_ZONE = "zona";
    private static final String COLUMN_LAST_VALIDATED_VERSION = "last_validated_version";
    private static final String COLUMN_SENSOR_TYPE = "sensor_type";
    private static final String TABLE_DEVICES = "dispositivos";
    /**
     * The string is the exact column name that is both checked for and created, so editing it
     * would make the guard miss the existing column and add a new one.
     */
    private static final String COLUMN_IP_CAMERA_KEEP_ALIVE_INTERVAL = "ip_camera_keep_alive_interver";
    private static final String TABLE_IP_CAMERA = "ip_camera";
    private static final String COLUMN_IP_CAMERA_SECTOR_ABANDONMENT_ALARM = "sector_abandonment_alarm";
    /**
     * Eight columns, channels_enabled_byte_1 to channels_enabled_byte_8, are each added and
     * validated separately.
     */
    private static final String COLUMN_IP_CAMERA_CHANNELS_ENABLED_BYTE_1 = "channels_enabled_byte_1";
    private static final String COLUMN_IP_CAMERA_CHANNELS_ENABLED_BYTE_2 = "channels_enabled_byte_2";
    private static final String COLUMN_IP_CAMERA_CHANNELS_ENABLED_BYTE_3 = "channels_enabled_byte_3";
    private static final String COLUMN_IP_CAMERA_CHANNELS_ENABLED_BYTE_4 = "channels_enabled_byte_4";
    private static final String COLUMN_IP_CAMERA_CHANNELS_ENABLED_BYTE_5 = "channels_enabled_byte_5";
    private static final String COLUMN_IP_CAMERA_CHANNELS_ENABLED_BYTE_6 = "channels_enabled_byte_6";
    private static final String COLUMN_IP_CAMERA_CHANNELS_ENABLED_BYTE_7 = "channels_enabled_byte_7";
    private static final String COLUMN_IP_CAMERA_CHANNELS_ENABLED_BYTE_8 = "channels_enabled_byte_8";

    private final String path;

    public DbVersionV30() {
        dbVersion = 30;
        validationIndex = 0;
        // dbVersion is set first because it is concatenated between getFilePath() and getSql()
        // when building path.
        this.path = getFilePath() + DbVersionV30.this.dbVersion + getSql();
    }

    @Override
    public int update(Connection connection) throws Exception {

        // Each guard runs its own existence query, so the order of these blocks does not change
        // the resulting schema; only the missing columns are added.
        if (!checkIfColumnExists(connection, TABLE_SYSTEM_CONFIGURATION, COLUMN_LAST_VALIDATED_VERSION)) {
            updateTable(connection);
        }

        // sensor_type goes on zona and is validated near the end, at indices 21 and 22.
        if (!checkIfColumnExists(connection, TABLE_ZONE, COLUMN_SENSOR_TYPE)) {
            updateTableZone(connection);
        }

        if (!checkIfColumnExists(connection, TABLE_DEVICES, COLUMN_IP_CAMERA_KEEP_ALIVE_INTERVAL)) {
            updateDeviceTable(connection);
        }

        // sector_abandonment_alarm is added before the channel bytes, though none of these columns
        // depends on another.
        if (!checkIfColumnExists(connection, TABLE_IP_CAMERA, COLUMN_IP_CAMERA_SECTOR_ABANDONMENT_ALARM)) {
            updateIpCamaraTableWithSectorAbandonmentAlarmData(connection);
        }

        // The eight channel-byte guards are separate rather than all-or-nothing, so if some bytes
        // exist from an earlier partial run only the rest are added.
        if (!checkIfColumnExists(connection, TABLE_IP_CAMERA, COLUMN_IP_CAMERA_CHANNELS_ENABLED_BYTE_1)){
            updateIpCamaraTableWithChannelsEnabledByte1(connection);
        }

        if (!checkIfColumnExists(connection, TABLE_IP_CAMERA, COLUMN_IP_CAMERA_CHANNELS_ENABLED_BYTE_2)){
            updateIpCamaraTableWithChannelsEnabledByte2(connection);
        }

        if (!checkIfColumnExists(connection, TABLE_IP_CAMERA, COLUMN_IP_CAMERA_CHANNELS_ENABLED_BYTE_3)){
            updateIpCamaraTableWithChannelsEnabledByte3(connection);
        }

        if (!checkIfColumnExists(connection, TABLE_IP_CAMERA, COLUMN_IP_CAMERA_CHANNELS_ENABLED_BYTE_4)){
            updateIpCamaraTableWithChannelsEnabledByte4(connection);
        }

        if (!checkIfColumnExists(connection, TABLE_IP_CAMERA, COLUMN_IP_CAMERA_CHANNELS_ENABLED_BYTE_5)){
            updateIpCamaraTableWithChannelsEnabledByte5(connection);
        }

        if (!checkIfColumnExists(connection, TABLE_IP_CAMERA, COLUMN_IP_CAMERA_CHANNELS_ENABLED_BYTE_6)){
            updateIpCamaraTableWithChannelsEnabledByte6(connection);
        }

        if (!checkIfColumnExists(connection, TABLE_IP_CAMERA, COLUMN_IP_CAMERA_CHANNELS_ENABLED_BYTE_7)){
            updateIpCamaraTableWithChannelsEnabledByte7(connection);
        }

        // byte_8 is the last column created, and validation then covers all twelve columns
        // regardless of which were just added.
        if (!checkIfColumnExists(connection, TABLE_IP_CAMERA, COLUMN_IP_CAMERA_CHANNELS_ENABLED_BYTE_8)){
            updateIpCamaraTableWithChannelsEnabledByte8(connection);
        }

        // Validation runs even when nothing was added, so an already migrated database is still
        // checked before its version is written as 30.
        validateUpdateActions(connection);
        // This is reached only if validateUpdateActions returned without throwing, so a failed
        // check means the version is not written.
        DbUtils.updateDatabaseVersion(connection, dbVersion);
        // Returns 30, the value set in the constructor.
        return dbVersion;
    }

    @Override
    public void validateUpdateActions(Connection connection) throws DataBaseException {
        try {
            // Indices run from 1 to 24 in this order: 1-2 system_configuration, 3-4 sector
            // abandonment, 5-20 the eight channel bytes in pairs, 21-22 zona, 23-24 dispositivos.
            // For example, 21 is the sensor_type existence check.
            validateExistenceOfColumn(connection, TABLE_SYSTEM_CONFIGURATION, COLUMN_LAST_VALIDATED_VERSION, ++validationIndex);
            validateColumnType(connection, TABLE_SYSTEM_CONFIGURATION, COLUMN_LAST_VALIDATED_VERSION, PostgreSQLColumnType.INTEGER, ++validationIndex);

            validateExistenceOfColumn(connection, TABLE_IP_CAMERA, COLUMN_IP_CAMERA_SECTOR_ABANDONMENT_ALARM, ++validationIndex);
            validateColumnType(connection, TABLE_IP_CAMERA, COLUMN_IP_CAMERA_SECTOR_ABANDONMENT_ALARM, PostgreSQLColumnType.INTEGER, ++validationIndex);

            validateExistenceOfColumn(connection, TABLE_IP_CAMERA, COLUMN_IP_CAMERA_CHANNELS_ENABLED_BYTE_1, ++validationIndex);
            validateColumnType(connection, TABLE_IP_CAMERA, COLUMN_IP_CAMERA_CHANNELS_ENABLED_BYTE_1, PostgreSQLColumnType.INTEGER, ++validationIndex);

            validateExistenceOfColumn(connection, TABLE_IP_CAMERA, COLUMN_IP_CAMERA_CHANNELS_ENABLED_BYTE_2, ++validationIndex);
            validateColumnType(connection, TABLE_IP_CAMERA, COLUMN_IP_CAMERA_CHANNELS_ENABLED_BYTE_2, PostgreSQLColumnType.INTEGER, ++validationIndex);

            validateExistenceOfColumn(connection, TABLE_IP_CAMERA, COLUMN_IP_CAMERA_CHANNELS_ENABLED_BYTE_3, ++validationIndex);
            validateColumnType(connection, TABLE_IP_CAMERA, COLUMN_IP_CAMERA_CHANNELS_ENABLED_BYTE_3, PostgreSQLColumnType.INTEGER, ++validationIndex);

            validateExistenceOfColumn(connection, TABLE_IP_CAMERA, COLUMN_IP_CAMERA_CHANNELS_ENABLED_BYTE_4, ++validationIndex);
            validateColumnType(connection, TABLE_IP_CAMERA, COLUMN_IP_CAMERA_CHANNELS_ENABLED_BYTE_4, PostgreSQLColumnType.INTEGER, ++validationIndex);

            validateExistenceOfColumn(connection, TABLE_IP_CAMERA, COLUMN_IP_CAMERA_CHANNELS_ENABLED_BYTE_5, ++validationIndex);
            validateColumnType(connection, TABLE_IP_CAMERA, COLUMN_IP_CAMERA_CHANNELS_ENABLED_BYTE_5, PostgreSQLColumnType.INTEGER, ++validationIndex);

            validateExistenceOfColumn(connection, TABLE_IP_CAMERA, COLUMN_IP_CAMERA_CHANNELS_ENABLED_BYTE_6, ++validationIndex);
            validateColumnType(connection, TABLE_IP_CAMERA, COLUMN_IP_CAMERA_CHANNELS_ENABLED_BYTE_6, PostgreSQLColumnType.INTEGER, ++validationIndex);

            validateExistenceOfColumn(connection, TABLE_IP_CAMERA, COLUMN_IP_CAMERA_CHANNELS_ENABLED_BYTE_7, ++validationIndex);
            validateColumnType(connection, TABLE_IP_CAMERA, COLUMN_IP_CAMERA_CHANNELS_ENABLED_BYTE_7, PostgreSQLColumnType.INTEGER, ++validationIndex);

            validateExistenceOfColumn(connection, TABLE_IP_CAMERA, COLUMN_IP_CAMERA_CHANNELS_ENABLED_BYTE_8, ++validationIndex);
            validateColumnType(connection, TABLE_IP_CAMERA, COLUMN_IP_CAMERA_CHANNELS_ENABLED_BYTE_8, PostgreSQLColumnType.INTEGER, ++validationIndex);

            validateExistenceOfColumn(connection, TABLE_ZONE, COLUMN_SENSOR_TYPE, ++validationIndex);
            validateColumnType(connection, TABLE_ZONE, COLUMN_SENSOR_TYPE, PostgreSQLColumnType.INTEGER, ++validationIndex);

            validateExistenceOfColumn(connection, TABLE_DEVICES, COLUMN_IP_CAMERA_KEEP_ALIVE_INTERVAL, ++validationIndex);
            validateColumnType(connection, TABLE_DEVICES, COLUMN_IP_CAMERA_KEEP_ALIVE_INTERVAL, PostgreSQLColumnType.INTEGER, ++validationIndex);
        } catch (DataBaseException e) {
            // The first failing check stops the rest, and its message is rethrown as a
            // ValidationException prefixed with "30.".
            String errorMessage = dbVersion + "." + e.getMessage();
            throw new DataBaseException.ValidationException(errorMessage);
        }
    }

    /**
     * The throws clause lists NullPointerException, which is unchecked, so callers are not forced
     * to handle it.
     */
    private void updateTable(Connection connection) throws SQLException, NullPointerException {
        // DEFAULT 0 fills existing system_configuration rows with 0 when the column is added, so
        // the column is not null for them.
        String sql = "ALTER TABLE " + TABLE_SYSTEM_CONFIGURATION + " ADD COLUMN " + COLUMN_LAST_VALIDATED_VERSION + " INTEGER DEFAULT 0;";
        executeQuery(connection, sql);
    }

    private void updateIpCamaraTableWithChannelsEnabledByte1(Connection connection) throws SQLException, NullPointerException {
        // byte_1 to byte_8 share this statement shape, and each existing ip_camera row starts with
        // 0 in the new column.
        String sql = "ALTER TABLE " + TABLE_IP_CAMERA + " ADD COLUMN " + COLUMN_IP_CAMERA_CHANNELS_ENABLED_BYTE_1 + " INTEGER DEFAULT 0;";
        executeQuery(connection, sql);
    }

    private void updateIpCamaraTableWithChannelsEnabledByte2(Connection connection) throws SQLException, NullPointerException {
        // Added only when channels_enabled_byte_2 is absent; it does not depend on byte_1
        // existing.
        String sql = "ALTER TABLE " + TABLE_IP_CAMERA + " ADD COLUMN " + COLUMN_IP_CAMERA_CHANNELS_ENABLED_BYTE_2 + " INTEGER DEFAULT 0;";
        executeQuery(connection, sql);
    }

    private void updateIpCamaraTableWithChannelsEnabledByte3(Connection connection) throws SQLException, NullPointerException {
        // This column has the same default and type as the other channel bytes, and validation
        // covers it at indices 9 and 10.
        String sql = "ALTER TABLE " + TABLE_IP_CAMERA + " ADD COLUMN " + COLUMN_IP_CAMERA_CHANNELS_ENABLED_BYTE_3 + " INTEGER DEFAULT 0;";
        executeQuery(connection, sql);
    }

    private void updateIpCamaraTableWithChannelsEnabledByte4(Connection connection) throws SQLException, NullPointerException {
        // byte_4 is validated at indices 11 and 12.
        String sql = "ALTER TABLE " + TABLE_IP_CAMERA + " ADD COLUMN " + COLUMN_IP_CAMERA_CHANNELS_ENABLED_BYTE_4 + " INTEGER DEFAULT 0;";
        executeQuery(connection, sql);
    }

    private void updateIpCamaraTableWithChannelsEnabledByte5(Connection connection) throws SQLException, NullPointerException {
        String sql = "ALTER TABLE " + TABLE_IP_CAMERA + " ADD COLUMN " + COLUMN_IP_CAMERA_CHANNELS_ENABLED_BYTE_5 + " INTEGER DEFAULT 0;";
        executeQuery(connection, sql);
    }

    private void updateIpCamaraTableWithChannelsEnabledByte6(Connection connection) throws SQLException, NullPointerException {
        String sql = "ALTER TABLE " + TABLE_IP_CAMERA + " ADD COLUMN " + COLUMN_IP_CAMERA_CHANNELS_ENABLED_BYTE_6 + " INTEGER DEFAULT 0;";
        executeQuery(connection, sql);
    }

    private void updateIpCamaraTableWithChannelsEnabledByte7(Connection connection) throws SQLException, NullPointerException {
        // byte_7 is validated at indices 17 and 18.
        String sql = "ALTER TABLE " + TABLE_IP_CAMERA + " ADD COLUMN " + COLUMN_IP_CAMERA_CHANNELS_ENABLED_BYTE_7 + " INTEGER DEFAULT 0;";
        executeQuery(connection, sql);
    }

    private void updateIpCamaraTableWithChannelsEnabledByte8(Connection connection) throws SQLException, NullPointerException {
        // byte_8 is validated at indices 19 and 20, the last pair of channel checks.
        String sql = "ALTER TABLE " + TABLE_IP_CAMERA + " ADD COLUMN " + COLUMN_IP_CAMERA_CHANNELS_ENABLED_BYTE_8 + " INTEGER DEFAULT 0;";
        executeQuery(connection, sql);
    }

    private void updateTableZone(Connection connection) throws SQLException, NullPointerException {
        // zona rows that exist before the migration get sensor_type 0.
        String sql = "ALTER TABLE " + TABLE_ZONE + " ADD COLUMN " + COLUMN_SENSOR_TYPE + " INTEGER DEFAULT 0;";
        executeQuery(connection, sql);
    }

    private void updateDeviceTable(Connection connection) throws SQLException, NullPointerException {
        // All dispositivos rows receive 0 for the new interval column, and the type check at index
        // 24 expects INTEGER.
        String sql = "ALTER TABLE " + TABLE_DEVICES + " ADD COLUMN " + COLUMN_IP_CAMERA_KEEP_ALIVE_INTERVAL + " INTEGER DEFAULT 0;";
        executeQuery(connection, sql);
    }

    private void updateIpCamaraTableWithSectorAbandonmentAlarmData(Connection connection) throws SQLException, NullPointerException {
        // Existing ip_camera rows get 0 for sector_abandonment_alarm, and validation checks this
        // column at indices 3 and 4.
        String sql = "ALTER TABLE " + TABLE_IP_CAMERA + " ADD COLUMN " + COLUMN_IP_CAMERA_SECTOR_ABANDONMENT_ALARM + " INTEGER DEFAULT 0;";
        executeQuery(connection, sql);
    }

}
