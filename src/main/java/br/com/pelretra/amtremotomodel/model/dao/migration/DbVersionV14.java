/*
 * Migrates to version 14 by changing codigo_evento in codigo_eventos to varchar(5). It then checks
 * the column's type and size before raising the stored version to 14.
 */
package br.com.pelretra.amtremotomodel.model.dao.migration;

import br.com.pelretra.amtremotomodel.exception.DataBaseException;

import java.sql.Connection;

import static br.com.pelretra.amtremotomodel.model.dao.migration.DbUtils.PostgreSQLColumnType.CHARACTER_VARYING;
import static br.com.pelretra.amtremotomodel.model.dao.migration.DbUtils.PostgreSQLColumnType.VARCHAR;

public class DbVersionV14 extends DbVersion implements DbUtils {
    private static final String COLUMN_CODIGO_EVENTO = "codigo_evento";

    private static final String TABLE_CODIGO_EVENTOS = "codigo_eventos";

    @Override
    public int update(Connection connection) throws Exception {

        this.dbVersion = 14;
        this.validationIndex = 0;

        updateTable(connection);

        validateUpdateActions(connection);

        DbUtils.updateDatabaseVersion(connection, this.dbVersion);

        return this.dbVersion;
    }


    private void updateTable(Connection connection) throws Exception {

        // The ALTER runs only when the column exists. If the column is absent, nothing changes
        // here and the checks in validateUpdateActions run against the table as it stands.
        if (checkIfColumnExists(connection, TABLE_CODIGO_EVENTOS, COLUMN_CODIGO_EVENTO)) {

            final String varchar = VARCHAR.getType();
            // In PostgreSQL, changing the type to varchar(5) fails if any stored value is longer
            // than five characters.
            final String sql = "ALTER TABLE " + TABLE_CODIGO_EVENTOS + " ALTER COLUMN " + COLUMN_CODIGO_EVENTO +
                    " TYPE " + varchar + "(5);";

            executeQuery(connection, sql);
        }

    }

    @Override
    public void validateUpdateActions(Connection connection) throws DataBaseException {

        try {
            // The type check takes index 1 and the size check takes index 2; a failure is
            // re-thrown as '14.' followed by the inner message.
            validateColumnType(connection, TABLE_CODIGO_EVENTOS, COLUMN_CODIGO_EVENTO, CHARACTER_VARYING, ++validationIndex);

            validateColumnSize(connection, TABLE_CODIGO_EVENTOS, COLUMN_CODIGO_EVENTO, 5,++validationIndex);

        } catch (DataBaseException dataBaseException) {
            final String errorMessage = this.dbVersion + "." + dataBaseException.getMessage();
            throw new DataBaseException.ValidationException(errorMessage);
        }
    }
}
