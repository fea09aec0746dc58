/*
 * Edits a panel's timing settings in a JavaFX pane with two tabs: a general tab (inactivity time,
 * sync interval, auto-arm time, partitions to auto-arm) and a per-partition schedule of weekday
 * and holiday arm and disarm times. Each tab build reads the current ConfigTemporizacoes entity
 * and its ParticaoAtvDtv list, and control listeners write edits straight back into those objects,
 * so saving, sending and template saving all work from the entity rather than from the controls.
 * The pane runs in one of three modes: connected to a panel (config loaded through
 * BatchProgrammingTimingController and saved or sent in background Tasks), batch mode (a default
 * or carried-over entity handed to BatchProgrammingPane on save), or template mode (edits also
 * recorded as template tags). Which rows appear depends on the panel model reported by
 * CentralHelper. Most listeners are attached before the initial setText or setSelected, so loading
 * a value also normalises it into the entity.
 */
package br.com.pelretra.amtremoto.view.clientes.batchProgramming;

import br.com.pelretra.amtremoto.GlobalObjects;
import br.com.pelretra.amtremoto.controllers.BatchProgrammingTimingController;
import br.com.pelretra.amtremoto.controllers.ConexaoController;
import br.com.pelretra.amtremoto.helpers.central.CentralHelper;
import br.com.pelretra.amtremoto.helpers.layout.LayoutHelper;
import br.com.pelretra.amtremoto.model.Conexao;
import br.com.pelretra.amtremoto.view.ViewPrincipal;
import br.com.pelretra.amtremoto.view.central.scheduledArmDisarm.ScheduledArmDisarmTemplateHelper;
import br.com.pelretra.amtremoto.view.central.template.BaseTemplatePane;
import br.com.pelretra.amtremoto.view.uteis.StringsSistema;
import br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.AguardeDialog;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.BaseDialog;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.MensagemDialog;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.NotificacaoDialog;
import br.com.pelretra.amtremotomodel.model.base.BaseEntity;
import br.com.pelretra.amtremotomodel.model.entity.ConfigTemporizacoes;
import java.util.Map;

import javafx.application.Platform;
import javafx.collections.ObservableList;
import javafx.concurrent.Task;
import javafx.concurrent.WorkerStateEvent;
import javafx.event.ActionEvent;
import javafx.geometry.Insets;
import javafx.scene.Node;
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
import javafx.scene.layout.VBox;
import javafx.scene.paint.Color;
import javafx.stage.Stage;
import br.com.pelretra.amtremoto.helpers.language.LanguageHelper;
import br.com.pelretra.amtremoto.view.menu.PaneContent;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.OpcaoEnvioDialog;
import br.com.pelretra.amtremotomodel.model.entity.ParticaoAtvDtv;
import br.com.pelretra.amtremotoprotocolo.utils.RegexValidator;
import br.com.pelretra.amtremotoprotocolo.utils.Tag;
import java.util.HashMap;
import java.util.List;
import javafx.geometry.Pos;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ContentDisplay;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.FlowPane;
import br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory.TipoFonte;
import br.com.pelretra.amtremotoprotocolo.utils.RegexValidator.TipoMascara;
import static br.com.pelretra.amtremoto.view.uteis.StringsSistema.getString;
import static br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory.Estilo.FUNDO_FORMULARIO;
import static br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory.criarCampoComboBox;
import static br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory.criarCampoLabel;
import static br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory.criarCampoTexto;
import static br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory.criarCheckHorizontal;
import static br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory.criarToolTip;
import java.util.ArrayList;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.beans.value.WeakChangeListener;
import javafx.geometry.Orientation;
import br.com.pelretra.amtremoto.dto.template.LoadTemplateResultDto;
import br.com.pelretra.amtremoto.dto.template.TimingDto;
import br.com.pelretra.amtremoto.view.ViewConectado;
import java.util.Arrays;
import java.util.Collections;
import javafx.util.StringConverter;
import br.com.pelretra.amtremoto.controllers.inactivityTimer.InactivityTimerController;

/**
 * Builds on BaseTemplatePane, whose template support (isTemplateModeActivated,
 * buildTemplateCheckboxComponent, updateTagsTemplate, saveTemplateAction, loadTemplateAction) the
 * general tab calls directly. The schedule tab records its tags through a separate
 * ScheduledArmDisarmTemplateHelper instead. The finished layout grid is placed with setCenter at
 * the end of loadContent.
 */
public class BatchProgrammingTimingPane extends BaseTemplatePane {

    /**
     * The two tabs. telaAtual keeps the one built last, so a width change or a loaded template
     * rebuilds that same tab rather than jumping back to the first.
     */
    private enum Abas {
        GENERAL,
        ARM_DISARM_SCHEDULE
    }

    /**
     * Text colour of the red subtitle that batch mode shows under the title.
     */
    public static String COLOR_RED = "#D72736";

    /**
     * One wait dialog shared by the download task and the three send tasks. Each success handler
     * closes it, and each failure or cancel path closes it through errorActionResponse. Saving
     * creates its own dialog instead.
     */
    AguardeDialog aguardeDialogGlobal = new AguardeDialog();

    /**
     * Default holiday date shown when a stored date is empty. The builders and handlers below
     * write this value, 00/00 and 00:00 as literals.
     */
    public static final String DAY_01_01 = "01/01";
    /**
     * Date that marks a holiday as switched off, and the value an emptied date field is turned
     * into by validateDateValueToArmOrDisarm.
     */
    public static final String DAY_00_00 = "00/00";
    public static final String TIME_00_00 = "00:00";

    /**
     * Static, and so shared by every instance of this pane. It is set from the selector's selected
     * index, which is always 0 at that point, each time the schedule tab builds its partition
     * selector.
     */
    public static int indexParticao = 0;
    /**
     * Main stage taken from GlobalObjects. It owns the download question and the send-option
     * dialog.
     */
    private final Stage stage;
    private Button btnTituloConfig;
    private Button btnTituloAtvDtvProgramada;
    private ScrollPane scrollPane;
    /**
     * Kept to size the layout through LayoutHelper, and passed on to BatchProgrammingPane when a
     * batch configuration is saved.
     */
    private final Scene sceneReference;
    /**
     * Source of the column count for the current width. It also delivers the width listeners
     * registered by the constructor and by loadContent.
     */
    private final LayoutHelper layoutHelper;
    /**
     * True only when the second constructor is given true. The entity then comes from batch
     * defaults or a carried-over object rather than from the panel, and Save hands the data to
     * BatchProgrammingPane instead of writing it.
     */
    private final boolean isBatchConfig;
    /**
     * Created on first use by getController, with this pane passed to it.
     */
    private BatchProgrammingTimingController controller;
    /**
     * The object every listener writes to. It is replaced after a successful send or download and
     * when a template is loaded. Each replacement is followed by a tab rebuild, so the new
     * controls point at the new object.
     */
    private ConfigTemporizacoes entity;
    /**
     * Tab last passed to carregaConteudo. setNumberOfColumns and loadPaneWithTemplateData rebuild
     * this tab.
     */
    private Abas telaAtual;
    /**
     * Grid currently installed in the scroll pane. It is replaced on every tab build.
     */
    private GridPane gridConteudo;
    /**
     * Content of the partition currently shown. It sits in row 1 of gridArmDisarmSchedule and is
     * swapped out by onPartitionOptionChanged.
     */
    GridPane gridArmDisarmScheduleContent;
    /**
     * Outer grid of the schedule tab. Row 0 holds the partition selector when there is one, and
     * row 1 holds the partition content.
     */
    GridPane gridArmDisarmSchedule;
    /**
     * Items are label strings, not partitions. onPartitionOptionChanged maps the chosen label back
     * to its position in the partition list.
     */
    private ComboBox<String> comboParticoes;
    private Label lblTitulo;
    /**
     * Button of the tab built last. It is passed together with the new tab's button to
     * ComponentesFactory.atualizarBotaoAba before being replaced, and is null before the first
     * build.
     */
    private Button abaAtual;

    /**
     * Unlike the other fields, created once and reused by every rebuild of the general tab, so its
     * text listener is attached only once.
     */
    private TextField txtTempoInatividade;
    private TextField txtIntervaloSincronismo;
    /**
     * General-tab auto-arm time. It is recreated on each build of that tab.
     */
    private TextField txtHorarioAutoAtv;
    /**
     * Weekday arm-time fields of the partition shown last. They are replaced on every schedule
     * rebuild, and the disarm handlers read them for the arm/disarm conflict check.
     */
    private TextField txtAtvHorarioDomingo;
    private TextField txtAtvHorarioSegunda;
    private TextField txtAtvHorarioTerca;
    private TextField txtAtvHorarioQuarta;
    private TextField txtAtvHorarioQuinta;
    private TextField txtAtvHorarioSexta;
    private TextField txtAtvHorarioSabado;
    private TextField txtAtvHorarioFeriados;
    /**
     * Disarm counterparts. The arm handlers read these for the same conflict check.
     */
    private TextField txtDtvHorarioDomingo;
    private TextField txtDtvHorarioSegunda;
    private TextField txtDtvHorarioTerca;
    private TextField txtDtvHorarioQuarta;
    private TextField txtDtvHorarioQuinta;
    private TextField txtDtvHorarioSexta;
    private TextField txtDtvHorarioSabado;
    private TextField txtDtvHorarioFeriados;

    /**
     * Date fields of the ten-holiday grid used off is9000(). A date of 00/00 keeps the field
     * disabled.
     */
    private TextField txtFeriado1;
    private TextField txtFeriado2;
    private TextField txtFeriado3;
    private TextField txtFeriado4;
    private TextField txtFeriado5;
    private TextField txtFeriado6;
    private TextField txtFeriado7;
    private TextField txtFeriado8;
    private TextField txtFeriado9;
    private TextField txtFeriado10;
    /**
     * Per-holiday arm time, date and disarm time fields of the is9000() holiday grid, rebuilt
     * together with that grid.
     */
    private TextField txtHoraAtvFeriado1;
    private TextField txtDataFeriado1;
    private TextField txtHoraDtvFeriado1;
    private TextField txtHoraAtvFeriado2;
    private TextField txtDataFeriado2;
    private TextField txtHoraDtvFeriado2;
    private TextField txtHoraAtvFeriado3;
    private TextField txtDataFeriado3;
    private TextField txtHoraDtvFeriado3;
    private TextField txtHoraAtvFeriado4;
    private TextField txtDataFeriado4;
    private TextField txtHoraDtvFeriado4;
    private TextField txtHoraAtvFeriado5;
    private TextField txtDataFeriado5;
    private TextField txtHoraDtvFeriado5;
    private TextField txtHoraAtvFeriado6;
    private TextField txtDataFeriado6;
    private TextField txtHoraDtvFeriado6;
    private TextField txtHoraAtvFeriado7;
    private TextField txtDataFeriado7;
    private TextField txtHoraDtvFeriado7;
    private TextField txtHoraAtvFeriado8;
    private TextField txtDataFeriado8;
    private TextField txtHoraDtvFeriado8;
    private TextField txtHoraAtvFeriado9;
    private TextField txtDataFeriado9;
    private TextField txtHoraDtvFeriado9;
    private TextField txtHoraAtvFeriado10;
    private TextField txtDataFeriado10;
    private TextField txtHoraDtvFeriado10;
    /**
     * Per-partition inactivity field, built only in the is9000() options grid.
     */
    private TextField txtAtvTempoInatividade;

    /**
     * Column count last applied. setNumberOfColumns rebuilds the tab only when LayoutHelper
     * reports a different value.
     */
    private int numberOfColumns;
    /**
     * Static flags shared by every instance. Whichever tab builder ran last sets them, and
     * acaoSalvarEnviar and onEnviarAbasFinished read them to choose what to send and what to
     * rebuild. On is9000() panels loadGeneralTab is never reached, so these builds only ever set
     * the schedule flag.
     */
    public static boolean tabArmDisarmSchedule = false;
    public static boolean tabGeneral = false;
    /**
     * Set only by the batch/connected constructor. It is copied into the saved batch map under
     * "connections" when it is not null.
     */
    Map<Conexao.TipoConexao, Boolean> connections;

    /**
     * Collects the template tags of the schedule tab for the partition it was last pointed at. Its
     * template mode is set by each constructor, and saveTemplateDataAction reads its map.
     */
    private final ScheduledArmDisarmTemplateHelper scheduledArmDisarmTemplateHelper = new ScheduledArmDisarmTemplateHelper();
    /**
     * Held in fields because they are registered wrapped in WeakChangeListener. A weak wrapper
     * alone would let the lambda be garbage collected, and width updates would silently stop.
     * Keeping them here ties their lifetime to this pane.
     */
    private final ChangeListener<Number> columnsListener = (obs, oldVal, newVal) -> onColumnsChanged(obs, oldVal, newVal);
    private final ChangeListener<Number> loadContentColumnsListener = (obs, oldVal, newVal) -> onLoadContentColumnsChanged(obs, oldVal, newVal);

    /**
     * Template-editing constructor. Template mode is switched on in the schedule helper and the
     * given entity is used as is; a BaseEntity that is not a ConfigTemporizacoes fails the cast
     * with ClassCastException. No panel is contacted, and only loadContent's width listener is
     * registered.
     */
    public BatchProgrammingTimingPane(Scene sceneReference, BaseEntity timingEntity) {
        super(GlobalObjects.getStage(), TemplatePanelMenu.TIMINGS, true);
        this.scheduledArmDisarmTemplateHelper.setTemplateModeActivated(true);
        isBatchConfig = false;
        this.sceneReference = sceneReference;
        stage = GlobalObjects.getStage();
        layoutHelper = new LayoutHelper(sceneReference);
        this.entity = (ConfigTemporizacoes) timingEntity;
        loadContent(false);
    }

    /**
     * Connected or batch constructor, with template mode off in the schedule helper. A connected
     * pane takes its config from the controller. In batch mode the header's back button is shown
     * and wired, and a null temporaryEntity falls back to the controller's batch defaults.
     */
    public BatchProgrammingTimingPane(Scene sceneReference, boolean isBatchConfig, ConfigTemporizacoes temporaryEntity, Map<Conexao.TipoConexao, Boolean> connections) {
        super(GlobalObjects.getStage(), TemplatePanelMenu.TIMINGS, false);
        this.scheduledArmDisarmTemplateHelper.setTemplateModeActivated(false);
        this.isBatchConfig = isBatchConfig;
        this.sceneReference = sceneReference;
        stage = GlobalObjects.getStage();
        layoutHelper = new LayoutHelper(sceneReference);
        this.connections = connections;
        // Registered here and again in loadContent. Both listeners end in setNumberOfColumns,
        // whose equality check keeps the second call for the same width from rebuilding again.
        layoutHelper.addWidthListener(this, new WeakChangeListener<>(columnsListener));
        if (!isBatchConfig) {
            // The download is offered only when isBaixarProgramacaoAutomaticamente is false and a
            // panel is connected. The question is shown before the entity below is loaded, and the
            // download itself starts only after the user presses OK.
            if (!GlobalObjects.getConexao().getCliente().isBaixarProgramacaoAutomaticamente() && CentralHelper.isConnected()) {
                mostrarDialogBaixarConfiguracao();
            }
            // Loaded on the FX thread before any tab is built. A download confirmed later replaces
            // this entity in onAbrirDialogFinished.
            entity = getController().carregarConfig();
        } else {
            // The back button belongs to the main view's header, so this pane switches it on and
            // takes over its action.
            Button backButton = ((ViewPrincipal) GlobalObjects.getView()).getPaneCabecalho().getBtnVoltar();
            backButton.setVisible(true);
            if (temporaryEntity == null) {
                // Used when no earlier batch edit is carried in, e.g. on a first visit. A
                // returning visit passes its temporaryEntity instead.
                entity = getController().getBatchProgrammingDefaultConfig();
            } else {
                entity = temporaryEntity;
            }
            // Leads to backButtonAction, which shows the batch programming content again.
            backButton.setOnAction((ActionEvent event) -> onBackClicked(event));
        }
        // Builds the header and the first tab. Every field read by the getters below is created
        // from here on.
        loadContent(isBatchConfig);
    }

