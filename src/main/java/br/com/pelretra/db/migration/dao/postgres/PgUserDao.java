/*
 * Moves usuario rows between Usuario objects and a Postgres table, running SQL text from PgUserSql
 * over connections from a PostgresConnection. read maps each row into a list. create and update
 * each have two forms: one opens its own connection and commits, and one runs on a caller's
 * connection so several writes can share a transaction. The write methods bind parameters in the
 * placeholder order that PgUserSql defines.
 */
package br.com.pelretra.db.migration.dao.postgres;

import br.com.pelretra.db.migration.dao.BaseDao;
import br.com.pelretra.db.migration.dao.connection.AbstractConnectionManager;
import br.com.pelretra.db.migration.dao.connection.preparedstatement.PreparedStatementHelper;
import br.com.pelretra.db.migration.dao.postgres.sql.PgUserSql;
import br.com.pelretra.db.migration.model.Usuario;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.List;

public class PgUserDao implements BaseDao<Usuario> {

	/**
	 * Each DAO instance gets its own PostgresConnection, and its getConnection can return null.
	 */
	private final AbstractConnectionManager connectionManager = new PostgresConnection();

	@Override
	public List<Usuario> read() {
		List<Usuario> listUsuario = new ArrayList<>();
		Connection connection = null;
		PreparedStatement preparedStatement = null;
		ResultSet resultSet = null;
		try {
			connection = this.connectionManager.getConnection();
			preparedStatement = connection.prepareStatement(new PgUserSql().read());
			resultSet = preparedStatement.executeQuery();
			while (resultSet.next()) {
				Usuario usuario = new Usuario();
				usuario.setId(resultSet.getLong("id"));
				usuario.setName(resultSet.getString("nome"));
				usuario.setLogin(resultSet.getString("login"));
				usuario.setPassword(resultSet.getString("senha"));
				usuario.setStatus(resultSet.getInt("status"));
				usuario.setType(resultSet.getInt("tipo"));
				usuario.setUserCode(resultSet.getInt("usu_codigo"));
				listUsuario.add(usuario);
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		} finally {
			// The statement and result set are released through the manager, while the connection
			// is closed separately; a failure while closing it is only printed.
			connectionManager.close(preparedStatement, resultSet);
			if (connection != null) {
				try {
					connection.close();
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
		}
		return listUsuario;
	}

	@Override
	public long create(Usuario entidade) {
		try (Connection connection = connectionManager.getConnection()) {
			connection.setAutoCommit(false);
			long result = create(connection, entidade);
			connection.commit();
			return result;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return -1;
	}

	/**
	 * The caller commits and closes the connection, and SQLException propagates to it. The result
	 * is the constant 0, since no generated key is read.
	 */
	public long create(Connection connection, Usuario entidade) throws SQLException {
		PreparedStatement preparedStatement = null;
		try {
			preparedStatement = connection.prepareStatement(new PgUserSql().create());
			PreparedStatementHelper preparedStatementHelper = new PreparedStatementHelper(preparedStatement);
			// Bound in the INSERT's column order: nome, login, senha, tipo, usu_codigo. The status
			// field that read fills is not written here.
			preparedStatementHelper.set(1, entidade.getName(), Types.VARCHAR);
			preparedStatementHelper.set(2, entidade.getLogin(), Types.VARCHAR);
			preparedStatementHelper.set(3, entidade.getPassword(), Types.VARCHAR);
			preparedStatementHelper.set(4, entidade.getType(), Types.INTEGER);
			preparedStatementHelper.set(5, entidade.getUserCode(), Types.BIGINT);
			preparedStatement.execute();
		} finally {
			if (preparedStatement != null) {
				preparedStatement.close();
			}
		}
		return 0;
	}

	@Override
	public boolean update(Usuario entidade) {
		try (Connection connection = connectionManager.getConnection()) {
			connection.setAutoCommit(false);
			boolean result = update(connection, entidade);
			connection.commit();
			return result;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	public boolean update(Connection connection, Usuario entidade) throws SQLException {
		try (PreparedStatement preparedStatement = connection.prepareStatement(new PgUserSql().update());) {
			PreparedStatementHelper preparedStatementHelper = new PreparedStatementHelper(preparedStatement);
			preparedStatementHelper.set(1, entidade.getName(), Types.VARCHAR);
			preparedStatementHelper.set(2, entidade.getLogin(), Types.VARCHAR);
			preparedStatementHelper.set(3, entidade.getPassword(), Types.VARCHAR);
			preparedStatementHelper.set(4, entidade.getType(), Types.INTEGER);
			// The fifth placeholder is the WHERE id, so id rather than usu_codigo goes last.
			preparedStatementHelper.set(5, entidade.getId(), Types.BIGINT);
			preparedStatement.execute();
			return true;
		}
	}

}
