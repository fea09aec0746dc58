/*
 * Shows and edits the PGM settings of the connected central in a JavaFX pane with two tabs: a
 * general tab with one card per PGM, and a schedule tab that holds the activation and deactivation
 * times per weekday and the holiday dates of each PGM. The constructor loads both lists through
 * ConfigPgmController. It may first offer to download fresh settings, then builds the fixed frame
 * and shows the general tab. The form listeners write every edit straight into the loaded entity
 * objects, so the save and send actions simply hand those same lists to the controller on
 * background Task threads and report the outcome with notification dialogs. Several flags are
 * static and shared across instances: canceled, abaGeral, abaAtvDtvProgramada, abaSelecionada,
 * indexPgm and the PGM list. The scroll pane must exist before any tab is loaded, because loading
 * a tab replaces the scroll pane content.
 */
package br.com.pelretra.amtremoto.view.central;

import br.com.pelretra.amtremoto.GlobalObjects;
import br.com.pelretra.amtremoto.controllers.ConexaoController;
import br.com.pelretra.amtremoto.controllers.ConfigPgmController;
import br.com.pelretra.amtremoto.helpers.central.CentralHelper;
import br.com.pelretra.amtremoto.helpers.layout.LayoutHelper;
import br.com.pelretra.amtremoto.helpers.message.ErrorMessagesHelper;
import br.com.pelretra.amtremoto.model.Conexao;
import br.com.pelretra.amtremoto.view.uteis.StringsSistema;
import br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory;
import br.com.pelretra.amtremoto.view.uteis.componentes.cards.PgmCard;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.AguardeDialog;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.AguardeDialogCancelar;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.BaseDialog;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.MensagemDialog;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.NotificacaoDialog;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.OpcaoEnvioDialog;
import br.com.pelretra.amtremotomodel.exception.NackException;
import br.com.pelretra.amtremotomodel.model.entity.PGM;
import br.com.pelretra.amtremotomodel.model.entity.PgmAutoAtvDtv;
import br.com.pelretra.amtremotomodel.model.service.CanceledActionService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

import javafx.application.Platform;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.concurrent.Task;
import javafx.concurrent.WorkerStateEvent;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.geometry.Insets;
import javafx.geometry.Orientation;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.ContentDisplay;
import javafx.scene.control.Label;
import javafx.scene.control.ScrollPane;
import javafx.scene.control.Separator;
import javafx.scene.control.TextField;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.ColumnConstraints;
import javafx.scene.layout.FlowPane;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.Priority;

/**
 * Aba Configuração PGM
 */
