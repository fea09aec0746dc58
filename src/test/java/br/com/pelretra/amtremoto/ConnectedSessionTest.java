/*
 * Exercises the connected-panel session from connecting to leaving. The class setup starts the
 * JavaFX toolkit, logs in as admin, shows the main view and launches one StandInPanel process on
 * HOST that every test shares; other models' panels are started inside single tests with
 * try-with-resources. Tests register clients through client() or devicesPage(), which record them
 * in the clients list so cleanUp can delete them, clear the global session and log in again, so
 * each test relies on GlobalObjects being reset before it. The panel side is observed through its
 * text log, such as counting "panel: hang-up" before and after an action, and the program side
 * through GlobalObjects, the scene graph and the audit table.
 */
package br.com.pelretra.amtremoto;

import br.com.pelretra.amtremoto.GlobalObjects.IdModeloCentral;
import br.com.pelretra.amtremoto.controllers.ConexaoController;
import br.com.pelretra.amtremoto.controllers.DispositivosController;
import br.com.pelretra.amtremoto.helpers.properties.SettingsPreferences;
import br.com.pelretra.amtremoto.helpers.validators.DataValidator;
import br.com.pelretra.amtremoto.model.Conexao;
import br.com.pelretra.amtremoto.support.Fx;
import br.com.pelretra.amtremoto.support.StandInClient;
import br.com.pelretra.amtremoto.support.TestSession;
import br.com.pelretra.amtremoto.support.Ui;
import br.com.pelretra.amtremoto.view.ConnectionStatusHeadder;
import br.com.pelretra.amtremoto.view.MenuPrincipal;
import br.com.pelretra.amtremoto.view.ViewConectado;
import br.com.pelretra.amtremoto.view.ViewPrincipal;
import br.com.pelretra.amtremoto.view.menu.PaneContent;
import br.com.pelretra.amtremoto.view.central.ConfigDispositivosPane;
import br.com.pelretra.amtremoto.view.central.ConfigGeralPane;
import br.com.pelretra.amtremoto.view.clientes.ListaClientesPane;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.CadastroDispositivoSFDialog;
import br.com.pelretra.amtremotomodel.dto.PanelMenuHash;
import br.com.pelretra.amtremotomodel.enums.PanelSettingMenu;
import br.com.pelretra.amtremotomodel.enums.PanelUserPasswordType;
import br.com.pelretra.amtremotomodel.model.ConnectionManager;
import br.com.pelretra.amtremotomodel.model.entity.Cliente;
import br.com.pelretra.amtremotomodel.model.entity.Dispositivos.DeviceType;
import br.com.pelretra.amtremotomodel.model.entity.ReceptorIP;
import br.com.pelretra.amtremotomodel.model.service.ClienteService;
import br.com.pelretra.amtremotomodel.model.service.PanelMenuHashServiceImpl;
import br.com.pelretra.amtremotomodel.port.impl.FileEncoder;
import br.com.pelretra.amtremotomodel.port.impl.GsonConverter;
import br.com.pelretra.amtremotoprotocolo.StandInPanel;
import br.com.pelretra.amtremotoprotocolo.acesso.ProtocoloCloud;
import br.com.pelretra.amtremotoprotocolo.model.AMT2018ESMART;

import java.net.InetAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javafx.scene.Node;
import javafx.scene.control.Accordion;
import javafx.scene.control.RadioButton;
import javafx.scene.control.TitledPane;
import javafx.stage.Stage;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

/**
 * The connected-panel session as the program opens, keeps and leaves it, against the
 * iSecNet stand-in (AMT 2018 E SMART) on 127.0.0.40 (panel port 9009 and an IP receiver on 9010).
 * Serial and modem connections cannot be reached here (no serial port the program can open).
 */
class ConnectedSessionTest {

    /**
     * Address of the shared panel and the address client() registers, so a client pointed
     * elsewhere (as in the refused-connection test) reaches no panel.
     */
    private static final String HOST = "127.0.0.40";
    /**
     * Passed both to the panel process as --receiver-port and to the registered receiver; the two
     * must agree for the receiver test to connect.
     */
    private static final int RECEIVER_PORT = 9010;

