package br.com.pelretra.amtremoto.batch;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import br.com.pelretra.amtremoto.GlobalObjects.IdModeloCentral;
import br.com.pelretra.amtremoto.controllers.ListaClientesController;
import br.com.pelretra.amtremoto.helpers.properties.ApplicationProperties;
import br.com.pelretra.amtremoto.springboot.controller.dto.batchDto.BatchDto;
import br.com.pelretra.amtremoto.springboot.controller.dto.batchDto.BatchReportDto;
import br.com.pelretra.amtremoto.springboot.controller.dto.tableDataDto.TableDataUpdatePanelDto;
import br.com.pelretra.amtremoto.support.Fx;
import br.com.pelretra.amtremoto.support.TempWorkingDirectory;
import br.com.pelretra.amtremoto.support.TestSession;
import br.com.pelretra.amtremoto.support.UpdateServerStandIn;
import br.com.pelretra.amtremoto.view.ViewPrincipal;
import br.com.pelretra.amtremoto.view.clientes.batchUpdate.BatchUpdatePane;
import br.com.pelretra.amtremoto.view.clientes.batchUpdate.BatchUpdateTableModel;
import br.com.pelretra.amtremoto.view.menu.PaneContent;
import br.com.pelretra.amtremoto.view.uteis.StringsSistema;
import br.com.pelretra.amtremotomodel.model.ServiceLocator;
import br.com.pelretra.amtremotomodel.model.entity.Cliente;
import br.com.pelretra.amtremotoprotocolo.StandInPanel;
import br.com.pelretra.amtremotoprotocolo.acesso.ProtocoloConexao;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javafx.scene.Parent;
import javafx.scene.control.Button;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.stage.Window;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The batch update pane (client list "Batch update") fetches the latest versions from
 * the update server, checks each panel's firmware through the cloud (or its IP receiver), then
 * updates the panels that have an update, through the cloud, and keeps a report per panel.
 * Panels: A, a 2018 E SMART on the cloud; D, an AMT 8000 PRO reachable only through its IP
 * receiver; C, an AMT 8000 PRO that answers nowhere; E, panel A registered with a wrong password.
 */
class BatchFirmwareUpdateTest {

    /**
     * Entered before the program runs and closed last in tearDown.
     */
    private static TempWorkingDirectory workDir;
    private static StandInClients clients;
    private static StandInPanel cloudPanel;
    private static StandInPanel receiverPanel;
    private static UpdateServerStandIn updateServer;

    @BeforeAll
    static void setUp() throws Exception {
        assumeTrue(UpdateServerStandIn.available(), "needs -Djdk.net.hosts.file and -Djavax.net.ssl.trustStore (stubs/update-server)");
        InetAddress cloud = StandInClients.cloudRelay();
        // The cloud panel listens on the address the relay's name resolves to, so that address
        // must be local for the program to reach it.
        assumeTrue(cloud != null && cloud.isLoopbackAddress(), "the cloud relay's name must lead to this machine");
        workDir = TempWorkingDirectory.enter("tbat-batch-update");
        ApplicationProperties.initialize();
        TestSession.loginAsAdmin();
        updateServer = UpdateServerStandIn.start("amt2018esmart=5.3.0", "amt8000pro=3.3.1");
        // MAC 02A0B0C0D081 and cloud port 8080; clients A and E below carry the same MAC, so both
        // lead to this one panel.
        cloudPanel = StandInPanel.start("AMT2018ESMART", cloud.getHostAddress(), "--firmware", "5.2",
                "--mac", "02A0B0C0D081", "--cloud-port", "8080");
        // Receiver port 9010 and account 8484 match what client D is given through viaReceiver.
        receiverPanel = StandInPanel.start("AMT8000PRO", "127.0.0.84", "--firmware", "3.3.0",
                "--mac", "02A0B0C0D084", "--receiver-port", "9010", "--account", "8484");
        clients = new StandInClients();
        // versions as a direct connection to each panel stored them (ConexaoController)
        clients.firmware(clients.create("bu A smart cloud", IdModeloCentral.AMT2018ESMART, cloud.getHostAddress(), "02A0B0C0D081"), 520);
        clients.create("bu C pro offline", IdModeloCentral.AMT8000PRO, "127.0.0.85", "02A0B0C0D085");
        // E shares A's address and MAC, so it reaches the same cloud panel. Only the password set
        // next differs, and the panel refuses it.
        Cliente e = clients.create("bu E smart wrong password", IdModeloCentral.AMT2018ESMART, cloud.getHostAddress(), "02A0B0C0D081");
        e.setSenha("9876");
        ServiceLocator.getClienteService().update(e);
        Cliente d = clients.firmware(clients.create("bu D pro receiver", IdModeloCentral.AMT8000PRO, "127.0.0.84", "02A0B0C0D084"), 330);
        clients.viaReceiver(d, "127.0.0.84", 9010, "8484");
        // Resets the client list's first-read flag, here and after the clients are removed, so the
        // list is read with the rows as they are then.
        ListaClientesController.IS_FIRST_READ = true;
        Field report = BatchUpdatePane.class.getDeclaredField("batchReportDto");     // no earlier run's report
        report.setAccessible(true);
        // The field is static, so this clears it for every pane. A report left with a finish time
        // would make the end-of-update waits pass at once.
        report.set(null, null);
    }

