/*
 * Reads and writes rows of the pgm table for a PGM entity through JDBC, overriding create,
 * readByCriteria and update of PGMDAO. create and update bind every column from the entity by
 * position, while readByCriteria builds a plain SQL string from up to four optional filters and
 * maps each row back to a new PGM. In all three methods the entity's id value is the cliente_fk
 * column, and cliente_fk with id_pgm identify the row that update changes. Each method uses the
 * connection it is given and closes only the statement it opens.
 */
package br.com.pelretra.amtremotomodel.model.dao;

import br.com.pelretra.amtremotomodel.helpers.StringHelper;
import br.com.pelretra.amtremotomodel.model.entity.PGM;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Only create, readByCriteria and update are overridden here; any other operation comes from
 * PGMDAO.
 */
public class Pgm9000Dao extends PGMDAO
{
	// ---------------------------------------------------------------------------------------------------------------------------------------------

	// METODO:	Cria uma nova PGM-8/9000 no banco.
    // ---------------------------------------------------------------------------------------------------------------------------------------------
    @Override
    public void create(final Connection conn, final PGM pgm) throws Exception
	{
        // define o SQL
        String sql = "INSERT INTO pgm(\n" +
					"            cliente_fk, id_pgm, evento, modo_operacao, particao_1, particao_2, \n" +
					"            particao_3, particao_4, senha, particoes, tempo_ligada, nome, \n" +
					"            particao_5, particao_6, particao_7, particao_8)" +
					"    VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?);";

 		// cria um PreparedStatement
 		PreparedStatement ps = conn.prepareStatement( sql );
 		// The try/finally closes the statement even when a getter, a bind or the insert throws.
 		try
 		{

 		// ordem dos parametros
 		int index = 0;

 		// preenche o PreparedStatement (na ordem das colunas do SQL)
 		ps.setLong( ++index, pgm.getId() );
 		// index starts at 0 and is pre-incremented, so getId() took parameter 1 (cliente_fk) and
 		// id_pgm takes 2; each later bind must stay in the same order as the column list.
 		ps.setInt( ++index, pgm.getIdPGM() );
        ps.setInt( ++index, pgm.getEvento() );
        ps.setInt( ++index, pgm.getModoOperacao() );
        // Partitions 1 to 4 fill parameters 5 to 8.
        ps.setBoolean( ++index, pgm.isParticao1() );
        ps.setBoolean( ++index, pgm.isParticao2() );
        ps.setBoolean( ++index, pgm.isParticao3() );
        ps.setBoolean( ++index, pgm.isParticao4() );
        // senha is parameter 9 and goes through StringHelper.getValueOrEmptyIfNull before it is
        // bound.
        ps.setString( ++index, StringHelper.getValueOrEmptyIfNull( pgm.getSenha() ) );
        ps.setInt( ++index, pgm.getParticoes() );
        ps.setInt( ++index, pgm.getTempoProgramado() );
        ps.setString( ++index, StringHelper.getValueOrEmptyIfNull( pgm.getNomePgm() ) );
        // Partitions 5 to 8 sit at the end of the column list, parameters 13 to 16, so moving
        // these binds means reordering the SQL columns too.
        ps.setBoolean( ++index, pgm.isParticao5() );
        ps.setBoolean( ++index, pgm.isParticao6() );
        ps.setBoolean( ++index, pgm.isParticao7() );
        ps.setBoolean( ++index, pgm.isParticao8() );

       	// executa a inst
 		ps.execute();
 		}
 		finally
 		{
 		ps.close();
 		}
    }

	// ---------------------------------------------------------------------------------------------------------------------------------------------

