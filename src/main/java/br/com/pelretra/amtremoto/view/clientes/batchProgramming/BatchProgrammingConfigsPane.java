/*
 * Builds the general-configuration screen for batch programming: a title bar with a save button, a
 * row of five tab buttons, and a scroll pane whose content is swapped for one sub-pane per tab.
 * Every sub-pane edits the same BatchProgramming entity, which is either supplied by the caller or
 * loaded as the controller's default config. When the tab changes, the list of tags to save passes
 * from the old sub-pane to the new one. While that list is empty, the constructor's tags are used
 * instead. Saving sends the entity, the connection map and that list to the controller, then shows
 * the batch programming pane with the result. A scene-width listener reloads the current tab
 * whenever the layout's column count changes.
 */
package br.com.pelretra.amtremoto.view.clientes.batchProgramming;

import br.com.pelretra.amtremoto.GlobalObjects;
import br.com.pelretra.amtremoto.controllers.batchProgramming.BatchConfigSettingsController;
import br.com.pelretra.amtremoto.helpers.layout.LayoutHelper;
import br.com.pelretra.amtremoto.model.Conexao;
import br.com.pelretra.amtremoto.view.ViewPrincipal;
import br.com.pelretra.amtremoto.view.menu.PaneContent;
import br.com.pelretra.amtremoto.view.uteis.StringsSistema;
import br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory;
import br.com.pelretra.amtremotomodel.model.entity.BatchProgramming;
import br.com.pelretra.amtremotoprotocolo.utils.Tag;

import java.util.List;
import java.util.Map;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.WeakChangeListener;
import javafx.geometry.Insets;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.ScrollPane;
import javafx.scene.control.Separator;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.ColumnConstraints;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.Priority;
import javafx.scene.layout.VBox;
import javafx.scene.paint.Color;
import javafx.stage.Stage;

/**
 * T is the element type of the tag list. carregaConteudo casts the collected list to
 * Tag.TagsEscrita, so the code treats the elements as that type.
 */
public class BatchProgrammingConfigsPane<T> extends BorderPane {

    public static final int SPACING_10 = 10;
    private int numberOfColumns;
    /**
     * The tab loaded last. setNumberOfColumns reloads this tab after a layout change.
     */
    private Tabs telaAtual;

    private Button communicationTab;
    private Button ipMonitoringTab;
    private Button sectorsTab;
    private Button generalTemporizationTab;
    private Button messagesTab;

    /**
     * The tab button currently highlighted. It is passed with the new button to atualizarBotaoAba
     * so the highlight can move, and it is null until the first load.
     */
    private Button selectedTab;

    private BatchConfigSettingsController batchConfigSettingsController;

    private BatchProgramming entity;
    private Stage stage;
    /**
     * The content pane of the current tab. It is replaced on each tab load, and its tag list is
     * read before the swap so that collected tags move on to the new pane.
     */
    private BaseGridPane gridConteudo;
    private final GridPane grid;
    private final ScrollPane scrollPane;
    private final LayoutHelper layoutHelper;
    private final Button btnSalvar;
    /**
     * The scene holds this listener only through a WeakChangeListener, so this field is its strong
     * reference. Without it, the listener could be garbage collected and width changes would stop
     * reaching setNumberOfColumns.
     */
    private ChangeListener<Number> widthListener;

    final Map<Conexao.TipoConexao, Boolean> connections;
    /**
     * The fallback tag list, given to a sub-pane whenever the previous pane's list is empty, as on
     * the first load.
     */
    final List<T> tags;

