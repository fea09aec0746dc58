/*
 * Drives the Online page from end to end against one StandInPanel per test. Each test starts a
 * panel process with a model and options, registers a client for it and connects over local IP. It
 * then either reads the status entity the page loaded when it opened, or calls OnlineController
 * commands and checks their effect with a fresh status read. The window and the PT_BR language are
 * set up once for the class. Per-test state (panel and client) lives in fields, so cleanUp can
 * stop the status schedule, close dialogs, remove the client, clear the globals and close the
 * panel. Bypass selection goes through the static OnlinePane.SELECTED_ZONES map, which each test
 * replaces before it uses it.
 */
package br.com.pelretra.amtremoto;

import br.com.pelretra.amtremoto.GlobalObjects.IdModeloCentral;
import br.com.pelretra.amtremoto.controllers.ComunicacaoController;
import br.com.pelretra.amtremoto.controllers.ConexaoController;
import br.com.pelretra.amtremoto.controllers.DispositivosController;
import br.com.pelretra.amtremoto.controllers.OnlineController;
import br.com.pelretra.amtremoto.helpers.language.LanguageHelper;
import br.com.pelretra.amtremoto.model.Conexao;
import br.com.pelretra.amtremoto.model.online.Online;
import br.com.pelretra.amtremoto.model.online.ZonaOnline;
import br.com.pelretra.amtremoto.support.Fx;
import br.com.pelretra.amtremoto.support.StandInClient;
import br.com.pelretra.amtremoto.support.TestSession;
import br.com.pelretra.amtremoto.support.Ui;
import br.com.pelretra.amtremoto.view.ViewConectado;
import br.com.pelretra.amtremoto.view.ViewPrincipal;
import br.com.pelretra.amtremoto.view.central.ConfigComunicacaoPane;
import br.com.pelretra.amtremoto.view.central.OnlinePane;
import br.com.pelretra.amtremoto.view.menu.PaneContent;
import br.com.pelretra.amtremoto.view.uteis.StringsSistema;
import br.com.pelretra.amtremoto.view.uteis.componentes.cards.DispositivosOnlineCard;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.CadastroDispositivoSFDialog;
import br.com.pelretra.amtremotomodel.model.entity.Cliente;
import br.com.pelretra.amtremotomodel.model.entity.Dispositivos.DeviceType;
import br.com.pelretra.amtremotoprotocolo.StandInPanel;

import java.util.HashMap;
import java.util.stream.Collectors;

import javafx.scene.control.Button;
import javafx.scene.control.ComboBox;
import javafx.scene.control.TitledPane;
import javafx.scene.layout.GridPane;
import javafx.stage.Stage;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The Online page (OnlinePane / OnlineController) against stand-in panels: an AMT 2018 E
 * SMART on 127.0.0.42 (zone 3 open and zone 2 triggered at start), an AMT 8000 on 127.0.0.43, an
 * AMT 8000 PRO on 127.0.0.111 and an AMT 9000 on 127.0.0.44. Each test starts its own stand-in, so the
 * panel state is fresh.
 */
class OnlineStatusTest {

    /**
     * Shared by every test and set once in start, so all views in the class are built into the
     * same window.
     */
    private static Stage mainWindow;
    /**
     * Set only by connect, so it stays null in a test that fails before its panel starts; cleanUp
     * checks for that.
     */
    private StandInPanel panel;
    private Cliente client;

    @BeforeAll
    static void start() throws Exception {
        // The FX toolkit has to be running before Fx.run can be used, and the admin session comes
        // before the window and the views that are built on it.
        Fx.start();
        TestSession.loginAsAdmin();
        mainWindow = StandInClient.mainWindow();
        LanguageHelper.changeTo(LanguageHelper.AVAILABLE_LANGUAGE.PT_BR);     // the dates below are in its pattern
        // Shows the client list in the shared window before any test runs; each test later
        // replaces it with the connected view.
        Fx.run(() -> new ViewPrincipal(mainWindow, PaneContent.LISTA_CLIENTE));
    }

