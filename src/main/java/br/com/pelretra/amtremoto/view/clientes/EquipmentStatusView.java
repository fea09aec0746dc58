/*
 * Shows the status of a list of alarm-panel clients as paged cards, with filters, sorting, a
 * status check, and a way to browse saved past checks. applyFilters turns allClients into the
 * sorted filteredClients list, and renderCurrentPage draws one page of it into cards.
 * startStatusCheck marks the filtered clients PENDING and hands them to EquipmentStatusService.
 * Results come back through this view's StatusUpdateListener methods into statusCache, keyed by
 * client id, and the visible card for that client is updated. When the run ends, the results are
 * compared with the latest saved snapshot to flag new clients and new problems, then stored as a
 * new snapshot. The same cache feeds the printed report, the web report and the read-only history
 * mode.
 */
package br.com.pelretra.amtremoto.view.clientes;

import br.com.pelretra.amtremoto.GlobalObjects;
import br.com.pelretra.amtremoto.helpers.central.CentralHelper;
import br.com.pelretra.amtremoto.helpers.parsers.DateTimeConverter;
import br.com.pelretra.amtremoto.helpers.properties.SettingsPreferences;
import br.com.pelretra.amtremoto.helpers.validators.DataValidator;
import br.com.pelretra.amtremoto.model.equipmentStatus.ProblemCategory;
import br.com.pelretra.amtremoto.service.EquipmentStatusHistoryService;
import br.com.pelretra.amtremoto.service.impl.EquipmentStatusService;
import br.com.pelretra.amtremoto.service.impl.StatusUpdateListener;
import br.com.pelretra.amtremoto.springboot.service.EquipmentStatusWebReportService;
import br.com.pelretra.amtremoto.view.ViewPrincipal;
import br.com.pelretra.amtremoto.view.config.dto.SettingsData;
import br.com.pelretra.amtremoto.view.menu.PaneContent;
import br.com.pelretra.amtremoto.view.uteis.StringsSistema;
import br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory;
import br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory.Estilo;
import br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory.TipoFonte;
import br.com.pelretra.amtremoto.view.uteis.componentes.EquipmentStatusReportComponent;
import br.com.pelretra.amtremoto.view.uteis.componentes.PaginationComponent;
import br.com.pelretra.amtremoto.view.uteis.componentes.cards.EquipmentStatusCard;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.NotificacaoDialog;
import br.com.pelretra.amtremotomodel.dto.ClientStatusResult;
import br.com.pelretra.amtremotomodel.dto.EquipmentStatusHistoryDto;
import br.com.pelretra.amtremotomodel.dto.EquipmentStatusReportDto;
import br.com.pelretra.amtremotomodel.dto.EquipmentStatusWebDto;
import br.com.pelretra.amtremotomodel.logger.LogRegister;
import br.com.pelretra.amtremotomodel.model.ServiceLocator;
import br.com.pelretra.amtremotomodel.model.entity.ClientGroup;
import br.com.pelretra.amtremotomodel.model.entity.Cliente;
import br.com.pelretra.amtremotomodel.port.impl.FileEncoder;
import br.com.pelretra.amtremotomodel.port.impl.GsonConverter;

import java.awt.Desktop;
import java.net.URI;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import javafx.application.Platform;
import javafx.beans.property.IntegerProperty;
import javafx.beans.property.SimpleIntegerProperty;
import javafx.collections.FXCollections;
import javafx.geometry.Bounds;
import javafx.geometry.HPos;
import javafx.geometry.Insets;
import javafx.geometry.Orientation;
import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Control;
import javafx.scene.control.Label;
import javafx.scene.control.ScrollPane;
import javafx.scene.control.TextField;
import javafx.scene.input.KeyEvent;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.ColumnConstraints;
import javafx.scene.layout.FlowPane;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;
import javafx.scene.layout.VBox;

/**
 * Acts as the StatusUpdateListener of a full status check. Both callbacks move their UI work into
 * Platform.runLater, so they can be called from a thread other than the JavaFX application thread.
 */
public class EquipmentStatusView extends BorderPane implements StatusUpdateListener {

    /**
     * Starting value of pageSize and of cbPageSize; it is one of the choices that cbPageSize
     * offers (5, 10, 25, 50, 100).
     */
    private final static int PAGE_SIZE_DEFAULT = 50;
    /**
     * Passed to both PaginationComponent instances as their second constructor argument.
     */
    private final static int MAX_PAGINATION_INDICATOR_COUNT = 10;

    /**
     * Minimum width in pixels that adjustCardsWidth allows for each card column before it drops a
     * column; the actual card width is then stretched to fill the row.
     */
    private static final double CARD_WRAP_THRESHOLD = 830.0;
    /**
     * Compared with 90% of the viewport width in adjustPaginationLayout. Below it, the progress,
     * pagination and sort controls are stacked in two rows instead of sharing one.
     */
    private static final double PAGINATION_WRAP_THRESHOLD = 1150;

    private static final String TAG = EquipmentStatusView.class.getSimpleName();

    /**
     * Fixed min, pref and max height given to the filter, sort and page-size controls so that they
     * line up in their rows.
     */
    private static final double FILTER_COMPONENT_HEIGHT = 30.0;

    /**
     * Localized "all" entry, used as the no-filter sentinel for the model, status and group
     * combos. The checks compare text by equality, so a model or group whose name equals this text
     * is also treated as no filter.
     */
    private final String strAll = StringsSistema.getString("AMT_REMOTO_EQUIPMENT_STATUS_FILTER_ALL");
    private final String strOrderAZ = StringsSistema.getString("AMT_REMOTO_EQUIPMENT_STATUS_ORDER_A_Z");
    private final String strOrderZA = StringsSistema.getString("AMT_REMOTO_EQUIPMENT_STATUS_ORDER_Z_A");
    private final String strOrderProblemsFirst = StringsSistema.getString("AMT_REMOTO_EQUIPMENT_STATUS_ORDER_PROBLEMS_FIRST");
    private final String strOrderProblemsLast = StringsSistema.getString("AMT_REMOTO_EQUIPMENT_STATUS_ORDER_PROBLEMS_LAST");
    /**
     * Prefix of the progress label; updateProgressLabel appends "processed/total".
     */
    private final String strProcessedClients = StringsSistema.getString("AMT_REMOTO_EQUIPMENT_STATUS_PROCESSED_CLIENTS");
    /**
     * First entry of the history combo, standing for the live data rather than a saved
     * consultation; cbHistory's handler compares the selection against this text.
     */
    private final String currentViewLabel = StringsSistema.getString("AMT_REMOTO_EQUIPMENT_STATUS_CURRENT_QUERY");

    /**
     * Fixed client list from the constructor (empty if null was passed); it is never reassigned
     * and is the source for every filter run and for initializeCache.
     */
    private final List<Cliente> allClients;
    /**
     * Output of the last applyFilters run, already sorted. renderCurrentPage pages through it, and
     * startStatusCheck, both reports and onProcessFinished work only on these clients.
     */
    private List<Cliente> filteredClients;
    private final EquipmentStatusService statusService;
    /**
     * One ClientStatusResult per client id. initializeCache fills it with NOT_STARTED entries,
     * startStatusCheck and updateSingleClient set entries to PENDING, results replace entries, and
     * enterHistoryMode merges a snapshot in. onClientStatusReceived writes to it before hopping to
     * the UI thread.
     */
    private final Map<Long, ClientStatusResult> statusCache;
    /**
     * Cards of the current page only, by client id. It is cleared on every render, so callbacks
     * for clients on other pages find no card and only update the cache.
     */
    private final Map<Long, EquipmentStatusCard> displayedCards;

    private FlowPane listContainer;
    private Button btnConsult;
    /**
     * Stays "-" until the first check; it is then the formatted start time of the last check, or
     * the consultation id while a snapshot is shown. It is passed to both reports as their
     * timestamp.
     */
    private String lastConsultationTime = "-";

    private Button btnReport;

    private Button btnWebReport;
    /**
     * Read once in buildUI. It decides whether btnWebReport is placed in the header and supplies
     * the port that generateWebReportAction opens in the browser.
     */
    private SettingsData webSettingsData;
    private final EquipmentStatusWebReportService webReportService;

