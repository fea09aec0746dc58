/*
 * End-to-end tests of the batch programming screens, driven through the JavaFX scene graph. setUp
 * logs in, starts one reachable panel and creates two clients: one pointed at that panel, one at
 * an address where nothing listens. Each test builds a ViewPrincipal on the FX thread through
 * Fx.call or Fx.run, fires buttons looked up by their string keys, and polls with Nodes.waitFor or
 * Ui.waitUntil until background work settles. The first test checks the per-client report and then
 * reads the new timing back from the panel. The other tests cover a filter matching no client,
 * Save and Send, a download after the link drops, and a resize.
 */
package br.com.pelretra.amtremoto.batch;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.com.pelretra.amtremoto.GlobalObjects.IdModeloCentral;
import br.com.pelretra.amtremoto.GlobalObjects;
import br.com.pelretra.amtremoto.controllers.BatchProgrammingTimingController;
import br.com.pelretra.amtremoto.controllers.ConexaoController;
import br.com.pelretra.amtremoto.controllers.ListaClientesController;
import br.com.pelretra.amtremoto.helpers.language.LanguageHelper;
import br.com.pelretra.amtremoto.helpers.properties.ApplicationProperties;
import br.com.pelretra.amtremoto.springboot.controller.dto.batchDto.BatchReportDto;
import br.com.pelretra.amtremoto.springboot.controller.dto.tableDataDto.TableDataUpdatePanelDto;
import br.com.pelretra.amtremoto.support.Fx;
import br.com.pelretra.amtremoto.support.TempWorkingDirectory;
import br.com.pelretra.amtremoto.support.TestSession;
import br.com.pelretra.amtremoto.support.Ui;
import br.com.pelretra.amtremoto.view.ViewPrincipal;
import br.com.pelretra.amtremoto.view.clientes.batchProgramming.BatchProgrammingConfigsPane;
import br.com.pelretra.amtremoto.view.clientes.batchProgramming.BatchProgrammingPane;
import br.com.pelretra.amtremoto.view.clientes.batchProgramming.BatchProgrammingTimingPane;
import br.com.pelretra.amtremoto.view.menu.PaneContent;
import br.com.pelretra.amtremoto.view.uteis.StringsSistema;
import br.com.pelretra.amtremotomodel.model.entity.Cliente;
import br.com.pelretra.amtremotomodel.model.entity.ConfigTemporizacoes;
import br.com.pelretra.amtremotoprotocolo.StandInPanel;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.stream.Collectors;

import javafx.scene.Node;
import javafx.scene.Parent;
import javafx.scene.control.CheckBox;
import javafx.scene.control.Label;
import javafx.scene.control.ScrollPane;
import javafx.scene.control.TextField;
import javafx.scene.layout.HBox;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Batch programming from the client list. The user edits the content (General:
 * here the siren time), saves it, and starts the run over the filtered clients: the program
 * connects to each panel in turn, sends the content, and reports the result per panel.
 * Panels: A, a 2018 E SMART on 127.0.0.73; B, a client whose panel answers nowhere.
 */
class BatchProgrammingTest {

    /**
     * Entered first in setUp, before ApplicationProperties.initialize, so the application works
     * inside it; closed last in tearDown.
     */
    private static TempWorkingDirectory workDir;
    /**
     * Creates this class's two clients; closed in tearDown, which then sets IS_FIRST_READ back to
     * true as setUp does.
     */
    private static StandInClients clients;
    private static StandInPanel panel;
    /**
     * Client bound to the reachable panel, kept to reconnect to it after the batch run and in the
     * timings tests.
     */
    private static Cliente a;

