/*
 * Shows the clients whose panels can take a firmware update, lets the user narrow them by search
 * text, model, status and group, check their firmware and then update them in a background batch.
 * On construction it gets a map of available firmware versions, which a static field caches across
 * panes, and loads eligible clients through BatchUpdateController; every table refresh then goes
 * through loadContent(list, ...), which filters, converts to rows, copies row statuses into the
 * current report and saves it. A firmware check runs a controller task behind a cancelable wait
 * dialog and can start the update on success. The update collects clients marked as
 * update-available, builds a static report, starts an elapsed-time timer and runs
 * BatchFirmwareUpdateUseCase on a daemon thread, which posts row changes back through
 * Platform.runLater. Static filter indices, report, filter snapshot, version map and auto-start
 * flag outlive the pane, so a rebuilt or new pane restores the last choices and report.
 */
package br.com.pelretra.amtremoto.view.clientes.batchUpdate;

import br.com.pelretra.amtremoto.GlobalObjects;
import br.com.pelretra.amtremoto.controllers.BatchUpdateController;
import br.com.pelretra.amtremoto.controllers.RestController;
import br.com.pelretra.amtremoto.helpers.central.CentralHelper;
import br.com.pelretra.amtremoto.helpers.central.FormatFirmwareVersionHelper;
import br.com.pelretra.amtremoto.helpers.layout.LayoutHelper;
import br.com.pelretra.amtremoto.helpers.parsers.DateTimeConverter;
import br.com.pelretra.amtremoto.helpers.properties.SettingsPreferences;
import br.com.pelretra.amtremoto.helpers.properties.SystemArguments;
import br.com.pelretra.amtremoto.helpers.validators.DataValidator;
import br.com.pelretra.amtremoto.springboot.controller.dto.batchDto.BatchDto;
import br.com.pelretra.amtremoto.springboot.controller.dto.batchDto.BatchFilterDto;
import br.com.pelretra.amtremoto.springboot.controller.dto.batchDto.BatchReportDto;
import br.com.pelretra.amtremoto.springboot.controller.dto.tableDataDto.TableDataClientDto;
import br.com.pelretra.amtremoto.springboot.controller.dto.tableDataDto.TableDataUpdatePanelDto;
import br.com.pelretra.amtremoto.usecase.BatchFirmwareUpdateUseCase;
import br.com.pelretra.amtremoto.view.ViewPrincipal;
import br.com.pelretra.amtremoto.view.config.dto.SettingsData;
import br.com.pelretra.amtremoto.view.menu.PaneContent;
import br.com.pelretra.amtremoto.view.uteis.StringsSistema;
import br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.AguardeDialogCancelar;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.BaseDialog;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.FirmwareCheckDialog;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.MensagemDialog;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.NotificacaoDialog;
import br.com.pelretra.amtremoto.view.uteis.componentes.tableview.AmtTableBuilder;
import br.com.pelretra.amtremotomodel.logger.LogRegister;
import br.com.pelretra.amtremotomodel.model.ServiceLocator;
import br.com.pelretra.amtremotomodel.model.entity.ClientGroup;
import br.com.pelretra.amtremotomodel.model.entity.Cliente;
import br.com.pelretra.amtremotomodel.model.service.ClienteService;
import br.com.pelretra.amtremotomodel.port.impl.FileEncoder;
import br.com.pelretra.amtremotomodel.port.impl.GsonConverter;
import br.com.pelretra.amtremotoprotocolo.acesso.ProtocoloConexao;

import java.awt.Desktop;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BiConsumer;
import java.util.stream.Collectors;

import javafx.animation.AnimationTimer;
import javafx.application.Platform;
import javafx.concurrent.Task;
import javafx.geometry.HPos;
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
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.ColumnConstraints;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;
import javafx.scene.paint.Color;
import javafx.scene.text.Font;
import javafx.scene.text.Text;
import javafx.scene.text.TextFlow;

public class BatchUpdatePane extends BorderPane {

  /**
   * Tag passed as the first argument to every LogRegister call in this class.
   */
  private static final String TAG = BatchUpdatePane.class.getSimpleName();
  /**
   * Static cache of the remote version lookup, shared by every pane; once it holds entries,
   * getVersionsFromCronos and checkFirmwareDialog reuse it instead of starting the lookup task
   * again.
   */
  private static Map<String, String> firmwareVersionsFromCronos;

  /** Inicia a atualização automaticamente ao fim de uma verificação de firmware bem-sucedida. */
  private static boolean automaticStartUpdate = true;
  /**
   * Static indices into updatableModelsList, statusList and groupList; index 0 of each list is the
   * "all" label, and because these survive rebuilds the combo boxes reselect the last choice when
   * the filter row is built again.
   */
  private static int selectedGroupIndex;
  private static int selectedStatusIndex;
  private static int selectedModelIndex;
  /**
   * Shared sort direction for the sortable headers; each primary click flips it before sorting, so
   * starting from false the first click sorts ascending and the next one descending.
   */
  private static boolean IS_ASCENDING = false;
  /**
   * Model filter options, cleared and refilled on each filter row build with the "all" label first
   * and then the updatable panel models from CentralHelper.
   */
  private final List<String> updatableModelsList;
  private List<String> statusList;
  private List<String> groupList;
  /**
   * Rows currently shown in the table; header sorting reorders this list and the print-filter
   * button copies it into the filter snapshot.
   */
  private List<BatchUpdateTableModel> batchUpdateTableModels;
  /**
   * Clients loaded through the controller with the version map; every filter refresh starts from
   * this list, and it stays null until a load finishes, which makes loadContent clear the table.
   */
  private List<Cliente> clients;
  // Última seleção de clientes filtrados
  private List<Cliente> selectedClients;
  private final TableView<BatchUpdateTableModel> tableView;
  /**
   * Last column count taken from layoutHelper; setNumberOfColumns compares against it so the view
   * is rebuilt only when the count really changes.
   */
  private int numberOfColumns;
  private Button btnStartUpdate;
  private Button btnPrintBatchReport;
  private Button btnPrintBatchFilter;
  private Button btnCheckFirmware;
  private Button btnSearch;
  private Button btnFilters;
  private ComboBox<String> cbFilterModel;
  private ComboBox<String> cbFilterStatus;
  private ComboBox<String> cbFilterGroup;
  private GridPane primaryGrid;
  private GridPane searchClientGrid;
  private HBox buttonsHbox;
  private HBox cancelButtonHbox;
  private HBox filterHbox;
  /**
   * Scene whose height the table's preferred height is bound to and which LayoutHelper measures.
   */
  private Scene sceneReference;
  private TextField txtSearchClient;
  /**
   * Read and written only through setReconnecting and isReconnecting in this class.
   */
  private boolean isReconnecting = false;
  private BatchUpdateController controller;

  // Concurrency
  private AtomicBoolean isUpdateCanceled;
  /**
   * Current filter texts, recreated empty on each filter row build and then filled by the combo
   * listeners; getFilteredItems treats an empty value like the "all" option.
   */
  private AtomicReference<String> selectedModel;
  private AtomicReference<String> selectedStatus;
  private AtomicReference<String> selectedGroup;

  /**
   * Running or last batch update task; backButtonAction and setNumberOfColumns check isRunning on
   * it, and handleTaskFailure reads its exception.
   */
  private Task<Boolean> updateTask;
  private LayoutHelper layoutHelper;
  /**
   * Static report of the latest batch, kept across panes; the report button is enabled only when
   * it exists, and getBatchReportDto hands out an empty one while it is null.
   */
  private static BatchReportDto batchReportDto;
  /**
   * Static snapshot of filters and visible rows, replaced each time the print-filter button is
   * pressed.
   */
  private static BatchFilterDto batchFilterDto;
  private final SettingsPreferences settingsPreferences;
  /**
   * Wait dialog of whichever background step created it last, either the version lookup or the
   * firmware check; finishProcess and the task handlers close this field.
   */
  private AguardeDialogCancelar waitDialog;
  /**
   * Wall-clock milliseconds at the start of the batch; the timer subtracts it from the current
   * time on every frame.
   */
  private long startTime;
  private Label elapsedTimeLabel;
  private AnimationTimer elapsedTime;
  /**
   * Kept in step with the timer by its overridden start and stop, so startElapsedTimeCount never
   * starts it twice and restoreUiAfterUpdate stops it only when it runs.
   */
  private boolean isTimerRunning = false;

  /**
   * One use case per pane, so cancelOperation reaches the same instance that executeBatch is
   * running on.
   */
  private final BatchFirmwareUpdateUseCase batchUseCase = new BatchFirmwareUpdateUseCase();

