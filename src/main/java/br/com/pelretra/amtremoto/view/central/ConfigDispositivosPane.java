package br.com.pelretra.amtremoto.view.central;

import br.com.pelretra.amtremoto.GlobalObjects;
import br.com.pelretra.amtremoto.controllers.DispositivosController;
import br.com.pelretra.amtremoto.helpers.central.CentralHelper;
import br.com.pelretra.amtremoto.helpers.layout.LayoutHelper;
import br.com.pelretra.amtremoto.model.Conexao;
import br.com.pelretra.amtremoto.view.uteis.StringsSistema;
import br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.AguardeDialog;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.BaseDialog;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.MensagemDialog;
import br.com.pelretra.amtremotomodel.model.entity.Devices;

import java.util.ArrayList;
import java.util.List;

import javafx.application.Platform;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.control.ScrollPane;
import javafx.scene.control.Separator;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.ColumnConstraints;
import javafx.scene.layout.FlowPane;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;
import javafx.scene.layout.VBox;
import javafx.scene.text.Text;
import javafx.scene.text.TextFlow;

/**
 * Device settings screen, built from tab buttons above one scrollable content area. Which tabs and
 * device types appear depends on the panel family that CentralHelper reports at construction time.
 */
public class ConfigDispositivosPane extends BorderPane {

    private final LayoutHelper layoutHelper;

    private VBox footerInfoVBox;

    public static boolean abaConfig = false;
    public static boolean abaControles = false;
    public static boolean abaBaixarEnviar = false;
    public static boolean abaCadastrarDispositivos = false;
    public static boolean abaRemoverDispositivos = false;

    private DispositivosController controller;
    private Devices entity;

    private DeviceType registerDevicesComboSelected;
    private DeviceType removeDevicesComboSelected;

    private GridPane gridConteudo;

    private static long t0 = 0L, t1 = 0L;

    private final Button btnTituloConfig;
    private final Button btnTituloControles;
    private final Button btnTituloDispositivosSemFio;
    private final Button btnTituloCadastroDispositivos;
    private final Button btnTituloRemoverDispositivos;
    private final Button btnSensorTest;
    private final Button btnDigitalTamperRestoration;

    private Button abaAtual;

    private final GridPane grid;
    private final ScrollPane scrollPane;

    private ComboBox<String> comboRegisterDeviceType;
    private ComboBox<String> comboRemoveDeviceType;

    public static Integer indexDispositivo;
    public static int deviceSelected;
    public static List<Integer> devicesToRemoveList;
    public static boolean cadastrarDispositivos;
    public static boolean removerDispositivos;

    private GridPane gridRegisterOrRemove;
    private GridPane primaryGridRemoveOrRegister;

    private BaseDialog dialog = null;

    private Label lblTitulo;
    private Label lblControlWarning;

    private final HBox buttonsSaveAndSendHBox;

    private Abas selectedTab;

    private int numberOfColumns;

    private enum Abas {
        CONFIG, CONTROLES, CADASTRO, REMOVER, DISP_SEM_FIO, SENSOR_TEST, DIGITAL_TAMPER_RESTORATION
    }

    /**
     * Device type names offered for this panel family. Filled once in the constructor.
     */
    final List<String> device = new ArrayList<>();

    /**
     * One wait dialog per pane, shown while the configuration is downloaded after the user
     * confirms.
     */
    final AguardeDialog aguardeDialogGlobal = new AguardeDialog();

    /**
     * Red text fill, used for every line of the camera info block.
     */
    private final String READ_FILL_STYLE = "-fx-fill: #D72736;";

