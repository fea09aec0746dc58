package br.com.pelretra.amtremotomodel.model.dao;

import br.com.pelretra.amtremotomodel.model.base.BaseDAO;
import br.com.pelretra.amtremotomodel.model.entity.Partition;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PartitionDao implements BaseDAO<Partition>
{
	/**
	 * Criteria-map key for the client filter. Its value must be a Long, or the cast in
	 * readByCriteria throws ClassCastException.
	 */
	public static final String CRITERION_CLIENTE_EQ = "1";

	// ---------------------------------------------------------------------------------------------------------------------------------------------

	// METODO:	Cria uma nova partição no banco de dados.
	// OBSERVAÇÃO: incluir o id da partição
	// ---------------------------------------------------------------------------------------------------------------------------------------------
    @Override
    public void create(final Connection conn, final Partition partition) throws Exception
	{
        // define o SQL
 		String sql = "INSERT INTO partition" +
					"(cliente_fk," +
					"partition_id, description) " +
					"VALUES (?,?, ?);";

 		// cria um PreparedStatement
 		PreparedStatement ps = conn.prepareStatement( sql );

 		// ordem dos parametros
 		int index = 0;

 		// preenche o PreparedStatement
 		ps.setLong( ++index, partition.getClientId() );
 		// Bindings follow the column list: client key, partition number, description. The row id
 		// is never bound here.
 		ps.setInt( ++index, partition.getPartitionId() );
 		ps.setString( ++index, partition.getDescription() );

       	// executa a inst
 		ps.execute();
 		ps.close();
    }

	// ---------------------------------------------------------------------------------------------------------------------------------------------

	// METODO:	Lê uma partição a partir do seu ID.
	// ---------------------------------------------------------------------------------------------------------------------------------------------
    @Override
    public Partition readById(final Connection conn, final Long id) throws Exception
	{
        // inicializa o retorno
        Partition partition = null;

        // define o instrução SQL
        String sql = "SELECT * from partition WHERE id=?; ";

        // cria o PreparedStatement
        PreparedStatement ps = conn.prepareStatement( sql );
		// The id is unboxed, so a null id throws NullPointerException before the query runs.
		ps.setLong( 1, id );

		// executa a inst
		ResultSet rs = ps.executeQuery();

		// se encontrou a partição
		if ( rs.next() )
		{
            // Only the first matching row is used. With no match the method returns null.
            partition = new Partition();

            // This column-to-field mapping is repeated in readByCriteria, so a column change must
            // be made in both places.
            partition.setId( rs.getLong( "id" ) );
            partition.setClientId( rs.getLong( "cliente_fk" ) );
            partition.setPartitionId( rs.getInt( "partition_id" ) );
            partition.setDescription( rs.getString( "description" ));
        }

        // fecha e libera memória
        rs.close();
        ps.close();

        // retorna
        return partition;
    }

	// ---------------------------------------------------------------------------------------------------------------------------------------------

	// METODO:	Le várias partições a partir do critérios informados.
	// ---------------------------------------------------------------------------------------------------------------------------------------------
    @Override
    public List<Partition> readByCriteria(final Connection conn, final Map<String, Object> criteria) throws Exception
	{
        // cria o retorno
        List<Partition> partitionsList = new ArrayList<>();

        // início do SQL
        String sql = "SELECT * from partition WHERE 1=1";

        // prepara a inst
        conn.createStatement().close();

        // --------------------------------------------------------------------------------
		// PARAMETROS
        // --------------------------------------------------------------------------------
        Long criterionCentralEq = (Long) criteria.get(CRITERION_CLIENTE_EQ);
        // A null, zero or negative client key adds no filter, so partitions of every client are
        // returned. Only a positive Long is appended, so the added SQL text is always plain
        // digits.
        if (criterionCentralEq != null && criterionCentralEq > 0)
        {
            sql += " AND cliente_fk = " + criterionCentralEq;
        }

        // --------------------------------------------------------------------------------
        sql += "  ORDER BY partition_id";

       	// executa a inst
 		try ( PreparedStatement ps = conn.prepareStatement( sql );
		      ResultSet rs = ps.executeQuery() )
		{
		// Rows come sorted by partition_id. With no rows the result is an empty list, never null.
		while ( rs.next() )
		{
            // cria a partição
            Partition partition = new Partition();

            partition.setId( rs.getLong( "id" ) );
            partition.setClientId( rs.getLong( "cliente_fk" ) );
            partition.setPartitionId( rs.getInt( "partition_id" ) );
            partition.setDescription( rs.getString( "description" ));
            partitionsList.add(partition);
        }

        // fecha e libera memória
        rs.close();
        ps.close();
		}

        // retorna
        return partitionsList;
 	}

	// ---------------------------------------------------------------------------------------------------------------------------------------------

	// METODO:	Atualiza a descrição de uma partição.
	// ---------------------------------------------------------------------------------------------------------------------------------------------
    @Override
    public void update(final Connection conn, final Partition partition) throws Exception
	{
        // define o SQL
 		String sql = "UPDATE partition SET description=? WHERE cliente_fk=? AND partition_id=?;";

        // cria um PreparedStatement
        PreparedStatement ps = conn.prepareStatement( sql );

		// ordem dos parametros
		int index = 1;

		// preenche o PreparedStatement
 		ps.setString( index++, partition.getDescription() );
 		// Rows are matched by client and partition number, not by the row id. Description is the
 		// only column changed. If no row matches, nothing changes and no error is raised.
 		ps.setLong( index++, partition.getClientId() );
		ps.setLong( index++, partition.getPartitionId() );

		// executa a inst
		ps.execute();
		ps.close();
    }

	// ---------------------------------------------------------------------------------------------------------------------------------------------

	// METODO:	Exclusão de partição não suportada.
	// ---------------------------------------------------------------------------------------------------------------------------------------------
    @Override
    public void delete(final Connection conn, final Long id) throws Exception
	{
		// Deletion always throws, so no caller can remove a partition through this DAO.
		throw new UnsupportedOperationException( "Not supported" );
    }

	// ---------------------------------------------------------------------------------------------------------------------------------------------
}
