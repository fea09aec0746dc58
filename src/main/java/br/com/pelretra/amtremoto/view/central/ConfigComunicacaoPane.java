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

/**
 * Communication settings screen. The content column sits between two margin columns, and one tab
 * button per Abas value is shown, depending on the central model.
 */
public class ConfigComunicacaoPane extends BorderPane {

    /**
     * Declaration order is the order buildCommunicationMenuContent loads the tabs in its values()
     * loop.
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
     * True only when built from a given entity for template editing. The connected constructor
     * sets it to false.
     */
    private final boolean templateEditing;

    public static boolean abaConfig = false;
    public static boolean abaTelefones = false;
    public static boolean abaContas = false;
    public static boolean abaAcessoRemoto = false;
    public static boolean abaTestePeriodico = false;
    public static boolean abaRelogioCentral = false;

    private ComunicacaoController controller;
    private TemplateController templateController;

    private Comunicacao entity;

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

    private GridPane grid;


    private Button abaAtual;
    private GridPane gridConteudo;
    private ScrollPane scrollPane;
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
     * Static, so shared by every instance. t1 holds whole seconds, not nanoseconds.
     */
    private static long t0 = 0, t1 = 0;

    private final AguardeDialog aguardeDialogGlobal = new AguardeDialog();

    private Button btnLoadtemplate;

    //####TEMPLATE####

    private final TemplateService templateService;
    private final Map<String, Object> templateSavingTags = new HashMap<>();
    private static final String NAME_TAB = "comunicação";
    private static final String VERSION = "versão - ";
    private static final String PANEL_MODEL = "panelModel";
    private static final String PANEL_VERSION = "panelVersion";


    private static final String TAB = "tab";

    private Abas activeTab = Abas.CONFIG;

    private final Stage stage;
    private final Scene scene;

    /**
     * Template-editing constructor. It never shows the download dialog and never calls the
     * controller, so the screen shows exactly the entity passed in.
     */
    public ConfigComunicacaoPane(Stage stage, Scene scene, BaseEntity entity) {
        this.stage = stage;
        this.scene = scene;
        this.templateEditing = true;

        this.templateService = new TemplateJsonHandler(new GsonConverter<>());


        // The passed BaseEntity must be a Comunicacao; any other subtype fails this cast with
        // ClassCastException.
        this.entity = (Comunicacao) entity;
        buildCommunicationMenuContent(true);
    }

    public ConfigComunicacaoPane(Stage stage, Scene scene) {

        this.stage = stage;
        this.scene = scene;
        this.templateEditing = false;
        this.templateService = new TemplateJsonHandler(new GsonConverter<>());


        // Verifica se a opção de baixar configuração ao abrir aba esta desativada
        // para mostrar dialog para baixar configuração da central
        if (!GlobalObjects.getConexao().getCliente().isBaixarProgramacaoAutomaticamente()) {
            // The download offer appears only when automatic download is off and a central is
            // connected.
            if (CentralHelper.isConnected()) {
                // dialog de atenção
                mostrarDialogBaixarConfiguracao();
            }
        }

        // Carrega as configuracoes de comunicacao
        entity = getController().carregarConfig();

        // The screen is built from the locally loaded entity. If the user accepts the download,
        // abrirDialog's success handler replaces entity and reloads the active tab.
        buildCommunicationMenuContent(false);
    }


