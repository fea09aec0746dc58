/*
 * Performs create, read, update and delete for receptor_ip rows (id, nome, endereco, porta) and
 * maps them to ReceptorIP objects. create writes the database-generated id back into the object it
 * was given. readById returns null when nothing matches. readByCriteria combines optional filters
 * into one parameterized query, and update and delete address a single row by id. Each
 * PreparedStatement is closed in a finally block, even when binding or execution throws.
 */
package br.com.pelretra.amtremotomodel.model.dao;

import br.com.pelretra.amtremotomodel.model.base.BaseDAO;
import br.com.pelretra.amtremotomodel.model.entity.ReceptorIP;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ReceptorIPDAO implements BaseDAO<ReceptorIP> {

    /**
     * These are criteria map keys. Their values must be a String, a String and an Integer
     * respectively, since readByCriteria casts them without checking.
     */
    public static final String CRITERION_NOME_ILIKE = "1";
    public static final String CRITERION_ENDERECO_EQ = "2";
    public static final String CRITERION_PORTA_EQ = "3";

    @Override
    public void create(final Connection conn, final ReceptorIP receptorIP) throws Exception {
        String sql = "INSERT INTO receptor_ip(nome, endereco, porta) VALUES (?, ?, ?) RETURNING id;";
        PreparedStatement ps = conn.prepareStatement(sql);
        try {
            // The counter starts at 0 and is pre-incremented, so the first bound index is 1.
            int i = 0;
            ps.setString(++i, receptorIP.getNome());
            ps.setString(++i, receptorIP.getEndereco());
            ps.setInt(++i, receptorIP.getPorta());

            ResultSet rs = ps.executeQuery();
            // The caller reads the new id from the same object after create returns.
            if(rs.next())
                receptorIP.setId(rs.getLong("id"));
            rs.close();
        } finally {
            ps.close();
        }
    }

    @Override
    public ReceptorIP readById(final Connection conn, final Long id) throws Exception {
        ReceptorIP receptorIP = null;
        String sql = "SELECT * FROM receptor_ip WHERE id=?;";

        PreparedStatement ps = conn.prepareStatement(sql);
        try {
            ps.setLong(1, id);

            ResultSet rs = ps.executeQuery();
            if(rs.next()) {
                receptorIP = new ReceptorIP();
                // The id comes from the argument rather than the row, and the WHERE clause
                // guarantees the two are equal.
                receptorIP.setId(id);
                receptorIP.setNome(rs.getString("nome"));
                receptorIP.setEndereco(rs.getString("endereco"));
                receptorIP.setPorta(rs.getInt("porta"));
            }
            rs.close();
        } finally {
            ps.close();
        }
        // This stays null when no row has that id.
        return receptorIP;
    }

    @Override
    public List<ReceptorIP> readByCriteria(final Connection conn, final Map<String, Object> criteria) throws Exception {
        List<ReceptorIP> receptorIPList = new ArrayList<>();
        String sql = "SELECT * FROM receptor_ip WHERE ";
        sql += "1=1";
        List<Object> params = new ArrayList<>();

        String criterionNomeIlike = (String) criteria.get(CRITERION_NOME_ILIKE);
        // An empty name is treated the same as an absent one and adds no filter.
        if(criterionNomeIlike != null && !criterionNomeIlike.isEmpty()) {
            sql += " AND nome ILIKE ?";
            // Wrapping the value in % turns it into a case-insensitive substring match, so "norte"
            // matches "Zona Norte".
            params.add("%" + criterionNomeIlike + "%");
        }

        String criterionEnderecoEq = (String) criteria.get(CRITERION_ENDERECO_EQ);
        if(criterionEnderecoEq != null && !criterionEnderecoEq.isEmpty()) {
            sql += " AND endereco = ?";
            params.add(criterionEnderecoEq);
        }

        Integer criterionPortaEq = (Integer) criteria.get(CRITERION_PORTA_EQ);
        if(criterionPortaEq != null) {
            sql += " AND porta = ?";
            params.add(criterionPortaEq);
        }

        // The params list was filled in the same order the placeholders were appended, so index i
        // lines up with each "?".
        PreparedStatement statement = conn.prepareStatement(sql);
        try {
            int i = 1;
            for (Object param : params) {
                statement.setObject(i++, param);
            }

            ResultSet rs = statement.executeQuery();
            while(rs.next()) {
                ReceptorIP receptorIP = new ReceptorIP();

                receptorIP.setId(rs.getLong("id"));
                receptorIP.setNome(rs.getString("nome"));
                receptorIP.setEndereco(rs.getString("endereco"));
                receptorIP.setPorta(rs.getInt("porta"));

                receptorIPList.add(receptorIP);
            }
            rs.close();
        } finally {
            statement.close();
        }
        return receptorIPList;
    }

    @Override
    public void update(final Connection conn, final ReceptorIP receptorIP) throws Exception {
        // If no row has this id, nothing is updated and no error is raised.
        String sql = "UPDATE receptor_ip SET nome=?, endereco=?, porta=? WHERE id=?;";
        PreparedStatement ps = conn.prepareStatement(sql);
        try {
            int i = 0;
            ps.setString(++i, receptorIP.getNome());
            ps.setString(++i, receptorIP.getEndereco());
            ps.setInt(++i, receptorIP.getPorta());
            ps.setLong(++i, receptorIP.getId());

            ps.execute();
        } finally {
            ps.close();
        }
    }

    @Override
    public void delete(final Connection conn, final Long id) throws Exception {
        // Deleting an id that does not exist completes without error.
        String sql = "DELETE FROM receptor_ip WHERE id = ?;";
        PreparedStatement ps = conn.prepareStatement(sql);
        try {
            ps.setLong(1, id);

            ps.execute();
        } finally {
            ps.close();
        }
    }
}
