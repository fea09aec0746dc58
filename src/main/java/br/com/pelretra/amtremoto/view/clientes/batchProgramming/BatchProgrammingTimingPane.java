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

/**
 * Timing configuration screen with two tabs, general and scheduled arm/disarm. One constructor
 * edits a template entity. The other edits either the connected panel's configuration or a batch
 * programming configuration.
 */
public class BatchProgrammingTimingPane extends BaseTemplatePane {

    /**
     * Tabs of the screen. The general tab is not offered when CentralHelper.is9000() is true.
     */
    private enum Abas {
        GENERAL,
        ARM_DISARM_SCHEDULE
    }

    public static String COLOR_RED = "#D72736";

    /**
     * One wait dialog is shared by the download and both send flows, so only one of them should
     * run at a time.
     */
    AguardeDialog aguardeDialogGlobal = new AguardeDialog();

    public static final String DAY_01_01 = "01/01";
    public static final String DAY_00_00 = "00/00";
    public static final String TIME_00_00 = "00:00";

    /**
     * Static, so every instance of the pane shares the same partition index.
     */
    public static int indexParticao = 0;
    private final Stage stage;
    private Button btnTituloConfig;
    private Button btnTituloAtvDtvProgramada;
    private ScrollPane scrollPane;
    private final Scene sceneReference;
    private final LayoutHelper layoutHelper;
    private final boolean isBatchConfig;
    private BatchProgrammingTimingController controller;
    private ConfigTemporizacoes entity;
    private Abas telaAtual;
    private GridPane gridConteudo;
    GridPane gridArmDisarmScheduleContent;
    GridPane gridArmDisarmSchedule;
    private ComboBox<String> comboParticoes;
    private Label lblTitulo;
    private Button abaAtual;

    private TextField txtTempoInatividade;
    private TextField txtIntervaloSincronismo;
    private TextField txtHorarioAutoAtv;
    private TextField txtAtvHorarioDomingo;
    private TextField txtAtvHorarioSegunda;
    private TextField txtAtvHorarioTerca;
    private TextField txtAtvHorarioQuarta;
    private TextField txtAtvHorarioQuinta;
    private TextField txtAtvHorarioSexta;
    private TextField txtAtvHorarioSabado;
    private TextField txtAtvHorarioFeriados;
    private TextField txtDtvHorarioDomingo;
    private TextField txtDtvHorarioSegunda;
    private TextField txtDtvHorarioTerca;
    private TextField txtDtvHorarioQuarta;
    private TextField txtDtvHorarioQuinta;
    private TextField txtDtvHorarioSexta;
    private TextField txtDtvHorarioSabado;
    private TextField txtDtvHorarioFeriados;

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
    private TextField txtAtvTempoInatividade;

    private int numberOfColumns;
    /**
     * Static flags, shared across all instances rather than kept per screen.
     */
    public static boolean tabArmDisarmSchedule = false;
    public static boolean tabGeneral = false;
    Map<Conexao.TipoConexao, Boolean> connections;

    private final ScheduledArmDisarmTemplateHelper scheduledArmDisarmTemplateHelper = new ScheduledArmDisarmTemplateHelper();

    /**
     * Template constructor. It passes true to the base pane, puts the arm/disarm helper in
     * template mode and never treats the screen as batch. The given entity must be a
     * ConfigTemporizacoes, or the cast throws ClassCastException.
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
     * Connection or batch constructor. The helper leaves template mode, and isBatchConfig decides
     * where the entity comes from and which buttons appear.
     */
    public BatchProgrammingTimingPane(Scene sceneReference, boolean isBatchConfig, ConfigTemporizacoes temporaryEntity, Map<Conexao.TipoConexao, Boolean> connections) {
        super(GlobalObjects.getStage(), TemplatePanelMenu.TIMINGS, false);
        this.scheduledArmDisarmTemplateHelper.setTemplateModeActivated(false);
        this.isBatchConfig = isBatchConfig;
        this.sceneReference = sceneReference;
        stage = GlobalObjects.getStage();
        layoutHelper = new LayoutHelper(sceneReference);
        this.connections = connections;
        this.sceneReference.widthProperty().addListener((obs, oldVal, newVal) -> _lambda$new$0(obs, oldVal, newVal));
        if (!isBatchConfig) {
            // The download prompt appears only when the client does not download programming
            // automatically and a panel is connected.
            if (!GlobalObjects.getConexao().getCliente().isBaixarProgramacaoAutomaticamente() && CentralHelper.isConnected()) {
                mostrarDialogBaixarConfiguracao();
            }
            // The entity is loaded from the controller right after the prompt is opened.
            entity = getController().carregarConfig();
        } else {
            Button backButton = ((ViewPrincipal) GlobalObjects.getView()).getPaneCabecalho().getBtnVoltar();
            backButton.setVisible(true);
            // In batch mode a null temporary entity falls back to the controller's default batch
            // configuration. A non-null one is edited as given.
            if (temporaryEntity == null) {
                entity = getController().getBatchProgrammingDefaultConfig();
            } else {
                entity = temporaryEntity;
            }
            // This replaces any earlier action on the shared header back button while this screen
            // is shown.
            backButton.setOnAction((ActionEvent event) -> _lambda$new$1(event));
        }
        loadContent(isBatchConfig);
    }

