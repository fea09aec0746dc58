/*
 * Builds a JavaFX form for a connected panel's network settings. It has an Ethernet tab (DHCP,
 * addresses, keep-alive interval, Wi-Fi activation, SSID and password), a Wi-Fi addressing tab and
 * a Wi-Fi network search tab. The constructors load an Ethernet and a Wifi entity from their
 * controllers, every field listener writes into those two objects, and carregaConteudo rebuilds
 * the chosen tab from them and swaps it into a scroll pane. Save and send actions pass the
 * entities to the controllers on background Tasks, then reload and rebuild on the FX thread. In
 * template mode each field gets an include checkbox that records its key and value in the static
 * templateSavingTags map, which is written out as JSON.
 */
package br.com.pelretra.amtremoto.view.central;

import static br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory.Estilo.FUNDO_CARD_SHADOW;
import static br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory.Estilo.FUNDO_FORMULARIO;

import br.com.pelretra.amtremoto.GlobalObjects;
import br.com.pelretra.amtremoto.controllers.ConexaoController;
import br.com.pelretra.amtremoto.controllers.EthernetController;
import br.com.pelretra.amtremoto.controllers.TemplateController;
import br.com.pelretra.amtremoto.controllers.WifiController;
import br.com.pelretra.amtremoto.dto.ModelAndVersionDto;
import br.com.pelretra.amtremoto.dto.template.EthernetSettingsDto;
import br.com.pelretra.amtremoto.dto.template.LoadTemplateResultDto;
import br.com.pelretra.amtremoto.helpers.central.CentralHelper;
import br.com.pelretra.amtremoto.helpers.layout.LayoutHelper;
import br.com.pelretra.amtremoto.helpers.templates.AppFileChooser;
import br.com.pelretra.amtremoto.helpers.templates.FileChooserHandler;
import br.com.pelretra.amtremoto.helpers.templates.TemplateHelper;
import br.com.pelretra.amtremoto.model.Conexao;
import br.com.pelretra.amtremoto.service.TemplateService;
import br.com.pelretra.amtremoto.service.impl.TemplateJsonHandler;
import br.com.pelretra.amtremoto.view.ViewConectado;
import br.com.pelretra.amtremoto.view.uteis.StringsSistema;
import br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory;
import br.com.pelretra.amtremoto.view.uteis.componentes.cards.BuscarWifiCard;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.AguardeDialog;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.BaseDialog;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.MensagemDialog;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.NotificacaoDialog;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.NotificacaoDialog.TipoNotificacao;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.OpcaoEnvioDialog;
import br.com.pelretra.amtremotomodel.model.base.BaseEntity;
import br.com.pelretra.amtremotomodel.model.entity.Ethernet;
import br.com.pelretra.amtremotomodel.model.entity.Wifi;
import br.com.pelretra.amtremotomodel.port.impl.GsonConverter;
import br.com.pelretra.amtremotoprotocolo.model.AMT8000PRO;
import br.com.pelretra.amtremotoprotocolo.utils.RegexValidator;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.logging.Level;
import java.util.logging.Logger;

import javafx.application.Platform;
import javafx.concurrent.Task;
import javafx.event.ActionEvent;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ContentDisplay;
import javafx.scene.control.Label;
import javafx.scene.control.RadioButton;
import javafx.scene.control.ScrollPane;
import javafx.scene.control.Separator;
import javafx.scene.control.TextField;
import javafx.scene.control.TextFormatter;
import javafx.scene.control.ToggleGroup;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.ColumnConstraints;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;
import javafx.scene.layout.VBox;
import javafx.stage.Stage;

/**
 * Keeps two mutable models, entity and entityWifi, that the field listeners change in place. The
 * tab builders read them back, so a value typed on one tab is still there after switching tabs. It
 * stays until a reload from the controllers or a template load replaces the objects.
 */
public class ConfigEthernetPane extends BorderPane {

    /**
     * Row of tab buttons. acaoSalvarEnviar counts its children, and a count of one means only the
     * Ethernet tab exists.
     */
    private GridPane gridAbas;
    public static int SPACING_5 = 5;
    /**
     * Spacing between the include checkbox, separator, label and field in each template-mode row,
     * and between the include box and radios in the Wi-Fi activation block.
     */
    public static int SPACING_10 = 10;

    /**
     * Tab name used three ways by the template code: as the default file name, as the value of the
     * tab tag in the JSON, and as the third argument to TemplateHelper.
     */
    private static final String NAME_TAB = "ethernet";
    /**
     * Prefix for the version string built in getVersionAndModel, placed before the dotted digits.
     */
    private static final String VERSION = "versão - ";
    /**
     * Key under which saveTemplateAction adds the panel model to the tag map before serializing.
     * The two keys below do the same for the formatted version and the tab name.
     */
    private static final String PANEL_MODEL = "panelModel";
    private static final String PANEL_VERSION = "panelVersion";
    private static final String TAB = "tab";
    /**
     * Record which tab builder ran last. Each of carregaAbaWifi, carregaAbaBuscarWifi and
     * loadGeneralTab sets its own flag and clears the other two. acaoSalvarEnviar uses them to
     * pick the send dialog, and sendAllTabsDialog uses them to pick the tab to rebuild after
     * sending. Being static, they are shared by every instance of this pane.
     */
    public static boolean generalTab = false,
            wifiTab = false,
            searchOnWifiTab = false;

    /**
     * Fixed per instance. When true, each field row carries an include checkbox and fields start
     * disabled until included. Listeners also mirror edits into templateSavingTags, DHCP ticks
     * stop toggling the address fields, and the search tab button is left out.
     */
    private final boolean templateEditing;
    private TemplateController templateController;
    private EthernetController controller;
    private WifiController wifiController;
    private Ethernet entity;
    private Wifi entityWifi;
    /**
     * Whether a Wi-Fi search has already been started. carregaAbaBuscarWifi starts one only while
     * this is false, and otherwise reads the controller's list. The refresh button and registering
     * a network set it back to false.
     */
    private Boolean jaBuscou = false;
    private final AppFileChooser fileChooser;

    private GridPane gridConteudo;
    private ScrollPane scrollPane;

    /**
     * Last tab passed to carregaConteudo, forced to ETHERNET on an 8000 Lite. The width listener
     * and template loading rebuild this tab.
     */
    private Abas activeTab;

    /**
     * Tab button highlighted by the last builder. Each builder passes it to atualizarBotaoAba as
     * the previous button and then replaces it with its own. It is null before the first build.
     */
    private Button abaAtual;
    private Button btnSalvar;
    private Button btnSalvarEnviar;
    private Button btnRefresh;
    private Button btnTituloEthernet;
    private Button btnTituloWifi;
    private Button btnTituloBuscarWifi;

    private TextField txtIp;
    private TextField txtDns1;
    private TextField txtDns2;
    private TextField txtGateway;
    private TextField txtMascara;

    private TextField txtWiFiIp;
    private TextField txtWiFiDns1;
    private TextField txtWiFiDns2;
    private TextField txtWiFiGateway;
    private TextField txtWiFiMask;

    private TextField txtTempoKeepAlive;

    private TextField txtWifiSsid;
    private TextField txtWifiSenha;

    private Label lblTitulo;

    private RadioButton radioWifiDesativado;
    private RadioButton radioWifiAtivoGeral;
    private RadioButton radioWifiAtivoAC;
    private ToggleGroup toggleTipoAtivacaoWifi;

    private HBox buttonsHbox;

    /**
     * Start time in nanoseconds and elapsed whole seconds of the configuration download in
     * abrirDialog. Being static, they are shared across instances.
     */
    private static long t0 = 0, t1 = 0;

    /**
     * Wait dialog shared by the download flow and the three send flows. acaoSalvar and the Wi-Fi
     * search create their own instead.
     */
    AguardeDialog aguardeDialogGlobal = new AguardeDialog();
    LayoutHelper layoutHelper;

    private final TemplateService templateService;
    private final Stage stage;
    /**
     * Template fields chosen by the user, keyed by tag name such as IP or WIFI_SSID, with their
     * current values. Being static, it outlives a rebuilt pane. loadTemplateMode(false) clears it,
     * and saveTemplateAction adds the model, version and tab keys to it before serializing.
     */
    static Map<String, Object> templateSavingTags = new HashMap<>();

    /**
     * Template-mode constructor: templateEditing is forced to true. entities[0] must be an
     * Ethernet and entities[1] a Wifi, and a null slot falls back to loading from the controller.
     * An array with fewer than two elements throws ArrayIndexOutOfBoundsException. Unlike the
     * other constructor, it registers no width listener and never offers the download prompt.
     */
    public ConfigEthernetPane(Scene scene, Stage stage, BaseEntity... entities) {
        this.stage = stage;
        templateEditing = true;
        templateService = new TemplateJsonHandler(new GsonConverter<>());
        layoutHelper = new LayoutHelper(scene);
        fileChooser = new FileChooserHandler();
        activeTab = Abas.ETHERNET;
        // A non-null slot is cast directly, so an object of another type fails here with
        // ClassCastException before any UI is built.
        entity = entities[0] != null ? (Ethernet) entities[0] : getController().carregarConfig();
        entityWifi = entities[1] != null ? (Wifi) entities[1] : getControllerWifi().carregarWifi();
        loadContent(true);
    }

    /**
     * Normal constructor. templateModEditing decides template mode, and the download prompt is
     * offered only outside it.
     */
    public ConfigEthernetPane(Scene scene, Stage stage, boolean templateModEditing) {
        this.stage = stage;
        templateEditing = templateModEditing;
        templateService = new TemplateJsonHandler(new GsonConverter<>());
        layoutHelper = new LayoutHelper(scene);
        fileChooser = new FileChooserHandler();
        activeTab = Abas.ETHERNET;

        // Rebuilds the active tab whenever the width changes, because the search and Ethernet tabs
        // read layoutHelper's column count at build time. A rebuild also re-creates every field
        // from the entities, so only what is already stored in them survives the resize.
        layoutHelper.addWidthListener(this, (observable, oldValue, newValue) -> {
            carregaConteudo(activeTab);
        });

        // The prompt appears only when automatic download is off, a panel is connected and the
        // pane is not in template mode. The entities below are loaded from the controllers in
        // either case, and an accepted download reloads them once it succeeds.
        if (!GlobalObjects.getConexao().getCliente().isBaixarProgramacaoAutomaticamente()
                && CentralHelper.isConnected()
                && !templateModEditing) {
            mostrarDialogBaixarConfiguracao();
        }

        entity = getController().carregarConfig();
        entityWifi = getControllerWifi().carregarWifi();
        loadContent(templateModEditing);
    }

