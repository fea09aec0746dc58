/*
 * Adds to the zona data access the extra zone settings kept in the zone_9000 table, linked by
 * client_id_fk and zone_id_fk. readByCriteria first runs the inherited query and then copies
 * zone_9000 columns onto the Zona objects already loaded, matched by zone number through
 * getZoneData. update first runs the inherited UPDATE of zona and then inserts or overwrites the
 * matching zone_9000 row. The remaining inherited operations are used unchanged.
 */
package br.com.pelretra.amtremotomodel.model.dao;

import br.com.pelretra.amtremotomodel.model.base.BaseDAO;
import br.com.pelretra.amtremotomodel.model.entity.Zona;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.List;
import java.util.Map;

public class ZoneDAO9000 extends ZonaDAO implements BaseDAO<Zona> {

    /**
     * Query zone data from zone_9000 table.
     * 
     * @param conn Database connection
     * @param criteria Criteria to filter database query
     * @return List with zone data
     * @throws Exception Exception
     */
    @Override
    public List<Zona> readByCriteria(Connection conn, Map<String, Object> criteria) throws Exception {
        // The base query decides which zones are returned; a null or empty result is returned at
        // once, so zone_9000 rows without a matching zona row are never reported.
        List<Zona> zoneList = super.readByCriteria(conn, criteria);
        if (zoneList == null || zoneList.isEmpty()) {
            return zoneList;
        }
        
        StringBuilder query = new StringBuilder("SELECT * FROM zone_9000 WHERE 1=1");
        
        // Only the client and zone id criteria are repeated here, renamed to this table's columns;
        // partition, type, active and name filters already narrowed the base list, and rows for
        // zones left out there are skipped below.
        Long panelIdCriteria = (Long) criteria.get(ZonaDAO.CRITERION_CLIENTE_EQ);
        if (panelIdCriteria != null && panelIdCriteria > 0) {
            query.append(" AND client_id_fk = ").append(panelIdCriteria);
        }

        // As in the base class, a zero or negative zone id adds no filter.
        if (criteria.containsKey(ZonaDAO.CRITERION_ID_ZONA_EQ)) {
            int zoneIdCriteria = (Integer) criteria.get(ZonaDAO.CRITERION_ID_ZONA_EQ);
            if (zoneIdCriteria > 0) {
                query.append(" AND zone_id_fk = ").append(zoneIdCriteria);
            }
        }

        
        query.append(" ORDER BY zone_id_fk");

        // No parameters are bound because the filters are numbers already in the SQL text; the
        // finally block closes the statement, and under JDBC closing a statement also closes its
        // open ResultSet.
        Statement statement = conn.createStatement();
        try {
        ResultSet resultSet = statement.executeQuery(query.toString());

        while (resultSet.next()) {
            int zoneId = resultSet.getInt("zone_id_fk");
            Zona zone = getZoneData(zoneList, zoneId);
            
            // A zone_9000 row with no matching Zona is ignored, and a zone with no zone_9000 row
            // keeps these fields as they were after the base read.
            if (zone == null) {
                continue;
            }
            
            zone.setSensibilityTime(resultSet.getInt("sensibility_time"));
            zone.setInterconnections(resultSet.getInt("interconnections"));
            zone.setShortDetection(resultSet.getBoolean("short_detection"));
            zone.setTamperDetection(resultSet.getBoolean("tamper_detection"));
            zone.setMaskDetection(resultSet.getBoolean("mask_detection"));
            zone.setSmartTime(resultSet.getInt("smart_time"));
            zone.setOpenWarningTime(resultSet.getInt("open_warning_time"));
            zone.setInactiveWarningTime(resultSet.getInt("inactive_warning_time"));
            zone.setOpenWarningZone(resultSet.getBoolean("open_zone_warning"));
            zone.setInactiveWarningZone(resultSet.getBoolean("inactive_zone_warning"));
            zone.setNumberOfTriggerToBypass(resultSet.getInt("number_of_trigger_to_bypass"));
            zone.setEnableAutoBypass(resultSet.getBoolean("enable_auto_bypass"));
            zone.setArmInputPartition1(resultSet.getBoolean("arm_input_partition_1"));
            zone.setArmInputPartition2(resultSet.getBoolean("arm_input_partition_2"));
            zone.setArmInputPartition3(resultSet.getBoolean("arm_input_partition_3"));
            zone.setArmInputPartition4(resultSet.getBoolean("arm_input_partition_4"));
            zone.setArmInputPartition5(resultSet.getBoolean("arm_input_partition_5"));
            zone.setArmInputPartition6(resultSet.getBoolean("arm_input_partition_6"));
            zone.setArmInputPartition7(resultSet.getBoolean("arm_input_partition_7"));
            zone.setArmInputPartition8(resultSet.getBoolean("arm_input_partition_8"));
            zone.setZoneToArmDisarm(resultSet.getBoolean("zone_to_arm_disarm"));
            zone.setAllowToArm(resultSet.getBoolean("allow_to_arm"));
            zone.setAllowToStayArm(resultSet.getBoolean("allow_to_stay_arm"));
            zone.setAllowToDisarm(resultSet.getBoolean("allow_to_disarm"));
        }
        } finally {
            statement.close();
        }
        
        return zoneList;
    }
    
    /**
     * Get zone with given id in list.
     * 
     * @param zoneList List with zones
     * @param zoneId Zone identifier
     * @return Zone found, or null if none matches
     */
    private Zona getZoneData(List<Zona> zoneList, int zoneId) {
        // Linear scan that returns the first zone whose idZona equals zoneId, or null; the client
        // key is not compared.
        for (Zona zona : zoneList) {
            if (zona.getIdZona() != zoneId) {
                continue;
            }
        
            return zona;
        }
            return null;
    }
    