    @AfterEach
    void cleanUp() throws Exception {
        // Stops the page's periodic status refresh before the client is removed and the panel is
        // closed further down, so no scheduled read is left running against them.
        OnlinePane.stopStatusSchedule();
        Ui.closeDialogs(mainWindow);
        StandInClient.remove(client);
        // Clears the previous test's connection, because connect checks GlobalObjects.getConexao
        // afterwards and must see only the new one.
        GlobalObjects.limparGlobalsObject();
        if (panel != null) {
            panel.close();
        }
    }

    /** Starts the stand-in, registers a client for it and connects by local IP. */
    private void connect(String model, IdModeloCentral id, String host, String... options) throws Exception {
        // The options are passed straight to StandInPanel.start, so every test gets a panel in its
        // starting state.
        panel = StandInPanel.start(model, host, options);
        // The model is appended to the client name, so each model's client has a name of its own.
        client = StandInClient.register("TONL online " + model, id, host, "1234");
        ConexaoController controller = StandInClient.connect(client, Conexao.TipoConexao.IP_LOCAL);
        // The failure message carries both the controller's connection error and the panel's log,
        // so a failed connect shows both sides.
        assertTrue(GlobalObjects.getConexao() != null && GlobalObjects.getConexao().isConectado(),
                "not connected, error " + controller.getErroConexao() + "\n" + panel.log());
    }

    private void connectSmart() throws Exception {
        // Starts the panel with zone 3 open and zone 2 triggered; "-v" makes the panel log the
        // frames it receives, which the log-checking tests read.
        connect("AMT2018ESMART", IdModeloCentral.AMT2018ESMART, "127.0.0.42", "--open-zones", "3", "--triggered-zones", "2", "-v");
    }

    /** Opens the connected view and its Online page as the side menu does, and returns the page once its status is shown. */
    private OnlinePane openOnlinePage() throws Exception {
        Fx.run(() -> new ViewConectado(mainWindow, Conexao.TipoConexao.IP_LOCAL));
        // Finds the side menu's TitledPane by its id MENU_ONLINE and clicks it on the FX thread,
        // as a user opening the page would.
        Fx.run(() -> Ui.click(Ui.all(mainWindow.getScene().getRoot(), TitledPane.class).stream()
                .filter(p -> "MENU_ONLINE".equals(p.getId())).findFirst().orElseThrow()));
        // Polls until an OnlinePane appears in the window, with 15 as the timeout; the page is
        // looked up afterwards and not kept from the click.
        Ui.waitUntil("the Online page", 15, () -> !Ui.all(mainWindow.getScene().getRoot(), OnlinePane.class).isEmpty());
        OnlinePane page = Fx.call(() -> Ui.all(mainWindow.getScene().getRoot(), OnlinePane.class).get(0));
        OnlinePane.stopStatusSchedule();      // the commands below stop it too, as the page's cards do
        return page;
    }

    /** A fresh status read, as the page's periodic refresh makes it. */
    private static Online status() {
        // Uses a controller with no page, so the result comes straight from the panel and not from
        // the page's cached entity.
        return new OnlineController().lerOnlineCentral();
    }

    private static ZonaOnline zone(Online status, int id) {
        // orElseThrow fails the test if the panel reports no zone with that id.
        return status.getZonaList().stream().filter(z -> z.getId() == id).findFirst().orElseThrow();
    }

    // ---------------------------------------------------------------- 50

    @Test
    void theOnlinePageShowsThePanelsLiveStatus() throws Exception {
        connectSmart();

        // The entity holds the status the page read when it opened, not a fresh read.
        Online shown = openOnlinePage().getEntity();

        assertEquals("5.0.0", shown.getVersaoFirmware());
        assertTrue(zone(shown, 3).isAberta(), "zone 3 open");
        assertTrue(zone(shown, 2).isDisparada(), "zone 2 triggered");
        // Zone 1 was given no start option, so it must be neither open nor triggered.
        assertFalse(zone(shown, 1).isAberta() || zone(shown, 1).isDisparada());
        assertTrue(shown.getSireneList().get(0).isDisparada(), "siren sounding");
        assertFalse(shown.getParticaoList().get(0).isAtivada());
        assertEquals("02:A0:B0:C0:D0:E0", shown.getMac());
    }

    // ---------------------------------------------------------------- 51

