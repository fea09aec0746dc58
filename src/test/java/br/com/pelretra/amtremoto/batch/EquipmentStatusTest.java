package br.com.pelretra.amtremoto.batch;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import br.com.pelretra.amtremoto.GlobalObjects.IdModeloCentral;
import br.com.pelretra.amtremoto.GlobalObjects;
import br.com.pelretra.amtremoto.controllers.ListaClientesController;
import br.com.pelretra.amtremoto.helpers.language.LanguageHelper;
import br.com.pelretra.amtremoto.helpers.properties.ApplicationProperties;
import br.com.pelretra.amtremoto.service.EquipmentStatusHistoryService;
import br.com.pelretra.amtremoto.support.Fx;
import br.com.pelretra.amtremoto.support.TempWorkingDirectory;
import br.com.pelretra.amtremoto.support.TestSession;
import br.com.pelretra.amtremoto.view.ViewPrincipal;
import br.com.pelretra.amtremoto.view.clientes.EquipmentStatusView;
import br.com.pelretra.amtremoto.view.menu.PaneContent;
import br.com.pelretra.amtremoto.view.uteis.StringsSistema;
import br.com.pelretra.amtremotomodel.dto.ClientStatusResult;
import br.com.pelretra.amtremotomodel.dto.EquipmentStatusHistoryDto;
import br.com.pelretra.amtremotomodel.model.entity.Cliente;
import br.com.pelretra.amtremotoprotocolo.StandInPanel;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javafx.embed.swing.SwingNode;
import javafx.scene.Parent;
import javafx.scene.control.Button;
import javafx.scene.control.ComboBox;
import javafx.scene.control.TextField;
import javafx.stage.Stage;
import javafx.stage.Window;

import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JRPrintText;
import net.sf.jasperreports.swing.JRViewer;
import net.sf.jasperreports.swing.JRViewerController;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The equipment status dashboard (EquipmentStatusView, "Consult") checks every listed panel
 * at once through the cloud or its IP receiver (EquipmentStatusService), shows each result, and keeps
 * a history snapshot of the consultation. Panels: A, a 2018 E SMART on the cloud with zone 3
 * bypassed; P, an AMT 8000 PRO reachable through its IP receiver; C, an AMT 8000 LITE that answers
 * nowhere; T, an AMT 8000 LITE whose IP receiver takes the connection and never answers.
 */
class EquipmentStatusTest {

    /**
     * Entered before ApplicationProperties.initialize and closed last, in the tearDown loop.
     */
    private static TempWorkingDirectory workDir;
    private static StandInClients clients;
    /**
     * Panel bound to the resolved cloud relay address with its cloud port, used by client A.
     */
    private static StandInPanel cloudPanel;
    /**
     * Panel reached through an IP receiver on port 9010 with account 8686, the values both
     * receiver clients are given.
     */
    private static StandInPanel receiverPanel;
    private static ServerSocket silentReceiver;
    /**
     * Accepted connections are kept open here so none is closed before the client gives up; they
     * are closed in tearDown after the listener.
     */
    private static final List<Socket> held = new ArrayList<>();

