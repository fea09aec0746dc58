/*
 * Exercises the user and settings screens inside a ViewPrincipal on the JavaFX thread, then checks
 * the results in the database through Sql, in the preference files and through ServiceLocator.
 * open builds a new main view for each screen and keeps its stage, so helpers can hide dialogs
 * while keeping the main window. Dialogs are found by waiting for a window showing a localized
 * text, and controls by type and position, label text or caption. key() resolves those captions,
 * which is why setUp fixes the language to PT_BR. tearDown removes the users and receivers these
 * tests create; the repair test runs against a throwaway PostgreSQL cluster, so the shared
 * database is never repaired.
 */
package br.com.pelretra.amtremoto;

import br.com.pelretra.amtremoto.controllers.ConfigSoftwareController;
import br.com.pelretra.amtremoto.controllers.MenuController;
import br.com.pelretra.amtremoto.controllers.OperationModeController;
import br.com.pelretra.amtremoto.helpers.properties.EventsPreferences;
import br.com.pelretra.amtremoto.service.impl.AuditServiceImpl;
import br.com.pelretra.amtremoto.view.config.dto.EventsPreferencesData;
import br.com.pelretra.amtremotomodel.model.service.DataBaseAuditService;
import br.com.pelretra.amtremoto.helpers.language.LanguageHelper;
import br.com.pelretra.amtremoto.helpers.properties.ApplicationProperties;
import br.com.pelretra.amtremoto.helpers.properties.SettingsPreferences;
import br.com.pelretra.amtremoto.helpers.validators.DataValidator;
import br.com.pelretra.amtremoto.support.Fx;
import br.com.pelretra.amtremoto.support.FxWindows;
import br.com.pelretra.amtremoto.support.ScratchPostgres;
import br.com.pelretra.amtremoto.support.Sql;
import br.com.pelretra.amtremoto.support.TempWorkingDirectory;
import br.com.pelretra.amtremoto.support.TestSession;
import br.com.pelretra.amtremoto.view.ViewPrincipal;
import br.com.pelretra.amtremoto.view.config.ConfigSoftwarePane;
import br.com.pelretra.amtremoto.view.config.dto.SettingsData;
import br.com.pelretra.amtremoto.view.menu.PaneContent;
import br.com.pelretra.amtremoto.view.usuarios.UsuariosPane;
import br.com.pelretra.amtremoto.view.uteis.StringsSistema;
import br.com.pelretra.amtremoto.view.uteis.componentes.cards.ReceptorIPCard;
import br.com.pelretra.amtremoto.view.uteis.componentes.cards.UsuarioCard;
import br.com.pelretra.amtremotomodel.model.ServiceLocator;
import br.com.pelretra.amtremotomodel.model.dao.SystemConfiguration;
import br.com.pelretra.amtremotomodel.model.entity.Audit;
import br.com.pelretra.amtremotomodel.model.entity.Central;
import br.com.pelretra.amtremotomodel.model.entity.Cliente;
import br.com.pelretra.amtremotomodel.model.service.BackupService;
import br.com.pelretra.amtremotomodel.port.impl.FileEncoder;
import br.com.pelretra.amtremotomodel.port.impl.GsonConverter;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.List;

import javafx.scene.Node;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.control.PasswordField;
import javafx.scene.control.TextField;
import javafx.scene.layout.BorderPane;
import javafx.stage.Stage;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Software users through UsuariosPane and its dialogs, and the settings
 * through ConfigSoftwarePane as Menu, Settings opens it: the report server and update check, the
 * connection settings with their inactivity-timeout rule, IP receivers, the database backup as the
 * backup dialog calls it, and the database repair (on a throwaway PostgreSQL cluster, since it
 * rewinds and re-runs the schema upgrade). Rows made here are named "tdb ..." and removed.
 */
class UsersAndSettingsTest {

    /**
     * Its folder also holds the pg_hba.conf copy that the client-mode test rewrites.
     */
    private static TempWorkingDirectory workDir;
    /**
     * The stage of the last main view open() built. JUnit makes a new instance for each test, so
     * it is never shared between tests.
     */
    private Stage stage;

