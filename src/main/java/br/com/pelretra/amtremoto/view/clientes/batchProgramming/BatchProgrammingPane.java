/*
 * Shows the clients and their panels in a filterable table and sends one saved configuration,
 * general or timing, to each filtered panel in turn. A start click builds a report and the
 * filtered list; startProgramming connects the first client on a background thread, trying each
 * enabled connection type, and programming runs a Task that sends the tags. The Task's handlers
 * write a status through updateTableViewData, which reloads the table, and continueProgramming
 * schedules the rest of the list five seconds later. Filter indexes, search text, chosen option,
 * connection map, report and filter data, and the ret and errorMessage codes are static, so they
 * outlive one instance and a rebuilt pane reopens with the same selections. isActionCanceled is
 * the flag shared between the FX thread and the worker threads, and when the local server is
 * enabled two print buttons open its report and filter pages in the browser.
 */
package br.com.pelretra.amtremoto.view.clientes.batchProgramming;

import br.com.pelretra.amtremoto.GlobalObjects;
import br.com.pelretra.amtremoto.controllers.BatchProgrammingController;
import br.com.pelretra.amtremoto.controllers.ListaClientesController;
import br.com.pelretra.amtremoto.helpers.layout.LayoutHelper;
import br.com.pelretra.amtremoto.helpers.parsers.DateTimeConverter;
import br.com.pelretra.amtremoto.helpers.properties.SettingsPreferences;
import br.com.pelretra.amtremoto.helpers.validators.DataValidator;
import br.com.pelretra.amtremoto.model.Conexao;
import br.com.pelretra.amtremoto.springboot.controller.dto.batchDto.BatchDto;
import br.com.pelretra.amtremoto.springboot.controller.dto.batchDto.BatchFilterDto;
import br.com.pelretra.amtremoto.springboot.controller.dto.batchDto.BatchReportDto;
import br.com.pelretra.amtremoto.springboot.controller.dto.tableDataDto.TableDataClientDto;
import br.com.pelretra.amtremoto.springboot.controller.dto.tableDataDto.TableDataUpdatePanelDto;
import br.com.pelretra.amtremoto.view.ViewPrincipal;
import br.com.pelretra.amtremoto.view.config.dto.SettingsData;
import br.com.pelretra.amtremoto.view.menu.PaneContent;
import br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory.Estilo;
import br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory.ImagemIcone;
import br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory.TipoFonte;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.BaseDialog;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.BatchProgrammingConnectionsDialog;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.MensagemDialog;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.NotificacaoDialog;
import br.com.pelretra.amtremoto.view.uteis.componentes.tableview.AmtTableBuilder;
import br.com.pelretra.amtremotomodel.model.entity.BatchProgramming;
import br.com.pelretra.amtremotomodel.model.entity.ClientGroup;
import br.com.pelretra.amtremotomodel.model.entity.Cliente;
import br.com.pelretra.amtremotomodel.model.entity.ConfigTemporizacoes;
import br.com.pelretra.amtremotomodel.port.impl.FileEncoder;
import br.com.pelretra.amtremotomodel.port.impl.GsonConverter;
import br.com.pelretra.amtremotoprotocolo.utils.Tag.TagsEscrita;

import java.awt.Desktop;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import javafx.application.Platform;
import javafx.concurrent.Task;
import javafx.concurrent.WorkerStateEvent;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TablePosition;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.image.ImageView;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.ColumnConstraints;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;
import javafx.scene.layout.VBox;
import javafx.stage.Stage;
import javafx.util.StringConverter;

import static br.com.pelretra.amtremoto.view.uteis.StringsSistema.getString;
import static br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory.criarBotaoAcaoParticao;
import static br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory.criarBotaoComIcone;
import static br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory.criarBotaoPrimario;
import static br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory.criarBotaoSecundario;
import static br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory.criarCampoComboBox;
import static br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory.criarCampoLabel;
import static br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory.criarCampoTexto;
import static br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory.criarImageView;
import static br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory.criarToolTip;
import static br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory.Estilo.BOTAO_PARTICAO_ATIVADA;
import static br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory.Estilo.BOTAO_PARTICAO_DESATIVADA;

/**
 * T is only the element type of the tag list that editConfigButtonAction fills from the saved map
 * and hands to the general configuration pane.
 */
public class BatchProgrammingPane<T> extends BorderPane {

    /**
     * Public and static, so the connections dialog callback and every pane instance share it; the
     * worker thread in startProgramming walks its entries in iteration order, and that order is
     * the order in which connection types are tried.
     */
    public static Map<Conexao.TipoConexao, Boolean> selectedConnectionsType;

    //region ERRO
    private static final int ERROR_NOT_CONNECTED = 0;
    /**
     * ERROR_CANCELED is only passed while the cancel flag is set, and responseErrorCheck returns
     * the cancelled status before its switch, so this code has no case there.
     */
    private static final int ERROR_CANCELED = 1;
    /**
     * Public, so code outside this pane can store it in ret; responseErrorCheck then appends
     * errorMessage to the status and resets both fields.
     */
    public static final int ERROR_INVALID_VALUE = 2;
    //endregion

    private static final int ERROR_CORRUPTED_FIRMWARE = 56;
    /**
     * These values, like DOWNLOAD_SUCCESS and ERROR_CANCELLED_OPERATION, are only compared against
     * the ret code in responseErrorCheck, where each one picks a localized detail text for the
     * table row.
     */
    private static final int ERROR_FIRMWARE_DOWNLOAD_FAILED = 57;
    private static final int ERROR_2018_E_SMART_FIRMWARE_DOWNLOAD_FAILED = 255;

    private static final int ERROR_FIRMWARE_UPDATED = 58;
    private static final int ERROR_ETH_WIFI_NOT_CONNECTED = 59;
    private static final int ERROR_CANCELLED_OPERATION = 61;


    private static final int DOWNLOAD_SUCCESS = 60;

