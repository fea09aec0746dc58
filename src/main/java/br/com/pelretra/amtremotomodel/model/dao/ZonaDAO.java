/*
 * Reads and writes rows of the zona table through JDBC, where each row is addressed by a client
 * key (cliente_fk) and a zone number (id_zona). readByCriteria builds a SELECT from whichever
 * criteria map entries are set, keyed by the CRITERION_* constants. It maps every column onto a
 * Zona and turns the stored "x.y.z" sensor version into three ints through
 * getSensorFirmwareVersion. update writes the same fields back, rebuilding that string, and finds
 * the row by the Zona's id (the client key) plus its zone number. create, readById and delete
 * throw UnsupportedOperationException, and two narrower queries return one zone name or all names
 * of a client.
 */
package br.com.pelretra.amtremotomodel.model.dao;

import br.com.pelretra.amtremotomodel.helpers.StringHelper;
import br.com.pelretra.amtremotomodel.model.base.BaseDAO;
import br.com.pelretra.amtremotomodel.model.entity.Zona;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ZonaDAO implements BaseDAO<Zona> {

    /**
     * Keys for the criteria map given to readByCriteria; each value must have the type that method
     * casts it to: Long for the client, Integer for zone id, partition and type, Boolean for
     * active, and String for the name pattern.
     */
    public static final String CRITERION_CLIENTE_EQ = "1";
    public static final String CRITERION_ID_ZONA_EQ = "2";
    public static final String CRITERION_PARTICAO_EQ = "3";
    public static final String CRITERION_ATIVA_EQ = "4";
    public static final String CRITERION_TIPO_EQ = "5";
    public static final String CRITERION_NOME_ILIKE = "6";

    @Override
    public void create(Connection conn, Zona t) throws Exception {
        throw new UnsupportedOperationException("Not supported");
    }

    @Override
    public Zona readById(Connection conn, Long id) throws Exception {
        throw new UnsupportedOperationException("Not supported");
    }

    /**
     * Returns the matching zones ordered by id_zona, or an empty list when none match. An absent
     * criterion adds no filter; client and zone id also ignore zero or negative values, while
     * partition and type accept zero, so partition 0 is a real filter. Example: {"1": 7L, "3": 0}
     * yields "SELECT * FROM zona WHERE 1=1 AND cliente_fk = 7 AND particao = 0  ORDER BY id_zona".
     */
    @Override
    public List<Zona> readByCriteria(Connection conn, Map<String, Object> criteria) throws Exception {
        List<Zona> zonaList = new ArrayList<>();
        // The constant 1=1 lets every later filter be appended the same way, with a leading AND.
        String sql = "SELECT * FROM zona WHERE 1=1";

        // Set criteria
        
        Long criterionCentralEq = (Long) criteria.get(CRITERION_CLIENTE_EQ);
        if (criterionCentralEq != null && criterionCentralEq > 0) {
            sql += " AND cliente_fk = " + criterionCentralEq;
        }
        
        Integer criterionIdZonaEq = (Integer) criteria.get(CRITERION_ID_ZONA_EQ);
        if (criterionIdZonaEq != null && criterionIdZonaEq > 0) {
            sql += " AND id_zona = " + criterionIdZonaEq;
        }
        
        Integer criterionParticaoEq = (Integer) criteria.get(CRITERION_PARTICAO_EQ);
        if (criterionParticaoEq != null && criterionParticaoEq >= 0) {
            sql += " AND particao = " + criterionParticaoEq;
        }
        
        Integer criterionTipoEq = (Integer) criteria.get(CRITERION_TIPO_EQ);
        if (criterionTipoEq != null && criterionTipoEq >= 0) {
            sql += " AND tipo = " + criterionTipoEq;
        }
        
        Boolean criterionAtivaEq = (Boolean) criteria.get(CRITERION_ATIVA_EQ);
        if (criterionAtivaEq != null) {
            sql += " AND ativa = " + criterionAtivaEq;
        }
        
        String criterionNomeIlike = (String) criteria.get(CRITERION_NOME_ILIKE);
        // Only the name filter is a bound parameter, so this flag is kept to set parameter 1 after
        // prepareStatement; an empty string counts as no filter.
        boolean filterByNome = criterionNomeIlike != null && !criterionNomeIlike.isEmpty();
        if (filterByNome) {
            sql += " AND nome ILIKE ?";
        }
        
        sql += "  ORDER BY id_zona";

        PreparedStatement statement = conn.prepareStatement(sql);
        if (filterByNome) {
            // Wrapping the text in % makes ILIKE a case-insensitive substring match, so "sala"
            // matches "Sala 2".
            statement.setString(1, "%" + criterionNomeIlike + "%");
        }
        
        ResultSet rs = statement.executeQuery();

        while (rs.next()) {
            Zona zona = new Zona();
            // The entity's id holds the client key, not a zone key; update relies on this when it
            // binds getId to cliente_fk.
            zona.setId(rs.getLong("cliente_fk"));
            zona.setIdZona(rs.getInt("id_zona"));
            zona.setNome(rs.getString("nome"));
            zona.setParticao(rs.getInt("particao"));
            zona.setAtiva(rs.getBoolean("ativa"));
            zona.setTipo(rs.getInt("tipo"));
            zona.setRapida(rs.getBoolean("rapida"));
            zona.setInteligente(rs.getBoolean("inteligente"));
            zona.setSilenciosa(rs.getBoolean("silenciosa"));
            zona.setNa(rs.getBoolean("normalmente_aberta"));
            zona.setChime(rs.getBoolean("chime"));
            zona.setStay(rs.getBoolean("stay"));
            zona.setTamperSf(rs.getBoolean("tamper_sf"));
            zona.setDesabilitarTamper(rs.getBoolean("desabilitar_tamper"));
            zona.setDesabilitarTamperDigital(rs.getBoolean("desabilitar_tamper_digital"));
            zona.setBlocoPgm1(rs.getBoolean("bloco_pgm1"));
            zona.setBlocoPgm2(rs.getBoolean("bloco_pgm2"));
            zona.setBlocoPgm3(rs.getBoolean("bloco_pgm3"));
            zona.setBlocoPgm4(rs.getBoolean("bloco_pgm4"));
            zona.setBlocoPgm5(rs.getBoolean("bloco_pgm5"));
            zona.setBlocoPgm6(rs.getBoolean("bloco_pgm6"));
            zona.setBlocoPgm7(rs.getBoolean("bloco_pgm7"));
            zona.setBlocoPgm8(rs.getBoolean("bloco_pgm8"));
            zona.setSensibilidade(rs.getInt("sensibilidade"));
            zona.setLed(rs.getInt("led"));
            zona.setModoOperacao(rs.getInt("modo_operacao"));
            zona.setPortaAberta(rs.getBoolean("door_open"));
            // sensor_type is stored as a numeric id and mapped back through getSensorModelById,
            // the reverse of update's getId call.
            zona.setSensorType(Zona.SensorModel.getSensorModelById(rs.getInt("sensor_type")));
            // A null or malformed sensor_version makes getSensorFirmwareVersion throw, which ends
            // the whole read with that exception.
            zona.setSensorFirmwareVersion(getSensorFirmwareVersion(rs.getString("sensor_version")));
            zona.setTimed(rs.getBoolean("timed"));
            zona.setPanic(rs.getBoolean("panic"));

            zonaList.add(zona);
        }
        rs.close();
        statement.close();

        return zonaList;
    }

    /**
     * Take string version in format "x.y.z" and parse to integers array
     *
     * @param sensorVersion version in format "x.y.z"
     * @return array with the three version numbers
     */
    private int[] getSensorFirmwareVersion(String sensorVersion) {
        // split takes a regex, so the dot is escaped; "1.4.12" gives {1, 4, 12}, parts past the
        // third are ignored, and fewer than three parts throw ArrayIndexOutOfBoundsException.
        String[] sensorVersions = sensorVersion.split("\\.");
        return new int[]{Integer.parseInt(sensorVersions[0], 10),
            Integer.parseInt(sensorVersions[1], 10),
            Integer.parseInt(sensorVersions[2], 10)};
    }

    /**
     * Overwrites every editable column of the row matching the zone's client key (getId) and zone
     * number (getIdZona); when no row matches, nothing changes and no error is raised, as the
     * update count is not read. A missing sensor type is written as 0 and a missing firmware
     * version as "0.0.0".
     */
    @Override
    public void update(Connection conn, Zona zona) throws Exception {

        String sql = "UPDATE zona SET nome=?, particao=?, ativa=?, tipo=?, rapida=?, inteligente=?,"
                + " silenciosa=?, normalmente_aberta=?, chime=?, stay=?, tamper_sf=?, desabilitar_tamper=?,"
                + " desabilitar_tamper_digital=?, bloco_pgm1=?, bloco_pgm2=?, bloco_pgm3=?, bloco_pgm4=?, bloco_pgm5=?,"
                + " bloco_pgm6=?, bloco_pgm7=?, bloco_pgm8=?, sensibilidade=?, led=?, modo_operacao=?, door_open=?,"
                + " sensor_type=?, sensor_version=?, timed=?, panic=? WHERE cliente_fk=? AND id_zona=?;";

        PreparedStatement ps = conn.prepareStatement(sql);
        // i is raised before each set call, so the binding order must follow the column order in
        // the SQL: 29 SET columns, then cliente_fk at 30 and id_zona at 31.
        int i = 0;

        i++;
        ps.setString(i, StringHelper.getValueOrEmptyIfNull(zona.getNome()));
        i++;
        ps.setInt(i, zona.getParticao());
        i++;
        ps.setBoolean(i, zona.isAtiva());
        i++;
        ps.setInt(i, zona.getTipo());
        i++;
        ps.setBoolean(i, zona.isRapida());
        i++;
        ps.setBoolean(i, zona.isInteligente());
        i++;
        ps.setBoolean(i, zona.isSilenciosa());
        i++;
        ps.setBoolean(i, zona.isNa());
        i++;
        ps.setBoolean(i, zona.isChime());
        i++;
        ps.setBoolean(i, zona.isStay());
        i++;
        ps.setBoolean(i, zona.isTamperSf());
        i++;
        ps.setBoolean(i, zona.isDesabilitarTamper());
        i++;
        ps.setBoolean(i, zona.isDesabilitarTamperDigital());
        i++;
        ps.setBoolean(i, zona.isBlocoPgm1());
        i++;
        ps.setBoolean(i, zona.isBlocoPgm2());
        i++;
        ps.setBoolean(i, zona.isBlocoPgm3());
        i++;
        ps.setBoolean(i, zona.isBlocoPgm4());
        i++;
        ps.setBoolean(i, zona.isBlocoPgm5());
        i++;
        ps.setBoolean(i, zona.isBlocoPgm6());
        i++;
        ps.setBoolean(i, zona.isBlocoPgm7());
        i++;
        ps.setBoolean(i, zona.isBlocoPgm8());
        i++;
        ps.setInt(i, zona.getSensibilidade());
        i++;
        ps.setInt(i, zona.getLed());
        i++;
        ps.setInt(i, zona.getModoOperacao());
        i++;
        ps.setBoolean(i, zona.isPortaAberta());
        i++;
        ps.setInt(i, zona.getSensorType() != null ? zona.getSensorType().getId() : 0);
        i++;
        // Rebuilds the "x.y.z" text that getSensorFirmwareVersion parses, so {2, 0, 5} is stored
        // as "2.0.5".
        ps.setString(i, zona.getSensorFirmwareVersion() == null ? "0.0.0" : zona.getSensorFirmwareVersion()[0] + "."
                + zona.getSensorFirmwareVersion()[1] + "." + zona.getSensorFirmwareVersion()[2]);
        i++;
        ps.setBoolean(i, zona.isTimed());
        i++;
        ps.setBoolean(i, zona.isPanic());
        i++;
        ps.setLong(i, zona.getId());
        i++;
        ps.setInt(i, zona.getIdZona());

        ps.execute();
        ps.close();
    }

    @Override
    public void delete(Connection conn, Long id) throws Exception {
        throw new UnsupportedOperationException("Not supported");
    }

    /**
     * Retorna o nome da Zona a partir do seu identificador
     *
     * @param conn Conexão com o SGBD
     * @param zoneId Identificador da Zona
     * @param clientId ID do Cliente a que a Zona pertence
     * @return String com o Nome da Zona
     * @throws Exception Exception
     */
    public String getZoneName(Connection conn, int zoneId, Long clientId) throws Exception {

        String sql = "SELECT nome FROM zona WHERE id_zona=? AND cliente_fk=?;";

        // Try-with-resources closes the statement and result set even when the query throws.
        try (PreparedStatement ps = conn.prepareStatement(sql)) {

            ps.setInt(1, zoneId);
            ps.setLong(2, clientId);

            try (ResultSet rs = ps.executeQuery()) {
                if (rs.next()) {
                    return rs.getString("nome");
                }
            }
        }

        // With no matching row an empty string is returned instead of null; a matching row whose
        // name is NULL still returns null from getString.
        return "";
    }
    
    /**
     * Reads all zones names from a client from SQL database
     *
     * @param conn Connection object that represents a connection with database
     * @param clientId Client identifier
     * @return Map containing the zone identifier and its name
     * @throws SQLException SQL error
     */
    public Map<Integer, String> readSectorsNamesByClient(Connection conn, Long clientId) throws SQLException {

        // LinkedHashMap keeps the ORDER BY order, so iteration runs from lowest to highest zone
        // number; a repeated zone id would keep the name of its last row.
        Map<Integer, String> sectorsNamesMap = new LinkedHashMap<>();

        String sql = "SELECT id_zona, nome FROM zona WHERE cliente_fk = ? ORDER BY id_zona";
        
        try (PreparedStatement ps = conn.prepareStatement(sql)) {
            ps.setLong(1, clientId);

            try (ResultSet rs = ps.executeQuery()) {
                while (rs.next()) {
                    int idSector = rs.getInt("id_zona");
                    String name = rs.getString("nome");

                    sectorsNamesMap.put(idSector, name);
                }
            }
        }

        return sectorsNamesMap;
    }

}