    /**
     * Builds the fixed frame: a grid with three columns at 5, 90 and 5 percent, with all content
     * in the middle column. Row 0 stays empty because linha starts at 1, so the title bar lands in
     * row 1, the separator in row 2, the tab buttons in row 3 and the scroll pane in row 4.
     * carregaConteudo then puts the first tab's content into the scroll pane.
     */
    private void loadContent(boolean templateModEditing) {
        GridPane grid = new GridPane();
        ColumnConstraints umaColuna = new ColumnConstraints();
        umaColuna.setPercentWidth(90);
        umaColuna.setHgrow(Priority.ALWAYS);
        grid.setVgap(10);

        ColumnConstraints espacoEsquerdaColuna = new ColumnConstraints();
        espacoEsquerdaColuna.setPercentWidth(5);
        espacoEsquerdaColuna.setHgrow(Priority.ALWAYS);

        ColumnConstraints espacoDireitaColuna = new ColumnConstraints();
        espacoDireitaColuna.setPercentWidth(5);
        espacoDireitaColuna.setHgrow(Priority.ALWAYS);
        grid.getColumnConstraints().addAll(espacoEsquerdaColuna, umaColuna, espacoDireitaColuna);

        BorderPane paneTitulo = new BorderPane();
        // Default title key. The Wi-Fi variant is used when the connected panel's central id
        // matches AMT8000 or AMT8000PRO.
        String titulo = "AMT_REMOTO_TITULO_CONFIGURACAO_ETHERNET";

        if (Objects.equals(GlobalObjects.getConexao().getCliente().getCentral().getId(), GlobalObjects.IdModeloCentral.AMT8000.getId())
                || Objects.equals(GlobalObjects.getConexao().getCliente().getCentral().getId(), GlobalObjects.IdModeloCentral.AMT8000PRO.getId())) {
            titulo = "AMT_REMOTO_TITULO_CONFIGURACAO_ETHERNET_WIFI";
        }

        lblTitulo = ComponentesFactory.criarCampoLabel(StringsSistema.getString(titulo),
                ComponentesFactory.TipoFonte.FONTE_PRINCIPAL);

        // Right side of the title bar: the save buttons box in column 0 and, on some models, the
        // refresh button in column 1, spaced 30 apart.
        final GridPane gridSalvar = new GridPane();
        gridSalvar.setHgap(30);

        btnSalvar = ComponentesFactory.criarBotaoSecundario(StringsSistema.getString("AMT_REMOTO_SALVAR"));
        btnSalvar.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_SALVAR_TOOLTIP")));
        btnSalvar.setOnAction(event -> acaoSalvar());

        btnSalvarEnviar = ComponentesFactory.criarBotaoPrimario(StringsSistema.getString("AMT_REMOTO_SALVAR_ENVIAR"));
        btnSalvarEnviar.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_SALVAR_ENVIAR_TOOLTIP")));
        // Sending needs a live connection. When disconnected, only an alert is shown and neither
        // entity is touched.
        btnSalvarEnviar.setOnAction(event -> {
            if (GlobalObjects.getConexao().isConectado()) {
                acaoSalvarEnviar();
            } else {
                new NotificacaoDialog(TipoNotificacao.NOTIFICACAO_ALERTA,
                        StringsSistema.getString("AMT_REMOTO_ALERTA_CONEXAO_CENTRAL"))
                        .mostrarDialog();
            }
        });

        btnRefresh = ComponentesFactory.criarBotaoPrimario(StringsSistema.getString("AMT_REMOTO_BUTTON_SEARCH_AGAIN"));
        btnRefresh.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_BUTTON_SEARCH_AGAIN_TOOLTIP")));
        // Clearing jaBuscou makes the next search tab build start a new search instead of reading
        // the old list. The rebuild is deferred with runLater so it runs after this click handler
        // returns.
        btnRefresh.setOnAction(event -> {
            if (GlobalObjects.getConexao().isConectado()) {
                gridConteudo.getChildren().clear();
                jaBuscou = false;
                Platform.runLater(() -> {
                    carregaConteudo(Abas.SEARCH_WIFI);
                });
            } else {
                new NotificacaoDialog(TipoNotificacao.NOTIFICACAO_ALERTA,
                        StringsSistema.getString("AMT_REMOTO_ALERTA_CONEXAO_CENTRAL"))
                        .mostrarDialog();
            }
        });
        // Hidden and unmanaged, so it takes no space, until carregaConteudo shows the search tab
        // and menageButtonsVisibility swaps it in.
        btnRefresh.setVisible(false);
        btnRefresh.setManaged(false);

        Button btnTemplateEditing = ComponentesFactory.criarBotaoSecundario(StringsSistema.getString("AMT_REMOTO_BTN_MODO_EDITION_TEMPLATE"));
        btnTemplateEditing.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_BTN_MODO_EDITION_TEMPLATE_TOOLTIP")));
        btnTemplateEditing.setOnAction(event -> {
            loadTemplateMode(true);
        });

        Button btnSavetemplate = ComponentesFactory.criarBotaoSecundario(StringsSistema.getString("AMT_REMOTO_SAVE_TEMPLATE"));
        btnSavetemplate.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_SAVE_TEMPLATE_TOOLTIP")));
        btnSavetemplate.setOnAction((ActionEvent event) -> {
            try {
                saveTemplateAction(templateSavingTags);
            } catch (IOException | InterruptedException ex) {
                Logger.getLogger(ConfigEthernetPane.class.getName()).log(Level.SEVERE, null, ex);
            }
        });

        Button btnLoadtemplate = ComponentesFactory.criarBotaoSecundario(StringsSistema.getString("AMT_REMOTO_LOAD_TEMPLATE"));
        btnLoadtemplate.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_LOAD_TEMPLATE_TOOLTIP")));
        btnLoadtemplate.setOnAction((ActionEvent event) -> {
            try {
                loadTemplateAction();
            } catch (IOException ex) {
                Logger.getLogger(ConfigEthernetPane.class.getName()).log(Level.SEVERE, null, ex);
            }
        });

        Button btnCancel = ComponentesFactory.criarBotaoSecundario(StringsSistema.getString("PELRETRA_SAIR"));
        btnCancel.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("PELRETRA_SAIR")));
        btnCancel.setOnAction((ActionEvent event) -> {
            loadTemplateMode(false);
        });

        // The two save buttons share one box so they sit together in a single cell of gridSalvar.
        buttonsHbox = new HBox(30, btnSalvar, btnSalvarEnviar);

        // With no connected panel, neither the save buttons nor refresh are added, so nothing can
        // be saved or sent from this pane. Refresh goes to the right of the save box only on 8000
        // and 8000 Pro.
        if (CentralHelper.isConnected()) {
            gridSalvar.add(buttonsHbox, 0, 0);
            if (CentralHelper.is8000() || CentralHelper.is8000Pro()) {
                gridSalvar.add(btnRefresh, 1, 0);
            }
        }

        paneTitulo.setLeft(lblTitulo);
        paneTitulo.setRight(gridSalvar);

        Separator sepHor = ComponentesFactory.createHorizontalSeparator(new Insets(0, 0, 5, 0));
        int linha = 1;
        grid.add(paneTitulo, 1, linha++);
        grid.add(sepHor, 1, linha++);

        gridAbas = new GridPane();
        gridAbas.setPadding(new Insets(0, 0, 0, 0));
        gridAbas.setHgap(30);

        btnTituloEthernet = ComponentesFactory.criarBotaoAba(StringsSistema
                .getString("AMT_REMOTO_SUB_TITULO_CONFIGURACAO_COMUNICACAO_CONFIG"));
        btnTituloEthernet.setOnAction(event -> carregaConteudo(Abas.ETHERNET));
        btnTituloWifi = ComponentesFactory.criarBotaoAba(StringsSistema
                .getString("AMT_REMOTO_SUB_TITULO_CONFIGURACAO_ETHERNET_WIFI"));
        btnTituloWifi.setOnAction(event -> carregaConteudo(Abas.WIFI));
        btnTituloBuscarWifi = ComponentesFactory.criarBotaoAba(StringsSistema.getString("PELRETRA_MIPS_WIFI"));
        btnTituloBuscarWifi.setOnAction(event -> carregaConteudo(Abas.SEARCH_WIFI));

        // Tab buttons are laid left to right. Ethernet is always present. Wi-Fi is added for an
        // AMT8000 at panel version 192 or above, or for any AMT8000PRO model. The search tab is
        // added in the same cases, but only outside template mode. For example, an AMT8000 at
        // version 191 gets only the Ethernet button, which acaoSalvarEnviar detects as a child
        // count of one.
        int colunaAba = 0;
        gridAbas.add(btnTituloEthernet, colunaAba++, 0);
        if ((Objects.equals(GlobalObjects.getConexao().getCliente().getCentral().getId(), GlobalObjects.IdModeloCentral.AMT8000.getId())
                && CentralHelper.getPanelVersion() >= 192)
                || GlobalObjects.getConexao().getModeloCentral() instanceof AMT8000PRO) {
            if (CentralHelper.getPanelVersion() >= 192
                    || GlobalObjects.getConexao().getModeloCentral() instanceof AMT8000PRO) {
                gridAbas.add(btnTituloWifi, colunaAba++, 0);
            }

            if (!templateEditing) {
                gridAbas.add(btnTituloBuscarWifi, colunaAba, 0);
            }
        }

        grid.add(gridAbas, 1, linha++);
        // Placeholder content; carregaConteudo replaces it with each tab's newly built grid.
        gridConteudo = new GridPane();
        gridConteudo.setPadding(new Insets(20, 0, 0, 0));
        gridConteudo.setVgap(10);

        this.getStyleClass().add(FUNDO_FORMULARIO.getClasse());

        // create a VBox as container for the ScrollPane.
        VBox vb = new VBox(this);

        // make ScrollPane surround VBox object.
        scrollPane = new ScrollPane(vb);
        scrollPane.setContent(gridConteudo);
        scrollPane.setPannable(true);
        scrollPane.setVbarPolicy(ScrollPane.ScrollBarPolicy.AS_NEEDED);
        scrollPane.setHbarPolicy(ScrollPane.ScrollBarPolicy.NEVER);

        // make scrollPane fit its parent window
        scrollPane.setFitToHeight(true);
        scrollPane.setFitToWidth(true);
        grid.getStyleClass().add(FUNDO_FORMULARIO.getClasse());
        scrollPane.getStyleClass().add(FUNDO_FORMULARIO.getClasse());

        // linha is 4 here, after the three post-increments above.
        grid.add(scrollPane, 1, linha);
        // Must run after the scroll pane and the save and refresh buttons exist, because
        // carregaConteudo toggles those buttons and sets the scroll pane content.
        carregaConteudo(Abas.ETHERNET);
        this.setCenter(grid);
    }

    /**
     * Asks before downloading the panel's configuration. On OK, showing the wait dialog and
     * starting the download are queued with runLater. On cancel nothing is downloaded, and the
     * pane keeps the values loaded from the controllers.
     */
    private void mostrarDialogBaixarConfiguracao() {
        new MensagemDialog(GlobalObjects.getStage(),
                StringsSistema.getString("PELRETRA_ATENCAO"),
                StringsSistema.getString("PELRETRA_MENSAGEM_BAIXAR_CONFIGURACAO_ABA"),
                BaseDialog.TipoBotoes.BOTAO_OK, BaseDialog.TipoBotoes.BOTAO_CANCELAR) {
            @Override
            protected void acaoBotaoOk() {
                super.acaoBotaoOk();
                Platform.runLater(() -> {
                    aguardeDialogGlobal.mostrarDialog();
                    abrirDialog();
                });
            }
        }.mostrarDialog();
    }

    /**
     * Downloads the Ethernet tab's settings on a background thread. The task returns false without
     * contacting the panel when there is no protocol, no connection, or a connection type of
     * NENHUMA. Only a true result reloads both entities and rebuilds the Ethernet tab. A false
     * result, a cancellation and an exception all close the wait dialog and show the same error.
     */
    private void abrirDialog() {
        Task<Boolean> task;
        task = new Task<Boolean>() {
            @Override
            protected Boolean call() throws Exception {
                if (GlobalObjects.getConexao().getProtocoloConexao() != null
                        && GlobalObjects.getConexao().isConectado()
                        && !GlobalObjects.getConexao().getFormaConexao().equals(Conexao.TipoConexao.NENHUMA)) {
                    t0 = 0;
                    t0 = System.nanoTime();
                    ConexaoController conexao = new ConexaoController();
                    return conexao.baixarProgramacaoAbaEthernet();
                }
                return false;
            }
        };
        task.setOnSucceeded(event -> {
            // Integer division turns nanoseconds into whole seconds, so 2,700,000,000 ns prints as
            // 2 s.
            t1 = (System.nanoTime() - t0) / 1000000000;
            System.out.println("tempo execucao Baixar Aba Ethernet: " + t1 + "s");
            aguardeDialogGlobal.fecharDialog();
            if (!task.getValue()) {
                new NotificacaoDialog(TipoNotificacao.NOTIFICACAO_ERRO,
                        StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO")).mostrarDialog();
                return;
            }
            // Reloading after the download is what puts the panel's values into the form, because
            // the rebuilt tab reads only the entities.
            entity = getController().carregarConfig();
            entityWifi = getControllerWifi().carregarWifi();
            loadGeneralTab();
            carregaConteudo(Abas.ETHERNET);
            new NotificacaoDialog(TipoNotificacao.NOTIFICACAO_SUCESSO,
                    StringsSistema.getString("PELRETRA_MENSAGEM_SUCESSO_PADRAO")).mostrarDialog();
        });
        task.setOnCancelled(event -> {
            aguardeDialogGlobal.fecharDialog();
            new NotificacaoDialog(TipoNotificacao.NOTIFICACAO_ERRO,
                    StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO")).mostrarDialog();
        });
        task.setOnFailed(event -> {
            aguardeDialogGlobal.fecharDialog();
            new NotificacaoDialog(TipoNotificacao.NOTIFICACAO_ERRO,
                    StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO")).mostrarDialog();
        });
        new Thread(task).start();
    }

    /**
     * Created on first use and reused afterwards; it receives this pane.
     */
    private EthernetController getController() {
        if (controller == null) {
            controller = new EthernetController(this);
        }
        return controller;
    }

    /**
     * Created on first use with the stage and reused for later template loads.
     */
    private TemplateController getTemplateController() {
        if (templateController == null) {
            templateController = new TemplateController(stage);
        }
        return templateController;
    }

    /**
     * Saves the included fields as a JSON template. An empty map shows an error and saves nothing.
     * Otherwise the panel model, formatted version and tab name are put into the same map next to
     * the field tags, and the map is serialized. The save dialog is then shown with the suggested
     * name. Whatever the result, a notification follows and loadTemplateMode(false) clears the map
     * and returns to normal mode.
     */
    private void saveTemplateAction(Map<String, Object> tagsToSave) throws IOException, InterruptedException {
        if (tagsToSave.isEmpty()) {
            new NotificacaoDialog(TipoNotificacao.NOTIFICACAO_ERRO,
                    StringsSistema.getString("AMT_REMOTO_CONFIG_TEMPLATE_SEM_CONFIGURACOES_MENSAGEM_ALERTA"))
                    .mostrarDialog();
            return;
        }

        templateService.setDefaultFilename(NAME_TAB);
        ModelAndVersionDto versionAndModelResult = getVersionAndModel();
        tagsToSave.put(PANEL_MODEL, versionAndModelResult.model);
        tagsToSave.put(PANEL_VERSION, versionAndModelResult.version);
        tagsToSave.put(TAB, NAME_TAB);

        String templateSettings = templateService.toJson(tagsToSave);

        TemplateHelper templateHelper
                = new TemplateHelper(versionAndModelResult.model, versionAndModelResult.version, NAME_TAB);

        // Returns whether the file was written; the notification below depends only on this flag.
        boolean result = templateService.setUpAndShowSaveFileDialog(
                templateHelper, templateSettings, stage, fileChooser);

        showNotificationMessage(
                result,
                "AMT_REMOTO_CONFIG_TEMPLATE_SAVED_SUCCESSFULLY",
                "AMT_REMOTO_CONFIG_TEMPLETE_UNABLE_TO_SAVE"
        );

        loadTemplateMode(false);
    }

    /**
     * With true, the main view receives the current entities and opens this menu in template mode.
     * With false, the chosen template fields are cleared first, so no tag carries over, and the
     * menu reopens in normal mode.
     */
    private void loadTemplateMode(boolean templateMode) {
        if (templateMode) {
            ((ViewConectado) GlobalObjects.getView())
                    .loadTemplateContent(ViewConectado.ConteudoConectado.MENU_ETHERNET, entity, entityWifi);
        } else {
            templateSavingTags.clear();
            ((ViewConectado) GlobalObjects.getView())
                    .mostraConteudo(ViewConectado.ConteudoConectado.MENU_ETHERNET, false);
        }
    }

    /**
     * Both message arguments are string keys looked up through StringsSistema, not display text.
     */
    private void showNotificationMessage(boolean result, String successfulMessage, String errorMessage) {
        if (result) {
            new NotificacaoDialog(TipoNotificacao.NOTIFICACAO_SUCESSO,
                    StringsSistema.getString(successfulMessage)).mostrarDialog();
        } else {
            new NotificacaoDialog(TipoNotificacao.NOTIFICACAO_ERRO,
                    StringsSistema.getString(errorMessage)).mostrarDialog();
        }
    }

    private ModelAndVersionDto getVersionAndModel() {
        String model = GlobalObjects.getConexao().getModeloCentral().getNomeModelo();
        String versao = String.valueOf(CentralHelper.getPanelVersion());
        // Takes the first three digits of the panel version as major.minor.patch. For example, 192
        // becomes "versão - 1.9.2", and digits after the third are dropped: 1234 gives 1.2.3. A
        // version with fewer than three digits is used as it is.
        if (versao.length() >= 3) {
            versao = versao.charAt(0) + "." + versao.charAt(1) + "." + versao.charAt(2);
        }
        String version = VERSION + versao;
        return new ModelAndVersionDto(model, version);
    }

    /**
     * Executa o fluxo de carregamento do Template, realiza as seguintes etapas:
     * 1. Obtém o Modelo e a versão da Central;
     * 2. Monta o caminho padrão dos Templates;
     * 3. Agrupa as configurações atuais de Ethernet e Wi-Fi;
     * 4. Chama o metodo genérico {@link TemplateService#setUpAndShowLoadFileDialog}
     * para escolher e carregar o arquivo;
     * 5. Verifica o status da resposta.
     */
    private void loadTemplateAction() throws IOException {
        // Obtém o Modelo e a Versão da Central
        templateService.setDefaultFilename(NAME_TAB);
        ModelAndVersionDto versionAndModelResult = getVersionAndModel();
        // Monta o caminho padrão dos Templates
        TemplateHelper templateHelper
                = new TemplateHelper(versionAndModelResult.model,
                        versionAndModelResult.version,
                        NAME_TAB);
        // Empty DTO passed to the template service alongside the current values held in auxEntity.
        EthernetSettingsDto ethernetSettingsDto = new EthernetSettingsDto();
        // Cria um objeto File para carregar o Template
        File path = new File(templateHelper.getDefaultPath());

        // Agrupa as configurações atuais de Ethernet e Wi-Fi
        EthernetSettingsDto.EthernetWifi auxEntity = new EthernetSettingsDto.EthernetWifi();
        auxEntity.setEthernet(entity);
        auxEntity.setWifi(entityWifi);

        // Chamar o metodo para carregar o Template
        LoadTemplateResultDto<EthernetSettingsDto.EthernetWifi> loadTemplateResultDto
                = templateService.setUpAndShowLoadFileDialog(templateHelper, stage, auxEntity, getTemplateController(), path, fileChooser, ethernetSettingsDto);

        // Verifica o Código do status da resposta
        if (loadTemplateResultDto.getResultStatus() == LoadTemplateResultDto.ResultStatus.FAILURE) {
            // On FAILURE, the service's message is looked up as the string key for the error
            // notification. The success key passed here is never used, because result is false.
            showNotificationMessage(false,
                    "AMT_REMOTO_CONFIG_TEMPLETE_LOADED_SUCCESSFULLY",
                    loadTemplateResultDto.getMessage());
            return;
        }
        // SUCCESS applies the template at once, with no confirmation.
        if (loadTemplateResultDto.getResultStatus() == LoadTemplateResultDto.ResultStatus.SUCCESS) {
            loadPaneWithTemplateData(loadTemplateResultDto.getTemplateEntity());
            return;
        }
        // Any status other than FAILURE and SUCCESS leads to a confirmation that the template
        // comes from a different panel model. OK applies it anyway; cancel leaves the pane and
        // entities unchanged.
        new MensagemDialog(stage,
                StringsSistema.getString("PELRETRA_ATENCAO"),
                StringsSistema.getString("AMT_REMOTO_CONFIG_TEMPLATE_DIFFERENT_PANEL_MODEL_TEMPLATE"),
                BaseDialog.TipoBotoes.BOTAO_OK, BaseDialog.TipoBotoes.BOTAO_CANCELAR) {
            @Override
            protected void acaoBotaoOk() {
                super.acaoBotaoOk();
                loadPaneWithTemplateData(loadTemplateResultDto.getTemplateEntity());
            }
        }.mostrarDialog();
    }

    /**
     * Applies a loaded template. A null result does nothing and shows nothing. Otherwise both
     * entity objects are replaced by the template's, and the active tab is rebuilt so its fields
     * show the new values. Later saves then send these replaced objects.
     */
    private void loadPaneWithTemplateData(EthernetSettingsDto.EthernetWifi ethernetEntityWifi) {
        if (ethernetEntityWifi == null) {
            return;
        }
        showNotificationMessage(
                true,
                "AMT_REMOTO_CONFIG_TEMPLETE_LOADED_SUCCESSFULLY",
                "AMT_REMOTO_CONFIG_TEMPLETE_UNABLE_TO_LOAD"
        );
        setEntity(ethernetEntityWifi.getEthernet());
        setEntityWifi(ethernetEntityWifi.getWifi());
        carregaConteudo(activeTab);
    }

    /**
     * Created on first use with this pane and reused.
     */
    private WifiController getControllerWifi() {
        if (wifiController == null) {
            wifiController = new WifiController(this);
        }
        return wifiController;
    }

    /**
     * Saves locally on a background Task with its own wait dialog. An 8000 at version 192 or
     * above, an 8000 Pro and an 8000 Lite save both Ethernet and Wi-Fi; other panels save Ethernet
     * only. The success handler reports the returned boolean, while cancellation and exceptions
     * show the save error.
     */
    private void acaoSalvar() {
        AguardeDialog aguardeDialog = new AguardeDialog();
        Task<Boolean> task = new Task<Boolean>() {
            @Override
            protected Boolean call() {
                if ((CentralHelper.is8000() && CentralHelper.getPanelVersion() >= 192)
                        || CentralHelper.is8000Pro()
                        || CentralHelper.is8000Lite()) {
                    // The && short-circuits: if the Ethernet save returns false, the Wi-Fi save is
                    // not attempted and the task returns false.
                    return getController().salvar(entity)
                            && getControllerWifi().salvar();
                } else {
                    return getController().salvar(entity);
                }
            }
        };

        task.setOnSucceeded(event -> {
            aguardeDialog.fecharDialog();
            if (task.getValue()) {
                new NotificacaoDialog(TipoNotificacao.NOTIFICACAO_SUCESSO,
                        StringsSistema.getString("AMT_REMOTO_CONFIRMACAO_SALVAR_CONFIGURACAO")).mostrarDialog();
            } else {
                new NotificacaoDialog(TipoNotificacao.NOTIFICACAO_ERRO,
                        StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO")).mostrarDialog();
            }
        });
        task.setOnCancelled(event -> {
            aguardeDialog.fecharDialog();
            new NotificacaoDialog(TipoNotificacao.NOTIFICACAO_ERRO,
                    StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO")).mostrarDialog();
        });
        task.setOnFailed(event -> {
            aguardeDialog.fecharDialog();
            new NotificacaoDialog(TipoNotificacao.NOTIFICACAO_ERRO,
                    StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO")).mostrarDialog();
        });
        // The task is started before the wait dialog opens. Its handlers run on the FX thread and
        // close that dialog.
        new Thread(task).start();
        aguardeDialog.mostrarDialog();
    }

    /**
     * Chooses how much to send. The send-all action is wired first and is available from either
     * dialog. On the Ethernet tab with only one tab button, the tab is sent at once without
     * asking; otherwise the dialog offers this tab or everything. On the Wi-Fi tab it offers the
     * Wi-Fi tab or everything. When neither flag is set, as after the search tab was built,
     * nothing opens, and the save buttons are hidden on that tab anyway.
     */
    private void acaoSalvarEnviar() {
        // The title label text names the menu in the dialog, shown next to the active tab button's
        // text.
        String menuTitle = lblTitulo.getText();
        OpcaoEnvioDialog dialog = new OpcaoEnvioDialog(GlobalObjects.getStage(), StringsSistema.getString("PELRETRA_ATENCAO"),
                StringsSistema.getString("PELRETRA_MENSAGEM_ENVIAR_CONFIGURACAO_ABA_OU_TUDO"));
        dialog.setSendMenuFunction(event -> {
            dialog.fecharDialog();
            sendAllTabsDialog();
        });

        if (generalTab) {
            if (gridAbas.getChildren().size() == 1) {
                sendGeneralTabDialog();
                return;
            }
            dialog.setSendTabFunction(event -> {
                dialog.fecharDialog();
                sendGeneralTabDialog();
            });
            dialog.setMenuAndTabInfo(menuTitle, btnTituloEthernet.getText());
            dialog.mostrarDialog();
            return;
        }
        if (wifiTab) {
            dialog.setSendTabFunction(event -> {
                dialog.fecharDialog();
                sendWifiTabDialog();
            });
            dialog.setMenuAndTabInfo(menuTitle, btnTituloWifi.getText());
            dialog.mostrarDialog();
        }
    }

    /**
     * Switches tabs by building a new grid and putting it in the scroll pane. Save buttons are
     * shown by default, and only the search tab swaps them for refresh. On an 8000 Lite, the
     * Ethernet tab is built whatever aba asks for. Every build creates new text fields and
     * reassigns the txt fields, so the public getters return the controls of the latest build.
     */
    private void carregaConteudo(Abas aba) {
        menageButtonsVisibility(true);
        if (!CentralHelper.is8000Lite()) {
            switch (aba) {
                case WIFI:
                    gridConteudo = carregaAbaWifi();
                    break;
                case SEARCH_WIFI:
                    menageButtonsVisibility(false);
                    gridConteudo = carregaAbaBuscarWifi();
                    break;
                default:
                    gridConteudo = loadGeneralTab();
                    break;
            }
            // Remembered so that a width change or a template load rebuilds the same tab.
            activeTab = aba;
        } else {
            gridConteudo = loadGeneralTab();
            activeTab = Abas.ETHERNET;
        }

        scrollPane.setContent(gridConteudo);
    }

    /**
     * Builds the Wi-Fi addressing tab from entityWifi. Each text field gets its listener before
     * its initial setText. The initial value therefore also passes through the listener and is
     * written back into entityWifi and, when already included, into the tag map.
     */
    private GridPane carregaAbaWifi() {
        generalTab = false;
        wifiTab = true;
        searchOnWifiTab = false;

        // Passes the previously highlighted tab button and this tab's button to the factory.
        ComponentesFactory.atualizarBotaoAba(abaAtual, btnTituloWifi);

        final GridPane gridPrincipal = new GridPane();
        gridPrincipal.setPadding(new Insets(20, 0, 0, 0));
        gridPrincipal.setVgap(10);
        gridPrincipal.setHgap(10);
        gridPrincipal.getStyleClass().add(FUNDO_FORMULARIO.getClasse());

        String wifiIpTextKey = "AMT_REMOTO_TITULO_CONFIGURACAO_ETHERNET_IP";
        final Label lblIp = ComponentesFactory.criarCampoLabel(StringsSistema
                .getString(wifiIpTextKey),
                ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        txtWiFiIp = ComponentesFactory.criarCampoTexto(StringsSistema
                .getString("AMT_REMOTO_TITULO_CONFIGURACAO_ETHERNET_IP_TOOLTIP"), 15,
                RegexValidator.TipoMascara.APENAS_NUMEROS_PONTO);
        // Copies every edit into entityWifi at once, and an empty field stores an empty string. In
        // template mode the tag is refreshed only if the user has already ticked its include box.
        txtWiFiIp.textProperty().addListener((observable, oldValue, newValue) -> {
            if (!newValue.isEmpty()) {
                entityWifi.setIp(newValue);
            } else {
                entityWifi.setIp("");
            }

            if (templateEditing) {
                updateTagsTemplate(newValue, "WIFI_IP");
            }
        });
        txtWiFiIp.setText(entityWifi.getIp());
        // Include checkbox for the template. It stores the value the entity held when this tab was
        // built, and later edits reach the map through updateTagsTemplate.
        Label cbEnableOrDisableIp = getEnableOrDisableNodes(entityWifi.getIp(),
                "WIFI_IP", lblIp, txtWiFiIp);

        HBox hBoxIp = new HBox(SPACING_10, cbEnableOrDisableIp,
                ComponentesFactory.createVerticalSeparator(), lblIp, txtWiFiIp);
        hBoxIp.setAlignment(Pos.CENTER_LEFT);

        final Label lblMascara = ComponentesFactory.criarCampoLabel(StringsSistema
                .getString("AMT_REMOTO_TITULO_CONFIGURACAO_ETHERNET_MASCARA"),
                ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        txtWiFiMask = ComponentesFactory.criarCampoTexto(StringsSistema
                .getString("AMT_REMOTO_TITULO_CONFIGURACAO_ETHERNET_MASCARA_TOOLTIP"), 15,
                RegexValidator.TipoMascara.APENAS_NUMEROS_PONTO);
        txtWiFiMask.textProperty().addListener((observable, oldValue, newValue) -> {
            if (!newValue.isEmpty()) {
                entityWifi.setMascara(newValue);
            } else {
                entityWifi.setMascara("");
            }

            if (templateEditing) {
                updateTagsTemplate(newValue, "WIFI_MASK");
            }
        });
        txtWiFiMask.setText(entityWifi.getMascara());
        Label cbEnableOrDisableMascara = getEnableOrDisableNodes(entityWifi.getMascara(),
                "WIFI_MASK", lblMascara, txtWiFiMask);

        HBox hBoxMascara = new HBox(SPACING_10, cbEnableOrDisableMascara,
                ComponentesFactory.createVerticalSeparator(), lblMascara, txtWiFiMask);
        hBoxMascara.setAlignment(Pos.CENTER_LEFT);

        final Label lblGateway = ComponentesFactory.criarCampoLabel(StringsSistema
                .getString("AMT_REMOTO_TITULO_CONFIGURACAO_ETHERNET_GATEWAY"),
                ComponentesFactory.TipoFonte.FONTE_TEXTOS);

        txtWiFiGateway = ComponentesFactory.criarCampoTexto(StringsSistema
                .getString("AMT_REMOTO_TITULO_CONFIGURACAO_ETHERNET_GATEWAY_TOOLTIP"), 15,
                RegexValidator.TipoMascara.APENAS_NUMEROS_PONTO);
        txtWiFiGateway.textProperty().addListener((observable, oldValue, newValue) -> {
            if (!newValue.isEmpty()) {
                entityWifi.setGateway(newValue);
            } else {
                entityWifi.setGateway("");
            }

            if (templateEditing) {
                updateTagsTemplate(newValue, "WIFI_GATEWAY");
            }
        });
        txtWiFiGateway.setText(entityWifi.getGateway());
        Label cbEnableOrDisableGateway = getEnableOrDisableNodes(entityWifi.getGateway(),
                "WIFI_GATEWAY", lblGateway, txtWiFiGateway);

        HBox hBoxGateway = new HBox(SPACING_10, cbEnableOrDisableGateway,
                ComponentesFactory.createVerticalSeparator(), lblGateway, txtWiFiGateway);
        hBoxGateway.setAlignment(Pos.CENTER_LEFT);

        final Label lblDnsServidor1 = ComponentesFactory.criarCampoLabel(StringsSistema
                .getString("AMT_REMOTO_TITULO_CONFIGURACAO_ETHERNET_SERVIDOR_DNS_1"),
                ComponentesFactory.TipoFonte.FONTE_TEXTOS);

        txtWiFiDns1 = ComponentesFactory.criarCampoTexto(StringsSistema
                .getString("AMT_REMOTO_TITULO_CONFIGURACAO_ETHERNET_SERVIDOR_DNS_1_TOOLTIP"), 15,
                RegexValidator.TipoMascara.APENAS_NUMEROS_PONTO);

        txtWiFiDns1.textProperty().addListener((observable, oldValue, newValue) -> {
            if (!newValue.isEmpty()) {
                entityWifi.setServidorDns1(newValue);
            } else {
                entityWifi.setServidorDns1("");
            }

            if (templateEditing) {
                updateTagsTemplate(newValue, "WIFI_DNS1_SERVER");
            }
        });
        txtWiFiDns1.setText(entityWifi.getServidorDns1());

        Label cbEnableOrDisableServidorDns1 = getEnableOrDisableNodes(entityWifi.getServidorDns1(),
                "WIFI_DNS1_SERVER", lblDnsServidor1, txtWiFiDns1);

        HBox hBoxServidorDns1 = new HBox(SPACING_10, cbEnableOrDisableServidorDns1,
                ComponentesFactory.createVerticalSeparator(), lblDnsServidor1, txtWiFiDns1);
        hBoxServidorDns1.setAlignment(Pos.CENTER_LEFT);

        final Label lblDnsServidor2 = ComponentesFactory.criarCampoLabel(StringsSistema
                .getString("AMT_REMOTO_TITULO_CONFIGURACAO_ETHERNET_SERVIDOR_DNS_2"),
                ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        txtWiFiDns2 = ComponentesFactory.criarCampoTexto(StringsSistema
                .getString("AMT_REMOTO_TITULO_CONFIGURACAO_ETHERNET_SERVIDOR_DNS_2_TOOLTIP"), 15,
                RegexValidator.TipoMascara.APENAS_NUMEROS_PONTO);
        txtWiFiDns2.textProperty().addListener((observable, oldValue, newValue) -> {
            if (!newValue.isEmpty()) {
                entityWifi.setServidorDns2(newValue);
            } else {
                entityWifi.setServidorDns2("");
            }

            if (templateEditing) {
                updateTagsTemplate(newValue, "WIFI_DNS2_SERVER");
            }
        });
        txtWiFiDns2.setText(entityWifi.getServidorDns2());
        Label cbEnableOrDisableServidorDns2 = getEnableOrDisableNodes(entityWifi.getServidorDns2(),
                "WIFI_DNS2_SERVER", lblDnsServidor2, txtWiFiDns2);

        HBox hBoxServidorDns2 = new HBox(SPACING_10, cbEnableOrDisableServidorDns2,
                ComponentesFactory.createVerticalSeparator(), lblDnsServidor2, txtWiFiDns2);
        hBoxServidorDns2.setAlignment(Pos.CENTER_LEFT);

        final GridPane gridKeepAlive = new GridPane();
        gridKeepAlive.setPadding(new Insets(20, 0, 20, 0));
        gridKeepAlive.setVgap(10);
        gridKeepAlive.setHgap(10);

        // Normal mode uses a two-column label and field grid. Template mode places one HBox per
        // row, holding the include checkbox, separator, label and field, with labels at least 150
        // px wide so the fields line up.
        if (!templateEditing) {
            gridPrincipal.add(lblIp, 0, 0);
            gridPrincipal.add(lblMascara, 0, 1);
            gridPrincipal.add(lblGateway, 0, 2);
            gridPrincipal.add(lblDnsServidor1, 0, 3);
            gridPrincipal.add(lblDnsServidor2, 0, 4);

            gridPrincipal.add(txtWiFiIp, 1, 0);
            gridPrincipal.add(txtWiFiMask, 1, 1);
            gridPrincipal.add(txtWiFiGateway, 1, 2);
            gridPrincipal.add(txtWiFiDns1, 1, 3);
            gridPrincipal.add(txtWiFiDns2, 1, 4);
        } else {
            lblIp.setMinWidth(150);
            lblMascara.setMinWidth(150);
            lblGateway.setMinWidth(150);
            lblGateway.setMinWidth(150);
            lblDnsServidor1.setMinWidth(150);
            lblDnsServidor2.setMinWidth(150);

            gridPrincipal.add(hBoxIp, 0, 0);
            gridPrincipal.add(hBoxMascara, 0, 1);
            gridPrincipal.add(hBoxGateway, 0, 2);
            gridPrincipal.add(hBoxServidorDns1, 0, 3);
            gridPrincipal.add(hBoxServidorDns2, 0, 4);
        }
        // Recorded so the next builder can pass it as the previous button and move the highlight.
        abaAtual = btnTituloWifi;

        return gridPrincipal;
    }

    /**
     * Starts a Wi-Fi network search on a background Task. jaBuscou is set first, so the rebuild
     * below reads the list instead of starting another search. On success, the search tab is
     * rebuilt straight into the scroll pane, bypassing carregaConteudo, so activeTab and button
     * visibility stay as they are. On false, cancellation or an exception, only an error is shown
     * and jaBuscou stays true.
     */
    private void acaoBtnIniciarBusca() {
        jaBuscou = true;
        AguardeDialog aguardeDialog = new AguardeDialog();
        Task<Boolean> task = new Task<Boolean>() {
            @Override
            protected Boolean call() {
                return getControllerWifi().iniciaBuscaWifi();
            }
        };

        task.setOnSucceeded(event -> {
            aguardeDialog.fecharDialog();
            if (task.getValue()) {
                new NotificacaoDialog(TipoNotificacao.NOTIFICACAO_SUCESSO,
                        StringsSistema.getString("AMT_REMOTO_CONFIRMACAO_BUSCAR_CENTRAIS")).mostrarDialog();
                scrollPane.setContent(carregaAbaBuscarWifi());
            } else {
                new NotificacaoDialog(TipoNotificacao.NOTIFICACAO_ERRO,
                        StringsSistema.getString("AMT_REMOTO_ERRO_BUSCAR_CENTRAIS")).mostrarDialog();
            }
        });
        task.setOnCancelled(event -> {
            aguardeDialog.fecharDialog();
            new NotificacaoDialog(TipoNotificacao.NOTIFICACAO_ERRO,
                    StringsSistema.getString("AMT_REMOTO_ERRO_BUSCAR_CENTRAIS")).mostrarDialog();
        });
        task.setOnFailed(event -> {
            aguardeDialog.fecharDialog();
            new NotificacaoDialog(TipoNotificacao.NOTIFICACAO_ERRO,
                    StringsSistema.getString("AMT_REMOTO_ERRO_BUSCAR_CENTRAIS")).mostrarDialog();
        });
        new Thread(task).start();
        aguardeDialog.mostrarDialog();
    }

    /**
     * Builds the search results as cards. On the first build no list is read: the search is
     * started, and the grid holds whatever list entityWifi already has, or nothing if it is null.
     * Once the search succeeds, the tab is rebuilt and, with jaBuscou now true, the controller's
     * list is copied into entityWifi.
     */
    private GridPane carregaAbaBuscarWifi() {
        generalTab = false;
        wifiTab = false;
        searchOnWifiTab = true;

        if (!jaBuscou) {
            acaoBtnIniciarBusca();
        } else {
            entityWifi.setWifiList(getControllerWifi().retornaListaWifi());
        }

        ComponentesFactory.atualizarBotaoAba(abaAtual, btnTituloBuscarWifi);

        final GridPane gridPrincipal = new GridPane();
        gridPrincipal.setPadding(new Insets(20, 0, 20, 0));
        gridPrincipal.setVgap(5);
        gridPrincipal.setHgap(5);
        gridPrincipal.getStyleClass().add(FUNDO_FORMULARIO.getClasse());
        gridPrincipal.getStyleClass().add(FUNDO_CARD_SHADOW.getClasse());

        // The column count comes from layoutHelper at build time, which is why the width listener
        // rebuilds the tab.
        gridPrincipal.getColumnConstraints().addAll(layoutHelper.generateColumns(
                layoutHelper.getNumberOfColumnsSmall()));

        gridPrincipal.getChildren().clear();
        int linha = 0;
        int coluna = 0;
        if (entityWifi.getWifiList() != null) {
            for (Wifi wifi : entityWifi.getWifiList()) {
                // Each card registers its network. On success, the SSID is copied into the
                // Ethernet entity and the Ethernet tab is built straight into the scroll pane. In
                // either case jaBuscou is reset, so the next visit searches again.
                // resetButtonsState shows the save buttons again and hides refresh.
                gridPrincipal.add(new BuscarWifiCard(getControllerWifi(), wifi) {
                    @Override
                    protected void acaoBtnCadastrar() {
                        super.acaoBtnCadastrar();
                        if (getControllerWifi().enviarSsidWifi(wifi)) {
                            new NotificacaoDialog(TipoNotificacao.NOTIFICACAO_SUCESSO,
                                    StringsSistema.getString("AMT_REMOTO_CONFIRMACAO_SALVAR_CONFIGURACAO")).mostrarDialog();
                            entity.setWifiSsid(wifi.getWifiSsid());
                            scrollPane.setContent(loadGeneralTab());
                        } else {
                            new NotificacaoDialog(TipoNotificacao.NOTIFICACAO_ERRO,
                                    StringsSistema.getString("AMT_REMOTO_ERRO_BUSCAR_CENTRAIS")).mostrarDialog();
                        }
                        jaBuscou = false;
                    }

                    @Override
                    protected void resetButtonsState() {
                        menageButtonsVisibility(true);
                    }
                }, coluna++, linha);
                // Wraps to the next row after each full row. With 3 columns, 7 networks fill rows
                // 0 and 1 and put one card in row 2, column 0.
                if (coluna == layoutHelper.getNumberOfColumnsSmall()) {
                    coluna = 0;
                    linha++;
                }
            }
        }
        abaAtual = btnTituloBuscarWifi;

        return gridPrincipal;
    }

    /**
     * Builds the Ethernet tab from entity. Which controls appear depends on the panel model and
     * version, checked through CentralHelper. The controls are split between a left grid for
     * addresses, keep-alive and Wi-Fi activation, and a right grid for the optional features.
     */
    private GridPane loadGeneralTab() {
        generalTab = true;
        wifiTab = false;
        searchOnWifiTab = false;

        ComponentesFactory.atualizarBotaoAba(abaAtual, btnTituloEthernet);

        final GridPane gridPrincipal = new GridPane();
        gridPrincipal.setPadding(new Insets(30, 0, 0, 0));
        gridPrincipal.setVgap(10);
        gridPrincipal.setHgap(10);
        gridPrincipal.getStyleClass().add(FUNDO_FORMULARIO.getClasse());

        // The first column is pinned at 500 px and never grows; the second keeps the constraints'
        // defaults.
        ColumnConstraints firstColumn = new ColumnConstraints();
        firstColumn.setMinWidth(500);
        firstColumn.setPrefWidth(500);
        firstColumn.setMaxWidth(500);
        firstColumn.setHgrow(Priority.NEVER);
        ColumnConstraints secondColumn = new ColumnConstraints();
        gridPrincipal.getColumnConstraints().setAll(firstColumn, secondColumn);

        // DHCP state read once at build time; it sets the initial disabled state of the address
        // fields below.
        boolean activedDhcp = entity.isDhcpAtivo();
        Label checkHabilitarDhcp = ComponentesFactory.criarCheckHorizontal(StringsSistema
                .getString("AMT_REMOTO_TITULO_CONFIGURACAO_ETHERNET_DHCP"),
                ContentDisplay.LEFT);
        ((CheckBox) checkHabilitarDhcp.getGraphic()).setSelected(activedDhcp);
        ((CheckBox) checkHabilitarDhcp.getGraphic()).selectedProperty().addListener(
                (observable, oldValue, newValue) -> {
                    // Outside template mode, ticking DHCP disables IP, mask and gateway. It also
                    // disables the DNS fields, except on 1000 Smart, 2018 E Smart and 9000, whose
                    // DNS fields follow the separate DHCP DNS box instead. In template mode,
                    // enabling fields belongs to the include checkboxes, so they are left alone.
                    entity.setDhcpAtivo(newValue);
                    if (!templateEditing) {
                        txtIp.setDisable(newValue);
                        txtMascara.setDisable(newValue);
                        txtGateway.setDisable(newValue);
                        txtIp.setDisable(newValue);
                        if (!CentralHelper.is1000SmartOr2018ESmart() && !CentralHelper.is9000()) {
                            txtDns1.setDisable(newValue);
                            txtDns2.setDisable(newValue);
                        }
                    }

                    if (templateEditing) {
                        updateTagsTemplate(newValue, "DHCP_ACTIVE");
                    }
                });

        Label cbEnableOrDisableDhcpAtivo = getEnableOrDisableNodes(entity.isDhcpAtivo(),
                "DHCP_ACTIVE", checkHabilitarDhcp);
        HBox hBoxDhcpAtivo = new HBox(SPACING_10, cbEnableOrDisableDhcpAtivo,
                ComponentesFactory.createVerticalSeparator(), checkHabilitarDhcp);

        // Shown only on 1000 Smart, 2018 E Smart and 9000 panels, per the layout branches below.
        // On those panels it decides whether the DNS fields are editable.
        Label checkHabilitarDhcpDns = ComponentesFactory.criarCheckHorizontal(StringsSistema
                .getString("AMT_REMOTO_TITULO_CONFIGURACAO_ETHERNET_DHCP_DNS"),
                ContentDisplay.LEFT);

        ((CheckBox) checkHabilitarDhcpDns.getGraphic()).setSelected(entity.isDhcpAtivoDns());
        ((CheckBox) checkHabilitarDhcpDns.getGraphic())
                .selectedProperty().addListener((observable, oldValue, newValue) -> {
                    entity.setDhcpAtivoDns(newValue);
                    if (!templateEditing) {
                        txtDns1.setDisable(newValue);
                        txtDns2.setDisable(newValue);
                    }

                    if (templateEditing) {
                        updateTagsTemplate(newValue, "DHCP_ACTIVE_DNS");
                    }
                });
        ((CheckBox) checkHabilitarDhcpDns.getGraphic()).setSelected(entity.isDhcpAtivoDns());
        Label cbEnableOrDisableDhcpAtivoDns = getEnableOrDisableNodes(entity.isDhcpAtivoDns(),
                "DHCP_ACTIVE_DNS", checkHabilitarDhcpDns);
        HBox hBoxDhcpAtivoDns = new HBox(SPACING_10, cbEnableOrDisableDhcpAtivoDns,
                ComponentesFactory.createVerticalSeparator(), checkHabilitarDhcpDns);

        // The 9000 uses its own label key for the local IP.
        String localIpTextKey = CentralHelper.is9000()
                ? "AMT_REMOTO_TITULO_CONFIGURACAO_ETHERNET_IP_9000"
                : "AMT_REMOTO_TITULO_CONFIGURACAO_ETHERNET_IP";
        final Label lblIp = ComponentesFactory.criarCampoLabel(StringsSistema
                .getString(localIpTextKey), ComponentesFactory.TipoFonte.FONTE_TEXTOS);

        txtIp = ComponentesFactory.criarCampoTexto(StringsSistema
                .getString("AMT_REMOTO_TITULO_CONFIGURACAO_ETHERNET_IP_TOOLTIP"), 15,
                RegexValidator.TipoMascara.APENAS_NUMEROS_PONTO);
        txtIp.textProperty().addListener((observable, oldValue, newValue) -> {
            if (!newValue.isEmpty()) {
                entity.setIp(newValue);
            } else {
                entity.setIp("");
            }

            if (templateEditing) {
                updateTagsTemplate(newValue, "IP");
            }
        });
        txtIp.setText(entity.getIp());
        // Disabled only outside template mode and with DHCP on; in template mode, enabling is left
        // to the include checkbox.
        txtIp.setDisable(!templateEditing && activedDhcp);

        Label cbEnableOrDisableIp = getEnableOrDisableNodes(entity.getIp(), "IP", lblIp, txtIp);
        HBox hBoxIp = new HBox(SPACING_10, cbEnableOrDisableIp,
                ComponentesFactory.createVerticalSeparator(), lblIp, txtIp);
        hBoxIp.setAlignment(Pos.CENTER_LEFT);

        final Label lblMascara = ComponentesFactory.criarCampoLabel(StringsSistema
                .getString("AMT_REMOTO_TITULO_CONFIGURACAO_ETHERNET_MASCARA"),
                ComponentesFactory.TipoFonte.FONTE_TEXTOS);

        txtMascara = ComponentesFactory.criarCampoTexto(StringsSistema
                .getString("AMT_REMOTO_TITULO_CONFIGURACAO_ETHERNET_MASCARA_TOOLTIP"), 15,
                RegexValidator.TipoMascara.APENAS_NUMEROS_PONTO);
        txtMascara.textProperty().addListener((observable, oldValue, newValue) -> {
            if (!newValue.isEmpty()) {
                entity.setMascara(newValue);
            } else {
                entity.setMascara("");
            }

            if (templateEditing) {
                updateTagsTemplate(newValue, "MASK");
            }
        });
        txtMascara.setText(entity.getMascara());
        txtMascara.setDisable(!templateEditing && activedDhcp);

        Label cbEnableOrDisableMascara = getEnableOrDisableNodes(entity.getMascara(),
                "MASK", lblMascara, txtMascara);

        HBox hBoxMascara = new HBox(SPACING_10, cbEnableOrDisableMascara,
                ComponentesFactory.createVerticalSeparator(), lblMascara, txtMascara);
        hBoxMascara.setAlignment(Pos.CENTER_LEFT);

        final Label lblGateway = ComponentesFactory.criarCampoLabel(StringsSistema
                .getString("AMT_REMOTO_TITULO_CONFIGURACAO_ETHERNET_GATEWAY"),
                ComponentesFactory.TipoFonte.FONTE_TEXTOS);

        txtGateway = ComponentesFactory.criarCampoTexto(StringsSistema
                .getString("AMT_REMOTO_TITULO_CONFIGURACAO_ETHERNET_GATEWAY_TOOLTIP"), 15,
                RegexValidator.TipoMascara.APENAS_NUMEROS_PONTO);
        txtGateway.textProperty().addListener((observable, oldValue, newValue) -> {
            if (!newValue.isEmpty()) {
                entity.setGateway(newValue);
            } else {
                entity.setGateway("");
            }

            if (templateEditing) {
                updateTagsTemplate(newValue, "GATEWAY");
            }
        });
        txtGateway.setText(entity.getGateway());
        txtGateway.setDisable(!templateEditing && activedDhcp);
        Label cbEnableOrDisableGateway = getEnableOrDisableNodes(entity.getGateway(),
                "GATEWAY", lblGateway, txtGateway);

        HBox hBoxGateway = new HBox(SPACING_10, cbEnableOrDisableGateway,
                ComponentesFactory.createVerticalSeparator(), lblGateway, txtGateway);
        hBoxGateway.setAlignment(Pos.CENTER_LEFT);

        // Chooses which flag locks the DNS fields: DHCP on most panels, DHCP DNS on 1000 Smart,
        // 2018 E Smart and 9000. For example, a 9000 with DHCP on and DHCP DNS off keeps its DNS
        // fields editable.
        boolean disableDnsField = !CentralHelper.is1000SmartOr2018ESmart() && !CentralHelper.is9000()
                ? activedDhcp
                : entity.isDhcpAtivoDns();

        final Label lblDnsServidor1 = ComponentesFactory.criarCampoLabel(StringsSistema
                .getString("AMT_REMOTO_TITULO_CONFIGURACAO_ETHERNET_SERVIDOR_DNS_1"),
                ComponentesFactory.TipoFonte.FONTE_TEXTOS);

        txtDns1 = ComponentesFactory.criarCampoTexto(StringsSistema
                .getString("AMT_REMOTO_TITULO_CONFIGURACAO_ETHERNET_SERVIDOR_DNS_1_TOOLTIP"), 15,
                RegexValidator.TipoMascara.APENAS_NUMEROS_PONTO);
        txtDns1.textProperty().addListener((observable, oldValue, newValue) -> {
            if (!newValue.isEmpty()) {
                entity.setServidorDns1(newValue);
            } else {
                entity.setServidorDns1("");
            }

            if (templateEditing) {
                updateTagsTemplate(newValue, "DNS1_SERVER");
            }
        });
        txtDns1.setText(entity.getServidorDns1());
        txtDns1.setDisable(!templateEditing && disableDnsField);
        Label cbEnableOrDisableServidorDns1 = getEnableOrDisableNodes(entity.getServidorDns1(),
                "DNS1_SERVER", lblDnsServidor1, txtDns1);

        HBox hBoxServidorDns1 = new HBox(SPACING_10, cbEnableOrDisableServidorDns1,
                ComponentesFactory.createVerticalSeparator(), lblDnsServidor1, txtDns1);
        hBoxServidorDns1.setAlignment(Pos.CENTER_LEFT);

        final Label lblDnsServidor2 = ComponentesFactory.criarCampoLabel(StringsSistema
                .getString("AMT_REMOTO_TITULO_CONFIGURACAO_ETHERNET_SERVIDOR_DNS_2"),
                ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        txtDns2 = ComponentesFactory.criarCampoTexto(StringsSistema
                .getString("AMT_REMOTO_TITULO_CONFIGURACAO_ETHERNET_SERVIDOR_DNS_2_TOOLTIP"), 15,
                RegexValidator.TipoMascara.APENAS_NUMEROS_PONTO);
        txtDns2.textProperty().addListener((observable, oldValue, newValue) -> {
            if (!newValue.isEmpty()) {
                entity.setServidorDns2(newValue);
            } else {
                entity.setServidorDns2("");
            }

            if (templateEditing) {
                updateTagsTemplate(newValue, "DNS2_SERVER");
            }
        });
        txtDns2.setText(entity.getServidorDns2());
        txtDns2.setDisable(!templateEditing && disableDnsField);
        Label cbEnableOrDisableServidorDns2 = getEnableOrDisableNodes(entity.getServidorDns2(),
                "DNS2_SERVER", lblDnsServidor2, txtDns2);

        HBox hBoxServidorDns2 = new HBox(SPACING_10, cbEnableOrDisableServidorDns2,
                ComponentesFactory.createVerticalSeparator(), lblDnsServidor2, txtDns2);
        hBoxServidorDns2.setAlignment(Pos.CENTER_LEFT);

        final GridPane gridKeepAlive = new GridPane();
        gridKeepAlive.setPadding(new Insets(20, 0, 20, 0));
        gridKeepAlive.setVgap(10);

        final Label lblTempoKeepAlive = ComponentesFactory.criarCampoLabel(StringsSistema
                .getString("AMT_REMOTO_TITULO_CONFIGURACAO_ETHERNET_TEMPO_KEEP_ALIVE"),
                ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        lblTempoKeepAlive.setPadding(new Insets(0, 10, 0, 0));

        int fieldSize;
        RegexValidator.TipoMascara keepAliveEthernetMask;
        String tooltipMessage;

        // Keep-alive input rules by panel. A 4010 at 5.0 and a 9000 take two characters with one
        // mask, 1000 and 2018 E Smart take two characters with another, and every other panel
        // takes three characters with a third mask. The 1016 differs only in its tooltip.
        if (CentralHelper.is4010Version5_0() || CentralHelper.is9000()) {
            fieldSize = 2;
            tooltipMessage = StringsSistema
                    .getString("AMT_REMOTO_TITULO_CONFIGURACAO_ETHERNET_TEMPO_KEEP_ALIVE_TOOLTIP_4010_5_0_0");
            keepAliveEthernetMask = RegexValidator
                    .TipoMascara.ONLY_NUMBERS_BETWEEN_1_20;
        } else if (CentralHelper.is1000SmartOr2018ESmart()) {
            fieldSize = 2;
            tooltipMessage = StringsSistema
                    .getString("AMT_REMOTO_TITULO_CONFIGURACAO_ETHERNET_TEMPO_KEEP_ALIVE_TOOLTIP_2018_E_SMART");
            keepAliveEthernetMask = RegexValidator
                    .TipoMascara.ONLY_NUMBERS_BETWEEN_1_25;
        } else {
            fieldSize = 3;
            tooltipMessage = StringsSistema
                    .getString("AMT_REMOTO_TITULO_CONFIGURACAO_ETHERNET_TEMPO_KEEP_ALIVE_TOOLTIP");
            keepAliveEthernetMask = RegexValidator
                    .TipoMascara.ONLY_NUMBERS_BETWEEN_0_255;

            if (CentralHelper.is1016()) {
                tooltipMessage = StringsSistema
                        .getString("AMT_REMOTO_TITULO_CONFIGURACAO_ETHERNET_TEMPO_KEEP_ALIVE_TOOLTIP_1016_NET");
            }
        }

        txtTempoKeepAlive = ComponentesFactory.criarCampoTexto(tooltipMessage, fieldSize, keepAliveEthernetMask);
        txtTempoKeepAlive.setMaxWidth(90);

        // Empty text stores 1 in the entity (and in the tag when included) and marks the field
        // with the error style. Other text is parsed and stored as typed, and then the style
        // follows whether it matches the mask's pattern, so a non-matching value still reaches the
        // entity. The tag update runs before the entity update.
        txtTempoKeepAlive.textProperty().addListener((observable, oldValue, newValue) -> {
            if (templateEditing) {
                if (newValue.isEmpty()) {
                    updateTagsTemplate(1, "INTERVAL_TEST_LINK");
                } else {
                    updateTagsTemplate(Integer.parseInt(newValue), "INTERVAL_TEST_LINK");
                }
            }

            if (!newValue.isEmpty()) {
                entity.setIntervaloTesteLink(Integer.parseInt(newValue));
                if (!newValue.matches(keepAliveEthernetMask.getMascara())) {
                    ComponentesFactory.configurarValidacao(txtTempoKeepAlive,
                            ComponentesFactory.TipoValidacao.ERRO, "");
                } else {
                    ComponentesFactory.configurarValidacao(txtTempoKeepAlive,
                            ComponentesFactory.TipoValidacao.DEFAULT, "");
                }
            } else {
                entity.setIntervaloTesteLink(1);
                ComponentesFactory.configurarValidacao(txtTempoKeepAlive,
                        ComponentesFactory.TipoValidacao.ERRO, "");
            }
        });
        // Setting the text after the listener runs it once, storing the entity's interval back and
        // styling the field.
        txtTempoKeepAlive.setText(String.valueOf(entity.getIntervaloTesteLink()));
        Label cbEnableOrDisableIntervaloTesteLink = getEnableOrDisableNodes(entity.getIntervaloTesteLink(),
                "INTERVAL_TEST_LINK", lblTempoKeepAlive, txtTempoKeepAlive);
        HBox hBoxIntervaloTesteLink = new HBox(SPACING_10, cbEnableOrDisableIntervaloTesteLink,
                ComponentesFactory.createVerticalSeparator(), lblTempoKeepAlive, txtTempoKeepAlive);
        hBoxIntervaloTesteLink.setAlignment(Pos.CENTER_LEFT);

        // Link monitoring option; it is placed in the layout only for a 4010 at 5.0, 1000 and 2018
        // E Smart, and 9000.
        Label checkMonitoramentoLink = ComponentesFactory.criarCheckHorizontal(StringsSistema
                .getString("AMT_REMOTO_TITULO_CONFIGURACAO_LINK_KEEP_ALIVE"), ContentDisplay.LEFT);
        ((CheckBox) checkMonitoramentoLink.getGraphic()).selectedProperty()
                .addListener((observable, oldValue, newValue) -> {
                    entity.setMonitoramentoLinkKeepAliveEthernet(newValue);
                    if (templateEditing) {
                        updateTagsTemplate(newValue, "MONITORING_LINK_KEEP_ALIVE_ETHERNET");
                    }
                });
        ((CheckBox) checkMonitoramentoLink.getGraphic())
                .setSelected(entity.isMonitoramentoLinkKeepAliveEthernet());
        Label cbEnableOrDisableMonitoramentoLinkKeepAliveEthernet = getEnableOrDisableNodes(entity.isMonitoramentoLinkKeepAliveEthernet(),
                "MONITORING_LINK_KEEP_ALIVE_ETHERNET", checkMonitoramentoLink);
        HBox hBoxMonitoramentoLinkKeepAliveEthernet = new HBox(SPACING_10, cbEnableOrDisableMonitoramentoLinkKeepAliveEthernet,
                ComponentesFactory.createVerticalSeparator(), checkMonitoramentoLink);

        // Normal mode puts the label and field in two cells of gridKeepAlive; template mode puts
        // the whole include row in a single cell.
        if (!templateEditing) {
            gridKeepAlive.add(lblTempoKeepAlive, 0, 0);
            gridKeepAlive.add(txtTempoKeepAlive, 1, 0);
        } else {
            gridKeepAlive.add(hBoxIntervaloTesteLink, 0, 0);
        }

        final Label lblWifi = ComponentesFactory.criarCampoLabel(StringsSistema
                .getString("AMT_REMOTO_SUB_TITULO_CONFIGURACAO_ETHERNET_WIFI"),
                ComponentesFactory.TipoFonte.FONTE_TEXTOS);

        // Maps the selected radio button to the stored code: general is "1", AC is "2", disabled
        // is "0". A cleared selection leaves the entity unchanged. The listener is attached before
        // the radio fields are assigned below, and it reads those fields only when it fires.
        toggleTipoAtivacaoWifi = new ToggleGroup();
        toggleTipoAtivacaoWifi.selectedToggleProperty().addListener(
                (ov, old_toggle, new_toggle) -> {
                    if (toggleTipoAtivacaoWifi.getSelectedToggle() != null) {
                        if (toggleTipoAtivacaoWifi.getSelectedToggle() == radioWifiAtivoGeral) {
                            entity.setWifiAtivo("1");
                            radioWifiAtivoAC.setSelected(false);
                            radioWifiDesativado.setSelected(false);
                        } else if (toggleTipoAtivacaoWifi.getSelectedToggle() == radioWifiAtivoAC) {
                            entity.setWifiAtivo("2");
                            radioWifiAtivoGeral.setSelected(false);
                            radioWifiDesativado.setSelected(false);
                        } else {
                            entity.setWifiAtivo("0");
                            radioWifiAtivoAC.setSelected(false);
                            radioWifiAtivoGeral.setSelected(false);
                        }

                        if (templateEditing) {
                            updateTagsTemplate(entity.getWifiAtivo(), "ACTIVE_WIFI");
                        }
                    }
                });

        radioWifiAtivoGeral = ComponentesFactory.criarCampoRadioButton(StringsSistema
                .getString("AMT_REMOTO_WIFI_ATIVADO_GERAL"));
        radioWifiAtivoGeral.setToggleGroup(toggleTipoAtivacaoWifi);

        radioWifiAtivoAC = ComponentesFactory.criarCampoRadioButton(StringsSistema
                .getString("AMT_REMOTO_WIFI_ATIVADO_REDE_AC"));
        radioWifiAtivoAC.setToggleGroup(toggleTipoAtivacaoWifi);

        radioWifiDesativado = ComponentesFactory.criarCampoRadioButton(StringsSistema
                .getString("AMT_REMOTO_WIFI_DESATIVADO"));
        radioWifiDesativado.setToggleGroup(toggleTipoAtivacaoWifi);

        // Selects the radio that matches the stored code. Any other code selects none, and the
        // entity keeps its value.
        switch (entity.getWifiAtivo()) {
            case "0":
                radioWifiDesativado.setSelected(true);
                break;
            case "1":
                radioWifiAtivoGeral.setSelected(true);
                break;
            case "2":
                radioWifiAtivoAC.setSelected(true);
                break;
            default:
                break;
        }

        Label cbEnableOrDisableWifiAtivo = getEnableOrDisableNodes(entity.getWifiAtivo(),
                "ACTIVE_WIFI", lblWifi, radioWifiDesativado, radioWifiAtivoGeral,
                radioWifiAtivoAC);
        // In template mode, the include checkbox sits above the three radios in one box. Toggling
        // it enables or disables the Wi-Fi label and all three radios together.
        VBox vBoxWifiAtivo = new VBox(SPACING_10, cbEnableOrDisableWifiAtivo, radioWifiDesativado,
                radioWifiAtivoGeral, radioWifiAtivoAC);

        final Label lblWifiSsid = ComponentesFactory.criarCampoLabel(StringsSistema
                .getString("AMT_REMOTO_TITULO_CONFIGURACAO_ETHERNET_WIFI_SSID"),
                ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        txtWifiSsid = ComponentesFactory.criarCampoTexto(StringsSistema
                .getString("AMT_REMOTO_TITULO_CONFIGURACAO_ETHERNET_WIFI_SSID_TOOLTIP"), 32,
                RegexValidator.TipoMascara.NENHUM);
        // SSID and password text pass through noAccentsTextFormatter before the field accepts it.
        txtWifiSsid.setTextFormatter(new TextFormatter<>(ComponentesFactory::noAccentsTextFormatter));
        txtWifiSsid.textProperty().addListener((observable, oldValue, newValue) -> {
            if (!newValue.isEmpty()) {
                entity.setWifiSsid(newValue);
            } else {
                entity.setWifiSsid("");
            }

            if (templateEditing) {
                updateTagsTemplate(newValue, "WIFI_SSID");
            }
        });
        txtWifiSsid.setText(entity.getWifiSsid());
        Label cbEnableOrDisableWifiSsid = getEnableOrDisableNodes(entity.getWifiSsid(),
                "WIFI_SSID", lblWifiSsid, txtWifiSsid);
        HBox hBoxWifiSsid = new HBox(SPACING_10, cbEnableOrDisableWifiSsid,
                ComponentesFactory.createVerticalSeparator(), lblWifiSsid, txtWifiSsid);
        hBoxWifiSsid.setAlignment(Pos.CENTER_LEFT);

        final Label lblWifiSenha = ComponentesFactory.criarCampoLabel(StringsSistema
                .getString("AMT_REMOTO_TITULO_CONFIGURACAO_ETHERNET_WIFI_SENHA"),
                ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        txtWifiSenha = ComponentesFactory.createPasswordField();
        txtWifiSenha.setPromptText(StringsSistema
                .getString("AMT_REMOTO_TITULO_CONFIGURACAO_ETHERNET_WIFI_SENHA"));
        txtWifiSenha.setTextFormatter(new TextFormatter<>(ComponentesFactory::noAccentsTextFormatter));
        txtWifiSenha.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString(
                "AMT_REMOTO_TITULO_CONFIGURACAO_ETHERNET_WIFI_SENHA_TOOLTIP")));

        // Only 8000 and 8000 Pro bind the password field to the entity. On other panels it is
        // created but neither filled nor listened to, and the Wi-Fi block that shows it is added
        // only for those two models.
        if (CentralHelper.is8000() || CentralHelper.is8000Pro()) {
            txtWifiSenha.textProperty().addListener((observable, oldValue, newValue) -> {
                if (!newValue.isEmpty()) {
                    entity.setWifiSenha(newValue);
                } else {
                    entity.setWifiSenha("");
                }

                if (templateEditing) {
                    updateTagsTemplate(newValue, "WIFI_PASSWORD");
                }
            });
            txtWifiSenha.setText(entity.getWifiSenha());
        }

        Label cbEnableOrDisableWifiSenha = getEnableOrDisableNodes(entity.getWifiSenha(),
                "WIFI_PASSWORD", lblWifiSenha, txtWifiSenha);
        HBox hBoxWifiSenha = new HBox(SPACING_10, cbEnableOrDisableWifiSenha,
                ComponentesFactory.createVerticalSeparator(), lblWifiSenha, txtWifiSenha);
        hBoxWifiSenha.setAlignment(Pos.CENTER_LEFT);

        Label lblFailKeepAliveEvent = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_ETHERNET_KEEP_ALIVE_EVENTS_TITLE"),
                ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        lblFailKeepAliveEvent.setPadding(new Insets(0, 0, 10, 0));

        Label checkGprsKeepAliveFailEvent = ComponentesFactory.criarCheckHorizontal(StringsSistema
                .getString("AMT_REMOTO_EVENTOS_PUSH_HABILITADO_FALHA_KEEP_ALIVE_GPRS"),
                ContentDisplay.LEFT);
        ((CheckBox) checkGprsKeepAliveFailEvent.getGraphic())
                .selectedProperty().addListener(
                        (observable, oldValue, newValue) -> {
                            entity.setKeepAliveGprsEvent(newValue);

                            if (templateEditing) {
                                updateTagsTemplate(newValue, "KEEP_ALIVE_GPRS_EVENT");
                            }
                        });
        ((CheckBox) checkGprsKeepAliveFailEvent.getGraphic())
                .setSelected(entity.isKeepAliveGprsEvent());
        Label cbEnableOrDisableKeepAliveGprsEvent = getEnableOrDisableNodes(entity.isKeepAliveGprsEvent(),
                "KEEP_ALIVE_GPRS_EVENT", checkGprsKeepAliveFailEvent);
        HBox hBoxKeepAliveGprsEvent = new HBox(SPACING_10, cbEnableOrDisableKeepAliveGprsEvent,
                ComponentesFactory.createVerticalSeparator(), checkGprsKeepAliveFailEvent);
        hBoxKeepAliveGprsEvent.setAlignment(Pos.CENTER_LEFT);

        Label checkEthernetKeepAliveFailEvent = ComponentesFactory.criarCheckHorizontal(StringsSistema
                .getString("AMT_REMOTO_EVENTOS_PUSH_HABILITADO_FALHA_KEEP_ALIVE_ETH"),
                ContentDisplay.LEFT);
        ((CheckBox) checkEthernetKeepAliveFailEvent.getGraphic()).selectedProperty()
                .addListener((observable, oldValue, newValue) -> {
                    entity.setKeepAliveEthernetEvent(newValue);

                    if (templateEditing) {
                        updateTagsTemplate(newValue, "KEEP_ALIVE_ETHERNET_EVENT");
                    }
                });
        ((CheckBox) checkEthernetKeepAliveFailEvent.getGraphic())
                .setSelected(entity.isKeepAliveEthernetEvent());
        Label cbEnableOrDisableKeepAliveEthernetEvent = getEnableOrDisableNodes(entity.isKeepAliveEthernetEvent(),
                "KEEP_ALIVE_ETHERNET_EVENT", checkEthernetKeepAliveFailEvent);
        HBox hBoxKeepAliveEthernetEvent = new HBox(SPACING_10, cbEnableOrDisableKeepAliveEthernetEvent,
                ComponentesFactory.createVerticalSeparator(), checkEthernetKeepAliveFailEvent);
        hBoxKeepAliveEthernetEvent.setAlignment(Pos.CENTER_LEFT);

        // Row counter for leftGrid; each optional block takes the next row.
        int linhaTxt = 0;

        // A single int[] argument binds to the varargs overload, so this grid has no gaps and two
        // columns at 40 and 60 percent.
        GridPane gridIp = getGridPane(new int[]{40, 60});
        if (!templateEditing) {
            gridIp.add(lblIp, 0, 0);
            gridIp.add(txtIp, 1, 0);
        } else {
            lblIp.setMinWidth(160);
            gridIp.add(hBoxIp, 0, 0);
        }

        GridPane gridMask = getGridPane(new int[]{40, 60});
        if (!templateEditing) {
            gridMask.add(lblMascara, 0, 0);
            gridMask.add(txtMascara, 1, 0);
        } else {
            lblMascara.setMinWidth(160);
            gridMask.add(hBoxMascara, 0, 0);
        }

        GridPane gridgateway = getGridPane(new int[]{40, 60});
        if (!templateEditing) {
            gridgateway.add(lblGateway, 0, 0);
            gridgateway.add(txtGateway, 1, 0);
        } else {
            lblGateway.setMinWidth(160);
            gridgateway.add(hBoxGateway, 0, 0);
        }

        GridPane gridDns = getGridPane(new int[]{40, 60});
        gridDns.setVgap(5);
        if (!templateEditing) {
            gridDns.add(lblDnsServidor1, 0, 0);
            gridDns.add(lblDnsServidor2, 0, 1);
            gridDns.add(txtDns1, 1, 0);
            gridDns.add(txtDns2, 1, 1);
        } else {
            lblDnsServidor1.setMinWidth(160);
            lblDnsServidor2.setMinWidth(160);
            gridDns.add(hBoxServidorDns1, 0, 0);
            gridDns.add(hBoxServidorDns2, 0, 1);
        }

        // Only the 1000 and 2018 E Smart and 9000 branch includes the DHCP DNS control; the other
        // two branches build the same list. Template mode swaps each checkbox for its HBox with an
        // include box.
        VBox ethernetVbox;
        if (!templateEditing) {
            if (!CentralHelper.is1000SmartOr2018ESmart()
                    && !CentralHelper.is8000orProOrLite()
                    && !CentralHelper.is9000()) {
                ethernetVbox = new VBox(10, checkHabilitarDhcp, gridIp, gridMask, gridgateway, gridDns,
                        gridKeepAlive);
            } else if (CentralHelper.is8000orProOrLite()) {
                ethernetVbox = new VBox(10, checkHabilitarDhcp, gridIp, gridMask, gridgateway, gridDns,
                        gridKeepAlive);
            } else {
                ethernetVbox = new VBox(10, checkHabilitarDhcp, gridIp, gridMask, gridgateway,
                        checkHabilitarDhcpDns, gridDns, gridKeepAlive);
            }
        } else {
            if (!CentralHelper.is1000SmartOr2018ESmart()
                    && !CentralHelper.is8000orProOrLite()
                    && !CentralHelper.is9000()) {
                ethernetVbox = new VBox(10, hBoxDhcpAtivo, gridIp, gridMask, gridgateway,
                        gridDns, gridKeepAlive);
            } else if (CentralHelper.is8000orProOrLite()) {
                ethernetVbox = new VBox(10, hBoxDhcpAtivo, gridIp, gridMask, gridgateway,
                        gridDns, gridKeepAlive);
            } else {
                ethernetVbox = new VBox(10, hBoxDhcpAtivo, gridIp, gridMask, gridgateway,
                        hBoxDhcpAtivoDns, gridDns, gridKeepAlive);
            }
        }

        // Two arguments bind to the gap overload: gaps of 5 in both directions, and one column
        // built from the value 0.
        GridPane leftGrid = getGridPane(new int[]{5}, new int[]{0});
        leftGrid.setPadding(new Insets(20, 0, 0, 0));
        GridPane rightGrid = getGridPane(new int[]{5}, new int[]{0});
        rightGrid.setPadding(new Insets(20, 0, 0, 0));

        leftGrid.add(ethernetVbox, 0, linhaTxt++);
        if (CentralHelper.is4010Version5_0() || CentralHelper.is1000SmartOr2018ESmart() || CentralHelper.is9000()) {
            if (!templateEditing) {
                leftGrid.add(checkMonitoramentoLink, 0, linhaTxt++);
            } else {
                leftGrid.add(hBoxMonitoramentoLinkKeepAliveEthernet, 0, linhaTxt++);
            }
        }

        // Wi-Fi activation, SSID and password are laid out only for 8000 and 8000 Pro.
        if (CentralHelper.is8000() || CentralHelper.is8000Pro()) {
            leftGrid.add(lblWifi, 0, linhaTxt++);
            if (!templateEditing) {
                leftGrid.add(radioWifiDesativado, 0, linhaTxt++);
                leftGrid.add(radioWifiAtivoGeral, 0, linhaTxt++);
                leftGrid.add(radioWifiAtivoAC, 0, linhaTxt++);
            } else {
                leftGrid.add(vBoxWifiAtivo, 0, linhaTxt++);
            }

            // Gaps of 5 and 5, and columns at 40 and 50 percent. The SSID and password rows use
            // indices 4 and 5.
            final GridPane wifiGrid = getGridPane(new int[]{5, 5}, new int[]{40, 50});
            if (!templateEditing) {
                wifiGrid.add(lblWifiSsid, 0, 4);
                wifiGrid.add(lblWifiSenha, 0, 5);
                wifiGrid.add(txtWifiSsid, 1, 4);
                wifiGrid.add(txtWifiSenha, 1, 5);
            } else {
                wifiGrid.add(hBoxWifiSsid, 0, 4);
                wifiGrid.add(hBoxWifiSenha, 0, 5);
            }
            leftGrid.add(wifiGrid, 0, linhaTxt);
        }

        gridPrincipal.add(leftGrid, 0, 0);

        // Master-password programming option: 8000 Lite or 8000 Pro from version 202, or 1000 and
        // 2018 E Smart from version 390. It takes row 0 of the right grid.
        if ((CentralHelper.is8000Lite() && CentralHelper.getPanelVersion() >= 202)
                || (CentralHelper.is8000Pro() && CentralHelper.getPanelVersion() >= 202)
                || (CentralHelper.is1000SmartOr2018ESmart() && CentralHelper.getPanelVersion() >= 390)) {
            Label checkEnablePasswordManager = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_ETHERNET_ENABLE_PROG_MASTER_PASS"),
                    ContentDisplay.LEFT);

            checkEnablePasswordManager.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_CONFIG_ETHERNET_ENABLE_PROG_MASTER_PASS")));
            ((CheckBox) checkEnablePasswordManager.getGraphic())
                    .selectedProperty().addListener(
                            (observable, oldValue, newValue) -> {
                                entity.setEnableProgrammingWithMasterPass(newValue);
                                if (templateEditing) {
                                    updateTagsTemplate(newValue, "ENABLE_PROGRAMMING_WITH_MASTER_PASSWORD");
                                }
                            });
            ((CheckBox) checkEnablePasswordManager.getGraphic())
                    .setSelected(entity.isEnableProgrammingWithMasterPass());

            Label cbEnableOrDisablePasswordManager = getEnableOrDisableNodes(entity.isEnableProgrammingWithMasterPass(),
                    "ENABLE_PROGRAMMING_WITH_MASTER_PASSWORD", checkEnablePasswordManager);
            HBox hBoxPasswordManager = new HBox(SPACING_10, cbEnableOrDisablePasswordManager,
                    ComponentesFactory.createVerticalSeparator(), checkEnablePasswordManager);
            if (!templateEditing) {
                rightGrid.add(checkEnablePasswordManager, 0, 0);
            } else {
                rightGrid.add(hBoxPasswordManager, 0, 0);
            }
        }
        // Keep-alive failure events: 8000 from version 220, 8000 Lite from 128, 8000 Pro from 132.
        // They sit in row 1 of the right grid, under the master-password option.
        if ((CentralHelper.is8000() && CentralHelper.getPanelVersion() >= 220)
                || (CentralHelper.is8000Lite() && CentralHelper.getPanelVersion() >= 128)
                || (CentralHelper.is8000Pro() && CentralHelper.getPanelVersion() >= 132)) {

            if (!templateEditing) {
                VBox keepAliveEventsVBox = new VBox(5, lblFailKeepAliveEvent, checkEthernetKeepAliveFailEvent,
                        checkGprsKeepAliveFailEvent);
                keepAliveEventsVBox.setPadding(new Insets(10, 0, 0, 0));
                rightGrid.add(keepAliveEventsVBox, 0, 1);
            } else {
                VBox keepAliveEventsVBoxTemplate = new VBox(5, lblFailKeepAliveEvent, hBoxKeepAliveGprsEvent,
                        hBoxKeepAliveEthernetEvent);
                keepAliveEventsVBoxTemplate.setPadding(new Insets(10, 0, 0, 0));
                rightGrid.add(keepAliveEventsVBoxTemplate, 0, 1);
            }
        }
        // With one column, the right grid goes under the left one at (0, 1); otherwise it goes
        // beside it at (1, 0).
        int numberOfColumns = layoutHelper.getNumberOfColumnsSmall();
        gridPrincipal.add(rightGrid, numberOfColumns == 1 ? 0 : 1, numberOfColumns == 1 ? 1 : 0);
        // Replaces the top padding of 30 set above with a bottom padding of 100.
        gridPrincipal.setPadding(new Insets(0, 0, 100, 0));
        abaAtual = btnTituloEthernet;
        return gridPrincipal;
    }

    /**
     * A gap array of length 1 sets both gaps, and length 2 sets vertical then horizontal. Any
     * other length, including empty, keeps GridPane's defaults. Each remaining value becomes a
     * percent-width column that may grow. For example, ({5, 5}, 40, 50) gives gaps of 5 and
     * columns of 40 and 50 percent.
     */
    private GridPane getGridPane(int[] gap, int... columnConstraints) {
        GridPane gridIp = new GridPane();
        if (gap.length == 1) {
            gridIp.setVgap(gap[0]);
            gridIp.setHgap(gap[0]);
        }
        if (gap.length == 2) {
            gridIp.setVgap(gap[0]);
            gridIp.setHgap(gap[1]);
        }
        // The counter is advanced inside the body, when each value is read.
        for (int count = 0; count < columnConstraints.length; ) {
            gridIp.getColumnConstraints().add(getColumnConstraints(columnConstraints[count++]));
        }
        return gridIp;
    }

    /**
     * Same grid as above, with no gaps set.
     */
    private GridPane getGridPane(int... columnConstraints) {
        return getGridPane(new int[]{}, columnConstraints);
    }

    /**
     * Saves and sends everything on a background Task behind the shared wait dialog. It returns
     * false when no panel is connected. Otherwise it applies the same model rule as acaoSalvar,
     * sending Ethernet and then Wi-Fi, and stops after a false Ethernet result. On success, both
     * entities are reloaded and the tab named by the static flags is rebuilt.
     */
    private void sendAllTabsDialog() {
        aguardeDialogGlobal.mostrarDialog();
        Task<Boolean> task;
        task = new Task<Boolean>() {
            @Override
            protected Boolean call() throws Exception {
                if (CentralHelper.isConnected()) {
                    if ((CentralHelper.is8000() && CentralHelper.getPanelVersion() >= 192)
                            || CentralHelper.is8000Pro()
                            || CentralHelper.is8000Lite()) {
                        return getController().salvarEnviar(entity)
                                && getControllerWifi().salvarEnviar();
                    } else {
                        return getController().salvarEnviar(entity);
                    }
                } else {
                    return false;
                }
            }
        };
        task.setOnSucceeded(event -> {
            if (task.getValue()) {
                aguardeDialogGlobal.fecharDialog();
                entity = getController().carregarConfig();
                entityWifi = getControllerWifi().carregarWifi();

                // wifiTab is checked before searchOnWifiTab, and the Ethernet tab is the fallback,
                // which covers generalTab.
                if (wifiTab) {
                    carregaConteudo(Abas.WIFI);
                } else if (searchOnWifiTab) {
                    carregaConteudo(Abas.SEARCH_WIFI);
                } else {
                    carregaConteudo(Abas.ETHERNET);
                }
                new NotificacaoDialog(TipoNotificacao.NOTIFICACAO_SUCESSO,
                        StringsSistema.getString("PELRETRA_MENSAGEM_SUCESSO_PADRAO")).mostrarDialog();
            } else {
                aguardeDialogGlobal.fecharDialog();
                new NotificacaoDialog(TipoNotificacao.NOTIFICACAO_ERRO,
                        StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO")).mostrarDialog();
            }
        });
        task.setOnCancelled(event -> {
            aguardeDialogGlobal.fecharDialog();
            new NotificacaoDialog(TipoNotificacao.NOTIFICACAO_ERRO,
                    StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO")).mostrarDialog();
        });
        // An exception from the controllers lands here. sendSettingsOnFailed picks a
        // field-specific message before the wait dialog closes.
        task.setOnFailed(event -> {
            sendSettingsOnFailed(task);
            aguardeDialogGlobal.fecharDialog();
        });
        new Thread(task).start();
    }

    /**
     * Sends only the Ethernet entity, under the same connection checks as the download. Success
     * reloads both entities and rebuilds the Ethernet tab. An exception goes through
     * sendSettingsOnFailed for a field-specific message.
     */
    private void sendGeneralTabDialog() {
        aguardeDialogGlobal.mostrarDialog();
        Task<Boolean> task;
        task = new Task<Boolean>() {
            @Override
            protected Boolean call() throws Exception {
                if (GlobalObjects.getConexao().getProtocoloConexao() != null
                        && GlobalObjects.getConexao().isConectado()
                        && !GlobalObjects.getConexao().getFormaConexao().equals(Conexao.TipoConexao.NENHUMA)) {
                    return getController().enviar(entity);
                } else {
                    return false;
                }
            }
        };
        task.setOnSucceeded(event -> {
            aguardeDialogGlobal.fecharDialog();
            if (task.getValue()) {
                entity = getController().carregarConfig();
                entityWifi = getControllerWifi().carregarWifi();
                carregaConteudo(Abas.ETHERNET);
                new NotificacaoDialog(TipoNotificacao.NOTIFICACAO_SUCESSO,
                        StringsSistema.getString("PELRETRA_MENSAGEM_SUCESSO_PADRAO")).mostrarDialog();
            } else {
                new NotificacaoDialog(TipoNotificacao.NOTIFICACAO_ERRO,
                        StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO")).mostrarDialog();
            }
        });
        task.setOnCancelled(event -> {
            aguardeDialogGlobal.fecharDialog();
            new NotificacaoDialog(TipoNotificacao.NOTIFICACAO_ERRO,
                    StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO")).mostrarDialog();
        });
        task.setOnFailed(event -> {
            sendSettingsOnFailed(task);
            aguardeDialogGlobal.fecharDialog();
        });
        new Thread(task).start();
    }

    /**
     * Sends only the Wi-Fi entity, and only when a panel is connected. Success reloads entityWifi
     * alone and rebuilds the Wi-Fi tab. Failures show the generic save error rather than a
     * field-specific one.
     */
    private void sendWifiTabDialog() {
        aguardeDialogGlobal.mostrarDialog();
        Task<Boolean> task;
        task = new Task<Boolean>() {
            @Override
            protected Boolean call() {
                if (CentralHelper.isConnected()) {
                    return getControllerWifi().enviar(entityWifi);
                } else {
                    return false;
                }
            }
        };
        task.setOnSucceeded(event -> {
            aguardeDialogGlobal.fecharDialog();
            if (task.getValue()) {
                entityWifi = getControllerWifi().carregarWifi();
                carregaConteudo(Abas.WIFI);
                new NotificacaoDialog(TipoNotificacao.NOTIFICACAO_SUCESSO,
                        StringsSistema.getString("PELRETRA_MENSAGEM_SUCESSO_PADRAO")).mostrarDialog();
            } else {
                new NotificacaoDialog(TipoNotificacao.NOTIFICACAO_ERRO,
                        StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO")).mostrarDialog();
            }
        });
        task.setOnCancelled(event -> {
            aguardeDialogGlobal.fecharDialog();
            new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO,
                    StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO")).mostrarDialog();
        });
        task.setOnFailed(event -> {
            aguardeDialogGlobal.fecharDialog();
            new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO,
                    StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO")).mostrarDialog();
        });
        new Thread(task).start();
    }

    /**
     * Percent-width column that may grow; getGridPane builds one for each requested width.
     */
    private static ColumnConstraints getColumnConstraints(int value) {
        ColumnConstraints firstColumn = new ColumnConstraints();
        firstColumn.setPercentWidth(value);
        firstColumn.setHgrow(Priority.ALWAYS);
        return firstColumn;
    }

    /**
     * Setting managed to false removes a button from layout so it leaves no gap. With true, save
     * and save-and-send are shown and refresh is hidden; false does the reverse and is used for
     * the search tab.
     */
    private void menageButtonsVisibility(boolean isDefaultDisplay) {
        btnSalvar.setManaged(isDefaultDisplay);
        btnSalvar.setVisible(isDefaultDisplay);
        btnSalvarEnviar.setManaged(isDefaultDisplay);
        btnSalvarEnviar.setVisible(isDefaultDisplay);
        btnRefresh.setManaged(!isDefaultDisplay);
        btnRefresh.setVisible(!isDefaultDisplay);
    }

    /**
     * Creates the blank-labelled include checkbox for one template field. Ticking enables the
     * given nodes and stores value under key; unticking disables them and removes the key. The box
     * starts ticked when the key is already in the map, so a rebuilt tab keeps earlier choices.
     * Because the listener is attached first, that initial tick stores value again. In template
     * mode the nodes start disabled unless included. Outside template mode, an empty map leaves
     * the box unticked and fires nothing, so the nodes stay enabled.
     */
    private Label getEnableOrDisableNodes(Object value, String key, Node... nodes) {
        List<Node> nodesList = Arrays.asList(nodes);

        Label cbEnableOrDisable
                = ComponentesFactory.criarCheckHorizontal("", ContentDisplay.LEFT);
        ((CheckBox) cbEnableOrDisable.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> {
            nodesList.forEach(node -> node.setDisable(!newValue));
            if (newValue) {
                saveTagstemplates(value, key);
            } else {
                templateSavingTags.remove(key);
            }
        });
        ((CheckBox) cbEnableOrDisable.getGraphic()).setSelected(templateSavingTags.containsKey(key));

        if (templateEditing) {
            nodesList.forEach(node -> node.setDisable(!templateSavingTags.containsKey(key)));
        }
        return cbEnableOrDisable;
    }

    /**
     * Both branches end with a single entry for key holding newValue.
     */
    private void saveTagstemplates(Object newValue, String key) {
        if (!templateSavingTags.containsKey(key)) {
            templateSavingTags.put(key, newValue);
        } else {
            templateSavingTags.remove(key);
            templateSavingTags.put(key, newValue);
        }
    }

    /**
     * Only refreshes keys that are already included, so an edit to a field whose box is unticked
     * never adds it to the map.
     */
    private void updateTagsTemplate(Object newValue, String key) {
        if (templateSavingTags.containsKey(key)) {
            templateSavingTags.remove(key);
            templateSavingTags.put(key, newValue);
        }
    }

    /**
     * Turns a send exception into a message. Only a message containing the invalid-IP text is
     * examined. It is split on hyphens, and the second piece names the field, so a message ending
     * in "-GATEWAY" with no other hyphen shows the gateway error. An unknown code, no hyphen, no
     * message or a null exception falls through to the generic save error.
     */
    private void sendSettingsOnFailed(Task<Boolean> task) {
         Throwable exception = task.getException();
        if (exception != null
                && exception.getMessage() != null
                && exception.getMessage().contains("O IP informado é inválido!")) {
            String[] split = exception.getMessage().split("-");
            if (split.length > 1) {
                String errorMessage = "";
                switch (split[1]) {
                    case "IP":
                        errorMessage = StringsSistema
                                .getString("AMT_REMOTO_ETHERNET_ERROR_IP");
                        break;
                    case "MASK":
                        errorMessage = StringsSistema
                                .getString("AMT_REMOTO_ETHERNET_ERROR_MASK");
                        break;
                    case "GATEWAY":
                        errorMessage = StringsSistema
                                .getString("AMT_REMOTO_ETHERNET_ERROR_GATEWAY");
                        break;
                    case "DNS_SERVER_1":
                        errorMessage = StringsSistema
                                .getString("AMT_REMOTO_ETHERNET_ERROR_DNS_SERVER_1");
                        break;
                    case "DNS_SERVER_2":
                        errorMessage = StringsSistema
                                .getString("AMT_REMOTO_ETHERNET_ERROR_DNS_SERVER_2");
                        break;
                    default:
                        break;
                }
                if (!errorMessage.isEmpty()) {
                    new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO,
                            errorMessage).mostrarDialog();
                    return;
                }
            }
        }
        new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO,
                StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO")).mostrarDialog();
    }

    /**
     * Replaces the Ethernet model without rebuilding the form. The caller must rebuild the tab, as
     * loadPaneWithTemplateData does with carregaConteudo.
     */
    public void setEntity(Ethernet entity) {
        this.entity = entity;
    }

    public Ethernet getEntity() {
        return entity;
    }

    /**
     * Replaces the Wi-Fi model without rebuilding the form; the same rule applies as for
     * setEntity.
     */
    public void setEntityWifi(Wifi entityWifi) {
        this.entityWifi = entityWifi;
    }

    public Wifi getEntityWifi() {
        return entityWifi;
    }

    /**
     * Returns the IP field of the latest Ethernet build. It is null until that tab has been built,
     * and each rebuild replaces it.
     */
    public TextField getTxtIp() {
        return txtIp;
    }

    public TextField getTxtDns1() {
        return txtDns1;
    }

    public TextField getTxtDns2() {
        return txtDns2;
    }

    public TextField getTxtGateway() {
        return txtGateway;
    }

    public TextField getTxtMascara() {
        return txtMascara;
    }

    /**
     * The Wi-Fi tab fields returned from here on stay null until the Wi-Fi tab has been built at
     * least once.
     */
    public TextField getTxtWiFiIp() {
        return txtWiFiIp;
    }

    public TextField getTxtWiFiDns1() {
        return txtWiFiDns1;
    }

    public TextField getTxtWiFiDns2() {
        return txtWiFiDns2;
    }

    public TextField getTxtWiFiGateway() {
        return txtWiFiGateway;
    }

    public TextField getTxtWiFiMask() {
        return txtWiFiMask;
    }

    public TextField getTxtTempoKeepAlive() {
        return txtTempoKeepAlive;
    }

    public TextField getTxtWifiSsid() {
        return txtWifiSsid;
    }

    public TextField getTxtWifiSenha() {
        return txtWifiSenha;
    }

    /**
     * Tabs that carregaConteudo can build; SEARCH_WIFI also hides the save buttons and shows
     * refresh.
     */
    private enum Abas {
        ETHERNET, WIFI, SEARCH_WIFI
    }
}