    /**
     * Builds the title bar, the tab buttons and the scrollable content area, then loads every tab.
     * Each call registers another width listener on the scene.
     */
    private void buildCommunicationMenuContent(boolean templateModEditing) {
        activeTab = Abas.CONFIG;
        scene.widthProperty().addListener((obs, oldVal, newVal) -> _lambda$buildCommunicationMenuContent$0(obs, oldVal, newVal));
        grid = new GridPane();

        ColumnConstraints umaColuna = new ColumnConstraints();
        // The three columns take 5%, 90% and 5% of the width, 100% in total. Every row is added to
        // column 1, the 90% one.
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

        btnSalvar.setOnAction(event -> _lambda$buildCommunicationMenuContent$1(event));
        //cria o botao de salvar e enviar a configuracao
        btnSalvarEnviar = ComponentesFactory.criarBotaoPrimario(StringsSistema.getString("AMT_REMOTO_SALVAR_ENVIAR"));
        btnSalvarEnviar.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_SALVAR_ENVIAR_TOOLTIP")));
        btnSalvarEnviar.setOnAction(event -> _lambda$buildCommunicationMenuContent$2(event));

        btnTemplateEditing = ComponentesFactory.criarBotaoSecundario(StringsSistema.getString("AMT_REMOTO_BTN_MODO_EDITION_TEMPLATE"));
        btnTemplateEditing.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_BTN_MODO_EDITION_TEMPLATE_TOOLTIP")));
        btnTemplateEditing.setOnAction(event -> _lambda$buildCommunicationMenuContent$3(event));

        btnSavetemplate = ComponentesFactory.criarBotaoSecundario(StringsSistema.getString("AMT_REMOTO_SAVE_TEMPLATE"));
        btnSavetemplate.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_SAVE_TEMPLATE_TOOLTIP")));
        btnSavetemplate.setOnAction(event -> _lambda$buildCommunicationMenuContent$4(event));

        btnLoadtemplate = ComponentesFactory.criarBotaoSecundario(StringsSistema.getString("AMT_REMOTO_LOAD_TEMPLATE"));
        btnLoadtemplate.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_LOAD_TEMPLATE_TOOLTIP")));
        btnLoadtemplate.setOnAction(event -> _lambda$buildCommunicationMenuContent$5(event));


        btnCancel = ComponentesFactory.criarBotaoSecundario(StringsSistema.getString("PELRETRA_SAIR"));
        btnCancel.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("PELRETRA_SAIR")));
        btnCancel.setOnAction(event -> _lambda$buildCommunicationMenuContent$6(event));


        /*
         Botoes salvar so aparecem se a comunicacao com a central estiver estabelecida
        */
        if (CentralHelper.isConnected()) {
            // Without a connection gridSalvar stays empty, so neither save action is reachable.
            HBox hBox = new HBox(30, btnSalvar, btnSalvarEnviar);


            gridSalvar.add(hBox, 1, 0);
        }


        // coloca titulo na borderpane para ficar do lado esquerdo
        // e os dois botoes de salvar do lado direito
        paneTitulo.setLeft(lblTitulo);
        paneTitulo.setRight(gridSalvar);

        Separator sepHor = ComponentesFactory.createHorizontalSeparator(new Insets(0, 0, 5, 0));

        // Rows start at 1 and row 0 stays empty. The post-increments give title 1, separator 2,
        // tab buttons 3 and content 4.
        int linha = 1;
        grid.add(paneTitulo, 1, linha++);

        grid.add(sepHor, 1, linha++);

        //cria um grid para deixar os botoes com o nome das abas lado a lado
        GridPane gridAbas = new GridPane();
        gridAbas.setPadding(new Insets(0, 0, 0, 0));
        gridAbas.setHgap(30);

        //cria o botao da aba de configuracao
        btnTituloConfig = ComponentesFactory.criarBotaoAba(StringsSistema.getString("AMT_REMOTO_SUB_TITULO_CONFIGURACAO_COMUNICACAO_CONFIG"));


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

        // Columns are handed out in sequence, so the visible tabs pack to the left with no gap
        // whatever the model.
        int colunaAba = 0;

        gridAbas.add(btnTituloConfig, colunaAba++, 0);

        // Acesso remoto and Telefones appear here only for models outside all four listed
        // families.
        if (GlobalObjects.getConexao().getCliente().getCentral().getId() != GlobalObjects.IdModeloCentral.AMT1016NET.getId()
                && !CentralHelper.is8000orProOrLite() && !CentralHelper.is1000SmartOr2018ESmart() && !CentralHelper.is9000()) {
            gridAbas.add(btnTituloAcessoRemoto, colunaAba++, 0);
            gridAbas.add(btnTituloTelefones, colunaAba++, 0);
        }

        // This must not be true when the block above was, or btnTituloTelefones would be added to
        // gridAbas twice, which JavaFX rejects as a duplicate child.
        if (GlobalObjects.getConexao().getCliente().getCentral().getId() == GlobalObjects.IdModeloCentral.AMT8000.getId() ||
                GlobalObjects.getConexao().getCliente().getCentral().getId() == GlobalObjects.IdModeloCentral.AMT8000PRO.getId() ||
                CentralHelper.is2018ESmart()) {
            gridAbas.add(btnTituloTelefones, colunaAba++, 0);
        }
        gridAbas.add(btnTituloContas, colunaAba++, 0);
        gridAbas.add(btnTituloTestePeriodico, colunaAba++, 0);
        // Relogio central is offered only on the 9000 family, although its content is still loaded
        // for every model below.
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
        scrollPane.setContent(gridConteudo);
        scrollPane.setPannable(true);
        scrollPane.setVbarPolicy(ScrollPane.ScrollBarPolicy.AS_NEEDED);
        // With no horizontal bar and fit-to-width, the content always matches the viewport width
        // and only scrolls vertically.
        scrollPane.setHbarPolicy(ScrollPane.ScrollBarPolicy.NEVER);
        scrollPane.setFitToHeight(true);
        scrollPane.setFitToWidth(true);

        // deixa o grid e o scrollpane com o style de fundo de formulario
        grid.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_FORMULARIO.getClasse());
        scrollPane.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_FORMULARIO.getClasse());

        // Every tab goes through carregaConteudo once, whether or not its button is shown for this
        // model.
        for (Abas aba : Abas.values()) {
            carregaConteudo(aba);
        }



        //adiciona o scrollpane no grid para ficar visivel
        grid.add(scrollPane, 1, linha++);


        // CONFIG is loaded again last, so the final load matches activeTab, which was set to
        // CONFIG at the start.
        carregaConteudo(Abas.CONFIG);
        setCenter(grid);


    }



    /**
     * Asks the user whether to download the communication settings from the central. Only OK
     * starts the download; cancel keeps the locally loaded settings.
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
                // The base OK behaviour runs first, and the wait dialog and download are queued
                // after it.
                super.acaoBotaoOk();
                // runLater defers the wait dialog and the task until this dialog's handler has
                // returned.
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

        // The download runs off the JavaFX thread. The result is false without a protocol, without
        // an active connection, or when the connection form is NENHUMA.
        Task<Boolean> task = new Task<Boolean>() {
            @Override
            protected Boolean call() throws Exception {
                Boolean sucesso = false;
                // baixa a configuracao somente se houver conexao ativa com a central
                if (GlobalObjects.getConexao().getProtocoloConexao() != null && GlobalObjects.getConexao().isConectado()) {
                    if (!GlobalObjects.getConexao().getFormaConexao().equals(Conexao.TipoConexao.NENHUMA)) {
                        // t0 is set only when a download actually starts, so on the skipped paths
                        // t1 is measured from an older t0.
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
        // returned false. It always reloads the settings and shows the success notice.
        task.setOnSucceeded(new EventHandler<WorkerStateEvent>() {
            @Override
            public void handle(WorkerStateEvent event) {
                // Integer division truncates to whole seconds, e.g. 2,700,000,000 ns gives 2.
                t1 = (System.nanoTime() - t0) / 1000000000;

                System.out.println("tempo execucao Baixar Aba Comunicação: " + t1 + "s");
                aguardeDialogGlobal.fecharDialog();

                // The settings are reloaded so the screen reflects what the download stored.
                entity = getController().carregarConfig();

                // Only the tab the user is on is rebuilt; the others keep the content loaded
                // before the download.
                carregaConteudo(activeTab);
                 new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_SUCESSO,
                         StringsSistema.getString("PELRETRA_MENSAGEM_SUCESSO_PADRAO")).mostrarDialog();
            }
        });
        // Cancellation and failure both close the wait dialog and keep the previous entity,
        // showing the error notice.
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
        // A plain thread is created per download; nothing here limits concurrent downloads.
        new Thread(task).start();
    }
}