    @BeforeAll
    static void setUp() throws Exception {
        workDir = TempWorkingDirectory.enter("tdb-settings");
        Fx.start();
        ApplicationProperties.initialize();
        // Fixed to PT_BR so the captions key() returns match the texts on screen in every test.
        LanguageHelper.changeTo(LanguageHelper.AVAILABLE_LANGUAGE.PT_BR);
        TestSession.loginAsAdmin();
    }

    @AfterEach
    void closeWindows() throws Exception {
        FxWindows.hideAllBut();
    }

    @AfterAll
    static void tearDown() throws Exception {
        // Users are matched by login ("tdb-..."), receivers by name ("tdb ..."). Both cover rows
        // left by a test that failed midway.
        Sql.update("DELETE FROM usuario WHERE login LIKE 'tdb-%'");
        Sql.update("DELETE FROM receptor_ip WHERE nome LIKE 'tdb %'");
        workDir.close();
    }

    private Node open(PaneContent content) throws Exception {
        // A Stage has to be created on the JavaFX thread, hence Fx.call.
        stage = Fx.call(Stage::new);
        return Fx.call(() -> {
            // Starts at the main menu and switches to the wanted content. Callers cast the
            // BorderPane center to the pane they expect.
            new ViewPrincipal(stage, PaneContent.MENU_PRINCIPAL).mostraConteudo(content);
            return ((BorderPane) stage.getScene().getRoot()).getCenter();
        });
    }

    private static String key(String key) {
        return StringsSistema.getString(key);
    }

    @Test
    void usersAreAddedWithAProfileCheckedEditedAndDeleted() throws Exception {
        UsuariosPane pane = (UsuariosPane) open(PaneContent.USUARIOS_SISTEMA);

        // A supervisor is stored as tipo 1; the later edit to operator is checked as tipo 2.
        fillUserDialog(pane, null, "tdb user", "tdb-user", "tdb-pass", key("AMT_REMOTO_OPCAO_PERFIL_SUPERVISOR"));
        FxWindows.waitForWindowWith(key("AMT_REMOTO_CONFIRMACAO_CADASTRO_USUARIO"), 30_000);
        assertEquals(1, ServiceLocator.getUsuarioService().login("tdb-user", "tdb-pass").getTipo());

        // the same login again, and the reserved "admin", are refused
        fillUserDialog(pane, null, "tdb user 2", "tdb-user", "x", key("AMT_REMOTO_OPCAO_PERFIL_OPERADOR"));
        FxWindows.waitForWindowWith(key("AMT_REMOTO_ERRO_NOME_USUARIO_EM_USO"), 30_000);
        // The error dialog is hidden with the main stage kept, so the next dialog can be found.
        FxWindows.hideAllBut(stage);
        fillUserDialog(pane, null, "tdb admin", "admin", "x", key("AMT_REMOTO_OPCAO_PERFIL_OPERADOR"));
        FxWindows.waitForWindowWith(key("AMT_REMOTO_ERRO_NOME_USUARIO_PROTEGIDO"), 30_000);
        FxWindows.hideAllBut(stage);
        // Only one "tdb-user" row exists and no "tdb admin" row, so neither refused attempt was
        // stored.
        assertEquals(1, Sql.number("SELECT count(*) FROM usuario WHERE login = 'tdb-user'"));
        assertEquals(0, Sql.number("SELECT count(*) FROM usuario WHERE nome = 'tdb admin'"));

        // The edit passes only a profile; a null name leaves the text fields untouched.
        fillUserDialog(pane, "tdb-user", null, null, null, key("AMT_REMOTO_OPCAO_PERFIL_OPERADOR"));
        FxWindows.waitUntil("the profile saved", 30_000,
                () -> Sql.number("SELECT tipo FROM usuario WHERE login = 'tdb-user'") == 2);

        // The Remove button on the user's card opens a confirmation that reuses the client-removal
        // message.
        Fx.run(() -> FxWindows.button(userCard(pane, "tdb-user"), key("AMT_REMOTO_REMOVER")).fire());
        Node confirm = FxWindows.waitForWindowWith(key("PELRETRA_MENSAGEM_REMOVER_CLIENTE"), 5_000).getScene().getRoot();
        Fx.run(() -> FxWindows.click(FxWindows.button(confirm, key("PELRETRA_BOTAO_SIM"))));
        // Polls, because the card list is refreshed after the deletion returns; userCard gives
        // null once the card is gone.
        FxWindows.waitUntil("the user deleted", 30_000, () -> userCard(pane, "tdb-user") == null);
        // A deleted user can no longer log in; login returns null.
        assertNull(ServiceLocator.getUsuarioService().login("tdb-user", "tdb-pass"));
    }

