package br.com.pelretra.amtremoto.view.central;

import br.com.pelretra.amtremoto.GlobalObjects;
import br.com.pelretra.amtremoto.controllers.ConfigGeralController;
import br.com.pelretra.amtremoto.controllers.MensagensController;
import br.com.pelretra.amtremoto.controllers.TemplateController;
import br.com.pelretra.amtremoto.helpers.central.CentralHelper;
import br.com.pelretra.amtremoto.helpers.templates.AppFileChooser;
import br.com.pelretra.amtremoto.helpers.templates.FileChooserHandler;
import br.com.pelretra.amtremoto.service.TemplateService;
import br.com.pelretra.amtremoto.service.impl.TemplateJsonHandler;
import br.com.pelretra.amtremoto.view.central.template.TemplatePaneDelegate;
import br.com.pelretra.amtremoto.view.uteis.StringsSistema;
import br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.AguardeDialog;
import br.com.pelretra.amtremotomodel.model.base.BaseEntity;
import br.com.pelretra.amtremotomodel.model.entity.ConfigGeral;
import br.com.pelretra.amtremotomodel.model.service.CanceledActionService;
import br.com.pelretra.amtremotomodel.port.impl.GsonConverter;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.geometry.Insets;
import javafx.scene.control.Button;
import javafx.scene.control.ComboBox;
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

public class ConfigGeralPane extends BorderPane implements TemplatePaneDelegate, CanceledActionService {

    /* ================= ABAS DO FORMULARIO ================= */

    public enum Abas {
        GERAIS,
        BLOQUEIOS,
        FUNCOES_TECLADO,
        FALHAS_QUE_GERAM_DISPARO,
        SENSORES,
        TEMPORIZACOES,
        TAMPERS
    }

    /* TEMPLATE TAGS */
    private static final String NAME_TAB = "geral";
    private static final String VERSION = "vers\u00e3o - ";
    private static final String PANEL_MODEL = "panelModel";
    private static final String PANEL_VERSION = "panelVersion";
    private static final String TAB = "tab";

    /* ================= CONSTANTES ================= */

    public static final int SPACING_5 = 5;
    public static final int SPACING_10 = 10;
    public static final int SPACING_20 = 20;

    /* ================= ATTRIBUTES ================= */

    private static long t0 = 0L;
    private static long t1 = 0L;

    /**
     * These flags are static, so their values are shared by every ConfigGeralPane instance rather
     * than kept per pane.
     */
    public static boolean abaGeral = false;
    public static boolean abaBloqueios = false;
    public static boolean abaFuncoesTeclado = false;
    public static boolean abaFalhasQueGeramDisparo = false;
    public static boolean abaSensores = false;
    public static boolean abaTemporizacoes = false;
    public static boolean abaTampers = false;

    /**
     * Static and a plain HashMap: one map is shared by all instances, with no synchronization.
     */
    static Map<String, Object> templateSavingTags = new HashMap<>();

    private final Stage stage;
    private final AppFileChooser fileChooser;
    private ConfigGeral entity;
    private ConfigGeralController controller;
    private TemplateController templateController;
    /**
     * Fixed at construction; it is true only through the template-editing constructor.
     */
    private final boolean templateEditing;

    private final MensagensController messagesController;
    private Button abaAtual;
    private GridPane grid;
    private GridPane gridConteudo;
    private int timingsLine;
    private GridPane gridConteudoTemporizacoes;
    private ScrollPane scrollPane;

    private boolean cancelAction;
    private boolean viewOnDisplay;


