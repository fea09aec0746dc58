/*
 * Runs Migration from a real Firebird database, built from a SQL script, into the PostgreSQL
 * database that ConnectionManager reaches. The Firebird file is created once per class and dropped
 * at the end. Before each test a user with the login migr_ocupado is inserted, and after each test
 * the rows with the test's codes and migr_ logins are deleted again. migrate empties the default
 * Firebird path, so the migration's not-found handler has to point it at the test file. Results
 * are read back with pgRows as "|"-joined strings and compared whole.
 */
package br.com.pelretra.db.migration;

import br.com.pelretra.amtremotomodel.model.ConnectionManager;
import br.com.pelretra.amtremotomodel.model.ServiceLocator;
import br.com.pelretra.amtremotomodel.model.service.CanceledActionService;
import br.com.pelretra.db.migration.dao.firebird.FirebirdConnection;
import br.com.pelretra.db.migration.dao.postgres.sql.PgDatabaseService;

import org.firebirdsql.management.FBManager;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Needs the Firebird server on localhost:3050 with the user that FirebirdConnection logs in with
 * (.ci/run creates it), and PostgreSQL as ServiceLocator's defaults reach it. The old database is
 * made from src/test/resources/db/old-database.sql.
 */
class MigrationTest {

	// The Firebird server opens this file itself, so it lies where the server's user can write.
	private static final String OLD_DATABASE = "/tmp/amt-migration-test.fdb";
	private static final String FB_USER = "AMT05";
	private static final String FB_PASSWORD = "<FIREBIRD_PASSWORD>";

	private static FBManager fbManager;

	@BeforeAll
	static void createDatabases() throws Exception {
		ServiceLocator.getDataBaseService().atualizarBancoCliente();

		fbManager = new FBManager();
		fbManager.setServer("localhost");
		fbManager.setPort(3050);
		// With force-create, a file left by an earlier run is replaced instead of failing the
		// create.
		fbManager.setForceCreate(true);
		fbManager.start();
		fbManager.createDatabase(OLD_DATABASE, FB_USER, FB_PASSWORD);
		String script = new String(MigrationTest.class.getResourceAsStream("/db/old-database.sql").readAllBytes(),
				StandardCharsets.UTF_8);
		try (Connection connection = DriverManager.getConnection("jdbc:firebirdsql:localhost/3050:" + OLD_DATABASE,
				FB_USER, FB_PASSWORD); Statement statement = connection.createStatement()) {
			// The script is split on every ";", so it must have no semicolon inside a literal or
			// body. The blank piece after the last ";" is skipped.
			for (String sql : script.split(";")) {
				if (!sql.isBlank()) {
					statement.execute(sql);
				}
			}
		}
	}

	@AfterAll
	static void dropOldDatabase() throws Exception {
		fbManager.dropDatabase(OLD_DATABASE, FB_USER, FB_PASSWORD);
		fbManager.stop();
		ConnectionManager.restart();
	}

	@BeforeEach
	void addUserWithTakenLogin() throws Exception {
		// Clearing first as well means rows left by an aborted run cannot block this insert or
		// skew the counts.
		removeMigratedRows();
		// This user has no usu_codigo, so its expected row ends in null. The migrated user with
		// the same login is skipped.
		pgUpdate("INSERT INTO usuario (nome, login, senha, tipo) VALUES ('Ocupado', 'migr_ocupado', 'antiga', 2)");
	}

	@AfterEach
	void removeMigratedRows() throws Exception {
		pgUpdate("DELETE FROM cliente WHERE amt_codigo IN (9101, 9102, 9103)");
		pgUpdate("DELETE FROM receptor_ip WHERE rip_codigo IN (9001, 9002)");
		// The backslash makes the underscore literal in LIKE, so only logins that start with
		// "migr_" match.
		pgUpdate("DELETE FROM usuario WHERE login LIKE 'migr\\_%'");
	}