    private final EquipmentStatusHistoryService historyService;

    /**
     * Built in buildFilterSection with the "all" category at index 0. It feeds the problem-type
     * combo, and getCategoryNameForProblem scans it in this order.
     */
    private List<ProblemCategory> problemCategories;

    private FlowPane filterContainer;

    private TextField txtSearchClient;
    private ComboBox<String> cbFilterModel;
    private ComboBox<String> cbFilterStatus;
    private ComboBox<String> cbFilterGroup;
    private ComboBox<ProblemCategory> cbFilterProblemType;
    private CheckBox chkHasProblems;
    private ComboBox<String> cbSort;
    private ComboBox<Integer> cbPageSize;

    private PaginationComponent topPagination;
    private PaginationComponent bottomPagination;

    /**
     * Both pagination components are bound to this one property, so moving the page in one also
     * moves the other.
     */
    private final IntegerProperty sharedPageProperty = new SimpleIntegerProperty(0);

    private ScrollPane scrollPane;
    private GridPane paginationGrid;
    private HBox sortAndPageBox;
    private HBox progressBox;
    private Label lblProgress;

    private ComboBox<String> cbHistory;
    private Label lblHistoryWarning;
    /**
     * True while a saved snapshot is shown; renderCurrentPage then puts every new card in
     * read-only mode.
     */
    private boolean isViewingHistory = false;

    /**
     * Zero-based page index; applyFilters resets it to 0 and handlePageChange sets it from the
     * pagination components.
     */
    private int currentPageIndex = 0;
    private int pageSize = PAGE_SIZE_DEFAULT;

    /**
     * initializeCache must run before buildUI, because buildUI ends with updateProgressLabel,
     * which reads statusCache. buildUI must run before renderCurrentPage, because it creates
     * listContainer. With N clients the view opens on page 0, showing "0/N" processed and up to 50
     * cards.
     */
    public EquipmentStatusView(List<Cliente> clients, EquipmentStatusWebReportService webReportService) {
        this.allClients = clients != null ? clients : Collections.emptyList();
        this.filteredClients = new ArrayList<>(this.allClients);
        this.statusService = new EquipmentStatusService();
        this.statusCache = new HashMap<>();
        this.displayedCards = new HashMap<>();
        this.webReportService = webReportService;
        this.historyService = new EquipmentStatusHistoryService();
        initializeCache();
        buildUI();
        renderCurrentPage();
    }

    /**
     * Puts a fresh NOT_STARTED result for every client of allClients, replacing any earlier result
     * with the same id. Entries for ids outside allClients, such as ones merged from a snapshot,
     * are left in the map.
     */
    private void initializeCache() {
        for (Cliente c : allClients) {
            ClientStatusResult initResult = new ClientStatusResult();
            initResult.setClient(c);
            initResult.setStatus(ClientStatusResult.StatusEnum.NOT_STARTED);
            statusCache.put(c.getId(), initResult);
        }
    }

    /**
     * Builds the header, the warning strip, the filter section, the pagination grid, the card list
     * and the scroll pane. It also reads the web-server preferences, and it takes over the main
     * view's back button.
     */
    private void buildUI() {
        getStyleClass().add(Estilo.FUNDO_FORMULARIO.getClasse());

        // The back button belongs to the main view's shared header; setOnAction replaces whatever
        // handler was set on it before.
        Button btnBack = ((ViewPrincipal) GlobalObjects.getView()).getPaneCabecalho().getBtnVoltar();
        btnBack.setOnAction(event -> backButtonAction());

        Label lblTitulo = ComponentesFactory.criarCampoLabel(
                StringsSistema.getString("AMT_REMOTO_EQUIPMENT_STATUS_TITLE"), TipoFonte.FONTE_PRINCIPAL);

        btnConsult = ComponentesFactory.criarBotaoPrimario(StringsSistema.getString("AMT_REMOTO_EQUIPMENT_STATUS_BTN_CONSULT"));
        btnConsult.setOnAction(event -> startStatusCheck());

        btnReport = ComponentesFactory.criarBotaoSecundario(StringsSistema.getString("AMT_REMOTO_EQUIPMENT_STATUS_REPORT_BTN"));
        btnReport.setGraphicTextGap(10.0);
        btnReport.setOnAction(event -> generateReportAction());

        // Preferences are read once here; a later settings change is not seen until the view is
        // built again.
        SettingsPreferences webPreferences = new SettingsPreferences(
                new DataValidator(),
                new GsonConverter<SettingsData>(),
                new FileEncoder());

        webSettingsData = webPreferences.getPreferences();

        btnWebReport = ComponentesFactory.criarBotaoSecundario(StringsSistema.getString("AMT_REMOTO_EQUIPMENT_STATUS_WEB_REPORT_BTN"));
        btnWebReport.setOnAction(event -> generateWebReportAction());

        HBox topHeader = new HBox(20.0);
        topHeader.setAlignment(Pos.CENTER_LEFT);
        topHeader.setPadding(new Insets(20.0, 80.0, 0.0, 80.0));

        HBox spacer = new HBox();
        HBox.setHgrow(spacer, Priority.ALWAYS);

        cbHistory = ComponentesFactory.criarCampoComboBox(FXCollections.observableArrayList(getHistoryItems()));
        cbHistory.setPromptText(StringsSistema.getString("AMT_REMOTO_EQUIPMENT_STATUS_QUERY_HISTORY"));
        cbHistory.setPrefWidth(250.0);
        // Selects the current-view label, so the view starts in live mode and not on a saved
        // consultation.
        cbHistory.getSelectionModel().selectFirst();

        // Any entry other than the current-view label loads that snapshot. Picking the
        // current-view label, or a null value, calls exitHistoryMode, which does nothing when no
        // snapshot is being shown.
        cbHistory.setOnAction(e -> {
            String selected = cbHistory.getValue();
            if (selected != null && !selected.equals(currentViewLabel)) {
                enterHistoryMode(selected);
            } else {
                exitHistoryMode();
            }
        });

        topHeader.getChildren().addAll(lblTitulo, spacer, cbHistory, btnReport);

        // btnWebReport is always created, but it appears only when preferences exist and enable
        // the server. When it is absent, generateWebReportAction cannot be triggered.
        if (webSettingsData != null && webSettingsData.isServerEnabled()) {
            topHeader.getChildren().add(btnWebReport);
        }
        // Added last so that the consult button sits at the right end, after the report buttons.
        topHeader.getChildren().add(btnConsult);

        lblHistoryWarning = ComponentesFactory.criarCampoLabel(
                StringsSistema.getString("AMT_REMOTO_EQUIPMENT_STATUS_HISTORY_MODE_READ_ONLY"),
                TipoFonte.FONTE_TEXTOS);
        lblHistoryWarning.setStyle("-fx-text-fill: #E53935; -fx-font-weight: bold; -fx-background-color: #ffebee; -fx-padding: 5 10; -fx-background-radius: 5;");

        // The warning strip is hidden and unmanaged, so it takes no space until history mode. Both
        // history-mode methods reach this box through lblHistoryWarning.getParent(), so the label
        // must remain its direct child.
        HBox warningBox = new HBox(lblHistoryWarning);
        warningBox.setAlignment(Pos.CENTER);
        warningBox.setPadding(new Insets(5.0, 0.0, 0.0, 0.0));
        warningBox.setVisible(false);
        warningBox.setManaged(false);

        VBox headerContainer = new VBox();
        headerContainer.setPadding(new Insets(0.0, 0.0, 15.0, 0.0));
        headerContainer.getChildren().addAll(topHeader, warningBox);

        setTop(headerContainer);

        listContainer = new FlowPane();
        listContainer.setHgap(10.0);
        listContainer.setVgap(5.0);
        listContainer.setPadding(new Insets(10.0));
        listContainer.setAlignment(Pos.TOP_LEFT);

        // Both pagination components forward page changes to handlePageChange, which syncs the two
        // indicators and redraws the cards.
        topPagination = new PaginationComponent(1, MAX_PAGINATION_INDICATOR_COUNT) {
            @Override
            protected void onPageChange(int pageIndex) {
                handlePageChange(pageIndex);
            }
        };
        topPagination.setPadding(new Insets(10.0, 0.0, 10.0, 0.0));

        bottomPagination = new PaginationComponent(1, MAX_PAGINATION_INDICATOR_COUNT) {
            @Override
            protected void onPageChange(int pageIndex) {
                handlePageChange(pageIndex);
            }
        };
        bottomPagination.setPadding(new Insets(10.0, 0.0, 50.0, 0.0));

        // Binding both components to one property keeps the top and bottom page selectors on the
        // same page.
        topPagination.bindToSharedPage(sharedPageProperty);
        bottomPagination.bindToSharedPage(sharedPageProperty);

        // The filter section is built before sortAndPageBox and the pagination grid. Its handlers
        // call applyFilters, which also reads cbSort and both paginations, so none of those
        // handlers may fire during construction.
        filterContainer = buildFilterSection();
        filterContainer.setVisible(true);
        filterContainer.setManaged(true);

        sortAndPageBox = buildSortAndPageSizeBox();
        progressBox = buildProgressBox();

        paginationGrid = new GridPane();

        // The viewport width is not known yet, so 1200 is assumed: 1200 × 0.9 = 1080, which is
        // below 1150, so the grid starts in the two-row layout.
        adjustPaginationLayout(1200.0);

        // Order from top to bottom: filters, pagination with progress and sort, cards, bottom
        // pagination. Only the card list grows vertically.
        VBox centerContainer = new VBox();
        centerContainer.getStyleClass().add(Estilo.FUNDO_FORMULARIO.getClasse());
        centerContainer.getChildren().addAll(filterContainer, paginationGrid, listContainer, bottomPagination);
        VBox.setVgrow(listContainer, Priority.ALWAYS);

        // Three columns at 5%, 90% and 5% center the content. That 90% is the factor that
        // adjustCardsWidth and adjustPaginationLayout apply to the viewport width.
        GridPane centralizerGrid = new GridPane();
        centralizerGrid.getStyleClass().add(Estilo.FUNDO_FORMULARIO.getClasse());
        ColumnConstraints espacoEsq = new ColumnConstraints();
        espacoEsq.setPercentWidth(5);
        ColumnConstraints conteudoCentral = new ColumnConstraints();
        conteudoCentral.setPercentWidth(90);
        conteudoCentral.setHgrow(Priority.ALWAYS);
        ColumnConstraints espacoDir = new ColumnConstraints();
        espacoDir.setPercentWidth(5);
        centralizerGrid.getColumnConstraints().addAll(espacoEsq, conteudoCentral, espacoDir);
        centralizerGrid.add(centerContainer, 1, 0);

        this.scrollPane = new ScrollPane(centralizerGrid);
        this.scrollPane.setPannable(true);
        this.scrollPane.setFitToWidth(true);
        this.scrollPane.setHbarPolicy(ScrollPane.ScrollBarPolicy.NEVER); // Remove a barra horizontal
        this.scrollPane.getStyleClass().add(Estilo.FUNDO_FORMULARIO.getClasse());

        // Every viewport resize recomputes the card widths and chooses the pagination layout
        // again.
        scrollPane.viewportBoundsProperty().addListener((obs, oldBounds, newBounds) -> {
            adjustCardsWidth(newBounds.getWidth());
            adjustPaginationLayout(newBounds.getWidth());
        });

        setCenter(scrollPane);
        // At this point filteredClients holds all clients and every cache entry is NOT_STARTED, so
        // the label reads "0/N".
        updateProgressLabel();
    }

