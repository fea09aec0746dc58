/*
 * Migrates to version 11 by widening six gprs text columns in one ALTER TABLE: the login and
 * password columns of each chip to 20 characters and the APN column of each chip to 30.
 * validateUpdateActions then checks each column's type and declared size, and the stored version
 * is raised to 11 only if every check passes. The ALTER runs on every call, with no existence
 * check before it.
 */
package br.com.pelretra.amtremotomodel.model.dao.migration;

import br.com.pelretra.amtremotomodel.exception.DataBaseException;

import java.sql.Connection;
import java.sql.SQLException;

import static br.com.pelretra.amtremotomodel.model.dao.migration.DbUtils.PostgreSQLColumnType.CHARACTER_VARYING;
import static br.com.pelretra.amtremotomodel.model.dao.migration.DbUtils.PostgreSQLColumnType.VARCHAR;

public class DbVersionV11 extends DbVersion implements DbUtils {

    private static final String TABLE_GPRS = "gprs";

    private static final String COLUMN_GPRS_LOGIN_CHIP_1 = "gprs_login_chip_1";

    private static final String COLUMN_GPRS_LOGIN_CHIP_2 = "gprs_login_chip_2";

    private static final String COLUMN_GPRS_SENHA_CHIP_1 = "gprs_senha_chip_1";

    private static final String COLUMN_GPRS_SENHA_CHIP_2 = "gprs_senha_chip_2";

    private static final String COLUMN_GPRS_APN_CHIP_1 = "gprs_apn_chip_1";

    private static final String COLUMN_GPRS_APN_CHIP_2 = "gprs_apn_chip_2";

    @Override
    public int update(Connection connection) throws Exception {

        this.dbVersion = 11;
        // Reset so this run's checks are numbered from 1.
        this.validationIndex = 0;

        alterTableGprs(connection);

        validateUpdateActions(connection);

        // Reached only when validation did not throw.
        DbUtils.updateDatabaseVersion(connection, this.dbVersion);

        return this.dbVersion;
    }

    @Override
    public void validateUpdateActions(Connection connection) throws DataBaseException {

        try {
            /* TABELA GPRS */
            validateColumnType(connection, TABLE_GPRS, COLUMN_GPRS_LOGIN_CHIP_1, CHARACTER_VARYING, ++validationIndex);
            validateColumnSize(connection, TABLE_GPRS, COLUMN_GPRS_LOGIN_CHIP_1, 20, ++validationIndex);

            validateColumnType(connection, TABLE_GPRS, COLUMN_GPRS_LOGIN_CHIP_2, CHARACTER_VARYING, ++validationIndex);
            validateColumnSize(connection, TABLE_GPRS, COLUMN_GPRS_LOGIN_CHIP_2, 20, ++validationIndex);

            validateColumnType(connection, TABLE_GPRS, COLUMN_GPRS_SENHA_CHIP_1, CHARACTER_VARYING, ++validationIndex);
            validateColumnSize(connection, TABLE_GPRS, COLUMN_GPRS_SENHA_CHIP_1, 20, ++validationIndex);

            validateColumnType(connection, TABLE_GPRS, COLUMN_GPRS_SENHA_CHIP_2, CHARACTER_VARYING, ++validationIndex);
            validateColumnSize(connection, TABLE_GPRS, COLUMN_GPRS_SENHA_CHIP_2, 20, ++validationIndex);

            validateColumnType(connection, TABLE_GPRS, COLUMN_GPRS_APN_CHIP_1, CHARACTER_VARYING, ++validationIndex);
            validateColumnSize(connection, TABLE_GPRS, COLUMN_GPRS_APN_CHIP_1, 30, ++validationIndex);

            validateColumnType(connection, TABLE_GPRS, COLUMN_GPRS_APN_CHIP_2, CHARACTER_VARYING, ++validationIndex);
            validateColumnSize(connection, TABLE_GPRS, COLUMN_GPRS_APN_CHIP_2, 30, ++validationIndex);
        } catch (DataBaseException dataBaseException) {
            // A failure message m is re-thrown as '11.' followed by m.
            final String errorMessage = this.dbVersion + "." + dataBaseException.getMessage();
            throw new DataBaseException.ValidationException(errorMessage);
        }
    }


    /**
     * Each ALTER COLUMN ... TYPE clause sets the new length: 20 for the login and password columns
     * and 30 for the APN columns, the same sizes that validateUpdateActions checks.
     */
    private void alterTableGprs(Connection connection) throws SQLException {
        final String varchar = VARCHAR.getType();

        final String alterTableSql     = "ALTER TABLE " + TABLE_GPRS +
                " ALTER COLUMN " + COLUMN_GPRS_LOGIN_CHIP_1 + " TYPE " + varchar + "(20),ALTER COLUMN " +
                COLUMN_GPRS_LOGIN_CHIP_2 +" TYPE " + varchar + "(20),ALTER COLUMN " +
                COLUMN_GPRS_SENHA_CHIP_1 + " TYPE " + varchar + "(20),ALTER COLUMN " +
                COLUMN_GPRS_SENHA_CHIP_2 + " TYPE " + varchar + "(20),ALTER COLUMN " +
                COLUMN_GPRS_APN_CHIP_1 + " TYPE " + varchar + "(30),ALTER COLUMN " +
                COLUMN_GPRS_APN_CHIP_2 + " TYPE " + varchar + "(30);";

        executeQuery(connection, alterTableSql);
    }
}
