/*
 * Reads and writes the zona_config row of one client, found by cliente_fk, as a ConfigZona entity.
 * readById copies the first matching row into the entity. update binds the entity's values, by
 * position, into an UPDATE of the same columns. Both methods close what they open in finally
 * blocks, so the statement is released even when binding or execution throws, and the Connection
 * stays with the caller. Some column names differ from the entity property names:
 * atv_zone_timed_open feeds AtvPortasAbertas and time_door_open feeds TempoPortaAberta.
 */
package br.com.pelretra.amtremotomodel.model.dao;

import br.com.pelretra.amtremotomodel.model.base.BaseDAO;
import br.com.pelretra.amtremotomodel.model.entity.ConfigZona;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.List;
import java.util.Map;

public class ConfigZonaDAO implements BaseDAO<ConfigZona> {

    @Override
    public void create(Connection conn, ConfigZona e) throws Exception {
        throw new UnsupportedOperationException("Not supported");
    }

    @Override
    public ConfigZona readById(Connection conn, Long id) throws Exception {
        ConfigZona config = null;
        String sql = "select * from zona_config where cliente_fk=?";
        PreparedStatement ps = conn.prepareStatement(sql);
        // rs starts as null so the finally block can tell whether executeQuery produced a result
        // set. If setLong or executeQuery throws, there is nothing to close besides ps.
        ResultSet rs = null;
        try {
        ps.setLong(1, id);
        rs = ps.executeQuery();
        // When the client has no row, config stays null and null is returned.
        if (rs.next()) {
            config = new ConfigZona();
            // The id is taken from the argument, so it matches the cliente_fk that was looked up.
            config.setId(id);
            config.setNumeroDisparosCancelarZona(rs.getInt("numero_disparos_cancelar_zona"));
            config.setCancelamentoAutomaticoAberturaZona(rs.getBoolean("cancelamento_automatico_abertura_zona"));
            config.setTempoZonaInteligente(rs.getInt("tempo_zona_inteligente"));
            config.setZonaEntradaLiga(rs.getInt("zona_entrada_liga"));

            // There are sixteen entrada_liga_particao flags, one column per letter from a to p.
            // Each is read with getBoolean, so a SQL NULL becomes false.
            config.setEntradaLigaPartA(rs.getBoolean("entrada_liga_particao_a"));
            config.setEntradaLigaPartB(rs.getBoolean("entrada_liga_particao_b"));
            config.setEntradaLigaPartC(rs.getBoolean("entrada_liga_particao_c"));
            config.setEntradaLigaPartD(rs.getBoolean("entrada_liga_particao_d"));
            config.setEntradaLigaPartE(rs.getBoolean("entrada_liga_particao_e"));
            config.setEntradaLigaPartF(rs.getBoolean("entrada_liga_particao_f"));
            config.setEntradaLigaPartG(rs.getBoolean("entrada_liga_particao_g"));
            config.setEntradaLigaPartH(rs.getBoolean("entrada_liga_particao_h"));
            config.setEntradaLigaPartI(rs.getBoolean("entrada_liga_particao_i"));
            config.setEntradaLigaPartJ(rs.getBoolean("entrada_liga_particao_j"));
            config.setEntradaLigaPartK(rs.getBoolean("entrada_liga_particao_k"));
            config.setEntradaLigaPartL(rs.getBoolean("entrada_liga_particao_l"));

            config.setEntradaLigaPartM(rs.getBoolean("entrada_liga_particao_m"));
            config.setEntradaLigaPartN(rs.getBoolean("entrada_liga_particao_n"));
            config.setEntradaLigaPartO(rs.getBoolean("entrada_liga_particao_o"));
            config.setEntradaLigaPartP(rs.getBoolean("entrada_liga_particao_p"));

            config.setEntradaLigaPermiteAtv(rs.getBoolean("entrada_liga_permite_atv"));
            config.setEntradaLigaPermiteDtv(rs.getBoolean("entrada_liga_permite_dtv"));

            config.setAtvPortasAbertas(rs.getBoolean("atv_zone_timed_open"));
            config.setTempoPortaAberta(rs.getInt("time_door_open"));
        }
        } finally {
            // The nested try/finally means ps.close still runs when rs.close throws.
            try {
                if (rs != null) {
                    rs.close();
                }
            } finally {
                ps.close();
            }
        }

        return config;
    }

