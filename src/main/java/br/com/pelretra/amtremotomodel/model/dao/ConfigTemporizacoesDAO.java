/*
 * Maps the single config_auto_atv_dtv row of one client, found by cliente_fk, to and from a
 * ConfigTemporizacoes entity over JDBC. readById selects that row and copies each column into the
 * matching setter. update writes the same columns back through positional parameters, using the
 * entity id as the cliente_fk. Both methods use a Connection supplied by the caller and close only
 * the statement and result set they open. The connection and any transaction stay with the caller.
 * The column list appears in both methods, so a new column has to be added to each.
 */
package br.com.pelretra.amtremotomodel.model.dao;

import br.com.pelretra.amtremotomodel.helpers.StringHelper;
import br.com.pelretra.amtremotomodel.model.base.BaseDAO;
import br.com.pelretra.amtremotomodel.model.entity.ConfigTemporizacoes;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.List;
import java.util.Map;

public class ConfigTemporizacoesDAO implements BaseDAO<ConfigTemporizacoes> {

    @Override
    public void create(Connection conn, ConfigTemporizacoes e) throws Exception {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public ConfigTemporizacoes readById(Connection conn, Long id) throws Exception {
        // config stays null when no row matches, so a client without a row gets null back, not an
        // empty entity.
        ConfigTemporizacoes config = null;
        // The id argument is the client key and is matched against cliente_fk, not against a key
        // of this table.
        String sql = "select * from config_auto_atv_dtv where cliente_fk=?";

        PreparedStatement ps = conn.prepareStatement(sql);
        ps.setLong(1, id);
        ResultSet rs = ps.executeQuery();
        // Only the first row is read; any further rows with the same cliente_fk are ignored.
        if (rs.next()) {
            config = new ConfigTemporizacoes();
            // The id comes from the argument, not from a column, so it always equals the
            // cliente_fk that was queried.
            config.setId(id);
            // getInt returns 0 and getBoolean returns false for SQL NULL, so a NULL in any of
            // these numeric or flag columns reaches the entity as 0 or false.
            config.setTempoInatividade(rs.getInt("tempo_inatividade"));
            config.setIntervaloSincronismoData(rs.getInt("intervalo_sincronismo_data"));
            // getString, unlike the numeric getters, returns null for a SQL NULL, so this is the
            // one field that can come back null.
            config.setHorarioAutoAtv(rs.getString("horario_auto_atv"));
            config.setAtivarSincronismo(rs.getBoolean("habilitar_sincronismo"));
            config.setParticao1(rs.getBoolean("particao_1"));
            config.setParticao2(rs.getBoolean("particao_2"));
            config.setParticao3(rs.getBoolean("particao_3"));
            config.setParticao4(rs.getBoolean("particao_4"));
            config.setParticao5(rs.getBoolean("particao_5"));
            config.setParticao6(rs.getBoolean("particao_6"));
            config.setParticao7(rs.getBoolean("particao_7"));
            config.setParticao8(rs.getBoolean("particao_8"));
            config.setParticao9(rs.getBoolean("particao_9"));
            config.setParticao10(rs.getBoolean("particao_10"));
            config.setParticao11(rs.getBoolean("particao_11"));
            config.setParticao12(rs.getBoolean("particao_12"));
            config.setParticao13(rs.getBoolean("particao_13"));
            config.setParticao14(rs.getBoolean("particao_14"));
            config.setParticao15(rs.getBoolean("particao_15"));
            config.setParticao16(rs.getBoolean("particao_16"));

            config.setPartitionAStay(rs.getBoolean("partition_a_stay"));
            config.setPartitionBStay(rs.getBoolean("partition_b_stay"));
            config.setDowntimeCount(rs.getInt("downtime_count"));
        }
        rs.close();
        ps.close();

        return config;
    }

    @Override
    public List<ConfigTemporizacoes> readByCriteria(Connection conn, Map<String, Object> criteria) throws Exception {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void update(Connection conn, ConfigTemporizacoes e) throws Exception {
        String sql = "UPDATE config_auto_atv_dtv SET tempo_inatividade=?, intervalo_sincronismo_data=?, horario_auto_atv=?, "
                + "habilitar_sincronismo=?, "
                + "particao_1=?, particao_2=?, particao_3=?, particao_4=?, particao_5=?, particao_6=?, particao_7=?, particao_8=?, "
                + "particao_9=?, particao_10=?, particao_11=?, particao_12=?, particao_13=?, particao_14=?, particao_15=?, particao_16=?, "
                + "partition_a_stay=?, partition_b_stay=?, downtime_count=? "
                + "WHERE cliente_fk=?;";

        PreparedStatement ps = conn.prepareStatement(sql);

        // The ++i pre-increment makes the first index 1, as JDBC requires. The set calls must
        // follow the order of the placeholders: positions 1 to 4 are the timing fields and the
        // sync flag, 5 to 20 are particao_1 to particao_16, 21 to 23 are the stay flags and
        // downtime_count, and 24 is cliente_fk.
        int i = 0;

        ps.setInt(++i, e.getTempoInatividade());
        ps.setInt(++i, e.getIntervaloSincronismoData());
        ps.setString(++i, StringHelper.getValueOrEmptyIfNull(e.getHorarioAutoAtv()));
        ps.setBoolean(++i, e.isAtivarSincronismo());

        ps.setBoolean(++i, e.isParticao1());
        ps.setBoolean(++i, e.isParticao2());
        ps.setBoolean(++i, e.isParticao3());
        ps.setBoolean(++i, e.isParticao4());
        ps.setBoolean(++i, e.isParticao5());
        ps.setBoolean(++i, e.isParticao6());
        ps.setBoolean(++i, e.isParticao7());
        ps.setBoolean(++i, e.isParticao8());
        ps.setBoolean(++i, e.isParticao9());
        ps.setBoolean(++i, e.isParticao10());
        ps.setBoolean(++i, e.isParticao11());
        ps.setBoolean(++i, e.isParticao12());
        ps.setBoolean(++i, e.isParticao13());
        ps.setBoolean(++i, e.isParticao14());
        ps.setBoolean(++i, e.isParticao15());
        ps.setBoolean(++i, e.isParticao16());

        ps.setBoolean(++i, e.isPartitionAStay());
        ps.setBoolean(++i, e.isPartitionBStay());
        ps.setInt(++i, e.getDowntimeCount());

        // Binds the WHERE placeholder at index 24. If no row exists for this cliente_fk, the
        // UPDATE matches zero rows and raises no error.
        ps.setLong(++i, e.getId());

        // Neither the boolean returned by execute nor the update count is checked, so the caller
        // cannot tell whether a row was changed.
        ps.execute();

        ps.close();
    }

    @Override
    public void delete(Connection conn, Long id) throws Exception {
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
