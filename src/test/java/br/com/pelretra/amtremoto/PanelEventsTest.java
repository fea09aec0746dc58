/*
 * Drives the Events page against one StandInPanel per test. Each test writes the event preferences
 * through EventsPreferences, starts a panel with "-v", connects, and arms then disarms it through
 * OnlineController so that its buffer holds events. It then opens the Events page from the side
 * menu and checks the table, search and filter, saved readings and offline browsing, custom and
 * last-event reads, the preferences dialog, a photo request, the JasperReports export and the
 * print list. The preferences file is read once before all tests and restored after them. Per-test
 * cleanup deletes the client's saved readings folder, removes the client, clears the globals and
 * closes the panel. The table helpers read live FX nodes, so they are called inside Fx.run or
 * Fx.call or from polling waits.
 */
package br.com.pelretra.amtremoto;

import br.com.pelretra.amtremoto.GlobalObjects.IdModeloCentral;
import br.com.pelretra.amtremoto.controllers.ConexaoController;
import br.com.pelretra.amtremoto.controllers.EventosController;
import br.com.pelretra.amtremoto.controllers.OnlineController;
import br.com.pelretra.amtremoto.helpers.properties.EventsPreferences;
import br.com.pelretra.amtremoto.helpers.validators.DataValidator;
import br.com.pelretra.amtremoto.model.Conexao;
import br.com.pelretra.amtremoto.support.Fx;
import br.com.pelretra.amtremoto.support.StandInClient;
import br.com.pelretra.amtremoto.support.TestSession;
import br.com.pelretra.amtremoto.support.Ui;
import br.com.pelretra.amtremoto.view.ViewConectado;
import br.com.pelretra.amtremoto.view.ViewPrincipal;
import br.com.pelretra.amtremoto.view.central.EventosPane;
import br.com.pelretra.amtremoto.view.menu.PaneContent;
import br.com.pelretra.amtremoto.view.central.events.EventTableModel;
import br.com.pelretra.amtremotomodel.model.entity.Cliente;
import br.com.pelretra.amtremotomodel.port.impl.FileEncoder;
import br.com.pelretra.amtremotomodel.port.impl.GsonConverter;
import br.com.pelretra.amtremotoprotocolo.StandInPanel;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javafx.scene.control.Button;
import javafx.scene.control.ComboBox;
import javafx.scene.control.TableView;
import javafx.scene.control.TitledPane;
import javafx.stage.Stage;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The Events page (EventosPane / EventosController) against stand-in panels: an AMT 2018
 * E SMART on 127.0.0.45 and an AMT 9000 on 127.0.0.46. Each test arms and disarms the panel first, so
 * its event buffer holds a remote arm (3407) and a remote disarm (1407). The events preferences file
 * and the saved readings the tests make are put back or removed afterwards.
 */
class PanelEventsTest {

    /**
     * Event codes as the table shows them; shownCodes sorts its result, so List.of(DISARM, ARM) is
     * the sorted pair, since "1407" comes before "3407".
     */
    private static final String DISARM = "1407", ARM = "3407", SYSTEM_RESET = "1305";

    private static Stage mainWindow;
    private static Path preferencesFile;
    /**
     * Null means no preferences file existed before the tests, so restorePreferences deletes the
     * file instead of writing it back.
     */
    private static byte[] savedPreferences;
    private StandInPanel panel;
    private Cliente client;

    @BeforeAll
    static void start() throws Exception {
        Fx.start();
        TestSession.loginAsAdmin();
        mainWindow = StandInClient.mainWindow();
        Fx.run(() -> new ViewPrincipal(mainWindow, PaneContent.LISTA_CLIENTE));
        // The path is built with backslashes under the working directory, so it names the intended
        // file only with Windows-style separators.
        preferencesFile = Paths.get(System.getProperty("user.dir") + "\\Cache\\events-preferences.dat");
        savedPreferences = Files.exists(preferencesFile) ? Files.readAllBytes(preferencesFile) : null;
    }

