/*
 * Stores IP camera settings in the ip_camera table, and update finds a camera by the pair of its
 * index and its client id. The nested IpCameraTable class holds every table and column name, and
 * create, readByCriteria and update build their SQL from those constants, so changing one constant
 * changes all three statements. The IP address, user name and password pass through
 * checkIfDataIsNull before they are written, so they are stored as an empty string and never as
 * null. Reading by a single id and deleting throw UnsupportedOperationException, so cameras are
 * looked up through readByCriteria.
 */
package br.com.pelretra.amtremotomodel.model.dao;

import br.com.pelretra.amtremotomodel.model.base.BaseDAO;
import br.com.pelretra.amtremotomodel.model.entity.IpCamera;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class IpCameraDao implements BaseDAO<IpCamera> {

    /**
     * Column names for ip_camera. readByCriteria inserts its criteria keys into the WHERE clause
     * exactly as given, so callers can use these constants as the keys.
     */
    public static class IpCameraTable {

        public static final String TABLE_NAME = "ip_camera";
        public static final String CLIENT_ID_COLUMN = "client_id";
        public static final String IP_CAMERA_INDEX_COLUMN = "ip_camera_index";
        public static final String IP_ADDRESS_COLUMN = "ip_camera_id";
        public static final String PORT_ADDRESS_COLUMN = "port_address";
        public static final String USER_NAME_COLUMN = "user_name";
        public static final String PASSWORD_COLUMN = "camera_password";
        public static final String ZONE_INDEX_COLUMN = "zone_index";
        public static final String OPERATION_MODE_COLUMN = "operation_mode";
        public static final String SECTOR_ABANDONMENT_ALARM = "sector_abandonment_alarm";
        /**
         * The eight channels-enabled columns are written and read as plain ints, one per column,
         * with no packing or range check in this DAO.
         */
        public static final String CHANNELS_ENABLED_BYTE_1 = "channels_enabled_byte_1";
        public static final String CHANNELS_ENABLED_BYTE_2 = "channels_enabled_byte_2";
        public static final String CHANNELS_ENABLED_BYTE_3 = "channels_enabled_byte_3";
        public static final String CHANNELS_ENABLED_BYTE_4 = "channels_enabled_byte_4";
        public static final String CHANNELS_ENABLED_BYTE_5 = "channels_enabled_byte_5";
        public static final String CHANNELS_ENABLED_BYTE_6 = "channels_enabled_byte_6";
        public static final String CHANNELS_ENABLED_BYTE_7 = "channels_enabled_byte_7";
        public static final String CHANNELS_ENABLED_BYTE_8 = "channels_enabled_byte_8";
    }

    /**
     * Inserts one row with all 17 columns. The entity id goes into ip_camera_index and, together
     * with the client id, forms the key that update later matches on. No duplicate check is done
     * here.
     */
    @Override
    public void create(Connection conn, IpCamera ipCamera) throws Exception {
        String query = "INSERT INTO " + IpCameraTable.TABLE_NAME + "(" + IpCameraTable.IP_CAMERA_INDEX_COLUMN + ", " + IpCameraTable.CLIENT_ID_COLUMN + ", " + IpCameraTable.IP_ADDRESS_COLUMN + ", " + IpCameraTable.USER_NAME_COLUMN + ","
                + " " + IpCameraTable.PASSWORD_COLUMN + ", " + IpCameraTable.PORT_ADDRESS_COLUMN + ", " + IpCameraTable.ZONE_INDEX_COLUMN + ", " + IpCameraTable.OPERATION_MODE_COLUMN + ", "
                + IpCameraTable.SECTOR_ABANDONMENT_ALARM + ", " + IpCameraTable.CHANNELS_ENABLED_BYTE_1 + ", " + IpCameraTable.CHANNELS_ENABLED_BYTE_2 + ", "
                + IpCameraTable.CHANNELS_ENABLED_BYTE_3 + ", " + IpCameraTable.CHANNELS_ENABLED_BYTE_4 + ", " + IpCameraTable.CHANNELS_ENABLED_BYTE_5 + ", " + IpCameraTable.CHANNELS_ENABLED_BYTE_6 + ", "
                + IpCameraTable.CHANNELS_ENABLED_BYTE_7 + ", " + IpCameraTable.CHANNELS_ENABLED_BYTE_8 + ") VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?);";
        try (PreparedStatement preparedStatement = conn.prepareStatement(query)) {
        // idx starts at 1 and is post-incremented, so the 17 binds use indexes 1 to 17; the last
        // bind uses idx without incrementing it because no parameter follows. Bind order must
        // match the column list, where the index comes before the client id.
        int idx = 1;
        preparedStatement.setLong(idx++, ipCamera.getId());
        preparedStatement.setLong(idx++, ipCamera.getClientId());
        preparedStatement.setString(idx++, checkIfDataIsNull(ipCamera.getIpAddress()));
        preparedStatement.setString(idx++, checkIfDataIsNull(ipCamera.getUserName()));
        preparedStatement.setString(idx++, checkIfDataIsNull(ipCamera.getPassword()));
        // The port is written as given, unlike the three text fields above, so a null port reaches
        // the database as null.
        preparedStatement.setString(idx++, ipCamera.getPort());
        preparedStatement.setInt(idx++, ipCamera.getZoneIndex());
        preparedStatement.setInt(idx++, ipCamera.getOperationMode());
        preparedStatement.setInt(idx++, ipCamera.getSectorAbandonmentAlarm());
        preparedStatement.setInt(idx++, ipCamera.getChanelsEnabledByte1());
        preparedStatement.setInt(idx++, ipCamera.getChanelsEnabledByte2());
        preparedStatement.setInt(idx++, ipCamera.getChanelsEnabledByte3());
        preparedStatement.setInt(idx++, ipCamera.getChanelsEnabledByte4());
        preparedStatement.setInt(idx++, ipCamera.getChanelsEnabledByte5());
        preparedStatement.setInt(idx++, ipCamera.getChanelsEnabledByte6());
        preparedStatement.setInt(idx++, ipCamera.getChanelsEnabledByte7());
        preparedStatement.setInt(idx, ipCamera.getChanelsEnabledByte8());
        preparedStatement.execute();
        }
    }

    @Override
    public IpCamera readById(Connection conn, Long id) throws Exception {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Returns every camera that matches all criteria, where each key is a column name compared for
     * equality with its value, sorted by camera index. For example, {client_id=5} gives "SELECT *
     * FROM ip_camera WHERE 1=1 AND client_id = ? ORDER BY ip_camera_index;" with 5 bound to the
     * only parameter. An empty map returns all rows, and no match returns an empty list, never
     * null.
     */
    @Override
    public List<IpCamera> readByCriteria(Connection conn, Map<String, Object> criteria) throws Exception {
        // Starting with 1=1 lets each criterion be appended the same way with AND, without
        // checking whether it is the first condition.
        String query = "SELECT * FROM " + IpCameraTable.TABLE_NAME + " WHERE 1=1";
        for (String chave : criteria.keySet()) {
            query += " AND " + chave + " = ?";
        }
        query += " ORDER BY " + IpCameraTable.IP_CAMERA_INDEX_COLUMN + ";";
        try (PreparedStatement statement = conn.prepareStatement(query)) {
        // criteria values are bound as parameters in key order
        int idx = 1;
        // This second pass over keySet binds each value at the position its placeholder got in the
        // first pass, so the map must not change between the two loops.
        for (String chave : criteria.keySet()) {
            statement.setObject(idx++, criteria.get(chave));
        }
        ResultSet resultSet = statement.executeQuery();
        List<IpCamera> list = new ArrayList<>();
        // The empty result returns early, so the do-while below always starts on a current row and
        // moves to the next one at its end.
        if (!resultSet.next()) {
            resultSet.close();
            statement.close();
            return list;
        }
        do {
            IpCamera ipCamera = new IpCamera();
            // ip_camera_index is read back into id, matching create, which writes id into that
            // column.
            ipCamera.setId(resultSet.getLong(IpCameraTable.IP_CAMERA_INDEX_COLUMN));
            ipCamera.setClientId(resultSet.getLong(IpCameraTable.CLIENT_ID_COLUMN));
            ipCamera.setIpAddress(resultSet.getString(IpCameraTable.IP_ADDRESS_COLUMN));
            ipCamera.setUserName(resultSet.getString(IpCameraTable.USER_NAME_COLUMN));
            ipCamera.setPassword(resultSet.getString(IpCameraTable.PASSWORD_COLUMN));
            ipCamera.setPort(resultSet.getString(IpCameraTable.PORT_ADDRESS_COLUMN));
            ipCamera.setZoneIndex(resultSet.getInt(IpCameraTable.ZONE_INDEX_COLUMN));
            ipCamera.setOperationMode(resultSet.getInt(IpCameraTable.OPERATION_MODE_COLUMN));
            ipCamera.setSectorAbandonmentAlarm(resultSet.getInt(IpCameraTable.SECTOR_ABANDONMENT_ALARM));
            ipCamera.setChanelsEnabledByte1(resultSet.getInt(IpCameraTable.CHANNELS_ENABLED_BYTE_1));
            ipCamera.setChanelsEnabledByte2(resultSet.getInt(IpCameraTable.CHANNELS_ENABLED_BYTE_2));
            ipCamera.setChanelsEnabledByte3(resultSet.getInt(IpCameraTable.CHANNELS_ENABLED_BYTE_3));
            ipCamera.setChanelsEnabledByte4(resultSet.getInt(IpCameraTable.CHANNELS_ENABLED_BYTE_4));
            ipCamera.setChanelsEnabledByte5(resultSet.getInt(IpCameraTable.CHANNELS_ENABLED_BYTE_5));
            ipCamera.setChanelsEnabledByte6(resultSet.getInt(IpCameraTable.CHANNELS_ENABLED_BYTE_6));
            ipCamera.setChanelsEnabledByte7(resultSet.getInt(IpCameraTable.CHANNELS_ENABLED_BYTE_7));
            ipCamera.setChanelsEnabledByte8(resultSet.getInt(IpCameraTable.CHANNELS_ENABLED_BYTE_8));
            list.add(ipCamera);
        } while (resultSet.next());
        resultSet.close();
        return list;
        }
    }

    /**
     * Overwrites the settings of the camera that matches both index and client id, and leaves
     * those two key columns unchanged. The SET order differs from create, with port last, so the
     * binds follow this statement and not the insert. A key pair that matches no row updates
     * nothing and raises no error.
     */
    @Override
    public void update(Connection conn, IpCamera ipCamera) throws Exception {
        String query = "UPDATE " + IpCameraTable.TABLE_NAME
                + " SET " + IpCameraTable.IP_ADDRESS_COLUMN + " = ?, "
                + IpCameraTable.USER_NAME_COLUMN + " = ?, "
                + IpCameraTable.PASSWORD_COLUMN + " = ?, "
                + IpCameraTable.ZONE_INDEX_COLUMN + " = ?, "
                + IpCameraTable.OPERATION_MODE_COLUMN + " = ?, "
                + IpCameraTable.SECTOR_ABANDONMENT_ALARM + " = ?, "
                + IpCameraTable.CHANNELS_ENABLED_BYTE_1 + " = ?, "
                + IpCameraTable.CHANNELS_ENABLED_BYTE_2 + " = ?, "
                + IpCameraTable.CHANNELS_ENABLED_BYTE_3 + " = ?, "
                + IpCameraTable.CHANNELS_ENABLED_BYTE_4 + " = ?, "
                + IpCameraTable.CHANNELS_ENABLED_BYTE_5 + " = ?, "
                + IpCameraTable.CHANNELS_ENABLED_BYTE_6 + " = ?, "
                + IpCameraTable.CHANNELS_ENABLED_BYTE_7 + " = ?, "
                + IpCameraTable.CHANNELS_ENABLED_BYTE_8 + " = ?, "
                + IpCameraTable.PORT_ADDRESS_COLUMN + " = ? "
                + "WHERE " + IpCameraTable.IP_CAMERA_INDEX_COLUMN + " = ? AND " + IpCameraTable.CLIENT_ID_COLUMN + " = ?;";

        // Indexes run from 1 to 17: the 15 SET values, then id and client id for the WHERE clause.
        int idx = 1;
        try (PreparedStatement preparedStatement = conn.prepareStatement(query)) {
        preparedStatement.setString(idx++, checkIfDataIsNull(ipCamera.getIpAddress()));
        preparedStatement.setString(idx++, checkIfDataIsNull(ipCamera.getUserName()));
        preparedStatement.setString(idx++, checkIfDataIsNull(ipCamera.getPassword()));
        preparedStatement.setInt(idx++, ipCamera.getZoneIndex());
        preparedStatement.setInt(idx++, ipCamera.getOperationMode());
        preparedStatement.setInt(idx++, ipCamera.getSectorAbandonmentAlarm());
        preparedStatement.setInt(idx++, ipCamera.getChanelsEnabledByte1());
        preparedStatement.setInt(idx++, ipCamera.getChanelsEnabledByte2());
        preparedStatement.setInt(idx++, ipCamera.getChanelsEnabledByte3());
        preparedStatement.setInt(idx++, ipCamera.getChanelsEnabledByte4());
        preparedStatement.setInt(idx++, ipCamera.getChanelsEnabledByte5());
        preparedStatement.setInt(idx++, ipCamera.getChanelsEnabledByte6());
        preparedStatement.setInt(idx++, ipCamera.getChanelsEnabledByte7());
        preparedStatement.setInt(idx++, ipCamera.getChanelsEnabledByte8());
        preparedStatement.setString(idx++, ipCamera.getPort());
        preparedStatement.setLong(idx++, ipCamera.getId());
        preparedStatement.setLong(idx, ipCamera.getClientId());
        preparedStatement.execute();
        }
    }

    @Override
    public void delete(Connection conn, Long id) throws Exception {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Turns null, empty and whitespace-only text into an empty string and otherwise returns the
     * input untrimmed; for example "  " becomes "" while " cam " stays " cam ".
     */
    private String checkIfDataIsNull(String string) {
        return string == null || string.isEmpty() || string.trim().isEmpty() ? "" : string;
    }

}
