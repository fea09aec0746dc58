/*
 * Reads and updates a client's wifi settings row, identified by cliente_fk. readById maps the
 * row's ip, mask, gateway, two DNS server and SSID columns onto a Wifi entity. update writes those
 * same six columns back for the entity's id. create, readByCriteria and delete always throw.
 */
package br.com.pelretra.amtremotomodel.model.dao;

import br.com.pelretra.amtremotomodel.model.base.BaseDAO;
import br.com.pelretra.amtremotomodel.model.entity.Wifi;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.List;
import java.util.Map;

public class WifiDAO implements BaseDAO<Wifi> {

    @Override
    public void create(Connection conn, Wifi e) throws Exception {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * The id argument is the client key, not a wifi row id. Returns null when no row matches, and
     * reads only the first row if several do.
     */
    @Override
    public Wifi readById(Connection conn, Long id) throws Exception {
        Wifi wifi = null;

        final String sql = "SELECT * FROM wifi WHERE cliente_fk=?;";

        PreparedStatement ps = conn.prepareStatement(sql);

        ps.setLong(1, id);

        ResultSet rs = ps.executeQuery();

        if (rs.next()) {
            wifi = new Wifi();
            // The entity id is taken from cliente_fk, which is the same key update matches later.
            wifi.setId(rs.getLong("cliente_fk"));
            wifi.setIp(rs.getString("ip_wifi"));
            wifi.setMascara(rs.getString("mascara_wifi"));
            wifi.setGateway(rs.getString("gateway_wifi"));
            wifi.setServidorDns1(rs.getString("servidor_dns_1_wifi"));
            wifi.setServidorDns2(rs.getString("servidor_dns_2_wifi"));
            wifi.setWifiSsid(rs.getString("wifi_ssid_wifi"));
        }

        rs.close();
        ps.close();
        return wifi;
    }

    @Override
    public List<Wifi> readByCriteria(Connection conn, Map<String, Object> criteria) throws Exception {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void update(Connection conn, Wifi e) throws Exception {
        final String sql = "UPDATE wifi SET ip_wifi=?, mascara_wifi=?, gateway_wifi=?, servidor_dns_1_wifi=?, servidor_dns_2_wifi=?, wifi_ssid_wifi=? WHERE cliente_fk=?;";

        PreparedStatement ps = conn.prepareStatement(sql);

        // Pre-incrementing from 0 gives indices 1 to 6 for the SET columns and 7 for the WHERE
        // key, matching the placeholder order in the SQL.
        int idx = 0;
        ps.setString(++idx, e.getIp());
        ps.setString(++idx, e.getMascara());
        ps.setString(++idx, e.getGateway());
        ps.setString(++idx, e.getServidorDns1());
        ps.setString(++idx, e.getServidorDns2());
        ps.setString(++idx, e.getWifiSsid());
        ps.setLong(++idx, e.getId());

        // No row count is checked, so an id that has no wifi row leaves the table unchanged and
        // raises no error.
        ps.execute();
        ps.close();
    }

    @Override
    public void delete(Connection conn, Long id) throws Exception {
        throw new UnsupportedOperationException("Not supported yet.");
    }

}
