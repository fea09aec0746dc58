/*
 * Shows and edits the communication settings of the connected alarm panel in six tabs, either for
 * the live panel or for a template file. Each tab builder creates fresh controls from the
 * Comunicacao entity, attaches listeners that copy every edit straight back into that entity, and
 * swaps its grid into the scroll pane through carregaConteudo, which also records the active tab.
 * In template mode every field gets a checkbox that adds or removes its key in templateSavingTags,
 * and field listeners refresh only keys already present; saving writes those tags plus panel
 * metadata to a JSON file the user chooses. Downloading, saving and sending run as JavaFX Tasks on
 * new threads, and their handlers on the JavaFX thread reload the entity through the controller
 * and rebuild a tab on success. The static aba* flags and the t0/t1 timers are shared by every
 * instance, and the flags mark which tab builder ran last.
 */
package br.com.pelretra.amtremoto.view.central;

import br.com.pelretra.amtremoto.GlobalObjects;
import br.com.pelretra.amtremoto.controllers.ComunicacaoController;
import br.com.pelretra.amtremoto.controllers.ConexaoController;
import br.com.pelretra.amtremoto.controllers.TemplateController;
import br.com.pelretra.amtremoto.helpers.central.CentralHelper;
import br.com.pelretra.amtremoto.model.Conexao;
import br.com.pelretra.amtremoto.service.TemplateService;
import br.com.pelretra.amtremoto.service.impl.TemplateJsonHandler;
import br.com.pelretra.amtremoto.view.uteis.StringsSistema;
import br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.AguardeDialog;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.BaseDialog;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.MensagemDialog;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.NotificacaoDialog;
import br.com.pelretra.amtremotomodel.model.base.BaseEntity;
import br.com.pelretra.amtremotomodel.model.entity.Comunicacao;
import br.com.pelretra.amtremotomodel.port.impl.GsonConverter;
import java.util.HashMap;
import java.util.Map;

import javafx.application.Platform;
import javafx.concurrent.Task;
import javafx.concurrent.WorkerStateEvent;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.geometry.Insets;
import javafx.scene.Scene;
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
import javafx.stage.Stage;
import br.com.pelretra.amtremoto.dto.template.CommunicationConfigDto;
import br.com.pelretra.amtremoto.helpers.templates.AppFileChooser;
import br.com.pelretra.amtremoto.helpers.templates.FileChooserHandler;
import br.com.pelretra.amtremoto.helpers.templates.TemplateHelper;
import br.com.pelretra.amtremoto.view.ConnectionStatusHeadder;
import br.com.pelretra.amtremoto.view.ViewConectado;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.OpcaoEnvioDialog;
import br.com.pelretra.amtremotoprotocolo.model.AMT4010;
import br.com.pelretra.amtremotoprotocolo.model.AMT8000;
import br.com.pelretra.amtremotoprotocolo.model.AMT8000PRO;
import br.com.pelretra.amtremotoprotocolo.utils.RegexValidator;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.beans.value.WeakChangeListener;
import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ContentDisplay;
import javafx.scene.input.MouseEvent;
import javafx.scene.text.Font;
import javafx.scene.text.Text;
import javafx.scene.text.TextFlow;

/**
 * A BorderPane whose center receives the whole form. Both constructors run every tab builder
 * before setCenter, so the pane is complete when construction returns and no caller needs to
 * trigger a first build.
 */
public class ConfigComunicacaoPane extends BorderPane {

    /**
     * Tab identifiers. carregaConteudo switches on them, and buildCommunicationMenuContent walks
     * values() in this declaration order, so during setup the CONFIG builder runs first and the
     * RELOGIO_CENTRAL builder last.
     */
    public enum Abas {
        CONFIG,
        TELEFONES,
        CONTAS,
        ACESSO_REMOTO,
        TESTE_PERIODICO,
        RELOGIO_CENTRAL
    }

    public static final int SPACING_5 = 5;
    public static final int SPACING_10 = 10;

    /**
     * Fixed per instance by the constructor that runs: true only for the template constructor. Tab
     * builders read it to wrap fields with tag checkboxes, and field listeners read it to decide
     * whether to refresh template tags, so it has to be assigned before any builder runs.
     */
    private final boolean templateEditing;

    /**
     * Which tab builder ran last. The flags are static, so every instance of the pane shares them;
     * each builder sets its own flag true and the other five false, so at most one is true at a
     * time. Save-and-send and template save and load read them to choose which tab to rebuild or
     * send.
     */
    public static boolean abaConfig = false;
    public static boolean abaTelefones = false;
    public static boolean abaContas = false;
    public static boolean abaAcessoRemoto = false;
    public static boolean abaTestePeriodico = false;
    public static boolean abaRelogioCentral = false;

    /**
     * Created lazily by getController(). Both constructors call that method before any button
     * exists, so the send tasks, which read this field directly, always find it set.
     */
    private ComunicacaoController controller;
    /**
     * Created lazily with the stage by getTemplateController(), first needed when a template file
     * is read or when equals or hashCode run.
     */
    private TemplateController templateController;

    /**
     * The settings being edited. Every field listener writes into it on each change, and it is
     * replaced as a whole after a download, a successful send or a template load, so any rebuilt
     * tab shows its current values.
     */
    private Comunicacao entity;

    /**
     * The two save buttons are placed in the title bar only when the panel is connected at build
     * time; the template buttons and btnCancel receive handlers in the builder and are reachable
     * through their getters.
     */
    private Button btnSalvar;
    private Button btnSalvarEnviar;
    private Button btnTemplateEditing;
    private Button btnSavetemplate;
    private Button btnCancel;
    private Button btnTituloConfig;
    private Button btnTituloTelefones;
    private Button btnTituloAcessoRemoto;
    private Button btnTituloContas;
    private Button btnTituloTestePeriodico;
    private Button btnTituloRelogioCentral;

    /**
     * Outer three-column layout (5%, 90%, 5%) holding the title bar, separator, tab buttons and
     * scroll pane, all in the middle column.
     */
    private GridPane grid;


    /**
     * Tab button highlighted last. Each builder passes it together with its own button to
     * atualizarBotaoAba and then stores its own button here, so the next builder can un-highlight
     * it.
     */
    private Button abaAtual;
    /**
     * Content grid of the tab built last; carregaConteudo replaces it on every switch or rebuild
     * and puts it into scrollPane.
     */
    private GridPane gridConteudo;
    private ScrollPane scrollPane;
    /**
     * Besides titling the screen, its text becomes the menu name shown in the send-options dialog.
     */
    private Label lblTitulo;
    //-------------------Aba CONFIG----------------------------------------------
    private ComboBox comboProtocoloMonitoramento1;
    private ComboBox comboProtocoloMonitoramento2;
    private TextField txtTelefoneMonitoramento1;
    private TextField txtTelefoneMonitoramento2;
    private TextField txtAmplitudeDtmf;
    private ComboBox comboModoReportagem;
    private TextField txtNumeroTentativasDiscagem;
    private TextField txtTempoReportarFalhaAc;
    private TextField txtTelefoneComputador;
    /**
     * These check options are Labels whose graphic is a CheckBox made by criarCheckHorizontal; the
     * code reads and sets the box through getGraphic() with a cast.
     */
    private Label checkBloqueiaConexaoCloud;
    private Label checkReportagemTempoReal;
    private Label checkReportarTensaoBateria;
    private Label checkNaoReportarFalhaEvento;
    private Label checkNaoReportarSenhaIncorreta;

    private TextField txtNumeroToquesAtender;
    private Label checkRadioMonitoramentoSerial;
    private Label checkCallback;
    private Label checkSobreposicaoSecretariaEletronica;
    //-------------------Aba TELEFONES-------------------------------------------
    private TextField txtTelefonePessoal1;
    private TextField txtTelefonePessoal2;
    private TextField txtTelefonePessoal3;
    private TextField txtTelefonePessoal4;
    private TextField txtTelefonePessoal5;
    private TextField txtTelefonePessoal6;
    private TextField txtTelefonePessoal7;
    private TextField txtTelefonePessoal8;
    //-------------------Aba ACESSO REMOTO---------------------------------------
    private Label checkHabilitarApp;
    //-------------------Aba CONTAS----------------------------------------------
    private TextField txtConta1;
    private TextField txtConta2;
    private TextField txtConta3;
    private TextField txtConta4;
    private TextField txtConta5;
    private TextField txtConta6;
    private TextField txtConta7;
    private TextField txtConta8;
    private TextField txtConta9;
    private TextField txtConta10;
    private TextField txtConta11;
    private TextField txtConta12;
    private TextField txtConta13;
    private TextField txtConta14;
    private TextField txtConta15;
    private TextField txtConta16;
    //-------------------Aba TESTE PERIODICO-------------------------------------
    private Label checkTestePeriodicoLinhaTelefonica;
    private TextField txtIntervaloTestePeriodico;
    private Label checkHabilitaHorarioTestePeriodico;
    private TextField txtHorarioTestePeriodico;
    //-------------------Aba RELOGIO CENTRAL-------------------------------------
    private TextField txtIntervaloSincronismoDataHora;
    private ComboBox comboFusoHorario;
    /**
     * Shared timer for the background tasks, start time in nanoseconds (t0) and elapsed whole
     * seconds (t1). Being static, any task in any instance overwrites the start time used by the
     * others.
     */
    private static long t0 = 0, t1 = 0;

    /**
     * Wait dialog shared by the download and the send-to-panel tasks; each of them shows it around
     * starting its thread and closes it in every result handler. acaoSalvar and the no-flag branch
     * of acaoSalvarEnviar use their own local dialog instead.
     */
    private final AguardeDialog aguardeDialogGlobal = new AguardeDialog();

    private Button btnLoadtemplate;

    //####TEMPLATE####

    private final TemplateService templateService;
    /**
     * Template keys the user ticked, mapped to their current values. Only getEnableOrDisableNodes
     * adds or removes keys; updateTagsTemplate only rewrites values of keys already present;
     * saveTemplateAction serialises a copy of it with metadata added.
     */
    private final Map<String, Object> templateSavingTags = new HashMap<>();
    private static final String NAME_TAB = "comunicação";
    private static final String VERSION = "versão - ";
    private static final String PANEL_MODEL = "panelModel";
    private static final String PANEL_VERSION = "panelVersion";


    private static final String TAB = "tab";

    /**
     * Tab last passed to carregaConteudo. The width listener and the download handler rebuild
     * exactly this tab.
     */
    private Abas activeTab = Abas.CONFIG;

    /**
     * Owner window for the template file dialogs and for the TemplateController.
     */
    private final Stage stage;
    /**
     * Used only to listen to its width and in equals and hashCode.
     */
    private final Scene scene;

    /**
     * Strong reference to the width handler. The scene holds it only through a WeakChangeListener,
     * so this field is what keeps it reachable; once the pane itself is unreachable the handler
     * can be collected and stops rebuilding tabs.
     */
    private final ChangeListener<Number> larguraListener = (obs, oldVal, newVal) -> recarregarAbaAtiva(obs, oldVal, newVal);

    /**
     * Template-editing constructor. It never shows the download dialog and never loads data
     * through the controller, so the screen shows exactly the entity passed in.
     */
    public ConfigComunicacaoPane(Stage stage, Scene scene, BaseEntity entity) {
        this.stage = stage;
        this.scene = scene;
        // Must be assigned before buildCommunicationMenuContent, because every builder and every
        // listener created there reads it.
        this.templateEditing = true;

        // Same JSON handler as the live constructor; it supplies the extension, default file name
        // and serialisation for template files.
        this.templateService = new TemplateJsonHandler(new GsonConverter<>());


        // A cast rather than a check: an entity of another BaseEntity type throws
        // ClassCastException here.
        this.entity = (Comunicacao) entity;
        // Creates the controller now so the send tasks, which read the controller field directly,
        // find it set.
        getController();
        // Builds all tabs from the passed entity and shows CONFIG.
        buildCommunicationMenuContent(true);
    }

    /**
     * Constructor for the live panel: may offer a download of this menu, loads the stored settings
     * through the controller, then builds the tabs.
     */
    public ConfigComunicacaoPane(Stage stage, Scene scene) {

        this.stage = stage;
        this.scene = scene;
        this.templateEditing = false;
        this.templateService = new TemplateJsonHandler(new GsonConverter<>());


        // Verifica se a opção de baixar configuração ao abrir aba esta desativada
        // para mostrar dialog para baixar configuração da central
        if (!GlobalObjects.getConexao().getCliente().isBaixarProgramacaoAutomaticamente()) {
            // The offer appears only when automatic download is turned off for the client and the
            // panel is connected; otherwise nothing is asked here.
            if (CentralHelper.isConnected()) {
                // dialog de atenção
                mostrarDialogBaixarConfiguracao();
            }
        }

        // Carrega as configuracoes de comunicacao
        entity = getController().carregarConfig();

        // entity must be loaded before this call, since every builder reads it. The download
        // offered above acts only after OK, and its task later reloads entity and rebuilds the
        // active tab.
        buildCommunicationMenuContent(false);
    }