    /**
     * One toggle shared by every sortable header: each primary press flips it before sorting, so
     * the first press on any header sorts ascending and the next press, on the same or the other
     * header, sorts descending.
     */
    private static boolean IS_ASCENDING = false;
    /**
     * Static indexes into groupList, statusList and modelsList; index 0 of each list is the "all"
     * entry, so the default of 0 means no filter, and buildFilterHbox reselects the stored index
     * whenever the controls are rebuilt.
     */
    private static int selectedGroupIndex;
    private static int selectedStatusIndex;
    private static int selectedModelIndex;
    /**
     * Only Enter and Escape in the search field write it; loadContent() copies it back into the
     * new text field, so text typed but not confirmed is lost on a rebuild.
     */
    private static String searchedText = "";
    /**
     * Null until the user picks an option; createComboBoxProgrammingOptions then falls back to
     * GENERAL.
     */
    private static ProgramingOptions selectedProgrammingIndex;
    /**
     * Holds the prepared configuration under the keys "entity", "data", "TEMPLATE" and
     * "connections". When null the start button stays disabled; choosing another option or
     * cancelling clears it, and the clear works on the map object passed to the constructor.
     */
    final Map<String, Object> savedConfigEntityMap;
    private final List<String> modelsList;
    private List<String> statusList;
    private final List<String> groupList;
    /**
     * Rebuilt on every filtered load; header sorting and the filter print read from it, and a
     * header sort only reorders the table items, not this list.
     */
    private List<BatchProgrammingTableModel> batchProgrammingTableModels;
    /**
     * The unfiltered client list; every filter runs on a copy of it, and only the search button
     * reloads it from the controller.
     */
    private List<Cliente> clients;
    /**
     * Current filter texts written by the combo listeners; they start empty and get their first
     * value when buildFilterHbox selects the stored index, which fires the listener.
     */
    private AtomicReference<String> selectedModel;
    private AtomicReference<String> selectedStatus;
    private AtomicReference<String> selectedGroup;
    private boolean isReconnecting = false;
    /**
     * Passed as the template flag when a run starts and again when each next client is started;
     * when true the tags come from the "TEMPLATE" entry of the saved map.
     */
    boolean templateInUse;
    /**
     * Result code read by the failure paths and handed to responseErrorCheck. The cancelled
     * handler sets it to ERROR_CANCELLED_OPERATION, and the invalid-value case resets it to
     * ERROR_NOT_CONNECTED, which is 0.
     */
    public static int ret;
    /**
     * Extra detail appended to the status text for ERROR_INVALID_VALUE and emptied afterwards.
     */
    public static String errorMessage;
    //region Others
    private int numberOfColumns;
    /**
     * Index into modelsList that overrides the stored model filter; any value other than 0 also
     * locks the model combo.
     */
    private Integer modelSelect;
    //endregion
    //region botões
    private Button btnStartProgramming, btnEditConfig, btnCancelProgramming, btnSearch, btnSelectConnections;
    //endregion
    //region elementos
    private ComboBox<ProgramingOptions> cbProgrammingOption;
    private ComboBox<String> cbFilterModel, cbFilterStatus, cbFilterGroup;
    private GridPane searchClientGrid;
    private HBox filterHbox;
    private Label lblExecutingStatus;
    /**
     * Raw TableView holding BatchProgrammingTableModel rows; it is final, so a layout rebuild
     * reuses the same table and only its columns and items are replaced.
     */
    private final TableView tableView;
    private TextField txtSearchClient;
    //endregion
    //region referências
    private final Scene sceneReference;
    private final Stage stage;
    /**
     * Set on the FX thread by cancelProgramming and read by the connection thread, the programming
     * Task and its handlers, hence atomic; each start resets it to false.
     */
    private final AtomicBoolean isActionCanceled;
    /**
     * All connecting, sending, disconnecting, filtering and lookup of clients, models and groups
     * go through this controller.
     */
    private final BatchProgrammingController controller;
    private final LayoutHelper layoutHelper;
    /**
     * The Task of the panel currently being programmed; each client replaces it, and the success
     * handler reads the send result through this field.
     */
    private Task<Boolean> programmingTask;
    /**
     * Static, so a report from an earlier run keeps the report print button enabled after the pane
     * is recreated; getBatchUpdateDto exposes it.
     */
    private static BatchReportDto batchReportDto;
    /**
     * Filled just before the filter page is opened and exposed by getBatchUpdateFilterDto.
     */
    private static BatchFilterDto batchFilterDto;
    private final SettingsPreferences settingsPreferences;
    //endregion

    private Button btnPrintBatchReport;
    private Button btnPrintBatchFilter;

    //<editor-fold defaultstate="collapsed" desc="--- Constructors ---">
    public BatchProgrammingPane() {
        // The no-argument constructor leaves every final reference null and builds no controls, so
        // the methods that touch the table, controller or buttons cannot work on such an instance.
        controller = null;
        tableView = null;
        sceneReference = null;
        stage = null;
        isActionCanceled = null;
        layoutHelper = null;
        savedConfigEntityMap = null;
        this.modelsList = null;
        this.groupList = null;
        settingsPreferences = null;



    }

