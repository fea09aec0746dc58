/*
 * Checks the main menu and help screens against the logged-in profile. Setup enters a temporary
 * working directory, starts JavaFX, loads the properties, switches to PT_BR, logs in as admin and
 * saves settings; each test then builds its own Stage and ViewPrincipal and reads what the view
 * shows in the BorderPane centre. Expected labels come from StringsSistema through key(), so they
 * follow the selected language. closeWindows puts the admin back as the global user and hides
 * windows after every test, and the update checks are skipped unless the update server helper
 * reports itself available.
 */
package br.com.pelretra.amtremoto;

import br.com.pelretra.amtremoto.helpers.language.LanguageHelper;
import br.com.pelretra.amtremoto.helpers.properties.ApplicationProperties;
import br.com.pelretra.amtremoto.helpers.properties.SettingsPreferences;
import br.com.pelretra.amtremoto.helpers.validators.DataValidator;
import br.com.pelretra.amtremoto.support.Fx;
import br.com.pelretra.amtremoto.support.FxWindows;
import br.com.pelretra.amtremoto.support.Sql;
import br.com.pelretra.amtremoto.support.TempWorkingDirectory;
import br.com.pelretra.amtremoto.support.TestSession;
import br.com.pelretra.amtremoto.support.UpdateServerStandIn;
import br.com.pelretra.amtremoto.view.ViewLogin;
import br.com.pelretra.amtremoto.view.ViewPrincipal;
import br.com.pelretra.amtremoto.view.busca.BuscaRedePane;
import br.com.pelretra.amtremoto.view.clientes.CadastroClientePane;
import br.com.pelretra.amtremoto.view.clientes.ClientGroupPane;
import br.com.pelretra.amtremoto.view.clientes.ListaClientesPane;
import br.com.pelretra.amtremoto.view.config.AjudaSoftwarePane;
import br.com.pelretra.amtremoto.view.config.ConfigSoftwarePane;
import br.com.pelretra.amtremoto.view.config.dto.SettingsData;
import br.com.pelretra.amtremoto.view.menu.MenuPane;
import br.com.pelretra.amtremoto.view.menu.PaneContent;
import br.com.pelretra.amtremoto.view.usuarios.UsuariosPane;
import br.com.pelretra.amtremoto.view.uteis.StringsSistema;
import br.com.pelretra.amtremotomodel.model.entity.Usuario;
import br.com.pelretra.amtremotomodel.port.impl.FileEncoder;
import br.com.pelretra.amtremotomodel.port.impl.GsonConverter;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.sql.Timestamp;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javafx.event.Event;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.layout.BorderPane;
import javafx.scene.text.Text;
import javafx.stage.Stage;
import javafx.stage.Window;
import javafx.stage.WindowEvent;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

/**
 * The main menu offers each profile its entries, every entry opens its screen (help
 * with the program's version, and its check for a new version against the update-server stand-in),
 * Exit logs out back to the login view with an audit row, and closing the window asks first. Help's
 * manual link (it opens a browser on a web address) is not pressed.
 */
class MenuAndHelpTest {

    /**
     * Entered before the toolkit and settings are touched, and closed only after all tests.
     */
    private static TempWorkingDirectory workDir;
    /**
     * Kept so tests that replace the global user can be undone after each test.
     */
    private static Usuario admin;

    @BeforeAll
    static void setUp() throws Exception {
        workDir = TempWorkingDirectory.enter("tdb-menu");
        Fx.start();
        ApplicationProperties.initialize();
        // Fixing the language makes key() and the on-screen texts come from the same strings.
        LanguageHelper.changeTo(LanguageHelper.AVAILABLE_LANGUAGE.PT_BR);
        admin = TestSession.loginAsAdmin();
        // the login view that Exit opens checks for updates only when asked to
        new SettingsPreferences(new DataValidator(), new GsonConverter<>(), new FileEncoder())
                .saveSettingData(new SettingsData(55432, 10L, false, true, false, false, false));
    }

    @AfterEach
    void closeWindows() throws Exception {
        // eachProfileSeesItsMenuEntries leaves a different user set, so the admin is restored
        // here.
        GlobalObjects.setUsuarioLogado(admin);
        FxWindows.hideAllBut();
    }

    @AfterAll
    static void tearDown() throws Exception {
        workDir.close();
    }