    /* LABELS */
    private Label lblTitulo;
    private Label checkParticionamento;
    private Label checkBipEntradaSaida;
    private Label checkAtivacaoUmaTecla;
    private Label checkBipArmeDesarme;
    private Label checkAtivacaoZonasAbertas;
    private Label checkSenhaSeisDigitos;
    private Label checkIndicacaoProblemasSirene;
    private Label checkControleRemotoLimpaMemoria;
    private Label checkAtivacaoZonasTemporizadasAbertas;
    private Label checkSinalizacaoBateriaBaixaSf;
    private Label checkBipAtivacaoXac;
    private Label checkBipAtivacaoXat;
    private Label checkAbrirZonasFalhaXEZ;
    private Label checkVarreduraManualBarramento;
    private Label checkActivateIntegratedSiren;
    private Label cbEnabledBeepViaWirelessSiren;
    private Label checkHablitaBloqueioStatusCentral;
    private Label checkHabilitaBipAtvDtvEntradaLiga;
    private Label checkHabilitaDigitoCoacao;
    private Label checkHabilitaSensorCorteSirene;
    private Label checkHabilitaDeteccaoCurtoCircuitoSirene;
    private Label checkHabilitaBloqueioReset;
    private Label checkHabilitaEnvioParticao0;
    private Label checkHabilitaProtecaoBateria;
    private Label checkHabilitaBotaoSincronismo;
    private Label checkHabilitaAberturaSetorFalhaBarramento;
    private Label checkHablitaReenvioProblemasAtivacao;
    private Label checkFalhaSenhaErrada;
    private Label checkHabilitaBloqueioTecladoSenhaErrada;
    private Label checkBloqueioReset;
    private Label checkBloqueioControleRemoto;
    private Label checkBloqueioTecladoSenhaErrada;
    private Label checkBloqueiaAcessoTelefone;
    private Label checkBloqueiaReenvioProblemasAtivacao;
    private Label checkBloqueiaDeteccaoBateriaBaixaSf;
    private Label checkBloqueiaExibicaoRelogio;
    private Label checkBloqueiaProtecaoBateria;
    private Label checkBloqueiaExibicaoMensagemEditavel;
    private Label checkBloqueiaEnvioParticao0;
    private Label checkBloqueioCadastroFacilDispositivoSf;
    private Label checkFalhaSetor;
    private Label checkPanicoSilenciosoTecla0;
    private Label checkPanicoAudivelTecla2;
    private Label checkPanicoMedicoTecla5;
    private Label checkPanicoIncendioTecla8;
    private Label checkPedidoManutencaoTeclaEnter;
    private Label checkIluminacaoDisplayLigada;
    private Label checkDesabilitarBipTempoEntradaSaida;
    private Label checkSobrecargaSaidaAuxiliar;
    private Label checkProblemasDispositivosBarramento;
    private Label checkProblemasSirene;
    private Label checkCorteLinhaTelefonica;
    private Label checkSabotagemFiacaoSensores;
    private Label checkNaoGerarDisparosFalhas;
    private Label checkHabilitarSupervisaoSmart;
    private Label checkDisparoSireneSupervisaoSmart;
    private Label checkFalhaSupervisaoRf;
    private Label checkTamper;
    private Label checkSensorCorteSirene;
    private Label checkSensorCurtoCircuitoSirene;
    private Label checkDeteccaoCorteLinha;
    private Label checkTamperGabineteCentral;
    private Label checkXat4000Lcd1;
    private Label checkXat4000Lcd2;
    private Label checkXat4000Lcd3;
    private Label checkXat4000Lcd4;
    private Label checkXar4000Smart1;
    private Label checkXar4000Smart2;
    private Label checkXar4000Smart3;
    private Label checkXar4000Smart4;

    /* COMBO BOXES */
    private ComboBox comboVolumeSirene;
    private ComboBox comboIdiomaCentral;
    private ComboBox comboPerfilLinha;
    private ComboBox comboTempoSupervisaoPeriodica;
    private ComboBox comboLigacaoSensores;
    private ComboBox comboCorrenteSaidaSireneAux;
    private ComboBox comboFuncaoTeclaPanico;

    /* TEXTFIELDS */
    private TextField txtTempoSaidaGeral;
    private TextField txtTempoSireneGeral;
    private TextField txtDuressDigit;
    private List<TextField> exitTimingTextFieldsList;
    private List<TextField> entryTimingTextFieldsList;

    /* BUTTONS */
    private Button btnSalvar;
    private Button btnSalvarEnviar;
    private Button btnSavetemplate;
    private Button btnTemplateEditing;
    private Button btnLoadtemplate;
    private Button btnCancel;
    private Button btnTituloGerais;
    private Button btnTituloBloqueios;
    private Button btnTituloFuncoesTeclado;
    private Button btnTituloFalhasGeramDisparo;
    private Button btnTituloSensores;
    private Button btnTituloTemporizacoes;
    private Button btnTituloTampers;