  /**
   * Constructor friendly to unit testing; it does not build javafx objects.
   *
   * @param inUnitTest not used.
   */
  public BatchUpdatePane(final boolean inUnitTest) {
    // Leaves the table, settings and every control unset; only methods that touch none of them,
    // such as getFilteredItems with its own lists or buildBatchFiltersData, can run on this
    // instance.
    tableView = null;
    updatableModelsList = new ArrayList<>();
    settingsPreferences = null;
  }

  /**
   * Fields are set before getVersionsFromCronos and loadContent because both read the table, the
   * settings and the layout helper; the version lookup starts before the controls are built.
   */
  public BatchUpdatePane(final Scene sceneReference) {
    this.sceneReference = sceneReference;
    tableView = new TableView<>();
    isUpdateCanceled = new AtomicBoolean(false);
    batchUpdateTableModels = new ArrayList<>();
    updatableModelsList = new ArrayList<>();
    groupList = new ArrayList<>();
    settingsPreferences =
        new SettingsPreferences(
            new DataValidator(),
            new GsonConverter<>(),
            new FileEncoder());
    layoutHelper = new LayoutHelper(sceneReference);
    numberOfColumns = layoutHelper.getNumberOfColumns();
    // The width listener can fire many times while resizing; setNumberOfColumns ignores changes
    // that keep the same column count.
    layoutHelper.addWidthListener(
            this,
            (observable, oldValue, newValue) -> {
              // Skipped while the pane is not attached to a scene, so a detached pane is not
              // rebuilt.
              if (getScene() != null) {
                setNumberOfColumns(layoutHelper.getNumberOfColumns());
              }
            });
    // With a cached map this fills the table at once; otherwise the task's success handler fills
    // it later, by which time loadContent below has created the search field and filter references
    // that handler reads.
    getVersionsFromCronos();
    loadContent();
  }

  /**
   * Builds the whole view from scratch and rewires every handler; it runs from the constructor and
   * again from setNumberOfColumns, so any control added here must tolerate being recreated while
   * the table itself is kept.
   */
  private void loadContent() {
    // The back button lives in the shared header, so each build points it at this pane's back
    // action, which asks before leaving during an update.
    final Button backButton = ((ViewPrincipal) GlobalObjects.getView()).getPaneCabecalho().getBtnVoltar();
    backButton.setVisible(true);
    backButton.setOnAction(event -> backButtonAction());
    primaryGrid = new GridPane();
    primaryGrid.setPadding(new Insets(25, 0, 25, 0));
    primaryGrid.setVgap(10);
    clearGrid(primaryGrid);
    // A single column spanning the full width holds all rows of the main grid.
    primaryGrid.getColumnConstraints().addAll(getColumnConstraints(100));

    final GridPane firstGrid = new GridPane();
    firstGrid.setPadding(new Insets(20, 0, 0, 0));
    firstGrid.setVgap(10);
    clearGrid(firstGrid);
    // Two equal halves: title and subtitle on the left, action buttons on the right.
    firstGrid.getColumnConstraints().addAll(getColumnConstraints(50), getColumnConstraints(50));

    final Label lblTitulo = ComponentesFactory.criarCampoLabel(
        StringsSistema.getString("AMT_REMOTO_CLIENT_BATCH_UPDATE_TITLE"),
        ComponentesFactory.TipoFonte.FONTE_PRINCIPAL);
    final Text teste = new Text(StringsSistema.getString("AMT_REMOTO_CLIENT_BATCH_UPDATE_SUB_TITLE"));
    teste.setFont(Font.font("system", 14));
    teste.setFill(Color.RED);
    final TextFlow lblSubTitulo = new TextFlow(teste);

    btnCheckFirmware = ComponentesFactory.criarBotaoSecundario(
        StringsSistema.getString("AMT_REMOTO_CLIENT_BATCH_UPDATE_CHECK_FIRMWARE"));
    btnCheckFirmware.setOnAction(event -> checkFirmwareDialog());

    btnStartUpdate =
          ComponentesFactory.criarBotaoPrimario(
              StringsSistema.getString("AMT_REMOTO_CLIENT_BATCH_UPDATE_START_UPDATE"), 180);
    btnStartUpdate.setOnAction(event -> startUpdateButtonAction());
    // Starts disabled; finishProcess and restoreUiAfterUpdate enable it, so the update can only be
    // started after a firmware check or a finished update.
    btnStartUpdate.setDisable(true);

    final Button btnCancelUpdate =
        ComponentesFactory.criarBotaoSecundario(StringsSistema.getString("PELRETRA_BOTAO_CANCELAR"));
    // The secondary style classes are replaced so the cancel button takes the medium size and the
    // active-partition style instead.
    btnCancelUpdate.getStyleClass().clear();
    btnCancelUpdate
        .getStyleClass()
          .addAll(ComponentesFactory.Estilo.BOTAO_TAMANHO_MEDIO.getClasse(),
              ComponentesFactory.Estilo.BOTAO_PARTICAO_ATIVADA.getClasse());
    btnCancelUpdate.setAlignment(Pos.CENTER);
    // Passes false, so confirming the cancel stops the batch but keeps this pane open.
    btnCancelUpdate.setOnAction(event -> cancelAlertDialog(false));

    btnFilters = ComponentesFactory.criarBotaoSecundario(
        StringsSistema.getString("AMT_REMOTO_BATCH_VIEW_FILTER_BUTTON_TITLE"));
    btnFilters.setGraphic(
        new ImageView(
            ComponentesFactory.criarImageView(
                ComponentesFactory.ImagemIcone.IMAGEM_FILTER.getCaminho(), 28d, 28d)));
    btnFilters.setGraphicTextGap(15);
    btnFilters.setTooltip(ComponentesFactory.criarToolTip(
        StringsSistema.getString("AMT_REMOTO_BUSCAR_CENTRAL_TOOLTIP")));
    // Search grid and filter row are shown and hidden together; flipping managed with visible
    // makes hidden rows take no layout space.
    btnFilters.setOnAction(event -> {
      filterHbox.setVisible(!filterHbox.isVisible());
      filterHbox.setManaged(!filterHbox.isManaged());
      searchClientGrid.setVisible(!searchClientGrid.isVisible());
      searchClientGrid.setManaged(!searchClientGrid.isManaged());
    });

    btnPrintBatchReport = ComponentesFactory.criarBotaoPrimario(
        StringsSistema.getString("AMT_REMOTO_CLIENT_BATCH_UPDATE_UPDATE_REPORT_BUTTON"));
    // The report is static, so a report from an earlier pane already enables this button on a
    // fresh build.
    btnPrintBatchReport.setDisable(batchReportDto == null);
    btnPrintBatchReport.setMinWidth(200);
    btnPrintBatchReport.setOnAction(
        event -> {
          try {
            final SettingsData settingsData = settingsPreferences.getPreferences();
            // The local server address is built from the configured port and opened in the default
            // browser; URI or browser errors are only logged and the pane stays as it is.
            final String stringBuilder =
                "http://localhost:"
                    + settingsData.getServerPort()
                    + "/batch-update/panels-update-report";
            final URI uri = new URI(stringBuilder);
            Desktop.getDesktop().browse(uri);
          } catch (IOException | URISyntaxException ex) {
            LogRegister.getInstance().log(TAG, "loadContent", "erro de botão relatório", ex);
          }
        });

    btnPrintBatchFilter = ComponentesFactory.criarBotaoSecundario(StringsSistema.getString("AMT_REMOTO_IMPRIMIR"));
    btnPrintBatchFilter.setOnAction(
        event -> {
          try {
            // Stores the current filter values and visible rows in the static batchFilterDto,
            // exposed by getBatchFilterDto, before the page is opened.
            batchFilterDto =
                buildBatchFiltersData(
                    txtSearchClient.getText(),
                    updatableModelsList.get(selectedModelIndex),
                    statusList.get(selectedStatusIndex),
                    groupList.get(selectedGroupIndex),
                    batchUpdateTableModels);
            final SettingsData settingsData = settingsPreferences.getPreferences();
            final String stringBuilder =
                "http://localhost:" + settingsData.getServerPort() + "/batch-update/batch-update-filter";
            final URI uri = new URI(stringBuilder);
            Desktop.getDesktop().browse(uri);
          } catch (IOException | URISyntaxException ex) {
            LogRegister.getInstance()
                .log(TAG, "loadContent", "erro de botão filtro relatório", ex);
          }
        });
    firstGrid.add(lblTitulo, 0, 0);
    firstGrid.add(lblSubTitulo, 0, 1);
    buttonsHbox = new HBox(5, btnFilters, btnCheckFirmware, btnStartUpdate);
    buttonsHbox.setAlignment(Pos.CENTER_RIGHT);
    cancelButtonHbox = new HBox(5, btnCancelUpdate);
    cancelButtonHbox.setAlignment(Pos.CENTER_RIGHT);
    firstGrid.add(buttonsHbox, 1, 0);
    GridPane.setHalignment(buttonsHbox, HPos.RIGHT);
    searchClientGrid = buildSearchGrid();
    searchClientGrid.setVisible(false);
    searchClientGrid.setManaged(false);
    filterHbox = buildFilterHbox();
    filterHbox.setVisible(false);
    filterHbox.setManaged(false);
    tableView.setPlaceholder(new Label(StringsSistema.getString("PELRETRA_TABELA_SEM_CONTEUDO")));
    // Binding the preferred height to the scene height lets the table grow with the window.
    tableView.prefHeightProperty().bind(sceneReference.heightProperty());
    tableView.setColumnResizePolicy(TableView.CONSTRAINED_RESIZE_POLICY);
    // A fixed cell height of 35 lets the table skip measuring each row.
    tableView.setFixedCellSize(35);
    tableView.setMinWidth(710);
    tableView.setOnMouseClicked(
        mouseEvent -> {
          final TablePosition<BatchUpdateTableModel, ?> pos =
              tableView.getFocusModel().getFocusedCell();
          final int column = pos.getColumn();
          final int row = pos.getRow();
        });
    buildTableView();
    elapsedTimeLabel = new Label();
    elapsedTimeLabel.setVisible(false);
    // AnimationTimer calls handle once per rendered frame on the JavaFX thread; the label shows
    // time since startTime, e.g. 3725000 ms reads as "1:02:05". The overridden start and stop keep
    // isTimerRunning accurate.
    elapsedTime =
        new AnimationTimer() {
          @Override
          public void handle(final long now) {
            final long millis = System.currentTimeMillis() - startTime;
            elapsedTimeLabel.setText(
                StringsSistema.getString("AMT_REMOTO_CLIENT_BATCH_UPDATE_ELAPSED_TIME")
                    + " "
                    + convertMilliseconds(millis));
          }

          @Override
          public void start() {
            super.start();
            isTimerRunning = true;
          }

          @Override
          public void stop() {
            super.stop();
            isTimerRunning = false;
          }
        };
    primaryGrid.add(firstGrid, 0, 0);
    // Rows 1 and 2 stay empty; search grid, filter row, timer label and table take rows 3 to 6,
    // and the print buttons take row 7 only when the local server is enabled in settings.
    int linha = 3;
    primaryGrid.add(searchClientGrid, 0, linha++);
    primaryGrid.add(filterHbox, 0, linha++);
    primaryGrid.add(elapsedTimeLabel, 0, linha++);
    primaryGrid.add(tableView, 0, linha++);
    if (settingsPreferences.getPreferences().isServerEnabled()) {
      final HBox printButtons = new HBox(5, btnPrintBatchFilter, btnPrintBatchReport);
      primaryGrid.add(printButtons, 0, linha);
    }
    // Side padding is 250 when the layout helper reports more than one column and 50 otherwise,
    // with 75 at the bottom.
    final int numberOfColumns = layoutHelper.getNumberOfColumns();
    primaryGrid.setPadding(
        new Insets(0, numberOfColumns > 1 ? 250 : 50, 75, numberOfColumns > 1 ? 250 : 50));
    getStyleClass().add(ComponentesFactory.Estilo.FUNDO_FORMULARIO.getClasse());
    setCenter(primaryGrid);
  }