public class ConfigPgmPane extends BorderPane
        implements CanceledActionService {

    /**
     * Shared by every instance because it is static, and read by the controller through
     * isCanceled(). The constructor, abrirEnviarAbasDialog and the branch of downloadSettingsTask
     * taken when is9000() is true set it back to false before they start. cancel() sets it to
     * true, and so does a download that ends cancelled or failed.
     */
    public static boolean canceled = false;

    /**
     * True while the general tab is the one on screen. carregaAbaGeral sets it and
     * carregaAbaPgmAtvDtvProgramada clears it. acaoSalvarEnviar reads it to decide which single
     * tab to send and which tab title to show in the send dialog.
     */
    public static boolean abaGeral = false;
    /**
     * Used only to build the LayoutHelper that supplies the column count.
     */
    private final Scene sceneReference;
    private final LayoutHelper layoutHelper;
    /**
     * Starts as the small column count from LayoutHelper. When it equals 1, carregaPgm splits the
     * activation and deactivation grids into two 45% columns. It changes only through
     * setNumberOfColumns, which rebuilds the current tab.
     */
    private int numberOfColumns;

    /**
     * The tab built most recently. abrirEnviarAbasDialog and setNumberOfColumns use it to reload
     * whichever tab the user was on.
     */
    private static Abas abaSelecionada;

    /**
     * Created lazily by getController(), whose first call happens in the constructor. Several task
     * bodies read this field directly, so they depend on that first call having already run.
     */
    private ConfigPgmController controller;

    /**
     * The PGM list behind the general tab cards. It is static, so a new pane's constructor
     * overwrites it for every instance. setPgm replaces single entries in it, and getSenhasPGM
     * returns it without needing an instance.
     */
    private static List<PGM> entityPGM;
    /**
     * One entry per PGM for the schedule tab. The checkbox and text field listeners mutate these
     * objects in place, so the send and save calls receive the user's edits without any copying
     * back from the form.
     */
    private List<PgmAutoAtvDtv> entity;

    private final Button btnSalvar;
    private final Button btnSalvarEnviar;
    private final Button btnTituloGeral;
    private final Button btnTituloAtvDtvProgramada;
    /**
     * The tab button currently marked as active. It is null until the first tab is built, and it
     * is passed to atualizarBotaoAba as the previous button before being replaced.
     */
    private Button abaAtual;

    // elementos da UI
    private GridPane gridConteudo;
    /**
     * The outer layout. It has three columns of 5%, 90% and 5% width, and every visible row is
     * placed in the middle column.
     */
    private final GridPane grid;
    /**
     * The schedule form of the PGM picked in the combo. It always sits at row 1 of
     * gridPaneAtvDtvPgm, and the combo listener removes it and puts a freshly built form in its
     * place.
     */
    private GridPane gridConteudoAtvDtvPgm;
    /**
     * Root of the schedule tab. The PGM selector goes in row 0 when there is more than one entry,
     * and the form goes in row 1.
     */
    private GridPane gridPaneAtvDtvPgm;
    private FlowPane contentFlow;
    private final ScrollPane scrollPane;
    /**
     * Set to 0 whenever the schedule tab is rebuilt with more than one entry, and updated by the
     * combo listener. When only one entry exists it keeps whatever value it had before.
     */
    public static int indexPgm; //Indice da opcao escolhida na combo de PGMs.
    private ComboBox comboParticoes;
    /**
     * The counterpart of abaGeral, true only while the schedule tab is the one that was built
     * last.
     */
    public static boolean abaAtvDtvProgramada;
    // titulo
    private final Label lblTitulo;
    // agendamento

    private Label checkAtvDomingo;
    /**
     * The weekday fields hold plain text labels when is1000SmartOr2018ESmart() is true. For other
     * models they hold labels whose graphic is a CheckBox, and the code reaches that box by
     * casting getGraphic().
     */
    private Label checkAtvSegunda;
    private Label checkAtvTerca;
    private Label checkAtvQuarta;
    private Label checkAtvQuinta;
    private Label checkAtvSexta;
    private Label checkAtvSabado;
    private Label checkAtvFeriados;

    private Label checkDtvDomingo;
    private Label checkDtvSegunda;
    private Label checkDtvTerca;
    private Label checkDtvQuarta;
    private Label checkDtvQuinta;
    private Label checkDtvSexta;
    private Label checkDtvSabado;
    private Label checkDtvFeriados;

    /**
     * The time fields are rebuilt every time carregaPgm runs, and each one is bound to the entry
     * passed to that call. The getters therefore return the fields of the PGM shown most recently.
     */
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

    // feriados
    private Label checkFeriado1;
    private Label checkFeriado2;
    private Label checkFeriado3;
    private Label checkFeriado4;
    private Label checkFeriado5;
    private Label checkFeriado6;
    private Label checkFeriado7;
    private Label checkFeriado8;
    private Label checkFeriado9;
    private Label checkFeriado10;

    /**
     * The holiday date fields are built only when is1000SmartOr2018ESmart() is false. The text
     * "00/00" marks a holiday slot as switched off.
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
     * Start time of sendScheduledPgmTab in System.nanoTime units. The handlers use it to compute
     * t1, the elapsed whole seconds printed to standard output.
     */
    private static long t0 = 0;
    private static long t1 = 0;

    // dialog
    private final BaseDialog aguardeDialogGlobal;

    /**
     * The pane expects to be built on the JavaFX thread, because it creates nodes and opens
     * dialogs directly.
     */
    public ConfigPgmPane(final Scene sceneReference) {
        // Clears the shared flag so that a cancel left over from an earlier pane does not make
        // this pane's first operation look cancelled.
        canceled = false;
        this.sceneReference = sceneReference;
        // Picks a dialog with a cancel button only when is9000() is true. abrirEnviarAbasDialog
        // attaches its cancel handler only when this dialog is that cancellable type.
        this.aguardeDialogGlobal = CentralHelper.is9000() ? new AguardeDialogCancelar() : new AguardeDialog();
        this.layoutHelper = new LayoutHelper(this.sceneReference);
        this.numberOfColumns = this.layoutHelper.getNumberOfColumnsSmall();

        // The download prompt appears only when the client's automatic-download option is off and
        // a central is connected. With the option on, or with no connection, the pane opens
        // straight from the local data.
        boolean downloadFromAmt = !GlobalObjects.getConexao().getCliente().isBaixarProgramacaoAutomaticamente()
                && CentralHelper.isConnected();
        if (downloadFromAmt) {
            this.mostrarDialogBaixarConfiguracao();
        }

        // This is the first call to getController(), so it is the call that creates the
        // controller. The download prompt is already open at this point, but the download itself
        // starts later through Platform.runLater and reloads both lists when it succeeds.
        entityPGM = getController().carregarConfig();
        entity = getController().carregarPgmAutoAtvDtv();

        // construção do painel principal
        this.grid = new GridPane();
            // The middle column takes 90% and the two side columns take 5% each, which gives the
            // 5/90/5 frame that every row below is placed into at column 1.
            ColumnConstraints umaColuna = new ColumnConstraints();
            umaColuna.setPercentWidth(90);
            umaColuna.setHgrow(Priority.ALWAYS);
            this.grid.setVgap(10);
            ColumnConstraints espacoEsquerdaColuna = new ColumnConstraints();
            espacoEsquerdaColuna.setPercentWidth(5);
            espacoEsquerdaColuna.setHgrow(Priority.ALWAYS);
            ColumnConstraints espacoDireitaColuna = new ColumnConstraints();
            espacoDireitaColuna.setPercentWidth(5);
            espacoDireitaColuna.setHgrow(Priority.ALWAYS);
            this.grid.getColumnConstraints().addAll(espacoEsquerdaColuna, umaColuna, espacoDireitaColuna);
            BorderPane paneTitulo = new BorderPane();
            this.lblTitulo = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_TITULO_CONFIGURACAO_PGM"),
                    ComponentesFactory.TipoFonte.FONTE_PRINCIPAL);
            GridPane gridSalvar = new GridPane();
            gridSalvar.setHgap(30);
            this.btnSalvar = ComponentesFactory.criarBotaoSecundario(StringsSistema.getString("AMT_REMOTO_SALVAR"));
            this.btnSalvar.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_SALVAR_TOOLTIP")));
            // The plain save stores the settings without sending them; see acaoSalvar.
            this.btnSalvar.setOnAction(event -> acaoSalvar());
            this.btnSalvarEnviar = ComponentesFactory.criarBotaoPrimario(StringsSistema.getString("AMT_REMOTO_SALVAR_ENVIAR"));
            this.btnSalvarEnviar.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_SALVAR_ENVIAR_TOOLTIP")));
            // The connection is checked again on click, because the central may have disconnected
            // after the pane was built. Without a connection the handler only shows an alert.
            this.btnSalvarEnviar.setOnAction(event -> {
                if (CentralHelper.isConnected()) {
                    acaoSalvarEnviar();
                } else {
                    new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ALERTA, StringsSistema.getString("AMT_REMOTO_ALERTA_CONEXAO_CENTRAL")).mostrarDialog();
                }
            });
            // When there is no connection, gridSalvar stays empty but is still placed on the right
            // of the title.
            if (CentralHelper.isConnected()) { // os botoes salvar e salvar e enviar so sao exibidos quando ha conexao com a central
                gridSalvar.add(this.btnSalvar, 0, 0);
                gridSalvar.add(this.btnSalvarEnviar, 1, 0);
            }
            paneTitulo.setLeft(this.lblTitulo);
            paneTitulo.setRight(gridSalvar);
        Separator sepHor = ComponentesFactory.createHorizontalSeparator(new Insets(0, 0, 5, 0));
        // Rows start at 1, so row 0 of the outer grid stays empty. The title goes in row 1 and the
        // separator in row 2. The tab strip takes row 3 when it is shown, which pushes the scroll
        // pane and footer down by one row.
        int linha = 1;
        this.grid.add(paneTitulo, 1, linha++);
        this.grid.add(sepHor, 1, linha++);

        GridPane gridAbas = new GridPane();
        gridAbas.setPadding(new Insets(0, 0, 0, 0));
        gridAbas.setHgap(30);
        this.btnTituloGeral = ComponentesFactory.criarBotaoAba(StringsSistema.getString("AMT_REMOTO_TITULO_CONFIGURACAO_AUTO_ATV_ABA_GERAL"));
        this.btnTituloGeral.setOnAction(new EventHandler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {
                carregaConteudo(Abas.GERAL);
            }
        });
        this.btnTituloAtvDtvProgramada = ComponentesFactory.criarBotaoAba(StringsSistema.getString("AMT_REMOTO_TITULO_CONFIGURACAO_AUTO_ATV_ABA_PROGRAMADA_PGM"));
        this.btnTituloAtvDtvProgramada.setOnAction(new EventHandler<ActionEvent>() {
            @Override
            public void handle(ActionEvent event) {
                carregaConteudo(Abas.AGENDAMENTO);
            }
        });
        int colunaAba = 0;
        // Only these model checks get the tab buttons. Every other model sees only the general tab
        // content, with no strip to switch tabs.
        if (CentralHelper.is8000orProOrLite() || CentralHelper.is1000SmartOr2018ESmart()) {
            gridAbas.add(this.btnTituloGeral, colunaAba++, 0);
            gridAbas.add(this.btnTituloAtvDtvProgramada, colunaAba++, 0);
            this.grid.add(gridAbas, 1, linha++);
        }

        // A single growing column. The general tab reuses whatever grid this field points to,
        // clearing it each time.
        this.gridConteudo = new GridPane();
        this.gridConteudo.setPadding(new Insets(20, 0, 0, 0));
        this.gridConteudo.setVgap(10);
            ColumnConstraints colunaUm = new ColumnConstraints();
            colunaUm.setHgrow(Priority.ALWAYS);
            this.gridConteudo.getColumnConstraints().addAll(colunaUm);
        this.gridConteudo.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_FORMULARIO.getClasse());
        this.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_FORMULARIO.getClasse());
        // sets scrollpane with content
        this.scrollPane = new ScrollPane(this.gridConteudo);
        this.scrollPane.setPannable(true);
        this.scrollPane.setVbarPolicy(ScrollPane.ScrollBarPolicy.AS_NEEDED);
        this.scrollPane.setHbarPolicy(ScrollPane.ScrollBarPolicy.AS_NEEDED);
        this.scrollPane.setFitToHeight(true);
        this.scrollPane.setFitToWidth(true);

        this.grid.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_FORMULARIO.getClasse());
        this.scrollPane.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_FORMULARIO.getClasse());
        this.grid.add(this.scrollPane, 1, linha++);
        GridPane.setHgrow(this.scrollPane, Priority.ALWAYS);
        Separator footerSeparator = ComponentesFactory.createHorizontalSeparator(new Insets(0, 0, 50, 0));
        this.grid.add(footerSeparator, 1, linha++);

        // This must come after scrollPane is assigned, because carregaConteudo calls
        // scrollPane.setContent. An earlier call would read the still-null final field.
        carregaConteudo(Abas.GERAL);

        // CENTER
        this.setCenter(this.grid);
    }

    /**
     * OK starts the download through Platform.runLater, so it begins after the dialog's own OK
     * handling has finished. Cancel starts nothing, and the pane keeps the data loaded from local
     * storage.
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
                Platform.runLater(ConfigPgmPane.this::downloadSettingsTask);
            }
        }.mostrarDialog();
    }

    /**
     * Downloads the PGM settings from the central on a worker thread and, on success, reloads both
     * lists and redraws the general tab. When is9000() is true the controller download is used and
     * a cancellable wait dialog is shown; otherwise ConexaoController.baixarProgramacaoAbaPgm() is
     * used with the global wait dialog.
     */
    private void downloadSettingsTask() {
        CanceledActionService canceledActionService = this;
        // The cancel button marks the shared flag through cancel(), closes the dialog and posts
        // the cancelled alert. When the task later ends normally, its success handler sees
        // isCanceled() and returns without a second notification.
        AguardeDialogCancelar waitingDialogCancel = new AguardeDialogCancelar() {
            @Override
            public void acaoBotaoCancelar() {
                canceledActionService.cancel();
                this.fecharDialog();
                Platform.runLater(() -> new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ALERTA, StringsSistema.getString("AMT_REMOTO_OPERACAO_CANCELADA")).mostrarDialog());
            }
        };

        Task<Boolean> task = new Task<Boolean>() {
            @Override
            protected Boolean call() throws Exception {
                // With no connection the task returns false, and the success handler then shows
                // the error notification.
                if (!CentralHelper.isConnected()) {
                    return false;
                }

                if (!CentralHelper.is9000()) {
                    ConexaoController conexao = new ConexaoController();
                    if (conexao.baixarProgramacaoAbaPgm()) {
                        return true;
                    } else {
                        return false;
                    }
                } else {
                    // Reset on the worker thread just before the download, so a flag left from an
                    // earlier cancel does not stop this download at once.
                    canceled = false;
                    return ConfigPgmPane.this.controller.download9000PGMsSettings(canceledActionService);
                }
            }
        };
        // Returning here keeps the cancelled alert, already shown by the cancel button, from being
        // followed by a success or error message and by a reload of the lists.
        task.setOnSucceeded(event -> {
            if (canceledActionService.isCanceled()) {
                return;
            }
            // fecha a tela de aguarde
            aguardeDialogGlobal.fecharDialog();
            waitingDialogCancel.fecharDialog();
            if (!task.getValue()) {
                new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO")).mostrarDialog();
                return;
            }
            // lê os dados atualizados
            entityPGM = getController().carregarConfig();
            entity = getController().carregarPgmAutoAtvDtv();
            // carrega a primeira aba
            carregaConteudo(Abas.GERAL);
            // notificação de sucesso
            new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_SUCESSO, StringsSistema.getString("PELRETRA_MENSAGEM_SUCESSO_PADRAO")).mostrarDialog();
        });
        // A cancelled task sets the shared flag to true before closing the dialogs and showing the
        // error.
        task.setOnCancelled(event -> {
            // Fechar tela de aguarde
            canceled = true;
            aguardeDialogGlobal.fecharDialog();
            waitingDialogCancel.fecharDialog();
            // Notificação de erro
            new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO")).mostrarDialog();
        });
        // A task that throws lands here. The flag is set to true just as in the cancelled case,
        // and the same error key is shown.
        task.setOnFailed(event -> {
            // Fechar tela de aguarde
            canceled = true;
            aguardeDialogGlobal.fecharDialog();
            waitingDialogCancel.fecharDialog();
            // Notificação de erro
            new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO")).mostrarDialog();
        });

        // A plain thread runs the task, and Task delivers the succeeded, cancelled and failed
        // handlers on the JavaFX thread.
        Thread thr = new Thread(task);
        thr.start();

        // The wait dialog opens only after the thread has started, and which one opens depends on
        // is9000().
        if (CentralHelper.is9000()) {
            waitingDialogCancel.mostrarDialog();
        } else {
            aguardeDialogGlobal.mostrarDialog();
        }
    }

    /**
     * Sends only the schedule tab. The worker checks the connection and validates the PGM list,
     * then hands the schedule list to the controller. On success it reloads that list and redraws
     * the schedule tab. Any false result, cancellation or exception ends in the same error
     * notification.
     */
    private void sendScheduledPgmTab() {
        // cria gif de aguarde
        aguardeDialogGlobal.mostrarDialog();
        Task<Boolean> task = new Task<Boolean>() {
            @Override
            protected Boolean call() throws Exception {
                boolean retorno = false;

                // All three conditions must hold: a protocol object exists, the connection is
                // marked as connected, and the connection form is not NENHUMA. Otherwise retorno
                // stays false.
                if ((GlobalObjects.getConexao().getProtocoloConexao() != null)
                        && (GlobalObjects.getConexao().isConectado())
                        && !GlobalObjects.getConexao().getFormaConexao().equals(Conexao.TipoConexao.NENHUMA)) {
                    // The timed section starts only when the connection checks pass, and all three
                    // handlers compute t1 from this value.
                    t0 = 0;
                    t0 = System.nanoTime();

                    // The validation runs on the PGM list, not on the schedule list that is sent.
                    // When it fails, nothing is sent and the result is false.
                    if (controller.validar(getEntityPGM())) {
                        //envia aba
                        retorno = controller.sendScheduledPgmTab(entity);
                    }
                }
                return retorno;
            }
        };

        task.setOnSucceeded(new EventHandler<WorkerStateEvent>() {
            @Override
            public void handle(WorkerStateEvent event) {
                // Integer division truncates to whole seconds. For example, an elapsed
                // 3,400,000,000 ns gives t1 = 3 and prints "3s".
                t1 = (System.nanoTime() - t0) / 1000000000;
                System.out.println("tempo execucao Enviar Aba PGM ATIV/DESTV: " + t1 + "s");
                aguardeDialogGlobal.fecharDialog();

                // On success the schedule list is reloaded from the controller and the tab is
                // rebuilt. With more than one entry the rebuild selects the first PGM again and
                // sets indexPgm back to 0.
                if (task.getValue()) {
                    entity = getController().carregarPgmAutoAtvDtv();
                    carregaConteudo(Abas.AGENDAMENTO);
                    new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_SUCESSO, StringsSistema.getString("PELRETRA_MENSAGEM_SUCESSO_PADRAO")).mostrarDialog();
                } else {
                    new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO")).mostrarDialog();
                }
            }
        });

        task.setOnCancelled(new EventHandler<WorkerStateEvent>() {
            @Override
            public void handle(WorkerStateEvent event) {
                t1 = (System.nanoTime() - t0) / 1000000000;
                System.out.println("tempo execucao Enviar Aba PGM ATIV/DESTV: " + t1 + "s");
                aguardeDialogGlobal.fecharDialog();
                new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO")).mostrarDialog();
            }
        });

        task.setOnFailed(new EventHandler<WorkerStateEvent>() {
            @Override
            public void handle(WorkerStateEvent event) {
                t1 = (System.nanoTime() - t0) / 1000000000;
                System.out.println("tempo execucao Enviar Aba PGM ATIV/DESTV: " + t1 + "s");
                aguardeDialogGlobal.fecharDialog();
                new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO")).mostrarDialog();
            }
        });

        Thread thr = new Thread(task);
        thr.start();
    }


    /**
     * Sends the whole menu, both the PGM list and the schedule list, in a single controller call.
     * This is the path used for models without the tab choice, and for the whole-menu choice in
     * the send dialog.
     */
    private void abrirEnviarAbasDialog() {
        CanceledActionService canceledActionService = this;
        aguardeDialogGlobal.mostrarDialog();
        // Cleared before the work starts so that only a cancel made during this send is reported
        // as a cancellation.
        canceled = false;

        // tarefa salvar e enviar
        Task<Boolean> task = new Task<Boolean>() {
            @Override
            protected Boolean call() throws Exception {
                // Same three connection checks as in sendScheduledPgmTab. Without them the task
                // returns false, and the error text comes from ErrorMessagesHelper.
                if ((GlobalObjects.getConexao().getProtocoloConexao() != null)
                        && (GlobalObjects.getConexao().isConectado())
                        && !GlobalObjects.getConexao().getFormaConexao().equals(Conexao.TipoConexao.NENHUMA)) {
                    // envia aba
                    return controller.salvarEnviar(entityPGM, entity, canceledActionService);
                } else {
                    return false;
                }
            }
        };

        task.setOnSucceeded((event) -> {
            aguardeDialogGlobal.fecharDialog();

            // The cancel flag is checked before the result, because a cancelled send can still
            // return normally. The user then sees the cancelled alert instead of a success or
            // error message.
            if (canceled) {
                new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ALERTA, StringsSistema.getString("AMT_REMOTO_OPERACAO_CANCELADA")).mostrarDialog();
                return;
            }

            if (task.getValue()) {
                // Reloads the tab the user was on, using the edited lists already held in memory.
                carregaConteudo(abaSelecionada);
                new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_SUCESSO, StringsSistema.getString("PELRETRA_MENSAGEM_SUCESSO_PADRAO")).mostrarDialog();
            } else {
                // A false result gets its text from ErrorMessagesHelper.buildErrorMessage()
                // instead of the fixed error key.
                new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, ErrorMessagesHelper.buildErrorMessage()).mostrarDialog();
            }
        });

        task.setOnCancelled((event) -> {
            aguardeDialogGlobal.fecharDialog();
            new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO")).mostrarDialog();
        });

        task.setOnFailed((event) -> {
            aguardeDialogGlobal.fecharDialog();
            String msgKey = "AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO";
            // A NackException carries a StringsSistema key as its message, so the notification
            // shows that specific text. Any other exception keeps the default error key.
            if (task.getException() instanceof NackException) {
                msgKey = task.getException().getMessage();
            }
            new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString(msgKey)).mostrarDialog();
        });

        // Only the cancellable dialog has a cancel button. When is9000() is false the global
        // dialog is a plain AguardeDialog, and no cancel handler is attached.
        if (aguardeDialogGlobal instanceof AguardeDialogCancelar) {
            ((AguardeDialogCancelar) aguardeDialogGlobal).setCancelHandler((event) -> cancel());
        }

        Thread thr = new Thread(task);
        thr.start();
    }

    /**
     * obtem o controlador da aba
     *
     * @return não {@code null}
     */
    private ConfigPgmController getController() {
        // Creates the controller once and passes this pane to it. Later calls return the same
        // instance.
        if (this.controller == null) {
            this.controller = new ConfigPgmController(this);
        }
        return this.controller;
    }

    // ACAO DOS BOTÕES
    /**
     * ação do botão salvar
     */
    private void acaoSalvar() {
        // cria gif de aguarde
        AguardeDialog aguardeDialog = new AguardeDialog();

        // The PGM list is validated first, and then salvar() stores the settings. A false result
        // from either step leads to the error notification.
        Task<Boolean> task = new Task<Boolean>() {
            @Override
            protected Boolean call() throws Exception {
                if (!controller.validar(getEntityPGM())) {
                    return false;
                }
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

        Thread thr = new Thread(task);
        thr.start();

        // The dialog opens after the thread starts, and each handler closes it when the task ends.
        aguardeDialog.mostrarDialog();
    }

    /**
     * ação do botão salvar e enviar
     */
    private void acaoSalvarEnviar() {
        // These model checks let the user choose between sending the whole menu and sending only
        // the current tab. Every other model always sends the whole menu.
        if (CentralHelper.is1000SmartOr2018ESmart() || CentralHelper.is8000orProOrLite()) {
            String menuTitle = this.lblTitulo.getText();
            OpcaoEnvioDialog dialog = new OpcaoEnvioDialog(
                    GlobalObjects.getStage(),
                    StringsSistema.getString("PELRETRA_ATENCAO"),
                    StringsSistema.getString("PELRETRA_MENSAGEM_ENVIAR_CONFIGURACAO_ABA_OU_TUDO")
            );
            dialog.setSendMenuFunction((event) -> {
                dialog.fecharDialog();
                abrirEnviarAbasDialog();
            });
            dialog.setSendTabFunction((event) -> {
                dialog.fecharDialog();
                // abaGeral is true after carregaAbaGeral and false after
                // carregaAbaPgmAtvDtvProgramada, so this sends whichever tab was built last.
                if (abaGeral) {
                    sendGeneralTab();
                } else {
                    sendScheduledPgmTab();
                }
            });
            // The dialog shows the pane title as the menu name and the title of the current tab's
            // button, picked by the same flag as the branch above.
            dialog.setMenuAndTabInfo(menuTitle, abaGeral ? this.btnTituloGeral.getText() : this.btnTituloAtvDtvProgramada.getText());
            dialog.mostrarDialog();
        } else {
            abrirEnviarAbasDialog();
        }
    }

    /**
     * Sends only the general tab. The PGM list is validated and then passed to the controller
     * together with this pane as the cancellation service. Failures are reported the same way as
     * in abrirEnviarAbasDialog, including the NackException message key.
     */
    private void sendGeneralTab() {
        AguardeDialog aguardeDialog = new AguardeDialog();
        CanceledActionService canceledActionService = this;

        Task<Boolean> task = new Task<Boolean>() {
            @Override
            protected Boolean call() throws Exception {
                if (!controller.validar(getEntityPGM())) {
                    return false;
                }

                return getController().sendGeneralTab(entityPGM, canceledActionService);
            }
        };

        task.setOnSucceeded(new EventHandler<WorkerStateEvent>() {
            @Override
            public void handle(WorkerStateEvent event) {
                aguardeDialog.fecharDialog();
                if (task.getValue()) {
                    new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_SUCESSO, StringsSistema.getString("PELRETRA_MENSAGEM_SUCESSO_PADRAO")).mostrarDialog();
                } else {
                    new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, ErrorMessagesHelper.buildErrorMessage()).mostrarDialog();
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

                String msgKey = "AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO";
                if (task.getException() instanceof NackException) {
                    msgKey = task.getException().getMessage();
                }
                new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString(msgKey)).mostrarDialog();
            }
        });

        Thread thr = new Thread(task);
        thr.start();

        aguardeDialog.mostrarDialog();
    }

    /**
     * Carrega o conteúdo a aba selecionada.
     *
     * @param aba não {@code null}
     */
    private void carregaConteudo(final Abas aba) {
        // The two cases rebuild content differently. AGENDAMENTO replaces the gridConteudo
        // reference with a newly built schedule grid. GERAL clears whatever grid gridConteudo
        // points to, which after a visit to the schedule tab is that schedule grid, and puts the
        // card flow inside it.
        switch (aba) {
            case AGENDAMENTO:
                this.gridConteudo = carregaAbaPgmAtvDtvProgramada();
                break;
            case GERAL:
            default: {
                this.gridConteudo.getChildren().clear();

                this.gridConteudo.getChildren().addAll(carregaAbaGeral());
                break;
            }
        }
        // Always hands the scroll pane the current gridConteudo, because the schedule case has
        // just produced a different node.
        this.scrollPane.setContent(this.gridConteudo);
    }

    /**
     * Carrega o conteúdo Geral.
     *
     * @return não {@code null}
     */
    private FlowPane carregaAbaGeral() {
        // The three tab flags are set before anything else, so that acaoSalvarEnviar and the
        // reload paths see the general tab as current.
        abaGeral = true;
        abaAtvDtvProgramada = false;
        abaSelecionada = Abas.GERAL;
        // Marks the general tab button as active, with abaAtual as the previously marked button.
        // On the very first call abaAtual is still null.
        ComponentesFactory.atualizarBotaoAba(this.abaAtual, this.btnTituloGeral);
        this.contentFlow = new FlowPane(10, 10);
        this.contentFlow.setPadding(new Insets(1));
        this.contentFlow.setOrientation(Orientation.HORIZONTAL);
        this.contentFlow.setSnapToPixel(true);
        this.contentFlow.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_CARD_SHADOW.getClasse());

        // A null or empty PGM list leaves the flow pane empty instead of failing.
        if (entityPGM != null && !entityPGM.isEmpty()) {
            for (PGM pgm : entityPGM) {
                // Each card receives the controller field directly. By this point the
                // constructor's getController() call has created it.
                PgmCard pgmCard = new PgmCard(this.controller, pgm);
                this.contentFlow.getChildren().add(pgmCard);
            }
        }

        this.abaAtual = this.btnTituloGeral;
        return this.contentFlow;
    }

    /**
     * Carrega o conteúdo da aba de ativação/desativação programada das PGMs.
     *
     * @return não {@code null}
     */
    private GridPane carregaAbaPgmAtvDtvProgramada() {
        // Sets the three tab flags for the schedule tab, the mirror of carregaAbaGeral.
        abaAtvDtvProgramada = true;
        abaGeral = false;
        abaSelecionada = Abas.AGENDAMENTO;
        ComponentesFactory.atualizarBotaoAba(this.abaAtual, this.btnTituloAtvDtvProgramada);
        this.gridPaneAtvDtvPgm = new GridPane();
        this.gridPaneAtvDtvPgm.setPadding(new Insets(10, 0, 0, 0));
        this.gridPaneAtvDtvPgm.setVgap(10);
        this.gridPaneAtvDtvPgm.setHgap(10);
        this.gridPaneAtvDtvPgm.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_FORMULARIO.getClasse());
        ColumnConstraints colunaUmConteudo = new ColumnConstraints();
        colunaUmConteudo.setPercentWidth(100);
        colunaUmConteudo.setHgrow(Priority.ALWAYS);
        this.gridPaneAtvDtvPgm.getColumnConstraints().addAll(colunaUmConteudo);
        // The grid is filled later on the JavaFX thread, so this method returns an empty grid that
        // receives its rows afterwards. The runnable reads entity when it runs, not when it is
        // posted.
        Platform.runLater(new Runnable() {
            @Override
            public void run() {
                // A selector appears only when there is more than one entry. With exactly one
                // entry row 0 stays empty and only the form in row 1 is shown.
                if (entity.size() > 1) {
                    GridPane gridCombo = new GridPane();
                    gridCombo.setPadding(new Insets(0, 0, 0, 0));
                    gridCombo.setVgap(10);
                    gridCombo.setHgap(10);
                    List<String> opcoesPGM = new ArrayList<>(); // ArrayList que ira guardar as opcoes das PGMs.
                    int indiceParticao = 1;
                    for (int ii = 0; ii < entity.size(); ii++) {
                        // Each option is the PGM text followed by a space and the entry's id. For
                        // example, an id of 3 produces "<text> 3", in the same order as entity.
                        opcoesPGM.add(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_PGM") + " " + (entity.get(ii).getIdPgm()));
                    }
                    Label lblParticoes = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_PARTICOES_SELECAO_PGM"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
                    comboParticoes = ComponentesFactory.criarCampoComboBox(opcoesPGM);
                    // The first option is selected before the listener is attached, so this
                    // selection does not run the listener. The form for entry 0 is built further
                    // down instead.
                    comboParticoes.getSelectionModel().select(0);
                    indexPgm = comboParticoes.getSelectionModel().getSelectedIndex();
                    comboParticoes.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_PARTICOES_SELECAO_PGM")));
                    comboParticoes.valueProperty().addListener(new ChangeListener<String>() {
                        @Override
                        public void changed(ObservableValue ov, final String oldValue, final String newValue) {
                            // The previous form is removed first. Otherwise the new form would be
                            // stacked in the same cell at row 1 on top of the old one.
                            gridPaneAtvDtvPgm.getChildren().remove(gridConteudoAtvDtvPgm); //Remove o conteudo da PGM anterior
                            // The option text is mapped back to its entry position with indexOf,
                            // which returns the first match. If two entries had the same id, both
                            // options would show the first of them.
                            gridConteudoAtvDtvPgm = carregaPgm(entity.get(opcoesPGM.indexOf(newValue))); //indice da PGM selecionada na combo
                            gridPaneAtvDtvPgm.add(gridConteudoAtvDtvPgm, 0, 1);

                            indexPgm = opcoesPGM.indexOf(newValue);
                        }
                    });
                    gridCombo.add(lblParticoes, 0, 0);
                    gridCombo.add(comboParticoes, 1, 0);

                    gridPaneAtvDtvPgm.add(gridCombo, 0, 0);
                }

                // The form is built only for these model checks. For other models the tab shows at
                // most the selector.
                if (CentralHelper.is8000orProOrLite()
                        || CentralHelper.is1000SmartOr2018ESmart()) {
                    // Starts with the first entry, matching the combo's initial selection of
                    // option 0.
                    gridConteudoAtvDtvPgm = carregaPgm(entity.get(0));
                    gridPaneAtvDtvPgm.add(gridConteudoAtvDtvPgm, 0, 1);
                }
            }
        });

        this.abaAtual = this.btnTituloAtvDtvProgramada;
        return this.gridPaneAtvDtvPgm;
    }

    /**
     * Builds the schedule form for one entry. It rebuilds every weekday label, time field and
     * holiday control through the prepare methods, so those fields always refer to the entry
     * passed in. The form lays out the activation, deactivation and holiday grids side by side in
     * a wrapping flow.
     */
    private GridPane carregaPgm(PgmAutoAtvDtv pgm) {
        GridPane mainGrid = new GridPane();
        mainGrid.setPadding(new Insets(20, 0, 0, 0));
        mainGrid.setVgap(10);
        mainGrid.setHgap(10);
        mainGrid.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_FORMULARIO.getClasse());

        ColumnConstraints coluna1 = new ColumnConstraints();
        coluna1.setPercentWidth(100);
        coluna1.setHgrow(Priority.ALWAYS);
        mainGrid.getColumnConstraints().addAll(coluna1);

        Label lblTituloParticao = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_PGM") + " " + (pgm.getIdPgm()), ComponentesFactory.TipoFonte.FONTE_TEXTOS);

        // ativação
        GridPane activationGrid = new GridPane();
        activationGrid.setPadding(new Insets(20, 0, 0, 0));
        activationGrid.setVgap(10);
        activationGrid.setHgap(10);

        // With a single-column layout on these models, the label column and the field column each
        // get 45% of the width.
        if ((CentralHelper.is1000SmartOr2018ESmart() || CentralHelper.is8000orProOrLite()) && this.numberOfColumns == 1) {
            ColumnConstraints c1;
            ColumnConstraints c2;

            c1 = new ColumnConstraints();
            c1.setPercentWidth(45.0);
            c1.setHgrow(Priority.ALWAYS);
            c2 = new ColumnConstraints();
            c2.setPercentWidth(45.0);
            c2.setHgrow(Priority.ALWAYS);
            activationGrid.getColumnConstraints().addAll(c1, c2);
        }

        Label lblTituloAtivacao = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_PARTICOES_AUTO_ATV_PGM"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        Label lblTituloDesativacao = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_PARTICOES_AUTO_DTV_PGM"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);

        // prepares labels and fields
        prepareLabels(pgm); // prepara os labels
        prepareTextFields(pgm); // prepara campos deTexto

        // ativação
        List<TextField> txtActivationList = new ArrayList<>();
        txtActivationList.add(this.txtAtvHorarioDomingo);
        txtActivationList.add(this.txtAtvHorarioSegunda);
        txtActivationList.add(this.txtAtvHorarioTerca);
        txtActivationList.add(this.txtAtvHorarioQuarta);
        txtActivationList.add(this.txtAtvHorarioQuinta);
        txtActivationList.add(this.txtAtvHorarioSexta);
        txtActivationList.add(this.txtAtvHorarioSabado);
        List<Label> lblActivationList = new ArrayList<>();
        lblActivationList.add(this.checkAtvDomingo);
        lblActivationList.add(this.checkAtvSegunda);
        lblActivationList.add(this.checkAtvTerca);
        lblActivationList.add(this.checkAtvQuarta);
        lblActivationList.add(this.checkAtvQuinta);
        lblActivationList.add(this.checkAtvSexta);
        lblActivationList.add(this.checkAtvSabado);
        // A holiday time row exists only when is8000orProOrLite() is true. Otherwise each list has
        // the seven weekdays only.
        if (CentralHelper.is8000orProOrLite()) {
            txtActivationList.add(this.txtAtvHorarioFeriados);
            lblActivationList.add(this.checkAtvFeriados);
        }

        // desativação
        List<TextField> txtDeactivationList = new ArrayList<>();
        txtDeactivationList.add(this.txtDtvHorarioDomingo);
        txtDeactivationList.add(this.txtDtvHorarioSegunda);
        txtDeactivationList.add(this.txtDtvHorarioTerca);
        txtDeactivationList.add(this.txtDtvHorarioQuarta);
        txtDeactivationList.add(this.txtDtvHorarioQuinta);
        txtDeactivationList.add(this.txtDtvHorarioSexta);
        txtDeactivationList.add(this.txtDtvHorarioSabado);

        List<Label> lblDeactivationList = new ArrayList<>();
        lblDeactivationList.add(this.checkDtvDomingo);
        lblDeactivationList.add(this.checkDtvSegunda);
        lblDeactivationList.add(this.checkDtvTerca);
        lblDeactivationList.add(this.checkDtvQuarta);
        lblDeactivationList.add(this.checkDtvQuinta);
        lblDeactivationList.add(this.checkDtvSexta);
        lblDeactivationList.add(this.checkDtvSabado);
        if (CentralHelper.is8000orProOrLite()) {
            txtDeactivationList.add(this.txtDtvHorarioFeriados);
            lblDeactivationList.add(this.checkDtvFeriados);
        }

        // ativação
        int line = 0;
        // The title takes row 0, and the labels and fields start at row 1. With the holiday row
        // present, Sunday lands in row 1, Saturday in row 7 and the holiday row in row 8.
        activationGrid.add(lblTituloAtivacao, 0, line++);
        addComponentsToTheGrid(activationGrid, lblActivationList, 0, line);
        addComponentsToTheGrid(activationGrid, txtActivationList, 1, line);

        // desativação
        GridPane deactivationGrid = new GridPane();
        deactivationGrid.setPadding(new Insets(20, 0, 0, 0));
        deactivationGrid.setVgap(10);
        deactivationGrid.setHgap(10);

        if ((CentralHelper.is1000SmartOr2018ESmart() || CentralHelper.is8000orProOrLite()) && this.numberOfColumns == 1) {
            ColumnConstraints c1;
            ColumnConstraints c2;

            c1 = new ColumnConstraints();
            c1.setPercentWidth(45.0);
            c1.setHgrow(Priority.ALWAYS);
            c2 = new ColumnConstraints();
            c2.setPercentWidth(45.0);
            c2.setHgrow(Priority.ALWAYS);
            deactivationGrid.getColumnConstraints().addAll(c1, c2);
        }
        line = 0;
        deactivationGrid.add(lblTituloDesativacao, 0, line++);
        addComponentsToTheGrid(deactivationGrid, lblDeactivationList, 0, line);
        addComponentsToTheGrid(deactivationGrid, txtDeactivationList, 1, line);

        int row = 0;
        // The PGM title is shown only when a selector is shown. In that case the flow goes to row
        // 1; otherwise it goes to row 0.
        if (this.entity.size() > 1) {
            mainGrid.add(lblTituloParticao, 0, row++);
        }

        // feriados
        GridPane holidaysGrid = new GridPane();
        if (CentralHelper.is8000orProOrLite()) {
            holidaysGrid.setPadding(new Insets(20, 0, 0, 0));
            holidaysGrid.setVgap(10);
            holidaysGrid.setHgap(10);
            Label lblTituloFeriados = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_PARTICOES_FERIADOS_TITULO"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
            // The title spans every column, so its width does not force the width of the label
            // column.
            GridPane.setColumnSpan(lblTituloFeriados, Integer.MAX_VALUE);

            // A minimum width on the first holiday label sets a lower bound for column 0, which
            // every holiday label row shares.
            this.checkFeriado1.setMinWidth(100);
            line = 0;
            holidaysGrid.add(lblTituloFeriados, 0, line++);
            holidaysGrid.add(this.checkFeriado1,  0, line); holidaysGrid.add(this.txtFeriado1,  1, line++);
            holidaysGrid.add(this.checkFeriado2,  0, line); holidaysGrid.add(this.txtFeriado2,  1, line++);
            holidaysGrid.add(this.checkFeriado3,  0, line); holidaysGrid.add(this.txtFeriado3,  1, line++);
            holidaysGrid.add(this.checkFeriado4,  0, line); holidaysGrid.add(this.txtFeriado4,  1, line++);
            holidaysGrid.add(this.checkFeriado5,  0, line); holidaysGrid.add(this.txtFeriado5,  1, line++);
            holidaysGrid.add(this.checkFeriado6,  0, line); holidaysGrid.add(this.txtFeriado6,  1, line++);
            holidaysGrid.add(this.checkFeriado7,  0, line); holidaysGrid.add(this.txtFeriado7,  1, line++);
            holidaysGrid.add(this.checkFeriado8,  0, line); holidaysGrid.add(this.txtFeriado8,  1, line++);
            holidaysGrid.add(this.checkFeriado9,  0, line); holidaysGrid.add(this.txtFeriado9,  1, line++);
            // The tenth row is the last one, so line is not advanced again.
            holidaysGrid.add(this.checkFeriado10, 0, line); holidaysGrid.add(this.txtFeriado10, 1, line);
        }

        // A horizontal gap of 80 and a vertical gap of 20. When the pane is too narrow, the three
        // grids wrap onto new lines.
        FlowPane pgmProgramedFlow = new FlowPane(80.0, 20.0);
        pgmProgramedFlow.setOrientation(Orientation.HORIZONTAL);
        pgmProgramedFlow.getChildren().addAll(
            new ArrayList<GridPane>(Arrays.asList(activationGrid, deactivationGrid, holidaysGrid))
        );
        mainGrid.add(pgmProgramedFlow, 0, row);
        // This call replaces the Insets(20, 0, 0, 0) set earlier, so the form ends with only the
        // 100 bottom padding.
        mainGrid.setPadding(new Insets(0, 0, 100, 0)); // footer de 100

        // configure column spans
        GridPane.setColumnSpan(lblTituloParticao, Integer.MAX_VALUE);

        return mainGrid;
    }

    /**
     * Holiday checkboxes are built for every model except those where is1000SmartOr2018ESmart() is
     * true, matching prepareTextFields.
     */
    private void prepareLabels(PgmAutoAtvDtv pgm) {
        prepareLabelsAtv(pgm);
        prepareLabelsDtv(pgm);
        if (CentralHelper.is1000SmartOr2018ESmart()) {
            return;
        }
        prepareLabelsHolidays(pgm);
    }

    private void prepareLabelsAtv(PgmAutoAtvDtv pgm) { // Método para preparar os labels do agendamento.
        // These models get plain labels with no checkbox, so this form does not change the entry's
        // weekday flags. No holiday label is built here either.
        if (CentralHelper.is1000SmartOr2018ESmart()) {
            this.checkAtvDomingo = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_PARTICOES_DOMINGO"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
            this.checkAtvSegunda = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_PARTICOES_SEGUNDA"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
            this.checkAtvTerca = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_PARTICOES_TERCA"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
            this.checkAtvQuarta = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_PARTICOES_QUARTA"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
            this.checkAtvQuinta = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_PARTICOES_QUINTA"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
            this.checkAtvSexta = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_PARTICOES_SEXTA"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
            this.checkAtvSabado = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_PARTICOES_SABADO"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
            return;
        }
        // Each day follows the same pattern: a label whose graphic is a CheckBox, a listener that
        // copies the box state into the entry, and then the initial state taken from the entry. A
        // new box starts unselected, so only a stored true fires the listener, and that writes the
        // same value back.
        this.checkAtvDomingo = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_PARTICOES_DOMINGO"), ContentDisplay.LEFT);
        ((CheckBox) this.checkAtvDomingo.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> pgm.setAtvDomingo(newValue));
        ((CheckBox) this.checkAtvDomingo.getGraphic()).setSelected(pgm.isAtvDomingo());

        this.checkAtvSegunda = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_PARTICOES_SEGUNDA"), ContentDisplay.LEFT);
        ((CheckBox) this.checkAtvSegunda.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> pgm.setAtvSegunda(newValue));
        ((CheckBox) this.checkAtvSegunda.getGraphic()).setSelected(pgm.isAtvSegunda());

        this.checkAtvTerca = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_PARTICOES_TERCA"), ContentDisplay.LEFT);
        ((CheckBox) this.checkAtvTerca.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> pgm.setAtvTerca(newValue));
        ((CheckBox) this.checkAtvTerca.getGraphic()).setSelected(pgm.isAtvTerca());

        this.checkAtvQuarta = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_PARTICOES_QUARTA"), ContentDisplay.LEFT);
        ((CheckBox) this.checkAtvQuarta.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> pgm.setAtvQuarta(newValue));
        ((CheckBox) this.checkAtvQuarta.getGraphic()).setSelected(pgm.isAtvQuarta());

        this.checkAtvQuinta = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_PARTICOES_QUINTA"), ContentDisplay.LEFT);
        ((CheckBox) this.checkAtvQuinta.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> pgm.setAtvQuinta(newValue));
        ((CheckBox) this.checkAtvQuinta.getGraphic()).setSelected(pgm.isAtvQuinta());

        this.checkAtvSexta = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_PARTICOES_SEXTA"), ContentDisplay.LEFT);
        ((CheckBox) this.checkAtvSexta.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> pgm.setAtvSexta(newValue));
        ((CheckBox) this.checkAtvSexta.getGraphic()).setSelected(pgm.isAtvSexta());

        this.checkAtvSabado = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_PARTICOES_SABADO"), ContentDisplay.LEFT);
        ((CheckBox) this.checkAtvSabado.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> pgm.setAtvSabado(newValue));
        ((CheckBox) this.checkAtvSabado.getGraphic()).setSelected(pgm.isAtvSabado());

        // Built for every model that reaches this point, but carregaPgm places it only when
        // is8000orProOrLite() is true.
        this.checkAtvFeriados = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_PARTICOES_FERIADOS"), ContentDisplay.LEFT);
        ((CheckBox) this.checkAtvFeriados.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> pgm.setAtvFeriados(newValue));
        ((CheckBox) this.checkAtvFeriados.getGraphic()).setSelected(pgm.isAtvFeriados());
    }

    private void prepareLabelsDtv(PgmAutoAtvDtv pgm) {
        if (CentralHelper.is1000SmartOr2018ESmart()) {
            this.checkDtvDomingo = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_PARTICOES_DOMINGO"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
            this.checkDtvSegunda = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_PARTICOES_SEGUNDA"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
            this.checkDtvTerca = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_PARTICOES_TERCA"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
            this.checkDtvQuarta = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_PARTICOES_QUARTA"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
            this.checkDtvQuinta = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_PARTICOES_QUINTA"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
            this.checkDtvSexta = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_PARTICOES_SEXTA"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
            this.checkDtvSabado = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_PARTICOES_SABADO"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
            return;
        }
        // Uses the same pattern as activation, writing to the deactivation flags of the entry.
        this.checkDtvDomingo = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_DOMINGO"), ContentDisplay.LEFT);
        ((CheckBox) this.checkDtvDomingo.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> pgm.setDtvDomingo(newValue));
        ((CheckBox) this.checkDtvDomingo.getGraphic()).setSelected(pgm.isDtvDomingo());

        this.checkDtvSegunda = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_SEGUNDA"), ContentDisplay.LEFT);
        ((CheckBox) this.checkDtvSegunda.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> pgm.setDtvSegunda(newValue));
        ((CheckBox) this.checkDtvSegunda.getGraphic()).setSelected(pgm.isDtvSegunda());

        this.checkDtvTerca = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_TERCA"), ContentDisplay.LEFT);
        ((CheckBox) this.checkDtvTerca.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> pgm.setDtvTerca(newValue));
        ((CheckBox) this.checkDtvTerca.getGraphic()).setSelected(pgm.isDtvTerca());

        this.checkDtvQuarta = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_QUARTA"), ContentDisplay.LEFT);
        ((CheckBox) this.checkDtvQuarta.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> pgm.setDtvQuarta(newValue));
        ((CheckBox) this.checkDtvQuarta.getGraphic()).setSelected(pgm.isDtvQuarta());

        this.checkDtvQuinta = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_QUINTA"), ContentDisplay.LEFT);
        ((CheckBox) this.checkDtvQuinta.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> pgm.setDtvQuinta(newValue));
        ((CheckBox) this.checkDtvQuinta.getGraphic()).setSelected(pgm.isDtvQuinta());

        this.checkDtvSexta = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_SEXTA"), ContentDisplay.LEFT);
        ((CheckBox) this.checkDtvSexta.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> pgm.setDtvSexta(newValue));
        ((CheckBox) this.checkDtvSexta.getGraphic()).setSelected(pgm.isDtvSexta());

        this.checkDtvSabado = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_SABADO"), ContentDisplay.LEFT);
        ((CheckBox) this.checkDtvSabado.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> pgm.setDtvSabado(newValue));
        ((CheckBox) this.checkDtvSabado.getGraphic()).setSelected(pgm.isDtvSabado());

        this.checkDtvFeriados = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADOS"), ContentDisplay.LEFT);
        ((CheckBox) this.checkDtvFeriados.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> pgm.setDtvFeriados(newValue));
        ((CheckBox) this.checkDtvFeriados.getGraphic()).setSelected(pgm.isDtvFeriados());
    }

    /**
     * Ten holiday slots. A checked box means the slot holds a date, and an unchecked box disables
     * the date field and writes "00/00" into it.
     */
    private void prepareLabelsHolidays(PgmAutoAtvDtv pgm) {
        checkFeriado1 = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_1"), ContentDisplay.LEFT);
        ((CheckBox) checkFeriado1.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> {
                // The guard covers the first build, when prepareTextFieldsHolidays has not run yet
                // and the field is still null.
                if (txtFeriado1 != null) {
                    txtFeriado1.setDisable(!newValue);
                    if (!newValue) {
                        // The "00/00" text passes through the field's own text listener, which is
                        // how the entry receives it.
                        txtFeriado1.setText("00/00");
                    }
                }
            });
        ((CheckBox) checkFeriado1.getGraphic()).setSelected(!pgm.getFeriado1().equals("00/00"));

        checkFeriado2 = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_2"), ContentDisplay.LEFT);
        ((CheckBox) checkFeriado2.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> {
                if (txtFeriado2 != null) {
                    txtFeriado2.setDisable(!newValue);
                    if (!newValue) {
                        txtFeriado2.setText("00/00");
                    }
                }
            });
        ((CheckBox) checkFeriado2.getGraphic()).setSelected(!pgm.getFeriado2().equals("00/00"));

        checkFeriado3 = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_3"), ContentDisplay.LEFT);
        ((CheckBox) checkFeriado3.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> {
                if (txtFeriado3 != null) {
                    txtFeriado3.setDisable(!newValue);
                     if (!newValue) {
                         txtFeriado3.setText("00/00");
                    }
                }
            });
        ((CheckBox) checkFeriado3.getGraphic()).setSelected(!pgm.getFeriado3().equals("00/00"));

        checkFeriado4 = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_4"), ContentDisplay.LEFT);
        ((CheckBox) checkFeriado4.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> {
                if (txtFeriado4 != null) {
                    txtFeriado4.setDisable(!newValue);
                    if (!newValue) {
                        txtFeriado4.setText("00/00");
                    }
                }
            });
        ((CheckBox) checkFeriado4.getGraphic()).setSelected(!pgm.getFeriado4().equals("00/00"));

        checkFeriado5 = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_5"), ContentDisplay.LEFT);
        ((CheckBox) checkFeriado5.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> {
                if (txtFeriado5 != null) {
                    txtFeriado5.setDisable(!newValue);
                    if (!newValue) {
                        txtFeriado5.setText("00/00");
                    }
                }
            });
        ((CheckBox) checkFeriado5.getGraphic()).setSelected(!pgm.getFeriado5().equals("00/00"));

        checkFeriado6 = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_6"), ContentDisplay.LEFT);
        ((CheckBox) checkFeriado6.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> {
                if (txtFeriado6 != null) {
                    txtFeriado6.setDisable(!newValue);
                    if (!newValue) {
                        txtFeriado6.setText("00/00");
                    }
                }
            });
        ((CheckBox) checkFeriado6.getGraphic()).setSelected(!pgm.getFeriado6().equals("00/00"));

        checkFeriado7 = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_7"), ContentDisplay.LEFT);
        ((CheckBox) checkFeriado7.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> {
                if (txtFeriado7 != null) {
                    txtFeriado7.setDisable(!newValue);
                    if (!newValue) {
                        txtFeriado7.setText("00/00");
                    }
                }
            });
        ((CheckBox) checkFeriado7.getGraphic()).setSelected(!pgm.getFeriado7().equals("00/00"));

        checkFeriado8 = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_8"), ContentDisplay.LEFT);
        ((CheckBox) checkFeriado8.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> {
                if (txtFeriado8 != null) {
                    txtFeriado8.setDisable(!newValue);
                    if (!newValue) {
                        txtFeriado8.setText("00/00");
                    }
                }
            });
        ((CheckBox) checkFeriado8.getGraphic()).setSelected(!pgm.getFeriado8().equals("00/00"));

        checkFeriado9 = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_9"), ContentDisplay.LEFT);
        ((CheckBox) checkFeriado9.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> {
                if (txtFeriado9 != null) {
                    txtFeriado9.setDisable(!newValue);
                    if (!newValue) {
                        txtFeriado9.setText("00/00");
                    }
                }
            });
        ((CheckBox) checkFeriado9.getGraphic()).setSelected(!pgm.getFeriado9().equals("00/00"));

        checkFeriado10 = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_10"), ContentDisplay.LEFT);
        ((CheckBox) checkFeriado10.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> {
                if (txtFeriado10 != null) {
                    txtFeriado10.setDisable(!newValue);
                    if (!newValue) {
                        txtFeriado10.setText("00/00");
                    }
                }
            });
        ((CheckBox) checkFeriado10.getGraphic()).setSelected(!pgm.getFeriado10().equals("00/00"));
    }

    /**
     * Holiday date fields follow the same model rule as prepareLabels, so the labels and fields
     * always exist together.
     */
    private void prepareTextFields(PgmAutoAtvDtv pgm) { // Método para definir as caracteristicas dos campos de texto da PGM.
        prepareTextFieldsAtv(pgm);
        prepareTextFieldsDtv(pgm);
        if (CentralHelper.is1000SmartOr2018ESmart()) {
            return;
        }
        prepareTextFieldsHolidays(pgm);
    }

    private void prepareTextFieldsHolidays(PgmAutoAtvDtv pgm) { // Método para definir as caracteristicas dos campos de texto dos feriados.
        // Each date field listener follows three cases. An empty text stores "00/00", which
        // switches the slot off. A mask result that is null or empty stores "01/01". Anything else
        // stores the masked text.
        txtFeriado1 = ComponentesFactory.createDateTextField(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_1"));
        txtFeriado1.textProperty().addListener((observable, oldValue, newValue) -> {
            if (!newValue.isEmpty()) {
                StringBuilder text = ComponentesFactory.dateMask(oldValue, newValue, txtFeriado1);
                if (text == null || text.toString().isEmpty()) {
                    pgm.setFeriado1("01/01");
                    return;
                }
                pgm.setFeriado1(text.toString());
            } else {
                pgm.setFeriado1("00/00");
            }
        });
        // An empty stored date is shown as "01/01". Because the listener is already attached, this
        // setText also writes the value back into the entry.
        txtFeriado1.setText(pgm.getFeriado1().isEmpty() ? "01/01" : pgm.getFeriado1());
        // The field is disabled when the entry, after the setText above has gone through the
        // listener, holds "00/00". This matches the unchecked box.
        txtFeriado1.setDisable(pgm.getFeriado1().equals("00/00"));

        txtFeriado2 = ComponentesFactory.createDateTextField(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_2"));
        txtFeriado2.textProperty().addListener((observable, oldValue, newValue) -> {
            if (!newValue.isEmpty()) {
                StringBuilder text = ComponentesFactory.dateMask(oldValue, newValue, txtFeriado2);
                if (text == null || text.toString().isEmpty()) {
                    pgm.setFeriado2("01/01");
                    return;
                }
                pgm.setFeriado2(text.toString());
            } else {
                pgm.setFeriado2("00/00");
            }
        });
        txtFeriado2.setText(pgm.getFeriado2().isEmpty() ? "01/01" : pgm.getFeriado2());
        txtFeriado2.setDisable(pgm.getFeriado2().equals("00/00"));

        txtFeriado3 = ComponentesFactory.createDateTextField(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_3"));
        txtFeriado3.textProperty().addListener((observable, oldValue, newValue) -> {
            if (!newValue.isEmpty()) {
                StringBuilder text = ComponentesFactory.dateMask(oldValue, newValue, txtFeriado3);
                if (text == null || text.toString().isEmpty()) {
                    pgm.setFeriado3("01/01");
                    return;
                }
                pgm.setFeriado3(text.toString());
            } else {
                pgm.setFeriado3("00/00");
            }
        });
        txtFeriado3.setText(pgm.getFeriado3().isEmpty() ? "01/01" : pgm.getFeriado3());
        txtFeriado3.setDisable(pgm.getFeriado3().equals("00/00"));
            
        txtFeriado4 = ComponentesFactory.createDateTextField(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_4")); 
        txtFeriado4.textProperty().addListener((observable, oldValue, newValue) -> {
            if (!newValue.isEmpty()) {
                StringBuilder text = ComponentesFactory.dateMask(oldValue, newValue, txtFeriado4);
                if (text == null || text.toString().isEmpty()) {
                    pgm.setFeriado4("01/01");
                    return;
                }
                pgm.setFeriado4(text.toString());
            } else {
                pgm.setFeriado4("00/00");
            }
        });
        txtFeriado4.setText(pgm.getFeriado4().isEmpty() ? "01/01" : pgm.getFeriado4());
        txtFeriado4.setDisable(pgm.getFeriado4().equals("00/00"));
            
        txtFeriado5 = ComponentesFactory.createDateTextField(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_5"));
        txtFeriado5.textProperty().addListener((observable, oldValue, newValue) -> {
            if (!newValue.isEmpty()) {
                StringBuilder text = ComponentesFactory.dateMask(oldValue, newValue, txtFeriado5);
                if (text == null || text.toString().isEmpty()) {
                    pgm.setFeriado5("01/01");
                    return;
                }
                pgm.setFeriado5(text.toString());
            } else {
                pgm.setFeriado5("00/00");
            }
        });
        txtFeriado5.setText(pgm.getFeriado5().isEmpty() ? "01/01" : pgm.getFeriado5());
        txtFeriado5.setDisable(pgm.getFeriado5().equals("00/00"));

        txtFeriado6 = ComponentesFactory.createDateTextField(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_6"));
        txtFeriado6.textProperty().addListener((observable, oldValue, newValue) -> {
            if (!newValue.isEmpty()) {
                StringBuilder text = ComponentesFactory.dateMask(oldValue, newValue, txtFeriado6);
                if (text == null || text.toString().isEmpty()) {
                    pgm.setFeriado6("01/01");
                    return;
                }
                pgm.setFeriado6(text.toString());
            } else {
                pgm.setFeriado6("00/00");
            }
        });
        txtFeriado6.setText(pgm.getFeriado6().isEmpty() ? "01/01" : pgm.getFeriado6());
        txtFeriado6.setDisable(pgm.getFeriado6().equals("00/00"));
            
        txtFeriado7 = ComponentesFactory.createDateTextField(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_7")); 
        txtFeriado7.textProperty().addListener((observable, oldValue, newValue) -> {
                if (!newValue.isEmpty()) {
                    StringBuilder text = ComponentesFactory.dateMask(oldValue, newValue, txtFeriado7);
                    if (text == null || text.toString().isEmpty()) {
                        pgm.setFeriado7("01/01");
                        return;
                    }
                    pgm.setFeriado7(text.toString());
                } else {
                    pgm.setFeriado7("00/00");
                }
        });
        txtFeriado7.setText(pgm.getFeriado7().isEmpty() ? "01/01" : pgm.getFeriado7());
        txtFeriado7.setDisable(pgm.getFeriado7().equals("00/00"));

        txtFeriado8 = ComponentesFactory.createDateTextField(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_8"));
        txtFeriado8.textProperty().addListener((observable, oldValue, newValue) -> {
            if (!newValue.isEmpty()) {
                StringBuilder text = ComponentesFactory.dateMask(oldValue, newValue, txtFeriado8);
                if (text == null || text.toString().isEmpty()) {
                    pgm.setFeriado8("01/01");
                    return;
                }
                pgm.setFeriado8(text.toString());
            } else {
                pgm.setFeriado8("00/00");
            }
        });
        txtFeriado8.setText(pgm.getFeriado8().isEmpty() ? "01/01" : pgm.getFeriado8());
        txtFeriado8.setDisable(pgm.getFeriado8().equals("00/00"));

        txtFeriado9 = ComponentesFactory.createDateTextField(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_9"));
        txtFeriado9.textProperty().addListener((observable, oldValue, newValue) -> {
            if (!newValue.isEmpty()) {
                StringBuilder text = ComponentesFactory.dateMask(oldValue, newValue, txtFeriado9);
                if (text == null || text.toString().isEmpty()) {
                    pgm.setFeriado9("01/01");
                    return;
                }
                pgm.setFeriado9(text.toString());
            } else {
                pgm.setFeriado9("00/00");
            }
        });
        txtFeriado9.setText(pgm.getFeriado9().isEmpty() ? "01/01" : pgm.getFeriado9());
        txtFeriado9.setDisable(pgm.getFeriado9().equals("00/00"));

        txtFeriado10 = ComponentesFactory.createDateTextField(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADO_10"));
        txtFeriado10.textProperty().addListener((observable, oldValue, newValue) -> {
                if (!newValue.isEmpty()) {
                    StringBuilder text = ComponentesFactory.dateMask(oldValue, newValue, txtFeriado10);
                if (text == null || text.toString().isEmpty()) {
                    pgm.setFeriado10("01/01");
                    return;
                }
                    pgm.setFeriado10(text.toString());
                } else {
                    pgm.setFeriado10("00/00");
                }
            
        });
        txtFeriado10.setText(pgm.getFeriado10().isEmpty() ? "01/01" : pgm.getFeriado10());
        txtFeriado10.setDisable(pgm.getFeriado10().equals("00/00"));
    }

    /**
     * Accepts only two-digit hours from 00 to 23 and two-digit minutes from 00 to 59, and the
     * whole string must match. For example, "23:59" passes, while "24:00" and "9:30" fail.
     */
    public static boolean isValidTime(String time) {
        String regex = "([01][0-9]|2[0-3]):[0-5][0-9]";
        return Pattern.matches(regex, time);
    }

    /**
     * Each time field listener follows the same pattern. An empty text, or a mask result that is
     * not exactly 5 characters long, stores "00:00" in the entry. A 5-character result is stored
     * first, and then the field is reset to "00:00" if isValidTime rejects it. A setText inside
     * the listener runs the listener again with the new text.
     */
    private void prepareTextFieldsAtv(PgmAutoAtvDtv pgm) {
        // domingo
        this.txtAtvHorarioDomingo = ComponentesFactory.createTimeTextField(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_PARTICOES_DOMINGO_TOOLTIP"));
        this.txtAtvHorarioDomingo.textProperty().addListener((observable, oldValue, newValue) -> {
                if (!newValue.isEmpty()) {
                    StringBuilder text = ComponentesFactory.timeMask(oldValue, newValue, txtAtvHorarioDomingo);
                    if (text.length() == 5) {
                        pgm.setAtvHorarioDomingo(text.toString());
                        txtAtvHorarioDomingo.setText(text.toString());
                        if (!isValidTime(text.toString())) {
                            txtAtvHorarioDomingo.setText("00:00");
                        } else {
                            txtAtvHorarioDomingo.setText(text.toString());
                        }
                        return;
                    }
                }
                pgm.setAtvHorarioDomingo("00:00");
            });
        // An empty stored time is shown as "00:00". Because the listener is attached first, this
        // setText also goes through it.
        this.txtAtvHorarioDomingo.setText(pgm.getAtvHorarioDomingo().isEmpty() ? "00:00" : pgm.getAtvHorarioDomingo());
        // Ensures the entry never keeps an empty time, whatever the listener stored during the
        // setText above.
        if (pgm.getAtvHorarioDomingo().isEmpty()) pgm.setAtvHorarioDomingo("00:00");

        // segunda
        this.txtAtvHorarioSegunda = ComponentesFactory.createTimeTextField(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_PARTICOES_SEGUNDA_TOOLTIP"));
        this.txtAtvHorarioSegunda.textProperty().addListener((observable, oldValue, newValue) -> {
            if (!newValue.isEmpty()) {
                StringBuilder text = ComponentesFactory.timeMask(oldValue, newValue, txtAtvHorarioSegunda);
                   if (text.length() == 5) {
                        pgm.setAtvHorarioSegunda(text.toString());
                        txtAtvHorarioSegunda.setText(text.toString());
                        if (!isValidTime(text.toString())) {
                            txtAtvHorarioSegunda.setText("00:00");
                        } else {
                            txtAtvHorarioSegunda.setText(text.toString());
                        }
                        return;
                   }
            }
            pgm.setAtvHorarioSegunda("00:00");
        });
        this.txtAtvHorarioSegunda.setText(pgm.getAtvHorarioSegunda().isEmpty() ? "00:00" : pgm.getAtvHorarioSegunda());
        if (pgm.getAtvHorarioSegunda().isEmpty()) pgm.setAtvHorarioSegunda("00:00");

        // terca
        this.txtAtvHorarioTerca = ComponentesFactory.createTimeTextField(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_PARTICOES_TERCA_TOOLTIP"));
        this.txtAtvHorarioTerca.textProperty().addListener((observable, oldValue, newValue) -> {
                if (!newValue.isEmpty()) {
                StringBuilder text = ComponentesFactory.timeMask(oldValue, newValue, txtAtvHorarioTerca);
                   if (text.length() == 5) {
                     pgm.setAtvHorarioTerca(text.toString());
                     if (!isValidTime(text.toString())) {
                        txtAtvHorarioTerca.setText("00:00");
                     } else {
                        txtAtvHorarioTerca.setText(text.toString());
                     }
                     return;
                   }
            }
            pgm.setAtvHorarioTerca("00:00");
        });
        this.txtAtvHorarioTerca.setText(pgm.getAtvHorarioTerca().isEmpty() ? "00:00" : pgm.getAtvHorarioTerca());
        if (pgm.getAtvHorarioTerca().isEmpty()) pgm.setAtvHorarioTerca("00:00");

        // quarta
        this.txtAtvHorarioQuarta = ComponentesFactory.createTimeTextField(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_PARTICOES_QUARTA_TOOLTIP"));
        this.txtAtvHorarioQuarta.textProperty().addListener((observable, oldValue, newValue) -> {
                if (!newValue.isEmpty()) {
                    StringBuilder text = ComponentesFactory.timeMask(oldValue, newValue, txtAtvHorarioQuarta);
                    if (text.length() == 5) {
                        pgm.setAtvHorarioQuarta(text.toString());
                        if (!isValidTime(text.toString())) {
                            txtAtvHorarioQuarta.setText("00:00");
                        } else {
                            txtAtvHorarioQuarta.setText(text.toString());
                        }
                        return;
                    }
                }
                pgm.setAtvHorarioQuarta("00:00");
            });
        this.txtAtvHorarioQuarta.setText(pgm.getAtvHorarioQuarta().isEmpty() ? "00:00" : pgm.getAtvHorarioQuarta());
        if (pgm.getAtvHorarioQuarta().isEmpty()) pgm.setAtvHorarioQuarta("00:00");

        // quinta
        this.txtAtvHorarioQuinta = ComponentesFactory.createTimeTextField(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_PARTICOES_QUINTA_TOOLTIP"));
        this.txtAtvHorarioQuinta.textProperty().addListener((observable, oldValue, newValue) -> {
                if (!newValue.isEmpty()) {
                    StringBuilder text = ComponentesFactory.timeMask(oldValue, newValue, txtAtvHorarioQuinta);
                    if (text.length() == 5) {
                        pgm.setAtvHorarioQuinta(text.toString());
                        if (!isValidTime(text.toString())) {
                            txtAtvHorarioQuinta.setText("00:00");
                        } else {
                            txtAtvHorarioQuinta.setText(text.toString());
                        }
                        return;
                        }
                }
                pgm.setAtvHorarioQuinta("00:00");
            });
        this.txtAtvHorarioQuinta.setText(pgm.getAtvHorarioQuinta().isEmpty() ? "00:00" : pgm.getAtvHorarioQuinta());
        if (pgm.getAtvHorarioQuinta().isEmpty()) pgm.setAtvHorarioQuinta("00:00");

        // sexta
        this.txtAtvHorarioSexta = ComponentesFactory.createTimeTextField(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_PARTICOES_SEXTA_TOOLTIP"));
        this.txtAtvHorarioSexta.textProperty().addListener((observable, oldValue, newValue) -> {
                if (!newValue.isEmpty()) {
                    StringBuilder text = ComponentesFactory.timeMask(oldValue, newValue, txtAtvHorarioSexta);
                    if (text.length() == 5) {
                        pgm.setAtvHorarioSexta(text.toString());
                        if (!isValidTime(text.toString())) {
                            txtAtvHorarioSexta.setText("00:00");
                        } else {
                            txtAtvHorarioSexta.setText(text.toString());
                        }
                        return;
                    }
                }
                pgm.setAtvHorarioSexta("00:00");
            });
        this.txtAtvHorarioSexta.setText(pgm.getAtvHorarioSexta().isEmpty() ? "00:00" : pgm.getAtvHorarioSexta());
        if (pgm.getAtvHorarioSexta().isEmpty()) pgm.setAtvHorarioSexta("00:00");

        // sabado
        this.txtAtvHorarioSabado = ComponentesFactory.createTimeTextField(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_PARTICOES_SABADO_TOOLTIP"));
        this.txtAtvHorarioSabado.textProperty().addListener((observable, oldValue, newValue) -> {
                if (!newValue.isEmpty()) {
                    StringBuilder text = ComponentesFactory.timeMask(oldValue, newValue, txtAtvHorarioSabado);
                    if (text.length() == 5) {
                        pgm.setAtvHorarioSabado(text.toString());
                        if (!isValidTime(text.toString())) {
                            txtAtvHorarioSabado.setText("00:00");
                        } else {
                            txtAtvHorarioSabado.setText(text.toString());
                        }
                        return;
                    }
                }
                pgm.setAtvHorarioSabado("00:00");
            });
        this.txtAtvHorarioSabado.setText(pgm.getAtvHorarioSabado().isEmpty() ? "00:00" : pgm.getAtvHorarioSabado());
        if (pgm.getAtvHorarioSabado().isEmpty()) pgm.setAtvHorarioSabado("00:00");

        // feriado (apenas 8000, PRO e LITE)
        if (CentralHelper.is8000orProOrLite()) {
            this.txtAtvHorarioFeriados = ComponentesFactory.createTimeTextField(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_ATV_PARTICOES_FERIADOS_TOOLTIP"));
            this.txtAtvHorarioFeriados.textProperty().addListener((observable, oldValue, newValue) -> {
                    if (!newValue.isEmpty()) {
                        StringBuilder text = ComponentesFactory.timeMask(oldValue, newValue, txtAtvHorarioFeriados);
                        if (text.length() == 5) {
                            pgm.setAtvHorarioFeriados(text.toString());
                            if (!isValidTime(text.toString())) {
                                txtAtvHorarioFeriados.setText("00:00");
                            } else {
                                txtAtvHorarioFeriados.setText(text.toString());
                            }
                            return;
                        }
                    }
                    pgm.setAtvHorarioFeriados("00:00");
            });
            this.txtAtvHorarioFeriados.setText(pgm.getAtvHorarioFeriados().isEmpty() ? "00:00" : pgm.getAtvHorarioFeriados());
            if (pgm.getAtvHorarioFeriados().isEmpty()) pgm.setAtvHorarioFeriados("00:00");
        }
    }

    /**
     * Mirrors prepareTextFieldsAtv for the deactivation times, using the same 5-character rule,
     * the same "00:00" fallback and the same holiday-field model check.
     */
    private void prepareTextFieldsDtv(PgmAutoAtvDtv pgm) {
        // domingo
        this.txtDtvHorarioDomingo = ComponentesFactory.createTimeTextField(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_DOMINGO_TOOLTIP"));
        this.txtDtvHorarioDomingo.textProperty().addListener((observable, oldValue, newValue) -> {
            if (!newValue.isEmpty()) {
                StringBuilder text = ComponentesFactory.timeMask(oldValue, newValue, txtDtvHorarioDomingo);
                if (text.length() == 5) {
                    pgm.setDtvHorarioDomingo(text.toString());
                    if (!isValidTime(text.toString())) {
                        txtDtvHorarioDomingo.setText("00:00");
                    } else {
                        txtDtvHorarioDomingo.setText(text.toString());
                    }
                    return;
                }
            }
            pgm.setDtvHorarioDomingo("00:00");
        });
        this.txtDtvHorarioDomingo.setText(pgm.getDtvHorarioDomingo().isEmpty() ? "00:00" : pgm.getDtvHorarioDomingo());
        if (pgm.getDtvHorarioDomingo().isEmpty()) pgm.setDtvHorarioDomingo("00:00");

        // segunda
        this.txtDtvHorarioSegunda = ComponentesFactory.createTimeTextField(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_SEGUNDA_TOOLTIP"));
        this.txtDtvHorarioSegunda.textProperty().addListener((observable, oldValue, newValue) -> {
            if (!newValue.isEmpty()) {
                StringBuilder text = ComponentesFactory.timeMask(oldValue, newValue, txtDtvHorarioSegunda);
                if (text.length() == 5) {
                    pgm.setDtvHorarioSegunda(text.toString());
                    if (!isValidTime(text.toString())) {
                        txtDtvHorarioSegunda.setText("00:00");
                    } else {
                        txtDtvHorarioSegunda.setText(text.toString());
                    }
                    return;
                }
            }
            pgm.setDtvHorarioSegunda("00:00");
        });
        this.txtDtvHorarioSegunda.setText(pgm.getDtvHorarioSegunda().isEmpty() ? "00:00" : pgm.getDtvHorarioSegunda());
        if (pgm.getDtvHorarioSegunda().isEmpty()) pgm.setDtvHorarioSegunda("00:00");

        // terca
        this.txtDtvHorarioTerca = ComponentesFactory.createTimeTextField(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_TERCA_TOOLTIP"));
        this.txtDtvHorarioTerca.textProperty().addListener((observable, oldValue, newValue) -> {
            if (!newValue.isEmpty()) {
                StringBuilder text = ComponentesFactory.timeMask(oldValue, newValue, txtDtvHorarioTerca);
                if (text.length() == 5) {
                    pgm.setDtvHorarioTerca(text.toString());
                    if (!isValidTime(text.toString())) {
                        txtDtvHorarioTerca.setText("00:00");
                    } else {
                        txtDtvHorarioTerca.setText(text.toString());
                        }
                     return;
                    }
                }
            pgm.setDtvHorarioTerca("00:00");
        });
        this.txtDtvHorarioTerca.setText(pgm.getDtvHorarioTerca().isEmpty() ? "00:00" : pgm.getDtvHorarioTerca());
        if (pgm.getDtvHorarioTerca().isEmpty()) pgm.setDtvHorarioTerca("00:00");

        // quarta
        this.txtDtvHorarioQuarta = ComponentesFactory.createTimeTextField(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_QUARTA_TOOLTIP"));
        this.txtDtvHorarioQuarta.textProperty().addListener((observable, oldValue, newValue) -> {
            if (!newValue.isEmpty()) {
                StringBuilder text = ComponentesFactory.timeMask(oldValue, newValue, txtDtvHorarioQuarta);
                if (text.length() == 5) {
                    pgm.setDtvHorarioQuarta(text.toString());
                    if (!isValidTime(text.toString())) {
                        txtDtvHorarioQuarta.setText("00:00");
                    } else {
                        txtDtvHorarioQuarta.setText(text.toString());
                    }
                    return;
                }
            }
            pgm.setDtvHorarioQuarta("00:00");
        });
        this.txtDtvHorarioQuarta.setText(pgm.getDtvHorarioQuarta().isEmpty() ? "00:00" : pgm.getDtvHorarioQuarta());
        if (pgm.getDtvHorarioQuarta().isEmpty()) pgm.setDtvHorarioQuarta("00:00");

        // quinta
        this.txtDtvHorarioQuinta = ComponentesFactory.createTimeTextField(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_QUINTA_TOOLTIP"));
        this.txtDtvHorarioQuinta.textProperty().addListener((observable, oldValue, newValue) -> {
            if (!newValue.isEmpty()) {
                StringBuilder text = ComponentesFactory.timeMask(oldValue, newValue, txtDtvHorarioQuinta);
                if (text.length() == 5) {
                    pgm.setDtvHorarioQuinta(text.toString());
                    if (!isValidTime(text.toString())) {
                        txtDtvHorarioQuinta.setText("00:00");
                    } else {
                        txtDtvHorarioQuinta.setText(text.toString());
                    }
                    return;
                }
            }
            pgm.setDtvHorarioQuinta("00:00");
        });
        this.txtDtvHorarioQuinta.setText(pgm.getDtvHorarioQuinta().isEmpty() ? "00:00" : pgm.getDtvHorarioQuinta());
        if (pgm.getDtvHorarioQuinta().isEmpty()) pgm.setDtvHorarioQuinta("00:00");

        // sexta
        this.txtDtvHorarioSexta = ComponentesFactory.createTimeTextField(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_SEXTA_TOOLTIP"));
        this.txtDtvHorarioSexta.textProperty().addListener((observable, oldValue, newValue) -> {
            if (!newValue.isEmpty()) {
                StringBuilder text = ComponentesFactory.timeMask(oldValue, newValue, txtDtvHorarioSexta);
                if (text.length() == 5) {
                    pgm.setDtvHorarioSexta(text.toString());
                    if (!isValidTime(text.toString())) {
                        txtDtvHorarioSexta.setText("00:00");
                    } else {
                        txtDtvHorarioSexta.setText(text.toString());
                    }
                    return;
                }
            }
            pgm.setDtvHorarioSexta("00:00");
        });
        this.txtDtvHorarioSexta.setText(pgm.getDtvHorarioSexta().isEmpty() ? "00:00" : pgm.getDtvHorarioSexta());
        if (pgm.getDtvHorarioSexta().isEmpty()) pgm.setDtvHorarioSexta("00:00");

        // sabado
        this.txtDtvHorarioSabado = ComponentesFactory.createTimeTextField(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_SABADO_TOOLTIP"));
        this.txtDtvHorarioSabado.textProperty().addListener((observable, oldValue, newValue) -> {
                if (!newValue.isEmpty()) {
                    StringBuilder text = ComponentesFactory.timeMask(oldValue, newValue, txtDtvHorarioSabado);
                    if (text.length() == 5) {
                        pgm.setDtvHorarioSabado(text.toString());
                        if (!isValidTime(text.toString())) {
                            txtDtvHorarioSabado.setText("00:00");
                        } else {
                            txtDtvHorarioSabado.setText(text.toString());
                        }
                        return;
                    }
                }
                pgm.setDtvHorarioSabado("00:00");
            });
            this.txtDtvHorarioSabado.setText(pgm.getDtvHorarioSabado().isEmpty() ? "00:00" : pgm.getDtvHorarioSabado());
            if (pgm.getDtvHorarioSabado().isEmpty()) pgm.setDtvHorarioSabado("00:00");

            // feriado (apenas 8000, PRO e LITE)
            if (CentralHelper.is8000orProOrLite()) {
                this.txtDtvHorarioFeriados = ComponentesFactory.createTimeTextField(StringsSistema.getString("AMT_REMOTO_CONFIG_AUTO_DTV_PARTICOES_FERIADOS_TOOLTIP"));
                this.txtDtvHorarioFeriados.textProperty().addListener((observable, oldValue, newValue) -> {
                    if (!newValue.isEmpty()) {
                        StringBuilder text = ComponentesFactory.timeMask(oldValue, newValue, txtDtvHorarioFeriados);
                        if (text.length() == 5) {
                            pgm.setDtvHorarioFeriados(text.toString());
                            if (!isValidTime(text.toString())) {
                                txtDtvHorarioFeriados.setText("00:00");
                            } else {
                                txtDtvHorarioFeriados.setText(text.toString());
                            }
                            return;
                        }
                    }
                    pgm.setDtvHorarioFeriados("00:00");
                });
                this.txtDtvHorarioFeriados.setText(pgm.getDtvHorarioFeriados().isEmpty() ? "00:00" : pgm.getDtvHorarioFeriados());
                if (pgm.getDtvHorarioFeriados().isEmpty()) pgm.setDtvHorarioFeriados("00:00");
            }
        }

        /**
         * Returns the live schedule list that the form listeners mutate.
         */
        public List<PgmAutoAtvDtv> getEntity() {
            return this.entity;
        }
        public void setEntity(List<PgmAutoAtvDtv> entity) {
            this.entity = entity;
        }
        public List<PGM> getEntityPGM() {
            return entityPGM;
        }

        /**
         * Replaces the static list, so the change is seen by every instance and by getSenhasPGM.
         */
        public void setEntityPGM(List<PGM> entityPGM) {
            ConfigPgmPane.entityPGM = entityPGM;
        }  
    /**
     * modifica uma pgm na lista
     *
     * @param pgm não {@code null}
     * @see PGM#getIdPGM()
     */
    public void setPgm(final PGM pgm) {
        // Finds the entry with the same id and puts the given PGM in its place, then redraws the
        // general tab. When no id matches, the list and the view stay as they are.
        for (PGM aux : entityPGM) {
            if (aux.getIdPGM() != pgm.getIdPGM()) {
                continue;
            }
            // Inserting at the old entry's index and then removing the old entry keeps the order
            // of the list. List.remove(Object) removes the first element that equals aux.
            entityPGM.add(entityPGM.indexOf(aux), pgm);
            entityPGM.remove(aux);
            carregaConteudo(ConfigPgmPane.Abas.GERAL);
            // The method leaves the loop right after the list changes, so the iterator is never
            // advanced over the modified list.
            return;
        }
    }

    /**
     * Static access to the same PGM list that the general tab shows.
     */
    public static List<PGM> getSenhasPGM() {
        return entityPGM;
    }

    /**
     * linha is a local copy, so each node takes the next row of the given column, starting at
     * linha. For example, a start row of 1 with 8 nodes fills rows 1 through 8.
     */
    private void addComponentsToTheGrid(GridPane grid, List<? extends  Node> nodeList, int coluna, int linha) {
        for (Node componente : nodeList) {
            grid.add(componente, coluna, linha++);
        }
    }

    /**
     * The time and holiday getters return the fields built by the latest carregaPgm. They are null
     * before the schedule form is first built, and the holiday ones stay null for models that
     * never build them.
     */
    public TextField getTxtAtvHorarioDomingo() {
        return txtAtvHorarioDomingo;
    }

    public TextField getTxtAtvHorarioSegunda() {
        return txtAtvHorarioSegunda;
    }

    /**
     * These setters only replace the field reference. The node already placed in the grid and its
     * listener stay as they were.
     */
    public void setTxtAtvHorarioSegunda(TextField txtAtvHorarioSegunda) {
        this.txtAtvHorarioSegunda = txtAtvHorarioSegunda;
    }

    public TextField getTxtAtvHorarioTerca() {
        return txtAtvHorarioTerca;
    }

    public void setTxtAtvHorarioTerca(TextField txtAtvHorarioTerca) {
        this.txtAtvHorarioTerca = txtAtvHorarioTerca;
    }

    public TextField getTxtAtvHorarioQuarta() {
        return txtAtvHorarioQuarta;
    }

    public void setTxtAtvHorarioQuarta(TextField txtAtvHorarioQuarta) {
        this.txtAtvHorarioQuarta = txtAtvHorarioQuarta;
    }

    public TextField getTxtAtvHorarioQuinta() {
        return txtAtvHorarioQuinta;
    }

    public void setTxtAtvHorarioQuinta(TextField txtAtvHorarioQuinta) {
        this.txtAtvHorarioQuinta = txtAtvHorarioQuinta;
    }

    public TextField getTxtAtvHorarioSexta() {
        return txtAtvHorarioSexta;
    }

    public void setTxtAtvHorarioSexta(TextField txtAtvHorarioSexta) {
        this.txtAtvHorarioSexta = txtAtvHorarioSexta;
    }

    public TextField getTxtAtvHorarioSabado() {
        return txtAtvHorarioSabado;
    }

    public void setTxtAtvHorarioSabado(TextField txtAtvHorarioSabado) {
        this.txtAtvHorarioSabado = txtAtvHorarioSabado;
    }

    public TextField getTxtAtvHorarioFeriados() {
        return txtAtvHorarioFeriados;
    }

    public void setTxtAtvHorarioFeriados(TextField txtAtvHorarioFeriados) {
        this.txtAtvHorarioFeriados = txtAtvHorarioFeriados;
    }

    public TextField getTxtDtvHorarioDomingo() {
        return txtDtvHorarioDomingo;
    }

    public void setTxtDtvHorarioDomingo(TextField txtDtvHorarioDomingo) {
        this.txtDtvHorarioDomingo = txtDtvHorarioDomingo;
    }

    public TextField getTxtDtvHorarioSegunda() {
        return txtDtvHorarioSegunda;
    }

    public void setTxtDtvHorarioSegunda(TextField txtDtvHorarioSegunda) {
        this.txtDtvHorarioSegunda = txtDtvHorarioSegunda;
    }

    public TextField getTxtDtvHorarioTerca() {
        return txtDtvHorarioTerca;
    }

    public void setTxtDtvHorarioTerca(TextField txtDtvHorarioTerca) {
        this.txtDtvHorarioTerca = txtDtvHorarioTerca;
    }

    public TextField getTxtDtvHorarioQuarta() {
        return txtDtvHorarioQuarta;
    }

    public void setTxtDtvHorarioQuarta(TextField txtDtvHorarioQuarta) {
        this.txtDtvHorarioQuarta = txtDtvHorarioQuarta;
    }

    public TextField getTxtDtvHorarioQuinta() {
        return txtDtvHorarioQuinta;
    }

    public void setTxtDtvHorarioQuinta(TextField txtDtvHorarioQuinta) {
        this.txtDtvHorarioQuinta = txtDtvHorarioQuinta;
    }

    public TextField getTxtDtvHorarioSexta() {
        return txtDtvHorarioSexta;
    }

    public void setTxtDtvHorarioSexta(TextField txtDtvHorarioSexta) {
        this.txtDtvHorarioSexta = txtDtvHorarioSexta;
    }

    public TextField getTxtDtvHorarioSabado() {
        return txtDtvHorarioSabado;
    }

    public void setTxtDtvHorarioSabado(TextField txtDtvHorarioSabado) {
        this.txtDtvHorarioSabado = txtDtvHorarioSabado;
    }

    public TextField getTxtDtvHorarioFeriados() {
        return txtDtvHorarioFeriados;
    }

    public void setTxtDtvHorarioFeriados(TextField txtDtvHorarioFeriados) {
        this.txtDtvHorarioFeriados = txtDtvHorarioFeriados;
    }

    public TextField getTxtFeriado1() {
        return txtFeriado1;
    }

    public void setTxtFeriado1(TextField txtFeriado1) {
        this.txtFeriado1 = txtFeriado1;
    }

    public TextField getTxtFeriado2() {
        return txtFeriado2;
    }

    public void setTxtFeriado2(TextField txtFeriado2) {
        this.txtFeriado2 = txtFeriado2;
    }

    public TextField getTxtFeriado3() {
        return txtFeriado3;
    }

    public void setTxtFeriado3(TextField txtFeriado3) {
        this.txtFeriado3 = txtFeriado3;
    }

    public TextField getTxtFeriado4() {
        return txtFeriado4;
    }

    public void setTxtFeriado4(TextField txtFeriado4) {
        this.txtFeriado4 = txtFeriado4;
    }

    public TextField getTxtFeriado5() {
        return txtFeriado5;
    }

    public void setTxtFeriado5(TextField txtFeriado5) {
        this.txtFeriado5 = txtFeriado5;
    }

    public TextField getTxtFeriado6() {
        return txtFeriado6;
    }

    public void setTxtFeriado6(TextField txtFeriado6) {
        this.txtFeriado6 = txtFeriado6;
    }

    public TextField getTxtFeriado7() {
        return txtFeriado7;
    }

    public void setTxtFeriado7(TextField txtFeriado7) {
        this.txtFeriado7 = txtFeriado7;
    }

    public TextField getTxtFeriado8() {
        return txtFeriado8;
    }

    public void setTxtFeriado8(TextField txtFeriado8) {
        this.txtFeriado8 = txtFeriado8;
    }

    public TextField getTxtFeriado9() {
        return txtFeriado9;
    }

    public void setTxtFeriado9(TextField txtFeriado9) {
        this.txtFeriado9 = txtFeriado9;
    }

    public TextField getTxtFeriado10() {
        return txtFeriado10;
    }

    public void setTxtFeriado10(TextField txtFeriado10) {
        this.txtFeriado10 = txtFeriado10;
    }    

    /**
     * Ignores an unchanged count. Otherwise it stores the new count and rebuilds the current tab,
     * so carregaPgm picks the matching column layout.
     */
    private void setNumberOfColumns(int numberOfColumns) {
        if (this.numberOfColumns == numberOfColumns) {
            return;
        }
        this.numberOfColumns = numberOfColumns;
        carregaConteudo(abaSelecionada);
    }

    /**
     *
     * @return {@code true} quando a tarefa em execução foi cancelada, caso
     * contrario {@code false}.
     */
    @Override
    public boolean isCanceled() {
        // Reads the shared static flag, so every instance reports the same state.
        return canceled;
    }

    /**
     * cancela a tarefa em execução
     */
    @Override
    public void cancel() {
        // Sets the shared flag and asks GlobalObjects to stop reading the panel's response, so an
        // operation waiting on the central can return.
        canceled = true;
        GlobalObjects.cancelPanelResponseReading();
    }

    /**
     * abas do painel
     */
    private static enum Abas {
        /**
         * aba geral
         */
        GERAL,
        /**
         * aba atv/dtv-programada
         */
        AGENDAMENTO;
    }
}
