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

public class ConfigGprsPane extends BorderPane {
    
    private GridPane gridAbas;
    
    private static final String NAME_TAB = "gprs";
    private static final String VERSION = "versão - ";
    private static final String PANEL_MODEL = "panelModel";
    private static final String PANEL_VERSION = "panelVersion";
    private static final String TAB = "tab";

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
    public static boolean abaConfigSms = false;
    public static boolean abaConfigTelDiscGprs = false;
    public static boolean abaConfigTelLicacao = false;
    public static boolean abaAvancado = false;

    /**
     * Static and shared by every instance, so tags stored by one pane are still there in the next.
     */
    static Map<String, Object> templateSavingTags = new HashMap<>();    
    
    /**
     * True only when the pane is built with an entity through the template constructor.
     */
    private final boolean templateEditing;

    // atributos de controle
    private GprsController controller;

    // dado
    private GPRS entity;
    
    // template
    private TemplateController templateController;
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
    
    final AguardeDialog aguardeDialogGlobal = new AguardeDialog();

    LayoutHelper layoutHelper;
    
    /**
     * Template-editing constructor. It does not check the connection and shows no download prompt.
     * The given entity must be a GPRS, or the cast throws ClassCastException.
     */
    public ConfigGprsPane(final Scene scene, final Stage stage, final BaseEntity entity) {
        
        layoutHelper = new LayoutHelper(scene);
        this.stage = stage;
        this.templateEditing = true;
        this.templateService = new TemplateJsonHandler(new GsonConverter<>());
        this.fileChooser = new FileChooserHandler();

        this.entity = (GPRS) entity;

        this.loadContent(scene, true);
        
    }
    
    /**
     * Normal constructor for a connected session. When the client has automatic download turned
     * off and a panel is connected, the user is asked first whether to download the current
     * configuration.
     */
    public ConfigGprsPane(final Stage stage, final Scene scene) {
        
        layoutHelper = new LayoutHelper(scene);
        this.stage = stage;
        this.templateService = new TemplateJsonHandler(new GsonConverter<>());
        this.templateEditing = false;
        this.fileChooser = new FileChooserHandler();

        if (!GlobalObjects.getConexao().getCliente().isBaixarProgramacaoAutomaticamente() && CentralHelper.isConnected()) {
            mostrarDialogBaixarConfiguracao();
        }
        
        // The controller is created here on first use.
        entity = this.getController().carregarConfig();
        this.loadContent(scene, false);

    }
    
