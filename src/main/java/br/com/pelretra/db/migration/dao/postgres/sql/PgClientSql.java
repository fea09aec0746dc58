/*
 * Builds the SQL strings for the cliente table: a 25-column insert, a select of every column, and
 * an update by id.
 */
package br.com.pelretra.db.migration.dao.postgres.sql;

import br.com.pelretra.db.migration.dao.BaseSql;

public class PgClientSql implements BaseSql {

	private static final String TABLE = "cliente";

	@Override
	public String create() {
		// The column list and the 25 placeholders must keep the same count and order, because
		// callers bind parameters by position, 1 through 25.
		String sql = "INSERT INTO " + TABLE + " (nome, descricao, endereco, numero, bairro, cep, cidade, uf, contato, ";
		sql += " email, ip, porta, conta, senha, mac,telefone1, telefone2, telefone3, codigo_monitoramento_habilitado, ";
		sql += " codigo_monitoramento, baixar_programacao,central_fk, telefone_modem, receptor_ip_fk, amt_codigo) ";
		sql += " VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?);";
		return sql;
	}

	@Override
	public String read() {
		return "SELECT * FROM " + TABLE + ";";
	}

	@Override
	public String update() {
		// Sets 24 columns and leaves amt_codigo out, which makes the id in the WHERE clause
		// parameter 25.
		String sql = "UPDATE " + TABLE + " SET  ";
		sql += " nome = ?, descricao = ?, endereco = ?, numero = ?, bairro = ?, cep = ?, cidade = ?, uf = ?, ";
		sql += " contato = ?, email = ?, ip = ?, porta = ?, conta = ?, senha = ?, mac = ?, telefone1 = ?, telefone2 = ?, telefone3 = ?, ";
		sql += " codigo_monitoramento_habilitado = ?, codigo_monitoramento = ?, baixar_programacao = ?, ";
		sql += " central_fk = ?, telefone_modem = ?, receptor_ip_fk = ? ";
		sql += " WHERE id = ?;";
		return sql;
	}

}
