/*
 * Reads and writes rows of the particao_auto_atv_dtv table as ParticaoAtvDtv objects over a JDBC
 * Connection that the caller supplies. readByCriteria builds a SELECT from two optional filters
 * and copies the columns of each row into a new entity. update writes the same set of schedule,
 * holiday and auto-arm columns back, matching on cliente_fk and id_particao. The two methods must
 * stay in step: a column added to one has to be added to the other. The Connection is not closed
 * here, so the caller owns it and any transaction around these calls.
 */
package br.com.pelretra.amtremotomodel.model.dao;

import br.com.pelretra.amtremotomodel.helpers.StringHelper;
import br.com.pelretra.amtremotomodel.model.base.BaseDAO;
import br.com.pelretra.amtremotomodel.model.entity.ParticaoAtvDtv;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Only readByCriteria and update do any work; the other three BaseDAO operations throw, so rows
 * can be queried and changed here but never inserted, looked up by a single id or removed.
 */
public class ParticaoAtvDtvDAO implements BaseDAO<ParticaoAtvDtv> {

    /**
     * Key in the criteria map whose value filters on cliente_fk; readByCriteria casts that value
     * to Long.
     */
    public static final String CRITERION_CLIENTE_EQ = "1";
    /**
     * Key in the criteria map whose value filters on id_particao; readByCriteria casts that value
     * to Integer, not Long.
     */
    public static final String CRITERION_ID_PARTICAO_EQ = "2";

