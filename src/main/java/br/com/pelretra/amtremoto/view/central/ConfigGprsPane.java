/*
 * Builds a JavaFX form over one GPRS entity, which is either loaded through GprsController from
 * the connected panel or passed in for template editing. loadContent builds the header, the tab
 * buttons that the CentralHelper model checks allow, and a scroll pane. carregaConteudo then
 * rebuilds one tab's grid each time that tab is shown or the scene width changes. Every field
 * listener writes straight into the entity, and in template mode also into the static
 * templateSavingTags map. Save and send actions run controller calls on background Tasks, whose
 * handlers close a wait dialog and show a notification; static tab flags decide what is sent.
 */
package br.com.pelretra.amtremoto.view.central;

import br.com.pelretra.amtremoto.GlobalObjects;
import br.com.pelretra.amtremoto.controllers.ConexaoController;
import br.com.pelretra.amtremoto.controllers.GprsController;
import br.com.pelretra.amtremoto.controllers.TemplateController;
import br.com.pelretra.amtremoto.helpers.central.CentralHelper;
import br.com.pelretra.amtremoto.helpers.layout.LayoutHelper;
import br.com.pelretra.amtremoto.helpers.templates.AppFileChooser;
import br.com.pelretra.amtremoto.helpers.templates.FileChooserHandler;
import br.com.pelretra.amtremoto.model.Conexao;
import br.com.pelretra.amtremoto.service.TemplateService;
import br.com.pelretra.amtremoto.service.impl.TemplateJsonHandler;
import br.com.pelretra.amtremoto.view.uteis.StringsSistema;
import br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.AguardeDialog;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.BaseDialog;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.MensagemDialog;
import br.com.pelretra.amtremotomodel.model.base.BaseEntity;
import br.com.pelretra.amtremotomodel.model.entity.GPRS;
import br.com.pelretra.amtremotomodel.port.impl.GsonConverter;
import br.com.pelretra.amtremotoprotocolo.utils.RegexValidator;
import java.util.HashMap;
import java.util.Map;

import javafx.application.Platform;
import javafx.concurrent.Task;
import javafx.concurrent.WorkerStateEvent;
import javafx.event.ActionEvent;
import javafx.geometry.Insets;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.ScrollPane;
import javafx.scene.control.Separator;
import javafx.scene.control.TextField;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.ColumnConstraints;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;
import javafx.scene.layout.VBox;
import javafx.stage.Stage;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.NotificacaoDialog;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.OpcaoEnvioDialog;
import br.com.pelretra.amtremotoprotocolo.model.AMT4010;
import javafx.geometry.Pos;
import javafx.scene.control.TextFormatter;
import java.util.ArrayList;
import java.util.List;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.ContentDisplay;
import javafx.scene.Node;
import java.util.Objects;
import br.com.pelretra.amtremoto.view.ViewConectado;
import br.com.pelretra.amtremoto.dto.template.GprsDto;
import br.com.pelretra.amtremoto.dto.template.LoadTemplateResultDto;
import br.com.pelretra.amtremoto.helpers.templates.TemplateHelper;
import br.com.pelretra.amtremoto.view.ConnectionStatusHeadder;
import br.com.pelretra.amtremotomodel.logger.LogRegister;
import br.com.pelretra.amtremotoprotocolo.acesso.Protocolo;
import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import javafx.beans.value.ObservableValue;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.WeakChangeListener;
import br.com.pelretra.amtremotomodel.exception.NackException;
import br.com.pelretra.amtremotoprotocolo.utils.RegexValidator.TipoMascara;
import java.util.logging.Level;
import java.util.logging.Logger;
import javafx.scene.input.MouseEvent;
import static br.com.pelretra.amtremoto.view.uteis.StringsSistema.getString;
import static br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory.configurarValidacao;

/**
 * Holds one GPRS entity and rebuilds its tab grids from it whenever asked. Most text fields are
 * recreated on every rebuild, so each getter returns the field made by the latest build of its
 * tab.
 */
public class ConfigGprsPane extends BorderPane {
    
    /**
     * Row of tab buttons. acaoSalvarEnviar counts its children: exactly one child means the config
     * tab is this model's only tab, and the general tab is then sent without asking.
     */
    private GridPane gridAbas;
    
    private static final String NAME_TAB = "gprs";
    private static final String VERSION = "versão - ";
    private static final String PANEL_MODEL = "panelModel";
    private static final String PANEL_VERSION = "panelVersion";
    private static final String TAB = "tab";

    /**
     * Tab identifiers passed to carregaConteudo. CONFIG is also the default branch of its switch.
     * SMS serves both the SMS tab and the phones-for-calls tab, which differ only in the
     * abaConfigTelLicacao flag.
     */
    public enum Abas {
        CONFIG,
        SMS,
        TEL_DISC_GPRS,
        AVANCADO
    }

    public static final int SPACING_5 = 5;
    public static final int SPACING_10 = 10;
    public static final int SPACING_20 = 20;

    // abas
    public static boolean abaGeral = false;
    /**
     * With abaGeral above, these static flags record which tab grid was built last; every instance
     * shares them. The carrega* builders set them, and acaoSalvarEnviar, loadPaneWithTemplateData
     * and onSendTabsDone read them to choose what to send or rebuild. abaConfigTelLicacao is set
     * to true only by onTelLicacaoTabClicked, and it must be set before carregaAbaSms runs.
     */
    public static boolean abaConfigSms = false;
    public static boolean abaConfigTelDiscGprs = false;
    public static boolean abaConfigTelLicacao = false;
    public static boolean abaAvancado = false;

    /**
     * Maps template tag keys to the values saved into a template file. It is static, so it
     * outlives tab rebuilds and is shared across instances. A key is added only when its enable
     * box is ticked, and the map is cleared when template mode is left.
     */
    static Map<String, Object> templateSavingTags = new HashMap<>();    
    
    /**
     * True only through the three-argument constructor. It switches every builder to the layout
     * that puts an enable checkbox and a separator in front of each templatable field, and makes
     * the change handlers refresh tag values.
     */
    private final boolean templateEditing;

    // atributos de controle
    private GprsController controller;

    // dado
    private GPRS entity;
    
    // template
    private TemplateController templateController;
    /**
     * Serializes the tag map to JSON and drives the template save and load file dialogs. Both
     * constructors build it with a fresh GsonConverter.
     */
    private final TemplateService templateService;
    private final Stage stage;
    private final AppFileChooser fileChooser;
    
    // painéis
    private GridPane gridConteudo;
    
    // botoes
    private Button btnSalvar;
    private Button btnSalvarEnviar;
    private Button btnTituloConfig;
    private Button btnTituloSms;
    private Button btnTituloTelefonesParaLigacoes;
    private Button btnTituloTelDiscagemGprs;
    private Button titleAdvancedButton;
    private Button btnSavetemplate;
    private Button btnLoadtemplate;
    private Button btnTemplateEditing;
    private Button btnCancel;
    
    // titulo
    private Label lblTitulo;
    
    // botoes de abas
    private Button abaAtual;
    
    // abaAtual
    private Abas activeTab;

    // scroll
    private ScrollPane scrollPane;
    
    // campos de configuração...
    private TextField txtLogin1;
    private TextField txtSenha1;
    private TextField txtApn1;
    private TextField txtPin1;
    
    /**
     * The PGM time and PABX wait fields are rebuilt with the advanced tab, and the account field
     * is rebuilt with the config tab. The remote password and its confirmation are created once in
     * loadContent and reused by every rebuild, so their typed text survives tab switches.
     */
    private TextField pgmGprsTimeTextField;
    private TextField accountTextField;
    private TextField waitPabxTimeTextField;
    private TextField passwordTextField;
    private TextField passwordConfirmationTextField;
    
    private TextField txtLogin2;
    private TextField txtSenha2;
    private TextField txtApn2;
    private TextField txtPin2;
    private TextField txtDns1;
    private TextField txtDns2;
    private TextField txtTesteLink;
    private TextField txtTempoReconexoes;
    private TextField txtTelefone1;
    private TextField txtTelefone2;
    private TextField txtTelefone3;
    private TextField txtTelefone4;
    private TextField txtTelefone5;
    
    /**
     * Wait dialog shared by the download flow and the send-all and per-tab send flows. The
     * success, failure and cancel handlers of those tasks close it; acaoSalvar and the fallback
     * save-and-send use their own dialogs instead.
     */
    final AguardeDialog aguardeDialogGlobal = new AguardeDialog();

    /**
     * Built from the scene; carregaAbaConfig asks it how many columns fit, so the config layout
     * depends on the current scene size.
     */
    LayoutHelper layoutHelper;

    /**
     * Kept in a field so that the WeakChangeListener added in loadContent still has a strong
     * referent for as long as this pane lives. Each scene width change rebuilds the active tab
     * through onActiveTabChanged.
     */
    private final ChangeListener<Number> sceneWidthListener = (observable, oldValue, newValue) -> onActiveTabChanged(observable, oldValue, newValue);
    
    /**
     * Template-editing constructor: it takes an existing entity instead of reading the panel, sets
     * templateEditing, and builds the pane without offering the download dialog. The entity must
     * be a GPRS, because the cast fails with a ClassCastException otherwise.
     */
    public ConfigGprsPane(final Scene scene, final Stage stage, final BaseEntity entity) {
        
        layoutHelper = new LayoutHelper(scene);
        this.stage = stage;
        this.templateEditing = true;
        this.templateService = new TemplateJsonHandler(new GsonConverter<>());
        this.fileChooser = new FileChooserHandler();

        this.entity = (GPRS) entity;

        // Passing true keeps loadContent from reloading the entity from the controller, so the
        // handed-in values are the ones shown.
        this.loadContent(scene, true);
        
    }
    
    /**
     * Normal constructor for a connected session. It may first offer to download the panel's GPRS
     * settings, then reads the stored entity and builds the form from it.
     */
    public ConfigGprsPane(final Stage stage, final Scene scene) {
        
        layoutHelper = new LayoutHelper(scene);
        this.stage = stage;
        this.templateService = new TemplateJsonHandler(new GsonConverter<>());
        this.templateEditing = false;
        this.fileChooser = new FileChooserHandler();

        // The download prompt appears only when the client does not already download the
        // programming automatically and a panel is connected. The download itself runs later, from
        // the dialog's OK action.
        if (!GlobalObjects.getConexao().getCliente().isBaixarProgramacaoAutomaticamente() && CentralHelper.isConnected()) {
            mostrarDialogBaixarConfiguracao();
        }
        
        // loadContent reloads the entity again when templateModEditing is false, so the value read
        // here is replaced by the second read before any field is built.
        entity = this.getController().carregarConfig();
        this.loadContent(scene, false);

    }
    