    /**
     * Carrega o conteúdo da janela
     */
    private void loadContent(boolean isBatchConfig) {
        // Adds a second width listener in the batch/connected case. numberOfColumns is read once
        // here, so the batch padding below keeps this value; later width changes only rebuild the
        // tab content.
        layoutHelper.addWidthListener(this, new WeakChangeListener<>(loadContentColumnsListener));
        this.numberOfColumns = layoutHelper.getNumberOfColumns();

        GridPane grid = new GridPane();
        // Three columns of 5%, 90% and 5%. Every row goes into column 1, so the outer two act as
        // side margins.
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
        paneTitulo.setPadding(new Insets(10, 0, 0, 0));
        // is9000() panels get a different title key. The same check also leaves out the general
        // tab button further down.
        String tituloAba = CentralHelper.is9000() ? "AMT_REMOTO_TITULO_CONFIGURACAO_AUTO_ATIVACAO" : "AMT_REMOTO_TITULO_CONFIGURACAO_TEMPORIZACOES";
        lblTitulo = ComponentesFactory.criarCampoLabel(StringsSistema.getString(tituloAba), ComponentesFactory.TipoFonte.FONTE_PRINCIPAL);
        Label lblSubTitle = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CLIENT_BATCH_PROGRAMMING_TIMINGS_SUB_TITLE"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        lblSubTitle.setTextFill(Color.valueOf(COLOR_RED));
        VBox titleVBox = new VBox(10, lblTitulo, lblSubTitle);

        GridPane gridSalvar = new GridPane();
        gridSalvar.setHgap(30);
        Button btnSalvar = ComponentesFactory.criarBotaoSecundario(StringsSistema.getString("AMT_REMOTO_SALVAR"));
        btnSalvar.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_SALVAR_TOOLTIP")));
        // The isBatchConfig parameter is captured, so this button chooses once, at build time,
        // between the panel save and the batch hand-off.
        btnSalvar.setOnAction((ActionEvent e) -> onSalvarClicked(isBatchConfig, e));
        Button btnSalvarEnviar = ComponentesFactory.criarBotaoPrimario(StringsSistema.getString("AMT_REMOTO_SALVAR_ENVIAR"));
        btnSalvarEnviar.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_SALVAR_ENVIAR_TOOLTIP")));
        // Placed only for a connected, non-batch pane. onEnviarClicked still checks the connection
        // again at click time.
        btnSalvarEnviar.setOnAction((ActionEvent e) -> onEnviarClicked(e));
        Button btnTemplateEditing = ComponentesFactory.criarBotaoSecundario(StringsSistema.getString("AMT_REMOTO_BTN_MODO_EDITION_TEMPLATE"));
        btnTemplateEditing.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_BTN_MODO_EDITION_TEMPLATE_TOOLTIP")));
        btnTemplateEditing.setOnAction((ActionEvent e) -> onTemplateModeOnClicked(e));
        Button btnSavetemplate = ComponentesFactory.criarBotaoSecundario(StringsSistema.getString("AMT_REMOTO_SAVE_TEMPLATE"));
        btnSavetemplate.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_SAVE_TEMPLATE_TOOLTIP")));
        btnSavetemplate.setOnAction((ActionEvent e) -> onTemplateSaveClicked(e));
        Button btnLoadtemplate = ComponentesFactory.criarBotaoSecundario(StringsSistema.getString("AMT_REMOTO_LOAD_TEMPLATE"));
        btnLoadtemplate.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_LOAD_TEMPLATE_TOOLTIP")));
        btnLoadtemplate.setOnAction((ActionEvent e) -> onTemplateLoadClicked(e));
        Button btnCancel = ComponentesFactory.criarBotaoSecundario(StringsSistema.getString("PELRETRA_SAIR"));
        btnCancel.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("PELRETRA_SAIR")));
        btnCancel.setOnAction((ActionEvent e) -> onTemplateModeOffClicked(e));
        // Offline and outside batch mode, no action buttons are placed. Batch mode gets Save
        // alone, and a connected panel gets Save and Save & Send.
        if (isBatchConfig || CentralHelper.isConnected()) {
            HBox hBoxButtonsAction = new HBox(30);
            ObservableList<Node> buttonsActionChildren = hBoxButtonsAction.getChildren();
            if (isBatchConfig) {
                buttonsActionChildren.add(btnSalvar);
            } else {
                buttonsActionChildren.addAll(btnSalvar, btnSalvarEnviar);
            }
            gridSalvar.add(hBoxButtonsAction, 0, 0);
        }
        // Batch mode shows the title with the red subtitle beneath it. Otherwise the title label
        // stands alone.
        paneTitulo.setLeft(isBatchConfig ? titleVBox : lblTitulo);
        paneTitulo.setRight(gridSalvar);
        Separator sepHor = ComponentesFactory.createHorizontalSeparator(new Insets(0, 0, 5, 0));
        // Row counter for column 1: title in row 0, separator in row 1, tab buttons in row 2 and
        // the scroll pane in row 3.
        int linha = 0;
        grid.add(paneTitulo, 1, linha++);
        grid.add(sepHor, 1, linha++);

        GridPane gridAbas = new GridPane();
        gridAbas.setPadding(new Insets(0, 0, 0, 0));
        gridAbas.setHgap(30);
        btnTituloConfig = ComponentesFactory.criarBotaoAba(StringsSistema.getString("AMT_REMOTO_TITULO_CONFIGURACAO_AUTO_ATV_ABA_GERAL"));
        btnTituloConfig.setOnAction((ActionEvent event) -> onMenuGeneralClicked(event));
        btnTituloAtvDtvProgramada = ComponentesFactory.criarBotaoAba(StringsSistema.getString("AMT_REMOTO_TITULO_CONFIGURACAO_AUTO_ATV_ABA_PROGRAMADA"));
        btnTituloAtvDtvProgramada.setOnAction((ActionEvent event) -> onMenuArmDisarmScheduleClicked(event));
        int colunaAba = 0;
        // On is9000() panels the general tab button is left out and the schedule button takes
        // column 0.
        if (!CentralHelper.is9000()) {
            gridAbas.add(btnTituloConfig, colunaAba++, 0);
        }
        gridAbas.add(btnTituloAtvDtvProgramada, colunaAba, 0);
        grid.add(gridAbas, 1, linha++);

        // Placeholder only. carregaConteudo below builds the real tab grid and installs it in the
        // scroll pane.
        gridConteudo = new GridPane();
        gridConteudo.setPadding(new Insets(20, 0, 0, 0));
        gridConteudo.setVgap(10);

        //colocando o cor de fundo no painel
        getStyleClass().add(ComponentesFactory.Estilo.FUNDO_FORMULARIO.getClasse());
        VBox vb = new VBox(this);
        scrollPane = new ScrollPane(vb);
        // Every tab switch calls setContent again with a freshly built grid.
        scrollPane.setContent(gridConteudo);

        scrollPane.setPannable(true);
        scrollPane.setVbarPolicy(ScrollPane.ScrollBarPolicy.AS_NEEDED);
        // No horizontal bar and fit-to-width. The content is sized to the viewport width, which
        // lets the tabs' FlowPanes wrap instead of running off to the side.
        scrollPane.setHbarPolicy(ScrollPane.ScrollBarPolicy.NEVER);
        scrollPane.setFitToHeight(true);
        scrollPane.setFitToWidth(true);

        grid.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_FORMULARIO.getClasse());
        scrollPane.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_FORMULARIO.getClasse());
        // Batch mode pads each side by 200 when LayoutHelper reports more than one column, else by
        // 10. For example, 2 columns give insets of 25, 200, 75, 200.
        if (isBatchConfig) {
            grid.setPadding(new Insets(25, (numberOfColumns > 1 ? 200 : 10), 75, (numberOfColumns > 1 ? 200 : 10)));
        }
        grid.add(scrollPane, 1, linha);
        // Always starts on GENERAL, which builds the schedule tab instead on is9000() panels.
        carregaConteudo(Abas.GENERAL);
        this.setCenter(grid);
    }

    /**
     * Asks whether to download the tab's configuration from the panel. Only the OK action is
     * overridden, so cancelling keeps the entity the constructor loaded.
     */
    private void mostrarDialogBaixarConfiguracao() {
        new MensagemDialog(
                stage,
                StringsSistema.getString("PELRETRA_ATENCAO"),
                StringsSistema.getString("PELRETRA_MENSAGEM_BAIXAR_CONFIGURACAO_ABA"), BaseDialog.TipoBotoes.BOTAO_OK, BaseDialog.TipoBotoes.BOTAO_CANCELAR) {
            @Override
            protected void acaoBotaoOk() {
                super.acaoBotaoOk();
                // Queued on the FX thread so the wait dialog and the task start after the message
                // dialog's own OK handling has finished.
                Platform.runLater(() -> {
                    aguardeDialogGlobal.mostrarDialog();
                    abrirDialog();
                });
            }
        }.mostrarDialog();
    }

    /**
     * Downloads the auto-arm tab on a background thread. The state handlers run on the FX thread,
     * where they close aguardeDialogGlobal, which the OK action opened just before.
     */
    private void abrirDialog(){
        Task<Boolean> task = new Task<Boolean>() {
            @Override
            protected Boolean call() throws Exception {
                // The connection is checked again when the task runs. If it dropped in the
                // meantime the task returns false, and the success handler treats that as an
                // error.
                if (CentralHelper.isConnected()) {
                    ConexaoController conexao = new ConexaoController();
                    return conexao.baixarProgramacaoAbaAutoAtivacao();
                }
                return false;
            }
        };
        // Exactly one of the three handlers runs. Each ends by closing the shared wait dialog.
        task.setOnSucceeded((WorkerStateEvent event) -> onAbrirDialogFinished(task, event));
        task.setOnCancelled((WorkerStateEvent event) -> onAbrirDialogCancelled(event));
        task.setOnFailed((WorkerStateEvent event) -> onAbrirDialogFailed(event));
        new Thread(task).start();
    }

    /**
     * Closes the given wait dialog and shows the save-error notification. It serves failed,
     * cancelled and false results of saving, sending and downloading alike, so all of them show
     * that same text.
     */
    private void errorActionResponse(AguardeDialog dialog) {
        dialog.fecharDialog();
        new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO")).mostrarDialog();

    }

    /**
     * The constructors call this before loadContent, so the controller receives this pane before
     * any of its fields has been built.
     */
    private BatchProgrammingTimingController getController() {
        if (controller == null) {
            controller = new BatchProgrammingTimingController(this);
        }
        return controller;
    }

    /**
     * Writes the settings through the controller on a background thread with a wait dialog of its
     * own. The Boolean result decides between the success and error notices in onSalvarFinished.
     */
    private void acaoSalvar() {
        AguardeDialog aguardeDialog = new AguardeDialog();
        Task<Boolean> task = new Task<Boolean>() {
            @Override
            protected Boolean call() {
                // Runs off the FX thread, so it must not touch controls; the result reaches the UI
                // only through the handlers.
                return getController().salvar(false);
            }
        };
        task.setOnSucceeded((WorkerStateEvent event) -> onSalvarFinished(aguardeDialog, task, event));

        task.setOnCancelled((WorkerStateEvent event) -> onSalvarCancelled(aguardeDialog, event));

        task.setOnFailed((WorkerStateEvent event) -> onSalvarFailed(aguardeDialog, event));

        new Thread(task).start();

        // Shown after the thread starts. The handlers can only run once this FX-thread method has
        // returned, so they always find the dialog already open.
        aguardeDialog.mostrarDialog();
    }

    /**
     * Sends only the general tab, passing the current entity. A lost connection or a false result
     * ends in errorActionResponse.
     */
    private void abrirEnviarAbaGeralDialog() {
        aguardeDialogGlobal.mostrarDialog();
        Task<Boolean> task = new Task<Boolean>() {
            @Override
            protected Boolean call() {
                if (CentralHelper.isConnected()) {
                    // The entity object is read on the worker thread while the pane stays editable
                    // behind the wait dialog.
                    return getController().enviarAbaGeralAutoAtivacao(entity);
                }
                return false;
            }
        };
        task.setOnSucceeded((WorkerStateEvent event) -> onEnviarGeralFinished(task, event));
        task.setOnCancelled((WorkerStateEvent event) -> onEnviarGeralCancelled(event));
        task.setOnFailed((WorkerStateEvent event) -> onEnviarGeralFailed(event));
        new Thread(task).start();
    }

    /**
     * Sends only the schedule tab. Unlike the general send, this controller call takes no entity
     * argument.
     */
    private void abrirEnviarAbaAtivacaoDesativacaoDialog() {
        aguardeDialogGlobal.mostrarDialog();
        Task<Boolean> task = new Task<Boolean>() {
            @Override
            protected Boolean call() {
                if (CentralHelper.isConnected()) {
                    // Returns false when the connection dropped after the click, which is reported
                    // as an error.
                    return getController().enviarAbaAtivacaoDesativacaoAutoAtivacao();
                }

                return false;
            }
        };
        task.setOnSucceeded((WorkerStateEvent event) -> onEnviarAtivacaoFinished(task, event));
        task.setOnCancelled((WorkerStateEvent event) -> onEnviarAtivacaoCancelled(event));
        task.setOnFailed((WorkerStateEvent event) -> onEnviarAtivacaoFailed(event));
        new Thread(task).start();
    }

    //-------------------------
    //--------Constants--------
    //-------------------------
    private static final String TIME_FORMAT_CHARACTER = ":";

    /**
     * Separator checked and split on by validateScheduleHoliday. For example, "25/12" splits into
     * "25" and "12".
     */
    private static final String DATE_FORMAT_CHARACTER = "/";

    /**
     * Length of a complete HH:MM or DD/MM value. The validators reject shorter text, and the
     * change handlers do not treat it as a complete time.
     */
    private static final int MAX_CHARACTERS_TIME = 5;


    //---------------------------
    //--------Enumerados---------
    //---------------------------
    public enum CountingTimeOption {

        /**
         * The int stored as the entity's downtime count (0 here, 1 for HOURS), and the string key
         * shown in the combo box.
         */
        MINUTES(0, "AMT_REMOTO_CONFIG_AUTO_ATV_GERAL_OPCAO_CONTAGEM_TEMPO_MINUTOS"),
        HOURS(1, "AMT_REMOTO_CONFIG_AUTO_ATV_GERAL_OPCAO_CONTAGEM_TEMPO_HORA");

        private final int value;
        private final String option;

        CountingTimeOption(int value, String option) {
            this.value = value;
            this.option = option;
        }

        public int getValue() {
            return value;
        }

        public String getOption() {
            return option;
        }

    }


    /**
     * Batch save. If any partition holds a malformed time or date, the whole save is refused with
     * the save-error notice. Otherwise the entity, the write tags the controller builds from this
     * pane and the connection map are packed into one map, and BatchProgrammingPane is opened with
     * it. Nothing is sent to a panel here.
     */
    public void saveBatchProgramming() {

        // Validation reads the entity, not the text fields, so it sees exactly what the listeners
        // stored.
        if (!this.validatePartitionAtvDtvDataEntities(entity.getParticaoList())) {
            new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO")).mostrarDialog();
            return;
        }
        // The controller is handed this pane and builds the write tags from it.
        Map<Tag.TagsEscrita, Object> writeConfigsTags = getController().getWriteConfigsTags(this);
        // Keys are "entity", "data" and, only when set, "connections". BatchProgrammingPane
        // receives the map as its third constructor argument.
        Map<String, Object> savedConfigTest = new HashMap<>();
        savedConfigTest.put("entity", entity);
        savedConfigTest.put("data", writeConfigsTags);
        if (this.connections != null) {
            savedConfigTest.put("connections", this.connections);
        }
        ((ViewPrincipal) GlobalObjects.getView()).setPaneAtual(PaneContent.BATCH_PROGRAMMING);
        ((ViewPrincipal) GlobalObjects.getView()).mostraConteudoPrincipal(new BatchProgrammingPane<>(this.sceneReference, null, savedConfigTest, null));

    }


    /**
     * A null or empty partition list passes. Otherwise every partition must pass, and allMatch
     * stops at the first one that fails.
     */
    private boolean validatePartitionAtvDtvDataEntities(List<ParticaoAtvDtv> partitionAtvDtvList) {
        if (partitionAtvDtvList != null && !partitionAtvDtvList.isEmpty()) {
            // Read once, so every date in every partition is checked in the same order: month
            // first in English, day first otherwise.
            final boolean isEnglishLanguage = LanguageHelper.getCurrentLanguage() == LanguageHelper.AVAILABLE_LANGUAGE.EN;
            return partitionAtvDtvList.stream().allMatch(entity -> validatePartitionAtvDtvDataEntityData(entity, isEnglishLanguage));
        }
        return true;
    }


    /**
     * Checks the seven arm and seven disarm weekday times and the ten holiday dates. The holiday
     * arm/disarm times of either holiday grid are not part of this check.
     */
    private boolean validatePartitionAtvDtvDataEntityData(ParticaoAtvDtv entity, boolean isEnglishLanguage) {
        return validateScheduleTime(entity.getAtvHorarioDomingo())
                && validateScheduleTime(entity.getAtvHorarioSegunda())
                && validateScheduleTime(entity.getAtvHorarioTerca())
                && validateScheduleTime(entity.getAtvHorarioQuarta())
                && validateScheduleTime(entity.getAtvHorarioQuinta())
                && validateScheduleTime(entity.getAtvHorarioSexta())
                && validateScheduleTime(entity.getAtvHorarioSabado())
                && validateScheduleTime(entity.getDtvHorarioDomingo())
                && validateScheduleTime(entity.getDtvHorarioSegunda())
                && validateScheduleTime(entity.getDtvHorarioTerca())
                && validateScheduleTime(entity.getDtvHorarioQuarta())
                && validateScheduleTime(entity.getDtvHorarioQuinta())
                && validateScheduleTime(entity.getDtvHorarioSexta())
                && validateScheduleTime(entity.getDtvHorarioSabado())
                && validateScheduleHoliday(entity.getDataFeriado1(), isEnglishLanguage)
                && validateScheduleHoliday(entity.getDataFeriado2(), isEnglishLanguage)
                && validateScheduleHoliday(entity.getDataFeriado3(), isEnglishLanguage)
                && validateScheduleHoliday(entity.getDataFeriado4(), isEnglishLanguage)
                && validateScheduleHoliday(entity.getDataFeriado5(), isEnglishLanguage)
                && validateScheduleHoliday(entity.getDataFeriado6(), isEnglishLanguage)
                && validateScheduleHoliday(entity.getDataFeriado7(), isEnglishLanguage)
                && validateScheduleHoliday(entity.getDataFeriado8(), isEnglishLanguage)
                && validateScheduleHoliday(entity.getDataFeriado9(), isEnglishLanguage)
                && validateScheduleHoliday(entity.getDataFeriado10(), isEnglishLanguage);
    }


    /**
     * Empty or null passes, because an unset time is allowed. Otherwise the text needs at least
     * five characters, a colon, an hour of 0-23 and a minute of 0-59. "23:59" passes; "24:00"
     * fails on the hour, and "7:30" fails with only four characters.
     */
    private boolean validateScheduleTime(String scheduleTime) {
        if (scheduleTime == null || scheduleTime.length() == 0) {
            return true;
        }
        if (scheduleTime.length() < MAX_CHARACTERS_TIME || !scheduleTime.contains(TIME_FORMAT_CHARACTER)) {
            return false;
        }
        final String[] scheduleTimeSplit = scheduleTime.split(TIME_FORMAT_CHARACTER);
        // The split takes the two parts around the colon. "08:45" gives hour 8 and minute 45, both
        // within range.
        return Integer.parseInt(scheduleTimeSplit[0]) <= 23 && Integer.parseInt(scheduleTimeSplit[1]) <= 59;
    }


    /**
     * Date check with the same shape as the time check. Empty or null passes, and fewer than five
     * characters or no slash fails.
     */
    private boolean validateScheduleHoliday(String holiday, boolean isEnglishLanguage) {
        if (holiday == null || holiday.length() == 0) {
            return true;
        }
        if (holiday.length() < MAX_CHARACTERS_TIME || !holiday.contains(DATE_FORMAT_CHARACTER)) {
            return false;
        }
        final String[] holidaySplit = holiday.split(DATE_FORMAT_CHARACTER);
        // The order depends on the language. In English "12/25" is month 12, day 25 and passes. In
        // any other language the same text reads as day 12, month 25 and fails, while "25/12"
        // passes. "00/00" passes in both, so switched-off holidays are accepted.
        return Integer.parseInt(holidaySplit[0]) <= (isEnglishLanguage ? 12 : 31) && Integer.parseInt(holidaySplit[1]) <= (isEnglishLanguage ? 31 : 12);
    }


    /**
     * Sends the whole menu through salvarEnviar in the background. On success the handler reloads
     * the entity and rebuilds the visible tab.
     */
    private void abrirEnviarAbasDialog() {

        aguardeDialogGlobal.mostrarDialog();

        final Task<Boolean> task = new Task<Boolean>() {
            @Override
            protected Boolean call() {
                if (CentralHelper.isConnected()) {
                    // Reports false without contacting the controller when the panel has
                    // disconnected.
                    return getController().salvarEnviar();
                }

                return false;
            }
        };

        task.setOnSucceeded(event -> onEnviarAbasFinished(task, event));

        task.setOnCancelled(event -> onEnviarAbasCancelled(event));

        task.setOnFailed(event -> onEnviarAbasFailed(event));

        // Executa a tarefa em uma Thread separada.
        new Thread(task).start();
    }


    /**
     * Offers sending either the whole menu or just the visible tab. The tab option and its label
     * follow the tab flags. is9000() panels get a different message key, and the dialog is told it
     * is such a panel.
     */
    private void acaoSalvarEnviar() {
        final String menuTitle = lblTitulo.getText();
        // The message key depends only on the model, not on the tab shown.
        final String mensagemAlerta = CentralHelper.is9000()
                ? StringsSistema.getString("PELRETRA_MENSAGEM_ENVIAR_CONFIGURACAO_ABA")
                : StringsSistema.getString("PELRETRA_MENSAGEM_ENVIAR_CONFIGURACAO_ABA_OU_TUDO");
        // The last argument is the is9000() result.
        final OpcaoEnvioDialog dialog = new OpcaoEnvioDialog(stage, StringsSistema.getString("PELRETRA_ATENCAO"), mensagemAlerta, CentralHelper.is9000());

        // Enviar menu inteiro:
        dialog.setSendMenuFunction(event -> onEnviarAbasClicked(dialog, event));
        // Enviar apenas a aba atual:
        if (tabGeneral && !CentralHelper.is9000()) {
            // The general-tab send is offered only off is9000(), since that tab exists only there.
            dialog.setSendTabFunction(event -> onEnviarAbaGeralClicked(dialog, event));
            dialog.setMenuAndTabInfo(menuTitle, this.btnTituloConfig.getText());
            dialog.mostrarDialog();
        } else if (tabArmDisarmSchedule) {
            // If neither branch matches, the dialog is built but never shown, and the click has no
            // visible effect.
            dialog.setSendTabFunction(event -> onEnviarAtivacaoDesativacaoClicked(dialog, event));
            dialog.setMenuAndTabInfo(menuTitle, this.btnTituloAtvDtvProgramada.getText());
            dialog.mostrarDialog();
        }
    }


    /**
     * Records the tab and rebuilds it from the current entity every time, so a tab switch replaces
     * all its controls (only the reused inactivity field survives).
     */
    private void carregaConteudo(Abas aba) {
        telaAtual = aba;
        switch (aba) {
            case GENERAL:
                // On is9000() panels GENERAL also shows the schedule tab.
                if (!CentralHelper.is9000()) {
                    gridConteudo = loadGeneralTab();
                } else {
                    gridConteudo = loadTabArmDisarmSchedule();
                }
                break;
            case ARM_DISARM_SCHEDULE:
                gridConteudo = loadTabArmDisarmSchedule();
                break;
        }
        // The new grid replaces the previous one in the scroll pane; the old controls are detached
        // from the scene.
        scrollPane.setContent(gridConteudo);
    }


    /**
     * Builds the general tab. Which rows appear, and in what order, depends on batch mode and the
     * panel model, as the branches below show.
     */
    private GridPane loadGeneralTab() {
        // These flags are what acaoSalvarEnviar and onEnviarAbasFinished read.
        BatchProgrammingTimingPane.tabArmDisarmSchedule = false;
        BatchProgrammingTimingPane.tabGeneral = true;
        // At this point abaAtual still names the button of the previously built tab (null on the
        // first build). It is set to this tab's button only at the end.
        ComponentesFactory.atualizarBotaoAba(abaAtual, btnTituloConfig);
        final GridPane gridPrincipal = new GridPane();
        gridPrincipal.setPadding(new Insets(20, 0, 0, 0));
        gridPrincipal.setVgap(10);
        gridPrincipal.setHgap(10);
        gridPrincipal.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_FORMULARIO.getClasse());

        final ColumnConstraints colunaUmConteudo = new ColumnConstraints();
        colunaUmConteudo.setPercentWidth(100);
        colunaUmConteudo.setHgrow(Priority.ALWAYS);

        final ColumnConstraints colunaDoisConteudo = new ColumnConstraints();
        colunaDoisConteudo.setPercentWidth(60);
        colunaDoisConteudo.setHgrow(Priority.ALWAYS);

        // <header>
        final Label lblTempos = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_GERAL_TEMPOS"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        // <tempo de inatividade>
        final boolean is2018SmartOrIsBatchConfig = this.isBatchConfig || (CentralHelper.is1000SmartOr2018ESmart() && CentralHelper.getPanelVersion() >= 270);
        // True in batch mode, or when is1000SmartOr2018ESmart() holds at panel version 270 or
        // later; 270 qualifies and 269 does not. It picks the label key here and the tooltip key
        // just below.
        final String downtimeKey = is2018SmartOrIsBatchConfig
                ? "AMT_REMOTO_CONFIG_AUTO_ATV_GERAL_TEMPO_INATIVIDADE_2018_E_SMART"
                : "AMT_REMOTO_CONFIG_AUTO_ATV_GERAL_TEMPO_INATIVIDADE";
        final Label lblTempoInatividade = ComponentesFactory.criarCampoLabel(StringsSistema.getString(downtimeKey), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        // In that case the label key doubles as the tooltip key. Otherwise a dedicated tooltip key
        // is used.
        final String inactivityTimeTooltipText = is2018SmartOrIsBatchConfig
                ? downtimeKey
                : "AMT_REMOTO_CONFIG_AUTO_ATV_GERAL_TEMPO_INATIVIDADE_TOOLTIP";


        // Created only once. Later rebuilds reuse the field, so its listener is never added twice
        // and its getter keeps returning the same object.
        if (txtTempoInatividade == null) {
            txtTempoInatividade = ComponentesFactory.criarCampoTexto(StringsSistema.getString(inactivityTimeTooltipText), 2, RegexValidator.TipoMascara.APENAS_NUMEROS_POSITIVOS);
            txtTempoInatividade.textProperty().addListener((observable, oldValue, newValue) -> onTempoInatividadeChanged(observable, oldValue, newValue));
            txtTempoInatividade.setMaxWidth(90);
        }
        // Goes through the listener above whenever the text actually changes, writing the same
        // value back into the entity.
        txtTempoInatividade.setText(String.valueOf(entity.getTempoInatividade()));
        lblTempoInatividade.setPrefWidth(312);

        HBox inactivityTimeHBox = new HBox(10);
        inactivityTimeHBox.setAlignment(Pos.CENTER_LEFT);
        // In template mode, label and field are wrapped in a template checkbox row tagged
        // INACTIVITY_TIME and seeded with the entity's current value.
        if (!this.isTemplateModeActivated()) {
            inactivityTimeHBox.getChildren().addAll(lblTempoInatividade, txtTempoInatividade);
        } else {
            inactivityTimeHBox = this.buildTemplateCheckboxComponent(this.entity.getTempoInatividade(), "INACTIVITY_TIME", lblTempoInatividade, txtTempoInatividade);
        }

        // <métricas de contagem do tempo de inatividade>
        final Label lblInactivityTimeMetric = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_GERAL_OPCAO_CONTAGEM_TEMPO"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        // Built from the entity's stored count. Its listener is attached after the initial
        // selection, so building it writes nothing back.
        final ComboBox<CountingTimeOption> cboCountingTime = createCountingTimeComboBox(entity.getDowntimeCount());
        lblInactivityTimeMetric.setPrefWidth(312);
        cboCountingTime.setMaxWidth(90);

        HBox inactivityTimeCountHBox = new HBox(10);
        inactivityTimeCountHBox.setAlignment(Pos.CENTER_LEFT);
        if (!this.isTemplateModeActivated()) {
            inactivityTimeCountHBox.getChildren().addAll(lblInactivityTimeMetric, cboCountingTime);
        } else {
            // Template row tagged DOWNTIME_COUNT, seeded with the stored int rather than the
            // option object.
            inactivityTimeCountHBox = this.buildTemplateCheckboxComponent(this.entity.getDowntimeCount(), "DOWNTIME_COUNT", lblInactivityTimeMetric, cboCountingTime);
        }



        // <intervalo de sincronismo>
        txtIntervaloSincronismo = ComponentesFactory.criarCampoTexto(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_GERAL_INTERVALO_SINCRONISMO_TOOLTIP"), 3, RegexValidator.TipoMascara.ONLY_NUMBERS_BETWEEN_0_255);
        // Attached before setText, so the loaded interval passes through the same check as typed
        // text and is stored back.
        txtIntervaloSincronismo.textProperty().addListener((observable, oldValue, newValue) -> onIntervaloSincronismoChanged(observable, oldValue, newValue));
        txtIntervaloSincronismo.setText(String.valueOf(entity.getIntervaloSincronismoData()));
        // Hidden rather than removed when sync is off, so the typed interval survives toggling.
        txtIntervaloSincronismo.setVisible(entity.isAtivarSincronismo());

        // <habilitar intervalo de sincronismo>
        final Label checkHabilitaSicronismoDataHora = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_TEMPORIZACOES_INTERVALO_SINCRONISMO"),
                ContentDisplay.LEFT);
        ((CheckBox) checkHabilitaSicronismoDataHora.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> onSincronismoAtivadoChanged(observable, oldValue, newValue));
        ((CheckBox) checkHabilitaSicronismoDataHora.getGraphic()).setSelected(entity.isAtivarSincronismo());
        // Needed because setSelected(false) on a new, unselected checkbox fires no change event,
        // so onSincronismoAtivadoChanged does not run to clear the interval. When sync is on,
        // setSelected(true) does fire it.
        if (!entity.isAtivarSincronismo()) {
            entity.setIntervaloSincronismoData(0);
        }

        txtIntervaloSincronismo.setMaxWidth(90);

        HBox enableSyncIntervalHBox = new HBox(10);
        enableSyncIntervalHBox.setAlignment(Pos.CENTER_LEFT);
        if (!this.isTemplateModeActivated()) {
            enableSyncIntervalHBox.getChildren().addAll(checkHabilitaSicronismoDataHora, txtIntervaloSincronismo);
        } else {
            // The template row for sync holds the checkbox label and the interval field together
            // under TIME_INTERVAL.
            enableSyncIntervalHBox = this.buildTemplateCheckboxComponent(this.entity.getIntervaloSincronismoData(), "TIME_INTERVAL", checkHabilitaSicronismoDataHora, txtIntervaloSincronismo);
        }

        // <horário auto ativação>
        final Label lblHorarioAutoAtv = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_GERAL_HORARIO_AUTO_ATV"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        // Recreated on every build. Its getter returns the field of the latest build.
        txtHorarioAutoAtv = ComponentesFactory.createTimeTextField(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_GERAL_HORARIO_AUTO_ATV_TOOLTIP"));
        txtHorarioAutoAtv.textProperty().addListener((observable, oldValue, newValue) -> onHorarioAutoAtvChanged(observable, oldValue, newValue));
        // An empty stored time is shown as 00:00, and the listener above handles that text like
        // typed input.
        txtHorarioAutoAtv.setText(entity.getHorarioAutoAtv().isEmpty() ? "00:00" : entity.getHorarioAutoAtv());

        HBox armDisarmTimingHBox = new HBox(10);
        armDisarmTimingHBox.setAlignment(Pos.CENTER_LEFT);
        if (!this.isTemplateModeActivated()) {
            armDisarmTimingHBox.getChildren().addAll(lblHorarioAutoAtv, txtHorarioAutoAtv);
        } else {
            // Template row tagged AUTO_ARM_TIME, seeded with the raw stored value, which may still
            // be empty at this point.
            armDisarmTimingHBox = this.buildTemplateCheckboxComponent(this.entity.getHorarioAutoAtv(), "AUTO_ARM_TIME", lblHorarioAutoAtv, txtHorarioAutoAtv);
        }


        final Label lblParticoes = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_GERAL_PARTICOES"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);

        // Batch mode and is8000orProOrLite()/is4010() panels get the checkbox list of partitions.
        // Other panels get only the partition 1/2 and stay options from
        // createGridAutoArmPartitions.
        if (this.isBatchConfig || CentralHelper.is8000orProOrLite() || CentralHelper.is4010()) {

            // The wrap length follows half of gridPrincipal's width.
            final FlowPane flowPartitions = buildPartitionsCheckBoxesFlowPane(createDefaultFlowPartitions(gridPrincipal));
            int linhaConteudo = 0;

            gridPrincipal.add(lblTempos, 0, linhaConteudo++);
            gridPrincipal.add(inactivityTimeHBox, 0, linhaConteudo++);

            // In this branch the time-count combo appears only in batch mode.
            if (this.isBatchConfig) {
                gridPrincipal.add(inactivityTimeCountHBox, 0, linhaConteudo++);
            }

            gridPrincipal.add(enableSyncIntervalHBox, 0, linhaConteudo++);

            // The auto-arm time row appears in batch mode or when is4010Version2_3() holds.
            if (this.isBatchConfig || CentralHelper.is4010Version2_3()) {
                gridPrincipal.add(armDisarmTimingHBox, 0, linhaConteudo++);
            }

            // A blank label used as a spacer row.
            gridPrincipal.add(ComponentesFactory.criarCampoLabel(" "), 0, linhaConteudo++);
            gridPrincipal.add(lblParticoes, 0, linhaConteudo++);
            gridPrincipal.add(flowPartitions, 0, linhaConteudo++);

            // ---------------------------------------------------------------------------------------------------- //

            if (this.isBatchConfig) {
                gridPrincipal.add(ComponentesFactory.criarCampoLabel(" "), 0, linhaConteudo++);
                // Called with isBatchConfig true, so it adds no partition 1/2 boxes, only stay
                // boxes A and B.
                final Node gridAutoArmPartitions = createGridAutoArmPartitions(entity, true, gridPrincipal);
                gridPrincipal.add(gridAutoArmPartitions, 0, linhaConteudo);

            }
        } else {

            // Other panels: the sync row comes before inactivity, and no partition checkbox list
            // is shown.
            int linhaConteudo = 0;

            gridPrincipal.add(lblTempos, 0, linhaConteudo++);
            gridPrincipal.add(enableSyncIntervalHBox, 0, linhaConteudo++);
            gridPrincipal.add(inactivityTimeHBox, 0, linhaConteudo++);

            // The time-count combo appears only when is1000SmartOr2018ESmart() holds at version
            // 270 or later.
            if (CentralHelper.is1000SmartOr2018ESmart() && CentralHelper.getPanelVersion() >= 270) {
                gridPrincipal.add(inactivityTimeCountHBox, 0, linhaConteudo++);
            }

            // Those same models never get the auto-arm time row, whatever their version.
            if (!CentralHelper.is1000SmartOr2018ESmart()) {
                gridPrincipal.add(armDisarmTimingHBox, 0, linhaConteudo++);
            }

            // Partition 1/2 arm boxes and stay boxes, as createGridAutoArmPartitions chooses them
            // for the model.
            final Node gridAutoArmPartitions = createGridAutoArmPartitions(entity, false, gridPrincipal);
            gridPrincipal.add(gridAutoArmPartitions, 0, linhaConteudo);
        }
        // </header>


        abaAtual = btnTituloConfig;
        // Handed back to carregaConteudo, which installs it in the scroll pane.
        return gridPrincipal;
    }


    /**
     * Atualiza o pane da aba Armar/Desarmar Programados a partir dos dados da
     * entidade.
     */
    private GridPane loadTabArmDisarmSchedule() {
        //Informa se está na aba ativ/dtv
        BatchProgrammingTimingPane.tabArmDisarmSchedule = true;
        // After any tab build, only one of the two flags is true.
        BatchProgrammingTimingPane.tabGeneral = false;
        // The same button hand-over as in loadGeneralTab, this time with the schedule tab's
        // button.
        ComponentesFactory.atualizarBotaoAba(abaAtual, btnTituloAtvDtvProgramada);
        //GRID DA ABA CONTEM APENAS COMBO BOX DE PARTICAO E GRIDSCHEDDULECONTENT(CONTEUDO DA PARTICAO)
        gridArmDisarmSchedule = new GridPane();
        gridArmDisarmSchedule.setPadding(new Insets(10.0, 0d, 0d, 0d));
        gridArmDisarmSchedule.setVgap(10.0);
        gridArmDisarmSchedule.setHgap(10.0);
        gridArmDisarmSchedule.getStyleClass().add(FUNDO_FORMULARIO.getClasse());
        //COLUNA PRINCIPAL DA ABA
        ColumnConstraints colunaUmConteudo = new ColumnConstraints();
        colunaUmConteudo.setPercentWidth(100d);
        colunaUmConteudo.setHgrow(Priority.ALWAYS);
        //ADICIONA UMA COLUNA AO GRID DA ABA
        gridArmDisarmSchedule.getColumnConstraints().addAll(colunaUmConteudo);
        //GRID DO CONTEUDO DA PARTICAO
        gridArmDisarmScheduleContent = new GridPane();
        gridArmDisarmScheduleContent.setPadding(new Insets(10.0, 0d, 0d, 0d));
        gridArmDisarmScheduleContent.setVgap(10.0);
        gridArmDisarmScheduleContent.setHgap(10.0);
        //EVENTO USADO PARA APLICAR LETH SOBRE UM COMPONENTE FINALIZADO
        Platform.runLater(() -> {
            // Runs after this method has returned, so the grid is handed out empty and filled on a
            // later FX pulse. The selector appears in batch mode, or when the entity has more than
            // one partition.
            if (isBatchConfig || entity.getParticaoList().size() > 1) {
                //NOS ITENS DENTRO DO LOOP FOR (_lambda_) É POSSÍVEL ACESSAR APENAS AS VARIAVEIS INICIALIZADAS NO INICIO DA FUNÇÃO AND FINAL
                List<String> opcoesParticoes = new ArrayList<>();
                // 8 entries on is9000() panels and 16 otherwise. In batch mode the labels are
                // numbered 1 to 8 or 16. When connected, each label takes the id of the partition
                // at that list position, so the list must hold at least that many entries.
                if (CentralHelper.is9000()) {
                    for (int ii = 0; ii < 8; ii++) {
                        opcoesParticoes.add(getString("AMT_REMOTO_CONFIG_AUTO_ATV_PARTICOES_PARTICAO")
                                + " " + (isBatchConfig ? ii + 1 : entity.getParticaoList().get(ii).getIdParticao()));
                    }
                } else {
                    for (int ii = 0; ii < 16; ii++) {
                        opcoesParticoes.add(getString("AMT_REMOTO_CONFIG_AUTO_ATV_PARTICOES_PARTICAO")
                                + " " + (isBatchConfig ? ii + 1 : entity.getParticaoList().get(ii).getIdParticao()));
                    }
                }
                Label lblParticoes = criarCampoLabel(getString("AMT_REMOTO_CONFIG_AUTO_ATV_PARTICOES_SELECAO_PARTICAO"), TipoFonte.FONTE_TEXTOS);
                // The items are these label strings; the partitions themselves stay in the
                // entity's list.
                comboParticoes = criarCampoComboBox(opcoesParticoes);
                comboParticoes.setTooltip(criarToolTip(getString("AMT_REMOTO_CONFIG_MONITORAMENTO_IP_PRIORIDADE_COMUNICACAO_TOOLTIP")));
                // criarCampoComboBox has already selected the first entry, so select(0) below
                // changes nothing and does not reach the listener.
                comboParticoes.valueProperty().addListener((ov, oldValue, newValue) -> {
                    //PASSA O VALUE DA LISTA DE PARTICOES, E A LISTA COMO PARAMETRO
                    onPartitionOptionChanged(opcoesParticoes, ov, oldValue, newValue);
                });
                comboParticoes.getSelectionModel().select(0);
                // Always 0 here, since the first entry is the selected one.
                indexParticao = comboParticoes.getSelectionModel().getSelectedIndex();
                HBox partitionSelectionHBox = new HBox(10, lblParticoes, comboParticoes);
                partitionSelectionHBox.setAlignment(Pos.CENTER_LEFT);
                partitionSelectionHBox.setPadding(new Insets(10d, 0d, 10d, 0d));
                // Goes into row 0 of the outer grid, above the content.
                gridArmDisarmSchedule.add(partitionSelectionHBox, 0, 0);
            }
            // The first partition in the list is always shown first, whether or not the selector
            // is shown.
            gridArmDisarmScheduleContent = loadArmDisarmScheduleByPartitionContent(entity.getParticaoList().get(0));
            gridArmDisarmSchedule.add(gridArmDisarmScheduleContent, 0, 1);
        });
        // Overrides the 10-pixel top padding set above, so the outer grid ends up with none.
        gridArmDisarmSchedule.setPadding(new Insets(0d, 0d, 0d, 0d));
        abaAtual = btnTituloAtvDtvProgramada;
        return gridArmDisarmSchedule;
    }


    /**
     * Carega cada cenaário de configuraçao de particoes nesse caso de Armar
     * Desarmar Progamado
     */
    private GridPane loadArmDisarmScheduleByPartitionContent(ParticaoAtvDtv entity) {
        // Points the template helper at this partition before any of its rows are built. The
        // weekday and holiday builders then pass their values to that helper.
        scheduledArmDisarmTemplateHelper.setScheduledPartition(entity);
        //CRIANDO O GRID PRINCIPAL
        GridPane gridPrincipal = new GridPane();
        gridPrincipal.setPadding(new Insets(15d, 0d, 10d, 0d));
        gridPrincipal.setVgap(10.0);
        gridPrincipal.setHgap(10.0);
        gridPrincipal.getStyleClass().add(FUNDO_FORMULARIO.getClasse());
        //criando titulo Partção
        Label lblTituloParticao = criarCampoLabel(getString("AMT_REMOTO_CONFIG_AUTO_ATV_PARTICOES_PARTICAO_NOME") + " " + entity.getIdParticao(), TipoFonte.FONTE_TEXTOS);
        // Horizontal FlowPane with 100 px between items and 30 px between wrapped rows. The arm,
        // disarm and holiday grids sit side by side when there is room and wrap below each other
        // when there is not.
        FlowPane primaryFlowPane = new FlowPane(100.0d, 30.0d);
        primaryFlowPane.setPadding(new Insets(0d, 0d, 100d, 0d));
        primaryFlowPane.setOrientation(Orientation.HORIZONTAL);
        // Separate pane for the is9000() options, placed above the schedule grids.
        FlowPane primaryFlowPaneOptions = new FlowPane(100.0d, 30.0d);
        primaryFlowPaneOptions.setPadding(new Insets(0d, 0d, 15d, 0d));
        primaryFlowPaneOptions.setOrientation(Orientation.HORIZONTAL);
        //grid opções de particao
        if (CentralHelper.is9000()) {
            // The stay and inactivity options exist only for is9000() partitions.
            primaryFlowPaneOptions.getChildren().addAll(buildGridOptionsPartitions(entity, isTemplateModeActivated()));
        }
        //grids Ativação/Dativação
        primaryFlowPane.getChildren().addAll(buildGridActivation(entity, isTemplateModeActivated()),
                buildGridDeactivation(entity, isTemplateModeActivated())
        );
        //Grid horarios não úteis
        primaryFlowPane.getChildren().add(!CentralHelper.is9000()
                ? buildGridHolidays(entity, isTemplateModeActivated())
                : buildGridHolidays9000(entity, isTemplateModeActivated())
        );
        //AREA PARA A DEFINIÇÃO DE TITULO Partção, GRID Config Particaos
        // GridOption E Grids Ativação/Dativação E Grid de Feriados
        int linhaPrincipal = 0;
        // The partition title appears only when there are several partitions. This reads the
        // pane's entity, not the parameter of the same name.
        if (this.entity.getParticaoList().size() > 1) {

            gridPrincipal.add(lblTituloParticao, 0, linhaPrincipal++);
        }
        //ADICIONANDO GRID DE OPÇÕES PARTIÇOES 9000
        if (CentralHelper.is9000()) {
            // The options row comes only for is9000(); otherwise the schedule grids move up to row
            // 1, or to row 0 when there is no title.
            gridPrincipal.add(primaryFlowPaneOptions, 0, linhaPrincipal++);
        }
        gridPrincipal.add(primaryFlowPane, 0, linhaPrincipal);
        GridPane.setHgrow(primaryFlowPane, Priority.ALWAYS);
        // An unbounded max width and a computed pref width let the FlowPane take the whole row, so
        // its wrapping follows the viewport.
        primaryFlowPane.setMaxWidth(Double.MAX_VALUE);
        primaryFlowPane.setPrefWidth(-1);

        return gridPrincipal;
    }


    /**
     * Grid que possui opções específicas da regionais aplicas ELs 9000
     */
    private GridPane buildGridOptionsPartitions(ParticaoAtvDtv particao, boolean isTemplateMode) {
        // Grid principal
        GridPane gridOptionsPartitions = new GridPane();
        // The top padding separates the options from the partition title.
        gridOptionsPartitions.setPadding(new Insets(15d, 0d, 0d, 0d));
        gridOptionsPartitions.setVgap(10d);
        gridOptionsPartitions.setHgap(10d);
        //CHECK AUTO ARMAR
        Label checkAtivacaoStay = criarCheckHorizontal(getString("AMT_REMOTO_CONFIG_AUTO_ATV_DTV_PARTICAO_MODO_STAY"), ContentDisplay.LEFT);
        ((CheckBox) checkAtivacaoStay.getGraphic()).selectedProperty().addListener((ObservableValue<? extends Boolean> observable, Boolean oldValue, Boolean newValue) -> {
            // Stores the stay flag straight into the partition. No template tag is recorded for
            // it.
            onAutoArmStayChanged(particao, observable, oldValue, newValue);
        });
        ((CheckBox) checkAtivacaoStay.getGraphic()).setSelected(particao.isAutoArmParticaoStay());
        // A fixed minimum width keeps the checkbox label from being squeezed.
        checkAtivacaoStay.setMinWidth(120d);
        //LABEL TEMPO INATIVIDADE

        Label lblTempoInatividade = criarCampoLabel(getString("AMT_REMOTO_CONFIG_AUTO_ATV_DTV_PARTICAO_TEMPO_INATIVIDADE"), TipoFonte.FONTE_TEXTOS);
        //CAMPO TEXTO TEMPO
        txtAtvTempoInatividade = criarCampoTexto(getString("AMT_REMOTO_CONFIG_AUTO_ATV_DTV_PARTICAO_TEMPO_INATIVIDADE_TOOLTIP"), 6, TipoMascara.ONLY_NUMBERS_BETWEEN_0_200000);
        txtAtvTempoInatividade.setMaxWidth(80d);
        // Attached before setText, so the stored number passes through it. Empty text stores 0.
        txtAtvTempoInatividade.textProperty().addListener((observable, oldValue, newValue) -> {
            onAutoArmInactivityTimeChanged(particao, observable, oldValue, newValue);
        });
        // For example, a stored 30 becomes the text "30" and is parsed back to 30.
        txtAtvTempoInatividade.setText(String.valueOf(particao.getAutoArmTempoInatividadeParticao()));
        // Adiciona componentes
        gridOptionsPartitions.add(checkAtivacaoStay, 0, 0);
        // Label in column 0 and field in column 1 of row 1, under the stay checkbox in row 0.
        gridOptionsPartitions.add(lblTempoInatividade, 0, 1);
        gridOptionsPartitions.add(txtAtvTempoInatividade, 1, 1);
        // Only the plain layout exists here. Template mode adds no rows for these options.
        return gridOptionsPartitions;
    }


    /**
     * Monta o grid de definições de ativação de acordo com os parâmetros
     * informados.
     *
     * @param particao objeto de ParticaoAtvDtv
     * @param isTemplateMode se a tela está sendo usada para a edição/cadastro
     * de templates.
     * @return Objeto do tipo GridPane com as definições de ativação.
     */
    private GridPane buildGridActivation(ParticaoAtvDtv particao, boolean isTemplateMode) {
        // Builds the auto-arm column. For each day there is a checkbox and a time field, both
        // bound to the partition, laid out as plain rows or, in template mode, as template
        // checkbox rows.
        GridPane gridAtivacao = new GridPane();
        gridAtivacao.setVgap(10);
        gridAtivacao.setHgap(10);

        Label lblTituloAtivacao = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_PARTICOES_AUTO_ATV"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);

        // The listener is attached before setSelected, so a stored true fires it once through
        // onAtvDomingoChanged. A stored false leaves the new unselected box unchanged and fires
        // nothing.
        Label checkAtvDomingo = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_PARTICOES_DOMINGO"), ContentDisplay.LEFT);
        ((CheckBox) checkAtvDomingo.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> {
            onAtvDomingoChanged(particao, isTemplateMode, observable, oldValue, newValue);
        });
        ((CheckBox) checkAtvDomingo.getGraphic()).setSelected(particao.isAtvDomingo());
        checkAtvDomingo.setMinWidth(120);
        // Template row built from the value stored now. It is placed in the grid only in template
        // mode.
        HBox hbEnableArmSunday = scheduledArmDisarmTemplateHelper.buildTemplateCheckboxComponent(particao.isAtvDomingo(), "ENABLE_ARM_SUNDAY", checkAtvDomingo);

        // Each build makes a new field and replaces the one the getter returns.
        txtAtvHorarioDomingo = ComponentesFactory.createTimeTextField(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_PARTICOES_DOMINGO_TOOLTIP"));
        txtAtvHorarioDomingo.setMaxWidth(80);
        // Attached before setText, so the loaded time is normalised by onHorarioAtvDomingoChanged
        // and written back to the partition.
        txtAtvHorarioDomingo.textProperty().addListener((observable, oldValue, newValue) -> {
            onHorarioAtvDomingoChanged(particao, isTemplateMode, observable, oldValue, newValue);
        });
        // An empty stored time is shown as 00:00, and the next line also writes that default into
        // the partition, so the partition no longer holds an empty string.
        txtAtvHorarioDomingo.setText(particao.getAtvHorarioDomingo().isEmpty() ? "00:00" : particao.getAtvHorarioDomingo());
        if (particao.getAtvHorarioDomingo().isEmpty()) {
            particao.setAtvHorarioDomingo("00:00");
        }
        // The style is chosen from the partition's stored time, read after the default above has
        // been applied.
        this.defineScheduledTimeTextFieldStyle(particao.getAtvHorarioDomingo(), txtAtvHorarioDomingo);
        // Built from the stored value after defaulting, so a template row shows 00:00 rather than
        // an empty value.
        HBox hbArmTimingSunday = scheduledArmDisarmTemplateHelper.buildTemplateCheckboxComponent(particao.getAtvHorarioDomingo(), "ARM_TIMING_SUNDAY", txtAtvHorarioDomingo);

        Label checkAtvSegunda = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_PARTICOES_SEGUNDA"), ContentDisplay.LEFT);
        ((CheckBox) checkAtvSegunda.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> {
            onAtvSegundaChanged(particao, isTemplateMode, observable, oldValue, newValue);
        });
        ((CheckBox) checkAtvSegunda.getGraphic()).setSelected(particao.isAtvSegunda());
        checkAtvSegunda.setMinWidth(120);
        HBox hbEnableArmMonday = scheduledArmDisarmTemplateHelper.buildTemplateCheckboxComponent(particao.isAtvSegunda(), "ENABLE_ARM_MONDAY", checkAtvSegunda);

        txtAtvHorarioSegunda = ComponentesFactory.createTimeTextField(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_PARTICOES_SEGUNDA_TOOLTIP"));
        txtAtvHorarioSegunda.setMaxWidth(80);
        txtAtvHorarioSegunda.textProperty().addListener((observable, oldValue, newValue) -> {
            onHorarioAtvSegundaChanged(particao, isTemplateMode, observable, oldValue, newValue);
        });
        // For example, a stored "07:30" is shown and stored unchanged, while a stored "" both
        // shows and stores "00:00".
        txtAtvHorarioSegunda.setText(particao.getAtvHorarioSegunda().isEmpty() ? "00:00" : particao.getAtvHorarioSegunda());
        if (particao.getAtvHorarioSegunda().isEmpty()) {
            particao.setAtvHorarioSegunda("00:00");
        }
        this.defineScheduledTimeTextFieldStyle(particao.getAtvHorarioSegunda(), txtAtvHorarioSegunda);
        HBox hbArmTimingMonday = scheduledArmDisarmTemplateHelper.buildTemplateCheckboxComponent(particao.getAtvHorarioSegunda(), "ARM_TIMING_MONDAY", txtAtvHorarioSegunda);

        Label checkAtvTerca = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_PARTICOES_TERCA"), ContentDisplay.LEFT);
        ((CheckBox) checkAtvTerca.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> {
            onAtvTercaChanged(particao, isTemplateMode, observable, oldValue, newValue);
        });
        ((CheckBox) checkAtvTerca.getGraphic()).setSelected(particao.isAtvTerca());
        checkAtvTerca.setMinWidth(120);
        HBox hbEnableArmTuesday = scheduledArmDisarmTemplateHelper.buildTemplateCheckboxComponent(particao.isAtvTerca(), "ENABLE_ARM_TUESDAY", checkAtvTerca);
        txtAtvHorarioTerca = ComponentesFactory.createTimeTextField(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_PARTICOES_TERCA_TOOLTIP"));
        txtAtvHorarioTerca.setMaxWidth(80);
        txtAtvHorarioTerca.textProperty().addListener((observable, oldValue, newValue) -> {
            onHorarioAtvTercaChanged(particao, isTemplateMode, observable, oldValue, newValue);
        });
        txtAtvHorarioTerca.setText(particao.getAtvHorarioTerca().isEmpty() ? "00:00" : particao.getAtvHorarioTerca());
        if (particao.getAtvHorarioTerca().isEmpty()) {
            particao.setAtvHorarioTerca("00:00");
        }
        this.defineScheduledTimeTextFieldStyle(particao.getAtvHorarioTerca(), txtAtvHorarioTerca);
        HBox hbArmTimingTuesday = scheduledArmDisarmTemplateHelper.buildTemplateCheckboxComponent(particao.getAtvHorarioTerca(), "ARM_TIMING_TUESDAY", txtAtvHorarioTerca);

        Label checkAtvQuarta = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_PARTICOES_QUARTA"), ContentDisplay.LEFT);
        ((CheckBox) checkAtvQuarta.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> {
            onAtvQuartaChanged(particao, isTemplateMode, observable, oldValue, newValue);
        });
        ((CheckBox) checkAtvQuarta.getGraphic()).setSelected(particao.isAtvQuarta());
        checkAtvQuarta.setMinWidth(120);
        HBox hbEnableArmWednesDay = scheduledArmDisarmTemplateHelper.buildTemplateCheckboxComponent(particao.isAtvQuarta(), "ENABLE_ARM_WEDNESDAY", checkAtvQuarta);
        txtAtvHorarioQuarta = ComponentesFactory.createTimeTextField(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_PARTICOES_QUARTA_TOOLTIP"));
        txtAtvHorarioQuarta.setMaxWidth(80);
        txtAtvHorarioQuarta.textProperty().addListener((observable, oldValue, newValue) -> {
            onHorarioAtvQuartaChanged(particao, isTemplateMode, observable, oldValue, newValue);
        });
        // Wednesday follows the same order: listener, text, default, style, template row.
        txtAtvHorarioQuarta.setText(particao.getAtvHorarioQuarta().isEmpty() ? "00:00" : particao.getAtvHorarioQuarta());
        if (particao.getAtvHorarioQuarta().isEmpty()) {
            particao.setAtvHorarioQuarta("00:00");
        }
        this.defineScheduledTimeTextFieldStyle(particao.getAtvHorarioQuarta(), txtAtvHorarioQuarta);
        HBox hbArmTimingWednesDay = scheduledArmDisarmTemplateHelper.buildTemplateCheckboxComponent(particao.getAtvHorarioQuarta(), "ARM_TIMING_WEDNESDAY", txtAtvHorarioQuarta);

        Label checkAtvQuinta = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_PARTICOES_QUINTA"), ContentDisplay.LEFT);
        ((CheckBox) checkAtvQuinta.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> {
            onAtvQuintaChanged(particao, isTemplateMode, observable, oldValue, newValue);
        });
        ((CheckBox) checkAtvQuinta.getGraphic()).setSelected(particao.isAtvQuinta());
        checkAtvQuinta.setMinWidth(120);
        HBox hbEnableArmThursday = scheduledArmDisarmTemplateHelper.buildTemplateCheckboxComponent(particao.isAtvQuinta(), "ENABLE_ARM_THURSDAY", checkAtvQuinta);
        txtAtvHorarioQuinta = ComponentesFactory.createTimeTextField(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_PARTICOES_QUINTA_TOOLTIP"));
        txtAtvHorarioQuinta.setMaxWidth(80);
        txtAtvHorarioQuinta.textProperty().addListener((observable, oldValue, newValue) -> {
            onHorarioAtvQuintaChanged(particao, isTemplateMode, observable, oldValue, newValue);
        });
        txtAtvHorarioQuinta.setText(particao.getAtvHorarioQuinta().isEmpty() ? "00:00" : particao.getAtvHorarioQuinta());
        if (particao.getAtvHorarioQuinta().isEmpty()) {
            particao.setAtvHorarioQuinta("00:00");
        }
        this.defineScheduledTimeTextFieldStyle(particao.getAtvHorarioQuinta(), txtAtvHorarioQuinta);
        HBox hbArmTimingThursday = scheduledArmDisarmTemplateHelper.buildTemplateCheckboxComponent(particao.getAtvHorarioQuinta(), "ARM_TIMING_THURSDAY", txtAtvHorarioQuinta);

        Label checkAtvSexta = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_PARTICOES_SEXTA"), ContentDisplay.LEFT);
        ((CheckBox) checkAtvSexta.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> {
            onAtvSextaChanged(particao, isTemplateMode, observable, oldValue, newValue);
        });
        ((CheckBox) checkAtvSexta.getGraphic()).setSelected(particao.isAtvSexta());
        checkAtvSexta.setMinWidth(120);
        HBox hbEnableArmFriday = scheduledArmDisarmTemplateHelper.buildTemplateCheckboxComponent(particao.isAtvSexta(), "ENABLE_ARM_FRIDAY", checkAtvSexta);
        txtAtvHorarioSexta = ComponentesFactory.createTimeTextField(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_PARTICOES_SEXTA_TOOLTIP"));
        txtAtvHorarioSexta.setMaxWidth(80);
        txtAtvHorarioSexta.textProperty().addListener((observable, oldValue, newValue) -> {
            // Friday's time handler is onArmFridayTimeChanged, defined in a later group, with the
            // same rules as the other days.
            onArmFridayTimeChanged(particao, isTemplateMode, observable, oldValue, newValue);
        });
        txtAtvHorarioSexta.setText(particao.getAtvHorarioSexta().isEmpty() ? "00:00" : particao.getAtvHorarioSexta());
        if (particao.getAtvHorarioSexta().isEmpty()) {
            particao.setAtvHorarioSexta("00:00");
        }
        this.defineScheduledTimeTextFieldStyle(particao.getAtvHorarioSexta(), txtAtvHorarioSexta);
        HBox hbArmTimingFriday = scheduledArmDisarmTemplateHelper.buildTemplateCheckboxComponent(particao.getAtvHorarioSexta(), "ARM_TIMING_FRIDAY", txtAtvHorarioSexta);

        Label checkAtvSabado = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_PARTICOES_SABADO"), ContentDisplay.LEFT);
        ((CheckBox) checkAtvSabado.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> {
            // Saturday's handlers are also defined in the later group. They store the flag and
            // time, record their tags and recheck the conflict like the others.
            onArmSaturdayEnabledChanged(particao, isTemplateMode, observable, oldValue, newValue);
        });
        ((CheckBox) checkAtvSabado.getGraphic()).setSelected(particao.isAtvSabado());
        checkAtvSabado.setMinWidth(120);
        HBox hbEnableArmSaturday = scheduledArmDisarmTemplateHelper.buildTemplateCheckboxComponent(particao.isAtvSabado(), "ENABLE_ARM_SATURDAY", checkAtvSabado);
        txtAtvHorarioSabado = ComponentesFactory.createTimeTextField(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_PARTICOES_SABADO_TOOLTIP"));
        txtAtvHorarioSabado.setMaxWidth(80);
        txtAtvHorarioSabado.textProperty().addListener((observable, oldValue, newValue) -> {
            onArmSaturdayTimeChanged(particao, isTemplateMode, observable, oldValue, newValue);
        });
        txtAtvHorarioSabado.setText(particao.getAtvHorarioSabado().isEmpty() ? "00:00" : particao.getAtvHorarioSabado());
        if (particao.getAtvHorarioSabado().isEmpty()) {
            particao.setAtvHorarioSabado("00:00");
        }
        this.defineScheduledTimeTextFieldStyle(particao.getAtvHorarioSabado(), txtAtvHorarioSabado);
        HBox hbArmTimingSaturday = scheduledArmDisarmTemplateHelper.buildTemplateCheckboxComponent(particao.getAtvHorarioSabado(), "ARM_TIMING_SATURDAY", txtAtvHorarioSabado);

        // A single arm time for all holidays, used off is9000(). Its handlers record template tags
        // but run no conflict check.
        Label checkAtvFeriados = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_PARTICOES_FERIADOS"), ContentDisplay.LEFT);
        ((CheckBox) checkAtvFeriados.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> {
            onArmHolidayEnabledChanged(particao, isTemplateMode, observable, oldValue, newValue);
        });
        ((CheckBox) checkAtvFeriados.getGraphic()).setSelected(particao.isAtvFeriados());
        checkAtvFeriados.setMinWidth(120);
        // Template row tagged ENABLE_ARM_HOLIDAY, built on every panel model.
        HBox hbEnableArmHoliday = scheduledArmDisarmTemplateHelper.buildTemplateCheckboxComponent(particao.isAtvFeriados(), "ENABLE_ARM_HOLIDAY", checkAtvFeriados);
        txtAtvHorarioFeriados = ComponentesFactory.createTimeTextField(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_PARTICOES_FERIADOS_TOOLTIP"));
        txtAtvHorarioFeriados.setMaxWidth(80);
        txtAtvHorarioFeriados.textProperty().addListener((observable, oldValue, newValue) -> {
            onArmHolidayTimeChanged(particao, isTemplateMode, observable, oldValue, newValue);
        });
        txtAtvHorarioFeriados.setText(particao.getAtvHorarioFeriados().isEmpty() ? "00:00" : particao.getAtvHorarioFeriados());
        if (particao.getAtvHorarioFeriados().isEmpty()) {
            particao.setAtvHorarioFeriados("00:00");
        }
        this.defineScheduledTimeTextFieldStyle(particao.getAtvHorarioFeriados(), txtAtvHorarioFeriados);
        // Template row for the shared holiday arm time, tagged ARM_TIMING_HOLIDAY.
        HBox hbArmTimingHoliday = scheduledArmDisarmTemplateHelper.buildTemplateCheckboxComponent(particao.getAtvHorarioFeriados(), "ARM_TIMING_HOLIDAY", txtAtvHorarioFeriados);

        int line = 0;

        gridAtivacao.add(lblTituloAtivacao, 0, line++);
        // Plain mode puts one row per day, with checkbox and time field side by side.
        if (!isTemplateMode) {
            gridAtivacao.add(ComponentesFactory.criarPaneHorizontal(
                    Pos.CENTER_LEFT,
                    new Node[]{checkAtvDomingo, txtAtvHorarioDomingo}
            ), 0, line++);

            gridAtivacao.add(ComponentesFactory.criarPaneHorizontal(
                    Pos.CENTER_LEFT,
                    new Node[]{checkAtvSegunda, txtAtvHorarioSegunda}
            ), 0, line++);

            gridAtivacao.add(ComponentesFactory.criarPaneHorizontal(
                    Pos.CENTER_LEFT,
                    new Node[]{checkAtvTerca, txtAtvHorarioTerca}
            ), 0, line++);

            gridAtivacao.add(ComponentesFactory.criarPaneHorizontal(
                    Pos.CENTER_LEFT,
                    new Node[]{checkAtvQuarta, txtAtvHorarioQuarta}
            ), 0, line++);

            gridAtivacao.add(ComponentesFactory.criarPaneHorizontal(
                    Pos.CENTER_LEFT,
                    new Node[]{checkAtvQuinta, txtAtvHorarioQuinta}
            ), 0, line++);

            gridAtivacao.add(ComponentesFactory.criarPaneHorizontal(
                    Pos.CENTER_LEFT,
                    new Node[]{checkAtvSexta, txtAtvHorarioSexta}
            ), 0, line++);

            gridAtivacao.add(ComponentesFactory.criarPaneHorizontal(
                    Pos.CENTER_LEFT,
                    new Node[]{checkAtvSabado, txtAtvHorarioSabado}
            ), 0, line++);

            // Off is9000() the holiday row is added. is9000() panels handle holidays in their own
            // grid.
            if (!CentralHelper.is9000()) {
                gridAtivacao.add(ComponentesFactory.criarPaneHorizontal(
                        Pos.CENTER_LEFT,
                        new Node[]{checkAtvFeriados, txtAtvHorarioFeriados}
                ), 0, line);
            }

            // Conflict checks for each weekday. At this point the disarm fields still hold the
            // previous build's objects, or are null on the first build, in which case
            // validateTimeConflict returns at once. buildGridDeactivation repeats the checks once
            // both fields of this build exist.
            validateTimeConflict(particao.isAtvDomingo(), particao.isDtvDomingo(), txtAtvHorarioDomingo, txtDtvHorarioDomingo, isTemplateMode);

            validateTimeConflict(particao.isAtvSegunda(), particao.isDtvSegunda(), txtAtvHorarioSegunda, txtDtvHorarioSegunda, isTemplateMode);

            validateTimeConflict(particao.isAtvTerca(), particao.isDtvTerca(), txtAtvHorarioTerca, txtDtvHorarioTerca, isTemplateMode);

            validateTimeConflict(particao.isAtvQuarta(), particao.isDtvQuarta(), txtAtvHorarioQuarta, txtDtvHorarioQuarta, isTemplateMode);

            validateTimeConflict(particao.isAtvQuinta(), particao.isDtvQuinta(), txtAtvHorarioQuinta, txtDtvHorarioQuinta, isTemplateMode);

            validateTimeConflict(particao.isAtvSexta(), particao.isDtvSexta(), txtAtvHorarioSexta, txtDtvHorarioSexta, isTemplateMode);

            validateTimeConflict(particao.isAtvSabado(), particao.isDtvSabado(), txtAtvHorarioSabado, txtDtvHorarioSabado, isTemplateMode);

        } else {
            // Template mode puts the enable boxes in column 0 and the time rows in column 1, one
            // line per day.
            gridAtivacao.add(hbEnableArmSunday, 0, line);
            gridAtivacao.add(hbArmTimingSunday, 1, line++);

            //HBOX Enable Monday and Arm Timing
            gridAtivacao.add(hbEnableArmMonday, 0, line);
            gridAtivacao.add(hbArmTimingMonday, 1, line++);

            //HBOX Enable Tuesday and Arm Timing
            gridAtivacao.add(hbEnableArmTuesday, 0, line);
            gridAtivacao.add(hbArmTimingTuesday, 1, line++);

            //HBOX Enable Wednesday and Arm Timing
            gridAtivacao.add(hbEnableArmWednesDay, 0, line);
            gridAtivacao.add(hbArmTimingWednesDay, 1, line++);

            //HBOX Enable Thursday and Arm Timing
            gridAtivacao.add(hbEnableArmThursday, 0, line);
            gridAtivacao.add(hbArmTimingThursday, 1, line++);

            //HBOX Enable Friday and Arm Timing
            gridAtivacao.add(hbEnableArmFriday, 0, line);
            gridAtivacao.add(hbArmTimingFriday, 1, line++);

            //HBOX Enable Saturday and Arm Timing
            gridAtivacao.add(hbEnableArmSaturday, 0, line);
            gridAtivacao.add(hbArmTimingSaturday, 1, line++);

            //HBOX Enable Holiday and Arm Timing
            gridAtivacao.add(hbEnableArmHoliday, 0, line);
            // The holiday enable row is placed even on is9000() panels; only its time row is left
            // out there.
            if (!CentralHelper.is9000()) {
                gridAtivacao.add(hbArmTimingHoliday, 1, line++);
            }

        }
        // Returned to the partition content builder, which places it first in the FlowPane.
        return gridAtivacao;
    }


    /**
     * Builds the auto-disarm column the same way as the arm column, with its own handlers and
     * DISARM tags. Its non-template branch returns from inside the if.
     */
    private GridPane buildGridDeactivation(final ParticaoAtvDtv particao, final boolean isTemplateMode) {
        final GridPane gridDesativacao = new GridPane();
        gridDesativacao.setVgap(10.0);
        gridDesativacao.setHgap(10.0);

        final Label lblTituloDesativacao = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_PARTICOES_AUTO_DTV"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);

        // The listener is attached before setSelected, so a stored true runs
        // onDisarmSundayEnabledChanged, which also rechecks the conflict with the arm field.
        Label checkDtvDomingo = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_DOMINGO"), ContentDisplay.LEFT);
        ((CheckBox) checkDtvDomingo.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> {
            onDisarmSundayEnabledChanged(particao, isTemplateMode, observable, oldValue, newValue);
        });

        ((CheckBox) checkDtvDomingo.getGraphic()).setSelected(particao.isDtvDomingo());
        checkDtvDomingo.setMinWidth(120.0);
        // Template row tagged ENABLE_DISARM_SUNDAY, seeded with the stored flag.
        final HBox hbEnableDisarmSunday = scheduledArmDisarmTemplateHelper
                .buildTemplateCheckboxComponent(
                        particao.isDtvDomingo(), "ENABLE_DISARM_SUNDAY", checkDtvDomingo
                );

        txtDtvHorarioDomingo = ComponentesFactory.createTimeTextField(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_DOMINGO_TOOLTIP"));
        txtDtvHorarioDomingo.setMaxWidth(80);
        // This listener is attached before setText below, so loading the saved time also goes
        // through it and is written back to particao. A partial text is stored as "00:00" until
        // it is a full HH:MM. The txtAtvHorarioDomingo field is read when the listener runs, not
        // when it is attached, so the check always uses the arming field this pane holds at that
        // moment.
        txtDtvHorarioDomingo.textProperty().addListener((observable, oldValue, newValue) -> {
            onDisarmSundayTimeChanged(particao, isTemplateMode, observable, oldValue, newValue);
        });

        // An empty stored disarm time is shown as 00:00, and the next line writes the same default
        // into the partition.
        txtDtvHorarioDomingo.setText((particao.getDtvHorarioDomingo().isEmpty()) ? "00:00" : particao.getDtvHorarioDomingo());
        if (particao.getDtvHorarioDomingo().isEmpty()) { particao.setDtvHorarioDomingo("00:00"); } // por padrao deve ser 00:00 caso n possua valor salvo
        // Styled from the stored time after defaulting.
        defineScheduledTimeTextFieldStyle(particao.getDtvHorarioDomingo(), txtDtvHorarioDomingo);

        final HBox hbDisarmTimingSunday = scheduledArmDisarmTemplateHelper
                .buildTemplateCheckboxComponent(
                        particao.getDtvHorarioDomingo(), "DISARM_TIMING_SUNDAY", txtDtvHorarioDomingo
                );


        Label checkDtvSegunda = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_SEGUNDA"), ContentDisplay.LEFT);
        ((CheckBox) checkDtvSegunda.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> {
            onDisarmMondayEnabledChanged(particao, isTemplateMode, observable, oldValue, newValue);
        });

        ((CheckBox) checkDtvSegunda.getGraphic()).setSelected(particao.isDtvSegunda());
        checkDtvSegunda.setMinWidth(120.0);
        final HBox hbEnableDisarmMonday = scheduledArmDisarmTemplateHelper
                .buildTemplateCheckboxComponent(
                        particao.isDtvSegunda(), "ENABLE_DISARM_MONDAY", checkDtvSegunda
                );

        txtDtvHorarioSegunda = ComponentesFactory.createTimeTextField(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_SEGUNDA_TOOLTIP"));
        txtDtvHorarioSegunda.setMaxWidth(80);
        txtDtvHorarioSegunda.textProperty().addListener((observable, oldValue, newValue) -> {
            onDisarmMondayTimeChanged(particao, isTemplateMode, observable, oldValue, newValue);
        });

        // For example, a stored "22:00" stays unchanged. If Monday arming is also checked at
        // 22:00, the checks below mark both fields on is9000() panels.
        txtDtvHorarioSegunda.setText((particao.getDtvHorarioSegunda().isEmpty()) ? "00:00" : particao.getDtvHorarioSegunda());
        if (particao.getDtvHorarioSegunda().isEmpty()) { particao.setDtvHorarioSegunda("00:00"); } // por padrao deve ser 00:00 caso n possua valor salvo
        defineScheduledTimeTextFieldStyle(particao.getDtvHorarioSegunda(), txtDtvHorarioSegunda);

        final HBox hbDisarmTimingMonday = scheduledArmDisarmTemplateHelper
                .buildTemplateCheckboxComponent(
                        particao.getDtvHorarioSegunda(), "DISARM_TIMING_MONDAY", txtDtvHorarioSegunda
                );

        Label checkDtvTerca = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_TERCA"), ContentDisplay.LEFT);
        ((CheckBox) checkDtvTerca.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> {
            onDisarmTuesdayEnabledChanged(particao, isTemplateMode, observable, oldValue, newValue);
        });

        ((CheckBox) checkDtvTerca.getGraphic()).setSelected(particao.isDtvTerca());
        checkDtvTerca.setMinWidth(120.0);
        final HBox hbEnableDisarmTuesday = scheduledArmDisarmTemplateHelper
                .buildTemplateCheckboxComponent(
                        particao.isDtvTerca(), "ENABLE_DISARM_TUESDAY", checkDtvTerca
                );

        txtDtvHorarioTerca = ComponentesFactory.createTimeTextField(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_TERCA_TOOLTIP"));
        txtDtvHorarioTerca.setMaxWidth(80);
        txtDtvHorarioTerca.textProperty().addListener((observable, oldValue, newValue) -> {
            onDisarmTuesdayTimeChanged(particao, isTemplateMode, observable, oldValue, newValue);
        });

        txtDtvHorarioTerca.setText((particao.getDtvHorarioTerca().isEmpty()) ? "00:00" : particao.getDtvHorarioTerca());
        if (particao.getDtvHorarioTerca().isEmpty()) { particao.setDtvHorarioTerca("00:00"); } // por padrao deve ser 00:00 caso n possua valor salvo
        defineScheduledTimeTextFieldStyle(particao.getDtvHorarioTerca(), txtDtvHorarioTerca);

        final HBox hbDisarmTimingTuesday = scheduledArmDisarmTemplateHelper
                .buildTemplateCheckboxComponent(
                        particao.getDtvHorarioTerca(), "DISARM_TIMING_TUESDAY", txtDtvHorarioTerca
                );

        Label checkDtvQuarta = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_QUARTA"), ContentDisplay.LEFT);
        ((CheckBox) checkDtvQuarta.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> {
            onDisarmWednesdayEnabledChanged(particao, isTemplateMode, observable, oldValue, newValue);
        });

        ((CheckBox) checkDtvQuarta.getGraphic()).setSelected(particao.isDtvQuarta());
        checkDtvQuarta.setMinWidth(120.0);
        final HBox hbEnableDisarmWednesday = scheduledArmDisarmTemplateHelper
                .buildTemplateCheckboxComponent(
                        particao.isDtvQuarta(), "ENABLE_DISARM_WEDNESDAY", checkDtvQuarta
                );

        txtDtvHorarioQuarta = ComponentesFactory.createTimeTextField(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_QUARTA_TOOLTIP"));
        txtDtvHorarioQuarta.setMaxWidth(80);
        txtDtvHorarioQuarta.textProperty().addListener((observable, oldValue, newValue) -> {
            onDisarmWednesdayTimeChanged(particao, isTemplateMode, observable, oldValue, newValue);
        });

        txtDtvHorarioQuarta.setText((particao.getDtvHorarioQuarta().isEmpty()) ? "00:00" : particao.getDtvHorarioQuarta());
        if (particao.getDtvHorarioQuarta().isEmpty()) { particao.setDtvHorarioQuarta("00:00"); } // por padrao deve ser 00:00 caso n possua valor salvo
        defineScheduledTimeTextFieldStyle(particao.getDtvHorarioQuarta(), txtDtvHorarioQuarta);

        final HBox hbDisarmTimingWednesday = scheduledArmDisarmTemplateHelper
                .buildTemplateCheckboxComponent(
                        particao.getDtvHorarioQuarta(), "DISARM_TIMING_WEDNESDAY", txtDtvHorarioQuarta
                );

        Label checkDtvQuinta = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_QUINTA"), ContentDisplay.LEFT);
        ((CheckBox) checkDtvQuinta.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> {
            onDisarmThursdayEnabledChanged(particao, isTemplateMode, observable, oldValue, newValue);
        });

        ((CheckBox) checkDtvQuinta.getGraphic()).setSelected(particao.isDtvQuinta());
        checkDtvQuinta.setMinWidth(120.0);
        final HBox hbEnableDisarmThursday = scheduledArmDisarmTemplateHelper
                .buildTemplateCheckboxComponent(
                        particao.isDtvQuinta(), "ENABLE_DISARM_THURSDAY", checkDtvQuinta
                );

        txtDtvHorarioQuinta = ComponentesFactory.createTimeTextField(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_QUINTA_TOOLTIP"));
        txtDtvHorarioQuinta.setMaxWidth(80);
        txtDtvHorarioQuinta.textProperty().addListener((observable, oldValue, newValue) -> {
            onDisarmThursdayTimeChanged(particao, isTemplateMode, observable, oldValue, newValue);
        });

        txtDtvHorarioQuinta.setText((particao.getDtvHorarioQuinta().isEmpty()) ? "00:00" : particao.getDtvHorarioQuinta());
        if (particao.getDtvHorarioQuinta().isEmpty()) { particao.setDtvHorarioQuinta("00:00"); } // por padrao deve ser 00:00 caso n possua valor salvo
        defineScheduledTimeTextFieldStyle(particao.getDtvHorarioQuinta(), txtDtvHorarioQuinta);

        final HBox hbDisarmTimingThursday = scheduledArmDisarmTemplateHelper
                .buildTemplateCheckboxComponent(
                        particao.getDtvHorarioQuinta(), "DISARM_TIMING_THURSDAY", txtDtvHorarioQuinta
                );

        Label checkDtvSexta = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_SEXTA"), ContentDisplay.LEFT);
        ((CheckBox) checkDtvSexta.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> {
            onDisarmFridayEnabledChanged(particao, isTemplateMode, observable, oldValue, newValue);
        });

        ((CheckBox) checkDtvSexta.getGraphic()).setSelected(particao.isDtvSexta());
        checkDtvSexta.setMinWidth(120.0);
        final HBox hbEnableDisarmFriday = scheduledArmDisarmTemplateHelper
                .buildTemplateCheckboxComponent(
                        particao.isDtvSexta(), "ENABLE_DISARM_FRIDAY", checkDtvSexta
                );

        txtDtvHorarioSexta = ComponentesFactory.createTimeTextField(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_SEXTA_TOOLTIP"));
        txtDtvHorarioSexta.setMaxWidth(80);
        txtDtvHorarioSexta.textProperty().addListener((observable, oldValue, newValue) -> {
            onDisarmFridayTimeChanged(particao, isTemplateMode, observable, oldValue, newValue);
        });

        txtDtvHorarioSexta.setText((particao.getDtvHorarioSexta().isEmpty()) ? "00:00" : particao.getDtvHorarioSexta());
        if (particao.getDtvHorarioSexta().isEmpty()) { particao.setDtvHorarioSexta("00:00"); } // por padrao deve ser 00:00 caso n possua valor salvo
        defineScheduledTimeTextFieldStyle(particao.getDtvHorarioSexta(), txtDtvHorarioSexta);

        final HBox hbDisarmTimingFriday = scheduledArmDisarmTemplateHelper
                .buildTemplateCheckboxComponent(
                        particao.getDtvHorarioSexta(), "DISARM_TIMING_FRIDAY", txtDtvHorarioSexta
                );

        Label checkDtvSabado = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_SABADO"), ContentDisplay.LEFT);
        ((CheckBox) checkDtvSabado.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> {
            onDisarmSaturdayEnabledChanged(particao, isTemplateMode, observable, oldValue, newValue);
        });

        ((CheckBox) checkDtvSabado.getGraphic()).setSelected(particao.isDtvSabado());
        checkDtvSabado.setMinWidth(120.0);
        final HBox hbEnableDisarmSaturday = scheduledArmDisarmTemplateHelper
                .buildTemplateCheckboxComponent(
                        particao.isDtvSabado(), "ENABLE_DISARM_SATURDAY", checkDtvSabado
                );

        txtDtvHorarioSabado = ComponentesFactory.createTimeTextField(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_SABADO_TOOLTIP"));
        txtDtvHorarioSabado.setMaxWidth(80);
        txtDtvHorarioSabado.textProperty().addListener((observable, oldValue, newValue) -> {
            onDisarmSaturdayTimeChanged(particao, isTemplateMode, observable, oldValue, newValue);
        });


        txtDtvHorarioSabado.setText((particao.getDtvHorarioSabado().isEmpty()) ? "00:00" : particao.getDtvHorarioSabado());
        if (particao.getDtvHorarioSabado().isEmpty()) { particao.setDtvHorarioSabado("00:00"); } // por padrao deve ser 00:00 caso n possua valor salvo
        defineScheduledTimeTextFieldStyle(particao.getDtvHorarioSabado(), txtDtvHorarioSabado);

        final HBox hbDisarmTimingSaturday = scheduledArmDisarmTemplateHelper
                .buildTemplateCheckboxComponent(
                        particao.getDtvHorarioSabado(), "DISARM_TIMING_SATURDAY", txtDtvHorarioSabado
                );

        // A single disarm time for all holidays, shown only off is9000().
        Label checkDtvFeriados = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADOS"), ContentDisplay.LEFT);
        ((CheckBox) checkDtvFeriados.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> {
            onDisarmHolidayEnabledChanged(particao, isTemplateMode, observable, oldValue, newValue);
        });

        ((CheckBox) checkDtvFeriados.getGraphic()).setSelected(particao.isDtvFeriados());
        checkDtvFeriados.setMinWidth(120.0);
        final HBox hbEnableDisarmHoliday = scheduledArmDisarmTemplateHelper
                .buildTemplateCheckboxComponent(
                        particao.isDtvFeriados(), "ENABLE_DISARM_HOLIDAY", checkDtvFeriados
                );

        txtDtvHorarioFeriados = ComponentesFactory.createTimeTextField(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADOS_TOOLTIP"));
        txtDtvHorarioFeriados.setMaxWidth(80);
        txtDtvHorarioFeriados.textProperty().addListener((observable, oldValue, newValue) -> {
            onDisarmHolidayTimeChanged(particao, isTemplateMode, observable, oldValue, newValue);
        });

        txtDtvHorarioFeriados.setText((particao.getDtvHorarioFeriados().isEmpty()) ? "00:00" : particao.getDtvHorarioFeriados());
        if (particao.getDtvHorarioFeriados().isEmpty()) { particao.setDtvHorarioFeriados("00:00"); } // por padrao deve ser 00:00 caso n possua valor salvo
        defineScheduledTimeTextFieldStyle(particao.getDtvHorarioFeriados(), txtDtvHorarioFeriados);

        final HBox hbDisarmTimingHoliday = scheduledArmDisarmTemplateHelper
                .buildTemplateCheckboxComponent(
                        particao.getDtvHorarioFeriados(), "DISARM_TIMING_HOLIDAY", txtDtvHorarioFeriados
                );


        int line = 0;
        // The title takes row 0, and each day takes the next row.
        gridDesativacao.add(lblTituloDesativacao, 0, line++);

        // Plain mode, with one row per day as in the arm column.
        if (!isTemplateMode) {
            gridDesativacao.add(
                ComponentesFactory.criarPaneHorizontal(Pos.CENTER_LEFT, checkDtvDomingo, txtDtvHorarioDomingo), 0, line++
            );
            gridDesativacao.add(
                ComponentesFactory.criarPaneHorizontal(Pos.CENTER_LEFT, checkDtvSegunda, txtDtvHorarioSegunda), 0, line++
            );
            gridDesativacao.add(
                ComponentesFactory.criarPaneHorizontal(Pos.CENTER_LEFT, checkDtvTerca, txtDtvHorarioTerca), 0, line++
            );
            gridDesativacao.add(
                ComponentesFactory.criarPaneHorizontal(Pos.CENTER_LEFT, checkDtvQuarta, txtDtvHorarioQuarta), 0, line++
            );
            gridDesativacao.add(
                ComponentesFactory.criarPaneHorizontal(Pos.CENTER_LEFT, checkDtvQuinta, txtDtvHorarioQuinta), 0, line++
            );
            gridDesativacao.add(
                ComponentesFactory.criarPaneHorizontal(Pos.CENTER_LEFT, checkDtvSexta, txtDtvHorarioSexta), 0, line++
            );
            gridDesativacao.add(
                ComponentesFactory.criarPaneHorizontal(Pos.CENTER_LEFT, checkDtvSabado, txtDtvHorarioSabado), 0, line++
            );

            if (!CentralHelper.is9000()) {
                // 90xx não possui o horario de desativacao automática para feriado
                gridDesativacao.add(
                    ComponentesFactory.criarPaneHorizontal(Pos.CENTER_LEFT, checkDtvFeriados, txtDtvHorarioFeriados), 0, line
                );
            }
            // realizar validacao do conflito para cada dia da semana
            validateTimeConflict(particao.isAtvDomingo(), particao.isDtvDomingo(), txtAtvHorarioDomingo, txtDtvHorarioDomingo, isTemplateMode);
            // Run here because both fields of this build now exist, so these results replace the
            // checks made while the arm column was built.
            validateTimeConflict(particao.isAtvSegunda(), particao.isDtvSegunda(), txtAtvHorarioSegunda, txtDtvHorarioSegunda, isTemplateMode);
            validateTimeConflict(particao.isAtvTerca(), particao.isDtvTerca(), txtAtvHorarioTerca, txtDtvHorarioTerca, isTemplateMode);
            validateTimeConflict(particao.isAtvQuarta(), particao.isDtvQuarta(), txtAtvHorarioQuarta, txtDtvHorarioQuarta, isTemplateMode);
            validateTimeConflict(particao.isAtvQuinta(), particao.isDtvQuinta(), txtAtvHorarioQuinta, txtDtvHorarioQuinta, isTemplateMode);
            validateTimeConflict(particao.isAtvSexta(), particao.isDtvSexta(), txtAtvHorarioSexta, txtDtvHorarioSexta, isTemplateMode);
            validateTimeConflict(particao.isAtvSabado(), particao.isDtvSabado(), txtAtvHorarioSabado, txtDtvHorarioSabado, isTemplateMode);
            // Non-template mode returns here. The template branch falls through to the return at
            // the end.
            return gridDesativacao;
        } else {
            // Template mode uses the same two-column layout as the arm grid.
            gridDesativacao.add(hbEnableDisarmSunday, 0, line); gridDesativacao.add(hbDisarmTimingSunday, 1, line++);
            gridDesativacao.add(hbEnableDisarmMonday, 0, line); gridDesativacao.add(hbDisarmTimingMonday, 1, line++);
            gridDesativacao.add(hbEnableDisarmTuesday, 0, line); gridDesativacao.add(hbDisarmTimingTuesday, 1, line++);
            gridDesativacao.add(hbEnableDisarmWednesday, 0, line); gridDesativacao.add(hbDisarmTimingWednesday, 1, line++);
            gridDesativacao.add(hbEnableDisarmThursday, 0, line); gridDesativacao.add(hbDisarmTimingThursday, 1, line++);
            gridDesativacao.add(hbEnableDisarmFriday, 0, line); gridDesativacao.add(hbDisarmTimingFriday, 1, line++);
            gridDesativacao.add(hbEnableDisarmSaturday, 0, line); gridDesativacao.add(hbDisarmTimingSaturday, 1, line++);
            // The holiday enable row is placed even on is9000() panels.
            gridDesativacao.add(hbEnableDisarmHoliday, 0, line);
            if (!CentralHelper.is9000()) {
                // 90xx não possui o horario de desativacao automática para feriado
                gridDesativacao.add(hbDisarmTimingHoliday, 1, line++);
            }

        }

        return gridDesativacao;
    }


    // --- Lógica e Construção de UI de Feriados ---

    // Builds the holiday section: ten holiday checkboxes, each paired with a date text field.
    // A date of "00/00" means the holiday is disabled.
    private GridPane buildGridHolidays(ParticaoAtvDtv particao, boolean isTemplateMode) {
        // Single-column grid: the title in row 0, then one row per holiday.
        GridPane gridFeriados = new GridPane();
        gridFeriados.setHgap(10);
        gridFeriados.setVgap(10);

        // Título 
        int linhaDtv = 0;
        Label lblTituloFeriados = ComponentesFactory.criarCampoLabel(
                StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_PARTICOES_FERIADOS_TITULO"),
                ComponentesFactory.TipoFonte.FONTE_TEXTOS);

        // Feriado 1
        Label checkFeriado1 = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_1"), ContentDisplay.LEFT);
        // A maximum width, unlike the minimum width the weekday boxes use.
        checkFeriado1.setMaxWidth(120);
        ((CheckBox) checkFeriado1.getGraphic()).selectedProperty().addListener((obs, oldVal, newVal) -> onHoliday1EnabledChanged(obs, oldVal, newVal));
        ((CheckBox) checkFeriado1.getGraphic()).setSelected(!particao.getDataFeriado1().equals("00/00"));

        // The tooltip is the generic holiday tooltip with this holiday's name inserted through
        // String.format.
        txtFeriado1 = ComponentesFactory.createDateTextField(String.format(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_TOOLTIP"), StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_1")));
        txtFeriado1.setMaxWidth(80);
        // Attached before setText, so the loaded date runs through onHoliday1DateChanged and is
        // stored back.
        txtFeriado1.textProperty().addListener((obs, oldVal, newVal) -> onHoliday1DateChanged(particao, isTemplateMode, obs, oldVal, newVal));
        // An empty stored date is shown as 01/01. A stored 00/00 is shown as it is.
        txtFeriado1.setText(particao.getDataFeriado1().isEmpty() ? "01/01" : particao.getDataFeriado1());
        // The checkbox listener above fired, if at all, before this field existed, so the disabled
        // state is set here from the stored date: 00/00 disables the field.
        txtFeriado1.setDisable(particao.getDataFeriado1().equals("00/00"));

        // Feriado 2
        Label checkFeriado2 = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_2"), ContentDisplay.LEFT);
        checkFeriado2.setMaxWidth(120);
        ((CheckBox) checkFeriado2.getGraphic()).selectedProperty().addListener((obs, oldVal, newVal) -> onHoliday2EnabledChanged(obs, oldVal, newVal));
        ((CheckBox) checkFeriado2.getGraphic()).setSelected(!particao.getDataFeriado2().equals("00/00"));

        txtFeriado2 = ComponentesFactory.createDateTextField(String.format(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_TOOLTIP"), StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_2")));
        txtFeriado2.setMaxWidth(80);
        txtFeriado2.textProperty().addListener((obs, oldVal, newVal) -> onHoliday2DateChanged(particao, isTemplateMode, obs, oldVal, newVal));
        txtFeriado2.setText(particao.getDataFeriado2().isEmpty() ? "01/01" : particao.getDataFeriado2());
        txtFeriado2.setDisable(particao.getDataFeriado2().equals("00/00"));

        // Feriado 3
        Label checkFeriado3 = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_3"), ContentDisplay.LEFT);
        checkFeriado3.setMaxWidth(120);
        ((CheckBox) checkFeriado3.getGraphic()).selectedProperty().addListener((obs, oldVal, newVal) -> onHoliday3EnabledChanged(obs, oldVal, newVal));
        ((CheckBox) checkFeriado3.getGraphic()).setSelected(!particao.getDataFeriado3().equals("00/00"));

        txtFeriado3 = ComponentesFactory.createDateTextField(String.format(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_TOOLTIP"), StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_3")));
        txtFeriado3.setMaxWidth(80);
        txtFeriado3.textProperty().addListener((obs, oldVal, newVal) -> onHoliday3DateChanged(particao, isTemplateMode, obs, oldVal, newVal));
        txtFeriado3.setText(particao.getDataFeriado3().isEmpty() ? "01/01" : particao.getDataFeriado3());
        txtFeriado3.setDisable(particao.getDataFeriado3().equals("00/00"));

        // Feriado 4
        Label checkFeriado4 = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_4"), ContentDisplay.LEFT);
        checkFeriado4.setMaxWidth(120);
        ((CheckBox) checkFeriado4.getGraphic()).selectedProperty().addListener((obs, oldVal, newVal) -> onHoliday4EnabledChanged(obs, oldVal, newVal));
        ((CheckBox) checkFeriado4.getGraphic()).setSelected(!particao.getDataFeriado4().equals("00/00"));

        txtFeriado4 = ComponentesFactory.createDateTextField(String.format(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_TOOLTIP"), StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_4")));
        txtFeriado4.setMaxWidth(80);
        txtFeriado4.textProperty().addListener((obs, oldVal, newVal) -> onHoliday4DateChanged(particao, isTemplateMode, obs, oldVal, newVal));
        txtFeriado4.setText(particao.getDataFeriado4().isEmpty() ? "01/01" : particao.getDataFeriado4());
        txtFeriado4.setDisable(particao.getDataFeriado4().equals("00/00"));

        // Feriado 5
        Label checkFeriado5 = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_5"), ContentDisplay.LEFT);
        checkFeriado5.setMaxWidth(120);
        ((CheckBox) checkFeriado5.getGraphic()).selectedProperty().addListener((obs, oldVal, newVal) -> onHoliday5EnabledChanged(obs, oldVal, newVal));
        ((CheckBox) checkFeriado5.getGraphic()).setSelected(!particao.getDataFeriado5().equals("00/00"));

        txtFeriado5 = ComponentesFactory.createDateTextField(String.format(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_TOOLTIP"), StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_5")));
        txtFeriado5.setMaxWidth(80);
        txtFeriado5.textProperty().addListener((obs, oldVal, newVal) -> onHoliday5DateChanged(particao, isTemplateMode, obs, oldVal, newVal));
        txtFeriado5.setText(particao.getDataFeriado5().isEmpty() ? "01/01" : particao.getDataFeriado5());
        txtFeriado5.setDisable(particao.getDataFeriado5().equals("00/00"));

        // Feriado 6
        Label checkFeriado6 = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_6"), ContentDisplay.LEFT);
        checkFeriado6.setMaxWidth(120);
        ((CheckBox) checkFeriado6.getGraphic()).selectedProperty().addListener((obs, oldVal, newVal) -> onHoliday6EnabledChanged(obs, oldVal, newVal));
        ((CheckBox) checkFeriado6.getGraphic()).setSelected(!particao.getDataFeriado6().equals("00/00"));

        txtFeriado6 = ComponentesFactory.createDateTextField(String.format(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_TOOLTIP"), StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_6")));
        txtFeriado6.setMaxWidth(80);
        txtFeriado6.textProperty().addListener((obs, oldVal, newVal) -> onHoliday6DateChanged(particao, isTemplateMode, obs, oldVal, newVal));
        txtFeriado6.setText(particao.getDataFeriado6().isEmpty() ? "01/01" : particao.getDataFeriado6());
        txtFeriado6.setDisable(particao.getDataFeriado6().equals("00/00"));

        // Feriado 7
        Label checkFeriado7 = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_7"), ContentDisplay.LEFT);
        checkFeriado7.setMaxWidth(120);
        ((CheckBox) checkFeriado7.getGraphic()).selectedProperty().addListener((obs, oldVal, newVal) -> onHoliday7EnabledChanged(obs, oldVal, newVal));
        ((CheckBox) checkFeriado7.getGraphic()).setSelected(!particao.getDataFeriado7().equals("00/00"));

        txtFeriado7 = ComponentesFactory.createDateTextField(String.format(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_TOOLTIP"), StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_7")));
        txtFeriado7.setMaxWidth(80);
        txtFeriado7.textProperty().addListener((obs, oldVal, newVal) -> onHoliday7DateChanged(particao, isTemplateMode, obs, oldVal, newVal));
        txtFeriado7.setText(particao.getDataFeriado7().isEmpty() ? "01/01" : particao.getDataFeriado7());
        txtFeriado7.setDisable(particao.getDataFeriado7().equals("00/00"));

        // Feriado 8
        Label checkFeriado8 = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_8"), ContentDisplay.LEFT);
        checkFeriado8.setMaxWidth(120);
        ((CheckBox) checkFeriado8.getGraphic()).selectedProperty().addListener((obs, oldVal, newVal) -> onHoliday8EnabledChanged(obs, oldVal, newVal));
        ((CheckBox) checkFeriado8.getGraphic()).setSelected(!particao.getDataFeriado8().equals("00/00"));

        txtFeriado8 = ComponentesFactory.createDateTextField(String.format(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_TOOLTIP"), StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_8")));
        txtFeriado8.setMaxWidth(80);
        txtFeriado8.textProperty().addListener((obs, oldVal, newVal) -> onHoliday8DateChanged(particao, isTemplateMode, obs, oldVal, newVal));
        txtFeriado8.setText(particao.getDataFeriado8().isEmpty() ? "01/01" : particao.getDataFeriado8());
        txtFeriado8.setDisable(particao.getDataFeriado8().equals("00/00"));

        // Feriado 9
        Label checkFeriado9 = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_9"), ContentDisplay.LEFT);
        checkFeriado9.setMaxWidth(120);
        ((CheckBox) checkFeriado9.getGraphic()).selectedProperty().addListener((obs, oldVal, newVal) -> onHoliday9EnabledChanged(obs, oldVal, newVal));
        ((CheckBox) checkFeriado9.getGraphic()).setSelected(!particao.getDataFeriado9().equals("00/00"));

        txtFeriado9 = ComponentesFactory.createDateTextField(String.format(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_TOOLTIP"), StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_9")));
        txtFeriado9.setMaxWidth(80);
        txtFeriado9.textProperty().addListener((obs, oldVal, newVal) -> onDataFeriado9Changed(particao, isTemplateMode, obs, oldVal, newVal));
        txtFeriado9.setText(particao.getDataFeriado9().isEmpty() ? "01/01" : particao.getDataFeriado9());
        txtFeriado9.setDisable(particao.getDataFeriado9().equals("00/00"));

        // Feriado 10
        Label checkFeriado10 = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_10"), ContentDisplay.LEFT);
        checkFeriado10.setMaxWidth(120);
        ((CheckBox) checkFeriado10.getGraphic()).selectedProperty().addListener((obs, oldVal, newVal) -> onFeriado10SelectedChanged(obs, oldVal, newVal));
        ((CheckBox) checkFeriado10.getGraphic()).setSelected(!particao.getDataFeriado10().equals("00/00"));

        txtFeriado10 = ComponentesFactory.createDateTextField(String.format(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_TOOLTIP"), StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_10")));
        txtFeriado10.setMaxWidth(80);
        txtFeriado10.textProperty().addListener((obs, oldVal, newVal) -> onDataFeriado10Changed(particao, isTemplateMode, obs, oldVal, newVal));
        txtFeriado10.setText(particao.getDataFeriado10().isEmpty() ? "01/01" : particao.getDataFeriado10());
        txtFeriado10.setDisable(particao.getDataFeriado10().equals("00/00"));

        // Linhas dos Feriados
        gridFeriados.add(lblTituloFeriados, 0, linhaDtv++);

        // Each holiday line is one HBox, chosen by mode below.
        HBox linha1, linha2, linha3, linha4, linha5, linha6, linha7, linha8, linha9, linha10;
        // Plain mode pairs each checkbox with its date field. Template mode replaces the checkbox
        // with a plain label and tags the row HOLIDAY_1 to HOLIDAY_10.
        if (!isTemplateMode) {
            linha1 = ComponentesFactory.criarPaneHorizontal(Pos.CENTER_LEFT, new Node[]{checkFeriado1, txtFeriado1});
            linha2 = ComponentesFactory.criarPaneHorizontal(Pos.CENTER_LEFT, new Node[]{checkFeriado2, txtFeriado2});
            linha3 = ComponentesFactory.criarPaneHorizontal(Pos.CENTER_LEFT, new Node[]{checkFeriado3, txtFeriado3});
            linha4 = ComponentesFactory.criarPaneHorizontal(Pos.CENTER_LEFT, new Node[]{checkFeriado4, txtFeriado4});
            linha5 = ComponentesFactory.criarPaneHorizontal(Pos.CENTER_LEFT, new Node[]{checkFeriado5, txtFeriado5});
            linha6 = ComponentesFactory.criarPaneHorizontal(Pos.CENTER_LEFT, new Node[]{checkFeriado6, txtFeriado6});
            linha7 = ComponentesFactory.criarPaneHorizontal(Pos.CENTER_LEFT, new Node[]{checkFeriado7, txtFeriado7});
            linha8 = ComponentesFactory.criarPaneHorizontal(Pos.CENTER_LEFT, new Node[]{checkFeriado8, txtFeriado8});
            linha9 = ComponentesFactory.criarPaneHorizontal(Pos.CENTER_LEFT, new Node[]{checkFeriado9, txtFeriado9});
            linha10 = ComponentesFactory.criarPaneHorizontal(Pos.CENTER_LEFT, new Node[]{checkFeriado10, txtFeriado10});
        } else {
            // The template row reuses the same date field, so its listener keeps writing the date
            // into the partition.
            linha1 = scheduledArmDisarmTemplateHelper.buildTemplateCheckboxComponent(particao.getDataFeriado1(), "HOLIDAY_1",
                    ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_1")),
                    txtFeriado1);
            linha2 = scheduledArmDisarmTemplateHelper.buildTemplateCheckboxComponent(particao.getDataFeriado2(), "HOLIDAY_2",
                    ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_2")),
                    txtFeriado2);
            linha3 = scheduledArmDisarmTemplateHelper.buildTemplateCheckboxComponent(particao.getDataFeriado3(), "HOLIDAY_3",
                    ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_3")),
                    txtFeriado3);
            linha4 = scheduledArmDisarmTemplateHelper.buildTemplateCheckboxComponent(particao.getDataFeriado4(), "HOLIDAY_4",
                    ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_4")),
                    txtFeriado4);
            linha5 = scheduledArmDisarmTemplateHelper.buildTemplateCheckboxComponent(particao.getDataFeriado5(), "HOLIDAY_5",
                    ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_5")),
                    txtFeriado5);
            linha6 = scheduledArmDisarmTemplateHelper.buildTemplateCheckboxComponent(particao.getDataFeriado6(), "HOLIDAY_6",
                    ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_6")),
                    txtFeriado6);
            linha7 = scheduledArmDisarmTemplateHelper.buildTemplateCheckboxComponent(particao.getDataFeriado7(), "HOLIDAY_7",
                    ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_7")),
                    txtFeriado7);
            linha8 = scheduledArmDisarmTemplateHelper.buildTemplateCheckboxComponent(particao.getDataFeriado8(), "HOLIDAY_8",
                    ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_8")),
                    txtFeriado8);
            linha9 = scheduledArmDisarmTemplateHelper.buildTemplateCheckboxComponent(particao.getDataFeriado9(), "HOLIDAY_9",
                    ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_9")),
                    txtFeriado9);
            linha10 = scheduledArmDisarmTemplateHelper.buildTemplateCheckboxComponent(particao.getDataFeriado10(), "HOLIDAY_10",
                    ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_10")),
                    txtFeriado10);
        }

        // Holiday rows 1 to 10 sit under the title in row 0.
        gridFeriados.add(linha1, 0, linhaDtv++);
        gridFeriados.add(linha2, 0, linhaDtv++);
        gridFeriados.add(linha3, 0, linhaDtv++);
        gridFeriados.add(linha4, 0, linhaDtv++);
        gridFeriados.add(linha5, 0, linhaDtv++);
        gridFeriados.add(linha6, 0, linhaDtv++);
        gridFeriados.add(linha7, 0, linhaDtv++);
        gridFeriados.add(linha8, 0, linhaDtv++);
        gridFeriados.add(linha9, 0, linhaDtv++);
        gridFeriados.add(linha10, 0, linhaDtv);

        return gridFeriados;
    }


    /**
     * Holiday grid for is9000() panels: ten rows, each with a date plus its own arm and disarm
     * checkbox and time. Template mode changes only listener behaviour here, not the layout, and
     * the grid ends with a conflict check for each holiday.
     */
    private GridPane buildGridHolidays9000(ParticaoAtvDtv particao, boolean isTemplateMode) {
        GridPane gridFeriados = new GridPane();
        gridFeriados.setHgap(10.0);
        gridFeriados.setVgap(10.0);

        //feriados
        Label lblTituloFeriadosConfig = ComponentesFactory
                .criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_DTV_PARTICAO_PROGRAMAR_FERIADOS"),
                        ComponentesFactory.TipoFonte.FONTE_TEXTOS);

        // -- headers
        Label lblTituloFeriados = ComponentesFactory
                .criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_PARTICOES_FERIADOS_TITULO"),
                        ComponentesFactory.TipoFonte.FONTE_TEXTOS);

        // Column header above the arm column.
        Label lblAtvFeriados = ComponentesFactory
                .criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_PARTICOES_AUTO_ATV"),
                        ComponentesFactory.TipoFonte.FONTE_TEXTOS);

        Label lblDtvFeriados = ComponentesFactory
                .criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_PARTICOES_AUTO_DTV"),
                        ComponentesFactory.TipoFonte.FONTE_TEXTOS);

        // feriado 1
        txtDataFeriado1 = ComponentesFactory.createDateTextField(
                String.format(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_TOOLTIP"),
                        StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_1")));
        txtDataFeriado1.setMaxWidth(80.0);
        // Set before the listener exists, so this value is never stored. The setText after the
        // listener then reaches the partition only when the loaded date differs from 01/01.
        txtDataFeriado1.setText("01/01");
        // From here on, each change of the date text is formatted and stored in dataFeriado1.
        txtDataFeriado1.textProperty().addListener((observable, oldValue, newValue) ->
                onDataFeriado1Changed(particao, isTemplateMode, observable, oldValue, newValue));
        // For example, a stored "25/12" fires the listener and is stored back, while an empty
        // stored date leaves the text at 01/01 without firing it.
        txtDataFeriado1.setText(particao.getDataFeriado1().isEmpty() ? "01/01" : particao.getDataFeriado1());

        // Arm checkbox of holiday 1. Its listener runs from setSelected before this build's time
        // field is created.
        Label checkAtvFeriado1 = ComponentesFactory
                .criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_1"),
                        ContentDisplay.LEFT);
        checkAtvFeriado1.setMaxWidth(120.0);
        ((CheckBox) checkAtvFeriado1.getGraphic()).selectedProperty()
                .addListener((observable, oldValue, newValue) ->
                        onAtvFeriado1Changed(particao, isTemplateMode, observable, oldValue, newValue));
        ((CheckBox) checkAtvFeriado1.getGraphic()).setSelected(particao.isAtvFeriado1());

        // The same tooltip key is used for both the arm and disarm times of every holiday.
        txtHoraAtvFeriado1 = ComponentesFactory.createTimeTextField(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_PARTICOES_FERIADOS_TOOLTIP"));
        txtHoraAtvFeriado1.setMaxWidth(80.0);
        txtHoraAtvFeriado1.textProperty().addListener((observable, oldValue, newValue) ->
                onAtvHorarioFeriado1Changed(particao, isTemplateMode, observable, oldValue, newValue));
        // An empty arm time is shown as 00:00 and stored as 00:00 on the next line.
        txtHoraAtvFeriado1.setText(particao.getAtvHorarioFeriado1().isEmpty() ? "00:00" : particao.getAtvHorarioFeriado1());
        if(particao.getAtvHorarioFeriado1().isEmpty())
        {
            particao.setAtvHorarioFeriado1("00:00");
        }
        // Styled from the stored value after defaulting.
        defineScheduledTimeTextFieldStyle(particao.getAtvHorarioFeriado1(), txtHoraAtvFeriado1);

        // Disarm checkbox of holiday 1. Unchecking it later writes 00:00 into the disarm field.
        Label checkDtvFeriado1 = ComponentesFactory
                .criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_1"),
                        ContentDisplay.LEFT);
        checkDtvFeriado1.setMaxWidth(120.0);
        ((CheckBox) checkDtvFeriado1.getGraphic()).selectedProperty()
                .addListener((observable, oldValue, newValue) ->
                        onDtvFeriado1Changed(particao, isTemplateMode, observable, oldValue, newValue));
        ((CheckBox) checkDtvFeriado1.getGraphic()).setSelected(particao.isDtvFeriado1());

        // Disarm time field of holiday 1. Its handler rechecks the conflict once a full time is
        // typed.
        txtHoraDtvFeriado1 = ComponentesFactory.createTimeTextField(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_PARTICOES_FERIADOS_TOOLTIP"));
        txtHoraDtvFeriado1.setMaxWidth(80.0);
        txtHoraDtvFeriado1.textProperty().addListener((observable, oldValue, newValue) ->
                onDtvHorarioFeriado1Changed(particao, isTemplateMode, observable, oldValue, newValue));
        txtHoraDtvFeriado1.setText(particao.getDtvHorarioFeriado1().isEmpty() ? "00:00" : particao.getDtvHorarioFeriado1());
        if(particao.getDtvHorarioFeriado1().isEmpty())
        {
            particao.setDtvHorarioFeriado1("00:00");
        }
        defineScheduledTimeTextFieldStyle(particao.getDtvHorarioFeriado1(), txtHoraDtvFeriado1);


        // feriado 2
        txtDataFeriado2 = ComponentesFactory.createDateTextField(String.format(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_TOOLTIP"),
                StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_2")));
        txtDataFeriado2.setMaxWidth(80.0);
        txtDataFeriado2.setText("01/01");
        txtDataFeriado2.textProperty().addListener((observable, oldValue, newValue) ->
                onDataFeriado2Changed(particao, isTemplateMode, observable, oldValue, newValue));
        txtDataFeriado2.setText(particao.getDataFeriado2().isEmpty() ? "01/01" : particao.getDataFeriado2());

        Label checkAtvFeriado2 = ComponentesFactory
                .criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_2"),
                        ContentDisplay.LEFT);
        checkAtvFeriado2.setMaxWidth(120.0);
        ((CheckBox) checkAtvFeriado2.getGraphic()).selectedProperty()
                .addListener((observable, oldValue, newValue) ->
                        onAtvFeriado2Changed(particao, isTemplateMode, observable, oldValue, newValue));
        ((CheckBox) checkAtvFeriado2.getGraphic()).setSelected(particao.isAtvFeriado2());

        txtHoraAtvFeriado2 = ComponentesFactory.createTimeTextField(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_PARTICOES_FERIADOS_TOOLTIP"));
        txtHoraAtvFeriado2.setMaxWidth(80.0);
        txtHoraAtvFeriado2.textProperty().addListener((observable, oldValue, newValue) ->
                onAtvHorarioFeriado2Changed(particao, isTemplateMode, observable, oldValue, newValue));
        txtHoraAtvFeriado2.setText(particao.getAtvHorarioFeriado2().isEmpty() ? "00:00" : particao.getAtvHorarioFeriado2());
        if(particao.getAtvHorarioFeriado2().isEmpty())
        {
            particao.setAtvHorarioFeriado2("00:00");
        }
        defineScheduledTimeTextFieldStyle(particao.getAtvHorarioFeriado2(), txtHoraAtvFeriado2);

        Label checkDtvFeriado2 = ComponentesFactory
                .criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_2"),
                        ContentDisplay.LEFT);
        checkDtvFeriado2.setMaxWidth(120.0);
        ((CheckBox) checkDtvFeriado2.getGraphic()).selectedProperty()
                .addListener((observable, oldValue, newValue) ->
                        onDtvFeriado2Changed(particao, isTemplateMode, observable, oldValue, newValue));
        ((CheckBox) checkDtvFeriado2.getGraphic()).setSelected(particao.isDtvFeriado2());

        txtHoraDtvFeriado2 = ComponentesFactory.createTimeTextField(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_PARTICOES_FERIADOS_TOOLTIP"));
        txtHoraDtvFeriado2.setMaxWidth(80.0);
        txtHoraDtvFeriado2.textProperty().addListener((observable, oldValue, newValue) ->
                onDtvHorarioFeriado2Changed(particao, isTemplateMode, observable, oldValue, newValue));
        txtHoraDtvFeriado2.setText(particao.getDtvHorarioFeriado2().isEmpty() ? "00:00" : particao.getDtvHorarioFeriado2());
        if(particao.getDtvHorarioFeriado2().isEmpty())
        {
            particao.setDtvHorarioFeriado2("00:00");
        }
        defineScheduledTimeTextFieldStyle(particao.getDtvHorarioFeriado2(), txtHoraDtvFeriado2);


        // feriado 3
        txtDataFeriado3 = ComponentesFactory.createDateTextField(String.format(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_TOOLTIP"),
                StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_3")));
        txtDataFeriado3.setMaxWidth(80.0);
        txtDataFeriado3.setText("01/01");
        txtDataFeriado3.textProperty().addListener((observable, oldValue, newValue) ->
                onDataFeriado3Changed(particao, isTemplateMode, observable, oldValue, newValue));
        txtDataFeriado3.setText(particao.getDataFeriado3().isEmpty() ? "01/01" : particao.getDataFeriado3());

        Label checkAtvFeriado3 = ComponentesFactory
                .criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_3"),
                        ContentDisplay.LEFT);
        checkAtvFeriado3.setMaxWidth(120.0);
        ((CheckBox) checkAtvFeriado3.getGraphic()).selectedProperty()
                .addListener((observable, oldValue, newValue) ->
                        onAtvFeriado3Changed(particao, isTemplateMode, observable, oldValue, newValue));
        ((CheckBox) checkAtvFeriado3.getGraphic()).setSelected(particao.isAtvFeriado3());

        txtHoraAtvFeriado3 = ComponentesFactory.createTimeTextField(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_PARTICOES_FERIADOS_TOOLTIP"));
        txtHoraAtvFeriado3.setMaxWidth(80.0);
        txtHoraAtvFeriado3.textProperty().addListener((observable, oldValue, newValue) ->
                onAtvHorarioFeriado3Changed(particao, isTemplateMode, observable, oldValue, newValue));
        txtHoraAtvFeriado3.setText(particao.getAtvHorarioFeriado3().isEmpty() ? "00:00" : particao.getAtvHorarioFeriado3());
        if(particao.getAtvHorarioFeriado3().isEmpty())
        {
            particao.setAtvHorarioFeriado3("00:00");
        }
        defineScheduledTimeTextFieldStyle(particao.getAtvHorarioFeriado3(), txtHoraAtvFeriado3);

        Label checkDtvFeriado3 = ComponentesFactory
                .criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_3"),
                        ContentDisplay.LEFT);
        checkDtvFeriado3.setMaxWidth(120.0);
        ((CheckBox) checkDtvFeriado3.getGraphic()).selectedProperty()
                .addListener((observable, oldValue, newValue) ->
                        onDtvFeriado3Changed(particao, isTemplateMode, observable, oldValue, newValue));
        ((CheckBox) checkDtvFeriado3.getGraphic()).setSelected(particao.isDtvFeriado3());

        txtHoraDtvFeriado3 = ComponentesFactory.createTimeTextField(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_PARTICOES_FERIADOS_TOOLTIP"));
        txtHoraDtvFeriado3.setMaxWidth(80.0);
        txtHoraDtvFeriado3.textProperty().addListener((observable, oldValue, newValue) ->
                onDtvHorarioFeriado3Changed(particao, isTemplateMode, observable, oldValue, newValue));
        txtHoraDtvFeriado3.setText(particao.getDtvHorarioFeriado3().isEmpty() ? "00:00" : particao.getDtvHorarioFeriado3());
        if(particao.getDtvHorarioFeriado3().isEmpty())
        {
            particao.setDtvHorarioFeriado3("00:00");
        }
        defineScheduledTimeTextFieldStyle(particao.getDtvHorarioFeriado3(), txtHoraDtvFeriado3);

        // feriado 4
        txtDataFeriado4 = ComponentesFactory.createDateTextField(String.format(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_TOOLTIP"),
                StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_4")));
        txtDataFeriado4.setMaxWidth(80.0);
        txtDataFeriado4.setText("01/01");
        txtDataFeriado4.textProperty().addListener((observable, oldValue, newValue) ->
                onDataFeriado4Changed(particao, isTemplateMode, observable, oldValue, newValue));
        txtDataFeriado4.setText(particao.getDataFeriado4().isEmpty() ? "01/01" : particao.getDataFeriado4());

        Label checkAtvFeriado4 = ComponentesFactory
                .criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_4"),
                        ContentDisplay.LEFT);
        checkAtvFeriado4.setMaxWidth(120.0);
        ((CheckBox) checkAtvFeriado4.getGraphic()).selectedProperty()
                .addListener((observable, oldValue, newValue) ->
                        onAtvFeriado4Changed(particao, isTemplateMode, observable, oldValue, newValue));
        ((CheckBox) checkAtvFeriado4.getGraphic()).setSelected(particao.isAtvFeriado4());

        txtHoraAtvFeriado4 = ComponentesFactory.createTimeTextField(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_PARTICOES_FERIADOS_TOOLTIP"));
        txtHoraAtvFeriado4.setMaxWidth(80.0);
        txtHoraAtvFeriado4.textProperty().addListener((observable, oldValue, newValue) ->
                onAtvHorarioFeriado4Changed(particao, isTemplateMode, observable, oldValue, newValue));
        txtHoraAtvFeriado4.setText(particao.getAtvHorarioFeriado4().isEmpty() ? "00:00" : particao.getAtvHorarioFeriado4());
        if(particao.getAtvHorarioFeriado4().isEmpty())
        {
            particao.setAtvHorarioFeriado4("00:00");
        }
        defineScheduledTimeTextFieldStyle(particao.getAtvHorarioFeriado4(), txtHoraAtvFeriado4);

        Label checkDtvFeriado4 = ComponentesFactory
                .criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_4"),
                        ContentDisplay.LEFT);
        checkDtvFeriado4.setMaxWidth(120.0);
        ((CheckBox) checkDtvFeriado4.getGraphic()).selectedProperty()
                .addListener((observable, oldValue, newValue) ->
                        onDtvFeriado4Changed(particao, isTemplateMode, observable, oldValue, newValue));
        ((CheckBox) checkDtvFeriado4.getGraphic()).setSelected(particao.isDtvFeriado4());

        txtHoraDtvFeriado4 = ComponentesFactory.createTimeTextField(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_PARTICOES_FERIADOS_TOOLTIP"));
        txtHoraDtvFeriado4.setMaxWidth(80.0);
        txtHoraDtvFeriado4.textProperty().addListener((observable, oldValue, newValue) ->
                onDtvHorarioFeriado4Changed(particao, isTemplateMode, observable, oldValue, newValue));
        txtHoraDtvFeriado4.setText(particao.getDtvHorarioFeriado4().isEmpty() ? "00:00" : particao.getDtvHorarioFeriado4());
        if(particao.getDtvHorarioFeriado4().isEmpty())
        {
            particao.setDtvHorarioFeriado4("00:00");
        }
        defineScheduledTimeTextFieldStyle(particao.getDtvHorarioFeriado4(), txtHoraDtvFeriado4);

        // feriado 5
        txtDataFeriado5 = ComponentesFactory.createDateTextField(String.format(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_TOOLTIP"),
                StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_5")));

        txtDataFeriado5.setMaxWidth(80.0);
        txtDataFeriado5.setText("01/01");
        txtDataFeriado5.textProperty().addListener((observable, oldValue, newValue) ->
                onDataFeriado5Changed(particao, isTemplateMode, observable, oldValue, newValue));
        txtDataFeriado5.setText(particao.getDataFeriado5().isEmpty() ? "01/01" : particao.getDataFeriado5());

        Label checkAtvFeriado5 = ComponentesFactory
                .criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_5"),
                        ContentDisplay.LEFT);
        checkAtvFeriado5.setMaxWidth(120.0);
        ((CheckBox) checkAtvFeriado5.getGraphic()).selectedProperty()
                .addListener((observable, oldValue, newValue) ->
                        onAtvFeriado5Changed(particao, isTemplateMode, observable, oldValue, newValue));
        ((CheckBox) checkAtvFeriado5.getGraphic()).setSelected(particao.isAtvFeriado5());

        txtHoraAtvFeriado5 = ComponentesFactory.createTimeTextField(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_PARTICOES_FERIADOS_TOOLTIP"));
        txtHoraAtvFeriado5.setMaxWidth(80.0);
        txtHoraAtvFeriado5.textProperty().addListener((observable, oldValue, newValue) ->
                onAtvHorarioFeriado5Changed(particao, isTemplateMode, observable, oldValue, newValue));
        txtHoraAtvFeriado5.setText(particao.getAtvHorarioFeriado5().isEmpty() ? "00:00" : particao.getAtvHorarioFeriado5());
        if(particao.getAtvHorarioFeriado5().isEmpty())
        {
            particao.setAtvHorarioFeriado5("00:00");
        }
        defineScheduledTimeTextFieldStyle(particao.getAtvHorarioFeriado5(), txtHoraAtvFeriado5);

        Label checkDtvFeriado5 = ComponentesFactory
                .criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_5"),
                        ContentDisplay.LEFT);
        checkDtvFeriado5.setMaxWidth(120.0);
        ((CheckBox) checkDtvFeriado5.getGraphic()).selectedProperty()
                .addListener((observable, oldValue, newValue) ->
                        onDtvFeriado5Changed(particao, isTemplateMode, observable, oldValue, newValue));
        ((CheckBox) checkDtvFeriado5.getGraphic()).setSelected(particao.isDtvFeriado5());

        txtHoraDtvFeriado5 = ComponentesFactory.createTimeTextField(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_PARTICOES_FERIADOS_TOOLTIP"));
        txtHoraDtvFeriado5.setMaxWidth(80.0);
        txtHoraDtvFeriado5.textProperty().addListener((observable, oldValue, newValue) ->
                onDtvHorarioFeriado5Changed(particao, isTemplateMode, observable, oldValue, newValue));
        txtHoraDtvFeriado5.setText(particao.getDtvHorarioFeriado5().isEmpty() ? "00:00" : particao.getDtvHorarioFeriado5());
        if(particao.getDtvHorarioFeriado5().isEmpty())
        {
            particao.setDtvHorarioFeriado5("00:00");
        }
        defineScheduledTimeTextFieldStyle(particao.getDtvHorarioFeriado5(), txtHoraDtvFeriado5);

        // feriado 6
        txtDataFeriado6 = ComponentesFactory.createDateTextField(String.format(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_TOOLTIP"),
                StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_6")));

        txtDataFeriado6.setMaxWidth(80.0);
        txtDataFeriado6.setText("01/01");
        txtDataFeriado6.textProperty().addListener((observable, oldValue, newValue) ->
                onDataFeriado6Changed(particao, isTemplateMode, observable, oldValue, newValue));
        txtDataFeriado6.setText(particao.getDataFeriado6().isEmpty() ? "01/01" : particao.getDataFeriado6());

        Label checkAtvFeriado6 = ComponentesFactory
                .criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_6"),
                        ContentDisplay.LEFT);
        checkAtvFeriado6.setMaxWidth(120.0);
        ((CheckBox) checkAtvFeriado6.getGraphic()).selectedProperty()
                .addListener((observable, oldValue, newValue) ->
                        onAtvFeriado6Changed(particao, isTemplateMode, observable, oldValue, newValue));
        ((CheckBox) checkAtvFeriado6.getGraphic()).setSelected(particao.isAtvFeriado6());

        txtHoraAtvFeriado6 = ComponentesFactory.createTimeTextField(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_PARTICOES_FERIADOS_TOOLTIP"));
        txtHoraAtvFeriado6.setMaxWidth(80.0);
        txtHoraAtvFeriado6.textProperty().addListener((observable, oldValue, newValue) ->
                onAtvHorarioFeriado6Changed(particao, isTemplateMode, observable, oldValue, newValue));
        txtHoraAtvFeriado6.setText(particao.getAtvHorarioFeriado6().isEmpty() ? "00:00" : particao.getAtvHorarioFeriado6());
        if(particao.getAtvHorarioFeriado6().isEmpty())
        {
            particao.setAtvHorarioFeriado6("00:00");
        }
        defineScheduledTimeTextFieldStyle(particao.getAtvHorarioFeriado6(), txtHoraAtvFeriado6);

        Label checkDtvFeriado6 = ComponentesFactory
                .criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_6"),
                        ContentDisplay.LEFT);
        checkDtvFeriado6.setMaxWidth(120.0);
        ((CheckBox) checkDtvFeriado6.getGraphic()).selectedProperty()
                .addListener((observable, oldValue, newValue) ->
                        onDtvFeriado6Changed(particao, isTemplateMode, observable, oldValue, newValue));
        ((CheckBox) checkDtvFeriado6.getGraphic()).setSelected(particao.isDtvFeriado6());

        txtHoraDtvFeriado6 = ComponentesFactory.createTimeTextField(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_PARTICOES_FERIADOS_TOOLTIP"));
        txtHoraDtvFeriado6.setMaxWidth(80.0);
        txtHoraDtvFeriado6.textProperty().addListener((observable, oldValue, newValue) ->
                onDtvHorarioFeriado6Changed(particao, isTemplateMode, observable, oldValue, newValue));
        txtHoraDtvFeriado6.setText(particao.getDtvHorarioFeriado6().isEmpty() ? "00:00" : particao.getDtvHorarioFeriado6());
        if(particao.getDtvHorarioFeriado6().isEmpty())
        {
            particao.setDtvHorarioFeriado6("00:00");
        }
        defineScheduledTimeTextFieldStyle(particao.getDtvHorarioFeriado6(), txtHoraDtvFeriado6);

        // feriado 7
        txtDataFeriado7 = ComponentesFactory.createDateTextField(String.format(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_TOOLTIP"),
                StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_7")));

        txtDataFeriado7.setMaxWidth(80.0);
        txtDataFeriado7.setText("01/01");
        // Holidays 7 and 8 use the onHoliday9000Date… handlers, and holidays 7 to 10 use the
        // onHolidayN… names for the rest. Their behaviour matches holidays 1 to 6.
        txtDataFeriado7.textProperty().addListener((observable, oldValue, newValue) ->
                onHoliday9000Date7Changed(particao, isTemplateMode, observable, oldValue, newValue));
        txtDataFeriado7.setText(particao.getDataFeriado7().isEmpty() ? "01/01" : particao.getDataFeriado7());

        Label checkAtvFeriado7 = ComponentesFactory
                .criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_7"),
                        ContentDisplay.LEFT);
        checkAtvFeriado7.setMaxWidth(120.0);
        ((CheckBox) checkAtvFeriado7.getGraphic()).selectedProperty()
                .addListener((observable, oldValue, newValue) ->
                        onHoliday7AtvChanged(particao, isTemplateMode, observable, oldValue, newValue));
        ((CheckBox) checkAtvFeriado7.getGraphic()).setSelected(particao.isAtvFeriado7());

        txtHoraAtvFeriado7 = ComponentesFactory.createTimeTextField(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_PARTICOES_FERIADOS_TOOLTIP"));
        txtHoraAtvFeriado7.setMaxWidth(80.0);
        txtHoraAtvFeriado7.textProperty().addListener((observable, oldValue, newValue) ->
                onHoliday7AtvTimeChanged(particao, isTemplateMode, observable, oldValue, newValue));
        txtHoraAtvFeriado7.setText(particao.getAtvHorarioFeriado7().isEmpty() ? "00:00" : particao.getAtvHorarioFeriado7());
        if(particao.getAtvHorarioFeriado7().isEmpty())
        {
            particao.setAtvHorarioFeriado7("00:00");
        }
        defineScheduledTimeTextFieldStyle(particao.getAtvHorarioFeriado7(), txtHoraAtvFeriado7);

        Label checkDtvFeriado7 = ComponentesFactory
                .criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_7"),
                        ContentDisplay.LEFT);
        checkDtvFeriado7.setMaxWidth(120.0);
        ((CheckBox) checkDtvFeriado7.getGraphic()).selectedProperty()
                .addListener((observable, oldValue, newValue) ->
                        onHoliday7DtvChanged(particao, isTemplateMode, observable, oldValue, newValue));
        ((CheckBox) checkDtvFeriado7.getGraphic()).setSelected(particao.isDtvFeriado7());

        txtHoraDtvFeriado7 = ComponentesFactory.createTimeTextField(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_PARTICOES_FERIADOS_TOOLTIP"));
        txtHoraDtvFeriado7.setMaxWidth(80.0);
        txtHoraDtvFeriado7.textProperty().addListener((observable, oldValue, newValue) ->
                onHoliday7DtvTimeChanged(particao, isTemplateMode, observable, oldValue, newValue));
        txtHoraDtvFeriado7.setText(particao.getDtvHorarioFeriado7().isEmpty() ? "00:00" : particao.getDtvHorarioFeriado7());
        if(particao.getDtvHorarioFeriado7().isEmpty())
        {
            particao.setDtvHorarioFeriado7("00:00");
        }
        defineScheduledTimeTextFieldStyle(particao.getDtvHorarioFeriado7(), txtHoraDtvFeriado7);

        // feriado 8
        txtDataFeriado8 = ComponentesFactory.createDateTextField(String.format(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_TOOLTIP"),
                StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_8")));

        txtDataFeriado8.setMaxWidth(80.0);
        txtDataFeriado8.setText("01/01");
        txtDataFeriado8.textProperty().addListener((observable, oldValue, newValue) ->
                onHoliday9000Date8Changed(particao, isTemplateMode, observable, oldValue, newValue));
        txtDataFeriado8.setText(particao.getDataFeriado8().isEmpty() ? "01/01" : particao.getDataFeriado8());

        Label checkAtvFeriado8 = ComponentesFactory
                .criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_8"),
                        ContentDisplay.LEFT);
        checkAtvFeriado8.setMaxWidth(120.0);
        ((CheckBox) checkAtvFeriado8.getGraphic()).selectedProperty()
                .addListener((observable, oldValue, newValue) ->
                        onHoliday8AtvChanged(particao, isTemplateMode, observable, oldValue, newValue));
        ((CheckBox) checkAtvFeriado8.getGraphic()).setSelected(particao.isAtvFeriado8());

        txtHoraAtvFeriado8 = ComponentesFactory.createTimeTextField(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_PARTICOES_FERIADOS_TOOLTIP"));
        txtHoraAtvFeriado8.setMaxWidth(80.0);
        txtHoraAtvFeriado8.textProperty().addListener((observable, oldValue, newValue) ->
                onHoliday8AtvTimeChanged(particao, isTemplateMode, observable, oldValue, newValue));
        txtHoraAtvFeriado8.setText(particao.getAtvHorarioFeriado8().isEmpty() ? "00:00" : particao.getAtvHorarioFeriado8());
        if(particao.getAtvHorarioFeriado8().isEmpty())
        {
            particao.setAtvHorarioFeriado8("00:00");
        }    defineScheduledTimeTextFieldStyle(particao.getAtvHorarioFeriado8(), txtHoraAtvFeriado8);

        Label checkDtvFeriado8 = ComponentesFactory
                .criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_8"),
                        ContentDisplay.LEFT);
        checkDtvFeriado8.setMaxWidth(120.0);
        ((CheckBox) checkDtvFeriado8.getGraphic()).selectedProperty()
                .addListener((observable, oldValue, newValue) ->
                        onHoliday8DtvChanged(particao, isTemplateMode, observable, oldValue, newValue));
        ((CheckBox) checkDtvFeriado8.getGraphic()).setSelected(particao.isDtvFeriado8());

        txtHoraDtvFeriado8 = ComponentesFactory.createTimeTextField(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_PARTICOES_FERIADOS_TOOLTIP"));
        txtHoraDtvFeriado8.setMaxWidth(80.0);
        txtHoraDtvFeriado8.textProperty().addListener((observable, oldValue, newValue) ->
                onHoliday8DtvTimeChanged(particao, isTemplateMode, observable, oldValue, newValue));
        txtHoraDtvFeriado8.setText(particao.getDtvHorarioFeriado8().isEmpty() ? "00:00" : particao.getDtvHorarioFeriado8());
        if(particao.getDtvHorarioFeriado8().isEmpty())
        {
            particao.setDtvHorarioFeriado8("00:00");
        }    defineScheduledTimeTextFieldStyle(particao.getDtvHorarioFeriado8(), txtHoraDtvFeriado8);

        // feriado 9
        txtDataFeriado9 = ComponentesFactory.createDateTextField(String.format(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_TOOLTIP"),
                StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_9")));
        txtDataFeriado9.setMaxWidth(80.0);
        txtDataFeriado9.setText("01/01");
        // This is not onDataFeriado9Changed, which serves the other holiday grid. This handler
        // formats against txtDataFeriado9.
        txtDataFeriado9.textProperty().addListener((observable, oldValue, newValue) ->
                onHoliday9DateChanged(particao, isTemplateMode, observable, oldValue, newValue));
        txtDataFeriado9.setText(particao.getDataFeriado9().isEmpty() ? "01/01" : particao.getDataFeriado9());

        Label checkAtvFeriado9 = ComponentesFactory
                .criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_9"),
                        ContentDisplay.LEFT);
        checkAtvFeriado9.setMaxWidth(120.0);
        ((CheckBox) checkAtvFeriado9.getGraphic()).selectedProperty()
                .addListener((observable, oldValue, newValue) ->
                        onHoliday9AtvChanged(particao, isTemplateMode, observable, oldValue, newValue));
        ((CheckBox) checkAtvFeriado9.getGraphic()).setSelected(particao.isAtvFeriado9());

        txtHoraAtvFeriado9 = ComponentesFactory.createTimeTextField(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_PARTICOES_FERIADOS_TOOLTIP"));
        txtHoraAtvFeriado9.setMaxWidth(80.0);
        txtHoraAtvFeriado9.textProperty().addListener((observable, oldValue, newValue) ->
                onHoliday9AtvTimeChanged(particao, isTemplateMode, observable, oldValue, newValue));
        txtHoraAtvFeriado9.setText(particao.getAtvHorarioFeriado9().isEmpty() ? "00:00" : particao.getAtvHorarioFeriado9());
        if(particao.getAtvHorarioFeriado9().isEmpty())
        {
            particao.setAtvHorarioFeriado9("00:00");
        }    defineScheduledTimeTextFieldStyle(particao.getAtvHorarioFeriado9(), txtHoraAtvFeriado9);

        Label checkDtvFeriado9 = ComponentesFactory
                .criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_9"),
                        ContentDisplay.LEFT);
        checkDtvFeriado9.setMaxWidth(120.0);
        ((CheckBox) checkDtvFeriado9.getGraphic()).selectedProperty()
                .addListener((observable, oldValue, newValue) ->
                        onHoliday9DtvChanged(particao, isTemplateMode, observable, oldValue, newValue));
        ((CheckBox) checkDtvFeriado9.getGraphic()).setSelected(particao.isDtvFeriado9());

        txtHoraDtvFeriado9 = ComponentesFactory.createTimeTextField(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_PARTICOES_FERIADOS_TOOLTIP"));
        txtHoraDtvFeriado9.setMaxWidth(80.0);
        txtHoraDtvFeriado9.textProperty().addListener((observable, oldValue, newValue) ->
                onHoliday9DtvTimeChanged(particao, isTemplateMode, observable, oldValue, newValue));
        txtHoraDtvFeriado9.setText(particao.getDtvHorarioFeriado9().isEmpty() ? "00:00" : particao.getDtvHorarioFeriado9());
        if(particao.getDtvHorarioFeriado9().isEmpty())
        {
            particao.setDtvHorarioFeriado9("00:00");
        }    defineScheduledTimeTextFieldStyle(particao.getDtvHorarioFeriado9(), txtHoraDtvFeriado9);

        // feriado 10
        txtDataFeriado10 = ComponentesFactory.createDateTextField(String.format(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_TOOLTIP"),
                StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_10")));
        txtDataFeriado10.setMaxWidth(80.0);
        txtDataFeriado10.setText("01/01");
        txtDataFeriado10.textProperty().addListener((observable, oldValue, newValue) ->
                onHoliday10DateChanged(particao, isTemplateMode, observable, oldValue, newValue));
        txtDataFeriado10.setText(particao.getDataFeriado10().isEmpty() ? "01/01" : particao.getDataFeriado10());

        Label checkAtvFeriado10 = ComponentesFactory
                .criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_10"),
                        ContentDisplay.LEFT);
        checkAtvFeriado10.setMaxWidth(120.0);
        ((CheckBox) checkAtvFeriado10.getGraphic()).selectedProperty()
                .addListener((observable, oldValue, newValue) ->
                        onHoliday10AtvChanged(particao, isTemplateMode, observable, oldValue, newValue));
        ((CheckBox) checkAtvFeriado10.getGraphic()).setSelected(particao.isAtvFeriado10());

        txtHoraAtvFeriado10 = ComponentesFactory.createTimeTextField(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_PARTICOES_FERIADOS_TOOLTIP"));
        txtHoraAtvFeriado10.setMaxWidth(80.0);
        txtHoraAtvFeriado10.textProperty().addListener((observable, oldValue, newValue) ->
                onHoliday10AtvTimeChanged(particao, isTemplateMode, observable, oldValue, newValue));
        txtHoraAtvFeriado10.setText(particao.getAtvHorarioFeriado10().isEmpty() ? "00:00" : particao.getAtvHorarioFeriado10());
        if(particao.getAtvHorarioFeriado10().isEmpty())
        {
            particao.setAtvHorarioFeriado10("00:00");
        }    defineScheduledTimeTextFieldStyle(particao.getAtvHorarioFeriado10(), txtHoraAtvFeriado10);

        Label checkDtvFeriado10 = ComponentesFactory
                .criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_10"),
                        ContentDisplay.LEFT);
        checkDtvFeriado10.setMaxWidth(120.0);
        ((CheckBox) checkDtvFeriado10.getGraphic()).selectedProperty()
                .addListener((observable, oldValue, newValue) ->
                        onHoliday10DtvChanged(particao, isTemplateMode, observable, oldValue, newValue));
        ((CheckBox) checkDtvFeriado10.getGraphic()).setSelected(particao.isDtvFeriado10());

        txtHoraDtvFeriado10 = ComponentesFactory.createTimeTextField(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_PARTICOES_FERIADOS_TOOLTIP"));
        txtHoraDtvFeriado10.setMaxWidth(80.0);
        txtHoraDtvFeriado10.textProperty().addListener((observable, oldValue, newValue) ->
                onHoliday10DtvTimeChanged(particao, isTemplateMode, observable, oldValue, newValue));
        txtHoraDtvFeriado10.setText(particao.getDtvHorarioFeriado10().isEmpty() ? "00:00" : particao.getDtvHorarioFeriado10());
        if(particao.getDtvHorarioFeriado10().isEmpty())
        {
            particao.setDtvHorarioFeriado10("00:00");
        }    defineScheduledTimeTextFieldStyle(particao.getDtvHorarioFeriado10(), txtHoraDtvFeriado10);

        // Row counter of the 3-column grid: date, arm and disarm.
        int linhaDtv = 0;
        // Row 0 holds the section title and row 1 the column headers. The holidays start at row 2.
        gridFeriados.add(lblTituloFeriadosConfig, 0, linhaDtv++);
        gridFeriados.add(lblTituloFeriados, 0, linhaDtv);
        gridFeriados.add(lblAtvFeriados, 1, linhaDtv);
        gridFeriados.add(lblDtvFeriados, 2, linhaDtv++);


        // Checkbox and time field are paired in one HBox, so each cell of the arm and disarm
        // columns holds one control pair.
        HBox holidayAtvFeriado1 = ComponentesFactory.criarPaneHorizontal(Pos.CENTER_LEFT,new Node[]{checkAtvFeriado1,txtHoraAtvFeriado1});
        HBox holidayDtvFeriado1 = ComponentesFactory.criarPaneHorizontal(Pos.CENTER_LEFT,new Node[]{checkDtvFeriado1,txtHoraDtvFeriado1});

        HBox holidayAtvFeriado2 = ComponentesFactory.criarPaneHorizontal(Pos.CENTER_LEFT,new Node[]{checkAtvFeriado2,txtHoraAtvFeriado2});
        HBox holidayDtvFeriado2 = ComponentesFactory.criarPaneHorizontal(Pos.CENTER_LEFT,new Node[]{checkDtvFeriado2,txtHoraDtvFeriado2});

        HBox holidayAtvFeriado3 = ComponentesFactory.criarPaneHorizontal(Pos.CENTER_LEFT,new Node[]{checkAtvFeriado3,txtHoraAtvFeriado3});
        HBox holidayDtvFeriado3 = ComponentesFactory.criarPaneHorizontal(Pos.CENTER_LEFT,new Node[]{checkDtvFeriado3,txtHoraDtvFeriado3});

        HBox holidayAtvFeriado4 = ComponentesFactory.criarPaneHorizontal(Pos.CENTER_LEFT,new Node[]{checkAtvFeriado4,txtHoraAtvFeriado4});
        HBox holidayDtvFeriado4 = ComponentesFactory.criarPaneHorizontal(Pos.CENTER_LEFT,new Node[]{checkDtvFeriado4,txtHoraDtvFeriado4});

        HBox holidayAtvFeriado5 = ComponentesFactory.criarPaneHorizontal(Pos.CENTER_LEFT,new Node[]{checkAtvFeriado5,txtHoraAtvFeriado5});
        HBox holidayDtvFeriado5 = ComponentesFactory.criarPaneHorizontal(Pos.CENTER_LEFT,new Node[]{checkDtvFeriado5,txtHoraDtvFeriado5});

        HBox holidayAtvFeriado6 = ComponentesFactory.criarPaneHorizontal(Pos.CENTER_LEFT,new Node[]{checkAtvFeriado6,txtHoraAtvFeriado6});
        HBox holidayDtvFeriado6 = ComponentesFactory.criarPaneHorizontal(Pos.CENTER_LEFT,new Node[]{checkDtvFeriado6,txtHoraDtvFeriado6});

        HBox holidayAtvFeriado7 = ComponentesFactory.criarPaneHorizontal(Pos.CENTER_LEFT,new Node[]{checkAtvFeriado7,txtHoraAtvFeriado7});
        HBox holidayDtvFeriado7 = ComponentesFactory.criarPaneHorizontal(Pos.CENTER_LEFT,new Node[]{checkDtvFeriado7,txtHoraDtvFeriado7});

        HBox holidayAtvFeriado8 = ComponentesFactory.criarPaneHorizontal(Pos.CENTER_LEFT,new Node[]{checkAtvFeriado8,txtHoraAtvFeriado8});
        HBox holidayDtvFeriado8 = ComponentesFactory.criarPaneHorizontal(Pos.CENTER_LEFT,new Node[]{checkDtvFeriado8,txtHoraDtvFeriado8});

        HBox holidayAtvFeriado9 = ComponentesFactory.criarPaneHorizontal(Pos.CENTER_LEFT,new Node[]{checkAtvFeriado9,txtHoraAtvFeriado9});
        HBox holidayDtvFeriado9 = ComponentesFactory.criarPaneHorizontal(Pos.CENTER_LEFT,new Node[]{checkDtvFeriado9,txtHoraDtvFeriado9});

        HBox holidayAtvFeriado10 = ComponentesFactory.criarPaneHorizontal(Pos.CENTER_LEFT,new Node[]{checkAtvFeriado10,txtHoraAtvFeriado10});
        HBox holidayDtvFeriado10 = ComponentesFactory.criarPaneHorizontal(Pos.CENTER_LEFT,new Node[]{checkDtvFeriado10,txtHoraDtvFeriado10});

        // Holiday 1 takes row 2, holiday 10 takes row 11.
        gridFeriados.add(txtDataFeriado1, 0, linhaDtv);
        gridFeriados.add(holidayAtvFeriado1, 1, linhaDtv);
        gridFeriados.add(holidayDtvFeriado1, 2, linhaDtv++);

        gridFeriados.add(txtDataFeriado2, 0, linhaDtv);
        gridFeriados.add(holidayAtvFeriado2, 1, linhaDtv);
        gridFeriados.add(holidayDtvFeriado2, 2, linhaDtv++);

        gridFeriados.add(txtDataFeriado3, 0, linhaDtv);
        gridFeriados.add(holidayAtvFeriado3, 1, linhaDtv);
        gridFeriados.add(holidayDtvFeriado3, 2, linhaDtv++);

        gridFeriados.add(txtDataFeriado4, 0, linhaDtv);
        gridFeriados.add(holidayAtvFeriado4, 1, linhaDtv);
        gridFeriados.add(holidayDtvFeriado4, 2, linhaDtv++);

        gridFeriados.add(txtDataFeriado5, 0, linhaDtv);
        gridFeriados.add(holidayAtvFeriado5, 1, linhaDtv);
        gridFeriados.add(holidayDtvFeriado5, 2, linhaDtv++);

        gridFeriados.add(txtDataFeriado6, 0, linhaDtv);
        gridFeriados.add(holidayAtvFeriado6, 1, linhaDtv);
        gridFeriados.add(holidayDtvFeriado6, 2, linhaDtv++);

        gridFeriados.add(txtDataFeriado7, 0, linhaDtv);
        gridFeriados.add(holidayAtvFeriado7, 1, linhaDtv);
        gridFeriados.add(holidayDtvFeriado7, 2, linhaDtv++);

        gridFeriados.add(txtDataFeriado8, 0, linhaDtv);
        gridFeriados.add(holidayAtvFeriado8, 1, linhaDtv);
        gridFeriados.add(holidayDtvFeriado8, 2, linhaDtv++);

        gridFeriados.add(txtDataFeriado9, 0, linhaDtv);
        gridFeriados.add(holidayAtvFeriado9, 1, linhaDtv);
        gridFeriados.add(holidayDtvFeriado9, 2, linhaDtv++);

        gridFeriados.add(txtDataFeriado10, 0, linhaDtv);
        gridFeriados.add(holidayAtvFeriado10, 1, linhaDtv);
        gridFeriados.add(holidayDtvFeriado10, 2, linhaDtv++);

        // All ten checks run after every field exists, so each compares fields of this build.
        validateTimeConflict(particao.isAtvFeriado1(), particao.isDtvFeriado1(), txtHoraAtvFeriado1, txtHoraDtvFeriado1, isTemplateMode);
        validateTimeConflict(particao.isAtvFeriado2(), particao.isDtvFeriado2(), txtHoraAtvFeriado2, txtHoraDtvFeriado2, isTemplateMode);
        validateTimeConflict(particao.isAtvFeriado3(), particao.isDtvFeriado3(), txtHoraAtvFeriado3, txtHoraDtvFeriado3, isTemplateMode);
        validateTimeConflict(particao.isAtvFeriado4(), particao.isDtvFeriado4(), txtHoraAtvFeriado4, txtHoraDtvFeriado4, isTemplateMode);
        validateTimeConflict(particao.isAtvFeriado5(), particao.isDtvFeriado5(), txtHoraAtvFeriado5, txtHoraDtvFeriado5, isTemplateMode);
        validateTimeConflict(particao.isAtvFeriado6(), particao.isDtvFeriado6(), txtHoraAtvFeriado6, txtHoraDtvFeriado6, isTemplateMode);
        validateTimeConflict(particao.isAtvFeriado7(), particao.isDtvFeriado7(), txtHoraAtvFeriado7, txtHoraDtvFeriado7, isTemplateMode);
        validateTimeConflict(particao.isAtvFeriado8(), particao.isDtvFeriado8(), txtHoraAtvFeriado8, txtHoraDtvFeriado8, isTemplateMode);
        validateTimeConflict(particao.isAtvFeriado9(), particao.isDtvFeriado9(), txtHoraAtvFeriado9, txtHoraDtvFeriado9, isTemplateMode);
        validateTimeConflict(particao.isAtvFeriado10(), particao.isDtvFeriado10(), txtHoraAtvFeriado10, txtHoraDtvFeriado10, isTemplateMode);

        // Handed back as the third item of the partition's FlowPane.
        return gridFeriados;
    }


    /**
     * Rebuilds the visible tab only when the column count actually changes. A resize that keeps 2
     * columns does nothing.
     */
    private void setNumberOfColumns(int numberOfColumns) {
        if (this.numberOfColumns == numberOfColumns) {
            return;
        }

        this.numberOfColumns = numberOfColumns;

        // Rebuilding replaces all tab controls. The values survive because the listeners have
        // already written every edit into the entity.
        this.carregaConteudo(this.telaAtual);
    }


    /**
     * Wired only to the header's back button, in batch mode.
     */
    private void backButtonAction() {
        ((ViewPrincipal) GlobalObjects.getView()).mostraConteudo(PaneContent.BATCH_PROGRAMMING);
    }


    /**
     * Lets code that receives this pane tell batch mode from a panel connection.
     */
    public boolean isBatchConfig() {
        return isBatchConfig;
    }


    /**
     * Builds a labelled FlowPane of partition 1/2 arm boxes and stay boxes. In batch mode there
     * are no partition boxes, stay A and B, and the …_OPCOES label. With is1000Smart() there is
     * one stay box. For the other is1000SmartOr2018ESmart() models there are partition 1/2 plus
     * stay A/B. Any other model gets partition 1/2 only with the …_PARTICOES label.
     */
    private Node createGridAutoArmPartitions(ConfigTemporizacoes timingSettingEntity, boolean isBatchConfig, GridPane parentNode) {
        FlowPane flowAutoArmPartitions = createDefaultFlowPartitions(parentNode);
        flowAutoArmPartitions.setPadding(new Insets(10, 0, 10, 0));

        // A null entity yields the bare FlowPane, without the label.
        if (timingSettingEntity == null) {
            return flowAutoArmPartitions;
        }

        // Returns a mutable ArrayList so the stay boxes can be appended. The fixed-size lists from
        // createAutoArmPartitioStayList are only passed to addAll.
        List<Node> partitionList = createAutoArmPartitions(timingSettingEntity, isBatchConfig || CentralHelper.is1000Smart());

        // Stay boxes are added in batch mode or when is1000SmartOr2018ESmart() holds. Their
        // single-box form applies only outside batch mode with is1000Smart().
        if (isBatchConfig || CentralHelper.is1000SmartOr2018ESmart()) {
            partitionList.addAll(this.createAutoArmPartitioStayList(timingSettingEntity, !isBatchConfig && CentralHelper.is1000Smart()));
        }

        // The …_PARTICOES label is used only when the list holds nothing but partition boxes.
        String stringKey = (!isBatchConfig && !CentralHelper.is1000SmartOr2018ESmart()) ?
                "AMT_REMOTO_CONFIG_AUTO_ATV_GERAL_PARTICOES" :
                "AMT_REMOTO_CONFIG_AUTO_ATV_GERAL_OPCOES";

        Label lblOtherPartitions = ComponentesFactory.criarCampoLabel(StringsSistema.getString(stringKey), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        lblOtherPartitions.setPadding(new Insets(10, 0, 0, 0));

        for (Node partition : partitionList) {
            flowAutoArmPartitions.getChildren().add(partition);
        }
        // The label sits above the FlowPane, with 10 px between them.
        return new VBox(10, lblOtherPartitions, flowAutoArmPartitions);
    }


    /**
     * Partition 1 and 2 arm checkboxes, or an empty list when isAmt1000Smart is true (the caller
     * also passes true in batch mode) or the entity is null. Listeners come before setSelected, so
     * a stored true writes back through onPartition1ArmChanged.
     */
    private List<Node> createAutoArmPartitions(ConfigTemporizacoes timingSettingEntity, boolean isAmt1000Smart) {
        if (isAmt1000Smart == false && timingSettingEntity != null) {

            Label cboPartition1 = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_GERAL_PARTICAO_1"), ContentDisplay.LEFT);
            cboPartition1.setMinWidth(150);
            ((CheckBox) cboPartition1.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> onPartition1ArmChanged(timingSettingEntity, observable, oldValue, newValue));
            ((CheckBox) cboPartition1.getGraphic()).setSelected(timingSettingEntity.isParticao1());

            Label cboPartition2 = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_GERAL_PARTICAO_2"), ContentDisplay.LEFT);
            cboPartition2.setMinWidth(150);
            ((CheckBox) cboPartition2.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> onPartition2ArmChanged(timingSettingEntity, observable, oldValue, newValue));
            ((CheckBox) cboPartition2.getGraphic()).setSelected(timingSettingEntity.isParticao2());

            // Plain boxes outside template mode. In template mode they are wrapped and tagged
            // AUTO_ARM_PARTITION_1 and _2.
            if (isTemplateModeActivated() == false) {
                return new ArrayList<>(Arrays.asList(cboPartition1, cboPartition2));
            } else {
                return new ArrayList<>(Arrays.asList(buildTemplateCheckboxComponent(timingSettingEntity.isParticao1(), "AUTO_ARM_PARTITION_1", cboPartition1),
                            buildTemplateCheckboxComponent(timingSettingEntity.isParticao2(), "AUTO_ARM_PARTITION_2", cboPartition2)));
            }
        }

        // An empty but mutable list, so the caller's addAll still works.
        return new ArrayList<>();
    }


    /**
     * Stay checkboxes. With isAmt1000Smart there is one, titled with the …AUTO_ARME_STAY key and
     * bound to the A stay flag; otherwise there are A and B. A null entity yields an empty list.
     */
    private List<Node> createAutoArmPartitioStayList(ConfigTemporizacoes timingSettingEntity, boolean isAmt1000Smart) {
        if (timingSettingEntity == null) {
            return new ArrayList<>();
        }

        // Only the title changes in the single-box case; the box still writes partitionAStay.
        String cbopartitionAStayTitle = isAmt1000Smart ?
                "AMT_REMOTO_CONFIG_AUTO_ATV_GERAL_AUTO_ARME_STAY" : "AMT_REMOTO_CONFIG_AUTO_ATV_GERAL_PARTICAO_1_STAY";

        Label cboPartitionAStay = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString(cbopartitionAStayTitle), ContentDisplay.LEFT);
        cboPartitionAStay.setMinWidth(150);
        ((CheckBox) cboPartitionAStay.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> onPartitionAStayChanged(timingSettingEntity, observable, oldValue, newValue));
        ((CheckBox) cboPartitionAStay.getGraphic()).setSelected(timingSettingEntity.isPartitionAStay());

        // True only outside batch mode when is1000Smart() holds.
        if (isAmt1000Smart) {
            if (isTemplateModeActivated() == false) {
                return Collections.singletonList(cboPartitionAStay);
            } else {
                return Collections.singletonList(buildTemplateCheckboxComponent(timingSettingEntity.isPartitionAStay(), "AUTO_ARM_PARTITION_1_STAY", cboPartitionAStay));
            }

        } else {
            // The B stay box exists only in the two-box case.
            Label cboPartitionBStay = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_GERAL_PARTICAO_2_STAY"), ContentDisplay.LEFT);
            cboPartitionBStay.setMinWidth(150);
            ((CheckBox) cboPartitionBStay.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> onPartitionBStayChanged(timingSettingEntity, observable, oldValue, newValue));
            ((CheckBox) cboPartitionBStay.getGraphic()).setSelected(timingSettingEntity.isPartitionBStay());

            // Both boxes are wrapped in template rows tagged AUTO_ARM_PARTITION_1_STAY and _2_STAY
            // when template mode is on.
            if (isTemplateModeActivated() == false) {
                return Arrays.asList(cboPartitionAStay, cboPartitionBStay);
            } else {
                return Arrays.asList(buildTemplateCheckboxComponent(timingSettingEntity.isPartitionAStay(), "AUTO_ARM_PARTITION_1_STAY", cboPartitionAStay),
                        buildTemplateCheckboxComponent(timingSettingEntity.isPartitionBStay(), "AUTO_ARM_PARTITION_2_STAY", cboPartitionBStay));
            }
        }

    }


    /**
     * Wraps at half the parent's width. For example, a parent 800 wide wraps at 400, so the boxes
     * form several rows instead of one long line.
     */
    private FlowPane createDefaultFlowPartitions(GridPane parentNode) {
        FlowPane flowPartitions = new FlowPane();
        flowPartitions.setHgap(10);
        flowPartitions.setVgap(10);
        // A binding, so the wrap point follows every later resize of the parent.
        flowPartitions.prefWrapLengthProperty().bind(parentNode.widthProperty().divide(2));

        return flowPartitions;
    }


    /**
     * Two-option combo bound to the entity's downtime count.
     */
    private ComboBox<CountingTimeOption> createCountingTimeComboBox(int countingTimeOption) {
        ComboBox<CountingTimeOption> comboBox = new ComboBox<>();
        // Any mouse release on the combo resets the application's inactivity timer.
        comboBox.setOnMouseReleased(BatchProgrammingTimingPane::resetInactivityOnMouseClick);
        comboBox.setConverter(new StringConverter<CountingTimeOption>() {
            @Override
            public String toString(CountingTimeOption object) {
                // Shows each option's localised label.
                return StringsSistema.getString(object.getOption());
            }

            @Override
            public CountingTimeOption fromString(String string) {
                // The box is never made editable, so text is never converted back to an option.
                return null;
            }
        });

        // Items in declaration order: MINUTES, then HOURS.
        comboBox.getItems().addAll(Arrays.asList(CountingTimeOption.values()));
        comboBox.setMaxWidth(Double.MAX_VALUE);
        // An unknown stored value, e.g. 5, selects MINUTES.
        comboBox.getSelectionModel().select(validateCountingTimeOptionIndex(countingTimeOption));
        // Attached after the initial selection, so building the combo writes nothing to the
        // entity.
        comboBox.valueProperty().addListener((observable, oldValue, newValue) -> onCountingTimeChanged(observable, oldValue, newValue));

        return comboBox;
    }


    /**
     * Maps a stored count to its option: 0 gives MINUTES, 1 gives HOURS, anything else gives
     * MINUTES.
     */
    private CountingTimeOption validateCountingTimeOptionIndex(int countingTimeOption) {
        for (CountingTimeOption option : CountingTimeOption.values()) {
            if (option.getValue() == countingTimeOption) {
                return option;
            }
        }

        // Fallback for counts that match no option.
        return CountingTimeOption.MINUTES;
    }


    /**
     * Builds checkboxes for partitions 1 to 16. All 16 are shown in batch mode or on
     * is8000orProOrLite() panels, otherwise only the first four, so an is4010() panel shows
     * partitions 1 to 4.
     */
    private FlowPane buildPartitionsCheckBoxesFlowPane(FlowPane flowParticoes) {
        Label checkParticao;
        CheckBox checkBox;

        List<Node> partitionCheckNodesList = new ArrayList<>();

        for (int i = 1; i <= 16; i++) {
            final int index = i;
            // The label key is built from the index, …_PARTICAO_1 to …_PARTICAO_16.
            checkParticao = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_GERAL_PARTICAO_" + index), ContentDisplay.LEFT);
            checkParticao.setMinWidth(100);
            checkBox = (CheckBox) checkParticao.getGraphic();
            // Selected before the listener is attached, so loading writes nothing back. Later
            // clicks go to onPartitionCheckChanged.
            checkBox.setSelected(entity.getParticao(index));
            checkBox.selectedProperty().addListener((observable, oldValue, newValue) -> onPartitionCheckChanged(index, observable, oldValue, newValue));

            // In template mode each box is wrapped in a row tagged AUTO_ARM_PARTITION_1 to _16.
            if (isTemplateModeActivated() == false) {
                partitionCheckNodesList.add(checkParticao);
            } else {
                // when template mode activated, create checkbox component used to build partition tag
                partitionCheckNodesList.add(buildTemplateCheckboxComponent(entity.getParticao(index), "AUTO_ARM_PARTITION_" + index, checkParticao));
            }
        }

        // The loop stops at i = 4 unless batch mode or is8000orProOrLite() holds. The remaining
        // checkboxes are built but not shown.
        for (int i = 0; i < partitionCheckNodesList.size() && (i < 4 || this.isBatchConfig || CentralHelper.is8000orProOrLite()); i++) {
            flowParticoes.getChildren().add(partitionCheckNodesList.get(i));
        }

        return flowParticoes;
    }


    /**
     * Turns field text into the stored arm or disarm time. Empty text gives 00:00. Otherwise the
     * mask result is kept only when it is five characters long, and anything shorter is stored as
     * 00:00.
     */
    private String validateTimeValueToArmOrDisarm(String oldTimeValue, String newTimeValue, TextField timeTextField) {
        if (newTimeValue.isEmpty()) {
            return "00:00";
        } else {
            StringBuilder formatted = ComponentesFactory.timeMask(oldTimeValue, newTimeValue, timeTextField);
            // For example, a mask result of "08:30" is stored, while "08:3" stores 00:00 until the
            // last digit arrives.
            return (formatted.length() == MAX_CHARACTERS_TIME) ? formatted.toString() : "00:00";
        }
    }


    /**
     * Date counterpart. Empty text gives 00/00, the switched-off marker. A null or empty mask
     * result gives 01/01. Any other mask result is kept as it is, without the five-character check
     * used for times.
     */
    private String validateDateValueToArmOrDisarm(String oldDateValue, String newDateValue, TextField dateTextField) {
        if (newDateValue.isEmpty()) {
            return "00/00";
        } else {
            StringBuilder formatted = ComponentesFactory.dateMask(oldDateValue, newDateValue, dateTextField);
            // The mask also receives the field, as it does for times.
            return (formatted != null && formatted.toString().isEmpty() == false) ? formatted.toString() : "01/01";
        }
    }


    /**
     * Reloads this menu in or out of template mode through the base class, passing the current
     * entity.
     */
    private void loadMenuInTemplateMode(boolean activeTemplateMode) {
        this.loadMenuInTemplateMode(ViewConectado.ConteudoConectado.MENU_TEMPORIZACOES, activeTemplateMode, entity);
    }


    /**
     * Three outcomes. FAILURE reports the result's message, SUCCESS applies the template at once,
     * and any other status asks for confirmation and applies the template only on OK.
     */
    private void loadTimingMenuTemplateDataAction() {
        LoadTemplateResultDto<ConfigTemporizacoes> loadTemplateResultDto =
                super.<ConfigTemporizacoes>loadTemplateAction(entity, new TimingDto());

        // Stops after the notification. The entity stays unchanged.
        if (loadTemplateResultDto.getResultStatus() == LoadTemplateResultDto.ResultStatus.FAILURE) {
            super.showSucessfullOrErrorNotificationMessage(
                    false,
                    "AMT_REMOTO_CONFIG_TEMPLETE_LOADED_SUCCESSFULLY",
                    loadTemplateResultDto.getMessage());

            return;
        }

        // The template entity replaces the current one without a prompt.
        if (loadTemplateResultDto.getResultStatus() == LoadTemplateResultDto.ResultStatus.SUCCESS) {
            this.loadPaneWithTemplateData(loadTemplateResultDto.getTemplateEntity());

            return;
        }

        //-- load template from different panel mode
        new MensagemDialog(
                super.getStage(),
                StringsSistema.getString("PELRETRA_ATENCAO"),
                StringsSistema.getString("AMT_REMOTO_CONFIG_TEMPLATE_DIFFERENT_PANEL_MODEL_TEMPLATE"),
                BaseDialog.TipoBotoes.BOTAO_OK, BaseDialog.TipoBotoes.BOTAO_CANCELAR) {
            @Override
            protected void acaoBotaoOk() {
                super.acaoBotaoOk();

                // Qualified call, because inside the anonymous dialog "this" is the dialog.
                BatchProgrammingTimingPane.this.loadPaneWithTemplateData(loadTemplateResultDto.getTemplateEntity());
            }
        }.mostrarDialog();
    }


    /**
     * Replaces the entity and rebuilds the current tab, so the new controls show the template's
     * values and write into the new object.
     */
    private void loadPaneWithTemplateData(ConfigTemporizacoes loadedEntityWithTemplateData) {
        this.setEntity(loadedEntityWithTemplateData);

        this.carregaConteudo(this.telaAtual);

        super.showSucessfullOrErrorNotificationMessage(true, "AMT_REMOTO_CONFIG_TEMPLETE_LOADED_SUCCESSFULLY", "");
    }


    /**
     * Saves the schedule tags under SCHEDULED_ARM_DISARM, and only if any were recorded, before
     * the base-class template save. A successful save leaves template mode.
     */
    private void saveTemplateDataAction() {
        Map<Integer, Map<String, Object>> scheduledArmDisarmTemplateMap =
                this.scheduledArmDisarmTemplateHelper.getScheduledArmDisarmTemplateMap();

        // An empty map means no schedule field was edited in template mode, so nothing is saved
        // under that key.
        if (scheduledArmDisarmTemplateMap.isEmpty() == false) {
            super.saveTagsTemplates(scheduledArmDisarmTemplateMap, "SCHEDULED_ARM_DISARM");
        }

        // Only a true result switches the menu back out of template mode.
        if (super.saveTemplateAction()) {
            this.loadMenuInTemplateMode(false);
        }
    }


    /**
     * Marks an arm/disarm time pair as conflicting. Both boxes checked with equal texts, e.g. arm
     * 08:00 and disarm 08:00, give the error style and tooltip on both fields. Any other case
     * restores the default style and the hours tooltip.
     */
    private void validateTimeConflict(boolean check1, boolean check2, TextField txtAtv, TextField txtDtv, boolean isTemplateMode) {
        // Returns without touching the fields unless is9000() holds, template mode is off, and
        // both fields exist and have text.
        if (!CentralHelper.is9000() || isTemplateMode || txtAtv == null || txtAtv.getText() == null || txtDtv == null || txtDtv.getText() == null) {
            return;
        }

        boolean isSameTime = txtAtv.getText().equals(txtDtv.getText());

        // All three conditions are needed. Two equal times with either box unchecked are not
        // marked.
        if (check1 && check2 && isSameTime) {
            ComponentesFactory.configurarValidacao(txtAtv, ComponentesFactory.TipoValidacao.ERRO, "");
            ComponentesFactory.configurarValidacao(txtDtv, ComponentesFactory.TipoValidacao.ERRO, "");
            txtAtv.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_DTV_TOOLTIP_ERROR")));
            txtDtv.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_DTV_TOOLTIP_ERROR")));
        } else {
            // Resets both fields, so fixing either one clears the marking on its partner too.
            ComponentesFactory.configurarValidacao(txtAtv, ComponentesFactory.TipoValidacao.DEFAULT, "");
            ComponentesFactory.configurarValidacao(txtDtv, ComponentesFactory.TipoValidacao.DEFAULT, "");
            txtAtv.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_HOURS_INFO")));
            txtDtv.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_HOURS_INFO")));
        }
    }


    /**
     * Only replaces the reference. The visible controls keep writing to the old object until the
     * tab is rebuilt, as loadPaneWithTemplateData does right after calling this.
     */
    public void setEntity(ConfigTemporizacoes entity) {
        this.entity = entity;
    }


    public ConfigTemporizacoes getEntity() {
        return entity;
    }


    /**
     * The controller receives this pane (in getController and getWriteConfigsTags), and these
     * getters hand out the fields of the latest build. A field is null until the tab that creates
     * it has been built, and a new object after each rebuild.
     */
    public TextField getTxtTempoInatividade() {
        return txtTempoInatividade;
    }


    public TextField getTxtIntervaloSincronismo() {
        return txtIntervaloSincronismo;
    }


    public TextField getTxtHorarioAutoAtv() {
        return txtHorarioAutoAtv;
    }


    /**
     * The weekday arm and disarm fields belong to the partition shown last on the schedule tab.
     */
    public TextField getTxtAtvHorarioDomingo() {
        return txtAtvHorarioDomingo;
    }


    public TextField getTxtAtvHorarioSegunda() {
        return txtAtvHorarioSegunda;
    }


    public TextField getTxtAtvHorarioTerca() {
        return txtAtvHorarioTerca;
    }


    public TextField getTxtAtvHorarioQuarta() {
        return txtAtvHorarioQuarta;
    }


    public TextField getTxtAtvHorarioQuinta() {
        return txtAtvHorarioQuinta;
    }


    public TextField getTxtAtvHorarioSexta() {
        return txtAtvHorarioSexta;
    }


    public TextField getTxtAtvHorarioSabado() {
        return txtAtvHorarioSabado;
    }


    /**
     * The single holiday arm and disarm times, built only off is9000().
     */
    public TextField getTxtAtvHorarioFeriados() {
        return txtAtvHorarioFeriados;
    }


    public TextField getTxtDtvHorarioDomingo() {
        return txtDtvHorarioDomingo;
    }


    public TextField getTxtDtvHorarioSegunda() {
        return txtDtvHorarioSegunda;
    }


    public TextField getTxtDtvHorarioTerca() {
        return txtDtvHorarioTerca;
    }


    public TextField getTxtDtvHorarioQuarta() {
        return txtDtvHorarioQuarta;
    }


    public TextField getTxtDtvHorarioQuinta() {
        return txtDtvHorarioQuinta;
    }


    public TextField getTxtDtvHorarioSexta() {
        return txtDtvHorarioSexta;
    }


    public TextField getTxtDtvHorarioSabado() {
        return txtDtvHorarioSabado;
    }


    public TextField getTxtDtvHorarioFeriados() {
        return txtDtvHorarioFeriados;
    }


    /**
     * Date fields of the holiday grid used off is9000().
     */
    public TextField getTxtFeriado1() {
        return txtFeriado1;
    }


    public TextField getTxtFeriado2() {
        return txtFeriado2;
    }


    public TextField getTxtFeriado3() {
        return txtFeriado3;
    }


    public TextField getTxtFeriado4() {
        return txtFeriado4;
    }


    public TextField getTxtFeriado5() {
        return txtFeriado5;
    }


    public TextField getTxtFeriado6() {
        return txtFeriado6;
    }


    public TextField getTxtFeriado7() {
        return txtFeriado7;
    }



    public TextField getTxtFeriado8() {
        return txtFeriado8;
    }


    public TextField getTxtFeriado9() {
        return txtFeriado9;
    }


    public TextField getTxtFeriado10() {
        return txtFeriado10;
    }


    /**
     * Fields of the is9000() holiday grid, null on other panels.
     */
    public TextField getTxtHoraAtvFeriado1() {
        return txtHoraAtvFeriado1;
    }


    public TextField getTxtDataFeriado1() {
        return txtDataFeriado1;
    }


    public TextField getTxtHoraDtvFeriado1() {
        return txtHoraDtvFeriado1;
    }


    public TextField getTxtHoraAtvFeriado2() {
        return txtHoraAtvFeriado2;
    }


    public TextField getTxtDataFeriado2() {
        return txtDataFeriado2;
    }


    public TextField getTxtHoraDtvFeriado2() {
        return txtHoraDtvFeriado2;
    }


    public TextField getTxtHoraAtvFeriado3() {
        return txtHoraAtvFeriado3;
    }


    public TextField getTxtDataFeriado3() {
        return txtDataFeriado3;
    }


    public TextField getTxtHoraDtvFeriado3() {
        return txtHoraDtvFeriado3;
    }


    public TextField getTxtHoraAtvFeriado4() {
        return txtHoraAtvFeriado4;
    }


    public TextField getTxtDataFeriado4() {
        return txtDataFeriado4;
    }


    public TextField getTxtHoraDtvFeriado4() {
        return txtHoraDtvFeriado4;
    }


    public TextField getTxtHoraAtvFeriado5() {
        return txtHoraAtvFeriado5;
    }


    public TextField getTxtDataFeriado5() {
        return txtDataFeriado5;
    }


    public TextField getTxtHoraDtvFeriado5() {
        return txtHoraDtvFeriado5;
    }


    public TextField getTxtHoraAtvFeriado6() {
        return txtHoraAtvFeriado6;
    }


    public TextField getTxtDataFeriado6() {
        return txtDataFeriado6;
    }


    public TextField getTxtHoraDtvFeriado6() {
        return txtHoraDtvFeriado6;
    }


    public TextField getTxtHoraAtvFeriado7() {
        return txtHoraAtvFeriado7;
    }


    public TextField getTxtDataFeriado7() {
        return txtDataFeriado7;
    }


    public TextField getTxtHoraDtvFeriado7() {
        return txtHoraDtvFeriado7;
    }


    public TextField getTxtHoraAtvFeriado8() {
        return txtHoraAtvFeriado8;
    }


    public TextField getTxtDataFeriado8() {
        return txtDataFeriado8;
    }


    public TextField getTxtHoraDtvFeriado8() {
        return txtHoraDtvFeriado8;
    }


    public TextField getTxtHoraAtvFeriado9() {
        return txtHoraAtvFeriado9;
    }


    public TextField getTxtDataFeriado9() {
        return txtDataFeriado9;
    }


    public TextField getTxtHoraDtvFeriado9() {
        return txtHoraDtvFeriado9;
    }


    public TextField getTxtHoraAtvFeriado10() {
        return txtHoraAtvFeriado10;
    }


    public TextField getTxtDataFeriado10() {
        return txtDataFeriado10;
    }


    public TextField getTxtHoraDtvFeriado10() {
        return txtHoraDtvFeriado10;
    }


    /**
     * The is9000() per-partition inactivity field.
     */
    public TextField getTxtAtvTempoInatividade() {
        return txtAtvTempoInatividade;
    }



    /**
     * index runs from 1 to 16. The template tag is recorded before the entity is updated.
     */
    private void onPartitionCheckChanged(int index, ObservableValue obs, Boolean oldVal, Boolean newVal) {
        if (isTemplateModeActivated()) updateTagsTemplate(newVal, "AUTO_ARM_PARTITION_" + index);
        entity.setParticao(index, newVal);
    }


    /**
     * For example, choosing HOURS stores 1 and, in template mode, passes the option itself as the
     * DOWNTIME_COUNT tag value.
     */
    private void onCountingTimeChanged(ObservableValue observable, CountingTimeOption oldValue, CountingTimeOption newValue) {
        entity.setDowntimeCount(newValue.getValue());

        if (isTemplateModeActivated()) {
            updateTagsTemplate(newValue, "DOWNTIME_COUNT");
        }
    }


    /**
     * Static so it can serve as a method reference for setOnMouseReleased.
     */
    private static void resetInactivityOnMouseClick(MouseEvent event) {
        InactivityTimerController.resetInactivityTimer();
    }


    /**
     * Stay flag of partition B on the entity passed in by createAutoArmPartitioStayList. The
     * template tag is recorded before the flag is set.
     */
    private void onPartitionBStayChanged(ConfigTemporizacoes timingSettingEntity, ObservableValue observable, Boolean oldValue, Boolean newValue) {
        if (isTemplateModeActivated()) updateTagsTemplate(newValue, "AUTO_ARM_PARTITION_2_STAY");
        timingSettingEntity.setPartitionBStay(newValue);
    }


    /**
     * Stay flag of partition A, used by both the single-box and the two-box layout.
     */
    private void onPartitionAStayChanged(ConfigTemporizacoes timingSettingEntity, ObservableValue observable, Boolean oldValue, Boolean newValue) {
        if (isTemplateModeActivated()) updateTagsTemplate(newValue, "AUTO_ARM_PARTITION_1_STAY");
        timingSettingEntity.setPartitionAStay(newValue);
    }


    /**
     * Here the entity is updated first and the AUTO_ARM_PARTITION_2 tag second, the reverse of the
     * stay handlers.
     */
    private void onPartition2ArmChanged(ConfigTemporizacoes timingSettingEntity, ObservableValue observable, Boolean oldValue, Boolean newValue) {
        timingSettingEntity.setParticao2(newValue);
        if (isTemplateModeActivated()) updateTagsTemplate(newValue, "AUTO_ARM_PARTITION_2");
    }


    /**
     * Partition 1 arm flag. It fires once during the build when the stored flag is true.
     */
    private void onPartition1ArmChanged(ConfigTemporizacoes timingSettingEntity, ObservableValue observable, Boolean oldValue, Boolean newValue) {
        timingSettingEntity.setParticao1(newValue);
        if (isTemplateModeActivated()) updateTagsTemplate(newValue, "AUTO_ARM_PARTITION_1");
    }


    /**
     * The time stored in the partition is the value returned by validateTimeValueToArmOrDisarm,
     * not the raw newValue. The disarm times of all holidays send their value to the single tag
     * "DISARM_TIMING_HOLIDAY", and the arm times to "ARM_TIMING_HOLIDAY".
     */
    private void onHoliday10DtvTimeChanged(ParticaoAtvDtv particao, boolean isTemplateMode, ObservableValue observable, String oldValue, String newValue) {
        String timeValue = validateTimeValueToArmOrDisarm(oldValue, newValue, txtHoraDtvFeriado10);
        particao.setDtvHorarioFeriado10(timeValue);
        if (isTemplateMode)
            scheduledArmDisarmTemplateHelper.updateTagsTemplate(timeValue, "DISARM_TIMING_HOLIDAY");
        // Only a full five-character text rechecks the conflict. The "00:00" written when the
        // disarm box is unchecked also has five characters, so it rechecks as well.
        if (newValue.length() == MAX_CHARACTERS_TIME) {
            validateTimeConflict(particao.isAtvFeriado10(), particao.isDtvFeriado10(), txtHoraAtvFeriado10, txtHoraDtvFeriado10, isTemplateMode);
        }
    }


    /**
     * Unchecking the disarm box of holiday 10 writes 00:00 into its time field, and that text
     * change runs onHoliday10DtvTimeChanged, so the stored time is reset too. The null guard
     * covers the first build, when this listener fires from setSelected before the field exists.
     */
    private void onHoliday10DtvChanged(ParticaoAtvDtv particao, boolean isTemplateMode, ObservableValue observable, Boolean oldValue, Boolean newValue) {
        particao.setDtvFeriado10(newValue);
        if (txtHoraDtvFeriado10 != null) {
            if (!newValue) txtHoraDtvFeriado10.setText("00:00");
            validateTimeConflict(particao.isAtvFeriado10(), particao.isDtvFeriado10(), txtHoraAtvFeriado10, txtHoraDtvFeriado10, isTemplateMode);
        }
    }


    /**
     * Arm time of holiday 10. A full HH:MM is stored, and anything shorter is stored as 00:00.
     */
    private void onHoliday10AtvTimeChanged(ParticaoAtvDtv particao, boolean isTemplateMode, ObservableValue observable, String oldValue, String newValue) {
        final String timeValue = validateTimeValueToArmOrDisarm(oldValue, newValue, txtHoraAtvFeriado10);
        particao.setAtvHorarioFeriado10(timeValue);
        if (isTemplateMode)
            scheduledArmDisarmTemplateHelper.updateTagsTemplate(timeValue, "ARM_TIMING_HOLIDAY");
        if (newValue.length() == MAX_CHARACTERS_TIME) {
            validateTimeConflict(particao.isAtvFeriado10(), particao.isDtvFeriado10(), txtHoraAtvFeriado10, txtHoraDtvFeriado10, isTemplateMode);
        }
    }


    /**
     * Arm checkbox of holiday 10. Unlike the weekday boxes, it records no template tag.
     */
    private void onHoliday10AtvChanged(ParticaoAtvDtv particao, boolean isTemplateMode, ObservableValue observable, Boolean oldValue, Boolean newValue) {
        particao.setAtvFeriado10(newValue);
        if (txtHoraAtvFeriado10 != null) {
            if (!newValue) txtHoraAtvFeriado10.setText("00:00");
            validateTimeConflict(particao.isAtvFeriado10(), particao.isDtvFeriado10(), txtHoraAtvFeriado10, txtHoraDtvFeriado10, isTemplateMode);
        }
    }


    /**
     * Date of holiday 10 in the is9000() grid. Empty text is stored as 00/00, and an empty mask
     * result as 01/01.
     */
    private void onHoliday10DateChanged(ParticaoAtvDtv particao, boolean isTemplateMode, ObservableValue observable, String oldValue, String newValue) {
        final String dateValue = validateDateValueToArmOrDisarm(oldValue, newValue, txtDataFeriado10);
        particao.setDataFeriado10(dateValue);
        if (isTemplateMode)
            scheduledArmDisarmTemplateHelper.updateTagsTemplate(dateValue, "HOLIDAY_10");
    }


    /**
     * For example, typing 18:30 into holiday 9's disarm field stores "18:30" in
     * dtvHorarioFeriado9.
     */
    private void onHoliday9DtvTimeChanged(ParticaoAtvDtv particao, boolean isTemplateMode, ObservableValue observable, String oldValue, String newValue) {
        String timeValue = validateTimeValueToArmOrDisarm(oldValue, newValue, txtHoraDtvFeriado9);
        particao.setDtvHorarioFeriado9(timeValue);
        if (isTemplateMode)
            scheduledArmDisarmTemplateHelper.updateTagsTemplate(timeValue, "DISARM_TIMING_HOLIDAY");
        if (newValue.length() == MAX_CHARACTERS_TIME) {
            validateTimeConflict(particao.isAtvFeriado9(), particao.isDtvFeriado9(), txtHoraAtvFeriado9, txtHoraDtvFeriado9, isTemplateMode);
        }
    }


    /**
     * The flag is stored before the field reset, so the conflict check below sees the new flag.
     */
    private void onHoliday9DtvChanged(ParticaoAtvDtv particao, boolean isTemplateMode, ObservableValue observable, Boolean oldValue, Boolean newValue) {
        particao.setDtvFeriado9(newValue);
        if (txtHoraDtvFeriado9 != null) {
            if (!newValue) txtHoraDtvFeriado9.setText("00:00");
            validateTimeConflict(particao.isAtvFeriado9(), particao.isDtvFeriado9(), txtHoraAtvFeriado9, txtHoraDtvFeriado9, isTemplateMode);
        }
    }


    /**
     * Arm time of holiday 9. A half-typed "18:" is stored as 00:00 until it is complete.
     */
    private void onHoliday9AtvTimeChanged(ParticaoAtvDtv particao, boolean isTemplateMode, ObservableValue observable, String oldValue, String newValue) {
        final String timeValue = validateTimeValueToArmOrDisarm(oldValue, newValue, txtHoraAtvFeriado9);
        particao.setAtvHorarioFeriado9(timeValue);
        if (isTemplateMode)
            scheduledArmDisarmTemplateHelper.updateTagsTemplate(timeValue, "ARM_TIMING_HOLIDAY");
        if (newValue.length() == MAX_CHARACTERS_TIME) {
            validateTimeConflict(particao.isAtvFeriado9(), particao.isDtvFeriado9(), txtHoraAtvFeriado9, txtHoraDtvFeriado9, isTemplateMode);
        }
    }


    /**
     * Checking the box only stores the flag. The time field keeps whatever it showed.
     */
    private void onHoliday9AtvChanged(ParticaoAtvDtv particao, boolean isTemplateMode, ObservableValue observable, Boolean oldValue, Boolean newValue) {
        particao.setAtvFeriado9(newValue);
        if (txtHoraAtvFeriado9 != null) {
            if (!newValue) txtHoraAtvFeriado9.setText("00:00");
            validateTimeConflict(particao.isAtvFeriado9(), particao.isDtvFeriado9(), txtHoraAtvFeriado9, txtHoraDtvFeriado9, isTemplateMode);
        }
    }


    /**
     * Date of holiday 9 in the is9000() grid, tagged HOLIDAY_9 in template mode.
     */
    private void onHoliday9DateChanged(ParticaoAtvDtv particao, boolean isTemplateMode, ObservableValue observable, String oldValue, String newValue) {
        final String dateValue = validateDateValueToArmOrDisarm(oldValue, newValue, txtDataFeriado9);
        particao.setDataFeriado9(dateValue);
        if (isTemplateMode)
            scheduledArmDisarmTemplateHelper.updateTagsTemplate(dateValue, "HOLIDAY_9");
    }


    /**
     * Disarm time of holiday 8, handled like holidays 9 and 10.
     */
    private void onHoliday8DtvTimeChanged(ParticaoAtvDtv particao, boolean isTemplateMode, ObservableValue observable, String oldValue, String newValue) {
        String timeValue = validateTimeValueToArmOrDisarm(oldValue, newValue, txtHoraDtvFeriado8);
        particao.setDtvHorarioFeriado8(timeValue);
        if (isTemplateMode)
            scheduledArmDisarmTemplateHelper.updateTagsTemplate(timeValue, "DISARM_TIMING_HOLIDAY");
        if (newValue.length() == MAX_CHARACTERS_TIME) {
            validateTimeConflict(particao.isAtvFeriado8(), particao.isDtvFeriado8(), txtHoraAtvFeriado8, txtHoraDtvFeriado8, isTemplateMode);
        }
    }


    /**
     * Disarm checkbox of holiday 8. Unchecking resets its time to 00:00 through the field's own
     * listener.
     */
    private void onHoliday8DtvChanged(ParticaoAtvDtv particao, boolean isTemplateMode, ObservableValue observable, Boolean oldValue, Boolean newValue) {
        particao.setDtvFeriado8(newValue);
        if (txtHoraDtvFeriado8 != null) {
            if (!newValue) txtHoraDtvFeriado8.setText("00:00");
            validateTimeConflict(particao.isAtvFeriado8(), particao.isDtvFeriado8(), txtHoraAtvFeriado8, txtHoraDtvFeriado8, isTemplateMode);
        }
    }


    /**
     * Arm time of holiday 8.
     */
    private void onHoliday8AtvTimeChanged(ParticaoAtvDtv particao, boolean isTemplateMode, ObservableValue observable, String oldValue, String newValue) {
        final String timeValue = validateTimeValueToArmOrDisarm(oldValue, newValue, txtHoraAtvFeriado8);
        particao.setAtvHorarioFeriado8(timeValue);
        if (isTemplateMode)
            scheduledArmDisarmTemplateHelper.updateTagsTemplate(timeValue, "ARM_TIMING_HOLIDAY");
        if (newValue.length() == MAX_CHARACTERS_TIME) {
            validateTimeConflict(particao.isAtvFeriado8(), particao.isDtvFeriado8(), txtHoraAtvFeriado8, txtHoraDtvFeriado8, isTemplateMode);
        }
    }


    /**
     * Arm checkbox of holiday 8.
     */
    private void onHoliday8AtvChanged(ParticaoAtvDtv particao, boolean isTemplateMode, ObservableValue observable, Boolean oldValue, Boolean newValue) {
        particao.setAtvFeriado8(newValue);
        if (txtHoraAtvFeriado8 != null) {
            if (!newValue) txtHoraAtvFeriado8.setText("00:00");
            validateTimeConflict(particao.isAtvFeriado8(), particao.isDtvFeriado8(), txtHoraAtvFeriado8, txtHoraDtvFeriado8, isTemplateMode);
        }
    }


    /**
     * Date of holiday 8 in the is9000() grid. onHoliday8DateChanged, further down, serves the
     * other grid.
     */
    private void onHoliday9000Date8Changed(ParticaoAtvDtv particao, boolean isTemplateMode, ObservableValue observable, String oldValue, String newValue) {
        final String dateValue = validateDateValueToArmOrDisarm(oldValue, newValue, txtDataFeriado8);
        particao.setDataFeriado8(dateValue);
        if (isTemplateMode) {
            scheduledArmDisarmTemplateHelper.updateTagsTemplate(dateValue, "HOLIDAY_8");
        }
    }


    /**
     * Disarm time of holiday 7.
     */
    private void onHoliday7DtvTimeChanged(ParticaoAtvDtv particao, boolean isTemplateMode, ObservableValue observable, String oldValue, String newValue) {
        final String timeValue = validateTimeValueToArmOrDisarm(oldValue, newValue, txtHoraDtvFeriado7);
        particao.setDtvHorarioFeriado7(timeValue);
        if (isTemplateMode)
            scheduledArmDisarmTemplateHelper.updateTagsTemplate(timeValue, "DISARM_TIMING_HOLIDAY");
        if (newValue.length() == MAX_CHARACTERS_TIME) {
            validateTimeConflict(particao.isAtvFeriado7(), particao.isDtvFeriado7(), txtHoraAtvFeriado7, txtHoraDtvFeriado7, isTemplateMode);
        }
    }


    /**
     * Disarm checkbox of holiday 7.
     */
    private void onHoliday7DtvChanged(ParticaoAtvDtv particao, boolean isTemplateMode, ObservableValue observable, Boolean oldValue, Boolean newValue) {
        particao.setDtvFeriado7(newValue);
        if (txtHoraDtvFeriado7 != null) {
            if (!newValue) txtHoraDtvFeriado7.setText("00:00");
            validateTimeConflict(particao.isAtvFeriado7(), particao.isDtvFeriado7(), txtHoraAtvFeriado7, txtHoraDtvFeriado7, isTemplateMode);
        }
    }


    /**
     * Arm time of holiday 7.
     */
    private void onHoliday7AtvTimeChanged(ParticaoAtvDtv particao, boolean isTemplateMode, ObservableValue observable, String oldValue, String newValue) {
        final String timeValue = validateTimeValueToArmOrDisarm(oldValue, newValue, txtHoraAtvFeriado7);
        particao.setAtvHorarioFeriado7(timeValue);
        if (isTemplateMode)
            scheduledArmDisarmTemplateHelper.updateTagsTemplate(timeValue, "ARM_TIMING_HOLIDAY");
        if (newValue.length() == MAX_CHARACTERS_TIME) {
            validateTimeConflict(particao.isAtvFeriado7(), particao.isDtvFeriado7(), txtHoraAtvFeriado7, txtHoraDtvFeriado7, isTemplateMode);
        }
    }


    /**
     * Arm checkbox of holiday 7.
     */
    private void onHoliday7AtvChanged(ParticaoAtvDtv particao, boolean isTemplateMode, ObservableValue observable, Boolean oldValue, Boolean newValue) {
        particao.setAtvFeriado7(newValue);
        if (txtHoraAtvFeriado7 != null) {
            if (!newValue) txtHoraAtvFeriado7.setText("00:00");
            validateTimeConflict(particao.isAtvFeriado7(), particao.isDtvFeriado7(), txtHoraAtvFeriado7, txtHoraDtvFeriado7, isTemplateMode);
        }
    }


    /**
     * Date of holiday 7 in the is9000() grid. onHoliday7DateChanged serves the other grid.
     */
    private void onHoliday9000Date7Changed(ParticaoAtvDtv particao, boolean isTemplateMode, ObservableValue observable, String oldValue, String newValue) {
        final String dateValue = validateDateValueToArmOrDisarm(oldValue, newValue, txtDataFeriado7);
        particao.setDataFeriado7(dateValue);
        if (isTemplateMode)
            scheduledArmDisarmTemplateHelper.updateTagsTemplate(dateValue, "HOLIDAY_7");
    }


    /**
     * Disarm time of holiday 6. With arm 06:00 and disarm 06:00 and both boxes checked, completing
     * either field marks both.
     */
    private void onDtvHorarioFeriado6Changed(ParticaoAtvDtv particao, boolean modoTemplate, ObservableValue o, String oldValue, String newValue) {
        String newTimeValue = validateTimeValueToArmOrDisarm(oldValue, newValue, txtHoraDtvFeriado6);
        particao.setDtvHorarioFeriado6(newTimeValue);
        if (modoTemplate)
            scheduledArmDisarmTemplateHelper.updateTagsTemplate(newTimeValue, "DISARM_TIMING_HOLIDAY");
        if (newValue.length() == MAX_CHARACTERS_TIME)
            validateTimeConflict(particao.isAtvFeriado6(), particao.isDtvFeriado6(), txtHoraAtvFeriado6, txtHoraDtvFeriado6, modoTemplate);
    }


    /**
     * Disarm checkbox of holiday 6.
     */
    private void onDtvFeriado6Changed(ParticaoAtvDtv particao, boolean modoTemplate, ObservableValue o, Boolean oldValue, Boolean newValue) {
        particao.setDtvFeriado6(newValue);
        if (txtHoraDtvFeriado6 != null) {
            if (!newValue)
                txtHoraDtvFeriado6.setText("00:00");
            validateTimeConflict(particao.isAtvFeriado6(), particao.isDtvFeriado6(), txtHoraAtvFeriado6, txtHoraDtvFeriado6, modoTemplate);
        }
    }


    /**
     * Arm time of holiday 6.
     */
    private void onAtvHorarioFeriado6Changed(ParticaoAtvDtv particao, boolean modoTemplate, ObservableValue o, String oldValue, String newValue) {
        String newTimeValue = validateTimeValueToArmOrDisarm(oldValue, newValue, txtHoraAtvFeriado6);
        particao.setAtvHorarioFeriado6(newTimeValue);
        if (modoTemplate)
            scheduledArmDisarmTemplateHelper.updateTagsTemplate(newTimeValue, "ARM_TIMING_HOLIDAY");
        if (newValue.length() == MAX_CHARACTERS_TIME)
            validateTimeConflict(particao.isAtvFeriado6(), particao.isDtvFeriado6(), txtHoraAtvFeriado6, txtHoraDtvFeriado6, modoTemplate);
    }


    /**
     * Arm checkbox of holiday 6.
     */
    private void onAtvFeriado6Changed(ParticaoAtvDtv particao, boolean modoTemplate, ObservableValue o, Boolean oldValue, Boolean newValue) {
        particao.setAtvFeriado6(newValue);
        if (txtHoraAtvFeriado6 != null) {
            if (!newValue) {
                txtHoraAtvFeriado6.setText("00:00");
            }
            validateTimeConflict(particao.isAtvFeriado6(), particao.isDtvFeriado6(), txtHoraAtvFeriado6, txtHoraDtvFeriado6, modoTemplate);
        }
    }


    /**
     * Date of holiday 6 in the is9000() grid.
     */
    private void onDataFeriado6Changed(ParticaoAtvDtv particao, boolean modoTemplate, ObservableValue o, String oldValue, String newValue) {
        String formattedTimeValue = validateDateValueToArmOrDisarm(oldValue, newValue, txtDataFeriado6);
        particao.setDataFeriado6(formattedTimeValue);
        if(modoTemplate){
            scheduledArmDisarmTemplateHelper.updateTagsTemplate(formattedTimeValue, "HOLIDAY_6");
        }
    }


    /**
     * Disarm time of holiday 5.
     */
    private void onDtvHorarioFeriado5Changed(ParticaoAtvDtv particao, boolean modoTemplate, ObservableValue o, String oldValue, String newValue) {
        String newTimeValue = validateTimeValueToArmOrDisarm(oldValue, newValue, txtHoraDtvFeriado5);
        particao.setDtvHorarioFeriado5(newTimeValue);
        if (modoTemplate)
            scheduledArmDisarmTemplateHelper.updateTagsTemplate(newTimeValue, "DISARM_TIMING_HOLIDAY");
        if (newValue.length() == MAX_CHARACTERS_TIME)
            validateTimeConflict(particao.isAtvFeriado5(), particao.isDtvFeriado5(), txtHoraAtvFeriado5, txtHoraDtvFeriado5, modoTemplate);
    }


    /**
     * Disarm checkbox of holiday 5.
     */
    private void onDtvFeriado5Changed(ParticaoAtvDtv particao, boolean modoTemplate, ObservableValue o, Boolean oldValue, Boolean newValue) {
        particao.setDtvFeriado5(newValue);
        if (txtHoraDtvFeriado5 != null) {
            if (!newValue)
                txtHoraDtvFeriado5.setText("00:00");
            validateTimeConflict(particao.isAtvFeriado5(), particao.isDtvFeriado5(), txtHoraAtvFeriado5, txtHoraDtvFeriado5, modoTemplate);
        }
    }


    /**
     * Arm time of holiday 5.
     */
    private void onAtvHorarioFeriado5Changed(ParticaoAtvDtv particao, boolean modoTemplate, ObservableValue o, String oldValue, String newValue) {
        String newTimeValue = validateTimeValueToArmOrDisarm(oldValue, newValue, txtHoraAtvFeriado5);
        particao.setAtvHorarioFeriado5(newTimeValue);
        if (modoTemplate)
            scheduledArmDisarmTemplateHelper.updateTagsTemplate(newTimeValue, "ARM_TIMING_HOLIDAY");
        if (newValue.length() == MAX_CHARACTERS_TIME)
            validateTimeConflict(particao.isAtvFeriado5(), particao.isDtvFeriado5(), txtHoraAtvFeriado5, txtHoraDtvFeriado5, modoTemplate);
    }


    /**
     * Arm checkbox of holiday 5.
     */
    private void onAtvFeriado5Changed(ParticaoAtvDtv particao, boolean modoTemplate, ObservableValue o, Boolean oldValue, Boolean newValue) {
        particao.setAtvFeriado5(newValue);
        if (txtHoraAtvFeriado5 != null) {
            if (!newValue) {
                txtHoraAtvFeriado5.setText("00:00");
            }
            validateTimeConflict(particao.isAtvFeriado5(), particao.isDtvFeriado5(), txtHoraAtvFeriado5, txtHoraDtvFeriado5, modoTemplate);
        }
    }


    /**
     * Date of holiday 5 in the is9000() grid.
     */
    private void onDataFeriado5Changed(ParticaoAtvDtv particao, boolean modoTemplate, ObservableValue o, String oldValue, String newValue) {
        String formattedTimeValue = validateDateValueToArmOrDisarm(oldValue, newValue, txtDataFeriado5);
        particao.setDataFeriado5(formattedTimeValue);
        if (modoTemplate) {
            scheduledArmDisarmTemplateHelper.updateTagsTemplate(formattedTimeValue, "HOLIDAY_5");
        }
    }


    /**
     * Disarm time of holiday 4.
     */
    private void onDtvHorarioFeriado4Changed(ParticaoAtvDtv particao, boolean modoTemplate, ObservableValue o, String oldValue, String newValue) {
        String newTimeValue = validateTimeValueToArmOrDisarm(oldValue, newValue, txtHoraDtvFeriado4);
        particao.setDtvHorarioFeriado4(newTimeValue);
        if (modoTemplate)
            scheduledArmDisarmTemplateHelper.updateTagsTemplate(newTimeValue, "DISARM_TIMING_HOLIDAY");
        if (newValue.length() == MAX_CHARACTERS_TIME)
            validateTimeConflict(particao.isAtvFeriado4(), particao.isDtvFeriado4(), txtHoraAtvFeriado4, txtHoraDtvFeriado4, modoTemplate);
    }


    /**
     * Disarm checkbox of holiday 4.
     */
    private void onDtvFeriado4Changed(ParticaoAtvDtv particao, boolean modoTemplate, ObservableValue o, Boolean oldValue, Boolean newValue) {
        particao.setDtvFeriado4(newValue);
        if (txtHoraDtvFeriado4 != null) {
            if (!newValue)
                txtHoraDtvFeriado4.setText("00:00");
            validateTimeConflict(particao.isAtvFeriado4(), particao.isDtvFeriado4(), txtHoraAtvFeriado4, txtHoraDtvFeriado4, modoTemplate);
        }
    }


    /**
     * Arm time of holiday 4.
     */
    private void onAtvHorarioFeriado4Changed(ParticaoAtvDtv particao, boolean modoTemplate, ObservableValue o, String oldValue, String newValue) {
        String newTimeValue = validateTimeValueToArmOrDisarm(oldValue, newValue, txtHoraAtvFeriado4);
        particao.setAtvHorarioFeriado4(newTimeValue);
        if (modoTemplate)
            scheduledArmDisarmTemplateHelper.updateTagsTemplate(newTimeValue, "ARM_TIMING_HOLIDAY");
        if (newValue.length() == MAX_CHARACTERS_TIME)
            validateTimeConflict(particao.isAtvFeriado4(), particao.isDtvFeriado4(), txtHoraAtvFeriado4, txtHoraDtvFeriado4, modoTemplate);
    }


    /**
     * Arm checkbox of holiday 4.
     */
    private void onAtvFeriado4Changed(ParticaoAtvDtv particao, boolean modoTemplate, ObservableValue o, Boolean oldValue, Boolean newValue) {
        particao.setAtvFeriado4(newValue);
        if (txtHoraAtvFeriado4 != null) {
            if (!newValue) {
                txtHoraAtvFeriado4.setText("00:00");
            }
            validateTimeConflict(particao.isAtvFeriado4(), particao.isDtvFeriado4(), txtHoraAtvFeriado4, txtHoraDtvFeriado4, modoTemplate);
        }
    }


    /**
     * Date of holiday 4 in the is9000() grid.
     */
    private void onDataFeriado4Changed(ParticaoAtvDtv particao, boolean modoTemplate, ObservableValue o, String oldValue, String newValue) {
        String formattedTimeValue = validateDateValueToArmOrDisarm(oldValue, newValue, txtDataFeriado4);
        particao.setDataFeriado4(formattedTimeValue);
        if (modoTemplate) {
            scheduledArmDisarmTemplateHelper.updateTagsTemplate(formattedTimeValue, "HOLIDAY_4");
        }
    }


    /**
     * Disarm time of holiday 3.
     */
    private void onDtvHorarioFeriado3Changed(ParticaoAtvDtv particao, boolean modoTemplate, ObservableValue o, String oldValue, String newValue) {
        String newTimeValue = validateTimeValueToArmOrDisarm(oldValue, newValue, txtHoraDtvFeriado3);
        particao.setDtvHorarioFeriado3(newTimeValue);
        if (modoTemplate)
            scheduledArmDisarmTemplateHelper.updateTagsTemplate(newTimeValue, "DISARM_TIMING_HOLIDAY");
        if (newValue.length() == MAX_CHARACTERS_TIME)
            validateTimeConflict(particao.isAtvFeriado3(), particao.isDtvFeriado3(), txtHoraAtvFeriado3, txtHoraDtvFeriado3, modoTemplate);
    }


    /**
     * Disarm checkbox of holiday 3.
     */
    private void onDtvFeriado3Changed(ParticaoAtvDtv particao, boolean modoTemplate, ObservableValue o, Boolean oldValue, Boolean newValue) {
        particao.setDtvFeriado3(newValue);
        if (txtHoraDtvFeriado3 != null) {
            if (!newValue) {
                txtHoraDtvFeriado3.setText("00:00");
            }
            validateTimeConflict(particao.isAtvFeriado3(), particao.isDtvFeriado3(), txtHoraAtvFeriado3, txtHoraDtvFeriado3, modoTemplate);
        }
    }


    /**
     * Arm time of holiday 3.
     */
    private void onAtvHorarioFeriado3Changed(ParticaoAtvDtv particao, boolean modoTemplate, ObservableValue o, String oldValue, String newValue) {
        String newTimeValue = validateTimeValueToArmOrDisarm(oldValue, newValue, txtHoraAtvFeriado3);
        particao.setAtvHorarioFeriado3(newTimeValue);
        if (modoTemplate)
            scheduledArmDisarmTemplateHelper.updateTagsTemplate(newTimeValue, "ARM_TIMING_HOLIDAY");
        if (newValue.length() == MAX_CHARACTERS_TIME)
            validateTimeConflict(particao.isAtvFeriado3(), particao.isDtvFeriado3(), txtHoraAtvFeriado3, txtHoraDtvFeriado3, modoTemplate);
    }


    /**
     * Arm checkbox of holiday 3.
     */
    private void onAtvFeriado3Changed(ParticaoAtvDtv particao, boolean modoTemplate, ObservableValue o, Boolean oldValue, Boolean newValue) {
        particao.setAtvFeriado3(newValue);
        if (txtHoraAtvFeriado3 != null) {
            if (!newValue) {
                txtHoraAtvFeriado3.setText("00:00");
            }
            validateTimeConflict(particao.isAtvFeriado3(), particao.isDtvFeriado3(), txtHoraAtvFeriado3, txtHoraDtvFeriado3, modoTemplate);
        }
    }


    /**
     * Date of holiday 3 in the is9000() grid.
     */
    private void onDataFeriado3Changed(ParticaoAtvDtv particao, boolean modoTemplate, ObservableValue o, String oldValue, String newValue) {
        String formattedTimeValue = validateDateValueToArmOrDisarm(oldValue, newValue, txtDataFeriado3);
        particao.setDataFeriado3(formattedTimeValue);
        if (modoTemplate) {
            scheduledArmDisarmTemplateHelper.updateTagsTemplate(formattedTimeValue, "HOLIDAY_3");
        }
    }


    /**
     * Disarm time of holiday 2.
     */
    private void onDtvHorarioFeriado2Changed(ParticaoAtvDtv particao, boolean modoTemplate, ObservableValue o, String oldValue, String newValue) {
        String newTimeValue = validateTimeValueToArmOrDisarm(oldValue, newValue, txtHoraDtvFeriado2);
        particao.setDtvHorarioFeriado2(newTimeValue);
        if (modoTemplate) {
            scheduledArmDisarmTemplateHelper.updateTagsTemplate(newTimeValue, "DISARM_TIMING_HOLIDAY");
        }
        if (newValue.length() == MAX_CHARACTERS_TIME) {
            validateTimeConflict(particao.isAtvFeriado2(), particao.isDtvFeriado2(), txtHoraAtvFeriado2, txtHoraDtvFeriado2, modoTemplate);
        }
    }


    private void onDtvFeriado2Changed(ParticaoAtvDtv particao, boolean modoTemplate, ObservableValue o, Boolean oldValue, Boolean newValue) {
        particao.setDtvFeriado2(newValue);
        if (txtHoraDtvFeriado2 != null && !newValue)
            txtHoraDtvFeriado2.setText("00:00");
        // validateTimeConflict returns on null fields itself, so this call needs no guard of its
        // own.
        validateTimeConflict(particao.isAtvFeriado2(), particao.isDtvFeriado2(), txtHoraAtvFeriado2, txtHoraDtvFeriado2, modoTemplate);
    }


    /**
     * Arm time of holiday 2.
     */
    private void onAtvHorarioFeriado2Changed(ParticaoAtvDtv particao, boolean modoTemplate, ObservableValue o, String oldValue, String newValue) {
        String newTimeValue = validateTimeValueToArmOrDisarm(oldValue, newValue, txtHoraAtvFeriado2);
        particao.setAtvHorarioFeriado2(newTimeValue);
        if (modoTemplate)
            scheduledArmDisarmTemplateHelper.updateTagsTemplate(newTimeValue, "ARM_TIMING_HOLIDAY");
        if (newValue.length() == MAX_CHARACTERS_TIME)
            validateTimeConflict(particao.isAtvFeriado2(), particao.isDtvFeriado2(), txtHoraAtvFeriado2, txtHoraDtvFeriado2, modoTemplate);
    }


    /**
     * Arm checkbox of holiday 2.
     */
    private void onAtvFeriado2Changed(ParticaoAtvDtv particao, boolean modoTemplate, ObservableValue o, Boolean oldValue, Boolean newValue) {
        particao.setAtvFeriado2(newValue);
        if (txtHoraAtvFeriado2 != null) {
            if (!newValue) {
                txtHoraAtvFeriado2.setText("00:00");
            }
            validateTimeConflict(particao.isAtvFeriado2(), particao.isDtvFeriado2(), txtHoraAtvFeriado2, txtHoraDtvFeriado2, modoTemplate);
        }
    }


    /**
     * Date of holiday 2 in the is9000() grid.
     */
    private void onDataFeriado2Changed(ParticaoAtvDtv particao, boolean modoTemplate, ObservableValue o, String oldValue, String newValue) {
        String formattedTimeValue = validateDateValueToArmOrDisarm(oldValue, newValue, txtDataFeriado2);
        particao.setDataFeriado2(formattedTimeValue);
        if (modoTemplate) {
            scheduledArmDisarmTemplateHelper.updateTagsTemplate(formattedTimeValue, "HOLIDAY_2");
        }
    }


    /**
     * Disarm time of holiday 1.
     */
    private void onDtvHorarioFeriado1Changed(ParticaoAtvDtv particao, boolean modoTemplate, ObservableValue o, String oldValue, String newValue) {
        String newTimeValue = validateTimeValueToArmOrDisarm(oldValue, newValue, txtHoraDtvFeriado1);
        particao.setDtvHorarioFeriado1(newTimeValue);
        if (modoTemplate)
            scheduledArmDisarmTemplateHelper.updateTagsTemplate(newTimeValue, "DISARM_TIMING_HOLIDAY");
        if (newValue.length() == MAX_CHARACTERS_TIME)
            validateTimeConflict(particao.isAtvFeriado1(), particao.isDtvFeriado1(), txtHoraAtvFeriado1, txtHoraDtvFeriado1, modoTemplate);
    }


    /**
     * Disarm checkbox of holiday 1.
     */
    private void onDtvFeriado1Changed(ParticaoAtvDtv particao, boolean modoTemplate, ObservableValue o, Boolean oldValue, Boolean newValue) {
        particao.setDtvFeriado1(newValue);
        if (txtHoraDtvFeriado1 != null) {
            if (!newValue)
                txtHoraDtvFeriado1.setText("00:00");
            validateTimeConflict(particao.isAtvFeriado1(), particao.isDtvFeriado1(), txtHoraAtvFeriado1, txtHoraDtvFeriado1, modoTemplate);
        }
    }


    /**
     * Arm time of holiday 1.
     */
    private void onAtvHorarioFeriado1Changed(ParticaoAtvDtv particao, boolean modoTemplate, ObservableValue o, String oldValue, String newValue) {
        String newTimeValue = validateTimeValueToArmOrDisarm(oldValue, newValue, txtHoraAtvFeriado1);
        particao.setAtvHorarioFeriado1(newTimeValue);
        if (modoTemplate) {
            scheduledArmDisarmTemplateHelper.updateTagsTemplate(newTimeValue, "ARM_TIMING_HOLIDAY");
        }
        if (newValue.length() == MAX_CHARACTERS_TIME) {
            validateTimeConflict(particao.isAtvFeriado1(), particao.isDtvFeriado1(), txtHoraAtvFeriado1, txtHoraDtvFeriado1, modoTemplate);
        }
    }


    private void onAtvFeriado1Changed(ParticaoAtvDtv particao, boolean modoTemplate, ObservableValue o, Boolean oldValue, Boolean newValue) {
        particao.setAtvFeriado1(newValue);
        if (txtHoraAtvFeriado1 != null && !newValue)
            txtHoraAtvFeriado1.setText("00:00");
        // Runs even when the field is still null; validateTimeConflict then returns at once.
        validateTimeConflict(particao.isAtvFeriado1(), particao.isDtvFeriado1(), txtHoraAtvFeriado1, txtHoraDtvFeriado1, modoTemplate);
    }


    /**
     * Dates use a tag per holiday ("HOLIDAY_1" to "HOLIDAY_10"), unlike times, which share one
     * tag for arm and one for disarm.
     */
    private void onDataFeriado1Changed(ParticaoAtvDtv particao, boolean modoTemplate, ObservableValue o, String oldValue, String newValue) {
        String formattedTimeValue = validateDateValueToArmOrDisarm(oldValue, newValue, txtDataFeriado1);
        particao.setDataFeriado1(formattedTimeValue);
        if (modoTemplate) {
            scheduledArmDisarmTemplateHelper.updateTagsTemplate(formattedTimeValue, "HOLIDAY_1");
        }
    }


    /**
     * Date of holiday 10 in the grid used off is9000(). Unlike onHoliday10DateChanged, it formats
     * against txtFeriado10.
     */
    private void onDataFeriado10Changed(ParticaoAtvDtv particao, boolean modoTemplate, ObservableValue o, String oldValue, String newValue) {
        String formattedTimeValue = validateDateValueToArmOrDisarm(oldValue, newValue, txtFeriado10);
        particao.setDataFeriado10(formattedTimeValue);
        if (modoTemplate) {
            scheduledArmDisarmTemplateHelper.updateTagsTemplate(formattedTimeValue, "HOLIDAY_10");
        }
    }


    /**
     * Holiday 10 checkbox of the grid used off is9000(). Unchecking disables the date field and
     * writes 00/00, which onDataFeriado10Changed then stores. Checking only re-enables the field
     * and leaves its text as it was.
     */
    private void onFeriado10SelectedChanged(ObservableValue o, Boolean oldValue, Boolean newValue) {
        if (txtFeriado10 != null) {
            txtFeriado10.setDisable(!newValue);
            if (!newValue)
                txtFeriado10.setText("00/00");
        }
    }


    /**
     * Date of holiday 9 in the grid used off is9000().
     */
    private void onDataFeriado9Changed(ParticaoAtvDtv particao, boolean modoTemplate, ObservableValue o, String oldValue, String newValue) {
        String formattedTimeValue = validateDateValueToArmOrDisarm(oldValue, newValue, txtFeriado9);
        particao.setDataFeriado9(formattedTimeValue);
        if (modoTemplate) {
            scheduledArmDisarmTemplateHelper.updateTagsTemplate(formattedTimeValue, "HOLIDAY_9");
        }
    }


	/*********************************** METHODS *********************************************/

	private void onHoliday9EnabledChanged(final ObservableValue observableValue, final Boolean oldValue, final Boolean newValue) {
		// Holiday 9 checkbox. It never writes the partition itself; only the date listener does.
		if(txtFeriado9 != null) {
			txtFeriado9.setDisable(!newValue);
			if (!newValue) {
				txtFeriado9.setText("00/00");
			}
		}
	}


	/**
	 * Date of holiday 8 in the grid used off is9000().
	 */
	private void onHoliday8DateChanged(final ParticaoAtvDtv particao, final boolean isTemplateMode, final ObservableValue observable, final String oldValue, final String newValue) {
		final var dateValue = this.validateDateValueToArmOrDisarm(oldValue, newValue, txtFeriado8);

		particao.setDataFeriado8(dateValue);
		if(isTemplateMode) {
			scheduledArmDisarmTemplateHelper.updateTagsTemplate(dateValue, "HOLIDAY_8");
		}
	}


	/**
	 * Holiday 8 checkbox.
	 */
	private void onHoliday8EnabledChanged(final ObservableValue observableValue, final Boolean oldValue, final Boolean newValue) {
		if(txtFeriado8 != null) {
			txtFeriado8.setDisable(!newValue);
			if (!newValue) {
				txtFeriado8.setText("00/00");
			}
		}
	}


	/**
	 * Date of holiday 7 in the grid used off is9000().
	 */
	private void onHoliday7DateChanged(final ParticaoAtvDtv particao, final boolean isTemplateMode, final ObservableValue observable, final String oldValue, final String newValue) {
		final var dateValue = this.validateDateValueToArmOrDisarm(oldValue, newValue, txtFeriado7);

		particao.setDataFeriado7(dateValue);
		if(isTemplateMode) {
			scheduledArmDisarmTemplateHelper.updateTagsTemplate(dateValue, "HOLIDAY_7");
		}
	}


	/**
	 * Holiday 7 checkbox.
	 */
	private void onHoliday7EnabledChanged(final ObservableValue observableValue, final Boolean oldValue, final Boolean newValue) {
		if(txtFeriado7 != null) {
			txtFeriado7.setDisable(!newValue);
			if (!newValue) {
				txtFeriado7.setText("00/00");
			}
		}
	}


	/**
	 * Date of holiday 6 in the grid used off is9000().
	 */
	private void onHoliday6DateChanged(final ParticaoAtvDtv particao, final boolean isTemplateMode, final ObservableValue observable, final String oldValue, final String newValue) {
		final var dateValue = this.validateDateValueToArmOrDisarm(oldValue, newValue, txtFeriado6);

		particao.setDataFeriado6(dateValue);
		if(isTemplateMode) {
			scheduledArmDisarmTemplateHelper.updateTagsTemplate(dateValue, "HOLIDAY_6");
		}
	}


	/**
	 * Holiday 6 checkbox.
	 */
	private void onHoliday6EnabledChanged(final ObservableValue observableValue, final Boolean oldValue, final Boolean newValue) {
		if(txtFeriado6 != null) {
			txtFeriado6.setDisable(!newValue);
			if (!newValue) {
				txtFeriado6.setText("00/00");
			}
		}
	}


	/**
	 * Date of holiday 5 in the grid used off is9000().
	 */
	private void onHoliday5DateChanged(final ParticaoAtvDtv particao, final boolean isTemplateMode, final ObservableValue observable, final String oldValue, final String newValue) {
		final var dateValue = this.validateDateValueToArmOrDisarm(oldValue, newValue, txtFeriado5);

		particao.setDataFeriado5(dateValue);
		if(isTemplateMode) {
			scheduledArmDisarmTemplateHelper.updateTagsTemplate(dateValue, "HOLIDAY_5");
		}
	}


	/**
	 * Holiday 5 checkbox.
	 */
	private void onHoliday5EnabledChanged(final ObservableValue observableValue, final Boolean oldValue, final Boolean newValue) {
		if(txtFeriado5 != null) {
			txtFeriado5.setDisable(!newValue);
			if (!newValue) {
				txtFeriado5.setText("00/00");
			}
		}
	}


	/**
	 * Date of holiday 4 in the grid used off is9000().
	 */
	private void onHoliday4DateChanged(final ParticaoAtvDtv particao, final boolean isTemplateMode, final ObservableValue observable, final String oldValue, final String newValue) {
		final var dateValue = this.validateDateValueToArmOrDisarm(oldValue, newValue, txtFeriado4);

		particao.setDataFeriado4(dateValue);
		if(isTemplateMode) {
			scheduledArmDisarmTemplateHelper.updateTagsTemplate(dateValue, "HOLIDAY_4");
		}
	}


	/**
	 * Holiday 4 checkbox.
	 */
	private void onHoliday4EnabledChanged(final ObservableValue observableValue, final Boolean oldValue, final Boolean newValue) {
		if(txtFeriado4 != null) {
			txtFeriado4.setDisable(!newValue);
			if (!newValue) {
				txtFeriado4.setText("00/00");
			}
		}
	}


	/**
	 * Date of holiday 3 in the grid used off is9000().
	 */
	private void onHoliday3DateChanged(final ParticaoAtvDtv particao, final boolean isTemplateMode, final ObservableValue observable, final String oldValue, final String newValue) {
		final var dateValue = this.validateDateValueToArmOrDisarm(oldValue, newValue, txtFeriado3);

		particao.setDataFeriado3(dateValue);
		if(isTemplateMode) {
			scheduledArmDisarmTemplateHelper.updateTagsTemplate(dateValue, "HOLIDAY_3");
		}
	}


	/**
	 * Holiday 3 checkbox.
	 */
	private void onHoliday3EnabledChanged(final ObservableValue observableValue, final Boolean oldValue, final Boolean newValue) {
		if(txtFeriado3 != null) {
			txtFeriado3.setDisable(!newValue);
			if (!newValue) {
				txtFeriado3.setText("00/00");
			}
		}
	}


	/**
	 * Date of holiday 2 in the grid used off is9000().
	 */
	private void onHoliday2DateChanged(final ParticaoAtvDtv particao, final boolean isTemplateMode, final ObservableValue observable, final String oldValue, final String newValue) {
		final var dateValue = this.validateDateValueToArmOrDisarm(oldValue, newValue, txtFeriado2);

		particao.setDataFeriado2(dateValue);
		if(isTemplateMode) {
			scheduledArmDisarmTemplateHelper.updateTagsTemplate(dateValue, "HOLIDAY_2");
		}
	}


	/**
	 * Holiday 2 checkbox.
	 */
	private void onHoliday2EnabledChanged(final ObservableValue observableValue, final Boolean oldValue, final Boolean newValue) {
		if(txtFeriado2 != null) {
			txtFeriado2.setDisable(!newValue);
			if (!newValue) {
				txtFeriado2.setText("00/00");
			}
		}
	}


	/**
	 * Date of holiday 1 in the grid used off is9000(). For example, typing 25/12 stores the mask's
	 * result for that text.
	 */
	private void onHoliday1DateChanged(final ParticaoAtvDtv particao, final boolean isTemplateMode, final ObservableValue observable, final String oldValue, final String newValue) {
		final var dateValue = this.validateDateValueToArmOrDisarm(oldValue, newValue, txtFeriado1);

		particao.setDataFeriado1(dateValue);
		if(isTemplateMode) {
			scheduledArmDisarmTemplateHelper.updateTagsTemplate(dateValue, "HOLIDAY_1");
		}
	}


	/**
	 * Holiday 1 checkbox. Unchecking stores 00/00 through the date listener and disables the
	 * field.
	 */
	private void onHoliday1EnabledChanged(final ObservableValue observableValue, final Boolean oldValue, final Boolean newValue) {
		if(txtFeriado1 != null) {
			txtFeriado1.setDisable(!newValue);
			if (!newValue) {
				txtFeriado1.setText("00/00");
			}
		}
	}



	/**
	 * No conflict check here. This holiday time is shown only off is9000(), where
	 * validateTimeConflict would return at once anyway.
	 */
	private void onDisarmHolidayTimeChanged(final ParticaoAtvDtv particao, final boolean isTemplateMode, final ObservableValue observable, final String oldValue, final String newValue) {
		final var timeValue = this.validateTimeValueToArmOrDisarm(oldValue, newValue, txtDtvHorarioFeriados);
		particao.setDtvHorarioFeriados(timeValue);

		if(isTemplateMode) {
			scheduledArmDisarmTemplateHelper.updateTagsTemplate(timeValue, "DISARM_TIMING_HOLIDAY");
		}
	}


	/**
	 * Holiday disarm flag. It records ENABLE_DISARM_HOLIDAY in template mode.
	 */
	private void onDisarmHolidayEnabledChanged(final ParticaoAtvDtv particao, final boolean isTemplateMode, final ObservableValue observable, final Boolean oldValue, final Boolean newValue) {
		particao.setDtvFeriados(newValue);

		if(isTemplateMode) {
			scheduledArmDisarmTemplateHelper.updateTagsTemplate(newValue, "ENABLE_DISARM_HOLIDAY");
		}
	}


	/**
	 * Saturday disarm time, tagged DISARM_TIMING_SATURDAY in template mode.
	 */
	private void onDisarmSaturdayTimeChanged(final ParticaoAtvDtv particao, final boolean isTemplateMode, final ObservableValue observable, final String oldValue, final String newValue) {
		final var timeValue = this.validateTimeValueToArmOrDisarm(oldValue, newValue, txtDtvHorarioSabado);
		particao.setDtvHorarioSabado(timeValue);

		if(isTemplateMode) {
			scheduledArmDisarmTemplateHelper.updateTagsTemplate(timeValue, "DISARM_TIMING_SATURDAY");
		}

		if (newValue.length() == MAX_CHARACTERS_TIME) {
			validateTimeConflict(particao.isAtvSabado(), particao.isDtvSabado(), txtAtvHorarioSabado, txtDtvHorarioSabado, isTemplateMode);
		}
	}


	/**
	 * Rechecks the conflict on every toggle. Unchecking disarm on Saturday clears the error
	 * marking of an 08:00/08:00 pair.
	 */
	private void onDisarmSaturdayEnabledChanged(final ParticaoAtvDtv particao, final boolean isTemplateMode, final ObservableValue observable, final Boolean oldValue, final Boolean newValue) {
		particao.setDtvSabado(newValue);
		if(isTemplateMode) {
			scheduledArmDisarmTemplateHelper.updateTagsTemplate(newValue, "ENABLE_DISARM_SATURDAY");
		}

		validateTimeConflict(particao.isAtvSabado(), particao.isDtvSabado(), txtAtvHorarioSabado, txtDtvHorarioSabado, isTemplateMode);
	}


	/**
	 * Friday disarm time.
	 */
	private void onDisarmFridayTimeChanged(final ParticaoAtvDtv particao, final boolean isTemplateMode, final ObservableValue observable, final String oldValue, final String newValue) {
		final var timeValue = this.validateTimeValueToArmOrDisarm(oldValue, newValue, txtDtvHorarioSexta);
		particao.setDtvHorarioSexta(timeValue);
		if(isTemplateMode) {
			scheduledArmDisarmTemplateHelper.updateTagsTemplate(timeValue, "DISARM_TIMING_FRIDAY");
		}

		if (newValue.length() == MAX_CHARACTERS_TIME) {
			validateTimeConflict(particao.isAtvSexta(), particao.isDtvSexta(), txtAtvHorarioSexta, txtDtvHorarioSexta, isTemplateMode);
		}
	}


	/**
	 * Friday disarm flag.
	 */
	private void onDisarmFridayEnabledChanged(final ParticaoAtvDtv particao, final boolean isTemplateMode, final ObservableValue observable, final Boolean oldValue, final Boolean newValue) {
		particao.setDtvSexta(newValue);

		if(isTemplateMode) {
			scheduledArmDisarmTemplateHelper.updateTagsTemplate(newValue, "ENABLE_DISARM_FRIDAY");
		}

		validateTimeConflict(particao.isAtvSexta(), particao.isDtvSexta(), txtAtvHorarioSexta, txtDtvHorarioSexta, isTemplateMode);
	}


	/**
	 * Thursday disarm time.
	 */
	private void onDisarmThursdayTimeChanged(final ParticaoAtvDtv particao, final boolean isTemplateMode, final ObservableValue observable, final String oldValue, final String newValue) {
		final var timeValue = this.validateTimeValueToArmOrDisarm(oldValue, newValue, txtDtvHorarioQuinta);
		particao.setDtvHorarioQuinta(timeValue);

		if(isTemplateMode) {
			scheduledArmDisarmTemplateHelper.updateTagsTemplate(timeValue, "DISARM_TIMING_THURSDAY");
		}

		if (newValue.length() == MAX_CHARACTERS_TIME) {
			validateTimeConflict(particao.isAtvQuinta(), particao.isDtvQuinta(), txtAtvHorarioQuinta, txtDtvHorarioQuinta, isTemplateMode);
		}
	}


	/**
	 * Thursday disarm flag.
	 */
	private void onDisarmThursdayEnabledChanged(final ParticaoAtvDtv particao, final boolean isTemplateMode, final ObservableValue observable, final Boolean oldValue, final Boolean newValue) {
		particao.setDtvQuinta(newValue);

		if(isTemplateMode) {
			scheduledArmDisarmTemplateHelper.updateTagsTemplate(newValue, "ENABLE_DISARM_THURSDAY");
		}

		validateTimeConflict(particao.isAtvQuinta(), particao.isDtvQuinta(), txtAtvHorarioQuinta, txtDtvHorarioQuinta, isTemplateMode);
	}


	/**
	 * Wednesday disarm time.
	 */
	private void onDisarmWednesdayTimeChanged(final ParticaoAtvDtv particao, final boolean isTemplateMode, final ObservableValue observable, final String oldValue, final String newValue) {
		final var timeValue = this.validateTimeValueToArmOrDisarm(oldValue, newValue, txtDtvHorarioQuarta);
		particao.setDtvHorarioQuarta(timeValue);

		if(isTemplateMode) {
			scheduledArmDisarmTemplateHelper.updateTagsTemplate(timeValue, "DISARM_TIMING_WEDNESDAY");
		}

		if (newValue.length() == MAX_CHARACTERS_TIME) {
			validateTimeConflict(particao.isAtvQuarta(), particao.isDtvQuarta(), txtAtvHorarioQuarta, txtDtvHorarioQuarta, isTemplateMode);
		}
	}


	/**
	 * Wednesday disarm flag.
	 */
	private void onDisarmWednesdayEnabledChanged(final ParticaoAtvDtv particao, final boolean isTemplateMode, final ObservableValue observable, final Boolean oldValue, final Boolean newValue) {
		particao.setDtvQuarta(newValue);

		if(isTemplateMode) {
			scheduledArmDisarmTemplateHelper.updateTagsTemplate(newValue, "ENABLE_DISARM_WEDNESDAY");
		}

		validateTimeConflict(particao.isAtvQuarta(), particao.isDtvQuarta(), txtAtvHorarioQuarta, txtDtvHorarioQuarta, isTemplateMode);
	}


	/**
	 * Tuesday disarm time.
	 */
	private void onDisarmTuesdayTimeChanged(final ParticaoAtvDtv particao, final boolean isTemplateMode, final ObservableValue observable, final String oldValue, final String newValue) {
		final var timeValue = this.validateTimeValueToArmOrDisarm(oldValue, newValue, txtDtvHorarioTerca);
		particao.setDtvHorarioTerca(timeValue);

		if(isTemplateMode) {
			scheduledArmDisarmTemplateHelper.updateTagsTemplate(timeValue, "DISARM_TIMING_TUESDAY");
		}

		if (newValue.length() == MAX_CHARACTERS_TIME) {
			validateTimeConflict(particao.isAtvTerca(), particao.isDtvTerca(), txtAtvHorarioTerca, txtDtvHorarioTerca, isTemplateMode);
		}
	}


	/**
	 * Tuesday disarm flag.
	 */
	private void onDisarmTuesdayEnabledChanged(final ParticaoAtvDtv particao, final boolean isTemplateMode, final ObservableValue observable, final Boolean oldValue, final Boolean newValue) {
		particao.setDtvTerca(newValue);

		if(isTemplateMode) {
			scheduledArmDisarmTemplateHelper.updateTagsTemplate(newValue, "ENABLE_DISARM_TUESDAY");
		}

		validateTimeConflict(particao.isAtvTerca(), particao.isDtvTerca(), txtAtvHorarioTerca, txtDtvHorarioTerca, isTemplateMode);
	}


	/**
	 * Monday disarm time.
	 */
	private void onDisarmMondayTimeChanged(final ParticaoAtvDtv particao, final boolean isTemplateMode, final ObservableValue observable, final String oldValue, final String newValue) {
		final var timeValue = this.validateTimeValueToArmOrDisarm(oldValue, newValue, txtDtvHorarioSegunda);
		particao.setDtvHorarioSegunda(timeValue);

		if(isTemplateMode) {
			scheduledArmDisarmTemplateHelper.updateTagsTemplate(timeValue, "DISARM_TIMING_MONDAY");
		}

		if (newValue.length() == MAX_CHARACTERS_TIME) {
			this.validateTimeConflict(particao.isAtvSegunda(), particao.isDtvSegunda(), txtAtvHorarioSegunda, txtDtvHorarioSegunda, isTemplateMode);
		}
	}


	/**
	 * Monday disarm flag.
	 */
	private void onDisarmMondayEnabledChanged(final ParticaoAtvDtv particao, final boolean isTemplateMode, final ObservableValue observable, final Boolean oldValue, final Boolean newValue) {
		particao.setDtvSegunda(newValue);

		if(isTemplateMode) {
			scheduledArmDisarmTemplateHelper.updateTagsTemplate(newValue, "ENABLE_DISARM_MONDAY");
		}

		validateTimeConflict(particao.isAtvSegunda(), particao.isDtvSegunda(), txtAtvHorarioSegunda, txtDtvHorarioSegunda, isTemplateMode);
	}


	/**
	 * Sunday disarm time, read together with txtAtvHorarioDomingo for the conflict check.
	 */
	private void onDisarmSundayTimeChanged(final ParticaoAtvDtv particao, final boolean isTemplateMode, final ObservableValue observable, final String oldValue, final String newValue) {
		final var timeValue = validateTimeValueToArmOrDisarm(oldValue, newValue, txtDtvHorarioDomingo);
		particao.setDtvHorarioDomingo(timeValue);

		if(isTemplateMode) {
			scheduledArmDisarmTemplateHelper.updateTagsTemplate(timeValue, "DISARM_TIMING_SUNDAY");
		}

		if (newValue.length() == MAX_CHARACTERS_TIME) {
			validateTimeConflict(particao.isAtvDomingo(), particao.isDtvDomingo(), txtAtvHorarioDomingo, txtDtvHorarioDomingo, isTemplateMode);
		}
	}


	/**
	 * Sunday disarm flag. It fires during the build when the stored flag is true.
	 */
	private void onDisarmSundayEnabledChanged(final ParticaoAtvDtv particao, final boolean isTemplateMode, final ObservableValue observable, final Boolean oldValue, final Boolean newValue) {
		particao.setDtvDomingo(newValue);

		if(isTemplateMode) {
			scheduledArmDisarmTemplateHelper.updateTagsTemplate(newValue, "ENABLE_DISARM_SUNDAY");
		}

		validateTimeConflict(particao.isAtvDomingo(), particao.isDtvDomingo(), txtAtvHorarioDomingo, txtDtvHorarioDomingo, isTemplateMode);
	}


	/**
	 * Shared holiday arm time. Like the disarm counterpart, it runs no conflict check.
	 */
	private void onArmHolidayTimeChanged(final ParticaoAtvDtv particao, final boolean isTemplateMode, final ObservableValue observable, final String oldValue, final String newValue) {
		final var timeValue = this.validateTimeValueToArmOrDisarm(oldValue, newValue, txtAtvHorarioFeriados);
		particao.setAtvHorarioFeriados(timeValue);

		if(isTemplateMode) {
			scheduledArmDisarmTemplateHelper.updateTagsTemplate(timeValue, "ARM_TIMING_HOLIDAY");
		}
	}


	/**
	 * Holiday arm flag, tagged ENABLE_ARM_HOLIDAY in template mode.
	 */
	private void onArmHolidayEnabledChanged(final ParticaoAtvDtv particao, final boolean isTemplateMode, final ObservableValue observable, final Boolean oldValue, final Boolean newValue) {
		particao.setAtvFeriados(newValue);

		if(isTemplateMode) {
			scheduledArmDisarmTemplateHelper.updateTagsTemplate(newValue, "ENABLE_ARM_HOLIDAY");
		}
	}


	/**
	 * Saturday arm time.
	 */
	private void onArmSaturdayTimeChanged(final ParticaoAtvDtv particao, final boolean isTemplateMode, final ObservableValue observable, final String oldValue, final String newValue) {
		final var timeValue = this.validateTimeValueToArmOrDisarm(oldValue, newValue, txtAtvHorarioSabado);
		particao.setAtvHorarioSabado(timeValue);

		if(isTemplateMode) {
			scheduledArmDisarmTemplateHelper.updateTagsTemplate(timeValue, "ARM_TIMING_SATURDAY");
		}

		if (newValue.length() == MAX_CHARACTERS_TIME) {
			validateTimeConflict(particao.isAtvSabado(), particao.isDtvSabado(), txtAtvHorarioSabado, txtDtvHorarioSabado, isTemplateMode);
		}
	}


	/**
	 * Saturday arm flag.
	 */
	private void onArmSaturdayEnabledChanged(final ParticaoAtvDtv particao, final boolean isTemplateMode, final ObservableValue observable, final Boolean oldValue, final Boolean newValue) {
		particao.setAtvSabado(newValue);
		if(isTemplateMode) {
			scheduledArmDisarmTemplateHelper.updateTagsTemplate(newValue, "ENABLE_ARM_SATURDAY");
		}

		validateTimeConflict(particao.isAtvSabado(), particao.isDtvSabado(), txtAtvHorarioSabado, txtDtvHorarioSabado, isTemplateMode);
	}


	/**
	 * Friday arm time.
	 */
	private void onArmFridayTimeChanged(final ParticaoAtvDtv particao, final boolean isTemplateMode, final ObservableValue observable, final String oldValue, final String newValue) {
		final var timeValue = this.validateTimeValueToArmOrDisarm(oldValue, newValue, txtAtvHorarioSexta);
		particao.setAtvHorarioSexta(timeValue);

		if(isTemplateMode) {
			scheduledArmDisarmTemplateHelper.updateTagsTemplate(timeValue, "ARM_TIMING_FRIDAY");
		}

		if (newValue.length() == MAX_CHARACTERS_TIME) {
			validateTimeConflict(particao.isAtvSexta(), particao.isDtvSexta(), txtAtvHorarioSexta, txtDtvHorarioSexta, isTemplateMode);
		}
	}


    /**
     * Friday arm flag.
     */
    private void onAtvSextaChanged(ParticaoAtvDtv particao, boolean isTemplateMode, ObservableValue observable, Boolean oldValue, Boolean newValue) {
        particao.setAtvSexta(newValue);
        if (isTemplateMode) {
            scheduledArmDisarmTemplateHelper.updateTagsTemplate(newValue, "ENABLE_ARM_FRIDAY");
        }
        validateTimeConflict(particao.isAtvSexta(), particao.isDtvSexta(), txtAtvHorarioSexta, txtDtvHorarioSexta, isTemplateMode);
    }


    /**
     * Thursday arm time. For example, "21:15" is stored, and "21:1" stores 00:00.
     */
    private void onHorarioAtvQuintaChanged(ParticaoAtvDtv particao, boolean isTemplateMode, ObservableValue observable, String oldValue, String newValue) {
        final String timeValue = validateTimeValueToArmOrDisarm(oldValue, newValue, txtAtvHorarioQuinta);
        particao.setAtvHorarioQuinta(timeValue);
        if (isTemplateMode) {
            scheduledArmDisarmTemplateHelper.updateTagsTemplate(timeValue, "ARM_TIMING_THURSDAY");
        }
        if (newValue.length() == MAX_CHARACTERS_TIME) {
            validateTimeConflict(particao.isAtvQuinta(), particao.isDtvQuinta(), txtAtvHorarioQuinta, txtDtvHorarioQuinta, isTemplateMode);
        }
    }


    /**
     * Thursday arm flag.
     */
    private void onAtvQuintaChanged(ParticaoAtvDtv particao, boolean isTemplateMode, ObservableValue observable, Boolean oldValue, Boolean newValue) {
        particao.setAtvQuinta(newValue);
        if (isTemplateMode) {
            scheduledArmDisarmTemplateHelper.updateTagsTemplate(newValue, "ENABLE_ARM_THURSDAY");
        }
        validateTimeConflict(particao.isAtvQuinta(), particao.isDtvQuinta(), txtAtvHorarioQuinta, txtDtvHorarioQuinta, isTemplateMode);
    }


    /**
     * Wednesday arm time.
     */
    private void onHorarioAtvQuartaChanged(ParticaoAtvDtv particao, boolean isTemplateMode, ObservableValue observable, String oldValue, String newValue) {
        final String timeValue = validateTimeValueToArmOrDisarm(oldValue, newValue, txtAtvHorarioQuarta);
        particao.setAtvHorarioQuarta(timeValue);
        if (isTemplateMode) {
            scheduledArmDisarmTemplateHelper.updateTagsTemplate(timeValue, "ARM_TIMING_WEDNESDAY");
        }
        if (newValue.length() == MAX_CHARACTERS_TIME) {
            validateTimeConflict(particao.isAtvQuarta(), particao.isDtvQuarta(), txtAtvHorarioQuarta, txtDtvHorarioQuarta, isTemplateMode);
        }
    }


    /**
     * Wednesday arm flag.
     */
    private void onAtvQuartaChanged(ParticaoAtvDtv particao, boolean isTemplateMode, ObservableValue observable, Boolean oldValue, Boolean newValue) {
        particao.setAtvQuarta(newValue);
        if (isTemplateMode) {
            scheduledArmDisarmTemplateHelper.updateTagsTemplate(newValue, "ENABLE_ARM_WEDNESDAY");
        }
        validateTimeConflict(particao.isAtvQuarta(), particao.isDtvQuarta(), txtAtvHorarioQuarta, txtDtvHorarioQuarta, isTemplateMode);
    }


    /**
     * Tuesday arm time.
     */
    private void onHorarioAtvTercaChanged(ParticaoAtvDtv particao, boolean isTemplateMode, ObservableValue observable, String oldValue, String newValue) {
        final String timeValue = validateTimeValueToArmOrDisarm(oldValue, newValue, txtAtvHorarioTerca);
        particao.setAtvHorarioTerca(timeValue);
        if (isTemplateMode) {
            scheduledArmDisarmTemplateHelper.updateTagsTemplate(timeValue, "ARM_TIMING_TUESDAY");
        }
        if (newValue.length() == MAX_CHARACTERS_TIME) {
            validateTimeConflict(particao.isAtvTerca(), particao.isDtvTerca(), txtAtvHorarioTerca, txtDtvHorarioTerca, isTemplateMode);
        }
    }


    /**
     * Tuesday arm flag.
     */
    private void onAtvTercaChanged(ParticaoAtvDtv particao, boolean isTemplateMode, ObservableValue observable, Boolean oldValue, Boolean newValue) {
        particao.setAtvTerca(newValue);
        if (isTemplateMode) {
            scheduledArmDisarmTemplateHelper.updateTagsTemplate(newValue, "ENABLE_ARM_TUESDAY");
        }
        validateTimeConflict(particao.isAtvTerca(), particao.isDtvTerca(), txtAtvHorarioTerca, txtDtvHorarioTerca, isTemplateMode);
    }


    /**
     * Monday arm time.
     */
    private void onHorarioAtvSegundaChanged(ParticaoAtvDtv particao, boolean isTemplateMode, ObservableValue observable, String oldValue, String newValue) {
        final String timeValue = validateTimeValueToArmOrDisarm(oldValue, newValue, txtAtvHorarioSegunda);
        particao.setAtvHorarioSegunda(timeValue);
        if (isTemplateMode) {
            scheduledArmDisarmTemplateHelper.updateTagsTemplate(timeValue, "ARM_TIMING_MONDAY");
        }
        if (newValue.length() == MAX_CHARACTERS_TIME) {
            validateTimeConflict(particao.isAtvSegunda(), particao.isDtvSegunda(), txtAtvHorarioSegunda, txtDtvHorarioSegunda, isTemplateMode);
        }
    }


    /**
     * Monday arm flag.
     */
    private void onAtvSegundaChanged(ParticaoAtvDtv particao, boolean isTemplateMode, ObservableValue observable, Boolean oldValue, Boolean newValue) {
        particao.setAtvSegunda(newValue);
        if (isTemplateMode) {
            scheduledArmDisarmTemplateHelper.updateTagsTemplate(newValue, "ENABLE_ARM_MONDAY");
        }
        validateTimeConflict(particao.isAtvSegunda(), particao.isDtvSegunda(), txtAtvHorarioSegunda, txtDtvHorarioSegunda, isTemplateMode);
    }


    /**
     * Sunday arm time. It compares against the disarm field of the latest build.
     */
    private void onHorarioAtvDomingoChanged(ParticaoAtvDtv particao, boolean isTemplateMode, ObservableValue observable, String oldValue, String newValue) {
        final String timeValue = validateTimeValueToArmOrDisarm(oldValue, newValue, txtAtvHorarioDomingo);
        particao.setAtvHorarioDomingo(timeValue);
        if (isTemplateMode) {
            scheduledArmDisarmTemplateHelper.updateTagsTemplate(timeValue, "ARM_TIMING_SUNDAY");
        }
        if (newValue.length() == MAX_CHARACTERS_TIME) {
            validateTimeConflict(particao.isAtvDomingo(), particao.isDtvDomingo(), txtAtvHorarioDomingo, txtDtvHorarioDomingo, isTemplateMode);
        }
    }


    /**
     * Sunday arm flag.
     */
    private void onAtvDomingoChanged(ParticaoAtvDtv particao, boolean isTemplateMode, ObservableValue observable, Boolean oldValue, Boolean newValue) {
        particao.setAtvDomingo(newValue);
        if (isTemplateMode) {
            scheduledArmDisarmTemplateHelper.updateTagsTemplate(newValue, "ENABLE_ARM_SUNDAY");
        }
        validateTimeConflict(particao.isAtvDomingo(), particao.isDtvDomingo(), txtAtvHorarioDomingo, txtDtvHorarioDomingo, isTemplateMode);
    }


    /**
     * Static. Empty or null text stores 0, and other text is parsed as an int, so "120" stores
     * 120.
     */
    private static void onAutoArmInactivityTimeChanged(ParticaoAtvDtv particao, ObservableValue observable, String oldValue, String newValue) {
        if (newValue != null && !newValue.isEmpty()) {
            particao.setAutoArmTempoInatividadeParticao(Integer.parseInt(newValue));
        } else {
            particao.setAutoArmTempoInatividadeParticao(0);
        }
    }


    /**
     * Static; stores only the stay flag, with no template tag.
     */
    private static void onAutoArmStayChanged(ParticaoAtvDtv particao, ObservableValue observable, Boolean oldValue, Boolean newValue) {
        particao.setAutoArmParticaoStay(newValue);
    }


    // Troca o conteúdo da grade de horários pelo da partição selecionada
    private void onPartitionOptionChanged(List opcoesParticoes, ObservableValue ov, String oldValue, String newValue) {
        // Removes the current content grid before building the chosen partition's content into row
        // 1. indexOf maps the label back to its list position, so the third label gives index 2.
        gridArmDisarmSchedule.getChildren().remove(gridArmDisarmScheduleContent);
        gridArmDisarmScheduleContent = loadArmDisarmScheduleByPartitionContent(
                entity.getParticaoList().get(opcoesParticoes.indexOf(newValue)));
        gridArmDisarmSchedule.add(gridArmDisarmScheduleContent, 0, 1);
    }


    /**
     * The same rule as validateTimeValueToArmOrDisarm, written out for the general auto-arm time.
     */
    private void onHorarioAutoAtvChanged(ObservableValue observable, String oldValue, String newValue) {
        String autoArmTime = "00:00";
        if (!newValue.isEmpty()) {
            StringBuilder formatted = ComponentesFactory.timeMask(oldValue, newValue, txtHorarioAutoAtv);
            // A mask result shorter than five characters leaves the 00:00 default.
            if (formatted.length() == MAX_CHARACTERS_TIME) {
                autoArmTime = formatted.toString();
            }
        }
        entity.setHorarioAutoAtv(autoArmTime);
        if (isTemplateModeActivated()) {
            updateTagsTemplate(autoArmTime, "AUTO_ARM_TIME");
        }
    }


    private void onSincronismoAtivadoChanged(ObservableValue observable, Boolean oldValue, Boolean newValue) {
        // Stores the flag first, so a template tag below reflects the new state.
        entity.setAtivarSincronismo(newValue);
        txtIntervaloSincronismo.setVisible(newValue);
        // Turning sync off clears the stored interval. The field keeps its text, so turning sync
        // on takes the interval shown there back.
        if (!newValue) {
            entity.setIntervaloSincronismoData(0);
        } else {
            // For example, a field still showing "60" restores 60, and an empty field stores 0.
            entity.setIntervaloSincronismoData(txtIntervaloSincronismo.getText().isEmpty() ? 0 : Integer.parseInt(txtIntervaloSincronismo.getText()));
        }
        // The template tag records the stored interval, which is 0 while sync is off.
        if (isTemplateModeActivated()) {
            updateTagsTemplate(entity.getIntervaloSincronismoData(), "TIME_INTERVAL");
        }
    }


    /**
     * Text that is empty or does not match the mask's pattern is stored as 0 rather than rejected.
     */
    private void onIntervaloSincronismoChanged(ObservableValue observable, String oldValue, String newValue) {
        final boolean isValidValue = !newValue.isEmpty() &&
                newValue.matches(RegexValidator.TipoMascara.ONLY_NUMBERS_BETWEEN_0_255.getMascara());
        int intervalValue = isValidValue ? Integer.parseInt(newValue) : 0;
        entity.setIntervaloSincronismoData(intervalValue);
        if (isTemplateModeActivated()) {
            updateTagsTemplate(intervalValue, "TIME_INTERVAL");
        }
    }


    /**
     * "15" stores 15 and empty text stores 0. In template mode the same value goes to the
     * INACTIVITY_TIME tag.
     */
    private void onTempoInatividadeChanged(ObservableValue observable, String oldValue, String newValue) {
        int intervalValue = !newValue.isEmpty() ? Integer.parseInt(newValue) : 0;
        entity.setTempoInatividade(intervalValue);
        if (isTemplateModeActivated()) {
            updateTagsTemplate(intervalValue, "INACTIVITY_TIME");
        }
    }


    /**
     * Closes the choice dialog first, then starts the schedule-tab send.
     */
    private void onEnviarAtivacaoDesativacaoClicked(OpcaoEnvioDialog dialog, MouseEvent event) {
        dialog.fecharDialog();
        abrirEnviarAbaAtivacaoDesativacaoDialog();
    }


    /**
     * Closes the choice dialog first, then starts the general-tab send.
     */
    private void onEnviarAbaGeralClicked(OpcaoEnvioDialog dialog, MouseEvent event) {
        dialog.fecharDialog();
        abrirEnviarAbaGeralDialog();
    }


    /**
     * Closes the choice dialog first, then starts the whole-menu send.
     */
    private void onEnviarAbasClicked(OpcaoEnvioDialog dialog, MouseEvent event) {
        dialog.fecharDialog();
        abrirEnviarAbasDialog();
    }


    /**
     * Cancelled and failed whole-menu sends share errorActionResponse, which also closes
     * aguardeDialogGlobal.
     */
    private void onEnviarAbasCancelled(WorkerStateEvent event) {
        errorActionResponse(aguardeDialogGlobal);
    }


    private void onEnviarAbasFailed(WorkerStateEvent event) {
        errorActionResponse(aguardeDialogGlobal);
    }


    /**
     * A false result counts as an error. On success the entity is reloaded from the controller,
     * and the tab named by tabGeneral is rebuilt from it unless is9000() holds.
     */
    private void onEnviarAbasFinished(Task task, WorkerStateEvent event) {
        if (!((boolean) task.getValue())) {
            errorActionResponse(aguardeDialogGlobal);
            return;
        }
        aguardeDialogGlobal.fecharDialog();
        NotificacaoDialog dialogConfirmacao = new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_SUCESSO,
                StringsSistema.getString("PELRETRA_MENSAGEM_SUCESSO_PADRAO"));
        dialogConfirmacao.mostrarDialog();
        // The reloaded object replaces the entity the current controls write to.
        entity = getController().carregarConfig();
        // On is9000() panels no tab is rebuilt here, so the visible controls remain those built
        // for the previous entity object.
        if (CentralHelper.is9000()) {
            return;
        }
        // The static flag picks which tab to rebuild.
        if (tabGeneral) {
            carregaConteudo(Abas.GENERAL);
        } else {
            carregaConteudo(Abas.ARM_DISARM_SCHEDULE);
        }
    }


    private void onEnviarAtivacaoCancelled(WorkerStateEvent event) {
        errorActionResponse(aguardeDialogGlobal);
    }


    private void onEnviarAtivacaoFailed(WorkerStateEvent event) {
        errorActionResponse(aguardeDialogGlobal);
    }


    /**
     * Schedule-tab send. Success closes the wait dialog, reloads the entity, rebuilds the schedule
     * tab and then shows the success notice.
     */
    private void onEnviarAtivacaoFinished(Task task, WorkerStateEvent event) {
        if ((boolean) task.getValue()) {
            aguardeDialogGlobal.fecharDialog();
            entity = getController().carregarConfig();
            carregaConteudo(Abas.ARM_DISARM_SCHEDULE);
            NotificacaoDialog dialogConfirmacao = new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_SUCESSO,
                    StringsSistema.getString("PELRETRA_MENSAGEM_SUCESSO_PADRAO"));
            dialogConfirmacao.mostrarDialog();
        } else {
            errorActionResponse(aguardeDialogGlobal);
        }
    }


    private void onEnviarGeralCancelled(WorkerStateEvent event) {
        errorActionResponse(aguardeDialogGlobal);
    }


    private void onEnviarGeralFailed(WorkerStateEvent event) {
        errorActionResponse(aguardeDialogGlobal);
    }


    /**
     * General-tab send. The same sequence as the schedule send, but it rebuilds the general tab.
     */
    private void onEnviarGeralFinished(Task task, WorkerStateEvent event) {
        if ((boolean) task.getValue()) {
            aguardeDialogGlobal.fecharDialog();
            entity = getController().carregarConfig();
            carregaConteudo(Abas.GENERAL);
            NotificacaoDialog dialogConfirmacao = new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_SUCESSO,
                    StringsSistema.getString("PELRETRA_MENSAGEM_SUCESSO_PADRAO"));
            dialogConfirmacao.mostrarDialog();
        } else {
            errorActionResponse(aguardeDialogGlobal);
        }
    }


    /**
     * A cancelled save is reported like a failed one.
     */
    private void onSalvarCancelled(AguardeDialog aguardeDialog, WorkerStateEvent event) {
        errorActionResponse(aguardeDialog);
    }


    private void onSalvarFailed(AguardeDialog aguardeDialog, WorkerStateEvent event) {
        errorActionResponse(aguardeDialog);
    }


    /**
     * Static. Closes the save dialog first, then shows success or the save error depending on the
     * Boolean result.
     */
    private static void onSalvarFinished(AguardeDialog aguardeDialog, Task task, WorkerStateEvent event) {
        aguardeDialog.fecharDialog();
        if ((boolean) task.getValue()) {
            NotificacaoDialog dialogNotifier = new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_SUCESSO,
                StringsSistema.getString("AMT_REMOTO_CONFIRMACAO_SALVAR_CONFIGURACAO"));
            dialogNotifier.mostrarDialog();
        } else {
            NotificacaoDialog notificacaoDialogErro = new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO,
            StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO"));
            notificacaoDialogErro.mostrarDialog();
        }
    }


    private void onAbrirDialogCancelled(WorkerStateEvent event) {
        errorActionResponse(aguardeDialogGlobal);
    }


    private void onAbrirDialogFailed(WorkerStateEvent event) {
        errorActionResponse(aguardeDialogGlobal);
    }


    /**
     * Closes the shared wait dialog that the download question's OK action opened.
     */
    private void onAbrirDialogFinished(Task task, WorkerStateEvent event) {
        // A false result, such as a connection lost before the download, is handled like a
        // failure.
        if (!((boolean) task.getValue())) {
            errorActionResponse(aguardeDialogGlobal);
            return;
        }
        aguardeDialogGlobal.fecharDialog();
        entity = getController().carregarConfig();
        // Both tabs are rebuilt from the freshly loaded entity, with GENERAL loaded last.
        carregaConteudo(Abas.ARM_DISARM_SCHEDULE);
        carregaConteudo(Abas.GENERAL);
        NotificacaoDialog dialogConfirmacao = new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_SUCESSO,
                StringsSistema.getString("PELRETRA_MENSAGEM_SUCESSO_PADRAO"));
        dialogConfirmacao.mostrarDialog();
    }


    /**
     * Schedule tab button.
     */
    private void onMenuArmDisarmScheduleClicked(ActionEvent event) {
        carregaConteudo(Abas.ARM_DISARM_SCHEDULE);
    }


    /**
     * General tab button. On is9000() panels this still shows the schedule tab.
     */
    private void onMenuGeneralClicked(ActionEvent event) {
        carregaConteudo(Abas.GENERAL);
    }


    /**
     * Leaves template mode without saving.
     */
    private void onTemplateModeOffClicked(ActionEvent e) {
        loadMenuInTemplateMode(false);
    }

    
    private void onTemplateLoadClicked(ActionEvent e) {
        loadTimingMenuTemplateDataAction();
    }


    private void onTemplateSaveClicked(ActionEvent e) {
        saveTemplateDataAction();
    }


    private void onTemplateModeOnClicked(ActionEvent e) {
        loadMenuInTemplateMode(true);
    }


    /**
     * Checks the connection again at click time. The button was placed while a panel was
     * connected, but the link may have dropped since.
     */
    private void onEnviarClicked(ActionEvent e) {
        if (CentralHelper.isConnected()) {
            acaoSalvarEnviar();
        } else {
            NotificacaoDialog dialogNotifier = new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ALERTA,
                StringsSistema.getString("AMT_REMOTO_ALERTA_CONEXAO_CENTRAL"));
            dialogNotifier.mostrarDialog();
        }    
    }


    /**
     * Outside batch mode the save goes through the controller in the background. Batch mode
     * validates and hands off to BatchProgrammingPane.
     */
    private void onSalvarClicked(boolean isBatchConfig, ActionEvent e) {
        if (!isBatchConfig) {
            acaoSalvar();
        } else {
            saveBatchProgramming();
        }    
    }


    /**
     * Width listener registered by loadContent.
     */
    private void onLoadContentColumnsChanged(ObservableValue obs, Number oldVal, Number newVal) {
        setNumberOfColumns(layoutHelper.getNumberOfColumns());
    }


    /**
     * Back-button action, wired only in batch mode.
     */
    private void onBackClicked(ActionEvent event) {
        backButtonAction();
    }


    /**
     * Width listener registered by the batch/connected constructor. With both listeners
     * registered, the second call for the same width returns early in setNumberOfColumns.
     */
    private void onColumnsChanged(ObservableValue obs, Number oldVal, Number newVal) {
        setNumberOfColumns(layoutHelper.getNumberOfColumns());
    }
}
