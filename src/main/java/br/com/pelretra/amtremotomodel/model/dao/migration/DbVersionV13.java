/*
 * Migrates to version 13 by adding a boolean habilitar_sincronismo column to config_auto_atv_dtv.
 * The add is skipped when the column is already present, so a rerun does not fail on a duplicate
 * column. The column's existence is then checked before the stored version is raised to 13.
 */
package br.com.pelretra.amtremotomodel.model.dao.migration;

import br.com.pelretra.amtremotomodel.exception.DataBaseException;

import java.sql.Connection;
import java.sql.SQLException;

import static br.com.pelretra.amtremotomodel.model.dao.migration.DbUtils.PostgreSQLColumnType.BOOLEAN;

public class DbVersionV13  extends DbVersion implements DbUtils{

    private static final String TABLE_CONFIG_AUTO_ATV_DTV = "config_auto_atv_dtv";

    private static final String COLUMN_HABILITAR_SINCRONISMO = "habilitar_sincronismo";

    @Override
    public int update(Connection connection) throws Exception {

        this.dbVersion = 13;
        this.validationIndex = 0;

        updateTable(connection);

        validateUpdateActions(connection);

        DbUtils.updateDatabaseVersion(connection, this.dbVersion);

        return this.dbVersion;
    }

    private void updateTable(Connection connection) throws DataBaseException, SQLException {

        final String bool = BOOLEAN.getType();
        // No default is given, so existing rows hold null in the new column.
        final String sql = "ALTER TABLE " + TABLE_CONFIG_AUTO_ATV_DTV +
                " ADD COLUMN " + COLUMN_HABILITAR_SINCRONISMO + " " + bool;


        if (!checkIfColumnExists(connection, TABLE_CONFIG_AUTO_ATV_DTV, COLUMN_HABILITAR_SINCRONISMO)) {
            executeQuery(connection, sql);
        }
    }

    @Override
    public void validateUpdateActions(Connection connection) throws DataBaseException {

        try {
            // This is the only check, so a failure carries index 1 and is re-thrown as '13.'
            // followed by the inner message.
            validateExistenceOfColumn(connection, TABLE_CONFIG_AUTO_ATV_DTV, COLUMN_HABILITAR_SINCRONISMO, ++validationIndex);

        } catch (DataBaseException dataBaseException) {
            final String errorMessage = this.dbVersion + "." + dataBaseException.getMessage();
            throw new DataBaseException.ValidationException(errorMessage);
        }
    }

}