  /**
   * Splits milliseconds into whole hours, minutes and seconds with integer division, padding
   * minutes and seconds to two digits; e.g. 3725000 ms gives 3725 s, 62 min, 1 h, then remainders
   * 5 s and 2 min, so "1:02:05". Hours are not padded or capped, so 100 hours prints "100:00:00".
   */
  private String convertMilliseconds(long millis) {
    long seconds = millis / 1000;
    long minutes = seconds / 60;
    long hours = minutes / 60;
    seconds %= 60;
    minutes %= 60;
    String secondsStr = Long.toString(seconds);
    if (secondsStr.length() == 1) {
      secondsStr = "0" + secondsStr;
    }
    String minutesStr = Long.toString(minutes);
    if (minutesStr.length() == 1) {
      minutesStr = "0" + minutesStr;
    }
    return hours + ":" + minutesStr + ":" + secondsStr;
  }

  /**
   * Shortcut for a column of the given percent width that always grows.
   */
  private static ColumnConstraints getColumnConstraints(final int value) {
    return getColumnConstraints(value, Priority.ALWAYS);
  }

  /**
   * The value is a percent of the grid width, not pixels.
   */
  private static ColumnConstraints getColumnConstraints(
      final int value, final Priority priority) {
    final ColumnConstraints firstColumn = new ColumnConstraints();
    firstColumn.setPercentWidth(value);
    firstColumn.setHgrow(priority);
    return firstColumn;
  }

  /**
   * Builds the three filter combos; each listener stores the chosen index statically and its text
   * in the matching AtomicReference, then reloads the table with all three current filters and the
   * search text.
   */
  private HBox buildFilterHbox() {
    // New references on each build; they stay empty until the select calls below fire the
    // listeners and fill them.
    selectedModel = new AtomicReference<>("");
    selectedStatus = new AtomicReference<>("");
    selectedGroup = new AtomicReference<>("");
    // combobox
    final GridPane gridFilter = new GridPane();
    gridFilter.setPadding(new Insets(0, 0, 75, 0));
    gridFilter.getColumnConstraints().addAll(getColumnConstraints(100));
    gridFilter.setPrefWidth(150);

    // model filter
    final Label lblFilterModel =
        ComponentesFactory.criarCampoLabel(
            StringsSistema.getString("AMT_REMOTO_BATCH_VIEW_MODEL_FILTER_TITLE"),
            ComponentesFactory.TipoFonte.FONTE_TEXTOS);
    lblFilterModel.setPadding(new Insets(10, 9, 10, 0));
    // Clearing before refilling keeps the "all" label at index 0, so the static index still names
    // the same entry after a rebuild.
    updatableModelsList.clear();
    updatableModelsList.add(StringsSistema.getString("PELRETRA_TODOS"));
    updatableModelsList.addAll(CentralHelper.getUpdatablePanels());
    cbFilterModel = ComponentesFactory.criarCampoComboBox(updatableModelsList);
    cbFilterModel
        .valueProperty()
        .addListener(
            (observable, oldValue, newValue) -> {
              // The index is looked up from the displayed text, so it relies on the list still
              // holding the same entries the combo was built from.
              selectedModelIndex = updatableModelsList.indexOf(newValue);
              selectedModel.set(updatableModelsList.get(selectedModelIndex));
              loadContent(
                  clients,
                  false,
                  txtSearchClient.getText(),
                  selectedModel.get(),
                  selectedStatus.get(),
                  selectedGroup.get());
            });
    // Selecting the stored index fires the listener, which reloads the table with the restored
    // model; while clients is still null that reload only clears the table.
    cbFilterModel.getSelectionModel().select(selectedModelIndex);
    // status filter
    final Label lblFilterStatus =
        ComponentesFactory.criarCampoLabel(
            StringsSistema.getString("AMT_REMOTO_BATCH_VIEW_STATUS_FILTER_TITLE"),
            ComponentesFactory.TipoFonte.FONTE_TEXTOS);
    lblFilterStatus.setPadding(new Insets(10, 9, 0, 15));
    // A new list on each build in a fixed order: all, update available, updated, not connected,
    // error; selectedStatusIndex depends on this order.
    statusList = getStatusComboList();
    cbFilterStatus = ComponentesFactory.criarCampoComboBox(statusList);
    cbFilterStatus
        .valueProperty()
        .addListener(
            (observable, oldValue, newValue) -> {
              selectedStatusIndex = statusList.indexOf(newValue);
              selectedStatus.set(statusList.get(selectedStatusIndex));
              loadContent(
                  clients,
                  false,
                  txtSearchClient.getText(),
                  selectedModel.get(),
                  selectedStatus.get(),
                  selectedGroup.get());
            });
    cbFilterStatus.getSelectionModel().select(selectedStatusIndex);
    // group filter
    final Label lblFilterGroup =
        ComponentesFactory.criarCampoLabel(
            StringsSistema.getString("AMT_REMOTO_BATCH_VIEW_GROUP_FILTER_TITLE"),
            ComponentesFactory.TipoFonte.FONTE_TEXTOS);
    lblFilterGroup.setPadding(new Insets(10, 9, 0, 15));

    // Group names are read from the controller on each build, so groups added since the last build
    // appear after a rebuild; "all" stays at index 0.
    groupList.clear();
    groupList.add(StringsSistema.getString("PELRETRA_TODOS"));
    groupList.addAll(
        getGroupComboList().stream().map(ClientGroup::getName).collect(Collectors.toList()));
    cbFilterGroup = ComponentesFactory.criarCampoComboBox(groupList);
    cbFilterGroup
        .valueProperty()
        .addListener(
            (observable, oldValue, newValue) -> {
              selectedGroupIndex = groupList.indexOf(newValue);
              selectedGroup.set(groupList.get(selectedGroupIndex));
              loadContent(
                  clients,
                  false,
                  txtSearchClient.getText(),
                  selectedModel.get(),
                  selectedStatus.get(),
                  selectedGroup.get());
            });
    cbFilterGroup.getSelectionModel().select(selectedGroupIndex);
    return new HBox(5, lblFilterModel, cbFilterModel, lblFilterStatus, cbFilterStatus, lblFilterGroup, cbFilterGroup);
  }

