/*
 * Shows the stored alarm-panel customers as cards in a three-column grid, 21 per page, with a
 * search box, a group filter and two pagination bars that mirror each other. The constructor
 * builds the layout and starts getAllClients, whose background Task fills clientList and renders
 * the first page. Every redraw follows loadContent → filterClients → buildClientsGrid →
 * updatePaginationCount. On the first pane of a run, startup arguments naming an IP receiver, a
 * port and an account skip the normal listing: the code finds or creates a matching receiver and
 * client, then connects. The static group index and saved search text are shared by every
 * instance, so a filter survives when the pane is rebuilt.
 */
package br.com.pelretra.amtremoto.view.clientes;

import br.com.pelretra.amtremoto.GlobalObjects;
import br.com.pelretra.amtremoto.controllers.ConexaoController;
import br.com.pelretra.amtremoto.controllers.ConfigSoftwareController;
import br.com.pelretra.amtremoto.controllers.ListaClientesController;
import br.com.pelretra.amtremoto.helpers.central.CentralHelper;
import br.com.pelretra.amtremoto.helpers.properties.ApplicationProperties;
import br.com.pelretra.amtremoto.helpers.properties.SettingsPreferences;
import br.com.pelretra.amtremoto.helpers.properties.SystemArguments;
import br.com.pelretra.amtremoto.helpers.validators.DataValidator;
import br.com.pelretra.amtremoto.model.Conexao;
import br.com.pelretra.amtremoto.service.PaginationService;
import br.com.pelretra.amtremoto.service.impl.NewVersionServiceImpl;
import br.com.pelretra.amtremoto.view.ViewConectado;
import br.com.pelretra.amtremoto.view.ViewPrincipal;
import br.com.pelretra.amtremoto.view.config.dto.SettingsData;
import br.com.pelretra.amtremoto.view.menu.PaneContent;
import br.com.pelretra.amtremoto.view.uteis.StringsSistema;
import br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory;
import br.com.pelretra.amtremoto.view.uteis.componentes.PaginationComponent;
import br.com.pelretra.amtremoto.view.uteis.componentes.cards.ClienteCard;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.AguardeDialog;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.AguardeDialogCancelar;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.BaseDialog;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.ConexaoDialog;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.DeleteCustomerDialog;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.MensagemDialog;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.NotificacaoDialog;
import br.com.pelretra.amtremotomodel.logger.LogRegister;
import br.com.pelretra.amtremotomodel.model.ServiceLocator;
import br.com.pelretra.amtremotomodel.model.entity.Central;
import br.com.pelretra.amtremotomodel.model.entity.ClientGroup;
import br.com.pelretra.amtremotomodel.model.entity.Cliente;
import br.com.pelretra.amtremotomodel.model.entity.ConfigSoftware;
import br.com.pelretra.amtremotomodel.model.entity.ReceptorIP;
import br.com.pelretra.amtremotomodel.model.service.ClientGroupService;
import br.com.pelretra.amtremotomodel.model.service.ClienteService;
import br.com.pelretra.amtremotomodel.port.impl.FileEncoder;
import br.com.pelretra.amtremotomodel.port.impl.GsonConverter;
import br.com.pelretra.amtremotoprotocolo.utils.ConnectionError;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicReference;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import javafx.application.Platform;
import javafx.beans.property.IntegerProperty;
import javafx.beans.property.SimpleIntegerProperty;
import javafx.beans.value.ObservableValue;
import javafx.concurrent.Task;
import javafx.concurrent.WorkerStateEvent;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.control.Button;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.control.ScrollPane;
import javafx.scene.control.TextField;
import javafx.scene.input.KeyEvent;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.ColumnConstraints;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;
import javafx.scene.layout.VBox;

public class ListaClientesPane extends BorderPane implements PaginationService {

    /**
     * Cards per page, which is seven rows of three. getClientsPerPage slices with it and
     * updatePaginationCount divides by it, so 45 clients give 3 pages.
     */
    public static final int PAGE_SIZE = 21;
    public static final int INITIAL_PAGINATION_PAGE_INDEX = 0;
    /**
     * Passed to both PaginationComponent constructors as the starting indicator count. The maximum
     * below is also reapplied on every updatePaginationCount call.
     */
    public static final int INITIAL_PAGINATION_PAGE_INDICATOR_COUNT = 1;
    public static final int MAX_PAGINATION_PAGE_INDICATOR_COUNT = 10;
    /**
     * Port given to every client built from startup arguments in createClientWithConnectionData;
     * STATE below is set as that client's uf.
     */
    public final static int DOOR = 9009;
    public final static String STATE = "AC";
    /**
     * Static, so didTheAppReceiveAnyExternalArguments reports arguments at most once per process.
     * Panes built later, for example after going back to the menu and returning, always take the
     * normal listing path.
     */
    private static boolean hasBeenInitialized = false;
    private static boolean dontShowNewVersionAvailableDialog = false;
    /**
     * Static index into groupList, where 0 is the "all" entry. filterClients reads it instead of
     * its group argument, and the back button resets it to 0.
     */
    private static int selectedGroupIndex;//Indice do Grupo selecionado no combobox
    /**
     * Text last committed by Enter or the search button. It is static and filterClients writes it
     * back into txtBuscaCentral, so a search outlives a rebuild of the pane; Escape and the back
     * button clear it.
     */
    private static String searchTextTemp;
    /**
     * One-based page number handed to loadContent; the pagination bars report zero-based pages,
     * which onPageChangedAction shifts by one.
     */
    public int actualPageIndex = 1;//Indices das paginas
    public boolean shouldReadMac = false;//indica se o MAC da central deve ser lido após a conexão
    private GridPane gridClientes;// grid da lista de cards de clientes
    private Button btnBuscar;//botao de busca de clientes
    private Button btnAddCliente;//botao para adicionar clientes
    private Button btnBatchUpdate;//botao para atualização em lote dos clientes
    private Button btnBatchStatuses;//botao para os status das centrais
    private PaginationComponent topPagination;// criação dos botoes paginâs de passada da pagina
    private PaginationComponent bottomPagination;// criação dos botoes paginâs de passada da pagina
    private TextField txtBuscaCentral;//Texto de busca de clientes
    private ScrollPane scrollPane;
    /**
     * Created lazily by getController, which the constructor calls first. Code that reads the
     * field directly, such as filterClients and the search handlers, therefore relies on that
     * earlier call.
     */
    private ListaClientesController controller; // criaçao do controller le o que ta sendo chamado na teal de lista de clientes
    private ConexaoController conexaoController;//criaçao do controller para determinar o tipo de conexão ao pai de conexoes
    /**
     * Set by acaoBotaoConectar. conectarCliente reads its connection type whenever no type is
     * passed in, so the dialog must exist before that overload is used.
     */
    private ConexaoDialog dialogForm;//parâmetros chamado no criar conexões no dialog generico para todas as conexões
    private List<String> groupList;// lista de grupos para a listagem no combobox
    /**
     * Full list from the background load, restricted by model for tipo 4 users. Favoriting
     * re-sorts it and the startup-argument path may append to it.
     */
    private List<Cliente> clientList;// lista de clientes resgatados do banco para buscas
    /**
     * Name of the selected group, initially "". An empty string or the "all" label means no group
     * filter.
     */
    private AtomicReference<String> group;// nome do grupo com Atomicreference
    /**
     * Handed with both pagination bars to bindToSharedPage so the two bars work from one page
     * value.
     */
    private final IntegerProperty sharedPageProperty = new SimpleIntegerProperty(0);//variavel de indice de pagina

    /**
     * Builds no UI and sets no fields. Only code that does not touch the grid, bars or controller,
     * such as the static getClientsPerPage, is usable on such an instance.
     */
    public ListaClientesPane(boolean isUnitTest) {

    }

