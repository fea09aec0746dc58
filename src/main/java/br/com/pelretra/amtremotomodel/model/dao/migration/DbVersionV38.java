/*
 * Migrates to version 38. It creates panel_setting_menu_hash keyed by customer and menu, copies
 * each cliente's non-zero config_hash into it under the ALL menu id, drops config_hash from
 * cliente, and adds a required password_type column. The steps must run in this order, because the
 * copy needs the new table and must finish before its source column is dropped. Each step is
 * guarded by an existence check, validateUpdateActions confirms the new table and columns, and
 * version 38 is recorded last.
 */
package br.com.pelretra.amtremotomodel.model.dao.migration;

import br.com.pelretra.amtremotomodel.enums.PanelSettingMenu;
import br.com.pelretra.amtremotomodel.exception.DataBaseException;

import java.sql.Connection;
import java.sql.SQLException;

public class DbVersionV38 extends DbVersion implements DbUtils {

    private static final String PANEL_SETTING_MENU_HASH_TABLE_NAME = "panel_setting_menu_hash";
    private static final String CUSTOMER_ID_COLUMN = "customer_id";
    private static final String MENU_ID_COLUMN = "menu_id";
    private static final String HASH_NUMBER_COLUMN = "hash_number";

    private static final String CLIENTE_TABLE_NAME = "cliente";
    private static final String CONFIG_HASH_COLUMN_NAME = "config_hash";
    private static final String PASSWORD_TYPE_COLUMN_NAME = "password_type";

    public DbVersionV38() {
        dbVersion = 38;
        validationIndex = 0;
    }

    @Override
    public int update(Connection connection) throws Exception {

        if(!this.checkIfTableExists(connection, PANEL_SETTING_MENU_HASH_TABLE_NAME)) {
            this.createPanelSettingMenuHashTable(connection);
        }

        // If config_hash still exists, the copy has not finished yet. Once the column is dropped,
        // later runs skip both the copy and the drop.
        if(this.checkIfColumnExists(connection, CLIENTE_TABLE_NAME, CONFIG_HASH_COLUMN_NAME)) {
            this.migrateHashValueForPanelSettingMenuHashTable(connection);
            this.deleteConfigHashColumn(connection);
        }

        if (!this.checkIfColumnExists(connection, CLIENTE_TABLE_NAME, PASSWORD_TYPE_COLUMN_NAME)) {
            this.createPasswordTypeColumn(connection);
        }

        this.validateUpdateActions(connection);

        DbUtils.updateDatabaseVersion(connection, dbVersion);

        return dbVersion;
    }

    /**
     * The composite primary key allows one hash per customer and menu. Rows follow changes to
     * cliente ids and are deleted along with their customer.
     */
    private void createPanelSettingMenuHashTable(Connection connection) throws SQLException {
        final String query = "CREATE TABLE " + PANEL_SETTING_MENU_HASH_TABLE_NAME + "(" +
                CUSTOMER_ID_COLUMN + " BIGINT NOT NULL, " +
                MENU_ID_COLUMN + " BIGINT NOT NULL, " +
                HASH_NUMBER_COLUMN + " BIGINT NOT NULL, " +
                "CONSTRAINT customer_menu_pk PRIMARY KEY (" + CUSTOMER_ID_COLUMN + ", " + MENU_ID_COLUMN + "), " +
                "CONSTRAINT customer_id_fk FOREIGN KEY (" + CUSTOMER_ID_COLUMN + ") REFERENCES " + CLIENTE_TABLE_NAME + "(id)" +
                "ON UPDATE CASCADE ON DELETE CASCADE);";

        this.executeQuery(connection, query);
    }

    /**
     * For example, a cliente with id 5 and config_hash 42 gives the row (5, PanelSettingMenu.ALL's
     * menu id, 42), while a cliente whose config_hash is 0 gives no row. NOT EXISTS skips
     * customers that already have any row in the new table, so running the copy again adds no rows
     * that would clash with the primary key.
     */
    private void migrateHashValueForPanelSettingMenuHashTable(Connection connection) throws SQLException {
        final String insertQuery = "INSERT INTO " + PANEL_SETTING_MENU_HASH_TABLE_NAME + "("
                + CUSTOMER_ID_COLUMN + ", " + MENU_ID_COLUMN + ", " + HASH_NUMBER_COLUMN + ") "
                + "SELECT c.id, " + PanelSettingMenu.ALL.getMenuId() + ", c." + CONFIG_HASH_COLUMN_NAME
                + " FROM " + CLIENTE_TABLE_NAME + " c WHERE c." + CONFIG_HASH_COLUMN_NAME + " <> 0 "
                + "AND NOT EXISTS (SELECT 1 FROM " + PANEL_SETTING_MENU_HASH_TABLE_NAME + " new_table "
                + "WHERE new_table." + CUSTOMER_ID_COLUMN + " = c.id);";

        this.executeQuery(connection, insertQuery);
    }

    private void deleteConfigHashColumn(Connection connection) throws SQLException {
        final String dropColumnQuery = "ALTER TABLE " + CLIENTE_TABLE_NAME + " DROP COLUMN " + CONFIG_HASH_COLUMN_NAME + ";";
        this.executeQuery(connection, dropColumnQuery);
    }

    /**
     * DEFAULT 1 fills existing cliente rows, so the NOT NULL rule can hold for them.
     */
    private void createPasswordTypeColumn(Connection connection) throws SQLException {
        this.alterTable(CLIENTE_TABLE_NAME, PASSWORD_TYPE_COLUMN_NAME, " ADD ", " INTEGER DEFAULT 1 NOT NULL;",
                connection);
    }

    /**
     * Runs five existence checks, numbered 1 to 5 after construction. There is no try/catch around
     * these calls, so a DataBaseException leaves this method with its own message and without a
     * "38." prefix.
     */
    @Override
    public void validateUpdateActions(Connection connection) throws DataBaseException {

        this.validateExistenceOftable(connection, PANEL_SETTING_MENU_HASH_TABLE_NAME, ++validationIndex);

        this.validateExistenceOfColumn(connection, PANEL_SETTING_MENU_HASH_TABLE_NAME, CUSTOMER_ID_COLUMN,
                ++validationIndex);

        this.validateExistenceOfColumn(connection, PANEL_SETTING_MENU_HASH_TABLE_NAME, MENU_ID_COLUMN, ++validationIndex);

        this.validateExistenceOfColumn(connection, PANEL_SETTING_MENU_HASH_TABLE_NAME, HASH_NUMBER_COLUMN, ++validationIndex);

        this.validateExistenceOfColumn(connection, CLIENTE_TABLE_NAME, PASSWORD_TYPE_COLUMN_NAME, ++validationIndex);

    }
}