    @AfterAll
    static void restorePreferences() throws IOException {
        // Runs once after all tests, because each test overwrites the file through
        // automaticReading.
        if (savedPreferences != null) {
            Files.write(preferencesFile, savedPreferences);
        } else {
            Files.deleteIfExists(preferencesFile);
        }
    }

    @AfterEach
    void cleanUp() throws Exception {
        Ui.closeDialogs(mainWindow);
        // client is null when a test failed before registering one; the client id is still needed
        // here, so it has to run before StandInClient.remove.
        if (client != null) {
            deleteTree(Paths.get(System.getProperty("user.dir") + "\\Events\\client-" + client.getId() + "\\"));
        }
        StandInClient.remove(client);
        GlobalObjects.limparGlobalsObject();
        if (panel != null) {
            panel.close();
        }
    }

    private static void deleteTree(Path root) throws IOException {
        if (Files.exists(root)) {
            try (Stream<Path> paths = Files.walk(root)) {
                // Reverse order sorts deeper paths first, so every file and subfolder is deleted
                // before its folder. The walk is collected into a list before any delete, so
                // nothing is removed while the stream is still open over the tree.
                for (Path path : paths.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) {
                    Files.delete(path);
                }
            }
        }
    }

    /** Event preferences with automatic reading on or off and no coloured event types. */
    private static void automaticReading(boolean on) {
        EventsPreferences preferences = new EventsPreferences(new DataValidator(), new GsonConverter<>(), new FileEncoder());
        // Starts from the stored preferences and changes only these two flags, then saves them;
        // the assertion fails the test if saving fails.
        var data = preferences.getPreferences();
        data.setEnableAutomaticEventsDownload(on);
        data.setEnableArmDisarmEventDescription(false);
        assertTrue(preferences.saveSettingData(data));
    }

    /** Starts the stand-in, connects to it by local IP, and arms and disarms it from the Online page's controller. */
    private void connectWithTwoEvents(String model, IdModeloCentral id, String host) throws Exception {
        panel = StandInPanel.start(model, host, "-v");
        client = StandInClient.register("TONL events " + model, id, host, "1234");
        ConexaoController controller = StandInClient.connect(client, Conexao.TipoConexao.IP_LOCAL);
        assertTrue(GlobalObjects.getConexao() != null && GlobalObjects.getConexao().isConectado(),
                "not connected, error " + controller.getErroConexao() + "\n" + panel.log());
        OnlineController online = new OnlineController();
        // Partition 0 is armed and then disarmed, which leaves the two events ARM and DISARM in
        // the panel's buffer.
        assertTrue(online.ativarCentral(0, false).contains("sucesso"));
        if (id == IdModeloCentral.AMT9000) {
            // The AMT 9000 disarms through desativarCentral; the Smart panel gets the same arm
            // command a second time.
            assertTrue(online.desativarCentral(0).contains("sucesso"));
        } else {
            assertTrue(online.ativarCentral(0, false).contains("sucesso"));     // the Smart card's disarm
        }
    }

    private void openEventsPage(Conexao.TipoConexao type) throws Exception {
        // Builds the connected view for the given connection type, so the same helper opens the
        // page online or with NENHUMA for offline work.
        Fx.run(() -> new ViewConectado(mainWindow, type));
        Fx.run(() -> Ui.click(Ui.all(mainWindow.getScene().getRoot(), TitledPane.class).stream()
                .filter(p -> "MENU_EVENTOS".equals(p.getId())).findFirst().orElseThrow()));
        // Polls for an EventosPane with 10 as the timeout, because the page is built after the
        // menu click.
        Ui.waitUntil("the Events page", 10, () -> !Ui.all(mainWindow.getScene().getRoot(), EventosPane.class).isEmpty());
    }

    private static EventosPane page() {
        // Looked up again on every call, because the page can be rebuilt, for example after the
        // preferences are saved.
        return Ui.all(mainWindow.getScene().getRoot(), EventosPane.class).get(0);
    }

    /** The rows of the page's event table (call on the FX thread). */
    @SuppressWarnings("unchecked")
    private static List<EventTableModel> rows() {
        // The first TableView on the page is taken as the events table; its live item list is
        // returned, so it reflects searches and filters.
        return ((TableView<EventTableModel>) Ui.all(page(), TableView.class).get(0)).getItems();
    }

