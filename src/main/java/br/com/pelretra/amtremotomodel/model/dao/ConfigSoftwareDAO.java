/*
 * Loads and saves the program's own settings, held in the config table. Reads look only at the
 * first row returned, and writes apply to the whole table. The only supported operations are
 * readById and update, and the others throw UnsupportedOperationException.
 */
package br.com.pelretra.amtremotomodel.model.dao;

import br.com.pelretra.amtremotomodel.model.base.BaseDAO;
import br.com.pelretra.amtremotomodel.model.entity.ConfigSoftware;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.List;
import java.util.Map;

public class ConfigSoftwareDAO implements BaseDAO<ConfigSoftware> {
    @Override
    public void create(Connection conn, ConfigSoftware entity) throws Exception {
        throw new UnsupportedOperationException("Not supported");
    }

    @Override
    public ConfigSoftware readById(Connection conn, Long id) throws Exception {
        // The id argument is not used: the query has no WHERE clause and copies whichever row the
        // database returns first. It returns null when the table is empty.
        ConfigSoftware config = null;

        String sql = "SELECT * FROM config";
        PreparedStatement ps = conn.prepareStatement(sql);
        ResultSet rs = ps.executeQuery();

        if (rs.next()) {
            config = new ConfigSoftware();
            config.setSerialHabilitado(rs.getBoolean("serial_habilitado"));
            config.setPortaSerial(rs.getString("porta_serial"));
            config.setModemHabilitado(rs.getBoolean("modem_habilitado"));
            config.setPortaModem(rs.getString("porta_modem"));
            config.setFabricanteModem(rs.getInt("fabricante_modem"));
            config.setIniciacaoModem(rs.getString("iniciacao_modem"));
            // iniciacao_modem is assigned twice with the same value, so the second call leaves the
            // result unchanged.
            config.setIniciacaoModem(rs.getString("iniciacao_modem"));
            config.setAutomaticDownloadSettings(rs.getBoolean("automatic_download_settings"));
            config.setLandingMenu(rs.getInt("landing_menu"));
        }

        rs.close();
        ps.close();
        return config;
    }

    @Override
    public List<ConfigSoftware> readByCriteria(Connection conn, Map<String, Object> criteria) throws Exception {
        throw new UnsupportedOperationException("Not supported");
    }

    @Override
    public void update(Connection conn, ConfigSoftware entity) throws Exception {
        // With no WHERE clause, every row of config receives these eight values. The bind order
        // below must match the column order, with indexes 1 to 8.
        String sql = "UPDATE config SET " +
                "serial_habilitado=?, porta_serial=?, modem_habilitado=?, porta_modem=?, fabricante_modem=?, iniciacao_modem=?, " +
                "automatic_download_settings=?, landing_menu=?";
        PreparedStatement ps = conn.prepareStatement(sql);

        int i = 0;
        ps.setBoolean(++i, entity.isSerialHabilitado());
        ps.setString(++i, entity.getPortaSerial());
        ps.setBoolean(++i, entity.isModemHabilitado());
        ps.setString(++i, entity.getPortaModem());
        ps.setInt(++i, entity.getFabricanteModem());
        ps.setString(++i, entity.getIniciacaoModem());
        ps.setBoolean(++i, entity.isAutomaticDownloadSettings());
        // landing_menu is the last column, bound at index 8 after the counter has been
        // pre-incremented eight times.
        ps.setInt(++i, entity.getLandingMenu());
        ps.execute();
        ps.close();
    }

    @Override
    public void delete(Connection conn, Long id) throws Exception {
        throw new UnsupportedOperationException("Not supported");
    }
}
