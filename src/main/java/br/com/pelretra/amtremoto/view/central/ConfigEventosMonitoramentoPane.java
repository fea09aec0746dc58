/*
 * Builds a JavaFX form for editing per-event monitoring codes, split into tabs by event type, and
 * saves or sends them to the connected central. The constructor loads the CodigoEvento list from
 * the controller and normalises its system open and close entries. It then builds the tab buttons
 * and shows the first tab. Each tab button calls carregaConteudo, which sets one static flag per
 * tab and asks carregaAba to build a grid of label and text-field rows (and check boxes on some
 * models) bound to the shared entity list. Saving, downloading and sending run as background
 * Tasks, and on success they reload the entity list and rebuild the current tab.
 */
package br.com.pelretra.amtremoto.view.central;

import br.com.pelretra.amtremoto.GlobalObjects;
import br.com.pelretra.amtremoto.controllers.ConexaoController;
import br.com.pelretra.amtremoto.controllers.ConfigEventosMonitoramentoController;
import br.com.pelretra.amtremoto.controllers.inactivityTimer.InactivityTimerController;
import br.com.pelretra.amtremoto.helpers.central.CentralHelper;
import br.com.pelretra.amtremoto.helpers.layout.LayoutHelper;
import br.com.pelretra.amtremoto.service.CheckBoxService;
import br.com.pelretra.amtremoto.view.uteis.StringsSistema;
import br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory;
import br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory.Estilo;
import br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory.TipoFonte;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.AguardeDialog;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.BaseDialog;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.MensagemDialog;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.NotificacaoDialog;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.OpcaoEnvioDialog;
import br.com.pelretra.amtremotomodel.model.entity.CodigoEvento;
import br.com.pelretra.amtremotomodel.model.service.CodigoEventoService;
import br.com.pelretra.amtremotoprotocolo.utils.RegexValidator.TipoMascara;

import static br.com.pelretra.amtremoto.view.uteis.StringsSistema.getString;
import static br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory.criarBotaoPrimario;
import static br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory.criarBotaoSecundario;
import static br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory.criarCampoLabel;
import static br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory.criarCampoTexto;
import static br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory.criarCheckHorizontal;
import static br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory.criarToolTip;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Function;
import java.util.logging.Level;
import java.util.logging.Logger;

import javafx.application.Platform;
import javafx.collections.ObservableList;
import javafx.concurrent.Task;
import javafx.concurrent.WorkerStateEvent;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ContentDisplay;
import javafx.scene.control.Label;
import javafx.scene.control.ScrollPane;
import javafx.scene.control.ScrollPane.ScrollBarPolicy;
import javafx.scene.control.Separator;
import javafx.scene.control.TextField;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.ColumnConstraints;
import javafx.scene.layout.FlowPane;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;
import javafx.scene.text.Font;
import javafx.scene.text.Text;
import javafx.scene.text.TextFlow;

/**
 * Pane and select-all handler in one: isAllChecked and checkAll act on the check boxes of
 * whichever grid carregaAba built last.
 */
public class ConfigEventosMonitoramentoPane extends BorderPane implements CheckBoxService {

    /**
     * These keys are compared against CodigoEvento.getTipo() to choose which entries a tab shows.
     * They also serve as string-resource keys, or key prefixes, for the row labels.
     */
    public static final String CONFIG_EVENTOS_C_ID_RESTAURACAO_SISTEMA = "CONFIG_EVENTOS_C_ID_RESTAURACAO_SISTEMA";
    public static final String CONFIG_EVENTOS_C_ID_ABERTURA_SISTEMA = "CONFIG_EVENTOS_C_ID_ABERTURA_SISTEMA";
    public static final String CONFIG_EVENTOS_C_ID_ZONAS_RESTAURACAO = "CONFIG_EVENTOS_C_ID_ZONAS_RESTAURACAO";
    public static final String CONFIG_EVENTOS_C_ID_DESATIVAR_CENTRAL = "CONFIG_EVENTOS_C_ID_DESATIVAR_CENTRAL";
    public static final String CONFIG_EVENTOS_C_ID_TAMPER_SENSOR_RESTAURACAO = "CONFIG_EVENTOS_C_ID_TAMPER_SENSOR_RESTAURACAO";
    public static final String CONFIG_EVENTOS_C_ID_TAMPER_SENSOR_ABERTURA = "CONFIG_EVENTOS_C_ID_TAMPER_SENSOR_ABERTURA";
    public static final String CONFIG_EVENTOS_C_ID_PROBLEMA_TAMPE_TCL_RESTAURACAO = "CONFIG_EVENTOS_C_ID_PROBLEMA_TAMPE_TCL_RESTAURACAO";
    public static final String CONFIG_EVENTOS_C_ID_PROBLEMA_TAMPE_TCL_ABERTURA = "CONFIG_EVENTOS_C_ID_PROBLEMA_TAMPE_TCL_ABERTURA";
    public static final String CONFIG_EVENTOS_C_ID_PROBLEMA_RECEPTOR_RESTAURACAO = "CONFIG_EVENTOS_C_ID_PROBLEMA_RECEPTOR_RESTAURACAO";
    public static final String CONFIG_EVENTOS_C_ID_ZONAS_BY_PASS = "CONFIG_EVENTOS_C_ID_ZONAS_BY_PASS";
    public static final String CONFIG_EVENTOS_C_ID_OUTROS_EVENTOS = "CONFIG_EVENTOS_C_ID_OUTROS_EVENTOS";
    public static final String CONFIG_EVENTOS_C_ID_PROBLEMA_RECEPTOR_ABERTURA = "CONFIG_EVENTOS_C_ID_PROBLEMA_RECEPTOR_ABERTURA";
    public static final String CONFIG_EVENTOS_C_ID_ATIVAR_CENTRAL = "CONFIG_EVENTOS_C_ID_ATIVAR_CENTRAL";
    public static final String CONFIG_EVENTOS_C_ID_ZONAS_ABERTURA = "CONFIG_EVENTOS_C_ID_ZONAS_ABERTURA";

    /**
     * Only one of these flags is true after any carregaAba* call. They are static, so every
     * instance of this pane shares them. acaoSalvarEnviar and abrirEnviarAbasDialog read them to
     * find the open tab.
     */
    public static boolean abaDisparoZona = false;
    public static boolean abaRestauracaoZona = false;
    public static boolean abaAtivacaoUsuario = false;
    public static boolean abaDesativacaoUsuario = false;
    public static boolean abaRestauracaoTamper = false;
    public static boolean abaAberturaTamper = false;
    public static boolean abaRestauracaoProblemasTamperTeclado = false;
    public static boolean abaAberturaProblemasTamperTeclado = false;
    public static boolean abaRestauracaoProblemasReceptor = false;
    public static boolean abaAberturaProblemasReceptor = false;
    public static boolean abaByPass = false;
    public static boolean abaOutrosEventos = false;
    public static boolean abaEventosRestauracao = false;
    public static boolean abaEventosAbertura = false;

    /**
     * Replaced with a new grid on each carregaConteudo call, and then set as the scroll pane
     * content.
     */
    private GridPane gridConteudo;
    /**
     * Grid built by the latest carregaAba call; isAllChecked and checkAll walk its children and
     * expect each child to be an HBox.
     */
    private GridPane gridPrincipal;

    private Button btnTituloDisparoZona;
    private Button btnTituloRestauracaoZona;
    private Button btnTituloAtivacaoUsuario;
    private Button btnTituloDesativacaoUsuario;
    private Button btnTituloFechamentoTamperCurto;
    private Button btnTituloAberturaTamperCurto;
    private Button btnTituloFechamentoEventos;
    private Button btnTituloAberturaEventos;
    private Button btnTituloFechamentoProblemaTamper;
    private Button btnTituloAberturaProblemaTamper;
    private Button btnTituloFechamentoProblemaReceptor;
    private Button btnTituloAberturaProblemaReceptor;
    private Button btnTituloAberturaByPass;
    private Button btnTituloAberturaOutrosEventos;

    /**
     * Tab button currently shown as selected; passed to atualizarBotaoAba so the old tab's look
     * can be reset. It is null before the first tab loads.
     */
    private Button abaAtual;

    private final Label lblTitulo;
    private final Label checkSelectAll;
    private final LayoutHelper layoutHelper;
    /**
     * Last column count reported by layoutHelper; setNumberOfColumns compares against it so that
     * content is rebuilt only when the count changes.
     */
    private int numberOfColumns;