    @BeforeAll
    static void setUp() throws Exception {
        // The directory must be entered before anything reads or writes application files, so this
        // comes before initialize and login.
        workDir = TempWorkingDirectory.enter("tbat-batch-programming");
        ApplicationProperties.initialize();
        TestSession.loginAsAdmin();
        LanguageHelper.changeTo(LanguageHelper.AVAILABLE_LANGUAGE.PT_BR);     // as the login window does
        // The MAC passed here is the same one given to client A below, and A also takes
        // panel.host() as its address.
        panel = StandInPanel.start("AMT2018ESMART", "127.0.0.73", "--firmware", "5.2", "--mac", "02A0B0C0D073");
        clients = new StandInClients();
        a = clients.create("bp A smart", IdModeloCentral.AMT2018ESMART, panel.host(), "02A0B0C0D073");
        clients.create("bp B smart offline", IdModeloCentral.AMT2018ESMART, "127.0.0.74", "02A0B0C0D074");
        // Set before any view is built, since each test builds a fresh ViewPrincipal that lists
        // clients.
        ListaClientesController.IS_FIRST_READ = true;
        // batchReportDto is static (set(null, ...) only works on a static field), so a report from
        // an earlier run in the same JVM would otherwise still be there and report(pane) could see
        // its entries.
        Field report = BatchProgrammingPane.class.getDeclaredField("batchReportDto");
        report.setAccessible(true);
        report.set(null, null);
    }

    @AfterAll
    static void tearDown() throws Exception {
        // Each close is guarded because setUp may have stopped before the field was assigned; the
        // resources are closed in the reverse order of their creation.
        if (clients != null) {
            clients.close();
            ListaClientesController.IS_FIRST_READ = true;
        }
        if (panel != null) {
            panel.close();
        }
        if (workDir != null) {
            workDir.close();
        }
    }

