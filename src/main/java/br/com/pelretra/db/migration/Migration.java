/*
 * Copies IP receivers, clients and users from a Firebird database into PostgreSQL, reading all
 * three tables first and then writing them in the same order, so receivers exist before clients
 * are linked to them. initialize drives the whole run and retries it when the source file cannot
 * be opened. The three migrate methods share one AtomicInteger counter and one total through
 * updateProgress, so the percentage keeps rising across phases. Each phase checks the cancel
 * service between records, and the PostgreSQL connection is committed only after all three write
 * phases finish.
 */
package br.com.pelretra.db.migration;

import br.com.pelretra.amtremotomodel.model.ConnectionManager;
import br.com.pelretra.amtremotomodel.model.dao.migration.DbUtils;
import br.com.pelretra.amtremotomodel.model.service.CanceledActionService;
import br.com.pelretra.db.migration.dao.connection.AbstractConnectionManager;
import br.com.pelretra.db.migration.dao.firebird.FbClientDao;
import br.com.pelretra.db.migration.dao.firebird.FbIpReceiverDao;
import br.com.pelretra.db.migration.dao.firebird.FbUserDao;
import br.com.pelretra.db.migration.dao.firebird.FirebirdConnection;
import br.com.pelretra.db.migration.dao.postgres.PgClientDao;
import br.com.pelretra.db.migration.dao.postgres.PgIpReceiverDao;
import br.com.pelretra.db.migration.dao.postgres.PgUserDao;
import br.com.pelretra.db.migration.model.Cliente;
import br.com.pelretra.db.migration.model.Receptor;
import br.com.pelretra.db.migration.model.Usuario;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;
import java.util.function.Supplier;

public class Migration {