  private List<ClientGroup> getGroupComboList() {
    return getController().getGroupsList();
  }

  /**
   * Status texts come from the resource strings; getFilteredItems compares them by substring
   * against each central's batch action status.
   */
  private List<String> getStatusComboList() {
    final List<String> statusList = new ArrayList<>();
    statusList.add(StringsSistema.getString("PELRETRA_TODOS"));
    statusList.add(StringsSistema.getString("AMT_REMOTO_CLIENT_BATCH_UPDATE_STATUS_UPDATE_AVAILABLE"));
    statusList.add(StringsSistema.getString("AMT_REMOTO_CLIENT_BATCH_UPDATE_STATUS_UPDATED"));
    statusList.add(StringsSistema.getString("AMT_REMOTO_CLIENT_BATCH_UPDATE_STATUS_OPTION_NOT_CONNECTED"));
    statusList.add(StringsSistema.getString("AMT_REMOTO_CLIENT_BATCH_UPDATE_STATUS_OPTION_ERROR"));
    return statusList;
  }

  /**
   * The search button reloads clients from the database with the cached version map before
   * filtering; ENTER filters the in-memory list only, and ESCAPE clears the text and then filters,
   * which restores the unfiltered search.
   */
  private GridPane buildSearchGrid() {
    txtSearchClient =
        ComponentesFactory.criarCampoTexto(
            StringsSistema.getString("AMT_REMOTO_SEARCH_NAME_DESCRIPTON_MODEL_MAC_ACCOUNT_TOOLTIP"),
            255);
    txtSearchClient.setPromptText(
        StringsSistema.getString("AMT_REMOTO_SEARCH_NAME_DESCRIPTON_MODEL_MAC_ACCOUNT_TOOLTIP"));
    btnSearch = ComponentesFactory.criarBotaoComIcone(ComponentesFactory.ImagemIcone.IMAGEM_BUSCAR_CLIENTE);
    btnSearch.setTooltip(ComponentesFactory.criarToolTip(
        StringsSistema.getString("AMT_REMOTO_BUSCAR_CENTRAL_TOOLTIP")));
    btnSearch.setOnAction(
        event -> {
          // Reloading here picks up clients changed in the database since the pane opened.
          clients =
              getController()
                  .loadEligibleClientsFromDatabase(getAllClients(), firmwareVersionsFromCronos);
          loadContent(
              clients,
              false,
              txtSearchClient.getText(),
              selectedModel.get(),
              selectedStatus.get(),
              selectedGroup.get());
        });

    txtSearchClient.setOnKeyPressed(
        event -> {
          switch (event.getCode()) {
            case ENTER:
              loadContent(
                  clients,
                  false,
                  txtSearchClient.getText(),
                  selectedModel.get(),
                  selectedStatus.get(),
                  selectedGroup.get());
              break;
            case ESCAPE:
              txtSearchClient.setText("");
              loadContent(
                  clients,
                  false,
                  txtSearchClient.getText(),
                  selectedModel.get(),
                  selectedStatus.get(),
                  selectedGroup.get());
              break;
            default:
              break;
          }
        });
    final GridPane gridBuscaCliente = new GridPane();
    // Percent widths 68, 17 and 46 for the field, the search button and a third column; only the
    // first two columns receive children.
    gridBuscaCliente
        .getColumnConstraints()
        .addAll(getColumnConstraints(68), getColumnConstraints(17), getColumnConstraints(46));
    gridBuscaCliente.add(txtSearchClient, 0, 0);
    gridBuscaCliente.add(btnSearch, 1, 0);
    return gridBuscaCliente;
  }

  private void startUpdateButtonAction() {
    // 1. Definir flags globais
    ProtocoloConexao.isBatchUpdate = true;

    // 2. Coletar dados da UI
    final List<Cliente> clientToUpdate = collectClientsToUpdate();

    // The global batch flag is cleared again before returning, so an empty selection does not
    // leave it set.
    if (clientToUpdate.isEmpty()) {
      ProtocoloConexao.isBatchUpdate = false;
      getNotificationDialog(
        NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ALERTA,
              StringsSistema.getString("AMT_REMOTO_CLIENT_BATCH_UPDATE_NO_PANELS_AVAILABLE_FOR_UPDATE"));
      return;
    }

    // 3. Preparar UI para estado "Atualizando"
    prepareUiForUpdate();

    // 4. Inicializar Relatório
    initializeBatchReport(clientToUpdate);

    // 5. Iniciar Timer Visual
    startElapsedTimeCount();

    // 6. Iniciar Task de Background
    runBatchUpdateTask(clientToUpdate);
  }

  // --- Métodos Auxiliares ---

  private List<Cliente> collectClientsToUpdate() {
    // Reapplies the on-screen filters to clients, keeps the result as selectedClients, then keeps
    // only clients whose status equals the update-available or mobile-update-available text
    // exactly; unlike the status filter, a status that merely contains that text is left out.
    final String searchClientText = txtSearchClient.getText();
    final String modelFilter = updatableModelsList.get(selectedModelIndex);
    final String statusFilter = statusList.get(selectedStatusIndex);
    final String groupFilter = groupList.get(selectedGroupIndex);

    selectedClients =
        getFilteredItems(clients, searchClientText, modelFilter, statusFilter, groupFilter);

    return selectedClients.stream()
      .filter(
        client -> {
          final String status = client.getCentral().getBatchActionStatus();
        return status.equals(
                    StringsSistema.getString("AMT_REMOTO_CLIENT_BATCH_UPDATE_STATUS_UPDATE_AVAILABLE"))
            || status.equals(
                    StringsSistema.getString("AMT_REMOTO_CLIENT_BATCH_UPDATE_STATUS_UPDATE_MOBILE_AVAILABLE"));
        })
        .collect(Collectors.toList());
  }

  /**
   * Replaces any earlier static report with one stamped now, stores the filter values ("###" for
   * empty ones) and adds one entry per client before the task starts, so progress messages always
   * find their entry.
   */
  private void initializeBatchReport(final List<Cliente> clientsToUpdate) {
    batchReportDto = new BatchReportDto(getDateTimeNow());
    setBatchFilters(
        batchReportDto,
        txtSearchClient.getText(),
        updatableModelsList.get(selectedModelIndex),
        statusList.get(selectedStatusIndex),
        groupList.get(selectedGroupIndex));
    clientsToUpdate.forEach(this::addToReport);
  }

  /**
   * The task runs on a daemon thread, so an unfinished batch does not keep the JVM alive; progress
   * updates the report on the worker thread and the table through Platform.runLater. JavaFX calls
   * the success and failure handlers on the application thread, and an exception from executeBatch
   * ends up in handleTaskFailure.
   */
  private void runBatchUpdateTask(final List<Cliente> clientToUpdate) {
    updateTask =
        new Task<Boolean>() {
          @Override
          protected Boolean call() {
            // Define o que fazer quando o UseCase reportar progresso
            final BiConsumer<Cliente, String> progressCallback =
                (client, statusMsg) -> {
                  // 1. Atualiza o relatório do lote
                  updateClientBatchUpdateReport(client, statusMsg);

                  // 2. Atualiza UI (SEMPRE via Platform.runLater)
                  Platform.runLater(() -> updateClientVisualStatus(client, statusMsg));
                };

            // Execução delegada à classe UseCase
            batchUseCase.executeBatch(clientToUpdate, progressCallback);
            return true;
          }
        };

    updateTask.setOnSucceeded(event -> handleTaskSuccess());
    updateTask.setOnFailed(event -> handleTaskFailure());

    final Thread t = new Thread(updateTask);
    t.setDaemon(true);
    t.start();
  }