    @AfterAll
    static void tearDown() throws Exception {
        // Null when setUp stopped at an assumption or failed before creating it.
        if (clients != null) {
            clients.close();
            ListaClientesController.IS_FIRST_READ = true;
        }
        // Panels, then the update server, then the working directory. Any that never started is
        // null and skipped.
        for (AutoCloseable standIn : new AutoCloseable[]{cloudPanel, receiverPanel, updateServer, workDir}) {
            if (standIn != null) {
                standIn.close();
            }
        }
    }

    @Test
    void theCheckFindsEachPanelsFirmwareThenTheUpdateReportsEveryPanel() throws Exception {
        var stage = StandInClients.mainStage();
        BatchUpdatePane pane = Fx.call(() -> {
            ViewPrincipal view = new ViewPrincipal(stage, PaneContent.MENU_PRINCIPAL);
            view.mostraConteudo(PaneContent.UPDATE_CLIENT);
            return Nodes.find(view.getStage().getScene().getRoot(), BatchUpdatePane.class);
        });
        // The table is looked up on the FX thread because the pane's node tree belongs to it.
        TableView<BatchUpdateTableModel> table = Fx.call(() -> table(pane));
        // Rows appear only once both the latest versions and the client list are in; the limit is
        // 20 000 ms.
        waitFor(() -> Fx.call(() -> !table.getItems().isEmpty()), 20_000, "the latest versions and the client list");

        Fx.run(() -> {
            // "tbat bu" matches all four test clients, whose names StandInClients prefixes with
            // "tbat ", as the row names below show.
            Nodes.find(pane, TextField.class).setText("tbat bu");
            // Set before the check so the update begins on its own once the check ends.
            pane.setAutomaticStartUpdate(true);
            Nodes.button(pane, "AMT_REMOTO_CLIENT_BATCH_UPDATE_CHECK_FIRMWARE").fire();
        });
        // Null is passed as the root because the start button sits in the check's own dialog
        // window, not in the pane.
        Fx.run(() -> Nodes.click(Nodes.button(null, "AMT_REMOTO_CLIENT_BATCH_UPDATE_CHECK_FIRMWARE_DIALOG_START_BUTTON")));

        // the check ends, and the update starts on its own; widening the window past a column-count
        // step while it runs leaves its cancel button in place
        waitFor(() -> Fx.call(() -> showsCancel(pane)), 120_000, "the batch update to start");
        // The original width is restored before asserting, so a failed assert does not leave the
        // shared stage wide.
        double width = Fx.call(stage::getWidth);
        Fx.run(() -> stage.setWidth(1500));
        // A scene wider than 1400 shows the wider layout is in place before the cancel button is
        // looked for again.
        waitFor(() -> Fx.call(() -> stage.getScene().getWidth() > 1400), 10_000, "the window to widen");
        boolean cancelShown = Fx.call(() -> showsCancel(pane));
        Fx.run(() -> stage.setWidth(width));
        assertTrue(cancelShown, "the cancel button while the update runs");
        // the update ends
        waitFor(() -> !BatchDto.getDefaultValue().equals(pane.getBatchReportDto().getFinishDateTime()), 120_000, "the batch update to end");

        // Rows keyed by client name; the four names are distinct, so toMap meets no duplicate key.
        Map<String, BatchUpdateTableModel> rows = Fx.call(() -> table.getItems().stream()
                .collect(Collectors.toMap(BatchUpdateTableModel::getClientNameValue, row -> row)));
        // Failure statuses read as the error label, a colon and a space, then the reason's text.
        String error = StringsSistema.getString("AMT_REMOTO_CLIENT_BATCH_UPDATE_STATUS_OPTION_ERROR") + ": ";
        assertEquals(error + StringsSistema.getString("AMT_REMOTO_CLIENT_BATCH_UPDATE_STATUS_OPTION_NOT_CONNECTED"),
                rows.get("tbat bu C pro offline").getUpdateStatusValue(), "C, reachable nowhere");
        assertEquals(error + StringsSistema.getString("AMT_REMOTO_EVENTOS_PUSH_HABILITADO_EVENTO_SENHA_INCORRETA"),
                rows.get("tbat bu E smart wrong password").getUpdateStatusValue(), "E, refused by the panel");
        assertEquals("3.3.0", rows.get("tbat bu D pro receiver").getPanelFirmwareVersionValue(), "D's firmware as checked");
        // A's column reads 5.30 after the update, the server's 5.3.0 in the screen's format.
        assertEquals("5.30", rows.get("tbat bu A smart cloud").getPanelFirmwareVersionValue(), "A's firmware after the update");

        BatchReportDto report = pane.getBatchReportDto();
        assertNotNull(report.getStartDateTime());
        // Only panels with an update available enter the report: A and D. C and E failed before
        // any version was known.
        Map<String, TableDataUpdatePanelDto> updated = report.getTableDataUpdatePanelDtoList().stream()
                .collect(Collectors.toMap(TableDataUpdatePanelDto::getClientName, entry -> entry));
        assertEquals(List.of("tbat bu A smart cloud", "tbat bu D pro receiver"), updated.keySet().stream().sorted().collect(Collectors.toList()),
                "the panels with an update available");
        assertEquals(StringsSistema.getString("AMT_REMOTO_ATUALIZACAO_FIRMWARE_SUCESSO"), updated.get("tbat bu A smart cloud").getFinalStatus(),
                "A, updated through the cloud\n" + cloudPanel.log());
        // 5.20 is A before the update and 5.30 what the server offered.
        assertEquals("5.20", updated.get("tbat bu A smart cloud").getPanelVersion());
        assertEquals("5.30", updated.get("tbat bu A smart cloud").getAvailablePanelVersion());
        // D is listed but ends with an error status, since the update needs the cloud and D is
        // reachable only through its receiver.
        assertTrue(updated.get("tbat bu D pro receiver").getFinalStatus().startsWith(error),
                "D cannot be updated without the cloud: " + updated.get("tbat bu D pro receiver").getFinalStatus());
    }