    /** Opens the add form (login == null) or the card's edit form, fills what is given, presses OK. */
    private void fillUserDialog(UsuariosPane pane, String login, String name, String newLogin, String password,
                                String profile) throws Exception {
        // The dialog title depends on the mode and is the text waited for below.
        String title = key(login == null ? "AMT_REMOTO_TITULO_DIALOG_CADASTRO_USUARIO" : "AMT_REMOTO_TITULO_DIALOG_EDITAR_USUARIO");
        Fx.run(() -> (login == null ? FxWindows.button(pane, key("AMT_REMOTO_ADICIONAR"))
                : FxWindows.button(userCard(pane, login), key("AMT_REMOTO_EDITAR"))).fire());
        Node dialog = FxWindows.waitForWindowWith(title, 5_000).getScene().getRoot();
        Fx.run(() -> {
            // Fields in scene order: 0 name, 1 login. The password is set through its own
            // PasswordField lookup.
            List<TextField> fields = FxWindows.findAll(dialog, TextField.class, f -> true);
            if (name != null) {
                fields.get(0).setText(name);
                fields.get(1).setText(newLogin);
                FxWindows.find(dialog, PasswordField.class, f -> true).setText(password);
            }
            @SuppressWarnings("unchecked")
            ComboBox<String> profiles = FxWindows.find(dialog, ComboBox.class, c -> c.getItems().contains(profile));
            profiles.getSelectionModel().select(profile);
            FxWindows.click(FxWindows.button(dialog, key("PELRETRA_BOTAO_OK")));
        });
    }

    private static UsuarioCard userCard(UsuariosPane pane, String login) {
        // A card matches when one of its texts equals the login exactly; null when none does.
        return FxWindows.find(pane, UsuarioCard.class, c -> FxWindows.texts(c).contains(login));
    }