    /** The event codes the page's table shows (call on the FX thread). */
    private static List<String> shownCodes() {
        return rows().stream().map(EventTableModel::getEventCodeValue).sorted().collect(Collectors.toList());
    }

    /** Types the text in the search box and presses the search button beside it (call on the FX thread). */
    private static void search(String text) {
        javafx.scene.control.TextField box = Ui.all(page(), javafx.scene.control.TextField.class).get(0);
        box.setText(text);
        javafx.scene.layout.HBox searchBox = (javafx.scene.layout.HBox) box.getParent();
        // Assumes the search box sits in an HBox whose second child is the search button.
        Ui.click(searchBox.getChildren().get(1));
    }

    // ---------------------------------------------------------------- 63, 66

    @Test
    void theEventsPageReadsThePanelBufferWhenItOpensAndSearchesIt() throws Exception {
        automaticReading(true);
        connectWithTwoEvents("AMT2018ESMART", IdModeloCentral.AMT2018ESMART, "127.0.0.45");

        openEventsPage(Conexao.TipoConexao.IP_LOCAL);

        // With automatic reading on, the table fills when the page opens, without a button click.
        Ui.waitUntil("the arm and disarm events in the table", 15, () -> shownCodes().equals(List.of(DISARM, ARM)));
        Fx.run(() -> {
            // Searches for the disarm's own description, so the filtered table should keep only
            // DISARM.
            String disarmText = rows().stream().filter(r -> r.getEventCodeValue().equals(DISARM)).findFirst().orElseThrow().getDescriptionValue();
            search(disarmText);
            assertEquals(List.of(DISARM), shownCodes(), "search by description");
            search("");
            assertEquals(List.of(DISARM, ARM), shownCodes(), "empty search shows all");
            // Clicks the graphic of the zone-filter label, not the label itself; the empty table
            // shows that neither event counts as a zone event.
            Ui.click(Ui.labelled(page(), javafx.scene.control.Label.class, "AMT_REMOTO_EVENTOS_FILTRO_ZONA").orElseThrow().getGraphic());
            assertEquals(List.of(), shownCodes(), "arming and disarming are not zone events");
        });
    }

    // ---------------------------------------------------------------- 63 (manual), 65

    @Test
    void theDownloadButtonReadsAndSavesTheBufferAndTheSavedReadingIsBrowsedOffline() throws Exception {
        // Automatic reading is off, so the page offers the download button that is clicked below.
        automaticReading(false);
        connectWithTwoEvents("AMT2018ESMART", IdModeloCentral.AMT2018ESMART, "127.0.0.45");
        openEventsPage(Conexao.TipoConexao.IP_LOCAL);

        Fx.run(() -> Ui.click(page().lookup("#" + EventosPane.DOWNLOAD_PANEL_EVENTS_BUTTON)));
        Ui.waitUntil("the saved reading shown", 15, () -> shownCodes().equals(List.of(DISARM, ARM)));
        // The download also saved the reading, so exactly one saved option exists afterwards.
        assertEquals(1, new EventosController(page()).getSavedPanelEventsOptions().size());

        ConexaoController.desconectar(true);                              // leave the panel ...
        GlobalObjects.limparGlobalsObject();
        // Reconnecting the same client with NENHUMA opens the page without a panel, so only saved
        // readings can be shown.
        StandInClient.connect(client, Conexao.TipoConexao.NENHUMA);      // ... and work offline
        openEventsPage(Conexao.TipoConexao.NENHUMA);

        Fx.run(() -> {
            ComboBox<String> readings = Ui.all(page(), ComboBox.class).get(0);
            // The combo holds two items, and the reading saved above is at index 1, so selecting
            // it fills the table with the same two events.
            assertEquals(2, readings.getItems().size(), readings.getItems().toString());
            readings.getSelectionModel().select(1);
            assertEquals(List.of(DISARM, ARM), shownCodes());
        });
    }

    // ---------------------------------------------------------------- 64

