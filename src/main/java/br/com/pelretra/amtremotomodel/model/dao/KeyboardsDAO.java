/*
 * Maps rows of the keyboard_9000 table to Keyboards objects and back, using a JDBC Connection that
 * the caller passes in and that this code never opens, commits or closes. There are two read
 * paths: a single lookup keyed on cliente_fk, and a filtered list built from a criteria map. Both
 * fill the same fields, including eight partition flags and eleven shortcut values. All writes go
 * through update, which inserts a row or, when the (cliente_fk, id_KeyBoard) pair already exists,
 * overwrites it; create and delete always throw UnsupportedOperationException.
 */
package br.com.pelretra.amtremotomodel.model.dao;

import br.com.pelretra.amtremotomodel.model.base.BaseDAO;
import br.com.pelretra.amtremotomodel.model.entity.Keyboards;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class KeyboardsDAO implements BaseDAO<Keyboards> {

        /**
         * These are the keys for the criteria map read by readByCriteria. The value under
         * CRITERION_CLIENTE_EQ must be a Long and the value under CRITERION_ID_SENHA_EQ an
         * Integer, or the casts there throw ClassCastException.
         */
        public static final String CRITERION_CLIENTE_EQ = "1";
        public static final String CRITERION_ID_SENHA_EQ = "2";

        public KeyboardsDAO() {
        }

        @Override
        public void create(Connection conn, Keyboards t) throws Exception {
                // Rows are written only through update, whose upsert also covers keys that do not
                // exist yet.
                throw new UnsupportedOperationException("Not supported");
        }

        @Override
        public Keyboards readById(Connection conn, Long id) throws Exception {
    
            // Stays null when no row has cliente_fk equal to id, so callers must check the result
            // for null.
            Keyboards keyboard = null;
            // The id argument is matched against cliente_fk. If that client has several keyboards,
            // only the first row the database returns is mapped, because the query has no ORDER
            // BY.
            String sql = "select * from keyboard_9000 where cliente_fk=?";
            try (PreparedStatement ps = conn.prepareStatement(sql)) {
            ps.setLong(1, id);
            try (ResultSet rs = ps.executeQuery()) {
            if (rs.next()) {
                keyboard = new Keyboards();
                keyboard.setId(rs.getLong("cliente_fk"));
                keyboard.setIdKeyBoard(rs.getInt("id_KeyBoard"));
                keyboard.setContactLine1(rs.getString("contact_Line_1"));
                keyboard.setContactLine2(rs.getString("contact_Line_2"));
                keyboard.setContactLine3(rs.getString("contact_Line_3"));
                keyboard.setContrastLcd(rs.getInt("contrast_Lcd"));
                keyboard.setBrightnessLcd(rs.getInt("brightness_Lcd"));
                keyboard.setTriggerAsSiren(rs.getBoolean("triggerAs_siren"));
                keyboard.setDisplayAlwaysOn(rs.getBoolean("displayalways_on"));
                keyboard.setXatBipOnEntryTime(rs.getBoolean("xat_bip_on_entry_time"));
                keyboard.setXatBipOnExitTime(rs.getBoolean("xat_bip_on_exit_time"));
            
                // The partition columns are named partition_1 to partition_8, so the loop starts
                // at 1 and passes that same 1-based index to setPartition.
                for (int i=1; i<=8; i++)
                    keyboard.setPartition(i, rs.getBoolean("partition_"+i));
            
                keyboard.setShortcutSOS(rs.getInt("shortcut_sos")); 
                
                // The ten columns shortcut_0 to shortcut_9 fill indexes 0 to 9; shortcut_sos is
                // read separately just above.
                for (int i=0; i<=9; i++)
                    keyboard.setShortcut(i, rs.getInt("shortcut_"+i));
            
            }
            }
            }
            return keyboard;
        }

/**
 * Busca os keyboards conforme os critérios informados
 */
@Override
public List<Keyboards> readByCriteria(Connection conn, Map<String, Object> criteria) throws Exception {
    // When nothing matches, this list is returned empty, not null.
    List<Keyboards> keyboards = new ArrayList<>();

    // Criteria
    Long clienteId = (Long) criteria.get(CRITERION_CLIENTE_EQ);
    // Either key may be absent, in which case get returns null and that filter below is skipped.
    // The map itself must not be null.
    Integer idKeybord = (Integer) criteria.get(CRITERION_ID_SENHA_EQ);
    // The shortcut columns are not named in this list. They reach the result only through k.*, and
    // the mapping loop depends on that.
    StringBuilder sql = new StringBuilder("SELECT  k.*, ");

    sql.append("  k.contact_Line_1, k.contact_Line_2, k.contact_Line_3, ");
    sql.append("  k.contrast_Lcd, k.brightness_Lcd, k.triggerAs_siren, ");
    sql.append("  k.displayalways_on, k.xat_bip_on_entry_time, k.xat_bip_on_exit_time, ");
    sql.append("  k.partition_1, k.partition_2, k.partition_3, k.partition_4, ");
    sql.append("  k.partition_5, k.partition_6, k.partition_7, k.partition_8 ");

    sql.append(" FROM keyboard_9000 k ");
    // The self-join matches each row on its own key pair, and none of its columns are selected, so
    // every mapped value comes from alias k.
    sql.append(" LEFT JOIN keyboard_9000 k9000 ");
    sql.append(" ON k.cliente_fk = k9000.cliente_fk ");
    sql.append(" AND k.id_KeyBoard = k9000.id_KeyBoard ");
    // WHERE 1=1 lets each optional filter be appended the same way, as an AND clause.
    sql.append("WHERE 1=1 ");

    // A value of zero or below counts as absent. For example, clienteId 5 with idKeybord 0 gives
    // WHERE 1=1 AND k.cliente_fk = 5, which returns every keyboard of client 5; with both values
    // absent, every row in the table is returned.
    if (clienteId != null && clienteId > 0)
        sql.append(" AND k.cliente_fk = ").append(clienteId);

    if (idKeybord != null && idKeybord > 0)
        sql.append(" AND k.id_KeyBoard = ").append(idKeybord);

    // Ordenação
    sql.append(" ORDER BY k.id_KeyBoard");

    // Try-with-resources closes both the statement and the result set, even if mapping a row
    // throws.
    try (Statement stmt = conn.createStatement(); ResultSet rs = stmt.executeQuery(sql.toString())) {

        // Rows arrive sorted by id_KeyBoard and each one adds one Keyboards object, so the list
        // follows that order.
        while (rs.next()) {
            Keyboards keyboard = new Keyboards();

            keyboard.setId(rs.getLong("cliente_fk"));
            keyboard.setIdKeyBoard(rs.getInt("id_KeyBoard"));
            keyboard.setContactLine1(rs.getString("contact_Line_1"));
            keyboard.setContactLine2(rs.getString("contact_Line_2"));
            keyboard.setContactLine3(rs.getString("contact_Line_3"));
            keyboard.setContrastLcd(rs.getInt("contrast_Lcd"));
            keyboard.setBrightnessLcd(rs.getInt("brightness_Lcd"));
            keyboard.setTriggerAsSiren(rs.getBoolean("triggerAs_siren"));
            keyboard.setDisplayAlwaysOn(rs.getBoolean("displayalways_on"));
            keyboard.setXatBipOnEntryTime(rs.getBoolean("xat_bip_on_entry_time"));
            keyboard.setXatBipOnExitTime(rs.getBoolean("xat_bip_on_exit_time"));

            for (int i = 1; i <= 8; i++) {
                keyboard.setPartition(i, rs.getBoolean("partition_"+i));
            }

            keyboard.setShortcutSOS(rs.getInt("shortcut_sos")); 
            
            for (int i = 0; i <= 9; i++) {
                keyboard.setShortcut(i, rs.getInt("shortcut_"+i));
            }

            keyboards.add(keyboard);

        }
    }

    return keyboards;
}


        @Override
        public void update(Connection conn, Keyboards t) throws Exception {
           // Upsert: a new (cliente_fk, id_KeyBoard) pair is inserted, while an existing pair
           // keeps its key columns and has every other column replaced by the incoming value.
           // Thirty columns are matched by thirty placeholders.
           String sql = "INSERT INTO keyboard_9000 (" 
                + "cliente_fk, id_KeyBoard, contact_Line_1, contact_Line_2, contact_Line_3, "
                + "contrast_Lcd, brightness_Lcd, triggerAs_siren, displayalways_on, "
                + "xat_bip_on_entry_time, xat_bip_on_exit_time, "
                + "partition_1, partition_2, partition_3, partition_4, "
                + "partition_5, partition_6, partition_7, partition_8,"
                + "shortcut_sos,"
                + "shortcut_0, shortcut_1, shortcut_2, shortcut_3, shortcut_4,"
                + "shortcut_5, shortcut_6, shortcut_7, shortcut_8, shortcut_9 "

                + ") VALUES ("
                + "?, ?, ?, ?, ?, "
                + "?, ?, ?, ?, "
                + "?, ?, "
                + "?, ?, ?, ?, "
                + "?, ?, ?, ?,"
                + "?,"
                + "?, ?, ?, ?, ?,"
                + "?, ?, ?, ?, ?"
                + ") ON CONFLICT (cliente_fk, id_KeyBoard) DO UPDATE SET "
                + "contact_Line_1 = EXCLUDED.contact_Line_1, "
                + "contact_Line_2 = EXCLUDED.contact_Line_2, "
                + "contact_Line_3 = EXCLUDED.contact_Line_3, "
                + "contrast_Lcd = EXCLUDED.contrast_Lcd, "
                + "brightness_Lcd = EXCLUDED.brightness_Lcd, "
                + "triggerAs_siren = EXCLUDED.triggerAs_siren, "
                + "displayalways_on = EXCLUDED.displayalways_on, "
                + "xat_bip_on_entry_time = EXCLUDED.xat_bip_on_entry_time, "
                + "xat_bip_on_exit_time = EXCLUDED.xat_bip_on_exit_time, "
                + "partition_1 = EXCLUDED.partition_1, "
                + "partition_2 = EXCLUDED.partition_2, "
                + "partition_3 = EXCLUDED.partition_3, "
                + "partition_4 = EXCLUDED.partition_4, "
                + "partition_5 = EXCLUDED.partition_5, "
                + "partition_6 = EXCLUDED.partition_6, "
                + "partition_7 = EXCLUDED.partition_7, "
                + "partition_8 = EXCLUDED.partition_8," 
                + "shortcut_sos = EXCLUDED.shortcut_sos,"
                + "shortcut_0 = EXCLUDED.shortcut_0,"
                + "shortcut_1 = EXCLUDED.shortcut_1,"
                + "shortcut_2 = EXCLUDED.shortcut_2,"
                + "shortcut_3 = EXCLUDED.shortcut_3,"
                + "shortcut_4 = EXCLUDED.shortcut_4,"
                + "shortcut_5 = EXCLUDED.shortcut_5,"
                + "shortcut_6 = EXCLUDED.shortcut_6,"
                + "shortcut_7 = EXCLUDED.shortcut_7,"
                + "shortcut_8 = EXCLUDED.shortcut_8,"
                + "shortcut_9 = EXCLUDED.shortcut_9";

            try (PreparedStatement ps = conn.prepareStatement(sql)) {
            // i is incremented before each bind, so parameters run from 1 to 30 in the same order
            // as the column list: 1 to 11 are the scalar fields, 12 to 19 partitions 1 to 8, 20
            // shortcut_sos, and 21 to 30 shortcuts 0 to 9. Adding a column means changing the
            // column list, the placeholders, the SET list and this sequence together.
            int i = 0;
            ps.setLong(++i, t.getId());
            ps.setInt(++i, t.getIdKeyBoard());
            ps.setString(++i, t.getContactLine1());
            ps.setString(++i, t.getContactLine2());
            ps.setString(++i, t.getContactLine3());
            ps.setInt(++i, t.getContrastLcd());
            ps.setInt(++i, t.getBrightnessLcd());
            ps.setBoolean(++i, t.isTriggerAsSiren());
            ps.setBoolean(++i, t.isDisplayAlwaysOn());
            ps.setBoolean(++i, t.isXatBipOnEntryTime());
            ps.setBoolean(++i, t.isXatBipOnExitTime());

            // The partition index is 1-based here too, matching partition_1 to partition_8 in the
            // column list.
            for (int index = 1; index <= 8; index++) {
                ps.setBoolean(++i, t.getPartition(index)); 
            }
            //Short Cut SOS
            ps.setInt(++i, t.getShortcutSOS()); 
            // Shortcut statuses
            for (int index = 0; index <= 9; index++) {
                ps.setInt(++i, t.getShortcut(index));
            }

            // The same call covers both the insert and the update path. No row count is checked,
            // and the commit follows whatever mode the caller's Connection uses.
            ps.execute();
            }
        }

        @Override
        public void delete(Connection conn, Long id) throws Exception {
                // Rows cannot be removed through this class; any caller gets
                // UnsupportedOperationException.
                throw new UnsupportedOperationException("Not supported");
        }


}
