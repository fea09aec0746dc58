/*
 * Adapts the shared ConnectionManager singleton to the AbstractConnectionManager contract and
 * hands out its connections.
 */
package br.com.pelretra.db.migration.dao.postgres;

import br.com.pelretra.amtremotomodel.logger.LogRegister;
import br.com.pelretra.amtremotomodel.model.ConnectionManager;
import br.com.pelretra.db.migration.dao.connection.AbstractConnectionManager;

import java.sql.Connection;
import java.sql.SQLException;

public class PostgresConnection extends AbstractConnectionManager {

	@Override
	protected void initialize() {
	}

	@Override
	public Connection getConnection() {
		try {
			return ConnectionManager.getInstance().getConnection();
		} catch (SQLException e) {
			LogRegister.getInstance().log(PostgresConnection.class.getSimpleName(), "getConnection", e.getMessage(), e);
			return null;
		}
	}

}