    @Test
    void settingsKeepTheInactivityRuleAndSaveTheReportServerAndConnectionChoices() throws Exception {
        SettingsPreferences preferences = new SettingsPreferences(new DataValidator(), new GsonConverter<>(), new FileEncoder());
        // A known start state, with an inactivity timeout of 10 and port 55432.
        preferences.saveSettingData(new SettingsData(55432, 10L, false, false, false, true, false));
        ConfigSoftwarePane pane = (ConfigSoftwarePane) open(PaneContent.CONFIG_SISTEMA);
        // Counted before the failing save, so a settings audit written by it would show up as a
        // difference.
        long audits = settingsAudits();

        Fx.run(() -> {
            tab(pane, "AMT_REMOTO_CLIENT_BATCH_PROGRAMMING_CONNECTIONS_BUTTON").fire();
            // 9 is refused with the save error, and the stored timeout stays at 10.
            inactivityField(pane).setText("9");
            FxWindows.button(pane, key("AMT_REMOTO_SALVAR")).fire();
        });
        FxWindows.waitForWindowWith(key("AMT_REMOTO_ERRO_SALVAR_CONFIG_SISTEMA"), 30_000);
        assertEquals(10L, preferences.getPreferences().getInactivityTimeout());
        assertEquals(audits, settingsAudits(), "a failed save is not audited as a settings update");
        FxWindows.hideAllBut(stage);

        Fx.run(() -> {
            // 45 is accepted in the same screen after the error, together with the new-client
            // checkbox.
            inactivityField(pane).setText("45");
            checkBoxOf(pane, "AMT_REMOTO_SETTINGS_VIEW_CHECKBOX_TITLE_CRETE_NEW_CLIENT").setSelected(true);
            FxWindows.button(pane, key("AMT_REMOTO_SALVAR")).fire();
        });
        FxWindows.waitForWindowWith(key("AMT_REMOTO_CONFIRMACAO_CONFIG_SISTEMA"), 30_000);
        FxWindows.hideAllBut(stage);
        assertEquals(45L, preferences.getPreferences().getInactivityTimeout());

        Fx.run(() -> {
            tab(pane, "AMT_REMOTO_MENU_CONFIG_GERAL").fire();
            checkBoxOf(pane, "AMT_REMOTO_ENABLE_REPORT_SERVER").setSelected(true);
            checkBoxOf(pane, "AMT_REMOTO_NEW_VERSION_AVAILABLE_ALWAYS_CHECK").setSelected(false);
            // The port field is found by its current text, 55432, written by the start state
            // above.
            FxWindows.find(pane, TextField.class, f -> "55432".equals(f.getText())).setText("55499");
            FxWindows.button(pane, key("AMT_REMOTO_SALVAR")).fire();
        });
        // the report server is taken up at the next start: the program asks to be closed (not confirmed here)
        FxWindows.waitForWindowWith(key("PELRETRA_ATENCAO_REINICIAR_APP"), 30_000);
        // Values from both tabs come back through one fresh read, so they all went into the same
        // preferences file.
        SettingsData saved = preferences.getPreferences();
        assertTrue(saved.isServerEnabled());
        assertEquals(55499, saved.getServerPort());
        assertEquals(45L, saved.getInactivityTimeout());
        assertTrue(saved.isCreateNewClientEnabled());
        assertFalse(saved.isCheckForUpdates());
    }

    @Test
    void aReportServerPortChangeAsksForARestartAfterVisitingAnotherTab() throws Exception {
        SettingsPreferences preferences = new SettingsPreferences(new DataValidator(), new GsonConverter<>(), new FileEncoder());
        // The same start state, so the stored port is again 55432.
        preferences.saveSettingData(new SettingsData(55432, 10L, false, false, false, true, false));
        ConfigSoftwarePane pane = (ConfigSoftwarePane) open(PaneContent.CONFIG_SISTEMA);

        Fx.run(() -> {
            tab(pane, "AMT_REMOTO_MENU_CONFIG_GERAL").fire();
            // The port is changed, the tab is left and visited again, and the server box is ticked
            // and unticked, so only the port differs on save.
            FxWindows.find(pane, TextField.class, f -> "55432".equals(f.getText())).setText("55499");
            tab(pane, "AMT_REMOTO_CLIENT_BATCH_PROGRAMMING_CONNECTIONS_BUTTON").fire();
            tab(pane, "AMT_REMOTO_MENU_CONFIG_GERAL").fire();
            checkBoxOf(pane, "AMT_REMOTO_ENABLE_REPORT_SERVER").setSelected(true);
            checkBoxOf(pane, "AMT_REMOTO_ENABLE_REPORT_SERVER").setSelected(false);
            FxWindows.button(pane, key("AMT_REMOTO_SALVAR")).fire();
        });
        // the port still differs from the stored 55432, so the program asks to be restarted (not confirmed here)
        FxWindows.waitForWindowWith(key("PELRETRA_ATENCAO_REINICIAR_APP"), 30_000);
        // The port survived the tab switch and was saved.
        assertEquals(55499, preferences.getPreferences().getServerPort());
    }

    /** The admin's audit rows that record a settings update. */
    private static long settingsAudits() throws Exception {
        // The LIKE pattern is built in SQL from the parameter: rows whose event text contains the
        // settings-update description.
        return Sql.number("SELECT count(*) FROM audit WHERE user_id = ? AND event::text LIKE '%' || ? || '%'",
                GlobalObjects.getUsuarioLogado().getId(), Audit.Descriptions.SOFTWARE_CONFIGURATION_UPDATE.getDescription());
    }

