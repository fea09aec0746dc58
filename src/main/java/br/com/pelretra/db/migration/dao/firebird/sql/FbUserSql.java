/*
 * Supplies the source queries that read every row of USUARIO and count those rows.
 */
package br.com.pelretra.db.migration.dao.firebird.sql;

import br.com.pelretra.db.migration.dao.BaseSql;

public class FbUserSql implements BaseSql {

	@Override
	public String read() {
		return "SELECT * FROM USUARIO;";
	}

	@Override
	public String count() {
		return "SELECT COUNT(*) FROM USUARIO;";
	}


}
