/*
 * Builds a JavaFX screen for managing client groups: creating, renaming and deleting groups, and
 * moving clients into and out of the selected group between two side-by-side lists. The
 * constructor lays out the controls and loads the groups through ClientGroupController. It then
 * starts a background task that loads all clients and, on success, builds the three list views and
 * wires the buttons and search fields through actionButtons. Clicking a group stores it in
 * selectedClientGroupItem and refills the left list with clients outside the group and the right
 * list with its members. The move, search and delete handlers read that selection and reload
 * membership from the controller after each change.
 */
package br.com.pelretra.amtremoto.view.clientes;

import br.com.pelretra.amtremoto.GlobalObjects;
import br.com.pelretra.amtremoto.controllers.ClientGroupController;
import br.com.pelretra.amtremoto.controllers.ListaClientesController;
import br.com.pelretra.amtremoto.springboot.restcontroller.dto.ClientGroupDto;
import br.com.pelretra.amtremoto.view.ViewPrincipal;
import br.com.pelretra.amtremoto.view.menu.PaneContent;
import br.com.pelretra.amtremoto.view.uteis.StringsSistema;
import br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.AguardeDialogCancelar;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.BaseDialog;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.EditClientGroupDialog;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.ExclusaoClienteDialog;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.NotificacaoDialog;
import br.com.pelretra.amtremotomodel.model.entity.ClientGroup;
import br.com.pelretra.amtremotomodel.model.entity.Cliente;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import javafx.application.Platform;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.concurrent.Task;
import javafx.geometry.HPos;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.control.Button;
import javafx.scene.control.Control;
import javafx.scene.control.Label;
import javafx.scene.control.ListCell;
import javafx.scene.control.ListView;
import javafx.scene.control.ScrollPane;
import javafx.scene.control.SelectionMode;
import javafx.scene.control.Separator;
import javafx.scene.control.TextField;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.ColumnConstraints;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.Priority;
import javafx.scene.layout.VBox;
import javafx.scene.paint.Color;
import javafx.scene.text.Font;
import javafx.scene.text.FontWeight;
import javafx.util.Callback;

/**
 * A BorderPane whose center is a scroll pane holding the whole form; the title sits at the top,
 * then the group-creation row, then the grid of lists.
 */
public class ClientGroupPane extends BorderPane {
    /**
     * Buttons are kept as fields so the handlers wired later by actionButtons, and the rebuild in
     * getAllClients, reach the same controls. The arrow, edit, remove and select-all buttons start
     * disabled and are enabled by clicks in the lists.
     */
    private final Button btnCreateGroup;
    private final Button btnEditGroup;
    private final Button btnRemoveGroup;
    private final Button btnSendLeft;
    private final Button btnSendRight;
    private final Button btnSearchGroup;
    private final Button btnSearchCustomer;
    private final Button btnSearchClientOnGroup;
    private final Button btnSelectAllCustomers;
    private final Button btnSelectAllCustomersInTheGroup;
    /**
     * The name field feeds createGroup; each search field filters one list: groups, clients
     * outside the group, and the group's members.
     */
    private final TextField txtCreateGroupName;
    private final TextField txtSearchGroup;
    private final TextField txtSearchClient;
    private final TextField txtSearchClientOnGroup;
    /**
     * Holds the group list, client list and member list in columns 0, 1 and 3, with the arrow
     * buttons in column 2. It must be assigned before the first getController call, because the
     * controller is created with this grid.
     */
    private final GridPane gridListView;
    /**
     * Groups loaded once in the constructor. buildGroupListView builds its observable list from
     * these elements, so later additions and removals change that observable list, not this one.
     */
    private final List<ClientGroup> clientGroups;
    /**
     * Created lazily by getController. Methods that read this field directly rely on the
     * constructor having already called getController.
     */
    private ClientGroupController controller;
    /**
     * Set when the group list is clicked. The client search passes its id, or null before any
     * group was clicked. The member search reads its id directly, so it expects a group to have
     * been clicked first.
     */
    private ClientGroup selectedClientGroupItem;