    /**
     * Update  zone data.
     * 
     * @param conn Database connection
     * @param zona Zone object
     * @throws Exception Exception db
     */
    @Override
    public void update(Connection conn, Zona zona) throws Exception {
        // The zona row is updated first on the same connection; if that throws, the zone_9000
        // write is not attempted, and whether both writes commit together depends on the
        // connection's transaction settings.
        super.update(conn, zona);
        
        // PostgreSQL upsert: the insert creates the zone_9000 row on first save, and the ON
        // CONFLICT target (client_id_fk, zone_id_fk) turns a later save into an update of all 24
        // setting columns from EXCLUDED, leaving the key columns as they are. The statement needs
        // a unique index or constraint on that pair.
        String query = "INSERT INTO zone_9000("
                + "sensibility_time, interconnections, short_detection, tamper_detection, mask_detection, "
                + "smart_time, open_warning_time, inactive_warning_time, open_zone_warning, "
                + "inactive_zone_warning, number_of_trigger_to_bypass, enable_auto_bypass, "
                + "arm_input_partition_1, arm_input_partition_2, arm_input_partition_3, arm_input_partition_4, "
                + "arm_input_partition_5, arm_input_partition_6, arm_input_partition_7, arm_input_partition_8, "
                + "zone_to_arm_disarm, allow_to_arm, allow_to_stay_arm, allow_to_disarm, client_id_fk,"
                + " zone_id_fk) "
                + "VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)"
                + "ON CONFLICT (client_id_fk, zone_id_fk) DO UPDATE "
                + "SET sensibility_time = EXCLUDED.sensibility_time, interconnections = EXCLUDED.interconnections, "
                + "short_detection = EXCLUDED.short_detection, tamper_detection = EXCLUDED.tamper_detection, "
                + "mask_detection = EXCLUDED.mask_detection, smart_time = EXCLUDED.smart_time, "
                + "open_warning_time = EXCLUDED.open_warning_time, inactive_warning_time = EXCLUDED.inactive_warning_time, "
                + "open_zone_warning = EXCLUDED.open_zone_warning, inactive_zone_warning = EXCLUDED.inactive_zone_warning, "
                + "number_of_trigger_to_bypass = EXCLUDED.number_of_trigger_to_bypass, "
                + "enable_auto_bypass = EXCLUDED.enable_auto_bypass, arm_input_partition_1 = EXCLUDED.arm_input_partition_1, "
                + "arm_input_partition_2 = EXCLUDED.arm_input_partition_2, "
                + "arm_input_partition_3 = EXCLUDED.arm_input_partition_3, "
                + "arm_input_partition_4 = EXCLUDED.arm_input_partition_4, "
                + "arm_input_partition_5 = EXCLUDED.arm_input_partition_5, "
                + "arm_input_partition_6 = EXCLUDED.arm_input_partition_6, "
                + "arm_input_partition_7 = EXCLUDED.arm_input_partition_7, "
                + "arm_input_partition_8 = EXCLUDED.arm_input_partition_8, zone_to_arm_disarm = EXCLUDED.zone_to_arm_disarm, allow_to_arm = EXCLUDED.allow_to_arm, allow_to_stay_arm = EXCLUDED.allow_to_stay_arm, allow_to_disarm = EXCLUDED.allow_to_disarm;"; 
        
        PreparedStatement preparedStatement = conn.prepareStatement(query);
        try {
        // i starts at 1 and is post-incremented, so the 24 settings take parameters 1 to 24, the
        // client key (getId) 25 and the zone number 26, in the column list's order.
        int i = 1;
        
        preparedStatement.setInt(i++, zona.getSensibilityTime());
        preparedStatement.setInt(i++, zona.getInterconnections());
        preparedStatement.setBoolean(i++, zona.isShortDetection());
        preparedStatement.setBoolean(i++, zona.isTamperDetection());
        preparedStatement.setBoolean(i++, zona.isMaskDetection());
        preparedStatement.setInt(i++, zona.getSmartTime());
        preparedStatement.setInt(i++, zona.getOpenWarningTime());
        preparedStatement.setInt(i++, zona.getInactiveWarningTime());
        preparedStatement.setBoolean(i++, zona.isOpenWarningZone());
        preparedStatement.setBoolean(i++, zona.isInactiveWarningZone());
        preparedStatement.setInt(i++, zona.getNumberOfTriggerToBypass());
        preparedStatement.setBoolean(i++, zona.isEnableAutoBypass());
        preparedStatement.setBoolean(i++, zona.isArmInputPartition1());
        preparedStatement.setBoolean(i++, zona.isArmInputPartition2());
        preparedStatement.setBoolean(i++, zona.isArmInputPartition3());
        preparedStatement.setBoolean(i++, zona.isArmInputPartition4());
        preparedStatement.setBoolean(i++, zona.isArmInputPartition5());
        preparedStatement.setBoolean(i++, zona.isArmInputPartition6());
        preparedStatement.setBoolean(i++, zona.isArmInputPartition7());
        preparedStatement.setBoolean(i++, zona.isArmInputPartition8());
        preparedStatement.setBoolean(i++, zona.isZoneToArmDisarm());
        preparedStatement.setBoolean(i++, zona.isAllowToArm());
        preparedStatement.setBoolean(i++, zona.isAllowToStayArm());
        preparedStatement.setBoolean(i++, zona.isAllowToDisarm());
        preparedStatement.setLong(i++, zona.getId());
        preparedStatement.setInt(i, zona.getIdZona());
        
        preparedStatement.execute();
        } finally {
        preparedStatement.close();
        }
    }
}
