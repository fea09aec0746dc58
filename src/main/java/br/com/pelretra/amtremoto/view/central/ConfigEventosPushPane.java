/*
 * Builds the screen that edits which push events the connected central reports. It loads the event
 * list from ConfigEventosPushController and renders it as cards inside a scroll pane. The layout
 * depends on the model: one untabbed list when is8000orProOrLite holds (the 8000 family below),
 * opening and closing tabs otherwise, and on the 9000 a per-server permission table with four
 * master checkboxes. Each tab build replaces gridPrincipal, records the tab for rebuilds after a
 * resize, and sets static flags that the save-and-send paths read. Downloads, saves and sends run
 * as background Tasks whose handlers close a wait dialog and report the result.
 */
package br.com.pelretra.amtremoto.view.central;

import br.com.pelretra.amtremoto.GlobalObjects;
import br.com.pelretra.amtremoto.controllers.ConexaoController;
import br.com.pelretra.amtremoto.controllers.ConfigEventosPushController;
import br.com.pelretra.amtremoto.helpers.central.CentralHelper;
import br.com.pelretra.amtremoto.helpers.central.PushEventsHelper;
import br.com.pelretra.amtremoto.helpers.layout.LayoutHelper;
import br.com.pelretra.amtremoto.service.CheckBoxService;
import br.com.pelretra.amtremoto.view.uteis.StringsSistema;
import br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory;
import br.com.pelretra.amtremoto.view.uteis.componentes.cards.EventoPushCard;
import br.com.pelretra.amtremoto.view.uteis.componentes.cards.EventsPermissionsCard;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.AguardeDialog;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.BaseDialog;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.MensagemDialog;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.NotificacaoDialog;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.NotificacaoDialog.TipoNotificacao;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.OpcaoEnvioDialog;
import br.com.pelretra.amtremotomodel.model.entity.EventoPush;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import javafx.application.Platform;
import javafx.beans.value.ChangeListener;
import javafx.concurrent.Task;
import javafx.geometry.Insets;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ContentDisplay;
import javafx.scene.control.Label;
import javafx.scene.control.ScrollPane;
import javafx.scene.control.Separator;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.ColumnConstraints;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;
import javafx.scene.layout.Region;
import javafx.scene.layout.VBox;

/**
 * Classe que gerencia a tela de Configuração Eventos Push.
 *
 */
public class ConfigEventosPushPane extends BorderPane implements CheckBoxService {
    /**
     * Marker description for a 9000 event that is not shown: eventsNotToAdd drops any event whose
     * description equals this value, while a null description (unknown id) does not match and that
     * event is kept.
     */
    public static final String EMPTY = "vazio";
    /**
     * Cards of the 9000 table built last by load9000Content; the master checkbox listeners and
     * areAllCheckboxesSelected walk this list, and every rebuild replaces it.
     */
    private List<EventsPermissionsCard> cards90000;
    /**
     * Master-to-card listeners for the 9000 header, kept in fields so each card's listener can
     * detach the matching master listener while it syncs the master box, then attach it again.
     */
    private ChangeListener<Boolean> server1MasterListener;
    private ChangeListener<Boolean> server2MasterListener;
    private ChangeListener<Boolean> server3MasterListener;
    private ChangeListener<Boolean> cloudMasterListener;

    /**
     * Which content is showing; carregaConteudo dispatches on it, and setNumberOfColumns passes
     * the stored value back in to rebuild after a resize.
     */
    private enum Abas {
        EVENTOS_PUSH_HABILITADOS_ABERTURA, EVENTOS_PUSH_HABILITADOS_FECHAMENTO, EVENTOS_PUSH_8000
    }

    /**
     * Static, so shared by every instance of this pane: true when every card placed by the last
     * generic tab build had its event enabled, and also when no card was placed.
     */
    public static boolean IS_ALL_SELECTED;
    /**
     * Static flags set by the last tab build: opening when the event type was 0, closing when it
     * was 1, both false for the all-events list. acaoSalvarEnviar uses them to decide whether to
     * offer sending a single tab, and the send tasks use them to choose what to send and which tab
     * to reload.
     */
    public static boolean abaEventosPushAbertura = false;
    public static boolean abaEventosPushFechamento = false;

    private ConfigEventosPushController controller;
    private List<EventoPush> entity;
    private Button btnTituloEventosAbertura;
    private Button btnTituloEventosFechamento;
    /**
     * Button of the tab built last, passed as the previous button to atualizarBotaoAba on the next
     * build; it stays null on the 8000 family, which has no tab buttons.
     */
    private Button abaAtual;
    private final Label checkSelectAll;
    private final Label lblTitulo;
    private GridPane gridPrincipal;
    private GridPane gridConteudo;
    private final ScrollPane scrollPane;
    private final LayoutHelper layoutHelper;
    /**
     * Last loaded tab, replayed by setNumberOfColumns when a width change alters the column count.
     */
    private Abas telaAtual;
    /**
     * Wait dialog shared by the download, send-tab and send-menu paths; acaoSalvar and the direct
     * save-and-send each create their own instance instead.
     */
    final AguardeDialog aguardeDialogGlobal = new AguardeDialog();

    private int numberOfColumns;
    /**
     * Counts of opening and closing push event codes for the connected model, handed to every
     * EventoPushCard.
     */
    private int totalAbertura = 0;
    private int totalFechamento = 0;

