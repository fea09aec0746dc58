/*
 * Supplies the SQL for the receptor_ip table. Inserts bind nome, endereco, porta and rip_codigo at
 * positions 1 to 4.
 */
package br.com.pelretra.db.migration.dao.postgres.sql;

import br.com.pelretra.db.migration.dao.BaseSql;

public class PgIpReceiverSql implements BaseSql {

	private static final String TABLE = "receptor_ip";

	@Override
	public String create() {
		String sql = "INSERT INTO " + TABLE + " (nome, endereco, porta, rip_codigo) ";
		sql += " VALUES (?, ?, ?, ?);";
		return sql;
	}

	@Override
	public String read() {
		return "SELECT * FROM " + TABLE + ";";
	}

	@Override
	public String update() {
		// rip_codigo is not updated, so id is parameter 4.
		String sql = "UPDATE " + TABLE + " SET nome = ?, endereco = ?, porta = ? ";
		sql += " WHERE id = ?;";
		return sql;
	}

}