    @Test
    void anAmt9000ReadsItsLastEventsAndACustomNumberOfEvents() throws Exception {
        automaticReading(false);
        connectWithTwoEvents("AMT9000", IdModeloCentral.AMT9000, "127.0.0.46");
        openEventsPage(Conexao.TipoConexao.IP_LOCAL);

        Fx.run(() -> Ui.click(Ui.labelled(page(), Button.class, "AMT_REMOTO_EVENT_CUSTOMIZED_EVENT_READING_BUTTON").orElseThrow()));
        Ui.waitUntil("the customised reading dialog", 5, () -> Ui.windowWith("AMT_REMOTO_EVENT_CUSTOMIZED_EVENT_READING_DIALOG_CUSTOMIZE_OPTION").isPresent());
        Fx.run(() -> {
            Stage dialog = Ui.windowWith("AMT_REMOTO_EVENT_CUSTOMIZED_EVENT_READING_DIALOG_CUSTOMIZE_OPTION").orElseThrow();
            // Asks for 2 events in the dialog's first text field, so only the two newest events,
            // DISARM and ARM, are read.
            Ui.all(dialog.getScene().getRoot(), javafx.scene.control.TextField.class).get(0).setText("2");
            Ui.clickInDialog("AMT_REMOTO_EVENT_CUSTOMIZED_EVENT_READING_DIALOG_CUSTOMIZE_OPTION", "AMT_REMOTO_EVENT_CUSTOMIZED_EVENT_READING_DIALOG_READ_EVENTS_BUTTON_TITLE");
        });
        Ui.waitUntil("the two newest events", 15, () -> shownCodes().equals(List.of(DISARM, ARM)));

        Fx.run(() -> Ui.click(Ui.labelled(page(), Button.class, "AMT_REMOTO_EVENT_READ_LAST_EVENTS_BUTTON").orElseThrow()));
        // The last-events read adds only the older SYSTEM_RESET; the exact three-item list also
        // shows that DISARM and ARM are not repeated.
        Ui.waitUntil("the older event read after them, and no event twice", 15, () -> shownCodes().equals(List.of(SYSTEM_RESET, DISARM, ARM)));
    }

    // ---------------------------------------------------------------- 66 (preferences)

    @Test
    void eventPreferencesSavedFromTheDialogColourTheEventsAndTurnOffAutomaticReading() throws Exception {
        automaticReading(true);
        connectWithTwoEvents("AMT2018ESMART", IdModeloCentral.AMT2018ESMART, "127.0.0.45");
        openEventsPage(Conexao.TipoConexao.IP_LOCAL);
        // Waits for the two events, so the dialog below later has a reading to offer to keep.
        Ui.waitUntil("the events read", 15, () -> rows().size() == 2);

        Fx.run(() -> Ui.click(Ui.labelled(page(), Button.class, "AMT_REMOTO_EVENTS_PREFERENCES").orElseThrow()));
        Fx.run(() -> {
            Stage dialog = Ui.windowWith("AMT_REMOTO_EVENTS_DESCRIPTION_DIALOG_SUBTITLE").orElseThrow();
            // Switches on the arm/disarm description option, which automaticReading had switched
            // off, so the saved value below can be told apart from the old one.
            Ui.click(Ui.labelled(dialog.getScene().getRoot(), javafx.scene.control.Label.class, "AMT_REMOTO_EVENTS_DESCRIPTION_DIALOG_ARM_DISARM_EVENTS").orElseThrow());
            Ui.click(Ui.labelled(dialog.getScene().getRoot(), Button.class, "AMT_REMOTO_EVENTS_DISABLE_AUTOMATIC_EVENTS_DOWNLOAD").orElseThrow());
        });
        Fx.run(() -> Ui.clickInDialog("AMT_REMOTO_EVENTS_DESCRIPTION_DIALOG_OPTION_APPLICATION", "PELRETRA_BOTAO_SIM"));
        // Saving then opens a question about keeping the events already read, which is answered on
        // the next line.
        Fx.run(() -> Ui.clickInDialog("AMT_REMOTO_EVENTS_DESCRIPTION_DIALOG_SUBTITLE", "AMT_REMOTO_SALVAR"));
        Fx.run(() -> Ui.clickInDialog("AMT_REMOTO_SAVE_READED_PANEL_EVENTS", "PELRETRA_BOTAO_SIM"));     // keep what was read

        // Reads the file back through a new EventsPreferences, so it checks what was stored and
        // not the dialog's state.
        var saved = new EventsPreferences(new DataValidator(), new GsonConverter<>(), new FileEncoder()).getPreferences();
        assertTrue(saved.isEnableArmDisarmEventDescription());
        assertTrue(!saved.isEnableAutomaticEventsDownload());
        // With automatic reading now off, the rebuilt page has the download button, which marks
        // the reload as done.
        Ui.waitUntil("the page reloaded with the download button", 10, () -> page().lookup("#" + EventosPane.DOWNLOAD_PANEL_EVENTS_BUTTON) != null);
        assertEquals(1, Fx.call(() -> new EventosController(page()).getSavedPanelEventsOptions().size()), "the reading kept");
    }