    /**
     * Order matters here: the controller must exist before getAllClients, savedConfigEntityMap
     * must be set before initializeConnectionsMap reads its "connections" entry, and modelSelect
     * must be set before loadContent builds the model filter. Every new pane also replaces the
     * static connection map.
     */
    public BatchProgrammingPane(Scene sceneReference, Stage stage, Map<String, Object> savedConfigEntityMap, Integer modelSelect) {
        controller = new BatchProgrammingController(this);
        this.sceneReference = sceneReference;
        this.stage = stage;
        this.tableView = new TableView();
        this.isActionCanceled = new AtomicBoolean(false);
        this.batchProgrammingTableModels = new ArrayList<>();
        this.modelsList = new ArrayList<>();
        this.groupList = new ArrayList<>();
        this.clients = controller.getAllClients(new ListaClientesController());
        this.savedConfigEntityMap = savedConfigEntityMap;
        this.settingsPreferences = new SettingsPreferences(new DataValidator(), new GsonConverter<>(), new FileEncoder());
        selectedConnectionsType = initializeConnectionsMap();
        this.modelSelect = modelSelect;

        // The helper derives a column count from the scene width; the count is kept so later width
        // changes can be compared against it.
        layoutHelper = new LayoutHelper(sceneReference);
        numberOfColumns = layoutHelper.getNumberOfColumns();

        // Width changes only rebuild while the pane is attached to a scene, and setNumberOfColumns
        // ignores changes that keep the same column count.
        layoutHelper.addWidthListener(this, (obs, oldVal, newVal) -> {
            if (getScene() != null) {
                setNumberOfColumns(layoutHelper.getNumberOfColumns());
            }
        });

        this.loadContent();
    }//</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="--- Methods ---">
    private void loadContent() {

        //<editor-fold defaultstate="collapsed" desc="--- Cabeçalho ---">
        Button btnVoltar = ((ViewPrincipal) GlobalObjects.getView()).getPaneCabecalho().getBtnVoltar();
        // loadContent() builds the whole layout and is called again by setNumberOfColumns, so
        // every control field is replaced on a rebuild. The back button belongs to the shared
        // header, and setting its action here replaces any earlier handler.
        btnVoltar.setVisible(true);
        btnVoltar.setOnAction(a -> backButtonAction());
//</editor-fold>

        GridPane gridPrimario = new GridPane();
        gridPrimario.setPadding(new Insets(20, 0, 0, 0));
        gridPrimario.setVgap(10);
        // The grid is new and empty at this point; clearGrid clears it synchronously and returns
        // after the clear.
        this.clearGrid(gridPrimario);
        // Three columns of 5, 90 and 5 percent; all content goes into the middle column, index 1.
        gridPrimario.getColumnConstraints().addAll(getColumnConstraints(5), getColumnConstraints(90), getColumnConstraints(5));

        Label lblTitulo = criarCampoLabel(getString("AMT_REMOTO_CLIENT_BATCH_PROGRAMMING_TITLE"), TipoFonte.FONTE_PRINCIPAL);
        Label lblSubTitulo = criarCampoLabel(getString("AMT_REMOTO_CLIENT_BATCH_PROGRAMMING_SUB_TITLE"), TipoFonte.FONTE_TEXTOS);

        // The search grid must be built before the filter box, because selecting the initial combo
        // values fires listeners that read txtSearchClient. Both start hidden and unmanaged so
        // they take no space until the filter button is pressed.
        searchClientGrid = buildSearchGrid();
        searchClientGrid.setVisible(false);
        searchClientGrid.setManaged(false);
        filterHbox = buildFilterHbox();
        filterHbox.setVisible(false);
        filterHbox.setManaged(false);

        tableView.setPlaceholder(new Label(getString("PELRETRA_TABELA_SEM_CONTEUDO")));
        tableView.setColumnResizePolicy(TableView.CONSTRAINED_RESIZE_POLICY);
        // The table height follows the scene height, and rows use a fixed height of 35 px.
        tableView.prefHeightProperty().bind(sceneReference.heightProperty());
        tableView.setFixedCellSize(35);
        tableView.setMinWidth(650);
        tableView.setOnMouseClicked(event -> {
            TablePosition pos = tableView.getFocusModel().getFocusedCell();

            int col = pos.getColumn();
            int row = pos.getRow();
        });
        buildTableView();

        Label lbProgrammingOption = criarCampoLabel(getString("AMT_REMOTO_CLIENT_BATCH_PROGRAMMING_OPTIONS_TITLE"));

        List<String> programingOptionsList = new ArrayList<>();

        Arrays.stream(ProgramingOptions.values()).forEach(programmingOptions -> programingOptionsList.add(programmingOptions.getTitle()));

        cbProgrammingOption = createComboBoxProgrammingOptions();

        lblExecutingStatus = criarCampoLabel(getString("AMT_REMOTO_CLIENT_BATCH_PROGRAMMING_EXECUTING_STATUS"));
        lblExecutingStatus.setVisible(false);
        lblExecutingStatus.setManaged(false);

        btnEditConfig = criarBotaoSecundario(getString("AMT_REMOTO_CLIENT_BATCH_PROGRAMMING_EDIT_PROGRAMMING"));
        // The option is read at click time, so the edit pane matches whatever the combo shows
        // then.
        btnEditConfig.setOnAction(a -> editConfigButtonAction(cbProgrammingOption.getSelectionModel().getSelectedItem()));
        btnEditConfig.setMaxWidth(200);
        btnEditConfig.setMinWidth(200);

        btnStartProgramming = criarBotaoPrimario(getString("AMT_REMOTO_CLIENT_BATCH_PROGRAMMING_START_PROGRAMMING"));
        String objectTag = String.valueOf(cbProgrammingOption.getSelectionModel().getSelectedItem());
        // templateInUse is read when the button is clicked, not when the handler is installed.
        btnStartProgramming.setOnAction(a -> startProgrammingButtonAction(templateInUse));
        btnStartProgramming.setMaxWidth(200);
        btnStartProgramming.setMinWidth(200);

        btnCancelProgramming = criarBotaoAcaoParticao(getString("PELRETRA_BOTAO_CANCELAR"), BOTAO_PARTICAO_ATIVADA);
        // false keeps the user on this pane after a confirmed cancel.
        btnCancelProgramming.setOnAction(a -> cancelAlertDialog(false));
        btnCancelProgramming.setVisible(false);

        btnSelectConnections = criarBotaoSecundario(getString("AMT_REMOTO_CLIENT_BATCH_PROGRAMMING_CONNECTIONS_BUTTON"));
        // The dialog reports its choice back through connectionsSelectedCallback.
        btnSelectConnections.setOnAction(a -> selectConnectionsDialog());
        btnSelectConnections.setMaxWidth(200);
        btnSelectConnections.setMinWidth(200);

        final Button btnFilters = criarBotaoSecundario(getString("AMT_REMOTO_BATCH_VIEW_FILTER_BUTTON_TITLE"));
        btnFilters.setGraphic(new ImageView(criarImageView(ImagemIcone.IMAGEM_FILTER.getCaminho(), 28, 28)));
        btnFilters.setGraphicTextGap(15);
        btnFilters.setTooltip(criarToolTip(getString("AMT_REMOTO_BUSCAR_CENTRAL_TOOLTIP")));
        btnFilters.setOnAction(a -> {
            // Visible and managed are flipped together so the hidden rows release their space; the
            // search field and the filter combos always toggle as a pair.
            filterHbox.setVisible(!filterHbox.isVisible());
            filterHbox.setManaged(!filterHbox.isManaged());
            searchClientGrid.setVisible(!searchClientGrid.isVisible());
            searchClientGrid.setManaged(!searchClientGrid.isManaged());
        });

        btnFilters.setMaxWidth(200);
        btnFilters.setMinWidth(200);

        VBox titleVBox = new VBox(10, lblTitulo, lblSubTitulo);

        BorderPane paneTitleAndFilterButton = new BorderPane();

        double width = sceneReference.getWidth();

        // The right inset is 74 px when the scene is wider than 1400 px and 9 px otherwise, using
        // the width at build time; a later rebuild through setNumberOfColumns recalculates it.
        paneTitleAndFilterButton.setPadding(new Insets(25, width > 1400 ? 74 : 9, 0, 0));
        paneTitleAndFilterButton.setLeft(titleVBox);
        paneTitleAndFilterButton.setRight(btnFilters);

        VBox vbProgrammingOptions = new VBox(5, lbProgrammingOption, cbProgrammingOption, btnEditConfig, btnSelectConnections, btnStartProgramming, btnCancelProgramming);
        vbProgrammingOptions.setPadding(new Insets(0, 0, 0, 10));

        // Inner grid with 75 percent for the status label and table and 25 percent for the option
        // controls; row 0 holds the status label, row 1 the table and controls, row 2 the print
        // buttons.
        GridPane gridPane2 = new GridPane();
        gridPane2.setPadding(new Insets(10, 0, 0, 0));
        gridPane2.setVgap(10);
        gridPane2.setAlignment(Pos.CENTER);
        ColumnConstraints firstColumn = new ColumnConstraints();
        firstColumn.setPercentWidth(75);
        firstColumn.setHgrow(Priority.ALWAYS);
        ColumnConstraints secondColunm = new ColumnConstraints();
        secondColunm.setPercentWidth(25);
        secondColunm.setHgrow(Priority.NEVER);
        gridPane2.getColumnConstraints().addAll(firstColumn, secondColunm);
        gridPane2.add(lblExecutingStatus, 0, 0);
        gridPane2.add(tableView, 0, 1);
        gridPane2.add(vbProgrammingOptions, 1, 1);

        btnPrintBatchReport = criarBotaoPrimario(getString("AMT_REMOTO_CLIENT_BATCH_PROGRAMMING_UPDATE_REPORT_BUTTON"));
        // Enabled only when a report exists, which can come from an earlier run because the field
        // is static.
        btnPrintBatchReport.setDisable(batchReportDto == null);
        btnPrintBatchReport.setMinWidth(200);

        // Opens the local server's report page on the port from the saved settings; a bad URI or a
        // failed browser launch is only logged.
        btnPrintBatchReport.setOnAction(event -> {
            try {
                SettingsData settingsData = settingsPreferences.getPreferences();
                String stringBuidler = "http://localhost:" +
                        settingsData.getServerPort() +
                        "/batch-programming/panel-programming-report";
                URI uri = new URI(stringBuidler);
                Desktop.getDesktop().browse(uri);
            } catch (IOException | URISyntaxException ex) {
                Logger.getLogger(BatchProgrammingPane.class.getName()).log(Level.SEVERE, null, ex);
            }
        });

        btnPrintBatchFilter = criarBotaoAcaoParticao(getString("AMT_REMOTO_IMPRIMIR"), BOTAO_PARTICAO_DESATIVADA);
        // The filter data is rebuilt from the currently loaded rows before the page opens, so the
        // page reflects the filters at click time.
        btnPrintBatchFilter.setOnAction(event -> {
            try {
                this.buildBatchProgrammingFiltersData();
                SettingsData settingsData = settingsPreferences.getPreferences();
                String stringBuidler = "http://localhost:" +
                        settingsData.getServerPort() +
                        "/batch-programming/panel-programming-filter";
                URI uri = new URI(stringBuidler);
                Desktop.getDesktop().browse(uri);
            } catch (IOException | URISyntaxException ex) {
                Logger.getLogger(BatchProgrammingPane.class.getName()).log(Level.SEVERE, null, ex);
            }
        });

        // Without the local server the print buttons are created but never added to the layout.
        if (settingsPreferences.getPreferences().isServerEnabled()) {
            HBox printButtons = new HBox(5, btnPrintBatchFilter, btnPrintBatchReport);
            gridPane2.add(printButtons, 0, 2);
        }

        // Row 0 holds the title and filter button; rows 1 and 2 stay empty, and rows 3, 4 and 5
        // take the search grid, the filter box and the table area.
        int linha = 0;
        gridPrimario.add(paneTitleAndFilterButton, 1, linha);
        linha = 3;
        gridPrimario.add(searchClientGrid, 1, linha++);
        gridPrimario.add(filterHbox, 1, linha++);
        gridPrimario.add(gridPane2, 1, linha);
        gridPrimario.setPadding(new Insets(0, 0, 75, 0));

        this.getStyleClass().add(Estilo.FUNDO_FORMULARIO.getClasse());
        this.setCenter(gridPrimario);

        // Starting needs a prepared configuration, so a missing saved map means a disabled start
        // button.
        btnStartProgramming.setDisable(savedConfigEntityMap == null);
        // Restores the static search text before the explicit load, so a rebuilt pane shows the
        // same filtered rows.
        txtSearchClient.setText(searchedText);
        loadContent(clients, false, txtSearchClient.getText(), selectedModel.get(), selectedStatus.get(), selectedGroup.get());
    }

    /**
     * Shorthand for a percent-width column that grows with Priority.ALWAYS.
     */
    private static ColumnConstraints getColumnConstraints(int value) {
        return getColumnConstraints(value, Priority.ALWAYS);
    }