    /**
     * Lays out the form top to bottom, loads the groups, builds the lists with no clients, and
     * then starts the client load that rebuilds them.
     */
    public ClientGroupPane() {

        // The back button lives in the shared header. It is made visible and given a handler that
        // returns to the main menu; setOnAction drops any handler another screen had set on it.
        Button btnVoltar = ((ViewPrincipal) GlobalObjects.getView()).getPaneCabecalho().getBtnVoltar();

        btnVoltar.setVisible(true);

        btnVoltar.setOnAction(event -> {
            try {
                acaoBotaoVoltar();
            } catch (Exception e) {
                Logger.getLogger(ClientGroupPane.class.getName()).log(Level.SEVERE, null, e);
            }
        });

        // The outer grid has a single column at 100% of the width, and its rows stack the title,
        // the creation row and the lists.
        GridPane gridMain = new GridPane();

        ColumnConstraints mainGridColumn = new ColumnConstraints();
        mainGridColumn.setPercentWidth(100);
        mainGridColumn.setHgrow(Priority.ALWAYS);

        gridMain.setPadding(new Insets(30, 50, 50, 50));
        gridMain.setVgap(10);

        Label lblTitle = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_TITULO_GRUPOS"), ComponentesFactory.TipoFonte.FONTE_PRINCIPAL);

        gridMain.getColumnConstraints().addAll(mainGridColumn);

        //Grid para criação de grupos

        GridPane gridCreateGroup = new GridPane();
        gridCreateGroup.setPadding(new Insets(20, 0, 0, 0));
        gridCreateGroup.setHgap(10);
        gridCreateGroup.setVgap(15);

        ColumnConstraints firstCreateGroupColumn = new ColumnConstraints();
        firstCreateGroupColumn.setPercentWidth(20);
        firstCreateGroupColumn.setHgrow(Priority.ALWAYS);

        ColumnConstraints secondCreateGroupColumn = new ColumnConstraints();
        secondCreateGroupColumn.setPercentWidth(70);
        secondCreateGroupColumn.setHgrow(Priority.ALWAYS);

        // Constraints are added in the order second, first. Column 0, holding the name field,
        // therefore takes 70% of the width and column 1, holding the create button, takes 20%,
        // leaving 10% unassigned.
        gridCreateGroup.getColumnConstraints().addAll(secondCreateGroupColumn, firstCreateGroupColumn);

        Label lblCreateGroup = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_GRUPO_CLIENTE"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);

        txtCreateGroupName = ComponentesFactory.criarCampoTexto(StringsSistema.getString("AMT_REMOTO_GRUPO_CLIENTE_TOOLTIP"), 255);
        txtCreateGroupName.setPromptText(StringsSistema.getString("AMT_REMOTO_CRIAR_GRUPOS"));

        btnCreateGroup = ComponentesFactory.criarBotaoPrimario(StringsSistema.getString("AMT_REMOTO_BTN_CRIAR_GRUPOS"));

        // Row 0 holds the label; row 1 holds the name field with the create button beside it.
        gridCreateGroup.add(lblCreateGroup, 0, 0);
        gridCreateGroup.add(txtCreateGroupName, 0, 1);
        gridCreateGroup.add(btnCreateGroup, 1, 1);

        // Grid para listar e adicionar clientes ao grupo

        gridListView = new GridPane();
        gridListView.setPadding(new Insets(20, 5, 5, 5));
        gridListView.setHgap(10);
        gridListView.setVgap(20);

        // Columns 0, 1 and 3 start at 150 wide and may grow without limit. Column 2, which holds
        // the arrow buttons, has no size settings and takes the width of its content.
        ColumnConstraints firstColumnGridListView = new ColumnConstraints(150, 150, Double.MAX_VALUE);
        firstColumnGridListView.setHgrow(Priority.ALWAYS);

        ColumnConstraints secondColumnGridListView = new ColumnConstraints(150, 150, Double.MAX_VALUE);
        secondColumnGridListView.setHgrow(Priority.ALWAYS);

        ColumnConstraints thirdColumnGridListView = new ColumnConstraints();

        ColumnConstraints fourthColumnGridListView = new ColumnConstraints(150, 150, Double.MAX_VALUE);
        fourthColumnGridListView.setHgrow(Priority.ALWAYS);

        gridListView.getColumnConstraints().addAll(firstColumnGridListView, secondColumnGridListView, thirdColumnGridListView, fourthColumnGridListView);

        Font fonte = Font.font("Dialog", FontWeight.BOLD, 18);

        // Row 0 holds the three headings. The two client headings end in "*", which points to the
        // multiple-selection note placed in row 4.
        Label lblGroups = new Label(StringsSistema.getString("AMT_REMOTO_TITULO_GRUPOS"));
        lblGroups.setFont(fonte);
        lblGroups.setTextFill(Color.BLACK);

        gridListView.add(lblGroups, 0, 0);

        Label lblCustomersList = new Label(StringsSistema.getString("AMT_REMOTO_SUB_TITULO_LISTA_CLIENTES") + "*");
        lblCustomersList.setFont(fonte);
        lblCustomersList.setTextFill(Color.BLACK);

        gridListView.add(lblCustomersList, 1, 0);

        Label lblGroupList = new Label(StringsSistema.getString("AMT_REMOTO_SUB_TITULO_LISTA_CLIENTES_GRUPO") + "*");
        lblGroupList.setFont(fonte);
        // A minimum width of 0 lets the column shrink below the text width. With wrapping on and
        // the minimum height taken from the preferred height, the heading grows onto more lines
        // instead of being cut.
        lblGroupList.setMinWidth(0);
        lblGroupList.setMaxWidth(Double.MAX_VALUE);
        lblGroupList.setPrefWidth(Control.USE_COMPUTED_SIZE);
        lblGroupList.setMinHeight(Control.USE_PREF_SIZE);
        lblGroupList.setWrapText(true);
        lblGroupList.setTextFill(Color.BLACK);
        lblGroupList.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_SUB_TITULO_LISTA_CLIENTES_GRUPO")));
        GridPane.setHgrow(lblGroupList, Priority.ALWAYS);

        gridListView.add(lblGroupList, 3, 0);

        txtSearchGroup = ComponentesFactory.criarCampoTexto(StringsSistema.getString("AMT_REMOTO_BUSCAR_GRUPO"), 255);
        txtSearchGroup.setPromptText(StringsSistema.getString("AMT_REMOTO_BUSCAR_GRUPO"));

        btnSearchGroup = ComponentesFactory.criarBotaoComIcone(ComponentesFactory.ImagemIcone.IMAGEM_BUSCAR_CLIENTE);
        btnSearchGroup.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_BUSCAR_GRUPO_TOOLTIP")));

        txtSearchClient = ComponentesFactory.criarCampoTexto(StringsSistema.getString("AMT_REMOTO_BUSCAR_CENTRAL_TOOLTIP"), 255);
        txtSearchClient.setPromptText(StringsSistema.getString("AMT_REMOTO_BUSCAR_CENTRAL_TOOLTIP"));

        btnSearchCustomer = ComponentesFactory.criarBotaoComIcone(ComponentesFactory.ImagemIcone.IMAGEM_BUSCAR_CLIENTE);
        btnSearchCustomer.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_BUSCAR_CENTRAL_TOOLTIP")));

        txtSearchClientOnGroup = ComponentesFactory.criarCampoTexto(StringsSistema.getString("AMT_REMOTO_BUSCAR_CENTRAL_TOOLTIP"), 255);
        txtSearchClientOnGroup.setPromptText(StringsSistema.getString("AMT_REMOTO_BUSCAR_CENTRAL_TOOLTIP"));

        btnSearchClientOnGroup = ComponentesFactory.criarBotaoComIcone(ComponentesFactory.ImagemIcone.IMAGEM_BUSCAR_CLIENTE);
        btnSearchClientOnGroup.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_BUSCAR_CENTRAL_TOOLTIP")));

        // Each search button shares its cell with a text field. Right alignment places the icon
        // over the right end of the field.
        GridPane.setHalignment(btnSearchGroup, HPos.RIGHT);
        GridPane.setHalignment(btnSearchCustomer, HPos.RIGHT);
        GridPane.setHalignment(btnSearchClientOnGroup, HPos.RIGHT);

        // Row 1 holds the three search fields, each with its button in the same cell.
        gridListView.add(txtSearchGroup, 0, 1);
        gridListView.add(btnSearchGroup, 0, 1);
        gridListView.add(txtSearchClient, 1, 1);
        gridListView.add(btnSearchCustomer, 1, 1);
        gridListView.add(txtSearchClientOnGroup, 3, 1);
        gridListView.add(btnSearchClientOnGroup, 3, 1);

        // Sub title information about multiple selection

        Label lblMultipleSelectionSubTitle = ComponentesFactory.criarCampoLabel("* " + StringsSistema.getString("AMT_REMOTO_LBL_MULTIPLE_SELECTION"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        lblMultipleSelectionSubTitle.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_LBL_MULTIPLE_SELECTION")));

        // The note spans three columns, 0 to 2, in row 4 under the buttons.
        gridListView.add(lblMultipleSelectionSubTitle, 0, 4, 3, 1);

        // ">>" moves the selected clients into the group and "<<" moves them out. Both start
        // disabled and are enabled by a click in the matching list.
        btnSendLeft = new Button("<<");
        btnSendLeft.setFont(Font.font(15));
        btnSendLeft.setDisable(true);

        btnSendRight = new Button(">>");
        btnSendRight.setFont(Font.font(15));
        btnSendRight.setDisable(true);

        VBox painel = new VBox(30);
        painel.setAlignment(Pos.CENTER);
        painel.getChildren().addAll(btnSendRight, btnSendLeft);

        // The arrows sit in column 2 of row 2, between the client list and the member list.
        gridListView.add(painel, 2, 2);

        // The group actions stay disabled until a group is clicked, so they always start with a
        // selection to act on.
        btnRemoveGroup = ComponentesFactory.criarBotaoPrimario(StringsSistema.getString("AMT_REMOTO_BTN_REMOVER_GRUPO"));
        btnRemoveGroup.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_BTN_REMOVER_GRUPO")));
        btnRemoveGroup.setDisable(true);

        btnEditGroup = ComponentesFactory.criarBotaoPrimario(StringsSistema.getString("AMT_REMOTO_BTN_EDITAR_NOME_GRUPO"));
        btnEditGroup.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_BTN_EDITAR_NOME_GRUPO")));
        btnEditGroup.setDisable(true);

        btnSelectAllCustomers = ComponentesFactory.criarBotaoPrimario(StringsSistema.getString("AMT_REMOTO_BTN_ADICIONAR_TODOS_AO_GRUPO"));
        btnSelectAllCustomers.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_BTN_ADICIONAR_TODOS_AO_GRUPO_TOOLTIP")));
        btnSelectAllCustomers.setDisable(true);

        btnSelectAllCustomersInTheGroup = ComponentesFactory.criarBotaoPrimario(StringsSistema.getString("AMT_REMOTO_BTN_REMOVER_TODOS_DO_GRUPO"));
        btnSelectAllCustomersInTheGroup.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_BTN_REMOVER_TODOS_DO_GRUPO_TOOLTIP")));
        btnSelectAllCustomersInTheGroup.setDisable(true);

        // Two equal 50% columns place Edit and Remove side by side under the group list.
        GridPane gridButtons = new GridPane();
        gridButtons.setHgap(10);

        ColumnConstraints firstColumnGridButtons = new ColumnConstraints();
        firstColumnGridButtons.setPercentWidth(50);
        firstColumnGridButtons.setHgrow(Priority.ALWAYS);

        ColumnConstraints secondColumnGridButtons = new ColumnConstraints();
        secondColumnGridButtons.setPercentWidth(50);
        secondColumnGridButtons.setHgrow(Priority.ALWAYS);

        gridButtons.getColumnConstraints().addAll(firstColumnGridButtons, secondColumnGridButtons);

        gridButtons.add(btnEditGroup, 0, 0);
        gridButtons.add(btnRemoveGroup, 1, 0);

        // Row 3 holds the group buttons under the group list and the two select-all buttons under
        // the client lists.
        gridListView.add(gridButtons, 0, 3);
        gridListView.add(btnSelectAllCustomers, 1, 3);
        gridListView.add(btnSelectAllCustomersInTheGroup, 3, 3);

        clientGroups = new ArrayList<>();

        // This is the first getController call, made after gridListView is assigned, so the
        // controller is built with the grid. The full group list passes through getGroups before
        // display. A null or empty result leaves clientGroups empty, and a failure is logged.
        try {
            List<ClientGroup> allGroups = getController().getAllGroups(getController().getClientGroupService());
            List<ClientGroup> clientsList = getController().getGroups(allGroups);
            if (clientsList != null && !clientsList.isEmpty()) {
                clientGroups.addAll(clientsList);
            }

        } catch (Exception e) {
            Logger.getLogger(ClientGroupPane.class.getName()).log(Level.SEVERE, null, e);
        }

        // Starts the background client load. When it succeeds, getAllClients calls
        // buildGroupListView again with the loaded clients, which places new list views in the
        // same grid cells and rewires the buttons to them.
        getAllClients();

        // Builds the lists right away with an empty client list, so the group list and the button
        // handlers exist while clients load.
        buildGroupListView(gridListView, btnSendLeft, btnSendRight, btnEditGroup, btnRemoveGroup, btnCreateGroup, clientGroups, btnSelectAllCustomers, btnSelectAllCustomersInTheGroup, new ArrayList<>());

        // linha advances once per row: the title goes in row 0, group creation in row 1 and the
        // list grid in row 2.
        int linha = 0;
        gridMain.add(lblTitle, 0, linha++);
        gridMain.add(gridCreateGroup, 0, linha++);

        GridPane.setHalignment(btnSelectAllCustomers, HPos.RIGHT);
        GridPane.setHalignment(btnSelectAllCustomersInTheGroup, HPos.RIGHT);
        gridMain.add(gridListView, 0, linha++);

        VBox vb = new VBox(this);
        // setContent replaces the VBox passed to the ScrollPane constructor, so gridMain is what
        // scrolls.
        ScrollPane scrollPane = new ScrollPane(vb);
        scrollPane.setContent(gridMain);

        // Only the vertical bar can appear. Fitting to width makes the form follow the window
        // width instead of scrolling sideways.
        scrollPane.setPannable(true);
        scrollPane.setVbarPolicy(ScrollPane.ScrollBarPolicy.AS_NEEDED);
        scrollPane.setHbarPolicy(ScrollPane.ScrollBarPolicy.NEVER);
        scrollPane.setFitToHeight(true);
        scrollPane.setFitToWidth(true);

        gridMain.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_FORMULARIO.getClasse());
        scrollPane.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_FORMULARIO.getClasse());

        Separator footerSeparator = ComponentesFactory.createHorizontalSeparator(new Insets(00, 0, 10, 0));

        // linha is 3 here, so the separator goes in the row after the lists, in column 1.
        gridMain.add(footerSeparator, 1, linha);

        setCenter(scrollPane);
    }