    /**
     * Construtor.
     *
     * @param sceneReference instância da {@link Scene}
     */
    public ConfigEventosPushPane(Scene sceneReference) {
        this.layoutHelper = new LayoutHelper(sceneReference);
        this.numberOfColumns = layoutHelper.getNumberOfColumnsSmall();
        // Each width change reaches setNumberOfColumns, which rebuilds the current tab only when
        // the column count actually changes.
        layoutHelper.addWidthListener(this, (obs, oldVal, newVal) -> setNumberOfColumns(layoutHelper.getNumberOfColumnsSmall()));
        // When the client does not download programming automatically and a central is connected,
        // offer to download this menu's configuration first. Accepting runs abrirDialog, which
        // reloads entity and rebuilds the content once the download succeeds.
        boolean isNotAutomaticDownload = !GlobalObjects.getConexao().getCliente().isBaixarProgramacaoAutomaticamente();
        if (isNotAutomaticDownload && isConnected()) {
            mostrarDialogBaixarConfiguracao();
        }
        // Goes through getController, so the controller field is set from here on; the send tasks
        // later read that field directly.
        this.entity = this.getController().carregarConfig();

        // Picks the code arrays for the connected model, testing is2018ESmart, is1000Smart, is4010
        // and is1016 in that order and falling back to the default arrays; only their lengths are
        // kept.
        if (CentralHelper.is2018ESmart()) {
            this.totalAbertura = PushEventsHelper.openingPushEventCodes2018ESmart.length;
            this.totalFechamento = PushEventsHelper.closingPushEventCodes2018ESmart.length;
        } else if (CentralHelper.is1000Smart()) {
            this.totalAbertura = PushEventsHelper.openingPushEventCodes1000Smart.length;
            this.totalFechamento = PushEventsHelper.closingPushEventCodes1000Smart.length;
        } else if (CentralHelper.is4010()) {
            this.totalAbertura = PushEventsHelper.openingPushEventCodes4010.length;
            this.totalFechamento = PushEventsHelper.closingPushEventCodes4010.length;
        } else if (CentralHelper.is1016()) {
            this.totalAbertura = PushEventsHelper.openingPushEventCodes1016.length;
            this.totalFechamento = PushEventsHelper.closingPushEventCodes1016.length;
        } else {
            this.totalAbertura = PushEventsHelper.openingPushEventCodes.length;
            this.totalFechamento = PushEventsHelper.closingPushEventCodes.length;
        }

        // The select-all control is a Label whose graphic is a CheckBox. It must exist before
        // carregaConteudo runs below, because each generic tab build writes its state.
        this.checkSelectAll = ComponentesFactory.criarCheckHorizontal(
                StringsSistema.getString("AMT_REMOTO_SELECT_ALL"), ContentDisplay.LEFT);
        this.checkSelectAll.setPadding(new Insets(20, 0, 20, 10));
        // A click on either the box or its label reads the box's current state and applies it to
        // every EventoPushCard of the current grid through checkAll.
        this.checkSelectAll.getGraphic().setOnMouseClicked(event -> {
            boolean selected = ((CheckBox) this.checkSelectAll.getGraphic()).isSelected();
            ((CheckBox) this.checkSelectAll.getGraphic()).setSelected(selected);
            this.checkAll(selected);
        });
        this.checkSelectAll.setOnMouseClicked(event -> {
            boolean selected = ((CheckBox) this.checkSelectAll.getGraphic()).isSelected();
            ((CheckBox) this.checkSelectAll.getGraphic()).setSelected(selected);
            this.checkAll(selected);
        });

        // Outer layout: three columns of 5, 90 and 5 percent, with all content placed in the
        // middle column (index 1).
        GridPane grid = new GridPane();
        ColumnConstraints umaColuna = new ColumnConstraints();
        umaColuna.setPercentWidth(90);
        umaColuna.setHgrow(Priority.ALWAYS);
        ColumnConstraints espacoEsquerdaColuna = new ColumnConstraints();
        espacoEsquerdaColuna.setPercentWidth(5);
        espacoEsquerdaColuna.setHgrow(Priority.ALWAYS);
        ColumnConstraints espacoDireitaColuna = new ColumnConstraints();
        espacoDireitaColuna.setPercentWidth(5);
        espacoDireitaColuna.setHgrow(Priority.ALWAYS);
        grid.getColumnConstraints().addAll(espacoEsquerdaColuna, umaColuna, espacoDireitaColuna);

        BorderPane paneTitulo = new BorderPane();
        paneTitulo.setPadding(new Insets(10, 0, 0, 0));
        lblTitulo = ComponentesFactory.criarCampoLabel(StringsSistema.getString(getEnableEventsMenuTitleKey()),
                ComponentesFactory.TipoFonte.FONTE_PRINCIPAL);
        GridPane gridSalvar = new GridPane();
        gridSalvar.setHgap(30);
        Button btnSalvar = ComponentesFactory.criarBotaoSecundario(StringsSistema.getString("AMT_REMOTO_SALVAR"));
        btnSalvar.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_SALVAR_TOOLTIP")));
        btnSalvar.setOnAction(e -> acaoSalvar());
        Button btnSalvarEnviar = ComponentesFactory.criarBotaoPrimario(StringsSistema.getString("AMT_REMOTO_SALVAR_ENVIAR"));
        btnSalvarEnviar.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_SALVAR_ENVIAR_TOOLTIP")));
        // The connection is checked again at click time, because the buttons were added based on
        // the connection state when this pane was built.
        btnSalvarEnviar.setOnAction(e -> {
            if (this.isConnected()) {
                acaoSalvarEnviar();
            } else {
                showResponseDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ALERTA, "AMT_REMOTO_ALERTA_CONEXAO_CENTRAL");
            }
        });
        // Without a connection at build time neither save button is added, so the title row shows
        // only the title.
        if (this.isConnected()) {
            gridSalvar.add(btnSalvar, 0, 0);
            gridSalvar.add(btnSalvarEnviar, 1, 0);
        }

