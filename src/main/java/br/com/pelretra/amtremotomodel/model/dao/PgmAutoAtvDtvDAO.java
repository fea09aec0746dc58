/*
 * Stores and loads rows of the pgm_auto_atv_dtv table through plain JDBC on a Connection the
 * caller supplies. Each row is keyed by the pair cliente_fk and id_pgm, and holds atv and dtv
 * flags, times and ten feriado strings. create and update bind every field of a PgmAutoAtvDtv into
 * a PreparedStatement, in exactly the order of the SQL column list. readByCriteria builds a SELECT
 * from optional numeric filters and maps each row back into a new entity. Every statement and
 * result set is closed in a finally block; the connection and its transaction are left to the
 * caller.
 */
package br.com.pelretra.amtremotomodel.model.dao;

import br.com.pelretra.amtremotomodel.helpers.StringHelper;
import br.com.pelretra.amtremotomodel.model.base.BaseDAO;
import br.com.pelretra.amtremotomodel.model.entity.PgmAutoAtvDtv;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PgmAutoAtvDtvDAO implements BaseDAO<PgmAutoAtvDtv> {

    // <editor-fold defaultstate="collapsed" desc="CRITERIOS DE BUSCA">
    public static final String CRITERION_CLIENTE_EQ = "1";
    /**
     * Key for filtering by id_pgm; its value must be an Integer, not a Long, for the same cast
     * reason.
     */
    public static final String CRITERION_ID_PGM_EQ = "2";
    // </editor-fold>

    @Override
    public void create(Connection conn, PgmAutoAtvDtv e) throws Exception {
        // Lists 44 columns: the 2 key columns, 8 atv flags, 8 dtv flags, 8 atv times, 8 dtv times
        // and 10 feriado values. The placeholders (5+5+5+5+4+3+4+3+6+4 = 44) must stay in step
        // with the setter calls below, because parameters are bound by position only.
        String sql = "INSERT INTO pgm_auto_atv_dtv(\n"
                + "            cliente_fk, id_pgm, atv_domingo, atv_segunda, atv_terca, \n"
                + "            atv_quarta, atv_quinta, atv_sexta, atv_sabado, atv_feriados, \n"
                + "            dtv_domingo, dtv_segunda, dtv_terca, dtv_quarta, dtv_quinta, \n"
                + "            dtv_sexta, dtv_sabado, dtv_feriados, atv_horario_domingo, atv_horario_segunda, \n"
                + "            atv_horario_terca, atv_horario_quarta, atv_horario_quinta, atv_horario_sexta, \n"
                + "            atv_horario_sabado, atv_horario_feriados, dtv_horario_domingo, \n"
                + "            dtv_horario_segunda, dtv_horario_terca, dtv_horario_quarta, dtv_horario_quinta, \n"
                + "            dtv_horario_sexta, dtv_horario_sabado, dtv_horario_feriados, \n"
                + "            feriado_1, feriado_2, feriado_3, feriado_4, feriado_5, feriado_6, \n"
                + "            feriado_7, feriado_8, feriado_9, feriado_10)\n"
                + "    VALUES (?, ?, ?, ?, ?, \n"
                + "            ?, ?, ?, ?, ?, \n"
                + "            ?, ?, ?, ?, ?, \n"
                + "            ?, ?, ?, ?, ?, \n"
                + "            ?, ?, ?, ?, \n"
                + "            ?, ?, ?, \n"
                + "            ?, ?, ?, ?, \n"
                + "            ?, ?, ?, \n"
                + "            ?, ?, ?, ?, ?, ?, \n"
                + "            ?, ?, ?, ?);";

        // Prepared before the try, so if prepareStatement itself throws there is nothing to close.
        PreparedStatement ps = conn.prepareStatement(sql);
        // Running parameter index, post-incremented by each setter so every call takes the next
        // slot.
        int i = 0;

        try {
        //JDBC utiliza iniciação em Hum pra preencher os campos do preparedStatement
        i++;
        // The entity's id is written into cliente_fk, not into a separate id column;
        // readByCriteria reads cliente_fk back into setId, so the two stay symmetric.
        ps.setLong(i++, e.getId());
        ps.setInt(i++, e.getIdPgm());
        // The flags are bound one after another, in the same order as the atv_* and then dtv_*
        // boolean columns in the INSERT list.
        ps.setBoolean(i++, e.isAtvDomingo());
        ps.setBoolean(i++, e.isAtvSegunda());
        ps.setBoolean(i++, e.isAtvTerca());
        ps.setBoolean(i++, e.isAtvQuarta());
        ps.setBoolean(i++, e.isAtvQuinta());
        ps.setBoolean(i++, e.isAtvSexta());
        ps.setBoolean(i++, e.isAtvSabado());
        ps.setBoolean(i++, e.isAtvFeriados());
        ps.setBoolean(i++, e.isDtvDomingo());
        ps.setBoolean(i++, e.isDtvSegunda());
        ps.setBoolean(i++, e.isDtvTerca());
        ps.setBoolean(i++, e.isDtvQuarta());
        ps.setBoolean(i++, e.isDtvQuinta());
        ps.setBoolean(i++, e.isDtvSexta());
        ps.setBoolean(i++, e.isDtvSabado());
        ps.setBoolean(i++, e.isDtvFeriados());
        // Each time string goes through StringHelper.getValueOrDefaultIfNull with "00:00" as the
        // fallback argument, and the result is bound to the matching *_horario_* column.
        ps.setString(i++, StringHelper.getValueOrDefaultIfNull(e.getAtvHorarioDomingo(), "00:00"));
        ps.setString(i++, StringHelper.getValueOrDefaultIfNull(e.getAtvHorarioSegunda(), "00:00"));
        ps.setString(i++, StringHelper.getValueOrDefaultIfNull(e.getAtvHorarioTerca(), "00:00"));
        ps.setString(i++, StringHelper.getValueOrDefaultIfNull(e.getAtvHorarioQuarta(), "00:00"));
        ps.setString(i++, StringHelper.getValueOrDefaultIfNull(e.getAtvHorarioQuinta(), "00:00"));
        ps.setString(i++, StringHelper.getValueOrDefaultIfNull(e.getAtvHorarioSexta(), "00:00"));
        ps.setString(i++, StringHelper.getValueOrDefaultIfNull(e.getAtvHorarioSabado(), "00:00"));
        ps.setString(i++, StringHelper.getValueOrDefaultIfNull(e.getAtvHorarioFeriados(), "00:00"));
        ps.setString(i++, StringHelper.getValueOrDefaultIfNull(e.getDtvHorarioDomingo(), "00:00"));
        ps.setString(i++, StringHelper.getValueOrDefaultIfNull(e.getDtvHorarioSegunda(), "00:00"));
        ps.setString(i++, StringHelper.getValueOrDefaultIfNull(e.getDtvHorarioTerca(), "00:00"));
        ps.setString(i++, StringHelper.getValueOrDefaultIfNull(e.getDtvHorarioQuarta(), "00:00"));
        ps.setString(i++, StringHelper.getValueOrDefaultIfNull(e.getDtvHorarioQuinta(), "00:00"));
        ps.setString(i++, StringHelper.getValueOrDefaultIfNull(e.getDtvHorarioSexta(), "00:00"));
        ps.setString(i++, StringHelper.getValueOrDefaultIfNull(e.getDtvHorarioSabado(), "00:00"));
        ps.setString(i++, StringHelper.getValueOrDefaultIfNull(e.getDtvHorarioFeriados(), "00:00"));
        // The ten feriado values use "00/00" as their fallback instead of the time fallback; after
        // feriado10 the index has reached 45, one past the 44th placeholder.
        ps.setString(i++, StringHelper.getValueOrDefaultIfNull(e.getFeriado1(), "00/00"));
        ps.setString(i++, StringHelper.getValueOrDefaultIfNull(e.getFeriado2(), "00/00"));
        ps.setString(i++, StringHelper.getValueOrDefaultIfNull(e.getFeriado3(), "00/00"));
        ps.setString(i++, StringHelper.getValueOrDefaultIfNull(e.getFeriado4(), "00/00"));
        ps.setString(i++, StringHelper.getValueOrDefaultIfNull(e.getFeriado5(), "00/00"));
        ps.setString(i++, StringHelper.getValueOrDefaultIfNull(e.getFeriado6(), "00/00"));
        ps.setString(i++, StringHelper.getValueOrDefaultIfNull(e.getFeriado7(), "00/00"));
        ps.setString(i++, StringHelper.getValueOrDefaultIfNull(e.getFeriado8(), "00/00"));
        ps.setString(i++, StringHelper.getValueOrDefaultIfNull(e.getFeriado9(), "00/00"));
        ps.setString(i++, StringHelper.getValueOrDefaultIfNull(e.getFeriado10(), "00/00"));
        ps.execute();
        } finally {
            // Runs whether binding or execution failed, so a half-bound statement is still
            // released.
            ps.close();
        }
    }

    @Override
    public PgmAutoAtvDtv readById(Connection conn, Long id) throws Exception {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public List<PgmAutoAtvDtv> readByCriteria(Connection conn, Map<String, Object> criteria) throws Exception {
        // Returned as is when no row matches, so callers get an empty list rather than null.
        List<PgmAutoAtvDtv> pgmList = new ArrayList<>();
        // The constant true condition lets each optional filter below be appended uniformly as "
        // AND ...", whether or not an earlier filter was added.
        String sql = "SELECT * FROM pgm_auto_atv_dtv WHERE 1=1";

        // A plain Statement is used because the only values spliced into the SQL are Long and
        // Integer objects taken from the map.
        Statement s = conn.createStatement();
        try {

        // A missing key, a null value or a value of zero or less leaves this filter out. For
        // example, {"1": 5L} makes "SELECT * FROM pgm_auto_atv_dtv WHERE 1=1 AND cliente_fk = 5
        // ORDER BY id_pgm".
        Long criterionCentralEq = (Long) criteria.get(CRITERION_CLIENTE_EQ);
        if (criterionCentralEq != null && criterionCentralEq > 0) {
            sql += " AND cliente_fk = " + criterionCentralEq;
        }

        // Same rule as the cliente_fk filter; with {"1": 5L, "2": 3} the query ends "AND
        // cliente_fk = 5 AND id_pgm = 3  ORDER BY id_pgm", selecting at most the rows for that key
        // pair.
        Integer criterionIdpgmEq = (Integer) criteria.get(CRITERION_ID_PGM_EQ);
        if (criterionIdpgmEq != null && criterionIdpgmEq > 0) {
            sql += " AND id_pgm = " + criterionIdpgmEq;
        }

        // Appended after all filters so the ORDER BY clause always closes the query; with no
        // usable filter every row in the table is returned, sorted by id_pgm.
        sql += "  ORDER BY id_pgm";

        ResultSet rs = s.executeQuery(sql);
        try {
        while (rs.next()) {
            PgmAutoAtvDtv pgmAtvDtv = new PgmAutoAtvDtv();
            // Columns are read by name, so their order in the table does not matter here, unlike
            // in create and update.
            pgmAtvDtv.setId(rs.getLong("cliente_fk"));
            pgmAtvDtv.setIdPgm(rs.getInt("id_pgm"));
            // JDBC getBoolean returns false for a SQL NULL, so a NULL flag reads back as false.
            pgmAtvDtv.setAtvDomingo(rs.getBoolean("atv_domingo"));
            pgmAtvDtv.setAtvSegunda(rs.getBoolean("atv_segunda"));
            pgmAtvDtv.setAtvTerca(rs.getBoolean("atv_terca"));
            pgmAtvDtv.setAtvQuarta(rs.getBoolean("atv_quarta"));
            pgmAtvDtv.setAtvQuinta(rs.getBoolean("atv_quinta"));
            pgmAtvDtv.setAtvSexta(rs.getBoolean("atv_sexta"));
            pgmAtvDtv.setAtvSabado(rs.getBoolean("atv_sabado"));
            pgmAtvDtv.setAtvFeriados(rs.getBoolean("atv_feriados"));            
            
            pgmAtvDtv.setDtvDomingo(rs.getBoolean("dtv_domingo"));
            pgmAtvDtv.setDtvSegunda(rs.getBoolean("dtv_segunda"));
            pgmAtvDtv.setDtvTerca(rs.getBoolean("dtv_terca"));
            pgmAtvDtv.setDtvQuarta(rs.getBoolean("dtv_quarta"));
            pgmAtvDtv.setDtvQuinta(rs.getBoolean("dtv_quinta"));
            pgmAtvDtv.setDtvSexta(rs.getBoolean("dtv_sexta"));
            pgmAtvDtv.setDtvSabado(rs.getBoolean("dtv_sabado"));
            pgmAtvDtv.setDtvFeriados(rs.getBoolean("dtv_feriados"));
            
            // getString returns null for a SQL NULL column; no "00:00" or "00/00" fallback is
            // applied on the read side.
            pgmAtvDtv.setAtvHorarioDomingo(rs.getString("atv_horario_domingo"));
            pgmAtvDtv.setAtvHorarioSegunda(rs.getString("atv_horario_segunda"));
            pgmAtvDtv.setAtvHorarioTerca(rs.getString("atv_horario_terca"));
            pgmAtvDtv.setAtvHorarioQuarta(rs.getString("atv_horario_quarta"));
            pgmAtvDtv.setAtvHorarioQuinta(rs.getString("atv_horario_quinta"));
            pgmAtvDtv.setAtvHorarioSexta(rs.getString("atv_horario_sexta"));
            pgmAtvDtv.setAtvHorarioSabado(rs.getString("atv_horario_sabado"));
            pgmAtvDtv.setAtvHorarioFeriados(rs.getString("atv_horario_feriados"));
            
            pgmAtvDtv.setDtvHorarioDomingo(rs.getString("dtv_horario_domingo"));
            pgmAtvDtv.setDtvHorarioSegunda(rs.getString("dtv_horario_segunda"));
            pgmAtvDtv.setDtvHorarioTerca(rs.getString("dtv_horario_terca"));
            pgmAtvDtv.setDtvHorarioQuarta(rs.getString("dtv_horario_quarta"));
            pgmAtvDtv.setDtvHorarioQuinta(rs.getString("dtv_horario_quinta"));
            pgmAtvDtv.setDtvHorarioSexta(rs.getString("dtv_horario_sexta"));
            pgmAtvDtv.setDtvHorarioSabado(rs.getString("dtv_horario_sabado"));
            pgmAtvDtv.setDtvHorarioFeriados(rs.getString("dtv_horario_feriados"));
            
            pgmAtvDtv.setFeriado1(rs.getString("feriado_1"));
            pgmAtvDtv.setFeriado2(rs.getString("feriado_2"));
            pgmAtvDtv.setFeriado3(rs.getString("feriado_3"));
            pgmAtvDtv.setFeriado4(rs.getString("feriado_4"));
            pgmAtvDtv.setFeriado5(rs.getString("feriado_5"));
            pgmAtvDtv.setFeriado6(rs.getString("feriado_6"));
            pgmAtvDtv.setFeriado7(rs.getString("feriado_7"));
            pgmAtvDtv.setFeriado8(rs.getString("feriado_8"));
            pgmAtvDtv.setFeriado9(rs.getString("feriado_9"));
            pgmAtvDtv.setFeriado10(rs.getString("feriado_10"));
            
            // A fresh entity is built for each row, so list elements never share state.
            pgmList.add(pgmAtvDtv);
        }

        } finally {
            // Closed before the Statement that produced it; the nested finally blocks release both
            // even if mapping a row throws.
            rs.close();
        }
        } finally {
            s.close();
        }

        return pgmList;
    }

    @Override
    public void update(Connection conn, PgmAutoAtvDtv e) throws Exception {
        // Sets 42 columns and binds the key pair last, for 44 parameters in all. cliente_fk and
        // id_pgm themselves are never changed, because they only pick the row.
        String sql = "UPDATE pgm_auto_atv_dtv SET "
                + "atv_domingo=?, atv_segunda=?, atv_terca=?, "
                + "atv_quarta=?, atv_quinta=?, atv_sexta=?, "
                + "atv_sabado=?, atv_feriados=?, dtv_domingo=?, "
                + "dtv_segunda=?, dtv_terca=?, dtv_quarta=?, "
                + "dtv_quinta=?, dtv_sexta=?, dtv_sabado=?, "
                + "dtv_feriados=?, atv_horario_domingo=?, \n"
                + " atv_horario_segunda=?, atv_horario_terca=?, "
                + "atv_horario_quarta=?, atv_horario_quinta=?, "
                + "atv_horario_sexta=?, atv_horario_sabado=?, "
                + "atv_horario_feriados=?, dtv_horario_domingo=?, dtv_horario_segunda=?, "
                + "dtv_horario_terca=?, dtv_horario_quarta=?, "
                + "dtv_horario_quinta=?, dtv_horario_sexta=?, "
                + "dtv_horario_sabado=?, dtv_horario_feriados=?, feriado_1=?, "
                + "feriado_2=?, feriado_3=?, feriado_4=?, feriado_5=?, "
                + "feriado_6=?, feriado_7=?, feriado_8=?, feriado_9=?, "
                + "feriado_10=? WHERE cliente_fk=? AND id_pgm=?;";
        // As in create, preparing outside the try means a failed prepare leaves nothing to close.
        PreparedStatement ps = conn.prepareStatement(sql);
        int i = 0;

        try {
        // Moves the index to 1 before the first bind, because JDBC parameter indexes start at one;
        // the 42 SET values then take slots 1 to 42.
        i++;
        ps.setBoolean(i++, e.isAtvDomingo());
        ps.setBoolean(i++, e.isAtvSegunda());
        ps.setBoolean(i++, e.isAtvTerca());
        ps.setBoolean(i++, e.isAtvQuarta());
        ps.setBoolean(i++, e.isAtvQuinta());
        ps.setBoolean(i++, e.isAtvSexta());
        ps.setBoolean(i++, e.isAtvSabado());
        ps.setBoolean(i++, e.isAtvFeriados());
        ps.setBoolean(i++, e.isDtvDomingo());
        ps.setBoolean(i++, e.isDtvSegunda());
        ps.setBoolean(i++, e.isDtvTerca());
        ps.setBoolean(i++, e.isDtvQuarta());
        ps.setBoolean(i++, e.isDtvQuinta());
        ps.setBoolean(i++, e.isDtvSexta());
        ps.setBoolean(i++, e.isDtvSabado());
        ps.setBoolean(i++, e.isDtvFeriados());
        ps.setString(i++, StringHelper.getValueOrDefaultIfNull(e.getAtvHorarioDomingo(), "00:00"));
        ps.setString(i++, StringHelper.getValueOrDefaultIfNull(e.getAtvHorarioSegunda(), "00:00"));
        ps.setString(i++, StringHelper.getValueOrDefaultIfNull(e.getAtvHorarioTerca(), "00:00"));
        ps.setString(i++, StringHelper.getValueOrDefaultIfNull(e.getAtvHorarioQuarta(), "00:00"));
        ps.setString(i++, StringHelper.getValueOrDefaultIfNull(e.getAtvHorarioQuinta(), "00:00"));
        ps.setString(i++, StringHelper.getValueOrDefaultIfNull(e.getAtvHorarioSexta(), "00:00"));
        ps.setString(i++, StringHelper.getValueOrDefaultIfNull(e.getAtvHorarioSabado(), "00:00"));
        ps.setString(i++, StringHelper.getValueOrDefaultIfNull(e.getAtvHorarioFeriados(), "00:00"));
        ps.setString(i++, StringHelper.getValueOrDefaultIfNull(e.getDtvHorarioDomingo(), "00:00"));
        ps.setString(i++, StringHelper.getValueOrDefaultIfNull(e.getDtvHorarioSegunda(), "00:00"));
        ps.setString(i++, StringHelper.getValueOrDefaultIfNull(e.getDtvHorarioTerca(), "00:00"));
        ps.setString(i++, StringHelper.getValueOrDefaultIfNull(e.getDtvHorarioQuarta(), "00:00"));
        ps.setString(i++, StringHelper.getValueOrDefaultIfNull(e.getDtvHorarioQuinta(), "00:00"));
        ps.setString(i++, StringHelper.getValueOrDefaultIfNull(e.getDtvHorarioSexta(), "00:00"));
        ps.setString(i++, StringHelper.getValueOrDefaultIfNull(e.getDtvHorarioSabado(), "00:00"));
        ps.setString(i++, StringHelper.getValueOrDefaultIfNull(e.getDtvHorarioFeriados(), "00:00"));
        ps.setString(i++, StringHelper.getValueOrDefaultIfNull(e.getFeriado1(), "00/00"));
        ps.setString(i++, StringHelper.getValueOrDefaultIfNull(e.getFeriado2(), "00/00"));
        ps.setString(i++, StringHelper.getValueOrDefaultIfNull(e.getFeriado3(), "00/00"));
        ps.setString(i++, StringHelper.getValueOrDefaultIfNull(e.getFeriado4(), "00/00"));
        ps.setString(i++, StringHelper.getValueOrDefaultIfNull(e.getFeriado5(), "00/00"));
        ps.setString(i++, StringHelper.getValueOrDefaultIfNull(e.getFeriado6(), "00/00"));
        ps.setString(i++, StringHelper.getValueOrDefaultIfNull(e.getFeriado7(), "00/00"));
        ps.setString(i++, StringHelper.getValueOrDefaultIfNull(e.getFeriado8(), "00/00"));
        ps.setString(i++, StringHelper.getValueOrDefaultIfNull(e.getFeriado9(), "00/00"));
        ps.setString(i++, StringHelper.getValueOrDefaultIfNull(e.getFeriado10(), "00/00"));
        // The key goes into slots 43 and 44, in the order of the WHERE clause. The update count is
        // not read, so a key pair with no row leaves the table unchanged and the method returns
        // normally.
        ps.setLong(i++, e.getId());
        ps.setInt(i++, e.getIdPgm());

        ps.execute();
        } finally {
            // Releases the statement whether or not execute succeeded.
            ps.close();
        }
    }

    @Override
    public void delete(Connection conn, Long id) throws Exception {
        throw new UnsupportedOperationException("Not supported yet.");
    }

}
