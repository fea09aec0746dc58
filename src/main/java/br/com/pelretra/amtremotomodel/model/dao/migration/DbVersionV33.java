/*
 * Migrates to version 33 by adding four columns with defaults: key_fob to senha,
 * automatic_download_settings and landing_menu to config, and registered to dispositivo_controle.
 * Each column is added only when missing, so a rerun skips the ones already present.
 * validateUpdateActions then checks that all four exist and have the expected type, and only after
 * that passes is version 33 recorded through DbUtils.updateDatabaseVersion.
 */
package br.com.pelretra.amtremotomodel.model.dao.migration;

import br.com.pelretra.amtremotomodel.exception.DataBaseException;

import java.sql.Connection;
import java.sql.SQLException;

public class DbVersionV33 extends DbVersion implements DbUtils {

    private static final String TABLE_CONFIG = "config";
    private static final String COLUMN_AUTOMATIC_DOWNLOAD_SETTINGS = "automatic_download_settings";
    private static final String COLUMN_LANDING_MENU = "landing_menu";

    private static final String TABLE_SENHA = "senha";
    private static final String COLUMN_KEY_FOB = "key_fob";

    private static final String TABLE_DISPOSITIVO_CONTROLE = "dispositivo_controle";
    private static final String COLUMN_REGISTERED = "registered";

    private final String path;

    public DbVersionV33() {
        dbVersion = 33;
        // The counter is incremented before each of the eight checks, so after construction they
        // are numbered 1 to 8 in validation order.
        validationIndex = 0;

        path = getFilePath() + dbVersion + getSql();
    }

    @Override
    public int update(Connection connection) throws Exception {

        if (!this.checkIfColumnExists(connection, TABLE_SENHA, COLUMN_KEY_FOB)) {
            this.createColumn(connection);
        }

        if (!this.checkIfColumnExists(connection, TABLE_CONFIG, COLUMN_AUTOMATIC_DOWNLOAD_SETTINGS)) {
            this.createConfigColumn(connection);
        }

        if (!this.checkIfColumnExists(connection, TABLE_CONFIG, COLUMN_LANDING_MENU)) {
            this.createConfigLandingMenuColumn(connection);
        }

        if (!this.checkIfColumnExists(connection, TABLE_DISPOSITIVO_CONTROLE, COLUMN_REGISTERED)) {
            this.createRegisteredColumn(connection);
        }

        this.validateUpdateActions(connection);
        DbUtils.updateDatabaseVersion(connection, dbVersion);

        return dbVersion;
    }

    /**
     * The checks run in a different order from the creation steps: landing_menu is checked last,
     * so its two checks get numbers 7 and 8. A failure is rethrown as a ValidationException with
     * "33." added to the front of its message.
     */
    @Override
    public void validateUpdateActions(Connection connection) throws DataBaseException {
        try {

            this.validateExistenceOfColumn(connection, TABLE_SENHA, COLUMN_KEY_FOB, ++validationIndex);

            this.validateColumnType(connection, TABLE_SENHA, COLUMN_KEY_FOB, PostgreSQLColumnType.BOOLEAN, ++validationIndex);

            this.validateExistenceOfColumn(connection, TABLE_CONFIG, COLUMN_AUTOMATIC_DOWNLOAD_SETTINGS, ++validationIndex);

            this.validateColumnType(connection, TABLE_CONFIG, COLUMN_AUTOMATIC_DOWNLOAD_SETTINGS, PostgreSQLColumnType.BOOLEAN, ++validationIndex);

            this.validateExistenceOfColumn(connection, TABLE_DISPOSITIVO_CONTROLE, COLUMN_REGISTERED, ++validationIndex);

            this.validateColumnType(connection, TABLE_DISPOSITIVO_CONTROLE, COLUMN_REGISTERED, PostgreSQLColumnType.BOOLEAN, ++validationIndex);

            this.validateExistenceOfColumn(connection, TABLE_CONFIG, COLUMN_LANDING_MENU, ++validationIndex);

            this.validateColumnType(connection, TABLE_CONFIG, COLUMN_LANDING_MENU, PostgreSQLColumnType.INTEGER, ++validationIndex);

        } catch (DataBaseException e) {
            String errorMessage = dbVersion + "." + e.getMessage();
            throw new DataBaseException.ValidationException(errorMessage);
        }
    }

    /**
     * Adds senha.key_fob as a boolean, and its default gives existing rows false.
     */
    private void createColumn(Connection connection) throws SQLException, NullPointerException {
        String sql =
                "alter table " + TABLE_SENHA + " add column " + COLUMN_KEY_FOB + " boolean default false;";
        this.executeQuery(connection, sql);
    }

    /**
     * This column defaults to true, unlike the other boolean columns in this migration, so
     * existing config rows start with true.
     */
    private void createConfigColumn(Connection connection) throws SQLException, NullPointerException {
        String sql =
                "alter table " + TABLE_CONFIG + " add column " + COLUMN_AUTOMATIC_DOWNLOAD_SETTINGS + " boolean default true;";
        this.executeQuery(connection, sql);
    }

    /**
     * landing_menu is an integer that defaults to 0, which matches the INTEGER type validation
     * expects.
     */
    private void createConfigLandingMenuColumn(Connection connection) throws SQLException, NullPointerException {
        String sql =
                "alter table " + TABLE_CONFIG + " add column " + COLUMN_LANDING_MENU + " integer default 0;";
        this.executeQuery(connection, sql);
    }

    /**
     * registered defaults to false, so existing dispositivo_controle rows get false.
     */
    private void createRegisteredColumn(Connection connection) throws SQLException, NullPointerException {

        String sql =
                "alter table " + TABLE_DISPOSITIVO_CONTROLE + " add column " + COLUMN_REGISTERED + " boolean default false;";
        this.executeQuery(connection, sql);
    }
}
