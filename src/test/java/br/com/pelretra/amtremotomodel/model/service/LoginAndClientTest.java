/*
 * Runs the login path and the client service against a live PostgreSQL, reached with the
 * ServiceLocator settings. The tests run in @Order sequence because each one depends on the
 * database the earlier ones left. The @BeforeAll step ends other sessions on amt_remoto_desktop
 * and drops it. As a result, test 1 covers creating and upgrading a database from nothing, and
 * test 2 covers a repeat run on an up-to-date one. Later tests cover client create, edit and
 * delete, a database marked newer than the program, the return of connections, and the step to
 * version 27 on a separate database. Results are read back with plain SQL through connections from
 * ConnectionManager.
 */
package br.com.pelretra.amtremotomodel.model.service;

import br.com.pelretra.amtremotomodel.model.ConnectionManager;
import br.com.pelretra.amtremotomodel.model.ServiceLocator;
import br.com.pelretra.amtremotomodel.model.dao.SystemConfiguration;
import br.com.pelretra.amtremotomodel.model.dao.migration.DbVersionV27;
import br.com.pelretra.amtremotomodel.model.entity.Central;
import br.com.pelretra.amtremotomodel.model.entity.Cliente;
import br.com.pelretra.amtremotomodel.model.entity.Usuario;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

