/*
 * Builds the JavaFX screen that edits a ConfigTemporizacoes entity through a general timing tab
 * and a scheduled arm/disarm tab, which holds per-partition weekday, holiday and option fields.
 * Widget listeners write each value into the entity or into the shown ParticaoAtvDtv and, in
 * template mode, also record it as a template tag. The first constructor opens the
 * template-editing variant. The second opens either the connected editor, which saves or sends
 * through the controller on background Tasks, or the batch editor, which validates the entity and
 * passes it to BatchProgrammingPane. Tab switches, column-count changes and reloads rebuild the
 * current tab through carregaConteudo.
 */
package br.com.pelretra.amtremoto.view.central;

import br.com.pelretra.amtremoto.GlobalObjects;
import br.com.pelretra.amtremoto.controllers.ConexaoController;
import br.com.pelretra.amtremoto.controllers.ConfigTemporizacoesController;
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
import br.com.pelretra.amtremoto.view.clientes.batchProgramming.BatchProgrammingPane;
import br.com.pelretra.amtremoto.view.menu.PaneContent;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.OpcaoEnvioDialog;
import br.com.pelretra.amtremotomodel.model.entity.ParticaoAtvDtv;
import br.com.pelretra.amtremotoprotocolo.utils.RegexValidator;
import br.com.pelretra.amtremotoprotocolo.utils.Tag;
import java.util.HashMap;
import java.util.List;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.beans.value.WeakChangeListener;
import javafx.geometry.Pos;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ContentDisplay;
import javafx.scene.layout.FlowPane;
import java.util.ArrayList;
import javafx.geometry.Orientation;
import javafx.scene.control.Control;
import br.com.pelretra.amtremoto.dto.template.LoadTemplateResultDto;
import br.com.pelretra.amtremoto.dto.template.TimingDto;
import br.com.pelretra.amtremoto.view.ViewConectado;
import java.util.Arrays;
import java.util.Collections;
import javafx.util.StringConverter;
import br.com.pelretra.amtremoto.controllers.inactivityTimer.InactivityTimerController;
import javafx.scene.input.MouseEvent;

/**
 * The base class supplies the template operations used here (isTemplateModeActivated,
 * updateTagsTemplate, buildTemplateCheckboxComponent, loadTemplateAction, saveTemplateAction,
 * saveTagsTemplates, showSucessfullOrErrorNotificationMessage). It also supplies the setCenter
 * call that receives the finished page.
 */
public class ConfigTemporizacoesPane extends BaseTemplatePane {

    /**
     * Text values used by the date and time fields. "01/01" is what an enabled holiday field shows
     * when its stored date is empty, "00/00" marks a holiday date as switched off, and "00:00"
     * replaces empty or incomplete time input. The methods below write the same values as literals
     * rather than through these constants.
     */
    public static final String DAY_01_01 = "01/01";
    public static final String DAY_00_00 = "00/00";
    public static final String TIME_00_00 = "00:00";
    /**
     * Colour of the batch-mode subtitle under the page title. It is a mutable static, so a change
     * here affects every pane built afterwards.
     */
    public static String COLOR_RED = "#D72736";
    /**
     * Index chosen in the scheduled tab's partition combo. It is set to 0 each time that combo is
     * built and, being static, is shared by every instance of this pane.
     */
    public static int indexParticao;
    /**
     * Static flags naming the tab built last: loadTabArmDisarmSchedule sets this one true and
     * tabGeneral false, and loadGeneralTab does the reverse. acaoSalvarEnviar reads them to decide
     * which single-tab send to offer, and onEnviarAbasTaskDone reads tabGeneral to pick the tab it
     * rebuilds. Because they are static, the last pane that built a tab sets them for all panes.
     */
    public static boolean tabArmDisarmSchedule = false;
    public static boolean tabGeneral = false;
    /**
     * Application stage taken from GlobalObjects; it owns the download prompt, the send options
     * dialog and the template confirmation.
     */
    private final Stage stage;
    private Button btnTituloConfig;
    private Button btnTituloAtvDtvProgramada;
    /**
     * Holds the grid of the current tab. carregaConteudo replaces its content on every tab build,
     * so the old grid and its widgets leave the page.
     */
    private ScrollPane scrollPane;
    /**
     * Scene handed to LayoutHelper and, in batch mode, to the BatchProgrammingPane opened by
     * saveBatchProgramming.
     */
    private final Scene sceneReference;
    /**
     * Reports the width-based column count and registers the width listeners on this pane.
     */
    private final LayoutHelper layoutHelper;
    /**
     * True only when the second constructor is called in batch mode; the template constructor
     * fixes it to false. It decides which rows the general tab shows, which action buttons appear,
     * which partition labels the scheduled tab uses and what the save button does.
     */
    private final boolean isBatchConfig;
    /**
     * Wait dialog shared by the download task and the three send tasks. Each task's caller shows
     * it before the task runs, and the success handler or errorActionResponse closes it.
     * acaoSalvar uses its own local dialog instead.
     */
    AguardeDialog aguardeDialogGlobal = new AguardeDialog();
    /**
     * Created on first use by getController and kept for the life of the pane.
     */
    private ConfigTemporizacoesController controller;
    /**
     * Configuration being edited; every listener writes into it or into one of its partitions.
     * carregarConfig replaces it after a download or a successful send, and setEntity replaces it
     * when a template loads.
     */
    private ConfigTemporizacoes entity;
    /**
     * Tab last requested through carregaConteudo. It is rebuilt again when the column count
     * changes or template data loads.
     */
    private Abas telaAtual;
    /**
     * Grid currently inside the scroll pane; each carregaConteudo call replaces it with a freshly
     * built tab grid.
     */
    private GridPane gridConteudo;
    /**
     * Per-partition part of the scheduled tab. It is kept so onPartitionSelected can remove it
     * before putting the next partition's grid into the same cell.
     */
    GridPane gridArmDisarmScheduleContent;

    /**
     * Outer grid of the scheduled tab: row 0 holds the partition selector when one is shown, and
     * row 1 holds the partition content.
     */
    GridPane gridArmDisarmSchedule;
    private ComboBox<String> comboParticoes;
    /**
     * Page title label; acaoSalvarEnviar also passes its text to the send options dialog as the
     * menu name.
     */
    private Label lblTitulo;
    /**
     * Tab button of the previous build. atualizarBotaoAba receives it together with the new tab's
     * button, so both buttons are restyled on a switch.
     */
    private Button abaAtual;
    /**
     * Built once by loadGeneralTab and reused by later general-tab builds, so its listener is
     * attached only once. Every other text field below is recreated on each build.
     */
    private TextField txtTempoInatividade;
    /**
     * Recreated on every general-tab build, with a width and input mask chosen from the panel
     * family and version.
     */
    private TextField txtIntervaloSincronismo;
    private TextField txtHorarioAutoAtv;
    /**
     * Arm time fields of the scheduled tab for the partition shown. buildGridActivation replaces
     * them on each build, and the public getters return whichever instance is current.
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
     * Disarm time fields, built by buildGridDeactivation after the arm fields of the same
     * partition.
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
     * Date fields of the holiday grid used when is9000 is false. Each one is disabled and set to
     * "00/00" when its checkbox is cleared.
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
     * Fields of the is9000 holiday grid: an arm time, a date and a disarm time for each of the ten
     * holidays.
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
     * Partition inactivity field of the is9000 options row, limited to 0..200000 by its mask.
     */
    private TextField txtAtvTempoInatividade;
    /**
     * Last column count seen; setNumberOfColumns rebuilds only when it changes. In batch mode
     * loadContent also uses it once to pick the page's side padding.
     */
    private int numberOfColumns;
    /**
     * Connection map given to the batch/normal constructor and forwarded to BatchProgrammingPane
     * on a batch save. It stays null for the template constructor.
     */
    Map<Conexao.TipoConexao, Boolean> connections;
    /**
     * Collects template tags from the scheduled tab. Its template mode is set by the constructors,
     * and its current partition is set each time a partition grid is built.
     */
    private final ScheduledArmDisarmTemplateHelper scheduledArmDisarmTemplateHelper = new ScheduledArmDisarmTemplateHelper();
    /**
     * The width listeners are kept in fields because they are registered wrapped in
     * WeakChangeListener, which holds them only weakly. Without these strong references they could
     * be garbage-collected and the column updates would stop.
     */
    private final ChangeListener<Number> constructorColumnsListener = (obs, oldVal, newVal) -> onConstructorColumnsChanged(obs, oldVal, newVal);
    private final ChangeListener<Number> loadColumnsListener = (obs, oldVal, newVal) -> onLoadColumnsChanged(obs, oldVal, newVal);

    /**
     * Template-editing constructor. It turns on the helper's template mode, keeps batch mode off
     * and edits the given entity without loading anything from the controller. The cast throws
     * ClassCastException if baseConfigTemporizacoes is not a ConfigTemporizacoes.
     */
    public ConfigTemporizacoesPane(Scene sceneReference, BaseEntity baseConfigTemporizacoes) {
        // Passes true as the base's third argument; the other constructor passes false.
        super(GlobalObjects.getStage(), BaseTemplatePane.TemplatePanelMenu.TIMINGS, true);
        this.scheduledArmDisarmTemplateHelper.setTemplateModeActivated(true);
        isBatchConfig = false;
        this.sceneReference = sceneReference;
        this.stage = GlobalObjects.getStage();
        this.layoutHelper = new LayoutHelper(sceneReference);
        this.entity = (ConfigTemporizacoes) baseConfigTemporizacoes;
        // Only loadContent registers a width listener for this variant; connections stays null.
        loadContent(false);
    }

    /**
     * Normal or batch constructor. In normal mode it may offer to download the panel settings and
     * then loads the entity through the controller. In batch mode it edits the given entity, or
     * the controller's batch default when none is given, and turns on the header's back button.
     */
    public ConfigTemporizacoesPane(Scene sceneReference, boolean isBatchConfig, ConfigTemporizacoes configTemporizacoes, Map<Conexao.TipoConexao, Boolean> connections) {
        super(GlobalObjects.getStage(), BaseTemplatePane.TemplatePanelMenu.TIMINGS, false);
        this.scheduledArmDisarmTemplateHelper.setTemplateModeActivated(false);
        this.isBatchConfig = isBatchConfig;
        this.sceneReference = sceneReference;
        this.stage = GlobalObjects.getStage();
        this.layoutHelper = new LayoutHelper(sceneReference);
        this.connections = connections;
        // First of two width listeners for this variant; loadContent adds the second. Both call
        // setNumberOfColumns, which ignores a count that hasn't changed.
        layoutHelper.addWidthListener(this, new WeakChangeListener<>(constructorColumnsListener));

        if (!isBatchConfig) {
            // The download prompt appears only when the client is not set to download
            // automatically and a panel is connected. The entity is loaded on the next line either
            // way, and a confirmed download replaces it later in onAbrirTaskDone.
            if (!GlobalObjects.getConexao().getCliente().isBaixarProgramacaoAutomaticamente() && CentralHelper.isConnected()) {
                mostrarDialogBaixarConfiguracao();
            }
            this.entity = getController().carregarConfig();
        } else {
            // The header's back button is made visible and rewired, through onBackClicked, to
            // return to the batch programming view.
            Button backButton = ((ViewPrincipal) GlobalObjects.getView()).getPaneCabecalho().getBtnVoltar();
            backButton.setVisible(true);
            // A null configuration means a new batch, so the controller's batch default entity is
            // edited instead.
            if (configTemporizacoes == null) {
                entity = getController().getBatchProgrammingDefaultConfig();
            } else {
                entity = configTemporizacoes;
            }
            backButton.setOnAction(event -> onBackClicked(event));
        }

        // loadContent receives the same batch flag, and the save button handler built there
        // captures it.
        loadContent(isBatchConfig);
    }

