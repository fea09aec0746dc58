/*
 * Moves the schema to version 24. It changes both GPRS DNS server columns to VARCHAR(30) and
 * rewrites the central model name 'AMT 4010 Smart' to 'AMT 4010 SMART'. update then validates each
 * column's existence, type and size of 30, plus the presence of the renamed model, and records 24
 * only when every check passes. Failures are rethrown prefixed with "24.".
 */
package br.com.pelretra.amtremotomodel.model.dao.migration;

import br.com.pelretra.amtremotomodel.exception.DataBaseException;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

public class DbVersionV24 extends DbVersion implements DbUtils {

    private static final String TABLE_GPRS = "gprs";
    private static final String COLUMN_GPRS_SERVIDOR_DNS_PRIMARIO = "gprs_servidor_dns_primario";
    private static final String COLUMN_PRS_SERVIDOR_DNS_SECUNDARIO = "gprs_servidor_dns_secundario";
    private static final String TABLE_CENTRAL = "central";
    private final String path;

    public DbVersionV24() {
        this.dbVersion = 24;
        this.validationIndex = 0;
        this.path = getFilePath() + this.dbVersion + getSql();
    }

    @Override
    public int update(Connection connection) throws Exception {
        updateTableGprs(connection);
        updateTableCentral(connection);
        validateUpdateActions(connection);
        DbUtils.updateDatabaseVersion(connection, this.dbVersion);
        return this.dbVersion;
    }

    @Override
    public void validateUpdateActions(Connection connection) throws DataBaseException {
            // Indices run 1 to 3 for the primary column, 4 to 6 for the secondary column, and 7
            // for the model value.
            try {
                validateExistenceOfColumn(connection, TABLE_GPRS, COLUMN_GPRS_SERVIDOR_DNS_PRIMARIO, ++validationIndex);
                validateColumnType(connection, TABLE_GPRS, COLUMN_GPRS_SERVIDOR_DNS_PRIMARIO, DbUtils.PostgreSQLColumnType.CHARACTER_VARYING, ++validationIndex);
                validateColumnSize(connection, TABLE_GPRS, COLUMN_GPRS_SERVIDOR_DNS_PRIMARIO, 30, ++validationIndex);

                validateExistenceOfColumn(connection, TABLE_GPRS, COLUMN_PRS_SERVIDOR_DNS_SECUNDARIO, ++validationIndex);
                validateColumnType(connection, TABLE_GPRS, COLUMN_PRS_SERVIDOR_DNS_SECUNDARIO, DbUtils.PostgreSQLColumnType.CHARACTER_VARYING, ++validationIndex);
                validateColumnSize(connection, TABLE_GPRS, COLUMN_PRS_SERVIDOR_DNS_SECUNDARIO, 30, ++validationIndex);

                Map<String, String> valuesMap = new HashMap<>();
                valuesMap.put("modelo", "AMT 4010 SMART");
                validateValue(connection, TABLE_CENTRAL, valuesMap, ++validationIndex);
            } catch (DataBaseException e) {
                String errorMessage = this.dbVersion + "." + e.getMessage();
                throw new DataBaseException.ValidationException(errorMessage);
            }
    }

    private void updateTableGprs(Connection connection) throws SQLException {
        // Both columns change in one ALTER TABLE statement, so either both types change or the
        // whole statement fails.
        String sql = "ALTER TABLE gprs "
                + "ALTER COLUMN gprs_servidor_dns_primario TYPE VARCHAR(30), "
                + "ALTER COLUMN gprs_servidor_dns_secundario TYPE VARCHAR(30);";

        executeQuery(connection, sql);
    }

    private void updateTableCentral(Connection connection) throws SQLException {
        // The match is case-sensitive, so only the exact spelling 'AMT 4010 Smart' is rewritten.
        // Rows already in upper case are left as they are and still satisfy the later
        // validateValue check.
        String sql = "UPDATE central SET modelo = 'AMT 4010 SMART' "
                + "WHERE modelo = 'AMT 4010 Smart';";

        executeQuery(connection, sql);
    }
}