    public ConfigDispositivosPane(final Scene sceneReference) {
        // These fields are static, so every new pane resets the removal list and selection for all
        // instances.
        devicesToRemoveList = new ArrayList<>();
        deviceSelected = 0;

        selectedTab = Abas.CONFIG;

        layoutHelper = new LayoutHelper(sceneReference);
        // Read once here. Later width changes go through the scene listener below.
        numberOfColumns = layoutHelper.getNumberOfColumns();

        // Gaps of 30 px across and 10 px down let the tabs wrap onto extra rows on narrow windows.
        final FlowPane flowTabs = new FlowPane(30, 10);
        flowTabs.setPadding(new Insets(10, 0, 10, 0));
        flowTabs.setAlignment(Pos.CENTER_LEFT);

        sceneReference.widthProperty().addListener(((obs, oldVal, newVal) -> _lambda$new$0(obs, oldVal, newVal)));

        // The entity is loaded before the download prompt, so the screen first shows the stored
        // configuration.
        entity = getController().carregarConfig();

        // && binds tighter than ||, so 1000 Smart and 2018 E Smart panels always get the prompt
        // when connected. The 8000, Pro and Lite panels get it only when automatic download is
        // off.
        if (GlobalObjects.getConexao().getFormaConexao() != Conexao.TipoConexao.NENHUMA && GlobalObjects.getConexao().isConectado() && (!GlobalObjects.getConexao().getCliente().isBaixarProgramacaoAutomaticamente() && CentralHelper.is8000orProOrLite() || CentralHelper.is1000SmartOr2018ESmart())) {
            mostrarDialogBaixarConfiguracao();
        }

        // 8000, Pro and Lite are checked first, so a panel matching both checks gets the six-entry
        // list.
        if (CentralHelper.is8000orProOrLite()) {
            device.add(DeviceType.CONTROL.getDeviceName());
            device.add(DeviceType.SENSOR.getDeviceName());
            device.add(DeviceType.KEYBOARD.getDeviceName());
            device.add(DeviceType.SIREN.getDeviceName());
            device.add(DeviceType.REPEATER.getDeviceName());
            device.add(DeviceType.PGM.getDeviceName());
        } else if (CentralHelper.is1000SmartOr2018ESmart()) {
            device.add(DeviceType.CONTROL.getDeviceName());
            device.add(DeviceType.SENSOR.getDeviceName());
        } else {
            device.add(DeviceType.CONTROL.getDeviceName());
            device.add(DeviceType.SENSOR.getDeviceName());
            device.add(DeviceType.PANICO.getDeviceName());
            device.add(DeviceType.PANICOSILENCIOSO.getDeviceName());
            device.add(DeviceType.INECENDIO.getDeviceName());
            device.add(DeviceType.EMERGENCIAMEDICA.getDeviceName());
            device.add(DeviceType.PGM.getDeviceName());
        }

        grid = new GridPane();

        final ColumnConstraints umaColuna = new ColumnConstraints();
        // The 5% + 90% + 5% columns add up to 100%. All rows go in the middle column 1.
        umaColuna.setPercentWidth(90);
        umaColuna.setHgrow(Priority.ALWAYS);

        grid.setVgap(10);

        final ColumnConstraints espacoEsquerdaColuna = new ColumnConstraints();
        espacoEsquerdaColuna.setPercentWidth(5);
        espacoEsquerdaColuna.setHgrow(Priority.ALWAYS);

        final ColumnConstraints espacoDireitaColuna = new ColumnConstraints();
        espacoDireitaColuna.setPercentWidth(5);
        espacoDireitaColuna.setHgrow(Priority.ALWAYS);

        grid.getColumnConstraints().addAll(espacoEsquerdaColuna, umaColuna, espacoDireitaColuna);

        final BorderPane paneTitulo = new BorderPane();

        lblTitulo = null;

        if (CentralHelper.is8000orProOrLite()) {
            lblTitulo = ComponentesFactory.criarCampoLabel(
                    StringsSistema.getString("AMT_REMOTO_TITULO_DISPOSITIVOS"),
                    ComponentesFactory.TipoFonte.FONTE_PRINCIPAL);
        } else {
            lblTitulo = ComponentesFactory.criarCampoLabel(
                    StringsSistema.getString("AMT_REMOTO_TITULO_DISPOSITIVOS_SEM_FIO"),
                    ComponentesFactory.TipoFonte.FONTE_PRINCIPAL);
        }

        final GridPane gridSalvar = new GridPane();
        gridSalvar.setAlignment(Pos.CENTER_RIGHT);
        gridSalvar.setHgap(30);

        final Button btnSalvar = ComponentesFactory.criarBotaoSecundario(
                StringsSistema.getString("AMT_REMOTO_SALVAR"));
        btnSalvar.setTooltip(
                ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_SALVAR_TOOLTIP")));
        btnSalvar.setOnAction(e -> _lambda$new$1(e));

        final Button btnSalvarEnviar = ComponentesFactory.criarBotaoPrimario(
                StringsSistema.getString("AMT_REMOTO_SALVAR_ENVIAR"));
        btnSalvarEnviar.setTooltip(ComponentesFactory.criarToolTip(
                StringsSistema.getString("AMT_REMOTO_SALVAR_ENVIAR_TOOLTIP")));
        btnSalvarEnviar.setOnAction(e -> _lambda$new$2(e));

        buttonsSaveAndSendHBox = new HBox(30, btnSalvar, btnSalvarEnviar);

        // Decided once at construction. Going online later does not add the save buttons to this
        // pane.
        if (CentralHelper.isConnected()) {

            gridSalvar.add(buttonsSaveAndSendHBox, 1, 0);
        }

        paneTitulo.setLeft(lblTitulo);
        paneTitulo.setRight(gridSalvar);

        final Separator sepHor = ComponentesFactory.createHorizontalSeparator(new Insets(0, 0, 5, 0));

        // Starts at 1, so row 0 stays empty. Rows are 1 title, 2 separator, 3 tabs, 4 content, 5
        // footer separator.
        int linha = 1;

        grid.add(paneTitulo, 1, linha++);
        grid.add(sepHor, 1, linha++);

        btnTituloConfig = ComponentesFactory.criarBotaoAba(StringsSistema.getString(
                "AMT_REMOTO_SUB_TITULO_CONFIGURACAO_DISPOSITIVOS_CONFIG"));
        btnTituloConfig.setOnAction(new EventHandler<ActionEvent>() {
            @Override
            public void handle(final ActionEvent event) {
                carregaConteudo(Abas.CONFIG);
            }
        });

        btnTituloControles = ComponentesFactory.criarBotaoAba(StringsSistema.getString(
                "AMT_REMOTO_SUB_TITULO_CONFIGURACAO_DISPOSITIVOS_CONTROLES"));
        btnTituloControles.setOnAction(new EventHandler<ActionEvent>() {
            @Override
            public void handle(final ActionEvent event) {
                carregaConteudo(Abas.CONTROLES);
            }
        });

        btnTituloCadastroDispositivos = ComponentesFactory.criarBotaoAba(StringsSistema.getString(
                "AMT_REMOTO_SUB_TITULO_CONFIGURACAO_DISPOSITIVOS_CADASTRO_SF"));
        btnTituloCadastroDispositivos.setOnAction(new EventHandler<ActionEvent>() {
            @Override
            public void handle(final ActionEvent event) {
                carregaConteudo(Abas.CADASTRO);
            }
        });

        btnTituloRemoverDispositivos = ComponentesFactory.criarBotaoAba(StringsSistema.getString(
                "AMT_REMOTO_SUB_TITULO_CONFIGURACAO_DISPOSITIVOS_REMOVER_SF"));
        btnTituloRemoverDispositivos.setOnAction(new EventHandler<ActionEvent>() {
            @Override
            public void handle(final ActionEvent event) {
                carregaConteudo(Abas.REMOVER);
            }
        });

        btnTituloDispositivosSemFio = ComponentesFactory.criarBotaoAba(StringsSistema.getString(
                "AMT_REMOTO_SUB_TITULO_CONFIGURACAO_DISPOSITIVOS_SEM_FIO"));
        btnTituloDispositivosSemFio.setOnAction(new EventHandler<ActionEvent>() {
            @Override
            public void handle(final ActionEvent event) {
                carregaConteudo(Abas.DISP_SEM_FIO);
            }
        });

        btnSensorTest = ComponentesFactory.criarBotaoAba(
                StringsSistema.getString("AMT_REMOTO_SENSOR_TEST_MENU_TITLE").toUpperCase());

        // toUpperCase uses the default locale, so the title's case depends on the system language.
        btnSensorTest.setOnAction(event -> _lambda$new$3(event));

        btnDigitalTamperRestoration = ComponentesFactory.criarBotaoAba(
                StringsSistema.getString("AMT_REMOTO_DIGITAL_TAMPER_MENU_TITLE").toUpperCase());
        btnDigitalTamperRestoration.setOnAction(event -> _lambda$new$4(event));

        // The digital tamper title is long, so it wraps instead of widening the tab bar.
        btnDigitalTamperRestoration.setWrapText(true);

        int colunaAba = 0;
        int line = 0;

        // Tabs are added in this order and shown in that order. A panel can match several of these
        // blocks.
        if (CentralHelper.is8000orProOrLite()) {
            flowTabs.getChildren().addAll(btnTituloConfig, btnTituloControles);
        }

        // These panels get the controls tab but no config tab. The pane still opens on CONFIG
        // below.
        if (CentralHelper.is1000SmartOr2018ESmart()) {
            flowTabs.getChildren().addAll(btnTituloControles);
        }

        if (!CentralHelper.is8000orProOrLite() && CentralHelper.isConnected()) {
            flowTabs.getChildren().addAll(btnTituloDispositivosSemFio);
        }

        // The && isConnected applies to the whole group. For the 8000, Pro and Lite panels the
        // register and remove tabs also need panel version 119 or higher.
        if ((CentralHelper.is8000orProOrLite() && CentralHelper.getPanelVersion() >= 119
                || CentralHelper.is1000SmartOr2018ESmart() || CentralHelper.is4010Version3_0()
                || CentralHelper.is2118EG() || CentralHelper.is2018E3G() || CentralHelper.is1016())
                && CentralHelper.isConnected()) {
            flowTabs.getChildren().addAll(btnTituloCadastroDispositivos, btnTituloRemoverDispositivos);
        }

        if (CentralHelper.is8000orProOrLite()) {
            flowTabs.getChildren().addAll(btnSensorTest, btnDigitalTamperRestoration);
        }

        grid.add(flowTabs, 1, linha++);

        gridConteudo = new GridPane();
        gridConteudo.setVgap(10);

        getStyleClass().add(ComponentesFactory.Estilo.FUNDO_FORMULARIO.getClasse());

        scrollPane = new ScrollPane();
        scrollPane.setContent(gridConteudo);
        scrollPane.setPannable(true);
        scrollPane.setVbarPolicy(ScrollPane.ScrollBarPolicy.AS_NEEDED);
        // There is never a horizontal bar, and fit-to-width sizes the content to the viewport.
        // Wide content is squeezed rather than scrolled sideways.
        scrollPane.setHbarPolicy(ScrollPane.ScrollBarPolicy.NEVER);
        scrollPane.setFitToWidth(true);
        scrollPane.setFitToHeight(true);
        grid.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_FORMULARIO.getClasse());
        scrollPane.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_FORMULARIO.getClasse());
        grid.add(scrollPane, 1, linha++);