    /**
     * Creates the group list and the two client lists, links their click handlers, and adds them
     * to row 2 of gridListView in columns 0, 1 and 3. The clientes entities are converted by the
     * controller into DTOs for the left list. The right list starts empty until a group is
     * clicked. Both client lists start disabled so no client can be moved before a group is
     * chosen. An exception is logged and leaves the grid without new lists.
     */
    public void buildGroupListView(GridPane gridListView,
                                   Button btnSendleft,
                                   Button btnSendRight,
                                   Button btnEditGroup,
                                   Button btnRemoveGroup,
                                   Button btnCreateGroup,
                                   List<ClientGroup> clientGroupList,
                                   Button btnSelectAllCustomers,
                                   Button btnSelectAllCustomersInTheGroup, List<Cliente> clientes) {
        try {

            List<ClientGroupDto> clientsList = getController().getClients(clientes);

            ObservableList<ClientGroupDto> clientsBase = FXCollections.observableArrayList(clientsList);
            ListView<ClientGroupDto> clientsWithoutGroupListView = new ListView<>(clientsBase);
            clientsWithoutGroupListView.setDisable(true);
            // Multiple selection lets several rows be moved with one press of an arrow.
            clientsWithoutGroupListView.getSelectionModel().setSelectionMode(SelectionMode.MULTIPLE);

            // A click anywhere in the list enables ">>"; the arrow handler then acts on whatever
            // rows are selected at that moment.
            clientsWithoutGroupListView.setOnMouseClicked(event -> btnSendRight.setDisable(false));

            // Each row shows "name | description". Cells are reused while scrolling, so an empty
            // cell must have its text set to null or it would keep an earlier row's text.
            clientsWithoutGroupListView.setCellFactory(new Callback<ListView<ClientGroupDto>, ListCell<ClientGroupDto>>() {
                @Override
                public ListCell<ClientGroupDto> call(ListView<ClientGroupDto> param) {
                    return new ListCell<ClientGroupDto>() {
                        @Override
                        public void updateItem(ClientGroupDto item, boolean empty) {
                            super.updateItem(item, empty);
                            if (item != null) {
                                setText(item.getName()+ " | " + item.getDescription());
                            } else {
                                setText(null);
                            }
                        }
                    };
                }
            });

            // The member list starts empty and is filled by refreshClientListView when a group is
            // clicked.
            ObservableList<ClientGroupDto> clientsGroupBase = FXCollections.observableArrayList();
            ListView<ClientGroupDto> clientsOnGroupListView = new ListView<>(clientsGroupBase);
            clientsOnGroupListView.setDisable(true);
            clientsOnGroupListView.getSelectionModel().setSelectionMode(SelectionMode.MULTIPLE);

            // The handlers here use the fields btnSendLeft, txtSearchClient and
            // txtSearchClientOnGroup, while other code uses the parameters. The constructor and
            // getAllClients pass those same fields, so both names refer to the same controls.
            clientsOnGroupListView.setOnMouseClicked(event -> btnSendLeft.setDisable(false));

            clientsOnGroupListView.setCellFactory(new Callback<ListView<ClientGroupDto>, ListCell<ClientGroupDto>>() {
                @Override
                public ListCell<ClientGroupDto> call(ListView<ClientGroupDto> param) {
                    return new ListCell<ClientGroupDto>() {
                        @Override
                        public void updateItem(ClientGroupDto item, boolean empty) {
                            super.updateItem(item, empty);
                            if (item != null) {
                                setText(item.getName()+ " | " + item.getDescription());
                            } else {
                                setText(null);
                            }
                        }
                    };
                }
            });

            // The observable list is built from clientGroupList's elements. Create, edit, remove
            // and search change this list, and with it what the group list view shows.
            ObservableList<ClientGroup> groupsBase = FXCollections.observableArrayList(clientGroupList);
            ListView<ClientGroup> groupsListView = new ListView<>(groupsBase);
            // A group click enables both client lists and all group buttons, then reloads both
            // lists for the clicked group.
            groupsListView.setOnMouseClicked(event -> {
                clientsWithoutGroupListView.setDisable(false);
                clientsOnGroupListView.setDisable(false);
                btnRemoveGroup.setDisable(false);
                btnEditGroup.setDisable(false);
                // The arrows are reset because the client lists are about to be refilled, which
                // drops their selections.
                btnSendRight.setDisable(true);
                btnSendLeft.setDisable(true);
                btnSelectAllCustomers.setDisable(false);
                btnSelectAllCustomersInTheGroup.setDisable(false);
                // Both client search fields are cleared because the lists are refilled without any
                // filter.
                txtSearchClient.clear();
                txtSearchClientOnGroup.clear();

                try {

                    // All clients are loaded and converted before the selection is read, so they
                    // are ready for the split below.
                    List<ClientGroupDto> clients = getController().getClients(getController().getAllClients(new ListaClientesController()));
                    selectedClientGroupItem = groupsListView.getSelectionModel().getSelectedItem();

                    // A click on an empty part of the list leaves no selection. The lists were
                    // already enabled above but keep their current contents.
                    if (selectedClientGroupItem == null) {
                        return;
                    }

                    Long idGroup = selectedClientGroupItem.getId();
                    // The group's members are loaded fresh from the client service by group id
                    // instead of being taken from the current list.
                    List<Cliente> allClientsGroup = getController().loadAndReturnGroupClients(getController().getClientService(), idGroup);
                    List<Cliente> clientsGroup = getController().getGroupClients(allClientsGroup);

                    // Splits all clients between the two lists by membership in the clicked group.
                    refreshClientListView(clients, clientsGroup, clientsBase, clientsGroupBase);

                } catch (Exception e) {
                    Logger.getLogger(ClientGroupPane.class.getName()).log(Level.SEVERE, null, e);
                }
            });

            // Group rows show only the group name; an empty cell is cleared for the same reuse
            // reason as the client rows.
            groupsListView.setCellFactory(new Callback<ListView<ClientGroup>, ListCell<ClientGroup>>() {
                @Override
                public ListCell<ClientGroup> call(ListView<ClientGroup> param) {
                    return new ListCell<ClientGroup>() {
                        @Override
                        public void updateItem(ClientGroup item, boolean empty) {
                            super.updateItem(item, empty);
                            if (item != null) {
                                setText(item.getName());
                            } else {
                                setText(null);
                            }
                        }
                    };
                }
            });

            // Wiring runs before the lists are added to the grid, so every handler is in place by
            // the time the lists appear.
            actionButtons(btnSendleft, btnSendRight, clientsBase, clientsWithoutGroupListView, clientsGroupBase, clientsOnGroupListView, groupsListView, groupsBase, btnEditGroup, btnRemoveGroup, btnCreateGroup, btnSelectAllCustomers, btnSelectAllCustomersInTheGroup);

            gridListView.add(groupsListView, 0, 2);
            gridListView.add(clientsWithoutGroupListView, 1, 2);
            gridListView.add(clientsOnGroupListView, 3, 2);

        } catch (Exception e) {
            Logger.getLogger(ClientGroupPane.class.getName()).log(Level.SEVERE, null, e);
        }
    }