	@Test
	void copiesReceiversClientsWithPhonesAndUsers() throws Exception {
		List<Double> progress = new ArrayList<>();
		// progress::add keeps every percent reported, in order.
		assertTrue(migrate(new Cancel(), progress::add));

		// Only the last value is checked, and it must reach 100 within 0.001.
		assertEquals(100.0, progress.get(progress.size() - 1), 0.001);
		assertEquals(List.of("Receptor Matriz|10.0.0.1|9009", "Receptor Filial|10.0.0.2|9010"),
				pgRows("SELECT nome, endereco, porta FROM receptor_ip WHERE rip_codigo IN (9001, 9002) ORDER BY rip_codigo"));
		// AMT_MODELO 52 maps to central 14, and the unknown 99 falls back to 16. The TEL_TIPO 3 phone
		// is left out, and the others follow their type.
		assertEquals(List.of(
				"Loja Centro|Matriz|14|9002|00ff|1234|AABBCCDDEEFF|1111|2222|3333|t|f",
				"Casa Praia|Filial|16|null|null|||null|null|null|f|t"),
				pgRows("SELECT c.nome, c.descricao, c.central_fk, r.rip_codigo, c.conta, c.senha, c.mac, c.telefone1,"
						+ " c.telefone2, c.telefone3, c.codigo_monitoramento_habilitado, c.baixar_programacao"
						+ " FROM cliente c LEFT JOIN receptor_ip r ON r.id = c.receptor_ip_fk"
						+ " WHERE c.amt_codigo IN (9101, 9102) ORDER BY c.amt_codigo"));
		// Profiles 2 and 4 become types 1 and 2. The user whose login PostgreSQL already has under
		// another code is skipped.
		assertEquals(List.of("migr_ocupado|antiga|2|null", "migr_operador|senha1|1|9201", "migr_tecnico|senha2|2|9202"),
				pgRows("SELECT login, senha, tipo, usu_codigo FROM usuario WHERE login LIKE 'migr\\_%' ORDER BY login"));
	}

	@Test
	void secondMigrationUpdatesInsteadOfDuplicating() throws Exception {
		// The edit between the two runs must be overwritten by the second run, which gives 1111
		// back for client 9101.
		assertTrue(migrate(new Cancel(), null));
		pgUpdate("UPDATE cliente SET telefone1 = 'outro' WHERE amt_codigo = 9101");
		assertTrue(migrate(new Cancel(), null));

		assertEquals(List.of("2"), pgRows("SELECT count(*) FROM receptor_ip WHERE rip_codigo IN (9001, 9002)"));
		assertEquals(List.of("Loja Centro|1111", "Casa Praia|null"),
				pgRows("SELECT nome, telefone1 FROM cliente WHERE amt_codigo IN (9101, 9102) ORDER BY amt_codigo"));
		// Three users: the pre-inserted migr_ocupado plus the two migrated ones.
		assertEquals(List.of("3"), pgRows("SELECT count(*) FROM usuario WHERE login LIKE 'migr\\_%'"));
	}

	@Test
	void clientWhosePhonesAreAllLeftOutIsStillCopied() throws Exception {
		// Client 9103 gets only a TEL_TIPO 3 phone, which the migration leaves out, so the client
		// must still be copied with telefone1 null.
		fbUpdate("INSERT INTO AMTCLIENTE (AMT_CODIGO, AMT_MODELO, AMT_CLIENTE, AMT_DESCRICAO, AMT_AUTOBAIXAR)"
				+ " VALUES (9103, 52, 'Sitio', 'Rural', 0)");
		fbUpdate("INSERT INTO TELEFONE VALUES (9103, 3, '5555')");
		try {
			assertTrue(migrate(new Cancel(), null));

			assertEquals(List.of("Sitio|null"), pgRows("SELECT nome, telefone1 FROM cliente WHERE amt_codigo = 9103"));
		} finally {
			// These rows are removed even when an assertion fails, so the other tests see only the
			// script's data.
			fbUpdate("DELETE FROM TELEFONE WHERE AMTCLIENTE_AMT_CODIGO = 9103");
			fbUpdate("DELETE FROM AMTCLIENTE WHERE AMT_CODIGO = 9103");
		}
	}

