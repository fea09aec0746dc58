/*
 * Shows the live status of the connected alarm panel as a set of tabs, and picks which tabs exist
 * from the CentralHelper model and version checks. Status arrives through a chain of one-shot
 * timers: startStatusSchedule waits, then a background Task calls
 * OnlineController.lerOnlineCentral. onStatusTaskSucceeded passes the result to
 * updateCurrentScreen, which merges it into the working copy entityTemporaria, rebuilds the
 * visible tab through carregaConteudo and arms the next timer. Commands such as bypass, clearing
 * triggers, date changes, resets and firmware updates stop that polling first and restart it in
 * their result handlers. Static fields hold the timer, the sector filters, the selected zones and
 * the view mode, so every instance shares them; the constructor resets the filters and selections.
 */
package br.com.pelretra.amtremoto.view.central;

import br.com.pelretra.amtremoto.GlobalObjects;
import br.com.pelretra.amtremoto.controllers.ConexaoController;
import br.com.pelretra.amtremoto.controllers.OnlineController;
import br.com.pelretra.amtremoto.helpers.central.CentralHelper;
import br.com.pelretra.amtremoto.helpers.layout.LayoutHelper;
import br.com.pelretra.amtremoto.model.Conexao;
import br.com.pelretra.amtremoto.model.online.Online;
import br.com.pelretra.amtremoto.model.online.TestSectorsCardState;
import br.com.pelretra.amtremoto.model.online.ZonaOnline;
import br.com.pelretra.amtremoto.view.ConnectionStatusHeadder;
import br.com.pelretra.amtremoto.view.central.online.OnlineStatusTabView;
import br.com.pelretra.amtremoto.view.central.online.RequestPanelStatusManagerDelegate;
import br.com.pelretra.amtremoto.view.central.online.reset.PanelResetView;
import br.com.pelretra.amtremoto.view.central.online.updateDeviceFirmware.UpdateDeviceFirmwareView;
import br.com.pelretra.amtremoto.view.uteis.StringsSistema;
import br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory;
import br.com.pelretra.amtremoto.view.uteis.componentes.cards.SetorOnlineCard;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.AguardeDialog;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.AguardeDialogCancelar;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.ConfigDataHoraCentralDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import javafx.beans.property.BooleanProperty;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.collections.ObservableList;
import javafx.event.ActionEvent;
import javafx.geometry.Insets;
import javafx.geometry.Orientation;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.control.ScrollPane;
import javafx.scene.control.TableView;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.ColumnConstraints;
import javafx.scene.layout.FlowPane;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.Priority;
import javafx.scene.layout.VBox;
import javafx.scene.text.Font;
import javafx.scene.text.Text;
import javafx.scene.text.TextFlow;
import br.com.pelretra.amtremoto.view.ViewPrincipal;
import br.com.pelretra.amtremoto.view.central.online.devices.SensorTableCellFactory;
import br.com.pelretra.amtremoto.view.central.online.devices.SensorTableModel;
import br.com.pelretra.amtremoto.view.menu.PaneContent;
import br.com.pelretra.amtremoto.view.uteis.componentes.tableview.AmtTableBuilder;
import br.com.pelretra.amtremotomodel.model.entity.Dispositivos;
import br.com.pelretra.amtremotoprotocolo.acesso.ProtocoloConexao;
import br.com.pelretra.amtremotoprotocolo.acesso.ProtocoloSerial;
import java.util.TimerTask;
import java.util.logging.Level;
import java.util.logging.Logger;
import javafx.concurrent.Task;
import javafx.concurrent.WorkerStateEvent;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableRow;
import br.com.pelretra.amtremoto.model.online.ParticaoOnline;
import br.com.pelretra.amtremoto.model.online.PgmOline;
import br.com.pelretra.amtremoto.view.central.online.reset.impl.Amt9000ResetViewImpl;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.NotificacaoDialog;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import javafx.geometry.VPos;
import javafx.scene.control.CheckBox;
import javafx.scene.image.ImageView;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Region;
import javafx.scene.layout.RowConstraints;
import br.com.pelretra.amtremotomodel.logger.LogRegister;
import br.com.pelretra.amtremotomodel.model.entity.Cliente;
import java.util.stream.Collectors;
import javafx.application.Platform;
import javafx.event.EventHandler;
import javafx.geometry.HPos;
import javafx.geometry.Pos;
import javafx.scene.control.ContentDisplay;
import javafx.scene.control.Separator;
import br.com.pelretra.amtremoto.view.central.online.generalStatus.GeneralStatusTabView;
import br.com.pelretra.amtremoto.view.central.online.generalStatus.impl.Communicator4GGeneralStatusTabViewImpl;
import br.com.pelretra.amtremoto.view.uteis.componentes.cards.PgmOnlineCard;
import br.com.pelretra.amtremoto.view.uteis.componentes.cards.ProblemaOnlineCard;
import br.com.pelretra.amtremoto.view.uteis.componentes.cards.SirenOnlineCard;
import java.util.Objects;
import java.util.Arrays;
import javafx.scene.paint.Color;
import br.com.pelretra.amtremotomodel.dto.BusDeviceStatusDto;
import br.com.pelretra.amtremotomodel.enums.BusDeviceStatus;
import br.com.pelretra.amtremotomodel.model.entity.Dispositivos.DeviceType;
import br.com.pelretra.amtremoto.controllers.online.OnlineDevice2018ESmart;
import br.com.pelretra.amtremoto.controllers.online.OnlineDevice9000Controller;
import br.com.pelretra.amtremoto.controllers.online.OnlineDeviceController;
import br.com.pelretra.amtremoto.view.uteis.componentes.cards.DispositivosOnlineCard;
import br.com.pelretra.amtremoto.view.uteis.componentes.cards.ParticaoOnlineCard;
import br.com.pelretra.amtremoto.view.uteis.componentes.cards.ParticaoOnlineCardSmarts;
import br.com.pelretra.amtremoto.view.uteis.componentes.cards.partitionOnlineCard8KOrProOrLite;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.BaseDialog;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.MensagemDialog;
import java.util.SortedSet;
import java.util.TreeMap;
import java.util.TreeSet;
import br.com.pelretra.amtremoto.controllers.RestController;
import br.com.pelretra.amtremoto.controllers.inactivityTimer.InactivityTimerController;
import br.com.pelretra.amtremoto.enums.update.UpdateRepository;
import br.com.pelretra.amtremoto.service.updateDeviceFirmware.ManualUpdateDeviceFirmwareService;
import br.com.pelretra.amtremoto.service.updateDeviceFirmware.UpdateDeviceFirmwareService;
import br.com.pelretra.amtremoto.view.central.online.updateDeviceFirmware.impl.Amt9000UpdateDeviceFirmwareViewImpl;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.AtualizacaoDialog;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.FactoryRerstoreDialog;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.ProgressBarDialog;
import br.com.pelretra.amtremotomodel.model.service.CanceledActionService;
import br.com.pelretra.amtremoto.view.central.online.eraseBusDevice.EraseBusDevicePane;
import java.util.concurrent.CompletableFuture;
import java.util.function.Function;
import javafx.animation.KeyFrame;
import javafx.animation.Timeline;
import javafx.util.Duration;
import br.com.pelretra.amtremoto.view.ViewConectado;
import br.com.pelretra.amtremotoprotocolo.model.AMT8000;
import static br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory.*;

/**
 * Root pane of the online screen. It implements RequestPanelStatusManagerDelegate so that child
 * views built with `this` can pause and resume the status polling, ask for a reconnect or ask for
 * a fresh read. Those child views include the PGM and partition cards, the reset view, the
 * firmware view, the erase view and the 4G general view.
 */
public class OnlinePane extends BorderPane implements RequestPanelStatusManagerDelegate {

    /**
     * Selects how the Devices tab draws its entries: CARD puts DispositivosOnlineCard nodes in a
     * grid, LIST fills the shared sensorTableView. The current value lives in the static
     * CURRENT_VIEW_MODE, so the choice survives a rebuild of the tab and a new OnlinePane.
     */
    private enum ViewMode {

        CARD, LIST;
    }

    /**
     * Identifiers of the tabs. carregaConteudo maps each one to the method that builds its
     * content. SETORES has no case of its own and goes through the default branch, which builds
     * the sectors tab.
     */
    private enum Abas {

        SETORES, PARTICOES, PGMS, PROBLEMAS, GERAL, STATUS, BARRAMENTO, CONEXOES, DISPOSITIVOS, RESETS, FIRMWARE_UPDATE, SECTORS_TEST, ERASE_DEVICE;
    }
    /**
     * Command codes passed to the sector-test actions. handleButtonAction sends CMD_FINISH while a
     * card's status is 1 and CMD_START otherwise. createTestCard sends CMD_CONSULT only when the
     * user opened the tab, to read the state the panel already has.
     */
    private static final int CMD_START = 1;
    private static final int CMD_FINISH = 2;
    private static final int CMD_CONSULT = 3;
    /**
     * State of the sensors test card. It is final on the pane, so the running Timeline and the
     * counters outlive each rebuild of the tab. createTestCard only reattaches the new button and
     * labels to it.
     */
    private final TestSectorsCardState sensorsState = new TestSectorsCardState();
    /**
     * Same kind of state, for the battery test card.
     */
    private final TestSectorsCardState batteryState = new TestSectorsCardState();
    public static final String TAG = OnlinePane.class.getSimpleName();
    /**
     * Marker for the last firmware version. The same literal is stored by updateFirmwareVersion
     * before the remote lookup finishes, and the general tab compares against it to show the
     * searching text.
     */
    public static final String SEARCHING_UPDATES = "255.255.255";
    /**
     * Marker for the last firmware version. For the 8000 family and 9000, the general tab compares
     * against the same literal to show the version as up to date.
     */
    public static final String UPDATED = "0.0.0";
    /**
     * Zones chosen for a bypass. acaoSalvarEnviar checks its size and emptiness before sending.
     * Every save result handler clears it, and the constructor replaces it with a new map, so a
     * new screen never inherits the previous selection.
     */
    public static Map<Integer, ZonaOnline> SELECTED_ZONES;
    /**
     * Select-all flag of the sectors tab. It is bound both ways to the select-all checkbox built
     * in buildSectorTabHeader, and carregaAbaSetores passes it to each new SetorOnlineCard.
     * filterAction and resetFilters set it back to false.
     */
    public static BooleanProperty SELECT_ALL_SECTORS = new SimpleBooleanProperty(false);
    /**
     * Show only open zones. This and the next two flags are static, are toggled by the filter
     * labels, are read by invalidateZoneUsingFilters, and are cleared by the constructor and by
     * resetFilters.
     */
    public static boolean FILTER_OPENED_ZONES = false;
    /**
     * Show only triggered zones.
     */
    public static boolean FILTER_TRIGGERED_ZONES = false;
    /**
     * Show only bypassed zones. Its filter label is not offered on 4G communicators.
     */
    public static boolean FILTER_BYPASS_ZONES = false;
    /**
     * Partition ids picked in the partition filter. invalidateZoneUsingFilters reads it only when
     * is9000 holds, and an empty list means no partition filter.
     */
    private final List<Integer> filterPartitionList;
    /**
     * carregaConteudo sets reconnectionCounter back to 0 once it reaches this value.
     */
    private static final int RECONNECT_MAX_VALUE = 3;
    /**
     * Delays in milliseconds before each status read. The default is 10 s. 1000Smart and
     * 2018ESmart use STATUS_TIME_X2 (20 s). A serial link always uses 30 s, because
     * startStatusSchedule checks it last.
     */
    private static final int ETHERNET_STATUS_TIME = 10000;
    private static final int SERIAL_STATUS_TIME = 30000;
    private static final int STATUS_TIME_X2 = 20000;
    /**
     * The single pending status timer, shared by all instances. It is null when no read is
     * scheduled: stopStatusSchedule nulls it and timerLerStatusOn tests for null.
     * startStatusSchedule always stops the old timer before creating a new one, so at most one is
     * pending.
     */
    private static Timer READ_STATUS_TIMER;
    private final int SECTORS_TAB = 1;
    /**
     * Wait dialog shared by the reboot and factory reset flows. It is shown when the command
     * starts and closed in that flow's success, failure or cancel handler.
     */
    final AguardeDialog waitDialog = new AguardeDialog();
    private final ConnectionStatusHeadder connectionStatusHeadder;
    /**
     * Static, so the card or list choice on the Devices tab persists across tab changes and new
     * panes. changeViewMode flips it.
     */
    private static ViewMode CURRENT_VIEW_MODE = ViewMode.CARD;
    /**
     * Button of the sectors test tab. It is added to the tab bar only for is9000 panels.
     */
    private final Button btnSectorsTest;

    /**
     * Percent shown in the firmware progress bar. It is a field because the lambdas passed to
     * Platform.runLater in loadingDialogStatus cannot capture a changing local variable.
     */
    private int progressBarPercentage;
    /**
     * Column count from LayoutHelper. setNumberOfColumns rebuilds the tab only when this value
     * changes, and several builders pick narrower or wider layouts from it.
     */
    private int numberOfColumns;
    /**
     * Index of the entry selected in the Devices combo. carregaAbaDispositivos selects it again
     * after each rebuild, so a status refresh does not jump back to the first device type.
     */
    private int numberOfSelectedDevices;
    /**
     * Reconnection attempt counter. carregaConteudo sets it back to 0 once it reaches
     * RECONNECT_MAX_VALUE.
     */
    private int reconnectionCounter;
    /**
     * Set when reconectar starts its task, and cleared by each of that task's three handlers.
     * While it is set, a second reconectar call starts no new task, and the smart firmware flow
     * skips its own reconnect.
     */
    private boolean isReconnecting;
    /**
     * In the shown code only defineRegisteredSensorModulation sets this, and only to true, once
     * some sensor is registered. From then on each sectors rebuild shows the modulation icon
     * legend at the bottom.
     */
    private boolean displayIconDescription;

    /**
     * Cards created by the last sectors build. select-all, updateAllSectors and clearAllSelections
     * walk this list. carregaAbaSetores replaces its contents in place, so the final reference
     * stays the same.
     */
    private final List<SetorOnlineCard> lastSectorList;

    /**
     * Error codes compared with the value loadingDialogStatus returns. onCheckUpdateStatusResult
     * turns each one into a message key, and updateFirmware2018ESmart tests for the 255 value.
     */
    private final int ERROR_CORRUPTED_FIRMWARE = 56;
    private final int ERROR_FIRMWARE_DOWNLOAD_FAILED = 57;
    private final int ERROR_2018_E_SMART_FIRMWARE_DOWNLOAD_FAILED = 255;
    private final int ERROR_FIRMWARE_UPDATED = 58;
    private final int ERROR_ETH_WIFI_NOT_CONNECTED = 59;
    private final int ERROR_CANCELLED_OPERATION = 61;
    private final int DOWNLOAD_SUCCESS = 60;

    /**
     * Reconnection dialog shared by the single-attempt reconnectAlarmPanel and the multi-attempt
     * reconectar. Both show it, and their handlers close it.
     */
    private final AguardeDialogCancelar reconnectionDialog;

    /**
     * Tab loaded last. carregaConteudo compares the requested tab with it to tell a tab change
     * from a refresh, and the status refresh, column change and reconnect paths rebuild this tab.
     */
    private Abas currentTab;

    /**
     * Kept so that onSendDateTimeResult can close the date dialog after the panel accepts the new
     * date.
     */
    private ConfigDataHoraCentralDialog dateTimeDialog;
    /**
     * Latest status read from the panel. updateCurrentScreen replaces it with each new read, and
     * most builders read their values from it.
     */
    private Online entity;
    /**
     * Working copy that cards and commands use. It starts as the same object as entity. After each
     * new read, mergeZonaEntity, mergeParticaoEntity and mergePgmEntity copy selected fields into
     * it, so objects held by cards keep their identity.
     */
    private Online entityTemporaria;
    /**
     * Created lazily by getController. The constructor's first tab load calls getController, so
     * later methods that read this field directly find it already set.
     */
    private OnlineController controller;
    private final Scene sceneReference;
    private final LayoutHelper layoutHelper;

    private final ScrollPane scrollPane;
    private final Label lblTitulo;
    private final Button btnTituloSetores;
    private final Button btnTituloParticoes;
    private final Button btnTituloPgms;
    private final Button btnTituloProblemas;
    private final Button btnTituloGeral;
    private final Button btnTituloStatus;
    private final Button btnTituloBarramento;
    private final Button btnTituloConexoes;
    private final Button btnTituloDispositivos;
    private final Button btnTituloReset;
    private final Button btnTituloUpdateFirmwares;
    private final Button btnEraseBusDevice;

    private boolean isUserNavigation;
    private boolean cancelRequestPanelStatus;

    /**
     * One TableView reused for the list mode of the Devices tab. buildSensorTableView swaps its
     * columns for each device type, and carregaConteudoDispositivos refills its rows.
     */
    private final TableView sensorTableView;
    private final GridPane primaryGrid;
    /**
     * Content of the current tab. Each carregaConteudo call replaces it and puts it into the
     * scroll pane. loadGeneralStatusTab casts it back to reuse the 4G view on a refresh.
     */
    private GridPane contentGrid;
    /**
     * Filter pane of the sectors tab on is9000 panels. A refresh reuses it, so it stays open or
     * closed and keeps its checkbox state. Entering the tab builds a new one.
     */
    private GridPane sectorFilterGridPane;
    /**
     * Select-all label used by clearAllSelections and getCheckSetoresAll. clearAllSelections
     * checks it for null before use.
     */
    private Label checkSetoresAll;
    /**
     * Tab button currently highlighted. Each tab builder passes it with its own button to
     * ComponentesFactory.atualizarBotaoAba and then stores its own button here.
     */
    private Button abaAtual;
    private ComboBox comboDeviceType;
    /**
     * Red notice asking for a panel firmware update. It is only created when the constructor adds
     * that notice, and stays null otherwise; validateExpectPanelVersionWithIpCamera hides it once
     * a new enough version is read.
     */
    private Text updatePanelFirmware;
    /**
     * The next three views are created on the first visit to their tab and reused afterwards; each
     * refresh only hands them new data.
     */
    private UpdateDeviceFirmwareView updateDeviceFirmwareView;
    private PanelResetView panelResetView;
    private OnlineStatusTabView eraseBusDeviceView;
    /**
     * Filter labels kept as fields so clearAllSelections can uncheck their checkboxes after a
     * command.
     */
    private Label openZonesFilter;
    private Label triggeredZonesFilter;
    private Label bypassZonesFilter;
    /**
     * Created lazily by getConexaoController. The constructor already uses it to stop the
     * keep-alive.
     */
    private ConexaoController conexaoController;

    public OnlinePane(Scene sceneReference,
                      Online onlineEntity,
                      ConnectionStatusHeadder connectionStatusHeadder) {

        // Counters and flags start cleared. The reconnection dialog is created once and reused by
        // both reconnect paths.
        progressBarPercentage = 0;
        numberOfSelectedDevices = 0;
        reconnectionCounter = 0;
        isReconnecting = false;
        this.lastSectorList = new ArrayList<>();
        reconnectionDialog = new AguardeDialogCancelar("PELRETRA_RECONEXAO");
        isUserNavigation = false;
        cancelRequestPanelStatus = false;
        this.sceneReference = sceneReference;
        this.connectionStatusHeadder = connectionStatusHeadder;
        this.setTop(connectionStatusHeadder);
        // Stops the protocol keep-alive while this pane polls the status itself. onSceneChanged
        // starts it again when the pane leaves the scene.
        this.getConexaoController().getConexao().getProtocoloConexao().finalizarKeepAlive();

        // Watches the scene so that onSceneChanged can cancel polling and restore the keep-alive
        // when this pane is removed from the window.
        sceneProperty().addListener((observable, oldValue, newValue) -> {
            onSceneChanged(observable, oldValue, newValue);
        });

        this.layoutHelper = new LayoutHelper(sceneReference);
        // The column count is taken from the scene now, and onColumnsChanged is called whenever the
        // scene width changes.
        this.numberOfColumns = this.layoutHelper.getNumberOfColumns();
        layoutHelper.addWidthListener(this, (observable, oldValue, newValue) -> {
            onColumnsChanged(observable, oldValue, newValue);
        });

        // Empty placeholder. carregaConteudo replaces it with the first tab's grid further down.
        contentGrid = new GridPane();
        contentGrid.setPadding(new Insets(10, 10, 0, 10));
        contentGrid.setVgap(10);

        this.reconnectionCounter = 0;

        // The static selection and filter flags may still hold values left by an earlier
        // OnlinePane, so they are cleared for the new screen.
        SELECT_ALL_SECTORS.set(false);

        FILTER_OPENED_ZONES = false;
        FILTER_TRIGGERED_ZONES = false;
        FILTER_BYPASS_ZONES = false;
        // Partition filter starts empty, which means zones of every partition are shown.
        filterPartitionList = new ArrayList<>();

        this.cancelRequestPanelStatus = false;

        // Status is only taken over when a real connection type is set and the link is up.
        // Otherwise entity and entityTemporaria stay null.
        if (!GlobalObjects.getConexao().getFormaConexao().equals(Conexao.TipoConexao.NENHUMA) && GlobalObjects.getConexao().isConectado()) {
            this.entity = onlineEntity;
            // Both fields refer to the same object at first. The merge methods only start copying
            // once updateCurrentScreen replaces entity with a newer read.
            this.entityTemporaria = onlineEntity;
            try {
                // For panels outside the 8000 family, the partitioned flag from the status is
                // stored in the client's central model. If this throws, entity becomes an empty
                // Online while entityTemporaria keeps the original object.
                if (!CentralHelper.is8000orProOrLite()) {
                    GlobalObjects.getConexao().getCliente().getCentral().setParticionada(this.entity.isParticionada());
                }
            } catch (Exception e) {
                e.printStackTrace();
                this.entity = new Online();
            }
            // Starts the background lookup of the latest available firmware version, only for the
            // panel types that get it from the remote service.
            if (CentralHelper.is1000SmartOr2018ESmart() || CentralHelper.isCommunicator4G()) {
                this.updateFirmwareVersion(onlineEntity);
            }
        }

        // New map per screen, so zones chosen on a previous pane are not sent again.
        SELECTED_ZONES = new HashMap<>();
        // Three columns of 5, 90 and 5 percent. Every row of primaryGrid places its content in the
        // middle column, index 1.
        ColumnConstraints mainColumn = new ColumnConstraints();
        mainColumn.setPercentWidth(90);
        mainColumn.setHgrow(Priority.ALWAYS);
        ColumnConstraints leftColumn = new ColumnConstraints();
        leftColumn.setPercentWidth(5);
        leftColumn.setHgrow(Priority.ALWAYS);
        ColumnConstraints rightColumn = new ColumnConstraints();
        rightColumn.setPercentWidth(5);
        rightColumn.setHgrow(Priority.ALWAYS);
        primaryGrid = new GridPane();
        primaryGrid.setVgap(10.0d);
        primaryGrid.getColumnConstraints().addAll(leftColumn, mainColumn, rightColumn);

        BorderPane paneTitulo = new BorderPane();

        this.lblTitulo = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_MENU_ONLINE").toUpperCase(), ComponentesFactory.TipoFonte.FONTE_PRINCIPAL);
        paneTitulo.setLeft(this.lblTitulo);

        // Row counter of primaryGrid. Each add increments it, so optional rows such as the
        // firmware notice shift the rows below them.
        int linha = 0;
        primaryGrid.add(paneTitulo, 1, linha++);

        // Adds the firmware notice for 8000 Lite or Pro below version 300, or for 1000Smart or
        // 2018ESmart below version 600. For example, a Pro at version 290 gets the notice and a
        // Pro at 310 does not.
        if (((CentralHelper.is8000Lite() || CentralHelper.is8000Pro()) && CentralHelper.getPanelVersion() < 300) || (CentralHelper.is1000SmartOr2018ESmart() && CentralHelper.getPanelVersion() < 600)) {
            primaryGrid.add(this.buildUpdatePanelFirmwareVersion(), 1, linha++);
        }

        primaryGrid.add(ComponentesFactory.createHorizontalSeparator(new Insets(0, 0, 5, 0)), 1, linha++);

        // Tab bar. It is a horizontal FlowPane with 30 px between buttons, so the tabs wrap onto a
        // new row on narrow windows.
        final FlowPane tabFlowPane;
        tabFlowPane = new FlowPane(Orientation.HORIZONTAL, 30.0d, 10.0d);
        tabFlowPane.setPadding(new Insets(5, 0, 5, 0));
        ObservableList<Node> tabGridChildrenList = tabFlowPane.getChildren();

        String entrySubTitle;
        // On 4G communicators the sectors and partitions tab titles get an input suffix. On every
        // other model the suffix is empty.
        if (CentralHelper.isCommunicator4G()) {
            entrySubTitle = "/" + StringsSistema.getString("AMT_REMOTO_SUB_TITLE_INPUT");
        } else {
            entrySubTitle = "";
        }

        // Each tab button calls carregaConteudo with its own Abas value through a small handler
        // method. The buttons are created for every model, but only some are added to the bar
        // below.
        btnTituloSetores = ComponentesFactory.criarBotaoAba(StringsSistema.getString("AMT_REMOTO_SUB_TITULO_ONLINE_SETORES") + entrySubTitle);
        btnTituloSetores.setOnAction((event) -> {
            onSectorsTabAction(event);
        });
        btnTituloParticoes = ComponentesFactory.criarBotaoAba(StringsSistema.getString("AMT_REMOTO_SUB_TITULO_ONLINE_PARTICOES") + entrySubTitle);
        btnTituloParticoes.setOnAction((event) -> {
            onPartitionsTabAction(event);
        });
        // 4G communicators have no siren card on this tab, so their title omits the siren part.
        btnTituloPgms = ComponentesFactory.criarBotaoAba(CentralHelper.isCommunicator4G() ? StringsSistema.getString("AMT_REMOTO_SUB_TITULO_ONLINE_PGMS") : StringsSistema.getString("AMT_REMOTO_SUB_TITULO_ONLINE_PGMS_SIRENE"));
        btnTituloPgms.setOnAction((event) -> {
            onPgmsTabAction(event);
        });
        btnTituloProblemas = ComponentesFactory.criarBotaoAba(StringsSistema.getString("AMT_REMOTO_SUB_TITULO_ONLINE_PROBLEMAS"));
        btnTituloProblemas.setOnAction((event) -> {
            onProblemasTabAction(event);
        });
        btnTituloGeral = ComponentesFactory.criarBotaoAba(StringsSistema.getString("AMT_REMOTO_SUB_TITULO_ONLINE_GERAL"));
        btnTituloGeral.setOnAction((event) -> {
            onGeralTabAction(event);
        });
        btnTituloStatus = ComponentesFactory.criarBotaoAba(StringsSistema.getString("AMT_REMOTO_SUB_TITULO_ONLINE_STATUS"));
        btnTituloStatus.setOnAction((event) -> {
            onStatusTabAction(event);
        });
        btnTituloBarramento = ComponentesFactory.criarBotaoAba(StringsSistema.getString("AMT_REMOTO_SUB_TITULO_ONLINE_BARRAMENTO"));
        btnTituloBarramento.setOnAction((event) -> {
            onBarramentoTabAction(event);
        });
        btnTituloConexoes = ComponentesFactory.criarBotaoAba(StringsSistema.getString("AMT_REMOTO_SUB_TITULO_ONLINE_CONEXAO"));
        btnTituloConexoes.setOnAction((event) -> {
            onConexoesTabAction(event);
        });
        btnTituloDispositivos = ComponentesFactory.criarBotaoAba(StringsSistema.getString("AMT_REMOTO_SUB_TITULO_ONLINE_DISPOSITIVOS"));
        btnTituloDispositivos.setOnAction((event) -> {
            onDispositivosTabAction(event);
        });
        btnTituloReset = ComponentesFactory.criarBotaoAba(StringsSistema.getString("AMT_REMOTO_ONLINE_RESTAURACOES"));
        btnTituloReset.setOnAction((event) -> {
            onResetsTabAction(event);
        });

        btnTituloUpdateFirmwares = ComponentesFactory.criarBotaoAba(StringsSistema.getString("AMT_REMOTO_CLIENT_BATCH_UPDATE_BUTTON").toUpperCase());
        btnTituloUpdateFirmwares.setOnAction((event) -> {
            onFirmwareTabAction(event);
        });

        // Kept in a final field because buildSectorsTestPane highlights this button when its tab
        // is built.
        this.btnSectorsTest = ComponentesFactory.criarBotaoAba(StringsSistema.getString("AMT_REMOTO_SUB_TITULO_ONLINE_SECTORS_TEST").toUpperCase());
        btnSectorsTest.setOnAction((event) -> {
            onSectorsTestTabAction(event);
        });

        btnEraseBusDevice = ComponentesFactory.criarBotaoAba(StringsSistema.getString("AMT_REMOTO_ONLINE_ERASE_BUS_DEVICE_TAB_TITLE"));
        btnEraseBusDevice.setOnAction((e) -> {
            onEraseDeviceTabAction(e);
        });

        // Picks the visible tabs. A GPRS 1000 UN gets only the general tab. Other panels get
        // sectors, partitions, PGMs and general; problems unless 4G; resets, firmware, erase and
        // sector tests on is9000; status on Smart or is9000; devices on Smart from version 200 or
        // is9000; bus on 4010 above version 380; connections and devices on the 8000 family.
        if (!CentralHelper.isGprs1000Un()) {
            tabGridChildrenList.add(btnTituloSetores);
            tabGridChildrenList.add(btnTituloParticoes);
            tabGridChildrenList.add(btnTituloPgms);
            tabGridChildrenList.add(btnTituloGeral);
            if (!CentralHelper.isCommunicator4G()) {
                tabGridChildrenList.add(btnTituloProblemas);
            }
            if (CentralHelper.is9000()) {
                tabGridChildrenList.add(btnTituloReset);
                tabGridChildrenList.add(btnTituloUpdateFirmwares);
            }
            if (CentralHelper.is1000SmartOr2018ESmart() || CentralHelper.is9000()) {
                tabGridChildrenList.add(btnTituloStatus);
                // For example, a 2018ESmart at version 190 shows the status tab but no devices
                // tab, and at version 200 it shows both.
                if ((CentralHelper.getPanelVersion() >= 200 && CentralHelper.is1000SmartOr2018ESmart()) || CentralHelper.is9000()) {
                    tabGridChildrenList.add(btnTituloDispositivos);
                }
            }
            if (CentralHelper.is9000()) {
                tabGridChildrenList.add(btnEraseBusDevice);
                tabGridChildrenList.add(btnSectorsTest);
            }
            if (CentralHelper.is4010() && CentralHelper.getPanelVersion() > 380) {
                tabGridChildrenList.add(btnTituloBarramento);
            }
            if (CentralHelper.is8000orProOrLite()) {
                tabGridChildrenList.add(btnTituloConexoes);
                tabGridChildrenList.add(btnTituloDispositivos);
            }
        } else {
            tabGridChildrenList.add(btnTituloGeral);
        }

        // The tab bar row sits above the scroll pane that holds the tab content.
        primaryGrid.add(tabFlowPane, 1, linha++);

        // The form background class is shared with the scroll pane and the grid, so all three
        // layers draw the same background.
        this.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_FORMULARIO.getClasse());

