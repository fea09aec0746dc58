/*
 * Builds the general-settings screen for a panel: tab buttons whose content grids are rebuilt from
 * a ConfigGeral entity each time a tab is chosen, with controls whose change listeners write back
 * into that entity. The live constructor loads the entity through the controller and may offer to
 * download the general tab; saving and sending run as background Tasks behind wait dialogs, and a
 * successful send or download reloads the entity. The template constructor shows the same tabs
 * with an include box beside each setting, gathering ticked values in a static map saved as a JSON
 * template; loading a template replaces the entity.
 */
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
import br.com.pelretra.amtremoto.controllers.ConexaoController;
import br.com.pelretra.amtremoto.controllers.remoteAccessPermission.RemoteAccessPermissionController;
import br.com.pelretra.amtremoto.dto.template.GeneralConfigurationDto;
import br.com.pelretra.amtremoto.dto.template.LoadTemplateResultDto;
import br.com.pelretra.amtremoto.helpers.templates.TemplateHelper;
import br.com.pelretra.amtremoto.model.Conexao;
import br.com.pelretra.amtremoto.view.ViewConectado;
import br.com.pelretra.amtremoto.view.central.general.tamper.Amt9000TamperSettingTabPresenter;
import br.com.pelretra.amtremoto.view.uteis.componentes.cards.KeyboardsCard;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.AguardeDialogCancelar;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.BaseDialog;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.MensagemDialog;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.NotificacaoDialog;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.OpcaoEnvioDialog;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.availableRemoteAccess.impl.Amt9000RemoteAccessPermissionTimeDialog;
import br.com.pelretra.amtremotomodel.dto.RemoteAccessPermissionModel;
import br.com.pelretra.amtremotomodel.model.entity.Keyboards;
import br.com.pelretra.amtremotoprotocolo.model.AMT4010;
import br.com.pelretra.amtremotoprotocolo.model.AMT8000;
import br.com.pelretra.amtremotoprotocolo.model.AMT8000PRO;
import br.com.pelretra.amtremotoprotocolo.utils.RegexValidator;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.logging.Level;
import java.util.logging.Logger;
import javafx.application.Platform;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.concurrent.Task;
import javafx.concurrent.WorkerStateEvent;
import javafx.geometry.Orientation;
import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ContentDisplay;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.FlowPane;
import javafx.scene.text.Font;
import javafx.scene.text.Text;
import javafx.scene.text.TextFlow;