	@Test
	void aSecondMigrationStillReachesFullProgress() throws Exception {
		assertTrue(migrate(new Cancel(), null));
		List<Double> progress = new ArrayList<>();
		assertTrue(migrate(new Cancel(), progress::add));

		assertEquals(100.0, progress.get(progress.size() - 1), 0.001);
	}

	@Test
	void cancelAfterTheFirstWriteCommitsNothing() throws Exception {
		Cancel cancel = new Cancel();
		// Reading is the first half of the steps, so past 50% the writes have begun.
		assertFalse(migrate(cancel, percent -> {
			if (percent > 50) {
				cancel.cancel();
			}
		}));

		// No receiver row survives, so the writes done before the cancel were not committed.
		assertEquals(List.of("0"), pgRows("SELECT count(*) FROM receptor_ip WHERE rip_codigo IN (9001, 9002)"));
	}

	@Test
	void stopsWhenTheChosenFileFailsToo() {
		AtomicInteger asked = new AtomicInteger();
		// Both the default file and the file the handler chooses are missing. The handler is asked
		// once, and then initialize gives up.
		FirebirdConnection.setTempPath("");

		assertFalse(new Migration().initialize(new Cancel(), null, () -> {
			asked.incrementAndGet();
			FirebirdConnection.setTempPath("/tmp/amt-migration-missing.fdb");
			return true;
		}));
		assertEquals(1, asked.get());
	}

	@Test
	void databaseSetupFailsWhenTheServerCannotBeReached() throws Exception {
		// nothing listens on port 1
		PgDatabaseService service = new PgDatabaseService("jdbc:postgresql://localhost:1/", "postgres", "postgres",
				"amt_unreachable");

		// Nothing listens on port 1, so the call must surface as a RuntimeException.
		assertThrows(RuntimeException.class, service::createDatabaseIfNotExists);
	}

	/**
	 * Runs the migration as the backup/restore dialog does: the default file is not found, and the
	 * file-not-found handler picks the old database the way MigrationHandler's file chooser does.
	 */
	private static boolean migrate(CanceledActionService cancel, Consumer<Double> progress) {
		// An empty path makes the default file not found, which sends the migration to the handler
		// below.
		FirebirdConnection.setTempPath("");
		return new Migration().initialize(cancel, progress, () -> {
			FirebirdConnection.setTempPath(OLD_DATABASE);
			return true;
		});
	}

	private static void fbUpdate(String sql) throws Exception {
		try (Connection connection = DriverManager.getConnection("jdbc:firebirdsql:localhost/3050:" + OLD_DATABASE,
				FB_USER, FB_PASSWORD); Statement statement = connection.createStatement()) {
			statement.executeUpdate(sql);
		}
	}

	private static void pgUpdate(String sql) throws Exception {
		try (Connection connection = ConnectionManager.getInstance().getConnection();
				Statement statement = connection.createStatement()) {
			statement.executeUpdate(sql);
			// The change is committed so that the migration's reads see it. pgRows rolls back
			// instead.
			connection.commit();
		}
	}

	/**
	 * Each row as its columns joined by "|", with SQL NULL as "null".
	 */
	private static List<String> pgRows(String sql) throws Exception {
		List<String> rows = new ArrayList<>();
		try (Connection connection = ConnectionManager.getInstance().getConnection();
				PreparedStatement statement = connection.prepareStatement(sql);
				ResultSet resultSet = statement.executeQuery()) {
			while (resultSet.next()) {
				List<String> columns = new ArrayList<>();
				for (int i = 1; i <= resultSet.getMetaData().getColumnCount(); i++) {
					// String.valueOf turns SQL NULL into "null", which is the text the expected
					// rows use.
					columns.add(String.valueOf(resultSet.getString(i)));
				}
				rows.add(String.join("|", columns));
			}
			// Ends the read-only transaction without keeping anything.
			connection.rollback();
		}
		return rows;
	}

	private static class Cancel implements CanceledActionService {
		private boolean canceled;

		@Override
		public boolean isCanceled() {
			return canceled;
		}

		@Override
		public void cancel() {
			canceled = true;
		}
	}
}
