/*
 * Saves and loads automatic on/off schedules in the pgm_auto_atv_dtv table through JDBC. Each row
 * is keyed by a client (cliente_fk) and a program number (id_pgm). A row holds day-of-week flags
 * and times, ten holiday dates, and a flag and time for each holiday. create and update bind the
 * same 84 parameters in the same order. The only difference is that update turns a key clash into
 * an overwrite of the existing row. readByCriteria builds a filtered SELECT and maps each row back
 * into a PgmAutoAtvDtv, putting cliente_fk back into the entity's id just as the writers take it
 * from there. The caller supplies the Connection, and none of these methods commits or closes it.
 */
package br.com.pelretra.amtremotomodel.model.dao;

import br.com.pelretra.amtremotomodel.helpers.StringHelper;
import br.com.pelretra.amtremotomodel.model.entity.PgmAutoAtvDtv;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Overrides create, readByCriteria and update of PgmAutoAtvDtvDAO. It keeps no fields, so an
 * instance carries no state between calls.
 */
public class PgmAutoAtvDtv9000DAO extends PgmAutoAtvDtvDAO {

    /**
     * Writes one new row from e with a plain INSERT. There is no ON CONFLICT clause here, so if
     * the table rejects the key pair, the SQLException leaves this method unhandled. Use update
     * when the row may already exist.
     */
    @Override
    public void create(Connection conn, PgmAutoAtvDtv e) throws Exception {
        // Lists 84 columns: two key columns, 16 day flags, 16 day times, 10 holiday dates, 10
        // holiday-on flags, 10 holiday-off flags and 20 holiday times. The VALUES rows below add
        // up to 84 placeholders (5+5+5+5+4+3+4+3+6+10+10+10+10+4). The setter sequence further
        // down must follow this column order exactly, because parameters are bound by position,
        // not by name.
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
                + "            feriado_7, feriado_8, feriado_9, feriado_10, \n"
                + "            atv_feriado_1, atv_feriado_2, atv_feriado_3, atv_feriado_4, atv_feriado_5, \n"
                + "            atv_feriado_6, atv_feriado_7, atv_feriado_8, atv_feriado_9, atv_feriado_10, \n"
                + "            dtv_feriado_1, dtv_feriado_2, dtv_feriado_3, dtv_feriado_4, dtv_feriado_5, \n"
                + "            dtv_feriado_6, dtv_feriado_7, dtv_feriado_8, dtv_feriado_9, dtv_feriado_10, \n"
                + "            atv_horario_feriado_1, atv_horario_feriado_2, atv_horario_feriado_3, \n"
                + "            atv_horario_feriado_4, atv_horario_feriado_5, atv_horario_feriado_6, \n"
                + "            atv_horario_feriado_7, atv_horario_feriado_8, atv_horario_feriado_9, \n"
                + "            atv_horario_feriado_10, "
                + "            dtv_horario_feriado_1, dtv_horario_feriado_2, dtv_horario_feriado_3, \n"
                + "            dtv_horario_feriado_4, dtv_horario_feriado_5, dtv_horario_feriado_6, \n"
                + "            dtv_horario_feriado_7, dtv_horario_feriado_8, dtv_horario_feriado_9, \n"
                + "            dtv_horario_feriado_10 )"
                + "    VALUES (?, ?, ?, ?, ?, \n"
                + "            ?, ?, ?, ?, ?, \n"
                + "            ?, ?, ?, ?, ?, \n"
                + "            ?, ?, ?, ?, ?, \n"
                + "            ?, ?, ?, ?, \n"
                + "            ?, ?, ?, \n"
                + "            ?, ?, ?, ?, \n"
                + "            ?, ?, ?, \n"
                + "            ?, ?, ?, ?, ?, ?, \n"
                + "            ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, \n"
                + "            ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, \n"
                + "            ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, \n"
                + "            ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, \n"
                + "            ?, ?, ?, ?);";
        
        // try-with-resources closes the statement even when a getter, the helper or execute throws
        // partway through binding.
        try (PreparedStatement ps = conn.prepareStatement(sql)) {

        // JDBC parameter indexes start at 1, so the counter begins at 0 and is incremented before
        // every setter. To add a column, put it in the column list, add a placeholder and insert a
        // setter at the matching spot. Every later index then shifts by itself.
        int i = 0;
        
        //Dados do pgm.
        i++;
        // Parameter 1 fills cliente_fk from the entity's id, and parameter 2 fills id_pgm.
        // readByCriteria copies cliente_fk back into setId, so the id field carries the client key
        // in both directions.
        ps.setLong(i, e.getId());
        i++;
        ps.setInt(i, e.getIdPgm());

        //Os 7 dias da semana com dias de atividade e inatividade.
        i++;
        // Parameters 3 to 10 are the activation flags for Sunday through Saturday, followed by the
        // general holiday flag.
        ps.setBoolean(i, e.isAtvDomingo());
        i++;
        ps.setBoolean(i, e.isAtvSegunda());
        i++;
        ps.setBoolean(i, e.isAtvTerca());
        i++;
        ps.setBoolean(i, e.isAtvQuarta());
        i++;
        ps.setBoolean(i, e.isAtvQuinta());
        i++;
        ps.setBoolean(i, e.isAtvSexta());
        i++;
        ps.setBoolean(i, e.isAtvSabado());
        i++;
        ps.setBoolean(i, e.isAtvFeriados());
        i++;
        // Parameters 11 to 18 are the matching deactivation flags, in the same
        // Sunday-to-Saturday-then-holidays order as the activation flags above.
        ps.setBoolean(i, e.isDtvDomingo());
        i++;
        ps.setBoolean(i, e.isDtvSegunda());
        i++;
        ps.setBoolean(i, e.isDtvTerca());
        i++;
        ps.setBoolean(i, e.isDtvQuarta());
        i++;
        ps.setBoolean(i, e.isDtvQuinta());
        i++;
        ps.setBoolean(i, e.isDtvSexta());
        i++;
        ps.setBoolean(i, e.isDtvSabado());
        i++;
        ps.setBoolean(i, e.isDtvFeriados());

        //Os horários dos 7 dias da semana.
        i++;
        // Parameters 19 to 34 are the activation and then deactivation times for the same eight
        // slots. Each value goes through StringHelper.getValueOrDefaultIfNull with "00:00" as the
        // fallback, so the row gets a time string even when the entity holds none.
        ps.setString(i, StringHelper.getValueOrDefaultIfNull(e.getAtvHorarioDomingo(), "00:00"));
        i++;
        ps.setString(i, StringHelper.getValueOrDefaultIfNull(e.getAtvHorarioSegunda(), "00:00"));
        i++;
        ps.setString(i, StringHelper.getValueOrDefaultIfNull(e.getAtvHorarioTerca(), "00:00"));
        i++;
        ps.setString(i, StringHelper.getValueOrDefaultIfNull(e.getAtvHorarioQuarta(), "00:00"));
        i++;
        ps.setString(i, StringHelper.getValueOrDefaultIfNull(e.getAtvHorarioQuinta(), "00:00"));
        i++;
        ps.setString(i, StringHelper.getValueOrDefaultIfNull(e.getAtvHorarioSexta(), "00:00"));
        i++;
        ps.setString(i, StringHelper.getValueOrDefaultIfNull(e.getAtvHorarioSabado(), "00:00"));
        i++;
        ps.setString(i, StringHelper.getValueOrDefaultIfNull(e.getAtvHorarioFeriados(), "00:00"));
        i++;
        ps.setString(i, StringHelper.getValueOrDefaultIfNull(e.getDtvHorarioDomingo(), "00:00"));
        i++;
        ps.setString(i, StringHelper.getValueOrDefaultIfNull(e.getDtvHorarioSegunda(), "00:00"));
        i++;
        ps.setString(i, StringHelper.getValueOrDefaultIfNull(e.getDtvHorarioTerca(), "00:00"));
        i++;
        ps.setString(i, StringHelper.getValueOrDefaultIfNull(e.getDtvHorarioQuarta(), "00:00"));
        i++;
        ps.setString(i, StringHelper.getValueOrDefaultIfNull(e.getDtvHorarioQuinta(), "00:00"));
        i++;
        ps.setString(i, StringHelper.getValueOrDefaultIfNull(e.getDtvHorarioSexta(), "00:00"));
        i++;
        ps.setString(i, StringHelper.getValueOrDefaultIfNull(e.getDtvHorarioSabado(), "00:00"));
        i++;
        ps.setString(i, StringHelper.getValueOrDefaultIfNull(e.getDtvHorarioFeriados(), "00:00"));

        //As datas dos feriados.
        i++;
        // Parameters 35 to 44 are the ten holiday dates. They use "01/01" as the fallback instead
        // of a time.
        ps.setString(i, StringHelper.getValueOrDefaultIfNull(e.getFeriado1(), "01/01"));
        i++;
        ps.setString(i, StringHelper.getValueOrDefaultIfNull(e.getFeriado2(), "01/01"));
        i++;
        ps.setString(i, StringHelper.getValueOrDefaultIfNull(e.getFeriado3(), "01/01"));
        i++;
        ps.setString(i, StringHelper.getValueOrDefaultIfNull(e.getFeriado4(), "01/01"));
        i++;
        ps.setString(i, StringHelper.getValueOrDefaultIfNull(e.getFeriado5(), "01/01"));
        i++;
        ps.setString(i, StringHelper.getValueOrDefaultIfNull(e.getFeriado6(), "01/01"));
        i++;
        ps.setString(i, StringHelper.getValueOrDefaultIfNull(e.getFeriado7(), "01/01"));
        i++;
        ps.setString(i, StringHelper.getValueOrDefaultIfNull(e.getFeriado8(), "01/01"));
        i++;
        ps.setString(i, StringHelper.getValueOrDefaultIfNull(e.getFeriado9(), "01/01"));
        i++;
        ps.setString(i, StringHelper.getValueOrDefaultIfNull(e.getFeriado10(), "01/01"));

        //Os dias em que os feriados serão ativados.
        i++;
        // Parameters 45 to 54 say, for holidays 1 to 10 in turn, whether that holiday has an
        // activation.
        ps.setBoolean(i, e.isAtvFeriado1());        
        i++;
        ps.setBoolean(i, e.isAtvFeriado2());
        i++;
        ps.setBoolean(i, e.isAtvFeriado3());
        i++;
        ps.setBoolean(i, e.isAtvFeriado4());
        i++;
        ps.setBoolean(i, e.isAtvFeriado5());
        i++;
        ps.setBoolean(i, e.isAtvFeriado6());
        i++;
        ps.setBoolean(i, e.isAtvFeriado7());
        i++;
        ps.setBoolean(i, e.isAtvFeriado8());
        i++;
        ps.setBoolean(i, e.isAtvFeriado9());
        i++;
        ps.setBoolean(i, e.isAtvFeriado10());

        //Os dias em que os feriados serão desativados.
        i++;
        // Parameters 55 to 64 say, for holidays 1 to 10 in turn, whether that holiday has a
        // deactivation.
        ps.setBoolean(i, e.isDtvFeriado1());
        i++;
        ps.setBoolean(i, e.isDtvFeriado2());
        i++;
        ps.setBoolean(i, e.isDtvFeriado3());
        i++;
        ps.setBoolean(i, e.isDtvFeriado4());
        i++;
        ps.setBoolean(i, e.isDtvFeriado5());
        i++;
        ps.setBoolean(i, e.isDtvFeriado6());
        i++;
        ps.setBoolean(i, e.isDtvFeriado7());
        i++;
        ps.setBoolean(i, e.isDtvFeriado8());
        i++;
        ps.setBoolean(i, e.isDtvFeriado9());
        i++;
        ps.setBoolean(i, e.isDtvFeriado10());

        //O horário em que os feriados serão ativados.
        i++;
        // Parameters 65 to 74 are the activation times of holidays 1 to 10, with "00:00" as the
        // fallback.
        ps.setString(i, StringHelper.getValueOrDefaultIfNull(e.getAtvHorarioFeriado1(), "00:00"));
        i++;
        ps.setString(i, StringHelper.getValueOrDefaultIfNull(e.getAtvHorarioFeriado2(), "00:00"));
        i++;
        ps.setString(i, StringHelper.getValueOrDefaultIfNull(e.getAtvHorarioFeriado3(), "00:00"));
        i++;
        ps.setString(i, StringHelper.getValueOrDefaultIfNull(e.getAtvHorarioFeriado4(), "00:00"));
        i++;
        ps.setString(i, StringHelper.getValueOrDefaultIfNull(e.getAtvHorarioFeriado5(), "00:00"));
        i++;
        ps.setString(i, StringHelper.getValueOrDefaultIfNull(e.getAtvHorarioFeriado6(), "00:00"));
        i++;
        ps.setString(i, StringHelper.getValueOrDefaultIfNull(e.getAtvHorarioFeriado7(), "00:00"));
        i++;
        ps.setString(i, StringHelper.getValueOrDefaultIfNull(e.getAtvHorarioFeriado8(), "00:00"));
        i++;
        ps.setString(i, StringHelper.getValueOrDefaultIfNull(e.getAtvHorarioFeriado9(), "00:00"));
        i++;
        ps.setString(i, StringHelper.getValueOrDefaultIfNull(e.getAtvHorarioFeriado10(), "00:00"));

        //O horário em que os feriados serão desativados.
        i++;
        // Parameters 75 to 84 are the deactivation times of holidays 1 to 10. After the last of
        // them the counter stands at 84, which equals the placeholder count. A setter added or
        // removed without touching the SQL breaks that match.
        ps.setString(i, StringHelper.getValueOrDefaultIfNull(e.getDtvHorarioFeriado1(), "00:00"));
        i++;
        ps.setString(i, StringHelper.getValueOrDefaultIfNull(e.getDtvHorarioFeriado2(), "00:00"));
        i++;
        ps.setString(i, StringHelper.getValueOrDefaultIfNull(e.getDtvHorarioFeriado3(), "00:00"));
        i++;
        ps.setString(i, StringHelper.getValueOrDefaultIfNull(e.getDtvHorarioFeriado4(), "00:00"));
        i++;
        ps.setString(i, StringHelper.getValueOrDefaultIfNull(e.getDtvHorarioFeriado5(), "00:00"));
        i++;
        ps.setString(i, StringHelper.getValueOrDefaultIfNull(e.getDtvHorarioFeriado6(), "00:00"));
        i++;
        ps.setString(i, StringHelper.getValueOrDefaultIfNull(e.getDtvHorarioFeriado7(), "00:00"));
        i++;
        ps.setString(i, StringHelper.getValueOrDefaultIfNull(e.getDtvHorarioFeriado8(), "00:00"));
        i++;
        ps.setString(i, StringHelper.getValueOrDefaultIfNull(e.getDtvHorarioFeriado9(), "00:00"));
        i++;
        ps.setString(i, StringHelper.getValueOrDefaultIfNull(e.getDtvHorarioFeriado10(), "00:00"));
        
        // Runs the INSERT. The boolean result of execute is ignored because an INSERT returns an
        // update count, not a result set.
        ps.execute();
        }
    }