    @BeforeAll
    static void setUp() throws Exception {
        // The class is skipped rather than failed unless the cloud relay's name resolves to a
        // loopback address.
        InetAddress cloud = StandInClients.cloudRelay();
        assumeTrue(cloud != null && cloud.isLoopbackAddress(), "needs -Djdk.net.hosts.file (stubs/update-server/hosts): the cloud relay's name must lead to this machine");
        workDir = TempWorkingDirectory.enter("tbat-equipment-status");
        ApplicationProperties.initialize();
        TestSession.loginAsAdmin();
        LanguageHelper.changeTo(LanguageHelper.AVAILABLE_LANGUAGE.PT_BR);
        // The panel listens on the resolved relay address, so a client resolving the relay's name
        // reaches this process.
        cloudPanel = StandInPanel.start("AMT2018ESMART", cloud.getHostAddress(), "--firmware", "5.2",
                "--mac", "02A0B0C0D081", "--cloud-port", "8080");
        receiverPanel = StandInPanel.start("AMT8000PRO", "127.0.0.86", "--firmware", "3.3.0",
                "--mac", "02A0B0C0D086", "--receiver-port", "9010", "--account", "8686");
        // A backlog of 8 is enough for the connections this class opens.
        silentReceiver = new ServerSocket(9010, 8, InetAddress.getByName("127.0.0.87"));
        // The loop only ends when accept throws, which happens once tearDown closes
        // silentReceiver.
        Thread accept = new Thread(() -> {
            try {
                while (true) {
                    held.add(silentReceiver.accept());
                }
            } catch (Exception closed) {
                // the test is over
            }
        }, "silent receiver");
        // A daemon thread cannot keep the JVM alive if tearDown never runs.
        accept.setDaemon(true);
        accept.start();

        clients = new StandInClients();
        Cliente a = clients.create("es A smart cloud", IdModeloCentral.AMT2018ESMART, cloud.getHostAddress(), "02A0B0C0D081");
        // P is created with the receiver's host, port 9010 and account 8686, matching
        // receiverPanel's options.
        clients.viaReceiver(clients.create("es P pro receiver", IdModeloCentral.AMT8000PRO, "127.0.0.86", "02A0B0C0D086"), "127.0.0.86", 9010, "8686");
        clients.create("es C lite offline", IdModeloCentral.AMT8000LITE, "127.0.0.88", "02A0B0C0D088");
        // T's account is never checked, because the silent listener reads nothing from its
        // connections.
        clients.viaReceiver(clients.create("es T lite silent", IdModeloCentral.AMT8000LITE, "127.0.0.87", "02A0B0C0D087"), "127.0.0.87", 9010, "8787");
        ListaClientesController.IS_FIRST_READ = true;

        // zone 3 of A bypassed, with the mask OnlineController.bypassZones sends to this model
        StandInClients.connect(a);
        // The first byte 0x04 sets bit 2 only; the consultation test expects exactly zone id 3
        // back, so the mask and that expectation must change together.
        GlobalObjects.getConexao().getModeloCentral().bypassZonas(new int[]{0x04, 0, 0, 0, 0, 0, 0, 0});
        // Disconnecting here leaves no open session when the tests start.
        StandInClients.disconnect();
    }

    @AfterAll
    static void tearDown() throws Exception {
        if (clients != null) {
            clients.close();
            ListaClientesController.IS_FIRST_READ = true;
        }
        if (silentReceiver != null) {
            silentReceiver.close();
            for (Socket socket : held) {
                socket.close();
            }
        }
        // If the assumption skipped the class, all of these are null and nothing is closed.
        for (AutoCloseable standIn : new AutoCloseable[]{cloudPanel, receiverPanel, workDir}) {
            if (standIn != null) {
                standIn.close();
            }
        }
    }

    @Test
    void aConsultationChecksEveryPanelAndKeepsASnapshot() throws Exception {
        // Taken before the view is built; a snapshot with a timestamp at or after this value must
        // come from this consultation.
        long start = System.currentTimeMillis();
        var stage = StandInClients.mainStage();
        EquipmentStatusView dashboard = Fx.call(() -> {
            ViewPrincipal view = new ViewPrincipal(stage, PaneContent.MENU_PRINCIPAL);
            view.mostraConteudo(PaneContent.BATCH_STATUSES);
            EquipmentStatusView status = Nodes.find(view.getStage().getScene().getRoot(), EquipmentStatusView.class);
            Nodes.find(status, TextField.class).setText("tbat es");
            // Search fills the list from the filter "tbat es", which matches the four clients from
            // setUp; the nomac clients added by another test do not match it.
            searchButton(status).fire();
            Nodes.button(status, "AMT_REMOTO_EQUIPMENT_STATUS_BTN_CONSULT").fire();
            return status;
        });
        Button consult = Fx.call(() -> Nodes.button(dashboard, "AMT_REMOTO_EQUIPMENT_STATUS_BTN_CONSULT"));
        EquipmentStatusHistoryService history = new EquipmentStatusHistoryService();
        // Done means Consult is enabled again and the latest snapshot is at least as new as start;
        // the wait gives up after 40 000 ms and shows the cloud panel log.
        Nodes.waitFor(() -> !Fx.call(consult::isDisabled) && history.loadLatestSnapshot() != null
                && history.loadLatestSnapshot().getTimestamp() >= start, 40_000,
                "the consultation to end and its snapshot\n" + cloudPanel.log());

        EquipmentStatusHistoryDto snapshot = history.loadLatestSnapshot();
        // Collectors.toMap without a merge function throws IllegalStateException on two results
        // with the same client name, so duplicates fail the test here.
        Map<String, ClientStatusResult> results = snapshot.getStatusCacheSnapshot().values().stream()
                .collect(Collectors.toMap(result -> result.getClient().getNome(), result -> result));
        assertEquals(4, results.size(), "one result per listed panel: " + results.keySet());

        ClientStatusResult a = results.get("tbat es A smart cloud");
        assertEquals(ClientStatusResult.StatusEnum.SUCCESS, a.getStatus(), "A " + a.getErrorMessage());
        assertTrue(a.isOnline());
        // The panel was started with firmware 5.2 and the result reports it as 5.20.
        assertEquals("5.20", a.getFirmwareVersion());
        // Zone ids come from the "id" key of each zone map as a Number; only zone 3 may appear.
        assertEquals(List.of(3), a.getZonesList().stream().map(zone -> ((Number) zone.get("id")).intValue()).collect(Collectors.toList()),
                "A's bypassed zones");

        ClientStatusResult p = results.get("tbat es P pro receiver");
        assertEquals(ClientStatusResult.StatusEnum.SUCCESS, p.getStatus(), "P " + p.getErrorMessage());
        assertEquals("AMT 8000 PRO", p.getModel());

        ClientStatusResult c = results.get("tbat es C lite offline");
        assertEquals(ClientStatusResult.StatusEnum.ERROR, c.getStatus());
        assertFalse(c.isOnline());

        ClientStatusResult t = results.get("tbat es T lite silent");
        // T's connection is accepted but never answered, so it must end as TIMEOUT; C, refused
        // outright, ends as ERROR.
        assertEquals(ClientStatusResult.StatusEnum.TIMEOUT, t.getStatus(), "T, whose receiver never answers");
        assertFalse(t.isOnline());
        assertNotNull(snapshot.getConsultationId());
    }