        VBox vb = new VBox(this);
        scrollPane = new ScrollPane(vb);
        // The scroll pane shows the current tab grid. carregaConteudo swaps this content on every
        // tab load or refresh.
        scrollPane.setContent(this.contentGrid);
        scrollPane.setPannable(true);
        scrollPane.setVbarPolicy(ScrollPane.ScrollBarPolicy.AS_NEEDED);
        scrollPane.setHbarPolicy(ScrollPane.ScrollBarPolicy.NEVER);
        scrollPane.setFitToHeight(true);
        scrollPane.setFitToWidth(true);
        scrollPane.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_FORMULARIO.getClasse());
        // Any horizontal scroll is undone by onScrollHvalueChanged. Content is only meant to
        // scroll vertically, and the scrollbar is hidden as well.
        scrollPane.hvalueProperty().addListener((ChangeListener) (observable, oldValue, newValue) -> {
            onScrollHvalueChanged(observable, (Number) oldValue, (Number) newValue);
        });

        primaryGrid.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_FORMULARIO.getClasse());
        primaryGrid.add(scrollPane, 1, linha++);
        // Bottom separator with 50 px padding. resizeBottomSeparatorPadding finds it as the last
        // child of primaryGrid, so nothing may be added to primaryGrid after it.
        primaryGrid.add(ComponentesFactory.createHorizontalSeparator(new Insets(0, 0, 50, 0)), 1, linha++);

        setCenter(primaryGrid);

        // The first tab is sectors, or general for the GPRS 1000 UN, which has no sectors tab.
        // Building it also creates the controller through getController.
        if (!CentralHelper.isGprs1000Un()) {
            abaAtual = btnTituloSetores;
            carregaConteudo(OnlinePane.Abas.SETORES);
        } else {
            abaAtual = btnTituloGeral;
            carregaConteudo(OnlinePane.Abas.GERAL);
        }

        // The table is assigned only after the first tab load. Neither first tab (sectors or the
        // GPRS general view) touches sensorTableView, so this order is safe for them.
        this.sensorTableView = new TableView();
        this.sensorTableView.setPlaceholder(new Label(StringsSistema.getString("PELRETRA_TABELA_SEM_CONTEUDO")));
        // The table height follows the scene height, so list mode fills the window instead of
        // using the TableView default height.
        this.sensorTableView.prefHeightProperty().bind(sceneReference.heightProperty());
        this.sensorTableView.setColumnResizePolicy(TableView.CONSTRAINED_RESIZE_POLICY);
        // Fixed 35 px rows keep the row height the same whatever the cells contain.
        this.sensorTableView.setFixedCellSize(35);
        this.buildSensorTableView(this.sensorTableView);

        // Schedules the first status read. From then on each successful read schedules the next
        // one through updateCurrentScreen.
        this.startStatusSchedule();

    }

    /**
     * Builds the red firmware notice. The Text is kept in updatePanelFirmware so the notice can be
     * hidden and unmanaged later without rebuilding the header.
     */
    private TextFlow buildUpdatePanelFirmwareVersion() {
        updatePanelFirmware = new Text(StringsSistema.getString("AMT_REMOTO_DEVICE_MENU_IP_CAMERA_UPDATE_PANEL_FIRMWARE_VERSION"));
        updatePanelFirmware.setStyle("-fx-fill: #D72736;");
        updatePanelFirmware.setFont(Font.font("system", 14));
        return new TextFlow(updatePanelFirmware);
    }

    /**
     * Replaces the table columns with the set for the given device type and panel family. Every
     * column is created new on each call and backed by a SensorTableCellFactory property name.
     * Callers in this class always pass sensorTableView, so the clearing below and the additions
     * act on the same table.
     */
    private void buildSensorTableView(TableView tableView, Dispositivos.DeviceType deviceType) {
        final TableColumn nameDescriptionColumn = new AmtTableBuilder<>(new SensorTableCellFactory<>("nameDescription", "PELRETRA_DADOS_ID")).createColumn();
        final TableColumn nameColumn = new AmtTableBuilder<>(new SensorTableCellFactory<>("name", "PELRETRA_NOME")).createColumn();
        final TableColumn communicationColumn = new AmtTableBuilder<>(new SensorTableCellFactory<>("communication", "AMT_REMOTO_DISPOSITIVOS_COMUNICACAO")).createColumn();
        final TableColumn signalLevelColumn = new AmtTableBuilder<>(new SensorTableCellFactory<>("signalLevel", "AMT_REMOTO_DISPOSITIVOS_NIVEL_SINAL")).createColumn();
        final TableColumn firmwareVersionColumn = new AmtTableBuilder<>(new SensorTableCellFactory<>("firmwareVersion", "AMT_REMOTO_ONLINE_GERAL_VERSAO_FIRMWARE")).createColumn();
        final TableColumn batteryLevelColumn = new AmtTableBuilder<>(new SensorTableCellFactory<>("batteryLevel", "AMT_REMOTO_DISPOSITIVOS_STATUS_BATERIA")).createColumn();
        final TableColumn smartSupervisionColumn = new AmtTableBuilder<>(new SensorTableCellFactory<>("smartSupervision", "AMT_REMOTO_DISPOSITIVOS_STATUS_SUPERVISAO_SMART")).createColumn();
        final TableColumn smartSupervisionFailureColumn = new AmtTableBuilder<>(new SensorTableCellFactory<>("smartSupervisionFailure", "AMT_REMOTO_DISPOSITIVOS_STATUS_SUPERVISAO_SMART_FALHA")).createColumn();
        final TableColumn tamperColumn = new AmtTableBuilder<>(new SensorTableCellFactory<>("tamperDevice", "AMT_REMOTO_DISPOSITIVOS_STATUS_TAMPER")).createColumn();
        final TableColumn digitalTamperColumn = new AmtTableBuilder<>(new SensorTableCellFactory<>("digitalTamper", "AMT_REMOTO_ONLINE_DEVICE_TAB_DIGITAL_TAMPER")).createColumn();
        final TableColumn sensorDeviceTypeColumn = new AmtTableBuilder<>(new SensorTableCellFactory<>("sensorDeviceType", "AMT_REMOTO_DISPOSITIVOS_TIPO_SENSOR")).createColumn();
        final TableColumn deviceSensibilityColumn = new AmtTableBuilder<>(new SensorTableCellFactory<>("deviceSensibility", "AMT_REMOTO_DISPOSITIVOS_SENSIBILIDADE")).createColumn();
        final TableColumn deviceLedColumn = new AmtTableBuilder<>(new SensorTableCellFactory<>("deviceLed", "AMT_REMOTO_DISPOSITIVOS_LEDE")).createColumn();
        final TableColumn deviceOperationModeColumn = new AmtTableBuilder<>(new SensorTableCellFactory<>("deviceOperationMode", "AMT_REMOTO_DISPOSITIVOS_MODO_OPERACAO")).createColumn();
        final TableColumn auxiliaryOutputStatusColumn = new AmtTableBuilder<>(new SensorTableCellFactory<>("auxiliaryOutputStatus", "AMT_REMOTO_DISPOSITIVOS_STATUS_AUXILIARY_OUTPUT")).createColumn();
        final TableColumn auxiliaryOutputVoltageColumn = new AmtTableBuilder<>(new SensorTableCellFactory<>("auxiliaryOutputVoltage", "AMT_REMOTO_DISPOSITIVOS_STATUS_AUXILIARY_OUTPUT_LEVEL")).createColumn();
        final TableColumn acStatusColumn = new AmtTableBuilder<>(new SensorTableCellFactory<>("acStatus", "AMT_REMOTO_DISPOSITIVOS_STATUS_POWER_SOURCE_STATUS")).createColumn();
        final TableColumn acVoltageColumn = new AmtTableBuilder<>(new SensorTableCellFactory<>("acVoltage", "AMT_REMOTO_ONLINE_GERAL_NIVEL_FONTE")).createColumn();
        final TableColumn batteryVoltageColumn = new AmtTableBuilder<>(new SensorTableCellFactory<>("batteryVoltage", "AMT_REMOTO_ONLINE_GERAL_NIVEL_BATERIA")).createColumn();
        final TableColumn batteryProtectionColumn = new AmtTableBuilder<>(new SensorTableCellFactory<>("batteryProtection", "AMT_REMOTO_ONLINE_DEVICE_TAB_BATTERY_PROTECTION")).createColumn();
        final TableColumn bootModeColumn = new AmtTableBuilder<>(new SensorTableCellFactory<>("bootModeOn", "AMT_REMOTO_ONLINE_DEVICE_TAB_BOOT_MODE")).createColumn();
        final TableColumn lastCommunicationColumn = new AmtTableBuilder<>(new SensorTableCellFactory<>("lastCommunication", "AMT_REMOTO_DISPOSITIVOS_STATUS_LAST_COMMUNICATION")).createColumn();
        // The last communication column gets a 100 px minimum, so its value stays readable under
        // the constrained resize policy.
        lastCommunicationColumn.setMinWidth(100);
        // Existing columns are dropped first, so repeated calls for different device types do not
        // pile columns up.
        sensorTableView.getColumns().removeAll(sensorTableView.getColumns());
        sensorTableView.getColumns().clear();
        sensorTableView.refresh();
        // 8000 family: SENSOR and ALL get twelve columns, PGM, SIREN and KEYBOARD get eight, and
        // any other type, REPEATER for example, gets seven without the name column.
        if (CentralHelper.is8000orProOrLite()) {
            if (deviceType == Dispositivos.DeviceType.SENSOR) {
                tableView.getColumns().addAll(nameDescriptionColumn, nameColumn, communicationColumn,
                        signalLevelColumn, firmwareVersionColumn, batteryLevelColumn,
                        smartSupervisionColumn, tamperColumn, sensorDeviceTypeColumn,
                        deviceSensibilityColumn, deviceLedColumn, deviceOperationModeColumn);
            } else if (deviceType == Dispositivos.DeviceType.PGM || deviceType == Dispositivos.DeviceType.SIREN || deviceType == Dispositivos.DeviceType.KEYBOARD) {
                tableView.getColumns().addAll(nameDescriptionColumn, nameColumn, communicationColumn,
                        signalLevelColumn, firmwareVersionColumn, batteryLevelColumn,
                        smartSupervisionColumn, tamperColumn);
            } else if (deviceType == Dispositivos.DeviceType.ALL) {
                tableView.getColumns().addAll(nameDescriptionColumn, nameColumn, communicationColumn,
                        signalLevelColumn, firmwareVersionColumn, batteryLevelColumn,
                        smartSupervisionColumn, tamperColumn, sensorDeviceTypeColumn,
                        deviceSensibilityColumn, deviceLedColumn, deviceOperationModeColumn);
            } else {
                tableView.getColumns().addAll(nameDescriptionColumn, communicationColumn,
                        signalLevelColumn, firmwareVersionColumn, batteryLevelColumn,
                        smartSupervisionColumn, tamperColumn);
            }
        }
        // 1000Smart and 2018ESmart only have a column set for SENSOR; it includes the smart
        // supervision failure column. Other types leave the table without columns on these models.
        if (CentralHelper.is1000SmartOr2018ESmart() && deviceType == Dispositivos.DeviceType.SENSOR) {
            tableView.getColumns().addAll(nameDescriptionColumn, nameColumn, signalLevelColumn, batteryLevelColumn, smartSupervisionColumn, smartSupervisionFailureColumn, tamperColumn, sensorDeviceTypeColumn);
        }
        // is9000 panels: each bus or wireless type gets its own set. XEZ_9000 gets the electrical
        // columns: auxiliary output, AC, battery voltage and protection.
        if (CentralHelper.is9000()) {
            if (deviceType == Dispositivos.DeviceType.WIRELESS_SENSOR) {
                tableView.getColumns().addAll(nameDescriptionColumn, nameColumn, firmwareVersionColumn,
                        communicationColumn, lastCommunicationColumn, signalLevelColumn, batteryLevelColumn,
                        smartSupervisionFailureColumn, tamperColumn, sensorDeviceTypeColumn, deviceSensibilityColumn,
                        deviceLedColumn, deviceOperationModeColumn);
            } else if (deviceType == Dispositivos.DeviceType.REPEATER) {
                tableView.getColumns().addAll(nameDescriptionColumn, nameColumn, firmwareVersionColumn,
                        communicationColumn, lastCommunicationColumn, signalLevelColumn, acStatusColumn,
                        batteryLevelColumn, tamperColumn, smartSupervisionFailureColumn);
            } else if (deviceType == Dispositivos.DeviceType.XEZ_9000) {
                tableView.getColumns().addAll(nameDescriptionColumn, nameColumn, firmwareVersionColumn,
                        communicationColumn, digitalTamperColumn, auxiliaryOutputStatusColumn,
                        auxiliaryOutputVoltageColumn, acStatusColumn, acVoltageColumn,
                        batteryLevelColumn, batteryVoltageColumn, batteryProtectionColumn, bootModeColumn);
            } else if (deviceType == Dispositivos.DeviceType.XAR_9000) {
                tableView.getColumns().addAll(nameDescriptionColumn, nameColumn, firmwareVersionColumn,
                        communicationColumn, tamperColumn, digitalTamperColumn,
                        batteryLevelColumn, batteryVoltageColumn, bootModeColumn);
            } else {
                // XAT_9000 and any type not matched above fall here, with the shared identity,
                // communication, firmware, tamper and boot mode columns.
                tableView.getColumns().addAll(nameDescriptionColumn, nameColumn, communicationColumn, firmwareVersionColumn, tamperColumn, digitalTamperColumn, bootModeColumn);
            }
        }

        // Sensor rows of disabled devices are shown greyed out and disabled
        tableView.setRowFactory(tv -> new TableRow<SensorTableModel>() {
            @Override
            protected void updateItem(SensorTableModel device, boolean empty) {
                super.updateItem(device, empty);
                // Only sensor types are greyed. For rows that are empty or have no item, disable
                // and style are reset, because TableView reuses row objects and a reused row must
                // not keep a previous device's grey look.
                if (deviceType == Dispositivos.DeviceType.SENSOR || deviceType == Dispositivos.DeviceType.WIRELESS_SENSOR) {
                    if (device != null && !empty) {
                        setDisable(!device.isEnableValue());
                        if (isDisabled()) {
                            setStyle("-fx-background-color: #F4F4F4;");
                        } else {
                            setStyle("");
                        }
                    } else {
                        setDisable(false);
                        setStyle("");
                    }
                }
            }
        });
        // Forces the rows to redraw with the new columns and row factory.
        sensorTableView.refresh();
    }

    /**
     * Default column set, matching the first combo entry of the Devices tab: WIRELESS_SENSOR on
     * is9000, SENSOR elsewhere.
     */
    private void buildSensorTableView(TableView tableView) {
        buildSensorTableView(tableView, (CentralHelper.is9000() ? Dispositivos.DeviceType.WIRELESS_SENSOR : Dispositivos.DeviceType.SENSOR));
    }

    public Label getCheckSetoresAll() {
        return this.checkSetoresAll;
    }

    public List<SetorOnlineCard> getLastSectorList() {
        return lastSectorList;
    }

    /**
     * Cancels and purges the pending timer and clears the shared reference. It also raises the
     * protocol's static cancel flag, which stays raised until startStatusSchedule lowers it. It is
     * static so other screens can stop polling without an instance.
     */
    public static void stopStatusSchedule() {
        if (READ_STATUS_TIMER != null) {
            READ_STATUS_TIMER.cancel();
            READ_STATUS_TIMER.purge();
            READ_STATUS_TIMER = null;
        }
        ProtocoloConexao.CANCEL_REQUEST_STATUS = true;
    }

    /**
     * Arms one delayed read. Timer.schedule with only a delay runs the task once, so polling
     * continues only because updateCurrentScreen calls this again after each successful read.
     * Calling stopStatusSchedule first leaves at most one timer pending.
     */
    private void startStatusSchedule() {
        stopStatusSchedule();
        int timeout = ETHERNET_STATUS_TIME;
        if (CentralHelper.is1000SmartOr2018ESmart()) {
            timeout = STATUS_TIME_X2;
        }
        if (GlobalObjects.getConexao().getProtocoloConexao() instanceof ProtocoloSerial) {
            timeout = SERIAL_STATUS_TIME;
        }
        // The protocol cancel flag is lowered before the new timer exists, so the read it triggers
        // is not refused.
        ProtocoloConexao.CANCEL_REQUEST_STATUS = false;
        READ_STATUS_TIMER = new Timer();
        // Runs a single status request once the timeout has elapsed
        READ_STATUS_TIMER.schedule(new TimerTask() {
            @Override
            public void run() {
                // The timer thread only starts a new thread for the Task. The blocking panel read
                // then runs elsewhere, and the Task's handlers run on the JavaFX thread.
                new Thread(requestStatusAndUpdateCurrentScreen()).start();
            }
        }, timeout);
    }

    /**
     * Reads at once, with no delay, after clearing the pane's own cancel flag. A successful read
     * then rearms the regular timer through updateCurrentScreen.
     */
    public void requestStatus() {
        cancelRequestPanelStatus = false;
        new Thread(requestStatusAndUpdateCurrentScreen()).start();
    }

    /**
     * Builds a one-shot Task for a single status read. It returns null without touching the panel
     * when the pane was removed from the scene. onStatusTaskSucceeded checks the flag again, so
     * that null is not mistaken for a lost connection.
     */
    private Task<Online> requestStatusAndUpdateCurrentScreen() {
        Task<Online> task = new Task<Online>() {
            @Override
            protected Online call() {
                if (cancelRequestPanelStatus) {
                    Logger.getLogger(TAG).log(Level.INFO, "Cancel request status");
                    return null;
                }
                return requestAlarmPanelStatus();
            }
        };
        task.setOnSucceeded(event -> onStatusTaskSucceeded(task, event));
        // Both cancellation and failure lead to a handler that shows the disconnection notice and
        // leaves to the client list.
        task.setOnCancelled(event -> onStatusTaskFailedA(task, event));
        task.setOnFailed(event -> onStatusTaskFailedB(task, event));
        return task;
    }

    /**
     * Blocking read of the panel. It is called from the background Task and from
     * updateViewWithNewStatus, which also runs on command Task threads, never on the JavaFX thread
     * in the shown code.
     */
    private Online requestAlarmPanelStatus() {
        return getController().lerOnlineCentral();
    }

    /**
     * Must run on the JavaFX thread because it rebuilds nodes; background callers wrap it in
     * Platform.runLater. It stores the new read, merges zones and partitions (and PGMs on the 8000
     * family when present) into entityTemporaria, rebuilds the current tab and arms the next
     * timer. filterAction also calls it with the unchanged entity, just to rebuild and rearm.
     */
    public void updateCurrentScreen(Online alarmPanelStatus) {
        entity = alarmPanelStatus;
        // The GPRS 1000 UN has no zone or partition content to merge.
        if (!CentralHelper.isGprs1000Un()) {
            this.mergeZonaEntity();
            this.mergeParticaoEntity();
            if (CentralHelper.is8000orProOrLite()) {
                if (entity.getPgmOnlineList() != null && !entity.getPgmOnlineList().isEmpty()) {
                    this.mergePgmEntity();
                }
            }
        }
        carregaConteudo(currentTab);
        startStatusSchedule();
    }

    /**
     * Hides the firmware notice once the panel reports a high enough major version. The threshold
     * is 3 for Pro or Lite and 6 for 1000Smart or 2018ESmart. Digits without dots then become the
     * stored central version, for example "3.10.5" gives base 3 and version 3105. It reads entity,
     * which updateCurrentScreen has just set to this same status.
     */
    private void validateExpectPanelVersionWithIpCamera(Online alarmPanelStatus) {
        if ((CentralHelper.is8000Pro() || CentralHelper.is8000Lite() || CentralHelper.is1000SmartOr2018ESmart())
                && updatePanelFirmware != null) {
            String firmwareVersion = alarmPanelStatus.getVersaoFirmware();
            // No version text means the check is skipped, and the notice stays as it is.
            if (firmwareVersion == null || firmwareVersion.isEmpty()) {
                return;
            }
            int baseVersion = Integer.parseInt(firmwareVersion.split("\\.")[0]);
            int expectPanelVersion = (CentralHelper.is8000Pro() || CentralHelper.is8000Lite()) ? 3 : 6;
            if (baseVersion < expectPanelVersion) {
                return;
            }
            updatePanelFirmware.setVisible(false);
            updatePanelFirmware.setManaged(false);
            int completeFirmwareVersion = Integer.parseInt(entity.getVersaoFirmware().replaceAll("\\.", ""));
            GlobalObjects.getConexao().getCliente().getCentral().setVersao(completeFirmwareVersion);
        }
    }

    /**
     * Single reconnect attempt used when a status read comes back empty. The title shows the
     * disconnected text, the dialog opens, and a Task closes the old link, stops the header timer
     * and connects again with the same client and connection type. onReconnectTaskDone resumes
     * polling on success or leaves to the client list on failure.
     */
    private void reconnectAlarmPanel() {
        lblTitulo.setText(StringsSistema.getString("PELRETRA_DESCONECTADO").toUpperCase());
        reconnectionDialog.mostrarDialog();

        Task<Boolean> reconnectTask = new Task<Boolean>() {
            @Override
            protected Boolean call() throws Exception {
                GlobalObjects.getConexao().getProtocoloConexao().fechaConexao();
                ConnectionStatusHeadder.stopConnectionStatusTimer();
                ConexaoController connectionController = new ConexaoController();
                return connectionController.conectar(GlobalObjects.getConexao().getCliente(),
                        GlobalObjects.getConexao().getFormaConexao(), reconnectionDialog);
            }
        };
        reconnectTask.setOnSucceeded(event -> onReconnectTaskDone(reconnectTask, event));
        reconnectTask.setOnFailed(event -> onReconnectAlarmPanelFailed(event));
        new Thread(reconnectTask).start();
    }

    /**
     * Ignores repeated notifications with the same count, so a width change that keeps the column
     * count does not rebuild the tab.
     */
    private void setNumberOfColumns(int numberOfColumns) {
        if (this.numberOfColumns == numberOfColumns) {
            return;
        }
        this.numberOfColumns = numberOfColumns;
        this.carregaConteudo(currentTab);
    }

    /**
     * Creates the OnlineController on first use and binds it to this pane.
     */
    private OnlineController getController() {
        if (controller == null) {
            controller = new OnlineController(this);
        }
        return controller;
    }

    /**
     * True while a status timer is pending, that is, while READ_STATUS_TIMER has not been cleared
     * by stopStatusSchedule.
     */
    public static boolean timerLerStatusOn() {
        return OnlinePane.READ_STATUS_TIMER != null;
    }

    private ConexaoController getConexaoController() {
        if (this.conexaoController == null) {
            this.conexaoController = new ConexaoController();
        }
        return this.conexaoController;
    }

    /**
     * Ends the session and always opens the client list, even when disconnecting throws; the
     * exception is only logged. When the link is already down, only the local status timer is
     * stopped.
     */
    private void disconnectAlarmPanel() {
        try {
            if (GlobalObjects.getConexao() != null && GlobalObjects.getConexao().isConectado()) {
                ConexaoController.desconectar();
            } else {
                if (timerLerStatusOn()) {
                    stopStatusSchedule();
                }
            }
        } catch (Exception ex) {
            Logger.getLogger(OnlinePane.class.getName()).log(Level.SEVERE, null, ex);
        }
        new ViewPrincipal(GlobalObjects.getStage(), PaneContent.LISTA_CLIENTE);
    }

    /**
     * Reconnects through IP_LOCAL regardless of the current connection type. Polling stops first.
     * The dialog is shown after the thread starts, and each result handler closes it.
     */
    private void acaoConectar() {
        AguardeDialogCancelar aguardeDialog = new AguardeDialogCancelar();
        stopStatusSchedule();
        Task<Boolean> task = new Task<Boolean>() {
            @Override
            protected Boolean call() {
                return getConexaoController().conectar(GlobalObjects.getConexao().getCliente(), Conexao.TipoConexao.IP_LOCAL, aguardeDialog);
            }
        };
        task.setOnSucceeded(event -> onConnectResult(aguardeDialog, task, event));
        task.setOnCancelled(event -> onConnectErrorNoticeA(aguardeDialog, event));
        task.setOnFailed(event -> onConnectErrorNoticeB(aguardeDialog, event));
        new Thread(task).start();
        aguardeDialog.mostrarDialog();
    }


    /**
     * Shared by two buttons: bypass true sends the selected zones as bypassed, false clears
     * bypass. Checks run in order: connection; then, for bypass, no armed partition on models
     * outside the 8000 family and 9000, at most 45 zones on the listed models, and at least one
     * zone. For example, 46 zones on a 4010 at version 560 are refused, but allowed at 570.
     */
    private void acaoSalvarEnviar(boolean bypass) {
        if (!CentralHelper.isConnected()) {
            new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ALERTA,
                    StringsSistema.getString("AMT_REMOTO_ALERTA_CONEXAO_CENTRAL"))
                    .mostrarDialog();
            return;
        }

        if (bypass) {
            if (!CentralHelper.is8000orProOrLite() && !CentralHelper.is9000()) {
                AtomicBoolean isArmed = new AtomicBoolean(false);
                // An AtomicBoolean is used because a lambda cannot assign a local boolean. Any
                // armed or stay-armed partition blocks the bypass.
                entity.getParticaoList().forEach(partition -> {
                    if (partition.isAtivada() || partition.isAtivadaStay()) {
                        isArmed.set(true);
                    }
                });
                if (isArmed.get()) {
                    new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO,
                            StringsSistema.getString("AMT_REMOTO_ONLINE_TAB_BYPASS_PANEL_ARMED")).mostrarDialog();
                    return;
                }
            }

            if ((SELECTED_ZONES.size() > 45) && (CentralHelper.is2018E3G() || CentralHelper.is2018EEG()
                    || CentralHelper.is1016() || CentralHelper.is2118EG()
                    || (CentralHelper.is4010() && CentralHelper.getPanelVersion() < 570))) {
                new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO,
                        StringsSistema.getString("AMT_REMOTO_ONLINE_TAB_BYPASS_MORE_45_ZONES")).mostrarDialog();
                return;
            }

            if (SELECTED_ZONES.isEmpty()) {
                new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO,
                        StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO_SEM_SETOR_SELECIONADO")).mostrarDialog();
                return;
            }
        }

        // Stops the header timer, the inactivity timer and status polling, so no read runs on the
        // link while the command is sent.
        stopRequestPanelStatusSchedule();

        AguardeDialog aguardeDialog = new AguardeDialog();
        Task<Boolean> task = new Task<Boolean>() {
            @Override
            protected Boolean call() throws Exception {
                // Sends either the working zone list or a request to clear bypass. Both calls run
                // on this Task's background thread.
                final boolean bypassActionSuccess = bypass
                        ? getController().bypassZones(entityTemporaria.getZonaList())
                        : getController().cleanUpBypassZones();

                if (bypassActionSuccess) {
                    // On is9000 the code waits 3 seconds before reading the status back after a
                    // successful command.
                    if (CentralHelper.is9000()) {
                        TimeUnit.SECONDS.sleep(3);
                    }

                    // The UI reset is queued to the JavaFX thread. The fresh status is read on
                    // this background thread, and updateCurrentScreen is then queued with it,
                    // which also rearms polling.
                    clearAllSelections(true);
                    updateViewWithNewStatus();
                }
                return bypassActionSuccess;
            }
        };

        // All three outcomes clear SELECTED_ZONES and call startRequestPanelStatusSchedule. That
        // call starts a timer only if none is pending, so it does not duplicate the one
        // updateCurrentScreen may have armed.
        task.setOnSucceeded(e -> onSaveResult(aguardeDialog, task, e));

        task.setOnCancelled(e -> onSaveErrorClearZones(aguardeDialog, e));

        task.setOnFailed(e -> onSaveErrorClearZonesAgain(aguardeDialog, e));

        new Thread(task).start();
        aguardeDialog.mostrarDialog();
    }

    /**
     * Reset tab. Panels other than is9000 get the factory reset button grid. is9000 builds its
     * reset view once and feeds it the current bus device map on every refresh.
     */
    private GridPane buildResetGridPane() {
        ComponentesFactory.atualizarBotaoAba(abaAtual, btnTituloReset);
        abaAtual = btnTituloReset;

        if (!CentralHelper.is9000()) {
            return getFactoryResetGrid();
        }

        if (panelResetView == null) {
            panelResetView = new Amt9000ResetViewImpl(this, entity.getBusDeviceTypeMap());
        }

        panelResetView.updateResetPresenterData(entity.getBusDeviceTypeMap());

        return panelResetView.getResetGridPane();
    }

    /**
     * Copies the open, triggered, bypass and partition values from the latest read into the
     * working zones, pairing them by list index rather than by id. Both reads must list zones in
     * the same order, and the working list must be at least as long. When the new list is null or
     * empty nothing changes; the working list is returned either way.
     */
    private List<ZonaOnline> mergeZonaEntity() {
        if ((entity.getZonaList() != null) && !entity.getZonaList().isEmpty()) {
            for (int ii = 0; ii < entity.getZonaList().size(); ++ii) {
                if (entity.getZonaList().get(ii).isAberta() != entityTemporaria.getZonaList().get(ii).isAberta()) {
                    entityTemporaria.getZonaList().get(ii).setAberta(entity.getZonaList().get(ii).isAberta());
                }

                if (entity.getZonaList().get(ii).isDisparada() != entityTemporaria.getZonaList().get(ii).isDisparada()) {
                    entityTemporaria.getZonaList().get(ii).setDisparada(entity.getZonaList().get(ii).isDisparada());
                }

                if (entity.getZonaList().get(ii).isBypass() != entityTemporaria.getZonaList().get(ii).isBypass()) {
                    entityTemporaria.getZonaList().get(ii).setBypass(entity.getZonaList().get(ii).isBypass());
                }

                if (entity.getZonaList().get(ii).getPartition() != entityTemporaria.getZonaList().get(ii).getPartition()) {
                    entityTemporaria.getZonaList().get(ii).setPartition(entity.getZonaList().get(ii).getPartition());
                }
            }
        }

        return entityTemporaria.getZonaList();
    }

    /**
     * Copies the triggered and armed state of each partition by index into the working copy. A
     * failure at one index, such as a shorter working list, is printed and the loop goes on with
     * the next.
     */
    private List<ParticaoOnline> mergeParticaoEntity() {
        List<ParticaoOnline> partitions = this.entity.getParticaoList();
        List<ParticaoOnline> tempPartitions = this.entityTemporaria.getParticaoList();

        for (int i = 0; i < partitions.size(); i++) {
            try {
                ParticaoOnline onlinePartition = partitions.get(i);
                ParticaoOnline tempOnlinePartition = tempPartitions.get(i);
                if (onlinePartition.isDisparada() != tempOnlinePartition.isDisparada()) {
                    tempOnlinePartition.setDisparada(onlinePartition.isDisparada());
                }

                if (onlinePartition.isAtivada() != tempOnlinePartition.isAtivada()) {
                    tempOnlinePartition.setAtivada(onlinePartition.isAtivada());
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return tempPartitions;
    }

    /**
     * Copies only the activation state of each PGM, by index, into the working copy. Callers run
     * it only when the new list is non-empty.
     */
    private void mergePgmEntity() {

        List<PgmOline> pgmsOnline = entity.getPgmOnlineList();

        for (int ii = 0; ii < pgmsOnline.size(); ++ii) {
            if (pgmsOnline.get(ii).isAtivado() != entityTemporaria.getPgmOnlineList().get(ii).isAtivado()) {
                entityTemporaria.getPgmOnlineList().get(ii).setAtivado(pgmsOnline.get(ii).isAtivado());
            }
        }
    }

    /**
     * Builds the sectors tab: a header row with filters and actions, then one SetorOnlineCard per
     * zone that passes invalidateZoneUsingFilters. Each card gets the working zone and its
     * latest-read twin. The resulting list replaces lastSectorList, and the panel version in the
     * client's central model is refreshed from the firmware string.
     */
    private GridPane carregaAbaSetores(Map<String, List<Dispositivos>> deviceMap, boolean changeTab) {
        // Atualizar botão da Aba
        ComponentesFactory.atualizarBotaoAba(abaAtual, btnTituloSetores);

        final double overallWidthPercent = 100.0; // 100% largura do painel

        GridPane gridPrincipal = new GridPane();
        GridPane gridSectorsCards = new GridPane();

        RowConstraints line = new RowConstraints();
        ColumnConstraints optionsColumn = new ColumnConstraints();

        ColumnConstraints fullWidthColumn = new ColumnConstraints();

        // gridPrincipal has one full-width column: row 0 holds the header and row 1 the card grid.
        gridPrincipal.setPadding(new Insets(0, 0, 20, 0));
        gridPrincipal.setVgap(5);
        gridPrincipal.setHgap(5);
        gridPrincipal.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_FORMULARIO.getClasse());

        gridSectorsCards.setPadding(new Insets(0, 2, 20, 2));
        gridSectorsCards.setVgap(5);
        gridSectorsCards.setHgap(5);
        gridSectorsCards.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_FORMULARIO.getClasse());
        gridSectorsCards.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_CARD_SHADOW.getClasse());

        line.setVgrow(Priority.ALWAYS);
        line.setValignment(VPos.CENTER);

        ColumnConstraints treeWayColumn = new ColumnConstraints();

        final double percent = overallWidthPercent / 3.0;

        treeWayColumn.setPercentWidth(percent);
        treeWayColumn.setHgrow(Priority.ALWAYS);

        optionsColumn.setPercentWidth(67.0);
        optionsColumn.setHgrow(Priority.ALWAYS);

        fullWidthColumn.setPercentWidth(overallWidthPercent);
        fullWidthColumn.setHgrow(Priority.ALWAYS);

        // Only the full-width column constraint is used on gridPrincipal. The card grid below gets
        // its own columns.
        gridPrincipal.getColumnConstraints().addAll(fullWidthColumn);

        // The card grid has two columns in a one-column layout and three otherwise, while the wrap
        // width below comes from a fresh layoutHelper reading.
        List<ColumnConstraints> columns = layoutHelper.generateColumns(this.numberOfColumns == 1 ? 2 : 3);
        gridSectorsCards.getColumnConstraints().addAll(columns);

        List<SetorOnlineCard> newSectorList = new ArrayList<>();

        // Cards fill a row left to right starting at row 1 and move to the next row after
        // numberOfColumns cards. For example, with 3 columns the fourth card goes to column 0 of
        // row 2.
        int currentColumn = 0;
        int currentLine = 1;
        int numberOfColumns = 2;

        if (layoutHelper.getNumberOfColumns() == 3) {
            numberOfColumns = 3;
        }

        OnlineController onlineController = getController();

        // A missing zone list becomes empty, so the tab still builds, with only its header.
        List<ZonaOnline> temporaryZoneList = entityTemporaria.getZonaList();

        if (temporaryZoneList == null) {
            temporaryZoneList = new ArrayList<>();
        }

        // On 1000Smart and 2018ESmart the zone modulation and registration come from the sensor
        // device list before the cards are built.
        if (CentralHelper.is1000SmartOr2018ESmart()) {
            defineRegisteredSensorModulation(getDispositivosByIndex(deviceMap, Dispositivos.DeviceType.SENSOR), temporaryZoneList);
        }

        // Read once so that every card of this build starts with the same select-all state.
        boolean isSelectZone = SELECT_ALL_SECTORS.get();
        for (ZonaOnline temporaryZone : temporaryZoneList) {
            try {
                // Filtered zones get no card and do not take a grid cell.
                if (invalidateZoneUsingFilters(temporaryZone)) {
                    continue;
                }

                // The latest zone with the same id, or the working zone itself when the latest
                // read has no such id.
                ZonaOnline updatedZone = getUpdatedSector(temporaryZone);

                // Atualiza o estado de bypass
                updatedZone.setBypass(temporaryZone.isBypass());

                // The card receives both the working zone, which holds the user's state, and the
                // latest zone, which holds the panel state.
                SetorOnlineCard setorOnlineCard = new SetorOnlineCard(onlineController, temporaryZone, updatedZone,
                        isSelectZone);

                newSectorList.add(setorOnlineCard);
                gridSectorsCards.add(setorOnlineCard, currentColumn++, currentLine);
                if (currentColumn == numberOfColumns) {
                    currentColumn = 0;
                    currentLine++;
                }

            } catch (Exception e) {
                // A failure on one zone is logged, and the loop goes on with the remaining zones.
                Logger.getLogger(OnlinePane.class.getName()).log(Level.SEVERE, null, e);
            }
        }

        // The modulation legend appears once some sensor is registered. Otherwise the bottom
        // separator gets its normal 50 px padding back.
        if (displayIconDescription) {
            setUpSectorsIconDescriptions();
        } else {
            resizeBottomSeparatorPadding(50);
        }

        // The window is kept at least 1200 px wide while the sectors tab is shown.
        GlobalObjects.getStage().setMinWidth(1200);

        // The previous cards are replaced in place, so select-all and clearing act only on the
        // cards now shown.
        lastSectorList.clear();
        lastSectorList.addAll(newSectorList);

        // 4G communicators get no header row with filters, select-all or action buttons.
        if (!CentralHelper.isCommunicator4G()) {
            gridPrincipal.add(buildSectorTabHeader(changeTab), 0, 0);
        }

        gridPrincipal.add(gridSectorsCards, 0, 1);

        abaAtual = btnTituloSetores;

        // Stores the panel version from the firmware string. With three parts, the first part is
        // followed by the first digit of each other part, so "2.15.3" gives 213. With two parts
        // they are joined, so "5.4" gives 54.
        if (entity != null) {
            String versaoFirmware = entity.getVersaoFirmware();
            if (versaoFirmware != null) {
                String[] split = versaoFirmware.split("\\.");
                if (split.length > 2) {
                    GlobalObjects.getConexao().getCliente().getCentral()
                            .setVersao(Integer.parseInt(split[0] + split[1].charAt(0) + split[2].charAt(0)));
                } else if (split.length > 1) {
                    GlobalObjects.getConexao().getCliente().getCentral().setVersao(Integer.parseInt(split[0] + split[1]));
                }
            }
        }

        return gridPrincipal;
    }

    /**
     * Returns true when the zone must be hidden. Null and non-user zones are always hidden. Each
     * active status filter must match, so with open and triggered both on, only zones that are
     * open and triggered stay. On 1000Smart, ids 13 to 24 are hidden. On is9000 with a partition
     * filter, only zones of a chosen partition stay.
     */
    private boolean invalidateZoneUsingFilters(ZonaOnline temporaryZone) {
        if ((temporaryZone == null) || !temporaryZone.isUser()) return true;
        
        if (FILTER_OPENED_ZONES && !temporaryZone.isAberta()) return true;
        
        if (FILTER_TRIGGERED_ZONES && !temporaryZone.isDisparada()) return true;
        
        if (FILTER_BYPASS_ZONES && !temporaryZone.isBypass()) return true;
        
        if (CentralHelper.is1000Smart()
                && (temporaryZone.getId() > 12) && (temporaryZone.getId() < 25)) return true;
        
        if (CentralHelper.is9000() && !filterPartitionList.isEmpty()) {
            for (int partition : filterPartitionList) {
                // For example, with filterPartitionList [2, 3], a zone in partition 3 is shown and
                // one in partition 1 is hidden.
                if (partition == temporaryZone.getPartition()) return false;
            }
            
            return true;
        }

        return false;
    }

    /**
     * Linear search of the latest read for the same zone id. It is called once per zone on each
     * sectors build.
     */
    private ZonaOnline getUpdatedSector(ZonaOnline temporaryZone) {
        return entity.getZonaList().stream().filter(zonaOnline -> zonaOnline.getId() == temporaryZone.getId())
                .findFirst().orElse(temporaryZone);
    }

    /**
     * Clears every sector filter and select-all. Only clearAllSelections(true) calls it, after a
     * successful command.
     */
    private void resetFilters() {
        FILTER_BYPASS_ZONES = false;
        FILTER_OPENED_ZONES = false;
        FILTER_TRIGGERED_ZONES = false;
        SELECT_ALL_SECTORS.set(false);
        filterPartitionList.clear();
    }

    /**
     * Header of the sectors tab. On non-is9000 panels, row 0 holds the status filters and row 1
     * holds select-all, a spacer and the action buttons. On is9000, row 0 holds a filter toggle
     * button with the actions, row 1 the collapsible filter pane and row 2 select-all.
     */
    private GridPane buildSectorTabHeader(boolean changeTab) {
        ColumnConstraints sectorHeaderColumnConstraints = new ColumnConstraints();
        sectorHeaderColumnConstraints.setPercentWidth(100.0);
        sectorHeaderColumnConstraints.setHgrow(Priority.ALWAYS);

        GridPane sectorTabHeader = new GridPane();
        sectorTabHeader.setVgap(15);

        sectorTabHeader.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_FORMULARIO.getClasse());
        sectorTabHeader.getColumnConstraints().add(sectorHeaderColumnConstraints);

        // The action buttons are built new on every header build, so the clear trigger button's
        // enabled state follows the latest partition status.
        HBox hbxSectorButtonActions = buildSectorButtonActions();

        // The checkbox is bound both ways to SELECT_ALL_SECTORS, so the static flag follows the
        // user's clicks, and the click handler reads that flag to select or clear the cards.
        Label lblSelectAll = buildZoneFilterOption(StringsSistema.getString("AMT_REMOTO_ONLINE_SETORES_SELECIONAR_TODOS"),
                SELECT_ALL_SECTORS.get(), event -> onSelectAllSectorsClicked(event));

        ((CheckBox) lblSelectAll.getGraphic()).selectedProperty().bindBidirectional(SELECT_ALL_SECTORS);

        // The growing spacer pushes the action buttons to the right edge of the header row.
        Region spacer = new Region();
        HBox.setHgrow(spacer, Priority.ALWAYS);

        if (!CentralHelper.is9000()) {
            HBox hbxSectorStatusFilter = buildSectorStatusFilters();

            sectorTabHeader.add(hbxSectorStatusFilter, 0, 0);
            sectorTabHeader.add(new HBox(lblSelectAll, spacer, hbxSectorButtonActions), 0, 1);

            return sectorTabHeader;
        }

        // On a refresh, createAmt9000SectorFilterPane returns the existing pane, so an open filter
        // stays open while statuses update.
        GridPane sectorFilterPane = createAmt9000SectorFilterPane(changeTab);

        sectorTabHeader.add(new HBox(buildAmt9000FilterButton(sectorFilterPane, changeTab), spacer, hbxSectorButtonActions), 0, 0);
        sectorTabHeader.add(sectorFilterPane, 0, 1);
        sectorTabHeader.add(lblSelectAll, 0, 2);

        return sectorTabHeader;
    }

    /**
     * Builds the three sector commands: the bypass button sends the selected zones, the clear
     * button removes bypass, and the trigger button clears the panel triggers.
     */
    private HBox buildSectorButtonActions() {
        Button btnAnular = ComponentesFactory.criarBotaoPrimario(StringsSistema.getString("AMT_REMOTO_ONLINE_SETORES_ACAO_ANULAR"),
                80);
        btnAnular.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_CONFIG_ACAO_ANULAR_SENSORES_TOOLTIP")));
        btnAnular.setOnAction(event -> onSaveAndSendClicked(event));

        Button btnLimpar = ComponentesFactory.criarBotaoSecundario(StringsSistema.getString("AMT_REMOTO_ONLINE_SETORES_ACAO_LIMPAR"),
                185);
        btnLimpar.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_CONFIG_ACAO_LIMPAR_SENSORES_TOOLTIP")));
        btnLimpar.setOnAction(event -> onSaveClicked(event));

        Button btnClearTrigger = ComponentesFactory.criarBotaoSecundario(StringsSistema.getString("AMT_REMOTO_ONLINE_SETORES_ACAO_LIMPAR_DISPARO"),
                200);
        btnClearTrigger.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_CONFIG_ACAO_LIMPAR_DISPAROS_SENSORES_TOOLTIP")));
        btnClearTrigger.setOnAction(event -> onClearTriggerCommandActionClicked(event));
        // The trigger button is disabled when there is no status, no partition, or any partition
        // armed or in stay.
        disableOrEnableclearTriggeredZone(entity, btnClearTrigger);

        return new HBox(10, btnAnular, btnLimpar, btnClearTrigger);
    }

    /**
     * Returns the existing filter pane on a refresh, so its visibility and checkboxes are kept. A
     * tab change builds a new one with the status filters and, when the panel reports more than
     * one partition, the partition filter.
     */
    private GridPane createAmt9000SectorFilterPane(boolean changeTab) {
        if (!changeTab) return sectorFilterGridPane;

        ColumnConstraints columnConstraints = new ColumnConstraints();
        columnConstraints.setPercentWidth(100.0);

        sectorFilterGridPane = new GridPane();
        sectorFilterGridPane.setPadding(new Insets(0, 0, 15, 0));
        sectorFilterGridPane.setVgap(15);
        sectorFilterGridPane.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_FORMULARIO.getClasse());
        sectorFilterGridPane.getColumnConstraints().add(columnConstraints);

        sectorFilterGridPane.add(buildSectorStatusFilters(), 0, 0);

        if (entity.getParticaoList().size() > 1) {
            sectorFilterGridPane.add(buildPartitionFilter(), 0, 1);
        }

        // The pane spans every column of the header grid.
        GridPane.setColumnSpan(sectorFilterGridPane, Integer.MAX_VALUE);

        return sectorFilterGridPane;
    }

    /**
     * Filter toggle button for is9000 panels. It shows or hides the given pane through
     * onZoneFilterToggle. On a tab change the pane starts collapsed, and on a refresh its current
     * visibility is left alone.
     */
    private Button buildAmt9000FilterButton(GridPane zoneFilterGridPane, boolean changeTab) {
        Button btnFilters = ComponentesFactory.criarBotaoSecundario(StringsSistema.getString("AMT_REMOTO_BATCH_VIEW_FILTER_BUTTON_TITLE"));
        btnFilters.setGraphic(new ImageView(ComponentesFactory.criarImageView(ComponentesFactory.ImagemIcone.IMAGEM_FILTER.getCaminho(),
                28.0, 28.0)));

        btnFilters.setGraphicTextGap(15.0);
        btnFilters.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_BUSCAR_CENTRAL_TOOLTIP")));
        btnFilters.setOnAction(event -> onZoneFilterToggle(zoneFilterGridPane, event));

        // Fixed 200 px width, so the button does not change size with its content.
        btnFilters.setMaxWidth(200.0);
        btnFilters.setMinWidth(200.0);

        if (changeTab) {
            zoneFilterGridPane.setVisible(false);
            zoneFilterGridPane.setManaged(false);
        }

        return btnFilters;
    }


    /**
     * Builds the status filter labels. Each checkbox starts from its static flag, so the choice
     * survives rebuilds. The labels are stored in fields so clearAllSelections can uncheck them,
     * and the bypass filter is left out on 4G communicators.
     */
    private HBox buildSectorStatusFilters() {
        HBox filters = new HBox();
        openZonesFilter = buildZoneFilterOption(StringsSistema.getString("AMT_REMOTO_ONLINE_SECTORS_FILTER_OPENED_SECTORS"), 
                FILTER_OPENED_ZONES, 
                event -> onOpenedFilterClicked(event));
        triggeredZonesFilter = buildZoneFilterOption(StringsSistema.getString("AMT_REMOTO_ONLINE_SECTORS_FILTER_TRIGGERED_SECTORS"), 
                FILTER_TRIGGERED_ZONES, 
                event -> onTriggeredFilterClicked(event));
        bypassZonesFilter = buildZoneFilterOption(StringsSistema.getString("AMT_REMOTO_ONLINE_SECTORS_FILTER_BY_PASS_SECTORS"), 
                FILTER_BYPASS_ZONES, 
                event -> onBypassFilterClicked(event));
        
        ObservableList<Node> filterOptionList = filters.getChildren();
        filterOptionList.addAll(openZonesFilter, triggeredZonesFilter);
        
        if(!CentralHelper.isCommunicator4G()) {
            filterOptionList.add(bypassZonesFilter);
        }
        
        // Every filter label gets the same 10 px gap on its right.
        filterOptionList.forEach(node -> ((Label) node).setPadding(new Insets(0, 10, 0, 0)));
        GridPane.setColumnSpan(filters, Integer.MAX_VALUE);
        
        return filters;
    }
    
    /**
     * One filter label per partition, skipping the first entry of the list. Each is titled "P<id>
     * - <name>", for example "P2 - " followed by the controller's name for partition 2, and is
     * checked when its id is already in filterPartitionList.
     */
    private FlowPane buildPartitionFilter() {
        List<ParticaoOnline> partitionList = entity.getParticaoList();
        
        List<Label> zonePartitionFilterList = partitionList.subList(1, partitionList.size())
            .stream()
            .map(particaoOnline -> {
                int partitionIndex = particaoOnline.getId();
                return buildZoneFilterOption(String.format("P%d - %s", partitionIndex, getController().getPartitionName(partitionIndex)), 
                        filterPartitionList.contains(partitionIndex), 
                        event -> onPartitionFilterClicked(partitionIndex, event));
            })
            .collect(Collectors.toList());
        
        FlowPane flowPane = new FlowPane(0, 5);
        flowPane.getChildren().addAll(zonePartitionFilterList);
        
        return flowPane;
    }
    
    /**
     * Toggles one partition in the filter, then rebuilds the tab. The Integer cast makes remove
     * drop the value, not the element at that index: with the list [5, 2], removing 2 drops the
     * entry 2 instead of failing on index 2.
     */
    private void updateZoneTabUsingPartitionFilter(int partition) {
        if(filterPartitionList.contains(partition)) {
            filterPartitionList.remove((Integer) partition);
        }else {
            filterPartitionList.add(partition);
        }
        
        filterAction();
    }
    
    /**
     * Checkbox label used by every filter and by select-all. The same handler is set on the label
     * and on its checkbox. The width is fixed at 250 px so the options line up, and the check
     * state is taken from the given flag.
     */
    private Label buildZoneFilterOption(String zoneFilterOption, boolean selectFilter, 
            EventHandler<MouseEvent> mouseEventEventHandler) {
        Label lblFilterOption = ComponentesFactory.criarCheckHorizontal(zoneFilterOption, ContentDisplay.LEFT);
        lblFilterOption.setPadding(new Insets(0, 10, 0, 0));
        lblFilterOption.setOnMouseClicked(mouseEventEventHandler);
        lblFilterOption.getGraphic().setOnMouseClicked(mouseEventEventHandler);
        lblFilterOption.setMinWidth(250.0);
        lblFilterOption.setMaxWidth(250.0);
        ((CheckBox) lblFilterOption.getGraphic()).setSelected(selectFilter);
        return lblFilterOption;
    }
    
    /**
     * Common end of every filter change. Select-all is cleared, all card selections are cleared if
     * every card was selected, and the tab rebuild is queued with the current status, no new read.
     * That rebuild also rearms the status timer.
     */
    private void filterAction() {
        SELECT_ALL_SECTORS.set(false);
        updateAllSectors(SELECT_ALL_SECTORS.get());
        Platform.runLater(() -> updateCurrentScreen(entity));
    }
    
    /**
     * Puts the legend of the two modulation icons in the bottom area of this pane. The bottom
     * separator loses its padding to make room, and the next carregaConteudo call removes the
     * legend again.
     */
    private void setUpSectorsIconDescriptions() {
        
        // FSK icon description
        ImageView fskDescriptionIcon = new ImageView(ComponentesFactory.criarImageView("/imagens/FSK_icon.png"));
        Label fskDescriptionLabel = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_ONLINE_SECTORS_FSK_ICON_DESCRIPTION"));
        HBox fskDescriptionHbox = new HBox(5, fskDescriptionIcon, fskDescriptionLabel);
        
        // OOK icon description
        ImageView ookDescriptionIcon = new ImageView(ComponentesFactory.criarImageView("/imagens/OOK_icon.png"));
        Label ookDescriptionLabel = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_ONLINE_SECTORS_OOK_ICON_DESCRIPTION"));
        HBox ookDescriptionHbox = new HBox(5, ookDescriptionIcon, ookDescriptionLabel);
        
        // Contains all icons description
        HBox iconDescriptionHbox = new HBox(20, fskDescriptionHbox, ookDescriptionHbox);
        iconDescriptionHbox.setPadding(new Insets(10, 0, 50, 50));
        
        // Adjust separator padding
        resizeBottomSeparatorPadding(0);
        this.setBottom(iconDescriptionHbox);
        
    }
    
    /**
     * Changes only the bottom padding of the last child of primaryGrid, and only when that child
     * is a Separator. The constructor adds the bottom separator last for this reason.
     */
    private void resizeBottomSeparatorPadding(int bottom) {
        ObservableList<Node> children = primaryGrid.getChildren();
        Node node = children.get(children.size() -1);
        if(node instanceof Separator) {
            ((Separator) node).setPadding(new Insets(0, 0, bottom, 0));
        }
    }
    
    /**
     * Zones below id 25 are skipped. From zone 25 onward the n-th such zone takes the modulation
     * and registration of the n-th sensor device, for example zone 25 takes device 0 and zone 26
     * takes device 1. Any registered zone turns the icon legend on.
     */
    private void defineRegisteredSensorModulation(Map<String, List<Dispositivos>> deviceItemsMap, 
            List<ZonaOnline> zonaList) {
        List<Dispositivos> devices = deviceItemsMap.get(Dispositivos.DeviceType.SENSOR.name());
        int index = 0;
        for (ZonaOnline zona : zonaList) {
            if(zona.getId() < 25) {
                continue;
            }
            
            zona.setModulation(devices.get(index).getModulacaoDevice());
            zona.setRegistered(devices.get(index++).isSensorCadastrado());
            
            if(zona.isRegistered()) {
                displayIconDescription = true;
            }
        }
    }
    
    /**
     * Unchecks the cards and select-all but leaves the filters as they are.
     */
    private void clearAllSelections() {
        clearAllSelections(false);
    }

    /**
     * Queued to the JavaFX thread because command Tasks call it from background threads. It
     * unchecks every card's bypass checkbox and the select-all label. With true it also resets the
     * static filters and unchecks the three filter labels. Controls that do not exist yet are
     * skipped.
     */
    private void clearAllSelections(boolean removeSelectedFilters) {
        Platform.runLater(() -> {
            if(!lastSectorListIsEmpty()) {
                for (SetorOnlineCard sector : lastSectorList) {
                    if (sector.getCheckBypass() != null && sector.getCheckBypass().getGraphic() instanceof CheckBox) {
                        ((CheckBox) sector.getCheckBypass().getGraphic()).setSelected(false);
                    }
                }
            }

            if (checkSetoresAll != null && checkSetoresAll.getGraphic() instanceof CheckBox) {
                ((CheckBox) checkSetoresAll.getGraphic()).setSelected(false);
            }
            
            if(removeSelectedFilters == false) {
                return;
            }
            
            resetFilters();
            if(openZonesFilter != null && openZonesFilter.getGraphic() instanceof CheckBox) {
                ((CheckBox) openZonesFilter.getGraphic()).setSelected(false);
            }
            
            if(triggeredZonesFilter != null && triggeredZonesFilter.getGraphic() instanceof CheckBox) {
                ((CheckBox) triggeredZonesFilter.getGraphic()).setSelected(false);
            }
            
            if(bypassZonesFilter != null && bypassZonesFilter.getGraphic() instanceof CheckBox) {
                ((CheckBox) bypassZonesFilter.getGraphic()).setSelected(false);
            }
        });
    }

    /**
     * Configura o conteúdo da grid principal
     *
     * @param aba aba a ser exibida
     */
    private void carregaConteudo(Abas aba) {
        // True when another tab was shown before. The sectors and general builders use it to
        // decide whether to reuse their filter pane or view or to build new ones.
        boolean changeTab = currentTab != aba;
        currentTab = aba;
        
        // Gives the bottom separator its normal padding back and removes any sectors legend; the
        // sectors builder adds the legend again when needed.
        resizeBottomSeparatorPadding(50);
        this.setBottom(null);
        
        // Once the counter reaches the limit, it is set back to 0.
        if(reconnectionCounter >= RECONNECT_MAX_VALUE) {
            reconnectionCounter = 0;
        }

        switch (aba) {
            case PARTICOES:
                contentGrid = carregaAbaParticoes();
                break;
            case PGMS:
                contentGrid = carregaAbaPgms();
                break;
            case PROBLEMAS:
                contentGrid = carregaAbaProblemas();
                break;
            case GERAL:
                contentGrid = loadGeneralStatusTab(changeTab);
                break;
            case STATUS:
                contentGrid = carregaAbaStatus();
                break;
            case BARRAMENTO:
                contentGrid = carregaAbaBarramento();
                break;
            case CONEXOES:
                contentGrid = carregaAbaConexoes();
                break;
            case DISPOSITIVOS:
                // The Devices tab reads the device map from the latest status.
                Map<String, List<Dispositivos>> deviceMap = entity.getDispositivos();
                contentGrid = carregaAbaDispositivos(deviceMap);
                break;
            case RESETS:
                contentGrid = buildResetGridPane();
                break;
            case FIRMWARE_UPDATE:
                contentGrid = loadUpdateFirmwareVersionGridPane();
                break;
            case SECTORS_TEST:
                contentGrid = buildSectorsTestPane();
                break;
            case ERASE_DEVICE:
                contentGrid = loadEraseBusDeviceGridPane();
                break;
            default:
                // SETORES and any other value build the sectors tab.
                contentGrid = carregaAbaSetores(entity.getDispositivos(), changeTab);
                break;
        }

        // The new grid is shown in place of the previous tab's content.
        this.scrollPane.setContent(contentGrid);

        // The partitions tab always opens scrolled to the top left.
        if (aba == Abas.PARTICOES) {
            this.scrollPane.setVvalue(0);
            this.scrollPane.setHvalue(0);
        }
    }

    /**
     *
     * Habilita ou desabilita o botão de limpar disparos baseado no status
     * das partições da central
     *
     * Se alguma partição estiver ativada ou em stay, o botão deverá ser
     * desabilitado
     *
     * @param online dados online da central
     * @param btnClearTriggeredZone botão que fica na aba Status Geral
     */
    private void disableOrEnableclearTriggeredZone(Online online, Button btnClearTriggeredZone) {
        if(btnClearTriggeredZone == null) {
            return;
        }
        btnClearTriggeredZone.setDisable(checkIfCanNotUseClearZoneTriggeredButton(online));
    }

    /**
     *
     * Verifica se o botão limpar setores disparados / na memória não pode ser
     * usado: sem dados online, sem partições, ou com alguma partição ativada
     * ou em stay
     *
     * @param online dados online da central
     * @return true se não pode usar o botão e false se pode usar o botão
     */
    private boolean checkIfCanNotUseClearZoneTriggeredButton(Online online) {
        if (online == null) {
            return true;
        }

        List<ParticaoOnline> partitionList = online.getParticaoList();
        if (partitionList == null || partitionList.isEmpty()) {
            return true;
        }

        List<ParticaoOnline> partitionsArmed = partitionList.stream()
                .filter(partition -> partition.isAtivada() || partition.isAtivadaStay())
                .collect(Collectors.toList());

        return partitionsArmed != null && !partitionsArmed.isEmpty();
    }

    /**
     * Marca todos os setores quando newValue é verdadeiro; caso contrário,
     * se todos os setores estiverem marcados, limpa as seleções
     *
     * @param newValue indica se todos os setores devem ser marcados
     */
    private void updateAllSectors(boolean newValue) {
        if (lastSectorListIsEmpty()) {
            return;
        }

        if (newValue) {
            for (SetorOnlineCard sector : lastSectorList) {
                ((CheckBox) sector.getCheckBypass().getGraphic()).setSelected(true);
            }
        } else {
            for (SetorOnlineCard sector : lastSectorList) {
                // One unchecked card is enough to leave every selection as it is; only when every
                // card is checked are all of them cleared. For example, with three cards and one
                // unchecked, nothing changes.
                if (!((CheckBox) sector.getCheckBypass().getGraphic()).isSelected()) {
                    return;
                }
            }

            clearAllSelections();
        }
    }

    /**
     * Also true when the list has no cards at all, which both updateAllSectors and
     * clearAllSelections treat as nothing to do.
     */
    public boolean lastSectorListIsEmpty() {
        return lastSectorList == null || lastSectorList.isEmpty();
    }

    /**
     * Asks the panel to identify its bus devices, used by the status and bus tabs. Polling stops,
     * the wait dialog opens before the thread starts, and both result handlers close the dialog
     * and rearm the status timer. It uses the controller field, which the constructor's first tab
     * load has already set.
     */
    private void syncBusDevices() {
        if (!CentralHelper.isConnected()) {
            new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ALERTA,
                    StringsSistema.getString("AMT_REMOTO_ALERTA_CONEXAO_CENTRAL"))
                    .mostrarDialog();
            return;
        }

        AguardeDialog waitDialog = new AguardeDialog();

        stopStatusSchedule();

        Task<Boolean> task = new Task<Boolean>() {
            @Override
            protected Boolean call() {
                return controller.identifyBusDevices();
            }
        };

        task.setOnSucceeded((event) -> onSyncBusDevicesResult(task, waitDialog, event));

        task.setOnFailed(event -> onSyncBusDevicesDone(waitDialog, event));

        waitDialog.mostrarDialog();
        new Thread(task).start();
    }

    /**
     * Converte uma lista de setores em map
     *
     * @param items lista de setores
     * @return map de setores indexado pelo id
     */
    private Map<Integer, ZonaOnline> convertZonesListToMap(List<ZonaOnline> items) {
        Map<Integer, ZonaOnline> map = new HashMap<>();
        for (ZonaOnline zona : items) {
            // With duplicate ids, the later zone replaces the earlier one in the map.
            map.put(zona.getId(), zona);
        }

        return map;
    }

    /**
     * Converte uma lista de pgms em map
     *
     * @param items lista de pgms
     * @return map de pgms indexado pelo id
     */
    private Map<Integer, PgmOline> convertPgmsListToMap(List<PgmOline> items) {
        Map<Integer, PgmOline> map = new HashMap<>();
        for (PgmOline pgm : items) {
            // With duplicate ids, the later PGM replaces the earlier one in the map.
            map.put(pgm.getId(), pgm);
        }

        return map;
    }

    /**
     * Reconnects with up to 20 attempts. Each attempt disconnects, clears the global connection,
     * waits 500 ms and connects. On success it reads the status into entity and entityTemporaria,
     * then stops; a failed attempt waits 1 s more. At most that is 20 × 1.5 s of pauses plus the
     * connect times. Exhausting all attempts throws, so the failure handler reports it.
     */
    private void reconectar() {
        reconnectionDialog.mostrarDialog();
        Task<Boolean> task = new Task<Boolean>() {
            @Override
            protected Boolean call() throws Exception {

                ConexaoController conexaoController = new ConexaoController();
                // The client and connection type are captured before the loop because each attempt
                // sets the global connection to null before connecting again.
                Cliente client = GlobalObjects.getConexao().getCliente();
                Conexao.TipoConexao tipo = GlobalObjects.getConexao().getFormaConexao();

                boolean connectionFlag = false;
                for (int repeat = 0; repeat < 20; repeat++) {
                    Logger.getLogger(OnlinePane.class.getName()).log(Level.INFO, "tentou reconectar " + (repeat + 1) + " vez");
                    try {
                        ConexaoController.desconectar();

                        GlobalObjects.setConexao(null);

                        // deixa uma pausa entre as tentativas tanto de reconexão quanto de leitura dos dados
                        Thread.sleep(500);

                        if (conexaoController.conectar(client, tipo, reconnectionDialog)) {
                            // After a reconnect both fields refer to the same fresh read, and
                            // onReconnectSuccess rebuilds the current tab from it.
                            entity = getController().lerOnlineCentral();
                            entityTemporaria = entity;
                            connectionFlag = true;
                            break;
                        }
                    } catch (Exception e) {
                        // An exception only ends that attempt; it is logged and the loop goes on
                        // to the next.
                        LogRegister.getInstance().log(OnlinePane.class.getSimpleName(), "reconectar", e.getMessage(), e);
                    }

                    Thread.sleep(1000);
                }

                if (connectionFlag) {
                    return true;
                }
                // caso não consiga reconectar após todas as tentativas
                throw new IllegalStateException(StringsSistema.getString("AMT_REMOTO_GERAL_ERRO_RECONEXAO_CENTRAL"));
            }
        };
        task.setOnSucceeded(this::onReconnectSuccess);

        task.setOnCancelled(this::onReconnectDialogClose);

        task.setOnFailed(this::onReconnectErrorNotice);

        // The flag is set before the thread starts, so a second call during a running reconnect
        // starts no second task. The three task handlers clear it.
        if (!isReconnecting) {
            isReconnecting = true;
            new Thread(task).start();
            reconnectionDialog.mostrarDialog();
        }
    }

    /**
     *  ABA PARTICOES ============================================================================================
     */
    /**
     * Carrega a aba com informações das partições
     *
     * @return grid com os cards das partições
     */
    private GridPane carregaAbaParticoes() {
        ComponentesFactory.atualizarBotaoAba(abaAtual, btnTituloParticoes);

        GridPane gridPrincipal = new GridPane();

        gridPrincipal.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_CARD_SHADOW.getClasse());
        gridPrincipal.setPadding(new Insets(20, 10, 20, 10));
        gridPrincipal.setVgap(10);

        gridPrincipal.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_FORMULARIO.getClasse());
        gridPrincipal.setAlignment(Pos.TOP_LEFT);

        ColumnConstraints colunaUm = new ColumnConstraints();
        colunaUm.setHgrow(Priority.ALWAYS);
        colunaUm.setHalignment(HPos.LEFT);
        gridPrincipal.getColumnConstraints().addAll(colunaUm);

        int linha = 0;
        int coluna = 0;
        // The stay and triggered roll-up onto the first partition runs once, before the first
        // card, and only when there is at least one partition to show.
        boolean particaoCompleto = true;
        List<ParticaoOnline> onlinePartitionList = getValidPartitionToDisplay(entity.getParticaoList());
        for (ParticaoOnline partition : onlinePartitionList) {
            if (particaoCompleto) {
                verificaSetoresStay();
                verificaSetoresDisparado();
                particaoCompleto = false;
            }

            // The card type depends on the panel family, see createPartitionCard.
            BorderPane card = createPartitionCard(partition);

            gridPrincipal.add(card, 0, linha++);
        }

        // With no partition shown, a single warning label spans the grid instead.
        if (gridPrincipal.getChildren().isEmpty()) {
            Label lblWarning = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_ONLINE_PARTICOES_SEM_SENSOR_CADASTRADO"));
            gridPrincipal.add(lblWarning, 0, 0);
            GridPane.setColumnSpan(lblWarning, Integer.MAX_VALUE);
        }

        abaAtual = btnTituloParticoes;

        return gridPrincipal;
    }
    
    /**
     * 
     * Selects the partitions to display: all of them for 4G communicators;
     * for centrals other than 8000, Pro or Lite, all of them when partitioned,
     * otherwise only the first one; for 8000, Pro or Lite, only the enabled ones
     * 
     * @param particaoList the list of partitions to display
     * @return the valid partition list
     */
    private List<ParticaoOnline> getValidPartitionToDisplay(List<ParticaoOnline> particaoList){
        if(CentralHelper.isCommunicator4G()) {
            return particaoList;
        }
        
        if(!CentralHelper.is8000orProOrLite())
            return entity.isParticionada() ? particaoList : particaoList.subList(0, 1);
        
        return particaoList.stream()
                    .filter(ParticaoOnline::isHabilitada)
                    .collect(Collectors.toList());
    }

    /**
     * Clears the panel triggers. It follows the same pattern as acaoSalvarEnviar: stop polling,
     * run the command on a Task, and on success clear selections and filters and read the status
     * back. The result handlers show the outcome and resume polling.
     */
    private void clearTriggerCommandAction() {
        stopRequestPanelStatusSchedule();

        AguardeDialog aguardeDialog = new AguardeDialog();

        Task<Boolean> task = new Task<Boolean>() {
            @Override
            protected Boolean call() throws Exception {
                // Runs on the Task thread, so clearAllSelections and updateViewWithNewStatus below
                // queue their UI work with Platform.runLater.
                boolean successToClearTrigger =  getController().clearTriggers();
                
                if(successToClearTrigger) {
                    clearAllSelections(true);
                    updateViewWithNewStatus();
                }
                
                return successToClearTrigger;
            }
        };
        
        task.setOnSucceeded(event -> onClearTriggerResult(aguardeDialog, task, event));

        task.setOnCancelled((event) -> onClearTriggerSaveErrorA(aguardeDialog, event));

        task.setOnFailed((event) -> onClearTriggerSaveErrorB(aguardeDialog, event));

        new Thread(task).start();
        aguardeDialog.mostrarDialog();
    }

    /**
     * Verifica na lista de partições se há alguma disparada, e caso
     * tenha, marca a primeira partição da lista como disparada
     */
    private void verificaSetoresDisparado() {
        for (ParticaoOnline particao : entity.getParticaoList()) {
            if (particao.isDisparada()) {
                entity.getParticaoList().get(0).setDisparada(true);
                break;
            }
        }
    }

    /**
     * Verifica na lista de partições se alguma está com stay, e caso tenha,
     * marca a primeira partição da lista como ativada em stay
     */
    private void verificaSetoresStay() {
        for (ParticaoOnline particao : entity.getParticaoList()) {
            if (particao.isAtivadaStay()) {
                entity.getParticaoList().get(0).setAtivadaStay(true);
                break;
            }
        }
    }


    private boolean verificaSetoresStayAmt2018Esmart() {
        boolean zonasStay = false;

        if (Objects.equals(GlobalObjects.getConexao().getCliente().getCentral().getId(), GlobalObjects.IdModeloCentral.AMT2018ESMART.getId())
                || Objects.equals(GlobalObjects.getConexao().getCliente().getCentral().getId(), GlobalObjects.IdModeloCentral.AMT1000SMART.getId())) {
            for (ZonaOnline zonas : entity.getZonaList()) {
                zonasStay = zonas.isStay();
            }
        }

        return zonasStay;
    }

    /**
     * PGM tab. A siren card and a separator come first, except on 4G communicators, then a
     * wrapping flow with one PGM card per entry that addPgmStatusCardIfPgmIsValid accepts. An
     * empty flow shows a no-PGM message.
     */
    private GridPane carregaAbaPgms() {
        // Atualiza o botão ativo
        ComponentesFactory.atualizarBotaoAba(abaAtual, btnTituloPgms);
        abaAtual = btnTituloPgms;

        // Configura grid principal
        GridPane gridPrincipal = new GridPane();
        gridPrincipal.setPadding(new Insets(20, 5, 20, 5));
        gridPrincipal.setVgap(10);
        gridPrincipal.setHgap(10);
        gridPrincipal.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_FORMULARIO.getClasse());

        // A single column from LayoutHelper, so the siren card, the separator and the PGM flow
        // stack vertically.
        gridPrincipal.getColumnConstraints().addAll(layoutHelper.generateColumns(1));
        int linha = 0, coluna = 0;
        // adiciona siren se não estiver utilizando o comunicadouniversal 4G
        if (!CentralHelper.isCommunicator4G()) {
            // cria card para a siren
            gridPrincipal.add(new SirenOnlineCard(controller, entity.getSireneList()), coluna, linha++);
            // adiciona separador horizontal
            gridPrincipal.add(ComponentesFactory.createHorizontalSeparator(), coluna, linha++);
        }

        FlowPane pgmFlow = new FlowPane(Orientation.HORIZONTAL);
        pgmFlow.setHgap(5);
        pgmFlow.setVgap(5);
        pgmFlow.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_CARD_SHADOW.getClasse());
        ObservableList<Node> pgmStatusList = pgmFlow.getChildren();

        for (PgmOline pgmOline : entity.getPgmOnlineList()) {
            addPgmStatusCardIfPgmIsValid(pgmStatusList, pgmOline);
        }

        if (pgmStatusList.isEmpty()) {
            // apresenta mensagem informando que nenhuma
            // pgm habilitada
            pgmStatusList.add(ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_ONLINE_PGM_TAB_NOT_ENABLED_PGM")));
        }

        gridPrincipal.add(pgmFlow, coluna, linha);

        abaAtual = btnTituloPgms;

        return gridPrincipal;
    }

    /**
     * Decides whether a PGM card is added and whether it is enabled. is9000: always enabled. 4010:
     * the first three cards are enabled only above version 190, later ones always. For example, at
     * version 180 cards 1 to 3 are disabled and card 4 is enabled. Other models: enabled, but only
     * up to 16 cards.
     */
    private void addPgmStatusCardIfPgmIsValid(ObservableList<Node> pgmStatusList, PgmOline pgmOline) {
        if (CentralHelper.is9000()) {
            pgmStatusList.add(new PgmOnlineCard(controller, pgmOline, true, this));
            return;
        }

        if (CentralHelper.is4010()) {
            // sempre adiciona card habilitado quando já tem mais de 2 items
            if (pgmStatusList.size() > 2) {
                pgmStatusList.add(new PgmOnlineCard(controller, pgmOline, true, this));
                return;
            }
            // as primeiras pgms só ficam habilitadas em versões acima de 190
            boolean pgmIsEnabled = CentralHelper.getPanelVersion() > 190;
            pgmStatusList.add(new PgmOnlineCard(controller, pgmOline, pgmIsEnabled, this));
            return;
        }
        // demais modelos
        if (pgmStatusList.size() < 16) {
            pgmStatusList.add(new PgmOnlineCard(controller, pgmOline, true, this));
        }
    }

    /**
     * Problems tab. On the 8000 family the panic, medical and fire alarm flags become highlighted
     * cards first, then one card per problem text, skipping null entries. With no problem and no
     * alarm card, a placeholder is added to entity's own list, so it shows until the next read
     * replaces entity.
     */
    private GridPane carregaAbaProblemas() {
        // Atualiza o botão ativo
        ComponentesFactory.atualizarBotaoAba(abaAtual, btnTituloProblemas);
        abaAtual = btnTituloProblemas;

        // Configura grid principal
        GridPane gridPrincipal = new GridPane();
        gridPrincipal.setPadding(new Insets(20, 0, 20, 0));
        gridPrincipal.setVgap(0);
        gridPrincipal.setHgap(10);
        gridPrincipal.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_FORMULARIO.getClasse());

        double porcentageColuna = 50;
        final ColumnConstraints colunaUm = new ColumnConstraints();
        colunaUm.setPercentWidth(porcentageColuna);
        colunaUm.setHgrow(Priority.ALWAYS);

        final ColumnConstraints colunaDois = new ColumnConstraints();
        colunaDois.setPercentWidth(porcentageColuna);
        colunaDois.setHgrow(Priority.ALWAYS);

        int linha = 0, coluna = 0;

        if (CentralHelper.is8000orProOrLite() && entity.isEmPanicoSilencioso()) {
            ProblemaOnlineCard cardDeProblema = new ProblemaOnlineCard(controller, "AMT_REMOTO_ONLINE_PROBLEMAS_PANICO_SILENCIOSO", true);
            gridPrincipal.add(cardDeProblema, coluna, linha++);
        }

        if (CentralHelper.is8000orProOrLite() && entity.isEmPanico()) {
            ProblemaOnlineCard cardDeProblema2 = new ProblemaOnlineCard(controller, "AMT_REMOTO_ONLINE_PROBLEMAS_PANICO", true);
            gridPrincipal.add(cardDeProblema2, coluna, linha++);
        }

        if (CentralHelper.is8000orProOrLite() && entity.isEmEmergenciaMedica()) {
            ProblemaOnlineCard cardDeProblema3 = new ProblemaOnlineCard(controller, "AMT_REMOTO_ONLINE_PROBLEMAS_PANICO_MEDICO", true);
            gridPrincipal.add(cardDeProblema3, coluna, linha++);
        }

        if (CentralHelper.is8000orProOrLite() && entity.isEmPanicoIncendio()) {
            ProblemaOnlineCard cardDeProblema4 = new ProblemaOnlineCard(controller, "AMT_REMOTO_ONLINE_PROBLEMAS_PANICO_INCENDIO", true);
            gridPrincipal.add(cardDeProblema4, coluna, linha++);
        }

        if (entity.getProblemaList().isEmpty() && linha == 0) {
            String noSearchProblemsTextKey = "AMT_REMOTO_ONLINE_PROBLEMAS_PROBLEMA_NENHUM_PROBLEMA";
            // is9000 stores the translated text, other models store the key itself.
            String noSearchProblemsText = CentralHelper.is9000() ? StringsSistema.getString(noSearchProblemsTextKey) : noSearchProblemsTextKey;
            entity.getProblemaList().add(noSearchProblemsText);
        }
        for (String problema : entity.getProblemaList()) {
            if (problema == null) {
                continue;
            }
            ProblemaOnlineCard cardDeProblema = new ProblemaOnlineCard(controller, problema, false);
            gridPrincipal.add(cardDeProblema, coluna, linha++);
        }

        return gridPrincipal;
    }

    /**
     * General tab. Panels other than 4G communicators are rebuilt each time. A 4G communicator
     * gets a new view on a tab change. On a refresh contentGrid still holds that view, because the
     * previous load was this same tab, so the view is cast back and given the new working copy.
     */
    private GridPane loadGeneralStatusTab(boolean changeTab) {
        // Atualiza o botão ativo
        ComponentesFactory.atualizarBotaoAba(abaAtual, btnTituloGeral);
        abaAtual = btnTituloGeral;

        if (!CentralHelper.isCommunicator4G()) {
            return carregaAbaGeral();

        }

        if (changeTab) {
            return new Communicator4GGeneralStatusTabViewImpl(entityTemporaria, layoutHelper, this);
        }

        GeneralStatusTabView generalStatusTabView = (GeneralStatusTabView) contentGrid;
        generalStatusTabView.updateGeneralStatusData(entityTemporaria);
        return generalStatusTabView.getOnlineTabView();
    }

    /**
     * The GPRS 1000 UN gets its own layout; every other panel gets the common general grid.
     */
    private GridPane carregaAbaGeral() {
        GridPane generalOnlineGridPane;

        if (!CentralHelper.isGprs1000Un()) {
            generalOnlineGridPane = getGeneralOnlineGridPane();

        } else {
            generalOnlineGridPane = getGeneralGprs1000OnlineGridPane();
        }

        return generalOnlineGridPane;
    }

    /**
     * The GPRS 1000 UN general grid: device info and two PGM buttons. With one layout column the
     * buttons go below the info, otherwise beside it.
     */
    private GridPane getGeneralGprs1000OnlineGridPane() {

        GridPane grid = new GridPane();

        grid.setPadding(new Insets(20, 0, 20, 0));
        grid.setVgap(5);
        grid.setHgap(5);
        grid.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_FORMULARIO.getClasse());

        List<ColumnConstraints> columns = layoutHelper.generateColumns();

        grid.getColumnConstraints().addAll(columns);

        final int
                line = 0,
                column = 0;

        grid.add(getStatusGprs1000UnInfoGrid(), column, line);

        if (columns.size() == 1) {
            grid.add(getGprs1000UnButtonsGrid(), column, line + 1);

        } else {
            grid.add(getGprs1000UnButtonsGrid(), column + 1, line);
        }

        return grid;
    }

    /**
     * Two-column grid of label and value pairs: model, firmware, phone line state from
     * isConnectionGprs, signal, IMEI and digital entry.
     */
    private GridPane getStatusGprs1000UnInfoGrid() {

        GridPane gridPrincipal = new GridPane();
        gridPrincipal.setPadding(new Insets(20, 0, 20, 0));
        gridPrincipal.setVgap(5);
        gridPrincipal.setHgap(5);
        gridPrincipal.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_FORMULARIO.getClasse());

        final ColumnConstraints column1 = new ColumnConstraints();
        column1.setPercentWidth(50);
        column1.setHgrow(Priority.ALWAYS);
        final ColumnConstraints column2 = new ColumnConstraints();
        column2.setPercentWidth(50);
        column2.setHgrow(Priority.ALWAYS);
        gridPrincipal.getColumnConstraints().addAll(column1, column2);

        Label productModelDescriptionLabel = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_MODELO_CENTRAL"));
        Label productModelLabel = ComponentesFactory.criarCampoLabel(entity != null ? GlobalObjects.getConexao().getCliente().getCentral().getModelo() : "--", ComponentesFactory.TipoFonte.FONTE_SECUNDARIA);

        Label lblDescricaoVersaoFw = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_ONLINE_GERAL_VERSAO_FIRMWARE") + ": ", ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        Label lblVersaoFw = ComponentesFactory.criarCampoLabel(entity != null ? entity.getVersaoFirmware() : "--", ComponentesFactory.TipoFonte.FONTE_SECUNDARIA);

        Label phoneLineDescriptionLabel = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_ONLINE_GERAL_STATUS_LINHA") + ": ", ComponentesFactory.TipoFonte.FONTE_TEXTOS);

        String phoneLineStatus = entity.isConnectionGprs()
                ? StringsSistema.getString("AMT_REMOTO_ONLINE_GERAL_ENTRADA_DIGITAL_PRESENTE")
                : StringsSistema.getString("AMT_REMOTO_ONLINE_GERAL_ENTRADA_DIGITAL_AUSENTE");

        Label phoneLineStatusLabel = ComponentesFactory.criarCampoLabel(phoneLineStatus, ComponentesFactory.TipoFonte.FONTE_SECUNDARIA);

        Label gsmSignalLevelDescriptionLabel = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_ONLINE_STATUS_CELULAR_SINAL") + ": ", ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        Label gsmSignalLevelLabel = ComponentesFactory.criarCampoLabel(entity.getSignalLevel(), ComponentesFactory.TipoFonte.FONTE_SECUNDARIA);

        Label imeiDescriptionLabel = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_ONLINE_STATUS_CELULAR_IMEI") + ": ", ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        Label imeiLabel = ComponentesFactory.criarCampoLabel(entity.getImei(), ComponentesFactory.TipoFonte.FONTE_SECUNDARIA);

        Label digitalEntryDescriptionLabel = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_ONLINE_GERAL_ENTRADA_DIGITAL") + ": ", ComponentesFactory.TipoFonte.FONTE_TEXTOS);

        String digitalEntry = entity.isDigitalEntry()
                ? StringsSistema.getString("AMT_REMOTO_ONLINE_GERAL_ENTRADA_DIGITAL_HABILITADA")
                : StringsSistema.getString("AMT_REMOTO_ONLINE_GERAL_ENTRADA_DIGITAL_DESABILITADA");
        Label digitalEntryLabel = ComponentesFactory.criarCampoLabel(digitalEntry, ComponentesFactory.TipoFonte.FONTE_SECUNDARIA);

        // This date button is built and given a handler but not added to the grid in this method.
        Button buttonAlterarData = ComponentesFactory.criarBotaoSecundario(StringsSistema.getString("AMT_REMOTO_ONLINE_GERAL_ALTERAR_DATA_HORA"), 200);
        buttonAlterarData.setOnAction(event -> onChangeDateFromGprs(event));

        int linha = 0;

        gridPrincipal.add(productModelDescriptionLabel, 0, linha);
        gridPrincipal.add(productModelLabel, 1, linha++);

        gridPrincipal.add(lblDescricaoVersaoFw, 0, linha);
        gridPrincipal.add(lblVersaoFw, 1, linha++);

        gridPrincipal.add(phoneLineDescriptionLabel, 0, linha);
        gridPrincipal.add(phoneLineStatusLabel, 1, linha++);

        gridPrincipal.add(gsmSignalLevelDescriptionLabel, 0, linha);
        gridPrincipal.add(gsmSignalLevelLabel, 1, linha++);

        gridPrincipal.add(imeiDescriptionLabel, 0, linha);
        gridPrincipal.add(imeiLabel, 1, linha++);

        gridPrincipal.add(digitalEntryDescriptionLabel, 0, linha);
        gridPrincipal.add(digitalEntryLabel, 1, linha++);

        return gridPrincipal;
    }

    /**
     * Uses the first two entries of the PGM list, so the panel status must contain at least two
     * PGMs.
     */
    private GridPane getGprs1000UnButtonsGrid() {

        GridPane gridPrincipal = new GridPane();
        gridPrincipal.setPadding(new Insets(20, 0, 20, 0));
        gridPrincipal.setVgap(5);
        gridPrincipal.setHgap(5);
        gridPrincipal.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_FORMULARIO.getClasse());

        final ColumnConstraints column1 = new ColumnConstraints();
        column1.setPercentWidth(100);
        column1.setHgrow(Priority.ALWAYS);

        gridPrincipal.getColumnConstraints().addAll(column1);

        int linha = 0;

        gridPrincipal.add(new PgmOnlineCard(getController(), entity.getPgmOnlineList().get(0), true, this), 0, linha++);
        gridPrincipal.add(new PgmOnlineCard(getController(), entity.getPgmOnlineList().get(1), true, this), 0, linha);

        return gridPrincipal;
    }


    /**
     * Common general grid. The left VBox holds the version, the last available version, the date,
     * and model-dependent values such as battery, supply, auxiliary output, tamper, siren and
     * Wi-Fi. The right VBox holds update, date and reboot buttons. The factory reset grid (row 3)
     * and the cloud notice (row 9) are added only for certain models.
     */
    private GridPane getGeneralOnlineGridPane() {
        GridPane gridPrincipal = new GridPane();
        gridPrincipal.setPadding(new Insets(20, 0, 20, 0));
        gridPrincipal.setVgap(5);
        gridPrincipal.setHgap(5);
        gridPrincipal.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_FORMULARIO.getClasse());

        List<ColumnConstraints> columns = layoutHelper.generateColumns(2);
        gridPrincipal.getColumnConstraints().addAll(columns);

        String descricaoVersao = StringsSistema.getString("AMT_REMOTO_ONLINE_GERAL_VERSAO_FIRMWARE") + ": ";
        Label lblDescricaoVersaoFw =
                ComponentesFactory.criarCampoLabel(descricaoVersao, ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        lblDescricaoVersaoFw.setMinWidth(200);
        Label lblVersaoFw;
        // The version is marked up to date when the 8000 family or is9000 reports last version
        // "0.0.0", or when on Smart the last version equals the current one. For example, Smart
        // "6.8.0" with last "6.8.0" shows "6.8.0" followed by the up-to-date text.
        if(((CentralHelper.is8000orProOrLite() || CentralHelper.is9000()) &&
                entity != null && Objects.equals(entity.getLastVersaoFirmware(), "0.0.0")) ||
            ( CentralHelper.is1000SmartOr2018ESmart() && entity != null &&
                    Objects.equals(entity.getLastVersaoFirmware(), entity.getVersaoFirmware())) ) {
            lblVersaoFw = ComponentesFactory.criarCampoLabel( entity.getVersaoFirmware() + " " + StringsSistema.getString("AMT_REMOTO_ONLINE_GERAL_VERSAO_FIRMWARE_UP_TO_DATE"), ComponentesFactory.TipoFonte.FONTE_SECUNDARIA);
        } else if((CentralHelper.is8000orProOrLite() || CentralHelper.is9000() || CentralHelper.is1000SmartOr2018ESmart())
                && entity != null && Objects.equals(entity.getLastVersaoFirmware(), "255.255.255") ) {
            lblVersaoFw = ComponentesFactory.criarCampoLabel( entity.getVersaoFirmware() + " " + StringsSistema.getString("AMT_REMOTO_ONLINE_GERAL_VERSAO_FIRMWARE_SEARCHING_UPDATE"), ComponentesFactory.TipoFonte.FONTE_SECUNDARIA);
        }
        else {
            lblVersaoFw = ComponentesFactory.criarCampoLabel(entity != null ? entity.getVersaoFirmware() : "--", ComponentesFactory.TipoFonte.FONTE_SECUNDARIA);
        }

        String descricaoNivelBateria = StringsSistema.getString("AMT_REMOTO_ONLINE_GERAL_NIVEL_BATERIA") + ": ";
        Label lblDescricaoNivelBateria =
                ComponentesFactory.criarCampoLabel(descricaoNivelBateria, ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        lblDescricaoNivelBateria.setMinWidth(200);
        // Two decimals and a volt suffix, for example 13.8 becomes "13.80 V". The decimal
        // separator follows the default locale of String.format.
        String valorNivelBateria = String.format("%.2f V", entity.getNivelBateria());
        Label lblNivelBateria =
                ComponentesFactory.criarCampoLabel(valorNivelBateria, ComponentesFactory.TipoFonte.FONTE_SECUNDARIA);

        String descricaoNivelFonte = StringsSistema.getString("AMT_REMOTO_ONLINE_GERAL_NIVEL_FONTE") + ": ";
        Label lblDescricaoNivelFonte =
                ComponentesFactory.criarCampoLabel(descricaoNivelFonte, ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        lblDescricaoNivelFonte.setMinWidth(200);
        String valorNivelFonte = String.format("%.2f V", entity.getNivelFonte());
        Label lblNivelFonte =
                ComponentesFactory.criarCampoLabel(valorNivelFonte, ComponentesFactory.TipoFonte.FONTE_SECUNDARIA);

        String auxiliaryOutputVoltageDescription = StringsSistema.getString("AMT_REMOTO_DISPOSITIVOS_STATUS_AUXILIARY_OUTPUT_LEVEL") + ": ";
        Label lblDescriptionAuxiliaryOutputVoltage = ComponentesFactory.criarCampoLabel(auxiliaryOutputVoltageDescription, ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        lblDescriptionAuxiliaryOutputVoltage.setMinWidth(200);
        String auxiliaryOutputVoltage = String.format("%.2f V", entity.getAuxiliaryOutputVoltage());
        Label lblAuxiliaryOutputVoltage = ComponentesFactory.criarCampoLabel(auxiliaryOutputVoltage, ComponentesFactory.TipoFonte.FONTE_SECUNDARIA);

        String wifiSignalLevel = StringsSistema.getString("AMT_REMOTO_DISPOSITIVOS_STATUS_WIFI_SIGNAL_LEVEL") + ": ";
        Label lblDescriptionWifiSignalLevel = ComponentesFactory.criarCampoLabel( wifiSignalLevel, ComponentesFactory.TipoFonte.FONTE_TEXTOS );
        lblDescriptionWifiSignalLevel.setMinWidth(200);
        // The Wi-Fi level is an integer percent, so 75 becomes "75%".
        String wifiSignalLevelValue = String.format("%d%%", entity.getWifiSignalLevel());
        Label lblWifiSignalLevel = ComponentesFactory.criarCampoLabel( wifiSignalLevelValue, ComponentesFactory.TipoFonte.FONTE_SECUNDARIA );

        String digitalPanelTamperDescription = StringsSistema.getString("AMT_REMOTO_CONFIG_GERAIS_TAMPER_DIGITAL_CENTRAL") + ": ";
        Label lblDescriptionDigitalPanelTamper =
                ComponentesFactory.criarCampoLabel(digitalPanelTamperDescription);

        lblDescriptionDigitalPanelTamper.setMinWidth(200);

        boolean isDigitalPanelTamperWithProblem = entity.isDigitalPanelTamperWithProblems();

        String textKey = isDigitalPanelTamperWithProblem ? "AMT_REMOTO_DISPOSITIVOS_STATUS_TAMPER_FALHA" : "AMT_REMOTO_DISPOSITIVOS_STATUS_TAMPER_OK";

        Label lblDigitalPanelTamper = ComponentesFactory.criarCampoLabel(StringsSistema.getString(textKey), ComponentesFactory.TipoFonte.FONTE_SECUNDARIA);
        // A tamper fault gets the same highlighted style as a triggered sector.
        if(isDigitalPanelTamperWithProblem) {
            ComponentesFactory.atualizarStatusSetorOnline( lblDigitalPanelTamper, ComponentesFactory.Estilo.STATUS_SETOR_ONLINE_DISPARADO );
        }

        String sirenConnectedText = StringsSistema.getString("AMT_REMOTO_DISPOSITIVO_SIRENE") + ":";
        Label lblDescriptionSirenConnected =
                ComponentesFactory.criarCampoLabel(sirenConnectedText);

        lblDescriptionSirenConnected.setMinWidth(200);

        boolean isSirenConnected = entity.isSirenConnected();
        textKey = isSirenConnected ? "PELRETRA_CONECTADO" : "PELRETRA_DESCONECTADO";

        Label lblSirenConnected = ComponentesFactory.criarCampoLabel(StringsSistema.getString(textKey), ComponentesFactory.TipoFonte.FONTE_SECUNDARIA);
        if(!isSirenConnected) {
            ComponentesFactory.atualizarStatusSetorOnline( lblSirenConnected, ComponentesFactory.Estilo.STATUS_SETOR_ONLINE_DISPARADO );
        }

        String sirenInShortCircuitText = StringsSistema.getString("AMT_REMOTO_ONLINE_GENERAL_TAB_SIREN_IN_SHORT_CIRCUIT");
        Label lblDescriptionSirenInShortCircuit =
                ComponentesFactory.criarCampoLabel(sirenInShortCircuitText);

        lblDescriptionSirenInShortCircuit.setMinWidth(200);

        boolean isSirenInShortCircuit = entity.isSirenInShortCircuit();
        textKey = isSirenInShortCircuit ? "AMT_REMOTO_DISPOSITIVOS_STATUS_SHORT_CIRCUIT" : "PELRETRA_BOTAO_OK";

        // The short-circuit state is only shown while the siren is connected; otherwise the value
        // is "---".
        sirenInShortCircuitText = isSirenConnected ? StringsSistema.getString(textKey) : "---";
        Label lblSirenInShortCircuit = ComponentesFactory.criarCampoLabel(sirenInShortCircuitText, ComponentesFactory.TipoFonte.FONTE_SECUNDARIA);

        if( isSirenConnected && isSirenInShortCircuit )
            ComponentesFactory.atualizarStatusSetorOnline( lblSirenInShortCircuit, ComponentesFactory.Estilo.STATUS_SETOR_ONLINE_DISPARADO );

        String descricaoEnderecoMAC = StringsSistema.getString("AMT_REMOTO_ONLINE_STATUS_REDE_MAC");
        Label lblMACDescription =
                ComponentesFactory.criarCampoLabel(descricaoEnderecoMAC, ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        lblMACDescription.setMinWidth(200);
        Label lblMAC = ComponentesFactory.criarCampoLabel(entity.getMac(), ComponentesFactory.TipoFonte.FONTE_SECUNDARIA);

        Label lblInfoLastVersionFirmware = null;
        TextFlow lblLastVersionFirmware = null;
        Button btnUpdateFirmware = null;
        Button btnUpdateFirmwareDev = null;
        Button btnUpdateFirmwareBeta = null;
        // Update buttons exist only when a last version is known, and only for Smart, the 8000
        // family or is9000. When they are not created they stay null, and the button block below
        // only adds them for models where this block created them.
        if( entity != null && entity.getLastVersaoFirmware() != null ){
            if( CentralHelper.is1000SmartOr2018ESmart() || CentralHelper.is8000orProOrLite() || CentralHelper.is9000()){
                String descricaoVersaoFirmware = StringsSistema.getString("AMT_REMOTO_ONLINE_GERAL_ULTIMA_VERSAO_FIRMWARE") + ": ";
                Text text = new Text(descricaoVersaoFirmware);
                text.setWrappingWidth(200);
                text.setFont(Font.font(14.0));
                lblLastVersionFirmware = new TextFlow(text);
                lblLastVersionFirmware.setPrefWidth(200);
                lblLastVersionFirmware.setMaxWidth(Double.MAX_VALUE);
                lblInfoLastVersionFirmware = ComponentesFactory.criarCampoLabel(entity.getLastVersaoFirmware(), ComponentesFactory.TipoFonte.FONTE_SECUNDARIA);

                boolean isProOrLiteV324 = (CentralHelper.isProOrLite() && CentralHelper.getPanelVersion() >= 324);

                btnUpdateFirmware = ComponentesFactory.criarBotaoSecundario(StringsSistema.getString("AMT_REMOTO_ONLINE_GERAL_ATUALIZAR_CENTRAL"), 200);
                // Releasing the mouse on the button stops the inactivity timer. atualizarCentral
                // stops it again before the update starts.
                btnUpdateFirmware.setOnMouseReleased(OnlinePane::onGeneralTabMouseEnterA);

                // Smart panels and Pro or Lite from version 324 get three buttons. Main calls
                // atualizarCentral(0) when isProOrLiteV324 holds and 2 otherwise, beta calls 1,
                // and dev calls 2 or 0. For example, on Smart main sends 2 and dev sends 0.
                if( CentralHelper.is1000SmartOr2018ESmart() || isProOrLiteV324){
                    btnUpdateFirmware.setOnAction((event -> onUpdateCentralByProOrLite(isProOrLiteV324, event)));

                    btnUpdateFirmwareBeta = ComponentesFactory.criarBotaoSecundario(StringsSistema.getString("AMT_REMOTO_ONLINE_GERAL_ATUALIZAR_CENTRAL") + "-BETA", 200);
                    btnUpdateFirmwareBeta.setOnMouseReleased(OnlinePane::onGeneralTabMouseEnterB);
                    btnUpdateFirmwareBeta.setOnAction((event -> onUpdateCentralOne(event)));

                    btnUpdateFirmwareDev = ComponentesFactory.criarBotaoSecundario(StringsSistema.getString("AMT_REMOTO_ONLINE_GERAL_ATUALIZAR_CENTRAL") +"-DEV", 200);
                    btnUpdateFirmwareDev.setOnMouseReleased(OnlinePane::onGeneralTabMouseEnterC);
                    btnUpdateFirmwareDev.setOnAction((event -> onUpdateCentralByProOrLiteAlt(isProOrLiteV324, event)));
                }

                // On the 8000, or Pro or Lite below 324, this replaces the main button's action,
                // which then calls atualizarCentral(255).
                if(CentralHelper.is8000() || ( CentralHelper.isProOrLite() && CentralHelper.getPanelVersion() < 324 )){
                    btnUpdateFirmware.setOnAction((event -> onUpdateCentralFull(event)));
                }
            }
        }

        String descricaoDataHora = StringsSistema.getString("AMT_REMOTO_ONLINE_GERAL_DATA_HORA") + ": ";
        Label lblDescricaoDataHora =
                ComponentesFactory.criarCampoLabel(descricaoDataHora, ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        lblDescricaoDataHora.setMinWidth(200);
        Label lblDataHora = ComponentesFactory.criarCampoLabel(entity.getDataCentral(), ComponentesFactory.TipoFonte.FONTE_SECUNDARIA);

        String dayOfWeekDescription = StringsSistema.getString("AMT_REMOTO_ONLINE_GERAL_DAY_WEEK_DESCRIPTION") + ": ";
        Label lblDayOfWeekDescription =
                ComponentesFactory.criarCampoLabel(dayOfWeekDescription, ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        lblDayOfWeekDescription.setMinWidth(200);
        Label lblDayOfWeek = ComponentesFactory.criarCampoLabel(getDayOfWeek(entity.getDayOfWeek()), ComponentesFactory.TipoFonte.FONTE_SECUNDARIA);

        Button buttonAlterarData =
                ComponentesFactory.criarBotaoSecundario(StringsSistema.getString("AMT_REMOTO_ONLINE_GERAL_ALTERAR_DATA_HORA"), 200);
        buttonAlterarData.setOnAction(this::onChangeDateAction);

        Button btnRebootPanel = ComponentesFactory.criarBotaoSecundario(StringsSistema.getString("AMT_REMOTO_ONLINE_GERAL_REBOOT_PANEL_ACTION"), 200);
        btnRebootPanel.setOnAction(this::onRebootAction);

        int linha = 0;

        VBox panelInfoVbox = new VBox();
        panelInfoVbox.setSpacing(5);
        panelInfoVbox.getChildren().add( new HBox( 10, lblDescricaoVersaoFw, lblVersaoFw));
        // The last version row appears on Smart or the 8000 family only when a real version is
        // known, not one of the two marker values or empty. On Smart it also needs to differ from
        // the current version and not be "-1", the value set when the lookup failed.
        if( (CentralHelper.is1000SmartOr2018ESmart() || CentralHelper.is8000orProOrLite() )
                && entity.getLastVersaoFirmware() != null && !entity.getLastVersaoFirmware().equals("0.0.0")
                && !entity.getLastVersaoFirmware().equals("255.255.255") && !entity.getLastVersaoFirmware().isEmpty()){
            if( CentralHelper.is1000SmartOr2018ESmart() ){
                if( !entity.getLastVersaoFirmware().equals(entity.getVersaoFirmware()) && !entity.getLastVersaoFirmware().equals("-1")){
                    panelInfoVbox.getChildren().add( new HBox( 10, lblLastVersionFirmware, lblInfoLastVersionFirmware ));
                }
            } else {
                panelInfoVbox.getChildren().add( new HBox( 10, lblLastVersionFirmware, lblInfoLastVersionFirmware ));
            }
        }
        panelInfoVbox.getChildren().add( new HBox( 10, lblDescricaoDataHora, lblDataHora ));

        if(CentralHelper.is8000orProOrLite()
                || CentralHelper.is9000()
                || CentralHelper.isCommunicator4G()) {

            // The day of week row is only for the 8000 family, is9000 and 4G communicators.
            panelInfoVbox.getChildren().add( new HBox( 10, lblDayOfWeekDescription, lblDayOfWeek ));
        }

        panelInfoVbox.getChildren().add( new HBox( 10, lblMACDescription, lblMAC ));
        gridPrincipal.add(panelInfoVbox, 0, linha);

        // Battery and supply voltages are listed for every model except the 8000 family and 4G
        // communicators.
        if( !CentralHelper.is8000orProOrLite() && !CentralHelper.isCommunicator4G() ) {
            panelInfoVbox.getChildren().add( new HBox( 10, lblDescricaoNivelBateria, lblNivelBateria ));
            panelInfoVbox.getChildren().add( new HBox( 10, lblDescricaoNivelFonte, lblNivelFonte ));
        }

        if( CentralHelper.is9000() ) {
            panelInfoVbox.getChildren().add( new HBox( 10, lblDescriptionAuxiliaryOutputVoltage, lblAuxiliaryOutputVoltage) );
            panelInfoVbox.getChildren().add( new HBox(10, lblDescriptionDigitalPanelTamper, lblDigitalPanelTamper));
            panelInfoVbox.getChildren().add( new HBox(10, lblDescriptionSirenConnected, lblSirenConnected));
            panelInfoVbox.getChildren().add( new HBox(10, lblDescriptionSirenInShortCircuit, lblSirenInShortCircuit) );
        }

        if( CentralHelper.isCommunicator4G() ) {
            panelInfoVbox.getChildren().add( new HBox( 10, lblDescriptionWifiSignalLevel, lblWifiSignalLevel));
        }

        VBox buttonsVbox = new VBox();
        buttonsVbox.setSpacing(5);
        // A missing last version is treated as still searching. This writes the marker into
        // entity, so the checks below hide the update button.
        if(entity.getLastVersaoFirmware() == null ) entity.setLastVersaoFirmware("255.255.255");
        if(CentralHelper.is8000orProOrLite() || CentralHelper.is1000SmartOr2018ESmart() ){
            // The main update button appears on these models only when a real newer version is
            // known.
            if( entity.getLastVersaoFirmware() != null && !entity.getLastVersaoFirmware().equals("0.0.0")
                    && !entity.getLastVersaoFirmware().equals("255.255.255") ) {
                buttonsVbox.getChildren().add( btnUpdateFirmware );
            }

            // Beta and dev buttons appear only while developer mode is enabled, and only where
            // they were created above.
            if(GlobalObjects.isDevEnabled() &&
                    ( CentralHelper.is1000SmartOr2018ESmart() || ( CentralHelper.isProOrLite() && CentralHelper.getPanelVersion() >= 324) )){
                buttonsVbox.getChildren().add( btnUpdateFirmwareBeta );
                buttonsVbox.getChildren().add( btnUpdateFirmwareDev );
            }

            // Only users whose type is 1 or lower see the factory reset buttons on Smart panels.
            if(CentralHelper.is1000SmartOr2018ESmart() && GlobalObjects.getUsuarioLogado().getTipo() <= 1 ){
                GridPane factoryResetGrid = getFactoryResetGrid();
                gridPrincipal.add(factoryResetGrid, 0, 3);
                GridPane.setColumnSpan(factoryResetGrid, Integer.MAX_VALUE);
            }
        }

        if( !CentralHelper.isCommunicator4G() ){
            buttonsVbox.getChildren().add(buttonAlterarData);

            // The reboot button is for is9000 panels and users whose type is 1 or lower.
            if( CentralHelper.is9000() && GlobalObjects.getUsuarioLogado().getTipo() <= 1 ) {
                buttonsVbox.getChildren().add( btnRebootPanel );
            }
        }

        gridPrincipal.add(buttonsVbox, 1, 0);


        // Cloud notice spanning every column at row 9, below whatever rows the grid already has.
        if(CentralHelper.is8000orProOrLite()){
            GridPane cloudAlertMessageGrid = createCloudAlertMessageGrid();
            gridPrincipal.add(cloudAlertMessageGrid, 0, 9);
            GridPane.setColumnSpan(cloudAlertMessageGrid, Integer.MAX_VALUE);
        }

        return gridPrincipal;
    }

    private GridPane createCloudAlertMessageGrid() {
        GridPane gridPane = new GridPane();
        gridPane.getRowConstraints().add( new RowConstraints(-1) );

        String cloudAlertMessage =
                StringsSistema.getString("AMT_REMOTO_ONLINE_GERAL_ALERTA_CLOUD_CONECTADO");

        Label lblCloudAlert = ComponentesFactory.criarCampoLabel(cloudAlertMessage);
        lblCloudAlert.setWrapText(true);
        lblCloudAlert.setPadding(new Insets(20, 0, 0, 0) );

        gridPane.add( lblCloudAlert, 0, 0 );

        return gridPane;
    }

    /**
     * Factory reset grid: a title in row 0 and two buttons per row after it. With five buttons the
     * rows are 1, 1, 2, 2, 3. The title key differs between is9000 and other panels.
     */
    private GridPane getFactoryResetGrid() {
        GridPane resetGridPane = new GridPane();
        resetGridPane.setPadding(new Insets(30, 0, 20, 0));
        resetGridPane.setHgap(10);
        resetGridPane.setVgap(10);
        resetGridPane.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_FORMULARIO.getClasse());

        String keyText = CentralHelper.is9000() ? "AMT_REMOTO_ONLINE_GERAL_FACTORY_RESET_SUBTITLE" : "AMT_REMOTO_ONLINE_GERAL_FACTORY_RESET_TITLE";
        Label lblFactoryResetTitle = ComponentesFactory.criarCampoLabel( StringsSistema.getString( keyText ), ComponentesFactory.TipoFonte.FONTE_TEXTOS );
        lblFactoryResetTitle.setPadding(new Insets(0, 0, 10, 0));
        resetGridPane.add( lblFactoryResetTitle, 0, 0);

        int row = 1;
        int column = 0;
        List<Button> buttons = buildResetButtonList();

        // Two reset buttons per row
        for ( Button resetButton : buttons ) {
            resetGridPane.add(resetButton, column++, row);
            if( column == 2 ) {
                row += 1;
                column = 0;
            }
        }

        return resetGridPane;
    }


    /**
     * Five reset buttons, each 350 px wide, carrying their ResetType. The bus devices button uses
     * its subtitle text as the dialog message as well.
     */
    private List<Button> buildResetButtonList() {
        final int BUTTON_WIDTH = 350;
        return Arrays.asList(
                buildResetButton(StringsSistema.getString("AMT_REMOTO_ONLINE_GERAL_FACTORY_RESET_USERS_BUTTON"),
                        StringsSistema.getString("AMT_REMOTO_ONLINE_GERAL_FACTORY_RESET_USERS_SUBTITLE"),
                        StringsSistema.getString("AMT_REMOTO_ONLINE_GERAL_FACTORY_RESET_USERS_MESSAGE"),
                        BUTTON_WIDTH,
                        ResetType.USERS),
                buildResetButton(StringsSistema.getString("AMT_REMOTO_ONLINE_GERAL_FACTORY_RESET_SECTOR_BUTTON"),
                        StringsSistema.getString("AMT_REMOTO_ONLINE_GERAL_FACTORY_RESET_SECTOR_SUBTITLE"),
                        StringsSistema.getString("AMT_REMOTO_ONLINE_GERAL_FACTORY_RESET_SECTOR_MESSAGE"),
                        BUTTON_WIDTH,
                        ResetType.SECTORS),
                buildResetButton(StringsSistema.getString("AMT_REMOTO_ONLINE_GERAL_FACTORY_RESET_BUS_DEVICES_BUTTON"),
                        StringsSistema.getString("AMT_REMOTO_ONLINE_GERAL_FACTORY_RESET_BUS_DEVICES_SUBTITLE"),
                        StringsSistema.getString("AMT_REMOTO_ONLINE_GERAL_FACTORY_RESET_BUS_DEVICES_SUBTITLE"),
                        BUTTON_WIDTH,
                        ResetType.BUS_DEVICES),
                buildResetButton(StringsSistema.getString("AMT_REMOTO_ONLINE_GERAL_FACTORY_RESET_WIRELESS_DEVICES_BUTTON"),
                        StringsSistema.getString("AMT_REMOTO_ONLINE_GERAL_FACTORY_RESET_WIRELESS_DEVICES_SUBTITLE"),
                        StringsSistema.getString("AMT_REMOTO_ONLINE_GERAL_FACTORY_RESET_WIRELESS_DEVICES_MESSAGE"),
                        BUTTON_WIDTH,
                        ResetType.WIRELESS_DEVICES),
                buildResetButton(StringsSistema.getString("AMT_REMOTO_ONLINE_GERAL_FACTORY_RESET_PROGRAMMING_BUTTON"),
                        StringsSistema.getString("AMT_REMOTO_ONLINE_GERAL_FACTORY_RESET_PROGRAMMING_SUBTITLE"),
                        StringsSistema.getString("AMT_REMOTO_ONLINE_GERAL_FACTORY_RESET_PROGRAMMING_MESSAGE"),
                        BUTTON_WIDTH,
                        ResetType.PROGRAMMING));
    }

    /**
     * The button only opens the confirmation dialog; the reset itself is sent after OK in
     * showResetDialog.
     */
    private Button buildResetButton(String buttonTitle, String dialogSubtitle, String dialogMessage, int buttonWidth,
            ResetType resetType) {
        Button resetButton = ComponentesFactory.criarBotaoSecundario(buttonTitle, buttonWidth);
        resetButton.setOnAction(event -> onResetButtonAction(dialogSubtitle, dialogMessage, resetType, event));
        return resetButton;
    }

    /**
     * Maps a day name in Portuguese, English or Spanish to the localized key for that day. For
     * example "Monday" and "Lunes" give the same text. An unknown name is returned unchanged.
     */
    private String getDayOfWeek(String dayOfWeek) {
        if (dayOfWeek.equals("Domingo") || dayOfWeek.equals("Sunday")) {
            return StringsSistema.getString("AMT_REMOTO_ONLINE_GERAL_DAY_WEEK_1");
        } else if (dayOfWeek.equals("Segunda-feira") || dayOfWeek.equals("Monday") || dayOfWeek.equals("Lunes")) {
            return StringsSistema.getString("AMT_REMOTO_ONLINE_GERAL_DAY_WEEK_2");
        } else if (dayOfWeek.equals("Ter\u00e7a-feira") || dayOfWeek.equals("Tuesday") || dayOfWeek.equals("Martes")) {
            return StringsSistema.getString("AMT_REMOTO_ONLINE_GERAL_DAY_WEEK_3");
        } else if (dayOfWeek.equals("Quarta-feira") || dayOfWeek.equals("Wednesday") || dayOfWeek.equals("Mi\u00e9rcoles")) {
            return StringsSistema.getString("AMT_REMOTO_ONLINE_GERAL_DAY_WEEK_4");
        } else if (dayOfWeek.equals("Quinta-feira") || dayOfWeek.equals("Thursday") || dayOfWeek.equals("Jueves")) {
            return StringsSistema.getString("AMT_REMOTO_ONLINE_GERAL_DAY_WEEK_5");
        } else if (dayOfWeek.equals("Sexta-feira") || dayOfWeek.equals("Friday") || dayOfWeek.equals("Viernes")) {
            return StringsSistema.getString("AMT_REMOTO_ONLINE_GERAL_DAY_WEEK_6");
        } else if (dayOfWeek.equals("Saturday") || dayOfWeek.equals("S\u00e1bado")) {
            return StringsSistema.getString("AMT_REMOTO_ONLINE_GERAL_DAY_WEEK_7");
        }
        return dayOfWeek;
    }

    /**
     * Message key for the cellular module line. It depends on the model and, for the 8000, on the
     * version: below 237 and from 237 on get different keys. Models without a match get the last
     * key.
     */
    private String get2g3gModuleStringHelperDescription() {
        if (CentralHelper.is8000() && CentralHelper.getPanelVersion() < 237) {
            return "AMT_REMOTO_ONLINE_STATUS_CELULAR_XAG8000";
        } else if (CentralHelper.is8000() && CentralHelper.getPanelVersion() >= 237) {
            return "AMT_REMOTO_ONLINE_STATUS_CELULAR_XAG_XG";
        } else if (CentralHelper.is8000Lite() || CentralHelper.is8000Pro()) {
            return "AMT_REMOTO_ONLINE_STATUS_CELULAR_XG8000_LITE_PRO";
        } else if (CentralHelper.is9000()) {
            return "AMT_REMOTO_ONLINE_STATUS_CELULAR_XG_9000";
        }
        return "AMT_REMOTO_ONLINE_STATUS_CELULAR_XG8000";
    }

    /**
     * The 8000 uses the XAG prefix for 3G; every other model uses XG.
     */
    private String get3gLabelDescription() {
        if (CentralHelper.is8000()) {
            return "XAG 3G";
        }
        return "XG 3G";
    }

    /**
     * The 4G label is the same on every model.
     */
    private String get4gLabelDescription() {
        return "XG 4G";
    }

    /**
     * The 8000 uses the XAG prefix for 2G; every other model uses XG.
     */
    private String get2gLabelDescription() {
        if (CentralHelper.is8000()) {
            return "XAG 2G";
        }
        return "XG 2G";
    }


    /**
     * Status tab in four quadrants: bus devices present (rows 1 and 2, left), connections (right),
     * network card (rows 3 and 4, left) and cellular (right). Row 0 holds the device search
     * button, only for Smart from version 330. Column widths grow wider on the label side when
     * numberOfColumns is 1.
     */
    private GridPane carregaAbaStatus () {
        atualizarBotaoAba(abaAtual, btnTituloStatus);
        abaAtual = btnTituloStatus;

        GridPane gridPrincipal = new GridPane();
        gridPrincipal.setPadding(new Insets(20, 0, 20, 0));
        gridPrincipal.setVgap(5);
        gridPrincipal.setHgap(5);
        gridPrincipal.getStyleClass().add(Estilo.FUNDO_FORMULARIO.getClasse());

        //Grid dispositivos presentes
        GridPane gridDispositivosPresentes = new GridPane();
        gridDispositivosPresentes.setPadding(new Insets(10, 0, 40, 0));
        gridDispositivosPresentes.setVgap(10);
        gridDispositivosPresentes.setHgap(5);
        gridDispositivosPresentes.getStyleClass().add(Estilo.FUNDO_FORMULARIO.getClasse());

        //Grid conexoes
        GridPane gridConexoes = new GridPane();
        gridConexoes.setPadding(new Insets(10, 5, 20, 0));
        gridConexoes.setVgap(10);
        gridConexoes.setHgap(5);
        gridConexoes.getStyleClass().add(Estilo.FUNDO_FORMULARIO.getClasse());

        //Grid rede
        GridPane gridPlacaRede = new GridPane();
        gridPlacaRede.setPadding(new Insets(10, 0, 20, 0));
        gridPlacaRede.setVgap(10);
        gridPlacaRede.setHgap(5);
        gridPlacaRede.getStyleClass().add(Estilo.FUNDO_FORMULARIO.getClasse());

        //Grid celular
        GridPane gridCelular = new GridPane();
        gridCelular.setPadding(new Insets(10, 0, 20, 0));
        gridCelular.setVgap(10);
        gridCelular.setHgap(5);
        gridCelular.getStyleClass().add(Estilo.FUNDO_FORMULARIO.getClasse());

        //Column constrains grid principal
        ColumnConstraints colunaDescricao1 = new ColumnConstraints();
        colunaDescricao1.setPercentWidth(numberOfColumns != 1 ? 40 : 50);
        colunaDescricao1.setHgrow(Priority.ALWAYS);

        ColumnConstraints colunaDescricao2 = new ColumnConstraints();
        colunaDescricao2.setPercentWidth(numberOfColumns != 1 ? 60 : 50);
        colunaDescricao2.setHgrow(Priority.ALWAYS);

        //Grid com o botao para buscar dados
        GridPane gridBusca = new GridPane();
        gridBusca.setPadding(new Insets(0, 0, 5, 0));
        gridBusca.setVgap(5);
        gridBusca.setHgap(5);

        gridPrincipal.getColumnConstraints().addAll(colunaDescricao1, colunaDescricao2);

        //Labels dispositivos presentes
        Label lblDispositivosPresentes = criarCampoLabel(StringsSistema.getString("AMT_REMOTO_ONLINE_STATUS_DISPOSITIVOS_PRESENTES"), TipoFonte.FONTE_TEXTOS);
        Label lblConexoes              = criarCampoLabel(StringsSistema.getString("AMT_REMOTO_ONLINE_STATUS_CONEXOES"), TipoFonte.FONTE_TEXTOS);
        Label lblPlacaRede             = criarCampoLabel(StringsSistema.getString("AMT_REMOTO_ONLINE_STATUS_PLACA_REDE"), TipoFonte.FONTE_TEXTOS);
        Label lblCelular               = criarCampoLabel(StringsSistema.getString("AMT_REMOTO_ONLINE_STATUS_CELULAR"), TipoFonte.FONTE_TEXTOS);

        //Column constrains dispositivos presentes
        ColumnConstraints colunaUm = new ColumnConstraints();
        colunaUm.setPercentWidth(numberOfColumns != 1 ? 25 : 40);
        colunaUm.setHgrow(Priority.ALWAYS);

        ColumnConstraints colunaDois = new ColumnConstraints();
        colunaDois.setPercentWidth(15);
        colunaDois.setHgrow(Priority.ALWAYS);

        ColumnConstraints colunaTres = new ColumnConstraints();
        colunaTres.setPercentWidth(numberOfColumns != 1 ? 25 : 40);
        colunaTres.setHgrow(Priority.ALWAYS);

        ColumnConstraints colunaQuatro = new ColumnConstraints();
        colunaQuatro.setPercentWidth(numberOfColumns != 1 ? 25 : 50);
        colunaQuatro.setHgrow(Priority.ALWAYS);

        ColumnConstraints colunaCinco = new ColumnConstraints();
        colunaCinco.setPercentWidth(numberOfColumns != 1 ? 15 : 20);
        colunaCinco.setHgrow(Priority.ALWAYS);

        gridDispositivosPresentes.getColumnConstraints().addAll(colunaUm, colunaDois, colunaTres, colunaQuatro, colunaCinco);

        //Descricoes dispositivos presentes
        Label lblDescriptionXatCentral = criarCampoLabel(
            StringsSistema.getString("AMT_REMOTO_ONLINE_STATUS_DISPOSITIVOS_XAR_CENTRAL"), TipoFonte.FONTE_TEXTOS
        );

        // Keypad names 1 to 8 come from the controller, so names given in the configuration show
        // here.
        Label lblDescriptionXat1 = criarCampoLabel(getController().getKeyboardName(1), TipoFonte.FONTE_TEXTOS);
        Label lblDescriptionXat2 = criarCampoLabel(getController().getKeyboardName(2), TipoFonte.FONTE_TEXTOS);
        Label lblDescriptionXat3 = criarCampoLabel(getController().getKeyboardName(3), TipoFonte.FONTE_TEXTOS);
        Label lblDescriptionXat4 = criarCampoLabel(getController().getKeyboardName(4), TipoFonte.FONTE_TEXTOS);
        Label lblDescriptionXat5 = criarCampoLabel(getController().getKeyboardName(5), TipoFonte.FONTE_TEXTOS);
        Label lblDescriptionXat6 = criarCampoLabel(getController().getKeyboardName(6), TipoFonte.FONTE_TEXTOS);
        Label lblDescriptionXat7 = criarCampoLabel(getController().getKeyboardName(7), TipoFonte.FONTE_TEXTOS);
        Label lblDescriptionXat8 = criarCampoLabel(getController().getKeyboardName(8), TipoFonte.FONTE_TEXTOS);

        Label lblDescriptionXez1 = criarCampoLabel(getController().getDeviceName(1), TipoFonte.FONTE_TEXTOS);
        Label lblDescriptionXez2 = criarCampoLabel(getController().getDeviceName(2), TipoFonte.FONTE_TEXTOS);
        Label lblDescriptionXez3 = criarCampoLabel(getController().getDeviceName(3), TipoFonte.FONTE_TEXTOS);
        Label lblDescriptionXez4 = criarCampoLabel(getController().getDeviceName(4), TipoFonte.FONTE_TEXTOS);
        Label lblDescriptionXez5 = criarCampoLabel(getController().getDeviceName(5), TipoFonte.FONTE_TEXTOS);
        Label lblDescriptionXez6 = criarCampoLabel(getController().getDeviceName(6), TipoFonte.FONTE_TEXTOS);
        Label lblDescriptionXez7 = criarCampoLabel(getController().getDeviceName(7), TipoFonte.FONTE_TEXTOS);
        Label lblDescriptionXez8 = criarCampoLabel(getController().getDeviceName(8), TipoFonte.FONTE_TEXTOS);

        // On is9000 the XAR1 label comes from device name 9 instead of a fixed text.
        String xar1Text = CentralHelper.is9000() ? getController().getDeviceName(9) : StringsSistema.getString("AMT_REMOTO_ONLINE_STATUS_DISPOSITIVOS_XAR1");

        Label lblDescriptionXar1 = criarCampoLabel(xar1Text, TipoFonte.FONTE_TEXTOS);
        Label lblDescriptionXar2 = criarCampoLabel(StringsSistema.getString("AMT_REMOTO_ONLINE_STATUS_DISPOSITIVOS_XAR2"), TipoFonte.FONTE_TEXTOS);
        Label lblDescriptionXar3 = criarCampoLabel(StringsSistema.getString("AMT_REMOTO_ONLINE_STATUS_DISPOSITIVOS_XAR3"), TipoFonte.FONTE_TEXTOS);
        Label lblDescriptionXar4 = criarCampoLabel(StringsSistema.getString("AMT_REMOTO_ONLINE_STATUS_DISPOSITIVOS_XAR4"), TipoFonte.FONTE_TEXTOS);

        //Icones dispositivos presentes
        ImageView ivXat1 = new ImageView();
        ImageView ivXat2 = new ImageView();
        ImageView ivXat3 = new ImageView();
        ImageView ivXat4 = new ImageView();
        ImageView ivXat5 = new ImageView();
        ImageView ivXat6 = new ImageView();
        ImageView ivXat7 = new ImageView();
        ImageView ivXat8 = new ImageView();
        ImageView ivXez1 = new ImageView();
        ImageView ivXez2 = new ImageView();
        ImageView ivXez3 = new ImageView();
        ImageView ivXez4 = new ImageView();
        ImageView ivXez5 = new ImageView();
        ImageView ivXez6 = new ImageView();
        ImageView ivXez7 = new ImageView();
        ImageView ivXez8 = new ImageView();
        ImageView ivXarCentral = new ImageView();
        ImageView ivXar1 = new ImageView();
        ImageView ivXar2 = new ImageView();
        ImageView ivXar3 = new ImageView();
        ImageView ivXar4 = new ImageView();

        // Each icon is chosen by getBusDeviceStatusImageName, which reads the bus map on is9000
        // and the presence flags elsewhere.
        ivXat1.setImage(criarImageView(getBusDeviceStatusImageName(Online.BusDeviceType.XAT, 1)));
        ivXat2.setImage(criarImageView(getBusDeviceStatusImageName(Online.BusDeviceType.XAT, 2)));
        ivXat3.setImage(criarImageView(getBusDeviceStatusImageName(Online.BusDeviceType.XAT, 3)));
        ivXat4.setImage(criarImageView(getBusDeviceStatusImageName(Online.BusDeviceType.XAT, 4)));
        ivXat5.setImage(criarImageView(getBusDeviceStatusImageName(Online.BusDeviceType.XAT, 5)));
        ivXat6.setImage(criarImageView(getBusDeviceStatusImageName(Online.BusDeviceType.XAT, 6)));
        ivXat7.setImage(criarImageView(getBusDeviceStatusImageName(Online.BusDeviceType.XAT, 7)));
        ivXat8.setImage(criarImageView(getBusDeviceStatusImageName(Online.BusDeviceType.XAT, 8)));
        ivXar1.setImage(criarImageView(getBusDeviceStatusImageName(Online.BusDeviceType.XAR, 1)));
        ivXar2.setImage(criarImageView(getBusDeviceStatusImageName(Online.BusDeviceType.XAR, 2)));
        ivXar3.setImage(criarImageView(getBusDeviceStatusImageName(Online.BusDeviceType.XAR, 3)));
        ivXar4.setImage(criarImageView(getBusDeviceStatusImageName(Online.BusDeviceType.XAR, 4)));

        ivXez1.setImage(criarImageView(getBusDeviceStatusImageName(Online.BusDeviceType.XEZ, 1)));
        ivXez2.setImage(criarImageView(getBusDeviceStatusImageName(Online.BusDeviceType.XEZ, 2)));
        ivXez3.setImage(criarImageView(getBusDeviceStatusImageName(Online.BusDeviceType.XEZ, 3)));
        ivXez4.setImage(criarImageView(getBusDeviceStatusImageName(Online.BusDeviceType.XEZ, 4)));
        ivXez5.setImage(criarImageView(getBusDeviceStatusImageName(Online.BusDeviceType.XEZ, 5)));
        ivXez6.setImage(criarImageView(getBusDeviceStatusImageName(Online.BusDeviceType.XEZ, 6)));
        ivXez7.setImage(criarImageView(getBusDeviceStatusImageName(Online.BusDeviceType.XEZ, 7)));
        ivXez8.setImage(criarImageView(getBusDeviceStatusImageName(Online.BusDeviceType.XEZ, 8)));

        Button btnBuscarDisp = criarBotaoPrimario(StringsSistema.getString("AMT_REMOTO_ONLINE_STATUS_BUSCAR_DISPOSITIVOS_BARRAMENTO"), 200);
        btnBuscarDisp.setTooltip(criarToolTip(StringsSistema.getString("AMT_REMOTO_ONLINE_STATUS_BUSCAR_DISPOSITIVOS_BARRAMENTO_TOOLTIP")));
        btnBuscarDisp.setOnAction(event -> onStatusTabSync(event));


        //Column constrains conexoes
        ColumnConstraints colunaUmConexao = new ColumnConstraints();
        colunaUmConexao.setPercentWidth(numberOfColumns != 1 ? 15 : 20);
        colunaUmConexao.setHgrow(Priority.ALWAYS);

        ColumnConstraints colunaDoisConexao = new ColumnConstraints();
        colunaDoisConexao.setPercentWidth(numberOfColumns != 1 ? 15 : 20);
        colunaDoisConexao.setHgrow(Priority.ALWAYS);

        ColumnConstraints colunaTresConexao = new ColumnConstraints();
        colunaTresConexao.setPercentWidth(numberOfColumns != 1 ? 70 : 50);
        colunaTresConexao.setHgrow(Priority.ALWAYS);

        gridConexoes.getColumnConstraints().addAll(colunaUmConexao, colunaDoisConexao, colunaTresConexao);

        //Labels de conexoes
        Label lblEthernetDescription  = criarCampoLabel(StringsSistema.getString("AMT_REMOTO_ONLINE_STATUS_CONEXOES_ETHERNET"), TipoFonte.FONTE_TEXTOS);
        Label lblSemXG8000Description = criarCampoLabel(StringsSistema.getString("AMT_REMOTO_ONLINE_STATUS_CONEXOES_XG8000"), TipoFonte.FONTE_TEXTOS);
        criarCampoLabel(StringsSistema.getString("AMT_REMOTO_ONLINE_STATUS_CONEXOES_GPRS"), TipoFonte.FONTE_TEXTOS);
        Label lbl2GDescription       = criarCampoLabel(StringsSistema.getString("AMT_REMOTO_ONLINE_STATUS_CONEXOES_2G"), TipoFonte.FONTE_TEXTOS);
        Label lbl3GDescription = criarCampoLabel(StringsSistema.getString("AMT_REMOTO_ONLINE_STATUS_CONEXOES_3G"), TipoFonte.FONTE_TEXTOS);
        Label lbl4GDescription = criarCampoLabel(StringsSistema.getString("AMT_REMOTO_ONLINE_STATUS_CONEXOES_4G"), TipoFonte.FONTE_TEXTOS);
        Label lblIP1Description       = criarCampoLabel(StringsSistema.getString("AMT_REMOTO_ONLINE_STATUS_CONEXOES_IP1"), TipoFonte.FONTE_TEXTOS);
        Label lblIP2Description       = criarCampoLabel(StringsSistema.getString("AMT_REMOTO_ONLINE_STATUS_CONEXOES_IP2"), TipoFonte.FONTE_TEXTOS);
        Label lblIP3Description       = criarCampoLabel(StringsSistema.getString("AMT_REMOTO_ONLINE_STATUS_CONEXOES_IP3"), TipoFonte.FONTE_TEXTOS);
        Label lblCloudDescription     = criarCampoLabel(StringsSistema.getString("AMT_REMOTO_ONLINE_STATUS_CONEXOES_CLOUD"), TipoFonte.FONTE_TEXTOS);

        //Icones de conexoes
        ImageView ivIP1Ethernet = new ImageView();
        ImageView ivIP2Ethernet = new ImageView();
        ImageView ivIP3Ethernet = new ImageView();
        ImageView ivIP13g4g = new ImageView();
        ImageView ivIP23g4g = new ImageView();
        ImageView ivIP33g4g = new ImageView();
        ImageView ivCloudEthernet = new ImageView();
        ImageView ivCloud3g4g = new ImageView();

        // A selected icon for connections reported active, an absent icon otherwise.
        ivIP1Ethernet.setImage(criarImageView(entity.isIp1Ethernet()    ? "/imagens/icone-selecionado.png" : "/imagens/icone-ausente.png"));
        ivIP2Ethernet.setImage(criarImageView(entity.isIp2Ethernet()    ? "/imagens/icone-selecionado.png" : "/imagens/icone-ausente.png"));
        ivIP3Ethernet.setImage(criarImageView(entity.isIp3Ethernet()    ? "/imagens/icone-selecionado.png" : "/imagens/icone-ausente.png"));
        ivIP13g4g    .setImage(criarImageView(entity.isIp13g4g()        ? "/imagens/icone-selecionado.png" : "/imagens/icone-ausente.png"));
        ivIP23g4g    .setImage(criarImageView(entity.isIp23g4g()        ? "/imagens/icone-selecionado.png" : "/imagens/icone-ausente.png"));
        ivIP33g4g    .setImage(criarImageView(entity.isIp33g4g()        ? "/imagens/icone-selecionado.png" : "/imagens/icone-ausente.png"));
        ivCloudEthernet.setImage(criarImageView(entity.isCloudEthernet()? "/imagens/icone-selecionado.png" : "/imagens/icone-ausente.png"));
        ivCloud3g4g  .setImage(criarImageView(entity.isCloud3g4g()      ? "/imagens/icone-selecionado.png" : "/imagens/icone-ausente.png"));

        //Column constrains rede
        ColumnConstraints colunaUmRede = new ColumnConstraints();
        colunaUmRede.setPercentWidth(30);
        colunaUmRede.setHgrow(Priority.ALWAYS);

        ColumnConstraints colunaDoisRede = new ColumnConstraints();
        colunaDoisRede.setPercentWidth(60);
        colunaDoisRede.setHgrow(Priority.ALWAYS);

        gridPlacaRede.getColumnConstraints().addAll(colunaUmRede, colunaDoisRede);

        //Labels rede
        Label lblIPDescription      = criarCampoLabel(StringsSistema.getString("AMT_REMOTO_ONLINE_STATUS_REDE_IP"), TipoFonte.FONTE_TEXTOS);
        Label lblMascaraDescription = criarCampoLabel(StringsSistema.getString("AMT_REMOTO_ONLINE_STATUS_REDE_MASCARA"), TipoFonte.FONTE_TEXTOS);
        Label lblGatewayDescription = criarCampoLabel(StringsSistema.getString("AMT_REMOTO_ONLINE_STATUS_REDE_GATEWAY"), TipoFonte.FONTE_TEXTOS);
        Label lblDNS1Description    = criarCampoLabel(StringsSistema.getString("AMT_REMOTO_ONLINE_STATUS_REDE_DNS1"), TipoFonte.FONTE_TEXTOS);
        Label lblDNS2Description    = criarCampoLabel(StringsSistema.getString("AMT_REMOTO_ONLINE_STATUS_REDE_DNS2"), TipoFonte.FONTE_TEXTOS);
        Label lblMACDescription     = criarCampoLabel(StringsSistema.getString("AMT_REMOTO_ONLINE_STATUS_REDE_MAC"), TipoFonte.FONTE_TEXTOS);

        Label lblIP      = criarCampoLabel(entity.getIp(), TipoFonte.FONTE_SECUNDARIA);
        Label lblMask    = criarCampoLabel(entity.getMascara(), TipoFonte.FONTE_SECUNDARIA);
        Label lblGateway = criarCampoLabel(entity.getGateway(), TipoFonte.FONTE_SECUNDARIA);
        Label lblDNS1    = criarCampoLabel(entity.getDns1(), TipoFonte.FONTE_SECUNDARIA);
        Label lblDNS2    = criarCampoLabel(entity.getDns2(), TipoFonte.FONTE_SECUNDARIA);
        Label lblMAC     = criarCampoLabel(entity.getMac(), TipoFonte.FONTE_SECUNDARIA);

        //Column constrains celular
        ColumnConstraints colunaUmCelular = new ColumnConstraints();
        colunaUmCelular.setPercentWidth(numberOfColumns != 1 ? 15 : 30);
        colunaUmCelular.setHgrow(Priority.ALWAYS);

        ColumnConstraints colunaDoisCelular = new ColumnConstraints();
        colunaDoisCelular.setPercentWidth(numberOfColumns != 1 ? 65 : 50);
        colunaDoisCelular.setHgrow(Priority.ALWAYS);

        gridCelular.getColumnConstraints().addAll(colunaUmCelular, colunaDoisCelular);

        //Labels celular
        Label lblXg8000Description        = criarCampoLabel(StringsSistema.getString(get2g3gModuleStringHelperDescription()), TipoFonte.FONTE_TEXTOS);
        Label lblXg2GModule              = criarCampoLabel(entity.isXg2GModule()             ? get2gLabelDescription() : StringsSistema.getString("AMT_REMOTO_ONLINE_CONEXAO_MODULO_INDISPONIVEL"), TipoFonte.FONTE_TEXTOS);
        Label lblXg3GModule              = criarCampoLabel(entity.isXg3GModule()             ? get3gLabelDescription() : StringsSistema.getString("AMT_REMOTO_ONLINE_CONEXAO_MODULO_INDISPONIVEL"), TipoFonte.FONTE_TEXTOS);
        Label lblXg4GModule              = criarCampoLabel(entity.isXg4GModule()             ? get4gLabelDescription() : StringsSistema.getString("AMT_REMOTO_ONLINE_CONEXAO_MODULO_INDISPONIVEL"), TipoFonte.FONTE_TEXTOS);
        Label lblSimCardDescription      = criarCampoLabel(StringsSistema.getString("AMT_REMOTO_ONLINE_STATUS_CELULAR_SIM_CARD"), TipoFonte.FONTE_TEXTOS);
        Label lblOperatorDescription     = criarCampoLabel(StringsSistema.getString("AMT_REMOTO_ONLINE_STATUS_CELULAR_OPERADORA"), TipoFonte.FONTE_TEXTOS);
        Label lblSignalLevelDescription  = criarCampoLabel(StringsSistema.getString("AMT_REMOTO_ONLINE_STATUS_CELULAR_SINAL"), TipoFonte.FONTE_TEXTOS);
        Label lblIdChipDescription       = criarCampoLabel(StringsSistema.getString("AMT_REMOTO_ONLINE_STATUS_CELULAR_CHIP_ID"), TipoFonte.FONTE_TEXTOS);
        Label lblImeiDescription         = criarCampoLabel(StringsSistema.getString("AMT_REMOTO_ONLINE_STATUS_CELULAR_IMEI"), TipoFonte.FONTE_TEXTOS);

        Label lblMissingModule           = criarCampoLabel(entity.isMissingModule() ? StringsSistema.getString("AMT_REMOTO_ONLINE_CONEXAO_MODULO_INDISPONIVEL") : StringsSistema.getString("AMT_REMOTO_ONLINE_CONEXAO_MODULO_DISPONIVEL"), TipoFonte.FONTE_SECUNDARIA);
        // Empty strings become "--" so the value column never shows a blank cell.
        Label lblSimCard1                = criarCampoLabel(entity.getSimcard1().equals("") ? "--" : entity.getSimcard1(), TipoFonte.FONTE_SECUNDARIA);
        Label lblSimCard2                = criarCampoLabel(entity.getSimcard2().equals("") ? "--" : entity.getSimcard2(), TipoFonte.FONTE_SECUNDARIA);
        Label lblOperator                = criarCampoLabel(entity.getOperator(), TipoFonte.FONTE_SECUNDARIA);
        Label lblSignalLevel             = criarCampoLabel(entity.getSignalLevel().equals("") ? "--" : entity.getSignalLevel(), TipoFonte.FONTE_SECUNDARIA);
        Label lblIdChip                  = criarCampoLabel(entity.getChipID().equals("") ? "--" : entity.getChipID(), TipoFonte.FONTE_SECUNDARIA);
        Label lblImei                    = criarCampoLabel(entity.getImei().equals("") ? "--" : entity.getImei(), TipoFonte.FONTE_SECUNDARIA);

        //Preenche grid dispositivos presentes
        gridDispositivosPresentes.add(lblDescriptionXat1, 0, 0);
        gridDispositivosPresentes.add(ivXat1, 1, 0);
        gridDispositivosPresentes.add(lblDescriptionXat2, 0, 1);
        gridDispositivosPresentes.add(ivXat2, 1, 1);

        //XAT3 e XAT4
        if (!CentralHelper.is1000Smart()) {
            gridDispositivosPresentes.add(lblDescriptionXat3, 0, 2);
            gridDispositivosPresentes.add(ivXat3, 1, 2);
            gridDispositivosPresentes.add(lblDescriptionXat4, 0, 3);
            gridDispositivosPresentes.add(ivXat4, 1, 3);

            //XAT5, XAT6, XAT7, XAT8, XEZ1, XEZ2, XEZ3, XEZ4, XEZ5, XEZ6, XEZ7, XEZ8, XAR1
            if (CentralHelper.is9000()) {
                gridDispositivosPresentes.add(lblDescriptionXat5, 0, 4);
                gridDispositivosPresentes.add(ivXat5, 1, 4);
                gridDispositivosPresentes.add(lblDescriptionXat6, 0, 5);
                gridDispositivosPresentes.add(ivXat6, 1, 5);
                gridDispositivosPresentes.add(lblDescriptionXat7, 0, 6);
                gridDispositivosPresentes.add(ivXat7, 1, 6);
                gridDispositivosPresentes.add(lblDescriptionXat8, 0, 7);
                gridDispositivosPresentes.add(ivXat8, 1, 7);
                gridDispositivosPresentes.add(lblDescriptionXez1, 2, 0);
                gridDispositivosPresentes.add(ivXez1, 3, 0);
                gridDispositivosPresentes.add(lblDescriptionXez2, 2, 1);
                gridDispositivosPresentes.add(ivXez2, 3, 1);
                gridDispositivosPresentes.add(lblDescriptionXez3, 2, 2);
                gridDispositivosPresentes.add(ivXez3, 3, 2);
                gridDispositivosPresentes.add(lblDescriptionXez4, 2, 3);
                gridDispositivosPresentes.add(ivXez4, 3, 3);
                gridDispositivosPresentes.add(lblDescriptionXez5, 2, 4);
                gridDispositivosPresentes.add(ivXez5, 3, 4);
                gridDispositivosPresentes.add(lblDescriptionXez6, 2, 5);
                gridDispositivosPresentes.add(ivXez6, 3, 5);
                gridDispositivosPresentes.add(lblDescriptionXez7, 2, 6);
                gridDispositivosPresentes.add(ivXez7, 3, 6);
                gridDispositivosPresentes.add(lblDescriptionXez8, 2, 7);
                gridDispositivosPresentes.add(ivXez8, 3, 7);
                gridDispositivosPresentes.add(lblDescriptionXar1, 0, 10);
                gridDispositivosPresentes.add(ivXar1, 1, 10);
            }
        }

        //XAR CENTRAL, XAR1, XAR2, XAR3, XAR4
        if (!CentralHelper.is9000()) {
            gridDispositivosPresentes.add(lblDescriptionXatCentral, 2, 0);
            if (entity.getModulacaoXarCentral().equals("- - -")) {
                gridDispositivosPresentes.add(ivXarCentral, 3, 0);
            }
            if (entity.getModulacaoXarCentral().equals("Sem Supervisão")) {
                Label lblModulacaoXarCentral = criarCampoLabel(StringsSistema.getString("AMT_REMOTO_ONLINE_DISPOSITIVO_SEM_SUPERVISAO"));
                lblModulacaoXarCentral.setTextFill(Color.RED);
                gridDispositivosPresentes.add(lblModulacaoXarCentral, 3, 0);
            }
            if (entity.getModulacaoXarCentral().equals("Supervisionado")) {
                Label lblModulacaoXarCentral = criarCampoLabel(StringsSistema.getString("AMT_REMOTO_ONLINE_DISPOSITIVO_SUPERVISIONADO"));
                lblModulacaoXarCentral.setTextFill(Color.BLUE);
                gridDispositivosPresentes.add(lblModulacaoXarCentral, 3, 0);
            }


            gridDispositivosPresentes.add(lblDescriptionXar1, 2, 1);
            if (entity.getModulacaoXar1().equals("- - -")) {
                gridDispositivosPresentes.add(ivXar1, 3, 1);
            }
            if (entity.getModulacaoXar1().equals("Sem Supervisão")) {
                Label lblModulacaoXar1 = criarCampoLabel(StringsSistema.getString("AMT_REMOTO_ONLINE_DISPOSITIVO_SEM_SUPERVISAO"));
                lblModulacaoXar1.setTextFill(Color.RED);
                gridDispositivosPresentes.add(lblModulacaoXar1, 3, 1);
            }
            if (entity.getModulacaoXar1().equals("Supervisionado")) {
                Label lblModulacaoXar1 = criarCampoLabel(StringsSistema.getString("AMT_REMOTO_ONLINE_DISPOSITIVO_SUPERVISIONADO"));
                lblModulacaoXar1.setTextFill(Color.BLUE);
                gridDispositivosPresentes.add(lblModulacaoXar1, 3, 1);
            }


            gridDispositivosPresentes.add(lblDescriptionXar2, 2, 2);
            if (entity.getModulacaoXar2().equals("- - -")) {
                gridDispositivosPresentes.add(ivXar2, 3, 2);
            }
            if (entity.getModulacaoXar2().equals("Sem Supervisão")) {
                Label lblModulacaoXar2 = criarCampoLabel(StringsSistema.getString("AMT_REMOTO_ONLINE_DISPOSITIVO_SEM_SUPERVISAO"));
                lblModulacaoXar2.setTextFill(Color.RED);
                gridDispositivosPresentes.add(lblModulacaoXar2, 3, 2);
            }
            if (entity.getModulacaoXar2().equals("Supervisionado")) {
                Label lblModulacaoXar2 = criarCampoLabel(StringsSistema.getString("AMT_REMOTO_ONLINE_DISPOSITIVO_SUPERVISIONADO"));
                lblModulacaoXar2.setTextFill(Color.BLUE);
                gridDispositivosPresentes.add(lblModulacaoXar2, 3, 2);
            }

            if (!CentralHelper.is1000Smart()) {
                gridDispositivosPresentes.add(lblDescriptionXar3, 2, 3);
                if (entity.getModulacaoXar3().equals("- - -")) {
                    gridDispositivosPresentes.add(ivXar3, 3, 3);
                }
                if (entity.getModulacaoXar3().equals("Sem Supervisão")) {
                    Label lblModulacaoXar3 = criarCampoLabel(StringsSistema.getString("AMT_REMOTO_ONLINE_DISPOSITIVO_SEM_SUPERVISAO"));
                    lblModulacaoXar3.setTextFill(Color.RED);
                    gridDispositivosPresentes.add(lblModulacaoXar3, 3, 3);
                }
                if (entity.getModulacaoXar3().equals("Supervisionado")) {
                    Label lblModulacaoXar3 = criarCampoLabel(StringsSistema.getString("AMT_REMOTO_ONLINE_DISPOSITIVO_SUPERVISIONADO"));
                    lblModulacaoXar3.setTextFill(Color.BLUE);
                    gridDispositivosPresentes.add(lblModulacaoXar3, 3, 3);
                }


                gridDispositivosPresentes.add(lblDescriptionXar4, 2, 4);
                if (entity.getModulacaoXar4().equals("- - -")) {
                    gridDispositivosPresentes.add(ivXar4, 3, 4);
                }
                if (entity.getModulacaoXar4().equals("Sem Supervisão")) {
                    Label lblModulacaoXar4 = criarCampoLabel(StringsSistema.getString("AMT_REMOTO_ONLINE_DISPOSITIVO_SEM_SUPERVISAO"));
                    lblModulacaoXar4.setTextFill(Color.RED);
                    gridDispositivosPresentes.add(lblModulacaoXar4, 3, 4);
                }
                if (entity.getModulacaoXar4().equals("Supervisionado")) {
                    Label lblModulacaoXar4 = criarCampoLabel(StringsSistema.getString("AMT_REMOTO_ONLINE_DISPOSITIVO_SUPERVISIONADO"));
                    lblModulacaoXar4.setTextFill(Color.BLUE);
                    gridDispositivosPresentes.add(lblModulacaoXar4, 3, 4);
                }
            }
        }

        //Preenche grid botao de buscar dados
        if ((CentralHelper.is1000SmartOr2018ESmart() && CentralHelper.getPanelVersion() >= 330)) {
            gridBusca.add(btnBuscarDisp, 0, 0);
        }

        int row = 0;

        // Header row: Ethernet in column 1, and each available mobile link stacks its label in
        // column 2, moving the row down. The IP and cloud rows follow; IP3 appears only on is9000.
        gridConexoes.add(lblEthernetDescription, 1, row);
        if (entity.isSemXG8000() || (CentralHelper.is9000() && entity.isMissingModule())) {
            gridConexoes.add(lblSemXG8000Description, 2, row++);
        }

        if (entity.isConnectionGprs() || (CentralHelper.is9000() && entity.isXg2GModule())) {
            gridConexoes.add(lbl2GDescription, 2, row++);
        }
        if (entity.isConnection3g()) {
            gridConexoes.add(lbl3GDescription, 2, row++);
        }

        if (entity.isConnection4g() || (CentralHelper.is9000() && entity.isXg4GModule())) {
            gridConexoes.add(lbl4GDescription, 2, row++);
        }

        gridConexoes.add(lblIP1Description, 0, row);
        gridConexoes.add(ivIP1Ethernet, 1, row);
        gridConexoes.add(ivIP13g4g, 2, row++);

        gridConexoes.add(lblIP2Description, 0, row);
        gridConexoes.add(ivIP2Ethernet, 1, row);
        gridConexoes.add(ivIP23g4g, 2, row++);
        if (CentralHelper.is9000()) {
            gridConexoes.add(lblIP3Description, 0, row);
            gridConexoes.add(ivIP3Ethernet, 1, row);
            gridConexoes.add(ivIP33g4g, 2, row++);
        }
        gridConexoes.add(lblCloudDescription, 0, row);
        gridConexoes.add(ivCloudEthernet, 1, row);
        gridConexoes.add(ivCloud3g4g, 2, row++);

        // The network card rows start at 1.
        row = 1;
        gridPlacaRede.add(lblIPDescription, 0, row);
        gridPlacaRede.add(lblIP, 1, row++);

        gridPlacaRede.add(lblMascaraDescription, 0, row);
        gridPlacaRede.add(lblMask, 1, row++);

        gridPlacaRede.add(lblGatewayDescription, 0, row);
        gridPlacaRede.add(lblGateway, 1, row++);

        gridPlacaRede.add(lblDNS1Description, 0, row);
        gridPlacaRede.add(lblDNS1, 1, row++);

        gridPlacaRede.add(lblDNS2Description, 0, row);
        gridPlacaRede.add(lblDNS2, 1, row++);

        gridPlacaRede.add(lblMACDescription, 0, row);
        gridPlacaRede.add(lblMAC, 1, row++);

        row = 1;
        // A single module type shows its own label; mixed or missing modules fall back to the
        // model's generic module text.
        if (entity.isXg2GModule() && !entity.isXg3GModule() && !entity.isXg4GModule() && !entity.isMissingModule()) {
            gridCelular.add(lblXg2GModule, 0, row);
        } else if (entity.isXg3GModule() && !entity.isXg4GModule() && !entity.isXg2GModule() && !entity.isMissingModule()) {
            gridCelular.add(lblXg3GModule, 0, row);
        } else if (entity.isXg4GModule() && !entity.isXg3GModule() && !entity.isXg2GModule() && !entity.isMissingModule()) {
            gridCelular.add(lblXg4GModule, 0, row);
        } else {
            gridCelular.add(lblXg8000Description, 0, row);
        }
        gridCelular.add(lblMissingModule, 1, row++);

        gridCelular.add(lblSimCardDescription, 0, row);

        // SIM 1 is shown only when its text is "Chip 1", ignoring case; otherwise SIM 2 is shown.
        // An empty SIM 1 has already become "--", so SIM 2 is chosen.
        String txtChip1 = lblSimCard1.getText().trim();
        if (txtChip1.equalsIgnoreCase("Chip 1")) {
            gridCelular.add(lblSimCard1, 1, row++);
        } else {
            gridCelular.add(lblSimCard2, 1, row++);
        }

        gridCelular.add(lblOperatorDescription, 0, row);
        gridCelular.add(lblOperator, 1, row++);

        gridCelular.add(lblSignalLevelDescription, 0, row);
        gridCelular.add(lblSignalLevel, 1, row++);

        gridCelular.add(lblIdChipDescription, 0, row);
        gridCelular.add(lblIdChip, 1, row++);

        gridCelular.add(lblImeiDescription, 0, row);
        gridCelular.add(lblImei, 1, row++);

        //Preenche grid principal
        gridPrincipal.add(gridBusca, 0, 0);
        gridPrincipal.add(lblDispositivosPresentes, 0, 1);
        gridPrincipal.add(gridDispositivosPresentes, 0, 2);

        gridPrincipal.add(lblConexoes, 1, 1);
        gridPrincipal.add(gridConexoes, 1, 2);

        gridPrincipal.add(lblPlacaRede, 0, 3);
        gridPrincipal.add(gridPlacaRede, 0, 4);

        gridPrincipal.add(lblCelular, 1, 3);
        gridPrincipal.add(gridCelular, 1, 4);

        abaAtual = btnTituloStatus;

        return gridPrincipal;
    }


    /**
     * Icon path for one bus device. is9000 reads the bus device status map; other models read the
     * boolean presence getter for the type and index. An unknown type shows as absent.
     */
    private String getBusDeviceStatusImageName(Online.BusDeviceType type, int deviceIndex) {        
        if(CentralHelper.is9000()) 
            return getAmt9000BusDeviceStatusImageName(type, deviceIndex);
        
        if(type == Online.BusDeviceType.XAT) 
            return getGenericXatStatusImageName(deviceIndex);
        if(type == Online.BusDeviceType.XEZ)
            return getGenericXezStatusImageName(deviceIndex);        
        if(type == Online.BusDeviceType.XAR)
            return getGenericXarStatusImageName(deviceIndex);

        return getGenericBusDeviceStatusImageName(false);
    }
    
    /**
     * The first entry with the wanted index decides: offline shows absent, boot shows the boot
     * icon, any other status shows selected. No entry for the index, or no list for the type,
     * shows absent.
     */
    private String getAmt9000BusDeviceStatusImageName(Online.BusDeviceType type, int deviceIndex) {
        List<BusDeviceStatusDto> deviceStatusDtoList = entity.getBusDeviceTypeMap().getOrDefault(type, new ArrayList<>());
        
        for(BusDeviceStatusDto busDeviceStatusDto : deviceStatusDtoList) {
            if(busDeviceStatusDto.getIndex() != deviceIndex) continue;   
            
            BusDeviceStatus status = busDeviceStatusDto.getStatus();            
            if(status == BusDeviceStatus.OFFLINE_STATUS) return "/imagens/icone-ausente.png";            
            return status == BusDeviceStatus.BOOT_STATUS ? "/imagens/icon-boot-status.png" : "/imagens/icone-selecionado.png";            
        }     
        
        return "/imagens/icone-ausente.png";
    }
    
    /**
     * Indexes 1 to 8 map to the presence getters; any other index stays absent.
     */
    private String getGenericXatStatusImageName(int xatIndex) {
        boolean isPresent = false;
        
        switch(xatIndex) {
            case 1:  isPresent = entity.isXat1(); break;
            case 2:  isPresent = entity.isXat2(); break;
            case 3:  isPresent = entity.isXat3(); break;
            case 4:  isPresent = entity.isXat4(); break;
            case 5:  isPresent = entity.isXat5(); break;
            case 6:  isPresent = entity.isXat6(); break;
            case 7:  isPresent = entity.isXat7(); break;
            case 8:  isPresent = entity.isXat8(); break;
        }
        
        return getGenericBusDeviceStatusImageName(isPresent);
    }
    
    /**
     * Indexes 1 to 8 map to the presence getters; any other index stays absent.
     */
    private String getGenericXezStatusImageName(int xezIndex) {
        boolean isPresent = false;
        
        switch(xezIndex) {
            case 1:  isPresent = entity.isXez1(); break;
            case 2:  isPresent = entity.isXez2(); break;
            case 3:  isPresent = entity.isXez3(); break;
            case 4:  isPresent = entity.isXez4(); break;
            case 5:  isPresent = entity.isXez5(); break;
            case 6:  isPresent = entity.isXez6(); break;
            case 7:  isPresent = entity.isXez7(); break;
            case 8:  isPresent = entity.isXez8(); break;
        }
        
        return getGenericBusDeviceStatusImageName(isPresent);
    }
    
    /**
     * Only indexes 1 to 4 exist for XAR; any other index stays absent.
     */
    private String getGenericXarStatusImageName(int xarIndex) {
        boolean isPresent = false;
        
        switch(xarIndex) {
            case 1:  isPresent = entity.isXar1(); break;
            case 2:  isPresent = entity.isXar2(); break;
            case 3:  isPresent = entity.isXar3(); break;
            case 4:  isPresent = entity.isXar4(); break;
        }
        
        return getGenericBusDeviceStatusImageName(isPresent);
    }

    private String getGenericBusDeviceStatusImageName(boolean isPresent) {
        return isPresent ? "/imagens/icone-selecionado.png" : "/imagens/icone-ausente.png";
    }

    /**
     * Bus tab of the 4010: one grid with XAT, XAR, XEP and XEZ presence icons in pairs of label
     * and icon columns, then the sync button. The button is enabled only when the panel allows
     * manual sync, and its explanation appears only while it is disabled.
     */
    private GridPane carregaAbaBarramento() {
        ComponentesFactory.atualizarBotaoAba(abaAtual, btnTituloBarramento);
        abaAtual = btnTituloBarramento;

        // criar painel de formulário
        GridPane gridPrincipal = new GridPane();
        gridPrincipal.setPadding(new Insets(20, 0, 20, 0));
        gridPrincipal.setVgap(5);
        gridPrincipal.setHgap(5);
        gridPrincipal.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_FORMULARIO.getClasse());

        GridPane gridDispositivosPresentes = new GridPane();
        gridDispositivosPresentes.setPadding(new Insets(10, 0, 40, 0));
        gridDispositivosPresentes.setVgap(10);
        gridDispositivosPresentes.setHgap(10);
        gridDispositivosPresentes.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_FORMULARIO.getClasse());        

        // configurar colunas do gridPrincipal e larguras default
        ColumnConstraints colunaDescricao1 = new ColumnConstraints();
        colunaDescricao1.setPercentWidth(40.);
        colunaDescricao1.setHgrow(Priority.ALWAYS);
        ColumnConstraints colunaDescricao2 = new ColumnConstraints();
        colunaDescricao2.setPercentWidth(60.);
        colunaDescricao2.setHgrow(Priority.ALWAYS);

        gridPrincipal.getColumnConstraints().addAll(colunaDescricao1, colunaDescricao2);

        // criar labels
        Label lblDispositivosPresentes = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_ONLINE_STATUS_DISPOSITIVOS_PRESENTES"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        
        Button btnSyncDevices = ComponentesFactory.criarBotaoSecundarioEnviarDispositivos(StringsSistema.getString("AMT_REMOTO_ONLINE_BARRAMENTO_SINCRONIZAR_DISPOSITIVOS"));
        btnSyncDevices.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_ONLINE_BARRAMENTO_SINCRONIZAR_DISPOSITIVOS_TOOLTIP")));
        btnSyncDevices.setOnAction(this::onBusTabSync);
        Label lblSyncDevicesButtonDescription = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_ONLINE_BARRAMENTO_SINCRONIZAR_DISPOSITIVOS_DESCRICAO"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);               

        ColumnConstraints colunaUm = new ColumnConstraints();
        colunaUm.setPercentWidth(20.);
        colunaUm.setHgrow(Priority.ALWAYS);

        ColumnConstraints colunaDois = new ColumnConstraints();
        colunaDois.setPercentWidth(20.);
        colunaDois.setHgrow(Priority.ALWAYS);

        ColumnConstraints colunaTres = new ColumnConstraints();
        colunaTres.setPercentWidth(20.);
        colunaTres.setHgrow(Priority.ALWAYS);

        ColumnConstraints colunaQuatro = new ColumnConstraints();
        colunaQuatro.setPercentWidth(20.);
        colunaQuatro.setHgrow(Priority.ALWAYS);

        ColumnConstraints colunaCinco = new ColumnConstraints();
        colunaCinco.setPercentWidth(20.);
        colunaCinco.setHgrow(Priority.ALWAYS);

        ColumnConstraints colunaSeis = new ColumnConstraints();
        colunaSeis.setPercentWidth(20.);
        colunaSeis.setHgrow(Priority.ALWAYS);

        ColumnConstraints colunaSete = new ColumnConstraints();
        colunaSete.setPercentWidth(20.);
        colunaSete.setHgrow(Priority.ALWAYS);

        gridDispositivosPresentes.getColumnConstraints().addAll(colunaUm, colunaDois, colunaTres, colunaQuatro,
                colunaCinco, colunaSeis, colunaSete);

        Label lblDescriptionXat1 = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_ONLINE_STATUS_DISPOSITIVOS_XAT1"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        Label lblDescriptionXat2 = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_ONLINE_STATUS_DISPOSITIVOS_XAT2"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        Label lblDescriptionXat3 = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_ONLINE_STATUS_DISPOSITIVOS_XAT3"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        Label lblDescriptionXat4 = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_ONLINE_STATUS_DISPOSITIVOS_XAT4"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        Label lblDescriptionXar1 = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_ONLINE_STATUS_DISPOSITIVOS_XAR1"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        Label lblDescriptionXar2 = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_ONLINE_STATUS_DISPOSITIVOS_XAR2"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        Label lblDescriptionXar3 = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_ONLINE_STATUS_DISPOSITIVOS_XAR3"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        Label lblDescriptionXar4 = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_ONLINE_STATUS_DISPOSITIVOS_XAR4"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        Label lblDescriptionXep1 = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_ONLINE_STATUS_DISPOSITIVOS_XEP1"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        Label lblDescriptionXep2 = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_ONLINE_STATUS_DISPOSITIVOS_XEP2"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        Label lblDescriptionXep4 = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_ONLINE_STATUS_DISPOSITIVOS_XEP4"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        Label lblDescriptionXep3 = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_ONLINE_STATUS_DISPOSITIVOS_XEP3"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        Label lblDescriptionXez1 = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_ONLINE_STATUS_DISPOSITIVOS_XEZ1"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        Label lblDescriptionXez2 = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_ONLINE_STATUS_DISPOSITIVOS_XEZ2"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        Label lblDescriptionXez3 = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_ONLINE_STATUS_DISPOSITIVOS_XEZ3"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        Label lblDescriptionXez4 = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_ONLINE_STATUS_DISPOSITIVOS_XEZ4"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        Label lblDescriptionXez5 = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_ONLINE_STATUS_DISPOSITIVOS_XEZ5"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        Label lblDescriptionXez6 = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_ONLINE_STATUS_DISPOSITIVOS_XEZ6"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);

        // criar imageViews
        ImageView ivXat1 = new ImageView();
        ImageView ivXat2 = new ImageView();
        ImageView ivXat3 = new ImageView();
        ImageView ivXat4 = new ImageView();
        ImageView ivXar1 = new ImageView();
        ImageView ivXar2 = new ImageView();
        ImageView ivXar3 = new ImageView();
        ImageView ivXar4 = new ImageView();
        ImageView ivXep1 = new ImageView();
        ImageView ivXep2 = new ImageView();
        ImageView ivXep3 = new ImageView();
        ImageView ivXep4 = new ImageView();
        ImageView ivXez1 = new ImageView();
        ImageView ivXez2 = new ImageView();
        ImageView ivXez3 = new ImageView();
        ImageView ivXez4 = new ImageView();
        ImageView ivXez5 = new ImageView();
        ImageView ivXez6 = new ImageView();

        // imagens
        ivXat1.setImage(ComponentesFactory.criarImageView(entity.isXat1() ? "/imagens/icone-selecionado.png" : "/imagens/icone-ausente.png"));
        ivXat2.setImage(ComponentesFactory.criarImageView(entity.isXat2() ? "/imagens/icone-selecionado.png" : "/imagens/icone-ausente.png"));
        ivXat3.setImage(ComponentesFactory.criarImageView(entity.isXat3() ? "/imagens/icone-selecionado.png" : "/imagens/icone-ausente.png"));
        ivXat4.setImage(ComponentesFactory.criarImageView(entity.isXat4() ? "/imagens/icone-selecionado.png" : "/imagens/icone-ausente.png"));

        ivXar1.setImage(ComponentesFactory.criarImageView(entity.isXar1() ? "/imagens/icone-selecionado.png" : "/imagens/icone-ausente.png"));
        ivXar2.setImage(ComponentesFactory.criarImageView(entity.isXar2() ? "/imagens/icone-selecionado.png" : "/imagens/icone-ausente.png"));
        ivXar3.setImage(ComponentesFactory.criarImageView(entity.isXar3() ? "/imagens/icone-selecionado.png" : "/imagens/icone-ausente.png"));
        ivXar4.setImage(ComponentesFactory.criarImageView(entity.isXar4() ? "/imagens/icone-selecionado.png" : "/imagens/icone-ausente.png"));

        ivXep1.setImage(ComponentesFactory.criarImageView(entity.isXep1() ? "/imagens/icone-selecionado.png" : "/imagens/icone-ausente.png"));
        ivXep2.setImage(ComponentesFactory.criarImageView(entity.isXep2() ? "/imagens/icone-selecionado.png" : "/imagens/icone-ausente.png"));
        ivXep3.setImage(ComponentesFactory.criarImageView(entity.isXep3() ? "/imagens/icone-selecionado.png" : "/imagens/icone-ausente.png"));
        ivXep4.setImage(ComponentesFactory.criarImageView(entity.isXep4() ? "/imagens/icone-selecionado.png" : "/imagens/icone-ausente.png"));

        ivXez1.setImage(ComponentesFactory.criarImageView(entity.isXez1() ? "/imagens/icone-selecionado.png" : "/imagens/icone-ausente.png"));
        ivXez2.setImage(ComponentesFactory.criarImageView(entity.isXez2() ? "/imagens/icone-selecionado.png" : "/imagens/icone-ausente.png"));
        ivXez3.setImage(ComponentesFactory.criarImageView(entity.isXez3() ? "/imagens/icone-selecionado.png" : "/imagens/icone-ausente.png"));
        ivXez4.setImage(ComponentesFactory.criarImageView(entity.isXez4() ? "/imagens/icone-selecionado.png" : "/imagens/icone-ausente.png"));
        ivXez5.setImage(ComponentesFactory.criarImageView(entity.isXez5() ? "/imagens/icone-selecionado.png" : "/imagens/icone-ausente.png"));
        ivXez6.setImage(ComponentesFactory.criarImageView(entity.isXez6() ? "/imagens/icone-selecionado.png" : "/imagens/icone-ausente.png"));

        // add
        gridDispositivosPresentes.add(lblDescriptionXat1, 0, 0);
        gridDispositivosPresentes.add(ivXat1, 1, 0);

        gridDispositivosPresentes.add(lblDescriptionXat2, 0, 1);
        gridDispositivosPresentes.add(ivXat2, 1, 1);

        gridDispositivosPresentes.add(lblDescriptionXat3, 0, 2);
        gridDispositivosPresentes.add(ivXat3, 1, 2);

        gridDispositivosPresentes.add(lblDescriptionXat4, 0, 3);
        gridDispositivosPresentes.add(ivXat4, 1, 3);

        gridDispositivosPresentes.add(lblDescriptionXar1, 2, 0);
        gridDispositivosPresentes.add(ivXar1, 3, 0);

        gridDispositivosPresentes.add(lblDescriptionXar2, 2, 1);
        gridDispositivosPresentes.add(ivXar2, 3, 1);

        gridDispositivosPresentes.add(lblDescriptionXar3, 2, 2);
        gridDispositivosPresentes.add(ivXar3, 3, 2);

        gridDispositivosPresentes.add(lblDescriptionXar4, 2, 3);
        gridDispositivosPresentes.add(ivXar4, 3, 3);

        gridDispositivosPresentes.add(lblDescriptionXep1, 4, 0);
        gridDispositivosPresentes.add(ivXep1, 5, 0);

        gridDispositivosPresentes.add(lblDescriptionXep2, 4, 1);
        gridDispositivosPresentes.add(ivXep2, 5, 1);

        gridDispositivosPresentes.add(lblDescriptionXep3, 4, 2);
        gridDispositivosPresentes.add(ivXep3, 5, 2);

        gridDispositivosPresentes.add(lblDescriptionXep4, 4, 3);
        gridDispositivosPresentes.add(ivXep4, 5, 3);

        gridDispositivosPresentes.add(lblDescriptionXez1, 6, 0);
        gridDispositivosPresentes.add(ivXez1, 7,0);

        gridDispositivosPresentes.add(lblDescriptionXez2, 6, 1);
        gridDispositivosPresentes.add(ivXez2, 7, 1);

        gridDispositivosPresentes.add(lblDescriptionXez3, 6, 2);
        gridDispositivosPresentes.add(ivXez3, 7, 2);

        gridDispositivosPresentes.add(lblDescriptionXez4, 6, 3);
        gridDispositivosPresentes.add(ivXez4, 7, 3);

        gridDispositivosPresentes.add(lblDescriptionXez5, 6, 4);
        gridDispositivosPresentes.add(ivXez5, 7, 4);

        gridDispositivosPresentes.add(lblDescriptionXez6, 6, 5);
        gridDispositivosPresentes.add(ivXez6, 7, 5);                      


        int line = 0;
        gridPrincipal.add(lblDispositivosPresentes, 0, line++);                
        gridPrincipal.add(gridDispositivosPresentes, 0, line++);
        
        btnSyncDevices.setDisable(! entity.isManualSyncDevices());
        gridPrincipal.add(btnSyncDevices, 0, line++);
        if(!entity.isManualSyncDevices()) gridPrincipal.add(lblSyncDevicesButtonDescription, 0, line++);
                
        abaAtual = btnTituloBarramento;

        return gridPrincipal;
    }


    /**
     * Connections tab of the 8000 family: fixed-size cards in a wrapping FlowPane. There is a
     * connection matrix, a cellular card, and a network card for Pro or Lite from version 330 when
     * not in IP receiver mode. All cards share one height so the rows stay even.
     */
    private GridPane carregaAbaConexoes() {
        ComponentesFactory.atualizarBotaoAba(abaAtual, btnTituloConexoes);
        this.abaAtual = btnTituloConexoes;

        GridPane contentGrid = new GridPane();
        contentGrid.setVgap(10);
        contentGrid.setHgap(10);
        contentGrid.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_FORMULARIO.getClasse());

        // Estruturando o contêiner principal como FlowPane para organizar os cards automaticamente
        javafx.scene.layout.ColumnConstraints colConstraints = new javafx.scene.layout.ColumnConstraints();
        colConstraints.setHgrow(javafx.scene.layout.Priority.ALWAYS);
        colConstraints.setFillWidth(true);
        contentGrid.getColumnConstraints().add(colConstraints);

        javafx.scene.layout.FlowPane mainContainer = new javafx.scene.layout.FlowPane();
        mainContainer.setPadding(new javafx.geometry.Insets(20.0));
        mainContainer.setVgap(20.0);
        mainContainer.setHgap(20.0);
        mainContainer.setAlignment(javafx.geometry.Pos.TOP_LEFT);
        mainContainer.setOrientation(javafx.geometry.Orientation.HORIZONTAL);
        mainContainer.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_CARD_SHADOW.getClasse());

        // Padronização de Altura e Largura
        final double CARD_WIDTH = 450.0;

        var panelVersion = CentralHelper.getPanelVersion();
        // In the same mode the cellular card has four more rows, so every card gets 250 px instead
        // of 200 px.
        boolean usaGpsMobile = CentralHelper.isProOrLite() && panelVersion >= 330 && !GlobalObjects.getConexao().getModeloCentral().isIsReceptorIP();
        
        // Altura comum a todos os cards, maior quando há dados extras de celular e rede
        final double CARD_HEIGHT = usaGpsMobile ? 250.0 : 200.0;

        // --- CARD 1: STATUS DAS CONEXÕES (IP 1, IP 2 E CLOUD) ---
        VBox cardConnections = createBaseCard(CARD_WIDTH, CARD_HEIGHT);
        Label lblTitleConnections = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_ONLINE_STATUS_CONEXOES"),
                ComponentesFactory.TipoFonte.FONTE_SECUNDARIA);

        GridPane gridMatrix = new GridPane();
        gridMatrix.setVgap(8);
        
        // Três colunas de 20%: descrição, ethernet/wi-fi e celular
        javafx.scene.layout.ColumnConstraints colDescription = new javafx.scene.layout.ColumnConstraints();
        colDescription.setPercentWidth(20.0);
        javafx.scene.layout.ColumnConstraints colEthernet = new javafx.scene.layout.ColumnConstraints();
        colEthernet.setPercentWidth(20.0);
        colEthernet.setHalignment(javafx.geometry.HPos.CENTER);
        javafx.scene.layout.ColumnConstraints colMobile = new javafx.scene.layout.ColumnConstraints();
        colMobile.setPercentWidth(20.0);
        colMobile.setHalignment(javafx.geometry.HPos.CENTER);
        
        gridMatrix.getColumnConstraints().addAll(colDescription, colEthernet, colMobile);

        // The first column title is Ethernet or Wi-Fi, depending on the connection the panel
        // reports.
        String titleEthernetColumn = entity.isEthernetConnection() ? 
                "AMT_REMOTO_ONLINE_STATUS_CONEXOES_ETHERNET" : "AMT_REMOTO_ONLINE_STATUS_CONEXOES_WIFI";
        String titleGprsColumn;
        if (!CentralHelper.is8000orProOrLite()) {
            titleGprsColumn = entity.is3gConnection() ? "AMT_REMOTO_ONLINE_STATUS_CONEXOES_3G" : "AMT_REMOTO_ONLINE_STATUS_CONEXOES_GPRS";
        } else {
            // On the 8000 family the highest module wins: 4G, then 3G, then GPRS; no module gives
            // null and the header shows "---". For example, with both the 4G and 3G flags set the
            // title is 4G.
            titleGprsColumn = entity.isXg4GModule() ? "AMT_REMOTO_ONLINE_STATUS_CONEXOES_4G" : entity.isXg3GModule() ? "AMT_REMOTO_ONLINE_STATUS_CONEXOES_3G" : entity.isXg2GModule() ? "AMT_REMOTO_ONLINE_STATUS_CONEXOES_GPRS" : null;
        }
        
        // Linha Cabeçalho
        gridMatrix.add(ComponentesFactory.criarCampoLabel(StringsSistema.getString(titleEthernetColumn), ComponentesFactory.TipoFonte.FONTE_TEXTOS), 1, 0);
        gridMatrix.add(ComponentesFactory.criarCampoLabel(titleGprsColumn != null ? StringsSistema.getString(titleGprsColumn) : "---", 
                ComponentesFactory.TipoFonte.FONTE_TEXTOS), 2, 0);

        // Linha IP 1
        int row = 1;
        gridMatrix.add(ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_ONLINE_STATUS_CONEXOES_IP1"), ComponentesFactory.TipoFonte.FONTE_TEXTOS), 0, row);
        gridMatrix.add(createStatusIcon(entity.isIp1Ethernet()), 1, row);
        gridMatrix.add(createStatusIcon(entity.isIp13g4g()), 2, row);

        // Linha IP 2
        row++;
        gridMatrix.add(ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_ONLINE_STATUS_CONEXOES_IP2"), ComponentesFactory.TipoFonte.FONTE_TEXTOS), 0, row);
        gridMatrix.add(createStatusIcon(entity.isIp2Ethernet()), 1, row);
        gridMatrix.add(createStatusIcon(entity.isIp23g4g()), 2, row);

        // Linha Cloud
        row++;
        gridMatrix.add(ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_ONLINE_STATUS_CONEXOES_CLOUD"), ComponentesFactory.TipoFonte.FONTE_TEXTOS), 0, row);
        gridMatrix.add(createStatusIcon(entity.isCloudEthernet()), 1, row);
        gridMatrix.add(createStatusIcon(entity.isCloud3g4g()), 2, row);

        cardConnections.getChildren().addAll(lblTitleConnections, gridMatrix);
        mainContainer.getChildren().add(cardConnections);


        // --- CARD 2: MÓDULO CELULAR ---
        VBox cardCellular = createBaseCard(CARD_WIDTH, CARD_HEIGHT);
        Label lblTitleCellular = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_ONLINE_STATUS_CELULAR").toUpperCase(),
                ComponentesFactory.TipoFonte.FONTE_SECUNDARIA);

        String moduleStatusLabel;
        // Only a lone 2G or lone 3G module gets its own name; anything else uses the model's
        // generic module text.
        if (entity.isXg2GModule() && !entity.isXg3GModule() && !entity.isMissingModule()) {
            moduleStatusLabel = get2gLabelDescription();
        } else if (entity.isXg3GModule() && !entity.isXg2GModule() && !entity.isMissingModule()) {
            moduleStatusLabel =  get3gLabelDescription();
        } else {
            moduleStatusLabel = StringsSistema.getString(get2g3gModuleStringHelperDescription());
        }

        String presenceLabel = entity.isMissingModule()
                ? StringsSistema.getString("AMT_REMOTO_ONLINE_CONEXAO_MODULO_INDISPONIVEL")
                : StringsSistema.getString("AMT_REMOTO_ONLINE_CONEXAO_MODULO_DISPONIVEL");

        // A null or empty signal level shows as "---".
        String signalValue = (entity.getSignalLevel() != null && !entity.getSignalLevel().isEmpty()) ? entity.getSignalLevel() : "---";

        cardCellular.getChildren().addAll(
                lblTitleCellular,
                createInfoRow(moduleStatusLabel, presenceLabel),
                createInfoRow(StringsSistema.getString("AMT_REMOTO_ONLINE_STATUS_CELULAR_SINAL"), signalValue)
        );

        boolean isReceptorIP = GlobalObjects.getConexao().getModeloCentral().isIsReceptorIP();
        // SIM, operator, chip id and IMEI rows are only added in the same mode that raised the
        // card height.
        if (CentralHelper.isProOrLite() && CentralHelper.getPanelVersion() >= 330 && !isReceptorIP) {
            var simValue = entity.getSimcard1();
            var operatorValue = (entity.getOperator() != null && !entity.getOperator().isEmpty()) ? entity.getOperator() : "---";
            var chipIdValue = (entity.getChipID() != null && !entity.getChipID().isEmpty()) ? entity.getChipID() : "---";
            var imeiValue = (entity.getImei() != null && !entity.getImei().isEmpty()) ? entity.getImei() : "---";

            cardCellular.getChildren().addAll(
                    createInfoRow(StringsSistema.getString("AMT_REMOTO_ONLINE_STATUS_CELULAR_SIM_CARD"), simValue),
                    createInfoRow(StringsSistema.getString("AMT_REMOTO_ONLINE_STATUS_CELULAR_OPERADORA"), operatorValue),
                    createInfoRow(StringsSistema.getString("AMT_REMOTO_ONLINE_STATUS_CELULAR_CHIP_ID"), chipIdValue),
                    createInfoRow(StringsSistema.getString("AMT_REMOTO_ONLINE_STATUS_CELULAR_IMEI"), imeiValue)
            );
        }
        mainContainer.getChildren().add(cardCellular);


        // --- CARD 3: REDE IP ---
        // Exibe apenas em Pro/Lite com versão 330 ou superior, fora do modo receptor IP
        if (CentralHelper.isProOrLite() && CentralHelper.getPanelVersion() >= 330 && !GlobalObjects.getConexao().getModeloCentral().isIsReceptorIP()) {
            VBox cardEthernet = createBaseCard(CARD_WIDTH, CARD_HEIGHT);
            Label lblTitleEthernet = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_ONLINE_STATUS_PLACA_REDE"),
                    ComponentesFactory.TipoFonte.FONTE_SECUNDARIA);

            String ip = entity.getIp() != null ? entity.getIp() : "---";
            String mascara = entity.getMascara() != null ? entity.getMascara() : "---";
            String gateway = entity.getGateway() != null ? entity.getGateway() : "---";
            String dns1 = entity.getDns1() != null ? entity.getDns1() : "---";
            String dns2 = entity.getDns2() != null ? entity.getDns2() : "---";

            cardEthernet.getChildren().addAll(
                    lblTitleEthernet,
                    createInfoRow(StringsSistema.getString("AMT_REMOTO_ONLINE_STATUS_REDE_IP"), ip),
                    createInfoRow(StringsSistema.getString("AMT_REMOTO_ONLINE_STATUS_REDE_MASCARA"), mascara),
                    createInfoRow(StringsSistema.getString("AMT_REMOTO_ONLINE_STATUS_REDE_GATEWAY"), gateway),
                    createInfoRow(StringsSistema.getString("AMT_REMOTO_ONLINE_STATUS_REDE_DNS1"), dns1),
                    createInfoRow(StringsSistema.getString("AMT_REMOTO_ONLINE_STATUS_REDE_DNS2"), dns2),
                    createInfoRow(StringsSistema.getString("AMT_REMOTO_ONLINE_STATUS_REDE_MAC"), entity.getMac())
            );
            mainContainer.getChildren().add(cardEthernet);
        }

        contentGrid.add(mainContainer, 0, 0);
        return contentGrid;
    }

    /**
     * Devices tab: a combo of the device types valid for the model, a card or list toggle icon,
     * and the content for the selected type. ALL is offered only in list mode and not on Smart
     * panels. The stored index puts back the user's last choice after a refresh.
     */
    private GridPane carregaAbaDispositivos(Map<String, List<Dispositivos>> deviceMap) {
        ComponentesFactory.atualizarBotaoAba(abaAtual, btnTituloDispositivos);
        this.abaAtual = btnTituloDispositivos;

        // The first combo entry is the sensor type of the model: WIRELESS_SENSOR on is9000, SENSOR
        // elsewhere.
        DeviceType wirelessSensor = CentralHelper.is9000() ? DeviceType.WIRELESS_SENSOR : DeviceType.SENSOR;
        
        List<String> device = new ArrayList<>();
        device.add(StringsSistema.getString(wirelessSensor.getDeviceName()));

        if (CentralHelper.is8000orProOrLite()) {
            device.add(StringsSistema.getString(DeviceType.KEYBOARD.getDeviceName()));
            device.add(StringsSistema.getString(DeviceType.SIREN.getDeviceName()));
            device.add(StringsSistema.getString(DeviceType.REPEATER.getDeviceName()));
            device.add(StringsSistema.getString(DeviceType.PGM.getDeviceName()));
        }

        if (CentralHelper.is9000()) {
            device.add(StringsSistema.getString(DeviceType.REPEATER.getDeviceName()));
            device.add(StringsSistema.getString(DeviceType.XEZ_9000.getDeviceName()));
            device.add(StringsSistema.getString(DeviceType.XAR_9000.getDeviceName()));
            device.add(StringsSistema.getString(DeviceType.XAT_9000.getDeviceName()));
        }

        if (CURRENT_VIEW_MODE == ViewMode.LIST && !CentralHelper.is1000SmartOr2018ESmart()) {
            device.add(StringsSistema.getString(DeviceType.ALL.getDeviceName()));
        }

        GridPane deviceMainGrid = new GridPane();
        deviceMainGrid.setPadding(new Insets(10, 0, 0, 5));
        deviceMainGrid.setVgap(10);
        deviceMainGrid.setHgap(10);
        deviceMainGrid.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_FORMULARIO.getClasse());

        ColumnConstraints contentColumnFirstConstraint = new ColumnConstraints();
        contentColumnFirstConstraint.setPercentWidth(100);
        contentColumnFirstConstraint.setHgrow(Priority.ALWAYS);
        deviceMainGrid.getColumnConstraints().addAll(contentColumnFirstConstraint);

        GridPane gridCombo = new GridPane();
        gridCombo.setPadding(new Insets(0, 0, 0, 0));
        gridCombo.setVgap(10);
        gridCombo.setHgap(10);

        Label lblDeviceType = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_PARTICOES_SELECAO_DISPOSITIVO"),
                ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        this.comboDeviceType = ComponentesFactory.criarCampoComboBox(device);
        comboDeviceType.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_TITULO_CADASTRO_DISPOSITIVO_TOOLTIP")));
        // Each combo change rebuilds row 1 of this grid through onDeviceSelectionChanged, using
        // the same device map.
        comboDeviceType.valueProperty().addListener((observable, oldValue, newValue) -> onDeviceSelectionChanged(device, deviceMainGrid, deviceMap, observable, (String) oldValue, (String) newValue));
        comboDeviceType.getSelectionModel().select(numberOfSelectedDevices);

        ImageView viewMode = new ImageView();
        viewMode.setFitHeight(50);
        viewMode.setFitWidth(50);
        viewMode.setPickOnBounds(true);

        // The icon shows the mode the click switches to: the card icon while the list is shown,
        // and the list icon while cards are shown.
        if (CURRENT_VIEW_MODE == ViewMode.LIST) {
            viewMode.setImage(ComponentesFactory.criarImageView("/imagens/view-mode-card.png"));
        } else {
            viewMode.setImage(ComponentesFactory.criarImageView("/imagens/view-mode-lista.png"));
        }

        // A click flips the mode. Hovering changes the cursor of the whole pane, not just the
        // icon.
        viewMode.setOnMouseClicked(event -> onDeviceTabClicked(event));
        viewMode.setOnMouseEntered(event -> onDeviceTabMouseEnter(event));
        viewMode.setOnMouseExited(event -> onDeviceTabMouseExit(event));

        gridCombo.add(lblDeviceType, 0, 0);
        gridCombo.add(comboDeviceType, 1, 0);
        gridCombo.add(viewMode, 2, 0);

        deviceMainGrid.add(gridCombo, 0, 0);

        GridPane deviceContentGridPane = carregaConteudoDispositivos(deviceMap, getSelectedDeviceType());
        deviceMainGrid.add(deviceContentGridPane, 0, 1);

        return deviceMainGrid;
    }

    /**
     * Turns the combo text back into its DeviceType through getDeviceType, or null when nothing
     * matches.
     */
    private DeviceType getSelectedDeviceType() {
        var deviceName = (String) comboDeviceType.getSelectionModel().getSelectedItem();
        return getDeviceType(deviceName);
    }

    /**
     * Flips the static view mode, rebuilds the table columns for the selected type, rebuilds the
     * whole Devices tab and places it straight into the scroll pane.
     */
    private GridPane changeViewMode() {
        CURRENT_VIEW_MODE = (CURRENT_VIEW_MODE == ViewMode.CARD) ? ViewMode.LIST : ViewMode.CARD;
        buildSensorTableView(sensorTableView, getSelectedDeviceType());
        GridPane gridPane = carregaAbaDispositivos(entity.getDispositivos());
        scrollPane.setContent(gridPane);
        return gridPane;
    }

    /**
     * Matches either the enum name or its translated name, ignoring case, so "sensor" and the
     * localized sensor label both give SENSOR. Returns null when no type matches.
     */
    private DeviceType getDeviceType(final String newValue) {
        var devices = DeviceType.values();
        for (var device : devices) {
            if (device.name().equalsIgnoreCase(newValue) || StringsSistema.getString(device.getDeviceName()).equalsIgnoreCase(newValue)) {
                return device;
            }
        }
        return null;
    }
    

    
    /**
     * Content of the Devices tab for one type. Card mode places one DispositivosOnlineCard per
     * visible device, wrapping at the layout column count, with a count of 1 treated as 2. List
     * mode fills sensorTableView with one SensorTableModel per device, and the row selected before
     * the refill is selected again by name.
     */
    private GridPane carregaConteudoDispositivos(Map<String, List<Dispositivos>> mapDevices, Dispositivos.DeviceType deviceType) {
        //criação do layout principal
        GridPane gridPrincipal = new GridPane();
        gridPrincipal.setPadding(new Insets(20, 0, 5, 0));
        gridPrincipal.setVgap(10);
        gridPrincipal.setHgap(10);
        gridPrincipal.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_FORMULARIO.getClasse());
        gridPrincipal.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_CARD_SHADOW.getClasse());
        int numberOfColumns = CURRENT_VIEW_MODE == ViewMode.CARD ? (layoutHelper.getNumberOfColumns() == 1 ? 2 : layoutHelper.getNumberOfColumns()) : 1;
        List<ColumnConstraints> colConstraints = CURRENT_VIEW_MODE == ViewMode.CARD ? layoutHelper.generateColumns(numberOfColumns) : layoutHelper.generateColumns(1);
        gridPrincipal.getColumnConstraints().addAll(colConstraints);

        GridPane gridAtivacao = new GridPane();
        gridAtivacao.setPadding(new Insets(20, 0, 0, 0));
        gridAtivacao.setVgap(10);
        gridAtivacao.setHgap(10);

        int coluna = 0, linha = 0;

        String nomeCampo = null;
        String bateria = "";
        String supervisao = "";
        String superVisionFailure = "";
        String sensorTipo = "";
        String tamperDevice = "";

        if (CURRENT_VIEW_MODE == ViewMode.LIST) {
            // In list mode the table sits at row 0 spanning two columns; the cards below are then
            // not added.
            gridPrincipal.add(sensorTableView, 0, 0, 2, 1);
        }
        Map<String, List<Dispositivos>> mapaDevices = getDispositivosByIndex(mapDevices, deviceType);
        // No devices of the type: the table is emptied and an empty grid is returned.
        if (mapaDevices == null || mapaDevices.isEmpty()) {
            sensorTableView.getItems().clear();
            return gridPrincipal;
        }
        String selectedSensorName = null;
        // The selected row's name is remembered before the rows are cleared, so the user's
        // selection can be put back after the refill.
        SensorTableModel selectedSensor = (SensorTableModel) sensorTableView.getSelectionModel().getSelectedItem();
        if (selectedSensor != null) {
            selectedSensorName = selectedSensor.getNameValue();
        }

        sensorTableView.getItems().clear();
        for (List<Dispositivos> mapDevicesList : mapaDevices.values()) {
            for (int i = 0; i < mapDevicesList.size(); i++) {
                // On Smart panels unregistered sensors are skipped.
                if (CentralHelper.is1000SmartOr2018ESmart() && !mapDevicesList.get(i).isSensorCadastrado()) {
                    continue;
                }
                try {
                    Dispositivos mapDevice = mapDevicesList.get(i);
                    if (mapDevice.getDeviceType() != null) {
                        // Device ids start at 1, so id 1 reads element 0 of the sensor list on
                        // Smart panels.
                        int designedNameIndex = (int) (mapDevice.getId() - 1);

                        // Smart panels take their field values inside the zone loop below, not
                        // from this switch.
                        if (!CentralHelper.is1000SmartOr2018ESmart()) {
                            switch (mapDevice.getDeviceType()) {
                                case KEYBOARD:
                                    nomeCampo = StringsSistema.getString("AMT_REMOTO_DISPOSITIVO_TECLADO");
                                    bateria = mapDevice.getStatusBateria();
                                    supervisao = mapDevice.getStatusSupervisaoSmart();
                                    tamperDevice = mapDevice.getTamperDevice();
                                    break;
                                case SIREN:
                                    nomeCampo = StringsSistema.getString("AMT_REMOTO_DISPOSITIVO_SIRENE");
                                    bateria = mapDevice.getStatusBateria();
                                    supervisao = mapDevice.getStatusSupervisaoSmart();
                                    tamperDevice = mapDevice.getTamperDevice();
                                    break;
                                case REPEATER:
                                    nomeCampo = StringsSistema.getString("AMT_REMOTO_DISPOSITIVO_REPETIDOR");
                                    bateria = mapDevice.getStatusBateria();
                                    supervisao = mapDevice.getStatusSupervisaoSmart();
                                    tamperDevice = mapDevice.getTamperDevice();
                                    break;
                                case PGM:
                                    nomeCampo = StringsSistema.getString("AMT_REMOTO_DISPOSITIVO_PGM");
                                    bateria = mapDevice.getStatusBateria();
                                    supervisao = mapDevice.getStatusSupervisaoSmart();
                                    tamperDevice = mapDevice.getTamperDevice();
                                    break;

                                case SENSOR:
                                case WIRELESS_SENSOR:
                                    nomeCampo = StringsSistema.getString("AMT_REMOTO_DISPOSITIVO_SENSOR");
                                    bateria = mapDevice.getStatusBateria();
                                    supervisao = mapDevice.getStatusSupervisaoSmart();
                                    sensorTipo = mapDevice.getTipoSensor();
                                    tamperDevice = mapDevice.getTamperDevice();
                                    break;
                                case XEZ_9000:
                                    nomeCampo = "XEZ 9000";
                                    bateria = mapDevice.getStatusBateria();
                                    tamperDevice = mapDevice.getTamperDevice();
                                    break;
                                case XAT_9000:
                                    nomeCampo = "XAT 9000";
                                    bateria = mapDevice.getStatusBateria();
                                    tamperDevice = mapDevice.getTamperDevice();
                                    break;
                                case XAR_9000:
                                    nomeCampo = "XAR 9000";
                                    bateria = mapDevice.getStatusBateria();
                                    tamperDevice = mapDevice.getTamperDevice();
                                    break;
                            }
                        }

                        // Zones are sorted by id through a TreeSet of the map keys, so the list
                        // the device controller gets is in id order. Only zones from id 25 are
                        // taken on Smart panels.
                        Map<Integer, ZonaOnline> mapOrdenado = convertZonesListToMap(entityTemporaria.getZonaList());
                        SortedSet<Integer> keys = new TreeSet<>(mapOrdenado.keySet());
                        List<ZonaOnline> lista = new ArrayList<>();

                        for (Integer key : keys) {
                            ZonaOnline zona = mapOrdenado.get(key);

                            if (!CentralHelper.is1000SmartOr2018ESmart()) {
                                try {
                                    lista.add(zona);
                                } catch (Exception ex) {
                                    Logger.getLogger(OnlinePane.class.getName()).log(Level.SEVERE, null, ex);
                                }
                            } else if (key >= 25) {
                                try {
                                    nomeCampo = StringsSistema.getString("AMT_REMOTO_DISPOSITIVO_SENSOR");
                                    bateria = entity.getDispositivos().get(DeviceType.SENSOR.name()).get(designedNameIndex).getStatusBateria();
                                    supervisao = entity.getDispositivos().get(DeviceType.SENSOR.name()).get(designedNameIndex).getStatusSupervisaoSmart();
                                    sensorTipo = entity.getDispositivos().get(DeviceType.SENSOR.name()).get(designedNameIndex).getTipoSensor();
                                    tamperDevice = entity.getDispositivos().get(DeviceType.SENSOR.name()).get(designedNameIndex).getTamperDevice();
                                    lista.add(zona);
                                } catch (Exception ex) {
                                    Logger.getLogger(OnlinePane.class.getName()).log(Level.SEVERE, null, ex);
                                }
                            }
                        }

                        // is9000 shows enabled devices. Other panels hide a device whose signal
                        // level text is exactly "150.0%".
                        boolean showDevice = CentralHelper.is9000() ? mapDevice.isEnabled() : !mapDevice.getLevelSinal().equals("150.0%");
                        if (showDevice) {

                            boolean isB401 = CentralHelper.is8000orProOrLite();
                            // Non-is9000 controllers get the device's position in the list plus
                            // one. The is9000 controller uses the device id instead.
                            OnlineDeviceController deviceOnlineCardController = getOnlineDeviceController(deviceType, nomeCampo, i + 1, lista, mapDevice, supervisao, bateria, sensorTipo, tamperDevice, isB401);
                            if (CURRENT_VIEW_MODE == ViewMode.CARD) {
                                DispositivosOnlineCard dispositivosOnlineCard = new DispositivosOnlineCard(deviceOnlineCardController);
                                gridPrincipal.add(dispositivosOnlineCard, coluna++, linha);
                            } else {
                                SensorTableModel sensorTableModel = new SensorTableModel(deviceOnlineCardController);
                                sensorTableView.getItems().add(sensorTableModel);
                            }
                            // The wrap only advances in card mode. In list mode coluna stays 0
                            // because no card is placed.
                            if (coluna == numberOfColumns) {
                                coluna = 0;
                                linha++;
                            }
                        }

                    }
                } catch (Exception e) {
                    // A failure on one device is printed, and the loop goes on with the next one.
                    e.printStackTrace();
                }
            }
        }
        final String finalSelectedSensorName = selectedSensorName;
        // Queued so it runs after this pass has filled the table, then selects the first row whose
        // name matches the remembered one.
        Platform.runLater(() -> {
            if (finalSelectedSensorName != null) {
                for (Object obj : sensorTableView.getItems()) {
                    SensorTableModel item = (SensorTableModel) obj;
                    if (finalSelectedSensorName.equals(item.getNameValue())) {
                        sensorTableView.getSelectionModel().select(item);
                        break;
                    }
                }
            }
        });
        return gridPrincipal;
    }

    /**
     * Picks the controller class for the card or row. is9000 gets one carrying the electrical and
     * communication fields. Panels outside the 8000 family (isB401 false) get the 2018ESmart
     * controller. The 8000 family gets the general one with its version.
     */
    private OnlineDeviceController getOnlineDeviceController(DeviceType deviceType, String nomeCampo, int i, List<ZonaOnline> lista, Dispositivos mapDevice, String supervisao, String bateria, String sensorTipo, String tamperDevice, boolean isB401) {

        if (CentralHelper.is9000()) {
            return new OnlineDevice9000Controller(
                    nomeCampo, mapDevice.getId().intValue(), lista, mapDevice, deviceType, supervisao, bateria, tamperDevice, mapDevice.getLastCommunication(),
                    mapDevice.getAuxiliaryOutputStatus(),
                    mapDevice.getAcVoltage(),
                    mapDevice.getBatteryVoltage(),
                    mapDevice.getAuxiliaryOutputVoltage(),
                    mapDevice.isShortCircuit(),
                    mapDevice.isMasked(),
                    mapDevice.isAcProblem()
            );
        } else if (!isB401) {
            return new OnlineDevice2018ESmart(nomeCampo, i, lista, mapDevice, bateria, tamperDevice);
        } else {
            return new OnlineDeviceController(nomeCampo, i, lista, mapDevice, deviceType, supervisao, bateria, sensorTipo, tamperDevice, CentralHelper.is8000(), isB401, CentralHelper.getPanelVersion());
        }
    }

    /**
     * Filters the device map by type. It returns null for a null or empty map or a missing type.
     * ALL maps each known type to its translated label in a TreeMap, so entries come out sorted by
     * label. Any other type returns a one-entry map under the enum name. For example, PGM with no
     * "PGM" key gives null.
     */
    private Map<String, List<Dispositivos>> getDispositivosByIndex(Map<String, List<Dispositivos>> mapDevices, DeviceType deviceType) {
        if (mapDevices == null || mapDevices.isEmpty()) {
            return null;
        }

        final String deviceIndex = deviceType.name();
        Map<String, List<Dispositivos>> mapResult = new TreeMap<>();
        if (DeviceType.ALL == deviceType) {
            Map<String, List<Dispositivos>> ordenadoMap = new TreeMap<>();
            mapDevices.forEach((key, value) -> {

                if (key.equalsIgnoreCase(DeviceType.KEY_FOB.name())) {
                    String control = StringsSistema.getString("DEVICE_TYPE_CONTROL");
                    ordenadoMap.put(control, value);
                }

                if (key.equalsIgnoreCase(DeviceType.PGM.name())) {
                    String pgm = StringsSistema.getString("DEVICE_TYPE_PGM");

                    ordenadoMap.put(pgm, value);

                }
                if (key.equalsIgnoreCase(DeviceType.KEYBOARD.name())) {
                    String keyboard = StringsSistema.getString("DEVICE_TYPE_KEYBOARD");
                    ordenadoMap.put(keyboard, value);
                }
                if (key.equalsIgnoreCase(DeviceType.SENSOR.name())) {
                    String sensor = StringsSistema.getString("DEVICE_TYPE_SENSOR");
                    ordenadoMap.put(sensor, value);
                }
                if (key.equalsIgnoreCase(DeviceType.REPEATER.name())) {
                    String repeater = StringsSistema.getString("DEVICE_TYPE_REPEATER");
                    ordenadoMap.put(repeater, value);
                }
                if (key.equalsIgnoreCase(DeviceType.SIREN.name())) {
                    String siren = StringsSistema.getString("DEVICE_TYPE_SIREN");
                    ordenadoMap.put(siren, value);
                }
                if (key.equalsIgnoreCase(DeviceType.WIRELESS_SENSOR.name())) {
                    String siren = StringsSistema.getString("DEVICE_TYPE_SENSOR");
                    ordenadoMap.put(siren, value);
                }
                if (key.equalsIgnoreCase(DeviceType.XAT_9000.name())) {
                    String siren = StringsSistema.getString("DEVICE_TYPE_XAT_9000");
                    ordenadoMap.put(siren, value);
                }
                if (key.equalsIgnoreCase(DeviceType.XEZ_9000.name())) {
                    String siren = StringsSistema.getString("DEVICE_TYPE_XEZ_9000");
                    ordenadoMap.put(siren, value);
                }
                if (key.equalsIgnoreCase(DeviceType.XAR_9000.name())) {
                    String siren = StringsSistema.getString("DEVICE_TYPE_XAR_9000");
                    ordenadoMap.put(siren, value);
                }
            });
            ordenadoMap.entrySet().stream()
                    .sorted(Map.Entry.comparingByKey())
                    .forEach(x -> mapResult.put(x.getKey(), x.getValue()));

            return mapResult;
        }

        if (mapDevices.containsKey(deviceIndex)) {
            mapResult.put(deviceIndex, mapDevices.get(deviceIndex));
        }
        return mapResult.isEmpty() ? null : mapResult;
    }

    /**
     * The card class depends on the panel: the 8000 family and is9000 get one type, 4010 version
     * 5.0 and Smart panels get another that also needs the status and column count, and all others
     * get the default.
     */
    private BorderPane createPartitionCard(ParticaoOnline particao) {
        boolean is8000 = CentralHelper.is8000orProOrLite() || CentralHelper.is9000();
        boolean isIP150v2Or4010Or1000Smart = CentralHelper.is4010Version5_0() || CentralHelper.is1000SmartOr2018ESmart();
        if (is8000) {
            return new partitionOnlineCard8KOrProOrLite(controller, particao, this);
        } else if (isIP150v2Or4010Or1000Smart) {
            return new ParticaoOnlineCardSmarts(controller, particao, entity, numberOfColumns, this);
        } else {
            return new ParticaoOnlineCard(controller, particao, this);
        }

    }

    /**
     * Opens the date and time dialog. The sync alert is shown when getDateAndHourSyncInterval
     * returns false. Where time zones exist, the current zone is read from the panel first, on the
     * calling thread. OK checks the connection again and validates the fields before sending the
     * date, zone index and day of week.
     */
    private void acaoBotaoAlterarData() {
        if (!CentralHelper.isConnected()) {
            new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ALERTA, StringsSistema.getString("AMT_REMOTO_ALERTA_CONEXAO_CENTRAL")).mostrarDialog();
            return;
        }

        boolean  showTimeZone = false, showDateHourSyncAlert = !this.getDateAndHourSyncInterval();

        if (timeZoneOptionsExist()) {
            entity.setTimeZone(getController().readTimeZone());
            showTimeZone = true;
        }

        dateTimeDialog = new ConfigDataHoraCentralDialog(entity, showTimeZone, showDateHourSyncAlert, this, sceneReference) {
            @Override
            protected void acaoBotaoOk() {
                if (!CentralHelper.isConnected()) {
                    new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ALERTA, StringsSistema.getString("AMT_REMOTO_ALERTA_CONEXAO_CENTRAL")).mostrarDialog();
                    return;
                }
                boolean validDate = validarCampo();
                if (validDate) {
                    OnlinePane.this.enviardataHoraCentral(getTxtData().getText(), getComboTimeZone().getSelectionModel().getSelectedIndex(), getCbbDayOfWeek().getSelectionModel().getSelectedItem().getValue());

                } else {
                    new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("AMT_REMOTO_GERAL_ERRO_DATA_HORA_INVALIDA")).mostrarDialog();
                }
            }
        };

        dateTimeDialog.mostrarDialog();
    }

    /**
     * Reboots the panel after a confirmation. The connection is checked again after OK, because
     * the dialog may stay open for a while. On success the notice is shown and
     * disconnectAlarmPanel leaves for the client list. Every outcome closes the shared waitDialog.
     */
    private void actionRebootPanel() {
        if (!CentralHelper.isConnected()) {
            new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ALERTA, StringsSistema.getString("AMT_REMOTO_ALERTA_CONEXAO_CENTRAL")).mostrarDialog();
            return;
        }
        new MensagemDialog(GlobalObjects.getStage(), StringsSistema.getString("PELRETRA_ATENCAO"), StringsSistema.getString("AMT_REMOTO_ONLINE_GERAL_REBOOT_PANEL"), BaseDialog.TipoBotoes.BOTAO_OK, BaseDialog.TipoBotoes.BOTAO_CANCELAR) {
            @Override
            protected void acaoBotaoOk() {
                super.acaoBotaoOk();

                if (!CentralHelper.isConnected()) {
                    new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ALERTA, StringsSistema.getString("AMT_REMOTO_ALERTA_CONEXAO_CENTRAL")).mostrarDialog();
                    return;
                }
                Task<Void> rebootPanel = new Task<Void>() {
                    @Override
                    protected Void call() throws Exception {
                        OnlinePane.this.controller.rebootPanel();
                        return null;
                    }
                };
                rebootPanel.setOnSucceeded((t) -> {
                    new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_SUCESSO, StringsSistema.getString("AMT_REMOTO_ONLINE_GERAL_REBOOT_PANEL_SUCCESS")).mostrarDialog();
                    OnlinePane.this.disconnectAlarmPanel();
                    OnlinePane.this.waitDialog.fecharDialog();
                });
                rebootPanel.setOnFailed((t) -> {
                    OnlinePane.this.waitDialog.fecharDialog();
                    new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("PELRETRA_ERRO_OPERACAO")).mostrarDialog();
                });
                rebootPanel.setOnCancelled((t) -> {
                    OnlinePane.this.waitDialog.fecharDialog();
                    new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("PELRETRA_ERRO_OPERACAO")).mostrarDialog();

                });
                OnlinePane.this.waitDialog.mostrarDialog();
                Thread t = new Thread(rebootPanel);
                t.start();
            }
        }.mostrarDialog();

    }


    /**
     * Starts a panel firmware update from the given repository value. After the connection check,
     * polling stops and the progress dialog opens; the header and inactivity timers stop too.
     * Smart and other panels outside the 8000 family and is9000 use updateFirmware2018ESmart; the
     * 8000 family and is9000 use updateFirmware8000 with the manual service.
     */
    private void atualizarCentral(int repository) {
        if (!CentralHelper.isConnected()) {
            NotificacaoDialog notificacao = new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ALERTA, StringsSistema.getString("AMT_REMOTO_ALERTA_CONEXAO_CENTRAL"));
            notificacao.mostrarDialog();
            return;
        }
        stopStatusSchedule();
        // Mobile mode applies to Pro or Lite from version 330, or Smart from version 680, when the
        // cloud is reached over 3G or 4G. For example, a Pro at version 330 with cloud over 3G or
        // 4G opens the progress dialog in mobile mode.
        boolean isUpdateViaNetMobile = ((CentralHelper.isProOrLite() && (CentralHelper.getPanelVersion() >= 330))
                || (CentralHelper.is1000SmartOr2018ESmart() && (CentralHelper.getPanelVersion() >= 680)) )
                && entity.isCloud3g4g();
        ProgressBarDialog progressBarDialog = new ProgressBarDialog(isUpdateViaNetMobile);
        AtualizacaoDialog aguardeDialog = new AtualizacaoDialog(GlobalObjects.getStage());
        progressBarDialog.mostrarDialog();
        if(!CentralHelper.isConnected()){
            Platform.runLater(()-> new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("AMT_REMOTO_ERRO_CONECTAR_CENTRAL_REDE")).mostrarDialog());
            return;
        }
        // The status and inactivity timers are stopped before the update starts. Every failure
        // path below restarts both timers and status polling.
        ConnectionStatusHeadder.stopConnectionStatusTimer();
        InactivityTimerController.stopInactivityTimer();
        UpdateDeviceFirmwareService updateDeviceFirmwareService = getController().createUpdateDeviceFirmwareService(0, 0, repository);
        if (!CentralHelper.is8000orProOrLite() && !CentralHelper.is9000()) {
            updateFirmware2018ESmart(progressBarDialog, aguardeDialog, updateDeviceFirmwareService);
        } else {
            updateFirmware8000(progressBarDialog, aguardeDialog, (ManualUpdateDeviceFirmwareService) updateDeviceFirmwareService);
        }
    }

    /**
     * Asks the panel to start downloading. On success progress polling begins. Otherwise both
     * dialogs close, the message depends on whether the link is still up, and the header timer,
     * inactivity timer and a status read are started again.
     */
    private void updateFirmware8000(ProgressBarDialog progressBarDialog, AtualizacaoDialog aguardeDialog, ManualUpdateDeviceFirmwareService updateDeviceFirmwareService) {

        if (updateDeviceFirmwareService.startDownloadFirmware()) {
            startCheckUpdateStatus(progressBarDialog, aguardeDialog, updateDeviceFirmwareService);
        } else {
            Platform.runLater(progressBarDialog::fecharDialog);
            Platform.runLater(aguardeDialog::fecharDialog);
            if (CentralHelper.isConnected()) {
                Platform.runLater(() -> new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("AMT_REMOTO_ERRO_INICIAR_ATUALIZACAO_FIRMWARE")).mostrarDialog());
            } else {
                Platform.runLater(() -> new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("AMT_REMOTO_ERRO_CONECTAR_CENTRAL_REDE")).mostrarDialog());
            }
            connectionStatusHeadder.startConnectionStatusTimer();
            InactivityTimerController.startInactivityTimer();
            requestStatus();
        }
    }

    /**
     * Finishes the update after a complete download. Only the 8000, or Pro or Lite below 324, need
     * an explicit start command; if it is refused the task fails. The link is then closed and the
     * task waits 40 s before onPanelUpdateSucceeded reconnects. Other exceptions, including an
     * interrupted wait, are only logged and still count as success.
     */
    private void executePanelUpdate(AtualizacaoDialog aguardeDialog, ManualUpdateDeviceFirmwareService updateDeviceFirmwareService) {
        aguardeDialog.mostrarDialog();

        Task<Void> task = new Task<Void>() {
            @Override
            protected Void call() {
                try {
                    if ((CentralHelper.is8000() || (CentralHelper.isProOrLite() && CentralHelper.getPanelVersion() < 324)) && !updateDeviceFirmwareService.startDeviceUpdate()) {
                        throw new RuntimeException("Failure to start firmware update");
                    }

                    ConnectionStatusHeadder.stopConnectionStatusTimer();
                    ConexaoController.desconectar();
                    Logger.getLogger(OnlinePane.class.getName()).log(Level.INFO, "Desconectei da central " + GlobalObjects.getConexao().getModeloCentral().getNomeModelo());
                    Thread.sleep(40000);
                } catch (RuntimeException runtimeException) {
                    LogRegister.getInstance().log(OnlinePane.class.getName(), "executePanelUpdate", runtimeException.getMessage(), runtimeException);
                    throw new RuntimeException(runtimeException);
                } catch (Exception e) {
                    LogRegister.getInstance().log(OnlinePane.class.getName(), "executePanelUpdate", e.getMessage(), e);
                }
                return null;
            }

        };

        task.setOnSucceeded(e -> onPanelUpdateSucceeded(aguardeDialog, e));

        task.setOnFailed(e -> onPanelUpdateErrorConfirmed(aguardeDialog, e));

        new Thread(task).start();
    }

    /**
     * Update flow for Smart and other panels outside the 8000 family and is9000. If the download
     * does not start or was cancelled, the timers resume. Otherwise a thread waits 4 s and polls
     * progress. A 255 result or a cancel ends with messages; otherwise the link is dropped, the
     * thread waits 50 s, reconnects and waits 9 s more, about 63 s plus polling. Both branches
     * restart the inactivity timer and request a status read.
     */
    private void updateFirmware2018ESmart(ProgressBarDialog progressBarDialog, AtualizacaoDialog aguardeDialog, UpdateDeviceFirmwareService updateDeviceFirmwareService) {
        if (!updateDeviceFirmwareService.startDownloadFirmware() || progressBarDialog.isCanceled()) {
            Platform.runLater(progressBarDialog::fecharDialog);
            Platform.runLater(aguardeDialog::fecharDialog);
            smartPanelsUpdateMessages(progressBarDialog, CentralHelper.isConnected(), "AMT_REMOTO_ERRO_INICIAR_ATUALIZACAO_FIRMWARE", "AMT_REMOTO_ERRO_CONECTAR_CENTRAL_REDE", progressBarDialog.is4gUpdate());
            connectionStatusHeadder.startConnectionStatusTimer();
            InactivityTimerController.startInactivityTimer();
            requestStatus();
            return;
        }
        new Thread(() -> {
            try {
                Thread.sleep(4000);
            } catch (InterruptedException ex) {
                Logger.getLogger(OnlinePane.class.getName()).log(Level.SEVERE, null, ex);
            }
            int ret = 0;
            ret = loadingDialogStatus(progressBarDialog, ret, progressBarDialog, updateDeviceFirmwareService);
            Platform.runLater(progressBarDialog::fecharDialog);
            // The 255 result is what the Smart progress loop returns after three failed reads in a
            // row.
            if ((ret == ERROR_2018_E_SMART_FIRMWARE_DOWNLOAD_FAILED) || progressBarDialog.isCanceled()) {
                Platform.runLater(aguardeDialog::fecharDialog);
                smartPanelsUpdateMessages(progressBarDialog, CentralHelper.isConnected(), "AMT_REMOTO_ERRO_INSTALACAO_ATUALIZACAO_FIRMWARE", "AMT_REMOTO_ERRO_CONECTAR_CENTRAL_REDE", progressBarDialog.is4gUpdate());
                Platform.runLater(connectionStatusHeadder::startConnectionStatusTimer);
            } else {
                Platform.runLater(() -> new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_SUCESSO, StringsSistema.getString("AMT_REMOTO_DOWNLOAD_FIRMWARE_SUCESSO")).mostrarDialog());
                Platform.runLater(aguardeDialog::mostrarDialog);
                try {
                    ConexaoController.desconectar();
                    Logger.getLogger(OnlinePane.class.getName()).log(Level.INFO, "desconectei da central " + GlobalObjects.getConexao().getModeloCentral().getNomeModelo());
                } catch (Exception ex) {
                    Logger.getLogger(OnlinePane.class.getName()).log(Level.SEVERE, null, ex);
                }
                try {
                    Thread.sleep(50000);
                } catch (InterruptedException ex) {
                    Logger.getLogger(OnlinePane.class.getName()).log(Level.SEVERE, null, ex);
                }
                // Skipped when a reconnect is already running or the user cancelled.
                if (!isReconnecting && !progressBarDialog.isCanceled()) {
                    Platform.runLater(this::reconectar);
                }
                try {
                    Thread.sleep(9000);
                } catch (InterruptedException ex) {
                    Logger.getLogger(OnlinePane.class.getName()).log(Level.SEVERE, null, ex);
                }
                Platform.runLater(() -> {
                    aguardeDialog.fecharDialog();
                    connectionStatusHeadder.startConnectionStatusTimer();
                    if (!progressBarDialog.isCanceled()) {
                        new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_SUCESSO, StringsSistema.getString("AMT_REMOTO_ATUALIZACAO_FIRMWARE_SUCESSO")).mostrarDialog();
                    } else {
                        new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ALERTA, StringsSistema.getString("AMT_REMOTO_OPERACAO_CANCELADA")).mostrarDialog();
                    }
                    startStatusSchedule();
                });
            }
            InactivityTimerController.startInactivityTimer();
            requestStatus();
        }).start();
    }

    /**
     * Polls download progress until done, failed or cancelled. On the 8000 family and is9000, ret
     * is a step from 1 to 20 shown as ret × 5 percent and read every 2 s. Any value above 20 ends
     * the loop, so the codes 56 to 59 are returned as they are. Elsewhere ret is a percent up to
     * 99 for 2018ESmart or 100 for others. A cancel always returns ERROR_CANCELLED_OPERATION.
     */
    private int loadingDialogStatus(ProgressBarDialog progressBarDialog, int ret, CanceledActionService canceledActionService, UpdateDeviceFirmwareService updateDeviceFirmwareService) {
        int tries = 0;
        int retries = 0;
        if (CentralHelper.is8000orProOrLite() || CentralHelper.is9000()) {
            while ((ret <= 20) && !canceledActionService.isCanceled()) {
                // The keep-alive is stopped again on every pass, so it does not run during the
                // download.
                getConexaoController().getConexao().getProtocoloConexao().finalizarKeepAlive();
                // A first value of 0 shows as step 1, so the bar starts at 5 percent.
                if (ret == 0) {
                    ret = 1;
                }
                progressBarPercentage = ret * 5;
                Platform.runLater(() -> progressBarDialog.setProgress(progressBarPercentage));
                try {
                    Thread.sleep(2000);
                    ret = updateDeviceFirmwareService.requestDownloadFirmwareProgress();
                    retries = 0;
                } catch (Exception e) {
                    LogRegister.getInstance().log(TAG, "loadingDialogStatus", e.getMessage(), e);
                    // A failed read keeps the last step. From 90 percent on, for example at step
                    // 18, the value 60 (DOWNLOAD_SUCCESS) is returned at once. Otherwise six
                    // failures in a row give ERROR_FIRMWARE_DOWNLOAD_FAILED, and a successful read
                    // resets that count.
                    ret = progressBarPercentage / 5;
                    retries++;
                    if(progressBarPercentage>=90){
                        return 60;
                    }
                    if (retries == 6) {
                        return ERROR_FIRMWARE_DOWNLOAD_FAILED;
                    }
                }
            }
        } else {
            // On these panels reads follow each other with no pause. Three failures in total, not
            // reset by a success, give the 255 code.
            while (tries < 3 && ((CentralHelper.is2018ESmart() && ret < 99) || (!CentralHelper.is2018ESmart() && ret < 100)) && !canceledActionService.isCanceled()) {
                progressBarPercentage = ret;
                Platform.runLater(() -> progressBarDialog.setProgress(progressBarPercentage));
                try {
                    ret = updateDeviceFirmwareService.requestDownloadFirmwareProgress();
                } catch (Exception e) {
                    LogRegister.getInstance().log(TAG, "loadingDialogStatus", e.getMessage(), e);
                    ret = progressBarPercentage;
                    tries++;
                    if (tries == 3) {
                        ret = ERROR_2018_E_SMART_FIRMWARE_DOWNLOAD_FAILED;
                        break;
                    }
                }
            }
        }
        if(canceledActionService.isCanceled()){
            return ERROR_CANCELLED_OPERATION;
        }
        return ret;
    }

    /**
     * Sends the date and time, plus the time zone where the model supports one. With no date text
     * given, the date from the status is used with " -" removed, so "A - B" becomes "A B". The
     * zone is written only if the date succeeded, because && stops at the first false.
     */
    private void enviardataHoraCentral(String dataHora, int timeZone, int dayOfWeek) {
        stopStatusSchedule();
        AguardeDialog aguardeDialog = new AguardeDialog();

        Task<Boolean> task = new Task<Boolean>() {
            @Override
            protected Boolean call() throws Exception {
                String dateAndTime = (dataHora != null && !dataHora.isEmpty()) ? dataHora
                    : entity.getDataCentral().replace(" -","");
                boolean result = getController().enviarDataHora(dateAndTime, dayOfWeek);
                if (timeZoneOptionsExist()) {
                    result = result && getController().writeTimeZone(timeZone);
                }
                return result;
            }
        };

        task.setOnSucceeded(event -> onSendDateTimeResult(aguardeDialog, task, event));

        task.setOnCancelled(event -> onSendDateTimeError(aguardeDialog, event));

        task.setOnFailed(event -> onSendDateTimeError(aguardeDialog, event));

        new Thread(task).start();
        aguardeDialog.mostrarDialog();
    }

    /**
     * True when the model has time zone options. is9000 never does; Lite, Pro and Smart always do.
     * 8000 needs version 209, 2018E3G or 2118EG 140, 4010 310, 1016 410, and any other model 610.
     * For example, a 4010 at 300 gives false and at 310 gives true.
     */
    private boolean timeZoneOptionsExist() {
        if (CentralHelper.is9000()) {
            return false;
        }
        if (CentralHelper.is8000Lite() || CentralHelper.is8000Pro() || CentralHelper.is1000SmartOr2018ESmart()) {
            return true;
        }

        int panelVersion = CentralHelper.getPanelVersion();

        if (CentralHelper.is8000() && (panelVersion >= 209)) {
            return true;
        } else if ((CentralHelper.is2018E3G() || CentralHelper.is2118EG()) && (panelVersion >= 140)) {
            return true;
        } else if (CentralHelper.is4010() && (panelVersion >= 310)) {
            return true;
        } else if (CentralHelper.is1016() && (panelVersion >= 410)) {
            return true;
        } else if (panelVersion >= 610) {
            return true;
        } else {
            return false;
        }
    }

    public boolean getDateAndHourSyncInterval() {
        return getController().getDateAndHourSyncInterval();
    }

    /**
     * Confirms a factory reset. After OK the wait dialog opens, the header timer stops, and
     * openDialog sends the reset. Status polling is not stopped here.
     */
    private void showResetDialog(String restoreTxt, String msgTxt, ResetType resetType) {
        if (GlobalObjects.getConexao() == null || !GlobalObjects.getConexao().isConectado()) {
            Platform.runLater(()-> new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("AMT_REMOTO_ERRO_CONECTAR_CENTRAL_REDE")).mostrarDialog());
            return;
        }
        FactoryRerstoreDialog factoryReset = new FactoryRerstoreDialog(
                StringsSistema.getString("PELRETRA_ATENCAO"),
                restoreTxt, msgTxt,
                BaseDialog.TipoBotoes.BOTAO_OK,
                BaseDialog.TipoBotoes.BOTAO_CANCELAR) {

            @Override
            protected void acaoBotaoOk() {
                super.acaoBotaoOk();
                Platform.runLater(() -> {
                    waitDialog.mostrarDialog();
                    ConnectionStatusHeadder.stopConnectionStatusTimer();
                    openDialog(resetType);
                });
            }
        };

        factoryReset.mostrarDialog();

    }

    /**
     * Sends the reset value of the chosen ResetType. It returns false without sending when the
     * link is down, and the result handlers show the outcome and restart the header timer.
     */
    private void openDialog(ResetType resetType) {

        Task<Boolean> task = new Task<Boolean>() {
            @Override
            protected Boolean call() throws Exception {
                if(!CentralHelper.isConnected()){
                    return false;
                }
                return GlobalObjects.getConexao().getModeloCentral().factoryReset(resetType.resetValue);
            }
        };

        task.setOnSucceeded(event -> onFactoryResetResult(task, event));

        task.setOnCancelled(event -> onFactoryResetError(event));

        task.setOnFailed(event -> onFactoryResetError(event));

        new Thread(task).start();

    }

    /**
     * Fetches the latest firmware version from the remote service on a background Task. The
     * searching marker is stored first, so the general tab shows the searching text until the
     * answer arrives. The answer, or "-1" on failure or a null answer, goes into the given status
     * object.
     */
    public void updateFirmwareVersion(Online onlineEntity) {
        onlineEntity.setLastVersaoFirmware("255.255.255");
        RestController<String> restController = new RestController<String>();

        RestController.CronosEndPoint cronosEndPointOfUpdateOption = getCronosEndPointOfUpdateOption();
        Task<String> firmwareTask = new Task<String>() {
            @Override
            protected String call() throws Exception {
                return restController.getFirmwareVersion(cronosEndPointOfUpdateOption.getEndpoint());
            }
        };
        firmwareTask.setOnSucceeded(event -> onFirmwareVersionResult(firmwareTask, onlineEntity, event));
        firmwareTask.setOnFailed(event -> onFirmwareVersionFailed(onlineEntity, event));
        new Thread(firmwareTask).start();
    }

    /**
     * Endpoint for the version lookup. 1000Smart and 2018ESmart have fixed endpoints. 4G
     * communicators choose by the update repository in the working copy: PRODUCTION, BETA, or the
     * dev endpoint for any other value, including null.
     */
    private RestController.CronosEndPoint getCronosEndPointOfUpdateOption() {
        if (CentralHelper.is1000SmartOr2018ESmart()) {
            return CentralHelper.is1000Smart() ? RestController.CronosEndPoint.AMT1000SMART : RestController.CronosEndPoint.AMT2018ESMART;
        }
        UpdateRepository updateRepository = entityTemporaria.getUpdateRepository();
        if (updateRepository == UpdateRepository.PRODUCTION) {
            return RestController.CronosEndPoint.COMUNICADOR_4G_WIFI_PROD;
        } else if (updateRepository == UpdateRepository.BETA) {
            return RestController.CronosEndPoint.COMUNICADOR_4G_WIFI_BETA;
        }
        return RestController.CronosEndPoint.COMUNICADOR_4G_WIFI_DEV;
    }

    /**
     * Waits 2 s and then runs loadingDialogStatus on a background Task. An interrupted wait
     * returns the cancel code. onCheckUpdateStatusResult then decides between an error message and
     * executePanelUpdate.
     */
    private void startCheckUpdateStatus(ProgressBarDialog progressBarDialog, AtualizacaoDialog aguardeDialog, ManualUpdateDeviceFirmwareService updateDeviceFirmwareService) {
        Task<Integer> task = new Task<Integer>() {
            @Override
            protected Integer call() {
                try {
                    int progress = 0;
                    Thread.sleep(2000);
                    progress = loadingDialogStatus(progressBarDialog, progress, progressBarDialog, updateDeviceFirmwareService);
                    return progress;
                } catch (InterruptedException ex) {
                    Logger.getLogger(OnlinePane.class.getName()).log(Level.SEVERE, null, ex);
                    return ERROR_CANCELLED_OPERATION;
                }
            }
        };

        task.setOnSucceeded(e -> onCheckUpdateStatusResult(progressBarDialog, task, aguardeDialog, updateDeviceFirmwareService, e));

        task.setOnFailed(e -> onCheckUpdateStatusFailed(progressBarDialog, task, e));
        new Thread(task).start();
    }

    /**
     * Chooses the update message: cancelled without mobile network, cancelled with mobile network,
     * the given error key while still connected, or the connection error key otherwise. Every
     * dialog is queued with Platform.runLater, so any thread may call it.
     */
    private void smartPanelsUpdateMessages(ProgressBarDialog progressBarDialog, boolean isConnected, String amtRemotoErroInstalacaoAtualizacaoFirmware, String amtRemotoErroConectarCentralRede, boolean isMobileConnection) {
        if (progressBarDialog.isCanceled() && !isMobileConnection) {
            Platform.runLater(()-> new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ALERTA, StringsSistema.getString("AMT_REMOTO_OPERACAO_CANCELADA")).mostrarDialog());
        } else if(progressBarDialog.isCanceled() && isMobileConnection ){
            Platform.runLater(()-> new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ALERTA, StringsSistema.getString("AMT_REMOTO_REMOTE_UPDATE_VIA_MOBILE_NETWORK_ALERT")).mostrarDialog());
        }else if (isConnected) {
            Platform.runLater(()-> new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString(amtRemotoErroInstalacaoAtualizacaoFirmware)).mostrarDialog());
        } else {
            Platform.runLater(()-> new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString(amtRemotoErroConectarCentralRede)).mostrarDialog());
        }
    }

    /**
     * Firmware update tab of is9000. The view is created on the first visit and given the current
     * bus device map on every refresh.
     */
    private GridPane loadUpdateFirmwareVersionGridPane() {
        ComponentesFactory.atualizarBotaoAba(this.abaAtual, this.btnTituloUpdateFirmwares);
        this.abaAtual = this.btnTituloUpdateFirmwares;
        Map<Online.BusDeviceType, List<BusDeviceStatusDto>> currentBusDeviceTypeMap = this.entity.getBusDeviceTypeMap();
        if (updateDeviceFirmwareView == null) {
            updateDeviceFirmwareView = new Amt9000UpdateDeviceFirmwareViewImpl(currentBusDeviceTypeMap, this);
        }
        updateDeviceFirmwareView.updateDevicesData(currentBusDeviceTypeMap);
        return updateDeviceFirmwareView.getUpdateDeviceFirmwarePane();

    }


    /**
     * Erase device tab. The view is created once; the manual-navigation flag set by the tab
     * handler is cleared on each build.
     */
    private GridPane loadEraseBusDeviceGridPane() {
        ComponentesFactory.atualizarBotaoAba(abaAtual, btnEraseBusDevice);
        abaAtual = btnEraseBusDevice;
        isUserNavigation = false;
        if (eraseBusDeviceView == null) {
            eraseBusDeviceView = new EraseBusDevicePane(getController(), this);
        }
        return eraseBusDeviceView.getOnlineTabView();
    }

    /**
     * One label and value row. The label is fixed at 130 px, so the values of every row line up.
     */
    private HBox createInfoRow(String labelText, String valueText) {
        HBox row = new HBox(10);
        row.setAlignment(Pos.CENTER_LEFT);
        Label lblName = ComponentesFactory.criarCampoLabel(labelText, ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        lblName.setPrefWidth(130);
        lblName.setMinWidth(130);
        lblName.setMaxWidth(130);

        row.getChildren().addAll(lblName, ComponentesFactory.criarCampoLabel(valueText, ComponentesFactory.TipoFonte.FONTE_SECUNDARIA));
        return row;
    }

    /**
     * Card of fixed size: preferred, minimum and maximum are all the given width and height, so
     * cards do not stretch inside the FlowPane.
     */
    private VBox createBaseCard(double width, double height) {
        VBox card = new VBox(10);
        card.setPadding(new Insets(15));
        card.setPrefSize(width, height);
        card.setMinSize(width, height);
        card.setMaxSize(width, height);
        card.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_CARD.getClasse());
        return card;
    }

    /**
     * Selected icon when present, absent icon otherwise.
     */
    private ImageView createStatusIcon(boolean isPresent) {
        ImageView iv = new ImageView();
        iv.setImage(ComponentesFactory.criarImageView(isPresent ? "/imagens/icone-selecionado.png" : "/imagens/icone-ausente.png"));
        return iv;
    }

    /**
     * Resumes the header timer, the inactivity timer and status polling. It does nothing while the
     * pane is not in a scene or the link is down, and arms a status timer only when none is
     * pending.
     */
    @Override
    public void startRequestPanelStatusSchedule() {
        if (getScene() == null || !CentralHelper.isConnected()) return;
        connectionStatusHeadder.startConnectionStatusTimer();
        InactivityTimerController.startInactivityTimer();
        if (!OnlinePane.timerLerStatusOn()) {
            startStatusSchedule();
        }
    }

    /**
     * Stops the header timer, the inactivity timer and the shared status timer together; the
     * command flows call it before talking to the panel.
     */
    @Override
    public void stopRequestPanelStatusSchedule() {
        connectionStatusHeadder.stopConnectionStatusTimer();
        InactivityTimerController.stopInactivityTimer();
        OnlinePane.stopStatusSchedule();
    }

    /**
     * Child views ask for the multi-attempt reconnect through this method.
     */
    @Override
    public void panelReconnectAction() {
        this.reconectar();
    }

    /**
     * Reads the status on the calling thread, which blocks, so it is only called from background
     * Tasks. A null read changes nothing. Otherwise the rebuild is queued on the JavaFX thread,
     * and updateCurrentScreen there also rearms polling.
     */
    @Override
    public void updateViewWithNewStatus() {
        final Online newOnlineEntity = this.requestAlarmPanelStatus();
        if (newOnlineEntity == null) return;
        Platform.runLater(() -> this.updateCurrentScreen(newOnlineEntity));
    }

    /**
     * Set by the sectors test and erase tab handlers just before loading, so the next build knows
     * the user navigated there, as opposed to a status refresh.
     */
    public void setManualNavigation() {
        this.isUserNavigation = true;
    }

    /**
     * Sector test tab of is9000: two cards for the sensors test and the battery test, each with
     * its persistent state and its async controller action. The manual-navigation flag is cleared
     * after building, so later refresh builds only restore the cards from their state.
     */
    private GridPane buildSectorsTestPane() {
        ComponentesFactory.atualizarBotaoAba(abaAtual, btnSectorsTest);
        abaAtual = btnSectorsTest;
        GridPane primaryGrid = new GridPane();
        primaryGrid.setPadding(new Insets(10, 0, 10, 0));
        primaryGrid.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_FORMULARIO.getClasse());
        primaryGrid.getColumnConstraints().addAll(this.layoutHelper.generateColumns(1));

        FlowPane primaryFlow = new FlowPane(15, 15);
        primaryFlow.setPadding(new Insets(20, 10, 10, 10));
        primaryFlow.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_CARD_SHADOW.getClasse());

        GridPane cardSensors = this.createTestCard(
                StringsSistema.getString("AMT_REMOTO_SUB_TITULO_ONLINE_SECTORS_TEST"),
                StringsSistema.getString("AMT_REMOTO_SUB_TITULO_ONLINE_SECTORS_TEST_INFO"),
                this.sensorsState,
                (param) -> controller.executeSectorsTestAsync(param)
        );

        GridPane cardBattery = this.createTestCard(
                StringsSistema.getString("AMT_REMOTO_ONLINE_SECTORS_TEST_BATTERY"),
                StringsSistema.getString("AMT_REMOTO_SUB_TITULO_ONLINE_SECTORS_BATTERY_TEST_INFO"),
                this.batteryState,
                (param) -> controller.executeSectorsBatteryTestAsync(param)
        );

        primaryFlow.getChildren().addAll(cardSensors, cardBattery);
        primaryGrid.add(primaryFlow, 0, 0);
        this.isUserNavigation = false;

        return primaryGrid;
    }

    /**
     * Builds a 400 px test card and attaches its new button and status labels to the persistent
     * state. The button starts or stops the test. On user navigation the card asks the panel for
     * the current test state; on a refresh it only redraws from the stored state.
     */
    private GridPane createTestCard(String title, String description,
                                    final TestSectorsCardState state,
                                    final Function<Integer, CompletableFuture<Map<String, String>>> testAction) {
        GridPane gridCard = new GridPane();
        gridCard.setPadding(new Insets(15));
        gridCard.setVgap(15);
        gridCard.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_CARD.getClasse());
        gridCard.setMinWidth(400);
        gridCard.setPrefWidth(400);
        gridCard.setMaxWidth(400);

        Label lblTitle        = ComponentesFactory.criarCampoLabel(title, ComponentesFactory.TipoFonte.FONTE_SECUNDARIA);
        Label lblDescription  = ComponentesFactory.criarCampoLabel(description, ComponentesFactory.TipoFonte.FONTE_TEXTOS);

        lblDescription.setWrapText(true);
        lblDescription.setMinHeight(USE_PREF_SIZE);
        // The button starts in the inactive partition style; applyActiveUIStyle and
        // applyInactiveUIStyle swap the style classes later.
        Button btnAction         = ComponentesFactory.criarBotaoAcaoParticao(StringsSistema.getString("AMT_REMOTO_SUB_TITULO_ONLINE_SECTORS_TEST_START_TEST"), ComponentesFactory.Estilo.BOTAO_PARTICAO_DESATIVADA, true, true);
        Label lblStatus       = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_SUB_TITULO_ONLINE_SECTORS_TEST_IN_PROGRESS"));

        lblStatus.setWrapText(true);
        lblStatus.setMinHeight(USE_PREF_SIZE);
        lblStatus.getStyleClass().addAll(ComponentesFactory.Estilo.STATUS_SETOR_ONLINE_ABERTO.getClasse());
        Label lblRemainingTime= ComponentesFactory.criarCampoLabel("");
        VBox vbxStatus        = new VBox(1, lblStatus, lblRemainingTime);
        // The status area is hidden until a test is running.
        vbxStatus.setVisible(false);

        HBox hbxButtonAndStatus = new HBox(20, btnAction, vbxStatus);
        hbxButtonAndStatus.setAlignment(Pos.CENTER_LEFT);

        gridCard.add(lblTitle, 0, 0);
        gridCard.add(lblDescription, 0, 1);
        gridCard.add(hbxButtonAndStatus, 0, 2);

        state.attachUI(btnAction, vbxStatus, lblRemainingTime);

        btnAction.setOnAction(event -> this.handleButtonAction(state, testAction));

        if(isUserNavigation) {
            executeEquipmentCommand(CMD_CONSULT, state, testAction);
        } else {
            restoreCardUI(state);
        }

        return gridCard;
    }

    /**
     * Ignores clicks while a command is pending. Status 1 means a test is running, so the click
     * sends finish; any other status sends start.
     */
    private void handleButtonAction(final TestSectorsCardState state,
                                    final Function<Integer, CompletableFuture<Map<String, String>>> testAction) {
        if (state.isProcessing) return;

        int cmd = (state.status == 1) ? CMD_FINISH : CMD_START;
        executeEquipmentCommand(cmd, state, testAction);
    }

    /**
     * Sends a test command when connected. The reply is handled on the JavaFX thread because
     * Platform::runLater is the executor. The map gives maxTime, currentTime and status, with
     * defaults for missing keys. For example, {maxTime 02:00, currentTime 00:30, status 1} gives
     * 120 s, 30 s and a running test. Polling is restarted after every outcome.
     */
    private void executeEquipmentCommand(int command, final TestSectorsCardState state,
                                         final Function<Integer, CompletableFuture<Map<String, String>>> testAction){
        if(!CentralHelper.isConnected()){
            Platform.runLater(() ->
                new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ALERTA,
                        StringsSistema.getString("AMT_REMOTO_ALERTA_CONEXAO_CENTRAL")).mostrarDialog()
            );
            return;
        }

        state.isProcessing = true;
        testAction.apply(command)
            .thenAcceptAsync(result ->{
                state.isProcessing = false;
                // A null or empty reply leaves the card unchanged apart from clearing the pending
                // flag.
                if (result == null || result.isEmpty()) return;

                state.maxTimeStr = result.getOrDefault("maxTime", "00:00");
                state.maxSeconds = parseTimeToSeconds(state.maxTimeStr);
                state.currentSeconds = parseTimeToSeconds(result.getOrDefault("currentTime", "00:00"));
                state.status = Integer.parseInt(result.getOrDefault("status", "0"));

                startTimelineAndUpdateUI(state);

                startStatusSchedule();
            }, Platform::runLater)
            .exceptionally(ex -> {
                state.isProcessing = false;
                startStatusSchedule();//Caso algo falhe no envio do comando, volta a dar tick no tempo da central
                return null;
            });
    }

    /**
     * Stops any earlier timeline, so a card has at most one. With status 1 it counts up once per
     * second until currentSeconds reaches maxSeconds, then sets status 2 and shows the idle style.
     * For example, max 120 and current 30 end after 90 ticks. Any other status just shows the idle
     * style.
     */
    private void startTimelineAndUpdateUI(final TestSectorsCardState state) {
        if (state.timeline != null) {
            state.timeline.stop();
        }

        if (state.status == 1) {
            applyActiveUIStyle(state);
            // The tick reads the label from the state at each run, so after a tab rebuild the
            // running timeline updates the newly attached label.
            state.timeline = new Timeline(new KeyFrame(Duration.seconds(1), event -> {
                state.currentSeconds++;
                updateRemainingTimeLabel(state);

                if (state.currentSeconds >= state.maxSeconds) {
                    state.timeline.stop();
                    state.status = 2;
                    applyInactiveUIStyle(state);
                }
            }));
            state.timeline.setCycleCount(Timeline.INDEFINITE);
            state.timeline.play();

        } else {
            applyInactiveUIStyle(state);
        }
    }

    /**
     * Redraws a rebuilt card from its state without restarting the timeline; a running one keeps
     * ticking on the state.
     */
    private void restoreCardUI(final TestSectorsCardState state) {
        if (state.status == 1) {
            applyActiveUIStyle(state);

        } else {
            applyInactiveUIStyle(state);
        }
    }

    /**
     * The idle class is removed before the active class is added, so repeated calls do not pile up
     * classes.
     */
    private void applyActiveUIStyle(final TestSectorsCardState state) {
        state.btnAction.setText(StringsSistema.getString("AMT_REMOTO_SENSOR_TEST_VIEW_STOP_TEST_BUTTON_TITLE"));
        state.btnAction.getStyleClass().remove(ComponentesFactory.Estilo.BOTAO_PARTICAO_DESATIVADA.getClasse());
        state.btnAction.getStyleClass().add(ComponentesFactory.Estilo.BOTAO_PARTICAO_ATIVADA.getClasse());
        state.vbxStatus.setVisible(true);
        updateRemainingTimeLabel(state);
    }

    /**
     * Also resets the elapsed seconds to 0, so the next start counts from zero.
     */
    private void applyInactiveUIStyle(final TestSectorsCardState state) {
        state.currentSeconds = 0;
        state.btnAction.setText(StringsSistema.getString("AMT_REMOTO_SUB_TITULO_ONLINE_SECTORS_TEST_START_TEST"));
        state.btnAction.getStyleClass().remove(ComponentesFactory.Estilo.BOTAO_PARTICAO_ATIVADA.getClasse());
        state.btnAction.getStyleClass().add(ComponentesFactory.Estilo.BOTAO_PARTICAO_DESATIVADA.getClasse());
        state.vbxStatus.setVisible(false);
    }

    /**
     * The localized format receives the elapsed time first and the maximum second. For example, 95
     * s against "02:00" fills in "01:35" and "02:00".
     */
    private void updateRemainingTimeLabel(final TestSectorsCardState state) {
        String formattedCurrent = formatSecondsToTime(state.currentSeconds);
        state.lblRemainingTime.setText(
                String.format(StringsSistema.getString("AMT_REMOTO_SUB_TITULO_ONLINE_SECTORS_TEST_REMAINING_TIME"), formattedCurrent, state.maxTimeStr)
        );
    }

    /**
     * Reads "mm:ss" into seconds: "02:30" gives 150. Only the first two fields count, so "1:02:03"
     * gives 62. Text that cannot be parsed gives 0.
     */
    private int parseTimeToSeconds(String time) {
        try {
            String[] parts = time.split(":");
            return (Integer.parseInt(parts[0]) * 60 + Integer.parseInt(parts[1]));
        } catch (Exception e) { return 0; }
    }

    /**
     * Minutes are not capped at 59: 3725 s gives "62:05".
     */
    private String formatSecondsToTime(int totalSeconds) {
        int minutes = totalSeconds / 60;
        int seconds = totalSeconds % 60;
        return String.format("%02d:%02d", minutes, seconds);
    }

    /**
     * Replaces the latest status without rebuilding. The next carregaConteudo call reads it.
     */
    public void setEntity(Online entity) {
        this.entity = entity;
    }

    public Online getEntity() {
        return entity;
    }

    public Online getEntityTemporaria() {
        return entityTemporaria;
    }


    private void onScrollHvalueChanged(ObservableValue observable, Number oldValue, Number newValue) {
        
        if(newValue.doubleValue() != 0.0)
        {
            // Any horizontal scroll is undone, keeping the content at the left edge.
            scrollPane.setHvalue(0.0);
        }
        
    }
    // onScrollHvalueChanged

    private void onColumnsChanged(ObservableValue obs, Number oldVal, Number newVal) {
        
        // Rebuilds the tab only when the column count from LayoutHelper changed; see
        // setNumberOfColumns.
        setNumberOfColumns(layoutHelper.getNumberOfColumns());
        
    }
    // onColumnsChanged

    private void onSceneChanged(ObservableValue obs, Scene oldScene, Scene newScene) {
        
        // When the pane leaves the scene, the protocol model's statusRead is reset to 0, pending
        // and future status results are ignored, and the keep-alive stopped by the constructor
        // runs again.
        if (newScene == null) {
            AMT8000.statusRead = 0;
            cancelRequestPanelStatus = true;
            getConexaoController().getConexao().getProtocoloConexao().iniciarKeepAlive();
        }
        
    }
    // onSceneChanged

    private void onSectorsTabAction(ActionEvent event) {
        
        // This and the tab handlers below each load their own tab through carregaConteudo.
        carregaConteudo(Abas.SETORES);
        
    }
    // onSectorsTabAction

    private void onPartitionsTabAction(ActionEvent event) {
        
        carregaConteudo(Abas.PARTICOES);
        
    }
    // onPartitionsTabAction

    private void onPgmsTabAction(ActionEvent event) {
        
        carregaConteudo(Abas.PGMS);
        
    }
    // onPgmsTabAction

    private void onProblemasTabAction(ActionEvent event) {
        
        carregaConteudo(Abas.PROBLEMAS);
        
    }
    // onProblemasTabAction

    private void onGeralTabAction(ActionEvent event) {
        
        carregaConteudo(Abas.GERAL);
        
    }
    // onGeralTabAction

    private void onStatusTabAction(ActionEvent event) {
        
        carregaConteudo(Abas.STATUS);
        
    }
    // onStatusTabAction

    private void onBarramentoTabAction(ActionEvent event) {
        
        carregaConteudo(Abas.BARRAMENTO);
        
    }
    // onBarramentoTabAction

    private void onConexoesTabAction(ActionEvent event) {
        
        carregaConteudo(Abas.CONEXOES);
        
    }
    // onConexoesTabAction

    private void onDispositivosTabAction(ActionEvent event) {
        
        carregaConteudo(Abas.DISPOSITIVOS);
        
    }
    // onDispositivosTabAction

    private void onResetsTabAction(ActionEvent event) {
        
        carregaConteudo(Abas.RESETS);
        
    }
    // onResetsTabAction

    private void onFirmwareTabAction(ActionEvent event) {
        
        carregaConteudo(Abas.FIRMWARE_UPDATE);
        
    }
    // onFirmwareTabAction

    private void onSectorsTestTabAction(ActionEvent event) {
        // The sector test and erase handlers return early on panels other than is9000, matching
        // the tab bar, which only adds those buttons there.
        if(!CentralHelper.is9000()){
            return;
        }
        
        setManualNavigation();
        carregaConteudo(Abas.SECTORS_TEST);
        
    }
    // onSectorsTestTabAction

    private void onEraseDeviceTabAction(ActionEvent event) {
        if(!CentralHelper.is9000()){
            return;
        }
        
        setManualNavigation();
        carregaConteudo(Abas.ERASE_DEVICE);
        
    }
    // onEraseDeviceTabAction

    private void onStatusTaskSucceeded(Task task, WorkerStateEvent event) {
        
        // Results that arrive after the pane left the scene are dropped.
        if (cancelRequestPanelStatus) {
            return;
        }
        
        Online alarmPanelStatus = (Online) task.getValue();
        
        if (alarmPanelStatus != null) {

            // A real read rebuilds the screen and then checks the firmware notice, queued on the
            // JavaFX thread.
            Platform.runLater(() -> {
                
                updateCurrentScreen(alarmPanelStatus);
                validateExpectPanelVersionWithIpCamera(alarmPanelStatus);
                
            });
            
        } else {
            
            // A null read means the panel did not answer. A reconnect is tried unless the user
            // chose to disconnect or the pane is gone.
            if (ConnectionStatusHeadder.isClickedToDisconnect || cancelRequestPanelStatus) {
                return;
            }
            
            Platform.runLater(this::reconnectAlarmPanel);
            
        }
        
    } 
    // onStatusTaskSucceeded

    private void onStatusTaskFailedA(Task task, WorkerStateEvent e) {
        // A cancelled status task is logged, the disconnection notice is shown, and the screen
        // leaves for the client list.
        Logger.getLogger(OnlinePane.class.getName()).log(Level.SEVERE, null, task.getException());
        
        new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("PELRETRA_MENSAGEM_SAIR_DESCONEXAO")).mostrarDialog();
        
        disconnectAlarmPanel();
        
    }// onStatusTaskFailedA

    /**
     * Result of the single-attempt reconnect. On true the normal title comes back and polling
     * resumes. On false the screen leaves for the client list with a notice.
     */
    private void onReconnectTaskDone(Task reconnectTask, WorkerStateEvent event) {
        
        reconnectionDialog.fecharDialog();
        
        if ((boolean) reconnectTask.getValue()) {
            
            Platform.runLater(() -> {
                lblTitulo.setText(StringsSistema.getString("AMT_REMOTO_MENU_ONLINE").toUpperCase());
                startStatusSchedule();
            });
        } else {
             Platform.runLater(() -> {
                 disconnectAlarmPanel();
                 new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("PELRETRA_MENSAGEM_SAIR_DESCONEXAO")).mostrarDialog();
             });
        }
        
    }
    // onReconnectTaskDone

    private void onReconnectAlarmPanelFailed(WorkerStateEvent event) {
        
        // A failed reconnect task leaves for the client list, closes the dialog and tells the
        // user.
        Platform.runLater(() -> {
            disconnectAlarmPanel();
            reconnectionDialog.fecharDialog();
            new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("PELRETRA_MENSAGEM_SAIR_DESCONEXAO")).mostrarDialog();
        });
        
    }


    /**
     * Same handling as a cancelled task: log, notice, and back to the client list.
     */
    private void onStatusTaskFailedB(Task task, WorkerStateEvent e) {
        Logger.getLogger(OnlinePane.class.getName()).log(Level.SEVERE, null, task.getException());
        new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("PELRETRA_MENSAGEM_SAIR_DESCONEXAO")).mostrarDialog();
        disconnectAlarmPanel();
    }
    // onStatusTaskFailedB


    private void onConnectResult(AguardeDialogCancelar aguardeDialog, Task task, WorkerStateEvent event) {
        
        // On success the online menu is opened again through a new ViewConectado. A status read is
        // requested whatever the outcome.
        aguardeDialog.fecharDialog();
        
        if ((boolean) task.getValue()) {
            
            new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_SUCESSO, StringsSistema.getString("AMT_REMOTO_CONFIRMACAO_CONEXAO_CENTRAL")).mostrarDialog();
            
            new ViewConectado(GlobalObjects.getStage(), connectionStatusHeadder.getConnectionType()).mostraConteudo(ViewConectado.ConteudoConectado.MENU_ONLINE, false);
            
        } else {
            
            new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("AMT_REMOTO_ERRO_CONEXAO_CENTRAL")).mostrarDialog();
            
        }
        
        aguardeDialog.fecharDialog();
        
        requestStatus();
        
    }
    // onConnectResult

    private static void onConnectErrorNoticeB(AguardeDialogCancelar aguardeDialog, WorkerStateEvent event) {
        
        // Closes the dialog and shows the error notice; used when the connect task fails.
        aguardeDialog.fecharDialog();
        
        new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO")).mostrarDialog();
        
    }
    // onConnectErrorNoticeB

    private static void onConnectErrorNoticeA(AguardeDialogCancelar aguardeDialog, WorkerStateEvent event) {
        
        // Same notice when the connect task is cancelled.
        aguardeDialog.fecharDialog();
        
        new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO")).mostrarDialog();
        
    }
    // onConnectErrorNoticeA

    private void onSaveResult(AguardeDialog aguardeDialog, Task task, WorkerStateEvent event) {
        
        // The outcome decides the message. The selection map is then cleared and polling resumed
        // whatever the result.
        aguardeDialog.fecharDialog();
        
        if ((boolean) task.getValue()) {
            
            new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_SUCESSO, StringsSistema.getString("AMT_REMOTO_CONFIRMACAO_SALVAR_CONFIGURACAO")).mostrarDialog();
            
        } else {
            
            new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO")).mostrarDialog();
            
        }
        
        SELECTED_ZONES.clear();
        startRequestPanelStatusSchedule();
        
    }
    // onSaveResult

    private void onSaveErrorClearZonesAgain(AguardeDialog aguardeDialog, WorkerStateEvent event) {
        
        // A failed command clears the selection map and resumes polling as well.
        aguardeDialog.fecharDialog();
        new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO")).mostrarDialog();
        SELECTED_ZONES.clear();
        startRequestPanelStatusSchedule();
        
    }
    // onSaveErrorClearZonesAgain

    private void onSaveErrorClearZones(AguardeDialog aguardeDialog, WorkerStateEvent event) {
        
        // A cancelled command is handled like a failed one.
        aguardeDialog.fecharDialog();
        new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO")).mostrarDialog();
        SELECTED_ZONES.clear();
        startRequestPanelStatusSchedule();
        
    }
    // onSaveErrorClearZones

    private void onSelectAllSectorsClicked(MouseEvent event) {
        
        // The bound flag already holds the new checkbox state, so it decides whether all cards are
        // selected or cleared.
        updateAllSectors(SELECT_ALL_SECTORS.get());
        
    }
    // onSelectAllSectorsClicked

    private void onSaveAndSendClicked(ActionEvent e) {
        
        // Bypass button: sends the selected zones as bypassed.
        acaoSalvarEnviar(true);
        
    }
    // onSaveAndSendClicked

    private void onSaveClicked(ActionEvent e) {
        
        // Clear button: removes the bypass.
        acaoSalvarEnviar(false);
        
    }
    // onSaveClicked

    private void onClearTriggerCommandActionClicked(ActionEvent e) {
        
        // The connection is checked before the clear command starts.
        if (!CentralHelper.isConnected()) {
            
            new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ALERTA, StringsSistema.getString("AMT_REMOTO_ALERTA_CONEXAO_CENTRAL")).mostrarDialog();
            return;
            
        }
        
        clearTriggerCommandAction();
        
    }
    // onClearTriggerCommandActionClicked

    private void onOpenedFilterClicked(MouseEvent event) {
        // Each status filter click flips its static flag and rebuilds through filterAction.
        FILTER_OPENED_ZONES = !FILTER_OPENED_ZONES;
        filterAction();
    }

    private void onTriggeredFilterClicked(MouseEvent event) {
        FILTER_TRIGGERED_ZONES = !FILTER_TRIGGERED_ZONES;
        filterAction();
    } 

    private void onBypassFilterClicked(MouseEvent event) {
        FILTER_BYPASS_ZONES = !FILTER_BYPASS_ZONES;
        filterAction();
    }

    /**
     * Toggles one partition id in the filter.
     */
    private void onPartitionFilterClicked(int partitionIndex, MouseEvent event) {
        updateZoneTabUsingPartitionFilter(partitionIndex);
    }

    /**
     * visible and managed flip together, so a hidden filter pane also gives up its space in the
     * layout.
     */
    private static void onZoneFilterToggle(GridPane zoneFilterGridPane, ActionEvent event) {
        zoneFilterGridPane.setVisible(!zoneFilterGridPane.isVisible());
        zoneFilterGridPane.setManaged(!zoneFilterGridPane.isManaged());
    }

    /**
     * A false result turns the success notice into an error notice. The dialog closes and polling
     * resumes in both cases.
     */
    private void onSyncBusDevicesResult(Task task, AguardeDialog waitDialog, WorkerStateEvent event) {
        NotificacaoDialog.TipoNotificacao notificationType = NotificacaoDialog.TipoNotificacao.NOTIFICACAO_SUCESSO;
        String message = StringsSistema.getString("AMT_REMOTO_ONLINE_BARRAMENTO_MENSAGEM_BUSCA");
        
        if (!(boolean) task.getValue()) {
            
            notificationType = NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO;
            message = StringsSistema.getString("AMT_REMOTO_ERRO_OPERACAO");
            
        }
        
        waitDialog.fecharDialog();
        
        new NotificacaoDialog(notificationType, message).mostrarDialog();
        startStatusSchedule();
    }
    // onSyncBusDevicesResult

    private void onSyncBusDevicesDone(AguardeDialog waitDialog, WorkerStateEvent event) {
        
        // A failed sync task also resumes polling and closes the dialog.
        startStatusSchedule();
        waitDialog.fecharDialog();
        
    }
    // onSyncBusDevicesDone

    private void onReconnectSuccess(WorkerStateEvent event) {
        
        // Closes the dialog and shows the success notice. Polling, the current tab (from the
        // status read during the reconnect) and the header timer all resume.
        reconnectionDialog.fecharDialog();
        // Cleared here and in the failure handlers below.
        isReconnecting = false;
        new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_SUCESSO, StringsSistema.getString("AMT_REMOTO_ATUALIZACAO_FIRMWARE_SUCESSO")).mostrarDialog();
        startStatusSchedule();
        carregaConteudo(currentTab);
        connectionStatusHeadder.startConnectionStatusTimer();
        
    }
    // onReconnectSuccess

    private void onReconnectDialogClose(WorkerStateEvent event) {
        // A cancelled reconnect clears the flag and closes the dialog without a message.
        isReconnecting = false;
        
        reconnectionDialog.fecharDialog();
        
    }
    // onReconnectDialogClose

    private void onReconnectErrorNotice(WorkerStateEvent event) {
        // After all attempts fail, the flag is cleared, the dialog closed and the error shown.
        isReconnecting = false;
        
        reconnectionDialog.fecharDialog();
        new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("AMT_REMOTO_GERAL_ERRO_RECONEXAO_CENTRAL")).mostrarDialog();
        
    }
    // onReconnectErrorNotice

    private void onClearTriggerResult(AguardeDialog aguardeDialog, Task task, WorkerStateEvent event) {
        
        // Success clears the card selections and filters and shows the notice. Polling resumes in
        // every case.
        aguardeDialog.fecharDialog();
        
        if ((boolean) task.getValue()) {
            
            clearAllSelections(true);
            new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_SUCESSO, StringsSistema.getString("AMT_REMOTO_CONFIRMACAO_SALVAR_CONFIGURACAO")).mostrarDialog();
        } else {
            new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO")).mostrarDialog();
        }
        
        startRequestPanelStatusSchedule();
        
    }
    // onClearTriggerResult

    private void onClearTriggerSaveErrorB(AguardeDialog aguardeDialog, WorkerStateEvent event) {
        // A failed clear shows the error and resumes polling.
        aguardeDialog.fecharDialog();
        new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO")).mostrarDialog();
        startRequestPanelStatusSchedule();
    }
    // onClearTriggerSaveErrorB

    private void onClearTriggerSaveErrorA(AguardeDialog aguardeDialog, WorkerStateEvent event) {
        // A cancelled clear is handled like a failed one.
        aguardeDialog.fecharDialog();
        new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO")).mostrarDialog();
        startRequestPanelStatusSchedule();
    }
    // onClearTriggerSaveErrorA

    private void onChangeDateFromGprs(ActionEvent e) {
        // Date button of the GPRS 1000 UN general grid.
        acaoBotaoAlterarData();
    }
    // onChangeDateFromGprs

    private static void onGeneralTabMouseEnterC(MouseEvent event) {
        // On mouse release on the dev button the inactivity timer stops.
        InactivityTimerController.stopInactivityTimer();
    }
    // onGeneralTabMouseEnterC

    private void onUpdateCentralByProOrLiteAlt(boolean isProOrLiteV324, ActionEvent e) {
        // Dev button: repository 2 when isProOrLiteV324 holds, otherwise 0.
        atualizarCentral(isProOrLiteV324 ? 2 : 0);
    }
    // onUpdateCentralByProOrLiteAlt

    private static void onGeneralTabMouseEnterB(MouseEvent event) {
        // On mouse release on the beta button the inactivity timer stops.
        InactivityTimerController.stopInactivityTimer();
    }
    // onGeneralTabMouseEnterB

    private void onUpdateCentralOne(ActionEvent e) {
        // Beta button: always repository 1.
        atualizarCentral(1);
    }
    // onUpdateCentralOne

    private static void onGeneralTabMouseEnterA(MouseEvent event) {
        // On mouse release on the main button the inactivity timer stops.
        InactivityTimerController.stopInactivityTimer();
    }
    // onGeneralTabMouseEnterA

    private void onUpdateCentralByProOrLite(boolean isProOrLiteV324, ActionEvent e) {
        // Main button on Smart or Pro or Lite from 324: repository 0 when isProOrLiteV324 holds,
        // otherwise 2.
        atualizarCentral(isProOrLiteV324 ? 0 : 2);
    }
    // onUpdateCentralByProOrLite

    private void onUpdateCentralFull(ActionEvent e) {
        // Main button on the 8000, or Pro or Lite below 324: value 255.
        atualizarCentral(255);
    }
    // onUpdateCentralFull

    private void onChangeDateAction(ActionEvent e) {
        // Date button of the common general grid.
        acaoBotaoAlterarData();
    }
    // onChangeDateAction

    private void onRebootAction(ActionEvent e) {
        // Reboot button, shown only on is9000 for users whose type is 1 or lower.
        actionRebootPanel();
    }
    // onRebootAction

    private void onResetButtonAction(String dialogSubtitle, String dialogMessage, ResetType resetType, ActionEvent event) {
        // Opens the confirmation before a reset.
        showResetDialog(dialogSubtitle, dialogMessage, resetType);
    }
    // onResetButtonAction

    private void onStatusTabSync(ActionEvent e) {
        // Search button of the status tab.
        syncBusDevices();
    }
    // onStatusTabSync

    private void onBusTabSync(ActionEvent e) {
        // Sync button of the bus tab.
        syncBusDevices();
    }
    // onBusTabSync

    private void onDeviceSelectionChanged(List device, GridPane deviceMainGrid, Map deviceMap, ObservableValue ov, String oldValue, String newValue) {
        // Stores the position of the new entry in the combo list, or -1 when it is missing, so the
        // next tab rebuild selects it again.
        numberOfSelectedDevices = device.indexOf(newValue);
        ObservableList<Node> children = deviceMainGrid.getChildren();
        int childrenSize = children.size();
        // Every child in row 1 is removed and the combo row is kept. The content added at column 0, row 1 below is
        // what gets removed on the next change, so the grids do not stack.
        if(childrenSize > 1){
            children.removeIf(node -> Integer.valueOf(1).equals(GridPane.getRowIndex(node)));
        }
        
        // The table columns are rebuilt for the new type before the rows are filled.
        buildSensorTableView(sensorTableView, getSelectedDeviceType());
        
        GridPane deviceContentGridPane = carregaConteudoDispositivos(deviceMap, getDeviceType(newValue));
        deviceMainGrid.add(deviceContentGridPane, 0, 1);
    }
    // onDeviceSelectionChanged

    private void onDeviceTabClicked(MouseEvent event) {
        // The toggle icon switches between card and list mode.
        changeViewMode();
    }
    // onDeviceTabClicked

    private void onDeviceTabMouseEnter(MouseEvent event) {
        // Sets the cursor style on the whole pane while the pointer is over the icon.
        setStyle("-fx-cursor: hand;");
    }
    // onDeviceTabMouseEnter

    private void onDeviceTabMouseExit(MouseEvent event) {
        // Puts the default cursor back when the pointer leaves.
        setStyle("-fx-cursor: default;");
    }
    // onDeviceTabMouseExit

    private void onPanelUpdateSucceeded(AtualizacaoDialog aguardeDialog, WorkerStateEvent e) {

        // After the 40 s wait in executePanelUpdate, the multi-attempt reconnect brings the panel
        // back.
        aguardeDialog.fecharDialog();

        reconectar();

    }

    /**
     * A failed start of the update closes the dialog, shows the error and resumes timers and
     * polling.
     */
    private void onPanelUpdateErrorConfirmed(AtualizacaoDialog aguardeDialog, WorkerStateEvent e) {

        aguardeDialog.fecharDialog();
        new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("AMT_REMOTO_ERRO_FIRMWARE_ATUALIZADO")).mostrarDialog();

        InactivityTimerController.startInactivityTimer();
        connectionStatusHeadder.startConnectionStatusTimer();

        requestStatus();

    }

    private void onSendDateTimeResult(AguardeDialog aguardeDialog, Task task, WorkerStateEvent event) {

        // The wait dialog closes before either notice is shown.
        aguardeDialog.fecharDialog();

        if ((boolean) task.getValue()) {

            // The date dialog stays open after a failure, so the user can try again.
            dateTimeDialog.fecharDialog();
            new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_SUCESSO, StringsSistema.getString("AMT_REMOTO_CONFIRMACAO_SALVAR_CONFIGURACAO")).mostrarDialog();

        } else {

            new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO")).mostrarDialog();

        }

        // enviardataHoraCentral stopped the status reads before sending.
        startRequestPanelStatusSchedule();

    }
    // onSendDateTimeResult

    private void onSendDateTimeError(AguardeDialog aguardeDialog, WorkerStateEvent event) {

        // Failure or cancel of the date send shows the error and resumes polling, keeping the date
        // dialog open.
        aguardeDialog.fecharDialog();
        new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO")).mostrarDialog();
        startRequestPanelStatusSchedule();

    }
    // onSendDateTimeError

    private void onFactoryResetResult(Task task, WorkerStateEvent event) {

        // The reset result closes the shared wait dialog before the notice.
        waitDialog.fecharDialog();

        if ((boolean) task.getValue()) {

            new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_SUCESSO, StringsSistema.getString("AMT_REMOTO_CONFIRMACAO_SUCESSO_RESET")).mostrarDialog();

        } else {

            new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("AMT_REMOTO_ERRO_OPERACAO")).mostrarDialog();

        }

        // showResetDialog stopped the connection status timer before the reset.
        connectionStatusHeadder.startConnectionStatusTimer();

    }
    // onFactoryResetResult

    private void onFactoryResetError(WorkerStateEvent event) {

        // Failure or cancel of the reset closes the dialog, shows the error and restarts the
        // header timer.
        waitDialog.fecharDialog();
        new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("AMT_REMOTO_ERRO_OPERACAO")).mostrarDialog();
        connectionStatusHeadder.startConnectionStatusTimer();

    }
    // onFactoryResetError

    private void onFirmwareVersionResult(Task firmwareTask, Online onlineEntity, WorkerStateEvent event) {

        // getFirmwareVersion returns null when the version could not be read; "-1" then marks it
        // as unknown, as the failure handler below does.
        String lastVersion = (String) firmwareTask.getValue();
        onlineEntity.setLastVersaoFirmware(lastVersion != null ? lastVersion : "-1");

    }
    // onFirmwareVersionResult

    private void onFirmwareVersionFailed(Online onlineEntity, WorkerStateEvent event) {

        // A failed lookup stores "-1"; the general tab then hides the last version row on Smart
        // panels.
        onlineEntity.setLastVersaoFirmware("-1");

    }
    // onFirmwareVersionFailed

    /**
     * The task returns the last status read by loadingDialogStatus. 56 to 59 are the panel's error
     * codes and 61 a cancel; any other value ends the download, so the update is started.
     */
    private void onCheckUpdateStatusResult(ProgressBarDialog progressBarDialog, Task task, AtualizacaoDialog aguardeDialog, ManualUpdateDeviceFirmwareService updateDeviceFirmwareService, WorkerStateEvent e) {

        // The progress dialog closes first on every result.
        progressBarDialog.fecharDialog();

        String errorKey;
        switch ((int) task.getValue()) {
            case ERROR_CORRUPTED_FIRMWARE:
                errorKey = "AMT_REMOTO_ERRO_FIRMWARE_CORROMPIDO";
                break;
            case ERROR_FIRMWARE_DOWNLOAD_FAILED:
                errorKey = "AMT_REMOTO_ERRO_FALHA_DOWNLOAD_FIRMWARE";
                break;
            case ERROR_FIRMWARE_UPDATED:
                errorKey = "AMT_REMOTO_ERRO_FIRMWARE_ATUALIZADO";
                break;
            case 59:
                errorKey = "AMT_REMOTO_GERAL_ERRO_RECONEXAO_CENTRAL";
                break;
            case ERROR_CANCELLED_OPERATION:
                errorKey = "AMT_REMOTO_OPERACAO_CANCELADA";
                break;
            default:
                // Any value without its own case continues with the install; its own handlers
                // resume the timers, so this path returns before the restart below.
                executePanelUpdate(aguardeDialog, updateDeviceFirmwareService);
                return;
        }

        // The error paths tell the user, then restart the header timer, the inactivity timer and
        // status polling.
        smartPanelsUpdateMessages(progressBarDialog, CentralHelper.isConnected(), errorKey, "AMT_REMOTO_ERRO_CONECTAR_CENTRAL_REDE", progressBarDialog.is4gUpdate());
        connectionStatusHeadder.startConnectionStatusTimer();
        InactivityTimerController.startInactivityTimer();
        requestStatus();

    }
    // onCheckUpdateStatusResult

    private void onCheckUpdateStatusFailed(ProgressBarDialog progressBarDialog, Task task, WorkerStateEvent e) {

        // An exception from the polling task is logged, and the user gets the install error or
        // connection message.
        Logger.getLogger(OnlinePane.class.getName()).log(Level.SEVERE, null, task.getException());
        progressBarDialog.fecharDialog();
        connectionStatusHeadder.startConnectionStatusTimer();
        smartPanelsUpdateMessages(progressBarDialog, CentralHelper.isConnected(), "AMT_REMOTO_ERRO_INSTALACAO_ATUALIZACAO_FIRMWARE", "AMT_REMOTO_ERRO_CONECTAR_CENTRAL_REDE", progressBarDialog.is4gUpdate());
        InactivityTimerController.startInactivityTimer();
        requestStatus();

    }
    // onCheckUpdateStatusFailed

    private enum ResetType {
        
        /**
         * Byte sent to factoryReset for each kind of reset. Some constants share a value: USERS
         * and USERS_NAME are 2, WIRELESS_DEVICES and RESET_USERS_TAB are 7, and PROGRAMMING and
         * RESET_AUTO_ARME_TAB are 10. The reset buttons in this class use USERS, SECTORS,
         * BUS_DEVICES, WIRELESS_DEVICES and PROGRAMMING.
         */
        USERS((byte) 2), SECTORS((byte) 3), BUS_DEVICES((byte) 4), WIRELESS_DEVICES((byte) 7), PROGRAMMING((byte) 10),
        SECTORS_NAME((byte) 1), USERS_NAME((byte) 2),
        CAMERA_SETTINGS_SECTORS((byte) 5), 
         
        RESET_GENERAL_TAB((byte) 6),
        RESET_USERS_TAB((byte) 7),
        RESET_SECTORS_TAB((byte) 8),
        RESET_COMMUNICATION_TAB((byte) 9),
        RESET_AUTO_ARME_TAB((byte) 10),
        RESET_ENABLED_EVENTS_TAB((byte) 11),
        RESET_PGM_TAB((byte) 12),
        RESET_PENDENT_EVENT_QUEUE((byte) 13),
        
        RESET_ALL_SETTINGS_EXCEPT_SENSOR_CONTROLS((byte)80),
        RESET_ALL_WIRELESS_DEVICES((byte)81),
        RESET_ALL_SETTINGS((byte)82);
        
        /**
         * Value passed to factoryReset by openDialog.
         */
        final byte resetValue;

        private ResetType(byte resetValue) {
            this.resetValue = resetValue;
        }

    }

}