    /**
     * Builds the whole pane: title bar with save buttons, separator, tab buttons chosen by panel
     * model, and a scroll pane for tab content. It then runs every tab builder once so all field
     * references and template tag states exist, and finally shows CONFIG.
     */
    private void buildCommunicationMenuContent(boolean templateModEditing) {
        // carregaConteudo overwrites this during the loop below; the final CONFIG load leaves it
        // at CONFIG again.
        activeTab = Abas.CONFIG;
        // Each width change of the scene rebuilds the active tab through recarregarAbaAtiva. The
        // weak wrapper keeps the scene from holding this pane alive; larguraListener keeps the
        // handler reachable while the pane is.
        scene.widthProperty().addListener(new WeakChangeListener<>(larguraListener));
        grid = new GridPane();

        // Middle column takes 90% of the width; the two 5% columns below act as side margins.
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

        // Column order is margin, content, margin, so every row below is added in column 1.
        grid.getColumnConstraints().addAll(espacoEsquerdaColuna, umaColuna, espacoDireitaColuna);

        // cria um layout para ficar o titulo do lado esquerdo e os botoes de salvar
        BorderPane paneTitulo = new BorderPane();

        //Cria o componente com o titulo da janela
        lblTitulo = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_TITULO_CONFIGURACAO_COMUNICACAO"), ComponentesFactory.TipoFonte.FONTE_PRINCIPAL);

        // grid para ficar os botoes de salvar
        GridPane gridSalvar = new GridPane();
        gridSalvar.setHgap(30);

        //cria o botao de salvar a configuracao
        btnSalvar = ComponentesFactory.criarBotaoSecundario(StringsSistema.getString("AMT_REMOTO_SALVAR"));
        btnSalvar.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_SALVAR_TOOLTIP")));

        // Runs acaoSalvar, which calls the controller's salvar() in a background task and reports
        // the boolean result.
        btnSalvar.setOnAction(event -> onSalvar(event));
        //cria o botao de salvar e enviar a configuracao
        btnSalvarEnviar = ComponentesFactory.criarBotaoPrimario(StringsSistema.getString("AMT_REMOTO_SALVAR_ENVIAR"));
        btnSalvarEnviar.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_SALVAR_ENVIAR_TOOLTIP")));
        // Save-and-send first checks the connection and, when the cloud block applies, asks for
        // confirmation before offering which part to send.
        btnSalvarEnviar.setOnAction(event -> onSalvarEEnviar(event));

        btnTemplateEditing = ComponentesFactory.criarBotaoSecundario(StringsSistema.getString("AMT_REMOTO_BTN_MODO_EDITION_TEMPLATE"));
        btnTemplateEditing.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_BTN_MODO_EDITION_TEMPLATE_TOOLTIP")));
        // Hands the current entity to the main view, which opens template editing for the
        // communication menu.
        btnTemplateEditing.setOnAction(event -> onCarregarConteudoTemplate(event));

        btnSavetemplate = ComponentesFactory.criarBotaoSecundario(StringsSistema.getString("AMT_REMOTO_SAVE_TEMPLATE"));
        btnSavetemplate.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_SAVE_TEMPLATE_TOOLTIP")));
        // Writes the ticked template keys, with model, version and tab metadata, to a file chosen
        // by the user.
        btnSavetemplate.setOnAction(event -> onSalvarTemplate(event));

        btnLoadtemplate = ComponentesFactory.criarBotaoSecundario(StringsSistema.getString("AMT_REMOTO_LOAD_TEMPLATE"));
        btnLoadtemplate.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_LOAD_TEMPLATE_TOOLTIP")));
        // Reads a template file and merges its values over the current entity.
        btnLoadtemplate.setOnAction(event -> onCarregarTemplate(event));


        btnCancel = ComponentesFactory.criarBotaoSecundario(StringsSistema.getString("PELRETRA_SAIR"));
        btnCancel.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("PELRETRA_SAIR")));
        // Returns the main view to the communication menu; nothing is saved, and edits remain only
        // in entity.
        btnCancel.setOnAction(event -> onAbrirMenuComunicacao(event));


        /*
         Botoes salvar so aparecem se a comunicacao com a central estiver estabelecida
        */
        if (CentralHelper.isConnected()) {
            // Both save buttons share one HBox in column 1 of gridSalvar. When offline gridSalvar
            // stays empty and the title bar shows only the title; the check runs once at build
            // time, so connecting later does not add the buttons.
            HBox hBox = new HBox(30, btnSalvar, btnSalvarEnviar);


            gridSalvar.add(hBox, 1, 0);
        }


        // coloca titulo na borderpane para ficar do lado esquerdo
        // e os dois botoes de salvar do lado direito
        paneTitulo.setLeft(lblTitulo);
        paneTitulo.setRight(gridSalvar);

        Separator sepHor = ComponentesFactory.createHorizontalSeparator(new Insets(0, 0, 5, 0));

        // Rows of the outer grid: 1 title bar, 2 separator, 3 tab buttons, 4 scroll pane; row 0
        // stays empty.
        int linha = 1;
        grid.add(paneTitulo, 1, linha++);

        grid.add(sepHor, 1, linha++);

        //cria um grid para deixar os botoes com o nome das abas lado a lado
        GridPane gridAbas = new GridPane();
        gridAbas.setPadding(new Insets(0, 0, 0, 0));
        gridAbas.setHgap(30);

        //cria o botao da aba de configuracao
        btnTituloConfig = ComponentesFactory.criarBotaoAba(StringsSistema.getString("AMT_REMOTO_SUB_TITULO_CONFIGURACAO_COMUNICACAO_CONFIG"));


        // Each tab button only switches content. Rebuilding from entity keeps unsaved edits,
        // because the field listeners have already copied them there.
        btnTituloConfig.setOnAction(new EventHandler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {
                carregaConteudo(Abas.CONFIG);
            }
        });
        //cria o botao da aba de acesso remoto
        btnTituloAcessoRemoto = ComponentesFactory.criarBotaoAba(StringsSistema.getString("AMT_REMOTO_SUB_TITULO_CONFIGURACAO_COMUNICACAO_ACESSO_REMOTO"));
        btnTituloAcessoRemoto.setOnAction(new EventHandler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {
                carregaConteudo(Abas.ACESSO_REMOTO);
            }
        });
        btnTituloContas = ComponentesFactory.criarBotaoAba(StringsSistema.getString("AMT_REMOTO_SUB_TITULO_CONFIGURACAO_COMUNICACAO_CONTAS"));
        //seta a acao do click no botao para chamar a aba contas

        btnTituloContas.setOnAction(new EventHandler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {
                carregaConteudo(Abas.CONTAS);
            }
        });
        btnTituloTestePeriodico = ComponentesFactory.criarBotaoAba(StringsSistema.getString("AMT_REMOTO_SUB_TITULO_CONFIGURACAO_COMUNICACAO_TESTE_PERIODICO"));
        //seta a acao do click no botao para chamar a aba teste periodico
        btnTituloTestePeriodico.setOnAction(new EventHandler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {
                carregaConteudo(Abas.TESTE_PERIODICO);
            }
        });
        btnTituloTelefones = ComponentesFactory.criarBotaoAba(StringsSistema.getString("AMT_REMOTO_SUB_TITULO_CONFIGURACAO_COMUNICACAO_TELEFONES"));
        //seta a acao do click no botao para chamar a aba telefones
        btnTituloTelefones.setOnAction(new EventHandler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {
                carregaConteudo(Abas.TELEFONES);
            }
        });


        btnTituloRelogioCentral = ComponentesFactory.criarBotaoAba(StringsSistema.getString("AMT_REMOTO_SUB_TITULO_CONFIGURACAO_COMUNICACAO_RELOGIO"));


        btnTituloRelogioCentral.setOnAction(new EventHandler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {
                carregaConteudo(Abas.RELOGIO_CENTRAL);
            }

        });

        // Tab buttons are placed left to right with colunaAba counting columns. For a model whose
        // id is none of AMT1016NET, AMT8000, AMT8000PRO and for which every helper check is false,
        // the row is Config, Acesso remoto, Telefones, Contas, Teste periódico; with is9000 true
        // the first group is skipped and Relógio is appended.
        int colunaAba = 0;

        gridAbas.add(btnTituloConfig, colunaAba++, 0);

        // Remote access and phones buttons for models outside the AMT1016NET id and the 8000, 1000
        // Smart/2018E Smart and 9000 families.
        if (GlobalObjects.getConexao().getCliente().getCentral().getId() != GlobalObjects.IdModeloCentral.AMT1016NET.getId()
                && !CentralHelper.is8000orProOrLite() && !CentralHelper.is1000SmartOr2018ESmart() && !CentralHelper.is9000()) {
            gridAbas.add(btnTituloAcessoRemoto, colunaAba++, 0);
            gridAbas.add(btnTituloTelefones, colunaAba++, 0);
        }

        // Phones button without remote access for the AMT8000 and AMT8000PRO ids and the 2018E
        // Smart.
        if (GlobalObjects.getConexao().getCliente().getCentral().getId() == GlobalObjects.IdModeloCentral.AMT8000.getId() ||
                GlobalObjects.getConexao().getCliente().getCentral().getId() == GlobalObjects.IdModeloCentral.AMT8000PRO.getId() ||
                CentralHelper.is2018ESmart()) {
            gridAbas.add(btnTituloTelefones, colunaAba++, 0);
        }
        gridAbas.add(btnTituloContas, colunaAba++, 0);
        gridAbas.add(btnTituloTestePeriodico, colunaAba++, 0);
        // The clock button only for the 9000; the clock tab's content is still built for every
        // model in the loop below.
        if( CentralHelper.is9000()){
            gridAbas.add(btnTituloRelogioCentral, colunaAba++, 0);
        }

        // ADICIONA os botoes na tela
        grid.add(gridAbas, 1, linha++);

        // cria um novo grid para colocar o conteudo de cada aba
        gridConteudo = new GridPane();
        gridConteudo.setPadding(new Insets(20, 0, 0, 0));
        gridConteudo.setVgap(10);

        //coloca o style de fundo de formulario
        this.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_FORMULARIO.getClasse());


        //coloca o grid em um scrollpane
        scrollPane = new ScrollPane();
        // gridConteudo here is only a first empty grid; the loop below replaces the scroll pane's
        // content with each tab's grid in turn.
        scrollPane.setContent(gridConteudo);
        scrollPane.setPannable(true);
        // Vertical scrolling only, with the content fitted to the viewport width; a resize also
        // rebuilds the tab through the width listener.
        scrollPane.setVbarPolicy(ScrollPane.ScrollBarPolicy.AS_NEEDED);
        scrollPane.setHbarPolicy(ScrollPane.ScrollBarPolicy.NEVER);
        scrollPane.setFitToHeight(true);
        scrollPane.setFitToWidth(true);

        // deixa o grid e o scrollpane com o style de fundo de formulario
        grid.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_FORMULARIO.getClasse());
        scrollPane.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_FORMULARIO.getClasse());

        // Builds every tab once in enum order, so each field and each template tag checkbox exists
        // even for tabs without a button. Each call replaces the scroll content and moves abaAtual
        // and the static flags; on an 8000 Lite the TELEFONES step keeps the previous grid.
        for (Abas aba : Abas.values()) {
            carregaConteudo(aba);
        }



        //adiciona o scrollpane no grid para ficar visivel
        grid.add(scrollPane, 1, linha++);


        // Shown last so CONFIG is the tab on screen, the active tab and the flagged one.
        carregaConteudo(Abas.CONFIG);
        // Places the finished form in the BorderPane's center region.
        setCenter(grid);


    }



    /**
     * Asks whether to download this menu from the panel. Only OK starts the download; cancel keeps
     * the settings loaded by the constructor.
     */
    private void mostrarDialogBaixarConfiguracao() {
        new MensagemDialog(GlobalObjects.getStage(),
                StringsSistema.getString("PELRETRA_ATENCAO"),
                StringsSistema.getString("PELRETRA_MENSAGEM_BAIXAR_CONFIGURACAO_ABA"),
                BaseDialog.TipoBotoes.BOTAO_OK,
                BaseDialog.TipoBotoes.BOTAO_CANCELAR
        ) {
            @Override
            protected void acaoBotaoOk() {
                super.acaoBotaoOk();
                // runLater defers showing the wait dialog and starting the task until the OK
                // handler has returned.
                Platform.runLater(() -> {
                    ConfigComunicacaoPane.this.aguardeDialogGlobal.mostrarDialog();
                    ConfigComunicacaoPane.this.abrirDialog();
                });
            }
        }.mostrarDialog();
    }


    /**
     * Baixa a configuracao da aba comunicacao da central em segundo plano
     */
    private void abrirDialog() {

        // call() runs on the new thread and only checks the connection and downloads. It returns
        // false without contacting the panel when there is no protocol, no connection or the
        // connection form is NENHUMA.
        Task<Boolean> task = new Task<Boolean>() {
            @Override
            protected Boolean call() throws Exception {
                Boolean sucesso = false;
                // baixa a configuracao somente se houver conexao ativa com a central
                if (GlobalObjects.getConexao().getProtocoloConexao() != null && GlobalObjects.getConexao().isConectado()) {
                    if (!GlobalObjects.getConexao().getFormaConexao().equals(Conexao.TipoConexao.NENHUMA)) {
                        // t0 is set only when a download really starts; the zero assignment is
                        // overwritten on the next line.
                        t0 = 0;
                        t0 = System.nanoTime();
                        ConexaoController conexao = new ConexaoController();
                        sucesso = conexao.baixarProgramacaoAbaComunicacao();
                    }
                }

                return sucesso;
            }
        };

        // Runs on the JavaFX thread whenever call() returns without throwing, including when it
        // returned false. It reloads the settings and shows the success notice only when call()
        // returned true.
        task.setOnSucceeded(new EventHandler<WorkerStateEvent>() {
            @Override
            public void handle(WorkerStateEvent event) {
                // Integer division truncates: 2,700,000,000 ns elapsed prints as 2s. When call()
                // returned false before setting t0, this counts from the previous value of the
                // shared t0.
                t1 = (System.nanoTime() - t0) / 1000000000;

                System.out.println("tempo execucao Baixar Aba Comunicação: " + t1 + "s");
                aguardeDialogGlobal.fecharDialog();
                // A false result keeps the current entity and shows the save-error message.
                if (!task.getValue()) {
                    new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO,
                            StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO")).mostrarDialog();
                    return;
                }

                // Reloads the settings through the controller, then rebuilds whichever tab is
                // active, not necessarily CONFIG.
                entity = getController().carregarConfig();

                carregaConteudo(activeTab);
                 new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_SUCESSO,
                         StringsSistema.getString("PELRETRA_MENSAGEM_SUCESSO_PADRAO")).mostrarDialog();
            }
        });
        // Cancellation and an exception thrown by call() both close the wait dialog and show the
        // same error as a false result.
        task.setOnCancelled(new EventHandler<WorkerStateEvent>() {
            @Override
            public void handle(WorkerStateEvent event) {
                t1 = (System.nanoTime() - t0) / 1000000000;
                System.out.println("tempo execucao aba setor: " + t1 + "s");
                aguardeDialogGlobal.fecharDialog();
                new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO,
                        StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO")).mostrarDialog();
            }
        });
        task.setOnFailed(new EventHandler<WorkerStateEvent>() {
            @Override
            public void handle(WorkerStateEvent event) {
                t1 = (System.nanoTime() - t0) / 1000000000;
                System.out.println("tempo execucao aba setor: " + t1 + "s");
                aguardeDialogGlobal.fecharDialog();
                new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO,
                        StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO")).mostrarDialog();
            }
        });
        // Each download runs on its own new thread.
        new Thread(task).start();
    }

    /**
     * Lazy creation. The controller receives this pane, and the same instance serves loading,
     * saving and every send.
     */
    private ComunicacaoController getController() {
        if (controller == null) {
            controller = new ComunicacaoController(this);
        }
        return controller;
    }

    /**
     * Lazily creates the TemplateController with the stage. equals and hashCode call this too, so
     * comparing panes can create it.
     */
    private TemplateController getTemplateController() {
        if (templateController == null) {
            templateController = new TemplateController(stage);
        }
        return templateController;
    }

    /**
     * Writes the ticked template keys to a JSON file: adds panel model, version and tab to a copy
     * of the tags, serialises it and hands the text to the save dialog. An empty selection shows
     * an alert and writes nothing; any exception is logged and reported as unable to save.
     */
    private void saveTemplateAction(Map<String, Object> tagsToSave) throws IOException, InterruptedException {
        try {
            // tagsToSave is the live templateSavingTags map passed in by onSalvarTemplate; an
            // empty map means no field checkbox is ticked.
            if (!tagsToSave.isEmpty()) {
                templateService.setDefaultFilename("comunica\u00e7\u00e3o");
                // Model and version come from the current connection, so a template is labelled
                // with the panel connected at save time.
                String model = GlobalObjects.getConexao().getModeloCentral().getNomeModelo();
                String versao = String.valueOf(CentralHelper.getPanelVersion());
                // A panel version of three or more digits is dotted: 123 becomes "1.2.3" and the
                // label "versão - 1.2.3". Any digits past the third are dropped, and fewer than
                // three are used as they are.
                if (versao.length() >= 3) {
                    versao = versao.charAt(0) + "." + versao.charAt(1) + "." + versao.charAt(2);
                }
                String version = "vers\u00e3o - " + versao;
                // These three keys are written into a copy, so the caller's map keeps only the
                // selected fields after this call returns.
                Map<String, Object> tagsComMetadados = new HashMap<>(tagsToSave);
                // Key names match the PANEL_MODEL, PANEL_VERSION and TAB constants.
                tagsComMetadados.put("panelModel", model);
                tagsComMetadados.put("panelVersion", version);
                tagsComMetadados.put("tab", "comunica\u00e7\u00e3o");
                // Serialised before the dialog opens, so cancelling the dialog simply discards
                // this text.
                String templateSettings = templateService.toJson(tagsComMetadados);
                // The helper gets the same model, version and tab name that go into the file.
                TemplateHelper templateHelper = new TemplateHelper(model, version, "comunica\u00e7\u00e3o");
                // Shows the save dialog; the success notice and navigation below depend on its
                // boolean result.
                boolean result = templateService.setUpAndShowSaveFileDialog(templateHelper, templateSettings, stage, new FileChooserHandler());
                // Rebuilds the tab whose builder ran last; only one flag is true, so at most one
                // tab is rebuilt and its tag checkboxes are set again from templateSavingTags.
                if (abaConfig) {
                    carregaConteudo(Abas.CONFIG);
                }
                if (abaTelefones) {
                    carregaConteudo(Abas.TELEFONES);
                }
                if (abaContas) {
                    carregaConteudo(Abas.CONTAS);
                }
                if (abaAcessoRemoto) {
                    carregaConteudo(Abas.ACESSO_REMOTO);
                }
                if (abaTestePeriodico) {
                    carregaConteudo(Abas.TESTE_PERIODICO);
                }
                if (abaRelogioCentral) {
                    carregaConteudo(Abas.RELOGIO_CENTRAL);
                }
                // On success a notice is shown and the main view switches to the communication
                // menu.
                if (result) {
                    new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_SUCESSO, StringsSistema.getString("AMT_REMOTO_CONFIG_TEMPLATE_SAVED_SUCCESSFULLY")).mostrarDialog();
                    ((ViewConectado) GlobalObjects.getView()).mostraConteudo(ViewConectado.ConteudoConectado.MENU_COMUNICACAO, false);
                }
            } else {
                // Reached when no field checkbox is ticked.
                new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("AMT_REMOTO_CONFIG_TEMPLATE_SEM_CONFIGURACOES_MENSAGEM_ALERTA")).mostrarDialog();
            }
        } catch (Exception e) {
            // Logged under the ConfigGeralPane logger name. Catching Exception also covers the
            // declared IOException and InterruptedException, so neither leaves this method.
            Logger.getLogger(ConfigGeralPane.class.getName()).log(Level.SEVERE, e.getMessage(), e);
            new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("AMT_REMOTO_CONFIG_TEMPLETE_UNABLE_TO_SAVE")).mostrarDialog();
        }
    }

    /**
     * Lets the user pick a template file from the model and version folder, reads it into a
     * key/value map through TemplateController, and merges it over the current entity with
     * CommunicationConfigDto. A cancelled chooser does nothing; an unreadable file or an
     * IOException shows the unable-to-load message.
     */
    private void loadTemplate() throws IOException {
        try {
            // Sets the default file name the chooser is preset to below.
            templateService.setDefaultFilename("comunica\u00e7\u00e3o");
            String model = GlobalObjects.getConexao().getModeloCentral().getNomeModelo();
            String versao = String.valueOf(CentralHelper.getPanelVersion());
            // Same three-digit rule as when saving.
            if (versao.length() >= 3) {
                versao = versao.charAt(0) + "." + versao.charAt(1) + "." + versao.charAt(2);
            }
            String version = "vers\u00e3o - " + versao;
            TemplateHelper templateHelper = new TemplateHelper(model, version, "comunica\u00e7\u00e3o");
            // The folder path is derived from model, version and tab, and is created if missing so
            // the chooser can open there.
            File path = new File(templateHelper.getDefaultPath());
            templateHelper.createFolderIfNotExists(path);
            // Chooser filtered by the service's extension and preset to its default file name and
            // the template folder.
            AppFileChooser loadTemplate = new FileChooserHandler();
            loadTemplate.setExtension(templateService.getExtension());
            loadTemplate.setInitialFileName(templateService.getDefaultFilename());
            loadTemplate.setInitialDirectory(path);
            // null when the user cancels the chooser.
            File file = loadTemplate.showOpenDialog(stage);
            if (file != null) {
                CommunicationConfigDto configDto = new CommunicationConfigDto();
                Map<String, Object> templateContentMap = this.getTemplateController().getStringObjectMap(file);
                // A null map means the file could not be read as a template; entity stays
                // untouched.
                if (templateContentMap == null) {
                    new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("AMT_REMOTO_CONFIG_TEMPLETE_UNABLE_TO_LOAD")).mostrarDialog();
                    return;
                }
                // The converter receives the current entity as well as the map; its result becomes
                // the new entity.
                Comunicacao loadedObject = configDto.toComunicacaoGeral(templateContentMap, entity);
                // Replacing entity redraws nothing by itself; the flagged tab is rebuilt below,
                // and other tabs show the new values when next opened.
                this.setEntity(loadedObject);
                if (abaConfig) {
                    carregaConteudo(Abas.CONFIG);
                }
                if (abaTelefones) {
                    carregaConteudo(Abas.TELEFONES);
                }
                if (abaContas) {
                    carregaConteudo(Abas.CONTAS);
                }
                if (abaAcessoRemoto) {
                    carregaConteudo(Abas.ACESSO_REMOTO);
                }
                if (abaTestePeriodico) {
                    carregaConteudo(Abas.TESTE_PERIODICO);
                }
                if (abaRelogioCentral) {
                    carregaConteudo(Abas.RELOGIO_CENTRAL);
                }
                new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_SUCESSO, StringsSistema.getString("AMT_REMOTO_CONFIG_TEMPLETE_LOADED_SUCCESSFULLY")).mostrarDialog();
            }
        } catch (IOException e) {
            Logger.getLogger(ConfigGeralPane.class.getName()).log(Level.SEVERE, e.getMessage(), e);
            new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("AMT_REMOTO_CONFIG_TEMPLETE_UNABLE_TO_LOAD")).mostrarDialog();
        }
    }

    /**
     * Calls the controller's salvar() on a background thread with its own wait dialog and reports
     * the boolean result. Unlike the send paths it has no connection check and neither reloads
     * entity nor rebuilds a tab.
     */
    private void acaoSalvar() {
        final AguardeDialog aguardeDialog = new AguardeDialog();
        Task<Boolean> task = new Task<Boolean>() {

            @Override
            protected Boolean call() throws Exception {
                return getController().salvar();
            }
        };
        task.setOnSucceeded(new EventHandler<WorkerStateEvent>() {

            @Override
            public void handle(WorkerStateEvent event) {
                aguardeDialog.fecharDialog();
                if (task.getValue()) {
                    new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_SUCESSO, StringsSistema.getString("AMT_REMOTO_CONFIRMACAO_SALVAR_CONFIGURACAO")).mostrarDialog();
                } else {
                    new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO")).mostrarDialog();
                }
            }
        });
        task.setOnCancelled(new EventHandler<WorkerStateEvent>() {

            @Override
            public void handle(WorkerStateEvent event) {
                aguardeDialog.fecharDialog();
                new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO")).mostrarDialog();
            }
        });
        task.setOnFailed(new EventHandler<WorkerStateEvent>() {

            @Override
            public void handle(WorkerStateEvent event) {
                aguardeDialog.fecharDialog();
                new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO")).mostrarDialog();
            }
        });

        // Thread first, then the wait dialog; every result handler closes that same dialog.
        new Thread(task).start();
        aguardeDialog.mostrarDialog();

  }


	/**
	 * Sends only the general part of entity to the panel through enviarAbaGeral in a background
	 * task; on success it reloads entity and rebuilds CONFIG.
	 */
	private void abrirEnviarAbaGeralDialog (){
        Task<Boolean> task = new Task<Boolean>() {

            @Override
            protected Boolean call() throws Exception {
            	// Connection gate used by every send task: a protocol, an active connection and a
            	// connection form other than NENHUMA. Otherwise false is returned without
            	// contacting the panel, and t0 keeps its previous value.
            	if (GlobalObjects.getConexao().getProtocoloConexao() != null && GlobalObjects.getConexao().isConectado()
						  && (!GlobalObjects.getConexao().getFormaConexao().equals(Conexao.TipoConexao.NENHUMA))) {
            		t0 = 0;
            		//INICIA O CALCULO DE TEMPO
            		t0 = System.nanoTime();
            		// Reads the controller field directly; both constructors have already created
            		// it. entity is read on the worker thread.
            		return controller.enviarAbaGeral(entity);
            	} else {
            		return false;
            	}
            }
        };
        // Elapsed time is printed on both branches. A true result reloads entity and rebuilds
        // CONFIG regardless of which tab is on screen; false shows the save error.
        task.setOnSucceeded(event -> {
        	 if (task.getValue()) {
        		t1 = (System.nanoTime() - t0) / 1_000_000_000;
        		System.out.println("tempo execucao " + "Enviar Sub-aba Geral COMUNICACAO: " + t1 + "s");
        		//TERMINA O CALCULO DE TEMPO
                aguardeDialogGlobal.fecharDialog();
				 //aqui, atualizo a paine ao enviar.
	    		entity = getController().carregarConfig();
	    		carregaConteudo(Abas.CONFIG);
                new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_SUCESSO, StringsSistema.getString("PELRETRA_MENSAGEM_SUCESSO_PADRAO")).mostrarDialog();
			} else {
        		t1 = (System.nanoTime() - t0) / 1_000_000_000;
        		System.out.println("tempo execucao " + "Enviar Sub-aba Geral COMUNICACAO: " + t1 + "s");
        		//TERMINA O CALCULO DE TEMPO
                aguardeDialogGlobal.fecharDialog();
                new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO")).mostrarDialog();
			}

        });
        // Cancellation and failure close the shared wait dialog and report the same error as a
        // false result.
        task.setOnCancelled(event -> {
			t1 = (System.nanoTime() - t0) / 1_000_000_000;
    		System.out.println("tempo execucao " + "Enviar Sub-aba Geral COMUNICACAO: " + t1 + "s");
			//TERMINA O CALCULO DE TEMPO

            aguardeDialogGlobal.fecharDialog();
            new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO")).mostrarDialog();
        });
        task.setOnFailed(event -> {
    		t1 = (System.nanoTime() - t0) / 1_000_000_000;
    		System.out.println("tempo execucao " + "Enviar Sub-aba Geral COMUNICACAO: " + t1 + "s");
    		//TERMINA O CALCULO DE TEMPO

            aguardeDialogGlobal.fecharDialog();
            new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO")).mostrarDialog();
        });
        // Here the thread starts before the shared wait dialog is shown; the other tab sends show
        // it first.
        new Thread(task).start();
        aguardeDialogGlobal.mostrarDialog();
	}

	/**
	 * Same flow as the general send, for the remote access part through enviarAbaAcessoRemoto; on
	 * success ACESSO_REMOTO is rebuilt.
	 */
	private void abrirEnviarAbaAcessoRemotoDialog (){
		// Shown before the task exists, so every handler below must close it.
		aguardeDialogGlobal.mostrarDialog();
        Task<Boolean> task = new Task<Boolean>() {

            @Override
            protected Boolean call() throws Exception {
            	if (GlobalObjects.getConexao().getProtocoloConexao() != null && GlobalObjects.getConexao().isConectado()
						  && (!GlobalObjects.getConexao().getFormaConexao().equals(Conexao.TipoConexao.NENHUMA))) {
            		t0 = 0;
            		//INICIA O CALCULO DE TEMPO
            		t0 = System.nanoTime();
            		// Same connection gate as the general send.
            		return controller.enviarAbaAcessoRemoto(entity);
            	} else {
            	    return false;
                }
            }
        };
        // A true result reloads entity and rebuilds the remote access tab; false closes the dialog
        // and reports an error.
        task.setOnSucceeded(new EventHandler<WorkerStateEvent>() {

            @Override
            public void handle(WorkerStateEvent event) {
                if (task.getValue()) {
            		t1 = (System.nanoTime() - t0) / 1_000_000_000;
            		System.out.println("tempo execucao " + "Enviar Sub-aba Acesso Remoto COMUNICACAO: " + t1 + "s");
            		//TERMINA O CALCULO DE TEMPO

                    aguardeDialogGlobal.fecharDialog();
     				 //aqui, atualizo a paine ao enviar.
 		    		entity = getController().carregarConfig();
 		    		carregaConteudo(Abas.ACESSO_REMOTO);
                    new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_SUCESSO, StringsSistema.getString("PELRETRA_MENSAGEM_SUCESSO_PADRAO")).mostrarDialog();
                } else {
            		t1 = (System.nanoTime() - t0) / 1_000_000_000;
            		System.out.println("tempo execucao " + "Enviar Sub-aba Geral COMUNICACAO: " + t1 + "s");
            		//TERMINA O CALCULO DE TEMPO

                    aguardeDialogGlobal.fecharDialog();
                    new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO")).mostrarDialog();
                }
            }
        });
        task.setOnCancelled(new EventHandler<WorkerStateEvent>() {

            @Override
            public void handle(WorkerStateEvent event) {
           		t1 = (System.nanoTime() - t0) / 1_000_000_000;
           		System.out.println("tempo execucao " + "Enviar Sub-aba Acesso Remoto COMUNICACAO: " + t1 + "s");
        		//TERMINA O CALCULO DE TEMPO

                aguardeDialogGlobal.fecharDialog();
                new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO")).mostrarDialog();
            }
        });
        task.setOnFailed(new EventHandler<WorkerStateEvent>() {

            @Override
            public void handle(WorkerStateEvent event) {
               	t1 = (System.nanoTime() - t0) / 1_000_000_000;
           		System.out.println("tempo execucao " + "Enviar Sub-aba Acesso Remoto COMUNICACAO: " + t1 + "s");
        		//TERMINA O CALCULO DE TEMPO

                aguardeDialogGlobal.fecharDialog();
                new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO")).mostrarDialog();
            }
        });
        new Thread(task).start();
	}

	/**
	 * Same flow for the phones part through enviarAbaTelefones; on success TELEFONES is rebuilt,
	 * which on an 8000 Lite leaves the previous grid on screen.
	 */
	private void abrirEnviarAbaTelefonesDialog (){
		aguardeDialogGlobal.mostrarDialog();
        Task<Boolean> task = new Task<Boolean>() {

            @Override
            protected Boolean call() throws Exception {
            	if (GlobalObjects.getConexao().getProtocoloConexao() != null && GlobalObjects.getConexao().isConectado()
						  && (!GlobalObjects.getConexao().getFormaConexao().equals(Conexao.TipoConexao.NENHUMA))) {
            		t0 = 0;
            		//INICIA O CALCULO DE TEMPO
            		t0 = System.nanoTime();
            		// Sends the current entity, including phone texts as edited in the fields.
            		return controller.enviarAbaTelefones(entity);
            	} else {
            	    return false;
                }
            }
        };
        // A true result reloads entity and rebuilds the phones tab; false reports an error.
        task.setOnSucceeded(new EventHandler<WorkerStateEvent>() {

            @Override
            public void handle(WorkerStateEvent event) {
                if (task.getValue()) {
            		t1 = (System.nanoTime() - t0) / 1_000_000_000;
            		System.out.println("tempo execucao " + "Enviar Sub-aba Telefones COMUNICACAO: " + t1 + "s");
             		//TERMINA O CALCULO DE TEMPO

                    aguardeDialogGlobal.fecharDialog();
 		    		entity = getController().carregarConfig();
 		    		carregaConteudo(Abas.TELEFONES);
                    new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_SUCESSO, StringsSistema.getString("PELRETRA_MENSAGEM_SUCESSO_PADRAO")).mostrarDialog();
                } else {
            		t1 = (System.nanoTime() - t0) / 1_000_000_000;
            		System.out.println("tempo execucao " + "Enviar Sub-aba Geral COMUNICACAO: " + t1 + "s");
            		//TERMINA O CALCULO DE TEMPO

                    aguardeDialogGlobal.fecharDialog();
                    new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO")).mostrarDialog();
                }
            }
        });
        task.setOnCancelled(new EventHandler<WorkerStateEvent>() {

            @Override
            public void handle(WorkerStateEvent event) {
               	t1 = (System.nanoTime() - t0) / 1_000_000_000;
               	System.out.println("tempo execucao " + "Enviar Sub-aba Telefones COMUNICACAO: " + t1 + "s");
        		//TERMINA O CALCULO DE TEMPO

                aguardeDialogGlobal.fecharDialog();
                new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO")).mostrarDialog();
            }
        });
        task.setOnFailed(new EventHandler<WorkerStateEvent>() {

            @Override
            public void handle(WorkerStateEvent event) {
            	t1 = (System.nanoTime() - t0) / 1_000_000_000;
               	System.out.println("tempo execucao " + "Enviar Sub-aba Telefones COMUNICACAO: " + t1 + "s");
        		//TERMINA O CALCULO DE TEMPO

                aguardeDialogGlobal.fecharDialog();
                new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO")).mostrarDialog();
            }
        });
        new Thread(task).start();
	}

    /**
     * Same flow for the monitoring accounts through enviarAbaContasMonitoramento; on success
     * CONTAS is rebuilt.
     */
    private void abrirEnviarAbaContasMonitoramentoDialog() {

        aguardeDialogGlobal.mostrarDialog();

        Task<Boolean> task = new Task<Boolean>() {

            @Override
            protected Boolean call() throws Exception {
                if (GlobalObjects.getConexao().getProtocoloConexao() != null && GlobalObjects.getConexao().isConectado() && !GlobalObjects.getConexao().getFormaConexao().equals(Conexao.TipoConexao.NENHUMA)) {
                    t0 = 0;
                    t0 = System.nanoTime();

                    // Sends all sixteen account values held by entity, whether or not their fields
                    // are shown for this model.
                    return controller.enviarAbaContasMonitoramento(entity);

                } else {
                    return false;
                }
            }
        };

        // A true result reloads entity and rebuilds the accounts tab; false reports an error.
        task.setOnSucceeded(new EventHandler<WorkerStateEvent>() {

            @Override
            public void handle(WorkerStateEvent event) {

                if (task.getValue()) {
                    t1 = (System.nanoTime() - t0) / 1000000000;
                    System.out.println("tempo execucao Enviar Sub-aba Contas Monitoramento COMUNICACAO: "+t1+"s");

                    aguardeDialogGlobal.fecharDialog();

                    //ao salvar carrega novamente as configuracoes para armazenar em memoria
                    entity = getController().carregarConfig();

                    //atualiza conteudo com os dados atualizados
                    carregaConteudo(Abas.CONTAS);

                    new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_SUCESSO, StringsSistema.getString("PELRETRA_MENSAGEM_SUCESSO_PADRAO")).mostrarDialog();
                } else {
                    t1 = (System.nanoTime() - t0) / 1000000000;
                    System.out.println("tempo execucao Enviar Sub-aba Geral COMUNICACAO: "+t1+"s");

                    aguardeDialogGlobal.fecharDialog();

                    new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO")).mostrarDialog();
                }
            }
        });
        task.setOnCancelled(new EventHandler<WorkerStateEvent>() {

            @Override
            public void handle(WorkerStateEvent event) {

                 t1 = (System.nanoTime() - t0) / 1000000000;
                System.out.println("tempo execucao Enviar Sub-aba Contas Monitoramento COMUNICACAO: "+t1+"s");

                aguardeDialogGlobal.fecharDialog();

                new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO")).mostrarDialog();
            }
        });
        task.setOnFailed(new EventHandler<WorkerStateEvent>() {

            @Override
            public void handle(WorkerStateEvent event) {

                t1 = (System.nanoTime() - t0) / 1000000000;
                System.out.println("tempo execucao Enviar Sub-aba Contas Monitoramento COMUNICACAO: "+t1+"s");

                aguardeDialogGlobal.fecharDialog();

                new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO")).mostrarDialog();
            }
        });

        new Thread(task).start();

    }
    /**
     * Same flow for the clock settings through enviarAbaRelogioCentral; on success RELOGIO_CENTRAL
     * is rebuilt.
     */
    private void abrirEnviarAbaRelogioCentral() {

        aguardeDialogGlobal.mostrarDialog();

        Task<Boolean> task = new Task<Boolean>() {

            @Override
            protected Boolean call() throws Exception {
                if (GlobalObjects.getConexao().getProtocoloConexao() != null && GlobalObjects.getConexao().isConectado() && !GlobalObjects.getConexao().getFormaConexao().equals(Conexao.TipoConexao.NENHUMA)) {
                    t0 = 0;
                    t0 = System.nanoTime();

                    // Sends time zone and synchronisation values held by entity.
                    return controller.enviarAbaRelogioCentral(entity);

                } else {
                    return false;
                }
            }
        };

        task.setOnSucceeded(new EventHandler<WorkerStateEvent>() {

            @Override
            public void handle(WorkerStateEvent event) {

                if (task.getValue()) {
                    t1 = (System.nanoTime() - t0) / 1000000000;
                    System.out.println("tempo execucao Enviar Sub-aba Relogio Central COMUNICACAO: "+t1+"s");

                    aguardeDialogGlobal.fecharDialog();

                    //ao salvar carrega novamente as configuracoes para armazenar em memoria
                    entity = getController().carregarConfig();

                    //atualiza conteudo com os dados atualizados
                    carregaConteudo(Abas.RELOGIO_CENTRAL);

                    new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_SUCESSO, StringsSistema.getString("PELRETRA_MENSAGEM_SUCESSO_PADRAO")).mostrarDialog();
                } else {
                    t1 = (System.nanoTime() - t0) / 1000000000;
                    System.out.println("tempo execucao Enviar Sub-aba Geral COMUNICACAO: "+t1+"s");

                    aguardeDialogGlobal.fecharDialog();

                    new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO")).mostrarDialog();
                }
            }
        });
        task.setOnCancelled(new EventHandler<WorkerStateEvent>() {

            @Override
            public void handle(WorkerStateEvent event) {

                 t1 = (System.nanoTime() - t0) / 1000000000;
                System.out.println("tempo execucao Enviar Sub-aba Relogio Central COMUNICACAO: "+t1+"s");

                aguardeDialogGlobal.fecharDialog();

                new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO")).mostrarDialog();
            }
        });
        task.setOnFailed(new EventHandler<WorkerStateEvent>() {

            @Override
            public void handle(WorkerStateEvent event) {

                t1 = (System.nanoTime() - t0) / 1000000000;
                System.out.println("tempo execucao Enviar Sub-aba Relogio Central COMUNICACAO: "+t1+"s");

                aguardeDialogGlobal.fecharDialog();

                new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO")).mostrarDialog();
            }
        });

        new Thread(task).start();

    }

    /**
     * Same flow for the periodic test settings through enviarAbaTestePeriodico; on success
     * TESTE_PERIODICO is rebuilt.
     */
    private void abrirEnviarAbaTestePeriodicoDialog() {

        aguardeDialogGlobal.mostrarDialog();

        Task<Boolean> task = new Task<Boolean>() {

            @Override
            protected Boolean call() throws Exception {
                if (GlobalObjects.getConexao().getProtocoloConexao() != null && GlobalObjects.getConexao().isConectado() && !GlobalObjects.getConexao().getFormaConexao().equals(Conexao.TipoConexao.NENHUMA)) {
                    t0 = 0;
                    t0 = System.nanoTime();

                    // entity already holds 255:255 as the time when the fixed time is disabled,
                    // because the builder and the toggle set it.
                    return controller.enviarAbaTestePeriodico(entity);

                } else {
                    return false;
                }
            }
        };

        task.setOnSucceeded(new EventHandler<WorkerStateEvent>() {

            @Override
            public void handle(WorkerStateEvent event) {

                if (task.getValue()) {
                    t1 = (System.nanoTime() - t0) / 1000000000;
                    System.out.println("tempo execucao Enviar Sub-aba Teste Periodico COMUNICACAO: "+t1+"s");

                    aguardeDialogGlobal.fecharDialog();

                    //ao salvar carrega novamente as configuracoes para armazenar em memoria
                    entity = getController().carregarConfig();

                    //atualiza conteudo com os dados atualizados
                    carregaConteudo(Abas.TESTE_PERIODICO);

                    new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_SUCESSO, StringsSistema.getString("PELRETRA_MENSAGEM_SUCESSO_PADRAO")).mostrarDialog();
                } else {
                    t1 = (System.nanoTime() - t0) / 1000000000;
                    System.out.println("tempo execucao Enviar Sub-aba Geral COMUNICACAO: "+t1+"s");

                    aguardeDialogGlobal.fecharDialog();

                    new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO")).mostrarDialog();
                }
            }
        });
        task.setOnCancelled(new EventHandler<WorkerStateEvent>() {

            @Override
            public void handle(WorkerStateEvent event) {

                t1 = (System.nanoTime() - t0) / 1000000000;
                System.out.println("tempo execucao Enviar Sub-aba Teste Periodico COMUNICACAO: "+t1+"s");

                aguardeDialogGlobal.fecharDialog();

                new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO")).mostrarDialog();
            }
        });
        task.setOnFailed(new EventHandler<WorkerStateEvent>() {

            @Override
            public void handle(WorkerStateEvent event) {

                t1 = (System.nanoTime() - t0) / 1000000000;
                System.out.println("tempo execucao Enviar Sub-aba Teste Periodico COMUNICACAO: "+t1+"s");

                aguardeDialogGlobal.fecharDialog();

                new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO")).mostrarDialog();
            }
        });

        new Thread(task).start();

    }

    /**
     * Sends the whole menu through salvarEnviar() after the same connection gate; on success it
     * reloads entity and rebuilds the flagged tab. It does not look at the cloud-block setting.
     */
    private void abrirEnviarAbasDialog() {

        aguardeDialogGlobal.mostrarDialog();

        Task<Boolean> task = new Task<Boolean>() {
            @Override
            protected Boolean call() throws Exception {

                if (GlobalObjects.getConexao().getProtocoloConexao() != null && GlobalObjects.getConexao().isConectado() && !GlobalObjects.getConexao().getFormaConexao().equals(Conexao.TipoConexao.NENHUMA)) {
                    t0 = 0;
                    t0 = System.nanoTime();

                    // salvarEnviar() is called with no arguments, so it works from whatever the
                    // controller holds.
                    return controller.salvarEnviar();

                } else {
                    return false;
                }
            }
        };

        // Only one flag can be true, so exactly the tab built last is rebuilt after the reload.
        task.setOnSucceeded(event -> {

            if (task.getValue()) {
                t1 = (System.nanoTime() - t0) / 1000000000;
                System.out.println("tempo execucao Enviar Aba COMUNICAÇÃO: "+t1+"s");

                aguardeDialogGlobal.fecharDialog();

                //ao salvar carrega novamente as configuracoes para armazenar em memoria
                entity = getController().carregarConfig();

                //atualiza conteudo com os dados atualizados
                if (abaConfig) {
                    carregaConteudo(Abas.CONFIG);
                }
                if (abaTelefones) {
                    carregaConteudo(Abas.TELEFONES);
                }
                if (abaContas) {
                    carregaConteudo(Abas.CONTAS);
                }
                if (abaAcessoRemoto) {
                    carregaConteudo(Abas.ACESSO_REMOTO);
                }
                if (abaTestePeriodico) {
                    carregaConteudo(Abas.TESTE_PERIODICO);
                }
                if (abaRelogioCentral) {
                    carregaConteudo(Abas.RELOGIO_CENTRAL);
                }

                new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_SUCESSO, StringsSistema.getString("PELRETRA_MENSAGEM_SUCESSO_PADRAO")).mostrarDialog();
            } else {
                t1 = (System.nanoTime() - t0) / 1000000000;
                System.out.println("tempo execucao Enviar Aba COMUNICAÇÃO: "+t1+"s");

                aguardeDialogGlobal.fecharDialog();

                new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO")).mostrarDialog();
            }
        });
        // Cancellation and failure close the shared wait dialog and report the error.
        task.setOnCancelled(new EventHandler<WorkerStateEvent>() {

            @Override
            public void handle(WorkerStateEvent event) {

                t1 = (System.nanoTime() - t0) / 1000000000;
                System.out.println("tempo execucao Enviar Aba COMUNICAÇÃO: "+t1+"s");

                aguardeDialogGlobal.fecharDialog();

                new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO")).mostrarDialog();
            }
        });
        task.setOnFailed(new EventHandler<WorkerStateEvent>() {

            @Override
            public void handle(WorkerStateEvent event) {

                t1 = (System.nanoTime() - t0) / 1000000000;
                System.out.println("tempo execucao Enviar Aba COMUNICAÇÃO: "+t1+"s");

                aguardeDialogGlobal.fecharDialog();

                new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO")).mostrarDialog();
            }
        });

        new Thread(task).start();

    }

    /**
     * Offers send-this-tab or send-everything. The tab comes from the static flags, so it is the
     * tab whose builder ran last, and the dialog shows the menu title with that tab's button text.
     */
    private void acaoSalvarEnviar() {

        // Title text as displayed, used as the menu name in the options dialog.
        final String menuTitle = lblTitulo.getText();
        // The menu option is wired once for every branch; each branch below wires the tab option
        // and shows the dialog.
        final OpcaoEnvioDialog dialog = new OpcaoEnvioDialog(
                GlobalObjects.getStage(),
                StringsSistema.getString("PELRETRA_ATENCAO"),
                StringsSistema.getString("PELRETRA_MENSAGEM_ENVIAR_CONFIGURACAO_ABA_OU_TUDO")
        );

        // The send-menu option closes the chooser, then goes through abrirEnviarAbasDialog, which
        // includes the connection check.
        dialog.setSendMenuFunction(event -> onOpcaoTodas(dialog, event));

        // In each tab branch the send starts first and the options dialog closes afterwards.
        if (abaConfig) {
            dialog.setSendTabFunction(event -> {
                abrirEnviarAbaGeralDialog();
                dialog.fecharDialog();
            });
            dialog.setMenuAndTabInfo(menuTitle, btnTituloConfig.getText());
            dialog.mostrarDialog();

        } else if (abaAcessoRemoto) {
            dialog.setSendTabFunction(event -> {
                abrirEnviarAbaAcessoRemotoDialog();
                dialog.fecharDialog();
            });
            dialog.setMenuAndTabInfo(menuTitle, btnTituloAcessoRemoto.getText());
            dialog.mostrarDialog();

        } else if (abaTelefones) {
            dialog.setSendTabFunction(event -> {
                abrirEnviarAbaTelefonesDialog();
                dialog.fecharDialog();
            });
            dialog.setMenuAndTabInfo(menuTitle, btnTituloTelefones.getText());
            dialog.mostrarDialog();

        } else if (abaContas) {
            dialog.setSendTabFunction(event -> {
                // Every tab goes through its background task with the wait dialog.
                abrirEnviarAbaContasMonitoramentoDialog();
                dialog.fecharDialog();
            });
            dialog.setMenuAndTabInfo(menuTitle, btnTituloContas.getText());
            dialog.mostrarDialog();

        } else if (abaTestePeriodico) {
            dialog.setSendTabFunction(event -> {
                abrirEnviarAbaTestePeriodicoDialog();
                dialog.fecharDialog();
            });
            dialog.setMenuAndTabInfo(menuTitle, btnTituloTestePeriodico.getText());
            dialog.mostrarDialog();

        } else if (abaRelogioCentral) {
            dialog.setSendTabFunction(event -> {
                abrirEnviarAbaRelogioCentral();
                dialog.fecharDialog();
            });
            dialog.setMenuAndTabInfo(menuTitle, btnTituloRelogioCentral.getText());
            dialog.mostrarDialog();

        } else {
            // nenhuma aba selecionada: envia todas as configuracoes sem abrir a dialog de opcoes
            final AguardeDialog aguardeDialog = new AguardeDialog();
            // Reached only when no builder has set a flag. This path has no connection gate and
            // uses its own local wait dialog instead of the shared one.
            final Task<Boolean> task = new Task<Boolean>() {

                @Override
                protected Boolean call() throws Exception {
                    // salvarEnviar() on the worker thread; the result decides the handlers below.
                    return getController().salvarEnviar();
                }
            };

            // After the reload the flag checks rebuild nothing unless a builder ran meanwhile,
            // since none was set when this branch was chosen.
            task.setOnSucceeded(event -> {
                if (task.getValue()) {
                    aguardeDialog.fecharDialog();

                    //ao salvar carrega novamente as configuracoes para armazenar em memoria
                    entity = getController().carregarConfig();

                    //atualiza conteudo com os dados atualizados
                    if (abaConfig) {
                        carregaConteudo(Abas.CONFIG);
                    }
                    if (abaTelefones) {
                        carregaConteudo(Abas.TELEFONES);
                    }
                    if (abaContas) {
                        carregaConteudo(Abas.CONTAS);
                    }
                    if (abaAcessoRemoto) {
                        carregaConteudo(Abas.ACESSO_REMOTO);
                    }
                    if (abaTestePeriodico) {
                        carregaConteudo(Abas.TESTE_PERIODICO);
                    }
                    if (abaRelogioCentral) {
                        carregaConteudo(Abas.RELOGIO_CENTRAL);
                    }

                    new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_SUCESSO, StringsSistema.getString("PELRETRA_MENSAGEM_SUCESSO_PADRAO")).mostrarDialog();
                } else {
                    aguardeDialog.fecharDialog();
                    new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO")).mostrarDialog();
                }
            });

            // Cancellation and failure close the local wait dialog and report the error.
            task.setOnCancelled(event -> {
                aguardeDialog.fecharDialog();
                new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO")).mostrarDialog();
            });

            task.setOnFailed(event -> {
                aguardeDialog.fecharDialog();
                new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO")).mostrarDialog();
            });

            // Thread first, then the local wait dialog.
            new Thread(task).start();
            aguardeDialog.mostrarDialog();
        }
    }

    /**
     * Single entry point for switching tabs: records activeTab, runs that tab's builder to create
     * fresh controls from entity, and puts the resulting grid into the scroll pane. Builders also
     * set the static flags and the highlighted tab button.
     */
    private void carregaConteudo(Abas aba) {

        // Set before building, so it names the requested tab even when the TELEFONES builder is
        // skipped.
        activeTab = aba;
        // Every builder returns a new grid; the previous controls are dropped and the tab fields
        // now point to the new ones.
        switch (aba) {

            case CONFIG:
                gridConteudo = carregaAbaConfig();
                break;
            case ACESSO_REMOTO:
                gridConteudo = carregaAbaAcessoRemoto();
                break;
            case CONTAS:
                gridConteudo = carregaAbaContas();
                break;
            case TESTE_PERIODICO:
                gridConteudo = carregaAbaTestePeriodico();
                break;
            case RELOGIO_CENTRAL:
                gridConteudo = carregaAbaRelogioCentral();
                break;
            case TELEFONES:
                // On an 8000 Lite nothing is built for TELEFONES: gridConteudo keeps the previous
                // tab's grid and the flags stay unchanged, while activeTab becomes TELEFONES.
                if (!CentralHelper.is8000Lite()){
                    gridConteudo = carregaAbaTelefones();
                }
                break;
        }

        // The same call runs during setup for every tab, so the scroll pane always shows the grid
        // built last.
        scrollPane.setContent(gridConteudo);
    }

    /**
     * Builds the general tab: check options, DTMF amplitude, dialing attempts, AC-fault delay,
     * reporting mode and two monitoring protocols, plus cloud block and resend-on-arm where the
     * model allows. Every control is created from entity even when the model checks leave it off
     * the screen.
     */
    private GridPane carregaAbaConfig() {
        // After any builder exactly one flag is true.
        abaConfig = true;
        abaTelefones = false;
        abaContas = false;
        abaAcessoRemoto = false;
        abaTestePeriodico = false;
        abaRelogioCentral = false;

        // Removes the highlight from the previous tab button and highlights CONFIG's.
        ComponentesFactory.atualizarBotaoAba(abaAtual, btnTituloConfig);
        GridPane gridPrincipal = new GridPane();
        gridPrincipal.setPadding(new Insets(20, 0, 0, 0));
        gridPrincipal.setVgap(10);
        gridPrincipal.setHgap(20);
        gridPrincipal.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_FORMULARIO.getClasse());

        //Checkbox de Reportagem em tempo real
        checkReportagemTempoReal = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_COMUNICACAO_GERAL_REPORTAGEM_TEMPO_REAL"), ContentDisplay.LEFT);
        ((CheckBox) checkReportagemTempoReal.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) ->
                onReportagemTempoRealChanged(observable, oldValue, newValue));
        ((CheckBox) checkReportagemTempoReal.getGraphic()).setSelected(entity.isReportagemTempoReal());
        // Pattern for each option: listener first, then setSelected from entity. A true value
        // fires the listener, which writes the same value back; false fires nothing because a new
        // box starts unchecked. The HBox pairs the option with its template checkbox for key
        // REAL_TIME_REPORT.
        HBox hBoxReportagemTempoReal = buildHboxTemplateField(entity.isReportagemTempoReal(), "REAL_TIME_REPORT",
                checkReportagemTempoReal);

        //Checkbox de Reportar tensão da Bateria
        checkReportarTensaoBateria = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_COMUNICACAO_GERAL_REPORTAR_TENSAO_BATERIA"), ContentDisplay.LEFT);
        ((CheckBox) checkReportarTensaoBateria.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) ->
                onReportarTensaoBateriaChanged(observable, oldValue, newValue));
        ((CheckBox) checkReportarTensaoBateria.getGraphic()).setSelected(entity.isReportarTensaoBateria());
        // Battery-voltage option with key REPORT_BATTERY_VOLTAGE; placed only outside the 8000
        // family.
        HBox hBoxReportarTensaoBateria = buildHboxTemplateField(entity.isReportarTensaoBateria(), "REPORT_BATTERY_VOLTAGE",
                checkReportarTensaoBateria);

        //Checkbox de Não reportar falha de comunicação do evento
        checkNaoReportarFalhaEvento = ComponentesFactory.criarCheckHorizontal(CentralHelper.is9000() ? StringsSistema.getString("AMT_REMOTO_CONFIG_COMUNICACAO_GERAL_WRONG_PASS_REPORT") :
                StringsSistema.getString("AMT_REMOTO_CONFIG_COMUNICACAO_GERAL_NAO_REPORTAR_FALHA_EVENTO"), ContentDisplay.LEFT);
        ((CheckBox) checkNaoReportarFalhaEvento.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) ->
                onNaoReportarFalhaComunicarEventoChanged(observable, oldValue, newValue));
        ((CheckBox) checkNaoReportarFalhaEvento.getGraphic()).setSelected(entity.isNaoReportarFalhaComunicarEvento());
        // On a 9000 this box carries the wrong-password label but still maps to the event-failure
        // setting and key NOT_REPORT_FAILURE_REPORT_EVENT.
        HBox hBoxNaoReportarFalhaComunicarEvento = buildHboxTemplateField(entity.isNaoReportarFalhaComunicarEvento(),
                "NOT_REPORT_FAILURE_REPORT_EVENT", checkNaoReportarFalhaEvento);

        //Checkbox de Não reportar senha incorreta
        checkNaoReportarSenhaIncorreta = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_COMUNICACAO_GERAL_NAO_REPORTAR_SENHA_INCORRETA"), ContentDisplay.LEFT);
        ((CheckBox) checkNaoReportarSenhaIncorreta.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) ->
                onNaoReportarSenhaIncorretaChanged(observable, oldValue, newValue));
        ((CheckBox) checkNaoReportarSenhaIncorreta.getGraphic()).setSelected(entity.isNaoReportarSenhaIncorreta());
        // Incorrect-password option; not placed on the 9000, whose previous box carries the
        // wrong-password label instead.
        HBox hBoxNaoReportarSenhaIncorreta = buildHboxTemplateField(entity.isNaoReportarSenhaIncorreta(),
                "DONT_REPORT_INCORRECT_PASSWORD", checkNaoReportarSenhaIncorreta);

        //Checkbox de Habilitar App
        checkHabilitarApp = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_COMUNICACAO_GERAL_HABILITAR_APP"), ContentDisplay.LEFT);
        ((CheckBox) checkHabilitarApp.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) ->
                onHabilitarAppChanged(observable, oldValue, newValue));
        ((CheckBox) checkHabilitarApp.getGraphic()).setSelected(entity.isHabilitarApp());
        // App option; placed only for models outside every family listed in its row condition
        // below.
        HBox hBoxHabilitarApp = buildHboxTemplateField(entity.isHabilitarApp(), "ENABLE_APP", checkHabilitarApp);

        //TextField de Amplitude DTMF Enviado
        Label lblAmplitudeDtmf = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_COMUNICACAO_GERAL_AMPLITUDE_DTMF"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        // DTMF limit by model: 0 to 5 for the 4010, 2118EG, 2018E3G and the 1000 Smart/2018E Smart
        // group; 0 to 6 for the 8000 family; 0 to 2 otherwise. Each limit has its own mask and its
        // own listener.
        if (CentralHelper.is4010() || CentralHelper.is2118EG() || CentralHelper.is2018E3G() || CentralHelper.is1000SmartOr2018ESmart()) {
            txtAmplitudeDtmf = ComponentesFactory.criarCampoTexto(StringsSistema.getString("AMT_REMOTO_CONFIG_COMUNICACAO_GERAL_AMPLITUDE_DTMF_TOOLTIP_AMT4010"), 1, RegexValidator.TipoMascara.ONLY_NUMBERS_BETWEEN_0_5);
            txtAmplitudeDtmf.textProperty().addListener((observable, oldValue, newValue) ->
                    onDtmfAmplitudeAboveFiveChanged(observable, oldValue, newValue));
        } else if (CentralHelper.is8000orProOrLite()) {
            // AMT8000, Pro ou Lite
            txtAmplitudeDtmf = ComponentesFactory.criarCampoTexto(StringsSistema.getString("AMT_REMOTO_CONFIG_COMUNICACAO_GERAL_AMPLITUDE_DTMF_TOOLTIP_AMT8000"), 1, RegexValidator.TipoMascara.ONLY_NUMBERS_BETWEEN_0_6);
            txtAmplitudeDtmf.textProperty().addListener((observable, oldValue, newValue) ->
                    onDtmfAmplitudeAboveSixChanged(observable, oldValue, newValue));
        } else {
            txtAmplitudeDtmf = ComponentesFactory.criarCampoTexto(StringsSistema.getString("AMT_REMOTO_CONFIG_COMUNICACAO_GERAL_AMPLITUDE_DTMF_TOOLTIP"), 1, RegexValidator.TipoMascara.ONLY_NUMBERS_BETWEEN_0_2);
            txtAmplitudeDtmf.textProperty().addListener((observable, oldValue, newValue) ->
                    onDtmfAmplitudeAboveTwoChanged(observable, oldValue, newValue));
        }
        // Fires the chosen listener with an empty old text, so the first branch is skipped and the
        // value is written back to entity with the default style.
        txtAmplitudeDtmf.setText(String.valueOf(entity.getAmplitudeDtmfEnviado()));
        // The tag value is read after setText, so it is the value just written back.
        HBox hBoxAmplitudeDtmfEnviado = buildHboxTemplateField(entity.getAmplitudeDtmfEnviado(), "DTMF_AMPLITUDE_SENT", txtAmplitudeDtmf);

        //TextField de Número de Tentativas de Discagem
        Label lblNumeroTentativasDiscagem = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_COMUNICACAO_GERAL_NUMERO_TENTATIVAS_DISCAGEM"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        txtNumeroTentativasDiscagem = ComponentesFactory.criarCampoTexto(StringsSistema.getString("AMT_REMOTO_CONFIG_COMUNICACAO_GERAL_NUMERO_TENTATIVAS_DISCAGEM_TOOLTIP"), 1, RegexValidator.TipoMascara.APENAS_NUMEROS_POSITIVOS);
        txtNumeroTentativasDiscagem.textProperty().addListener((observable, oldValue, newValue) ->
                onDialingAttemptsChanged(observable, oldValue, newValue));
        // The change from empty to this text runs onDialingAttemptsChanged, which styles the field
        // as an error when the value is outside 1 to 9.
        txtNumeroTentativasDiscagem.setText(String.valueOf(entity.getNumeroTentativasDiscagem()));
        HBox hBoxNumeroTentativasDiscagem = buildHboxTemplateField(entity.getNumeroTentativasDiscagem(), "NUMBER_OF_DIALING_ATTEMPTS", txtNumeroTentativasDiscagem);

        //Checkbox de Habilitar monitoramento via rádio serial
        checkRadioMonitoramentoSerial = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_COMUNICACAO_GERAL_RADIO_MONITORAMENTO_VIA_SERIAL"), ContentDisplay.LEFT);
        ((CheckBox) checkRadioMonitoramentoSerial.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) ->
                onSerialRadioMonitoringToggled(observable, oldValue, newValue));
        ((CheckBox) checkRadioMonitoramentoSerial.getGraphic()).setSelected(entity.isSerialRadioMonitoring());

        //TextField de Tempo para reportar falha AC
        Label lblTempoReportarFalhaAc = ComponentesFactory.criarCampoLabel("", ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        // The 9000 gets its own label and tooltip and 4 instead of 2 as the field's size argument;
        // its listener checks 10 to 1000 instead of 1 to 99.
        if (CentralHelper.is9000()) {
            lblTempoReportarFalhaAc.setText(StringsSistema.getString("AMT_REMOTO_CONFIG_COMUNICACAO_GERAL_TEMPO_REPORTAR_FALHA_AC_9000"));
            txtTempoReportarFalhaAc = ComponentesFactory.criarCampoTexto(StringsSistema.getString("AMT_REMOTO_CONFIG_COMUNICACAO_GERAL_TEMPO_REPORTAR_FALHA_AC_9000_TOOLTIP"), 4, RegexValidator.TipoMascara.APENAS_NUMEROS_POSITIVOS);
        } else {
            lblTempoReportarFalhaAc.setText(StringsSistema.getString("AMT_REMOTO_CONFIG_COMUNICACAO_GERAL_TEMPO_REPORTAR_FALHA_AC"));
            txtTempoReportarFalhaAc = ComponentesFactory.criarCampoTexto(StringsSistema.getString("AMT_REMOTO_CONFIG_COMUNICACAO_GERAL_TEMPO_REPORTAR_FALHA_AC_TOOLTIP"), 2, RegexValidator.TipoMascara.APENAS_NUMEROS_POSITIVOS);
        }
        // Listener added before setText so the initial value is validated and styled at once.
        txtTempoReportarFalhaAc.textProperty().addListener((observable, oldValue, newValue) ->
                onAcFaultReportTimeChanged(observable, oldValue, newValue));
        txtTempoReportarFalhaAc.setText(String.valueOf(entity.getTempoReportarFalhaAc()));
        HBox hBoxTempoReportarFalhaAc = buildHboxTemplateField(entity.getTempoReportarFalhaAc(), "WEATHER_REPORT_AC_FAULT", txtTempoReportarFalhaAc);

        //ComboBox de Modo Reportagem
        Label lblModoReportagem = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_COMUNICACAO_GERAL_MODO_REPORTAGEM"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        // options fixes the combo order; reportingModeMap maps each panel mode value to the same
        // localized name, so conversion in both directions passes through the display text.
        List<String> options = new ArrayList<>();
        Map<Integer, String> reportingModeMap = new HashMap<>();
        // Mode list chosen by model; the first matching check wins, and REPORTING_MODE_GENERAL
        // covers the rest.
        if (CentralHelper.is4010()) {
            for (Comunicacao.REPORTING_MODE_AMT4010 opcao : Comunicacao.REPORTING_MODE_AMT4010.values()) {
                options.add(StringsSistema.getString(opcao.getNome()));
                reportingModeMap.put(opcao.getValue(), StringsSistema.getString(opcao.getNome()));
            }
        } else if (CentralHelper.is8000()) {
            for (Comunicacao.REPORTING_MODE_AMT8000 opcao : Comunicacao.REPORTING_MODE_AMT8000.values()) {
                options.add(StringsSistema.getString(opcao.getNome()));
                reportingModeMap.put(opcao.getValue(), StringsSistema.getString(opcao.getNome()));
            }
        } else if (CentralHelper.is1016() || CentralHelper.is2018ESmart() || CentralHelper.is8000Lite() || CentralHelper.is8000Pro()) {
            for (Comunicacao.REPORTING_MODE_AMT1016_2018ESMART_8000PRO_LITE opcao : Comunicacao.REPORTING_MODE_AMT1016_2018ESMART_8000PRO_LITE.values()) {
                options.add(StringsSistema.getString(opcao.getNome()));
                reportingModeMap.put(opcao.getValue(), StringsSistema.getString(opcao.getNome()));
            }
        } else if (CentralHelper.is1000Smart()) {
            for (Comunicacao.REPORTING_MODE_AMT1000 opcao : Comunicacao.REPORTING_MODE_AMT1000.values()) {
                options.add(StringsSistema.getString(opcao.getNome()));
                reportingModeMap.put(opcao.getValue(), StringsSistema.getString(opcao.getNome()));
            }
        } else if (CentralHelper.is2018E() || CentralHelper.is2018E3G() || CentralHelper.is2018EEG() || CentralHelper.is2118EG()) {
            for (Comunicacao.REPORTING_MODE_2018_EG_E3G_2118 opcao : Comunicacao.REPORTING_MODE_2018_EG_E3G_2118.values()) {
                options.add(StringsSistema.getString(opcao.getNome()));
                reportingModeMap.put(opcao.getValue(), StringsSistema.getString(opcao.getNome()));
            }
        } else if (CentralHelper.is9000()) {
            for (Comunicacao.REPORTING_MODE_AMT9000 opcao : Comunicacao.REPORTING_MODE_AMT9000.values()) {
                options.add(StringsSistema.getString(opcao.getNome()));
                reportingModeMap.put(opcao.getValue(), StringsSistema.getString(opcao.getNome()));
            }
        } else {
            for (Comunicacao.REPORTING_MODE_GENERAL opcao : Comunicacao.REPORTING_MODE_GENERAL.values()) {
                options.add(StringsSistema.getString(opcao.getNome()));
                reportingModeMap.put(opcao.getValue(), StringsSistema.getString(opcao.getNome()));
            }
        }
        comboModoReportagem = ComponentesFactory.criarCampoComboBox(options);
        comboModoReportagem.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_CONFIG_COMUNICACAO_GERAL_MODO_REPORTAGEM_TOOLTIP")));
        // Converts the chosen name back to its mode value; a name not in the map, or null when the
        // selection is cleared, yields 0 through getReportingModeByName.
        comboModoReportagem.valueProperty().addListener(new ChangeListener<String>() {
            @Override
            public void changed(ObservableValue observable, String oldValue, String newValue) {
                if (templateEditing) {
                    updateTagsTemplate(getReportingModeByName(reportingModeMap, newValue), "REPORT_MODE");
                }
                entity.setModoReportagem(getReportingModeByName(reportingModeMap, newValue));
            }
        });
        // Selects the option for the entity's mode; an unknown mode gives index -1. Selecting a
        // real option fires the listener, which writes the mode back.
        comboModoReportagem.getSelectionModel().select(getComboBoxIndexByReportingMode(reportingModeMap, entity.getModoReportagem(), options));
        HBox hBoxModoReportagem = buildHboxTemplateField(entity.getModoReportagem(), "REPORT_MODE", comboModoReportagem);

        //Combobox de Opções de Protocolo de monitoramento
        List<String> opcoesProtocoloMonitoramento = new ArrayList<>();

        // Protocol names are listed where the protocol rows are shown below, with its own list for
        // the 8000, and for the 9000, whose combos are filled but never placed. The remaining
        // models get empty combos.
        if (!CentralHelper.is9000() && !CentralHelper.is8000Pro() && !CentralHelper.is8000Lite()
                && !CentralHelper.is1000SmartOr2018ESmart() && !CentralHelper.is1016()
                && !(CentralHelper.is4010() && CentralHelper.getPanelVersion() >= 500)) {
            if (CentralHelper.is8000()) {
                for (Comunicacao.OpcoesProtocoloMonitoramentoAmt8000 opcao : Comunicacao.OpcoesProtocoloMonitoramentoAmt8000.values()) {
                    opcoesProtocoloMonitoramento.add(StringsSistema.getString(opcao.getNome()));
                }
            } else {
                for (Comunicacao.OpcoesProtocoloMonitoramento opcao : Comunicacao.OpcoesProtocoloMonitoramento.values()) {
                    opcoesProtocoloMonitoramento.add(StringsSistema.getString(opcao.getNome()));
                }
            }
        } else if (CentralHelper.is9000()) {
            for (Comunicacao.OpcoesProtocoloMonitoramentoAmt9000 opcao : Comunicacao.OpcoesProtocoloMonitoramentoAmt9000.values()) {
                opcoesProtocoloMonitoramento.add(StringsSistema.getString(opcao.getNome()));
            }
        }

        //Combobox de Protocolo de monitoramento 1
        Label lblProtocoloMonitoramento1 = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_COMUNICACAO_GERAL_PROTOCOLO_MONITORAMENTO_1"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        comboProtocoloMonitoramento1 = ComponentesFactory.criarCampoComboBox(opcoesProtocoloMonitoramento);
        comboProtocoloMonitoramento1.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_CONFIG_COMUNICACAO_GERAL_PROTOCOLO_MONITORAMENTO_1_TOOLTIP")));
        // Stores the option's position as the protocol value, so list order defines the numbers;
        // indexOf returns -1 for a value not in the list.
        comboProtocoloMonitoramento1.valueProperty().addListener(new ChangeListener<String>() {
            @Override
            public void changed(ObservableValue observable, String oldValue, String newValue) {
                if (templateEditing) {
                    updateTagsTemplate(opcoesProtocoloMonitoramento.indexOf(newValue), "MONITORING_PROTOCOL_1");
                }
                entity.setProtocoloMonitoramento1(opcoesProtocoloMonitoramento.indexOf(newValue));
            }
        });
        // The entity's protocol value is used directly as the list index, the inverse of the
        // listener above.
        comboProtocoloMonitoramento1.getSelectionModel().select(entity.getProtocoloMonitoramento1());
        HBox hBoxProtocoloMonitoramento1 = buildHboxTemplateField(entity.getProtocoloMonitoramento1(),
                "MONITORING_PROTOCOL_1", comboProtocoloMonitoramento1);

        //Combobox de Protocolo de monitoramento 2
        Label lblProtocoloMonitoramento2 = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_COMUNICACAO_GERAL_PROTOCOLO_MONITORAMENTO_2"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        comboProtocoloMonitoramento2 = ComponentesFactory.criarCampoComboBox(opcoesProtocoloMonitoramento);
        comboProtocoloMonitoramento2.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_CONFIG_COMUNICACAO_GERAL_PROTOCOLO_MONITORAMENTO_2_TOOLTIP")));
        comboProtocoloMonitoramento2.valueProperty().addListener(new ChangeListener<String>() {
            @Override
            public void changed(ObservableValue observable, String oldValue, String newValue) {
                if (templateEditing) {
                    updateTagsTemplate(opcoesProtocoloMonitoramento.indexOf(newValue), "MONITORING_PROTOCOL_2");
                }
                entity.setProtocoloMonitoramento2(opcoesProtocoloMonitoramento.indexOf(newValue));
            }
        });
        // Same index mapping as protocol 1, against the same option list.
        comboProtocoloMonitoramento2.getSelectionModel().select(entity.getProtocoloMonitoramento2());
        HBox hBoxProtocoloMonitoramento2 = buildHboxTemplateField(entity.getProtocoloMonitoramento2(),
                "MONITORING_PROTOCOL_2", comboProtocoloMonitoramento2);

        // Inner two-column grid: labels in column 0, controls or their template HBoxes in column
        // 1.
        GridPane gridConteudoTxt = new GridPane();
        gridConteudoTxt.setPadding(new Insets(0, 0, 0, 0));
        gridConteudoTxt.setVgap(10);
        gridConteudoTxt.setHgap(10);
        int row = 0;

        // DTMF and dialing rows are skipped for the 1016, 8000 Lite, 1000 Smart and 9000; the
        // 2018E Smart shows DTMF but not dialing attempts.
        if (!CentralHelper.is1016() && !CentralHelper.is8000Lite() && !CentralHelper.is1000Smart() && !CentralHelper.is9000()) {
            gridConteudoTxt.add(lblAmplitudeDtmf, 0, row);
            // In template mode the HBox already contains the control; a JavaFX node has one
            // parent, so only one of the two is added. In normal mode adding the bare control
            // moves it out of its unused HBox.
            gridConteudoTxt.add(templateEditing ? hBoxAmplitudeDtmfEnviado : txtAmplitudeDtmf, 1, row++);

            if (!CentralHelper.is2018ESmart()) {
                gridConteudoTxt.add(lblNumeroTentativasDiscagem, 0, row);
                gridConteudoTxt.add(templateEditing ? hBoxNumeroTentativasDiscagem : txtNumeroTentativasDiscagem, 1, row++);
            }
        }

        // AC-fault and reporting-mode rows are placed for every model.
        gridConteudoTxt.add(lblTempoReportarFalhaAc, 0, row);
        gridConteudoTxt.add(templateEditing ? hBoxTempoReportarFalhaAc : txtTempoReportarFalhaAc, 1, row++);

        gridConteudoTxt.add(lblModoReportagem, 0, row);
        gridConteudoTxt.add(templateEditing ? hBoxModoReportagem : comboModoReportagem, 1, row++);

        // Protocol rows use the same exclusions as the first branch of the option list above.
        if (!CentralHelper.is9000() && !CentralHelper.is8000Lite() && !CentralHelper.is8000Pro() && !CentralHelper.is1016() &&
                !CentralHelper.is1000SmartOr2018ESmart() && !(CentralHelper.is4010() && CentralHelper.getPanelVersion() >= 500)) {
            gridConteudoTxt.add(lblProtocoloMonitoramento1, 0, row);
            gridConteudoTxt.add(templateEditing ? hBoxProtocoloMonitoramento1 : comboProtocoloMonitoramento1, 1, row++);

            gridConteudoTxt.add(lblProtocoloMonitoramento2, 0, row);
            gridConteudoTxt.add(templateEditing ? hBoxProtocoloMonitoramento2 : comboProtocoloMonitoramento2, 1, row++);
        }

        // linhaConteudo counts rows of the tab grid, which stacks everything in column 0.
        int linhaConteudo = 0;
        GridPane tabContentGridPane = buildTabContentGridPane();
        tabContentGridPane.add(templateEditing ? hBoxReportagemTempoReal : checkReportagemTempoReal, 0, linhaConteudo++);
        // The 8000 family shows only real-time reporting from this group of options.
        if (!CentralHelper.is8000orProOrLite()) {
            tabContentGridPane.add(templateEditing ? hBoxReportarTensaoBateria : checkReportarTensaoBateria, 0, linhaConteudo++);
            tabContentGridPane.add(templateEditing ? hBoxNaoReportarFalhaComunicarEvento : checkNaoReportarFalhaEvento, 0, linhaConteudo++);
            if (!CentralHelper.is9000()) {
                tabContentGridPane.add(templateEditing ? hBoxNaoReportarSenhaIncorreta : checkNaoReportarSenhaIncorreta, 0, linhaConteudo++);
            }
            // Serial radio monitoring for the 1000 Smart/2018E Smart from panel version 240; added
            // as the bare box even in template mode, since it has no tag checkbox.
            if (CentralHelper.is1000SmartOr2018ESmart() && CentralHelper.getPanelVersion() >= 240) {
                tabContentGridPane.add(checkRadioMonitoramentoSerial, 0, linhaConteudo++);
            }
        }

        // Resend-on-arm only for the 8000 Pro or Lite from panel version 307.
        if ((CentralHelper.is8000Pro() || CentralHelper.is8000Lite()) && CentralHelper.getPanelVersion() >= 307) {
            Label lblResendEventsOnArm = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_COMUNICACAO_RESEND_EVENTS_ON_ARM"), ContentDisplay.LEFT);
            // In template mode getEnableOrDisableNodes, called below, sets the disabled state
            // again from whether the key is ticked.
            lblResendEventsOnArm.setDisable(templateEditing);
            lblResendEventsOnArm.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_CONFIG_COMUNICACAO_RESEND_EVENTS_ON_ARM")));
            CheckBox ccbResendEbvetsOnArm = (CheckBox) lblResendEventsOnArm.getGraphic();
            ccbResendEbvetsOnArm.selectedProperty().addListener((observable, oldValue, newValue) ->
                    onResendEventsOnArmToggled(observable, oldValue, newValue));
            ccbResendEbvetsOnArm.setSelected(entity.isResendEventsOnArm());
            HBox hBoxResendEventsOnArm = buildHboxTemplateField(entity.isResendEventsOnArm(), "RESENT_EVENTS_ON_ARM",
                    lblResendEventsOnArm);
            tabContentGridPane.add(templateEditing ? hBoxResendEventsOnArm : lblResendEventsOnArm, 0, linhaConteudo++);
        }

        if (!CentralHelper.is8000orProOrLite() && !CentralHelper.is1016() && !CentralHelper.is2118EG() && !CentralHelper.is1000SmartOr2018ESmart() && !CentralHelper.is2018EEG()
                && !CentralHelper.is4010() && !CentralHelper.is2018E3G() && !CentralHelper.is9000()) {
            if (!templateEditing) {
                tabContentGridPane.add(checkHabilitarApp, 0, linhaConteudo++);
            } else {
                // Runs after the tag checkbox has set its state, so the app option starts locked
                // in template mode until its tag checkbox changes to checked.
                checkHabilitarApp.setDisable(true);
                tabContentGridPane.add(hBoxHabilitarApp, 0, linhaConteudo++);
            }
        }

        // Row trace: the text grid goes at row L and linhaConteudo becomes L+2. With cloud block
        // it becomes L+4 for the box and L+5 for the warning.
        tabContentGridPane.add(gridConteudoTxt, 0, linhaConteudo);
        linhaConteudo += 2;

        //Habilitar/desabilitar bloqueio de comunicação com a Cloud
        if ((GlobalObjects.getConexao().getModeloCentral() instanceof AMT8000 && CentralHelper.getPanelVersion() >= 192) ||
                GlobalObjects.getConexao().getModeloCentral() instanceof AMT8000PRO || CentralHelper.is8000Lite()) {
            // Cloud block appears for an AMT8000 model from panel version 192, any AMT8000PRO, or
            // an 8000 Lite. isBlockCloud reads this box; on other models the field keeps whatever
            // an earlier build left, or null.
            checkBloqueiaConexaoCloud = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_COMUNICACAO_GERAL_BLOQUEIA_CONEXAO_CLOUD"), ContentDisplay.LEFT);
            ((CheckBox) checkBloqueiaConexaoCloud.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) ->
                    onCloudConnectionBlockToggled(observable, oldValue, newValue));
            ((CheckBox) checkBloqueiaConexaoCloud.getGraphic()).setSelected(entity.isBloqueiaConexaoCloud());
            HBox hBoxBloqueiaConexaoCloud = buildHboxTemplateField(entity.isBloqueiaConexaoCloud(), "BLOCKS_CLOUD_CONNECTION",
                    checkBloqueiaConexaoCloud);
            linhaConteudo += 2;
            tabContentGridPane.add(templateEditing ? hBoxBloqueiaConexaoCloud : checkBloqueiaConexaoCloud, 0, linhaConteudo++);

            // Warning text only while the connection form is CLOUD, the only case where
            // isBlockCloud can be true.
            if (GlobalObjects.getConexao().getFormaConexao().equals(Conexao.TipoConexao.CLOUD)) {
                Text lblCloudConnectionLock = new Text(StringsSistema.getString("AMT_REMOTO_CONFIG_COMUNICACAO_GERAL_AVISO_BLOQUEIO_CONEXAO_CLOUD"));
                lblCloudConnectionLock.setFont(Font.font("system", 14));
                tabContentGridPane.add(new TextFlow(lblCloudConnectionLock), 0, linhaConteudo);
            }
        }

        // Stored so the next builder can remove this tab's highlight.
        abaAtual = btnTituloConfig;
        return tabContentGridPane;
    }

    /**
     * Mode value to display name to position in options. Example: map {0:"X",1:"Y"} with options
     * ["X","Y"] and mode 1 gives 1; mode 7 finds no name and indexOf(null) gives -1.
     */
    private int getComboBoxIndexByReportingMode(Map<Integer, String> reportingModeMap, int modoReportagem, List<String> options) {
        String valueMap = reportingModeMap.get(modoReportagem);
        return options.indexOf(valueMap);
    }

    /**
     * Reverse lookup by display name: the key of the first entry whose name equals mode, or 0 when
     * none matches, including a null mode. If two values shared one name, HashMap iteration order
     * would decide which key is returned.
     */
    private int getReportingModeByName(Map<Integer, String> map, String mode) {
        return map.entrySet().stream()
                .filter(e -> e.getValue().equals(mode))
                .findFirst()
                .map(Map.Entry::getKey)
                .orElse(0);
    }

    /**
     * Builds the remote access tab: callback and answering-machine overlay options plus
     * rings-to-answer.
     */
    private GridPane carregaAbaAcessoRemoto() {
        abaConfig = false;
        abaTelefones = false;
        abaContas = false;
        abaAcessoRemoto = true;
        abaTestePeriodico = false;
        abaRelogioCentral = false;
        ComponentesFactory.atualizarBotaoAba(abaAtual, btnTituloAcessoRemoto);

        // Same listener-then-setSelected pattern as the general tab.
        checkCallback = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_COMUNICACAO_GERAL_CALLBACK"), ContentDisplay.LEFT);
        ((CheckBox) checkCallback.getGraphic()).selectedProperty().addListener((ChangeListener<Boolean>) (observable, oldValue, newValue) -> onCallbackToggled(observable, oldValue, newValue));
        ((CheckBox) checkCallback.getGraphic()).setSelected(entity.isCallback());

        // Tag key spelled CALLBAKC; onCallbackToggled uses the same spelling, so both must change
        // together.
        HBox hBoxCallback = buildHboxTemplateField(entity.isCallback(), "CALLBAKC", checkCallback);

        checkSobreposicaoSecretariaEletronica = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_COMUNICACAO_GERAL_SOBREPOSICAO_SECRETARIA_ELETRONICA"), ContentDisplay.LEFT);
        ((CheckBox) checkSobreposicaoSecretariaEletronica.getGraphic()).selectedProperty().addListener((ChangeListener<Boolean>) (observable, oldValue, newValue) -> onSecretaryOverlayToggled(observable, oldValue, newValue));
        ((CheckBox) checkSobreposicaoSecretariaEletronica.getGraphic()).setSelected(entity.isSobreposicaoSecretariaEletronica());

        HBox hBoxSobreposicaoSecretariaEletronica = buildHboxTemplateField(entity.isSobreposicaoSecretariaEletronica(), "ELETRONIC_SECRETARIAT_OVERLAY", checkSobreposicaoSecretariaEletronica);

        Label lblNumeroToquesAtender = ComponentesFactory.criarCampoLabel(
                StringsSistema.getString("AMT_REMOTO_CONFIG_COMUNICACAO_GERAL_NUMERO_TOQUES_ATENDER"),
                ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        // The mask limits rings to 0 to 20; onRingsToAnswerChanged adds no range styling.
        txtNumeroToquesAtender = ComponentesFactory.criarCampoTexto(
                StringsSistema.getString("AMT_REMOTO_CONFIG_COMUNICACAO_GERAL_NUMERO_TOQUES_ATENDER_TOOLTIP"),
                2, RegexValidator.TipoMascara.ONLY_NUMBERS_BETWEEN_0_20);
        // Listener before setText so the stored value is written back and tagged at once.
        txtNumeroToquesAtender.textProperty().addListener((observable, oldValue, newValue) -> onRingsToAnswerChanged(observable, oldValue, newValue));
        txtNumeroToquesAtender.setText(String.valueOf(entity.getNumeroToquesAtender()));
        HBox hBoxNumeroToquesAtender = buildHboxTemplateField(entity.getNumeroToquesAtender(), "NUMBER_OF_RINGS_ANSWER", txtNumeroToquesAtender);

        GridPane gridConteudoTxt = new GridPane();
        gridConteudoTxt.setPadding(new Insets(0, 0, 0, 0));
        gridConteudoTxt.setVgap(10);
        gridConteudoTxt.setHgap(10);
        // Rings row sits in row 0 of the inner grid, which goes below the option rows.
        gridConteudoTxt.add(lblNumeroToquesAtender, 0, 0);
        gridConteudoTxt.add(templateEditing ? hBoxNumeroToquesAtender : txtNumeroToquesAtender, 1, 0);
        // row counts option rows, ending at 0 or 2 depending on the model test below.
        int row = 0;

        GridPane tabContentGridPane = buildTabContentGridPane();
        // Callback and answering-machine overlay are not shown for AMT4010 from panel version 500 on
        if (!(GlobalObjects.getConexao().getModeloCentral() instanceof AMT4010) || CentralHelper.getPanelVersion() < 500) {
            tabContentGridPane.add(templateEditing ? hBoxCallback : checkCallback, 0, row++);
            tabContentGridPane.add(templateEditing ? hBoxSobreposicaoSecretariaEletronica : checkSobreposicaoSecretariaEletronica, 0, row++);
        }

        tabContentGridPane.add(gridConteudoTxt, 0, row);

        abaAtual = btnTituloAcessoRemoto;
        return tabContentGridPane;
    }

    /**
     * Builds the periodic test tab: interval, an optional fixed time with its enable box, and the
     * phone-line test where supported.
     */
    private GridPane carregaAbaTestePeriodico() {
        abaConfig = false;
        abaTelefones = false;
        abaContas = false;
        abaAcessoRemoto = false;
        abaTestePeriodico = true;
        abaRelogioCentral = false;
        ComponentesFactory.atualizarBotaoAba(abaAtual, btnTituloTestePeriodico);

        GridPane gridPrincipal = new GridPane();
        gridPrincipal.setPadding(new Insets(20, 0, 0, 0));
        gridPrincipal.setVgap(10);
        gridPrincipal.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_FORMULARIO.getClasse());

        GridPane gridConteudoTxt = new GridPane();
        gridConteudoTxt.setPadding(new Insets(0, 0, 0, 0));
        gridConteudoTxt.setVgap(10);
        gridConteudoTxt.setHgap(10);

        // The 9000 gets the interval tooltip and mask 0 to 24; other models 0 to 255.
        boolean is9000 = CentralHelper.is9000();

        String tooltipIntervaloPeriodico = is9000
                ? StringsSistema.getString("AMT_REMOTO_CONFIG_COMUNICACAO_TESTE_PERIODICO_INTERVALO_TEMPO_AMT9000_TOOLTIP")
                : StringsSistema.getString("AMT_REMOTO_CONFIG_COMUNICACAO_TESTE_PERIODICO_INTERVALO_TEMPO_TOOLTIP");

        RegexValidator.TipoMascara maskType = is9000
                ? RegexValidator.TipoMascara.ONLY_NUMBERS_BETWEEN_0_24
                : RegexValidator.TipoMascara.ONLY_NUMBERS_BETWEEN_0_255;

        Label lblIntervaloTestePeriodico = ComponentesFactory.criarCampoLabel(
                StringsSistema.getString("AMT_REMOTO_CONFIG_COMUNICACAO_TESTE_PERIODICO_INTERVALO_TEMPO"),
                ComponentesFactory.TipoFonte.FONTE_TEXTOS);

        txtIntervaloTestePeriodico = ComponentesFactory.criarCampoTexto(
                tooltipIntervaloPeriodico, 3, maskType);

        // maskType is passed along so the listener validates against the same pattern the field
        // uses.
        txtIntervaloTestePeriodico.textProperty().addListener((observable, oldValue, newValue) -> onPeriodicTestIntervalChanged(maskType, observable, oldValue, newValue));

        // Writes the stored interval back through the listener, which also styles the field.
        txtIntervaloTestePeriodico.setText(String.valueOf(entity.getIntervaloTestePeriodico()));
        // Label and field share one tag checkbox, so ticking it enables both.
        HBox hBoxIntervaloTestePeriodico = buildHboxTemplateField(entity.getIntervaloTestePeriodico(), "PERIODIC_TESTE_INTERVAL", lblIntervaloTestePeriodico, txtIntervaloTestePeriodico);

        Label lblHorarioTestePeriodico = ComponentesFactory.criarCampoLabel(
                StringsSistema.getString("AMT_REMOTO_CONFIG_COMUNICACAO_TESTE_PERIODICO_HORARIO_TESTE_PERIODICO"),
                ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        txtHorarioTestePeriodico = ComponentesFactory.createTimeTextField(
                StringsSistema.getString("AMT_REMOTO_CONFIG_COMUNICACAO_TESTE_PERIODICO_HORARIO_TESTE_PERIODICO_TOOLTIP"));
        txtHorarioTestePeriodico.textProperty().addListener((observable, oldValue, newValue) -> onPeriodicTestScheduleChanged(observable, oldValue, newValue));

        // setText runs onPeriodicTestScheduleChanged, which rewrites the stored time: a
        // 5-character masked result is kept, anything else becomes 00:00.
        txtHorarioTestePeriodico.setText(entity.getHorarioTestePeriodico());
        // Hidden unless the fixed time is enabled; always visible in template mode.
        txtHorarioTestePeriodico.setVisible(entity.isHabilitaHorarioTestePeriodico() || templateEditing);

        checkHabilitaHorarioTestePeriodico = ComponentesFactory.criarCheckHorizontal(
                StringsSistema.getString("AMT_REMOTO_CONFIG_COMUNICACAO_TESTE_PERIODICO_HABILITA_HORARIO_TESTE_PERIODICO"),
                ContentDisplay.LEFT);
        ((CheckBox) checkHabilitaHorarioTestePeriodico.getGraphic()).selectedProperty().addListener((ChangeListener<Boolean>) (observable, oldValue, newValue) -> onPeriodicTestScheduleToggled(observable, oldValue, newValue));
        ((CheckBox) checkHabilitaHorarioTestePeriodico.getGraphic()).setSelected(entity.isHabilitaHorarioTestePeriodico());

        // The time tag is read after setText, so it holds the masked time and not the reset below.
        HBox hBoxHabilitaHorarioTestePeriodico = buildHboxTemplateField(entity.getHorarioTestePeriodico(), "PERIODIC_TEST_SCHEDULE", lblHorarioTestePeriodico, txtHorarioTestePeriodico);

        // With the fixed time disabled the stored time becomes 255:255 after the field and tag
        // were set up, so field and entity can differ until the user edits.
        if (!entity.isHabilitaHorarioTestePeriodico()) {
            entity.setHorarioTestePeriodico("255:255");
        }

        // Same listener-then-setSelected pattern; key PERIODIC_TEST_TELEPHONE_LINE.
        checkTestePeriodicoLinhaTelefonica = ComponentesFactory.criarCheckHorizontal(
                StringsSistema.getString("AMT_REMOTO_CONFIG_COMUNICACAO_TESTE_PERIODICO_TESTE_POR_LINHA_TELEFONICA"),
                ContentDisplay.LEFT);
        ((CheckBox) checkTestePeriodicoLinhaTelefonica.getGraphic()).selectedProperty().addListener((ChangeListener<Boolean>) (observable, oldValue, newValue) -> onLinePhoneTestToggled(observable, oldValue, newValue));
        ((CheckBox) checkTestePeriodicoLinhaTelefonica.getGraphic()).setSelected(entity.isTestePeriodicoLinhaTelefonica());

        HBox hBoxTestePeriodicoLinhaTelefonica = buildHboxTemplateField(entity.isTestePeriodicoLinhaTelefonica(), "PERIODIC_TEST_TELEPHONE_LINE", checkTestePeriodicoLinhaTelefonica);

        int row = 0;

        // Normal mode puts each label or box beside its field; template mode uses the tag HBoxes,
        // which already contain them.
        if (!templateEditing) {
            HBox hboxPeriodicInterval = new HBox(10, lblIntervaloTestePeriodico, txtIntervaloTestePeriodico);
            hboxPeriodicInterval.setAlignment(Pos.CENTER_LEFT);

            HBox hbPeriodicTest = new HBox(10, checkHabilitaHorarioTestePeriodico, txtHorarioTestePeriodico);
            hbPeriodicTest.setAlignment(Pos.CENTER_LEFT);

            gridConteudoTxt.add(hboxPeriodicInterval, 0, row++);
            // The 9000 has no fixed-time row.
            if (!CentralHelper.is9000()) {
                gridConteudoTxt.add(hbPeriodicTest, 0, row++);
            }

        } else {
            // The tag HBoxes hold the same label and field nodes, so only this branch places them.
            gridConteudoTxt.add(hBoxIntervaloTestePeriodico, 0, row++);
            if (!CentralHelper.is9000()) {
                gridConteudoTxt.add(hBoxHabilitaHorarioTestePeriodico, 0, row++);
            }

        }
        // Phone-line test shown except for the listed models, in the row after the last one used.
        if (!CentralHelper.is1016() && !CentralHelper.is2018E() && !CentralHelper.is2010() && !CentralHelper.is2008RF() && !CentralHelper.is2110() && !CentralHelper.is3010() && !CentralHelper.is8000Lite() && !CentralHelper.is1000Smart() && !CentralHelper.is9000()) {
            Node periodicTestByPhoneLine = templateEditing ? hBoxTestePeriodicoLinhaTelefonica : checkTestePeriodicoLinhaTelefonica;
            gridConteudoTxt.add(periodicTestByPhoneLine, 0, row);
        }

        // The inner grid is the only child of the tab container.
        GridPane contentTabGridPane = buildTabContentGridPane();
        contentTabGridPane.add(gridConteudoTxt, 0, 0);

        abaAtual = btnTituloTestePeriodico;
        return contentTabGridPane;
    }

    /**
     * Builds the monitoring accounts tab. All sixteen fields are created from entity on every
     * build; qtdContas, the panel's partition count, decides how many are placed, four per row in
     * label and field column pairs.
     */
    private GridPane carregaAbaContas() {
        abaConfig = false;
        abaTelefones = false;
        abaContas = true;
        abaAcessoRemoto = false;
        abaTestePeriodico = false;
        abaRelogioCentral = false;
        ComponentesFactory.atualizarBotaoAba(abaAtual, btnTituloContas);

        final GridPane gridConteudoTxt = new GridPane();
        gridConteudoTxt.setPadding(new Insets(0d, 0d, 0d, 0d));
        gridConteudoTxt.setVgap(10);
        gridConteudoTxt.setHgap(10);

        // Partition count of the connected panel's model.
        final int qtdContas = GlobalObjects.getConexao().getCliente().getCentral().getQtdParticao();

        final Label lblContas = ComponentesFactory.criarCampoLabel(
                StringsSistema.getString("AMT_REMOTO_CONFIG_COMUNICACAO_CONTAS_CONTAS_MONITORAMENTO"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);

        // With more than 4 partitions the accounts are numbered; otherwise they are lettered
        String labelConta1 = "AMT_REMOTO_CONFIG_COMUNICACAO_CONTAS_CONTA_MONITORAMENTO_A";
        // Example: 4 partitions use the A to D label keys, 8 use 1 to 8. Each tooltip key is the
        // label key plus _TOOLTIP.
        if (qtdContas > 4) {
            labelConta1 = "AMT_REMOTO_CONFIG_COMUNICACAO_CONTAS_CONTA_MONITORAMENTO_1";
        }
        final Label lblConta1 = ComponentesFactory.criarCampoLabel(StringsSistema.getString(labelConta1),
                ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        txtConta1 = ComponentesFactory.criarCampoTexto(
                StringsSistema.getString(labelConta1 + "_TOOLTIP"), 4, RegexValidator.TipoMascara.APENAS_HEXA_SEM_A);
        // Listener before setText, so the stored account is written back and the tag refreshed.
        txtConta1.textProperty().addListener((observable, oldValue, newValue) -> onMonitoringAccount1Changed(observable, oldValue, newValue));
        txtConta1.setText(this.entity.getContaMonitoramento1());
        final HBox hBoxContaMonitoramento1 = this.buildHboxTemplateField(this.entity.getContaMonitoramento1(),
                "MONITORING_ACCOUNT_1", txtConta1);

        String labelConta2 = "AMT_REMOTO_CONFIG_COMUNICACAO_CONTAS_CONTA_MONITORAMENTO_B";
        if (qtdContas > 4) {
            labelConta2 = "AMT_REMOTO_CONFIG_COMUNICACAO_CONTAS_CONTA_MONITORAMENTO_2";
        }
        final Label lblConta2 = ComponentesFactory.criarCampoLabel(StringsSistema.getString(labelConta2),
                ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        txtConta2 = ComponentesFactory.criarCampoTexto(
                StringsSistema.getString(labelConta2 + "_TOOLTIP"), 4, RegexValidator.TipoMascara.APENAS_HEXA_SEM_A);
        txtConta2.textProperty().addListener((observable, oldValue, newValue) -> onMonitoringAccount2Changed(observable, oldValue, newValue));
        txtConta2.setText(this.entity.getContaMonitoramento2());
        final HBox hBoxContaMonitoramento2 = this.buildHboxTemplateField(this.entity.getContaMonitoramento2(),
                "MONITORING_ACCOUNT_2", txtConta2);

        String labelConta3 = "AMT_REMOTO_CONFIG_COMUNICACAO_CONTAS_CONTA_MONITORAMENTO_C";
        if (qtdContas > 4) {
            labelConta3 = "AMT_REMOTO_CONFIG_COMUNICACAO_CONTAS_CONTA_MONITORAMENTO_3";
        }
        final Label lblConta3 = ComponentesFactory.criarCampoLabel(StringsSistema.getString(labelConta3),
                ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        txtConta3 = ComponentesFactory.criarCampoTexto(
                StringsSistema.getString(labelConta3 + "_TOOLTIP"), 4, RegexValidator.TipoMascara.APENAS_HEXA_SEM_A);
        txtConta3.textProperty().addListener((observable, oldValue, newValue) -> onMonitoringAccount3Changed(observable, oldValue, newValue));
        txtConta3.setText(this.entity.getContaMonitoramento3());
        final HBox hBoxContaMonitoramento3 = this.buildHboxTemplateField(this.entity.getContaMonitoramento3(),
                "MONITORING_ACCOUNT_3", txtConta3);

        String labelConta4 = "AMT_REMOTO_CONFIG_COMUNICACAO_CONTAS_CONTA_MONITORAMENTO_D";
        if (qtdContas > 4) {
            labelConta4 = "AMT_REMOTO_CONFIG_COMUNICACAO_CONTAS_CONTA_MONITORAMENTO_4";
        }
        final Label lblConta4 = ComponentesFactory.criarCampoLabel(StringsSistema.getString(labelConta4),
                ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        txtConta4 = ComponentesFactory.criarCampoTexto(
                StringsSistema.getString(labelConta4 + "_TOOLTIP"), 4, RegexValidator.TipoMascara.APENAS_HEXA_SEM_A);
        txtConta4.textProperty().addListener((observable, oldValue, newValue) -> onMonitoringAccount4Changed(observable, oldValue, newValue));
        txtConta4.setText(this.entity.getContaMonitoramento4());
        final HBox hBoxContaMonitoramento4 = this.buildHboxTemplateField(this.entity.getContaMonitoramento4(),
                "MONITORING_ACCOUNT_4", txtConta4);

        // From the fifth account on, labels are always numbered.
        final String labelConta5 = "AMT_REMOTO_CONFIG_COMUNICACAO_CONTAS_CONTA_MONITORAMENTO_5";
        final Label lblConta5 = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_COMUNICACAO_CONTAS_CONTA_MONITORAMENTO_5"),
                ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        txtConta5 = ComponentesFactory.criarCampoTexto(
                StringsSistema.getString("AMT_REMOTO_CONFIG_COMUNICACAO_CONTAS_CONTA_MONITORAMENTO_5_TOOLTIP"), 4, RegexValidator.TipoMascara.APENAS_HEXA_SEM_A);
        txtConta5.textProperty().addListener((observable, oldValue, newValue) -> onMonitoringAccount5Changed(observable, oldValue, newValue));
        txtConta5.setText(this.entity.getContaMonitoramento5());
        final HBox hBoxContaMonitoramento5 = this.buildHboxTemplateField(this.entity.getContaMonitoramento5(),
                "MONITORING_ACCOUNT_5", txtConta5);

        final String labelConta6 = "AMT_REMOTO_CONFIG_COMUNICACAO_CONTAS_CONTA_MONITORAMENTO_6";
        final Label lblConta6 = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_COMUNICACAO_CONTAS_CONTA_MONITORAMENTO_6"),
                ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        txtConta6 = ComponentesFactory.criarCampoTexto(
                StringsSistema.getString("AMT_REMOTO_CONFIG_COMUNICACAO_CONTAS_CONTA_MONITORAMENTO_6_TOOLTIP"), 4, RegexValidator.TipoMascara.APENAS_HEXA_SEM_A);
        txtConta6.textProperty().addListener((observable, oldValue, newValue) -> onMonitoringAccount6Changed(observable, oldValue, newValue));
        txtConta6.setText(this.entity.getContaMonitoramento6());
        final HBox hBoxContaMonitoramento6 = this.buildHboxTemplateField(this.entity.getContaMonitoramento6(),
                "MONITORING_ACCOUNT_6", txtConta6);

        final String labelConta7 = "AMT_REMOTO_CONFIG_COMUNICACAO_CONTAS_CONTA_MONITORAMENTO_7";
        final Label lblConta7 = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_COMUNICACAO_CONTAS_CONTA_MONITORAMENTO_7"),
                ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        txtConta7 = ComponentesFactory.criarCampoTexto(
                StringsSistema.getString("AMT_REMOTO_CONFIG_COMUNICACAO_CONTAS_CONTA_MONITORAMENTO_7_TOOLTIP"), 4, RegexValidator.TipoMascara.APENAS_HEXA_SEM_A);
        txtConta7.textProperty().addListener((observable, oldValue, newValue) -> onMonitoringAccount7Changed(observable, oldValue, newValue));
        txtConta7.setText(this.entity.getContaMonitoramento7());
        final HBox hBoxContaMonitoramento7 = this.buildHboxTemplateField(this.entity.getContaMonitoramento7(),
                "MONITORING_ACCOUNT_7", txtConta7);

        final String labelConta8 = "AMT_REMOTO_CONFIG_COMUNICACAO_CONTAS_CONTA_MONITORAMENTO_8";
        final Label lblConta8 = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_COMUNICACAO_CONTAS_CONTA_MONITORAMENTO_8"),
                ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        txtConta8 = ComponentesFactory.criarCampoTexto(
                StringsSistema.getString("AMT_REMOTO_CONFIG_COMUNICACAO_CONTAS_CONTA_MONITORAMENTO_8_TOOLTIP"), 4, RegexValidator.TipoMascara.APENAS_HEXA_SEM_A);
        txtConta8.textProperty().addListener((observable, oldValue, newValue) -> onMonitoringAccount8Changed(observable, oldValue, newValue));
        txtConta8.setText(this.entity.getContaMonitoramento8());
        final HBox hBoxContaMonitoramento8 = this.buildHboxTemplateField(this.entity.getContaMonitoramento8(),
                "MONITORING_ACCOUNT_8", txtConta8);

        final String labelConta9 = "AMT_REMOTO_CONFIG_COMUNICACAO_CONTAS_CONTA_MONITORAMENTO_9";
        final Label lblConta9 = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_COMUNICACAO_CONTAS_CONTA_MONITORAMENTO_9"),
                ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        txtConta9 = ComponentesFactory.criarCampoTexto(
                StringsSistema.getString("AMT_REMOTO_CONFIG_COMUNICACAO_CONTAS_CONTA_MONITORAMENTO_9_TOOLTIP"), 4, RegexValidator.TipoMascara.APENAS_HEXA_SEM_A);
        txtConta9.textProperty().addListener((observable, oldValue, newValue) -> onMonitoringAccount9Changed(observable, oldValue, newValue));
        txtConta9.setText(this.entity.getContaMonitoramento9());
        // Account 9 is assembled by hand: the same checkbox and separator as
        // buildHboxTemplateField, but the HBox keeps its default alignment.
        final Label cbEnableOrDisableContaMonitoramento9 = getEnableOrDisableNodes(this.entity.getContaMonitoramento9(),
                "MONITORING_ACCOUNT_9", txtConta9);
        final HBox hBoxContaMonitoramento9 = new HBox(10, cbEnableOrDisableContaMonitoramento9, ComponentesFactory.createVerticalSeparator(), txtConta9);

        final String labelConta10 = "AMT_REMOTO_CONFIG_COMUNICACAO_CONTAS_CONTA_MONITORAMENTO_10";
        final Label lblConta10 = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_COMUNICACAO_CONTAS_CONTA_MONITORAMENTO_10"),
                ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        txtConta10 = ComponentesFactory.criarCampoTexto(
                StringsSistema.getString("AMT_REMOTO_CONFIG_COMUNICACAO_CONTAS_CONTA_MONITORAMENTO_10_TOOLTIP"), 4, RegexValidator.TipoMascara.APENAS_HEXA_SEM_A);
        txtConta10.textProperty().addListener((observable, oldValue, newValue) -> onMonitoringAccount10Changed(observable, oldValue, newValue));
        txtConta10.setText(this.entity.getContaMonitoramento10());
        final HBox hBoxContaMonitoramento10 = this.buildHboxTemplateField(this.entity.getContaMonitoramento10(),
                "MONITORING_ACCOUNT_10", txtConta10);

        final String labelConta11 = "AMT_REMOTO_CONFIG_COMUNICACAO_CONTAS_CONTA_MONITORAMENTO_11";
        final Label lblConta11 = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_COMUNICACAO_CONTAS_CONTA_MONITORAMENTO_11"),
                ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        txtConta11 = ComponentesFactory.criarCampoTexto(
                StringsSistema.getString("AMT_REMOTO_CONFIG_COMUNICACAO_CONTAS_CONTA_MONITORAMENTO_11_TOOLTIP"), 4, RegexValidator.TipoMascara.APENAS_HEXA_SEM_A);
        txtConta11.textProperty().addListener((observable, oldValue, newValue) -> onMonitoringAccount11Changed(observable, oldValue, newValue));
        txtConta11.setText(this.entity.getContaMonitoramento11());
        final HBox hBoxContaMonitoramento11 = this.buildHboxTemplateField(this.entity.getContaMonitoramento11(),
                "MONITORING_ACCOUNT_11", txtConta11);

        final String labelConta12 = "AMT_REMOTO_CONFIG_COMUNICACAO_CONTAS_CONTA_MONITORAMENTO_12";
        final Label lblConta12 = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_COMUNICACAO_CONTAS_CONTA_MONITORAMENTO_12"),
                ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        txtConta12 = ComponentesFactory.criarCampoTexto(
                StringsSistema.getString("AMT_REMOTO_CONFIG_COMUNICACAO_CONTAS_CONTA_MONITORAMENTO_12_TOOLTIP"), 4, RegexValidator.TipoMascara.APENAS_HEXA_SEM_A);
        txtConta12.textProperty().addListener((observable, oldValue, newValue) -> onMonitoringAccount12Changed(observable, oldValue, newValue));
        txtConta12.setText(this.entity.getContaMonitoramento12());
        final HBox hBoxContaMonitoramento12 = this.buildHboxTemplateField(this.entity.getContaMonitoramento12(),
                "MONITORING_ACCOUNT_12", txtConta12);

        final String labelConta13 = "AMT_REMOTO_CONFIG_COMUNICACAO_CONTAS_CONTA_MONITORAMENTO_13";
        final Label lblConta13 = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_COMUNICACAO_CONTAS_CONTA_MONITORAMENTO_13"),
                ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        txtConta13 = ComponentesFactory.criarCampoTexto(
                StringsSistema.getString("AMT_REMOTO_CONFIG_COMUNICACAO_CONTAS_CONTA_MONITORAMENTO_13_TOOLTIP"), 4, RegexValidator.TipoMascara.APENAS_HEXA_SEM_A);
        txtConta13.textProperty().addListener((observable, oldValue, newValue) -> onMonitoringAccount13Changed(observable, oldValue, newValue));
        txtConta13.setText(this.entity.getContaMonitoramento13());
        final HBox hBoxContaMonitoramento13 = this.buildHboxTemplateField(this.entity.getContaMonitoramento13(),
                "MONITORING_ACCOUNT_13", txtConta13);

        final String labelConta14 = "AMT_REMOTO_CONFIG_COMUNICACAO_CONTAS_CONTA_MONITORAMENTO_14";
        final Label lblConta14 = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_COMUNICACAO_CONTAS_CONTA_MONITORAMENTO_14"),
                ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        txtConta14 = ComponentesFactory.criarCampoTexto(
                StringsSistema.getString("AMT_REMOTO_CONFIG_COMUNICACAO_CONTAS_CONTA_MONITORAMENTO_14_TOOLTIP"), 4, RegexValidator.TipoMascara.APENAS_HEXA_SEM_A);
        txtConta14.textProperty().addListener((observable, oldValue, newValue) -> onMonitoringAccount14Changed(observable, oldValue, newValue));
        txtConta14.setText(this.entity.getContaMonitoramento14());
        final HBox hBoxContaMonitoramento14 = this.buildHboxTemplateField(this.entity.getContaMonitoramento14(),
                "MONITORING_ACCOUNT_14", txtConta14);

        final String labelConta15 = "AMT_REMOTO_CONFIG_COMUNICACAO_CONTAS_CONTA_MONITORAMENTO_15";
        final Label lblConta15 = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_COMUNICACAO_CONTAS_CONTA_MONITORAMENTO_15"),
                ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        txtConta15 = ComponentesFactory.criarCampoTexto(
                StringsSistema.getString("AMT_REMOTO_CONFIG_COMUNICACAO_CONTAS_CONTA_MONITORAMENTO_15_TOOLTIP"), 4, RegexValidator.TipoMascara.APENAS_HEXA_SEM_A);
        txtConta15.textProperty().addListener((observable, oldValue, newValue) -> onMonitoringAccount15Changed(observable, oldValue, newValue));
        txtConta15.setText(this.entity.getContaMonitoramento15());
        final HBox hBoxContaMonitoramento15 = this.buildHboxTemplateField(this.entity.getContaMonitoramento15(),
                "MONITORING_ACCOUNT_15", txtConta15);

        final String labelConta16 = "AMT_REMOTO_CONFIG_COMUNICACAO_CONTAS_CONTA_MONITORAMENTO_16";
        final Label lblConta16 = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_COMUNICACAO_CONTAS_CONTA_MONITORAMENTO_16"),
                ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        txtConta16 = ComponentesFactory.criarCampoTexto(
                StringsSistema.getString("AMT_REMOTO_CONFIG_COMUNICACAO_CONTAS_CONTA_MONITORAMENTO_16_TOOLTIP"), 4, RegexValidator.TipoMascara.APENAS_HEXA_SEM_A);
        txtConta16.textProperty().addListener((observable, oldValue, newValue) -> onMonitoringAccount16Changed(observable, oldValue, newValue));
        txtConta16.setText(this.entity.getContaMonitoramento16());
        final HBox hBoxContaMonitoramento16 = this.buildHboxTemplateField(this.entity.getContaMonitoramento16(),
                "MONITORING_ACCOUNT_16", txtConta16);

        int row = 0;

        // 1000 Smart: only account 1, in column 0 with no label. Other models: accounts 1 and 2 in
        // columns 0 to 3.
        if (!CentralHelper.is1000Smart()) {
            gridConteudoTxt.add(lblConta1, 0, row);
            gridConteudoTxt.add(this.templateEditing ? hBoxContaMonitoramento1 : txtConta1, 1, row);

            gridConteudoTxt.add(lblConta2, 2, row);
            gridConteudoTxt.add(this.templateEditing ? hBoxContaMonitoramento2 : txtConta2, 3, row);
        } else {
            gridConteudoTxt.add(this.templateEditing ? hBoxContaMonitoramento1 : txtConta1, 0, row);
        }


        // Counts step in groups: 3 or 4 partitions show accounts 1 to 4, 5 to 8 show 1 to 8, above
        // 8 show all 16. For 16: row 0 holds accounts 1 to 4, row 1 5 to 8, row 2 9 to 12, row 3
        // 13 to 16.
        if (qtdContas > 2) {
            gridConteudoTxt.add(lblConta3, 4, row);
            gridConteudoTxt.add(this.templateEditing ? hBoxContaMonitoramento3 : txtConta3, 5, row);

            gridConteudoTxt.add(lblConta4, 6, row);
            gridConteudoTxt.add(this.templateEditing ? hBoxContaMonitoramento4 : txtConta4, 7, row++);

            // Accounts 5 to 8 start a new row because row was advanced after account 4.
            if (qtdContas > 4) {
                gridConteudoTxt.add(lblConta5, 0, row);
                gridConteudoTxt.add(this.templateEditing ? hBoxContaMonitoramento5 : txtConta5, 1, row);

                gridConteudoTxt.add(lblConta6, 2, row);
                gridConteudoTxt.add(this.templateEditing ? hBoxContaMonitoramento6 : txtConta6, 3, row);

                gridConteudoTxt.add(lblConta7, 4, row);
                gridConteudoTxt.add(this.templateEditing ? hBoxContaMonitoramento7 : txtConta7, 5, row);

                gridConteudoTxt.add(lblConta8, 6, row);
                gridConteudoTxt.add(this.templateEditing ? hBoxContaMonitoramento8 : txtConta8, 7, row++);
                // Two full rows follow, 9 to 12 and 13 to 16.
                if (qtdContas > 8) {
                    gridConteudoTxt.add(lblConta9, 0, row);
                    gridConteudoTxt.add(this.templateEditing ? hBoxContaMonitoramento9 : txtConta9, 1, row);

                    gridConteudoTxt.add(lblConta10, 2, row);
                    gridConteudoTxt.add(this.templateEditing ? hBoxContaMonitoramento10 : txtConta10, 3, row);

                    gridConteudoTxt.add(lblConta11, 4, row);
                    gridConteudoTxt.add(this.templateEditing ? hBoxContaMonitoramento11 : txtConta11, 5, row);

                    gridConteudoTxt.add(lblConta12, 6, row);
                    gridConteudoTxt.add(this.templateEditing ? hBoxContaMonitoramento12 : txtConta12, 7, row++);

                    gridConteudoTxt.add(lblConta13, 0, row);
                    gridConteudoTxt.add(this.templateEditing ? hBoxContaMonitoramento13 : txtConta13, 1, row);

                    gridConteudoTxt.add(lblConta14, 2, row);
                    gridConteudoTxt.add(this.templateEditing ? hBoxContaMonitoramento14 : txtConta14, 3, row);

                    gridConteudoTxt.add(lblConta15, 4, row);
                    gridConteudoTxt.add(this.templateEditing ? hBoxContaMonitoramento15 : txtConta15, 5, row);

                    gridConteudoTxt.add(lblConta16, 6, row);
                    gridConteudoTxt.add(this.templateEditing ? hBoxContaMonitoramento16 : txtConta16, 7, row++);
                }
            }
        }
        // Heading in row 0, account grid in row 1.
        final GridPane contentTabGridPane = this.buildTabContentGridPane();
        contentTabGridPane.add(lblContas, 0, 0);
        contentTabGridPane.add(gridConteudoTxt, 0, 1);

        abaAtual = this.btnTituloContas;

        return contentTabGridPane;

    }

    /**
     * Método que carrega a aba de Telefones
     */
    private GridPane carregaAbaTelefones() {

        // Builds the phones tab: two monitoring numbers, a computer number and up to eight
        // personal numbers. Every field is created; placement depends on the model.
        abaConfig = false;
        abaTelefones = true;
        abaContas = false;
        abaAcessoRemoto = false;
        abaTestePeriodico = false;
        abaRelogioCentral = false;

        // Highlights the phones button; on the 8000 Lite this builder never runs, so the highlight
        // stays on the previous tab.
        ComponentesFactory.atualizarBotaoAba(abaAtual, btnTituloTelefones);

        GridPane gridConteudoTxt = new GridPane();
        gridConteudoTxt.setPadding(new Insets(0, 0, 0, 0));
        gridConteudoTxt.setVgap(10);
        gridConteudoTxt.setHgap(10);

        Label lblTelefoneMonitoramento1 = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_COMUNICACAO_TELEFONES_TELEFONE_MONITORAMENTO_1"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        txtTelefoneMonitoramento1 = ComponentesFactory.criarCampoTexto(StringsSistema.getString("AMT_REMOTO_CONFIG_COMUNICACAO_TELEFONES_TELEFONE_MONITORAMENTO_1_TOOLTIP"), 20, RegexValidator.TipoMascara.PHONE);

        //listener para mascara

        txtTelefoneMonitoramento1.textProperty().addListener((observable, oldValue, newValue) -> onMonitoringPhone1Changed(observable, oldValue, newValue));

        // Shown lowercased with each d replaced by a space: 12D34 becomes 12 34. Since the
        // listener is already attached, that converted text is also written back to entity if the
        // field accepts it.
        txtTelefoneMonitoramento1.setText(entity.getTelefoneMonitoramento1().toLowerCase().replaceAll("d", " "));
        HBox hBoxTelefoneMonitoramento1 = buildHboxTemplateField(entity.getTelefoneMonitoramento1(), "PHONE_MONITORING_1", txtTelefoneMonitoramento1);

        Label lblTelefoneMonitoramento2 = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_COMUNICACAO_TELEFONES_TELEFONE_MONITORAMENTO_2"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        txtTelefoneMonitoramento2 = ComponentesFactory.criarCampoTexto(StringsSistema.getString("AMT_REMOTO_CONFIG_COMUNICACAO_TELEFONES_TELEFONE_MONITORAMENTO_2_TOOLTIP"), 20, RegexValidator.TipoMascara.PHONE);
        //listener para mascara

        txtTelefoneMonitoramento2.textProperty().addListener((observable, oldValue, newValue) -> onMonitoringPhone2Changed(observable, oldValue, newValue));

        // The other numbers are shown exactly as stored.
        txtTelefoneMonitoramento2.setText(entity.getTelefoneMonitoramento2());
        HBox hBoxTelefoneMonitoramento2 = buildHboxTemplateField(entity.getTelefoneMonitoramento2(), "PHONE_MONITORING_2", txtTelefoneMonitoramento2);

        Label lblTelefoneComputador = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_COMUNICACAO_TELEFONES_TELEFONE_COMPUTADOR"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        txtTelefoneComputador = ComponentesFactory.criarCampoTexto(StringsSistema.getString("AMT_REMOTO_CONFIG_COMUNICACAO_TELEFONES_TELEFONE_COMPUTADOR_TOOLTIP"), 20, RegexValidator.TipoMascara.PHONE);

        //listener para mascara

        txtTelefoneComputador.textProperty().addListener((observable, oldValue, newValue) -> onComputerPhoneChanged(observable, oldValue, newValue));

        txtTelefoneComputador.setText(entity.getTelefoneComputador());
        HBox hBoxTelefoneComputador = buildHboxTemplateField(entity.getTelefoneComputador(), "PHONE_COMPUTER", txtTelefoneComputador);

        Label lblTelefonePessoal1 = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_COMUNICACAO_TELEFONES_TELEFONE_PESSOAL_1"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        txtTelefonePessoal1 = ComponentesFactory.criarCampoTexto(StringsSistema.getString("AMT_REMOTO_CONFIG_COMUNICACAO_TELEFONES_TELEFONE_PESSOAL_1_TOOLTIP"), 20, RegexValidator.TipoMascara.PHONE);
        //listener para mascara

        txtTelefonePessoal1.textProperty().addListener((observable, oldValue, newValue) -> onPersonalPhone1Changed(observable, oldValue, newValue));

        txtTelefonePessoal1.setText(entity.getTelefonePessoal1());
        HBox hBoxTelefonePessoal1 = buildHboxTemplateField(entity.getTelefonePessoal1(), "PERSONAL_PHONE_1", txtTelefonePessoal1);

        Label lblTelefonePessoal2 = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_COMUNICACAO_TELEFONES_TELEFONE_PESSOAL_2"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        txtTelefonePessoal2 = ComponentesFactory.criarCampoTexto(StringsSistema.getString("AMT_REMOTO_CONFIG_COMUNICACAO_TELEFONES_TELEFONE_PESSOAL_2_TOOLTIP"), 20, RegexValidator.TipoMascara.PHONE);
        //listener para mascara

        txtTelefonePessoal2.textProperty().addListener((observable, oldValue, newValue) -> onPersonalPhone2Changed(observable, oldValue, newValue));

        txtTelefonePessoal2.setText(entity.getTelefonePessoal2());
        HBox hBoxTelefonePessoal2 = buildHboxTemplateField(entity.getTelefonePessoal2(), "PERSONAL_PHONE_2", txtTelefonePessoal2);

        Label lblTelefonePessoal3 = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_COMUNICACAO_TELEFONES_TELEFONE_PESSOAL_3"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        txtTelefonePessoal3 = ComponentesFactory.criarCampoTexto(StringsSistema.getString("AMT_REMOTO_CONFIG_COMUNICACAO_TELEFONES_TELEFONE_PESSOAL_3_TOOLTIP"), 20, RegexValidator.TipoMascara.PHONE);
        //listener para mascara

        txtTelefonePessoal3.textProperty().addListener((observable, oldValue, newValue) -> onPersonalPhone3Changed(observable, oldValue, newValue));

        txtTelefonePessoal3.setText(entity.getTelefonePessoal3());
        HBox hBoxTelefonePessoal3 = buildHboxTemplateField(entity.getTelefonePessoal3(), "PERSONAL_PHONE_3", txtTelefonePessoal3);

        Label lblTelefonePessoal4 = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_COMUNICACAO_TELEFONES_TELEFONE_PESSOAL_4"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        txtTelefonePessoal4 = ComponentesFactory.criarCampoTexto(StringsSistema.getString("AMT_REMOTO_CONFIG_COMUNICACAO_TELEFONES_TELEFONE_PESSOAL_4_TOOLTIP"), 20, RegexValidator.TipoMascara.PHONE);
        //listener para mascara

        txtTelefonePessoal4.textProperty().addListener((observable, oldValue, newValue) -> onPersonalPhone4Changed(observable, oldValue, newValue));

        txtTelefonePessoal4.setText(entity.getTelefonePessoal4());
        HBox hBoxTelefonePessoal4 = buildHboxTemplateField(entity.getTelefonePessoal4(), "PERSONAL_PHONE_4", txtTelefonePessoal4);

        Label lblTelefonePessoal5 = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_COMUNICACAO_TELEFONES_TELEFONE_PESSOAL_5"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        txtTelefonePessoal5 = ComponentesFactory.criarCampoTexto(StringsSistema.getString("AMT_REMOTO_CONFIG_COMUNICACAO_TELEFONES_TELEFONE_PESSOAL_5_TOOLTIP"), 20, RegexValidator.TipoMascara.PHONE);
        //listener para mascara

        txtTelefonePessoal5.textProperty().addListener((observable, oldValue, newValue) -> onPersonalPhone5Changed(observable, oldValue, newValue));

        txtTelefonePessoal5.setText(entity.getTelefonePessoal5());
        HBox hBoxTelefonePessoal5 = buildHboxTemplateField(entity.getTelefonePessoal5(), "PERSONAL_PHONE_5", txtTelefonePessoal5);

        Label lblTelefonePessoal6 = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_COMUNICACAO_TELEFONES_TELEFONE_PESSOAL_6"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        txtTelefonePessoal6 = ComponentesFactory.criarCampoTexto(StringsSistema.getString("AMT_REMOTO_CONFIG_COMUNICACAO_TELEFONES_TELEFONE_PESSOAL_6_TOOLTIP"), 20, RegexValidator.TipoMascara.PHONE);
        //listener para mascara

        txtTelefonePessoal6.textProperty().addListener((observable, oldValue, newValue) -> onPersonalPhone6Changed(observable, oldValue, newValue));

        txtTelefonePessoal6.setText(entity.getTelefonePessoal6());
        // Personal phones 6 to 8 use hand-assembled HBoxes like account 9, without left-centred
        // alignment.
        Label cbEnableOrDisableTelefonePessoal6 = getEnableOrDisableNodes(entity.getTelefonePessoal6(), "PERSONAL_PHONE_6", txtTelefonePessoal6);
        HBox hBoxTelefonePessoal6 = new HBox(10, cbEnableOrDisableTelefonePessoal6, ComponentesFactory.createVerticalSeparator(), txtTelefonePessoal6);

        Label lblTelefonePessoal7 = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_COMUNICACAO_TELEFONES_TELEFONE_PESSOAL_7"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        txtTelefonePessoal7 = ComponentesFactory.criarCampoTexto(StringsSistema.getString("AMT_REMOTO_CONFIG_COMUNICACAO_TELEFONES_TELEFONE_PESSOAL_7_TOOLTIP"), 20, RegexValidator.TipoMascara.PHONE);
        //listener para mascara

        txtTelefonePessoal7.textProperty().addListener((observable, oldValue, newValue) -> onPersonalPhone7Changed(observable, oldValue, newValue));

        txtTelefonePessoal7.setText(entity.getTelefonePessoal7());
        Label cbEnableOrDisableTelefonePessoal7 = getEnableOrDisableNodes(entity.getTelefonePessoal7(), "PERSONAL_PHONE_7", txtTelefonePessoal7);
        HBox hBoxTelefonePessoal7 = new HBox(10, cbEnableOrDisableTelefonePessoal7, ComponentesFactory.createVerticalSeparator(), txtTelefonePessoal7);

        Label lblTelefonePessoal8 = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_COMUNICACAO_TELEFONES_TELEFONE_PESSOAL_8"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        txtTelefonePessoal8 = ComponentesFactory.criarCampoTexto(StringsSistema.getString("AMT_REMOTO_CONFIG_COMUNICACAO_TELEFONES_TELEFONE_PESSOAL_8_TOOLTIP"), 20, RegexValidator.TipoMascara.PHONE);
        //listener para mascara

        txtTelefonePessoal8.textProperty().addListener((observable, oldValue, newValue) -> onPersonalPhone8Changed(observable, oldValue, newValue));

        txtTelefonePessoal8.setText(entity.getTelefonePessoal8());
        Label cbEnableOrDisableTelefonePessoal8 = getEnableOrDisableNodes(entity.getTelefonePessoal8(), "PERSONAL_PHONE_8", txtTelefonePessoal8);
        HBox hBoxTelefonePessoal8 = new HBox(10, cbEnableOrDisableTelefonePessoal8, ComponentesFactory.createVerticalSeparator(), txtTelefonePessoal8);

        // row is shared by all the conditional blocks below, so rows stay contiguous.
        int row = 0;

        // Monitoring and computer numbers are hidden on the 9000.
        if (!CentralHelper.is9000()) {
            gridConteudoTxt.add(lblTelefoneMonitoramento1, 0, row);
            gridConteudoTxt.add(templateEditing ? hBoxTelefoneMonitoramento1 : txtTelefoneMonitoramento1, 1, row++);
            gridConteudoTxt.add(lblTelefoneMonitoramento2, 0, row);
            gridConteudoTxt.add(templateEditing ? hBoxTelefoneMonitoramento2 : txtTelefoneMonitoramento2, 1, row++);
            // The computer number is also hidden on the 8000 family and the 1000 Smart/2018E Smart
            // group.
            if (!CentralHelper.is8000orProOrLite() && !CentralHelper.is1000SmartOr2018ESmart()) {
                gridConteudoTxt.add(lblTelefoneComputador, 0, row);
                gridConteudoTxt.add(templateEditing ? hBoxTelefoneComputador : txtTelefoneComputador, 1, row++);
            }
        }

        // Personal phones 1 to 5 are placed for every model.
        gridConteudoTxt.add(lblTelefonePessoal1, 0, row);
        gridConteudoTxt.add(templateEditing ? hBoxTelefonePessoal1 : txtTelefonePessoal1, 1, row++);
        gridConteudoTxt.add(lblTelefonePessoal2, 0, row);
        gridConteudoTxt.add(templateEditing ? hBoxTelefonePessoal2 : txtTelefonePessoal2, 1, row++);
        gridConteudoTxt.add(lblTelefonePessoal3, 0, row);
        gridConteudoTxt.add(templateEditing ? hBoxTelefonePessoal3 : txtTelefonePessoal3, 1, row++);
        gridConteudoTxt.add(lblTelefonePessoal4, 0, row);
        gridConteudoTxt.add(templateEditing ? hBoxTelefonePessoal4 : txtTelefonePessoal4, 1, row++);
        gridConteudoTxt.add(lblTelefonePessoal5, 0, row);
        gridConteudoTxt.add(templateEditing ? hBoxTelefonePessoal5 : txtTelefonePessoal5, 1, row++);

        // Only the 9000 lists personal phones 6 to 8.
        if (CentralHelper.is9000()) {
            gridConteudoTxt.add(lblTelefonePessoal6, 0, row);
            gridConteudoTxt.add(templateEditing ? hBoxTelefonePessoal6 : txtTelefonePessoal6, 1, row++);
            gridConteudoTxt.add(lblTelefonePessoal7, 0, row);
            gridConteudoTxt.add(templateEditing ? hBoxTelefonePessoal7 : txtTelefonePessoal7, 1, row++);
            gridConteudoTxt.add(lblTelefonePessoal8, 0, row);
            gridConteudoTxt.add(templateEditing ? hBoxTelefonePessoal8 : txtTelefonePessoal8, 1, row++);
        }

        GridPane contentTabGridPane = buildTabContentGridPane();
        contentTabGridPane.add(gridConteudoTxt, 0, 0);

        abaAtual = btnTituloTelefones;
        return contentTabGridPane;
    }

    /**
     * Builds the clock tab: time zone and the date/time sync interval with its enable box. It
     * returns its own grid with the same padding, gap and style as buildTabContentGridPane.
     */
    private GridPane carregaAbaRelogioCentral()
    {
        abaConfig = false;
        abaTelefones = false;
        abaContas = false;
        abaAcessoRemoto = false;
        abaTestePeriodico = false;
        abaRelogioCentral = true;

        ComponentesFactory.atualizarBotaoAba(abaAtual, btnTituloRelogioCentral);

        GridPane gridPrincipal;
        ColumnConstraints colunaUmConteudo;
        ColumnConstraints colunaDoisConteudo;

        gridPrincipal = new GridPane();
        gridPrincipal.setPadding(new Insets(20, 0, 0, 0));
        gridPrincipal.setVgap(10);
        gridPrincipal.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_FORMULARIO.getClasse());
        
        colunaUmConteudo = new ColumnConstraints();
        colunaUmConteudo.setPercentWidth(50);
        colunaUmConteudo.setHgrow(Priority.ALWAYS);
        colunaDoisConteudo = new ColumnConstraints();
        colunaDoisConteudo.setPercentWidth(50);
        colunaDoisConteudo.setHgrow(Priority.ALWAYS);

        // Inner two-column grid for labels and controls.
        GridPane gridConteudoTxt = new GridPane();
        gridConteudoTxt.setPadding(new Insets(0, 0, 0, 0));
        gridConteudoTxt.setVgap(10);
        gridConteudoTxt.setHgap(10);

        Label lblFusoHorario = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_COMUNICACAO_FUSO_HORARIO"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        List<String> options = new ArrayList<>();
        Map<Integer, String> fusoHorario = new HashMap<>();
        // Time zone options in enum order; GMT_3 gets an extra localized suffix, and the map
        // stores the suffixed text so both lookups still match.
        for ( Comunicacao.FusoHorario_AMT9000 opcao : Comunicacao.FusoHorario_AMT9000.values() )
        {
            String gmtName = StringsSistema.getString(opcao.getNome());
            if (opcao == Comunicacao.FusoHorario_AMT9000.GMT_3) {
                gmtName += " (" + StringsSistema.getString("PELRETRA_DADOS_FUSO_GMT_3_BRAZILIAN_TIME") + ")";
            }
            options.add(gmtName);
            fusoHorario.put(opcao.getValue(), gmtName);
        }
        comboFusoHorario = ComponentesFactory.criarCampoComboBox(options);
        comboFusoHorario.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_CONFIG_COMUNICACAO_FUSO_HORARIO_TOOLTIP")));
        // Same name-to-value lookup as the reporting mode, with the tag key TIME_ZONE.
        comboFusoHorario.valueProperty().addListener(new ChangeListener<String>()
        {
            @Override
            public void changed(ObservableValue ov, String oldValue, String newValue)
            {
                // verifica se esta na tela de templates e altera a tag
                if(templateEditing)
                {
                    final String key = "TIME_ZONE";
                    updateTagsTemplate(getReportingModeByName(fusoHorario, newValue), key);
                }

                entity.setFusoHorario(
                        getReportingModeByName(fusoHorario, newValue)
                );
            }
        });
        // Selecting an option fires the listener and writes the zone back to entity.
        comboFusoHorario.getSelectionModel().select(getComboBoxIndexByReportingMode(fusoHorario, entity.getFusoHorario(), options));

        // The tag checkbox takes the zone value at build time.
        Label cbEnableOrDisableFusoHorario = getEnableOrDisableNodes(entity.getFusoHorario(), "TIME_ZONE", comboFusoHorario);
        HBox hBoxFusoHorario = new HBox(10, cbEnableOrDisableFusoHorario, ComponentesFactory.createVerticalSeparator(), comboFusoHorario);

        /* Tempo de sicronismo data e hora */
        Label lblIntervaloSincronismoDataHora = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_GERAL_INTERVALO_SINCRONISMO"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        // The mask limits the interval to 0 to 24.
        txtIntervaloSincronismoDataHora = ComponentesFactory.criarCampoTexto(StringsSistema.getString("AMT_REMOTO_CONFIG_COMUNICACAO_SINCRONISMO_DATA_HORA_TOOLTIP"), 2, RegexValidator.TipoMascara.ONLY_NUMBERS_BETWEEN_0_24);
        txtIntervaloSincronismoDataHora.textProperty().addListener((observable, oldValue, newValue) -> onSynchronizationIntervalChanged(observable, oldValue, newValue));
        txtIntervaloSincronismoDataHora.setText(String.valueOf(entity.getIntervaloSincronismoDataHora()));
        // Hidden until synchronisation is enabled; always visible in template mode.
        txtIntervaloSincronismoDataHora.setVisible(entity.isEnabledDateTimeSynchronization() || templateEditing);

        // Key DATE_TIME_SYNCHRONIZATION carries the interval; the enable box itself has no tag.
        Label cbEnableOrDisableSincronismoDataHora = getEnableOrDisableNodes(entity.getIntervaloSincronismoDataHora(), "DATE_TIME_SYNCHRONIZATION", txtIntervaloSincronismoDataHora);
        HBox hBoxSincronismoDataHora = new HBox(10, cbEnableOrDisableSincronismoDataHora, ComponentesFactory.createVerticalSeparator(), txtIntervaloSincronismoDataHora);

        /* Habilitar sincronismo */
        Label lblEnableDateTimeSynchronization = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_TEMPORIZACOES_INTERVALO_SINCRONISMO"), ContentDisplay.LEFT);
        CheckBox cbxEnableDateTimeSynchronization = (CheckBox)lblEnableDateTimeSynchronization.getGraphic();
        cbxEnableDateTimeSynchronization.selectedProperty().addListener(
                (observable, oldValue, newValue) -> onSynchronizationToggled(observable, oldValue, newValue));
        // setSelected(true) fires onSynchronizationToggled, which also sets visibility, so both
        // lines agree.
        cbxEnableDateTimeSynchronization.setSelected(entity.isEnabledDateTimeSynchronization());

        int linhaTxt = 0;
        // Normal mode: the enable box stands in for the interval label.
        if(!templateEditing)
        {
            gridConteudoTxt.add(lblEnableDateTimeSynchronization, 0, linhaTxt);
            gridConteudoTxt.add(txtIntervaloSincronismoDataHora, 1, linhaTxt++);

            gridConteudoTxt.add(lblFusoHorario, 0, linhaTxt);
            gridConteudoTxt.add(comboFusoHorario, 1, linhaTxt++);
        }
        else
        {
            // Runs after getEnableOrDisableNodes, so both controls start disabled even when their
            // key is ticked; they are enabled again only when their box changes to checked.
            txtIntervaloSincronismoDataHora.setDisable(true);
            comboFusoHorario.setDisable(true);

            gridConteudoTxt.add(lblIntervaloSincronismoDataHora, 0, linhaTxt);
            gridConteudoTxt.add(hBoxSincronismoDataHora, 1, linhaTxt++);

            gridConteudoTxt.add(lblFusoHorario, 0, linhaTxt);
            gridConteudoTxt.add(hBoxFusoHorario, 1, linhaTxt++);
        }
        
        int linhaConteudo = 0; /* Primeira Linha */
        // The inner grid is the tab grid's only child.
        gridPrincipal.add(gridConteudoTxt, 0, linhaConteudo++);
        
        abaAtual = btnTituloRelogioCentral;

        return gridPrincipal;
    }

    /**
     * Common tab container: 20 px top padding, 10 px row gap and the form background style.
     */
    private GridPane buildTabContentGridPane()
    {
        GridPane contentTabGridPane;
        contentTabGridPane = new GridPane();
        contentTabGridPane.setPadding(new Insets(20, 0, 0, 0));
        contentTabGridPane.setVgap(10);
        contentTabGridPane.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_FORMULARIO.getClasse());

        return contentTabGridPane;
    }

    /**
     * Wraps controls for template mode: tag checkbox, vertical separator, then the controls,
     * left-aligned. Adding the controls here moves them into this HBox, so callers place either
     * the HBox or the bare control, never both.
     */
    private HBox buildHboxTemplateField(Object value, String key, Node... nodes)
    {
        Label cbxTemplate = getEnableOrDisableNodes(value, key, nodes);
        HBox hbTemplate = new HBox(10, cbxTemplate, ComponentesFactory.createVerticalSeparator());
        hbTemplate.getChildren().addAll(nodes);
        hbTemplate.setAlignment(Pos.CENTER_LEFT);

        return hbTemplate;
    }

    /**
     * Creates the tag checkbox for one template key. Checking it enables the nodes and stores
     * value under key; unchecking disables them and drops the key. Its first state is whether the
     * key is already in templateSavingTags, so rebuilding a tab keeps earlier choices.
     */
    private Label getEnableOrDisableNodes(Object value, String key, Node... nodes)
    {
        // Fixed-size list view of the varargs array, only iterated.
        List<Node> nodesList = Arrays.asList(nodes);

        // Label whose graphic is the checkbox, like the other check options.
        Label cbEnableOrDisable = ComponentesFactory.criarCheckHorizontal("", ContentDisplay.LEFT);
        ((CheckBox)cbEnableOrDisable.getGraphic()).selectedProperty().addListener(
                (observable, oldValue, newValue) -> {
                    nodesList.forEach(node -> node.setDisable(!newValue));
                    if (newValue) {
                        // value is captured when the tab was built; later edits reach the tag
                        // through updateTagsTemplate.
                        createTagstemplates(value, key);
                    } else {
                        // Dropping the key means later field edits no longer reach the template.
                        templateSavingTags.remove(key);
                    }
                });

        // Setting true fires the listener above, which enables the nodes and stores the captured
        // value again; false fires nothing on a new box.
        boolean containsKey = templateSavingTags.containsKey(key);
        ((CheckBox)cbEnableOrDisable.getGraphic()).setSelected(containsKey);
        // Outside template mode the checkbox is still built, but the nodes keep their enabled
        // state.
        if(templateEditing)
        {
            // componentes cuja chave nao esta nas tags do template ficam desabilitados
            nodesList.forEach(node -> node.setDisable(!containsKey));
        }

        return cbEnableOrDisable;
    }

    /**
     * Stores value under key whether or not the key existed; removing first yields the same map
     * content as a plain put.
     */
    private void createTagstemplates(Object newValue, String key)
    {
        if(!templateSavingTags.containsKey(key))
        {
            templateSavingTags.put(key, newValue);
            return;
        }
        templateSavingTags.remove(key);
        templateSavingTags.put(key, newValue);
    }

    /**
     * Refreshes the value of an already ticked key; unticked keys are ignored, so edits to
     * unticked fields never enter the template. Example: MONITORING_ACCOUNT_1 absent leaves the
     * map as is; present with old text, it is replaced by the new text.
     */
    private void updateTagsTemplate(Object newValue, String key)
    {
        if(!templateSavingTags.containsKey(key))
        {
            return;
        }
        templateSavingTags.remove(key);
        templateSavingTags.put(key, newValue);
    }

    /**
     * True only when connected through the cloud and the cloud-block box exists and is checked.
     * The box is the one from the last CONFIG build, so it reflects what is on screen.
     */
    private boolean isBlockCloud()
    {
        return GlobalObjects.getConexao().getFormaConexao().equals(Conexao.TipoConexao.CLOUD) &&
                (checkBloqueiaConexaoCloud != null && ((CheckBox) checkBloqueiaConexaoCloud.getGraphic()).isSelected());
    }

    /**
     * Public way to open a tab; same as clicking its button, and it also works for tabs with no
     * button.
     */
    public void loadTabToDisplay(Abas tabToLoad)
    {
        carregaConteudo(tabToLoad);
    }

    /**
     * Compares templateEditing and a long list of instance fields in turn. It calls
     * getController() and getTemplateController(), which create missing controllers on both panes
     * as a side effect. The static flags and t0/t1 are not compared.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof ConfigComunicacaoPane)) return false;
        final ConfigComunicacaoPane other = (ConfigComunicacaoPane) o;
        // canEqual lets a subclass refuse equality so the relation stays symmetric.
        if (!other.canEqual(this)) return false;
        // The superclass check runs first; when it is false nothing else is compared.
        if (!super.equals(o)) return false;
        if (this.isTemplateEditing() != other.isTemplateEditing()) return false;
        // Both sides go through the lazy getter, never a null field.
        final Object this$controller = this.getController();
        final Object other$controller = other.getController();
        if (this$controller == null ? other$controller != null : !this$controller.equals(other$controller))
            return false;
        final Object this$templateController = this.getTemplateController();
        final Object other$templateController = other.getTemplateController();
        if (this$templateController == null ? other$templateController != null : !this$templateController.equals(other$templateController))
            return false;
        final Object this$entity = this.getEntity();
        final Object other$entity = other.getEntity();
        if (this$entity == null ? other$entity != null : !this$entity.equals(other$entity)) return false;
        final Object this$btnSalvar = this.getBtnSalvar();
        final Object other$btnSalvar = other.getBtnSalvar();
        if (this$btnSalvar == null ? other$btnSalvar != null : !this$btnSalvar.equals(other$btnSalvar)) return false;
        final Object this$btnSalvarEnviar = this.getBtnSalvarEnviar();
        final Object other$btnSalvarEnviar = other.getBtnSalvarEnviar();
        if (this$btnSalvarEnviar == null ? other$btnSalvarEnviar != null : !this$btnSalvarEnviar.equals(other$btnSalvarEnviar))
            return false;
        final Object this$btnTemplateEditing = this.getBtnTemplateEditing();
        final Object other$btnTemplateEditing = other.getBtnTemplateEditing();
        if (this$btnTemplateEditing == null ? other$btnTemplateEditing != null : !this$btnTemplateEditing.equals(other$btnTemplateEditing))
            return false;
        final Object this$btnSavetemplate = this.getBtnSavetemplate();
        final Object other$btnSavetemplate = other.getBtnSavetemplate();
        if (this$btnSavetemplate == null ? other$btnSavetemplate != null : !this$btnSavetemplate.equals(other$btnSavetemplate))
            return false;
        final Object this$btnLoadtemplate = this.getBtnLoadtemplate();
        final Object other$btnLoadtemplate = other.getBtnLoadtemplate();
        if (this$btnLoadtemplate == null ? other$btnLoadtemplate != null : !this$btnLoadtemplate.equals(other$btnLoadtemplate))
            return false;
        final Object this$btnCancel = this.getBtnCancel();
        final Object other$btnCancel = other.getBtnCancel();
        if (this$btnCancel == null ? other$btnCancel != null : !this$btnCancel.equals(other$btnCancel)) return false;
        final Object this$gridConteudo = this.getGridConteudo();
        final Object other$gridConteudo = other.getGridConteudo();
        if (this$gridConteudo == null ? other$gridConteudo != null : !this$gridConteudo.equals(other$gridConteudo))
            return false;
        final Object this$btnTituloConfig = this.getBtnTituloConfig();
        final Object other$btnTituloConfig = other.getBtnTituloConfig();
        if (this$btnTituloConfig == null ? other$btnTituloConfig != null : !this$btnTituloConfig.equals(other$btnTituloConfig))
            return false;
        final Object this$btnTituloTelefones = this.getBtnTituloTelefones();
        final Object other$btnTituloTelefones = other.getBtnTituloTelefones();
        if (this$btnTituloTelefones == null ? other$btnTituloTelefones != null : !this$btnTituloTelefones.equals(other$btnTituloTelefones))
            return false;
        final Object this$btnTituloAcessoRemoto = this.getBtnTituloAcessoRemoto();
        final Object other$btnTituloAcessoRemoto = other.getBtnTituloAcessoRemoto();
        if (this$btnTituloAcessoRemoto == null ? other$btnTituloAcessoRemoto != null : !this$btnTituloAcessoRemoto.equals(other$btnTituloAcessoRemoto))
            return false;
        final Object this$btnTituloContas = this.getBtnTituloContas();
        final Object other$btnTituloContas = other.getBtnTituloContas();
        if (this$btnTituloContas == null ? other$btnTituloContas != null : !this$btnTituloContas.equals(other$btnTituloContas))
            return false;
        final Object this$btnTituloTestePeriodico = this.getBtnTituloTestePeriodico();
        final Object other$btnTituloTestePeriodico = other.getBtnTituloTestePeriodico();
        if (this$btnTituloTestePeriodico == null ? other$btnTituloTestePeriodico != null : !this$btnTituloTestePeriodico.equals(other$btnTituloTestePeriodico))
            return false;
        final Object this$btnTituloRelogioCentral = this.getBtnTituloRelogioCentral();
        final Object other$btnTituloRelogioCentral = other.getBtnTituloRelogioCentral();
        if (this$btnTituloRelogioCentral == null ? other$btnTituloRelogioCentral != null : !this$btnTituloRelogioCentral.equals(other$btnTituloRelogioCentral))
            return false;
        final Object this$abaAtual = this.getAbaAtual();
        final Object other$abaAtual = other.getAbaAtual();
        if (this$abaAtual == null ? other$abaAtual != null : !this$abaAtual.equals(other$abaAtual)) return false;
        final Object this$grid = this.getGrid();
        final Object other$grid = other.getGrid();
        if (this$grid == null ? other$grid != null : !this$grid.equals(other$grid)) return false;
        final Object this$scrollPane = this.getScrollPane();
        final Object other$scrollPane = other.getScrollPane();
        if (this$scrollPane == null ? other$scrollPane != null : !this$scrollPane.equals(other$scrollPane))
            return false;
        final Object this$checkBloqueiaConexaoCloud = this.getCheckBloqueiaConexaoCloud();
        final Object other$checkBloqueiaConexaoCloud = other.getCheckBloqueiaConexaoCloud();
        if (this$checkBloqueiaConexaoCloud == null ? other$checkBloqueiaConexaoCloud != null : !this$checkBloqueiaConexaoCloud.equals(other$checkBloqueiaConexaoCloud))
            return false;
        final Object this$checkReportagemTempoReal = this.getCheckReportagemTempoReal();
        final Object other$checkReportagemTempoReal = other.getCheckReportagemTempoReal();
        if (this$checkReportagemTempoReal == null ? other$checkReportagemTempoReal != null : !this$checkReportagemTempoReal.equals(other$checkReportagemTempoReal))
            return false;
        final Object this$checkReportarTensaoBateria = this.getCheckReportarTensaoBateria();
        final Object other$checkReportarTensaoBateria = other.getCheckReportarTensaoBateria();
        if (this$checkReportarTensaoBateria == null ? other$checkReportarTensaoBateria != null : !this$checkReportarTensaoBateria.equals(other$checkReportarTensaoBateria))
            return false;
        final Object this$checkNaoReportarFalhaEvento = this.getCheckNaoReportarFalhaEvento();
        final Object other$checkNaoReportarFalhaEvento = other.getCheckNaoReportarFalhaEvento();
        if (this$checkNaoReportarFalhaEvento == null ? other$checkNaoReportarFalhaEvento != null : !this$checkNaoReportarFalhaEvento.equals(other$checkNaoReportarFalhaEvento))
            return false;
        final Object this$checkNaoReportarSenhaIncorreta = this.getCheckNaoReportarSenhaIncorreta();
        final Object other$checkNaoReportarSenhaIncorreta = other.getCheckNaoReportarSenhaIncorreta();
        if (this$checkNaoReportarSenhaIncorreta == null ? other$checkNaoReportarSenhaIncorreta != null : !this$checkNaoReportarSenhaIncorreta.equals(other$checkNaoReportarSenhaIncorreta))
            return false;
        final Object this$checkCallback = this.getCheckCallback();
        final Object other$checkCallback = other.getCheckCallback();
        if (this$checkCallback == null ? other$checkCallback != null : !this$checkCallback.equals(other$checkCallback))
            return false;
        final Object this$checkSobreposicaoSecretariaEletronica = this.getCheckSobreposicaoSecretariaEletronica();
        final Object other$checkSobreposicaoSecretariaEletronica = other.getCheckSobreposicaoSecretariaEletronica();
        if (this$checkSobreposicaoSecretariaEletronica == null ? other$checkSobreposicaoSecretariaEletronica != null : !this$checkSobreposicaoSecretariaEletronica.equals(other$checkSobreposicaoSecretariaEletronica))
            return false;
        final Object this$checkHabilitarApp = this.getCheckHabilitarApp();
        final Object other$checkHabilitarApp = other.getCheckHabilitarApp();
        if (this$checkHabilitarApp == null ? other$checkHabilitarApp != null : !this$checkHabilitarApp.equals(other$checkHabilitarApp))
            return false;
        final Object this$checkTestePeriodicoLinhaTelefonica = this.getCheckTestePeriodicoLinhaTelefonica();
        final Object other$checkTestePeriodicoLinhaTelefonica = other.getCheckTestePeriodicoLinhaTelefonica();
        if (this$checkTestePeriodicoLinhaTelefonica == null ? other$checkTestePeriodicoLinhaTelefonica != null : !this$checkTestePeriodicoLinhaTelefonica.equals(other$checkTestePeriodicoLinhaTelefonica))
            return false;
        final Object this$checkHabilitaHorarioTestePeriodico = this.getCheckHabilitaHorarioTestePeriodico();
        final Object other$checkHabilitaHorarioTestePeriodico = other.getCheckHabilitaHorarioTestePeriodico();
        if (this$checkHabilitaHorarioTestePeriodico == null ? other$checkHabilitaHorarioTestePeriodico != null : !this$checkHabilitaHorarioTestePeriodico.equals(other$checkHabilitaHorarioTestePeriodico))
            return false;
        final Object this$checkRadioMonitoramentoSerial = this.getCheckRadioMonitoramentoSerial();
        final Object other$checkRadioMonitoramentoSerial = other.getCheckRadioMonitoramentoSerial();
        if (this$checkRadioMonitoramentoSerial == null ? other$checkRadioMonitoramentoSerial != null : !this$checkRadioMonitoramentoSerial.equals(other$checkRadioMonitoramentoSerial))
            return false;
        final Object this$lblTitulo = this.getLblTitulo();
        final Object other$lblTitulo = other.getLblTitulo();
        if (this$lblTitulo == null ? other$lblTitulo != null : !this$lblTitulo.equals(other$lblTitulo)) return false;
        final Object this$txtAmplitudeDtmf = this.getTxtAmplitudeDtmf();
        final Object other$txtAmplitudeDtmf = other.getTxtAmplitudeDtmf();
        if (this$txtAmplitudeDtmf == null ? other$txtAmplitudeDtmf != null : !this$txtAmplitudeDtmf.equals(other$txtAmplitudeDtmf))
            return false;
        final Object this$txtNumeroTentativasDiscagem = this.getTxtNumeroTentativasDiscagem();
        final Object other$txtNumeroTentativasDiscagem = other.getTxtNumeroTentativasDiscagem();
        if (this$txtNumeroTentativasDiscagem == null ? other$txtNumeroTentativasDiscagem != null : !this$txtNumeroTentativasDiscagem.equals(other$txtNumeroTentativasDiscagem))
            return false;
        final Object this$txtTempoReportarFalhaAc = this.getTxtTempoReportarFalhaAc();
        final Object other$txtTempoReportarFalhaAc = other.getTxtTempoReportarFalhaAc();
        if (this$txtTempoReportarFalhaAc == null ? other$txtTempoReportarFalhaAc != null : !this$txtTempoReportarFalhaAc.equals(other$txtTempoReportarFalhaAc))
            return false;
        final Object this$txtNumeroToquesAtender = this.getTxtNumeroToquesAtender();
        final Object other$txtNumeroToquesAtender = other.getTxtNumeroToquesAtender();
        if (this$txtNumeroToquesAtender == null ? other$txtNumeroToquesAtender != null : !this$txtNumeroToquesAtender.equals(other$txtNumeroToquesAtender))
            return false;
        final Object this$txtConta1 = this.getTxtConta1();
        final Object other$txtConta1 = other.getTxtConta1();
        if (this$txtConta1 == null ? other$txtConta1 != null : !this$txtConta1.equals(other$txtConta1)) return false;
        final Object this$txtConta2 = this.getTxtConta2();
        final Object other$txtConta2 = other.getTxtConta2();
        if (this$txtConta2 == null ? other$txtConta2 != null : !this$txtConta2.equals(other$txtConta2)) return false;
        final Object this$txtConta3 = this.getTxtConta3();
        final Object other$txtConta3 = other.getTxtConta3();
        if (this$txtConta3 == null ? other$txtConta3 != null : !this$txtConta3.equals(other$txtConta3)) return false;
        final Object this$txtConta4 = this.getTxtConta4();
        final Object other$txtConta4 = other.getTxtConta4();
        if (this$txtConta4 == null ? other$txtConta4 != null : !this$txtConta4.equals(other$txtConta4)) return false;
        final Object this$txtConta5 = this.getTxtConta5();
        final Object other$txtConta5 = other.getTxtConta5();
        if (this$txtConta5 == null ? other$txtConta5 != null : !this$txtConta5.equals(other$txtConta5)) return false;
        final Object this$txtConta6 = this.getTxtConta6();
        final Object other$txtConta6 = other.getTxtConta6();
        if (this$txtConta6 == null ? other$txtConta6 != null : !this$txtConta6.equals(other$txtConta6)) return false;
        final Object this$txtConta7 = this.getTxtConta7();
        final Object other$txtConta7 = other.getTxtConta7();
        if (this$txtConta7 == null ? other$txtConta7 != null : !this$txtConta7.equals(other$txtConta7)) return false;
        final Object this$txtConta8 = this.getTxtConta8();
        final Object other$txtConta8 = other.getTxtConta8();
        if (this$txtConta8 == null ? other$txtConta8 != null : !this$txtConta8.equals(other$txtConta8)) return false;
        final Object this$txtConta9 = this.getTxtConta9();
        final Object other$txtConta9 = other.getTxtConta9();
        if (this$txtConta9 == null ? other$txtConta9 != null : !this$txtConta9.equals(other$txtConta9)) return false;
        final Object this$txtConta10 = this.getTxtConta10();
        final Object other$txtConta10 = other.getTxtConta10();
        if (this$txtConta10 == null ? other$txtConta10 != null : !this$txtConta10.equals(other$txtConta10))
            return false;
        final Object this$txtConta11 = this.getTxtConta11();
        final Object other$txtConta11 = other.getTxtConta11();
        if (this$txtConta11 == null ? other$txtConta11 != null : !this$txtConta11.equals(other$txtConta11))
            return false;
        final Object this$txtConta12 = this.getTxtConta12();
        final Object other$txtConta12 = other.getTxtConta12();
        if (this$txtConta12 == null ? other$txtConta12 != null : !this$txtConta12.equals(other$txtConta12))
            return false;
        final Object this$txtConta13 = this.getTxtConta13();
        final Object other$txtConta13 = other.getTxtConta13();
        if (this$txtConta13 == null ? other$txtConta13 != null : !this$txtConta13.equals(other$txtConta13))
            return false;
        final Object this$txtConta14 = this.getTxtConta14();
        final Object other$txtConta14 = other.getTxtConta14();
        if (this$txtConta14 == null ? other$txtConta14 != null : !this$txtConta14.equals(other$txtConta14))
            return false;
        final Object this$txtConta15 = this.getTxtConta15();
        final Object other$txtConta15 = other.getTxtConta15();
        if (this$txtConta15 == null ? other$txtConta15 != null : !this$txtConta15.equals(other$txtConta15))
            return false;
        final Object this$txtConta16 = this.getTxtConta16();
        final Object other$txtConta16 = other.getTxtConta16();
        if (this$txtConta16 == null ? other$txtConta16 != null : !this$txtConta16.equals(other$txtConta16))
            return false;
        final Object this$txtIntervaloTestePeriodico = this.getTxtIntervaloTestePeriodico();
        final Object other$txtIntervaloTestePeriodico = other.getTxtIntervaloTestePeriodico();
        if (this$txtIntervaloTestePeriodico == null ? other$txtIntervaloTestePeriodico != null : !this$txtIntervaloTestePeriodico.equals(other$txtIntervaloTestePeriodico))
            return false;
        final Object this$txtHorarioTestePeriodico = this.getTxtHorarioTestePeriodico();
        final Object other$txtHorarioTestePeriodico = other.getTxtHorarioTestePeriodico();
        if (this$txtHorarioTestePeriodico == null ? other$txtHorarioTestePeriodico != null : !this$txtHorarioTestePeriodico.equals(other$txtHorarioTestePeriodico))
            return false;
        final Object this$txtTelefoneMonitoramento1 = this.getTxtTelefoneMonitoramento1();
        final Object other$txtTelefoneMonitoramento1 = other.getTxtTelefoneMonitoramento1();
        if (this$txtTelefoneMonitoramento1 == null ? other$txtTelefoneMonitoramento1 != null : !this$txtTelefoneMonitoramento1.equals(other$txtTelefoneMonitoramento1))
            return false;
        final Object this$txtTelefoneMonitoramento2 = this.getTxtTelefoneMonitoramento2();
        final Object other$txtTelefoneMonitoramento2 = other.getTxtTelefoneMonitoramento2();
        if (this$txtTelefoneMonitoramento2 == null ? other$txtTelefoneMonitoramento2 != null : !this$txtTelefoneMonitoramento2.equals(other$txtTelefoneMonitoramento2))
            return false;
        final Object this$txtTelefoneComputador = this.getTxtTelefoneComputador();
        final Object other$txtTelefoneComputador = other.getTxtTelefoneComputador();
        if (this$txtTelefoneComputador == null ? other$txtTelefoneComputador != null : !this$txtTelefoneComputador.equals(other$txtTelefoneComputador))
            return false;
        final Object this$txtTelefonePessoal1 = this.getTxtTelefonePessoal1();
        final Object other$txtTelefonePessoal1 = other.getTxtTelefonePessoal1();
        if (this$txtTelefonePessoal1 == null ? other$txtTelefonePessoal1 != null : !this$txtTelefonePessoal1.equals(other$txtTelefonePessoal1))
            return false;
        final Object this$txtTelefonePessoal2 = this.getTxtTelefonePessoal2();
        final Object other$txtTelefonePessoal2 = other.getTxtTelefonePessoal2();
        if (this$txtTelefonePessoal2 == null ? other$txtTelefonePessoal2 != null : !this$txtTelefonePessoal2.equals(other$txtTelefonePessoal2))
            return false;
        final Object this$txtTelefonePessoal3 = this.getTxtTelefonePessoal3();
        final Object other$txtTelefonePessoal3 = other.getTxtTelefonePessoal3();
        if (this$txtTelefonePessoal3 == null ? other$txtTelefonePessoal3 != null : !this$txtTelefonePessoal3.equals(other$txtTelefonePessoal3))
            return false;
        final Object this$txtTelefonePessoal4 = this.getTxtTelefonePessoal4();
        final Object other$txtTelefonePessoal4 = other.getTxtTelefonePessoal4();
        if (this$txtTelefonePessoal4 == null ? other$txtTelefonePessoal4 != null : !this$txtTelefonePessoal4.equals(other$txtTelefonePessoal4))
            return false;
        final Object this$txtTelefonePessoal5 = this.getTxtTelefonePessoal5();
        final Object other$txtTelefonePessoal5 = other.getTxtTelefonePessoal5();
        if (this$txtTelefonePessoal5 == null ? other$txtTelefonePessoal5 != null : !this$txtTelefonePessoal5.equals(other$txtTelefonePessoal5))
            return false;
        final Object this$txtTelefonePessoal6 = this.getTxtTelefonePessoal6();
        final Object other$txtTelefonePessoal6 = other.getTxtTelefonePessoal6();
        if (this$txtTelefonePessoal6 == null ? other$txtTelefonePessoal6 != null : !this$txtTelefonePessoal6.equals(other$txtTelefonePessoal6))
            return false;
        final Object this$txtTelefonePessoal7 = this.getTxtTelefonePessoal7();
        final Object other$txtTelefonePessoal7 = other.getTxtTelefonePessoal7();
        if (this$txtTelefonePessoal7 == null ? other$txtTelefonePessoal7 != null : !this$txtTelefonePessoal7.equals(other$txtTelefonePessoal7))
            return false;
        final Object this$txtTelefonePessoal8 = this.getTxtTelefonePessoal8();
        final Object other$txtTelefonePessoal8 = other.getTxtTelefonePessoal8();
        if (this$txtTelefonePessoal8 == null ? other$txtTelefonePessoal8 != null : !this$txtTelefonePessoal8.equals(other$txtTelefonePessoal8))
            return false;
        final Object this$txtIntervaloSincronismoDataHora = this.getTxtIntervaloSincronismoDataHora();
        final Object other$txtIntervaloSincronismoDataHora = other.getTxtIntervaloSincronismoDataHora();
        if (this$txtIntervaloSincronismoDataHora == null ? other$txtIntervaloSincronismoDataHora != null : !this$txtIntervaloSincronismoDataHora.equals(other$txtIntervaloSincronismoDataHora))
            return false;
        final Object this$comboModoReportagem = this.getComboModoReportagem();
        final Object other$comboModoReportagem = other.getComboModoReportagem();
        if (this$comboModoReportagem == null ? other$comboModoReportagem != null : !this$comboModoReportagem.equals(other$comboModoReportagem))
            return false;
        final Object this$comboFusoHorario = this.getComboFusoHorario();
        final Object other$comboFusoHorario = other.getComboFusoHorario();
        if (this$comboFusoHorario == null ? other$comboFusoHorario != null : !this$comboFusoHorario.equals(other$comboFusoHorario))
            return false;
        final Object this$comboProtocoloMonitoramento1 = this.getComboProtocoloMonitoramento1();
        final Object other$comboProtocoloMonitoramento1 = other.getComboProtocoloMonitoramento1();
        if (this$comboProtocoloMonitoramento1 == null ? other$comboProtocoloMonitoramento1 != null : !this$comboProtocoloMonitoramento1.equals(other$comboProtocoloMonitoramento1))
            return false;
        final Object this$comboProtocoloMonitoramento2 = this.getComboProtocoloMonitoramento2();
        final Object other$comboProtocoloMonitoramento2 = other.getComboProtocoloMonitoramento2();
        if (this$comboProtocoloMonitoramento2 == null ? other$comboProtocoloMonitoramento2 != null : !this$comboProtocoloMonitoramento2.equals(other$comboProtocoloMonitoramento2))
            return false;
        final Object this$aguardeDialogGlobal = this.getAguardeDialogGlobal();
        final Object other$aguardeDialogGlobal = other.getAguardeDialogGlobal();
        if (this$aguardeDialogGlobal == null ? other$aguardeDialogGlobal != null : !this$aguardeDialogGlobal.equals(other$aguardeDialogGlobal))
            return false;
        final Object this$templateService = this.getTemplateService();
        final Object other$templateService = other.getTemplateService();
        if (this$templateService == null ? other$templateService != null : !this$templateService.equals(other$templateService))
            return false;
        final Object this$templateSavingTags = this.getTemplateSavingTags();
        final Object other$templateSavingTags = other.getTemplateSavingTags();
        if (this$templateSavingTags == null ? other$templateSavingTags != null : !this$templateSavingTags.equals(other$templateSavingTags))
            return false;
        final Object this$activeTab = this.getActiveTab();
        final Object other$activeTab = other.getActiveTab();
        if (this$activeTab == null ? other$activeTab != null : !this$activeTab.equals(other$activeTab)) return false;
        final Object this$stage = this.getStage();
        final Object other$stage = other.getStage();
        if (this$stage == null ? other$stage != null : !this$stage.equals(other$stage)) return false;
        // scene has no getter and is read directly.
        final Object this$scene = this.scene;
        final Object other$scene = other.scene;
        if (this$scene == null ? other$scene != null : !this$scene.equals(other$scene)) return false;
        return true;
    }

    /**
     * A subclass overriding this can make equals reject plain instances of this class.
     */
    protected boolean canEqual(Object other) {
        return other instanceof ConfigComunicacaoPane;
    }

    /**
     * Combines the fields of equals: start from super.hashCode(), then for each field result =
     * result * 59 + part, with 79 or 97 for true or false and 43 for null. Example: with
     * templateEditing true the first step gives super * 59 + 79. Because entity, activeTab and
     * templateSavingTags take part, the value changes as the user works.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = super.hashCode();
        // The boolean contributes one of two fixed odd numbers rather than 1 or 0.
        result = result * PRIME + (this.isTemplateEditing() ? 79 : 97);
        final Object $controller = this.getController();
        result = result * PRIME + ($controller == null ? 43 : $controller.hashCode());
        final Object $templateController = this.getTemplateController();
        result = result * PRIME + ($templateController == null ? 43 : $templateController.hashCode());
        final Object $entity = this.getEntity();
        result = result * PRIME + ($entity == null ? 43 : $entity.hashCode());
        final Object $btnSalvar = this.getBtnSalvar();
        result = result * PRIME + ($btnSalvar == null ? 43 : $btnSalvar.hashCode());
        final Object $btnSalvarEnviar = this.getBtnSalvarEnviar();
        result = result * PRIME + ($btnSalvarEnviar == null ? 43 : $btnSalvarEnviar.hashCode());
        final Object $btnTemplateEditing = this.getBtnTemplateEditing();
        result = result * PRIME + ($btnTemplateEditing == null ? 43 : $btnTemplateEditing.hashCode());
        final Object $btnSavetemplate = this.getBtnSavetemplate();
        result = result * PRIME + ($btnSavetemplate == null ? 43 : $btnSavetemplate.hashCode());
        final Object $btnLoadtemplate = this.getBtnLoadtemplate();
        result = result * PRIME + ($btnLoadtemplate == null ? 43 : $btnLoadtemplate.hashCode());
        final Object $btnCancel = this.getBtnCancel();
        result = result * PRIME + ($btnCancel == null ? 43 : $btnCancel.hashCode());
        final Object $gridConteudo = this.getGridConteudo();
        result = result * PRIME + ($gridConteudo == null ? 43 : $gridConteudo.hashCode());
        final Object $btnTituloConfig = this.getBtnTituloConfig();
        result = result * PRIME + ($btnTituloConfig == null ? 43 : $btnTituloConfig.hashCode());
        final Object $btnTituloTelefones = this.getBtnTituloTelefones();
        result = result * PRIME + ($btnTituloTelefones == null ? 43 : $btnTituloTelefones.hashCode());
        final Object $btnTituloAcessoRemoto = this.getBtnTituloAcessoRemoto();
        result = result * PRIME + ($btnTituloAcessoRemoto == null ? 43 : $btnTituloAcessoRemoto.hashCode());
        final Object $btnTituloContas = this.getBtnTituloContas();
        result = result * PRIME + ($btnTituloContas == null ? 43 : $btnTituloContas.hashCode());
        final Object $btnTituloTestePeriodico = this.getBtnTituloTestePeriodico();
        result = result * PRIME + ($btnTituloTestePeriodico == null ? 43 : $btnTituloTestePeriodico.hashCode());
        final Object $btnTituloRelogioCentral = this.getBtnTituloRelogioCentral();
        result = result * PRIME + ($btnTituloRelogioCentral == null ? 43 : $btnTituloRelogioCentral.hashCode());
        final Object $abaAtual = this.getAbaAtual();
        result = result * PRIME + ($abaAtual == null ? 43 : $abaAtual.hashCode());
        final Object $grid = this.getGrid();
        result = result * PRIME + ($grid == null ? 43 : $grid.hashCode());
        final Object $scrollPane = this.getScrollPane();
        result = result * PRIME + ($scrollPane == null ? 43 : $scrollPane.hashCode());
        final Object $checkBloqueiaConexaoCloud = this.getCheckBloqueiaConexaoCloud();
        result = result * PRIME + ($checkBloqueiaConexaoCloud == null ? 43 : $checkBloqueiaConexaoCloud.hashCode());
        final Object $checkReportagemTempoReal = this.getCheckReportagemTempoReal();
        result = result * PRIME + ($checkReportagemTempoReal == null ? 43 : $checkReportagemTempoReal.hashCode());
        final Object $checkReportarTensaoBateria = this.getCheckReportarTensaoBateria();
        result = result * PRIME + ($checkReportarTensaoBateria == null ? 43 : $checkReportarTensaoBateria.hashCode());
        final Object $checkNaoReportarFalhaEvento = this.getCheckNaoReportarFalhaEvento();
        result = result * PRIME + ($checkNaoReportarFalhaEvento == null ? 43 : $checkNaoReportarFalhaEvento.hashCode());
        final Object $checkNaoReportarSenhaIncorreta = this.getCheckNaoReportarSenhaIncorreta();
        result = result * PRIME + ($checkNaoReportarSenhaIncorreta == null ? 43 : $checkNaoReportarSenhaIncorreta.hashCode());
        final Object $checkCallback = this.getCheckCallback();
        result = result * PRIME + ($checkCallback == null ? 43 : $checkCallback.hashCode());
        final Object $checkSobreposicaoSecretariaEletronica = this.getCheckSobreposicaoSecretariaEletronica();
        result = result * PRIME + ($checkSobreposicaoSecretariaEletronica == null ? 43 : $checkSobreposicaoSecretariaEletronica.hashCode());
        final Object $checkHabilitarApp = this.getCheckHabilitarApp();
        result = result * PRIME + ($checkHabilitarApp == null ? 43 : $checkHabilitarApp.hashCode());
        final Object $checkTestePeriodicoLinhaTelefonica = this.getCheckTestePeriodicoLinhaTelefonica();
        result = result * PRIME + ($checkTestePeriodicoLinhaTelefonica == null ? 43 : $checkTestePeriodicoLinhaTelefonica.hashCode());
        final Object $checkHabilitaHorarioTestePeriodico = this.getCheckHabilitaHorarioTestePeriodico();
        result = result * PRIME + ($checkHabilitaHorarioTestePeriodico == null ? 43 : $checkHabilitaHorarioTestePeriodico.hashCode());
        final Object $checkRadioMonitoramentoSerial = this.getCheckRadioMonitoramentoSerial();
        result = result * PRIME + ($checkRadioMonitoramentoSerial == null ? 43 : $checkRadioMonitoramentoSerial.hashCode());
        final Object $lblTitulo = this.getLblTitulo();
        result = result * PRIME + ($lblTitulo == null ? 43 : $lblTitulo.hashCode());
        final Object $txtAmplitudeDtmf = this.getTxtAmplitudeDtmf();
        result = result * PRIME + ($txtAmplitudeDtmf == null ? 43 : $txtAmplitudeDtmf.hashCode());
        final Object $txtNumeroTentativasDiscagem = this.getTxtNumeroTentativasDiscagem();
        result = result * PRIME + ($txtNumeroTentativasDiscagem == null ? 43 : $txtNumeroTentativasDiscagem.hashCode());
        final Object $txtTempoReportarFalhaAc = this.getTxtTempoReportarFalhaAc();
        result = result * PRIME + ($txtTempoReportarFalhaAc == null ? 43 : $txtTempoReportarFalhaAc.hashCode());
        final Object $txtNumeroToquesAtender = this.getTxtNumeroToquesAtender();
        result = result * PRIME + ($txtNumeroToquesAtender == null ? 43 : $txtNumeroToquesAtender.hashCode());
        final Object $txtConta1 = this.getTxtConta1();
        result = result * PRIME + ($txtConta1 == null ? 43 : $txtConta1.hashCode());
        final Object $txtConta2 = this.getTxtConta2();
        result = result * PRIME + ($txtConta2 == null ? 43 : $txtConta2.hashCode());
        final Object $txtConta3 = this.getTxtConta3();
        result = result * PRIME + ($txtConta3 == null ? 43 : $txtConta3.hashCode());
        final Object $txtConta4 = this.getTxtConta4();
        result = result * PRIME + ($txtConta4 == null ? 43 : $txtConta4.hashCode());
        final Object $txtConta5 = this.getTxtConta5();
        result = result * PRIME + ($txtConta5 == null ? 43 : $txtConta5.hashCode());
        final Object $txtConta6 = this.getTxtConta6();
        result = result * PRIME + ($txtConta6 == null ? 43 : $txtConta6.hashCode());
        final Object $txtConta7 = this.getTxtConta7();
        result = result * PRIME + ($txtConta7 == null ? 43 : $txtConta7.hashCode());
        final Object $txtConta8 = this.getTxtConta8();
        result = result * PRIME + ($txtConta8 == null ? 43 : $txtConta8.hashCode());
        final Object $txtConta9 = this.getTxtConta9();
        result = result * PRIME + ($txtConta9 == null ? 43 : $txtConta9.hashCode());
        final Object $txtConta10 = this.getTxtConta10();
        result = result * PRIME + ($txtConta10 == null ? 43 : $txtConta10.hashCode());
        final Object $txtConta11 = this.getTxtConta11();
        result = result * PRIME + ($txtConta11 == null ? 43 : $txtConta11.hashCode());
        final Object $txtConta12 = this.getTxtConta12();
        result = result * PRIME + ($txtConta12 == null ? 43 : $txtConta12.hashCode());
        final Object $txtConta13 = this.getTxtConta13();
        result = result * PRIME + ($txtConta13 == null ? 43 : $txtConta13.hashCode());
        final Object $txtConta14 = this.getTxtConta14();
        result = result * PRIME + ($txtConta14 == null ? 43 : $txtConta14.hashCode());
        final Object $txtConta15 = this.getTxtConta15();
        result = result * PRIME + ($txtConta15 == null ? 43 : $txtConta15.hashCode());
        final Object $txtConta16 = this.getTxtConta16();
        result = result * PRIME + ($txtConta16 == null ? 43 : $txtConta16.hashCode());
        final Object $txtIntervaloTestePeriodico = this.getTxtIntervaloTestePeriodico();
        result = result * PRIME + ($txtIntervaloTestePeriodico == null ? 43 : $txtIntervaloTestePeriodico.hashCode());
        final Object $txtHorarioTestePeriodico = this.getTxtHorarioTestePeriodico();
        result = result * PRIME + ($txtHorarioTestePeriodico == null ? 43 : $txtHorarioTestePeriodico.hashCode());
        final Object $txtTelefoneMonitoramento1 = this.getTxtTelefoneMonitoramento1();
        result = result * PRIME + ($txtTelefoneMonitoramento1 == null ? 43 : $txtTelefoneMonitoramento1.hashCode());
        final Object $txtTelefoneMonitoramento2 = this.getTxtTelefoneMonitoramento2();
        result = result * PRIME + ($txtTelefoneMonitoramento2 == null ? 43 : $txtTelefoneMonitoramento2.hashCode());
        final Object $txtTelefoneComputador = this.getTxtTelefoneComputador();
        result = result * PRIME + ($txtTelefoneComputador == null ? 43 : $txtTelefoneComputador.hashCode());
        final Object $txtTelefonePessoal1 = this.getTxtTelefonePessoal1();
        result = result * PRIME + ($txtTelefonePessoal1 == null ? 43 : $txtTelefonePessoal1.hashCode());
        final Object $txtTelefonePessoal2 = this.getTxtTelefonePessoal2();
        result = result * PRIME + ($txtTelefonePessoal2 == null ? 43 : $txtTelefonePessoal2.hashCode());
        final Object $txtTelefonePessoal3 = this.getTxtTelefonePessoal3();
        result = result * PRIME + ($txtTelefonePessoal3 == null ? 43 : $txtTelefonePessoal3.hashCode());
        final Object $txtTelefonePessoal4 = this.getTxtTelefonePessoal4();
        result = result * PRIME + ($txtTelefonePessoal4 == null ? 43 : $txtTelefonePessoal4.hashCode());
        final Object $txtTelefonePessoal5 = this.getTxtTelefonePessoal5();
        result = result * PRIME + ($txtTelefonePessoal5 == null ? 43 : $txtTelefonePessoal5.hashCode());
        final Object $txtTelefonePessoal6 = this.getTxtTelefonePessoal6();
        result = result * PRIME + ($txtTelefonePessoal6 == null ? 43 : $txtTelefonePessoal6.hashCode());
        final Object $txtTelefonePessoal7 = this.getTxtTelefonePessoal7();
        result = result * PRIME + ($txtTelefonePessoal7 == null ? 43 : $txtTelefonePessoal7.hashCode());
        final Object $txtTelefonePessoal8 = this.getTxtTelefonePessoal8();
        result = result * PRIME + ($txtTelefonePessoal8 == null ? 43 : $txtTelefonePessoal8.hashCode());
        final Object $txtIntervaloSincronismoDataHora = this.getTxtIntervaloSincronismoDataHora();
        result = result * PRIME + ($txtIntervaloSincronismoDataHora == null ? 43 : $txtIntervaloSincronismoDataHora.hashCode());
        final Object $comboModoReportagem = this.getComboModoReportagem();
        result = result * PRIME + ($comboModoReportagem == null ? 43 : $comboModoReportagem.hashCode());
        final Object $comboFusoHorario = this.getComboFusoHorario();
        result = result * PRIME + ($comboFusoHorario == null ? 43 : $comboFusoHorario.hashCode());
        final Object $comboProtocoloMonitoramento1 = this.getComboProtocoloMonitoramento1();
        result = result * PRIME + ($comboProtocoloMonitoramento1 == null ? 43 : $comboProtocoloMonitoramento1.hashCode());
        final Object $comboProtocoloMonitoramento2 = this.getComboProtocoloMonitoramento2();
        result = result * PRIME + ($comboProtocoloMonitoramento2 == null ? 43 : $comboProtocoloMonitoramento2.hashCode());
        final Object $aguardeDialogGlobal = this.getAguardeDialogGlobal();
        result = result * PRIME + ($aguardeDialogGlobal == null ? 43 : $aguardeDialogGlobal.hashCode());
        final Object $templateService = this.getTemplateService();
        result = result * PRIME + ($templateService == null ? 43 : $templateService.hashCode());
        final Object $templateSavingTags = this.getTemplateSavingTags();
        result = result * PRIME + ($templateSavingTags == null ? 43 : $templateSavingTags.hashCode());
        final Object $activeTab = this.getActiveTab();
        result = result * PRIME + ($activeTab == null ? 43 : $activeTab.hashCode());
        final Object $stage = this.getStage();
        result = result * PRIME + ($stage == null ? 43 : $stage.hashCode());
        final Object $scene = this.scene;
        result = result * PRIME + ($scene == null ? 43 : $scene.hashCode());
        return result;
    }

    public boolean isTemplateEditing() {
        return this.templateEditing;
    }

    /**
     * Returns the live entity, not a copy; field listeners keep writing into it.
     */
    public Comunicacao getEntity() {
        return this.entity;
    }

    public Button getBtnSalvar() {
        return this.btnSalvar;
    }

    public Button getBtnSalvarEnviar() {
        return this.btnSalvarEnviar;
    }

    public Button getBtnTemplateEditing() {
        return this.btnTemplateEditing;
    }

    public Button getBtnSavetemplate() {
        return this.btnSavetemplate;
    }

    public Button getBtnLoadtemplate() {
        return this.btnLoadtemplate;
    }

    public Button getBtnCancel() {
        return this.btnCancel;
    }

    /**
     * Grid of the tab built last; replaced on every tab switch or rebuild.
     */
    public GridPane getGridConteudo() {
        return this.gridConteudo;
    }

    public Button getBtnTituloConfig() {
        return this.btnTituloConfig;
    }

    public Button getBtnTituloTelefones() {
        return this.btnTituloTelefones;
    }

    public Button getBtnTituloAcessoRemoto() {
        return this.btnTituloAcessoRemoto;
    }

    public Button getBtnTituloContas() {
        return this.btnTituloContas;
    }

    public Button getBtnTituloTestePeriodico() {
        return this.btnTituloTestePeriodico;
    }

    public Button getBtnTituloRelogioCentral() {
        return this.btnTituloRelogioCentral;
    }

    /**
     * Button of the tab built last.
     */
    public Button getAbaAtual() {
        return this.abaAtual;
    }

    public GridPane getGrid() {
        return this.grid;
    }

    public ScrollPane getScrollPane() {
        return this.scrollPane;
    }

    /**
     * null until a CONFIG build on a model with cloud block.
     */
    public Label getCheckBloqueiaConexaoCloud() {
        return this.checkBloqueiaConexaoCloud;
    }

    public Label getCheckReportagemTempoReal() {
        return this.checkReportagemTempoReal;
    }

    public Label getCheckReportarTensaoBateria() {
        return this.checkReportarTensaoBateria;
    }

    public Label getCheckNaoReportarFalhaEvento() {
        return this.checkNaoReportarFalhaEvento;
    }

    public Label getCheckNaoReportarSenhaIncorreta() {
        return this.checkNaoReportarSenhaIncorreta;
    }

    public Label getCheckCallback() {
        return this.checkCallback;
    }

    public Label getCheckSobreposicaoSecretariaEletronica() {
        return this.checkSobreposicaoSecretariaEletronica;
    }

    public Label getCheckHabilitarApp() {
        return this.checkHabilitarApp;
    }

    public Label getCheckTestePeriodicoLinhaTelefonica() {
        return this.checkTestePeriodicoLinhaTelefonica;
    }

    public Label getCheckHabilitaHorarioTestePeriodico() {
        return this.checkHabilitaHorarioTestePeriodico;
    }

    public Label getCheckRadioMonitoramentoSerial() {
        return this.checkRadioMonitoramentoSerial;
    }

    public Label getLblTitulo() {
        return this.lblTitulo;
    }

    /**
     * Field from the latest CONFIG build; a reference kept from before a rebuild points to a
     * discarded control.
     */
    public TextField getTxtAmplitudeDtmf() {
        return this.txtAmplitudeDtmf;
    }

    public TextField getTxtNumeroTentativasDiscagem() {
        return this.txtNumeroTentativasDiscagem;
    }

    public TextField getTxtTempoReportarFalhaAc() {
        return this.txtTempoReportarFalhaAc;
    }

    public TextField getTxtNumeroToquesAtender() {
        return this.txtNumeroToquesAtender;
    }

    /**
     * Account fields are recreated by every CONTAS build, so a reference taken earlier points to a
     * control no longer shown.
     */
    public TextField getTxtConta1() {
        return this.txtConta1;
    }

    public TextField getTxtConta2() {
        return this.txtConta2;
    }

    public TextField getTxtConta3() {
        return this.txtConta3;
    }

    public TextField getTxtConta4() {
        return this.txtConta4;
    }

    public TextField getTxtConta5() {
        return this.txtConta5;
    }

    public TextField getTxtConta6() {
        return this.txtConta6;
    }

    public TextField getTxtConta7() {
        return this.txtConta7;
    }

    public TextField getTxtConta8() {
        return this.txtConta8;
    }

    public TextField getTxtConta9() {
        return this.txtConta9;
    }

    public TextField getTxtConta10() {
        return this.txtConta10;
    }

    public TextField getTxtConta11() {
        return this.txtConta11;
    }

    public TextField getTxtConta12() {
        return this.txtConta12;
    }

    public TextField getTxtConta13() {
        return this.txtConta13;
    }

    public TextField getTxtConta14() {
        return this.txtConta14;
    }

    public TextField getTxtConta15() {
        return this.txtConta15;
    }

    public TextField getTxtConta16() {
        return this.txtConta16;
    }

    /**
     * Recreated on each periodic test build.
     */
    public TextField getTxtIntervaloTestePeriodico() {
        return this.txtIntervaloTestePeriodico;
    }

    /**
     * Its visibility follows the fixed-time enable box.
     */
    public TextField getTxtHorarioTestePeriodico() {
        return this.txtHorarioTestePeriodico;
    }

    /**
     * Phone fields are recreated on every phones build.
     */
    public TextField getTxtTelefoneMonitoramento1() {
        return this.txtTelefoneMonitoramento1;
    }

    public TextField getTxtTelefoneMonitoramento2() {
        return this.txtTelefoneMonitoramento2;
    }

    public TextField getTxtTelefoneComputador() {
        return this.txtTelefoneComputador;
    }

    public TextField getTxtTelefonePessoal1() {
        return this.txtTelefonePessoal1;
    }

    public TextField getTxtTelefonePessoal2() {
        return this.txtTelefonePessoal2;
    }

    public TextField getTxtTelefonePessoal3() {
        return this.txtTelefonePessoal3;
    }

    public TextField getTxtTelefonePessoal4() {
        return this.txtTelefonePessoal4;
    }

    public TextField getTxtTelefonePessoal5() {
        return this.txtTelefonePessoal5;
    }

    public TextField getTxtTelefonePessoal6() {
        return this.txtTelefonePessoal6;
    }

    public TextField getTxtTelefonePessoal7() {
        return this.txtTelefonePessoal7;
    }

    public TextField getTxtTelefonePessoal8() {
        return this.txtTelefonePessoal8;
    }

    public TextField getTxtIntervaloSincronismoDataHora() {
        return this.txtIntervaloSincronismoDataHora;
    }

    /**
     * Raw ComboBox; its values are the localized mode names.
     */
    public ComboBox getComboModoReportagem() {
        return this.comboModoReportagem;
    }

    public ComboBox getComboFusoHorario() {
        return this.comboFusoHorario;
    }

    /**
     * Raw ComboBox; its selected index is the stored protocol value.
     */
    public ComboBox getComboProtocoloMonitoramento1() {
        return this.comboProtocoloMonitoramento1;
    }

    public ComboBox getComboProtocoloMonitoramento2() {
        return this.comboProtocoloMonitoramento2;
    }

    /**
     * The same wait dialog is used by every send and the download.
     */
    public AguardeDialog getAguardeDialogGlobal() {
        return this.aguardeDialogGlobal;
    }

    public TemplateService getTemplateService() {
        return this.templateService;
    }

    /**
     * Returns the map itself; changes made through it affect the next template save.
     */
    public Map<String, Object> getTemplateSavingTags() {
        return this.templateSavingTags;
    }

    /**
     * Tab last requested through carregaConteudo.
     */
    public Abas getActiveTab() {
        return this.activeTab;
    }

    public Stage getStage() {
        return this.stage;
    }

    /**
     * Replaces entity without rebuilding; a carregaConteudo call is needed to show it, as
     * loadTemplate does.
     */
    public void setEntity(Comunicacao entity) {
        this.entity = entity;
    }

    /**
     * Stores the enable flag and shows or hides the interval field. No tag is written, since the
     * enable box has no tag checkbox.
     */
    private void onSynchronizationToggled(ObservableValue observable, Boolean oldValue, Boolean enableSynchronization) {
        entity.setEnabledDateTimeSynchronization(enableSynchronization);
        txtIntervaloSincronismoDataHora.setVisible(enableSynchronization);
    }

    /**
     * Empty text stores 0, otherwise the parsed number; parseInt throws on non-digit text, so the
     * stored value depends on the field's mask keeping it numeric. A ticked
     * DATE_TIME_SYNCHRONIZATION tag follows.
     */
    private void onSynchronizationIntervalChanged(ObservableValue observable, String oldValue, String newValue) {
        if(!newValue.isEmpty()) {
            entity.setIntervaloSincronismoDataHora(Integer.parseInt(newValue));
        } else {
            entity.setIntervaloSincronismoDataHora(0);
        }
        if(templateEditing)
            updateTagsTemplate(entity.getIntervaloSincronismoDataHora(), "DATE_TIME_SYNCHRONIZATION");
    }

    /**
     * Personal phone 8: text is stored as typed, empty as the empty string; a ticked
     * PERSONAL_PHONE_8 tag follows.
     */
    private void onPersonalPhone8Changed(ObservableValue observable, String oldValue, String newValue) {
        if (!newValue.isEmpty()) {
            entity.setTelefonePessoal8(newValue);
        } else {
            entity.setTelefonePessoal8("");
        }
        if(templateEditing)
            updateTagsTemplate(entity.getTelefonePessoal8(), "PERSONAL_PHONE_8");
    }

    /**
     * Same handling for personal phone 7 and key PERSONAL_PHONE_7.
     */
    private void onPersonalPhone7Changed(ObservableValue observable, String oldValue, String newValue) {
        if (!newValue.isEmpty()) {
            entity.setTelefonePessoal7(newValue);
        } else {
            entity.setTelefonePessoal7("");
        }
        if(templateEditing)
            updateTagsTemplate(entity.getTelefonePessoal7(), "PERSONAL_PHONE_7");
    }

    /**
     * Same handling for personal phone 6 and key PERSONAL_PHONE_6.
     */
    private void onPersonalPhone6Changed(ObservableValue observable, String oldValue, String newValue) {
        if (!newValue.isEmpty()) {
            entity.setTelefonePessoal6(newValue);
        } else {
            entity.setTelefonePessoal6("");
        }
        if(templateEditing)
            updateTagsTemplate(entity.getTelefonePessoal6(), "PERSONAL_PHONE_6");
    }

    /**
     * Same handling for personal phone 5 and key PERSONAL_PHONE_5.
     */
    private void onPersonalPhone5Changed(ObservableValue observable, String oldValue, String newValue) {
        if (!newValue.isEmpty()) {
            entity.setTelefonePessoal5(newValue);
        } else {
            entity.setTelefonePessoal5("");
        }
        if(templateEditing)
            updateTagsTemplate(entity.getTelefonePessoal5(), "PERSONAL_PHONE_5");
    }

    /**
     * Same handling for personal phone 4 and key PERSONAL_PHONE_4.
     */
    private void onPersonalPhone4Changed(ObservableValue observable, String oldValue, String newValue) {
        if (!newValue.isEmpty()) {
            entity.setTelefonePessoal4(newValue);
        } else {
            entity.setTelefonePessoal4("");
        }
        if(templateEditing)
            updateTagsTemplate(entity.getTelefonePessoal4(), "PERSONAL_PHONE_4");
    }

    /**
     * Same handling for personal phone 3 and key PERSONAL_PHONE_3.
     */
    private void onPersonalPhone3Changed(ObservableValue observable, String oldValue, String newValue) {
        if (!newValue.isEmpty()) {
            entity.setTelefonePessoal3(newValue);
        } else {
            entity.setTelefonePessoal3("");
        }
        if(templateEditing)
            updateTagsTemplate(entity.getTelefonePessoal3(), "PERSONAL_PHONE_3");
    }

    /**
     * Same handling for personal phone 2 and key PERSONAL_PHONE_2.
     */
    private void onPersonalPhone2Changed(ObservableValue observable, String oldValue, String newValue) {
        if (!newValue.isEmpty()) {
            entity.setTelefonePessoal2(newValue);
        } else {
            entity.setTelefonePessoal2("");
        }
        if(templateEditing)
            updateTagsTemplate(entity.getTelefonePessoal2(), "PERSONAL_PHONE_2");
    }

    /**
     * Same handling for personal phone 1 and key PERSONAL_PHONE_1.
     */
    private void onPersonalPhone1Changed(ObservableValue observable, String oldValue, String newValue) {
        if (!newValue.isEmpty()) {
            entity.setTelefonePessoal1(newValue);
        } else {
            entity.setTelefonePessoal1("");
        }
        if(templateEditing)
            updateTagsTemplate(entity.getTelefonePessoal1(), "PERSONAL_PHONE_1");
    }

    /**
     * Computer phone stored as typed; key PHONE_COMPUTER.
     */
    private void onComputerPhoneChanged(ObservableValue observable, String oldValue, String newValue) {
        if (!newValue.isEmpty()) {
            entity.setTelefoneComputador(newValue);
        } else {
            entity.setTelefoneComputador("");
        }
        if(templateEditing)
            updateTagsTemplate(entity.getTelefoneComputador(), "PHONE_COMPUTER");
    }

    /**
     * Monitoring phone 2 stored as typed; key PHONE_MONITORING_2.
     */
    private void onMonitoringPhone2Changed(ObservableValue observable, String oldValue, String newValue) {
        if (!newValue.isEmpty()) {
            entity.setTelefoneMonitoramento2(newValue);
        } else {
            entity.setTelefoneMonitoramento2("");
        }
        if(templateEditing)
            updateTagsTemplate(entity.getTelefoneMonitoramento2(), "PHONE_MONITORING_2");
    }

    /**
     * Monitoring phone 1 stored as shown in the field, so the lowercase, d-to-space text set by
     * the builder replaces the original value.
     */
    private void onMonitoringPhone1Changed(ObservableValue observable, String oldValue, String newValue) {
        if (!newValue.isEmpty()) {
            entity.setTelefoneMonitoramento1(newValue);
        } else {
            entity.setTelefoneMonitoramento1("");
        }
        if(templateEditing)
            updateTagsTemplate(entity.getTelefoneMonitoramento1(), "PHONE_MONITORING_1");
    }

    /**
     * Account 16 stored as typed, empty as the empty string; key MONITORING_ACCOUNT_16.
     */
    private void onMonitoringAccount16Changed(ObservableValue observable, String oldValue, String newValue) {
        if (!newValue.isEmpty()) {
            entity.setContaMonitoramento16(newValue);
        } else {
            entity.setContaMonitoramento16("");
        }
        if(templateEditing)
            updateTagsTemplate(entity.getContaMonitoramento16(), "MONITORING_ACCOUNT_16");
    }

    /**
     * Same handling for account 15.
     */
    private void onMonitoringAccount15Changed(ObservableValue observable, String oldValue, String newValue) {
        if (!newValue.isEmpty()) {
            entity.setContaMonitoramento15(newValue);
        } else {
            entity.setContaMonitoramento15("");
        }
        if(templateEditing)
            updateTagsTemplate(entity.getContaMonitoramento15(), "MONITORING_ACCOUNT_15");
    }

    /**
     * Same handling for account 14.
     */
    private void onMonitoringAccount14Changed(ObservableValue observable, String oldValue, String newValue) {
        if (!newValue.isEmpty()) {
            entity.setContaMonitoramento14(newValue);
        } else {
            entity.setContaMonitoramento14("");
        }
        if(templateEditing)
            updateTagsTemplate(entity.getContaMonitoramento14(), "MONITORING_ACCOUNT_14");
    }

    /**
     * Same handling for account 13.
     */
    private void onMonitoringAccount13Changed(ObservableValue observable, String oldValue, String newValue) {
        if (!newValue.isEmpty()) {
            entity.setContaMonitoramento13(newValue);
        } else {
            entity.setContaMonitoramento13("");
        }
        if(templateEditing)
            updateTagsTemplate(entity.getContaMonitoramento13(), "MONITORING_ACCOUNT_13");
    }

    /**
     * Same handling for account 12.
     */
    private void onMonitoringAccount12Changed(ObservableValue observable, String oldValue, String newValue) {
        if (!newValue.isEmpty()) {
            entity.setContaMonitoramento12(newValue);
        } else {
            entity.setContaMonitoramento12("");
        }
        if(templateEditing)
            updateTagsTemplate(entity.getContaMonitoramento12(), "MONITORING_ACCOUNT_12");
    }

    /**
     * Same handling for account 11.
     */
    private void onMonitoringAccount11Changed(ObservableValue observable, String oldValue, String newValue) {
        if (!newValue.isEmpty()) {
            entity.setContaMonitoramento11(newValue);
        } else {
            entity.setContaMonitoramento11("");
        }
        if(templateEditing)
            updateTagsTemplate(entity.getContaMonitoramento11(), "MONITORING_ACCOUNT_11");
    }

    /**
     * Same handling for account 10.
     */
    private void onMonitoringAccount10Changed(ObservableValue observable, String oldValue, String newValue) {
        if (!newValue.isEmpty()) {
            entity.setContaMonitoramento10(newValue);
        } else {
            entity.setContaMonitoramento10("");
        }
        if(templateEditing)
            updateTagsTemplate(entity.getContaMonitoramento10(), "MONITORING_ACCOUNT_10");
    }

    /**
     * Same handling for account 9.
     */
    private void onMonitoringAccount9Changed(ObservableValue observable, String oldValue, String newValue) {
        if (!newValue.isEmpty()) {
            entity.setContaMonitoramento9(newValue);
        } else {
            entity.setContaMonitoramento9("");
        }
        if(templateEditing)
            updateTagsTemplate(entity.getContaMonitoramento9(), "MONITORING_ACCOUNT_9");
    }

    /**
     * Same handling for account 8.
     */
    private void onMonitoringAccount8Changed(ObservableValue observable, String oldValue, String newValue) {
        if (!newValue.isEmpty()) {
            entity.setContaMonitoramento8(newValue);
        } else {
            entity.setContaMonitoramento8("");
        }
        if(templateEditing)
            updateTagsTemplate(entity.getContaMonitoramento8(), "MONITORING_ACCOUNT_8");
    }

    /**
     * Same handling for account 7.
     */
    private void onMonitoringAccount7Changed(ObservableValue observable, String oldValue, String newValue) {
        if (!newValue.isEmpty()) {
            entity.setContaMonitoramento7(newValue);
        } else {
            entity.setContaMonitoramento7("");
        }
        if(templateEditing)
            updateTagsTemplate(entity.getContaMonitoramento7(), "MONITORING_ACCOUNT_7");
    }

    /**
     * Same handling for account 6.
     */
    private void onMonitoringAccount6Changed(ObservableValue observable, String oldValue, String newValue) {
        if (!newValue.isEmpty()) {
            entity.setContaMonitoramento6(newValue);
        } else {
            entity.setContaMonitoramento6("");
        }
        if(templateEditing)
            updateTagsTemplate(entity.getContaMonitoramento6(), "MONITORING_ACCOUNT_6");
    }

    /**
     * Same handling for account 5.
     */
    private void onMonitoringAccount5Changed(ObservableValue observable, String oldValue, String newValue) {
        if (!newValue.isEmpty()) {
            entity.setContaMonitoramento5(newValue);
        } else {
            entity.setContaMonitoramento5("");
        }
        if(templateEditing)
            updateTagsTemplate(entity.getContaMonitoramento5(), "MONITORING_ACCOUNT_5");
    }

    /**
     * Same handling for account 4.
     */
    private void onMonitoringAccount4Changed(ObservableValue observable, String oldValue, String newValue) {
        if (!newValue.isEmpty()) {
            entity.setContaMonitoramento4(newValue);
        } else {
            entity.setContaMonitoramento4("");
        }
        if(templateEditing)
            updateTagsTemplate(entity.getContaMonitoramento4(), "MONITORING_ACCOUNT_4");
    }

    /**
     * Same handling for account 3.
     */
    private void onMonitoringAccount3Changed(ObservableValue observable, String oldValue, String newValue) {
        if (!newValue.isEmpty()) {
            entity.setContaMonitoramento3(newValue);
        } else {
            entity.setContaMonitoramento3("");
        }
        if(templateEditing)
            updateTagsTemplate(entity.getContaMonitoramento3(), "MONITORING_ACCOUNT_3");
    }

    /**
     * Same handling for account 2.
     */
    private void onMonitoringAccount2Changed(ObservableValue observable, String oldValue, String newValue) {
        if (!newValue.isEmpty()) {
            entity.setContaMonitoramento2(newValue);
        } else {
            entity.setContaMonitoramento2("");
        }
        if(templateEditing)
            updateTagsTemplate(entity.getContaMonitoramento2(), "MONITORING_ACCOUNT_2");
    }

    /**
     * Same handling for account 1; these handlers never validate, the field's mask alone limits
     * the text.
     */
    private void onMonitoringAccount1Changed(ObservableValue observable, String oldValue, String newValue) {
        if (!newValue.isEmpty()) {
            entity.setContaMonitoramento1(newValue);
        } else {
            entity.setContaMonitoramento1("");
        }
        if(templateEditing)
            updateTagsTemplate(entity.getContaMonitoramento1(), "MONITORING_ACCOUNT_1");
    }

    /**
     * Stores the phone-line test flag and refreshes its tag.
     */
    private void onLinePhoneTestToggled(ObservableValue observable, Boolean oldValue, Boolean newValue) {
        entity.setTestePeriodicoLinhaTelefonica(newValue);
        if(templateEditing)
            updateTagsTemplate(newValue, "PERIODIC_TEST_TELEPHONE_LINE");
    }

    /**
     * Unchecking also stores 255:255 as the time; checking keeps whatever time the field last
     * produced. No tag is written here.
     */
    private void onPeriodicTestScheduleToggled(ObservableValue observable, Boolean oldValue, Boolean newValue) {
        entity.setHabilitaHorarioTestePeriodico(newValue);

        txtHorarioTestePeriodico.setVisible(newValue);
        if(!newValue) {
            entity.setHorarioTestePeriodico("255:255");
        }
    }

    /**
     * The tag receives the raw new text before masking. timeMask gets old text, new text and the
     * field; a 5-character result is stored, anything else, and empty text, stores 00:00.
     */
    private void onPeriodicTestScheduleChanged(ObservableValue observable, String oldValue, String newValue){
        if(templateEditing)
            updateTagsTemplate(newValue, "PERIODIC_TEST_SCHEDULE");
        if (!newValue.isEmpty()) {
            StringBuilder formatted = ComponentesFactory.timeMask(oldValue, newValue, txtHorarioTestePeriodico);
            // Example: a result of 08:30 is stored; a partial 08: stores 00:00 through the
            // fall-through below.
            if(formatted.length() == 5) {
                entity.setHorarioTestePeriodico(formatted.toString());
                return;
            }
        }
        entity.setHorarioTestePeriodico("00:00");
    }

    private void onPeriodicTestIntervalChanged(RegexValidator.TipoMascara maskType, ObservableValue observable, String oldValue, String newValue){
        // This pushes the interval from the new text, the same value stored on the entity below.
        if(templateEditing)
            updateTagsTemplate(newValue.isEmpty() ? 0 : Integer.parseInt(newValue), "PERIODIC_TESTE_INTERVAL");
        // The number is stored before the pattern check, so a value the mask pattern rejects is
        // still kept on entity while the field shows the error style.
        if(!newValue.isEmpty()) {
            entity.setIntervaloTestePeriodico(Integer.parseInt(newValue));
            if(!newValue.matches(maskType.getMascara())) {
                ComponentesFactory.configurarValidacao(txtIntervaloTestePeriodico, ComponentesFactory.TipoValidacao.ERRO, "");
                return;
            }

            ComponentesFactory.configurarValidacao(txtIntervaloTestePeriodico, ComponentesFactory.TipoValidacao.DEFAULT, "");

        } else {
            // Empty text stores 0 and is styled as an error.
            entity.setIntervaloTestePeriodico(0);
            ComponentesFactory.configurarValidacao(txtIntervaloTestePeriodico, ComponentesFactory.TipoValidacao.ERRO, "");
        }
    }

    /**
     * Empty text stores 0, otherwise the parsed number; the tag NUMBER_OF_RINGS_ANSWER follows.
     */
    private void onRingsToAnswerChanged(ObservableValue observable, String oldValue, String newValue){
        if(!newValue.isEmpty()) {
            entity.setNumeroToquesAtender(Integer.parseInt(newValue));
        } else {
            entity.setNumeroToquesAtender(0);
        }
        if(templateEditing)
            updateTagsTemplate(entity.getNumeroToquesAtender(), "NUMBER_OF_RINGS_ANSWER");
    }

    /**
     * Stores the overlay flag; key ELETRONIC_SECRETARIAT_OVERLAY.
     */
    private void onSecretaryOverlayToggled(ObservableValue observable, Boolean oldValue, Boolean newValue) {
        entity.setSobreposicaoSecretariaEletronica(newValue);
        if(templateEditing)
            updateTagsTemplate(newValue, "ELETRONIC_SECRETARIAT_OVERLAY");
    }

    /**
     * Stores the callback flag under the CALLBAKC key used by the builder.
     */
    private void onCallbackToggled(ObservableValue observable, Boolean oldValue, Boolean newValue){
        entity.setCallback(newValue);
        if(templateEditing)
            updateTagsTemplate(newValue, "CALLBAKC");
    }

    /**
     * Stores the cloud-block flag; isBlockCloud reads the checkbox itself rather than this value.
     */
    private void onCloudConnectionBlockToggled(ObservableValue observable, Boolean oldValue, Boolean newValue) {
        entity.setBloqueiaConexaoCloud(newValue);
        if(templateEditing)
            updateTagsTemplate(newValue, "BLOCKS_CLOUD_CONNECTION");
    }

    /**
     * Stores the resend-on-arm flag; key RESENT_EVENTS_ON_ARM.
     */
    private void onResendEventsOnArmToggled(ObservableValue observable, Boolean oldValue, Boolean newValue) {
        entity.setResendEventsOnArm(newValue);
        if(templateEditing)
            updateTagsTemplate(newValue, "RESENT_EVENTS_ON_ARM");
    }

    /**
     * Stores the value whatever its range and only styles the field. Example: outside the 9000, 0
     * or 120 is an error and 30 is normal; on the 9000, 5 is an error and 600 is normal.
     */
    private void onAcFaultReportTimeChanged(ObservableValue observable, String oldValue, String newValue) {
        int value = newValue.isEmpty() ? 0 : Integer.parseInt(newValue);
        entity.setTempoReportarFalhaAc(value);
        ComponentesFactory.TipoValidacao type =
                (!CentralHelper.is9000() && (value < 1 || value > 99)) ||
                        (CentralHelper.is9000() && (value < 10 || value > 1000)) ?
                        ComponentesFactory.TipoValidacao.ERRO : ComponentesFactory.TipoValidacao.DEFAULT;

        ComponentesFactory.configurarValidacao(txtTempoReportarFalhaAc, type, "");

        if(templateEditing)
            updateTagsTemplate(entity.getTempoReportarFalhaAc(), "WEATHER_REPORT_AC_FAULT");
    }

    /**
     * No template tag is written, and this box has no tag checkbox.
     */
    private void onSerialRadioMonitoringToggled(ObservableValue observable, Boolean oldValue, Boolean newValue) {
        entity.setSerialRadioMonitoring(newValue);
    }


    /**
     * Stores the value whatever its range. Example: 0 or 12 is styled as an error, 3 as normal;
     * empty counts as 0.
     */
    private void onDialingAttemptsChanged(ObservableValue observable, String oldValue, String newValue) {
        int dialingAttemptsValue = newValue.isEmpty() ? 0 : Integer.parseInt(newValue);
        ComponentesFactory.TipoValidacao type = dialingAttemptsValue >= 1 && dialingAttemptsValue <= 9 ?
                ComponentesFactory.TipoValidacao.DEFAULT :
                ComponentesFactory.TipoValidacao.ERRO;

        ComponentesFactory.configurarValidacao(txtNumeroTentativasDiscagem, type, "");
        entity.setNumeroTentativasDiscagem(dialingAttemptsValue);
        if(templateEditing)
            updateTagsTemplate(dialingAttemptsValue, "NUMBER_OF_DIALING_ATTEMPTS");
    }

    /**
     * Checks the text being replaced, not the new text: if the previous text was a number above 2,
     * the field is flagged and cleared and entity keeps its earlier value. Clearing re-enters this
     * method once with that number as old text; the second clear changes nothing. Otherwise
     * non-empty text is stored with normal style, and empty stores 0.
     */
    private void onDtmfAmplitudeAboveTwoChanged(ObservableValue observable, String oldValue, String newValue) {
        if (oldValue != null && !oldValue.isEmpty() && oldValue.matches("\\d+") && Integer.parseInt(oldValue) > 2) {
            ComponentesFactory.configurarValidacao(txtAmplitudeDtmf, ComponentesFactory.TipoValidacao.ERRO, "");
            txtAmplitudeDtmf.clear();
        } else if(!newValue.isEmpty()) {
            entity.setAmplitudeDtmfEnviado(Integer.parseInt(newValue));
            ComponentesFactory.configurarValidacao(txtAmplitudeDtmf, ComponentesFactory.TipoValidacao.DEFAULT, "");
        } else {
            entity.setAmplitudeDtmfEnviado(0);
        }
        if(templateEditing)
            updateTagsTemplate(entity.getAmplitudeDtmfEnviado(), "DTMF_AMPLITUDE_SENT");
    }

    /**
     * Same logic as the limit-2 handler with 6 as the limit, used for the 8000 family.
     */
    private void onDtmfAmplitudeAboveSixChanged(ObservableValue observable, String oldValue, String newValue) {
        if (oldValue != null && !oldValue.isEmpty() && oldValue.matches("\\d+") && Integer.parseInt(oldValue) > 6) {
            ComponentesFactory.configurarValidacao(txtAmplitudeDtmf, ComponentesFactory.TipoValidacao.ERRO, "");
            txtAmplitudeDtmf.setText("");
        } else if(!newValue.isEmpty()) {
            entity.setAmplitudeDtmfEnviado(Integer.parseInt(newValue));
            ComponentesFactory.configurarValidacao(txtAmplitudeDtmf, ComponentesFactory.TipoValidacao.DEFAULT, "");
        } else {
            entity.setAmplitudeDtmfEnviado(0);
        }
        if(templateEditing)
            updateTagsTemplate(entity.getAmplitudeDtmfEnviado(), "DTMF_AMPLITUDE_SENT");
    }

    /**
     * Same logic with 5 as the limit, used for the 4010, 2118EG, 2018E3G and the 1000 Smart/2018E
     * Smart group.
     */
    private void onDtmfAmplitudeAboveFiveChanged(ObservableValue observable, String oldValue, String newValue) {
        if (oldValue != null && !oldValue.isEmpty() && oldValue.matches("\\d+") && Integer.parseInt(oldValue) > 5) {
            ComponentesFactory.configurarValidacao(txtAmplitudeDtmf, ComponentesFactory.TipoValidacao.ERRO, "");
            txtAmplitudeDtmf.setText("");
        } else if(!newValue.isEmpty()) {
            entity.setAmplitudeDtmfEnviado(Integer.parseInt(newValue));
            ComponentesFactory.configurarValidacao(txtAmplitudeDtmf, ComponentesFactory.TipoValidacao.DEFAULT, "");
        } else {
            entity.setAmplitudeDtmfEnviado(0);
        }
        if(templateEditing)
            updateTagsTemplate(entity.getAmplitudeDtmfEnviado(), "DTMF_AMPLITUDE_SENT");
    }

    /**
     * Stores the app flag; key ENABLE_APP.
     */
    private void onHabilitarAppChanged(ObservableValue<? extends Boolean> observable, Boolean oldValue, Boolean newValue) {
        this.entity.setHabilitarApp(newValue);
        if (this.templateEditing == true) {
            this.updateTagsTemplate(newValue, "ENABLE_APP");
        }
    }

    /**
     * Stores the incorrect-password flag; key DONT_REPORT_INCORRECT_PASSWORD.
     */
    private void onNaoReportarSenhaIncorretaChanged(ObservableValue<? extends Boolean> observable, Boolean oldValue, Boolean newValue) {
        this.entity.setNaoReportarSenhaIncorreta(newValue);
        if (this.templateEditing == true) {
            this.updateTagsTemplate(newValue, "DONT_REPORT_INCORRECT_PASSWORD");
        }
    }

    /**
     * Stores the event-failure flag; key NOT_REPORT_FAILURE_REPORT_EVENT.
     */
    private void onNaoReportarFalhaComunicarEventoChanged(ObservableValue<? extends Boolean> observable, Boolean oldValue, Boolean newValue) {
        this.entity.setNaoReportarFalhaComunicarEvento(newValue);
        if (this.templateEditing == true) {
            this.updateTagsTemplate(newValue, "NOT_REPORT_FAILURE_REPORT_EVENT");
        }
    }

    /**
     * Stores the battery-voltage flag; key REPORT_BATTERY_VOLTAGE.
     */
    private void onReportarTensaoBateriaChanged(ObservableValue<? extends Boolean> observable, Boolean oldValue, Boolean newValue) {
        this.entity.setReportarTensaoBateria(newValue);
        if (this.templateEditing == true) {
            this.updateTagsTemplate(newValue, "REPORT_BATTERY_VOLTAGE");
        }
    }

    /**
     * Stores the real-time flag; key REAL_TIME_REPORT.
     */
    private void onReportagemTempoRealChanged(ObservableValue<? extends Boolean> observable, Boolean oldValue, Boolean newValue) {
        this.entity.setReportagemTempoReal(newValue);
        if (this.templateEditing == true) {
            this.updateTagsTemplate(newValue, "REAL_TIME_REPORT");
        }
    }

    /**
     * Task error handler: closes the given wait dialog, then shows the save error; the event is
     * not read.
     */
    private static void mostrarErroAposFecharEnvio(AguardeDialog aguardeDialog, WorkerStateEvent event) {
        aguardeDialog.fecharDialog();
        new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO")).mostrarDialog();
    }

    /**
     * Same steps as mostrarErroAposFecharEnvio.
     */
    private static void mostrarErroAposFecharEnvioAlternativo(AguardeDialog aguardeDialog, WorkerStateEvent event) {
        aguardeDialog.fecharDialog();
        new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO")).mostrarDialog();
    }

    /**
     * Result handler for a save-and-send task: closes the given dialog and reports. With the cloud
     * block active it reloads entity, rebuilds CONFIG, also closes the shared wait dialog and
     * shows the reconnection notice.
     */
    private void onResultadoAcaoSalvarEnviar(AguardeDialog aguardeDialog, Task task, WorkerStateEvent event) {
        aguardeDialog.fecharDialog();
        // Unboxes the task result; true means the controller reported success.
        if ((Boolean) task.getValue()) {
            if (this.isBlockCloud()) {
                this.entity = this.getController().carregarConfig();
                this.carregaConteudo(Abas.CONFIG);
                this.aguardeDialogGlobal.fecharDialog();
                new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_SUCESSO, StringsSistema.getString("PELRETRA_MENSAGEM_SUCESSO_ALERTA_PARA_RECONEXAO")).mostrarDialog();

            } else {
                new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_SUCESSO, StringsSistema.getString("AMT_REMOTO_CONFIRMACAO_SALVAR_CONFIGURACAO")).mostrarDialog();
            }
        } else {
            new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO")).mostrarDialog();
        }
    }

    /**
     * Closes the options dialog first, then starts the clock send.
     */
    private void onOpcaoRelogioCentral(OpcaoEnvioDialog dialog, MouseEvent event) {
        dialog.fecharDialog();
        this.abrirEnviarAbaRelogioCentral();
    }

    /**
     * Closes the options dialog, then starts the periodic test send.
     */
    private void onOpcaoTestePeriodico(OpcaoEnvioDialog dialog, MouseEvent event) {
        dialog.fecharDialog();
        this.abrirEnviarAbaTestePeriodicoDialog();
    }

    /**
     * Closes the options dialog, then starts the accounts send.
     */
    private void onOpcaoContasMonitoramento(OpcaoEnvioDialog dialog, MouseEvent event) {
        dialog.fecharDialog();
        this.abrirEnviarAbaContasMonitoramentoDialog();
    }

    /**
     * Closes the options dialog, then starts the phones send.
     */
    private void onOpcaoTelefones(OpcaoEnvioDialog dialog, MouseEvent event) {
        dialog.fecharDialog();
        this.abrirEnviarAbaTelefonesDialog();
    }

    /**
     * Closes the options dialog, then starts the remote access send.
     */
    private void onOpcaoAcessoRemoto(OpcaoEnvioDialog dialog, MouseEvent event) {
        dialog.fecharDialog();
        this.abrirEnviarAbaAcessoRemotoDialog();
    }

    /**
     * Closes the options dialog, then starts the general send.
     */
    private void onOpcaoGeral(OpcaoEnvioDialog dialog, MouseEvent event) {
        dialog.fecharDialog();
        this.abrirEnviarAbaGeralDialog();
    }

    /**
     * Wired as the send-everything option in acaoSalvarEnviar; goes through abrirEnviarAbasDialog
     * and its connection gate.
     */
    private void onOpcaoTodas(OpcaoEnvioDialog dialog, MouseEvent event) {
        dialog.fecharDialog();
        this.abrirEnviarAbasDialog();
    }

    /**
     * Result handler for a whole-menu send: prints the time, reloads entity and rebuilds the
     * flagged tab on success. With the cloud block active it marks the header disconnected,
     * reloads again, shows CONFIG and the reconnection notice. The shared wait dialog is closed
     * last on every path.
     */
    private void onResultadoEnviarAbas(Task task, WorkerStateEvent event) {
        t1 = (System.nanoTime() - t0) / 1_000_000_000;
        System.out.println("tempo execucao Enviar Aba COMUNICAÇÃO: " + t1 + "s");

        if ((Boolean) task.getValue()) {

            this.entity = this.getController().carregarConfig();

            // The flags are checked in a fixed order, but only one can be true.
            if (ConfigComunicacaoPane.abaConfig) {
                this.carregaConteudo(Abas.CONFIG);
            } else if (ConfigComunicacaoPane.abaAcessoRemoto) {
                this.carregaConteudo(Abas.ACESSO_REMOTO);
            } else if (ConfigComunicacaoPane.abaTelefones) {
                this.carregaConteudo(Abas.TELEFONES);
            } else if (ConfigComunicacaoPane.abaContas) {
                this.carregaConteudo(Abas.CONTAS);
            } else if (ConfigComunicacaoPane.abaTestePeriodico) {
                this.carregaConteudo(Abas.TESTE_PERIODICO);
            } else if (ConfigComunicacaoPane.abaRelogioCentral) {
                this.carregaConteudo(Abas.RELOGIO_CENTRAL);
            }

            // The cloud block cuts a cloud connection, so the header is forced to disconnected and
            // CONFIG is shown.
            if (this.isBlockCloud()) {
                ConnectionStatusHeadder.forceUpdateToDisconnected();
                this.entity = this.getController().carregarConfig();
                this.carregaConteudo(Abas.CONFIG);
                new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_SUCESSO, StringsSistema.getString("PELRETRA_MENSAGEM_SUCESSO_ALERTA_PARA_RECONEXAO")).mostrarDialog();
            } else {
                new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_SUCESSO, StringsSistema.getString("PELRETRA_MENSAGEM_SUCESSO_PADRAO")).mostrarDialog();
            }

        } else {
            new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO")).mostrarDialog();
        }

        // Closed after the notice on every path.
        this.aguardeDialogGlobal.fecharDialog();
    }

    /**
     * Prints the time since the shared t0, closes the shared wait dialog and shows the save error.
     */
    private void onErroEnviarSubAbaGeral(WorkerStateEvent event) {
        System.out.println("tempo execucao Enviar Sub-aba Geral COMUNICACAO: " + ((System.nanoTime() - t0) / 1_000_000_000) + "s");
        this.aguardeDialogGlobal.fecharDialog();
        new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO")).mostrarDialog();
    }

    /**
     * Same steps as onErroEnviarSubAbaGeral.
     */
    private void onErroEnviarSubAbaGeralAlternativo(WorkerStateEvent event) {
        System.out.println("tempo execucao Enviar Sub-aba Geral COMUNICACAO: " + ((System.nanoTime() - t0) / 1_000_000_000) + "s");
        this.aguardeDialogGlobal.fecharDialog();
        new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO")).mostrarDialog();
    }

    /**
     * Result handler for a general send: logs at INFO, closes the shared wait dialog and reports.
     * On success with the cloud block active it marks the header disconnected and shows the
     * reconnection notice; any success then reloads entity and rebuilds CONFIG.
     */
    private void onResultadoEnviarSubAbaGeral(Task task, WorkerStateEvent event) {
        Logger.getLogger(this.getClass().getSimpleName()).log(Level.INFO, "abrirEnviarAbaGeralDialog", "tempo execucao Enviar Sub-aba Geral COMUNICACAO: " + ((System.nanoTime() - t0) / 1_000_000_000) + "s");
        this.aguardeDialogGlobal.fecharDialog();
        if ((Boolean) task.getValue()) {
            if (this.isBlockCloud()) {
                ConnectionStatusHeadder.forceUpdateToDisconnected();
                new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_SUCESSO, StringsSistema.getString("PELRETRA_MENSAGEM_SUCESSO_ALERTA_PARA_RECONEXAO")).mostrarDialog();
            } else {
                new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_SUCESSO, StringsSistema.getString("PELRETRA_MENSAGEM_SUCESSO_PADRAO")).mostrarDialog();
            }
            // Reload and rebuild happen after the notice is shown.
            this.entity = this.getController().carregarConfig();
            this.carregaConteudo(Abas.CONFIG);
            return;
        }
        new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO")).mostrarDialog();
    }

    /**
     * Static because it uses only the global view.
     */
    private static void onAbrirMenuComunicacao(ActionEvent e) {
        ((ViewConectado) GlobalObjects.getView()).mostraConteudo(ViewConectado.ConteudoConectado.MENU_COMUNICACAO, false);
    }

    /**
     * loadTemplate already handles IOException itself; this catch only prints a stack trace.
     */
    private void onCarregarTemplate(ActionEvent e) {
        try {
            this.loadTemplate();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * saveTemplateAction catches every Exception itself; this catch only prints a stack trace.
     */
    private void onSalvarTemplate(ActionEvent e) {
        try {
            this.saveTemplateAction(this.templateSavingTags);
        } catch (IOException | InterruptedException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The main view receives the live entity, not a copy.
     */
    private void onCarregarConteudoTemplate(ActionEvent e) {
        ((ViewConectado) GlobalObjects.getView()).loadTemplateContent(ViewConectado.ConteudoConectado.MENU_COMUNICACAO, this.entity);
    }

    /**
     * Gate for save-and-send: offline shows a connection alert; with the cloud block active a
     * confirmation comes first, and OK defers acaoSalvarEnviar with runLater.
     */
    private void onSalvarEEnviar(ActionEvent e) {
        if (CentralHelper.isConnected()) {
            // Only relevant while connected through the cloud with the block box checked.
            if (this.isBlockCloud()) {
                new MensagemDialog(GlobalObjects.getStage(), StringsSistema.getString("PELRETRA_ATENCAO"), StringsSistema.getString("AMT_REMOTO_CONFIG_COMUNICACAO_GERAL_AVISO_BLOQUEIO_CONEXAO_CLOUD"), BaseDialog.TipoBotoes.BOTAO_OK, BaseDialog.TipoBotoes.BOTAO_CANCELAR) {
                    @Override
                    protected void acaoBotaoOk() {
                        super.acaoBotaoOk();
                        // Deferred until the confirmation's OK handler has returned.
                        Platform.runLater(ConfigComunicacaoPane.this::acaoSalvarEnviar);
                    }
                }.mostrarDialog();
            } else {
                this.acaoSalvarEnviar();
            }
        } else {
            // Nothing is sent while offline.
            new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ALERTA, StringsSistema.getString("AMT_REMOTO_ALERTA_CONEXAO_CENTRAL")).mostrarDialog();
        }
    }

    /**
     * Plain delegation to the background save.
     */
    private void onSalvar(ActionEvent e) {
        this.acaoSalvar();
    }

    /**
     * Width-listener target: rebuilds the active tab, rerunning its builder's side effects (flags,
     * highlighted button, tag checkbox states from templateSavingTags). Unsaved edits survive
     * because the listeners already wrote them into entity.
     */
    private void recarregarAbaAtiva(ObservableValue obs, Number oldVal, Number newVal) {
        this.carregaConteudo(this.activeTab);
    }
}