    /** The batch update screen, opened anew, filtered to the search text and checked, with the update set to start after the check or not. */
    private static BatchUpdatePane checkedPane(String search, boolean automaticStart) throws Exception {
        var stage = StandInClients.mainStage();
        BatchUpdatePane pane = Fx.call(() -> {
            ViewPrincipal view = new ViewPrincipal(stage, PaneContent.MENU_PRINCIPAL);
            view.mostraConteudo(PaneContent.UPDATE_CLIENT);
            return Nodes.find(view.getStage().getScene().getRoot(), BatchUpdatePane.class);
        });
        waitFor(() -> Fx.call(() -> !table(pane).getItems().isEmpty()), 20_000, "the latest versions and the client list");
        Fx.run(() -> {
            Nodes.find(pane, TextField.class).setText(search);
            pane.setAutomaticStartUpdate(automaticStart);
            Nodes.button(pane, "AMT_REMOTO_CLIENT_BATCH_UPDATE_CHECK_FIRMWARE").fire();
        });
        Fx.run(() -> Nodes.click(Nodes.button(null, "AMT_REMOTO_CLIENT_BATCH_UPDATE_CHECK_FIRMWARE_DIALOG_START_BUTTON")));
        // The start-update button becoming enabled marks the end of the check.
        waitFor(() -> Fx.call(() -> !Nodes.button(pane, "AMT_REMOTO_CLIENT_BATCH_UPDATE_START_UPDATE").isDisabled()), 20_000, "the check to end");
        return pane;
    }

    /** A check that finds no panel to update, with the update set to start after it, leaves normal connections as they were. */
    @Test
    void anUpdateWithNoPanelToUpdateLeavesTheBatchFlagOff() throws Exception {
        // No client matches, so there is nothing to update, and the automatic start must leave
        // ProtocoloConexao.isBatchUpdate false.
        checkedPane("tbat bu no such client", true);
        assertFalse(ProtocoloConexao.isBatchUpdate);
    }

    /** A pane the user has left for a new one is not kept alive by the shared scene. */
    @Test
    void aPaneLeftBehindIsReleased() throws Exception {
        var stage = StandInClients.mainStage();
        WeakReference<BatchUpdatePane> left = Fx.call(() -> {
            ViewPrincipal view = new ViewPrincipal(stage, PaneContent.MENU_PRINCIPAL);
            view.mostraConteudo(PaneContent.UPDATE_CLIENT);
            BatchUpdatePane pane = Nodes.find(view.getStage().getScene().getRoot(), BatchUpdatePane.class);
            // Showing the screen again replaces the first pane with a new one on the same stage.
            view.mostraConteudo(PaneContent.UPDATE_CLIENT);
            // Only a weak reference leaves the FX call, so the test itself holds nothing that
            // keeps the pane alive.
            return new WeakReference<>(pane);
        });
        waitFor(() -> {
            // System.gc is only a request, so it is repeated on every poll until the reference
            // clears or 30 000 ms pass.
            System.gc();
            return left.get() == null;
        }, 30_000, "the pane left behind to be released");
    }

