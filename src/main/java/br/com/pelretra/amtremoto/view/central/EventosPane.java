/*
 * Builds a JavaFX screen that lists events read from the connected panel, with search, zone
 * filtering, export, browser printing, saved reads and event photos, and also turns event lists
 * into report data (DTO rows and per-type and per-weekday counts). Reads run as background Tasks
 * that call EventosController. Their results fill eventList (all valid events), filteredList (what
 * the table shows after the filters) and eventPaneDto (panel pointer plus events read so far). The
 * static LOADED_EVENTS and itemsToPrint are shared across instances. One AtomicBoolean isRunning
 * per read is handed to the controller, so cancel buttons or leaving the scene can stop it.
 */
package br.com.pelretra.amtremoto.view.central;

import br.com.pelretra.amtremoto.GlobalObjects;
import br.com.pelretra.amtremoto.controllers.EventosController;
import br.com.pelretra.amtremoto.dto.EventPaneDto;
import br.com.pelretra.amtremoto.dto.ReportEventsDto;
import br.com.pelretra.amtremoto.dto.SavedPanelEventDto;
import br.com.pelretra.amtremoto.helpers.central.CentralHelper;
import br.com.pelretra.amtremoto.helpers.parsers.DateTimeConverter;
import br.com.pelretra.amtremoto.helpers.properties.EventsPreferences;
import br.com.pelretra.amtremoto.helpers.properties.SettingsPreferences;
import br.com.pelretra.amtremoto.helpers.validators.DataValidator;
import br.com.pelretra.amtremoto.helpers.validators.Validator;
import br.com.pelretra.amtremoto.model.Conexao;
import br.com.pelretra.amtremoto.model.EventoCentral;
import br.com.pelretra.amtremoto.model.wrappers.EventosWrapper;
import br.com.pelretra.amtremoto.model.wrappers.events.eventDescription.EventDescription;
import br.com.pelretra.amtremoto.model.wrappers.events.eventDescription.EventDescriptionFactory;
import br.com.pelretra.amtremoto.service.ReloadPhotoService;
import br.com.pelretra.amtremoto.service.events.panelEventPreferences.EventsPreferencesServices;
import br.com.pelretra.amtremoto.view.ViewConectado;
import br.com.pelretra.amtremoto.view.central.events.EventTableCellFactory;
import br.com.pelretra.amtremoto.view.central.events.EventTableModel;
import br.com.pelretra.amtremoto.view.config.dto.EventsPreferencesData;
import br.com.pelretra.amtremoto.view.config.dto.SettingsData;
import br.com.pelretra.amtremoto.view.uteis.StringsSistema;
import br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.AguardeDialog;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.AguardeDialogCancelar;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.BaseDialog;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.EventsPreferencesDialog;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.FotoEventoDialog;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.MensagemDialog;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.NotificacaoDialog;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.PrintDialog;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.SimpleBaseDialog;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.customizedPanelEventReading.CustomizedEventReadingAction;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.customizedPanelEventReading.CustomizedPanelEventReadingDialog;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.customizedPanelEventReading.impl.CustomizedPanelEventReadingDialogImpl;
import br.com.pelretra.amtremoto.view.uteis.componentes.loading.progressLoading.ProgressLoading;
import br.com.pelretra.amtremoto.view.uteis.componentes.loading.progressLoading.impl.ProgressLoadingImpl;
import br.com.pelretra.amtremoto.view.uteis.componentes.tableview.AmtTableBuilder;
import br.com.pelretra.amtremotomodel.dto.EventPanelDataDto;
import br.com.pelretra.amtremotomodel.exception.NackException;
import br.com.pelretra.amtremotomodel.helpers.CallbackService;
import br.com.pelretra.amtremotomodel.model.service.CanceledActionService;
import br.com.pelretra.amtremotomodel.port.JsonConverter;
import br.com.pelretra.amtremotomodel.port.impl.FileEncoder;
import br.com.pelretra.amtremotomodel.port.impl.GsonConverter;

import java.awt.Desktop;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import javafx.application.Platform;
import javafx.beans.binding.Bindings;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.concurrent.Task;
import javafx.concurrent.WorkerStateEvent;
import javafx.event.ActionEvent;
import javafx.geometry.HPos;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.ContentDisplay;
import javafx.scene.control.Label;
import javafx.scene.control.Separator;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TablePosition;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.control.Tooltip;
import javafx.scene.image.ImageView;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.ColumnConstraints;
import javafx.scene.layout.FlowPane;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;
import javafx.scene.layout.Region;
import javafx.scene.layout.RowConstraints;
import javafx.scene.paint.Color;
import javafx.scene.shape.Rectangle;
import javafx.scene.text.Text;
import javafx.scene.text.TextAlignment;
import javafx.scene.text.TextFlow;

import lombok.NonNull;

/**
 * Implements the callback interfaces of the preferences dialog, the photo dialog, streamed event
 * reading and customized reading, so the controller and dialogs call back into this pane with new
 * preferences, photo reloads, event batches and chosen read counts.
 */
public class EventosPane extends BorderPane implements EventsPreferencesServices, ReloadPhotoService, CallbackService<EventPanelDataDto>, CanceledActionService, CustomizedEventReadingAction {

    /**
     * These ids let updateEventsColorIndicator find the header, the saved-reads row, the legend
     * and the download button again with lookup after the layout is built.
     */
    public static final String HEADER_GRID_PANE = "header-grid-pane";
    public static final String SAVED_PANEL_EVENTS_ITENS = "saved-panel-event-itens";
    public static final String EVENT_DESCRIPTIONS_ITENS = "event-descriptions-itens";
    public static final String DOWNLOAD_PANEL_EVENTS_BUTTON = "download-panel-events-button";
    /**
     * Last loaded event list, static so every instance sees it. This class always reassigns it
     * rather than clearing it, and updateEventsColorIndicator reloads the table from it.
     */
    public static List<EventoCentral> LOADED_EVENTS = new ArrayList<>();
    private static final Validator VALIDATOR = new DataValidator();
    /**
     * Sort direction shared by both sortable headers and all instances; each primary click flips
     * it, so clicking "id" and then "dateTime" keeps alternating one flag.
     */
    private static boolean IS_ASCENDING = false;
    private EventosController controller;
    /**
     * Source list for searchEvent while the zone checkbox is selected; filterEventsByZoneEvents
     * rebuilds it on every checkbox change.
     */
    private final List<EventoCentral> zoneEventList = new ArrayList<>();
    private final List<EventTableModel> tableModelEvents = new ArrayList<>();
    /**
     * All valid events of the current read or selected saved read, before the zone and text
     * filters.
     */
    private final List<EventoCentral> eventList = new ArrayList<>();
    /**
     * Rows currently shown in the table; export and printing read from here, so they follow the
     * active search and zone filter.
     */
    private final List<EventoCentral> filteredList = new ArrayList<>();
    /**
     * Static buffer filled by prepareItemsToPrint just before the browser report opens, and
     * exposed through getItemsToPrint.
     */
    private static final List<EventoCentral> itemsToPrint = new ArrayList<>();
    private final JsonConverter<List<EventoCentral>> jsonConverter;
    // recursos da interface
    private final TextField txtSearchEvents;
    private final Label checkZoneEvents;
    private final Button btnSearchEvents;
    private final Button btnPrintEvents;
    private final Button btnPrint;
    private final GridPane grid;
    private final EventsPreferences eventsPreferences;
    private final EventsPreferencesData eventsPreferencesData;
    private final TableView<EventTableModel> tableView;
    /**
     * Saved reads backing the combo box; combo item k (k >= 1) is element k - 1 here, because item
     * 0 is the placeholder text.
     */
    private List<SavedPanelEventDto> savedPanelEventOptions;
    private ComboBox<String> cbbSavedPanelEvents;
    /**
     * Panel pointer plus the events read so far; a pointer of 0 or an empty list means there is
     * nothing to save or resume from.
     */
    private EventPaneDto eventPaneDto;
    private ProgressLoading progressLoading;
    /**
     * Replaced by a new instance before each read, so the running task, its cancel action and the
     * scene listeners all share the flag of the current read only.
     */
    private AtomicBoolean isRunning;
    private Button btnReadMoreEvents;
    /**
     * How many events of the current streamed batch are already in the table; reset to 0 before
     * each read and on each full table reload, so updateOnRunning appends only the new tail.
     */
    private int lastBatchProcessedSize = 0;
    /**
     * Set once the sort handlers are attached to the column headers; header nodes only exist after
     * the table is rendered, so setup is retried on each load until it succeeds.
     */
    private boolean headersConfigured = false;

    /**
     * Only the event preferences are loaded here; every UI field stays null, which the filter
     * helpers and the control-toggling helpers check before use, so the report methods below still
     * work.
     */
    public EventosPane() {// instance without UI components
        this.jsonConverter = null; 
        this.txtSearchEvents = null;
        this.checkZoneEvents = null;
        this.btnSearchEvents = null;
        this.btnPrintEvents = null;
        this.btnPrint = null;
        this.tableView = null;
        this.grid = null;
        this.eventsPreferences = new EventsPreferences(new DataValidator(), new GsonConverter<>(), new FileEncoder());
        this.eventsPreferencesData = eventsPreferences.getPreferences();
    }   

