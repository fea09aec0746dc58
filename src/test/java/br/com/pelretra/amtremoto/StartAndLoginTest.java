/*
 * Drives the program's start, login, language, remember-me and database-settings screens on the
 * JavaFX thread through Fx.run and Fx.call, then checks the outcome in GlobalObjects, the INI
 * file, the preference files and the audit table. setUp prepares one shared session: it enters a
 * temporary folder, starts JavaFX, saves settings with the report server and update check off, and
 * notes which of the four fixed-path files are absent so that tearDown deletes only those. The
 * tests share static state: GlobalObjects, SystemArguments, the report-server status and the
 * current language. Each test puts back what it changes, in a finally block or in closeWindows, so
 * the other tests see the starting state in any order.
 */
package br.com.pelretra.amtremoto;

import br.com.pelretra.amtremoto.controllers.LoginController;
import br.com.pelretra.amtremoto.helpers.language.LanguageHelper;
import br.com.pelretra.amtremoto.helpers.properties.ApplicationProperties;
import br.com.pelretra.amtremoto.helpers.properties.DatabasePreferences;
import br.com.pelretra.amtremoto.helpers.properties.SettingsPreferences;
import br.com.pelretra.amtremoto.helpers.properties.SystemArguments;
import br.com.pelretra.amtremoto.helpers.properties.UserPreferences;
import br.com.pelretra.amtremoto.helpers.validators.DataValidator;
import br.com.pelretra.amtremoto.service.impl.PostgresNativeRepairService;
import br.com.pelretra.amtremoto.springboot.configuration.SpringStartupListener;
import br.com.pelretra.amtremoto.support.Fx;
import br.com.pelretra.amtremoto.support.FxWindows;
import br.com.pelretra.amtremoto.support.Sql;
import br.com.pelretra.amtremoto.support.TempWorkingDirectory;
import br.com.pelretra.amtremoto.support.TestSession;
import br.com.pelretra.amtremoto.view.ViewLogin;
import br.com.pelretra.amtremoto.view.ViewPrincipal;
import br.com.pelretra.amtremoto.view.config.DatabaseConfigurationPane;
import br.com.pelretra.amtremoto.view.config.dto.DatabaseData;
import br.com.pelretra.amtremoto.view.config.dto.SettingsData;
import br.com.pelretra.amtremoto.view.menu.PaneContent;
import br.com.pelretra.amtremoto.view.uteis.StringsSistema;
import br.com.pelretra.amtremotomodel.model.ServiceLocator;
import br.com.pelretra.amtremotomodel.model.service.BackupService;
import br.com.pelretra.amtremotomodel.port.impl.FileEncoder;
import br.com.pelretra.amtremotomodel.port.impl.GsonConverter;

import org.ini4j.Wini;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javafx.scene.Node;
import javafx.scene.control.CheckBox;
import javafx.scene.control.Label;
import javafx.scene.control.TextField;
import javafx.stage.Stage;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Start, log in, language and "remember me", and database connection settings, through
 * the program's own screens: MainApp, ViewLogin with its LoginController, DatabaseConfigurationPane
 * and its dialog. The working directory is a temporary folder; the files the program keeps in paths
 * fixed when a class was first loaded (the INI, the remember-me and database-preferences files) are
 * found where those classes put them and removed afterwards.
 */
class StartAndLoginTest {

    private static TempWorkingDirectory workDir;
    /**
     * Holds only the fixed-path files that did not exist when setUp ran. Files that were already
     * there before the tests are left in place.
     */
    private static final List<Path> createdFiles = new ArrayList<>();

    @BeforeAll
    static void setUp() throws Exception {
        // Entered before anything else, so files the program writes relative to the working
        // directory land in the temporary folder.
        workDir = TempWorkingDirectory.enter("tdb-start");
        Fx.start();
        ApplicationProperties.initialize();     // as MainApp.start does before the first login view
        TestSession.loginAsAdmin();
        // The admin session is cleared right after loginAsAdmin, so each login view starts with
        // nobody logged in, as at program start.
        GlobalObjects.setUsuarioLogado(null);
        // no update check against the network at each login view, report server off
        new SettingsPreferences(new DataValidator(), new GsonConverter<>(), new FileEncoder())
                .saveSettingData(new SettingsData(55432, 10L, false, true, false, false, false));
        // Checked after the settings save, and each path is resolved through the class that fixes
        // it, so the list matches what the program will really touch.
        for (Path file : new Path[]{iniFile(), rememberMeFile(), userPreferencesFile(), databasePreferencesFile()}) {
            if (!Files.exists(file)) {
                createdFiles.add(file);
            }
        }
    }

