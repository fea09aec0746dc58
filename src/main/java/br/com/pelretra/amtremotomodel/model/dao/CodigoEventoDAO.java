/*
 * Stores and reads event-code rows in the codigo_eventos table. Each row is identified by
 * cliente_fk, id_evento and tipo, and the entity's id field is written to and read from the
 * cliente_fk column. create inserts a row, update rewrites only codigo_evento for a matching key,
 * and deleteByEventIdAndType removes rows by that same key. readById and delete throw
 * UnsupportedOperationException. readByCriteria builds its optional filters from the map keys held
 * in the two constants.
 */
package br.com.pelretra.amtremotomodel.model.dao;

import br.com.pelretra.amtremotomodel.model.base.BaseDAO;
import br.com.pelretra.amtremotomodel.model.entity.CodigoEvento;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CodigoEventoDAO implements BaseDAO<CodigoEvento> {
    /**
     * Criteria key for a client filter. Its value must be a Long, and zero or negative values are
     * ignored.
     */
    public static final String CRITERION_CLIENTE_EQ = "1";
    /**
     * Criteria key for a tipo filter. Its value must be a String, and null or empty disables the
     * filter.
     */
    public static final String CRITERION_TIPO_EQ = "2";

    @Override
    public void create(Connection conn, CodigoEvento codigoEvento) throws Exception {
        String sql = "INSERT INTO codigo_eventos (cliente_fk, id_evento, tipo, codigo_evento) VALUES (?, ?, ?, ?);";
        PreparedStatement ps = conn.prepareStatement(sql);
        try {

        int i = 0;
        // The entity's id is what gets stored as cliente_fk. readByCriteria maps the column back
        // the same way.
        ps.setLong(++i, codigoEvento.getId());
        ps.setLong(++i, codigoEvento.getIdEvento());
        ps.setString(++i, codigoEvento.getTipo());
        ps.setString(++i, codigoEvento.getCodigoEvento());
        ps.execute();
        } finally {
            ps.close();
        }
    }

    @Override
    public CodigoEvento readById(Connection conn, Long id) throws Exception {
        throw new UnsupportedOperationException("Not supported");
    }

    @Override
    public List<CodigoEvento> readByCriteria(Connection conn, Map<String, Object> criteria) throws Exception {
        List<CodigoEvento> codigoEventoList = new ArrayList<CodigoEvento>();

        // Starting with WHERE 1=1 lets each optional filter be appended as " AND ...". With {"1":
        // 5L, "2": "A"} the text ends "... WHERE 1=1 AND cliente_fk = 5 AND tipo = ?  ORDER BY
        // cliente_fk, id_evento, tipo".
        String sql = "SELECT * FROM codigo_eventos WHERE 1=1";

        // CRITERIA: CENTRAL
        Long criterionCentralEq = (Long) criteria.get(CRITERION_CLIENTE_EQ);
        // The cast needs a Long under this key, so any other value type throws ClassCastException.
        // A missing key yields null and skips the filter.
        if (criterionCentralEq != null && criterionCentralEq > 0) {
            sql += " AND cliente_fk = " + criterionCentralEq;
        }

        // CRITERIA: TIPO
        String criterionTipoEq = (String) criteria.get(CRITERION_TIPO_EQ);
        // The flag is kept so that the later binding step knows whether a placeholder exists.
        boolean filterTipo = criterionTipoEq != null && !criterionTipoEq.isEmpty();
        if (filterTipo) {
            sql += " AND tipo = ?";
        }

        // ORDER BY
        sql += "  ORDER BY cliente_fk, id_evento, tipo";

        PreparedStatement statement = conn.prepareStatement(sql);
        try {
        if (filterTipo) {
            // Index 1 is the only placeholder, because the client id is written into the SQL text
            // and not bound.
            statement.setString(1, criterionTipoEq);
        }

        ResultSet rs = statement.executeQuery();
        try {
        while (rs.next()) {
            CodigoEvento codigoEvento = new CodigoEvento();
            // cliente_fk fills the entity's id, which matches how create and update write it.
            codigoEvento.setId(rs.getLong("cliente_fk"));
            codigoEvento.setIdEvento(rs.getInt("id_evento"));
            codigoEvento.setTipo(rs.getString("tipo"));
            codigoEvento.setCodigoEvento(rs.getString("codigo_evento"));

            codigoEventoList.add(codigoEvento);
        }
        } finally {
            rs.close();
        }
        } finally {
            statement.close();
        }

        return codigoEventoList;
    }

    @Override
    public void update(Connection conn, CodigoEvento codigoEvento) throws Exception {
        String sql = "UPDATE codigo_eventos SET codigo_evento=? WHERE cliente_fk=? AND id_evento=? AND tipo=?;";
        PreparedStatement ps = conn.prepareStatement(sql);
        try {

        int i = 0;
        // A null code is written as "000" rather than as SQL NULL. Only codigo_evento changes, and
        // the other three values select the row.
        if (codigoEvento.getCodigoEvento() != null) {
            ps.setString(++i, codigoEvento.getCodigoEvento());
        } else {
            ps.setString(++i, "000");
        }

        ps.setLong(++i, codigoEvento.getId());
        ps.setInt(++i, codigoEvento.getIdEvento());
        ps.setString(++i, codigoEvento.getTipo());
        ps.execute();
        } finally {
            ps.close();
        }
    }

    @Override
    public void delete(Connection conn, Long id) throws Exception {
        throw new UnsupportedOperationException("Not supported");
    }

    /**
     * Special method create to another delete type.
     */
    public void deleteByEventIdAndType(Connection conn, Long id, int eventId, String type) throws SQLException {
        // Matches on the same three-column key that update uses, and removes every row that
        // matches it.
        String sql = "DELETE FROM codigo_eventos WHERE cliente_fk=? and id_evento=? and tipo=?;";
        PreparedStatement ps = conn.prepareStatement(sql);
        try {
        ps.setLong(1, id);
        ps.setInt(2, eventId);
        ps.setString(3, type);
        ps.execute();
        } finally {
            ps.close();
        }
    }
}
