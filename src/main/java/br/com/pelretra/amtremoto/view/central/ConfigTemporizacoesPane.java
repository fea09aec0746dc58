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

public class ConfigTemporizacoesPane extends BaseTemplatePane {

    public static final String DAY_01_01 = "01/01";
    public static final String DAY_00_00 = "00/00";
    public static final String TIME_00_00 = "00:00";
    public static String COLOR_RED = "#D72736";
    /**
     * These fields are static, so every pane instance shares them and they outlive any one
     * instance.
     */
    public static int indexParticao;
    public static boolean tabArmDisarmSchedule = false;
    public static boolean tabGeneral = false;
    private final Stage stage;
    private Button btnTituloConfig;
    private Button btnTituloAtvDtvProgramada;
    private ScrollPane scrollPane;
    private final Scene sceneReference;
    private final LayoutHelper layoutHelper;
    private final boolean isBatchConfig;
    /**
     * This one wait dialog is shared by the download task and both send tasks.
     */
    AguardeDialog aguardeDialogGlobal = new AguardeDialog();
    private ConfigTemporizacoesController controller;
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
    Map<Conexao.TipoConexao, Boolean> connections;
    private final ScheduledArmDisarmTemplateHelper scheduledArmDisarmTemplateHelper = new ScheduledArmDisarmTemplateHelper();

    public ConfigTemporizacoesPane(Scene sceneReference, BaseEntity baseConfigTemporizacoes) {
        // The template flag passed to the base class must match the helper's template mode. This
        // constructor sets both to true, and the other constructor sets both to false.
        super(GlobalObjects.getStage(), BaseTemplatePane.TemplatePanelMenu.TIMINGS, true);
        this.scheduledArmDisarmTemplateHelper.setTemplateModeActivated(true);
        isBatchConfig = false;
        this.sceneReference = sceneReference;
        this.stage = GlobalObjects.getStage();
        this.layoutHelper = new LayoutHelper(sceneReference);
        this.entity = (ConfigTemporizacoes) baseConfigTemporizacoes;
        // Template panes always build the non-batch layout. Their save buttons appear only while a
        // central is connected.
        loadContent(false);
    }

    public ConfigTemporizacoesPane(Scene sceneReference, boolean isBatchConfig, ConfigTemporizacoes configTemporizacoes, Map<Conexao.TipoConexao, Boolean> connections) {
        super(GlobalObjects.getStage(), BaseTemplatePane.TemplatePanelMenu.TIMINGS, false);
        this.scheduledArmDisarmTemplateHelper.setTemplateModeActivated(false);
        this.isBatchConfig = isBatchConfig;
        this.sceneReference = sceneReference;
        this.stage = GlobalObjects.getStage();
        this.layoutHelper = new LayoutHelper(sceneReference);
        this.connections = connections;
        // This width listener is added on top of the one loadContent registers. Panes built by
        // this constructor therefore get both width callbacks, while the template constructor gets
        // only the loadContent one.
        sceneReference.widthProperty().addListener((obs, oldVal, newVal) -> _lambda$new$0(obs, oldVal, newVal));

        if (!isBatchConfig) {
            // The download prompt appears only when the client does not download automatically and
            // the central is connected. The entity is then loaded on the next line whatever the
            // user chooses.
            if (!GlobalObjects.getConexao().getCliente().isBaixarProgramacaoAutomaticamente() && CentralHelper.isConnected()) {
                mostrarDialogBaixarConfiguracao();
            }
            this.entity = getController().carregarConfig();
        } else {
            // In batch mode the header's back button is shown, and its handler is replaced by this
            // pane's own.
            Button backButton = ((ViewPrincipal) GlobalObjects.getView()).getPaneCabecalho().getBtnVoltar();
            backButton.setVisible(true);
            // With no configuration supplied, batch mode starts from the controller's batch
            // default.
            if (configTemporizacoes == null) {
                entity = getController().getBatchProgrammingDefaultConfig();
            } else {
                entity = configTemporizacoes;
            }
            backButton.setOnAction(event -> _lambda$new$1(event));
        }

        loadContent(isBatchConfig);
    }