    @Test
    void theEditedContentReachesEachConnectedPanelAndTheReportTellsEveryPanel() throws Exception {
        // All tests share this stage, so each builds its own ViewPrincipal on it rather than
        // reusing another test's view.
        var stage = StandInClients.mainStage();
        // JavaFX nodes must be touched on the FX application thread, so the whole navigation runs
        // inside one Fx.call and hands the view back to the test thread.
        ViewPrincipal view = Fx.call(() -> {
            ViewPrincipal principal = new ViewPrincipal(stage, PaneContent.MENU_PRINCIPAL);
            principal.mostraConteudo(PaneContent.BATCH_PROGRAMMING);
            BatchProgrammingPane<?> pane = Nodes.find(root(principal), BatchProgrammingPane.class);
            // Edit opens BatchProgrammingConfigsPane, which is looked up from the scene root
            // because it is shown in place of the batch pane.
            Nodes.button(pane, "AMT_REMOTO_CLIENT_BATCH_PROGRAMMING_EDIT_PROGRAMMING").fire();
            BatchProgrammingConfigsPane<?> configs = Nodes.find(root(principal), BatchProgrammingConfigsPane.class);
            // The timings button is matched on its upper-cased localized title rather than through
            // Nodes.button, and is triggered with an ActionEvent.
            Nodes.find(configs, node -> node instanceof javafx.scene.control.Button
                    && StringsSistema.getString("AMT_REMOTO_TITULO_CONFIGURACAO_TEMPORIZACOES").toUpperCase()
                    .equals(((javafx.scene.control.Button) node).getText()))
                    .fireEvent(new javafx.event.ActionEvent());
            return principal;
        });
        // the timings sub-pane builds its rows on a later pulse; tick the siren time and set it
        String sirenTooltip = StringsSistema.getString("AMT_REMOTO_CONFIG_TEMPORIZACOES_TEMPO_SIRENE_GERAL_TOOLTIP");
        // Each probe runs on the FX thread; sirenField returns null until the row exists, and the
        // wait gives up after 10 000 ms.
        Nodes.waitFor(() -> Fx.call(() -> sirenField(root(view), sirenTooltip) != null), 10_000, "the siren time field");
        Fx.run(() -> {
            TextField siren = sirenField(root(view), sirenTooltip);
            // The field's parent must be an HBox whose first child is a Label carrying the
            // CheckBox as its graphic; if that layout changes, the casts fail with
            // ClassCastException.
            HBox row = (HBox) siren.getParent();
            ((CheckBox) ((Label) row.getChildren().get(0)).getGraphic()).setSelected(true);
            // The value 7 is read back from the panel at the end as {"tempo":7}.
            siren.setText("7");
            Nodes.button(root(view), "AMT_REMOTO_SALVAR").fire();
        });

        // the saved content goes back to the batch pane; start it over this test's clients
        BatchProgrammingPane<?> pane = Fx.call(() -> {
            BatchProgrammingPane<?> batch = Nodes.find(root(view), BatchProgrammingPane.class);
            // Client names carry a "tbat " prefix, so "bp A smart" is listed as "tbat bp A smart";
            // the filter "tbat bp" therefore matches both A and B, which is why two report entries
            // are awaited.
            Nodes.find(batch, TextField.class).setText("tbat bp");
            Nodes.button(batch, "AMT_REMOTO_CLIENT_BATCH_PROGRAMMING_START_PROGRAMMING").fire();
            return batch;
        });
        // The interim status an entry shows while its panel is still being sent to; an entry with
        // this status, or with none yet, is not finished.
        String sending = StringsSistema.getString("AMT_REMOTO_CLIENT_BATCH_PROGRAMMING_SENDING_PROGRAMMING");
        // The run is over only when both entries have a final status and no visible Label still
        // shows the executing text; report(pane) rebuilds the map on each call, so each probe sees
        // current entries. The wait gives up after 60 000 ms.
        Nodes.waitFor(() -> report(pane).size() == 2
                && report(pane).values().stream().noneMatch(entry -> entry.getFinalStatus() == null || sending.equals(entry.getFinalStatus()))
                && !Fx.call(() -> Nodes.find(pane, node -> node instanceof Label && node.isVisible()
                        && ((Label) node).getText().startsWith(StringsSistema.getString("AMT_REMOTO_CLIENT_BATCH_PROGRAMMING_EXECUTING_STATUS"))) != null),
                60_000, "the batch programming to end\n" + panel.log());

        // the report the web page shows
        Map<String, TableDataUpdatePanelDto> report = report(pane);
        // Failed entries are formatted as the error word, a colon and a space, then the reason;
        // B's expected text below is built the same way.
        String error = StringsSistema.getString("AMT_REMOTO_CLIENT_BATCH_UPDATE_STATUS_OPTION_ERROR") + ": ";
        assertEquals(StringsSistema.getString("AMT_REMOTO_CLIENT_BATCH_PROGRAMMING_SUCCEEDED"), report.get("tbat bp A smart").getFinalStatus(),
                "A\n" + panel.log());
        assertEquals(error + StringsSistema.getString("PELRETRA_MENSAGEM_SAIR_DESCONEXAO"), report.get("tbat bp B smart offline").getFinalStatus(), "B");
        // The whole report keeps the filter used, and a finish time different from the default
        // value shows the run completed.
        BatchReportDto whole = pane.getBatchUpdateDto();
        assertEquals("tbat bp", whole.getClientFilter());
        assertNotEquals(BatchReportDto.getDefaultValue(), whole.getFinishDateTime());

        // the panel now holds the new siren time
        StandInClients.connect(a);
        assertEquals("{\"tempo\":7}", GlobalObjects.getConexao().getModeloCentral().lerTempoSirene());
    }