    /**
     * Configura as ações dos botões e campos de busca da tela de grupos
     */
    private void actionButtons(Button btnSendleft, Button btnSendRight, ObservableList<ClientGroupDto> clientsBase, ListView<ClientGroupDto> listClients, ObservableList<ClientGroupDto> clientsGroupBase, ListView<ClientGroupDto> listClientsGroup, ListView<ClientGroup> groupListView, ObservableList<ClientGroup> clientGroupObservableList, Button btnEditGroup, Button btnRemoveGroup, Button btnCreateGroup, Button btnSelectAllCustomers, Button btnSelectAllCustomersInTheGroup) {

        // setOnAction and setOnKeyPressed replace earlier handlers. When buildGroupListView runs a
        // second time, these calls rebind the shared buttons and fields to the newest lists and
        // observable lists.
        moveItemleft(btnSendleft, btnSendRight, clientsBase, clientsGroupBase, listClientsGroup, groupListView);

        moveItemRight(btnSendRight, clientsBase, listClients, clientsGroupBase, groupListView);

        actionCreateGroup(clientGroupObservableList, btnCreateGroup);

        actionRemoveGroup(clientsGroupBase, groupListView, clientGroupObservableList, btnRemoveGroup);

        actionEditGroup(groupListView, clientGroupObservableList, btnEditGroup);

        actionSearchGroup(clientGroupObservableList);

        acitionSearchClient(clientsBase);

        acitionSearchClientOnGroup(clientsGroupBase, clientsBase);

        actionMoveAllCustomersToTheRight(clientsBase, listClients, clientsGroupBase, groupListView, btnSelectAllCustomers);

        actionMoveAllCustomersToTheLeft(clientsBase, clientsGroupBase, groupListView, btnSelectAllCustomersInTheGroup);

    }

    /**
     * Removes every client shown in the member list from the selected group, one controller call
     * per client. It then reloads both lists so they match the stored membership. A failed removal
     * shows an error dialog for that client, and the loop continues with the next one.
     */
    private void actionMoveAllCustomersToTheLeft(ObservableList<ClientGroupDto> clientsBase, ObservableList<ClientGroupDto> clientsGroupBase, ListView<ClientGroup> groupListView, Button btnSelectAllCustomersInTheGroup) {

        btnSelectAllCustomersInTheGroup.setOnAction(event -> {
            ClientGroup clientGroup = groupListView.getSelectionModel().getSelectedItem();
            // Sets the static ListaClientesController.IS_FIRST_READ flag to true before membership
            // changes, as the other move handlers also do.
            ListaClientesController.IS_FIRST_READ = true;

            // actionRemoveClienteListGroup does not change clientsGroupBase, so iterating it
            // directly here does not disturb the loop.
            for (ClientGroupDto clientGroupDto : clientsGroupBase) {

                actionRemoveClienteListGroup(clientGroup, clientGroupDto);

            }

            try {

                // All clients are reloaded and split again, so removed clients reappear in the
                // left list.
                List<Cliente> allClients = getController().getAllClients(new ListaClientesController());

                List<ClientGroupDto> clients = getController().getClients(allClients);

                Long idGroup = clientGroup.getId();
                List<Cliente> allClientsGroup = getController().loadAndReturnGroupClients(getController().getClientService(), idGroup);

                List<Cliente> loadedClients = getController().getGroupClients(allClientsGroup);

                refreshClientListView(clients, loadedClients, clientsBase, clientsGroupBase);

            } catch (Exception e) {
                Logger.getLogger(ClientGroupPane.class.getName()).log(Level.SEVERE, null, e);
            }

        });

    }