    /**
     * The current-view label comes first, followed by the consultation ids in the order the
     * history service returns them.
     */
    private List<String> getHistoryItems() {
        List<String> items = new ArrayList<>();
        items.add(currentViewLabel);
        items.addAll(historyService.getAvailableHistoryIds());
        return items;
    }

    /**
     * Keeps the earlier selection, or falls back to the current-view label, after reloading the
     * ids. It runs after a new snapshot has been saved, so the new id becomes selectable.
     */
    private void refreshHistoryComboBox() {
        if (cbHistory != null) {
            String selectedBeforeRefresh = cbHistory.getValue();
            cbHistory.setItems(FXCollections.observableArrayList(getHistoryItems()));
            cbHistory.getSelectionModel().select(selectedBeforeRefresh != null ? selectedBeforeRefresh : currentViewLabel);
        }
    }

    /**
     * Builds a ProblemCategory whose name is the translated displayKey, or strAll when the key is
     * null or empty. With no keys, or an empty first key, the only matcher is "", which is the
     * "all" category. Otherwise each key is kept as given, and its translation is added as a
     * second matcher. Before that, the translation is cut at the first '|', and its %x tokens and
     * {n} placeholders are removed. For example, "Sensor %d failure|x" becomes "Sensor  failure",
     * with the inner double space kept because trim only strips the ends.
     */
    private ProblemCategory createCategory(String displayKey, String... keysOrTexts) {
        String displayName = (displayKey != null && !displayKey.isEmpty()) ? StringsSistema.getString(displayKey) : strAll;

        List<String> finalMatchers = new ArrayList<>();
        if (keysOrTexts == null || keysOrTexts.length == 0 || keysOrTexts[0].isEmpty()) {
            finalMatchers.add("");
            return new ProblemCategory(displayName, finalMatchers.toArray(new String[0]));
        }

        for (String keyOrText : keysOrTexts) {
            finalMatchers.add(keyOrText);

            String translated = StringsSistema.getString(keyOrText);
            // The translated text is added only when the lookup gave something other than the key
            // itself and the result does not start with "!"; otherwise only the raw key is
            // matched.
            if (translated != null && !translated.equals(keyOrText) && !translated.startsWith("!")) {
                String cleanText = translated;

                if (cleanText.contains("|")) {
                    cleanText = cleanText.substring(0, cleanText.indexOf("|"));
                }

                cleanText = cleanText.replaceAll("%[a-zA-Z]", "").replaceAll("\\{[0-9]+\\}", "").trim();

                // A translation made only of placeholders is empty after cleaning, and is skipped
                // so that it does not add an empty matcher to a specific category.
                if (!cleanText.isEmpty()) {
                    finalMatchers.add(cleanText);
                }
            }
        }

        return new ProblemCategory(displayName, finalMatchers.toArray(new String[0]));
    }