    // ---------------------------------------------------------------- 67

    @Test
    void askingAnAmt9000ForThePhotosOfAnEventWithoutPhotosReportsThatItHasNone() throws Exception {
        automaticReading(true);
        connectWithTwoEvents("AMT9000", IdModeloCentral.AMT9000, "127.0.0.46");
        // Built on the FX thread with no page, since only readEventPhoto is called on it.
        EventosController controller = Fx.call(() -> new EventosController(null));

        var nack = org.junit.jupiter.api.Assertions.assertThrows(br.com.pelretra.amtremotomodel.exception.NackException.class,
                () -> controller.readEventPhoto(2, 1));
        // The NackException message is the string key the panel's refusal maps to.
        assertEquals("AMT_REMOTO_NACK_AMT_8000_ERRO_EVENTO_SEM_FOTO_ASSOCIADA", nack.getMessage());
    }

    // ---------------------------------------------------------------- 68

    @Test
    void exportingFillsTheEventsReportWithTheEventsShown() throws Exception {
        automaticReading(true);
        connectWithTwoEvents("AMT2018ESMART", IdModeloCentral.AMT2018ESMART, "127.0.0.45");
        openEventsPage(Conexao.TipoConexao.IP_LOCAL);
        Ui.waitUntil("the events read", 15, () -> rows().size() == 2);
        // The descriptions are captured before the export, so the report is compared with what the
        // table showed.
        List<String> descriptions = Fx.call(() -> rows().stream().map(EventTableModel::getDescriptionValue).collect(Collectors.toList()));

        Fx.run(() -> Ui.click(Ui.labelled(page(), Button.class, "AMT_REMOTO_EXPORTAR").orElseThrow()));

        Ui.waitUntil("the report viewer", 15, () -> reportViewer() != null);
        net.sf.jasperreports.engine.JasperPrint report = Fx.call(() -> filledReport(reportViewer()));
        // Joins the full text of every text element on every page of the filled report.
        String text = report.getPages().stream().flatMap(page -> page.getElements().stream())
                .filter(e -> e instanceof net.sf.jasperreports.engine.JRPrintText)
                .map(e -> ((net.sf.jasperreports.engine.JRPrintText) e).getFullText()).collect(Collectors.joining("\n"));
        assertTrue(text.contains(client.getNome()), text);
        for (String description : descriptions) {
            assertTrue(text.contains(description), description + " in\n" + text);
        }
    }

    /** The report the viewer shows (its controller's, which the viewer keeps to itself). */
    private static net.sf.jasperreports.engine.JasperPrint filledReport(net.sf.jasperreports.swing.JRViewer viewer) throws Exception {
        // Reads JRViewer's private viewerContext field by reflection, because the viewer exposes
        // no getter for its filled report.
        java.lang.reflect.Field context = net.sf.jasperreports.swing.JRViewer.class.getDeclaredField("viewerContext");
        context.setAccessible(true);
        return ((net.sf.jasperreports.swing.JRViewerController) context.get(viewer)).getJasperPrint();
    }