    /* HORIZONTAL BOX */
    private HBox hBoxActivateIntegratedSirene;

    /**
     * Each pane creates its own wait dialog when it is constructed.
     */
    private final AguardeDialog aguardeDialogGlobal = new AguardeDialog();

    private final TemplateService templateService;

    /* ================= CONSTRUTORES ================= */

    public ConfigGeralPane(Stage stage, BaseEntity entity) { //template editing
        this.stage = stage;
        this.templateEditing = true;
        this.templateService = new TemplateJsonHandler(new GsonConverter<>());
        this.fileChooser = new FileChooserHandler();
        this.entity = (ConfigGeral) entity;

        messagesController = new MensagensController();
        loadContent(true);
    }

    /**
     * Constructor for the live panel: the configuration comes from the controller instead of from
     * a template.
     */
    public ConfigGeralPane(Stage stage) {
        this.stage = stage;
        templateService = new TemplateJsonHandler(new GsonConverter<>());
        templateEditing = false;
        this.fileChooser = new FileChooserHandler();
        messagesController = new MensagensController();
        // The prompt is shown only when the client does not download the programming automatically
        // and a panel is connected. It runs before carregarConfig, so the entity is read only
        // after the dialog call returns.
        if (!GlobalObjects.getConexao().getCliente().isBaixarProgramacaoAutomaticamente() &&
                CentralHelper.isConnected())
            mostrarDialogBaixarConfiguracao();
        this.entity = getController().carregarConfig();
        loadContent(false);
    }

