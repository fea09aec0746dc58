/*
 * Overrides the DispositivosDAO read and writes of the dispositivos table for the three columns
 * cliente_fk, canal_rf and ip_camera_keep_alive_interver. Both writes are PostgreSQL upserts, so
 * they create the client's row when it is missing instead of matching nothing.
 */
package br.com.pelretra.amtremotomodel.model.dao;

import br.com.pelretra.amtremotomodel.model.entity.Devices;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class Devices9000DAO extends DispositivosDAO {

    @Override
    public Devices readById(Connection conn, Long id) throws Exception {
        Devices dispositivos = null;
        String sql = "SELECT * FROM dispositivos WHERE cliente_fk=?;";

        PreparedStatement ps = conn.prepareStatement(sql);
        ps.setLong(1, id);
        ResultSet rs = ps.executeQuery();
        if (rs.next()) {
            dispositivos = new Devices();
            // The id is read back from the cliente_fk column, which equals the id argument for the
            // matched row.
            dispositivos.setId(rs.getLong("cliente_fk"));
            dispositivos.setCanalRf(rs.getInt("canal_rf"));
            dispositivos.setIpCameraKeepAliveInterval(rs.getInt("ip_camera_keep_alive_interver"));
        }
        rs.close();
        ps.close();

        return dispositivos;
    }

    @Override
    public void update(Connection conn, Devices e) throws Exception {
        // ON CONFLICT (cliente_fk) needs a unique constraint or index on cliente_fk. EXCLUDED
        // holds the values proposed for insertion, so an existing row takes both of the new
        // values.
        String sql = "INSERT INTO dispositivos(cliente_fk, canal_rf, ip_camera_keep_alive_interver) VALUES (?, ?, ? ) "
                + "ON CONFLICT (cliente_fk) DO "
                + "UPDATE SET canal_rf = EXCLUDED.canal_rf, "
                + "ip_camera_keep_alive_interver = EXCLUDED.ip_camera_keep_alive_interver;";

        PreparedStatement ps = conn.prepareStatement(sql);

        int i = 0;

        ps.setLong(++i, e.getId());
        ps.setInt(++i, e.getCanalRf());
        ps.setInt(++i, e.getIpCameraKeepAliveInterval());

        ps.execute();

        ps.close();
    }

    @Override
    public void updateGeneralTab(Connection conn, Devices e) throws SQLException {
        // Upserts canal_rf alone. A new row gets the column default for
        // ip_camera_keep_alive_interver, and an existing row keeps its current value.
        String sql = "INSERT INTO dispositivos (cliente_fk, canal_rf) VALUES (?, ?) "
                + "ON CONFLICT (cliente_fk) DO UPDATE SET canal_rf = EXCLUDED.canal_rf;";

        PreparedStatement ps = conn.prepareStatement(sql);
        int i = 0;
        ps.setLong(++i, e.getId());
        ps.setInt(++i, e.getCanalRf());

        ps.execute();
        ps.close();
    }
}
