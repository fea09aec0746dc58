/*
 * Builds a JavaFX screen that lists a panel's user passwords as paged cards, lets the operator
 * search and filter them, validates them, and either saves them locally or saves and sends them to
 * the connected panel. The constructor loads the user list from UsuarioCentralController, reorders
 * it with buildDisplayDtoList and draws page 0. Later redraws go through onPageChangedAction,
 * which slices entityDto or filteredList into pages of nine and rebuilds gridConteudo with
 * carregaConteudo. Save, send and download work runs in JavaFX Tasks on new threads. The pane is
 * also the progress callback and cancel source for the controller, and the static isPaneClosed
 * flag is the shared cancel signal.
 */
package br.com.pelretra.amtremoto.view.central;

import br.com.pelretra.amtremoto.GlobalObjects;
import br.com.pelretra.amtremoto.controllers.ConexaoController;
import br.com.pelretra.amtremoto.controllers.UsuarioCentralController;
import br.com.pelretra.amtremoto.dto.UserPanelDto;
import br.com.pelretra.amtremoto.helpers.central.CentralHelper;
import br.com.pelretra.amtremoto.helpers.layout.LayoutHelper;
import br.com.pelretra.amtremoto.helpers.validators.DataValidator;
import br.com.pelretra.amtremoto.helpers.validators.Validator;
import br.com.pelretra.amtremoto.model.exception.InvalidUserPasswordException;
import br.com.pelretra.amtremoto.service.PaginationService;
import br.com.pelretra.amtremoto.service.UpdateFlag;
import br.com.pelretra.amtremoto.view.uteis.StringsSistema;
import br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory;
import br.com.pelretra.amtremoto.view.uteis.componentes.PaginationComponent;
import br.com.pelretra.amtremoto.view.uteis.componentes.cards.User9000Card;
import br.com.pelretra.amtremoto.view.uteis.componentes.cards.UsuarioCentralCard;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.AguardeDialog;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.AguardeDialogCancelar;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.BaseDialog;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.CopySettingsDialog;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.MensagemDialog;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.NotificacaoDialog;
import br.com.pelretra.amtremotomodel.enums.PanelUserPasswordType;
import br.com.pelretra.amtremotomodel.exception.NackException;
import br.com.pelretra.amtremotomodel.helpers.CallbackService;
import br.com.pelretra.amtremotomodel.logger.LogRegister;
import br.com.pelretra.amtremotomodel.model.base.BaseEntity;
import br.com.pelretra.amtremotomodel.model.entity.PGM;
import br.com.pelretra.amtremotomodel.model.entity.Senha;
import br.com.pelretra.amtremotomodel.model.service.CanceledActionService;

import com.google.gson.internal.LinkedTreeMap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import javafx.application.Platform;
import javafx.beans.property.IntegerProperty;
import javafx.beans.property.SimpleIntegerProperty;
import javafx.beans.value.ChangeListener;
import javafx.concurrent.Task;
import javafx.concurrent.WorkerStateEvent;
import javafx.event.EventHandler;
import javafx.geometry.HPos;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ContentDisplay;
import javafx.scene.control.Label;
import javafx.scene.control.ProgressIndicator;
import javafx.scene.control.ScrollPane;
import javafx.scene.control.Separator;
import javafx.scene.control.TextField;
import javafx.scene.control.Tooltip;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.ColumnConstraints;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;
import javafx.scene.layout.Region;
import javafx.scene.layout.VBox;
import javafx.scene.text.Font;

/**
 * The type parameter only types the values of errorMap, and those values are lists, a map or a
 * string depending on the key, so every put and get goes through an unchecked cast.
 */
public class ConfigUsuarioPane<T> extends BorderPane implements PaginationService, UpdateFlag, CallbackService<BaseEntity>, CanceledActionService {

    /**
     * Static, so every instance shares it. It is true while a 9000 user download runs, and both
     * save buttons refuse to act on a 9000 until it is cleared again.
     */
    public static boolean isDownloadSettingsInCurse = false;
    /**
     * Start time and elapsed time of the last task, shared statically. t1 holds whole seconds
     * because the nanosecond difference is integer-divided by 1000000000, so a 2.7 second run logs
     * as 2.
     */
    private static long t0 = 0;
    private static long t1 = 0;
    public static final int INITIAL_PAGINATION_PAGE_INDICATOR_COUNT = 1;
    /**
     * Cards per page, used by both getUsersPerPage and updatePaginationCount. With three columns a
     * full page fills three rows of cards.
     */
    public static final int PAGE_SIZE = 9;
    public static final int INITIAL_PAGINATION_PAGE_INDEX = 0;
    public static final int MAX_PAGINATION_PAGE_INDICATOR_COUNT = 10;
    /**
     * Static cancel flag. cancel() and the scene listener set it, isCanceled() reports it to the
     * controller, and each send or download start resets it to false.
     */
    public static boolean isPaneClosed;
    /**
     * 1-based number of the page last drawn, because onPageChangedAction passes pageIndex + 1 to
     * carregaConteudo.
     */
    private int currentPageIndicator = 1;
    /**
     * Read once from the controller in the constructor. It sets the minimum password length to 6
     * or 4 and is passed to every card.
     */
    private final boolean senhaSeisDigitos;
    /**
     * Percentage shown during a 9000 send or download. acaoSalvarEnviar resets it to 0 and
     * updateOnRunning adds to it.
     */
    private double progressPercentage;
    private boolean isDataDownloaded;
    /**
     * Text of the last search, read by the filter predicate. It is copied from the field before
     * the stream runs, so every element is tested against the same value.
     */
    private String searchTextTemp;
    private int numberOfColumns;
    /**
     * Positions of required entries in the list reordered by buildDisplayDtoList. On a 9000,
     * validateEmptyPassword sets them to 1 and 2 and they keep those values afterwards, which
     * validatePasswordsSizes then reads.
     */
    private int INSTALLER_PASSWORD_INDEX = CentralHelper.is8000orProOrLite() ? 3 : 2;
    private int REMOTE_ACCESS_PASSWORD_INDEX = CentralHelper.is8000orProOrLite() ? 2 : 3;
    /**
     * entityDto is the full reordered list. filteredList is null when no search or checkbox filter
     * is active, and each redraw uses filteredList whenever it is non-null.
     */
    private List<UserPanelDto> entityDto;
    private List<UserPanelDto> filteredList;
    /**
     * Rebuilt by each validateUserPanelEntities call. EMPTY_PASSWORD holds messages,
     * REPEATED_PGM_PASSWORD holds a map from user id to PGM ids, SAVE_ERROR holds a string, and
     * the other keys hold lists of user ids.
     */
    private Map<SettingErrors, T> errorMap;
    /**
     * Cards of the page currently shown on a 9000, keyed by user id. carregaConteudo replaces it
     * for each page, so download updates reach a card only while that user is on the visible page.
     */
    private Map<Integer, User9000Card> users9000CardsMap;
    private final Validator validator = new DataValidator();
    private UsuarioCentralController controller;
    /**
     * Created once per pane. On a 9000 it carries a cancel button, whose handler is set in
     * downloadSettingsTask.
     */
    private final BaseDialog aguardeDialogGlobal = CentralHelper.is9000() ? new AguardeDialogCancelar() : new AguardeDialog();
    private final LayoutHelper layoutHelper;
    private final Label cbFilterUsersWithKeyFob;
    private final Label cbFilterUsersWithPassword;
    private Label loadingStatus;
    private TextField searchTxtField;
    private final Button btnSalvar;
    private final Button btnSalvarEnviar;
    private final GridPane grid;
    private final GridPane gridConteudo;
    private final PaginationComponent topPagination;
    private final PaginationComponent bottomPagination;
    private final Scene sceneReference;
    private final HBox hbUserSettingStatus;
    private final HBox searchFieldHBox;
    private HBox hbxDownloadStatus;
    /**
     * Page index that bindToSharedPage ties both pagination bars to.
     */
    private final IntegerProperty sharedPageProperty = new SimpleIntegerProperty(0);
    /**
     * Created for each send on a 9000 only. updateOnRunning writes progress into it while it is
     * non-null.
     */
    private AguardeDialogCancelar progressDialog;

    public ConfigUsuarioPane(Scene sceneReference) {
        this.sceneReference = sceneReference;
        // Both flags are static, so a previous instance can leave them true; a new pane must start
        // with them cleared.
        isPaneClosed = false;
        isDownloadSettingsInCurse = false;
        // Registered before layoutHelper is assigned. The width listener reads layoutHelper only
        // when it fires, not when it is registered.
        setUpSceneListeners(this.sceneReference);
        gridConteudo = new GridPane();
        gridConteudo.setPadding(new Insets(10, 10, 0, 10));
        gridConteudo.setHgap(5);
        gridConteudo.setVgap(5);
        ColumnConstraints columnConstraints = new ColumnConstraints();
        columnConstraints.setHgrow(Priority.ALWAYS);
        gridConteudo.getColumnConstraints().addAll(columnConstraints);
        layoutHelper = new LayoutHelper(sceneReference);
        numberOfColumns = layoutHelper.getNumberOfColumnsSmall();
        // This is the first getController() call, and it creates the controller. Later code reads
        // the controller field directly and depends on it being set here.
        senhaSeisDigitos = getController().isSenhaSeisDigitos();
        List<UserPanelDto> userPanelDtoList = getController().getUserPanelDto(senhaSeisDigitos);
        entityDto = buildDisplayDtoList(userPanelDtoList);
        // Queued with runLater, so it runs before the close that carregaConteudo queues at the end
        // of this constructor. The wait dialog therefore stays up only until the first page is
        // drawn.
        Platform.runLater(aguardeDialogGlobal::mostrarDialog);
        boolean isAutomaticDownloadActive = GlobalObjects.getConexao().getCliente().isBaixarProgramacaoAutomaticamente();
        boolean isConnectionTypeNotNone = CentralHelper.isConnected();

        // Connected without automatic download: ask whether to download now. Connected with
        // automatic download: treat the data as already downloaded. Not connected:
        // isDataDownloaded keeps its default of false.
        if (!isAutomaticDownloadActive && isConnectionTypeNotNone) {
            isDataDownloaded = false;
            showDownloadSettingsDialog();
        } else if (isConnectionTypeNotNone) {
            isDataDownloaded = true;
        }

        grid = new GridPane();
        ColumnConstraints umaColuna = new ColumnConstraints();
        umaColuna.setPercentWidth(90);
        umaColuna.setHgrow(Priority.ALWAYS);
        grid.setVgap(10);
        grid.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_FORMULARIO.getClasse());

        ColumnConstraints espacoEsquerdaColuna = new ColumnConstraints();
        espacoEsquerdaColuna.setPercentWidth(5);
        espacoEsquerdaColuna.setHgrow(Priority.NEVER);

        ColumnConstraints espacoDireitaColuna = new ColumnConstraints();
        espacoDireitaColuna.setPercentWidth(5);
        espacoDireitaColuna.setHgrow(Priority.NEVER);

        // Three columns of 5%, 90% and 5%. All content is added to the middle column, index 1.
        grid.getColumnConstraints().addAll(espacoEsquerdaColuna, umaColuna, espacoDireitaColuna);
        BorderPane paneTitulo = new BorderPane();