    /**
     * Builds the whole screen. Columns are 5% / 90% / 5% (total 100%). Every row goes in the
     * middle column, and row 0 is left empty.
     */
    private void loadContent(final Scene scene,
            final Boolean templateModEditing) {
        
        this.activeTab = Abas.CONFIG;
        
        // This listener is added each time this method runs.
        scene.widthProperty().addListener((observable, oldValue, newValue) -> _lambda$loadContent$0(observable, oldValue, newValue));

        entity = this.getController().carregarConfig();
        
        // grid principal
        final GridPane grid = new GridPane();
        
        // ajustar largura 90%
        final ColumnConstraints umaColuna = new ColumnConstraints();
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

        // The 1000 UN title below replaces both the XG and the GPRS titles.
        String title = CentralHelper.is9000() ? StringsSistema.getString("AMT_REMOTO_TITULO_CONFIGURACAO_XG"):
        StringsSistema.getString("AMT_REMOTO_TITULO_CONFIGURACAO_GPRS");

        if (CentralHelper.isGprs1000Un()) {
            title = StringsSistema.getString("AMT_REMOTO_TITULO_CONFIGURACAO_GERAL");
        }

        lblTitulo = ComponentesFactory.criarCampoLabel(title,
                ComponentesFactory.TipoFonte.FONTE_PRINCIPAL);


        final GridPane gridSalvar = new GridPane();
        gridSalvar.setHgap(30.0);
        
        btnSalvar = ComponentesFactory.criarBotaoSecundario(StringsSistema.getString("AMT_REMOTO_SALVAR"));
        btnSalvar.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_SALVAR_TOOLTIP")));
        btnSalvar.setOnAction((final ActionEvent event) -> _lambda$loadContent$1(event));

        btnTemplateEditing = ComponentesFactory.criarBotaoSecundario(StringsSistema.getString("AMT_REMOTO_BTN_MODO_EDITION_TEMPLATE"));
        btnTemplateEditing.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_BTN_MODO_EDITION_TEMPLATE_TOOLTIP")));
        btnTemplateEditing.setOnAction((final ActionEvent event) -> _lambda$loadContent$2(event));

        btnSavetemplate = ComponentesFactory.criarBotaoSecundario(StringsSistema.getString("AMT_REMOTO_SAVE_TEMPLATE"));
        btnSavetemplate.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_SAVE_TEMPLATE_TOOLTIP")));
        btnSavetemplate.setOnAction((final ActionEvent event) -> _lambda$loadContent$3(event));

        btnLoadtemplate = ComponentesFactory.criarBotaoSecundario(StringsSistema.getString("AMT_REMOTO_LOAD_TEMPLATE"));
        btnLoadtemplate.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_LOAD_TEMPLATE_TOOLTIP")));
        btnLoadtemplate.setOnAction((final ActionEvent event) -> _lambda$loadContent$4(event));

        btnCancel = ComponentesFactory.criarBotaoSecundario(StringsSistema.getString("PELRETRA_SAIR"));
        btnCancel.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("PELRETRA_SAIR")));
        btnCancel.setOnAction((final ActionEvent event) -> _lambda$loadContent$5(event));

        btnSalvarEnviar = ComponentesFactory.criarBotaoPrimario(StringsSistema.getString("AMT_REMOTO_SALVAR_ENVIAR"));
        btnSalvarEnviar.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_SALVAR_ENVIAR_TOOLTIP")));
        btnSalvarEnviar.setOnAction((final ActionEvent event) -> _lambda$loadContent$6(event));
        
        // The save buttons exist in every case, but they are only placed on screen when a panel is
        // connected, so offline users cannot save from here.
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
        grid.add(sepHor, 1, linha++);

        gridAbas = new GridPane();
        gridAbas.setPadding(new Insets(0.0, 0.0, 0.0, 0.0));
        gridAbas.setHgap(30.0);

        btnTituloConfig = ComponentesFactory.criarBotaoAba(StringsSistema.getString("AMT_REMOTO_SUB_TITULO_CONFIGURACAO_GPRS_CONFIG"));
        btnTituloConfig.setOnAction((final ActionEvent event) -> _lambda$loadContent$7(event));

        btnTituloSms = ComponentesFactory.criarBotaoAba(StringsSistema.getString("AMT_REMOTO_SUB_TITULO_CONFIGURACAO_GPRS_SMS"));
        btnTituloSms.setOnAction((final ActionEvent event) -> _lambda$loadContent$8(event));

        btnTituloTelDiscagemGprs = ComponentesFactory.criarBotaoAba(StringsSistema.getString("AMT_REMOTO_SUB_TITULO_CONFIGURACAO_TEL_DISC_GPRS").toUpperCase());
        btnTituloTelDiscagemGprs.setOnAction((final ActionEvent event) -> _lambda$loadContent$9(event));

        // This uses the same label string as the discagem GPRS tab. At most one of the two is
        // added to the tab bar, so the user never sees both.
        btnTituloTelefonesParaLigacoes = ComponentesFactory.criarBotaoAba(StringsSistema.getString("AMT_REMOTO_SUB_TITULO_CONFIGURACAO_TEL_DISC_GPRS").toUpperCase());
        btnTituloTelefonesParaLigacoes.setOnAction((final ActionEvent event) -> _lambda$loadContent$10(event));

        titleAdvancedButton = ComponentesFactory.criarBotaoAba(StringsSistema.getString("AMT_REMOTO_SUB_TITULO_CONFIGURACAO_GPRS_AVANCADO"));

        // The advanced tab gets an action only on the 1000 UN, which is also the only model whose
        // branch below adds this button.
        if (CentralHelper.isGprs1000Un()) {
            titleAdvancedButton.setOnAction((final ActionEvent event) -> _lambda$loadContent$11(event));
        }
        passwordTextField =
         ComponentesFactory.criarCampoTexto(StringsSistema.getString("AMT_REMOTO_CONFIG_GPRS_AVANCADO_SENHA_TOOLTIP"), 6,
        RegexValidator.TipoMascara.APENAS_NUMEROS);

        // The listener is attached before the initial setText, so it also runs for the value
        // loaded from the entity.
        passwordTextField.textProperty().addListener((observable, oldValue, newValue) -> _lambda$loadContent$12(observable, oldValue, newValue));

        passwordTextField.setText(String.valueOf(entity.getRemotePassword()));
        
        passwordConfirmationTextField =
            ComponentesFactory.criarCampoTexto(StringsSistema.getString("AMT_REMOTO_CONFIG_GPRS_AVANCADO_CONFIRMAR_TOOLTIP"),
            6, RegexValidator.TipoMascara.APENAS_NUMEROS);

        passwordConfirmationTextField.setText(String.valueOf(entity.getRemotePassword()));

        int colunaAba = 0;
        // Config is always tab 0. After the increment, colunaAba is 1, and at most one other tab
        // button goes in that column.
        gridAbas.add(btnTituloConfig, colunaAba++, 0);
        // For these models only the config tab is shown. The branch order matters because the
        // first matching model test wins.
        if (CentralHelper.is4010Version5_0() || CentralHelper.is2018EEGVersion8_7() || CentralHelper.isCommunicator4G()) {
        }else if (CentralHelper.is8000()) {
            // Version 0 means the version is unknown, and the SMS tab is hidden then. It is also
            // hidden from version 152 up, so 151 shows it and 152 does not.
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
            gridAbas.add(btnTituloSms, colunaAba, 0);
        }
        grid.add(gridAbas, 1, linha++);
        
        // grid de conteúdo
        gridConteudo = new GridPane();
        gridConteudo.setPadding(new Insets(20.0, 0.0, 0.0, 0));
        gridConteudo.setVgap(10.0);
        this.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_FORMULARIO.getClasse());
        final VBox vb = new VBox (this);

        // The VBox passed in is replaced by gridConteudo on the next line.
        scrollPane = new ScrollPane(vb);
        scrollPane.setContent(gridConteudo);
        
        scrollPane.setPannable(true);
        scrollPane.setVbarPolicy(ScrollPane.ScrollBarPolicy.AS_NEEDED);
        // With no horizontal bar and fit-to-width, the content is resized to the viewport width
        // instead of scrolling sideways.
        scrollPane.setHbarPolicy(ScrollPane.ScrollBarPolicy.NEVER);
        scrollPane.setFitToHeight(true);
        scrollPane.setFitToWidth(true);
        grid.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_FORMULARIO.getClasse());
        scrollPane.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_FORMULARIO.getClasse());
        
        // Every tab's content is loaded once, in enum order. CONFIG is then loaded again, so the
        // CONFIG load is the last one to run before the pane is shown.
        for(Abas aba : Abas.values()) {
            carregaConteudo(aba);
        }
        
        grid.add(scrollPane, 1, linha++);
        // separador doo rodapé
        final Separator footerSeparator = ComponentesFactory.createHorizontalSeparator(new Insets(0.0, 0.0, 50.0, 0.0));
        grid.add(footerSeparator, 1, linha++);

        carregaConteudo(Abas.CONFIG);
        this.setCenter(grid);

        
    }
    
    /**
     * Cancel only closes the prompt. OK queues the wait dialog and the download with
     * Platform.runLater, so they start after the prompt's own OK handling has finished.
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
        // Runs off the FX thread. It returns false without contacting the panel when there is no
        // protocol, no active connection, or the connection type is NENHUMA.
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
        // JavaFX calls the Task state handlers on the FX thread. These handlers deal with the
        // global wait dialog shown before this task starts.
        task.setOnSucceeded((WorkerStateEvent event) -> _lambda$abrirDialog$13(event));
        
        task.setOnCancelled((WorkerStateEvent event) -> _lambda$abrirDialog$14(event));
        
        task.setOnFailed((WorkerStateEvent event) -> _lambda$abrirDialog$15(event));
        
        new Thread(task).start();
        
    }

    /**
     * Created lazily and then reused. loadContent calls this during construction, so the
     * controller field is set before any send task reads it directly.
     */
    private GprsController getController() {
        if (controller == null) {
            controller = new GprsController(this);
        }
        return controller;
    }
    
    private void acaoSalvar() {

        final AguardeDialog aguardeDialog = new AguardeDialog();
        
        // The save runs on its own thread so the FX thread stays free while the wait dialog is up.
        final Task<Boolean> task = new Task<Boolean>() {
            @Override
            protected Boolean call() {
                return getController().salvar();
            }
        };
        
        // The handlers receive this wait dialog, which is created for this save only. The global
        // one is not used here.
        task.setOnSucceeded((WorkerStateEvent event) -> _lambda$acaoSalvar$16(aguardeDialog, task, event));

        task.setOnCancelled((WorkerStateEvent event) -> _lambda$acaoSalvar$17(aguardeDialog, event));

        task.setOnFailed((WorkerStateEvent event) -> _lambda$acaoSalvar$18(aguardeDialog, event));

        // The thread starts before the dialog is shown, so the save does not wait on the dialog
        // call.
        new Thread(task).start();

        aguardeDialog.mostrarDialog();
    }

    private void abrirEnviarAbaGeralDialog() {
        // The shared wait dialog is shown before the task is created. Every completion path
        // reaches one of the three handlers below.
        aguardeDialogGlobal.mostrarDialog();
        
        Task<Boolean> task = new Task<Boolean>() {
            @Override
            protected Boolean call() {
                // This send only checks CentralHelper.isConnected(). The SMS and advanced sends
                // check protocol, connected state and connection type instead.
                if (CentralHelper.isConnected()) {
                    // This reads the controller field directly from a background thread. It relies
                    // on loadContent having created the controller already.
                    return controller.enviarAbaGeral(entity);
                } else {
                    return false;
                }
            }
        };
        task.setOnSucceeded((WorkerStateEvent event) -> _lambda$abrirEnviarAbaGeralDialog$19(task, event));

        task.setOnCancelled((WorkerStateEvent event) -> _lambda$abrirEnviarAbaGeralDialog$20(event));

        task.setOnFailed((WorkerStateEvent event) -> _lambda$abrirEnviarAbaGeralDialog$21(event));

        new Thread(task).start();
    }

    private void abrirEnviarAbaConfigSmsDialog() {
        aguardeDialogGlobal.mostrarDialog();

        Task<Boolean> task = new Task<Boolean>() {
            @Override
            protected Boolean call() {
                // Same three-part connection check as the download task. If it fails, the result
                // is false and nothing is sent.
                if (GlobalObjects.getConexao().getProtocoloConexao() != null
                        && GlobalObjects.getConexao().isConectado()
                        && !GlobalObjects.getConexao().getFormaConexao().equals(Conexao.TipoConexao.NENHUMA)) {
                    return controller.enviarAbaConfigSms(entity);
                } else {
                    return false;
                }
            }
        };
        
        task.setOnSucceeded((WorkerStateEvent event) -> _lambda$abrirEnviarAbaConfigSmsDialog$22(task, event));

        task.setOnCancelled((WorkerStateEvent event) -> _lambda$abrirEnviarAbaConfigSmsDialog$23(event));

        task.setOnFailed((WorkerStateEvent event) -> _lambda$abrirEnviarAbaConfigSmsDialog$24(event));

        new Thread(task).start();
    }

    private void openSendAdvancedConfigSubView() {
        aguardeDialogGlobal.mostrarDialog();

        Task<Boolean> task = new Task<Boolean>() {
            @Override
            protected Boolean call() {
                // Same connection check as the SMS send. The advanced data is taken by the
                // controller itself, not passed in from entity.
                if (GlobalObjects.getConexao().getProtocoloConexao() != null
                        && GlobalObjects.getConexao().isConectado()
                        && !GlobalObjects.getConexao().getFormaConexao().equals(Conexao.TipoConexao.NENHUMA)) {
                    return controller.sendAdvancedSubView();
                } else {
                    return false;
                }
            }
        };

        task.setOnSucceeded((WorkerStateEvent event) -> _lambda$openSendAdvancedConfigSubView$25(task, event));

        task.setOnCancelled((WorkerStateEvent event) -> _lambda$openSendAdvancedConfigSubView$26(event));

        task.setOnFailed((WorkerStateEvent event) -> _lambda$openSendAdvancedConfigSubView$27(event));

        new Thread(task).start();
    }

}