	/**
	 * Returns true only after a commit; returns false on cancellation, when the user declines to
	 * pick a file, or after any failure. Each pass of the loop opens fresh PostgreSQL and Firebird
	 * connections. A failure to open or read the Firebird file asks onFileNotFound once; a true
	 * answer retries with the chosen file, and a second file failure aborts.
	 */
	public boolean initialize(CanceledActionService canceledActionService, Consumer<Double> progressCallback,
			Supplier<Boolean> onFileNotFound) {
		System.out.println(">>> Starting migration process (V6 -> Desktop) <<<");

		boolean isMigrationSuccessful = false;
		boolean abortMigration = false;
		boolean isManualFile = false;

		do {
			if (isCanceled(canceledActionService))
				return false;

			AbstractConnectionManager fbConnectionManager = new FirebirdConnection();

			try (Connection pgConnection = ConnectionManager.getInstance().getConnection()) {
				// Declared outside the Firebird try so the catch below can tell read failures from
				// write failures; once set, errors are never offered as file problems.
				boolean isWritingPg = false;
				try (Connection fbConnection = fbConnectionManager.getConnection()) {

					FirebirdConnection.setTempPath("");

					// DAOs
					FbClientDao fbClientDao = new FbClientDao();
					FbUserDao fbUserDao = new FbUserDao();
					FbIpReceiverDao fbIpReceiverDao = new FbIpReceiverDao();
					PgClientDao pgClientDao = new PgClientDao();
					PgIpReceiverDao pgIpReceiverDao = new PgIpReceiverDao();
					PgUserDao pgUserDao = new PgUserDao();

					System.out.println("Calculando total de registros...");
					long totalReceivers = fbIpReceiverDao.getTotalRecords(fbConnection);
					long totalClients = fbClientDao.getTotalRecords(fbConnection);
					long totalUsers = fbUserDao.getTotalRecords(fbConnection);

					double readSteps = totalReceivers + totalUsers + totalClients;
					double writeSteps = totalReceivers + totalUsers + totalClients;
					// The total counts every record twice, once for reading and once for writing.
					// For example, 10 receivers, 20 clients and 5 users give 70 steps, so each
					// write-phase record adds about 1.43 percent.
					double totalRecords = readSteps + writeSteps;

					// The same counter is passed to every read and write phase, so progress keeps
					// rising across phases.
					AtomicInteger currentProcessed = new AtomicInteger(0);

					System.out.printf("Total encontrado: %d receptores, %d clientes, %d usuários.%n", totalReceivers,
							totalClients, totalUsers);
					System.out.printf("Passos totais estimados (Read+Fones+Write): %.0f%n", totalRecords);

					System.out.println("--- [1/6] Lendo Receptores IP do Firebird ---");
					List<Receptor> fbIpReceivers = fbIpReceiverDao.read(fbConnection, canceledActionService,
							progressCallback, currentProcessed, totalRecords);
					if (isCanceled(canceledActionService)) {
						System.out.println("!!! Cancelado durante leitura de receptores !!!");
						return false;
					}

					System.out.println("--- [2/6] Lendo Clientes do Firebird (Dados + Telefones) ---");
					List<Cliente> fbClients = fbClientDao.read(fbConnection, canceledActionService, progressCallback,
							currentProcessed, totalRecords);
					if (isCanceled(canceledActionService)) {
						System.out.println("!!! Cancelado durante leitura de clientes !!!");
						return false;
					}

					System.out.println("--- [3/6] Lendo Usuários do Firebird ---");
					List<Usuario> fbUsers = fbUserDao.read(fbConnection, canceledActionService, progressCallback,
							currentProcessed, totalRecords);
					if (isCanceled(canceledActionService)) {
						System.out.println("!!! Cancelado durante leitura de usuários !!!");
						return false;
					}

					// From here an exception is rethrown to the outer catch and aborts, and the
					// user is never asked for another file.
					isWritingPg = true;
					System.out.println("--- Iniciando gravação no PostgreSQL ---");

					System.out.println("--- [4/6] Migrando Receptores... ---");
					migrateIpReceivers(fbIpReceivers, pgIpReceiverDao, pgConnection, canceledActionService,
							progressCallback, currentProcessed, totalRecords);
					if (isCanceled(canceledActionService))
						return false;

					System.out.println("--- [5/6] Migrando Clientes... ---");
					migrateClients(fbClients, pgClientDao, pgIpReceiverDao, pgConnection, canceledActionService,
							progressCallback, currentProcessed, totalRecords);
					if (isCanceled(canceledActionService))
						return false;

					System.out.println("--- [6/6] Migrando Usuários... ---");
					migrateUsers(fbUsers, pgUserDao, pgConnection, canceledActionService, progressCallback,
							currentProcessed, totalRecords);
					if (isCanceled(canceledActionService))
						return false;

					System.out.println("Commitando transação...");
					// Reached only when no phase was canceled; every cancel check above returns
					// before this commit.
					pgConnection.commit();

					isMigrationSuccessful = true;
					System.out.println(">>> Migração finalizada com sucesso! <<<");

				} catch (Exception e) {
					// Before the PostgreSQL writes start, any SQLException, or any message containing
					// "I/O error", is treated as a missing or unreadable database file.
					boolean isFileIssue = !isWritingPg && ((e instanceof java.sql.SQLException) || (e.getMessage() != null
							&& (e.getMessage().contains("I/O error"))));

					// A manually chosen file gets one chance only, which keeps the loop from
					// asking forever.
					if (isFileIssue) {
						if (isManualFile) {
							System.err.println("O arquivo selecionado manualmente também é inválido ou inacessível.");
							abortMigration = true;
						} else {
							System.err.println("Banco de dados não encontrado. Solicitando intervenção do usuário...");
							boolean userSelectedNewFile = onFileNotFound.get();

							if (userSelectedNewFile) {
								isManualFile = true;
							} else {
								abortMigration = true;
							}
						}
					} else {
						// Rethrown so the outer catch logs it and ends the loop as an abort.
						throw e;
					}
				}
			} catch (Exception e) {
				System.err.println("Erro crítico na migração:");
				e.printStackTrace();
				abortMigration = true;
			}

		} while (!isMigrationSuccessful && !abortMigration);

		return isMigrationSuccessful;
	}

	private boolean isCanceled(CanceledActionService service) {
		return (service != null && service.isCanceled());
	}

	/**
	 * Advances the counter only when a callback exists and the total is positive, so with a null
	 * callback the count stays unchanged. Example: counter at 34 and total 70 becomes 35, and 50.0
	 * is reported.
	 */
	private void updateProgress(Consumer<Double> callback, AtomicInteger current, double total) {
		if (callback != null && total > 0) {
			double percent = ((double) current.incrementAndGet() / total) * 100.0;
			callback.accept(percent);
		}
	}