    private static ColumnConstraints getColumnConstraints(int value, Priority priority) {
        final ColumnConstraints firstColumn = new ColumnConstraints();
        firstColumn.setPercentWidth(value);
        firstColumn.setHgrow(priority);
        return firstColumn;
    }

    private HBox buildFilterHbox() {
        // The references are recreated on each build, and the combo listeners below write into
        // them.
        this.selectedModel = new AtomicReference<>("");
        this.selectedStatus = new AtomicReference<>("");
        this.selectedGroup = new AtomicReference<>("");

        Label lblFilterModel = criarCampoLabel(getString("AMT_REMOTO_BATCH_VIEW_MODEL_FILTER_TITLE"), TipoFonte.FONTE_TEXTOS);
        lblFilterModel.setPadding(new Insets(10, 9, 10, 0));
        // The lists are final and reused across rebuilds, so they are cleared before the "all"
        // entry and the current models are added again.
        modelsList.clear();
        modelsList.add(getString("PELRETRA_TODOS"));
        modelsList.addAll(controller.getModelsList());
        cbFilterModel = criarCampoComboBox(modelsList);
        cbFilterModel.setMinWidth(150);
        cbFilterModel.setMaxWidth(150);
        // Each change stores the index statically, updates the reference and reloads the table.
        // indexOf returns the first match, so two equal entries map to the first index.
        cbFilterModel.valueProperty().addListener((observable, oldValue, newValue) -> {
            selectedModelIndex = modelsList.indexOf(newValue);
            selectedModel.set(modelsList.get(selectedModelIndex));
            loadContent(clients, false, txtSearchClient.getText(), selectedModel.get(), selectedStatus.get(), selectedGroup.get());
        });

        // A given modelSelect replaces the stored index; 0, the "all" entry, keeps the combo
        // editable, while any other value locks it to that model.
        if (modelSelect != null) {
            selectedModelIndex = modelSelect;
            if (modelSelect != 0) {
                cbFilterModel.setDisable(true);
            }
        }

        // The selection is made after the listener is attached, so it fires the listener and loads
        // the table once with this filter.
        cbFilterModel.getSelectionModel().select(selectedModelIndex);

        Label lblFilterStatus = criarCampoLabel(getString("AMT_REMOTO_BATCH_VIEW_STATUS_FILTER_TITLE"), TipoFonte.FONTE_TEXTOS);
        lblFilterStatus.setPadding(new Insets(10, 9, 0, 15));

        // selectedStatusIndex points into this list, so the order of its four entries must stay
        // fixed.
        statusList = getStatusComboList();

        cbFilterStatus = criarCampoComboBox(statusList);
        cbFilterStatus.setMinWidth(150);
        cbFilterStatus.setMaxWidth(150);
        cbFilterStatus.valueProperty().addListener((observable, oldValue, newValue) -> {
            selectedStatusIndex = statusList.indexOf(newValue);
            selectedStatus.set(statusList.get(selectedStatusIndex));
            loadContent(clients, false, txtSearchClient.getText(), selectedModel.get(), selectedStatus.get(), selectedGroup.get());
        });

        cbFilterStatus.getSelectionModel().select(selectedStatusIndex);

        Label lblFilterGroup = criarCampoLabel(getString("AMT_REMOTO_BATCH_VIEW_GROUP_FILTER_TITLE"), TipoFonte.FONTE_TEXTOS);
        lblFilterGroup.setPadding(new Insets(10, 9, 0, 15));

        groupList.clear();
        groupList.add(getString("PELRETRA_TODOS"));
        // Group names come from the controller's group service and follow the "all" entry.
        groupList.addAll(getGroupComboList().stream().map(ClientGroup::getName).collect(Collectors.toList()));
        cbFilterGroup = criarCampoComboBox(groupList);
        cbFilterGroup.setMinWidth(150);
        cbFilterGroup.setMaxWidth(150);
        cbFilterGroup.valueProperty().addListener((observable, oldValue, newValue) -> {
            selectedGroupIndex = groupList.indexOf(newValue);
            selectedGroup.set(groupList.get(selectedGroupIndex));
            loadContent(clients, false, txtSearchClient.getText(), selectedModel.get(), selectedStatus.get(), selectedGroup.get());
        });

        cbFilterGroup.getSelectionModel().select(selectedGroupIndex);

        return new HBox(5,
                lblFilterModel, cbFilterModel,
                lblFilterStatus, cbFilterStatus,
                lblFilterGroup, cbFilterGroup
        );
    }

    private List<ClientGroup> getGroupComboList() {
        return controller.getGroupsList(controller.getGroupService());
    }

    /**
     * Index 0 is "all", then sending, succeeded and error; the sending and succeeded texts are the
     * same ones startProgramming and programmingTaskOnSucceeded write as batch status, and every
     * error status starts with the error text.
     */
    private List<String> getStatusComboList() {
        List<String> statusList = new ArrayList<>();

        statusList.add(getString("PELRETRA_TODOS"));
        statusList.add(getString("AMT_REMOTO_CLIENT_BATCH_PROGRAMMING_SENDING_PROGRAMMING"));
        statusList.add(getString("AMT_REMOTO_CLIENT_BATCH_PROGRAMMING_SUCCEEDED"));
        statusList.add(getString("AMT_REMOTO_CLIENT_BATCH_UPDATE_STATUS_OPTION_ERROR"));

        return statusList;
    }

    private GridPane buildSearchGrid() {
        txtSearchClient = criarCampoTexto(getString("AMT_REMOTO_SEARCH_NAME_DESCRIPTON_MODEL_MAC_ACCOUNT_TOOLTIP"), 255);
        txtSearchClient.setPromptText(getString("AMT_REMOTO_SEARCH_NAME_DESCRIPTON_MODEL_MAC_ACCOUNT_TOOLTIP"));

        btnSearch = criarBotaoComIcone(ImagemIcone.IMAGEM_BUSCAR_CLIENTE);
        btnSearch.setTooltip(criarToolTip(getString("AMT_REMOTO_BUSCAR_CENTRAL_TOOLTIP")));
        // The search button reloads the client list from the controller before filtering, unlike
        // Enter, which filters the cached list; it also leaves searchedText unchanged.
        btnSearch.setOnAction(event -> {
            clients = controller.getAllClients(new ListaClientesController());

            // Filters are read through the static indexes, which hold the same selections as the
            // atomic references once any combo has changed.
            loadContent(clients, false, txtSearchClient.getText(), modelsList.get(selectedModelIndex), statusList.get(selectedStatusIndex), groupList.get(selectedGroupIndex));
        });

        // Enter stores the text statically and filters; Escape empties both the field and the
        // stored text and reloads without a text filter. Other keys do nothing.
        txtSearchClient.setOnKeyPressed(evento -> {
            switch (evento.getCode()) {
                case ENTER:
                    searchedText = txtSearchClient.getText();
                    loadContent(clients, false, txtSearchClient.getText(), modelsList.get(selectedModelIndex), statusList.get(selectedStatusIndex), groupList.get(selectedGroupIndex));
                    break;
                case ESCAPE:
                    txtSearchClient.setText("");
                    searchedText = "";
                    loadContent(clients, false, txtSearchClient.getText(), modelsList.get(selectedModelIndex), statusList.get(selectedStatusIndex), groupList.get(selectedGroupIndex));
                    break;
            }
        });

        GridPane gridBuscaCliente = new GridPane();
        // The text field goes in column 0 and the search button in column 1.
        gridBuscaCliente.getColumnConstraints().addAll(getColumnConstraints(68), getColumnConstraints(5), getColumnConstraints(46));

        gridBuscaCliente.add(txtSearchClient, 0, 0);
        gridBuscaCliente.add(btnSearch, 1, 0);

        return gridBuscaCliente;
    }

    private void cancelProgramming() {
        // The flag is only set while a run is in progress, which the visible cancel button
        // indicates. It does not stop a send already under way; the worker threads and the Task
        // see it at their next check.
        if (btnCancelProgramming.isVisible()) {
            isActionCanceled.set(true);
        }
    }

