/*
 * Tests the panel firmware update against a StandInPanel started for each test with a given model
 * and firmware. Two tests use the service OnlineController.createUpdateDeviceFirmwareService
 * returns: they register a client row through StandInClients, connect, start the download, and
 * poll the service's progress until its end value. They then disconnect and reconnect to read the
 * firmware number the panel now reports. The Communicator 4G test instead builds the general
 * status tab on the FX thread, fires its update button, and watches the program drop the
 * connection. The panel and client rows live in per-test fields so tearDown releases them even
 * after a failed assertion; the working directory and admin login are set up once for the class.
 */
package br.com.pelretra.amtremoto.batch;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.com.pelretra.amtremoto.GlobalObjects.IdModeloCentral;
import br.com.pelretra.amtremoto.GlobalObjects;
import br.com.pelretra.amtremoto.controllers.ConexaoController;
import br.com.pelretra.amtremoto.controllers.OnlineController;
import br.com.pelretra.amtremoto.enums.update.UpdateRepository;
import br.com.pelretra.amtremoto.helpers.central.CentralHelper;
import br.com.pelretra.amtremoto.helpers.layout.LayoutHelper;
import br.com.pelretra.amtremoto.model.online.Online;
import br.com.pelretra.amtremoto.service.updateDeviceFirmware.ManualUpdateDeviceFirmwareService;
import br.com.pelretra.amtremoto.service.updateDeviceFirmware.UpdateDeviceFirmwareService;
import br.com.pelretra.amtremoto.support.Fx;
import br.com.pelretra.amtremoto.support.TempWorkingDirectory;
import br.com.pelretra.amtremoto.support.TestSession;
import br.com.pelretra.amtremoto.view.central.online.RequestPanelStatusManagerDelegate;
import br.com.pelretra.amtremoto.view.central.online.generalStatus.impl.Communicator4GGeneralStatusTabViewImpl;
import br.com.pelretra.amtremoto.view.uteis.StringsSistema;
import br.com.pelretra.amtremotoprotocolo.StandInPanel;

import javafx.scene.Node;
import javafx.scene.Parent;
import javafx.scene.control.Button;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * "Update panel" on the Online pane, through OnlineController's update service as
 * OnlinePane.atualizarCentral uses it: the panel fetches its firmware on the program's command, the
 * program follows the panel's progress, leaves, and finds the new firmware when it connects again.
 */
class PanelFirmwareUpdateTest {

    private static TempWorkingDirectory workDir;
    private StandInClients clients;
    private StandInPanel panel;

    @BeforeAll
    static void logIn() throws Exception {
        // The class runs in its own temporary working directory, which leave() closes after the
        // last test.
        workDir = TempWorkingDirectory.enter("tbat-update");
        TestSession.loginAsAdmin();
    }

    @AfterAll
    static void leave() throws Exception {
        workDir.close();
    }

    @AfterEach
    void tearDown() throws Exception {
        // Either field may be null when a test failed before creating it. clients is closed first;
        // its close() disconnects the program and removes the rows before the panel goes away.
        if (clients != null) {
            clients.close();
        }
        if (panel != null) {
            panel.close();
        }
    }

    @Test
    void aSmartPanelDownloadsItsFirmwareAndRunsItAfterTheProgramLeaves() throws Exception {
        panel = StandInPanel.start("AMT2018ESMART", "127.0.0.70", "--firmware", "5.0");
        clients = new StandInClients();
        var client = clients.create("smart update", IdModeloCentral.AMT2018ESMART, panel.host(), "02A0B0C0D070");
        StandInClients.connect(client);
        // Read before the update, so the final assertion compares against the panel's own starting
        // number.
        int before = GlobalObjects.getConexao().getModeloCentral().getVersaoFirmware();

        UpdateDeviceFirmwareService service = new OnlineController().createUpdateDeviceFirmwareService(0, 0, 0);
        assertTrue(service.startDownloadFirmware(), "the panel takes the update command\n" + panel.log());
        int progress = 0;
        // Polls every 500 ms for up to 20 s. The loop stops at 100 or at the deadline, and the
        // assertion below tells which happened.
        long end = System.currentTimeMillis() + 20_000;
        while (progress < 100 && System.currentTimeMillis() < end) {
            Thread.sleep(500);
            progress = service.requestDownloadFirmwareProgress();
        }
        assertEquals(100, progress, "download progress\n" + panel.log());

        // Leaving and connecting again makes the program read the firmware number afresh from the
        // new connection.
        ConexaoController.desconectar();
        StandInClients.connect(client);
        // The update is expected to raise the reported number by exactly 10.
        assertEquals(before + 10, GlobalObjects.getConexao().getModeloCentral().getVersaoFirmware(), "firmware after the update");
    }

