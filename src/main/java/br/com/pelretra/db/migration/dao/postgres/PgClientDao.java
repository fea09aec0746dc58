/*
 * Moves Cliente rows in and out of the database reached through PostgresConnection, using the SQL
 * strings of PgClientSql. read opens its own connection and maps every row into a Cliente. Each
 * single-entity create and update opens a connection, turns auto-commit off, delegates to the
 * overload that takes a Connection, and commits. The batch methods and those overloads run on the
 * caller's connection and never commit, so the caller owns that transaction. The bind order in
 * every write method must match the placeholder order of PgClientSql's create and update strings.
 */
package br.com.pelretra.db.migration.dao.postgres;

import br.com.pelretra.amtremotomodel.logger.LogRegister;
import br.com.pelretra.db.migration.dao.BaseDao;
import br.com.pelretra.db.migration.dao.connection.AbstractConnectionManager;
import br.com.pelretra.db.migration.dao.connection.preparedstatement.PreparedStatementHelper;
import br.com.pelretra.db.migration.dao.postgres.sql.PgClientSql;
import br.com.pelretra.db.migration.model.Cliente;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;

public class PgClientDao implements BaseDao<Cliente> {

	/**
	 * Each DAO instance builds its own manager. Only the methods without a Connection parameter
	 * take connections from it, and read also uses its close() to release the statement and result
	 * set.
	 */
	private final AbstractConnectionManager connectionManager = new PostgresConnection();