        paneTitulo.setLeft(lblTitulo);
        paneTitulo.setRight(gridSalvar);
        grid.add(paneTitulo, 1, 1);

        Separator sepHor = ComponentesFactory.createHorizontalSeparator(new Insets(0, 0, 5, 0));
        // Rows after the title are numbered from here: separator, tab buttons (not on the 8000
        // family), select-all (not on the 9000), scroll pane, then the footer separator.
        int linha = 2;
        grid.add(sepHor, 1, linha++);

        // gridConteudo is still null here, so the scroll pane starts empty. It has to be created
        // before carregaConteudo, which sets its content.
        this.scrollPane = new ScrollPane(this.gridConteudo);
        this.scrollPane.setPannable(true);
        this.scrollPane.setVbarPolicy(ScrollPane.ScrollBarPolicy.AS_NEEDED);
        this.scrollPane.setHbarPolicy(ScrollPane.ScrollBarPolicy.NEVER);
        this.scrollPane.setFitToHeight(true);
        this.scrollPane.setFitToWidth(true);
        grid.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_FORMULARIO.getClasse());
        this.scrollPane.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_FORMULARIO.getClasse());
        this.scrollPane.setPadding(new Insets(0, 0, 30, 0));
        // The 8000 family shows one list of all events without tabs; other models get opening and
        // closing tab buttons and start on the opening tab.
        if (CentralHelper.is8000orProOrLite()) {
            this.carregaConteudo(Abas.EVENTOS_PUSH_8000);
        } else {
            GridPane gridAbas = new GridPane();
            gridAbas.setPadding(new Insets(0, 0, 0, 0));
            gridAbas.setHgap(30);
            gridAbas.setVgap(10);
            this.btnTituloEventosAbertura = ComponentesFactory
                    .criarBotaoAba(StringsSistema.getString("AMT_REMOTO_SUB_TITULO_CODIGO_EVENTOS_PUSH_ABERTURA"));
            this.btnTituloEventosAbertura
                    .setOnAction(e -> this.carregaConteudo(Abas.EVENTOS_PUSH_HABILITADOS_ABERTURA));
            this.btnTituloEventosFechamento = ComponentesFactory
                    .criarBotaoAba(StringsSistema.getString("AMT_REMOTO_SUB_TITULO_CODIGO_EVENTOS_PUSH_FECHAMENTO"));
            this.btnTituloEventosFechamento
                    .setOnAction(e -> this.carregaConteudo(Abas.EVENTOS_PUSH_HABILITADOS_FECHAMENTO));

            int colunaAba = 0;
            gridAbas.add(this.btnTituloEventosAbertura, colunaAba++, 1);
            gridAbas.add(this.btnTituloEventosFechamento, colunaAba, 1);
            grid.add(gridAbas, 1, linha++);
            this.carregaConteudo(Abas.EVENTOS_PUSH_HABILITADOS_ABERTURA);
        }
        // The 9000 table has its own master checkbox per column, so the select-all control is left
        // out there.
        if (!CentralHelper.is9000())
            grid.add(this.checkSelectAll, 1, linha++);
        grid.add(this.scrollPane, 1, linha++);
        Separator footerSeparator = ComponentesFactory.createHorizontalSeparator(new Insets(0, 0, 50, 0));
        grid.add(footerSeparator, 1, linha);

        this.setCenter(grid);
    }

    /**
     * Title key: the permission-events title on the 9000, the push-events title on the 8000
     * family, and the programmable-event title for every other model.
     */
    private String getEnableEventsMenuTitleKey() {
        if (CentralHelper.is9000())
            return "AMT_REMOTO_PERMISSION_EVENTS_MENU_TITLE";
        return (CentralHelper.is8000orProOrLite()) ? "AMT_REMOTO_TITULO_EVENTOS_PUSH" : "AMT_REMOTO_TITULO_EVENTO_PROGRAMAVEL";
    }

    /**
     * Rebuilds the content for a tab and swaps it into the scroll pane. The grid created first is
     * replaced by the tab builder's result, and only that result becomes the scroll pane content.
     * The default branch covers the opening tab.
     */
    private void carregaConteudo(Abas aba) {
        this.gridConteudo = new GridPane();
        this.gridConteudo.setVgap(10);
        this.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_FORMULARIO.getClasse());
        this.telaAtual = aba;
        switch (aba) {
            case EVENTOS_PUSH_HABILITADOS_FECHAMENTO:
                this.gridConteudo = this.carregaAbaEventosPushFechamento();
                break;
            case EVENTOS_PUSH_8000:
                this.gridConteudo = this.carregarTableEventos();
                break;
            default:
                this.gridConteudo = this.carregaAbaEventosPushAbertura();
                break;
        }

        this.scrollPane.setContent(this.gridConteudo);
    }

    /**
     * Confirmation shown during construction. On OK, the wait dialog and the download are queued
     * with Platform.runLater, so they start only after the OK handling has returned.
     */
    private void mostrarDialogBaixarConfiguracao() {
        new MensagemDialog(GlobalObjects.getStage(), StringsSistema.getString("PELRETRA_ATENCAO"),
                StringsSistema.getString("PELRETRA_MENSAGEM_BAIXAR_CONFIGURACAO_ABA"),
                BaseDialog.TipoBotoes.BOTAO_OK, BaseDialog.TipoBotoes.BOTAO_CANCELAR) {
            @Override
            protected void acaoBotaoOk() {
                super.acaoBotaoOk();
                Platform.runLater(() -> {
                    aguardeDialogGlobal.mostrarDialog();
                    abrirDialog();
                });
            }
        }.mostrarDialog();
    }

    /**
     * Downloads this menu's programming on a background thread. A false result, a cancellation and
     * an exception all show the same error. Only a success reloads entity from the controller and
     * rebuilds the 8000 list or the opening tab. The Task handlers run on the JavaFX Application
     * Thread, so they may update the UI.
     */
    private void abrirDialog() {
        Task<Boolean> task = new Task<Boolean>() {

            @Override
            protected Boolean call() throws Exception {
                // The connection is checked again inside the task; if it was lost, the task
                // returns false and the error dialog is shown.
                if (isConnected()) {
                    ConexaoController conexao = new ConexaoController();
                    return conexao.baixarProgramacaoAbaEventosPush();
                }
                return false;
            }
        };
        task.setOnSucceeded(event -> {
            aguardeDialogGlobal.fecharDialog();
            if (!task.getValue()) {
                this.showResponseDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO,
                        "AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO");
                return;
            }
            this.entity = this.getController().carregarConfig();
            if (CentralHelper.is8000orProOrLite()) {
                this.carregaConteudo(Abas.EVENTOS_PUSH_8000);
            } else {
                this.carregaConteudo(Abas.EVENTOS_PUSH_HABILITADOS_ABERTURA);
            }
            this.showResponseDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_SUCESSO,
                    "PELRETRA_MENSAGEM_SUCESSO_PADRAO");
        });
        task.setOnCancelled(event -> {
            aguardeDialogGlobal.fecharDialog();
            this.showResponseDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO,
                    "AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO");
        });
        task.setOnFailed(event -> {
            aguardeDialogGlobal.fecharDialog();
            this.showResponseDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO,
                    "AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO");
        });
        new Thread(task).start();
    }

    /**
     * Builds the card grid for every non-9000 layout. tipoEvento 0 keeps opening events, 1 keeps
     * closing events and -1 keeps every event. abaAtual is the tab recorded for rebuilds, and
     * botaoAtual is the tab button to highlight, null for the all-events list.
     */
    private GridPane loadGenericTab(int tipoEvento, Abas abaAtual, Button botaoAtual) {
        if (!CentralHelper.is8000orProOrLite()) {
            ComponentesFactory.atualizarBotaoAba(this.abaAtual, botaoAtual);
        }

        ConfigEventosPushPane.abaEventosPushAbertura = tipoEvento == 0;
        ConfigEventosPushPane.abaEventosPushFechamento = tipoEvento == 1;
        this.telaAtual = abaAtual;
        this.gridPrincipal = new GridPane();
        double porcentageColuna = 50.0;
        this.gridPrincipal.setPadding(new Insets(10, 0, 0, 10));
        this.gridPrincipal.setVgap(10);
        this.gridPrincipal.setHgap(10);
        this.gridPrincipal.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_FORMULARIO.getClasse());

        ColumnConstraints colunaUm = new ColumnConstraints();
        colunaUm.setPercentWidth(porcentageColuna);
        colunaUm.setHgrow(Priority.ALWAYS);
        ColumnConstraints colunaDois = new ColumnConstraints();
        colunaDois.setPercentWidth(porcentageColuna);
        colunaDois.setHgrow(Priority.ALWAYS);
        // The column count comes from the layout helper's current value, which is the same value
        // setNumberOfColumns stores in numberOfColumns before it rebuilds.
        this.gridPrincipal.getColumnConstraints()
                .addAll(this.layoutHelper.generateColumns(this.layoutHelper.getNumberOfColumnsSmall()));

        int linha = 0;
        int coluna = 0;
        // Starts true and is cleared by any placed card whose event is disabled; if no card is
        // placed, it stays true and the select-all box ends up checked.
        ConfigEventosPushPane.IS_ALL_SELECTED = true;

        for (EventoPush eventoPush : this.entity) {
            // An event is placed when all events were requested, when its type matches, or on the
            // 8000 Lite when its id is not 17. With tipoEvento -1 the first test already passes,
            // so every event, id 17 included, reaches the checks below.
            boolean incluirEvento = tipoEvento == -1 || eventoPush.getTipo() == tipoEvento
                    || (CentralHelper.is8000Lite() && eventoPush.getIdEvento() != 17);
            if (incluirEvento) {

                // On the 8000 family, event 45 moves placement down a row without resetting the
                // column. With 3 columns at coluna 1, linha 2, it lands at column 1, row 3. If the
                // previous card had just wrapped to coluna 0, an empty row is left above it.
                if (CentralHelper.is8000orProOrLite() && eventoPush.getIdEvento() == 45) {
                    linha++;
                }
                // The tamper siren event is never shown on the 8000 family. It is skipped before
                // the enabled check, so its state does not affect the select-all box.
                if (CentralHelper.is8000orProOrLite() && eventoPush.getNome()
                        .equalsIgnoreCase("AMT_REMOTO_EVENTOS_PUSH_HABILITADO_EVENTO_TAMPER_SIRENE")) {
                    continue;
                }

                if (!eventoPush.isHabilitado()) {
                    ConfigEventosPushPane.IS_ALL_SELECTED = false;
                }

                // Cards fill rows left to right and wrap when coluna reaches numberOfColumns; with
                // 2 columns the first three cards go to (0,0), (1,0) and (0,1). The pane itself is
                // passed to every card.
                this.gridPrincipal.add(
                        new EventoPushCard(eventoPush, false, this.totalAbertura, this.totalFechamento,
                                this.numberOfColumns, this),
                        coluna++, linha);
                if (coluna == this.numberOfColumns) {
                    coluna = 0;
                    linha++;
                }
            }
        }
        ((CheckBox) this.checkSelectAll.getGraphic()).setSelected(ConfigEventosPushPane.IS_ALL_SELECTED);

        // Remembered so the next tab build can pass it as the previous button to
        // atualizarBotaoAba.
        this.abaAtual = botaoAtual;

        return this.gridPrincipal;
    }

    /**
     * Builds the 9000 permission table. A header row holds one master checkbox per column (three
     * servers and the cloud), followed by one EventsPermissionsCard per event of the given type,
     * each in its own row of a single column.
     */
    private GridPane load9000Content(int eventType, Abas actualTab, Button actualButton) {
        ComponentesFactory.atualizarBotaoAba(this.abaAtual, actualButton);
        abaEventosPushAbertura = eventType == 0;
        abaEventosPushFechamento = eventType == 1;
        this.telaAtual = actualTab;
        this.cards90000 = new ArrayList<>();
        this.gridPrincipal = new GridPane();
        this.gridPrincipal.setPadding(new Insets(10, 0, 0, 10));
        this.gridPrincipal.setVgap(0);
        this.gridPrincipal.setHgap(10);
        this.gridPrincipal.getColumnConstraints().addAll(this.layoutHelper.generateColumns(1));
        this.gridPrincipal.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_FORMULARIO.getClasse());

        int line = 0;
        int column = 0;

        // The spacers have fixed minimum widths of 520, 100, 100 and 80 that set where the four
        // master boxes sit; these widths are not derived from the cards' layout.
        Region spacer1 = new Region();
        spacer1.setMinWidth(520);
        Region spacer2 = new Region();
        spacer2.setMinWidth(100);
        Region spacer3 = new Region();
        spacer3.setMinWidth(100);
        Region spacer4 = new Region();
        spacer4.setMinWidth(80);
        CheckBox chkMasterServer1 = new CheckBox("");
        CheckBox chkMasterServer2 = new CheckBox("");
        CheckBox chkMasterServer3 = new CheckBox("");
        CheckBox chkMasterCloud = new CheckBox("");
        HBox hbxControl = new HBox(spacer1, chkMasterServer1, spacer2, chkMasterServer2, spacer3,
                chkMasterServer3, spacer4, chkMasterCloud);

        VBox vbxControl = new VBox(10, hbxControl, ComponentesFactory.createHorizontalSeparator(new Insets(0)));

        this.gridPrincipal.add(vbxControl, column, line++);

        // Event 19 is never listed, and eventsNotToAdd drops events of the other type as well as
        // events whose description is the EMPTY marker.
        for (EventoPush eventoPush : this.entity.stream()
                .filter(event -> event.getIdEvento() != 19)
                .collect(Collectors.toList())) {
            if (this.eventsNotToAdd(eventType, eventoPush)) {
                continue;
            }
            EventsPermissionsCard card = new EventsPermissionsCard(eventoPush, false, this);
            this.cards90000.add(card);
            this.gridPrincipal.add(card, column, line++);
        }

        // Checking or clearing a master box applies the new value to the matching box on every
        // card of this table.
        this.server1MasterListener = (obs, oldVal, newVal) -> {
            for (EventsPermissionsCard card : this.cards90000) {
                ((CheckBox) card.getChkServer1().getGraphic()).setSelected(newVal);
            }
        };
        this.server2MasterListener = (obs, oldVal, newVal) -> {
            for (EventsPermissionsCard card : this.cards90000) {
                ((CheckBox) card.getChkServer2().getGraphic()).setSelected(newVal);
            }
        };
        this.server3MasterListener = (obs, oldVal, newVal) -> {
            for (EventsPermissionsCard card : this.cards90000) {
                ((CheckBox) card.getChkServer3().getGraphic()).setSelected(newVal);
            }
        };
        this.cloudMasterListener = (obs, oldVal, newVal) -> {
            for (EventsPermissionsCard card : this.cards90000) {
                ((CheckBox) card.getChkCloud().getGraphic()).setSelected(newVal);
            }
        };
        chkMasterServer1.selectedProperty().addListener(this.server1MasterListener);
        chkMasterServer2.selectedProperty().addListener(this.server2MasterListener);
        chkMasterServer3.selectedProperty().addListener(this.server3MasterListener);
        chkMasterCloud.selectedProperty().addListener(this.cloudMasterListener);

        // The masters start unchecked and their listeners are already attached. A master is
        // therefore only set, and only propagates, when every card is already checked, which
        // changes no card.
        chkMasterServer1.setSelected(this.areAllCheckboxesSelected(this.cards90000, 1));
        chkMasterServer2.setSelected(this.areAllCheckboxesSelected(this.cards90000, 2));
        chkMasterServer3.setSelected(this.areAllCheckboxesSelected(this.cards90000, 3));
        chkMasterCloud.setSelected(this.areAllCheckboxesSelected(this.cards90000, 4));

        // Each card box change recomputes its column and sets the master with the master listener
        // removed, so clearing one card clears the master without clearing every other card. While
        // a master propagates true, the first card's update sees the column as incomplete and
        // clears the master; the last card's update sets it back, so it ends checked.
        for (EventsPermissionsCard card : this.cards90000) {
            ((CheckBox) card.getChkServer1().getGraphic()).selectedProperty()
                    .addListener((ChangeListener<Boolean>) (obs, oldVal, newVal) -> {
                        boolean allSelected = this.areAllCheckboxesSelected(this.cards90000, 1);
                        chkMasterServer1.selectedProperty().removeListener(this.server1MasterListener);
                        chkMasterServer1.setSelected(allSelected);
                        chkMasterServer1.selectedProperty().addListener(this.server1MasterListener);
                    });

            ((CheckBox) card.getChkServer2().getGraphic()).selectedProperty()
                    .addListener((ChangeListener<Boolean>) (obs, oldVal, newVal) -> {
                        boolean allSelected = this.areAllCheckboxesSelected(this.cards90000, 2);
                        chkMasterServer2.selectedProperty().removeListener(this.server2MasterListener);
                        chkMasterServer2.setSelected(allSelected);
                        chkMasterServer2.selectedProperty().addListener(this.server2MasterListener);
                    });

            ((CheckBox) card.getChkServer3().getGraphic()).selectedProperty()
                    .addListener((ChangeListener<Boolean>) (obs, oldVal, newVal) -> {
                        boolean allSelected = this.areAllCheckboxesSelected(this.cards90000, 3);
                        chkMasterServer3.selectedProperty().removeListener(this.server3MasterListener);
                        chkMasterServer3.setSelected(allSelected);
                        chkMasterServer3.selectedProperty().addListener(this.server3MasterListener);
                    });

            ((CheckBox) card.getChkCloud().getGraphic()).selectedProperty()
                    .addListener((ChangeListener<Boolean>) (obs, oldVal, newVal) -> {
                        boolean allSelected = this.areAllCheckboxesSelected(this.cards90000, 4);
                        chkMasterCloud.selectedProperty().removeListener(this.cloudMasterListener);
                        chkMasterCloud.setSelected(allSelected);
                        chkMasterCloud.selectedProperty().addListener(this.cloudMasterListener);
                    });
        }
        this.abaAtual = actualButton;

        return this.gridPrincipal;
    }

    /**
     * True for an event that must not be shown in the 9000 table: its type differs from the
     * selected one, or its description equals EMPTY. An unknown id gives a null description, and
     * that event is kept.
     */
    private boolean eventsNotToAdd(int selectedEventType, EventoPush event) {
        if (event.getTipo() != selectedEventType)
            return true;
        String description = this.getEventDescription(event);
        return EMPTY.equals(description);
    }

    /**
     * Checks one column of the cards: 1 to 3 are the servers and 4 is the cloud. A null or empty
     * list gives false, so the masters stay unchecked on an empty table. Any other serverType
     * skips every card and gives true for a non-empty list.
     */
    private boolean areAllCheckboxesSelected(List<EventsPermissionsCard> cards, int serverType) {
        if (cards == null || cards.isEmpty()) {
            return false;
        }

        for (EventsPermissionsCard card : cards) {
            CheckBox checkBox;
            switch (serverType) {
                case 1:
                    checkBox = (CheckBox) card.getChkServer1().getGraphic();
                    break;
                case 2:
                    checkBox = (CheckBox) card.getChkServer2().getGraphic();
                    break;
                case 3:
                    checkBox = (CheckBox) card.getChkServer3().getGraphic();
                    break;
                case 4:
                    checkBox = (CheckBox) card.getChkCloud().getGraphic();
                    break;
                default:
                    continue;
            }
            // Disabled boxes count too. A column with any unchecked box, disabled or not, does not
            // report all selected.
            if (!checkBox.isSelected()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Looks up the description by id in the opening enum for type 0 or in the closing enum for
     * type 1; an unknown id or any other type gives null.
     */
    private String getEventDescription(EventoPush eventoPush) {
        if (eventoPush.getTipo() == 0) {
            EventoPush.OpeningEvents opening = EventoPush.OpeningEvents.fromId(eventoPush.getIdEvento());
            return opening != null ? opening.getDescription() : null;
        } else if (eventoPush.getTipo() == 1) {
            EventoPush.CloseningEvents closening = EventoPush.CloseningEvents.fromId(eventoPush.getIdEvento());
            return closening != null ? closening.getDescription() : null;
        }
        return null;
    }

    /**
     * On the 9000 this builds the permission table; every other model gets the card grid for
     * opening events (type 0).
     */
    private GridPane carregaAbaEventosPushAbertura() {
        if (!CentralHelper.is9000())
            return this.loadGenericTab(0, Abas.EVENTOS_PUSH_HABILITADOS_ABERTURA, this.btnTituloEventosAbertura);
        return this.load9000Content(0, Abas.EVENTOS_PUSH_HABILITADOS_ABERTURA, this.btnTituloEventosAbertura);
    }

    /**
     * On the 9000 this builds the permission table; every other model gets the card grid for
     * closing events (type 1).
     */
    private GridPane carregaAbaEventosPushFechamento() {
        if (!CentralHelper.is9000())
            return this.loadGenericTab(1, Abas.EVENTOS_PUSH_HABILITADOS_FECHAMENTO, this.btnTituloEventosFechamento);
        return this.load9000Content(1, Abas.EVENTOS_PUSH_HABILITADOS_FECHAMENTO, this.btnTituloEventosFechamento);
    }

    /**
     * All events in one list for the 8000 family, with no tab button to highlight.
     */
    private GridPane carregarTableEventos() {
        return this.loadGenericTab(-1, Abas.EVENTOS_PUSH_8000, null);
    }

    /**
     * Lazily created with this pane as its view. The constructor's first configuration load always
     * creates it.
     */
    private ConfigEventosPushController getController() {
        if (this.controller == null) {
            this.controller = new ConfigEventosPushController(this);
        }
        return this.controller;
    }

    /**
     * Saves on a background thread, starting the task before the wait dialog is shown. Success
     * shows a confirmation, while a false result, a cancellation or an exception shows the save
     * error. Nothing is reloaded afterwards.
     */
    private void acaoSalvar() {
        AguardeDialog aguardeDialog = new AguardeDialog();
        Task<Boolean> task = new Task<Boolean>() {
            @Override
            protected Boolean call() {
                return ConfigEventosPushPane.this.getController().salvar();
            }
        };
        task.setOnSucceeded(event -> {
            aguardeDialog.fecharDialog();
            if (task.getValue()) {
                this.showResponseDialog(TipoNotificacao.NOTIFICACAO_SUCESSO, "AMT_REMOTO_CONFIRMACAO_SALVAR_CONFIGURACAO");
            } else {
                this.showResponseDialog(TipoNotificacao.NOTIFICACAO_ERRO, "AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO");
            }
        });
        task.setOnCancelled(event -> {
            aguardeDialog.fecharDialog();
            this.showResponseDialog(TipoNotificacao.NOTIFICACAO_ERRO, "AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO");
        });
        task.setOnFailed(event -> {
            aguardeDialog.fecharDialog();
            this.showResponseDialog(TipoNotificacao.NOTIFICACAO_ERRO, "AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO");
        });
        new Thread(task).start();
        aguardeDialog.mostrarDialog();
    }

    /**
     * Sends only the events of the tab built last: opening events when abaEventosPushAbertura is
     * set, closing events otherwise. The whole entity list is passed to the controller in either
     * case.
     */
    private void initSendOpeningOrClosingPushEventDialog() {
        this.aguardeDialogGlobal.mostrarDialog();
        Task<Boolean> task = new Task<Boolean>() {
            @Override
            protected Boolean call() {
                if (ConfigEventosPushPane.this.isConnected()) {
                    if (ConfigEventosPushPane.abaEventosPushAbertura) {
                        // Reads the controller field directly; it is non-null because the
                        // constructor already went through getController.
                        return ConfigEventosPushPane.this.controller.sendOpeningPushEvents(entity);
                    }
                    return ConfigEventosPushPane.this.controller.sendClosingPushEvents(entity);
                }
                return false;
            }
        };
        task.setOnSucceeded(event -> {
            this.aguardeDialogGlobal.fecharDialog();
            if (task.getValue()) {
                // On success the configuration is reloaded and the same tab is rebuilt: the
                // closing tab if abaEventosPushFechamento is set, the opening tab otherwise.
                entity = this.getController().carregarConfig();
                Abas reload = Abas.EVENTOS_PUSH_HABILITADOS_ABERTURA;
                if (ConfigEventosPushPane.abaEventosPushFechamento) {
                    reload = Abas.EVENTOS_PUSH_HABILITADOS_FECHAMENTO;
                }
                this.carregaConteudo(reload);
                this.showResponseDialog(TipoNotificacao.NOTIFICACAO_SUCESSO, "PELRETRA_MENSAGEM_SUCESSO_PADRAO");
            } else {
                this.showResponseDialog(TipoNotificacao.NOTIFICACAO_ERRO, "AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO");
            }
        });
        task.setOnCancelled(event -> {
            aguardeDialogGlobal.fecharDialog();
            this.showResponseDialog(TipoNotificacao.NOTIFICACAO_ERRO, "AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO");
        });
        task.setOnFailed(event -> {
            aguardeDialogGlobal.fecharDialog();
            this.showResponseDialog(TipoNotificacao.NOTIFICACAO_ERRO, "AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO");
        });
        new Thread(task).start();
    }

    /**
     * Saves and sends the whole menu from the send-menu option. It then reloads the configuration
     * and rebuilds the opening tab if abaEventosPushAbertura is set, or the closing tab when it is
     * false.
     */
    private void abrirEnviarAbasDialog() {
        this.aguardeDialogGlobal.mostrarDialog();
        Task<Boolean> task = new Task<Boolean>() {
            @Override
            protected Boolean call() {
                if (ConfigEventosPushPane.this.isConnected()) {
                    return ConfigEventosPushPane.this.controller.salvarEnviar();
                }
                return false;
            }
        };
        task.setOnSucceeded(event -> {
            this.aguardeDialogGlobal.fecharDialog();
            if (!task.getValue()) {
                this.showResponseDialog(TipoNotificacao.NOTIFICACAO_ERRO, "AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO");
                return;
            }
            this.entity = this.getController().carregarConfig();
            if (abaEventosPushAbertura) {
                this.carregaConteudo(Abas.EVENTOS_PUSH_HABILITADOS_ABERTURA);
            } else {
                this.carregaConteudo(Abas.EVENTOS_PUSH_HABILITADOS_FECHAMENTO);
            }
            this.showResponseDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_SUCESSO,
                    "PELRETRA_MENSAGEM_SUCESSO_PADRAO");
        });
        task.setOnCancelled(event -> {
            aguardeDialogGlobal.fecharDialog();
            this.showResponseDialog(TipoNotificacao.NOTIFICACAO_ERRO, "AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO");
        });
        task.setOnFailed(event -> {
            aguardeDialogGlobal.fecharDialog();
            this.showResponseDialog(TipoNotificacao.NOTIFICACAO_ERRO, "AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO");
        });
        new Thread(task).start();

    }

    /**
     * Método invocado quando o botão salvar e enviar da tela é clicado
     */
    private void acaoSalvarEnviar() {
        // The menu title and the current tab's button text are handed to the option dialog, which
        // offers to send either this tab or the whole menu.
        final String menuTitle = this.lblTitulo.getText();
        final OpcaoEnvioDialog dialog = new OpcaoEnvioDialog(GlobalObjects.getStage(),
                StringsSistema.getString("PELRETRA_ATENCAO"),
                StringsSistema.getString("PELRETRA_MENSAGEM_ENVIAR_CONFIGURACAO_ABA_OU_TUDO"), CentralHelper.is9000());
        dialog.setSendMenuFunction(event -> {
            dialog.fecharDialog();
            this.abrirEnviarAbasDialog();
        });

        // The choice is offered only outside the 8000 family and only after a tab build has set
        // one of the flags, so the send-menu handler above is reachable only through that dialog.
        // Otherwise save-and-send runs directly for the whole menu and does not reload the content
        // afterwards.
        if (!CentralHelper.is8000orProOrLite() && (abaEventosPushAbertura || abaEventosPushFechamento)) {
            dialog.setSendTabFunction(event -> {
                dialog.fecharDialog();
                this.initSendOpeningOrClosingPushEventDialog();
            });
            dialog.setMenuAndTabInfo(menuTitle,
                    abaEventosPushAbertura
                            ? this.btnTituloEventosAbertura.getText()
                            : this.btnTituloEventosFechamento.getText());
            dialog.mostrarDialog();
        } else {
            AguardeDialog aguardeDialog = new AguardeDialog();
            Task<Boolean> task = this.getSaveAndSendTask(aguardeDialog);
            new Thread(task).start();
            aguardeDialog.mostrarDialog();
        }
    }

    /**
     * Returns an unstarted task that saves and sends through the controller; the caller starts it
     * and shows the wait dialog that the handlers close.
     */
    private Task<Boolean> getSaveAndSendTask(AguardeDialog aguardeDialog) {
        Task<Boolean> task = new Task<Boolean>() {
            @Override
            protected Boolean call() {
                return ConfigEventosPushPane.this.getController().salvarEnviar();
            }
        };
        task.setOnSucceeded(event -> {
            aguardeDialog.fecharDialog();
            if (task.getValue()) {
                this.showResponseDialog(TipoNotificacao.NOTIFICACAO_SUCESSO,
                        "AMT_REMOTO_CONFIRMACAO_SALVAR_CONFIGURACAO");
            } else {
                this.showResponseDialog(TipoNotificacao.NOTIFICACAO_ERRO, "AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO");
            }
        });
        task.setOnCancelled(event -> {
            aguardeDialog.fecharDialog();
            this.showResponseDialog(TipoNotificacao.NOTIFICACAO_ERRO, "AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO");
        });
        task.setOnFailed(event -> {
            aguardeDialog.fecharDialog();
            this.showResponseDialog(TipoNotificacao.NOTIFICACAO_ERRO, "AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO");
        });
        return task;
    }

    /**
     * Ignores width changes that keep the same column count. Otherwise it stores the new count and
     * rebuilds the tab in telaAtual, which discards and recreates every card.
     */
    private void setNumberOfColumns(int numberOfColumns) {
        if (this.numberOfColumns == numberOfColumns)
            return;
        this.numberOfColumns = numberOfColumns;
        this.carregaConteudo(this.telaAtual);
    }

    /**
     * Only EventoPushCard children of the last built grid are checked, and the select-all box is
     * synchronised with the result. A grid with no such card, as in the 9000 table, gives true and
     * checks the select-all box.
     */
    @Override
    public boolean isAllChecked() {
        for (Node node : this.gridPrincipal.getChildren()) {
            if (node instanceof EventoPushCard) {
                Label checkEventopush = ((EventoPushCard) node).getCheckEventopush();
                if (!((CheckBox) checkEventopush.getGraphic()).isSelected()) {
                    ((CheckBox) this.checkSelectAll.getGraphic()).setSelected(false);
                    return false;
                }
            }
        }
        ((CheckBox) this.checkSelectAll.getGraphic()).setSelected(true);
        return true;
    }

    /**
     * Sets the box of every EventoPushCard in the last built grid; the 9000 table holds none, so
     * there it changes nothing.
     */
    @Override
    public void checkAll(boolean check) {
        for (Node node : this.gridPrincipal.getChildren()) {
            if (node instanceof EventoPushCard) {
                Label checkEventopush = ((EventoPushCard) node).getCheckEventopush();
                ((CheckBox) checkEventopush.getGraphic()).setSelected(check);
            }
        }
    }

    private boolean isConnected() {
        return CentralHelper.isConnected();
    }

    /**
     * message is a string key, resolved through StringsSistema before the notification is shown.
     */
    private void showResponseDialog(TipoNotificacao type, String message) {
        new NotificacaoDialog(type, StringsSistema.getString(message)).mostrarDialog();
    }

    /**
     * Event list the cards are built from. It is reloaded from the controller after successful
     * downloads and sends, and passed to the controller when a single tab is sent.
     */
    public List<EventoPush> getEntity() {
        return entity;
    }

    public void setEntity(List<EventoPush> entity) {
        this.entity = entity;
    }
}