  /**
   * Runs on the JavaFX thread; writes the status into the in-memory client, formats its full
   * version, then finds the first row with the same id and updates status and, when changed,
   * version. A client with no visible row only changes in memory.
   */
  private void updateClientVisualStatus(
    final Cliente client, final String statusMsg) {
    // atualiza obj memória
    client.getCentral().setBatchActionStatus(statusMsg);
    final int[] rawVersion = client.getCentral().getFullVersion();
    // The second argument is whether the model text contains "8000", which the helper uses to
    // choose the format.
    final String formattedVersion =
          new FormatFirmwareVersionHelper()
              .format(
                  rawVersion,
                  client.getCentral().getModelo().contains("8000"));

    // encontra a linha na UI e atualiza
    if (tableView != null) {
      for (final Object item : tableView.getItems()) {
        final BatchUpdateTableModel row = (BatchUpdateTableModel) item;
        // Identifica a linha pelo ID do cliente
        boolean isMatch = false;
        // Rows without an id are skipped; ids are compared as int values rather than as boxed
        // objects.
        if (row.getIdValue() != null
                && row.getIdValue().intValue() == client.getId().intValue()) {
          isMatch = true;
        }

        if (isMatch) {
          // 1. Atualiza o texto do Status (ex: "Atualizando...")
          updateRowStatus(row, statusMsg);

          // 2. Atualiza a Versão se ela mudou
          if (!Objects.equals(
                  row.getPanelFirmwareVersionValue(), formattedVersion)) {
            updateRowVersion(row, formattedVersion);
            // Persiste alteração no banco para que não se perca ao atualizar lista depois
            persistClientUpdate(client);
          }
          break; // Achou o cliente, para o loop
        }

      }
      // refresh redraws cells whose backing values changed without the item list changing.
      tableView.refresh();
    }
  }

  /**
   * Called on the worker thread for every progress message; it finds the first report entry with
   * the client's id and overwrites finish time and final status, so the last message of a client
   * is what the report keeps.
   */
  private void updateClientBatchUpdateReport(final Cliente client, final String statusMessage) {

    // an early exit when there is no batch report data
    if (batchReportDto == null
        || batchReportDto.getTableDataUpdatePanelDtoList().isEmpty()) {
      return;
    }
    batchReportDto
        .getTableDataUpdatePanelDtoList()
        .stream()
        .filter(
            tableDataUpdatePanelDto ->
                tableDataUpdatePanelDto.getClientId() == client.getId().longValue())
        .findFirst()
        .ifPresent(
            tableDataUpdatePanelDto -> {
              tableDataUpdatePanelDto.setFinishDateTime(getDateTimeNow());
              tableDataUpdatePanelDto.setFinalStatus(statusMessage);
            });
  }

  /**
   * Sets both the row's plain status value, which the report copy reads, and the value inside the
   * object from getUpdateStatus when there is one.
   */
  private void updateRowStatus(final BatchUpdateTableModel row, final String status) {
      row.setUpdateStatusValue(status);
      if (row.getUpdateStatus() != null)
          row.getUpdateStatus().setUpdateStatusValue(status);
  }

  /**
   * Keeps the row's plain version value and the object from getPanelFirmwareVersion in step, like
   * updateRowStatus does for the status.
   */
  private void updateRowVersion(final BatchUpdateTableModel row, final String version) {
      row.setPanelFirmwareVersionValue(version);
      if (row.getPanelFirmwareVersion() != null)
          row.getPanelFirmwareVersion().setPanelFirmwareVersionValue(version);
  }

  /**
   * A failed save is logged and not rethrown, so the table update that triggered it still
   * finishes.
   */
  private void persistClientUpdate(final Cliente client) {
    try {
      new ClienteService().update(client);
    } catch (Exception e) {
      LogRegister.getInstance().log(TAG, "persistClientUpdate", "Erro ao salvar cliente", e);
    }
  }

  /**
   * Stamps the report's finish time, shows the success notice only when the run was not cancelled,
   * and always restores the controls.
   */
  private void handleTaskSuccess() {
    if (batchReportDto != null) {
      batchReportDto.setFinishDateTime(getDateTimeNow());
    }

    if (!isUpdateCanceled.get()) {
      getNotificationDialog(
          NotificacaoDialog.TipoNotificacao.NOTIFICACAO_SUCESSO,
          StringsSistema.getString("AMT_REMOTO_CLIENT_BATCH_UPDATE_COMPLETED_WITH_SUCCESS"));
    }
    restoreUiAfterUpdate();
  }

  /**
   * Logs the task's exception, shows an error notification and restores the controls, like a
   * success would.
   */
  private void handleTaskFailure() {
    LogRegister.getInstance()
        .log(TAG, "BatchUpdate", "Critical Error", updateTask.getException());
    getNotificationDialog(
        NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, "Erro crítico no processo.");
    restoreUiAfterUpdate();
  }

  /**
   * Swaps check and start for the cancel box and locks search and filters, so the visible
   * selection cannot change during the run; the filters toggle stays usable. The cancel flag is
   * cleared for the new run.
   */
  private void prepareUiForUpdate() {
    buttonsHbox.getChildren().clear();
    buttonsHbox.getChildren().addAll(btnFilters, cancelButtonHbox);
    txtSearchClient.setDisable(true);
    btnSearch.setDisable(true);
    cbFilterModel.setDisable(true);
    cbFilterStatus.setDisable(true);
    cbFilterGroup.setDisable(true);
    isUpdateCanceled.set(false);
  }

  /**
   * Stops the timer but leaves its label showing the final time, unlocks search and filters, puts
   * back the normal buttons and enables the report button when the report has entries; the global
   * batch flag is cleared here.
   */
  private void restoreUiAfterUpdate() {
    if (isTimerRunning && elapsedTime != null) {
        elapsedTime.stop();
    }
    txtSearchClient.setDisable(false);
    btnSearch.setDisable(false);
    cbFilterModel.setDisable(false);
    cbFilterStatus.setDisable(false);
    cbFilterGroup.setDisable(false);
    buttonsHbox.getChildren().clear();
    buttonsHbox.getChildren().addAll(btnFilters, btnCheckFirmware, btnStartUpdate);
    if (batchReportDto.getTableDataUpdatePanelDtoList() != null
        && !batchReportDto.getTableDataUpdatePanelDtoList().isEmpty()) {
      btnPrintBatchReport.setDisable(false);
    }
    ProtocoloConexao.isBatchUpdate = false;
    btnStartUpdate.setDisable(false);
    btnCheckFirmware.setDisable(false);
  }

  /**
   * Captures the start time, name, model, id, current version and available version of one client
   * as a report entry.
   */
  private void addToReport(final Cliente client) {
    final TableDataUpdatePanelDto dto =
        new TableDataUpdatePanelDto(
            getDateTimeNow(),
            client.getNome(),
            client.getCentral().getModelo(),
            client.getId().longValue(),
            client.getCentral().getVersao(),
            client.getCentral().getAvailableVersion());
    batchReportDto.getTableDataUpdatePanelDtoList().add(dto);
  }

  /**
   * The flag is set before the use case is told to stop, so when the task then completes,
   * handleTaskSuccess already sees the cancel and skips the success notice.
   */
  private void onCancelButtonClicked() {

    isUpdateCanceled.set(true);
    batchUseCase.cancelOperation();
  }

  /**
   * Copies the four filters into the DTO, storing "###" for any that is null or empty; e.g. an
   * empty search text is stored as "###" while an "all" selection is stored as its label text.
   */
  public void setBatchFilters(
      final BatchDto batchDto,
      final String clientFilter,
      final String modelFilter,
      final String statusFilter,
      final String groupFilter) {
    final String DEFAULT_FILTER_VALUE = "###";

    batchDto.setClientFilter(
        clientFilter != null && !clientFilter.isEmpty() ? clientFilter : DEFAULT_FILTER_VALUE);

    batchDto.setModelFilter(
        modelFilter != null && !modelFilter.isEmpty() ? modelFilter : DEFAULT_FILTER_VALUE);

    batchDto.setStatusFilter(
        statusFilter != null && !statusFilter.isEmpty() ? statusFilter : DEFAULT_FILTER_VALUE);

    batchDto.setGroupFilter(
        groupFilter != null && !groupFilter.isEmpty() ? groupFilter : DEFAULT_FILTER_VALUE);
  }