    private void loadContent(boolean isBatchConfig) {
        this.sceneReference.widthProperty().addListener((obs, oldVal, newVal) -> _lambda$loadContent$2(obs, oldVal, newVal));

        this.numberOfColumns = layoutHelper.getNumberOfColumns();

        GridPane grid = new GridPane();

        // The grid has three columns of 5, 90 and 5 percent. Every row is added to column 1, so
        // the side columns act as margins.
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
        // Model 9000 gets the auto-activation title. Further down, its general tab is omitted.
        String tituloAba = CentralHelper.is9000() ? "AMT_REMOTO_TITULO_CONFIGURACAO_AUTO_ATIVACAO" : "AMT_REMOTO_TITULO_CONFIGURACAO_TEMPORIZACOES";
        lblTitulo = ComponentesFactory.criarCampoLabel(StringsSistema.getString(tituloAba), ComponentesFactory.TipoFonte.FONTE_PRINCIPAL);

        Label lblSubTitle = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CLIENT_BATCH_PROGRAMMING_TIMINGS_SUB_TITLE"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        lblSubTitle.setTextFill(Color.valueOf(COLOR_RED));
        VBox titleVBox = new VBox(10.0, lblTitulo, lblSubTitle);

        GridPane gridSalvar = new GridPane();
        gridSalvar.setHgap(30);
        Button btnSalvar = ComponentesFactory.criarBotaoSecundario(StringsSistema.getString("AMT_REMOTO_SALVAR"));
        btnSalvar.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_SALVAR_TOOLTIP")));
        btnSalvar.setOnAction(event -> _lambda$loadContent$3(isBatchConfig, event));
        Button btnSalvarEnviar = ComponentesFactory.criarBotaoPrimario(StringsSistema.getString("AMT_REMOTO_SALVAR_ENVIAR"));
        btnSalvarEnviar.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_SALVAR_ENVIAR_TOOLTIP")));
        btnSalvarEnviar.setOnAction(event -> _lambda$loadContent$4(event));

        Button btnTemplateEditing = ComponentesFactory.criarBotaoSecundario(StringsSistema.getString("AMT_REMOTO_BTN_MODO_EDITION_TEMPLATE"));
        btnTemplateEditing.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_BTN_MODO_EDITION_TEMPLATE_TOOLTIP")));
        btnTemplateEditing.setOnAction(event -> _lambda$loadContent$5(event));

        Button btnSavetemplate = ComponentesFactory.criarBotaoSecundario(StringsSistema.getString("AMT_REMOTO_SAVE_TEMPLATE"));
        btnSavetemplate.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_SAVE_TEMPLATE_TOOLTIP")));
        btnSavetemplate.setOnAction(event -> _lambda$loadContent$6(event));

        Button btnLoadtemplate = ComponentesFactory.criarBotaoSecundario(StringsSistema.getString("AMT_REMOTO_LOAD_TEMPLATE"));
        btnLoadtemplate.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_LOAD_TEMPLATE_TOOLTIP")));
        btnLoadtemplate.setOnAction(event -> _lambda$loadContent$7(event));

        Button btnCancel = ComponentesFactory.criarBotaoSecundario(StringsSistema.getString("PELRETRA_SAIR"));
        btnCancel.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("PELRETRA_SAIR")));
        btnCancel.setOnAction(event -> _lambda$loadContent$8(event));

        // Action buttons exist only in batch mode or while connected. Batch mode offers Save
        // alone, and a connected central gets Save and Save and Send.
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

        // Only batch mode shows the red subtitle under the title.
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
        btnTituloConfig.setOnAction(event -> _lambda$loadContent$9(event));

        btnTituloAtvDtvProgramada = ComponentesFactory.criarBotaoAba(StringsSistema.getString("AMT_REMOTO_TITULO_CONFIGURACAO_AUTO_ATV_ABA_PROGRAMADA"));
        btnTituloAtvDtvProgramada.setOnAction(event -> _lambda$loadContent$10(event));

        int colunaAba = 0;
        // On model 9000 only the scheduled tab button is added, and it takes column 0. Otherwise
        // general is at column 0 and scheduled at column 1.
        if (!CentralHelper.is9000()) {
            gridAbas.add(btnTituloConfig, colunaAba++, 0);
        }
        gridAbas.add(btnTituloAtvDtvProgramada, colunaAba, 0);

        grid.add(gridAbas, 1, linha++);

        gridConteudo = new GridPane();
        gridConteudo.setPadding(new Insets(20, 0, 0, 0));
        gridConteudo.setVgap(10);
        getStyleClass().add(ComponentesFactory.Estilo.FUNDO_FORMULARIO.getClasse());
        VBox vb = new VBox(this);
        scrollPane = new ScrollPane(vb);
        scrollPane.setContent(gridConteudo);
        scrollPane.setPannable(true);
        scrollPane.setVbarPolicy(ScrollPane.ScrollBarPolicy.AS_NEEDED);
        scrollPane.setHbarPolicy(ScrollPane.ScrollBarPolicy.NEVER);
        // With the horizontal bar set to never and fit-to-width on, the content width follows the
        // viewport.
        scrollPane.setFitToHeight(true);
        scrollPane.setFitToWidth(true);

        grid.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_FORMULARIO.getClasse());

        scrollPane.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_FORMULARIO.getClasse());
        if(isBatchConfig){
            // In batch mode the left and right padding depend on the layout's column count. For
            // example, two or more columns give 200 px per side and one column gives 10 px. Top is
            // 25 px and bottom is 75 px.
            grid.setPadding(new Insets(25.0, numberOfColumns > 1 ? 200.0 : 10, 75.0, numberOfColumns > 1 ? 200.0 : 10));
        }

        // The scroll pane takes the row after title, separator and tabs, which is row 3.
        grid.add(scrollPane, 1, linha);
        // gridConteudo must exist before the general tab is filled, and it is the tab shown first.
        carregaConteudo(Abas.GENERAL);

        setCenter(grid);

    }

    private void mostrarDialogBaixarConfiguracao() {
        new MensagemDialog(stage, StringsSistema.getString("PELRETRA_ATENCAO"),
                StringsSistema.getString("PELRETRA_MENSAGEM_BAIXAR_CONFIGURACAO_ABA"),
                BaseDialog.TipoBotoes.BOTAO_OK, BaseDialog.TipoBotoes.BOTAO_CANCELAR) {

            @Override
            protected void acaoBotaoOk() {
                super.acaoBotaoOk();
                // On OK, the wait dialog and the download are put on a later FX pulse, after this
                // dialog has closed. Cancel does nothing more than close.
                Platform.runLater(() -> {
                    ConfigTemporizacoesPane.this.aguardeDialogGlobal.mostrarDialog();
                    ConfigTemporizacoesPane.this.abrirDialog();
                });

            }
        }.mostrarDialog();
    }

    private void abrirDialog() {
        Task<Boolean> task = new Task<>() {
            @Override
            protected Boolean call() throws Exception {
                // Connection is checked again on the worker thread, because it may have dropped
                // since the prompt. If it has, the task succeeds with false instead of failing.
                if (CentralHelper.isConnected()) {
                    ConexaoController conexao = new ConexaoController();
                    return conexao.baixarProgramacaoAbaAutoAtivacao();
                }
                return false;
            }
        };
        task.setOnSucceeded(event -> _lambda$abrirDialog$11(event));
        task.setOnCancelled(event -> _lambda$abrirDialog$12(event));
        task.setOnFailed(event -> _lambda$abrirDialog$13(event));
        new Thread(task).start();
    }

    /**
     * The wait dialog is passed in, so the same error path can close either a per-save dialog or
     * the shared one. It is closed before the error notification appears.
     */
    private void errorActionResponse(AguardeDialog aguardeDialogGlobal) {
        aguardeDialogGlobal.fecharDialog();
        new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO")).mostrarDialog();
    }

    /**
     * The controller is created on first use and holds this pane. The send tasks read the field
     * directly rather than calling this method, so they depend on an earlier call having set it.
     * Both branches of the connection constructor make that call.
     */
    private ConfigTemporizacoesController getController() {
        if (controller == null) controller = new ConfigTemporizacoesController(this);
        return this.controller;
    }

    private void acaoSalvar() {
        final AguardeDialog aguardeDialog = new AguardeDialog();
        Task<Boolean> task = new Task<>() {
            @Override
            protected Boolean call() {
                return getController().salvar(false);
            }
        };
        task.setOnSucceeded(event -> _lambda$acaoSalvar$14(aguardeDialog, task, event));
        task.setOnCancelled(event -> _lambda$acaoSalvar$15(aguardeDialog, event));
        task.setOnFailed(event -> _lambda$acaoSalvar$16(aguardeDialog, event));
        // Each save uses its own wait dialog rather than the shared one, so a save never closes a
        // dialog opened by a download or a send.
        new Thread(task).start();
        aguardeDialog.mostrarDialog();
    }

    /**
     * The shared wait dialog is shown before the worker starts, so a result handler can never run
     * before the dialog is open.
     */
    private void abrirEnviarAbaGeralDialog() {
        aguardeDialogGlobal.mostrarDialog();
        Task<Boolean> task = new Task<>() {
            @Override
            protected Boolean call() {
                if (CentralHelper.isConnected()) {
                    // The entity is read when the task runs, so edits made after the click but
                    // before the thread starts are sent too.
                    return controller.enviarAbaGeralAutoAtivacao(entity);
                }
                return false;
            }
        };
        task.setOnSucceeded(event -> _lambda$abrirEnviarAbaGeralDialog$17(task, event));
        task.setOnCancelled(event -> _lambda$abrirEnviarAbaGeralDialog$18(event));
        task.setOnFailed(event -> _lambda$abrirEnviarAbaGeralDialog$19(event));
        new Thread(task).start();

    }

    private void abrirEnviarAbaAtivacaoDesativacaoDialog() {
        aguardeDialogGlobal.mostrarDialog();
        Task<Boolean> task = new Task<>() {
            @Override
            protected Boolean call() {
                if (CentralHelper.isConnected()) {
                    return controller.enviarAbaAtivacaoDesativacaoAutoAtivacao();
                }
                return false;
            }
        };
        task.setOnSucceeded(event -> _lambda$abrirEnviarAbaAtivacaoDesativacaoDialog$20(task, event));
        task.setOnCancelled(event -> _lambda$abrirEnviarAbaAtivacaoDesativacaoDialog$21(event));
        task.setOnFailed(event -> _lambda$abrirEnviarAbaAtivacaoDesativacaoDialog$22(event));
        new Thread(task).start();

    }

    /**
     * These values identify the two tabs that can be shown in gridConteudo.
     */
    private enum Abas {
        GENERAL, ARM_DISARM_SCHEDULE
    }
}