    /**
     * Two clients whose MAC was left empty: N-P, an AMT 8000 PRO answering through its IP receiver,
     * and N-C, an AMT 8000 LITE that answers nowhere. A later consultation must not give N-C the
     * data of N-P.
     */
    @Test
    void aPanelWithoutAMacThatFailsShowsNoOtherPanelsData() throws Exception {
        // Same receiver host, port and account as P, but with an empty MAC, so the MAC cannot tell
        // the two clients apart.
        clients.viaReceiver(clients.create("nomac P pro receiver", IdModeloCentral.AMT8000PRO, "127.0.0.86", ""), "127.0.0.86", 9010, "8686");
        clients.create("nomac C lite offline", IdModeloCentral.AMT8000LITE, "127.0.0.88", "");
        ListaClientesController.IS_FIRST_READ = true;
        var stage = StandInClients.mainStage();
        EquipmentStatusView dashboard = Fx.call(() -> {
            ViewPrincipal view = new ViewPrincipal(stage, PaneContent.MENU_PRINCIPAL);
            view.mostraConteudo(PaneContent.BATCH_STATUSES);
            EquipmentStatusView status = Nodes.find(view.getStage().getScene().getRoot(), EquipmentStatusView.class);
            // "tbat nomac" matches only the two clients created in this test.
            Nodes.find(status, TextField.class).setText("tbat nomac");
            searchButton(status).fire();
            return status;
        });
        Button consult = Fx.call(() -> Nodes.button(dashboard, "AMT_REMOTO_EQUIPMENT_STATUS_BTN_CONSULT"));
        EquipmentStatusHistoryService history = new EquipmentStatusHistoryService();
        for (int round = 1; round <= 2; round++) {      // the second one runs after N-P's first answer
            long start = System.currentTimeMillis();
            Fx.run(consult::fire);
            // Each round needs its own start time, so the second wait is not satisfied by the
            // first round's snapshot.
            Nodes.waitFor(() -> !Fx.call(consult::isDisabled) && history.loadLatestSnapshot() != null
                    && history.loadLatestSnapshot().getTimestamp() >= start, 40_000, "consultation " + round);
        }

        Map<String, ClientStatusResult> results = history.loadLatestSnapshot().getStatusCacheSnapshot().values().stream()
                .collect(Collectors.toMap(result -> result.getClient().getNome(), result -> result));
        ClientStatusResult p = results.get("tbat nomac P pro receiver");
        assertEquals(ClientStatusResult.StatusEnum.SUCCESS, p.getStatus(), "N-P " + p.getErrorMessage());
        assertEquals("AMT 8000 PRO", p.getModel());
        ClientStatusResult c = results.get("tbat nomac C lite offline");
        assertEquals(ClientStatusResult.StatusEnum.ERROR, c.getStatus());
        // A model or problems on N-C could only have come from N-P, since N-C's panel never
        // answered.
        assertNull(c.getModel(), "N-C's model");
        assertTrue(c.getProblems() == null || c.getProblems().isEmpty(), "N-C's problems: " + c.getProblems());
    }