        String title = StringsSistema.getString("AMT_REMOTO_TITULO_USUARIOS_CENTRAL");
        if (CentralHelper.is9000()) {
            title = title + "/" + StringsSistema.getString("DEVICE_TYPE_CONTROL");
        }

        Label lblTitulo = ComponentesFactory.criarCampoLabel(title, ComponentesFactory.TipoFonte.FONTE_PRINCIPAL);
        GridPane gridSalvar = new GridPane();
        gridSalvar.setHgap(30);
        btnSalvar = ComponentesFactory.criarBotaoSecundario(StringsSistema.getString("AMT_REMOTO_SALVAR"));
        btnSalvar.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_SALVAR_TOOLTIP")));
        // Save stores locally even without a connection. Only a 9000 download in progress blocks
        // it.
        btnSalvar.setOnAction(e -> {
            if (CentralHelper.is9000() && isDownloadSettingsInCurse) {
                new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ALERTA, StringsSistema.getString("AMT_REMOTO_WAIT_FOR_DOWNLOAD_COMPLETE_ALERT")).mostrarDialog();
                return;
            }

            acaoSalvar(getEntityDto());
        });
        btnSalvarEnviar = ComponentesFactory.criarBotaoPrimario(StringsSistema.getString("AMT_REMOTO_SALVAR_ENVIAR"));
        btnSalvarEnviar.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_SALVAR_ENVIAR_TOOLTIP")));
        // Send needs a live connection, and on a 9000 it also waits until no download is running.
        btnSalvarEnviar.setOnAction(e -> {
            if (CentralHelper.isConnected()) {
                if (CentralHelper.is9000() && isDownloadSettingsInCurse) {
                    new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ALERTA, StringsSistema.getString("AMT_REMOTO_WAIT_FOR_DOWNLOAD_COMPLETE_ALERT")).mostrarDialog();
                    return;
                }
                acaoSalvarEnviar(getEntityDto());
            } else {
                new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ALERTA, StringsSistema.getString("AMT_REMOTO_ALERTA_CONEXAO_CENTRAL")).mostrarDialog();
            }
        });
        // The buttons are created either way but are placed in the title bar only when connected.
        if (isConnectionTypeNotNone) {
            gridSalvar.add(btnSalvar, 0, 0);
            gridSalvar.add(btnSalvarEnviar, 1, 0);
        }
        paneTitulo.setLeft(lblTitulo);
        paneTitulo.setRight(gridSalvar);
        Separator sepHor = ComponentesFactory.createHorizontalSeparator(new Insets(0, 0, 5, 0));

        int linha = 1;
        grid.add(paneTitulo, 1, linha++);
        grid.add(sepHor, 1, linha++);

        // Both bars start with the page count of the full list, and both forward page clicks to
        // onPageChangedAction.
        topPagination = new PaginationComponent(updatePaginationCount(entityDto.size()), MAX_PAGINATION_PAGE_INDICATOR_COUNT) {
            @Override
            protected void onPageChange(int pageIndex) {
                onPageChangedAction(pageIndex);
            }
        };
        bottomPagination = new PaginationComponent(updatePaginationCount(entityDto.size()), MAX_PAGINATION_PAGE_INDICATOR_COUNT) {
            @Override
            protected void onPageChange(int pageIndex) {
                onPageChangedAction(pageIndex);
            }
        };
        // Keeps the top and bottom bars on the same page through sharedPageProperty.
        bindToSharedPage(sharedPageProperty, topPagination, bottomPagination);
        bottomPagination.setPadding(new Insets(20, 0, 50, 0));
        searchFieldHBox = getSearchFieldHBox();
        cbFilterUsersWithKeyFob = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_USERS_FILTER_KEYFOB_ASSOCIATED"), ContentDisplay.LEFT);
        cbFilterUsersWithKeyFob.setPickOnBounds(false);
        cbFilterUsersWithPassword = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_USERS_FILTER_REGISTERED_PASSWORD"), ContentDisplay.LEFT);
        cbFilterUsersWithPassword.setPickOnBounds(false);
        ((CheckBox) cbFilterUsersWithKeyFob.getGraphic()).selectedProperty().addListener((ChangeListener<? super Boolean>) (observable, oldValue, newValue) -> {
            filterUsers(searchTxtField, entityDto, ((CheckBox) cbFilterUsersWithPassword.getGraphic()).isSelected(), newValue);
            resetPageIndication();
        });
        ((CheckBox) cbFilterUsersWithPassword.getGraphic()).selectedProperty().addListener((ChangeListener<? super Boolean>) (observable, oldValue, newValue) -> {
            filterUsers(searchTxtField, entityDto, newValue, ((CheckBox) cbFilterUsersWithKeyFob.getGraphic()).isSelected());
            resetPageIndication();
        });
        Button btnBatchPaste = ComponentesFactory.criarBotaoSecundarioEnviarDispositivos(StringsSistema.getString("AMT_REMOTO_USERS_9000_BATCH_PASTE"));
        // Paste needs an entity copied earlier in the controller; without one it only shows a
        // warning.
        btnBatchPaste.setOnMouseClicked(event -> {
            if (getController().getCopiedEntity() == null) {
                new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ALERTA, StringsSistema.getString("AMT_REMOTO_USERS_9000_BATCH_PASTE_ALERT")).mostrarDialog();
            } else {
                CopySettingsDialog copySettingsDialog = new CopySettingsDialog(getController(), getController().getCopiedEntity(), getController().getElegibleUsersToBePasted(getController().getAllUsersNames()));
                copySettingsDialog.mostrarDialog();
            }
        });
        HBox hbxPaste = new HBox(btnBatchPaste);
        hbxPaste.setPickOnBounds(false);
        hbxPaste.setAlignment(Pos.TOP_RIGHT);
        hbxPaste.setPadding(new Insets(0, 10, 10, 0));
        GridPane vBoxGrid = new GridPane();
        vBoxGrid.getColumnConstraints().addAll(layoutHelper.generateColumns(1));
        vBoxGrid.add(topPagination, 0, 0);
        // Pagination, search field, paste button and filter row all go into cell (0,0) and
        // overlap. setPickOnBounds(false) on them lets clicks pass through their empty areas to
        // the nodes below.
        vBoxGrid.add(searchFieldHBox, 0, 0);
        // Batch paste is offered only on a 9000, and only to logged users whose type is 1 or
        // lower.
        if (CentralHelper.is9000() && GlobalObjects.getUsuarioLogado().getTipo() <= 1) {
            vBoxGrid.add(hbxPaste, 0, 0);
        }
        GridPane.setHalignment(searchFieldHBox, HPos.LEFT);
        GridPane.setHalignment(topPagination, HPos.CENTER);
        GridPane.setHalignment(hbxPaste, HPos.RIGHT);
        Region spacer = new Region();
        HBox.setHgrow(spacer, Priority.ALWAYS);
        loadingStatus = ComponentesFactory.criarCampoLabel("", Font.font("system", 14), Pos.CENTER_RIGHT);
        ProgressIndicator loadingIndicator = new ProgressIndicator();
        loadingIndicator.setMaxSize(14, 14);
        Button cancel = ComponentesFactory.criarBotaoAcaoParticao(StringsSistema.getString("PELRETRA_BOTAO_CANCELAR"), ComponentesFactory.Estilo.BOTAO_PARTICAO_ATIVADA);
        // Raises isPaneClosed and stops the panel response read through cancel(), then tells the
        // user the operation was canceled.
        cancel.setOnAction(event -> {
            cancel();
            new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ALERTA, StringsSistema.getString("AMT_REMOTO_OPERACAO_CANCELADA")).mostrarDialog();
        });
        hbxDownloadStatus = new HBox(10, loadingIndicator, loadingStatus, cancel);
        hbxDownloadStatus.setAlignment(Pos.CENTER_RIGHT);
        hbxDownloadStatus.setPadding(new Insets(0, 10, 0, 0));
        hbxDownloadStatus.setPickOnBounds(false);
        hbxDownloadStatus.setVisible(false);

        // For the models matched by is8000orProOrLite, is1000SmartOr2018ESmart and is9000, the
        // filters sit in a row, and users of type 4 do not get the key fob filter. Only the 9000
        // adds the download status at the right. The 60-pixel top padding puts the row below the
        // search and pagination row that shares the cell.
        if (CentralHelper.is8000orProOrLite() || CentralHelper.is1000SmartOr2018ESmart() || CentralHelper.is9000()) {
            HBox hBox = new HBox(10);
            if (CentralHelper.is9000()) {
                hBox.getChildren().add(cbFilterUsersWithPassword);
                if (GlobalObjects.getUsuarioLogado().getTipo() != 4) {
                    hBox.getChildren().add(cbFilterUsersWithKeyFob);
                }
                hBox.getChildren().addAll(spacer, hbxDownloadStatus);
            } else {
                hBox.getChildren().add(cbFilterUsersWithPassword);
                if (GlobalObjects.getUsuarioLogado().getTipo() != 4) {
                    hBox.getChildren().add(cbFilterUsersWithKeyFob);
                }
            }

            hBox.setAlignment(Pos.CENTER_LEFT);
            hBox.setPickOnBounds(false);
            hBox.setPadding(new Insets(60, 0, 0, 10));
            vBoxGrid.add(hBox, 0, 0);
        } else {
            cbFilterUsersWithPassword.setPadding(new Insets(60, 0, 0, 10));
            vBoxGrid.add(cbFilterUsersWithPassword, 0, 0);
        }

        vBoxGrid.add(gridConteudo, 0, 1);
        vBoxGrid.add(bottomPagination, 0, 2);
        GridPane.setHgrow(topPagination, Priority.ALWAYS);
        GridPane.setHgrow(bottomPagination, Priority.ALWAYS);
        GridPane.setHgrow(searchFieldHBox, Priority.ALWAYS);
        GridPane.setHgrow(gridConteudo, Priority.ALWAYS);
        vBoxGrid.setMaxWidth(Double.MAX_VALUE);
        vBoxGrid.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_FORMULARIO.getClasse());
        VBox vb = new VBox(vBoxGrid); // Wrap the content
        vb.setFillWidth(true); // Ensure the VBox fills the width
        // Scrolls vertically only. fitToWidth makes the content follow the viewport width.
        ScrollPane scrollPane = new ScrollPane(vb);

        scrollPane.setPannable(true);
        scrollPane.setVbarPolicy(javafx.scene.control.ScrollPane.ScrollBarPolicy.AS_NEEDED);
        scrollPane.setHbarPolicy(javafx.scene.control.ScrollPane.ScrollBarPolicy.NEVER);
        scrollPane.setFitToHeight(true);
        scrollPane.setFitToWidth(true);

        grid.add(scrollPane, 1, linha++);

        Separator buttonSeparator = ComponentesFactory.createHorizontalSeparator(new Insets(5, 0, 5, 0));

        grid.add(buttonSeparator, 1, linha++);
        // Starts with the no-problems message. It is later refilled in place from errorMap.
        hbUserSettingStatus = buildhBoxUserSettingStatus(null);
        grid.add(hbUserSettingStatus, 1, linha++);
        Separator footerSeparator = ComponentesFactory.createHorizontalSeparator(new Insets(5, 0, 50, 0));
        grid.add(footerSeparator, 1, linha++);
        setCenter(grid);
        // Draws page 0 of the full list. carregaConteudo also queues the close of the wait dialog
        // shown above.
        gridConteudo.getChildren().add(carregaConteudo(0, getUserPanelDtos(0, entityDto)));
    }

    /**
     * Moves the special users to just after the first entry. Example with ten entries e0..e9 on a
     * model that is neither a 4G communicator nor a 9000: the result is e0, e7, e8, e9, e1..e6. A
     * 4G communicator gives e0, e9, e1..e8. A new list is returned, so the caller's list keeps its
     * order.
     */
    private List<UserPanelDto> buildDisplayDtoList(List<UserPanelDto> currentEntityDto) {
        if (CentralHelper.isCommunicator4G()) {
            List<UserPanelDto> entityDto = new ArrayList<>();
            entityDto.add(currentEntityDto.get(0));
            entityDto.add(currentEntityDto.get(currentEntityDto.size() - 1));
            entityDto.addAll(currentEntityDto.subList(1, currentEntityDto.size() - 1));
            return entityDto;
        }

        // Every branch reads by index from both ends, so the input needs enough entries for these
        // positions.
        if (!CentralHelper.is9000()) {
            List<UserPanelDto> entityDto = new ArrayList<>();
            entityDto.add(currentEntityDto.get(0));
            entityDto.add(currentEntityDto.get(currentEntityDto.size() - 3));
            entityDto.add(currentEntityDto.get(currentEntityDto.size() - 2));
            entityDto.add(currentEntityDto.get(currentEntityDto.size() - 1));
            entityDto.addAll(currentEntityDto.subList(1, currentEntityDto.size() - 3));
            return entityDto;
        }

        PanelUserPasswordType userPasswordType = GlobalObjects.getConexao().getCliente().getUserPasswordType();

        // 9000 with the installer password type: returns only e8 of ten entries, as a one-element
        // immutable list. Remote type gives e0, e8, e9, e1..e7. Other types give e0, e1..e7 and
        // leave out the last two entries.
        if (userPasswordType == PanelUserPasswordType.INSTALLER_USER_PASSWORD) {
            return Collections.singletonList(currentEntityDto.get(currentEntityDto.size() - 2));
        }
        List<UserPanelDto> entityDto = new ArrayList<>();
        entityDto.add(currentEntityDto.get(0)); // Major User - Master

        if (userPasswordType == PanelUserPasswordType.REMOTE_USER_PASSWORD) {
            entityDto.add(currentEntityDto.get(currentEntityDto.size() - 2)); // Installer User

            entityDto.add(currentEntityDto.get(currentEntityDto.size() - 1)); // Remote Access
        }
        entityDto.addAll(currentEntityDto.subList(1, currentEntityDto.size() - 2)); // Rest of the users

        return entityDto;
    }

    /**
     * Creates the search field, stored in searchTxtField where the filters read it, and its
     * button. The button and Enter with text run filterUsers with both checkbox states. Escape,
     * and Enter on an empty field, drop the filter and redraw page 0.
     */
    private HBox getSearchFieldHBox() {
        searchTxtField = ComponentesFactory.criarCampoTexto(StringsSistema.getString("AMT_REMOTO_SEARCH_USER_TOOLTIP"), 14);
        searchTxtField.setPromptText(StringsSistema.getString("AMT_REMOTO_SEARCH_USER"));
        searchTxtField.setMaxHeight(30);
        searchTxtField.setPrefHeight(30);

        Button searchBtn = ComponentesFactory.criarBotaoComIcone(ComponentesFactory.ImagemIcone.IMAGEM_BUSCAR_CLIENTE);
        searchBtn.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_SEARCH_USER_TOOLTIP")));

        HBox searchFieldHBox = new HBox(searchTxtField, searchBtn);
        searchFieldHBox.setPickOnBounds(false);
        searchFieldHBox.setPadding(new Insets(0, 0, 0, 10));
        searchBtn.setOnAction(e -> {
            filterUsers(searchTxtField, entityDto, ((CheckBox) cbFilterUsersWithPassword.getGraphic()).isSelected(), ((CheckBox) cbFilterUsersWithKeyFob.getGraphic()).isSelected());
            resetPageIndication();
        });

        searchTxtField.setOnKeyPressed(key -> {
            switch (key.getCode()) {
                case ENTER -> {
                    // Enter on an empty field clears filteredList even when a checkbox is ticked.
                    // break leaves the switch, so the filterUsers call below is not reached.
                    if (searchTxtField.getText().isEmpty()) {
                        searchTxtField.setText("");
                        searchTextTemp = "";

                        if (filteredList != null) {
                            filteredList = null;
                        }
                        onPageChangedAction(0);
                        resetPageIndication();
                        break;
                    }
                    filterUsers(searchTxtField, entityDto, ((CheckBox) cbFilterUsersWithPassword.getGraphic()).isSelected(), ((CheckBox) cbFilterUsersWithKeyFob.getGraphic()).isSelected());
                    resetPageIndication();
                }
                case ESCAPE -> {
                    searchTxtField.setText("");
                    searchTextTemp = "";

                    if (filteredList != null) {
                        filteredList = null;
                    }
                    onPageChangedAction(0);
                    resetPageIndication();
                }
                default -> {
                }
            }
        });
        return searchFieldHBox;
    }

    /**
     * With no text and no ticked box, the filter is removed. Otherwise filteredList is rebuilt
     * from the full list, not from the previous filter. It keeps users whose id contains the text
     * or whose name contains it ignoring case, and who meet each ticked box. Example: text 1 keeps
     * ids 1, 10 and 21 and any name containing 1. Page 0 is then redrawn, and the callers reset
     * the bars.
     */
    private void filterUsers(TextField searchTxtField, List<UserPanelDto> userPanelDto, boolean isDisplayOnlyWithPassword, boolean isDisplayOnlyWithKeyFob) {

        searchTextTemp = searchTxtField.getText();
        if (searchTextTemp.isEmpty() && !isDisplayOnlyWithPassword && !isDisplayOnlyWithKeyFob) {
            searchTextTemp = "";
            if (filteredList != null) {
                filteredList = null;
            }
            onPageChangedAction(0);
            resetPageIndication();
            return;
        }

        filteredList = userPanelDto.stream().filter(user -> {
            String searchText = searchTextTemp.toLowerCase();
            String passwordId = String.valueOf(user.getUserPanelRef().getIdSenha());
            String userName = user.getUserPanelRef().getNomeUsuario().toLowerCase();
            boolean hasKeyFob = user.getUserPanelRef().isKeyFobRegistered();
            // A null or empty password counts as no password for the password filter.
            boolean hasPassword = (user.getUserPanelRef().getSenha() != null) && (!user.getUserPanelRef().getSenha().isEmpty());

            boolean matchesSearchText = searchText.isEmpty() || passwordId.contains(searchText) || userName.contains(searchText);
            boolean matchesKeyFob = !isDisplayOnlyWithKeyFob || hasKeyFob;
            boolean matchesPassword = !isDisplayOnlyWithPassword || hasPassword;

            return matchesSearchText && matchesKeyFob && matchesPassword;
        }).collect(Collectors.toList());

        onPageChangedAction(0);
    }

    /**
     * Offered only while the connection reports connected. OK closes the message first, then a
     * queued runnable shows the wait dialog and starts the download.
     */
    private void showDownloadSettingsDialog() {
        if (GlobalObjects.getConexao().isConectado()) {
            MensagemDialog dialog = new MensagemDialog(GlobalObjects.getStage(),
                    StringsSistema.getString("PELRETRA_ATENCAO"),
                    StringsSistema.getString("PELRETRA_MENSAGEM_BAIXAR_CONFIGURACAO_ABA"),
                    BaseDialog.TipoBotoes.BOTAO_OK,
                    BaseDialog.TipoBotoes.BOTAO_CANCELAR) {
                @Override
                protected void acaoBotaoOk() {
                    super.acaoBotaoOk();
                    Platform.runLater(() -> {
                        aguardeDialogGlobal.mostrarDialog();
                        downloadSettingsTask();
                    });
                }
            };
            dialog.mostrarDialog();
        }

    }

    /**
     * Creates the controller on first use and passes this pane for both constructor arguments.
     */
    private UsuarioCentralController getController() {
        if (controller == null) {
            controller = new UsuarioCentralController(this, this);
        }
        return controller;
    }

    /**
     * Saves locally on a worker thread. If the controller's validate fails,
     * InvalidUserPasswordException is thrown and the failed handler runs; if salvar returns false,
     * the succeeded handler takes its else branch. Each outcome closes the wait dialog and picks
     * either the blank-password message, which differs for user type 4, or the generic save error.
     */
    private void acaoSalvar(List<UserPanelDto> entityDto) {
        final AguardeDialog aguardeDialog = new AguardeDialog();
        Task<Boolean> task = new Task<Boolean>() {
            @Override
            protected Boolean call() throws InvalidUserPasswordException {

                // Reads the controller field directly. The constructor's getController call has
                // already set it.
                if (!controller.validate()) {
                    throw new InvalidUserPasswordException(InvalidUserPasswordException.ErrorMessages.BLANK_PASSWORD);
                }
                return getController().salvar(entityDto, null);

            }
        };
        task.setOnSucceeded(new EventHandler<WorkerStateEvent>() {
            @Override
            public void handle(WorkerStateEvent event) {
                aguardeDialog.fecharDialog();

                if (task.getValue()) {
                    new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_SUCESSO, StringsSistema.getString("AMT_REMOTO_CONFIRMACAO_SALVAR_CONFIGURACAO")).mostrarDialog();
                } else {
                    if (getController().isMandatoryPasswordEmpty()) {
                        String message = GlobalObjects.getUsuarioLogado().getTipo() != 4
                                ? StringsSistema.getString("AMT_REMOTO_USUARIOS_CENTRAL_ERRO_SENHA_EM_BRANCO")
                                : StringsSistema.getString("AMT_REMOTO_USUARIOS_CENTRAL_ERRO_SENHA_EM_BRANCO_GESTOR_SENHA");
                        new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, message).mostrarDialog();
                    } else {
                        new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO")).mostrarDialog();
                    }
                }
            }
        });
        task.setOnCancelled(new EventHandler<WorkerStateEvent>() {
            @Override
            public void handle(WorkerStateEvent event) {
                aguardeDialog.fecharDialog();
                if (getController().isMandatoryPasswordEmpty()) {
                    String message = GlobalObjects.getUsuarioLogado().getTipo() != 4 ? StringsSistema.getString("AMT_REMOTO_USUARIOS_CENTRAL_ERRO_SENHA_EM_BRANCO") : StringsSistema.getString("AMT_REMOTO_USUARIOS_CENTRAL_ERRO_SENHA_EM_BRANCO_GESTOR_SENHA");
                    new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, message).mostrarDialog();
                } else {
                    new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO")).mostrarDialog();
                }
            }
        });
        task.setOnFailed(new EventHandler<WorkerStateEvent>() {
            @Override
            public void handle(WorkerStateEvent event) {
                aguardeDialog.fecharDialog();
                if (getController().isMandatoryPasswordEmpty()) {
                    String message = GlobalObjects.getUsuarioLogado().getTipo() != 4 ? StringsSistema.getString("AMT_REMOTO_USUARIOS_CENTRAL_ERRO_SENHA_EM_BRANCO") : StringsSistema.getString("AMT_REMOTO_USUARIOS_CENTRAL_ERRO_SENHA_EM_BRANCO_GESTOR_SENHA");
                    new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, message).mostrarDialog();
                } else {
                    new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO")).mostrarDialog();
                }
            }
        });
        new Thread(task).start();
        aguardeDialog.mostrarDialog();
    }

    /**
     * Validates the list, then saves and sends it to the panel on a worker thread. The pane passes
     * itself as progress callback and as cancel source. On a 9000, progress goes to a new
     * cancellable dialog; on other models a plain wait dialog is used. The boolean given to
     * salvarEnviar is true only for user type 4.
     */
    private void acaoSalvarEnviar(List<UserPanelDto> entityDto) {
        CallbackService<?> callbackService = this;
        CanceledActionService canceledActionService = this;
        isPaneClosed = false;
        AguardeDialog aguardeDialog = new AguardeDialog();
        if (CentralHelper.is9000()) {
            progressPercentage = 0;
            progressDialog = new AguardeDialogCancelar();
        }
        Task<Boolean> task = new Task<>() {
            @Override
            protected Boolean call() throws NackException, InvalidUserPasswordException {

                // If validation fails, the task returns false without sending. The succeeded
                // handler then shows the error message, and errorMap holds the reasons for the
                // status bar.
                if (!validateUserPanelEntities(entityDto)) {
                    return false;
                }
                t0 = 0;
                t0 = System.nanoTime();
                return getController().salvarEnviar((GlobalObjects.getUsuarioLogado().getTipo() == 4), entityDto, callbackService, canceledActionService);

            }
        };
        task.setOnSucceeded(event -> {
            // JavaFX runs this handler on the FX thread. It logs the elapsed time in whole seconds
            // before closing whichever dialog this model used.
            t1 = (System.nanoTime() - t0) / 1000000000;
            Logger.getLogger(ConfigUsuarioPane.class.getName()).log(Level.INFO, "Execution time: " + t1 + "s");
            if (CentralHelper.is9000() && progressDialog != null) {
                progressDialog.fecharDialog();
            } else {
                aguardeDialog.fecharDialog();
            }

            // isPaneClosed is true here only if the user canceled during the send. In that case
            // the result is ignored and a canceled notice is shown instead.
            if (isPaneClosed) {
                isPaneClosed = false;
                new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ALERTA, StringsSistema.getString("AMT_REMOTO_OPERACAO_CANCELADA")).mostrarDialog();
                return;
            }
            if (task.getValue()) {
                new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_SUCESSO, StringsSistema.getString("PELRETRA_MENSAGEM_SUCESSO_PADRAO")).mostrarDialog();
            } else {
                if (getController().isMandatoryPasswordEmpty()) {
                    String message = GlobalObjects.getUsuarioLogado().getTipo() != 4 ? StringsSistema.getString("AMT_REMOTO_USUARIOS_CENTRAL_ERRO_SENHA_EM_BRANCO") : StringsSistema.getString("AMT_REMOTO_USUARIOS_CENTRAL_ERRO_SENHA_EM_BRANCO_GESTOR_SENHA");
                    new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, message).mostrarDialog();
                } else {
                    new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO")).mostrarDialog();
                }
            }
            // Refills the existing status box in place so it keeps its grid cell. It then redraws
            // the current page so the cards show the flags that validation set.
            HBox newHbUserSettingStatus = buildhBoxUserSettingStatus(errorMap);
            hbUserSettingStatus.getChildren().clear();
            hbUserSettingStatus.getChildren().addAll(newHbUserSettingStatus.getChildren());
            onPageChangedAction(topPagination.getCurrentPageIndex());
        });
        task.setOnCancelled(event -> {
            t1 = (System.nanoTime() - t0) / 1000000000;
            Logger.getLogger(ConfigUsuarioPane.class.getName()).log(Level.INFO, "Execution time: " + t1 + "s");
            if (CentralHelper.is9000() && progressDialog != null) {
                progressDialog.fecharDialog();
            } else {
                aguardeDialog.fecharDialog();
            }
            new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ALERTA, StringsSistema.getString("AMT_REMOTO_OPERACAO_CANCELADA")).mostrarDialog();
        });
        task.setOnFailed(event -> {
            t1 = (System.nanoTime() - t0) / 1000000000;
            Logger.getLogger(ConfigUsuarioPane.class.getName()).log(Level.INFO, "Execution time: " + t1 + "s");
            if (CentralHelper.is9000() && progressDialog != null) {
                progressDialog.fecharDialog();
            } else {
                aguardeDialog.fecharDialog();
            }
            if (getController().isMandatoryPasswordEmpty()) {
                String message = GlobalObjects.getUsuarioLogado().getTipo() != 4 ? StringsSistema.getString("AMT_REMOTO_USUARIOS_CENTRAL_ERRO_SENHA_EM_BRANCO") : StringsSistema.getString("AMT_REMOTO_USUARIOS_CENTRAL_ERRO_SENHA_EM_BRANCO_GESTOR_SENHA");
                new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, message).mostrarDialog();
            } else {
                new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO")).mostrarDialog();
            }
        });
        new Thread(task).start();

        // The cancel button both cancels the task and raises isPaneClosed through cancel().
        if (CentralHelper.is9000()) {
            progressDialog.setCancelHandler(event -> {
                task.cancel();
                this.cancel();
            });
            progressDialog.mostrarDialog();
        } else {
            aguardeDialog.mostrarDialog();
        }
    }

    /**
     * Downloads the user settings from the panel on a worker thread. Keep-alive is stopped before
     * the task and restarted in each of its three handlers. Other models download in one call, and
     * on success entityDto is reloaded, reordered and redrawn from page 0. A 9000 streams users
     * through updateOnRunning while isDownloadSettingsInCurse is true, with the cards in loading
     * state and the status row visible.
     */
    private void downloadSettingsTask() {
        CallbackService<BaseEntity> callback = this;
        CanceledActionService canceledActionService = this;
        isPaneClosed = false;
        GlobalObjects.getConexao().getProtocoloConexao().finalizarKeepAlive();
        Task<Boolean> task = new Task<>() {
            @Override
            protected Boolean call() throws Exception {
                if (CentralHelper.isConnected()) {
                    t0 = 0;
                    t0 = System.nanoTime();
                    if (!CentralHelper.is9000()) {
                        ConexaoController conexao = new ConexaoController();
                        return conexao.baixarProgramacaoAbaUsuario();
                    }
                    // UI changes from this worker thread are queued with runLater.
                    // users9000CardsMap is the map built when the first page was drawn.
                    Platform.runLater(() -> hbxDownloadStatus.setVisible(true));
                    isDownloadSettingsInCurse = true;
                    isPaneClosed = false;
                    Platform.runLater(() -> users9000CardsMap.forEach((key, value) -> value.loadContent(true, null)));
                    return controller.sideLoadUsersFor9000(callback, canceledActionService);
                }
                // Not connected: the task succeeds with false.
                return false;

            }
        };

        task.setOnSucceeded(event -> {
            GlobalObjects.getConexao().getProtocoloConexao().iniciarKeepAlive();
            t1 = (System.nanoTime() - t0) / 1000000000;
            Logger.getLogger(ConfigUsuarioPane.class.getName()).log(Level.INFO, "Execution time: " + t1 + "s");
            aguardeDialogGlobal.fecharDialog();
            // On a 9000 the result goes into isDataDownloaded and the cards leave loading state.
            // On other models a false result shows an error and leaves the list unchanged.
            if (CentralHelper.is9000()) {
                getController().invalidateCachedTime();
                isDataDownloaded = task.getValue();
                isDownloadSettingsInCurse = false;
                hbxDownloadStatus.setVisible(false);
                if (users9000CardsMap != null && !users9000CardsMap.isEmpty()) {
                    users9000CardsMap.forEach((id, card) -> card.loadContent(false, null));
                }
            } else {
                if (!task.getValue()) {
                    new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("AMT_REMOTO_ERRO_OPERACAO")).mostrarDialog();
                    return;
                }
                entityDto = getController().getUserPanelDto(senhaSeisDigitos);
                entityDto = buildDisplayDtoList(entityDto);
                onPageChangedAction(0);
                new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_SUCESSO, StringsSistema.getString("PELRETRA_MENSAGEM_SUCESSO_PADRAO")).mostrarDialog();
            }
        });
        task.setOnCancelled(event -> {
            GlobalObjects.getConexao().getProtocoloConexao().iniciarKeepAlive();
            t1 = (System.nanoTime() - t0) / 1000000000;
            Logger.getLogger(ConfigUsuarioPane.class.getName()).log(Level.INFO, "Execution time: " + t1 + "s");
            aguardeDialogGlobal.fecharDialog();
            new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("AMT_REMOTO_ERRO_OPERACAO")).mostrarDialog();
            if (CentralHelper.is9000()) {
                // Marks the pane canceled so that isCanceled reports true, hides the status row,
                // and redraws page 0 so no card stays in loading state.
                isPaneClosed = true;
                hbxDownloadStatus.setVisible(false);
                onPageChangedAction(0);
            }
        });
        task.setOnFailed(event -> {
            GlobalObjects.getConexao().getProtocoloConexao().iniciarKeepAlive();
            t1 = (System.nanoTime() - t0) / 1000000000;
            Logger.getLogger(ConfigUsuarioPane.class.getName()).log(Level.INFO, "Execution time: " + t1 + "s");
            LogRegister.getInstance().log(this.getClass().getSimpleName(), "abrirDialog", task.getException().getMessage(), task.getException());
            aguardeDialogGlobal.fecharDialog();
            new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("AMT_REMOTO_ERRO_OPERACAO")).mostrarDialog();
            if (CentralHelper.is9000()) {
                isPaneClosed = true;
                hbxDownloadStatus.setVisible(false);
                onPageChangedAction(0);
            }
        });
        // Only the 9000 dialog has a cancel button. Its handler calls cancel(), which raises
        // isPaneClosed and stops the panel response read, rather than Task.cancel.
        if (aguardeDialogGlobal instanceof AguardeDialogCancelar aguardeDialogCancelar) {
            aguardeDialogCancelar.setCancelHandler(event -> cancel());
        }
        new Thread(task).start();

    }

    /**
     * Limpa o GridPane.
     */
    private void clearGrid(GridPane gridPane) {
        // The runnable runs on the calling thread and releases the permit before acquire is
        // called, so acquire returns at once and the grid is empty when the method returns.
        Semaphore semaphore = new Semaphore(0);
        try {
            Runnable runnable = () -> {
                gridPane.getChildren().clear();
                semaphore.release();
            };

            runnable.run();
            semaphore.acquire();
        } catch (InterruptedException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Ignores an unchanged count, so width changes that keep the same column count cause no
     * redraw. A new count redraws the current page with the new layout.
     */
    private void setNumberOfColumns(int numberOfColumns) {
        if (this.numberOfColumns == numberOfColumns) {
            return;
        }
        this.numberOfColumns = numberOfColumns;
        onPageChangedAction(topPagination.getCurrentPageIndex());
    }

    /**
     * The page index is 0-based here and becomes the 1-based page that getUsersPerPage expects.
     * For user type 4, the installer and remote access entries are removed first, so each page
     * holds nine other users.
     */
    private List<UserPanelDto> getUserPanelDtos(int pagination, List<UserPanelDto> entityDto) {
        List<UserPanelDto> passwordList;
        if (GlobalObjects.getUsuarioLogado().getTipo() == 4) {
            List<UserPanelDto> displayList = filterUsersForUserSistemPasswordManager(entityDto);
            passwordList = getUsersPerPage(displayList, pagination + 1, PAGE_SIZE);
        } else {
            passwordList = getUsersPerPage(entityDto, pagination + 1, PAGE_SIZE);
        }
        return passwordList;
    }

    /**
     * Removes ids 99 and 98 on models matched by is8000orProOrLite, and ids 62 and 63 elsewhere.
     * It returns a new list and leaves the input unchanged.
     */
    private List<UserPanelDto> filterUsersForUserSistemPasswordManager(List<UserPanelDto> entityDto) {
        int userInstaller = CentralHelper.is8000orProOrLite() ? 99 : 62;
        int remoteAccess = CentralHelper.is8000orProOrLite() ? 98 : 63;
        return entityDto.stream()
                .filter(userPanelDto -> {
                    int userId = userPanelDto.getUserPanelRef().getIdSenha();
                    return userId != userInstaller && userId != remoteAccess;
                })
                .collect(Collectors.toList());
    }

    /**
     * Builds one page. It clears gridConteudo, puts the ids shown on the page in row 0, then
     * places one card per user from left to right starting at row 1, wrapping when the column
     * count is reached. With 3 columns and 9 users, the cards fill rows 1 to 3. The new grid is
     * returned for the caller to add, and the page count is recomputed from the active list.
     */
    public GridPane carregaConteudo(int pageIndicator, List<UserPanelDto> passwordList) {
        Platform.runLater(aguardeDialogGlobal::fecharDialog);
        clearGrid(gridConteudo);
        currentPageIndicator = pageIndicator;
        GridPane grid = new GridPane();
        grid.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_FORMULARIO.getClasse());
        grid.setHgap(5);
        grid.setVgap(5);
        grid.add(buildUserOnDisplayIndicator(passwordList), 0, 0);
        List<ColumnConstraints> columns = layoutHelper.generateColumns(numberOfColumns);
        grid.getColumnConstraints().addAll(columns);
        int linha = 1;
        int coluna = 0;
        int maxColumns = columns.size();
        // Cards get validateUsers as their validation hook, so editing a card revalidates that
        // user and redraws the page.
        if (!CentralHelper.is9000()) {
            for (UserPanelDto senha : passwordList) {
                grid.add(new UsuarioCentralCard(controller, senha, senhaSeisDigitos, this) {
                    @Override
                    protected boolean validation(Integer userPasswordId) {
                        return validateUsers(userPasswordId);
                    }

                }, coluna++, linha);
                if (coluna == maxColumns) {
                    coluna = 0;
                    linha++;
                }
            }
        } else {
            // Rebuilt for each page. Gson's LinkedTreeMap iterates in insertion order, which is
            // the order the cards are placed.
            users9000CardsMap = new LinkedTreeMap<>();
            Map<Integer, String> partitionsNames = controller.getPartitionsNames();
            Map<Integer, String> pgmsNames = controller.getPgmsNames();
            for (UserPanelDto user : passwordList) {
                User9000Card user9000Card = new User9000Card(controller, user, partitionsNames, pgmsNames, senhaSeisDigitos, this, this) {
                    @Override
                    protected boolean validation(Integer userPasswordId) {
                        return validateUsers(userPasswordId);
                    }

                };
                users9000CardsMap.put(user.getUserPanelRef().getIdSenha(), user9000Card);
                grid.add(user9000Card, coluna++, linha);
                if (coluna == maxColumns) {
                    coluna = 0;
                    linha++;
                }
            }
        }
        // Counts the active list, not just this page. updatePaginationCount then subtracts the
        // users hidden from type 4.
        int size = (filteredList == null) ? entityDto.size() : filteredList.size();
        updatePaginationCount(size);
        return grid;
    }

    private HBox buildUserOnDisplayIndicator(List<UserPanelDto> userList) {

        Region rightSpace = new Region();
        HBox.setHgrow(rightSpace, Priority.ALWAYS);
        Region leftSpace = new Region();
        HBox.setHgrow(leftSpace, Priority.ALWAYS);
        HBox hbxUsersOnDisplay = new HBox(leftSpace, createUsersOnDisplayIndicator(userList), rightSpace);
        GridPane.setColumnSpan(hbxUsersOnDisplay, 3);
        return hbxUsersOnDisplay;
    }

    /**
     * Example: users 1 and 2 give the text, then " 1," and " 2,", then a period. Replacing ",."
     * removes the last comma and the period, leaving the text followed by " 1, 2". An empty page
     * shows the none label instead.
     */
    private Label createUsersOnDisplayIndicator(List<UserPanelDto> userList) {
        String usersOnDisplayMessage = StringsSistema.getString("AMT_REMOTO_USUARIOS_USERS_ON_DISPLAY");
        if (userList.isEmpty()) {
            return ComponentesFactory.criarCampoLabel(usersOnDisplayMessage + " " + StringsSistema.getString("PELRETRA_NENHUM"));
        }

        StringBuilder baseMessage = new StringBuilder(usersOnDisplayMessage);
        for ( UserPanelDto userPanelDto : userList) {
            baseMessage.append(" ").append(userPanelDto.getUserPanelRef().getIdSenha()).append(",");
        }

        String message = baseMessage.append(".").toString();
        return ComponentesFactory.criarCampoLabel(message.replace(",.", ""));
    }

    /**
     * page is 1-based. For 20 users and size 9, page 2 gives indexes 9 to 17 and page 3 gives 18
     * and 19. Page 4 starts at 27, past the end, and returns an empty list. The result is a
     * subList view of the input, not a copy.
     */
    public List<UserPanelDto> getUsersPerPage(List<UserPanelDto> users, int page, int pageSize) {
        if (pageSize <= 0 || page <= 0) {
            throw new IllegalArgumentException("invalid page size: " + pageSize);
        }

        int fromIndex = (page - 1) * pageSize;
        if (users == null || users.size() <= fromIndex) {
            return Collections.emptyList();
        }
        return users.subList(fromIndex, Math.min(fromIndex + pageSize, users.size()));
    }

    public GridPane getContentGrid() {
        return gridConteudo;
    }

    /**
     * Validates the whole list without a target user.
     */
    public boolean validateUserPanelEntities(List<UserPanelDto> userPanelDtoList) {
        return validateUserPanelEntities(userPanelDtoList, null);
    }

    /**
     * Clears the four invalid flags, for every user or only for the one whose id equals
     * userPassId. It then runs the empty, length and expiry checks, followed by the pairwise
     * repeat and confirmation checks, each of which sets flags on the DTOs. It returns true only
     * when nothing repeats, every check passes and no PGM shares a password. A false result leaves
     * its reasons in errorMap for the status bar.
     */
    public boolean validateUserPanelEntities(List<UserPanelDto> userPanelDtoList, Integer userPassId) {
        errorMap = new HashMap<>();
        if (validator.isNullOrEmpty(userPanelDtoList)) {
            // A null or empty list is reported as an internal error.
            errorMap.put(SettingErrors.SAVE_ERROR, (T) "Internal error");
            return false;
        }
        userPanelDtoList.stream().forEach(userPanelDto -> {
            // userPassId is unboxed for this comparison, so ids are compared by value.
            if (userPassId != null && userPassId != userPanelDto.getUserPanelRef().getIdSenha()) {
                return;
            }
            userPanelDto.setInvalidUserPassword(false);
            userPanelDto.setInvalidTemporaryPassword(false);
            userPanelDto.setInvalidPasswordExpirationTime(false);
            userPanelDto.setInvalidPasswordMatch(false);
        });
        boolean noEmptyPasswords = true;
        PanelUserPasswordType userPasswordType = GlobalObjects.getConexao().getCliente().getUserPasswordType();
        // Must run before validatePasswordsSizes, because on a 9000 it sets the index fields that
        // the length check reads.
        List<String> emptyPassword = validateEmptyPassword(userPanelDtoList, userPasswordType);
        if (!validator.isNullOrEmpty(emptyPassword)) {
            errorMap.put(SettingErrors.EMPTY_PASSWORD, (T) emptyPassword);
            noEmptyPasswords = false;
        }

        boolean noInvalidPasswordsSize = true;
        List<Integer> invalidPasswordSize = validatePasswordsSizes(userPanelDtoList, senhaSeisDigitos);
        if (!validator.isNullOrEmpty(invalidPasswordSize)) {
            errorMap.put(SettingErrors.INVALID_PASSWORD, (T) invalidPasswordSize);
            noInvalidPasswordsSize = false;
        }

        boolean noInvalidPasswordExpirationTime = true;
        List<Integer> invalidPasswordExpirationTime = validatePasswordExpirationTime(userPanelDtoList);
        if (!validator.isNullOrEmpty(invalidPasswordExpirationTime)) {
            errorMap.put(SettingErrors.INVALID_PASSWORD_EXPIRATION_TIME, (T) invalidPasswordExpirationTime);
            noInvalidPasswordExpirationTime = false;
        }

        boolean noRepeatedUserPasswords = true;
        boolean noRepeatedTemporaryPasswords = true;
        boolean invalidPassMatch = false;
        for (UserPanelDto userPanelDto : userPanelDtoList) {
            if (!validateUserPasswords(userPanelDtoList, userPanelDto)) {
                noRepeatedUserPasswords = false;
            }
            if (!validateTemporaryPasswords(userPanelDtoList, userPanelDto)) {
                noRepeatedTemporaryPasswords = false;
            }
            if (validatePassMatch(userPanelDtoList, userPanelDto, userPassId)) {
                invalidPassMatch = true;
            }

        }

        // A confirmation mismatch blocks this path only for user type 4. Other users reach the PGM
        // check even with a mismatch.
        if (noRepeatedUserPasswords && noRepeatedTemporaryPasswords && (GlobalObjects.getUsuarioLogado().getTipo() != 4 || !invalidPassMatch)) {

            if (noEmptyPasswords && noInvalidPasswordsSize && noInvalidPasswordExpirationTime) {
                // PGM passwords are compared only after every other check passes. A null result,
                // which comes from an empty user list, counts as invalid.
                List<PGM> pgmEntities = getController().carregarConfig();
                Map<Integer, List<Integer>> pgmWithRepeatedPassword = validatePgmPasswords(pgmEntities, userPanelDtoList);
                if (pgmWithRepeatedPassword == null) {
                    return false;
                } else if (pgmWithRepeatedPassword.isEmpty()) {
                    return true;
                }
                errorMap.put(SettingErrors.REPEATED_PGM_PASSWORD, (T) pgmWithRepeatedPassword);
                return false;
            }
            return false;
        }

        // Reached on any repeat, or on a mismatch for type 4. It collects ids from the DTO flags,
        // and those flags include marks set by the empty and length checks.
        List<Integer> userWithRepeatedPassword = new ArrayList<>();
        List<Integer> userWithRepeatedTemporaryPassword = new ArrayList<>();
        List<Integer> invalidPassMatchId = new ArrayList<>();
        for (UserPanelDto userPanelDto : userPanelDtoList) {
            if (userPanelDto.isInvalidUserPassword()) {
                userWithRepeatedPassword.add(userPanelDto.getUserPanelRef().getIdSenha());
            }
            if (userPanelDto.isInvalidTemporaryPassword()) {
                userWithRepeatedTemporaryPassword.add(userPanelDto.getUserPanelRef().getIdSenha());
            }
            if (userPanelDto.isInvalidPasswordMatch()) {
                invalidPassMatchId.add(userPanelDto.getUserPanelRef().getIdSenha());
            }
        }

        if (!userWithRepeatedPassword.isEmpty()) {
            errorMap.put(SettingErrors.REPEATED_USER_PASSWORD, (T) userWithRepeatedPassword);
        }
        if (!userWithRepeatedTemporaryPassword.isEmpty()) {
            errorMap.put(SettingErrors.REPEATED_TEMPORARY_PASSWORD, (T) userWithRepeatedTemporaryPassword);
        }
        if (!invalidPassMatchId.isEmpty()) {
            errorMap.put(SettingErrors.INVALID_PASSWORD_MATCH, (T) invalidPassMatchId);
        }
        System.out.println("mapa" + errorMap);
        return false;
    }

    /**
     * The entry at index 0 must have a password. Its label says installer when the client uses the
     * installer password type, and master otherwise. Each empty required entry adds a message and
     * is marked invalid.
     */
    private List<String> validateEmptyPassword(List<UserPanelDto> userPanelDtoList, PanelUserPasswordType userPasswordType) {
        if (validator.isNullOrEmpty(userPanelDtoList)) {
            return null;
        }
        List<String> emptyPassword = new ArrayList<>();
        String password = userPanelDtoList.get(0).getUserPanelRef().getSenha(); //The first entry of the list is the main user's password, and it shouldn't be empty
        if (validator.isNullOrEmpty(password)) {
            String userTypeTextKey = (userPasswordType == PanelUserPasswordType.INSTALLER_USER_PASSWORD ? "AMT_REMOTO_SENHAS_INSTALADOR" : "AMT_REMOTO_SENHAS_MASTER");
            String message = StringsSistema.getString("AMT_REMOTO_NOME_USUARIO_PADRAO") + " " + userPanelDtoList.get(0).getUserPanelRef().getIdSenha() + " (" + StringsSistema.getString(userTypeTextKey) + ")";
            emptyPassword.add(message);
            userPanelDtoList.get(0).setInvalidUserPassword(true);
        }

        // Other models than the 4G communicator, with a password type other than installer or
        // master, also require the installer and remote access entries, except for user type 4.
        if (!CentralHelper.isCommunicator4G() && userPasswordType != PanelUserPasswordType.INSTALLER_USER_PASSWORD && userPasswordType != PanelUserPasswordType.MASTER_USER_PASSWORD) {
            if (GlobalObjects.getUsuarioLogado().getTipo() != 4) {
                if (CentralHelper.is9000()) {
                    // Matches the 9000 remote-type order from buildDisplayDtoList: installer entry
                    // at index 1, remote access at index 2.
                    INSTALLER_PASSWORD_INDEX = 1;
                    REMOTE_ACCESS_PASSWORD_INDEX = 2;
                }
                password = userPanelDtoList.get(INSTALLER_PASSWORD_INDEX).getUserPanelRef().getSenha();
                if (validator.isNullOrEmpty(password)) {
                    String message = StringsSistema.getString("AMT_REMOTO_NOME_USUARIO_PADRAO") + " " + userPanelDtoList.get(INSTALLER_PASSWORD_INDEX).getUserPanelRef().getIdSenha() + " (" + StringsSistema.getString("AMT_REMOTO_SENHAS_INSTALADOR") + ")";
                    emptyPassword.add(message);
                    userPanelDtoList.get(INSTALLER_PASSWORD_INDEX).setInvalidUserPassword(true);
                }

                password = userPanelDtoList.get(REMOTE_ACCESS_PASSWORD_INDEX).getUserPanelRef().getSenha(); //This index is always Remote access password, and it shouldn't be empty

                if (validator.isNullOrEmpty(password)) {
                    String message = StringsSistema.getString("AMT_REMOTO_NOME_USUARIO_PADRAO") + " " + userPanelDtoList.get(REMOTE_ACCESS_PASSWORD_INDEX).getUserPanelRef().getIdSenha() + " (" + StringsSistema.getString("AMT_REMOTO_SENHAS_ACESSO_REMOTO") + ")";
                    emptyPassword.add(message);
                    userPanelDtoList.get(REMOTE_ACCESS_PASSWORD_INDEX).setInvalidUserPassword(true);
                }
            }
            return emptyPassword;
        }
        return emptyPassword;
    }

    /**
     * The minimum length is 6 or 4. The user whose id equals the remote access id must be exactly
     * 6 long; that id is 999 on a 9000, and 98 or 63 on other models. Any non-empty password or
     * temporary password shorter than the minimum is flagged. Example in four-digit mode: 123
     * fails, an empty value is skipped, and 12345 passes unless it belongs to the remote access
     * id.
     */
    private List<Integer> validatePasswordsSizes(List<UserPanelDto> userPanelDtoList, boolean sixDigitPasswordEnabled) {
        if (validator.isNullOrEmpty(userPanelDtoList)) {
            return null;
        }
        final int passwordSize = (sixDigitPasswordEnabled ? 6 : 4);
        AtomicBoolean invalidPasswordsSize = new AtomicBoolean(false);

        //Remote access password must always have 6 digits
        int remoteAccessPasswordIndex = CentralHelper.is9000() ? 999 : CentralHelper.is8000orProOrLite() ? 98 : 63;
        List<Integer> invalidPasswordSize = new ArrayList<>();

        userPanelDtoList.stream().forEach(userPanelDto -> {
            if (userPanelDto.getUserPanelRef().getIdSenha() == remoteAccessPasswordIndex) {
                if (userPanelDto.getUserPanelRef().getSenha().length() != 6) {
                    invalidPasswordSize.add(userPanelDto.getUserPanelRef().getIdSenha());
                    userPanelDto.setInvalidUserPassword(true);
                    invalidPasswordsSize.set(true);
                }
            }
            String userPassword = userPanelDto.getUserPanelRef().getSenha();
            String temporaryPassword = userPanelDto.getUserPanelRef().getSenhaTemporaria();

            if (!validator.isNullOrEmpty(userPassword)) {
                if (userPassword.length() < passwordSize) {
                    invalidPasswordSize.add(userPanelDto.getUserPanelRef().getIdSenha());
                    userPanelDto.setInvalidUserPassword(true);
                    invalidPasswordsSize.set(true);

                }
            }

            if (!validator.isNullOrEmpty(temporaryPassword)) {
                if (temporaryPassword.length() < passwordSize) {
                    userPanelDto.setInvalidTemporaryPassword(true);
                    invalidPasswordsSize.set(true);

                    int userId = userPanelDto.getUserPanelRef().getIdSenha();
                    // Adiciona o userId na lista somente se não existir
                    if (!invalidPasswordSize.contains(userId)) {
                        invalidPasswordSize.add(userId);
                    }
                }
            }

        });

        // Final check by list position, run for user types other than 4 and, on a 9000, only for
        // the remote password type. The entry at index 1 on a 4G communicator, otherwise at
        // REMOTE_ACCESS_PASSWORD_INDEX, must be at least 6 long. This check sets or clears that
        // DTO's flag but adds no id to the returned list.
        if (GlobalObjects.getUsuarioLogado().getTipo() != 4 && (!CentralHelper.is9000() || GlobalObjects.getConexao().getCliente().getUserPasswordType() == PanelUserPasswordType.REMOTE_USER_PASSWORD)) {
            int passwordIndex = CentralHelper.isCommunicator4G() ? 1 : REMOTE_ACCESS_PASSWORD_INDEX;
            String remoteAccessPassword = userPanelDtoList.get(passwordIndex).getUserPanelRef().getSenha(); //This index is always Remote acess (also called "Admin" by some) password, it shouldn't be empty

            if (remoteAccessPassword.length() < 6) {
                userPanelDtoList.get(passwordIndex).setInvalidUserPassword(true);
                invalidPasswordsSize.set(true);
            } else {
                userPanelDtoList.get(passwordIndex).setInvalidUserPassword(false);
            }
        }
        return invalidPasswordSize;
    }

    /**
     * Flags every user whose temporary password expiry value is 1001 or more, so 1000 still
     * passes.
     */
    private List<Integer> validatePasswordExpirationTime(List<UserPanelDto> userPanelDtoList) {
        if (validator.isNullOrEmpty(userPanelDtoList)) {
            return null;
        }
        List<Integer> invalidPasswordExpirationTime = new ArrayList<>();
        userPanelDtoList.stream().forEach(userPanelDto -> {

            Senha userPanel = userPanelDto.getUserPanelRef();

            if (userPanel.getExpiraSenhaTemporaria() < 1001) {
                return;
            }
            invalidPasswordExpirationTime.add(userPanel.getIdSenha());
            userPanelDto.setInvalidPasswordExpirationTime(true);

        });

        return invalidPasswordExpirationTime;
    }

    /**
     * Compares this DTO's password with every other DTO, telling them apart by reference identity
     * and skipping others whose password is empty. A match flags both sides. Returns true when no
     * other user has the same password.
     */
    private boolean validateUserPasswords(List<UserPanelDto> userPanelDtoList, UserPanelDto userPanelDto) {
        if (validator.isNullOrEmpty(userPanelDtoList) || validator.isNull(userPanelDto)) {
            return false;
        }

        String passwordOfEntity = userPanelDto.getUserPanelRef().getSenha();

        AtomicBoolean repeat = new AtomicBoolean(false);
        userPanelDtoList.stream().forEach(dto -> {
            if (dto == userPanelDto) {
                return;
            }
            String password = dto.getUserPanelRef().getSenha();
            if (validator.isNullOrEmpty(password)) {
                return;
            }
            if (password.equals(passwordOfEntity)) {

                dto.setInvalidUserPassword(true);
                userPanelDto.setInvalidUserPassword(true);
                repeat.set(true);
            }
        });

        return !repeat.get();
    }

    /**
     * An empty password is not checked. Otherwise the list is scanned for the DTO with the same
     * id, and when userPassId is set that id must also match it. If the password differs from its
     * confirmation, both references are flagged and true is returned. Example: validating user 5
     * alone, a mismatch on user 7 returns false.
     */
    private boolean validatePassMatch(List<UserPanelDto> userPanelDtoList, UserPanelDto userPanelDto, Integer userPassId) {

        if (userPanelDto.getUserPanelRef().getSenha().isEmpty()) {
            return false;
        }

        AtomicBoolean flag = new AtomicBoolean(false);

        userPanelDtoList.forEach(dto -> {
            if (userPassId != null && userPassId != dto.getUserPanelRef().getIdSenha()) {
                return;
            }
            if (dto.getUserPanelRef().getIdSenha() != userPanelDto.getUserPanelRef().getIdSenha()) {
                return;
            }

            String password = userPanelDto.getUserPanelRef().getSenha();
            String confirmedPass = userPanelDto.getUserPanelRef().getConfirmPassword();
            if (!password.equals(confirmedPass)) {

                dto.setInvalidPasswordMatch(true);
                userPanelDto.setInvalidPasswordMatch(true);
                flag.set(true);
            }
        });

        return flag.get();
    }

    /**
     * A user without a temporary password passes. Otherwise that temporary password is compared
     * with each other user's password, which flags that user's password and this temporary one. It
     * is also compared with each other temporary password, which flags both. The user's own
     * password is not compared with its own temporary password.
     */
    private boolean validateTemporaryPasswords(List<UserPanelDto> userPanelDtoList, UserPanelDto userPanelDto) {
        if (validator.isNullOrEmpty(userPanelDtoList) || validator.isNull(userPanelDto)) {
            return false;
        }
        String temporaryPasswordOfEntity = userPanelDto.getUserPanelRef().getSenhaTemporaria();
        if (validator.isNullOrEmpty(temporaryPasswordOfEntity)) {
            return true;
        }

        AtomicBoolean repeat = new AtomicBoolean(false);
        userPanelDtoList.stream().forEach(dto -> {
            if (dto == userPanelDto) {
                return;
            }
            String password = dto.getUserPanelRef().getSenha();
            if (!validator.isNullOrEmpty(password)) {
                if (password.equals(temporaryPasswordOfEntity)) {

                    dto.setInvalidUserPassword(true);
                    userPanelDto.setInvalidTemporaryPassword(true);
                    repeat.set(true);
                }

            }
            String temporaryPassword = dto.getUserPanelRef().getSenhaTemporaria();
            if (validator.isNullOrEmpty(temporaryPassword)) {
                return;
            }
            if (temporaryPassword.equals(temporaryPasswordOfEntity)) {

                dto.setInvalidTemporaryPassword(true);
                userPanelDto.setInvalidTemporaryPassword(true);
                repeat.set(true);
            }
        });

        return !repeat.get();
    }

    /**
     * No PGMs gives an empty map, which the caller treats as valid. No users gives null, which the
     * caller treats as invalid. Otherwise each user id maps to the PGM ids whose password equals
     * that user's password or temporary password, and the matching field is flagged.
     */
    private Map<Integer, List<Integer>> validatePgmPasswords(List<PGM> pgmList, List<UserPanelDto> userPanelDtoList) {
        if (validator.isNullOrEmpty(pgmList)) {
            return new HashMap<>();
        }
        if (validator.isNullOrEmpty(userPanelDtoList)) {
            return null;
        }

        // Works on a copy. On models matched by is8000orProOrLite, index 54 is removed once per
        // PGM, so with n PGMs the entries first at positions 54 to 53+n are left out. The copy
        // must hold at least 54+n entries, or remove throws.
        List<UserPanelDto> filteredUserPanelDtoList = new ArrayList<>(userPanelDtoList);
        if (CentralHelper.is8000orProOrLite()) {
            pgmList.forEach(pgm -> {
                UserPanelDto dto = filteredUserPanelDtoList.remove(54);
            });
        }

        Map<Integer, List<Integer>> repeatedPgmPassword = new HashMap<>();

        filteredUserPanelDtoList.stream().forEach(dto -> {
            Senha userPanelRef = dto.getUserPanelRef();
            String passwordOfDto = userPanelRef.getSenha();
            String temporaryPasswordOfDto = userPanelRef.getSenhaTemporaria();

            boolean userPasswordIsNullOrEmpty = validator.isNullOrEmpty(passwordOfDto);
            boolean temporaryPasswordIsNullOrEmpty = validator.isNullOrEmpty(temporaryPasswordOfDto);

            if (userPasswordIsNullOrEmpty && temporaryPasswordIsNullOrEmpty) {
                return;
            }
            for (PGM pgm : pgmList) {
                String password = pgm.getSenha();
                if (validator.isNullOrEmpty(password)) {
                    continue;
                }
                if (!userPasswordIsNullOrEmpty) {
                    if (password.equals(passwordOfDto)) {
                        dto.setInvalidUserPassword(true);

                        int idUser = userPanelRef.getIdSenha();

                        // If the user already has an entry, the PGM id is appended and the lambda
                        // returns, so the remaining PGMs are not checked for that user. A first
                        // match only creates the entry, and the loop goes on.
                        if (repeatedPgmPassword.containsKey(idUser)) {
                            repeatedPgmPassword.get(idUser).add(pgm.getIdPGM());
                            return;
                        }
                        ArrayList<Integer> pgmWithRepeatedPassword = new ArrayList<>(Collections.singletonList(pgm.getIdPGM()));
                        repeatedPgmPassword.put(idUser, pgmWithRepeatedPassword);
                    }
                }
                if (!temporaryPasswordIsNullOrEmpty) {
                    if (password.equals(temporaryPasswordOfDto)) {
                        dto.setInvalidTemporaryPassword(true);

                        int idUser = userPanelRef.getIdSenha();

                        if (repeatedPgmPassword.containsKey(idUser)) {
                            repeatedPgmPassword.get(idUser).add(pgm.getIdPGM());
                            return;
                        }
                        ArrayList<Integer> pgmWithRepeatedPassword = new ArrayList<>(Collections.singletonList(pgm.getIdPGM()));
                        repeatedPgmPassword.put(idUser, pgmWithRepeatedPassword);
                    }
                }
            }
        });
        return repeatedPgmPassword;
    }

    /**
     * With no errors, shows the plain no-problems label. Otherwise shows a highlighted label and a
     * question-mark button whose tooltip lists each error.
     */
    private HBox buildhBoxUserSettingStatus(Map<SettingErrors, T> errorMap) {
        if (errorMap == null || errorMap.isEmpty()) {
            HBox hBox = new HBox(5, ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_LABEL_MESSAGE_NO_PROBLEMS_FOUND")));
            hBox.setAlignment(Pos.CENTER_LEFT);
            return hBox;
        }

        String errorMessage = StringsSistema.getString("AMT_REMOTO_LABEL_MESSAGE_PROBLEMS_FOUND");
        Label lblUserSettingsError = ComponentesFactory.criarCampoLabel(errorMessage, ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        ComponentesFactory.atualizarStatusSetorOnline(lblUserSettingsError, ComponentesFactory.Estilo.STATUS_SETOR_ONLINE_DISPARADO);

        Button btnProblemsIndicator = buildButtonProblemsIndicator(errorMap);
        HBox hBox = new HBox(5, lblUserSettingsError, btnProblemsIndicator);
        hBox.setAlignment(Pos.CENTER_LEFT);
        return hBox;

    }

    private Button buildButtonProblemsIndicator(Map<SettingErrors, T> errorMap) {
        Button button = new Button("?");
        button.setTooltip(buildButtonTooltip(errorMap));
        return button;
    }

    /**
     * Sections follow a fixed order, each on its own indented dashed line: repeated passwords,
     * repeated temporary passwords, mismatches, PGM clashes, empty passwords, lengths, expiry,
     * save error.
     */
    private Tooltip buildButtonTooltip(Map<SettingErrors, T> errorMap) {
        String errorMessage = StringsSistema.getString("AMT_REMOTO_TOOLTIP_MESSAGE_PROBLEMS_FOUND");
        final String PREFIX = "\n  - ";

        if (errorMap.containsKey(SettingErrors.REPEATED_USER_PASSWORD)) {
            errorMessage = errorMessage + PREFIX + buildRepeatedUserPasswordMessage((List) errorMap.get(SettingErrors.REPEATED_USER_PASSWORD));
        }
        if (errorMap.containsKey(SettingErrors.REPEATED_TEMPORARY_PASSWORD)) {
            errorMessage = errorMessage + PREFIX + buildRepeatedTemporaryPasswordMessage((List) errorMap.get(SettingErrors.REPEATED_TEMPORARY_PASSWORD));
        }
        if (errorMap.containsKey(SettingErrors.INVALID_PASSWORD_MATCH)) {
            errorMessage = errorMessage + PREFIX + buildInvalidPasswordMatchMessage((List) errorMap.get(SettingErrors.INVALID_PASSWORD_MATCH));
        }
        if (errorMap.containsKey(SettingErrors.REPEATED_PGM_PASSWORD) && errorMap.containsKey(SettingErrors.REPEATED_PGM_PASSWORD)) {
            errorMessage = errorMessage + PREFIX + buildRepeatedPgmPasswordMessage((Map<Integer, List<Integer>>) errorMap.get(SettingErrors.REPEATED_PGM_PASSWORD));
        }
        if (errorMap.containsKey(SettingErrors.EMPTY_PASSWORD)) {
            errorMessage = errorMessage + PREFIX + buildRepeatedEmptyPasswordMessage((List<String>) errorMap.get(SettingErrors.EMPTY_PASSWORD));
        }
        if (errorMap.containsKey(SettingErrors.INVALID_PASSWORD)) {
            errorMessage = errorMessage + PREFIX + buildInvalidPasswordsSizeMessage((List) errorMap.get(SettingErrors.INVALID_PASSWORD));
        }
        if (errorMap.containsKey(SettingErrors.INVALID_PASSWORD_EXPIRATION_TIME)) {
            errorMessage = errorMessage + PREFIX + buildInvalidPasswordExpirationTimeMessage((List) errorMap.get(SettingErrors.INVALID_PASSWORD_EXPIRATION_TIME));
        }
        if (errorMap.containsKey(SettingErrors.SAVE_ERROR)) {
            errorMessage = errorMessage + PREFIX + errorMap.get(SettingErrors.SAVE_ERROR);
        }
        return ComponentesFactory.criarToolTip(errorMessage);
    }

    /**
     * Ids 5 and 7 build the text, then "5, 7, ;". Replacing ", ;" leaves the text followed by "5,
     * 7".
     */
    private String buildRepeatedUserPasswordMessage(List<Integer> userIds) {
        String message = StringsSistema.getString("AMT_REMOTO_TOOLTIP_MESSAGE_REPEATED_USER_PASSWORD") + " ";
        for (Integer userId : userIds) {
            message += (userId + ", ");
        }
        message += ";";
        return message.replace(", ;", "");
    }

    private String buildRepeatedTemporaryPasswordMessage(List<Integer> userIds) {
        String message = StringsSistema.getString("AMT_REMOTO_TOOLTIP_MESSAGE_REPEATED_TEMPORARY_PASSWORD") + " ";
        for (Integer userId : userIds) {
            message += (userId + ", ");
        }
        message += ";";
        return message.replace(", ;", "");
    }

    /**
     * User 5 clashing with PGMs 1 and 2 adds the user label, 5, " (PGM 1, PGM 2, )". The inner
     * replace turns ", )" into "), ". After the last user, the appended ";" makes "), ;", which
     * the final replace reduces to ")".
     */
    private String buildRepeatedPgmPasswordMessage(Map<Integer, List<Integer>> pgmMap) {
        String message = StringsSistema.getString("AMT_REMOTO_TOOLTIP_MESSAGE_REPEATED_PASSWORD_WITH_PGM_PASSWORD") + " ";
        final String PREFIX = "PGM ";
        //Para cada usuário com senha igual à de uma PGM, monta a mensagem do erro com a lista dessas PGMs entre parênteses
        for (Integer userId : pgmMap.keySet()) {
            message += StringsSistema.getString("AMT_REMOTO_NOME_USUARIO_PADRAO") + userId + " (";
            for (Integer pgmId : pgmMap.get(userId)) {
                message += (PREFIX + pgmId + ", ");
            }
            message += ")";
            message = message.replace(", )", "), ");
        }

        message += ";";
        return message.replace("), ;", ")");
    }

    private String buildRepeatedEmptyPasswordMessage(List<String> emptyPasswords) {
        StringBuilder stringBuilder = new StringBuilder(StringsSistema.getString("AMT_REMOTO_TOOLTIP_MESSAGE_NO_EMPTY_USER_PASSWORDS") + " ");
        emptyPasswords.stream().forEach(emptyPassword -> stringBuilder.append(emptyPassword + ", "));
        String message = stringBuilder.append(";").toString();
        return message.replace(", ;", "");
    }

    /**
     * The format string receives 6 or 4. Outside the is8000orProOrLite and isGprs1000Un models, id
     * 63 is listed under the remote access label instead of as a numbered user.
     */
    private String buildInvalidPasswordsSizeMessage(List<Integer> userIds) {
        String stringFormat = StringsSistema.getString("AMT_REMOTO_TOOLTIP_MESSAGE_STRING_FORMAT_INVALID_PASSWORD_SIZE") + " ";
        String message = String.format(stringFormat, senhaSeisDigitos ? 6 : 4);

        for (Integer userId : userIds) {
            if (!CentralHelper.is8000orProOrLite() && (!CentralHelper.isGprs1000Un() && userId == 63)) {
                message += StringsSistema.getString("AMT_REMOTO_USUARIOS_CENTRAL_ERRO_SENHA_ACESSO_REMOTO") + ", ";
                continue;
            }
            message += (StringsSistema.getString("AMT_REMOTO_NOME_USUARIO_PADRAO") + " " + userId + ", ");
        }

        message += ";";
        return message.replace(", ;", "");
    }

    /**
     * Each id is preceded by the user label, and the same trailing separator replace removes the
     * last comma.
     */
    private String buildInvalidPasswordMatchMessage(List<Integer> userIds) {
        String message = "As senhas não conferem - ";
        for (Integer userId : userIds) {
            message += (StringsSistema.getString("AMT_REMOTO_NOME_USUARIO_PADRAO") + " " + userId + ", ");
        }
        message += ";";
        return message.replace(", ;", "");
    }

    /**
     * Same pattern as the other lists: the user label and id for each entry, then the final ", ;"
     * is removed.
     */
    private String buildInvalidPasswordExpirationTimeMessage(List<Integer> userIds) {
        String message = StringsSistema.getString("AMT_REMOTO_TOOLTIP_MESSAGE_PASSWORD_EXPIRATION_TIME") + " ";
        for (Integer userId : userIds) {
            message += (StringsSistema.getString("AMT_REMOTO_NOME_USUARIO_PADRAO") + " " + userId + ", ");
        }
        message += ";";
        return message.replace(", ;", "");
    }

    /**
     * Example for user type 4 with 99 entries, two of them hidden: 99 - 2 = 97, then (97 + 8) / 9
     * = 11 pages. No items gives 0 pages, which is raised to 1 so the bars always show one page.
     * Either bar may still be null while the constructor runs.
     */
    @Override
    public int updatePaginationCount(int totalNumberOfItems) {
        // Update pagination component with the total number of items
        if (GlobalObjects.getUsuarioLogado().getTipo() == 4) {
            List<UserPanelDto> currentList = (filteredList == null) ? entityDto : filteredList;
            totalNumberOfItems -= currentList.size() - filterUsersForUserSistemPasswordManager(currentList).size();
        }
        int pages = (totalNumberOfItems + PAGE_SIZE - 1) / PAGE_SIZE;
        final int totalPages = pages == 0 ? 1 : pages;
        if (topPagination != null) {
            topPagination.setTotalPages(totalPages);
            topPagination.setMaxVisiblePages(MAX_PAGINATION_PAGE_INDICATOR_COUNT);
        }
        if (bottomPagination != null) {
            bottomPagination.setTotalPages(totalPages);
            bottomPagination.setMaxVisiblePages(MAX_PAGINATION_PAGE_INDICATOR_COUNT);
        }
        return totalPages;
    }

    /**
     * carregaConteudo clears gridConteudo while the argument is evaluated, so the new page grid is
     * the only child after add.
     */
    @Override
    public void onPageChangedAction(int pageIndex) {
        topPagination.updatePageIndication(pageIndex);
        bottomPagination.updatePageIndication(pageIndex);
        List<UserPanelDto> passwordList = getUserPanelDtos(pageIndex, (filteredList == null) ? entityDto : filteredList);
        gridConteudo.getChildren().add(carregaConteudo(pageIndex + 1, passwordList));
    }

    @Override
    public int getPaginationIndex() {
        return topPagination.getCurrentPageIndex();
    }

    private void resetPageIndication() {
        topPagination.resetPageIndication();
        bottomPagination.resetPageIndication();
    }

    /**
     * Hook given to every card. It revalidates the full list for that one user, refills the status
     * box in place, redraws the current page so the flags show, and returns the result to the
     * card.
     */
    private boolean validateUsers(Integer userPasswordId) {
        boolean isValid = validateUserPanelEntities(entityDto, userPasswordId);
        HBox newHbUserSettingStatus = buildhBoxUserSettingStatus(errorMap);
        hbUserSettingStatus.getChildren().clear();
        hbUserSettingStatus.getChildren().addAll(newHbUserSettingStatus.getChildren());
        onPageChangedAction(getPaginationIndex());
        return isValid;
    }

    /**
     * Lets the controller set whether the data counts as downloaded.
     */
    @Override
    public void updateFlag(boolean value) {
        this.isDataDownloaded = value;
    }

    /**
     * A UserPanelDto replaces the first entry with the same id in entityDto. A Senha becomes the
     * reference of each entry that has its id.
     */
    @Override
    public void updateOnComplete(BaseEntity entity, Object... params) {
        if (entity instanceof UserPanelDto) {
            UserPanelDto entityToUpdate = (UserPanelDto) entity;
            int targetIdSenha = entityToUpdate.getUserPanelRef().getIdSenha();

            for (int i = 0; i < entityDto.size(); i++) {
                UserPanelDto currentDto = entityDto.get(i);
                if (currentDto.getUserPanelRef().getIdSenha() == targetIdSenha) {
                    entityDto.set(i, entityToUpdate);
                    break;
                }
            }
        }

        if (entity instanceof Senha) {
            Senha entityToUpdate = (Senha) entity;
            entityDto.forEach(userPanelDto -> {
                if (userPanelDto.getUserPanelRef().getIdSenha() == entityToUpdate.getIdSenha()) {
                    userPanelDto.setUserPanelRef(entityToUpdate);
                }
            });
        }
    }

    @Override
    public void updateOnRunning(BaseEntity entity, Object... params) {
        // A params map with the key progress adds that amount to the percentage shown in the send
        // dialog, on the FX thread.
        if (params != null && params.length > 0 && params[0] instanceof Map && ((Map<String, Double>) params[0]).containsKey("progress")) {
            if (progressDialog != null) {
                Platform.runLater(() -> {
                    progressPercentage += ((Map<String, Double>) params[0]).get("progress");
                    String formattedValue = String.format("%.2f%%", progressPercentage);
                    progressDialog.setStatusDownload(formattedValue);
                });
            }
        }
        // Each downloaded user is marked updated, adds 0.1 to the percentage and replaces the
        // reference in its DTO. If its card is on the visible page, that card is reloaded and the
        // global wait dialog is closed.
        if (entity instanceof Senha) {
            Senha user = (Senha) entity;
            user.setUpdated(true); // Mark as updated
            progressPercentage += 0.100000;
            entityDto.stream()
                    .filter(dto -> dto.getUserPanelRef() != null && dto.getUserPanelRef().getIdSenha() == user.getIdSenha())
                    .findFirst()
                    .ifPresent(dto -> dto.setUserPanelRef(user));
            if (users9000CardsMap != null && !users9000CardsMap.isEmpty() && users9000CardsMap.containsKey(user.getIdSenha())) {
                User9000Card user9000Card = users9000CardsMap.get(user.getIdSenha());
                user9000Card.getUserPanelDto().setUserPanelRef(user);
                Platform.runLater(() ->{
                    user9000Card.loadContent(false, null);
                    if (aguardeDialogGlobal != null) {
                        aguardeDialogGlobal.fecharDialog();
                    }
                });

            }
            // Writes the current percentage into the status label through the format string.
            Platform.runLater(() -> {
                if (hbxDownloadStatus != null && loadingStatus != null) {
                    String downloadStatus = String.format(StringsSistema.getString("AMT_REMOTO_USERS_9000_DOWNLOADING_USERS"), progressPercentage);
                    loadingStatus.setText(downloadStatus);
                }
            });
        }
    }

    @Override
    public void updateOnCanceled() {

    }

    @Override
    public void updateOnFailed() {

    }

    /**
     * The controller polls this to learn whether the user canceled or the pane was closed.
     */
    @Override
    public boolean isCanceled() {
        return isPaneClosed;
    }

    /**
     * Also used as the cancel action of the send and download dialogs.
     */
    @Override
    public void cancel() {
        isPaneClosed = true;
        GlobalObjects.cancelPanelResponseReading();
    }

    /**
     * The width listener recomputes the column count. When the pane leaves its scene, the listener
     * is removed, isPaneClosed is raised so running work sees a cancel, and the download flag is
     * cleared. On a new scene the listener is removed before being added again, so it is never
     * registered twice.
     */
    private void setUpSceneListeners(Scene sceneReference) {
        ChangeListener<Number> widthListener = (obs, oldVal, newVal) -> {
            setNumberOfColumns(layoutHelper.getNumberOfColumnsSmall());
        };
        sceneReference.widthProperty().addListener(widthListener);
        this.sceneProperty().addListener((obs, oldScene, newScene) -> {
            if (newScene == null) {
                sceneReference.widthProperty().removeListener(widthListener);
                isPaneClosed = true;
                isDownloadSettingsInCurse = false;
            } else {
                sceneReference.widthProperty().removeListener(widthListener);
                sceneReference.widthProperty().addListener(widthListener);
            }
        });
    }

    /**
     * Returns the field itself, and the save buttons pass it to the controller.
     */
    public List<UserPanelDto> getEntityDto() {
        return entityDto;
    }

    /**
     * Keys of errorMap, one per kind of validation failure shown in the status tooltip.
     */
    private enum SettingErrors {
        REPEATED_USER_PASSWORD,
        REPEATED_TEMPORARY_PASSWORD,
        REPEATED_PGM_PASSWORD,
        EMPTY_PASSWORD,
        INVALID_PASSWORD,
        INVALID_PASSWORD_EXPIRATION_TIME,
        SAVE_ERROR,
        INVALID_PASSWORD_MATCH;
    }

    /**
     * Stays null on other models and until the first 9000 page is drawn.
     */
    public Map<Integer, User9000Card> getUsers9000CardsMap() {
        return users9000CardsMap;
    }

}