    @AfterEach
    void closeWindows() throws Exception {
        // Runs after every test. Left-open windows would otherwise be matched by later
        // waitForWindowWith lookups, and a language left at EN would make StringsSistema keys stop
        // matching the screen.
        FxWindows.hideAllBut();
        LanguageHelper.changeTo(LanguageHelper.AVAILABLE_LANGUAGE.PT_BR);
    }

    @AfterAll
    static void tearDown() throws Exception {
        // Clears the connection data that the database-settings test and its logins leave in
        // ServiceLocator.
        ServiceLocator.setDatabaseData("", "", "", "");
        GlobalObjects.setUsuarioLogado(null);
        for (Path file : createdFiles) {
            // deleteIfExists, because the remember-me tests may already have removed some of these
            // files.
            Files.deleteIfExists(file);
        }
        workDir.close();
    }

    @Test
    void startWritesTheIniShowsTheLoginAndReadsTheIniFlags() throws Exception {
        // MainApp.start must run on the JavaFX thread because it builds a Stage. Its checked
        // exception is rethrown unchecked so the failure still ends the test.
        Fx.run(() -> {
            try {
                new MainApp().start(new Stage());
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        // After start, GlobalObjects holds the current view. The cast fails the test if start left
        // anything other than the login view.
        ViewLogin view = (ViewLogin) GlobalObjects.getView();
        assertTrue(Fx.call(() -> view.getStage().isShowing()));
        assertEquals(ApplicationProperties.getTitle(), view.getStage().getTitle());
        // report server off: its status line stays hidden
        Label serverTitle = Fx.call(() -> FxWindows.find(view.getStage().getScene().getRoot(), Label.class,
                l -> l.getText().startsWith(StringsSistema.getString("AMT_REMOTO_REPORT_SERVER") + ":")));
        // isShown walks up the parents, because a label marked visible inside a hidden container
        // is still not on screen.
        assertFalse(Fx.call(() -> isShown(serverTitle)));

        // Reads the INI from the path MainApp fixed. start must have written the organization and
        // app name under section "Software".
        Wini ini = new Wini(iniFile().toFile());
        assertEquals(ApplicationProperties.getOrganization(), ini.get("Software", "Empresa"));
        assertEquals(ApplicationProperties.getApp(), ini.get("Software", "Nome"));

        // Saved first so the finally block can put the test version back for the other tests.
        String testVersion = GlobalObjects.getTestVersion();
        try {
            // Dev=1 and TestVersion=9.8.7 are stored on disk, and readIniFile must read them back
            // into the GlobalObjects flags.
            ini.put("Software", "Dev", 1);
            ini.put("Software", "TestVersion", "9.8.7");
            ini.store();
            MainApp.readIniFile();
            assertTrue(GlobalObjects.isDevEnabled());
            assertEquals("9.8.7", GlobalObjects.getTestVersion());
        } finally {
            // These flags are static; resetting them keeps later login views out of dev mode.
            GlobalObjects.setDevEnabled(false);
            GlobalObjects.setTestVersion(testVersion);
        }
    }

    @Test
    void aKnownArgumentWithoutAValueIsSkippedAtStart() throws Exception {
        // APP_ARGUMENTS is a static map, so it is emptied first and only this call's result is
        // checked.
        SystemArguments.APP_ARGUMENTS.clear();
        try {
            // what MainApp.main does first with the command line
            assertDoesNotThrow(() -> SystemArguments.extractAndSetAppArgumentsIfExists(new String[]{"USUARIO=admin;BAIXAR"}));
            assertEquals(Map.of("USUARIO", "admin"), SystemArguments.APP_ARGUMENTS);
        } finally {
            // the login views of the other cases must not log in from arguments
            SystemArguments.APP_ARGUMENTS.clear();
            // The flag set by the extraction is cleared too, along with the map.
            SystemArguments.HAS_ARGUMENTS_BEEN_SET = false;
        }
    }

    @Test
    void reportServerStatusShowsOnTheLoginView() throws Exception {
        // A separate login view on its own stage. The status it changes is shared, so the finally
        // block sets it back to OFF on port 55432.
        ViewLogin view = Fx.call(() -> new ViewLogin(new Stage()));
        try {
            // STARTING on port 55433: both the starting text and the port number must appear among
            // the view's texts.
            Fx.run(() -> view.updateServerStatusTextField(SpringStartupListener.State.STARTING, 55433));
            List<String> texts = Fx.call(() -> FxWindows.texts(view.getStage().getScene().getRoot()));
            assertTrue(texts.contains(StringsSistema.getString("AMT_REMOTO_REPORT_SERVER_STARTING")), texts.toString());
            assertTrue(texts.contains("55433"), texts.toString());

            // ERROR on the same port shows the port-in-use message instead.
            Fx.run(() -> view.updateServerStatusTextField(SpringStartupListener.State.ERROR, 55433));
            texts = Fx.call(() -> FxWindows.texts(view.getStage().getScene().getRoot()));
            assertTrue(texts.contains(StringsSistema.getString("AMT_REMOTO_SERVER_PORT_IN_USE_ERROR")), texts.toString());
        } finally {
            // the state is shared by every login view
            Fx.run(() -> view.updateServerStatusTextField(SpringStartupListener.State.OFF, 55432));
        }
    }

    @Test
    void wrongPasswordIsRefusedAndTheRightOneOpensTheMenuAndIsAudited() throws Exception {
        // Lower bound for the audit query, taken one second back as a margin; only the rows at or
        // after it count as this test's login.
        Timestamp start = new Timestamp(System.currentTimeMillis() - 1000);
        ViewLogin view = Fx.call(() -> new ViewLogin(new Stage()));

        Fx.run(() -> {
            view.getTxtUsuario().setText("admin");
            view.getTxtSenha().setText("wrong");
            // Both the failing and the succeeding login go through actionLogin, the same path the
            // Login button takes.
            view.actionLogin(false);
        });
        // Waits up to 30 seconds for the login-error window. After it, the login view must still
        // be current and no user logged in.
        FxWindows.waitForWindowWith(StringsSistema.getString("AMT_REMOTO_ERRO_LOGIN"), 30_000);
        assertSame(view, GlobalObjects.getView());
        assertNull(GlobalObjects.getUsuarioLogado());

        // The same view is reused; only the password changes, and the user name stays "admin".
        Fx.run(() -> {
            view.getTxtSenha().setText("admin");
            view.actionLogin(false);
        });
        // The main view can appear after Fx.run returns, so GlobalObjects is polled for up to 30
        // seconds.
        FxWindows.waitUntil("the main view", 30_000, () -> GlobalObjects.getView() instanceof ViewPrincipal);
        assertEquals(PaneContent.MENU_PRINCIPAL, ((ViewPrincipal) GlobalObjects.getView()).getPaneAtual());
        assertEquals("admin", GlobalObjects.getUsuarioLogado().getLogin());
        // auditEvents reads this user's rows since start, and the successful login must have
        // written a "Login" event.
        assertTrue(auditEvents(GlobalObjects.getUsuarioLogado().getId(), start).contains("Login"));
    }

    @Test
    void languageChoiceAndRememberMeComeBackOnTheNextLoginView() throws Exception {
        try {
            // Kept in a helper so the remember-me files are deleted in finally whatever assertion
            // fails.
            chooseEnglishAndRememberMe();
        } finally {
            Files.deleteIfExists(rememberMeFile());
            Files.deleteIfExists(userPreferencesFile());
        }
    }

    private void chooseEnglishAndRememberMe() throws Exception {
        ViewLogin view = Fx.call(() -> new ViewLogin(new Stage()));
        // The English texts are read straight from the resource file, so the expectations do not
        // pass through LanguageHelper.
        Properties english = messages("en_US");

        // Selecting the combo entry at EN's ordinal switches the language. The switch is applied
        // later, so the prompt text is polled.
        Fx.run(() -> view.getComboBox().getSelectionModel().select(LanguageHelper.AVAILABLE_LANGUAGE.EN.ordinal()));
        FxWindows.waitUntil("the login view in English", 5_000,
                () -> english.getProperty("AMT_REMOTO_USUARIO").equals(view.getTxtUsuario().getPromptText()));
        assertEquals(LanguageHelper.AVAILABLE_LANGUAGE.EN, LanguageHelper.getCurrentLanguage());
        assertTrue(Fx.call(() -> FxWindows.button(view.getStage().getScene().getRoot(),
                english.getProperty("AMT_REMOTO_ENTRAR")) != null));

        Fx.run(() -> {
            rememberMe(view).setSelected(true);
            view.getTxtUsuario().setText("admin");
            view.getTxtSenha().setText("admin");
            view.actionLogin(false);
        });
        FxWindows.waitUntil("the main view", 30_000, () -> GlobalObjects.getView() instanceof ViewPrincipal);
        // Reads back what the login stored for remember-me. The language is kept as "idioma":"2",
        // and the next view selects index 2 from it.
        String remembered = new LoginController(null).goToLerDadosUsuario();
        assertTrue(remembered.contains("\"login\":\"admin\"") && remembered.contains("\"idioma\":\"2\""), remembered);
        // Makes the file readable where UserPreferences looks, in case the two paths differ in
        // this JVM.
        sameFileForUserPreferences();

        // Portuguese is set again before the next view opens, so the return to English can only
        // come from the remembered data.
        LanguageHelper.changeTo(LanguageHelper.AVAILABLE_LANGUAGE.PT_BR);
        ViewLogin next = Fx.call(() -> new ViewLogin(new Stage()));
        assertEquals("admin", next.getTxtUsuario().getText());
        assertEquals(2, next.getComboBox().getSelectionModel().getSelectedIndex());
        // Building the next view alone switched the language back to EN, and filled in the user
        // name and the checkbox.
        assertEquals(LanguageHelper.AVAILABLE_LANGUAGE.EN, LanguageHelper.getCurrentLanguage());
        assertTrue(rememberMe(next).isSelected());
    }

    @Test
    void anUntickedRememberMeLeavesTheRememberedDataAsItWas() throws Exception {
        try {
            ViewLogin view = Fx.call(() -> new ViewLogin(new Stage()));
            Fx.run(() -> {
                // The first login ticks remember-me, so the admin entry is stored before the
                // unticked attempt.
                rememberMe(view).setSelected(true);
                view.getTxtUsuario().setText("admin");
                view.getTxtSenha().setText("admin");
                view.actionLogin(false);
            });
            FxWindows.waitUntil("the main view", 30_000, () -> GlobalObjects.getView() instanceof ViewPrincipal);
            // Copied so the next login view reads the admin entry where UserPreferences looks.
            sameFileForUserPreferences();

            ViewLogin next = Fx.call(() -> new ViewLogin(new Stage()));
            Fx.run(() -> {
                rememberMe(next).setSelected(false);
                // No user named "tdb-nobody" is expected, so this login fails and the error window
                // appears.
                next.getTxtUsuario().setText("tdb-nobody");
                next.getTxtSenha().setText("x");
                next.actionLogin(false);
            });
            FxWindows.waitForWindowWith(StringsSistema.getString("AMT_REMOTO_ERRO_LOGIN"), 30_000);
            String remembered = new LoginController(null).goToLerDadosUsuario();
            // With the box unticked, the stored entry is still the admin one, and the failed user
            // name was not written.
            assertTrue(remembered.contains("\"login\":\"admin\"") && !remembered.contains("tdb-nobody"), remembered);
        } finally {
            Files.deleteIfExists(rememberMeFile());
            Files.deleteIfExists(userPreferencesFile());
            GlobalObjects.setUsuarioLogado(null);       // as before the first login
        }
    }

    @Test
    void savedDatabaseSettingsAreUsedByTheNextLoginAndRestoreWritesTheDefaults() throws Exception {
        ViewLogin view = Fx.call(() -> new ViewLogin(new Stage()));
        DatabaseConfigurationPane pane = Fx.call(() -> {
            // The configuration pane is put into the login view's own content area, as the login
            // screen shows it.
            DatabaseConfigurationPane configurationPane = new DatabaseConfigurationPane(view.getStage());
            view.mostraConteudoPrincipal(configurationPane);
            return configurationPane;
        });
        // The fields in scene order: 0 user, 1 password, 2 host and 3 port, as the defaults
        // checked below and the saved password show.
        List<TextField> fields = Fx.call(() -> FxWindows.findAll(pane, TextField.class, f -> true));
        assertEquals("postgres", fields.get(0).getText());
        assertEquals("localhost", fields.get(2).getText());
        assertEquals("5432", fields.get(3).getText());

        Fx.run(() -> {
            fields.get(1).setText("tdb-secret");
            fields.get(2).setText("127.0.0.1");
            // The pane's Save only opens an information dialog; the dialog's own Save button
            // writes the preferences.
            FxWindows.click(FxWindows.button(pane, StringsSistema.getString("PELRETRA_BOTAO_SALVAR")));
        });
        Node dialog = FxWindows.waitForWindowWith(StringsSistema.getString("AMT_REMOTO_ACESSO_BANCO_DADOS_INFO_ALERTA_1"), 5_000)
                .getScene().getRoot();
        Fx.run(() -> FxWindows.click(FxWindows.button(dialog, StringsSistema.getString("AMT_REMOTO_SALVAR"))));
        // the program asks to be closed and started again: not confirmed here (it would exit the JVM)
        FxWindows.hideAllBut(view.getStage());

        // A fresh DatabasePreferences reads the file, so what is checked is on disk, not in the
        // pane.
        DatabaseData saved = databasePreferences().getPreferences();
        assertEquals("127.0.0.1", saved.getIpAddress());
        assertEquals("5432", saved.getPort());
        assertEquals("tdb-secret", saved.getPassword());

        // A new login view fills its database IP field from the saved preferences, as after a
        // restart.
        ViewLogin restarted = Fx.call(() -> new ViewLogin(new Stage()));
        assertEquals("127.0.0.1", restarted.getTxtIpBancoDados().getText());
        Fx.run(() -> {
            restarted.getTxtUsuario().setText("admin");
            restarted.getTxtSenha().setText("admin");
            restarted.actionLogin(false);
        });
        FxWindows.waitUntil("the main view", 30_000, () -> GlobalObjects.getView() instanceof ViewPrincipal);
        // The login handed the saved IP to ServiceLocator, whose getter is spelled as it stands.
        assertEquals("127.0.0.1", ServiceLocator.getDabataseIpAddress());

        // The earlier pane is still usable, although its stage was replaced by the new login view.
        // Its Restore button asks for confirmation first.
        Fx.run(() -> FxWindows.click(FxWindows.button(pane,
                StringsSistema.getString("AMT_REMOTO_RESTORE_OPERATION_MODE_DIALOG_RESTORE"))));
        Node confirm = FxWindows.waitForWindowWith(StringsSistema.getString("AMT_REMOTO_ACESSO_BANCO_DADOS_RESTORE"), 5_000)
                .getScene().getRoot();
        // Confirming writes the defaults back: localhost, 5432 and postgres, the same values the
        // pane showed at the start.
        Fx.run(() -> FxWindows.click(FxWindows.button(confirm, StringsSistema.getString("PELRETRA_BOTAO_SIM"))));
        DatabaseData restored = databasePreferences().getPreferences();
        assertEquals("localhost", restored.getIpAddress());
        assertEquals("5432", restored.getPort());
        assertEquals("postgres", restored.getUsername());
        // Clears the IP taken up by the login above, so it does not carry into other tests.
        ServiceLocator.setDatabaseData("", "", "", "");
    }

    @Test
    void theRepairOfferChecksForPostgresWithoutTheWindowsProgramFolderVariables() {
        // as on 32-bit Windows: neither ProgramW6432 nor ProgramFiles(x86) is defined here
        assertNull(System.getenv("ProgramW6432"));
        // With those folder variables absent, the check must still return a plain false.
        assertFalse(new PostgresNativeRepairService().isPostgresInstalled());
    }

    /**
     * Visible only if the node and every ancestor have visible set. A null node skips the loop and
     * counts as shown.
     */
    private static boolean isShown(Node node) {
        for (Node n = node; n != null; n = n.getParent()) {
            if (!n.isVisible()) {
                return false;
            }
        }
        return true;
    }

    private static CheckBox rememberMe(ViewLogin view) {
        // The remember-me checkbox is the graphic of a Label; the first label with a CheckBox
        // graphic is taken. The test fails if there is none.
        Label label = FxWindows.find(view.getStage().getScene().getRoot(), Label.class,
                l -> l.getGraphic() instanceof CheckBox);
        assertNotNull(label);
        return (CheckBox) label.getGraphic();
    }

    private static List<String> auditEvents(long userId, Timestamp since) throws Exception {
        List<String> events = new ArrayList<>();
        // event is cast to text in SQL. The user id and the time bound are passed as parameters.
        for (String event : Sql.column("SELECT event::text FROM audit WHERE user_id = ? AND date_time >= ?", userId, since)) {
            // the event is JSON (stored as a JSON string holding JSON): keep its "event" value
            String plain = event.replace("\\", "").replace(" ", "");
            int at = plain.indexOf("\"event\":\"");
            // Rows without an "event" key are skipped.
            if (at >= 0) {
                int from = at + "\"event\":\"".length();
                // Starts just after the opening quote and ends at the next quote, so "Login" is
                // taken from "event":"Login".
                events.add(plain.substring(from, plain.indexOf('"', from)));
            }
        }
        return events;
    }

    private static Properties messages(String locale) throws Exception {
        Properties properties = new Properties();
        // Read as UTF-8, because Properties.load on a raw stream would decode ISO-8859-1 and break
        // accented texts.
        try (InputStreamReader reader = new InputStreamReader(StartAndLoginTest.class.getResourceAsStream(
                "/mensagens/" + locale + ".properties"), StandardCharsets.UTF_8)) {
            properties.load(reader);
        }
        return properties;
    }

    private static DatabasePreferences databasePreferences() {
        return new DatabasePreferences(new DataValidator(), new GsonConverter<>(), new FileEncoder());
    }

    private static String staticString(Class<?> type, String name) throws Exception {
        // Reads a private static String by reflection; get(null) works because the field is
        // static.
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return (String) field.get(null);
    }

    /** Where MainApp keeps the INI (fixed when MainApp was loaded). */
    private static Path iniFile() throws Exception {
        // CONFIG_FILE_PATH is read rather than rebuilt, so the test follows whatever MainApp
        // computed.
        return Paths.get(staticString(MainApp.class, "CONFIG_FILE_PATH"));
    }

    /** Where BackupService writes the remember-me file (fixed when it was loaded). */
    private static Path rememberMeFile() {
        String backup = new BackupService().getBackupDirectory();
        // Relies on the backup directory ending in "Backup\". For example, "D:\data\Backup\"
        // becomes "D:\data\Cache\" plus the remember-me file name.
        return Paths.get(backup.substring(0, backup.length() - "Backup\\".length()) + "Cache\\Rememberme-Pelretra.txt");
    }

    /** Where UserPreferences reads it (fixed when that class was loaded). */
    private static Path userPreferencesFile() throws Exception {
        // The file name is appended directly to REMEMBER_ME_DIRECTORY, with no separator added.
        return Paths.get(staticString(UserPreferences.class, "REMEMBER_ME_DIRECTORY") + "Rememberme-Pelretra.txt");
    }

    private static Path databasePreferencesFile() {
        // The path comes from DatabasePreferences itself, the same object the tests read and write
        // through.
        return Paths.get(databasePreferences().getFilepath());
    }

    /**
     * In the program both classes are loaded in the same working directory; in this shared test
     * JVM another test class may have loaded one of them elsewhere. Then the file is carried over,
     * as it would be found in the program.
     */
    private static void sameFileForUserPreferences() throws Exception {
        Path written = rememberMeFile();
        Path read = userPreferencesFile();
        // Files.copy throws if the written file is missing, so a login that stored nothing fails
        // the test here.
        if (!written.equals(read)) {
            File parent = read.toFile().getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
            // REPLACE_EXISTING overwrites an entry left by an earlier test or test class.
            Files.copy(written, read, java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        }
    }
}