/**
 * The model part of the login path (LoginController.login: DataBaseService.atualizarBancoCliente, then
 * UsuarioService.login) and the client register, edit and remove jobs, against the PostgreSQL that
 * ServiceLocator's defaults reach. The program's database is dropped first, so the first login
 * creates it.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class LoginAndClientTest {

    /**
     * This URL points at the server's postgres maintenance database rather than the program's
     * database, because PostgreSQL cannot drop or create a database from a connection to that same
     * database.
     */
    private static final String SERVER_URL = "jdbc:postgresql://" + ServiceLocator.getDabataseIpAddress() + ":"
            + ServiceLocator.getDabatasePort() + "/postgres";

    /** AMT 8000 in the seeded central table: 64 zones, 100 users. */
    private static final long AMT_8000 = 3;

    @BeforeAll
    static void dropDatabase() throws Exception {
        // ConnectionManager is restarted on both sides of the drop, so the tests start with a
        // ConnectionManager set up after the database is gone.
        ConnectionManager.restart();
        try (Connection connection = DriverManager.getConnection(SERVER_URL, ServiceLocator.getDabataseUsername(),
                ServiceLocator.getDabatasePassword()); Statement statement = connection.createStatement()) {
            // PostgreSQL refuses DROP DATABASE while other sessions are connected to it, so every
            // other backend on amt_remoto_desktop is terminated first. The pid <> pg_backend_pid()
            // condition keeps this session alive.
            statement.execute("SELECT pg_terminate_backend(pid) FROM pg_stat_activity "
                    + "WHERE datname = 'amt_remoto_desktop' AND pid <> pg_backend_pid()");
            statement.execute("DROP DATABASE IF EXISTS amt_remoto_desktop");
        }
        ConnectionManager.restart();
    }

    @Test
    @Order(1)
    void firstLoginCreatesTheDatabaseUpgradesItAndChecksThePassword() throws Exception {
        // The database was dropped, so this call must create it and bring both version columns up
        // to SystemConfiguration.DB_VERSION, as the asserts check.
        ServiceLocator.getDataBaseService().atualizarBancoCliente();

        assertEquals(SystemConfiguration.DB_VERSION, queryInt("SELECT db_version FROM system_configuration"));
        assertEquals(SystemConfiguration.DB_VERSION, queryInt("SELECT last_validated_version FROM system_configuration"));

        // The seeded admin account logs in as admin/admin with tipo 0. A wrong password returns
        // null rather than throwing.
        Usuario admin = ServiceLocator.getUsuarioService().login("admin", "admin");
        assertNotNull(admin);
        assertEquals(0, admin.getTipo());
        assertNull(ServiceLocator.getUsuarioService().login("admin", "errada"));
        // UsuarioDAO drops empty criteria, so an empty password must not reduce the login to the user name
        assertNull(ServiceLocator.getUsuarioService().login("admin", ""));
    }

    @Test
    @Order(2)
    void nextLoginLeavesTheUpToDateDatabaseAsItIs() throws Exception {
        ServiceLocator.getDataBaseService().atualizarBancoCliente();

        assertEquals(SystemConfiguration.DB_VERSION, queryInt("SELECT db_version FROM system_configuration"));
        // Exactly one admin row shows that the second run did not seed the user again.
        assertEquals(1, queryInt("SELECT count(*) FROM usuario WHERE login = 'admin'"));
        assertNotNull(ServiceLocator.getUsuarioService().login("admin", "admin"));
    }

    @Test
    @Order(3)
    void clientIsSavedWithItsPanelRowsEditedAndRemoved() throws Exception {
        ServiceLocator.getDataBaseService().atualizarBancoCliente();

        Central central = new Central();
        // Only the id is set on the Central. That is enough for create to link the new client to
        // the seeded model row.
        central.setId(AMT_8000);
        Cliente cliente = new Cliente();
        cliente.setNome("Cliente teste");
        cliente.setDescricao("Loja");
        cliente.setPorta(9009);
        cliente.setConta("1234");
        cliente.setCentral(central);
        ServiceLocator.getClienteService().create(cliente);
        // create writes the generated id into the Cliente passed to it, and the row counts below
        // use that id.
        assertNotNull(cliente.getId());

        // the trigger gives a new client the rows of its panel model
        assertEquals(64, queryInt("SELECT count(*) FROM zona WHERE cliente_fk = " + cliente.getId()));
        assertEquals(100, queryInt("SELECT count(*) FROM senha WHERE cliente_fk = " + cliente.getId()));
        // Exactly one row for this event id and type shows the event code rows were created once
        // for the client.
        assertEquals(1, queryInt("SELECT count(*) FROM codigo_eventos WHERE cliente_fk = " + cliente.getId()
                + " AND id_evento = 28 AND tipo = 'CONFIG_EVENTOS_C_ID_RESTAURACAO_SISTEMA'"));

        // The edit goes through a fresh readByID copy and update, and a second readByID confirms
        // the new name was stored.
        Cliente stored = ServiceLocator.getClienteService().readByID(cliente.getId());
        stored.setNome("Cliente editado");
        ServiceLocator.getClienteService().update(stored);
        assertEquals("Cliente editado", ServiceLocator.getClienteService().readByID(cliente.getId()).getNome());

        ServiceLocator.getClienteService().delete(cliente.getId());
        // After delete, readByID returns null and the client's zone rows are gone too, so removing
        // a client also removes the rows the trigger added.
        assertNull(ServiceLocator.getClienteService().readByID(cliente.getId()));
        assertEquals(0, queryInt("SELECT count(*) FROM zona WHERE cliente_fk = " + cliente.getId()));
    }

    @Test
    @Order(4)
    void loginOnADatabaseOfANewerProgramKeepsItsLastValidatedVersion() throws Exception {
        // db_version is set one above what this program knows. The finally block puts it back so
        // that test 5 runs on a normal database.
        setDbVersion(SystemConfiguration.DB_VERSION + 1);
        try {
            ServiceLocator.getDataBaseService().atualizarBancoCliente();

            // The run must leave last_validated_version at this program's DB_VERSION rather than
            // taking the higher db_version.
            assertEquals(SystemConfiguration.DB_VERSION, queryInt("SELECT last_validated_version FROM system_configuration"));
        } finally {
            setDbVersion(SystemConfiguration.DB_VERSION);
        }
    }

    @Test
    @Order(5)
    void loginGivesItsConnectionBack() throws Exception {
        // A session in the 'idle in transaction' state is holding a connection with an open
        // transaction. The count must be the same before and after the call.
        String heldConnections = "SELECT count(*) FROM pg_stat_activity"
                + " WHERE datname = 'amt_remoto_desktop' AND state = 'idle in transaction'";
        int heldBefore = queryInt(heldConnections);

        ServiceLocator.getDataBaseService().atualizarBancoCliente();

        assertEquals(heldBefore, queryInt(heldConnections));
    }

    private static void setDbVersion(int version) throws Exception {
        try (Connection connection = ConnectionManager.getInstance().getConnection();
             PreparedStatement statement = connection.prepareStatement("UPDATE system_configuration SET db_version = ?")) {
            // The update is committed before the connection closes, so that later connections see
            // the new version.
            statement.setInt(1, version);
            statement.execute();
            connection.commit();
        }
    }

    /**
     * A database left at version 26 holds the panel name and the keyboard and fire messages in the
     * old mensagem table, one row per client; the step to 27 carries them into the new table.
     * Runs on a database of its own, made and dropped here.
     */
    @Test
    @Order(6)
    void upgradeTo27KeepsTheOldMessages() throws Exception {
        String user = ServiceLocator.getDabataseUsername();
        String password = ServiceLocator.getDabatasePassword();
        // The separate database amt_upgrade_v27 is dropped if it survived an earlier run and then
        // created again, so the step always starts from the same tables.
        try (Connection server = DriverManager.getConnection(SERVER_URL, user, password);
             Statement statement = server.createStatement()) {
            statement.execute("DROP DATABASE IF EXISTS amt_upgrade_v27");
            statement.execute("CREATE DATABASE amt_upgrade_v27");
        }
        try (Connection connection = DriverManager.getConnection(
                SERVER_URL.replace("/postgres", "/amt_upgrade_v27"), user, password)) {
            try (Statement statement = connection.createStatement()) {
                // Only what the step to 27 reads is built: a version row at 26, two clients, and
                // the old mensagem table with one row per client.
                statement.execute("CREATE TABLE system_configuration (id serial PRIMARY KEY, db_version int NOT NULL)");
                statement.execute("INSERT INTO system_configuration (db_version) VALUES (26)");
                statement.execute("CREATE TABLE cliente (id BIGINT PRIMARY KEY)");
                statement.execute("INSERT INTO cliente VALUES (1), (2)");
                statement.execute("CREATE TABLE mensagem (cliente_fk BIGINT NOT NULL, nome_central VARCHAR(20),"
                        + " mensagem_teclado VARCHAR(30), mensagem_incendio_sem_fio VARCHAR(20), PRIMARY KEY (cliente_fk),"
                        + " CONSTRAINT mensagem_cliente_fk FOREIGN KEY (cliente_fk) REFERENCES cliente (id))");
                // Client 1 has an empty fire message and client 2 has a NULL keyboard message. The
                // expected rows below show that both the empty value and the NULL value are left
                // out of the new table.
                statement.execute("INSERT INTO mensagem VALUES (1, 'Loja Centro', 'Bem-vindo', ''), (2, 'Casa', NULL, 'Fogo')");
            }
            // With auto-commit off, the step's statements stay in one open transaction. The query
            // below uses the same connection, so it sees those changes without a commit.
            connection.setAutoCommit(false);

            // update returns the version the database has reached, which here must be 27.
            assertEquals(27, new DbVersionV27().update(connection));

            List<String> rows = new ArrayList<>();
            try (Statement statement = connection.createStatement();
                 ResultSet resultSet = statement.executeQuery(
                         "SELECT cliente_fk, tipo, mensagem FROM mensagem ORDER BY cliente_fk, tipo")) {
                while (resultSet.next()) {
                    // Each row is flattened to client|tipo|text so that the whole result compares
                    // as one list, in ORDER BY order.
                    rows.add(resultSet.getLong(1) + "|" + resultSet.getInt(2) + "|" + resultSet.getString(3));
                }
            }
            // tipo is the Mensagem.Type id: 1 panel name, 2 keyboard, 5 fire
            assertEquals(List.of("1|1|Loja Centro", "1|2|Bem-vindo", "2|1|Casa", "2|5|Fogo"), rows);
        } finally {
            // The database is dropped in finally even when an assertion fails. By then
            // try-with-resources has already closed the connection to it, which the drop requires.
            try (Connection server = DriverManager.getConnection(SERVER_URL, user, password);
                 Statement statement = server.createStatement()) {
                statement.execute("DROP DATABASE IF EXISTS amt_upgrade_v27");
            }
        }
    }

    /**
     * Only the first column of the first row is read. The result of next() is not checked, so on
     * an empty result getInt is called with no current row and throws SQLException.
     */
    private static int queryInt(String sql) throws Exception {
        try (Connection connection = ConnectionManager.getInstance().getConnection();
             Statement statement = connection.createStatement();
             ResultSet resultSet = statement.executeQuery(sql)) {
            resultSet.next();
            return resultSet.getInt(1);
        }
    }
}