    /** Start over a search that matches none of the clients gives the controls back. */
    @Test
    void startingOverASearchThatMatchesNoClientGivesTheControlsBack() throws Exception {
        var stage = StandInClients.mainStage();
        BatchProgrammingPane<?> pane = Fx.call(() -> {
            ViewPrincipal principal = new ViewPrincipal(stage, PaneContent.MENU_PRINCIPAL);
            principal.mostraConteudo(PaneContent.BATCH_PROGRAMMING);
            // Start is enabled once some content was saved: edit it and save it unchanged
            Nodes.button(root(principal), "AMT_REMOTO_CLIENT_BATCH_PROGRAMMING_EDIT_PROGRAMMING").fire();
            Nodes.button(root(principal), "AMT_REMOTO_SALVAR").fire();
            BatchProgrammingPane<?> batch = Nodes.find(root(principal), BatchProgrammingPane.class);
            // A filter that matches none of the created clients, so the run starts with an empty
            // list.
            Nodes.find(batch, TextField.class).setText("tbat bp no such client");
            Nodes.button(batch, "AMT_REMOTO_CLIENT_BATCH_PROGRAMMING_START_PROGRAMMING").fire();
            return batch;
        });
        // The recorded filter proves Start actually launched a run, so the control checks below
        // are not just the untouched initial state.
        assertEquals("tbat bp no such client", pane.getBatchUpdateDto().getClientFilter(), "the run was started");
        String executing = StringsSistema.getString("AMT_REMOTO_CLIENT_BATCH_PROGRAMMING_EXECUTING_STATUS");
        // All three conditions are checked in one FX call so they describe the same moment; they
        // must hold within 2 000 ms.
        Nodes.waitFor(() -> Fx.call(() -> !Nodes.button(pane, "AMT_REMOTO_CLIENT_BATCH_PROGRAMMING_START_PROGRAMMING").isDisabled()
                        && !Nodes.button(pane, "PELRETRA_BOTAO_CANCELAR").isVisible()
                        && Nodes.find(pane, node -> node instanceof Label && node.isVisible()
                                && ((Label) node).getText().startsWith(executing)) == null),
                2_000, "Start enabled again, Cancel hidden and no \"executing\" label after Start over no client");
    }

    /** The timings pane built from a template, while a panel is connected, sends its content with Save and Send. */
    @Test
    void saveAndSendOnATimingsTemplatePaneSendsToTheConnectedPanel() throws Exception {
        var stage = StandInClients.mainStage();
        StandInClients.disconnect();      // a session another test left open
        StandInClients.connect(a);
        try {
            // The test fails here if the download from the panel fails; carregarConfig then
            // supplies the ConfigTemporizacoes the pane starts from.
            assertTrue(new ConexaoController().baixarProgramacaoAbaAutoAtivacao());
            ConfigTemporizacoes timings = new BatchProgrammingTimingController(null).carregarConfig();
            BatchProgrammingTimingPane pane = Fx.call(() -> new BatchProgrammingTimingPane(stage.getScene(), timings));
            Fx.run(() -> Nodes.button(pane, "AMT_REMOTO_SALVAR_ENVIAR").fire());
            Fx.run(() -> Ui.clickInDialog("PELRETRA_BOTAO_SEND_MENU", "PELRETRA_BOTAO_SEND_MENU"));
            // The wait accepts either the success or the failure notice, so a failed send surfaces
            // as the assertion below, with the panel log, rather than as a timeout.
            Ui.waitUntil("the send notice", 60, () -> Ui.windowWith("PELRETRA_MENSAGEM_SUCESSO_PADRAO").isPresent()
                    || Ui.windowWith("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO").isPresent());
            assertTrue(Fx.call(() -> Ui.windowWith("PELRETRA_MENSAGEM_SUCESSO_PADRAO").isPresent()), panel.log());
        } finally {
            // Dialogs are closed and the session is dropped even on failure, so later tests start
            // with no window or connection left over.
            Ui.closeDialogs(stage);
            StandInClients.disconnect();
        }
    }