    /**
     * Always throws UnsupportedOperationException, so rows for this table cannot be created
     * through this DAO.
     */
    @Override
    public void create(Connection conn, ParticaoAtvDtv entity) throws Exception {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Always throws UnsupportedOperationException; callers must use readByCriteria to fetch rows.
     */
    @Override
    public ParticaoAtvDtv readById(Connection conn, Long id) throws Exception {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Returns the matching rows ordered by id_particao, or an empty list when none match. Each
     * filter is applied only when its value is present and greater than zero. For example, {"1":
     * 7L} gives "... WHERE 1=1 AND cliente_fk = 7  ORDER BY id_particao", and an empty map returns
     * every row. A value of the wrong boxed type, such as an Integer under key "1", raises
     * ClassCastException. A null map raises NullPointerException. In both cases the statement is
     * still closed.
     */
    @Override
    public List<ParticaoAtvDtv> readByCriteria(Connection conn, Map<String, Object> criteria) throws Exception {

        // The method fills this list and returns it; it is never null.
        List<ParticaoAtvDtv> particaoList = new ArrayList<>();
        // The always-true "1=1" lets each optional filter below be appended with a leading " AND "
        // whether or not an earlier filter was added.
        String sql = "SELECT * FROM particao_auto_atv_dtv WHERE 1=1";
        // The Statement is created before the try so that the finally block below always has a
        // statement to close.
        Statement statement = conn.createStatement();
        try {

        // A null or non-positive client key, for example 0L, adds no filter, so rows for all
        // clients are returned.
        Long criterionCentralEq = (Long) criteria.get(CRITERION_CLIENTE_EQ);
        if (criterionCentralEq != null && criterionCentralEq > 0) {
            sql += " AND cliente_fk = " + criterionCentralEq;
        }

        // The same rule applies here: a null or non-positive partition number leaves the partition
        // unfiltered.
        Integer criterionIdparticaoEq = (Integer) criteria.get(CRITERION_ID_PARTICAO_EQ);
        if (criterionIdparticaoEq != null && criterionIdparticaoEq > 0) {
            sql += " AND id_particao = " + criterionIdparticaoEq;
        }

        // The leading spaces keep ORDER BY separate from the last appended condition; the order by
        // partition number is what callers receive.
        sql += "  ORDER BY id_particao";

        // Each call runs one query and reads the whole result into memory before returning.
        ResultSet resultSet = statement.executeQuery(sql);

        // One new entity is built for each row, so the list holds no shared instances.
        while (resultSet.next()) {
            ParticaoAtvDtv particaoAtvDtv = new ParticaoAtvDtv();

            // The entity id is filled from cliente_fk, not from a separate key column. update
            // later writes entity.getId() back into the cliente_fk condition, so the two values
            // line up.
            particaoAtvDtv.setId(resultSet.getLong("cliente_fk"));
            particaoAtvDtv.setIdParticao(resultSet.getInt("id_particao"));

            // By JDBC rules, getBoolean turns SQL NULL into false, so a null flag column reads as
            // not set.
            particaoAtvDtv.setAtvDomingo(resultSet.getBoolean("atv_domingo"));
            particaoAtvDtv.setAtvSegunda(resultSet.getBoolean("atv_segunda"));
            particaoAtvDtv.setAtvTerca(resultSet.getBoolean("atv_terca"));
            particaoAtvDtv.setAtvQuarta(resultSet.getBoolean("atv_quarta"));
            particaoAtvDtv.setAtvQuinta(resultSet.getBoolean("atv_quinta"));
            particaoAtvDtv.setAtvSexta(resultSet.getBoolean("atv_sexta"));
            particaoAtvDtv.setAtvSabado(resultSet.getBoolean("atv_sabado"));
            particaoAtvDtv.setAtvFeriados(resultSet.getBoolean("atv_feriados"));

            particaoAtvDtv.setDtvDomingo(resultSet.getBoolean("dtv_domingo"));
            particaoAtvDtv.setDtvSegunda(resultSet.getBoolean("dtv_segunda"));
            particaoAtvDtv.setDtvTerca(resultSet.getBoolean("dtv_terca"));
            particaoAtvDtv.setDtvQuarta(resultSet.getBoolean("dtv_quarta"));
            particaoAtvDtv.setDtvQuinta(resultSet.getBoolean("dtv_quinta"));
            particaoAtvDtv.setDtvSexta(resultSet.getBoolean("dtv_sexta"));
            particaoAtvDtv.setDtvSabado(resultSet.getBoolean("dtv_sabado"));
            particaoAtvDtv.setDtvFeriados(resultSet.getBoolean("dtv_feriados"));

            // Time columns are read as plain strings; getString returns null for SQL NULL, and
            // update replaces such nulls before writing.
            particaoAtvDtv.setAtvHorarioDomingo(resultSet.getString("atv_horario_domingo"));
            particaoAtvDtv.setAtvHorarioSegunda(resultSet.getString("atv_horario_segunda"));
            particaoAtvDtv.setAtvHorarioTerca(resultSet.getString("atv_horario_terca"));
            particaoAtvDtv.setAtvHorarioQuarta(resultSet.getString("atv_horario_quarta"));
            particaoAtvDtv.setAtvHorarioQuinta(resultSet.getString("atv_horario_quinta"));
            particaoAtvDtv.setAtvHorarioSexta(resultSet.getString("atv_horario_sexta"));
            particaoAtvDtv.setAtvHorarioSabado(resultSet.getString("atv_horario_sabado"));
            particaoAtvDtv.setAtvHorarioFeriados(resultSet.getString("atv_horario_feriados"));

            particaoAtvDtv.setDtvHorarioDomingo(resultSet.getString("dtv_horario_domingo"));
            particaoAtvDtv.setDtvHorarioSegunda(resultSet.getString("dtv_horario_segunda"));
            particaoAtvDtv.setDtvHorarioTerca(resultSet.getString("dtv_horario_terca"));
            particaoAtvDtv.setDtvHorarioQuarta(resultSet.getString("dtv_horario_quarta"));
            particaoAtvDtv.setDtvHorarioQuinta(resultSet.getString("dtv_horario_quinta"));
            particaoAtvDtv.setDtvHorarioSexta(resultSet.getString("dtv_horario_sexta"));
            particaoAtvDtv.setDtvHorarioSabado(resultSet.getString("dtv_horario_sabado"));
            particaoAtvDtv.setDtvHorarioFeriados(resultSet.getString("dtv_horario_feriados"));

            // The ten holiday dates are kept as strings, exactly as stored in feriado_1 to
            // feriado_10, with no parsing here.
            particaoAtvDtv.setDataFeriado1(resultSet.getString("feriado_1"));
            particaoAtvDtv.setDataFeriado2(resultSet.getString("feriado_2"));
            particaoAtvDtv.setDataFeriado3(resultSet.getString("feriado_3"));
            particaoAtvDtv.setDataFeriado4(resultSet.getString("feriado_4"));
            particaoAtvDtv.setDataFeriado5(resultSet.getString("feriado_5"));
            particaoAtvDtv.setDataFeriado6(resultSet.getString("feriado_6"));
            particaoAtvDtv.setDataFeriado7(resultSet.getString("feriado_7"));
            particaoAtvDtv.setDataFeriado8(resultSet.getString("feriado_8"));
            particaoAtvDtv.setDataFeriado9(resultSet.getString("feriado_9"));
            particaoAtvDtv.setDataFeriado10(resultSet.getString("feriado_10"));

            // These auto-arm flags follow the same NULL-to-false rule as the day flags above.
            particaoAtvDtv.setAutoArmParticao(resultSet.getBoolean("auto_arm_particao"));
            particaoAtvDtv.setAutoDisarmParticao(resultSet.getBoolean("auto_disarm_particao"));
            particaoAtvDtv.setAutoArmParticaoStay(resultSet.getBoolean("auto_arm_particao_stay"));
            // getInt returns 0 for SQL NULL, so a missing value and a stored zero look the same to
            // callers.
            particaoAtvDtv.setAutoArmTempoInatividadeParticao(resultSet.getInt("auto_arm_tempo_inatividade_particao"));

            // The per-holiday time strings for the atv columns use the same numbering as the
            // holiday dates, so slot n here belongs with feriado_n.
            particaoAtvDtv.setAtvHorarioFeriado1(resultSet.getString("atv_horario_feriado_1"));
            particaoAtvDtv.setAtvHorarioFeriado2(resultSet.getString("atv_horario_feriado_2"));
            particaoAtvDtv.setAtvHorarioFeriado3(resultSet.getString("atv_horario_feriado_3"));
            particaoAtvDtv.setAtvHorarioFeriado4(resultSet.getString("atv_horario_feriado_4"));
            particaoAtvDtv.setAtvHorarioFeriado5(resultSet.getString("atv_horario_feriado_5"));
            particaoAtvDtv.setAtvHorarioFeriado6(resultSet.getString("atv_horario_feriado_6"));
            particaoAtvDtv.setAtvHorarioFeriado7(resultSet.getString("atv_horario_feriado_7"));
            particaoAtvDtv.setAtvHorarioFeriado8(resultSet.getString("atv_horario_feriado_8"));
            particaoAtvDtv.setAtvHorarioFeriado9(resultSet.getString("atv_horario_feriado_9"));
            particaoAtvDtv.setAtvHorarioFeriado10(resultSet.getString("atv_horario_feriado_10"));

            particaoAtvDtv.setDtvHorarioFeriado1(resultSet.getString("dtv_horario_feriado_1"));
            particaoAtvDtv.setDtvHorarioFeriado2(resultSet.getString("dtv_horario_feriado_2"));
            particaoAtvDtv.setDtvHorarioFeriado3(resultSet.getString("dtv_horario_feriado_3"));
            particaoAtvDtv.setDtvHorarioFeriado4(resultSet.getString("dtv_horario_feriado_4"));
            particaoAtvDtv.setDtvHorarioFeriado5(resultSet.getString("dtv_horario_feriado_5"));
            particaoAtvDtv.setDtvHorarioFeriado6(resultSet.getString("dtv_horario_feriado_6"));
            particaoAtvDtv.setDtvHorarioFeriado7(resultSet.getString("dtv_horario_feriado_7"));
            particaoAtvDtv.setDtvHorarioFeriado8(resultSet.getString("dtv_horario_feriado_8"));
            particaoAtvDtv.setDtvHorarioFeriado9(resultSet.getString("dtv_horario_feriado_9"));
            particaoAtvDtv.setDtvHorarioFeriado10(resultSet.getString("dtv_horario_feriado_10"));

            // The per-holiday boolean flags use the same 1 to 10 numbering as the dates and times
            // above.
            particaoAtvDtv.setAtvFeriado1(resultSet.getBoolean("atv_feriado_1"));
            particaoAtvDtv.setAtvFeriado2(resultSet.getBoolean("atv_feriado_2"));
            particaoAtvDtv.setAtvFeriado3(resultSet.getBoolean("atv_feriado_3"));
            particaoAtvDtv.setAtvFeriado4(resultSet.getBoolean("atv_feriado_4"));
            particaoAtvDtv.setAtvFeriado5(resultSet.getBoolean("atv_feriado_5"));
            particaoAtvDtv.setAtvFeriado6(resultSet.getBoolean("atv_feriado_6"));
            particaoAtvDtv.setAtvFeriado7(resultSet.getBoolean("atv_feriado_7"));
            particaoAtvDtv.setAtvFeriado8(resultSet.getBoolean("atv_feriado_8"));
            particaoAtvDtv.setAtvFeriado9(resultSet.getBoolean("atv_feriado_9"));
            particaoAtvDtv.setAtvFeriado10(resultSet.getBoolean("atv_feriado_10"));

            particaoAtvDtv.setDtvFeriado1(resultSet.getBoolean("dtv_feriado_1"));
            particaoAtvDtv.setDtvFeriado2(resultSet.getBoolean("dtv_feriado_2"));
            particaoAtvDtv.setDtvFeriado3(resultSet.getBoolean("dtv_feriado_3"));
            particaoAtvDtv.setDtvFeriado4(resultSet.getBoolean("dtv_feriado_4"));
            particaoAtvDtv.setDtvFeriado5(resultSet.getBoolean("dtv_feriado_5"));
            particaoAtvDtv.setDtvFeriado6(resultSet.getBoolean("dtv_feriado_6"));
            particaoAtvDtv.setDtvFeriado7(resultSet.getBoolean("dtv_feriado_7"));
            particaoAtvDtv.setDtvFeriado8(resultSet.getBoolean("dtv_feriado_8"));
            particaoAtvDtv.setDtvFeriado9(resultSet.getBoolean("dtv_feriado_9"));
            particaoAtvDtv.setDtvFeriado10(resultSet.getBoolean("dtv_feriado_10"));

            // The row is added only after every column is copied; an exception from any getter
            // ends the loop and leaves no partial list for the caller.
            particaoList.add(particaoAtvDtv);
        }

        // The result set is closed only when all rows are read without error.
        resultSet.close();
        } finally {
            // The statement is closed on both the normal path and the exception path.
            statement.close();
        }

        // The list follows the query's id_particao order.
        return particaoList;
    }

    /**
     * Overwrites every schedule, holiday and auto-arm column of the single row selected by the
     * entity's id (cliente_fk) and idParticao; no column is skipped. A row that does not exist is
     * not created. By JDBC rules, an UPDATE that matches nothing raises no error, and that outcome
     * is not reported.
     */
    @Override
    public void update(Connection conn, ParticaoAtvDtv entity) throws Exception {

        // The statement has 88 placeholders: 86 SET values followed by the two WHERE keys. The set
        // of columns is the same as the set readByCriteria copies.
        String sql = "UPDATE particao_auto_atv_dtv SET atv_domingo=?, atv_segunda=?, atv_terca=?, atv_quarta=?, atv_quinta=?, atv_sexta=?, atv_sabado=?,atv_feriados=?, "
                + "dtv_domingo=?, dtv_segunda=?, dtv_terca=?, dtv_quarta=?, dtv_quinta=?, dtv_sexta=?, dtv_sabado=?, dtv_feriados=?, "
                + "atv_horario_domingo=?, atv_horario_segunda=?, atv_horario_terca=?, atv_horario_quarta=?, atv_horario_quinta=?, atv_horario_sexta=?, atv_horario_sabado=?, atv_horario_feriados=?, "
                + "dtv_horario_domingo=?, dtv_horario_segunda=?, dtv_horario_terca=?, dtv_horario_quarta=?, dtv_horario_quinta=?, dtv_horario_sexta=?, dtv_horario_sabado=?, dtv_horario_feriados=?, "
                + "feriado_1=?, feriado_2=?, feriado_3=?, feriado_4=?, feriado_5=?, feriado_6=?, feriado_7=?, feriado_8=?, feriado_9=?, feriado_10=?, "
                + "atv_feriado_1=?, atv_feriado_2=?, atv_feriado_3=?, atv_feriado_4=?, atv_feriado_5=?,"
                + "atv_feriado_6=?, atv_feriado_7=?, atv_feriado_8=?, atv_feriado_9=?, atv_feriado_10=?,"
                + "dtv_feriado_1=?, dtv_feriado_2=?, dtv_feriado_3=?, dtv_feriado_4=?, dtv_feriado_5=?,"
                + "dtv_feriado_6=?, dtv_feriado_7=?, dtv_feriado_8=?, dtv_feriado_9=?, dtv_feriado_10=?,"
                + "auto_arm_particao=?, auto_disarm_particao=?, auto_arm_particao_stay=?,"
                + "auto_arm_tempo_inatividade_particao=?,"
                + "atv_horario_feriado_1=?, atv_horario_feriado_2=?, atv_horario_feriado_3=?, atv_horario_feriado_4=?, atv_horario_feriado_5=?,"
                + "atv_horario_feriado_6=?, atv_horario_feriado_7=?, atv_horario_feriado_8=?, atv_horario_feriado_9=?, atv_horario_feriado_10=?,"
                + "dtv_horario_feriado_1=?, dtv_horario_feriado_2=?, dtv_horario_feriado_3=?, dtv_horario_feriado_4=?, dtv_horario_feriado_5=?,"
                + "dtv_horario_feriado_6=?, dtv_horario_feriado_7=?, dtv_horario_feriado_8=?, dtv_horario_feriado_9=?, dtv_horario_feriado_10=? "
                + " WHERE cliente_fk=? AND id_particao=?;";

        // The entity's values are bound as parameters instead of being pasted into the SQL text.
        // The prepared statement is closed in the finally block below.
        PreparedStatement ps = conn.prepareStatement(sql);
        try {
        // parameters must follow the column order of the statement above
        int index = 0;
        // Placeholders 1 to 8 are the atv day flags, Sunday through Saturday and then the holidays
        // flag, in the same order as in the SET list.
        ps.setBoolean(++index, entity.isAtvDomingo());
        ps.setBoolean(++index, entity.isAtvSegunda());
        ps.setBoolean(++index, entity.isAtvTerca());
        ps.setBoolean(++index, entity.isAtvQuarta());
        ps.setBoolean(++index, entity.isAtvQuinta());
        ps.setBoolean(++index, entity.isAtvSexta());
        ps.setBoolean(++index, entity.isAtvSabado());
        ps.setBoolean(++index, entity.isAtvFeriados());

        ps.setBoolean(++index, entity.isDtvDomingo());
        ps.setBoolean(++index, entity.isDtvSegunda());
        ps.setBoolean(++index, entity.isDtvTerca());
        ps.setBoolean(++index, entity.isDtvQuarta());
        ps.setBoolean(++index, entity.isDtvQuinta());
        ps.setBoolean(++index, entity.isDtvSexta());
        ps.setBoolean(++index, entity.isDtvSabado());
        ps.setBoolean(++index, entity.isDtvFeriados());

        // Placeholders 17 to 24 are the atv day times; each getter's value goes through
        // StringHelper.getValueOrDefaultIfNull with "00:00" as the default.
        ps.setString(++index, StringHelper.getValueOrDefaultIfNull(entity.getAtvHorarioDomingo(), "00:00"));
        ps.setString(++index, StringHelper.getValueOrDefaultIfNull(entity.getAtvHorarioSegunda(), "00:00"));
        ps.setString(++index, StringHelper.getValueOrDefaultIfNull(entity.getAtvHorarioTerca(), "00:00"));
        ps.setString(++index, StringHelper.getValueOrDefaultIfNull(entity.getAtvHorarioQuarta(), "00:00"));
        ps.setString(++index, StringHelper.getValueOrDefaultIfNull(entity.getAtvHorarioQuinta(), "00:00"));
        ps.setString(++index, StringHelper.getValueOrDefaultIfNull(entity.getAtvHorarioSexta(), "00:00"));
        ps.setString(++index, StringHelper.getValueOrDefaultIfNull(entity.getAtvHorarioSabado(), "00:00"));
        ps.setString(++index, StringHelper.getValueOrDefaultIfNull(entity.getAtvHorarioFeriados(), "00:00"));

        ps.setString(++index, StringHelper.getValueOrDefaultIfNull(entity.getDtvHorarioDomingo(), "00:00"));
        ps.setString(++index, StringHelper.getValueOrDefaultIfNull(entity.getDtvHorarioSegunda(), "00:00"));
        ps.setString(++index, StringHelper.getValueOrDefaultIfNull(entity.getDtvHorarioTerca(), "00:00"));
        ps.setString(++index, StringHelper.getValueOrDefaultIfNull(entity.getDtvHorarioQuarta(), "00:00"));
        ps.setString(++index, StringHelper.getValueOrDefaultIfNull(entity.getDtvHorarioQuinta(), "00:00"));
        ps.setString(++index, StringHelper.getValueOrDefaultIfNull(entity.getDtvHorarioSexta(), "00:00"));
        ps.setString(++index, StringHelper.getValueOrDefaultIfNull(entity.getDtvHorarioSabado(), "00:00"));
        ps.setString(++index, StringHelper.getValueOrDefaultIfNull(entity.getDtvHorarioFeriados(), "00:00"));

        // Placeholders 33 to 42 are the holiday dates, with "01/01" as the default passed to
        // StringHelper in place of a time.
        ps.setString(++index, StringHelper.getValueOrDefaultIfNull(entity.getDataFeriado1(), "01/01"));
        ps.setString(++index, StringHelper.getValueOrDefaultIfNull(entity.getDataFeriado2(), "01/01"));
        ps.setString(++index, StringHelper.getValueOrDefaultIfNull(entity.getDataFeriado3(), "01/01"));
        ps.setString(++index, StringHelper.getValueOrDefaultIfNull(entity.getDataFeriado4(), "01/01"));
        ps.setString(++index, StringHelper.getValueOrDefaultIfNull(entity.getDataFeriado5(), "01/01"));
        ps.setString(++index, StringHelper.getValueOrDefaultIfNull(entity.getDataFeriado6(), "01/01"));
        ps.setString(++index, StringHelper.getValueOrDefaultIfNull(entity.getDataFeriado7(), "01/01"));
        ps.setString(++index, StringHelper.getValueOrDefaultIfNull(entity.getDataFeriado8(), "01/01"));
        ps.setString(++index, StringHelper.getValueOrDefaultIfNull(entity.getDataFeriado9(), "01/01"));
        ps.setString(++index, StringHelper.getValueOrDefaultIfNull(entity.getDataFeriado10(), "01/01"));

        // Placeholders 43 to 52 are the atv holiday flags and 53 to 62 the dtv holiday flags,
        // numbered 1 to 10 in each group.
        ps.setBoolean(++index, entity.isAtvFeriado1());
        ps.setBoolean(++index, entity.isAtvFeriado2());
        ps.setBoolean(++index, entity.isAtvFeriado3());
        ps.setBoolean(++index, entity.isAtvFeriado4());
        ps.setBoolean(++index, entity.isAtvFeriado5());
        ps.setBoolean(++index, entity.isAtvFeriado6());
        ps.setBoolean(++index, entity.isAtvFeriado7());
        ps.setBoolean(++index, entity.isAtvFeriado8());
        ps.setBoolean(++index, entity.isAtvFeriado9());
        ps.setBoolean(++index, entity.isAtvFeriado10());
        ps.setBoolean(++index, entity.isDtvFeriado1());
        ps.setBoolean(++index, entity.isDtvFeriado2());
        ps.setBoolean(++index, entity.isDtvFeriado3());
        ps.setBoolean(++index, entity.isDtvFeriado4());
        ps.setBoolean(++index, entity.isDtvFeriado5());
        ps.setBoolean(++index, entity.isDtvFeriado6());
        ps.setBoolean(++index, entity.isDtvFeriado7());
        ps.setBoolean(++index, entity.isDtvFeriado8());
        ps.setBoolean(++index, entity.isDtvFeriado9());
        ps.setBoolean(++index, entity.isDtvFeriado10());

        // Placeholders 63 to 65 are the three auto-arm flags, in the order auto_arm_particao,
        // auto_disarm_particao, auto_arm_particao_stay.
        ps.setBoolean(++index, entity.isAutoArmParticao());
        ps.setBoolean(++index, entity.isAutoDisarmParticao());
        ps.setBoolean(++index, entity.isAutoArmParticaoStay());

        // Placeholder 66 is the inactivity value, written as an int with no range check.
        ps.setInt(++index, entity.getAutoArmTempoInatividadeParticao());

        // Placeholders 67 to 86 are the per-holiday atv and then dtv times, defaulting to "00:00"
        // like the day times.
        ps.setString(++index, StringHelper.getValueOrDefaultIfNull(entity.getAtvHorarioFeriado1(), "00:00"));
        ps.setString(++index, StringHelper.getValueOrDefaultIfNull(entity.getAtvHorarioFeriado2(), "00:00"));
        ps.setString(++index, StringHelper.getValueOrDefaultIfNull(entity.getAtvHorarioFeriado3(), "00:00"));
        ps.setString(++index, StringHelper.getValueOrDefaultIfNull(entity.getAtvHorarioFeriado4(), "00:00"));
        ps.setString(++index, StringHelper.getValueOrDefaultIfNull(entity.getAtvHorarioFeriado5(), "00:00"));
        ps.setString(++index, StringHelper.getValueOrDefaultIfNull(entity.getAtvHorarioFeriado6(), "00:00"));
        ps.setString(++index, StringHelper.getValueOrDefaultIfNull(entity.getAtvHorarioFeriado7(), "00:00"));
        ps.setString(++index, StringHelper.getValueOrDefaultIfNull(entity.getAtvHorarioFeriado8(), "00:00"));
        ps.setString(++index, StringHelper.getValueOrDefaultIfNull(entity.getAtvHorarioFeriado9(), "00:00"));
        ps.setString(++index, StringHelper.getValueOrDefaultIfNull(entity.getAtvHorarioFeriado10(), "00:00"));

        ps.setString(++index, StringHelper.getValueOrDefaultIfNull(entity.getDtvHorarioFeriado1(), "00:00"));
        ps.setString(++index, StringHelper.getValueOrDefaultIfNull(entity.getDtvHorarioFeriado2(), "00:00"));
        ps.setString(++index, StringHelper.getValueOrDefaultIfNull(entity.getDtvHorarioFeriado3(), "00:00"));
        ps.setString(++index, StringHelper.getValueOrDefaultIfNull(entity.getDtvHorarioFeriado4(), "00:00"));
        ps.setString(++index, StringHelper.getValueOrDefaultIfNull(entity.getDtvHorarioFeriado5(), "00:00"));
        ps.setString(++index, StringHelper.getValueOrDefaultIfNull(entity.getDtvHorarioFeriado6(), "00:00"));
        ps.setString(++index, StringHelper.getValueOrDefaultIfNull(entity.getDtvHorarioFeriado7(), "00:00"));
        ps.setString(++index, StringHelper.getValueOrDefaultIfNull(entity.getDtvHorarioFeriado8(), "00:00"));
        ps.setString(++index, StringHelper.getValueOrDefaultIfNull(entity.getDtvHorarioFeriado9(), "00:00"));
        ps.setString(++index, StringHelper.getValueOrDefaultIfNull(entity.getDtvHorarioFeriado10(), "00:00"));

        // Placeholders 87 and 88 are the WHERE keys. The entity id goes to cliente_fk, which
        // matches how readByCriteria fills the id, so an entity read earlier updates the same row.
        ps.setLong(++index, entity.getId());
        ps.setInt(++index, entity.getIdParticao());

        // execute runs the UPDATE. Its return value and the update count are not checked, so the
        // number of rows changed is not known here.
        ps.execute();
        } finally {
            // Closing in finally releases the statement even when binding or execution throws.
            ps.close();
        }
    }

    /**
     * Always throws UnsupportedOperationException; rows cannot be removed through this DAO.
     */
    @Override
    public void delete(Connection conn, Long id) throws Exception {
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