    /**
     * Every control in this section calls applyFilters, so any change refilters, resorts and
     * returns to page 0.
     */
    private FlowPane buildFilterSection() {
        FlowPane container = new FlowPane(Orientation.HORIZONTAL);
        container.setHgap(20.0);
        container.setVgap(15.0);
        container.setAlignment(Pos.CENTER_LEFT);
        container.setPadding(new Insets(15.0, 0.0, 5.0, 0.0));
        container.setStyle("-fx-border-color: #d2d3d5; -fx-border-width: 1 0 0 0;");

        String tooltip = StringsSistema.getString("AMT_REMOTO_SEARCH_NAME_DESCRIPTON_MODEL_MAC_ACCOUNT_TOOLTIP");
        txtSearchClient = ComponentesFactory.criarCampoTexto(tooltip, 255);
        txtSearchClient.setPromptText(tooltip);
        txtSearchClient.setPrefWidth(300.0);
        // The search applies only on Enter, or on Escape, which first clears the text; typing
        // alone does not filter.
        txtSearchClient.setOnKeyPressed(key -> {
            switch (key.getCode()) {
                case ENTER: {
                    applyFilters();
                    break;
                }
                case ESCAPE: {
                    txtSearchClient.setText("");
                    applyFilters();
                    break;
                }
            }
        });

        Button btnSearch = ComponentesFactory.criarBotaoComIcone(ComponentesFactory.ImagemIcone.IMAGEM_BUSCAR_CLIENTE);
        btnSearch.setOnAction(event -> applyFilters());

        HBox searchBox = new HBox(0.0, txtSearchClient, btnSearch);
        searchBox.setAlignment(Pos.CENTER_LEFT);

        Label lblFilterModel = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_BATCH_VIEW_MODEL_FILTER_TITLE") + ":", TipoFonte.FONTE_TEXTOS);
        List<String> modelsList = new ArrayList<>();
        modelsList.add(strAll);
        // If the model list cannot be read, the failure is logged and the combo offers only
        // strAll, so no model filtering is possible.
        try { modelsList.addAll(CentralHelper.getDashBoardStatusesPanel()); } catch (Exception e) {
            LogRegister.getInstance().log(TAG, "buildFilterSection", "erro ler modelos", e);
        }

        cbFilterModel = ComponentesFactory.criarCampoComboBox(FXCollections.observableArrayList(modelsList));
        cbFilterModel.setMaxWidth(150.0);
        cbFilterModel.setValue(strAll);
        cbFilterModel.setOnAction(event -> applyFilters());

        HBox modelBox = new HBox(5.0, lblFilterModel, cbFilterModel);
        modelBox.setAlignment(Pos.CENTER_LEFT);

        Label lblFilterStatus = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_BATCH_VIEW_STATUS_FILTER_TITLE") + ":", TipoFonte.FONTE_TEXTOS);
        cbFilterStatus = ComponentesFactory.criarCampoComboBox(FXCollections.observableArrayList(strAll,
                StringsSistema.getString("AMT_REMOTO_MENU_ONLINE"),
                StringsSistema.getString("AMT_REMOTO_EQUIPMENT_STATUS_OFFLINE")));
        cbFilterStatus.setValue(strAll);
        cbFilterStatus.setOnAction(event -> applyFilters());

        HBox statusBox = new HBox(5.0, lblFilterStatus, cbFilterStatus);
        statusBox.setAlignment(Pos.CENTER_LEFT);

        Label lblFilterGroup = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_BATCH_VIEW_GROUP_FILTER_TITLE") + ":", TipoFonte.FONTE_TEXTOS);
        List<String> groupNames = new ArrayList<>();
        groupNames.add(strAll);
        try {
            // All groups are read with an empty criteria map. On failure the combo keeps only
            // strAll. applyFilters later looks the selected group up again by its name.
            List<ClientGroup> groups = ServiceLocator.getClientGroupService().readByCriteria(new HashMap<>());
            if (groups != null) {
                groupNames.addAll(groups.stream().map(ClientGroup::getName).collect(Collectors.toList()));
            }
        } catch (Exception e) {
            LogRegister.getInstance().log(TAG, "buildFilterSection", "erro ler grupos", e);
        }

        cbFilterGroup = ComponentesFactory.criarCampoComboBox(FXCollections.observableArrayList(groupNames));
        cbFilterGroup.setValue(strAll);
        cbFilterGroup.setOnAction(event -> applyFilters());

        HBox groupBox = new HBox(5.0, lblFilterGroup, cbFilterGroup);
        groupBox.setAlignment(Pos.CENTER_LEFT);

        Label lblFilterProblemType = ComponentesFactory.criarCampoLabel(StringsSistema.getString("LEGEND_TROUBLE") + ":", TipoFonte.FONTE_TEXTOS);

        // Index 0 must stay the "all" category: it is the combo's starting value, and
        // getCategoryNameForProblem skips it through isAll. When a key matches several categories,
        // the earlier entry wins as the web-report category name.
        problemCategories = Arrays.asList(
                createCategory(null, ""), // Todos

                // Energia / Painel
                createCategory("AMT_REMOTO_EQUIPMENT_STATUS_FILTER_POWER_FAILURE", "FALHA_ENERGIA"),
                createCategory("AMT_REMOTO_EQUIPMENT_STATUS_FILTER_PANEL_BATTERY", "BATERIA_CENTRAL"),

                // Conectividade / Supervisão
                createCategory("AMT_REMOTO_EQUIPMENT_STATUS_FILTER_COMMUNICATION_FAILURE", "FALHA_COMUNICACAO"),
                createCategory("AMT_REMOTO_EQUIPMENT_STATUS_FILTER_KEYPAD_SUPERVISION", "COMUNICACAO_TECLADO", "AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_COMUNICACAO_TECLADO_%d"),
                createCategory("AMT_REMOTO_EQUIPMENT_STATUS_FILTER_SENSOR_SUPERVISION", "COMUNICACAO_SENSOR", "AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_COMUNICACAO_SENSOR_%d", "AMT_REMOTO_ONLINE_MENU_PROBLEMS_TAB_ZONE_IN_FAILURE"),
                createCategory("AMT_REMOTO_EQUIPMENT_STATUS_FILTER_SIREN_SUPERVISION", "COMUNICACAO_SIRENE"),
                createCategory("AMT_REMOTO_EQUIPMENT_STATUS_FILTER_REPEATER_RECEIVER_SUPERVISION", "COMUNICACAO_REPETIDOR", "COMUNICACAO_RECEPTOR", "AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_COMUNICACAO_RECEPTOR_%d"),
                createCategory("AMT_REMOTO_EQUIPMENT_STATUS_FILTER_PGM_SUPERVISION", "COMUNICACAO_PGM"),

                // Tamper
                createCategory("AMT_REMOTO_EQUIPMENT_STATUS_FILTER_PANEL_TAMPER", "TAMPER_CENTRAL", "AMT_REMOTO_CONFIG_GERAIS_TAMPER_DIGITAL"),
                createCategory("AMT_REMOTO_EQUIPMENT_STATUS_FILTER_KEYPAD_TAMPER", "TAMPER_TECLADO"),
                createCategory("AMT_REMOTO_EQUIPMENT_STATUS_FILTER_ZONE_SENSOR_TAMPER", "TAMPER_ZONA", "TAMPER_SENSOR", "AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_TAMPER_ZONAS_%d", "AMT_REMOTO_PUSH_EVENTO_TAMPER_SENSOR", "AMT_REMOTO_CONFIG_GERAIS_TAMPER_BRACKET_XAR_1"),
                createCategory("AMT_REMOTO_EQUIPMENT_STATUS_FILTER_SIREN_TAMPER", "TAMPER_SIRENE"),
                createCategory("AMT_REMOTO_EQUIPMENT_STATUS_FILTER_PGM_TAMPER", "TAMPER_PGM"),

                // Baterias
                createCategory("AMT_REMOTO_EQUIPMENT_STATUS_FILTER_LOW_BATTERY_SENSOR", "BATERIA_BAIXA_SENSOR", "AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_BATERIA_BAIXA_SENSOR_%d", "AMT_REMOTO_PUSH_EVENTO_BATEIRA_BAIXA_SENSOR"),
                createCategory("AMT_REMOTO_EQUIPMENT_STATUS_FILTER_LOW_BATTERY_CONTROL", "BATERIA_BAIXA_CONTROLE"),
                createCategory("AMT_REMOTO_EQUIPMENT_STATUS_FILTER_LOW_BATTERY_KEY_PAD", "BATERIA_BAIXA_TECLADO"),
                createCategory("AMT_REMOTO_EQUIPMENT_STATUS_FILTER_LOW_BATTERY_SIREN", "BATERIA_BAIXA_SIRENE"),
                createCategory("AMT_REMOTO_EQUIPMENT_STATUS_FILTER_LOW_BATTERY_PGM", "BATERIA_BAIXA_PGM"),

                // Falhas Elétricas / Fios
                createCategory("AMT_REMOTO_EQUIPMENT_STATUS_FILTER_ZONE_SHORT_CIRCUIT", "CURTO_CIRCUITO_ZONA", "AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_CURTO_CIRCUITO_ZONAS_%d", "AMT_REMOTO_DISPOSITIVOS_STATUS_SHORT_CIRCUIT"),
                createCategory("AMT_REMOTO_EQUIPMENT_STATUS_FILTER_SIREN_WIRE_PROBLEM", "FIO_SIRENE"),

                // PSTN / Linha
                createCategory("AMT_REMOTO_EQUIPMENT_STATUS_FILTER_PHONE_LINE_CUT", "CORTE_LINHA_TELEFONICA", "CORTE_PSTN"),

                 // Outros
                createCategory("AMT_REMOTO_EQUIPMENT_STATUS_FILTER_AUXILIARY_OVERLOAD", "SOBRECARGA_SAIDA_AUXILIAR")
        );

        cbFilterProblemType = ComponentesFactory.criarCampoComboBox(FXCollections.observableArrayList(problemCategories));
        cbFilterProblemType.setMaxWidth(200.0);
        // The value is set before the listener is added, so no filter run happens here, while
        // cbSort and the pagination components do not exist yet.
        cbFilterProblemType.setValue(problemCategories.get(0));
        cbFilterProblemType.setOnAction(e -> applyFilters());
        // Besides filtering, each selection updates the combo's tooltip to the chosen category's
        // text, so that long names cut off by the 200 px width can still be read.
        cbFilterProblemType.valueProperty().addListener((obs, oldValue, newValue) -> {
            String toolTipText = newValue != null ? newValue.toString() : "";
            cbFilterProblemType.setTooltip(ComponentesFactory.criarToolTip(toolTipText));
            applyFilters();
        });

        HBox problemTypeBox = new HBox(5.0, lblFilterProblemType, cbFilterProblemType);
        problemTypeBox.setAlignment(Pos.CENTER_LEFT);

        chkHasProblems = new CheckBox(StringsSistema.getString("AMT_REMOTO_EQUIPMENT_STATUS_FILTER_ONLY_PROBLEMS"));
        chkHasProblems.setOnAction(event -> applyFilters());

        // Gives the text field, search button and combos the same fixed height; the checkbox keeps
        // its own height.
        Control[] components = {txtSearchClient, btnSearch, cbFilterModel, cbFilterStatus, cbFilterGroup, cbFilterProblemType};
        for (Control comp : components) {
            comp.setMinHeight(FILTER_COMPONENT_HEIGHT);
            comp.setPrefHeight(FILTER_COMPONENT_HEIGHT);
            comp.setMaxHeight(FILTER_COMPONENT_HEIGHT);
        }

        container.getChildren().addAll(searchBox, modelBox, statusBox, groupBox, problemTypeBox, chkHasProblems);
        return container;
    }