    private static net.sf.jasperreports.swing.JRViewer reportViewer() {
        // Finds a window whose scene holds a SwingNode and casts its content to JRViewer; it
        // returns null until that window exists, which is what waitUntil polls for.
        return Ui.window(stage -> stage.getScene() != null && !Ui.all(stage.getScene().getRoot(), javafx.embed.swing.SwingNode.class).isEmpty())
                .map(stage -> (net.sf.jasperreports.swing.JRViewer) Ui.all(stage.getScene().getRoot(), javafx.embed.swing.SwingNode.class).get(0).getContent())
                .orElse(null);
    }

    // ---------------------------------------------------------------- 69

    /** Opening the report page is left out: the test runs only where the desktop has no browser to open. */
    @Test
    void printingPreparesTheChosenCategoriesForTheWebReport() throws Exception {
        // Skips the test where the desktop can open a browser, because printing would then open
        // the report page.
        org.junit.jupiter.api.Assumptions.assumeFalse(java.awt.Desktop.isDesktopSupported()
                && java.awt.Desktop.getDesktop().isSupported(java.awt.Desktop.Action.BROWSE), "a browser would be opened");
        automaticReading(true);
        Path settingsFile = Paths.get(System.getProperty("user.dir") + "\\Cache\\settings-preferences.dat");
        // The settings file is saved here and restored in the finally block, because enabling the
        // server below overwrites it.
        byte[] savedSettings = Files.exists(settingsFile) ? Files.readAllBytes(settingsFile) : null;
        try {
            var settings = new br.com.pelretra.amtremoto.helpers.properties.SettingsPreferences(new DataValidator(), new GsonConverter<>(), new FileEncoder());
            var data = settings.getPreferences();
            data.setServerEnabled(true);                       // the Print button needs the report server
            assertTrue(settings.saveSettingData(data));
            connectWithTwoEvents("AMT2018ESMART", IdModeloCentral.AMT2018ESMART, "127.0.0.45");
            openEventsPage(Conexao.TipoConexao.IP_LOCAL);
            Ui.waitUntil("the events read", 15, () -> rows().size() == 2);

            Fx.run(() -> Ui.click(Ui.labelled(page(), Button.class, "AMT_REMOTO_IMPRIMIR").orElseThrow()));
            Fx.run(() -> {
                Stage dialog = Ui.windowWith("AMT_REMOTO_EVENTOS_PGM").orElseThrow();
                // Clicks the user category checkbox in the print dialog before printing, so that
                // category is left out of the print list.
                Ui.click(Ui.labelled(dialog.getScene().getRoot(), javafx.scene.control.CheckBox.class, "AMT_REMOTO_USUARIO").orElseThrow());
                print();
            });
            // The list is read from a new EventosPane, not from the page that printed, so the
            // prepared list is still there after the print.
            assertEquals(List.of(), Fx.call(() -> codes(new EventosPane().getItemsToPrint())), "user events left out");

            Fx.run(() -> Ui.click(Ui.labelled(page(), Button.class, "AMT_REMOTO_IMPRIMIR").orElseThrow()));
            Fx.run(PanelEventsTest::print);
            // The second print is made without touching the categories, and it lists both events
            // by their internal codes.
            assertEquals(List.of("148", "20"), Fx.call(() -> codes(new EventosPane().getItemsToPrint())), "every category");
        } finally {
            if (savedSettings != null) {
                Files.write(settingsFile, savedSettings);
            } else {
                Files.deleteIfExists(settingsFile);
            }
        }
    }

    /** Presses the print dialog's Print; opening the report page then fails here, as this desktop cannot browse. */
    private static void print() {
        try {
            // The print list is prepared before Desktop.browse is called, so the
            // UnsupportedOperationException that browse throws here still leaves it in place.
            Ui.clickInDialog("AMT_REMOTO_EVENTOS_PGM", "AMT_REMOTO_IMPRIMIR");
        } catch (UnsupportedOperationException noBrowser) {
            // Desktop.browse, after the print list was prepared
        }
    }

    private static List<String> codes(List<br.com.pelretra.amtremoto.model.EventoCentral> events) {
        // Sorted, so the comparison does not depend on the order the list was prepared in.
        return events.stream().map(br.com.pelretra.amtremoto.model.EventoCentral::getEventoInterno).sorted().collect(Collectors.toList());
    }
}