    /**
     * Shared by every test, so its log grows across tests; log-based checks therefore compare a
     * count taken before an action with one taken after, never an absolute value.
     */
    private static StandInPanel panel;
    private static Stage mainWindow;
    /**
     * An instance field, so with JUnit's default of one instance per test it holds only the
     * clients the current test registered.
     */
    private final List<Cliente> clients = new ArrayList<>();
    /**
     * Set only by the receiver test; in the other tests it stays null and is still handed to
     * removeReceiver in cleanUp.
     */
    private ReceptorIP receiver;

    @BeforeAll
    static void start() throws Exception {
        // The toolkit comes first because the window and the view below are created on it.
        Fx.start();
        TestSession.loginAsAdmin();
        mainWindow = StandInClient.mainWindow();
        // Built on the FX thread and opened on the client list.
        Fx.run(() -> new ViewPrincipal(mainWindow, PaneContent.LISTA_CLIENTE));      // where "Connect" is
        // The account given here must equal the one the receiver test stores with setConta, since
        // that test reaches the panel by account.
        panel = StandInPanel.start("AMT2018ESMART", HOST, "--receiver-port", String.valueOf(RECEIVER_PORT), "--account", "4321", "-v");
    }

    @AfterAll
    static void stop() {
        // Guard for the case where start() failed before the panel was assigned.
        if (panel != null) {
            panel.close();
        }
    }

    @AfterEach
    void cleanUp() throws Exception {
        // Dialogs are closed before the clients and the receiver are deleted, and the admin login
        // is redone after the globals are cleared so the next test starts with the same user.
        Ui.closeDialogs(mainWindow);
        for (Cliente client : clients) {
            StandInClient.remove(client);
        }
        StandInClient.removeReceiver(receiver);
        GlobalObjects.limparGlobalsObject();
        TestSession.loginAsAdmin();
    }

    /**
     * Registers a client at HOST under a name prefixed "TONL session " and remembers it for
     * cleanUp; tests pass "1234" for an accepted login and "9999" to get a refusal.
     */
    private Cliente client(String name, IdModeloCentral model, String password) throws Exception {
        Cliente client = StandInClient.register("TONL session " + name, model, HOST, password);
        clients.add(client);
        return client;
    }

    /**
     * Connects by local IP and fails at once with the controller's error code and the panel log
     * when no live session was published.
     */
    private Cliente connectedClient(String name) throws Exception {
        Cliente client = client(name, IdModeloCentral.AMT2018ESMART, "1234");
        ConexaoController controller = StandInClient.connect(client, Conexao.TipoConexao.IP_LOCAL);
        assertTrue(GlobalObjects.getConexao() != null && GlobalObjects.getConexao().isConectado(),
                "not connected, error " + controller.getErroConexao() + "\n" + panel.log());
        return client;
    }

    private int hangUps() {
        // The -1 limit keeps trailing empty pieces, so the piece count is always occurrences plus
        // one even when the log ends with the marker; a log with two "panel: hang-up" lines splits
        // into 3 pieces and gives 2.
        return panel.log().split("panel: hang-up", -1).length - 1;
    }

    // ---------------------------------------------------------------- 18, 19: connect, download

    @Test
    void connectingByLocalIpWithAutomaticDownloadPublishesTheSessionAndStoresTheProgramming() throws Exception {
        Cliente client = client("download", IdModeloCentral.AMT2018ESMART, "1234");
        // Set before connecting so that the connection itself triggers the programming download.
        client.setBaixarProgramacaoAutomaticamente(true);

        ConexaoController controller = StandInClient.connect(client, Conexao.TipoConexao.IP_LOCAL);

        Conexao session = GlobalObjects.getConexao();
        assertTrue(session != null && session.isConectado(), "error " + controller.getErroConexao() + "\n" + panel.log());
        assertInstanceOf(AMT2018ESMART.class, session.getModeloCentral());
        // Reads the client back from the database instead of using the in-memory object, so the
        // check covers what the download persisted.
        assertEquals(500, new ClienteService().readByID(client.getId()).getCentral().getVersao());
        assertTrue(ConexaoController.getSucessoDownloadInicial());
        List<PanelMenuHash> hashes = new PanelMenuHashServiceImpl().readByCriteria(Map.of("customer_id", client.getId()));
        // A stored hash row for the whole menu (PanelSettingMenu.ALL) with a non-zero value shows
        // that the full programming was recorded for this customer.
        assertTrue(hashes.stream().anyMatch(h -> h.getPanelSettingMenu() == PanelSettingMenu.ALL && h.getHashValue() != 0), hashes.toString());
    }