    /**
     * Starts at "0/0"; updateProgressLabel overwrites the text as soon as buildUI finishes.
     */
    private HBox buildProgressBox() {
        this.lblProgress = ComponentesFactory.criarCampoLabel(strProcessedClients + " 0/0", TipoFonte.FONTE_TEXTOS);
        HBox box = new HBox(lblProgress);
        box.setAlignment(Pos.CENTER_LEFT);
        return box;
    }

    /**
     * Counts the filtered clients whose cached status is neither PENDING nor NOT_STARTED. For
     * example, with 10 filtered clients, 3 answered and 7 pending, it shows "3/10". It scans the
     * whole filtered list on every call, including once per received result.
     */
    private void updateProgressLabel() {
        if(filteredClients == null || filteredClients.isEmpty()){
            lblProgress.setText(strProcessedClients + " 0/0");
            return;
        }

        long processed = filteredClients.stream().filter(c -> {
            ClientStatusResult res = statusCache.get(c.getId());
            return res != null && res.getStatus() != ClientStatusResult.StatusEnum.PENDING && res.getStatus() != ClientStatusResult.StatusEnum.NOT_STARTED;
        }).count();
        lblProgress.setText(String.format("%s %d/%d", strProcessedClients, processed, filteredClients.size()));
    }

    /**
     * Sort and page-size controls. Both call applyFilters, so changing either also returns to page
     * 0.
     */
    private HBox buildSortAndPageSizeBox() {
        Label lblSort = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_EQUIPMENT_STATUS_SORT_BY") + ":", TipoFonte.FONTE_TEXTOS);
        cbSort = ComponentesFactory.criarCampoComboBox(FXCollections.observableArrayList(strOrderAZ, strOrderZA, strOrderProblemsFirst, strOrderProblemsLast));
        cbSort.setValue(strOrderAZ);
        cbSort.setOnAction(event -> applyFilters());

        Label lblPageSize = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_EQUIPMENT_STATUS_SHOW_PER_PAGE") + ":", TipoFonte.FONTE_TEXTOS);
        cbPageSize = ComponentesFactory.criarCampoComboBox(FXCollections.observableArrayList(5, 10, 25, 50, 100));
        cbPageSize.setValue(PAGE_SIZE_DEFAULT);
        // pageSize is updated before applyFilters because the page count is computed from it; for
        // example, 120 clients at 25 per page gives 5 pages.
        cbPageSize.setOnAction(event -> {
            pageSize = cbPageSize.getValue();
            applyFilters();
        });

        Control[] components = {cbSort, cbPageSize};
        for (Control comp : components) {
            comp.setMinHeight(FILTER_COMPONENT_HEIGHT);
            comp.setPrefHeight(FILTER_COMPONENT_HEIGHT);
            comp.setMaxHeight(FILTER_COMPONENT_HEIGHT);
        }

        HBox box = new HBox(15.0, lblSort, cbSort, lblPageSize, cbPageSize);
        box.setAlignment(Pos.CENTER_RIGHT);
        // In the wide layout this box shares one grid cell with the pagination and is added above
        // it. With pickOnBounds false, clicks on its empty area reach the pagination controls
        // underneath.
        box.setPickOnBounds(false);
        return box;
    }

    /**
     * Skipped while buildUI is still creating the parts. A zero or negative width falls back to
     * 1200. Examples: a viewport of 1300 gives 1170, which is not below 1150, so one shared row is
     * used; a viewport of 1200 gives 1080, so two rows are used.
     */
    private void adjustPaginationLayout(double viewportWidth) {
        if (paginationGrid == null || topPagination == null || sortAndPageBox == null || progressBox == null) {
            return;
        }

        double usableWidth = (viewportWidth > 0) ? viewportWidth * 0.9 : 1200.0;

        // The grid is rebuilt from scratch on every call, so adding the same nodes again does not
        // duplicate them or keep old constraints.
        paginationGrid.getChildren().clear();
        paginationGrid.getColumnConstraints().clear();

        if (usableWidth < PAGINATION_WRAP_THRESHOLD) {
            ColumnConstraints col1 = new ColumnConstraints();
            col1.setPercentWidth(50);
            ColumnConstraints col2 = new ColumnConstraints();
            col2.setPercentWidth(50);
            paginationGrid.getColumnConstraints().addAll(col1, col2);

            // Narrow layout: the pagination spans both columns in the first row; progress goes to
            // the left half and sort with page size to the right half of the second row.
            paginationGrid.add(topPagination, 0, 0, 2, 1);
            paginationGrid.add(progressBox, 0, 1);
            paginationGrid.add(sortAndPageBox, 1, 1);

            GridPane.setHalignment(topPagination, HPos.CENTER);
            GridPane.setHalignment(progressBox, HPos.LEFT);
            GridPane.setHalignment(sortAndPageBox, HPos.RIGHT);

            sortAndPageBox.setAlignment(Pos.CENTER_RIGHT);

            progressBox.setAlignment(Pos.CENTER_LEFT);
            progressBox.setPadding(new Insets(5.0, 0.0, 5.0, 15.0)); // Espaçamento entre linhas

            sortAndPageBox.setPadding(new Insets(5.0, 15.0, 5.0, 0.0));
        } else {
            ColumnConstraints col1 = new ColumnConstraints();
            col1.setPercentWidth(100);
            paginationGrid.getColumnConstraints().add(col1);

            // Wide layout: all three nodes go in the same single cell, and the half-alignments
            // place them left, center and right over each other.
            paginationGrid.add(progressBox, 0, 0);
            paginationGrid.add(topPagination, 0, 0);
            paginationGrid.add(sortAndPageBox, 0, 0);

            GridPane.setHalignment(progressBox, HPos.LEFT);
            GridPane.setHalignment(topPagination, HPos.CENTER);
            GridPane.setHalignment(sortAndPageBox, HPos.RIGHT);

            sortAndPageBox.setAlignment(Pos.CENTER_RIGHT);

            progressBox.setAlignment(Pos.CENTER_LEFT);
            progressBox.setPadding(new Insets(30.0, 0.0, 10.0, 15.0));
            sortAndPageBox.setPadding(new Insets(30.0, 15.0, 10.0, 0.0));
        }
    }

