/*
 * Builds the source queries for clients: read pairs each client with its phones of types 0, 1 and
 * 2, and count counts clients.
 */
package br.com.pelretra.db.migration.dao.firebird.sql;

import br.com.pelretra.db.migration.dao.BaseSql;

public class FbClientSql implements BaseSql {

	@Override
	public String read() {
		StringBuilder sql = new StringBuilder();
		sql.append("SELECT ");
		sql.append("  C.*, ");
		sql.append("  T.TEL_NUMERO, ");
		sql.append("  T.TEL_TIPO ");
		sql.append("FROM AMTCLIENTE C ");
		// Each matching phone adds a row, so a client with three such phones gives three rows
		// while count() counts that client once.
		sql.append("LEFT JOIN TELEFONE T ON C.AMT_CODIGO = T.AMTCLIENTE_AMT_CODIGO AND T.TEL_TIPO IN (0, 1, 2) ");
		sql.append("WHERE T.TEL_TIPO IS NULL OR T.TEL_TIPO IN (0, 1, 2) ");
		sql.append("ORDER BY C.AMT_CODIGO, T.TEL_TIPO ASC");
		return sql.toString();
	}

	@Override
	public String count() {
		return "SELECT COUNT(*) FROM AMTCLIENTE;";
	}

}