    /**
     * Static, so it survives across instances; setNumberOfColumns uses it to rebuild the tab that
     * was last opened.
     */
    private static Abas abaSelecionada;
    private final GridPane grid;
    private final ScrollPane scrollPane;
    private ConfigEventosMonitoramentoController controller;
    /**
     * Working copy of all event entries for the client. Rows edit these objects in place, and the
     * controller's save and send calls work from this list.
     */
    private List<CodigoEvento> entity;
    /**
     * Shared by the download, per-tab send and send-all flows; handleTaskFailure closes this
     * instance, so those flows must open it before their Task finishes.
     */
    final AguardeDialog aguardeDialogGlobal = new AguardeDialog();

    /**
     * The first column layout comes from layoutHelper, and a width listener rebuilds the content
     * when the column count changes.
     */
    public ConfigEventosMonitoramentoPane(Scene sceneReference) {
        layoutHelper = new LayoutHelper(sceneReference);
        numberOfColumns = layoutHelper.getNumberOfColumns();
        layoutHelper.addWidthListener(this, (obs, oldVal, newVal) -> setNumberOfColumns(layoutHelper.getNumberOfColumns()));

        // Offers a manual download only when automatic download is off and a central is connected.
        // The download runs asynchronously, so the load just below may run before it finishes; the
        // download's success handler reloads afterwards.
        if (!GlobalObjects.getConexao().getCliente().isBaixarProgramacaoAutomaticamente() && CentralHelper.isConnected()) {
            mostrarDialogBaixarConfiguracao();
        }

        // manageEntity runs only here. Later reloads through carregarConfig assign entity directly
        // without this normalisation.
        this.entity = getController().carregarConfig();
        manageEntity();
        // Grid principal da tela
        grid = new GridPane();
        grid.setVgap(10);

        // Three columns of 5%, 90% and 5% centre the content; every element is placed in column 1.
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

        // Titulo
        BorderPane paneTitulo = new BorderPane();
        lblTitulo = criarCampoLabel(getString("AMT_REMOTO_TITULO_EVENTOS_MONITORAMENTO"), TipoFonte.FONTE_PRINCIPAL);
        GridPane gridSalvar = new GridPane();
        gridSalvar.setHgap(30);
        Button btnSalvar = criarBotaoSecundario(getString("AMT_REMOTO_SALVAR"));
        btnSalvar.setTooltip(criarToolTip(getString("AMT_REMOTO_SALVAR_TOOLTIP")));
        btnSalvar.setOnAction((t) -> acaoSalvar());

        Button btnSalvarEnviar = criarBotaoPrimario(getString("AMT_REMOTO_SALVAR_ENVIAR"));
        btnSalvarEnviar.setTooltip(criarToolTip(getString("AMT_REMOTO_SALVAR_ENVIAR_TOOLTIP")));
        // The connection is checked again at click time because the buttons are created once and
        // the link can drop later.
        btnSalvarEnviar.setOnAction((t) -> {
            if (CentralHelper.isConnected()) {
                acaoSalvarEnviar();
            } else {
                NotificacaoDialog dialog = new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ALERTA,
                        getString("AMT_REMOTO_ALERTA_CONEXAO_CENTRAL"));
                dialog.mostrarDialog();
            }
        });

        // Both save buttons are added only if a central is connected when the pane is built.
        // Otherwise the title row has no save actions at all.
        if (CentralHelper.isConnected()) {
            gridSalvar.add(btnSalvar, 0, 0);
            gridSalvar.add(btnSalvarEnviar, 1, 0);
        }

        paneTitulo.setLeft(lblTitulo);
        paneTitulo.setRight(gridSalvar);

        Separator sepHor = ComponentesFactory.createHorizontalSeparator(new Insets(0, 0, 5, 0));

        // criarCheckHorizontal returns a Label whose graphic is the CheckBox. The handlers below
        // are registered on both the box and the label, so a click on either applies the box's
        // current state to every row.
        this.checkSelectAll = criarCheckHorizontal(getString("AMT_REMOTO_SELECT_ALL"), ContentDisplay.LEFT);
        checkSelectAll.setPadding(new Insets(0, 0, 20, 10));
        checkSelectAll.getGraphic().setOnMouseClicked(event -> {
            boolean selected = ((CheckBox) checkSelectAll.getGraphic()).isSelected();
            ((CheckBox) checkSelectAll.getGraphic()).setSelected(selected);
            checkAll(selected);
        });

        checkSelectAll.setOnMouseClicked(event -> {
            boolean selected = ((CheckBox) checkSelectAll.getGraphic()).isSelected();
            ((CheckBox) checkSelectAll.getGraphic()).setSelected(selected);
            checkAll(selected);
        });

        // Rows are numbered from 1. The select-all row is inserted only on the models it applies
        // to, so later rows shift down by one when it is present.
        int linha = 1;
        grid.add(paneTitulo, 1, linha++);
        grid.add(sepHor, 1, linha++);
        grid.add(buildButtonsTabsAndFlowPane(), 1, linha++);

        if (CentralHelper.is8000Lite() || CentralHelper.is8000Pro()) {
            grid.add(checkSelectAll, 1, linha++);
        }

        this.gridConteudo = new GridPane();
        this.getStyleClass().add(Estilo.FUNDO_FORMULARIO.getClasse());

        scrollPane = new ScrollPane(gridConteudo);
        scrollPane.setPannable(true);
        scrollPane.setVbarPolicy(ScrollBarPolicy.AS_NEEDED);
        scrollPane.setHbarPolicy(ScrollBarPolicy.NEVER);
        scrollPane.setFitToHeight(true);
        scrollPane.setFitToWidth(true);
        scrollPane.getStyleClass().add(Estilo.FUNDO_FORMULARIO.getClasse());
        grid.getStyleClass().add(Estilo.FUNDO_FORMULARIO.getClasse());

        grid.add(scrollPane, 1, linha++);

        // Without the select-all row above it, the scroll area gets top padding instead.
        if (!CentralHelper.is8000Lite() && !CentralHelper.is8000Pro()) {
            scrollPane.setPadding(new Insets(10, 0, 0, 0));
        }

        Separator footerSeparator = ComponentesFactory.createHorizontalSeparator(new Insets(0, 0, 50, 0));
        grid.add(footerSeparator, 1, linha);

        // Must run after scrollPane exists, because carregaConteudo sets its content. The default
        // tab is the zone-trigger list.
        carregaConteudo(Abas.DISPARO_ZONA);