    /**
     * Reads every control, then keeps the clients that pass the search, model, group, status,
     * problems-only and problem-type tests, in that order. It sorts them, returns to page 0,
     * resets both paginations, and redraws.
     */
    @SuppressWarnings("unchecked")
    private void applyFilters() {
        String search = txtSearchClient.getText().toLowerCase();
        String model = cbFilterModel.getValue();
        String status = cbFilterStatus.getValue();
        String group = cbFilterGroup.getValue();
        ProblemCategory selectedProblemType = cbFilterProblemType.getValue();
        boolean onlyProblems = chkHasProblems.isSelected();
        String sortOrder = cbSort.getValue();

        filteredClients = allClients.stream().filter(c -> {
            if (!search.isEmpty()) {
                // The search is case-insensitive and looks for the text inside the name,
                // description, MAC, account or panel model; null fields just fail to match.
                boolean match = (c.getNome() != null && c.getNome().toLowerCase().contains(search)) ||
                        (c.getDescricao() != null && c.getDescricao().toLowerCase().contains(search)) ||
                        (c.getMac() != null && c.getMac().toLowerCase().contains(search)) ||
                        (c.getConta() != null && c.getConta().toLowerCase().contains(search)) ||
                        (c.getCentral() != null && c.getCentral().getModelo() != null && c.getCentral().getModelo().toLowerCase().contains(search));
                if (!match) return false;
            }

            if (!strAll.equals(model)) {
                // Model filtering uses exact, case-sensitive equality with the panel's model;
                // clients without a panel or model are dropped.
                if (c.getCentral() == null || c.getCentral().getModelo() == null || !c.getCentral().getModelo().equals(model)) return false;
            }

            if (!strAll.equals(group)) {
                // For every client, this looks the group up by its name, takes the id of the first
                // hit, loads that group's clients, and checks whether this client's id is among
                // them. Any exception, including an empty lookup result, is logged and the client
                // is kept.
                try {
                    Map<String, Object> criteria = new LinkedHashMap<>();
                    criteria.put("1", group);
                    Long groupId = (ServiceLocator.getClientGroupService().readByCriteria(criteria).get(0).getId());
                    List<Cliente> clientsOnGroup = ServiceLocator.getClienteService().getClientsRelatedToClientGroupsById(groupId);
                    boolean isInGroup = clientsOnGroup.stream().anyMatch(cg -> cg.getId().equals(c.getId()));
                    if (!isInGroup) return false;
                } catch (Exception e) {
                    LogRegister.getInstance().log(TAG, "applyFilters", "erro ler grupo", e);
                }
            }

            ClientStatusResult res = statusCache.get(c.getId());

            // A status filter drops clients with no cache entry. Online and offline are told apart
            // by comparing the selection with the same translated strings used to fill the combo.
            if (!strAll.equals(status)) {
                if (res == null) return false;

                boolean isOnline = res.isOnline();
                if (StringsSistema.getString("AMT_REMOTO_MENU_ONLINE").equals(status) && !isOnline) return false;
                if (StringsSistema.getString("AMT_REMOTO_EQUIPMENT_STATUS_OFFLINE").equals(status) && isOnline) return false;
            }

            // "Only problems" drops clients with no result or with a null or empty problem list.
            if (onlyProblems && (res == null || res.getProblems() == null || res.getProblems().isEmpty())) return false;

            // A specific category decides the outcome on its own: the client is kept only if it
            // has a result whose problem list the category matches.
            if (selectedProblemType != null && !selectedProblemType.isAll()) {
                return res != null && selectedProblemType.matches(res.getProblems());
            }

            return true;
        }).collect(Collectors.toList());

        // Names are compared lowercased; a null name sorts as "", before any named client in A–Z
        // order.
        Comparator<Cliente> alphaAsc = Comparator.comparing(c -> c.getNome() != null ? c.getNome().toLowerCase() : "");
        Comparator<Cliente> alphaDesc = alphaAsc.reversed();

        // A client counts as having problems when its cached result has a non-empty problem list.
        // Boolean.compare(p2, p1) puts such clients first. The reversed form puts them last, and
        // ties are broken A–Z in both cases.
        Comparator<Cliente> problemCmp = (c1, c2) -> {
            boolean p1 = statusCache.get(c1.getId()) != null && statusCache.get(c1.getId()).getProblems() != null && !statusCache.get(c1.getId()).getProblems().isEmpty();
            boolean p2 = statusCache.get(c2.getId()) != null && statusCache.get(c2.getId()).getProblems() != null && !statusCache.get(c2.getId()).getProblems().isEmpty();
            return Boolean.compare(p2, p1);
        };

        Comparator<Cliente> comparator = alphaAsc;
        if(sortOrder != null){
            if(sortOrder.equals(strOrderZA)) {
                comparator = alphaDesc;
            } else if(sortOrder.equals(strOrderProblemsFirst)) {
                comparator = problemCmp.thenComparing(alphaAsc);
            } else if(sortOrder.equals(strOrderProblemsLast)) {
                comparator = problemCmp.reversed().thenComparing(alphaAsc);
            }
        }
        filteredClients.sort(comparator);

        // The old page index may be past the end of the new list, which would make subList in
        // renderCurrentPage throw.
        currentPageIndex = 0;

        // There is always at least one page. For example, 0 clients gives 1 page, and 101 clients
        // at 50 per page gives ceil(2.02) = 3 pages.
        int totalPages = Math.max(1, (int) Math.ceil((double) filteredClients.size() / pageSize));
        topPagination.setTotalPages(totalPages);
        topPagination.resetPageIndication();

        bottomPagination.setTotalPages(totalPages);
        bottomPagination.resetPageIndication();
        updateProgressLabel();

        renderCurrentPage();
    }

    /**
     * Callback given to each card to check one client again. It marks the client PENDING, shows
     * that at once, and runs the service on just this client. Results go through
     * onClientStatusReceived, but this run's end handler is empty, so buttons, comparison with
     * history and snapshot saving are left alone.
     */
    private void updateSingleClient(Cliente client) {
        ClientStatusResult result = statusCache.get(client.getId());
        if (result == null) {
            result = new ClientStatusResult();
            result.setClient(client);
            statusCache.put(client.getId(), result);
        }

        result.setStatus(ClientStatusResult.StatusEnum.PENDING);
        updateProgressLabel();

        EquipmentStatusCard card = displayedCards.get(client.getId());
        if (card != null) {
            card.updateStatus(result);
        }

        statusService.processClients(Collections.singletonList(client), new StatusUpdateListener() {
            @Override
            public void onClientStatusReceived(ClientStatusResult result) {
                EquipmentStatusView.this.onClientStatusReceived(result);
            }

            @Override
            public void onProcessFinished() {
            }
        });
    }

    /**
     * Fits as many columns of at least CARD_WRAP_THRESHOLD px as possible, then widens the cards
     * to fill the row. Example: viewport 2000 gives 1800 − 20 padding = 1780 usable; columns =
     * (1780 + 10) / (830 + 10) = 2; card width = (1780 − 10) / 2 = 885, floored minus 1 = 884.
     */
    private void adjustCardsWidth(double viewportWidth) {
        if (viewportWidth <= 0 || listContainer.getChildren().isEmpty()) return;

        double usableWidth = (viewportWidth * 0.9) - listContainer.getPadding().getLeft() - listContainer.getPadding().getRight();

        double hgap = listContainer.getHgap();
        int columns = (int) ((usableWidth + hgap) / (CARD_WRAP_THRESHOLD + hgap));
        if (columns < 1) columns = 1;

        double cardWidth = (usableWidth - (hgap * (columns - 1))) / columns;
        // Dropping a pixel below the floored width leaves slack, so rounding cannot push the last
        // card of a row onto the next line.
        cardWidth = Math.floor(cardWidth) - 1;

        for (Node node : listContainer.getChildren()) {
            if (node instanceof EquipmentStatusCard) {
                ((EquipmentStatusCard) node).setPrefWidth(cardWidth);
            }
        }
    }

    /**
     * Both indicators are updated explicitly, in addition to the shared page binding, before the
     * new page is drawn.
     */
    private void handlePageChange(int newPageIndex) {
        currentPageIndex = newPageIndex;

        topPagination.updatePageIndication(newPageIndex);
        bottomPagination.updatePageIndication(newPageIndex);

        renderCurrentPage();
    }