    /**
     * Adds every client in the left list to the selected group. It then clears both lists and
     * refills only the member list with the group's stored members. The left list stays empty
     * until a group is clicked again or a client search runs.
     */
    private void actionMoveAllCustomersToTheRight(ObservableList<ClientGroupDto> clientsBase, ListView<ClientGroupDto> listClients, ObservableList<ClientGroupDto> clientsGroupBase, ListView<ClientGroup> groupListView, Button btnSelectAllCustomers) {

        btnSelectAllCustomers.setOnAction(event -> {
            ClientGroup clientGroup = groupListView.getSelectionModel().getSelectedItem();
            ListaClientesController.IS_FIRST_READ = true;

            try {

                // actionSaveGroupClient may schedule a move of listClients' selected row through
                // Platform.runLater. That change runs after this handler ends, so the list is not
                // modified while this loop is iterating it.
                for (ClientGroupDto groupDto : clientsBase) {

                    actionSaveGroupClient(clientGroup, groupDto, clientsBase, clientsGroupBase, listClients);

                }

                // Both lists are emptied before the member list is rebuilt from storage, so rows
                // moved locally are not counted twice.
                clientsBase.clear();

                clientsGroupBase.clear();

                Long idGroup = clientGroup.getId();
                List<Cliente> allClientsGroup = getController().loadAndReturnGroupClients(getController().getClientService(), idGroup);

                List<Cliente> loadedClients = getController().getGroupClients(allClientsGroup);

                // Each member is turned into a DTO field by field. Its getCentral() must not be
                // null, because the panel model is read from it.
                loadedClients.forEach((client) -> {
                    ClientGroupDto clientGroupDto = new ClientGroupDto(client.getId(), client.getNome(), client.getDescricao(), client.getCentral().getModelo(), client.getConta(), client.getCodigoMonitoramento(), client.getMac());

                    clientsGroupBase.add(clientGroupDto);
                });

            } catch (Exception e) {
                Logger.getLogger(ClientGroupPane.class.getName()).log(Level.SEVERE, null, e);
            }

        });

    }

    /**
     * Wires the client search button and the Enter and Escape keys to filter the left list. Each
     * path reloads all clients, converts them with the selected group's id (null before any group
     * was clicked) and filters them with buildClientsGrid.
     */
    private void acitionSearchClient(ObservableList<ClientGroupDto> clientsBase) {

        btnSearchCustomer.setOnAction(event -> {

            try {
                // ">>" is disabled because refilling the list drops the selection it would act on.
                btnSendRight.setDisable(true);

                List<Cliente> allClients = getController().getAllClients(new ListaClientesController());
                List<ClientGroupDto> clients = getController().getClients(allClients, selectedClientGroupItem != null ? selectedClientGroupItem.getId() : null);

                List<ClientGroupDto> customersFound = buildClientsGrid(clients, txtSearchClient.getText());

                // A search that matches nothing keeps the current rows. Example: searching "zzz"
                // with no match leaves the list as it was instead of showing it empty.
                if (!customersFound.isEmpty()) {
                    clientsBase.clear();
                    clientsBase.addAll(customersFound);
                }

            } catch (Exception e) {
                Logger.getLogger(ClientGroupPane.class.getName()).log(Level.SEVERE, null, e);
            }

        });

        // Enter repeats the button's search. Escape clears the field and shows all converted
        // clients.
        txtSearchClient.setOnKeyPressed(key -> {

            switch (key.getCode()) {
                // Here the load and conversion run before the try block, so only the filtering
                // step is covered by it.
                case ENTER:

                    btnSendRight.setDisable(true);

                    List<Cliente> allClients = getController().getAllClients(new ListaClientesController());
                    List<ClientGroupDto> clients = getController().getClients(allClients, selectedClientGroupItem != null ? selectedClientGroupItem.getId() : null);

                    try {
                        List<ClientGroupDto> customersFound = buildClientsGrid(clients, txtSearchClient.getText());

                        if (!customersFound.isEmpty()) {
                            clientsBase.clear();
                            clientsBase.addAll(customersFound);
                        }

                    } catch (Exception e) {
                        Logger.getLogger(ClientGroupPane.class.getName()).log(Level.SEVERE, null, e);
                    }

                    break;

                // buildClientsGrid returns the whole list for a null search text. That unfiltered
                // list replaces the rows unless it is empty.
                case ESCAPE:
                    btnSendRight.setDisable(true);
                    List<Cliente> allClients1 = getController().getAllClients(new ListaClientesController());
                    List<ClientGroupDto> clients1 = getController().getClients(allClients1, selectedClientGroupItem != null ? selectedClientGroupItem.getId() : null);
                    txtSearchClient.setText("");

                    List<ClientGroupDto> client = buildClientsGrid(clients1, null);

                    if (!client.isEmpty()) {
                        clientsBase.clear();
                        clientsBase.addAll(client);
                    }

                default:
                    break;
            }

        });

    }

    /**
     * On a button press, reloads the groups through getAllGroups and getGroups, filters them by
     * name and replaces the displayed groups. It also clears both client search fields and
     * disables both arrows. The replace step checks the unfiltered list, so a search that matches
     * no group empties the displayed list.
     */
    private void actionSearchGroup(ObservableList<ClientGroup> clientGroupObservableList) {

        btnSearchGroup.setOnAction(event -> {

            try {
                btnSendLeft.setDisable(true);
                btnSendRight.setDisable(true);
                txtSearchClient.setText("");
                txtSearchClientOnGroup.setText("");

                List<ClientGroup> allGroups = getController().getAllGroups(getController().getClientGroupService());
                List<ClientGroup> clientsList = getController().getGroups(allGroups);

                List<ClientGroup> clientGroup = buildGroupsGrid(clientsList, txtSearchGroup.getText());

                if (!clientsList.isEmpty()) {
                    clientGroupObservableList.clear();
                    clientGroupObservableList.addAll(clientGroup);
                }

                // The key handler for the group field is installed inside this button handler, and
                // each press replaces it. It captures allGroups and clientGroup from this press,
                // so Enter shows the filtered result stored at that press rather than filtering
                // the field's current text.
                txtSearchGroup.setOnKeyPressed(key -> {

                    switch (key.getCode()) {

                        case ENTER:

                            if (allGroups != null && !allGroups.isEmpty()) {
                                clientGroupObservableList.clear();
                                clientGroupObservableList.addAll(clientGroup);
                            }

                            break;

                        // Escape clears the field and shows every group from getAllGroups, without
                        // the getGroups step the button applies.
                        case ESCAPE:

                            txtSearchGroup.setText("");
                            buildGroupsGrid(allGroups, null);

                            List<ClientGroup> clientGroups = buildGroupsGrid(allGroups, txtSearchGroup.getText());

                            if (clientGroups != null && !clientGroups.isEmpty()) {
                                clientGroupObservableList.clear();
                                clientGroupObservableList.addAll(clientGroups);
                            }

                            break;

                        default:
                            break;
                    }

                });

            } catch (Exception ex) {
                Logger.getLogger(ClientGroupPane.class.getName()).log(Level.SEVERE, null, ex);
            }

        });

    }

    /**
     * The button and Enter filter the member list by the member search text. Escape reloads the
     * selected group's members and clears the field.
     */
    private void acitionSearchClientOnGroup(ObservableList<ClientGroupDto> clientsGroupBase, ObservableList<ClientGroupDto> clientsBase) {

        btnSearchClientOnGroup.setOnAction(event -> filterAndDisplaySearchedClientsOnGroup(clientsGroupBase));

        txtSearchClientOnGroup.setOnKeyPressed(key -> {

            switch (key.getCode()) {
                case ENTER:

                    filterAndDisplaySearchedClientsOnGroup(clientsGroupBase);

                    break;

                // Reads selectedClientGroupItem's id directly, so a group must have been clicked
                // before Escape is pressed here.
                case ESCAPE:
                    btnSendLeft.setDisable(true);

                    Long idGroup = selectedClientGroupItem.getId();
                    List<Cliente> allClientsGroup = getController().loadAndReturnGroupClients(getController().getClientService(), idGroup);
                    List<Cliente> clientsGroup = getController().getGroupClients(allClientsGroup);

                    txtSearchClientOnGroup.setText("");
                    clientsGroupBase.clear();

                    clientsGroup.forEach((client) -> {
                        ClientGroupDto aux = new ClientGroupDto(client.getId(), client.getNome(), client.getDescricao(), client.getCentral().getModelo(), client.getConta(), client.getCodigoMonitoramento(), client.getMac());

                        clientsGroupBase.add(aux);
                    });

                default:
                    break;
            }

        });

    }

