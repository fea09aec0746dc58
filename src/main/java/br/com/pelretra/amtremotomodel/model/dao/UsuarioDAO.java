/*
 * Maps rows of the usuario table to Usuario objects over a JDBC Connection supplied by the caller,
 * covering insert, lookup by id, filtered search, full update and delete. Each method prepares its
 * own statement, binds values in placeholder order, reads any rows and closes the result set and
 * statement it opened. The connection is never closed here, so its lifetime and any transaction
 * stay with the caller. readByCriteria builds its WHERE clause from a map keyed by the CRITERION
 * constants.
 */
package br.com.pelretra.amtremotomodel.model.dao;

import br.com.pelretra.amtremotomodel.model.base.BaseDAO;
import br.com.pelretra.amtremotomodel.model.entity.Usuario;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class UsuarioDAO implements BaseDAO<Usuario> {

    /**
     * Keys for the readByCriteria map. Values for login, senha and nome must be Strings and values
     * for tipo and status must be Integers, or the casts there throw.
     */
    public static final String CRITERION_LOGIN_EQ = "1";
    public static final String CRITERION_SENHA_EQ = "2";
    public static final String CRITERION_STATUS_EQ = "3";
    public static final String CRITERION_TIPO_EQ = "4";
    public static final String CRITERION_NOME_ILIKE = "5";

    @Override
    public void create(Connection conn, Usuario e) throws Exception {
        // The RETURNING clause makes the insert produce a one-row result, which is why it runs
        // with executeQuery rather than execute.
        String sql = "INSERT INTO usuario(nome, login, senha, tipo, status) VALUES (?, ?, ?, ?, ?) RETURNING id;";
        PreparedStatement ps = conn.prepareStatement(sql);
        int i = 0;
        ps.setString(++i, e.getNome());
        ps.setString(++i, e.getLogin());
        ps.setString(++i, e.getSenha());
        ps.setInt(++i, e.getTipo());
        // Status is inserted as 0 whatever the entity holds; update is the only method here that
        // writes another value.
        ps.setInt(++i, 0);
        ResultSet rs = ps.executeQuery();
        // The generated key is copied back onto e, so the caller's object carries its new id
        // afterwards.
        if (rs.next()) {
            e.setId(rs.getLong("id"));
        }
        rs.close();
        ps.close();
    }

    @Override
    public Usuario readById(Connection conn, Long id) throws Exception {
        // Stays null when no row has this id.
        Usuario usuario = null;
        String sql = "SELECT * FROM usuario where id=?;";
        PreparedStatement ps = conn.prepareStatement(sql);
        ps.setLong(1, id);
        ResultSet rs = ps.executeQuery();
        if (rs.next()) {
            usuario = new Usuario();
            usuario.setId(id);
            usuario.setNome(rs.getString("nome"));
            usuario.setLogin(rs.getString("login"));
            usuario.setSenha(rs.getString("senha"));
            usuario.setTipo(rs.getInt("tipo"));
            usuario.setStatus(rs.getInt("status"));
        }
        rs.close();
        ps.close();
        return usuario;
    }

    @Override
    public List<Usuario> readByCriteria(Connection conn, Map<String, Object> criteria) throws Exception {
        List<Usuario> usuarioList = new ArrayList<>();
        // The constant 1=1 lets every filter be appended with a leading AND, whichever filters are
        // present.
        String sql = "SELECT * FROM usuario where 1=1";
        // text criteria are bound as parameters, in the order they appear in sql
        List<String> params = new ArrayList<>();
        String criterionNomeIlike = (String) criteria.get(CRITERION_NOME_ILIKE);
        // Null or empty strings skip the filter, so an empty map returns every row.
        if (criterionNomeIlike != null && !criterionNomeIlike.isEmpty()) {
            sql = sql + " AND nome ILIKE ?";
            // For example, "ana" becomes "%ana%" and matches "Mariana" regardless of case.
            params.add("%" + criterionNomeIlike + "%");
        }
        String criterionLoginEq = (String) criteria.get(CRITERION_LOGIN_EQ);
        if (criterionLoginEq != null && !criterionLoginEq.isEmpty()) {
            sql = sql + " AND login = ?";
            params.add(criterionLoginEq);
        }
        String criterionSenhaEq = (String) criteria.get(CRITERION_SENHA_EQ);
        if (criterionSenhaEq != null && !criterionSenhaEq.isEmpty()) {
            sql = sql + " AND senha = ?";
            params.add(criterionSenhaEq);
        }
        Integer criterionTipoEq = (Integer) criteria.get(CRITERION_TIPO_EQ);
        if (criterionTipoEq != null) {
            // Integer criteria are concatenated rather than bound, so they add nothing to params
            // and the string placeholders keep their numbering.
            sql = sql + " AND tipo = " + criterionTipoEq;
        }
        Integer criterionStatusEq = (Integer) criteria.get(CRITERION_STATUS_EQ);
        if (criterionStatusEq != null) {
            sql = sql + " AND status = " + criterionStatusEq;
        }
        PreparedStatement s = conn.prepareStatement(sql);
        // JDBC positions start at 1. With both nome and login given, "%x%" binds to position 1 and
        // the login value to position 2.
        for (int i = 0; i < params.size(); i++) {
            s.setString(i + 1, params.get(i));
        }
        ResultSet rs = s.executeQuery();
        while (rs.next()) {
            Usuario usuario = new Usuario();
            usuario.setId(rs.getLong("id"));
            usuario.setNome(rs.getString("nome"));
            usuario.setLogin(rs.getString("login"));
            usuario.setSenha(rs.getString("senha"));
            usuario.setTipo(rs.getInt("tipo"));
            usuario.setStatus(rs.getInt("status"));
            usuarioList.add(usuario);
        }
        rs.close();
        s.close();
        return usuarioList;
    }

    @Override
    public void update(Connection conn, Usuario e) throws Exception {
        // Every column is written from e, so e must be fully populated, including its status.
        String sql = "UPDATE usuario SET nome=?, login=?, senha=?, tipo=?, status=? WHERE id=?;";
        PreparedStatement ps = conn.prepareStatement(sql);
        int i = 0;
        ps.setString(++i, e.getNome());
        ps.setString(++i, e.getLogin());
        ps.setString(++i, e.getSenha());
        ps.setInt(++i, e.getTipo());
        ps.setInt(++i, e.getStatus());
        // The id is bound last, to match the WHERE placeholder that follows the five SET
        // placeholders.
        ps.setLong(++i, e.getId());
        ps.execute();
        ps.close();
    }

    @Override
    public void delete(Connection conn, Long id) throws Exception {
        String sql = "DELETE FROM usuario WHERE id=?;";
        PreparedStatement ps = conn.prepareStatement(sql);
        ps.setLong(1, id);
        // If no row matches, nothing is deleted and no error is raised.
        ps.execute();
        ps.close();
    }
}