    /**
     * The emptiness check is on the unfiltered list. The filtered list is passed on, and an empty
     * one is reported and restores the controls.
     */
    private void startProgrammingButtonAction(boolean usarTemplate) {
        if (clients.isEmpty()) {
            getNotificationDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, getString("AMT_REMOTO_CLIENT_BATCH_UPDATE_NO_PANELS_AVAILABLE_FOR_UPDATE"));
            return;
        }
        // The label joins the executing text with the localized title of the chosen option.
        lblExecutingStatus.setText(getString("AMT_REMOTO_CLIENT_BATCH_PROGRAMMING_EXECUTING_STATUS") + " " + getString(cbProgrammingOption.getSelectionModel().getSelectedItem().title));
        lblExecutingStatus.setVisible(true);
        lblExecutingStatus.setManaged(true);
        // Passing true disables start, edit, connections, the filters and the search, and shows
        // the cancel button.
        setElementsEnableAndVisibility(true);

        isActionCanceled.set(false);
        // A new report stamped with the current time replaces any previous one, and the current
        // filter values are recorded in it.
        batchReportDto = new BatchReportDto(getDateTimeNow());
        setBatchUpdateFilters(batchReportDto);

        // Filtering works on a copy of the stored client list.
        List<Cliente> filteredItems = controller.getFilteredItems(
                new ArrayList<>(clients),
                txtSearchClient.getText(),
                modelsList.get(selectedModelIndex),
                statusList.get(selectedStatusIndex),
                groupList.get(selectedGroupIndex),
                controller.getClientService());