	/**
	 * Matches each source receiver to an existing PostgreSQL row by rip code and updates it, or
	 * creates it when no row matches. The existing rows are read once, so receivers created in
	 * this loop are not looked up again.
	 */
	private void migrateIpReceivers(List<Receptor> fbIpReceivers, PgIpReceiverDao pgIpReceiverDao,
			Connection connection, CanceledActionService cancelService, Consumer<Double> progressCallback,
			AtomicInteger currentProcessed, double totalRecords) throws SQLException {

		List<Receptor> postgresIpReceivers = pgIpReceiverDao.read(connection);

		for (Receptor fbIpReceiver : fbIpReceivers) {
			if (isCanceled(cancelService))
				return;

			boolean exists = false;

			// Tenta mapear ID (apenas para decidir se cria ou atualiza)
			if (!postgresIpReceivers.isEmpty()) {
				for (Receptor pgReceptor : postgresIpReceivers) {
					if (pgReceptor.getRipCode().equals(fbIpReceiver.getRipCode())) {
						// Copying the destination id onto the source object tells update which row
						// to overwrite.
						fbIpReceiver.setId(pgReceptor.getId()); // Usa o ID existente para update
						exists = true;
						break;
					}
				}
			}

			if (exists) {
				pgIpReceiverDao.update(connection, fbIpReceiver);
			} else {
				pgIpReceiverDao.create(connection, fbIpReceiver);
			}
			// Atualiza progresso na criação e na atualização
			updateProgress(progressCallback, currentProcessed, totalRecords);
		}

		try {
			if (!isCanceled(cancelService)) {
				// Runs only when not canceled; a failure here is printed and does not stop the
				// migration.
				DbUtils.resetKeyIndex(connection, "receptor_ip");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Rewrites each client's receiver reference to a PostgreSQL receiver id, then splits clients
	 * into inserts and updates by the composite key from generateClientKey. Both lists are flushed
	 * every 500 entries and once more at the end.
	 */
	private void migrateClients(List<Cliente> fbClients, PgClientDao pgClientDao, PgIpReceiverDao pgIpReceiverDao,
			Connection connection, CanceledActionService cancelService, Consumer<Double> progressCallback,
			AtomicInteger currentProcessed, double totalRecords) throws SQLException {

		// Lê os clientes que já existem no destino.
		List<Cliente> currentClients = pgClientDao.read();
		// Read after migrateIpReceivers has run, so receivers created in that phase are included
		// in the map below.
		List<Receptor> postgresReceivers = pgIpReceiverDao.read(connection);

		Map<Long, Long> receiverMap = new HashMap<>();
		for (Receptor r : postgresReceivers) {
			if (r.getRipCode() != null)
				receiverMap.put(r.getRipCode(), r.getId());
		}

		// Mapeia chave -> ID existente
		Map<String, Long> existingClientsMap = new HashMap<>();
		for (Cliente c : currentClients) {
			if (c.getAmtCode() != null) {
				// putIfAbsent keeps the first id seen when two existing clients share a key;
				// clients with a null AMT code are left out, so they are never matched for update.
				existingClientsMap.putIfAbsent(generateClientKey(c), c.getId());
			}
		}

		List<Cliente> batchInsert = new ArrayList<>();
		List<Cliente> batchUpdate = new ArrayList<>();
		final int BATCH_SIZE = 500;
		int count = 0;

		for (Cliente fbClient : fbClients) {
			if (isCanceled(cancelService))
				return;

			// Mapeia dependência
			if (fbClient.getReceiverIpFk() != null && fbClient.getReceiverIpFk() != 0) {
				// The source foreign key is used as a rip code. When no receiver matches, 0 is
				// stored; null and 0 are left as they are.
				Long newFkId = receiverMap.getOrDefault(fbClient.getReceiverIpFk(), 0L);
				fbClient.setReceiverIpFk(newFkId);
			}

			String clientKey = generateClientKey(fbClient);
			Long existingId = existingClientsMap.get(clientKey);

			if (existingId != null) {
				fbClient.setId(existingId);
				batchUpdate.add(fbClient);
			} else {
				batchInsert.add(fbClient);
			}

			// Flushing at 500 keeps memory bounded; a cancel between flushes returns without
			// writing the rows still buffered.
			if (batchInsert.size() >= BATCH_SIZE) {
				pgClientDao.createBatch(connection, batchInsert);
				batchInsert.clear();
			}

			if (batchUpdate.size() >= BATCH_SIZE) {
				pgClientDao.updateBatch(connection, batchUpdate);
				batchUpdate.clear();
			}

			updateProgress(progressCallback, currentProcessed, totalRecords);

			count++;
			if (count % 1000 == 0)
				System.out.println("Processados " + count + " clientes...");
		}

		// Flushes the remainder, for example the last 230 of 1230 new clients.
		if (!batchInsert.isEmpty())
			pgClientDao.createBatch(connection, batchInsert);
		if (!batchUpdate.isEmpty())
			pgClientDao.updateBatch(connection, batchUpdate);

		try {
			if (!isCanceled(cancelService))
				DbUtils.resetKeyIndex(connection, "cliente");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Gera uma chave única combinando dados chave para evitar duplicatas. Padrão: "AmtCode|CentralId|Nome|Desc"
	 */
	private String generateClientKey(Cliente c) {
		// A null AMT code or central id is appended as the text "null". Name and description are
		// trimmed and lowercased, so " Loja A " and "loja a" give the same key.
		StringBuilder sb = new StringBuilder();
		sb.append(c.getAmtCode()).append("|");
		sb.append(c.getCentralFk()).append("|");
		sb.append(c.getName() != null ? c.getName().trim().toLowerCase() : "").append("|");
		sb.append(c.getDescription() != null ? c.getDescription().trim().toLowerCase() : "");
		return sb.toString();
	}

	/**
	 * Matches source users to PostgreSQL rows by user code and checks login uniqueness. A user
	 * whose login already belongs to a different id is skipped but still counted for progress.
	 */
	private void migrateUsers(List<Usuario> firebirdUsers, PgUserDao pgUserDao, Connection connection,
			CanceledActionService cancelService, Consumer<Double> progressCallback, AtomicInteger currentProcessed,
			double totalRecords) throws SQLException {

		List<Usuario> postgresUsers = pgUserDao.read();

		// Mapa: UserCode -> ID (Postgres)
		Map<Integer, Long> existingUsersMap = new HashMap<>();
		// Mapa: Login -> ID (Postgres)
		Map<String, Long> existingLoginsMap = new HashMap<>();

		for (Usuario u : postgresUsers) {
			if (u.getUserCode() != null)
				existingUsersMap.put(u.getUserCode(), u.getId());
			if (u.getLogin() != null)
				existingLoginsMap.put(u.getLogin(), u.getId());
		}

		for (Usuario fbUser : firebirdUsers) {
			if (isCanceled(cancelService))
				return;

			Long foundIdByCode = existingUsersMap.get(fbUser.getUserCode());
			String fbLogin = fbUser.getLogin();
			Long foundIdByLogin = (fbLogin != null) ? existingLoginsMap.get(fbLogin) : null;

			// Conflito: Login existe E pertence a outro usuário (ID diferente do encontrado pelo Código)
			if (foundIdByLogin != null && !foundIdByLogin.equals(foundIdByCode)) {
				// Pula para evitar erro de constraint
				updateProgress(progressCallback, currentProcessed, totalRecords);
				continue;
			}

			if (foundIdByCode != null) {
				// Update
				fbUser.setId(foundIdByCode);
				pgUserDao.update(connection, fbUser);
				// Records the login so a later source user with the same login and a different
				// code is skipped.
				if (fbLogin != null)
					existingLoginsMap.put(fbLogin, foundIdByCode);
			} else {
				// Insert
				pgUserDao.create(connection, fbUser);
				if (fbLogin != null) {
					// Atualiza mapa com novo ID (necessário create retornar ID ou setar no obj)
					Long newId = fbUser.getId() != null ? fbUser.getId() : -1L;
					existingLoginsMap.put(fbLogin, newId);
				}
			}

			updateProgress(progressCallback, currentProcessed, totalRecords);
		}

		// As in the other phases, the key index is reset only when not canceled, and errors here
		// are only printed.
		try {
			if (!isCanceled(cancelService))
				DbUtils.resetKeyIndex(connection, "usuario");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