        // Adiciona o grid ao painel central
        setCenter(grid);

    }

    /**
     * Builds one tab button per event type. Six are common to all models; is8000orProOrLite() then
     * picks either the two system open/close tabs or six problem, bypass and other-event tabs.
     * Buttons of the unused group stay null, so only the flags of tabs that were built can become
     * true.
     */
    private FlowPane buildButtonsTabsAndFlowPane() {
        btnTituloDisparoZona = ComponentesFactory.criarBotaoAba(getString("AMT_REMOTO_SUB_TITULO_CODIGO_EVENTOS_DISPARO_ZONA"));
        btnTituloDisparoZona.setOnAction((event) -> carregaConteudo(Abas.DISPARO_ZONA));

        btnTituloRestauracaoZona = ComponentesFactory.criarBotaoAba(getString("AMT_REMOTO_SUB_TITULO_CODIGO_EVENTOS_RESTAURACAO_ZONA"));
        btnTituloRestauracaoZona.setOnAction((event) -> carregaConteudo(Abas.RESTAURACAO_ZONA));
        btnTituloRestauracaoZona.wrapTextProperty().setValue(true);

        btnTituloAtivacaoUsuario = ComponentesFactory.criarBotaoAba(getString("AMT_REMOTO_SUB_TITULO_CODIGO_EVENTOS_ATIVACAO_USUARIO"));
        btnTituloAtivacaoUsuario.setOnAction((event) -> carregaConteudo(Abas.ATIVACAO_USUARIO));

        btnTituloDesativacaoUsuario = ComponentesFactory.criarBotaoAba(getString("AMT_REMOTO_SUB_TITULO_CODIGO_EVENTOS_DESATIVACAO_USUARIO"));
        btnTituloDesativacaoUsuario.setOnAction((event) -> carregaConteudo(Abas.DESATIVACAO_USUARIO));

        btnTituloFechamentoTamperCurto = ComponentesFactory.criarBotaoAba(getString("AMT_REMOTO_SUB_TITULO_CODIGO_EVENTOS_RESTAURACAO_TAMPER"));
        btnTituloFechamentoTamperCurto.setOnAction((event) -> carregaConteudo(Abas.RESTAURACAO_TAMPER_ZONA));

        btnTituloAberturaTamperCurto = ComponentesFactory.criarBotaoAba(getString("AMT_REMOTO_SUB_TITULO_CODIGO_EVENTOS_ABERTURA_TAMPER"));
        btnTituloAberturaTamperCurto.setOnAction((event) -> carregaConteudo(Abas.ABERTURA_TAMPER_ZONA));
        btnTituloAberturaTamperCurto.wrapTextProperty().setValue(true);

        if (CentralHelper.is8000orProOrLite()) {
            btnTituloFechamentoEventos = ComponentesFactory.criarBotaoAba(getString("AMT_REMOTO_SUB_TITULO_CODIGO_EVENTOS_RESTAURACAO_SISTEMA"));
            btnTituloFechamentoEventos.setOnAction((event) -> carregaConteudo(Abas.FECHAMENTO_SISTEMA));

            btnTituloAberturaEventos = ComponentesFactory.criarBotaoAba(getString("AMT_REMOTO_SUB_TITULO_CODIGO_EVENTOS_ABERTURA_SISTEMA"));
            btnTituloAberturaEventos.setOnAction((event) -> carregaConteudo(Abas.ABERTURA_SISTEMA));
        } else {
            btnTituloFechamentoProblemaTamper = ComponentesFactory.criarBotaoAba(getString("AMT_REMOTO_SUB_TITULO_CODIGO_EVENTOS_RESTAURACAO_PROBLEMA_TAMPER"));
            btnTituloFechamentoProblemaTamper.setOnAction((event) -> carregaConteudo(Abas.RESTAURACAO_PROBLEMA_TAMPER));
            btnTituloFechamentoProblemaTamper.wrapTextProperty().setValue(true);

            btnTituloAberturaProblemaTamper = ComponentesFactory.criarBotaoAba(getString("AMT_REMOTO_SUB_TITULO_CODIGO_EVENTOS_ABERTURA_PROBLEMA_TAMPER"));
            btnTituloAberturaProblemaTamper.setOnAction((event) -> carregaConteudo(Abas.ABERTURA_PROBLEMA_TAMPER));
            btnTituloAberturaProblemaTamper.wrapTextProperty().setValue(true);

            btnTituloFechamentoProblemaReceptor = ComponentesFactory.criarBotaoAba(getString("AMT_REMOTO_SUB_TITULO_CODIGO_EVENTOS_RESTAURACAO_PROBLEMA_RECEPTOR"));
            btnTituloFechamentoProblemaReceptor.setOnAction((event) -> carregaConteudo(Abas.RESTAURACAO_PROBLEMA_RECEPTOR));
            btnTituloFechamentoProblemaReceptor.wrapTextProperty().setValue(true);

            btnTituloAberturaProblemaReceptor = ComponentesFactory.criarBotaoAba(getString("AMT_REMOTO_SUB_TITULO_CODIGO_EVENTOS_ABERTURA_PROBLEMA_RECEPTOR"));
            btnTituloAberturaProblemaReceptor.setOnAction((event) -> carregaConteudo(Abas.ABERTURA_PROBLEMA_RECEPTOR));
            btnTituloAberturaProblemaReceptor.wrapTextProperty().setValue(true);

            btnTituloAberturaByPass = ComponentesFactory.criarBotaoAba(getString("AMT_REMOTO_SUB_TITULO_CODIGO_EVENTOS_BY_PASS"));
            btnTituloAberturaByPass.setOnAction((event) -> carregaConteudo(Abas.ABERTURA_BY_PASS));

            btnTituloAberturaOutrosEventos = ComponentesFactory.criarBotaoAba(getString("AMT_REMOTO_SUB_TITULO_CODIGO_EVENTOS_OUTROS_EVENTOS"));
            btnTituloAberturaOutrosEventos.setOnAction((event) -> carregaConteudo(Abas.ABERTURA_OUTROS_EVENTOS));
            btnTituloAberturaOutrosEventos.wrapTextProperty().setValue(true);
        }

        // Flow pane to manage tab buttons
        FlowPane flowTabs = new FlowPane(30, 10);
        flowTabs.setPadding(new Insets(20, 0, 20, 0));
        flowTabs.setAlignment(Pos.CENTER_LEFT);
        flowTabs.getChildren().addAll(btnTituloDisparoZona, btnTituloRestauracaoZona, btnTituloAtivacaoUsuario,
                btnTituloDesativacaoUsuario, btnTituloFechamentoTamperCurto,
                btnTituloAberturaTamperCurto);
        if (CentralHelper.is8000orProOrLite()) {
            flowTabs.getChildren().addAll(btnTituloFechamentoEventos, btnTituloAberturaEventos);
        } else {
            flowTabs.getChildren().addAll(btnTituloFechamentoProblemaTamper, btnTituloAberturaProblemaTamper,
                    btnTituloFechamentoProblemaReceptor, btnTituloAberturaProblemaReceptor, btnTituloAberturaByPass,
                    btnTituloAberturaOutrosEventos);
        }
        return flowTabs;
    }

    /**
     * Pulls the system close and open entries out of entity and fills each group to 36 ids,
     * creating and persisting any missing ones. Each group is sorted by id and appended at the
     * end. For example, if entity holds close entries with ids 3 and 1, they come back after the
     * other entries in the order 1, 3, followed by the new ones.
     */
    private void manageEntity() {
        CodigoEventoService service = new CodigoEventoService();
        List<CodigoEvento> closeEventsList = new ArrayList<>();
        List<CodigoEvento> openEventsList = new ArrayList<>();

        // removeIf drops every entry that categorizeEvent puts into a group. An open-system entry
        // with id 23 returns false, so it stays where it is and is not added to the open group.
        entity.removeIf((CodigoEvento evento) -> {
            return categorizeEvent(evento, closeEventsList, openEventsList);
        });

        populateMissingEvents(closeEventsList, CONFIG_EVENTOS_C_ID_RESTAURACAO_SISTEMA, service);
        populateMissingEvents(openEventsList, CONFIG_EVENTOS_C_ID_ABERTURA_SISTEMA, service);

        closeEventsList.sort(Comparator.comparingInt(CodigoEvento::getIdEvento));
        openEventsList.sort(Comparator.comparingInt(CodigoEvento::getIdEvento));

        entity.addAll(closeEventsList);
        entity.addAll(openEventsList);
    }

    /**
     * Returns true when the event was moved into one of the two lists. That return value is what
     * makes removeIf drop it from entity.
     */
    private boolean categorizeEvent(CodigoEvento evento, List<CodigoEvento> closeEventsList,
            List<CodigoEvento> openEventsList) {
        if (CONFIG_EVENTOS_C_ID_RESTAURACAO_SISTEMA.equals(evento.getTipo())) {
            closeEventsList.add(evento);
            return true;
        }
        if (CONFIG_EVENTOS_C_ID_ABERTURA_SISTEMA.equals(evento.getTipo())) {
            if (evento.getIdEvento() == 23) {
                return false;
            }
            openEventsList.add(evento);
            return true;
        }
        return false;
    }

    /**
     * Walks ids upward from 1 and fills each free id until the list holds 36 entries. Example:
     * with ids 1, 2 and 4 present (size 3), ids 3, 5, 6 and so on are added until size reaches 36.
     * On the models picked by is8000orProOrLite(), id 23 is deleted from storage instead of being
     * added. It still counts toward the 36, so that list ends one entry shorter.
     */
    private void populateMissingEvents(List<CodigoEvento> eventsList, String tipo, CodigoEventoService service) {
        int size = eventsList.size();
        int nextId = 1;
        while (size < 36) {
            if (isIdAvailable(eventsList, nextId)) {
                CodigoEvento codigoEvento = createCodigoEvento(nextId, tipo);
                try {
                    if (CentralHelper.is8000orProOrLite() && codigoEvento.getIdEvento() == 23) {
                        service.deleteByEventIdAndType(GlobalObjects.getConexao().getCliente().getId(),
                                codigoEvento.getIdEvento(), tipo);
                    } else {
                        eventsList.add(codigoEvento);
                        service.create(codigoEvento);
                    }
                } catch (Exception ex) {
                    // A failing create or delete is only logged. size is still incremented, so the
                    // loop still ends after the same number of free ids.
                    Logger.getLogger(ConfigEventosMonitoramentoPane.class.getName()).log(Level.SEVERE, null, ex);
                }
                size++;
            }
            nextId++;
        }
    }

    /**
     * Linear scan; called once per candidate id, so filling a list costs about 36 scans of at most
     * 36 entries.
     */
    private boolean isIdAvailable(List<CodigoEvento> eventsList, int id) {
        return eventsList.stream().noneMatch(evento -> evento.getIdEvento() == id);
    }

    /**
     * New entries get "N/A" when the controller marks the event unused for the model, and "FFF"
     * otherwise. The id field is set to the connected client's id.
     */
    private CodigoEvento createCodigoEvento(int idEvento, String tipo) {
        CodigoEvento codigoEvento = new CodigoEvento();
        codigoEvento.setIdEvento(idEvento);
        codigoEvento.setTipo(tipo);
        codigoEvento.setCodigoEvento(
                getController().checkIfIsUnusedEventFor8000Models(tipo, codigoEvento) ? "N/A" : "FFF");
        codigoEvento.setId(GlobalObjects.getConexao().getCliente().getId());
        return codigoEvento;
    }

    /**
     * Asks whether to download this tab's settings from the central. On OK, runLater defers the
     * wait dialog and the download until the OK handler has returned.
     */
    private void mostrarDialogBaixarConfiguracao() {
        new MensagemDialog(
                GlobalObjects.getStage(),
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
        }.mostrarDialog();
    }

    /**
     * Runs the download off the JavaFX thread. It yields false when the link has dropped, so a
     * disconnect reaches the same failure path as an error or a cancellation.
     */
    private void abrirDialog() {
        Task<Boolean> task = new Task<Boolean>() {
            @Override
            protected Boolean call() throws Exception {
                if (CentralHelper.isConnected()) {
                    ConexaoController conexao = new ConexaoController();
                    return conexao.baixarProgramacaoAbaEventosMonitoramento();
                }
                return false;
            }
        };

        // Task handlers run on the JavaFX application thread, so reloading entity and rebuilding
        // the tab here is allowed. After a download the view always returns to the zone-trigger
        // tab.
        task.setOnSucceeded((evt) -> {
            if (!task.getValue()) {
                handleTaskFailure();
                return;
            }
            aguardeDialogGlobal.fecharDialog();
            entity = getController().carregarConfig();
            carregaConteudo(Abas.DISPARO_ZONA);
            NotificacaoDialog dialog = new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_SUCESSO,
                    StringsSistema.getString("PELRETRA_MENSAGEM_SUCESSO_PADRAO"));
            dialog.mostrarDialog();
        });

        task.setOnCancelled((evt) -> {
            handleTaskFailure();
        });

        task.setOnFailed((evt) -> {
            handleTaskFailure();
        });

        new Thread(task).start();
    }

    /**
     * Created lazily and only once. The constructor's first carregarConfig call creates it, so
     * code that uses the controller field directly relies on the constructor having run.
     */
    private ConfigEventosMonitoramentoController getController() {
        if (controller == null) {
            controller = new ConfigEventosMonitoramentoController(this);
        }
        return controller;

    }

    /**
     * Saves locally through the controller on a worker thread. The dialog is local to this call,
     * so concurrent saves do not close each other's wait dialog.
     */
    private void acaoSalvar() {
        AguardeDialog aguardeDialog = new AguardeDialog();
        Task<Boolean> task = new Task<Boolean>() {
            @Override
            protected Boolean call() {
                return getController().salvar();
            }
        };

        // A false result, a cancellation and a failure all show the same error notification; only
        // true shows success.
        task.setOnSucceeded((WorkerStateEvent t) -> {
            aguardeDialog.fecharDialog();
            if (task.getValue()) {
                NotificacaoDialog dialog = new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_SUCESSO,
                        getString("AMT_REMOTO_CONFIRMACAO_SALVAR_CONFIGURACAO"));
                dialog.mostrarDialog();
            } else {
                NotificacaoDialog dialog = new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO,
                        getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO"));
                dialog.mostrarDialog();
            }
        });

        task.setOnCancelled((t) -> {
            aguardeDialog.fecharDialog();
            NotificacaoDialog dialog = new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO,
                    getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO"));
            dialog.mostrarDialog();
        });

        task.setOnFailed((t) -> {
            aguardeDialog.fecharDialog();
            NotificacaoDialog dialog = new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO,
                    getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO"));
            dialog.mostrarDialog();
        });

        new Thread(task).start();
        aguardeDialog.mostrarDialog();
    }

    /**
     * Sends one tab via action, given the current entity list, on a worker thread. On success it
     * reloads entity and rebuilds the tab aba. configId is the type key of that tab.
     */
    private void sendSettingsThread(Function<List<CodigoEvento>, Boolean> action, String configId, Abas aba) {
        aguardeDialogGlobal.mostrarDialog();

        Task<Boolean> task = new Task<Boolean>() {
            @Override
            protected Boolean call() {
                // Checked on the worker thread as well, so a link lost after the dialog was
                // confirmed returns false instead of calling the controller.
                if (CentralHelper.isConnected()) {
                    return action.apply(entity);
                }
                return false;
            }
        };

        task.setOnSucceeded((evt) -> {
            aguardeDialogGlobal.fecharDialog();
            if (task.getValue()) {
                entity = getController().carregarConfig();
                // The grid returned here is not placed anywhere; carregaConteudo on the next line
                // builds the grid that is actually shown.
                carregaAba(configId);
                carregaConteudo(aba);
                NotificacaoDialog dialog = new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_SUCESSO,
                        StringsSistema.getString("PELRETRA_MENSAGEM_SUCESSO_PADRAO"));
                dialog.mostrarDialog();
            } else {
                handleTaskFailure();
            }
        });

        task.setOnCancelled((evt) -> handleTaskFailure());
        task.setOnFailed((evt) -> handleTaskFailure());

        new Thread(task).start();
    }

    /**
     * Always closes the shared wait dialog before showing the error, so that no failure path
     * leaves it open.
     */
    private void handleTaskFailure() {
        aguardeDialogGlobal.fecharDialog();
        showErrorNotification();
    }

    private void showErrorNotification() {
        NotificacaoDialog dialog = new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO,
                getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO"));
        dialog.mostrarDialog();
    }

    /**
     * Sends every tab through the controller on a worker thread. On success it reloads entity and
     * reopens whichever tab was active, using the static flags.
     */
    private void abrirEnviarAbasDialog() {
        aguardeDialogGlobal.mostrarDialog();

        Task<Boolean> task = new Task<Boolean>() {
            @Override
            protected Boolean call() {
                if (CentralHelper.isConnected()) {
                    return controller.salvarEnviar();
                }
                return false;
            }
        };

        task.setOnSucceeded((evt) -> {
            // On a false result, handleTaskFailure closes the wait dialog; the success path closes
            // it just below.
            if (!task.getValue()) {
                handleTaskFailure();
                return;
            }
            aguardeDialogGlobal.fecharDialog();
            entity = getController().carregarConfig();

            // Checks the flags in the same order as the tabs. If no flag matches, the last branch
            // opens the other-events tab.
            if (abaDisparoZona) {
                carregaConteudo(Abas.DISPARO_ZONA);
            } else if (abaRestauracaoZona) {
                carregaConteudo(Abas.RESTAURACAO_ZONA);
            } else if (abaAtivacaoUsuario) {
                carregaConteudo(Abas.ATIVACAO_USUARIO);
            } else if (abaDesativacaoUsuario) {
                carregaConteudo(Abas.DESATIVACAO_USUARIO);
            } else if (abaRestauracaoTamper) {
                carregaConteudo(Abas.RESTAURACAO_TAMPER_ZONA);
            } else if (abaAberturaTamper) {
                carregaConteudo(Abas.ABERTURA_TAMPER_ZONA);
            } else if (abaRestauracaoProblemasTamperTeclado) {
                carregaConteudo(Abas.RESTAURACAO_PROBLEMA_TAMPER);
            } else if (abaAberturaProblemasTamperTeclado) {
                carregaConteudo(Abas.ABERTURA_PROBLEMA_TAMPER);
            } else if (abaRestauracaoProblemasReceptor) {
                carregaConteudo(Abas.RESTAURACAO_PROBLEMA_RECEPTOR);
            } else if (abaAberturaProblemasReceptor) {
                carregaConteudo(Abas.ABERTURA_PROBLEMA_RECEPTOR);
            } else if (abaByPass) {
                carregaConteudo(Abas.ABERTURA_BY_PASS);
            } else if (abaEventosRestauracao) {
                carregaConteudo(Abas.FECHAMENTO_SISTEMA);
            } else if (abaEventosAbertura) {
                carregaConteudo(Abas.ABERTURA_SISTEMA);
            } else {
                carregaConteudo(Abas.ABERTURA_OUTROS_EVENTOS);
            }

            NotificacaoDialog dialog = new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_SUCESSO,
                    StringsSistema.getString("PELRETRA_MENSAGEM_SUCESSO_PADRAO"));
            dialog.mostrarDialog();
        });

        task.setOnCancelled((evt) -> handleTaskFailure());
        task.setOnFailed((evt) -> handleTaskFailure());

        new Thread(task).start();
    }

    /**
     * Offers to send either the whole menu or the open tab. The first true flag, checked in the
     * order below, binds the matching controller method and tab key to the per-tab option. If no
     * flag is true, the dialog is built but never shown.
     */
    private void acaoSalvarEnviar() {
        String menuTitle = lblTitulo.getText();
        OpcaoEnvioDialog dialog = new OpcaoEnvioDialog(GlobalObjects.getStage(),
                StringsSistema.getString("PELRETRA_ATENCAO"),
                StringsSistema.getString("PELRETRA_MENSAGEM_ENVIAR_CONFIGURACAO_ABA_OU_TUDO"));

        // The send-all option is the same for every tab, so it is set before the tab is known.
        dialog.setSendMenuFunction(event -> {
            dialog.fecharDialog();
            abrirEnviarAbasDialog();
        });

        // Each branch returns right after showing the dialog. Since only one flag is true at a
        // time, at most one branch runs.
        if (abaDisparoZona) {
            dialog.setSendTabFunction(event -> {
                dialog.fecharDialog();
                sendSettingsThread(controller::enviarAbaDisparoZona,
                        CONFIG_EVENTOS_C_ID_ZONAS_ABERTURA,
                        Abas.DISPARO_ZONA);
            });
            dialog.setMenuAndTabInfo(menuTitle, btnTituloDisparoZona.getText());
            dialog.mostrarDialog();
            return;
        }

        if (abaRestauracaoZona) {
            dialog.setSendTabFunction(event -> {
                dialog.fecharDialog();
                sendSettingsThread(controller::enviarAbaRestauracaoZona,
                        CONFIG_EVENTOS_C_ID_ZONAS_RESTAURACAO,
                        Abas.RESTAURACAO_ZONA);
            });
            dialog.setMenuAndTabInfo(menuTitle, btnTituloRestauracaoZona.getText());
            dialog.mostrarDialog();
            return;
        }

        if (abaAtivacaoUsuario) {
            dialog.setSendTabFunction(event -> {
                dialog.fecharDialog();
                sendSettingsThread(controller::enviarAbaAtivacaoUsuario,
                        CONFIG_EVENTOS_C_ID_ATIVAR_CENTRAL,
                        Abas.ATIVACAO_USUARIO);
            });
            dialog.setMenuAndTabInfo(menuTitle, btnTituloAtivacaoUsuario.getText());
            dialog.mostrarDialog();
            return;
        }

        if (abaDesativacaoUsuario) {
            dialog.setSendTabFunction(event -> {
                dialog.fecharDialog();
                sendSettingsThread(controller::enviarAbaDesativacaoUsuario,
                        CONFIG_EVENTOS_C_ID_DESATIVAR_CENTRAL,
                        Abas.DESATIVACAO_USUARIO);
            });
            dialog.setMenuAndTabInfo(menuTitle, btnTituloDesativacaoUsuario.getText());
            dialog.mostrarDialog();
            return;
        }

        if (abaRestauracaoTamper) {
            dialog.setSendTabFunction(event -> {
                dialog.fecharDialog();
                sendSettingsThread(controller::enviarAbaRestauracaoTamper,
                        CONFIG_EVENTOS_C_ID_TAMPER_SENSOR_RESTAURACAO,
                        Abas.RESTAURACAO_TAMPER_ZONA);
            });
            dialog.setMenuAndTabInfo(menuTitle, btnTituloFechamentoTamperCurto.getText());
            dialog.mostrarDialog();
            return;
        }

        if (abaAberturaTamper) {
            dialog.setSendTabFunction(event -> {
                dialog.fecharDialog();
                sendSettingsThread(controller::enviarAbaAberturaTamper,
                        CONFIG_EVENTOS_C_ID_TAMPER_SENSOR_ABERTURA,
                        Abas.ABERTURA_TAMPER_ZONA);
            });
            dialog.setMenuAndTabInfo(menuTitle, btnTituloAberturaTamperCurto.getText());
            dialog.mostrarDialog();
            return;
        }

        if (abaEventosRestauracao) {
            dialog.setSendTabFunction(event -> {
                dialog.fecharDialog();
                sendSettingsThread(controller::enviarAbaEventosRestauracao,
                        CONFIG_EVENTOS_C_ID_RESTAURACAO_SISTEMA,
                        Abas.FECHAMENTO_SISTEMA);
            });
            dialog.setMenuAndTabInfo(menuTitle, btnTituloFechamentoEventos.getText());
            dialog.mostrarDialog();
            return;
        }

        if (abaEventosAbertura) {
            dialog.setSendTabFunction(event -> {
                dialog.fecharDialog();
                sendSettingsThread(controller::enviarAbaEventosAbertura,
                        CONFIG_EVENTOS_C_ID_ABERTURA_SISTEMA,
                        Abas.ABERTURA_SISTEMA);
            });
            dialog.setMenuAndTabInfo(menuTitle, btnTituloAberturaEventos.getText());
            dialog.mostrarDialog();
            return;
        }

        if (abaRestauracaoProblemasTamperTeclado) {
            dialog.setSendTabFunction(event -> {
                dialog.fecharDialog();
                sendSettingsThread(controller::enviarAbaRestauracaoProblemasTamperTeclado,
                        CONFIG_EVENTOS_C_ID_PROBLEMA_TAMPE_TCL_RESTAURACAO,
                        Abas.RESTAURACAO_PROBLEMA_TAMPER);
            });
            dialog.setMenuAndTabInfo(menuTitle, btnTituloFechamentoProblemaTamper.getText());
            dialog.mostrarDialog();
            return;
        }

        if (abaAberturaProblemasTamperTeclado) {
            dialog.setSendTabFunction(event -> {
                dialog.fecharDialog();
                sendSettingsThread(controller::enviarAbaAberturaProblemasTamperTeclado,
                        CONFIG_EVENTOS_C_ID_PROBLEMA_TAMPE_TCL_ABERTURA,
                        Abas.ABERTURA_PROBLEMA_TAMPER);
            });
            dialog.setMenuAndTabInfo(menuTitle, btnTituloAberturaProblemaTamper.getText());
            dialog.mostrarDialog();
            return;
        }

        if (abaRestauracaoProblemasReceptor) {
            dialog.setSendTabFunction(event -> {
                dialog.fecharDialog();
                sendSettingsThread(controller::enviarAbaRestauracaoProblemasReceptor,
                        CONFIG_EVENTOS_C_ID_PROBLEMA_RECEPTOR_RESTAURACAO,
                        Abas.RESTAURACAO_PROBLEMA_RECEPTOR);
            });
            dialog.setMenuAndTabInfo(menuTitle, btnTituloFechamentoProblemaReceptor.getText());
            dialog.mostrarDialog();
            return;
        }

        if (abaAberturaProblemasReceptor) {
            dialog.setSendTabFunction(event -> {
                dialog.fecharDialog();
                sendSettingsThread(controller::enviarAbaAberturaProblemasReceptor,
                        CONFIG_EVENTOS_C_ID_PROBLEMA_RECEPTOR_ABERTURA,
                        Abas.ABERTURA_PROBLEMA_RECEPTOR);
            });
            dialog.setMenuAndTabInfo(menuTitle, btnTituloAberturaProblemaReceptor.getText());
            dialog.mostrarDialog();
            return;
        }

        if (abaByPass) {
            dialog.setSendTabFunction(event -> {
                dialog.fecharDialog();
                sendSettingsThread(controller::enviarAbaByPass,
                        CONFIG_EVENTOS_C_ID_ZONAS_BY_PASS,
                        Abas.ABERTURA_BY_PASS);
            });
            dialog.setMenuAndTabInfo(menuTitle, btnTituloAberturaByPass.getText());
            dialog.mostrarDialog();
            return;
        }

        // This last branch ends the method without a return, because nothing follows it.
        if (abaOutrosEventos) {
            dialog.setSendTabFunction(event -> {
                dialog.fecharDialog();
                sendSettingsThread(controller::enviarOutrosEventos,
                        CONFIG_EVENTOS_C_ID_OUTROS_EVENTOS,
                        Abas.ABERTURA_OUTROS_EVENTOS);
            });
            dialog.setMenuAndTabInfo(menuTitle, btnTituloAberturaOutrosEventos.getText());
            dialog.mostrarDialog();
        }
    }


    /**
     * Records the tab so that resizing can reload it, builds the tab's grid, and swaps it into the
     * scroll pane. Any value without its own case, DISPARO_ZONA included, falls to the default
     * zone-trigger tab.
     */
    private void carregaConteudo(Abas aba) {
        abaSelecionada = aba;
        switch (aba) {
            case RESTAURACAO_ZONA:
                gridConteudo = carregaAbaRestauracaoZona();
                break;
            case ATIVACAO_USUARIO:
                gridConteudo = carregaAbaAtivacaoUsuario();
                break;
            case DESATIVACAO_USUARIO:
                gridConteudo = carregaAbaDesativacaoUsuario();
                break;
            case RESTAURACAO_TAMPER_ZONA:
                gridConteudo = carregaAbaRestauracaoTamper();
                break;
            case ABERTURA_TAMPER_ZONA:
                gridConteudo = carregaAbaAberturaTamper();
                break;
            case FECHAMENTO_SISTEMA:
                gridConteudo = carregaAbaFechamentoSistema();
                break;
            case ABERTURA_SISTEMA:
                gridConteudo = carregaAbaAberturaSistema();
                break;
            case RESTAURACAO_PROBLEMA_TAMPER:
                gridConteudo = carregaAbaFechamentoProblemaTamper();
                break;
            case ABERTURA_PROBLEMA_TAMPER:
                gridConteudo = carregaAbaAberturaProblemaTamper();
                break;
            case RESTAURACAO_PROBLEMA_RECEPTOR:
                gridConteudo = carregaAbaFechamentoProblemaRecetor();
                break;
            case ABERTURA_PROBLEMA_RECEPTOR:
                gridConteudo = carregaAbaAberturaProblemaReceptor();
                break;
            case ABERTURA_BY_PASS:
                gridConteudo = carregaAbaAberturaByPass();
                break;
            case ABERTURA_OUTROS_EVENTOS:
                gridConteudo = carregaAbaAberturaOutrosEventos();
                break;
            default:
                gridConteudo = carregaAbaDisparoZona();
                break;
        }

        scrollPane.setContent(gridConteudo);

        // Syncs the select-all box with the rows just built, on the models where that box is
        // shown.
        if (CentralHelper.is8000Lite() || CentralHelper.is8000Pro()) {
            isAllChecked();
        }

    }

    /**
     * Each carregaAba* method sets its own flag true and all others false, moves the selected look
     * from abaAtual to its button, and builds rows for one type key. A tab added here must also be
     * added to these flag lists, to Abas, to carregaConteudo and to both send flows.
     */
    private GridPane carregaAbaDisparoZona() {
        abaDisparoZona = true;
        abaRestauracaoZona = false;
        abaAtivacaoUsuario = false;
        abaDesativacaoUsuario = false;
        abaRestauracaoTamper = false;
        abaAberturaTamper = false;
        abaRestauracaoProblemasTamperTeclado = false;
        abaAberturaProblemasTamperTeclado = false;
        abaRestauracaoProblemasReceptor = false;
        abaAberturaProblemasReceptor = false;
        abaByPass = false;
        abaOutrosEventos = false;
        abaEventosRestauracao = false;
        abaEventosAbertura = false;

        ComponentesFactory.atualizarBotaoAba(abaAtual, btnTituloDisparoZona);
        abaAtual = btnTituloDisparoZona;

        return carregaAba(CONFIG_EVENTOS_C_ID_ZONAS_ABERTURA);
    }

    private GridPane carregaAbaRestauracaoZona() {
        abaDisparoZona = false;
        abaRestauracaoZona = true;
        abaAtivacaoUsuario = false;
        abaDesativacaoUsuario = false;
        abaRestauracaoTamper = false;
        abaAberturaTamper = false;
        abaRestauracaoProblemasTamperTeclado = false;
        abaAberturaProblemasTamperTeclado = false;
        abaRestauracaoProblemasReceptor = false;
        abaAberturaProblemasReceptor = false;
        abaByPass = false;
        abaOutrosEventos = false;
        abaEventosRestauracao = false;
        abaEventosAbertura = false;

        ComponentesFactory.atualizarBotaoAba(abaAtual, btnTituloRestauracaoZona);
        abaAtual = btnTituloRestauracaoZona;
        return carregaAba(CONFIG_EVENTOS_C_ID_ZONAS_RESTAURACAO);
    }

    private GridPane carregaAbaAtivacaoUsuario() {
        abaDisparoZona = false;
        abaRestauracaoZona = false;
        abaAtivacaoUsuario = true;
        abaDesativacaoUsuario = false;
        abaRestauracaoTamper = false;
        abaAberturaTamper = false;
        abaRestauracaoProblemasTamperTeclado = false;
        abaAberturaProblemasTamperTeclado = false;
        abaRestauracaoProblemasReceptor = false;
        abaAberturaProblemasReceptor = false;
        abaByPass = false;
        abaOutrosEventos = false;
        abaEventosRestauracao = false;
        abaEventosAbertura = false;

        ComponentesFactory.atualizarBotaoAba(abaAtual, btnTituloAtivacaoUsuario);
        abaAtual = btnTituloAtivacaoUsuario;
        return carregaAba(CONFIG_EVENTOS_C_ID_ATIVAR_CENTRAL);
    }

    private GridPane carregaAbaDesativacaoUsuario() {
        abaDisparoZona = false;
        abaRestauracaoZona = false;
        abaAtivacaoUsuario = false;
        abaDesativacaoUsuario = true;
        abaRestauracaoTamper = false;
        abaAberturaTamper = false;
        abaRestauracaoProblemasTamperTeclado = false;
        abaAberturaProblemasTamperTeclado = false;
        abaRestauracaoProblemasReceptor = false;
        abaAberturaProblemasReceptor = false;
        abaByPass = false;
        abaOutrosEventos = false;
        abaEventosRestauracao = false;
        abaEventosAbertura = false;

        ComponentesFactory.atualizarBotaoAba(abaAtual, btnTituloDesativacaoUsuario);
        abaAtual = btnTituloDesativacaoUsuario;
        return carregaAba(CONFIG_EVENTOS_C_ID_DESATIVAR_CENTRAL);
    }

    private GridPane carregaAbaRestauracaoTamper() {
        abaDisparoZona = false;
        abaRestauracaoZona = false;
        abaAtivacaoUsuario = false;
        abaDesativacaoUsuario = false;
        abaRestauracaoTamper = true;
        abaAberturaTamper = false;
        abaRestauracaoProblemasTamperTeclado = false;
        abaAberturaProblemasTamperTeclado = false;
        abaRestauracaoProblemasReceptor = false;
        abaAberturaProblemasReceptor = false;
        abaByPass = false;
        abaOutrosEventos = false;
        abaEventosRestauracao = false;
        abaEventosAbertura = false;

        ComponentesFactory.atualizarBotaoAba(abaAtual, btnTituloFechamentoTamperCurto);
        abaAtual = btnTituloFechamentoTamperCurto;
        return carregaAba(CONFIG_EVENTOS_C_ID_TAMPER_SENSOR_RESTAURACAO);
    }

    private GridPane carregaAbaAberturaTamper() {
        abaDisparoZona = false;
        abaRestauracaoZona = false;
        abaAtivacaoUsuario = false;
        abaDesativacaoUsuario = false;
        abaRestauracaoTamper = false;
        abaAberturaTamper = true;
        abaRestauracaoProblemasTamperTeclado = false;
        abaAberturaProblemasTamperTeclado = false;
        abaRestauracaoProblemasReceptor = false;
        abaAberturaProblemasReceptor = false;
        abaByPass = false;
        abaOutrosEventos = false;
        abaEventosRestauracao = false;
        abaEventosAbertura = false;

        ComponentesFactory.atualizarBotaoAba(abaAtual, btnTituloAberturaTamperCurto);
        abaAtual = btnTituloAberturaTamperCurto;
        return carregaAba(CONFIG_EVENTOS_C_ID_TAMPER_SENSOR_ABERTURA);
    }

    private GridPane carregaAbaFechamentoSistema() {
        abaDisparoZona = false;
        abaRestauracaoZona = false;
        abaAtivacaoUsuario = false;
        abaDesativacaoUsuario = false;
        abaRestauracaoTamper = false;
        abaAberturaTamper = false;
        abaRestauracaoProblemasTamperTeclado = false;
        abaAberturaProblemasTamperTeclado = false;
        abaRestauracaoProblemasReceptor = false;
        abaAberturaProblemasReceptor = false;
        abaByPass = false;
        abaOutrosEventos = false;
        abaEventosRestauracao = true;
        abaEventosAbertura = false;

        ComponentesFactory.atualizarBotaoAba(abaAtual, btnTituloFechamentoEventos);
        abaAtual = btnTituloFechamentoEventos;
        return carregaAba(CONFIG_EVENTOS_C_ID_RESTAURACAO_SISTEMA);
    }

    private GridPane carregaAbaAberturaSistema() {
        abaDisparoZona = false;
        abaRestauracaoZona = false;
        abaAtivacaoUsuario = false;
        abaDesativacaoUsuario = false;
        abaRestauracaoTamper = false;
        abaAberturaTamper = false;
        abaRestauracaoProblemasTamperTeclado = false;
        abaAberturaProblemasTamperTeclado = false;
        abaRestauracaoProblemasReceptor = false;
        abaAberturaProblemasReceptor = false;
        abaByPass = false;
        abaOutrosEventos = false;
        abaEventosRestauracao = false;
        abaEventosAbertura = true;

        ComponentesFactory.atualizarBotaoAba(abaAtual, btnTituloAberturaEventos);
        abaAtual = btnTituloAberturaEventos;
        return carregaAba(CONFIG_EVENTOS_C_ID_ABERTURA_SISTEMA);
    }

    private GridPane carregaAbaFechamentoProblemaTamper() {
        abaDisparoZona = false;
        abaRestauracaoZona = false;
        abaAtivacaoUsuario = false;
        abaDesativacaoUsuario = false;
        abaRestauracaoTamper = false;
        abaAberturaTamper = false;
        abaRestauracaoProblemasTamperTeclado = true;
        abaAberturaProblemasTamperTeclado = false;
        abaRestauracaoProblemasReceptor = false;
        abaAberturaProblemasReceptor = false;
        abaByPass = false;
        abaOutrosEventos = false;
        abaEventosRestauracao = false;
        abaEventosAbertura = false;

        ComponentesFactory.atualizarBotaoAba(abaAtual, btnTituloFechamentoProblemaTamper);
        abaAtual = btnTituloFechamentoProblemaTamper;
        return carregaAba(CONFIG_EVENTOS_C_ID_PROBLEMA_TAMPE_TCL_RESTAURACAO);
    }

    private GridPane carregaAbaAberturaProblemaTamper() {
        abaDisparoZona = false;
        abaRestauracaoZona = false;
        abaAtivacaoUsuario = false;
        abaDesativacaoUsuario = false;
        abaRestauracaoTamper = false;
        abaAberturaTamper = false;
        abaRestauracaoProblemasTamperTeclado = false;
        abaAberturaProblemasTamperTeclado = true;
        abaRestauracaoProblemasReceptor = false;
        abaAberturaProblemasReceptor = false;
        abaByPass = false;
        abaOutrosEventos = false;
        abaEventosRestauracao = false;
        abaEventosAbertura = false;

        ComponentesFactory.atualizarBotaoAba(abaAtual, btnTituloAberturaProblemaTamper);
        abaAtual = btnTituloAberturaProblemaTamper;
        return carregaAba(CONFIG_EVENTOS_C_ID_PROBLEMA_TAMPE_TCL_ABERTURA);
    }

    private GridPane carregaAbaFechamentoProblemaRecetor() {
        abaDisparoZona = false;
        abaRestauracaoZona = false;
        abaAtivacaoUsuario = false;
        abaDesativacaoUsuario = false;
        abaRestauracaoTamper = false;
        abaAberturaTamper = false;
        abaRestauracaoProblemasTamperTeclado = false;
        abaAberturaProblemasTamperTeclado = false;
        abaRestauracaoProblemasReceptor = true;
        abaAberturaProblemasReceptor = false;
        abaByPass = false;
        abaOutrosEventos = false;
        abaEventosRestauracao = false;
        abaEventosAbertura = false;

        ComponentesFactory.atualizarBotaoAba(abaAtual, btnTituloFechamentoProblemaReceptor);
        abaAtual = btnTituloFechamentoProblemaReceptor;
        return carregaAba(CONFIG_EVENTOS_C_ID_PROBLEMA_RECEPTOR_RESTAURACAO);
    }

    private GridPane carregaAbaAberturaProblemaReceptor() {
        abaDisparoZona = false;
        abaRestauracaoZona = false;
        abaAtivacaoUsuario = false;
        abaDesativacaoUsuario = false;
        abaRestauracaoTamper = false;
        abaAberturaTamper = false;
        abaRestauracaoProblemasTamperTeclado = false;
        abaAberturaProblemasTamperTeclado = false;
        abaRestauracaoProblemasReceptor = false;
        abaAberturaProblemasReceptor = true;
        abaByPass = false;
        abaOutrosEventos = false;
        abaEventosRestauracao = false;
        abaEventosAbertura = false;

        ComponentesFactory.atualizarBotaoAba(abaAtual, btnTituloAberturaProblemaReceptor);
        abaAtual = btnTituloAberturaProblemaReceptor;
        return carregaAba(CONFIG_EVENTOS_C_ID_PROBLEMA_RECEPTOR_ABERTURA);
    }

    private GridPane carregaAbaAberturaByPass() {
        abaDisparoZona = false;
        abaRestauracaoZona = false;
        abaAtivacaoUsuario = false;
        abaDesativacaoUsuario = false;
        abaRestauracaoTamper = false;
        abaAberturaTamper = false;
        abaRestauracaoProblemasTamperTeclado = false;
        abaAberturaProblemasTamperTeclado = false;
        abaRestauracaoProblemasReceptor = false;
        abaAberturaProblemasReceptor = false;
        abaByPass = true;
        abaOutrosEventos = false;
        abaEventosRestauracao = false;
        abaEventosAbertura = false;

        ComponentesFactory.atualizarBotaoAba(abaAtual, btnTituloAberturaByPass);
        abaAtual = btnTituloAberturaByPass;
        return carregaAba(CONFIG_EVENTOS_C_ID_ZONAS_BY_PASS);
    }

    private GridPane carregaAbaAberturaOutrosEventos() {
        abaDisparoZona = false;
        abaRestauracaoZona = false;
        abaAtivacaoUsuario = false;
        abaDesativacaoUsuario = false;
        abaRestauracaoTamper = false;
        abaAberturaTamper = false;
        abaRestauracaoProblemasTamperTeclado = false;
        abaAberturaProblemasTamperTeclado = false;
        abaRestauracaoProblemasReceptor = false;
        abaAberturaProblemasReceptor = false;
        abaByPass = false;
        abaOutrosEventos = true;
        abaEventosRestauracao = false;
        abaEventosAbertura = false;

        ComponentesFactory.atualizarBotaoAba(abaAtual, btnTituloAberturaOutrosEventos);
        abaAtual = btnTituloAberturaOutrosEventos;
        return carregaAba(CONFIG_EVENTOS_C_ID_OUTROS_EVENTOS);
    }

    /**
     * One value per tab; carregaConteudo maps each value to its builder, and the send flows map
     * them back from the static flags.
     */
    private enum Abas {
        ATIVACAO_USUARIO, DESATIVACAO_USUARIO, DISPARO_ZONA, RESTAURACAO_ZONA, ABERTURA_TAMPER_ZONA, RESTAURACAO_TAMPER_ZONA, ABERTURA_SISTEMA, FECHAMENTO_SISTEMA, RESTAURACAO_PROBLEMA_TAMPER, RESTAURACAO_PROBLEMA_RECEPTOR, ABERTURA_PROBLEMA_TAMPER, ABERTURA_PROBLEMA_RECEPTOR, ABERTURA_BY_PASS, ABERTURA_OUTROS_EVENTOS
    }

    /**
     * Builds a two-column grid of rows for every entity entry whose type equals tipo. On the
     * models picked by is8000orProOrLite(), rows carry a check box bound to the entry's checked
     * state and a 3-character code field; on other models, rows have a 2-character code field
     * only. Rows fill left then right: entry 0 goes to column 0 row 0, entry 1 to column 1 row 0
     * (then the row advances), and entry 2 to column 0 row 1.
     */
    private GridPane carregaAba(String tipo) {
        gridPrincipal = new GridPane();
        gridPrincipal.setPadding(new Insets(0, 0, 0, 10));
        gridPrincipal.setVgap(10);
        gridPrincipal.setHgap(5);
        gridPrincipal.getStyleClass().add(Estilo.FUNDO_FORMULARIO.getClasse());

        // Adicionar colunas dinamicamente
        gridPrincipal.getColumnConstraints().addAll(layoutHelper.generateColumns(2));

        int linha = 0;
        int coluna = 0;

        if (CentralHelper.is8000orProOrLite()) {
            for (int i = 0; i < entity.size(); i++) {
                // Captures the index for the listener below, which writes the entry back to the
                // same position in entity.
                int aux = i;
                CodigoEvento codigoEvento = entity.get(i);
                // Entries are matched by type only, so the order of rows follows the order in
                // entity. For system types, manageEntity sorted those entries by id.
                if (codigoEvento.getTipo().equals(tipo)) {
                    TextField txtContactId = criarCampoTexto(
                            getString("AMT_REMOTO_CONFIGURACAO_CODIGO_CONTACT_ID_TOOLTIP"),
                            CentralHelper.is8000orProOrLite() ? 3 : 2,
                            TipoMascara.NUMEROS_E_LETRAS);

                    TextFlow lblIp = null;
                    if (tipo.equals(CONFIG_EVENTOS_C_ID_ABERTURA_SISTEMA) || tipo.equals(CONFIG_EVENTOS_C_ID_RESTAURACAO_SISTEMA)) {
                        // Events the controller marks unused for the model get no row. They also
                        // do not advance coluna, so the remaining rows stay packed.
                        if (getController().checkIfIsUnusedEventFor8000Models(tipo, codigoEvento)) {
                            continue;
                        }

                        // System events are labelled from the resource key tipo + "_" + id, for
                        // example CONFIG_EVENTOS_C_ID_ABERTURA_SISTEMA_5, with no id number shown.
                        Text text = new Text(
                                StringsSistema.getString(codigoEvento.getTipo() + "_" + codigoEvento.getIdEvento()));
                        text.setFont(Font.font(14));
                        lblIp = new TextFlow(text);
                        lblIp.setMinWidth(tipo.equals(CONFIG_EVENTOS_C_ID_ABERTURA_SISTEMA) ? 220.0 : 280.0);
                        // The text is lower-cased and each "a" becomes "0", so "A1F" shows as
                        // "01f". The text is set before the listener is attached, so this shown
                        // form is not written back until the user edits it.
                        txtContactId.setText(codigoEvento.getCodigoEvento().toLowerCase().replaceAll("a", "0"));
                    } else {
                        // Other types use the resource text of the type key followed by the id
                        // padded to two digits; id 7 shows as "<label> 07".
                        Text text = new Text(
                                getString(codigoEvento.getTipo()) + " " + String.format("%02d", codigoEvento.getIdEvento()));
                        text.setFont(Font.font(14));
                        lblIp = new TextFlow(text);
                        txtContactId.setText(codigoEvento.getCodigoEvento().toLowerCase().replaceAll("a", "0"));
                    }

                    CheckBox checkContactId = new CheckBox();
                    checkContactId
                            .setOnMouseReleased(t -> InactivityTimerController.resetInactivityTimer());
                    // On models where is8000() is false, toggling the box rewrites the code as
                    // "fff" (checked) or "000" (unchecked). On those models the box, not the text,
                    // drives the stored code.
                    checkContactId.selectedProperty().addListener((observable, oldValue, newValue) -> {
                        if (!CentralHelper.is8000()) {
                            codigoEvento.setCodigoEvento(newValue ? "fff" : "000");
                        }
                        codigoEvento.setChecked(newValue);
                        entity.set(aux, codigoEvento);
                        isAllChecked();
                    });

                    // An emptied field stores "FFF" rather than an empty code, and that value
                    // counts as checked the next time the grid is built.
                    txtContactId.textProperty().addListener((observable, oldValue, newValue) -> {
                        if (!newValue.isEmpty()) {
                            codigoEvento.setCodigoEvento(newValue);
                        } else {
                            codigoEvento.setCodigoEvento("FFF");
                        }
                    });

                    // The initial check state is derived from the code: any code containing "fff"
                    // after lower-casing is checked. A CheckBox starts unchecked, so a true value
                    // fires the listener above, which on non-is8000() models rewrites the code to
                    // "fff".
                    codigoEvento.setChecked(codigoEvento.getCodigoEvento().toLowerCase().contains("fff"));
                    checkContactId.setSelected(codigoEvento.isChecked());
                    HBox itensHBox = new HBox(5, lblIp, txtContactId);
                    itensHBox.setAlignment(Pos.CENTER_LEFT);

                    // On is8000() models the row shows the label and code field; otherwise it
                    // shows the check box and label, and the code field is left out of the layout.
                    if (coluna % 2 == 0) {
                        if (CentralHelper.is8000()) {
                            gridPrincipal.add(itensHBox, 0, linha);
                        } else {
                            gridPrincipal.add(new HBox(5, checkContactId, lblIp), 0, linha);
                        }
                    } else {
                        if (CentralHelper.is8000()) {
                            gridPrincipal.add(itensHBox, 1, linha++);
                        } else {
                            gridPrincipal.add(new HBox(5, checkContactId, lblIp), 1, linha++);
                        }
                    }

                    coluna++;
                    // Sets the outer layout as this pane's centre again each time a row is added.
                    this.setCenter(grid);
                }
            }
        } else {
            // On the other models every matching entry gets a row, with no check box and no
            // skipped events.
            for (CodigoEvento codigoEvento : entity) {
                if (codigoEvento.getTipo().equals(tipo)) {
                    TextField txtContactId = criarCampoTexto(
                            getString("AMT_REMOTO_CONFIGURACAO_CODIGO_CONTACT_ID_TOOLTIP"),
                            CentralHelper.is8000orProOrLite() ? 3 : 2,
                            TipoMascara.NUMEROS_E_LETRAS);

                    TextFlow lblIp = null;
                    // Other-event labels come from a per-id resource key and have a fixed 260 px
                    // width, because their text is longer than a type name followed by a number.
                    if (tipo.equals(CONFIG_EVENTOS_C_ID_OUTROS_EVENTOS)) {
                        Text text = new Text(
                                StringsSistema.getString(codigoEvento.getTipo() + "_" + codigoEvento.getIdEvento()));
                        text.setFont(Font.font(14));
                        lblIp = new TextFlow(text);
                        lblIp.setMaxWidth(260.0);
                        lblIp.setMinWidth(260.0);
                    } else {
                        Text text = new Text(
                                getString(codigoEvento.getTipo()) + " " + String.format("%02d", codigoEvento.getIdEvento()));
                        text.setFont(Font.font(14));
                        lblIp = new TextFlow(text);
                        txtContactId.setText(codigoEvento.getCodigoEvento());
                    }

                    // Overwrites any text set above with the normalised code, using the same
                    // lower-case and "a" to "0" mapping as the other branch, before the listener
                    // is attached.
                    txtContactId.setText(codigoEvento.getCodigoEvento().toLowerCase().replaceAll("a", "0"));
                    txtContactId.textProperty().addListener((observable, oldValue, newValue) -> {
                        // Clearing the field leaves the last non-empty code in the entry; unlike
                        // the other branch, there is no "FFF" fallback here.
                        if (!newValue.isEmpty()) {
                            codigoEvento.setCodigoEvento(newValue);
                        }
                    });

                    HBox itensHBox = new HBox(5, lblIp, txtContactId);
                    itensHBox.setAlignment(Pos.CENTER_LEFT);

                    // Alternar entre colunas
                    if (coluna % 2 == 0) {
                        gridPrincipal.add(itensHBox, 0, linha);
                    } else {
                        gridPrincipal.add(itensHBox, 1, linha++);
                    }

                    coluna++;
                }
            }
        }

        return gridPrincipal;
    }

    /**
     * Called by the width listener; it rebuilds the last opened tab only when the column count
     * really changes.
     */
    private void setNumberOfColumns(int numberOfColumns) {
        if (this.numberOfColumns == numberOfColumns) {
            return;
        }
        this.numberOfColumns = numberOfColumns;
        // Atualiza o conteúdo com o número de colunas ajustado
        carregaConteudo(abaSelecionada);
    }

    @Override
    public boolean isAllChecked() {
        for (Node gridNode : gridPrincipal.getChildren()) {
            // Assumes each grid child is an HBox, which holds because carregaAba adds only HBox
            // rows.
            ObservableList<Node> children = ((HBox) gridNode).getChildren();
            for (Node node : children) {
                if (node instanceof CheckBox) {
                    ((CheckBox) checkSelectAll.getGraphic()).setSelected(false);
                    if (!((CheckBox) node).isSelected()) {
                        return false;
                    }
                }
            }
        }
        ((CheckBox) checkSelectAll.getGraphic()).setSelected(true);
        return true;
    }

    @Override
    public void checkAll(boolean check) {
        for (Node gridNode : gridPrincipal.getChildren()) {
            ObservableList<Node> children = ((HBox) gridNode).getChildren();
            for (Node node : children) {
                if (node instanceof CheckBox) {
                    ((CheckBox) node).setSelected(check);
                }
            }
        }
    }

    /**
     * Returns the live list, so callers see edits from the rows and changes made to it affect this
     * pane.
     */
    public List<CodigoEvento> getEntity() {
        return entity;
    }

    /**
     * Replaces the list without rebuilding the grid; the rows already shown stay bound to the
     * previous entry objects until carregaConteudo runs again.
     */
    public void setEntity(List<CodigoEvento> entity) {
        this.entity = entity;
    }
}