    @Override
    public List<ConfigZona> readByCriteria(Connection conn, Map<String, Object> criteria) throws Exception {
        throw new UnsupportedOperationException("Not supported");
    }

    @Override
    public void update(Connection conn, ConfigZona e) throws Exception {

        String sql = "UPDATE zona_config SET "
                + "numero_disparos_cancelar_zona=?, cancelamento_automatico_abertura_zona=?, tempo_zona_inteligente=?, zona_entrada_liga=?, "
                + " entrada_liga_particao_a=?, entrada_liga_particao_b=?, entrada_liga_particao_c=?, entrada_liga_particao_d=?, "
                + " entrada_liga_particao_e=?, entrada_liga_particao_f=?, entrada_liga_particao_g=?, entrada_liga_particao_h=?, "
                + " entrada_liga_particao_i=?, entrada_liga_particao_j=?, entrada_liga_particao_k=?, entrada_liga_particao_l=?, "
                + " entrada_liga_particao_m=?, entrada_liga_particao_n=?, entrada_liga_particao_o=?, entrada_liga_particao_p=?, "
                + "entrada_liga_permite_atv=?, entrada_liga_permite_dtv=?, atv_zone_timed_open=?, time_door_open=? "
                + " WHERE cliente_fk=?;";

        PreparedStatement ps = conn.prepareStatement(sql);
        try {

        // The positions run as follows: 1 to 4 are the scalar zone settings, 5 to 20 are the
        // letters a to p, 21 and 22 are the permite flags, 23 and 24 are the door settings, and 25
        // is cliente_fk. Reordering either the set calls or the SQL shifts every later value into
        // the wrong column.
        int i = 0;
        ps.setInt(++i, e.getNumeroDisparosCancelarZona());
        ps.setBoolean(++i, e.isCancelamentoAutomaticoAberturaZona());
        ps.setInt(++i, e.getTempoZonaInteligente());
        ps.setInt(++i, e.getZonaEntradaLiga());

        ps.setBoolean(++i, e.isEntradaLigaPartA());
        ps.setBoolean(++i, e.isEntradaLigaPartB());
        ps.setBoolean(++i, e.isEntradaLigaPartC());
        ps.setBoolean(++i, e.isEntradaLigaPartD());
        ps.setBoolean(++i, e.isEntradaLigaPartE());
        ps.setBoolean(++i, e.isEntradaLigaPartF());
        ps.setBoolean(++i, e.isEntradaLigaPartG());
        ps.setBoolean(++i, e.isEntradaLigaPartH());
        ps.setBoolean(++i, e.isEntradaLigaPartI());
        ps.setBoolean(++i, e.isEntradaLigaPartJ());
        ps.setBoolean(++i, e.isEntradaLigaPartK());
        ps.setBoolean(++i, e.isEntradaLigaPartL());

        ps.setBoolean(++i, e.isEntradaLigaPartM());
        ps.setBoolean(++i, e.isEntradaLigaPartN());
        ps.setBoolean(++i, e.isEntradaLigaPartO());
        ps.setBoolean(++i, e.isEntradaLigaPartP());

        ps.setBoolean(++i, e.isEntradaLigaPermiteAtv());
        ps.setBoolean(++i, e.isEntradaLigaPermiteDtv());

        ps.setBoolean(++i, e.isAtvPortasAbertas());
        ps.setInt(++i, e.getTempoPortaAberta());

        // cliente_fk is bound last, at index 25. This is a plain UPDATE with no insert, so a
        // client with no zona_config row is left unchanged.
        ps.setLong(++i, e.getId());

        ps.execute();

        } finally {
            // Runs even when a setter or execute throws, so the statement is never left open by
            // this method.
            ps.close();
        }
    }

    @Override
    public void delete(Connection conn, Long id) throws Exception {
        throw new UnsupportedOperationException("Not supported");
    }

}