    /**
     * Reloads the selected group's members into the member list, then filters them by the member
     * search text. If nothing matches, the full member list stays. Example: with members A, B and
     * C, the search "b" shows only B, while "zz" shows A, B and C.
     */
    private void filterAndDisplaySearchedClientsOnGroup(ObservableList<ClientGroupDto> clientsGroupBase) {

        try {
            btnSendLeft.setDisable(true);

            Long idGroup = selectedClientGroupItem.getId();
            List<Cliente> allClientsGroup = getController().loadAndReturnGroupClients(getController().getClientService(), idGroup);
            List<Cliente> clientsGroup = getController().getGroupClients(allClientsGroup);

            clientsGroupBase.clear();

            clientsGroup.forEach((client) -> {
                ClientGroupDto aux = new ClientGroupDto(client.getId(), client.getNome(), client.getDescricao(), client.getCentral().getModelo(), client.getConta(), client.getCodigoMonitoramento(), client.getMac());

                clientsGroupBase.add(aux);
            });

            // The filter runs over the freshly reloaded members, so a previous search does not
            // narrow the next one.
            List<ClientGroupDto> customersFound = buildClientsOnGroupGrid(clientsGroupBase, txtSearchClientOnGroup.getText());

            if (customersFound != null && !customersFound.isEmpty()) {
                clientsGroupBase.clear();
                clientsGroupBase.addAll(customersFound);
            }

        } catch (Exception e) {
            Logger.getLogger(ClientGroupPane.class.getName()).log(Level.SEVERE, null, e);
        }

    }