        // Created only for these panels. For all others lblControlWarning stays null.
        if (CentralHelper.is1000SmartOr2018ESmart()) {
            final String errorMessage = StringsSistema.getString("AMT_REMOTO_CONTROL_WARNING");
            lblControlWarning =
                    ComponentesFactory.criarCampoLabel(errorMessage, ComponentesFactory.TipoFonte.FONTE_TEXTOS);
            ComponentesFactory.atualizarStatusSetorOnline(lblControlWarning, ComponentesFactory.Estilo.STATUS_SETOR_ONLINE_DISPARADO);
        }

        final Separator footerSeparator = ComponentesFactory.createHorizontalSeparator();
        grid.add(footerSeparator, 1, linha++);

        // Called after every field above is assigned, so the first tab fills a fully built pane.
        carregaConteudo(Abas.CONFIG);

        setCenter(grid);
    }

    /**
     * Builds the four red camera notes. The fourth note has its own text for 1000 Smart and 2018 E
     * Smart panels. The 50 px bottom padding keeps the notes apart from what follows.
     */
    private VBox getCameraInfoVBox() {
        final Text text1 = new Text(StringsSistema.getString("AMT_REMOTO_DEVICE_MENU_IP_CAMERA_INFO_1"));
        text1.setStyle(READ_FILL_STYLE);
        final TextFlow info1 = new TextFlow(text1);

        final Text text2 = new Text(StringsSistema.getString("AMT_REMOTO_DEVICE_MENU_IP_CAMERA_INFO_2"));
        text2.setStyle(READ_FILL_STYLE);
        final TextFlow info2 = new TextFlow(text2);

        final Text text3 = new Text(StringsSistema.getString("AMT_REMOTO_DEVICE_MENU_IP_CAMERA_INFO_3"));
        text3.setStyle(READ_FILL_STYLE);
        final TextFlow info3 = new TextFlow(text3);

        final String text = CentralHelper.is1000SmartOr2018ESmart() ? "AMT_REMOTO_DEVICE_MENU_IP_CAMERA_INFO_4_AMT_2018_E_SMART" : "AMT_REMOTO_DEVICE_MENU_IP_CAMERA_INFO_4";
        final Text text4 = new Text(StringsSistema.getString(text));
        text4.setStyle(READ_FILL_STYLE);
        final TextFlow info4 = new TextFlow(text4);

        final VBox vBox = new VBox(5, info1, info2, info3, info4);
        vBox.setPadding(new Insets(0, 0, 50, 0));

        return  vBox;
    }

    /**
     * Asks the user whether to download the configuration. Cancel leaves the pane showing the
     * configuration loaded in the constructor.
     */
    private void mostrarDialogBaixarConfiguracao() {
        new MensagemDialog(GlobalObjects.getStage(), StringsSistema.getString("PELRETRA_ATENCAO"),
                StringsSistema.getString("PELRETRA_MENSAGEM_BAIXAR_CONFIGURACAO_ABA"),
                BaseDialog.TipoBotoes.BOTAO_OK, BaseDialog.TipoBotoes.BOTAO_CANCELAR) {

            @Override
            protected void acaoBotaoOk() {
                super.acaoBotaoOk();
                // The wait dialog and the download run on a later pass of the FX thread, after
                // this OK handler returns.
                Platform.runLater(new Runnable() {
                    @Override
                    public void run() {
                        ConfigDispositivosPane.this.aguardeDialogGlobal.mostrarDialog();
                        ConfigDispositivosPane.this.startDownloadConfigurationsTask();
                    }
                });
            }
        }.mostrarDialog();
    }
}