        // setElementsEnableAndVisibility(false) also disables start, so the start button is
        // re-enabled explicitly afterwards.
        if (filteredItems.isEmpty()) {
            getNotificationDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, getString("AMT_REMOTO_CLIENT_BATCH_UPDATE_NO_PANELS_AVAILABLE_FOR_UPDATE"));
            setElementsEnableAndVisibility(false);
            btnStartProgramming.setDisable(false);
            lblExecutingStatus.setVisible(false);
            lblExecutingStatus.setManaged(false);
            return;
        }

        startProgramming(filteredItems, controller, usarTemplate);
    }

    /**
     * While a run is in progress, leaving needs confirmation. The dialog cancels and then navigates.
     */
    private void backButtonAction() {
        if (btnCancelProgramming.isVisible()) {
            cancelAlertDialog(true);
            return;
        }
        ((ViewPrincipal) GlobalObjects.getView()).mostraConteudo(PaneContent.LISTA_CLIENTE);
    }

    //<editor-fold defaultstate="collapsed" desc="Tableview Methods">
    private void editConfigButtonAction(ProgramingOptions option) {
        Object entity = null;
        List<T> tagsToSave = new ArrayList<>();

        if (savedConfigEntityMap != null) {
            if (savedConfigEntityMap.containsKey("entity")) {
                entity = savedConfigEntityMap.get("entity");
            }

            if (savedConfigEntityMap.containsKey("data")) {
                // manageTags fills tagsToSave from the saved map.
                controller.manageTags(tagsToSave, savedConfigEntityMap);
            }
        }

        switch (option) {

            case GENERAL:
                if (entity instanceof BatchProgramming) {
                    ((ViewPrincipal) GlobalObjects.getView()).setPaneAtual(PaneContent.BATCH_PROG_GENERAL);
                    ((ViewPrincipal) GlobalObjects.getView()).mostraConteudoPrincipal(new BatchProgrammingConfigsPane<>(sceneReference, (BatchProgramming) entity, selectedConnectionsType, tagsToSave));
                } else {
                    ((ViewPrincipal) GlobalObjects.getView()).mostraConteudo(PaneContent.BATCH_PROG_GENERAL);
                }
                break;
            case TEMPORIZACAO:
                if (entity instanceof ConfigTemporizacoes) {
                    ((ViewPrincipal) GlobalObjects.getView()).setPaneAtual(PaneContent.CONFIG_TEMPORIZACOES);
                    ((ViewPrincipal) GlobalObjects.getView()).mostraConteudoPrincipal(new BatchProgrammingTimingPane(sceneReference, true, (ConfigTemporizacoes) entity, selectedConnectionsType));
                } else {
                    ((ViewPrincipal) GlobalObjects.getView()).mostraConteudo(PaneContent.CONFIG_TEMPORIZACOES);
                }
            default:
        }
    }

    /**
     * Creates three columns bound to clientName, panelModel and panelStatus, removing the earlier
     * columns first so repeated calls keep exactly three.
     */
    private void buildTableView() {
        TableColumn clientColumn = new AmtTableBuilder<>(new BatchProgrammingCellFactory<>("clientName", "AMT_REMOTO_TITULO_LISTA_CLIENTE", 30)).createColumn();
        clientColumn.setResizable(true);
        clientColumn.setMinWidth(200);
        clientColumn.setMaxWidth(250);
        clientColumn.setSortable(true);

        TableColumn modelColumn = new AmtTableBuilder<>(new BatchProgrammingCellFactory<>("panelModel", "AMT_REMOTO_MODELO_CENTRAL", 5)).createColumn();
        modelColumn.setMinWidth(150);
        modelColumn.setMaxWidth(150);
        modelColumn.setResizable(true);
        modelColumn.setSortable(true);

        TableColumn panelStatus = new AmtTableBuilder<>(new BatchProgrammingCellFactory<>("panelStatus", "AMT_REMOTO_CLIENT_BATCH_UPDATE_TABLE_STATUS_TITLE", 30)).createColumn();

        tableView.getColumns().removeAll(tableView.getColumns());
        tableView.getColumns().clear();
        tableView.refresh();

        tableView.getColumns().addAll(clientColumn, modelColumn, panelStatus);

        tableView.refresh();

    }

    /**
     * Filters a copy of the given list and rebuilds the rows, passing isUpdating to the row
     * conversion. Report rows then take their client's latest status, the table items are
     * replaced, and headers whose id is "id" or "panelModel" get a sort handler.
     */
    private void loadContent(List<Cliente> clientsList, boolean isUpdating, String searchText, String model, String status, String group) {
        List<Cliente> filteredItems = controller.getFilteredItems(
                new ArrayList<>(clientsList),
                searchText,
                model,
                status,
                group,
                controller.getClientService());

        if (clientsList == null) {
            tableView.getItems().clear();
            tableView.refresh();
            return;
        }

        batchProgrammingTableModels = new ArrayList<>(BatchProgrammingTableModel.convertToBatchProgrammingModel(filteredItems, isUpdating));

        // Each report row looks for the table row with the same client id and copies its status as
        // the final status; e.g. a report row for client 7 whose table row now shows succeeded
        // ends with that final status. Clients filtered out of the table keep their last final
        // status.
        List<TableDataUpdatePanelDto> tableDataUpdatePanelDtoList = batchReportDto != null ? batchReportDto.getTableDataUpdatePanelDtoList() : null;
        if (tableDataUpdatePanelDtoList != null && !tableDataUpdatePanelDtoList.isEmpty()) {
            tableDataUpdatePanelDtoList.forEach(tableDataUpdatePanelDto ->
                    batchProgrammingTableModels.forEach(tableModel -> {
                        if (tableModel.getIdValue().longValue() == tableDataUpdatePanelDto.getClientId()) {
                            tableDataUpdatePanelDto.setFinalStatus(tableModel.getPanelStatusValue());
                        }
                    }));
        }
        tableView.getItems().clear();
        tableView.getItems().addAll(batchProgrammingTableModels);
        final Set<Node> headers = tableView.lookupAll("TableColumnHeader");

        for (Node header : headers) {
            if (header == null) {
                continue;
            }
            String columnId = header.getId();

            if (columnId == null || columnId.isEmpty()) {
                continue;
            }

            if (columnId.equals("id") || columnId.equals("panelModel")) {

                Comparator<BatchProgrammingTableModel> tableViewColumnComparator = getTableViewColumnComparator(columnId);

                // A handler is set on every load, and setOnMousePressed replaces the previous one,
                // so each header keeps a single sort handler.
                header.setOnMousePressed((MouseEvent event) -> {
                    if (event.getButton() == MouseButton.PRIMARY) {

                        IS_ASCENDING = !IS_ASCENDING;

                        // Sorting starts from batchProgrammingTableModels, so that list keeps its
                        // load order; distinct drops equal rows and reversed gives descending
                        // order.
                        final List<BatchProgrammingTableModel> collect = batchProgrammingTableModels.stream()
                                .distinct()
                                .sorted(IS_ASCENDING
                                        ? tableViewColumnComparator
                                        : tableViewColumnComparator.reversed())
                                .collect(Collectors.toList());

                        tableView.getItems().clear();
                        tableView.getItems().addAll(collect);
                    }
                });
            }
        }
    }

    private Comparator<BatchProgrammingTableModel> getTableViewColumnComparator(String columnId) {
        // Any id other than "id" sorts by panel model.
        return columnId.equals("id")
                ? Comparator.comparing(BatchProgrammingTableModel::getIdValue)
                : Comparator.comparing(BatchProgrammingTableModel::getPanelModelValue);
    }

    private void startProgramming(List<Cliente> clientsList, BatchProgrammingController controller, boolean useTemplate) {
        if (clientsList == null || clientsList.size() == 0) {
            return;
        }

        // Only the first client is handled here; continueProgramming starts the next one
        for (final Cliente client : clientsList) {
            // A cancel set before this client is started ends the loop without starting anything.
            if (isActionCanceled.get()) {
                break;
            }

            // One report row per attempted client, holding the start time, name, panel model and
            // id; the finish time is filled in later by the failure or Task paths.
            final TableDataUpdatePanelDto tableDataUpdatePanelDto = new TableDataUpdatePanelDto(
                    getDateTimeNow(),
                    client.getNome(),
                    client.getCentral().getModelo(),
                    client.getId());

            this.batchReportDto.getTableDataUpdatePanelDtoList().add(tableDataUpdatePanelDto);

            // Marks the client as sending; updateTableViewData reloads the table, which also
            // copies this status into the report row.
            this.updateTableViewData(client, getString("AMT_REMOTO_CLIENT_BATCH_PROGRAMMING_SENDING_PROGRAMMING"));

            // Connection attempts and their pauses run on a background thread. The first
            // enabled type that connects wins. A disabled or failed type costs 200 ms, so five
            // failing types take 1 s.
            new Thread(() -> {
                boolean isConnected = false;
                for (Map.Entry<Conexao.TipoConexao, Boolean> connection : selectedConnectionsType.entrySet()) {

                    Logger.getLogger(BatchProgrammingPane.class.getName()).log(Level.INFO, "Tentativa de conexão: "
                            + connection.getKey().name()
                            + " - "
                            + (connection.getValue() ? "TRUE" : "FALSE"));

                    // A disabled type short-circuits, so conectar is only called for enabled
                    // types.
                    if (!connection.getValue() || !controller.conectar(client, connection.getKey())) {
                        sleep(200);
                        continue;
                    }
                    // A 500 ms pause after a successful connection, before any tags are sent.
                    sleep(500);

                    // Without a template the tags come from "data"; when that entry is missing the
                    // client fails with the current ret code on the FX thread and the run moves
                    // on.
                    if (!useTemplate) {
                        if (savedConfigEntityMap.containsKey("data")) {
                            Map<TagsEscrita, Object> data = (Map<TagsEscrita, Object>) savedConfigEntityMap.get("data");
                            programming(client, clientsList, data, tableDataUpdatePanelDto, false
                            );
                        } else {
                            Platform.runLater(() -> {
                                tableDataUpdatePanelDto.setFinishDateTime(BatchProgrammingPane.this.getDateTimeNow());
                                this.programmingTaskOnFailed(client, ret);
                                continueProgramming(client, clientsList);
                            });
                        }
                    } else {
                        // With a template the tags come from the "TEMPLATE" entry.
                        Map<TagsEscrita, Object> data = (Map<TagsEscrita, Object>) savedConfigEntityMap.get("TEMPLATE");
                        programming(client, clientsList, data, tableDataUpdatePanelDto, true);
                    }
                    // Once a type connects no further types are tried, even if the send fails
                    // afterwards.
                    isConnected = true;
                    break;
                }

                // When no type connected, the client fails with ERROR_NOT_CONNECTED and the next
                // client is scheduled, both on the FX thread.
                if (!isConnected) {
                    Platform.runLater(() -> {
                        tableDataUpdatePanelDto.setFinishDateTime(BatchProgrammingPane.this.getDateTimeNow());
                        this.programmingTaskOnFailed(client, ERROR_NOT_CONNECTED);

                        continueProgramming(client, clientsList);
                    });
                }
            }).start();
            break;
        }
    }

    private void getNotificationDialog(NotificacaoDialog.TipoNotificacao type, String message) {
        // Goes through Platform.runLater, so background threads can call it as well.
        Platform.runLater(() -> {
            final NotificacaoDialog notificacaoDialog = new NotificacaoDialog(type, message);
            notificacaoDialog.mostrarDialog();
        });
    }

    /**
     * Sends the tags on a worker thread through a Task; JavaFX runs its success, failure and
     * cancel handlers on the FX thread, where the table is updated and continueProgramming is
     * called.
     */
    private void programming(final Cliente client, final List<Cliente> clientsList, final Map<TagsEscrita, Object> value, final TableDataUpdatePanelDto tableDataUpdatePanelDto, boolean usarTemplate) {

        programmingTask = new Task<Boolean>() {
            @Override
            protected Boolean call() {
                boolean response = false;
                // When the cancel flag is already set, sending is skipped and the Task returns
                // false.
                if (!isActionCanceled.get()) {
                    response = controller.sendCommand(value, usarTemplate);
                    // The report row's finish time is set right after the send; the 1 s pause then
                    // delays the handlers.
                    tableDataUpdatePanelDto.setFinishDateTime(BatchProgrammingPane.this.getDateTimeNow());
                    sleep(1000);
                }

                return response;
            }
        };
        programmingTask.setOnSucceeded(
                (WorkerStateEvent event) -> {
                    // Each outcome disconnects first.
                    controller.disconnect();

                    // After a cancel the run ends here without continueProgramming: controls are
                    // restored, the saved configuration is dropped, the row shows the cancelled
                    // status and the report gets its finish time.
                    if (isActionCanceled.get()) {
                        setElementsEnableAndVisibility(false);
                        savedConfigEntityMap.clear();
                        responseErrorCheck(ERROR_CANCELED, client);

                        if (this.batchReportDto.getTableDataUpdatePanelDtoList() != null) {
                            btnPrintBatchReport.setDisable(false);
                            batchReportDto.setFinishDateTime(BatchProgrammingPane.this.getDateTimeNow());
                        }

                        return;
                    }

                    // The Boolean from sendCommand chooses the outcome; false reports whatever
                    // code ret holds.
                    if (programmingTask.getValue()) {
                        programmingTaskOnSucceeded(client);
                    } else {
                        programmingTaskOnFailed(client, ret);
                    }

                    continueProgramming(client, clientsList);
                });
        // Reached when call throws. After a cancel only the start button and report print are
        // re-enabled; otherwise the client fails with ret and the run continues.
        programmingTask.setOnFailed(event -> {
            controller.disconnect();

            if (isActionCanceled.get()) {
                btnStartProgramming.setDisable(false);

                if (this.batchReportDto.getTableDataUpdatePanelDtoList() != null) {
                    btnPrintBatchReport.setDisable(false);
                    batchReportDto.setFinishDateTime(BatchProgrammingPane.this.getDateTimeNow());
                }

                return;
            }
            programmingTaskOnFailed(client, ret);

            continueProgramming(client, clientsList);
        });
        // The cancelled handler records ERROR_CANCELLED_OPERATION but does not start the next
        // client.
        programmingTask.setOnCancelled(
                event -> {
                    controller.disconnect();
                    ret = ERROR_CANCELLED_OPERATION;
                    programmingTaskOnFailed(client, ret);
                }
        );
        new Thread(programmingTask).start();
    }

    private void programmingTaskOnFailed(final Cliente client, int response) {
        // Disconnects and writes the status text that matches the code.
        controller.disconnect();
        responseErrorCheck(response, client);
    }

    private void programmingTaskOnSucceeded(final Cliente client) {
        // Rebuilds the columns, marks the client as succeeded and reloads the table.
        buildTableView();
        client.getCentral().setBatchActionStatus(getString("AMT_REMOTO_CLIENT_BATCH_PROGRAMMING_SUCCEEDED"));
        this.updatePanelStatus();
    }

    private void continueProgramming(final Cliente client, final List<Cliente> clientsList) {
        // Works on a copy without the finished client; e.g. [A, B, C] after A becomes [B, C], and
        // startProgramming then takes B. remove uses equals and drops only the first match.
        final List<Cliente> remainClientsList = new ArrayList<>(clientsList);
        remainClientsList.remove(client);

        // A cancel or an empty remainder ends the run: controls are restored, the status label
        // hidden, and the report print enabled with a finish time.
        if (isActionCanceled.get() || remainClientsList.isEmpty()) {
            setElementsEnableAndVisibility(false);
            lblExecutingStatus.setVisible(false);
            lblExecutingStatus.setManaged(false);

            if (this.batchReportDto.getTableDataUpdatePanelDtoList() != null) {
                btnPrintBatchReport.setDisable(false);
                batchReportDto.setFinishDateTime(BatchProgrammingPane.this.getDateTimeNow());
            }

        } else {

            // The report's finish time moves forward after every client, so it always holds the
            // time of the last finished step.
            if (this.batchReportDto.getTableDataUpdatePanelDtoList() != null) {
                batchReportDto.setFinishDateTime(BatchProgrammingPane.this.getDateTimeNow());
            }

            // This pause runs on a background thread. The next panel is started about 5 s later
            // on the application thread.
            new Thread(() -> {
                sleep(5000);
                // templateInUse is read again here, for the next client.
                Platform.runLater(() -> startProgramming(remainClientsList, controller, templateInUse));
            }).start();
        }
    }

    private void responseErrorCheck(int ret, final Cliente client) {
        // A set cancel flag wins over any code. Otherwise each known code appends its own detail
        // to the error text, and unknown codes get the generic programming error.
        if (isActionCanceled.get()) {
            this.updateTableViewData(client, getString("AMT_REMOTO_OPERACAO_CANCELADA"));
            return;
        }

        switch (ret) {
            case DOWNLOAD_SUCCESS:
                this.updateTableViewData(client, getString("AMT_REMOTO_CLIENT_BATCH_UPDATE_STATUS_OPTION_ERROR") + ": " + getString("AMT_REMOTO_DOWNLOAD_FIRMWARE_SUCESSO"));

                break;

            case ERROR_CANCELLED_OPERATION:
                this.updateTableViewData(client, getString("AMT_REMOTO_CLIENT_BATCH_UPDATE_STATUS_OPTION_ERROR") + ": " + getString("AMT_REMOTO_OPERACAO_CANCELADA"));

                break;
            case ERROR_NOT_CONNECTED:
                this.updateTableViewData(client, getString("AMT_REMOTO_CLIENT_BATCH_UPDATE_STATUS_OPTION_ERROR") + ": " + getString("PELRETRA_MENSAGEM_SAIR_DESCONEXAO"));
                break;

            case ERROR_CORRUPTED_FIRMWARE:
                this.updateTableViewData(client, getString("AMT_REMOTO_CLIENT_BATCH_UPDATE_STATUS_OPTION_ERROR") + ": " + getString("AMT_REMOTO_ERRO_FIRMWARE_CORROMPIDO"));

                break;
            case ERROR_ETH_WIFI_NOT_CONNECTED:
                this.updateTableViewData(client, getString("AMT_REMOTO_CLIENT_BATCH_UPDATE_STATUS_OPTION_ERROR") + ": " + getString("AMT_REMOTO_ETH_WIFI_NAO_CONECTADO"));
                break;

            case ERROR_FIRMWARE_UPDATED:
                this.updateTableViewData(client, getString("AMT_REMOTO_CLIENT_BATCH_UPDATE_STATUS_OPTION_ERROR") + ": " + getString("AMT_REMOTO_ERRO_FIRMWARE_ATUALIZADO"));
                break;
            case ERROR_FIRMWARE_DOWNLOAD_FAILED:
                this.updateTableViewData(client, getString("AMT_REMOTO_CLIENT_BATCH_UPDATE_STATUS_OPTION_ERROR") + ": " + getString("AMT_REMOTO_ERRO_FALHA_DOWNLOAD_FIRMWARE"));

                break;
            case ERROR_2018_E_SMART_FIRMWARE_DOWNLOAD_FAILED:
                // For code 255 the detail depends on the global connection: absent or not
                // connected gives the disconnection text, otherwise the install or update failure.
                if (GlobalObjects.getConexao() == null || !GlobalObjects.getConexao().isConectado()) {
                    this.updateTableViewData(client, getString("AMT_REMOTO_CLIENT_BATCH_UPDATE_STATUS_OPTION_ERROR") + ": " + getString("PELRETRA_MENSAGEM_SAIR_DESCONEXAO"));

                } else {
                    this.updateTableViewData(client, getString("AMT_REMOTO_CLIENT_BATCH_UPDATE_STATUS_OPTION_ERROR") + ": "
                            + getString("AMT_REMOTO_ERRO_INSTALACAO_ATUALIZACAO_FIRMWARE"));
                }
                break;
            // errorMessage is appended after " - " when not empty, then emptied, and ret is reset
            // to ERROR_NOT_CONNECTED, so a later failure that does not set ret reports not
            // connected instead of repeating this error.
            case ERROR_INVALID_VALUE:
                this.updateTableViewData(client, getString("AMT_REMOTO_CLIENT_BATCH_UPDATE_STATUS_OPTION_ERROR") + ": "
                        + getString("AMT_REMOTO_CLIENT_BATCH_PROGRAMMING_ERROR")
                        + (errorMessage.isEmpty() ? "" : " - " + errorMessage)
                );
                errorMessage = "";
                BatchProgrammingPane.ret = ERROR_NOT_CONNECTED;
                break;

            // Among others, ERROR_CANCELED lands here when the cancel flag is not set.
            default:
                this.updateTableViewData(client, getString("AMT_REMOTO_CLIENT_BATCH_UPDATE_STATUS_OPTION_ERROR") + ": " + getString("AMT_REMOTO_CLIENT_BATCH_PROGRAMMING_ERROR"));
        }
    }

    private static void sleep(int millis) {
        // An interrupt is logged and the sleep ends early; callers continue as if the full time
        // had passed.
        try {
            Thread.sleep(millis);
        } catch (InterruptedException ex) {
            Logger.getLogger(BatchProgrammingPane.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    public void updateTableViewData(Cliente client, String status) {
        // Stores the status on the client's panel object and reloads the table with the current
        // filters in updating mode.
        client.getCentral().setBatchActionStatus(status);
        updatePanelStatus();

    }

    private void updatePanelStatus() {
        // Uses the static filter indexes and the current search text.
        this.loadContent(clients, true, txtSearchClient.getText(), modelsList.get(selectedModelIndex), statusList.get(selectedStatusIndex), groupList.get(selectedGroupIndex));
    }
    //</editor-fold>

    public boolean isReconnecting() {
        return isReconnecting;
    }

    public void setReconnecting(boolean reconnecting) {
        isReconnecting = reconnecting;
    }

    /**
     * Only the OK action is overridden. It sets the cancel flag, shows a cancelled notification,
     * restores the controls, drops the saved configuration and hides the status label; with
     * isBackButtonAction it then returns to the client list.
     */
    private void cancelAlertDialog(boolean isBackButtonAction) {
        new MensagemDialog(
                GlobalObjects.getStage(),
                getString("PELRETRA_ATENCAO"),
                getString("AMT_REMOTO_CLIENT_BATCH_PROGRAMMING_CANCEL_UPDATE_MESSAGE"),
                BaseDialog.TipoBotoes.BOTAO_OK,
                BaseDialog.TipoBotoes.BOTAO_CANCELAR
        ) {
            @Override
            protected void acaoBotaoOk() {
                super.acaoBotaoOk();

                cancelProgramming();
                getNotificationDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ALERTA, getString("AMT_REMOTO_OPERACAO_CANCELADA"));
                setElementsEnableAndVisibility(false);
                savedConfigEntityMap.clear();
                lblExecutingStatus.setVisible(false);
                lblExecutingStatus.setManaged(false);

                if (isBackButtonAction) {
                    ((ViewPrincipal) GlobalObjects.getView()).mostraConteudo(PaneContent.LISTA_CLIENTE);
                }
            }
        }.mostrarDialog();

    }

    private void setElementsEnableAndVisibility(boolean isProgramming) {
        // The start button is disabled in both states; callers that should allow a new start
        // re-enable it separately.
        btnStartProgramming.setDisable(true);
        btnEditConfig.setDisable(isProgramming);
        btnSelectConnections.setDisable(isProgramming);
        btnCancelProgramming.setVisible(isProgramming);
        cbFilterGroup.setDisable(isProgramming);
        cbFilterModel.setDisable(isProgramming);
        cbFilterStatus.setDisable(isProgramming);
        cbProgrammingOption.setDisable(isProgramming);
        btnEditConfig.setDisable(isProgramming);
        btnSearch.setDisable(isProgramming);
        txtSearchClient.setDisable(isProgramming);
    }

    private void setNumberOfColumns(int numberOfColumns) {
        // Rebuilds only when the column count actually changes.
        if (this.numberOfColumns == numberOfColumns) {
            return;
        }
        // The running state and status text are read before loadContent() replaces the controls
        // and then reapplied to the new ones; e.g. a run in progress keeps its cancel button
        // visible after a width change from 3 to 2 columns.
        final boolean isProgramming = btnCancelProgramming.isVisible();
        final String executingStatus = lblExecutingStatus.getText();
        this.numberOfColumns = numberOfColumns;
        loadContent();
        if (isProgramming) {
            setElementsEnableAndVisibility(true);
            lblExecutingStatus.setText(executingStatus);
            lblExecutingStatus.setVisible(true);
            lblExecutingStatus.setManaged(true);
        }
    }

    private void clearGrid(GridPane gridPane) {
        // The runnable runs on the calling thread and releases the semaphore after the clear, so
        // the acquire returns at once.
        final Semaphore semaphore = new Semaphore(0);
        try {
            Runnable runnable = () -> {
                if (gridPane.getChildren() == null) {
                    return;
                }

                gridPane.getChildren().clear();

                semaphore.release();
            };

            runnable.run();
            semaphore.acquire();

        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }//</editor-fold>

//<editor-fold defaultstate="collapsed" desc="Batch Report and Filter">
    private String getDateTimeNow() {
        // A new SimpleDateFormat per call, since that class is not thread-safe and this method is
        // also called from the Task and connection threads.
        SimpleDateFormat formatter = new SimpleDateFormat(DateTimeConverter.getDateTimePattern());

        return formatter.format(new Date());
    }

    private void buildBatchProgrammingFiltersData() {
        // Rows come from batchProgrammingTableModels, so they follow load order and the current
        // filters, not a header sort.
        batchFilterDto = new BatchFilterDto(getDateTimeNow());
        this.setBatchUpdateFilters(batchFilterDto);

        this.batchProgrammingTableModels.stream().forEach(tableModel -> {
            TableDataClientDto tableDataClientDto = new TableDataClientDto();
            tableDataClientDto.setClientName(tableModel.getClientNameValue());
            tableDataClientDto.setPanelModel(tableModel.getPanelModelValue());
            tableDataClientDto.setUpdateStatus(tableModel.getPanelStatusValue());

            batchFilterDto.getTableDataClientDtoList().add(tableDataClientDto);

        });
    }

    private void setBatchUpdateFilters(BatchDto batchDto) {
        String clientFilter = txtSearchClient.getText();
        // An empty search is recorded as "---"; the other filters are stored as their displayed
        // texts.
        batchDto.setClientFilter(clientFilter.isEmpty() ? "---" : clientFilter);
        batchDto.setModelFilter(modelsList.get(selectedModelIndex));
        batchDto.setStatusFilter(statusList.get(selectedStatusIndex));
        batchDto.setGroupFilter(groupList.get(selectedGroupIndex));
    }

    public BatchReportDto getBatchUpdateDto() {
        return batchReportDto;
    }

    public BatchFilterDto getBatchUpdateFilterDto() {
        return batchFilterDto;
    }

    //</editor-fold>
    private void selectConnectionsDialog() {
        // The dialog edits the current map and returns its result through
        // connectionsSelectedCallback.
        BatchProgrammingConnectionsDialog firmwareCheckDialog = new BatchProgrammingConnectionsDialog(this, selectedConnectionsType);
        firmwareCheckDialog.mostrarDialog();
    }

    public void connectionsSelectedCallback(Map<Conexao.TipoConexao, Boolean> types) {
        // The new map replaces the static one; a run already in progress picks it up when the next
        // client is started.
        selectedConnectionsType = types;
    }

    private Map<Conexao.TipoConexao, Boolean> initializeConnectionsMap() {
        // A saved "connections" entry is returned as is. Otherwise all five types are enabled; the
        // TreeMap orders its keys by the enum's declaration order, not by the order of these puts,
        // and that order is the try order.
        Map<Conexao.TipoConexao, Boolean> selectedConnectionsType = new TreeMap<>();

        if (savedConfigEntityMap != null && savedConfigEntityMap.containsKey("connections")) {
            selectedConnectionsType = (Map<Conexao.TipoConexao, Boolean>) savedConfigEntityMap.get("connections");
            return selectedConnectionsType;
        }

        selectedConnectionsType.put(Conexao.TipoConexao.IP_LOCAL, true);
        selectedConnectionsType.put(Conexao.TipoConexao.RECEPTOR_IP, true);
        selectedConnectionsType.put(Conexao.TipoConexao.CLOUD, true);
        selectedConnectionsType.put(Conexao.TipoConexao.SERIAL, true);

        selectedConnectionsType.put(Conexao.TipoConexao.MODEM, true);

        return selectedConnectionsType;
    }

    //<editor-fold defaultstate="collapsed" desc="--- Child ---">
    private ComboBox<ProgramingOptions> createComboBoxProgrammingOptions() {

        final ComboBox<ProgramingOptions> comboBox = new ComboBox<ProgramingOptions>();
        // The converter shows the localized title; fromString returns null, as the combo is not
        // editable.
        comboBox.setConverter(new StringConverter<ProgramingOptions>() {

            @Override
            public String toString(ProgramingOptions object) {
                return getString(object.title);
            }

            @Override
            public ProgramingOptions fromString(String string) {
                return null;
            }
        });

        comboBox.getItems().addAll(Arrays.asList(ProgramingOptions.values()));

        comboBox.setMaxWidth(200);
        comboBox.setMinWidth(200);

        // The stored option, or GENERAL, is selected before the listener is added, so building the
        // combo clears nothing.
        comboBox.getSelectionModel().select(selectedProgrammingIndex == null ? ProgramingOptions.GENERAL : selectedProgrammingIndex);
        comboBox.valueProperty().addListener((observable, oldValue, newValue) -> {
            // A new choice is stored statically, the prepared configuration is discarded and start
            // is disabled, so the new option must be edited before starting. The null check covers
            // the first build, where the combo exists before the start button.
            selectedProgrammingIndex = newValue;

            if (savedConfigEntityMap != null) {
                savedConfigEntityMap.clear();
            }
            if (btnStartProgramming != null) {
                btnStartProgramming.setDisable(true);
            }
        });
        return comboBox;
    }
//</editor-fold>

    public enum ProgramingOptions {

        /**
         * Each constant holds a string key; getString turns it into the text shown in the combo
         * and the status label.
         */
        GENERAL("AMT_REMOTO_MENU_CONFIG_GERAL"),
        TEMPORIZACAO("AMT_REMOTO_TITULO_CONFIGURACAO_TEMPORIZACOES");

        final String title;

        ProgramingOptions(String title) {
            this.title = title;
        }

        public String getTitle() {
            return title;
        }
    }
}