    /**
     * Builds the whole layout as a three-column grid (5% margin, 90% content, 5% margin). Title,
     * optional firmware warning, separator, tab buttons, scrollable content and footer each take
     * one row in column 1.
     */
    private void loadContent(boolean templateModEditing) {
        // Reset on every build, so a new view starts as displayed and not canceled.
        viewOnDisplay = true;
        cancelAction = false;
        sceneProperty().addListener((observable, oldScene, newScene) -> _lambda$loadContent$0(observable, oldScene, newScene));

        grid = new GridPane();

        ColumnConstraints umaColuna = new ColumnConstraints();
        umaColuna.setPercentWidth(90);
        umaColuna.setHgrow(Priority.ALWAYS);

        this.grid.setVgap(SPACING_10);

        ColumnConstraints espacoEsquerdaColuna = new ColumnConstraints();
        espacoEsquerdaColuna.setPercentWidth(5);
        espacoEsquerdaColuna.setHgrow(Priority.ALWAYS);

        ColumnConstraints espacoDireitaColuna = new ColumnConstraints();
        espacoDireitaColuna.setPercentWidth(5);
        espacoDireitaColuna.setHgrow(Priority.ALWAYS);

        // Column order matters: everything is added to column 1, the 90% column, and with the two
        // 5% columns the widths total 100%.
        this.grid
                .getColumnConstraints()
                .addAll(espacoEsquerdaColuna, umaColuna, espacoDireitaColuna);


        BorderPane paneTitulo = new BorderPane();

        lblTitulo = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_TITULO_CONFIGURACAO_GERAL"), ComponentesFactory.TipoFonte.FONTE_PRINCIPAL);

        GridPane gridSalvar = new GridPane();

        gridSalvar.setHgap(30);

        btnSalvar = ComponentesFactory.criarBotaoSecundario(StringsSistema.getString("AMT_REMOTO_SALVAR"));
        btnSalvar.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_SALVAR_TOOLTIP")));
        btnSalvar.setOnAction((event) -> _lambda$loadContent$1(event));

        btnSalvarEnviar = ComponentesFactory.criarBotaoPrimario(StringsSistema.getString("AMT_REMOTO_SALVAR_ENVIAR"));
        btnSalvarEnviar.setTooltip(ComponentesFactory.criarToolTip( StringsSistema.getString("AMT_REMOTO_SALVAR_ENVIAR_TOOLTIP")));
        btnSalvarEnviar.setOnAction((event) -> _lambda$loadContent$2(event));

        btnTemplateEditing = ComponentesFactory.criarBotaoSecundario(StringsSistema.getString("AMT_REMOTO_BTN_MODO_EDITION_TEMPLATE"));
        btnTemplateEditing.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_BTN_MODO_EDITION_TEMPLATE_TOOLTIP")));
        btnTemplateEditing.setOnAction((event) -> _lambda$loadContent$3(event));

        btnSavetemplate = ComponentesFactory.criarBotaoSecundario(StringsSistema.getString("AMT_REMOTO_SAVE_TEMPLATE"));
        btnSavetemplate.setTooltip(ComponentesFactory.criarToolTip( StringsSistema.getString("AMT_REMOTO_SAVE_TEMPLATE_TOOLTIP")));
        btnSavetemplate.setOnAction((event) -> _lambda$loadContent$4(event));

        btnLoadtemplate = ComponentesFactory.criarBotaoSecundario(StringsSistema.getString("AMT_REMOTO_LOAD_TEMPLATE"));
        btnLoadtemplate.setTooltip(ComponentesFactory.criarToolTip( StringsSistema.getString("AMT_REMOTO_LOAD_TEMPLATE_TOOLTIP")));
        btnLoadtemplate.setOnAction((event) -> _lambda$loadContent$5(event));

        btnCancel = ComponentesFactory.criarBotaoSecundario(StringsSistema.getString("PELRETRA_SAIR"));
        btnCancel.setTooltip(ComponentesFactory.criarToolTip( StringsSistema.getString("PELRETRA_SAIR") ));
        btnCancel.setOnAction((event) -> _lambda$loadContent$6(event));


        // The save buttons are built and wired in every case but are only placed on screen while a
        // panel is connected. Otherwise gridSalvar stays empty.
        if (CentralHelper.isConnected()) {
            HBox hBox = new HBox(30, btnSalvar, btnSalvarEnviar);
            gridSalvar.add(hBox, 1, 0);
        }

        paneTitulo.setLeft(lblTitulo);

        paneTitulo.setRight(gridSalvar);

        Separator sepHor = ComponentesFactory.createHorizontalSeparator(new Insets(0, 0, SPACING_5, 0));

        /**** LINHA 1 ****/
        int linha = 1;

        this.grid.add(paneTitulo, 1, linha++);


        /** aviso de firmware desatualizado */
        if ((CentralHelper.is8000Lite() || CentralHelper.is8000Pro()) && CentralHelper.getPanelVersion() < 300
                || CentralHelper.is1000SmartOr2018ESmart() && CentralHelper.getPanelVersion() < 600) {
            this.grid.add(buildUpdatePanelFirmwareVersion(), 1, linha++);
        }

        /**
         * SEPARADOR
         **/
        this.grid.add(sepHor, 1, linha++);

        /**
         * ABAS
         */
        GridPane gridAbas = new GridPane();
        gridAbas.setPadding(new Insets(0, 0, 0, 0));
        gridAbas.setHgap(SPACING_20);

        btnTituloGerais = ComponentesFactory.criarBotaoAba(StringsSistema.getString("AMT_REMOTO_SUB_TITULO_CONFIGURACAO_GERAL_GERAIS"));
        btnTituloGerais.setOnAction(new EventHandler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {
                carregaConteudo(Abas.GERAIS);
            }
        });