    /** The settings tab button (the screen shows tab names in capitals). */
    private static javafx.scene.control.Button tab(ConfigSoftwarePane pane, String key) {
        // Tab captions are shown upper-cased, so the lookup text is upper-cased too.
        return FxWindows.button(pane, key(key).toUpperCase());
    }

    private static TextField inactivityField(ConfigSoftwarePane pane) {
        // The label is matched by exact text, and the field is the first TextField in the label's
        // parent container.
        Label title = FxWindows.find(pane, Label.class, l -> l.getText() != null
                && l.getText().equals(key("AMT_REMOTO_SETTINGS_VIEW_LABEL_INACTIVITY_TIMEOUT")));
        assertNotNull(title, FxWindows.texts(pane).toString());
        return FxWindows.find(title.getParent(), TextField.class, f -> true);
    }

    private static CheckBox checkBoxOf(ConfigSoftwarePane pane, String labelKey) {
        // Each settings checkbox is the graphic of a Label carrying its caption, matched exactly.
        Label label = FxWindows.find(pane, Label.class, l -> l.getGraphic() instanceof CheckBox
                && l.getText() != null && l.getText().equals(key(labelKey)));
        assertNotNull(label, labelKey + " in " + FxWindows.texts(pane));
        return (CheckBox) label.getGraphic();
    }

    @Test
    void ipReceiversAreAddedEditedAndDeleted() throws Exception {
        ConfigSoftwarePane pane = (ConfigSoftwarePane) open(PaneContent.CONFIG_SISTEMA);
        Fx.run(() -> tab(pane, "AMT_REMOTO_RECEPTOR_IP").fire());

        Fx.run(() -> FxWindows.button(pane, key("AMT_REMOTO_ADICIONAR")).fire());
        // An empty port makes the dialog save nothing: no row with that name exists afterwards.
        fillReceiverDialog("tdb receiver", "127.0.0.92", "");
        FxWindows.hideAllBut(stage);
        assertEquals(0, Sql.number("SELECT count(*) FROM receptor_ip WHERE nome = 'tdb receiver'"));

        Fx.run(() -> FxWindows.button(pane, key("AMT_REMOTO_ADICIONAR")).fire());
        fillReceiverDialog("tdb receiver", "127.0.0.92", "9092");
        FxWindows.waitForWindowWith(key("AMT_REMOTO_CONFIRMACAO_CADASTRO_RECEPTOR_IP"), 30_000);
        assertEquals(List.of("127.0.0.92|9092"),
                Sql.column("SELECT endereco || '|' || porta FROM receptor_ip WHERE nome = 'tdb receiver'"));

        Fx.run(() -> FxWindows.button(receiverCard(pane, "tdb receiver"), key("AMT_REMOTO_EDITAR")).fire());
        fillReceiverDialog(null, null, "9093");
        FxWindows.waitForWindowWith(key("AMT_REMOTO_CONFIRMACAO_EDICAO_RECEPTOR_IP"), 30_000);
        assertEquals(List.of("127.0.0.92|9093"),
                Sql.column("SELECT endereco || '|' || porta FROM receptor_ip WHERE nome = 'tdb receiver'"));

        Fx.run(() -> FxWindows.button(receiverCard(pane, "tdb receiver"), key("AMT_REMOTO_REMOVER")).fire());
        Node confirm = FxWindows.waitForWindowWith(key("PELRETRA_MENSAGEM_REMOVER_CLIENTE"), 5_000).getScene().getRoot();
        Fx.run(() -> FxWindows.click(FxWindows.button(confirm, key("PELRETRA_BOTAO_SIM"))));
        FxWindows.waitForWindowWith(key("AMT_REMOTO_CONFIRMACAO_EXCLUSAO_RECEPTORIP"), 30_000);
        assertEquals(0, Sql.number("SELECT count(*) FROM receptor_ip WHERE nome = 'tdb receiver'"));
        // The card must also be gone from the pane, not only the row from the table.
        assertNull(Fx.call(() -> receiverCard(pane, "tdb receiver")));
    }

