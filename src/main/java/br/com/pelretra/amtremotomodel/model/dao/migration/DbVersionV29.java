/*
 * Adds a port_address text column to ip_camera when it is missing. It then confirms that the
 * column exists, that its type is character varying and that its size is 5, and records 29 as the
 * database version. update is the entry point. The column check lets a rerun skip the ALTER, and
 * because validateUpdateActions throws on any mismatch, the version is written only after all
 * three checks pass.
 */
package br.com.pelretra.amtremotomodel.model.dao.migration;

import br.com.pelretra.amtremotomodel.exception.DataBaseException;

import java.sql.Connection;
import java.sql.SQLException;

public class DbVersionV29 extends DbVersion implements DbUtils {

    //-------------------------------//
    //      CAMPOS DA VERSÃO         //
    //-------------------------------//
    private static final String TABLE_IP_CAMERA = "ip_camera";
    private static final String COLUMN_PORT_ADDRESS = "port_address";

    private final String path;

    public DbVersionV29() {
        dbVersion = 29;
        validationIndex = 0;
        // dbVersion is assigned above first because it is concatenated between getFilePath() and
        // getSql() here.
        this.path = getFilePath() + DbVersionV29.this.dbVersion + getSql();
    }

    @Override
    public int update(Connection connection) throws Exception {

        if (!checkIfColumnExists(connection, TABLE_IP_CAMERA, COLUMN_PORT_ADDRESS)) {
            updateTableIpCamera(connection);
        }

        validateUpdateActions(connection);
        DbUtils.updateDatabaseVersion(connection, dbVersion);
        return dbVersion;
    }

    @Override
    public void validateUpdateActions(Connection connection) throws DataBaseException {
        try {
            // Each check gets the next index, 1 to 3, and a failure is rethrown as a
            // ValidationException whose message starts with "29.".
            validateExistenceOfColumn(connection, TABLE_IP_CAMERA, COLUMN_PORT_ADDRESS, ++validationIndex);
            validateColumnType(connection, TABLE_IP_CAMERA, COLUMN_PORT_ADDRESS, PostgreSQLColumnType.CHARACTER_VARYING, ++validationIndex);
            validateColumnSize(connection, TABLE_IP_CAMERA, COLUMN_PORT_ADDRESS, 5, ++validationIndex);
        } catch (DataBaseException e) {
            String errorMessage = dbVersion + "." + e.getMessage();
            throw new DataBaseException.ValidationException(errorMessage);
        }
    }

    private void updateTableIpCamera(Connection connection) throws SQLException {
        // PostgreSQL stores the integer default 80 as the string '80', and existing rows receive
        // it when the column is added; the 5 here must match the size validated above.
        String sql = "ALTER TABLE " + TABLE_IP_CAMERA + " ADD COLUMN " + COLUMN_PORT_ADDRESS + " VARCHAR(5) DEFAULT 80;";
        executeQuery(connection, sql);
    }
}
