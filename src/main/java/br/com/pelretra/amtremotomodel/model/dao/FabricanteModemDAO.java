/*
 * Read-only access to the fabricante_modem table of modem makers, each with a name and an
 * iniciacao string. readById loads one row by id and readByCriteria returns every row; create,
 * update and delete throw UnsupportedOperationException.
 */
package br.com.pelretra.amtremotomodel.model.dao;

import br.com.pelretra.amtremotomodel.model.base.BaseDAO;
import br.com.pelretra.amtremotomodel.model.entity.FabricanteModem;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FabricanteModemDAO implements BaseDAO<FabricanteModem> {

    @Override
    public void create(Connection conn, FabricanteModem e) throws Exception {
        throw new UnsupportedOperationException("Not supported");
    }

    @Override
    public FabricanteModem readById(Connection conn, Long id) throws Exception {
        FabricanteModem fabricanteModem = null;
        String sql = "SELECT * FROM fabricante_modem where id=?;";
        PreparedStatement ps = conn.prepareStatement(sql);
        ps.setLong(1, id);
        ResultSet rs = ps.executeQuery();
        if (rs.next()) {
            fabricanteModem = new FabricanteModem();
            // The id comes from the argument, not the column, which holds the same value because
            // the row was matched on it.
            fabricanteModem.setId(id);
            fabricanteModem.setNome(rs.getString("nome"));
            fabricanteModem.setIniciacao(rs.getString("iniciacao"));
        }
        rs.close();
        ps.close();

        return fabricanteModem;
    }

    @Override
    public List<FabricanteModem> readByCriteria(Connection conn, Map<String, Object> criteria) throws Exception {

        List<FabricanteModem> fabricanteModemList = new ArrayList<>();
        // The criteria map is never read, so any map, even an empty one, returns the whole table,
        // in whatever order the database gives since there is no ORDER BY.
        String sql = "SELECT * FROM fabricante_modem where 1=1";
        Statement s = conn.createStatement();
        ResultSet rs = s.executeQuery(sql);
        while (rs.next()) {
            FabricanteModem fabricanteModem = new FabricanteModem();
            fabricanteModem.setId(rs.getLong("id"));
            fabricanteModem.setNome(rs.getString("nome"));
            fabricanteModem.setIniciacao(rs.getString("iniciacao"));
            fabricanteModemList.add(fabricanteModem);
        }

        rs.close();
        s.close();

        return fabricanteModemList;
    }

    @Override
    public void update(Connection conn, FabricanteModem e) throws Exception {
        throw new UnsupportedOperationException("Not supported");
    }

    @Override
    public void delete(Connection conn, Long id) throws Exception {
        throw new UnsupportedOperationException("Not supported");
    }
}