    /** The link drops between the "download first?" question and its OK: the download is not reported as done. */
    @Test
    void aTimingsDownloadThatFindsNoConnectionIsNotReportedAsDone() throws Exception {
        var stage = StandInClients.mainStage();
        StandInClients.disconnect();      // a session another test left open
        StandInClients.connect(a);
        try {
            assertTrue(new ConexaoController().baixarProgramacaoAbaAutoAtivacao());
            // With automatic download switched off, the pane asks the "download first?" question
            // that is answered below.
            GlobalObjects.getConexao().getCliente().setBaixarProgramacaoAutomaticamente(false);
            Fx.call(() -> new BatchProgrammingTimingPane(stage.getScene(), false, null, null));
            // The link is dropped after the pane has asked but before the answer, which is the
            // case under test.
            GlobalObjects.getConexao().disconnect();
            Fx.run(() -> Ui.clickInDialog("PELRETRA_MENSAGEM_BAIXAR_CONFIGURACAO_ABA", "PELRETRA_BOTAO_SIM"));
            Ui.waitUntil("the download notice", 30, () -> Ui.windowWith("PELRETRA_MENSAGEM_SUCESSO_PADRAO").isPresent()
                    || Ui.windowWith("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO").isPresent());
            // Only the failure notice is accepted; a success notice here would mean a download
            // with no connection was reported as done.
            assertTrue(Fx.call(() -> Ui.windowWith("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO").isPresent()), "the failure notice");
        } finally {
            Ui.closeDialogs(stage);
            StandInClients.disconnect();
        }
    }

    /** A timings pane the user has left with the header's back button is not rebuilt when the window is resized. */
    @Test
    void aTimingsPaneLeftBehindIsNotRebuiltWhenTheWindowIsResized() throws Exception {
        var stage = StandInClients.mainStage();
        BatchProgrammingTimingPane left = Fx.call(() -> {
            ViewPrincipal principal = new ViewPrincipal(stage, PaneContent.MENU_PRINCIPAL);
            // The pane is shown through mostraConteudoPrincipal, as the batch pane does, so the
            // header's back button has something to leave.
            BatchProgrammingTimingPane pane = new BatchProgrammingTimingPane(stage.getScene(), true, null, null);
            principal.mostraConteudoPrincipal(pane);     // as the batch pane opens it
            principal.getPaneCabecalho().getBtnVoltar().fire();
            return pane;
        });
        // The form's current content is captured before the resize; a rebuild would put a new node
        // there.
        ScrollPane form = Fx.call(() -> Nodes.find(left, ScrollPane.class));
        Node shown = Fx.call(form::getContent);
        // The original width is saved so the finally block can restore it for the following tests.
        double width = Fx.call(stage::getWidth);
        try {
            Fx.run(() -> stage.setWidth(1700));     // one column up to 1400, three above 1600
            Ui.waitUntil("the window to be resized", 10, () -> stage.getScene().getWidth() > 1600);
            // The same node instance after crossing the 1600 threshold means the left pane did not
            // relayout into columns.
            assertSame(shown, Fx.call(form::getContent));
        } finally {
            Fx.run(() -> stage.setWidth(width));
        }
    }

    /**
     * All lookups start from the stage's scene root, because the panes under test replace each
     * other inside it.
     */
    private static Parent root(ViewPrincipal view) {
        return view.getStage().getScene().getRoot();
    }

    /**
     * The siren field is identified by its tooltip text; the result is null while no such field
     * exists, which the waiting probe relies on.
     */
    private static TextField sirenField(Parent root, String tooltip) {
        return (TextField) Nodes.find(root, node -> node instanceof TextField && ((TextField) node).getTooltip() != null
                && tooltip.equals(((TextField) node).getTooltip().getText()));
    }

    /**
     * An empty map before any run exists lets the wait condition fail its size check instead of
     * throwing.
     */
    private static Map<String, TableDataUpdatePanelDto> report(BatchProgrammingPane<?> pane) {
        BatchReportDto report = pane.getBatchUpdateDto();
        if (report == null) {
            return Map.of();
        }
        // Entries are keyed by client name; if two entries share a name, the later one in the list
        // wins.
        return report.getTableDataUpdatePanelDtoList().stream()
                .collect(Collectors.toMap(TableDataUpdatePanelDto::getClientName, entry -> entry, (x, y) -> y));
    }
}