    @Test
    void zonesAreBypassedClearedOfBypassAndClearedOfTriggers() throws Exception {
        connectSmart();
        OnlinePane page = openOnlinePage();
        OnlineController controller = new OnlineController(page);

        // SELECTED_ZONES is static; a fresh map makes sure no zone selected by an earlier test is
        // bypassed too.
        OnlinePane.SELECTED_ZONES = new HashMap<>();
        OnlinePane.SELECTED_ZONES.put(3, zone(page.getEntity(), 3));
        // The whole zone list is passed, yet the expected "[3]" shows that only the zones in
        // SELECTED_ZONES get bypassed.
        assertTrue(controller.bypassZones(page.getEntity().getZonaList()));
        assertEquals("[3]", bypassed(status()));

        assertTrue(controller.cleanUpBypassZones());
        assertEquals("[]", bypassed(status()));

        // Zone 2 was triggered when the panel started, so this is the only step that can clear it.
        assertTrue(controller.clearTriggers());
        assertFalse(zone(status(), 2).isDisparada(), "zone 2 no longer triggered");
    }

    private static String bypassed(Online status) {
        // Collects the ids of bypassed zones in list order; List.toString gives "[3]" for zone 3
        // alone and "[]" when there are none.
        return status.getZonaList().stream().filter(ZonaOnline::isBypass).map(ZonaOnline::getId).collect(Collectors.toList()).toString();
    }

    // ---------------------------------------------------------------- 52

    @Test
    void aPartitionWithAnOpenZoneIsNotArmedUntilTheZoneIsBypassedThenArmsAndDisarms() throws Exception {
        connectSmart();
        OnlinePane page = openOnlinePage();
        OnlineController controller = new OnlineController(page);

        // Zone 3 is open at start, so arming partition 0 is refused, and the returned message
        // contains "erro" and not "sucesso".
        String refused = controller.ativarCentral(0, false);
        assertTrue(refused.contains("erro"), refused);
        assertFalse(status().getParticaoList().get(0).isAtivada());

        OnlinePane.SELECTED_ZONES = new HashMap<>();
        OnlinePane.SELECTED_ZONES.put(3, zone(page.getEntity(), 3));
        controller.bypassZones(page.getEntity().getZonaList());
        // The same arm command now succeeds because the open zone 3 was bypassed just before.
        String armed = controller.ativarCentral(0, false);
        assertTrue(armed.contains("sucesso"), armed);
        assertTrue(status().getParticaoList().get(0).isAtivada());

        String disarmed = controller.ativarCentral(0, false);      // the Smart card's "Disarm" sends the same command
        assertTrue(disarmed.contains("sucesso"), disarmed);
        assertFalse(status().getParticaoList().get(0).isAtivada());

        // Sent after the disarm above, from a disarmed partition; its own flag isAtivadaStay is
        // checked rather than isAtivada.
        String stay = controller.ativarCentralStay(0, true);
        assertTrue(stay.contains("sucesso"), stay);
        assertTrue(status().getParticaoList().get(0).isAtivadaStay());
    }

    // ---------------------------------------------------------------- 53

    @Test
    void aPgmIsSwitchedAndTheSirenSilenced() throws Exception {
        connectSmart();
        OnlineController controller = new OnlineController(openOnlinePage());

        assertTrue(controller.acionarDesacionarPGM(0, 1), "PGM 1 on");          // the card sends PGM 1 as 0
        assertTrue(status().getPgmOnlineList().get(0).isAtivado());
        assertTrue(controller.acionarDesacionarPGM(0, 0), "PGM 1 off");
        assertFalse(status().getPgmOnlineList().get(0).isAtivado());

        // The siren has been sounding since the panel started, so the silence below has a visible
        // effect.
        assertTrue(status().getSireneList().get(0).isDisparada());
        controller.deactivateSiren();
        assertFalse(status().getSireneList().get(0).isDisparada());
    }

    // ---------------------------------------------------------------- 54