    @Test
    void connectingThroughTheIpReceiverReachesThePanelByItsAccount() throws Exception {
        // Kept in the field so cleanUp removes it even if an assertion below fails.
        receiver = StandInClient.registerReceiver("TONL session receiver", HOST, RECEIVER_PORT);
        Cliente client = client("receiver", IdModeloCentral.AMT2018ESMART, "1234");
        client.setReceptorIP(receiver);
        client.setConta("4321");
        // Saved so the persisted client carries the receiver and the account before the connection
        // is made.
        StandInClient.save(client);

        ConexaoController controller = StandInClient.connect(client, Conexao.TipoConexao.RECEPTOR_IP);

        assertTrue(GlobalObjects.getConexao() != null && GlobalObjects.getConexao().isConectado(),
                "error " + controller.getErroConexao() + "\n" + panel.log());
        assertInstanceOf(AMT2018ESMART.class, GlobalObjects.getConexao().getModeloCentral());
    }

    /**
     * The cloud relay's fixed host names must lead to a local address (a hosts file given with
     * -Djdk.net.hosts.file, e.g. src/test/resources/hosts); the
     * stand-in's cloud port is then opened there.
     */
    @Test
    void connectingThroughTheCloudFindsThePanelByItsMac() throws Exception {
        InetAddress relay = null;
        try {
            // An unresolvable name leaves relay null, which the assumption below turns into a
            // skipped test rather than a failure.
            relay = InetAddress.getByName(ProtocoloCloud.endereco);
        } catch (java.net.UnknownHostException unknown) {
            // no hosts file
        }
        assumeTrue(relay != null && relay.isLoopbackAddress(), ProtocoloCloud.endereco + " does not lead to a local address (no -Djdk.net.hosts.file)");
        // A second panel process opened at the relay's resolved address and closed when the try
        // block ends; its MAC is given in upper case while the client below stores it in lower
        // case.
        try (StandInPanel cloud = StandInPanel.start("AMT2018ESMART", relay.getHostAddress(), "--port", "0", "--cloud-port", "8080", "--mac", "02A0B0C0D0E1", "-v")) {
            Cliente client = client("cloud", IdModeloCentral.AMT2018ESMART, "1234");
            client.setMac("02a0b0c0d0e1");
            StandInClient.save(client);

            ConexaoController controller = StandInClient.connect(client, Conexao.TipoConexao.CLOUD);

            assertTrue(GlobalObjects.getConexao() != null && GlobalObjects.getConexao().isConectado(),
                    "error " + controller.getErroConexao() + "\n" + cloud.log());
            StandInClient.remove(client);
        }
    }

    @Test
    void aRefusedConnectionReportsWhyAndPublishesNoSession() throws Exception {
        Cliente wrongPassword = client("wrong password", IdModeloCentral.AMT2018ESMART, "9999");
        // The refusals are told apart by getErroConexao: a wrong password must give 2, a client of
        // another model 3, and an address where nothing listens -1.
        assertEquals(2, StandInClient.connect(wrongPassword, Conexao.TipoConexao.IP_LOCAL).getErroConexao());
        assertFalse(GlobalObjects.getConexao() != null && GlobalObjects.getConexao().isConectado());

        Cliente otherModel = client("other model", IdModeloCentral.AMT2018EEG, "1234");
        assertEquals(3, StandInClient.connect(otherModel, Conexao.TipoConexao.IP_LOCAL).getErroConexao());

        Cliente nobody = client("nobody", IdModeloCentral.AMT2018ESMART, "1234");
        // Nothing listens on this address, so the connection attempt itself fails.
        nobody.setIp("127.0.0.49");
        assertEquals(-1, StandInClient.connect(nobody, Conexao.TipoConexao.IP_LOCAL).getErroConexao());
        assertFalse(GlobalObjects.getConexao() != null && GlobalObjects.getConexao().isConectado());
    }

    // ---------------------------------------------------------------- 23: side menu