	/**
	 * Returns every row as a new Cliente, in the order the query yields them; an empty table gives
	 * an empty list. Any failure is logged and rethrown as a RuntimeException, so a caller never
	 * receives a partial list.
	 */
	@Override
	public List<Cliente> read() {
		List<Cliente> clients = new ArrayList<>();
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;

		try {
			connection = this.connectionManager.getConnection();
			preparedStatement = connection.prepareStatement(new PgClientSql().read());

			resultSet = preparedStatement.executeQuery();
			while (resultSet.next()) {
				Cliente entity = new Cliente();

				// JDBC getLong, getInt and getBoolean return 0 or false for SQL NULL, so a null
				// id, porta, receptor_ip_fk or central_fk arrives here as 0 rather than null.
				entity.setId(resultSet.getLong("id"));
				entity.setAmtCode(resultSet.getLong("AMT_CODIGO"));
				entity.setName(resultSet.getString("nome"));
				entity.setDescription(resultSet.getString("descricao"));
				entity.setAddress(resultSet.getString("endereco"));
				entity.setNumber(resultSet.getString("numero"));
				entity.setDistrict(resultSet.getString("bairro"));
				entity.setZipCode(resultSet.getString("cep"));
				entity.setCity(resultSet.getString("cidade"));
				entity.setState(resultSet.getString("uf"));
				entity.setContact(resultSet.getString("contato"));
				entity.setEmail(resultSet.getString("email"));
				entity.setIp(resultSet.getString("ip"));
				entity.setDoor(resultSet.getInt("porta"));
				entity.setReceiverIpFk(resultSet.getLong("receptor_ip_fk"));
				entity.setAccount(resultSet.getString("conta"));
				entity.setPassword(resultSet.getString("senha"));
				entity.setMac(resultSet.getString("mac"));
				entity.setPhone1(resultSet.getString("telefone1"));
				entity.setPhone2(resultSet.getString("telefone2"));
				entity.setPhone3(resultSet.getString("telefone3"));
				entity.setMonitoringCodeEnabled(resultSet.getBoolean("codigo_monitoramento_habilitado"));
				entity.setMonitoringCode(resultSet.getString("codigo_monitoramento"));
				entity.setDownloadSchedule(resultSet.getBoolean("baixar_programacao"));
				entity.setCentralFk(resultSet.getLong("central_fk"));
				entity.setPhoneModem(resultSet.getString("telefone_modem"));
				
				clients.add(entity);
			}

		} catch (Exception e) {
			LogRegister log = LogRegister.getInstance();
			log.log(PgClientDao.class.getSimpleName(), "read", e.getMessage(), e);
			throw new RuntimeException(e);
		} finally {
			this.connectionManager.close(preparedStatement, resultSet);
			if (connection != null) {
				try {
					connection.close();
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
		}

		return clients;
	}

	/**
	 * Runs create(Connection, Cliente) in its own transaction and commits it. Any exception,
	 * including a failed commit, is printed and reported as -1 instead of being thrown; on success
	 * the result is the overload's, which is 1.
	 */
	@Override
	public long create(Cliente entity) {
		try (Connection connection = this.connectionManager.getConnection()) {
			connection.setAutoCommit(false);
			long id = create(connection, entity);
			connection.commit();
			return id;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return -1L;
	}

	/**
	 * Binds the 25 parameters of PgClientSql's insert in order: 23 client fields, then the
	 * receiver FK, then the AMT code last. It executes on the caller's connection without
	 * committing. It returns the constant 1 once execute succeeds, no generated key is read, and
	 * SQLException propagates to the caller.
	 */
	public long create(Connection connection, Cliente entity) throws SQLException {

		try (PreparedStatement preparedStatement = connection.prepareStatement(new PgClientSql().create())) {

			// index starts at 1, as JDBC parameters do, and is post-incremented after each
			// binding, so adding or removing a line shifts every later parameter.
			int index = 1;
			PreparedStatementHelper preparedStatementHelper = new PreparedStatementHelper(preparedStatement);
			preparedStatementHelper.set(index++,entity.getName(), Types.VARCHAR);
			preparedStatementHelper.set(index++,entity.getDescription(), Types.VARCHAR);
			preparedStatementHelper.set(index++,entity.getAddress(), Types.VARCHAR);
			preparedStatementHelper.set(index++,entity.getNumber(), Types.VARCHAR);
			preparedStatementHelper.set(index++,entity.getDistrict(), Types.VARCHAR);
			preparedStatementHelper.set(index++,entity.getZipCode(), Types.VARCHAR);
			preparedStatementHelper.set(index++,entity.getCity(), Types.VARCHAR);
			preparedStatementHelper.set(index++,entity.getState(), Types.VARCHAR);
			preparedStatementHelper.set(index++,entity.getContact(), Types.VARCHAR);
			preparedStatementHelper.set(index++,entity.getEmail(), Types.VARCHAR);
			preparedStatementHelper.set(index++,entity.getIp(), Types.VARCHAR);
			preparedStatementHelper.set(index++,entity.getDoor(), Types.INTEGER);
			preparedStatementHelper.set(index++,entity.getAccount(), Types.VARCHAR);
			preparedStatementHelper.set(index++,entity.getPassword(), Types.VARCHAR);
			preparedStatementHelper.set(index++,entity.getMac(), Types.VARCHAR);
			preparedStatementHelper.set(index++,entity.getPhone1(), Types.VARCHAR);
			preparedStatementHelper.set(index++,entity.getPhone2(), Types.VARCHAR);
			preparedStatementHelper.set(index++,entity.getPhone3(), Types.VARCHAR);
			preparedStatementHelper.set(index++,entity.isMonitoringCodeEnabled(), Types.BOOLEAN);
			preparedStatementHelper.set(index++,entity.getMonitoringCode(), Types.VARCHAR);
			preparedStatementHelper.set(index++,entity.isDownloadSchedule(), Types.BOOLEAN);
			preparedStatementHelper.set(index++,entity.getCentralFk(), Types.BIGINT);
			preparedStatementHelper.set(index++,entity.getPhoneModem(), Types.VARCHAR);
			preparedStatementHelper.set(index++,entity.getReceiverIpFk(), Types.BIGINT, true,true);
			// The AMT code is the 25th and final parameter, so it uses index without incrementing
			// it.
			preparedStatementHelper.set(index,entity.getAmtCode(), Types.BIGINT);

			preparedStatement.execute();
			return 1;
		}
	}

	/**
	 * Follows the same pattern as create(Cliente): it commits on success, and any exception is
	 * printed and turned into false.
	 */
	@Override
	public boolean update(Cliente entity) {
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
	 * Binds the same 23 fields as the insert, the receiver FK at 24 and the entity id at 25, all
	 * at fixed positions, then executes on the caller's connection. It reports true whenever
	 * execute does not throw, and does not check how many rows changed, so an id with no matching
	 * row still gives true.
	 */
	public boolean update(Connection connection, Cliente entity) throws SQLException {

		try (PreparedStatement preparedStatement = connection.prepareStatement(new PgClientSql().update())) {

			PreparedStatementHelper preparedStatementHelper = new PreparedStatementHelper(preparedStatement);
			preparedStatementHelper.set(1,entity.getName(), Types.VARCHAR);
			preparedStatementHelper.set(2,entity.getDescription(), Types.VARCHAR);
			preparedStatementHelper.set(3,entity.getAddress(), Types.VARCHAR);
			preparedStatementHelper.set(4,entity.getNumber(), Types.VARCHAR);
			preparedStatementHelper.set(5,entity.getDistrict(), Types.VARCHAR);
			preparedStatementHelper.set(6,entity.getZipCode(), Types.VARCHAR);
			preparedStatementHelper.set(7,entity.getCity(), Types.VARCHAR);
			preparedStatementHelper.set(8,entity.getState(), Types.VARCHAR);
			preparedStatementHelper.set(9,entity.getContact(), Types.VARCHAR);
			preparedStatementHelper.set(10,entity.getEmail(), Types.VARCHAR);
			preparedStatementHelper.set(11,entity.getIp(), Types.VARCHAR);
			preparedStatementHelper.set(12,entity.getDoor(), Types.INTEGER);
			preparedStatementHelper.set(13,entity.getAccount(), Types.VARCHAR);
			preparedStatementHelper.set(14,entity.getPassword(), Types.VARCHAR);
			preparedStatementHelper.set(15,entity.getMac(), Types.VARCHAR);
			preparedStatementHelper.set(16,entity.getPhone1(), Types.VARCHAR);
			preparedStatementHelper.set(17,entity.getPhone2(), Types.VARCHAR);
			preparedStatementHelper.set(18,entity.getPhone3(), Types.VARCHAR);
			preparedStatementHelper.set(19,entity.isMonitoringCodeEnabled(), Types.BOOLEAN);
			preparedStatementHelper.set(20,entity.getMonitoringCode(), Types.VARCHAR);
			preparedStatementHelper.set(21,entity.isDownloadSchedule(), Types.BOOLEAN);
			preparedStatementHelper.set(22,entity.getCentralFk(), Types.BIGINT);
			preparedStatementHelper.set(23,entity.getPhoneModem(), Types.VARCHAR);
			preparedStatementHelper.set(24,entity.getReceiverIpFk(), Types.BIGINT, true,true);
			preparedStatementHelper.set(25,entity.getId(), Types.BIGINT);

			preparedStatement.execute();
			return true;
		}
	}
	
	/**
	 * Inserts every client in the list as one JDBC batch on the caller's connection, reusing a
	 * single prepared statement; nothing is committed here. An empty list returns before any
	 * statement is prepared.
	 */
	public void createBatch(Connection connection, List<Cliente> clientes) throws SQLException {

		if (clientes.isEmpty()) {
			return;
		}
	
		try (PreparedStatement ps = connection.prepareStatement(new PgClientSql().create())) {
			// Each pass overwrites all 25 parameters before addBatch, so no value from the
			// previous client carries over; a new helper wraps the same statement every time.
			for (Cliente entity : clientes) {
				int index = 1;
				PreparedStatementHelper preparedStatementHelper = new PreparedStatementHelper(ps);
				preparedStatementHelper.set(index++, entity.getName(), Types.VARCHAR);
				preparedStatementHelper.set(index++, entity.getDescription(), Types.VARCHAR);
				preparedStatementHelper.set(index++, entity.getAddress(), Types.VARCHAR);
				preparedStatementHelper.set(index++, entity.getNumber(), Types.VARCHAR);
				preparedStatementHelper.set(index++, entity.getDistrict(), Types.VARCHAR);
				preparedStatementHelper.set(index++, entity.getZipCode(), Types.VARCHAR);
				preparedStatementHelper.set(index++, entity.getCity(), Types.VARCHAR);
				preparedStatementHelper.set(index++, entity.getState(), Types.VARCHAR);
				preparedStatementHelper.set(index++, entity.getContact(), Types.VARCHAR);
				preparedStatementHelper.set(index++, entity.getEmail(), Types.VARCHAR);
				preparedStatementHelper.set(index++, entity.getIp(), Types.VARCHAR);
				preparedStatementHelper.set(index++, entity.getDoor(), Types.INTEGER);
				preparedStatementHelper.set(index++, entity.getAccount(), Types.VARCHAR);
				preparedStatementHelper.set(index++, entity.getPassword(), Types.VARCHAR);
				preparedStatementHelper.set(index++, entity.getMac(), Types.VARCHAR);
				preparedStatementHelper.set(index++, entity.getPhone1(), Types.VARCHAR);
				preparedStatementHelper.set(index++, entity.getPhone2(), Types.VARCHAR);
				preparedStatementHelper.set(index++, entity.getPhone3(), Types.VARCHAR);
				preparedStatementHelper.set(index++, entity.isMonitoringCodeEnabled(), Types.BOOLEAN);
				preparedStatementHelper.set(index++, entity.getMonitoringCode(), Types.VARCHAR);
				preparedStatementHelper.set(index++, entity.isDownloadSchedule(), Types.BOOLEAN);
				// A missing or zero central FK falls back to 16
				preparedStatementHelper.set(index++,entity.getCentralFk() != null && entity.getCentralFk() != 0 ? entity.getCentralFk() : 16L, Types.BIGINT);
				preparedStatementHelper.set(index++, entity.getPhoneModem(), Types.VARCHAR);
				preparedStatementHelper.set(index++, entity.getReceiverIpFk(), Types.BIGINT, true, true);
				preparedStatementHelper.set(index, entity.getAmtCode(), Types.BIGINT);
				ps.addBatch();
			} 
			// executeBatch sends all queued inserts together and its per-row counts are not used.
			// A failing row reaches the caller as a SQLException, since BatchUpdateException
			// extends it.
			ps.executeBatch();
		}
	}

	/**
	 * Updates every client in the list as one batch on the caller's connection, with the same bind
	 * order as update(Connection, Cliente) and the id last. An empty list returns at once, and
	 * nothing is committed here.
	 */
	public void updateBatch(Connection connection, List<Cliente> clientes) throws SQLException {

		if (clientes.isEmpty()) {
			return;
		}
	
		try (PreparedStatement ps = connection.prepareStatement(new PgClientSql().update())) {
			for (Cliente entity : clientes) {
				int index = 1;
				PreparedStatementHelper preparedStatementHelper = new PreparedStatementHelper(ps);
				preparedStatementHelper.set(index++, entity.getName(), Types.VARCHAR);
				preparedStatementHelper.set(index++, entity.getDescription(), Types.VARCHAR);
				preparedStatementHelper.set(index++, entity.getAddress(), Types.VARCHAR);
				preparedStatementHelper.set(index++, entity.getNumber(), Types.VARCHAR);
				preparedStatementHelper.set(index++, entity.getDistrict(), Types.VARCHAR);
				preparedStatementHelper.set(index++, entity.getZipCode(), Types.VARCHAR);
				preparedStatementHelper.set(index++, entity.getCity(), Types.VARCHAR);
				preparedStatementHelper.set(index++, entity.getState(), Types.VARCHAR);
				preparedStatementHelper.set(index++, entity.getContact(), Types.VARCHAR);
				preparedStatementHelper.set(index++, entity.getEmail(), Types.VARCHAR);
				preparedStatementHelper.set(index++, entity.getIp(), Types.VARCHAR);
				preparedStatementHelper.set(index++, entity.getDoor(), Types.INTEGER);
				preparedStatementHelper.set(index++, entity.getAccount(), Types.VARCHAR);
				preparedStatementHelper.set(index++, entity.getPassword(), Types.VARCHAR);
				preparedStatementHelper.set(index++, entity.getMac(), Types.VARCHAR);
				preparedStatementHelper.set(index++, entity.getPhone1(), Types.VARCHAR);
				preparedStatementHelper.set(index++, entity.getPhone2(), Types.VARCHAR);
				preparedStatementHelper.set(index++, entity.getPhone3(), Types.VARCHAR);
				preparedStatementHelper.set(index++, entity.isMonitoringCodeEnabled(), Types.BOOLEAN);
				preparedStatementHelper.set(index++, entity.getMonitoringCode(), Types.VARCHAR);
				preparedStatementHelper.set(index++, entity.isDownloadSchedule(), Types.BOOLEAN);
				// Unlike in createBatch, the central FK is bound as it is, so null or 0 is not
				// replaced here.
				preparedStatementHelper.set(index++, entity.getCentralFk(), Types.BIGINT);
				preparedStatementHelper.set(index++, entity.getPhoneModem(), Types.VARCHAR);
				preparedStatementHelper.set(index++, entity.getReceiverIpFk(), Types.BIGINT, true, true);
				// The id lands on parameter 25, the same position update(Connection, Cliente)
				// uses.
				preparedStatementHelper.set(index++, entity.getId(), Types.BIGINT);
				ps.addBatch();
			} 
			ps.executeBatch();
		}
	}
}