    @Test
    void thePanelClockAndTimeZoneAreSet() throws Exception {
        connectSmart();
        OnlineController controller = new OnlineController(openOnlinePage());

        assertTrue(controller.enviarDataHora("01/02/2025 10:20:30", 7));
        // Only the hour and the tens digit of the minute are compared, so the panel clock may
        // advance a few minutes between the write and this read.
        assertTrue(status().getDataCentral().startsWith("01/02/2025 - 10:2"), status().getDataCentral());

        // Written and read back through the same controller, so the value 3 has to survive a round
        // trip through the panel.
        assertTrue(controller.writeTimeZone(3));
        assertEquals(3, controller.readTimeZone());

        // Refused because start switched the language to PT_BR, whose date pattern this string
        // does not follow.
        assertFalse(controller.enviarDataHora("2025-02-01 10:20:30", 7), "a date not in the UI pattern is refused");
    }

    // ---------------------------------------------------------------- 57, 58

    @Test
    void theStatusPageAsksForBusDevicesAndShowsTheNetworkCard() throws Exception {
        connectSmart();
        OnlinePane page = openOnlinePage();

        assertTrue(new OnlineController(page).identifyBusDevices());
        // Checks the frame in the panel's log as a raw byte string, which needs the "-v" given in
        // connectSmart.
        assertTrue(panel.log().contains("rx 05 e7 01 22"), "bus sync 0x22 sent");
        assertEquals("02:A0:B0:C0:D0:E0", page.getEntity().getMac());
    }

    // ---------------------------------------------------------------- 8000 family (50, 52-54, 58)

    @Test
    void anAmt8000IsArmedAndDisarmedItsPgmSwitchedAndItsClockSet() throws Exception {
        // Unlike the Smart tests, disarming here goes through desativarCentral, not a second
        // ativarCentral.
        connect("AMT8000", IdModeloCentral.AMT8000, "127.0.0.43", "-v");
        OnlinePane page = openOnlinePage();
        OnlineController controller = new OnlineController(page);
        assertEquals("3.0.7", page.getEntity().getVersaoFirmware());
        assertTrue(page.getEntity().isConexaoEthernet(), "the Connections tab's Ethernet link");
        assertEquals("02:A0:B0:C0:D0:E0", page.getEntity().getMac());

        String armed = controller.ativarCentral(0, false);
        assertTrue(armed.contains("sucesso"), armed);
        assertTrue(status().getParticaoList().get(0).isAtivada());
        String disarmed = controller.desativarCentral(0);
        assertTrue(disarmed.contains("sucesso"), disarmed);
        assertFalse(status().getParticaoList().get(0).isAtivada());

        assertTrue(controller.acionarDesacionarPGM(0, 1), "PGM 1 on");
        assertTrue(status().getPgmOnlineList().get(0).isAtivado());

        assertTrue(controller.enviarDataHora("01/02/2025 10:20:30", 7));
        assertTrue(status().getDataCentral().startsWith("01/02/2025 - 10:2"), status().getDataCentral());
    }

    // ---------------------------------------------------------------- 8000 PRO Devices tab

    @Test
    void anAmt8000ProDevicesTabListsOnlyItsEnrolledSensor() throws Exception {
        // No "-v" is passed, so this panel's log holds no received frames; it is only printed when
        // the card count is wrong.
        connect("AMT8000PRO", IdModeloCentral.AMT8000PRO, "127.0.0.111");
        CadastroDispositivoSFDialog pairing = Fx.call(() -> new CadastroDispositivoSFDialog(mainWindow, "TONL"));
        // registerDevice returns a result per device index; the sensor is enrolled at index 4, so
        // the entry for 4 must be GRAVADO_SUCESSO.
        assertEquals(DispositivosController.GRAVADO_SUCESSO,
                new DispositivosController().registerDevice(DeviceType.SENSOR, 4, pairing, null).get(4));
        assertTrue(new ConexaoController().baixarProgramacaoAbaMensagens(), "keypad and siren names: blank");
        OnlinePane page = openOnlinePage();

        Fx.run(() -> Ui.click(Ui.labelled(page, Button.class, "AMT_REMOTO_SUB_TITULO_ONLINE_DISPOSITIVOS").orElseThrow()));

        // distinct() counts each card once even if Ui.all reaches it more than once; one card
        // means only the enrolled sensor is listed.
        assertEquals(1, Fx.call(() -> Ui.all(page, DispositivosOnlineCard.class).stream().distinct().count()), panel.log());
    }