	// METODO:	Le vários PGMS a partir do critérios informados.
	// ---------------------------------------------------------------------------------------------------------------------------------------------
	@Override
	public List<PGM> readByCriteria(final Connection conn, final Map<String, Object> criteria) throws Exception
	{
		// cria o retorno
        List<PGM> pgmList = new ArrayList<>();

        // início do SQL
        String sql = "SELECT * FROM pgm WHERE 1=1";

        // prepara a inst
        Statement statement = conn.createStatement();
        // The finally block closes the statement even if a cast below or the query throws.
        try
        {

        // --------------------------------------------------------------------------------
		// PARAMETROS
        // --------------------------------------------------------------------------------
        Long criterionCentralEq = (Long) criteria.get("1");
        // The key "1" must hold a Long, or the cast throws ClassCastException; null, zero or
        // negative adds no filter, and the leading WHERE 1=1 lets each filter start with AND.
        if (criterionCentralEq != null && criterionCentralEq > 0)
        {
            // Example: {"1": 5L, "3": 2} gives "SELECT * FROM pgm WHERE 1=1 AND cliente_fk = 5 AND
            // evento = 2  ORDER BY cliente_fk, id_pgm".
            sql += " AND cliente_fk = " + criterionCentralEq;
        }

        // --------------------------------------------------------------------------------
		// PARAMETROS
        // --------------------------------------------------------------------------------
        Integer criterionIdPgmEq = (Integer) criteria.get("2");
        // The keys "2", "3" and "4" must hold Integer values, not Long, for their casts to
        // succeed.
        if (criterionIdPgmEq != null && criterionIdPgmEq > 0)
        {
            sql += " AND id_pgm = " + criterionIdPgmEq;
        }

        // --------------------------------------------------------------------------------
		// PARAMETROS
        // --------------------------------------------------------------------------------
        Integer criterionEventoEq = (Integer) criteria.get("3");
        if (criterionEventoEq != null && criterionEventoEq > 0)
        {
            sql += " AND evento = " + criterionEventoEq;
        }

        // --------------------------------------------------------------------------------
		// PARAMETROS
        // --------------------------------------------------------------------------------
        Integer criterionModoOperacaoEq = (Integer) criteria.get("4");
        if (criterionModoOperacaoEq != null && criterionModoOperacaoEq > 0)
        {
            sql += " AND modo_operacao = " + criterionModoOperacaoEq;
        }

        // --------------------------------------------------------------------------------
        sql += "  ORDER BY cliente_fk, id_pgm";

       	// executa a inst
		ResultSet rs = statement.executeQuery(sql);
		// Each row becomes a new PGM, in cliente_fk then id_pgm order; with no matching rows the
		// list comes back empty, never null.
		while (rs.next())
		{
            // cria a PGM
            PGM pgm = new PGM();

            // cliente_fk is read back into id, matching create and update, which bind getId() to
            // cliente_fk.
            pgm.setId( rs.getLong( "cliente_fk" ) );
            pgm.setIdPGM( rs.getInt( "id_pgm" ) );
            pgm.setEvento( rs.getInt( "evento" ) );
            pgm.setModoOperacao( rs.getInt( "modo_operacao" ) );
            pgm.setParticao1( rs.getBoolean( "particao_1" ) );
            pgm.setParticao2( rs.getBoolean( "particao_2" ) );
            pgm.setParticao3( rs.getBoolean( "particao_3" ) );
            pgm.setParticao4( rs.getBoolean( "particao_4" ) );
            pgm.setParticao5( rs.getBoolean( "particao_5" ) );
            pgm.setParticao6( rs.getBoolean( "particao_6" ) );
            pgm.setParticao7( rs.getBoolean( "particao_7" ) );
            pgm.setParticao8( rs.getBoolean( "particao_8" ) );
            // getString gives null for an SQL NULL senha or nome.
            pgm.setSenha( rs.getString( "senha" ) );
            pgm.setParticoes( rs.getInt( "particoes" ) );
            // The tempo_ligada column maps to tempoProgramado.
            pgm.setTempoProgramado( rs.getInt( "tempo_ligada" ) );
            pgm.setNomePgm( rs.getString( "nome" ) );
            pgmList.add(pgm);
        }

        // fecha e libera memória
        rs.close();
        }
        finally
        {
            // Closing the statement also closes its ResultSet under JDBC, which covers the case
            // where iteration throws before rs.close().
            statement.close();
        }

        // retorna
        return pgmList;
	}

	// ---------------------------------------------------------------------------------------------------------------------------------------------

	// METODO:	Atualiza uma PGM-8/9000.
	// ---------------------------------------------------------------------------------------------------------------------------------------------
    @Override
    public void update(final Connection conn, final PGM pgm) throws Exception
	{
        // define o SQL
        String sql =	"UPDATE pgm SET " +
						"   evento=?, modo_operacao=?, particao_1=?, particao_2=?, particao_3=?, " +
						"   particao_4=?, senha=?, particoes=?, tempo_ligada=?, nome=?, " +
						"   particao_5=?, particao_6=?, particao_7=?, particao_8=? " +
						" WHERE cliente_fk=? AND id_pgm=?;";

        // cria um PreparedStatement
        try (PreparedStatement ps = conn.prepareStatement( sql ))
		{
            // ordem dos parametros
            int index = 1;

            // preenche o PreparedStatement
            ps.setInt( index++, pgm.getEvento() );
            // Binds follow the SET clause from parameter 1, so modo_operacao is 2 and partitions 1
            // to 4 are 3 to 6.
            ps.setInt( index++, pgm.getModoOperacao() );
            ps.setBoolean( index++, pgm.isParticao1() );
            ps.setBoolean( index++, pgm.isParticao2() );
            ps.setBoolean( index++, pgm.isParticao3() );
            ps.setBoolean( index++, pgm.isParticao4() );
            // senha (7) and nome (10) go through the same helper as in create.
            ps.setString( index++, StringHelper.getValueOrEmptyIfNull( pgm.getSenha() ) );
            ps.setInt( index++, pgm.getParticoes() );
            ps.setInt( index++, pgm.getTempoProgramado() );
            ps.setString( index++, StringHelper.getValueOrEmptyIfNull( pgm.getNomePgm() ) );
            // Partitions 5 to 8 are parameters 11 to 14.
            ps.setBoolean( index++, pgm.isParticao5() );
            ps.setBoolean( index++, pgm.isParticao6() );
            ps.setBoolean( index++, pgm.isParticao7() );
            ps.setBoolean( index++, pgm.isParticao8() );
            // Parameters 15 and 16 fill the WHERE clause, so cliente_fk and id_pgm pick the row
            // and are never changed; when no row matches, executeUpdate changes nothing and its
            // count is ignored, so no error is raised.
            ps.setLong( index++, pgm.getId() );
            ps.setInt( index++, pgm.getIdPGM() );

            // executa a inst
		 	ps.executeUpdate();
		}
    }
}