    /** Cancelling a running update leaves the firmware check available again once the update has ended. */
    @Test
    void aCancelledUpdateLeavesTheCheckAvailableOnceItEnds() throws Exception {
        // Only D is checked, and the update is left to be started by hand below.
        BatchUpdatePane pane = checkedPane("tbat bu D", false);
        // start, then cancel and confirm, all before the FX thread can learn that the update has ended
        Fx.run(() -> {
            Nodes.button(pane, "AMT_REMOTO_CLIENT_BATCH_UPDATE_START_UPDATE").fire();
            Nodes.button(pane, "PELRETRA_BOTAO_CANCELAR").fire();
            List<Window> windows = Window.getWindows();
            // The last window opened is the cancel confirmation, and its Yes button confirms.
            Nodes.click(Nodes.button(windows.get(windows.size() - 1).getScene().getRoot(), "PELRETRA_BOTAO_SIM"));
        });
        // The finish time leaves its default value once the update has ended, whether or not it
        // was cancelled.
        waitFor(() -> !BatchDto.getDefaultValue().equals(pane.getBatchReportDto().getFinishDateTime()), 60_000, "the cancelled update to end");
        assertFalse(Fx.call(() -> Nodes.button(pane, "AMT_REMOTO_CLIENT_BATCH_UPDATE_CHECK_FIRMWARE").isDisabled()));
    }

    /** A model filter kept from an earlier pane, while a new pane still fetches the latest versions, leaves the table empty. */
    @Test
    void aStoredModelFilterWhileTheVersionsAreFetchedLeavesTheTableEmpty() throws Exception {
        var stage = StandInClients.mainStage();
        Field versions = BatchUpdatePane.class.getDeclaredField("firmwareVersionsFromCronos");     // no versions fetched yet
        versions.setAccessible(true);
        // With no versions, the new pane is still fetching them when the stored model filter is
        // applied.
        versions.set(null, null);
        Field modelIndex = BatchUpdatePane.class.getDeclaredField("selectedModelIndex");     // a model chosen earlier
        modelIndex.setAccessible(true);
        modelIndex.set(null, 1);
        List<Throwable> thrown = new ArrayList<>();
        try {
            BatchUpdatePane pane = Fx.call(() -> {
                // the combo listeners' exceptions go to the FX thread's handler
                Thread.UncaughtExceptionHandler handler = Thread.currentThread().getUncaughtExceptionHandler();
                // The FX thread's handler is swapped only while the pane is built, so listener
                // exceptions land in thrown; finally restores the old one.
                Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> thrown.add(e));
                try {
                    ViewPrincipal view = new ViewPrincipal(stage, PaneContent.MENU_PRINCIPAL);
                    view.mostraConteudo(PaneContent.UPDATE_CLIENT);
                    return Nodes.find(view.getStage().getScene().getRoot(), BatchUpdatePane.class);
                } finally {
                    Thread.currentThread().setUncaughtExceptionHandler(handler);
                }
            });
            // No listener may have thrown, and the table must be empty because the versions are
            // not in yet.
            assertEquals(List.of(), thrown);
            assertTrue(Fx.call(() -> table(pane).getItems().isEmpty()));
        } finally {
            // Waits for the versions the pane fetches, so nothing is still fetching when the next
            // test starts, then puts the model filter back to index 0.
            waitFor(() -> Fx.call(() -> versions.get(null) != null), 20_000, "the latest versions");
            modelIndex.set(null, 0);
        }
    }

    private static boolean showsCancel(Parent pane) {
        String cancel = StringsSistema.getString("PELRETRA_BOTAO_CANCELAR");
        // Matches the button by its shown text in the current language.
        return Nodes.find(pane, node -> node instanceof Button && cancel.equals(((Button) node).getText())) != null;
    }

    @SuppressWarnings("unchecked")
    private static TableView<BatchUpdateTableModel> table(Parent pane) {
        // The raw TableView.class lookup needs an unchecked cast, which the annotation silences.
        return Nodes.find(pane, TableView.class);
    }

    private static void waitFor(Nodes.Condition condition, long millis, String what) throws Exception {
        try {
            Nodes.waitFor(condition, millis, what);
        } catch (AssertionError e) {
            throw new AssertionError(e.getMessage() + "\n" + cloudPanel.log());
        }
    }
}