  /**
   * Filters the given clients, keeps them as selectedClients and runs the controller's check task
   * on a separate thread; the wait dialog's cancel button cancels the task. Success ends in
   * finishProcess(true), failure and cancel in finishProcess(false), and the start button is
   * disabled while the check runs.
   */
  private void checkFirmware(
      final List<Cliente> clientsList,
      final String searchText,
      final String model,
      final String status,
      final String group) {

    final List<Cliente> filteredItems = getFilteredItems(clientsList, searchText, model, status, group);
    this.selectedClients = filteredItems;

    // O Controller cria a tarefa
    final Task<Void> task = getController().createFirmwareCheckTask(filteredItems);

    waitDialog =
        new AguardeDialogCancelar() {
          @Override
          public void acaoBotaoCancelar() {
            task.cancel();
          }
        };


    // Feedback visual
    task.messageProperty()
        .addListener(
            (observable, oldValue, newValue) ->
                Platform.runLater(() -> waitDialog.setStatusDownload(newValue)));

    // Lifecycle
    task.setOnSucceeded(event -> finishProcess(true));
    task.setOnFailed(
        event -> {
          LogRegister.getInstance()
              .log(TAG, "checkFirmware", "Falha task", task.getException());
          finishProcess(false);
          new NotificacaoDialog(
            NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO,
                  StringsSistema.getString("AMT_REMOTO_ERRO_CONECTAR_CENTRAL"))
              .mostrarDialog();
        });
    task.setOnCancelled(
          event -> {
            // After finishProcess has already reloaded the table, this reloads it a second time
            // with the same filters.
            finishProcess(false);
            loadContent(clients, false, txtSearchClient.getText(), selectedModel.get(), selectedStatus.get(), selectedGroup.get());
        });

    // The thread is started before the dialog is shown, so the task is already running while the
    // dialog waits.
    new Thread(task).start();
    waitDialog.mostrarDialog();
    btnStartUpdate.setDisable(true);
  }

  /**
   * Closes the wait dialog, clears the global batch flag, enables start and reloads the table with
   * the current filters; only after a successful check with automaticStartUpdate on does it start
   * the update, which reapplies the filters and picks clients now marked as update available.
   */
  private void finishProcess(final boolean success) {
    waitDialog.fecharDialog();
    ProtocoloConexao.isBatchUpdate = false;
    btnStartUpdate.setDisable(false);
    // Refresh UI
    loadContent(
          clients,
          false,
          txtSearchClient.getText(),
          selectedModel.get(),
          selectedStatus.get(),
          selectedGroup.get());

    if (success) {
        // Se for "Auto Update", dispara o botão de Update automaticamente
          if (automaticStartUpdate) {
              startUpdateButtonAction();
          }
      }
  }

  /**
   * With a non-empty cached map it reloads clients and shows them unfiltered, then returns.
   * Otherwise a task asks the controller for the versions while a cancelable wait dialog is shown;
   * success caches the map and loads clients, cancel shows an empty table, and failure shows a
   * connection error.
   */
  private void getVersionsFromCronos() {
    if (firmwareVersionsFromCronos != null && !firmwareVersionsFromCronos.isEmpty()) {
      clients =
          getController()
              .loadEligibleClientsFromDatabase(getAllClients(), firmwareVersionsFromCronos);
      loadContent(clients, false, "", "", "", "");
      return;
    }
    // Integer share of a 100 percent progress bar per endpoint, e.g. 4 endpoints give 25 each and
    // 3 give 33.
    final int progressSteps = 100 / RestController.CronosEndPoint.values().length;
    final Task<Map<String, String>> task =
        new Task<Map<String, String>>() {
          @Override
          protected Map<String, String> call() {
            return getController()
                .getFirmwareVersionsFromCronos(this, waitDialog, progressSteps);
          }
        };
    // call() reads this field when it runs, not when the task is created, so it receives this
    // dialog because the thread starts only after the assignment.
    waitDialog =
        new AguardeDialogCancelar() {
          @Override
          public void acaoBotaoCancelar() {
            task.cancel();
          }
        };
    task.setOnSucceeded(
        event -> {
          try {
            firmwareVersionsFromCronos = task.get();
          } catch (final InterruptedException | ExecutionException e) {
            LogRegister.getInstance()
                .log(TAG, "getVersionsFromCronos", "erro verificação firmware no cronos", e);
            waitDialog.fecharDialog();
            throw new RuntimeException(e);
          }
          // An empty result shows an error and leaves clients unchanged, so the table keeps
          // whatever was loaded before.
          if (!firmwareVersionsFromCronos.isEmpty()) {
            clients =
                getController()
                    .loadEligibleClientsFromDatabase(getAllClients(), firmwareVersionsFromCronos);
          } else {
            new NotificacaoDialog(
                NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO,
                      StringsSistema.getString("AMT_REMOTO_CLIENT_BATCH_UPDATE_CHECK_CRONOS_ERROR"))
                    .mostrarDialog();
          }
          loadContent(
              clients,
              false,
              txtSearchClient.getText(),
              selectedModel.get(),
              selectedStatus.get(),
              selectedGroup.get());
          waitDialog.fecharDialog();
        });
    task.setOnCancelled(
        event -> {
          waitDialog.fecharDialog();
          LogRegister.getInstance()
              .log(TAG, "getVersionsFromCronos", "erro verificação firmware no cronos", task.getException());
          // An empty list rather than null, so loadContent shows an empty table and still saves
          // the report.
          loadContent(
              new ArrayList<>(),
              false,
              txtSearchClient.getText(),
              selectedModel.get(),
              selectedStatus.get(),
              selectedGroup.get());
        });
    task.setOnFailed(
        event -> {
          waitDialog.fecharDialog();
          LogRegister.getInstance()
              .log(TAG, "getVersionsFromCronos", "erro verificação firmware no cronos", task.getException());
          new NotificacaoDialog(
              NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO,
              StringsSistema.getString("AMT_REMOTO_ERRO_CONECTAR_CENTRAL"))
              .mostrarDialog();
        });
    final Thread thread = new Thread(task);
    thread.start();
    waitDialog.mostrarDialog();
  }

  /**
   * Every client from the controller, before eligibility filtering.
   */
  private List<Cliente> getAllClients() {
    return getController().getAllClients();
  }

  /**
   * Created on first use and then shared by all calls; getController must be called before the
   * controller field is read directly.
   */
  private BatchUpdateController getController() {
    if (controller == null) {
      controller = new BatchUpdateController(new GsonConverter<>());
    }
    return controller;
  }

  /**
   * During a running update the user must confirm the cancel first, and only then does the dialog
   * leave the pane; otherwise it goes straight to the client list.
   */
  private void backButtonAction() {
    if (updateTask != null && updateTask.isRunning()) {
      cancelAlertDialog(true);
    } else {
        ((ViewPrincipal) GlobalObjects.getView()).mostraConteudo(PaneContent.LISTA_CLIENTE);
    }
  }