    /**
     * The order of steps matters here. layoutHelper and numberOfColumns must be set before the
     * padding uses them. The entity must be set before carregaConteudo builds the first sub-pane,
     * and scrollPane must exist before carregaConteudo calls setContent on it.
     */
    public BatchProgrammingConfigsPane(Scene sceneReference, BatchProgramming temporaryEntity, Map<Conexao.TipoConexao, Boolean> connections, List<T> tags) {

        layoutHelper = new LayoutHelper(sceneReference);
        numberOfColumns = layoutHelper.getNumberOfColumns();
        this.connections = connections;
        this.tags = tags;
        widthListener = (observable, oldValue, newValue) -> setNumberOfColumns(layoutHelper.getNumberOfColumns());
        sceneReference.widthProperty()
                .addListener(new WeakChangeListener<>(widthListener));

        Button backButton = ((ViewPrincipal) GlobalObjects.getView()).getPaneCabecalho().getBtnVoltar();
        backButton.setVisible(true);

        // When no entity is passed, the controller's default batch configuration is used. A new
        // batch therefore starts from the defaults, while a passed entity keeps its values.
        if (temporaryEntity == null) {
            this.entity = getCommunicationController().getBatchProgrammingDefaultConfig();
        } else {
            this.entity = temporaryEntity;
        }

        backButton.setOnAction(event -> backButtonAction());

        grid = new GridPane();

        // The grid has three columns of 5%, 90% and 5% width. Every row is added to the middle
        // column (index 1), which leaves a margin on each side.
        final ColumnConstraints umaColuna = new ColumnConstraints();
        umaColuna.setPercentWidth(90);
        umaColuna.setHgrow(Priority.ALWAYS);
        grid.setVgap(SPACING_10);

        final ColumnConstraints espacoEsquerdaColuna = new ColumnConstraints();
        espacoEsquerdaColuna.setPercentWidth(5);
        espacoEsquerdaColuna.setHgrow(Priority.ALWAYS);

        final ColumnConstraints espacoDireitaColuna = new ColumnConstraints();
        espacoDireitaColuna.setPercentWidth(5);
        espacoDireitaColuna.setHgrow(Priority.ALWAYS);

        grid.getColumnConstraints().addAll(espacoEsquerdaColuna, umaColuna, espacoDireitaColuna);

        final BorderPane paneTitulo = new BorderPane();

        String title = StringsSistema.getString("AMT_REMOTO_CLIENT_BATCH_PROGRAMMING_TITLE");
        String subTitle = StringsSistema.getString("AMT_REMOTO_MENU_CONFIG_GERAL");

        final Label lblTitle = ComponentesFactory.criarCampoLabel(title + " - " + subTitle, ComponentesFactory.TipoFonte.FONTE_PRINCIPAL);

        final Label lblSubTitle = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CLIENT_BATCH_PROGRAMMING_TIMINGS_SUB_TITLE"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        lblSubTitle.setTextFill(Color.valueOf("#D72736"));

        final VBox titleVBox = new VBox(SPACING_10, lblTitle, lblSubTitle);

        final GridPane gridSalvar = new GridPane();
        gridSalvar.setHgap(30);

        btnSalvar = ComponentesFactory.criarBotaoSecundario(StringsSistema.getString("AMT_REMOTO_SALVAR"));
        btnSalvar.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_SALVAR_TOOLTIP")));

        btnSalvar.setOnAction(event -> saveAction(sceneReference, connections));

        gridSalvar.add(btnSalvar, 0, 0);

        paneTitulo.setLeft(titleVBox);
        paneTitulo.setRight(gridSalvar);

        Separator sepHor = ComponentesFactory.createHorizontalSeparator(new Insets(0, 0, SPACING_10 / 2, 0));

        // The rows are: title bar 0, separator 1, tabs 2. The extra increment leaves row 3 empty,
        // so the scroll pane lands in row 4.
        int linha = 0;
        grid.add(paneTitulo, 1, linha++);
        grid.add(sepHor, 1, linha++);

        grid.add(getTabsGrid(), 1, linha++);
        linha += 1;

        // An empty placeholder whose empty tag list makes the first carregaConteudo call fall back
        // to tags.
        gridConteudo = new BaseGridPane();
        gridConteudo.setPadding(new Insets(20, 0, 0, 0));
        gridConteudo.setVgap(SPACING_10);

        getStyleClass().add(ComponentesFactory.Estilo.FUNDO_FORMULARIO.getClasse());

        final VBox vb = new VBox(this);
        scrollPane = new ScrollPane(vb);
        // The content set here is the placeholder grid. Each carregaConteudo call replaces it with
        // the sub-pane of the chosen tab.
        scrollPane.setContent(gridConteudo);
        scrollPane.setPannable(true);
        scrollPane.setVbarPolicy(ScrollPane.ScrollBarPolicy.AS_NEEDED);
        scrollPane.setHbarPolicy(ScrollPane.ScrollBarPolicy.NEVER);
        scrollPane.setFitToHeight(true);
        scrollPane.setFitToWidth(true);
        grid.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_FORMULARIO.getClasse());
        scrollPane.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_FORMULARIO.getClasse());
        // The padding is 25 on top and 75 at the bottom. Each side gets 200 when the layout has
        // more than one column and 10 otherwise; for example, numberOfColumns 2 gives 200 on the
        // left and the right. The padding is set only here.
        grid.setPadding(new Insets(25, numberOfColumns > 1 ? 200 : 10, 75, numberOfColumns > 1 ? 200 : 10));

        grid.add(scrollPane, 1, linha++);
        // The screen opens on GENERAL, which highlights the communication tab button.
        carregaConteudo(Tabs.GENERAL);

        setCenter(grid);
    }

    /**
     * Builds one row of five tab buttons placed in columns 0 to 4. Each button calls
     * carregaConteudo with its Tabs value, and the communication button maps to GENERAL.
     */
    private GridPane getTabsGrid() {
        GridPane tabsGrid = new GridPane();
        tabsGrid.setPadding(new Insets(0, 0, 0, 0));
        tabsGrid.setHgap(30);

        communicationTab = ComponentesFactory.criarBotaoAba(StringsSistema.getString("AMT_REMOTO_MENU_CONFIG_COMUNICACAO").toUpperCase());
        communicationTab.setOnAction(event -> carregaConteudo(Tabs.GENERAL));

        ipMonitoringTab = ComponentesFactory.criarBotaoAba(StringsSistema.getString("AMT_REMOTO_TITULO_CONFIGURACAO_MONITORAMENTO_IP").toUpperCase());
        ipMonitoringTab.setOnAction(event -> carregaConteudo(Tabs.IP_MONITORING));

        sectorsTab = ComponentesFactory.criarBotaoAba(StringsSistema.getString("AMT_REMOTO_TITULO_CONFIGURACAO_SETOR").toUpperCase());
        sectorsTab.setOnAction(event -> carregaConteudo(Tabs.SECTORS));

        generalTemporizationTab = ComponentesFactory.criarBotaoAba(StringsSistema.getString("AMT_REMOTO_TITULO_CONFIGURACAO_TEMPORIZACOES").toUpperCase());
        generalTemporizationTab.setOnAction(event -> carregaConteudo(Tabs.GENERAL_TEMPORIZATIONS));

        messagesTab = ComponentesFactory.criarBotaoAba(StringsSistema.getString("AMT_REMOTO_TITULO_CONFIGURACAO_MENSAGENS").toUpperCase());
        messagesTab.setOnAction(event -> carregaConteudo(Tabs.MESSAGES));

        int columnIndex = 0;

        tabsGrid.add(communicationTab, columnIndex++, 0);
        tabsGrid.add(ipMonitoringTab, columnIndex++, 0);
        tabsGrid.add(sectorsTab, columnIndex++, 0);
        tabsGrid.add(generalTemporizationTab, columnIndex++, 0);
        tabsGrid.add(messagesTab, columnIndex++, 0);

        return tabsGrid;
    }

    private void saveAction(Scene sceneReference, Map<Conexao.TipoConexao, Boolean> connections) {

        // The raw list is passed unchecked: every collected element must be a Tag.TagsEscrita or
        // the save call may fail. The save result is passed to the batch programming list pane
        // shown next.
        Map<String, Object> savedConfigTest = getCommunicationController().saveBatchProgramming(entity, connections, gridConteudo.getTagsToSave());
        ((ViewPrincipal) GlobalObjects.getView()).setPaneAtual(PaneContent.BATCH_PROGRAMMING);
        ((ViewPrincipal) GlobalObjects.getView()).mostraConteudoPrincipal(new BatchProgrammingPane<>(sceneReference, stage, savedConfigTest, null));
    }

    /**
     * The controller is created on first use and then reused, so the default-config load in the
     * constructor and the later save share one instance.
     */
    private BatchConfigSettingsController getCommunicationController() {
        if (batchConfigSettingsController == null) {
            batchConfigSettingsController = new BatchConfigSettingsController();
        }
        return batchConfigSettingsController;
    }

    /**
     * Switches the visible content to the tab aba. It moves the highlight, builds a new sub-pane
     * over the shared entity with the current layoutHelper, sets the bottom info text, and hands
     * over the tag list. Calling it again for the same tab rebuilds that tab's sub-pane.
     */
    private void carregaConteudo(Tabs aba) {
        telaAtual = aba;

        // The list is read before gridConteudo is replaced. The cast is unchecked, so the elements
        // are not checked here.
        List<Tag.TagsEscrita> tagsToSave = (List<Tag.TagsEscrita>) gridConteudo.getTagsToSave();

        Label infoLabel = ComponentesFactory.criarCampoLabel("");
        infoLabel.setPadding(new Insets(0, 0, 20, 50));

        // Only IP_MONITORING sets an info message. Every other tab shows an empty label at the
        // bottom.
        String infoMessage = "";
        switch (aba) {
            case IP_MONITORING:
                ComponentesFactory.atualizarBotaoAba(selectedTab, ipMonitoringTab);
                gridConteudo = new IpMonitoringSubPane<>(entity, layoutHelper);
                infoMessage = StringsSistema.getString("AMT_REMOTO_CLIENT_BATCH_PROGRAMMING_CONFIG_PORT_INFO");
                selectedTab = ipMonitoringTab;
                break;
            case SECTORS:
                ComponentesFactory.atualizarBotaoAba(selectedTab, sectorsTab);
                gridConteudo = new SectorsSubPane<>(entity, layoutHelper);
                selectedTab = sectorsTab;
                break;
            case GENERAL_TEMPORIZATIONS:
                ComponentesFactory.atualizarBotaoAba(selectedTab, generalTemporizationTab);
                gridConteudo = new GeneralTemporizationsSubPane<>(entity, layoutHelper);
                selectedTab = generalTemporizationTab;
                break;
            case MESSAGES:
                ComponentesFactory.atualizarBotaoAba(selectedTab, messagesTab);
                gridConteudo = new MessagesSubPane<>(entity, layoutHelper);
                selectedTab = messagesTab;
                break;
            // GENERAL, the only value without its own case, lands here and shows the communication
            // sub-pane.
            default:
                ComponentesFactory.atualizarBotaoAba(selectedTab, communicationTab);
                gridConteudo = new CommunicationSubPane<>(entity, layoutHelper);
                selectedTab = communicationTab;
        }

        infoLabel.setText(infoMessage);
        setBottom(infoLabel);
        // On the first load the placeholder list is empty, so tags is used. After tags are
        // collected on one tab, that same list object is given to the next sub-pane. An empty list
        // always falls back to tags.
        gridConteudo.setTagsToSave(tagsToSave.isEmpty() ? tags : tagsToSave);
        scrollPane.setContent(gridConteudo);
    }

    public BatchProgramming getEntity() {
        return entity;
    }

    public void setEntity(BatchProgramming entity) {
        this.entity = entity;
    }

    /**
     * Runs on every scene width change but returns early while the column count is unchanged. Only
     * a change in column count rebuilds the current tab: for example, going from 1 to 2 columns
     * reloads telaAtual with a new sub-pane.
     */
    private void setNumberOfColumns(int numberOfColumns) {
        if (this.numberOfColumns == numberOfColumns) {
            return;
        }
        this.numberOfColumns = numberOfColumns;
        carregaConteudo(this.telaAtual);
    }

    /**
     * Goes back with mostraConteudo, so no save result is passed on, unlike saveAction, which
     * builds a new BatchProgrammingPane with the save result.
     */
    private void backButtonAction() {
        ((ViewPrincipal) GlobalObjects.getView()).mostraConteudo(PaneContent.BATCH_PROGRAMMING);
    }

    /**
     * GENERAL stands for the communication tab. The other values match their tab buttons one to
     * one.
     */
    private enum Tabs {
        GENERAL, IP_MONITORING, SECTORS, GENERAL_TEMPORIZATIONS, MESSAGES
    }

}
