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

/**
 * Online view of the connected panel. The title, an optional firmware warning, the tab bar and a
 * scroll area sit in the middle column of primaryGrid. Which tabs appear depends on the panel
 * model and firmware version reported by CentralHelper.
 */
public class OnlinePane extends BorderPane implements RequestPanelStatusManagerDelegate {

    private enum ViewMode {

        CARD, LIST;
    }

    private enum Abas {

        SETORES, PARTICOES, PGMS, PROBLEMAS, GERAL, STATUS, BARRAMENTO, CONEXOES, DISPOSITIVOS, RESETS, FIRMWARE_UPDATE, SECTORS_TEST, ERASE_DEVICE;
    }
    private static final int CMD_START = 1;
    private static final int CMD_FINISH = 2;
    private static final int CMD_CONSULT = 3;
    /**
     * The sensors and battery test cards keep separate state objects.
     */
    private final TestSectorsCardState sensorsState = new TestSectorsCardState();
    private final TestSectorsCardState batteryState = new TestSectorsCardState();
    public static final String TAG = OnlinePane.class.getSimpleName();
    public static final String SEARCHING_UPDATES = "255.255.255";
    public static final String UPDATED = "0.0.0";
    /**
     * These selection and filter fields are static, so they are shared across instances; the
     * constructor resets them.
     */
    public static Map<Integer, ZonaOnline> SELECTED_ZONES;
    public static BooleanProperty SELECT_ALL_SECTORS = new SimpleBooleanProperty(false);
    public static boolean FILTER_OPENED_ZONES = false;
    public static boolean FILTER_TRIGGERED_ZONES = false;
    public static boolean FILTER_BYPASS_ZONES = false;
    private final List<Integer> filterPartitionList;
    private static final int RECONNECT_MAX_VALUE = 3;
    private static final int ETHERNET_STATUS_TIME = 10000;
    private static final int SERIAL_STATUS_TIME = 30000;
    /**
     * Twice ETHERNET_STATUS_TIME: 2 × 10000 = 20000.
     */
    private static final int STATUS_TIME_X2 = 20000;
    /**
     * Static, so one timer is shared by every OnlinePane instance rather than one per pane.
     */
    private static Timer READ_STATUS_TIMER;
    private final int SECTORS_TAB = 1;
    final AguardeDialog waitDialog = new AguardeDialog();
    private final ConnectionStatusHeadder connectionStatusHeadder;
    private static ViewMode CURRENT_VIEW_MODE = ViewMode.CARD;
    private final Button btnSectorsTest;

    private int progressBarPercentage;
    private int numberOfColumns;
    private int numberOfSelectedDevices;
    private int reconnectionCounter;
    private boolean isReconnecting;
    private boolean displayIconDescription;

    private final List<SetorOnlineCard> lastSectorList;

    private final int ERROR_CORRUPTED_FIRMWARE = 56;
    private final int ERROR_FIRMWARE_DOWNLOAD_FAILED = 57;
    private final int ERROR_2018_E_SMART_FIRMWARE_DOWNLOAD_FAILED = 255;
    private final int ERROR_FIRMWARE_UPDATED = 58;
    private final int ERROR_ETH_WIFI_NOT_CONNECTED = 59;
    private final int ERROR_CANCELLED_OPERATION = 61;
    private final int DOWNLOAD_SUCCESS = 60;

    private final AguardeDialogCancelar reconnectionDialog;

    private Abas currentTab;

    private ConfigDataHoraCentralDialog dateTimeDialog;
    private Online entity;
    private Online entityTemporaria;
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

    private final TableView sensorTableView;
    private final GridPane primaryGrid;
    private GridPane contentGrid;
    private GridPane sectorFilterGridPane;
    private Label checkSetoresAll;
    private Button abaAtual;
    private ComboBox comboDeviceType;
    private Text updatePanelFirmware;
    private UpdateDeviceFirmwareView updateDeviceFirmwareView;
    private PanelResetView panelResetView;
    private OnlineStatusTabView eraseBusDeviceView;
    private Label openZonesFilter;
    private Label triggeredZonesFilter;
    private Label bypassZonesFilter;
    private ConexaoController conexaoController;