    /**
     * Opens the rename dialog for the selected group. With no selection, it shows an error
     * notification instead.
     */
    private void actionEditGroup(ListView<ClientGroup> groupListView, ObservableList<ClientGroup> clientGroupObservableList, Button btnEditGroup) {

        btnEditGroup.setOnAction(event -> {

            ClientGroup clientGroup = groupListView.getSelectionModel().getSelectedItem();

            if (clientGroup == null) {

                new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO,
                        StringsSistema.getString("AMT_REMOTO_GRUPO_CLIENTE_ALERTA")).mostrarDialog();

                return;
            }

            try {

                editGroup(clientGroup, clientGroupObservableList, groupListView);

            } catch (Exception e) {
                Logger.getLogger(ClientGroupPane.class.getName()).log(Level.SEVERE, null, e);
            }

        });

    }

    /**
     * Asks for confirmation before removing the selected group. With no selection, it shows an
     * error notification instead.
     */
    private void actionRemoveGroup(ObservableList<ClientGroupDto> clientsGroupBase, ListView<ClientGroup> groupListView, ObservableList<ClientGroup> clientGroupObservableList, Button btnRemoveGroup) {

        btnRemoveGroup.setOnAction(event -> {
            ClientGroup clientGroup = groupListView.getSelectionModel().getSelectedItem();

            if (clientGroup == null) {

                new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO,
                        StringsSistema.getString("AMT_REMOTO_GRUPO_CLIENTE_ALERTA")).mostrarDialog();

                return;
            }

            new ExclusaoClienteDialog(GlobalObjects.getStage(),
                    StringsSistema.getString("PELRETRA_ATENCAO"),
                    StringsSistema.getString("PELRETRA_MENSAGEM_REMOVER_CLIENTE"),
                    BaseDialog.TipoBotoes.BOTAO_OK, BaseDialog.TipoBotoes.BOTAO_CANCELAR) {
                @Override
                protected void acaoBotaoOk() {
                    super.acaoBotaoOk();

                    // The qualified call reaches this pane's removeGroup from inside the anonymous
                    // dialog subclass.
                    ClientGroupPane.this.removeGroup(clientGroup, clientGroupObservableList, groupListView);

                    // The member list is emptied because it showed the members of the group just
                    // removed.
                    clientsGroupBase.clear();
                }
            }.mostrarDialog();

        });

    }

    /**
     * Creates a group from the name field. Only an empty string is rejected, so a name made only
     * of spaces is passed on to createGroup.
     */
    private void actionCreateGroup(ObservableList<ClientGroup> clientGroupObservableList, Button btnCreateGroup) {

        btnCreateGroup.setOnAction(event -> {
            try {

                if (txtCreateGroupName.getText().isEmpty()) {
                    new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO,
                            StringsSistema.getString("AMT_REMOTO_CRIAR_GRUPOS")).mostrarDialog();

                    return;
                }

                createGroup(txtCreateGroupName.getText(), clientGroupObservableList);

            } catch (Exception e) {
                Logger.getLogger(ClientGroupPane.class.getName()).log(Level.SEVERE, null, e);
            }

        });

    }

    /**
     * Adds each selected row of the left list to the selected group and removes those rows from
     * the left list. It then refills the member list from storage. Both arrows are disabled first,
     * so the next move needs a new click in a list.
     */
    private void moveItemRight(Button btnSendRight, ObservableList<ClientGroupDto> clientsBase, ListView<ClientGroupDto> listClients, ObservableList<ClientGroupDto> clientsGroupBase, ListView<ClientGroup> groupListView) {

        btnSendRight.setOnAction(event -> {
            btnSendLeft.setDisable(true);
            btnSendRight.setDisable(true);

            ClientGroup clientGroup = groupListView.getSelectionModel().getSelectedItem();

            try {
                ListaClientesController.IS_FIRST_READ = true;

                // selectedItems is the live selection of listClients, not a copy.
                ObservableList<ClientGroupDto> selectedItems = listClients.getSelectionModel().getSelectedItems();

                // A separate ListView built on the selected items is passed to
                // actionSaveGroupClient as the list whose selection
                // transferFromCustomerListToCustomerGroup reads, instead of listClients.
                ListView tempListView = new ListView<>(selectedItems);

                for (ClientGroupDto groupDto : selectedItems) {
                    actionSaveGroupClient(clientGroup, groupDto, clientsBase, clientsGroupBase, tempListView);

                }

                // The moved rows leave the left list here.
                clientsBase.removeAll(selectedItems);

                // The member list is rebuilt from storage so it shows what was actually saved.
                clientsGroupBase.clear();

                Long idGroup = clientGroup.getId();
                List<Cliente> allClientsGroup = getController().loadAndReturnGroupClients(getController().getClientService(), idGroup);

                List<Cliente> loadedClients = getController().getGroupClients(allClientsGroup);

                loadedClients.forEach((client) -> {
                    ClientGroupDto clientGroupDto = new ClientGroupDto(client.getId(), client.getNome(), client.getDescricao(), client.getCentral().getModelo(), client.getConta(), client.getCodigoMonitoramento(), client.getMac());

                    clientsGroupBase.add(clientGroupDto);
                });

                // The selection is cleared so the moved rows are no longer marked selected.
                listClients.getSelectionModel().clearSelection();

            } catch (Exception exception) {
                Logger.getLogger(ClientGroupPane.class.getName()).log(Level.SEVERE, null, exception);
            }

        });

    }

    /**
     * Removes each selected member from the selected group and puts those rows back in the left
     * list. It then refills the member list from storage.
     */
    private void moveItemleft(Button btnSendleft, Button btnSendRight, ObservableList<ClientGroupDto> clientsBase, ObservableList<ClientGroupDto> clientsGroupBase, ListView<ClientGroupDto> listClientsGroup, ListView<ClientGroup> groupListView) {

        btnSendleft.setOnAction(event -> {
            btnSendleft.setDisable(true);
            btnSendRight.setDisable(true);

            ClientGroup clientGroup = groupListView.getSelectionModel().getSelectedItem();

            try {
                ListaClientesController.IS_FIRST_READ = true;

                ObservableList<ClientGroupDto> selectedItems = listClientsGroup.getSelectionModel().getSelectedItems();

                for (ClientGroupDto groupDto : selectedItems) {

                    actionRemoveClienteListGroup(clientGroup, groupDto);
                }

                // This must run before clientsGroupBase.clear(). selectedItems is a view of the
                // member list's selection, and clearing that list's items also clears the
                // selection, which would leave nothing to add.
                clientsBase.addAll(selectedItems);

                clientsGroupBase.clear();

                Long idGroup = clientGroup.getId();
                List<Cliente> allClientsGroup = getController().loadAndReturnGroupClients(getController().getClientService(), idGroup);

                List<Cliente> loadedClients = getController().getGroupClients(allClientsGroup);

                loadedClients.forEach((client) -> {
                    ClientGroupDto clientGroupDto = new ClientGroupDto(client.getId(), client.getNome(), client.getDescricao(), client.getCentral().getModelo(), client.getConta(), client.getCodigoMonitoramento(), client.getMac());

                    clientsGroupBase.add(clientGroupDto);
                });

                // The member list's selection is cleared after the refill so no row stays marked.
                listClientsGroup.getSelectionModel().clearSelection();

            } catch (Exception e) {
                Logger.getLogger(ClientGroupPane.class.getName()).log(Level.SEVERE, null, e);
            }

        });

    }

    /**
     * Atualiza a lista de clientes do grupo e a lista que exibe os clientes cadastrados
     */
    private ObservableList<ClientGroupDto> refreshClientListView(List<ClientGroupDto> clientGroupDtoList, List<Cliente> groupClients, ObservableList<ClientGroupDto> clientsBase, ObservableList<ClientGroupDto> clientesGrupoBase) {

        // Both lists are emptied first, because the method rebuilds them completely instead of
        // merging into their current contents.
        clientsBase.clear();
        clientesGrupoBase.clear();

        groupClients.forEach((client) -> {
            ClientGroupDto clientGroupDto = new ClientGroupDto(client.getId(), client.getNome(), client.getDescricao(), client.getCentral().getModelo(), client.getConta(), client.getCodigoMonitoramento(), client.getMac());

            clientesGrupoBase.add(clientGroupDto);
        });

        // Member ids are collected into a set for the membership test below. Example: all clients
        // with ids 1, 2 and 3 and members {2} give a left list of 1 and 3 and a member list of 2.
        Set<Long> groupClientIds = clientesGrupoBase.stream()
                .map(ClientGroupDto::getId)
                .collect(Collectors.toSet());

        clientGroupDtoList.forEach((client) -> {

            if (!groupClientIds.contains(client.getId())) {
                // Each non-member goes into the left list as a new DTO copied field by field from
                // the converted client.
                ClientGroupDto clientGroupDto = new ClientGroupDto(client.getId(), client.getName(), client.getDescription(), client.getPanel(), client.getAccount(), client.getMonitoringCode(), client.getMac());

                clientsBase.add(clientGroupDto);
            }
        });

        // Returns the same clientesGrupoBase it filled.
        return clientesGrupoBase;
    }

    /**
     * Opens EditClientGroupDialog with the group, the displayed observable list, and the groups
     * passed through getGroups. When the dialog hides, the group with the same id is selected
     * again in the group list.
     */
    private void editGroup(ClientGroup clientGroup, ObservableList<ClientGroup> clientGroups, ListView<ClientGroup> groupListView) throws Exception {
        // The id is saved before the dialog opens, so the group can be found again by id
        // afterwards.
        long selectedClientGroupId = clientGroup.getId();

        List<ClientGroup> allClients = getController().getAllGroups(getController().getClientGroupService());
        List<ClientGroup> clients = getController().getGroups(allClients);

        EditClientGroupDialog dialogForm = new EditClientGroupDialog(clientGroup, controller, clientGroups, clients, controller.getClientGroupService());
        dialogForm.getDialog().setOnHiding(event -> {
            // The lookup is by id rather than by object, so a different instance with the same id
            // in clientGroups is still found and selected.
            clientGroups.stream().filter(x -> x.getId().equals(selectedClientGroupId)).findFirst().ifPresent(x -> groupListView.getSelectionModel().select(x));

        });
        dialogForm.mostrarDialog();
    }

    /**
     * Removes one client from one group through the controller. The ids are unboxed to long, so a
     * null group or a null id throws here.
     */
    private void actionRemoveClienteListGroup(ClientGroup clientGroup, ClientGroupDto clientGroupsDto) {
        long idGroup = clientGroup.getId();
        long idClient = clientGroupsDto.getId();

        // Uses the controller field directly, which the constructor has already created.
        boolean result = controller.removeClientFromGroup(idGroup, idClient, controller.getClientGroupService());

        if (!result) {
            new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO,
                    StringsSistema.getString("AMT_REMOTO_REMOVER_CLIENTE_GRUPO_ERRO")).mostrarDialog();
        }

    }

    /**
     * Saves one client's membership in the group. On failure it shows an error dialog and returns
     * without moving any row. On success it moves the source list's selected row into the member
     * list.
     */
    private void actionSaveGroupClient(ClientGroup clientGroup, ClientGroupDto clientGroupDto, ObservableList<ClientGroupDto> clientsBase, ObservableList<ClientGroupDto> clientesGrupoBase, ListView<ClientGroupDto> listClients) {
        long clientGroupId = clientGroup.getId();
        long clientGroupDtoId = clientGroupDto.getId();

        boolean result = controller.createGroupAndClient(clientGroupId, clientGroupDtoId, getController().getClientGroupService());

        if (!result) {

            new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO,
                    StringsSistema.getString("AMT_REMOTO_SALVAR_CLIENTES_GRUPO_ERRO")).mostrarDialog();

            return;
        }

        transferFromCustomerListToCustomerGroup(clientsBase, clientesGrupoBase, listClients);

    }

    /**
     * Deletes the group through the controller and then removes the selected group from the
     * displayed list.
     */
    private void removeGroup(ClientGroup clientGroup, ObservableList<ClientGroup> clientGroupObservableList, ListView<ClientGroup> groupListView) {

        long groupId = clientGroup.getId();

        boolean result = getController().removeGroup(groupId, getController().getClientGroupService());

        if (!result) {

            new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO,
                    StringsSistema.getString("AMT_REMOTO_EXCLUIR_GRUPO_ERRO")).mostrarDialog();

        }

        // This runs after the error dialog too, so the group leaves the displayed list whether or
        // not the removal succeeded.
        updateGroupCustomerListAfterRemovingCustomer(clientGroupObservableList, groupListView);

    }

    /**
     * Saves a new group with the given name, then reloads all groups into the displayed list. On
     * failure it shows an error dialog and returns focus to the name field.
     */
    private void createGroup(String nameGroup, ObservableList<ClientGroup> groupObservableList) throws Exception {

        ClientGroup clientGroup = new ClientGroup();
        clientGroup.setName(nameGroup);

        boolean result = getController().createGroup(clientGroup, getController().getClientGroupService());

        if (!result) {

            new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO,
                    StringsSistema.getString("AMT_REMOTO_CRIAR_GRUPO_ERRO")).mostrarDialog();

            txtCreateGroupName.requestFocus();
            return;

        }

        // The reload uses getAllGroups only, without the getGroups step used when the screen
        // opens.
        List<ClientGroup> clientGroupList = getController().getAllGroups(controller.getClientGroupService());
        groupObservableList.clear();

        // The name field is cleared inside the loop, so it is cleared only when the reload returns
        // at least one group.
        clientGroupList.forEach((group -> {
            groupObservableList.addAll(group);
            txtCreateGroupName.clear();
        }));

    }

    /**
     * Creates the controller on first use with gridListView, so gridListView must already be
     * assigned when this is first called.
     */
    private ClientGroupController getController() {
        if (controller == null) {
            controller = new ClientGroupController(gridListView);
        }

        return controller;
    }

    /**
     * Switches the main view back to the main menu.
     */
    private void acaoBotaoVoltar() {
        ((ViewPrincipal) GlobalObjects.getView()).mostraConteudo(PaneContent.MENU_PRINCIPAL);
    }

    /**
     * @param allGroups  Lista de todos os grupos cadastrados
     * @param searchText Texto usado para filtrar os grupos
     * @return Lista de grupos filtrados
     */
    private List<ClientGroup> buildGroupsGrid(List<ClientGroup> allGroups, String searchText) {

        // An empty allGroups gives a new empty list, and a null allGroups throws. A null or empty
        // searchText returns allGroups itself, not a copy.
        List<ClientGroup> filteredItems = new ArrayList<>();

        if (!allGroups.isEmpty()) {
            filteredItems = searchText == null || searchText.isEmpty() ? allGroups : getFilteredItemsGroup(allGroups, searchText);
        }

        return filteredItems;
    }

    /**
     * Keeps the groups whose name contains searchText, ignoring case; for example, "cen" matches
     * "Centro". A null groups list gives an empty list. Every group name and searchText must be
     * non-null.
     */
    public List<ClientGroup> getFilteredItemsGroup(List<ClientGroup> groups, String searchText) {
        List<ClientGroup> items = new ArrayList<>();

        if (groups == null) {
            return items;
        }

        String lowerCaseSearchText = searchText.toLowerCase();

        for (ClientGroup group : groups) {
            if (group.getName().toLowerCase().contains(lowerCaseSearchText)) {
                items.add(group);
            }
        }

        return items;

    }

    /**
     * Follows the same rules as buildGroupsGrid. A null or empty search returns allClients itself,
     * and an empty input gives a new empty list.
     */
    private List<ClientGroupDto> buildClientsGrid(List<ClientGroupDto> allClients, String searchText) {

        List<ClientGroupDto> filteredItems = new ArrayList<>();

        if (!allClients.isEmpty()) {
            filteredItems = searchText == null || searchText.isEmpty() ? allClients : getFilteredItemsClient(allClients, searchText);
        }

        return filteredItems;
    }

    private List<ClientGroupDto> buildClientsOnGroupGrid(List<ClientGroupDto> allClientsOnGroup, String searchText) {

        List<ClientGroupDto> filteredItems = new ArrayList<>();

        if (!allClientsOnGroup.isEmpty()) {
            // The unfiltered case returns a copy because the caller passes clientsGroupBase,
            // clears it and then adds this result. Returning the list itself would clear the
            // result along with it and leave the member list empty.
            filteredItems = searchText == null || searchText.isEmpty() ? new ArrayList<>(allClientsOnGroup) : getFilteredItemsClient(allClientsOnGroup, searchText);
        }

        return filteredItems;
    }

    /**
     * Keeps the clients whose name, description, account, monitoring code, MAC or panel contains
     * searchText, ignoring case; for example, "ab" matches an account of "12AB". Null fields are
     * skipped, and a null list or null searchText gives an empty list.
     */
    public List<ClientGroupDto> getFilteredItemsClient(List<ClientGroupDto> clients, String searchText) {
        List<ClientGroupDto> items = new ArrayList<>();

        if (clients == null || searchText == null) {
            return items;
        }

        String lowerCaseSearchText = searchText.toLowerCase();

        for (ClientGroupDto client : clients) {
            if ((client.getName() != null && client.getName().toLowerCase().contains(lowerCaseSearchText)) ||
                    (client.getDescription() != null && client.getDescription().toLowerCase().contains(lowerCaseSearchText)) ||
                    (client.getAccount() != null && client.getAccount().toLowerCase().contains(lowerCaseSearchText)) ||
                    (client.getMonitoringCode() != null && client.getMonitoringCode().toLowerCase().contains(lowerCaseSearchText)) ||
                    (client.getMac() != null && client.getMac().toLowerCase().contains(lowerCaseSearchText)) ||
                    (client.getPanel() != null && client.getPanel().toLowerCase().contains(lowerCaseSearchText))) {
                items.add(client);
            }
        }
        return items;
    }

    /**
     * transfere os clientes da lista de clientes cadastrados para a lista que exibe clientes associados a um grupo especifico
     */
    public void transferFromCustomerListToCustomerGroup(ObservableList<ClientGroupDto> baseRemover, ObservableList<ClientGroupDto> baseAdicionar, ListView<ClientGroupDto> listaRemover) {

        // Only the single item from getSelectedItem moves, even under multiple selection. With no
        // selection, nothing moves.
        ClientGroupDto clientGroupDto = listaRemover.getSelectionModel().getSelectedItem();

        if (clientGroupDto == null) {
            return;
        }
        // The selection is cleared before the move is scheduled.
        listaRemover.getSelectionModel().clearSelection();

        // Running the move later keeps it out of any loop the caller is running over baseRemover.
        // Removing from that list during the iteration would break the loop.
        Platform.runLater(() -> {
            baseRemover.remove(clientGroupDto);
            baseAdicionar.add(clientGroupDto);
        });

    }

    /**
     * Removes the selected group from the displayed list and leaves the group list with no
     * selection.
     */
    public void updateGroupCustomerListAfterRemovingCustomer(ObservableList<ClientGroup> clientGroupObservableList, ListView<ClientGroup> groupListView) {

        // The selection is read before it is cleared on the next line; after clearing, there would
        // be nothing to read.
        ClientGroup clientGroup = groupListView.getSelectionModel().getSelectedItem();

        groupListView.getSelectionModel().clearSelection();

        // A null selection removes nothing from the list.
        clientGroupObservableList.remove(clientGroup);
    }

    /**
     * Loads all clients on a background thread while a cancellable wait dialog is shown. On
     * success, it builds the lists with the loaded clients.
     */
    private void getAllClients() {

        Task<List<Cliente>> task = new Task<List<Cliente>>() {
            @Override
            protected List<Cliente> call() {
                // call() runs on the background thread, so it only loads data and does not touch
                // any controls.
                return new ListaClientesController().loadClientsFromDatabaseOrCache();
            }
        };

        AguardeDialogCancelar waitDialog = new AguardeDialogCancelar() {
            @Override
            public void acaoBotaoCancelar() {
                // Cancelling the task fires onCancelled, which closes the wait dialog.
                task.cancel();
            }
        };

        task.setOnSucceeded(event -> {

            try {
                // task.get does not block here because the task has already finished. The result
                // is stored in the static ListaClientesController.clientsList for use by that
                // class.
                ListaClientesController.clientsList = task.get();

                buildGroupListView(gridListView, btnSendLeft, btnSendRight, btnEditGroup, btnRemoveGroup, btnCreateGroup, clientGroups, btnSelectAllCustomers, btnSelectAllCustomersInTheGroup,ListaClientesController.clientsList);
            } catch (InterruptedException | ExecutionException e) {
                throw new RuntimeException(e);
            }

            waitDialog.fecharDialog();
        });

        task.setOnCancelled(event -> {
            waitDialog.fecharDialog();
        });

        // On failure, the wait dialog closes and an error notification is shown.
        task.setOnFailed(event -> {

            waitDialog.fecharDialog();

            new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO,
                    StringsSistema.getString("AMT_REMOTO_ERRO_CONECTAR_CENTRAL")).mostrarDialog();
        });

        // A plain thread runs the task, and the wait dialog is shown after it starts. The task's
        // handlers close the dialog when it ends by success, cancellation or failure.
        Thread thread = new Thread(task);
        thread.start();
        waitDialog.mostrarDialog();
    }

}