/**
 * A BorderPane whose center holds the whole form. As a TemplatePaneDelegate it answers
 * template-mode queries and tag updates from tab presenters, such as the tamper presenter that
 * receives this pane. As a CanceledActionService it tells the remote-access read whether to stop.
 * The suppressed warnings cover the raw ComboBox fields, the raw List parameters of some handlers
 * and the ChangeListener casts used when wiring check boxes.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class ConfigGeralPane extends BorderPane implements TemplatePaneDelegate, CanceledActionService {

    /* ================= ABAS DO FORMULARIO ================= */

    public enum Abas {
        /**
         * Declaration order is the order in which the loop in loadContent builds every tab.
         * carregaConteudo maps each value to its builder, and GERAIS reaches the general builder
         * through that switch's default branch.
         */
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
    // Holds the same text that getVersionAndModel writes as a literal in front of the dotted panel
    // version.
    private static final String VERSION = "vers\u00e3o - ";
    // saveTemplateAction puts the model, version and tab name into the template map under these
    // same three key names, written there as literals, and the tab value it writes is the same
    // text as NAME_TAB.
    private static final String PANEL_MODEL = "panelModel";
    private static final String PANEL_VERSION = "panelVersion";
    private static final String TAB = "tab";

    /* ================= CONSTANTES ================= */

    public static final int SPACING_5 = 5;
    // SPACING_5 pads below the title separator, SPACING_10 is the row gap of the outer grid and of
    // the first content grid, and SPACING_20 is both the gap between tab buttons and that first
    // content grid's top padding.
    public static final int SPACING_10 = 10;
    public static final int SPACING_20 = 20;

    /* ================= ATTRIBUTES ================= */

    private static long t0 = 0L;
    // t0 is stamped with System.nanoTime() inside a background send or download task, after its
    // connection check, and t1 holds the elapsed whole seconds computed in the task's handler by
    // integer division by one billion: 3,700,000,000 ns gives t1 = 3. Both are static, so every
    // instance and every running task of this class shares one start time.
    private static long t1 = 0L;

    // Exactly one of these seven flags is true once any tab builder has run, because each builder
    // sets its own flag and clears the other six. They are public and static, so they describe the
    // tab last built by any instance. The send-option dialog, the send-all success handler and
    // template loading read them to decide which tab to send or rebuild.
    public static boolean abaGeral = false;
    public static boolean abaBloqueios = false;
    public static boolean abaFuncoesTeclado = false;
    public static boolean abaFalhasQueGeramDisparo = false;
    public static boolean abaSensores = false;
    public static boolean abaTemporizacoes = false;
    public static boolean abaTampers = false;

    // Template selection shared by all instances: it maps a template key to the value of each
    // setting whose include box is ticked. getEnableOrDisableNodes adds and removes keys,
    // updateTagsTemplate refreshes only keys already present, and saveTemplateAction serialises
    // the whole map after adding model, version and tab entries. Tab rebuilds and new panes keep
    // it; only loadTemplateMode(false) empties it.
    static Map<String, Object> templateSavingTags = new HashMap<>();

    // Owner window for the template controller and for the template save and load dialogs.
    private final Stage stage;
    // File chooser handed to the template service for both the save dialog and the load dialog.
    private final AppFileChooser fileChooser;
    // The configuration object every control edits through its listener. It is replaced after a
    // successful download or send, and by setEntity when a template is loaded; each tab rebuild
    // reads from whichever object is current at that moment, and listeners read the field when
    // they fire.
    private ConfigGeral entity;
    // Created on first use by getController, which passes this pane to it; background tasks call
    // it as well as the FX thread.
    private ConfigGeralController controller;
    // Created on first use by getTemplateController with the stage; only loadTemplateAction uses
    // it.
    private TemplateController templateController;
    // Chosen by the constructor: true for the template constructor, false for the live one. Every
    // tab builder branches on it between a plain layout and a layout where each setting sits in a
    // row beside its include box.
    private final boolean templateEditing;

    // Supplies the keyboard names, by client id, that the is9000 keypad tab passes to each
    // keyboard card.
    private final MensagensController messagesController;
    // Tab button highlighted last. Each builder passes it, as the previous button, to
    // ComponentesFactory.atualizarBotaoAba together with its own button and then stores its own;
    // it is still null when the very first tab is built.
    private Button abaAtual;
    // Outer grid of the pane: three columns, with everything added to the middle one, holding the
    // title row, tab buttons, scroll area and footer.
    private GridPane grid;
    // Grid of the tab on screen; carregaConteudo replaces it with a freshly built grid on every
    // call.
    private GridPane gridConteudo;
    // Row cursor shared between carregaAbaTemporizacoes and addTimingsTextFieldsOnGrid while the
    // timing grids are filled; the timings builder resets it to 0 before each of its two grids.
    private int timingsLine;
    // Grid holding the per-partition entry and exit timing fields; recreated by every build of the
    // timings tab and filled by addTimingsTextFieldsOnGrid.
    private GridPane gridConteudoTemporizacoes;
    // Scroll area whose content is the current tab grid. It has to exist before carregaConteudo is
    // first called, because that method sets its content.
    private ScrollPane scrollPane;

    // Set by cancel(), which the remote-access wait dialog's cancel handler calls, and cleared
    // when a remote-access read starts; isCanceled combines it with viewOnDisplay.
    private boolean cancelAction;
    /**
     * whether the panel is currently attached to a scene
     */
    private boolean viewOnDisplay;


    /* LABELS */
    private Label lblTitulo;
    // Each check field here is the Label returned by ComponentesFactory.criarCheckHorizontal, and
    // its graphic is the CheckBox, which is why the code casts getGraphic() to reach the
    // selection. A tab rebuild assigns new Labels, so each field points at the controls of the
    // latest build of the tab that creates it.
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
    // Created only when the timings tab is built on an is8000Lite or is8000Pro panel; null on
    // every other panel.
    private Label checkActivateIntegratedSiren;
    // Built together with the previous field, on is8000Lite or is8000Pro panels only, and placed
    // on those panels from version 307.
    private Label cbEnabledBeepViaWirelessSiren;
    private Label checkHablitaBloqueioStatusCentral;
    private Label checkHabilitaBipAtvDtvEntradaLiga;
    // Assigned by both the general and the keypad tab builders, so it refers to whichever of the
    // two ran last; each build wires its own handler to it.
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
    // Assigned by both the general tab and the failures tab; each wires a different handler, and
    // both handlers write the same entity field and ENABLE_SMART_SUPERVISION tag.
    private Label checkHabilitarSupervisaoSmart;
    private Label checkDisparoSireneSupervisaoSmart;
    private Label checkFalhaSupervisaoRf;
    private Label checkTamper;
    private Label checkSensorCorteSirene;
    private Label checkSensorCurtoCircuitoSirene;
    private Label checkDeteccaoCorteLinha;
    // Assigned by both the failures tab and the sensors tab with different handlers; both handlers
    // write tamperGabineteCentral and the TAMPER_CENTRAL_CABINET tag.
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
    // Raw ComboBox fields. Their listeners store the position of the chosen text in the option
    // list built beside each one, so the order in which options are added is the meaning of the
    // stored number, and text missing from the list stores -1.
    private ComboBox comboIdiomaCentral;
    private ComboBox comboPerfilLinha;
    private ComboBox comboTempoSupervisaoPeriodica;
    private ComboBox comboLigacaoSensores;
    private ComboBox comboCorrenteSaidaSireneAux;
    private ComboBox comboFuncaoTeclaPanico;

    /* TEXTFIELDS */
    private TextField txtTempoSaidaGeral;
    // txtTempoSaidaGeral is created only on panels outside is8000orProOrLite and is9000, so its
    // getter returns null on those; txtTempoSireneGeral is created for every panel.
    private TextField txtTempoSireneGeral;
    // Assigned by both the general tab and the keypad tab builders; the getter returns whichever
    // was built last.
    private TextField txtDuressDigit;
    // Fields in index order, time 1 first. The exit list is recreated empty on every timings build
    // and filled only on is8000orProOrLite and is9000 panels.
    private List<TextField> exitTimingTextFieldsList;
    private List<TextField> entryTimingTextFieldsList;

    /* BUTTONS */
    private Button btnSalvar;
    private Button btnSalvarEnviar;
    private Button btnSavetemplate;
    private Button btnTemplateEditing;
    private Button btnLoadtemplate;
    private Button btnCancel;
    // Tab buttons. Their actions rebuild the matching tab from the current entity; loadContent
    // decides per panel which of them are placed.
    private Button btnTituloGerais;
    private Button btnTituloBloqueios;
    private Button btnTituloFuncoesTeclado;
    private Button btnTituloFalhasGeramDisparo;
    private Button btnTituloSensores;
    private Button btnTituloTemporizacoes;
    private Button btnTituloTampers;

    /* HORIZONTAL BOX */
    private HBox hBoxActivateIntegratedSirene;

    // One wait dialog shared by the download and every tab send: each caller shows it before
    // starting its Task, and every handler of that Task closes it.
    private final AguardeDialog aguardeDialogGlobal = new AguardeDialog();

    // Handles template JSON through a Gson converter, for both saving and loading.
    private final TemplateService templateService;

    /* ================= CONSTRUTORES ================= */

    public ConfigGeralPane(Stage stage, BaseEntity entity) { //template editing
        // Template constructor. The entity is cast to ConfigGeral, so any other BaseEntity fails
        // with ClassCastException. No download prompt or controller load happens here; the tabs
        // show the given object as it is.
        this.stage = stage;
        this.templateEditing = true;
        this.templateService = new TemplateJsonHandler(new GsonConverter<>());
        this.fileChooser = new FileChooserHandler();
        this.entity = (ConfigGeral) entity;

        messagesController = new MensagensController();
        loadContent(true);
    }

    // Live constructor: builds the template service, file chooser and messages controller as the
    // template constructor does, but leaves templateEditing false.
    public ConfigGeralPane(Stage stage) {
        this.stage = stage;
        templateService = new TemplateJsonHandler(new GsonConverter<>());
        templateEditing = false;
        this.fileChooser = new FileChooserHandler();
        messagesController = new MensagensController();
        // The download prompt appears only when the client is not set to download automatically
        // and a panel is connected. Its OK action runs on the FX queue later, so the load below
        // still uses the stored configuration; a successful download then replaces it and rebuilds
        // the general tab.
        if (!GlobalObjects.getConexao().getCliente().isBaixarProgramacaoAutomaticamente() &&
                CentralHelper.isConnected())
            mostrarDialogBaixarConfiguracao();
        // getController creates the controller with this pane on first use; carregarConfig
        // supplies the entity every tab builder reads, so it must be set before loadContent runs.
        this.entity = getController().carregarConfig();
        loadContent(false);
    }

    // Builds the outer grid, title row, tab buttons and scroll area, builds every tab once and
    // ends on the general tab. Every tab builder reads entity, so the caller must have set it.
    private void loadContent(boolean templateModEditing) {
        // The pane counts as displayed and not cancelled from the start; after this,
        // onSceneChanged keeps viewOnDisplay in step and sets it false when the pane leaves its
        // scene.
        viewOnDisplay = true;
        cancelAction = false;
        sceneProperty().addListener((observable, oldScene, newScene) -> onSceneChanged(observable, oldScene, newScene));

        grid = new GridPane();

        // Columns of 5, 90 and 5 percent: every row is added at column 1, so the form fills the
        // middle 90 percent with equal margins on both sides.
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

        this.grid
                .getColumnConstraints()
                .addAll(espacoEsquerdaColuna, umaColuna, espacoDireitaColuna);


        BorderPane paneTitulo = new BorderPane();

        // Screen title; acaoSalvarEnviar later reads its text as the menu name shown in the
        // send-option dialog.
        lblTitulo = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_TITULO_CONFIGURACAO_GERAL"), ComponentesFactory.TipoFonte.FONTE_PRINCIPAL);

        GridPane gridSalvar = new GridPane();

        gridSalvar.setHgap(30);

        // Save passes the current entity to acaoSalvar; save-and-send first checks the connection
        // in onSendClick and then opens the send-option dialog.
        btnSalvar = ComponentesFactory.criarBotaoSecundario(StringsSistema.getString("AMT_REMOTO_SALVAR"));
        btnSalvar.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_SALVAR_TOOLTIP")));
        btnSalvar.setOnAction((event) -> onSaveClick(event));

        btnSalvarEnviar = ComponentesFactory.criarBotaoPrimario(StringsSistema.getString("AMT_REMOTO_SALVAR_ENVIAR"));
        btnSalvarEnviar.setTooltip(ComponentesFactory.criarToolTip( StringsSistema.getString("AMT_REMOTO_SALVAR_ENVIAR_TOOLTIP")));
        btnSalvarEnviar.setOnAction((event) -> onSendClick(event));

        // The template buttons get handlers here in either mode: switching template mode on or off
        // goes through loadTemplateMode, and saving or loading a template goes to
        // saveTemplateAction or loadTemplateAction.
        btnTemplateEditing = ComponentesFactory.criarBotaoSecundario(StringsSistema.getString("AMT_REMOTO_BTN_MODO_EDITION_TEMPLATE"));
        btnTemplateEditing.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_BTN_MODO_EDITION_TEMPLATE_TOOLTIP")));
        btnTemplateEditing.setOnAction((event) -> onTemplateModeOn(event));

        btnSavetemplate = ComponentesFactory.criarBotaoSecundario(StringsSistema.getString("AMT_REMOTO_SAVE_TEMPLATE"));
        btnSavetemplate.setTooltip(ComponentesFactory.criarToolTip( StringsSistema.getString("AMT_REMOTO_SAVE_TEMPLATE_TOOLTIP")));
        btnSavetemplate.setOnAction((event) -> onSaveTemplate(event));

        btnLoadtemplate = ComponentesFactory.criarBotaoSecundario(StringsSistema.getString("AMT_REMOTO_LOAD_TEMPLATE"));
        btnLoadtemplate.setTooltip(ComponentesFactory.criarToolTip( StringsSistema.getString("AMT_REMOTO_LOAD_TEMPLATE_TOOLTIP")));
        btnLoadtemplate.setOnAction((event) -> onLoadTemplate(event));

        btnCancel = ComponentesFactory.criarBotaoSecundario(StringsSistema.getString("PELRETRA_SAIR"));
        btnCancel.setTooltip(ComponentesFactory.criarToolTip( StringsSistema.getString("PELRETRA_SAIR") ));
        btnCancel.setOnAction((event) -> onTemplateModeOff(event));


        // Save and save-and-send are placed only while a panel is connected; without a connection
        // the right side of the title row holds an empty grid.
        if (CentralHelper.isConnected()) {
            HBox hBox = new HBox(30, btnSalvar, btnSalvarEnviar);
            gridSalvar.add(hBox, 1, 0);
        }

        paneTitulo.setLeft(lblTitulo);

        paneTitulo.setRight(gridSalvar);

        // Separator under the title with 5 pixels of space below it.
        Separator sepHor = ComponentesFactory.createHorizontalSeparator(new Insets(0, 0, SPACING_5, 0));

        /**** LINHA 1 ****/
        int linha = 1;

        // Rows start at 1, leaving row 0 empty. Each add uses linha and then advances it, so an
        // optional row such as the firmware warning pushes everything after it down by one row.
        this.grid.add(paneTitulo, 1, linha++);


        /** aviso de firmware desatualizado */
        if ((CentralHelper.is8000Lite() || CentralHelper.is8000Pro()) && CentralHelper.getPanelVersion() < 300
                || CentralHelper.is1000SmartOr2018ESmart() && CentralHelper.getPanelVersion() < 600) {
            // && binds before ||: the warning shows for is8000Lite or is8000Pro below version 300,
            // or for is1000SmartOr2018ESmart below 600. Example: an is8000Pro panel at 295 shows
            // it; an is1000SmartOr2018ESmart panel at 600 does not.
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
        // Tab buttons sit in one row, 20 pixels apart, in the column order chosen below.
        gridAbas.setHgap(SPACING_20);

        // Each tab action rebuilds its grid from the current entity and swaps it into the scroll
        // area; the grid shown before is not reused.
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

        // Column for the next tab button, advanced after each add so the buttons stay side by side
        // whichever set is shown.
        int colunaAba = 0;

        // is9000 panels show five tabs, without Blocks and Sensors, and the others six, without
        // Tampers. The build loop below still creates all seven grids whatever is shown.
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
        // Settings for the first content grid, which carregaConteudo replaces before the pane is
        // shown.
        gridConteudo.setPadding(new Insets(SPACING_20, 0, 0, 0));
        gridConteudo.setVgap(SPACING_10);

        this.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_FORMULARIO.getClasse());

        VBox vb = new VBox(this);

        // Made before the build loop because carregaConteudo writes each built grid into
        // scrollPane. Vertical scrolling appears only when needed, horizontal scrolling never, and
        // the content is stretched to the viewport's width and height.
        this.scrollPane = new ScrollPane(vb);
        this.scrollPane.setContent(this.gridConteudo);
        this.scrollPane.setPannable(true);
        this.scrollPane.setVbarPolicy(ScrollPane.ScrollBarPolicy.AS_NEEDED);
        this.scrollPane.setHbarPolicy(ScrollPane.ScrollBarPolicy.NEVER);
        this.scrollPane.setFitToHeight(true);
        this.scrollPane.setFitToWidth(true);

        this.grid.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_FORMULARIO.getClasse());
        // The outer grid, the scroll area and the pane itself share the form background style.
        this.scrollPane.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_FORMULARIO.getClasse());

        /** carrega todo o conteudo e depois traz de volta para a aba geral */
        for (Abas aba : Abas.values()) carregaConteudo(aba);

        // The scroll area joins the outer grid only after the loop, at which point it holds
        // whichever tab grid was built last.
        this.grid.add(this.scrollPane, 1, linha++);

        /**** RODAPE ****/

        Separator footerSeparator = ComponentesFactory.createHorizontalSeparator(new Insets(0, 0, 50, 0));

        // Footer separator with 50 pixels of space below it, after the scroll area.
        this.grid.add(footerSeparator, 1, linha++);

        // Building GERAIS last leaves its flag set, its tab button highlighted and its grid in the
        // scroll area, which is what the user sees first.
        carregaConteudo(Abas.GERAIS);

        // The outer grid becomes the BorderPane's center; nothing is placed in its other regions.
        this.setCenter(grid);
    }

    
    
    // Model name and display version returned together by getVersionAndModel, for the template
    // metadata and for the TemplateHelper used by both template dialogs.
    private static class Result {
        public final String model;
        public final String version;

        public Result(String model, String version) {
            this.model = model;
            this.version = version;
        }
    }
    
    // Builds the red 14-point firmware-update notice; wrapping the Text in a TextFlow lets it wrap
    // inside the grid column.
    private TextFlow buildUpdatePanelFirmwareVersion() {
        Text updatePanelFirmware = new Text(StringsSistema.getString("AMT_REMOTO_DEVICE_MENU_IP_CAMERA_UPDATE_PANEL_FIRMWARE_VERSION"));
        updatePanelFirmware.setStyle("-fx-fill: #D72736;");
        updatePanelFirmware.setFont(Font.font("system", 14));

        return new TextFlow(updatePanelFirmware);
    }
    
    
    // Asks whether to download the general settings. OK first closes the prompt through super,
    // then queues on the FX thread the showing of the shared wait dialog and abrirDialog, which
    // starts the download task. Cancel just closes the prompt, and the stored entity stays in use.
    private void mostrarDialogBaixarConfiguracao(){
        (new MensagemDialog(GlobalObjects.getStage(),StringsSistema.getString("PELRETRA_ATENCAO"),StringsSistema.getString("PELRETRA_MENSAGEM_BAIXAR_CONFIGURACAO_ABA"), BaseDialog.TipoBotoes.BOTAO_OK,BaseDialog.TipoBotoes.BOTAO_CANCELAR){
            @Override
            protected void acaoBotaoOk(){
                super.acaoBotaoOk();
                // runLater defers the wait dialog and the download start until the prompt's own
                // event handling has finished.
                Platform.runLater(new Runnable(){
                    @Override
                    public void run(){
                        aguardeDialogGlobal.mostrarDialog();
                        ConfigGeralPane.this.abrirDialog();
                    }
                });
            }
            
        }).mostrarDialog();
    }
    
    // Lazily creates the controller with this pane; the same instance then serves the constructor,
    // the save and send tasks and every reload after a download or send.
    private ConfigGeralController getController() {
        if (controller == null) {
            controller = new ConfigGeralController(this);
        }
        return controller;
    }
    
    // Lazily creates the template controller on the pane's stage; only loadTemplateAction uses it.
    private TemplateController getTemplateController() {
        if (templateController == null) {
            templateController = new TemplateController(stage);
        }
        return templateController;
    }
    
    // Saves the ticked template settings to a file the user picks. tagsToSave is the static
    // template map itself, so the metadata entries added here go into that map, and leaving
    // template mode at the end clears it again.
    private void saveTemplateAction(Map<String, Object> tagsToSave) throws IOException, InterruptedException {
        // With no include box ticked there is nothing to save: an error notification is shown and
        // template mode stays on.
        if (tagsToSave.isEmpty()) {
            (new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("AMT_REMOTO_CONFIG_TEMPLATE_SEM_CONFIGURACOES_MENSAGEM_ALERTA"))).mostrarDialog();
            return;
        }

        // Default file name offered by the save dialog; loadTemplateAction sets the same name
        // before loading.
        templateService.setDefaultFilename("geral");
        Result versionAndModelResult = getVersionAndModel();
        // The metadata entries sit beside the setting keys in the same map, so the saved file
        // records the panel model, the version text and the tab it came from.
        tagsToSave.put("panelModel", versionAndModelResult.model);
        tagsToSave.put("panelVersion", versionAndModelResult.version);
        tagsToSave.put("tab", "geral");

        // Serialised after the metadata is added, so the JSON holds the three metadata entries
        // plus every ticked setting.
        final String templateSettings = templateService.toJson(tagsToSave);
        final TemplateHelper templateHelper = new TemplateHelper(versionAndModelResult.model, versionAndModelResult.version, "geral");

        // The returned flag tells whether the file was written, and the notification follows it.
        final boolean result = templateService.setUpAndShowSaveFileDialog(templateHelper, templateSettings, stage, fileChooser);
        showNotificationMessage(result, "AMT_REMOTO_CONFIG_TEMPLATE_SAVED_SUCCESSFULLY", "AMT_REMOTO_CONFIG_TEMPLETE_UNABLE_TO_SAVE");
        // Template mode is left whatever the outcome, which clears the static map and shows the
        // normal general menu again.
        loadTemplateMode(false);
    }
    
    // Loads a template file for this tab. The service receives the current entity, the template
    // controller, a GeneralConfigurationDto, the helper's default folder and the file chooser, and
    // reports a status together with the loaded entity or a message.
    private void loadTemplateAction() throws IOException {
        templateService.setDefaultFilename("geral");

        Result versionAndModelResult = getVersionAndModel();

        final TemplateHelper templateHelper = new TemplateHelper(versionAndModelResult.model, versionAndModelResult.version, "geral");
        // The helper carries the current model, the version text and the tab name, and its default
        // path is the folder the load dialog opens in.
        final LoadTemplateResultDto<ConfigGeral> loadTemplateResultDto = templateService.setUpAndShowLoadFileDialog(templateHelper, stage, entity, getTemplateController(), new File(templateHelper.getDefaultPath()), fileChooser, new GeneralConfigurationDto());

        // On FAILURE the result's message is looked up as a string key and shown as an error; the
        // entity is left as it was.
        if (loadTemplateResultDto.getResultStatus() == LoadTemplateResultDto.ResultStatus.FAILURE) {
            showNotificationMessage(false, "AMT_REMOTO_CONFIG_TEMPLETE_LOADED_SUCCESSFULLY", loadTemplateResultDto.getMessage());
            return;
        }

        // On SUCCESS the loaded entity is applied at once, with no confirmation.
        if (loadTemplateResultDto.getResultStatus() == LoadTemplateResultDto.ResultStatus.SUCCESS) {
            loadPaneWithTemplateData(loadTemplateResultDto.getTemplateEntity());
            return;
        }

        (new MensagemDialog(stage, StringsSistema.getString("PELRETRA_ATENCAO"), StringsSistema.getString("AMT_REMOTO_CONFIG_TEMPLATE_DIFFERENT_PANEL_MODEL_TEMPLATE"), BaseDialog.TipoBotoes.BOTAO_OK, BaseDialog.TipoBotoes.BOTAO_CANCELAR) {
            @Override
            protected void acaoBotaoOk() {
                // Any other status first asks for confirmation with the different-panel-model
                // warning; OK applies the loaded entity, and cancel leaves the current one in
                // place.
                super.acaoBotaoOk();
                loadPaneWithTemplateData(loadTemplateResultDto.getTemplateEntity());
            }
        }).mostrarDialog();
    }
    
    // Makes the loaded template entity current and rebuilds only the tab on screen; the other tabs
    // read the new entity when they are next opened, because every tab switch rebuilds its grid.
    private void loadPaneWithTemplateData(ConfigGeral loadedTemplateEntity){
        // Listeners read the entity field when they fire, so once this runs, even controls built
        // earlier write into the template's object.
        setEntity(loadedTemplateEntity);
        showNotificationMessage(true, "AMT_REMOTO_CONFIG_TEMPLETE_LOADED_SUCCESSFULLY", "AMT_REMOTO_CONFIG_TEMPLETE_UNABLE_TO_LOAD");
        // Only one flag is true, and rebuilding a tab keeps its own flag set, so exactly one of
        // these checks rebuilds a tab: the one that was on screen.
        if(abaGeral){
          carregaConteudo(Abas.GERAIS);
        }
        if(abaBloqueios){
          carregaConteudo(Abas.BLOQUEIOS);
        }
        if(abaFuncoesTeclado){
          carregaConteudo(Abas.FUNCOES_TECLADO);
        }
        if(abaFalhasQueGeramDisparo){
          carregaConteudo(Abas.FALHAS_QUE_GERAM_DISPARO);
        }
        if(abaSensores){
          carregaConteudo(Abas.SENSORES);
        }
        if(abaTemporizacoes){
          carregaConteudo(Abas.TEMPORIZACOES);
        }
        if(abaTampers){
          carregaConteudo(Abas.TAMPERS);
        }      
    }
    
    // Saves the entity through the controller on a new thread behind a wait dialog of its own,
    // which every handler closes. A false result, a cancellation and a failure all end in the
    // save-error message.
    private void acaoSalvar(ConfigGeral entity) {
        final AguardeDialog aguardeDialog = new AguardeDialog();
        Task<Boolean> task = new Task<Boolean>() {
            @Override
            protected Boolean call() {
                // Runs off the FX thread; the returned Boolean selects the success or error
                // message in the succeeded handler.
                return getController().salvar(entity);
            }
        };

        task.setOnSucceeded(new EventHandler<WorkerStateEvent>() {

            @Override
            public void handle(WorkerStateEvent event) {
                aguardeDialog.fecharDialog();
                showNotificationMessage(task.getValue(), "AMT_REMOTO_CONFIRMACAO_SALVAR_CONFIGURACAO", "AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO");
            }

        });

        task.setOnCancelled(new EventHandler<WorkerStateEvent>() {

            @Override
            public void handle(WorkerStateEvent event) {
                aguardeDialog.fecharDialog();
                (new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO"))).mostrarDialog();
            }

        });

        task.setOnFailed(new EventHandler<WorkerStateEvent>() {

            @Override
            public void handle(WorkerStateEvent event) {
                aguardeDialog.fecharDialog();
                (new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO"))).mostrarDialog();
            }

        });

        // The thread starts before the wait dialog is shown; the handlers run on the FX thread and
        // close the dialog whichever of them fires.
        new Thread(task).start();
        aguardeDialog.mostrarDialog();
    }
    
    // Sends only the timings tab. It has the same shape as the other single-tab senders: the
    // shared wait dialog, a background Task that checks the connection, and on success a reload of
    // the entity and a rebuild of this tab so the fields show what carregarConfig now returns.
    private void abrirEnviarAbaTemporizacoesDialog(){
        aguardeDialogGlobal.mostrarDialog();
        Task<Boolean> task = new Task<Boolean>(){
            @Override
            protected Boolean call() throws Exception{
                // Without a protocol, a live connection, or a connection form other than NENHUMA,
                // the task returns false, which still ends in the succeeded handler with the save
                // error.
                if(GlobalObjects.getConexao().getProtocoloConexao() != null && GlobalObjects.getConexao().isConectado() && !GlobalObjects.getConexao().getFormaConexao().equals(Conexao.TipoConexao.NENHUMA)){
                  t0 = 0;
                  t0 = System.nanoTime();
                  // t0 is stamped only after the connection check passes; the controller's Boolean
                  // result goes to the succeeded handler.
                  return getController().enviarAbaTemporizacoes(entity);
                }
                return false;
            }
        };
        task.setOnSucceeded(new EventHandler<WorkerStateEvent>(){
            @Override
            public void handle(WorkerStateEvent event){
               // Elapsed whole seconds since t0, printed to standard output; the same computation
               // and print appear in all three handlers.
               t1 = (System.nanoTime()-t0)/1000000000;
               System.out.println("tempo execucao Enviar Sub-aba Temporizações GERAL: "+t1+"s");
               aguardeDialogGlobal.fecharDialog();
               // A true result means the send worked: the entity is read back from the controller
               // and the timings tab rebuilt, so its fields show the reloaded values.
               if((boolean)task.getValue()){
                 entity = getController().carregarConfig();
                 carregaConteudo(Abas.TEMPORIZACOES);
                 (new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_SUCESSO, StringsSistema.getString("PELRETRA_MENSAGEM_SUCESSO_PADRAO"))).mostrarDialog(); 
               }else{
                  (new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO,StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO"))).mostrarDialog(); 
               }
            }
        });
        // Cancellation and failure show the same save error as a false result; the entity and the
        // screen stay as they were.
        task.setOnCancelled(new EventHandler<WorkerStateEvent>(){
            @Override
            public void handle(WorkerStateEvent event){
               t1 = (System.nanoTime()-t0)/1000000000;
               System.out.println("tempo execucao Enviar Sub-aba Temporizações GERAL: "+t1+"s");
             aguardeDialogGlobal.fecharDialog();
              (new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO"))).mostrarDialog(); 
            }
        });
        task.setOnFailed(new EventHandler<WorkerStateEvent>(){
            @Override
            public void handle(WorkerStateEvent event){
               t1 = (System.nanoTime()-t0)/1000000000;
               System.out.println("tempo execucao Enviar Sub-aba Temporizações GERAL: "+t1+"s");
              aguardeDialogGlobal.fecharDialog();
              (new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO"))).mostrarDialog(); 
            }
        });
        new Thread(task).start();
    }
    
    // Sends only the sensors tab, following the same flow as the timings sender: connection check
    // inside the task, then on a true result the entity is reloaded and the sensors tab rebuilt,
    // otherwise the save error is shown.
    private void abrirEnviarAbaSensoresDialog(){
        aguardeDialogGlobal.mostrarDialog();
        Task<Boolean> task = new Task<Boolean>(){
            @Override
            protected Boolean call() throws Exception{
                if(GlobalObjects.getConexao().getProtocoloConexao() != null && GlobalObjects.getConexao().isConectado() && !GlobalObjects.getConexao().getFormaConexao().equals(Conexao.TipoConexao.NENHUMA)){
                  t0 = 0;
                  t0 = System.nanoTime();
                  return getController().enviarAbaSensores(entity);
                }
                return false;
            }
        };
        task.setOnSucceeded(new EventHandler<WorkerStateEvent>(){
            @Override
            public void handle(WorkerStateEvent event){
               t1 = (System.nanoTime()-t0)/1000000000;
               System.out.println("tempo execucao Enviar Sub-aba Sensores GERAL: "+t1+"s");
             aguardeDialogGlobal.fecharDialog();
             // The Boolean result is unboxed; true reloads the entity and rebuilds the sensors
             // grid from it.
             if((boolean)task.getValue()){
               entity = getController().carregarConfig();
               carregaConteudo(Abas.SENSORES);
               (new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_SUCESSO, StringsSistema.getString("PELRETRA_MENSAGEM_SUCESSO_PADRAO"))).mostrarDialog(); 
             }else{
               (new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO,StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO"))).mostrarDialog(); 
             }
            }
            
        });
        task.setOnCancelled(new EventHandler<WorkerStateEvent>(){
            @Override
            public void handle(WorkerStateEvent event){
               t1 = (System.nanoTime()-t0)/1000000000;
               System.out.println("tempo execucao Enviar Sub-aba Sensores GERAL: "+t1+"s");
              aguardeDialogGlobal.fecharDialog();
              (new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO"))).mostrarDialog(); 
            }
        });
        task.setOnFailed(new EventHandler<WorkerStateEvent>(){
            @Override
            public void handle(WorkerStateEvent event){
               t1 = (System.nanoTime()-t0)/1000000000;
               System.out.println("tempo execucao Enviar Sub-aba Sensores GERAL: "+t1+"s");
              aguardeDialogGlobal.fecharDialog();
              (new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO"))).mostrarDialog(); 
            }
        });
        new Thread(task).start();
    }
    
    // Sends only the tab of failures that trigger the alarm through
    // enviarAbaFalhasQueGeramDisparo; a true result reloads the entity and rebuilds that tab.
    private void abrirEnviarAbaFalhasQueGeramDisparoDialog(){
        aguardeDialogGlobal.mostrarDialog();
        Task<Boolean> task = new Task<Boolean>(){
            @Override
            protected Boolean call() throws Exception{
                if(GlobalObjects.getConexao().getProtocoloConexao() != null && GlobalObjects.getConexao().isConectado() && !GlobalObjects.getConexao().getFormaConexao().equals(Conexao.TipoConexao.NENHUMA)){
                  t0 = 0;
                  t0 = System.nanoTime();
                  return getController().enviarAbaFalhasQueGeramDisparo(entity);
                }
                return false;
            }
        };
        task.setOnSucceeded(new EventHandler<WorkerStateEvent>(){
            @Override
            public void handle(WorkerStateEvent event){
               t1 = (System.nanoTime()-t0)/1000000000;
                System.out.println("tempo execucao Enviar Sub-aba Falhas que Geram Disparo GERAL: "+t1+"s");
             aguardeDialogGlobal.fecharDialog();
             if((boolean)task.getValue()){
               entity = getController().carregarConfig();
               carregaConteudo(Abas.FALHAS_QUE_GERAM_DISPARO);
               (new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_SUCESSO, StringsSistema.getString("PELRETRA_MENSAGEM_SUCESSO_PADRAO"))).mostrarDialog(); 
             }else{
               (new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO,StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO"))).mostrarDialog(); 
             }
            }
        });
        task.setOnCancelled(new EventHandler<WorkerStateEvent>(){
            @Override
            public void handle(WorkerStateEvent event){
               t1 = (System.nanoTime()-t0)/1000000000;
                System.out.println("tempo execucao Enviar Sub-aba Falhas que Geram Disparo GERAL: "+t1+"s");
              aguardeDialogGlobal.fecharDialog();
              (new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO"))).mostrarDialog(); 
            }
        });
        task.setOnFailed(new EventHandler<WorkerStateEvent>(){
            @Override
            public void handle(WorkerStateEvent event){
               t1 = (System.nanoTime()-t0)/1000000000;
                System.out.println("tempo execucao Enviar Sub-aba Falhas que Geram Disparo GERAL: "+t1+"s");
              aguardeDialogGlobal.fecharDialog();
              (new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO"))).mostrarDialog(); 
            }
        });
        new Thread(task).start();
    }

        // Sends only the keypad-functions tab through enviarAbaFuncoesTeclado; a true result
        // reloads the entity and rebuilds the keypad tab, which on is9000 panels also recreates a
        // card for each keyboard in the reloaded entity.
        private void abrirEnviarAbaFuncoesTecladoDialog() {
                aguardeDialogGlobal.mostrarDialog();

                Task<Boolean> task = new Task<Boolean>() {
                        @Override
                        protected Boolean call() throws Exception {
                                if (GlobalObjects.getConexao().getProtocoloConexao() != null && GlobalObjects.getConexao().isConectado()
                                                && !GlobalObjects.getConexao().getFormaConexao().equals(Conexao.TipoConexao.NENHUMA)) {
                                        t0 = 0;
                                        t0 = System.nanoTime();// tick
                                        return getController().enviarAbaFuncoesTeclado(entity);
                                } else {
                                        return false;
                                }

                        }
                };

                task.setOnSucceeded(new EventHandler<WorkerStateEvent>() {
                        @Override
                        public void handle(WorkerStateEvent event) {
                                t1 = (System.nanoTime() - t0) / 1000000000;
                                System.out.println("tempo execucao Enviar Sub-aba Funções Teclado GERAL: " + t1 + "s");
                                aguardeDialogGlobal.fecharDialog();

                                // Boolean result unboxed; false, a cancellation and a failure all
                                // end in the same save-error notification.
                                if (task.getValue()) {
                                        entity = getController().carregarConfig();
                                        carregaConteudo(Abas.FUNCOES_TECLADO);
                                        new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_SUCESSO,
                                                        StringsSistema.getString("PELRETRA_MENSAGEM_SUCESSO_PADRAO")).mostrarDialog();
                                } else {
                                        new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO"))
                                                        .mostrarDialog();
                                }
                        }
                });

                task.setOnCancelled(new EventHandler<WorkerStateEvent>() {
                        @Override
                        public void handle(WorkerStateEvent event) {
                                t1 = (System.nanoTime() - t0) / 1000000000;
                                System.out.println("tempo execucao Enviar Sub-aba Funções Teclado GERAL: " + t1 + "s");
                                aguardeDialogGlobal.fecharDialog();
                                new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO,
                                                StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO")).mostrarDialog();
                        }

                });

                task.setOnFailed(new EventHandler<WorkerStateEvent>() {
                        @Override
                        public void handle(WorkerStateEvent event) {
                                t1 = (System.nanoTime() - t0) / 1000000000;
                                System.out.println("tempo execucao Enviar Sub-aba Funções Teclado GERAL: " + t1 + "s");
                                aguardeDialogGlobal.fecharDialog();
                                new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO,
                                                StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO")).mostrarDialog();
                        }

                });

                new Thread(task).start();

        }

        // Sends only the blocks tab through enviarAbaBloqueios, with the same reload and rebuild
        // on success as the other single-tab senders.
        private void abrirEnviarAbaBloqueiosDialog() {
                aguardeDialogGlobal.mostrarDialog();

                Task<Boolean> task = new Task<Boolean>() {
                        @Override
                        protected Boolean call() throws Exception {
                                if (GlobalObjects.getConexao().getProtocoloConexao() != null && GlobalObjects.getConexao().isConectado()
                                                && !GlobalObjects.getConexao().getFormaConexao().equals(Conexao.TipoConexao.NENHUMA)) {
                                        t0 = 0;
                                        t0 = System.nanoTime();// tick
                                        return getController().enviarAbaBloqueios(entity);
                                } else {
                                        return false;
                                }
                        }
                };

                task.setOnSucceeded(new EventHandler<WorkerStateEvent>() {
                        @Override
                        public void handle(WorkerStateEvent event) {
                                t1 = (System.nanoTime() - t0) / 1000000000;
                                System.out.println("tempo execucao Enviar Sub-aba Bloqueios GERAL: " + t1 + "s");
                                aguardeDialogGlobal.fecharDialog();

                                if (task.getValue()) {
                                        entity = getController().carregarConfig();
                                        carregaConteudo(Abas.BLOQUEIOS);
                                        new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_SUCESSO,
                                                        StringsSistema.getString("PELRETRA_MENSAGEM_SUCESSO_PADRAO")).mostrarDialog();
                                } else {
                                        new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO"))
                                                        .mostrarDialog();
                                }
                        }
                });

                task.setOnCancelled(new EventHandler<WorkerStateEvent>() {
                        @Override
                        public void handle(WorkerStateEvent event) {
                                t1 = (System.nanoTime() - t0) / 1000000000;
                                System.out.println("tempo execucao Enviar Sub-aba Bloqueios GERAL: " + t1 + "s");
                                aguardeDialogGlobal.fecharDialog();
                                new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO,
                                                StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO")).mostrarDialog();
                        }

                });

                task.setOnFailed(new EventHandler<WorkerStateEvent>() {
                        @Override
                        public void handle(WorkerStateEvent event) {
                                t1 = (System.nanoTime() - t0) / 1000000000;
                                System.out.println("tempo execucao Enviar Sub-aba Bloqueios GERAL: " + t1 + "s");
                                aguardeDialogGlobal.fecharDialog();
                                new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO,
                                                StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO")).mostrarDialog();
                        }

                });

                new Thread(task).start();

        }

        // Sends only the general tab through enviarAbaGeral; a true result reloads the entity and
        // rebuilds the general grid from it.
        private void abrirEnviarAbaGeralDialog() {
                aguardeDialogGlobal.mostrarDialog();

                Task<Boolean> task = new Task<Boolean>() {
                        @Override
                        protected Boolean call() throws Exception {
                                if (GlobalObjects.getConexao().getProtocoloConexao() != null && GlobalObjects.getConexao().isConectado()
                                                && !GlobalObjects.getConexao().getFormaConexao().equals(Conexao.TipoConexao.NENHUMA)) {
                                        t0 = 0;
                                        t0 = System.nanoTime();// tick
                                        return getController().enviarAbaGeral(entity);
                                } else {
                                        return false;
                                }
                        }
                };

                task.setOnSucceeded(new EventHandler<WorkerStateEvent>() {
                        @Override
                        public void handle(WorkerStateEvent event) {
                                t1 = (System.nanoTime() - t0) / 1000000000;
                                System.out.println("tempo execucao Enviar Sub-aba Geral GERAL: " + t1 + "s");
                                aguardeDialogGlobal.fecharDialog();

                                if (task.getValue()) {
                                        entity = getController().carregarConfig();
                                        carregaConteudo(Abas.GERAIS);
                                        new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_SUCESSO,
                                                        StringsSistema.getString("PELRETRA_MENSAGEM_SUCESSO_PADRAO")).mostrarDialog();
                                } else {
                                        new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO"))
                                                        .mostrarDialog();
                                }
                        }
                });

                task.setOnCancelled(new EventHandler<WorkerStateEvent>() {
                        @Override
                        public void handle(WorkerStateEvent event) {
                                t1 = (System.nanoTime() - t0) / 1000000000;
                                System.out.println("tempo execucao Enviar Sub-aba Geral GERAL: " + t1 + "s");
                                aguardeDialogGlobal.fecharDialog();
                                new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO,
                                                StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO")).mostrarDialog();
                        }

                });

                task.setOnFailed(new EventHandler<WorkerStateEvent>() {
                        @Override
                        public void handle(WorkerStateEvent event) {
                                t1 = (System.nanoTime() - t0) / 1000000000;
                                System.out.println("tempo execucao Enviar Sub-aba Geral GERAL: " + t1 + "s");
                                aguardeDialogGlobal.fecharDialog();
                                new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO,
                                                StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO")).mostrarDialog();
                        }

                });

                new Thread(task).start();

        }

        // Sends only the tampers tab through enviarAbaTampers; a true result reloads the entity,
        // and the rebuild creates a new tamper presenter holding it.
        private void abrirEnviarAbaTampersDialog() {
                aguardeDialogGlobal.mostrarDialog();

                Task<Boolean> task = new Task<Boolean>() {
                        @Override
                        protected Boolean call() throws Exception {
                                if (GlobalObjects.getConexao().getProtocoloConexao() != null && GlobalObjects.getConexao().isConectado()
                                                && !GlobalObjects.getConexao().getFormaConexao().equals(Conexao.TipoConexao.NENHUMA)) {
                                        t0 = 0;
                                        t0 = System.nanoTime();// tick
                                        return getController().enviarAbaTampers(entity);
                                } else {
                                        return false;
                                }
                        }
                };

                task.setOnSucceeded(new EventHandler<WorkerStateEvent>() {
                        @Override
                        public void handle(WorkerStateEvent event) {
                                t1 = (System.nanoTime() - t0) / 1000000000;
                                System.out.println("tempo execucao Enviar Sub-aba Tampers GERAL: " + t1 + "s");
                                aguardeDialogGlobal.fecharDialog();

                                if (task.getValue()) {
                                        entity = getController().carregarConfig();
                                        carregaConteudo(Abas.TAMPERS);
                                        new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_SUCESSO,
                                                        StringsSistema.getString("PELRETRA_MENSAGEM_SUCESSO_PADRAO")).mostrarDialog();
                                } else {
                                        new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO"))
                                                        .mostrarDialog();
                                }
                        }
                });

                task.setOnCancelled(new EventHandler<WorkerStateEvent>() {
                        @Override
                        public void handle(WorkerStateEvent event) {
                                t1 = (System.nanoTime() - t0) / 1000000000;
                                System.out.println("tempo execucao Enviar Sub-aba Tampers GERAL: " + t1 + "s");
                                aguardeDialogGlobal.fecharDialog();
                                new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO,
                                                StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO")).mostrarDialog();
                        }

                });

                task.setOnFailed(new EventHandler<WorkerStateEvent>() {
                        @Override
                        public void handle(WorkerStateEvent event) {
                                t1 = (System.nanoTime() - t0) / 1000000000;
                                System.out.println("tempo execucao Enviar Sub-aba Tampers GERAL: " + t1 + "s");
                                aguardeDialogGlobal.fecharDialog();
                                new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO,
                                                StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO")).mostrarDialog();
                        }

                });

                new Thread(task).start();

        }

        // Sends every tab at once through salvarEnviar with the same connection check, then
        // rebuilds whichever tab is on screen so it shows the reloaded entity.
        private void abrirEnviarAbasDialog() {
                aguardeDialogGlobal.mostrarDialog();
                Task<Boolean> task = new Task<Boolean>() {
                        @Override
                        protected Boolean call() throws Exception {
                                if (GlobalObjects.getConexao().getProtocoloConexao() != null && GlobalObjects.getConexao().isConectado()
                                                && !GlobalObjects.getConexao().getFormaConexao().equals(Conexao.TipoConexao.NENHUMA)) {
                                        t0 = 0;
                                        t0 = System.nanoTime();// tick
                                        // getEntity() returns the same entity field the single-tab
                                        // senders pass directly.
                                        return getController().salvarEnviar(getEntity());
                                } else {
                                        return false;
                                }
                        }
                };

                task.setOnSucceeded(new EventHandler<WorkerStateEvent>() {
                        @Override
                        public void handle(WorkerStateEvent event) {
                                t1 = (System.nanoTime() - t0) / 1000000000;
                                System.out.println("tempo execucao Enviar Aba GERAL: " + t1 + "s");
                                aguardeDialogGlobal.fecharDialog();
                                if (task.getValue()) {
                                        entity = getController().carregarConfig();

                                        // Only one flag is true, so this chain rebuilds the tab on
                                        // screen; when none of the first six is set it falls
                                        // through to the timings tab.
                                        if (abaGeral) {
                                                carregaConteudo(Abas.GERAIS);
                                        } else if (abaBloqueios) {
                                                carregaConteudo(Abas.BLOQUEIOS);
                                        } else if (abaFalhasQueGeramDisparo) {
                                                carregaConteudo(Abas.FALHAS_QUE_GERAM_DISPARO);
                                        } else if (abaFuncoesTeclado) {
                                                carregaConteudo(Abas.FUNCOES_TECLADO);
                                        } else if (abaSensores) {
                                                carregaConteudo(Abas.SENSORES);
                                        } else if (abaTampers) {
                                                carregaConteudo(Abas.TAMPERS);
                                        } else {
                                                carregaConteudo(Abas.TEMPORIZACOES);
                                        }
                                        new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_SUCESSO,
                                                        StringsSistema.getString("PELRETRA_MENSAGEM_SUCESSO_PADRAO")).mostrarDialog();
                                } else {
                                        new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO"))
                                                        .mostrarDialog();
                                }
                        }
                });

                task.setOnCancelled(new EventHandler<WorkerStateEvent>() {
                        @Override
                        public void handle(WorkerStateEvent event) {
                                t1 = (System.nanoTime() - t0) / 1000000000;
                                System.out.println("tempo execucao Enviar Aba GERAL: " + t1 + "s");
                                aguardeDialogGlobal.fecharDialog();
                                new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO,
                                                StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO")).mostrarDialog();
                        }

                });

                task.setOnFailed(new EventHandler<WorkerStateEvent>() {
                        @Override
                        public void handle(WorkerStateEvent event) {
                                t1 = (System.nanoTime() - t0) / 1000000000;
                                System.out.println("tempo execucao Enviar Aba GERAL: " + t1 + "s");
                                aguardeDialogGlobal.fecharDialog();
                                new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO,
                                                StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO")).mostrarDialog();
                        }

                });

                new Thread(task).start();
        }

;

    // Opens the send-option dialog: one choice sends all tabs, the other sends only the tab on
    // screen, chosen from the static tab flags. The dialog shows the screen title and the current
    // tab button's text.
    private void acaoSalvarEnviar() {
        final String menuTitle = lblTitulo.getText();
        final OpcaoEnvioDialog dialog = new OpcaoEnvioDialog(GlobalObjects.getStage(),
                StringsSistema.getString("PELRETRA_ATENCAO"),
                StringsSistema.getString("PELRETRA_MENSAGEM_ENVIAR_CONFIGURACAO_ABA_OU_TUDO"));

        // The send-all choice is wired in every case; only the single-tab choice depends on the
        // current tab.
        dialog.setSendMenuFunction(event -> onSendOptionAllTabs(dialog, event));

        // The flags are checked in tab order, and after any build only one of them is true.
        if (abaGeral) {
            //enviar subTab
            dialog.setSendTabFunction(event -> onSendOptionGeneral(dialog, event));
            dialog.setMenuAndTabInfo(menuTitle, btnTituloGerais.getText());
            dialog.mostrarDialog();

        } else if (abaBloqueios) {
            //enviar subTab
            dialog.setSendTabFunction(event -> onSendOptionBlocks(dialog, event));
            dialog.setMenuAndTabInfo(menuTitle, btnTituloBloqueios.getText());
            dialog.mostrarDialog();

        } else if (abaFuncoesTeclado) {
            //enviar subTab
            dialog.setSendTabFunction(event -> onSendOptionKeypadFunctions(dialog, event));
            dialog.setMenuAndTabInfo(menuTitle, btnTituloFuncoesTeclado.getText());
            dialog.mostrarDialog();

        } else if (abaFalhasQueGeramDisparo) {
            //enviar subTab
            dialog.setSendTabFunction(event -> onSendOptionFaultsTriggering(dialog, event));
            dialog.setMenuAndTabInfo(menuTitle, btnTituloFalhasGeramDisparo.getText());
            dialog.mostrarDialog();

        } else if (abaSensores) {
            //enviar subTab
            dialog.setSendTabFunction(event -> onSendOptionSensors(dialog, event));
            dialog.setMenuAndTabInfo(menuTitle, btnTituloSensores.getText());
            dialog.mostrarDialog();

        } else if (abaTemporizacoes) {
            //enviar subTab
            dialog.setSendTabFunction(event -> onSendOptionTimings(dialog, event));
            dialog.setMenuAndTabInfo(menuTitle, btnTituloTemporizacoes.getText());
            dialog.mostrarDialog();

        } else if (abaTampers) {
            //enviar subTab
            dialog.setSendTabFunction(event -> onSendOptionTampers(dialog, event));
            dialog.setMenuAndTabInfo(menuTitle, btnTituloTampers.getText());
            dialog.mostrarDialog();

        } else {
            // Reached only when no tab flag is set: the whole entity is saved and sent at once,
            // without the option dialog and without the connection check the other send tasks
            // make, behind a local wait dialog.
            final AguardeDialog aguardeDialog = new AguardeDialog();

            final Task<Boolean> task = new Task<Boolean>() {
                @Override
                protected Boolean call() throws Exception {
                    return getController().salvarEnviar(getEntity());
                }
            };

            // Success shows the message chosen by the Boolean result; cancellation and failure
            // show the save error.
            task.setOnSucceeded(event -> onSaveSendSucceeded(aguardeDialog, task, event));
            task.setOnCancelled(event -> onSaveSendCancelled(aguardeDialog, event));
            task.setOnFailed(event -> onSaveSendFailure(aguardeDialog, event));

            new Thread(task).start();

            aguardeDialog.mostrarDialog();
        }
    }

    // Downloads the general-tab settings from the panel on a background thread. The caller shows
    // the shared wait dialog first and every handler closes it; success reloads the entity and
    // rebuilds the general tab.
    private void abrirDialog() {
        //cria Task
        final Task<Boolean> task = new Task<Boolean>() {
            @Override
            protected Boolean call() throws Exception {
                // A false return, when there is no protocol, no connection or the form is NENHUMA,
                // still ends the task in succeeded, where the handler shows the save error. A
                // null form makes equals throw, which ends the task in failed.
                if (GlobalObjects.getConexao().getProtocoloConexao() != null
                        && GlobalObjects.getConexao().isConectado()
                        && !GlobalObjects.getConexao().getFormaConexao().equals(Conexao.TipoConexao.NENHUMA)) {

                    t0 = 0;
                    t0 = System.nanoTime();

                    // A new ConexaoController is made for each download, and its Boolean result
                    // decides success.
                    ConexaoController conexao = new ConexaoController();

                    return conexao.baixarProgramacaoAbaGeral();
                }

                return false;
            }
        };
        //fim Task

        //%%%%% inicio do metodo responsavel por atualizar GUI quando a Task termina com sucesso %%%
        task.setOnSucceeded(new EventHandler<WorkerStateEvent>() {

            @Override
            public void handle(WorkerStateEvent event) {
                t1 = (System.nanoTime() - t0) / 1000000000;
                System.out.println("tempo execucao Baixar Aba Geral: " + t1 + "s");

                //fecha dialog aguarde
                aguardeDialogGlobal.fecharDialog();

                // A false result shows the error and returns before the entity or the screen
                // changes.
                if (!task.getValue()) {
                    new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO,
                            StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO")).mostrarDialog();
                    return;
                }

                //atualiza entity
                entity = getController().carregarConfig();

                //atualizar GUI
                carregaAbaGeral();

                // Puts a freshly built general grid, read from the reloaded entity, into the
                // scroll area.
                carregaConteudo(Abas.GERAIS);

                //acao OK
                new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_SUCESSO,
                        StringsSistema.getString("PELRETRA_MENSAGEM_SUCESSO_PADRAO")).mostrarDialog();
            }
        });
        //%%%%% fim do metodo responsavel por atualizar GUI quando a Task termina com sucesso %%%

        task.setOnCancelled(new EventHandler<WorkerStateEvent>() {
            @Override
            public void handle(WorkerStateEvent event) {
                t1 = (System.nanoTime() - t0) / 1000000000;
                System.out.println("tempo execucao aba setor: " + t1 + "s");

                //fecha dialog aguarde
                aguardeDialogGlobal.fecharDialog();

                //acao FALHA
                new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO,
                        StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO")).mostrarDialog();
            }
        });
        task.setOnFailed(new EventHandler<WorkerStateEvent>() {
            @Override
            public void handle(WorkerStateEvent event) {
                t1 = (System.nanoTime() - t0) / 1000000000;
                System.out.println("tempo execucao aba setor: " + t1 + "s");

                //fecha dialog aguarde
                aguardeDialogGlobal.fecharDialog();

                //acao FALHA
                new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO,
                        StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO")).mostrarDialog();
            }
        });
        //fim metodo handlers

        new Thread(task).start();
    }

    // Builds the grid for the chosen tab and puts it in the scroll area. Every call creates new
    // controls from the current entity, and each builder sets its own tab flag and highlights its
    // own button.
    private void carregaConteudo(Abas aba) {
        switch (aba) {
            case BLOQUEIOS:
                gridConteudo = carregaAbaBloqueios();
                break;
            case FUNCOES_TECLADO:
                gridConteudo = carregaAbaFuncoesTeclado();
                break;
            case FALHAS_QUE_GERAM_DISPARO:
                gridConteudo = carregaAbaFalhasQueGeramDisparo();
                break;
            case SENSORES:
                gridConteudo = carregaAbaSensores();
                break;
            case TEMPORIZACOES:
                gridConteudo = carregaAbaTemporizacoes();
                break;
            case TAMPERS:
                gridConteudo = carregaAbaTampers();
                break;
            // GERAIS has no case of its own and lands here, as would any value not listed.
            default:
                gridConteudo = carregaAbaGeral();
        }

        // Replaces the scroll area's content; the previous grid and its controls are no longer
        // shown.
        scrollPane.setContent(gridConteudo);
    }

    // Builds the general tab: option check boxes, combos for line profile, supervision time,
    // auxiliary siren current and panel language, and, depending on the panel, the XAT partition
    // grid, bus-device boxes and remote-access controls. Each listener is attached before its
    // stored value is set, so a stored value that differs from the control's initial state runs
    // its handler once.
    private GridPane carregaAbaGeral() {
        abaGeral = true;
        abaBloqueios = false;
        abaFuncoesTeclado = false;
        abaFalhasQueGeramDisparo = false;
        abaSensores = false;
        abaTemporizacoes = false;
        abaTampers = false;
        // Highlights the general tab button, passing the previously highlighted one; abaAtual
        // itself is updated at the end of the method.
        ComponentesFactory.atualizarBotaoAba(this.abaAtual, this.btnTituloGerais);
        final GridPane gridPrincipal = new GridPane();
        gridPrincipal.setPadding(new Insets(20.0d, 0.0d, 0.0d, 0.0d));
        gridPrincipal.setVgap(10.0d);
        gridPrincipal.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_FORMULARIO.getClasse());
        GridPane gridConteudoIdiomaCentral = new GridPane();
        gridConteudoIdiomaCentral.setPadding(new Insets(0.0d, 0.0d, 0.0d, 0.0d));
        gridConteudoIdiomaCentral.setVgap(10.0d);
        gridConteudoIdiomaCentral.setHgap(10.0d);
        ColumnConstraints colunaUmConteudo = new ColumnConstraints();
        // On is8000orProOrLite panels the first column takes the full width; elsewhere it takes 40
        // percent and the second column, which holds gridConteudoGerais, takes 60.
        colunaUmConteudo.setPercentWidth(CentralHelper.is8000orProOrLite() ? 100.0d : 40.0d);
        colunaUmConteudo.setHgrow(Priority.ALWAYS);
        ColumnConstraints colunaDoisConteudo = new ColumnConstraints();
        colunaDoisConteudo.setPercentWidth(60.0d);
        colunaDoisConteudo.setHgrow(Priority.ALWAYS);
        gridPrincipal.getColumnConstraints().add(colunaUmConteudo);
        gridPrincipal.getColumnConstraints().add(colunaDoisConteudo);

        ComponentesFactory.createVerticalSeparator();
        // Partitioning box. The pattern repeated below is: create the box, attach its handler, set
        // the stored value, then build its include box and the row used in template mode.
        this.checkParticionamento = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_GERAIS_PARTICIONAMENTO"), ContentDisplay.LEFT);
        ((CheckBox) this.checkParticionamento.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> onPartitioningChanged(observable, oldValue, newValue));
        ((CheckBox) this.checkParticionamento.getGraphic()).setSelected(this.entity.isParticionamento());
        // Include box for the template: its key is the template tag name, and the value given is
        // the one the entity holds while the tab is being built.
        final Label cbEnableOrDisableParticionamemto = getEnableOrDisableNodes(this.entity.isParticionamento(), "PARTITIONING", this.checkParticionamento);
        HBox hBoxParticionamento = new HBox(10.0d, cbEnableOrDisableParticionamemto, ComponentesFactory.createVerticalSeparator(), this.checkParticionamento);

        // Duress digit field, one character wide, with the ONLY_NUMBERS_BETWEEN_0_9 mask; on this
        // tab an emptied field stores 0 in the entity.
        this.txtDuressDigit = ComponentesFactory.criarCampoTexto(StringsSistema.getString("AMT_REMOTO_CONFIG_FUNCOES_TECLADO_FUNCAO_DURESS_DIGIT_TOOLTIP"), 1, RegexValidator.TipoMascara.ONLY_NUMBERS_BETWEEN_0_9);
        this.txtDuressDigit.textProperty().addListener((observable, oldValue, newValue) -> onDuressDigitTextChanged(observable, oldValue, newValue));
        this.txtDuressDigit.setText(String.valueOf(this.entity.getDuressDigit()));
        this.txtDuressDigit.setMaxWidth(35.0d);
        Label coercionDigit = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_FUNCOES_TECLADO_FUNCAO_DURESS_DIGIT"));
        final HBox hbxDuressDigit = new HBox(10.0d, ComponentesFactory.createVerticalSeparator(), coercionDigit, this.txtDuressDigit);
        // The digit field is visible and takes layout space only while the duress option is
        // enabled in the entity; the checkbox handler flips both later.
        hbxDuressDigit.setVisible(this.entity.isHabilitaDigitoCoacao());
        hbxDuressDigit.setManaged(this.entity.isHabilitaDigitoCoacao());
        hbxDuressDigit.setAlignment(Pos.CENTER_LEFT);

        this.checkHabilitaDigitoCoacao = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_GERAIS_HABILITA_DIGITO_COACAO"), ContentDisplay.LEFT);
        ((CheckBox) this.checkHabilitaDigitoCoacao.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> onDuressDigitEnabledChanged(hbxDuressDigit, observable, oldValue, newValue));
        ((CheckBox) this.checkHabilitaDigitoCoacao.getGraphic()).setSelected(this.entity.isHabilitaDigitoCoacao());
        HBox hbxDuressCheckAndDigit = new HBox(10.0d, this.checkHabilitaDigitoCoacao, hbxDuressDigit);
        hbxDuressCheckAndDigit.setAlignment(Pos.CENTER_LEFT);
        Label cbEnableOrDisableDigitoCoacao = new Label();
        HBox hBoxDigitoCoacao = new HBox();
        // The include row for the duress option is built only on panels where is9000 is false.
        if (!CentralHelper.is9000()) {
            cbEnableOrDisableDigitoCoacao = getEnableOrDisableNodes(this.entity.isHabilitaDigitoCoacao(), "DIGIT OF COERCION", this.checkHabilitaDigitoCoacao);
            hBoxDigitoCoacao = new HBox(10.0d, cbEnableOrDisableDigitoCoacao, ComponentesFactory.createVerticalSeparator(), this.checkHabilitaDigitoCoacao);
        }
        // Siren cut sensor enable flag; its include box is built here, and in template mode the
        // checkbox is disabled further down.
        this.checkHabilitaSensorCorteSirene = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_GERAIS_HABILITA_SENSOR_CORTE_SIRENE"), ContentDisplay.LEFT);
        ((CheckBox) this.checkHabilitaSensorCorteSirene.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> onEnablesSirenCutSensorChanged(observable, oldValue, newValue));
        ((CheckBox) this.checkHabilitaSensorCorteSirene.getGraphic()).setSelected(this.entity.isHabilitaSensorCorteSirene());
        final Label cbEnableOrDisableHabilitaSensorCorteSirene = getEnableOrDisableNodes(this.entity.isHabilitaSensorCorteSirene(), "ENABLES_SIREN_CUT_SENSOR", this.checkHabilitaSensorCorteSirene);
        new HBox(10.0d, cbEnableOrDisableHabilitaSensorCorteSirene, ComponentesFactory.createVerticalSeparator(), this.checkHabilitaSensorCorteSirene);
        this.checkHabilitaDeteccaoCurtoCircuitoSirene = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_GERAIS_HABILITA_DETECCAO_CURTO_SIRENE"), ContentDisplay.LEFT);
        ((CheckBox) this.checkHabilitaDeteccaoCurtoCircuitoSirene.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> onEnablesSirenShortCircuitDetectionChanged(observable, oldValue, newValue));
        ((CheckBox) this.checkHabilitaDeteccaoCurtoCircuitoSirene.getGraphic()).setSelected(this.entity.isHabilitaDeteccaoCurtoCircuitoSirene());
        final Label cbEnableOrDisableHabilitaDeteccaoCurtoCircuitoSirene = getEnableOrDisableNodes(this.entity.isHabilitaDeteccaoCurtoCircuitoSirene(), "ENABLES_SIREN_SHORT_CIRCUIT_DETECTION", this.checkHabilitaDeteccaoCurtoCircuitoSirene);
        HBox hBoxHabilitaDeteccaoCurtoCircuitoSirene = new HBox(10.0d, cbEnableOrDisableHabilitaDeteccaoCurtoCircuitoSirene, ComponentesFactory.createVerticalSeparator(), this.checkHabilitaDeteccaoCurtoCircuitoSirene);
        this.checkHabilitaBloqueioReset = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_GERAIS_HABILITA_BLOQUEIO_RESET"), ContentDisplay.LEFT);
        ((CheckBox) this.checkHabilitaBloqueioReset.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> onEnablesResetLockChanged(observable, oldValue, newValue));
        ((CheckBox) this.checkHabilitaBloqueioReset.getGraphic()).setSelected(this.entity.isHabilitaBloqueioReset());
        final Label cbEnableOrDisableHabilitaBloqueioReset = getEnableOrDisableNodes(this.entity.isHabilitaBloqueioReset(), "ENABLES_RESET_LOCK", this.checkHabilitaBloqueioReset);
        HBox hBoxHabilitaBloqueioReset = new HBox(10.0d, cbEnableOrDisableHabilitaBloqueioReset, ComponentesFactory.createVerticalSeparator(), this.checkHabilitaBloqueioReset);
        this.checkHabilitaEnvioParticao0 = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_GERAIS_HABILITA_ENVIO_PARTICAO_0"), ContentDisplay.LEFT);
        ((CheckBox) this.checkHabilitaEnvioParticao0.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> onEnableSendPartition0Changed(observable, oldValue, newValue));
        ((CheckBox) this.checkHabilitaEnvioParticao0.getGraphic()).setSelected(this.entity.isHabilitaEnvioParticao0());
        final Label cbEnableOrDisableHabilitaEnvioParticao0 = getEnableOrDisableNodes(this.entity.isHabilitaEnvioParticao0(), "ENABLE_SEND_PARTITION_0", this.checkHabilitaEnvioParticao0);
        HBox hBoxHabilitaEnvioParticao0 = new HBox(10.0d, cbEnableOrDisableHabilitaEnvioParticao0, ComponentesFactory.createVerticalSeparator(), this.checkHabilitaEnvioParticao0);
        this.checkHabilitaProtecaoBateria = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_GERAIS_HABILITA_PROTECAO_BATERIA"), ContentDisplay.LEFT);
        ((CheckBox) this.checkHabilitaProtecaoBateria.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> onEnablesBatteryProtectionChanged(observable, oldValue, newValue));
        ((CheckBox) this.checkHabilitaProtecaoBateria.getGraphic()).setSelected(this.entity.isHabilitaProtecaoBateria());
        final Label cbEnableOrDisableHabilitaProtecaoBateria = getEnableOrDisableNodes(this.entity.isHabilitaProtecaoBateria(), "ENABLES_BATTERY_PROTECTION", this.checkHabilitaProtecaoBateria);
        HBox hBoxHabilitaProtecaoBateria = new HBox(10.0d, cbEnableOrDisableHabilitaProtecaoBateria, ComponentesFactory.createVerticalSeparator(), this.checkHabilitaProtecaoBateria);
        this.checkHabilitaBotaoSincronismo = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_GERAIS_HABILITA_BOTAO_SINCRONISMO"), ContentDisplay.LEFT);
        ((CheckBox) this.checkHabilitaBotaoSincronismo.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> onEnableSynchronizationButtonChanged(observable, oldValue, newValue));
        ((CheckBox) this.checkHabilitaBotaoSincronismo.getGraphic()).setSelected(this.entity.isHabilitaBotaoSincronismo());
        final Label cbEnableOrDisableHabilitaBotaoSincronismo = getEnableOrDisableNodes(this.entity.isHabilitaBotaoSincronismo(), "ENABLE_SYNCHRONIZATION_BUTTON", this.checkHabilitaBotaoSincronismo);
        HBox hBoxHabilitaBotaoSincronismo = new HBox(10.0d, cbEnableOrDisableHabilitaBotaoSincronismo, ComponentesFactory.createVerticalSeparator(), this.checkHabilitaBotaoSincronismo);
        this.checkHabilitaAberturaSetorFalhaBarramento = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_GERAIS_HABILITA_ABERTURA_SETOR_FALHA_BARRAMENTO"), ContentDisplay.LEFT);
        ((CheckBox) this.checkHabilitaAberturaSetorFalhaBarramento.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> onEnablesBusFailureSectorOpeningChanged(observable, oldValue, newValue));
        ((CheckBox) this.checkHabilitaAberturaSetorFalhaBarramento.getGraphic()).setSelected(this.entity.isHabilitaAberturaSetorFalhaBarramento());
        final Label cbEnableOrDisableHabilitaAberturaSetorFalhaBarramento = getEnableOrDisableNodes(this.entity.isHabilitaAberturaSetorFalhaBarramento(), "ENABLES_BUS_FAILURE_SECTOR_OPENING", this.checkHabilitaAberturaSetorFalhaBarramento);
        HBox hBoxHabilitaAberturaSetorFalhaBarramento = new HBox(10.0d, cbEnableOrDisableHabilitaAberturaSetorFalhaBarramento, ComponentesFactory.createVerticalSeparator(), this.checkHabilitaAberturaSetorFalhaBarramento);
        this.checkHablitaReenvioProblemasAtivacao = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_COMUNICACAO_RESEND_EVENTS_ON_ARM"), ContentDisplay.LEFT);
        ((CheckBox) this.checkHablitaReenvioProblemasAtivacao.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> onEnablesForwardingProblemsActivationChanged(observable, oldValue, newValue));
        ((CheckBox) this.checkHablitaReenvioProblemasAtivacao.getGraphic()).setSelected(this.entity.isHabilitaReenvioProblemaAtivacao());
        final Label cbEnableOrDisableHabilitaReenvioProblemaAtivacao = getEnableOrDisableNodes(this.entity.isHabilitaReenvioProblemaAtivacao(), "ENABLES_FORWARDING_PROBLEMS_ACTIVATION", this.checkHablitaReenvioProblemasAtivacao);
        HBox hBoxHabilitaReenvioProblemaAtivacao = new HBox(10.0d, cbEnableOrDisableHabilitaReenvioProblemaAtivacao, ComponentesFactory.createVerticalSeparator(), this.checkHablitaReenvioProblemasAtivacao);
        this.checkHablitaBloqueioStatusCentral = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_BLOQUEIOS_BLOQUEIO_STATUS_CENTRAL"), ContentDisplay.LEFT);
        ((CheckBox) this.checkHablitaBloqueioStatusCentral.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> onBlocksStatusPanelChanged(observable, oldValue, newValue));
        ((CheckBox) this.checkHablitaBloqueioStatusCentral.getGraphic()).setSelected(this.entity.isHabilitaBloqueioStatusCentral());
        final Label cbEnableOrDisableBloqueioStatus = getEnableOrDisableNodes(this.entity.isHabilitaBloqueioStatusCentral(), "BLOCKS_STATUS_PANEL", this.checkHablitaBloqueioStatusCentral);
        HBox hBoxHablitaBloqueioStatusCentral = new HBox(10.0d, cbEnableOrDisableBloqueioStatus, ComponentesFactory.createVerticalSeparator(), this.checkHablitaBloqueioStatusCentral);
        this.checkHabilitaBipAtvDtvEntradaLiga = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_GERAIS_HABILITA_BIP_ATV_DTV_ENTRADA_LIGA"), ContentDisplay.LEFT);
        ((CheckBox) this.checkHabilitaBipAtvDtvEntradaLiga.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> onBeepAtvDtvInputOnChanged(observable, oldValue, newValue));
        ((CheckBox) this.checkHabilitaBipAtvDtvEntradaLiga.getGraphic()).setSelected(this.entity.isBipSireneAtvDtvEntradaLiga());
        if (!this.templateEditing) {
            // Outside template mode the box starts disabled only on panels outside
            // is8000orProOrLite and is9000 whose stored flag is off. Example: an is4010 panel with
            // the flag off shows it disabled; the same panel with the flag on leaves it editable.
            this.checkHabilitaBipAtvDtvEntradaLiga.setDisable(!CentralHelper.is8000orProOrLite() && !CentralHelper.is9000() && !this.entity.isBipSireneAtvDtvEntradaLiga());
        }
        final Label cbEnableOrDisableBipSireneAtvDtvEntradaLiga = getEnableOrDisableNodes(this.entity.isBipSireneAtvDtvEntradaLiga(), "BEEP_ATV_DTV_INPUT_ON", this.checkHabilitaBipAtvDtvEntradaLiga);
        HBox hBoxBipAtvDtvEntradaLiga = new HBox(10.0d, cbEnableOrDisableBipSireneAtvDtvEntradaLiga, ComponentesFactory.createVerticalSeparator(), this.checkHabilitaBipAtvDtvEntradaLiga);
        this.checkHabilitaBloqueioTecladoSenhaErrada = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_BLOQUEIOS_BLOQUEIO_TECLADO_SENHA_ERRADA"), ContentDisplay.LEFT);
        ((CheckBox) this.checkHabilitaBloqueioTecladoSenhaErrada.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> onWrongPasswordTriggeredChanged(observable, oldValue, newValue));
        ((CheckBox) this.checkHabilitaBloqueioTecladoSenhaErrada.getGraphic()).setSelected(this.entity.isHabilitaBloqueioTecladoSenhaErrada());
        final Label cbEnableOrDisableGerarDisparoSenhaErradaVariasVezes = getEnableOrDisableNodes(this.entity.isHabilitaBloqueioTecladoSenhaErrada(), "WRONG_PASSWORD_TRIGGERED_SEVERAL_TIMES", this.checkHabilitaBloqueioTecladoSenhaErrada);
        HBox hBoxHabilitaBloqueioTecladoSenhaErrada = new HBox(10.0d, cbEnableOrDisableGerarDisparoSenhaErradaVariasVezes, ComponentesFactory.createVerticalSeparator(), this.checkHabilitaBloqueioTecladoSenhaErrada);
        // is8000orProOrLite panels use a different label key for the one-key activation option.
        String activeWithOnKeyText = !CentralHelper.is8000orProOrLite() ? "AMT_REMOTO_CONFIG_GERAIS_ATIVACAO_UMA_TECLA" : "AMT_REMOTO_CONFIG_GERAIS_ATIVACAO_UMA_TECLA_8000";
        this.checkAtivacaoUmaTecla = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString(activeWithOnKeyText), ContentDisplay.LEFT);
        ((CheckBox) this.checkAtivacaoUmaTecla.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> onOneKeyActivationChanged(observable, oldValue, newValue));
        ((CheckBox) this.checkAtivacaoUmaTecla.getGraphic()).setSelected(this.entity.isAtivacaoUmaTecla());
        final Label cbEnableOrDisableAtivacaoUmaTecla = getEnableOrDisableNodes(this.entity.isAtivacaoUmaTecla(), "ONE_KEY_ACTIVATION", this.checkAtivacaoUmaTecla);
        HBox hBoxAtivacaoUmatecla = new HBox(10.0d, cbEnableOrDisableAtivacaoUmaTecla, ComponentesFactory.createVerticalSeparator(), this.checkAtivacaoUmaTecla);
        String checkBoxText = StringsSistema.getString("AMT_REMOTO_CONFIG_GERAIS_BIP_ARME_DESARME");
        // Arm/disarm beep. On panels outside is8000orProOrLite and is9000 its handler enables or
        // disables the entry/exit, XAC and XAT beep boxes, all of which this method creates after
        // it.
        this.checkBipArmeDesarme = ComponentesFactory.criarCheckHorizontal(checkBoxText, ContentDisplay.LEFT);
        ((CheckBox) this.checkBipArmeDesarme.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> onBeepArmDisarmChanged(observable, oldValue, newValue));
        ((CheckBox) this.checkBipArmeDesarme.getGraphic()).setSelected(this.entity.isBipArmeDesarme());
        final Label cbEnableOrDisableBipArmeDesarme = getEnableOrDisableNodes(this.entity.isBipArmeDesarme(), "BEEP_ARM_DISARM", this.checkBipArmeDesarme);
        HBox hBoxBipArmeDesarme = new HBox(10.0d, cbEnableOrDisableBipArmeDesarme, ComponentesFactory.createVerticalSeparator(), this.checkBipArmeDesarme);
        this.checkAtivacaoZonasAbertas = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_GERAIS_ATIVACAO_ZONAS_ABERTAS"), ContentDisplay.LEFT);
        ((CheckBox) this.checkAtivacaoZonasAbertas.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> onActivateOpenZonesChanged(observable, oldValue, newValue));
        ((CheckBox) this.checkAtivacaoZonasAbertas.getGraphic()).setSelected(this.entity.isAtivacaoZonasAbertas());
        final Label cbEnableOrDisableAtivacaoZonasAbertas = getEnableOrDisableNodes(this.entity.isAtivacaoZonasAbertas(), "ACTIVATE_OPEN_ZONES", this.checkAtivacaoZonasAbertas);
        HBox hBoxAtivacaoZonasAbertas = new HBox(10.0d, cbEnableOrDisableAtivacaoZonasAbertas, ComponentesFactory.createVerticalSeparator(), this.checkAtivacaoZonasAbertas);
        this.checkSenhaSeisDigitos = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_GERAIS_SENHA_SEIS_DIGITOS"), ContentDisplay.LEFT);
        ((CheckBox) this.checkSenhaSeisDigitos.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> onSixDigitPasswordChanged(observable, oldValue, newValue));
        ((CheckBox) this.checkSenhaSeisDigitos.getGraphic()).setSelected(this.entity.isSenhaSeisDigitos());
        final Label cbEnableOrDisableSenhaSeisDigitos = getEnableOrDisableNodes(this.entity.isSenhaSeisDigitos(), "SIX_DIGIT_PASSWORD", this.checkSenhaSeisDigitos);
        HBox hBoxSenhaSeisDigitos = new HBox(10.0d, cbEnableOrDisableSenhaSeisDigitos, ComponentesFactory.createVerticalSeparator(), this.checkSenhaSeisDigitos);
        this.checkIndicacaoProblemasSirene = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_GERAIS_INDICACAO_PROBLEMAS_SIRENE"), ContentDisplay.LEFT);
        ((CheckBox) this.checkIndicacaoProblemasSirene.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> onSirenProblemsIndicationChanged(observable, oldValue, newValue));
        ((CheckBox) this.checkIndicacaoProblemasSirene.getGraphic()).setSelected(this.entity.isIndicacaoProblemasSirene());
        final Label cbEnableOrDisableIndicacaoProblemasSirene = getEnableOrDisableNodes(this.entity.isIndicacaoProblemasSirene(), "SIREN_PROBLEMS_INDICATION", this.checkIndicacaoProblemasSirene);
        HBox hBoxIndicacaoProblemasSirene = new HBox(10.0d, cbEnableOrDisableIndicacaoProblemasSirene, ComponentesFactory.createVerticalSeparator(), this.checkIndicacaoProblemasSirene);
        this.checkControleRemotoLimpaMemoria = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_GERAIS_CONTROLE_REMOTO_LIMPA_MEMORIA"), ContentDisplay.LEFT);
        ((CheckBox) this.checkControleRemotoLimpaMemoria.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> onMemoryCleanRemoteControlChanged(observable, oldValue, newValue));
        ((CheckBox) this.checkControleRemotoLimpaMemoria.getGraphic()).setSelected(this.entity.isControleRemotoLimpaMemoria());
        final Label cbEnableOrDisableControleLimpaMemoria = getEnableOrDisableNodes(this.entity.isControleRemotoLimpaMemoria(), "MEMORY_CLEAN_REMOTO_CONTROL", this.checkControleRemotoLimpaMemoria);
        HBox hBoxControleLimpaMemoria = new HBox(10.0d, cbEnableOrDisableControleLimpaMemoria, ComponentesFactory.createVerticalSeparator(), this.checkControleRemotoLimpaMemoria);
        this.checkAtivacaoZonasTemporizadasAbertas = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_GERAIS_ATIVACAO_ZONAS_TENPORARIAS_ABERTAS"), ContentDisplay.LEFT);
        ((CheckBox) this.checkAtivacaoZonasTemporizadasAbertas.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> onActivateOpenZonesTimersChanged(observable, oldValue, newValue));
        ((CheckBox) this.checkAtivacaoZonasTemporizadasAbertas.getGraphic()).setSelected(this.entity.isAtvZonasTemporizadasAberta());
        final Label cbEnableOrDisableAtivacaoZonastemporizadasAbertas = getEnableOrDisableNodes(this.entity.isAtvZonasTemporizadasAberta(), "ACTIVATE_OPEN_ZONES_TIMERS", this.checkAtivacaoZonasTemporizadasAbertas);
        HBox hBoxAtivacaoZonastemporizadasAbertas = new HBox(10.0d, cbEnableOrDisableAtivacaoZonastemporizadasAbertas, ComponentesFactory.createVerticalSeparator(), this.checkAtivacaoZonasTemporizadasAbertas);
        this.checkSinalizacaoBateriaBaixaSf = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_GERAIS_SINALIZACAO_BATERIA_BAIXA_SF"), ContentDisplay.LEFT);
        ((CheckBox) this.checkSinalizacaoBateriaBaixaSf.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> onLowBatterySfSignChanged(observable, oldValue, newValue));
        ((CheckBox) this.checkSinalizacaoBateriaBaixaSf.getGraphic()).setSelected(this.entity.isSinalizacaoBateriaBaixaSf());
        final Label cbEnableOrDisableSinalizacaoBateriaBaixaSf = getEnableOrDisableNodes(this.entity.isSinalizacaoBateriaBaixaSf(), "LOW_BATTERY_SF_SIGN", this.checkSinalizacaoBateriaBaixaSf);
        HBox hBoxSinalizacaoBateriaBaixaSf = new HBox(10.0d, cbEnableOrDisableSinalizacaoBateriaBaixaSf, ComponentesFactory.createVerticalSeparator(), this.checkSinalizacaoBateriaBaixaSf);
        this.checkBipAtivacaoXac = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_GERAIS_BIP_ATIVACAO_XAC"), ContentDisplay.LEFT);
        // Keeps at least 480 pixels for this box.
        this.checkBipAtivacaoXac.setMinWidth(480.0d);
        ((CheckBox) this.checkBipAtivacaoXac.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> onXacActivationBeepChanged(observable, oldValue, newValue));
        ((CheckBox) this.checkBipAtivacaoXac.getGraphic()).setSelected(this.entity.isBipAtivacaoXac());
        if (!this.templateEditing) {
            // Same rule as the entry/exit beep: outside is8000orProOrLite and is9000 the box
            // starts disabled when the arm/disarm beep is off, and onBeepArmDisarmChanged keeps it
            // in step after that.
            this.checkBipAtivacaoXac.setDisable(!CentralHelper.is8000orProOrLite() && !CentralHelper.is9000() && !this.entity.isBipArmeDesarme());
        }
        final Label cbEnableOrDisableAtivacaoXac = getEnableOrDisableNodes(this.entity.isBipAtivacaoXac(), "XAC_ACTIVATION_BEEP", this.checkBipAtivacaoXac);
        HBox hBoxAtivacaoXac = new HBox(10.0d, cbEnableOrDisableAtivacaoXac, ComponentesFactory.createVerticalSeparator(), this.checkBipAtivacaoXac);
        this.checkBipAtivacaoXat = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_GERAIS_BIP_ATIVACAO_XAT"), ContentDisplay.LEFT);
        ((CheckBox) this.checkBipAtivacaoXat.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> onXatActivationBeepChanged(observable, oldValue, newValue));
        ((CheckBox) this.checkBipAtivacaoXat.getGraphic()).setSelected(this.entity.isBipAtivacaoXat());
        if (!this.templateEditing) {
            this.checkBipAtivacaoXat.setDisable(!CentralHelper.is8000orProOrLite() && !CentralHelper.is9000() && !this.entity.isBipArmeDesarme());
        }
        final Label cbEnableOrDisableAtivacaoXat = getEnableOrDisableNodes(this.entity.isBipAtivacaoXat(), "XAT_ACTIVATION_BEEP", this.checkBipAtivacaoXat);
        HBox hBoxAtivacaoXat = new HBox(10.0d, cbEnableOrDisableAtivacaoXat, ComponentesFactory.createVerticalSeparator(), this.checkBipAtivacaoXat);
        this.checkBipEntradaSaida = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_GERAIS_BIP_SAIDA_ATIVACAO"), ContentDisplay.LEFT);
        ((CheckBox) this.checkBipEntradaSaida.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> onBeepInputOutputChanged(observable, oldValue, newValue));
        ((CheckBox) this.checkBipEntradaSaida.getGraphic()).setSelected(this.entity.isBipEntradaSaida());
        if (!this.templateEditing) {
            this.checkBipEntradaSaida.setDisable(!CentralHelper.is8000orProOrLite() && !CentralHelper.is9000() && !this.entity.isBipArmeDesarme());
        }
        final Label cbEnableOrDisableBipEntradaSaida = getEnableOrDisableNodes(this.entity.isBipEntradaSaida(), "BEEP_INPUT_OUTPUT", this.checkBipEntradaSaida);
        HBox hBoxBipEntradaSaida = new HBox(10.0d, cbEnableOrDisableBipEntradaSaida, ComponentesFactory.createVerticalSeparator(), this.checkBipEntradaSaida);
        this.checkAbrirZonasFalhaXEZ = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_GERAIS_ABRIR_ZONAS_FALHA_XEZ"), ContentDisplay.LEFT);
        ((CheckBox) this.checkAbrirZonasFalhaXEZ.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> onOpenFaultZonesXezChanged(observable, oldValue, newValue));
        ((CheckBox) this.checkAbrirZonasFalhaXEZ.getGraphic()).setSelected(this.entity.isAbrirZonasFalhaxez());
        final Label cbEnableOrDisableAbrirZonasFalhaXez = getEnableOrDisableNodes(this.entity.isAbrirZonasFalhaxez(), "OPEN_FAULT_ZONES_XEZ", this.checkAbrirZonasFalhaXEZ);
        HBox hBoxAbrirZonasFalhaXez = new HBox(10.0d, cbEnableOrDisableAbrirZonasFalhaXez, ComponentesFactory.createVerticalSeparator(), this.checkAbrirZonasFalhaXEZ);
        this.checkVarreduraManualBarramento = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_GERAIS_VARREDURA_MANUAL_BARRAMENTO"), ContentDisplay.LEFT);
        ((CheckBox) this.checkVarreduraManualBarramento.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> onManualBusScanChanged(observable, oldValue, newValue));
        ((CheckBox) this.checkVarreduraManualBarramento.getGraphic()).setSelected(this.entity.isVarreduraManualBarramento());
        final Label cbEnableOrDisableVarreduraManualBarramento = getEnableOrDisableNodes(this.entity.isVarreduraManualBarramento(), "MANUAL_BUS_SCAN", this.checkVarreduraManualBarramento);
        HBox hBoxVarreduraManualBarramento = new HBox(10.0d, cbEnableOrDisableVarreduraManualBarramento, ComponentesFactory.createVerticalSeparator(), this.checkVarreduraManualBarramento);
        // Stays null unless the partition grid is built below; it is added to the grid only under
        // the same version test, so a null never reaches the grid.
        GridPane xatPartitionGrid = null;
        // Label and box shown under the FXO 8000 heading; they are placed only on is2018ESmart
        // panels from version 270.
        Label lblFxo8000 = ComponentesFactory.criarCampoLabel("FXO 8000", ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        Label checkFxo8000 = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_GERAL_SENSITIVE_PROFILE"), ContentDisplay.LEFT);
        ((CheckBox) checkFxo8000.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> onSensitiveProfileFxo8000Changed(observable, oldValue, newValue));
        ((CheckBox) checkFxo8000.getGraphic()).setSelected(this.entity.isSensitiveProfileFxo8000());
        final Label cbEnableOrDisableSensitiveProfileFxo8000 = getEnableOrDisableNodes(this.entity.isSensitiveProfileFxo8000(), "SENSITIVE_PROFILE_FXO8000", checkFxo8000);
        HBox hBoxSensitiveProfileFxo8000 = new HBox(10.0d, cbEnableOrDisableSensitiveProfileFxo8000, ComponentesFactory.createVerticalSeparator(), checkFxo8000);
        if (CentralHelper.is2018ESmart() && CentralHelper.getPanelVersion() >= 270 && CentralHelper.is2018ESmart()) {
            xatPartitionGrid = getXatPartitionGrid();
        }
        GridPane gridConteudoGerais = new GridPane();
        gridConteudoGerais.setPadding(new Insets(0.0d, 0.0d, 0.0d, 0.0d));
        gridConteudoGerais.setVgap(10.0d);
        gridConteudoGerais.setHgap(10.0d);
        Label lblPerfilLinha = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_GERAIS_PERFIL_LINHA_TELEFONICA"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        final List<String> opcoesPerfilLinha = new ArrayList<>();
        opcoesPerfilLinha.add(StringsSistema.getString("AMT_REMOTO_PERFIL_LINHA_1"));
        opcoesPerfilLinha.add(StringsSistema.getString("AMT_REMOTO_PERFIL_LINHA_2"));
        // Line profile combo; its listener stores the index of the chosen text, 0 or 1, and in
        // template mode refreshes TELEPHONE_LINE_PROFILE if that key is included.
        this.comboPerfilLinha = ComponentesFactory.criarCampoComboBox(opcoesPerfilLinha);
        this.comboPerfilLinha.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_CONFIG_GERAIS_PERFIL_LINHA_TELEFONICA_TOOLTIP")));
        this.comboPerfilLinha.valueProperty().addListener(new ChangeListener<String>() {
            @Override
            public void changed(ObservableValue ov, String oldValue, String newValue) {
                if (ConfigGeralPane.this.templateEditing) {
                    ConfigGeralPane.this.updateTagsTemplate(opcoesPerfilLinha.indexOf(newValue), "TELEPHONE_LINE_PROFILE");
                }
                ConfigGeralPane.this.getEntity().setPerfilLinhaTelefonica(opcoesPerfilLinha.indexOf(newValue));
            }
        });
        // Selecting by the stored index runs the listener above, which writes the same index back
        // to the entity.
        this.comboPerfilLinha.getSelectionModel().select(this.entity.getPerfilLinhaTelefonica());
        final Label cbEnableOrDisableComboPerfilLinhaTelefonica = getEnableOrDisableNodes(this.entity.getPerfilLinhaTelefonica(), "TELEPHONE_LINE_PROFILE", lblPerfilLinha, this.comboPerfilLinha);
        HBox hBoxComboPerfilLinhaTelefonica = new HBox(10.0d, cbEnableOrDisableComboPerfilLinhaTelefonica, ComponentesFactory.createVerticalSeparator(), lblPerfilLinha, this.comboPerfilLinha);
        hBoxComboPerfilLinhaTelefonica.setAlignment(Pos.CENTER_LEFT);
        Label lblTempoSupervisaoPeriodica = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_GERAIS_TEMPO_SUPERVISAO_PERIODICA"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        final List<String> opcoesTempoSupervisaoPeriodica = new ArrayList<>();
        // An AMT4010 model from version 500 offers only 180 minutes, at index 0, while other
        // panels list 36, 72, 108, 144 and 180, so 180 is index 4 there. The entity stores the
        // index, so the same stored number means different times on the two kinds of panel.
        if (!(GlobalObjects.getConexao().getModeloCentral() instanceof AMT4010) || CentralHelper.getPanelVersion() < 500) {
            opcoesTempoSupervisaoPeriodica.add("36 " + StringsSistema.getString("AMT_REMOTO_MINUTOS"));
            opcoesTempoSupervisaoPeriodica.add("72 " + StringsSistema.getString("AMT_REMOTO_MINUTOS"));
            opcoesTempoSupervisaoPeriodica.add("108 " + StringsSistema.getString("AMT_REMOTO_MINUTOS"));
            opcoesTempoSupervisaoPeriodica.add("144 " + StringsSistema.getString("AMT_REMOTO_MINUTOS"));
        }
        opcoesTempoSupervisaoPeriodica.add("180 " + StringsSistema.getString("AMT_REMOTO_MINUTOS"));
        this.comboTempoSupervisaoPeriodica = ComponentesFactory.criarCampoComboBox(opcoesTempoSupervisaoPeriodica);
        this.comboTempoSupervisaoPeriodica.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_CONFIG_GERAIS_TEMPO_SUPERVISAO_PERIODICA_TOOLTIP")));
        this.comboTempoSupervisaoPeriodica.valueProperty().addListener(new ChangeListener<String>() {
            @Override
            public void changed(ObservableValue ov, String oldValue, String newValue) {
                if (ConfigGeralPane.this.templateEditing) {
                    ConfigGeralPane.this.updateTagsTemplate(opcoesTempoSupervisaoPeriodica.indexOf(newValue), "PERIODIC_SUPERVISION_TIME");
                }
                ConfigGeralPane.this.getEntity().setTempoSupervisaoPeriodica(opcoesTempoSupervisaoPeriodica.indexOf(newValue));
            }
        });
        this.comboTempoSupervisaoPeriodica.getSelectionModel().select(this.entity.getTempoSupervisaoPeriodica());
        final Label cbEnableOrDisableComboTempoSupervisaoPeriodica = getEnableOrDisableNodes(this.entity.getTempoSupervisaoPeriodica(), "PERIODIC_SUPERVISION_TIME", lblTempoSupervisaoPeriodica, this.comboTempoSupervisaoPeriodica);
        HBox hBoxComboTempoSupervisaoPeriodica = new HBox(10.0d, cbEnableOrDisableComboTempoSupervisaoPeriodica, ComponentesFactory.createVerticalSeparator(), lblTempoSupervisaoPeriodica, this.comboTempoSupervisaoPeriodica);
        hBoxComboTempoSupervisaoPeriodica.setAlignment(Pos.CENTER_LEFT);
        Label lblCorrenteSaidaSireneAux = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_GERAIS_CORRENTE_SAIDA_SIRENE_AUX"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        final List<String> opcoesCorrenteSaidaSireneAux = new ArrayList<>();
        opcoesCorrenteSaidaSireneAux.add(StringsSistema.getString("AMT_REMOTO_CONFIG_GERAIS_CORRENTE_SAIDA_SIRENE_AUX_OPCAO_1"));
        opcoesCorrenteSaidaSireneAux.add(StringsSistema.getString("AMT_REMOTO_CONFIG_GERAIS_CORRENTE_SAIDA_SIRENE_AUX_OPCAO_2"));
        opcoesCorrenteSaidaSireneAux.add(StringsSistema.getString("AMT_REMOTO_CONFIG_GERAIS_CORRENTE_SAIDA_SIRENE_AUX_OPCAO_3"));
        opcoesCorrenteSaidaSireneAux.add(StringsSistema.getString("AMT_REMOTO_CONFIG_GERAIS_CORRENTE_SAIDA_SIRENE_AUX_OPCAO_4"));
        this.comboCorrenteSaidaSireneAux = ComponentesFactory.criarCampoComboBox(opcoesCorrenteSaidaSireneAux);
        this.comboCorrenteSaidaSireneAux.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_CONFIG_GERAIS_CORRENTE_SAIDA_SIRENE_AUX_TOOLTIP")));
        this.comboCorrenteSaidaSireneAux.valueProperty().addListener(new ChangeListener<String>() {
            @Override
            public void changed(ObservableValue ov, String oldValue, String newValue) {
                if (ConfigGeralPane.this.templateEditing) {
                    ConfigGeralPane.this.updateTagsTemplate(opcoesCorrenteSaidaSireneAux.indexOf(newValue), "CURRENT_AUXILIARY_SIREN_OUTPUT");
                }
                ConfigGeralPane.this.getEntity().setCorrenteSaidaSireneAuxiliar(opcoesCorrenteSaidaSireneAux.indexOf(newValue));
            }
        });
        this.comboCorrenteSaidaSireneAux.getSelectionModel().select(this.entity.getCorrenteSaidaSireneAuxiliar());
        final Label cbEnableOrDisableCorrenteSaidaSireneAuxiliar = getEnableOrDisableNodes(this.entity.getCorrenteSaidaSireneAuxiliar(), "CURRENT_AUXILIARY_SIREN_OUTPUT", lblCorrenteSaidaSireneAux, this.comboCorrenteSaidaSireneAux);
        HBox hBoxCorrenteSaidaSireneAuxiliar = new HBox(10.0d, cbEnableOrDisableCorrenteSaidaSireneAuxiliar, ComponentesFactory.createVerticalSeparator(), lblCorrenteSaidaSireneAux, this.comboCorrenteSaidaSireneAux);
        hBoxCorrenteSaidaSireneAuxiliar.setAlignment(Pos.CENTER_LEFT);
        Label lblIdiomaCentral = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_GERAIS_IDIOMA_CENTRAL"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        final List<String> opcoesIdioma = new ArrayList<>();
        opcoesIdioma.add(StringsSistema.getString("AMT_REMOTO_CONFIG_GERAIS_IDIOMA_CENTRAL_PORTUGUES"));
        opcoesIdioma.add(StringsSistema.getString("AMT_REMOTO_CONFIG_GERAIS_IDIOMA_CENTRAL_ESPANHOL"));
        // English is a third option, at index 2, only on is8000orProOrLite and is9000 panels.
        if (CentralHelper.is8000orProOrLite() || CentralHelper.is9000()) {
            opcoesIdioma.add(StringsSistema.getString("AMT_REMOTO_CONFIG_GERAIS_IDIOMA_CENTRAL_INGLES"));
        }
        this.comboIdiomaCentral = ComponentesFactory.criarCampoComboBox(opcoesIdioma);
        this.comboIdiomaCentral.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_CONFIG_GERAIS_IDIOMA_CENTRAL_TOOLTIP")));
        this.comboIdiomaCentral.valueProperty().addListener(new ChangeListener<String>() {
            @Override
            public void changed(ObservableValue ov, String oldValue, String newValue) {
                if (ConfigGeralPane.this.templateEditing) {
                    ConfigGeralPane.this.updateTagsTemplate(opcoesIdioma.indexOf(newValue), "CENTRAL_LANGUAGE");
                }
                ConfigGeralPane.this.getEntity().setIdiomaCentral(opcoesIdioma.indexOf(newValue));
            }
        });
        this.comboIdiomaCentral.getSelectionModel().select(this.entity.getIdiomaCentral());
        final Label cbEnableOrDisableIdiomaCentral = getEnableOrDisableNodes(this.entity.getIdiomaCentral(), "CENTRAL_LANGUAGE", lblIdiomaCentral, this.comboIdiomaCentral);
        HBox hBoxIdiomaCentral = new HBox(10.0d, cbEnableOrDisableIdiomaCentral, ComponentesFactory.createVerticalSeparator(), lblIdiomaCentral, this.comboIdiomaCentral);
        hBoxIdiomaCentral.setAlignment(Pos.CENTER_LEFT);
        // Row cursor for gridConteudoGerais, the settings grid placed in the second column.
        int linhaForm = 0;
        // is4010 panels show line profile and supervision time; in template mode each row is its
        // include box, label and combo, with the labels held to at least 200 pixels.
        if (CentralHelper.is4010()) {
            if (!this.templateEditing) {
                gridConteudoGerais.add(lblPerfilLinha, 0, 0);
                gridConteudoGerais.add(this.comboPerfilLinha, 1, 0);
                linhaForm = 0 + 1;
                gridConteudoGerais.add(lblTempoSupervisaoPeriodica, 0, linhaForm);
                gridConteudoGerais.add(this.comboTempoSupervisaoPeriodica, 1, linhaForm);
                linhaForm++;
            } else {
                lblPerfilLinha.setMinWidth(200.0d);
                lblTempoSupervisaoPeriodica.setMinWidth(200.0d);
                gridConteudoGerais.add(hBoxComboPerfilLinhaTelefonica, 0, linhaForm);
                linhaForm++;
                gridConteudoGerais.add(hBoxComboTempoSupervisaoPeriodica, 0, linhaForm);
                linhaForm++;
            }
        }
        // The auxiliary siren current row is shown for every central id outside this list and
        // outside the is8000Pro, is8000Lite and is9000 checks.
        if (GlobalObjects.getConexao().getCliente().getCentral().getId() != GlobalObjects.IdModeloCentral.AMT2008RF.getId() && GlobalObjects.getConexao().getCliente().getCentral().getId() != GlobalObjects.IdModeloCentral.AMT2018.getId() && GlobalObjects.getConexao().getCliente().getCentral().getId() != GlobalObjects.IdModeloCentral.AMT2110.getId() && GlobalObjects.getConexao().getCliente().getCentral().getId() != GlobalObjects.IdModeloCentral.AMT2010.getId() && GlobalObjects.getConexao().getCliente().getCentral().getId() != GlobalObjects.IdModeloCentral.AMT2118EG.getId() && GlobalObjects.getConexao().getCliente().getCentral().getId() != GlobalObjects.IdModeloCentral.AMT2018EEG.getId() && GlobalObjects.getConexao().getCliente().getCentral().getId() != GlobalObjects.IdModeloCentral.AMT2018E3G.getId() && GlobalObjects.getConexao().getCliente().getCentral().getId() != GlobalObjects.IdModeloCentral.AMT1016NET.getId() && GlobalObjects.getConexao().getCliente().getCentral().getId() != GlobalObjects.IdModeloCentral.AMT8000.getId() && !CentralHelper.is8000Pro() && !CentralHelper.is8000Lite() && !CentralHelper.is9000()) {
            if (!this.templateEditing) {
                gridConteudoGerais.add(lblCorrenteSaidaSireneAux, 0, linhaForm);
                gridConteudoGerais.add(this.comboCorrenteSaidaSireneAux, 1, linhaForm);
                linhaForm++;
            } else {
                lblCorrenteSaidaSireneAux.setMinWidth(200.0d);
                gridConteudoGerais.add(hBoxCorrenteSaidaSireneAuxiliar, 0, linhaForm);
                linhaForm++;
            }
        }
        // Same test that built xatPartitionGrid, so the grid added here is not null.
        if (CentralHelper.is2018ESmart() && CentralHelper.getPanelVersion() >= 270) {
            gridConteudoGerais.add(xatPartitionGrid, 0, linhaForm);
            linhaForm++;
        }
        Label lblTituloDispositivosBarramentoAb = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_SUB_TITULO_CONFIGURACAO_GERAL_DISPOSITIVOS_BARRAMEENTO_AB"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        this.checkXat4000Lcd1 = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_DISPOSITIVOS_BARRAMEENTO_AB_XAT_4000_LCD_1"), ContentDisplay.LEFT);
        ((CheckBox) this.checkXat4000Lcd1.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> onDispBusXat4000Lcd1Changed(observable, oldValue, newValue));
        ((CheckBox) this.checkXat4000Lcd1.getGraphic()).setSelected(this.entity.isDispBarramentoXat4000Lcd1());
        final Label cbEnableOrDisableDispBarramentoXat4000Lcd1 = getEnableOrDisableNodes(this.entity.isDispBarramentoXat4000Lcd1(), "DISP_BUS_XAT_4000_LCD1", this.checkXat4000Lcd1);
        HBox hBoxDispBarramentoXat4000Lcd1 = new HBox(10.0d, cbEnableOrDisableDispBarramentoXat4000Lcd1, ComponentesFactory.createVerticalSeparator(), this.checkXat4000Lcd1);
        this.checkXat4000Lcd2 = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_DISPOSITIVOS_BARRAMEENTO_AB_XAT_4000_LCD_2"), ContentDisplay.LEFT);
        ((CheckBox) this.checkXat4000Lcd2.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> onDispBusXat4000Lcd2Changed(observable, oldValue, newValue));
        ((CheckBox) this.checkXat4000Lcd2.getGraphic()).setSelected(this.entity.isDispBarramentoXat4000Lcd2());
        final Label cbEnableOrDisableDispBarramentoXat4000Lcd2 = getEnableOrDisableNodes(this.entity.isDispBarramentoXat4000Lcd2(), "DISP_BUS_XAT_4000_LCD2", this.checkXat4000Lcd2);
        HBox hBoxDispBarramentoXat4000Lcd2 = new HBox(10.0d, cbEnableOrDisableDispBarramentoXat4000Lcd2, ComponentesFactory.createVerticalSeparator(), this.checkXat4000Lcd2);
        this.checkXat4000Lcd3 = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_DISPOSITIVOS_BARRAMEENTO_AB_XAT_4000_LCD_3"), ContentDisplay.LEFT);
        ((CheckBox) this.checkXat4000Lcd3.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> onDispBusXat4000Lcd3Changed(observable, oldValue, newValue));
        ((CheckBox) this.checkXat4000Lcd3.getGraphic()).setSelected(this.entity.isDispBarramentoXat4000Lcd3());
        final Label cbEnableOrDisableDispBarramentoXat4000Lcd3 = getEnableOrDisableNodes(this.entity.isDispBarramentoXat4000Lcd3(), "DISP_BUS_XAT_4000_LCD3", this.checkXat4000Lcd3);
        HBox hBoxDispBarramentoXat4000Lcd3 = new HBox(10.0d, cbEnableOrDisableDispBarramentoXat4000Lcd3, ComponentesFactory.createVerticalSeparator(), this.checkXat4000Lcd3);
        this.checkXat4000Lcd4 = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_DISPOSITIVOS_BARRAMEENTO_AB_XAT_4000_LCD_4"), ContentDisplay.LEFT);
        ((CheckBox) this.checkXat4000Lcd4.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> onDispBusXat4000Lcd4Changed(observable, oldValue, newValue));
        ((CheckBox) this.checkXat4000Lcd4.getGraphic()).setSelected(this.entity.isDispBarramentoXat4000Lcd4());
        final Label cbEnableOrDisableDispBarramentoXat4000Lcd4 = getEnableOrDisableNodes(this.entity.isDispBarramentoXat4000Lcd4(), "DISP_BUS_XAT_4000_LCD4", this.checkXat4000Lcd4);
        HBox hBoxDispBarramentoXat4000Lcd4 = new HBox(10.0d, cbEnableOrDisableDispBarramentoXat4000Lcd4, ComponentesFactory.createVerticalSeparator(), this.checkXat4000Lcd4);
        this.checkXar4000Smart1 = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_DISPOSITIVOS_BARRAMEENTO_AB_XAR_4000_SMART_1"), ContentDisplay.LEFT);
        ((CheckBox) this.checkXar4000Smart1.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> onDispBusXar4000Smart1Changed(observable, oldValue, newValue));
        ((CheckBox) this.checkXar4000Smart1.getGraphic()).setSelected(this.entity.isDispBarramentoXar4000Smart1());
        final Label cbEnableOrDisableDispBarramentoXar4000Smart1 = getEnableOrDisableNodes(this.entity.isDispBarramentoXar4000Smart1(), "DISP_BUS_XAR_4000_SMART1", this.checkXar4000Smart1);
        HBox hBoxDispBarramentoXar4000Smart1 = new HBox(10.0d, cbEnableOrDisableDispBarramentoXar4000Smart1, ComponentesFactory.createVerticalSeparator(), this.checkXar4000Smart1);
        this.checkXar4000Smart2 = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_DISPOSITIVOS_BARRAMEENTO_AB_XAR_4000_SMART_2"), ContentDisplay.LEFT);
        ((CheckBox) this.checkXar4000Smart2.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> onDispBusXar4000Smart2Changed(observable, oldValue, newValue));
        ((CheckBox) this.checkXar4000Smart2.getGraphic()).setSelected(this.entity.isDispBarramentoXar4000Smart2());
        final Label cbEnableOrDisableDispBarramentoXar4000Smart2 = getEnableOrDisableNodes(this.entity.isDispBarramentoXar4000Smart2(), "DISP_BUS_XAR_4000_SMART2", this.checkXar4000Smart2);
        HBox hBoxDispBarramentoXar4000Smart2 = new HBox(10.0d, cbEnableOrDisableDispBarramentoXar4000Smart2, ComponentesFactory.createVerticalSeparator(), this.checkXar4000Smart2);
        this.checkXar4000Smart3 = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_DISPOSITIVOS_BARRAMEENTO_AB_XAR_4000_SMART_3"), ContentDisplay.LEFT);
        ((CheckBox) this.checkXar4000Smart3.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> onDispBusXar4000Smart3Changed(observable, oldValue, newValue));
        ((CheckBox) this.checkXar4000Smart3.getGraphic()).setSelected(this.entity.isDispBarramentoXar4000Smart3());
        final Label cbEnableOrDisableDispBarramentoXar4000Smart3 = getEnableOrDisableNodes(this.entity.isDispBarramentoXar4000Smart3(), "DISP_BUS_XAR_4000_SMART3", this.checkXar4000Smart3);
        HBox hBoxDispBarramentoXar4000Smart3 = new HBox(10.0d, cbEnableOrDisableDispBarramentoXar4000Smart3, ComponentesFactory.createVerticalSeparator(), this.checkXar4000Smart3);
        this.checkXar4000Smart4 = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_DISPOSITIVOS_BARRAMEENTO_AB_XAR_4000_SMART_4"), ContentDisplay.LEFT);
        ((CheckBox) this.checkXar4000Smart4.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> onDispBusXar4000Smart4Changed(observable, oldValue, newValue));
        ((CheckBox) this.checkXar4000Smart4.getGraphic()).setSelected(this.entity.isDispBarramentoXar4000Smart4());
        final Label cbEnableOrDisableDispBarramentoXar4000Smart4 = getEnableOrDisableNodes(this.entity.isDispBarramentoXar4000Smart4(), "DISP_BUS_XAR_4000_SMART4", this.checkXar4000Smart4);
        HBox hBoxDispBarramentoXar4000Smart4 = new HBox(10.0d, cbEnableOrDisableDispBarramentoXar4000Smart4, ComponentesFactory.createVerticalSeparator(), this.checkXar4000Smart4);
        this.checkHabilitarSupervisaoSmart = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_FALHAS_GERAM_DISPARO_HABILITAR_SUPERVISAO_SMART"), ContentDisplay.LEFT);
        ((CheckBox) this.checkHabilitarSupervisaoSmart.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> onSmartSupervisionChanged(observable, oldValue, newValue));
        ((CheckBox) this.checkHabilitarSupervisaoSmart.getGraphic()).setSelected(this.entity.isHabilitarSupervisaoSmart());
        final Label cbEnableOrDisableHabilitarSupervisaoSmart = getEnableOrDisableNodes(this.entity.isHabilitarSupervisaoSmart(), "ENABLE_SMART_SUPERVISION", this.checkHabilitarSupervisaoSmart);
        HBox hBoxHabilitarSupervisaoSmart = new HBox(10.0d, cbEnableOrDisableHabilitarSupervisaoSmart, ComponentesFactory.createVerticalSeparator(), this.checkHabilitarSupervisaoSmart);
        // Remote-access options for the master and installer users write the entity directly and
        // have no template tag; only the live is9000 layout places them.
        Label lblRemoteAccessWithMasterUser = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_GENERAL_MENU_REMOTE_ACCESS_WITH_MASTER_USER"), ContentDisplay.LEFT);
        CheckBox ckbRemoteAccessWithMasterUser = (CheckBox) lblRemoteAccessWithMasterUser.getGraphic();
        ckbRemoteAccessWithMasterUser.selectedProperty().addListener((observable, oldValue, newValue) -> onRemoteAccessMasterChanged(observable, oldValue, newValue));
        ckbRemoteAccessWithMasterUser.setSelected(this.entity.isRemoteAccessWithMasterUser());
        Label lblRemoteAccessWithInstallerUser = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_GENERAL_MENU_REMOTE_ACCESS_WITH_INSTALLER_USER"), ContentDisplay.LEFT);
        CheckBox ckbRemoteAccessWithInstallerUser = (CheckBox) lblRemoteAccessWithInstallerUser.getGraphic();
        ckbRemoteAccessWithInstallerUser.selectedProperty().addListener((observable, oldValue, newValue) -> onRemoteAccessInstallerChanged(observable, oldValue, newValue));
        ckbRemoteAccessWithInstallerUser.setSelected(this.entity.isRemoteAccessWithInstallerUser());
        // Row cursor for the first column of gridPrincipal.
        int linhaConteudo = 0;
        if (!this.templateEditing) {
            // is9000 live layout in two columns: the language grid closes the first column, and
            // the permission button closes the second.
            if (CentralHelper.is9000()) {
                gridPrincipal.add(this.checkParticionamento, 0, linhaConteudo++);
                gridPrincipal.add(this.checkBipAtivacaoXat, 0, linhaConteudo++);
                gridPrincipal.add(this.checkBipAtivacaoXac, 0, linhaConteudo++);
                gridPrincipal.add(this.checkHabilitaBipAtvDtvEntradaLiga, 0, linhaConteudo++);
                gridPrincipal.add(this.checkAtivacaoZonasAbertas, 0, linhaConteudo++);
                gridPrincipal.add(this.checkAtivacaoZonasTemporizadasAbertas, 0, linhaConteudo++);
                gridPrincipal.add(this.checkSenhaSeisDigitos, 0, linhaConteudo++);
                gridPrincipal.add(this.checkIndicacaoProblemasSirene, 0, linhaConteudo++);
                gridPrincipal.add(this.checkHablitaBloqueioStatusCentral, 0, linhaConteudo++);
                gridConteudoIdiomaCentral.add(lblIdiomaCentral, 0, 0);
                gridConteudoIdiomaCentral.add(this.comboIdiomaCentral, 1, 0);
                gridPrincipal.add(gridConteudoIdiomaCentral, 0, linhaConteudo);
                // the second column starts again from the first row
                linhaConteudo = 0;
                gridPrincipal.add(this.checkHabilitaDeteccaoCurtoCircuitoSirene, 1, linhaConteudo++);
                gridPrincipal.add(this.checkHabilitaAberturaSetorFalhaBarramento, 1, linhaConteudo++);
                gridPrincipal.add(this.checkHabilitaBloqueioReset, 1, linhaConteudo++);
                gridPrincipal.add(this.checkHablitaReenvioProblemasAtivacao, 1, linhaConteudo++);
                gridPrincipal.add(this.checkHabilitaBloqueioTecladoSenhaErrada, 1, linhaConteudo++);
                gridPrincipal.add(this.checkHabilitaEnvioParticao0, 1, linhaConteudo++);
                gridPrincipal.add(this.checkHabilitaProtecaoBateria, 1, linhaConteudo++);
                gridPrincipal.add(this.checkHabilitaBotaoSincronismo, 1, linhaConteudo++);
                gridPrincipal.add(lblRemoteAccessWithMasterUser, 1, linhaConteudo++);
                gridPrincipal.add(lblRemoteAccessWithInstallerUser, 1, linhaConteudo++);
                // Button that reads the panel's remote-access permission and then opens its time
                // dialog.
                gridPrincipal.add(buildPermissionMasterOrInstallerAccessButton(), 1, linhaConteudo);
            } else {
                // Other panels: one column of options in gridPrincipal, with gridConteudoGerais
                // beside it. is1000Smart panels get no partitioning row.
                if (!CentralHelper.is1000Smart()) {
                    gridPrincipal.add(this.checkParticionamento, 0, linhaConteudo++);
                }
                gridPrincipal.add(this.checkAtivacaoUmaTecla, 0, linhaConteudo++);
                gridPrincipal.add(this.checkAtivacaoZonasAbertas, 0, linhaConteudo++);
                gridPrincipal.add(this.checkSenhaSeisDigitos, 0, linhaConteudo++);
                gridPrincipal.add(this.checkIndicacaoProblemasSirene, 0, linhaConteudo++);
                gridPrincipal.add(this.checkControleRemotoLimpaMemoria, 0, linhaConteudo++);
                // Separator after the common rows for is4010, is2110, is1000SmartOr2018ESmart and
                // is2118EG panels; templateEditing is already false inside this branch.
                if (!this.templateEditing && (CentralHelper.is4010() || CentralHelper.is2110() || CentralHelper.is1000SmartOr2018ESmart() || CentralHelper.is2118EG())) {
                    Separator horizontalSeparator = ComponentesFactory.createHorizontalSeparator();
                    horizontalSeparator.setMaxWidth(400.0d);
                    gridPrincipal.add(horizontalSeparator, 0, linhaConteudo++);
                }
                // is8000orProOrLite panels show arm/disarm and entry/exit beep, then a separator.
                // Panels outside is4010, is1000SmartOr2018ESmart and is2118EG show the arm/disarm
                // beep alone here; those three groups get it lower down with the XAC and XAT
                // beeps.
                if (CentralHelper.is8000orProOrLite()) {
                    gridPrincipal.add(this.checkBipArmeDesarme, 0, linhaConteudo++);
                    gridPrincipal.add(this.checkBipEntradaSaida, 0, linhaConteudo++);
                    Separator horizontalSeparator = ComponentesFactory.createHorizontalSeparator();
                    horizontalSeparator.setMaxWidth(400.0d);
                    gridPrincipal.add(horizontalSeparator, 0, linhaConteudo++);
                } else if (!CentralHelper.is4010() && !CentralHelper.is1000SmartOr2018ESmart() && !CentralHelper.is2118EG()) {
                    gridPrincipal.add(this.checkBipArmeDesarme, 0, linhaConteudo++);
                }
                // The language combo is filled in for is1000SmartOr2018ESmart from version 240 and
                // for is8000orProOrLite; on other panels gridConteudoIdiomaCentral stays empty.
                if (CentralHelper.is1000SmartOr2018ESmart() && CentralHelper.getPanelVersion() >= 240 || CentralHelper.is8000orProOrLite()) {
                    gridConteudoIdiomaCentral.add(lblIdiomaCentral, 0, 0);
                    gridConteudoIdiomaCentral.add(this.comboIdiomaCentral, 1, 0);
                }
                // is4010 panels add the low battery indication and, for is4010Version3_8, the XEZ
                // fault zones and manual bus scan, followed by a separator.
                if (CentralHelper.is4010()) {
                    gridPrincipal.add(this.checkSinalizacaoBateriaBaixaSf, 0, linhaConteudo++);
                    if (CentralHelper.is4010Version3_8()) {
                        gridPrincipal.add(this.checkAbrirZonasFalhaXEZ, 0, linhaConteudo++);
                        gridPrincipal.add(this.checkVarreduraManualBarramento, 0, linhaConteudo++);
                    }
                    Separator armSeparator = ComponentesFactory.createHorizontalSeparator();
                    armSeparator.setMaxWidth(400.0d);
                    gridPrincipal.add(armSeparator, 0, linhaConteudo++);
                }
                // Beep group for is4010, is1000SmartOr2018ESmart and is2118EG panels, followed on
                // is2018ESmart from version 270 by the FXO 8000 heading and its box.
                if (CentralHelper.is4010() || CentralHelper.is1000SmartOr2018ESmart() || CentralHelper.is2118EG()) {
                    gridPrincipal.add(this.checkBipArmeDesarme, 0, linhaConteudo++);
                    gridPrincipal.add(this.checkBipAtivacaoXac, 0, linhaConteudo++);
                    gridPrincipal.add(this.checkBipAtivacaoXat, 0, linhaConteudo++);
                    Separator horizontalSeparator = ComponentesFactory.createHorizontalSeparator();
                    horizontalSeparator.setMaxWidth(400.0d);
                    gridPrincipal.add(horizontalSeparator, 0, linhaConteudo++);
                    if (CentralHelper.is2018ESmart() && CentralHelper.getPanelVersion() >= 270) {
                        gridPrincipal.add(lblFxo8000, 0, linhaConteudo++);
                        gridPrincipal.add(checkFxo8000, 0, linhaConteudo++);
                    }
                }
                // gridConteudoGerais spans every row of column 1, so it sits beside the whole
                // first column.
                GridPane.setRowSpan(gridConteudoGerais, Integer.MAX_VALUE);
                gridPrincipal.add(gridConteudoGerais, 1, 0);
                gridPrincipal.add(gridConteudoIdiomaCentral, 0, linhaConteudo);
                // is4010 panels add a blank row, the bus-devices heading and eight device boxes
                // below the first column.
                if (CentralHelper.is4010()) {
                    gridPrincipal.add(ComponentesFactory.criarCampoLabel(" "), 0, linhaConteudo++);
                    gridPrincipal.add(lblTituloDispositivosBarramentoAb, 0, linhaConteudo++);
                    gridPrincipal.add(this.checkXat4000Lcd1, 0, linhaConteudo++);
                    gridPrincipal.add(this.checkXat4000Lcd2, 0, linhaConteudo++);
                    gridPrincipal.add(this.checkXat4000Lcd3, 0, linhaConteudo++);
                    gridPrincipal.add(this.checkXat4000Lcd4, 0, linhaConteudo++);
                    gridPrincipal.add(this.checkXar4000Smart1, 0, linhaConteudo++);
                    gridPrincipal.add(this.checkXar4000Smart2, 0, linhaConteudo++);
                    gridPrincipal.add(this.checkXar4000Smart3, 0, linhaConteudo++);
                    gridPrincipal.add(this.checkXar4000Smart4, 0, linhaConteudo++);
                }
            }
        } else {
            // Template mode: every control here starts disabled, and an include box's listener
            // enables its row's nodes when that box changes to ticked.
            this.checkParticionamento.setDisable(true);
            this.checkAtivacaoUmaTecla.setDisable(true);
            this.checkBipArmeDesarme.setDisable(true);
            this.checkAtivacaoZonasAbertas.setDisable(true);
            this.checkSenhaSeisDigitos.setDisable(true);
            this.checkIndicacaoProblemasSirene.setDisable(true);
            this.checkControleRemotoLimpaMemoria.setDisable(true);
            this.checkAtivacaoZonasTemporizadasAbertas.setDisable(true);
            this.checkBipEntradaSaida.setDisable(true);
            this.checkSinalizacaoBateriaBaixaSf.setDisable(true);
            this.checkAbrirZonasFalhaXEZ.setDisable(true);
            this.checkVarreduraManualBarramento.setDisable(true);
            this.checkBipAtivacaoXac.setDisable(true);
            this.checkBipAtivacaoXat.setDisable(true);
            this.checkXat4000Lcd1.setDisable(true);
            this.checkXat4000Lcd2.setDisable(true);
            this.checkXat4000Lcd3.setDisable(true);
            this.checkXat4000Lcd4.setDisable(true);
            this.checkXar4000Smart1.setDisable(true);
            this.checkXar4000Smart2.setDisable(true);
            this.checkXar4000Smart3.setDisable(true);
            this.checkXar4000Smart4.setDisable(true);
            this.comboIdiomaCentral.setMaxHeight(20.0d);
            this.comboIdiomaCentral.setDisable(true);
            this.comboPerfilLinha.setDisable(true);
            this.comboTempoSupervisaoPeriodica.setDisable(true);
            this.comboCorrenteSaidaSireneAux.setDisable(true);
            this.checkHabilitaDigitoCoacao.setDisable(true);
            this.checkHabilitaSensorCorteSirene.setDisable(true);
            this.checkHabilitaDeteccaoCurtoCircuitoSirene.setDisable(true);
            this.checkHabilitaBloqueioReset.setDisable(true);
            this.checkHabilitaEnvioParticao0.setDisable(true);
            this.checkHabilitaProtecaoBateria.setDisable(true);
            this.checkHabilitaBotaoSincronismo.setDisable(true);
            this.checkHabilitaAberturaSetorFalhaBarramento.setDisable(true);
            this.checkHablitaReenvioProblemasAtivacao.setDisable(true);
            this.checkHablitaBloqueioStatusCentral.setDisable(true);
            this.checkHabilitaBipAtvDtvEntradaLiga.setDisable(true);
            this.checkHabilitaBloqueioTecladoSenhaErrada.setDisable(true);
            this.checkHabilitarSupervisaoSmart.setDisable(true);
            // is9000 template layout: same order as the live one, with each control inside its
            // include row and the smart supervision row closing the second column.
            if (CentralHelper.is9000()) {
                gridPrincipal.add(hBoxParticionamento, 0, linhaConteudo++);
                gridPrincipal.add(hBoxAtivacaoXat, 0, linhaConteudo++);
                gridPrincipal.add(hBoxAtivacaoXac, 0, linhaConteudo++);
                gridPrincipal.add(hBoxBipAtvDtvEntradaLiga, 0, linhaConteudo++);
                gridPrincipal.add(hBoxAtivacaoZonasAbertas, 0, linhaConteudo++);
                gridPrincipal.add(hBoxAtivacaoZonastemporizadasAbertas, 0, linhaConteudo++);
                gridPrincipal.add(hBoxSenhaSeisDigitos, 0, linhaConteudo++);
                gridPrincipal.add(hBoxIndicacaoProblemasSirene, 0, linhaConteudo++);
                gridPrincipal.add(hBoxHablitaBloqueioStatusCentral, 0, linhaConteudo++);
                gridPrincipal.add(hBoxVarreduraManualBarramento, 0, linhaConteudo++);
                gridConteudoIdiomaCentral.add(hBoxIdiomaCentral, 1, 0);
                gridPrincipal.add(gridConteudoIdiomaCentral, 0, linhaConteudo);
                // the second column starts again from the first row
                linhaConteudo = 0;
                gridPrincipal.add(hBoxHabilitaDeteccaoCurtoCircuitoSirene, 1, linhaConteudo++);
                gridPrincipal.add(hBoxHabilitaAberturaSetorFalhaBarramento, 1, linhaConteudo++);
                gridPrincipal.add(hBoxHabilitaBloqueioReset, 1, linhaConteudo++);
                gridPrincipal.add(hBoxHabilitaReenvioProblemaAtivacao, 1, linhaConteudo++);
                gridPrincipal.add(hBoxHabilitaBloqueioTecladoSenhaErrada, 1, linhaConteudo++);
                gridPrincipal.add(hBoxHabilitaEnvioParticao0, 1, linhaConteudo++);
                gridPrincipal.add(hBoxHabilitaProtecaoBateria, 1, linhaConteudo++);
                gridPrincipal.add(hBoxHabilitaBotaoSincronismo, 1, linhaConteudo++);
                gridPrincipal.add(hBoxHabilitarSupervisaoSmart, 1, linhaConteudo++);
            } else {
                // Template layout for the other panels: the arm/disarm beep row is always present
                // here, and is8000orProOrLite panels add entry/exit beep and the language row.
                if (!CentralHelper.is1000Smart()) {
                    gridPrincipal.add(hBoxParticionamento, 0, linhaConteudo++);
                }
                gridPrincipal.add(hBoxAtivacaoUmatecla, 0, linhaConteudo++);
                gridPrincipal.add(hBoxAtivacaoZonasAbertas, 0, linhaConteudo++);
                gridPrincipal.add(hBoxSenhaSeisDigitos, 0, linhaConteudo++);
                gridPrincipal.add(hBoxIndicacaoProblemasSirene, 0, linhaConteudo++);
                gridPrincipal.add(hBoxControleLimpaMemoria, 0, linhaConteudo++);
                gridPrincipal.add(hBoxBipArmeDesarme, 0, linhaConteudo++);
                if (CentralHelper.is8000orProOrLite()) {
                    gridPrincipal.add(hBoxBipEntradaSaida, 0, linhaConteudo++);
                    GridPane.setColumnSpan(hBoxIdiomaCentral, Integer.MAX_VALUE);
                    gridConteudoIdiomaCentral.add(hBoxIdiomaCentral, 0, 0);
                }
                if (CentralHelper.is4010()) {
                    gridPrincipal.add(hBoxSinalizacaoBateriaBaixaSf, 0, linhaConteudo++);
                    if (CentralHelper.is4010Version3_8()) {
                        gridPrincipal.add(hBoxAbrirZonasFalhaXez, 0, linhaConteudo++);
                        gridPrincipal.add(hBoxVarreduraManualBarramento, 0, linhaConteudo++);
                    }
                }
                // In template mode this group also covers is2018E3G panels.
                if (CentralHelper.is4010() || CentralHelper.is2018E3G() || CentralHelper.is1000SmartOr2018ESmart() || CentralHelper.is2118EG()) {
                    gridPrincipal.add(hBoxAtivacaoXac, 0, linhaConteudo++);
                    gridPrincipal.add(hBoxAtivacaoXat, 0, linhaConteudo++);
                    if (CentralHelper.is2018ESmart() && CentralHelper.getPanelVersion() >= 270) {
                        gridPrincipal.add(lblFxo8000, 0, linhaConteudo++);
                        gridPrincipal.add(hBoxSensitiveProfileFxo8000, 0, linhaConteudo++);
                    }
                }
                GridPane.setRowSpan(gridConteudoGerais, Integer.MAX_VALUE);
                gridPrincipal.add(gridConteudoGerais, 1, 0);
                gridPrincipal.add(gridConteudoIdiomaCentral, 0, linhaConteudo);
                if (CentralHelper.is4010()) {
                    gridPrincipal.add(ComponentesFactory.criarCampoLabel(" "), 0, linhaConteudo++);
                    gridPrincipal.add(lblTituloDispositivosBarramentoAb, 0, linhaConteudo++);
                    gridPrincipal.add(hBoxDispBarramentoXat4000Lcd1, 0, linhaConteudo++);
                    gridPrincipal.add(hBoxDispBarramentoXat4000Lcd2, 0, linhaConteudo++);
                    gridPrincipal.add(hBoxDispBarramentoXat4000Lcd3, 0, linhaConteudo++);
                    gridPrincipal.add(hBoxDispBarramentoXat4000Lcd4, 0, linhaConteudo++);
                    gridPrincipal.add(hBoxDispBarramentoXar4000Smart1, 0, linhaConteudo++);
                    gridPrincipal.add(hBoxDispBarramentoXar4000Smart2, 0, linhaConteudo++);
                    gridPrincipal.add(hBoxDispBarramentoXar4000Smart3, 0, linhaConteudo++);
                    gridPrincipal.add(hBoxDispBarramentoXar4000Smart4, 0, linhaConteudo++);
                }
            }
            // Prints the template map to standard output whenever the template general tab is
            // built.
            System.out.println("mapa carrega tela" + templateSavingTags);
        }
        // Stored so the next tab build passes this button as the one to un-highlight.
        this.abaAtual = this.btnTituloGerais;
        return gridPrincipal;
    }

  // Builds the connection-settings button that starts readRemoteAccessDataAction.
  private Button buildPermissionMasterOrInstallerAccessButton() {
    Button btnConfigureConnectionPermission =
        ComponentesFactory.criarBotaoSecundario(
            StringsSistema.getString(
                "AMT_REMOTO_GENERAL_MENU_DIALOG_TITLE_CONNECTION_SETTINGS"),
            ComponentesFactory.Estilo.BOTAO_TAMANHO_LIVRE);

    btnConfigureConnectionPermission.setTooltip(
        ComponentesFactory.criarToolTip(
            StringsSistema.getString(
                "AMT_REMOTO_GENERAL_MENU_DIALOG_TITLE_CONNECTION_SETTINGS_TOOLTIP")));

    btnConfigureConnectionPermission.setOnAction(
        (ActionEvent event) -> onPermissionAccessButton(event));

    return btnConfigureConnectionPermission;
  }

  // Reads the current remote-access permission from the panel on a background thread and, unless
  // it was cancelled, opens the permission time dialog with the result.
  private void readRemoteAccessDataAction() {
    // não faz nada se a view não está sendo mostrada na interface principal
    if (!viewOnDisplay) return;

    // Without a connected panel an alert is shown and no read starts.
    if (!CentralHelper.isConnected()) {
      new NotificacaoDialog(
              NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ALERTA,
              StringsSistema.getString("AMT_REMOTO_ALERTA_CONEXAO_CENTRAL"))
          .mostrarDialog();
      return;
    }

    // Clears any earlier cancellation before the read starts.
    cancelAction = false;
    // This pane goes to the controller as its CanceledActionService, so isCanceled is what the
    // read consults.
    CanceledActionService canceledActionService = this;
    RemoteAccessPermissionController controller = new RemoteAccessPermissionController();

    // Wait dialog with a cancel button, whose handler closes it and marks the pane cancelled.
    AguardeDialogCancelar waitDialog = new AguardeDialogCancelar();
    waitDialog.setCancelHandler(
        event -> onReadResponseCancel(waitDialog, event));

    // cria a task  para fazer a leitura dos dados da central
    Task<RemoteAccessPermissionModel> task =
        new Task<RemoteAccessPermissionModel>() {
          @Override
          protected RemoteAccessPermissionModel call() throws Exception {
            return controller.readCurrentRemoteAcesssPermissionData(canceledActionService);
          }
        };

    // o que acontece quando a task é executada com sucesso
    task.setOnSucceeded(
        event ->
            onReadRemoteAccessDataSucceeded(
                waitDialog, canceledActionService, task, controller, event));

    // o que acontece quando a task é cancelada ou falha
    task.setOnCancelled(event -> onReadRemoteAccessDataCancelled(waitDialog, event));
    task.setOnFailed(event -> onReadRemoteAccessDataFailed(waitDialog, event));

    // Unlike the send methods, the wait dialog is shown before the thread starts.
    waitDialog.mostrarDialog();

    new Thread(task).start();
  }

  // Builds the keypad-partition grid for four XAT keypads, with one box for partition A and one
  // for B per keypad. Each keypad's stored value holds A in bit 0x01 and B in bit 0x02; the boxes
  // start from those bits, and their handlers rebuild the value.
  private GridPane getXatPartitionGrid() {
    List<Boolean> defaultList = new ArrayList<>();
    defaultList.add(false);
    defaultList.add(false);

    Label lblXat1 =
        ComponentesFactory.criarCampoLabel(
            "XAT 1", ComponentesFactory.TipoFonte.FONTE_TEXTOS);

    Label lblXat2 =
        ComponentesFactory.criarCampoLabel(
            "XAT 2", ComponentesFactory.TipoFonte.FONTE_TEXTOS);

    Label lblXat3 =
        ComponentesFactory.criarCampoLabel(
            "XAT 3", ComponentesFactory.TipoFonte.FONTE_TEXTOS);

    Label lblXat4 =
        ComponentesFactory.criarCampoLabel(
            "XAT 4", ComponentesFactory.TipoFonte.FONTE_TEXTOS);

    // Box for partition A of XAT 1, ticked when bit 0x01 is set. Example: a stored 3 ticks both A
    // and B, a stored 2 ticks only B.
    Label checkPartition1Xat1 = ComponentesFactory.criarCheckHorizontal("", ContentDisplay.LEFT);
    ((CheckBox) checkPartition1Xat1.getGraphic())
        .selectedProperty()
        .addListener(
            (ChangeListener)
                (ChangeListener<Boolean>)
                    (observable, oldValue, newValue) -> onXat1Partition1Changed(observable, oldValue, newValue));

    ((CheckBox) checkPartition1Xat1.getGraphic()).setSelected((entity.getXat1partitions() & 0x01) == 0x01);
    // Left padding of 20 lines the boxes up under the A and B headers.
    checkPartition1Xat1.setPadding(new Insets(0, 0, 0, 20));

    Label checkPartition2Xat1 = ComponentesFactory.criarCheckHorizontal("", ContentDisplay.LEFT);
    ((CheckBox) (checkPartition2Xat1.getGraphic()))
        .selectedProperty()
        .addListener(
            (ChangeListener)
                (ChangeListener<Boolean>)
                    (observable, oldValue, newValue) -> onXat1Partition2Changed(observable, oldValue, newValue));

    ((CheckBox) checkPartition2Xat1.getGraphic()).setSelected((entity.getXat1partitions() & 0x02) == 0x02);
    checkPartition2Xat1.setPadding(new Insets(0, 0, 0, 20));

    // One include box covers both partitions of XAT 1 under XAT_1_PARTITIONS, with the whole
    // stored value as its template value.
    final Label cbEnableOrDisableXat1partitions = getEnableOrDisableNodes(entity.getXat1partitions(), "XAT_1_PARTITIONS", lblXat1, checkPartition1Xat1, checkPartition2Xat1);

    HBox hBoxXat1partitions = new HBox(
            10,
            cbEnableOrDisableXat1partitions,
            ComponentesFactory.createVerticalSeparator(),
            lblXat1,
            checkPartition1Xat1,
            checkPartition2Xat1);

    // XAT 2 repeats the same wiring, reading bit 0x01 for A and 0x02 for B of its own value.
    Label checkPartition1Xat2 = ComponentesFactory.criarCheckHorizontal("", ContentDisplay.LEFT);
    ((CheckBox) (checkPartition1Xat2.getGraphic()))
        .selectedProperty()
        .addListener(
            (ChangeListener)
                (ChangeListener<Boolean>)
                    (observable, oldValue, newValue) -> onXat2Partition1Changed(observable, oldValue, newValue));

    ((CheckBox) checkPartition1Xat2.getGraphic()).setSelected((entity.getXat2partitions() & 0x01) == 0x01);
    checkPartition1Xat2.setPadding(new Insets(0, 0, 0, 20));

    Label checkPartition2Xat2 = ComponentesFactory.criarCheckHorizontal("", ContentDisplay.LEFT);
    ((CheckBox) checkPartition2Xat2.getGraphic())
        .selectedProperty()
        .addListener(
            (ChangeListener)
                (ChangeListener<Boolean>) (observable, oldValue, newValue) -> onXat2Partition2Changed(observable, oldValue, newValue));

    ((CheckBox) checkPartition2Xat2.getGraphic()).setSelected((entity.getXat2partitions() & 0x02) == 0x02);
    checkPartition2Xat2.setPadding(new Insets(0, 0, 0, 20));

    final Label cbEnableOrDisableXat2partitions = getEnableOrDisableNodes(entity.getXat2partitions(), "XAT_2_PARTITIONS", lblXat2, checkPartition1Xat2, checkPartition2Xat2);

    HBox hBoxXat2partitions = new HBox(
            10,
            cbEnableOrDisableXat2partitions,
            ComponentesFactory.createVerticalSeparator(),
            lblXat2,
            checkPartition1Xat2,
            checkPartition2Xat2);

    Label checkPartition1Xat3 = ComponentesFactory.criarCheckHorizontal("", ContentDisplay.LEFT);
    ((CheckBox) (checkPartition1Xat3.getGraphic()))
        .selectedProperty()
        .addListener(
            (ChangeListener)
                (ChangeListener<Boolean>)
                    (observable, oldValue, newValue) -> onXat3Partition1Changed(observable, oldValue, newValue));

    ((CheckBox) checkPartition1Xat3.getGraphic()).setSelected((entity.getXat3partitions() & 0x01) == 0x01);
    checkPartition1Xat3.setPadding(new Insets(0, 0, 0, 20));

    Label checkPartition2Xat3 = ComponentesFactory.criarCheckHorizontal("", ContentDisplay.LEFT);
    ((CheckBox) checkPartition2Xat3.getGraphic())
        .selectedProperty()
        .addListener(
            (ChangeListener)
                (ChangeListener<Boolean>) (observable, oldValue, newValue) -> onXat3Partition2Changed(observable, oldValue, newValue));

    ((CheckBox) checkPartition2Xat3.getGraphic()).setSelected((entity.getXat3partitions() & 0x02) == 0x02);
    checkPartition2Xat3.setPadding(new Insets(0, 0, 0, 20));

    final Label cbEnableOrDisableXat3partitions = getEnableOrDisableNodes(entity.getXat3partitions(), "XAT_3_PARTITIONS", lblXat3, checkPartition1Xat3, checkPartition2Xat3);

    HBox hBoxXat3partitions = new HBox(
            10,
            cbEnableOrDisableXat3partitions,
            ComponentesFactory.createVerticalSeparator(),
            lblXat3,
            checkPartition1Xat3,
            checkPartition2Xat3);

    Label checkPartition1Xat4 = ComponentesFactory.criarCheckHorizontal("", ContentDisplay.LEFT);
    ((CheckBox) (checkPartition1Xat4.getGraphic()))
        .selectedProperty()
        .addListener(
            (ChangeListener)
                (ChangeListener<Boolean>)
                    (observable, oldValue, newValue) -> onXat4Partition1Changed(observable, oldValue, newValue));

    ((CheckBox) checkPartition1Xat4.getGraphic()).setSelected((entity.getXat4partitions() & 0x01) == 0x01);
    checkPartition1Xat4.setPadding(new Insets(0, 0, 0, 20));

    Label checkPartition2Xat4 = ComponentesFactory.criarCheckHorizontal("", ContentDisplay.LEFT);
    ((CheckBox) checkPartition2Xat4.getGraphic())
        .selectedProperty()
        .addListener(
            (ChangeListener)
                (ChangeListener<Boolean>) (observable, oldValue, newValue) -> onXat4Partition2Changed(observable, oldValue, newValue));

    ((CheckBox) checkPartition2Xat4.getGraphic()).setSelected((entity.getXat4partitions() & 0x02) == 0x02);
    checkPartition2Xat4.setPadding(new Insets(0, 0, 0, 20));

    final Label cbEnableOrDisableXat4partitions = getEnableOrDisableNodes(entity.getXat4partitions(), "XAT_4_PARTITIONS", lblXat4, checkPartition1Xat4, checkPartition2Xat4);

    HBox hBoxXat4partitions = new HBox(
            10,
            cbEnableOrDisableXat4partitions,
            ComponentesFactory.createVerticalSeparator(),
            lblXat4,
            checkPartition1Xat4,
            checkPartition2Xat4);

    // Heading above the partition grid.
    Label lblXatsPartitionsTitle =
        ComponentesFactory.criarCampoLabel(
            StringsSistema.getString("AMT_REMOTO_CONFIG_GERAL_PARTICOES_TECLADO"),
            ComponentesFactory.TipoFonte.FONTE_TEXTOS);

    Label lblPartitionA =
        ComponentesFactory.criarCampoLabel(
            "A", ComponentesFactory.TipoFonte.FONTE_TEXTOS);

    Label lblPartitionB =
        ComponentesFactory.criarCampoLabel(
            "B", ComponentesFactory.TipoFonte.FONTE_TEXTOS);

    GridPane xatPartitionSubGrid = new GridPane();
    xatPartitionSubGrid.setPadding(new Insets(0, 0, 0, 0));
    xatPartitionSubGrid.setVgap(10);
    xatPartitionSubGrid.setHgap(10);

    // Live layout: XAT labels in column 0, the A and B headers on row 0, and each keypad's two
    // boxes on its own row.
    if (!this.templateEditing) {
      xatPartitionSubGrid.add(lblXat1, 0, 1);
      xatPartitionSubGrid.add(lblXat2, 0, 2);
      xatPartitionSubGrid.add(lblXat3, 0, 3);
      xatPartitionSubGrid.add(lblXat4, 0, 4);

      lblPartitionA.setPadding(new Insets(0, 0, 0, 25));
      lblPartitionB.setPadding(new Insets(0, 0, 0, 25));

      xatPartitionSubGrid.add(lblPartitionA, 1, 0);
      xatPartitionSubGrid.add(lblPartitionB, 2, 0);

      xatPartitionSubGrid.add(checkPartition1Xat1, 1, 1);
      xatPartitionSubGrid.add(checkPartition2Xat1, 2, 1);
      xatPartitionSubGrid.add(checkPartition1Xat2, 1, 2);
      xatPartitionSubGrid.add(checkPartition2Xat2, 2, 2);
      xatPartitionSubGrid.add(checkPartition1Xat3, 1, 3);
      xatPartitionSubGrid.add(checkPartition2Xat3, 2, 3);
      xatPartitionSubGrid.add(checkPartition1Xat4, 1, 4);
      xatPartitionSubGrid.add(checkPartition2Xat4, 2, 4);
    } else {
      // Template layout: the A and B headers in one padded row, then one include row per keypad in
      // column 1.
      HBox hBoxLabel = new HBox(20,
              lblPartitionA,
              ComponentesFactory.createVerticalSeparator(),
              lblPartitionB);

      hBoxLabel.setPadding(new Insets(0, 0, 0, 125));

      xatPartitionSubGrid.add(hBoxLabel, 1, 0);
      xatPartitionSubGrid.add(hBoxXat1partitions, 1, 1);
      xatPartitionSubGrid.add(hBoxXat2partitions, 1, 2);
      xatPartitionSubGrid.add(hBoxXat3partitions, 1, 3);
      xatPartitionSubGrid.add(hBoxXat4partitions, 1, 4);
    }

    // Outer grid: heading on row 0 and the sub-grid below it, with 20 pixels of top padding.
    GridPane xatPartitionGrid = new GridPane();
    xatPartitionGrid.setPadding(new Insets(20, 0, 0, 0));
    xatPartitionGrid.setVgap(10);
    xatPartitionGrid.setHgap(10);

    xatPartitionGrid.add(lblXatsPartitionsTitle, 0, 0);
    xatPartitionGrid.add(xatPartitionSubGrid, 0, 1);

    return xatPartitionGrid;
  }

	
	
	// Builds the blocks tab: one check box per block option, placed by panel model, with an
	// include row for each in template mode.
	private GridPane carregaAbaBloqueios() {
		
		abaGeral = false;
		abaBloqueios = true;
		abaFuncoesTeclado = false;
		abaFalhasQueGeramDisparo = false;
		abaSensores = false;
		abaTemporizacoes = false;
		abaTampers = false;
		
		// Highlights the blocks button, passing the previously highlighted one; abaAtual is set at
		// the end.
		ComponentesFactory.atualizarBotaoAba(abaAtual, btnTituloBloqueios);
		
		GridPane gridPrincipal = new GridPane();
		gridPrincipal.setPadding(new Insets(20, 0, 0, 0));
		gridPrincipal.setVgap(10);
		gridPrincipal.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_FORMULARIO.getClasse());
		
		// bloqueioReset
		checkBloqueioReset = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_BLOQUEIOS_BLOQUEIO_RESET"), ContentDisplay.LEFT);
		((CheckBox)checkBloqueioReset.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> onBloqueioResetChanged(observable, oldValue, newValue));
		((CheckBox)checkBloqueioReset.getGraphic()).setSelected(entity.isBloqueioReset());
		// Include box for the reset block; the same pattern repeats for each block option below.
		Label cbEnableOrDisableBloqueioReset = getEnableOrDisableNodes(entity.isBloqueioReset(), "RESET_LOCK", checkBloqueioReset);
		HBox hBoxBloqueioReset = new HBox(10, cbEnableOrDisableBloqueioReset, ComponentesFactory.createVerticalSeparator(), checkBloqueioReset);

		// bloqueioControleRemoto
		checkBloqueioControleRemoto = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_BLOQUEIOS_BLOQUEIO_CONTROLE_REMOTO"), ContentDisplay.LEFT);
		((CheckBox)checkBloqueioControleRemoto.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> onBloqueioControleRemotoChanged(observable, oldValue, newValue));
		((CheckBox)checkBloqueioControleRemoto.getGraphic()).setSelected(entity.isBloqueioControleRemoto());
		Label cbEnableOrDisableBloqueioControleRemoto = getEnableOrDisableNodes(entity.isBloqueioControleRemoto(), "REMOTE_CONTROL_LOCK", checkBloqueioControleRemoto);
		HBox hBoxBloqueioControleRemoto = new HBox(10, cbEnableOrDisableBloqueioControleRemoto, ComponentesFactory.createVerticalSeparator(), checkBloqueioControleRemoto);
		
		// bloqueioTecladoSenhaErrada
		checkBloqueioTecladoSenhaErrada = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_BLOQUEIOS_BLOQUEIO_TECLADO_SENHA_ERRADA"), ContentDisplay.LEFT);
		((CheckBox)checkBloqueioTecladoSenhaErrada.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> onBloqueioTecladoSenhaErradaChanged(observable, oldValue, newValue));
		((CheckBox)checkBloqueioTecladoSenhaErrada.getGraphic()).setSelected(entity.isBloqueioTecladoSenhaErrada());
		Label cbEnableOrDisableBloqueioTecladoSenhaErrada = getEnableOrDisableNodes(entity.isBloqueioTecladoSenhaErrada(), "LOCK_KEYBOARD_WRONG_PASSWORD", checkBloqueioTecladoSenhaErrada);
		HBox hBoxBloqueioTecladoSenhaErrada = new HBox(10, cbEnableOrDisableBloqueioTecladoSenhaErrada, ComponentesFactory.createVerticalSeparator(), checkBloqueioTecladoSenhaErrada);
		
		// bloqueiaAcessoTelefone
		checkBloqueiaAcessoTelefone = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_BLOQUEIOS_BLOQUEIA_ACESSO_TELEFONE"), ContentDisplay.LEFT);
		((CheckBox)checkBloqueiaAcessoTelefone.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> onBloqueiaAcessoTelefoneChanged(observable, oldValue, newValue));
		((CheckBox)checkBloqueiaAcessoTelefone.getGraphic()).setSelected(entity.isBloqueiaAcessoTelefone());
		Label cbEnableOrDisableBloqueiaAcessoTelefone = getEnableOrDisableNodes(entity.isBloqueiaAcessoTelefone(), "BLOCKS_PHONE_ACCESS", checkBloqueiaAcessoTelefone);
		HBox hBoxBloqueiaAcessoTelefone = new HBox(10, cbEnableOrDisableBloqueiaAcessoTelefone, ComponentesFactory.createVerticalSeparator(), checkBloqueiaAcessoTelefone);
		
		// bloqueiaReenvioProblemasAtivacao
		checkBloqueiaReenvioProblemasAtivacao = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_BLOQUEIOS_BLOQUEIA_REENVIO_PROBLEMAS_ATIVACAO"), ContentDisplay.LEFT);
		((CheckBox)checkBloqueiaReenvioProblemasAtivacao.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> onBloqueiaReenvioProblemasAtivacaoChanged(observable, oldValue, newValue));
		((CheckBox)checkBloqueiaReenvioProblemasAtivacao.getGraphic()).setSelected(entity.isBloqueiaReenvioProblemasAtivacao());
		Label cbEnableOrDisableBloqueiaReenvioProblemasAtivacao = getEnableOrDisableNodes(entity.isBloqueiaReenvioProblemasAtivacao(), "BLOCK_RESEND_ACTIVATION_PROBLEMS", checkBloqueiaReenvioProblemasAtivacao);
		HBox hBoxBloqueiaReenvioProblemasAtivacao = new HBox(10, cbEnableOrDisableBloqueiaReenvioProblemasAtivacao, ComponentesFactory.createVerticalSeparator(), checkBloqueiaReenvioProblemasAtivacao);
		
		// bloqueiaDeteccaoBateriaBaixaSf
		checkBloqueiaDeteccaoBateriaBaixaSf = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_BLOQUEIOS_BLOQUEIA_DETECCAO_BATERIA_BAIXA_SF"), ContentDisplay.LEFT);
		((CheckBox)checkBloqueiaDeteccaoBateriaBaixaSf.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> onBloqueiaDeteccaoBateriaBaixaSfChanged(observable, oldValue, newValue));
		((CheckBox)checkBloqueiaDeteccaoBateriaBaixaSf.getGraphic()).setSelected(entity.isBloqueiaDeteccaoBateriaBaixaSf());
		Label cbEnableOrDisableBloqueiaDeteccaoBateriaBaixaSf = getEnableOrDisableNodes(entity.isBloqueiaDeteccaoBateriaBaixaSf(), "BLOCKS_SF_LOW_BATTERY_DETECTION", checkBloqueiaDeteccaoBateriaBaixaSf);
		HBox hBoxBloqueiaDeteccaoBateriaBaixaSf = new HBox(10, cbEnableOrDisableBloqueiaDeteccaoBateriaBaixaSf, ComponentesFactory.createVerticalSeparator(), checkBloqueiaDeteccaoBateriaBaixaSf);
		
		// bloqueiaExibicaoRelogio
		checkBloqueiaExibicaoRelogio = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_BLOQUEIOS_BLOQUEIA_EXIBICAO_RELOGIO"), ContentDisplay.LEFT);
		((CheckBox)checkBloqueiaExibicaoRelogio.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> onBloqueiaExibicaoRelogioChanged(observable, oldValue, newValue));
		((CheckBox)checkBloqueiaExibicaoRelogio.getGraphic()).setSelected(entity.isBloqueiaExibicaoRelogio());
		Label cbEnableOrDisableBloqueiaExibicaoRelogio = getEnableOrDisableNodes(entity.isBloqueiaExibicaoRelogio(), "BLOCK_CLOCK_DISPLAY", checkBloqueiaExibicaoRelogio);
		HBox hBoxBloqueiaExibicaoRelogio = new HBox(10, cbEnableOrDisableBloqueiaExibicaoRelogio, ComponentesFactory.createVerticalSeparator(), checkBloqueiaExibicaoRelogio);
		
		// bloqueiaProtecaoBateria
		checkBloqueiaProtecaoBateria = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_BLOQUEIOS_BLOQUEIA_PROTECAO_BATERIA"), ContentDisplay.LEFT);
		((CheckBox)checkBloqueiaProtecaoBateria.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> onBloqueiaProtecaoBateriaChanged(observable, oldValue, newValue));
		((CheckBox)checkBloqueiaProtecaoBateria.getGraphic()).setSelected(entity.isBloqueiaProtecaoBateria());
		Label cbEnableOrDisableBloqueiaProtecaoBateria = getEnableOrDisableNodes(entity.isBloqueiaProtecaoBateria(), "BLOCK_BATTERY_PROTECTION", checkBloqueiaProtecaoBateria);
		HBox hBoxBloqueiaProtecaoBateria = new HBox(10, cbEnableOrDisableBloqueiaProtecaoBateria, ComponentesFactory.createVerticalSeparator(), checkBloqueiaProtecaoBateria);
		
		// bloqueiaExibicaoMensagemEditavel
		checkBloqueiaExibicaoMensagemEditavel = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_BLOQUEIOS_BLOQUEIA_EXIBICAO_MENSAGEM_EDITAVEL"), ContentDisplay.LEFT);
		((CheckBox)checkBloqueiaExibicaoMensagemEditavel.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> onBloqueiaMensagemEditavelTecladoChanged(observable, oldValue, newValue));
		((CheckBox)checkBloqueiaExibicaoMensagemEditavel.getGraphic()).setSelected(entity.isBloqueiaMensagemEditavelTeclado());
		Label cbEnableOrDisableBloqueiaMensagemEditavelTeclado = getEnableOrDisableNodes(entity.isBloqueiaMensagemEditavelTeclado(), "LOCK_EDITABLE_MESSAGE_KEYBOAR", checkBloqueiaExibicaoMensagemEditavel);
		HBox hBoxBloqueiaMensagemEditavelTeclado = new HBox(10, cbEnableOrDisableBloqueiaMensagemEditavelTeclado, ComponentesFactory.createVerticalSeparator(), checkBloqueiaExibicaoMensagemEditavel);
		
		// bloqueiaEnvioParticao0
		checkBloqueiaEnvioParticao0 = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_BLOQUEIOS_BLOQUEIA_ENVIO_PARTICAO_0"), ContentDisplay.LEFT);
		((CheckBox)checkBloqueiaEnvioParticao0.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> onBloqueiaEnvioParticao0Changed(observable, oldValue, newValue));
		((CheckBox)checkBloqueiaEnvioParticao0.getGraphic()).setSelected(entity.isBloqueiaEnvioParticao0());
		Label cbEnableOrDisableBloqueiaEnvioParticao0 = getEnableOrDisableNodes(entity.isBloqueiaEnvioParticao0(), "BLOCKS_SENDING_PARTITION_0", checkBloqueiaEnvioParticao0);
		HBox hBoxBloqueiaEnvioParticao0 = new HBox(10, cbEnableOrDisableBloqueiaEnvioParticao0, ComponentesFactory.createVerticalSeparator(), checkBloqueiaEnvioParticao0);
		
		// bloqueioCadastroFacilDispositivoSf
		String syncDevices;
		// The device-registration block's label depends on the panel: one key for
		// is8000orProOrLite, one for is1000SmartOr2018ESmart, and one for the rest.
		if (CentralHelper.is8000orProOrLite()) {
			syncDevices = StringsSistema.getString("AMT_REMOTO_CONFIG_BLOQUEIOS_BLOQUEIO_BOTAO_CADASTRO_DISPOSITIVO_SF");
		} else if (CentralHelper.is1000SmartOr2018ESmart()) {
			syncDevices = StringsSistema.getString("AMT_REMOTO_CONFIG_BLOQUEIOS_BLOCK_REGISTER_DEVICE_BY_BUTTON");
		} else {
			syncDevices = StringsSistema.getString("AMT_REMOTO_CONFIG_BLOQUEIOS_BLOQUEIO_CADASTRO_FACIL_DISPOSITIVO_SF");
		}
		checkBloqueioCadastroFacilDispositivoSf = ComponentesFactory.criarCheckHorizontal(syncDevices, ContentDisplay.LEFT);
		((CheckBox)checkBloqueioCadastroFacilDispositivoSf.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> onBloqueioCadastroFacilDispSfChanged(observable, oldValue, newValue));
		((CheckBox)checkBloqueioCadastroFacilDispositivoSf.getGraphic()).setSelected(entity.isBloqueioCadastroFacilDispSf());
		Label cbEnableOrDisableBloqueioCadastroFacilDispSf = getEnableOrDisableNodes(entity.isBloqueioCadastroFacilDispSf(), "FACIL_DISP_SF_REGISTRATION_BLOCK", checkBloqueioCadastroFacilDispositivoSf);
		HBox hBoxBloqueioCadastroFacilDispSf = new HBox(10, cbEnableOrDisableBloqueioCadastroFacilDispSf, ComponentesFactory.createVerticalSeparator(), checkBloqueioCadastroFacilDispositivoSf);
		
		int linhaConteudo = 0;
		
		if (!templateEditing) {
			gridPrincipal.add(checkBloqueioReset, 0, linhaConteudo++);
			gridPrincipal.add(checkBloqueioControleRemoto, 0, linhaConteudo++);
			gridPrincipal.add(checkBloqueioTecladoSenhaErrada, 0, linhaConteudo++);
			
			// is8000orProOrLite panels omit the resend, low battery, clock and battery protection
			// blocks.
			if(!CentralHelper.is8000orProOrLite()) {
				gridPrincipal.add(checkBloqueiaReenvioProblemasAtivacao, 0, linhaConteudo++);
				gridPrincipal.add(checkBloqueiaDeteccaoBateriaBaixaSf, 0, linhaConteudo++);
				gridPrincipal.add(checkBloqueiaExibicaoRelogio, 0, linhaConteudo++);
				gridPrincipal.add(checkBloqueiaProtecaoBateria, 0, linhaConteudo++);
			}
			
			// The editable keypad message block appears for is4010 and the AMT2018E3G id; is4010
			// also gets phone access, partition 0 and, between versions 190 and 330 inclusive,
			// device registration.
			long alarmPanel = CentralHelper.getConnectedCentralId();
			if(CentralHelper.is4010() || (alarmPanel == GlobalObjects.IdModeloCentral.AMT2018E3G.getId().longValue())) {
				gridPrincipal.add(checkBloqueiaExibicaoMensagemEditavel, 0, linhaConteudo++);
				
				if(CentralHelper.is4010()) {
					gridPrincipal.add(checkBloqueiaAcessoTelefone, 0, linhaConteudo++);
					gridPrincipal.add(checkBloqueiaEnvioParticao0, 0, linhaConteudo++);
					
					// Example: an is4010 panel at version 330 shows the registration block, one at
					// 331 does not.
					if (CentralHelper.getPanelVersion() >= 190 && CentralHelper.getPanelVersion() <= 330) {
						gridPrincipal.add(checkBloqueioCadastroFacilDispositivoSf, 0, linhaConteudo++);
					}
				}
			}
			
			// is8000orProOrLite and is1000SmartOr2018ESmart panels show device registration and
			// partition 0; they are outside is4010, so neither row is added twice.
			if (CentralHelper.is8000orProOrLite() || CentralHelper.is1000SmartOr2018ESmart()) {
				gridPrincipal.add(checkBloqueioCadastroFacilDispositivoSf, 0, linhaConteudo++);
				gridPrincipal.add(checkBloqueiaEnvioParticao0, 0, linhaConteudo++);
			}
			
			// Models that also allow blocking phone access
			if (
				GlobalObjects.getConexao().getCliente().getCentral().getId() == GlobalObjects.IdModeloCentral.AMT2018EEG.getId() 
				|| GlobalObjects.getConexao().getCliente().getCentral().getId() == GlobalObjects.IdModeloCentral.AMT2118EG.getId() 
				|| GlobalObjects.getConexao().getCliente().getCentral().getId() == GlobalObjects.IdModeloCentral.AMT2018E3G.getId()
				|| GlobalObjects.getConexao().getCliente().getCentral().getId() == GlobalObjects.IdModeloCentral.AMT2018.getId()
				|| GlobalObjects.getConexao().getCliente().getCentral().getId() == GlobalObjects.IdModeloCentral.AMT2008RF.getId()
				|| GlobalObjects.getConexao().getCliente().getCentral().getId() == GlobalObjects.IdModeloCentral.AMT2010.getId()
				|| GlobalObjects.getConexao().getCliente().getCentral().getId() == GlobalObjects.IdModeloCentral.AMT2110.getId()
				|| GlobalObjects.getConexao().getCliente().getCentral().getId() == GlobalObjects.IdModeloCentral.AMT3010.getId()
			) {
				// Phone access for these central ids; is4010 panels already got it above.
				gridPrincipal.add(checkBloqueiaAcessoTelefone, 0, linhaConteudo++);
			}
			
		} else {
			// checkboxes represent in HBOX
			gridPrincipal.add(hBoxBloqueioReset, 0, linhaConteudo++);
			gridPrincipal.add(hBoxBloqueioControleRemoto, 0, linhaConteudo++);
			gridPrincipal.add(hBoxBloqueioTecladoSenhaErrada, 0, linhaConteudo++);
			
			// Template layout follows the live one, except that phone access is placed only for
			// is4010.
			if(!CentralHelper.is8000orProOrLite()) {
				gridPrincipal.add(hBoxBloqueiaReenvioProblemasAtivacao, 0, linhaConteudo++);
				gridPrincipal.add(hBoxBloqueiaDeteccaoBateriaBaixaSf, 0, linhaConteudo++);
				gridPrincipal.add(hBoxBloqueiaExibicaoRelogio, 0, linhaConteudo++);
				gridPrincipal.add(hBoxBloqueiaProtecaoBateria, 0, linhaConteudo++);
			}
			
			long alarmPanel = CentralHelper.getConnectedCentralId();
			if(CentralHelper.is4010() || (alarmPanel == GlobalObjects.IdModeloCentral.AMT2018E3G.getId().longValue())) {
				gridPrincipal.add(hBoxBloqueiaMensagemEditavelTeclado, 0, linhaConteudo++);
				
				if(CentralHelper.is4010()) {
					gridPrincipal.add(hBoxBloqueiaAcessoTelefone, 0, linhaConteudo++);
					gridPrincipal.add(hBoxBloqueiaEnvioParticao0, 0, linhaConteudo++);
					
					if (CentralHelper.getPanelVersion() >= 190 && CentralHelper.getPanelVersion() <= 330) {
						gridPrincipal.add(hBoxBloqueioCadastroFacilDispSf, 0, linhaConteudo++);
					}
				}
			}
			
			if (CentralHelper.is8000orProOrLite() || CentralHelper.is1000SmartOr2018ESmart()) {
				gridPrincipal.add(hBoxBloqueioCadastroFacilDispSf, 0, linhaConteudo++);
				gridPrincipal.add(hBoxBloqueiaEnvioParticao0, 0, linhaConteudo++);
			}
			
		}
		
		abaAtual = btnTituloBloqueios;		
		
		return gridPrincipal;
	}

    // Template keys of the keypad tab; the keypad handlers write the same names as literals.
    private static final String SILENT_PANIC_KEY_0	     = "SILENT_PANIC_KEY_0";
    private static final String AUDIBLE_PANIC_KEY_2	     = "AUDIBLE_PANIC_KEY_2";
    private static final String DOCTOR_PANIC_KEY_5       = "DOCTOR_PANIC_KEY_5";
    private static final String PANIC_FIRE_KEY_8    	 = "PANIC_FIRE_KEY_8";
    private static final String PANIC_KEY_FUNCTION		 = "PANIC_KEY_FUNCTION";
    private static final String MAINTENANCE_ENTER_KEY 	 = "MAINTENANCE_ENTER_KEY";
    private static final String DISPLAY_LIGHTING_ON 	 = "DISPLAY_LIGHTING_ON";
    private static final String DISABLE_BEEP_TIME_ENTRY_EXIT = "DISABLE_BEEP_TIME_ENTRY_EXIT";

    // Builds the keypad-functions tab: the panic key options, maintenance request, display light
    // and beep options, the panic key function combo, the duress option and, on is9000 panels, a
    // card for each keyboard in the entity.
    private GridPane carregaAbaFuncoesTeclado(){
        abaGeral = false;
        abaBloqueios = false;
        abaFuncoesTeclado = true;
        abaFalhasQueGeramDisparo = false;
        abaSensores = false;
        abaTemporizacoes = false;
        abaTampers = false;
        ComponentesFactory.atualizarBotaoAba(abaAtual, btnTituloFuncoesTeclado);
        abaAtual = btnTituloFuncoesTeclado;

        GridPane gridPrincipal = new GridPane();
        gridPrincipal.setPadding(new Insets(20, 0, 0, 0));
        // Rows are 20 pixels apart on is9000 panels and 10 elsewhere; the single column takes the
        // full width.
        gridPrincipal.setVgap(CentralHelper.is9000() ? 20 : 10);
        gridPrincipal.setHgap(10);
        gridPrincipal.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_FORMULARIO.getClasse());

        ColumnConstraints colunaUm = new ColumnConstraints();
        colunaUm.setPercentWidth(100);
        colunaUm.setHgrow(Priority.ALWAYS);
        gridPrincipal.getColumnConstraints().add(colunaUm);

        checkPanicoSilenciosoTecla0 = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_FUNCOES_TECLADO_PANICO_SILENCIOSO_TECLA_0"), ContentDisplay.LEFT);
        ((CheckBox)checkPanicoSilenciosoTecla0.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> onPanicoSilenciosoTecla0Changed(observable, oldValue, newValue));
        ((CheckBox)checkPanicoSilenciosoTecla0.getGraphic()).setSelected(entity.isPanicoSilenciosoTecla0());
        Label cbEnableOrDisablePanicoSilenciosoTecla0 = getEnableOrDisableNodes(entity.isPanicoSilenciosoTecla0(), SILENT_PANIC_KEY_0, checkPanicoSilenciosoTecla0);
        HBox hBoxPanicoSilenciosoTecla0 = new HBox(10,cbEnableOrDisablePanicoSilenciosoTecla0, ComponentesFactory.createVerticalSeparator(), checkPanicoSilenciosoTecla0);

        checkPanicoAudivelTecla2 = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_FUNCOES_TECLADO_PANICO_AUDIVEL_TECLA_2"), ContentDisplay.LEFT);
        ((CheckBox)checkPanicoAudivelTecla2.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> onPanicoAudivelTecla2Changed(observable, oldValue, newValue));
        ((CheckBox)checkPanicoAudivelTecla2.getGraphic()).setSelected(entity.isPanicoAudivelTecla2());
        Label cbEnableOrDisablePanicoAudivelTecla2 = getEnableOrDisableNodes(entity.isPanicoAudivelTecla2(), AUDIBLE_PANIC_KEY_2, checkPanicoAudivelTecla2);
        HBox hBoxPanicoAudivelTecla2 = new HBox(10,cbEnableOrDisablePanicoAudivelTecla2, ComponentesFactory.createVerticalSeparator(), checkPanicoAudivelTecla2);

        checkPanicoMedicoTecla5 = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_FUNCOES_TECLADO_PANICO_MEDICO_TECLA_5"), ContentDisplay.LEFT);
        ((CheckBox)checkPanicoMedicoTecla5.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> onPanicoMedicoTecla5Changed(observable, oldValue, newValue));
        ((CheckBox)checkPanicoMedicoTecla5.getGraphic()).setSelected(entity.isPanicoMedicoTecla5());
        Label cbEnableOrDisablePanicoMedicoTecla5 = getEnableOrDisableNodes(entity.isPanicoMedicoTecla5(), DOCTOR_PANIC_KEY_5 , checkPanicoMedicoTecla5);
        HBox hBoxPanicoMedicoTecla5 = new HBox(10,cbEnableOrDisablePanicoMedicoTecla5, ComponentesFactory.createVerticalSeparator(), checkPanicoMedicoTecla5);

        checkPanicoIncendioTecla8 = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_FUNCOES_TECLADO_PANICO_INCENDIO_TECLA_8"), ContentDisplay.LEFT);
        ((CheckBox)checkPanicoIncendioTecla8.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> onPanicoIncendioTecla8Changed(observable, oldValue, newValue));
        ((CheckBox)checkPanicoIncendioTecla8.getGraphic()).setSelected(entity.isPanicoIncendioTecla8());
        Label cbEnableOrDisablePanicoIncendioTecla8 = getEnableOrDisableNodes(entity.isPanicoIncendioTecla8(), PANIC_FIRE_KEY_8, checkPanicoIncendioTecla8);
        HBox hBoxPanicoIncendioTecla8 = new HBox(10,cbEnableOrDisablePanicoIncendioTecla8, ComponentesFactory.createVerticalSeparator(), checkPanicoIncendioTecla8);

        checkPedidoManutencaoTeclaEnter = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_FUNCOES_TECLADO_PEDIDO_MANUTENCAO_TECLA_ENTER"), ContentDisplay.LEFT);
        ((CheckBox)checkPedidoManutencaoTeclaEnter.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> onManutencaoTeclaEnterChanged(observable, oldValue, newValue));
        ((CheckBox)checkPedidoManutencaoTeclaEnter.getGraphic()).setSelected(entity.isManutencaoTeclaEnter());
        Label cbEnableOrManutencaoTeclaEnter = getEnableOrDisableNodes(entity.isManutencaoTeclaEnter(), MAINTENANCE_ENTER_KEY, checkPedidoManutencaoTeclaEnter);
        HBox hBoxManutencaoTeclaEnter = new HBox(10,cbEnableOrManutencaoTeclaEnter, ComponentesFactory.createVerticalSeparator(), checkPedidoManutencaoTeclaEnter);

        checkIluminacaoDisplayLigada = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_FUNCOES_TECLADO_ILUMINACAO_DISPLAY_LIGADA"), ContentDisplay.LEFT);
        ((CheckBox)checkIluminacaoDisplayLigada.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> onIluminacaoDisplayLigadaChanged(observable, oldValue, newValue));
        ((CheckBox)checkIluminacaoDisplayLigada.getGraphic()).setSelected(entity.isIluminacaoDisplayLigada());
        Label cbEnableOrDisableIluminacaoDisplayLigada = getEnableOrDisableNodes(entity.isIluminacaoDisplayLigada(), DISPLAY_LIGHTING_ON, checkIluminacaoDisplayLigada);
        HBox hBoxIluminacaoDisplayLigada = new HBox(10,cbEnableOrDisableIluminacaoDisplayLigada, ComponentesFactory.createVerticalSeparator(), checkIluminacaoDisplayLigada);

        checkDesabilitarBipTempoEntradaSaida = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_FUNCOES_TECLADO_DESABILITAR_BIP_TEMPO_ENTRADA_SAIDA"), ContentDisplay.LEFT);
        ((CheckBox)checkDesabilitarBipTempoEntradaSaida.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> onDesabilitarBipTempoEntradaSaidaChanged(observable, oldValue, newValue));
        ((CheckBox)checkDesabilitarBipTempoEntradaSaida.getGraphic()).setSelected(entity.isDesabilitarBipTempoEntradaSaida());
        Label cbEnableOrDisableDesabilitarBipTempoEntradaSaida = getEnableOrDisableNodes(entity.isDesabilitarBipTempoEntradaSaida(), DISABLE_BEEP_TIME_ENTRY_EXIT, checkDesabilitarBipTempoEntradaSaida);
        HBox hBoxDesabilitarBipTempoEntradaSaida = new HBox(10,cbEnableOrDisableDesabilitarBipTempoEntradaSaida, ComponentesFactory.createVerticalSeparator(), checkDesabilitarBipTempoEntradaSaida);

        txtDuressDigit = ComponentesFactory.criarCampoTexto(StringsSistema.getString("AMT_REMOTO_CONFIG_FUNCOES_TECLADO_FUNCAO_DURESS_DIGIT_TOOLTIP"), 1, RegexValidator.TipoMascara.ONLY_NUMBERS_BETWEEN_0_9);
        txtDuressDigit.textProperty().addListener((observable, oldValue, newValue) -> onKeyboardDuressDigitTextChanged(observable, oldValue, newValue));
        // The entity's duress digit is turned into text here, so loading it passes through
        // onKeyboardDuressDigitTextChanged.
        txtDuressDigit.setText(String.valueOf(entity.getDuressDigit()));
        txtDuressDigit.setMaxWidth(35);
        Label coercionDigit = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_FUNCOES_TECLADO_FUNCAO_DURESS_DIGIT"));
        // Row holding the digit label and field, shown next to the duress checkbox.
        HBox hbxDuressDigit = new HBox(10,ComponentesFactory.createVerticalSeparator(), coercionDigit, txtDuressDigit );
        hbxDuressDigit.setVisible(entity.isHabilitaDigitoCoacao());
        hbxDuressDigit.setManaged(entity.isHabilitaDigitoCoacao());
        hbxDuressDigit.setAlignment(Pos.CENTER_LEFT);
        // It is placed on the grid only for 9000 outside template editing.
        checkHabilitaDigitoCoacao = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_GERAIS_HABILITA_DIGITO_COACAO"), ContentDisplay.LEFT);
        // The duress digit field is only shown while the duress option is checked
        ((CheckBox)checkHabilitaDigitoCoacao.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> onHabilitaDigitoCoacaoChanged(hbxDuressDigit, observable, oldValue, newValue));
        ((CheckBox)checkHabilitaDigitoCoacao.getGraphic()).setSelected(entity.isHabilitaDigitoCoacao());

        HBox hbxDuressCheckAndDigit = new HBox(10, checkHabilitaDigitoCoacao, hbxDuressDigit);
        hbxDuressCheckAndDigit.setAlignment(Pos.CENTER_LEFT);

        // Flow pane that wraps the display lighting box and the panic key function pair.
        FlowPane flowKeyBoardKeysFunction = new FlowPane();
        flowKeyBoardKeysFunction.setPadding(new Insets(0,0,0,5));
        flowKeyBoardKeysFunction.setVgap(10);
        flowKeyBoardKeysFunction.setHgap(30);
        Label lblFuncaoTeclaPanico = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_FUNCOES_TECLADO_FUNCAO_TECLA_PANICO"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        // is9000 panels use the SOS label for the panic key function.
        if(CentralHelper.is9000()){
            lblFuncaoTeclaPanico = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_FUNCOES_TECLADO_FUNCAO_TECLA_SOS"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        }
        // is9000 panels offer only the first option, others five; the stored function is the
        // option's index, so index 0 is the first option on every panel.
        List<String> opcoesFuncaoTeclaPanico = new ArrayList<>();
        opcoesFuncaoTeclaPanico.add(StringsSistema.getString("AMT_REMOTO_CONFIG_FUNCOES_TECLADO_FUNCAO_TECLA_PANICO_OPCAO_1"));

        if(!CentralHelper.is9000()) {
            opcoesFuncaoTeclaPanico.add(StringsSistema.getString("AMT_REMOTO_CONFIG_FUNCOES_TECLADO_FUNCAO_TECLA_PANICO_OPCAO_2"));
            opcoesFuncaoTeclaPanico.add(StringsSistema.getString("AMT_REMOTO_CONFIG_FUNCOES_TECLADO_FUNCAO_TECLA_PANICO_OPCAO_3"));
            opcoesFuncaoTeclaPanico.add(StringsSistema.getString("AMT_REMOTO_CONFIG_FUNCOES_TECLADO_FUNCAO_TECLA_PANICO_OPCAO_4"));
            opcoesFuncaoTeclaPanico.add(StringsSistema.getString("AMT_REMOTO_CONFIG_FUNCOES_TECLADO_FUNCAO_TECLA_PANICO_OPCAO_5"));
        }

        comboFuncaoTeclaPanico = ComponentesFactory.criarCampoComboBox(opcoesFuncaoTeclaPanico);
        comboFuncaoTeclaPanico.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_CONFIG_FUNCOES_TECLADO_FUNCAO_TECLA_PANICO_TOOLTIP")));
        comboFuncaoTeclaPanico.valueProperty().addListener((observable, oldValue, newValue) -> onFuncaoTeclaPanicoChanged(opcoesFuncaoTeclaPanico, observable, (String) oldValue, (String) newValue));
        // This runs after the listener is attached, so the stored panic-key function is pushed
        // through onFuncaoTeclaPanicoChanged on load.
        comboFuncaoTeclaPanico.getSelectionModel().select(entity.getFuncaoTeclaPanico());
        // Include box for the panic key function, with the stored index as its value.
        Label cbEnableOrDisableFuncaoTeclaPanico = getEnableOrDisableNodes(entity.getFuncaoTeclaPanico(), PANIC_KEY_FUNCTION, comboFuncaoTeclaPanico);
        HBox hBoxFuncaoTeclaPanico = new HBox(10,cbEnableOrDisableFuncaoTeclaPanico, ComponentesFactory.createVerticalSeparator(), comboFuncaoTeclaPanico);

        // Holds the is9000 keyboard cards, wrapping horizontally with 10 pixels between them.
        FlowPane flowKeyboards = new FlowPane(10, 10);
        flowKeyboards.setPadding(new Insets(1,0,50,0));
        flowKeyboards.setOrientation(Orientation.HORIZONTAL);
        flowKeyboards.setSnapToPixel(true);
        flowKeyboards.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_CARD_SHADOW.getClasse());

        Text txtExpandAll = null;

        // Keyboard cards are made only for is9000 panels, one per keyboard in the entity, with
        // names looked up by client id; a null or empty keyboard list leaves the flow pane empty.
        if (CentralHelper.is9000()) {
            List<ComponentesFactory.ExpandableCard> expandableAllCardList = new ArrayList<>();
            Map<Integer, String> keyboardsNames = messagesController.getKeyboardsNames(GlobalObjects.getConexao().getCliente().getId());

            if(this.entity.getKeyboards() != null && !this.entity.getKeyboards().isEmpty()) {
                for (Keyboards keyboards : this.entity.getKeyboards()) {
                    KeyboardsCard keyboardsCard = new KeyboardsCard(keyboards, keyboardsNames, messagesController, expandableAllCardList);
                    flowKeyboards.getChildren().add(keyboardsCard);
                }
            }
            // The expand-all text is built from the list that was handed to every card.
            txtExpandAll = ComponentesFactory.buildExpandAllText(expandableAllCardList);

        }

        // The flow pane is filled only outside template mode: display lighting outside is9000 and
        // is8000orProOrLite, then the panic function label and combo.
        if(!templateEditing) {
            if(!CentralHelper.is9000() && !CentralHelper.is8000orProOrLite()){
                flowKeyBoardKeysFunction.getChildren().add(checkIluminacaoDisplayLigada);
            }

            flowKeyBoardKeysFunction.getChildren().add(addNodesToHBox(lblFuncaoTeclaPanico, comboFuncaoTeclaPanico));
        }

        int linhaConteudo = 0;

        // Live layout on panels outside is9000: the four panic keys and maintenance, display
        // lighting outside is8000orProOrLite, and the entry/exit beep option only for the
        // AMT4010SMART central id.
        if(!templateEditing) {
            if(!CentralHelper.is9000()){
                gridPrincipal.add(checkPanicoSilenciosoTecla0, 0, linhaConteudo++);
                gridPrincipal.add(checkPanicoAudivelTecla2, 0, linhaConteudo++);
                gridPrincipal.add(checkPanicoMedicoTecla5, 0, linhaConteudo++);
                gridPrincipal.add(checkPanicoIncendioTecla8, 0, linhaConteudo++);
                gridPrincipal.add(checkPedidoManutencaoTeclaEnter, 0, linhaConteudo++);

                if(!CentralHelper.is8000orProOrLite()){
                    gridPrincipal.add(checkIluminacaoDisplayLigada, 0, linhaConteudo++);
                }

                if (GlobalObjects.getConexao().getCliente().getCentral().getId() == GlobalObjects.IdModeloCentral.AMT4010SMART.getId()) {
                    gridPrincipal.add(checkDesabilitarBipTempoEntradaSaida, 0, linhaConteudo++);
                }
            }

            // is9000 shows the duress row, an empty row, the keyboard title (with expand-all when
            // built) and the cards; is8000orProOrLite panels show the flow pane.
            if(CentralHelper.is8000orProOrLite() || CentralHelper.is9000()){
                if (CentralHelper.is9000()) {
                    gridPrincipal.add(hbxDuressCheckAndDigit, 0, linhaConteudo++);
                    linhaConteudo++;
                    Label keyboardTitle = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_GERAIS_CONFIGURACOES_TECLADO").toUpperCase());
                    if(txtExpandAll == null) {
                        gridPrincipal.add(keyboardTitle, 0, linhaConteudo++);
                    } else {
                        gridPrincipal.add(new VBox(keyboardTitle, txtExpandAll), 0, linhaConteudo++);
                    }
                    gridPrincipal.add(flowKeyboards, 0, linhaConteudo++);
                } else {
                    gridPrincipal.add(flowKeyBoardKeysFunction, 0, linhaConteudo++);
                }
            }

            // is1000SmartOr2018ESmart panels get the duress digit combo on the row after the last
            // one added.
            if (CentralHelper.is1000SmartOr2018ESmart()) {
                gridPrincipal.add(buildDuressDigitHBox(), 0, linhaConteudo);
            }

        } else {
            // Template mode disables these controls; their include boxes enable them when ticked.
            checkPanicoSilenciosoTecla0.setDisable(true);
            checkPanicoAudivelTecla2.setDisable(true);
            checkPanicoMedicoTecla5.setDisable(true);
            checkPanicoIncendioTecla8.setDisable(true);
            checkPedidoManutencaoTeclaEnter.setDisable(true);
            checkIluminacaoDisplayLigada.setDisable(true);
            checkDesabilitarBipTempoEntradaSaida.setDisable(true);
            comboFuncaoTeclaPanico.setDisable(true);

            if(!CentralHelper.is9000()){
                gridPrincipal.add(hBoxPanicoSilenciosoTecla0, 0, linhaConteudo++);
                gridPrincipal.add(hBoxPanicoAudivelTecla2, 0, linhaConteudo++);
                gridPrincipal.add(hBoxPanicoMedicoTecla5, 0, linhaConteudo++);
                gridPrincipal.add(hBoxPanicoIncendioTecla8, 0, linhaConteudo++);
                gridPrincipal.add(hBoxManutencaoTeclaEnter, 0, linhaConteudo++);

                if(!CentralHelper.is8000orProOrLite()){
                    gridPrincipal.add(hBoxIluminacaoDisplayLigada, 0, linhaConteudo++);
                }

                // In template mode the entry/exit beep row is shown for any is4010 panel, not only
                // the AMT4010SMART id.
                if (CentralHelper.is4010()) {
                    gridPrincipal.add(hBoxDesabilitarBipTempoEntradaSaida, 0, linhaConteudo++);
                }
            }

            // is9000 template layout: keyboard title, flow pane, an empty row, then the cards; the
            // duress row is not placed.
            if(CentralHelper.is8000orProOrLite() || CentralHelper.is9000()){
                if (CentralHelper.is9000()) {
                    Label keyboardTitle = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_GERAIS_CONFIGURACOES_TECLADO").toUpperCase());
                    if(txtExpandAll == null) {
                        gridPrincipal.add(keyboardTitle, 0, linhaConteudo++);
                    } else {
                        gridPrincipal.add(new VBox(keyboardTitle, txtExpandAll), 0, linhaConteudo++);
                    }
                    gridPrincipal.add(flowKeyBoardKeysFunction, 0, linhaConteudo++);
                    linhaConteudo++;
                    gridPrincipal.add(flowKeyboards, 0, linhaConteudo++);
                } else {
                    gridPrincipal.add(flowKeyBoardKeysFunction, 0, linhaConteudo++);
                }
            }
        }

        abaAtual = btnTituloFuncoesTeclado;
        return gridPrincipal;
    }

    // Shorthand for the overload below with 10 pixels of spacing.
    private HBox addNodesToHBox(final Node... node) {
        return addNodesToHBox(10, node);
    }

    // Puts the nodes, in the order given, into a left-centred HBox.
    private HBox addNodesToHBox(int spacing, final Node... node) {
        HBox hbox = new HBox(spacing);
        hbox.setAlignment(Pos.CENTER_LEFT);
        for (Node iNode : node) {
            hbox.getChildren().add(iNode);
        }
        return hbox;
    }

    // Builds the duress digit combo used on is1000SmartOr2018ESmart panels; its items are the
    // DuressDigitOption values, displayed through their toString.
    private HBox buildDuressDigitHBox() {
        // Label senha de coação
        Label lblDuressDigitDescription = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_FUNCOES_TECLADO_FUNCAO_DURESS_DIGIT"));

        // Combo
        List<ConfigGeralPane.DuressDigitOption> options = Arrays.asList(ConfigGeralPane.DuressDigitOption.values());
        ComboBox<ConfigGeralPane.DuressDigitOption> cbbDuressDigit = ComponentesFactory.criarCampoComboBox(options);
        cbbDuressDigit.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_CONFIG_FUNCOES_TECLADO_FUNCAO_DURESS_DIGIT_TOOLTIP")));
        cbbDuressDigit.valueProperty().addListener(
                (observable, oldValue, newValue) -> onDuressDigitChanged(observable, oldValue, newValue));
        // A stored digit with no matching option selects DIGIT_0, and selecting runs
        // onDuressDigitChanged, so a stored 3, for example, is written back as 0.
        cbbDuressDigit.getSelectionModel().select(ConfigGeralPane.DuressDigitOption.optionWithValue(entity.getDuressDigit()));

        // HBox
        HBox hbDuressDigit = addNodesToHBox(lblDuressDigitDescription, cbbDuressDigit);
        hbDuressDigit.setAlignment(Pos.CENTER_LEFT);

        // Outside template mode the plain label-and-combo row is returned.
        if (!templateEditing) {
            return hbDuressDigit;
        }

        // Template mode uses the DIGIT OF COERCION key, the same key the duress enable checkboxes
        // use, with the stored digit as its value.
        Label cbDuressDigit = getEnableOrDisableNodes(entity.getDuressDigit(), "DIGIT OF COERCION", lblDuressDigitDescription, cbbDuressDigit);
        HBox hBoxDuressDigit = new HBox(10, cbDuressDigit, ComponentesFactory.createVerticalSeparator(), lblDuressDigitDescription, cbbDuressDigit);
        hBoxDuressDigit.setAlignment(Pos.CENTER_LEFT);

        return hBoxDuressDigit;
    }

    // Builds the tab listing the failures that can trigger the alarm
    private GridPane carregaAbaFalhasQueGeramDisparo() {
        // Sets the failures flag and clears the other six.
        abaGeral = false;
        abaBloqueios = false;
        abaFuncoesTeclado = false;
        abaFalhasQueGeramDisparo = true;
        abaSensores = false;
        abaTemporizacoes = false;
        abaTampers = false;

        ComponentesFactory.atualizarBotaoAba(abaAtual, btnTituloFalhasGeramDisparo);
        abaAtual = btnTituloFalhasGeramDisparo;

        GridPane gridPrincipal = new GridPane();
        gridPrincipal.setPadding(new Insets(20, 0, 0, 0));
        gridPrincipal.setVgap(10);
        gridPrincipal.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_FORMULARIO.getClasse());

        // Auxiliary output overload; the create, handler, stored value, include box pattern
        // repeats for each failure below.
        checkSobrecargaSaidaAuxiliar = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_FALHAS_GERAM_DISPARO_SOBRECARGA_SAIDA_AUXILIAR"), ContentDisplay.LEFT);
        ((CheckBox) checkSobrecargaSaidaAuxiliar.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> onSobrecargaSaidaAuxiliarChanged(observable, oldValue, newValue));
        ((CheckBox) checkSobrecargaSaidaAuxiliar.getGraphic()).setSelected(entity.isSobrecargaSaidaAuxiliar());
        Label cbEnableOrDisableSobrecargaSaidaAuxiliar = getEnableOrDisableNodes(entity.isSobrecargaSaidaAuxiliar(), "AUXILIARY_OUTPUT_OVERLOAD", checkSobrecargaSaidaAuxiliar);
        HBox hBoxSobrecargaSaidaAuxiliar = new HBox(10,cbEnableOrDisableSobrecargaSaidaAuxiliar, ComponentesFactory.createVerticalSeparator(), checkSobrecargaSaidaAuxiliar);
        checkProblemasDispositivosBarramento = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_FALHAS_GERAM_DISPARO_PROBLEMAS_DISPOSITIVOS_BARRAMENTO"), ContentDisplay.LEFT);
        ((CheckBox) checkProblemasDispositivosBarramento.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> onProblemaDispositivosBarramentoChanged(observable, oldValue, newValue));
        ((CheckBox) checkProblemasDispositivosBarramento.getGraphic()).setSelected(entity.isProblemaDispositivosBarramento());
        Label cbEnableOrDisableProblemaDispositivosBarramento = getEnableOrDisableNodes(entity.isProblemaDispositivosBarramento(), "BUS_DEVICES_PROBLEM", checkProblemasDispositivosBarramento);
        HBox hBoxProblemaDispositivosBarramento = new HBox(10,cbEnableOrDisableProblemaDispositivosBarramento, ComponentesFactory.createVerticalSeparator(), checkProblemasDispositivosBarramento);
        // Kept local rather than in a field; the do-not-generate handler receives it as a
        // parameter so it can disable it together with the others.
        Label checkProblemasDispositivosBarramentoAux = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_FALHAS_GERAM_DISPARO_PROBLEMAS_DISPOSITIVOS_BARRAMENTO_AUX"), ContentDisplay.LEFT);
        ((CheckBox) checkProblemasDispositivosBarramentoAux.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> onProblemaDispositivosBarramentoAuxChanged(observable, oldValue, newValue));
        ((CheckBox) checkProblemasDispositivosBarramentoAux.getGraphic()).setSelected(entity.isProblemaDispositivosBarramentoAux());
        Label cbEnableOrDisableProblemaDispositivosBarramentoAux = getEnableOrDisableNodes(entity.isProblemaDispositivosBarramentoAux(), "BUS_DEVICES_PROBLEM_AUX", checkProblemasDispositivosBarramentoAux);
        new HBox(10,cbEnableOrDisableProblemaDispositivosBarramentoAux, ComponentesFactory.createVerticalSeparator(), checkProblemasDispositivosBarramentoAux);
        checkProblemasSirene = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_FALHAS_GERAM_DISPARO_PROBLEMAS_SIRENE"), ContentDisplay.LEFT);
        ((CheckBox) checkProblemasSirene.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> onProblemaSireneChanged(observable, oldValue, newValue));
        ((CheckBox) checkProblemasSirene.getGraphic()).setSelected(entity.isProblemaSirene());
        Label cbEnableOrDisableProblemaSirene = getEnableOrDisableNodes(entity.isProblemaSirene(), "SIREN_PROBLEM", checkProblemasSirene);
        HBox hBoxProblemaSirene = new HBox(10,cbEnableOrDisableProblemaSirene, ComponentesFactory.createVerticalSeparator(), checkProblemasSirene);
        checkCorteLinhaTelefonica = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_FALHAS_GERAM_DISPARO_CORTE_LINHA_TELEFONICA"), ContentDisplay.LEFT);
        ((CheckBox) checkCorteLinhaTelefonica.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> onCorteLinhaTelefonicaChanged(observable, oldValue, newValue));
        ((CheckBox) checkCorteLinhaTelefonica.getGraphic()).setSelected(entity.isCorteLinhaTelefonica());
        Label cbEnableOrDisableCorteLinhaTelefonica = getEnableOrDisableNodes(entity.isCorteLinhaTelefonica(), "TELEPHONE_LINE_CUT", checkCorteLinhaTelefonica);
        HBox hBoxCorteLinhaTelefonica = new HBox(10,cbEnableOrDisableCorteLinhaTelefonica, ComponentesFactory.createVerticalSeparator(), checkCorteLinhaTelefonica);
        checkSabotagemFiacaoSensores = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_FALHAS_GERAM_DISPARO_SABOTAGEM_FIACAO_SENSORES"), ContentDisplay.LEFT);
        ((CheckBox) checkSabotagemFiacaoSensores.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> onSabotagemFiacaoSensoresChanged(observable, oldValue, newValue));
        ((CheckBox) checkSabotagemFiacaoSensores.getGraphic()).setSelected(entity.isSabotagemFiacaoSensores());
        Label cbEnableOrDisableSabotagemFiacaoSensores = getEnableOrDisableNodes(entity.isSabotagemFiacaoSensores(), "SABOTAGE_WIRING_SENSORS", checkSabotagemFiacaoSensores);
        HBox hBoxSabotagemFiacaoSensores = new HBox(10,cbEnableOrDisableSabotagemFiacaoSensores, ComponentesFactory.createVerticalSeparator(), checkSabotagemFiacaoSensores);
        // Ticking this disables the other failure boxes through onNaoGerarDisparosFalhaChanged.
        // Its stored value is set before the smart siren trigger, RF supervision and tamper boxes
        // of this build exist, so at that moment the handler reaches those three only from the
        // previous build, or finds them null.
        checkNaoGerarDisparosFalhas = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_FALHAS_GERAM_DISPARO_NAO_GERAR_DISPAROS_FALHAS"), ContentDisplay.LEFT);
        ((CheckBox) checkNaoGerarDisparosFalhas.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> onNaoGerarDisparosFalhaChanged(checkProblemasDispositivosBarramentoAux, observable, oldValue, newValue));
        ((CheckBox) checkNaoGerarDisparosFalhas.getGraphic()).setSelected(entity.isNaoGerarDisparosFalha());
        Label cbEnableOrDisableNaoGerarDisparosFalha = getEnableOrDisableNodes(entity.isNaoGerarDisparosFalha(), "DO_NOT_GENERATE_SHORTS_FAIL", checkNaoGerarDisparosFalhas);
        HBox hBoxNaoGerarDisparosFalha = new HBox(10,cbEnableOrDisableNaoGerarDisparosFalha, ComponentesFactory.createVerticalSeparator(), checkNaoGerarDisparosFalhas);
        // This tab wires updateEnableSmartSupervision, while the general tab wires
        // onSmartSupervisionChanged to its own box; both write the same field and tag.
        checkHabilitarSupervisaoSmart = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_FALHAS_GERAM_DISPARO_HABILITAR_SUPERVISAO_SMART"), ContentDisplay.LEFT);
        ((CheckBox) checkHabilitarSupervisaoSmart.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> updateEnableSmartSupervision(observable, oldValue, newValue));
        ((CheckBox) checkHabilitarSupervisaoSmart.getGraphic()).setSelected(entity.isHabilitarSupervisaoSmart());
        Label cbEnableOrDisableHabilitarSupervisaoSmart = getEnableOrDisableNodes(entity.isHabilitarSupervisaoSmart(), "ENABLE_SMART_SUPERVISION", checkHabilitarSupervisaoSmart);
        HBox hBoxHabilitarSupervisaoSmart = new HBox(10,cbEnableOrDisableHabilitarSupervisaoSmart, ComponentesFactory.createVerticalSeparator(), checkHabilitarSupervisaoSmart);
        checkDisparoSireneSupervisaoSmart = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_FALHAS_GERAM_DISPARO_DISPARO_SIRENE_SUPERVISAO_SMART"), ContentDisplay.LEFT);
        ((CheckBox) checkDisparoSireneSupervisaoSmart.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> updateSmartSupervisionSirenTrigger(observable, oldValue, newValue));
        ((CheckBox) checkDisparoSireneSupervisaoSmart.getGraphic()).setSelected(entity.isDisparoSireneSupervisaoSmart());
        Label cbEnableOrDisableDisparoSireneSupervisaoSmart = getEnableOrDisableNodes(entity.isDisparoSireneSupervisaoSmart(), "SMART_SUPERVISON_SIREN_TRIGGER", checkDisparoSireneSupervisaoSmart);
        HBox hBoxDisparoSireneSupervisaoSmart = new HBox(10,cbEnableOrDisableDisparoSireneSupervisaoSmart, ComponentesFactory.createVerticalSeparator(), checkDisparoSireneSupervisaoSmart);
        checkFalhaSupervisaoRf = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_FALHAS_GERAM_DISPARO_FALHA_SUPERVISAO_RF"), ContentDisplay.LEFT);
        ((CheckBox) checkFalhaSupervisaoRf.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> updateRfSupervisionFailure(observable, oldValue, newValue));
        ((CheckBox) checkFalhaSupervisaoRf.getGraphic()).setSelected(entity.isFalhaSupervisaoRf());
        Label cbEnableOrDisableFalhaSupervisaoRf = getEnableOrDisableNodes(entity.isFalhaSupervisaoRf(), "RF_SUPERVISION_FAILURE", checkFalhaSupervisaoRf);
        HBox hBoxFalhaSupervisaoRf = new HBox(10,cbEnableOrDisableFalhaSupervisaoRf, ComponentesFactory.createVerticalSeparator(), checkFalhaSupervisaoRf);

        // is9000 panels use the plain tamper label, others the wireless-device tamper label.
        String tamperTextKey = CentralHelper.is9000() ?
                "AMT_REMOTO_CONFIG_FALHAS_GERAM_DISPARO_TAMPER" : "AMT_REMOTO_CONFIG_FALHAS_GERAM_DISPARO_WIRELESS_DEVICE_TAMPER";
        checkTamper = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString(tamperTextKey), ContentDisplay.LEFT);
        ((CheckBox) checkTamper.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> updateTamperDevices(observable, oldValue, newValue));
        ((CheckBox) checkTamper.getGraphic()).setSelected(entity.isTamperDispositvos());
        Label cbEnableOrDisableTamper = getEnableOrDisableNodes(entity.isTamperDispositvos(), "TAMPERS_DEVICES", checkTamper);
        HBox hBoxTamper = new HBox(10,cbEnableOrDisableTamper, ComponentesFactory.createVerticalSeparator(), checkTamper);

        checkFalhaSetor =  ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_FALHAS_GERAM_DISPARO_FALHA_SETOR"), ContentDisplay.LEFT);
        ((CheckBox) checkFalhaSetor.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> updateSectorFailure(observable, oldValue, newValue));
        ((CheckBox) checkFalhaSetor.getGraphic()).setSelected(entity.isFalhaSetor());
        Label cbEnableOrDisableFalhaSetor = getEnableOrDisableNodes(entity.isFalhaSetor(), "SECTOR_FAILURE", checkFalhaSetor);
        HBox hBoxFalhaSetor = new HBox(10,cbEnableOrDisableFalhaSetor, ComponentesFactory.createVerticalSeparator(), checkFalhaSetor);

        // Cabinet tamper as a failure; the sensors tab builds its own box for the same entity
        // field.
        checkTamperGabineteCentral = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_SENSORES_TAMPER_GABINETE_CENTRAL"), ContentDisplay.LEFT);
        ((CheckBox) checkTamperGabineteCentral.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> updateTamperCentralCabinetFailure(observable, oldValue, newValue));
        ((CheckBox) checkTamperGabineteCentral.getGraphic()).setSelected(entity.isTamperGabineteCentral());
        Label cbEnableOrDisableTamperGabineteCentral = getEnableOrDisableNodes(entity.isTamperGabineteCentral(), "TAMPER_CENTRAL_CABINET", checkTamperGabineteCentral);
        HBox hBoxTamperGabineteCentral = new HBox(10,cbEnableOrDisableTamperGabineteCentral,ComponentesFactory.createVerticalSeparator(), checkTamperGabineteCentral);

        // Wrong-password failure, placed only on is9000 panels.
        checkFalhaSenhaErrada = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_GERAIS_HABILITA_GERAR_FALHA_SENHA_ERRADA"), ContentDisplay.LEFT);
        ((CheckBox) checkFalhaSenhaErrada.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> updateFailureWrongPassword(observable, oldValue, newValue));
        ((CheckBox) checkFalhaSenhaErrada.getGraphic()).setSelected(entity.isFalhaSenhaErrada());
        Label cbEnableOrDisableFalhaSenhaErrada = getEnableOrDisableNodes(entity.isFalhaSenhaErrada(), "FAILURE_WRONG_PASSWORD", checkFalhaSenhaErrada);
        HBox hBoxFalhaSenhaErrada = new HBox(10,cbEnableOrDisableFalhaSenhaErrada, ComponentesFactory.createVerticalSeparator(), checkFalhaSenhaErrada);

        int linhaConteudo = 0;
        if(!templateEditing) {
            // With the stored flag set, the failure boxes built in this pass are disabled here,
            // because the handler that ran earlier during this build could not reach all of them.
            if (entity.isNaoGerarDisparosFalha()) {
                checkSobrecargaSaidaAuxiliar.setDisable(true);
                checkProblemasDispositivosBarramento.setDisable(true);
                checkProblemasDispositivosBarramentoAux.setDisable(true);
                checkProblemasSirene.setDisable(true);
                checkSabotagemFiacaoSensores.setDisable(true);
                checkCorteLinhaTelefonica.setDisable(true);
                checkDisparoSireneSupervisaoSmart.setDisable(true);
                checkFalhaSupervisaoRf.setDisable(true);
                checkTamper.setDisable(true);
            }

            // Other panels: the do-not-generate box first, then the failures each model supports.
            if(!CentralHelper.is9000()) {

                gridPrincipal.add(checkNaoGerarDisparosFalhas, 1, linhaConteudo++);

                if(!CentralHelper.is8000orProOrLite()) {

                    gridPrincipal.add(checkSobrecargaSaidaAuxiliar, 1, linhaConteudo++);
                    gridPrincipal.add(checkProblemasDispositivosBarramento, 1, linhaConteudo++);
                    gridPrincipal.add(checkProblemasSirene, 1, linhaConteudo++);
                    gridPrincipal.add(checkSabotagemFiacaoSensores, 1, linhaConteudo++);
                }

                // Phone line cut is left out for the AMT1016NET id, is1000SmartOr2018ESmart and
                // is8000Lite.
                if (GlobalObjects.getConexao().getCliente().getCentral().getId() != GlobalObjects.IdModeloCentral.AMT1016NET.getId() && !CentralHelper.is1000SmartOr2018ESmart() && !CentralHelper.is8000Lite()) {

                    gridPrincipal.add(checkCorteLinhaTelefonica, 1, linhaConteudo++);
                }

                // is4010 and is1000SmartOr2018ESmart panels get the smart supervision box in
                // column 2 of row 0, padded 50 pixels on the left, and its siren trigger option in
                // column 1.
                if (CentralHelper.is4010() || CentralHelper.is1000SmartOr2018ESmart()) {

                    checkHabilitarSupervisaoSmart.setPadding(new Insets(0, 0, 0, 50));
                    gridPrincipal.add(checkHabilitarSupervisaoSmart, 2, 0);
                    gridPrincipal.add(checkDisparoSireneSupervisaoSmart, 1, linhaConteudo++);
                }

                // RF supervision failure and device tamper are placed on is8000orProOrLite panels
                // only.
                if (CentralHelper.is8000orProOrLite()) {

                    gridPrincipal.add(checkFalhaSupervisaoRf, 1, linhaConteudo++);
                    gridPrincipal.add(checkTamper, 1, linhaConteudo++);
                }
            }else{

                // is9000 live layout: a fixed list, with no do-not-generate box.
                gridPrincipal.add(checkSobrecargaSaidaAuxiliar, 1, linhaConteudo++);
                gridPrincipal.add(checkProblemasDispositivosBarramento, 1, linhaConteudo++);
                gridPrincipal.add(checkProblemasSirene, 1, linhaConteudo++);
                gridPrincipal.add(checkFalhaSetor, 1, linhaConteudo++);
                gridPrincipal.add(checkDisparoSireneSupervisaoSmart, 1, linhaConteudo++);
                gridPrincipal.add(checkTamper, 1, linhaConteudo++);
                gridPrincipal.add(checkFalhaSenhaErrada, 1, linhaConteudo++);
                gridPrincipal.add(checkProblemasDispositivosBarramentoAux, 1, linhaConteudo++);
            }
        }else {
            if(!CentralHelper.is9000()) {

                gridPrincipal.add(hBoxNaoGerarDisparosFalha, 1, linhaConteudo++);

                if(!CentralHelper.is8000orProOrLite()) {

                    gridPrincipal.add(hBoxSobrecargaSaidaAuxiliar, 1, linhaConteudo++);
                    gridPrincipal.add(hBoxProblemaDispositivosBarramento, 1, linhaConteudo++);
                    gridPrincipal.add(hBoxProblemaSirene, 1, linhaConteudo++);
                    gridPrincipal.add(hBoxSabotagemFiacaoSensores, 1, linhaConteudo++);
                }

                if (GlobalObjects.getConexao().getCliente().getCentral().getId() != GlobalObjects.IdModeloCentral.AMT1016NET.getId() && !CentralHelper.is1000SmartOr2018ESmart() && !CentralHelper.is8000Lite()){

                    gridPrincipal.add(hBoxCorteLinhaTelefonica, 1, linhaConteudo++);
                }

                // In template mode the smart supervision row depends on the AMT4010SMART id rather
                // than any is4010 panel.
                if (GlobalObjects.getConexao().getCliente().getCentral().getId() == GlobalObjects.IdModeloCentral.AMT4010SMART.getId() || CentralHelper.is1000SmartOr2018ESmart()) {

                    hBoxHabilitarSupervisaoSmart.setPadding(new Insets(0, 0, 0, 50));
                    gridPrincipal.add(hBoxHabilitarSupervisaoSmart, 2, 0);
                    gridPrincipal.add(hBoxDisparoSireneSupervisaoSmart, 1, linhaConteudo++);
                }

                if (CentralHelper.is8000orProOrLite()) {

                    gridPrincipal.add(hBoxFalhaSupervisaoRf, 1, linhaConteudo++);
                    gridPrincipal.add(hBoxTamper, 1, linhaConteudo++);
                }
            }else{

                gridPrincipal.add(hBoxSobrecargaSaidaAuxiliar, 1, linhaConteudo++);
                gridPrincipal.add(hBoxProblemaDispositivosBarramento, 1, linhaConteudo++);
                gridPrincipal.add(hBoxProblemaSirene, 1, linhaConteudo++);
                gridPrincipal.add(hBoxFalhaSetor, 1, linhaConteudo++);
                gridPrincipal.add(hBoxFalhaSupervisaoRf, 1, linhaConteudo++);
                gridPrincipal.add(hBoxTamperGabineteCentral, 1, linhaConteudo++);
                gridPrincipal.add(hBoxTamper, 1, linhaConteudo++);
                gridPrincipal.add(hBoxFalhaSenhaErrada, 1, linhaConteudo++);
            }
        }
        return gridPrincipal;
    }

    // Builds the sensors tab: siren cut and short-circuit sensors, line cut detection, and either
    // the cabinet tamper box or the sensor wiring combo, depending on the panel.
    private GridPane carregaAbaSensores() {

        abaGeral = false;
        abaBloqueios = false;
        abaFuncoesTeclado = false;
        abaFalhasQueGeramDisparo = false;
        abaSensores = true;
        abaTemporizacoes = false;
        abaTampers = false;

        ComponentesFactory.atualizarBotaoAba(abaAtual, btnTituloSensores);
        abaAtual = btnTituloSensores;

        GridPane gridPrincipal = new GridPane();
        gridPrincipal.setPadding(new Insets(20, 0, 0, 0));
        gridPrincipal.setVgap(10);
        gridPrincipal.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_FORMULARIO.getClasse());

        ColumnConstraints colunaUmConteudo = new ColumnConstraints();
        colunaUmConteudo.setPercentWidth(40);
        colunaUmConteudo.setHgrow(Priority.ALWAYS);

        ColumnConstraints colunaDoisConteudo = new ColumnConstraints();
        colunaDoisConteudo.setPercentWidth(60);
        colunaDoisConteudo.setHgrow(Priority.ALWAYS);

        checkSensorCorteSirene = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_SENSORES_SENSOR_CORTE_SIRENE"), ContentDisplay.LEFT);
        ((CheckBox) checkSensorCorteSirene.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> updateSirenCutSensor(observable, oldValue, newValue));
        ((CheckBox) checkSensorCorteSirene.getGraphic()).setSelected(entity.isSensorCorteSirene());

        Label cbEnableOrDisableSensorCorteSirene = getEnableOrDisableNodes(entity.isSensorCorteSirene(), "SIREN_CUT_SENSOR", checkSensorCorteSirene);

        HBox hBoxSensorCorteSirene = new HBox(10, cbEnableOrDisableSensorCorteSirene, ComponentesFactory.createVerticalSeparator(), checkSensorCorteSirene);

        checkSensorCurtoCircuitoSirene = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_SENSORES_SENSOR_CURTO_CIRCUITO_SIRENE"), ContentDisplay.LEFT);
        ((CheckBox) checkSensorCurtoCircuitoSirene.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> updateSensorShortCircuitSiren(observable, oldValue, newValue));
        ((CheckBox) checkSensorCurtoCircuitoSirene.getGraphic()).setSelected(entity.isSensorCurtoCircuitoSirene());

        Label cbEnableOrDisableSensorCurtoCircuitoSirene = getEnableOrDisableNodes(entity.isSensorCurtoCircuitoSirene(), "SENSOR_SHORT_CIRCUIT_SIREN", checkSensorCurtoCircuitoSirene);

        HBox hBoxSensorCurtoCircuitoSirene = new HBox(10, cbEnableOrDisableSensorCurtoCircuitoSirene, ComponentesFactory.createVerticalSeparator(), checkSensorCurtoCircuitoSirene);

        checkDeteccaoCorteLinha = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_SENSORES_DETECCAO_CORTE_LINHA"), ContentDisplay.LEFT);
        ((CheckBox) checkDeteccaoCorteLinha.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> updateLineCutDetection(observable, oldValue, newValue));
        ((CheckBox) checkDeteccaoCorteLinha.getGraphic()).setSelected(entity.isDeteccaoCorteLinha());

        Label cbEnableOrDisableDeteccaoCorteLinha = getEnableOrDisableNodes(entity.isDeteccaoCorteLinha(), "LINE_CUT_DETECTION", checkDeteccaoCorteLinha);

        HBox hBoxDeteccaoCorteLinha = new HBox(10, cbEnableOrDisableDeteccaoCorteLinha, ComponentesFactory.createVerticalSeparator(), checkDeteccaoCorteLinha);

        checkTamperGabineteCentral = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_SENSORES_TAMPER_GABINETE_CENTRAL"), ContentDisplay.LEFT);
        ((CheckBox) checkTamperGabineteCentral.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> updateTamperCentralCabinetSensor(observable, oldValue, newValue));
        ((CheckBox) checkTamperGabineteCentral.getGraphic()).setSelected(entity.isTamperGabineteCentral());

        Label cbEnableOrDisableTamperGabineteCentral = getEnableOrDisableNodes(entity.isTamperGabineteCentral(), "TAMPER_CENTRAL_CABINET", checkTamperGabineteCentral);

        HBox hBoxTamperGabineteCentral = new HBox(10, cbEnableOrDisableTamperGabineteCentral, ComponentesFactory.createVerticalSeparator(), checkTamperGabineteCentral);

        GridPane gridConteudoSensores = new GridPane();
        gridConteudoSensores.setPadding(new Insets(0, 0, 0, 0));
        gridConteudoSensores.setVgap(10);
        gridConteudoSensores.setHgap(10);

        ColumnConstraints colunaUmConteudoSensores = new ColumnConstraints();
        colunaUmConteudoSensores.setPercentWidth(35);
        colunaUmConteudoSensores.setHgrow(Priority.ALWAYS);

        ColumnConstraints colunaDoisConteudoSensores = new ColumnConstraints();
        colunaDoisConteudoSensores.setPercentWidth(65);
        colunaDoisConteudoSensores.setHgrow(Priority.ALWAYS);

        // Sensor wiring combo with eight options; the stored value is the index of the chosen one.
        Label lblLigacaoSensores = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_GERAIS_LIGACAO_SENSORES"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        List<String> opcoesLigacaoSensores = new ArrayList<>();
        opcoesLigacaoSensores.add(StringsSistema.getString("AMT_REMOTO_CONFIG_GERAIS_LIGACAO_SENSORES_OPCAO_1"));
        opcoesLigacaoSensores.add(StringsSistema.getString("AMT_REMOTO_CONFIG_GERAIS_LIGACAO_SENSORES_OPCAO_2"));
        opcoesLigacaoSensores.add(StringsSistema.getString("AMT_REMOTO_CONFIG_GERAIS_LIGACAO_SENSORES_OPCAO_3"));
        opcoesLigacaoSensores.add(StringsSistema.getString("AMT_REMOTO_CONFIG_GERAIS_LIGACAO_SENSORES_OPCAO_4"));
        opcoesLigacaoSensores.add(StringsSistema.getString("AMT_REMOTO_CONFIG_GERAIS_LIGACAO_SENSORES_OPCAO_5"));
        opcoesLigacaoSensores.add(StringsSistema.getString("AMT_REMOTO_CONFIG_GERAIS_LIGACAO_SENSORES_OPCAO_6"));
        opcoesLigacaoSensores.add(StringsSistema.getString("AMT_REMOTO_CONFIG_GERAIS_LIGACAO_SENSORES_OPCAO_7"));
        opcoesLigacaoSensores.add(StringsSistema.getString("AMT_REMOTO_CONFIG_GERAIS_LIGACAO_SENSORES_OPCAO_8"));
        comboLigacaoSensores = ComponentesFactory.criarCampoComboBox(opcoesLigacaoSensores);
        comboLigacaoSensores.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_CONFIG_GERAIS_LIGACAO_SENSORES_TOOLTIP")));
        comboLigacaoSensores.valueProperty().addListener(new ChangeListener<String>() {
            @Override
            public void changed(ObservableValue observable, String oldValue, String newValue) {
                if (templateEditing) {
                    updateTagsTemplate(opcoesLigacaoSensores.indexOf(newValue), "SENSORS_LINK");
                }
                getEntity().setLigacaoSensores(opcoesLigacaoSensores.indexOf(newValue));
            }
        });
        comboLigacaoSensores.getSelectionModel().select(entity.getLigacaoSensores());

        Label cbEnableOrDisableLigacaoSensores = getEnableOrDisableNodes(entity.getLigacaoSensores(), "SENSORS_LINK", lblLigacaoSensores, comboLigacaoSensores);
        HBox hBoxLigacaoSensores = new HBox(10, cbEnableOrDisableLigacaoSensores, ComponentesFactory.createVerticalSeparator(), lblLigacaoSensores, comboLigacaoSensores);
        hBoxLigacaoSensores.setAlignment(Pos.CENTER_LEFT);

        // The wiring label and combo sit in a small grid that is placed only when the cabinet
        // tamper box is not.
        if (!templateEditing) {
            gridConteudoSensores.add(lblLigacaoSensores, 0, 0);
            gridConteudoSensores.add(comboLigacaoSensores, 1, 0);
        } else {
            gridConteudoSensores.add(hBoxLigacaoSensores, 0, 0);
        }

        int linhaConteudo = 0;

        if (!templateEditing) {

            // is8000orProOrLite panels do not show the siren sensors.
            if (!CentralHelper.is8000orProOrLite()) {
                gridPrincipal.add(checkSensorCorteSirene, 0, linhaConteudo++);
                gridPrincipal.add(checkSensorCurtoCircuitoSirene, 0, linhaConteudo++);
            }

            // Line cut detection is left out for the AMT1016NET id, is1000Smart and is8000Lite.
            if (GlobalObjects.getConexao().getCliente().getCentral().getId() != GlobalObjects.IdModeloCentral.AMT1016NET.getId() && !CentralHelper.is1000Smart() && !CentralHelper.is8000Lite()) {
                gridPrincipal.add(checkDeteccaoCorteLinha, 0, linhaConteudo++);
            }

            // && binds first: an AMT8000 model from version 121, an AMT8000PRO model, an
            // is8000Lite panel or any central whose model name contains 8000 shows the cabinet
            // tamper box; every other panel shows the wiring combo grid.
            if (GlobalObjects.getConexao().getModeloCentral() instanceof AMT8000 && CentralHelper.getPanelVersion() >= 121
                    || GlobalObjects.getConexao().getModeloCentral() instanceof AMT8000PRO || CentralHelper.is8000Lite() || GlobalObjects.getConexao().getCliente().getCentral().getModelo().contains("8000")) {
                gridPrincipal.add(checkTamperGabineteCentral, 0, linhaConteudo++);
            } else {
                GridPane.setRowSpan(gridConteudoSensores, Integer.MAX_VALUE);
                gridPrincipal.add(gridConteudoSensores, 0, linhaConteudo++);
            }

        } else {

            if (!CentralHelper.is8000orProOrLite()) {
                gridPrincipal.add(hBoxSensorCorteSirene, 0, linhaConteudo++);
                gridPrincipal.add(hBoxSensorCurtoCircuitoSirene, 0, linhaConteudo++);
            }

            if (GlobalObjects.getConexao().getCliente().getCentral().getId() != GlobalObjects.IdModeloCentral.AMT1016NET.getId() && !CentralHelper.is1000Smart() && !CentralHelper.is8000Lite()) {
                gridPrincipal.add(hBoxDeteccaoCorteLinha, 0, linhaConteudo++);
            }

            if (GlobalObjects.getConexao().getModeloCentral() instanceof AMT8000 && CentralHelper.getPanelVersion() >= 121
                    || GlobalObjects.getConexao().getModeloCentral() instanceof AMT8000PRO || CentralHelper.is8000Lite() || GlobalObjects.getConexao().getCliente().getCentral().getModelo().contains("8000")) {
                gridPrincipal.add(hBoxTamperGabineteCentral, 0, linhaConteudo++);
            } else {
                GridPane.setRowSpan(gridConteudoSensores, Integer.MAX_VALUE);
                gridPrincipal.add(gridConteudoSensores, 0, linhaConteudo++);
            }
        }

        return gridPrincipal;
    }

    // Chooses which entity setter and template key prefix a timing field uses: ENTRY writes
    // TIME_ENTRY_n, EXIT writes DEPARTURE_TIME_n.
    enum TimingType {
        ENTRY,
        EXIT
    }

    // Builds the timings tab: per-partition entry times, per-partition exit times on
    // is8000orProOrLite and is9000 panels, a single general exit time elsewhere, the siren time
    // and, on is8000Lite and is8000Pro, the integrated siren options and volume.
    private GridPane carregaAbaTemporizacoes() {

        abaGeral = false;
        abaBloqueios = false;
        abaFuncoesTeclado = false;
        abaFalhasQueGeramDisparo = false;
        abaSensores = false;
        abaTemporizacoes = true;
        abaTampers = false;
        ComponentesFactory.atualizarBotaoAba(abaAtual, btnTituloTemporizacoes);
        abaAtual = btnTituloTemporizacoes;
        
        // ====================================================
        // GERENCIAMENTO DE CONTEUDO - BLOCO
        // ====================================================
        GridPane gridPrincipal = new GridPane();
        gridPrincipal.setPadding(new Insets(20, 0, 0, 0));
        gridPrincipal.setVgap(10);
        gridPrincipal.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_FORMULARIO.getClasse());

        // is1000Smart panels show a single entry time, the others one per partition.
        Label lblTemposEntrada = ComponentesFactory.criarCampoLabel(StringsSistema.getString(CentralHelper.is1000Smart() ? "AMT_REMOTO_CONFIG_TEMPORIZACOES_TEMPO_ENTRADA" : "AMT_REMOTO_CONFIG_TEMPORIZACOES_TEMPO_ENTRADA_PER_PARTITION"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        // ====================================================
        // GERENCIAMENTO DE CONTEUDO - TEMPO ENTRADA
        // ====================================================
        gridConteudoTemporizacoes = new GridPane();
        gridConteudoTemporizacoes.setPadding(new Insets(0, 0, 0, 0));
        gridConteudoTemporizacoes.setVgap(10);
        gridConteudoTemporizacoes.setHgap(10);

        // The heading takes row 0 and the fields follow from row 1.
        timingsLine = 0;

        // On is1000Smart the heading spans three columns, leaving column 3 of the same row for the
        // single entry field.
        GridPane.setColumnSpan(lblTemposEntrada, CentralHelper.is1000Smart() ? 3 : Integer.MAX_VALUE);
        gridConteudoTemporizacoes.add(lblTemposEntrada, 0, timingsLine++);

        final List<Label> entryTimingLabelsList = new ArrayList<>();
        entryTimingTextFieldsList = new ArrayList<>();
        final List<HBox> entryTimingTextHBoxList = new ArrayList<>();

        // Creates labels, fields and template rows for every entry time; the grid method then
        // decides how many of them are placed.
        createTimingsTextFields(TimingType.ENTRY, entryTimingLabelsList, entryTimingTextFieldsList, entryTimingTextHBoxList);
        addTimingsTextFieldsOnGrid(entryTimingLabelsList, entryTimingTextFieldsList, entryTimingTextHBoxList, templateEditing);

        // ====================================================
        // GERENCIAMENTO DE CONTEUDO - TEMPO SAIDA
        // ====================================================
        timingsLine++;

        // After the entry rows one row is skipped, then is8000orProOrLite and is9000 panels get
        // the exit heading and fields. Example with 16 entries: heading row 0, entries rows 1 to
        // 4, exit heading row 5, exits rows 6 to 9.
        if (CentralHelper.is8000orProOrLite() || CentralHelper.is9000()) {
            Label lblTempoSaida = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_TEMPORIZACOES_TEMPO_SAIDA_PER_PARTITION"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
            GridPane.setColumnSpan(lblTempoSaida, 4);
            gridConteudoTemporizacoes.add(lblTempoSaida, 0, timingsLine++);
        }

        final List<Label> exitTimingLabelsList = new ArrayList<>();
        exitTimingTextFieldsList = new ArrayList<>();
        final List<HBox> exitTimingTextHBoxList = new ArrayList<>();

        if (CentralHelper.is8000orProOrLite() || CentralHelper.is9000()) {
            createTimingsTextFields(TimingType.EXIT, exitTimingLabelsList, exitTimingTextFieldsList, exitTimingTextHBoxList);
            addTimingsTextFieldsOnGrid(exitTimingLabelsList, exitTimingTextFieldsList, exitTimingTextHBoxList, templateEditing);
        }

        // Reset because the general timings go into a separate grid with rows of their own.
        timingsLine = 0;

        GridPane geralTimingsGrid = new GridPane();
        geralTimingsGrid.setPadding(new Insets(5, 0, 0, 0));
        geralTimingsGrid.setVgap(10);
        geralTimingsGrid.setHgap(10);

        // Panels outside is8000orProOrLite and is9000 have one general exit time instead of
        // per-partition exit times.
        if (!CentralHelper.is8000orProOrLite() && !CentralHelper.is9000()) {
            Label lblTempoSaida = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_TEMPORIZACOES_TEMPO_SAIDA"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
            GridPane.setColumnSpan(lblTempoSaida, 3);
            // Up to three characters with the APENAS_NUMEROS_POSITIVOS mask; an emptied field
            // stores 0.
            txtTempoSaidaGeral = ComponentesFactory.criarCampoTexto(StringsSistema.getString("AMT_REMOTO_CONFIG_TEMPORIZACOES_TEMPO_SAIDA_GERAL_TOOLTIP"), 3, RegexValidator.TipoMascara.APENAS_NUMEROS_POSITIVOS);
            txtTempoSaidaGeral.textProperty().addListener((observable, oldValue, newValue) -> updateGeneralDepartureTime(observable, oldValue, newValue));
            txtTempoSaidaGeral.setText(String.valueOf(entity.getTempoSaidaGeral()));
            /**
             * Exibilidade.
             */
            Label cbEnableOrDisableTempoSaidaGeral = getEnableOrDisableNodes(entity.getTempoSaidaGeral(),
              "GENERAL_DEPARTURE_TIME", lblTempoSaida, txtTempoSaidaGeral);
            HBox hBoxTempoSaidaGeral = new HBox(10, cbEnableOrDisableTempoSaidaGeral,
            ComponentesFactory.createVerticalSeparator(), lblTempoSaida, txtTempoSaidaGeral);
            hBoxTempoSaidaGeral.setAlignment(Pos.CENTER_LEFT);

            // On is1000Smart the label keeps at least 185 pixels.
            if (CentralHelper.is1000Smart()) {
                lblTempoSaida.setMinWidth(185);
            }

            if(!templateEditing) {
                geralTimingsGrid.add(lblTempoSaida, 0, timingsLine);
                geralTimingsGrid.add(txtTempoSaidaGeral, 3, timingsLine++);
            } else {
                geralTimingsGrid.add(hBoxTempoSaidaGeral, 0, timingsLine++);
            }
        }

        // ====================================================
        // GERENCIAMENTO DE CONTEUDO - TEMPO SIRENE
        // ====================================================
        timingsLine++;

        // is9000 panels take the siren time with the ONLY_NUMBERS_BETWEEN_0_10000 mask in up to
        // six characters; others use ONLY_NUMBERS_BETWEEN_1_99 in up to three.
        String msgTempoSirene = (CentralHelper.is9000())? "AMT_REMOTO_CONFIG_TEMPORIZACOES_TEMPO_SIRENE_SEGUNDOS" : "AMT_REMOTO_CONFIG_TEMPORIZACOES_TEMPO_SIRENE";
        String tooltipText = (CentralHelper.is9000())? StringsSistema.getString("AMT_REMOTO_CONFIG_TEMPORIZACOES_TEMPO_SIRENE_9000_GERAL_TOOLTIP") : StringsSistema.getString("AMT_REMOTO_CONFIG_TEMPORIZACOES_TEMPO_SIRENE_GERAL_TOOLTIP");
        RegexValidator.TipoMascara regexType = (CentralHelper.is9000())? RegexValidator.TipoMascara.ONLY_NUMBERS_BETWEEN_0_10000 : RegexValidator.TipoMascara.ONLY_NUMBERS_BETWEEN_1_99;
        int digitosTempoSirene = (CentralHelper.is9000())? 6 : 3;

        Label lblTempoSirene = ComponentesFactory.criarCampoLabel(StringsSistema.getString(msgTempoSirene), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        GridPane.setColumnSpan(lblTempoSirene, 3);
        txtTempoSireneGeral = ComponentesFactory.criarCampoTexto(tooltipText, digitosTempoSirene, regexType);
        // The same mask goes to the validator, which stores only text the mask accepts.
        txtTempoSireneGeral.textProperty().addListener((observable, oldValue, newValue) ->
        validateGeneralSirenTime(regexType, observable, oldValue, newValue));
        // Setting the stored time runs the validator; a stored value the mask rejects is marked as
        // an error but left in the entity.
        txtTempoSireneGeral.setText(String.valueOf(entity.getTempoSireneGeral()));
        /**
         * Exibilidade.
         */
        Label cbEnableOrDisableTempoSireneGeral = getEnableOrDisableNodes(entity.getTempoSireneGeral(),
          "GENERAL_SIREN_TIMMINGS", lblTempoSirene, txtTempoSireneGeral);
        HBox hBoxTempoSireneGeral = new HBox(10, cbEnableOrDisableTempoSireneGeral,
        ComponentesFactory.createVerticalSeparator(), lblTempoSirene, txtTempoSireneGeral);
        hBoxTempoSireneGeral.setAlignment(Pos.CENTER_LEFT);

        if (!templateEditing) {
            geralTimingsGrid.add(lblTempoSirene, 0, timingsLine);
            geralTimingsGrid.add(txtTempoSireneGeral, 3, timingsLine++);
        } else {
            geralTimingsGrid.add(hBoxTempoSireneGeral, 0, timingsLine++);
        }

        // ====================================================
        // GERENCIAMENTO DE CONTEUDO - VOLUME SIRENE
        // ====================================================
        GridPane gridConteudoVolumeSirene = new GridPane();
        gridConteudoVolumeSirene.setPadding(new Insets(0, 0, 0, 0));
        gridConteudoVolumeSirene.setVgap(10);
        gridConteudoVolumeSirene.setHgap(10);


        // Siren volume grid: a 30 percent label column and a 70 percent combo column.
        ColumnConstraints column1 = new ColumnConstraints();
        column1.setPercentWidth(30);
        column1.setHgrow(Priority.ALWAYS);

        ColumnConstraints column2 = new ColumnConstraints();
        column2.setPercentWidth(70);
        column2.setHgrow(Priority.ALWAYS);

        gridConteudoVolumeSirene.getColumnConstraints().addAll(column1, column2);

        /** Beep Via Sirene Wireless */
        HBox hBoxBeepViaWirelessSiren = null;

        // Only is8000Lite and is8000Pro build the integrated siren box, the wireless-siren beep
        // box and the volume controls.
        if (CentralHelper.is8000Lite() || CentralHelper.is8000Pro())
        {
           checkActivateIntegratedSiren = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_GERAIS_ATIVACAO_SIRENE"), ContentDisplay.LEFT);
           ((CheckBox)checkActivateIntegratedSiren.getGraphic()).selectedProperty().addListener(
            (observable, oldValue, newValue) -> updateSireneOpcoes(observable, oldValue, newValue));
           ((CheckBox)checkActivateIntegratedSiren.getGraphic()).setSelected(entity.isSireneOpcoes());

            /**
             * Exibilidade.
             */
            Label cbEnableOrDisableSireneOpcoes = getEnableOrDisableNodes(entity.isSireneOpcoes(),
              "SIREN_OPTIONS", checkActivateIntegratedSiren);
            hBoxActivateIntegratedSirene = new HBox(10, cbEnableOrDisableSireneOpcoes,
            ComponentesFactory.createVerticalSeparator(), checkActivateIntegratedSiren);

            // Beep via wireless siren; placed only from panel version 307.
            cbEnabledBeepViaWirelessSiren = ComponentesFactory.criarCheckHorizontal(
               StringsSistema.getString("AMT_REMOTO_CONFIG_GERAIS_ENABLE_BEEP_INPUT_VIA_WIRELESS_SIREN"), ContentDisplay.LEFT);
            cbEnabledBeepViaWirelessSiren.setPadding(new Insets(0, 0, 5, 0));
            ((CheckBox)cbEnabledBeepViaWirelessSiren.getGraphic()).selectedProperty().addListener(
                (observable, oldValue, newValue) -> updateArmBeepOnWirelessSiren(observable, oldValue, newValue));
            ((CheckBox)cbEnabledBeepViaWirelessSiren.getGraphic()).setSelected(entity.isArmBeepOnWirelessSiren());
            /**
             * Exibilidade.
             */
            Label cbEnableOrDisableBeepViaWirelessSiren = getEnableOrDisableNodes(entity.isArmBeepOnWirelessSiren(),
                "ARM_BEEP_ON_WIRELESS_SIREN", cbEnabledBeepViaWirelessSiren);
            hBoxBeepViaWirelessSiren = new HBox(10, cbEnableOrDisableBeepViaWirelessSiren,
            ComponentesFactory.createVerticalSeparator(), cbEnabledBeepViaWirelessSiren);

            // The volume label wraps within its column and may grow in height.
            Label lblVolumeSirene = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_GERAIS_VOLUME_SIRENE"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
            lblVolumeSirene.setWrapText(true);
            lblVolumeSirene.setMinHeight(Double.NEGATIVE_INFINITY);
            lblVolumeSirene.setMaxWidth(Double.MAX_VALUE);
            final String sirenSettingText = StringsSistema.getString("AMT_REMOTO_CONFIG_GERAIS_VOLUME_SIRENE_CONFIG");
            Label lblSireneConfig = ComponentesFactory.criarCampoLabel(sirenSettingText, ComponentesFactory.TipoFonte.FONTE_TEXTOS);
            lblSireneConfig.setTooltip(ComponentesFactory.criarToolTip(sirenSettingText));
            lblSireneConfig.setWrapText(true);
            // Volume options; the stored value is the index, from 0 for disabled up to 3.
            List<String> opcoesVolumeSirene = new ArrayList<>();
            opcoesVolumeSirene.add(StringsSistema.getString("AMT_REMOTO_CONFIG_GERAIS_VOLUME_SIRENE_DESABILITADO"));
            opcoesVolumeSirene.add(StringsSistema.getString("AMT_REMOTO_CONFIG_GERAIS_VOLUME_SIRENE_MIN"));
            opcoesVolumeSirene.add(StringsSistema.getString("AMT_REMOTO_CONFIG_GERAIS_VOLUME_SIRENE_MEDIO"));
            opcoesVolumeSirene.add(StringsSistema.getString("AMT_REMOTO_CONFIG_GERAIS_VOLUME_SIRENE_MAX"));
            comboVolumeSirene = ComponentesFactory.criarCampoComboBox(opcoesVolumeSirene);
            comboVolumeSirene.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_CONFIG_GERAIS_VOLUME_SIRENE_TOOLTIP")));
            comboVolumeSirene.setMaxWidth(150);
            comboVolumeSirene.valueProperty().addListener(
                    (observable, oldValue, newValue) -> updateSireneVolume(opcoesVolumeSirene, observable, (String) oldValue, (String) newValue));
            comboVolumeSirene.getSelectionModel().select(entity.getSireneVolume());

            /**
             * Exibilidade.
             */
            Label cbEnableOrDisableSireneVolume = getEnableOrDisableNodes(entity.getSireneVolume(),
              "SIREN_VOLUME", lblVolumeSirene, lblSireneConfig, comboVolumeSirene);
            HBox hBoxSireneVolume = new HBox(10, cbEnableOrDisableSireneVolume,
            ComponentesFactory.createVerticalSeparator(), lblVolumeSirene, comboVolumeSirene);
            hBoxSireneVolume.setAlignment(Pos.CENTER_LEFT);
            GridPane.setColumnSpan(hBoxSireneVolume, Integer.MAX_VALUE);

            // Integrated siren trigger volume: two options stored by index, with no template tag.
            final Label lblIntegratedSirenTrigger = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_GERAIS_INTEGRATED_SIREN_TRIGGER_VOLUME"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
            List<String> integratedSirenAlarmOptions = new ArrayList<>();
            integratedSirenAlarmOptions.add(StringsSistema.getString("AMT_REMOTO_CONFIG_GERAIS_INTEGRATED_SIREN_TRIGGER_VOLUME_HIGHER_OPTION"));
            integratedSirenAlarmOptions.add(StringsSistema.getString("AMT_REMOTO_CONFIG_GERAIS_INTEGRATED_SIREN_TRIGGER_VOLUME_ENTRY_BEEP_OPTION"));
            ComboBox<String> cbxIntegratedSirenAlarmVolume = ComponentesFactory.criarCampoComboBox(integratedSirenAlarmOptions);
            cbxIntegratedSirenAlarmVolume.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_CONFIG_GERAIS_INTEGRATED_SIREN_TRIGGER_VOLUME_TOOLTIP")));
            cbxIntegratedSirenAlarmVolume.setMaxWidth(280);
            cbxIntegratedSirenAlarmVolume.valueProperty().addListener((observable, oldValue, newValue) ->
                    updateIntegratedSirenTriggerVolume(integratedSirenAlarmOptions, observable, oldValue, newValue));
            cbxIntegratedSirenAlarmVolume.getSelectionModel().select(entity.getIntegratedSirenTriggerVolume());

            /**
             * Adição dos componentes ao gridPane.
             */
            if (!templateEditing) {
                gridConteudoVolumeSirene.add(lblVolumeSirene, 0, 0);
                gridConteudoVolumeSirene.add(comboVolumeSirene, 1, 0);
                // Below version 323 the siren configuration note takes row 1 across both columns;
                // from 323 the trigger volume label and combo take it.
                if(CentralHelper.getPanelVersion() < 323) {
                    gridConteudoVolumeSirene.add(lblSireneConfig, 0, 1);
                    GridPane.setColumnSpan(lblSireneConfig, 2);
                } else {
                    gridConteudoVolumeSirene.add(lblIntegratedSirenTrigger, 0, 1);
                    gridConteudoVolumeSirene.add(cbxIntegratedSirenAlarmVolume, 1, 1);
                }

            } else {
                gridConteudoVolumeSirene.add(hBoxSireneVolume, 0, 0);
                if(CentralHelper.getPanelVersion() < 323) {
                    gridConteudoVolumeSirene.add(lblSireneConfig, 0, 1);
                    GridPane.setColumnSpan(lblSireneConfig, 2);
                } else {
                    gridConteudoVolumeSirene.add(lblIntegratedSirenTrigger, 0, 1);
                    gridConteudoVolumeSirene.add(cbxIntegratedSirenAlarmVolume, 1, 1);
                }
            }
        }

        //====================================================
        // GERENCIAMENTO DE CONTEUDO - MONTAGEM DA TELA
        //====================================================
        GridPane.setColumnSpan(gridConteudoTemporizacoes, Integer.MAX_VALUE);
        // Both timing grids span every column of gridPrincipal.
        GridPane.setColumnSpan(geralTimingsGrid, Integer.MAX_VALUE);
        int linhaConteudo = 0;
        // Subtitle in upper case: the single-time wording on is1000Smart, the per-partition
        // wording elsewhere.
        Label subTitle = ComponentesFactory.criarCampoLabel(StringsSistema.getString(
                CentralHelper.is1000Smart() ? "AMT_REMOTO_CONFIG_TEMPORIZACOES_SUBTITLE" : "AMT_REMOTO_CONFIG_TEMPORIZACOES_SUBTITLE_PER_PARTITION").toUpperCase());
        subTitle.setPadding(new Insets(10, 0, 10, 0));
        GridPane.setColumnSpan(subTitle, 4);
        gridPrincipal.add(subTitle, 0, linhaConteudo++);
        gridPrincipal.add(gridConteudoTemporizacoes, 0, linhaConteudo++);
        gridPrincipal.add(geralTimingsGrid, 0, linhaConteudo++);

        // is8000Lite and is8000Pro add the siren options and the volume grid after the timings.
        if (CentralHelper.is8000Lite() || CentralHelper.is8000Pro())
        {

          if (!templateEditing) {
              gridPrincipal.add(checkActivateIntegratedSiren, 0, linhaConteudo++);
              if (CentralHelper.getPanelVersion() >= 307) {
                gridPrincipal.add(cbEnabledBeepViaWirelessSiren, 0, linhaConteudo++);
              }

          } else {
              gridPrincipal.add(hBoxActivateIntegratedSirene, 0, linhaConteudo++);
              if (CentralHelper.getPanelVersion() >= 307) {
                 gridPrincipal.add(hBoxBeepViaWirelessSiren, 0, linhaConteudo++);
              }
          }

          gridPrincipal.add(gridConteudoVolumeSirene, 0, linhaConteudo);
        }
        // This replaces the padding set at the start: top padding becomes 0 and bottom padding
        // 100.
        gridPrincipal.setPadding(new Insets(0, 0, 100, 0));
        return gridPrincipal;
    }

  // Sets the tampers flag and highlight, then returns a new tamper presenter given this pane as
  // its delegate and the current entity; the presenter is itself the grid placed in the scroll
  // area.
  private GridPane carregaAbaTampers() {
    ConfigGeralPane.abaGeral = false;
    ConfigGeralPane.abaBloqueios = false;
    ConfigGeralPane.abaFuncoesTeclado = false;
    ConfigGeralPane.abaFalhasQueGeramDisparo = false;
    ConfigGeralPane.abaSensores = false;
    ConfigGeralPane.abaTemporizacoes = false;
    ConfigGeralPane.abaTampers = true;

    ComponentesFactory.atualizarBotaoAba(abaAtual, btnTituloTampers);
    abaAtual = btnTituloTampers;

    return new Amt9000TamperSettingTabPresenter(this, entity);
  }

  // Builds the include box for one template setting. Ticking it enables the given nodes and stores
  // value under key in the template map; unticking disables them and removes the key. It starts
  // ticked when the map already holds the key, which runs the listener and stores value again; in
  // template mode the nodes also start disabled unless the key is present.
  private Label getEnableOrDisableNodes(Object value, String key, Node... nodes) {
    List<Node> nodesList = Arrays.asList(nodes);
    Label cbEnableOrDisable = ComponentesFactory.criarCheckHorizontal("", ContentDisplay.LEFT);
    ((CheckBox) cbEnableOrDisable.getGraphic()).selectedProperty()
        .addListener((ChangeListener<? super Boolean>) (observable, oldValue, newValue) -> {
          // value is the one passed when the tab was built; later edits reach the map only through
          // updateTagsTemplate.
          Boolean selected = newValue;
          nodesList.forEach(node -> node.setDisable(!selected));
          if (selected) {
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

  // Stores newValue under key; the result is the same whether or not the key was already present.
  private void saveTagstemplates(Object newValue, String key) {
    if (!templateSavingTags.containsKey(key)) {
      templateSavingTags.put(key, newValue);
    } else {
      templateSavingTags.remove(key);
      templateSavingTags.put(key, newValue);
    }
  }

  // Tells delegates such as the tamper presenter whether this pane is in template mode.
  @Override
  public boolean templateModeIsActive() {
    return templateEditing;
  }

  // Returns null; this pane builds its include boxes with getEnableOrDisableNodes.
  @Override
  public HBox buildTemplateCheckboxComponent(Object value, String templateKey, Node... nodes) {
    return null;
  }

  // Refreshes the value of a setting already in the template map. A key that is absent, because
  // its include box is unticked, is ignored, so the map only holds ticked settings.
  @Override
  public void updateTagsTemplate(Object newValue, String chave) {
    if (templateSavingTags.containsKey(chave)) {
      templateSavingTags.remove(chave);
      templateSavingTags.put(chave, newValue);
    }
  }

  // Shows a success or an error notification; both message arguments are string keys.
  private void showNotificationMessage(boolean result, String sucessfullMessage,
      String errorMessage) {
    if (result) {
      new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_SUCESSO,
          StringsSistema.getString(sucessfullMessage)).mostrarDialog();
    } else {
      new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO,
          StringsSistema.getString(errorMessage)).mostrarDialog();
    }
  }

  // true asks the connected view to show this menu in template mode with the current entity; false
  // clears the static template map and shows the menu normally again.
  private void loadTemplateMode(boolean templateMode) {
    if (templateMode) {
      ((ViewConectado) GlobalObjects.getView())
          .loadTemplateContent(ViewConectado.ConteudoConectado.MENU_CONFIG_GERAL, entity);
    } else {
      ConfigGeralPane.templateSavingTags.clear();
      ((ViewConectado) GlobalObjects.getView())
          .mostraConteudo(ViewConectado.ConteudoConectado.MENU_CONFIG_GERAL, false);
    }
  }

  // Takes the model name from the connection's panel model object and the version from
  // CentralHelper, then formats the version for template files.
  private Result getVersionAndModel() {
    String model = GlobalObjects.getConexao().getModeloCentral().getNomeModelo();
    String versao = String.valueOf(CentralHelper.getPanelVersion());
    // A panel version of three or more digits shows only the first three, dotted;
    // for example 215 becomes "2.1.5". Fewer than three characters are used as they are.
    if (versao.length() >= 3) {
      versao = versao.charAt(0) + "." + versao.charAt(1) + "." + versao.charAt(2);
    }
    String version = "versão - " + versao;

    return new Result(model, version);
  }


  // Creates a label, a text field and a template row for each entry or exit time and appends them
  // to the three lists in the same order. There are 8 on is9000 panels and 16 on others; the field
  // at position i writes time number i+1.
  private void createTimingsTextFields(TimingType timingType, List<Label> labelsList,
      List<TextField> textFieldsList, List<HBox> hBoxList) {
    int n = CentralHelper.is9000() ? 8 : 16;
    for (int i = 0; i < n; i++) {
      // Default label: the 1-based number followed by two spaces, such as "3  ".
      Label lblTime =
          ComponentesFactory.criarCampoLabel(i + 1 + "  ", ComponentesFactory.TipoFonte.FONTE_TEXTOS);

      int index = i + 1;
      final String message, tooltip9000;
      if (timingType == TimingType.ENTRY) {
        message = StringsSistema.getString("AMT_REMOTO_CONFIG_TEMPORIZACOES_TEMPO_ENTRADA_TOOLTIP");
      } else {
        message = StringsSistema.getString("AMT_REMOTO_CONFIG_TEMPORIZACOES_TEMPO_SAIDA_TOOLTIP");
      }

      if (timingType == TimingType.ENTRY) {
        tooltip9000 =
            StringsSistema.getString("AMT_REMOTO_CONFIG_TEMPORIZACOES_TEMPO_ENTRADA_TOOLTIP_9000_COMPLEMENTO");
      } else {
        tooltip9000 =
            StringsSistema.getString("AMT_REMOTO_CONFIG_TEMPORIZACOES_TEMPO_SAIDA_TOOLTIP_9000_COMPLEMENTO");
      }
      final TextField txtTime;
      // Fields on is9000 take four characters and add a note to the tooltip; other numbered fields
      // take three.
      if (CentralHelper.is8000orProOrLite() || CentralHelper.is9000() || i >= 4) {
        txtTime = !CentralHelper.is9000() ? ComponentesFactory.criarCampoTexto(message + " " + (i + 1),
            3, RegexValidator.TipoMascara.APENAS_NUMEROS_POSITIVOS)
            : ComponentesFactory.criarCampoTexto(message + " " + (i + 1) + " " + tooltip9000, 4,
                RegexValidator.TipoMascara.APENAS_NUMEROS_POSITIVOS);
      } else {
        // The first four timings of these panels belong to partitions A-D
        txtTime = ComponentesFactory.criarCampoTexto(message + " " + getPartitionLetter(i), 3,
            RegexValidator.TipoMascara.APENAS_NUMEROS_POSITIVOS);
        lblTime = ComponentesFactory.criarCampoLabel(getPartitionLetter(i) + "  ",
            ComponentesFactory.TipoFonte.FONTE_TEXTOS);
      }

      labelsList.add(lblTime);

      // Parses the text into the entity at this 1-based index, an empty field storing 0; in
      // template mode the stored value then refreshes TIME_ENTRY_n or DEPARTURE_TIME_n. Example:
      // typing 45 into entry field 3 stores entry time 3 as 45.
      txtTime.textProperty()
          .addListener((observable, oldValue, newValue) -> {
            if (!newValue.isEmpty()) {
              if (timingType == TimingType.ENTRY) {
                entity.setEntryTime(index, Integer.parseInt(newValue));
              } else if (timingType == TimingType.EXIT) {
                entity.setExitTime(index, Integer.parseInt(newValue));
              }
            } else {
              if (timingType == TimingType.ENTRY) {
                entity.setEntryTime(index, 0);
              } else if (timingType == TimingType.EXIT) {
                entity.setExitTime(index, 0);
              }
            }
            if (templateEditing) {
              if (timingType == TimingType.ENTRY) {
                updateTagsTemplate(entity.getEntryTime(index), "TIME_ENTRY_" + index);
              } else if (timingType == TimingType.EXIT) {
                updateTagsTemplate(entity.getExitTime(index), "DEPARTURE_TIME_" + index);
              }
            }
          });

      // Setting the stored time runs the listener above, which writes the same value back.
      if (timingType == TimingType.ENTRY)
        txtTime.setText(String.valueOf(entity.getEntryTime(index)));
      else if (timingType == TimingType.EXIT)
        txtTime.setText(String.valueOf(entity.getExitTime(index)));

      // Include box keyed by index, such as TIME_ENTRY_3 for entry time 3, with the label and
      // field as its nodes.
      Label cbEnableOrDisableTime = getEnableOrDisableNodes(
          (timingType == TimingType.ENTRY) ? entity.getEntryTime(index) : entity.getExitTime(index),
          (timingType == TimingType.ENTRY) ? "TIME_ENTRY_" + index : "DEPARTURE_TIME_" + index,
          lblTime, txtTime);
      HBox hBoxTime = new HBox(10,
          new Node[] {cbEnableOrDisableTime, ComponentesFactory.createVerticalSeparator(), lblTime,
              txtTime});
      hBoxList.add(hBoxTime);

      hBoxTime.setAlignment(Pos.CENTER_LEFT);

      textFieldsList.add(txtTime);
    }
  }

  // Places timing controls on gridConteudoTemporizacoes from the current timingsLine. is1000Smart
  // gets only the first field, beside its heading; other panels get label-field pairs four to a
  // row, or one template row per slot, stopping early on panels with fewer partitions.
  private void addTimingsTextFieldsOnGrid(List<Label> labelsList, List<TextField> textFieldsList,
      List<HBox> hBoxList, boolean isTemplateEditing) {
    if (CentralHelper.is1000Smart()) {
      TextField child = textFieldsList.get(0);
      child.setMaxWidth(150);
      // Decrementing puts the field on the heading's row: with the heading on row 0, timingsLine
      // is 1, so the field goes to column 3 of row 0.
      gridConteudoTemporizacoes.add(child, 3, --timingsLine);
    } else {
      int column = 0;
      for (int i = 0; i < labelsList.size(); i++) {
        // Each pair takes two columns, so columns 0, 2, 4 and 6 hold four pairs before the next
        // row; 16 fields fill four rows.
        if (column >= 8) {
          column = 0;
          ++timingsLine;
        }
        if (isTemplateEditing) {
          gridConteudoTemporizacoes.add(hBoxList.get(i), column, timingsLine);
        } else {
          gridConteudoTemporizacoes.add(labelsList.get(i), column, timingsLine);
          gridConteudoTemporizacoes.add(textFieldsList.get(i), column + 1, timingsLine);
        }
        // Stops after two fields on panels outside is4010, is8000orProOrLite and is9000, and after
        // four on is4010, matching partitions A-B or A-D; is8000orProOrLite and is9000 panels
        // place all of them.
        if ((i == 1 && (!CentralHelper.is4010() && !CentralHelper.is8000orProOrLite() && !CentralHelper.is9000()))
            || (i == 3 && (!CentralHelper.is8000orProOrLite() && !CentralHelper.is9000()))) {
          break;
        }
        column += 2;
      }
    }
  }

  // Maps 0 to 3 onto A to D and any other index to an empty string.
  protected String getPartitionLetter(int index) {
    switch (index) {
    case 0:
      return "A";
    case 1:
      return "B";
    case 2:
      return "C";
    case 3:
      return "D";
    default:
      return "";
    }
  }

  // True after the cancel button was pressed or once the pane has left its scene; the
  // remote-access read and its success handler both ask.
  @Override
  public boolean isCanceled() {
    return cancelAction || !viewOnDisplay;
  }

  // Called from the wait dialog's cancel handler.
  @Override
  public void cancel() {
    cancelAction = true;
  }

  // Replaces the entity; controls already shown keep their values until their tab is rebuilt.
  public void setEntity(ConfigGeral entity) {
    this.entity = entity;
  }

  public ConfigGeral getEntity() {
    return this.entity;
  }

  // Exit timing fields from the latest timings build; empty on panels without per-partition exit
  // times.
  public List<TextField> getExitTimingTextFieldsList() {
    return exitTimingTextFieldsList;
  }

  public List<TextField> getEntryTimingTextFieldsList() {
    return entryTimingTextFieldsList;
  }

  // Null on is8000orProOrLite and is9000 panels, where no general exit field is built.
  public TextField getTxtTempoSaidaGeral() {
    return txtTempoSaidaGeral;
  }

  public TextField getTxtTempoSireneGeral() {
    return txtTempoSireneGeral;
  }

  public TextField getTxtDuressDigit() {
    return txtDuressDigit;
  }

  // Stores the index of the chosen trigger volume; no template tag is refreshed.
  private void updateIntegratedSirenTriggerVolume(List integratedSirenAlarmOptions,
      ObservableValue observable, String oldValue, String newValue) {
    this.getEntity().setIntegratedSirenTriggerVolume(integratedSirenAlarmOptions.indexOf(newValue));
  }

  // Stores the volume index and, in template mode, refreshes SIREN_VOLUME if it is included.
  private void updateSireneVolume(List opcoesVolumeSirene, ObservableValue observable,
      String oldValue, String newValue) {
    if (templateEditing) {
      updateTagsTemplate(opcoesVolumeSirene.indexOf(newValue), "SIREN_VOLUME");
    }
    this.getEntity().setSireneVolume(opcoesVolumeSirene.indexOf(newValue));
  }

  // Writes the wireless-siren beep flag first, then refreshes its tag in template mode.
  private void updateArmBeepOnWirelessSiren(ObservableValue observable, Boolean oldValue,
      Boolean newValue) {
    this.entity.setArmBeepOnWirelessSiren(newValue);
    if (templateEditing) {
      updateTagsTemplate(newValue, "ARM_BEEP_ON_WIRELESS_SIREN");
    }
  }
  
  // Writes the integrated siren flag, then refreshes SIREN_OPTIONS in template mode.
  private void updateSireneOpcoes(ObservableValue observable, Boolean oldValue,
      Boolean newValue) {
    entity.setSireneOpcoes(newValue);
    if (templateEditing) {
      updateTagsTemplate(newValue, "SIREN_OPTIONS");
    }
  }

  // Validates the siren time against the panel's mask. Accepted text clears the error style and is
  // stored; rejected text gets the error style and returns without storing or touching the tag;
  // empty text gets the error style and stores 1.
  private void validateGeneralSirenTime(RegexValidator.TipoMascara regexType,
      ObservableValue observable, String oldValue, String newValue) {
    if (!newValue.isEmpty()) {
      if (newValue.matches(regexType.getMascara())) {
        ComponentesFactory.configurarValidacao(txtTempoSireneGeral,
            ComponentesFactory.TipoValidacao.DEFAULT, "");
        entity.setTempoSireneGeral(Integer.parseInt(newValue));
      } else {
        ComponentesFactory.configurarValidacao(txtTempoSireneGeral,
            ComponentesFactory.TipoValidacao.ERRO, "");
        return;
      }
    } else {
      ComponentesFactory.configurarValidacao(txtTempoSireneGeral,
          ComponentesFactory.TipoValidacao.ERRO, "");
      entity.setTempoSireneGeral(1);
    }
    // Runs after storing, so the tag gets the stored value, such as 1 after the field was emptied.
    if (templateEditing) {
      updateTagsTemplate(entity.getTempoSireneGeral(), "GENERAL_SIREN_TIMMINGS");
    }
  }

  // Stores the general exit time, 0 for an empty field, and then refreshes GENERAL_DEPARTURE_TIME
  // in template mode.
  private void updateGeneralDepartureTime(ObservableValue observable, String oldValue,
      String newValue) {
    if (!newValue.isEmpty()) {
      entity.setTempoSaidaGeral(Integer.parseInt(newValue));
    } else {
      entity.setTempoSaidaGeral(0);
    }
    if (templateEditing) {
      updateTagsTemplate(entity.getTempoSaidaGeral(), "GENERAL_DEPARTURE_TIME");
    }
  }

  // Sensors-tab cabinet tamper handler; the failures tab has its own handler with the same tag and
  // field.
  private void updateTamperCentralCabinetSensor(ObservableValue observable, Boolean oldValue,
      Boolean newValue) {
    if (templateEditing) {
      updateTagsTemplate(newValue, "TAMPER_CENTRAL_CABINET");
    }
    entity.setTamperGabineteCentral(newValue);
  }

  // Stores line cut detection and refreshes LINE_CUT_DETECTION in template mode.
  private void updateLineCutDetection(ObservableValue observable, Boolean oldValue,
      Boolean newValue) {
    if (templateEditing) {
      updateTagsTemplate(newValue, "LINE_CUT_DETECTION");
    }
    entity.setDeteccaoCorteLinha(newValue);
  }

  // Stores the siren short-circuit sensor flag and refreshes SENSOR_SHORT_CIRCUIT_SIREN in
  // template mode.
  private void updateSensorShortCircuitSiren(ObservableValue observable, Boolean oldValue,
      Boolean newValue) {
    if (templateEditing) {
      updateTagsTemplate(newValue, "SENSOR_SHORT_CIRCUIT_SIREN");
    }
    entity.setSensorCurtoCircuitoSirene(newValue);
  }

  // Stores the siren cut sensor flag and refreshes SIREN_CUT_SENSOR in template mode.
  private void updateSirenCutSensor(ObservableValue observable, Boolean oldValue,
      Boolean newValue) {
    if (templateEditing) {
      updateTagsTemplate(newValue, "SIREN_CUT_SENSOR");
    }
    entity.setSensorCorteSirene(newValue);
  }

  // Stores the wrong-password failure flag; its box is placed only on is9000 panels.
  private void updateFailureWrongPassword(ObservableValue observable, Boolean oldValue,
      Boolean newValue) {
    if (templateEditing) {
      updateTagsTemplate(newValue, "FAILURE_WRONG_PASSWORD");
    }
    entity.setFalhaSenhaErrada(newValue);
  }

  // Failures-tab cabinet tamper handler, writing the same tag and field as the sensors-tab one.
  private void updateTamperCentralCabinetFailure(ObservableValue observable, Boolean oldValue,
      Boolean newValue) {
    if (templateEditing) {
      updateTagsTemplate(newValue, "TAMPER_CENTRAL_CABINET");
    }
    entity.setTamperGabineteCentral(newValue);
  }

  // Stores the sector failure flag, an is9000 option, and refreshes SECTOR_FAILURE in template
  // mode.
  private void updateSectorFailure(ObservableValue observable, Boolean oldValue,
      Boolean newValue) {
    if (templateEditing) {
      updateTagsTemplate(newValue, "SECTOR_FAILURE");
    }
    entity.setFalhaSetor(newValue);
  }

  // Stores the device tamper flag under TAMPERS_DEVICES.
  private void updateTamperDevices(ObservableValue observable, Boolean oldValue, Boolean newValue) {
    if (templateEditing) {
      updateTagsTemplate(newValue, "TAMPERS_DEVICES");
    }
    entity.setTamperDispositvos(newValue);
  }

  // Stores the RF supervision failure flag under RF_SUPERVISION_FAILURE.
  private void updateRfSupervisionFailure(ObservableValue observable, Boolean oldValue,
      Boolean newValue) {
    if (templateEditing) {
      updateTagsTemplate(newValue, "RF_SUPERVISION_FAILURE");
    }
    entity.setFalhaSupervisaoRf(newValue);
  }

  // Stores the smart supervision siren trigger under SMART_SUPERVISON_SIREN_TRIGGER, spelled as
  // the include box uses it.
  private void updateSmartSupervisionSirenTrigger(ObservableValue observable, Boolean oldValue,
      Boolean newValue) {
    if (templateEditing) {
      updateTagsTemplate(newValue, "SMART_SUPERVISON_SIREN_TRIGGER");
    }
    entity.setDisparoSireneSupervisaoSmart(newValue);
  }

  // Failures-tab smart supervision handler; onSmartSupervisionChanged does the same for the
  // general tab's box.
  private void updateEnableSmartSupervision(ObservableValue observable, Boolean oldValue,
      Boolean newValue) {
    if (templateEditing) {
      updateTagsTemplate(newValue, "ENABLE_SMART_SUPERVISION");
    }
    entity.setHabilitarSupervisaoSmart(newValue);
  }

    // Handles the do-not-generate box: stores the flag, then disables each failure box while it is
    // ticked and enables them when unticked. The null checks matter on the very first build of the
    // failures tab, when the later boxes do not exist yet.
    private void onNaoGerarDisparosFalhaChanged(Label checkProblemasDispositivosBarramentoAux,
                                                ObservableValue ov, Boolean oldValue, Boolean newValue) {
        if ( templateEditing ) {
            updateTagsTemplate(newValue, "DO_NOT_GENERATE_SHORTS_FAIL");
        }
        entity.setNaoGerarDisparosFalha(newValue);

        if (checkSobrecargaSaidaAuxiliar != null) {
            checkSobrecargaSaidaAuxiliar.setDisable(newValue);
        }

        if (checkProblemasDispositivosBarramento != null) {
            checkProblemasDispositivosBarramento.setDisable(newValue);
        }

        if (checkProblemasDispositivosBarramentoAux != null) {
            checkProblemasDispositivosBarramentoAux.setDisable(newValue);
        }

        if (checkProblemasSirene != null) {
            checkProblemasSirene.setDisable(newValue);
        }

        if (checkSabotagemFiacaoSensores != null) {
            checkSabotagemFiacaoSensores.setDisable(newValue);
        }

        if (checkCorteLinhaTelefonica != null) {
            checkCorteLinhaTelefonica.setDisable(newValue);
        }

        if (checkDisparoSireneSupervisaoSmart != null) {
            checkDisparoSireneSupervisaoSmart.setDisable(newValue);
        }

        if (checkFalhaSupervisaoRf != null) {
            checkFalhaSupervisaoRf.setDisable(newValue);
        }

        if (checkTamper != null) {
            checkTamper.setDisable(newValue);
        }
    }

    private void onSabotagemFiacaoSensoresChanged(ObservableValue ov, Boolean oldValue, Boolean newValue) {
        if ( templateEditing ) {
            updateTagsTemplate(newValue, "SABOTAGE_WIRING_SENSORS");
        }
        entity.setSabotagemFiacaoSensores(newValue);
    }

    private void onCorteLinhaTelefonicaChanged(ObservableValue ov, Boolean oldValue, Boolean newValue) {
        if ( templateEditing ) {
            updateTagsTemplate(newValue, "TELEPHONE_LINE_CUT");
        }
        entity.setCorteLinhaTelefonica(newValue);
    }

    private void onProblemaSireneChanged(ObservableValue ov, Boolean oldValue, Boolean newValue) {
        if ( templateEditing ) {
            updateTagsTemplate(newValue, "SIREN_PROBLEM");
        }
        entity.setProblemaSirene(newValue);
    }

    private void onProblemaDispositivosBarramentoAuxChanged(ObservableValue ov, Boolean oldValue, Boolean newValue) {
        if ( templateEditing ) {
            updateTagsTemplate(newValue, "BUS_DEVICES_PROBLEM_AUX");
        }
        entity.setProblemaDispositivosBarramentoAux(newValue);
    }

    private void onProblemaDispositivosBarramentoChanged(ObservableValue ov, Boolean oldValue, Boolean newValue) {
        if ( templateEditing ) {
            updateTagsTemplate(newValue, "BUS_DEVICES_PROBLEM");
        }
        entity.setProblemaDispositivosBarramento(newValue);
    }

    private void onSobrecargaSaidaAuxiliarChanged(ObservableValue ov, Boolean oldValue, Boolean newValue) {
        if ( templateEditing ) {
            updateTagsTemplate(newValue, "AUXILIARY_OUTPUT_OVERLOAD");
        }
        entity.setSobrecargaSaidaAuxiliar(newValue);
    }

    // Stores the chosen option's digit and, in template mode, refreshes DURESS_DIGIT if it is
    // included.
    private void onDuressDigitChanged(ObservableValue ov, DuressDigitOption oldValue, DuressDigitOption newValue) {
        if ( templateEditing ) {
            updateTagsTemplate(newValue.value, "DURESS_DIGIT");
        }
        getEntity().setDuressDigit(newValue.value);
    }

    // Stores the index of the chosen function in its option list; with only one option on is9000
    // panels that index is always 0.
    private void onFuncaoTeclaPanicoChanged(List opcoesFuncaoTeclaPanico,
                                            ObservableValue ov, String oldValue, String newValue) {
        if ( templateEditing ) {
            updateTagsTemplate(opcoesFuncaoTeclaPanico.indexOf(newValue), "PANIC_KEY_FUNCTION");
        }
        getEntity().setFuncaoTeclaPanico(opcoesFuncaoTeclaPanico.indexOf(newValue));
    }

    // Keypad-tab duress enable: stores the flag and shows or hides the digit row, which also stops
    // taking layout space while hidden.
    private void onHabilitaDigitoCoacaoChanged(HBox hbxDuressDigit,
                                               ObservableValue ov, Boolean oldValue, Boolean newValue) {
        if ( templateEditing ) {
            updateTagsTemplate(newValue, "DIGIT OF COERCION");
        }
        entity.setHabilitaDigitoCoacao(newValue);

        hbxDuressDigit.setVisible(newValue);
        hbxDuressDigit.setManaged(newValue);
    }

    // Keypad-tab digit field: an emptied field stores -1, whereas the general tab's field stores
    // 0; neither refreshes a template tag.
    private void onKeyboardDuressDigitTextChanged(ObservableValue ov, String oldValue, String newValue) {
        if ( !newValue.isEmpty() )
            entity.setDuressDigit( Integer.parseInt(newValue) );
        else
            entity.setDuressDigit(-1);
    }

    private void onDesabilitarBipTempoEntradaSaidaChanged(ObservableValue ov, Boolean oldValue, Boolean newValue) {
        if ( templateEditing ) {
            updateTagsTemplate(newValue, "DISABLE_BEEP_TIME_ENTRY_EXIT");
        }
        entity.setDesabilitarBipTempoEntradaSaida(newValue);
    }


    private void onIluminacaoDisplayLigadaChanged(ObservableValue ov, Boolean oldValue, Boolean newValue) {
        if ( templateEditing ) {
            updateTagsTemplate(newValue, "DISPLAY_LIGHTING_ON");
        }
        entity.setIluminacaoDisplayLigada(newValue);
    }

    private void onManutencaoTeclaEnterChanged(ObservableValue ov, Boolean oldValue, Boolean newValue) {
        if ( templateEditing ) {
            updateTagsTemplate(newValue, "MAINTENANCE_ENTER_KEY");
        }
        entity.setManutencaoTeclaEnter(newValue);
    }

    private void onPanicoIncendioTecla8Changed(ObservableValue ov, Boolean oldValue, Boolean newValue) {
        if ( templateEditing ) {
            updateTagsTemplate(newValue, "PANIC_FIRE_KEY_8");
        }
        entity.setPanicoIncendioTecla8(newValue);
    }

    private void onPanicoMedicoTecla5Changed(ObservableValue ov, Boolean oldValue, Boolean newValue) {
        if ( templateEditing ) {
            updateTagsTemplate(newValue, "DOCTOR_PANIC_KEY_5");
        }
        entity.setPanicoMedicoTecla5(newValue);
    }

    private void onPanicoAudivelTecla2Changed(ObservableValue ov, Boolean oldValue, Boolean newValue) {
        if ( templateEditing ) {
            updateTagsTemplate(newValue, "AUDIBLE_PANIC_KEY_2");
        }
        entity.setPanicoAudivelTecla2(newValue);
    }

    private void onPanicoSilenciosoTecla0Changed(ObservableValue ov, Boolean oldValue, Boolean newValue) {
        if ( templateEditing ) {
            updateTagsTemplate(newValue, "SILENT_PANIC_KEY_0");
        }
        entity.setPanicoSilenciosoTecla0(newValue);
    }

    private void onBloqueioCadastroFacilDispSfChanged(ObservableValue ov, Boolean oldValue, Boolean newValue) {
        if ( templateEditing ) {
            updateTagsTemplate(newValue, "FACIL_DISP_SF_REGISTRATION_BLOCK");
        }
        entity.setBloqueioCadastroFacilDispSf(newValue);
    }

    private void onBloqueiaEnvioParticao0Changed(ObservableValue ov, Boolean oldValue, Boolean newValue) {
        if ( templateEditing ) {
            updateTagsTemplate(newValue, "BLOCKS_SENDING_PARTITION_0");
        }
        entity.setBloqueiaEnvioParticao0(newValue);
    }

    private void onBloqueiaMensagemEditavelTecladoChanged(ObservableValue ov, Boolean oldValue, Boolean newValue) {
        if ( templateEditing ) {
            updateTagsTemplate(newValue, "LOCK_EDITABLE_MESSAGE_KEYBOAR");
        }
        entity.setBloqueiaMensagemEditavelTeclado(newValue);
    }

    private void onBloqueiaProtecaoBateriaChanged(ObservableValue ov, Boolean oldValue, Boolean newValue) {
        if ( templateEditing ) {
            updateTagsTemplate(newValue, "BLOCK_BATTERY_PROTECTION");
        }
        entity.setBloqueiaProtecaoBateria(newValue);
    }

    private void onBloqueiaExibicaoRelogioChanged(ObservableValue ov, Boolean oldValue, Boolean newValue) {
        if ( templateEditing ) {
            updateTagsTemplate(newValue, "BLOCK_CLOCK_DISPLAY");
        }
        entity.setBloqueiaExibicaoRelogio(newValue);
    }

    private void onBloqueiaDeteccaoBateriaBaixaSfChanged(ObservableValue ov, Boolean oldValue, Boolean newValue) {
        if ( templateEditing ) {
            updateTagsTemplate(newValue, "BLOCKS_SF_LOW_BATTERY_DETECTION");
        }
        entity.setBloqueiaDeteccaoBateriaBaixaSf(newValue);
    }

    private void onBloqueiaReenvioProblemasAtivacaoChanged(ObservableValue ov, Boolean oldValue, Boolean newValue) {
        if ( templateEditing ) {
            updateTagsTemplate(newValue, "BLOCK_RESEND_ACTIVATION_PROBLEMS");
        }
        entity.setBloqueiaReenvioProblemasAtivacao(newValue);
    }

    private void onBloqueiaAcessoTelefoneChanged(ObservableValue ov, Boolean oldValue, Boolean newValue) {
        if ( templateEditing ) {
            updateTagsTemplate(newValue, "BLOCKS_PHONE_ACCESS");
        }
        entity.setBloqueiaAcessoTelefone(newValue);
    }

    private void onBloqueioTecladoSenhaErradaChanged(ObservableValue ov, Boolean oldValue, Boolean newValue) {
        if ( templateEditing ) {
            updateTagsTemplate(newValue, "LOCK_KEYBOARD_WRONG_PASSWORD");
        }
        entity.setBloqueioTecladoSenhaErrada(newValue);
    }

    private void onBloqueioControleRemotoChanged(ObservableValue ov, Boolean oldValue, Boolean newValue) {
        if ( templateEditing ) {
            updateTagsTemplate(newValue, "REMOTE_CONTROL_LOCK");
        }
        entity.setBloqueioControleRemoto(newValue);
    }

    private void onBloqueioResetChanged(ObservableValue ov, Boolean oldValue, Boolean newValue) {
        if ( templateEditing ) {
            updateTagsTemplate(newValue, "RESET_LOCK");
        }
        entity.setBloqueioReset(newValue);
    }

    // The XAT partition value combines two flags: 1 for the first partition, 2 for the second, 3 for both
    private void onXat4Partition2Changed(ObservableValue ov, Boolean oldValue, Boolean newValue) {
        // Sets or clears bit 0x02, partition B, of XAT 4's value. Example: 1 with B ticked becomes
        // 3; 3 with B unticked becomes 1. Values outside 0 to 3 match no case and stay unchanged.
        int xat4partitions = entity.getXat4partitions();
        if(xat4partitions == 0)
            entity.setXat4partitions(newValue ? 2 : 0);
        if(xat4partitions == 1)
            entity.setXat4partitions(newValue ? 3 : 1);
        if(xat4partitions == 2)
            entity.setXat4partitions(newValue ? 2 : 0);
        if(xat4partitions == 3)
            entity.setXat4partitions(newValue ? 3 : 1);

        if ( templateEditing ) {
            updateTagsTemplate(entity.getXat4partitions(), "XAT_4_PARTITIONS");
        }
    }

    // Sets or clears bit 0x01, partition A, of XAT 4's value: 2 with A ticked becomes 3, and 1
    // with A unticked becomes 0.
    private void onXat4Partition1Changed(ObservableValue ov, Boolean oldValue, Boolean newValue) {
        int xat4partitions = entity.getXat4partitions();
        if(xat4partitions == 0)
            entity.setXat4partitions(newValue ? 1 : 0);
        if(xat4partitions == 1)
            entity.setXat4partitions(newValue ? 1 : 0);
        if(xat4partitions ==2)
            entity.setXat4partitions(newValue ? 3 : 2);
        if(xat4partitions == 3)
            entity.setXat4partitions(newValue ? 3 : 2);

        if ( templateEditing ) {
            updateTagsTemplate(entity.getXat4partitions(), "XAT_4_PARTITIONS");
        }
    }

    private void onXat3Partition2Changed(ObservableValue ov, Boolean oldValue, Boolean newValue) {
        // Partition B of XAT 3, with the same bit 0x02 cases as XAT 4; 0 with B ticked becomes 2.
        int xat3partitions = entity.getXat3partitions();
        if(xat3partitions == 0)
            entity.setXat3partitions(newValue ? 2 : 0);
        if(xat3partitions == 1)
            entity.setXat3partitions(newValue ? 3 : 1);
        if(xat3partitions == 2)
            entity.setXat3partitions(newValue ? 2 : 0);
        if(xat3partitions == 3)
            entity.setXat3partitions(newValue ? 3 : 1);

        if ( templateEditing ) {
            updateTagsTemplate(entity.getXat3partitions(), "XAT_3_PARTITIONS");
        }
    }

    private void onXat3Partition1Changed(ObservableValue ov, Boolean oldValue, Boolean newValue) {
        // Partition A of XAT 3, with the same bit 0x01 cases; 3 with A unticked becomes 2.
        int xat3partitions = entity.getXat3partitions();
        if(xat3partitions == 0)
            entity.setXat3partitions(newValue ? 1 : 0);
        if(xat3partitions == 1)
            entity.setXat3partitions(newValue ? 1 : 0);
        if(xat3partitions ==2)
            entity.setXat3partitions(newValue ? 3 : 2);
        if(xat3partitions == 3)
            entity.setXat3partitions(newValue ? 3 : 2);

        if ( templateEditing ) {
            updateTagsTemplate(entity.getXat3partitions(), "XAT_3_PARTITIONS");
        }
    }

    private void onXat2Partition2Changed(ObservableValue ov, Boolean oldValue, Boolean newValue) {
        // Partition B of XAT 2; 2 with B unticked becomes 0, then XAT_2_PARTITIONS is refreshed in
        // template mode.
        int xat2partitions = entity.getXat2partitions();
        if(xat2partitions == 0)
            entity.setXat2partitions(newValue ? 2 : 0);
        if(xat2partitions == 1)
            entity.setXat2partitions(newValue ? 3 : 1);
        if(xat2partitions == 2)
            entity.setXat2partitions(newValue ? 2 : 0);
        if(xat2partitions == 3)
            entity.setXat2partitions(newValue ? 3 : 1);

        if ( templateEditing ) {
            updateTagsTemplate(entity.getXat2partitions(), "XAT_2_PARTITIONS");
        }
    }

    private void onXat2Partition1Changed(ObservableValue ov, Boolean oldValue, Boolean newValue) {
        // Partition A of XAT 2; 0 with A ticked becomes 1.
        int xat2partitions = entity.getXat2partitions();
        if(xat2partitions == 0)
            entity.setXat2partitions(newValue ? 1 : 0);
        if(xat2partitions == 1)
            entity.setXat2partitions(newValue ? 1 : 0);
        if(xat2partitions == 2)
            entity.setXat2partitions(newValue ? 3 : 2);
        if(xat2partitions == 3)
            entity.setXat2partitions(newValue ? 3 : 2);

        if ( templateEditing ) {
            updateTagsTemplate(entity.getXat2partitions(), "XAT_2_PARTITIONS");
        }
    }

    private void onXat1Partition2Changed(ObservableValue ov, Boolean oldValue, Boolean newValue) {
        // Partition B of XAT 1; the tag refreshed is XAT_1_PARTITIONS, the key its include box
        // uses.
        int xat1partitions = entity.getXat1partitions();
        if(xat1partitions == 0)
            entity.setXat1partitions(newValue ? 2 : 0);
        if(xat1partitions == 1)
            entity.setXat1partitions(newValue ? 3 : 1);
        if(xat1partitions == 2)
            entity.setXat1partitions(newValue ? 2 : 0);
        if(xat1partitions == 3)
            entity.setXat1partitions(newValue ? 3 : 1);

        if ( templateEditing ) {
            updateTagsTemplate(entity.getXat1partitions(), "XAT_1_PARTITIONS");
        }
    }

    private void onXat1Partition1Changed(ObservableValue ov, Boolean oldValue, Boolean newValue) {
        // Partition A of XAT 1; runs on load too, when the stored value has bit 0x01 set, writing
        // the same value back.
        int xat1partitions = entity.getXat1partitions();
        if(xat1partitions == 0)
            entity.setXat1partitions(newValue ? 1 : 0);
        if(xat1partitions == 1)
            entity.setXat1partitions(newValue ? 1 : 0);
        if(xat1partitions == 2)
            entity.setXat1partitions(newValue ? 3 : 2);
        if(xat1partitions == 3)
            entity.setXat1partitions(newValue ? 3 : 2);

        if ( templateEditing ) {
            updateTagsTemplate(entity.getXat1partitions(), "XAT_1_PARTITIONS");
        }
    }

    // Failure of the remote-access read: closes the wait dialog and shows the default error.
    private static void onReadRemoteAccessDataFailed(AguardeDialogCancelar waitDialog, WorkerStateEvent workerStateEvent) {
        waitDialog.fecharDialog();
        new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("PELRETRA_MENSAGEM_ERRO_PADRAO")).mostrarDialog();
    }

    // Cancellation of the read Task: closes the wait dialog and shows the cancelled alert.
    private static void onReadRemoteAccessDataCancelled(AguardeDialogCancelar waitDialog, WorkerStateEvent workerStateEvent) {
        waitDialog.fecharDialog();
        new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ALERTA, StringsSistema.getString("AMT_REMOTO_OPERACAO_CANCELADA")).mostrarDialog();
    }

    // Runs on the FX thread. If the user cancelled, the pane left its scene or the panel
    // disconnected meanwhile, the result is dropped with a cancelled alert; otherwise the
    // permission time dialog is queued with the read model and the same controller.
    private static void onReadRemoteAccessDataSucceeded(AguardeDialogCancelar waitDialog, CanceledActionService canceledActionService,
                                                        Task task, RemoteAccessPermissionController controller, WorkerStateEvent workerStateEvent) {
        waitDialog.fecharDialog();

        if ( canceledActionService.isCanceled() || !CentralHelper.isConnected() ) {
            new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ALERTA, StringsSistema.getString("AMT_REMOTO_OPERACAO_CANCELADA")).mostrarDialog();
            return;
        }

        Platform.runLater(() -> new Amt9000RemoteAccessPermissionTimeDialog((RemoteAccessPermissionModel) task.getValue(), controller).showRemoteAccessPermissionTimeDialog());
    }

    // Closes the wait dialog, marks the pane cancelled for isCanceled, and calls
    // GlobalObjects.cancelPanelResponseReading.
    private void onReadResponseCancel(AguardeDialogCancelar waitDialog, MouseEvent event) {
        waitDialog.fecharDialog();
        cancel();
        GlobalObjects.cancelPanelResponseReading();
    }

    // Permission button action; readRemoteAccessDataAction itself does nothing while the pane is
    // off screen.
    private void onPermissionAccessButton(ActionEvent event) {
        readRemoteAccessDataAction();
    }

    // Writes the installer remote-access flag directly; this option has no template tag.
    private void onRemoteAccessInstallerChanged(ObservableValue observable, Boolean oldValue, Boolean newValue) {
        entity.setRemoteAccessWithInstallerUser(newValue);
    }

    // Writes the master remote-access flag directly; this option has no template tag.
    private void onRemoteAccessMasterChanged(ObservableValue observable, Boolean oldValue, Boolean newValue) {
        entity.setRemoteAccessWithMasterUser(newValue);
    }

    // General-tab smart supervision handler, with the same tag and field as
    // updateEnableSmartSupervision on the failures tab.
    private void onSmartSupervisionChanged(ObservableValue observable, Boolean oldValue, Boolean newValue) {
        if (templateEditing) {
            updateTagsTemplate(newValue, "ENABLE_SMART_SUPERVISION");
        }
        entity.setHabilitarSupervisaoSmart(newValue);
    }

    // Bus device handlers for the is4010 bus-devices section: each stores one flag and refreshes
    // its DISP_BUS tag in template mode.
    private void onDispBusXar4000Smart4Changed(ObservableValue observable, Boolean oldValue, Boolean newValue) {
        if (templateEditing) {
            updateTagsTemplate(newValue, "DISP_BUS_XAR_4000_SMART4");
        }
        entity.setDispBarramentoXar4000Smart4(newValue);
    }

    private void onDispBusXar4000Smart3Changed(ObservableValue observable, Boolean oldValue, Boolean newValue) {
        if (templateEditing) {
            updateTagsTemplate(newValue, "DISP_BUS_XAR_4000_SMART3");
        }
        entity.setDispBarramentoXar4000Smart3(newValue);
    }

    private void onDispBusXar4000Smart2Changed(ObservableValue observable, Boolean oldValue, Boolean newValue) {
        if (templateEditing) {
            updateTagsTemplate(newValue, "DISP_BUS_XAR_4000_SMART2");
        }
        entity.setDispBarramentoXar4000Smart2(newValue);
    }

    private void onDispBusXar4000Smart1Changed(ObservableValue observable, Boolean oldValue, Boolean newValue) {
        if (templateEditing) {
            updateTagsTemplate(newValue, "DISP_BUS_XAR_4000_SMART1");
        }
        entity.setDispBarramentoXar4000Smart1(newValue);
    }

    private void onDispBusXat4000Lcd4Changed(ObservableValue observable, Boolean oldValue, Boolean newValue) {
        if (templateEditing) {
            updateTagsTemplate(newValue, "DISP_BUS_XAT_4000_LCD4");
        }
        entity.setDispBarramentoXat4000Lcd4(newValue);
    }

    private void onDispBusXat4000Lcd3Changed(ObservableValue observable, Boolean oldValue, Boolean newValue) {
        if (templateEditing) {
            updateTagsTemplate(newValue, "DISP_BUS_XAT_4000_LCD3");
        }
        entity.setDispBarramentoXat4000Lcd3(newValue);
    }

    private void onDispBusXat4000Lcd2Changed(ObservableValue observable, Boolean oldValue, Boolean newValue) {
        if (templateEditing) {
            updateTagsTemplate(newValue, "DISP_BUS_XAT_4000_LCD2");
        }
        entity.setDispBarramentoXat4000Lcd2(newValue);
    }

    private void onDispBusXat4000Lcd1Changed(ObservableValue observable, Boolean oldValue, Boolean newValue) {
        if (templateEditing) {
            updateTagsTemplate(newValue, "DISP_BUS_XAT_4000_LCD1");
        }
        entity.setDispBarramentoXat4000Lcd1(newValue);
    }

    // Stores the flag shown under the FXO 8000 heading and refreshes SENSITIVE_PROFILE_FXO8000.
    private void onSensitiveProfileFxo8000Changed(ObservableValue observable, Boolean oldValue, Boolean newValue) {
        if (templateEditing) {
            updateTagsTemplate(newValue, "SENSITIVE_PROFILE_FXO8000");
        }
        entity.setSensitiveProfileFxo8000(newValue);
    }

    // Stores the manual bus scan flag, shown for is4010Version3_8 and in the is9000 template
    // layout.
    private void onManualBusScanChanged(ObservableValue observable, Boolean oldValue, Boolean newValue) {
        if (templateEditing) {
            updateTagsTemplate(newValue, "MANUAL_BUS_SCAN");
        }
        entity.setVarreduraManualBarramento(newValue);
    }

    // Stores the XEZ fault zones flag under OPEN_FAULT_ZONES_XEZ.
    private void onOpenFaultZonesXezChanged(ObservableValue observable, Boolean oldValue, Boolean newValue) {
        if (templateEditing) {
            updateTagsTemplate(newValue, "OPEN_FAULT_ZONES_XEZ");
        }
        entity.setAbrirZonasFalhaxez(newValue);
    }

    // Stores the entry/exit beep flag under BEEP_INPUT_OUTPUT.
    private void onBeepInputOutputChanged(ObservableValue observable, Boolean oldValue, Boolean newValue) {
        if (templateEditing) {
            updateTagsTemplate(newValue, "BEEP_INPUT_OUTPUT");
        }
        entity.setBipEntradaSaida(newValue);
    }

    // Stores the XAT activation beep flag under XAT_ACTIVATION_BEEP.
    private void onXatActivationBeepChanged(ObservableValue observable, Boolean oldValue, Boolean newValue) {
        if (templateEditing) {
            updateTagsTemplate(newValue, "XAT_ACTIVATION_BEEP");
        }
        entity.setBipAtivacaoXat(newValue);
    }

    // Stores the XAC activation beep flag under XAC_ACTIVATION_BEEP.
    private void onXacActivationBeepChanged(ObservableValue observable, Boolean oldValue, Boolean newValue) {
        if (templateEditing) {
            updateTagsTemplate(newValue, "XAC_ACTIVATION_BEEP");
        }
        entity.setBipAtivacaoXac(newValue);
    }

    // Stores the low battery indication flag under LOW_BATTERY_SF_SIGN.
    private void onLowBatterySfSignChanged(ObservableValue observable, Boolean oldValue, Boolean newValue) {
        if (templateEditing) {
            updateTagsTemplate(newValue, "LOW_BATTERY_SF_SIGN");
        }
        entity.setSinalizacaoBateriaBaixaSf(newValue);
    }

    // Stores the timed open-zones activation flag under ACTIVATE_OPEN_ZONES_TIMERS.
    private void onActivateOpenZonesTimersChanged(ObservableValue observable, Boolean oldValue, Boolean newValue) {
        if (templateEditing) {
            updateTagsTemplate(newValue, "ACTIVATE_OPEN_ZONES_TIMERS");
        }
        entity.setAtvZonasTemporizadasAberta(newValue);
    }

    // Stores the remote-control memory clear flag under MEMORY_CLEAN_REMOTO_CONTROL.
    private void onMemoryCleanRemoteControlChanged(ObservableValue observable, Boolean oldValue, Boolean newValue) {
        if (templateEditing) {
            updateTagsTemplate(newValue, "MEMORY_CLEAN_REMOTO_CONTROL");
        }
        entity.setControleRemotoLimpaMemoria(newValue);
    }

    // Stores the siren problems indication flag under SIREN_PROBLEMS_INDICATION.
    private void onSirenProblemsIndicationChanged(ObservableValue observable, Boolean oldValue, Boolean newValue) {
        if (templateEditing) {
            updateTagsTemplate(newValue, "SIREN_PROBLEMS_INDICATION");
        }
        entity.setIndicacaoProblemasSirene(newValue);
    }

    // Stores the six-digit password flag under SIX_DIGIT_PASSWORD.
    private void onSixDigitPasswordChanged(ObservableValue observable, Boolean oldValue, Boolean newValue) {
        if (templateEditing) {
            updateTagsTemplate(newValue, "SIX_DIGIT_PASSWORD");
        }
        entity.setSenhaSeisDigitos(newValue);
    }

    // Stores the open-zones activation flag under ACTIVATE_OPEN_ZONES.
    private void onActivateOpenZonesChanged(ObservableValue observable, Boolean oldValue, Boolean newValue) {
        if (templateEditing) {
            updateTagsTemplate(newValue, "ACTIVATE_OPEN_ZONES");
        }
        entity.setAtivacaoZonasAbertas(newValue);
    }

    private void onBeepArmDisarmChanged(ObservableValue observable, Boolean oldValue, Boolean newValue) {
        if (templateEditing) {
            updateTagsTemplate(newValue, "BEEP_ARM_DISARM");
        }

        // The null checks below matter on the first general build, where this runs before the
        // three beep boxes exist; on a rebuild it reaches the previous build's boxes, and the new
        // ones set their own state as they are created.
        entity.setBipArmeDesarme(newValue);

        // Except on 8000/Pro/Lite and 9000 panels, the other beep options follow the arm/disarm beep
        if (!CentralHelper.is8000orProOrLite() && !CentralHelper.is9000()) {
            if (checkBipEntradaSaida != null) {
                checkBipEntradaSaida.setDisable(!newValue);
            }
            if (checkBipAtivacaoXac != null) {
                checkBipAtivacaoXac.setDisable(!newValue);
            }
            if (checkBipAtivacaoXat != null) {
                checkBipAtivacaoXat.setDisable(!newValue);
            }
        }
    }

    // Stores the one-key activation flag under ONE_KEY_ACTIVATION.
    private void onOneKeyActivationChanged(ObservableValue observable, Boolean oldValue, Boolean newValue) {
        if (templateEditing) {
            updateTagsTemplate(newValue, "ONE_KEY_ACTIVATION");
        }
        entity.setAtivacaoUmaTecla(newValue);
    }

    // Stores the keypad lock on wrong password under WRONG_PASSWORD_TRIGGERED_SEVERAL_TIMES.
    private void onWrongPasswordTriggeredChanged(ObservableValue observable, Boolean oldValue, Boolean newValue) {
        if (templateEditing) {
            updateTagsTemplate(newValue, "WRONG_PASSWORD_TRIGGERED_SEVERAL_TIMES");
        }
        entity.setHabilitaBloqueioTecladoSenhaErrada(newValue);
    }

    // Stores the activation/deactivation beep flag under BEEP_ATV_DTV_INPUT_ON.
    private void onBeepAtvDtvInputOnChanged(ObservableValue observable, Boolean oldValue, Boolean newValue) {
        if (templateEditing) {
            updateTagsTemplate(newValue, "BEEP_ATV_DTV_INPUT_ON");
        }
        entity.setBipSireneAtvDtvEntradaLiga(newValue);
    }

    // Stores the panel status block flag under BLOCKS_STATUS_PANEL.
    private void onBlocksStatusPanelChanged(ObservableValue observable, Boolean oldValue, Boolean newValue) {
        if (templateEditing) {
            updateTagsTemplate(newValue, "BLOCKS_STATUS_PANEL");
        }
        entity.setHabilitaBloqueioStatusCentral(newValue);
    }

    // Stores the resend of activation problems under ENABLES_FORWARDING_PROBLEMS_ACTIVATION.
    private void onEnablesForwardingProblemsActivationChanged(ObservableValue observable, Boolean oldValue, Boolean newValue) {
        if (templateEditing) {
            updateTagsTemplate(newValue, "ENABLES_FORWARDING_PROBLEMS_ACTIVATION");
        }
        entity.setHabilitaReenvioProblemaAtivacao(newValue);
    }

    // Stores the bus failure sector opening flag under ENABLES_BUS_FAILURE_SECTOR_OPENING.
    private void onEnablesBusFailureSectorOpeningChanged(ObservableValue observable, Boolean oldValue, Boolean newValue) {
        if (templateEditing) {
            updateTagsTemplate(newValue, "ENABLES_BUS_FAILURE_SECTOR_OPENING");
        }
        entity.setHabilitaAberturaSetorFalhaBarramento(newValue);
    }

    // Stores the synchronization button flag under ENABLE_SYNCHRONIZATION_BUTTON.
    private void onEnableSynchronizationButtonChanged(ObservableValue observable, Boolean oldValue, Boolean newValue) {
        if (templateEditing) {
            updateTagsTemplate(newValue, "ENABLE_SYNCHRONIZATION_BUTTON");
        }
        entity.setHabilitaBotaoSincronismo(newValue);
    }

    // Stores the battery protection flag under ENABLES_BATTERY_PROTECTION.
    private void onEnablesBatteryProtectionChanged(ObservableValue observable, Boolean oldValue, Boolean newValue) {
        if (templateEditing) {
            updateTagsTemplate(newValue, "ENABLES_BATTERY_PROTECTION");
        }
        entity.setHabilitaProtecaoBateria(newValue);
    }

    // Stores the partition 0 sending flag under ENABLE_SEND_PARTITION_0.
    private void onEnableSendPartition0Changed(ObservableValue observable, Boolean oldValue, Boolean newValue) {
        if (templateEditing) {
            updateTagsTemplate(newValue, "ENABLE_SEND_PARTITION_0");
        }
        entity.setHabilitaEnvioParticao0(newValue);
    }

    // Stores the reset lock flag under ENABLES_RESET_LOCK.
    private void onEnablesResetLockChanged(ObservableValue observable, Boolean oldValue, Boolean newValue) {
        if (templateEditing) {
            updateTagsTemplate(newValue, "ENABLES_RESET_LOCK");
        }
        entity.setHabilitaBloqueioReset(newValue);
    }

    // Stores the siren short-circuit detection flag under ENABLES_SIREN_SHORT_CIRCUIT_DETECTION.
    private void onEnablesSirenShortCircuitDetectionChanged(ObservableValue observable, Boolean oldValue, Boolean newValue) {
        if (templateEditing) {
            updateTagsTemplate(newValue, "ENABLES_SIREN_SHORT_CIRCUIT_DETECTION");
        }
        entity.setHabilitaDeteccaoCurtoCircuitoSirene(newValue);
    }

    // Stores the siren cut sensor enable flag under ENABLES_SIREN_CUT_SENSOR.
    private void onEnablesSirenCutSensorChanged(ObservableValue observable, Boolean oldValue, Boolean newValue) {
        if (templateEditing) {
            updateTagsTemplate(newValue, "ENABLES_SIREN_CUT_SENSOR");
        }
        entity.setHabilitaSensorCorteSirene(newValue);
    }

    // General-tab duress enable, using the same tag as the keypad-tab handler and also showing or
    // hiding the digit row.
    private void onDuressDigitEnabledChanged(HBox hbxDuressDigit, ObservableValue observable, Boolean oldValue, Boolean newValue) {
        if (templateEditing) {
            updateTagsTemplate(newValue, "DIGIT OF COERCION");
        }
        entity.setHabilitaDigitoCoacao(newValue);
        hbxDuressDigit.setVisible(newValue);
        hbxDuressDigit.setManaged(newValue);
    }

    // General-tab digit field: an emptied field stores 0.
    private void onDuressDigitTextChanged(ObservableValue observable,
            String oldValue, String newValue) {
        if (!newValue.isEmpty()) {
            entity.setDuressDigit(Integer.parseInt(newValue));
        } else {
            entity.setDuressDigit(0);
        }
    }

    // Stores the partitioning flag under PARTITIONING.
    private void onPartitioningChanged(ObservableValue observable, Boolean oldValue, Boolean newValue) {
        if (templateEditing) {
            updateTagsTemplate(newValue, "PARTITIONING");
        }
        entity.setParticionamento(newValue);
    }

    // Cancellation of the direct save-and-send: closes its wait dialog and shows the save error.
    private static void onSaveSendCancelled(AguardeDialog aguardeDialog, WorkerStateEvent event) {
        aguardeDialog.fecharDialog();
        new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO")).mostrarDialog();
    }

    // Failure of the direct save-and-send: closes its wait dialog and shows the save error.
    private static void onSaveSendFailure(AguardeDialog aguardeDialog, WorkerStateEvent event) {
        aguardeDialog.fecharDialog();
        new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO")).mostrarDialog();
    }

    // Success of the direct save-and-send: closes its wait dialog and shows the message chosen by
    // the Boolean result.
    private void onSaveSendSucceeded(AguardeDialog aguardeDialog, Task task, WorkerStateEvent event) {
        aguardeDialog.fecharDialog();
        this.showNotificationMessage((Boolean) task.getValue(), "AMT_REMOTO_CONFIRMACAO_SALVAR_CONFIGURACAO", "AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO");
    }

    // Each send-option handler closes the option dialog before starting the matching send.
    private void onSendOptionTampers(OpcaoEnvioDialog dialog, MouseEvent event) {
        dialog.fecharDialog();
        this.abrirEnviarAbaTampersDialog();
    }

    private void onSendOptionTimings(OpcaoEnvioDialog dialog, MouseEvent event) {
        dialog.fecharDialog();
        this.abrirEnviarAbaTemporizacoesDialog();
    }

    private void onSendOptionSensors(OpcaoEnvioDialog dialog, MouseEvent event) {
        dialog.fecharDialog();
        this.abrirEnviarAbaSensoresDialog();
    }

    private void onSendOptionFaultsTriggering(OpcaoEnvioDialog dialog, MouseEvent event) {
        dialog.fecharDialog();
        this.abrirEnviarAbaFalhasQueGeramDisparoDialog();
    }

    private void onSendOptionKeypadFunctions(OpcaoEnvioDialog dialog, MouseEvent event) {
        dialog.fecharDialog();
        this.abrirEnviarAbaFuncoesTecladoDialog();
    }

    private void onSendOptionBlocks(OpcaoEnvioDialog dialog, MouseEvent event) {
        dialog.fecharDialog();
        this.abrirEnviarAbaBloqueiosDialog();
    }

    private void onSendOptionGeneral(OpcaoEnvioDialog dialog, MouseEvent event) {
        dialog.fecharDialog();
        this.abrirEnviarAbaGeralDialog();
    }

    // Send-all choice: closes the dialog, then sends every tab through abrirEnviarAbasDialog.
    private void onSendOptionAllTabs(OpcaoEnvioDialog dialog, MouseEvent event) {
        dialog.fecharDialog();
        this.abrirEnviarAbasDialog();
    }

    // Leaves template mode, clearing the static template map.
    private void onTemplateModeOff(ActionEvent e) {
        loadTemplateMode(false);
    }

    // An IOException from loading is only logged, with no message shown to the user.
    private void onLoadTemplate(ActionEvent e) {
        try {
            loadTemplateAction();
        } catch (IOException ex) {
            Logger.getLogger(ConfigGeralPane.class.getSimpleName()).log(Level.SEVERE, null, ex);
        }
    }

    // Saves the static template map; IO and interrupt errors are only logged.
    private void onSaveTemplate(ActionEvent e) {
        try {
            saveTemplateAction(templateSavingTags);
        } catch (IOException | InterruptedException ex) {
            Logger.getLogger(ConfigGeralPane.class.getSimpleName()).log(Level.SEVERE, null, ex);
        }
    }

    private void onTemplateModeOn(ActionEvent e) {
        loadTemplateMode(true);
    }

    // Only the connection flag is checked here; the send tasks check protocol and connection form
    // again on their thread.
    private void onSendClick(ActionEvent e) {
        if (GlobalObjects.getConexao().isConectado()) {
            acaoSalvarEnviar();
        } else {
            new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ALERTA, StringsSistema.getString("AMT_REMOTO_ALERTA_CONEXAO_CENTRAL")).mostrarDialog();
        }
    }

    // Saves the current entity without asking the panel for anything first.
    private void onSaveClick(ActionEvent e) {
        acaoSalvar(getEntity());
    }

    // Tracks whether the pane is attached to a scene, which feeds isCanceled and guards
    // readRemoteAccessDataAction.
    private void onSceneChanged(ObservableValue observable,
            Scene oldScene, Scene newScene) {
        viewOnDisplay = newScene != null;
    }

    // Duress digit choices for the combo: 0 and 5 to 9, each with the string key of its display
    // text.
    public enum DuressDigitOption {

        DIGIT_0(0, "AMT_REMOTO_CONFIG_FUNCOES_TECLADO_FUNCAO_DURESS_DIGIT_0_KEY"),
        DIGIT_5(5, "AMT_REMOTO_CONFIG_FUNCOES_TECLADO_FUNCAO_DURESS_DIGIT_5_KEY"),
        DIGIT_6(6, "AMT_REMOTO_CONFIG_FUNCOES_TECLADO_FUNCAO_DURESS_DIGIT_6_KEY"),
        DIGIT_7(7, "AMT_REMOTO_CONFIG_FUNCOES_TECLADO_FUNCAO_DURESS_DIGIT_7_KEY"),
        DIGIT_8(8, "AMT_REMOTO_CONFIG_FUNCOES_TECLADO_FUNCAO_DURESS_DIGIT_8_KEY"),
        DIGIT_9(9, "AMT_REMOTO_CONFIG_FUNCOES_TECLADO_FUNCAO_DURESS_DIGIT_9_KEY");

        private final int value;
        private final String languageKey;

        DuressDigitOption(int value, String languageKey) {
            this.value = value;
            this.languageKey = languageKey;
        }

        /**
         * Returns the option holding value, or DIGIT_0 when none does, such as for a stored 3.
         */
        public static DuressDigitOption optionWithValue(int value) {
            for (DuressDigitOption option : values()) {
                if (option.value == value) {
                    return option;
                }
            }
            return DIGIT_0;

        }

        /**
         * The combo displays this text, looked up by the option's string key.
         */
        @Override
        public String toString() {
            return StringsSistema.getString(languageKey);
        }
    }
}
