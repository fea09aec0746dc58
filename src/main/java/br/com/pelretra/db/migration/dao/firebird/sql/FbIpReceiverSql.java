/*
 * Supplies the source queries that read every row of RECEPTORIP and count those rows, both without
 * parameters.
 */
package br.com.pelretra.db.migration.dao.firebird.sql;

import br.com.pelretra.db.migration.dao.BaseSql;

public class FbIpReceiverSql implements BaseSql {

	@Override
	public String read() {
		return "SELECT * FROM RECEPTORIP;";
	}

	@Override
	public String count() {
		return "SELECT COUNT(*) FROM RECEPTORIP;";
	}

	
}
