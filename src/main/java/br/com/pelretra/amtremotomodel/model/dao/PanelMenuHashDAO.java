/*
 * Stores one hash value per customer and panel setting menu in the panel_setting_menu_hash table.
 * create and update both run the same insert-or-update, keyed by customer_id and menu_id.
 * readByCriteria returns matching rows as PanelMenuHash objects, with the menu id translated
 * through PanelSettingMenu.identifyPanelMenuById. Reading by id and deleting are not supported.
 */
package br.com.pelretra.amtremotomodel.model.dao;

import br.com.pelretra.amtremotomodel.dto.PanelMenuHash;
import br.com.pelretra.amtremotomodel.enums.PanelSettingMenu;
import br.com.pelretra.amtremotomodel.model.base.BaseDAO;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PanelMenuHashDAO implements BaseDAO<PanelMenuHash> {

    /**
     * These column-name constants also serve as the keys of the criteria map in readByCriteria.
     */
    public static final String TABLE_NAME = "panel_setting_menu_hash";
    public static final String CUSTOMER_ID_COLUMN = "customer_id";
    public static final String MENU_ID_COLUMN = "menu_id";
    private static final String HASH_NUMBER_COLUMN = "hash_number";

    @Override
    public void create(Connection conn, PanelMenuHash panelMenuHash) throws Exception {
        // Delegates to the upsert in update, so calling create for an existing customer and menu
        // pair overwrites its hash instead of failing.
        update(conn, panelMenuHash);
    }

    @Override
    public PanelMenuHash readById(Connection conn, Long id) throws Exception {
        throw new UnsupportedOperationException("Not supported");
    }

    @Override
    public List<PanelMenuHash> readByCriteria(Connection conn, Map<String, Object> criteria) throws Exception {
        String query = "SELECT * FROM " + TABLE_NAME + " WHERE 1=1";
        List<Object> parameters = new ArrayList<>();

        // A filter is added whenever the key is present, even if its value is null; setObject then
        // binds null, and the comparison = NULL matches no rows. Parameters are collected in
        // placeholder order, so position i + 1 receives parameters.get(i).
        if (criteria.containsKey(CUSTOMER_ID_COLUMN)) {
            query += " AND " + CUSTOMER_ID_COLUMN + " = ?";
            parameters.add(criteria.get(CUSTOMER_ID_COLUMN));
        }
        if (criteria.containsKey(MENU_ID_COLUMN)) {
            query += " AND " + MENU_ID_COLUMN + " = ?";
            parameters.add(criteria.get(MENU_ID_COLUMN));
        }
        if (criteria.containsKey(HASH_NUMBER_COLUMN)) {
            query += " AND " + HASH_NUMBER_COLUMN + " = ?";
            parameters.add(criteria.get(HASH_NUMBER_COLUMN));
        }

        List<PanelMenuHash> panelMenuHashList = new ArrayList<>();

        PreparedStatement statement = conn.prepareStatement(query);
        try {
            for (int i = 0; i < parameters.size(); i++) {
                statement.setObject(i + 1, parameters.get(i));
            }
            try (ResultSet resultSet = statement.executeQuery()) {
                while (resultSet.next()) {
                    long hashValue = resultSet.getLong(HASH_NUMBER_COLUMN);
                    long customerId = resultSet.getLong(CUSTOMER_ID_COLUMN);

                    PanelSettingMenu panelSettingMenu = PanelSettingMenu.identifyPanelMenuById(resultSet.getLong(MENU_ID_COLUMN));

                    panelMenuHashList.add(new PanelMenuHash(customerId, panelSettingMenu, hashValue));
                }
            }
        } finally {
            statement.close();
        }

        return panelMenuHashList;
    }

    @Override
    public void update(Connection conn, PanelMenuHash panelMenuHash) throws Exception {
        // After formatting, this reads INSERT INTO panel_setting_menu_hash (customer_id, menu_id,
        // hash_number) VALUES(?, ?, ?) ON CONFLICT (customer_id, menu_id) DO UPDATE SET, followed
        // by each column = EXCLUDED.column. PostgreSQL's ON CONFLICT requires a unique constraint
        // or index on (customer_id, menu_id).
        final String query = "INSERT INTO %s (%s, %s, %s) VALUES(?, ?, ?) ON CONFLICT (%s, %s) DO UPDATE SET %s = EXCLUDED.%s, %s = EXCLUDED.%s, %s = EXCLUDED.%s;";
        final String fullQuery = String.format(query, TABLE_NAME, CUSTOMER_ID_COLUMN, MENU_ID_COLUMN, HASH_NUMBER_COLUMN, CUSTOMER_ID_COLUMN, MENU_ID_COLUMN, CUSTOMER_ID_COLUMN, CUSTOMER_ID_COLUMN, MENU_ID_COLUMN, MENU_ID_COLUMN, HASH_NUMBER_COLUMN, HASH_NUMBER_COLUMN);

        PreparedStatement statement = conn.prepareStatement(fullQuery);
        try {
            // getId supplies the customer_id value.
            statement.setLong(1, panelMenuHash.getId());
            statement.setLong(2, panelMenuHash.getPanelSettingMenu().getMenuId());
            statement.setLong(3, panelMenuHash.getHashValue());
            statement.execute();
        } finally {
            statement.close();
        }
    }

    @Override
    public void delete(Connection conn, Long id) throws Exception {
        throw new UnsupportedOperationException("Not supported");
    }
}