    @Test
    void theConnectedViewOpensOnTheLandingPageWithTheModelsSideMenu() throws Exception {
        connectedClient("menu");

        // The view is built only after the session is published, since the side menu is checked
        // against the connected model.
        Fx.run(() -> new ViewConectado(mainWindow, Conexao.TipoConexao.IP_LOCAL));

        Fx.run(() -> {
            // Assertions run inside Fx.run on the FX thread; the first Accordion in the scene is
            // taken as the side menu.
            Accordion menu = Ui.all(mainWindow.getScene().getRoot(), Accordion.class).get(0);
            assertEquals(List.of("MENU_ONLINE", "CONFIGURACOES", "MENU_EVENTOS", "SAIR"), ids(menu.getPanes()));
            // The second section (CONFIGURACOES) holds its entries in a VBox; they are compared by
            // node id.
            List<String> entries = ids(((javafx.scene.layout.VBox) menu.getPanes().get(1).getContent()).getChildren());
            assertTrue(entries.containsAll(List.of("MENU_CONFIG_GERAL", "MENU_IP_CAMERA", "MENU_DISPOSITIVOS_BARRAMENTO", "MENU_PUSH_NOTIFICACOES")), entries.toString());
            // This model's settings section must not offer the event-code entry.
            assertFalse(entries.contains("MENU_CODIGO_EVENTOS"), entries.toString());
            assertFalse(Ui.all(mainWindow.getScene().getRoot(), ConfigGeralPane.class).isEmpty(), "landing page 0 is General");
        });
    }

    @Test
    void theSideMenuFollowsTheUserProfileAndTheConnectionMode() throws Exception {
        connectedClient("profiles");
        // The logged-in user is global and reused by later tests, so its original type is kept and
        // restored in the finally block.
        int admin = GlobalObjects.getUsuarioLogado().getTipo();
        try {
            // Type 2 must see the online and event sections, type 4 only the settings, and the
            // admin working with NENHUMA loses the online section.
            GlobalObjects.getUsuarioLogado().setTipo(2);
            assertEquals(List.of("MENU_ONLINE", "MENU_EVENTOS", "SAIR"), sections(PanelUserPasswordType.REMOTE_USER_PASSWORD));

            GlobalObjects.getUsuarioLogado().setTipo(4);
            assertEquals(List.of("CONFIGURACOES", "SAIR"), sections(PanelUserPasswordType.REMOTE_USER_PASSWORD));

            GlobalObjects.getUsuarioLogado().setTipo(admin);
            GlobalObjects.getConexao().setFormaConexao(Conexao.TipoConexao.NENHUMA);
            assertEquals(List.of("CONFIGURACOES", "MENU_EVENTOS", "SAIR"), sections(PanelUserPasswordType.REMOTE_USER_PASSWORD));
        } finally {
            GlobalObjects.getUsuarioLogado().setTipo(admin);
            // Restores the connection mode too, since the session object stays published until
            // cleanUp.
            GlobalObjects.getConexao().setFormaConexao(Conexao.TipoConexao.IP_LOCAL);
        }
    }

    @Test
    void anOperatorWorkingOfflineGetsTheEventsAndTheExitOnly() throws Exception {
        int admin = GlobalObjects.getUsuarioLogado().getTipo();
        try {
            GlobalObjects.getUsuarioLogado().setTipo(2);
            for (IdModeloCentral model : List.of(IdModeloCentral.AMT2018ESMART, IdModeloCentral.AMT9000)) {
                // Connecting with NENHUMA reaches no panel, so a client of a model that HOST does
                // not serve still gets a session.
                StandInClient.connect(client("operator offline " + model, model, "1234"), Conexao.TipoConexao.NENHUMA);
                assertEquals(List.of("MENU_EVENTOS", "SAIR"), sections(PanelUserPasswordType.REMOTE_USER_PASSWORD), model.name());
            }
        } finally {
            GlobalObjects.getUsuarioLogado().setTipo(admin);
        }
    }

    /**
     * Builds a fresh MenuPrincipal outside any window on each call, so changes to the global user
     * or connection made just before are reflected in the section ids it returns.
     */
    private static List<String> sections(PanelUserPasswordType passwordType) throws Exception {
        return Fx.call(() -> ids(Ui.all(new MenuPrincipal(passwordType), Accordion.class).get(0).getPanes()));
    }