  /**
   * Filters by model, status and group, then by search text, when any of them is set; otherwise
   * returns clients as given or, when that list is null or empty, a fresh eligible list from the
   * database. Search text is lowercased and an empty one keeps every client, since any text
   * contains the empty string.
   */
  public List<Cliente> getFilteredItems(
      final List<Cliente> clients,
      final String searchText,
      final String model,
      final String status,
      final String group) {
    // The filter branch runs when the search text is non-empty or any of model, status and group
    // is neither empty nor the "all" label; e.g. search "", model all, status all, group "A" runs
    // only the group and text steps.
    if ((searchText != null && !searchText.isEmpty())
        || (!model.isEmpty() && !model.equals(StringsSistema.getString("PELRETRA_TODOS")))
        || (!status.isEmpty() && !status.equals(StringsSistema.getString("PELRETRA_TODOS")))
        || (!group.isEmpty() && !group.equals(StringsSistema.getString("PELRETRA_TODOS")))) {
      // Works on a copy, so the caller's list is never changed by the filtering.
      List<Cliente> filteredClients = new ArrayList<>(clients);
      final String lowerCaseSearchText = searchText == null ? "" : searchText.toLowerCase();
      // Model matching is exact and case-sensitive; centrals with a null or empty model never
      // match a chosen model.
      if (model != null && !model.isEmpty() && !model.equals(StringsSistema.getString("PELRETRA_TODOS"))) {
        filteredClients =
            filteredClients.stream()
                .filter(
                    client ->
                        client.getCentral().getModelo() != null
                            && !client.getCentral().getModelo().isEmpty()
                            && client.getCentral().getModelo().equals(model))
                .collect(Collectors.toList());
      }
      if (status != null && !status.isEmpty() && !status.equals(StringsSistema.getString("PELRETRA_TODOS"))) {
        filteredClients =
            filteredClients.stream()
                .filter(
                    client -> {
                      final String batchActionStatus =
                          client.getCentral().getBatchActionStatus();
                      // Matching is by substring, so a chosen status keeps any status text that
                      // contains it; the not-connected option also keeps statuses containing the
                      // disconnect message.
                      return (batchActionStatus != null
                              && !batchActionStatus.isEmpty()
                              && batchActionStatus.contains(status))
                          || ((status.equals(
                                  StringsSistema.getString("AMT_REMOTO_CLIENT_BATCH_UPDATE_STATUS_OPTION_NOT_CONNECTED")))
                              && (batchActionStatus != null
                                  && !batchActionStatus.isEmpty()
                                  && batchActionStatus.contains(
                                      StringsSistema.getString("PELRETRA_MENSAGEM_SAIR_DESCONEXAO"))));
                    })
                .collect(Collectors.toList());
      }
      if (group != null && !group.isEmpty() && !group.equals(StringsSistema.getString("PELRETRA_TODOS"))) {
        // The group id is found by a criteria query on the chosen name; a failed lookup is logged
        // and leaves the id null.
        Long groupId = null;
        Map<String, Object> criteria = new LinkedHashMap<>();
        criteria.put("1", group);
        try {
          groupId = ServiceLocator.getClientGroupService()
              .readByCriteria(criteria)
              .get(0)
              .getId();
        } catch (final Exception e) {
          LogRegister.getInstance().log(TAG, "getFilteredItems", "erro ler grupo id", e);
        }
        // If the member lookup fails, the list stays empty and the filter below then removes every
        // client.
        List<Cliente> clientsOnGroupList = new ArrayList<>();
        try {
          clientsOnGroupList =
              ServiceLocator.getClienteService().getClientsRelatedToClientGroupsById(groupId);
        } catch (final Exception e) {
          LogRegister.getInstance().log(TAG, "getFilteredItems", "erro ler grupo lista", e);
        }
        final List<Cliente> finalClientsOnGroupList = clientsOnGroupList;
        // Each client is checked against every group member by id equality, so the cost is clients
        // times members.
        filteredClients =
            filteredClients.stream()
                .filter(
                    client ->
                        finalClientsOnGroupList.stream()
                            .anyMatch(cliente -> cliente.getId().equals(client.getId())))
                .collect(Collectors.toList());
      }
      return filteredClients.stream()
          .filter(
              client ->
                  client.getNome().toLowerCase().contains(lowerCaseSearchText)
                      || client.getDescricao().toLowerCase().contains(lowerCaseSearchText)
                      || client.getMac().toLowerCase().contains(lowerCaseSearchText)
                      || client.getCentral().getModelo().toLowerCase().contains(lowerCaseSearchText)
                      || (SystemArguments.HAS_ARGUMENTS_BEEN_SET
                          && client
                                  .getConta()
                                  .equals(
                                      SystemArguments.APP_ARGUMENTS.get(
                                          SystemArguments.ARGUMENT_TYPES.ACCOUNT)))
                      || client.getConta().toLowerCase().contains(lowerCaseSearchText))
          .collect(Collectors.toList());
    } else {
      return clients != null && !clients.isEmpty()
          ? clients
          : getController()
              .loadEligibleClientsFromDatabase(
                  controller.getAllClients(), firmwareVersionsFromCronos);
    }
  }

  /**
   * Creates five columns through AmtTableBuilder and BatchUpdateCellFactory, each given a row
   * property name, a title resource key and a number, and replaces any columns already in the
   * table; only client name and model columns are sortable.
   */
  private void buildTableView() {
    // column client name
    final TableColumn<BatchUpdateTableModel, String> clientColumn =
        new AmtTableBuilder<BatchUpdateTableModel, String>(
                new BatchUpdateCellFactory<>(
                    "clientName", "AMT_REMOTO_TITULO_LISTA_CLIENTE", 30))
            .createColumn();
    clientColumn.setResizable(true);
    clientColumn.setMinWidth(200);
    clientColumn.setMaxWidth(250);
    clientColumn.setSortable(true);
    // column panel model
    final TableColumn<BatchUpdateTableModel, String> modelColumn =
        new AmtTableBuilder<BatchUpdateTableModel, String>(
                new BatchUpdateCellFactory<>(
                    "panelModel", "AMT_REMOTO_MODELO_CENTRAL", 5))
            .createColumn();
    modelColumn.setMinWidth(150);
    modelColumn.setMaxWidth(150);
    modelColumn.setResizable(true);
    modelColumn.setSortable(true);
    // column version
    final TableColumn<BatchUpdateTableModel, String> firmwareColumn =
        new AmtTableBuilder<BatchUpdateTableModel, String>(
                new BatchUpdateCellFactory<>(
                    "panelFirmwareVersion",
                    "AMT_REMOTO_ONLINE_GERAL_VERSAO_FIRMWARE",
                    5))
            .createColumn();
    firmwareColumn.setMinWidth(110);
    firmwareColumn.setMaxWidth(110);
    firmwareColumn.setResizable(true);
    firmwareColumn.setSortable(false);
    // column available version
    final TableColumn<BatchUpdateTableModel, String> availableFirmwareColumn =
        new AmtTableBuilder<BatchUpdateTableModel, String>(
                new BatchUpdateCellFactory<>(
                    "availableFirmwareVersion",
                        "AMT_REMOTO_CLIENT_BATCH_UPDATE_TABLE_AVAILABLE_FIRMWARE_TITLE",
                    5))
            .createColumn();
    availableFirmwareColumn.setMinWidth(110);
    availableFirmwareColumn.setMaxWidth(110);
    availableFirmwareColumn.setResizable(true);
    availableFirmwareColumn.setSortable(false);
    // column status
    final TableColumn<BatchUpdateTableModel, String> statusColumn =
        new AmtTableBuilder<BatchUpdateTableModel, String>(
                new BatchUpdateCellFactory<>(
                    "updateStatus", "AMT_REMOTO_CLIENT_BATCH_UPDATE_TABLE_STATUS_TITLE", 30))
            .createColumn();
    // Old columns are removed before the new set is added, so a rebuild never doubles the columns.
    tableView.getColumns().removeAll(tableView.getColumns());
    tableView.getColumns().clear();
    tableView.refresh();
    tableView
        .getColumns()
        .addAll(
            clientColumn, modelColumn, firmwareColumn, availableFirmwareColumn, statusColumn);
    tableView.refresh();
  }

  /**
   * Main refresh: filters unless isUpdating is true or the list is null, turns clients into rows,
   * copies each row's status into the report entry with the same id, saves the report, replaces
   * the table items and installs header sorting. Every call in this class passes false for
   * isUpdating.
   */
  private void loadContent(
      final List<Cliente> clientsList,
      final boolean isUpdating,
      final String searchText,
      final String model,
      final String status,
      final String group) {
    final List<Cliente> filteredItems =
        isUpdating || clientsList == null ? clientsList : getFilteredItems(clientsList, searchText, model, status, group);
    // A null list clears the table and returns before the report is saved.
    if (clientsList == null) {
      tableView.getItems().clear();
      tableView.refresh();
      return;
    }
    final List<BatchUpdateTableModel> batchUpdateTableModel =
        new ArrayList<>(BatchUpdateTableModel.convertToBatchUpdateModel(filteredItems, isUpdating));

    final List<TableDataUpdatePanelDto> tableDataUpdatePanelDtoList =
        batchReportDto != null ? batchReportDto.getTableDataUpdatePanelDtoList() : null;
    // Nested loops pair every report entry with every row by client id, so the report keeps the
    // latest status shown in the table.
    if (tableDataUpdatePanelDtoList != null && !tableDataUpdatePanelDtoList.isEmpty()) {
      tableDataUpdatePanelDtoList.forEach(
          tableDataUpdatePanelDto ->
              batchUpdateTableModel.forEach(
                  tableModel -> {
                    if (tableModel.getIdValue().longValue()
                        == tableDataUpdatePanelDto.getClientId()) {
                      tableDataUpdatePanelDto.setFinalStatus(
                          tableModel.getUpdateStatusValue());
                    }
                  }));
    }
    // The report is saved through the controller on every refresh, even while it is still null.
    getController().save(batchReportDto);
    batchUpdateTableModels = batchUpdateTableModel;
    tableView.getItems().clear();
    tableView.getItems().addAll(batchUpdateTableModels);
    // lookupAll finds only headers already rendered, so headers not yet in the scene get no
    // handler on this call; setting the handler again on later calls replaces the earlier one.
    final Set<Node> headers = tableView.lookupAll("TableColumnHeader");
    for (final Node header : headers) {
      if (header != null) {
        final String columnId = header.getId();
        if ((columnId != null && !columnId.isEmpty()) && (columnId.equals("id") || columnId.equals("panelModel"))) {
          final Comparator<BatchUpdateTableModel> tableViewColumnComparator = getTableViewColumnComparator(columnId);
          // Primary clicks on the id or model header flip the shared direction and refill the
          // table from batchUpdateTableModels in the new order.
          header.setOnMousePressed(mouseEvent -> {
                          if (mouseEvent.getButton() == MouseButton.PRIMARY) {
                              IS_ASCENDING = !IS_ASCENDING;

                                  final List<BatchUpdateTableModel> collect =
                                      batchUpdateTableModels.stream()
                                          .distinct()
                                          .sorted(IS_ASCENDING ? tableViewColumnComparator : tableViewColumnComparator.reversed())
                                          .collect(Collectors.toList());
                                  tableView.getItems().clear();
                                  tableView.getItems().addAll(collect);

                          }
                      });
              }
          }
      }
  }