    /**
     * Builds the page frame: the title bar with action buttons, a separator, the tab buttons and a
     * scroll pane for the tab content. It then shows the first tab and installs the frame as this
     * pane's center.
     */
    private void loadContent(boolean isBatchConfig) {
        // A second weak width listener, also held strongly by a field. It goes through the same
        // unchanged-count check as the constructor's listener.
        layoutHelper.addWidthListener(this, new WeakChangeListener<>(loadColumnsListener));

        // Initial column count, read before any width change is reported.
        this.numberOfColumns = layoutHelper.getNumberOfColumns();

        GridPane grid = new GridPane();

        // Three columns of 5%, 90% and 5%. Every frame element is placed in column 1, which leaves
        // equal margins on both sides.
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
        // Panels for which CentralHelper.is9000() is true get the auto-activation title key; all
        // others get the timing title key.
        String tituloAba = CentralHelper.is9000() ? "AMT_REMOTO_TITULO_CONFIGURACAO_AUTO_ATIVACAO" : "AMT_REMOTO_TITULO_CONFIGURACAO_TEMPORIZACOES";
        lblTitulo = ComponentesFactory.criarCampoLabel(StringsSistema.getString(tituloAba), ComponentesFactory.TipoFonte.FONTE_PRINCIPAL);

        // This subtitle is shown only in batch mode, where the title area becomes a VBox holding
        // the title and the subtitle.
        Label lblSubTitle = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CLIENT_BATCH_PROGRAMMING_TIMINGS_SUB_TITLE"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        lblSubTitle.setTextFill(Color.valueOf(COLOR_RED));
        VBox titleVBox = new VBox(10.0, lblTitulo, lblSubTitle);

        GridPane gridSalvar = new GridPane();
        gridSalvar.setHgap(30);
        Button btnSalvar = ComponentesFactory.criarBotaoSecundario(StringsSistema.getString("AMT_REMOTO_SALVAR"));
        btnSalvar.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_SALVAR_TOOLTIP")));
        // The batch flag captured here decides whether the save button persists through the
        // controller or validates and opens the batch programming view.
        btnSalvar.setOnAction(event -> onSalvarClicked(isBatchConfig, event));
        Button btnSalvarEnviar = ComponentesFactory.criarBotaoPrimario(StringsSistema.getString("AMT_REMOTO_SALVAR_ENVIAR"));
        btnSalvarEnviar.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_SALVAR_ENVIAR_TOOLTIP")));
        // Save-and-send checks the connection again when clicked and shows an alert when the panel
        // is no longer connected.
        btnSalvarEnviar.setOnAction(event -> onEnviarClicked(event));

        // Each template button forwards to a template action of this pane: entering template mode,
        // saving the template, loading a template, and leaving template mode through the exit
        // button.
        Button btnTemplateEditing = ComponentesFactory.criarBotaoSecundario(StringsSistema.getString("AMT_REMOTO_BTN_MODO_EDITION_TEMPLATE"));
        btnTemplateEditing.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_BTN_MODO_EDITION_TEMPLATE_TOOLTIP")));
        btnTemplateEditing.setOnAction(event -> onLoadMenuTemplateClicked(event));

        Button btnSavetemplate = ComponentesFactory.criarBotaoSecundario(StringsSistema.getString("AMT_REMOTO_SAVE_TEMPLATE"));
        btnSavetemplate.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_SAVE_TEMPLATE_TOOLTIP")));
        btnSavetemplate.setOnAction(event -> onSaveTemplateClicked(event));

        Button btnLoadtemplate = ComponentesFactory.criarBotaoSecundario(StringsSistema.getString("AMT_REMOTO_LOAD_TEMPLATE"));
        btnLoadtemplate.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_LOAD_TEMPLATE_TOOLTIP")));
        btnLoadtemplate.setOnAction(event -> onLoadTimingTemplateClicked(event));

        Button btnCancel = ComponentesFactory.criarBotaoSecundario(StringsSistema.getString("PELRETRA_SAIR"));
        btnCancel.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("PELRETRA_SAIR")));
        btnCancel.setOnAction(event -> onLoadMenuNormalClicked(event));

        // Action buttons appear only in batch mode or while a panel is connected: batch mode gets
        // save alone, and connected mode gets save and save-and-send. With neither, gridSalvar
        // stays empty and the title bar shows only the title.
        if (isBatchConfig || CentralHelper.isConnected()) {
            HBox hBoxButtonsAction = new HBox(30.0);
            ObservableList<Node> buttonsActionChildren = hBoxButtonsAction.getChildren();
            if (isBatchConfig) {
                buttonsActionChildren.add(btnSalvar);
            } else {
                buttonsActionChildren.addAll(btnSalvar, btnSalvarEnviar);
            }

            gridSalvar.add(hBoxButtonsAction, 0, 0);
        }

        // In batch mode the title bar's left side holds the title with the red subtitle; otherwise
        // it holds the title alone.
        paneTitulo.setLeft(isBatchConfig ? titleVBox : lblTitulo);
        paneTitulo.setRight(gridSalvar);

        Separator sepHor = ComponentesFactory.createHorizontalSeparator(new Insets(0, 0, 5, 0));

        // Frame rows: 0 is the title bar, 1 the separator, 2 the tab buttons and 3 the scroll
        // pane.
        int linha = 0;
        grid.add(paneTitulo, 1, linha++);
        grid.add(sepHor, 1, linha++);

        GridPane gridAbas = new GridPane();
        gridAbas.setPadding(new Insets(0, 0, 0, 0));
        gridAbas.setHgap(30);

        btnTituloConfig = ComponentesFactory.criarBotaoAba(StringsSistema.getString("AMT_REMOTO_TITULO_CONFIGURACAO_AUTO_ATV_ABA_GERAL"));
        btnTituloConfig.setOnAction(event -> onLoadGeneralClicked(event));

        btnTituloAtvDtvProgramada = ComponentesFactory.criarBotaoAba(StringsSistema.getString("AMT_REMOTO_TITULO_CONFIGURACAO_AUTO_ATV_ABA_PROGRAMADA"));
        btnTituloAtvDtvProgramada.setOnAction(event -> onLoadArmDisarmClicked(event));

        int colunaAba = 0;
        // is9000 panels get no general tab button, so the scheduled tab button moves into column
        // 0.
        if (!CentralHelper.is9000()) {
            gridAbas.add(btnTituloConfig, colunaAba++, 0);
        }
        gridAbas.add(btnTituloAtvDtvProgramada, colunaAba, 0);

        grid.add(gridAbas, 1, linha++);

        // Placeholder grid; the first carregaConteudo call below replaces it.
        gridConteudo = new GridPane();
        gridConteudo.setPadding(new Insets(20, 0, 0, 0));
        gridConteudo.setVgap(10);
        getStyleClass().add(ComponentesFactory.Estilo.FUNDO_FORMULARIO.getClasse());
        VBox vb = new VBox(this);
        // The scroll pane is built around a VBox, but its content is replaced on the next line
        // with gridConteudo, and carregaConteudo replaces it again with each tab grid.
        scrollPane = new ScrollPane(vb);
        scrollPane.setContent(gridConteudo);
        // Panning lets the content be dragged with the mouse as well as scrolled.
        scrollPane.setPannable(true);
        scrollPane.setVbarPolicy(ScrollPane.ScrollBarPolicy.AS_NEEDED);
        // Scrolling is vertical only; fit-to-width lets the content resize with the page instead
        // of scrolling sideways.
        scrollPane.setHbarPolicy(ScrollPane.ScrollBarPolicy.NEVER);
        scrollPane.setFitToHeight(true);
        scrollPane.setFitToWidth(true);

        grid.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_FORMULARIO.getClasse());

        scrollPane.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_FORMULARIO.getClasse());
        // Batch pages get wide side padding when the layout has more than one column: with
        // numberOfColumns 2 the insets are 25, 200, 75, 200, and with 1 they are 25, 10, 75, 10.
        // The count is read once here, so later column changes don't alter the padding.
        if(isBatchConfig){
            grid.setPadding(new Insets(25.0, numberOfColumns > 1 ? 200.0 : 10, 75.0, numberOfColumns > 1 ? 200.0 : 10));
        }

        // The scroll pane takes row 3, after the title, separator and tab rows.
        grid.add(scrollPane, 1, linha);
        // On is9000 panels GENERAL builds the scheduled tab, since those panels have no general
        // tab.
        carregaConteudo(Abas.GENERAL);

        // The frame becomes this pane's center only after the first tab is built, so the page
        // appears with content.
        setCenter(grid);

    }

    /**
     * Asks whether to download the panel's settings. On OK it shows the shared wait dialog and
     * starts the download task; Cancel does nothing more.
     */
    private void mostrarDialogBaixarConfiguracao() {
        new MensagemDialog(stage, StringsSistema.getString("PELRETRA_ATENCAO"),
                StringsSistema.getString("PELRETRA_MENSAGEM_BAIXAR_CONFIGURACAO_ABA"),
                BaseDialog.TipoBotoes.BOTAO_OK, BaseDialog.TipoBotoes.BOTAO_CANCELAR) {

            @Override
            protected void acaoBotaoOk() {
                super.acaoBotaoOk();
                // runLater lets the confirmation dialog finish its OK action before the wait
                // dialog opens and the task starts.
                Platform.runLater(() -> {
                    ConfigTemporizacoesPane.this.aguardeDialogGlobal.mostrarDialog();
                    ConfigTemporizacoesPane.this.abrirDialog();
                });

            }
        }.mostrarDialog();
    }

    /**
     * Downloads the panel settings on a background thread. JavaFX runs a Task's succeeded,
     * cancelled and failed handlers on the application thread, so those handlers may update the
     * UI.
     */
    private void abrirDialog() {
        Task<Boolean> task = new Task<>() {
            @Override
            protected Boolean call() throws Exception {
                // The connection is checked again inside the task because it may drop between the
                // prompt and the run. A disconnected run returns false, which onAbrirTaskDone
                // reports as an error.
                if (CentralHelper.isConnected()) {
                    ConexaoController conexao = new ConexaoController();
                    return conexao.baixarProgramacaoAbaAutoAtivacao();
                }
                return false;
            }
        };
        // Success, cancellation and failure each have a handler, and each of them closes the
        // shared wait dialog.
        task.setOnSucceeded(event -> onAbrirTaskDone(event));
        task.setOnCancelled(event -> onAbrirCancelled(event));
        task.setOnFailed(event -> onAbrirFailed(event));
        // A plain new thread is started for each download; no executor or cancellation is used.
        new Thread(task).start();
    }

    /**
     * Common error path for cancelled, failed or false-result tasks. It closes the given wait
     * dialog first, so the error notice isn't left behind it.
     */
    private void errorActionResponse(AguardeDialog aguardeDialogGlobal) {
        aguardeDialogGlobal.fecharDialog();
        new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO")).mostrarDialog();
    }

    /**
     * The controller is created on first use and holds this pane. The send tasks call this method
     * too, so a pane built by either constructor has a controller when it sends.
     */
    private ConfigTemporizacoesController getController() {
        if (controller == null) controller = new ConfigTemporizacoesController(this);
        return this.controller;
    }

    /**
     * Persists the configuration through the controller on a background thread and reports the
     * outcome. The wait dialog is local to this call, so overlapping saves each get their own
     * dialog.
     */
    private void acaoSalvar() {
        final AguardeDialog aguardeDialog = new AguardeDialog();
        Task<Boolean> task = new Task<>() {
            @Override
            protected Boolean call() {
                // The meaning of the false argument belongs to the controller's salvar.
                return getController().salvar(false);
            }
        };
        // The success handler closes the local dialog itself; cancel and failure close it through
        // errorActionResponse.
        task.setOnSucceeded(event -> onSalvarTaskDone(aguardeDialog, task, event));
        task.setOnCancelled(event -> onSalvarCancelled(aguardeDialog, event));
        task.setOnFailed(event -> onSalvarFailed(aguardeDialog, event));
        // The task is started before the wait dialog is shown. Its completion handlers, which
        // close that dialog, run later on the application thread.
        new Thread(task).start();
        aguardeDialog.mostrarDialog();
    }

    /**
     * Sends only the general tab. The shared wait dialog is shown first, the controller sends the
     * current entity, and onEnviarGeralTaskDone reloads and rebuilds the general tab on success.
     */
    private void abrirEnviarAbaGeralDialog() {
        aguardeDialogGlobal.mostrarDialog();
        Task<Boolean> task = new Task<>() {
            @Override
            protected Boolean call() {
                if (CentralHelper.isConnected()) {
                    // The entity is read when the task runs, on the background thread, so it is
                    // the instance held at that moment.
                    return getController().enviarAbaGeralAutoAtivacao(entity);
                }
                return false;
            }
        };
        // A false result, a cancellation and a failure all end in errorActionResponse through
        // these handlers.
        task.setOnSucceeded(event -> onEnviarGeralTaskDone(task, event));
        task.setOnCancelled(event -> onEnviarGeralCancelled(event));
        task.setOnFailed(event -> onEnviarGeralFailed(event));
        new Thread(task).start();

    }

    /**
     * Sends only the scheduled arm/disarm tab. Unlike the general send, it passes no argument to
     * the controller.
     */
    private void abrirEnviarAbaAtivacaoDesativacaoDialog() {
        aguardeDialogGlobal.mostrarDialog();
        Task<Boolean> task = new Task<>() {
            @Override
            protected Boolean call() {
                if (CentralHelper.isConnected()) {
                    // A disconnected run returns false, which onEnviarAtivacaoTaskDone reports as
                    // an error.
                    return getController().enviarAbaAtivacaoDesativacaoAutoAtivacao();
                }
                return false;
            }
        };
        task.setOnSucceeded(event -> onEnviarAtivacaoTaskDone(task, event));
        task.setOnCancelled(event -> onEnviarAtivacaoCancelled(event));
        task.setOnFailed(event -> onEnviarAtivacaoFailed(event));
        new Thread(task).start();

    }

    /**
     * Tabs the frame can show; carregaConteudo maps GENERAL to the scheduled tab on is9000 panels.
     */
    private enum Abas {
        GENERAL, ARM_DISARM_SCHEDULE
    }


    /***
     * Salva a configuração no banco e envia os dados para a central
     */
    private void abrirEnviarAbasDialog() {
        // Uses the shared wait dialog, which every completion path of this task closes.
        aguardeDialogGlobal.mostrarDialog();
        Task<Boolean> task = new Task<>() {
            @Override
            protected Boolean call() {
                // A disconnected run returns false and ends in the error notice.
                if (CentralHelper.isConnected()) {
                    return getController().salvarEnviar();
                }
                return false;
            }
        };
        task.setOnSucceeded(workerStateEvent -> onEnviarAbasTaskDone(task, workerStateEvent));
        task.setOnCancelled(this::onEnviarAbasCancelled);
        task.setOnFailed(this::onEnviarAbasFailed);

        // A new thread is started for each send-all request.
        Thread th = new Thread(task);
        th.start();
    }


    /**
     * Abre o diálogo com as opções de envio da configuração para a central
     */
    private void acaoSalvarEnviar() {
        // The title text and the chosen tab's button text are shown in the options dialog as the
        // menu and tab names.
        String text = lblTitulo.getText();
        // is9000 panels get the message key without the send-everything wording, and the dialog
        // receives the same is9000 flag as its last argument.
        String mensagem = (CentralHelper.is9000()) ? StringsSistema.getString("PELRETRA_MENSAGEM_ENVIAR_CONFIGURACAO_ABA") :
                StringsSistema.getString("PELRETRA_MENSAGEM_ENVIAR_CONFIGURACAO_ABA_OU_TUDO");
        OpcaoEnvioDialog opcoesDialog = new OpcaoEnvioDialog(stage, StringsSistema.getString("PELRETRA_ATENCAO"), mensagem, CentralHelper.is9000());
        // The send-whole-menu option is wired in every case; only the send-one-tab option depends
        // on the tab flags.
        opcoesDialog.setSendMenuFunction(mouseEvent -> onEnviarAbasConfirmed(opcoesDialog, mouseEvent));
        // Worked case: an is9000 panel never takes this branch. Its GENERAL load builds the
        // scheduled tab, which leaves tabArmDisarmSchedule true, so the second branch runs. If
        // neither flag holds, no dialog is shown.
        if (tabGeneral && !CentralHelper.is9000()) {
            opcoesDialog.setSendTabFunction(mouseEvent -> onEnviarGeralConfirmed(opcoesDialog, mouseEvent));
            opcoesDialog.setMenuAndTabInfo(text, btnTituloConfig.getText());
            opcoesDialog.mostrarDialog();
        } else if (tabArmDisarmSchedule) {
            opcoesDialog.setSendTabFunction(mouseEvent -> onEnviarAtivacaoConfirmed(opcoesDialog, mouseEvent));
            opcoesDialog.setMenuAndTabInfo(text, btnTituloAtvDtvProgramada.getText());
            opcoesDialog.mostrarDialog();
        }
    }


    /**
     * Builds the grid for a tab and puts it into the scroll pane. Each call creates new widgets,
     * and setting their initial values fires the new listeners, which write those values back into
     * the entity.
     */
    private void carregaConteudo(Abas aba) {
        // telaAtual records the requested tab even when is9000 turns GENERAL into the scheduled
        // tab, so later rebuilds repeat the same mapping.
        telaAtual = aba;
        switch (aba) {
            case GENERAL:
                // Only panels for which is9000 is false have a general tab grid.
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
        // scrollPane is created in loadContent before its first carregaConteudo call, so this
        // method must not run any earlier.
        scrollPane.setContent(gridConteudo);
    }


    /**
     * Inicializar os campos
     *
     * @return O elemento gráfico completo deste menu
     */
    private GridPane loadGeneralTab() {
        // Marks the general tab as current for the send dialog and the send-all rebuild.
        ConfigTemporizacoesPane.tabArmDisarmSchedule = false;
        ConfigTemporizacoesPane.tabGeneral = true;
        // Restyles the previous tab button together with this one; abaAtual itself is updated at
        // the end of this method.
        ComponentesFactory.atualizarBotaoAba(abaAtual, btnTituloConfig);
        // Main grid of the tab. Rows are added top to bottom with a counter, and their order
        // depends on batch mode and the panel family.
        GridPane gridPrincipal = new GridPane();
        gridPrincipal.setPadding(new Insets(20, 0, 0, 0));
        gridPrincipal.setVgap(10);
        gridPrincipal.setHgap(10);
        gridPrincipal.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_FORMULARIO.getClasse());

        /* Colunas */
        ColumnConstraints colConteudo1 = new ColumnConstraints();
        colConteudo1.setPercentWidth(100);
        colConteudo1.setHgrow(Priority.ALWAYS);

        /* Colunas */
        ColumnConstraints colConteudo2 = new ColumnConstraints();
        colConteudo2.setPercentWidth(60);
        colConteudo2.setHgrow(Priority.ALWAYS);

        // Section heading above the time settings.
        Label lblTempos = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_GERAL_TEMPOS"),
                ComponentesFactory.TipoFonte.FONTE_TEXTOS);

        // The newer inactivity label key is used in batch mode and on panels for which
        // is1000SmartOr2018ESmart is true at panel version 270 or later. Example: such a panel at
        // version 269 uses the base key, whose tooltip key adds "_TOOLTIP". At version 270 both
        // label and tooltip use the key with "_2018_E_SMART".
        boolean usarNovaChaveInatividade = isBatchConfig ||
                (CentralHelper.is1000SmartOr2018ESmart() &&
                        CentralHelper.getPanelVersion() >= 270);
        String keyInatividade = "AMT_REMOTO_CONFIG_AUTO_ATV_GERAL_TEMPO_INATIVIDADE";
        String keyInatividadeToolTip = keyInatividade;
        if (usarNovaChaveInatividade) {
            keyInatividade += "_2018_E_SMART";
            keyInatividadeToolTip = keyInatividade;
        } else
            keyInatividadeToolTip += "_TOOLTIP";


        Label lblTempoInatividade = ComponentesFactory.criarCampoLabel(StringsSistema.getString(keyInatividade),
                ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        // The field is built once per pane and accepts at most 2 positive digits. The listener
        // added here keeps writing the entity for the life of the pane, even while another tab is
        // shown.
        if (txtTempoInatividade == null) {
            txtTempoInatividade = ComponentesFactory.criarCampoTexto(StringsSistema.getString(keyInatividadeToolTip),
                    2,
                    RegexValidator.TipoMascara.APENAS_NUMEROS_POSITIVOS);
            txtTempoInatividade.textProperty()
                    .addListener((ObservableValue<? extends String> ov, String oldValue, String newValue) -> onTempoInatividadeChanged(ov, oldValue, newValue));
            // skip-free width cap: the field is capped at 90 pixels, like the other inputs of this
            // tab.
            txtTempoInatividade.setMaxWidth(90);
        }
        // Setting the text fires onTempoInatividadeChanged when it differs from the current text.
        // That listener writes the number back to the entity and, in template mode, to the
        // INACTIVITY_TIME tag.
        txtTempoInatividade.setText(String.valueOf(entity.getTempoInatividade()));
        lblTempoInatividade.setPrefWidth(312);

        HBox hbTempoInatividade = new HBox(10);
        hbTempoInatividade.setAlignment(Pos.CENTER_LEFT);
        // Outside template mode the label and field sit side by side. In template mode the base
        // class wraps them with the stored value under the INACTIVITY_TIME tag.
        if (!isTemplateModeActivated()) {
            hbTempoInatividade.getChildren().addAll(lblTempoInatividade, txtTempoInatividade);
        } else {
            hbTempoInatividade = buildTemplateCheckboxComponent(
                    entity.getTempoInatividade(),
                    "INACTIVITY_TIME",
                    lblTempoInatividade,
                    txtTempoInatividade
            );
        }

        // Counting-time row; where it appears depends on the layout branch chosen below.
        String keyInatividadeContagemTempo = "AMT_REMOTO_CONFIG_AUTO_ATV_GERAL_OPCAO_CONTAGEM_TEMPO";
        Label lblContagemTempoInatividade = ComponentesFactory.criarCampoLabel(StringsSistema.getString(keyInatividadeContagemTempo),
                ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        // The combo preselects the option whose value matches the stored downtime count, falling
        // back to MINUTES.
        ComboBox<CountingTimeOption> cboCountingTime = createCountingTimeComboBox(entity.getDowntimeCount());
        lblContagemTempoInatividade.setPrefWidth(312);
        cboCountingTime.setMaxWidth(90);

        // In template mode this row is wrapped under the DOWNTIME_COUNT tag with the stored count.
        HBox hbContagemTempoInatividade = new HBox(10);
        hbContagemTempoInatividade.setAlignment(Pos.CENTER_LEFT);
        if (!isTemplateModeActivated()) {
            hbContagemTempoInatividade.getChildren().addAll(lblContagemTempoInatividade, cboCountingTime);
        } else {
            hbContagemTempoInatividade = buildTemplateCheckboxComponent(
                    entity.getDowntimeCount(),
                    "DOWNTIME_COUNT",
                    lblContagemTempoInatividade,
                    cboCountingTime
            );
        }

        String keyToolTipIntervaloSincroni = "AMT_REMOTO_CONFIG_AUTO_ATV_GERAL_INTERVALO_SINCRONISMO_TOOLTIP";
        // checa se a central é da família 1000 smart ou 2018 e versão a partir de 690 para trocar o componente do intervalo de sincronização
        boolean isCentral1000SmartOr2018V690 = CentralHelper.is1000SmartOr2018ESmart() && CentralHelper.getPanelVersion() >= 690;
        int numCaracteres = isCentral1000SmartOr2018V690 ? 2 : 3;
        RegexValidator.TipoMascara tipoMascaraIntervaloSinc = isCentral1000SmartOr2018V690 ? RegexValidator.TipoMascara.ONLY_NUMBERS_BETWEEN_0_24 : RegexValidator.TipoMascara.ONLY_NUMBERS_BETWEEN_0_255;
        if (isCentral1000SmartOr2018V690) {
            keyToolTipIntervaloSincroni += "_SMARTS";
        }
        txtIntervaloSincronismo = ComponentesFactory.criarCampoTexto(StringsSistema.getString(keyToolTipIntervaloSincroni), numCaracteres, tipoMascaraIntervaloSinc);
        // The listener keeps the mask chosen for this build, so its range check matches the
        // field's limits.
        txtIntervaloSincronismo.textProperty().addListener((ov, oldValue, newValue) -> onIntervaloSincronismoChanged(tipoMascaraIntervaloSinc, ov, oldValue, newValue));
        // Setting the text before the checkbox is wired runs the interval listener, which stores
        // the parsed value.
        txtIntervaloSincronismo.setText(entity.getIntervaloSincronismoData() + "");
        // The interval field is visible only while synchronisation is on; the checkbox listener
        // toggles it afterwards.
        txtIntervaloSincronismo.setVisible(entity.isAtivarSincronismo()); // O valor true ou false que indica o status atual do checkbox
        // The checkbox is a Label whose graphic is the CheckBox, which is why its selected
        // property is reached through getGraphic.
        Label checkHabilitaSicronismoDataHora = ComponentesFactory.criarCheckHorizontal(
                StringsSistema.getString("AMT_REMOTO_CONFIG_TEMPORIZACOES_INTERVALO_SINCRONISMO"), ContentDisplay.LEFT);
        ((CheckBox) checkHabilitaSicronismoDataHora.getGraphic()).selectedProperty()
                .addListener((ChangeListener<Boolean>) (ov, oldValue, newValue) -> onSincronismoChanged(ov, oldValue, newValue));

        ((CheckBox) checkHabilitaSicronismoDataHora.getGraphic()).setSelected(entity.isAtivarSincronismo());
        // A stored true fires onSincronismoChanged through setSelected above. A stored false fires
        // nothing, because the checkbox starts unselected, so this line gives the disabled case
        // the same stored interval of 0.
        if (!entity.isAtivarSincronismo()) {
            entity.setIntervaloSincronismoData(0);
        }
        // Field width is capped after the interval value has been settled.
        txtIntervaloSincronismo.setMaxWidth(90);

        HBox hbHabilitaSincronismo = new HBox(10);
        hbHabilitaSincronismo.setAlignment(Pos.CENTER_LEFT);
        // In template mode the checkbox and field are wrapped under TIME_INTERVAL with the
        // interval stored at this point.
        if (!isTemplateModeActivated()) {
            hbHabilitaSincronismo
                    .getChildren()
                    .addAll(checkHabilitaSicronismoDataHora, txtIntervaloSincronismo);
        } else {
            hbHabilitaSincronismo = buildTemplateCheckboxComponent(
                    entity.getIntervaloSincronismoData(),
                    "TIME_INTERVAL",
                    checkHabilitaSicronismoDataHora,
                    txtIntervaloSincronismo
            );
        }


        // Horário de auto ativação da central
        Label lblHorarioAutoAtv = ComponentesFactory.criarCampoLabel(
                StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_GERAL_HORARIO_AUTO_ATV"),
                ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        // Auto-arm time field built by the factory's time input.
        txtHorarioAutoAtv = ComponentesFactory.createTimeTextField(
                StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_GERAL_HORARIO_AUTO_ATV_TOOLTIP"));
        // The listener masks the typed time and stores it, using 00:00 for empty or incomplete
        // input.
        txtHorarioAutoAtv.textProperty()
                .addListener((ObservableValue<? extends String> ov, String oldValue, String newValue) -> onHorarioAutoAtvChanged(ov, oldValue, newValue));

        // An empty stored time is shown as 00:00, and the listener then stores that text.
        txtHorarioAutoAtv.setText(entity.getHorarioAutoAtv().isEmpty() ? "00:00" : entity.getHorarioAutoAtv());

        HBox hbHorarioAutoAtivar = new HBox(10);
        hbHorarioAutoAtivar.setAlignment(Pos.CENTER_LEFT);
        // In template mode the row is wrapped under AUTO_ARM_TIME with the stored time.
        if (!isTemplateModeActivated()) {
            hbHorarioAutoAtivar.getChildren().addAll(lblHorarioAutoAtv, txtHorarioAutoAtv);
        } else {
            hbHorarioAutoAtivar = buildTemplateCheckboxComponent(
                    entity.getHorarioAutoAtv(),
                    "AUTO_ARM_TIME",
                    lblHorarioAutoAtv,
                    txtHorarioAutoAtv
            );
        }

        // Label above the partition checkboxes, used only in the flow layout branch.
        Label lblConfigAutomatica = ComponentesFactory.criarCampoLabel(
                StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_GERAL_PARTICOES"),
                ComponentesFactory.TipoFonte.FONTE_TEXTOS);


        /* Se a configuração é por lote ou se a central é uma 8000, profissional, lite ou 4010 modifica o layout */

        if (isBatchConfig || CentralHelper.is8000orProOrLite() || CentralHelper.is4010()) {

            // Batch mode and panels for which is8000orProOrLite or is4010 is true use this layout:
            // the time rows first, then a row of partition checkboxes in a flow pane that wraps at
            // half the grid width.
            FlowPane flowParticoes = createDefaultFlowPartitions(gridPrincipal);
            // buildPartitionsCheckBoxesFlowPane fills and returns the same flow pane it is given.
            FlowPane checksParticoes = buildPartitionsCheckBoxesFlowPane(flowParticoes);
            // Row counter for this branch.
            int linhaConteudo = 0;

            gridPrincipal.add(lblTempos, 0, linhaConteudo++);
            gridPrincipal.add(hbTempoInatividade, 0, linhaConteudo++);

            // Within this branch the counting-time row is shown only in batch mode.
            if (isBatchConfig) {
                gridPrincipal.add(hbContagemTempoInatividade, 0, linhaConteudo++);
            }
            gridPrincipal.add(hbHabilitaSincronismo, 0, linhaConteudo++);
            // The auto-arm time row appears in batch mode or when is4010Version2_3 is true.
            if (isBatchConfig || CentralHelper.is4010Version2_3()) {
                gridPrincipal.add(hbHorarioAutoAtivar, 0, linhaConteudo++);
            }

            // A blank label serves as a spacer row between the time rows and the partitions.
            Label lblBranco = ComponentesFactory.criarCampoLabel(" ");
            gridPrincipal.add(lblBranco, 0, linhaConteudo++);

            gridPrincipal.add(lblConfigAutomatica, 0, linhaConteudo++);
            gridPrincipal.add(checksParticoes, 0, linhaConteudo++);
            // Batch mode adds a second block of auto-arm options below another spacer row.
            if (isBatchConfig) {
                gridPrincipal.add(ComponentesFactory.criarCampoLabel(" "), 0, linhaConteudo++);
                // In batch mode this block holds the stay options without the partition 1 and 2
                // checkboxes.
                Node gridParticoes = createGridAutoArmPartitions(entity, true, gridPrincipal);
                gridPrincipal.add(gridParticoes, 0, linhaConteudo);
            }

        } else {

            // Other panels put synchronisation before inactivity, then the optional rows, then the
            // auto-arm partition block.
            int linhaConteudo = 0;
            gridPrincipal.add(lblTempos, 0, linhaConteudo++);
            gridPrincipal.add(hbHabilitaSincronismo, 0, linhaConteudo++);
            gridPrincipal.add(hbTempoInatividade, 0, linhaConteudo++);

            // Counting time appears for panels of that family at version 270 or later, matching
            // the label key choice above.
            if (CentralHelper.is1000SmartOr2018ESmart() && CentralHelper.getPanelVersion() >= 270)
                gridPrincipal.add(hbContagemTempoInatividade, 0, linhaConteudo++);

            // The auto-arm time row is left out for that panel family.
            if (!CentralHelper.is1000SmartOr2018ESmart()) {
                gridPrincipal.add(hbHorarioAutoAtivar, 0, linhaConteudo++);
            }

            // The auto-arm block's content depends on is1000Smart and is1000SmartOr2018ESmart; see
            // createGridAutoArmPartitions.
            Node gridParticoes = createGridAutoArmPartitions(entity, false, gridPrincipal);

            gridPrincipal.add(gridParticoes, 0, linhaConteudo);
        }

        // Atualiza o botão da aba atual
        abaAtual = btnTituloConfig;

        // carregaConteudo places the returned grid into the scroll pane. abaAtual already points
        // at the general button for the next tab switch.
        return gridPrincipal;
    }


    /**
     * Salva os dados e retorna para a tela anterior
     */
    public void saveBatchProgramming() {
        // Validates every partition's weekday times and holiday dates before leaving. A failure
        // shows the save error and keeps this page open with its values.
        if (validatePartitionAtvDtvDataEntities(entity.getParticaoList())) {
            // The controller turns this pane's state into write tags for the batch view.
            Map<Tag.TagsEscrita, Object> data = getController().getWriteConfigsTags(this);
            // The batch view receives the entity and its tags under "entity" and "data", plus
            // "connections" when the constructor was given a map.
            Map<String, Object> model = new HashMap<>();
            model.put("entity", entity);
            model.put("data", data);
            if (connections != null)
                model.put("connections", connections);
            ((ViewPrincipal) GlobalObjects.getView()).setPaneAtual(PaneContent.BATCH_PROGRAMMING);
            ((ViewPrincipal) GlobalObjects.getView()).mostraConteudoPrincipal(new BatchProgrammingPane<>(sceneReference, null, model, null));
        } else {
            NotificacaoDialog dialog = new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO"));
            dialog.mostrarDialog();
        }
    }


    /**
     * Returns true for a null or empty list. The current language is read once and sets the
     * day/month order for the holiday dates of every partition.
     */
    private boolean validatePartitionAtvDtvDataEntities(List<ParticaoAtvDtv> particaoAtvDtvList) {
        if (particaoAtvDtvList != null && !particaoAtvDtvList.isEmpty()) {
            final boolean isEnglishLanguage = LanguageHelper.getCurrentLanguage() == LanguageHelper.AVAILABLE_LANGUAGE.EN;
            // allMatch stops at the first partition that fails.
            return particaoAtvDtvList.stream().allMatch(entity -> validatePartitionAtvDtvDataEntityData(entity, isEnglishLanguage));
        }
        return true;
    }


    private boolean validatePartitionAtvDtvDataEntityData(ParticaoAtvDtv entity, boolean isEnglishLanguage) {
       // Checks the seven arm and seven disarm weekday times and the ten holiday dates. The
       // holiday arm/disarm times and the is9000 per-holiday times are not part of this check.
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
     * Null or empty times pass. Otherwise the text needs at least 5 characters and a colon, hours
     * up to 23 and minutes up to 59. Example: "23:59" passes, "24:00" and "7:30" fail. A part that
     * is not a number makes Integer.parseInt throw NumberFormatException.
     */
    private boolean validateScheduleTime(String schedule) {
        if (schedule != null && schedule.length() != 0) {
            if (schedule.length() < 5 || !schedule.contains(":")) {
                return false;
            }
            // For "08:45" the parts are "08" and "45".
            String[] scheduleSplit = schedule.split(":");
            return Integer.parseInt(scheduleSplit[0]) <= 23 && Integer.parseInt(scheduleSplit[1]) <= 59;
        }
        return true;
    }


    /**
     * Null or empty dates pass. Otherwise the text needs at least 5 characters and a slash. In
     * English the first part is the month (up to 12) and the second the day (up to 31); in other
     * languages the order is day then month.
     */
    private boolean validateScheduleHoliday(String holiday, boolean isEnglishLanguage) {
        if (holiday != null && holiday.length() != 0) {
            if (holiday.length() < 5 || !holiday.contains("/")) {
                return false;
            }
            String[] holidaySplit = holiday.split("/");
            // Example: "25/12" passes outside English but fails in English, since 25 is over 12.
            // "00/00", the off marker, passes in both.
            return Integer.parseInt(holidaySplit[0]) <= (isEnglishLanguage ? 12 : 31) && Integer.parseInt(holidaySplit[1]) <= (isEnglishLanguage ? 31 : 12);
        }
        return true;
    }


    /**
     * Choices for how the inactivity time is counted. value is what setDowntimeCount stores, and
     * option is the string key shown in the combo.
     */
    public enum CountingTimeOption {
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
     * Builds the scheduled tab. The partition selector and the content are added in a runLater, so
     * the returned grid starts empty and fills once the current UI work is done.
     */
    private GridPane loadTabArmDisarmSchedule() {
        // Marks this tab as current for the send dialog and the send-all rebuild.
        tabArmDisarmSchedule = true;
        tabGeneral = false;
        // Restyles the previous tab button together with the scheduled one.
        ComponentesFactory.atualizarBotaoAba(abaAtual, btnTituloAtvDtvProgramada);

        // Kept in a field so onPartitionSelected can swap its row 1 later.
        gridArmDisarmSchedule = new GridPane();
        gridArmDisarmSchedule.setPadding(new Insets(10, 0, 0, 0));
        gridArmDisarmSchedule.setVgap(10);
        gridArmDisarmSchedule.setHgap(10);
        gridArmDisarmSchedule.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_FORMULARIO.getClasse());

        // Definindo os tamanhos das colunas do grid para que todas
        // as janelas tenham o mesmo tamanho independente dos componentes
        ColumnConstraints colunaUmConteudo = new ColumnConstraints();
        // One full-width column keeps the layout the same whichever partition is shown.
        colunaUmConteudo.setPercentWidth(100.0);
        colunaUmConteudo.setHgrow(Priority.ALWAYS);
        gridArmDisarmSchedule.getColumnConstraints().addAll(colunaUmConteudo);

        // Placeholder that the runLater below replaces.
        gridArmDisarmScheduleContent = new GridPane();
        gridArmDisarmScheduleContent.setPadding(new Insets(10, 0, 0, 0));
        gridArmDisarmScheduleContent.setVgap(10);
        gridArmDisarmScheduleContent.setHgap(10);

        // The deferred block reads entity when it runs, so if entity is replaced before then, the
        // replacement is what gets shown.
        Platform.runLater(() -> {
            // The selector appears in batch mode or when the entity has more than one partition.
            // Outside batch mode the labels use each partition's id, so the list must hold at
            // least 8 entries (is9000) or 16 (others); otherwise get throws
            // IndexOutOfBoundsException.
            if (isBatchConfig || entity.getParticaoList().size() > 1) {
                List<String> opcoesParticoes = new ArrayList<>();

                // Batch labels are numbered 1 to 8 or 1 to 16 whatever the entity holds.
                if (CentralHelper.is9000()) {
                    for (int ii = 0; ii < 8; ii++) {
                        opcoesParticoes.add(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_PARTICOES_PARTICAO") + " " + (isBatchConfig ? ii + 1 :
                                entity.getParticaoList().get(ii).getIdParticao()));
                    }
                } else {
                    for (int ii = 0; ii < 16; ii++) {
                        opcoesParticoes.add(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_PARTICOES_PARTICAO") + " " + (isBatchConfig ? ii + 1 :
                                entity.getParticaoList().get(ii).getIdParticao()));
                    }
                }

                Label lblParticoes = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_PARTICOES_SELECAO_PARTICAO"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
                comboParticoes = ComponentesFactory.criarCampoComboBox(opcoesParticoes);
                comboParticoes.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_CONFIG_MONITORAMENTO_IP_PRIORIDADE_COMUNICACAO_TOOLTIP")));
                // The listener is registered after select(0), so the initial content is added only
                // once, below.
                comboParticoes.getSelectionModel().select(0);
                // The listener maps the chosen label back to its position in opcoesParticoes to
                // pick the partition.
                comboParticoes.valueProperty().addListener((observable, oldValue, newValue) -> onPartitionSelected(opcoesParticoes, observable, oldValue, newValue));

                // After select(0) this index is 0.
                indexParticao = comboParticoes.getSelectionModel().getSelectedIndex();

                HBox partitionSelectionHBox = new HBox(10, new Node[]{lblParticoes, comboParticoes});
                partitionSelectionHBox.setAlignment(Pos.CENTER_LEFT);
                partitionSelectionHBox.setPadding(new Insets(10, 0, 10, 0));

                // Row 0 holds the selector; without it row 0 stays empty and the content still
                // goes into row 1.
                gridArmDisarmSchedule.add(partitionSelectionHBox, 0, 0);
            }

            // Partition 0 is shown first, matching the selector's initial choice.
            gridArmDisarmScheduleContent = loadArmDisarmScheduleByPartitionContent(entity.getParticaoList().get(0));
            gridArmDisarmSchedule.add(gridArmDisarmScheduleContent, 0, 1);
        });

        // Replaces the 10-pixel top padding set earlier with none.
        gridArmDisarmSchedule.setPadding(new Insets(0, 0, 0, 0));
        abaAtual = btnTituloAtvDtvProgramada;

        // abaAtual now points at the scheduled tab button for the next switch.
        return gridArmDisarmSchedule;
    }


    /**
     * Carrega o contéudo específico para a parte específica da partição de acordo com seu id
     **/


    private GridPane loadArmDisarmScheduleByPartitionContent(ParticaoAtvDtv entity) {
        // Builds the content for one partition. The helper is given this partition before any of
        // its components are built.
        scheduledArmDisarmTemplateHelper.setScheduledPartition(entity);

        // Main grid for this partition: an optional heading, an optional options row, then the
        // schedule columns.
        GridPane gridPrincipal = new GridPane();
        gridPrincipal.setPadding(new Insets(15, 0, 10, 0));
        gridPrincipal.setVgap(10);
        gridPrincipal.setHgap(10);
        gridPrincipal.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_FORMULARIO.getClasse());

        // The parameter named entity is the partition; the page-level configuration is
        // this.entity, which is used further down.
        Label lblTituloParticao = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_PARTICOES_PARTICAO_NOME") + " " + entity.getIdParticao(), ComponentesFactory.TipoFonte.FONTE_TEXTOS);

        // The arm, disarm and holiday grids flow horizontally with 100-pixel gaps and wrap when
        // the page is narrow.
        FlowPane primaryFlowPane = new FlowPane(100, 30);
        primaryFlowPane.setPadding(new Insets(0, 0, 100, 0));
        primaryFlowPane.setOrientation(Orientation.HORIZONTAL);

        FlowPane primaryFlowPaneOptions = new FlowPane(100, 30);
        primaryFlowPaneOptions.setPadding(new Insets(0, 0, 15, 0));
        primaryFlowPaneOptions.setOrientation(Orientation.HORIZONTAL);

        // is9000 panels get an options row with stay arming and inactivity time above the
        // schedules.
        if (CentralHelper.is9000()) {
            primaryFlowPaneOptions.getChildren().addAll(buildGridOptionsPartitions(entity, isTemplateModeActivated()));
        }

        // Activation is built before deactivation, so the arm fields exist when the disarm column
        // runs its conflict checks.
        primaryFlowPane.getChildren().addAll(buildGridActivation(entity, isTemplateModeActivated()),
                buildGridDeactivation(entity, isTemplateModeActivated()));

        // is9000 panels use the holiday grid with a date plus arm and disarm times per holiday;
        // other panels use the list of ten dated holidays.
        primaryFlowPane.getChildren().add(
                !CentralHelper.is9000() ? buildGridHolidays(entity, isTemplateModeActivated()) :
                        buildGridHolidays9000(entity, isTemplateModeActivated()));

        int linhaPrincipal = 0;

        // The partition heading appears only when the configuration holds more than one partition.
        if (this.entity.getParticaoList().size() > 1) {
            gridPrincipal.add(lblTituloParticao, 0, linhaPrincipal++);
        }

        if (CentralHelper.is9000()) {
            gridPrincipal.add(primaryFlowPaneOptions, 0, linhaPrincipal++);
        }

        gridPrincipal.add(primaryFlowPane, 0, linhaPrincipal);
        // The flow pane grows with the grid, so its wrapping follows the page width.
        GridPane.setHgrow(primaryFlowPane, Priority.ALWAYS);
        primaryFlowPane.setMaxWidth(Double.MAX_VALUE);
        primaryFlowPane.setPrefWidth(Control.USE_COMPUTED_SIZE);

        return gridPrincipal;
    }


    /**
     * Options row for is9000 panels: stay-mode auto-arm and the partition's inactivity time.
     */
    private GridPane buildGridOptionsPartitions(ParticaoAtvDtv particao, boolean isTemplateMode) {
        GridPane gridOptionsPartitions = new GridPane();
        gridOptionsPartitions.setPadding(new Insets(15, 0, 0, 0));
        gridOptionsPartitions.setVgap(10);
        gridOptionsPartitions.setHgap(10);

        // The checkbox listener is attached before setSelected, so a stored true fires it and
        // writes the same value back; a stored false fires nothing.
        Label checkAtivacaoStay = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_DTV_PARTICAO_MODO_STAY"), ContentDisplay.LEFT);
        ((CheckBox) checkAtivacaoStay.getGraphic()).selectedProperty().addListener((ChangeListener) (observable, oldValue, newValue) -> onAutoArmStayChanged(particao, observable, (Boolean) oldValue, (Boolean) newValue));
        ((CheckBox) checkAtivacaoStay.getGraphic()).setSelected(particao.isAutoArmParticaoStay());
        checkAtivacaoStay.setMinWidth(120);

        Label lblTempoInatividade = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_DTV_PARTICAO_TEMPO_INATIVIDADE"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        // Accepts up to 6 digits, limited by the mask to 0..200000.
        txtAtvTempoInatividade = ComponentesFactory.criarCampoTexto(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_DTV_PARTICAO_TEMPO_INATIVIDADE_TOOLTIP"), 6, RegexValidator.TipoMascara.ONLY_NUMBERS_BETWEEN_0_200000);
        txtAtvTempoInatividade.setMaxWidth(80);
        // onInatividadeParticaoChanged stores 0 when the text is emptied.
        txtAtvTempoInatividade.textProperty().addListener((observable, oldValue, newValue) -> onInatividadeParticaoChanged(particao, observable, oldValue, newValue));
        // Setting the text fires the listener, so the partition value is written back as parsed
        // from the shown text.
        txtAtvTempoInatividade.setText(String.valueOf(particao.getAutoArmTempoInatividadeParticao()));

        // Stay checkbox on row 0; the inactivity label and field share row 1.
        gridOptionsPartitions.add(checkAtivacaoStay, 0, 0);
        gridOptionsPartitions.add(lblTempoInatividade, 0, 1);
        gridOptionsPartitions.add(txtAtvTempoInatividade, 1, 1);

        return gridOptionsPartitions;
    }


    /**
     * Builds the auto-arm column for one partition: a checkbox and a time field for each weekday
     * and for holidays. They are laid out as plain rows or, in template mode, as wrapped
     * components in two columns.
     */
    private GridPane buildGridActivation(ParticaoAtvDtv particao, boolean isTemplateMode) {
        GridPane gridAtivacao = new GridPane();
        gridAtivacao.setVgap(10);
        gridAtivacao.setHgap(10);
        // Column title in row 0 of either layout.
        Label lblTituloAtivacao = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_PARTICOES_AUTO_ATV"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        // DOM
        Label checkAtvDomingo = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_PARTICOES_DOMINGO"), ContentDisplay.LEFT);
        ((CheckBox) checkAtvDomingo.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue)
                -> onDomingoAtvChanged(particao, isTemplateMode, observable, oldValue, newValue));
        ((CheckBox) checkAtvDomingo.getGraphic()).setSelected(particao.isAtvDomingo());
        // Every day block follows the same order: checkbox listener, stored flag, template
        // wrapper, time field listener, stored time, style and time wrapper.
        checkAtvDomingo.setMinWidth(120);
        // The template component is built in both modes; only the template layout below places it.
        HBox hbEnableArmSunday = scheduledArmDisarmTemplateHelper.buildTemplateCheckboxComponent(particao.isAtvDomingo(), "ENABLE_ARM_SUNDAY", checkAtvDomingo);

        // Time fields are recreated on every build, so the getters return the field of the latest
        // partition shown.
        txtAtvHorarioDomingo = ComponentesFactory.createTimeTextField(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_PARTICOES_DOMINGO_TOOLTIP"));
        txtAtvHorarioDomingo.setMaxWidth(80);
        txtAtvHorarioDomingo.textProperty().addListener(
                (observable, oldValue, newValue) -> onDomingoHorarioChanged(particao, isTemplateMode, observable, oldValue, newValue));
        // Setting the text fires onDomingoHorarioChanged, which masks it and stores the result; an
        // empty stored time is shown as 00:00.
        txtAtvHorarioDomingo.setText(particao.getAtvHorarioDomingo().isEmpty() ? "00:00" : particao.getAtvHorarioDomingo());
        // An empty stored time is also written as 00:00 directly, so after this line the partition
        // holds a non-empty Sunday arm time.
        if (particao.getAtvHorarioDomingo().isEmpty()) {
            particao.setAtvHorarioDomingo("00:00");
        }
        defineScheduledTimeTextFieldStyle(particao.getAtvHorarioDomingo(), txtAtvHorarioDomingo);
        // The time wrapper receives the stored time as read after the 00:00 substitution.
        HBox hbArmTimingSunday = scheduledArmDisarmTemplateHelper.buildTemplateCheckboxComponent(particao.getAtvHorarioDomingo(), "ARM_TIMING_SUNDAY", txtAtvHorarioDomingo);

        // SEG
        Label checkAtvSegunda = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_PARTICOES_SEGUNDA"), ContentDisplay.LEFT);
        ((CheckBox) checkAtvSegunda.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue)
                -> onSegundaAtvChanged(particao, isTemplateMode, observable, oldValue, newValue));
        ((CheckBox) checkAtvSegunda.getGraphic()).setSelected(particao.isAtvSegunda());
        // Monday repeats the Sunday pattern, with the ENABLE_ARM_MONDAY and ARM_TIMING_MONDAY
        // tags.
        checkAtvSegunda.setMinWidth(120);
        HBox hbEnableArmMonday = scheduledArmDisarmTemplateHelper.buildTemplateCheckboxComponent(particao.isAtvSegunda(), "ENABLE_ARM_MONDAY", checkAtvSegunda);

        txtAtvHorarioSegunda = ComponentesFactory.createTimeTextField(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_PARTICOES_SEGUNDA_TOOLTIP"));
        txtAtvHorarioSegunda.setMaxWidth(80);
        txtAtvHorarioSegunda.textProperty().addListener(
                (observable, oldValue, newValue) -> onSegundaHorarioChanged(particao, isTemplateMode, observable, oldValue, newValue));
        txtAtvHorarioSegunda.setText(particao.getAtvHorarioSegunda().isEmpty() ? "00:00" : particao.getAtvHorarioSegunda());
        if (particao.getAtvHorarioSegunda().isEmpty()) {
            particao.setAtvHorarioSegunda("00:00");
        }
        defineScheduledTimeTextFieldStyle(particao.getAtvHorarioSegunda(), txtAtvHorarioSegunda);
        HBox hbArmTimingMonday = scheduledArmDisarmTemplateHelper.buildTemplateCheckboxComponent(particao.getAtvHorarioSegunda(), "ARM_TIMING_MONDAY", txtAtvHorarioSegunda);

        // TER
        Label checkAtvTerca = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_PARTICOES_TERCA"), ContentDisplay.LEFT);
        ((CheckBox) checkAtvTerca.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue)
                -> onTercaAtvChanged(particao, isTemplateMode, observable, oldValue, newValue));
        ((CheckBox) checkAtvTerca.getGraphic()).setSelected(particao.isAtvTerca());
        // Tuesday repeats the pattern, with its handlers onTercaAtvChanged and
        // onTercaHorarioChanged.
        checkAtvTerca.setMinWidth(120);
        HBox hbEnableArmTuesday = scheduledArmDisarmTemplateHelper.buildTemplateCheckboxComponent(particao.isAtvTerca(), "ENABLE_ARM_TUESDAY", checkAtvTerca);

        txtAtvHorarioTerca = ComponentesFactory.createTimeTextField(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_PARTICOES_TERCA_TOOLTIP"));
        txtAtvHorarioTerca.setMaxWidth(80);
        txtAtvHorarioTerca.textProperty().addListener(
                (observable, oldValue, newValue) -> onTercaHorarioChanged(particao, isTemplateMode, observable, oldValue, newValue));
        txtAtvHorarioTerca.setText(particao.getAtvHorarioTerca().isEmpty() ? "00:00" : particao.getAtvHorarioTerca());
        if (particao.getAtvHorarioTerca().isEmpty()) {
            particao.setAtvHorarioTerca("00:00");
        }
        defineScheduledTimeTextFieldStyle(particao.getAtvHorarioTerca(), txtAtvHorarioTerca);
        HBox hbArmTimingTuesday = scheduledArmDisarmTemplateHelper.buildTemplateCheckboxComponent(particao.getAtvHorarioTerca(), "ARM_TIMING_TUESDAY", txtAtvHorarioTerca);

        // QUA
        Label checkAtvQuarta = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_PARTICOES_QUARTA"), ContentDisplay.LEFT);
        ((CheckBox) checkAtvQuarta.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue)
                -> onQuartaAtvChanged(particao, isTemplateMode, observable, oldValue, newValue));
        ((CheckBox) checkAtvQuarta.getGraphic()).setSelected(particao.isAtvQuarta());
        // Wednesday's checkbox uses onQuartaAtvChanged while its time field uses
        // listenerOnArmWednesdayTimeChanged; both write Wednesday values and check the Wednesday
        // pair.
        checkAtvQuarta.setMinWidth(120);
        HBox hbEnableArmWednesDay = scheduledArmDisarmTemplateHelper.buildTemplateCheckboxComponent(particao.isAtvQuarta(), "ENABLE_ARM_WEDNESDAY", checkAtvQuarta);

        txtAtvHorarioQuarta = ComponentesFactory.createTimeTextField(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_PARTICOES_QUARTA_TOOLTIP"));
        txtAtvHorarioQuarta.setMaxWidth(80);
        txtAtvHorarioQuarta.textProperty().addListener(
                (observable, oldValue, newValue) -> listenerOnArmWednesdayTimeChanged(particao, isTemplateMode, observable, oldValue, newValue));
        txtAtvHorarioQuarta.setText(particao.getAtvHorarioQuarta().isEmpty() ? "00:00" : particao.getAtvHorarioQuarta());
        if (particao.getAtvHorarioQuarta().isEmpty()) {
            particao.setAtvHorarioQuarta("00:00");
        }
        defineScheduledTimeTextFieldStyle(particao.getAtvHorarioQuarta(), txtAtvHorarioQuarta);
        HBox hbArmTimingWednesDay = scheduledArmDisarmTemplateHelper.buildTemplateCheckboxComponent(particao.getAtvHorarioQuarta(), "ARM_TIMING_WEDNESDAY", txtAtvHorarioQuarta);

        // QUI
        Label checkAtvQuinta = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_PARTICOES_QUINTA"), ContentDisplay.LEFT);
        ((CheckBox) checkAtvQuinta.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue)
                -> listenerOnArmThursdayEnableChanged(particao, isTemplateMode, observable, oldValue, newValue));
        ((CheckBox) checkAtvQuinta.getGraphic()).setSelected(particao.isAtvQuinta());
        // Thursday and the following days use the listenerOnArm handlers, which do the same work
        // as the Portuguese-named ones above.
        checkAtvQuinta.setMinWidth(120);
        HBox hbEnableArmThursday = scheduledArmDisarmTemplateHelper.buildTemplateCheckboxComponent(particao.isAtvQuinta(), "ENABLE_ARM_THURSDAY", checkAtvQuinta);

        txtAtvHorarioQuinta = ComponentesFactory.createTimeTextField(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_PARTICOES_QUINTA_TOOLTIP"));
        txtAtvHorarioQuinta.setMaxWidth(80);
        txtAtvHorarioQuinta.textProperty().addListener(
                (observable, oldValue, newValue) -> listenerOnArmThursdayTimeChanged(particao, isTemplateMode, observable, oldValue, newValue));
        txtAtvHorarioQuinta.setText(particao.getAtvHorarioQuinta().isEmpty() ? "00:00" : particao.getAtvHorarioQuinta());
        if (particao.getAtvHorarioQuinta().isEmpty()) {
            particao.setAtvHorarioQuinta("00:00");
        }
        defineScheduledTimeTextFieldStyle(particao.getAtvHorarioQuinta(), txtAtvHorarioQuinta);
        HBox hbArmTimingThursday = scheduledArmDisarmTemplateHelper.buildTemplateCheckboxComponent(particao.getAtvHorarioQuinta(), "ARM_TIMING_THURSDAY", txtAtvHorarioQuinta);

        // SEX
        Label checkAtvSexta = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_PARTICOES_SEXTA"), ContentDisplay.LEFT);
        ((CheckBox) checkAtvSexta.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue)
                -> listenerOnArmFridayEnableChanged(particao, isTemplateMode, observable, oldValue, newValue));
        ((CheckBox) checkAtvSexta.getGraphic()).setSelected(particao.isAtvSexta());
        // Friday repeats the pattern under the ENABLE_ARM_FRIDAY and ARM_TIMING_FRIDAY tags.
        checkAtvSexta.setMinWidth(120);
        HBox hbEnableArmFriday = scheduledArmDisarmTemplateHelper.buildTemplateCheckboxComponent(particao.isAtvSexta(), "ENABLE_ARM_FRIDAY", checkAtvSexta);

        txtAtvHorarioSexta = ComponentesFactory.createTimeTextField(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_PARTICOES_SEXTA_TOOLTIP"));
        txtAtvHorarioSexta.setMaxWidth(80);
        txtAtvHorarioSexta.textProperty().addListener(
                (observable, oldValue, newValue) -> listenerOnArmFridayTimeChanged(particao, isTemplateMode, observable, oldValue, newValue));
        txtAtvHorarioSexta.setText(particao.getAtvHorarioSexta().isEmpty() ? "00:00" : particao.getAtvHorarioSexta());
        if (particao.getAtvHorarioSexta().isEmpty()) {
            particao.setAtvHorarioSexta("00:00");
        }
        defineScheduledTimeTextFieldStyle(particao.getAtvHorarioSexta(), txtAtvHorarioSexta);
        HBox hbArmTimingFriday = scheduledArmDisarmTemplateHelper.buildTemplateCheckboxComponent(particao.getAtvHorarioSexta(), "ARM_TIMING_FRIDAY", txtAtvHorarioSexta);

        // SAB
        Label checkAtvSabado = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_PARTICOES_SABADO"), ContentDisplay.LEFT);
        ((CheckBox) checkAtvSabado.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue)
                -> listenerOnArmSaturdayEnableChanged(particao, isTemplateMode, observable, oldValue, newValue));
        ((CheckBox) checkAtvSabado.getGraphic()).setSelected(particao.isAtvSabado());
        // Saturday repeats the pattern under the ENABLE_ARM_SATURDAY and ARM_TIMING_SATURDAY tags.
        checkAtvSabado.setMinWidth(120);
        HBox hbEnableArmSaturday = scheduledArmDisarmTemplateHelper.buildTemplateCheckboxComponent(particao.isAtvSabado(), "ENABLE_ARM_SATURDAY", checkAtvSabado);

        txtAtvHorarioSabado = ComponentesFactory.createTimeTextField(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_PARTICOES_SABADO_TOOLTIP"));
        txtAtvHorarioSabado.setMaxWidth(80);
        txtAtvHorarioSabado.textProperty().addListener(
                (observable, oldValue, newValue) -> listenerOnArmSaturdayTimeChanged(particao, isTemplateMode, observable, oldValue, newValue));
        txtAtvHorarioSabado.setText(particao.getAtvHorarioSabado().isEmpty() ? "00:00" : particao.getAtvHorarioSabado());
        if (particao.getAtvHorarioSabado().isEmpty()) {
            particao.setAtvHorarioSabado("00:00");
        }
        defineScheduledTimeTextFieldStyle(particao.getAtvHorarioSabado(), txtAtvHorarioSabado);
        HBox hbArmTimingSaturday = scheduledArmDisarmTemplateHelper.buildTemplateCheckboxComponent(particao.getAtvHorarioSabado(), "ARM_TIMING_SATURDAY", txtAtvHorarioSabado);

        // FER
        Label checkAtvFeriados = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_PARTICOES_FERIADOS"), ContentDisplay.LEFT);
        ((CheckBox) checkAtvFeriados.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue)
                -> listenerOnArmHolidayEnableChanged(particao, isTemplateMode, observable, oldValue, newValue));
        ((CheckBox) checkAtvFeriados.getGraphic()).setSelected(particao.isAtvFeriados());
        // The holiday block's handlers store the flag and time without any conflict check.
        checkAtvFeriados.setMinWidth(120);
        HBox hbEnableArmHoliday = scheduledArmDisarmTemplateHelper.buildTemplateCheckboxComponent(particao.isAtvFeriados(), "ENABLE_ARM_HOLIDAY", checkAtvFeriados);

        txtAtvHorarioFeriados = ComponentesFactory.createTimeTextField(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_PARTICOES_FERIADOS_TOOLTIP"));
        txtAtvHorarioFeriados.setMaxWidth(80);
        txtAtvHorarioFeriados.textProperty().addListener(
                (observable, oldValue, newValue) -> listenerOnArmHolidayTimeChanged(particao, isTemplateMode, observable, oldValue, newValue));
        // An empty holiday arm time is shown and, on the next lines, stored as 00:00, like the
        // weekday times.
        txtAtvHorarioFeriados.setText(particao.getAtvHorarioFeriados().isEmpty() ? "00:00" : particao.getAtvHorarioFeriados());
        if (particao.getAtvHorarioFeriados().isEmpty()) {
            particao.setAtvHorarioFeriados("00:00");
        }
        defineScheduledTimeTextFieldStyle(particao.getAtvHorarioFeriados(), txtAtvHorarioFeriados);
        HBox hbArmTimingHoliday = scheduledArmDisarmTemplateHelper.buildTemplateCheckboxComponent(particao.getAtvHorarioFeriados(), "ARM_TIMING_HOLIDAY", txtAtvHorarioFeriados);

        // Row counter shared by both layouts; row 0 is the column title.
        int line = 0;
        gridAtivacao.add(lblTituloAtivacao, 0, line++);

        //verifying the mode
        if(!isTemplateMode) {
            gridAtivacao.add(ComponentesFactory.criarPaneHorizontal(Pos.CENTER_LEFT, new Node[]{checkAtvDomingo, txtAtvHorarioDomingo}), 0, line++);
            gridAtivacao.add(ComponentesFactory.criarPaneHorizontal(Pos.CENTER_LEFT, new Node[]{checkAtvSegunda, txtAtvHorarioSegunda}), 0, line++);
            gridAtivacao.add(ComponentesFactory.criarPaneHorizontal(Pos.CENTER_LEFT, new Node[]{checkAtvTerca, txtAtvHorarioTerca}), 0, line++);
            gridAtivacao.add(ComponentesFactory.criarPaneHorizontal(Pos.CENTER_LEFT, new Node[]{checkAtvQuarta, txtAtvHorarioQuarta}), 0, line++);
            gridAtivacao.add(ComponentesFactory.criarPaneHorizontal(Pos.CENTER_LEFT, new Node[]{checkAtvQuinta, txtAtvHorarioQuinta}), 0, line++);
            gridAtivacao.add(ComponentesFactory.criarPaneHorizontal(Pos.CENTER_LEFT, new Node[]{checkAtvSexta, txtAtvHorarioSexta}), 0, line++);
            gridAtivacao.add(ComponentesFactory.criarPaneHorizontal(Pos.CENTER_LEFT, new Node[]{checkAtvSabado, txtAtvHorarioSabado}), 0, line++);
            // The holiday row appears only when is9000 is false, since is9000 panels have
            // per-holiday times in their own grid.
            if(!CentralHelper.is9000()) {
                gridAtivacao.add(ComponentesFactory.criarPaneHorizontal(Pos.CENTER_LEFT, new Node[]{checkAtvFeriados, txtAtvHorarioFeriados}), 0, line);
            }

            // Valida conflitos de horário entre ativação e desativação de cada dia
            validateTimeConflict(particao.isAtvDomingo(), particao.isDtvDomingo(), txtAtvHorarioDomingo, txtDtvHorarioDomingo, isTemplateMode);
            // Conflicts are checked for the seven weekdays only. The disarm fields of this build
            // don't exist yet: on a first build they are null, which makes validateTimeConflict
            // return at once, and on later builds they still point at the previous build's fields.
            // buildGridDeactivation repeats these checks once both sets exist.
            validateTimeConflict(particao.isAtvSegunda(), particao.isDtvSegunda(), txtAtvHorarioSegunda, txtDtvHorarioSegunda, isTemplateMode);
            validateTimeConflict(particao.isAtvTerca(), particao.isDtvTerca(), txtAtvHorarioTerca, txtDtvHorarioTerca, isTemplateMode);
            validateTimeConflict(particao.isAtvQuarta(), particao.isDtvQuarta(), txtAtvHorarioQuarta, txtDtvHorarioQuarta, isTemplateMode);
            validateTimeConflict(particao.isAtvQuinta(), particao.isDtvQuinta(), txtAtvHorarioQuinta, txtDtvHorarioQuinta, isTemplateMode);
            validateTimeConflict(particao.isAtvSexta(), particao.isDtvSexta(), txtAtvHorarioSexta, txtDtvHorarioSexta, isTemplateMode);
            validateTimeConflict(particao.isAtvSabado(), particao.isDtvSabado(), txtAtvHorarioSabado, txtDtvHorarioSabado, isTemplateMode);

            return gridAtivacao;
        }
        else{
            // Template layout: the enable component goes in column 0 and the time component in
            // column 1, one row per day.
            gridAtivacao.add(hbEnableArmSunday, 0, line);
            gridAtivacao.add(hbArmTimingSunday, 1, line++);

            gridAtivacao.add(hbEnableArmMonday, 0, line);
            gridAtivacao.add(hbArmTimingMonday, 1, line++);

            gridAtivacao.add(hbEnableArmTuesday, 0, line);
            gridAtivacao.add(hbArmTimingTuesday, 1, line++);

            gridAtivacao.add(hbEnableArmWednesDay, 0, line);
            gridAtivacao.add(hbArmTimingWednesDay, 1, line++);

            gridAtivacao.add(hbEnableArmThursday, 0, line);
            gridAtivacao.add(hbArmTimingThursday, 1, line++);

            gridAtivacao.add(hbEnableArmFriday, 0, line);
            gridAtivacao.add(hbArmTimingFriday, 1, line++);

            gridAtivacao.add(hbEnableArmSaturday, 0, line);
            gridAtivacao.add(hbArmTimingSaturday, 1, line++);

            // The holiday enable component is placed in every case; its time component only when
            // is9000 is false.
            gridAtivacao.add(hbEnableArmHoliday, 0, line);
            if(!CentralHelper.is9000()) {
                gridAtivacao.add(hbArmTimingHoliday, 1, line++);
            }

            return gridAtivacao;
        }
    }


  /**
   * Builds the auto-disarm column with the same pattern as buildGridActivation, using the disarm
   * flags, times and tags.
   */
  private GridPane buildGridDeactivation(final ParticaoAtvDtv particao, final boolean isTemplateMode) {
    final var gridDesativacao = new GridPane();
    gridDesativacao.setVgap(10);
    gridDesativacao.setHgap(10);
    // Row counter shared by the plain and template layouts.
    var line = 0;

    final var lblTituloDesativacao = ComponentesFactory
        .criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_PARTICOES_AUTO_DTV"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);

    // Listener first, then setSelected from the stored flag, so a stored true runs the handler and
    // its conflict check.
    final var checkDtvDomingo = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_DOMINGO"), ContentDisplay.LEFT);
    ((CheckBox) checkDtvDomingo.getGraphic())
        .selectedProperty()
        .addListener((observable, oldValue, newValue) -> listenerOnDisarmSundayEnableChanged(particao, isTemplateMode, observable, oldValue, newValue));

    ((CheckBox) checkDtvDomingo.getGraphic()).setSelected(particao.isDtvDomingo());

    checkDtvDomingo.setMinWidth(120.0);

    // Built in both modes; only the template layout places it.
    final HBox hbEnableDisarmSunday = scheduledArmDisarmTemplateHelper.buildTemplateCheckboxComponent(
        particao.isDtvDomingo(),
        "ENABLE_DISARM_SUNDAY",
        checkDtvDomingo
    );

    txtDtvHorarioDomingo = ComponentesFactory.createTimeTextField(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_DOMINGO_TOOLTIP"));
    txtDtvHorarioDomingo.setMaxWidth(80.0);
    // The time listener is attached before the initial text, so that text is masked and stored.
    txtDtvHorarioDomingo.textProperty().addListener((observable, oldValue, newValue) -> listenerOnDisarmSundayTimeChanged(particao, isTemplateMode, observable, oldValue, newValue));
    txtDtvHorarioDomingo.setText(particao.getDtvHorarioDomingo().isEmpty() ? "00:00" : particao.getDtvHorarioDomingo());

    //Verificando se o valor é vazio e definindo 00:00
    if (particao.getDtvHorarioDomingo().isEmpty()) {
      particao.setDtvHorarioDomingo("00:00");
    }

    // The field's style is set from the stored Sunday disarm time after the 00:00 substitution.
    defineScheduledTimeTextFieldStyle(particao.getDtvHorarioDomingo(), txtDtvHorarioDomingo);

    final HBox hbDisarmTimingSunday = scheduledArmDisarmTemplateHelper.buildTemplateCheckboxComponent(
        particao.getDtvHorarioDomingo(),
        "DISARM_TIMING_SUNDAY",
        txtDtvHorarioDomingo
    );

    // Monday repeats the Sunday pattern, with the ENABLE_DISARM_MONDAY and DISARM_TIMING_MONDAY
    // tags.
    final var checkDtvSegunda = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_SEGUNDA"), ContentDisplay.LEFT);
    ((CheckBox) checkDtvSegunda.getGraphic())
        .selectedProperty()
        .addListener((observable, oldValue, newValue) -> listenerOnDisarmMondayEnableChanged(particao, isTemplateMode, observable, oldValue, newValue));
    ((CheckBox) checkDtvSegunda.getGraphic()).setSelected(particao.isDtvSegunda());

    checkDtvSegunda.setMinWidth(120.0);

    final HBox hbEnableDisarmMonday = scheduledArmDisarmTemplateHelper.buildTemplateCheckboxComponent(
        particao.isDtvSegunda(),
        "ENABLE_DISARM_MONDAY",
        checkDtvSegunda
    );

    txtDtvHorarioSegunda = ComponentesFactory.createTimeTextField(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_SEGUNDA_TOOLTIP"));
    txtDtvHorarioSegunda.setMaxWidth(80.0);
    txtDtvHorarioSegunda.textProperty().addListener((observable, oldValue, newValue) -> listenerOnDisarmMondayTimeChanged(particao, isTemplateMode, observable, oldValue, newValue));
    txtDtvHorarioSegunda.setText(particao.getDtvHorarioSegunda().isEmpty() ? "00:00" : particao.getDtvHorarioSegunda());

    //Verificando se o valor é vazio e definindo 00:00
    if (particao.getDtvHorarioSegunda().isEmpty()) {
      particao.setDtvHorarioSegunda("00:00");
    }

    defineScheduledTimeTextFieldStyle(particao.getDtvHorarioSegunda(), txtDtvHorarioSegunda);

    final HBox hbDisarmTimingMonday = scheduledArmDisarmTemplateHelper.buildTemplateCheckboxComponent(
        particao.getDtvHorarioSegunda(),
        "DISARM_TIMING_MONDAY",
        txtDtvHorarioSegunda
    );

    // Tuesday repeats the pattern, with the ENABLE_DISARM_TUESDAY and DISARM_TIMING_TUESDAY tags.
    final var checkDtvTerca = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_TERCA"), ContentDisplay.LEFT);
    ((CheckBox) checkDtvTerca.getGraphic())
        .selectedProperty()
        .addListener((observable, oldValue, newValue) -> listenerOnDisarmTuesdayEnableChanged(particao, isTemplateMode, observable, oldValue, newValue));
    ((CheckBox) checkDtvTerca.getGraphic()).setSelected(particao.isDtvTerca());

    checkDtvTerca.setMinWidth(120.0);

    final HBox hbEnableDisarmTuesday = scheduledArmDisarmTemplateHelper.buildTemplateCheckboxComponent(
        particao.isDtvTerca(),
        "ENABLE_DISARM_TUESDAY",
        checkDtvTerca
    );

    txtDtvHorarioTerca = ComponentesFactory.createTimeTextField(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_TERCA_TOOLTIP"));
    txtDtvHorarioTerca.setMaxWidth(80.0);
    txtDtvHorarioTerca.textProperty().addListener((observable, oldValue, newValue) -> listenerOnDisarmTuesdayTimeChanged(particao, isTemplateMode, observable, oldValue, newValue));
    txtDtvHorarioTerca.setText(particao.getDtvHorarioTerca().isEmpty() ? "00:00" : particao.getDtvHorarioTerca());

    //Verificando se o valor é vazio e definindo 00:00
    if (particao.getDtvHorarioTerca().isEmpty()) {
      particao.setDtvHorarioTerca("00:00");
    }

    defineScheduledTimeTextFieldStyle(particao.getDtvHorarioTerca(), txtDtvHorarioTerca);

		final HBox hbDisarmTimingTuesday = scheduledArmDisarmTemplateHelper.buildTemplateCheckboxComponent(
			particao.getDtvHorarioTerca(),
			"DISARM_TIMING_TUESDAY",
			txtDtvHorarioTerca
		);

    // Wednesday repeats the pattern, with the ENABLE_DISARM_WEDNESDAY and DISARM_TIMING_WEDNESDAY
    // tags.
    final var checkDtvQuarta = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_QUARTA"), ContentDisplay.LEFT);
    ((CheckBox) checkDtvQuarta.getGraphic())
        .selectedProperty()
        .addListener((observable, oldValue, newValue) -> listenerOnDisarmWednesdayEnableChanged(particao, isTemplateMode, observable, oldValue, newValue));
    ((CheckBox) checkDtvQuarta.getGraphic()).setSelected(particao.isDtvQuarta());

    checkDtvQuarta.setMinWidth(120.0);

    final HBox hbEnableDisarmWednesday = scheduledArmDisarmTemplateHelper.buildTemplateCheckboxComponent(
        particao.isDtvQuarta(),
        "ENABLE_DISARM_WEDNESDAY",
        checkDtvQuarta
    );

    txtDtvHorarioQuarta = ComponentesFactory.createTimeTextField(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_QUARTA_TOOLTIP"));
    txtDtvHorarioQuarta.setMaxWidth(80.0);
    txtDtvHorarioQuarta.textProperty().addListener((observable, oldValue, newValue) -> listenerOnDisarmWednesdayTimeChanged(particao, isTemplateMode, observable, oldValue, newValue));
    txtDtvHorarioQuarta.setText(particao.getDtvHorarioQuarta().isEmpty() ? "00:00" : particao.getDtvHorarioQuarta());

    //Verificando se o valor é vazio e definindo 00:00
    if (particao.getDtvHorarioQuarta().isEmpty()) {
      particao.setDtvHorarioQuarta("00:00");
    }

    defineScheduledTimeTextFieldStyle(particao.getDtvHorarioQuarta(), txtDtvHorarioQuarta);

		final HBox hbDisarmTimingWednesday = scheduledArmDisarmTemplateHelper.buildTemplateCheckboxComponent(
			particao.getDtvHorarioQuarta(),
			"DISARM_TIMING_WEDNESDAY",
			txtDtvHorarioQuarta
		);

    // Thursday repeats the pattern, with the ENABLE_DISARM_THURSDAY and DISARM_TIMING_THURSDAY
    // tags.
    final var checkDtvQuinta = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_QUINTA"), ContentDisplay.LEFT);
    ((CheckBox) checkDtvQuinta.getGraphic())
        .selectedProperty()
        .addListener((observable, oldValue, newValue) -> listenerOnDisarmThursdayEnableChanged(particao, isTemplateMode, observable, oldValue, newValue));
    ((CheckBox) checkDtvQuinta.getGraphic()).setSelected(particao.isDtvQuinta());

    checkDtvQuinta.setMinWidth(120.0);

    final HBox hbEnableDisarmThursday = scheduledArmDisarmTemplateHelper.buildTemplateCheckboxComponent(
        particao.isDtvQuinta(),
        "ENABLE_DISARM_THURSDAY",
        checkDtvQuinta
    );

    txtDtvHorarioQuinta = ComponentesFactory.createTimeTextField(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_QUINTA_TOOLTIP"));
    txtDtvHorarioQuinta.setMaxWidth(80.0);
    txtDtvHorarioQuinta.textProperty().addListener((observable, oldValue, newValue) -> listenerOnDisarmThursdayTimeChanged(particao, isTemplateMode, observable, oldValue, newValue));
    txtDtvHorarioQuinta.setText(particao.getDtvHorarioQuinta().isEmpty() ? "00:00" : particao.getDtvHorarioQuinta());

    //Verificando se o valor é vazio e definindo 00:00
    if (particao.getDtvHorarioQuinta().isEmpty()) {
      particao.setDtvHorarioQuinta("00:00");
    }

    defineScheduledTimeTextFieldStyle(particao.getDtvHorarioQuinta(), txtDtvHorarioQuinta);

		final HBox hbDisarmTimingThursday = scheduledArmDisarmTemplateHelper.buildTemplateCheckboxComponent(
			particao.getDtvHorarioQuinta(),
			"DISARM_TIMING_THURSDAY",
			txtDtvHorarioQuinta
		);

    // Friday repeats the pattern, with the ENABLE_DISARM_FRIDAY and DISARM_TIMING_FRIDAY tags.
    final var checkDtvSexta = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_SEXTA"), ContentDisplay.LEFT);
    ((CheckBox) checkDtvSexta.getGraphic())
        .selectedProperty()
        .addListener((observable, oldValue, newValue) -> listenerOnDisarmFridayEnableChanged(particao, isTemplateMode, observable, oldValue, newValue));
    ((CheckBox) checkDtvSexta.getGraphic()).setSelected(particao.isDtvSexta());

    checkDtvSexta.setMinWidth(120.0);

    final HBox hbEnableDisarmFriday = scheduledArmDisarmTemplateHelper.buildTemplateCheckboxComponent(
        particao.isDtvSexta(),
        "ENABLE_DISARM_FRIDAY",
        checkDtvSexta
    );

    txtDtvHorarioSexta = ComponentesFactory.createTimeTextField(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_SEXTA_TOOLTIP"));
    txtDtvHorarioSexta.setMaxWidth(80.0);
    txtDtvHorarioSexta.textProperty().addListener((observable, oldValue, newValue) -> listenerOnDisarmFridayTimeChanged(particao, isTemplateMode, observable, oldValue, newValue));
    txtDtvHorarioSexta.setText(particao.getDtvHorarioSexta().isEmpty() ? "00:00" : particao.getDtvHorarioSexta());

    //Verificando se o valor é vazio e definindo 00:00
    if (particao.getDtvHorarioSexta().isEmpty()) {
      particao.setDtvHorarioSexta("00:00");
    }

    defineScheduledTimeTextFieldStyle(particao.getDtvHorarioSexta(), txtDtvHorarioSexta);

		final HBox hbDisarmTimingFriday = scheduledArmDisarmTemplateHelper.buildTemplateCheckboxComponent(
			particao.getDtvHorarioSexta(),
			"DISARM_TIMING_FRIDAY",
			txtDtvHorarioSexta
		);

    // Saturday repeats the pattern, with the ENABLE_DISARM_SATURDAY and DISARM_TIMING_SATURDAY
    // tags.
    final var checkDtvSabado = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_SABADO"), ContentDisplay.LEFT);
    ((CheckBox) checkDtvSabado.getGraphic())
        .selectedProperty()
        .addListener((observable, oldValue, newValue) -> listenerOnDisarmSaturdayEnableChanged(particao, isTemplateMode, observable, oldValue, newValue));
    ((CheckBox) checkDtvSabado.getGraphic()).setSelected(particao.isDtvSabado());

    checkDtvSabado.setMinWidth(120.0);

    final HBox hbEnableDisarmSaturday = scheduledArmDisarmTemplateHelper.buildTemplateCheckboxComponent(
        particao.isDtvSabado(),
        "ENABLE_DISARM_SATURDAY",
        checkDtvSabado
    );

    txtDtvHorarioSabado = ComponentesFactory.createTimeTextField(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_SABADO_TOOLTIP"));
    txtDtvHorarioSabado.setMaxWidth(80.0);
    txtDtvHorarioSabado.textProperty().addListener((observable, oldValue, newValue) -> listenerOnDisarmSaturdayTimeChanged(particao, isTemplateMode, observable, oldValue, newValue));
    txtDtvHorarioSabado.setText(particao.getDtvHorarioSabado().isEmpty() ? "00:00" : particao.getDtvHorarioSabado());

    //Verificando se o valor é vazio e definindo 00:00
    if (particao.getDtvHorarioSabado().isEmpty()) {
      particao.setDtvHorarioSabado("00:00");
    }

    defineScheduledTimeTextFieldStyle(particao.getDtvHorarioSabado(), txtDtvHorarioSabado);

		final HBox hbDisarmTimingSaturday = scheduledArmDisarmTemplateHelper.buildTemplateCheckboxComponent(
			particao.getDtvHorarioSabado(),
			"DISARM_TIMING_SATURDAY",
			txtDtvHorarioSabado
		);

    // The holiday block's handlers store the flag and time without any conflict check, as on the
    // arm side.
    final var checkDtvFeriados = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADOS"), ContentDisplay.LEFT);
    ((CheckBox) checkDtvFeriados.getGraphic())
      .selectedProperty()
      .addListener((observable, oldValue, newValue) -> listenerOnDisarmHolidayEnableChanged(particao, isTemplateMode, observable, oldValue, newValue));
    ((CheckBox) checkDtvFeriados.getGraphic()).setSelected(particao.isDtvFeriados());

    checkDtvFeriados.setMinWidth(120.0);

    final HBox hbEnableDisarmHoliday = scheduledArmDisarmTemplateHelper.buildTemplateCheckboxComponent(
        particao.isDtvFeriados(),
        "ENABLE_DISARM_HOLIDAY",
        checkDtvFeriados
    );

    txtDtvHorarioFeriados = ComponentesFactory.createTimeTextField(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADOS_TOOLTIP"));
    txtDtvHorarioFeriados.setMaxWidth(80.0);
    txtDtvHorarioFeriados.textProperty().addListener((observable, oldValue, newValue) -> listenerOnDisarmHolidayTimeChanged(particao, isTemplateMode, observable, oldValue, newValue));
    txtDtvHorarioFeriados.setText(particao.getDtvHorarioFeriados().isEmpty() ? "00:00" : particao.getDtvHorarioFeriados());

    //Verificando se o valor é vazio e definindo 00:00
    if (particao.getDtvHorarioFeriados().isEmpty()) {
      particao.setDtvHorarioFeriados("00:00");
    }

    defineScheduledTimeTextFieldStyle(particao.getDtvHorarioFeriados(), txtDtvHorarioFeriados);

		final HBox hbDisarmTimingHoliday = scheduledArmDisarmTemplateHelper.buildTemplateCheckboxComponent(
			particao.getDtvHorarioFeriados(),
			"DISARM_TIMING_HOLIDAY",
			txtDtvHorarioFeriados
		);

		// Column title in row 0 of either layout.
		gridDesativacao.add(lblTituloDesativacao, 0, line++);

    // Plain layout: one row per day, with the holiday row only when is9000 is false.
    if (!isTemplateMode){
      gridDesativacao.add(ComponentesFactory.criarPaneHorizontal(Pos.CENTER_LEFT, new Node[]{checkDtvDomingo, txtDtvHorarioDomingo}), 0, line++);
      gridDesativacao.add(ComponentesFactory.criarPaneHorizontal(Pos.CENTER_LEFT, new Node[]{checkDtvSegunda, txtDtvHorarioSegunda}), 0, line++);
      gridDesativacao.add(ComponentesFactory.criarPaneHorizontal(Pos.CENTER_LEFT, new Node[]{checkDtvTerca, txtDtvHorarioTerca}), 0, line++);
      gridDesativacao.add(ComponentesFactory.criarPaneHorizontal(Pos.CENTER_LEFT, new Node[]{checkDtvQuarta, txtDtvHorarioQuarta}), 0, line++);
      gridDesativacao.add(ComponentesFactory.criarPaneHorizontal(Pos.CENTER_LEFT, new Node[]{checkDtvQuinta, txtDtvHorarioQuinta}), 0, line++);
      gridDesativacao.add(ComponentesFactory.criarPaneHorizontal(Pos.CENTER_LEFT, new Node[]{checkDtvSexta, txtDtvHorarioSexta}), 0, line++);
      gridDesativacao.add(ComponentesFactory.criarPaneHorizontal(Pos.CENTER_LEFT, new Node[]{checkDtvSabado, txtDtvHorarioSabado}), 0, line++);
      if(!CentralHelper.is9000()){
        gridDesativacao.add(ComponentesFactory.criarPaneHorizontal(Pos.CENTER_LEFT, new Node[]{checkDtvFeriados, txtDtvHorarioFeriados}), 0, line);
      }

      // Both the arm and disarm fields of this build now exist, so these checks style the current
      // pair for each weekday. They take effect only on is9000 panels outside template mode.
      validateTimeConflict(particao.isAtvDomingo(), particao.isDtvDomingo(), txtAtvHorarioDomingo, txtDtvHorarioDomingo, isTemplateMode);
      validateTimeConflict(particao.isAtvSegunda(), particao.isDtvSegunda(), txtAtvHorarioSegunda, txtDtvHorarioSegunda, isTemplateMode);
      validateTimeConflict(particao.isAtvTerca(), particao.isDtvTerca(), txtAtvHorarioTerca, txtDtvHorarioTerca, isTemplateMode);
      validateTimeConflict(particao.isAtvQuarta(), particao.isDtvQuarta(), txtAtvHorarioQuarta, txtDtvHorarioQuarta, isTemplateMode);
      validateTimeConflict(particao.isAtvQuinta(), particao.isDtvQuinta(), txtAtvHorarioQuinta, txtDtvHorarioQuinta, isTemplateMode);
      validateTimeConflict(particao.isAtvSexta(), particao.isDtvSexta(), txtAtvHorarioSexta, txtDtvHorarioSexta, isTemplateMode);
      validateTimeConflict(particao.isAtvSabado(), particao.isDtvSabado(), txtAtvHorarioSabado, txtDtvHorarioSabado, isTemplateMode);

      return gridDesativacao;
    }

		// Template layout in two columns; the row counter carries on from the title row.
		gridDesativacao.add(hbEnableDisarmSunday, 0, line);
		gridDesativacao.add(hbDisarmTimingSunday, 1, line++);
	  gridDesativacao.add(hbEnableDisarmMonday, 0, line);
	  gridDesativacao.add(hbDisarmTimingMonday, 1, line++);
		gridDesativacao.add(hbEnableDisarmTuesday, 0, line);
		gridDesativacao.add(hbDisarmTimingTuesday, 1, line++);
		gridDesativacao.add(hbEnableDisarmWednesday, 0, line);
		gridDesativacao.add(hbDisarmTimingWednesday, 1, line++);
		gridDesativacao.add(hbEnableDisarmThursday, 0, line);
		gridDesativacao.add(hbDisarmTimingThursday, 1, line++);
		gridDesativacao.add(hbEnableDisarmFriday, 0, line);
		gridDesativacao.add(hbDisarmTimingFriday, 1, line++);
		gridDesativacao.add(hbEnableDisarmSaturday, 0, line);
		gridDesativacao.add(hbDisarmTimingSaturday, 1, line++);
    // The holiday enable component is placed in every case, its time only when is9000 is false.
    gridDesativacao.add(hbEnableDisarmHoliday, 0, line);
		if(!CentralHelper.is9000()){
		  gridDesativacao.add(hbDisarmTimingHoliday, 1, line++);
    }

    return gridDesativacao;
  }

	
	// Builds the grid of ten holiday rows, each with a toggle and a date field, and wires their listeners.
	private GridPane buildGridHolidays(ParticaoAtvDtv particao, boolean isTemplateMode)
	{
		// Holiday grid for panels where is9000 is false. Each of the ten holidays has a checkbox
		// and a date field, and "00/00" stands for a holiday that is switched off.
		GridPane gridFeriados = new GridPane();
		gridFeriados.setHgap(10.0);
		gridFeriados.setVgap(10.0);
		Label lblTituloFeriados = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_PARTICOES_FERIADOS_TITULO"), ComponentesFactory.TipoFonte.FONTE_TEXTOS); //$NON-NLS-1$
		// A Label whose graphic is the CheckBox; selecting and clearing it goes through
		// getGraphic.
		Label checkFeriado1 = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_1"), ContentDisplay.LEFT); //$NON-NLS-1$
		checkFeriado1.setMaxWidth(120.0D);
		((CheckBox)checkFeriado1.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) ->
		{
			listenerOnHoliday1EnableChanged(observable, oldValue, newValue);
		});
		((CheckBox)checkFeriado1.getGraphic()).setSelected(!particao.getDataFeriado1().equals("00/00"));
		// By this point the checkbox has been set from the stored date while txtFeriado1 still
		// held the previous build's field, or null on the first build. Its enable listener
		// therefore acted on that older field, and the new field's disabled state is set directly
		// below.
		txtFeriado1 = ComponentesFactory.createDateTextField(String.format(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_TOOLTIP"), StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_1"))); //$NON-NLS-1$ //$NON-NLS-2$
		txtFeriado1.setMaxWidth(80.0D);
		// The date listener stores the masked date, or "00/00" when the field is emptied.
		txtFeriado1.textProperty().addListener((observable, oldValue, newValue) ->
		{
			listenerOnHoliday1DateChanged(particao, isTemplateMode, observable, oldValue, newValue);
		});
		// An empty stored date is shown as "01/01", and the listener stores that; a stored "00/00"
		// is shown as it is.
		txtFeriado1.setText(particao.getDataFeriado1().isEmpty() ? "01/01" : particao.getDataFeriado1());
		// Example: a stored "00/00" leaves the checkbox cleared and the field disabled showing
		// "00/00"; a stored "25/12" selects the checkbox and enables the field.
		txtFeriado1.setDisable(particao.getDataFeriado1().equals("00/00"));
		// Holiday 2 repeats the holiday 1 pattern with txtFeriado2 and its handlers.
		Label checkFeriado2 = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_2"), ContentDisplay.LEFT); //$NON-NLS-1$
		checkFeriado2.setMaxWidth(120.0D);
		((CheckBox)checkFeriado2.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) ->
		{
			listenerOnHoliday2EnableChanged(observable, oldValue, newValue);
		});
		((CheckBox)checkFeriado2.getGraphic()).setSelected(!particao.getDataFeriado2().equals("00/00"));
		txtFeriado2 = ComponentesFactory.createDateTextField(String.format(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_TOOLTIP"), StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_2"))); //$NON-NLS-1$ //$NON-NLS-2$
		txtFeriado2.setMaxWidth(80.0D);
		txtFeriado2.textProperty().addListener((observable, oldValue, newValue) ->
		{
			listenerOnHoliday2DateChanged(particao, isTemplateMode, observable, oldValue, newValue);
		});
		txtFeriado2.setText(particao.getDataFeriado2().isEmpty() ? "01/01" : particao.getDataFeriado2());
		txtFeriado2.setDisable(particao.getDataFeriado2().equals("00/00"));
		// Holiday 3 repeats the pattern with txtFeriado3.
		Label checkFeriado3 = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_3"), ContentDisplay.LEFT); //$NON-NLS-1$
		checkFeriado3.setMaxWidth(120.0D);
		((CheckBox)checkFeriado3.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) ->
		{
			listenerOnHoliday3EnableChanged(observable, oldValue, newValue);
		});
		((CheckBox)checkFeriado3.getGraphic()).setSelected(!particao.getDataFeriado3().equals("00/00"));
		txtFeriado3 = ComponentesFactory.createDateTextField(String.format(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_TOOLTIP"), StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_3"))); //$NON-NLS-1$ //$NON-NLS-2$
		txtFeriado3.setMaxWidth(80.0D);
		txtFeriado3.textProperty().addListener((observable, oldValue, newValue) ->
		{
			listenerOnHoliday3DateChanged(particao, isTemplateMode, observable, oldValue, newValue);
		});
		txtFeriado3.setText(particao.getDataFeriado3().isEmpty() ? "01/01" : particao.getDataFeriado3());
		txtFeriado3.setDisable(particao.getDataFeriado3().equals("00/00"));
		// Holiday 4 repeats the pattern with txtFeriado4.
		Label checkFeriado4 = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_4"), ContentDisplay.LEFT); //$NON-NLS-1$
		checkFeriado4.setMaxWidth(120.0D);
		((CheckBox)checkFeriado4.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) ->
		{
			listenerOnHoliday4EnableChanged(observable, oldValue, newValue);
		});
		((CheckBox)checkFeriado4.getGraphic()).setSelected(!particao.getDataFeriado4().equals("00/00"));
		txtFeriado4 = ComponentesFactory.createDateTextField(String.format(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_TOOLTIP"), StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_4"))); //$NON-NLS-1$ //$NON-NLS-2$
		txtFeriado4.setMaxWidth(80.0D);
		txtFeriado4.textProperty().addListener((observable, oldValue, newValue) ->
		{
			listenerOnHoliday4DateChanged(particao, isTemplateMode, observable, oldValue, newValue);
		});
		txtFeriado4.setText(particao.getDataFeriado4().isEmpty() ? "01/01" : particao.getDataFeriado4());
		txtFeriado4.setDisable(particao.getDataFeriado4().equals("00/00"));
		// Holiday 5 repeats the pattern with txtFeriado5.
		Label checkFeriado5 = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_5"), ContentDisplay.LEFT); //$NON-NLS-1$
		checkFeriado5.setMaxWidth(120.0D);
		((CheckBox)checkFeriado5.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) ->
		{
			listenerOnHoliday5EnableChanged(observable, oldValue, newValue);
		});
		((CheckBox)checkFeriado5.getGraphic()).setSelected(!particao.getDataFeriado5().equals("00/00"));
		txtFeriado5 = ComponentesFactory.createDateTextField(String.format(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_TOOLTIP"), StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_5"))); //$NON-NLS-1$ //$NON-NLS-2$
		txtFeriado5.setMaxWidth(80.0D);
		txtFeriado5.textProperty().addListener((observable, oldValue, newValue) ->
		{
			listenerOnHoliday5DateChanged(particao, isTemplateMode, observable, oldValue, newValue);
		});
		txtFeriado5.setText(particao.getDataFeriado5().isEmpty() ? "01/01" : particao.getDataFeriado5());
		txtFeriado5.setDisable(particao.getDataFeriado5().equals("00/00"));
		// Holiday 6 repeats the pattern with txtFeriado6.
		Label checkFeriado6 = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_6"), ContentDisplay.LEFT); //$NON-NLS-1$
		checkFeriado6.setMaxWidth(120.0D);
		((CheckBox)checkFeriado6.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) ->
		{
			listenerOnHoliday6EnableChanged(observable, oldValue, newValue);
		});
		((CheckBox)checkFeriado6.getGraphic()).setSelected(!particao.getDataFeriado6().equals("00/00"));
		txtFeriado6 = ComponentesFactory.createDateTextField(String.format(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_TOOLTIP"), StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_6"))); //$NON-NLS-1$ //$NON-NLS-2$
		txtFeriado6.setMaxWidth(80.0D);
		txtFeriado6.textProperty().addListener((observable, oldValue, newValue) ->
		{
			listenerOnHoliday6DateChanged(particao, isTemplateMode, observable, oldValue, newValue);
		});
		txtFeriado6.setText(particao.getDataFeriado6().isEmpty() ? "01/01" : particao.getDataFeriado6());
		txtFeriado6.setDisable(particao.getDataFeriado6().equals("00/00"));
		// Holidays 7 to 10 use the onHolidayNEnabledChanged and onDateHolidayNChanged handlers,
		// which do the same work as the listenerOnHoliday ones for 1 to 6.
		Label checkFeriado7 = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_7"), ContentDisplay.LEFT); //$NON-NLS-1$
		checkFeriado7.setMaxWidth(120.0D);
		((CheckBox)checkFeriado7.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) ->
		{
			onHoliday7EnabledChanged(observable, oldValue, newValue);
		});
		((CheckBox)checkFeriado7.getGraphic()).setSelected(!particao.getDataFeriado7().equals("00/00"));
		txtFeriado7 = ComponentesFactory.createDateTextField(String.format(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_TOOLTIP"), StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_7"))); //$NON-NLS-1$ //$NON-NLS-2$
		txtFeriado7.setMaxWidth(80.0D);
		txtFeriado7.textProperty().addListener((observable, oldValue, newValue) ->
		{
			onDateHoliday7Changed(particao, isTemplateMode, observable, oldValue, newValue);
		});
		txtFeriado7.setText(particao.getDataFeriado7().isEmpty() ? "01/01" : particao.getDataFeriado7());
		txtFeriado7.setDisable(particao.getDataFeriado7().equals("00/00"));
		// Holiday 8 repeats the pattern with txtFeriado8.
		Label checkFeriado8 = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_8"), ContentDisplay.LEFT); //$NON-NLS-1$
		checkFeriado8.setMaxWidth(120.0D);
		((CheckBox)checkFeriado8.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) ->
		{
			onHoliday8EnabledChanged(observable, oldValue, newValue);
		});
		((CheckBox)checkFeriado8.getGraphic()).setSelected(!particao.getDataFeriado8().equals("00/00"));
		txtFeriado8 = ComponentesFactory.createDateTextField(String.format(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_TOOLTIP"), StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_8"))); //$NON-NLS-1$ //$NON-NLS-2$
		txtFeriado8.setMaxWidth(80.0D);
		txtFeriado8.textProperty().addListener((observable, oldValue, newValue) ->
		{
			onDateHoliday8Changed(particao, isTemplateMode, observable, oldValue, newValue);
		});
		txtFeriado8.setText(particao.getDataFeriado8().isEmpty() ? "01/01" : particao.getDataFeriado8());
		txtFeriado8.setDisable(particao.getDataFeriado8().equals("00/00"));
		// Holiday 9 repeats the pattern with txtFeriado9.
		Label checkFeriado9 = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_9"), ContentDisplay.LEFT); //$NON-NLS-1$
		checkFeriado9.setMaxWidth(120.0D);
		((CheckBox)checkFeriado9.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) ->
		{
			onHoliday9EnabledChanged(observable, oldValue, newValue);
		});
		((CheckBox)checkFeriado9.getGraphic()).setSelected(!particao.getDataFeriado9().equals("00/00"));
		txtFeriado9 = ComponentesFactory.createDateTextField(String.format(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_TOOLTIP"), StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_9"))); //$NON-NLS-1$ //$NON-NLS-2$
		txtFeriado9.setMaxWidth(80.0D);
		txtFeriado9.textProperty().addListener((observable, oldValue, newValue) ->
		{
			onDateHoliday9Changed(particao, isTemplateMode, observable, oldValue, newValue);
		});
		txtFeriado9.setText(particao.getDataFeriado9().isEmpty() ? "01/01" : particao.getDataFeriado9());
		txtFeriado9.setDisable(particao.getDataFeriado9().equals("00/00"));
		// Holiday 10 repeats the pattern with txtFeriado10.
		Label checkFeriado10 = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_10"), ContentDisplay.LEFT); //$NON-NLS-1$
		checkFeriado10.setMaxWidth(120.0D);
		((CheckBox)checkFeriado10.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) ->
		{
			onHoliday10EnabledChanged(observable, oldValue, newValue);
		});
		((CheckBox)checkFeriado10.getGraphic()).setSelected(!particao.getDataFeriado10().equals("00/00"));
		txtFeriado10 = ComponentesFactory.createDateTextField(String.format(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_TOOLTIP"), StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_10"))); //$NON-NLS-1$ //$NON-NLS-2$
		txtFeriado10.setMaxWidth(80.0D);
		txtFeriado10.textProperty().addListener((observable, oldValue, newValue) ->
		{
			onDateHoliday10Changed(particao, isTemplateMode, observable, oldValue, newValue);
		});
		txtFeriado10.setText(particao.getDataFeriado10().isEmpty() ? "01/01" : particao.getDataFeriado10());
		txtFeriado10.setDisable(particao.getDataFeriado10().equals("00/00"));

		int linhaDtv = 0;
		// Row 0 is the title and rows 1 to 10 hold the holidays.
		gridFeriados.add(lblTituloFeriados, 0, linhaDtv++);

		HBox holiday1;
		HBox holiday2;
		HBox holiday3;
		HBox holiday4;
		HBox holiday5;
		HBox holiday6;
		HBox holiday7;
		HBox holiday8;
		HBox holiday9;
		HBox holiday10;
		
		// Block not executed in template mode
		if (!isTemplateMode)
		{
			 // Plain layout pairs each checkbox with its date field.
			 holiday1 = ComponentesFactory.criarPaneHorizontal(Pos.CENTER_LEFT, new Node[]{checkFeriado1, txtFeriado1});
			 holiday2 = ComponentesFactory.criarPaneHorizontal(Pos.CENTER_LEFT, new Node[]{checkFeriado2, txtFeriado2});
			 holiday3 = ComponentesFactory.criarPaneHorizontal(Pos.CENTER_LEFT, new Node[]{checkFeriado3, txtFeriado3});
			 holiday4 = ComponentesFactory.criarPaneHorizontal(Pos.CENTER_LEFT, new Node[]{checkFeriado4, txtFeriado4});
			 holiday5 = ComponentesFactory.criarPaneHorizontal(Pos.CENTER_LEFT, new Node[]{checkFeriado5, txtFeriado5});
			 holiday6 = ComponentesFactory.criarPaneHorizontal(Pos.CENTER_LEFT, new Node[]{checkFeriado6, txtFeriado6});
			 holiday7 = ComponentesFactory.criarPaneHorizontal(Pos.CENTER_LEFT, new Node[]{checkFeriado7, txtFeriado7});
			 holiday8 = ComponentesFactory.criarPaneHorizontal(Pos.CENTER_LEFT, new Node[]{checkFeriado8, txtFeriado8});
			 holiday9 = ComponentesFactory.criarPaneHorizontal(Pos.CENTER_LEFT, new Node[]{checkFeriado9, txtFeriado9});
			 holiday10 = ComponentesFactory.criarPaneHorizontal(Pos.CENTER_LEFT, new Node[]{checkFeriado10, txtFeriado10});
		}
		// Template mode
		else
		{
			 // Template layout replaces the checkbox with a plain label and wraps it with the date
			 // field under the HOLIDAY_n tag and the stored date.
			 holiday1 = scheduledArmDisarmTemplateHelper.buildTemplateCheckboxComponent(
					 particao.getDataFeriado1(), "HOLIDAY_1",
					 ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_1")),
					 txtFeriado1);
				
			  holiday2 = scheduledArmDisarmTemplateHelper.buildTemplateCheckboxComponent(
					  particao.getDataFeriado2(), "HOLIDAY_2",
					  ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_2")),
					  txtFeriado2);
				
			 holiday3 = scheduledArmDisarmTemplateHelper.buildTemplateCheckboxComponent(
					  particao.getDataFeriado3(), "HOLIDAY_3",
					  ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_3")),
					  txtFeriado3);
				
			 holiday4 = scheduledArmDisarmTemplateHelper.buildTemplateCheckboxComponent(
					  particao.getDataFeriado4(), "HOLIDAY_4",
					  ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_4")),
					  txtFeriado4);
				
			 holiday5 = scheduledArmDisarmTemplateHelper.buildTemplateCheckboxComponent(
					  particao.getDataFeriado5(), "HOLIDAY_5",
					  ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_5")),
					  txtFeriado5);
				
			  holiday6 = scheduledArmDisarmTemplateHelper.buildTemplateCheckboxComponent(
					  particao.getDataFeriado6(), "HOLIDAY_6",
					  ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_6")),
					  txtFeriado6);
				
			  holiday7 = scheduledArmDisarmTemplateHelper.buildTemplateCheckboxComponent(
					  particao.getDataFeriado7(), "HOLIDAY_7",
					  ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_7")),
						txtFeriado7);
				
			 holiday8 = scheduledArmDisarmTemplateHelper.buildTemplateCheckboxComponent(
					  particao.getDataFeriado8(), "HOLIDAY_8",
					  ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_8")),
						txtFeriado8);
			
			 holiday9 = scheduledArmDisarmTemplateHelper.buildTemplateCheckboxComponent(
					  particao.getDataFeriado9(), "HOLIDAY_9",
					  ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_9")),
						txtFeriado9);
			 
			 holiday10 = scheduledArmDisarmTemplateHelper.buildTemplateCheckboxComponent(
					  particao.getDataFeriado10(), "HOLIDAY_10",
					  ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_10")),
						txtFeriado10);
				
		}
		
		// Holidays fill rows 1 to 10 in order.
		gridFeriados.add(holiday1, 0, linhaDtv++);
		gridFeriados.add(holiday2, 0, linhaDtv++);
		gridFeriados.add(holiday3, 0, linhaDtv++);
		gridFeriados.add(holiday4, 0, linhaDtv++);
		gridFeriados.add(holiday5, 0, linhaDtv++);
		gridFeriados.add(holiday6, 0, linhaDtv++);
		gridFeriados.add(holiday7, 0, linhaDtv++);
		gridFeriados.add(holiday8, 0, linhaDtv++);
		gridFeriados.add(holiday9, 0, linhaDtv++);
		gridFeriados.add(holiday10, 0, linhaDtv);

		return gridFeriados;
	}

    //</editor-fold>

    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="Métodos da Tela">
    //<editor-fold defaultstate="collapsed" desc="Métodos para auxiliar construção da tela">
    private GridPane buildGridHolidays9000(ParticaoAtvDtv particao, boolean isTemplateMode)
    {
        // Holiday grid for is9000 panels: ten rows, each with a date field and separate arm and
        // disarm checkboxes with their times.
        GridPane gridFeriados = new GridPane();
        gridFeriados.setHgap(10);
        gridFeriados.setVgap(10);

        // Section title first, then column headings for date, arm and disarm.
        Label lblTituloFeriadosConfig = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_DTV_PARTICAO_PROGRAMAR_FERIADOS"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        Label lblTituloFeriados = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_PARTICOES_FERIADOS_TITULO_DATAS"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        Label lblAtvFeriados = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_PARTICOES_AUTO_ATV"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        Label lblDtvFeriados = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_PARTICOES_AUTO_DTV"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);

        // FERIADOS PARTIÇÃO
        //FERIADO 1
        txtDataFeriado1 = ComponentesFactory.createDateTextField(String.format(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_TOOLTIP"), StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_1")));
        txtDataFeriado1.setMaxWidth(80.0);
        // This "01/01" is set before the listener exists, so it stores nothing. The next setText
        // fires the listener only when the stored date differs: a stored "25/12" stores "25/12",
        // while an empty or "01/01" date leaves the text unchanged and the handler silent.
        txtDataFeriado1.setText("01/01");
        txtDataFeriado1.textProperty().addListener((observable, oldValue, newValue) -> onDateHoliday1Changed(particao, isTemplateMode, observable, oldValue, newValue));
        txtDataFeriado1.setText(particao.getDataFeriado1().isEmpty() ? "01/01" : particao.getDataFeriado1());

        // The arm checkbox is selected from the stored flag before this build's arm time field
        // exists. Its handler therefore works on the previous build's field, if any, and the
        // conflict checks at the end of this method cover the new fields.
        Label checkAtvFeriado1 = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_1"), ContentDisplay.LEFT);
        checkAtvFeriado1.setMaxWidth(120.0);
        ((CheckBox)checkAtvFeriado1.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> onAtvHoliday1Changed(particao, isTemplateMode, observable, oldValue, newValue));
        ((CheckBox)checkAtvFeriado1.getGraphic()).setSelected(particao.isAtvFeriado1());


        txtHoraAtvFeriado1 = ComponentesFactory.createTimeTextField(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_PARTICOES_FERIADOS_TOOLTIP"));
        txtHoraAtvFeriado1.setMaxWidth(80.0);
        // The listener is attached before the stored time is shown, so that time is masked and
        // stored.
        txtHoraAtvFeriado1.textProperty().addListener((observable, oldValue, newValue) -> onAtvTimeHoliday1Changed(particao, isTemplateMode, observable, oldValue, newValue));

        // define o horário programado
        txtHoraAtvFeriado1.setText(particao.getAtvHorarioFeriado1().isEmpty() ? "00:00" : particao.getAtvHorarioFeriado1());

        // An empty stored arm time is written as 00:00 directly as well.
        if(particao.getAtvHorarioFeriado1().isEmpty()) {
            particao.setAtvHorarioFeriado1("00:00");
        }
        defineScheduledTimeTextFieldStyle(particao.getAtvHorarioFeriado1(), txtHoraAtvFeriado1);

        // Disarm side of holiday 1, wired in the same order as the arm side.
        Label checkDtvFeriado1 = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_1"), ContentDisplay.LEFT);
        checkDtvFeriado1.setMaxWidth(120.0);
        ((CheckBox)checkDtvFeriado1.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> onDtvHoliday1Changed(particao, isTemplateMode, observable, oldValue, newValue));
        ((CheckBox)checkDtvFeriado1.getGraphic()).setSelected(particao.isDtvFeriado1());

        txtHoraDtvFeriado1 = ComponentesFactory.createTimeTextField(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_PARTICOES_FERIADOS_TOOLTIP"));
        txtHoraDtvFeriado1.setMaxWidth(80.0);
        txtHoraDtvFeriado1.textProperty().addListener((observable, oldValue, newValue) -> onDtvTimeHoliday1Changed(particao, isTemplateMode, observable, oldValue, newValue));

        // define o horário programado
        txtHoraDtvFeriado1.setText(particao.getDtvHorarioFeriado1().isEmpty() ? "00:00" : particao.getDtvHorarioFeriado1());

        // An empty stored disarm time is written as 00:00.
        if(particao.getDtvHorarioFeriado1().isEmpty()) {
            particao.setDtvHorarioFeriado1("00:00");
        }
        defineScheduledTimeTextFieldStyle(particao.getDtvHorarioFeriado1(), txtHoraDtvFeriado1);

        //FERIADO 2
        txtDataFeriado2 = ComponentesFactory.createDateTextField(String.format(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_TOOLTIP"), StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_2")));
        txtDataFeriado2.setMaxWidth(80.0);
        // Holiday 2 repeats the holiday 1 steps: a silent "01/01", then the listener, then the
        // stored date.
        txtDataFeriado2.setText("01/01");
        txtDataFeriado2.textProperty().addListener((observable, oldValue, newValue) -> onDateHoliday2Changed(particao, isTemplateMode, observable, oldValue, newValue));
        txtDataFeriado2.setText(particao.getDataFeriado2().isEmpty() ? "01/01" : particao.getDataFeriado2());

        Label checkAtvFeriado2 = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_2"), ContentDisplay.LEFT);
        checkAtvFeriado2.setMaxWidth(120.0);
        ((CheckBox)checkAtvFeriado2.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> onAtvHoliday2Changed(particao, isTemplateMode, observable, oldValue, newValue));
        ((CheckBox)checkAtvFeriado2.getGraphic()).setSelected(particao.isAtvFeriado2());


        txtHoraAtvFeriado2 = ComponentesFactory.createTimeTextField(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_PARTICOES_FERIADOS_TOOLTIP"));
        txtHoraAtvFeriado2.setMaxWidth(80.0);
        txtHoraAtvFeriado2.textProperty().addListener((observable, oldValue, newValue) -> onAtvTimeHoliday2Changed(particao, isTemplateMode, observable, oldValue, newValue));

        // define o horário programado
        txtHoraAtvFeriado2.setText(particao.getAtvHorarioFeriado2().isEmpty()? "00:00" : particao.getAtvHorarioFeriado2());

        if(particao.getAtvHorarioFeriado2().isEmpty()) {
            particao.setAtvHorarioFeriado2("00:00");
        }
        defineScheduledTimeTextFieldStyle(particao.getAtvHorarioFeriado2(), txtHoraAtvFeriado2);

        Label checkDtvFeriado2 = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_2"), ContentDisplay.LEFT);
        checkDtvFeriado2.setMaxWidth(120.0);
        ((CheckBox)checkDtvFeriado2.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> onDtvHoliday2Changed(particao, isTemplateMode, observable, oldValue, newValue));
        ((CheckBox)checkDtvFeriado2.getGraphic()).setSelected(particao.isDtvFeriado2());


        txtHoraDtvFeriado2 = ComponentesFactory.createTimeTextField(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_PARTICOES_FERIADOS_TOOLTIP"));
        txtHoraDtvFeriado2.setMaxWidth(80.0);
        txtHoraDtvFeriado2.textProperty().addListener((observable, oldValue, newValue) -> onDtvTimeHoliday2Changed(particao, isTemplateMode, observable, oldValue, newValue));

        // define o horário programado
        txtHoraDtvFeriado2.setText(particao.getDtvHorarioFeriado2().isEmpty() ? "00:00" : particao.getDtvHorarioFeriado2());

        if(particao.getDtvHorarioFeriado2().isEmpty()) {
            particao.setDtvHorarioFeriado2("00:00");
        }
        defineScheduledTimeTextFieldStyle(particao.getDtvHorarioFeriado2(), txtHoraDtvFeriado2);

        //FERIADO 3
        txtDataFeriado3 = ComponentesFactory.createDateTextField(String.format(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_TOOLTIP"), StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_3")));
        txtDataFeriado3.setMaxWidth(80.0);
        // Holiday 3 repeats the pattern with its own fields and handlers.
        txtDataFeriado3.setText("01/01");
        txtDataFeriado3.textProperty().addListener((observable, oldValue, newValue) -> onDateHoliday3Changed(particao, isTemplateMode, observable, oldValue, newValue));
        txtDataFeriado3.setText(particao.getDataFeriado3().isEmpty() ? "01/01" : particao.getDataFeriado3());

        Label checkAtvFeriado3 = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_3"), ContentDisplay.LEFT);
        checkAtvFeriado3.setMaxWidth(120.0);
        ((CheckBox)checkAtvFeriado3.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> onAtvHoliday3Changed(particao, isTemplateMode, observable, oldValue, newValue));
        ((CheckBox)checkAtvFeriado3.getGraphic()).setSelected(particao.isAtvFeriado3());


        txtHoraAtvFeriado3 = ComponentesFactory.createTimeTextField(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_PARTICOES_FERIADOS_TOOLTIP"));
        txtHoraAtvFeriado3.setMaxWidth(80.0);
        txtHoraAtvFeriado3.textProperty().addListener((observable, oldValue, newValue) -> onAtvTimeHoliday3Changed(particao, isTemplateMode, observable, oldValue, newValue));

        // define o horário programado
        txtHoraAtvFeriado3.setText(particao.getAtvHorarioFeriado3().isEmpty() ? "00:00" : particao.getAtvHorarioFeriado3());

        if(particao.getAtvHorarioFeriado3().isEmpty()) {
            particao.setAtvHorarioFeriado3("00:00");
        }
        defineScheduledTimeTextFieldStyle(particao.getAtvHorarioFeriado3(), txtHoraAtvFeriado3);

        Label checkDtvFeriado3 = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_3"), ContentDisplay.LEFT);
        checkDtvFeriado3.setMaxWidth(120.0);
        ((CheckBox)checkDtvFeriado3.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> onDtvHoliday3Changed(particao, isTemplateMode, observable, oldValue, newValue));
        ((CheckBox)checkDtvFeriado3.getGraphic()).setSelected(particao.isDtvFeriado3());


        txtHoraDtvFeriado3 = ComponentesFactory.createTimeTextField(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_PARTICOES_FERIADOS_TOOLTIP"));
        txtHoraDtvFeriado3.setMaxWidth(80.0);
        txtHoraDtvFeriado3.textProperty().addListener((observable, oldValue, newValue) -> onDtvTimeHoliday3Changed(particao, isTemplateMode, observable, oldValue, newValue));

        // define o horário programado
        txtHoraDtvFeriado3.setText(particao.getDtvHorarioFeriado3().isEmpty() ? "00:00" : particao.getDtvHorarioFeriado3());

        if(particao.getDtvHorarioFeriado3().isEmpty()) {
            particao.setDtvHorarioFeriado3("00:00");
        }
        defineScheduledTimeTextFieldStyle(particao.getDtvHorarioFeriado3(), txtHoraDtvFeriado3);


        //FERIADO 4
        txtDataFeriado4 = ComponentesFactory.createDateTextField(String.format(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_TOOLTIP"), StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_4")));
        txtDataFeriado4.setMaxWidth(80.0);
        // Holiday 4 repeats the pattern with its own fields and handlers.
        txtDataFeriado4.setText("01/01");
        txtDataFeriado4.textProperty().addListener((observable, oldValue, newValue) -> onDateHoliday4Changed(particao, isTemplateMode, observable, oldValue, newValue));
        txtDataFeriado4.setText(particao.getDataFeriado4().isEmpty() ? "01/01" : particao.getDataFeriado4());

        Label checkAtvFeriado4 = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_4"), ContentDisplay.LEFT);
        checkAtvFeriado4.setMaxWidth(120.0);
        ((CheckBox)checkAtvFeriado4.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> onAtvHoliday4Changed(particao, isTemplateMode, observable, oldValue, newValue));
        ((CheckBox)checkAtvFeriado4.getGraphic()).setSelected(particao.isAtvFeriado4());


        txtHoraAtvFeriado4 = ComponentesFactory.createTimeTextField(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_PARTICOES_FERIADOS_TOOLTIP"));
        txtHoraAtvFeriado4.setMaxWidth(80.0);
        txtHoraAtvFeriado4.textProperty().addListener((observable, oldValue, newValue) -> onAtvTimeHoliday4Changed(particao, isTemplateMode, observable, oldValue, newValue));

        // define o horário programado
        txtHoraAtvFeriado4.setText(particao.getAtvHorarioFeriado4().isEmpty() ? "00:00" : particao.getAtvHorarioFeriado4());

        if(particao.getAtvHorarioFeriado4().isEmpty()) {
            particao.setAtvHorarioFeriado4("00:00");
        }
        defineScheduledTimeTextFieldStyle(particao.getAtvHorarioFeriado4(), txtHoraAtvFeriado4);

        Label checkDtvFeriado4 = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_4"), ContentDisplay.LEFT);
        checkDtvFeriado4.setMaxWidth(120.0);
        ((CheckBox)checkDtvFeriado4.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> onDtvHoliday4Changed(particao, isTemplateMode, observable, oldValue, newValue));
        ((CheckBox)checkDtvFeriado4.getGraphic()).setSelected(particao.isDtvFeriado4());


        txtHoraDtvFeriado4 = ComponentesFactory.createTimeTextField(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_PARTICOES_FERIADOS_TOOLTIP"));
        txtHoraDtvFeriado4.setMaxWidth(80.0);
        txtHoraDtvFeriado4.textProperty().addListener((observable, oldValue, newValue) -> onDtvTimeHoliday4Changed(particao, isTemplateMode, observable, oldValue, newValue));

        // define o horário programado
        txtHoraDtvFeriado4.setText(particao.getDtvHorarioFeriado4().isEmpty() ? "00:00" : particao.getDtvHorarioFeriado4());

        if(particao.getDtvHorarioFeriado4().isEmpty()) {
            particao.setDtvHorarioFeriado4("00:00");
        }
        defineScheduledTimeTextFieldStyle(particao.getDtvHorarioFeriado4(), txtHoraDtvFeriado4);

        //FERIADO 5
        txtDataFeriado5 = ComponentesFactory.createDateTextField(String.format(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_TOOLTIP"), StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_5")));
        txtDataFeriado5.setMaxWidth(80.0);
        // Holiday 5 repeats the pattern with its own fields and handlers.
        txtDataFeriado5.setText("01/01");
        txtDataFeriado5.textProperty().addListener((observable, oldValue, newValue) -> onDateHoliday5Changed(particao, isTemplateMode, observable, oldValue, newValue));

        txtDataFeriado5.setText(particao.getDataFeriado5().isEmpty() ? "01/01" : particao.getDataFeriado5());

        Label checkAtvFeriado5 = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_5"), ContentDisplay.LEFT);
        checkAtvFeriado5.setMaxWidth(120.0);
        ((CheckBox)checkAtvFeriado5.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> onAtvHoliday5Changed(particao, isTemplateMode, observable, oldValue, newValue));
        ((CheckBox)checkAtvFeriado5.getGraphic()).setSelected(particao.isAtvFeriado5());


        txtHoraAtvFeriado5 = ComponentesFactory.createTimeTextField(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_PARTICOES_FERIADOS_TOOLTIP"));
        txtHoraAtvFeriado5.setMaxWidth(80.0);
        txtHoraAtvFeriado5.textProperty().addListener((observable, oldValue, newValue) -> onAtvTimeHoliday5Changed(particao, isTemplateMode, observable, oldValue, newValue));

        // define o horário programado
        txtHoraAtvFeriado5.setText(particao.getAtvHorarioFeriado5().isEmpty() ? "00:00" : particao.getAtvHorarioFeriado5());

        if(particao.getAtvHorarioFeriado5().isEmpty()) {
            particao.setAtvHorarioFeriado5("00:00");
        }
        defineScheduledTimeTextFieldStyle(particao.getAtvHorarioFeriado5(), txtHoraAtvFeriado5);

        Label checkDtvFeriado5 = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_5"), ContentDisplay.LEFT);
        checkDtvFeriado5.setMaxWidth(120.0);
        ((CheckBox)checkDtvFeriado5.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> onDtvHoliday5Changed(particao, isTemplateMode, observable, oldValue, newValue));
        ((CheckBox)checkDtvFeriado5.getGraphic()).setSelected(particao.isDtvFeriado5());


        txtHoraDtvFeriado5 = ComponentesFactory.createTimeTextField(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_PARTICOES_FERIADOS_TOOLTIP"));
        txtHoraDtvFeriado5.setMaxWidth(80.0);
        txtHoraDtvFeriado5.textProperty().addListener((observable, oldValue, newValue) -> onDtvTimeHoliday5Changed(particao, isTemplateMode, observable, oldValue, newValue));

        // define o horário programado
        txtHoraDtvFeriado5.setText(particao.getDtvHorarioFeriado5().isEmpty() ? "00:00" : particao.getDtvHorarioFeriado5());

        if(particao.getDtvHorarioFeriado5().isEmpty()) {
            particao.setDtvHorarioFeriado5("00:00");
        }
        defineScheduledTimeTextFieldStyle(particao.getDtvHorarioFeriado5(), txtHoraDtvFeriado5);

        //FERIADO 6
        txtDataFeriado6 = ComponentesFactory.createDateTextField(String.format(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_TOOLTIP"), StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_6")));
        txtDataFeriado6.setMaxWidth(80.0);
        // Holiday 6 repeats the pattern; its disarm checkbox and time use onHolidayDtvChanged6 and
        // onHolidayDtvTimeChanged6.
        txtDataFeriado6.setText("01/01");
        txtDataFeriado6.textProperty().addListener((observable, oldValue, newValue) -> onDateHoliday6Changed(particao, isTemplateMode, observable, oldValue, newValue));
        txtDataFeriado6.setText(particao.getDataFeriado6().isEmpty() ? "01/01" : particao.getDataFeriado6());

        Label checkAtvFeriado6 = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_6"), ContentDisplay.LEFT);
        checkAtvFeriado6.setMaxWidth(120.0);
        ((CheckBox)checkAtvFeriado6.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> onAtvHoliday6Changed(particao, isTemplateMode, observable, oldValue, newValue));
        ((CheckBox)checkAtvFeriado6.getGraphic()).setSelected(particao.isAtvFeriado6());


        txtHoraAtvFeriado6 = ComponentesFactory.createTimeTextField(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_PARTICOES_FERIADOS_TOOLTIP"));
        txtHoraAtvFeriado6.setMaxWidth(80.0);
        txtHoraAtvFeriado6.textProperty().addListener((observable, oldValue, newValue) -> onAtvTimeHoliday6Changed(particao, isTemplateMode, observable, oldValue, newValue));

        // define o horário programado
        txtHoraAtvFeriado6.setText(particao.getAtvHorarioFeriado6().isEmpty() ? "00:00" : particao.getAtvHorarioFeriado6());

        if(particao.getAtvHorarioFeriado6().isEmpty()) {
            particao.setAtvHorarioFeriado6("00:00");
        }
        defineScheduledTimeTextFieldStyle(particao.getAtvHorarioFeriado6(), txtHoraAtvFeriado6);

        Label checkDtvFeriado6 = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_6"), ContentDisplay.LEFT);
        checkDtvFeriado6.setMaxWidth(120.0);
        ((CheckBox)checkDtvFeriado6.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> onHolidayDtvChanged6(particao, isTemplateMode, observable, oldValue, newValue));
        ((CheckBox)checkDtvFeriado6.getGraphic()).setSelected(particao.isDtvFeriado6());


        txtHoraDtvFeriado6 = ComponentesFactory.createTimeTextField(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_PARTICOES_FERIADOS_TOOLTIP"));
        txtHoraDtvFeriado6.setMaxWidth(80.0);
        txtHoraDtvFeriado6.textProperty().addListener((observable, oldValue, newValue) -> onHolidayDtvTimeChanged6(particao, isTemplateMode, observable, oldValue, newValue));

        // define o horário programado
        txtHoraDtvFeriado6.setText(particao.getDtvHorarioFeriado6().isEmpty() ? "00:00" : particao.getDtvHorarioFeriado6());

        if(particao.getDtvHorarioFeriado6().isEmpty()) {
            particao.setDtvHorarioFeriado6("00:00");
        }
        defineScheduledTimeTextFieldStyle(particao.getDtvHorarioFeriado6(), txtHoraDtvFeriado6);

        //FERIADO 7
        txtDataFeriado7 = ComponentesFactory.createDateTextField(String.format(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_TOOLTIP"), StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_7")));
        txtDataFeriado7.setMaxWidth(80.0);
        // Holidays 7 to 10 use the onHolidayDate, onHolidayAtv and onHolidayDtv handler families,
        // which do the same work as the onDateHoliday and onAtv/onDtv ones.
        txtDataFeriado7.setText("01/01");
        txtDataFeriado7.textProperty().addListener((observable, oldValue, newValue) -> onHolidayDateChanged7(particao, isTemplateMode, observable, oldValue, newValue));

        txtDataFeriado7.setText(particao.getDataFeriado7().isEmpty() ? "01/01" : particao.getDataFeriado7());

        Label checkAtvFeriado7 = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_7"), ContentDisplay.LEFT);
        checkAtvFeriado7.setMaxWidth(120.0);
        ((CheckBox)checkAtvFeriado7.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> onHolidayAtvChanged7(particao, isTemplateMode, observable, oldValue, newValue));
        ((CheckBox)checkAtvFeriado7.getGraphic()).setSelected(particao.isAtvFeriado7());


        txtHoraAtvFeriado7 = ComponentesFactory.createTimeTextField(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_PARTICOES_FERIADOS_TOOLTIP"));
        txtHoraAtvFeriado7.setMaxWidth(80.0);
        txtHoraAtvFeriado7.textProperty().addListener((observable, oldValue, newValue) -> onHolidayAtvTimeChanged7(particao, isTemplateMode, observable, oldValue, newValue));

        // define o horário programado
        txtHoraAtvFeriado7.setText(particao.getAtvHorarioFeriado7().isEmpty() ? "00:00" : particao.getAtvHorarioFeriado7());

        if(particao.getAtvHorarioFeriado7().isEmpty()) {
            particao.setAtvHorarioFeriado7("00:00");
        }
        defineScheduledTimeTextFieldStyle(particao.getAtvHorarioFeriado7(), txtHoraAtvFeriado7);

        Label checkDtvFeriado7 = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_7"), ContentDisplay.LEFT);
        checkDtvFeriado7.setMaxWidth(120.0);
        ((CheckBox)checkDtvFeriado7.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> onHolidayDtvChanged7(particao, isTemplateMode, observable, oldValue, newValue));
        ((CheckBox)checkDtvFeriado7.getGraphic()).setSelected(particao.isDtvFeriado7());


        txtHoraDtvFeriado7 = ComponentesFactory.createTimeTextField(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_PARTICOES_FERIADOS_TOOLTIP"));
        txtHoraDtvFeriado7.setMaxWidth(80.0);
        txtHoraDtvFeriado7.textProperty().addListener((observable, oldValue, newValue) -> onHolidayDtvTimeChanged7(particao, isTemplateMode, observable, oldValue, newValue));

        // define o horário programado
        txtHoraDtvFeriado7.setText(particao.getDtvHorarioFeriado7().isEmpty() ? "00:00" : particao.getDtvHorarioFeriado7());

        if(particao.getDtvHorarioFeriado7().isEmpty()) {
            particao.setDtvHorarioFeriado7("00:00");
        }
        defineScheduledTimeTextFieldStyle(particao.getDtvHorarioFeriado7(), txtHoraDtvFeriado7);

        //FERIADO 8
        txtDataFeriado8 = ComponentesFactory.createDateTextField(String.format(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_TOOLTIP"), StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_8")));
        txtDataFeriado8.setMaxWidth(80.0);
        // Holiday 8 repeats the pattern with its own fields and handlers.
        txtDataFeriado8.setText("01/01");
        txtDataFeriado8.textProperty().addListener((observable, oldValue, newValue) -> onHolidayDateChanged8(particao, isTemplateMode, observable, oldValue, newValue));
        txtDataFeriado8.setText(particao.getDataFeriado8().isEmpty() ? "01/01" : particao.getDataFeriado8());

        Label checkAtvFeriado8 = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_8"), ContentDisplay.LEFT);
        checkAtvFeriado8.setMaxWidth(120.0);
        ((CheckBox)checkAtvFeriado8.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> onHolidayAtvChanged8(particao, isTemplateMode, observable, oldValue, newValue));
        ((CheckBox)checkAtvFeriado8.getGraphic()).setSelected(particao.isAtvFeriado8());

        txtHoraAtvFeriado8 = ComponentesFactory.createTimeTextField(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_PARTICOES_FERIADOS_TOOLTIP"));
        txtHoraAtvFeriado8.setMaxWidth(80.0);
        txtHoraAtvFeriado8.textProperty().addListener((observable, oldValue, newValue) -> onHolidayAtvTimeChanged8(particao, isTemplateMode, observable, oldValue, newValue));

        // define o horário programado
        txtHoraAtvFeriado8.setText(particao.getAtvHorarioFeriado8().isEmpty() ? "00:00" : particao.getAtvHorarioFeriado8());

        if(particao.getAtvHorarioFeriado8().isEmpty()) {
            particao.setAtvHorarioFeriado8("00:00");
        }
        defineScheduledTimeTextFieldStyle(particao.getAtvHorarioFeriado8(), txtHoraAtvFeriado8);

        Label checkDtvFeriado8 = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_8"), ContentDisplay.LEFT);
        checkDtvFeriado8.setMaxWidth(120.0);
        ((CheckBox)checkDtvFeriado8.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> onHolidayDtvChanged8(particao, isTemplateMode, observable, oldValue, newValue));
        ((CheckBox)checkDtvFeriado8.getGraphic()).setSelected(particao.isDtvFeriado8());


        txtHoraDtvFeriado8 = ComponentesFactory.createTimeTextField(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_PARTICOES_FERIADOS_TOOLTIP"));
        txtHoraDtvFeriado8.setMaxWidth(80.0);
        txtHoraDtvFeriado8.textProperty().addListener((observable, oldValue, newValue) -> onHolidayDtvTimeChanged8(particao, isTemplateMode, observable, oldValue, newValue));

        // define o horário programado
        txtHoraDtvFeriado8.setText(particao.getDtvHorarioFeriado8().isEmpty() ? "00:00" : particao.getDtvHorarioFeriado8());

        if(particao.getDtvHorarioFeriado8().isEmpty()) {
            particao.setDtvHorarioFeriado8("00:00");
        }
        defineScheduledTimeTextFieldStyle(particao.getDtvHorarioFeriado8(), txtHoraDtvFeriado8);

        //FERIADO 9
        txtDataFeriado9 = ComponentesFactory.createDateTextField(String.format(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_TOOLTIP"), StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_9")));
        txtDataFeriado9.setMaxWidth(80.0);
        // Holiday 9 repeats the pattern with its own fields and handlers.
        txtDataFeriado9.setText("01/01");
        txtDataFeriado9.textProperty().addListener((observable, oldValue, newValue) -> onHolidayDateChanged9(particao, isTemplateMode, observable, oldValue, newValue));
        txtDataFeriado9.setText(particao.getDataFeriado9().isEmpty() ? "01/01" : particao.getDataFeriado9());

        Label checkAtvFeriado9 = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_9"), ContentDisplay.LEFT);
        checkAtvFeriado9.setMaxWidth(120.0);
        ((CheckBox)checkAtvFeriado9.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> onHolidayAtvChanged9(particao, isTemplateMode, observable, oldValue, newValue));
        ((CheckBox)checkAtvFeriado9.getGraphic()).setSelected(particao.isAtvFeriado9());

        txtHoraAtvFeriado9 = ComponentesFactory.createTimeTextField(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_PARTICOES_FERIADOS_TOOLTIP"));
        txtHoraAtvFeriado9.setMaxWidth(80.0);
        txtHoraAtvFeriado9.textProperty().addListener((observable, oldValue, newValue) -> onHolidayAtvTimeChanged9(particao, isTemplateMode, observable, oldValue, newValue));

        // define o horário programado
        txtHoraAtvFeriado9.setText(particao.getAtvHorarioFeriado9().isEmpty() ? "00:00" : particao.getAtvHorarioFeriado9());

        if(particao.getAtvHorarioFeriado9().isEmpty()) {
            particao.setAtvHorarioFeriado9("00:00");
        }
        defineScheduledTimeTextFieldStyle(particao.getAtvHorarioFeriado9(), txtHoraAtvFeriado9);

        Label checkDtvFeriado9 = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_9"), ContentDisplay.LEFT);
        checkDtvFeriado9.setMaxWidth(120.0);
        ((CheckBox)checkDtvFeriado9.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> onHolidayDtvChanged9(particao, isTemplateMode, observable, oldValue, newValue));
        ((CheckBox)checkDtvFeriado9.getGraphic()).setSelected(particao.isDtvFeriado9());


        txtHoraDtvFeriado9 = ComponentesFactory.createTimeTextField(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_PARTICOES_FERIADOS_TOOLTIP"));
        txtHoraDtvFeriado9.setMaxWidth(80.0);
        txtHoraDtvFeriado9.textProperty().addListener((observable, oldValue, newValue) -> onHolidayDtvTimeChanged9(particao, isTemplateMode, observable, oldValue, newValue));

        // define o horário programado
        txtHoraDtvFeriado9.setText(particao.getDtvHorarioFeriado9().isEmpty() ? "00:00" : particao.getDtvHorarioFeriado9());

        if(particao.getDtvHorarioFeriado9().isEmpty()) {
            particao.setDtvHorarioFeriado9("00:00");
        }
        defineScheduledTimeTextFieldStyle(particao.getDtvHorarioFeriado9(), txtHoraDtvFeriado9);

        //FERIADO 10
        txtDataFeriado10 = ComponentesFactory.createDateTextField(String.format(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_TOOLTIP"), StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_10")));
        txtDataFeriado10.setMaxWidth(80.0);
        // Holiday 10 repeats the pattern with its own fields and handlers.
        txtDataFeriado10.setText("01/01");
        txtDataFeriado10.textProperty().addListener((observable, oldValue, newValue) -> onHolidayDateChanged10(particao, isTemplateMode, observable, oldValue, newValue));
        txtDataFeriado10.setText(particao.getDataFeriado10().isEmpty() ? "01/01" : particao.getDataFeriado10());

        Label checkAtvFeriado10 = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_10"), ContentDisplay.LEFT);
        checkAtvFeriado10.setMaxWidth(120.0);
        ((CheckBox)checkAtvFeriado10.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> onHolidayAtvChanged10(particao, isTemplateMode, observable, oldValue, newValue));
        ((CheckBox)checkAtvFeriado10.getGraphic()).setSelected(particao.isAtvFeriado10());

        txtHoraAtvFeriado10 = ComponentesFactory.createTimeTextField(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_PARTICOES_FERIADOS_TOOLTIP"));
        txtHoraAtvFeriado10.setMaxWidth(80.0);
        txtHoraAtvFeriado10.textProperty().addListener((observable, oldValue, newValue) -> onHolidayAtvTimeChanged10(particao, isTemplateMode, observable, oldValue, newValue));

        // define o horário programado
        txtHoraAtvFeriado10.setText(particao.getAtvHorarioFeriado10().isEmpty() ? "00:00" : particao.getAtvHorarioFeriado10());

        if(particao.getAtvHorarioFeriado10().isEmpty()) {
            particao.setAtvHorarioFeriado10("00:00");
        }
        defineScheduledTimeTextFieldStyle(particao.getAtvHorarioFeriado10(), txtHoraAtvFeriado10);

        Label checkDtvFeriado10 = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_10"), ContentDisplay.LEFT);
        checkDtvFeriado10.setMaxWidth(120.0);
        ((CheckBox)checkDtvFeriado10.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> onHolidayDtvChanged10(particao, isTemplateMode, observable, oldValue, newValue));
        ((CheckBox)checkDtvFeriado10.getGraphic()).setSelected(particao.isDtvFeriado10());


        txtHoraDtvFeriado10 = ComponentesFactory.createTimeTextField(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_PARTICOES_FERIADOS_TOOLTIP"));
        txtHoraDtvFeriado10.setMaxWidth(80.0);
        txtHoraDtvFeriado10.textProperty().addListener((observable, oldValue, newValue) -> onHolidayDtvTimeChanged10(particao, isTemplateMode, observable, oldValue, newValue));

        // define o horário programado
        txtHoraDtvFeriado10.setText(particao.getDtvHorarioFeriado10().isEmpty() ? "00:00" : particao.getDtvHorarioFeriado10());

        if(particao.getDtvHorarioFeriado10().isEmpty()) {
            particao.setDtvHorarioFeriado10("00:00");
        }
        defineScheduledTimeTextFieldStyle(particao.getDtvHorarioFeriado10(), txtHoraDtvFeriado10);

        // Row 0 is the section title, row 1 the column headings, and rows 2 to 11 the holidays.
        int linhaDtv = 0;

        gridFeriados.add(lblTituloFeriadosConfig, 0, linhaDtv++);

        // The headings share row 1: dates in column 0, arm in column 1, disarm in column 2.
        gridFeriados.add(lblTituloFeriados, 0, linhaDtv);
        gridFeriados.add(lblAtvFeriados, 1, linhaDtv);
        gridFeriados.add(lblDtvFeriados, 2, linhaDtv++);

        // Each arm and disarm cell is a checkbox with its time field side by side.
        HBox holidayAtvFeriado1 = ComponentesFactory.criarPaneHorizontal(Pos.CENTER_LEFT, new Node[]{checkAtvFeriado1, txtHoraAtvFeriado1});
        HBox holidayDtvFeriado1 = ComponentesFactory.criarPaneHorizontal(Pos.CENTER_LEFT, new Node[]{checkDtvFeriado1, txtHoraDtvFeriado1});

        HBox holidayAtvFeriado2 = ComponentesFactory.criarPaneHorizontal(Pos.CENTER_LEFT, new Node[]{checkAtvFeriado2, txtHoraAtvFeriado2});
        HBox holidayDtvFeriado2 = ComponentesFactory.criarPaneHorizontal(Pos.CENTER_LEFT, new Node[]{checkDtvFeriado2, txtHoraDtvFeriado2});

        HBox holidayAtvFeriado3 = ComponentesFactory.criarPaneHorizontal(Pos.CENTER_LEFT, new Node[]{checkAtvFeriado3, txtHoraAtvFeriado3});
        HBox holidayDtvFeriado3 = ComponentesFactory.criarPaneHorizontal(Pos.CENTER_LEFT, new Node[]{checkDtvFeriado3, txtHoraDtvFeriado3});

        HBox holidayAtvFeriado4 = ComponentesFactory.criarPaneHorizontal(Pos.CENTER_LEFT, new Node[]{checkAtvFeriado4, txtHoraAtvFeriado4});
        HBox holidayDtvFeriado4 = ComponentesFactory.criarPaneHorizontal(Pos.CENTER_LEFT, new Node[]{checkDtvFeriado4, txtHoraDtvFeriado4});

        HBox holidayAtvFeriado5 = ComponentesFactory.criarPaneHorizontal(Pos.CENTER_LEFT, new Node[]{checkAtvFeriado5, txtHoraAtvFeriado5});
        HBox holidayDtvFeriado5 = ComponentesFactory.criarPaneHorizontal(Pos.CENTER_LEFT, new Node[]{checkDtvFeriado5, txtHoraDtvFeriado5});

        HBox holidayAtvFeriado6 = ComponentesFactory.criarPaneHorizontal(Pos.CENTER_LEFT, new Node[]{checkAtvFeriado6, txtHoraAtvFeriado6});
        HBox holidayDtvFeriado6 = ComponentesFactory.criarPaneHorizontal(Pos.CENTER_LEFT, new Node[]{checkDtvFeriado6, txtHoraDtvFeriado6});

        HBox holidayAtvFeriado7 = ComponentesFactory.criarPaneHorizontal(Pos.CENTER_LEFT, new Node[]{checkAtvFeriado7, txtHoraAtvFeriado7});
        HBox holidayDtvFeriado7 = ComponentesFactory.criarPaneHorizontal(Pos.CENTER_LEFT, new Node[]{checkDtvFeriado7, txtHoraDtvFeriado7});

        HBox holidayAtvFeriado8 = ComponentesFactory.criarPaneHorizontal(Pos.CENTER_LEFT, new Node[]{checkAtvFeriado8, txtHoraAtvFeriado8});
        HBox holidayDtvFeriado8 = ComponentesFactory.criarPaneHorizontal(Pos.CENTER_LEFT, new Node[]{checkDtvFeriado8, txtHoraDtvFeriado8});

        HBox holidayAtvFeriado9 = ComponentesFactory.criarPaneHorizontal(Pos.CENTER_LEFT, new Node[]{checkAtvFeriado9, txtHoraAtvFeriado9});
        HBox holidayDtvFeriado9 = ComponentesFactory.criarPaneHorizontal(Pos.CENTER_LEFT, new Node[]{checkDtvFeriado9, txtHoraDtvFeriado9});

        HBox holidayAtvFeriado10 = ComponentesFactory.criarPaneHorizontal(Pos.CENTER_LEFT, new Node[]{checkAtvFeriado10, txtHoraAtvFeriado10});
        HBox holidayDtvFeriado10 = ComponentesFactory.criarPaneHorizontal(Pos.CENTER_LEFT, new Node[]{checkDtvFeriado10, txtHoraDtvFeriado10});


        // Each row holds the date in column 0, arm in column 1 and disarm in column 2.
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

        // With every arm and disarm field of this build in place, each holiday's pair is checked
        // for an identical time while both are enabled.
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

        return gridFeriados;
    }

	
	/**
	 * Rebuilds the current tab when the width-based column count changes. Example: going from 2 to
	 * 1 reloads the tab, while a repeated 2 returns at once, so the two width listeners rebuild
	 * only once for a single change.
	 */
	private void setNumberOfColumns(int numberOfColumns) {
		if(this.numberOfColumns == numberOfColumns) return;
		
		this.numberOfColumns = numberOfColumns;
		// The rebuild creates new widgets, so values typed into the old ones are kept only through
		// what their listeners already stored.
		carregaConteudo(telaAtual);
	}


	/**
	 * Returns the main view to the batch programming content without saving.
	 */
	private void backButtonAction() {
		((ViewPrincipal) GlobalObjects.getView()).mostraConteudo(PaneContent.BATCH_PROGRAMMING);
	}


	/**
	 * Tells callers whether this pane edits a batch configuration.
	 */
	public boolean isBatchConfig() {
		return isBatchConfig;
	}

	
	/**
	 * Builds the auto-arm block of the general tab: partition 1 and 2 checkboxes, stay-mode
	 * checkboxes or both, depending on batch mode and the panel family.
	 */
	private Node createGridAutoArmPartitions(final ConfigTemporizacoes timingSettingEntity, final boolean isBatchConfig,
											 final GridPane parentNode) {

		FlowPane flowAutoArmPartitions = createDefaultFlowPartitions(parentNode);
		// The flow's wrap width is bound to half the parent grid's width.
		flowAutoArmPartitions.setPadding(new Insets(10, 0, 10, 0));
		// A null entity gives an empty flow with no heading.
		if (timingSettingEntity == null){
		    return flowAutoArmPartitions;
        }
		
		// The second argument is true in batch mode or when is1000Smart holds, and
		// createAutoArmPartitions returns an empty list in that case. The plain partition
		// checkboxes therefore appear only outside batch mode on other panels.
		List<Node> partitionList = createAutoArmPartitions(timingSettingEntity, isBatchConfig || CentralHelper.is1000Smart());

		// Stay options are added in batch mode and for is1000SmartOr2018ESmart panels; a single
		// stay checkbox is used only outside batch mode on is1000Smart panels. Example: batch mode
		// gives two stay checkboxes and no partition checkboxes.
		if (isBatchConfig || CentralHelper.is1000SmartOr2018ESmart()) {
			partitionList.addAll(
					createAutoArmPartitioStayList(timingSettingEntity, !isBatchConfig && CentralHelper.is1000Smart()));
		}

		// The heading uses the PARTICOES key when neither batch mode nor that panel family
		// applies, and the OPCOES key otherwise.
		final String stringKey = !isBatchConfig && !CentralHelper.is1000SmartOr2018ESmart()
				? "AMT_REMOTO_CONFIG_AUTO_ATV_GERAL_PARTICOES"
				: "AMT_REMOTO_CONFIG_AUTO_ATV_GERAL_OPCOES";

		Label lblOtherPartitions = ComponentesFactory.criarCampoLabel(StringsSistema.getString(stringKey),
				ComponentesFactory.TipoFonte.FONTE_TEXTOS);
		lblOtherPartitions.setPadding(new Insets(10, 0, 0, 0));
		
		// Nodes are added in list order: partition checkboxes first, then stay options.
		for(Node partition : partitionList) {
			flowAutoArmPartitions.getChildren().add(partition);
		}

		VBox vbxAutoArmPartition = new VBox(10);
		// is1000Smart panels show the options without a heading.
		if (!CentralHelper.is1000Smart())
			vbxAutoArmPartition.getChildren().add(lblOtherPartitions);
		
		vbxAutoArmPartition.getChildren().add(flowAutoArmPartitions);

		return vbxAutoArmPartition;

	}

	
	/**
	 * Returns the partition 1 and 2 auto-arm checkboxes, or an empty list when the flag is true or
	 * the entity is null. The list is a mutable ArrayList because the caller appends the stay
	 * options to it.
	 */
	private List<Node> createAutoArmPartitions(final ConfigTemporizacoes timingSettingEntity,
			final boolean isAmt1000Smart) {
		
		if (!isAmt1000Smart && timingSettingEntity != null) {
			Label cboPartition1 = ComponentesFactory.criarCheckHorizontal(
					StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_GERAL_PARTICAO_1"), ContentDisplay.LEFT);
			// The listener goes on before setSelected, so a stored true fires
			// onPartition1ArmChanged and, in template mode, its tag.
			cboPartition1.setMinWidth(150);
			((CheckBox) cboPartition1.getGraphic()).selectedProperty().addListener(
					(observable, oldValue, newValue) -> onPartition1ArmChanged(timingSettingEntity, observable,
							oldValue, newValue));
			((CheckBox) cboPartition1.getGraphic()).setSelected(timingSettingEntity.isParticao1());

			Label cboPartition2 = ComponentesFactory.criarCheckHorizontal(
					StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_GERAL_PARTICAO_2"), ContentDisplay.LEFT);
			cboPartition2.setMinWidth(150);
			((CheckBox) cboPartition2.getGraphic()).selectedProperty().addListener(
					(observable, oldValue, newValue) -> onPartition2ArmChanged(timingSettingEntity, observable,
							oldValue, newValue));
			((CheckBox) cboPartition2.getGraphic()).setSelected(timingSettingEntity.isParticao2());
			
			// Template mode wraps each checkbox under its AUTO_ARM_PARTITION_n tag with the stored
			// flag.
			if(!isTemplateModeActivated()) {
				return new ArrayList<>(Arrays.asList(cboPartition1, cboPartition2));
			}
			else {
				return new ArrayList<>(Arrays.asList(
						buildTemplateCheckboxComponent(timingSettingEntity.isParticao1(), "AUTO_ARM_PARTITION_1", cboPartition1),
						buildTemplateCheckboxComponent(timingSettingEntity.isParticao2(), "AUTO_ARM_PARTITION_2", cboPartition2)
						));
			}
		}
		
		return new ArrayList<>();
	}

	
	/**
	 * Returns the stay checkboxes: one when the flag is true, partitions A and B otherwise. Both
	 * kinds of returned list are fixed-size, and the caller only reads them.
	 */
	private List<Node> createAutoArmPartitioStayList(final ConfigTemporizacoes timingSettingEntity,
			final boolean isAmt1000Smart) {

		if (timingSettingEntity == null) {
			return new ArrayList<>();
		}

		// With the flag true the checkbox takes the auto-arm-stay label; otherwise the partition 1
		// stay label.
		final String cbopartitionAStayTitle = isAmt1000Smart ? "AMT_REMOTO_CONFIG_AUTO_ATV_GERAL_AUTO_ARME_STAY"
				: "AMT_REMOTO_CONFIG_AUTO_ATV_GERAL_PARTICAO_1_STAY";

		Label cboPartitionAStay = ComponentesFactory.criarCheckHorizontal(
				StringsSistema.getString(cbopartitionAStayTitle), ContentDisplay.LEFT);
		cboPartitionAStay.setMinWidth(150);
		((CheckBox) cboPartitionAStay.getGraphic()).selectedProperty().addListener(
				(observable, oldValue, newValue) -> onPartitionAStayChanged(timingSettingEntity, observable,
						oldValue, newValue));
		((CheckBox) cboPartitionAStay.getGraphic()).setSelected(timingSettingEntity.isPartitionAStay());

		// The single stay checkbox is still tagged AUTO_ARM_PARTITION_1_STAY in template mode.
		if (isAmt1000Smart) {
			if (!isTemplateModeActivated()) {
				return Collections.singletonList(cboPartitionAStay);
			} else {
				return Collections.singletonList(buildTemplateCheckboxComponent(
						timingSettingEntity.isPartitionAStay(), "AUTO_ARM_PARTITION_1_STAY", cboPartitionAStay));
			}
		} else {
			// Partition B's stay checkbox exists only when the flag is false.
			Label cboPartitionBStay = ComponentesFactory.criarCheckHorizontal(
					StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_GERAL_PARTICAO_2_STAY"),
					ContentDisplay.LEFT);
			cboPartitionBStay.setMinWidth(150);
			((CheckBox) cboPartitionBStay.getGraphic()).selectedProperty().addListener(
					(observable, oldValue, newValue) -> onPartitionBStayChanged(timingSettingEntity, observable,
							oldValue, newValue));
			((CheckBox) cboPartitionBStay.getGraphic()).setSelected(timingSettingEntity.isPartitionBStay());

			if (!isTemplateModeActivated()) {
				return Arrays.asList(cboPartitionAStay, cboPartitionBStay);
			} else {
				return Arrays.asList(
						buildTemplateCheckboxComponent(timingSettingEntity.isPartitionAStay(),
								"AUTO_ARM_PARTITION_1_STAY", cboPartitionAStay),
						buildTemplateCheckboxComponent(timingSettingEntity.isPartitionBStay(),
								"AUTO_ARM_PARTITION_2_STAY", cboPartitionBStay));
			}
		}

	}

	
	/**
	 * Flow pane for checkboxes whose wrap width follows half the parent grid's width; for an
	 * 800-pixel grid it wraps at 400.
	 */
	private FlowPane createDefaultFlowPartitions(final GridPane parentNode) {
		FlowPane flowPartitions = new FlowPane();
		flowPartitions.setHgap(10);
		flowPartitions.setVgap(10);
		flowPartitions.prefWrapLengthProperty().bind(parentNode.widthProperty().divide(2));

		return flowPartitions;
	}

	
	/**
	 * Builds the inactivity counting combo for the general tab, showing each option by its
	 * localized string.
	 */
	private ComboBox<CountingTimeOption> createCountingTimeComboBox(final int countingTimeOption){
		ComboBox<CountingTimeOption> comboBox = new ComboBox<>();
		// Any mouse release on the combo resets the inactivity timer.
		comboBox.setOnMouseReleased(event -> onCountingTimeMouseClicked(event));
		comboBox.setConverter(new StringConverter<CountingTimeOption>() {
			@Override
			public String toString(CountingTimeOption object) {
				return StringsSistema.getString(object.getOption());
			}
			@Override
			public CountingTimeOption fromString(String string) {
				// Converting text back to an option returns null.
				return null;
			}
		});
		comboBox.getItems().addAll(Arrays.asList(CountingTimeOption.values()));
		comboBox.setMaxWidth(Double.MAX_VALUE);
		// The initial selection happens before the listener is added, so building the combo writes
		// nothing to the entity or the template tags.
		comboBox.getSelectionModel().select(validateCountingTimeOptionIndex(countingTimeOption));
		comboBox.valueProperty().addListener((observable, oldValue, newValue) ->
				onCountingTimeChanged(observable, oldValue, newValue));
		return comboBox;
	}

	
	/**
	 * Maps a stored counting value to its option: 1 gives HOURS, 0 gives MINUTES, and any other
	 * value, such as 5, also falls back to MINUTES.
	 */
	private CountingTimeOption validateCountingTimeOptionIndex(final int countingTimeOption) {
		for(CountingTimeOption option : CountingTimeOption.values()){
			if(option.getValue() == countingTimeOption) return option;
		}
		
		return CountingTimeOption.MINUTES;
	}


	/**
	 * Builds sixteen partition checkboxes from the entity and adds the visible ones to the given
	 * flow pane, which it returns.
	 */
	private FlowPane buildPartitionsCheckBoxesFlowPane(FlowPane flowParticoes) {
		List<Node> partitionCheckNodesList = new ArrayList<>();
		
		for (int i = 1; i <= 16; i++) {
			// Copy of i for the listener lambda, which needs an effectively final value.
			final int index = i;
			Label checkParticao = ComponentesFactory
					.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_GERAL_PARTICAO_" + index),
							ContentDisplay.LEFT);
			checkParticao.setMinWidth(100);
			CheckBox checkBox = (CheckBox) checkParticao.getGraphic();
			// Selected before the listener is added, so building the boxes doesn't write the
			// entity or template tags.
			checkBox.setSelected(entity.getParticao(index));
			checkBox.selectedProperty().addListener(
					(observable, oldValue, newValue) -> onPartitionCheckBoxChanged(index, observable, oldValue, newValue));
			if(!isTemplateModeActivated()){
				partitionCheckNodesList.add(checkParticao);
			}
			else{
				// Template mode wraps each checkbox under AUTO_ARM_PARTITION_n with the stored
				// flag.
				partitionCheckNodesList.add(buildTemplateCheckboxComponent(
					entity.getParticao(index), "AUTO_ARM_PARTITION_" + index, checkParticao));
			}
		}

		// Only the first 4 partitions are shown, unless in batch config or on 8000/Pro/Lite panels
		for(int i = 0; i < partitionCheckNodesList.size(); i++){
			// Example: an is4010 panel outside batch mode shows partitions 1 to 4 only. The entity
			// flags of the partitions left out stay as stored.
			if(!(i < 4 || isBatchConfig || CentralHelper.is8000orProOrLite())) break;
			flowParticoes.getChildren().add(partitionCheckNodesList.get(i));
		}

		return flowParticoes;
	}


	/**
	 * Normalises a typed time. Empty text becomes "00:00"; otherwise timeMask formats it and only
	 * a 5-character result is kept. If the mask's result for a partial entry is shorter, 00:00 is
	 * stored until a full "12:30" is reached.
	 */
	private String validateTimeValueToArmOrDisarm(String oldTimeValue, final String newTimeValue,
			final TextField timeTextField) {
		if (newTimeValue.isEmpty()) {
			return "00:00";
		}

		StringBuilder formatted = ComponentesFactory.timeMask(oldTimeValue, newTimeValue, timeTextField);

		return (formatted.length() == 5) ? formatted.toString() : "00:00";
	}


	/**
	 * Normalises a typed date. Empty text becomes "00/00", the value that marks a holiday off, and
	 * a null or empty mask result becomes "01/01". Any other result is stored as returned, with no
	 * length check, unlike the time version.
	 */
	private String validateDateValueToArmOrDisarm(String oldDateValue, final String newDateValue,
			final TextField dateTextField) {
		if (newDateValue.isEmpty()) {
			return "00/00";
		}

		StringBuilder formatted = ComponentesFactory.dateMask(oldDateValue, newDateValue, dateTextField);

		return (formatted == null || formatted.toString().isEmpty()) ? "01/01" : formatted.toString();
	}

	
	/**
	 * Switches this menu into or out of template mode through the base class, passing the timing
	 * menu id and the current entity.
	 */
	private void loadMenuInTemplateMode(boolean activeTemplateMode){
		loadMenuInTemplateMode(ViewConectado.ConteudoConectado.MENU_TEMPORIZACOES, activeTemplateMode, entity);
	}

	
	/**
	 * Loads a timing template. FAILURE shows an error notice with the result's message, and
	 * SUCCESS loads the template entity right away. Any other status first asks for confirmation
	 * with the different-panel-model message and loads only on OK.
	 */
	private void loadTimingMenuTemplateDataAction(){
		final LoadTemplateResultDto<ConfigTemporizacoes> loadTemplateResultDto = loadTemplateAction(entity, new TimingDto());
		
		if (loadTemplateResultDto.getResultStatus() == LoadTemplateResultDto.ResultStatus.FAILURE) {
			showSucessfullOrErrorNotificationMessage(false, "AMT_REMOTO_CONFIG_TEMPLETE_LOADED_SUCCESSFULLY",
					loadTemplateResultDto.getMessage());

			return;
		}
		else if (loadTemplateResultDto.getResultStatus() == LoadTemplateResultDto.ResultStatus.SUCCESS) {
			// SUCCESS loads without asking.
			loadPaneWithTemplateData(loadTemplateResultDto.getTemplateEntity());

			return;
		}

		new MensagemDialog(getStage(), StringsSistema.getString("PELRETRA_ATENCAO"),
				StringsSistema.getString("AMT_REMOTO_CONFIG_TEMPLATE_DIFFERENT_PANEL_MODEL_TEMPLATE"),
				BaseDialog.TipoBotoes.BOTAO_OK, BaseDialog.TipoBotoes.BOTAO_CANCELAR) {
			@Override
			protected void acaoBotaoOk() {
				super.acaoBotaoOk();

				// Loading goes through this pane's method so the current tab is rebuilt from the
				// template entity.
				ConfigTemporizacoesPane.this.loadPaneWithTemplateData(loadTemplateResultDto.getTemplateEntity());
			}
		}.mostrarDialog();
	}


	/**
	 * Replaces the entity with the template's, rebuilds the tab last shown so the widgets show it,
	 * then reports success.
	 */
	private void loadPaneWithTemplateData(ConfigTemporizacoes loadedEntityWithTemplateData){
		setEntity(loadedEntityWithTemplateData);

		carregaConteudo(telaAtual);

		showSucessfullOrErrorNotificationMessage(true, "AMT_REMOTO_CONFIG_TEMPLETE_LOADED_SUCCESSFULLY", "");
	}


	/**
	 * Saves the template. Scheduled-tab tags collected by the helper are stored first under
	 * SCHEDULED_ARM_DISARM when there are any; then the base save runs, and only a successful save
	 * leaves template mode.
	 */
	private void saveTemplateDataAction(){
		final Map<Integer, Map<String, Object>> scheduledArmDisarmTemplateMap
				= scheduledArmDisarmTemplateHelper.getScheduledArmDisarmTemplateMap();
		if(!scheduledArmDisarmTemplateMap.isEmpty()){
			saveTagsTemplates(scheduledArmDisarmTemplateMap, "SCHEDULED_ARM_DISARM");
		}

		if (saveTemplateAction()) {
			loadMenuInTemplateMode(false);
		}
	}


	/**
	 * Marks an arm/disarm pair with the error style when both are enabled and their fields hold
	 * identical text, and resets both to the default style otherwise. It acts only on is9000
	 * panels outside template mode and when both fields and their texts exist.
	 */
	private void validateTimeConflict(
			boolean check1,
			boolean check2,
			TextField txtAtv,
			TextField txtDtv,
			boolean isTemplateMode){
		if(!CentralHelper.is9000() || isTemplateMode || txtAtv == null || txtAtv.getText() == null || txtDtv == null || txtDtv.getText() == null) return;

		// The comparison is on exact text, not parsed times. Example: arm "08:00" and disarm
		// "08:00", both enabled, get the error style and tooltip; changing disarm to "18:00"
		// restores both.
		boolean isSameTime = txtAtv.getText().equals(txtDtv.getText());
		if(check1 && check2 && isSameTime){
			ComponentesFactory.configurarValidacao(txtAtv, ComponentesFactory.TipoValidacao.ERRO, "");
			ComponentesFactory.configurarValidacao(txtDtv, ComponentesFactory.TipoValidacao.ERRO, "");

			txtAtv.setTooltip(ComponentesFactory.criarToolTip(
					StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_DTV_TOOLTIP_ERROR")));
			txtDtv.setTooltip(ComponentesFactory.criarToolTip(
					StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_DTV_TOOLTIP_ERROR")));
		}
		else{
			ComponentesFactory.configurarValidacao(txtAtv, ComponentesFactory.TipoValidacao.DEFAULT, "");
			ComponentesFactory.configurarValidacao(txtDtv, ComponentesFactory.TipoValidacao.DEFAULT, "");

			txtAtv.setTooltip(ComponentesFactory.criarToolTip(
					StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_HOURS_INFO")));
			txtDtv.setTooltip(ComponentesFactory.criarToolTip(
					StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_HOURS_INFO")));

		}
	}


	/**
	 * Only replaces the reference; callers rebuild the tab themselves, as loadPaneWithTemplateData
	 * does.
	 */
	public void setEntity(ConfigTemporizacoes entity) {
		this.entity = entity;
	}


	public ConfigTemporizacoes getEntity() {
		return entity;
	}


	/**
	 * Public accessors for the widgets of the latest build. A field that belongs to a tab or
	 * layout not yet built returns null.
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
	 * The arm and disarm weekday fields belong to whichever partition the scheduled tab showed
	 * last.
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
	 * Date fields of the holiday grid used when is9000 is false.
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
	 * Fields of the is9000 holiday grid, null until that grid has been built.
	 */
	public TextField getTxtHoraAtvFeriado1() { return  txtHoraAtvFeriado1; }


    public TextField getTxtDataFeriado1() {
        return this.txtDataFeriado1;
    }


    public TextField getTxtHoraDtvFeriado1() {
        return this.txtHoraDtvFeriado1;
    }


    public TextField getTxtHoraAtvFeriado2() {
        return this.txtHoraAtvFeriado2;
    }


    public TextField getTxtDataFeriado2() {
        return this.txtDataFeriado2;
    }


    public TextField getTxtHoraDtvFeriado2() {
        return this.txtHoraDtvFeriado2;
    }


    public TextField getTxtHoraAtvFeriado3() {
        return this.txtHoraAtvFeriado3;
    }


    public TextField getTxtDataFeriado3() {
        return this.txtDataFeriado3;
    }


    public TextField getTxtHoraDtvFeriado3() {
        return this.txtHoraDtvFeriado3;
    }


    public TextField getTxtHoraAtvFeriado4() {
        return this.txtHoraAtvFeriado4;
    }


    public TextField getTxtDataFeriado4() {
        return this.txtDataFeriado4;
    }


    public TextField getTxtHoraDtvFeriado4() {
        return this.txtHoraDtvFeriado4;
    }


    public TextField getTxtHoraAtvFeriado5() {
        return this.txtHoraAtvFeriado5;
    }


    public TextField getTxtDataFeriado5() {
        return this.txtDataFeriado5;
    }


    public TextField getTxtHoraDtvFeriado5() {
        return this.txtHoraDtvFeriado5;
    }


    public TextField getTxtHoraAtvFeriado6() {
        return this.txtHoraAtvFeriado6;
    }


    public TextField getTxtDataFeriado6() {
        return this.txtDataFeriado6;
    }


    public TextField getTxtHoraDtvFeriado6() {
        return this.txtHoraDtvFeriado6;
    }


    public TextField getTxtHoraAtvFeriado7() {
        return this.txtHoraAtvFeriado7;
    }


    public TextField getTxtDataFeriado7() {
        return this.txtDataFeriado7;
    }


    public TextField getTxtHoraDtvFeriado7() {
        return this.txtHoraDtvFeriado7;
    }


    public TextField getTxtHoraAtvFeriado8() {
        return this.txtHoraAtvFeriado8;
    }


    public TextField getTxtDataFeriado8() {
        return this.txtDataFeriado8;
    }


    public TextField getTxtHoraDtvFeriado8() {
        return this.txtHoraDtvFeriado8;
    }


    public TextField getTxtHoraAtvFeriado9() {
        return this.txtHoraAtvFeriado9;
    }


    public TextField getTxtDataFeriado9() {
        return this.txtDataFeriado9;
    }


    public TextField getTxtHoraDtvFeriado9() {
        return this.txtHoraDtvFeriado9;
    }


    public TextField getTxtHoraAtvFeriado10() {
        return this.txtHoraAtvFeriado10;
    }


    public TextField getTxtDataFeriado10() {
        return this.txtDataFeriado10;
    }


    public TextField getTxtHoraDtvFeriado10() {
        return this.txtHoraDtvFeriado10;
    }


    /**
     * Inactivity field of the is9000 options row.
     */
    public TextField getTxtAtvTempoInatividade() {
        return this.txtAtvTempoInatividade;
    }


    /**
     * Writes the template tag first, then the entity flag. Example: clearing checkbox 3 writes
     * false to AUTO_ARM_PARTITION_3 and to partition 3 of the entity.
     */
    private void onPartitionCheckBoxChanged(int particao, final ObservableValue obs, final Boolean oldVal,
                                            final Boolean newVal) {

        if (isTemplateModeActivated()) {
            updateTagsTemplate(newVal, "AUTO_ARM_PARTITION_" + particao);
        }
        entity.setParticao(particao, newVal);
    }


    /**
     * Stores the chosen option's numeric value, 0 for minutes or 1 for hours. In template mode it
     * passes the option itself to DOWNTIME_COUNT.
     */
    private void onCountingTimeChanged(final ObservableValue observable, final CountingTimeOption oldValue,
                                       final CountingTimeOption newValue) {
        this.entity.setDowntimeCount(newValue.getValue());

        if (isTemplateModeActivated()) {
            updateTagsTemplate(newValue, "DOWNTIME_COUNT");
        }
    }


    /**
     * Static: any mouse release on the combo resets the inactivity timer.
     */
    private static void onCountingTimeMouseClicked(final MouseEvent event) {
        InactivityTimerController.resetInactivityTimer();
    }


    /**
     * Stay flag for partition B, passed to AUTO_ARM_PARTITION_2_STAY in template mode before the
     * entity is written.
     */
    private void onPartitionBStayChanged(
            final ConfigTemporizacoes timingSettingEntity,
            final ObservableValue obs,
            final Boolean oldVal,
            final Boolean newVal) {

        if (this.isTemplateModeActivated()) {
            this.updateTagsTemplate(newVal, "AUTO_ARM_PARTITION_2_STAY");
        }

        timingSettingEntity.setPartitionBStay(newVal);
    }


    /**
     * Stay flag for partition A under AUTO_ARM_PARTITION_1_STAY; the single stay checkbox on
     * is1000Smart panels uses this handler too.
     */
    private void onPartitionAStayChanged(
            final ConfigTemporizacoes timingSettingEntity,
            final ObservableValue obs,
            final Boolean oldVal,
            final Boolean newVal) {

        if (this.isTemplateModeActivated()) {
            this.updateTagsTemplate(newVal, "AUTO_ARM_PARTITION_1_STAY");
        }
        timingSettingEntity.setPartitionAStay(newVal);
    }


    /**
     * Auto-arm flag of partition 2, written to the entity before its template tag.
     */
    private void onPartition2ArmChanged(
            final ConfigTemporizacoes timingSettingEntity,
            final ObservableValue obs,
            final Boolean oldVal,
            final Boolean newVal) {

        timingSettingEntity.setParticao2(newVal);
        if (this.isTemplateModeActivated()) {
            this.updateTagsTemplate(newVal, "AUTO_ARM_PARTITION_2");
        }
    }


    /**
     * Auto-arm flag of partition 1, written to the entity before its template tag.
     */
    private void onPartition1ArmChanged(
            final ConfigTemporizacoes timingSettingEntity,
            final ObservableValue obs,
            final Boolean oldVal,
            final Boolean newVal) {

        timingSettingEntity.setParticao1(newVal);
        if (this.isTemplateModeActivated()) {
            this.updateTagsTemplate(newVal, "AUTO_ARM_PARTITION_1");
        }
    }


    /**
     * Disarm time of is9000 holiday 10.
     */
    private void onHolidayDtvTimeChanged10(
            final ParticaoAtvDtv particao,
            final boolean isTemplateMode,
            final ObservableValue observable,
            final String oldValue,
            final String newValue) {

        // Empty input, or a partial one that the mask doesn't turn into 5 characters, stores
        // "00:00".
        String timeValue = this.validateTimeValueToArmOrDisarm(oldValue, newValue, this.txtHoraDtvFeriado10);
        particao.setDtvHorarioFeriado10(timeValue);

        if (isTemplateMode) {
            // All holidays share one tag for their disarm times, and one for their arm times. Only
            // the date tags are numbered per holiday.
            this.scheduledArmDisarmTemplateHelper.updateTagsTemplate(timeValue, "DISARM_TIMING_HOLIDAY");
        }

        // The conflict check waits until the raw new text is 5 characters long, so a half-typed
        // time neither flags nor clears the pair.
        if (newValue.length() == 5) {
            this.validateTimeConflict(particao.isAtvFeriado10(), particao.isDtvFeriado10(), this.txtHoraAtvFeriado10, this.txtHoraDtvFeriado10, isTemplateMode);
        }
    }


    /**
     * Disarm enable of holiday 10. Clearing it sets the time text to 00:00, whose listener stores
     * that time too, and the pair is then rechecked. When the field is null both steps are
     * skipped.
     */
    private void onHolidayDtvChanged10(
            final ParticaoAtvDtv particao,
            final boolean isTemplateMode,
            final ObservableValue observable,
            final Boolean oldValue,
            final Boolean newValue) {

        particao.setDtvFeriado10(newValue);
        if (this.txtHoraDtvFeriado10 != null) {
            if (!newValue) {
                this.txtHoraDtvFeriado10.setText("00:00");
            }

            this.validateTimeConflict(particao.isAtvFeriado10(), particao.isDtvFeriado10(), this.txtHoraAtvFeriado10, this.txtHoraDtvFeriado10, isTemplateMode);
        }
    }


    /**
     * Arm time of holiday 10, recorded under the shared ARM_TIMING_HOLIDAY tag in template mode.
     */
    private void onHolidayAtvTimeChanged10(
            final ParticaoAtvDtv particao,
            final boolean isTemplateMode,
            final ObservableValue obs,
            final String oldVal,
            final String newVal) {

        String timeValue = this.validateTimeValueToArmOrDisarm(oldVal, newVal, this.txtHoraAtvFeriado10);
        particao.setAtvHorarioFeriado10(timeValue);

        if (isTemplateMode) {
            this.scheduledArmDisarmTemplateHelper.updateTagsTemplate(timeValue, "ARM_TIMING_HOLIDAY");
        }

        if (newVal.length() == 5) {
            this.validateTimeConflict(particao.isAtvFeriado10(), particao.isDtvFeriado10(), this.txtHoraAtvFeriado10, this.txtHoraDtvFeriado10, isTemplateMode);
        }
    }


    /**
     * Arm enable of holiday 10: clearing it resets the time to 00:00 through the field, and the
     * pair is rechecked.
     */
    private void onHolidayAtvChanged10(
            final ParticaoAtvDtv particao,
            final boolean isTemplateMode,
            final ObservableValue obs,
            final Boolean oldVal,
            final Boolean newVal) {

        particao.setAtvFeriado10(newVal);

        if (this.txtHoraAtvFeriado10 != null) {
            if (!newVal) {
                this.txtHoraAtvFeriado10.setText("00:00");
            }

            this.validateTimeConflict(particao.isAtvFeriado10(), particao.isDtvFeriado10(), this.txtHoraAtvFeriado10, this.txtHoraDtvFeriado10, isTemplateMode);
        }
    }


    /**
     * Date of holiday 10 in the is9000 grid, recorded under HOLIDAY_10 in template mode. Example:
     * emptying the field stores "00/00".
     */
    private void onHolidayDateChanged10(
            final ParticaoAtvDtv particao,
            final boolean isTemplateMode,
            final ObservableValue obs,
            final String oldVal,
            final String newVal) {

        String dateValue = this.validateDateValueToArmOrDisarm(oldVal, newVal, this.txtDataFeriado10);
        particao.setDataFeriado10(dateValue);

        if (isTemplateMode) {
            this.scheduledArmDisarmTemplateHelper.updateTagsTemplate(dateValue, "HOLIDAY_10");
        }
    }


    /**
     * Holiday 9 disarm time, handled like holiday 10. Example: typing "18:30" stores it and, once
     * five characters are in, checks it against the arm time.
     */
    private void onHolidayDtvTimeChanged9(
            final ParticaoAtvDtv particao,
            final boolean isTemplateMode,
            final ObservableValue obs,
            final String oldVal,
            final String newVal) {

        String timeValue = this.validateTimeValueToArmOrDisarm(oldVal, newVal, this.txtHoraDtvFeriado9);
        particao.setDtvHorarioFeriado9(timeValue);

        if (isTemplateMode) {
            this.scheduledArmDisarmTemplateHelper.updateTagsTemplate(timeValue, "DISARM_TIMING_HOLIDAY");
        }

        if (newVal.length() == 5) {
            this.validateTimeConflict(particao.isAtvFeriado9(), particao.isDtvFeriado9(), this.txtHoraAtvFeriado9, this.txtHoraDtvFeriado9, isTemplateMode);
        }
    }


    /**
     * Holiday 9 disarm enable: clearing it writes 00:00 into the time field before the pair is
     * rechecked.
     */
    private void onHolidayDtvChanged9(
            final ParticaoAtvDtv particao,
            final boolean isTemplateMode,
            final ObservableValue obs,
            final Boolean oldVal,
            final Boolean newVal) {

        particao.setDtvFeriado9(newVal);
        if (this.txtHoraDtvFeriado9 != null) {
            if (!newVal) {
                this.txtHoraDtvFeriado9.setText("00:00");
            }

            this.validateTimeConflict(particao.isAtvFeriado9(), particao.isDtvFeriado9(), this.txtHoraAtvFeriado9, this.txtHoraDtvFeriado9, isTemplateMode);
        }
    }


    /**
     * Holiday 9 arm time, under the shared ARM_TIMING_HOLIDAY tag.
     */
    private void onHolidayAtvTimeChanged9(
            final ParticaoAtvDtv particao,
            final boolean isTemplateMode,
            final ObservableValue obs,
            final String oldVal,
            final String newVal) {

        String timeValue = this.validateTimeValueToArmOrDisarm(oldVal, newVal, this.txtHoraAtvFeriado9);
        particao.setAtvHorarioFeriado9(timeValue);

        if (isTemplateMode) {
            this.scheduledArmDisarmTemplateHelper.updateTagsTemplate(timeValue, "ARM_TIMING_HOLIDAY");
        }

        if (newVal.length() == 5) {
            this.validateTimeConflict(particao.isAtvFeriado9(), particao.isDtvFeriado9(), this.txtHoraAtvFeriado9, this.txtHoraDtvFeriado9, isTemplateMode);
        }
    }


    /**
     * Holiday 9 arm enable; the flag is stored before the field is reset, so the recheck sees the
     * new flag.
     */
    private void onHolidayAtvChanged9(
            final ParticaoAtvDtv particao,
            final boolean isTemplateMode,
            final ObservableValue obs,
            final Boolean oldVal,
            final Boolean newVal) {

        particao.setAtvFeriado9(newVal);

        if (this.txtHoraAtvFeriado9 != null) {
            if (!newVal) {
                this.txtHoraAtvFeriado9.setText("00:00");
            }

            this.validateTimeConflict(particao.isAtvFeriado9(), particao.isDtvFeriado9(), this.txtHoraAtvFeriado9, this.txtHoraDtvFeriado9, isTemplateMode);
        }
    }


    /**
     * Holiday 9 date in the is9000 grid, tagged HOLIDAY_9.
     */
    private void onHolidayDateChanged9(
            final ParticaoAtvDtv particao,
            final boolean isTemplateMode,
            final ObservableValue obs,
            final String oldVal,
            final String newVal) {

        String dateValue = this.validateDateValueToArmOrDisarm(oldVal, newVal, this.txtDataFeriado9);
        particao.setDataFeriado9(dateValue);
        if (isTemplateMode) {
            this.scheduledArmDisarmTemplateHelper.updateTagsTemplate(dateValue, "HOLIDAY_9");
        }
    }


    /**
     * Holiday 8 disarm time; the stored value is the normalised one, while the length check uses
     * the raw text.
     */
    private void onHolidayDtvTimeChanged8(
            final ParticaoAtvDtv particao,
            final boolean isTemplateMode,
            final ObservableValue obs,
            final String oldVal,
            final String newVal) {

        String timeValue = this.validateTimeValueToArmOrDisarm(oldVal, newVal, this.txtHoraDtvFeriado8);
        particao.setDtvHorarioFeriado8(timeValue);

        if (isTemplateMode) {
            this.scheduledArmDisarmTemplateHelper.updateTagsTemplate(timeValue, "DISARM_TIMING_HOLIDAY");
        }

        if (newVal.length() == 5) {
            this.validateTimeConflict(particao.isAtvFeriado8(), particao.isDtvFeriado8(), this.txtHoraAtvFeriado8, this.txtHoraDtvFeriado8, isTemplateMode);
        }
    }


    /**
     * Holiday 8 disarm enable. Example: clearing it while both times read "08:00" resets disarm to
     * "00:00", and the recheck then gives the default style.
     */
    private void onHolidayDtvChanged8(
            final ParticaoAtvDtv particao,
            final boolean isTemplateMode,
            final ObservableValue obs,
            final Boolean oldVal,
            final Boolean newVal) {

        particao.setDtvFeriado8(newVal);
        if (this.txtHoraDtvFeriado8 != null) {
            if (!newVal) {
                this.txtHoraDtvFeriado8.setText("00:00");
            }

            this.validateTimeConflict(particao.isAtvFeriado8(), particao.isDtvFeriado8(), this.txtHoraAtvFeriado8, this.txtHoraDtvFeriado8, isTemplateMode);
        }
    }


    /**
     * Holiday 8 arm time.
     */
    private void onHolidayAtvTimeChanged8(
            final ParticaoAtvDtv particao,
            final boolean isTemplateMode,
            final ObservableValue obs,
            final String oldVal,
            final String newVal) {

        String timeValue = this.validateTimeValueToArmOrDisarm(oldVal, newVal, this.txtHoraAtvFeriado8);
        particao.setAtvHorarioFeriado8(timeValue);

        if (isTemplateMode) {
            this.scheduledArmDisarmTemplateHelper.updateTagsTemplate(timeValue, "ARM_TIMING_HOLIDAY");
        }

        if (newVal.length() == 5) {
            this.validateTimeConflict(particao.isAtvFeriado8(), particao.isDtvFeriado8(), this.txtHoraAtvFeriado8, this.txtHoraDtvFeriado8, isTemplateMode);
        }
    }


    /**
     * Holiday 8 arm enable.
     */
    private void onHolidayAtvChanged8(
            final ParticaoAtvDtv particao,
            final boolean isTemplateMode,
            final ObservableValue obs,
            final Boolean oldVal,
            final Boolean newVal) {

        particao.setAtvFeriado8(newVal);

        if (this.txtHoraAtvFeriado8 != null) {
            if (!newVal) {
                this.txtHoraAtvFeriado8.setText("00:00");
            }

            this.validateTimeConflict(particao.isAtvFeriado8(), particao.isDtvFeriado8(), this.txtHoraAtvFeriado8, this.txtHoraDtvFeriado8, isTemplateMode);
        }
    }


    /**
     * Holiday 8 date, tagged HOLIDAY_8.
     */
    private void onHolidayDateChanged8(
            final ParticaoAtvDtv particao,
            final boolean isTemplateMode,
            final ObservableValue obs,
            final String oldVal,
            final String newVal) {

        String dateValue = this.validateDateValueToArmOrDisarm(oldVal, newVal, this.txtDataFeriado8);
        particao.setDataFeriado8(dateValue);
        if (isTemplateMode) {
            this.scheduledArmDisarmTemplateHelper.updateTagsTemplate(dateValue, "HOLIDAY_8");
        }
    }


    /**
     * Holiday 7 disarm time.
     */
    private void onHolidayDtvTimeChanged7(
            final ParticaoAtvDtv particao,
            final boolean isTemplateMode,
            final ObservableValue obs,
            final String oldVal,
            final String newVal) {

        String timeValue = this.validateTimeValueToArmOrDisarm(oldVal, newVal, this.txtHoraDtvFeriado7);
        particao.setDtvHorarioFeriado7(timeValue);

        if (isTemplateMode) {
            this.scheduledArmDisarmTemplateHelper.updateTagsTemplate(timeValue, "DISARM_TIMING_HOLIDAY");
        }
        if (newVal.length() == 5) {
            this.validateTimeConflict(particao.isAtvFeriado7(), particao.isDtvFeriado7(), this.txtHoraAtvFeriado7, this.txtHoraDtvFeriado7, isTemplateMode);
        }
    }


    /**
     * Holiday 7 disarm enable.
     */
    private void onHolidayDtvChanged7(
            final ParticaoAtvDtv particao,
            final boolean isTemplateMode,
            final ObservableValue obs,
            final Boolean oldVal,
            final Boolean newVal) {

        particao.setDtvFeriado7(newVal);
        if (this.txtHoraDtvFeriado7 != null) {
            if (!newVal) {
                this.txtHoraDtvFeriado7.setText("00:00");
            }

            this.validateTimeConflict(particao.isAtvFeriado7(), particao.isDtvFeriado7(), this.txtHoraAtvFeriado7, this.txtHoraDtvFeriado7, isTemplateMode);
        }
    }


    /**
     * Holiday 7 arm time.
     */
    private void onHolidayAtvTimeChanged7(
            final ParticaoAtvDtv particao,
            final boolean isTemplateMode,
            final ObservableValue obs,
            final String oldVal,
            final String newVal) {

        String timeValue = this.validateTimeValueToArmOrDisarm(oldVal, newVal, this.txtHoraAtvFeriado7);
        particao.setAtvHorarioFeriado7(timeValue);

        if (isTemplateMode) {
            this.scheduledArmDisarmTemplateHelper.updateTagsTemplate(timeValue, "ARM_TIMING_HOLIDAY");
        }

        if (newVal.length() == 5) {
            this.validateTimeConflict(particao.isAtvFeriado7(), particao.isDtvFeriado7(), this.txtHoraAtvFeriado7, this.txtHoraDtvFeriado7, isTemplateMode);
        }
    }


    /**
     * Holiday 7 arm enable.
     */
    private void onHolidayAtvChanged7(
            final ParticaoAtvDtv particao,
            final boolean isTemplateMode,
            final ObservableValue obs,
            final Boolean oldVal,
            final Boolean newVal) {

        particao.setAtvFeriado7(newVal);

        if (this.txtHoraAtvFeriado7 != null) {
            if (!newVal) {
                this.txtHoraAtvFeriado7.setText("00:00");
            }

            this.validateTimeConflict(particao.isAtvFeriado7(), particao.isDtvFeriado7(), this.txtHoraAtvFeriado7, this.txtHoraDtvFeriado7, isTemplateMode);
        }
    }


    /**
     * Holiday 7 date in the is9000 grid, tagged HOLIDAY_7.
     */
    private void onHolidayDateChanged7(
            final ParticaoAtvDtv particao,
            final boolean isTemplateMode,
            final ObservableValue obs,
            final String oldVal,
            final String newVal) {

        final String dateValue = this.validateDateValueToArmOrDisarm(oldVal, newVal, this.txtDataFeriado7);
        particao.setDataFeriado7(dateValue);

        if (isTemplateMode) {
            this.scheduledArmDisarmTemplateHelper.updateTagsTemplate(dateValue, "HOLIDAY_7");
        }
    }


    /**
     * Holiday 6 disarm time.
     */
    private void onHolidayDtvTimeChanged6(
            final ParticaoAtvDtv particao,
            final boolean isTemplateMode,
            final ObservableValue obs,
            final String oldVal,
            final String newVal) {

        final String timeValue = this.validateTimeValueToArmOrDisarm(oldVal, newVal, this.txtHoraDtvFeriado6);
        particao.setDtvHorarioFeriado6(timeValue);

        if (isTemplateMode) {
            this.scheduledArmDisarmTemplateHelper.updateTagsTemplate(timeValue, "DISARM_TIMING_HOLIDAY");
        }

        if (newVal.length() == 5) {
            this.validateTimeConflict(particao.isAtvFeriado6(), particao.isDtvFeriado6(), this.txtHoraAtvFeriado6, this.txtHoraDtvFeriado6, isTemplateMode);
        }
    }


    /**
     * Holiday 6 disarm enable; the other holiday 6 handlers of the is9000 grid follow below.
     */
    private void onHolidayDtvChanged6(
            final ParticaoAtvDtv particao,
            final boolean isTemplateMode,
            final ObservableValue obs,
            final Boolean oldVal,
            final Boolean newVal) {

        particao.setDtvFeriado6(newVal);
        if (this.txtHoraDtvFeriado6 != null) {
            if (!newVal) {
                this.txtHoraDtvFeriado6.setText("00:00");
            }

            this.validateTimeConflict(particao.isAtvFeriado6(), particao.isDtvFeriado6(), this.txtHoraAtvFeriado6, this.txtHoraDtvFeriado6, isTemplateMode);
        }
    }


    /**
     * Método responsável por reagir à mudança da temporização de ativação da partição do Feriado 6
     *
     * @param particao         Partição a ser atualizada
     * @param isTemplateMode   Flag de modo template
     * @param observable       Observável
     * @param oldValue         String contendo o valor original
     * @param newValue         String contendo o novo valor
     */
    private void onAtvTimeHoliday6Changed(final ParticaoAtvDtv particao, final boolean isTemplateMode, final ObservableValue observable, final String oldValue, final String newValue) {

        // Efetua a formatação do horário de acordo com os padrões necessários
        final String timeValue = validateTimeValueToArmOrDisarm(oldValue, newValue, txtHoraAtvFeriado6);

        // Efetua a atualização da partição
        particao.setAtvHorarioFeriado6(timeValue);

        // Verifica se está no modo template
        if (isTemplateMode) {

            // Efetua a atualização das tags de acordo com os padrões necessários
            scheduledArmDisarmTemplateHelper.updateTagsTemplate(timeValue, "ARM_TIMING_HOLIDAY");

        }

        // Valida apenas se a máscara de dados foi totalmente preenchida
        if (newValue.length() == 5) {

            // Valida se existe conflito entre os horários de ativação e desativação
            this.validateTimeConflict(particao.isAtvFeriado6(), particao.isDtvFeriado6(), txtHoraAtvFeriado6, txtHoraDtvFeriado6, isTemplateMode);

        }

    }



    /**
     * Método responsável por reagir à mudança da habilitação da ativação do Feriado 6
     *
     * @param particao         Partição a ser atualizada
     * @param isTemplateMode   Flag de modo template
     * @param observable       Observável
     * @param oldValue         Valor original
     * @param newValue         Novo valor
     */
    private void onAtvHoliday6Changed(final ParticaoAtvDtv particao, final boolean isTemplateMode, final ObservableValue observable, final Boolean oldValue, final Boolean newValue) {

        // Efetua a atualização da partição
        particao.setAtvFeriado6(newValue);

        // Verifica se a caixa de entrada não se encontra nula
        if (null != txtHoraAtvFeriado6) {

            // Verifica se a ativação foi desabilitada
            if (!newValue) {

                // Efetua a atualização do valor da caixa de entrada
                txtHoraAtvFeriado6.setText("00:00");

            }

            // Valida se existe conflito entre os horários de ativação e desativação
            this.validateTimeConflict(particao.isAtvFeriado6(), particao.isDtvFeriado6(), txtHoraAtvFeriado6, txtHoraDtvFeriado6, isTemplateMode);

        }

    }


    /**
     * Método responsável por reagir à mudança da data do Feriado 6
     *
     * @param particao         Partição a ser atualizada
     * @param isTemplateMode   Flag de modo template
     * @param observable       Observável
     * @param oldValue         String contendo o valor original
     * @param newValue         String contendo o novo valor
     */
    private void onDateHoliday6Changed(final ParticaoAtvDtv particao, final boolean isTemplateMode, final ObservableValue observable, final String oldValue, final String newValue) {

        // Efetua a formatação da data de acordo com os padrões necessários
        final String dateValue = validateDateValueToArmOrDisarm(oldValue, newValue, txtDataFeriado6);

        // Efetua a atualização da partição
        particao.setDataFeriado6(dateValue);

        // Verifica se está no modo template
        if (isTemplateMode) {

            // Efetua a atualização das tags de acordo com os padrões necessários
            scheduledArmDisarmTemplateHelper.updateTagsTemplate(dateValue, "HOLIDAY_6");

        }

    }


    /**
     * Método responsável por reagir à mudança da temporização de desativação da partição do Feriado 5
     *
     * @param particao         Partição a ser atualizada
     * @param isTemplateMode   Flag de modo template
     * @param observable       Observável
     * @param oldValue         String contendo o valor original
     * @param newValue         String contendo o novo valor
     */
    private void onDtvTimeHoliday5Changed(final ParticaoAtvDtv particao, final boolean isTemplateMode, final ObservableValue observable, final String oldValue, final String newValue) {

        // Efetua a formatação do horário de acordo com os padrões necessários
        final String timeValue = validateTimeValueToArmOrDisarm(oldValue, newValue, txtHoraDtvFeriado5);

        // Efetua a atualização da partição
        particao.setDtvHorarioFeriado5(timeValue);

        // Verifica se está no modo template
        if (isTemplateMode) {

            // Efetua a atualização das tags de acordo com os padrões necessários
            scheduledArmDisarmTemplateHelper.updateTagsTemplate(timeValue, "DISARM_TIMING_HOLIDAY");

        }

        // Valida apenas se a máscara de dados foi totalmente preenchida
        if (newValue.length() == 5) {

            // Valida se existe conflito entre os horários de ativação e desativação
            this.validateTimeConflict(particao.isAtvFeriado5(), particao.isDtvFeriado5(), txtHoraAtvFeriado5, txtHoraDtvFeriado5, isTemplateMode);

        }

    }



    /**
     * Método responsável por reagir à mudança da habilitação da desativação do Feriado 5
     *
     * @param particao         Partição a ser atualizada
     * @param isTemplateMode   Flag de modo template
     * @param observable       Observável
     * @param oldValue         Valor original
     * @param newValue         Novo valor
     */
    private void onDtvHoliday5Changed(final ParticaoAtvDtv particao, final boolean isTemplateMode, final ObservableValue observable, final Boolean oldValue, final Boolean newValue) {

        // Efetua a atualização da partição
        particao.setDtvFeriado5(newValue);

        // Verifica se a caixa de entrada não se encontra nula
        if (null != txtHoraDtvFeriado5) {

            // Verifica se a desativação foi desabilitada
            if (!newValue) {

                // Efetua a atualização do valor da caixa de entrada
                txtHoraDtvFeriado5.setText("00:00");

            }

            // Valida se existe conflito entre os horários de ativação e desativação
            this.validateTimeConflict(particao.isAtvFeriado5(), particao.isDtvFeriado5(), txtHoraAtvFeriado5, txtHoraDtvFeriado5, isTemplateMode);

        }

    }


    /**
     * Método responsável por reagir à mudança da temporização de ativação da partição do Feriado 5
     *
     * @param particao         Partição a ser atualizada
     * @param isTemplateMode   Flag de modo template
     * @param observable       Observável
     * @param oldValue         String contendo o valor original
     * @param newValue         String contendo o novo valor
     */
    private void onAtvTimeHoliday5Changed(final ParticaoAtvDtv particao, final boolean isTemplateMode, final ObservableValue observable, final String oldValue, final String newValue) {

        // Efetua a formatação do horário de acordo com os padrões necessários
        final String timeValue = validateTimeValueToArmOrDisarm(oldValue, newValue, txtHoraAtvFeriado5);

        // Efetua a atualização da partição
        particao.setAtvHorarioFeriado5(timeValue);

        // Verifica se está no modo template
        if (isTemplateMode) {

            // Efetua a atualização das tags de acordo com os padrões necessários
            scheduledArmDisarmTemplateHelper.updateTagsTemplate(timeValue, "ARM_TIMING_HOLIDAY");

        }

        // Valida apenas se a máscara de dados foi totalmente preenchida
        if (newValue.length() == 5) {

            // Valida se existe conflito entre os horários de ativação e desativação
            this.validateTimeConflict(particao.isAtvFeriado5(), particao.isDtvFeriado5(), txtHoraAtvFeriado5, txtHoraDtvFeriado5, isTemplateMode);

        }

    }


    /**
     * Método responsável por reagir à mudança da habilitação da ativação do Feriado 5
     *
     * @param particao         Partição a ser atualizada
     * @param isTemplateMode   Flag de modo template
     * @param observable       Observável
     * @param oldValue         Valor original
     * @param newValue         Novo valor
     */
    private void onAtvHoliday5Changed(final ParticaoAtvDtv particao, final boolean isTemplateMode, final ObservableValue observable, final Boolean oldValue, final Boolean newValue) {

        // Efetua a atualização da partição
        particao.setAtvFeriado5(newValue);

        // Verifica se a caixa de entrada não se encontra nula
        if (null != txtHoraAtvFeriado5) {

            // Verifica se a ativação foi desabilitada
            if (!newValue) {

                // Efetua a atualização do valor da caixa de entrada
                txtHoraAtvFeriado5.setText("00:00");

            }

            // Valida se existe conflito entre os horários de ativação e desativação
            this.validateTimeConflict(particao.isAtvFeriado5(), particao.isDtvFeriado5(), txtHoraAtvFeriado5, txtHoraDtvFeriado5, isTemplateMode);

        }


    }


    /**
     * Método responsável por reagir à mudança da data do Feriado 5
     *
     * @param particao         Partição a ser atualizada
     * @param isTemplateMode   Flag de modo template
     * @param observable       Observável
     * @param oldValue         String contendo o valor original
     * @param newValue         String contendo o novo valor
     */
    private void onDateHoliday5Changed(final ParticaoAtvDtv particao, final boolean isTemplateMode, final ObservableValue observable, String oldValue, String newValue) {

        // Efetua a formatação da data de acordo com os padrões necessários
        final String dateValue = validateDateValueToArmOrDisarm(oldValue, newValue, txtDataFeriado5);

        // Efetua a atualização da partição
        particao.setDataFeriado5(dateValue);

        // Verifica se está no modo template
        if (isTemplateMode) {

            // Efetua a atualização das tags de acordo com os padrões necessários
            scheduledArmDisarmTemplateHelper.updateTagsTemplate(dateValue, "HOLIDAY_5");

        }

    }


    /**
     * Método responsável por reagir à mudança da temporização de desativação da partição do Feriado 4
     *
     * @param particao         Partição a ser atualizada
     * @param isTemplateMode   Flag de modo template
     * @param observable       Observável
     * @param oldValue         String contendo o valor original
     * @param newValue         String contendo o novo valor
     */
    private void onDtvTimeHoliday4Changed(final ParticaoAtvDtv particao, final boolean isTemplateMode, final ObservableValue observable, final String oldValue, final String newValue) {

        // Efetua a formatação do horário de acordo com os padrões necessários
        final String timeValue = validateTimeValueToArmOrDisarm(oldValue, newValue, txtHoraDtvFeriado4);

        // Efetua a atualização da partição
        particao.setDtvHorarioFeriado4(timeValue);

        // Verifica se está no modo template
        if (isTemplateMode) {

            // Efetua a atualização das tags de acordo com os padrões necessários
            scheduledArmDisarmTemplateHelper.updateTagsTemplate(timeValue, "DISARM_TIMING_HOLIDAY");

        }

        // Valida apenas se a máscara de dados foi totalmente preenchida
        if (newValue.length() == 5) {

            // Valida se existe conflito entre os horários de ativação e desativação
            this.validateTimeConflict(particao.isAtvFeriado4(), particao.isDtvFeriado4(), txtHoraAtvFeriado4, txtHoraDtvFeriado4, isTemplateMode);

        }

    }



    /**
     * Método responsável por reagir à mudança da habilitação da desativação do Feriado 4
     *
     * @param particao         Partição a ser atualizada
     * @param isTemplateMode   Flag de modo template
     * @param observable       Observável
     * @param oldValue         Valor original
     * @param newValue         Novo valor
     */
    private void onDtvHoliday4Changed(final ParticaoAtvDtv particao, final boolean isTemplateMode, final ObservableValue observable, final Boolean oldValue, final Boolean newValue) {

        // Efetua a atualização da partição
        particao.setDtvFeriado4(newValue);

        // Verifica se a caixa de entrada não se encontra nula
        if (null != txtHoraDtvFeriado4) {

            // Verifica se a desativação foi desabilitada
            if (!newValue) {

                // Efetua a atualização do valor da caixa de entrada
                txtHoraDtvFeriado4.setText("00:00");

            }

            // Valida se existe conflito entre os horários de ativação e desativação
            this.validateTimeConflict(particao.isAtvFeriado4(),
                    particao.isDtvFeriado4(), txtHoraAtvFeriado4, txtHoraDtvFeriado4, isTemplateMode);

        }

    }


    /**
     * Método responsável por reagir à mudança da temporização de ativação da partição do Feriado 4
     *
     * @param particao         Partição a ser atualizada
     * @param isTemplateMode   Flag de modo template
     * @param observable       Observável
     * @param oldValue         String contendo o valor original
     * @param newValue         String contendo o novo valor
     */
    private void onAtvTimeHoliday4Changed(final ParticaoAtvDtv particao, final boolean isTemplateMode, final ObservableValue observable, final String oldValue, final String newValue) {

        // Efetua a formatação do horário de acordo com os padrões necessários
        final String timeValue = validateTimeValueToArmOrDisarm(oldValue, newValue, txtHoraAtvFeriado4);

        // Efetua a atualização da partição
        particao.setAtvHorarioFeriado4(timeValue);

        // Verifica se está no modo template
        if (isTemplateMode) {

            // Efetua a atualização das tags de acordo com os padrões necessários
            scheduledArmDisarmTemplateHelper.updateTagsTemplate(timeValue, "ARM_TIMING_HOLIDAY");

        }

        // Valida apenas se a máscara de dados foi totalmente preenchida
        if (newValue.length() == 5) {

            // Valida se existe conflito entre os horários de ativação e desativação
            this.validateTimeConflict(particao.isAtvFeriado4(),
                    particao.isDtvFeriado4(), txtHoraAtvFeriado4, txtHoraDtvFeriado4, isTemplateMode);

        }

    }


    /**
     * Método responsável por reagir à mudança da habilitação da ativação do Feriado 4
     *
     * @param particao         Partição a ser atualizada
     * @param isTemplateMode   Flag de modo template
     * @param observable       Observável
     * @param oldValue         Valor original
     * @param newValue         Novo valor
     */
    private void onAtvHoliday4Changed(final ParticaoAtvDtv particao, final boolean isTemplateMode, final ObservableValue observable, final Boolean oldValue, final Boolean newValue) {

        // Efetua a atualização da partição
        particao.setAtvFeriado4(newValue);

        // Verifica se a caixa de entrada não se encontra nula
        if (null != txtHoraAtvFeriado4) {

            // Verifica se a ativação foi desabilitada
            if (!newValue) {

                // Efetua a atualização do valor da caixa de entrada
                txtHoraAtvFeriado4.setText("00:00");

            }

            // Valida se existe conflito entre os horários de ativação e desativação
            this.validateTimeConflict(particao.isAtvFeriado4(),
                    particao.isDtvFeriado4(), txtHoraAtvFeriado4, txtHoraDtvFeriado4, isTemplateMode);

        }

    }


    /**
     * Método responsável por reagir à mudança da data do Feriado 4
     *
     * @param particao         Partição a ser atualizada
     * @param isTemplateMode   Flag de modo template
     * @param observable       Observável
     * @param oldValue         String contendo o valor original
     * @param newValue         String contendo o novo valor
     */
    private void onDateHoliday4Changed(final ParticaoAtvDtv particao, final boolean isTemplateMode, final ObservableValue observable, final String oldValue, final String newValue) {

        // Efetua a formatação da data de acordo com os padrões necessários
        final String dateValue = validateDateValueToArmOrDisarm(oldValue, newValue, txtDataFeriado4);

        // Efetua a atualização da partição
        particao.setDataFeriado4(dateValue);

        // Verifica se está no modo template
        if (isTemplateMode) {

            // Efetua a atualização das tags de acordo com os padrões necessários
            scheduledArmDisarmTemplateHelper.updateTagsTemplate(dateValue, "HOLIDAY_4");

        }

    }


    /**
     * Método responsável por reagir à mudança da temporização de desativação da partição do Feriado 3
     *
     * @param particao         Partição a ser atualizada
     * @param isTemplateMode   Flag de modo template
     * @param observable       Observável
     * @param oldValue         String contendo o valor original
     * @param newValue         String contendo o novo valor
     */
    private void onDtvTimeHoliday3Changed(final ParticaoAtvDtv particao, final boolean isTemplateMode, final ObservableValue observable, final String oldValue, final String newValue) {

        // Efetua a formatação do horário de acordo com os padrões necessários
        final String timeValue = this.validateTimeValueToArmOrDisarm(oldValue, newValue, this.txtHoraDtvFeriado3);

        // Efetua a atualização da partição
        particao.setDtvHorarioFeriado3(timeValue);

        // Verifica se está no modo template
        if (isTemplateMode) {

            // Efetua a atualização das tags de acordo com os padrões necessários
            this.scheduledArmDisarmTemplateHelper.updateTagsTemplate(timeValue, "DISARM_TIMING_HOLIDAY");

        }

        // Valida apenas se a máscara de dados foi totalmente preenchida
        if (newValue.length() == 5) {

            // Valida se existe conflito entre os horários de ativação e desativação
            this.validateTimeConflict(particao.isAtvFeriado3(),
                    particao.isDtvFeriado3(), this.txtHoraAtvFeriado3, this.txtHoraDtvFeriado3, isTemplateMode);

        }

    }


    /**
     * Método responsável por reagir à mudança da habilitação da desativação do Feriado 3
     *
     * @param particao         Partição a ser atualizada
     * @param isTemplateMode   Flag de modo template
     * @param observable       Observável
     * @param oldValue         Valor original
     * @param newValue         Novo valor
     */
    private void onDtvHoliday3Changed(final ParticaoAtvDtv particao, final boolean isTemplateMode, final ObservableValue observable, final Boolean oldValue, final Boolean newValue) {

        // Efetua a atualização da partição
        particao.setDtvFeriado3(newValue);

        // Verifica se a caixa de entrada não se encontra nula
        if (null != this.txtHoraDtvFeriado3) {

            // Verifica se a desativação foi desabilitada
            if (!newValue) {

                // Efetua a atualização do valor da caixa de entrada
                this.txtHoraDtvFeriado3.setText("00:00");

            }

            // Valida se existe conflito entre os horários de ativação e desativação
            this.validateTimeConflict(particao.isAtvFeriado3(),
                    particao.isDtvFeriado3(), this.txtHoraAtvFeriado3, this.txtHoraDtvFeriado3, isTemplateMode);

        }

    }


    /**
     * Método responsável por reagir à mudança da temporização de ativação da partição do Feriado 3
     *
     * @param particao         Partição a ser atualizada
     * @param isTemplateMode   Flag de modo template
     * @param observable       Observável
     * @param oldValue         String contendo o valor original
     * @param newValue         String contendo o novo valor
     */
    private void onAtvTimeHoliday3Changed(final ParticaoAtvDtv particao, final boolean isTemplateMode, final ObservableValue observable, final String oldValue, final String newValue) {

        // Efetua a formatação do horário de acordo com os padrões necessários
        final String timeValue = this.validateTimeValueToArmOrDisarm(oldValue, newValue, this.txtHoraAtvFeriado3);

        // Efetua a atualização da partição
        particao.setAtvHorarioFeriado3(timeValue);

        // Verifica se está no modo template
        if (isTemplateMode) {

            // Efetua a atualização das tags de acordo com os padrões necessários
            this.scheduledArmDisarmTemplateHelper.updateTagsTemplate(timeValue, "ARM_TIMING_HOLIDAY");

        }

        // Valida apenas se a máscara de dados foi totalmente preenchida
        if (newValue.length() == 5) {

            // Valida se existe conflito entre os horários de ativação e desativação
            this.validateTimeConflict(particao.isAtvFeriado3(),
                    particao.isDtvFeriado3(), this.txtHoraAtvFeriado3, this.txtHoraDtvFeriado3, isTemplateMode);

        }

    }


    /**
     * Método responsável por reagir à mudança da habilitação da ativação do Feriado 3
     *
     * @param particao         Partição a ser atualizada
     * @param isTemplateMode   Flag de modo template
     * @param observable       Observável
     * @param oldValue         Valor original
     * @param newValue         Novo valor
     */
    private void onAtvHoliday3Changed(final ParticaoAtvDtv particao, final boolean isTemplateMode, final ObservableValue observable, final Boolean oldValue, final Boolean newValue) {

        // Efetua a atualização da partição
        particao.setAtvFeriado3(newValue);

        // Verifica se a caixa de entrada não se encontra nula
        if (null != this.txtHoraAtvFeriado3) {

            // Verifica se a ativação foi desabilitada
            if (!newValue) {

                // Efetua a atualização do valor da caixa de entrada
                this.txtHoraAtvFeriado3.setText("00:00");

            }

            // Valida se existe conflito entre os horários de ativação e desativação
            this.validateTimeConflict(particao.isAtvFeriado3(),
                    particao.isDtvFeriado3(), this.txtHoraAtvFeriado3, this.txtHoraDtvFeriado3, isTemplateMode);

        }

    }


    /**
     * Método responsável por reagir à mudança da data do Feriado 3
     *
     * @param particao         Partição a ser atualizada
     * @param isTemplateMode   Flag de modo template
     * @param observable       Observável
     * @param oldValue         String contendo o valor original
     * @param newValue         String contendo o novo valor
     */
    private void onDateHoliday3Changed(final ParticaoAtvDtv particao, final boolean isTemplateMode, final ObservableValue observable, final String oldValue, final String newValue) {

        // Efetua a formatação da data de acordo com os padrões necessários
        final String dateValue = this.validateDateValueToArmOrDisarm(oldValue, newValue, this.txtDataFeriado3);

        // Efetua a atualização da partição
        particao.setDataFeriado3(dateValue);

        // Verifica se está no modo template
        if (isTemplateMode) {

            // Efetua a atualização das tags de acordo com os padrões necessários
            this.scheduledArmDisarmTemplateHelper.updateTagsTemplate(dateValue, "HOLIDAY_3");

        }

    }


    /**
     * Método responsável por reagir à mudança da temporização de desativação da partição do Feriado 2
     *
     * @param particao         Partição a ser atualizada
     * @param isTemplateMode   Flag de modo template
     * @param observable       Observável
     * @param oldValue         String contendo o valor original
     * @param newValue         String contendo o novo valor
     */
    private void onDtvTimeHoliday2Changed(final ParticaoAtvDtv particao, final boolean isTemplateMode, final ObservableValue observable, final String oldValue, final String newValue) {

        // Efetua a formatação do horário de acordo com os padrões necessários
        final String timeValue = this.validateTimeValueToArmOrDisarm(oldValue, newValue, this.txtHoraDtvFeriado2);

        // Efetua a atualização da partição
        particao.setDtvHorarioFeriado2(timeValue);

        // Verifica se está no modo template
        if (isTemplateMode) {

            // Efetua a atualização das tags de acordo com os padrões necessários
            this.scheduledArmDisarmTemplateHelper.updateTagsTemplate(timeValue, "DISARM_TIMING_HOLIDAY");

        }

        // Valida apenas se a máscara de dados foi totalmente preenchida
        if (newValue.length() == 5) {

            // Valida se existe conflito entre os horários de ativação e desativação
            this.validateTimeConflict(particao.isAtvFeriado2(),
                    particao.isDtvFeriado2(), this.txtHoraAtvFeriado2, this.txtHoraDtvFeriado2, isTemplateMode);

        }

    }


    /**
     * Método responsável por reagir à mudança da habilitação da desativação do Feriado 2
     *
     * @param particao         Partição a ser atualizada
     * @param isTemplateMode   Flag de modo template
     * @param observable       Observável
     * @param oldValue         Valor original
     * @param newValue         Novo valor
     */
    private void onDtvHoliday2Changed(final ParticaoAtvDtv particao, final boolean isTemplateMode, final ObservableValue observable, final Boolean oldValue, final Boolean newValue) {

        // Efetua a atualização da partição
        particao.setDtvFeriado2(newValue);

        // Verifica se a caixa de entrada existe e se a desativação foi desabilitada
        if (null != this.txtHoraDtvFeriado2 && !newValue) {

            // Efetua a atualização do valor da caixa de entrada
            this.txtHoraDtvFeriado2.setText("00:00");

        }

        // Valida se existe conflito entre os horários de ativação e desativação
        this.validateTimeConflict(particao.isAtvFeriado2(),
                particao.isDtvFeriado2(), this.txtHoraAtvFeriado2, this.txtHoraDtvFeriado2, isTemplateMode);

    }


    /**
     * Método responsável por reagir à mudança da temporização de ativação da partição do Feriado 2
     *
     * @param particao         Partição a ser atualizada
     * @param isTemplateMode   Flag de modo template
     * @param observable       Observável
     * @param oldValue         String contendo o valor original
     * @param newValue         String contendo o novo valor
     */
    private void onAtvTimeHoliday2Changed(final ParticaoAtvDtv particao, final boolean isTemplateMode, final ObservableValue observable, final String oldValue, final String newValue) {

        // Efetua a formatação do horário de acordo com os padrões necessários
        final String timeValue = this.validateTimeValueToArmOrDisarm(oldValue, newValue, this.txtHoraAtvFeriado2);

        // Efetua a atualização da partição
        particao.setAtvHorarioFeriado2(timeValue);

        // Verifica se está no modo template
        if (isTemplateMode) {

            // Efetua a atualização das tags de acordo com os padrões necessários
            this.scheduledArmDisarmTemplateHelper.updateTagsTemplate(timeValue, "ARM_TIMING_HOLIDAY");

        }

        // Valida apenas se a máscara de dados foi totalmente preenchida
        if (newValue.length() == 5) {

            // Valida se existe conflito entre os horários de ativação e desativação
            this.validateTimeConflict(particao.isAtvFeriado2(),
                    particao.isDtvFeriado2(), this.txtHoraAtvFeriado2, this.txtHoraDtvFeriado2, isTemplateMode);

        }

    }


    /**
     * Método responsável por reagir à mudança da habilitação da ativação do Feriado 2
     *
     * @param particao         Partição a ser atualizada
     * @param isTemplateMode   Flag de modo template
     * @param observable       Observável
     * @param oldValue         Valor original
     * @param newValue         Novo valor
     */
    private void onAtvHoliday2Changed(final ParticaoAtvDtv particao, final boolean isTemplateMode, final ObservableValue observable, final Boolean oldValue, final Boolean newValue) {

        // Efetua a atualização da partição
        particao.setAtvFeriado2(newValue);

        // Verifica se a caixa de entrada não se encontra nula
        if (null != this.txtHoraAtvFeriado2) {

            // Verifica se a ativação foi desabilitada
            if (!newValue) {

                // Efetua a atualização do valor da caixa de entrada
                this.txtHoraAtvFeriado2.setText("00:00");

            }

            // Valida se existe conflito entre os horários de ativação e desativação
            this.validateTimeConflict(particao.isAtvFeriado2(),
                    particao.isDtvFeriado2(), this.txtHoraAtvFeriado2, this.txtHoraDtvFeriado2, isTemplateMode);

        }

    }


    /**
     * Método responsável por reagir à mudança da data do Feriado 2
     *
     * @param particao         Partição a ser atualizada
     * @param isTemplateMode   Flag de modo template
     * @param observable       Observável
     * @param oldValue         String contendo o valor original
     * @param newValue         String contendo o novo valor
     */
    private void onDateHoliday2Changed(final ParticaoAtvDtv particao, final boolean isTemplateMode, final ObservableValue observable, final String oldValue, final String newValue) {

        // Efetua a formatação das informações da data de acordo com os padrões do painel
        final String dateValue = this.validateDateValueToArmOrDisarm(oldValue, newValue, this.txtDataFeriado2);

        // Efetua a atualização da partição
        particao.setDataFeriado2(dateValue);

        // Verifica se está no modo template
        if (isTemplateMode) {

            // Efetua a atualização das tags de acordo com os padrões necessários
            this.scheduledArmDisarmTemplateHelper.updateTagsTemplate(dateValue, "HOLIDAY_2");

        }

    }


    /**
     * Método responsável por reagir à mudança da temporização de desativação da partição do Feriado 1
     *
     * @param particao         Partição a ser atualizada
     * @param isTemplateMode   Flag de modo template
     * @param observable       Observável
     * @param oldValue         String contendo o valor original
     * @param newValue         String contendo o novo valor
     */
    private void onDtvTimeHoliday1Changed(final ParticaoAtvDtv particao, final boolean isTemplateMode, final ObservableValue observable, final String oldValue, final String newValue) {

        // Efetua a formatação do horário de acordo com os padrões necessários
        final String timeValue = this.validateTimeValueToArmOrDisarm(oldValue, newValue, this.txtHoraDtvFeriado1);

        // Efetua a atualização da partição
        particao.setDtvHorarioFeriado1(timeValue);

        // Verifica se está no modo template
        if (isTemplateMode) {

            // Efetua a atualização das tags de acordo com os padrões necessários
            this.scheduledArmDisarmTemplateHelper.updateTagsTemplate(timeValue, "DISARM_TIMING_HOLIDAY");

        }

        // Valida apenas se a máscara de dados foi totalmente preenchida
        if (newValue.length() == 5) {

            // Valida se existe conflito entre os horários de ativação e desativação
            this.validateTimeConflict(particao.isAtvFeriado1(),
                    particao.isDtvFeriado1(), this.txtHoraAtvFeriado1, this.txtHoraDtvFeriado1, isTemplateMode);

        }

    }


    /**
     * Método responsável por reagir à mudança da habilitação da desativação do Feriado 1
     *
     * @param particao         Partição a ser atualizada
     * @param isTemplateMode   Flag de modo template
     * @param observable       Observável
     * @param oldValue         Valor original
     * @param newValue         Novo valor
     */
    private void onDtvHoliday1Changed(final ParticaoAtvDtv particao, final boolean isTemplateMode, final ObservableValue observable, final Boolean oldValue, final Boolean newValue) {

        // Efetua a atualização da partição
        particao.setDtvFeriado1(newValue);

        // Verifica se a caixa de entrada não se encontra nula
        if (null != this.txtHoraDtvFeriado1) {

            // Verifica se a desativação foi desabilitada
            if (!newValue) {

                // Efetua a atualização do valor da caixa de entrada
                this.txtHoraDtvFeriado1.setText("00:00");

            }

            // Valida se existe conflito entre os horários de ativação e desativação
            this.validateTimeConflict(particao.isAtvFeriado1(),
                    particao.isDtvFeriado1(), this.txtHoraAtvFeriado1, this.txtHoraDtvFeriado1, isTemplateMode);

        }

    }


    /**
     * Método responsável por reagir à mudança da temporização de ativação da partição do Feriado 1
     *
     * @param particao         Partição a ser atualizada
     * @param isTemplateMode   Flag de modo template
     * @param observable       Observável
     * @param oldValue         String contendo o valor original
     * @param newValue         String contendo o novo valor
     */
    private void onAtvTimeHoliday1Changed(final ParticaoAtvDtv particao, final boolean isTemplateMode, final ObservableValue observable, final String oldValue, final String newValue) {

        // Efetua a formatação do horário de acordo com os padrões necessários
        final String timeValue = this.validateTimeValueToArmOrDisarm(oldValue, newValue, this.txtHoraAtvFeriado1);

        // Efetua a atualização da partição
        particao.setAtvHorarioFeriado1(timeValue);

        // Verifica se está no modo template
        if (isTemplateMode) {

            // Efetua a atualização das tags de acordo com os padrões necessários
            this.scheduledArmDisarmTemplateHelper.updateTagsTemplate(timeValue, "ARM_TIMING_HOLIDAY");

        }

        // Valida apenas se a máscara de dados foi totalmente preenchida
        if (newValue.length() == 5) {

            // Valida se existe conflito entre os horários de ativação e desativação
            this.validateTimeConflict(particao.isAtvFeriado1(),
                    particao.isDtvFeriado1(), this.txtHoraAtvFeriado1, this.txtHoraDtvFeriado1, isTemplateMode);

        }

    }


    /**
     * Método responsável por reagir à mudança da habilitação da ativação do Feriado 1
     *
     * @param particao         Partição a ser atualizada
     * @param isTemplateMode   Flag de modo template
     * @param observable       Observável
     * @param oldValue         Valor original
     * @param newValue         Novo valor
     */
    private void onAtvHoliday1Changed(final ParticaoAtvDtv particao, final boolean isTemplateMode, final ObservableValue observable, final Boolean oldValue, final Boolean newValue) {

        // Efetua a atualização da partição
        particao.setAtvFeriado1(newValue);

        // Verifica se a caixa de entrada existe e se a ativação foi desabilitada
        if (null != this.txtHoraAtvFeriado1 && !newValue) {

            // Adiciona um valor padrão de tempo nulo
            this.txtHoraAtvFeriado1.setText("00:00");

        }

        // Valida se existe conflito entre os horários de ativação e desativação
        this.validateTimeConflict(particao.isAtvFeriado1(),
                particao.isDtvFeriado1(), this.txtHoraAtvFeriado1, this.txtHoraDtvFeriado1, isTemplateMode);

    }


    /**
     * Método responsável por reagir à mudança da data do Feriado 1
     *
     * @param particao         Partição a ser atualizada
     * @param isTemplateMode   Flag de modo template
     * @param observable       Observável
     * @param oldValue         String contendo o valor original
     * @param newValue         String contendo o novo valor
     */
    private void onDateHoliday1Changed(final ParticaoAtvDtv particao, final boolean isTemplateMode, final ObservableValue observable, final String oldValue, final String newValue) {
        // Efetua a formatação das informações da data de acordo com os padrões do painel
        final String dateValue = this.validateDateValueToArmOrDisarm(oldValue, newValue, this.txtDataFeriado1);

        // Efetua a atualização da partição
        particao.setDataFeriado1(dateValue);

        // Verifica se está no modo template
        if (isTemplateMode) {

            // Efetua a atualização das tags de acordo com os padrões necessários
            this.scheduledArmDisarmTemplateHelper.updateTagsTemplate(dateValue, "HOLIDAY_1");

        }

    }


    /**
     * Método responsável por reagir à mudança da data de Feriado 10
     *
     * @param particao         Partição a ser atualizada
     * @param isTemplateMode   Flag de modo template
     * @param observable       Observável
     * @param oldValue         String contendo o valor original
     * @param newValue         String contendo o novo valor
     */
    private void onDateHoliday10Changed(final ParticaoAtvDtv particao, final boolean isTemplateMode, final ObservableValue observable, final String oldValue, final String newValue) {

        // Efetua a formatação das informações de acordo com os padrões do painel
        final String dateValue = this.validateDateValueToArmOrDisarm(oldValue, newValue, this.txtFeriado10);

        // Efetua a atualização da partição
        particao.setDataFeriado10(dateValue);

        // Verifica se está no modo template
        if (isTemplateMode) {

            // Efetua a atualização das tags de acordo com os padrões necessários
            this.scheduledArmDisarmTemplateHelper.updateTagsTemplate(dateValue, "HOLIDAY_10");

        }

    }


    /**
     * Método responsável por reagir à mudança de habilitação do Feriado 10
     *
     * @param observable       Observável
     * @param oldValue         Valor original
     * @param newValue         Novo valor
     */
    private void onHoliday10EnabledChanged(final ObservableValue observable, final Boolean oldValue, final Boolean newValue) {

        // Verifica se a caixa de entrada não se encontra nula
        if (null != this.txtFeriado10) {

            // Efetua uma atualização do objeto
            this.txtFeriado10.setDisable(!newValue);

            // Verifica se o objeto foi desabilitado
            if (!newValue) {

                // Adiciona um valor padrão de data nulo
                this.txtFeriado10.setText("00/00");

            }

        }

    }



    /**
     * Método responsável por reagir à mudança da data de Feriado 9
     *
     * @param particao         Partição a ser atualizada
     * @param isTemplateMode   Flag de modo template
     * @param observable       Observável
     * @param oldValue         String contendo o valor original
     * @param newValue         String contendo o novo valor
     */
    private void onDateHoliday9Changed(final ParticaoAtvDtv particao, final boolean isTemplateMode, final ObservableValue observable, final String oldValue, final String newValue) {

        // Efetua a formatação das informações de acordo com os padrões do painel
        final String dateValue = this.validateDateValueToArmOrDisarm(oldValue, newValue, this.txtFeriado9);

        // Efetua a atualização da partição
        particao.setDataFeriado9(dateValue);

        // Verifica se está no modo template
        if (isTemplateMode) {

            // Efetua a atualização das tags de acordo com os padrões necessários
            this.scheduledArmDisarmTemplateHelper.updateTagsTemplate(dateValue, "HOLIDAY_9");

        }

    }


    /**
     * Método responsável por reagir à mudança de habilitação do Feriado 9
     *
     * @param observable       Observável
     * @param oldValue         Valor original
     * @param newValue         Novo valor
     */
    private void onHoliday9EnabledChanged(final ObservableValue observable, final Boolean oldValue, final Boolean newValue) {

        // Verifica se a caixa de entrada não se encontra nula
        if (null != this.txtFeriado9) {

            // Efetua uma atualização do objeto
            this.txtFeriado9.setDisable(!newValue);

            // Verifica se o objeto foi desabilitado
            if (!newValue) {

                // Adiciona um valor padrão de data nulo
                this.txtFeriado9.setText("00/00");

            }

        }

    }


    /**
     * Método responsável por reagir à mudança da data de Feriado 8
     *
     * @param particao         Partição a ser atualizada
     * @param isTemplateMode   Flag de modo template
     * @param observable       Observável
     * @param oldValue         String contendo o valor original
     * @param newValue         String contendo o novo valor
     */
    private void onDateHoliday8Changed(final ParticaoAtvDtv particao, final boolean isTemplateMode, final ObservableValue observable, final String oldValue, final String newValue) {

        // Efetua a formatação das informações de acordo com os padrões do painel
        final String dateValue = this.validateDateValueToArmOrDisarm(oldValue, newValue, this.txtFeriado8);

        // Efetua a atualização da partição
        particao.setDataFeriado8(dateValue);

        // Verifica se está no modo template
        if (isTemplateMode) {

            // Efetua a atualização das tags de acordo com os padrões necessários
            this.scheduledArmDisarmTemplateHelper.updateTagsTemplate(dateValue, "HOLIDAY_8");

        }

    }


    /**
     * Método responsável por reagir à mudança de habilitação do Feriado 8
     *
     * @param observable       Observável
     * @param oldValue         Valor original
     * @param newValue         Novo valor
     */
    private void onHoliday8EnabledChanged(final ObservableValue observable, final Boolean oldValue, final Boolean newValue) {

        // Verifica se a caixa de entrada não se encontra nula
        if (null != this.txtFeriado8) {

            // Efetua uma atualização do objeto
            this.txtFeriado8.setDisable(!newValue);

            // Verifica se o objeto foi desabilitado
            if (!newValue) {

                // Adiciona um valor padrão de data nulo
                this.txtFeriado8.setText("00/00");

            }

        }

    }


    /**
     * Método responsável por reagir à mudança da data de Feriado 7
     *
     * @param particao         Partição a ser atualizada
     * @param isTemplateMode   Flag de modo template
     * @param observable       Observável
     * @param oldValue         String contendo o valor original
     * @param newValue         String contendo o novo valor
     */
    private void onDateHoliday7Changed(final ParticaoAtvDtv particao, final boolean isTemplateMode, final ObservableValue observable, final String oldValue, final String newValue) {

        // Efetua a formatação das informações de acordo com os padrões do painel
        final String dateValue = this.validateDateValueToArmOrDisarm(oldValue, newValue, this.txtFeriado7);

        // Efetua a atualização da partição
        particao.setDataFeriado7(dateValue);

        // Verifica se está no modo template
        if (isTemplateMode) {

            // Efetua a atualização das tags de acordo com os padrões necessários
            this.scheduledArmDisarmTemplateHelper.updateTagsTemplate(dateValue, "HOLIDAY_7");

        }

    }


    /**
     * Método responsável por reagir à mudança de habilitação do Feriado 7
     *
     * @param observable       Observável
     * @param oldValue         Valor original
     * @param newValue         Novo valor
     */
    private void onHoliday7EnabledChanged(final ObservableValue observable, final Boolean oldValue, final Boolean newValue) {

        // Verifica se a caixa de entrada não se encontra nula
        if (null != this.txtFeriado7) {

            // Efetua uma atualização do objeto
            this.txtFeriado7.setDisable(!newValue);

            // Verifica se o objeto foi desabilitado
            if (!newValue) {

                // Adiciona um valor padrão de data nulo
                this.txtFeriado7.setText("00/00");

            }

        }

    }


    /**
     * Date of holiday 6 in the holiday grid used when is9000 is false, tagged HOLIDAY_6 in
     * template mode.
     */
    private void listenerOnHoliday6DateChanged(ParticaoAtvDtv particao, boolean templateMode, ObservableValue<? extends String> observable,
            String oldValue, String newValue) {
        String dateValue = validateDateValueToArmOrDisarm(oldValue, newValue, txtFeriado6);
        particao.setDataFeriado6(dateValue);
        if (templateMode) {
            scheduledArmDisarmTemplateHelper.updateTagsTemplate(dateValue, "HOLIDAY_6");
        }
    }


    /**
     * Enable of holiday 6: enables or disables the date field and, when cleared, writes "00/00".
     * The date listener then normalises and stores that text; this handler itself touches neither
     * the entity nor the template tags.
     */
    private void listenerOnHoliday6EnableChanged(ObservableValue<? extends Boolean> observable,
            Boolean oldValue, Boolean newValue)
    {
        if (txtFeriado6 != null) {
            txtFeriado6.setDisable(!newValue);
            if (!newValue) {
                txtFeriado6.setText("00/00");
            }
        }
    }


    /**
     * Date of holiday 5, read from txtFeriado5.
     */
    private void listenerOnHoliday5DateChanged(ParticaoAtvDtv particao, boolean templateMode, ObservableValue<? extends String> observable,
            String oldValue, String newValue) {
        String dateValue = validateDateValueToArmOrDisarm(oldValue, newValue, txtFeriado5);
        particao.setDataFeriado5(dateValue);
        if (templateMode) {
            scheduledArmDisarmTemplateHelper.updateTagsTemplate(dateValue, "HOLIDAY_5");
        }
    }


    /**
     * Enable of holiday 5; a null field, as before the grid exists, makes it do nothing.
     */
    private void listenerOnHoliday5EnableChanged(ObservableValue<? extends Boolean> observable,
            Boolean oldValue, Boolean newValue)
    {
        if (txtFeriado5 != null) {
            txtFeriado5.setDisable(!newValue);
            if (!newValue) {
                txtFeriado5.setText("00/00");
            }
        }
    }


    /**
     * Date of holiday 4, read from txtFeriado4.
     */
    private void listenerOnHoliday4DateChanged(ParticaoAtvDtv particao, boolean templateMode, ObservableValue<? extends String> observable,
            String oldValue, String newValue) {
        String dateValue = validateDateValueToArmOrDisarm(oldValue, newValue, txtFeriado4);
        particao.setDataFeriado4(dateValue);
        if (templateMode) {
            scheduledArmDisarmTemplateHelper.updateTagsTemplate(dateValue, "HOLIDAY_4");
        }
    }


    /**
     * Enable of holiday 4.
     */
    private void listenerOnHoliday4EnableChanged(ObservableValue<? extends Boolean> observable,
            Boolean oldValue, Boolean newValue)
    {
        if (txtFeriado4 != null) {
            txtFeriado4.setDisable(!newValue);
            if (!newValue) {
                txtFeriado4.setText("00/00");
            }
        }
    }


    /**
     * Date of holiday 3, read from txtFeriado3.
     */
    private void listenerOnHoliday3DateChanged(ParticaoAtvDtv particao, boolean templateMode, ObservableValue<? extends String> observable,
            String oldValue, String newValue) {
        String dateValue = validateDateValueToArmOrDisarm(oldValue, newValue, txtFeriado3);
        particao.setDataFeriado3(dateValue);
        if (templateMode) {
            scheduledArmDisarmTemplateHelper.updateTagsTemplate(dateValue, "HOLIDAY_3");
        }
    }


    /**
     * Enable of holiday 3.
     */
    private void listenerOnHoliday3EnableChanged(ObservableValue<? extends Boolean> observable,
            Boolean oldValue, Boolean newValue)
    {
        if (txtFeriado3 != null) {
            txtFeriado3.setDisable(!newValue);
            if (!newValue) {
                txtFeriado3.setText("00/00");
            }
        }
    }


    /**
     * Date of holiday 2, read from txtFeriado2.
     */
    private void listenerOnHoliday2DateChanged(ParticaoAtvDtv particao, boolean templateMode, ObservableValue<? extends String> observable,
            String oldValue, String newValue) {
        String dateValue = validateDateValueToArmOrDisarm(oldValue, newValue, txtFeriado2);
        particao.setDataFeriado2(dateValue);
        if (templateMode) {
            scheduledArmDisarmTemplateHelper.updateTagsTemplate(dateValue, "HOLIDAY_2");
        }
    }


    /**
     * Enable of holiday 2.
     */
    private void listenerOnHoliday2EnableChanged(ObservableValue<? extends Boolean> observable,
            Boolean oldValue, Boolean newValue)
    {
        if (txtFeriado2 != null) {
            txtFeriado2.setDisable(!newValue);
            if (!newValue) {
                txtFeriado2.setText("00/00");
            }
        }
    }


    /**
     * Date of holiday 1. Example: emptying the field stores "00/00", the off marker.
     */
    private void listenerOnHoliday1DateChanged(ParticaoAtvDtv particao, boolean templateMode, ObservableValue<? extends String> observable,
            String oldValue, String newValue) {
        String dateValue = validateDateValueToArmOrDisarm(oldValue, newValue, txtFeriado1);
        particao.setDataFeriado1(dateValue);
        if (templateMode) {
            scheduledArmDisarmTemplateHelper.updateTagsTemplate(dateValue, "HOLIDAY_1");
        }
    }


    /**
     * Enable of holiday 1. Selecting it again re-enables the field but leaves its "00/00" text for
     * the user to replace.
     */
    private void listenerOnHoliday1EnableChanged(ObservableValue<? extends Boolean> observable,
            Boolean oldValue, Boolean newValue)
    {
        if (txtFeriado1 != null) {
            txtFeriado1.setDisable(!newValue);
            if (!newValue) {
                txtFeriado1.setText("00/00");
            }
        }
    }


    /**
     * Holiday disarm time of the weekday grid. There is no conflict check here, unlike the weekday
     * handlers.
     */
    private void listenerOnDisarmHolidayTimeChanged(ParticaoAtvDtv particao, boolean templateMode, ObservableValue<? extends String> observable,
            String oldValue, String newValue)
    {
        String timeValue = validateTimeValueToArmOrDisarm(oldValue, newValue, txtDtvHorarioFeriados);
        particao.setDtvHorarioFeriados(timeValue);
        if (templateMode) {
            scheduledArmDisarmTemplateHelper.updateTagsTemplate(timeValue, "DISARM_TIMING_HOLIDAY");
        }
    }


    /**
     * Holiday disarm enable; also without a conflict check.
     */
    private void listenerOnDisarmHolidayEnableChanged(ParticaoAtvDtv particao, boolean templateMode, ObservableValue<? extends Boolean> observable,
            Boolean oldValue, Boolean newValue)
    {
        particao.setDtvFeriados(newValue);
        if (templateMode) {
            scheduledArmDisarmTemplateHelper.updateTagsTemplate(newValue, "ENABLE_DISARM_HOLIDAY");
        }
    }


    /**
     * Saturday disarm time: masked and stored, tagged in template mode, and checked against the
     * arm time once complete.
     */
    private void listenerOnDisarmSaturdayTimeChanged(ParticaoAtvDtv particao, boolean templateMode, ObservableValue<? extends String> observable,
            String oldValue, String newValue)
    {
        String timeValue = validateTimeValueToArmOrDisarm(oldValue, newValue, txtDtvHorarioSabado);
        particao.setDtvHorarioSabado(timeValue);
        if (templateMode) {
            scheduledArmDisarmTemplateHelper.updateTagsTemplate(timeValue, "DISARM_TIMING_SATURDAY");
        }

        // Se o novo valor não possuir tamanho 5 (formato 99:99), não precisa validar a ordem dos horários de desarme e armação
        if(newValue.length() == 5) {
            boolean ativarSabado = particao.isAtvSabado();
            boolean desativarSabado = particao.isDtvSabado();
            validateTimeConflict(ativarSabado, desativarSabado, txtAtvHorarioSabado, txtDtvHorarioSabado, templateMode);
        }
    }


    /**
     * Saturday disarm enable. The conflict check runs on every toggle, since it needs no complete
     * text.
     */
    private void listenerOnDisarmSaturdayEnableChanged(ParticaoAtvDtv particao, boolean templateMode, ObservableValue<? extends Boolean> observable,
            Boolean oldValue, Boolean newValue)
    {
        particao.setDtvSabado(newValue);
        if (templateMode) {
            scheduledArmDisarmTemplateHelper.updateTagsTemplate(newValue, "ENABLE_DISARM_SATURDAY");
        }
        boolean ativarSabado = particao.isAtvSabado();
        boolean desativarSabado = particao.isDtvSabado();
        validateTimeConflict(ativarSabado, desativarSabado, txtAtvHorarioSabado, txtDtvHorarioSabado, templateMode);
    }


    /**
     * Friday disarm time.
     */
    private void listenerOnDisarmFridayTimeChanged(ParticaoAtvDtv particao, boolean templateMode, ObservableValue<? extends String> observable,
            String oldValue, String newValue)
    {
        String timeValue = validateTimeValueToArmOrDisarm(oldValue, newValue, txtDtvHorarioSexta);
        particao.setDtvHorarioSexta(timeValue);
        if (templateMode) {
            scheduledArmDisarmTemplateHelper.updateTagsTemplate(timeValue, "DISARM_TIMING_FRIDAY");
        }

        // Se o novo valor não possuir tamanho 5 (formato 99:99), não precisa validar a ordem dos horários de desarme e armação
        if(newValue.length() == 5) {
            boolean ativarSexta = particao.isAtvSexta();
            boolean desativarSexta = particao.isDtvSexta();
            validateTimeConflict(ativarSexta, desativarSexta, txtAtvHorarioSexta, txtDtvHorarioSexta, templateMode);
        }
    }


    /**
     * Friday disarm enable.
     */
    private void listenerOnDisarmFridayEnableChanged(ParticaoAtvDtv particao, boolean templateMode, ObservableValue<? extends Boolean> observable,
            Boolean oldValue, Boolean newValue)
    {
        particao.setDtvSexta(newValue);
        if (templateMode) {
            scheduledArmDisarmTemplateHelper.updateTagsTemplate(newValue, "ENABLE_DISARM_FRIDAY");
        }
        boolean ativarSexta = particao.isAtvSexta();
        boolean desativarSexta = particao.isDtvSexta();
        validateTimeConflict(ativarSexta, desativarSexta, txtAtvHorarioSexta, txtDtvHorarioSexta, templateMode);
    }


    /**
     * Thursday disarm time.
     */
    private void listenerOnDisarmThursdayTimeChanged(ParticaoAtvDtv particao, boolean templateMode, ObservableValue<? extends String> observable,
            String oldValue, String newValue)
    {
        String timeValue = validateTimeValueToArmOrDisarm(oldValue, newValue, txtDtvHorarioQuinta);
        particao.setDtvHorarioQuinta(timeValue);
        if (templateMode) {
            scheduledArmDisarmTemplateHelper.updateTagsTemplate(timeValue, "DISARM_TIMING_THURSDAY");
        }

        // Se o novo valor não possuir tamanho 5 (formato 99:99), não precisa validar a ordem dos horários de desarme e armação
        if(newValue.length() == 5) {
            boolean ativarQuinta = particao.isAtvQuinta();
            boolean desativarQuinta = particao.isDtvQuinta();
            validateTimeConflict(ativarQuinta, desativarQuinta, txtAtvHorarioQuinta, txtDtvHorarioQuinta, templateMode);
        }
    }


    /**
     * Thursday disarm enable.
     */
    private void listenerOnDisarmThursdayEnableChanged(ParticaoAtvDtv particao, boolean templateMode, ObservableValue<? extends Boolean> observable,
            Boolean oldValue, Boolean newValue)
    {
        particao.setDtvQuinta(newValue);
        if (templateMode) {
            scheduledArmDisarmTemplateHelper.updateTagsTemplate(newValue, "ENABLE_DISARM_THURSDAY");
        }
        boolean ativarQuinta = particao.isAtvQuinta();
        boolean desativarQuinta = particao.isDtvQuinta();
        validateTimeConflict(ativarQuinta, desativarQuinta, txtAtvHorarioQuinta, txtDtvHorarioQuinta, templateMode);
    }


    /**
     * Wednesday disarm time.
     */
    private void listenerOnDisarmWednesdayTimeChanged(ParticaoAtvDtv particao, boolean templateMode, ObservableValue<? extends String> observable,
            String oldValue, String newValue)
    {
        String timeValue = validateTimeValueToArmOrDisarm(oldValue, newValue, txtDtvHorarioQuarta);
        particao.setDtvHorarioQuarta(timeValue);
        if (templateMode) {
            scheduledArmDisarmTemplateHelper.updateTagsTemplate(timeValue, "DISARM_TIMING_WEDNESDAY");
        }

        // Se o novo valor não possuir tamanho 5 (formato 99:99), não precisa validar a ordem dos horários de desarme e armação
        if(newValue.length() == 5) {
            boolean ativarQuarta = particao.isAtvQuarta();
            boolean desativarQuarta = particao.isDtvQuarta();
            validateTimeConflict(ativarQuarta, desativarQuarta, txtAtvHorarioQuarta, txtDtvHorarioQuarta, templateMode);
        }
    }


    /**
     * Wednesday disarm enable.
     */
    private void listenerOnDisarmWednesdayEnableChanged(ParticaoAtvDtv particao, boolean templateMode, ObservableValue<? extends Boolean> observable,
            Boolean oldValue, Boolean newValue)
    {
        particao.setDtvQuarta(newValue);
        if (templateMode) {
            scheduledArmDisarmTemplateHelper.updateTagsTemplate(newValue, "ENABLE_DISARM_WEDNESDAY");
        }
        boolean ativarQuarta = particao.isAtvQuarta();
        boolean desativarQuarta = particao.isDtvQuarta();
        validateTimeConflict(ativarQuarta, desativarQuarta, txtAtvHorarioQuarta, txtDtvHorarioQuarta, templateMode);
    }


    /**
     * Tuesday disarm time.
     */
    private void listenerOnDisarmTuesdayTimeChanged(ParticaoAtvDtv particao, boolean templateMode, ObservableValue<? extends String> observable,
            String oldValue, String newValue)
    {
        String timeValue = validateTimeValueToArmOrDisarm(oldValue, newValue, txtDtvHorarioTerca);
        particao.setDtvHorarioTerca(timeValue);
        if (templateMode) {
            scheduledArmDisarmTemplateHelper.updateTagsTemplate(timeValue, "DISARM_TIMING_TUESDAY");
        }

        // Se o novo valor não possuir tamanho 5 (formato 99:99), não precisa validar a ordem dos horários de desarme e armação
        if(newValue.length() == 5) {
            boolean ativarTerca = particao.isAtvTerca();
            boolean desativarTerca = particao.isDtvTerca();
            validateTimeConflict(ativarTerca, desativarTerca, txtAtvHorarioTerca, txtDtvHorarioTerca, templateMode);
        }
    }


    /**
     * Tuesday disarm enable.
     */
    private void listenerOnDisarmTuesdayEnableChanged(ParticaoAtvDtv particao, boolean templateMode, ObservableValue<? extends Boolean> observable,
            Boolean oldValue, Boolean newValue)
    {
        particao.setDtvTerca(newValue);
        if (templateMode) {
            scheduledArmDisarmTemplateHelper.updateTagsTemplate(newValue, "ENABLE_DISARM_TUESDAY");
        }
        boolean ativarTerca = particao.isAtvTerca();
        boolean desativarTerca = particao.isDtvTerca();
        validateTimeConflict(ativarTerca, desativarTerca, txtAtvHorarioTerca, txtDtvHorarioTerca, templateMode);
    }


    /**
     * Monday disarm time.
     */
    private void listenerOnDisarmMondayTimeChanged(ParticaoAtvDtv particao, boolean templateMode, ObservableValue<? extends String> observable,
            String oldValue, String newValue)
    {
        String timeValue = validateTimeValueToArmOrDisarm(oldValue, newValue, txtDtvHorarioSegunda);
        particao.setDtvHorarioSegunda(timeValue);
        if (templateMode) {
            scheduledArmDisarmTemplateHelper.updateTagsTemplate(timeValue, "DISARM_TIMING_MONDAY");
        }

        // Se o novo valor não possuir tamanho 5 (formato 99:99), não precisa validar a ordem dos horários de desarme e armação
        if(newValue.length() == 5) {
            boolean ativarSegunda = particao.isAtvSegunda();
            boolean desativarSegunda = particao.isDtvSegunda();
            validateTimeConflict(ativarSegunda, desativarSegunda, txtAtvHorarioSegunda, txtDtvHorarioSegunda, templateMode);
        }
    }


    /**
     * Monday disarm enable.
     */
    private void listenerOnDisarmMondayEnableChanged(ParticaoAtvDtv particao, boolean templateMode, ObservableValue<? extends Boolean> observable,
            Boolean oldValue, Boolean newValue)
    {
        particao.setDtvSegunda(newValue);
        if (templateMode) {
            scheduledArmDisarmTemplateHelper.updateTagsTemplate(newValue, "ENABLE_DISARM_MONDAY");
        }
        boolean ativarSegunda = particao.isAtvSegunda();
        boolean desativarSegunda = particao.isDtvSegunda();
        validateTimeConflict(ativarSegunda, desativarSegunda, txtAtvHorarioSegunda, txtDtvHorarioSegunda, templateMode);
    }


    /**
     * Sunday disarm time. Example: with Sunday arm "22:00" enabled and disarm enabled, typing
     * "22:00" here puts both fields in the error style on is9000 panels.
     */
    private void listenerOnDisarmSundayTimeChanged(ParticaoAtvDtv particao, boolean templateMode, ObservableValue<? extends String> observable,
            String oldValue, String newValue)
    {
        String timeValue = validateTimeValueToArmOrDisarm(oldValue, newValue, txtDtvHorarioDomingo);
        particao.setDtvHorarioDomingo(timeValue);
        if (templateMode) {
            scheduledArmDisarmTemplateHelper.updateTagsTemplate(timeValue, "DISARM_TIMING_SUNDAY");
        }

        // Se o novo valor não possuir tamanho 5 (formato 99:99), não precisa validar a ordem dos horários de desarme e armação
        if(newValue.length() == 5) {
            boolean ativarDomingo = particao.isAtvDomingo();
            boolean desativarDomingo = particao.isDtvDomingo();
            validateTimeConflict(ativarDomingo, desativarDomingo, txtAtvHorarioDomingo,
                    txtDtvHorarioDomingo, templateMode);
        }
    }


    /**
     * Sunday disarm enable.
     */
    private void listenerOnDisarmSundayEnableChanged(ParticaoAtvDtv particao, boolean templateMode, ObservableValue<? extends Boolean> observable,
            Boolean oldValue, Boolean newValue)
    {
        particao.setDtvDomingo(newValue);
        if (templateMode) {
            scheduledArmDisarmTemplateHelper.updateTagsTemplate(newValue, "ENABLE_DISARM_SUNDAY");
        }
        boolean ativarDomingo = particao.isAtvDomingo();
        boolean desativarDomingo = particao.isDtvDomingo();
        validateTimeConflict(ativarDomingo, desativarDomingo, txtAtvHorarioDomingo, txtDtvHorarioDomingo, templateMode);
    }


    /**
     * Holiday arm time of the weekday grid, with no conflict check.
     */
    private void listenerOnArmHolidayTimeChanged(ParticaoAtvDtv particao, boolean templateMode, ObservableValue<? extends String> observable,
            String oldValue, String newValue) {
        String timeValue = validateTimeValueToArmOrDisarm(oldValue, newValue, txtAtvHorarioFeriados);
        particao.setAtvHorarioFeriados(timeValue);
        if (templateMode) {
            scheduledArmDisarmTemplateHelper.updateTagsTemplate(timeValue, "ARM_TIMING_HOLIDAY");
        }
    }


    /**
     * Holiday arm enable, with no conflict check.
     */
    private void listenerOnArmHolidayEnableChanged(ParticaoAtvDtv particao, boolean templateMode, ObservableValue<? extends Boolean> observable,
            Boolean oldValue, Boolean newValue)
    {
        particao.setAtvFeriados(newValue);
        if (templateMode) {
            scheduledArmDisarmTemplateHelper.updateTagsTemplate(newValue, "ENABLE_ARM_HOLIDAY");
        }
    }


    /**
     * Saturday arm time.
     */
    private void listenerOnArmSaturdayTimeChanged(ParticaoAtvDtv particao, boolean templateMode, ObservableValue<? extends String> observable,
            String oldValue, String newValue)
    {
        String timeValue = validateTimeValueToArmOrDisarm(oldValue, newValue, txtAtvHorarioSabado);
        particao.setAtvHorarioSabado(timeValue);
        if (templateMode) {
            scheduledArmDisarmTemplateHelper.updateTagsTemplate(timeValue, "ARM_TIMING_SATURDAY");
        }

        // Se o novo valor não possuir tamanho 5 (formato 99:99), não precisa validar a ordem dos horários de desarme e armação
        if(newValue.length() == 5) {
            boolean ativarSabado = particao.isAtvSabado();
            boolean desativarSabado = particao.isDtvSabado();
            validateTimeConflict(ativarSabado, desativarSabado, txtAtvHorarioSabado, txtDtvHorarioSabado, templateMode);
        }
    }


    /**
     * Saturday arm enable.
     */
    private void listenerOnArmSaturdayEnableChanged(ParticaoAtvDtv particao, boolean templateMode, ObservableValue<? extends Boolean> observable,
            Boolean oldValue, Boolean newValue)
    {
        particao.setAtvSabado(newValue);
        if (templateMode) {
            scheduledArmDisarmTemplateHelper.updateTagsTemplate(newValue, "ENABLE_ARM_SATURDAY");
        }
        boolean ativarSabado = particao.isAtvSabado();
        boolean desativarSabado = particao.isDtvSabado();
        validateTimeConflict(ativarSabado, desativarSabado, txtAtvHorarioSabado, txtDtvHorarioSabado, templateMode);
    }


    /**
     * Friday arm time.
     */
    private void listenerOnArmFridayTimeChanged(ParticaoAtvDtv particao, boolean templateMode, ObservableValue<? extends String> observable,
            String oldValue, String newValue)
    {
        String timeValue = validateTimeValueToArmOrDisarm(oldValue, newValue, txtAtvHorarioSexta);
        particao.setAtvHorarioSexta(timeValue);
        if (templateMode) {
            scheduledArmDisarmTemplateHelper.updateTagsTemplate(timeValue, "ARM_TIMING_FRIDAY");
        }

        // Se o novo valor não possuir tamanho 5 (formato 99:99), não precisa validar a ordem dos horários de desarme e armação
        if(newValue.length() == 5) {
            boolean ativarSexta = particao.isAtvSexta();
            boolean desativarSexta = particao.isDtvSexta();
            validateTimeConflict(ativarSexta, desativarSexta, txtAtvHorarioSexta, txtDtvHorarioSexta, templateMode);
        }
    }


    /**
     * Friday arm enable.
     */
    private void listenerOnArmFridayEnableChanged(ParticaoAtvDtv particao, boolean templateMode, ObservableValue<? extends Boolean> observable,
            Boolean oldValue, Boolean newValue)
    {
        particao.setAtvSexta(newValue);
        if (templateMode) {
            scheduledArmDisarmTemplateHelper.updateTagsTemplate(newValue, "ENABLE_ARM_FRIDAY");
        }
        boolean ativarSexta = particao.isAtvSexta();
        boolean desativarSexta = particao.isDtvSexta();
        validateTimeConflict(ativarSexta, desativarSexta, txtAtvHorarioSexta, txtDtvHorarioSexta, templateMode);
    }


    /**
     * Thursday arm time.
     */
    private void listenerOnArmThursdayTimeChanged(ParticaoAtvDtv particao, boolean templateMode, ObservableValue<? extends String> observable,
            String oldValue, String newValue)
    {
        String timeValue = validateTimeValueToArmOrDisarm(oldValue, newValue, txtAtvHorarioQuinta);
        particao.setAtvHorarioQuinta(timeValue);
        if (templateMode) {
            scheduledArmDisarmTemplateHelper.updateTagsTemplate(timeValue, "ARM_TIMING_THURSDAY");
        }

        // Se o novo valor não possuir tamanho 5 (formato 99:99), não precisa validar a ordem dos horários de desarme e armação
        if(newValue.length() == 5) {
            boolean ativarQuinta = particao.isAtvQuinta();
            boolean desativarQuinta = particao.isDtvQuinta();
            validateTimeConflict(ativarQuinta, desativarQuinta, txtAtvHorarioQuinta, txtDtvHorarioQuinta, templateMode);
        }
    }


    /**
     * Thursday arm enable.
     */
    private void listenerOnArmThursdayEnableChanged(ParticaoAtvDtv particao, boolean templateMode, ObservableValue<? extends Boolean> observable,
            Boolean oldValue, Boolean newValue)
    {
        particao.setAtvQuinta(newValue);
        if (templateMode) {
            scheduledArmDisarmTemplateHelper.updateTagsTemplate(newValue, "ENABLE_ARM_THURSDAY");
        }
        boolean ativarQuinta = particao.isAtvQuinta();
        boolean desativarQuinta = particao.isDtvQuinta();
        validateTimeConflict(ativarQuinta, desativarQuinta, txtAtvHorarioQuinta, txtDtvHorarioQuinta, templateMode);
    }


    /**
     * Wednesday arm time.
     */
    private void listenerOnArmWednesdayTimeChanged(ParticaoAtvDtv particao, boolean templateMode, ObservableValue<? extends String> observable,
            String oldValue, String newValue)
    {
        String timeValue = validateTimeValueToArmOrDisarm(oldValue, newValue, txtAtvHorarioQuarta);
        particao.setAtvHorarioQuarta(timeValue);
        if (templateMode) {
            scheduledArmDisarmTemplateHelper.updateTagsTemplate(timeValue, "ARM_TIMING_WEDNESDAY");
        }

        // Se o novo valor não possuir tamanho 5 (formato 99:99), não precisa validar a ordem dos horários de desarme e armação
        if(newValue.length() == 5) {
            boolean ativarQuarta = particao.isAtvQuarta();
            boolean desativarQuarta = particao.isDtvQuarta();
            validateTimeConflict(ativarQuarta, desativarQuarta, txtAtvHorarioQuarta, txtDtvHorarioQuarta, templateMode);
        }
    }


    /**
     * Wednesday arm enable; it checks the pair on every toggle.
     */
    private void onQuartaAtvChanged(ParticaoAtvDtv particao, boolean isTemplateMode, ObservableValue<? extends Boolean> obs, Boolean oldValue, Boolean newValue) {
        particao.setAtvQuarta(newValue);
        if (isTemplateMode) {
            scheduledArmDisarmTemplateHelper.updateTagsTemplate(newValue, "ENABLE_ARM_WEDNESDAY");
        }
        validateTimeConflict(particao.isAtvQuarta(), particao.isDtvQuarta(), txtAtvHorarioQuarta, txtDtvHorarioQuarta, isTemplateMode);
    }


    /**
     * Tuesday arm time; the check waits for 5 characters of raw text.
     */
    private void onTercaHorarioChanged(ParticaoAtvDtv particao, boolean isTemplateMode, ObservableValue<? extends String> obs, String oldValue, String newValue) {
        String horarioTerca = validateTimeValueToArmOrDisarm(oldValue, newValue, txtAtvHorarioTerca);
        particao.setAtvHorarioTerca(horarioTerca);
        if (isTemplateMode) {
            scheduledArmDisarmTemplateHelper.updateTagsTemplate(horarioTerca, "ARM_TIMING_TUESDAY");
        }
        if (newValue.length() == 5) {
            validateTimeConflict(particao.isAtvTerca(), particao.isDtvTerca(), txtAtvHorarioTerca, txtDtvHorarioTerca, isTemplateMode);
        }
    }


    /**
     * Tuesday arm enable.
     */
    private void onTercaAtvChanged(ParticaoAtvDtv particao, boolean isTemplateMode, ObservableValue<? extends Boolean> obs, Boolean oldValue, Boolean newValue) {
        particao.setAtvTerca(newValue);
        if (isTemplateMode) {
            scheduledArmDisarmTemplateHelper.updateTagsTemplate(newValue, "ENABLE_ARM_TUESDAY");
        }
        validateTimeConflict(particao.isAtvTerca(), particao.isDtvTerca(), txtAtvHorarioTerca, txtDtvHorarioTerca, isTemplateMode);
    }


    /**
     * Monday arm time.
     */
    private void onSegundaHorarioChanged(ParticaoAtvDtv particao, boolean isTemplateMode, ObservableValue<? extends String> obs, String oldValue, String newValue) {
        String horarioSegunda = validateTimeValueToArmOrDisarm(oldValue, newValue, txtAtvHorarioSegunda);
        particao.setAtvHorarioSegunda(horarioSegunda);
        if (isTemplateMode) {
            scheduledArmDisarmTemplateHelper.updateTagsTemplate(horarioSegunda, "ARM_TIMING_MONDAY");
        }
        if (newValue.length() == 5) {
            validateTimeConflict(particao.isAtvSegunda(), particao.isDtvSegunda(), txtAtvHorarioSegunda, txtDtvHorarioSegunda, isTemplateMode);
        }
    }


    /**
     * Monday arm enable.
     */
    private void onSegundaAtvChanged(ParticaoAtvDtv particao, boolean isTemplateMode, ObservableValue<? extends Boolean> obs, Boolean oldValue, Boolean newValue) {
        particao.setAtvSegunda(newValue);
        if (isTemplateMode) {
            scheduledArmDisarmTemplateHelper.updateTagsTemplate(newValue, "ENABLE_ARM_MONDAY");
        }
        validateTimeConflict(particao.isAtvSegunda(), particao.isDtvSegunda(), txtAtvHorarioSegunda, txtDtvHorarioSegunda, isTemplateMode);
    }


    /**
     * Sunday arm time.
     */
    private void onDomingoHorarioChanged(ParticaoAtvDtv particao, boolean isTemplateMode, ObservableValue<? extends String> obs, String oldValue, String newValue) {
        String horarioDomingo = validateTimeValueToArmOrDisarm(oldValue, newValue, txtAtvHorarioDomingo);
        particao.setAtvHorarioDomingo(horarioDomingo);
        if (isTemplateMode) {
            scheduledArmDisarmTemplateHelper.updateTagsTemplate(horarioDomingo, "ARM_TIMING_SUNDAY");
        }
        if (newValue.length() == 5) {
            validateTimeConflict(particao.isAtvDomingo(), particao.isDtvDomingo(), txtAtvHorarioDomingo, txtDtvHorarioDomingo, isTemplateMode);
        }
    }


    /**
     * Sunday arm enable.
     */
    private void onDomingoAtvChanged(ParticaoAtvDtv particao, boolean isTemplateMode, ObservableValue<? extends Boolean> obs, Boolean oldValue, Boolean newValue) {
        particao.setAtvDomingo(newValue);
        if (isTemplateMode) {
            scheduledArmDisarmTemplateHelper.updateTagsTemplate(newValue, "ENABLE_ARM_SUNDAY");
        }
        validateTimeConflict(particao.isAtvDomingo(), particao.isDtvDomingo(), txtAtvHorarioDomingo, txtDtvHorarioDomingo, isTemplateMode);
    }


    /**
     * Static: parses the partition inactivity time. The mask limits the text to digits, so
     * "150000" stores 150000 and an empty field stores 0.
     */
    private static void onInatividadeParticaoChanged(ParticaoAtvDtv particao, ObservableValue<? extends String> obs, String oldValue, String newValue) {
        if (newValue != null && !newValue.isEmpty())
            particao.setAutoArmTempoInatividadeParticao(Integer.parseInt(newValue));
        else
            particao.setAutoArmTempoInatividadeParticao(0);
    }


    /**
     * Static: stores the stay-mode flag; no template tag is recorded for it.
     */
    private static void onAutoArmStayChanged(ParticaoAtvDtv particao, ObservableValue<? extends Boolean> obs, Boolean oldValue, Boolean newValue) {
        particao.setAutoArmParticaoStay(newValue);
    }


    /**
     * Replaces row 1 of the scheduled tab with the chosen partition. The label's position in the
     * option list is the partition's index: the third label gives getParticaoList().get(2).
     */
    private void onPartitionSelected(List opcoesParticoes, ObservableValue ov, String oldValue, String newValue) {
        // The old grid is removed before the new one takes the same cell, otherwise both would sit
        // in row 1.
        gridArmDisarmSchedule.getChildren().remove(gridArmDisarmScheduleContent);
        gridArmDisarmScheduleContent = loadArmDisarmScheduleByPartitionContent(entity.getParticaoList().get(opcoesParticoes.indexOf(newValue)));
        gridArmDisarmSchedule.add(gridArmDisarmScheduleContent, 0, 1);
    }


    /**
     * Auto-arm time of the general tab: empty text, or a mask result shorter than 5 characters,
     * stores "00:00", and a complete HH:MM is stored as formatted.
     */
    private void onHorarioAutoAtvChanged(ObservableValue<? extends String> obs, String oldValue, String newValue) {
        String horarioAutoAtv = "00:00";
        if (!newValue.isEmpty()) {
            StringBuilder strAutoAtv = ComponentesFactory.timeMask(oldValue, newValue, txtHorarioAutoAtv);
            if (strAutoAtv.length() == 5) {
                horarioAutoAtv = strAutoAtv.toString();
            }
        }
        // The normalised time is stored and, in template mode, also recorded under AUTO_ARM_TIME.
        entity.setHorarioAutoAtv(horarioAutoAtv);
        if (isTemplateModeActivated()) {
            updateTagsTemplate(horarioAutoAtv, "AUTO_ARM_TIME");
        }
    }


    /**
     * Turning synchronisation on parses the field text with Integer.parseInt; the field's mask
     * keeps it to digits, and an empty field gives 0.
     */
    private void onSincronismoChanged(ObservableValue<? extends Boolean> obs, Boolean oldValue, Boolean novoValor) {
        entity.setAtivarSincronismo(novoValor);
        txtIntervaloSincronismo.setVisible(novoValor);
        // Turning synchronisation off also clears the stored interval to 0. The field keeps its
        // text, so turning it on takes the interval shown there back.
        if (!novoValor)
            entity.setIntervaloSincronismoData(0);
        else
            entity.setIntervaloSincronismoData(txtIntervaloSincronismo.getText().isEmpty() ? 0 : Integer.parseInt(txtIntervaloSincronismo.getText()));
        if (isTemplateModeActivated()) {
            // The template TIME_INTERVAL tag follows the stored interval, which is 0 once sync is
            // turned off.
            updateTagsTemplate(entity.getIntervaloSincronismoData(), "TIME_INTERVAL");
        }
    }


    /**
     * Stores the synchronisation interval: text that is empty or fails the mask's pattern stores
     * 0. Example: under the 0..255 mask, "120" stores 120.
     */
    private void onIntervaloSincronismoChanged(RegexValidator.TipoMascara mascara, ObservableValue<? extends String> obs, String oldValue, String newValue) {
        int novoValor = (!newValue.isEmpty() && newValue.matches(mascara.getMascara())) ? Integer.parseInt(newValue) : 0;
        entity.setIntervaloSincronismoData(novoValor);
        if (isTemplateModeActivated()) {
            updateTagsTemplate(novoValor, "TIME_INTERVAL");
        }
    }


    /**
     * Stores the general inactivity time; the 2-digit positive mask keeps parseInt to digits, and
     * empty text stores 0.
     */
    private void onTempoInatividadeChanged(ObservableValue<? extends String> obs, String oldValue, String newValue) {
        int novoValor = (!newValue.isEmpty()) ? Integer.parseInt(newValue) : 0;
        entity.setTempoInatividade(novoValor);
        if (isTemplateModeActivated()) {
            updateTagsTemplate(novoValor, "INACTIVITY_TIME");
        }
    }


    /**
     * Closes the options dialog and sends the scheduled tab.
     */
    private void onEnviarAtivacaoConfirmed(OpcaoEnvioDialog opcaoEnvio, MouseEvent e) {
        opcaoEnvio.fecharDialog();
        abrirEnviarAbaAtivacaoDesativacaoDialog();
    }


    /**
     * Closes the options dialog and sends the general tab.
     */
    private void onEnviarGeralConfirmed(OpcaoEnvioDialog opcaoEnvio, MouseEvent e) {
        opcaoEnvio.fecharDialog();
        abrirEnviarAbaGeralDialog();
    }


    /**
     * Closes the options dialog and saves and sends the whole menu.
     */
    private void onEnviarAbasConfirmed(OpcaoEnvioDialog opcaoEnvio, MouseEvent e) {
        opcaoEnvio.fecharDialog();
        abrirEnviarAbasDialog();
    }


    /**
     * Cancellation and failure of the send-all task both close the shared wait dialog and show the
     * error.
     */
    private void onEnviarAbasCancelled(WorkerStateEvent workerStateEvent) {
        errorActionResponse(aguardeDialogGlobal);
    }


    private void onEnviarAbasFailed(WorkerStateEvent workerStateEvent) {
        errorActionResponse(aguardeDialogGlobal);
    }


    /**
     * On a true result it closes the wait dialog, confirms, reloads the entity from the controller
     * and rebuilds the tab named by tabGeneral.
     */
    private void onEnviarAbasTaskDone(Task<Boolean> task, WorkerStateEvent workerStateEvent) {
        if (task.getValue()) {
            aguardeDialogGlobal.fecharDialog();
            new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_SUCESSO, StringsSistema.getString("PELRETRA_MENSAGEM_SUCESSO_PADRAO")).mostrarDialog();
            entity = getController().carregarConfig();
            // is9000 panels return before any rebuild, leaving the shown grid as it was.
            if (CentralHelper.is9000()) {
                return;
            }
            if (tabGeneral) {
                carregaConteudo(Abas.GENERAL);
            } else {
                carregaConteudo(Abas.ARM_DISARM_SCHEDULE);
            }
        } else {
            // A false result closes the wait dialog and shows the save error.
            errorActionResponse(aguardeDialogGlobal);
        }
    }


    /**
     * Cancellation of the scheduled-tab send.
     */
    private void onEnviarAtivacaoCancelled(WorkerStateEvent workerStateEvent) {
        errorActionResponse(aguardeDialogGlobal);
    }


    private void onEnviarAtivacaoFailed(WorkerStateEvent workerStateEvent) {
        errorActionResponse(aguardeDialogGlobal);
    }


    /**
     * Scheduled-tab send: on success it reloads the entity and rebuilds that tab before
     * confirming.
     */
    private void onEnviarAtivacaoTaskDone(Task<Boolean> task, WorkerStateEvent workerStateEvent) {
        if (task.getValue()) {
            aguardeDialogGlobal.fecharDialog();
            entity = getController().carregarConfig();
            carregaConteudo(Abas.ARM_DISARM_SCHEDULE);
            new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_SUCESSO, StringsSistema.getString("PELRETRA_MENSAGEM_SUCESSO_PADRAO")).mostrarDialog();
        } else {
            errorActionResponse(aguardeDialogGlobal);
        }
    }


    /**
     * Cancellation of the general-tab send.
     */
    private void onEnviarGeralCancelled(WorkerStateEvent workerStateEvent) {
        errorActionResponse(aguardeDialogGlobal);
    }


    private void onEnviarGeralFailed(WorkerStateEvent workerStateEvent) {
        errorActionResponse(aguardeDialogGlobal);
    }


    /**
     * General-tab send: on success it reloads the entity and rebuilds the general tab before
     * confirming.
     */
    private void onEnviarGeralTaskDone(Task<Boolean> task, WorkerStateEvent workerStateEvent) {
        if (task.getValue()) {
            aguardeDialogGlobal.fecharDialog();
            entity = getController().carregarConfig();
            carregaConteudo(Abas.GENERAL);
            new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_SUCESSO, StringsSistema.getString("PELRETRA_MENSAGEM_SUCESSO_PADRAO")).mostrarDialog();
        } else {
            errorActionResponse(aguardeDialogGlobal);
        }
    }


    /**
     * Cancellation of a save closes that save's own wait dialog.
     */
    private void onSalvarCancelled(AguardeDialog aguardeDialog, WorkerStateEvent workerStateEvent) {
        errorActionResponse(aguardeDialog);
    }


    private void onSalvarFailed(AguardeDialog aguardeDialog, WorkerStateEvent workerStateEvent) {
        errorActionResponse(aguardeDialog);
    }


    /**
     * Static: closes the local wait dialog, then shows the saved or error notice according to the
     * task's result.
     */
    private static void onSalvarTaskDone(AguardeDialog aguardeDialog, Task<Boolean> task, WorkerStateEvent workerStateEvent) {
        aguardeDialog.fecharDialog();
        if (task.getValue()) {
            new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_SUCESSO,
                    StringsSistema.getString("AMT_REMOTO_CONFIRMACAO_SALVAR_CONFIGURACAO")).mostrarDialog();
        } else {
            new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO,
                    StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO")).mostrarDialog();
        }
    }


    /**
     * Cancellation of the download.
     */
    private void onAbrirCancelled(WorkerStateEvent workerStateEvent) {
        errorActionResponse(aguardeDialogGlobal);
    }


    /**
     * Failure of the download.
     */
    private void onAbrirFailed(WorkerStateEvent workerStateEvent) {
        errorActionResponse(aguardeDialogGlobal);
    }


    /**
     * A false result is reported as an error. On success both tabs are rebuilt from the reloaded
     * entity, with GENERAL loaded last.
     */
    private void onAbrirTaskDone(WorkerStateEvent workerStateEvent) {
        // Boolean.TRUE.equals also treats a null result as failure.
        if (!Boolean.TRUE.equals(workerStateEvent.getSource().getValue())) {
            errorActionResponse(aguardeDialogGlobal);
            return;
        }
        aguardeDialogGlobal.fecharDialog();
        entity = getController().carregarConfig();
        // Building the scheduled tab first and GENERAL second leaves telaAtual, tabGeneral and
        // abaAtual on the general tab; on is9000 panels both calls build the scheduled tab.
        carregaConteudo(Abas.ARM_DISARM_SCHEDULE);
        carregaConteudo(Abas.GENERAL);
        new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_SUCESSO, StringsSistema.getString("PELRETRA_MENSAGEM_SUCESSO_PADRAO")).mostrarDialog();
    }


    /**
     * Each click rebuilds the scheduled tab, replacing its widgets.
     */
    private void onLoadArmDisarmClicked(ActionEvent e) {
        carregaConteudo(Abas.ARM_DISARM_SCHEDULE);
    }


    /**
     * Each click rebuilds the general tab.
     */
    private void onLoadGeneralClicked(ActionEvent e) {
        carregaConteudo(Abas.GENERAL);
    }


    /**
     * Leaves template mode.
     */
    private void onLoadMenuNormalClicked(ActionEvent e) {
        loadMenuInTemplateMode(false);
    }


    /**
     * Starts loading a template.
     */
    private void onLoadTimingTemplateClicked(ActionEvent e) {
        loadTimingMenuTemplateDataAction();
    }


    /**
     * Saves the current template tags.
     */
    private void onSaveTemplateClicked(ActionEvent e) {
        saveTemplateDataAction();
    }


    /**
     * Enters template mode.
     */
    private void onLoadMenuTemplateClicked(ActionEvent e) {
        loadMenuInTemplateMode(true);
    }


    /**
     * Save-and-send needs a connected panel; otherwise an alert is shown and nothing is sent.
     */
    private void onEnviarClicked(ActionEvent e) {
        if (CentralHelper.isConnected()) {
            acaoSalvarEnviar();
        } else {
            new br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.NotificacaoDialog(
                    br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ALERTA,
                    StringsSistema.getString("AMT_REMOTO_ALERTA_CONEXAO_CENTRAL")
            ).mostrarDialog();
        }
    }


    /**
     * Outside batch mode it saves through the controller; in batch mode it validates and opens the
     * batch programming view.
     */
    private void onSalvarClicked(boolean isBatchConfig, ActionEvent event) {
        if (!isBatchConfig) {
            acaoSalvar();
        } else {
            saveBatchProgramming();
        }
    }


    /**
     * Width listener added by loadContent. It ignores the width passed in and reads the current
     * column count.
     */
    private void onLoadColumnsChanged(ObservableValue<? extends Number> obs, Number oldValue, Number newValue) {
        setNumberOfColumns(layoutHelper.getNumberOfColumns());
    }


    /**
     * Back button handler used in batch mode.
     */
    private void onBackClicked(ActionEvent e) {
        backButtonAction();
    }


    /**
     * Width listener added by the batch/normal constructor, doing the same as the one added by
     * loadContent.
     */
    private void onConstructorColumnsChanged(ObservableValue<? extends Number> obs, Number oldValue, Number newValue) {
        setNumberOfColumns(layoutHelper.getNumberOfColumns());
    }
}