    private static List<String> ids(List<? extends Node> nodes) {
        // Nodes without an id produce null entries, which make list comparisons fail visibly.
        return nodes.stream().map(Node::getId).collect(Collectors.toList());
    }

    // ---------------------------------------------------------------- 20: header

    @Test
    void theHeaderButtonDisconnectsThenReconnectsThroughTheConnectionDialog() throws Exception {
        connectedClient("header");
        Fx.run(() -> new ViewConectado(mainWindow, Conexao.TipoConexao.IP_LOCAL));
        // Counted before the click so only the hang-up it causes is measured.
        int hangUps = hangUps();

        // The click runs on the FX thread but the disconnect finishes later, hence the wait of up
        // to 10 seconds for both the session state and the button text.
        Fx.run(() -> Ui.click(header().getBtnConectarDesconectar()));
        Ui.waitUntil("the header shows the panel disconnected", 10,
                () -> !GlobalObjects.getConexao().isConectado() && header().getBtnConectarDesconectar().getText().equals(text("AMT_REMOTO_CONECTAR")));
        // Exactly one new hang-up, not zero or two.
        assertEquals(hangUps + 1, hangUps(), panel.log());

        Fx.run(() -> Ui.click(header().getBtnConectarDesconectar()));
        // While disconnected, the same button opens the connection dialog instead of reconnecting
        // directly.
        Ui.waitUntil("the connection dialog", 5, () -> Ui.windowWith("AMT_REMOTO_CONEXAO_VIA_ETHERNET").isPresent());
        Fx.run(() -> {
            Stage dialog = Ui.windowWith("AMT_REMOTO_CONEXAO_VIA_ETHERNET").orElseThrow();
            // Selects the Ethernet option before pressing Connect in that dialog.
            Ui.labelled(dialog.getScene().getRoot(), RadioButton.class, "AMT_REMOTO_CONEXAO_VIA_ETHERNET").orElseThrow().setSelected(true);
            Ui.clickInDialog("AMT_REMOTO_CONEXAO_VIA_ETHERNET", "AMT_REMOTO_CONECTAR");
        });
        // Up to 15 seconds for a live session and the button offering Disconnect again.
        Ui.waitUntil("the panel connected again", 15,
                () -> GlobalObjects.getConexao() != null && GlobalObjects.getConexao().isConectado()
                        && header().getBtnConectarDesconectar().getText().equals(text("AMT_REMOTO_DESCONECTAR")));
    }

    /**
     * Item 2: header "Desconectar", side menu "Sair" (which then leaves the session alone), and
     * another client: its Devices page must not keep the first panel's key fob lists.
     * AMT 8000 on 127.0.0.82, AMT 8000 PRO on 127.0.0.89.
     */
    @Test
    void afterTheHeadersDisconnectAndTheExitAnotherPanelsDevicesPageStartsFromItsOwnLists() throws Exception {
        // Two more panels at their own addresses, both closed when the block ends.
        try (StandInPanel amt8000 = StandInPanel.start("AMT8000", "127.0.0.82", "-v");
             StandInPanel pro = StandInPanel.start("AMT8000PRO", "127.0.0.89", "-v")) {
            DispositivosController devices = devicesPage("8000", IdModeloCentral.AMT8000, amt8000);
            Fx.run(() -> new ViewConectado(mainWindow, Conexao.TipoConexao.IP_LOCAL));
            CadastroDispositivoSFDialog pairing = Fx.call(() -> new CadastroDispositivoSFDialog(GlobalObjects.getStage(), "TONL"));
            // Enrols a key fob at position 5 and checks the result recorded for index 5.
            assertEquals(DispositivosController.GRAVADO_SUCESSO, devices.registerDevice(DeviceType.KEY_FOB, 5, pairing, null).get(5));
            // Fills the page entity's registered controls, which must then mark at least one
            // enrolled control.
            devices.downloadDevices(ConfigDispositivosPane.getEntity());                // "Carregar dispositivos"
            assertTrue(ConfigDispositivosPane.getEntity().getRegisteredControls().contains(true));

            Fx.run(() -> Ui.click(header().getBtnConectarDesconectar()));
            Ui.waitUntil("the header shows the panel disconnected", 10, () -> !GlobalObjects.getConexao().isConectado());
            // The exit section is found by its SAIR id among all titled panes.
            Fx.run(() -> Ui.click(Ui.all(mainWindow.getScene().getRoot(), TitledPane.class).stream()
                    .filter(p -> "SAIR".equals(p.getId())).findFirst().orElseThrow()));
            Ui.waitUntil("the exit question", 5, () -> Ui.windowWith("PELRETRA_MENSAGEM_SAIR").isPresent());
            Fx.run(() -> Ui.clickInDialog("PELRETRA_MENSAGEM_SAIR", "PELRETRA_BOTAO_SIM"));
            Ui.waitUntil("the client list", 15, () -> !Ui.all(mainWindow.getScene().getRoot(), ListaClientesPane.class).isEmpty());

            DispositivosController proDevices = devicesPage("8000 PRO", IdModeloCentral.AMT8000PRO, pro);
            // After leaving and connecting to another panel, a null list shows the page entity did
            // not keep the first panel's controls.
            assertNull(ConfigDispositivosPane.getEntity().getRegisteredControls(), "the page offers \"Carregar dispositivos\"");
            assertFalse(proDevices.downloadDevices(ConfigDispositivosPane.getEntity()).getRegisteredControls().contains(true),
                    "the PRO has no key fob enrolled");
            // Disconnects explicitly before the try block closes both panels.
            ConexaoController.desconectar(true);
        }
    }

