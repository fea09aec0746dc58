/*
 * Maps rows of the monitoramento table to MonitoramentoIP objects and writes them back, keyed by
 * the cliente_fk column, with each object's id holding that key. readById and readByCriteria copy
 * the same columns into the same setters, and update writes those columns back in a matching
 * order, so a column added to the table has to be handled in all three places. Creating and
 * deleting rows are not supported, so a row must already exist before this class can read or
 * change it. Each method works on the Connection it is given and leaves transaction handling and
 * closing of that connection to the caller.
 */
package br.com.pelretra.amtremotomodel.model.dao;

import br.com.pelretra.amtremotomodel.model.base.BaseDAO;
import br.com.pelretra.amtremotomodel.model.entity.MonitoramentoIP;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MonitoramentoIPDAO implements BaseDAO<MonitoramentoIP> {
    /**
     * Key in the criteria map for filtering by cliente_fk. readByCriteria casts its value to Long,
     * so an Integer stored under this key fails with ClassCastException.
     */
    public static final String CRITERION_CENTRAL_EQ = "1";

    /**
     * Always throws; monitoramento rows cannot be created through this DAO.
     */
    @Override
    public void create(Connection conn, MonitoramentoIP e) throws Exception {
        throw new UnsupportedOperationException("Not supported");
    }

    @Override
    public MonitoramentoIP readById(Connection conn, Long id) throws Exception {
        // Stays null when no row has this cliente_fk, so an unknown client gives null rather than
        // an exception.
        MonitoramentoIP monitoramento = null;

        // The id argument is matched against cliente_fk, not a separate primary key; if several
        // rows share it, only the first one returned is copied.
        String sql = "SELECT * FROM monitoramento WHERE cliente_fk=?;";

        PreparedStatement ps = conn.prepareStatement(sql);
        ps.setLong(1, id);

        ResultSet rs = ps.executeQuery();

        if (rs.next()) {
            monitoramento = new MonitoramentoIP();

            // The id is taken from the argument rather than the row, which is the same value
            // because the WHERE clause matched on it.
            monitoramento.setId(id);

            // JDBC getBoolean and getInt return false and 0 for SQL NULL, so a missing flag or
            // port reads as disabled or zero; only the getString columns keep null.
            monitoramento.setEventosGuardian1(rs.getBoolean("eventos_guardian_1"));
            monitoramento.setEventosGuardian2(rs.getBoolean("eventos_guardian_2"));
            monitoramento.setEventosGuardian3(rs.getBoolean("eventos_guardian_3"));
            
            monitoramento.setIpServidor1(rs.getString("ip_servidor_1"));
            monitoramento.setIpServidor2(rs.getString("ip_servidor_2"));
            
            monitoramento.setPortaServidor1(rs.getInt("porta_servidor_1"));
            monitoramento.setPortaServidor2(rs.getInt("porta_servidor_2"));
            monitoramento.setPortaServidor3(rs.getInt("porta_servidor_3"));

            monitoramento.setDnsServidor1(rs.getString("dns_servidor_1"));
            monitoramento.setDnsServidor2(rs.getString("dns_servidor_2"));
            monitoramento.setDnsServidor3(rs.getString("dns_servidor_3"));

            monitoramento.setHabilitaServidor1(rs.getBoolean("habilitar_servidor_1"));
            monitoramento.setHabilitaServidor2(rs.getBoolean("habilitar_servidor_2"));
            monitoramento.setHabilitaServidor3(rs.getBoolean("habilitar_servidor_3"));

            
            monitoramento.setDnsHabilitadoServidor1(rs.getBoolean("usar_dns_servidor_1"));
            monitoramento.setDnsHabilitadoServidor2(rs.getBoolean("usar_dns_servidor_2"));

            monitoramento.setEventosCloud(rs.getBoolean("eventos_cloud"));
            monitoramento.setPrioridadeComunicacao(rs.getInt("prioridade_comunicacao"));

            monitoramento.setPortaServidorXg1(rs.getInt("porta_servidor_xg_1"));
            monitoramento.setPortaServidorXg2(rs.getInt("porta_servidor_xg_2"));
            monitoramento.setPortaServidorXg3(rs.getInt("porta_servidor_xg_3"));
            
            monitoramento.setDnsServidorXg1(rs.getString("dns_servidor_xg_1"));
            monitoramento.setDnsServidorXg2(rs.getString("dns_servidor_xg_2"));
            monitoramento.setDnsServidorXg3(rs.getString("dns_servidor_xg_3"));
        }

        rs.close();
        ps.close();

        return monitoramento;
    }

    @Override
    public List<MonitoramentoIP> readByCriteria(Connection conn, Map<String, Object> criteria) throws Exception {
        List<MonitoramentoIP> monitoramentos = new ArrayList<>();

        // WHERE 1=1 lets each optional filter be appended as AND ...; when no usable filter is
        // given, the query returns every row.
        String sql = "SELECT * FROM monitoramento WHERE 1=1";

        Statement s = conn.createStatement();

        // An absent, null, zero or negative value adds no filter. For example, {"1": 42L} yields
        // SELECT * FROM monitoramento WHERE 1=1 AND cliente_fk = 42. The criteria map itself must
        // not be null.
        Long criterionCentralEq = (Long) criteria.get(CRITERION_CENTRAL_EQ);
        if ((criterionCentralEq != null) && (criterionCentralEq > 0)) {
            sql += " AND cliente_fk = " + criterionCentralEq;
        }

        ResultSet rs = s.executeQuery(sql);

        while (rs.next()) {
            MonitoramentoIP monitoramento = new MonitoramentoIP();

            // Here the id comes from each row's cliente_fk, which matches what readById sets from
            // its argument.
            monitoramento.setId(rs.getLong("cliente_fk"));

            monitoramento.setEventosGuardian1(rs.getBoolean("eventos_guardian_1"));
            monitoramento.setEventosGuardian2(rs.getBoolean("eventos_guardian_2"));
            monitoramento.setEventosGuardian3(rs.getBoolean("eventos_guardian_3"));
            
            monitoramento.setIpServidor1(rs.getString("ip_servidor_1"));
            monitoramento.setIpServidor2(rs.getString("ip_servidor_2"));

            monitoramento.setPortaServidor1(rs.getInt("porta_servidor_1"));
            monitoramento.setPortaServidor2(rs.getInt("porta_servidor_2"));
            monitoramento.setPortaServidor3(rs.getInt("porta_servidor_3"));

            monitoramento.setDnsServidor1(rs.getString("dns_servidor_1"));
            monitoramento.setDnsServidor2(rs.getString("dns_servidor_2"));
            monitoramento.setDnsServidor3(rs.getString("dns_servidor_3"));

            monitoramento.setHabilitaServidor1(rs.getBoolean("habilitar_servidor_1"));
            monitoramento.setHabilitaServidor2(rs.getBoolean("habilitar_servidor_2"));
            monitoramento.setHabilitaServidor3(rs.getBoolean("habilitar_servidor_3"));
            
            monitoramento.setDnsHabilitadoServidor1(rs.getBoolean("usar_dns_servidor_1"));
            monitoramento.setDnsHabilitadoServidor2(rs.getBoolean("usar_dns_servidor_2"));

            monitoramento.setEventosCloud(rs.getBoolean("eventos_cloud"));
            monitoramento.setPrioridadeComunicacao(rs.getInt("prioridade_comunicacao"));

            monitoramento.setPortaServidorXg1(rs.getInt("porta_servidor_xg_1"));
            monitoramento.setPortaServidorXg2(rs.getInt("porta_servidor_xg_2"));
            monitoramento.setPortaServidorXg3(rs.getInt("porta_servidor_xg_3"));
            
            monitoramento.setDnsServidorXg1(rs.getString("dns_servidor_xg_1"));
            monitoramento.setDnsServidorXg2(rs.getString("dns_servidor_xg_2"));
            monitoramento.setDnsServidorXg3(rs.getString("dns_servidor_xg_3"));

            // Rows come back in whatever order the database returns them, because the query has no
            // ORDER BY; an empty list means no row matched.
            monitoramentos.add(monitoramento);
        }

        rs.close();
        s.close();

        return monitoramentos;
    }

    @Override
    public void update(Connection conn, MonitoramentoIP e) throws Exception {
        // Only changes an existing row whose cliente_fk equals e.getId(). If there is no such row,
        // nothing is written and no error is raised, because the update count is not checked.
        String sql
                = "UPDATE monitoramento SET eventos_guardian_1=?, eventos_guardian_2=?, eventos_guardian_3=?, "
                + "ip_servidor_1=?, ip_servidor_2=?, porta_servidor_1=?, porta_servidor_2=?, porta_servidor_3=?, "
                + "dns_servidor_1=?, dns_servidor_2=?, dns_servidor_3=?, "
                + "habilitar_servidor_1=?, habilitar_servidor_2=?, habilitar_servidor_3=?, "
                + "usar_dns_servidor_1=?, usar_dns_servidor_2=?, eventos_cloud=?, prioridade_comunicacao=?, "
                + "porta_servidor_xg_1=?, porta_servidor_xg_2=?, porta_servidor_xg_3=?, "
                + "dns_servidor_xg_1=?, dns_servidor_xg_2=?, dns_servidor_xg_3=? "
                + "WHERE cliente_fk=?;";

        PreparedStatement ps = conn.prepareStatement(sql);

        // The counter is incremented before each bind, so the placeholders are numbered 1 to 25 in
        // SET-list order. Reordering either the columns or the set calls would put values in the
        // wrong columns.
        int i = 0;

        i++;
        ps.setBoolean(i, e.isEventosGuardian1());
        i++;
        ps.setBoolean(i, e.isEventosGuardian2());
        i++;
        ps.setBoolean(i, e.isEventosGuardian3());

        i++;
        ps.setString(i, e.getIpServidor1());
        i++;
        ps.setString(i, e.getIpServidor2());

        i++;
        ps.setInt(i, e.getPortaServidor1());
        i++;
        ps.setInt(i, e.getPortaServidor2());
        i++;
        ps.setInt(i, e.getPortaServidor3());

        i++;
        ps.setString(i, e.getDnsServidor1());
        i++;
        ps.setString(i, e.getDnsServidor2());
        i++;
        ps.setString(i, e.getDnsServidor3());

        i++;
        ps.setBoolean(i, e.isHabilitaServidor1());
        i++;
        ps.setBoolean(i, e.isHabilitaServidor2());
        i++;
        ps.setBoolean(i, e.isHabilitaServidor3());

        i++;
        ps.setBoolean(i, e.isDnsHabilitadoServidor1());
        i++;
        ps.setBoolean(i, e.isDnsHabilitadoServidor2());

        i++;
        ps.setBoolean(i, e.isEventosCloud());
        i++;
        ps.setInt(i, e.getPrioridadeComunicacao());
        
        i++;
        ps.setInt(i, e.getPortaServidorXg1());
        i++;
        ps.setInt(i, e.getPortaServidorXg2());
        i++;
        ps.setInt(i, e.getPortaServidorXg3());
        
        i++;
        ps.setString(i, e.getDnsServidorXg1());
        i++;
        ps.setString(i, e.getDnsServidorXg2());
        i++;
        ps.setString(i, e.getDnsServidorXg3());

        i++;
        // Position 25 is the WHERE cliente_fk placeholder, so this bind must stay last.
        ps.setLong(i, e.getId());

        ps.execute();

        ps.close();
    }

    @Override
    public void delete(Connection conn, Long id) throws Exception {
        throw new UnsupportedOperationException("Not supported");
    }

}
