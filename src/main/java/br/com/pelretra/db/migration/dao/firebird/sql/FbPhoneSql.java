/*
 * Builds the query for one client's phones of types 0, 1 and 2, lowest type first; its one
 * parameter is that client's code.
 */
package br.com.pelretra.db.migration.dao.firebird.sql;

import br.com.pelretra.db.migration.dao.BaseSql;

public class FbPhoneSql implements BaseSql {

	@Override
	public String read() {
		String sql = "SELECT * FROM TELEFONE as TEL ";
		sql += " WHERE ";
		sql += " TEL.AMTCLIENTE_AMT_CODIGO = ? ";
		sql += " AND TEL_TIPO IN (0,1,2) ";
		sql += " ORDER BY TEL_TIPO ASC;";
		return sql;
	}

}