    /** Connects to an AMT 8000 family stand-in and opens its Devices page (no download question). */
    private DispositivosController devicesPage(String name, IdModeloCentral model, StandInPanel standIn) throws Exception {
        // Like client() but registered at the given panel's host; automatic download is switched
        // on only after the connection, on the session's own client object.
        Cliente client = StandInClient.register("TONL session " + name, model, standIn.host(), "1234");
        clients.add(client);
        ConexaoController controller = StandInClient.connect(client, Conexao.TipoConexao.IP_LOCAL);
        assertTrue(GlobalObjects.getConexao() != null && GlobalObjects.getConexao().isConectado(),
                "error " + controller.getErroConexao() + "\n" + standIn.log());
        GlobalObjects.getConexao().getCliente().setBaixarProgramacaoAutomaticamente(true);
        // The pane is built on the FX thread from the scene of the global stage.
        return new DispositivosController(Fx.call(() -> new ConfigDispositivosPane(GlobalObjects.getStage().getScene())));
    }

    private static ConnectionStatusHeadder header() {
        // The first ConnectionStatusHeadder in the main window's scene; fails with an index error
        // when none is shown.
        return Ui.all(mainWindow.getScene().getRoot(), ConnectionStatusHeadder.class).get(0);
    }

    private static String text(String key) {
        // Looks up the localized text, so comparisons follow the language in use.
        return br.com.pelretra.amtremoto.view.uteis.StringsSistema.getString(key);
    }

    // ---------------------------------------------------------------- 21: leave

    @Test
    void leavingThePanelFromTheSideMenuHangsUpAuditsAndShowsTheClientList() throws Exception {
        connectedClient("exit");
        Fx.run(() -> new ViewConectado(mainWindow, Conexao.TipoConexao.IP_LOCAL));
        int hangUps = hangUps();
        // Taken before the action so only audit rows added after it are examined.
        long lastAudit = lastAuditId();

        Fx.run(() -> Ui.click(Ui.all(mainWindow.getScene().getRoot(), TitledPane.class).stream()
                .filter(p -> "SAIR".equals(p.getId())).findFirst().orElseThrow()));
        Ui.waitUntil("the exit question", 5, () -> Ui.windowWith("PELRETRA_MENSAGEM_SAIR").isPresent());
        Fx.run(() -> Ui.clickInDialog("PELRETRA_MENSAGEM_SAIR", "PELRETRA_BOTAO_SIM"));

        Ui.waitUntil("the client list", 15, () -> !Ui.all(mainWindow.getScene().getRoot(), ListaClientesPane.class).isEmpty());
        // Leaving clears the published session.
        assertNull(GlobalObjects.getConexao());
        assertEquals(hangUps + 1, hangUps(), panel.log());
        assertTrue(auditEventsAfter(lastAudit).contains("Client Disconnection"));
    }

