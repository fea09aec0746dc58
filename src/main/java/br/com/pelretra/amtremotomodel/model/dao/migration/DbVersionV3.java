/*
 * Adds a central_fk bigint column to dispositivos_sem_fio that references central, fills it from
 * each row's client in cliente, makes it NOT NULL, validates it and records version 3. update
 * drives alterTableWirelessDevices, whose steps must run in that order: the column has to exist
 * before the backfill, and the backfill has to finish before NOT NULL is set. Here dbVersion and
 * validationIndex are set at the start of update rather than in a constructor.
 */
package br.com.pelretra.amtremotomodel.model.dao.migration;

import br.com.pelretra.amtremotomodel.exception.DataBaseException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class DbVersionV3 extends DbVersion implements DbUtils {

    private static final String TABLE_WIRELESS_DEVICE = "dispositivos_sem_fio";
    private static final String COLUMN_CENTRAL_FK = "central_fk";
    private static final String COLUMN_CLIENT = "cliente_fk";

    @Override
    public int update(Connection connection) throws Exception {
        dbVersion = 3;
        validationIndex = 0;

        alterTableWirelessDevices(connection);

        validateUpdateActions(connection);
        DbUtils.updateDatabaseVersion(connection, dbVersion);
        return dbVersion;
    }

    @Override
    public void validateUpdateActions(Connection connection) throws DataBaseException {
        try {
            validateExistenceOfColumn(connection, TABLE_WIRELESS_DEVICE, COLUMN_CENTRAL_FK, ++validationIndex);
            validateColumnType(connection, TABLE_WIRELESS_DEVICE, COLUMN_CENTRAL_FK, PostgreSQLColumnType.BIGINT, ++validationIndex);
        } catch (DataBaseException e) {
            String errorMessage = dbVersion + "." + e.getMessage();
            throw new DataBaseException.ValidationException(errorMessage);
        }
    }

    private void alterTableWirelessDevices(Connection connection) throws SQLException, DataBaseException {
        PreparedStatement ps = null;
        ResultSet rs = null;
        if (!checkIfColumnExists(connection, TABLE_WIRELESS_DEVICE, COLUMN_CENTRAL_FK)) {
            // With ON UPDATE CASCADE a changed central id is carried into this column, and with ON
            // DELETE CASCADE deleting a central also deletes its wireless devices.
            alterTable(TABLE_WIRELESS_DEVICE, COLUMN_CENTRAL_FK, " ADD ", " bigint REFERENCES central(id) ON UPDATE CASCADE ON DELETE CASCADE;", connection);
        }

        if (databaseInsertExists(TABLE_WIRELESS_DEVICE, connection)) {
            List<Long> clientList = getClientList(connection);
            updateAlarmPanelReference(connection, clientList);
        }
        // This runs even when the column already existed, and PostgreSQL rejects it if any row
        // still holds a null central_fk, such as a row whose client id is not found in cliente.
        alterTable(TABLE_WIRELESS_DEVICE, COLUMN_CENTRAL_FK, " ALTER COLUMN ", " SET NOT NULL;", connection);
    }

    /**
     * All ids are bound together as one array parameter, so the clause is always "= ANY (?)".
     */
    private void updateAlarmPanelReference(Connection connection, List<Long> clientList) throws SQLException {
        // The correlated subquery copies the central_fk of each row's client, and IS DISTINCT FROM
        // compares nulls safely. For example, a row with central_fk NULL and client 7 on central 3
        // gets 3, while a row already holding 3 is left untouched.
        String sql = "UPDATE " + TABLE_WIRELESS_DEVICE + " "
                + "SET " + COLUMN_CENTRAL_FK + " = (SELECT " + COLUMN_CENTRAL_FK + " FROM cliente WHERE id = " + TABLE_WIRELESS_DEVICE + "." + COLUMN_CLIENT + ") "
                + "WHERE " + COLUMN_CLIENT + " = ANY (";

        StringBuilder sb = new StringBuilder();
        sb.append("?");
        sb.append(") AND " + COLUMN_CENTRAL_FK + " IS DISTINCT FROM (SELECT " + COLUMN_CENTRAL_FK + " FROM cliente WHERE id = " + TABLE_WIRELESS_DEVICE + "." + COLUMN_CLIENT + ");");
        PreparedStatement ps = connection.prepareStatement(sql + sb);
        try {
            // JDBC parameters are 1-based; the whole list is the single parameter 1.
            ps.setArray(1, connection.createArrayOf("bigint", clientList.toArray()));
            ps.executeUpdate();
        } finally {
            close(ps);
        }
    }

    /**
     * Reads cliente_fk from every row, with no filter, to build the id list for the backfill.
     */
    private List<Long> getClientList(Connection connection) throws SQLException {
        String sql = "SELECT " + COLUMN_CLIENT + " FROM " + TABLE_WIRELESS_DEVICE + ";";
        PreparedStatement ps = connection.prepareStatement(sql);
        ResultSet rs = null;
        List<Long> clientList = new ArrayList<>();
        try {
            rs = ps.executeQuery();
            while (rs.next()) {
                // getLong returns 0 for a SQL NULL, so a null cliente_fk enters the list as 0.
                // Duplicate ids are kept, which ANY tolerates.
                clientList.add(rs.getLong(COLUMN_CLIENT));
            }
        } finally {
            // rs stays null when executeQuery throws, so in that case only the statement is
            // closed.
            if (rs != null) {
                close(ps, rs);
            } else {
                close(ps);
            }
        }
        return clientList;
    }
}