    /**
     * Builds the whole screen top to bottom (header, table header, table, legend, footer) and only
     * then starts the first read and the scene listener, because both touch controls created here.
     * The scene is used only to bind the table height.
     */
    public EventosPane(Scene sceneReference) {
        // Stops the OnlinePane status schedule as soon as this screen is created.
        OnlinePane.stopStatusSchedule();
        // Starts with pointer 0 and no events, which saveReadPanelEventData and the read-more
        // logic treat as nothing read yet.
        this.eventPaneDto = new EventPaneDto(0, new ArrayList<>());
        this.jsonConverter = new GsonConverter<>();
        DataValidator validator = new DataValidator();
        FileEncoder encoder = new FileEncoder();
        SettingsPreferences webServerPreferences = new SettingsPreferences(validator, new GsonConverter<>(), encoder);
        SettingsData settingsData = webServerPreferences.getPreferences();
        // True when the connection type is NENHUMA; search, zone filter, export and print then
        // start disabled and the automatic download is not used.
        boolean readSavedEventDataOnly = GlobalObjects.getConexao().getFormaConexao() == Conexao.TipoConexao.NENHUMA;
        this.eventsPreferences = new EventsPreferences(validator, new GsonConverter<>(), encoder);
        this.eventsPreferencesData = eventsPreferences.getPreferences();
        // Three columns of 5, 90 and 5 percent; every row is added to column 1, so the content
        // sits centered with fixed side margins.
        ColumnConstraints colunaPane = new ColumnConstraints();
        colunaPane.setPercentWidth(90.0);
        colunaPane.setHgrow(Priority.ALWAYS);
        //GridPane para configurar o espacamento da janela
        grid = new GridPane();
        grid.setVgap(10.0);
        ColumnConstraints espacoEsquerdaColuna = new ColumnConstraints();
        espacoEsquerdaColuna.setPercentWidth(5.0);
        espacoEsquerdaColuna.setHgrow(Priority.NEVER);
        ColumnConstraints espacoDireitaColuna = new ColumnConstraints();
        espacoDireitaColuna.setPercentWidth(5.0);
        espacoDireitaColuna.setHgrow(Priority.NEVER);
        grid.getColumnConstraints().addAll(espacoEsquerdaColuna, colunaPane, espacoDireitaColuna);
        GridPane headerPane = new GridPane();
        headerPane.setHgap(5);
        headerPane.setVgap(10);
        headerPane.setId(HEADER_GRID_PANE);
        ColumnConstraints headerTitlePaneConstraints = new ColumnConstraints();
        headerTitlePaneConstraints.setPercentWidth(15);
        headerTitlePaneConstraints.setHgrow(Priority.NEVER);
        ColumnConstraints headerOptionsPaneConstraints = new ColumnConstraints();
        headerOptionsPaneConstraints.setPercentWidth(85);
        headerOptionsPaneConstraints.setHgrow(Priority.ALWAYS);
        headerPane.getColumnConstraints().addAll(headerTitlePaneConstraints, headerOptionsPaneConstraints);
        btnPrintEvents = ComponentesFactory.criarBotaoSecundario(StringsSistema.getString("AMT_REMOTO_EXPORTAR"), ComponentesFactory.Estilo.BOTAO_TAMANHO_PEQUENO);
        btnPrintEvents.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_EXPORTAR_TOOLTIP")));
        // Export hands filteredList to the controller, so it writes exactly the rows the table
        // shows after the search and zone filter.
        btnPrintEvents.setOnAction(e -> {
            try {
                acaoImprimirEvento();
            } catch (FileNotFoundException ex) {
                Logger.getLogger(EventosPane.class.getName()).log(Level.SEVERE, null, ex);
            }
        });
        btnPrintEvents.setDisable(readSavedEventDataOnly);
        btnPrint = ComponentesFactory.criarBotaoSecundario(StringsSistema.getString("AMT_REMOTO_IMPRIMIR"), ComponentesFactory.Estilo.BOTAO_TAMANHO_PEQUENO);
        btnPrint.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_IMPRIMIR")));
        btnPrint.setOnAction(e -> {
            SimpleBaseDialog dialog = new PrintDialog();
            dialog.getDialog().setOnHiding(event -> {
                try {
                    Map<SimpleBaseDialog.ButtonType, Object> customResponse = dialog.getCustomResponse();
                    if (customResponse.containsKey(SimpleBaseDialog.ButtonType.CANCEL)) {
                        return;
                    }
                    if (customResponse.containsKey(SimpleBaseDialog.ButtonType.OK)) {
                        // Unchecked cast that relies on PrintDialog storing a Map of EventType to
                        // Boolean under the OK key.
                        Map<EventoCentral.EventType, Boolean> map = (Map<EventoCentral.EventType, Boolean>) customResponse.get(SimpleBaseDialog.ButtonType.OK);
                        prepareItemsToPrint(map);
                        StringBuilder stringBuilder = new StringBuilder();
                        stringBuilder.append("http://localhost:");
                        stringBuilder.append(settingsData.getServerPort());
                        stringBuilder.append("/report/events");
                        URI uri = new URI(stringBuilder.toString());
                        Desktop.getDesktop().browse(uri);
                    }
                } catch (IOException | URISyntaxException ex) {
                    Logger.getLogger(EventosPane.class.getName()).log(Level.SEVERE, null, ex);
                }
            });
            dialog.show();
        });
        btnPrint.setDisable(readSavedEventDataOnly);
        txtSearchEvents = ComponentesFactory.criarCampoTexto(StringsSistema.getString("AMT_REMOTO_EVENTOS_TOOLT_PESQUISA"));
        txtSearchEvents.setMinWidth(250.0);
        txtSearchEvents.setPrefHeight(30.0);
        txtSearchEvents.setMaxHeight(30.0);
        txtSearchEvents.setPromptText(StringsSistema.getString("AMT_REMOTO_EVENTOS_TOOLT_PESQUISA"));
        // ENTER searches the current text; ESCAPE empties the field first, and searching with
        // empty text reloads the unfiltered source list.
        txtSearchEvents.setOnKeyPressed(tecla -> {
            switch (tecla.getCode()) {
                case ENTER:
                    searchEvent(txtSearchEvents.getText());
                    break;
                case ESCAPE:
                    txtSearchEvents.setText("");
                    searchEvent(txtSearchEvents.getText());
                    break;
            }
        });
        txtSearchEvents.setDisable(readSavedEventDataOnly);
        btnSearchEvents = ComponentesFactory.criarBotaoComIcone(ComponentesFactory.ImagemIcone.IMAGEM_BUSCAR);
        btnSearchEvents.setTooltip(new Tooltip(StringsSistema.getString("AMT_REMOTO_EVENTOS_TOOLT_PESQUISA")));
        btnSearchEvents.setOnAction(e -> searchEvent(txtSearchEvents.getText()));
        btnSearchEvents.setDisable(readSavedEventDataOnly);
        checkZoneEvents = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_EVENTOS_FILTRO_ZONA"), ContentDisplay.RIGHT, false);
        ((CheckBox) checkZoneEvents.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> {
            filterEventsByZoneEvents(newValue);
            searchEvent(txtSearchEvents.getText());
        });
        checkZoneEvents.setTooltip(new Tooltip(StringsSistema.getString("AMT_REMOTO_EVENTOS_TOOLTIP_FILTRO_ZONA")));
        checkZoneEvents.setDisable(readSavedEventDataOnly);
        // Adiciona os componentes no corpo da tela
        HBox searchHBox = new HBox(0.0, txtSearchEvents, btnSearchEvents);
        Button btnConfigEventsPreferences = ComponentesFactory.criarBotaoSecundario(StringsSistema.getString("AMT_REMOTO_EVENTS_PREFERENCES"), ComponentesFactory.Estilo.BOTAO_TAMANHO_PEQUENO);
        btnConfigEventsPreferences.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_EVENTS_DESCRIPTION_DIALOG_SUBTITLE")));
        btnConfigEventsPreferences.setOnAction(e -> {
            new EventsPreferencesDialog(eventsPreferencesData, eventsPreferences, this, GlobalObjects.getStage()).mostrarDialog();
        });
        // Automatic download applies only when there is a connection; otherwise the saved-reads
        // combo is built instead of the automatic-reading label.
        boolean enableAutomaticEventsDownload = eventsPreferencesData.isEnableAutomaticEventsDownload() && !readSavedEventDataOnly;
        Button btnDownloadEvents = ComponentesFactory.criarBotaoPrimarioBaixarDispositivos(StringsSistema.getString("AMT_REMOTO_EVENTOS_BOTAO_BAIXAR_EVENTOS_CENTRAL"));
        btnDownloadEvents.setId(DOWNLOAD_PANEL_EVENTS_BUTTON);
        btnDownloadEvents.setDisable(!CentralHelper.isConnected());
        btnDownloadEvents.setOnAction((ActionEvent event) -> {
            downloadAndGetNewSavedPanelEventList();
        });
        GridPane titlePane = new GridPane();
        Label lblTitulo = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_TITULO_EVENTOS"), ComponentesFactory.TipoFonte.FONTE_PRINCIPAL);
        titlePane.add(lblTitulo, 0, 0);
        FlowPane optionsPane = new FlowPane(5.0, 5.0);
        optionsPane.setAlignment(Pos.CENTER_RIGHT);
        ObservableList<Node> children = optionsPane.getChildren();
        // Users whose type is not 2 also get the export and preferences buttons, plus the print
        // button when the server setting is enabled.
        boolean isNotUserOperator = GlobalObjects.getUsuarioLogado().getTipo() != 2;
        children.addAll(checkZoneEvents, searchHBox);
        if (isNotUserOperator) {
            children.add(btnPrintEvents);
            if (settingsData.isServerEnabled()) {
                children.add(btnPrint);
            }
            children.add(btnConfigEventsPreferences);
        }
        // The manual download button appears only without automatic download, with a connection,
        // and on panels other than the 9000; for a connected 9000 the table header gets read-more
        // buttons instead.
        if (!enableAutomaticEventsDownload && !readSavedEventDataOnly && !CentralHelper.is9000()) {
            children.addAll(btnDownloadEvents);
        }
        headerPane.add(titlePane, 0, 0);
        headerPane.add(optionsPane, 1, 0);
        // linha is the grid row, incremented after each add so the rows stack in insertion order.
        int linha = 1;
        grid.add(headerPane, 1, linha++);
        grid.add(createEventTableHeader(enableAutomaticEventsDownload), 1, linha++);
        // The table must exist before the legend row, because the event counter in that row binds
        // to the table items.
        tableView = createEventTableView(sceneReference);
        grid.add(tableView, 1, linha++);
        grid.add(buildEventsDescriptionGridPane(tableView), 1, linha++);
        //classe de estilo do corpo
        getStyleClass().add(ComponentesFactory.Estilo.FUNDO_FORMULARIO.getClasse());
        Separator footerSeparator = ComponentesFactory.createHorizontalSeparator(new Insets(0, 0, 50.0, 0));
        grid.add(footerSeparator, 1, linha);
        // The first read runs last because it clears the search field and checkbox and disables
        // controls, all of which must already exist.
        readCurrentPanelEvents(enableAutomaticEventsDownload);
        configureSceneListener(enableAutomaticEventsDownload);
        setCenter(grid);
    }

    /**
     * Only for a 9000 panel without automatic download: when the pane is removed from its scene
     * (new scene null), any running read is told to stop and the events read so far are saved on
     * the FX thread. In every other case no listener is added.
     */
    private void configureSceneListener(boolean enableAutomaticEventsDownload) {
        if (!CentralHelper.is9000() || enableAutomaticEventsDownload) {
            return;
        }
        sceneProperty().addListener((observable, oldScene, newScene) -> {
            if (newScene != null) {
                return;
            }
            if (isRunning != null) {
                isRunning.set(false);
            }
            Platform.runLater(this::saveReadPanelEventData);
        });
    }

    /**
     * Loads the saved reads through the controller, builds the combo with the placeholder as item
     * 0, and reloads the table whenever a selection is made.
     */
    private GridPane buildSavedPanelEventsGridPane() {
        this.savedPanelEventOptions = getController().getSavedPanelEventsOptions();
        List<String> options = createSavedPanelEventsOptions(savedPanelEventOptions);
        cbbSavedPanelEvents = ComponentesFactory.criarCampoComboBox(options);
        cbbSavedPanelEvents.valueProperty().addListener((observable, oldValue, newValue) -> {
            ObservableList<String> items = cbbSavedPanelEvents.getItems();
            // When the items are cleared and rebuilt the value can be absent from the list, giving
            // -1, and that change is ignored.
            int index = items.indexOf(newValue);
            if (index < 0) {
                return;
            }
            reloadPanelEventTableWithSelectedSavedPanelEventIndex(index);
        });
        Label lblSavedEvents = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_SAVED_EVENTS"));
        GridPane savedPanelEventsGridPane = new GridPane();
        savedPanelEventsGridPane.setHgap(10);
        savedPanelEventsGridPane.setId(SAVED_PANEL_EVENTS_ITENS);
        savedPanelEventsGridPane.add(lblSavedEvents, 0, 0);
        savedPanelEventsGridPane.add(cbbSavedPanelEvents, 1, 0);
        return savedPanelEventsGridPane;
    }

    /**
     * First tries to save the read in progress; if that added a saved entry, the combo is rebuilt
     * and reselected and the listener calls this method again, so this call stops. Otherwise index
     * 0 shows an empty table and index k loads savedPanelEventOptions.get(k - 1), e.g. index 2
     * loads the second saved read.
     */
    private void reloadPanelEventTableWithSelectedSavedPanelEventIndex(int selectedIndex) {
        if (updateSavedPanelEventList(selectedIndex)) {
            return;
        }
        List<EventoCentral> newEventList = selectedIndex == 0
                ? Collections.emptyList()
                : getController().extractPanelEventListFromSavedPanelEventDto(savedPanelEventOptions.get(selectedIndex - 1));
        // An empty selection disables search, zone filter, export and print; a non-empty one
        // enables them.
        boolean emptyEventList = newEventList.isEmpty();
        btnPrint.setDisable(emptyEventList);
        btnPrintEvents.setDisable(emptyEventList);
        txtSearchEvents.setDisable(emptyEventList);
        btnSearchEvents.setDisable(emptyEventList);
        checkZoneEvents.setDisable(emptyEventList);
        eventList.clear();
        filteredList.clear();
        // LOADED_EVENTS becomes the new list itself, while eventList receives a copy of its
        // elements.
        LOADED_EVENTS = newEventList;
        eventList.addAll(newEventList);
        carregaConteudo(newEventList);
    }