    @Test
    void changingTheDeviceTypeLeavesOneContentGridUnderTheTypeCombo() throws Exception {
        connect("AMT8000PRO", IdModeloCentral.AMT8000PRO, "127.0.0.111");
        OnlinePane page = openOnlinePage();
        Fx.run(() -> Ui.click(Ui.labelled(page, Button.class, "AMT_REMOTO_SUB_TITULO_ONLINE_DISPOSITIVOS").orElseThrow()));

        long contentGrids = Fx.call(() -> {
            // The combo is found by its localised keypad name, so the lookup follows the current
            // language.
            String keypad = StringsSistema.getString(DeviceType.KEYBOARD.getDeviceName());
            ComboBox<?> type = Ui.all(page, ComboBox.class).stream().filter(c -> c.getItems().contains(keypad)).findFirst().orElseThrow();
            type.getSelectionModel().select(1);                 // keypads
            // Assumes the combo's grandparent is the devices GridPane, with the combo in row 0 and
            // the content grid in row 1.
            GridPane devicesGrid = (GridPane) type.getParent().getParent();
            // GridPane.getRowIndex returns null for a child with no row set; comparing with
            // Integer.valueOf(1).equals skips those without a NullPointerException.
            return devicesGrid.getChildren().stream().filter(n -> Integer.valueOf(1).equals(GridPane.getRowIndex(n))).count();
        });
        assertEquals(1, contentGrids, "content grids in the row under the type combo");
    }

    // ---------------------------------------------------------------- 9000 (50, 55)

    @Test
    void anAmt9000ShowsItsStatusAndReboots() throws Exception {
        connect("AMT9000", IdModeloCentral.AMT9000, "127.0.0.44", "-v");
        OnlinePane page = openOnlinePage();
        assertEquals("1.0.0", page.getEntity().getVersaoFirmware());
        assertFalse(page.getEntity().getParticaoList().get(0).isAtivada());

        new OnlineController(page).rebootPanel();

        // The reboot is checked only in the panel's log, which records it because this panel was
        // started with "-v".
        assertTrue(panel.log().contains("rx 00 00 00 00 00 03 0b 4d 53"), "reset 0x53 (reboot) sent");
    }

    // ---------------------------------------------------------------- 9000 (54: the Clock tab)

    @Test
    void anAmt9000ClockSyncIntervalAbove24HoursIsRefusedBeforeAnythingIsSent() throws Exception {
        connect("AMT9000", IdModeloCentral.AMT9000, "127.0.0.44", "-v");
        // Downloads the Communication tab settings first, so the pane built below has an entity to
        // edit.
        assertTrue(new ConexaoController().baixarProgramacaoAbaComunicacao());
        // the Communication pane on its Clock tab, as the date/time dialog's shortcut opens it on a 9000
        ConfigComunicacaoPane pane = Fx.call(() -> {
            ConfigComunicacaoPane p = new ConfigComunicacaoPane(mainWindow, mainWindow.getScene());
            p.loadTabToDisplay(ConfigComunicacaoPane.Abas.RELOGIO_CENTRAL);
            return p;
        });
        // Synchronisation is switched on with an interval of 25, one over the 24-hour limit the
        // test name refers to.
        pane.getEntity().setEnabledDateTimeSynchronization(true);
        pane.getEntity().setIntervaloSincronismoDataHora(25);
        // Counts the writes before the send, so any write the send makes would show as a larger
        // count afterwards.
        long writes = settingsWrites();

        // The send must return false and the count must stay the same, which shows that the check
        // happens before anything goes to the panel.
        assertFalse(new ComunicacaoController(pane).enviarAbaRelogioCentral(pane.getEntity()));
        assertEquals(writes, settingsWrites(), panel.log());
    }

    /** Settings writes (commands 0x2xxx) an AMT 8000-family stand-in started with -v has received so far. */
    private long settingsWrites() {
        // Matches received lines whose frame starts with four "00" bytes and two more bytes of any
        // value, followed by a byte whose high hex digit is 2.
        return panel.log().lines().filter(line -> line.matches(".* rx 00 00 00 00 [0-9a-f]{2} [0-9a-f]{2} 2[0-9a-f] .*")).count();
    }
}