    /**
     * Rebuilds the cards for the slice from currentPageIndex × pageSize, capped at the list size.
     * For example, page 2 with 50 per page and 120 clients shows items 100 to 119, which is 20
     * cards. Every card is new, so displayedCards is rebuilt here and cached results are applied
     * straight away.
     */
    private void renderCurrentPage() {
        listContainer.getChildren().clear();
        displayedCards.clear();
        if (filteredClients.isEmpty()) return;

        int fromIndex = currentPageIndex * pageSize;
        int toIndex = Math.min(fromIndex + pageSize, filteredClients.size());

        List<Cliente> pageClients = filteredClients.subList(fromIndex, toIndex);

        for (Cliente client : pageClients) {
            EquipmentStatusCard card = new EquipmentStatusCard(client, this::updateSingleClient);

            // In history mode each card is made read-only, which is how the snapshot view stays
            // view-only.
            if (isViewingHistory) {
                card.setReadOnlyMode();
            }

            displayedCards.put(client.getId(), card);

            ClientStatusResult result = statusCache.get(client.getId());
            if (result != null) {
                card.updateStatus(result);
            }
            listContainer.getChildren().add(card);
        }

        // The resize listener fires only when the viewport changes, so newly created cards are
        // sized here and would otherwise keep their default width.
        if (scrollPane != null && scrollPane.getViewportBounds() != null) {
            adjustCardsWidth(scrollPane.getViewportBounds().getWidth());
            adjustPaginationLayout(scrollPane.getViewportBounds().getWidth());
        }
    }

    /**
     * Does nothing when no client passes the filters. It locks the consult button, the report
     * button and the filters until onProcessFinished, then marks every filtered client PENDING
     * before rendering. The rendered page therefore shows pending cards while the service starts
     * working.
     */
    private void startStatusCheck() {
        if (filteredClients.isEmpty()) return;

        btnConsult.setDisable(true);
        btnReport.setDisable(true);
        filterContainer.setDisable(true);
        // The start time is formatted with the app's date-time pattern and used as the timestamp
        // in both reports.
        SimpleDateFormat formatter = new SimpleDateFormat(DateTimeConverter.getDateTimePattern());
        this.lastConsultationTime = formatter.format(new Date());

        for (Cliente c : filteredClients) {
            ClientStatusResult result = statusCache.get(c.getId());
            if(result == null) {
                result = new ClientStatusResult();
                result.setClient(c);
                statusCache.put(c.getId(), result);
            }
            result.setStatus(ClientStatusResult.StatusEnum.PENDING);
        }

        updateProgressLabel();

        renderCurrentPage();

        // The live filtered list and this view as listener are passed on; each result arrives
        // through onClientStatusReceived, and the end of the run through onProcessFinished.
        statusService.processClients(filteredClients, this);
    }

    /**
     * Builds one row per problem of each filtered client that has problems, numbered across all
     * rows. For example, two clients with 3 and 1 problems give rows 1–4. Clients with no result
     * or no problems add no rows; if no rows result, an error dialog is shown instead of the
     * report.
     */
    private void generateReportAction() {
        if (filteredClients == null || filteredClients.isEmpty()) {
            new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("AMT_REMOTO_EQUIPMENT_STATUS_NO_RECORDS_FOUND")).mostrarDialog();
            return;
        }

        List<EquipmentStatusReportDto> reportData = new ArrayList<>();
        int idCounter = 1;

        for (Cliente c : filteredClients) {
            ClientStatusResult res = statusCache.get(c.getId());

            if (res != null && res.getProblems() != null && !res.getProblems().isEmpty()) {

                String contaCliente = (c.getConta() != null) ? c.getConta() : "-";
                String nomeCliente = (c.getNome() != null) ? c.getNome() : "-";
                String modelo = (res.getModel() != null) ? res.getModel() : "-";
                String mac = (res.getMac() != null) ? res.getMac() : "-";

                // Problem keys are translated one by one, so a key with no translation appears as
                // the lookup returns it.
                for (String problemKey : res.getProblems()) {
                    String translatedProblem = StringsSistema.getString(problemKey);

                    reportData.add(new EquipmentStatusReportDto(
                            idCounter++,
                            contaCliente,
                            nomeCliente,
                            modelo,
                            mac,
                            translatedProblem
                    ));
                }
            }
        }