  /**
   * The "id" header sorts by id value; any other id given here sorts by panel model text.
   */
  private Comparator<BatchUpdateTableModel> getTableViewColumnComparator(final String columnId) {
    final Comparator<BatchUpdateTableModel> tableViewColumnComparator;
    if ( columnId.equals("id")) {
        tableViewColumnComparator = Comparator.comparing(BatchUpdateTableModel::getIdValue);
    } else {
        tableViewColumnComparator = Comparator.comparing(BatchUpdateTableModel::getPanelModelValue);
    }
    return tableViewColumnComparator;
  }

  /**
   * Does nothing when the timer already runs; otherwise resets the start time and shows the label
   * at "0:00:00" before the first frame updates it.
   */
  private void startElapsedTimeCount() {
      if (!isTimerRunning) {
          startTime = System.currentTimeMillis();
          elapsedTimeLabel.setVisible(true);
          elapsedTimeLabel.setText("0:00:00");
          elapsedTime.start();
      }
  }

  /**
   * Shows a notification of the given type and text.
   */
  private void getNotificationDialog(
      final NotificacaoDialog.TipoNotificacao type, final String message) {
    new NotificacaoDialog(type, message).mostrarDialog();
  }

  /**
   * On OK it cancels the batch and shows a notice, puts the normal buttons back in place of
   * cancel, shows the report button when a report list exists, and leaves for the client list when
   * called from the back button.
   */
  private void cancelAlertDialog(final boolean isBackButtonAction) {
    new MensagemDialog(
        GlobalObjects.getStage(),
        StringsSistema.getString("PELRETRA_ATENCAO"),
          StringsSistema.getString("AMT_REMOTO_CLIENT_BATCH_UPDATE_CANCEL_UPDATE_MESSAGE"),
        BaseDialog.TipoBotoes.BOTAO_OK,
        BaseDialog.TipoBotoes.BOTAO_CANCELAR) {
      @Override
      protected void acaoBotaoOk() {
        super.acaoBotaoOk();
        onCancelButtonClicked();
          getNotificationDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ALERTA,
              StringsSistema.getString("AMT_REMOTO_OPERACAO_CANCELADA"));
        // After a cancel, both start and check are left disabled until the update task ends and
        // restoreUiAfterUpdate re-enables them.
        btnStartUpdate.setDisable(true);
        btnCheckFirmware.setDisable(true);
        buttonsHbox.getChildren().clear();
        // The cancel box is replaced here right away, without waiting for the task to end.
        buttonsHbox.getChildren().addAll(btnFilters, btnCheckFirmware, btnStartUpdate);
          if (batchReportDto.getTableDataUpdatePanelDtoList() != null
                  && !updatableModelsList.isEmpty()) {
              btnPrintBatchReport.setVisible(true);
          }
        if (isBackButtonAction) {
            ((ViewPrincipal) GlobalObjects.getView()).mostraConteudo(PaneContent.LISTA_CLIENTE);
        }
      }
      }.mostrarDialog();
    }

  /**
   * OK runs the firmware check with the current combo selections when the version map is loaded;
   * otherwise it starts the version lookup again and closes the wait dialog field and this dialog.
   */
  private void checkFirmwareDialog() {
    final FirmwareCheckDialog firmwareCheckDialog =
        new FirmwareCheckDialog(this) {
          @Override
          protected void acaoBotaoOk() {
            super.acaoBotaoOk();
            if (firmwareVersionsFromCronos != null && !firmwareVersionsFromCronos.isEmpty()) {
                checkFirmware(clients, txtSearchClient.getText(), updatableModelsList.get(selectedModelIndex), statusList.get(selectedStatusIndex), groupList.get(selectedGroupIndex));
            } else {
                getVersionsFromCronos();
                waitDialog.fecharDialog();
                fecharDialog();
            }
          }
        };
    firmwareCheckDialog.mostrarDialog();
  }

  /** Getter method to the value of this automaticStartUpdate flag. */
  public boolean isAutomaticStartUpdate() {
      // Reads the static flag, so every pane sees the same value.
      return automaticStartUpdate;
  }

  /** Setter method to the value of this automaticStartUpdate flag. */
  public void setAutomaticStartUpdate(final boolean automaticStartUpdate) {
      // Writes the static field, so the choice also holds for panes created later.
      BatchUpdatePane.automaticStartUpdate = automaticStartUpdate;
  }

  private void setNumberOfColumns(final int numberOfColumns) {
    // No rebuild happens when the column count is unchanged, nor while an update runs, since a
    // rebuild would put back the start controls and a new timer. The count is then not recorded,
    // so the next width change after the update rebuilds.
    if (this.numberOfColumns == numberOfColumns || (updateTask != null && updateTask.isRunning())) {
        return;
    }

    this.numberOfColumns = numberOfColumns;
    // The rebuild keeps the table and its items but recreates every control; the filter combos
    // reselect the static indices and reload the table.
    loadContent();
  }

  /**
   * The runnable is run directly on the calling thread, so release happens before acquire and the
   * method returns once the grid's children are cleared.
   */
  private void clearGrid(final GridPane gridPane) {
    final Semaphore semaphore = new Semaphore(0);

    try {
      final Runnable runnable =
          () -> {
            if (gridPane.getChildren() == null) {
              return;
            }
            gridPane.getChildren().clear();
            semaphore.release();
          };
      runnable.run();
      semaphore.acquire();
    } catch (final InterruptedException e) {
      e.printStackTrace();
    }
  }

  /**
   * Builds a new filter DTO stamped now, stores the four filters ("###" for empty ones) and adds
   * one entry per row with name, model, firmware, available firmware and status; a null list
   * leaves only the filters.
   */
  public BatchFilterDto buildBatchFiltersData(
      final String clientFilter,
      final String modelFilter,
      final String statusFilter,
      final String groupFilter,
      final List<BatchUpdateTableModel> batchUpdateTableModelList) {
    final BatchFilterDto batchFilterDto = new BatchFilterDto(getDateTimeNow());
    setBatchFilters(batchFilterDto, clientFilter, modelFilter, statusFilter, groupFilter);
    if (batchUpdateTableModelList == null) {
        return batchFilterDto;
    }
    batchUpdateTableModelList.forEach(
        tableModel -> {
          final TableDataClientDto tableDataClientDto = new TableDataClientDto();
          tableDataClientDto.setClientName(tableModel.getClientNameValue());
          tableDataClientDto.setPanelModel(tableModel.getPanelModelValue());
          tableDataClientDto.setFirmwareVersion(tableModel.getPanelFirmwareVersionValue());
          tableDataClientDto.setAvailableFirmwareVersion(
              tableModel.getAvailableFirmwareVersionValue());
          tableDataClientDto.setUpdateStatus(tableModel.getUpdateStatusValue());
          batchFilterDto.getTableDataClientDtoList().add(tableDataClientDto);
        });
    return batchFilterDto;
  }

  /**
   * A new formatter per call, since SimpleDateFormat is not thread-safe and both the worker thread
   * and the JavaFX thread call this method.
   */
  private String getDateTimeNow() {
    final SimpleDateFormat formatter = new SimpleDateFormat(DateTimeConverter.getDateTimePattern());
    return formatter.format(new Date());
  }

  /**
   * Returns a new empty report while none exists, without storing it, so callers never get null.
   */
  public BatchReportDto getBatchReportDto() {
    return batchReportDto != null ? batchReportDto : new BatchReportDto();
  }

  /**
   * Returns a new empty filter DTO while none exists, without storing it, so callers never get
   * null.
   */
  public BatchFilterDto getBatchFilterDto() {
    return batchFilterDto != null ? batchFilterDto : new BatchFilterDto();
  }

  /**
   * Stores the flag for isReconnecting; nothing else in this class reads it.
   */
  public void setReconnecting(final boolean isReconnecting) {
    this.isReconnecting = isReconnecting;
  }

  public boolean isReconnecting() {
    return isReconnecting;
  }
}