    /**
     * Returns true only when the current read was saved and the controller now reports a different
     * number of saved reads. The pane state is then reset so the same events are not saved twice,
     * and the combo is refilled on the FX thread, selecting item selectedSavedPanelEventIndex + 1,
     * whose listener call reloads the table.
     */
    private boolean updateSavedPanelEventList(int selectedSavedPanelEventIndex) {
        if (!saveReadPanelEventData()) {
            return false;
        }
        List<SavedPanelEventDto> newSavedPanelEventsOptions = getController().getSavedPanelEventsOptions();
        // Same count means the save added no entry, so the caller continues with the existing
        // options.
        if (newSavedPanelEventsOptions.size() == savedPanelEventOptions.size()) {
            return false;
        }
        this.eventPaneDto = new EventPaneDto(0, new ArrayList<>());
        this.savedPanelEventOptions = newSavedPanelEventsOptions;
        Platform.runLater(() -> {
            ObservableList<String> items = cbbSavedPanelEvents.getItems();
            items.clear();
            items.addAll(createSavedPanelEventsOptions(savedPanelEventOptions));
            cbbSavedPanelEvents.getSelectionModel().select(selectedSavedPanelEventIndex + 1);
        });
        return true;
    }

    /**
     * Each saved read is shown as "dateTime - userName", with the localized placeholder prepended,
     * so the result always has one more item than the input; e.g. 2 saved reads give 3 items.
     */
    private List<String> createSavedPanelEventsOptions(List<SavedPanelEventDto> savedPanelEvents) {
        List<String> options = savedPanelEvents
                .stream()
                .map(panelEventData -> panelEventData.getDateTime() + " - " + panelEventData.getSoftwareUserName())
                .collect(Collectors.toList());
        String selectSavedEvent = StringsSistema.getString("AMT_REMOTO_SELECTED_SAVED_PANEL_EVENTS");
        List<String> savedPanelEventOptions = new ArrayList<>(Collections.singleton(selectSavedEvent));
        savedPanelEventOptions.addAll(options);
        return savedPanelEventOptions;
    }

    public boolean isFilteredListNullOrEmpty(List<EventoCentral> filteredList) {
        return filteredList == null || filteredList.isEmpty();
    }

    /**
     * Sets the CSS classes of the report status dot from the internal event code. The categories
     * are checked in a fixed order (user, zone, bus device, system, PGM), the first match wins,
     * and an unknown code gets the secondary class.
     */
    public void setStatusValueOnEventsDto(ReportEventsDto event, String internalEvent) {
        if (EventosWrapper.getUserEvents().contains(internalEvent)) {
            event.setStatus("fa fa-circle text-success");
        } else if (EventosWrapper.getZoneEvents().contains(internalEvent)) {
            event.setStatus("fa fa-circle text-primary");
        } else if (EventosWrapper.getBusEvents().contains(internalEvent)) {
            event.setStatus("fa fa-circle text-info");
        } else if (EventosWrapper.getSystemEvents().contains(internalEvent)) {
            event.setStatus("fa fa-circle text-danger");
        } else if (EventosWrapper.getPgmEvents().contains(internalEvent)) {
            event.setStatus("fa fa-circle text-dark");
        } else {
            event.setStatus("fa fa-circle text-secondary");
        }
    }

    /**
     * Sets the inline CSS style of a report row. Without preferences the default background is
     * used; otherwise disabled, arm/disarm, trigger, bypass and problem are tested in that order,
     * each only if its description is enabled, and the first match wins. A disabled event that is
     * also a trigger, with both enabled, gets the disabled style.
     */
    public void setEventColorOnEventsDto(ReportEventsDto reportEventsDto, EventoCentral panelEvent) {
        if (eventsPreferencesData == null) {
            reportEventsDto.setEventStyle("background-color: white !important;");
            return;
        }
        if (eventsPreferencesData.isEnableDisableEventDescription() && panelEvent.isDesabilitado()) {
            reportEventsDto.setEventStyle("color: #807e7e !important; font-style: italic !important;");
        } else if (eventsPreferencesData.isEnableArmDisarmEventDescription() && panelEvent.isArmDisarmEvent()) {
            reportEventsDto.setEventStyle("background-color: #66bb6a !important;");
        } else if (eventsPreferencesData.isEnableTriggerEventDescription() && panelEvent.isDisparo()) {
            reportEventsDto.setEventStyle("background-color: #ff6961 !important;");
        } else if (eventsPreferencesData.isEnableBypassEventDescription() && panelEvent.isAnulacao()) {
            reportEventsDto.setEventStyle("background-color: #ffe591 !important;");
        } else if (eventsPreferencesData.isEnableProblemEventDescription() && panelEvent.isProblemEvent()) {
            reportEventsDto.setEventStyle("background-color: #d9bb9e !important;");
        } else {
            reportEventsDto.setEventStyle("background-color: white !important;");
        }
    }

    /**
     * Converts events to report rows with the event number from EventDescription, zone/user,
     * partition, message, status class and style, then sorts by id ascending, i.e. by the
     * numbering updatePanelEventId gave the events. Null or empty input gives an empty mutable
     * list.
     */
    public List<ReportEventsDto> getFilteredEvents(List<EventoCentral> filteredList) {
        if (isFilteredListNullOrEmpty(filteredList)) {
            return new ArrayList<>();
        }
        EventDescription eventDescription = EventDescriptionFactory.getEventDescription();
        return filteredList.stream().map((e) -> {
            ReportEventsDto event = new ReportEventsDto();
            event.setId(e.getId());
            event.setEvent(eventDescription.getEventNumberByEventIndex(e.getEventoInterno()));
            event.setDateTime(e.getDataEvento());
            event.setZoneUser(String.valueOf(e.getZonaUsuario()));
            event.setPartition(String.valueOf(e.getParticao()));
            event.setDescription(e.getMensagem());
            setStatusValueOnEventsDto(event, e.getEventoInterno());
            setEventColorOnEventsDto(event, e);
            return event;
        })
                .sorted(Comparator.comparing(ReportEventsDto::getId))
                .collect(Collectors.toList());
    }