        btnTituloBloqueios = ComponentesFactory.criarBotaoAba(StringsSistema.getString("AMT_REMOTO_SUB_TITULO_CONFIGURACAO_GERAL_BLOQUEIOS"));
        btnTituloBloqueios.setOnAction(new EventHandler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {
                carregaConteudo(Abas.BLOQUEIOS);
            }
        });

        btnTituloFuncoesTeclado = ComponentesFactory.criarBotaoAba(StringsSistema.getString("AMT_REMOTO_SUB_TITULO_CONFIGURACAO_GERAL_FUNCOES_TECLADO"));
        btnTituloFuncoesTeclado.setOnAction(new EventHandler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {
                carregaConteudo(Abas.FUNCOES_TECLADO);
            }
        });

        btnTituloFalhasGeramDisparo = ComponentesFactory.criarBotaoAba(StringsSistema.getString("AMT_REMOTO_SUB_TITULO_CONFIGURACAO_GERAL_FALHAS_GERAM_DISPARO"));
        btnTituloFalhasGeramDisparo.setOnAction(new EventHandler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {
                carregaConteudo(Abas.FALHAS_QUE_GERAM_DISPARO);
            }
        });

        btnTituloSensores = ComponentesFactory.criarBotaoAba(StringsSistema.getString("AMT_REMOTO_SUB_TITULO_CONFIGURACAO_GERAL_SENSORES"));
        btnTituloSensores.setOnAction(new EventHandler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {
                carregaConteudo(Abas.SENSORES);
            }
        });

        btnTituloTemporizacoes = ComponentesFactory.criarBotaoAba(StringsSistema.getString("AMT_REMOTO_SUB_TITULO_CONFIGURACAO_GERAL_TEMPORIZACOES"));
        btnTituloTemporizacoes.setOnAction(new EventHandler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {
                carregaConteudo(Abas.TEMPORIZACOES);
            }
        });

        btnTituloTampers = ComponentesFactory.criarBotaoAba(StringsSistema.getString("AMT_REMOTO_SUB_TITULO_CONFIGURACAO_GERAL_TAMPERS"));
        btnTituloTampers.setOnAction(new EventHandler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {
                carregaConteudo(Abas.TAMPERS);
            }
        });

        int colunaAba = 0;

        // The 9000 gets five tabs, with Tampers but without Bloqueios or Sensores. Other models
        // get the first six and no Tampers. colunaAba keeps the buttons in adjacent columns either
        // way.
        if (!CentralHelper.is9000()) {
            gridAbas.add(btnTituloGerais, colunaAba++, 0);
            gridAbas.add(btnTituloBloqueios, colunaAba++, 0);
            gridAbas.add(btnTituloFuncoesTeclado, colunaAba++, 0);
            gridAbas.add(btnTituloFalhasGeramDisparo, colunaAba++, 0);
            gridAbas.add(btnTituloSensores, colunaAba++, 0);
            gridAbas.add(btnTituloTemporizacoes, colunaAba++, 0);
        } else {
            gridAbas.add(btnTituloGerais, colunaAba++, 0);
            gridAbas.add(btnTituloFuncoesTeclado, colunaAba++, 0);
            gridAbas.add(btnTituloFalhasGeramDisparo, colunaAba++, 0);
            gridAbas.add(btnTituloTemporizacoes, colunaAba++, 0);
            gridAbas.add(btnTituloTampers, colunaAba++, 0);
        }

        this.grid.add(gridAbas, 1, linha++);


        /**** CONTEUDO ****/
        gridConteudo = new GridPane();
        gridConteudo.setPadding(new Insets(SPACING_20, 0, 0, 0));
        gridConteudo.setVgap(SPACING_10);

        this.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_FORMULARIO.getClasse());

        VBox vb = new VBox(this);

        this.scrollPane = new ScrollPane(vb);
        this.scrollPane.setContent(this.gridConteudo);
        this.scrollPane.setPannable(true);
        this.scrollPane.setVbarPolicy(ScrollPane.ScrollBarPolicy.AS_NEEDED);
        // With no horizontal bar and fitToWidth set, the content is sized to the viewport width
        // instead of scrolling sideways.
        this.scrollPane.setHbarPolicy(ScrollPane.ScrollBarPolicy.NEVER);
        this.scrollPane.setFitToHeight(true);
        this.scrollPane.setFitToWidth(true);

        this.grid.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_FORMULARIO.getClasse());
        this.scrollPane.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_FORMULARIO.getClasse());

        /** carrega todo o conteudo e depois traz de volta para a aba geral */
        for (Abas aba : Abas.values()) carregaConteudo(aba);

        // The scroll pane is added after all tabs are built, so it sits between the tab buttons
        // and the footer.
        this.grid.add(this.scrollPane, 1, linha++);

        /**** RODAPE ****/

        Separator footerSeparator = ComponentesFactory.createHorizontalSeparator(new Insets(0, 0, 50, 0));

        this.grid.add(footerSeparator, 1, linha++);

        // The loop above ends on TAMPERS, the last Abas value, so this call is what leaves the
        // general tab showing when the pane opens. It must stay after the loop.
        carregaConteudo(Abas.GERAIS);

        // The grid is set as center last, after every row is in place.
        this.setCenter(grid);
    }
}