    private static long lastAuditId() throws Exception {
        // An aggregate without GROUP BY always yields one row, and coalesce turns the empty-table
        // case into 0, so rs.next() is not checked.
        try (Connection db = ConnectionManager.getInstance().getConnection();
             ResultSet rs = db.prepareStatement("SELECT coalesce(max(id), 0) FROM audit").executeQuery()) {
            rs.next();
            return rs.getLong(1);
        }
    }

    private static String auditEventsAfter(long id) throws Exception {
        // PostgreSQL's string_agg returns NULL when no row matches; String.valueOf turns that into
        // "null", so the caller's contains check fails instead of throwing.
        try (Connection db = ConnectionManager.getInstance().getConnection();
             PreparedStatement ps = db.prepareStatement("SELECT string_agg(event::text, ' ') FROM audit WHERE id > ? AND user_id = ?")) {
            ps.setLong(1, id);
            ps.setLong(2, GlobalObjects.getUsuarioLogado().getId());
            try (ResultSet rs = ps.executeQuery()) {
                rs.next();
                return String.valueOf(rs.getString(1));
            }
        }
    }

    // ---------------------------------------------------------------- 22: inactivity

    @Test
    void anIdleSessionIsClosedWhenTheInactivityTimeoutRunsOut() throws Exception {
        connectedClient("idle");
        SettingsPreferences preferences = new SettingsPreferences(new DataValidator(), new GsonConverter<>(), new FileEncoder());
        Path file = Paths.get(System.getProperty("user.dir") + "\\Cache\\settings-preferences.dat");
        // The settings file is read beforehand and in the finally block written back, or deleted
        // when it did not exist, so later tests see the original settings.
        byte[] saved = Files.exists(file) ? Files.readAllBytes(file) : null;
        int hangUps = hangUps();
        try {
            var settings = preferences.getPreferences();
            // A zero timeout is saved before the view is built; the test expects the new view to
            // close the session on its own.
            settings.setInactivityTimeout(0);
            assertTrue(preferences.saveSettingData(settings));

            Fx.run(() -> new ViewConectado(mainWindow, Conexao.TipoConexao.IP_LOCAL));

            Ui.waitUntil("the client list after the timeout", 15, () -> !Ui.all(mainWindow.getScene().getRoot(), ListaClientesPane.class).isEmpty());
            assertNull(GlobalObjects.getConexao());
            // The automatic close must hang up exactly once, as the menu exit does.
            assertEquals(hangUps + 1, hangUps(), panel.log());
        } finally {
            if (saved != null) {
                Files.write(file, saved);
            } else {
                Files.deleteIfExists(file);
            }
        }
    }

    // ---------------------------------------------------------------- 24: offline

    @Test
    void workingOfflineOpensTheStoredConfigurationWithoutAPanel() throws Exception {
        Cliente client = client("offline", IdModeloCentral.AMT2018ESMART, "1234");
        // Counted as split pieces, one more than occurrences, and compared the same way after
        // connecting, so the difference shows whether any panel was reached.
        int connections = panel.log().split(" connected", -1).length;

        ConexaoController controller = StandInClient.connect(client, Conexao.TipoConexao.NENHUMA);

        Conexao session = GlobalObjects.getConexao();
        assertEquals(Conexao.TipoConexao.NENHUMA, session.getFormaConexao());
        // Working offline creates no protocol object at all.
        assertNull(session.getProtocoloConexao());
        assertFalse(session.isConectado());
        assertEquals(connections, panel.log().split(" connected", -1).length, "no panel was reached");

        Fx.run(() -> new ViewConectado(mainWindow, Conexao.TipoConexao.NENHUMA));
        Fx.run(() -> {
            assertEquals(List.of("CONFIGURACOES", "MENU_EVENTOS", "SAIR"),
                    ids(Ui.all(mainWindow.getScene().getRoot(), Accordion.class).get(0).getPanes()));
            assertFalse(Ui.all(mainWindow.getScene().getRoot(), ConfigGeralPane.class).isEmpty());
            // The header offers Connect, since no panel is linked.
            assertEquals(text("AMT_REMOTO_CONECTAR"), header().getBtnConectarDesconectar().getText());
        });
    }
}