    @Test
    void eachProfileSeesItsMenuEntries() throws Exception {
        String clients = key("AMT_REMOTO_MEUS_CLIENTES"), search = key("AMT_REMOTO_BUSCAR_CENTRAIS"),
                users = key("AMT_REMOTO_USUARIOS"), groups = key("AMT_REMOTO_GRUPOS"), add = key("AMT_REMOTO_ADICIONAR_CLIENTE"),
                settings = key("AMT_REMOTO_TITULO_CONFIG_SOFTWARE_PANE"), help = key("AMT_REMOTO_TITULO_AJUDA_SOFTWARE_PANE"),
                exit = key("PELRETRA_SAIR");
        // Insertion order keeps the profiles checked as 0, 1, 2, 4; type 3 is not covered.
        Map<Integer, List<String>> expected = new LinkedHashMap<>();
        expected.put(0, List.of(clients, search, users, groups, add, settings, help, exit));
        expected.put(1, List.of(clients, search, add, settings, help, exit));
        expected.put(2, List.of(clients, help, exit));
        expected.put(4, List.of(clients, help, exit));
        for (Map.Entry<Integer, List<String>> profile : expected.entrySet()) {
            // A new user with the admin's id and only the type changed.
            Usuario user = new Usuario();
            user.setId(admin.getId());
            user.setTipo(profile.getKey());
            GlobalObjects.setUsuarioLogado(user);
            Stage stage = Fx.call(Stage::new);
            // The view is built and its centre read in one FX call.
            Node menu = Fx.call(() -> {
                new ViewPrincipal(stage, PaneContent.MENU_PRINCIPAL);
                return center(stage);
            });
            // Compared as ordered lists, so a change in button order fails as well as a missing
            // entry.
            assertEquals(profile.getValue(), Fx.call(() -> FxWindows.findAll(menu, Button.class, b -> true).stream()
                    .map(Button::getText).collect(Collectors.toList())), "profile " + profile.getKey());
        }
    }

    @Test
    void everyEntryOpensItsScreenAndHelpShowsTheVersionAndGoesBack() throws Exception {
        Stage stage = Fx.call(Stage::new);
        Fx.run(() -> new ViewPrincipal(stage, PaneContent.MENU_PRINCIPAL));
        // Insertion order puts help last, so after the loop the stage still shows help, which the
        // version and back-button checks below rely on.
        Map<String, Class<?>> screens = new LinkedHashMap<>();
        screens.put("AMT_REMOTO_MEUS_CLIENTES", ListaClientesPane.class);
        screens.put("AMT_REMOTO_BUSCAR_CENTRAIS", BuscaRedePane.class);
        screens.put("AMT_REMOTO_USUARIOS", UsuariosPane.class);
        screens.put("AMT_REMOTO_GRUPOS", ClientGroupPane.class);
        screens.put("AMT_REMOTO_ADICIONAR_CLIENTE", CadastroClientePane.class);
        screens.put("AMT_REMOTO_TITULO_CONFIG_SOFTWARE_PANE", ConfigSoftwarePane.class);
        screens.put("AMT_REMOTO_TITULO_AJUDA_SOFTWARE_PANE", AjudaSoftwarePane.class);
        for (Map.Entry<String, Class<?>> screen : screens.entrySet()) {
            Fx.run(() -> FxWindows.button(center(stage), key(screen.getKey())).fire());
            assertInstanceOf(screen.getValue(), Fx.call(() -> center(stage)), screen.getKey());
            FxWindows.hideAllBut(stage);       // the client list's wait dialog
            // Every screen but help goes back to the menu so the next button can be found there.
            if (screen.getValue() != AjudaSoftwarePane.class) {
                Fx.run(() -> ((ViewPrincipal) GlobalObjects.getView()).mostraConteudo(PaneContent.MENU_PRINCIPAL));
            }
        }
        // The help text must contain the version and compilation string.
        assertTrue(Fx.call(() -> FxWindows.texts(center(stage)).stream()
                .anyMatch(t -> t.contains(ApplicationProperties.getVersionAndCompilation()))));
        // Help's back button must return to the menu, both on screen and in getPaneAtual.
        Fx.run(() -> ((ViewPrincipal) GlobalObjects.getView()).getPaneCabecalho().getBtnVoltar().fire());
        assertInstanceOf(MenuPane.class, Fx.call(() -> center(stage)));
        assertEquals(PaneContent.MENU_PRINCIPAL, ((ViewPrincipal) GlobalObjects.getView()).getPaneAtual());
    }

    @Test
    void helpChecksForANewVersionAndShowsWhatTheUpdateServerOffers() throws Exception {
        assumeTrue(UpdateServerStandIn.available(), "needs -Djdk.net.hosts.file and -Djavax.net.ssl.trustStore (stubs/update-server)");
        // A static flag; cleared first so a result from an earlier test cannot change what the
        // link does.
        SettingsPreferences.UPDATE_AVAILABLE = false;
        Stage stage = Fx.call(Stage::new);
        Fx.run(() -> new ViewPrincipal(stage, PaneContent.AJUDA_SISTEMA));
        Text link = Fx.call(() -> FxWindows.find(center(stage), Text.class,
                t -> key("AMT_REMOTO_NEW_VERSION_AVAILABLE_SEARCH_NEW_VERSION").equals(t.getText())));
        // The server offers 99.0.0, higher than the program's version, so the new-version window
        // must appear and the link change to its new-version text.
        try (UpdateServerStandIn server = UpdateServerStandIn.start("amtremotodesk=99.0.0")) {
            Fx.run(() -> FxWindows.click(link));
            FxWindows.waitForWindowWith(key("AMT_REMOTO_NEW_VERSION_AVAILABLE_SUBTITLE"), 15_000);
            assertEquals(key("AMT_REMOTO_NEW_VERSION_AVAILABLE"), Fx.call(link::getText));
        }
        FxWindows.hideAllBut(stage);
        SettingsPreferences.UPDATE_AVAILABLE = false;     // a flag left set only reopens the dialog
        // The server offers the program's own version, so the up-to-date message is expected and
        // the link keeps its search text.
        try (UpdateServerStandIn server = UpdateServerStandIn.start("amtremotodesk=" + ApplicationProperties.getVersion())) {
            Fx.run(() -> FxWindows.click(link));
            FxWindows.waitForWindowWith(key("AMT_REMOTO_NEW_VERSION_AVAILABLE_ALREADY_UP_TO_DATE"), 15_000);
            assertEquals(key("AMT_REMOTO_NEW_VERSION_AVAILABLE_SEARCH_NEW_VERSION"), Fx.call(link::getText));
        }
    }

