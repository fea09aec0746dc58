/*
 * Supplies the SQL that PgUserDao runs against the usuario table, with each parameter bound by
 * position.
 */
package br.com.pelretra.db.migration.dao.postgres.sql;

import br.com.pelretra.db.migration.dao.BaseSql;

public class PgUserSql implements BaseSql {

	private static final String TABLE = "usuario";

	@Override
	public String create() {
		String sql = "INSERT INTO " + TABLE + " (nome, login, senha, tipo,  usu_codigo) ";
		sql += " VALUES (?, ?, ?, ?, ?); ";
		return sql;
	}

	@Override
	public String read() {
		return "SELECT * FROM " + TABLE + ";";
	}

	@Override
	public String update() {
		// usu_codigo is left out of the update, so id becomes the fifth parameter.
		String sql = "UPDATE " + TABLE + " SET nome = ?, login = ?, senha = ?, tipo = ? ";
		sql += " WHERE id = ?;";
		return sql;
	}

}
