/*
 * Builds and runs the JavaFX screen for editing a panel's IP monitoring settings, held in one
 * MonitoramentoIP entity that every widget listener writes into directly.
 * loadMonitoringIpMenuContent builds a fixed frame of title, buttons and a scroll pane once.
 * carregaConteudo fills the scroll pane with one of three layouts picked by panel type: a
 * two-server form with template tagging, a three-card layout for 9000 panels, or a two-card layout
 * for Communicator 4G panels. The content is rebuilt on every width change, after a download from
 * the panel and after a template is loaded, so anything that replaces the entity must be followed
 * by carregaConteudo. Saving, save-and-send and downloading run the controller on worker threads,
 * and their handlers close the wait dialogs and show notifications.
 */
package br.com.pelretra.amtremoto.view.central;

import br.com.pelretra.amtremoto.GlobalObjects;
import br.com.pelretra.amtremoto.controllers.ConexaoController;
import br.com.pelretra.amtremoto.controllers.MonitoramentoIpController;
import br.com.pelretra.amtremoto.dto.template.LoadTemplateResultDto;
import br.com.pelretra.amtremoto.dto.template.MonitoringIpDto;
import br.com.pelretra.amtremoto.helpers.central.CentralHelper;
import br.com.pelretra.amtremoto.helpers.layout.LayoutHelper;
import br.com.pelretra.amtremoto.helpers.message.ErrorMessagesHelper;
import br.com.pelretra.amtremoto.model.Conexao;
import br.com.pelretra.amtremoto.view.ViewConectado;
import br.com.pelretra.amtremoto.view.central.template.BaseTemplatePane;
import br.com.pelretra.amtremoto.view.uteis.StringsSistema;
import br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.AguardeDialog;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.BaseDialog;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.MensagemDialog;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.NotificacaoDialog;
import br.com.pelretra.amtremotomodel.model.base.BaseEntity;
import br.com.pelretra.amtremotomodel.model.entity.MonitoramentoIP;
import br.com.pelretra.amtremotoprotocolo.model.AMT4010;
import br.com.pelretra.amtremotoprotocolo.utils.RegexValidator;
import br.com.pelretra.amtremotoprotocolo.utils.RegexValidator.TipoMascara;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.function.Consumer;
import java.util.function.Supplier;

import javafx.application.Platform;
import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.concurrent.Task;
import javafx.concurrent.WorkerStateEvent;
import javafx.event.EventHandler;
import javafx.geometry.Insets;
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
import javafx.scene.control.TextFormatter;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.ColumnConstraints;
import javafx.scene.layout.FlowPane;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;
import javafx.stage.Stage;

import static br.com.pelretra.amtremoto.helpers.message.ErrorMessagesHelper.buildErrorMessage;
import static br.com.pelretra.amtremoto.view.uteis.StringsSistema.getString;
import static br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory.*;

/**
 * Screen for the MONITORING_IP template menu. The base class supplies the template-mode checks,
 * the tag recording and the template save and load actions used below.
 */
public class ConfigMonitoramentoIpPane extends BaseTemplatePane {

    /**
     * Created lazily by getController so that both constructors and the worker tasks share one
     * controller bound to this pane.
     */
    private MonitoramentoIpController controller;
    /**
     * The model every listener writes into. The constructors, the successful download handler and
     * template loading replace it, and each replacement is followed by a rebuild so the widgets
     * show the new values.
     */
    private MonitoramentoIP entity;
    /**
     * Replaced by a new grid on every carregaConteudo. The instance built here is only a
     * placeholder until the first build.
     */
    private GridPane gridConteudo;
    private ScrollPane scrollPane;
    /**
     * Only carregaAbaConfig assigns these fields, so after a 9000 or Communicator 4G build they
     * still point at widgets from an earlier generic build, or stay null if none was ever made.
     */
    private TextField txtIpServidor1;
    private TextField txtPortaServidor1;
    private TextField txtDnsServidor1;
    private TextField txtIpServidor2;
    private TextField txtPortaServidor2;
    private TextField txtDnsServidor2;
    /**
     * Reassigned by each of the three layout builders, so it always refers to the cloud checkbox
     * of the most recent build.
     */
    private Label checkEventosCloud;
    /**
     * Static, so every instance of the pane shares these timing values. t0 is set when the
     * download call starts and t1 holds the elapsed whole seconds.
     */
    private static long t0 = 0;
    private static long t1 = 0;
    /**
     * Used only by the download flow. It is shown from the OK handler and closed by whichever task
     * handler runs.
     */
    private final AguardeDialog aguardeDialogGlobal = new AguardeDialog();
    /**
     * Must exist before any content build, because the layout builders call generateColumns and
     * getNumberOfColumnsSmall on it.
     */
    private LayoutHelper layoutHelper;

    /**
     * Uses the supplied entity instead of loading one through the controller, and never offers the
     * download prompt. The argument must be a MonitoramentoIP, or the cast throws
     * ClassCastException.
     */
    public ConfigMonitoramentoIpPane(final Scene sceneReference, final Stage stage, final BaseEntity monitoringIpEntity) {

        super(stage, BaseTemplatePane.TemplatePanelMenu.MONITORING_IP, true);
        this.entity = (MonitoramentoIP) monitoringIpEntity;

        // Runs only after the entity is set, because the layout builders read the entity to fill
        // the fields.
        loadMonitoringIpMenuContent(sceneReference);
    }

    /**
     * Loads the entity through the controller, after first offering a download from the panel when
     * automatic download is switched off.
     */
    public ConfigMonitoramentoIpPane(final Scene sceneReference, final Stage stage) {
        super(stage, BaseTemplatePane.TemplatePanelMenu.MONITORING_IP, false);

        //Se o usuário configurou que não quer baixar a configuração automaticamente
        if (!GlobalObjects.getConexao().getCliente().isBaixarProgramacaoAutomaticamente()) {
            // The download runs asynchronously. The entity is first loaded from local data on the
            // next line, and a successful download later reloads it and rebuilds the content.
            if (CentralHelper.isConnected()) {
                mostrarDialogBaixarConfiguracao();
            }
        }
        // Assigned before the content is built, since every layout reads the entity to set the
        // field values.
        entity = getController().carregarConfig();

        loadMonitoringIpMenuContent(sceneReference);
    }

    /**
     * Builds the outer frame once per pane: a three-column grid with 5%, 90% and 5% widths, a
     * title row with the action buttons, a separator, and a scroll pane whose content
     * carregaConteudo swaps out. Only the scroll pane's content is rebuilt later, so the buttons
     * and title keep the state they had at construction.
     */
    private void loadMonitoringIpMenuContent(final Scene sceneReference) {
        // Done while the pane is being built, before any save can run. The save-and-send failure
        // dialogs get their text from buildErrorMessage in the same helper class.
        ErrorMessagesHelper.clearErrorsList();
        layoutHelper = new LayoutHelper(sceneReference);
        // Every width change rebuilds the whole content. The old widgets are thrown away and new
        // ones are bound to the entity, so nothing typed is lost, because each keystroke was
        // already written into the entity. This is what lets carregaAbaConfig switch between its
        // one-column and three-column arrangement.
        layoutHelper.addWidthListener(this, (observable, oldValue, newValue) -> carregaConteudo());
        GridPane grid = new GridPane();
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
        Label lblTitulo = criarCampoLabel(getString("AMT_REMOTO_TITULO_CONFIGURACAO_MONITORAMENTO_IP"), TipoFonte.FONTE_PRINCIPAL);
        GridPane gridSalvar = new GridPane();
        gridSalvar.setHgap(30);
        Button btnSalvar = criarBotaoSecundario(getString("AMT_REMOTO_SALVAR"));
        btnSalvar.setTooltip(criarToolTip(getString("AMT_REMOTO_SALVAR_TOOLTIP")));
        // Saves locally through the controller without any connection check. Only the
        // save-and-send button below checks the connection.
        btnSalvar.setOnAction((event) -> acaoSalvar());
        Button btnSalvarEnviar = criarBotaoPrimario(getString("AMT_REMOTO_SALVAR_ENVIAR"));
        btnSalvarEnviar.setTooltip(criarToolTip(getString("AMT_REMOTO_SALVAR_ENVIAR_TOOLTIP")));

        // The connection is checked at click time. When there is no connection, only an alert is
        // shown and no task is started.
        btnSalvarEnviar.setOnAction((event) -> {
            if (GlobalObjects.getConexao().isConectado()) {
                acaoSalvarEnviar();
            } else {
                NotificacaoDialog dialog = new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ALERTA, getString("AMT_REMOTO_ALERTA_CONEXAO_CENTRAL"));
                dialog.mostrarDialog();
            }
        });

        Button btnTemplateEditing = criarBotaoSecundario(getString("AMT_REMOTO_BTN_MODO_EDITION_TEMPLATE"));
        btnTemplateEditing.setTooltip(criarToolTip(getString("AMT_REMOTO_BTN_MODO_EDITION_TEMPLATE_TOOLTIP")));
        // Asks the base class to rebuild this menu in template mode, passing the current entity so
        // that edits are kept.
        btnTemplateEditing.setOnAction((event) -> loadMenuInTemplateMode(true));

        Button btnSavetemplate = criarBotaoSecundario(getString("AMT_REMOTO_SAVE_TEMPLATE"));
        btnSavetemplate.setTooltip(criarToolTip(getString("AMT_REMOTO_SAVE_TEMPLATE_TOOLTIP")));
        // Leaves template mode only when the template was saved, so a failed save keeps the user
        // in template mode with their tags.
        btnSavetemplate.setOnAction((event) -> {
            if (saveTemplateAction()) {
                loadMenuInTemplateMode(false);
            }
        });

        Button btnLoadTemplate = criarBotaoSecundario(getString("AMT_REMOTO_LOAD_TEMPLATE"));
        btnLoadTemplate.setTooltip(criarToolTip(getString("AMT_REMOTO_LOAD_TEMPLATE_TOOLTIP")));
        btnLoadTemplate.setOnAction((event) -> loadMonitoringIpMenuTemplateDataAction());

        Button btnCancel = criarBotaoSecundario(getString("PELRETRA_SAIR"));
        btnCancel.setTooltip(criarToolTip(getString("PELRETRA_SAIR")));
        // Leaves template mode without saving the template.
        btnCancel.setOnAction((event) -> loadMenuInTemplateMode(false));

        // Decided once, when the frame is built. If the connection changes later, the buttons are
        // not added or removed until a new pane is created.
        if (CentralHelper.isConnected()) {
            HBox hBox = new HBox(30, btnSalvar, btnSalvarEnviar);
            gridSalvar.add(hBox, 1, 0);
        }

        paneTitulo.setLeft(lblTitulo);
        paneTitulo.setRight(gridSalvar);