    @Test
    void aFailedNewVersionCheckDoesNotSayTheProgramIsUpToDate() throws Exception {
        assumeTrue(UpdateServerStandIn.available(), "needs -Djdk.net.hosts.file and -Djavax.net.ssl.trustStore (stubs/update-server)");
        SettingsPreferences.UPDATE_AVAILABLE = false;
        Stage stage = Fx.call(Stage::new);
        Fx.run(() -> new ViewPrincipal(stage, PaneContent.AJUDA_SISTEMA));
        Text link = Fx.call(() -> FxWindows.find(center(stage), Text.class,
                t -> key("AMT_REMOTO_NEW_VERSION_AVAILABLE_SEARCH_NEW_VERSION").equals(t.getText())));
        // no update-server stand-in runs, so the request is refused and the check fails
        Fx.run(() -> FxWindows.click(link));
        // waitForWindowWith fails with an AssertionError after 10 seconds when the window never
        // appears, so catching it means the up-to-date message was never shown.
        assertThrows(AssertionError.class, () -> FxWindows.waitForWindowWith(
                key("AMT_REMOTO_NEW_VERSION_AVAILABLE_ALREADY_UP_TO_DATE"), 10_000), "a failed check said \"up to date\"");
        assertEquals(key("AMT_REMOTO_NEW_VERSION_AVAILABLE_SEARCH_NEW_VERSION"), Fx.call(link::getText));
    }

    @Test
    void exitLogsOutToTheLoginViewAndAudits() throws Exception {
        // One second earlier than now to allow for clock differences between the JVM and the
        // database timestamps.
        Timestamp start = new Timestamp(System.currentTimeMillis() - 1000);
        Stage stage = Fx.call(Stage::new);
        Fx.run(() -> {
            // The stage is shown first so that Exit can be seen to hide it.
            new ViewPrincipal(stage, PaneContent.MENU_PRINCIPAL).getStage().show();
            FxWindows.button(center(stage), key("PELRETRA_SAIR")).fire();
        });
        // After Exit the global view must be the login view, shown while the menu's stage is
        // hidden.
        assertInstanceOf(ViewLogin.class, GlobalObjects.getView());
        assertTrue(Fx.call(() -> ((ViewLogin) GlobalObjects.getView()).getStage().isShowing()));
        assertTrue(!Fx.call(stage::isShowing));
        // Any Logout event for the admin recorded since the test began satisfies the check.
        assertTrue(Sql.column("SELECT event::text FROM audit WHERE user_id = ? AND date_time >= ?", admin.getId(), start)
                .stream().anyMatch(e -> e.contains("Logout")));
    }

    @Test
    void closingTheWindowAsksBeforeLeaving() throws Exception {
        Stage stage = Fx.call(Stage::new);
        Fx.run(() -> {
            new ViewPrincipal(stage, PaneContent.MENU_PRINCIPAL);
            stage.show();
            // Fires the close request instead of closing the stage, so the window's close handler
            // runs and can ask first.
            Event.fireEvent(stage, new WindowEvent(stage, WindowEvent.WINDOW_CLOSE_REQUEST));
        });
        Window question = FxWindows.waitForWindowWith(key("PELRETRA_MENSAGEM_SAIR"), 5_000);
        assertTrue(Fx.call(stage::isShowing));
        // Yes would end the JavaFX application; Cancel leaves everything open
        Fx.run(() -> FxWindows.click(FxWindows.button(question.getScene().getRoot(), key("PELRETRA_BOTAO_CANCELAR"))));
        // Cancel must close only the question, leaving the main stage shown.
        assertTrue(Fx.call(() -> !question.isShowing() && stage.isShowing()));
    }

    private static String key(String key) {
        return StringsSistema.getString(key);
    }

    private static Node center(Stage stage) {
        // Assumes the scene root is a BorderPane, which ViewPrincipal's stage has in these tests;
        // another root would throw a ClassCastException.
        return ((BorderPane) stage.getScene().getRoot()).getCenter();
    }
}