    public OnlinePane(Scene sceneReference,
                      Online onlineEntity,
                      ConnectionStatusHeadder connectionStatusHeadder) {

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
        // The connection's keep-alive is stopped as the pane is built; startStatusSchedule at the
        // end of the constructor starts this pane's own status schedule.
        this.getConexaoController().getConexao().getProtocoloConexao().finalizarKeepAlive();

        sceneProperty().addListener((observable, oldValue, newValue) -> {
            onSceneChanged(observable, oldValue, newValue);
        });

        this.layoutHelper = new LayoutHelper(sceneReference);
        // The column count is taken from the scene now, and onWidthChanged is called whenever the
        // scene width changes.
        this.numberOfColumns = this.layoutHelper.getNumberOfColumns();
        sceneReference.widthProperty().addListener((observable, oldValue, newValue) -> {
            onWidthChanged(observable, oldValue, newValue);
        });

        contentGrid = new GridPane();
        contentGrid.setPadding(new Insets(10, 10, 0, 10));
        contentGrid.setVgap(10);

        this.reconnectionCounter = 0;

        // Static state is reset here because it would otherwise keep the selection and filters of
        // a previously opened pane.
        SELECT_ALL_SECTORS.set(false);

        FILTER_OPENED_ZONES = false;
        FILTER_TRIGGERED_ZONES = false;
        FILTER_BYPASS_ZONES = false;
        filterPartitionList = new ArrayList<>();

        this.cancelRequestPanelStatus = false;

        // entity and entityTemporaria are only assigned when a connection type is set and the link
        // is up; otherwise both stay null.
        if (!GlobalObjects.getConexao().getFormaConexao().equals(Conexao.TipoConexao.NENHUMA) && GlobalObjects.getConexao().isConectado()) {
            this.entity = onlineEntity;
            this.entityTemporaria = onlineEntity;
            // If the partitioned flag cannot be copied to the central, entity falls back to an
            // empty Online, while entityTemporaria still holds the received entity.
            try {
                // The 8000, Pro and Lite models skip this step; only other models take the
                // partitioned flag from the received entity.
                if (!CentralHelper.is8000orProOrLite()) {
                    GlobalObjects.getConexao().getCliente().getCentral().setParticionada(this.entity.isParticionada());
                }
            } catch (Exception e) {
                e.printStackTrace();
                this.entity = new Online();
            }
            // Only 1000 Smart, 2018 E Smart and Communicator 4G panels get their firmware version
            // refreshed from the received entity.
            if (CentralHelper.is1000SmartOr2018ESmart() || CentralHelper.isCommunicator4G()) {
                this.updateFirmwareVersion(onlineEntity);
            }
        }

        // Recreated for each pane, so zones selected in an earlier pane are dropped.
        SELECTED_ZONES = new HashMap<>();
        // Three columns at 5%, 90% and 5%. Every row is added to column 1, so content keeps a 5%
        // margin on each side.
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

        // linha is post-incremented on each add so rows stack in order. The firmware warning row
        // is optional, and when it is absent every later row moves up by one.
        int linha = 0;
        primaryGrid.add(paneTitulo, 1, linha++);

        // The warning is shown for 8000 Lite or Pro below version 300, and for 1000 Smart or 2018
        // E Smart below 600.
        if (((CentralHelper.is8000Lite() || CentralHelper.is8000Pro()) && CentralHelper.getPanelVersion() < 300) || (CentralHelper.is1000SmartOr2018ESmart() && CentralHelper.getPanelVersion() < 600)) {
            primaryGrid.add(this.buildUpdatePanelFirmwareVersion(), 1, linha++);
        }

        primaryGrid.add(ComponentesFactory.createHorizontalSeparator(new Insets(0, 0, 5, 0)), 1, linha++);

        final FlowPane tabFlowPane;
        tabFlowPane = new FlowPane(Orientation.HORIZONTAL, 30.0d, 10.0d);
        tabFlowPane.setPadding(new Insets(5, 0, 5, 0));
        ObservableList<Node> tabGridChildrenList = tabFlowPane.getChildren();

        String entrySubTitle;
        // On Communicator 4G the sectors and partitions tab labels get a "/" plus the input
        // subtitle appended.
        if (CentralHelper.isCommunicator4G()) {
            entrySubTitle = "/" + StringsSistema.getString("AMT_REMOTO_SUB_TITLE_INPUT");
        } else {
            entrySubTitle = "";
        }

        btnTituloSetores = ComponentesFactory.criarBotaoAba(StringsSistema.getString("AMT_REMOTO_SUB_TITULO_ONLINE_SETORES") + entrySubTitle);
        btnTituloSetores.setOnAction((event) -> {
            onSetoresAction(event);
        });
        btnTituloParticoes = ComponentesFactory.criarBotaoAba(StringsSistema.getString("AMT_REMOTO_SUB_TITULO_ONLINE_PARTICOES") + entrySubTitle);
        btnTituloParticoes.setOnAction((event) -> {
            onParticoesAction(event);
        });
        // Communicator 4G shows the plain PGM label; all other models use the PGM and siren label.
        btnTituloPgms = ComponentesFactory.criarBotaoAba(CentralHelper.isCommunicator4G() ? StringsSistema.getString("AMT_REMOTO_SUB_TITULO_ONLINE_PGMS") : StringsSistema.getString("AMT_REMOTO_SUB_TITULO_ONLINE_PGMS_SIRENE"));
        btnTituloPgms.setOnAction((event) -> {
            onPgmsAction(event);
        });
        btnTituloProblemas = ComponentesFactory.criarBotaoAba(StringsSistema.getString("AMT_REMOTO_SUB_TITULO_ONLINE_PROBLEMAS"));
        btnTituloProblemas.setOnAction((event) -> {
            onProblemasAction(event);
        });
        btnTituloGeral = ComponentesFactory.criarBotaoAba(StringsSistema.getString("AMT_REMOTO_SUB_TITULO_ONLINE_GERAL"));
        btnTituloGeral.setOnAction((event) -> {
            onGeralAction(event);
        });
        btnTituloStatus = ComponentesFactory.criarBotaoAba(StringsSistema.getString("AMT_REMOTO_SUB_TITULO_ONLINE_STATUS"));
        btnTituloStatus.setOnAction((event) -> {
            onStatusAction(event);
        });
        btnTituloBarramento = ComponentesFactory.criarBotaoAba(StringsSistema.getString("AMT_REMOTO_SUB_TITULO_ONLINE_BARRAMENTO"));
        btnTituloBarramento.setOnAction((event) -> {
            onBarramentoAction(event);
        });
        btnTituloConexoes = ComponentesFactory.criarBotaoAba(StringsSistema.getString("AMT_REMOTO_SUB_TITULO_ONLINE_CONEXAO"));
        btnTituloConexoes.setOnAction((event) -> {
            onConexoesAction(event);
        });
        btnTituloDispositivos = ComponentesFactory.criarBotaoAba(StringsSistema.getString("AMT_REMOTO_SUB_TITULO_ONLINE_DISPOSITIVOS"));
        btnTituloDispositivos.setOnAction((event) -> {
            onDispositivosAction(event);
        });
        btnTituloReset = ComponentesFactory.criarBotaoAba(StringsSistema.getString("AMT_REMOTO_ONLINE_RESTAURACOES"));
        btnTituloReset.setOnAction((event) -> {
            onResetAction(event);
        });

        btnTituloUpdateFirmwares = ComponentesFactory.criarBotaoAba(StringsSistema.getString("AMT_REMOTO_CLIENT_BATCH_UPDATE_BUTTON").toUpperCase());
        btnTituloUpdateFirmwares.setOnAction((event) -> {
            onBatchUpdateAction(event);
        });

        this.btnSectorsTest = ComponentesFactory.criarBotaoAba(StringsSistema.getString("AMT_REMOTO_SUB_TITULO_ONLINE_SECTORS_TEST").toUpperCase());
        btnSectorsTest.setOnAction((event) -> {
            onSectorsTestAction(event);
        });

        btnEraseBusDevice = ComponentesFactory.criarBotaoAba(StringsSistema.getString("AMT_REMOTO_ONLINE_ERASE_BUS_DEVICE_TAB_TITLE"));
        btnEraseBusDevice.setOnAction((e) -> {
            onEraseBusDeviceAction(e);
        });

        // GPRS 1000 UN shows only the general tab. Every other model starts with sectors,
        // partitions, PGMs and general, then adds model-specific tabs below.
        if (!CentralHelper.isGprs1000Un()) {
            tabGridChildrenList.add(btnTituloSetores);
            tabGridChildrenList.add(btnTituloParticoes);
            tabGridChildrenList.add(btnTituloPgms);
            tabGridChildrenList.add(btnTituloGeral);
            // The problems tab is left out on Communicator 4G.
            if (!CentralHelper.isCommunicator4G()) {
                tabGridChildrenList.add(btnTituloProblemas);
            }
            if (CentralHelper.is9000()) {
                tabGridChildrenList.add(btnTituloReset);
                tabGridChildrenList.add(btnTituloUpdateFirmwares);
            }
            if (CentralHelper.is1000SmartOr2018ESmart() || CentralHelper.is9000()) {
                tabGridChildrenList.add(btnTituloStatus);
                // On 1000 Smart and 2018 E Smart the devices tab needs version 200 or later; on
                // the 9000 it is always added.
                if ((CentralHelper.getPanelVersion() >= 200 && CentralHelper.is1000SmartOr2018ESmart()) || CentralHelper.is9000()) {
                    tabGridChildrenList.add(btnTituloDispositivos);
                }
            }
            if (CentralHelper.is9000()) {
                tabGridChildrenList.add(btnEraseBusDevice);
                tabGridChildrenList.add(btnSectorsTest);
            }
            // The bus tab is added only for the 4010 above version 380.
            if (CentralHelper.is4010() && CentralHelper.getPanelVersion() > 380) {
                tabGridChildrenList.add(btnTituloBarramento);
            }
            // The 8000 family also gets the devices tab, added from this branch instead of the
            // Smart/9000 branch.
            if (CentralHelper.is8000orProOrLite()) {
                tabGridChildrenList.add(btnTituloConexoes);
                tabGridChildrenList.add(btnTituloDispositivos);
            }
        } else {
            tabGridChildrenList.add(btnTituloGeral);
        }

        primaryGrid.add(tabFlowPane, 1, linha++);

        this.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_FORMULARIO.getClasse());

