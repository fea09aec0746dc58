/*
 * Maps rows of the dispositivo_controle table to DispositivosControle objects and back over a
 * caller-supplied JDBC Connection, which is never opened, committed or closed here. Each row is
 * keyed by the pair (cliente_fk, id_controle), and the entity's id carries cliente_fk. Reads go
 * through readByCriteria, with an optional client filter. Writes go through create for a plain
 * insert, or through update, which inserts or overwrites the row for that pair. delete removes
 * every control row of one client.
 */
package br.com.pelretra.amtremotomodel.model.dao;

import br.com.pelretra.amtremotomodel.model.base.BaseDAO;
import br.com.pelretra.amtremotomodel.model.entity.DispositivosControle;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DispositivosControleDAO implements BaseDAO<DispositivosControle> {

    /**
     * Map key that readByCriteria looks up; its value must be a Long, or the cast there throws
     * ClassCastException.
     */
    public static final String CRITERION_CLIENTE_EQ = "1";

    @Override
    public DispositivosControle readById(Connection conn, Long id) throws Exception {
        // Always throws, so single-row lookups must use readByCriteria with a client filter
        // instead.
        throw new UnsupportedOperationException("Not supported yet.");
    }


    @Override
    public List<DispositivosControle> readByCriteria(Connection conn, Map<String, Object> criteria) throws Exception {

        List<DispositivosControle> controleList = new ArrayList<DispositivosControle>();
        // The always-true 1=1 lets each optional filter be appended with a leading AND, whether or
        // not an earlier filter was added.
        String sql = "SELECT * FROM dispositivo_controle WHERE 1=1";

        try (Statement statement = conn.createStatement()) {

        // A null criteria map throws NullPointerException here, and an absent key gives null, so
        // no filter is added.
        Long criterionCentralEq = (Long) criteria.get(CRITERION_CLIENTE_EQ);
        // Null, zero or negative values add no filter, so every row in the table is returned.
        if (criterionCentralEq != null && criterionCentralEq > 0 ) {
            sql = sql + " AND cliente_fk = " + criterionCentralEq;
        }


        // Example: criteria {"1": 7L} yields "SELECT * FROM dispositivo_controle WHERE 1=1 AND
        // cliente_fk = 7  ORDER BY id_controle", so one client's controls come back in
        // control-number order.
        sql = sql + "  ORDER BY id_controle";

        ResultSet rs = statement.executeQuery(sql);

        while (rs.next()) {
            DispositivosControle controle = new DispositivosControle();
            // The entity id holds cliente_fk, the same value that update, create and delete write
            // or match as cliente_fk.
            controle.setId(rs.getLong("cliente_fk"));
            controle.setIdControle(rs.getInt("id_controle"));
            controle.setFuncaoBotao1(rs.getInt("funcao_botao_1"));
            controle.setFuncaoBotao2(rs.getInt("funcao_botao_2"));
            controle.setFuncaoBotao3(rs.getInt("funcao_botao_3"));
            controle.setFuncaoBotao4(rs.getInt("funcao_botao_4"));
            controle.setFlag1(rs.getInt("flag_1"));
            controle.setFlag2(rs.getInt("flag_2"));
            controle.setIndex1(rs.getInt("index_1"));
            controle.setIndex2(rs.getInt("index_2"));
            controle.setIndex3(rs.getInt("index_3"));
            controle.setIndex4(rs.getInt("index_4"));
            controle.setRegistered(rs.getBoolean("registered"));
            controleList.add(controle);
        }

        rs.close();
        statement.close();
        }

        return controleList;
    }


    @Override
    public void update(Connection conn, DispositivosControle dispositivo) throws Exception {

        // The statement acts as an upsert: ON CONFLICT requires a unique constraint on
        // (cliente_fk, id_controle), and when a row with that pair exists, the row is updated in
        // place with the incoming values rather than duplicated. Only the twelve data columns are
        // overwritten, so the key pair never changes.
        String sql = " INSERT INTO dispositivo_controle ( " +
                              " cliente_fk, id_controle, "+
                              " funcao_botao_1, funcao_botao_2, funcao_botao_3, funcao_botao_4, " +
                              " flag_1, flag_2, "+
                              " index_1, index_2, index_3, index_4, " +
                              " registered)" +
                          " VALUES ( " +
                              " ?, ?, " +
                              " ?, ?, ?, ?, " +
                              " ?, ?, " +
                              " ?, ?, ?, ?, " +
                              " ?)" +
                          " ON CONFLICT (cliente_fk, id_controle) " +
                          " DO UPDATE SET " +
                              " funcao_botao_1 = EXCLUDED.funcao_botao_1, " +
                              " funcao_botao_2 = EXCLUDED.funcao_botao_2, " +
                              " funcao_botao_3 = EXCLUDED.funcao_botao_3, " +
                              " funcao_botao_4 = EXCLUDED.funcao_botao_4, " +
                              " flag_1 = EXCLUDED.flag_1, " +
                              " flag_2 = EXCLUDED.flag_2, " +
                              " index_1 = EXCLUDED.index_1, " +
                              " index_2 = EXCLUDED.index_2, " +
                              " index_3 = EXCLUDED.index_3, " +
                              " index_4 = EXCLUDED.index_4, " +
                              " registered = EXCLUDED.registered; ";

        // Preparar
        try (PreparedStatement ps = conn.prepareStatement(sql)) {
            // Pre-increment numbers the placeholders 1 to 13 in the order of the column list, so
            // adding or moving a column means changing both the SQL and this sequence together.
            int i=0;
            ps.setLong(++i, dispositivo.getId());
            ps.setInt(++i, dispositivo.getIdControle());
            ps.setInt(++i, dispositivo.getFuncaoBotao1());
            ps.setInt(++i, dispositivo.getFuncaoBotao2());
            ps.setInt(++i, dispositivo.getFuncaoBotao3());
            ps.setInt(++i, dispositivo.getFuncaoBotao4());
            ps.setInt(++i, dispositivo.getFlag1());
            ps.setInt(++i, dispositivo.getFlag2());
            ps.setInt(++i, dispositivo.getIndex1());
            ps.setInt(++i, dispositivo.getIndex2());
            ps.setInt(++i, dispositivo.getIndex3());
            ps.setInt(++i, dispositivo.getIndex4());
            ps.setBoolean(++i, dispositivo.isRegistered());

            ps.execute();

        }
    }


    @Override
    public void create(Connection conn, DispositivosControle controle) throws Exception {

        // Unlike update, this has no conflict clause, so inserting a (cliente_fk, id_controle)
        // pair that already exists fails with an SQLException from the unique constraint.
        String sql = " INSERT INTO dispositivo_controle " +
                                      "(cliente_fk, id_controle, "+
                                      "funcao_botao_1, funcao_botao_2, funcao_botao_3, funcao_botao_4, " +
                                      "flag_1, flag_2, "+
                                      "index_1, index_2, index_3, index_4, " +
                                      "registered)" +
                                 " VALUES " +
                                      "(?, ?, " +
                                      "?, ?, ?, ?, " +
                                      "?, ?, " +
                                      "?, ?, ?, ?, " +
                                      "?);";

        // Preparar
        try (PreparedStatement ps = conn.prepareStatement(sql)) {
        int i=0;
        ps.setLong(++i, controle.getId());
        // The int getters are widened to long here; parameters 1 to 13 follow the column order
        // above.
        ps.setLong(++i, controle.getIdControle());
        ps.setLong(++i, controle.getFuncaoBotao1());
        ps.setLong(++i, controle.getFuncaoBotao2());
        ps.setLong(++i, controle.getFuncaoBotao3());
        ps.setLong(++i, controle.getFuncaoBotao4());
        ps.setLong(++i, controle.getFlag1());
        ps.setLong(++i, controle.getFlag2());
        ps.setLong(++i, controle.getIndex1());
        ps.setLong(++i, controle.getIndex2());
        ps.setLong(++i, controle.getIndex3());
        ps.setLong(++i, controle.getIndex4());
        ps.setBoolean(++i, controle.isRegistered());

        // Executar a opereacao ...
        ps.execute();
        ps.close();
        }
    }



    @Override
    public void delete(Connection conn, Long id) throws Exception {

        // Matches on cliente_fk, so the id passed in is a client key, and all of that client's
        // control rows are removed in one statement. If the client has no rows, nothing is removed
        // and no error is raised.
        String sql = "DELETE FROM dispositivo_controle WHERE cliente_fk = ?;";
        // Preparar
        PreparedStatement ps = conn.prepareStatement(sql);
        ps.setLong(1, id);
        // Executar a opereacao ...
        ps.execute();
        ps.close();
    }
}