    /**
     * Returns every row that matches the optional filters in criteria, sorted by id_pgm. Filters
     * are read from the fixed keys "1" (client) and "2" (program). A null criteria map fails at
     * the first get, while an empty map selects the whole table.
     */
    @Override
    public List<PgmAutoAtvDtv> readByCriteria(Connection conn, Map<String, Object> criteria) throws Exception {

        // Stays empty and is still returned when no row matches, so callers get an empty list,
        // never null.
        List<PgmAutoAtvDtv> pgmList = new ArrayList<>();

        // The always-true "1=1" lets each optional filter be appended as " AND ..." without
        // tracking whether it is the first condition.
        String sql = "SELECT * FROM pgm_auto_atv_dtv WHERE 1=1";

        // A plain Statement is used because the filter values are appended to the SQL text as
        // numbers rather than bound as parameters.
        try (Statement s = conn.createStatement()) {

        // Key "1" must hold a Long. Any other type, such as an Integer, makes the cast throw
        // ClassCastException. An absent value, or one that is zero or negative, adds no client
        // filter.
        Long criterionCentralEq = (Long) criteria.get("1");
        if (criterionCentralEq != null && criterionCentralEq > 0L) {
            // For example, criteria {"1": 5L} gives "SELECT * FROM pgm_auto_atv_dtv WHERE 1=1 AND
            // cliente_fk = 5" before the ORDER BY is added.
            sql += " AND cliente_fk = " + criterionCentralEq;
        }

        // Key "2" must hold an Integer, under the same rules as the client key. A value that is
        // null or not above 0 leaves id_pgm unfiltered.
        Integer criterionIdpgmEq = (Integer) criteria.get("2");
        if (criterionIdpgmEq != null && criterionIdpgmEq > 0) {
            // With both keys set, for example 5L and 3, the text becomes "... WHERE 1=1 AND
            // cliente_fk = 5 AND id_pgm = 3".
            sql += " AND id_pgm = " + criterionIdpgmEq;
        }

        // The leading spaces keep ORDER BY apart from the last condition. Sorting is on id_pgm
        // alone, so without a client filter, rows of different clients that share an id_pgm have
        // no defined order among themselves.
        sql += "  ORDER BY id_pgm";

        // The ResultSet is opened inside the Statement's try block, so it is closed first and the
        // Statement after it, even if mapping a row throws.
        try (ResultSet rs = s.executeQuery(sql)) {

        while (rs.next()) {
            // A new entity is built for every row, so no values carry over between list elements.
            PgmAutoAtvDtv pgmAtvDtv = new PgmAutoAtvDtv();
            // cliente_fk goes into the entity's id, mirroring how create and update bind getId
            // into that column. A SQL NULL here reads as 0, per ResultSet.getLong.
            pgmAtvDtv.setId(rs.getLong("cliente_fk"));
            pgmAtvDtv.setIdPgm(rs.getInt("id_pgm"));
            // The sixteen flags are read by column name, so their order here does not have to
            // match the INSERT. ResultSet.getBoolean turns a SQL NULL into false.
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

            // Times are read as stored. getString returns null for a SQL NULL and no "00:00"
            // fallback is applied on this side. A null time written through create or update still
            // comes back as "00:00", because the writers stored the fallback.
            pgmAtvDtv.setAtvHorarioDomingo(rs.getString("atv_horario_domingo"));
            pgmAtvDtv.setAtvHorarioSegunda(rs.getString("atv_horario_segunda"));
            pgmAtvDtv.setAtvHorarioTerca(rs.getString("atv_horario_terca"));
            pgmAtvDtv.setAtvHorarioQuarta(rs.getString("atv_horario_quarta"));
            pgmAtvDtv.setAtvHorarioQuinta(rs.getString("atv_horario_quinta"));
            pgmAtvDtv.setAtvHorarioSexta(rs.getString("atv_horario_sexta"));
            pgmAtvDtv.setAtvHorarioSabado(rs.getString("atv_horario_sabado"));
            pgmAtvDtv.setAtvHorarioFeriados(rs.getString("atv_horario_feriados"));

            // Deactivation times for the same eight slots, read by column name like the activation
            // times above.
            pgmAtvDtv.setDtvHorarioDomingo(rs.getString("dtv_horario_domingo"));
            pgmAtvDtv.setDtvHorarioSegunda(rs.getString("dtv_horario_segunda"));
            pgmAtvDtv.setDtvHorarioTerca(rs.getString("dtv_horario_terca"));
            pgmAtvDtv.setDtvHorarioQuarta(rs.getString("dtv_horario_quarta"));
            pgmAtvDtv.setDtvHorarioQuinta(rs.getString("dtv_horario_quinta"));
            pgmAtvDtv.setDtvHorarioSexta(rs.getString("dtv_horario_sexta"));
            pgmAtvDtv.setDtvHorarioSabado(rs.getString("dtv_horario_sabado"));
            pgmAtvDtv.setDtvHorarioFeriados(rs.getString("dtv_horario_feriados"));

            // j runs from 1 to 10 to match the column suffixes feriado_1 to feriado_10. Changing
            // the number of holidays means changing this bound as well as the column lists and
            // setters in create and update.
            for (int j = 1; j <= 10; j++) {

                // The entity's indexed setters take the holiday number j, from 1 to 10, in place
                // of the numbered getters the writers use. Each row therefore fills date, on flag,
                // off flag, on time and off time for the same j.
                pgmAtvDtv.setHolidayDate(j, rs.getString("feriado_" + j));
                pgmAtvDtv.setHolidayToTurnOn(j, rs.getBoolean("atv_feriado_" + j));
                pgmAtvDtv.setHolidayToTurnOff(j, rs.getBoolean("dtv_feriado_" + j));
                pgmAtvDtv.setHolidayHourToTurnOn(j, rs.getString("atv_horario_feriado_" + j));
                pgmAtvDtv.setHolidayHourToTurnOff(j, rs.getString("dtv_horario_feriado_" + j));

            }
            
            // The row is added only after all 84 columns are mapped. An exception midway leaves
            // the list without that row and ends the method.
            pgmList.add(pgmAtvDtv);
        }

        }
        }

        // Rows appear in the list in the order the query returned them, that is, by id_pgm.
        return pgmList;
    }

