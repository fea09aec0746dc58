package br.com.pelretra.amtremotomodel.model.dao.migration;

import br.com.pelretra.amtremotomodel.exception.DataBaseException;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * Migration to schema version 25. It sets the two DNS server columns of gprs to VARCHAR(40) and
 * the two chip PIN columns to VARCHAR(5), then checks the result.
 */
public class DbVersionV25 extends DbVersion implements DbUtils {

    private static final String TABLE_GPRS = "gprs";

    private static final String COLUMN_GPRS_SERVIDOR_DNS_PRIMARIO = "gprs_servidor_dns_primario";
    private static final String COLUMN_GPRS_SERVIDOR_DNS_SECUNDARIO = "gprs_servidor_dns_secundario";
    private static final String COLUMN_GPRS_PIN_CHIP_1 = "gprs_pin_chip_1";
    private static final String COLUMN_GPRS_PIN_CHIP_2 = "gprs_pin_chip_2";


    private final String path;

    public DbVersionV25(){
        dbVersion = 25;
        validationIndex = 0;

        // Resource path of this version's SQL file, built as getFilePath() + "25" + getSql().
        path = getFilePath() + dbVersion + getSql();
    }

    /**
     * This method must implement the update logic for each old version.
     * @param connection DB connection.
     * @throws Exception Exceptions throw.
     * @return Return the new database version (int).
     */
    @Override
    public int update(Connection connection) throws Exception{
        // Update table gprs
        updateTableGprs(connection);

        // Validate update actions
        validateUpdateActions(connection);

        // Updates database version
        DbUtils.updateDatabaseVersion(connection, dbVersion);

        // Reached only when every check passed. A failed validation throws before
        // updateDatabaseVersion, so the stored version keeps its previous value.
        return dbVersion;
    }

    /**
     * This method must validate all updates actions that will be applied to the database.
     * The objective is valid if the table, column and data's elements of the table were performed
     * correctly and are in the right format.
     *
     * @param connection DB connection.
     * @throws DataBaseException Exception throw.
     */
    @Override
    public void validateUpdateActions(Connection connection) throws DataBaseException{
        try{
            // Each check takes the next number from validationIndex, 1 through 8 here in call
            // order, so reordering the calls renumbers them.
            validateColumnType(connection, TABLE_GPRS, COLUMN_GPRS_SERVIDOR_DNS_PRIMARIO, PostgreSQLColumnType.CHARACTER_VARYING, ++validationIndex);

            // Sizes 40 and 5 must match the VARCHAR lengths written in updateTableGprs.
            validateColumnSize(connection, TABLE_GPRS, COLUMN_GPRS_SERVIDOR_DNS_PRIMARIO, 40, ++validationIndex);

            validateColumnType(connection, TABLE_GPRS, COLUMN_GPRS_SERVIDOR_DNS_SECUNDARIO, PostgreSQLColumnType.CHARACTER_VARYING, ++validationIndex);

            validateColumnSize(connection, TABLE_GPRS, COLUMN_GPRS_SERVIDOR_DNS_SECUNDARIO, 40, ++validationIndex);

            validateColumnType(connection, TABLE_GPRS, COLUMN_GPRS_PIN_CHIP_1, PostgreSQLColumnType.CHARACTER_VARYING, ++validationIndex);

            validateColumnSize(connection, TABLE_GPRS, COLUMN_GPRS_PIN_CHIP_1, 5, ++validationIndex);

            validateColumnType(connection, TABLE_GPRS, COLUMN_GPRS_PIN_CHIP_2, PostgreSQLColumnType.CHARACTER_VARYING, ++validationIndex);

            validateColumnSize(connection, TABLE_GPRS, COLUMN_GPRS_PIN_CHIP_2, 5, ++validationIndex);
        } catch (DataBaseException e) {
            // Prefixes the version, so a failure message reads "25." followed by the original
            // text.
            String errorMessage = dbVersion + "." + e.getMessage();
            throw new DataBaseException.ValidationException(errorMessage);
        }
    }

    /**
     * This method is responsible to update Gprs table.
     * @param connection DB connection.
     * @throws SQLException Exception throw.
     */
    private void updateTableGprs(Connection connection) throws SQLException{
        // Create the query to be executed.
        String sql = "ALTER TABLE " + TABLE_GPRS + " ALTER COLUMN " + COLUMN_GPRS_SERVIDOR_DNS_PRIMARIO +
                " TYPE VARCHAR(40), " +
                "ALTER COLUMN " + COLUMN_GPRS_SERVIDOR_DNS_SECUNDARIO + " TYPE VARCHAR(40), " +
                "ALTER COLUMN " + COLUMN_GPRS_PIN_CHIP_1 + " TYPE VARCHAR(5), " +
                "ALTER COLUMN " + COLUMN_GPRS_PIN_CHIP_2 +" TYPE VARCHAR(5); ";

        // Execute query
        executeQuery(connection, sql);
    }

}