    private void fillReceiverDialog(String name, String address, String port) throws Exception {
        // The dialog is the window showing the OK caption. Fields in order: 0 name, 1 address, 2
        // port.
        Node dialog = FxWindows.waitForWindowWith(key("PELRETRA_BOTAO_OK"), 5_000).getScene().getRoot();
        Fx.run(() -> {
            List<TextField> fields = FxWindows.findAll(dialog, TextField.class, f -> true);
            if (name != null) {
                fields.get(0).setText(name);
                fields.get(1).setText(address);
            }
            fields.get(2).setText(port);
            FxWindows.click(FxWindows.button(dialog, key("PELRETRA_BOTAO_OK")));
        });
    }

    private static ReceptorIPCard receiverCard(ConfigSoftwarePane pane, String name) {
        // A card matches when one of its texts equals the receiver name.
        return FxWindows.find(pane, ReceptorIPCard.class, c -> FxWindows.texts(c).contains(name));
    }

    @Test
    void backupReportsSuccessOnlyWhenItMadeABackupFile() throws Exception {
        // the backup dialog calls MenuController.goToExportarBD; the dump tool is the pg_dump.exe of a
        // fixed Windows install folder (absent on Linux, so there no file can be made)
        File backups = new File(new BackupService().getBackupDirectory());
        // An existing empty folder is deleted, so every file found later was made by this test.
        boolean existed = backups.exists();
        String[] before = existed ? backups.list() : null;
        if (existed && before != null && before.length == 0) {
            assertTrue(backups.delete());
            existed = false;
        }
        // Skips the test when files are already there, or when the folder cannot be listed;
        // existing backups are never removed.
        Assumptions.assumeFalse(existed, "a backup folder with files is already there: " + backups);
        try {
            MenuController controller = Fx.call(MenuController::new);
            String first = controller.goToExportarBD("localhost");      // this one makes the folder
            // The expectation follows the files: success only if a backup file exists. On a
            // machine without the dump tool both calls give "falha".
            assertEquals(backupFiles(backups).isEmpty() ? "falha" : "success", first);
            String second = controller.goToExportarBD("localhost");
            // Each successful call adds one file, so the second is a success only with at least
            // two files.
            assertEquals(backupFiles(backups).size() < 2 ? "falha" : "success", second);
            if (backupFiles(backups).isEmpty()) {
                // With no backups, the list offered by the controller is the single placeholder
                // entry.
                assertEquals(List.of("-Nenhum-"), controller.goToListaArquivoBackup());
            }
        } finally {
            for (File file : backupFiles(backups)) {
                file.delete();
            }
            // File.delete leaves a folder that still holds other files, and does not throw.
            backups.delete();
        }
    }

    private static List<File> backupFiles(File folder) {
        File[] files = folder.listFiles((dir, name) -> name.endsWith(".backup"));
        // listFiles returns null when the folder is missing or unreadable; that becomes an empty
        // list.
        return files == null ? List.of() : List.of(files);
    }