    /**
     * Upsert: a new (cliente_fk, id_pgm) pair inserts a row, and an existing pair has all its
     * other columns overwritten with e's values. Because of this, update also works for a row that
     * was never created.
     */
    @Override
    public void update(Connection conn, PgmAutoAtvDtv e) throws Exception {

        // The INSERT part has the same 84 columns as in create, and the VALUES rows add up to 84
        // placeholders (2 + 8 × 10 + 2). ON CONFLICT (cliente_fk, id_pgm) is PostgreSQL syntax and
        // needs a unique index or constraint on exactly those two columns. The SET list copies
        // each of the other 82 columns from EXCLUDED, the row that failed to insert. The key
        // columns are left out because they are what matched. A new column must be added in three
        // places: the column list, the VALUES placeholders and the SET list.
        String sql = "INSERT INTO pgm_auto_atv_dtv ("
                + "   cliente_fk,"
                + " id_pgm, "
                + "   atv_domingo, atv_segunda, atv_terca, atv_quarta, atv_quinta, "
                + "   atv_sexta, atv_sabado, atv_feriados, "
                + "dtv_domingo, dtv_segunda, "
                + "   dtv_terca, dtv_quarta, dtv_quinta, dtv_sexta, dtv_sabado, "
                + "   dtv_feriados,"
                + " atv_horario_domingo, atv_horario_segunda, atv_horario_terca, atv_horario_quarta, "
                + "   atv_horario_quinta, atv_horario_sexta, atv_horario_sabado, atv_horario_feriados, "
                + "   dtv_horario_domingo, dtv_horario_segunda, dtv_horario_terca, dtv_horario_quarta, dtv_horario_quinta, "
                + "   dtv_horario_sexta, dtv_horario_sabado, dtv_horario_feriados, "
                + "   feriado_1, feriado_2, feriado_3, feriado_4, feriado_5, feriado_6, feriado_7, feriado_8, feriado_9, feriado_10, "
                + "   atv_feriado_1, atv_feriado_2, atv_feriado_3, atv_feriado_4, atv_feriado_5, atv_feriado_6, atv_feriado_7, atv_feriado_8, atv_feriado_9, atv_feriado_10, "
                + "   dtv_feriado_1, dtv_feriado_2, dtv_feriado_3, dtv_feriado_4, dtv_feriado_5, dtv_feriado_6, dtv_feriado_7, dtv_feriado_8, dtv_feriado_9, dtv_feriado_10, "
                + "   atv_horario_feriado_1, atv_horario_feriado_2, atv_horario_feriado_3, atv_horario_feriado_4, atv_horario_feriado_5, "
                + "   atv_horario_feriado_6, atv_horario_feriado_7, atv_horario_feriado_8, atv_horario_feriado_9, atv_horario_feriado_10, "
                + "   dtv_horario_feriado_1, dtv_horario_feriado_2, dtv_horario_feriado_3, dtv_horario_feriado_4, dtv_horario_feriado_5, "
                + "   dtv_horario_feriado_6, dtv_horario_feriado_7, dtv_horario_feriado_8, dtv_horario_feriado_9, dtv_horario_feriado_10) "
                + "VALUES ("
                + "   ?, ?, "
                + "   ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, "
                + "?, ?, ?, ?, ?, ?, ?, ?, ?, ?, "
                + "?, ?, ?, ?, ?, ?, ?, ?, ?, ?, "
                + "?, ?, ?, ?, ?, ?, ?, ?, ?, ?, "
                + "?, ?, ?, ?, ?, ?, ?, ?, ?, ?, "
                + "?, ?, ?, ?, ?, ?, ?, ?, ?, ?, "
                + "?, ?, ?, ?, ?, ?, ?, ?, ?, ?, "
                + "?, ?, ?, ?, ?, ?, ?, ?, ?, ?, "
                + "?, ?) "
                + "ON CONFLICT (cliente_fk, id_pgm) DO UPDATE SET "
                + "   atv_domingo=EXCLUDED.atv_domingo, atv_segunda=EXCLUDED.atv_segunda, atv_terca=EXCLUDED.atv_terca, atv_quarta=EXCLUDED.atv_quarta, atv_quinta=EXCLUDED.atv_quinta, "
                + "   atv_sexta=EXCLUDED.atv_sexta, atv_sabado=EXCLUDED.atv_sabado, atv_feriados=EXCLUDED.atv_feriados, dtv_domingo=EXCLUDED.dtv_domingo, dtv_segunda=EXCLUDED.dtv_segunda, "
                + "   dtv_terca=EXCLUDED.dtv_terca, dtv_quarta=EXCLUDED.dtv_quarta, dtv_quinta=EXCLUDED.dtv_quinta, dtv_sexta=EXCLUDED.dtv_sexta, dtv_sabado=EXCLUDED.dtv_sabado, "
                + "   dtv_feriados=EXCLUDED.dtv_feriados, atv_horario_domingo=EXCLUDED.atv_horario_domingo, atv_horario_segunda=EXCLUDED.atv_horario_segunda, atv_horario_terca=EXCLUDED.atv_horario_terca, atv_horario_quarta=EXCLUDED.atv_horario_quarta, "
                + "   atv_horario_quinta=EXCLUDED.atv_horario_quinta, atv_horario_sexta=EXCLUDED.atv_horario_sexta, atv_horario_sabado=EXCLUDED.atv_horario_sabado, atv_horario_feriados=EXCLUDED.atv_horario_feriados, "
                + "   dtv_horario_domingo=EXCLUDED.dtv_horario_domingo, dtv_horario_segunda=EXCLUDED.dtv_horario_segunda, dtv_horario_terca=EXCLUDED.dtv_horario_terca, dtv_horario_quarta=EXCLUDED.dtv_horario_quarta, dtv_horario_quinta=EXCLUDED.dtv_horario_quinta, "
                + "   dtv_horario_sexta=EXCLUDED.dtv_horario_sexta, dtv_horario_sabado=EXCLUDED.dtv_horario_sabado, dtv_horario_feriados=EXCLUDED.dtv_horario_feriados, "
                + "   feriado_1=EXCLUDED.feriado_1, feriado_2=EXCLUDED.feriado_2, feriado_3=EXCLUDED.feriado_3, feriado_4=EXCLUDED.feriado_4, feriado_5=EXCLUDED.feriado_5, feriado_6=EXCLUDED.feriado_6, feriado_7=EXCLUDED.feriado_7, feriado_8=EXCLUDED.feriado_8, feriado_9=EXCLUDED.feriado_9, feriado_10=EXCLUDED.feriado_10, "
                + "   atv_feriado_1=EXCLUDED.atv_feriado_1, atv_feriado_2=EXCLUDED.atv_feriado_2, atv_feriado_3=EXCLUDED.atv_feriado_3, atv_feriado_4=EXCLUDED.atv_feriado_4, atv_feriado_5=EXCLUDED.atv_feriado_5, atv_feriado_6=EXCLUDED.atv_feriado_6, atv_feriado_7=EXCLUDED.atv_feriado_7, atv_feriado_8=EXCLUDED.atv_feriado_8, atv_feriado_9=EXCLUDED.atv_feriado_9, atv_feriado_10=EXCLUDED.atv_feriado_10, "
                + "   dtv_feriado_1=EXCLUDED.dtv_feriado_1, dtv_feriado_2=EXCLUDED.dtv_feriado_2, dtv_feriado_3=EXCLUDED.dtv_feriado_3, dtv_feriado_4=EXCLUDED.dtv_feriado_4, dtv_feriado_5=EXCLUDED.dtv_feriado_5, dtv_feriado_6=EXCLUDED.dtv_feriado_6, dtv_feriado_7=EXCLUDED.dtv_feriado_7, dtv_feriado_8=EXCLUDED.dtv_feriado_8, dtv_feriado_9=EXCLUDED.dtv_feriado_9, dtv_feriado_10=EXCLUDED.dtv_feriado_10, "
                + "   atv_horario_feriado_1=EXCLUDED.atv_horario_feriado_1, atv_horario_feriado_2=EXCLUDED.atv_horario_feriado_2, atv_horario_feriado_3=EXCLUDED.atv_horario_feriado_3, "
                + "   atv_horario_feriado_4=EXCLUDED.atv_horario_feriado_4, atv_horario_feriado_5=EXCLUDED.atv_horario_feriado_5, atv_horario_feriado_6=EXCLUDED.atv_horario_feriado_6, "
                + "   atv_horario_feriado_7=EXCLUDED.atv_horario_feriado_7, atv_horario_feriado_8=EXCLUDED.atv_horario_feriado_8, atv_horario_feriado_9=EXCLUDED.atv_horario_feriado_9, atv_horario_feriado_10=EXCLUDED.atv_horario_feriado_10, "
                + "   dtv_horario_feriado_1=EXCLUDED.dtv_horario_feriado_1, dtv_horario_feriado_2=EXCLUDED.dtv_horario_feriado_2, dtv_horario_feriado_3=EXCLUDED.dtv_horario_feriado_3, "
                + "   dtv_horario_feriado_4=EXCLUDED.dtv_horario_feriado_4, dtv_horario_feriado_5=EXCLUDED.dtv_horario_feriado_5, dtv_horario_feriado_6=EXCLUDED.dtv_horario_feriado_6, "
                + "   dtv_horario_feriado_7=EXCLUDED.dtv_horario_feriado_7, dtv_horario_feriado_8=EXCLUDED.dtv_horario_feriado_8, dtv_horario_feriado_9=EXCLUDED.dtv_horario_feriado_9, dtv_horario_feriado_10=EXCLUDED.dtv_horario_feriado_10;";

        // Closes the statement when binding finishes or fails.
        try (PreparedStatement ps = conn.prepareStatement(sql)) {
            // Same 1-based, pre-incremented counter as in create. The binding order that follows
            // must stay identical to the column order of this statement.
            int i = 0;
            
            //Dados do pgm.
            i++;
            // Parameter 1 is cliente_fk, taken from e's id, and parameter 2 is id_pgm. Together
            // they are the pair the ON CONFLICT clause matches on.
            ps.setLong(i, e.getId());
            i++;
            ps.setInt(i, e.getIdPgm());
            
            //Os 7 dias da semana com dias de atividade e inatividade.
            i++;
            // Parameters 3 to 18 are the activation and then deactivation flags for Sunday through
            // Saturday and holidays.
            ps.setBoolean(i, e.isAtvDomingo());
            i++;
            ps.setBoolean(i, e.isAtvSegunda());
            i++;
            ps.setBoolean(i, e.isAtvTerca());
            i++;
            ps.setBoolean(i, e.isAtvQuarta());
            i++;
            ps.setBoolean(i, e.isAtvQuinta());
            i++;
            ps.setBoolean(i, e.isAtvSexta());
            i++;
            ps.setBoolean(i, e.isAtvSabado());
            i++;
            ps.setBoolean(i, e.isAtvFeriados());
            i++;
            ps.setBoolean(i, e.isDtvDomingo());
            i++;
            ps.setBoolean(i, e.isDtvSegunda());
            i++;
            ps.setBoolean(i, e.isDtvTerca());
            i++;
            ps.setBoolean(i, e.isDtvQuarta());
            i++;
            ps.setBoolean(i, e.isDtvQuinta());
            i++;
            ps.setBoolean(i, e.isDtvSexta());
            i++;
            ps.setBoolean(i, e.isDtvSabado());
            i++;
            ps.setBoolean(i, e.isDtvFeriados());
            
            //Os horários dos 7 dias da semana.
            i++;
            // Parameters 19 to 34 are the times for those sixteen flags. A null is replaced
            // through the helper with "00:00" before it reaches the database, so an existing time
            // is overwritten with "00:00", not kept.
            ps.setString(i, StringHelper.getValueOrDefaultIfNull(e.getAtvHorarioDomingo(), "00:00"));
            i++;
            ps.setString(i, StringHelper.getValueOrDefaultIfNull(e.getAtvHorarioSegunda(), "00:00"));
            i++;
            ps.setString(i, StringHelper.getValueOrDefaultIfNull(e.getAtvHorarioTerca(), "00:00"));
            i++;
            ps.setString(i, StringHelper.getValueOrDefaultIfNull(e.getAtvHorarioQuarta(), "00:00"));
            i++;
            ps.setString(i, StringHelper.getValueOrDefaultIfNull(e.getAtvHorarioQuinta(), "00:00"));
            i++;
            ps.setString(i, StringHelper.getValueOrDefaultIfNull(e.getAtvHorarioSexta(), "00:00"));
            i++;
            ps.setString(i, StringHelper.getValueOrDefaultIfNull(e.getAtvHorarioSabado(), "00:00"));
            i++;
            ps.setString(i, StringHelper.getValueOrDefaultIfNull(e.getAtvHorarioFeriados(), "00:00"));
            i++;
            ps.setString(i, StringHelper.getValueOrDefaultIfNull(e.getDtvHorarioDomingo(), "00:00"));
            i++;
            ps.setString(i, StringHelper.getValueOrDefaultIfNull(e.getDtvHorarioSegunda(), "00:00"));
            i++;
            ps.setString(i, StringHelper.getValueOrDefaultIfNull(e.getDtvHorarioTerca(), "00:00"));
            i++;
            ps.setString(i, StringHelper.getValueOrDefaultIfNull(e.getDtvHorarioQuarta(), "00:00"));
            i++;
            ps.setString(i, StringHelper.getValueOrDefaultIfNull(e.getDtvHorarioQuinta(), "00:00"));
            i++;
            ps.setString(i, StringHelper.getValueOrDefaultIfNull(e.getDtvHorarioSexta(), "00:00"));
            i++;
            ps.setString(i, StringHelper.getValueOrDefaultIfNull(e.getDtvHorarioSabado(), "00:00"));
            i++;
            ps.setString(i, StringHelper.getValueOrDefaultIfNull(e.getDtvHorarioFeriados(), "00:00"));
            
            //As datas dos feriados.
            i++;
            // Parameters 35 to 44 are the holiday dates, with "01/01" as the fallback for a
            // missing date.
            ps.setString(i, StringHelper.getValueOrDefaultIfNull(e.getFeriado1(), "01/01"));
            i++;
            ps.setString(i, StringHelper.getValueOrDefaultIfNull(e.getFeriado2(), "01/01"));
            i++;
            ps.setString(i, StringHelper.getValueOrDefaultIfNull(e.getFeriado3(), "01/01"));
            i++;
            ps.setString(i, StringHelper.getValueOrDefaultIfNull(e.getFeriado4(), "01/01"));
            i++;
            ps.setString(i, StringHelper.getValueOrDefaultIfNull(e.getFeriado5(), "01/01"));
            i++;
            ps.setString(i, StringHelper.getValueOrDefaultIfNull(e.getFeriado6(), "01/01"));
            i++;
            ps.setString(i, StringHelper.getValueOrDefaultIfNull(e.getFeriado7(), "01/01"));
            i++;
            ps.setString(i, StringHelper.getValueOrDefaultIfNull(e.getFeriado8(), "01/01"));
            i++;
            ps.setString(i, StringHelper.getValueOrDefaultIfNull(e.getFeriado9(), "01/01"));
            i++;
            ps.setString(i, StringHelper.getValueOrDefaultIfNull(e.getFeriado10(), "01/01"));
            
            //Os dias em que os feriados serão ativados.
            i++;
            // Parameters 45 to 54 are the per-holiday activation flags, for holidays 1 to 10.
            ps.setBoolean(i, e.isAtvFeriado1()); 
            i++;
            ps.setBoolean(i, e.isAtvFeriado2());
            i++;
            ps.setBoolean(i, e.isAtvFeriado3());
            i++;
            ps.setBoolean(i, e.isAtvFeriado4());
            i++;
            ps.setBoolean(i, e.isAtvFeriado5());
            i++;
            ps.setBoolean(i, e.isAtvFeriado6());
            i++;
            ps.setBoolean(i, e.isAtvFeriado7());
            i++;
            ps.setBoolean(i, e.isAtvFeriado8());
            i++;
            ps.setBoolean(i, e.isAtvFeriado9());
            i++;
            ps.setBoolean(i, e.isAtvFeriado10());
            
            //Os dias em que os feriados serão desativados.
            i++;
            // Parameters 55 to 64 are the per-holiday deactivation flags, for holidays 1 to 10.
            ps.setBoolean(i, e.isDtvFeriado1());
            i++;
            ps.setBoolean(i, e.isDtvFeriado2());
            i++;
            ps.setBoolean(i, e.isDtvFeriado3());
            i++;
            ps.setBoolean(i, e.isDtvFeriado4());
            i++;
            ps.setBoolean(i, e.isDtvFeriado5());
            i++;
            ps.setBoolean(i, e.isDtvFeriado6());
            i++;
            ps.setBoolean(i, e.isDtvFeriado7());
            i++;
            ps.setBoolean(i, e.isDtvFeriado8());
            i++;
            ps.setBoolean(i, e.isDtvFeriado9());
            i++;
            ps.setBoolean(i, e.isDtvFeriado10());
            
            //O horário em que os feriados serão ativados.
            i++;
            // Parameters 65 to 74 are the per-holiday activation times, with "00:00" as the
            // fallback.
            ps.setString(i, StringHelper.getValueOrDefaultIfNull(e.getAtvHorarioFeriado1(), "00:00"));
            i++;
            ps.setString(i, StringHelper.getValueOrDefaultIfNull(e.getAtvHorarioFeriado2(), "00:00"));
            i++;
            ps.setString(i, StringHelper.getValueOrDefaultIfNull(e.getAtvHorarioFeriado3(), "00:00"));
            i++;
            ps.setString(i, StringHelper.getValueOrDefaultIfNull(e.getAtvHorarioFeriado4(), "00:00"));
            i++;
            ps.setString(i, StringHelper.getValueOrDefaultIfNull(e.getAtvHorarioFeriado5(), "00:00"));
            i++;
            ps.setString(i, StringHelper.getValueOrDefaultIfNull(e.getAtvHorarioFeriado6(), "00:00"));
            i++;
            ps.setString(i, StringHelper.getValueOrDefaultIfNull(e.getAtvHorarioFeriado7(), "00:00"));
            i++;
            ps.setString(i, StringHelper.getValueOrDefaultIfNull(e.getAtvHorarioFeriado8(), "00:00"));
            i++;
            ps.setString(i, StringHelper.getValueOrDefaultIfNull(e.getAtvHorarioFeriado9(), "00:00"));
            i++;
            ps.setString(i, StringHelper.getValueOrDefaultIfNull(e.getAtvHorarioFeriado10(), "00:00"));
            
            //O horário em que os feriados serão desativados.
            i++;
            // Parameters 75 to 84 are the per-holiday deactivation times. They are the last of the
            // 84 parameters the statement expects.
            ps.setString(i, StringHelper.getValueOrDefaultIfNull(e.getDtvHorarioFeriado1(), "00:00"));
            i++;
            ps.setString(i, StringHelper.getValueOrDefaultIfNull(e.getDtvHorarioFeriado2(), "00:00"));
            i++;
            ps.setString(i, StringHelper.getValueOrDefaultIfNull(e.getDtvHorarioFeriado3(), "00:00"));
            i++;
            ps.setString(i, StringHelper.getValueOrDefaultIfNull(e.getDtvHorarioFeriado4(), "00:00"));
            i++;
            ps.setString(i, StringHelper.getValueOrDefaultIfNull(e.getDtvHorarioFeriado5(), "00:00"));
            i++;
            ps.setString(i, StringHelper.getValueOrDefaultIfNull(e.getDtvHorarioFeriado6(), "00:00"));
            i++;
            ps.setString(i, StringHelper.getValueOrDefaultIfNull(e.getDtvHorarioFeriado7(), "00:00"));
            i++;
            ps.setString(i, StringHelper.getValueOrDefaultIfNull(e.getDtvHorarioFeriado8(), "00:00"));
            i++;
            ps.setString(i, StringHelper.getValueOrDefaultIfNull(e.getDtvHorarioFeriado9(), "00:00"));
            i++;
            ps.setString(i, StringHelper.getValueOrDefaultIfNull(e.getDtvHorarioFeriado10(), "00:00"));
            
            // Runs the upsert as one statement. Whether it inserted or updated is not reported,
            // since the result of execute is not read.
            ps.execute();

        }

    }

}