        if (reportData.isEmpty()) {
            new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("AMT_REMOTO_EQUIPMENT_STATUS_NO_PROBLEMS_FOUND")).mostrarDialog();
        } else {
            EquipmentStatusReportComponent reportComponent = new EquipmentStatusReportComponent();
            reportComponent.generateReport(reportData, this.lastConsultationTime);
        }
    }

    /**
     * Results with no client are ignored. The cache is written at once, so later renders see the
     * result even when the card is not on screen. The progress label and the card are updated on
     * the JavaFX thread, and the card is looked up only when that code runs, so a page change in
     * between is respected.
     */
    @Override
    public void onClientStatusReceived(ClientStatusResult result) {
        if (result == null || result.getClient() == null) return;
        Long clientId = result.getClient().getId();
        statusCache.put(clientId, result);

        Platform.runLater(() -> {
            updateProgressLabel();
            EquipmentStatusCard card = displayedCards.get(clientId);
            if (card != null) {
                card.updateStatus(result);
            }
        });
    }

    /**
     * On the JavaFX thread, this unlocks the controls. For each filtered client with a result, it
     * marks whether the client and each of its problems are new compared with the latest saved
     * snapshot, and refreshes any visible card. It then saves those results as a new snapshot.
     */
    @Override
    public void onProcessFinished() {
        Platform.runLater(() -> {
            btnConsult.setDisable(false);
            btnReport.setDisable(false);
            filterContainer.setDisable(false);

            // The latest snapshot is loaded before the new one is saved, so the comparison is
            // against the previous consultation.
            EquipmentStatusHistoryDto lastSnapshot = historyService.loadLatestSnapshot();
            long currentTimestamp = System.currentTimeMillis();

            // Only filtered clients with a cached result go into the new snapshot, so a check on a
            // filtered subset saves only that subset.
            Map<Long, ClientStatusResult> currentFilteredSnapshot = new HashMap<>();

            for (Cliente c : filteredClients) {
                ClientStatusResult currentResult = statusCache.get(c.getId());
                if (currentResult == null) continue;

                currentFilteredSnapshot.put(c.getId(), currentResult);

                if (lastSnapshot != null && lastSnapshot.getStatusCacheSnapshot() != null) {
                    ClientStatusResult oldResult = lastSnapshot.getStatusCacheSnapshot().get(c.getId());

                    if (oldResult == null) {
                        Long clientInitTime = c.getInitTimestamp();
                        // Sem registro no último histórico: só é novo se não existia antes dele
                        if (clientInitTime == null || clientInitTime == 0 || clientInitTime > lastSnapshot.getTimestamp()) {
                            currentResult.setNewClient(true);
                        }
                    } else {
                        // A client found in the previous snapshot is reset to not new, whatever
                        // flag its result object carried.
                        currentResult.setNewClient(false);
                    }

                    // New problems are those present now but absent last time. For example,
                    // current [A, B, C] and previous [B] give [A, C]. A missing previous entry
                    // counts as no problems, so every current problem is new.
                    List<String> currentProbs = currentResult.getProblems() != null ? currentResult.getProblems() : new ArrayList<>();
                    List<String> oldProbs = oldResult != null && oldResult.getProblems() != null ? oldResult.getProblems() : new ArrayList<>();
                    List<String> newProblems = new ArrayList<>(currentProbs);
                    newProblems.removeAll(oldProbs);
                    currentResult.setNewProblems(newProblems);
                } else {
                    // With no usable previous snapshot, every client is flagged new and all of its
                    // current problems count as new.
                    currentResult.setNewClient(true);

                    List<String> currentProbs = currentResult.getProblems() != null ? currentResult.getProblems() : new ArrayList<>();
                    currentResult.setNewProblems(new ArrayList<>(currentProbs));
                }

                EquipmentStatusCard card = displayedCards.get(c.getId());
                if (card != null) {
                    card.updateStatus(currentResult);
                }
            }

            // The consultation id is generated by the history service; it becomes the text of the
            // new entry in the history combo.
            String newId = historyService.generateConsultationId();
            EquipmentStatusHistoryDto newSnapshot = new EquipmentStatusHistoryDto(
                    newId,
                    currentTimestamp,
                    currentFilteredSnapshot
            );

            // The snapshot is saved on a separate thread. The combo refresh is sent back to the
            // JavaFX thread so that the new id appears only after the save has returned.
            new Thread(() -> {
                historyService.saveSnapshot(newSnapshot);
                Platform.runLater(() -> refreshHistoryComboBox());
            }).start();
        });
    }

    /**
     * Goes back to the client list through the main view. Any failure is logged, and the view
     * stays on screen.
     */
    private void backButtonAction() {
        try {
            ((ViewPrincipal) GlobalObjects.getView()).mostraConteudo(PaneContent.LISTA_CLIENTE);
        } catch (Exception ex) {
            Logger.getLogger(ClientGroupPane.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Builds the web report from the filtered clients with a finished result: one row per problem,
     * or a single "no issues" row, with idCounter advancing once per client. It passes the rows
     * and timestamp to webReportService and opens the local report page on the configured port in
     * the default browser.
     */
    private void generateWebReportAction() {
        if (filteredClients == null || filteredClients.isEmpty()) {
            new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("AMT_REMOTO_EQUIPMENT_STATUS_NO_RECORDS_FOUND")).mostrarDialog();
            return;
        }

        List<EquipmentStatusWebDto> reportData = new ArrayList<>();
        int idCounter = 1;

        for (Cliente c : filteredClients) {
            ClientStatusResult res = statusCache.get(c.getId());

            // Only clients with a finished result are included; PENDING and NOT_STARTED ones are
            // skipped. If none qualify, the no-problems dialog is shown.
            if (res != null && res.getStatus() != ClientStatusResult.StatusEnum.PENDING && res.getStatus() != ClientStatusResult.StatusEnum.NOT_STARTED) {

                boolean isOnline = res.isOnline();
                boolean hasProblems = res.getProblems() != null && !res.getProblems().isEmpty();
                boolean isNewClient = res.isNewClient();
                List<String> newProblems = res.getNewProblems() != null ? res.getNewProblems() : Collections.emptyList();

                // baseDto carries the fields shared by all of a client's rows; each problem row
                // copies them, and baseDto itself is added only when there are no problems.
                EquipmentStatusWebDto baseDto = new EquipmentStatusWebDto();
                // Every row of one client carries the client's id, so the report counts each
                // client once.
                baseDto.setId(idCounter);
                baseDto.setConta(c.getConta() != null ? c.getConta() : "-");
                baseDto.setClientName(c.getNome() != null ? c.getNome() : "-");
                baseDto.setFirmware(res.getFirmwareVersion() != null ? res.getFirmwareVersion() : "-");
                baseDto.setModel(res.getModel() != null ? res.getModel() : "-");
                baseDto.setStatusText(StringsSistema.getString(isOnline ? "AMT_REMOTO_MENU_ONLINE" : "AMT_REMOTO_EQUIPMENT_STATUS_OFFLINE"));
                baseDto.setStatusIconClass(isOnline ? "fa fa-circle text-success" : "fa fa-circle text-danger");
                baseDto.setNewClient(isNewClient);

                if (hasProblems) {
                    for (String problemKey : res.getProblems()) {
                        EquipmentStatusWebDto problemDto = new EquipmentStatusWebDto();
                        problemDto.setId(baseDto.getId());
                        problemDto.setConta(baseDto.getConta());
                        problemDto.setClientName(baseDto.getClientName());
                        problemDto.setFirmware(baseDto.getFirmware());
                        problemDto.setModel(baseDto.getModel());
                        problemDto.setStatusText(baseDto.getStatusText());
                        problemDto.setStatusIconClass(baseDto.getStatusIconClass());
                        // The model field is "-" when no model is known, so contains never sees
                        // null. When the model text contains "9000", the raw problem key is shown
                        // instead of its translation.
                        problemDto.setProblem(baseDto.getModel().contains("9000") ? problemKey :
                                StringsSistema.getString(problemKey));
                        problemDto.setProblemCategory(getCategoryNameForProblem(problemKey));
                        problemDto.setNewClient(isNewClient);
                        // A row is flagged new when onProcessFinished recorded its key among that
                        // client's new problems; with no recorded list, no row is flagged.
                        problemDto.setNewProblem(newProblems.contains(problemKey));

                        reportData.add(problemDto);
                    }
                } else {
                    baseDto.setProblem(StringsSistema.getString("AMT_REMOTO_EQUIPMENT_STATUS_HAS_NO_ISSUES"));
                    baseDto.setNewProblem(false);
                    reportData.add(baseDto);
                }
                idCounter++;
            }
        }

        if (reportData.isEmpty()) {
            new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("AMT_REMOTO_EQUIPMENT_STATUS_NO_PROBLEMS_FOUND")).mostrarDialog();
        } else {
            webReportService.setReportData(reportData);
            webReportService.setReportTimestamp(lastConsultationTime);

            try {
                // The URL uses the port from the preferences read in buildUI. Failing to open the
                // browser is only logged, and the data stays set on the service.
                String url = "http://localhost:" + webSettingsData.getServerPort() + "/report/equipment-status";
                Desktop.getDesktop().browse(new URI(url));
            } catch (Exception e) {
                LogRegister.getInstance().log(TAG, "generateWebReportAction", "Failed to open browser", e);
            }
        }
    }

    /**
     * Returns the name of the first specific category whose matchers accept this single key,
     * skipping the "all" entry. If none does, it falls back to the key's translation, so the
     * result is never null as long as the lookup returns text.
     */
    private String getCategoryNameForProblem(String problemKey) {
        if (problemCategories != null) {
            for (ProblemCategory cat : problemCategories) {
                if (!cat.isAll() && cat.matches(Collections.singletonList(problemKey))) {
                    return cat.toString();
                }
            }
        }
        return StringsSistema.getString(problemKey);
    }

    /**
     * Loads the snapshot and, on failure, shows an error dialog and stays in live mode. On success
     * it shows the warning, locks consult and filters, and leaves the report buttons active, so
     * reports are built from the snapshot.
     */
    private void enterHistoryMode(String consultationId) {
        EquipmentStatusHistoryDto snapshot = historyService.loadSnapshot(consultationId);

        if (snapshot == null || snapshot.getStatusCacheSnapshot() == null) {
            new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, "Erro ao carregar o arquivo de histórico.").mostrarDialog();
            return;
        }

        isViewingHistory = true;
        lblHistoryWarning.setVisible(true);
        lblHistoryWarning.setManaged(true);
        btnConsult.setDisable(true);
        filterContainer.setDisable(true);

        ((HBox) lblHistoryWarning.getParent()).setVisible(true);
        ((HBox) lblHistoryWarning.getParent()).setManaged(true);

        // putAll overwrites the entries of clients that are in the snapshot; clients absent from
        // it keep their current cached result. The filtered list is not recomputed, so the same
        // clients stay on the page.
        statusCache.putAll(snapshot.getStatusCacheSnapshot());

        // The reports use this as their timestamp, so a report from history mode carries the
        // consultation id.
        lastConsultationTime = consultationId;

        updateProgressLabel();
        renderCurrentPage();
    }

    /**
     * Does nothing outside history mode. Otherwise it unlocks consult and filters, and hides the
     * warning again.
     */
    private void exitHistoryMode() {
        if (!isViewingHistory) return;

        isViewingHistory = false;
        lblHistoryWarning.setVisible(false);
        lblHistoryWarning.setManaged(false);
        btnConsult.setDisable(false);
        filterContainer.setDisable(false);

        ((HBox) lblHistoryWarning.getParent()).setVisible(false);
        ((HBox) lblHistoryWarning.getParent()).setManaged(false);

        // Every client of allClients is reset to NOT_STARTED, which drops both the snapshot values
        // and any results from the last live check; cards show the cleared state after this
        // render.
        initializeCache();
        updateProgressLabel();
        renderCurrentPage();
    }
}
