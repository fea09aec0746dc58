/*
 * Reads and writes Receptor rows through the SQL strings of PgIpReceiverSql. read works on a
 * connection the caller supplies. The single-entity create and update open their own connection
 * from the manager, run the Connection overload with auto-commit off, and commit. The Connection
 * overloads never commit, which leaves the transaction to the caller.
 */
package br.com.pelretra.db.migration.dao.postgres;

import br.com.pelretra.db.migration.dao.BaseDao;
import br.com.pelretra.db.migration.dao.connection.AbstractConnectionManager;
import br.com.pelretra.db.migration.dao.connection.preparedstatement.PreparedStatementHelper;
import br.com.pelretra.db.migration.dao.postgres.sql.PgIpReceiverSql;
import br.com.pelretra.db.migration.model.Receptor;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;

public class PgIpReceiverDao implements BaseDao<Receptor> {

	/**
	 * Only create(Receptor) and update(Receptor) take connections from this manager; read uses it
	 * just to release its statement and result set.
	 */
	private final AbstractConnectionManager connectionManager = new PostgresConnection();

	/**
	 * Reads on the caller's connection, so rows it has written but not yet committed are included.
	 */
	public List<Receptor> read(Connection connection) {
		List<Receptor> receivers = new ArrayList<>();
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;

		try {
			preparedStatement = connection.prepareStatement(new PgIpReceiverSql().read());

			resultSet = preparedStatement.executeQuery();
			while (resultSet.next()) {
				Receptor entity = new Receptor();

				entity.setId(resultSet.getLong("id"));
				entity.setRipCode(resultSet.getLong("rip_codigo"));
				entity.setReceiverName(resultSet.getString("nome"));
				entity.setReceiverAdress(resultSet.getString("endereco"));
				entity.setDoor(resultSet.getInt("porta"));

				receivers.add(entity);
			}

		} catch (Exception e) {
			// Failures are wrapped in RuntimeException without logging. The caller's connection
			// stays open, because the finally block releases only the statement and result set.
			throw new RuntimeException(e);
		} finally {
			this.connectionManager.close(preparedStatement, resultSet);
		}

		return receivers;
	}

	/**
	 * Returns 0 on success, because the overload always returns 0, and returns -1 after printing
	 * any exception.
	 */
	@Override
	public long create(Receptor entity) {
		try (Connection connection = this.connectionManager.getConnection()) {
			connection.setAutoCommit(false);
			long result = create(connection, entity);
			connection.commit();
			return result;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return -1;
	}

	/**
	 * Binds name, address, door and rip code as parameters 1 to 4, in the order of
	 * PgIpReceiverSql's insert. The result is 0 whenever execute succeeds, not a row count or key.
	 */
	public long create(Connection connection, Receptor entity) throws SQLException {
		try (PreparedStatement preparedStatement = connection
				.prepareStatement(new PgIpReceiverSql().create())) {

			PreparedStatementHelper preparedStatementHelper = new PreparedStatementHelper(preparedStatement);

			preparedStatementHelper.set(1,entity.getReceiverName(), Types.VARCHAR);
			preparedStatementHelper.set(2,entity.getReceiverAdress(), Types.VARCHAR);
			preparedStatementHelper.set(3,entity.getDoor(), Types.INTEGER);
			preparedStatementHelper.set(4,entity.getRipCode(), Types.BIGINT);

			preparedStatement.execute(); 
		}
		return 0;
	}

	/**
	 * Commits on success, and returns false after printing any exception, including a failed
	 * commit.
	 */
	@Override
	public boolean update(Receptor entity) {
		try (Connection connection = this.connectionManager.getConnection()) {
			connection.setAutoCommit(false);
			boolean success = update(connection, entity);
			connection.commit();
			return success;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Binds the same first three fields as the insert, then the id as parameter 4. It returns true
	 * whenever execute does not throw, whatever number of rows changed.
	 */
	public boolean update(Connection connection, Receptor entity) throws SQLException {
		try (PreparedStatement preparedStatement = connection
				.prepareStatement(new PgIpReceiverSql().update())) {
 
			PreparedStatementHelper preparedStatementHelper = new PreparedStatementHelper(preparedStatement);

			preparedStatementHelper.set(1,entity.getReceiverName(), Types.VARCHAR);
			preparedStatementHelper.set(2,entity.getReceiverAdress(), Types.VARCHAR);
			preparedStatementHelper.set(3,entity.getDoor(), Types.INTEGER);
			preparedStatementHelper.set(4,entity.getId(), Types.BIGINT);

			preparedStatement.execute();
		}
		return true;
	}
}
