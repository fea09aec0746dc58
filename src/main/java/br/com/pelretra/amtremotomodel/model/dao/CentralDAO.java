/*
 * Loads Central records from the central table and maps each column to a setter. The only
 * operations are a lookup by id and a list with an optional case-insensitive model filter; create,
 * update and delete throw UnsupportedOperationException. Each method works on a connection the
 * caller owns and closes its own statement and result set through try-with-resources.
 */
package br.com.pelretra.amtremotomodel.model.dao;

import br.com.pelretra.amtremotomodel.model.base.BaseDAO;
import br.com.pelretra.amtremotomodel.model.entity.Central;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CentralDAO implements BaseDAO<Central> {

    @Override
    public void create(Connection conn, Central object) throws Exception {
        throw new UnsupportedOperationException("Not supported");
    }

    @Override
    public Central readById(Connection conn, Long id) throws Exception {
        // Stays null when no row has the given id, so callers must handle a null result.
        Central central = null;

        String sql = "SELECT * FROM central where id=?;";
        try (PreparedStatement ps = conn.prepareStatement(sql)) {
        ps.setLong(1, id);
        try (ResultSet rs = ps.executeQuery()) {

        if (rs.next()) {
            central = new Central();
            // The id comes from the argument rather than the id column, and only the first
            // matching row is read.
            central.setId(id);
            central.setModelo(rs.getString("modelo"));
            central.setQtdZona(rs.getInt("qtd_zona"));
            central.setQtdUsuario(rs.getInt("qtd_usuario"));
            central.setQtdParticao(rs.getInt("qtd_particao"));
            central.setQtdPgm(rs.getInt("qtd_pgm"));
            central.setQtdAutoAtvDtv(rs.getInt("qtd_auto_atv_dtv"));
            central.setQtdEventosAbertura(rs.getInt("qtd_eventos_abertura"));
            central.setQtdEventosFechamento(rs.getInt("qtd_eventos_fechamento"));
        }

        }
        }

        return central;
    }

    @Override
    public List<Central> readByCriteria(Connection conn, Map<String, Object> criteria) throws Exception {
        List<Central> centralList = new ArrayList<>();

        // The always-true condition lets each optional filter be appended with a leading and.
        String sql = "SELECT * FROM central where 1=1";

        // The model filter is read from key "1" and must be a String, or the cast fails. A null or
        // empty value leaves the filter off and returns every row, and criteria itself must not be
        // null.
        final String modelCriteria = (String) criteria.get("1");
        final boolean hasModelCriteria = modelCriteria != null && !modelCriteria.isEmpty();

        //Verifica se possui criterio
        if (hasModelCriteria) {
            // ilike compares case-insensitively. The value is bound unchanged, so a partial match
            // needs the caller to supply wildcards, such as %abc%.
            sql = sql + " and modelo ilike ?";
        }

        try (PreparedStatement s = conn.prepareStatement(sql)) {
        if (hasModelCriteria) {
            s.setString(1, modelCriteria);
        }
        try (ResultSet rs = s.executeQuery()) {

        while (rs.next()) {
            Central central = new Central();
            central.setId(rs.getLong("id"));
            central.setModelo(rs.getString("modelo"));
            central.setQtdZona(rs.getInt("qtd_zona"));
            central.setQtdUsuario(rs.getInt("qtd_usuario"));
            central.setQtdParticao(rs.getInt("qtd_particao"));
            central.setQtdPgm(rs.getInt("qtd_pgm"));
            central.setQtdAutoAtvDtv(rs.getInt("qtd_auto_atv_dtv"));
            central.setQtdEventosAbertura(rs.getInt("qtd_eventos_abertura"));
            central.setQtdEventosFechamento(rs.getInt("qtd_eventos_fechamento"));
            centralList.add(central);
        }

        }
        }

        return centralList;
    }

    @Override
    public void update(Connection conn, Central object) throws Exception {
        throw new UnsupportedOperationException("Not supported");
    }

    @Override
    public void delete(Connection conn, Long id) throws Exception {
        throw new UnsupportedOperationException("Not supported");
    }
}
