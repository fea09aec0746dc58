/*
 * Reads and writes the wireless devices registered for a client in the dispositivos_sem_fio table,
 * where each row links a client (cliente_fk) and a panel (central_fk) to a device id, an index and
 * a code. The entity's id field always carries cliente_fk, both when create binds it and when
 * readById or readByCriteria map a row back. readByCriteria filters by any mix of client, device
 * id and panel, and selectCompatibleRegisters goes the other way, listing the clients that have
 * devices on one panel. update throws UnsupportedOperationException, so rows are only inserted or
 * removed.
 */
package br.com.pelretra.amtremotomodel.model.dao;

import br.com.pelretra.amtremotomodel.helpers.StringHelper;
import br.com.pelretra.amtremotomodel.model.base.BaseDAO;
import br.com.pelretra.amtremotomodel.model.entity.Central;
import br.com.pelretra.amtremotomodel.model.entity.Cliente;
import br.com.pelretra.amtremotomodel.model.entity.DispositivosSemFio;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DispositivosSemFioDAO implements BaseDAO<DispositivosSemFio> {

    /**
     * Keys for the criteria map given to readByCriteria; the value under the client and panel keys
     * must be a Long and under the device key an Integer, or the casts there throw
     * ClassCastException.
     */
    public static final String CRITERION_CLIENTE_EQ = "1";
    public static final String CRITERION_ID_DISPOSITIVOS_SEM_FIO_EQ = "2";
    public static final String CRITERION_CENTRAL_EQ = "3";

    @Override
    public void create(Connection conn, DispositivosSemFio e) throws Exception {
        String sql = "INSERT INTO dispositivos_sem_fio"
                + "(cliente_fk, central_fk, id_dispositivo, indice, codigo) "
                + "VALUES (?, ?, ?, ?, ?);";
        // The entity's id is bound to cliente_fk, which is why the read methods load cliente_fk
        // back into id; codigo goes through StringHelper.getValueOrEmptyIfNull before binding.
        PreparedStatement ps = conn.prepareStatement(sql);

        int i = 0;
        ps.setLong(++i, e.getId());
        ps.setLong(++i, e.getIdCentral());
        ps.setLong(++i, e.getDispositivo());
        ps.setDouble(++i, e.getIndice());
        ps.setString(++i, StringHelper.getValueOrEmptyIfNull(e.getCodigo()));

        ps.execute();
        ps.close();
    }

    @Override
    public DispositivosSemFio readById(Connection conn, Long id) throws Exception {
        DispositivosSemFio dispositivos = null;
        // The lookup key is the client, not a device column, so when a client has several devices
        // only the first row the database returns is mapped; null is returned when no row matches.
        String sql = "SELECT * FROM Dispositivos_sem_fio WHERE cliente_fk=?;";
        try (PreparedStatement ps = conn.prepareStatement(sql)) {
            ps.setLong(1, id);
            ResultSet rs = ps.executeQuery();

            if (rs.next()) {
                dispositivos = new DispositivosSemFio();
                dispositivos.setId(rs.getLong("cliente_fk"));
                dispositivos.setIdCentral(rs.getLong("central_fk"));
                dispositivos.setDispositivo(rs.getInt("id_dispositivo"));
                dispositivos.setIndice(rs.getDouble("indice"));
                dispositivos.setCodigo(rs.getString("codigo"));
            }

            rs.close();
        }

        return dispositivos;
    }

    @Override
    public List<DispositivosSemFio> readByCriteria(Connection conn, Map<String, Object> criteria) throws Exception {

        List<DispositivosSemFio> dispositivosSemFioList = new ArrayList<>();

        // Starting with WHERE 1=1 lets each optional filter append " AND ..." without checking
        // whether it is the first. Filters that are absent, null or not above zero are skipped, so
        // an empty map returns every row. Example: {"1": 5L, "3": 2L} builds "... WHERE 1=1 AND
        // cliente_fk = 5 AND central_fk = 2  ORDER BY cliente_fk, id_dispositivo".
        String sql = "SELECT * FROM dispositivos_sem_fio WHERE 1=1";
        /*Converter valores*/

        Long criterionClientEq = (Long) criteria.get(CRITERION_CLIENTE_EQ);
        if (criterionClientEq != null && criterionClientEq > 0) {
            sql += " AND cliente_fk = " + criterionClientEq;
        }

        Integer criterionIdDispositivoSemFioEq = (Integer) criteria.get(CRITERION_ID_DISPOSITIVOS_SEM_FIO_EQ);
        if (criterionIdDispositivoSemFioEq != null && criterionIdDispositivoSemFioEq > 0) {
            sql += " AND id_dispositivo = " + criterionIdDispositivoSemFioEq;
        }

        Long criterionIdCentralEq = (Long) criteria.get(CRITERION_CENTRAL_EQ);
        if (criterionIdCentralEq != null && criterionIdCentralEq > 0) {
            sql += " AND central_fk = " + criterionIdCentralEq;
        }

        sql += "  ORDER BY cliente_fk, id_dispositivo";
        try (Statement s = conn.createStatement()) {
            ResultSet rs = s.executeQuery(sql);

            while (rs.next()) {
                DispositivosSemFio dispositivo = new DispositivosSemFio();

                dispositivo.setId(rs.getLong("cliente_fk"));
                dispositivo.setIdCentral(rs.getLong("central_fk"));
                dispositivo.setDispositivo(rs.getInt("id_dispositivo"));
                dispositivo.setIndice(rs.getDouble("indice"));
                dispositivo.setCodigo(rs.getString("codigo"));

                dispositivosSemFioList.add(dispositivo);
            }
            rs.close();
        }

        return dispositivosSemFioList;
    }

    @Override
    public void update(Connection conn, DispositivosSemFio e) throws Exception {
        throw new UnsupportedOperationException("Not supported");
    }

    @Override
    public void delete(Connection conn, Long id) throws Exception {

        int statusDispositivoExcluido = 1;
        // The filter is cliente_fk alone, so all device rows of one client are removed together.
        String sql = "DELETE FROM dispositivos_sem_fio WHERE cliente_fk = ?;";
        PreparedStatement ps = conn.prepareStatement(sql);

        int i = 0;
        ps.setInt(++i, statusDispositivoExcluido);
        ps.setLong(i, id);

        ps.execute();
        ps.close();
    }

    /**
     * Returns each client with at least one device on the given panel, listed once thanks to
     * DISTINCT and ordered by client id. The panel id read back comes from the cliente table's own
     * central_fk, and each Central built here holds only that id.
     */
    public List<Cliente> selectCompatibleRegisters(Connection conn, long panelId) throws Exception {
        List<Cliente> compatibleClientsList = new ArrayList<>();

        String sql = "SELECT DISTINCT c.id AS cliente_fk, c.nome, c.descricao, c.central_fk "
                + "FROM dispositivos_sem_fio d "
                + "JOIN cliente c ON d.cliente_fk = c.id "
                + "WHERE d.central_fk=? "
                + "ORDER BY c.id;";

        PreparedStatement ps = conn.prepareStatement(sql);
        ps.setLong(1, panelId);
        ResultSet rs = ps.executeQuery();

        while (rs.next()) {
            Cliente client = new Cliente();
            client.setId(rs.getLong("cliente_fk"));
            client.setNome(rs.getString("nome"));
            client.setDescricao(rs.getString("descricao"));

            Central panel = new Central();
            panel.setId(rs.getLong("central_fk"));
            client.setCentral(panel);

            compatibleClientsList.add(client);
        }

        rs.close();
        ps.close();

        return compatibleClientsList;
    }
}