    /**
     * Builds the whole pane. templateModEditing true keeps the current entity; false reloads it
     * from the controller. In both cases the controller is created here, which
     * abrirEnviarAbaGeralDialog and the other send methods need, because they use the controller
     * field directly.
     */
    private void loadContent(final Scene scene,
            final Boolean templateModEditing) {
        
        this.activeTab = Abas.CONFIG;
        
        // The weak wrapper lets the scene drop this listener once the pane and its
        // sceneWidthListener field are no longer reachable, so stale panes do not keep rebuilding
        // on resize.
        scene.widthProperty().addListener(new WeakChangeListener<>(sceneWidthListener));

        if (!templateModEditing) {
            entity = this.getController().carregarConfig();
        } else {
            // Called only for its side effect of creating the controller while keeping the
            // template entity untouched.
            this.getController();
        }
        
        // grid principal
        final GridPane grid = new GridPane();
        
        // ajustar largura 90%
        final ColumnConstraints umaColuna = new ColumnConstraints();
        // The outer grid uses three columns of 5%, 90% and 5%. Every row below goes into column 1,
        // so the content sits centred with equal side margins.
        umaColuna.setPercentWidth(90.0);
        umaColuna.setHgrow(Priority.ALWAYS);

        grid.setVgap(10.0);

        // ajustar largura 5%
        final ColumnConstraints espacoEsquerdaColuna = new ColumnConstraints();
        espacoEsquerdaColuna.setPercentWidth(5.0);
        espacoEsquerdaColuna.setHgrow(Priority.ALWAYS);

        // ajustar largura 5%
        final ColumnConstraints espacoDireitaColuna = new ColumnConstraints();
        espacoDireitaColuna.setPercentWidth(5.0);
        espacoDireitaColuna.setHgrow(Priority.ALWAYS);
        
        grid.getColumnConstraints().addAll(espacoEsquerdaColuna, umaColuna, espacoDireitaColuna);
        
        // topo, 1a linha
        final BorderPane paneTitulo = new BorderPane();

        // The title key depends on the model: is9000() picks one key and every other model the
        // GPRS key, and isGprs1000Un() then overrides both with the general-configuration title.
        String title = CentralHelper.is9000() ? StringsSistema.getString("AMT_REMOTO_TITULO_CONFIGURACAO_XG"):
        StringsSistema.getString("AMT_REMOTO_TITULO_CONFIGURACAO_GPRS");

        if (CentralHelper.isGprs1000Un()) {
            title = StringsSistema.getString("AMT_REMOTO_TITULO_CONFIGURACAO_GERAL");
        }

        lblTitulo = ComponentesFactory.criarCampoLabel(title,
                ComponentesFactory.TipoFonte.FONTE_PRINCIPAL);


        // Holds the save buttons on the right of the title bar; its 30-pixel gap matches the tab
        // row below.
        final GridPane gridSalvar = new GridPane();
        gridSalvar.setHgap(30.0);
        
        btnSalvar = ComponentesFactory.criarBotaoSecundario(StringsSistema.getString("AMT_REMOTO_SALVAR"));
        btnSalvar.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_SALVAR_TOOLTIP")));
        // Save stores the settings through the controller without sending them (see acaoSalvar);
        // Save-and-send goes through onSendClicked, which first checks the live connection.
        btnSalvar.setOnAction((final ActionEvent event) -> onSaveClicked(event));

        // The template buttons below are all created and wired here. Their handlers enter template
        // mode, write the tag map to a file, load a template file into the entity, or leave
        // template mode.
        btnTemplateEditing = ComponentesFactory.criarBotaoSecundario(StringsSistema.getString("AMT_REMOTO_BTN_MODO_EDITION_TEMPLATE"));
        btnTemplateEditing.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_BTN_MODO_EDITION_TEMPLATE_TOOLTIP")));
        btnTemplateEditing.setOnAction((final ActionEvent event) -> onTemplateModeOnClicked(event));

        btnSavetemplate = ComponentesFactory.criarBotaoSecundario(StringsSistema.getString("AMT_REMOTO_SAVE_TEMPLATE"));
        btnSavetemplate.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_SAVE_TEMPLATE_TOOLTIP")));
        btnSavetemplate.setOnAction((final ActionEvent event) -> onSaveTemplateClicked(event));

        btnLoadtemplate = ComponentesFactory.criarBotaoSecundario(StringsSistema.getString("AMT_REMOTO_LOAD_TEMPLATE"));
        btnLoadtemplate.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_LOAD_TEMPLATE_TOOLTIP")));
        btnLoadtemplate.setOnAction((final ActionEvent event) -> onLoadTemplateClicked(event));

        btnCancel = ComponentesFactory.criarBotaoSecundario(StringsSistema.getString("PELRETRA_SAIR"));
        btnCancel.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("PELRETRA_SAIR")));
        btnCancel.setOnAction((final ActionEvent event) -> onTemplateModeOffClicked(event));

        btnSalvarEnviar = ComponentesFactory.criarBotaoPrimario(StringsSistema.getString("AMT_REMOTO_SALVAR_ENVIAR"));
        btnSalvarEnviar.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_SALVAR_ENVIAR_TOOLTIP")));
        btnSalvarEnviar.setOnAction((final ActionEvent event) -> onSendClicked(event));
        
        // The save buttons are added only if a panel is connected when the pane is built. A pane
        // built while disconnected, such as a template editor, shows a title bar without them, and
        // connecting later does not add them.
        if (CentralHelper.isConnected()) {
            final HBox hBox = new HBox(30.0, btnSalvar, btnSalvarEnviar);
            gridSalvar.add(hBox, 1, 0);
        }

        paneTitulo.setLeft(lblTitulo);

        paneTitulo.setRight(gridSalvar);
        
        final Separator sepHor = ComponentesFactory.createHorizontalSeparator(new Insets(0.0, 0.0, 5.0, 0.0));
        
        // linha inicial
        int linha = 1;
        // adicionar o titulo
        grid.add(paneTitulo, 1, linha++);
        // The separator takes row 2 under the title; later rows take the tab buttons, the scroll
        // pane and the footer separator in that order, each advancing linha.
        grid.add(sepHor, 1, linha++);

        gridAbas = new GridPane();
        gridAbas.setPadding(new Insets(0.0, 0.0, 0.0, 0.0));
        gridAbas.setHgap(30.0);

        btnTituloConfig = ComponentesFactory.criarBotaoAba(StringsSistema.getString("AMT_REMOTO_SUB_TITULO_CONFIGURACAO_GPRS_CONFIG"));
        btnTituloConfig.setOnAction((final ActionEvent event) -> onConfigTabClicked(event));

        btnTituloSms = ComponentesFactory.criarBotaoAba(StringsSistema.getString("AMT_REMOTO_SUB_TITULO_CONFIGURACAO_GPRS_SMS"));
        btnTituloSms.setOnAction((final ActionEvent event) -> onSmsTabClicked(event));

        // Both phone tab buttons use the same text key; they differ only in their handlers. One
        // opens the dial-up tab, and the other sets abaConfigTelLicacao and opens the SMS grid as
        // the phones-for-calls tab.
        btnTituloTelDiscagemGprs = ComponentesFactory.criarBotaoAba(StringsSistema.getString("AMT_REMOTO_SUB_TITULO_CONFIGURACAO_TEL_DISC_GPRS").toUpperCase());
        btnTituloTelDiscagemGprs.setOnAction((final ActionEvent event) -> onTelDiscGprsTabClicked(event));

        btnTituloTelefonesParaLigacoes = ComponentesFactory.criarBotaoAba(StringsSistema.getString("AMT_REMOTO_SUB_TITULO_CONFIGURACAO_TEL_DISC_GPRS").toUpperCase());
        btnTituloTelefonesParaLigacoes.setOnAction((final ActionEvent event) -> onTelLicacaoTabClicked(event));

        titleAdvancedButton = ComponentesFactory.criarBotaoAba(StringsSistema.getString("AMT_REMOTO_SUB_TITULO_CONFIGURACAO_GPRS_AVANCADO"));

        // The advanced tab handler is wired only for isGprs1000Un(), which is also the only branch
        // below that places the advanced button in the tab row.
        if (CentralHelper.isGprs1000Un()) {
            titleAdvancedButton.setOnAction((final ActionEvent event) -> onAdvancedTabClicked(event));
        }
        // Created here rather than in the advanced tab builder so that one field and its typed
        // text persist across rebuilds. The listener is attached before setText, so the initial
        // value already passes through onRemotePasswordChanged into the entity.
        passwordTextField =
         ComponentesFactory.criarCampoTexto(StringsSistema.getString("AMT_REMOTO_CONFIG_GPRS_AVANCADO_SENHA_TOOLTIP"), 6,
        RegexValidator.TipoMascara.APENAS_NUMEROS);

        passwordTextField.textProperty().addListener((observable, oldValue, newValue) -> onRemotePasswordChanged(observable, oldValue, newValue));

        passwordTextField.setText(String.valueOf(entity.getRemotePassword()));
        
        passwordConfirmationTextField =
            ComponentesFactory.criarCampoTexto(StringsSistema.getString("AMT_REMOTO_CONFIG_GPRS_AVANCADO_CONFIRMAR_TOOLTIP"),
            6, RegexValidator.TipoMascara.APENAS_NUMEROS);

        // The confirmation field has no listener; it is compared with passwordTextField only in
        // generateErrorMessage when a save or send reports failure.
        passwordConfirmationTextField.setText(String.valueOf(entity.getRemotePassword()));

        // The config tab always takes column 0. Any second tab goes into column 1, because
        // colunaAba was incremented after the config button.
        int colunaAba = 0;
        gridAbas.add(btnTituloConfig, colunaAba++, 0);
        // The chain picks at most one extra tab. The first branch is empty, so models that match
        // it show only the config tab and gridAbas keeps a single child.
        if (CentralHelper.is4010Version5_0() || CentralHelper.is2018EEGVersion8_7() || CentralHelper.isCommunicator4G()) {
        }else if (CentralHelper.is8000()) {
            // On is8000() panels the SMS tab appears only when the panel version is known
            // (non-zero) and below 152; for example, version 151 shows it, while 0 or 152 leave
            // the config tab alone.
            if (CentralHelper.getPanelVersion() != 0 && CentralHelper.getPanelVersion() < 152) {
                gridAbas.add(btnTituloSms, colunaAba, 0);
            }
        }else if (CentralHelper.is8000Lite() || CentralHelper.is8000Pro()){
            gridAbas.add(btnTituloTelDiscagemGprs, colunaAba, 0);
        } else if (CentralHelper.is1000SmartOr2018ESmart() || CentralHelper.is9000()) {
            gridAbas.add(btnTituloTelefonesParaLigacoes, colunaAba, 0);
        } else if (CentralHelper.isGprs1000Un()) {
            gridAbas.add(titleAdvancedButton, colunaAba, 0);

        } else {
            // Any model not matched above gets the SMS tab.
            gridAbas.add(btnTituloSms, colunaAba, 0);
        }
        grid.add(gridAbas, 1, linha++);
        
        // grid de conteúdo
        gridConteudo = new GridPane();
        // This grid is only a placeholder; carregaConteudo replaces gridConteudo and the scroll
        // pane's content with a freshly built tab grid.
        gridConteudo.setPadding(new Insets(20.0, 0.0, 0.0, 0));
        gridConteudo.setVgap(10.0);
        this.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_FORMULARIO.getClasse());
        // The scroll pane is constructed around vb, but its content is replaced with gridConteudo
        // on the next line.
        final VBox vb = new VBox (this);

        scrollPane = new ScrollPane(vb);
        scrollPane.setContent(gridConteudo);
        
        // The vertical bar appears only when needed, horizontal scrolling is off, and fit-to-width
        // makes the tab grid's percent columns track the viewport width.
        scrollPane.setPannable(true);
        scrollPane.setVbarPolicy(ScrollPane.ScrollBarPolicy.AS_NEEDED);
        scrollPane.setHbarPolicy(ScrollPane.ScrollBarPolicy.NEVER);
        scrollPane.setFitToHeight(true);
        scrollPane.setFitToWidth(true);
        grid.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_FORMULARIO.getClasse());
        scrollPane.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_FORMULARIO.getClasse());
        
        // Builds every tab once in enum order. Each builder assigns its field references and sets
        // the static flags, so after the loop fields from every tab exist, such as the PIN fields
        // that onGeneralSendDone reads. The phone fields at this point refer to those made by the
        // dial-up tab builder, which runs last among the builders that create them.
        for(Abas aba : Abas.values()) {
            carregaConteudo(aba);
        }
        
        // The scroll pane takes the row after the tab buttons, and the footer separator with its
        // 50-pixel bottom inset follows it.
        grid.add(scrollPane, 1, linha++);
        // separador doo rodapé
        final Separator footerSeparator = ComponentesFactory.createHorizontalSeparator(new Insets(0.0, 0.0, 50.0, 0.0));
        grid.add(footerSeparator, 1, linha++);

        // After the loop the flags and highlight describe the advanced tab, so the config tab is
        // rebuilt here to make it the visible tab and reset the flags to abaGeral.
        carregaConteudo(Abas.CONFIG);
        this.setCenter(grid);

        
    }
    
    /**
     * Asks the user whether to download the GPRS programming from the panel. OK closes the prompt,
     * shows the global wait dialog and starts the download; Cancel does nothing further, and the
     * pane keeps the stored entity.
     */
    private void mostrarDialogBaixarConfiguracao() {
        
        new MensagemDialog(GlobalObjects.getStage(),
                StringsSistema.getString("PELRETRA_ATENCAO"),
                StringsSistema.getString("PELRETRA_MENSAGEM_BAIXAR_CONFIGURACAO_ABA"),
                BaseDialog.TipoBotoes.BOTAO_OK,
                BaseDialog.TipoBotoes.BOTAO_CANCELAR) {
                    @Override
                    protected void acaoBotaoOk() {
                        super.acaoBotaoOk();
                        // The wait dialog and the background task are started from a later pulse
                        // of the JavaFX thread, after the prompt has finished closing.
                        Platform.runLater(() -> {
                            aguardeDialogGlobal.mostrarDialog();

                            abrirDialog();
                        });
                    }
                }
                .mostrarDialog();
                
    }

    /**
     * Método responsável por abrir a dialog de baixar / carregar configurações.
     *
     */
    private void abrirDialog() {
        // Downloads the GPRS tab programming on a new thread. It returns false without contacting
        // the panel when there is no protocol, no live connection, or the connection form is
        // NENHUMA; onOpenDialogDone then reports an error.
        final Task<Boolean> task = new Task<Boolean>() {
            @Override
            protected Boolean call() throws Exception {
                if (GlobalObjects.getConexao().getProtocoloConexao() != null
                    && GlobalObjects.getConexao().isConectado()
                    && !GlobalObjects.getConexao().getFormaConexao().equals(Conexao.TipoConexao.NENHUMA)) {
                    
                    final ConexaoController conexao = new ConexaoController();
                    
                    return conexao.baixarProgramacaoAbaGprs();
                } else {
                    return false;
                }
            }
        };
        // These handlers run on the JavaFX thread: success reloads the entity and shows the config
        // tab, and cancel or failure closes the wait dialog and shows the generic save error.
        task.setOnSucceeded((WorkerStateEvent event) -> onOpenDialogDone(event));
        
        task.setOnCancelled((WorkerStateEvent event) -> onOpenDialogError(event));
        
        task.setOnFailed((WorkerStateEvent event) -> onOpenDialogFailed(event));
        
        new Thread(task).start();
        
    }

    /**
     * Creates the controller on first use, passing this pane, and returns the same instance
     * afterwards.
     */
    private GprsController getController() {
        if (controller == null) {
            controller = new GprsController(this);
        }
        return controller;
    }
    
    /**
     * Saves the current entity through the controller on a background thread. Unlike the send
     * flows it uses its own wait dialog, and its handlers only report the boolean outcome; they
     * never reload the entity or rebuild a tab.
     */
    private void acaoSalvar() {

        final AguardeDialog aguardeDialog = new AguardeDialog();
        
        final Task<Boolean> task = new Task<Boolean>() {
            @Override
            protected Boolean call() {
                return getController().salvar();
            }
        };
        
        // The task is started before the dialog is shown, so the handlers may close a dialog that
        // the same JavaFX thread is still about to show.
        task.setOnSucceeded((WorkerStateEvent event) -> onSaveDone(aguardeDialog, task, event));

        task.setOnCancelled((WorkerStateEvent event) -> onSaveError(aguardeDialog, event));

        task.setOnFailed((WorkerStateEvent event) -> onSaveFailed(aguardeDialog, event));

        new Thread(task).start();

        aguardeDialog.mostrarDialog();
    }

    /**
     * Sends only the general tab. It relies on loadContent having created the controller, and
     * returns false without sending when CentralHelper reports no connection.
     */
    private void abrirEnviarAbaGeralDialog() {
        aguardeDialogGlobal.mostrarDialog();
        
        Task<Boolean> task = new Task<Boolean>() {
            @Override
            protected Boolean call() {
                if (CentralHelper.isConnected()) {
                    return controller.enviarAbaGeral(entity);
                } else {
                    return false;
                }
            }
        };
        // Success reloads and shows the config tab. A false result is reported as either a PIN
        // error or the first invalid field, depending on PIN lengths (see onGeneralSendDone).
        task.setOnSucceeded((WorkerStateEvent event) -> onGeneralSendDone(task, event));

        task.setOnCancelled((WorkerStateEvent event) -> onGeneralSendError(event));

        task.setOnFailed((WorkerStateEvent event) -> onGeneralSendFailed(event));

        new Thread(task).start();
    }

    /**
     * Sends only the SMS or phone settings, guarded by the same protocol, connection and
     * connection-form checks as the download task.
     */
    private void abrirEnviarAbaConfigSmsDialog() {
        aguardeDialogGlobal.mostrarDialog();

        Task<Boolean> task = new Task<Boolean>() {
            @Override
            protected Boolean call() {
                if (GlobalObjects.getConexao().getProtocoloConexao() != null
                        && GlobalObjects.getConexao().isConectado()
                        && !GlobalObjects.getConexao().getFormaConexao().equals(Conexao.TipoConexao.NENHUMA)) {
                    return controller.enviarAbaConfigSms(entity);
                } else {
                    return false;
                }
            }
        };
        
        task.setOnSucceeded((WorkerStateEvent event) -> onSmsSendDone(task, event));

        task.setOnCancelled((WorkerStateEvent event) -> onSmsSendError(event));

        task.setOnFailed((WorkerStateEvent event) -> onSmsSendFailed(event));

        new Thread(task).start();
    }

    /**
     * Sends only the advanced settings, with the same connection guard. The controller call takes
     * no entity argument, unlike the general and SMS sends.
     */
    private void openSendAdvancedConfigSubView() {
        aguardeDialogGlobal.mostrarDialog();

        Task<Boolean> task = new Task<Boolean>() {
            @Override
            protected Boolean call() {
                if (GlobalObjects.getConexao().getProtocoloConexao() != null
                        && GlobalObjects.getConexao().isConectado()
                        && !GlobalObjects.getConexao().getFormaConexao().equals(Conexao.TipoConexao.NENHUMA)) {
                    return controller.sendAdvancedSubView();
                } else {
                    return false;
                }
            }
        };

        task.setOnSucceeded((WorkerStateEvent event) -> onAdvancedSendDone(task, event));

        task.setOnCancelled((WorkerStateEvent event) -> onAdvancedSendError(event));

        task.setOnFailed((WorkerStateEvent event) -> onAdvancedSendFailed(event));

        new Thread(task).start();
    }


    /**
     * Mostra a aba com o primeiro campo inválido e notifica o erro
     */
    private void generateErrorMessage() {
        String errorMessage;
        // Checks run in a fixed order, and only the first problem found is flagged. The account
        // must have exactly 4 characters; for example, "12A" switches to the config tab and marks
        // the field. The field is null unless buildSubGridAccount ran, which happens only for
        // isGprs1000Un() config grids, so other models skip this check.
        if (getAccountTextField() != null && getAccountTextField().getText().length() != 4) {
            carregaConteudo(Abas.CONFIG);
            ComponentesFactory.configurarValidacao(getAccountTextField(), ComponentesFactory.TipoValidacao.ERRO, "");
            getAccountTextField()
                    .setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_CONFIG_GPRS_GERAL_CONTA_TOOLTIP")));
            errorMessage = StringsSistema.getString("AMT_REMOTO_ERRO_CONTA_4_DIGITOS");
        } else if (CentralHelper.isGprs1000Un() && getPasswordTextField() != null
                && getPasswordTextField().getText().length() != 6) {
            // The remote password must have 6 characters. The advanced tab is rebuilt first;
            // passwordTextField itself is reused across rebuilds, so the error styling and tooltip
            // stay on the field that is now visible.
            carregaConteudo(Abas.AVANCADO);
            ComponentesFactory.configurarValidacao(getPasswordTextField(), ComponentesFactory.TipoValidacao.ERRO, "");
            getPasswordTextField()
                    .setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_CONFIG_GPRS_AVANCADO_SENHA_TOOLTIP")));
            errorMessage = StringsSistema.getString("AMT_REMOTO_ERRO_SENHA_6_DIGITOS");
        } else if (CentralHelper.isGprs1000Un() && getPasswordTextField() != null
                && !getPasswordTextField().getText().equals(getPasswordConfirmationTextField().getText())) {
            // The password and confirmation texts must match exactly; for example, "123456" and
            // "123465" switch to the advanced tab and mark both fields.
            carregaConteudo(Abas.AVANCADO);
            ComponentesFactory.configurarValidacao(getPasswordTextField(), ComponentesFactory.TipoValidacao.ERRO, "");
            ComponentesFactory.configurarValidacao(getPasswordConfirmationTextField(),
                    ComponentesFactory.TipoValidacao.ERRO, "");
            getPasswordTextField()
                    .setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_ERRO_CONFIRMACAO_SENHA")));
            getPasswordConfirmationTextField()
                    .setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_ERRO_CONFIRMACAO_SENHA")));
            errorMessage = StringsSistema.getString("AMT_REMOTO_ERRO_CONFIRMACAO_SENHA");
        } else {
            // With no field-level problem found, a generic save error is shown instead.
            errorMessage = StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO");
        }
        new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, errorMessage).mostrarDialog();
    }

    /**
     * Dialog antes e após envio
     */
    private void abrirEnviarAbasDialog() {
        // Save-and-send for all tabs at once, run on a new thread with the shared wait dialog. It
        // returns false without contacting the panel when there is no usable connection.
        aguardeDialogGlobal.mostrarDialog();
        final Task<Boolean> task = new Task<Boolean>() {
            @Override
            protected Boolean call() throws Exception {
                if (GlobalObjects.getConexao().getProtocoloConexao() != null && GlobalObjects.getConexao().isConectado()
                        && !GlobalObjects.getConexao().getFormaConexao().equals(Conexao.TipoConexao.NENHUMA)) {
                    return controller.salvarEnviar();
                } else {
                    return false;
                }
            }
        };
        // Success may hand the still-open wait dialog to the isGprs1000Un() disconnect flow.
        // Failure shows the NackException message or the first invalid field, and cancel shows the
        // generic error.
        task.setOnSucceeded(event -> onSendTabsDone(task, event));
        task.setOnCancelled(event -> onSendTabsError(event));
        task.setOnFailed(event -> onSendTabsFailed(task, event));
        final Thread thread = new Thread(task);
        thread.start();
    }

    /**
     * Realiza salvar e enviar de cada aba
     */
    private void acaoSalvarEnviar() {
        // Chooses how to send from the static tab flags. The dialog always offers send-all, and
        // its message and last argument depend on isGprs1000Un(). The current tab's name, taken
        // from the title label and the matching tab button, is added only when a send-this-tab
        // action is also wired.
        String menuTitle = lblTitulo.getText();
        OpcaoEnvioDialog dialog = new OpcaoEnvioDialog(GlobalObjects.getStage(),
                StringsSistema.getString("PELRETRA_ATENCAO"),
                CentralHelper.isGprs1000Un() ? StringsSistema.getString("PELRETRA_MENSAGEM_SEND_GPRS_CONFIGURATION") :
                        StringsSistema.getString("PELRETRA_MENSAGEM_ENVIAR_CONFIGURACAO_ABA_OU_TUDO"),
                CentralHelper.isGprs1000Un());
        dialog.setSendMenuFunction(event -> onSendAllOptionChosen(dialog, event));
        if (abaGeral) {
            // With only the config tab in the tab row there is nothing to choose between, so the
            // general tab is sent straight away without showing the dialog.
            if (gridAbas.getChildren().size() == 1) abrirEnviarAbaGeralDialog();
            else {
                // For isGprs1000Un() no per-tab action is wired, so its dialog offers only the
                // full send.
                if (!CentralHelper.isGprs1000Un()) {
                    dialog.setSendTabFunction(event -> onGeneralOptionChosen(dialog, event));
                    dialog.setMenuAndTabInfo(menuTitle, btnTituloConfig.getText());
                }
                dialog.mostrarDialog();
            }
        } else if (abaConfigSms || abaConfigTelDiscGprs || abaConfigTelLicacao) {
            // The SMS, dial-up and phones-for-calls tabs all send through the SMS path; only the
            // tab name shown in the dialog differs, and abaConfigTelLicacao is checked first.
            dialog.setSendTabFunction(event -> onSmsOptionChosen(dialog, event));
            String aba1;
            if (abaConfigTelLicacao)
                aba1 = btnTituloTelefonesParaLigacoes.getText();
            else if (abaConfigTelDiscGprs) aba1 = btnTituloTelDiscagemGprs.getText();
            else aba1 = btnTituloSms.getText();
            dialog.setMenuAndTabInfo(menuTitle, aba1);
            dialog.mostrarDialog();
        } else if (abaAvancado) {
            // As with the general tab, isGprs1000Un() gets no per-tab action, so only send-all is
            // offered.
            if (!CentralHelper.isGprs1000Un()) {
                dialog.setSendTabFunction(event -> onAdvancedOptionChosen(dialog, event));
                dialog.setMenuAndTabInfo(menuTitle, titleAdvancedButton.getText());
            }
            dialog.mostrarDialog();
        } else {
            // Reached only when no tab flag is set. It saves and sends everything directly, with
            // its own wait dialog and no choice dialog.
            final AguardeDialog aguardeDialog = new AguardeDialog();
            final Task<Boolean> task = new Task<Boolean>() {
                @Override
                protected Boolean call() throws Exception {
                    return getController().salvarEnviar();
                }
            };
            task.setOnSucceeded(event -> onSaveAndSendDone(aguardeDialog, task, event));
            task.setOnCancelled(event -> onSaveAndSendError(aguardeDialog, event));
            task.setOnFailed(event -> onSaveAndSendFinished(aguardeDialog, task, event));
            final Thread thread = new Thread(task);
            thread.start();
            aguardeDialog.mostrarDialog();
        }
    }

    /**
     * Carrega configurações na tela
     *
     * @param aba Aba a ser criada
     */
    private void carregaConteudo(Abas aba) {
        // Rebuilds the given tab from the current entity and swaps it into the scroll pane. The
        // previous grid and its fields are dropped, and the field references are reassigned by the
        // builder. activeTab is set before building so that width-change rebuilds target this tab.
        activeTab = aba;
        // isCommunicator4G() panels always get the config grid, whatever tab is asked for, and the
        // switch is skipped.
        if (CentralHelper.isCommunicator4G()) {
            gridConteudo = carregaAbaConfig();
            scrollPane.setContent(gridConteudo);
            return;
        }
        switch (aba) {
            case SMS:
                gridConteudo = carregaAbaSms();
                break;
            case TEL_DISC_GPRS:
                gridConteudo = carregaAbaTelDiscGprs();
                break;
            case AVANCADO:
                gridConteudo = carregaAbaAvancado();
                break;
            default:
                gridConteudo = carregaAbaConfig();
                break;
        }
        // Assigned again after the builder has run; builders do not change activeTab, so the value
        // is the same as above.
        activeTab = aba;
        scrollPane.setContent(gridConteudo);
    }

    /**
     * Cria aba de Configuração
     *
     * @return O GridPane com o conteúdo da tela
     */
    private GridPane carregaAbaConfig() {
        // Marks the general tab as the only active one, clearing every other flag including
        // abaConfigTelLicacao.
        abaGeral = true;
        abaConfigSms = false;
        abaConfigTelDiscGprs = false;
        abaAvancado = false;
        abaConfigTelLicacao = false;
        // abaAtual still points at the previously highlighted button here; it is moved to the
        // config button only at the end of this method, so the helper receives the old button and
        // the new one.
        ComponentesFactory.atualizarBotaoAba(abaAtual, btnTituloConfig);
        GridPane gridPrincipal = new GridPane();
        gridPrincipal.setPadding(new Insets(20, 0, 100, 0));
        gridPrincipal.setVgap(10);
        gridPrincipal.setHgap(10);
        gridPrincipal.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_FORMULARIO.getClasse());
        ColumnConstraints colunaUmConteudo = new ColumnConstraints();
        colunaUmConteudo.setPercentWidth(50);
        colunaUmConteudo.setHgrow(Priority.ALWAYS);
        ColumnConstraints colunaDoisConteudo = new ColumnConstraints();
        colunaDoisConteudo.setPercentWidth(50);
        colunaDoisConteudo.setHgrow(Priority.ALWAYS);
        // With one column the four blocks stack vertically; otherwise two 50% columns pair the
        // chip blocks on one row and the connections and times blocks on the next.
        int numberOfColumns = layoutHelper.getNumberOfColumnsSmall();
        if (numberOfColumns == 1) {
            gridPrincipal.getColumnConstraints().addAll(layoutHelper.generateColumns(1));
        } else {
            gridPrincipal.getColumnConstraints().addAll(
                    colunaUmConteudo,
                    colunaDoisConteudo
            );
        }
        int linhaConteudo = 0;
        //Construir/Distribuir
        GridPane gridChip1 = buildGridChip1();
        // The helper builders also assign the chip, DNS, account and time field references used by
        // the getters and by generateErrorMessage.
        GridPane gridChip2 = buildGridChip2();
        GridPane gridConnections;
        // isGprs1000Un() gets a connections block that adds an account row above the DNS grid;
        // other models get the DNS block alone.
        if (CentralHelper.isGprs1000Un()) gridConnections = buildGridConnections();
        else gridConnections = buildSubGridDns();
        GridPane gridTempos = buildGridTimes();
        // Placement trace: in one column, chip1 goes to row 0, chip2 to row 1, connections to row
        // 2 and times to row 3. In two columns, chip1 goes to (0,0), chip2 to (1,0), connections
        // to (0,1) and times to (1,1).
        gridPrincipal.add(gridChip1, 0, numberOfColumns == 1 ? linhaConteudo++ : linhaConteudo);
        gridPrincipal.add(gridChip2, numberOfColumns == 1 ? 0 : 1, linhaConteudo++);
        // isCommunicator4G() skips the connections block, and linhaConteudo is not advanced. Times
        // then go to column 0 on row 1 in the two-column layout, or row 2 in one column.
        if (!CentralHelper.isCommunicator4G()) {
            gridPrincipal.add(gridConnections, 0, numberOfColumns == 1 ? linhaConteudo++ : linhaConteudo);
        }
        // Grid de tempos
        int timeColumn = CentralHelper.isCommunicator4G() ? 0 : numberOfColumns == 1 ? 0 : 1;
        gridPrincipal.add(gridTempos, timeColumn, linhaConteudo);
        // Gives each block placed directly in the tab grid a 20-pixel bottom padding, overriding
        // any padding its builder set.
        gridPrincipal.getChildren().forEach(node -> {
            if (node instanceof GridPane) {
                ((GridPane) node).setPadding(new Insets(0, 0, 20, 0));
            }
        });
        abaAtual = btnTituloConfig;
        return gridPrincipal;
    }

    /**
     * Aba de tempos
     *
     * @return GridPane de Tempos
     */
    private GridPane buildGridTimes() {
        // Builds the link-test and reconnection time rows, plus the model-specific extras. Each
        // model gets its own length limit, tooltip, mask and empty-field fallback for the link
        // test, and onLinkTestTimeChanged uses the mask and fallback to validate the field.
        GridPane gridTempos = new GridPane();
        gridTempos.setHgap(10);
        gridTempos.setVgap(5);
        Label lblTempos = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_GPRS_GERAL_TEMPOS"),
                ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        // Despite the variable name, this is the label text key: is9000() gets its own label.
        String tooltipMessage = CentralHelper.is9000() ? "AMT_REMOTO_CONFIG_GPRS_GERAL_TESTE_LINK_9000"
                : "AMT_REMOTO_CONFIG_GPRS_GERAL_TESTE_LINK";
        Label lblTesteLink = ComponentesFactory.criarCampoLabel(StringsSistema.getString(tooltipMessage),
                ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        int maxLength;
        String tooltipKey;
        int valorPadraoCampoVazio;
        RegexValidator.TipoMascara linkTestMask;
        // Example: for is8000orProOrLite() on a plain is8000() panel at version 202,
        // isNovaVersao8000 is false, so an empty field stores 0 and the 0-to-255 mask is used. At
        // version 203, or on Pro or Lite, an empty field stores 1 and the 1-to-255 mask is used.
        if (CentralHelper.is8000orProOrLite()) {
            boolean isNovaVersao8000 = CentralHelper.getPanelVersion() >= 203 || CentralHelper.is8000Pro() || CentralHelper.is8000Lite();
            maxLength = 3;
            valorPadraoCampoVazio = isNovaVersao8000 ? 1 : 0;
            tooltipKey = isNovaVersao8000 ?
                    "AMT_REMOTO_CONFIG_GPRS_GERAL_TESTE_LINK_TOOLTIP_AMT8000_VERSAO_IGUAL_OU_ACIMA_2_0_3" :
                    "AMT_REMOTO_CONFIG_GPRS_GERAL_TESTE_LINK_TOOLTIP_AMT8000";
            linkTestMask = isNovaVersao8000 ? RegexValidator.TipoMascara.ONLY_NUMBERS_BETWEEN_1_255 :
                    RegexValidator.TipoMascara.ONLY_NUMBERS_BETWEEN_0_255;
        } else if (CentralHelper.isGprs1000Un()) {
            // isGprs1000Un() allows 2 characters and stores 1 when the field is emptied.
            maxLength = 2;
            valorPadraoCampoVazio = 1;
            tooltipKey = "AMT_REMOTO_CONFIG_GPRS_GERAL_TESTE_LINK_TOOLTIP";
            linkTestMask = RegexValidator.TipoMascara.ONLY_NUMBERS_BETWEEN_0_20;
        } else {
            // Every remaining model stores 0 when the field is emptied; only the length limit,
            // tooltip key and mask differ between them.
            valorPadraoCampoVazio = 0;
            if (CentralHelper.is1000SmartOr2018ESmart()) {
                maxLength = 2;
                tooltipKey = "AMT_REMOTO_CONFIG_ETHERNET_ERRO_TESTE_LINK_2018_E_SMART";
                linkTestMask = RegexValidator.TipoMascara.ONLY_NUMBERS_BETWEEN_1_25;
            } else if (CentralHelper.is9000()) {
                maxLength = 3;
                tooltipKey = "AMT_REMOTO_CONFIG_GPRS_GERAL_TESTE_LINK_TOOLTIP_AMT9000";
                linkTestMask = RegexValidator.TipoMascara.APENAS_NUMEROS_POSITIVOS;
            } else if (CentralHelper.isCommunicator4G()) {
                maxLength = 3;
                tooltipKey = "AMT_REMOTO_CONFIG_GPRS_GERAL_TESTE_LINK_TOOLTIP_COMMUNICATOR_4G_WIFI";
                linkTestMask = RegexValidator.TipoMascara.APENAS_NUMEROS_POSITIVOS;
            } else if (CentralHelper.is4010() && CentralHelper.getPanelVersion() >= 510) {
                maxLength = 3;
                tooltipKey = "AMT_REMOTO_CONFIG_GPRS_GERAL_TESTE_LINK_TOOLTIP_4010_VERSAO_5_10_OU_SUPERIOR";
                linkTestMask = RegexValidator.TipoMascara.ONLY_NUMBERS_BETWEEN_1_20;
            } else {
                maxLength = 3;
                tooltipKey = "AMT_REMOTO_CONFIG_GPRS_GERAL_TESTE_LINK_TOOLTIP_AMT8000_VERSAO_IGUAL_OU_ACIMA_2_0_3";
                linkTestMask = RegexValidator.TipoMascara.ONLY_NUMBERS_BETWEEN_1_255;
            }
        }
        // The field is rebuilt on every config tab rebuild. Its length limit, tooltip and mask
        // come from the branch above.
        this.txtTesteLink = ComponentesFactory.criarCampoTexto(StringsSistema.getString(tooltipKey), maxLength, linkTestMask);
        // isGprs1000Un() replaces the tooltip set at creation and adds the filterTimes formatter.
        if (CentralHelper.isGprs1000Un()) {
            this.txtTesteLink.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_CONFIG_GPRS_GERAL_TESTE_LINK_GPRS1000UN_TOOLTIP")));
            this.txtTesteLink.setTextFormatter(new TextFormatter<>(ComponentesFactory::filterTimes));
        }
        // The listener is attached before setText so the stored interval is validated and styled
        // as soon as the tab is built.
        this.txtTesteLink.textProperty().addListener((observable, oldValue, newValue) ->
                onLinkTestTimeChanged(linkTestMask, valorPadraoCampoVazio, observable, oldValue, newValue));
        // An interval of 0 is shown as "0", not as an empty field, so the empty-field fallback
        // applies only when the user clears the field.
        this.txtTesteLink.setText(String.valueOf(entity.getIntervaloTesteLink()));
        Label lblTempoReconexao = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_GPRS_GERAL_TEMPO_RECONEXAO"),
                ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        // The reconnection field is always built and always fed from the entity, even for models
        // that do not place it in the grid below.
        this.txtTempoReconexoes = ComponentesFactory.criarCampoTexto(StringsSistema.getString("AMT_REMOTO_CONFIG_GPRS_GERAL_TEMPO_RECONEXAO_TOOLTIP"),
                2, RegexValidator.TipoMascara.APENAS_NUMEROS_POSITIVOS);
        this.txtTempoReconexoes.textProperty().addListener((observable, oldValue, newValue) ->
                onReconnectionTimeChanged(observable, oldValue, newValue));
        this.txtTempoReconexoes.setText(String.valueOf(entity.getTempoReconexoes()));
        int linhaConteudo = 0;
        gridTempos.add(lblTempos, 0, linhaConteudo++);
        HBox hBox = new HBox(10, lblTesteLink, this.txtTesteLink);
        hBox.setAlignment(Pos.CENTER_LEFT);
        hBox.setPadding(new Insets(10, 0, 10, 0));
        // Outside template mode the bare label-and-field row is used. In template mode an enable
        // checkbox and a separator are placed in front of the field, and the row spans every
        // column.
        if (!templateEditing) gridTempos.add(hBox, 0, linhaConteudo++);
        else {
            // In template mode the field stays disabled unless LINK_TEST_TIME is already in the
            // tag map (see getEnableOrDisableNodes).
            Label cbEnableOrDisableIntervaloTesteLink = getEnableOrDisableNodes(entity.getIntervaloTesteLink(),
                    "LINK_TEST_TIME", txtTesteLink);
            HBox hBoxIntervaloTesteLink = new HBox(5, cbEnableOrDisableIntervaloTesteLink,
                    ComponentesFactory.createVerticalSeparator(), txtTesteLink);
            HBox hBox1 = new HBox(10, lblTesteLink, hBoxIntervaloTesteLink);
            gridTempos.add(hBox1, 0, linhaConteudo++);
            GridPane.setColumnSpan(hBox1, Integer.MAX_VALUE);
        }
        // The network grid is placed on the row after the link test. The models that get it are
        // also excluded from the reconnection row below, so the two never share a row.
        if ((CentralHelper.is1000SmartOr2018ESmart() && CentralHelper.getPanelVersion() >= 270) || CentralHelper.is9000()) {
            gridTempos.add(buildGridNetworkConnection(), 0, linhaConteudo);
        }
        // Tempo de reconexão não se aplica a estes modelos
        if (((GlobalObjects.getConexao().getModeloCentral() instanceof AMT4010) && CentralHelper.getPanelVersion() >= 500) ||
                (CentralHelper.is1000SmartOr2018ESmart() || CentralHelper.isGprs1000Un() || CentralHelper.isCommunicator4G()
                        || CentralHelper.is9000())) {
        } else {
            // Only models outside the list above reach this branch and show the reconnection time
            // row.
            HBox hBox2 = new HBox(10, lblTempoReconexao, this.txtTempoReconexoes);
            hBox2.setAlignment(Pos.CENTER_LEFT);
            hBox2.setPadding(new Insets(10, 0, 10, 0));
            if (!templateEditing) gridTempos.add(hBox2, 0, linhaConteudo);
            else {
                Label cbEnableOrDisableTempoReconexoes = getEnableOrDisableNodes(entity.getTempoReconexoes(),
                        "RECONNECTION_TIME", txtTempoReconexoes);
                HBox hBoxTempoReconexoes = new HBox(10, cbEnableOrDisableTempoReconexoes,
                        ComponentesFactory.createVerticalSeparator(), txtTempoReconexoes);
                HBox hBoxReconexoes = new HBox(10, lblTempoReconexao, hBoxTempoReconexoes);
                gridTempos.add(hBoxReconexoes, 0, linhaConteudo);
                GridPane.setColumnSpan(hBoxReconexoes, Integer.MAX_VALUE);
            }
        }
        // Placed one row below linhaConteudo. isGprs1000Un() skips the reconnection row, so the
        // row in between stays empty.
        if (CentralHelper.isGprs1000Un()) gridTempos.add(buildGridReportEvents(), 0, linhaConteudo + 1);
        GridPane.setColumnSpan(lblTempos, Integer.MAX_VALUE);
        GridPane.setColumnSpan(lblTesteLink, Integer.MAX_VALUE);
        return gridTempos;
    }


	/**
	 * Builds the "only 2G" network option, bound to entity.only2g. The template wrapper row is
	 * always built, but it is placed only in template mode.
	 */
	private GridPane buildGridNetworkConnection() { // 0 - <Online>
		GridPane gridNetworkConnection = new GridPane();
		gridNetworkConnection.setPadding(new Insets(20, 0, 0, 0));
		gridNetworkConnection.setVgap(10);
		gridNetworkConnection.setHgap(10);

		final Label lblNetworkConnectionsTitle = ComponentesFactory.criarCampoLabel(StringsSistema
				.getString("AMT_REMOTO_CONFIG_GPRS_GERAL_NETWORK_CONNECTIONS"), ComponentesFactory.TipoFonte.FONTE_TEXTOS); //Conexões de Rede.

		String conexaoRede =
				CentralHelper.is9000() ? "AMT_REMOTO_CONFIG_GPRS_GERAL_NETWORK_CONNECTIONS_ONLY_2G_9000" : "AMT_REMOTO_CONFIG_GPRS_GERAL_NETWORK_CONNECTIONS_ONLY_2G";
		// The label text key depends on is9000(); the checkbox is the label's graphic, so
		// listeners and selection are set on the cast graphic.
		final Label checkBoxOnly2G = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString(conexaoRede), ContentDisplay.LEFT); //Somente 2G.
		((CheckBox) checkBoxOnly2G.getGraphic()).selectedProperty()
				.addListener((observable, oldValue, newValue) -> onOnly2gChanged(observable, oldValue, newValue));
		((CheckBox) checkBoxOnly2G.getGraphic()).setSelected(entity.isOnly2g());
		// The wrapper captures entity.isOnly2g() at build time, and that is the value saved if the
		// enable box is ticked later.
		Label cbEnableOrDisableOnly2G = getEnableOrDisableNodes(entity.isOnly2g(), "ONLINE_2G", checkBoxOnly2G);
		HBox hBoxOnly2G = new HBox(10, cbEnableOrDisableOnly2G, ComponentesFactory.createVerticalSeparator(), checkBoxOnly2G);

		if (!templateEditing) {
			gridNetworkConnection.add(lblNetworkConnectionsTitle, 0, 0);
			gridNetworkConnection.add(checkBoxOnly2G, 0, 1);
			GridPane.setColumnSpan(checkBoxOnly2G, Integer.MAX_VALUE);
			// -1 is JavaFX's USE_COMPUTED_SIZE, so the row's minimum width follows its content
			// instead of shrinking the text.
			checkBoxOnly2G.setMinWidth(-1.0);
		} else {
			gridNetworkConnection.add(lblNetworkConnectionsTitle, 0, 0);
			gridNetworkConnection.add(hBoxOnly2G, 0, 1);
			GridPane.setColumnSpan(hBoxOnly2G, Integer.MAX_VALUE);
			hBoxOnly2G.setMinWidth(-1.0);
		}

		return gridNetworkConnection;
	}

	/**
	 * Builds the event-reporting mode combo used only by isGprs1000Un(). The entity stores the
	 * chosen option's position in GPRS.REPORT_EVENTS_GPRS order.
	 */
	private GridPane buildGridReportEvents() { // 1 Tempos - linha 0
		final GridPane gridTempos = new GridPane();
		gridTempos.setPadding(new Insets(0, 0, 0, 0));
		gridTempos.setVgap(10);
		gridTempos.setHgap(10);

		final ColumnConstraints colunaUmTempos = new ColumnConstraints();
		colunaUmTempos.setPercentWidth(100);
		colunaUmTempos.setHgrow(Priority.ALWAYS);
		gridTempos.getColumnConstraints().addAll(colunaUmTempos);

		// label - Reportagem Eventos.
		final Label reportEventsLabel =
				ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_PGM_EVENTO_PGM_REPORTAGEM_EVENTOS").toUpperCase(),
						ComponentesFactory.TipoFonte.FONTE_TEXTOS); //Reportagem Eventos.

		// combobox - opções de reportagem de eventos.
		final List<String> options = new ArrayList<>();
		// The options are the translated names in enum order, so a list index and an enum ordinal
		// position refer to the same option.
		for (GPRS.REPORT_EVENTS_GPRS opcao : GPRS.REPORT_EVENTS_GPRS.values()) {
			options.add(StringsSistema.getString(opcao.getNome())); // transforma para traduzir e enviar a combo
		}
		final ComboBox<String> eventsReportComboBox = ComponentesFactory.criarCampoComboBox(options);
		eventsReportComboBox.setTooltip(ComponentesFactory.criarToolTip(StringsSistema
				.getString("AMT_REMOTO_CONFIG_COMUNICACAO_GERAL_MODO_REPORTAGEM_TOOLTIP"))); // Modo de reportagem.
		// The listener is attached before the initial selection, so selecting the stored index
		// also writes that index back into the entity.
		eventsReportComboBox.valueProperty()
				.addListener((observable, oldValue, newValue) -> onReportEventsChanged(options, observable, oldValue, newValue));
		// Selects by position. An index outside the option list is ignored by the selection model,
		// and the combo stays empty.
		eventsReportComboBox.getSelectionModel().select(entity.getReportEvents());
		int linhaConteudo = 0;
		gridTempos.add(reportEventsLabel, 0, linhaConteudo++);
		gridTempos.add(eventsReportComboBox, 0, linhaConteudo);
		GridPane.setColumnSpan(reportEventsLabel, Integer.MAX_VALUE);
		return gridTempos;
	}

	/**
	 * Connections block for isGprs1000Un(): a title, the account row, then the DNS grid. That DNS
	 * grid comes from the isGprs1000Un() branch of buildSubGridDns, which returns its inner grid
	 * without a title.
	 */
	private GridPane buildGridConnections() { // 2 - <GPRS Conexão>
		final GridPane gridConnections = new GridPane();
		gridConnections.setVgap(10);
		gridConnections.setHgap(10);

		// label - subtítulo - Conexão.
		final Label conexionsLabel = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_SUB_TITULO_ONLINE_CONEXAO"),
				ComponentesFactory.TipoFonte.FONTE_TEXTOS); //Conexão

		int linhaConteudo = 0;
		gridConnections.add(conexionsLabel, 0, linhaConteudo++);

		gridConnections.add(buildSubGridAccount(), 0, linhaConteudo++);

		gridConnections.add(buildSubGridDns(), 0, linhaConteudo);

		return gridConnections;
	}

	/**
	 * Builds the account row, with the 4-character account field and the sent-account combo, in
	 * four columns of 15%, 20%, 25% and 40%.
	 */
	private GridPane buildSubGridAccount() { // 0 Conta
		GridPane gridAccount = new GridPane();
		gridAccount.setPadding(new Insets(0, 0, 0, 0));
		gridAccount.setVgap(10);
		gridAccount.setHgap(10);

		gridAccount.getColumnConstraints()
				.addAll(getColumnConstraints(15), getColumnConstraints(20), getColumnConstraints(25), getColumnConstraints(40));

		// label - Conta.
		final Label accountLabel = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_EVENTOS_TABELA_COLUNA_CONTA"),
				ComponentesFactory.TipoFonte.FONTE_TEXTOS); //Conta.

		// textfield - conta.
		accountTextField = ComponentesFactory.criarCampoTexto(StringsSistema.getString("AMT_REMOTO_CONFIG_GPRS_GERAL_CONTA_TOOLTIP"), 4,
				RegexValidator.TipoMascara.APENAS_HEXA);
		// Account edits go to the entity but are never tracked as template tags, because
		// onAccountChanged does not call updateTagsTemplate.
		accountTextField.setMaxWidth(60);
		accountTextField.textProperty()
				.addListener((observable, oldValue, newValue) -> onAccountChanged(observable, oldValue, newValue));
		// The listener writes the stored account back unchanged. generateErrorMessage later
		// requires exactly 4 characters.
		accountTextField.setText(entity.getAccount());

		// label - Conta Enviada.
		final Label sentAccountLabel = ComponentesFactory.criarCampoLabel(StringsSistema
				.getString("AMT_REMOTO_CONFIG_GPRS_CONEXOES_CONTA_ENVIADA"), ComponentesFactory.TipoFonte.FONTE_TEXTOS); //Conta Enviada.

		// combo box - opções de Conta Enviada.
		final List<String> options = new ArrayList<>();
		// Option order follows GPRS.SENT_ACCOUNTS, so the entity stores the chosen option's index
		// in that enum's order.
		for (GPRS.SENT_ACCOUNTS opcao : GPRS.SENT_ACCOUNTS.values()) {
			options.add(StringsSistema.getString(opcao.getNome())); // transforma para traduzir e enviar a combo
		}
		final ComboBox<String> connexionsOptionsCombBox = ComponentesFactory.criarCampoComboBox(options);
		connexionsOptionsCombBox.setTooltip(ComponentesFactory.criarToolTip(StringsSistema
				.getString("AMT_REMOTO_CONFIG_GPRS_GERAL_CONTA_TOOLTIP")));
		// If the value is not found among the options, as when the selection is cleared to null,
		// indexOf gives -1 and that is what is stored.
		connexionsOptionsCombBox.valueProperty()
				.addListener((observable, oldValue, newValue) -> onSentAccountChanged(options, observable, oldValue, newValue));
		connexionsOptionsCombBox.getSelectionModel().select(entity.getSentAccount());

		gridAccount.add(accountLabel, 0, 0);
		gridAccount.add(accountTextField, 1, 0);
		gridAccount.add(sentAccountLabel, 2, 0);
		gridAccount.add(connexionsOptionsCombBox, 3, 0);

		return gridAccount;
	}

	/**
	 * Builds the DNS servers, plus the port rows for isGprs1000Un(). For that model it returns the
	 * inner grid with the two servers and ports side by side; other models get the inner grid
	 * wrapped in primaryGrid, with optional keep-alive and phone-call checkboxes below it.
	 */
	private GridPane buildSubGridDns() { // 1 Servidor Dns - linha 1
		int linhaConteudo = 0;
		final GridPane primaryGrid = new GridPane();
		primaryGrid.setVgap(10);
		primaryGrid.setHgap(10);
		primaryGrid.getColumnConstraints().addAll(getColumnConstraints(100));
		final GridPane gridDns = new GridPane();
		gridDns.setPadding(new Insets(0, 0, 20, 0));
		gridDns.setVgap(10);
		gridDns.setHgap(10);
		// The four column percentages add up to 150; GridPane then shares the width in proportion
		// to them.
		gridDns.getColumnConstraints()
				.addAll(getColumnConstraints(25), getColumnConstraints(55), getColumnConstraints(15), getColumnConstraints(55));

		// label - Servidor Dns.
		final Label lblServidores = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_GPRS_GERAL_DNS"),
				ComponentesFactory.TipoFonte.FONTE_TEXTOS); //Servidor DNS.

		// label Servidor Dns 1.
		final Label lblDnsServidor1 = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_GPRS_GERAL_DNS_1"),
				ComponentesFactory.TipoFonte.FONTE_TEXTOS); //Servidor DNS 1:

		// textfield Servidor DNS 1.
		txtDns1 = ComponentesFactory.criarCampoTexto(StringsSistema.getString("AMT_REMOTO_CONFIG_GPRS_GERAL_DNS_1_TOOLTIP"),
				CentralHelper.isGprs1000Un() ? 40 : 30, RegexValidator.TipoMascara.NENHUM);
		// Every keystroke passes through noAccentsAndSpacesTextFormatter before the text changes,
		// and the listener below copies the accepted text into the entity.
		txtDns1.setTextFormatter(new TextFormatter<>(ComponentesFactory::noAccentsAndSpacesTextFormatter));
		txtDns1.textProperty()
				.addListener((observable, oldValue, newValue) -> onPrimaryDnsServerChanged(observable, oldValue, newValue));
		// A null or empty stored server is shown as an empty field; any other value has all
		// whitespace removed before display, and the listener stores the stripped value back.
		txtDns1.setText(entity.getServidorDnsPrimario() == null || entity.getServidorDnsPrimario().isEmpty() ? "" : entity.getServidorDnsPrimario()
				.replaceAll("\\s+", ""));
		// label - Habilitar clone Servidor Dns primário.
		Label cbEnableOrDisableServidorDnsPrimario = getEnableOrDisableNodes(entity.getServidorDnsPrimario(), "GPRS_SERVER_DNS_1", txtDns1);
		// The enable box for a DNS server captures the stripped? No: it captures the entity value
		// read before setText ran, and that value is saved under GPRS_SERVER_DNS_1 when the box is
		// ticked.
		HBox hBoxServidorDnsPrimario = new HBox(10, cbEnableOrDisableServidorDnsPrimario, ComponentesFactory.createVerticalSeparator(), txtDns1);

		// label Servidor Dns 2.
		final Label lblDnsServidor2 = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_GPRS_GERAL_DNS_2"),
				ComponentesFactory.TipoFonte.FONTE_TEXTOS); //Servidor DNS 2:

		// textfield  - Servidor DNS 2.
		txtDns2 = ComponentesFactory.criarCampoTexto(StringsSistema.getString("AMT_REMOTO_CONFIG_GPRS_GERAL_DNS_2_TOOLTIP"),
				CentralHelper.isGprs1000Un() ? 40 : 30, RegexValidator.TipoMascara.NENHUM);
		txtDns2.setTextFormatter(new TextFormatter<>(ComponentesFactory::noAccentsAndSpacesTextFormatter));
		txtDns2.textProperty()
				.addListener((observable, oldValue, newValue) -> onSecondaryDnsServerChanged(observable, oldValue, newValue));
		txtDns2.setText(entity.getServidorDnsSecundario() == null || entity.getServidorDnsSecundario().isEmpty() ? "" : entity
				.getServidorDnsSecundario().replaceAll("\\s+", ""));
		// label - Habilitar clone Servidor Dns secundario.
		Label cbEnableOrDisableServidorDnsSecundario = getEnableOrDisableNodes(entity.getServidorDnsSecundario(), "GPRS_SERVER_DNS_2", txtDns2);
		HBox hBoxServidorDnsSecundario = new HBox(10, cbEnableOrDisableServidorDnsSecundario, ComponentesFactory.createVerticalSeparator(), txtDns2);

		// label - Porta 1.
		final Label port1Label = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_GPRS_GERAL_PORTA_1"),
				ComponentesFactory.TipoFonte.FONTE_TEXTOS); //Porta 1:
		port1Label.setPadding(new Insets(0, 10, 0, 0));

		// textfield - Porta 1.
		TextField port1TextField = ComponentesFactory.criarCampoTexto(StringsSistema.getString("AMT_REMOTO_CONFIG_GPRS_GERAL_PORTA_1_TOOLTIP"),
				5, RegexValidator.TipoMascara.APENAS_NUMEROS_POSITIVOS);
		// Port fields accept at most 5 positive-number characters and are built for every model,
		// but they are placed in the grid only by the isGprs1000Un() branches below.
		port1TextField.setMaxWidth(60);
		port1TextField.textProperty()
				.addListener((observable, oldValue, newValue) -> onDnsPort1Changed(observable, oldValue, newValue));
		// The port is stored as a String; an empty field stores "" rather than a number (see
		// onDnsPort1Changed).
		port1TextField.setText(entity.getDnsPort1());
		Label cbEnableOrDisablePortaDns1 = getEnableOrDisableNodes(entity.getDnsPort1(), "GPRS_DNS_DOOR_1", port1TextField);
		HBox hBoxPortaDns1 = new HBox(10, cbEnableOrDisablePortaDns1, ComponentesFactory.createVerticalSeparator(), port1TextField);

		// label - Porta 2.
		final Label port2Label = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_GPRS_GERAL_PORTA_2"),
				ComponentesFactory.TipoFonte.FONTE_TEXTOS); //Porta 2:
		port2Label.setPadding(new Insets(0, 10, 0, 0));

		// textfield - Porta 2.
		TextField port2TextField = ComponentesFactory.criarCampoTexto(StringsSistema.getString("AMT_REMOTO_CONFIG_GPRS_GERAL_PORTA_2_TOOLTIP"),
				5, RegexValidator.TipoMascara.APENAS_NUMEROS_POSITIVOS);
		port2TextField.setMaxWidth(60);
		port2TextField.textProperty()
				.addListener((observable, oldValue, newValue) -> onDnsPort2Changed(observable, oldValue, newValue));
		port2TextField.setText(entity.getDnsPort2());
		Label cbEnableOrDisablePortaDns2 = getEnableOrDisableNodes(entity.getDnsPort2(), "GPRS_DNS_DOOR_2", port2TextField);
		HBox hBoxPortaDns2 = new HBox(10, cbEnableOrDisablePortaDns2, ComponentesFactory.createVerticalSeparator(), port2TextField);

		final Label checkMonitoramentoLink = ComponentesFactory.criarCheckHorizontal(
				StringsSistema.getString("AMT_REMOTO_CONFIG_GPRS_GERAL_TESTE_LINK_MONITORAMENTO_KEEP_ALIVE"), ContentDisplay.LEFT); //Teste Link, monitoramento keep alive.
		((CheckBox) checkMonitoramentoLink.getGraphic()).selectedProperty()
				.addListener((observable, oldValue, newValue) -> onKeepAliveMonitoringChanged(observable, oldValue, newValue));
		((CheckBox) checkMonitoramentoLink.getGraphic()).setSelected(entity.isMonitoramentoLinkKeepAliveGprs());
		Label cbEnableOrDisableMonitoramentoLinkKeepAliveGprs = getEnableOrDisableNodes(entity.isMonitoramentoLinkKeepAliveGprs(), "KEEPALIVE_GPRS_LINK_MONITORING", checkMonitoramentoLink);
		HBox hBoxMonitoramentoLinkKeepAliveGprs = new HBox(10, cbEnableOrDisableMonitoramentoLinkKeepAliveGprs, ComponentesFactory.createVerticalSeparator(), checkMonitoramentoLink);

		final Label checkTelefoneLigacao = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_GPRS_GERAL_HABILITAR_LIGACAO"),
				ContentDisplay.LEFT); //Habilitar telefone para ligações.
		((CheckBox) checkTelefoneLigacao.getGraphic()).selectedProperty()
				.addListener((observable, oldValue, newValue) -> onPhoneCallEnabledChanged(observable, oldValue, newValue));
		((CheckBox) checkTelefoneLigacao.getGraphic()).setSelected(entity.isHabilitarTelefoneLigacao());
		Label cbEnableOrDisableHabilitarTelefoneLigacao = getEnableOrDisableNodes(entity.isHabilitarTelefoneLigacao(), "ENABLE_PHONE_CALL", checkTelefoneLigacao);
		HBox hBoxHabilitarTelefoneLigacao = new HBox(10, cbEnableOrDisableHabilitarTelefoneLigacao, ComponentesFactory.createVerticalSeparator(), checkTelefoneLigacao);

		// Four layouts: with or without template wrappers, and the isGprs1000Un() port layout or
		// the plain DNS layout.
		if (!templateEditing) {
			if (CentralHelper.isGprs1000Un()) {
				gridDns.add(lblDnsServidor1, 0, linhaConteudo);
				gridDns.add(txtDns1, 1, linhaConteudo);
				gridDns.add(port1Label, 2, linhaConteudo);
				gridDns.add(port1TextField, 3, linhaConteudo++);

				gridDns.add(lblDnsServidor2, 0, linhaConteudo);
				gridDns.add(txtDns2, 1, linhaConteudo);
				gridDns.add(port2Label, 2, linhaConteudo);
				gridDns.add(port2TextField, 3, linhaConteudo);

				GridPane.setColumnSpan(lblServidores, Integer.MAX_VALUE);
				GridPane.setColumnSpan(port1Label, Integer.MAX_VALUE);
				GridPane.setColumnSpan(port2Label, Integer.MAX_VALUE);
				// Returns early with the inner grid, so for this model primaryGrid stays empty and
				// lblServidores is never placed; buildGridConnections supplies its own title
				// instead.
				return gridDns;
			} else {
				gridDns.add(lblServidores, 0, linhaConteudo++);
				gridDns.add(lblDnsServidor1, 0, linhaConteudo);
				gridDns.add(txtDns1, 1, linhaConteudo++);
				gridDns.add(lblDnsServidor2, 0, linhaConteudo);
				gridDns.add(txtDns2, 1, linhaConteudo);

				GridPane.setColumnSpan(lblServidores, Integer.MAX_VALUE);
				GridPane.setColumnSpan(lblDnsServidor1, Integer.MAX_VALUE);
				GridPane.setColumnSpan(lblDnsServidor2, Integer.MAX_VALUE);

				primaryGrid.add(gridDns, 0, 0);

				// The && binds tighter than ||, so this reads: smart model, or (is4010() with
				// version 510 or above), or is9000(). For example, an is4010() panel at version
				// 509 shows no keep-alive checkbox.
				if (CentralHelper.is1000SmartOr2018ESmart() || CentralHelper.is4010() && CentralHelper.getPanelVersion() >= 510 || CentralHelper.is9000()) {
					primaryGrid.add(checkMonitoramentoLink, 0, 1);

					// The phone-call checkbox is limited to the smart and is9000() models, and it
					// sits under the keep-alive box on row 2.
					if (CentralHelper.is1000SmartOr2018ESmart() || CentralHelper.is9000()) {
						primaryGrid.add(checkTelefoneLigacao, 0, 2);
					}
				}
			}
		} else {
			// Template mode uses the same placements with each field wrapped in its enable row;
			// the wrappers, not the bare fields, span the remaining columns.
			if (CentralHelper.isGprs1000Un()) {
				gridDns.add(lblDnsServidor1, 0, linhaConteudo);
				gridDns.add(hBoxServidorDnsPrimario, 1, linhaConteudo);
				gridDns.add(port1Label, 2, linhaConteudo);
				gridDns.add(hBoxPortaDns1, 3, linhaConteudo++);

				gridDns.add(lblDnsServidor2, 0, linhaConteudo);
				gridDns.add(hBoxServidorDnsSecundario, 1, linhaConteudo);
				gridDns.add(port2Label, 2, linhaConteudo);
				gridDns.add(hBoxPortaDns2, 3, linhaConteudo);

				GridPane.setColumnSpan(lblServidores, Integer.MAX_VALUE);
				GridPane.setColumnSpan(hBoxPortaDns1, Integer.MAX_VALUE);
				GridPane.setColumnSpan(hBoxPortaDns2, Integer.MAX_VALUE);
				return gridDns;
			} else {
				gridDns.add(lblServidores, 0, linhaConteudo++);
				gridDns.add(lblDnsServidor1, 0, linhaConteudo);
				gridDns.add(hBoxServidorDnsPrimario, 1, linhaConteudo++);
				gridDns.add(lblDnsServidor2, 0, linhaConteudo);
				gridDns.add(hBoxServidorDnsSecundario, 1, linhaConteudo);

				GridPane.setColumnSpan(lblServidores, Integer.MAX_VALUE);
				GridPane.setColumnSpan(hBoxServidorDnsPrimario, Integer.MAX_VALUE);
				GridPane.setColumnSpan(hBoxServidorDnsSecundario, Integer.MAX_VALUE);

				primaryGrid.add(gridDns, 0, 0);

				if (CentralHelper.is1000SmartOr2018ESmart() || CentralHelper.is4010() && CentralHelper.getPanelVersion() >= 510 || CentralHelper.is9000()) {
					primaryGrid.add(hBoxMonitoramentoLinkKeepAliveGprs, 0, 1);
					if (CentralHelper.is1000SmartOr2018ESmart() || CentralHelper.is9000()) {
						primaryGrid.add(hBoxHabilitarTelefoneLigacao, 0, 2);
					}
				}
			}
		}

		// Reached only by models other than isGprs1000Un(); it returns the wrapper with the DNS
		// grid on row 0 and the optional checkboxes on rows 1 and 2.
		return primaryGrid;
	}


    /**
     * Builds chip 1's settings: use-chip checkbox, login, password, APN and PIN, in columns of 15%
     * and 50%. Each field's listener is attached before its initial setText, so the entity
     * immediately receives the normalized value, such as whitespace-stripped text or a zero-padded
     * PIN.
     */
    private GridPane buildGridChip1() {
        GridPane gridChip1 = new GridPane();
        gridChip1.setVgap(10.0);
        gridChip1.setHgap(10.0);

        ColumnConstraints colunaUmChip1 = new ColumnConstraints();
        colunaUmChip1.setPercentWidth(15.0);
        colunaUmChip1.setHgrow(Priority.ALWAYS);

        ColumnConstraints colunaDoisChip1 = new ColumnConstraints();
        colunaDoisChip1.setPercentWidth(50.0);
        colunaDoisChip1.setHgrow(Priority.ALWAYS);

        gridChip1.getColumnConstraints().addAll(colunaUmChip1, colunaDoisChip1);

        Label lblChip1 = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_GPRS_GERAL_CHIP_1"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);

        // The use-chip checkbox and its enable wrapper span all columns on row 1, under the title.
        Label checkChip1 = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_GPRS_GERAL_UTILIZAR_CHIP_1"), ContentDisplay.LEFT);
        ((CheckBox) checkChip1.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> onUseChip1Changed(observable, oldValue, newValue));

        ((CheckBox) checkChip1.getGraphic()).setSelected(entity.isUtilizaChip1());
        Label cbEnableOrDisableUsoChip1 = getEnableOrDisableNodes(entity.isUtilizaChip1(), "USE_CHIP_1", checkChip1);
        HBox hBoxUsoChip1 = new HBox(10.0, cbEnableOrDisableUsoChip1, ComponentesFactory.createVerticalSeparator(), checkChip1);

        Label lblLogin1 = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_GPRS_GERAL_LOGIN_1"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        // Login and password allow 20 characters on isGprs1000Un() and 16 on other models; the APN
        // allows 30 and 34 respectively.
        txtLogin1 = ComponentesFactory.criarCampoTexto(StringsSistema.getString("AMT_REMOTO_CONFIG_GPRS_GERAL_LOGIN_1_TOOLTIP"), CentralHelper.isGprs1000Un() ? 20 : 16, RegexValidator.TipoMascara.NENHUM);
        // The formatter accepts a change only if it matches a character class of space, letters,
        // digits and the listed punctuation. Other characters, accented letters included, are
        // refused while typing.
        txtLogin1.setTextFormatter(new TextFormatter<>(change -> ComponentesFactory.applyFormatter(change, "[ a-zA-Z0-9=+\\-@\\\\_':,.*!\"#\\$%&()/<>?^~\\[\\]\\{\\}|;]*")));
        txtLogin1.textProperty().addListener((observable, oldValue, newValue) -> onLoginChip1Changed(observable, oldValue, newValue));
        // Stored whitespace is removed before display, and the listener writes the stripped login
        // back. Typed spaces are allowed by the formatter and kept, because onLoginChip1Changed
        // does not strip them.
        txtLogin1.setText((entity.getLoginChip1() != null && !entity.getLoginChip1().isEmpty()) ? entity.getLoginChip1().replaceAll("\\s+", "") : "");
        Label cbEnableOrDisableLoginChip1 = getEnableOrDisableNodes(entity.getLoginChip1(), "CHIP_LOGIN_1", txtLogin1);
        HBox hBoxLoginChip1 = new HBox(10.0, cbEnableOrDisableLoginChip1, ComponentesFactory.createVerticalSeparator(), txtLogin1);

        Label lblSenha1 = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_GPRS_GERAL_SENHA_1"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        // The password label gets a tooltip with its own text.
        lblSenha1.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_CONFIG_GPRS_GERAL_SENHA_1")));
        txtSenha1 = ComponentesFactory.criarCampoTexto(StringsSistema.getString("AMT_REMOTO_CONFIG_GPRS_GERAL_SENHA_1_TOOLTIP"), CentralHelper.isGprs1000Un() ? 20 : 16, RegexValidator.TipoMascara.NENHUM);
        txtSenha1.setTextFormatter(new TextFormatter<>(change -> ComponentesFactory.applyFormatter(change, "[ a-zA-Z0-9=+\\-@\\\\_':,.*!\"#\\$%&()/<>?^~\\[\\]\\{\\}|;]*")));
        txtSenha1.textProperty().addListener((observable, oldValue, newValue) -> onSenhaChip1Changed(observable, oldValue, newValue));
        txtSenha1.setText((entity.getSenhaChip1() != null && !entity.getSenhaChip1().isEmpty()) ? entity.getSenhaChip1().replaceAll("\\s+", "") : "");
        Label cbEnableOrDisableSenhaChip1 = getEnableOrDisableNodes(entity.getSenhaChip1(), "CHIP_PASSWORD_1", txtSenha1);
        HBox hBoxSenhaChip1 = new HBox(10.0, cbEnableOrDisableSenhaChip1, ComponentesFactory.createVerticalSeparator(), txtSenha1);

        Label lblApn1 = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_GPRS_GERAL_APN_1"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        txtApn1 = ComponentesFactory.criarCampoTexto(StringsSistema.getString("AMT_REMOTO_CONFIG_GPRS_GERAL_APN_1_TOOLTIP"), CentralHelper.isGprs1000Un() ? 30 : 34, RegexValidator.TipoMascara.NENHUM);
        txtApn1.setTextFormatter(new TextFormatter<>(change -> ComponentesFactory.applyFormatter(change, "[ a-zA-Z0-9=+\\-@\\\\_':,.*!\"#\\$%&()/<>?^~\\[\\]\\{\\}|;]*")));
        txtApn1.textProperty().addListener((observable, oldValue, newValue) -> onApnChip1Changed(observable, oldValue, newValue));
        txtApn1.setText((entity.getApnChip1() != null && !entity.getApnChip1().isEmpty()) ? entity.getApnChip1().replaceAll("\\s+", "") : "");
        Label cbEnableOrDisableApnChip1 = getEnableOrDisableNodes(entity.getApnChip1(), "APN_CHIP_1", txtApn1);
        HBox hBoxApnChip1 = new HBox(10.0, cbEnableOrDisableApnChip1, ComponentesFactory.createVerticalSeparator(), txtApn1);

        Label lblPin1 = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_GPRS_GERAL_PIN_1"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        // The PIN takes up to 4 positive-number characters. onPinChip1Changed pads shorter input
        // with trailing zeros in the entity, but the field keeps showing what was typed.
        txtPin1 = ComponentesFactory.criarCampoTexto(StringsSistema.getString("AMT_REMOTO_CONFIG_GPRS_GERAL_PIN_1_TOOLTIP"), 4, RegexValidator.TipoMascara.APENAS_NUMEROS_POSITIVOS);
        txtPin1.textProperty().addListener((observable, oldValue, newValue) -> onPinChip1Changed(observable, oldValue, newValue));
        txtPin1.setText(entity.getPinChip1());
        Label cbEnableOrDisablePinChip1 = getEnableOrDisableNodes(entity.getPinChip1(), "PIN_CHIP_1", txtPin1);
        HBox hBoxPinChip1 = new HBox(10.0, cbEnableOrDisablePinChip1, ComponentesFactory.createVerticalSeparator(), txtPin1);

        int linhaConteudo = 0;
        // Outside template mode the bare controls go in; in template mode each control is replaced
        // by its enable-checkbox row, and the labels stay in column 0.
        if (!templateEditing) {
            gridChip1.add(lblChip1, 0, linhaConteudo++);
            gridChip1.add(checkChip1, 0, linhaConteudo++);
            gridChip1.add(lblLogin1, 0, linhaConteudo);
            gridChip1.add(txtLogin1, 1, linhaConteudo++);
            gridChip1.add(lblSenha1, 0, linhaConteudo);
            gridChip1.add(txtSenha1, 1, linhaConteudo++);
            gridChip1.add(lblApn1, 0, linhaConteudo);
            gridChip1.add(txtApn1, 1, linhaConteudo++);
            gridChip1.add(lblPin1, 0, linhaConteudo);
            gridChip1.add(txtPin1, 1, linhaConteudo);
        }
        else {
            gridChip1.add(lblChip1, 0, linhaConteudo++);
            gridChip1.add(hBoxUsoChip1, 0, linhaConteudo++);
            gridChip1.add(lblLogin1, 0, linhaConteudo);
            gridChip1.add(hBoxLoginChip1, 1, linhaConteudo++);
            gridChip1.add(lblSenha1, 0, linhaConteudo);
            gridChip1.add(hBoxSenhaChip1, 1, linhaConteudo++);
            gridChip1.add(lblApn1, 0, linhaConteudo);
            gridChip1.add(hBoxApnChip1, 1, linhaConteudo++);
            gridChip1.add(lblPin1, 0, linhaConteudo);
            gridChip1.add(hBoxPinChip1, 1, linhaConteudo);
        }

        // The title, the bare use-chip checkbox and its wrapper always span all columns; only the
        // one actually placed has any visible effect.
        GridPane.setColumnSpan(lblChip1, Integer.MAX_VALUE);
        GridPane.setColumnSpan(checkChip1, Integer.MAX_VALUE);
        GridPane.setColumnSpan(hBoxUsoChip1, Integer.MAX_VALUE);

        return gridChip1;
    }

    /**
     * Same layout and limits as chip 1 for the second chip, bound to the entity's chip-2 fields.
     * The chip-2 PIN is stored as typed, without the zero padding chip 1 gets.
     */
    private GridPane buildGridChip2() {
        GridPane gridChip2 = new GridPane();
        gridChip2.setVgap(10.0);
        gridChip2.setHgap(10.0);

        ColumnConstraints colunaUmChip2 = new ColumnConstraints();
        colunaUmChip2.setPercentWidth(15.0);
        colunaUmChip2.setHgrow(Priority.ALWAYS);

        ColumnConstraints colunaDoisChip2 = new ColumnConstraints();
        colunaDoisChip2.setPercentWidth(50.0);
        colunaDoisChip2.setHgrow(Priority.ALWAYS);

        gridChip2.getColumnConstraints().addAll(colunaUmChip2, colunaDoisChip2);

        Label lblChip2 = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_GPRS_GERAL_CHIP_2"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);

        Label checkChip2 = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_GPRS_GERAL_UTILIZAR_CHIP_2"), ContentDisplay.LEFT);
        ((CheckBox) checkChip2.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> onUseChip2Changed(observable, oldValue, newValue));
        ((CheckBox) checkChip2.getGraphic()).setSelected(entity.isUtilizaChip2());

        Label cbEnableOrDisableUsoChip2 = getEnableOrDisableNodes(entity.isUtilizaChip2(), "USE_CHIP_2", checkChip2);
        HBox hBoxUsoChip2 = new HBox(10.0, cbEnableOrDisableUsoChip2, ComponentesFactory.createVerticalSeparator(), checkChip2);

        Label lblLogin2 = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_GPRS_GERAL_LOGIN_2"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        txtLogin2 = ComponentesFactory.criarCampoTexto(StringsSistema.getString("AMT_REMOTO_CONFIG_GPRS_GERAL_LOGIN_2_TOOLTIP"), CentralHelper.isGprs1000Un() ? 20 : 16, RegexValidator.TipoMascara.NENHUM);
        txtLogin2.setTextFormatter(new TextFormatter<>(change -> ComponentesFactory.applyFormatter(change, "[ a-zA-Z0-9=+\\-@\\\\_':,.*!\"#\\$%&()/<>?^~\\[\\]\\{\\}|;]*")));
        txtLogin2.textProperty().addListener((observable, oldValue, newValue) -> onLoginChip2Changed(observable, oldValue, newValue));
        txtLogin2.setText((entity.getLoginChip2() != null && !entity.getLoginChip2().isEmpty()) ? entity.getLoginChip2().replaceAll("\\s+", "") : "");
        Label cbEnableOrDisableLoginChip2 = getEnableOrDisableNodes(entity.getLoginChip2(), "CHIP_LOGIN_2", txtLogin2);
        HBox hBoxLoginChip2 = new HBox(10.0, cbEnableOrDisableLoginChip2, ComponentesFactory.createVerticalSeparator(), txtLogin2);

        Label lblSenha2 = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_GPRS_GERAL_SENHA_2"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        lblSenha2.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_CONFIG_GPRS_GERAL_SENHA_2")));
        txtSenha2 = ComponentesFactory.criarCampoTexto(StringsSistema.getString("AMT_REMOTO_CONFIG_GPRS_GERAL_SENHA_2_TOOLTIP"), CentralHelper.isGprs1000Un() ? 20 : 16, RegexValidator.TipoMascara.NENHUM);
        txtSenha2.setTextFormatter(new TextFormatter<>(change -> ComponentesFactory.applyFormatter(change, "[ a-zA-Z0-9=+\\-@\\\\_':,.*!\"#\\$%&()/<>?^~\\[\\]\\{\\}|;]*")));
        txtSenha2.textProperty().addListener((observable, oldValue, newValue) -> onSenhaChip2Changed(observable, oldValue, newValue));
        txtSenha2.setText((entity.getSenhaChip2() != null && !entity.getSenhaChip2().isEmpty()) ? entity.getSenhaChip2().replaceAll("\\s+", "") : "");
        Label cbEnableOrDisableSenhaChip2 = getEnableOrDisableNodes(entity.getSenhaChip2(), "CHIP_PASSWORD_2", txtSenha2);
        HBox hBoxSenhachip2 = new HBox(10.0, cbEnableOrDisableSenhaChip2, ComponentesFactory.createVerticalSeparator(), txtSenha2);

        Label lblApn2 = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_GPRS_GERAL_APN_2"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        txtApn2 = ComponentesFactory.criarCampoTexto(StringsSistema.getString("AMT_REMOTO_CONFIG_GPRS_GERAL_APN_2_TOOLTIP"), CentralHelper.isGprs1000Un() ? 30 : 34, RegexValidator.TipoMascara.NENHUM);
        txtApn2.setTextFormatter(new TextFormatter<>(change -> ComponentesFactory.applyFormatter(change, "[ a-zA-Z0-9=+\\-@\\\\_':,.*!\"#\\$%&()/<>?^~\\[\\]\\{\\}|;]*")));
        txtApn2.textProperty().addListener((observable, oldValue, newValue) -> onApnChip2Changed(observable, oldValue, newValue));
        txtApn2.setText((entity.getApnChip2() != null && !entity.getApnChip2().isEmpty()) ? entity.getApnChip2().replaceAll("\\s+", "") : "");
        Label cbEnableOrDisableApnChip2 = getEnableOrDisableNodes(entity.getApnChip2(), "APN_CHIP_2", txtApn2);
        HBox hBoxApnChip2 = new HBox(10.0, cbEnableOrDisableApnChip2, ComponentesFactory.createVerticalSeparator(), txtApn2);

        Label lblPin2 = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_GPRS_GERAL_PIN_2"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        txtPin2 = ComponentesFactory.criarCampoTexto(StringsSistema.getString("AMT_REMOTO_CONFIG_GPRS_GERAL_PIN_2_TOOLTIP"), 4, RegexValidator.TipoMascara.APENAS_NUMEROS_POSITIVOS);
        txtPin2.textProperty().addListener((observable, oldValue, newValue) -> onPinChip2Changed(observable, oldValue, newValue));
        txtPin2.setText(entity.getPinChip2());
        Label cbEnableOrDisablePinChip2 = getEnableOrDisableNodes(entity.getPinChip2(), "PIN_CHIP_2", txtPin2);
        HBox hBoxPinChip2 = new HBox(10.0, cbEnableOrDisablePinChip2, ComponentesFactory.createVerticalSeparator(), txtPin2);

        int linhaConteudo = 0;
        if (!templateEditing) {
            gridChip2.add(lblChip2, 0, linhaConteudo++);
            gridChip2.add(checkChip2, 0, linhaConteudo++);
            gridChip2.add(lblLogin2, 0, linhaConteudo);
            gridChip2.add(txtLogin2, 1, linhaConteudo++);
            gridChip2.add(lblSenha2, 0, linhaConteudo);
            gridChip2.add(txtSenha2, 1, linhaConteudo++);
            gridChip2.add(lblApn2, 0, linhaConteudo);
            gridChip2.add(txtApn2, 1, linhaConteudo++);
            gridChip2.add(lblPin2, 0, linhaConteudo);
            gridChip2.add(txtPin2, 1, linhaConteudo);
        }
        else {
            gridChip2.add(lblChip2, 0, linhaConteudo++);
            gridChip2.add(hBoxUsoChip2, 0, linhaConteudo++);
            gridChip2.add(lblLogin2, 0, linhaConteudo);
            gridChip2.add(hBoxLoginChip2, 1, linhaConteudo++);
            gridChip2.add(lblSenha2, 0, linhaConteudo);
            gridChip2.add(hBoxSenhachip2, 1, linhaConteudo++);
            gridChip2.add(lblApn2, 0, linhaConteudo);
            gridChip2.add(hBoxApnChip2, 1, linhaConteudo++);
            gridChip2.add(lblPin2, 0, linhaConteudo);
            gridChip2.add(hBoxPinChip2, 1, linhaConteudo);
        }

        GridPane.setColumnSpan(lblChip2, Integer.MAX_VALUE);
        GridPane.setColumnSpan(checkChip2, Integer.MAX_VALUE);
        GridPane.setColumnSpan(hBoxUsoChip2, Integer.MAX_VALUE);

        return gridChip2;
    }


    /**
     * Builds the SMS tab, which also serves as the phones-for-calls tab. It shows SMS checkboxes
     * in column 0 and five phone fields in column 1, except on the smart and is9000() models,
     * which get only the phones grid, titled as call phones.
     */
    private GridPane carregaAbaSms() {
        abaGeral = false;
        // abaConfigTelLicacao is not reset here. If onTelLicacaoTabClicked has just set it, this
        // becomes the phones-for-calls tab: abaConfigSms stays false, and that button is
        // highlighted and recorded in abaAtual.
        abaConfigSms = !abaConfigTelLicacao;
        abaConfigTelDiscGprs = false;
        abaAvancado = false;

        ComponentesFactory.atualizarBotaoAba(abaAtual, abaConfigSms ? btnTituloSms : btnTituloTelefonesParaLigacoes);

        GridPane gridPrincipal = new GridPane();
        gridPrincipal.setPadding(new Insets(20, 0, 0, 0));
        gridPrincipal.setVgap(10);
        gridPrincipal.setHgap(10);
        gridPrincipal.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_FORMULARIO.getClasse());

        ColumnConstraints colunaUmConteudo = new ColumnConstraints();
        colunaUmConteudo.setPercentWidth(50);
        colunaUmConteudo.setHgrow(Priority.ALWAYS);

        ColumnConstraints colunaDoisConteudo = new ColumnConstraints();
        colunaDoisConteudo.setPercentWidth(50);
        colunaDoisConteudo.setHgrow(Priority.ALWAYS);

        gridPrincipal.getColumnConstraints().addAll(colunaUmConteudo, colunaDoisConteudo);

        GridPane gridSms = new GridPane();
        gridSms.setPadding(new Insets(0, 0, 0, 0));
        gridSms.setVgap(10);
        gridSms.setHgap(10);

        Label lblSms = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_GPRS_SMS_SMS"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);

        // Every SMS checkbox follows the same pattern: the listener goes on the label's CheckBox
        // graphic before the stored value is selected, so the entity receives that value once at
        // build time.
        Label checkEnvioSms = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_GPRS_SMS_ENVIO"), ContentDisplay.LEFT);
        ((CheckBox)checkEnvioSms.getGraphic()).selectedProperty().addListener(((observable, oldValue, newValue) -> onSmsSendEnabledChanged(observable, oldValue, newValue)));
        ((CheckBox)checkEnvioSms.getGraphic()).setSelected(entity.isEnvioSmsHabilitado());

        // The tag key is spelled exactly as it is written into template files, so it must stay in
        // step with the key used in onSmsSendEnabledChanged.
        Label cbEnableOrDisableEnvioSmsHabilitado = getEnableOrDisableNodes(entity.isEnvioSmsHabilitado(), "SMS_SENDE_ENABLED", checkEnvioSms);
        HBox hBoxEnvioSms = new HBox(10, cbEnableOrDisableEnvioSmsHabilitado, ComponentesFactory.createVerticalSeparator(), checkEnvioSms);

        Label checkRecebimentoSms = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_GPRS_SMS_RECEBIMENTO"), ContentDisplay.LEFT);
        ((CheckBox)checkRecebimentoSms.getGraphic()).selectedProperty().addListener(((observable, oldValue, newValue) -> onSmsReceivingEnabledChanged(observable, oldValue, newValue)));
        ((CheckBox)checkRecebimentoSms.getGraphic()).setSelected(entity.isRecebimentoSmsHabilitado());

        Label cbEnableOrDisableLabeRecebimentoSms = getEnableOrDisableNodes(entity.isRecebimentoSmsHabilitado(), "SMS_RECEIVING_ENABLED", checkRecebimentoSms);
        HBox hBoxRecebimentoSms = new HBox(10, cbEnableOrDisableLabeRecebimentoSms, ComponentesFactory.createVerticalSeparator(), checkRecebimentoSms);

        Label checkModoSomenteSms = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_GPRS_SMS_MODO_SOMENTE_SMS"), ContentDisplay.LEFT);
        ((CheckBox)checkModoSomenteSms.getGraphic()).selectedProperty().addListener(((observable, oldValue, newValue) -> onSmsOnlyModeEnabledChanged(observable, oldValue, newValue)));
        ((CheckBox)checkModoSomenteSms.getGraphic()).setSelected(entity.isModoSomenteSmsHabilitado());

        Label cbEnableOrDisableLabeModoSomenteSms = getEnableOrDisableNodes(entity.isModoSomenteSmsHabilitado(), "SMS_ONLY_MODE_ENABLED", checkModoSomenteSms);
        HBox hBoxModoSomenteSms = new HBox(10, cbEnableOrDisableLabeModoSomenteSms, ComponentesFactory.createVerticalSeparator(), checkModoSomenteSms);

        Label checkSmsAtivacao = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_GPRS_SMS_ATIVACAO"), ContentDisplay.LEFT);
        ((CheckBox)checkSmsAtivacao.getGraphic()).selectedProperty().addListener(((observable, oldValue, newValue) -> onEventActivationEnabledChanged(observable, oldValue, newValue)));
        ((CheckBox)checkSmsAtivacao.getGraphic()).setSelected(entity.isEventoAtivacaoHabilitado());

        Label cbEnableOrDisableEventoAtivacao = getEnableOrDisableNodes(entity.isEventoAtivacaoHabilitado(), "EVENT_ACTIVATION_ENABLED", checkSmsAtivacao);
        HBox hBoxEventoAtivacao = new HBox(10, cbEnableOrDisableEventoAtivacao, ComponentesFactory.createVerticalSeparator(), checkSmsAtivacao);

        Label checkSmsDesativacao = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_GPRS_SMS_DESATIVACAO"), ContentDisplay.LEFT);
        ((CheckBox)checkSmsDesativacao.getGraphic()).selectedProperty().addListener(((observable, oldValue, newValue) -> onSmsDeactivationEnabledChanged(observable, oldValue, newValue)));
        ((CheckBox)checkSmsDesativacao.getGraphic()).setSelected(entity.isEventoDesativacaoHabilitado());

        Label cbEnableOrDisableSmsDesativacao = getEnableOrDisableNodes(entity.isEventoDesativacaoHabilitado(), "SMS_DEACTIVATION_ENABLED", checkSmsDesativacao);
        HBox hBoxSmsDesativacao = new HBox(10, cbEnableOrDisableSmsDesativacao, ComponentesFactory.createVerticalSeparator(), checkSmsDesativacao);

        Label checkSmsDisparo = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_GPRS_SMS_DISPARO"), ContentDisplay.LEFT);
        ((CheckBox)checkSmsDisparo.getGraphic()).selectedProperty().addListener(((observable, oldValue, newValue) -> onEventTriggerEnabledChanged(observable, oldValue, newValue)));
        ((CheckBox)checkSmsDisparo.getGraphic()).setSelected(entity.isEventoDisparoHabilitado());

        Label cbEnableOrDisableSmsEventoDisparo = getEnableOrDisableNodes(entity.isEventoDisparoHabilitado(), "EVENT_TRIGGER_ENABLED", checkSmsDisparo);
        HBox hBoxSmsEventoDisparo = new HBox(10, cbEnableOrDisableSmsEventoDisparo, ComponentesFactory.createVerticalSeparator(), checkSmsDisparo);

        Label checkSmsCoacao = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_GPRS_SMS_COACAO"), ContentDisplay.LEFT);
        ((CheckBox)checkSmsCoacao.getGraphic()).selectedProperty().addListener(((observable, oldValue, newValue) -> onPasswordDuressEnabledChanged(observable, oldValue, newValue)));
        ((CheckBox)checkSmsCoacao.getGraphic()).setSelected(entity.isEventoSenhaCoacaoHabilitado());

        Label cbEnableOrDisableSmsEventoSenhaCoacao = getEnableOrDisableNodes(entity.isEventoSenhaCoacaoHabilitado(), "PASSWORD_DURESS_ENABLED_EVENT", checkSmsCoacao);
        HBox hBoxSmsEventoSenhaCoacao = new HBox(10, cbEnableOrDisableSmsEventoSenhaCoacao, ComponentesFactory.createVerticalSeparator(), checkSmsCoacao);

        int linhaConteudo = 0;

        if(!templateEditing) {
            // On the smart and is9000() models none of the SMS checkboxes are placed; only the
            // phones grid is shown.
            if(!CentralHelper.is1000SmartOr2018ESmart() && !CentralHelper.is9000()) {
                gridSms.add(lblSms, 0, linhaConteudo++);
                gridSms.add(checkEnvioSms, 0, linhaConteudo++);
                gridSms.add(checkRecebimentoSms, 0, linhaConteudo++);
                // The SMS-only-mode checkbox appears only when the client's central id equals one
                // specific IdModeloCentral entry. The checkboxes after it move down a row when it
                // is present.
                if (Objects.equals(GlobalObjects.getConexao().getCliente().getCentral().getId(), GlobalObjects.IdModeloCentral.AMT2118EG.getId()))
                    gridSms.add(checkModoSomenteSms, 0, linhaConteudo++);
                gridSms.add(checkSmsAtivacao, 0, linhaConteudo++);
                gridSms.add(checkSmsDesativacao, 0, linhaConteudo++);
                gridSms.add(checkSmsDisparo, 0, linhaConteudo++);
                gridSms.add(checkSmsCoacao, 0, linhaConteudo);
            }

            GridPane.setColumnSpan(checkEnvioSms, Integer.MAX_VALUE);
            GridPane.setColumnSpan(checkRecebimentoSms, Integer.MAX_VALUE);
            GridPane.setColumnSpan(checkSmsAtivacao, Integer.MAX_VALUE);
            GridPane.setColumnSpan(checkSmsDesativacao, Integer.MAX_VALUE);
            GridPane.setColumnSpan(checkSmsDisparo, Integer.MAX_VALUE);
            GridPane.setColumnSpan(checkSmsCoacao, Integer.MAX_VALUE);
        }else {
            if(!CentralHelper.is1000SmartOr2018ESmart() && !CentralHelper.is9000()) {
                gridSms.add(lblSms, 0, linhaConteudo++);
                gridSms.add(hBoxEnvioSms, 0, linhaConteudo++);
                gridSms.add(hBoxRecebimentoSms, 0, linhaConteudo++);
                if (Objects.equals(GlobalObjects.getConexao().getCliente().getCentral().getId(), GlobalObjects.IdModeloCentral.AMT2118EG.getId()))
                    gridSms.add(hBoxModoSomenteSms, 0, linhaConteudo++);
                gridSms.add(hBoxEventoAtivacao, 0, linhaConteudo++);
                gridSms.add(hBoxSmsDesativacao, 0, linhaConteudo++);
                gridSms.add(hBoxSmsEventoDisparo, 0, linhaConteudo++);
                gridSms.add(hBoxSmsEventoSenhaCoacao, 0, linhaConteudo);
            }

            GridPane.setColumnSpan(hBoxEnvioSms, Integer.MAX_VALUE);
            GridPane.setColumnSpan(hBoxRecebimentoSms, Integer.MAX_VALUE);
            GridPane.setColumnSpan(hBoxEventoAtivacao, Integer.MAX_VALUE);
            GridPane.setColumnSpan(hBoxSmsDesativacao, Integer.MAX_VALUE);
            GridPane.setColumnSpan(hBoxSmsEventoDisparo, Integer.MAX_VALUE);
            GridPane.setColumnSpan(hBoxSmsEventoSenhaCoacao, Integer.MAX_VALUE);
        }

        GridPane gridTelefones = new GridPane();
        gridTelefones.setPadding(new Insets(0, 0, 0, 0));
        gridTelefones.setVgap(10);
        gridTelefones.setHgap(10);

        // Phone fields use the PHONE mask on most models and positive numbers only on the Pro,
        // Lite, smart and is9000() models (see getPhoneNumberValidation).
        RegexValidator.TipoMascara regexValidator = getPhoneNumberValidation();

        Label lblTelefonesLigacao = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_GPRS_TELEFONES_LIGACAO"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        Label lblTelefones = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_GPRS_SMS_TELEFONES"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);

        Label lblTelefone1 = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_GPRS_SMS_TELEFONE_1"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        // Each phone field allows 20 characters. Its listener copies the text into the entity's
        // matching SMS phone, the same entity fields the dial-up tab edits.
        txtTelefone1 = ComponentesFactory.criarCampoTexto(StringsSistema.getString("AMT_REMOTO_CONFIG_GPRS_SMS_TELEFONE_1_TOOLTIP"), 20, regexValidator);

        txtTelefone1.textProperty().addListener(((observable, oldValue, newValue) -> onSmsPhone1Changed(observable, oldValue, newValue)));
        txtTelefone1.setText(entity.getTelefoneSms1());

        Label cbEnableOrDisableTelefoneSms1 = getEnableOrDisableNodes(entity.getTelefoneSms1(), "PHONE_SMS_1", txtTelefone1);
        HBox hBoxTelefoneSms1 = new HBox(10, cbEnableOrDisableTelefoneSms1, ComponentesFactory.createVerticalSeparator(), txtTelefone1);

        Label lblTelefone2 = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_GPRS_SMS_TELEFONE_2"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        txtTelefone2 = ComponentesFactory.criarCampoTexto(StringsSistema.getString("AMT_REMOTO_CONFIG_GPRS_SMS_TELEFONE_2_TOOLTIP"), 20, regexValidator);
        txtTelefone2.textProperty().addListener(((observable, oldValue, newValue) -> onSmsPhone2Changed(observable, oldValue, newValue)));
        txtTelefone2.setText(entity.getTelefoneSms2());
        Label cbEnableOrDisableTelefoneSms2 = getEnableOrDisableNodes(entity.getTelefoneSms2(), "PHONE_SMS_2", txtTelefone2);
        HBox hBoxTelefoneSms2 = new HBox(10, cbEnableOrDisableTelefoneSms2, ComponentesFactory.createVerticalSeparator(), txtTelefone2);

        Label lblTelefone3 = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_GPRS_SMS_TELEFONE_3"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        txtTelefone3 = ComponentesFactory.criarCampoTexto(StringsSistema.getString("AMT_REMOTO_CONFIG_GPRS_SMS_TELEFONE_3_TOOLTIP"), 20, regexValidator);
        txtTelefone3.textProperty().addListener(((observable, oldValue, newValue) -> onSmsPhone3Changed(observable, oldValue, newValue)));
        txtTelefone3.setText(entity.getTelefoneSms3());
        Label cbEnableOrDisableTelefoneSms3 = getEnableOrDisableNodes(entity.getTelefoneSms3(), "PHONE_SMS_3", txtTelefone3);
        HBox hBoxTelefoneSms3 = new HBox(10, cbEnableOrDisableTelefoneSms3, ComponentesFactory.createVerticalSeparator(), txtTelefone3);

        Label lblTelefone4 = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_GPRS_SMS_TELEFONE_4"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        txtTelefone4 = ComponentesFactory.criarCampoTexto(StringsSistema.getString("AMT_REMOTO_CONFIG_GPRS_SMS_TELEFONE_4_TOOLTIP"), 20, regexValidator);
        txtTelefone4.textProperty().addListener(((observable, oldValue, newValue) -> onSmsPhone4Changed(observable, oldValue, newValue)));
        txtTelefone4.setText(entity.getTelefoneSms4());
        Label cbEnableOrDisableTelefoneSms4 = getEnableOrDisableNodes(entity.getTelefoneSms4(), "PHONE_SMS_4", txtTelefone4);
        HBox hBoxTelefoneSms4 = new HBox(10, cbEnableOrDisableTelefoneSms4, ComponentesFactory.createVerticalSeparator(), txtTelefone4);

        Label lblTelefone5 = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_GPRS_SMS_TELEFONE_5"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        txtTelefone5 = ComponentesFactory.criarCampoTexto(StringsSistema.getString("AMT_REMOTO_CONFIG_GPRS_SMS_TELEFONE_5_TOOLTIP"), 20, regexValidator);
        txtTelefone5.textProperty().addListener(((observable, oldValue, newValue) -> onSmsPhone5Changed(observable, oldValue, newValue)));
        txtTelefone5.setText(entity.getTelefoneSms5());
        Label cbEnableOrDisableTelefoneSms5 = getEnableOrDisableNodes(entity.getTelefoneSms5(), "PHONE_SMS_5", txtTelefone5);
        HBox hBoxTelefoneSms5 = new HBox(10, cbEnableOrDisableTelefoneSms5, ComponentesFactory.createVerticalSeparator(), txtTelefone5);

        linhaConteudo = 0;

        if(!templateEditing) {
            // Outside template mode the call-phones title is used for the two smart ids and for
            // is9000(); any other model gets the SMS phones title.
            if (Objects.equals(GlobalObjects.getConexao().getCliente().getCentral().getId(), GlobalObjects.IdModeloCentral.AMT2018ESMART.getId())
                    || Objects.equals(GlobalObjects.getConexao().getCliente().getCentral().getId(), GlobalObjects.IdModeloCentral.AMT1000SMART.getId())
                    || CentralHelper.is9000())
                gridTelefones.add(lblTelefonesLigacao, 0, linhaConteudo++);
            else
                gridTelefones.add(lblTelefones, 0, linhaConteudo++);


            gridTelefones.add(lblTelefone1, 0, linhaConteudo);
            gridTelefones.add(txtTelefone1, 1, linhaConteudo++);
            gridTelefones.add(lblTelefone2, 0, linhaConteudo);
            gridTelefones.add(txtTelefone2, 1, linhaConteudo++);
            gridTelefones.add(lblTelefone3, 0, linhaConteudo);
            gridTelefones.add(txtTelefone3, 1, linhaConteudo++);
            gridTelefones.add(lblTelefone4, 0, linhaConteudo);
            gridTelefones.add(txtTelefone4, 1, linhaConteudo++);
            gridTelefones.add(lblTelefone5, 0, linhaConteudo);
            gridTelefones.add(txtTelefone5, 1, linhaConteudo);

            GridPane.setColumnSpan(lblTelefones, Integer.MAX_VALUE);

            linhaConteudo = 0;
            // The same three-way check picks the layout: the phones alone in column 0, or SMS
            // checkboxes in column 0 beside the phones in column 1.
            if(Objects.equals(GlobalObjects.getConexao().getCliente().getCentral().getId(), GlobalObjects.IdModeloCentral.AMT2018ESMART.getId())
                    || Objects.equals(GlobalObjects.getConexao().getCliente().getCentral().getId(), GlobalObjects.IdModeloCentral.AMT1000SMART.getId())
                    || CentralHelper.is9000()) {
                gridPrincipal.add(gridTelefones, 0, linhaConteudo);
            } else {
                gridPrincipal.add(gridSms, 0, linhaConteudo);
                gridPrincipal.add(gridTelefones, 1, linhaConteudo);
            }

        } else {
            // In template mode the title and layout checks compare only the two smart ids, without
            // is9000(), so an is9000() template shows the SMS grid column and the SMS phones
            // title.
            if (Objects.equals(GlobalObjects.getConexao().getCliente().getCentral().getId(), GlobalObjects.IdModeloCentral.AMT2018ESMART.getId()) || Objects.equals(GlobalObjects.getConexao().getCliente().getCentral().getId(), GlobalObjects.IdModeloCentral.AMT1000SMART.getId())) {
                gridTelefones.add(lblTelefonesLigacao, 0, linhaConteudo++);
            } else {
                gridTelefones.add(lblTelefones, 0, linhaConteudo++);
            }

            gridTelefones.add(lblTelefone1, 0, linhaConteudo);
            gridTelefones.add(hBoxTelefoneSms1, 1, linhaConteudo++);
            gridTelefones.add(lblTelefone2, 0, linhaConteudo);
            gridTelefones.add(hBoxTelefoneSms2, 1, linhaConteudo++);
            gridTelefones.add(lblTelefone3, 0, linhaConteudo);
            gridTelefones.add(hBoxTelefoneSms3, 1, linhaConteudo++);
            gridTelefones.add(lblTelefone4, 0, linhaConteudo);
            gridTelefones.add(hBoxTelefoneSms4, 1, linhaConteudo++);
            gridTelefones.add(lblTelefone5, 0, linhaConteudo);
            gridTelefones.add(hBoxTelefoneSms5, 1, linhaConteudo);

            GridPane.setColumnSpan(lblTelefones, Integer.MAX_VALUE);

            linhaConteudo = 0;
            if (Objects.equals(GlobalObjects.getConexao().getCliente().getCentral().getId(), GlobalObjects.IdModeloCentral.AMT2018ESMART.getId()) || Objects.equals(GlobalObjects.getConexao().getCliente().getCentral().getId(), GlobalObjects.IdModeloCentral.AMT1000SMART.getId())) {
                gridPrincipal.add(gridTelefones, 0, linhaConteudo);
            } else {
                gridPrincipal.add(gridSms, 0, linhaConteudo);
                gridPrincipal.add(gridTelefones, 1, linhaConteudo);
            }
        }

        // Recorded so the next tab switch can remove this button's highlight; it matches the
        // button highlighted at the start of this method.
        abaAtual = abaConfigSms ? btnTituloSms : btnTituloTelefonesParaLigacoes;

        return gridPrincipal;
    }


    /**
     * Builds the dial-up phone tab: five phone fields in one column under the tab's title. It
     * edits the same entity phone fields and uses the same tag keys as the SMS tab, so both tabs
     * show and save one set of numbers.
     */
    private GridPane carregaAbaTelDiscGprs() {
        abaGeral = false;
        abaConfigSms = false;
        abaConfigTelDiscGprs = true;
        abaAvancado = false;
        abaConfigTelLicacao = false;
        ComponentesFactory.atualizarBotaoAba(abaAtual, btnTituloTelDiscagemGprs);

        GridPane gridPrincipal = new GridPane();
        gridPrincipal.setPadding(new Insets(20, 0, 0, 0));
        gridPrincipal.setVgap(10);
        gridPrincipal.setHgap(10);
        gridPrincipal.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_FORMULARIO.getClasse());

        ColumnConstraints colunaUmConteudo = new ColumnConstraints();
        colunaUmConteudo.setPercentWidth(50.0f);
        colunaUmConteudo.setHgrow(Priority.ALWAYS);

        ColumnConstraints colunaDoisConteudo = new ColumnConstraints();
        colunaDoisConteudo.setPercentWidth(50.0f);
        colunaDoisConteudo.setHgrow(Priority.ALWAYS);

        gridPrincipal.getColumnConstraints().addAll(colunaUmConteudo, colunaDoisConteudo);

        GridPane gridTelefones = new GridPane();
        gridTelefones.setPadding(new Insets(0, 0, 0, 0));
        gridTelefones.setVgap(10);
        gridTelefones.setHgap(10);

        // Same mask choice as on the SMS tab; only the tooltip keys differ for these phone fields.
        RegexValidator.TipoMascara regexValidation = getPhoneNumberValidation();

        // Titulo
        Label lblTelefones = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_SUB_TITULO_CONFIGURACAO_TEL_DISC_GPRS").toUpperCase(), ComponentesFactory.TipoFonte.FONTE_TEXTOS);

        // Telefone 1
        Label lblTelefone1 = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_GPRS_SMS_TELEFONE_1"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        txtTelefone1 = ComponentesFactory.criarCampoTexto(StringsSistema.getString("AMT_REMOTO_CONFIG_GPRS_GPRS_TELEFONE_1_TOOLTIP"), 20, regexValidation);
        txtTelefone1.textProperty().addListener((observable, oldValue, newValue) -> onTelDiscPhone1Changed(observable, oldValue, newValue));
        // The listener runs on this initial setText too, writing the stored number back unchanged;
        // in template mode the tag is refreshed only if PHONE_SMS_1 is already present.
        txtTelefone1.setText(entity.getTelefoneSms1());
        Label cbEnableOrDisableTelefoneLigacao1 = getEnableOrDisableNodes(entity.getTelefoneSms1(), "PHONE_SMS_1", txtTelefone1);
        HBox hBoxTelefoneLigacao1 = new HBox(10, cbEnableOrDisableTelefoneLigacao1, ComponentesFactory.createVerticalSeparator(), txtTelefone1);

        // Telefone 2
        Label lblTelefone2 = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_GPRS_SMS_TELEFONE_2"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        txtTelefone2 = ComponentesFactory.criarCampoTexto(StringsSistema.getString("AMT_REMOTO_CONFIG_GPRS_GPRS_TELEFONE_2_TOOLTIP"), 20, regexValidation);
        txtTelefone2.textProperty().addListener((observable, oldValue, newValue) -> onTelDiscPhone2Changed(observable, oldValue, newValue));
        txtTelefone2.setText(entity.getTelefoneSms2());
        Label cbEnableOrDisableTelefoneLigacao2 = getEnableOrDisableNodes(entity.getTelefoneSms2(), "PHONE_SMS_2", txtTelefone2);
        HBox hBoxTelefoneLigacao2 = new HBox(10, cbEnableOrDisableTelefoneLigacao2, ComponentesFactory.createVerticalSeparator(), txtTelefone2);

        // Telefone 3
        Label lblTelefone3 = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_GPRS_SMS_TELEFONE_3"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        txtTelefone3 = ComponentesFactory.criarCampoTexto(StringsSistema.getString("AMT_REMOTO_CONFIG_GPRS_GPRS_TELEFONE_3_TOOLTIP"), 20, regexValidation);
        txtTelefone3.textProperty().addListener((observable, oldValue, newValue) -> onTelDiscPhone3Changed(observable, oldValue, newValue));
        txtTelefone3.setText(entity.getTelefoneSms3());
        Label cbEnableOrDisableTelefoneLigacao3 = getEnableOrDisableNodes(entity.getTelefoneSms3(), "PHONE_SMS_3", txtTelefone3);
        HBox hBoxTelefoneLigacao3 = new HBox(10, cbEnableOrDisableTelefoneLigacao3, ComponentesFactory.createVerticalSeparator(), txtTelefone3);

        // Telefone 4
        Label lblTelefone4 = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_GPRS_SMS_TELEFONE_4"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        txtTelefone4 = ComponentesFactory.criarCampoTexto(StringsSistema.getString("AMT_REMOTO_CONFIG_GPRS_GPRS_TELEFONE_4_TOOLTIP"), 20, regexValidation);
        txtTelefone4.textProperty().addListener((observable, oldValue, newValue) -> onTelDiscPhone4Changed(observable, oldValue, newValue));
        txtTelefone4.setText(entity.getTelefoneSms4());
        Label cbEnableOrDisableTelefoneLigacao4 = getEnableOrDisableNodes(entity.getTelefoneSms4(), "PHONE_SMS_4", txtTelefone4);
        HBox hBoxTelefoneLigacao4 = new HBox(10, cbEnableOrDisableTelefoneLigacao4, ComponentesFactory.createVerticalSeparator(), txtTelefone4);

        // Telefone 5
        Label lblTelefone5 = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_GPRS_SMS_TELEFONE_5"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        txtTelefone5 = ComponentesFactory.criarCampoTexto(StringsSistema.getString("AMT_REMOTO_CONFIG_GPRS_GPRS_TELEFONE_5_TOOLTIP"), 20, regexValidation);
        txtTelefone5.textProperty().addListener((observable, oldValue, newValue) -> onTelDiscPhone5Changed(observable, oldValue, newValue));
        txtTelefone5.setText(entity.getTelefoneSms5());
        Label cbEnableOrDisableTelefoneLigacao5 = getEnableOrDisableNodes(entity.getTelefoneSms5(), "PHONE_SMS_5", txtTelefone5);
        HBox hBoxTelefoneLigacao5 = new HBox(10, cbEnableOrDisableTelefoneLigacao5, ComponentesFactory.createVerticalSeparator(), txtTelefone5);

        // Outside template mode the bare fields are placed; in template mode each field sits
        // behind its enable checkbox in column 1.
        int linhaConteudo = 0;
        if (!templateEditing) {
            gridTelefones.add(lblTelefones, 0, linhaConteudo++);

            gridTelefones.add(lblTelefone1, 0, linhaConteudo);
            gridTelefones.add(txtTelefone1, 1, linhaConteudo++);

            gridTelefones.add(lblTelefone2, 0, linhaConteudo);
            gridTelefones.add(txtTelefone2, 1, linhaConteudo++);

            gridTelefones.add(lblTelefone3, 0, linhaConteudo);
            gridTelefones.add(txtTelefone3, 1, linhaConteudo++);

            gridTelefones.add(lblTelefone4, 0, linhaConteudo);
            gridTelefones.add(txtTelefone4, 1, linhaConteudo++);

            gridTelefones.add(lblTelefone5, 0, linhaConteudo);
            gridTelefones.add(txtTelefone5, 1, linhaConteudo);
        } else {
            gridTelefones.add(lblTelefones, 0, linhaConteudo++);

            gridTelefones.add(lblTelefone1, 0, linhaConteudo);
            gridTelefones.add(hBoxTelefoneLigacao1, 1, linhaConteudo++);

            gridTelefones.add(lblTelefone2, 0, linhaConteudo);
            gridTelefones.add(hBoxTelefoneLigacao2, 1, linhaConteudo++);

            gridTelefones.add(lblTelefone3, 0, linhaConteudo);
            gridTelefones.add(hBoxTelefoneLigacao3, 1, linhaConteudo++);

            gridTelefones.add(lblTelefone4, 0, linhaConteudo);
            gridTelefones.add(hBoxTelefoneLigacao4, 1, linhaConteudo++);

            gridTelefones.add(lblTelefone5, 0, linhaConteudo);
            gridTelefones.add(hBoxTelefoneLigacao5, 1, linhaConteudo);
        }

        GridPane.setColumnSpan(lblTelefones, Integer.MAX_VALUE);

        linhaConteudo = 0;
        // The phones grid takes column 0 of a two-column layout, leaving the right half empty.
        gridPrincipal.add(gridTelefones, 0, linhaConteudo);

        abaAtual = btnTituloTelDiscagemGprs;

        return gridPrincipal;
    }

    /**
     * Builds the advanced tab: the PGM and remote-password grids side by side on row 0, and the
     * PABX options below. Nothing here uses template wrappers, so advanced values never reach the
     * tag map.
     */
    private GridPane carregaAbaAvancado() {
        abaGeral = false;
        abaConfigSms = false;
        abaConfigTelDiscGprs = false;
        abaAvancado = true;
        abaConfigTelLicacao = false;
        ComponentesFactory.atualizarBotaoAba(abaAtual, titleAdvancedButton);

        GridPane gridAdvanced = new GridPane();
        gridAdvanced.setPadding(new Insets(20, 0, 0, 0));
        gridAdvanced.setVgap(10);
        gridAdvanced.setHgap(10);
        gridAdvanced.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_FORMULARIO.getClasse());

        ColumnConstraints column1 = new ColumnConstraints();
        column1.setPercentWidth(100.0f);
        column1.setHgrow(Priority.ALWAYS);

        gridAdvanced.getColumnConstraints().addAll(column1);

        // Row 0 holds sub-grid 2 and row 1 holds sub-grid 1, so the numbering does not match the
        // visual order.
        gridAdvanced.add(buildAdvancedSubGrid2(), 0, 0);
        gridAdvanced.add(buildAdvancedSubGrid1(), 0, 1);

        abaAtual = titleAdvancedButton;
        return gridAdvanced;
    }

    /**
     * PABX options: the wait-for-PABX checkbox and the wait time, in columns of 25% and 10%.
     */
    private GridPane buildAdvancedSubGrid1() {
        GridPane gridPabx = new GridPane();
        gridPabx.setPadding(new Insets(20, 0, 0, 0));
        gridPabx.setVgap(10);
        gridPabx.setHgap(10);

         // configurar gerais do grid
        ColumnConstraints column1 = new ColumnConstraints();
        column1.setPercentWidth(25.0f);
        column1.setHgrow(Priority.ALWAYS);

        ColumnConstraints column2 = new ColumnConstraints();
        column2.setPercentWidth(10.0f);
        column2.setHgrow(Priority.ALWAYS);

        gridPabx.getColumnConstraints().addAll(column1, column2);

        Label pabxLabel = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_GPRS_AVANCADO_PABX"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);

        Label waitPabxCheckBox = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_GPRS_AVANCADO_AGUARDAR_PABX"), ContentDisplay.LEFT);
        ((CheckBox) waitPabxCheckBox.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> onWaitPabxPauseChanged(observable, oldValue, newValue));
        ((CheckBox) waitPabxCheckBox.getGraphic()).setSelected(entity.isWaitPabxPause());

        Label waitPabxTimeLabel = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_GPRS_AVANCADO_TEMPO_ESPERA_PABX"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        // The wait time takes up to 2 numeric characters, and isGprs1000Un() also adds the
        // filterTimes formatter. Emptying the field stores 1 in the entity (see
        // onPabxWaitTimeChanged).
        waitPabxTimeTextField = ComponentesFactory.criarCampoTexto(StringsSistema.getString("AMT_REMOTO_CONFIG_GPRS_AVANCADO_TEMPO_ESPERA_PABX_TOOLTIP"), 2, RegexValidator.TipoMascara.APENAS_NUMEROS);
        waitPabxTimeTextField.setMaxWidth(50.0f);
        if (CentralHelper.isGprs1000Un()) {
            waitPabxTimeTextField.setTextFormatter(new TextFormatter<>(ComponentesFactory::filterTimes));
        }
        waitPabxTimeTextField.textProperty().addListener((observable, oldValue, newValue) -> onPabxWaitTimeChanged(observable, oldValue, newValue));
        // The stored int is shown as text, and the listener parses it straight back into the
        // entity.
        waitPabxTimeTextField.setText(String.valueOf(entity.getPabxWaitTime()));

        int linhaConteudo = 0;
        gridPabx.add(pabxLabel, 0, linhaConteudo++);
        gridPabx.add(waitPabxCheckBox, 0, linhaConteudo++);
        gridPabx.add(waitPabxTimeLabel, 0, linhaConteudo);
        gridPabx.add(waitPabxTimeTextField, 1, linhaConteudo);

        GridPane.setColumnSpan(pabxLabel, Integer.MAX_VALUE);

        return gridPabx;
    }

    /**
     * Two 50% columns: the PGM grid on the left and the remote password grid on the right.
     */
    private GridPane buildAdvancedSubGrid2() {
        GridPane subGrid2 = new GridPane();
        subGrid2.setPadding(new Insets(0, 0, 0, 0));
        subGrid2.setVgap(10);
        subGrid2.setHgap(10);

        ColumnConstraints column1 = new ColumnConstraints();
        column1.setPercentWidth(50.0f);
        column1.setHgrow(Priority.ALWAYS);

        ColumnConstraints column2 = new ColumnConstraints();
        column2.setPercentWidth(50.0f);
        column2.setHgrow(Priority.ALWAYS);

        subGrid2.getColumnConstraints().addAll(column1, column2);

        subGrid2.add(buildPgmGprsGrid(), 0, 0);
        subGrid2.add(buildPasswordGprGrid(), 1, 0);

        return subGrid2;
    }

    /**
     * PGM mode combo and PGM time. The mode is stored as the index of the chosen translated option
     * in GPRS.PGM_GPRS order, -1 if the value is not among the options.
     */
    private GridPane buildPgmGprsGrid() {
        GridPane subGridPgm = new GridPane();
        subGridPgm.setPadding(new Insets(0, 0, 0, 0));
        subGridPgm.setVgap(10);
        subGridPgm.setHgap(10);

        // configurar gerais do grid
        ColumnConstraints column1 = new ColumnConstraints();
        column1.setPercentWidth(30.0f);
        column1.setHgrow(Priority.ALWAYS);

        ColumnConstraints column2 = new ColumnConstraints();
        column2.setPercentWidth(40.0f);
        column2.setHgrow(Priority.ALWAYS);

        subGridPgm.getColumnConstraints().addAll(column1, column2);

        Label pgmLabel = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_PGM"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);

        Label pgmModeLabel = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_DISPOSITIVOS_MODO_OPERACAO"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        List<String> options = new ArrayList<>();
        for (GPRS.PGM_GPRS opcao : GPRS.PGM_GPRS.values()) {
            options.add(StringsSistema.getString(opcao.getNome()));
        }
        ComboBox<String> pgmComboBox = ComponentesFactory.criarCampoComboBox(options);
        pgmComboBox.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_CONFIG_COMUNICACAO_GERAL_MODO_REPORTAGEM_TOOLTIP")));
        // Written inline instead of through a named handler, like the report and sent-account
        // combos; it is not template-tracked either.
        pgmComboBox.valueProperty().addListener((observable, oldValue, newValue) -> entity.setPgmGprsMode(options.indexOf(newValue)));
        // Attached before this select, so the stored mode index is written back at build time.
        pgmComboBox.getSelectionModel().select(entity.getPgmGprsMode());

        Label pgmGprsTimeLabel = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_GPRS_AVANCADO_PGM_TEMPO"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        pgmGprsTimeTextField = ComponentesFactory.criarCampoTexto(StringsSistema.getString("AMT_REMOTO_CONFIG_GPRS_AVANCADO_PGM_TEMPO_TOOLTIP"), 2, RegexValidator.TipoMascara.APENAS_NUMEROS);
        pgmGprsTimeTextField.setMaxWidth(50.0f);
        // isGprs1000Un() adds the filterTimes formatter; an emptied field stores 1 through
        // onPgmGprsTimeChanged.
        if (CentralHelper.isGprs1000Un()) {
            pgmGprsTimeTextField.setTextFormatter(new TextFormatter<>(ComponentesFactory::filterTimes));
        }
        pgmGprsTimeTextField.textProperty().addListener((observable, oldValue, newValue) -> onPgmGprsTimeChanged(observable, oldValue, newValue));
        pgmGprsTimeTextField.setText(String.valueOf(entity.getPgmGprsTime()));

        int lineIndex = 0;
        subGridPgm.add(pgmLabel, 0, lineIndex++);
        subGridPgm.add(pgmModeLabel, 0, lineIndex);
        subGridPgm.add(pgmComboBox, 1, lineIndex++);
        subGridPgm.add(pgmGprsTimeLabel, 0, lineIndex);
        subGridPgm.add(pgmGprsTimeTextField, 1, lineIndex);

        GridPane.setColumnSpan(pgmLabel, Integer.MAX_VALUE);

        return subGridPgm;
    }

    /**
     * Places the remote password and confirmation fields created once in loadContent, so every
     * advanced tab rebuild shows the same two field objects with their current text.
     */
    private GridPane buildPasswordGprGrid() {
        GridPane subGridPassword = new GridPane();
        subGridPassword.setPadding(new Insets(0, 0, 0, 0));
        subGridPassword.setVgap(10);
        subGridPassword.setHgap(10);

        // configurar gerais do grid
        ColumnConstraints column1 = new ColumnConstraints();
        column1.setPercentWidth(15.0f);
        column1.setHgrow(Priority.ALWAYS);

        ColumnConstraints column2 = new ColumnConstraints();
        column2.setPercentWidth(50.0f);
        column2.setHgrow(Priority.ALWAYS);

        subGridPassword.getColumnConstraints().addAll(column1, column2);

        Label passwordTitleLabel = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_GPRS_AVANCADO_SENHA_REMOTO"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);

        Label passwordLabel = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_GPRS_AVANCADO_SENHA"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);


        Label passwordConfirmationLabel = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_GPRS_AVANCADO_CONFIRMAR"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);

        int lineIndex = 0;
        subGridPassword.add(passwordTitleLabel, 0, lineIndex++);
        subGridPassword.add(passwordLabel, 0, lineIndex);
        subGridPassword.add(passwordTextField, 1, lineIndex++);
        subGridPassword.add(passwordConfirmationLabel, 0, lineIndex);
        subGridPassword.add(passwordConfirmationTextField, 1, lineIndex);

        GridPane.setColumnSpan(passwordTitleLabel, Integer.MAX_VALUE);

        return subGridPassword;
    }

    /**
     * Switches the connected view between the template editor and the normal GPRS content. Both
     * paths go through the global view, which must be a ViewConectado for the cast to succeed.
     */
    private void loadTemplateMode(boolean templateMode) {
        if (templateMode) {
            ((ViewConectado) GlobalObjects.getView()).loadTemplateContent(ViewConectado.ConteudoConectado.MENU_GPRS, entity);
        } else {
            // Leaving template mode drops every collected tag, so a later template session starts
            // with all enable boxes unticked.
            templateSavingTags.clear();
            ((ViewConectado) GlobalObjects.getView()).mostraConteudo(ViewConectado.ConteudoConectado.MENU_GPRS, false);
        }
    }


    /**
     * Created on first use with this pane's stage and reused; only the template load path needs
     * it.
     */
    private TemplateController getTemplateController() {
        if (templateController == null) {
            templateController = new TemplateController(stage);
        }
        return templateController;
    }

    /**
     * Builds the enable checkbox for one templatable setting. Ticking it enables the given nodes
     * and saves value, the entity value captured when the tab was built, under key; unticking
     * disables them and removes key. Its initial tick reflects whether key is already in the
     * static map, so choices survive tab rebuilds.
     */
    private Label getEnableOrDisableNodes(Object value, String key, Node... nodes) {
        // A fixed-size list view of the varargs array, used only for iteration.
        List<Node> nodesList = Arrays.asList(nodes);
        Label cbEnableOrDisable = ComponentesFactory.criarCheckHorizontal("", ContentDisplay.LEFT);
        ((CheckBox) cbEnableOrDisable.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> {
            nodesList.forEach(node -> {
                node.setDisable(!newValue);
            });
            // Later edits replace this captured value, because every handler calls
            // updateTagsTemplate with the same key while the box stays ticked.
            if (newValue) {
                saveTagstemplates(value, key);
            } else {
                templateSavingTags.remove(key);
            }
        });
        ((CheckBox) cbEnableOrDisable.getGraphic()).setSelected(templateSavingTags.containsKey(key));
        // Only template mode disables the nodes up front. The normal form also builds these
        // checkboxes, but because they are never placed there and start unticked when the map is
        // empty, its fields stay editable.
        if(templateEditing){
            nodesList.forEach(node -> {
                node.setDisable(!templateSavingTags.containsKey(key));
            });
        }
        return cbEnableOrDisable;
    }

    /**
     * In both branches key ends up mapped to newValue, replacing any earlier value for that key.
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
     * Only refreshes keys whose enable box is ticked. An edit to a setting that is not being
     * collected leaves the map untouched, so initial setText calls at build time do not add tags.
     */
    private void updateTagsTemplate(Object newValue, String chave) {
        if (templateSavingTags.containsKey(chave)) {
            templateSavingTags.remove(chave);
            templateSavingTags.put(chave, newValue);
        }
    }

    /**
     * Writes the collected tags to a template file. The map passed in is the static tag map
     * itself, so the three metadata entries added below land in it, and loadTemplateMode(false)
     * then clears it together with the settings.
     */
    private void saveTemplateAction(Map<String, Object> tagsToSave) throws IOException, InterruptedException {
        // With no ticked settings an error is shown, template mode is kept, and no file dialog
        // opens.
        if (tagsToSave.isEmpty()) {
            new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO,
                    StringsSistema.getString("AMT_REMOTO_CONFIG_TEMPLATE_SEM_CONFIGURACOES_MENSAGEM_ALERTA")).mostrarDialog();
            return;
        }
        templateService.setDefaultFilename("gprs");
        Result versionAndModelResult = getVersionAndModel();
        // The model name and dotted version label are stored beside the settings; the load path
        // compares them with the connected panel.
        tagsToSave.put("panelModel", versionAndModelResult.model);
        tagsToSave.put("panelVersion", versionAndModelResult.version);
        tagsToSave.put("tab", "gprs");
        // Serialized after the metadata entries are added, so the JSON holds both settings and
        // metadata.
        final String templateSettings = templateService.toJson(tagsToSave);
        final TemplateHelper templateHelper = new TemplateHelper(versionAndModelResult.model, versionAndModelResult.version, "gprs");
        // The helper gets the same model, version and tab name; the service shows the save dialog
        // with the chooser and reports whether the file was written.
        boolean result = templateService.setUpAndShowSaveFileDialog(templateHelper, templateSettings,stage, fileChooser);
        showNotificationMessage(result, "AMT_REMOTO_CONFIG_TEMPLATE_SAVED_SUCCESSFULLY", "AMT_REMOTO_CONFIG_TEMPLETE_UNABLE_TO_SAVE");
        // Template mode is left whatever the outcome, so a failed save also discards the collected
        // tags.
        loadTemplateMode(false);
    }

    /**
     * Shows a success or error notification. Both arguments are string keys, looked up through
     * StringsSistema.getString before display.
     */
    private void showNotificationMessage(boolean result, String sucessfullMessage, String errorMessage) {
        if (result) {
            new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_SUCESSO,
                    StringsSistema.getString(sucessfullMessage)).mostrarDialog();
        } else {
            new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO,
                    StringsSistema.getString(errorMessage)).mostrarDialog();
        }
    }

    /**
     * Loads a template file into the entity. A FAILURE status shows the returned message, SUCCESS
     * applies the template at once, and any other status asks for confirmation before applying a
     * template made for a different panel model.
     */
    @SuppressWarnings("Duplicates")
    private void loadTemplateAction() throws IOException {
        templateService.setDefaultFilename("gprs");
        Result versionAndModelResult = getVersionAndModel();
        TemplateHelper templateHelper = new TemplateHelper(versionAndModelResult.model, versionAndModelResult.version, "gprs");
        // The load dialog starts in the helper's default path and receives the current entity, the
        // template controller and a GprsDto to map the file's tags onto a GPRS entity.
        final LoadTemplateResultDto<GPRS> loadTemplateResultDto = templateService.
                setUpAndShowLoadFileDialog(templateHelper, stage, entity, getTemplateController(), new File(templateHelper.getDefaultPath()), fileChooser, new GprsDto());
        if (loadTemplateResultDto.getResultStatus() == LoadTemplateResultDto.ResultStatus.FAILURE) {
            // The returned message is passed as the error key, so it is looked up through
            // StringsSistema.getString before display.
            showNotificationMessage(false, "AMT_REMOTO_CONFIG_TEMPLETE_LOADED_SUCCESSFULLY", loadTemplateResultDto.getMessage());
            return;
        } else if (loadTemplateResultDto.getResultStatus() == LoadTemplateResultDto.ResultStatus.SUCCESS) {
            // Applies the loaded entity and returns; only the remaining status reaches the
            // confirmation dialog below.
            loadPaneWithTemplateData(loadTemplateResultDto.getTemplateEntity());
            return;
        }
        // Cancel leaves the current entity untouched; only OK applies the template.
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
     * Replaces the entity and rebuilds whichever tab the flags mark as active, so every field
     * shows the loaded values. abaConfigSms and abaConfigTelLicacao both lead to the SMS grid.
     */
    private void loadPaneWithTemplateData(GPRS loadedTemplateEntity) {
        setEntity(loadedTemplateEntity);
        showNotificationMessage(true, "AMT_REMOTO_CONFIG_TEMPLETE_LOADED_SUCCESSFULLY", "AMT_REMOTO_CONFIG_TEMPLETE_UNABLE_TO_LOAD");
        if (abaGeral) {
            carregaConteudo(Abas.CONFIG);
        }
        if (abaConfigSms || abaConfigTelLicacao) {
            carregaConteudo(Abas.SMS);
        }
        if (abaConfigTelDiscGprs) {
            carregaConteudo(Abas.TEL_DISC_GPRS);
        }
        if (abaAvancado) {
            carregaConteudo(Abas.AVANCADO);
        }
    }

    /**
     * Immutable pair carrying the panel model name and the version label to the template save and
     * load paths.
     */
    private static class Result {
        public final String model;
        public final String version;

        public Result(String model, String version) {
            this.model = model;
            this.version = version;
        }
    }

    private Result getVersionAndModel() {
        // The model name comes from the connection's central model, so a connection with a model
        // set is required.
        final String model = GlobalObjects.getConexao().getModeloCentral().getNomeModelo();
        String versao = String.valueOf(CentralHelper.getPanelVersion());
        // Builds a dotted version from the first three characters of the panel version's string
        // form, so 205 gives "2.0.5" and the label "versão - 2.0.5". Characters after the third
        // are dropped, and a value shorter than three characters is used as it is.
        if (versao.length() >= 3) {
            versao = (versao.charAt(0) + "." + versao.charAt(1) + "." + versao.charAt(2));
        }
        String version = "versão - " + versao;
        return new Result(model, version);
    }

    /**
     * The entity the form edits; setEntity replaces it without rebuilding any tab, which
     * loadPaneWithTemplateData does itself afterwards.
     */
    public GPRS getEntity() {
        return entity;
    }

    public void setEntity(GPRS entity) {
        this.entity = entity;
    }

    /**
     * Getters for the fields most recently built by their tabs. After a tab rebuild they return
     * the new field objects, and the old ones are no longer shown.
     */
    public TextField getTxtDns1() {
        return txtDns1;
    }

    public TextField getTxtDns2() {
        return txtDns2;
    }

    public TextField getTxtTesteLink() {
        return txtTesteLink;
    }

    public TextField getTxtTempoReconexoes() {
        return txtTempoReconexoes;
    }

    /**
     * These phone getters return whichever tab built the phone fields last, the SMS tab or the
     * dial-up tab; both edit the same entity phone numbers.
     */
    public TextField getTxtgetTelefoneSms1() {
        return txtTelefone1;
    }

    public TextField getTxtgetTelefoneSms2() {
        return txtTelefone2;
    }

    public TextField getTxtgetTelefoneSms3() {
        return txtTelefone3;
    }

    public TextField getTxtgetTelefoneSms4() {
        return txtTelefone4;
    }

    public TextField getTxtgetTelefoneSms5() {
        return txtTelefone5;
    }

    public TextField getPgmGprsTimeTextField() {
        return pgmGprsTimeTextField;
    }

    public TextField getAccountTextField() {
        return accountTextField;
    }

    public TextField getWaitPabxTimeTextField() {
        return waitPabxTimeTextField;
    }

    public TextField getPasswordTextField() {
        return passwordTextField;
    }

    public TextField getPasswordConfirmationTextField() {
        return passwordConfirmationTextField;
    }

    /**
     * Retorna um ColumnConstraints com o PercentWidth e Hgrow ja definidos
     *
     * @param value valor do PercentWidth da coluna desejada
     * @return retorna o columnConstraints
     */
    private ColumnConstraints getColumnConstraints(int value) {
        // Delegates with Priority.ALWAYS, so the column may grow beyond its percent share when
        // space allows.
        return getColumnConstraints(value, Priority.ALWAYS);
    }

    /**
     * Retorna um ColumnConstraints com o PercentWidth e Hgrow ja definidos
     *
     * @param value    valor do PercentWidth da coluna desejada
     * @param priority Priority da coluna
     * @return retorna o columnConstraints
     */
    private ColumnConstraints getColumnConstraints(int value, Priority priority) {
        final ColumnConstraints firstColumn = new ColumnConstraints();
        firstColumn.setPercentWidth(value);
        firstColumn.setHgrow(priority);
        return firstColumn;
    }

    /**
     * Marca a conexao como desconectada, envia o keep alive para a central e, ao concluir,
     * desconecta e mostra a mensagem de alerta para reconexao.
     */
    private void actionOnSendSettingForGprs1000Un(final AguardeDialog waitingDialog, final Conexao connection) {
        // The header is switched to disconnected before the keep-alive goes out, since the panel
        // is expected to drop the link after taking the new settings.
        ConnectionStatusHeadder.forceUpdateToDisconnected();
        final Task<Boolean> hangupCommTask = new Task<Boolean>() {
            @Override
            protected Boolean call() {
                // Runs on the background thread; call() returns true whenever this call completes
                // without throwing.
                Protocolo.enviarKeepAlive(connection.getProtocoloConexao());
                return true;
            }
        };
        // Runs on the JavaFX thread, and only if call() returned normally, so dialogs may be shown
        // here. An exception is logged, the dialog is closed and an error is shown.
        hangupCommTask.setOnSucceeded(event -> {
            try {
                connection.getProtocoloConexao().desconectar();
                waitingDialog.fecharDialog();
                new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_SUCESSO,
                        StringsSistema.getString("PELRETRA_MENSAGEM_SUCESSO_ALERTA_PARA_RECONEXAO")).mostrarDialog();
            } catch (Exception e) {
                LogRegister.getInstance().log(ConfigGprsPane.class.getSimpleName(), "actionOnSendSettingForGprs1000Un", e.getMessage(), e);
                waitingDialog.fecharDialog();
                new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO,
                        StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO")).mostrarDialog();
            }
        });
        // A failed keep-alive closes the wait dialog and shows the generic save error without
        // calling desconectar.
        hangupCommTask.setOnFailed(event -> {
            waitingDialog.fecharDialog();
            new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO,
                    StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO")).mostrarDialog();
        });
        new Thread(hangupCommTask).start();
    }

    /**
     * The full PHONE mask applies only to models that are not Pro, Lite, smart or is9000(); those
     * get positive numbers only.
     */
    private RegexValidator.TipoMascara getPhoneNumberValidation() {
        return (!CentralHelper.isProOrLite() && !CentralHelper.is1000SmartOr2018ESmart() && !CentralHelper.is9000()) ?
                RegexValidator.TipoMascara.PHONE : RegexValidator.TipoMascara.APENAS_NUMEROS_POSITIVOS;
    }

    /**
     * Getters for the chip fields built by the latest config tab build. onGeneralSendDone reads
     * the two PIN fields directly to choose its error message.
     */
    public TextField getTxtLogin1() {
        return txtLogin1;
    }

    public TextField getTxtSenha1() {
        return txtSenha1;
    }

    public TextField getTxtApn1() {
        return txtApn1;
    }

    public TextField getTxtPin1() {
        return txtPin1;
    }

    public TextField getTxtLogin2() {
        return txtLogin2;
    }

    public TextField getTxtSenha2() {
        return txtSenha2;
    }

    public TextField getTxtApn2() {
        return txtApn2;
    }

    public TextField getTxtPin2() {
        return txtPin2;
    }

    /**
     * An emptied field stores 1 instead of 0, and the field itself stays empty.
     */
    private void onPgmGprsTimeChanged(ObservableValue observable, String oldValue, String newValue) {
        if (!newValue.isEmpty()) {
            entity.setPgmGprsTime(Integer.parseInt(newValue));
        } else {
            entity.setPgmGprsTime(1);
        }
    }

    /**
     * Same rule as the PGM time: an empty field stores 1.
     */
    private void onPabxWaitTimeChanged(ObservableValue observable, String oldValue, String newValue) {
        if (!newValue.isEmpty()) {
            entity.setPabxWaitTime(Integer.parseInt(newValue));
        } else {
            entity.setPabxWaitTime(1);
        }
    }

    private void onWaitPabxPauseChanged(ObservableValue observable, Boolean oldValue, Boolean newValue) {
        entity.setWaitPabxPause(newValue);
    }

    /**
     * The dial-up phone handlers write the same entity fields and tag keys as the SMS phone
     * handlers below; an empty field stores "", so the entity always receives the text as typed.
     */
    private void onTelDiscPhone5Changed(ObservableValue observable, String oldValue, String newValue) {
        if (!newValue.isEmpty()) {
            entity.setTelefoneSms5(newValue);
        } else {
            entity.setTelefoneSms5("");
        }
        // Passes the raw text, so an emptied field stores "" under the tag.
        if (templateEditing) {
            updateTagsTemplate(newValue, "PHONE_SMS_5");
        }
    }

    private void onTelDiscPhone4Changed(ObservableValue observable, String oldValue, String newValue) {
        if (!newValue.isEmpty()) {
            entity.setTelefoneSms4(newValue);
        } else {
            entity.setTelefoneSms4("");
        }
        if (templateEditing) {
            updateTagsTemplate(newValue, "PHONE_SMS_4");
        }
    }

    private void onTelDiscPhone3Changed(ObservableValue observable, String oldValue, String newValue) {
        if (!newValue.isEmpty()) {
            entity.setTelefoneSms3(newValue);
        } else {
            entity.setTelefoneSms3("");
        }
        if (templateEditing) {
            updateTagsTemplate(newValue, "PHONE_SMS_3");
        }
    }

    private void onTelDiscPhone2Changed(ObservableValue observable, String oldValue, String newValue) {
        if (!newValue.isEmpty()) {
            entity.setTelefoneSms2(newValue);
        } else {
            entity.setTelefoneSms2("");
        }
        if (templateEditing) {
            updateTagsTemplate(newValue, "PHONE_SMS_2");
        }
    }

    private void onTelDiscPhone1Changed(ObservableValue observable, String oldValue, String newValue) {
        if (!newValue.isEmpty()) {
            entity.setTelefoneSms1(newValue);
        } else {
            entity.setTelefoneSms1("");
        }
        if (templateEditing) {
            updateTagsTemplate(newValue, "PHONE_SMS_1");
        }
    }

    /**
     * SMS phone handler: the typed number goes into the entity, and in template mode also under
     * PHONE_SMS_5 if that key is being collected.
     */
    private void onSmsPhone5Changed(ObservableValue observable, String oldValue, String newValue) {
        if (!newValue.isEmpty()) {
            entity.setTelefoneSms5(newValue);
        } else {
            entity.setTelefoneSms5("");
        }
        if (templateEditing) {
            updateTagsTemplate(newValue, "PHONE_SMS_5");
        }
    }

    private void onSmsPhone4Changed(ObservableValue observable, String oldValue, String newValue) {
        if (!newValue.isEmpty()) {
            entity.setTelefoneSms4(newValue);
        } else {
            entity.setTelefoneSms4("");
        }
        if (templateEditing) {
            updateTagsTemplate(newValue, "PHONE_SMS_4");
        }
    }

    private void onSmsPhone3Changed(ObservableValue observable, String oldValue, String newValue) {
        if (!newValue.isEmpty()) {
            entity.setTelefoneSms3(newValue);
        } else {
            entity.setTelefoneSms3("");
        }
        if (templateEditing) {
            updateTagsTemplate(newValue, "PHONE_SMS_3");
        }
    }

    private void onSmsPhone2Changed(ObservableValue observable, String oldValue, String newValue) {
        if (!newValue.isEmpty()) {
            entity.setTelefoneSms2(newValue);
        } else {
            entity.setTelefoneSms2("");
        }
        if (templateEditing) {
            updateTagsTemplate(newValue, "PHONE_SMS_2");
        }
    }

    private void onSmsPhone1Changed(ObservableValue observable, String oldValue, String newValue) {
        if (!newValue.isEmpty()) {
            entity.setTelefoneSms1(newValue);
        } else {
            entity.setTelefoneSms1("");
        }
        if (templateEditing) {
            updateTagsTemplate(newValue, "PHONE_SMS_1");
        }
    }

    /**
     * Checkbox handlers refresh the tag first and then store the new state in the entity; the
     * order has no effect, since neither step reads the other.
     */
    private void onPasswordDuressEnabledChanged(ObservableValue observable, Boolean oldValue, Boolean newValue) {
        if (templateEditing) {
            updateTagsTemplate(newValue, "PASSWORD_DURESS_ENABLED_EVENT");
        }
        entity.setEventoSenhaCoacaoHabilitado(newValue);
    }

    private void onEventTriggerEnabledChanged(ObservableValue observable, Boolean oldValue, Boolean newValue) {
        if (templateEditing) {
            updateTagsTemplate(newValue, "EVENT_TRIGGER_ENABLED");
        }
        entity.setEventoDisparoHabilitado(newValue);
    }

    private void onSmsDeactivationEnabledChanged(ObservableValue observable, Boolean oldValue, Boolean newValue) {
        if (templateEditing) {
            updateTagsTemplate(newValue, "SMS_DEACTIVATION_ENABLED");
        }
        entity.setEventoDesativacaoHabilitado(newValue);
    }

    private void onEventActivationEnabledChanged(ObservableValue observable, Boolean oldValue, Boolean newValue) {
        if (templateEditing) {
            updateTagsTemplate(newValue, "EVENT_ACTIVATION_ENABLED");
        }
        entity.setEventoAtivacaoHabilitado(newValue);
    }

    private void onSmsOnlyModeEnabledChanged(ObservableValue observable, Boolean oldValue, Boolean newValue) {
        if (templateEditing) {
            updateTagsTemplate(newValue, "SMS_ONLY_MODE_ENABLED");
        }
        entity.setModoSomenteSmsHabilitado(newValue);
    }

    private void onSmsReceivingEnabledChanged(ObservableValue observable, Boolean oldValue, Boolean newValue) {
        if (templateEditing) {
            updateTagsTemplate(newValue, "SMS_RECEIVING_ENABLED");
        }
        entity.setRecebimentoSmsHabilitado(newValue);
    }

    private void onSmsSendEnabledChanged(ObservableValue observable, Boolean oldValue, Boolean newValue) {
        if (templateEditing) {
            updateTagsTemplate(newValue, "SMS_SENDE_ENABLED");
        }
        entity.setEnvioSmsHabilitado(newValue);
    }

    /**
     * The tag receives the value read back from the entity, so it always equals what the entity
     * stores.
     */
    private void onPinChip2Changed(ObservableValue observable, String oldValue, String newValue) {
        if (!newValue.isEmpty()) {
            entity.setPinChip2(newValue);
        } else {
            entity.setPinChip2("");
        }
        if (templateEditing) {
            updateTagsTemplate(entity.getPinChip2(), "PIN_CHIP_2");
        }
    }

    /**
     * All whitespace is removed before storing, so "my apn" is saved as "myapn" while the field
     * still shows the space.
     */
    private void onApnChip2Changed(ObservableValue observable, String oldValue, String newValue) {
        if (!newValue.isEmpty()) {
            entity.setApnChip2(newValue.replaceAll("\\s+", ""));
        } else {
            entity.setApnChip2("");
        }
        if (templateEditing) {
            updateTagsTemplate(entity.getApnChip2(), "APN_CHIP_2");
        }
    }

    private void onSenhaChip2Changed(ObservableValue observable, String oldValue, String newValue) {
        if (!newValue.isEmpty()) {
            entity.setSenhaChip2(newValue);
        } else {
            entity.setSenhaChip2("");
        }
        if (templateEditing) {
            updateTagsTemplate(entity.getSenhaChip2(), "CHIP_PASSWORD_2");
        }
    }

    private void onLoginChip2Changed(ObservableValue observable, String oldValue, String newValue) {
        if (!newValue.isEmpty()) {
            entity.setLoginChip2(newValue);
        } else {
            entity.setLoginChip2("");
        }
        if (templateEditing) {
            updateTagsTemplate(entity.getLoginChip2(), "CHIP_LOGIN_2");
        }
    }

    private void onUseChip2Changed(ObservableValue observable, Boolean oldValue, Boolean newValue) {
        if (templateEditing) {
            updateTagsTemplate(newValue, "USE_CHIP_2");
        }
        entity.setUtilizaChip2(newValue);
    }

    
    private void onPinChip1Changed(ObservableValue observable, String oldValue, String newValue) {
        if (!newValue.isEmpty()) {
            // Left-justifies to width 4 and turns every space into '0'; for example, "12" becomes
            // "12  " and then "1200". Input of 4 or more characters passes through unchanged.
            newValue = String.format("%-4s", newValue).replace(' ', '0');
            entity.setPinChip1(newValue);
        } else {
            entity.setPinChip1("");
        }
        if (templateEditing) {
            updateTagsTemplate(entity.getPinChip1(), "PIN_CHIP_1");
        }
    }

    private void onApnChip1Changed(ObservableValue observable, String oldValue, String newValue) {
        if (!newValue.isEmpty()) {
            entity.setApnChip1(newValue.replaceAll("\\s+", ""));
        } else {
            entity.setApnChip1("");
        }
        if (templateEditing) {
            updateTagsTemplate(entity.getApnChip1(), "APN_CHIP_1");
        }
    }

    private void onSenhaChip1Changed(ObservableValue observable, String oldValue, String newValue) {
        if (!newValue.isEmpty()) {
            entity.setSenhaChip1(newValue);
        } else {
            entity.setSenhaChip1("");
        }
        if (templateEditing) {
            updateTagsTemplate(entity.getSenhaChip1(), "CHIP_PASSWORD_1");
        }
    }

    private void onLoginChip1Changed(ObservableValue observable, String oldValue, String newValue) {
        if (!newValue.isEmpty()) {
            entity.setLoginChip1(newValue);
        } else {
            entity.setLoginChip1("");
        }
        if (templateEditing) {
            updateTagsTemplate(entity.getLoginChip1(), "CHIP_LOGIN_1");
        }
    }

    /**
     * The same order as the other checkboxes: tag refresh, then entity.
     */
    private void onUseChip1Changed(ObservableValue observable, Boolean oldValue, Boolean newValue) {
        if (templateEditing) {
            updateTagsTemplate(newValue, "USE_CHIP_1");
        }
        entity.setUtilizaChip1(newValue);
    }

    private void onPhoneCallEnabledChanged(ObservableValue observable, Boolean oldValue, Boolean newValue) {
        if (templateEditing) {
            updateTagsTemplate(newValue, "ENABLE_PHONE_CALL");
        }
        entity.setHabilitarTelefoneLigacao(newValue);
    }

    private void onKeepAliveMonitoringChanged(ObservableValue observable, Boolean oldValue, Boolean newValue) {
        if (templateEditing) {
            updateTagsTemplate(newValue, "KEEPALIVE_GPRS_LINK_MONITORING");
        }
        entity.setMonitoramentoLinkKeepAliveGprs(newValue);
    }

    /**
     * Ports are kept as text; an emptied field stores "" in both the entity and the tag.
     */
    private void onDnsPort2Changed(ObservableValue observable, String oldValue, String newValue) {
        if (!newValue.isEmpty()) {
            entity.setDnsPort2(newValue);
        } else {
            entity.setDnsPort2("");
        }
        if (templateEditing) {
            updateTagsTemplate(newValue, "GPRS_DNS_DOOR_2");
        }
    }

    private void onDnsPort1Changed(ObservableValue observable, String oldValue, String newValue) {
        if (!newValue.isEmpty()) {
            entity.setDnsPort1(newValue);
        } else {
            entity.setDnsPort1("");
        }
        if (templateEditing) {
            updateTagsTemplate(newValue, "GPRS_DNS_DOOR_1");
        }
    }

    private void onSecondaryDnsServerChanged(ObservableValue observable, String oldValue, String newValue) {
        if (!newValue.isEmpty()) {
            entity.setServidorDnsSecundario(newValue);
        } else {
            entity.setServidorDnsSecundario("");
        }
        if (templateEditing) {
            updateTagsTemplate(newValue, "GPRS_SERVER_DNS_2");
        }
    }

    private void onPrimaryDnsServerChanged(ObservableValue observable, String oldValue, String newValue) {
        if (!newValue.isEmpty()) {
            entity.setServidorDnsPrimario(newValue);
        } else {
            entity.setServidorDnsPrimario("");
        }
        if (templateEditing) {
            updateTagsTemplate(newValue, "GPRS_SERVER_DNS_1");
        }
    }

    /**
     * Stores the position of the chosen translated text in the option list, which follows
     * GPRS.SENT_ACCOUNTS order; a value not in the list stores -1.
     */
    private void onSentAccountChanged(List options, ObservableValue ov, String oldValue, String newValue) {
        entity.setSentAccount(options.indexOf(newValue));
    }

    /**
     * The account is stored as typed; its 4-character rule is checked only by generateErrorMessage
     * after a failed save or send.
     */
    private void onAccountChanged(ObservableValue observable, String oldValue, String newValue) {
        if (!newValue.isEmpty()) {
            entity.setAccount(newValue);
        } else {
            entity.setAccount("");
        }
    }

    private void onReportEventsChanged(List options, ObservableValue ov, String oldValue, String newValue) {
        entity.setReportEvents(options.indexOf(newValue));
    }

    /**
     * Here the entity is written before the tag, unlike the other checkbox handlers.
     */
    private void onOnly2gChanged(ObservableValue observable, Boolean oldValue, Boolean newValue) {
        entity.setOnly2g(newValue);
        if (templateEditing) {
            updateTagsTemplate(newValue, "ONLINE_2G");
        }
    }

    /**
     * An emptied field stores 0, while the tag receives the raw text, which is then "".
     */
    private void onReconnectionTimeChanged(ObservableValue observable, String oldValue, String newValue) {
        if (!newValue.isEmpty()) {
            entity.setTempoReconexoes(Integer.parseInt(newValue));
        } else {
            entity.setTempoReconexoes(0);
        }
        if (templateEditing) {
            updateTagsTemplate(newValue, "RECONNECTION_TIME");
        }
    }

    /**
     * Validates the link-test interval with the mask and fallback chosen in buildGridTimes. Any
     * non-empty text is parsed and stored, even when it fails the mask; only the field styling
     * shows the error.
     */
    private void onLinkTestTimeChanged(TipoMascara linkTestMask, int valorPadraoCampoVazio, ObservableValue observable,
            String oldValue, String newValue) {
        // The tag is refreshed before validation, so an invalid value is still collected into a
        // template.
        if (templateEditing) {
            updateTagsTemplate(newValue, "LINK_TEST_TIME");
        }
 
        if (newValue != null && (!newValue.isEmpty())) {
            entity.setIntervaloTesteLink(Integer.parseInt(newValue));

            // A value that fails the mask's regex is still kept in the entity; the field is only
            // styled as an error until a matching value is typed.
            if (!newValue.matches(linkTestMask.getMascara())) {
                configurarValidacao(txtTesteLink, ComponentesFactory.TipoValidacao.ERRO, "");
            } else {
                configurarValidacao(txtTesteLink, ComponentesFactory.TipoValidacao.DEFAULT, "");
            }
        } else {
            // An emptied field stores the model's fallback, 0 or 1, and is always styled as an
            // error; for example, clearing it on isGprs1000Un() stores 1 and marks the field.
            entity.setIntervaloTesteLink(valorPadraoCampoVazio);

            configurarValidacao(txtTesteLink, ComponentesFactory.TipoValidacao.ERRO, "");
        }
    }

    /**
     * Failure handler of the fallback save-and-send. A NackException's message is treated as a
     * string key for the notification; any other failure goes through the field checks of
     * generateErrorMessage.
     */
    private void onSaveAndSendFinished(AguardeDialog aguardeDialog, Task task, WorkerStateEvent event) {
        aguardeDialog.fecharDialog();
        if (task.getException() instanceof NackException) {
            (new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, getString(task.getException().getMessage()))).mostrarDialog();
        } else {
            generateErrorMessage();
        }
    }

    /**
     * Cancel handler: closes the task's own wait dialog and shows the generic save error.
     */
    private static void onSaveAndSendError(AguardeDialog aguardeDialog, WorkerStateEvent event) {
        aguardeDialog.fecharDialog();
        (new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO"))).mostrarDialog();
    }

    /**
     * A false result is treated like a validation failure and reported through
     * generateErrorMessage.
     */
    private void onSaveAndSendDone(AguardeDialog aguardeDialog, Task task, WorkerStateEvent event) {
        aguardeDialog.fecharDialog();
        if ((Boolean) task.getValue()) {
            (new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_SUCESSO, getString("AMT_REMOTO_CONFIRMACAO_SALVAR_CONFIGURACAO"))).mostrarDialog();
        } else {
            generateErrorMessage();
        }
    }

    /**
     * Each send-option handler closes the choice dialog first, then starts the chosen send, which
     * shows the shared wait dialog itself.
     */
    private void onAdvancedOptionChosen(OpcaoEnvioDialog dialog, MouseEvent event) {
        dialog.fecharDialog();
        openSendAdvancedConfigSubView();
    }

    private void onSmsOptionChosen(OpcaoEnvioDialog dialog, MouseEvent event) {
        dialog.fecharDialog();
        abrirEnviarAbaConfigSmsDialog();
    }

    private void onGeneralOptionChosen(OpcaoEnvioDialog dialog, MouseEvent event) {
        dialog.fecharDialog();
        abrirEnviarAbaGeralDialog();
    }

    /**
     * Send-all closes the choice dialog and starts the full save-and-send task.
     */
    private void onSendAllOptionChosen(OpcaoEnvioDialog dialog, MouseEvent event) {
        dialog.fecharDialog();
        abrirEnviarAbasDialog();
    }

    /**
     * Same failure handling as the fallback save-and-send, but it closes the shared wait dialog.
     */
    private void onSendTabsFailed(Task task, WorkerStateEvent event) {
        aguardeDialogGlobal.fecharDialog();
        if (task.getException() instanceof NackException) {
            (new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, getString(task.getException().getMessage()))).mostrarDialog();
        } else {
            generateErrorMessage();
        }
    }

    /**
     * Cancel of the send-all task shows the generic save error.
     */
    private void onSendTabsError(WorkerStateEvent event) {
        aguardeDialogGlobal.fecharDialog();
        (new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO"))).mostrarDialog();
    }

    private void onSendTabsDone(Task task, WorkerStateEvent event) {
        // For this model, after a successful send, the global wait dialog is handed on still open.
        // The entity is not reloaded and no notice is shown here.
        if (CentralHelper.isGprs1000Un() && (Boolean) task.getValue()) {
            actionOnSendSettingForGprs1000Un(aguardeDialogGlobal, GlobalObjects.getConexao());
            return;
        }
        // Every other path closes the shared dialog here, before either a rebuild or an error
        // notice.
        aguardeDialogGlobal.fecharDialog();
        if ((Boolean) task.getValue()) {
            // Re-reads the stored configuration after the send, so the rebuilt tab shows what the
            // controller now holds.
            entity = getController().carregarConfig();

            // Atualiza a entity e carrega aba
            if (abaGeral) {
                // The flags are checked in this order; abaConfigSms is checked before
                // abaConfigTelLicacao, and both rebuild the SMS grid.
                carregaConteudo(Abas.CONFIG);
            } else if (abaConfigSms) {
                carregaConteudo(Abas.SMS);
            } else if (abaConfigTelDiscGprs) {
                carregaConteudo(Abas.TEL_DISC_GPRS);
            } else if (abaConfigTelLicacao) {
                carregaConteudo(Abas.SMS);
            } else {
                // Reached when no earlier flag is set, so it also covers the case where every flag
                // is false.
                carregaConteudo(Abas.AVANCADO);
            }
            (new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_SUCESSO, getString("PELRETRA_MENSAGEM_SUCESSO_PADRAO"))).mostrarDialog();
        } else {
            generateErrorMessage();
        }
    }

    /**
     * A failed advanced send is reported through the field checks, which may switch to the tab
     * holding the first invalid field.
     */
    private void onAdvancedSendFailed(WorkerStateEvent event) {
        aguardeDialogGlobal.fecharDialog();
        generateErrorMessage();
    }

    private void onAdvancedSendError(WorkerStateEvent event) {
        aguardeDialogGlobal.fecharDialog();
        (new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO"))).mostrarDialog();
    }

    /**
     * On success the entity is reloaded. carregaAbaConfig is called only for its side effects: its
     * grid is discarded, but the config field references are rebuilt from the new entity before
     * the advanced tab is shown.
     */
    private void onAdvancedSendDone(Task task, WorkerStateEvent event) {
        aguardeDialogGlobal.fecharDialog();
        if ((Boolean) task.getValue()) {
            // Atualiza a entity e carrega aba
            entity = getController().carregarConfig();
            // The config builder sets abaGeral, and the next call resets the flags to abaAvancado,
            // so the advanced tab ends up active.
            carregaAbaConfig();
            carregaConteudo(Abas.AVANCADO);
            (new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_SUCESSO, getString("PELRETRA_MENSAGEM_SUCESSO_PADRAO"))).mostrarDialog();
        } else {
            generateErrorMessage();
        }
    }

    private void onSmsSendError(WorkerStateEvent event) {
        aguardeDialogGlobal.fecharDialog();
        (new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO"))).mostrarDialog();
    }

    /**
     * Unlike the general and advanced sends, SMS failures show only the generic error, without the
     * field checks.
     */
    private void onSmsSendFailed(WorkerStateEvent event) {
        aguardeDialogGlobal.fecharDialog();
        (new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO"))).mostrarDialog();
    }

    /**
     * On success the entity is reloaded and the matching tab rebuilt: the SMS grid if either SMS
     * flag is set, the dial-up tab on 8000 Pro or Lite, or otherwise the config tab.
     */
    private void onSmsSendDone(Task task, WorkerStateEvent event) {
        aguardeDialogGlobal.fecharDialog();
        if ((Boolean) task.getValue()) {

            // Atualiza a entity e carrega aba
            entity = getController().carregarConfig();
            if (abaConfigTelLicacao || abaConfigSms) {
                carregaConteudo(Abas.SMS);
            } else if (CentralHelper.is8000Pro() || CentralHelper.is8000Lite()) {
                carregaConteudo(Abas.TEL_DISC_GPRS);
            } else {
                carregaConteudo(Abas.CONFIG);
            }
            (new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_SUCESSO, getString("PELRETRA_MENSAGEM_SUCESSO_PADRAO"))).mostrarDialog();
        } else {
            (new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO"))).mostrarDialog();
        }
    }

    /**
     * A failed general send is reported through generateErrorMessage's field checks.
     */
    private void onGeneralSendFailed(WorkerStateEvent event) {
        aguardeDialogGlobal.fecharDialog();
        generateErrorMessage();
    }

    private void onGeneralSendError(WorkerStateEvent event) {
        aguardeDialogGlobal.fecharDialog();
        (new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO"))).mostrarDialog();
    }

    /**
     * On success the entity is reloaded and the config tab rebuilt. On a false result, PINs of at
     * least 4 characters lead to the field checks, and otherwise a PIN-specific error is shown;
     * for example, txtPin1 holding "12" gives the PIN error.
     */
    private void onGeneralSendDone(Task task, WorkerStateEvent event) {
        aguardeDialogGlobal.fecharDialog();
        if ((Boolean) task.getValue()) {
            // Atualiza a entity e carrega aba
            entity = getController().carregarConfig();
            carregaConteudo(Abas.CONFIG);
            (new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_SUCESSO, getString("PELRETRA_MENSAGEM_SUCESSO_PADRAO"))).mostrarDialog();
        } else if ((txtPin1.getText().length() >= 4) && ((txtPin2.getText().length() >= 4))) {
            // Both PIN fields must exist here; loadContent's first pass over the tabs builds them
            // through the config grid.
            generateErrorMessage();
        } else {
            (new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO_PIN"))).mostrarDialog();
        }
    }

    /**
     * The save handlers only close the dialog and report the outcome; they are static because they
     * touch no pane state.
     */
    private static void onSaveError(AguardeDialog aguardeDialog, WorkerStateEvent event) {
        aguardeDialog.fecharDialog();
        (new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO"))).mostrarDialog();
    }

    private static void onSaveFailed(AguardeDialog aguardeDialog, WorkerStateEvent event) {
        aguardeDialog.fecharDialog();
        (new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO"))).mostrarDialog();
    }

    /**
     * A true result means the controller reported a successful save, and false means it did not;
     * neither case reloads the entity.
     */
    private static void onSaveDone(AguardeDialog aguardeDialog, Task task, WorkerStateEvent event) {
        aguardeDialog.fecharDialog();
        if ((Boolean) task.getValue()) {
            (new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_SUCESSO, getString("AMT_REMOTO_CONFIRMACAO_SALVAR_CONFIGURACAO"))).mostrarDialog();
        } else {
            (new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO"))).mostrarDialog();
        }
    }

    /**
     * Download failure and cancellation show the same generic error, and the entity stays as it
     * was.
     */
    private void onOpenDialogFailed(WorkerStateEvent event) {
        aguardeDialogGlobal.fecharDialog();
        (new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO"))).mostrarDialog();
    }

    private void onOpenDialogError(WorkerStateEvent event) {
        aguardeDialogGlobal.fecharDialog();
        (new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO"))).mostrarDialog();
    }

    /**
     * The entity is reloaded and success is shown only when the download task returned true.
     */
    private void onOpenDialogDone(WorkerStateEvent event) {
        aguardeDialogGlobal.fecharDialog();
        if (!Boolean.TRUE.equals(event.getSource().getValue())) {
            (new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO"))).mostrarDialog();
            return;
        }
        // The freshly downloaded configuration is read back and the config tab rebuilt, whichever
        // tab was showing before.
        entity = getController().carregarConfig();
        carregaConteudo(Abas.CONFIG);
        (new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_SUCESSO, getString("PELRETRA_MENSAGEM_SUCESSO_PADRAO"))).mostrarDialog();
    }

    /**
     * Parses the digits into the entity; emptying the field stores 1, while generateErrorMessage
     * still requires 6 characters in the field.
     */
    private void onRemotePasswordChanged(ObservableValue observable, String oldValue, String newValue) {
        if (!newValue.isEmpty()) {
            entity.setRemotePassword(Integer.parseInt(newValue));
        } else {
            entity.setRemotePassword(1);
        }
    }

    /**
     * Tab button handlers rebuild the chosen tab from the current entity; the previous tab's edits
     * are kept because every field listener has already written them into the entity.
     */
    private void onAdvancedTabClicked(ActionEvent event) {
        carregaConteudo(Abas.AVANCADO);
    }

    /**
     * The flag must be set before the rebuild, so carregaAbaSms treats the SMS grid as the
     * phones-for-calls tab.
     */
    private void onTelLicacaoTabClicked(ActionEvent event) {
        abaConfigTelLicacao = true;
        carregaConteudo(Abas.SMS);
    }

    private void onTelDiscGprsTabClicked(ActionEvent event) {
        carregaConteudo(Abas.TEL_DISC_GPRS);
    }

    private void onSmsTabClicked(ActionEvent event) {
        carregaConteudo(Abas.SMS);
    }

    private void onConfigTabClicked(ActionEvent event) {
        carregaConteudo(Abas.CONFIG);
    }

    /**
     * Checks the live connection at click time, since the button may exist from a build made while
     * connected; without a connection only an alert is shown.
     */
    private void onSendClicked(ActionEvent e) {
        if (GlobalObjects.getConexao().isConectado()) {
            acaoSalvarEnviar();
        } else {
            (new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ALERTA, getString("AMT_REMOTO_ALERTA_CONEXAO_CENTRAL"))).mostrarDialog();
        }
    }

    /**
     * Leaves template mode, which clears the collected tags and shows the normal GPRS content
     * again.
     */
    private void onTemplateModeOffClicked(ActionEvent e) {
        loadTemplateMode(false);
    }

    private void onLoadTemplateClicked(ActionEvent e) {
        // The IOException is logged and the user is told the load failed.
        try {
            loadTemplateAction();
        } catch (IOException ex) {
            Logger.getLogger(ConfigGeralPane.class.getSimpleName()).log(Level.SEVERE, null, ex);
            // The first key is the success key but is not used, because result is false; only the
            // unable-to-load key is shown.
            showNotificationMessage(false, "AMT_REMOTO_CONFIG_TEMPLETE_LOADED_SUCCESSFULLY", "AMT_REMOTO_CONFIG_TEMPLETE_UNABLE_TO_LOAD");
        }
    }

    /**
     * Passes the static tag map itself; a failed write is logged only, with no notification.
     */
    private void onSaveTemplateClicked(ActionEvent e) {
        try {
            saveTemplateAction(templateSavingTags);
        } catch (IOException | InterruptedException ex) {
            Logger.getLogger(ConfigGeralPane.class.getSimpleName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Opens the template editor for the current entity through the global view.
     */
    private void onTemplateModeOnClicked(ActionEvent e) {
        loadTemplateMode(true);
    }

    /**
     * Starts a plain save without the send-choice dialog or a connection check.
     */
    private void onSaveClicked(ActionEvent e) {
        acaoSalvar();
    }

    /**
     * Runs on every scene width change and rebuilds the active tab, so carregaAbaConfig can pick
     * one or two columns from the new width; the values shown are read again from the entity.
     */
    private void onActiveTabChanged(ObservableValue observable, Number oldValue, Number newValue) {
        carregaConteudo(activeTab);
    }

}