    @Test
    void savingClientModeRewritesPgHbaAndSavesTheEventChoices() throws Exception {
        // Save with the operation mode changed from server back to client, as the pane hands it
        // over once it has the pg_hba.conf path (on Windows the install folder's, here a copy)
        Path pgHba = workDir.dir().resolve("pg_hba.conf");
        // CRLF lines as on Windows. Only the "host all all all md5" line is expected to change.
        Files.writeString(pgHba, "local all postgres peer\r\n# IPv4 local connections:\r\nhost all all all md5\r\n"
                + "host all all 10.0.0.0/8 md5\r\n");
        SettingsPreferences preferences = new SettingsPreferences(new DataValidator(), new GsonConverter<>(), new FileEncoder());
        // Inactivity timeout 20. The flag marks the operation mode as changed, so the save takes
        // the mode path.
        SettingsData settings = new SettingsData(55432, 20L, false, false, false, false, true);
        settings.setChangedServerModeSettings(true);
        EventsPreferences events = new EventsPreferences(new DataValidator(), new GsonConverter<>(), new FileEncoder());
        EventsPreferencesData eventChoices = new EventsPreferencesData(true, false, true, false, true, true);
        ConfigSoftwareController controller = new ConfigSoftwareController(
                new AuditServiceImpl<>(new GsonConverter<>(), new DataBaseAuditService()));

        // carregarDados supplies the current data; salvarConfiguracao returns true when everything
        // was saved.
        assertTrue(controller.salvarConfiguracao(controller.carregarDados(), preferences, settings, events, eventChoices,
                new OperationModeController(), pgHba));

        assertEquals(List.of("local all postgres peer", "# IPv4 local connections:", "host\tall\tall\t127.0.0.1/32\tmd5",
                "host all all 10.0.0.0/8 md5"), Files.readAllLines(pgHba));
        assertFalse(preferences.getPreferences().isServerMode());
        assertEquals(20L, preferences.getPreferences().getInactivityTimeout());
        EventsPreferencesData savedEvents = events.getPreferences();
        // Only the three choices checked here are asserted from the six values given.
        assertTrue(savedEvents.isEnableAutomaticEventsDownload() && savedEvents.isEnableTriggerEventDescription());
        assertFalse(savedEvents.isEnableProblemEventDescription());
    }

    @Test
    void repairRewindsTheSchemaVersionAndUpgradesItAgainKeepingTheData() throws Exception {
        // try-with-resources stops the scratch cluster on port 5491 even if an assertion fails.
        try (ScratchPostgres scratch = ScratchPostgres.start(5491)) {
            scratch.pointProgramAt();
            // The schema is brought up first, then a client row is added that the repair must
            // keep.
            ServiceLocator.getDataBaseService().atualizarBancoCliente();
            Central amt8000 = new Central();
            // The client refers to its Central by id only.
            amt8000.setId(3L);
            Cliente client = new Cliente();
            client.setNome("tdb repair");
            client.setDescricao("tests-db");
            client.setPorta(9009);
            client.setCentral(amt8000);
            ServiceLocator.getClienteService().create(client);

            ConfigSoftwarePane pane = (ConfigSoftwarePane) open(PaneContent.CONFIG_SISTEMA);
            Fx.run(() -> {
                tab(pane, "AMT_REMOTO_TITULO_EXPORTA_BANCO_SOFTWARE_PANE").fire();
                FxWindows.button(pane, key("AMT_REMOTO_SYSTEM_CONFIG_REPAIR_DATABASE_BUTTON")).fire();
            });
            Node confirm = FxWindows.waitForWindowWith(key("AMT_REMOTO_SYSTEM_CONFIG_REPAIR_DATABASE_DIALOG_TEXT"), 5_000)
                    .getScene().getRoot();
            Fx.run(() -> FxWindows.click(FxWindows.button(confirm, key("PELRETRA_BOTAO_SIM"))));
            // Up to 60 seconds, because the repair rewinds the version and runs the whole upgrade
            // again.
            FxWindows.waitForWindowWith(key("PELRETRA_MENSAGEM_SUCESSO_PADRAO"), 60_000);

            // A connection opened directly to the scratch cluster, independent of the program,
            // checks the outcome itself.
            try (Connection connection = DriverManager.getConnection("jdbc:postgresql://localhost:" + scratch.port()
                    + "/amt_remoto_desktop", "postgres", "");
                 ResultSet row = connection.createStatement().executeQuery(
                         "SELECT db_version, (SELECT count(*) FROM cliente WHERE nome = 'tdb repair') FROM system_configuration")) {
                assertTrue(row.next());
                // db_version equal to DB_VERSION means the upgrade ran to the end; a count of 1
                // means the client row survived.
                assertEquals(SystemConfiguration.DB_VERSION, row.getInt(1));
                assertEquals(1, row.getInt(2));
            }
            // No error window may be showing, even though the success message appeared.
            assertFalse(FxWindows.showingWith(key("PELRETRA_MENSAGEM_ERRO_PADRAO")).stream().findAny().isPresent());
        }
    }
}