        Separator sepHor = createHorizontalSeparator(new Insets(0, 0, 5, 0));
        // Row 0 of the outer grid stays empty. The title goes in row 1, the separator in row 2 and
        // the scroll pane in row 3, all in the 90% middle column.
        int linha = 1;
        grid.add(paneTitulo, 1, linha++);
        grid.add(sepHor, 1, linha++);

        // Conteúdo das abas
        GridPane gridAbas = new GridPane();
        gridAbas.setPadding(new Insets(0, 0, 0, 0));
        gridAbas.setHgap(30);

        int colunaAba = 0;

        gridConteudo = new GridPane();
        gridConteudo.setPadding(new Insets(20, 0, 0, 0));
        gridConteudo.setVgap(10);

        getStyleClass().add(Estilo.FUNDO_FORMULARIO.getClasse());

        // This one scroll pane lives for the whole pane, and carregaConteudo only replaces its
        // content. Fit-to-width together with no horizontal bar makes the content follow the
        // window width, which drives the one-column or three-column choice.
        scrollPane = new ScrollPane();
        scrollPane.setContent(gridConteudo);
        scrollPane.setPannable(true);
        scrollPane.setVbarPolicy(ScrollPane.ScrollBarPolicy.AS_NEEDED);
        scrollPane.setHbarPolicy(ScrollPane.ScrollBarPolicy.NEVER);
        scrollPane.setFitToHeight(true);
        scrollPane.setFitToWidth(true);
        grid.getStyleClass().add(Estilo.FUNDO_FORMULARIO.getClasse());
        scrollPane.getStyleClass().add(Estilo.FUNDO_FORMULARIO.getClasse());
        grid.add(scrollPane, 1, linha++);

