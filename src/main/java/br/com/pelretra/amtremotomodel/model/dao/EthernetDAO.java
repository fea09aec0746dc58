/*
 * Reads and updates the per-client network settings row in the ethernet table, keyed by
 * cliente_fk: IP addressing, DNS, DHCP, link keep-alive test, Wi-Fi and some event flags. readById
 * maps one row into an Ethernet entity and update writes the same columns back, so a setting added
 * to one needs a matching column in the other. create, readByCriteria and delete throw
 * UnsupportedOperationException, so update only changes a row that already exists and affects
 * nothing otherwise.
 */
package br.com.pelretra.amtremotomodel.model.dao;

import br.com.pelretra.amtremotomodel.helpers.StringHelper;
import br.com.pelretra.amtremotomodel.model.base.BaseDAO;
import br.com.pelretra.amtremotomodel.model.entity.Ethernet;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.List;
import java.util.Map;

public class EthernetDAO implements BaseDAO<Ethernet> {

    @Override
    public void create(Connection conn, Ethernet e) throws Exception {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public Ethernet readById(Connection conn, Long id) throws Exception {

        Ethernet ethernet = null;
        // The client id is the lookup key and becomes the entity id; null is returned when the
        // client has no row.
        String sql = "SELECT * FROM ethernet WHERE cliente_fk=?;";
        PreparedStatement ps = conn.prepareStatement(sql);
        ps.setLong(1, id);
        ResultSet rs = ps.executeQuery();

        if (rs.next()) {
            ethernet = new Ethernet();
            ethernet.setId(rs.getLong("cliente_fk"));

            ethernet.setIp(rs.getString("ip"));
            ethernet.setMascara(rs.getString("mascara"));
            ethernet.setGateway(rs.getString("gateway"));
            ethernet.setServidorDns1(rs.getString("servidor_dns_1"));
            ethernet.setServidorDns2(rs.getString("servidor_dns_2"));
            // getBoolean and getInt give false and 0 for SQL NULL, so unset flags and intervals
            // come back as false or 0.
            ethernet.setDhcpAtivo(rs.getBoolean("dhcp_ativo"));

            ethernet.setDhcpAtivoDns(rs.getBoolean("obter_dhcp_dns_ethernet"));
            ethernet.setMonitoramentoLinkKeepAliveEthernet(rs.getBoolean("teste_keep_alive_ethernet"));
            ethernet.setIntervaloTesteLink(rs.getInt("tempo_teste_link_eth"));

            ethernet.setWifiSsid(rs.getString("wifi_ssid"));
            ethernet.setWifiSenha(rs.getString("wifi_senha"));
            // wifi_ativo is read as a string rather than a boolean.
            ethernet.setWifiAtivo(rs.getString("wifi_ativo"));

            ethernet.setKeepAliveGprsEvent(rs.getBoolean("gprs_keep_alive_fail_event"));
            ethernet.setKeepAliveEthernetEvent(rs.getBoolean("ethernet_keep_alive_fail_event"));
            ethernet.setEnableProgrammingWithMasterPass(rs.getBoolean("enable_prog_master_pass"));
        }

        rs.close();
        ps.close();

        return ethernet;
    }

    @Override
    public List<Ethernet> readByCriteria(Connection conn, Map<String, Object> criteria) throws Exception {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void update(Connection conn, Ethernet e) throws Exception {
        String sql = "UPDATE ethernet SET "
                + " ip=?, "
                + " mascara=?, "
                + " gateway=?, "
                + " servidor_dns_1=?, "
                + " servidor_dns_2=?, "
                + " dhcp_ativo=?, "

                + " obter_dhcp_dns_ethernet=?, "
                + " teste_keep_alive_ethernet=?, "
                + " tempo_teste_link_eth=?, "

                + " wifi_ssid=?, "
                + " wifi_senha=?, "
                + " wifi_ativo=?, "

                + " gprs_keep_alive_fail_event=?, "
                + " ethernet_keep_alive_fail_event=?, "
                + " enable_prog_master_pass=? "
                + " WHERE "
                + " cliente_fk=?;";

        // The indexes follow the placeholder order in the SQL above: 1 to 15 are the SET columns
        // and 16 is cliente_fk in WHERE, so adding a column means shifting every later index.
        PreparedStatement ps = conn.prepareStatement(sql);
        ps.setString(1, e.getIp());
        ps.setString(2, e.getMascara());
        ps.setString(3, e.getGateway());
        ps.setString(4, e.getServidorDns1());
        ps.setString(5, e.getServidorDns2());
        ps.setBoolean(6, e.isDhcpAtivo());
        ps.setBoolean(7, e.isDhcpAtivoDns());
        ps.setBoolean(8, e.isMonitoramentoLinkKeepAliveEthernet());
        ps.setInt(9, e.getIntervaloTesteLink());
        ps.setString(10, e.getWifiSsid());
        ps.setString(11, e.getWifiSenha());
        // A null wifi_ativo is written as "0".
        ps.setString(12, StringHelper.getValueOrDefaultIfNull(e.getWifiAtivo(), "0"));
        ps.setBoolean(13, e.isKeepAliveGprsEvent());
        ps.setBoolean(14, e.isKeepAliveEthernetEvent());
        ps.setBoolean(15, e.isEnableProgrammingWithMasterPass());

        ps.setLong(16, e.getId());

        ps.execute();
        ps.close();
    }

    @Override
    public void delete(Connection conn, Long id) throws Exception {
        throw new UnsupportedOperationException("Not supported yet.");
    }


}