    /**
     * The desktop report (EquipmentStatusReportComponent) of a stored consultation: the dashboard
     * shows the snapshot read-only and hands the report one row per problem.
     */
    @Test
    void theReportOfAStoredConsultationListsEachProblem() throws Exception {
        // Reuses client A from setUp; orElseThrow fails the test if it was not created.
        Cliente a = clients.made().stream().filter(c -> c.getNome().equals("tbat es A smart cloud")).findFirst().orElseThrow();
        ClientStatusResult result = new ClientStatusResult();
        result.setClient(a);
        result.setStatus(ClientStatusResult.StatusEnum.SUCCESS);
        result.setOnline(true);
        result.setModel("AMT 2018 E Smart");
        result.setMac("02:A0:B0:C0:D0:81");
        result.setProblems(List.of("AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_FALHA_ENERGIA", "AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_TAMPER_CENTRAL"));
        // The id is also the entry the history ComboBox lists, which is how the snapshot is found
        // below.
        String id = "2020-01-01 00-00-00 - tbat";
        // Timestamp 0 makes this snapshot older than any real consultation, and the results map is
        // keyed by A's id.
        new EquipmentStatusHistoryService().saveSnapshot(new EquipmentStatusHistoryDto(id, 0L, Map.of(a.getId(), result)));

        var stage = StandInClients.mainStage();
        EquipmentStatusView dashboard = Fx.call(() -> {
            ViewPrincipal view = new ViewPrincipal(stage, PaneContent.MENU_PRINCIPAL);
            view.mostraConteudo(PaneContent.BATCH_STATUSES);
            EquipmentStatusView status = Nodes.find(view.getStage().getScene().getRoot(), EquipmentStatusView.class);
            // "tbat es A" matches only client A.
            Nodes.find(status, TextField.class).setText("tbat es A");
            searchButton(status).fire();
            return status;
        });
        Thread.sleep(500);      // the history list acts once it is on screen (its skin)
        Fx.run(() -> {
            @SuppressWarnings("unchecked")
            ComboBox<String> consultations = (ComboBox<String>) Nodes.find(dashboard, node -> node instanceof ComboBox
                    && ((ComboBox<?>) node).getItems().contains(id));
            consultations.setValue(id);
            Nodes.button(dashboard, "AMT_REMOTO_EQUIPMENT_STATUS_REPORT_BTN").fire();
        });

        String title = StringsSistema.getString("AMT_REMOTO_EQUIPMENT_STATUS_REPORT_TITLE");
        // The report opens in its own Stage, found by its localized title, within 20 000 ms.
        Nodes.waitFor(() -> Fx.call(() -> reportWindow(title) != null), 20_000, "the report window");
        JasperPrint print = Fx.call(() -> {
            // The report is a Swing JRViewer inside a SwingNode; its private viewerContext field
            // is read by reflection to get the JasperPrint it shows.
            JRViewer viewer = (JRViewer) Nodes.find(reportWindow(title).getScene().getRoot(), SwingNode.class).getContent();
            Field context = JRViewer.class.getDeclaredField("viewerContext");
            context.setAccessible(true);
            return ((JRViewerController) context.get(viewer)).getJasperPrint();
        });
        // The text of every text element on every page is joined with newlines, so each assertion
        // can search the whole report at once.
        String text = print.getPages().stream().flatMap(page -> page.getElements().stream())
                .filter(JRPrintText.class::isInstance).map(element -> ((JRPrintText) element).getFullText())
                .collect(Collectors.joining("\n"));
        assertTrue(text.contains(StringsSistema.getString("AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_FALHA_ENERGIA")), text);
        assertTrue(text.contains(StringsSistema.getString("AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_TAMPER_CENTRAL")), text);
        assertTrue(text.contains("tbat es A smart cloud"), text);
        // The report window is closed so later lookups by the same title do not find it.
        Fx.run(() -> ((Stage) reportWindow(title)).close());
    }

    /**
     * Returns the first open Stage with exactly this title, or null, which the waiting probe
     * treats as not yet shown.
     */
    private static Window reportWindow(String title) {
        return Window.getWindows().stream()
                .filter(window -> window instanceof Stage && title.equals(((Stage) window).getTitle()))
                .findFirst().orElse(null);
    }

    /**
     * The search button is the first Button under the search field's parent; that field is the
     * first TextField in the view.
     */
    private static Button searchButton(Parent status) {
        TextField search = Nodes.find(status, TextField.class);
        return Nodes.find(search.getParent(), Button.class);
    }
}
