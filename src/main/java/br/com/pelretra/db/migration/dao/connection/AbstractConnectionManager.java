package br.com.pelretra.db.migration.dao.connection;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Base of the Firebird and PostgreSQL connection managers. close releases only the statement and
 * the result set, never the connection.
 */
public abstract class AbstractConnectionManager {

	protected abstract void initialize() throws SQLException;

	public abstract Connection getConnection() throws SQLException;

	/**
	 * Accepts nulls and throws nothing, since the DAOs call it from finally blocks.
	 */
	public void close(PreparedStatement preparedStatement, ResultSet resultSet) {
		try {
			if (resultSet != null) {
				resultSet.close();
			}
			if (preparedStatement != null) {
				preparedStatement.close();
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
}