    /**
     * Carrega o conteúdo da janela
     */
    private void loadContent(boolean isBatchConfig) {
        sceneReference.widthProperty().addListener((obs, oldVal, newVal) -> _lambda$loadContent$2(obs, oldVal, newVal));
        // The column count is read once here and only sizes the batch padding further down.
        this.numberOfColumns = layoutHelper.getNumberOfColumns();

        GridPane grid = new GridPane();
        ColumnConstraints umaColuna = new ColumnConstraints();
        // The side columns of 5% and the middle column of 90% add up to 100%. All rows go in the
        // middle column, index 1.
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
        // 9000 panels get the auto-activation title and the other panels get the timings title.
        String tituloAba = CentralHelper.is9000() ? "AMT_REMOTO_TITULO_CONFIGURACAO_AUTO_ATIVACAO" : "AMT_REMOTO_TITULO_CONFIGURACAO_TEMPORIZACOES";
        lblTitulo = ComponentesFactory.criarCampoLabel(StringsSistema.getString(tituloAba), ComponentesFactory.TipoFonte.FONTE_PRINCIPAL);
        Label lblSubTitle = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CLIENT_BATCH_PROGRAMMING_TIMINGS_SUB_TITLE"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        lblSubTitle.setTextFill(Color.valueOf(COLOR_RED));
        VBox titleVBox = new VBox(10, lblTitulo, lblSubTitle);

        GridPane gridSalvar = new GridPane();
        gridSalvar.setHgap(30);
        Button btnSalvar = ComponentesFactory.criarBotaoSecundario(StringsSistema.getString("AMT_REMOTO_SALVAR"));
        btnSalvar.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_SALVAR_TOOLTIP")));
        btnSalvar.setOnAction((ActionEvent e) -> _lambda$loadContent$3(isBatchConfig, e));
        Button btnSalvarEnviar = ComponentesFactory.criarBotaoPrimario(StringsSistema.getString("AMT_REMOTO_SALVAR_ENVIAR"));
        btnSalvarEnviar.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_SALVAR_ENVIAR_TOOLTIP")));
        btnSalvarEnviar.setOnAction((ActionEvent e) -> _lambda$loadContent$4(e));
        Button btnTemplateEditing = ComponentesFactory.criarBotaoSecundario(StringsSistema.getString("AMT_REMOTO_BTN_MODO_EDITION_TEMPLATE"));
        btnTemplateEditing.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_BTN_MODO_EDITION_TEMPLATE_TOOLTIP")));
        btnTemplateEditing.setOnAction((ActionEvent e) -> _lambda$loadContent$5(e));
        Button btnSavetemplate = ComponentesFactory.criarBotaoSecundario(StringsSistema.getString("AMT_REMOTO_SAVE_TEMPLATE"));
        btnSavetemplate.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_SAVE_TEMPLATE_TOOLTIP")));
        btnSavetemplate.setOnAction((ActionEvent e) -> _lambda$loadContent$6(e));
        Button btnLoadtemplate = ComponentesFactory.criarBotaoSecundario(StringsSistema.getString("AMT_REMOTO_LOAD_TEMPLATE"));
        btnLoadtemplate.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_LOAD_TEMPLATE_TOOLTIP")));
        btnLoadtemplate.setOnAction((ActionEvent e) -> _lambda$loadContent$7(e));
        Button btnCancel = ComponentesFactory.criarBotaoSecundario(StringsSistema.getString("PELRETRA_SAIR"));
        btnCancel.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("PELRETRA_SAIR")));
        btnCancel.setOnAction((ActionEvent e) -> _lambda$loadContent$8(e));
        // Action buttons appear only in batch mode or while a panel is connected. Otherwise
        // gridSalvar stays empty.
        if (isBatchConfig || CentralHelper.isConnected()) {
            HBox hBoxButtonsAction = new HBox(30);
            ObservableList<Node> buttonsActionChildren = hBoxButtonsAction.getChildren();
            // Batch mode offers Save only. With a connected panel, Save and Send is added too.
            if (isBatchConfig) {
                buttonsActionChildren.add(btnSalvar);
            } else {
                buttonsActionChildren.addAll(btnSalvar, btnSalvarEnviar);
            }
            gridSalvar.add(hBoxButtonsAction, 0, 0);
        }
        // The red subtitle is shown only in batch mode. Elsewhere the title label stands alone.
        paneTitulo.setLeft(isBatchConfig ? titleVBox : lblTitulo);
        paneTitulo.setRight(gridSalvar);
        Separator sepHor = ComponentesFactory.createHorizontalSeparator(new Insets(0, 0, 5, 0));
        int linha = 0;
        grid.add(paneTitulo, 1, linha++);
        grid.add(sepHor, 1, linha++);

        GridPane gridAbas = new GridPane();
        gridAbas.setPadding(new Insets(0, 0, 0, 0));
        gridAbas.setHgap(30);
        btnTituloConfig = ComponentesFactory.criarBotaoAba(StringsSistema.getString("AMT_REMOTO_TITULO_CONFIGURACAO_AUTO_ATV_ABA_GERAL"));
        btnTituloConfig.setOnAction((ActionEvent event) -> _lambda$loadContent$9(event));
        btnTituloAtvDtvProgramada = ComponentesFactory.criarBotaoAba(StringsSistema.getString("AMT_REMOTO_TITULO_CONFIGURACAO_AUTO_ATV_ABA_PROGRAMADA"));
        btnTituloAtvDtvProgramada.setOnAction((ActionEvent event) -> _lambda$loadContent$10(event));
        int colunaAba = 0;
        // On 9000 panels the general tab button is left out, so the scheduled tab button moves to
        // column 0.
        if (!CentralHelper.is9000()) {
            gridAbas.add(btnTituloConfig, colunaAba++, 0);
        }
        gridAbas.add(btnTituloAtvDtvProgramada, colunaAba, 0);
        grid.add(gridAbas, 1, linha++);

        gridConteudo = new GridPane();
        gridConteudo.setPadding(new Insets(20, 0, 0, 0));
        gridConteudo.setVgap(10);

        //colocando o cor de fundo no painel
        getStyleClass().add(ComponentesFactory.Estilo.FUNDO_FORMULARIO.getClasse());
        VBox vb = new VBox(this);
        scrollPane = new ScrollPane(vb);
        scrollPane.setContent(gridConteudo);

        scrollPane.setPannable(true);
        scrollPane.setVbarPolicy(ScrollPane.ScrollBarPolicy.AS_NEEDED);
        scrollPane.setHbarPolicy(ScrollPane.ScrollBarPolicy.NEVER);
        scrollPane.setFitToHeight(true);
        scrollPane.setFitToWidth(true);

        grid.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_FORMULARIO.getClasse());
        scrollPane.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_FORMULARIO.getClasse());
        if (isBatchConfig) {
            // Wide layouts, with more than one column, get 200 px side padding and narrow ones 10
            // px. For example, 3 columns gives Insets(25, 200, 75, 200).
            grid.setPadding(new Insets(25, (numberOfColumns > 1 ? 200 : 10), 75, (numberOfColumns > 1 ? 200 : 10)));
        }
        // linha is 3 here, after the title, separator and tab rows, so the scroll pane is the
        // fourth row.
        grid.add(scrollPane, 1, linha);
        // The screen always opens on the general tab, and this happens before the grid is set as
        // the center.
        carregaConteudo(Abas.GENERAL);
        this.setCenter(grid);
    }

    /**
     * Asks before downloading the auto-activation programming. Only OK starts the download, and
     * Cancel just closes.
     */
    private void mostrarDialogBaixarConfiguracao() {
        new MensagemDialog(
                stage,
                StringsSistema.getString("PELRETRA_ATENCAO"),
                StringsSistema.getString("PELRETRA_MENSAGEM_BAIXAR_CONFIGURACAO_ABA"), BaseDialog.TipoBotoes.BOTAO_OK, BaseDialog.TipoBotoes.BOTAO_CANCELAR) {
            @Override
            protected void acaoBotaoOk() {
                super.acaoBotaoOk();
                // Deferred to the FX thread so the wait dialog opens after the confirmation dialog
                // has handled OK.
                Platform.runLater(() -> {
                    aguardeDialogGlobal.mostrarDialog();
                    abrirDialog();
                });
            }
        }.mostrarDialog();
    }

    /**
     * Downloads the auto-activation tab in the background. It yields false without touching the
     * panel when the connection is gone by the time the task runs.
     */
    private void abrirDialog(){
        Task<Boolean> task = new Task<Boolean>() {
            @Override
            protected Boolean call() throws Exception {
                if (CentralHelper.isConnected()) {
                    ConexaoController conexao = new ConexaoController();
                    return conexao.baixarProgramacaoAbaAutoAtivacao();
                }
                return false;
            }
        };
        // Task state handlers run on the FX Application Thread, so they may update the UI.
        task.setOnSucceeded((WorkerStateEvent event) -> _lambda$abrirDialog$11(event));
        task.setOnCancelled((WorkerStateEvent event) -> _lambda$abrirDialog$12(event));
        task.setOnFailed((WorkerStateEvent event) -> _lambda$abrirDialog$13(event));
        new Thread(task).start();
    }

    /**
     * Closes the given wait dialog first, then reports a save error as a notification.
     */
    private void errorActionResponse(AguardeDialog dialog) {
        dialog.fecharDialog();
        new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO")).mostrarDialog();

    }

    /**
     * Created lazily on first use, and later calls reuse the same controller.
     */
    private BatchProgrammingTimingController getController() {
        if (controller == null) {
            controller = new BatchProgrammingTimingController(this);
        }
        return controller;
    }

    /**
     * Saves through the controller off the FX thread, passing false to salvar.
     */
    private void acaoSalvar() {
        AguardeDialog aguardeDialog = new AguardeDialog();
        Task<Boolean> task = new Task<Boolean>() {
            @Override
            protected Boolean call() {
                return getController().salvar(false);
            }
        };
        // The local wait dialog is passed to every outcome handler, so each of them receives the
        // one this call showed.
        task.setOnSucceeded((WorkerStateEvent event) -> _lambda$acaoSalvar$14(aguardeDialog, task, event));

        task.setOnCancelled((WorkerStateEvent event) -> _lambda$acaoSalvar$15(aguardeDialog, event));

        task.setOnFailed((WorkerStateEvent event) -> _lambda$acaoSalvar$16(aguardeDialog, event));

        new Thread(task).start();

        // The task thread is started before the wait dialog is shown.
        aguardeDialog.mostrarDialog();
    }

    /**
     * Sends the general tab of the current entity. The shared wait dialog is shown before the task
     * starts.
     */
    private void abrirEnviarAbaGeralDialog() {
        aguardeDialogGlobal.mostrarDialog();
        Task<Boolean> task = new Task<Boolean>() {
            @Override
            protected Boolean call() {
                if (CentralHelper.isConnected()) {
                    // The connection is checked again inside the task, and false is returned when
                    // the panel is disconnected.
                    return controller.enviarAbaGeralAutoAtivacao(entity);
                }
                return false;
            }
        };
        task.setOnSucceeded((WorkerStateEvent event) -> _lambda$abrirEnviarAbaGeralDialog$17(task, event));
        task.setOnCancelled((WorkerStateEvent event) -> _lambda$abrirEnviarAbaGeralDialog$18(event));
        task.setOnFailed((WorkerStateEvent event) -> _lambda$abrirEnviarAbaGeralDialog$19(event));
        new Thread(task).start();
    }

    /**
     * Sends the arm/disarm schedule tab through the controller. It follows the same flow as the
     * general tab but takes no entity argument.
     */
    private void abrirEnviarAbaAtivacaoDesativacaoDialog() {
        aguardeDialogGlobal.mostrarDialog();
        Task<Boolean> task = new Task<Boolean>() {
            @Override
            protected Boolean call() {
                if (CentralHelper.isConnected()) {
                    return controller.enviarAbaAtivacaoDesativacaoAutoAtivacao();
                }

                return false;
            }
        };
        task.setOnSucceeded((WorkerStateEvent event) -> _lambda$abrirEnviarAbaAtivacaoDesativacaoDialog$20(task, event));
        task.setOnCancelled((WorkerStateEvent event) -> _lambda$abrirEnviarAbaAtivacaoDesativacaoDialog$21(event));
        task.setOnFailed((WorkerStateEvent event) -> _lambda$abrirEnviarAbaAtivacaoDesativacaoDialog$22(event));
        new Thread(task).start();
    }

}