        // Must come after scrollPane and layoutHelper are set, since carregaConteudo writes into
        // the scroll pane and the builders read the helper.
        carregaConteudo();
        setCenter(grid);
    }

    /**
     * Asks before downloading the configuration. Only OK starts the download. Cancel leaves the
     * locally loaded entity in place.
     */
    private void mostrarDialogBaixarConfiguracao() {
        MensagemDialog mensagem = new MensagemDialog(GlobalObjects.getStage(), getString("PELRETRA_ATENCAO"), getString("PELRETRA_MENSAGEM_BAIXAR_CONFIGURACAO_ABA"), BaseDialog.TipoBotoes.BOTAO_OK, BaseDialog.TipoBotoes.BOTAO_CANCELAR) {
            @Override
            protected void acaoBotaoOk() {
                super.acaoBotaoOk();
                // Deferred with runLater, so the wait dialog and the download start after the
                // confirmation dialog's own OK handling has returned.
                Platform.runLater(new Runnable() {
                    @Override
                    public void run() {
                        aguardeDialogGlobal.mostrarDialog();
                        abrirDialog();
                    }
                });
            }

        };
        mensagem.mostrarDialog();
    }

    /**
     * Downloads this tab's configuration from the panel on a new thread. The task's result tells
     * whether the download succeeded, and the handlers run on the FX thread, where they close the
     * shared wait dialog and report the outcome.
     */
    private void abrirDialog() {
        Task<Boolean> task = new Task<Boolean>() {
            @Override
            protected Boolean call() throws Exception {
                // Returns false at once when there is no protocol, the panel is not connected, or
                // the connection type is NENHUMA. The success handler then shows the error message
                // without touching the entity.
                if (GlobalObjects.getConexao().getProtocoloConexao() == null || !GlobalObjects.getConexao().isConectado() || GlobalObjects.getConexao().getFormaConexao().equals(Conexao.TipoConexao.NENHUMA)) {
                    return false;
                }
                // Timing starts only after the connection checks pass. When the task returns false
                // early, t0 keeps whatever value it had before.
                t0 = 0;
                t0 = System.nanoTime();
                ConexaoController conexao = new ConexaoController();
                return conexao.baixarProgramacaoAbaMonitoramentoIp();
            }
        };
        // A true result means the download finished. The entity is then reloaded through the
        // controller, so it holds the downloaded data, and the content is rebuilt from it before
        // the success message appears.
        task.setOnSucceeded(new EventHandler<WorkerStateEvent>() {
            @Override
            public void handle(WorkerStateEvent event) {
                //Calcula o tempo da operação
                t1 = (System.nanoTime() - t0) / 1000000000;
                System.out.println("tempo execucao Baixar Aba Monitoramento IP: " + t1 + "s");

                aguardeDialogGlobal.fecharDialog();
                if (!task.getValue()) {
                    NotificacaoDialog dialog = new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO"));
                    dialog.mostrarDialog();
                    return;
                }
                entity = getController().carregarConfig();
                //Quando termina é montada a aba
                carregaConteudo();
                NotificacaoDialog dialog = new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_SUCESSO, getString("PELRETRA_MENSAGEM_SUCESSO_PADRAO"));
                dialog.mostrarDialog();
            }
        });

        // Cancellation and failure both close the wait dialog and show the same error text as a
        // false result. The entity is left as it was.
        task.setOnCancelled(new EventHandler<WorkerStateEvent>() {
            @Override
            public void handle(WorkerStateEvent event) {
                //Calcula o tempo da operação
                t1 = (System.nanoTime() - t0) / 1000000000;
                System.out.println("tempo execucao aba Monitoramento IP: " + t1 + "s");

                aguardeDialogGlobal.fecharDialog();
                NotificacaoDialog dialog = new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO"));
                dialog.mostrarDialog();
            }
        });
        task.setOnFailed(new EventHandler<WorkerStateEvent>() {
            @Override
            public void handle(WorkerStateEvent event) {
                //Calcula o tempo da operação
                t1 = (System.nanoTime() - t0) / 1000000000;
                System.out.println("tempo execucao aba Monitoramento IP: " + t1 + "s");

                aguardeDialogGlobal.fecharDialog();
                NotificacaoDialog dialog = new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO"));
                dialog.mostrarDialog();
            }
        });
        Thread th = new Thread(task);

        th.start();
    }

    /**
     * Created on first use with this pane as argument. With the entity-taking constructor nothing
     * calls it during construction, so the first call can come from a save task's worker thread.
     */
    private MonitoramentoIpController getController() {
        if (controller == null) {
            controller = new MonitoramentoIpController(this);
        }
        return controller;
    }

    /**
     * Saves the current entity through the controller on a worker thread. The wait dialog is shown
     * after the thread starts, and whichever handler runs on the FX thread closes it and picks the
     * message.
     */
    private void acaoSalvar() {
        AguardeDialog aguardeDialog = new AguardeDialog();

        Task<Boolean> task = new Task<Boolean>() {
            @Override
            protected Boolean call() throws Exception {
                return getController().salvar(entity);
            }
        };

        task.setOnSucceeded(new EventHandler<WorkerStateEvent>() {
            @Override
            public void handle(WorkerStateEvent event) {
                aguardeDialog.fecharDialog();
                // true gives the save confirmation. A false result, a cancellation and a failure
                // all show the same save-error text.
                if (task.getValue()) {
                    NotificacaoDialog dialog = new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_SUCESSO, getString("AMT_REMOTO_CONFIRMACAO_SALVAR_CONFIGURACAO"));
                    dialog.mostrarDialog();
                } else {
                    NotificacaoDialog dialog = new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO"));
                    dialog.mostrarDialog();
                }
            }
        });
        task.setOnCancelled(new EventHandler<WorkerStateEvent>() {
            @Override
            public void handle(WorkerStateEvent event) {
                aguardeDialog.fecharDialog();
                NotificacaoDialog dialog = new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO"));
                dialog.mostrarDialog();
            }
        });
        task.setOnFailed(new EventHandler<WorkerStateEvent>() {
            @Override
            public void handle(WorkerStateEvent event) {
                aguardeDialog.fecharDialog();
                NotificacaoDialog dialog = new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO"));
                dialog.mostrarDialog();
            }
        });
        Thread th = new Thread(task);

        th.start();

        aguardeDialog.mostrarDialog();
    }

    /**
     * Same flow as acaoSalvar, but calls salvarEnviar. On false, cancellation or failure the
     * message comes from buildErrorMessage instead of a fixed string, and success uses the generic
     * success text.
     */
    private void acaoSalvarEnviar() {
        AguardeDialog aguardeDialog = new AguardeDialog();

        Task<Boolean> task = new Task<Boolean>() {
            @Override
            protected Boolean call() throws Exception {
                return getController().salvarEnviar(entity);
            }
        };

        task.setOnSucceeded(new EventHandler<WorkerStateEvent>() {
            @Override
            public void handle(WorkerStateEvent event) {
                aguardeDialog.fecharDialog();
                if (task.getValue()) {
                    NotificacaoDialog dialog = new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_SUCESSO, getString("PELRETRA_MENSAGEM_SUCESSO_PADRAO"));
                    dialog.mostrarDialog();
                } else {
                    NotificacaoDialog dialog = new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, buildErrorMessage());
                    dialog.mostrarDialog();
                }
            }
        });
        task.setOnCancelled(new EventHandler<WorkerStateEvent>() {
            @Override
            public void handle(WorkerStateEvent event) {
                aguardeDialog.fecharDialog();
                NotificacaoDialog dialog = new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, buildErrorMessage());
                dialog.mostrarDialog();
            }
        });
        task.setOnFailed(new EventHandler<WorkerStateEvent>() {
            @Override
            public void handle(WorkerStateEvent event) {
                aguardeDialog.fecharDialog();
                NotificacaoDialog dialog = new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, buildErrorMessage());
                dialog.mostrarDialog();
            }
        });
        Thread th = new Thread(task);

        th.start();
        aguardeDialog.mostrarDialog();
    }

    /**
     * Rebuilds the content from the current entity and swaps it into the scroll pane. The field is
     * updated too, so gridConteudo always refers to what is on screen.
     */
    private void carregaConteudo() {
        gridConteudo = loadIpMonitoringContentGridPane();
        scrollPane.setContent(gridConteudo);
    }

    /**
     * Checked in this order: a panel that reports as Communicator 4G gets that layout even if
     * is9000 would also be true. Any panel that is neither uses the generic two-server form.
     */
    private GridPane loadIpMonitoringContentGridPane() {
        if (CentralHelper.isCommunicator4G()) {
            return carregaAbaConfigCommunicator4GWiFi();
        } else if (CentralHelper.is9000()) {
            return carregaAbaConfig9000();
        } else {
            return carregaAbaConfig();
        }
    }

    /**
     * Generic layout: server 1 and server 2 sub-grids, then communication priority, the cloud
     * checkbox on Smart panels, and a warning label. Each field's listener is attached before its
     * value is set, so the initial setText or setSelected goes through the listener whenever it
     * changes the widget. That writes the value back to the entity and, in template mode, to the
     * tags. In template mode each field is placed inside the HBox from
     * buildTemplateCheckboxComponent instead of on its own.
     */
    private GridPane carregaAbaConfig() {
        GridPane gridPrincipal = new GridPane();
        gridPrincipal.setPadding(new Insets(0, 0, 100, 0));

        gridPrincipal.setVgap(20);
        gridPrincipal.setHgap(10);
        gridPrincipal.getStyleClass().add(Estilo.FUNDO_FORMULARIO.getClasse());

        // Wide arrangement: server 1 takes the left 45%, a 10% gap sits in the middle, and server
        // 2 takes the right 45%.
        ColumnConstraints colunaUmConteudo = new ColumnConstraints();
        colunaUmConteudo.setPercentWidth(45);
        colunaUmConteudo.setHgrow(Priority.ALWAYS);
        ColumnConstraints colunaDoisConteudo = new ColumnConstraints();
        colunaDoisConteudo.setPercentWidth(10);
        colunaDoisConteudo.setHgrow(Priority.ALWAYS);
        ColumnConstraints colunaTresConteudo = new ColumnConstraints();
        colunaTresConteudo.setPercentWidth(45);
        colunaTresConteudo.setHgrow(Priority.ALWAYS);

        // When the helper reports one column, one generated column is used and server 2 is stacked
        // under server 1. Any other count uses the 45/10/45 layout.
        int numberOfColumnsLarge = layoutHelper.getNumberOfColumnsSmall();
        if (numberOfColumnsLarge == 1) {
            gridPrincipal.getColumnConstraints().addAll(layoutHelper.generateColumns(1));
        } else {
            gridPrincipal.getColumnConstraints().addAll(colunaUmConteudo, colunaDoisConteudo, colunaTresConteudo);
        }
        //Monta o grid de baixo a esquerda - Primeiro servidor
        GridPane gridConteudoServidor1 = new GridPane();
        gridConteudoServidor1.setPadding(new Insets(0, 0, 10, 0));
        gridConteudoServidor1.setVgap(10);
        gridConteudoServidor1.setHgap(10);

        // Each server sub-grid uses 15% for labels and 85% for fields.
        ColumnConstraints colunaTeste1 = new ColumnConstraints();
        colunaTeste1.setPercentWidth(15);

        colunaTeste1.setHgrow(Priority.ALWAYS);

        ColumnConstraints colunaTeste = new ColumnConstraints();
        colunaTeste.setPercentWidth(85);
        colunaTeste.setHgrow(Priority.ALWAYS);
        colunaTeste.setHgrow(Priority.ALWAYS);

        gridConteudoServidor1.getColumnConstraints().addAll(colunaTeste1, colunaTeste);

        // Template tag names are built from these formats with the server number, for example
        // String.format("PORT_%d", 2) gives "PORT_2".
        String ipKeyFormat = "IP_%d";
        String dnsKeyFormat = "DNS_%d";
        String portKeyFormat = "PORT_%d";
        String useDnsKeyFormat = "USE_DNS_ADDRESS_%d";
        String sendEventKeyFormat = "ENABLE_EVENT_SENDING_WITH_DATE_TIME_%d";
        String connectionKeyFormat = "ENABLE_CONNECTTION_AND_EVENT_TRANSMISSION_%d";

        Label lblServidor1 = criarCampoLabel(getString("AMT_REMOTO_TITULO_CONFIGURACAO_MONITORAMENTO_IP_SERVIDOR_1"), TipoFonte.FONTE_TEXTOS);

        Label lblIpServidor1 = criarCampoLabel(getString("AMT_REMOTO_TITULO_CONFIGURACAO_MONITORAMENTO_IP_IP"), TipoFonte.FONTE_TEXTOS);
        txtIpServidor1 = criarCampoTexto(getString("AMT_REMOTO_TITULO_CONFIGURACAO_MONITORAMENTO_IP_IP_TOOLTIP"), 15, RegexValidator.TipoMascara.APENAS_NUMEROS_PONTO);
        // Both conditions test the same thing, so an empty field stores "" and any other text is
        // stored as typed. The tag is updated only in template mode.
        txtIpServidor1.textProperty().addListener((observable, oldValue, newValue) -> {
            if (!newValue.isEmpty() && !newValue.equals("")) {
                entity.setIpServidor1(newValue);
            } else {
                entity.setIpServidor1("");
            }
            if (isTemplateModeActivated()) {
                updateTagsTemplate(newValue, String.format(ipKeyFormat, 1));
            }
        });
        // A null stored IP becomes "", so the field and the template component never receive null.
        String ip1 = entity.getIpServidor1() == null ? "" : entity.getIpServidor1();
        txtIpServidor1.setText(ip1);
        // The wrapper is built from the value the entity holds at this point. Later edits reach
        // the template through updateTagsTemplate in the listener.
        HBox hbIpServer1 = buildTemplateCheckboxComponent(ip1, String.format(ipKeyFormat, 1), txtIpServidor1);

        // Collects every node of server 1 that the enable-server checkbox turns on and off. More
        // nodes are added below as they are created.
        List<Node> enableDisableServer1NodesList = new ArrayList<>(Arrays.asList(lblIpServidor1, txtIpServidor1));

        // Operator precedence groups this as (Smart and version ≥ 270) or 9000. A Smart panel at
        // version 270, or any 9000, allows 5 characters, while a Smart panel at version 260 allows
        // 4.
        int serverPortSize = CentralHelper.is1000SmartOr2018ESmart()
            && (CentralHelper.getPanelVersion() >= 270) || CentralHelper.is9000() ? 5 : 4;

        String serverPortTooltip = getServerPortTooltipText();
        // 8000, Pro and Lite panels restrict the port to 0–9999, and all other panels to 0–65535.
        TipoMascara portMask = CentralHelper.is8000orProOrLite()
                ? TipoMascara.ONLY_NUMBERS_BETWEEN_0_9999
                : TipoMascara.ONLY_NUMBERS_BETWEEN_0_65535;

        Label lblPortaServidor1 = criarCampoLabel(getString("AMT_REMOTO_TITULO_CONFIGURACAO_MONITORAMENTO_IP_PORTA"), TipoFonte.FONTE_TEXTOS);
        txtPortaServidor1 = criarCampoTexto(serverPortTooltip, serverPortSize, portMask);
        // An empty field stores 0. Otherwise the text is parsed, which relies on the mask letting
        // only digits through. For example, "8080" stores 8080.
        txtPortaServidor1.textProperty().addListener((observable, oldValue, newValue) -> {
            int value = newValue.isEmpty()
                    ? 0
                    : Integer.parseInt(newValue);
            entity.setPortaServidor1(value);
            if (isTemplateModeActivated()) {
                updateTagsTemplate(value, String.format(portKeyFormat, 1));
            }
        });
        // The stored number is always shown as text, so a port of 0 appears as "0" rather than as
        // an empty field.
        txtPortaServidor1.setText(String.valueOf(entity.getPortaServidor1()));
        HBox hbPort1 = buildTemplateCheckboxComponent(entity.getPortaServidor1(), String.format(portKeyFormat, 1), txtPortaServidor1);

        enableDisableServer1NodesList.addAll(Arrays.asList(lblPortaServidor1, txtPortaServidor1));

        Label lblDnsServidor1 = criarCampoLabel(getString("AMT_REMOTO_TITULO_CONFIGURACAO_MONITORAMENTO_IP_DNS"), TipoFonte.FONTE_TEXTOS);
        txtDnsServidor1 = criarCampoTexto(getString("AMT_REMOTO_TITULO_CONFIGURACAO_MONITORAMENTO_IP_DNS_TOOLTIP"), 40, RegexValidator.TipoMascara.NENHUM);
        // DNS names go through the no-accent formatter, while the IP field relies only on its
        // digits-and-dots mask.
        txtDnsServidor1.setTextFormatter(new TextFormatter<String>(ComponentesFactory::noAccentsTextFormatter));
        txtDnsServidor1.textProperty().addListener((observable, oldValue, newValue) -> {
            if (!newValue.isEmpty() && !newValue.equals("")) {
                entity.setDnsServidor1(newValue);
            } else {
                entity.setDnsServidor1("");
            }
            if (isTemplateModeActivated()) {
                updateTagsTemplate(newValue, String.format(dnsKeyFormat, 1));
            }
        });
        String dns1 = entity.getDnsServidor1() == null ? "" : entity.getDnsServidor1();
        txtDnsServidor1.setText(dns1);
        HBox hbDns1 = buildTemplateCheckboxComponent(dns1, String.format(dnsKeyFormat, 1), txtDnsServidor1);
        enableDisableServer1NodesList.addAll(Arrays.asList(lblDnsServidor1, txtDnsServidor1));

        // Use-DNS option for server 1. Its state goes to the entity and, in template mode, to the
        // USE_DNS_ADDRESS_1 tag. It is also disabled together with the other server 1 fields.
        Label checkHabilitarDns1 = criarCheckHorizontal(getString("AMT_REMOTO_TITULO_CONFIGURACAO_MONITORAMENTO_IP_HABILITA_DNS_1"), ContentDisplay.LEFT);
        ((CheckBox) checkHabilitarDns1.getGraphic()).selectedProperty().addListener((ChangeListener<Boolean>) (observable, oldValue, newValue) -> {
            entity.setDnsHabilitadoServidor1(newValue);
            if (isTemplateModeActivated()) {
                updateTagsTemplate(newValue, String.format(useDnsKeyFormat, 1));
            }
        });
        ((CheckBox) checkHabilitarDns1.getGraphic()).setSelected(entity.isDnsHabilitadoServidor1());

        HBox hbUseDns1 = buildTemplateCheckboxComponent(entity.isDnsHabilitadoServidor1(), String.format(useDnsKeyFormat, 1), checkHabilitarDns1);
        enableDisableServer1NodesList.add(checkHabilitarDns1);

        // Outside template mode, this checkbox turns all collected server 1 nodes on and off. In
        // template mode it only records the tag, so the fields stay editable while tagging
        // whatever the enable state.
        Label checkHabilitarServidor1 = criarCheckHorizontal(getString("AMT_REMOTO_TITULO_CONFIGURACAO_MONITORAMENTO_IP_HABILITA_SERVIDOR_1") + " (*)", ContentDisplay.LEFT);
        ((CheckBox) checkHabilitarServidor1.getGraphic()).selectedProperty().addListener((ChangeListener<Boolean>) (observable, oldValue, newValue) -> {
            entity.setHabilitaServidor1(newValue);

            if (isTemplateModeActivated()) {
                updateTagsTemplate(newValue, String.format(connectionKeyFormat, 1));
            } else {
                //Enable or disable all changed the checkbox
                enableDisableServer1NodesList.forEach(node -> node.setDisable(!newValue));
            }
        });
        ((CheckBox) checkHabilitarServidor1.getGraphic()).setSelected(entity.isHabilitaServidor1());
        HBox hbEnableServer1 = buildTemplateCheckboxComponent(entity.isHabilitaServidor1(), String.format(connectionKeyFormat, 1), checkHabilitarServidor1);

        // Rows of server 1: title, enable checkbox, IP, DNS, port, use-DNS. Labels go in column 0
        // and fields in column 1. A node can belong to only one parent, so only the plain widget
        // or its template wrapper is placed, never both.
        int linhaTxt = 0;
        gridConteudoServidor1.add(lblServidor1, 0, linhaTxt++);
        gridConteudoServidor1.add(isTemplateModeActivated() ? hbEnableServer1 : checkHabilitarServidor1, 0, linhaTxt++);
        gridConteudoServidor1.add(lblIpServidor1, 0, linhaTxt);
        gridConteudoServidor1.add(isTemplateModeActivated() ? hbIpServer1 : txtIpServidor1, 1, linhaTxt++);
        gridConteudoServidor1.add(lblDnsServidor1, 0, linhaTxt);
        gridConteudoServidor1.add(isTemplateModeActivated() ? hbDns1 : txtDnsServidor1, 1, linhaTxt++);
        gridConteudoServidor1.add(lblPortaServidor1, 0, linhaTxt);
        gridConteudoServidor1.add(isTemplateModeActivated() ? hbPort1 : txtPortaServidor1, 1, linhaTxt++);
        gridConteudoServidor1.add(isTemplateModeActivated() ? hbUseDns1 : checkHabilitarDns1, 0, linhaTxt++);

        // The date/time event option exists only for panels other than 8000, Pro and Lite. It is
        // bound and added to the toggle list even when the AMT2118EG check below keeps it off the
        // grid.
        if (!CentralHelper.is8000orProOrLite()) {
            Label checkHabilitarEnvioEventosGuardian1 = criarCheckHorizontal(getString("AMT_REMOTO_TITULO_CONFIGURACAO_MONITORAMENTO_IP_HABILITA_ENVIO_DE_EVENTOS_DATA_HORA"), ContentDisplay.LEFT);
            ((CheckBox) checkHabilitarEnvioEventosGuardian1.getGraphic()).selectedProperty().addListener((ChangeListener<Boolean>) (observable, oldValue, newValue) -> {
                entity.setEventosGuardian1(newValue);
                if (isTemplateModeActivated()) {
                    updateTagsTemplate(newValue, String.format(sendEventKeyFormat, 1));
                }
            });
            ((CheckBox) checkHabilitarEnvioEventosGuardian1.getGraphic()).setSelected(entity.isEventosGuardian1());
            HBox hbEnableSendEvent1 = buildTemplateCheckboxComponent(entity.isEventosGuardian1(), String.format(sendEventKeyFormat, 1), checkHabilitarEnvioEventosGuardian1);
            enableDisableServer1NodesList.add(checkHabilitarEnvioEventosGuardian1);

            if (GlobalObjects.getConexao().getCliente().getCentral().getId() != GlobalObjects.IdModeloCentral.AMT2118EG.getId()) {
                gridConteudoServidor1.add((isTemplateModeActivated() ? hbEnableSendEvent1 : checkHabilitarEnvioEventosGuardian1), 0, linhaTxt++);
                GridPane.setColumnSpan(isTemplateModeActivated() ? hbEnableSendEvent1 : checkHabilitarEnvioEventosGuardian1, Integer.MAX_VALUE);
            }
        }

        // An explicit pass is needed because setSelected above ran before this checkbox list was
        // complete, and it calls the listener only when the selection actually changes. Template
        // mode skips it and keeps everything editable.
        if (!isTemplateModeActivated()) {
            enableDisableServer1NodesList.forEach(node -> node.setDisable(!entity.isHabilitaServidor1()));
        }

        // Integer.MAX_VALUE lets the title and the full-width checkboxes span every column of the
        // sub-grid.
        GridPane.setColumnSpan(lblServidor1, Integer.MAX_VALUE);
        GridPane.setColumnSpan(isTemplateModeActivated() ? hbEnableServer1 : checkHabilitarServidor1, Integer.MAX_VALUE);
        GridPane.setColumnSpan(isTemplateModeActivated() ? hbUseDns1 : checkHabilitarDns1, Integer.MAX_VALUE);

        //Monta o grid de baixo a direita - Segundo servidor
        GridPane gridConteudoServidor2 = new GridPane();
        gridConteudoServidor2.setPadding(new Insets(0, 0, 10, 0));
        gridConteudoServidor2.setVgap(10);
        gridConteudoServidor2.setHgap(10);

        ColumnConstraints colunaServidor2Esq = new ColumnConstraints();
        colunaServidor2Esq.setPercentWidth(15);
        colunaServidor2Esq.setHgrow(Priority.ALWAYS);

        ColumnConstraints colunaServidor2Dir = new ColumnConstraints();
        colunaServidor2Dir.setPercentWidth(85);
        colunaServidor2Dir.setHgrow(Priority.ALWAYS);

        gridConteudoServidor2.getColumnConstraints().addAll(colunaServidor2Esq, colunaServidor2Dir);

        Label lblServidor2 = criarCampoLabel(getString("AMT_REMOTO_TITULO_CONFIGURACAO_MONITORAMENTO_IP_SERVIDOR_2"), TipoFonte.FONTE_TEXTOS);

        Label lblIpServidor2 = criarCampoLabel(getString("AMT_REMOTO_TITULO_CONFIGURACAO_MONITORAMENTO_IP_IP"), TipoFonte.FONTE_TEXTOS);
        txtIpServidor2 = criarCampoTexto(getString("AMT_REMOTO_TITULO_CONFIGURACAO_MONITORAMENTO_IP_IP_TOOLTIP"), 15, RegexValidator.TipoMascara.APENAS_NUMEROS_PONTO);
        txtIpServidor2.textProperty().addListener((observable, oldValue, newValue) -> {
            if (!newValue.isEmpty() && !newValue.equals("")) {
                entity.setIpServidor2(newValue);
            } else {
                entity.setIpServidor2("");
            }
            if (isTemplateModeActivated()) {
                updateTagsTemplate(newValue, String.format(ipKeyFormat, 2));
            }
        });
        String ip2 = entity.getIpServidor2() == null ? "" : entity.getIpServidor2();
        txtIpServidor2.setText(ip2);
        HBox hbIp2 = buildTemplateCheckboxComponent(ip2, String.format(ipKeyFormat, 2), txtIpServidor2);

        // Server 2's counterpart of the server 1 toggle list. The enable-server checkbox's
        // listener and the final pass below both walk it.
        List<Node> enableDisableServer2NodesList = new ArrayList<>(Arrays.asList(lblIpServidor2, txtIpServidor2));

        Label lblPortaServidor2 = criarCampoLabel(getString("AMT_REMOTO_TITULO_CONFIGURACAO_MONITORAMENTO_IP_PORTA"), TipoFonte.FONTE_TEXTOS);
        txtPortaServidor2 = criarCampoTexto(serverPortTooltip, serverPortSize, portMask);
        txtPortaServidor2.textProperty().addListener((observable, oldValue, newValue) -> {
            int value = newValue.isEmpty()
                    ? 0
                    : Integer.parseInt(newValue);
            entity.setPortaServidor2(value);
            if (isTemplateModeActivated()) {
                updateTagsTemplate(value, String.format(portKeyFormat, 2));
            }
        });
        txtPortaServidor2.setText(String.valueOf(entity.getPortaServidor2()));
        HBox hbPort2 = buildTemplateCheckboxComponent(entity.getPortaServidor2(), String.format(portKeyFormat, 2), txtPortaServidor2);

        enableDisableServer2NodesList.addAll(Arrays.asList(lblPortaServidor2, txtPortaServidor2));

        Label lblDnsServidor2 = criarCampoLabel(getString("AMT_REMOTO_TITULO_CONFIGURACAO_MONITORAMENTO_IP_DNS"), TipoFonte.FONTE_TEXTOS);
        txtDnsServidor2 = criarCampoTexto(getString("AMT_REMOTO_TITULO_CONFIGURACAO_MONITORAMENTO_IP_DNS_TOOLTIP"), 40, RegexValidator.TipoMascara.NENHUM);
        txtDnsServidor2.setTextFormatter(new TextFormatter<String>(ComponentesFactory::noAccentsTextFormatter));
        txtDnsServidor2.textProperty().addListener((observable, oldValue, newValue) -> {
            if (!newValue.isEmpty() && !newValue.equals("")) {
                entity.setDnsServidor2(newValue);
            } else {
                entity.setDnsServidor2("");
            }
            if (isTemplateModeActivated()) {
                updateTagsTemplate(newValue, String.format(dnsKeyFormat, 2));
            }
        });
        String dns2 = entity.getDnsServidor2() == null ? "" : entity.getDnsServidor2();
        txtDnsServidor2.setText(dns2);
        HBox hbDns2 = buildTemplateCheckboxComponent(dns2, String.format(dnsKeyFormat, 2), txtDnsServidor2);

        enableDisableServer2NodesList.addAll(Arrays.asList(lblDnsServidor2, txtDnsServidor2));

        Label checkHabilitarServidor2 = criarCheckHorizontal(getString("AMT_REMOTO_TITULO_CONFIGURACAO_MONITORAMENTO_IP_HABILITA_SERVIDOR_2") + " (*)", ContentDisplay.LEFT);
        ((CheckBox) checkHabilitarServidor2.getGraphic()).selectedProperty().addListener((ChangeListener<Boolean>) (observable, oldValue, newValue) -> {
            entity.setHabilitaServidor2(newValue);

            if (isTemplateModeActivated()) {
                updateTagsTemplate(newValue, String.format(connectionKeyFormat, 2));
            } else {
                enableDisableServer2NodesList.forEach(node -> node.setDisable(!newValue));
            }
        });

        ((CheckBox) checkHabilitarServidor2.getGraphic()).setSelected(entity.isHabilitaServidor2());
        HBox hbEnableServer2 = buildTemplateCheckboxComponent(entity.isHabilitaServidor2(), String.format(connectionKeyFormat, 2), checkHabilitarServidor2);

        Label checkHabilitarDns2 = criarCheckHorizontal(getString("AMT_REMOTO_TITULO_CONFIGURACAO_MONITORAMENTO_IP_HABILITA_DNS_2"), ContentDisplay.LEFT);
        ((CheckBox) checkHabilitarDns2.getGraphic()).selectedProperty().addListener((ChangeListener<Boolean>) (observable, oldValue, newValue) -> {
            entity.setDnsHabilitadoServidor2(newValue);
            if (isTemplateModeActivated()) {
                updateTagsTemplate(newValue, String.format(useDnsKeyFormat, 2));
            }
        });
        ((CheckBox) checkHabilitarDns2.getGraphic()).setSelected(entity.isDnsHabilitadoServidor2());
        HBox hbUseDns2 = buildTemplateCheckboxComponent(entity.isDnsHabilitadoServidor2(), String.format(useDnsKeyFormat, 2), checkHabilitarDns2);

        enableDisableServer2NodesList.add(checkHabilitarDns2);
        //Fim do dns server
        linhaTxt = 0;
        gridConteudoServidor2.add(lblServidor2, 0, linhaTxt++);
        gridConteudoServidor2.add((isTemplateModeActivated() ? hbEnableServer2 : checkHabilitarServidor2), 0, linhaTxt++);
        gridConteudoServidor2.add(lblIpServidor2, 0, linhaTxt);
        gridConteudoServidor2.add(isTemplateModeActivated() ? hbIp2 : txtIpServidor2, 1, linhaTxt++);
        gridConteudoServidor2.add(lblDnsServidor2, 0, linhaTxt);
        gridConteudoServidor2.add(isTemplateModeActivated() ? hbDns2 : txtDnsServidor2, 1, linhaTxt++);
        gridConteudoServidor2.add(lblPortaServidor2, 0, linhaTxt);
        gridConteudoServidor2.add(isTemplateModeActivated() ? hbPort2 : txtPortaServidor2, 1, linhaTxt++);
        gridConteudoServidor2.add((isTemplateModeActivated() ? hbUseDns2 : checkHabilitarDns2), 0, linhaTxt++);

        if (!CentralHelper.is8000orProOrLite()) {
            Label checkHabilitarEnvioEventosGuardian2 = criarCheckHorizontal(getString("AMT_REMOTO_TITULO_CONFIGURACAO_MONITORAMENTO_IP_HABILITA_ENVIO_DE_EVENTOS_DATA_HORA"), ContentDisplay.LEFT);
            ((CheckBox) checkHabilitarEnvioEventosGuardian2.getGraphic()).selectedProperty().addListener((ChangeListener<Boolean>) (observable, oldValue, newValue) -> {
                entity.setEventosGuardian2(newValue);
                if (isTemplateModeActivated()) {
                    updateTagsTemplate(newValue, String.format(sendEventKeyFormat, 2));
                }
            });
            ((CheckBox) checkHabilitarEnvioEventosGuardian2.getGraphic()).setSelected(entity.isEventosGuardian2());
            HBox hbEnableSendEvent2 = buildTemplateCheckboxComponent(entity.isEventosGuardian2(), String.format(sendEventKeyFormat, 2), checkHabilitarEnvioEventosGuardian2);
            enableDisableServer2NodesList.add(checkHabilitarEnvioEventosGuardian2);
            // Same AMT2118EG rule as server 1: the option is bound but not placed on the grid for
            // that model.
            if (GlobalObjects.getConexao().getCliente().getCentral().getId() != GlobalObjects.IdModeloCentral.AMT2118EG.getId()) {
                gridConteudoServidor2.add((isTemplateModeActivated() ? hbEnableSendEvent2 : checkHabilitarEnvioEventosGuardian2), 0, linhaTxt++);
                GridPane.setColumnSpan((isTemplateModeActivated() ? hbEnableSendEvent2 : checkHabilitarEnvioEventosGuardian2), Integer.MAX_VALUE);
            }
        }

        if (!isTemplateModeActivated()) {
            enableDisableServer2NodesList.forEach(node -> node.setDisable(!entity.isHabilitaServidor2()));
        }

        // The cloud events checkbox is always created and bound, and its tag is
        // ENABLE_CLOUD_CONNECTION. It is placed on the grid only for Smart panels.
        checkEventosCloud = criarCheckHorizontal(getString("AMT_REMOTO_TITULO_CONFIGURACAO_MONITORAMENTO_IP_HABILITA_EVENTOS_CLOUD"), ContentDisplay.LEFT);

        ((CheckBox) checkEventosCloud.getGraphic()).selectedProperty().addListener((ChangeListener<Boolean>) (observable, oldValue, newValue) -> {
            entity.setEventosCloud(newValue);
            if (isTemplateModeActivated()) {
                updateTagsTemplate(newValue, "ENABLE_CLOUD_CONNECTION");
            }
        });

        ((CheckBox) checkEventosCloud.getGraphic()).setSelected(entity.isEventosCloud());
        HBox hbCloudEvent = buildTemplateCheckboxComponent(entity.isEventosCloud(), "ENABLE_CLOUD_CONNECTION", checkEventosCloud);

        GridPane.setColumnSpan(lblServidor2, Integer.MAX_VALUE);
        GridPane.setColumnSpan((isTemplateModeActivated() ? hbEnableServer2 : checkHabilitarServidor2), Integer.MAX_VALUE);
        GridPane.setColumnSpan((isTemplateModeActivated()) ? hbUseDns2 : checkHabilitarDns2, Integer.MAX_VALUE);
        //Third server
        String sendEventStringKey = "AMT_REMOTO_TITULO_CONFIGURACAO_MONITORAMENTO_IP_HABILITA_ENVIO_DE_EVENTOS_DATA_HORA";
        // Bound to the third server's event flag with no template tag update, unlike the server 1
        // and 2 options.
        Label checkHabilitarEnvioEventosGuardian3 = criarCheckHorizontal(getString(sendEventStringKey), ContentDisplay.LEFT);
        ((CheckBox) checkHabilitarEnvioEventosGuardian3.getGraphic()).selectedProperty().addListener((ChangeListener<Boolean>) (observable, oldValue, newValue) -> entity.setEventosGuardian3(newValue));
        ((CheckBox) checkHabilitarEnvioEventosGuardian3.getGraphic()).setSelected(entity.isEventosGuardian3());

        GridPane gridConteudoPrioridade = new GridPane();
        gridConteudoPrioridade.setPadding(new Insets(0, 0, 0, 0));
        gridConteudoPrioridade.setVgap(10);
        gridConteudoPrioridade.setHgap(10);

        // The list position of each option is the value stored as priority. Which enum supplies
        // the options depends on the panel model, and the model checks are tried in the order
        // written.
        List<String> opcoesPrioridadeComunicacao = new ArrayList<>();

        if (GlobalObjects.getConexao().getCliente().getCentral().getId() == GlobalObjects.IdModeloCentral.AMT1016NET.getId()) {
            for (MonitoramentoIP.OpcoesPrioridadeComunicacao1016 opcao : MonitoramentoIP.OpcoesPrioridadeComunicacao1016.values()) {
                opcoesPrioridadeComunicacao.add(getString(opcao.getNome()));
            }
        } else if (GlobalObjects.getConexao().getCliente().getCentral().getId() == GlobalObjects.IdModeloCentral.AMT2018EEG.getId()) {
            for (MonitoramentoIP.OpcoesPrioridadeComunicacao2018EEG opcao : MonitoramentoIP.OpcoesPrioridadeComunicacao2018EEG.values()) {
                opcoesPrioridadeComunicacao.add(getString(opcao.getNome()));
            }
        } else if (GlobalObjects.getConexao().getModeloCentral() instanceof AMT4010 && CentralHelper.getPanelVersion() >= 500) {
            for (MonitoramentoIP.OpcoesPrioridadeComunicacaoAMT4010 opcao : MonitoramentoIP.OpcoesPrioridadeComunicacaoAMT4010.values()) {
                opcoesPrioridadeComunicacao.add(getString(opcao.getNome()));
            }
        } else if (Objects.equals(GlobalObjects.getConexao().getCliente().getCentral().getId(), GlobalObjects.IdModeloCentral.AMT2018ESMART.getId())
            || Objects.equals(GlobalObjects.getConexao().getCliente().getCentral().getId(), GlobalObjects.IdModeloCentral.AMT1000SMART.getId())) {
            // A partir da versão 270 as centrais Smart oferecem apenas a opção ETH depois GPRS
            if (CentralHelper.getPanelVersion() >= 270) {
                opcoesPrioridadeComunicacao
                        .add(getString(MonitoramentoIP.OpcoesPrioridadeComunicacaoAMT2018ESmart.PRIORIDADE_COMUNICACAO_ETH_DEPOIS_GPRS.getNome()));
            } else {
                for (MonitoramentoIP.OpcoesPrioridadeComunicacaoAMT2018ESmart opcao : MonitoramentoIP.OpcoesPrioridadeComunicacaoAMT2018ESmart.values()) {
                    opcoesPrioridadeComunicacao.add(getString(opcao.getNome()));
                }
            }
        } else {
            for (MonitoramentoIP.OpcoesPrioridadeComunicacao opcao : MonitoramentoIP.OpcoesPrioridadeComunicacao.values()) {
                opcoesPrioridadeComunicacao.add(getString(opcao.getNome()));
            }
        }

        Label lblPrioridadeComunicacao = criarCampoLabel(getString("AMT_REMOTO_CONFIG_MONITORAMENTO_IP_PRIORIDADE_COMUNICACAO"), TipoFonte.FONTE_TEXTOS);
        ComboBox comboPrioridadeComunicacao = criarCampoComboBox(opcoesPrioridadeComunicacao);
        comboPrioridadeComunicacao.setTooltip(criarToolTip(getString("AMT_REMOTO_CONFIG_MONITORAMENTO_IP_PRIORIDADE_COMUNICACAO_TOOLTIP")));
        // Stores the list index of the selected text. For example, picking the second option
        // stores 1. A value not in the list, such as null, gives indexOf −1.
        comboPrioridadeComunicacao.valueProperty().addListener(new ChangeListener<String>() {
            @Override
            public void changed(ObservableValue ov, String oldValue, String newValue) {
                entity.setPrioridadeComunicacao(opcoesPrioridadeComunicacao.indexOf(newValue));
                if (isTemplateModeActivated()) {
                    updateTagsTemplate(opcoesPrioridadeComunicacao.indexOf(newValue), "COMMUNICATION_PRIORITY");
                }
            }
        });
        // Selects by the stored index, then builds the template wrapper from that stored value
        // before the Smart override below runs.
        comboPrioridadeComunicacao.getSelectionModel().select(entity.getPrioridadeComunicacao());
        HBox hBoxCommunicationPriority = buildTemplateCheckboxComponent(entity.getPrioridadeComunicacao(), "COMMUNICATION_PRIORITY", comboPrioridadeComunicacao);

        // Overrides the loaded priority for Smart panels from version 270 on. The selection change
        // goes through the listener, which writes the selected option's list index to the entity.
        if (CentralHelper.is1000SmartOr2018ESmart() && CentralHelper.getPanelVersion() >= 270) {
            comboPrioridadeComunicacao.getSelectionModel().select(MonitoramentoIP.OpcoesPrioridadeComunicacaoAMT2018ESmart.PRIORIDADE_COMUNICACAO_ETH_DEPOIS_GPRS.getValue());
        }

        if (!CentralHelper.is9000()) {
            gridConteudoPrioridade.add(lblPrioridadeComunicacao, 0, 0);
            gridConteudoPrioridade.add(isTemplateModeActivated() ? hBoxCommunicationPriority : comboPrioridadeComunicacao, 1, 0);
        }

        Label lblServerConnectionWarning = criarCampoLabel(getString("AMT_REMOTO_LABEL_SERVER_CONNECTION_TIME_WARNING"));
        lblServerConnectionWarning.setWrapText(true);

        // Caps only TextFields that are direct children of the sub-grids. In template mode the
        // fields sit inside HBox wrappers, so they are not capped.
        gridConteudoServidor1.getChildren().forEach(child -> {
            if (child instanceof TextField) {
                ((TextField) child).setMaxWidth(300);
            }
        });
        gridConteudoServidor2.getChildren().forEach(child -> {
            if (child instanceof TextField) {
                ((TextField) child).setMaxWidth(300);
            }
        });
        // Adicionando o texto e os itens na coluna um da esquerda
        int linhaConteudo = 0;
        // A blank label takes row 0 as top spacing.
        gridPrincipal.add(criarCampoLabel(" "), 0, linhaConteudo++);

        // One column: server 1 goes in row 1 and server 2 in row 2 of column 0, and priority
        // follows in row 3. Three columns: both servers share row 1 in columns 0 and 2, and
        // priority goes in row 2.
        gridPrincipal.add(gridConteudoServidor1, 0, (numberOfColumnsLarge == 1 ? linhaConteudo++ : linhaConteudo));
        gridPrincipal.add(gridConteudoServidor2, (numberOfColumnsLarge == 1 ? 0 : 2), linhaConteudo++);
        gridPrincipal.add(gridConteudoPrioridade, 0, linhaConteudo++);

        if (CentralHelper.is1000SmartOr2018ESmart()) {
            gridPrincipal.add(isTemplateModeActivated() ? hbCloudEvent : checkEventosCloud, 0, linhaConteudo++);
        }
        gridPrincipal.add(lblServerConnectionWarning, 0, linhaConteudo++);

        // The span is set on whichever cloud node matches the mode, even when that node was not
        // added to the grid.
        GridPane.setColumnSpan(isTemplateModeActivated() ? hbCloudEvent : checkEventosCloud, Integer.MAX_VALUE);
        GridPane.setColumnSpan(checkHabilitarDns1, Integer.MAX_VALUE);
        GridPane.setColumnSpan(checkHabilitarDns2, Integer.MAX_VALUE);
        GridPane.setColumnSpan(lblServerConnectionWarning, Integer.MAX_VALUE);
        GridPane.setColumnSpan(gridConteudoPrioridade, Integer.MAX_VALUE);

        return gridPrincipal;
    }

    /**
     * The 8000/Pro/Lite check runs first, so those panels get the 0–9999 tooltip before the 9000
     * and Smart branch is tried.
     */
    private String getServerPortTooltipText() {
        if (CentralHelper.is8000orProOrLite()) {
            return getString("AMT_REMOTO_TITULO_CONFIGURACAO_MONITORAMENTO_IP_PORTA_8000_TOOLTIP");
        } else if (CentralHelper.is9000() || CentralHelper.is1000SmartOr2018ESmart()) {
            return getString("AMT_REMOTO_TITULO_CONFIGURACAO_MONITORAMENTO_IP_PORTA_TOOLTIP");
        } else {
            return getString("AMT_REMOTO_TITULO_CONFIGURACAO_MONITORAMENTO_IP_PORTA_TOOLTIP_DEFAULT");
        }
    }

    /**
     * Layout for 9000 panels: the cloud checkbox, then a flow pane of three server cards, then the
     * warning label and a separator. Cards are bound to the entity through getter and setter
     * lambdas, and nothing in this layout updates template tags.
     */
    private GridPane carregaAbaConfig9000() {
        GridPane primaryGrid = new GridPane();
        primaryGrid.setPadding(new Insets(10, 0, 10, 0));
        primaryGrid.getStyleClass().add(Estilo.FUNDO_FORMULARIO.getClasse());
        primaryGrid.getColumnConstraints().addAll(layoutHelper.generateColumns(1));

        FlowPane primaryFlow = new FlowPane(15.0, 15.0);
        primaryFlow.setPadding(new Insets(20, 10, 10, 10));
        primaryFlow.getStyleClass().add(Estilo.FUNDO_CARD_SHADOW.getClasse());

        // The lambdas read the entity field when they run, not when they are created. Replacing
        // the entity therefore redirects them, although a rebuild normally replaces the cards too.
        primaryFlow.getChildren().addAll(
                Arrays.asList(
                        //SERVER 1 - DNS, PORTA, DNS XG, PORTA XG, Habilita servidor, Envio de eventos
                        createServerPane(1
                                ,
                                () -> entity.getDnsServidor1(),
                                val -> entity.setDnsServidor1(val),
                                () -> entity.getPortaServidor1(),
                                val -> entity.setPortaServidor1(val),
                                () -> entity.getDnsServidorXg1(),
                                val -> entity.setDnsServidorXg1(val),
                                () -> entity.getPortaServidorXg1(),
                                val -> entity.setPortaServidorXg1(val),
                                () -> entity.isHabilitaServidor1(),
                                val -> entity.setHabilitaServidor1(val),
                                () -> entity.isEventosGuardian1(),
                                val -> entity.setEventosGuardian1(val)
                        ),
                        //SERVER 2 - DNS, PORTA, DNS XG, PORTA XG, Habilita servidor, Envio de eventos
                        createServerPane(2,
                                () -> entity.getDnsServidor2(),
                                val -> entity.setDnsServidor2(val),
                                () -> entity.getPortaServidor2(),
                                val -> entity.setPortaServidor2(val),
                                () -> entity.getDnsServidorXg2(),
                                val -> entity.setDnsServidorXg2(val),
                                () -> entity.getPortaServidorXg2(),
                                val -> entity.setPortaServidorXg2(val),
                                () -> entity.isHabilitaServidor2(),
                                val -> entity.setHabilitaServidor2(val),
                                () -> entity.isEventosGuardian2(),
                                val -> entity.setEventosGuardian2(val)
                        ),
                        //SERVER 3 - DNS, PORTA, DNS XG, PORTA XG, Habilita servidor, Envio de eventos
                        createServerPane(3,
                                () -> entity.getDnsServidor3(),
                                val -> entity.setDnsServidor3(val),
                                () -> entity.getPortaServidor3(),
                                val -> entity.setPortaServidor3(val),
                                () -> entity.getDnsServidorXg3(),
                                val -> entity.setDnsServidorXg3(val),
                                () -> entity.getPortaServidorXg3(),
                                val -> entity.setPortaServidorXg3(val),
                                () -> entity.isHabilitaServidor3(),
                                val -> entity.setHabilitaServidor3(val),
                                () -> entity.isEventosGuardian3(),
                                val -> entity.setEventosGuardian3(val)
                        )
                )
        );

        // Writes only to the entity. This layout records no template tag for the cloud option.
        checkEventosCloud = criarCheckHorizontal(getString("AMT_REMOTO_TITULO_CONFIGURACAO_MONITORAMENTO_IP_HABILITA_EVENTOS_CLOUD"), ContentDisplay.LEFT);

        ((CheckBox) checkEventosCloud.getGraphic()).selectedProperty().addListener((ChangeListener<Boolean>) (observable, oldValue, newValue) -> {
            entity.setEventosCloud(newValue);
        });

        ((CheckBox) checkEventosCloud.getGraphic()).setSelected(entity.isEventosCloud());

        Label lblServerConnectionWarning = criarCampoLabel(getString("AMT_REMOTO_LABEL_SERVER_CONNECTION_TIME_WARNING"));
        lblServerConnectionWarning.setWrapText(true);

        int linhaConteudo = 0;
        primaryGrid.add(checkEventosCloud, 0, linhaConteudo++);
        primaryGrid.add(primaryFlow, 0, linhaConteudo++);
        primaryGrid.add(lblServerConnectionWarning, 0, linhaConteudo++);
        primaryGrid.add(ComponentesFactory.createHorizontalSeparator(), 0, linhaConteudo);

        return primaryGrid;
    }

    /**
     * Layout for Communicator 4G panels: two cards, each with one address and port row plus enable
     * and use-DNS options, in the same outer arrangement as the 9000 layout.
     */
    private GridPane carregaAbaConfigCommunicator4GWiFi() {
        GridPane primaryGrid = new GridPane();
        primaryGrid.setPadding(new Insets(10, 0, 10, 0));
        primaryGrid.getStyleClass().add(Estilo.FUNDO_FORMULARIO.getClasse());
        primaryGrid.getColumnConstraints().addAll(layoutHelper.generateColumns(1));

        FlowPane primaryFlow = new FlowPane(15.0, 15.0);
        primaryFlow.setPadding(new Insets(20, 10, 10, 10));
        primaryFlow.getStyleClass().add(Estilo.FUNDO_CARD_SHADOW.getClasse());

        primaryFlow.getChildren().addAll(
                Arrays.asList(
                        createServerCommunicator4GWiFiPane(1,
                                () -> entity.getDnsServidor1(),
                                val -> entity.setDnsServidor1(val),
                                () -> entity.getPortaServidor1(),
                                val -> entity.setPortaServidor1(val),
                                () -> entity.isHabilitaServidor1(),
                                val -> entity.setHabilitaServidor1(val),
                                () -> entity.isDnsHabilitadoServidor1(),
                                val -> entity.setDnsHabilitadoServidor1(val)
                        ),
                        //SERVER 2 - DNS, PORTA, Habilita servidor, Habilita DNS
                        createServerCommunicator4GWiFiPane(2,
                                () -> entity.getDnsServidor2(),
                                val -> entity.setDnsServidor2(val),
                                () -> entity.getPortaServidor2(),
                                val -> entity.setPortaServidor2(val),
                                () -> entity.isHabilitaServidor2(),
                                val -> entity.setHabilitaServidor2(val),
                                () -> entity.isDnsHabilitadoServidor2(),
                                val -> entity.setDnsHabilitadoServidor2(val)
                        )
                )
        );

        checkEventosCloud = criarCheckHorizontal(getString("AMT_REMOTO_TITULO_CONFIGURACAO_MONITORAMENTO_IP_HABILITA_EVENTOS_CLOUD"), ContentDisplay.LEFT);

        ((CheckBox) checkEventosCloud.getGraphic()).selectedProperty().addListener((ChangeListener<Boolean>) (observable, oldValue, newValue) -> {
            entity.setEventosCloud(newValue);
        });

        ((CheckBox) checkEventosCloud.getGraphic()).setSelected(entity.isEventosCloud());

        Label lblServerConnectionWarning = criarCampoLabel(getString("AMT_REMOTO_LABEL_SERVER_CONNECTION_TIME_WARNING"));
        lblServerConnectionWarning.setWrapText(true);

        int linhaConteudo = 0;
        primaryGrid.add(checkEventosCloud, 0, linhaConteudo++);
        primaryGrid.add(primaryFlow, 0, linhaConteudo++);
        primaryGrid.add(lblServerConnectionWarning, 0, linhaConteudo++);
        primaryGrid.add(ComponentesFactory.createHorizontalSeparator(), 0, linhaConteudo);

        return primaryGrid;
    }

    /**
     * Address grid of a server card: column 0 holds row labels, column 1 the address and column 2
     * the port, at 20%, 50% and 20% width.
     */
    private GridPane getAddressesBaseGrid() {
        GridPane gridAddresses = new GridPane();
        gridAddresses.setVgap(10);
        gridAddresses.setHgap(5);
        ColumnConstraints column1 = new ColumnConstraints();
        column1.setPercentWidth(20);
        column1.setHgrow(Priority.ALWAYS);
        ColumnConstraints column2 = new ColumnConstraints();
        column2.setPercentWidth(50);
        column2.setHgrow(Priority.ALWAYS);
        ColumnConstraints column3 = new ColumnConstraints();
        column3.setPercentWidth(20);
        column3.setHgrow(Priority.ALWAYS);

        gridAddresses.getColumnConstraints().addAll(column1, column2, column3);

        return gridAddresses;
    }

    /**
     * Card container with a fixed width of 400 px, so the flow pane wraps cards by count rather
     * than stretching them. For example, a flow pane about 1300 px wide fits three cards on one
     * line.
     */
    private GridPane getBaseGridContent() {
        GridPane gridContent = new GridPane();
        gridContent.getStyleClass().add(Estilo.FUNDO_CARD.getClasse());
        gridContent.getColumnConstraints().addAll(layoutHelper.generateColumns(1));
        gridContent.setPadding(new Insets(15));
        gridContent.setVgap(15);
        gridContent.setMaxWidth(400);
        gridContent.setMinWidth(400);

        return gridContent;
    }

    /**
     * FAILURE shows the result's message as an error and stops. SUCCESS applies the template at
     * once. Any other status asks for confirmation about a template from a different panel model,
     * and applies it only on OK.
     */
    private void loadMonitoringIpMenuTemplateDataAction() {
        LoadTemplateResultDto<MonitoramentoIP> loadTemplateResultDto = loadTemplateAction(this.entity, new MonitoringIpDto());
        if (loadTemplateResultDto.getResultStatus() == LoadTemplateResultDto.ResultStatus.FAILURE) {
            showSucessfullOrErrorNotificationMessage(false, "AMT_REMOTO_CONFIG_TEMPLETE_LOADED_SUCCESSFULLY", loadTemplateResultDto.getMessage());
            return;
        }
        if (loadTemplateResultDto.getResultStatus() == LoadTemplateResultDto.ResultStatus.SUCCESS) {
            loadPaneWithTemplateData(loadTemplateResultDto.getTemplateEntity());
        } else {
            new MensagemDialog(getStage(),
                    StringsSistema.getString("PELRETRA_ATENCAO"),
                    StringsSistema.getString("AMT_REMOTO_CONFIG_TEMPLATE_DIFFERENT_PANEL_MODEL_TEMPLATE"),
                    BaseDialog.TipoBotoes.BOTAO_OK,
                    BaseDialog.TipoBotoes.BOTAO_CANCELAR) {

                @Override
                protected void acaoBotaoOk() {
                    super.acaoBotaoOk();
                    loadPaneWithTemplateData(loadTemplateResultDto.getTemplateEntity());
                }
            }.mostrarDialog();
        }
    }

    /**
     * The entity must be replaced before the rebuild, because carregaConteudo reads the entity to
     * fill the new widgets.
     */
    private void loadPaneWithTemplateData(final MonitoramentoIP loadedEntityWithTemplateData) {
        setEntity(loadedEntityWithTemplateData);
        carregaConteudo();
        showSucessfullOrErrorNotificationMessage(true, "AMT_REMOTO_CONFIG_TEMPLETE_LOADED_SUCCESSFULLY", "");
    }

    /**
     * Delegates to the base class with the monitoring menu and the current entity, so unsaved
     * edits carry into the rebuilt menu.
     */
    private void loadMenuInTemplateMode(boolean activeTemplateMode) {
        loadMenuInTemplateMode(ViewConectado.ConteudoConectado.MENU_MONITORAMENTO, activeTemplateMode, this.entity);
    }

    /**
     * Builds one server card for the 9000 layout, given the server number and getter and setter
     * pairs for ethernet DNS and port, XG DNS and port, enable, and event sending. The pairs let
     * one method serve servers 1 to 3 without knowing which entity fields it edits.
     */
    private GridPane createServerPane(
            int index,
            Supplier<String> dnsSupplier,
            Consumer<String> dnsSetter,
            Supplier<Integer> portaSupplier,
            Consumer<Integer> portaSetter,
            Supplier<String> dnsXgSupplier,
            Consumer<String> dnsXgSetter,
            Supplier<Integer> portaXgSupplier,
            Consumer<Integer> portaXgSetter,
            Supplier<Boolean> habilitaSupplier,
            Consumer<Boolean> habilitaSetter,
            Supplier<Boolean> eventosGuardianSupplier,
            Consumer<Boolean> eventosGuardianSetter
    ) {
        GridPane gridContent = getBaseGridContent();
        GridPane gridAddresses = getAddressesBaseGrid();

        // The title key is built from the index, so index 3 reads the …_SERVIDOR_3 string.
        Label lblServerTitle = criarCampoLabel(getString("AMT_REMOTO_TITULO_CONFIGURACAO_MONITORAMENTO_IP_SERVIDOR_" + index), TipoFonte.FONTE_SECUNDARIA);
        Label lblIpDns = criarCampoLabel(getString("AMT_REMOTO_TITULO_CONFIGURACAO_MONITORAMENTO_IP_OR_DNS"), TipoFonte.FONTE_TEXTOS);
        Label lblEthernetAddress = criarCampoLabel(getString("AMT_REMOTO_TITULO_CONFIGURACAO_MONITORAMENTO_IP_ETHERNET"), TipoFonte.FONTE_TEXTOS);
        TextField txtDnsServidor = criarCampoTexto(getString("AMT_REMOTO_TITULO_CONFIGURACAO_MONITORAMENTO_IP_OR_DNS_TOOLTIP"), 40, RegexValidator.TipoMascara.DNS_XG);
        txtDnsServidor.setTextFormatter(new TextFormatter<String>(ComponentesFactory::noAccentsTextFormatter));
        // The ternary keeps the text as typed, including "", and passes it to the setter.
        txtDnsServidor.textProperty().addListener((observable, oldValue, newValue) -> dnsSetter.accept(newValue.isEmpty() ? "" : newValue));
        txtDnsServidor.setText(dnsSupplier.get());

        List<Node> enableDisableNodes = new ArrayList<>(Arrays.asList(lblIpDns, lblEthernetAddress, txtDnsServidor));

        Label lblPort = criarCampoLabel(getString("AMT_REMOTO_TITULO_CONFIGURACAO_MONITORAMENTO_IP_PORTA"), TipoFonte.FONTE_TEXTOS);
        // The mask only lets digits in. The range check against 0–65535 is done by the listener
        // below.
        TextField txtPortaServidor = criarCampoTexto(getString("AMT_REMOTO_TITULO_CONFIGURACAO_MONITORAMENTO_IP_PORTA_TOOLTIP"), 5, RegexValidator.TipoMascara.APENAS_NUMEROS_POSITIVOS);

        // A one-element array, so the lambdas can change the flag. It is set to true while the
        // previous text is being restored, so the restore is not validated again.
        final boolean[] isRollback = {false};
        txtPortaServidor.textProperty().addListener((observable, oldValue, newValue) -> {
            if (isRollback[0]) {
                return;
            }

            // Empty text means port 0 and is valid. Text matching the 0–65535 mask is parsed and
            // stored. Anything else turns the field to the error style and does not call the
            // setter, so the entity keeps the last valid port.
            final String regexRestritivo = TipoMascara.ONLY_NUMBERS_BETWEEN_0_65535.getMascara();

            if (newValue.isEmpty()) {
                configurarValidacao(txtPortaServidor, TipoValidacao.DEFAULT, "");
                portaSetter.accept(0);
            } else if (newValue.matches(regexRestritivo)) {
                configurarValidacao(txtPortaServidor, TipoValidacao.DEFAULT, "");
                portaSetter.accept(Integer.parseInt(newValue));
            } else {
                configurarValidacao(txtPortaServidor, TipoValidacao.ERRO, "");

                // Restoring is deferred with runLater, so the text is not changed while its own
                // change notification is still running. For example, typing "70000" after "7000"
                // puts back "7000", moves the caret to position 4 and clears the flag. The error
                // style stays until the next edit.
                isRollback[0] = true;
                Platform.runLater(() -> {
                    txtPortaServidor.setText(oldValue);
                    txtPortaServidor.positionCaret(oldValue.length());
                    isRollback[0] = false;
                });
            }
        });
        // The listener is already attached, so this initial text goes through it and writes the
        // supplied port back through the setter. A stored 0 is shown as "0".
        txtPortaServidor.setText(String.valueOf(portaSupplier.get()));
        enableDisableNodes.addAll(Arrays.asList(lblPort, txtPortaServidor));

        Label lblDnsAddress = criarCampoLabel(getString("AMT_REMOTO_TITULO_CONFIGURACAO_MONITORAMENTO_IP_XG"), TipoFonte.FONTE_TEXTOS);
        TextField txtDnsServidorXg = criarCampoTexto(getString("AMT_REMOTO_TITULO_CONFIGURACAO_MONITORAMENTO_IP_OR_DNS_TOOLTIP"), 40, RegexValidator.TipoMascara.DNS_XG);
        txtDnsServidorXg.setTextFormatter(new TextFormatter<String>(ComponentesFactory::noAccentsTextFormatter));
        txtDnsServidorXg.textProperty().addListener((observable, oldValue, newValue) -> dnsXgSetter.accept(newValue.isEmpty() ? "" : newValue));
        txtDnsServidorXg.setText(dnsXgSupplier.get());

        enableDisableNodes.addAll(Arrays.asList(lblDnsAddress, txtDnsServidorXg));

        TextField txtPortaServidorXg = criarCampoTexto(getString("AMT_REMOTO_TITULO_CONFIGURACAO_MONITORAMENTO_IP_PORTA_TOOLTIP"), 5, RegexValidator.TipoMascara.APENAS_NUMEROS_POSITIVOS);
        final boolean[] rollbackXg = {false};
        // Same range check and deferred restore as the ethernet port, with its own flag, so the
        // two fields never block each other.
        txtPortaServidorXg.textProperty().addListener((observable, oldValue, newValue) -> {
            if (rollbackXg[0]) return;

            final String regex = TipoMascara.ONLY_NUMBERS_BETWEEN_0_65535.getMascara();

            if (newValue.isEmpty()) {
                configurarValidacao(txtPortaServidorXg, TipoValidacao.DEFAULT, "");
                portaXgSetter.accept(0);
            } else if (newValue.matches(regex)) {
                configurarValidacao(txtPortaServidorXg, TipoValidacao.DEFAULT, "");
                portaXgSetter.accept(Integer.parseInt(newValue));
            } else {
                configurarValidacao(txtPortaServidorXg, TipoValidacao.ERRO, "");
                rollbackXg[0] = true;

                Platform.runLater(() -> {
                    txtPortaServidorXg.setText(oldValue);
                    txtPortaServidorXg.positionCaret(oldValue.length());
                    rollbackXg[0] = false;
                });
            }
        });
        txtPortaServidorXg.setText(String.valueOf(portaXgSupplier.get()));
        enableDisableNodes.add(txtPortaServidorXg);

        //HABILITAR SERVIDOR
        Label checkHabilitarServidor = criarCheckHorizontal(getString("AMT_REMOTO_TITULO_CONFIGURACAO_MONITORAMENTO_IP_HABILITA_SERVIDOR_1") + " (*)", ContentDisplay.LEFT);
        CheckBox cbHabilita = (CheckBox) checkHabilitarServidor.getGraphic();
        // Turns every collected node on and off. When setSelected runs next, the events checkbox
        // is not in the list yet.
        cbHabilita.selectedProperty().addListener((ChangeListener<Boolean>) (observable, oldValue, newValue) -> {
            habilitaSetter.accept(newValue);
            enableDisableNodes.forEach((node) -> node.setDisable(!newValue));
        });
        cbHabilita.setSelected(habilitaSupplier.get());

        Label checkEnvioEventos = criarCheckHorizontal(getString("AMT_REMOTO_TITULO_CONFIGURACAO_MONITORAMENTO_IP_HABILITA_ENVIO_DE_EVENTOS_DATA_HORA"), ContentDisplay.LEFT);
        CheckBox cbEventos = (CheckBox) checkEnvioEventos.getGraphic();
        cbEventos.selectedProperty().addListener((ChangeListener<Boolean>) (observable, oldValue, newValue) -> eventosGuardianSetter.accept(newValue));
        cbEventos.setSelected(eventosGuardianSupplier.get());
        enableDisableNodes.add(checkEnvioEventos);
        //desabilita campos
        enableDisableNodes.forEach((node) -> node.setDisable(!habilitaSupplier.get()));

        // Adcionando os Servers ao Grid de endereços
        int linhaTxt = 0;
        // Row 0 holds the column headers over the address and port columns. Row 1 holds the
        // ethernet address and port, and row 2 the XG address and port. Column 0 carries the row
        // labels, and the header row leaves it empty.
        gridAddresses.add(lblIpDns, 1, linhaTxt);
        gridAddresses.add(lblPort, 2, linhaTxt++);

        gridAddresses.add(lblEthernetAddress, 0, linhaTxt);
        gridAddresses.add(txtDnsServidor, 1, linhaTxt);
        gridAddresses.add(txtPortaServidor, 2, linhaTxt++);

        gridAddresses.add(lblDnsAddress, 0, linhaTxt);
        gridAddresses.add(txtDnsServidorXg, 1, linhaTxt);
        gridAddresses.add(txtPortaServidorXg, 2, linhaTxt++);
        // Adcionando o Serve Grid Base de endereços, e opções do servidor
        linhaTxt = 0;
        // Card rows in order: title, enable-server option, event sending option, then the address
        // grid.
        gridContent.add(lblServerTitle, 0, linhaTxt++);
        gridContent.add(checkHabilitarServidor, 0, linhaTxt++);
        gridContent.add(checkEnvioEventos, 0, linhaTxt++);

        gridContent.add(gridAddresses, 0, linhaTxt++);
        return gridContent;
    }

    /**
     * Card builder for Communicator 4G panels. Like createServerPane it takes getter and setter
     * pairs, but it has a single address row, no event option, and a use-DNS option under the
     * addresses. The use-DNS checkbox is not in the toggle list, so disabling the server leaves it
     * editable.
     */
    private GridPane createServerCommunicator4GWiFiPane(
            int index,
            Supplier<String> dnsSupplier,
            Consumer<String> dnsSetter,
            Supplier<Integer> portaSupplier,
            Consumer<Integer> portaSetter,
            Supplier<Boolean> habilitaSupplier,
            Consumer<Boolean> habilitaSetter,
            Supplier<Boolean> enableDnsSupplier,
            Consumer<Boolean> enableDnsSetter)
    {
        GridPane gridContent = getBaseGridContent();
        GridPane gridAddresses = getAddressesBaseGrid();

        Label lblServerTitle = criarCampoLabel(getString("AMT_REMOTO_TITULO_CONFIGURACAO_MONITORAMENTO_IP_SERVIDOR_" + index), TipoFonte.FONTE_SECUNDARIA);
        Label lblIpDns = criarCampoLabel(getString("AMT_REMOTO_TITULO_CONFIGURACAO_MONITORAMENTO_IP_OR_DNS"), TipoFonte.FONTE_TEXTOS);
        Label lblEthernetAddress = criarCampoLabel(getString("AMT_REMOTO_TITULO_CONFIGURACAO_MONITORAMENTO_IP_ETHERNET"), TipoFonte.FONTE_TEXTOS);
        TextField txtDnsServidor = criarCampoTexto(getString("AMT_REMOTO_TITULO_CONFIGURACAO_MONITORAMENTO_IP_OR_DNS_TOOLTIP"), 40, RegexValidator.TipoMascara.DNS_XG);
        txtDnsServidor.setTextFormatter(new TextFormatter<String>(ComponentesFactory::noAccentsTextFormatter));
        txtDnsServidor.textProperty().addListener((observable, oldValue, newValue) -> dnsSetter.accept(newValue.isEmpty() ? "" : newValue));
        txtDnsServidor.setText(dnsSupplier.get());

        List<Node> enableDisableNodes = new ArrayList<>(Arrays.asList(lblIpDns, lblEthernetAddress, txtDnsServidor));

        Label lblPort = criarCampoLabel(getString("AMT_REMOTO_TITULO_CONFIGURACAO_MONITORAMENTO_IP_PORTA"), TipoFonte.FONTE_TEXTOS);
        TextField txtPortaServidor = criarCampoTexto(getString("AMT_REMOTO_TITULO_CONFIGURACAO_MONITORAMENTO_IP_PORTA_TOOLTIP"), 5, TipoMascara.ONLY_NUMBERS_BETWEEN_0_65535);
        txtPortaServidor.textProperty().addListener((observable, oldValue, newValue) -> {
            // Relies on the 0–65535 mask, so parseInt sees only digits here. An empty field stores
            // 0.
            if (!newValue.isEmpty()) {
                portaSetter.accept(Integer.parseInt(newValue));
            } else {
                portaSetter.accept(0);
            }
        });
        txtPortaServidor.setText(String.valueOf(portaSupplier.get()));
        enableDisableNodes.addAll(Arrays.asList(lblPort, txtPortaServidor));

        //HABILITAR SERVIDOR
        Label checkHabilitarServidor = criarCheckHorizontal(getString("AMT_REMOTO_TITULO_CONFIGURACAO_MONITORAMENTO_IP_HABILITA_SERVIDOR_" + index) + " (*)", ContentDisplay.LEFT);
        CheckBox cbHabilita = (CheckBox) checkHabilitarServidor.getGraphic();
        cbHabilita.selectedProperty().addListener((ChangeListener<Boolean>) (observable, oldValue, newValue) -> {
            habilitaSetter.accept(newValue);
            enableDisableNodes.forEach((node) -> node.setDisable(!newValue));
        });
        cbHabilita.setSelected(habilitaSupplier.get());

        Label lblEnableUseDnsOption = criarCheckHorizontal(getString("AMT_REMOTO_TITULO_CONFIGURACAO_MONITORAMENTO_IP_HABILITA_DNS_" + index), ContentDisplay.LEFT);
        CheckBox cbxEnableUseDnsOption = (CheckBox) lblEnableUseDnsOption.getGraphic();
        cbxEnableUseDnsOption.selectedProperty().addListener((ChangeListener<Boolean>) (observable, oldValue, newValue) -> enableDnsSetter.accept(newValue));
        cbxEnableUseDnsOption.setSelected(enableDnsSupplier.get());

        // Adcionando o(s) servidor(es) ao Grid de endereços
        int linhaTxt = 0;
        gridAddresses.add(lblIpDns, 1, linhaTxt);
        gridAddresses.add(lblPort, 2, linhaTxt++);

        gridAddresses.add(lblEthernetAddress, 0, linhaTxt);
        gridAddresses.add(txtDnsServidor, 1, linhaTxt);
        gridAddresses.add(txtPortaServidor, 2, linhaTxt++);
        // Montando os serviço(s) em um Grid base, para
        // cada servidor montado como foi colocado acimas as configurações
        linhaTxt = 0;
        gridContent.add(lblServerTitle, 0, linhaTxt++);
        gridContent.add(checkHabilitarServidor, 0, linhaTxt++);
        gridContent.add(gridAddresses, 0, linhaTxt++);
        gridContent.add(lblEnableUseDnsOption, 0, linhaTxt++);

        return gridContent;
    }

    /**
     * Replaces the entity only. The widgets keep showing and writing the old values until
     * carregaConteudo is called, as loadPaneWithTemplateData does.
     */
    public void setEntity(MonitoramentoIP entity) {
        this.entity = entity;
    }

    public MonitoramentoIP getEntity() {
        return entity;
    }

    /**
     * These getters return the widgets from the latest generic-layout build. They are null if that
     * layout was never built for this pane.
     */
    public TextField getTxtIpServidor1() {
        return txtIpServidor1;
    }

    public TextField getTxtPortaServidor1() {
        return txtPortaServidor1;
    }

    public TextField getTxtDnsServidor1() {
        return txtDnsServidor1;
    }

    public TextField getTxtIpServidor2() {
        return txtIpServidor2;
    }

    public TextField getTxtPortaServidor2() {
        return txtPortaServidor2;
    }

    public TextField getTxtDnsServidor2() {
        return txtDnsServidor2;
    }

}