        VBox vb = new VBox(this);
        scrollPane = new ScrollPane(vb);
        // setContent replaces the VBox given to the constructor, so contentGrid is what the scroll
        // pane shows.
        scrollPane.setContent(this.contentGrid);
        scrollPane.setPannable(true);
        scrollPane.setVbarPolicy(ScrollPane.ScrollBarPolicy.AS_NEEDED);
        // The horizontal bar is never shown; fitToWidth makes the content follow the viewport
        // width.
        scrollPane.setHbarPolicy(ScrollPane.ScrollBarPolicy.NEVER);
        scrollPane.setFitToHeight(true);
        scrollPane.setFitToWidth(true);
        scrollPane.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_FORMULARIO.getClasse());
        // The raw ChangeListener cast lets the values be passed on as Number.
        scrollPane.hvalueProperty().addListener((ChangeListener) (observable, oldValue, newValue) -> {
            onScrollHvalueChanged(observable, (Number) oldValue, (Number) newValue);
        });

        primaryGrid.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_FORMULARIO.getClasse());
        primaryGrid.add(scrollPane, 1, linha++);
        primaryGrid.add(ComponentesFactory.createHorizontalSeparator(new Insets(0, 0, 50, 0)), 1, linha++);

        setCenter(primaryGrid);

        // The first tab must be one that was added above: sectors does not exist on GPRS 1000 UN,
        // so that model opens on the general tab.
        if (!CentralHelper.isGprs1000Un()) {
            abaAtual = btnTituloSetores;
            carregaConteudo(OnlinePane.Abas.SETORES);
        } else {
            abaAtual = btnTituloGeral;
            carregaConteudo(OnlinePane.Abas.GERAL);
        }

        this.sensorTableView = new TableView();
        this.sensorTableView.setPlaceholder(new Label(StringsSistema.getString("PELRETRA_TABELA_SEM_CONTEUDO")));
        // The table height follows the scene height; rows have a fixed height of 35 px.
        this.sensorTableView.prefHeightProperty().bind(sceneReference.heightProperty());
        this.sensorTableView.setColumnResizePolicy(TableView.CONSTRAINED_RESIZE_POLICY);
        this.sensorTableView.setFixedCellSize(35);
        this.buildSensorTableView(this.sensorTableView);

        // The status schedule starts only after the layout and the first tab have been built.
        this.startStatusSchedule();

    }

    /**
     * The text is kept in updatePanelFirmware so it can still be reached after it is placed in the
     * TextFlow.
     */
    private TextFlow buildUpdatePanelFirmwareVersion() {
        updatePanelFirmware = new Text(StringsSistema.getString("AMT_REMOTO_DEVICE_MENU_IP_CAMERA_UPDATE_PANEL_FIRMWARE_VERSION"));
        updatePanelFirmware.setStyle("-fx-fill: #D72736;");
        updatePanelFirmware.setFont(Font.font("system", 14));
        return new TextFlow(updatePanelFirmware);
    }

}