    @Test
    void anAmt8000DownloadsThenInstallsOnTheProgramsCommand() throws Exception {
        panel = StandInPanel.start("AMT8000", "127.0.0.71", "--firmware", "3.0.7");
        clients = new StandInClients();
        var client = clients.create("8000 update", IdModeloCentral.AMT8000, panel.host(), "02A0B0C0D071");
        StandInClients.connect(client);

        // The cast expects the manual service for this model; it has a separate startDeviceUpdate
        // step for the install.
        var service = (ManualUpdateDeviceFirmwareService) new OnlineController().createUpdateDeviceFirmwareService(0, 0, 0);
        assertTrue(service.startDownloadFirmware(), "the panel takes the download command\n" + panel.log());
        int status = 0;
        long end = System.currentTimeMillis() + 20_000;
        // Here the value is a status, not a percentage. The loop waits while it is 20 or below,
        // and the assertion accepts only 60 (downloaded), so any other status above 20 ends the
        // loop and fails the test.
        while (status <= 20 && System.currentTimeMillis() < end) {
            Thread.sleep(1000);
            status = service.requestDownloadFirmwareProgress();
        }
        assertEquals(60, status, "download status (60 = downloaded)\n" + panel.log());
        // The install is ordered only after the status reached 60; the reconnect below then reads
        // the installed firmware.
        assertTrue(service.startDeviceUpdate(), "the panel takes the install command\n" + panel.log());

        ConexaoController.desconectar();
        StandInClients.connect(client);
        // The panel started at firmware 3.0.7, and the test expects the fixed number 308 after the
        // install.
        assertEquals(308, GlobalObjects.getConexao().getModeloCentral().getVersaoFirmware(), "firmware after the update");
    }

    /**
     * The Communicator 4G runs the same job from its general status tab: once the download is done
     * the program orders the install, leaves the panel and reconnects later (after 40 s, which this
     * test does not wait for).
     */
    @Test
    void theCommunicatorTabOrdersTheInstallAndLeavesThePanelOnceDownloaded() throws Exception {
        panel = StandInPanel.start("COMMUNICATOR4G", "127.0.0.72", "--firmware", "1.0.0");
        clients = new StandInClients();
        var client = clients.create("4g update", IdModeloCentral.COMMUNICATOR_4G, panel.host(), "02A0B0C0D072");
        StandInClients.connect(client);
        int before = GlobalObjects.getConexao().getModeloCentral().getVersaoFirmware();
        // The tab decides about the update from this Online record, so its latest version and
        // repository are set by hand before the tab is built.
        Online online = new OnlineController().lerOnlineCentral();
        online.setLastVersaoFirmware("1.0.1");                  // as the update server reports it
        online.setUpdateRepository(UpdateRepository.PRODUCTION);

        RecordingDelegate delegate = new RecordingDelegate();
        // The tab is built and searched on the FX thread; only the button reference leaves the
        // call.
        Button update = Fx.call(() -> {
            var tab = new Communicator4GGeneralStatusTabViewImpl(online, new LayoutHelper(), delegate);
            return (Button) find(tab, StringsSistema.getString("AMT_REMOTO_ONLINE_BUTTON_TITLE_UPDATE"));
        });
        Fx.run(update::fire);

        long end = System.currentTimeMillis() + 25_000;
        // Waits up to 25 s for either outcome: the program dropping the connection (success), or
        // the delegate being told to restart status polling (the tab gave up).
        while (CentralHelper.isConnected() && delegate.statusRestarted == 0 && System.currentTimeMillis() < end) {
            Thread.sleep(200);
        }
        assertEquals(0, delegate.statusRestarted, "the tab gave up and went back to polling\n" + panel.log());
        assertFalse(CentralHelper.isConnected(), "the program leaves the panel to let it install\n" + panel.log());

        // The test reconnects right away instead of waiting for the tab's own delayed reconnect.
        StandInClients.connect(client);
        assertTrue(GlobalObjects.getConexao().getModeloCentral().getVersaoFirmware() > before, "firmware after the update\n" + panel.log());
    }

    /**
     * Depth-first search for a Button by exact text; it returns null when none matches. Unlike
     * Nodes.find, it descends only into children, not into a ScrollPane's content.
     */
    private static Node find(Parent parent, String buttonText) {
        for (Node node : parent.getChildrenUnmodifiable()) {
            if (node instanceof Button && buttonText.equals(((Button) node).getText())) {
                return node;
            }
            if (node instanceof Parent) {
                Node found = find((Parent) node, buttonText);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Counts how often the tab restarts status polling and ignores the other callbacks. The field
     * is volatile so the test thread's polling loop sees increments made from another thread.
     */
    private static final class RecordingDelegate implements RequestPanelStatusManagerDelegate {
        volatile int statusRestarted;

        @Override
        public void startRequestPanelStatusSchedule() {
            statusRestarted++;
        }

        @Override
        public void stopRequestPanelStatusSchedule() {
        }

        @Override
        public void panelReconnectAction() {
        }

        @Override
        public void updateViewWithNewStatus() {
        }
    }
}