    /**
     * Counts events of the last seven days per weekday. Events with no converted date, or with one
     * before the cutoff, are skipped; the weekday comes from re-parsing the date string with the
     * DateTimeConverter pattern. Days with no events are absent from the map rather than 0, and a
     * parse failure is logged and the event skipped.
     */
    public Map<EventoCentral.DAY_OF_WEEK, Integer> getNumberOfEventsByDate(List<EventoCentral> filteredList, Calendar todayInstance) {
        Map<EventoCentral.DAY_OF_WEEK, Integer> map = new HashMap<>();
        if (isFilteredListNullOrEmpty(filteredList)) {
            return map;
        }
        DateFormat formatter = new SimpleDateFormat(DateTimeConverter.getDateTimePattern());
        // Shifts the caller's Calendar in place; passing the same instance twice moves the cutoff
        // back fourteen days.
        todayInstance.add(Calendar.DATE, -7);
        for (EventoCentral event : filteredList) {
            try {
                // The cutoff test uses getConvertedDate, while the weekday below is derived from
                // the getDataEvento string.
                if (event == null || event.getConvertedDate() == null || todayInstance.getTime().after(event.getConvertedDate())) {
                    continue;
                }
                Date parsedDate = formatter.parse(event.getDataEvento());
                int year = parsedDate.getYear() + 1900;// Date.getYear() counts from 1900
                // Date.getMonth is zero-based, so January comes back as 0 and needs +1 for
                // LocalDate.of.
                int month = parsedDate.getMonth() + 1;
                int dayOfMonth = parsedDate.getDate();
                LocalDate localDate = LocalDate.of(year, month, dayOfMonth);
                String stringDateTime = localDate.getDayOfWeek().toString();
                // The enum key is the first three letters of the weekday name, e.g. WEDNESDAY
                // gives "WED"; valueOf throws if DAY_OF_WEEK has no such constant.
                String keyString = stringDateTime.substring(0, 3);
                EventoCentral.DAY_OF_WEEK key = EventoCentral.DAY_OF_WEEK.valueOf(keyString);
                if (!map.containsKey(key)) {
                    map.put(key, 1);
                    continue;
                }
                map.put(key, map.get(key) + 1);
            } catch (ParseException ex) {
                Logger.getLogger(EventosPane.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        return map;
    }

    /**
     * Groups events by internal code, classifies each group once by its first event, and adds the
     * group size to that category. Three events with the same zone code add 3 to ZONE. Null events
     * or codes are skipped, and categories with no events are absent from the result.
     */
    public Map<EventoCentral.EventType, Integer> getEventsByType(List<EventoCentral> filteredList) {
        Map<EventoCentral.EventType, Integer> eventsMap = new HashMap<>();
        if (isFilteredListNullOrEmpty(filteredList)) {
            return eventsMap;
        }
        Map<String, List<EventoCentral>> map = new HashMap<>();
        for (EventoCentral event : filteredList) {
            if (event == null) {
                continue;
            }
            String key = event.getEventoInterno();
            if (key == null) {
                continue;
            }
            if (!map.containsKey(key)) {
                map.put(key, new ArrayList<>());
            }
            map.get(key).add(event);
        }
        map.values().forEach((list) -> {
            int size = list.size();
            list.stream().findFirst().ifPresent(event -> {
                if (EventosWrapper.getUserEvents().contains(event.getEventoInterno())) {
                    eventsMap.put(EventoCentral.EventType.USER, eventsMap.getOrDefault(EventoCentral.EventType.USER, 0) + size);
                } else if (EventosWrapper.getZoneEvents().contains(event.getEventoInterno())) {
                    eventsMap.put(EventoCentral.EventType.ZONE, eventsMap.getOrDefault(EventoCentral.EventType.ZONE, 0) + size);
                } else if (EventosWrapper.getBusEvents().contains(event.getEventoInterno())) {
                    eventsMap.put(EventoCentral.EventType.BUS_DEVICE, eventsMap.getOrDefault(EventoCentral.EventType.BUS_DEVICE, 0) + size);
                } else if (EventosWrapper.getSystemEvents().contains(event.getEventoInterno())) {
                    eventsMap.put(EventoCentral.EventType.SYSTEM, eventsMap.getOrDefault(EventoCentral.EventType.SYSTEM, 0) + size);
                } else if (EventosWrapper.getPgmEvents().contains(event.getEventoInterno())) {
                    eventsMap.put(EventoCentral.EventType.PGM, eventsMap.getOrDefault(EventoCentral.EventType.PGM, 0) + size);
                } else {
                    eventsMap.put(EventoCentral.EventType.OTHER, eventsMap.getOrDefault(EventoCentral.EventType.OTHER, 0) + size);
                }
            });
        });
        return eventsMap;
    }

    /**
     * Same classification as getEventsByType, but it keeps the events and pre-creates all six
     * categories when the input is non-empty. Events are grouped by code first, so within a
     * category events with the same code are adjacent, in HashMap group order. An exception while
     * grouping is logged and that event is skipped.
     */
    private Map<EventoCentral.EventType, List<EventoCentral>> splitEventsByType(List<EventoCentral> filteredList) {
        Map<EventoCentral.EventType, List<EventoCentral>> eventsMap = new HashMap<>();
        if (isFilteredListNullOrEmpty(filteredList)) {
            return eventsMap;
        }
        eventsMap.put(EventoCentral.EventType.USER, new ArrayList<>());
        eventsMap.put(EventoCentral.EventType.ZONE, new ArrayList<>());
        eventsMap.put(EventoCentral.EventType.BUS_DEVICE, new ArrayList<>());        
        eventsMap.put(EventoCentral.EventType.SYSTEM, new ArrayList<>());
        eventsMap.put(EventoCentral.EventType.PGM, new ArrayList<>());
        eventsMap.put(EventoCentral.EventType.OTHER, new ArrayList<>());
        Map<String, List<EventoCentral>> map = new HashMap<>();
        for (EventoCentral e : filteredList) {
            try {
                String key = e.getEventoInterno();
                if (!map.containsKey(key)) {
                    map.put(key, new ArrayList<>());
                }
                map.get(key).add(e);
            } catch (Exception ex) {
                Logger.getLogger(EventosPane.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        map.values().forEach((list) -> {
            list.forEach(event -> {
                if (EventosWrapper.getUserEvents().contains(event.getEventoInterno())) {
                    eventsMap.get(EventoCentral.EventType.USER).add(event);
                } else if (EventosWrapper.getZoneEvents().contains(event.getEventoInterno())) {
                    eventsMap.get(EventoCentral.EventType.ZONE).add(event);
                } else if (EventosWrapper.getBusEvents().contains(event.getEventoInterno())) {
                    eventsMap.get(EventoCentral.EventType.BUS_DEVICE).add(event);
                } else if (EventosWrapper.getSystemEvents().contains(event.getEventoInterno())) {
                    eventsMap.get(EventoCentral.EventType.SYSTEM).add(event);
                } else if (EventosWrapper.getPgmEvents().contains(event.getEventoInterno())) {
                    eventsMap.get(EventoCentral.EventType.PGM).add(event);
                } else {
                    eventsMap.get(EventoCentral.EventType.OTHER).add(event);
                }
            });
        });
        return eventsMap;
    }

    public List<EventoCentral> getItemsToPrint() {
        return itemsToPrint;
    }

    /**
     * Splits filteredList by type, drops each category whose flag is absent or false, then refills
     * the shared itemsToPrint. With {ZONE: true, USER: false} only zone events remain. Category
     * order follows HashMap iteration.
     */
    private void prepareItemsToPrint(Map<EventoCentral.EventType, Boolean> map) {
        Map<EventoCentral.EventType, List<EventoCentral>> eventsByType = splitEventsByType(filteredList);
        if (!map.containsKey(EventoCentral.EventType.USER) || !map.getOrDefault(EventoCentral.EventType.USER, false)) {
            eventsByType.remove(EventoCentral.EventType.USER);
        }
        if (!map.containsKey(EventoCentral.EventType.ZONE) || !map.getOrDefault(EventoCentral.EventType.ZONE, false)) {
            eventsByType.remove(EventoCentral.EventType.ZONE);
        }
        if (!map.containsKey(EventoCentral.EventType.BUS_DEVICE) || !map.getOrDefault(EventoCentral.EventType.BUS_DEVICE, false)) {
            eventsByType.remove(EventoCentral.EventType.BUS_DEVICE);
        }        
        if (!map.containsKey(EventoCentral.EventType.SYSTEM) || !map.getOrDefault(EventoCentral.EventType.SYSTEM, false)) {
            eventsByType.remove(EventoCentral.EventType.SYSTEM);
        }
        if (!map.containsKey(EventoCentral.EventType.PGM) || !map.getOrDefault(EventoCentral.EventType.PGM, false)) {
            eventsByType.remove(EventoCentral.EventType.PGM);
        }
        if (!map.containsKey(EventoCentral.EventType.OTHER) || !map.getOrDefault(EventoCentral.EventType.OTHER, false)) {
            eventsByType.remove(EventoCentral.EventType.OTHER);
        }
        itemsToPrint.clear();
        eventsByType.forEach((key, value) -> {
            itemsToPrint.addAll(value);
        });
    }

    /**
     * Defines the columns from a property name, title key, numeric argument and value type or
     * alignment. All built-in sorting is turned off; id and dateTime are sorted by the header
     * handlers from setupTableHeaderSortListeners. The description column gets 40 on 8000-family
     * panels and 55 otherwise.
     */
    private void buildTableView(TableView tableView) {
        boolean isAny8000 = CentralHelper.is8000orProOrLite();
        TableColumn eventIdColumn = new AmtTableBuilder<>(new EventTableCellFactory<>(
                "id",//NOSONAR:
                "AMT_REMOTO_CLIENT_BATCH_UPDATE_TABLE_CHECK_BOX_TITLE",//NOSONAR:
                1,
                Integer.class,
                eventsPreferencesData)).createColumn();
        eventIdColumn.setResizable(false);
        eventIdColumn.setSortable(false);
        TableColumn eventCodeColumn = new AmtTableBuilder<>(new EventTableCellFactory<>(
                "eventCode",//NOSONAR:
                "AMT_REMOTO_EVENTOS_TABELA_COLUNA_EVENTO",//NOSONAR:
                2,
                String.class,
                eventsPreferencesData)).createColumn();
        eventCodeColumn.setResizable(false);
        eventCodeColumn.setSortable(false);
        TableColumn dateTimeColumn = new AmtTableBuilder<>(new EventTableCellFactory<>(
                "dateTime",//NOSONAR:
                "AMT_REMOTO_EVENTOS_TABELA_COLUNA_DATA_HORA",//NOSONAR:
                20,
                Date.class,
                eventsPreferencesData)).createColumn();
        dateTimeColumn.setResizable(true);
        dateTimeColumn.setMinWidth(150.0);
        dateTimeColumn.setMaxWidth(150.0);
        dateTimeColumn.setSortable(false);
        TableColumn zoneColumn = new AmtTableBuilder<>(new EventTableCellFactory<>(
                "zone",//NOSONAR:
                "AMT_REMOTO_EVENTOS_TABELA_COLUNA_ZONE_USUARIO",//NOSONAR:
                10,
                eventsPreferencesData)).createColumn();
        zoneColumn.setMinWidth(120.0);
        zoneColumn.setMaxWidth(120.0);
        zoneColumn.setResizable(false);
        zoneColumn.setSortable(false);
        TableColumn partitionColumn = new AmtTableBuilder<>(new EventTableCellFactory<>(
                "partition",//NOSONAR:
                "AMT_REMOTO_EVENTOS_TABELA_COLUNA_PARTICAO",//NOSONAR:
                10,
                eventsPreferencesData)).createColumn();
        partitionColumn.setResizable(false);
        partitionColumn.setSortable(false);
        TableColumn eventImageColumn = new AmtTableBuilder<>(new EventTableCellFactory<>(
                "image",//NOSONAR:
                "",//NOSONAR:
                5,
                ImageView.class,
                eventsPreferencesData)).createColumn();
        eventImageColumn.setResizable(false);
        eventImageColumn.setSortable(false);
        TableColumn descriptionColumn = new AmtTableBuilder<>(new EventTableCellFactory<>(
                "description",//NOSONAR:
                "AMT_REMOTO_EVENTOS_TABEL_COLUMA_DESCRICAO",//NOSONAR:
                isAny8000
                        ? 40
                        : 55,
                Pos.CENTER_LEFT,
                eventsPreferencesData)).createColumn();
        // The image column is added only in this branch, so column index 5 is the image column
        // here and the description column in the six-column layout.
        if (isAny8000 || CentralHelper.is9000()) {
            tableView.getColumns().addAll(eventIdColumn,
                    eventCodeColumn,
                    dateTimeColumn,
                    zoneColumn,
                    partitionColumn,
                    eventImageColumn,
                    descriptionColumn);
        } else {
            tableView.getColumns().addAll(eventIdColumn,
                    eventCodeColumn,
                    dateTimeColumn,
                    zoneColumn,
                    partitionColumn,
                    descriptionColumn);
        }
    }

    /**
     * Creates the controller on first use with this pane as its callback. Methods that use the
     * controller field directly depend on this having run first.
     */
    private EventosController getController() {
        if (this.controller == null) {
            this.controller = new EventosController(this);
        }
        return this.controller;
    }

    private void acaoImprimirEvento() throws FileNotFoundException {
        this.getController().exportPanelEvents(this.filteredList);
    }

    /**
     * Applies the zone filter, then the search text, then renumbers from 1; null or empty input
     * returns an immutable empty list.
     */
    private List<EventoCentral> prepareEventList(List<EventoCentral> eventList) {
        if (eventList == null || eventList.isEmpty()) {
            return Collections.emptyList();
        }
        List<EventoCentral> filterEventList = checkAndFilterZoneEventList(eventList);
        filterEventList = checkAndFilterBySearchText(filterEventList);
        return updatePanelEventId(filterEventList);
    }

    /**
     * Keeps only events with a non-empty internal code and a non-empty date; every read result
     * passes through here before it is shown or stored.
     */
    private List<EventoCentral> extractValidEvents(List<EventoCentral> eventList) {
        return eventList.stream()
                .filter(eventoCentral -> {
                    String eventNumber = eventoCentral.getEventoInterno();
                    if (eventNumber == null || eventNumber.isEmpty()) {
                        return false;
                    }
                    String eventDate = eventoCentral.getDataEvento();
                    return eventDate != null && !eventDate.isEmpty();
                })
                .collect(Collectors.toList());
    }

    /**
     * Returns the list unchanged when there is no UI or the checkbox is clear; otherwise it keeps
     * events whose code is in the 8000-family or the general zone array and that pass
     * checkIfEventIsZone. Unlike createZoneEventsList, there is no separate 9000 branch here.
     */
    private List<EventoCentral> checkAndFilterZoneEventList(List<EventoCentral> eventList) {
        if (checkZoneEvents == null) {
            return eventList;
        }
        boolean isFilterZone = ((CheckBox) checkZoneEvents.getGraphic()).isSelected();
        if (!isFilterZone) {
            return eventList;
        }
        String[] eventArray = CentralHelper.is8000orProOrLite()
                ? EventosWrapper.EVENTOS_ZONA_AMT8000
                : EventosWrapper.EVENTOS_ZONA;
        List<String> zoneEventList = Arrays.asList(eventArray);
        return eventList.stream()
                .filter(panelEvent -> checkIfEventIsZone(panelEvent, zoneEventList))
                .collect(Collectors.toList());
    }

    /**
     * Case-insensitive substring match on date and message; zone/user and partition must equal the
     * text exactly, so "3" matches zone 3 but not zone 13. Empty text or a UI-less instance leaves
     * the list as it is.
     */
    private List<EventoCentral> checkAndFilterBySearchText(List<EventoCentral> eventList) {
        if (txtSearchEvents == null) {
            return eventList;
        }
        String searchText = txtSearchEvents.getText();
        if (searchText.isEmpty()) {
            return eventList;
        }
        return eventList.stream()
                .filter(panelEvent -> {
                    String lowerCaseSearchText = searchText.toLowerCase();
                    return panelEvent.getDataEvento().toLowerCase().contains(lowerCaseSearchText)
                            || panelEvent.getMensagem().toLowerCase().contains(lowerCaseSearchText)
                            || String.valueOf(panelEvent.getZonaUsuario()).equals(lowerCaseSearchText)
                            || String.valueOf(panelEvent.getParticao()).equals(lowerCaseSearchText);
                }).collect(Collectors.toList());
    }

    /**
     * Numbers the events 1, 2, 3 in list order and mirrors the number into the counter field. The
     * event objects themselves change, so every list sharing them sees the new ids.
     */
    private List<EventoCentral> updatePanelEventId(List<EventoCentral> eventList) {
        AtomicInteger id = new AtomicInteger(1);// starts with 1 because it is a counter
        return eventList.stream()
                .peek(event -> {
                    event.setId(id.getAndIncrement());
                    event.setContador(String.valueOf(event.getId()));
                })
                .collect(Collectors.toList());
    }

    /**
     * Full reload without scrolling (-1).
     */
    private void carregaConteudo(List<EventoCentral> eventList) {
        loadContent(eventList, -1);
    }
    
    /**
     * Replaces all table rows: renumbers the events, copies them into filteredList and converts
     * them to table models. With null or empty input only the table is cleared and filteredList
     * keeps its previous content. The sort headers are hooked here, and scrolling waits for the FX
     * thread so the new rows are laid out first.
     */
    private void loadContent(List<EventoCentral> eventList, int itemToScroll) {
        lastBatchProcessedSize = 0;
        ObservableList<EventTableModel> items = tableView.getItems();
        items.clear();
        if (eventList == null || eventList.isEmpty()) {
            tableView.refresh();
            return;
        }
        updatePanelEventId(eventList);
        filteredList.clear();
        filteredList.addAll(eventList);
        List<EventTableModel> eventTableModels = EventTableModel.convertToEventTableModel(eventList);
        items.addAll(eventTableModels);
        setupTableHeaderSortListeners();
        if (itemToScroll >= 0) {
            Platform.runLater(()-> tableView.scrollTo(itemToScroll));
        }
    }

    /**
     * Any column id other than "id" sorts by date/time.
     */
    private Comparator<EventTableModel> getTableViewColumnComparator(String columnId) {
        return columnId.equals("id")//NOSONAR:
                ? Comparator.comparing(EventTableModel::getIdValue)
                : Comparator.comparing(EventTableModel::getDateTimeValue);
    }

    /**
     * Unless forced, photos already stored locally are reused when their count equals photosSize.
     * Otherwise a connection is required and the photos are read on a background thread behind a
     * wait dialog. A NackException is rethrown so onFailed shows its message; any other exception
     * is logged and yields an empty list, which shows the "receiving failed" notification.
     */
    @Override
    public void downloadEventPhoto(int eventId, int photosSize, String eventTitle, boolean forceDownload) {
        if (!forceDownload) {
            List<String> imagesStringList = getController().getEncodedPhotosIfExist(photosSize, eventTitle, eventId);
            if (imagesStringList.size() == photosSize) {
                Platform.runLater(() -> {
                    new FotoEventoDialog(imagesStringList, eventTitle, getController(), eventId, photosSize, this).mostrarDialog();
                    tableView.getSelectionModel().clearSelection();
                });
                return;
            }
        }
        if (!GlobalObjects.getConexao().isConectado()) {
            new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ALERTA, StringsSistema.getString("AMT_REMOTO_ERRO_CONECTAR_CENTRAL_REDE")).mostrarDialog();
            return;
        }
        AguardeDialog waitDialog = new AguardeDialog("AMT_REMOTO_EVENTOS_BAIXANDO_FOTO_EVENTO");
        Task<List<String>> task = new Task<List<String>>() {
            @Override//NOSONAR:
            protected List<String> call() throws Exception {
                List<String> fotoList = Collections.emptyList();
                try {
                    fotoList = getController().readEventPhoto(eventId, photosSize);
                } catch (NackException nE) {
                    throw new NackException(nE.getMessage());
                } catch (Exception e) {
                    Logger.getLogger(EventosPane.class.getName()).log(Level.SEVERE, null, e);
                }
                return fotoList;
            }
        };
        task.setOnSucceeded((WorkerStateEvent event) -> {
            waitDialog.fecharDialog();
            if (task.getValue() == null || task.getValue().isEmpty()) {
                new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("AMT_REMOTO_ERRO_RECEBIMENTO_FOTO_FALHOU")).mostrarDialog();
                return;
            }
            // When the first element contains "erro", the second element is shown as the error
            // message instead of photos.
            if (task.getValue().get(0).contains("erro")) {
                new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, task.getValue().get(1)).mostrarDialog();
                return;
            }
            Platform.runLater(() -> {
                new FotoEventoDialog(task.getValue(), eventTitle, getController(), eventId, photosSize, this).mostrarDialog();
                tableView.getSelectionModel().clearSelection();
            });
        });
        task.setOnCancelled((WorkerStateEvent event) -> {
            waitDialog.fecharDialog();
            new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("AMT_REMOTO_EVENTOS_BAIXOU_EVENTOS_ERRO")).mostrarDialog();
        });
        task.setOnFailed((event) -> {
            waitDialog.fecharDialog();
            String exceptionMessage = task.getException().getMessage();
            // The exception message is used as a localization key.
            new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString(exceptionMessage)).mostrarDialog();
        });
        new Thread(task).start();
        waitDialog.mostrarDialog();
    }

    /**
     * Searches a copy of zoneEventList when the zone checkbox is selected, otherwise of eventList;
     * empty text reloads that whole copy. Unlike checkAndFilterBySearchText it also matches the
     * internal code. Zone/user is compared with the raw text and partition with the lower-cased
     * text, which is the same for digits.
     */
    private void searchEvent(String parameter) {
        List<EventoCentral> newEventList = new ArrayList<>();
        boolean isZoneCheckboxSelected = ((CheckBox) checkZoneEvents.getGraphic()).isSelected();
        List<EventoCentral> eventListCopy = createEventListCopy(isZoneCheckboxSelected ? zoneEventList : eventList);
        if (VALIDATOR.isNullOrEmpty(parameter)) {
            carregaConteudo(eventListCopy);
            return;
        }
        for (EventoCentral event : eventListCopy) {
            if (event.getDataEvento().toLowerCase().contains(parameter.toLowerCase())
                    || event.getEventoInterno().toLowerCase().contains(parameter.toLowerCase())
                    || event.getMensagem().toLowerCase().contains(parameter.toLowerCase())
                    || String.valueOf(event.getZonaUsuario()).equals(parameter)
                    || String.valueOf(event.getParticao()).equals(parameter.toLowerCase())) {
                newEventList.add(event);
            }
        }
        carregaConteudo(newEventList);
    }

    /**
     * Checked: keeps only the zone events of eventList. Unchecked: copies all of eventList, so
     * searchEvent always finds a complete source in zoneEventList.
     */
    private void filterEventsByZoneEvents(boolean isChecked) {
        zoneEventList.clear();
        if (isChecked) {
            List<String> zoneEvents = createZoneEventsList();
            for (EventoCentral event : eventList) {
                if (checkIfEventIsZone(event, zoneEvents)) {
                    zoneEventList.add(event);
                }
            }
            return;
        }
        List<EventoCentral> eventPanel = createEventListCopy(eventList);
        if (eventPanel == null) {
            return;
        }
        zoneEventList.addAll(eventPanel);
    }

    /**
     * A 9000 panel takes its zone codes from EventDescription; other panels use the 8000-family
     * array or the general array.
     */
    private List<String> createZoneEventsList() {
        if (CentralHelper.is9000()) {
            EventDescription eventDescription = EventDescriptionFactory.getEventDescription();
            return eventDescription.getZoneEventStrings();
        }
        String[] eventArray = CentralHelper.is8000orProOrLite()
                ? EventosWrapper.EVENTOS_ZONA_AMT8000
                : EventosWrapper.EVENTOS_ZONA;
        return Arrays.asList(eventArray);
    }

    /**
     * The code must be in the given list; on 8000-family panels the zone/user number must also be
     * 1 to 99, so 0 or 100 is rejected.
     */
    private boolean checkIfEventIsZone(EventoCentral event, List<String> eventList) {//NOSONAR:
        if (!eventList.contains(event.getEventoInterno())) {
            return false;
        }
        return !CentralHelper.is8000orProOrLite() || (event.getZonaUsuario() > 0 && event.getZonaUsuario() < 100);
    }
    // method to create the events descriptions displayed on panel event ui

    public HBox createEventsDescriptions() { //NOSONAR:
        // One legend item per enabled highlight, in the order trigger, arm/disarm, bypass,
        // problem, disable; the container id lets updateEventsColorIndicator find and refill it.
        final double HORIZONTAL_SPACING = 20.0; // in pixel
        HBox legendContainer = new HBox(HORIZONTAL_SPACING);
        List<HBox> legendItems = new ArrayList<>();
        if (this.eventsPreferencesData.isEnableTriggerEventDescription()) {
            legendItems.add(createLegendItem(
                    ComponentesFactory.Estilo.TABLE_ROW_TRIGGER_EVENT.getClasse(),
                    StringsSistema.getString("AMT_REMOTO_EVENTS_DESCRIPTION_TRIGGER_EVENT")));
        }
        if (this.eventsPreferencesData.isEnableArmDisarmEventDescription()) {
            legendItems.add(createLegendItem(
                    ComponentesFactory.Estilo.TABLE_ROW_ARM_DISARM_EVENT.getClasse(),
                    StringsSistema.getString("AMT_REMOTO_EVENTS_DESCRIPTION_ARM_DISARM_EVENTS")));
        }
        if (this.eventsPreferencesData.isEnableBypassEventDescription()) {
            legendItems.add(createLegendItem(
                    ComponentesFactory.Estilo.TABLE_ROW_BYPASS_EVENT.getClasse(),
                    StringsSistema.getString("AMT_REMOTO_EVENTS_DESCRIPTION_BYPASS_EVENT")));
        }
        if (this.eventsPreferencesData.isEnableProblemEventDescription()) {
            legendItems.add(createLegendItem(
                    ComponentesFactory.Estilo.TABLE_ROW_PROBLEM_EVENT.getClasse(),
                    StringsSistema.getString("AMT_REMOTO_EVENTS_DESCRIPTION_PROBLEM_EVENT")));
        }
        if (this.eventsPreferencesData.isEnableDisableEventDescription()) {
            legendItems.add(createLegendItem(
                    ComponentesFactory.Estilo.TABLE_ROW_DISABLE_EVENT.getClasse(),
                    StringsSistema.getString("AMT_REMOTO_EVENTS_DESCRIPTION_DISABLE_EVENT")));
        }
        // Adiciona todos os itens à linha principal
        legendContainer.getChildren().addAll(legendItems);
        legendContainer.setId(EVENT_DESCRIPTIONS_ITENS);
        return legendContainer;
    }

    /**
     * The color argument is a CSS style class name applied to a 15-pixel square with a light gray
     * border, shown next to the description text.
     */
    private HBox createLegendItem(String color, String description) {
        final double COLOR_SAMPLE_SIZE = 15.0; // in pixel
        Rectangle colorBox = new Rectangle(COLOR_SAMPLE_SIZE, COLOR_SAMPLE_SIZE);
        colorBox.getStyleClass().add(color);
        colorBox.setStroke(Color.LIGHTGRAY);
        Text text = new Text(description);
        TextFlow textFlow = new TextFlow(text);
        HBox item = new HBox(5.0, colorBox, textFlow);
        item.setSpacing(5.0);
        return item;
    }

    /**
     * Runs on the FX thread after the preferences change: it rebuilds the legend, resets the
     * search and checkbox and re-enables the controls, reloads LOADED_EVENTS so the row styles are
     * evaluated again, and shows or hides the saved-reads row and download button depending on the
     * automatic-download flag.
     */
    @Override
    public void updateEventsColorIndicator() {
        Platform.runLater(() -> {
            HBox eventsDescriptionsHBox = (HBox) grid.lookup("#" + EVENT_DESCRIPTIONS_ITENS);
            if (eventsDescriptionsHBox != null) {
                eventsDescriptionsHBox.getChildren().clear();
                eventsDescriptionsHBox.getChildren().addAll(createEventsDescriptions());
            }
            // Clearing the search and checkbox and then restoring gives the full, unfiltered
            // LOADED_EVENTS below, with the controls enabled unless the table of a 9000 panel is
            // empty.
            prepareUiForEventReading();
            restoreUiAfterEventReading();
            carregaConteudo(LOADED_EVENTS);
            // update ui components
            GridPane savedPanelEventGridPane = (GridPane) grid.lookup("#" + SAVED_PANEL_EVENTS_ITENS);
            boolean showComponentsOfSavedPanelEvents = !this.eventsPreferencesData.isEnableAutomaticEventsDownload();
            if (savedPanelEventGridPane != null) {
                savedPanelEventGridPane.setVisible(showComponentsOfSavedPanelEvents);
                savedPanelEventGridPane.setManaged(showComponentsOfSavedPanelEvents);
            }
            GridPane headerGridPane = (GridPane) grid.lookup("#" + HEADER_GRID_PANE);
            if (headerGridPane == null) {
                return;
            }
            Button btnDownloadEvents = (Button) headerGridPane.lookup("#" + DOWNLOAD_PANEL_EVENTS_BUTTON);
            if (btnDownloadEvents != null) {
                btnDownloadEvents.setVisible(showComponentsOfSavedPanelEvents);
                btnDownloadEvents.setManaged(showComponentsOfSavedPanelEvents);
            }
        });
    }

    /**
     * Without events read or with automatic download on, the events menu is reopened directly.
     * Otherwise the user is asked: OK saves first and reopens only if the save succeeds, while
     * Ignore reopens without saving.
     */
    @Override
    public void reloadPane() {
        if (eventPaneDto.getPanelEventList().isEmpty()
                || eventsPreferencesData.isEnableAutomaticEventsDownload()) {
            ((ViewConectado) GlobalObjects.getView()).mostraConteudo(ViewConectado.ConteudoConectado.MENU_EVENTOS, false);
            return;
        }
        new MensagemDialog(//NOSONAR:
                GlobalObjects.getStage(),
                StringsSistema.getString("PELRETRA_ATENCAO"),
                StringsSistema.getString("AMT_REMOTO_SAVE_READED_PANEL_EVENTS"),
                BaseDialog.TipoBotoes.BOTAO_OK,
                BaseDialog.TipoBotoes.BUTTON_IGNORE) {
            @Override//NOSONAR:
            protected void acaoBotaoOk() {
                super.acaoBotaoOk();
                if (!saveReadPanelEventData()) { // save data before back
                    new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO")).mostrarDialog();
                    return;
                }
                ((ViewConectado) GlobalObjects.getView()).mostraConteudo(ViewConectado.ConteudoConectado.MENU_EVENTOS, false);
            }

            @Override
            protected void ignoreButtonAction() {
                this.fecharDialog();
                ((ViewConectado) GlobalObjects.getView()).mostraConteudo(ViewConectado.ConteudoConectado.MENU_EVENTOS, false);
            }
        }.mostrarDialog();
    }

    /**
     * First read when the screen opens. With no connection it returns, warning only when automatic
     * download is on. With automatic download off the task returns true without reading, so
     * eventList stays as it is; with it on, a 9000 reads the last events from its pointer and
     * other panels read all events.
     */
    private void readCurrentPanelEvents(boolean isEnableAutomaticEventsDownload) {
        if (!CentralHelper.isConnected()) {
            if (isEnableAutomaticEventsDownload) {
                new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ALERTA,
                        StringsSistema.getString("AMT_REMOTO_EVENTOS_CENTRAL_NAO_CONECTADA")).mostrarDialog();
            }
            return;
        }
        if (isEventPaneDtoAllEventsHaveAlreadyBeenRead()) {
            new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_INFORMACAO,
                    StringsSistema.getString("AMT_REMOTO_EVENT_NO_MORE_EVENTS_TO_READ")).mostrarDialog();
            return;
        }
        AguardeDialogCancelar aguardeDialog = new AguardeDialogCancelar("AMT_REMOTO_EVENTOS_BAIXANDO_EVENTOS");
        // A fresh flag created false and set true just before the thread starts; the cancel action
        // clears it.
        this.isRunning = new AtomicBoolean(false);
        this.lastBatchProcessedSize = 0;
        prepareUiForEventReading();
        //Thread
        Task<Boolean> task = new Task<Boolean>() {
            @Override
            protected Boolean call() {//NOSONAR:
                if (!isEnableAutomaticEventsDownload) {
                    return true;
                }
                EventPaneDto tempEventPaneDto = CentralHelper.is9000()
                        ? getController().readLastPanelEvent(isRunning, eventPaneDto)
                        : getController().readPanelEventsOnly(isRunning);
                List<EventoCentral> validEventList = extractValidEvents(tempEventPaneDto.getPanelEventList());
                // With no valid events eventList is left unchanged, so the success handler reloads
                // the previous content.
                if (validEventList.isEmpty()) {
                    Platform.runLater(() -> {
                        new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_INFORMACAO,
                                StringsSistema.getString("AMT_REMOTO_EVENT_NO_MORE_EVENTS_TO_READ")).mostrarDialog();
                    });
                    return true;
                }

                // Only valid events and the returned pointer are kept; this is the state
                // saveReadPanelEventData persists later.
                eventPaneDto = new EventPaneDto(tempEventPaneDto.getPanelPointer(),
                        validEventList);
                // updates the lists to filter the events
                eventList.clear();
                eventList.addAll(validEventList);
                filteredList.clear();
                // Filled on the background thread; loadContent rebuilds filteredList on the FX
                // thread when the success handler reloads the table.
                filteredList.addAll(prepareEventList(validEventList));
                return true;
            }
        };
        task.setOnSucceeded((WorkerStateEvent event) -> {
            aguardeDialog.fecharDialog();
            restoreUiAfterEventReading();
            // On success a copy of eventList becomes LOADED_EVENTS and is loaded into the table,
            // so later changes to eventList do not alter LOADED_EVENTS.
            if (task.getValue() || !eventsPreferencesData.isEnableAutomaticEventsDownload()) {
                LOADED_EVENTS = createEventListCopy(eventList);
                Platform.runLater(() -> carregaConteudo(LOADED_EVENTS));
                return;
            }
            new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ALERTA,
                    StringsSistema.getString("AMT_REMOTO_EVENTOS_BAIXOU_EVENTOS_ERRO")).mostrarDialog();
        });
        task.setOnCancelled((WorkerStateEvent event) -> {
            restoreUiAfterEventReading();
            aguardeDialog.fecharDialog();
            new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ALERTA,
                    StringsSistema.getString("AMT_REMOTO_OPERACAO_CANCELADA")).mostrarDialog();
        });
        task.setOnFailed((event) -> {
            restoreUiAfterEventReading();
            carregaConteudo(Collections.emptyList());
            aguardeDialog.fecharDialog();
            new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO,
                    StringsSistema.getString("AMT_REMOTO_EVENTOS_BAIXOU_EVENTOS_ERRO")).mostrarDialog();
        });
        Thread thread = new Thread(task);
        this.isRunning.set(true);
        thread.start();

        // Cancel clears the flag checked by the controller, then cancels the task and interrupts
        // its thread if it is still running, which routes the result to onCancelled.
        aguardeDialog.setCustomCancelAction((MouseEvent event) -> {
            this.isRunning.set(false);
            if (task.isRunning()) {
                task.cancel();
                thread.interrupt();
            }
            aguardeDialog.fecharDialog();
        });
        aguardeDialog.mostrarDialog();
    }

    /**
     * A missing dto counts as not fully read, so reads are still allowed.
     */
    private boolean isEventPaneDtoAllEventsHaveAlreadyBeenRead() {
        if (eventPaneDto == null) {
            return false;
        }
        return eventPaneDto.isAllEventsHaveAlreadyBeenRead();
    }

    /**
     * Manual download of a new saved read. The controller returns true on success, and the combo
     * is refreshed after both success and cancellation. Cancel here only clears isRunning and
     * closes the dialog; the task is not cancelled, so it finishes through onSucceeded.
     */
    private void downloadAndGetNewSavedPanelEventList() {
        AguardeDialogCancelar aguardeDialog = new AguardeDialogCancelar("AMT_REMOTO_EVENTOS_BAIXANDO_EVENTOS");
        this.isRunning = new AtomicBoolean(false);
        this.lastBatchProcessedSize = 0;
        prepareUiForEventReading();
        //Thread
        Task<Boolean> task = new Task<Boolean>() {
            @Override
            protected Boolean call() throws Exception {//NOSONAR:
                return getController().downloadPanelEvents(isRunning);
            }
        };
        task.setOnSucceeded((WorkerStateEvent event) -> {
            aguardeDialog.fecharDialog();
            showEventsRead();
            if (task.getValue()) {
                return;
            }
            new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO,
                    StringsSistema.getString("AMT_REMOTO_EVENTOS_BAIXOU_EVENTOS_ERRO")).mostrarDialog();
        });
        task.setOnCancelled((WorkerStateEvent event) -> {
            aguardeDialog.fecharDialog();
            showEventsRead();
            new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ALERTA,
                    StringsSistema.getString("AMT_REMOTO_OPERACAO_CANCELADA")).mostrarDialog();
        });

        task.setOnFailed((event) -> {
            carregaConteudo(Collections.emptyList());
            aguardeDialog.fecharDialog();
            new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO,
                    StringsSistema.getString("AMT_REMOTO_EVENTOS_BAIXOU_EVENTOS_ERRO")).mostrarDialog();
        });
        Thread thread = new Thread(task);
        this.isRunning.set(true);
        thread.start();

        aguardeDialog.setCustomCancelAction((MouseEvent event) -> {
            this.isRunning.set(false);
            aguardeDialog.fecharDialog();
        });
        aguardeDialog.mostrarDialog();
    }

    /**
     * Re-reads the saved reads; if their count equals the combo items minus the placeholder,
     * nothing was added. Otherwise the items are replaced and item 1, the first saved entry, is
     * selected, whose listener loads it. Two saved reads with three combo items leave it
     * unchanged.
     */
    private void showEventsRead() {
        this.savedPanelEventOptions = getController().getSavedPanelEventsOptions();
        if (savedPanelEventOptions.size() == cbbSavedPanelEvents.getItems().size() - 1) {
            return;
        }
        List<String> options = createSavedPanelEventsOptions(savedPanelEventOptions);
        cbbSavedPanelEvents.setItems(FXCollections.observableList(options));
        cbbSavedPanelEvents.getSelectionModel().select(1);
    }

    /**
     * These callbacks do nothing; completion, cancellation and failure are handled by the Task
     * handlers in this class.
     */
    @Override
    public void updateOnComplete(EventPanelDataDto object, Object... params) { // complete task event
    }

    @Override
    public void updateOnCanceled() { // Cancel task event
    }

    @Override
    public void updateOnFailed() {  // fail task event
    }

    @Override
    public boolean isCanceled() {
        // Always false; stopping a read works through the isRunning flag instead.
        return false;
    }

    @Override
    public void cancel() {
    }

    /**
     * The table height is bound to the scene height and rows have a fixed 35-pixel height. A click
     * reads the focused cell: a click in column 5 on a row with an image and an event pointer
     * opens that event's photos, titled "date - description".
     */
    private TableView<EventTableModel> createEventTableView(@NonNull Scene sceneReference) {
        TableView<EventTableModel> tableView = new TableView<>();
        tableView.setPlaceholder(new Label(StringsSistema.getString("PELRETRA_TABELA_SEM_CONTEUDO")));
        tableView.prefHeightProperty().bind(sceneReference.heightProperty());
        tableView.setColumnResizePolicy(TableView.CONSTRAINED_RESIZE_POLICY);
        tableView.setFixedCellSize(35);
        tableView.setOnMouseClicked((MouseEvent mouseEvent) -> {
            if (tableView.getItems().isEmpty()) {
                return;
            }
            TablePosition focusedCell = tableView.getFocusModel().getFocusedCell();
            int column = focusedCell.getColumn();
            int row = focusedCell.getRow();
            // Row is -1 when no cell has focus, e.g. after the selection was cleared.
            if (row == -1) {
                return;
            }
            EventTableModel eventTableModel = tableView.getItems().get(row);
            if (column == 5 && eventTableModel.getImageValue() != null && eventTableModel.getEventPointerValue() != null) {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat(DateTimeConverter.getDateTimePattern());
                String eventDate = simpleDateFormat.format(eventTableModel.getDateTimeValue());
                String eventTitle = eventDate + " - " + eventTableModel.getDescriptionValue();
                downloadEventPhoto(eventTableModel.getEventPointerValue(), eventTableModel.getNumberOfImagesValue(), eventTitle, false);
            }
        });
        buildTableView(tableView);
        return tableView;
    }

    /**
     * Legend and event counter share cell (0,0) of a single full-width column; the legend is
     * aligned left and the counter right, so both sit on one line.
     */
    private GridPane buildEventsDescriptionGridPane(TableView<EventTableModel> tableView) {
        HBox hbxColorsLegend = createEventsDescriptions();
        Label eventNumberIndicator = createEventNumberIndicator(tableView);
        ColumnConstraints descriptionColumnConstraints = new ColumnConstraints();
        descriptionColumnConstraints.setPercentWidth(100);
        GridPane descriptionGridPane = new GridPane();
        descriptionGridPane.getColumnConstraints().add(descriptionColumnConstraints);
        descriptionGridPane.getRowConstraints().add(new RowConstraints(Region.USE_COMPUTED_SIZE));
        descriptionGridPane.add(hbxColorsLegend, 0, 0);
        descriptionGridPane.add(eventNumberIndicator, 0, 0);
        GridPane.setHalignment(eventNumberIndicator, HPos.RIGHT);
        GridPane.setHalignment(hbxColorsLegend, HPos.LEFT);
        return descriptionGridPane;
    }

    /**
     * Called during streamed reads with the list collected so far; only events past
     * lastBatchProcessedSize are new. With 20 already shown and 35 now valid, events 20 to 34 are
     * filtered, numbered and appended on the FX thread, and the counter becomes 35. The delta is
     * numbered from 1 until the next full reload renumbers everything.
     */
    @Override
    public void updateOnRunning(EventPanelDataDto object, Object... params) {
        List<EventoCentral> eventList = getController().extractEventListFromEventPanelDataDto(object);
        List<EventoCentral> validEventList = extractValidEvents(eventList);
        if (validEventList.isEmpty()) {
            return;
        }
        int currentBatchSize = validEventList.size();
        // A batch no larger than what is already shown adds nothing.
        if (currentBatchSize <= lastBatchProcessedSize) {
            return;
        }
        List<EventoCentral> newDeltaEvents = validEventList.subList(lastBatchProcessedSize, currentBatchSize);
        lastBatchProcessedSize = currentBatchSize;
        List<EventoCentral> preparedDelta = prepareEventList(newDeltaEvents);
        // LOADED_EVENTS becomes the events stored in eventPaneDto plus the whole current batch, so
        // a reload after preferences change shows everything read so far.
        List<EventoCentral> panelEventList = createEventListCopy(eventPaneDto.getPanelEventList());
        panelEventList.addAll(validEventList);
        LOADED_EVENTS = panelEventList;
        Platform.runLater(() -> {
            if (progressLoading != null) {
                progressLoading.updateProgressWithNumber(currentBatchSize);
            }
            List<EventTableModel> newModels = EventTableModel.convertToEventTableModel(preparedDelta);
            tableView.getItems().addAll(newModels);
        });
    }

    /**
     * Header nodes are found by CSS lookup and exist only after the table skin is created; if none
     * are found it returns without setting the flag and is retried on the next load. Headers with
     * id "id" or "dateTime" re-sort the rows on a primary press, alternating direction (the first
     * press sorts ascending) and dropping duplicate rows through distinct.
     */
    private void setupTableHeaderSortListeners() {
        if (headersConfigured) {
            return;
        }
        Set<Node> headers = tableView.lookupAll("TableColumnHeader");
        if (headers.isEmpty()) {
            return;
        }
        for (Node header : headers) {
            if (header == null) {
                continue;
            }
            String columnId = header.getId();
            if (columnId != null && (columnId.equals("id") || columnId.equals("dateTime"))) {
                Comparator<EventTableModel> tableViewColumnComparator = getTableViewColumnComparator(columnId);
                header.setOnMousePressed(e -> {
                    if (e.getButton() == MouseButton.PRIMARY) {
                        IS_ASCENDING = !IS_ASCENDING;
                        ObservableList<EventTableModel> items = tableView.getItems();
                        List<EventTableModel> sortedList = items.stream()
                                .distinct()
                                .sorted(IS_ASCENDING
                                        ? tableViewColumnComparator
                                        : tableViewColumnComparator.reversed()
                                )
                                .collect(Collectors.toList());
                        items.setAll(sortedList);
                    }
                });
            }
        }
        headersConfigured = true;
    }

    /**
     * The initial text is replaced at once by the binding, which recomputes "total + count"
     * whenever table rows are added or removed.
     */
    private Label createEventNumberIndicator(@NonNull TableView<EventTableModel> tableView) {
        Label lblNumberOfEvent = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_EVENT_TOTAL_EVENTS") + " " + 0);
        lblNumberOfEvent.setWrapText(true);
        lblNumberOfEvent.setTextAlignment(TextAlignment.RIGHT);
        lblNumberOfEvent.textProperty().bind(Bindings.createStringBinding(() -> StringsSistema.getString("AMT_REMOTO_EVENT_TOTAL_EVENTS") + " " + tableView.getItems().size(),
                tableView.getItems()));
        return lblNumberOfEvent;
    }

    /**
     * Left part: the automatic-reading label or the saved-reads combo. For a connected 9000 it
     * also adds a progress bar created with 60, which stops a running read when it leaves its
     * scene, and the read-more buttons. progressLoading stays null in every other case.
     */
    private HBox createEventTableHeader(boolean enableAutomaticEventsDownload) {
        Node leftEventTableComponent = createLeftEventTableHeaderNode(enableAutomaticEventsDownload);
        Region spacer = new Region();
        HBox.setHgrow(spacer, Priority.ALWAYS);
        HBox hbxEventTableHeader = new HBox(10);
        hbxEventTableHeader.setPadding(new Insets(20, 0, 0, 0));
        hbxEventTableHeader.setAlignment(Pos.CENTER_LEFT);
        hbxEventTableHeader.getChildren().addAll(leftEventTableComponent, spacer);
        if (CentralHelper.is9000() && CentralHelper.isConnected()) {
            progressLoading = new ProgressLoadingImpl(60);
            Region spacer2 = new Region();
            HBox.setHgrow(spacer2, Priority.ALWAYS);
            Node loadingComponent = progressLoading.getLoadingComponent();
            loadingComponent.sceneProperty().addListener((observable, oldScene, newScene) -> {
                if (newScene != null) {
                    return;
                }
                if (isRunning != null) {
                    isRunning.set(false);
                }
            });
            hbxEventTableHeader.getChildren().addAll(loadingComponent, spacer2, createReadMoreEventsButtons(enableAutomaticEventsDownload));
            return hbxEventTableHeader;
        }
        return hbxEventTableHeader;
    }

    /**
     * With automatic download a label is shown; otherwise the combo is built, which also loads
     * savedPanelEventOptions through the controller.
     */
    private Node createLeftEventTableHeaderNode(boolean enableAutomaticEventsDownload) {
        if (enableAutomaticEventsDownload) {
            return ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_EVENT_AUTOMATIC_PANEL_EVENTS_READING_IS_ENABLE"));
        }
        return buildSavedPanelEventsGridPane();
    }

    /**
     * The read-more button passes -1, which startReadMoreEventAction reads as the default count of
     * 60; the second button opens the dialog for a chosen count.
     */
    private GridPane createReadMoreEventsButtons(boolean enableAutomaticEventsDownload) {
        btnReadMoreEvents = ComponentesFactory.criarBotaoPrimario(StringsSistema.getString("AMT_REMOTO_EVENT_READ_LAST_EVENTS_BUTTON"), ComponentesFactory.Estilo.BOTAO_TAMANHO_LIVRE);
        btnReadMoreEvents.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_EVENT_READ_LAST_EVENTS_BUTTON_TOOLTIP")));
        btnReadMoreEvents.setOnAction((e) -> startReadMoreEventAction(-1));
        Button customizedEventReading = ComponentesFactory.criarBotaoSecundario(StringsSistema.getString("AMT_REMOTO_EVENT_CUSTOMIZED_EVENT_READING_BUTTON"), ComponentesFactory.Estilo.BOTAO_TAMANHO_LIVRE);
        customizedEventReading.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_EVENT_CUSTOMIZED_EVENT_READING_BUTTON_TOOLTIP")));
        customizedEventReading.setOnAction(e -> showCustomizedPanelEventDialog());
        GridPane gridPane = new GridPane();
        gridPane.setHgap(10);
        gridPane.add(btnReadMoreEvents, 0, 0);
        gridPane.add(customizedEventReading, 1, 0);
        return gridPane;
    }

    private void showCustomizedPanelEventDialog() {
        if (isEventPaneDtoAllEventsHaveAlreadyBeenRead()) {
            new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_INFORMACAO,
                    StringsSistema.getString("AMT_REMOTO_EVENT_NO_MORE_EVENTS_TO_READ")).mostrarDialog();
            return;
        }
        // The dialog gets the number of events already read and the panel buffer size; it reports
        // back through readEventBufferActions or readAllEventBufferAction. Uses the controller
        // field directly.
        CustomizedPanelEventReadingDialog customizedPanelEventReadingDialog = new CustomizedPanelEventReadingDialogImpl(this, eventPaneDto.getPanelEventList().size(), controller.getPanelEventBufferSize());
        customizedPanelEventReadingDialog.showCustomizedPanelEventReadingDialog();
    }

    @Override
    public void readEventBufferActions(int numberOfEventToRead) {
        startReadMoreEventAction(numberOfEventToRead);
    }

    /**
     * Reads more events on a connected 9000. -1 means the default of 60 expected events; any other
     * value is the count chosen in the dialog. The reading thread is a daemon, so it does not keep
     * the JVM alive. progressLoading must exist, which holds because these buttons are only built
     * together with it.
     */
    private void startReadMoreEventAction(int numberOfEventToRead) {
        if (!CentralHelper.isConnected()) {
            new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ALERTA,
                    StringsSistema.getString("AMT_REMOTO_EVENTOS_CENTRAL_NAO_CONECTADA")).mostrarDialog();
            return;
        }
        // Selecting the placeholder fires the combo listener, which first tries to save the
        // current read and then empties the table before the new read starts.
        if (!eventsPreferencesData.isEnableAutomaticEventsDownload() && !cbbSavedPanelEvents.getSelectionModel().isSelected(0)) {
            cbbSavedPanelEvents.getSelectionModel().select(0);
        }
        if (isEventPaneDtoAllEventsHaveAlreadyBeenRead()) {
            new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_INFORMACAO,
                    StringsSistema.getString("AMT_REMOTO_EVENT_NO_MORE_EVENTS_TO_READ")).mostrarDialog();
            return;
        }
        this.isRunning = new AtomicBoolean(false);
        this.lastBatchProcessedSize = 0;
        prepareUiForEventReading();
        int totalEventsToRead = numberOfEventToRead == -1 ? 60 : numberOfEventToRead;
        progressLoading.changeExpectedTotal(totalEventsToRead);
        progressLoading.showLoading();
        Task<List<EventoCentral>> task = buildCustomizedPanelEventReadingTask(numberOfEventToRead, isRunning);
        Thread thread = new Thread(task);
        thread.setDaemon(true);
        this.isRunning.set(true);
        thread.start();
    }

    private Task<List<EventoCentral>> buildCustomizedPanelEventReadingTask(int numberOfEventToRead, AtomicBoolean isRunning) {
        Task<List<EventoCentral>> customizedPanelEventReadingTask = getPartiallyPanelEventReadingTask(isRunning, numberOfEventToRead);
        setEventReadingTaskSucceededCancelledAndFailed(customizedPanelEventReadingTask);
        return customizedPanelEventReadingTask;
    }

    /**
     * Disables the read-more button while reading. Without a known pointer it reads the panel
     * pointer into a temporary dto and computes the start from it. eventPaneDto takes that dto
     * only if it is still unset after a read that returned events.
     */
    private Task<List<EventoCentral>> getPartiallyPanelEventReadingTask(AtomicBoolean isRunning, int numberOfEventToRead) {
        return new Task<List<EventoCentral>>() {
            @Override//NOSONAR:
            protected List<EventoCentral> call() {
                Platform.runLater(() -> btnReadMoreEvents.setDisable(true));
                EventPaneDto tempEventPanelDto = eventPaneDto;
                if (tempEventPanelDto == null || tempEventPanelDto.getPanelPointer() == 0) {
                    tempEventPanelDto = new EventPaneDto(getController().readPanelEventPointer(), new ArrayList<>());
                }
                List<EventoCentral> panelEventList = readPartiallyPanelEventsPanelEvents(tempEventPanelDto, numberOfEventToRead, isRunning);
                if (panelEventList.isEmpty()) {
                    return Collections.emptyList();
                }
                //double-check if the event pointer was previously saved
                if (eventPaneDto == null || eventPaneDto.getPanelPointer() == 0) {
                    eventPaneDto = tempEventPanelDto;
                }
                return panelEventList;
            }
        };
    }

    /**
     * A positive count reads exactly that many events starting at fromEvent; otherwise the last
     * events are read from that position.
     */
    private List<EventoCentral> readPartiallyPanelEventsPanelEvents(EventPaneDto tempEventPanelDto, int numberOfEventToRead, AtomicBoolean isRunning) {
        int fromEvent = getEventIndexToReadMoreEvents(tempEventPanelDto);
        if (numberOfEventToRead > 0) {
            return getController().customizedPanelEventReading(isRunning, eventPaneDto, numberOfEventToRead, fromEvent);
        }
        return getController().readLastEventsFromEventPointer(isRunning, eventPaneDto, fromEvent);
    }

    private int getEventIndexToReadMoreEvents() {
        return getEventIndexToReadMoreEvents(eventPaneDto);
    }

    /**
     * Start position of the next read: the panel pointer when nothing was read, the last event's
     * pointer when it is positive, otherwise the pointer minus the events read. Pointer 500 with
     * 60 events that carry no pointer gives 440.
     */
    private int getEventIndexToReadMoreEvents(EventPaneDto eventPaneDto) {
        int panelPointer = eventPaneDto.getPanelPointer();
        List<EventoCentral> panelEventList = eventPaneDto.getPanelEventList();
        if (panelEventList.isEmpty()) {
            return panelPointer;
        }
        int eventListSize = panelEventList.size();
        Integer eventPointer = panelEventList.get(eventListSize - 1).getEventPointer();
        if (eventPointer != null && eventPointer > 0) {
            return eventPointer;
        }
        return panelPointer - eventListSize;
    }

    /**
     * Same checks as startReadMoreEventAction, then reads whatever remains of the panel buffer in
     * one task.
     */
    @Override
    public void readAllEventBufferAction() {
        if (!CentralHelper.isConnected()) {
            new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ALERTA,
                    StringsSistema.getString("AMT_REMOTO_EVENTOS_CENTRAL_NAO_CONECTADA")).mostrarDialog();
            return;
        }
        if (!eventsPreferencesData.isEnableAutomaticEventsDownload() && !cbbSavedPanelEvents.getSelectionModel().isSelected(0)) {
            cbbSavedPanelEvents.getSelectionModel().select(0);
        }
        if (isEventPaneDtoAllEventsHaveAlreadyBeenRead()) {
            new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_INFORMACAO,
                    StringsSistema.getString("AMT_REMOTO_EVENT_NO_MORE_EVENTS_TO_READ")).mostrarDialog();
            return;
        }
        this.isRunning = new AtomicBoolean(false);
        this.lastBatchProcessedSize = 0;
        prepareUiForEventReading();
        Task<List<EventoCentral>> readAllEventsTask = buildReadAllPanelEventTask(isRunning);
        Thread thread = new Thread(readAllEventsTask);
        this.isRunning.set(true);
        thread.start();
    }

    private Task<List<EventoCentral>> buildReadAllPanelEventTask(AtomicBoolean isRunning) {
        Task<List<EventoCentral>> readAllEventsTask = new Task<List<EventoCentral>>() {
            @Override
            protected List<EventoCentral> call() throws Exception {
                // A buffer size below 1 returns an empty list, which updateTableItems reports as
                // no more events and marks as fully read.
                int bufferSize = controller.getPanelEventBufferSize();
                if (bufferSize < 1) {
                    return Collections.emptyList();
                }
                if (eventPaneDto == null || eventPaneDto.getPanelPointer() == 0) {
                    eventPaneDto = new EventPaneDto(controller.readPanelEventPointer(), new ArrayList<>());
                }
                int fromEvent = getEventIndexToReadMoreEvents();
                // Remaining events: buffer size minus events already read, e.g. buffer 1000 with
                // 200 read gives 800.
                int numberOfEventToRead = bufferSize - eventPaneDto.getPanelEventList().size();
                Platform.runLater(() -> {
                    progressLoading.changeExpectedTotal(numberOfEventToRead);
                    progressLoading.showLoading();
                });
                // Marked as fully read before reading, so later read requests are refused even if
                // this read is cancelled or fails.
                eventPaneDto.setAllEventsHaveAlreadyBeenRead(true);
                return controller.customizedPanelEventReading(isRunning, eventPaneDto, numberOfEventToRead, fromEvent);
            }
        };
        setEventReadingTaskSucceededCancelledAndFailed(readAllEventsTask);
        return readAllEventsTask;
    }

    /**
     * Shared handlers for the partial and full reads; each re-enables the read-more button, hides
     * the progress bar and restores the controls. A null result warns, any other result is merged
     * by updateTableItems, and a failure also empties the table.
     */
    private void setEventReadingTaskSucceededCancelledAndFailed(@NonNull Task<List<EventoCentral>> task) {
        task.setOnSucceeded((WorkerStateEvent event) -> {
            btnReadMoreEvents.setDisable(false);
            progressLoading.hiddenLoading();
            restoreUiAfterEventReading();
            if (task.getValue() == null) {
                new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ALERTA,
                        StringsSistema.getString("AMT_REMOTO_EVENTOS_BAIXOU_EVENTOS_ERRO")).mostrarDialog();
                return;
            }
            updateTableItems(task.getValue());
        });
        task.setOnCancelled((WorkerStateEvent event) -> {
            btnReadMoreEvents.setDisable(false);
            progressLoading.hiddenLoading();
            restoreUiAfterEventReading();
            new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ALERTA,
                    StringsSistema.getString("AMT_REMOTO_OPERACAO_CANCELADA")).mostrarDialog();
        });
        task.setOnFailed((WorkerStateEvent event) -> {
            btnReadMoreEvents.setDisable(false);
            carregaConteudo(Collections.emptyList());
            progressLoading.hiddenLoading();
            restoreUiAfterEventReading();
            new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO,
                    StringsSistema.getString("AMT_REMOTO_EVENTOS_BAIXOU_EVENTOS_ERRO")).mostrarDialog();
        });
    }

    /**
     * Appends new valid events to the list returned by eventPaneDto.getPanelEventList(), capped at
     * the panel buffer size. Buffer 1000 with 980 read and 50 new keeps the first 20. Then
     * eventList, filteredList and a copy in LOADED_EVENTS are updated and the table is reloaded
     * with the filtered list. With no valid events the read is marked complete and the existing
     * events are shown again.
     */
    private void updateTableItems(List<EventoCentral> newEventList) {
        List<EventoCentral> validEvents = extractValidEvents(newEventList);
        if (validEvents.isEmpty()) {
            Platform.runLater(() -> {
                new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_INFORMACAO,
                        StringsSistema.getString("AMT_REMOTO_EVENT_NO_MORE_EVENTS_TO_READ")).mostrarDialog();
                eventPaneDto.setAllEventsHaveAlreadyBeenRead(true);
                loadContent(eventPaneDto.getPanelEventList(), -1);
            });
            return;

        }
        int eventBufferSize = controller.getPanelEventBufferSize();
        List<EventoCentral> panelEventList = eventPaneDto.getPanelEventList();
        int readEventNumber = panelEventList.size();
        // Only the first events of the batch that still fit in the buffer are kept; if none fit,
        // the next check warns that the whole buffer is already read.
        if (readEventNumber + validEvents.size() > eventBufferSize) {
            int allowEventNumber = eventBufferSize - readEventNumber;
            validEvents = validEvents.subList(0, allowEventNumber);

        }
        if (validEvents.isEmpty()) {
            Platform.runLater(() -> {
                new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ALERTA,
                        StringsSistema.getString("AMT_REMOTO_EVENT_ALL_EVENT_BUFFER_ALREADY_READ")).mostrarDialog();
                loadContent(eventPaneDto.getPanelEventList(), -1);
            });
            return;
        }
        panelEventList.addAll(validEvents);
        List<EventoCentral> preparedItems = prepareEventList(panelEventList);
        eventList.clear();
        eventList.addAll(panelEventList);
        filteredList.clear();
        filteredList.addAll(preparedItems);
        LOADED_EVENTS = createEventListCopy(panelEventList);
        Platform.runLater(() -> carregaConteudo(preparedItems));
    }

    /**
     * Shallow copy: the list is new but the events are shared, so renumbering in one list shows in
     * the others. Null input gives an empty list.
     */
    private List<EventoCentral> createEventListCopy(List<EventoCentral> eventList) {
        if (eventList == null) {
            return new ArrayList<>();
        }
        return new ArrayList<>(eventList);
    }

    /**
     * Uses the controller field directly.
     */
    private boolean saveReadPanelEventData() {
        if (eventPaneDto == null || eventPaneDto.getPanelPointer() == 0 || eventPaneDto.getPanelEventList().isEmpty()) {// dont save if the panel pointer is empty (means that this object is empty)
             return false;
        }
        return controller.saveReadPanelEvents(eventPaneDto);
    }

    /**
     * Clears the search text and unchecks the zone filter before a read. Unchecking fires the
     * checkbox listener, which rebuilds zoneEventList and reloads the table from eventList. Then
     * search, filter, export and print are disabled.
     */
    private void prepareUiForEventReading() {
        if (txtSearchEvents != null) {
            txtSearchEvents.setText("");
        }
        if (checkZoneEvents != null && checkZoneEvents.getGraphic() instanceof CheckBox) {
            ((CheckBox) checkZoneEvents.getGraphic()).setSelected(false);
        }
        setEventControlsDisabled(true);
    }

    /**
     * Controls stay disabled only on a 9000 whose table is empty; in every other case they are
     * enabled again.
     */
    private void restoreUiAfterEventReading() {
        boolean emptyList = (tableView == null || tableView.getItems().isEmpty()) && CentralHelper.is9000();
        setEventControlsDisabled(emptyList);
    }

    /**
     * Each control is null-checked so the UI-less instance can call this too.
     */
    private void setEventControlsDisabled(boolean disabled) {
        if (txtSearchEvents != null) {
            txtSearchEvents.setDisable(disabled);
        }
        if (btnSearchEvents != null) {
            btnSearchEvents.setDisable(disabled);
        }
        if (checkZoneEvents != null) {
            checkZoneEvents.setDisable(disabled);
        }
        if (btnPrintEvents != null) {
            btnPrintEvents.setDisable(disabled);
        }
        if (btnPrint != null) {
            btnPrint.setDisable(disabled);
        }
    }

}