    public ListaClientesPane() {

        if (SettingsPreferences.UPDATE_AVAILABLE && !dontShowNewVersionAvailableDialog) { //static flag avoids showing the dialog more than once
            new NewVersionServiceImpl<>().displayNewVersionAvailableDialog(ApplicationProperties.getVersionAndCompilation(), SettingsPreferences.AVAILABLE_VERSION);
            dontShowNewVersionAvailableDialog = true;
        }
        groupList = new ArrayList<>();
        getController().carregarConfig();
        gridClientes = new GridPane();
        gridClientes.setPadding(new Insets(10, 0, 50, 0));
        // Three equal columns of 33 percent, matching the three cards per row that
        // buildClientsGrid places before wrapping.
        ColumnConstraints colunaUmLista = new ColumnConstraints();

        colunaUmLista.setPercentWidth(33);
        colunaUmLista.setHgrow(Priority.ALWAYS);
        ColumnConstraints colunaDoisLista = new ColumnConstraints();
        colunaDoisLista.setPercentWidth(33);
        colunaDoisLista.setHgrow(Priority.ALWAYS);

        ColumnConstraints colunaTresLista = new ColumnConstraints();
        colunaTresLista.setPercentWidth(33);
        colunaTresLista.setHgrow(Priority.ALWAYS);

        //controle de colunas da grade de clientes
        gridClientes.getColumnConstraints().addAll(colunaUmLista, colunaDoisLista, colunaTresLista);

        gridClientes.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_FORMULARIO.getClasse());
        gridClientes.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_CARD_SHADOW.getClasse());
        // controles de botão voltar e esperar click para fazer alguma ação

        Button btnVoltar = ((ViewPrincipal) GlobalObjects.getView()).getPaneCabecalho().getBtnVoltar();
        btnVoltar.setVisible(true);//tornar visivel o botão de volta
        // Besides returning to the menu, it resets the static group index and saved search so the
        // next list pane opens unfiltered.
        btnVoltar.setOnAction(event -> {
            acaoBotaoVoltar();
            selectedGroupIndex = 0;
            txtBuscaCentral.setText("");
            searchTextTemp = "";
        });
        // botão adicionar cliente
        btnAddCliente = ComponentesFactory.criarBotaoPrimario(StringsSistema.getString("AMT_REMOTO_ADICIONAR_CLIENTE"));
        btnAddCliente.setOnAction(event -> paneNavigation(PaneContent.CADASTRO_CLIENTE));
        // botão de atualização em lote
        btnBatchUpdate = ComponentesFactory.criarBotaoSecundario(StringsSistema.getString("AMT_REMOTO_CLIENT_BATCH_UPDATE_BUTTON"));
        btnBatchUpdate.setOnAction(event -> paneNavigation(PaneContent.UPDATE_CLIENT));
        // botão de status das centrais do lado do cliente
        btnBatchStatuses = ComponentesFactory.criarBotaoSecundario("Status");
        btnBatchStatuses.setOnAction(event -> paneNavigation(PaneContent.BATCH_STATUSES));
        //botão de programação das centrais do cliente
        Button btnBatchConfig = ComponentesFactory.criarBotaoSecundario(StringsSistema.getString("AMT_REMOTE_CLIENT_BATCH_PROGRAM_BUTTON"));
        btnBatchConfig.setOnAction(event -> paneNavigation(PaneContent.BATCH_PROGRAMMING));
        // Spacing is 5 pixels; the vertical separator splits the add button from the three batch
        // buttons.
        HBox addAndUpdateButtons = new HBox(5, btnAddCliente, ComponentesFactory.createVerticalSeparator(), btnBatchUpdate, btnBatchConfig, btnBatchStatuses);
        // variavel de grid que engloba todos os botões da grid
        GridPane gridPaneBotoes = new GridPane();
        gridPaneBotoes.setAlignment(Pos.CENTER_RIGHT);
        gridPaneBotoes.setPadding(new Insets(0, 0, 0, 10));
        gridPaneBotoes.add(addAndUpdateButtons, 0, 0);
        GridPane grid = new GridPane();

        // The outer grid has columns of 15, 70 and 15 percent; all content goes in column 1,
        // leaving side margins.
        ColumnConstraints primeiraColuna = new ColumnConstraints();
        primeiraColuna.setPercentWidth(70);
        primeiraColuna.setHgrow(Priority.ALWAYS);
        grid.setPadding(new Insets(20, 0, 0, 0));
        grid.setVgap(10);

        ColumnConstraints espacoEsquerdaColuna = new ColumnConstraints();
        espacoEsquerdaColuna.setPercentWidth(15);
        espacoEsquerdaColuna.setHgrow(Priority.ALWAYS);

        ColumnConstraints espacoDireitaColuna = new ColumnConstraints();
        espacoDireitaColuna.setPercentWidth(15);
        espacoDireitaColuna.setHgrow(Priority.ALWAYS);

        //colunas da grid principal
        grid.getColumnConstraints().addAll(espacoEsquerdaColuna, primeiraColuna, espacoDireitaColuna);

        //no titulo da lista de clientes
        Label lblTitulo = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_TITULO_LISTA_CLIENTE"), ComponentesFactory.TipoFonte.FONTE_PRINCIPAL);
        lblTitulo.setPadding(new Insets(0, 0, 0, 0));
        //barra de busca de clientes
        txtBuscaCentral = ComponentesFactory.criarCampoTexto(StringsSistema.getString("AMT_REMOTO_SEARCH_NAME_DESCRIPTON_MODEL_MAC_ACCOUNT_TOOLTIP"), 255);
        txtBuscaCentral.setPromptText(StringsSistema.getString("AMT_REMOTO_SEARCH_NAME_DESCRIPTON_MODEL_MAC_ACCOUNT_TOOLTIP"));
        txtBuscaCentral.setMinWidth(350);
        txtBuscaCentral.setMaxHeight(30);
        btnBuscar = ComponentesFactory.criarBotaoComIcone(ComponentesFactory.ImagemIcone.IMAGEM_BUSCAR_CLIENTE);
        btnBuscar.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_BUSCAR_CENTRAL_TOOLTIP")));
        HBox searchHBox = new HBox(0, txtBuscaCentral, btnBuscar);
        // get da lista de clientes
        getAllClients();
        group = new AtomicReference<>("");
        //filtro baseado no grupo
        Label lblFilterGroup = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_BATCH_VIEW_GROUP_FILTER_TITLE"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        lblFilterGroup.setPadding(new Insets(0, 0, 0, 0));
        // The localized "all" label goes first, so real group names from the controller take
        // indexes 1 to n and index 0 always means no group filter.
        groupList.add(StringsSistema.getString("PELRETRA_TODOS"));
        groupList.addAll(getGroupComboList().stream().map(ClientGroup::getName).collect(Collectors.toList()));
        ComboBox<String> cbFilterGroup = ComponentesFactory.criarCampoComboBox(groupList);
        // Maps the chosen name back to its index, because filterClients works from
        // selectedGroupIndex. It draws page 1 from a fresh controller load, resets both bars'
        // indication, then calls loadContent with clientList and actualPageIndex. That redraws the
        // grid once more and re-attaches the search handlers.
        cbFilterGroup.valueProperty().addListener((ObservableValue<? extends String> observable, String oldValue, String newValue) -> {
            selectedGroupIndex = groupList.indexOf(newValue);
            group.set(groupList.get(selectedGroupIndex));
            buildClientsGrid(gridClientes, filterClients(gridClientes, controller.loadClientsFromDatabaseOrCache(), group.get()), 1);
            // The bars are created further down the constructor, and the select call below can
            // fire this listener before they exist, hence the null checks.
            if (topPagination != null) {
                topPagination.resetPageIndication();
            }
            if (bottomPagination != null) {
                bottomPagination.resetPageIndication();
            }
            loadContent(gridClientes, clientList, group.get(), actualPageIndex);

        });
        // Restores the static selection. If the value changes, the listener above runs right away,
        // so a group filter kept from an earlier pane is applied while the pane is built.
        cbFilterGroup.getSelectionModel().select(selectedGroupIndex);
        //valorcolunaumbuscacliente
        ColumnConstraints colunaUmBuscaClinte = new ColumnConstraints();
        colunaUmBuscaClinte.setPercentWidth(50);
        colunaUmBuscaClinte.setHgrow(Priority.ALWAYS);
        //valorcolunadoisbuscacliente
        ColumnConstraints colunaDoisBuscaCliente = new ColumnConstraints();
        colunaDoisBuscaCliente.setPercentWidth(20);
        colunaDoisBuscaCliente.setHgrow(Priority.ALWAYS);
        ///valorcolunatresbuscacliente
        ColumnConstraints colunaTresBuscaCliente = new ColumnConstraints();
        colunaTresBuscaCliente.setPercentWidth(50);
        colunaTresBuscaCliente.setHgrow(Priority.ALWAYS);
        //grid referente à busca de clientes
        GridPane gridBuscaCliente = new GridPane();
        gridBuscaCliente.setPadding(new Insets(0, 0, 0, 0));
        //espaçamento horizontal
        gridBuscaCliente.setHgap(5);
        //espaçamento vertical
        gridBuscaCliente.setVgap(20);
        //mapeamento das colunas da grade de busca cliente
        gridBuscaCliente.getColumnConstraints().addAll(colunaUmBuscaClinte, colunaDoisBuscaCliente, colunaTresBuscaCliente);

        // The search box sits in column 0 and the group label with its combo box in column 2,
        // leaving column 1 empty as a gap.
        gridBuscaCliente.add(searchHBox, 0, 1);

        GridPane gridBuscarGroup = new GridPane();
        gridBuscarGroup.setPadding(new Insets(0, 0, 0, 0));
        ColumnConstraints firstColumn = new ColumnConstraints();
        firstColumn.setPercentWidth(15);
        firstColumn.setHgrow(Priority.ALWAYS);
        ColumnConstraints secondColumn = new ColumnConstraints();
        secondColumn.setPercentWidth(85);
        secondColumn.setHgrow(Priority.ALWAYS);
        gridBuscarGroup.getColumnConstraints().addAll(firstColumn, secondColumn);
        gridBuscarGroup.add(lblFilterGroup, 0, 1);
        gridBuscarGroup.add(cbFilterGroup, 1, 1);
        gridBuscaCliente.add(gridBuscarGroup, 2, 1);
        GridPane gridHeader = new GridPane();
        gridHeader.setPadding(new Insets(30, 0, 0, 0));
        ColumnConstraints gridHeaderColumn1 = new ColumnConstraints();
        gridHeaderColumn1.setPercentWidth(30);
        gridHeaderColumn1.setHgrow(Priority.ALWAYS);
        ColumnConstraints gridHeaderColumn2 = new ColumnConstraints();
        gridHeaderColumn2.setPercentWidth(70);
        gridHeaderColumn2.setHgrow(Priority.ALWAYS);
        gridHeader.getColumnConstraints().addAll(gridHeaderColumn1, gridHeaderColumn2);
        gridHeader.add(lblTitulo, 0, 0);
        //botões de gestão apenas para usuários com tipo <= 1
        if (GlobalObjects.getUsuarioLogado().getTipo() <= 1) {
            gridHeader.add(gridPaneBotoes, 1, 0);
        }
        // Header goes in row 0 and search in row 1. gridClientes is placed in row 2 here, but it
        // is moved into paginationGrid below, and the scroll pane later takes row 2.
        int linha = 0;
        grid.add(gridHeader, 1, linha++);
        grid.add(gridBuscaCliente, 1, linha++);
        grid.add(gridClientes, 1, linha);
        grid.setPadding(new Insets(0, 0, 20, 0));
        getStyleClass().add(ComponentesFactory.Estilo.FUNDO_FORMULARIO.getClasse());

        // Each bar is an anonymous subclass whose page change goes to onPageChangedAction. That
        // method updates both bars, so a click on either keeps the two in step.
        topPagination = new PaginationComponent(INITIAL_PAGINATION_PAGE_INDICATOR_COUNT, MAX_PAGINATION_PAGE_INDICATOR_COUNT) {
            @Override
            protected void onPageChange(int pageIndex) {
                onPageChangedAction(pageIndex);
            }
        };
        bottomPagination = new PaginationComponent(INITIAL_PAGINATION_PAGE_INDICATOR_COUNT, MAX_PAGINATION_PAGE_INDICATOR_COUNT) {
            @Override
            protected void onPageChange(int pageIndex) {
                onPageChangedAction(pageIndex);
            }
        };
        bindToSharedPage(sharedPageProperty, topPagination, bottomPagination);
        topPagination.setPadding(new Insets(10, 0, 0, 0));
        bottomPagination.setPadding(new Insets(10, 0, 50, 0));
        GridPane paginationGrid = new GridPane();
        paginationGrid.add(topPagination, 0, 0);
        // A JavaFX node has only one parent, so adding gridClientes here removes it from grid. The
        // cards end up between the two bars inside the scroll pane.
        paginationGrid.add(gridClientes, 0, 1);
        paginationGrid.add(bottomPagination, 0, 2);
        GridPane.setHgrow(topPagination, Priority.ALWAYS);
        GridPane.setHgrow(bottomPagination, Priority.ALWAYS);
        GridPane.setHgrow(gridClientes, Priority.ALWAYS);
        paginationGrid.setMaxWidth(Double.MAX_VALUE);
        paginationGrid.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_FORMULARIO.getClasse());

        VBox vb = new VBox(paginationGrid);
        scrollPane = new ScrollPane(vb);
        // Panning and a vertical bar only when needed. Fitting to width keeps the card columns'
        // percentages tied to the visible width, so no horizontal bar is ever shown.
        scrollPane.setPannable(true);
        scrollPane.setVbarPolicy(ScrollPane.ScrollBarPolicy.AS_NEEDED);
        scrollPane.setHbarPolicy(ScrollPane.ScrollBarPolicy.NEVER);
        scrollPane.setFitToHeight(true);
        scrollPane.setFitToWidth(true);

        scrollPane.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_FORMULARIO.getClasse());
        grid.add(scrollPane, 1, linha++);
        setCenter(grid);

    }

    /**
     * Loads clients on a worker thread while a cancellable wait dialog is shown. Cancel stops the
     * Task and the cancelled handler closes the dialog. All three handlers run on the FX thread,
     * as JavaFX does for Task events. Failure shows the connection error notification.
     */
    private void getAllClients() {
        Task<List<Cliente>> task = new Task<List<Cliente>>() {

            @Override
            protected List<Cliente> call() {
                return getController().loadClientsFromDatabaseOrCache();
            }
        };

        AguardeDialogCancelar waitDialog = new AguardeDialogCancelar() {
            @Override
            public void acaoBotaoCancelar() {
                task.cancel();
            }
        };
        task.setOnSucceeded(event -> {
            try {
                // The Task has already succeeded, so get returns at once; its checked exceptions
                // are rethrown unchecked, and the finally still closes the dialog.
                clientList = task.get();
                // Users of tipo 4 keep only the panel models allowed by
                // filterIfIsPasswordManagerUser.
                if (GlobalObjects.getUsuarioLogado().getTipo() == 4) {
                    clientList = filterIfIsPasswordManagerUser(clientList);
                }
                // With valid startup arguments, the first render comes from the finally block in
                // filterClientsWithIpReceiverData rather than from the else branch here.
                if (didTheAppReceiveAnyExternalArguments()) {
                    validateArgumentsAndConnectIfOk();
                } else { // if the app DIDN'T receive any external arguments, behave normally
                    // Bars are sized from the whole list before any group or search filter.
                    // buildClientsGrid sizes them again from the filtered count.
                    updatePaginationCount(clientList.size());
                    loadContent(gridClientes, clientList, group.get(), actualPageIndex);
                }
            } catch (InterruptedException | ExecutionException e) {
                throw new RuntimeException(e);
            } finally {
                waitDialog.fecharDialog();
            }
        });
        task.setOnCancelled(event -> {
            waitDialog.fecharDialog();
        });
        task.setOnFailed(event -> {
            waitDialog.fecharDialog();
            new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("AMT_REMOTO_ERRO_CONECTAR_CENTRAL")).mostrarDialog();
        });
        // The thread is started before the dialog is shown, so the load runs while the dialog is
        // up.
        Thread thread = new Thread(task);
        thread.start();
        waitDialog.mostrarDialog();
    }

    /**
     * The runnable runs on the calling thread and releases the permit before acquire, so acquire
     * returns at once. The net effect is a synchronous clear of the grid's children, which must
     * happen on the FX thread.
     */
    private void clearClientGrid(GridPane gridPane) {
        Semaphore semaphore = new Semaphore(0);
        try {
            Runnable runnable = () -> {
                gridPane.getChildren().clear();
                semaphore.release();
            };
            runnable.run();
            semaphore.acquire();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * The static flag is set on the first call whatever the outcome, so true can come back only
     * once per run. It needs the arguments marked as set and containing the receiver IP, receiver
     * port and account keys. A later call returns false even when those arguments are present.
     */
    private boolean didTheAppReceiveAnyExternalArguments() {
        if (hasBeenInitialized) {
            return false;
        }
        hasBeenInitialized = true;
        return SystemArguments.HAS_ARGUMENTS_BEEN_SET
                && SystemArguments.APP_ARGUMENTS.containsKey(SystemArguments.ARGUMENT_TYPES.RIP_IP)
                && SystemArguments.APP_ARGUMENTS.containsKey(SystemArguments.ARGUMENT_TYPES.RIP_PT)
                && SystemArguments.APP_ARGUMENTS.containsKey(SystemArguments.ARGUMENT_TYPES.ACCOUNT);
    }

    /**
     * Each step returns null to stop the chain: receiver lookup, client template, matching against
     * stored clients. Those steps log or show their own message, so this method simply returns. A
     * client with no MAC connects at once through the IP receiver and reads its MAC afterwards. A
     * client with a MAC goes through the normal connection dialog.
     */
    private void validateArgumentsAndConnectIfOk() {
        ReceptorIP ipReceiver = filterIpReceiverEntitiesWithData(SystemArguments.getIpReceiverInfo());
        if (ipReceiver == null) {
            return;
        }
        Cliente client = createClientWithConnectionData(ipReceiver);
        if (client == null) {
            return;
        }
        // Preferences decide whether a missing client may be created. The true argument makes a
        // matched client get saved with the monitoring code from the arguments.
        SettingsPreferences settingsPreferences = new SettingsPreferences(new DataValidator(), new GsonConverter<>(), new FileEncoder());
        SettingsData settingsData = settingsPreferences.getPreferences();
        client = filterClientsWithIpReceiverData(client, settingsData.isCreateNewClientEnabled(), true);
        if (client == null) {
            return;
        }
        ConfigSoftware configSoftware = new ConfigSoftwareController().carregarDados();
        // This replaces the auto-download value that createClientWithConnectionData took from the
        // arguments. It is true only when a software configuration exists and enables it.
        client.setBaixarProgramacaoAutomaticamente(configSoftware != null && configSoftware.isAutomaticDownloadSettings());
        try {
            if (client.getMac() == null || client.getMac().isEmpty()) {
                shouldReadMac = true;
                conectarCliente(client, Conexao.TipoConexao.RECEPTOR_IP, true);
            } else {
                acaoBotaoConectar(client);
            }
        } catch (Exception e) {
            LogRegister.getInstance().log(this.getClass().getSimpleName(), "validateArgumentsAndConnectIfOk", "Erro ao validar os argumentos e tentar criar ou conectar à um cliente. - " + e.getMessage(), e);
            new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("AMT_REMOTO_LOGAR_ERRO_DADOS_INCORRETOS")).mostrarDialog();
        }
    }

    /**
     * Reads every stored receiver with empty criteria and keeps those with the same address and
     * the same port, parsed as an int. None stored or none matching creates and persists a new
     * receiver. Exactly one match is reused, and two or more return null. Example: port "abc"
     * fails to parse, is logged and gives null, so no connection is tried.
     */
    private ReceptorIP filterIpReceiverEntitiesWithData(Map<String, Object> ipReceiverData) {
        String ipReceiverAddress = (String) ipReceiverData.get(SystemArguments.ARGUMENT_TYPES.RIP_IP);
        String ipReceiverPort = (String) ipReceiverData.get(SystemArguments.ARGUMENT_TYPES.RIP_PT);
        try {
            List<ReceptorIP> ipReceiverList = ServiceLocator.getReceptorIPService().readByCriteria(new HashMap<>());
            if (ipReceiverList == null || ipReceiverList.isEmpty()) {
                return createIpReceiverEntity(ipReceiverAddress, ipReceiverPort);
            }
            ipReceiverList = ipReceiverList.stream().filter(ipReceiver -> ipReceiver.getEndereco().equals(ipReceiverAddress) && ipReceiver.getPorta() == Integer.parseInt(ipReceiverPort)).collect(Collectors.toList());
            if (ipReceiverList.isEmpty()) {
                return createIpReceiverEntity(ipReceiverAddress, ipReceiverPort);
            }
            return ipReceiverList.size() == 1 ? ipReceiverList.get(0) : null;
        } catch (Exception exception) {
            LogRegister.getInstance().log(this.getClass().getSimpleName(), "filterIpReceiverEntitiesWithData", "ERRO AO TENTAR CRIAR O RECEPTOR IP - " + exception.getMessage(), exception);
            return null;
        }
    }

    /**
     * Named "rip_ip-" plus address, a colon and port, and persisted before it is returned. A bad
     * port or a failed create throws to the caller, which logs it and returns null.
     */
    private ReceptorIP createIpReceiverEntity(String ipReceiverAddress, String ipReceiverPort) throws Exception {
        ReceptorIP ipReceiver = new ReceptorIP();
        ipReceiver.setNome("rip_ip-" + ipReceiverAddress + ":" + ipReceiverPort);
        ipReceiver.setEndereco(ipReceiverAddress);
        ipReceiver.setPorta(Integer.parseInt(ipReceiverPort));
        ServiceLocator.getReceptorIPService().create(ipReceiver);
        return ipReceiver;
    }

    /**
     * Builds an unsaved client from the startup arguments. Name and description share one label
     * made from the localized account and port texts. The monitoring code is marked enabled only
     * when non-empty. The panel is the first Central whose lookup with the model under key "1"
     * returns anything; no result returns null and stops the connection. Any exception is logged
     * and also gives null.
     */
    private Cliente createClientWithConnectionData(ReceptorIP ipReceiver) {
        try {
            String clientAccountName = StringsSistema.getString("AMT_REMOTO_LOGAR_CONTA") + SystemArguments.getAccount() + " " + StringsSistema.getString("AMT_REMOTO_LOGAR_PORTA") + " " + SystemArguments.getIpReceiverPort();
            Cliente client = new Cliente();
            client.setNome(clientAccountName);
            client.setDescricao(clientAccountName);
            client.setSenha(SystemArguments.getPassword());
            client.setReceptorIP(ipReceiver);
            client.setConta(SystemArguments.getAccount());
            client.setBaixarProgramacaoAutomaticamente(SystemArguments.getAutoDownload());
            client.setPorta(DOOR);
            client.setUf(STATE);
            String monitoringCode = SystemArguments.getMonitoringCompanyCode();
            client.setCodigoMonitoramento(monitoringCode);
            if (!monitoringCode.isEmpty()) {
                client.setCodigoMonitoramentoHabilitado(true);
            }
            Map<String, Object> modelMap = new HashMap<>();
            modelMap.put("1", SystemArguments.getModel());
            List<Central> panelsList = ServiceLocator.getCentralService().readByCriteria(modelMap);
            if (panelsList == null || panelsList.isEmpty()) {
                return null;
            }
            Central panel = panelsList.get(0);
            client.setCentral(panel);
            return client;
        } catch (Exception exception) {
            LogRegister.getInstance().log(this.getClass().getSimpleName(), "createClientWithConnectionData", "ERRO AO TENTAR CRIAR O CLIENTE - " + exception.getMessage(), exception);
            return null;
        }
    }

    /**
     * The local clientList hides the field. The candidates are the stored clients the controller
     * matches to the receiver data, narrowed by model and then by monitoring code. If none are
     * left and creation is enabled, the controller creates one. Exactly one survivor is required:
     * two or more show an alert, zero returns null silently. The survivor gets the argument's
     * monitoring code and, when asked, is saved.
     */
    private Cliente filterClientsWithIpReceiverData(Cliente clientInfo, boolean isCreateNewUserEnabled, boolean isUpdateClientAccountEnabled) {
        List<Cliente> clientList = getController().getClientsWithIpReceiverDataConnection(clientInfo);
        try {
            try {
                clientList = filterClientListByPanelModel(clientList);
                clientList = filterClientListByMonitoringCompanyCode(clientInfo.getCodigoMonitoramento(), clientList);
                if (clientList.isEmpty() && isCreateNewUserEnabled) {
                    clientList = getController().createNewClient(clientInfo);
                }
                if (clientList.size() != 1) {
                    if (clientList.size() > 1) {
                        new MensagemDialog(GlobalObjects.getStage(), StringsSistema.getString("PELRETRA_ATENCAO"), StringsSistema.getString("AMT_REMOTO_ERROR_MESSAGE_MULTIPLE_REGISTERS_FOUND_TO_CONNECT"), ComponentesFactory.Estilo.DIALOG_ALERT_BORDER, BaseDialog.TipoBotoes.BOTAO_ENVIAR).mostrarDialog();
                    }
                    return null;
                }
                // Adds the client to the pane and controller lists if missing, so a newly created
                // client shows up without a reload.
                Cliente client = clientList.get(0);
                checkAndAddClientEntityToClientList(client);
                client.setCodigoMonitoramento(clientInfo.getCodigoMonitoramento());
                if (isUpdateClientAccountEnabled) {
                    new ClienteService().update(client);
                }
                return client;
            } catch (Exception exception) {
                LogRegister.getInstance().log(this.getClass().getSimpleName(), "filterClientsWithIpReceiverData", "erro ao tentara filtrar e/ou criar um novo cliente - " + exception.getMessage(), exception);
                new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("AMT_REMOTO_ERRO_CONECTAR_CENTRAL")).mostrarDialog();
                return null;
            }
        } finally {
            // The finally runs on every outcome. It passes the local candidate list, not the
            // field, so after this path the grid shows only the matched or created clients,
            // starting at page 1.
            actualPageIndex = 1;
            loadContent(gridClientes, clientList, group.get(), actualPageIndex);
        }
    }

    /**
     * Matching is by id with Objects.equals, so two null ids count as equal. A new client is added
     * to both this pane's list and the controller's static clientsList, keeping that cache in
     * step.
     */
    private void checkAndAddClientEntityToClientList(Cliente client) {
        for (Cliente clientEntity : clientList) {
            if (Objects.equals(clientEntity.getId(), client.getId())) {
                return;
            }
        }
        clientList.add(client);
        ListaClientesController.clientsList.add(client);
    }

    /**
     * Without a model argument the list passes through unchanged; otherwise the model must match
     * ignoring case.
     */
    private List<Cliente> filterClientListByPanelModel(List<Cliente> clientList) {
        if (!SystemArguments.APP_ARGUMENTS.containsKey(SystemArguments.ARGUMENT_TYPES.MODEL)) {
            return clientList;
        }
        String panelModel = SystemArguments.getModel();
        return clientList.stream().filter(client -> client.getCentral().getModelo().equalsIgnoreCase(panelModel)).collect(Collectors.toList());
    }

    /**
     * An empty or null code keeps every candidate. Otherwise the code must match exactly, and a
     * single survivor is marked monitoring-enabled. Example: three receiver clients, one with code
     * "0042" and a search for "0042", leave one client with the flag set.
     */
    private List<Cliente> filterClientListByMonitoringCompanyCode(String monitoringCode, List<Cliente> clientList) {
        if (monitoringCode == null || monitoringCode.isEmpty()) {
            return clientList;
        }
        clientList = clientList.stream().filter(client1 -> client1.getCodigoMonitoramento().equals(monitoringCode)).collect(Collectors.toList());
        if (clientList.size() == 1 && !monitoringCode.isEmpty()) {
            Cliente client = clientList.get(0);
            client.setCodigoMonitoramentoHabilitado(true);
        }
        return clientList;
    }

    /**
     * Creates one controller on first use, bound to this pane; later calls reuse it.
     */
    private ListaClientesController getController() {
        if (controller == null) {
            controller = new ListaClientesController(this);
        }
        return controller;
    }

    /**
     * Same lazy pattern; the instance also keeps the last connection error read by
     * conectarCliente.
     */
    private ConexaoController getConexaoController() {
        if (conexaoController == null) {
            conexaoController = new ConexaoController();
        }
        return conexaoController;
    }

    private void acaoBotaoVoltar() {
        ((ViewPrincipal) GlobalObjects.getView()).mostraConteudo(PaneContent.MENU_PRINCIPAL);
    }

    /**
     * Only the four toolbar targets are handled; any other value does nothing.
     */
    private void paneNavigation(PaneContent paneContent) {
        switch (paneContent) {
            case CADASTRO_CLIENTE:
                getController().goToAddClientes();
                break;
            case UPDATE_CLIENT:
                getController().goToBatchUpdate();
                break;
            case BATCH_PROGRAMMING:
                getController().goToBatchProgramming();
                break;
            case BATCH_STATUSES:
                getController().goToBatchStatuses();
                break;
            default:
                break;
        }
    }

    /**
     * Pages are one-based. Example: 45 clients, page 3, size 21 gives fromIndex 42 and items 42 to
     * 44; page 4 gives fromIndex 63, past the end, so an empty list. The result is a subList view
     * of the input. Any page or size of zero or less throws, though the message names only the
     * size.
     */
    public static List<Cliente> getClientsPerPage(List<Cliente> clients, int page, int pageSize) {
        if (pageSize <= 0 || page <= 0) {
            throw new IllegalArgumentException("invalid page size: " + pageSize);
        }
        int fromIndex = (page - 1) * pageSize;
        if (clients == null || clients.size() <= fromIndex) {
            return Collections.emptyList();
        }
        return clients.subList(fromIndex, Math.min(fromIndex + pageSize, clients.size()));
    }

    /**
     * Clears the grid, then places the page's cards left to right, three per row; 21 cards fill
     * rows 0 to 6. A null or empty list shows a placeholder label in column 1 instead. The finally
     * sizes both bars from the whole filtered count, not the page, and counts a null list as 0,
     * even when card building throws. The exception is printed and the grid is still returned.
     */
    private GridPane buildClientsGrid(GridPane clientsGrid, List<Cliente> filteredClients, int pageIndicator) {
        try {
            clearClientGrid(clientsGrid);
            if (filteredClients != null && !filteredClients.isEmpty()) {
                List<Cliente> clientsPerPage = getClientsPerPage(filteredClients, pageIndicator, PAGE_SIZE);
                // One-element arrays give the lambda mutable column and row counters, since
                // captured locals must be effectively final.
                int[] colunaCliente = {0};
                int[] linhaCliente = {0};
                int[] searchResultsSize = {0};
                //DEFINIR UM NUMERO DE COLUNAS QUE PODE TER.
                clientsPerPage.forEach((Cliente clientEntity) -> {
                    searchResultsSize[0]++;
                    // Each card is an anonymous ClienteCard whose overridden buttons act on the
                    // captured clientEntity.
                    clientsGrid.add(new ClienteCard(clientEntity.getNome(), clientEntity.getDescricao(), clientEntity.getCodigoMonitoramento(), clientEntity.getCentral().getModelo(), clientEntity.isCodigoMonitoramentoHabilitado(), clientEntity.isFavClient()) {
                        @Override
                        protected void acaoBtnConectar() {
                            super.acaoBtnConectar();
                            acaoBotaoConectar(clientEntity);
                        }

                        @Override
                        protected void acaoBtnEditar() {
                            super.acaoBtnEditar();
                            // The client's groups are loaded before the edit pane opens. A failure
                            // is only logged, and the editor still opens with whatever list the
                            // client had.
                            try {
                                clientEntity.setClientGroupsList(new ClientGroupService().readByCriteriaClientsGroup(clientEntity.getId()));
                            } catch (Exception e) {
                                Logger.getLogger(ListaClientesPane.class.getName()).log(Level.SEVERE, "", e);
                            }
                            ((ViewPrincipal) GlobalObjects.getView()).setEntity(clientEntity);
                            ((ViewPrincipal) GlobalObjects.getView()).mostraConteudo(PaneContent.EDITAR_CLIENTE);
                        }

                        @Override
                        protected void acaoBtnExcluir() {
                            // On confirm, the dialog's own choice about deleting saved panel
                            // events is passed on to acaoRemover.
                            new DeleteCustomerDialog(clientEntity) {
                                @Override
                                protected void okAction() {
                                    super.okAction();
                                    acaoRemover(clientEntity, this.isDeleteSavedPanelEvents());
                                }
                            }.show();
                        }

                        @Override
                        protected boolean favoriteClientAction() {
                            // The flag is flipped before the update and flipped back if saving
                            // fails, so memory matches the database on both paths.
                            clientEntity.setFavClient(!clientEntity.isFavClient());
                            try {
                                ClienteService clienteService = new ClienteService();
                                clienteService.update(clientEntity);
                                // Favorites first, because reversing a Boolean comparator puts
                                // true ahead of false, then by name ascending. A favorite "Zeta"
                                // comes before a non-favorite "Alpha". The sorted list also
                                // replaces the controller's static cache.
                                clientList = clientList.stream().parallel().sorted(Comparator.comparing(Cliente::isFavClient).reversed()
                                        .thenComparing(Cliente::getNome)).collect(Collectors.toList());
                                ListaClientesController.clientsList = clientList;
                                // Shows the list pane again through a new ViewPrincipal, so the
                                // new order is drawn.
                                new ViewPrincipal().mostraConteudo(PaneContent.LISTA_CLIENTE);
                                return true;
                            } catch (Exception exception) {
                                Logger.getLogger(ListaClientesPane.class.getName()).log(Level.SEVERE, exception.getMessage(), exception);
                                clientEntity.setFavClient(!clientEntity.isFavClient());
                                return false;
                            }
                        }
                    }, colunaCliente[0]++, linhaCliente[0]);
                    // After the third card in a row, the column returns to 0 and the row advances.
                    final int maxNumberOfColumns = 3;
                    if (colunaCliente[0] == maxNumberOfColumns) {
                        colunaCliente[0] = 0;
                        linhaCliente[0]++;
                    }
                });
            } else {
                Label lblsemClientes = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_LISTA_CLIENTES_VAZIA"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
                clientsGrid.add(lblsemClientes, 1, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return clientsGrid;
        } finally {
            if (filteredClients == null) {
                filteredClients = new ArrayList<>();
            }
            updatePaginationCount(filteredClients.size());
        }
        return clientsGrid;
    }

    /**
     * Case-insensitive substring search over name, description, MAC, panel model and account. The
     * else-if chain adds each client at most once, and null clients or fields are skipped.
     * searchText must not be null. Example: "amt" matches any model containing "AMT". Tipo 4 users
     * get the model restriction again afterwards.
     */
    public List<Cliente> getFilteredItems(List<Cliente> clients, String searchText) {
        List<Cliente> items = new ArrayList<>();
        if (clients == null) {
            return items;
        }
        String lowerCaseSearchText = searchText.toLowerCase();
        for (Cliente client : clients) {
            if (client == null) {
                continue;
            }
            if (client.getNome() != null && client.getNome().toLowerCase().contains(lowerCaseSearchText)) {
                items.add(client);
            } else if (client.getDescricao() != null && client.getDescricao().toLowerCase().contains(lowerCaseSearchText)) {
                items.add(client);
            } else if (client.getMac() != null && client.getMac().toLowerCase().contains(lowerCaseSearchText)) {
                items.add(client);
            } else if (client.getCentral() != null && client.getCentral().getModelo() != null && client.getCentral().getModelo().toLowerCase().contains(lowerCaseSearchText)) {
                items.add(client);
            } else if (client.getConta() != null && client.getConta().toLowerCase().contains(lowerCaseSearchText)) {
                items.add(client);
            }
        }
        if (GlobalObjects.getUsuarioLogado() != null && GlobalObjects.getUsuarioLogado().getTipo() == 4) {
            items = filterIfIsPasswordManagerUser(items);
        }
        return items;
    }

    /**
     * Keeps clients whose model is exactly one of the two named models or contains "8000" or
     * "9000". Every client must have a Central with a model.
     */
    private List<Cliente> filterIfIsPasswordManagerUser(List<Cliente> clients) {
        return clients.stream().filter(client -> client.getCentral().getModelo().equals("AMT 2018 E SMART")
                || client.getCentral().getModelo().equals("AMT 1000 SMART")
                || client.getCentral().getModelo().contains("8000")
                || client.getCentral().getModelo().contains("9000")).collect(Collectors.toList());
    }

    /**
     * Opens the connection dialog with the client and the controller's software config. Its OK
     * calls the one-argument conectarCliente, so the connection type comes from this dialog.
     */
    private void acaoBotaoConectar(Cliente cliente) {
        dialogForm = new ConexaoDialog(GlobalObjects.getStage(), cliente, getController().getConfigSoftware()) {

            @Override
            protected void acaoBotaoOk() {
                super.acaoBotaoOk();
                conectarCliente(cliente);
            }
        };
        dialogForm.mostrarDialog();
    }

    private void conectarCliente(Cliente cliente) {
        conectarCliente(cliente, null, false);
    }

    /**
     * Resolves the connection type: the argument first, then the dialog, and none shows an error.
     * The connection runs on a worker thread behind a cancellable wait dialog; cancel stops the
     * Task, stops panel response reading and disconnects. On success it copies the client's
     * password into the protocol, plus IP and port for 8000, Pro or Lite panels, and opens the
     * connected view. A false result disconnects and shows a message for the error code.
     */
    private void conectarCliente(Cliente cliente, Conexao.TipoConexao formaConexao, boolean shouldReadMac) {
        if (formaConexao == null) {
            formaConexao = dialogForm.getTipoConexao();
        }
        if (formaConexao == null) {
            new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("AMT_REMOTO_LOGAR_ERRO_TIPO_CONEXAO_CENTRAL")).mostrarDialog();
            return;
        }

        AguardeDialogCancelar aguardeDialog = new AguardeDialogCancelar();
        // formaConexao may be reassigned above, so a final copy is needed for the Task and the
        // handlers.
        Conexao.TipoConexao connectionType = formaConexao;
        Task<Boolean> task;
        task = new Task<Boolean>() {
            @Override
            protected Boolean call() {
                getConexaoController();
                // The initial-download flag is cleared before each attempt, so a value left from
                // an earlier connection is not reused.
                ConexaoController.setSucessoDownloadInicial(false);
                return getConexaoController().conectar(cliente, connectionType, aguardeDialog);
            }
        };

        aguardeDialog.setCancelHandler((MouseEvent ignoredEvent) -> {
            task.cancel();
            GlobalObjects.cancelPanelResponseReading();
            ConexaoController.desconectar();
            aguardeDialog.fecharDialog();
        });
        task.setOnSucceeded((WorkerStateEvent ignoredEvent) -> {
            if (task.getValue()) {
                Cliente client = GlobalObjects.getConexao().getCliente();
                if (GlobalObjects.getConexao().getProtocoloConexao() != null) {
                    GlobalObjects.getConexao().getProtocoloConexao().senhaAcessoCliente = client.getSenha();

                    if (CentralHelper.is8000orProOrLite()) {
                        GlobalObjects.getConexao().getProtocoloConexao().ipCliente = client.getIp();
                        GlobalObjects.getConexao().getProtocoloConexao().portCliente = client.getPorta();
                    }
                }
                Central panel = client.getCentral();
                // The alert is shown only for the AMT 2018 E Smart or AMT 1000 Smart panel ids
                // with a panel version below 370.
                boolean isAmt2018ESmartOrAmt1000Smart = Objects.equals(panel.getId(), GlobalObjects.IdModeloCentral.AMT2018ESMART.getId()) || Objects.equals(panel.getId(), GlobalObjects.IdModeloCentral.AMT1000SMART.getId());
                boolean showAmt2018ESmartAlert = isAmt2018ESmartOrAmt1000Smart && panel.getVersao() < 370;
                // This is the parameter, which hides the field. When true, the wait dialog stays
                // open and readMac closes it after the read.
                if (shouldReadMac) {
                    readMac(client, aguardeDialog);
                } else {
                    aguardeDialog.fecharDialog();
                }
                new ViewConectado(GlobalObjects.getStage(), showAmt2018ESmartAlert, connectionType);
            } else {
                aguardeDialog.fecharDialog();
                ConexaoController.desconectar();
                // Models containing "9000" map the error code through their own table and return;
                // other models use the switch below.
                if (cliente.getCentral().getModelo().contains("9000")) {
                    new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString(ConnectionError.ConnError9000.getErrorMessageByCode(getConexaoController().getErroConexao()))).mostrarDialog();
                    return;
                }
                switch (getConexaoController().getErroConexao()) {
                    case -1:
                        new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("AMT_REMOTO_ERRO_CONECTAR_CENTRAL_REDE")).mostrarDialog();
                        break;
                    case 2:
                        new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("AMT_REMOTO_ERRO_CONECTAR_CENTRAL_SENHA_INVALIDA")).mostrarDialog();
                        break;
                    case 3:
                        new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("AMT_REMOTO_CETRAIS_DE_MODELOS_DIFERENTES")).mostrarDialog();
                        break;
                    case 5:
                        new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("AMT_REMOTO_CONNECTION_ERROR_MASTER_PASSWORD")).mostrarDialog();
                        break;
                    default:
                        // In the default case, a protocol reason of 4 shows the
                        // cancelled-operation message instead of the generic connection error.
                        if (GlobalObjects.getConexao() != null && GlobalObjects.getConexao().getProtocoloConexao().getMotivoErroConexao() == 4) {
                            new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("AMT_REMOTO_OPERACAO_CANCELADA")).mostrarDialog();
                            break;
                        }
                        new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("AMT_REMOTO_ERRO_CONECTAR_CENTRAL")).mostrarDialog();
                        break;
                }
            }
        });
        task.setOnCancelled((WorkerStateEvent ignoredEvent) -> {
            aguardeDialog.fecharDialog();
            new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ALERTA, StringsSistema.getString("AMT_REMOTO_OPERACAO_CANCELADA")).mostrarDialog();
        });
        // Failure, meaning an exception in the Task, disconnects through GlobalObjects rather than
        // ConexaoController before showing the generic error.
        task.setOnFailed((WorkerStateEvent ignoredEvent) -> {
            aguardeDialog.fecharDialog();
            GlobalObjects.disconnect();
            new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("AMT_REMOTO_ERRO_CONECTAR_CENTRAL")).mostrarDialog();
        });
        new Thread(task).start();
        aguardeDialog.mostrarDialog();
    }

    /**
     * Shows the list pane again, which builds a new pane and so reloads clients; used after a
     * deletion.
     */
    private void goToListaClientes() {
        ((ViewPrincipal) GlobalObjects.getView()).mostraConteudo(PaneContent.LISTA_CLIENTE);
    }

    /**
     * Deletes on a worker thread behind a plain wait dialog with no cancel. A true result shows
     * success and then reloads the list on the FX thread. False, cancelled or failed each show the
     * deletion error.
     */
    private void acaoRemover(Cliente entity, boolean isDeleteSavedPanelEvents) {
        AguardeDialog aguardeDialog = new AguardeDialog();
        Task<Boolean> task = new Task<Boolean>() {

            @Override
            protected Boolean call() {
                return getController().removerCliente(entity, isDeleteSavedPanelEvents);
            }
        };

        task.setOnSucceeded((WorkerStateEvent ignoredEvent) -> {
            aguardeDialog.fecharDialog();
            if (task.getValue()) {
                new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_SUCESSO, StringsSistema.getString("AMT_REMOTO_CONFIRMACAO_EXCLUIR_CLIENTE")).mostrarDialog();
                //atualizar lista de clientes
                Platform.runLater(() -> {
                    goToListaClientes();
                });
            } else {
                new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("AMT_REMOTO_ERRO_EXCLUIR_CLIENTE")).mostrarDialog();
            }
        });
        task.setOnCancelled((WorkerStateEvent ignoredEvent) -> {
            aguardeDialog.fecharDialog();
            new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("AMT_REMOTO_ERRO_EXCLUIR_CLIENTE")).mostrarDialog();
        });
        task.setOnFailed((WorkerStateEvent ignoredEvent) -> {
            aguardeDialog.fecharDialog();
            new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("AMT_REMOTO_ERRO_EXCLUIR_CLIENTE")).mostrarDialog();
        });
        new Thread(task).start();
        aguardeDialog.mostrarDialog();
    }

    private List<ClientGroup> getGroupComboList() {
        return getController().getGroupsList();
    }

    /**
     * Filters, draws the requested page, then re-attaches the search handlers. setOnAction and
     * setOnKeyPressed replace the previous handler, so repeated calls leave one of each.
     */
    private void loadContent(GridPane clientsGrid, List<Cliente> clientsList, String group, int pageIndex) {
        List<Cliente> filteredItems = filterClients(clientsGrid, clientsList, group);
        buildClientsGrid(clientsGrid, filteredItems, pageIndex);
        actionOfTheButtons(clientsGrid);
    }

    /**
     * Fast path: no group index, no saved search, and an empty or "all" group return the list as
     * given, restricted for tipo 4 users. Otherwise the saved search is written back into the
     * field, replacing any text typed but not committed. The group is taken from
     * selectedGroupIndex, overriding the argument, and a null list is reloaded through the
     * controller. Example: index 2 with no saved text filters by the third groupList entry only.
     */
    private List<Cliente> filterClients(GridPane clientsGrid, List<Cliente> clientsList, String group) {
        if (selectedGroupIndex == 0 && (searchTextTemp == null || searchTextTemp.isEmpty()) && (group.isEmpty() || group.equals(StringsSistema.getString("PELRETRA_TODOS")))) {
            // Users of tipo 4 still get only the models that filterIfIsPasswordManagerUser keeps.
            if (clientsList != null && GlobalObjects.getUsuarioLogado() != null && GlobalObjects.getUsuarioLogado().getTipo() == 4) {
                return filterIfIsPasswordManagerUser(clientsList);
            }
            return clientsList;
        } else {
            txtBuscaCentral.setText(searchTextTemp);
            group = groupList.get(selectedGroupIndex);
            if (clientsList == null) {
                clientsList = controller.loadClientsFromDatabaseOrCache();
            }
            List<Cliente> filteredItems = getFilteredItemsGroup(clientsGrid, clientsList, group);
            filteredItems = txtBuscaCentral == null || txtBuscaCentral.getText().isEmpty() ? filteredItems : getFilteredItems(filteredItems, txtBuscaCentral.getText());
            return filteredItems;
        }
    }

    /**
     * Always works on a copy, so the caller's list is never changed. For a real group it clears
     * the grid if one is given, looks up the group by name with key "1", and takes the first
     * result's id. It then keeps clients whose id appears among that group's clients. A failed
     * lookup, including no group found, is rethrown as a RuntimeException.
     */
    public List<Cliente> getFilteredItemsGroup(GridPane clientsGrid, List<Cliente> clients, String group) {
        List<Cliente> filteredClients = new ArrayList<>(clients);
        if (group == null || group.isEmpty() || group.equals(StringsSistema.getString("PELRETRA_TODOS"))) {
            return filteredClients;
        } else {
            if (clientsGrid != null) {
                clearClientGrid(clientsGrid);
            }

            Map<String, Object> criteria = new LinkedHashMap<>();
            criteria.put("1", group);
            Long groupId;
            try {
                groupId = ServiceLocator.getClientGroupService().readByCriteria(criteria).get(0).getId();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            List<Cliente> clientsOnGroupList;
            try {
                clientsOnGroupList = ServiceLocator.getClienteService().getClientsRelatedToClientGroupsById(groupId);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            filteredClients = filteredClients.stream().parallel().filter(client -> clientsOnGroupList.stream().anyMatch(cliente -> cliente.getId().equals(client.getId()))).collect(Collectors.toList());
        }
        return filteredClients;
    }

    /**
     * The search button and Enter both save the current text and draw page 1 from a fresh
     * controller load. Enter also resets both bars' indication. Escape clears the field and saved
     * text, moves both bars to page 0, redraws the unfiltered list for the current group and
     * resets them.
     */
    private void actionOfTheButtons(GridPane clientsGrid) {
        btnBuscar.setOnAction(event -> {
            searchTextTemp = txtBuscaCentral.getText();
            List<Cliente> filteredItems = filterClients(clientsGrid, controller.loadClientsFromDatabaseOrCache(), group.get());
            buildClientsGrid(clientsGrid, filteredItems, 1);
        });
        txtBuscaCentral.setOnKeyPressed((KeyEvent key) -> {
            switch (key.getCode()) {
                case ENTER: {
                    searchTextTemp = txtBuscaCentral.getText();
                    buildClientsGrid(clientsGrid, filterClients(clientsGrid, controller.loadClientsFromDatabaseOrCache(), group.get()), 1);
                    topPagination.resetPageIndication();
                    bottomPagination.resetPageIndication();
                    break;
                }
                case ESCAPE: {
                    txtBuscaCentral.setText("");
                    searchTextTemp = "";
                    topPagination.updatePageIndication(0);
                    bottomPagination.updatePageIndication(0);
                    buildClientsGrid(clientsGrid, filterClients(clientsGrid, controller.loadClientsFromDatabaseOrCache(), group.get()), 1);
                    topPagination.resetPageIndication();
                    bottomPagination.resetPageIndication();
                    break;
                }
                default:
                    break;
            }
        });
    }

    /**
     * Ceiling division by PAGE_SIZE: 0 items give 0 pages, 21 give 1, 22 give 2. The null checks
     * cover calls made while the constructor has not yet created the bars.
     */
    @Override
    public int updatePaginationCount(int totalNumberOfItems) {
        int itemsPerPage = PAGE_SIZE;
        int pages;
        pages = (totalNumberOfItems + itemsPerPage - 1) / itemsPerPage;
        if (topPagination != null) {
            topPagination.setTotalPages(pages);
            topPagination.setMaxVisiblePages(MAX_PAGINATION_PAGE_INDICATOR_COUNT);
        }
        if (bottomPagination != null) {
            bottomPagination.setTotalPages(pages);
            bottomPagination.setMaxVisiblePages(MAX_PAGINATION_PAGE_INDICATOR_COUNT);
        }
        return pages;
    }

    /**
     * The bars report zero-based pages and getClientsPerPage expects one-based ones, hence the +1.
     * It draws from the field clientList under the current group and saved search.
     */
    @Override
    public void onPageChangedAction(int pageIndex) {
        topPagination.updatePageIndication(pageIndex);
        bottomPagination.updatePageIndication(pageIndex);
        loadContent(gridClientes, clientList, group.get(), pageIndex + 1);
    }

    /**
     * Reads only the top bar; onPageChangedAction keeps both bars on the same page.
     */
    @Override
    public int getPaginationIndex() {
        return topPagination.getCurrentPageIndex();
    }

    /**
     * Reads the MAC on a worker thread through the connected panel model. The reply is parsed as a
     * JSON string map, and the "macCentral" value is stored on the client and saved on the FX
     * thread. Every exception is logged rather than thrown, so the connection stays up. The wait
     * dialog is closed on success, cancel or failure.
     */
    private void readMac(Cliente client, BaseDialog dialog) {
        Task<Void> task = new Task<Void>() {

            @Override
            protected Void call() {
                String mac = null;
                try {
                    mac = GlobalObjects.getConexao().getModeloCentral().readMac();
                } catch (Exception e) {
                    LogRegister.getInstance().log(ListaClientesPane.class.getSimpleName(), "readMac", e.getMessage(), e);
                }
                if (mac != null && !mac.isEmpty()) {
                    try {
                        Type type = new TypeToken<Map<String, String>>() {
                        }.getType();
                        Map<String, String> macMap = (Map<String, String>) new GsonConverter<>().fromJson(mac, type);
                        String macValue = macMap.get("macCentral");
                        Platform.runLater(() -> {
                            client.setMac(macValue);
                            try {
                                new ClienteService().update(client);
                            } catch (Exception e) {
                                LogRegister.getInstance().log(ListaClientesPane.class.getSimpleName(), "readMac", e.getMessage(), e);
                            }
                        });
                    } catch (Exception e) {
                        LogRegister.getInstance().log(ListaClientesPane.class.getSimpleName(), "readMac", e.getMessage(), e);
                    }
                }
                return null;
            }
        };
        task.setOnSucceeded(event -> {
            dialog.fecharDialog();
        });
        task.setOnCancelled(event -> {
            dialog.fecharDialog();
        });
        task.setOnFailed(event -> {
            dialog.fecharDialog();
        });
        new Thread(task).start();
    }
}
