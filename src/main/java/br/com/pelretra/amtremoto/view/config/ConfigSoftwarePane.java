/*
 * Builds the software settings screen and runs its actions. A left-hand menu picks one of five
 * sections: general, connections, database, events and IP receivers. loadContent rebuilds the
 * central pane for the chosen section from state loaded once by loadObjects: the ConfigSoftware
 * entity, the SettingsData and the EventsPreferencesData. The editing controls write into these
 * shared objects through listeners, so edits survive switching sections, and Save hands all of
 * them to salvarConfiguracao on a background Task. Receiver edits, database repair and server-mode
 * changes to the pg_hba.conf file also run as Tasks behind a wait dialog; the server-related ones
 * end with a PostgreSQL service restart and an application shutdown dialog.
 */
package br.com.pelretra.amtremoto.view.config;

import br.com.pelretra.amtremoto.GlobalObjects;
import br.com.pelretra.amtremoto.controllers.ConfigSoftwareController;
import br.com.pelretra.amtremoto.controllers.ListaClientesController;
import br.com.pelretra.amtremoto.controllers.MenuController;
import br.com.pelretra.amtremoto.controllers.OperationModeController;
import br.com.pelretra.amtremoto.helpers.layout.LayoutHelper;
import br.com.pelretra.amtremoto.helpers.properties.EventsPreferences;
import br.com.pelretra.amtremoto.helpers.properties.SettingsPreferences;
import br.com.pelretra.amtremoto.helpers.validators.DataValidator;
import br.com.pelretra.amtremoto.service.AuditService;
import br.com.pelretra.amtremoto.service.FileService;
import br.com.pelretra.amtremoto.service.impl.AuditServiceImpl;
import br.com.pelretra.amtremoto.service.impl.DefaultFileService;
import br.com.pelretra.amtremoto.service.impl.PostgresServiceManagerImpl;
import br.com.pelretra.amtremoto.view.Cabecalho;
import br.com.pelretra.amtremoto.view.ViewPrincipal;
import br.com.pelretra.amtremoto.view.config.dto.EventsPreferencesData;
import br.com.pelretra.amtremoto.view.config.dto.SettingsData;
import br.com.pelretra.amtremoto.view.menu.PaneContent;
import br.com.pelretra.amtremoto.view.uteis.StringsSistema;
import br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory;
import br.com.pelretra.amtremoto.view.uteis.componentes.cards.ReceptorIPCard;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.AguardeDialog;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.BackupRestoreDialog;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.BaseDialog;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.CadastroReceptorIPDialog;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.ExclusaoClienteDialog;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.MensagemDialog;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.NotificacaoDialog;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.OperationModeAsServerDialog;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.RepairDatabaseDialog;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.RepairDatabaseErrorDialog;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.RestoreOperationModeDialog;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.ShutdownAppDialog;
import br.com.pelretra.amtremotomodel.exception.DataBaseException;
import br.com.pelretra.amtremotomodel.exception.InvalidJsonException;
import br.com.pelretra.amtremotomodel.logger.LogRegister;
import br.com.pelretra.amtremotomodel.model.ServiceLocator;
import br.com.pelretra.amtremotomodel.model.entity.Audit;
import br.com.pelretra.amtremotomodel.model.entity.ConfigSoftware;
import br.com.pelretra.amtremotomodel.model.entity.ReceptorIP;
import br.com.pelretra.amtremotomodel.model.service.DataBaseAuditService;
import br.com.pelretra.amtremotomodel.port.JsonConverter;
import br.com.pelretra.amtremotomodel.port.impl.FileEncoder;
import br.com.pelretra.amtremotomodel.port.impl.GsonConverter;
import br.com.pelretra.amtremotoprotocolo.utils.RegexValidator;

import java.io.File;
import java.io.IOException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Supplier;
import java.util.logging.Level;
import java.util.logging.Logger;

import javafx.application.Platform;
import javafx.beans.value.ObservableValue;
import javafx.concurrent.Task;
import javafx.concurrent.WorkerStateEvent;
import javafx.event.ActionEvent;
import javafx.geometry.HPos;
import javafx.geometry.Insets;
import javafx.geometry.Orientation;
import javafx.geometry.Pos;
import javafx.geometry.VPos;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.ContentDisplay;
import javafx.scene.control.Label;
import javafx.scene.control.ScrollPane;
import javafx.scene.control.Separator;
import javafx.scene.control.TextField;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.ColumnConstraints;
import javafx.scene.layout.FlowPane;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;
import javafx.scene.layout.Region;
import javafx.scene.layout.RowConstraints;
import javafx.scene.layout.VBox;
import javafx.scene.paint.Color;
import javafx.scene.shape.Rectangle;
import javafx.scene.text.Font;
import javafx.scene.text.FontWeight;
import javafx.scene.text.Text;
import javafx.scene.text.TextFlow;
import javafx.util.Pair;

/**
 * A BorderPane whose centre is a three-column grid: the menu on the left, header and content in
 * the middle, and a filler column on the right. As an AuditService.Actions it keeps audit
 * baselines of the entity and settings, and records audit entries after saves and operation-mode
 * changes.
 */
public class ConfigSoftwarePane extends BorderPane implements AuditService.Actions {

    /**
     * Log tag passed to LogRegister by every logging call in this class.
     */
    private static final String TAG = ConfigSoftwarePane.class.getSimpleName();
    /**
     * Minimum width handed to ComponentesFactory for Save, Backup, Repair and Add receiver
     * buttons, so these buttons line up at a common size.
     */
    private static final int MIN_DEFAULT_WIDTH_FOR_BUTTONS = 180;

    /**
     * Right-hand content area; loadContent replaces all of its children each time a menu entry is
     * chosen, so each section is rebuilt from the shared state rather than cached.
     */
    private final GridPane contentPane;


    /**
     * Audit baseline for entity, filled by copyEntitiesForAudit and passed as the old value to
     * captureChange in auditChanges.
     */
    private ConfigSoftware originalEntity;
    /**
     * Configuration loaded by the controller in loadObjects; listeners in the connections section
     * write serial, landing menu and automatic download settings into it, and Save passes it to
     * salvarConfiguracao.
     */
    private ConfigSoftware entity;
    /**
     * Settings read from settingsPreferences and edited in place by the general and connections
     * sections; its two "changed" flags decide whether a save ends in a service restart and
     * shutdown.
     */
    private SettingsData baseSettingData;
    /**
     * Audit baseline for baseSettingData, refreshed after each audited save.
     */
    private SettingsData originalSettingsData;
    /**
     * Store that produced baseSettingData; passed to the save, the server-mode update and the
     * restore so they can persist settings.
     */
    private SettingsPreferences settingsPreferences;
    /**
     * Store that produced baseEventsPreferencesData; passed to salvarConfiguracao together with
     * that data.
     */
    private EventsPreferences eventsPreferences;
    /**
     * Event preferences edited by the events section check boxes through bound getter and setter
     * references.
     */
    private EventsPreferencesData baseEventsPreferencesData;
    private LayoutHelper layoutHelper;
    private FileService fileService;
    private AuditService auditService;
    /**
     * Created lazily by getController with the audit service; loadObjects creates it, so later
     * direct uses of the field find it set.
     */
    private ConfigSoftwareController controller;
    /**
     * Created lazily by getControllerBackup the first time a backup is opened.
     */
    private MenuController controllerBackup;
    /**
     * Created lazily by getOperationModeController; handles pg_hba.conf backup, reading, editing
     * and restore.
     */
    private OperationModeController operationModeController;
    /**
     * Dialog currently open for adding or editing an IP receiver; the background tasks and success
     * handlers read the form values and close it through this field.
     */
    private CadastroReceptorIPDialog dialogForm;
    /**
     * Serial-enable check box, rebuilt and reassigned each time the connections section is built;
     * null until then.
     */
    private Label checkSerial;
    private ComboBox<String> comboPortaSerial;
    private TextField txtInactivityTimeout;

    /**
     * Menu button currently highlighted; loadContent passes it with the new button to
     * updateConfigMenuButtonStyles and then replaces it.
     */
    private Button selectedMenu;
    private Button btnGeral;
    private Button btnConnections;
    private Button btnDataBase;
    private Button btnEvents;
    private Button btnIpReceiver;
    /**
     * True when the logged user's type is 0; decides whether the Database entry and the admin-only
     * general sections are shown.
     */
    private final boolean isAdmin;
    /**
     * Report server enabled flag as loaded, used as the fixed reference for detecting report
     * server changes.
     */
    private boolean loadedServerEnabled;
    /**
     * Report server port as loaded, the fixed reference for detecting report server changes.
     */
    private int loadedServerPort;

    /**
     * loadObjects must run first: it fills the entity, settings and services that
     * buildVerticalMenu and the first loadContent read. The menu is built before selectedMenu is
     * set to btnGeral, because that button only exists after buildVerticalMenu.
     */
    public ConfigSoftwarePane() {
        loadObjects();
        // Set after loadObjects but before buildVerticalMenu and loadContent, both of which branch
        // on it.
        isAdmin = GlobalObjects.getUsuarioLogado().getTipo() == 0;

        Label lblTitulo = ComponentesFactory.criarCampoLabel(
                StringsSistema.getString("AMT_REMOTO_TITULO_CONFIG_SOFTWARE_PANE"),
                ComponentesFactory.TipoFonte.FONTE_PRINCIPAL
        );

        Label lblSubTitulo = ComponentesFactory.criarCampoLabel(
                StringsSistema.getString("AMT_REMOTO_SUB_TITULO_CONFIG_SOFTWARE"),
                ComponentesFactory.TipoFonte.FONTE_TEXTOS
        );

        Button btnSave = ComponentesFactory.criarBotaoPrimario(
                StringsSistema.getString("AMT_REMOTO_SALVAR"),
                MIN_DEFAULT_WIDTH_FOR_BUTTONS
        );
        // Saving always goes through acaoSalvar, which may first resolve the pg_hba.conf path
        // before the background save starts.
        btnSave.setOnAction(event -> acaoSalvar());

        // Cabeçalho (título + botão Salvar)
        VBox titleVBox = new VBox(5, lblTitulo, lblSubTitulo);
        // The growing spacer pushes the Save button to the right edge of the header while the
        // title stays on the left.
        Region spacer = new Region();
        HBox.setHgrow(spacer, Priority.ALWAYS);
        HBox headerBox = new HBox(10, titleVBox, spacer, btnSave);
        headerBox.setPadding(new Insets(10, 30, 10, 30));
        headerBox.setAlignment(Pos.CENTER_LEFT);

        // Adiciona botão de voltar no cabeçalho principal
        addBackButton();

        // Layout principal com 3 colunas (menu, conteúdo, espaço vazio)
        GridPane mainGrid = new GridPane();

        // Configuração das colunas: 15%, 75%, 10%
        ColumnConstraints colMenu = new ColumnConstraints();
        // The three column percentages add up to 100: 15 for the menu, 75 for the content and 10
        // for the filler.
        colMenu.setPercentWidth(15);
        colMenu.setHgrow(Priority.SOMETIMES);

        ColumnConstraints colContent = new ColumnConstraints();
        colContent.setPercentWidth(75);
        colContent.setHgrow(Priority.ALWAYS);

        ColumnConstraints colEspace = new ColumnConstraints();
        colEspace.setPercentWidth(10);
        colEspace.setHgrow(Priority.SOMETIMES);

        mainGrid.getColumnConstraints().addAll(colMenu, colContent, colEspace);

        // Configuração das linhas: 1 para cabeçalho, restante para conteúdo
        RowConstraints rowHeader = new RowConstraints();
        // The header row keeps its natural height and the content row takes all remaining height.
        rowHeader.setVgrow(Priority.NEVER);

        RowConstraints rowContent = new RowConstraints();
        rowContent.setVgrow(Priority.ALWAYS);

        mainGrid.getRowConstraints().addAll(rowHeader, rowContent);

        // Coluna esquerda com menu vertical
        VBox menuPane = buildVerticalMenu();
        menuPane.setMaxWidth(Double.MAX_VALUE);
        GridPane.setVgrow(menuPane, Priority.ALWAYS);
        // The menu spans both rows so it runs from the top of the header down to the bottom of the
        // content.
        mainGrid.add(menuPane, 0, 0, 1, 2); // Ocupa 2 linhas (cabeçalho + conteúdo)

        // Adiciona cabeçalho na coluna central
        mainGrid.add(headerBox, 1, 0);

        // Área de conteúdo principal
        contentPane = new GridPane();
        // Placed in column 1, row 1 under the header; every section built by loadContent lands
        // inside this grid.
        contentPane.setPadding(new Insets(0, 20, 20, 20));
        GridPane.setHgrow(contentPane, Priority.ALWAYS);
        GridPane.setVgrow(contentPane, Priority.ALWAYS);
        mainGrid.add(contentPane, 1, 1); // Coluna central, linha 1

        // Adiciona coluna vazia para ocupar 10%
        Region rightSpace = new Region();
        rightSpace.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_FORMULARIO.getClasse());
        GridPane.setHgrow(rightSpace, Priority.ALWAYS);
        GridPane.setVgrow(rightSpace, Priority.ALWAYS);
        mainGrid.add(rightSpace, 2, 0, 1, 2); // Ocupa 2 linhas (cabeçalho + conteúdo)

        // Making the selected button equal to btnGeral before the first loadContent means the
        // style update starts from a consistent state, with General both old and new selection.
        selectedMenu = btnGeral;
        loadContent(MenuOptions.GENERAL);

        // The grid becomes the centre of this BorderPane only after the first section has been
        // loaded into it.
        setCenter(mainGrid);
    }

    /**
     * Builds the automatic-connection block: create-new-client and automatic-download options side
     * by side in two 50% columns, the inactivity timeout below, then a separator across both. Row
     * 0 stays empty. When data is null the client option starts unchecked and the timeout starts
     * at 1 in dev mode or 10 otherwise.
     */
    private GridPane createAutoConnectionGrid(SettingsData data) {
        boolean isCreateNewClientEnabled = false;
        // Same minimum that buildInactivityTimeoutGrid enforces, so a null data object still
        // yields a valid starting value.
        long inactivityTimeout = (GlobalObjects.isDevEnabled() ? 1L : 10L);
        if (data != null) {
            isCreateNewClientEnabled = data.isCreateNewClientEnabled();
            inactivityTimeout = data.getInactivityTimeout();
        }
        GridPane gridCreateNewClient = buildCreateNewClientOptionGrid(isCreateNewClientEnabled);
        GridPane gridInactivityTimeout = buildInactivityTimeoutGrid(inactivityTimeout);
        GridPane gridAutomaticDownloadSettings = buildAutomaticDownloadSettingsGrid(entity.isAutomaticDownloadSettings());
        GridPane gridPane = new GridPane();
        gridPane.setPadding(new Insets(0, 0, 10, 0));

        // Two equal columns; the separator added last spans both of them.
        for (int i = 0; i < 2; i++) {
            ColumnConstraints collumn = new ColumnConstraints();
            collumn.setPercentWidth(50);
            collumn.setHgrow(Priority.ALWAYS);
            gridPane.getColumnConstraints().add(collumn);
        }
        gridPane.add(gridCreateNewClient, 0, 1);
        gridPane.add(gridAutomaticDownloadSettings, 1, 1);
        gridPane.add(gridInactivityTimeout, 0, 2);
        gridPane.add(ComponentesFactory.createHorizontalSeparator(), 0, 3, 2, 1);

        return gridPane;
    }

    /**
     * Builds the automatic settings download option; the check box starts from the given flag and
     * each toggle is written straight into entity.setAutomaticDownloadSettings, to be persisted by
     * the next save.
     */
    private GridPane buildAutomaticDownloadSettingsGrid(boolean isAutomaticDownloadEnable) {
        Label lblAutomaticDownloadSettings = ComponentesFactory.criarCampoLabel(
                StringsSistema.getString("AMT_REMOTO_SETTINGS_VIEW_DOWNLOAD_SETTINGS").toUpperCase()
        );
        Label checkBoxAutomaticDownloadSettings = ComponentesFactory.criarCheckHorizontal(
                StringsSistema.getString("AMT_REMOTO_BAIXAR_PROGRAMACAO_AUTOMATICO"),
                ContentDisplay.LEFT,
                isAutomaticDownloadEnable
        );
        // criarCheckHorizontal returns a Label whose graphic is the CheckBox, which is why the
        // code below casts getGraphic to reach the selection property.
        checkBoxAutomaticDownloadSettings.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_AMT_REMOTO_BAIXAR_PROGRAMACAO_AUTOMATICO_TOOLTIP")));
        ((CheckBox) checkBoxAutomaticDownloadSettings.getGraphic())
                .selectedProperty()
                .addListener(
                        (observable, oldValue, newValue)
                        -> entity.setAutomaticDownloadSettings(newValue)
                );
        Label lblAutomaticDownloadSettingsDescription = ComponentesFactory.criarCampoLabel(
                StringsSistema.getString("AMT_REMOTO_SETTINGS_VIEW_AUTOMATIC_DOWNLOAD_DESCRIPTION")
        );
        lblAutomaticDownloadSettingsDescription.setWrapText(true);

        Text observation = new Text(StringsSistema.getString("AMT_REMOTO_SETTINGS_VIEW_DOWNLOAD_SETTINGS_OBSERVATION"));
        observation.setFont(Font.font("system", FontWeight.BOLD, 14));
        TextFlow observationFlow = new TextFlow(observation);
        GridPane gridPane = createAutoConnectionOptionGrid();
        gridPane.add(lblAutomaticDownloadSettings, 0, 0);
        gridPane.add(checkBoxAutomaticDownloadSettings, 0, 1);
        gridPane.add(lblAutomaticDownloadSettingsDescription, 0, 2);
        gridPane.add(observationFlow, 0, 3);
        return gridPane;
    }

    /**
     * Builds the heading of the connections section: a separator, the title and a wrapped
     * subtitle, each spanning both 50% columns.
     */
    private GridPane buildAutoConnectionTitleAndSubtitle() {
        Label lblTitle = ComponentesFactory.criarCampoLabel(
                StringsSistema.getString("AMT_REMOTO_SETTINGS_VIEW_TITLE_CONNECTION"),
                ComponentesFactory.TipoFonte.FONTE_SECUNDARIA
        );
        lblTitle.setWrapText(true);
        String subtitle = StringsSistema.getString("AMT_REMOTO_SETTINGS_VIEW_SUBTITLE_AUTOMATIC_CONNECTION");
        Label lblSubtitle = ComponentesFactory.criarCampoLabel(subtitle);
        lblSubtitle.setWrapText(true);
        lblSubtitle.setPadding(new Insets(10, 0, 10, 0));

        GridPane gridPane = new GridPane();
        gridPane.setHgap(5);
        gridPane.setVgap(5);

        for (int i = 0; i < 2; i++) {
            ColumnConstraints collumn = new ColumnConstraints();
            collumn.setPercentWidth(50);
            collumn.setHgrow(Priority.ALWAYS);
            gridPane.getColumnConstraints().add(collumn);
        }
        Separator horizontalSeparator = ComponentesFactory.createHorizontalSeparator();
        gridPane.add(horizontalSeparator, 0, 0, 2, 1);
        gridPane.add(lblTitle, 0, 1, 2, 1);
        gridPane.add(lblSubtitle, 0, 2, 2, 1);
        return gridPane;
    }

    /**
     * Builds the create-new-client option; the check box starts from the given flag and each
     * toggle is written into baseSettingData, not into the entity.
     */
    private GridPane buildCreateNewClientOptionGrid(boolean isCreateNewClientEnabled) {
        Label lblAutomaticConnection = ComponentesFactory.criarCampoLabel(
                StringsSistema.getString("AMT_REMOTO_SETTINGS_VIEW_TITLE_AUTOMATIC_CONNECTION").toUpperCase()
        );
        Label checkBoxCreateNewUser = ComponentesFactory.criarCheckHorizontal(
                StringsSistema.getString("AMT_REMOTO_SETTINGS_VIEW_CHECKBOX_TITLE_CRETE_NEW_CLIENT"),
                ContentDisplay.LEFT,
                isCreateNewClientEnabled
        );
        ((CheckBox) checkBoxCreateNewUser.getGraphic())
                .selectedProperty()
                .addListener(
                        (observable, oldValue, newValue)
                        -> baseSettingData.setCreateNewClientEnabled(newValue)
                );

        Label lblCreateNewUserDescription = ComponentesFactory.criarCampoLabel(
                StringsSistema.getString("AMT_REMOTO_SETTINGS_VIEW_LABEL_CRETE_NEW_DESCRIPTION")
        );
        lblCreateNewUserDescription.setWrapText(true);
        GridPane gridPane = createAutoConnectionOptionGrid();
        gridPane.add(lblAutomaticConnection, 0, 0);
        gridPane.add(checkBoxCreateNewUser, 0, 1);
        gridPane.add(lblCreateNewUserDescription, 0, 2);

        return gridPane;
    }

    /**
     * Shared layout for the option blocks: fixed padding and spacing plus three rows used for
     * title, check box and description.
     */
    private GridPane createAutoConnectionOptionGrid() {
        GridPane gridPane = new GridPane();
        gridPane.setPadding(new Insets(30, 20, 10, 0));
        gridPane.setVgap(10);
        // RowConstraints(-1) passes the computed-size sentinel, so each of the three rows sizes to
        // its content.
        for (int i = 0; i < 3; i++) {
            gridPane.getRowConstraints().add(new RowConstraints(-1));
        }
        return gridPane;
    }

    /**
     * Builds the inactivity timeout input. The field shows the stored value raised to the minimum,
     * and every text change is parsed, stored in baseSettingData and marked with the error style
     * when outside the allowed range.
     */
    private GridPane buildInactivityTimeoutGrid(long inactivityTimeout) {
        Label lblInactivityTimeoutTitle = ComponentesFactory.criarCampoLabel(
                StringsSistema.getString("AMT_REMOTO_SETTINGS_VIEW_TITLE_INACTIVITY_TIMEOUT").toUpperCase()
        );
        Label lblInactivityTimeout = ComponentesFactory.criarCampoLabel(
                StringsSistema.getString("AMT_REMOTO_SETTINGS_VIEW_LABEL_INACTIVITY_TIMEOUT")
        );

        txtInactivityTimeout = ComponentesFactory.criarCampoTexto(
                StringsSistema.getString("AMT_REMOTO_SETTINGS_VIEW_TEXTFIELD_INACTIVITY_TIMEOUT_TOOLTIP"),
                2,
                RegexValidator.TipoMascara.APENAS_NUMEROS_POSITIVOS
        );
        txtInactivityTimeout.setMaxWidth(120);

        // Minimum timeout: 1 in dev mode, 10 otherwise; the upper limit is 60.
        long minInactivityTimeout = GlobalObjects.isDevEnabled() ? 1L : 10L;
        // Clamps only upward, e.g. a stored 5 in normal mode is shown as 10, while a stored 45
        // stays 45.
        String inactivityTimeoutString = String.valueOf(Math.max(inactivityTimeout, minInactivityTimeout));
        // The listener is attached before the initial setText, so loading the pane already writes
        // the clamped value into baseSettingData; a stored 5 therefore becomes 10 in the settings
        // as soon as the section opens.
        txtInactivityTimeout.textProperty()
                .addListener((ObservableValue<? extends String> observable, String oldValue, String newValue) -> {
                    // An emptied field is treated as 0, so baseSettingData gets 0 and the field
                    // turns red instead of parseLong failing on an empty string.
                    if (newValue.isEmpty()) {
                        newValue = "0";
                    }
                    long newInactivityTimeout = Long.parseLong(newValue);
                    baseSettingData.setInactivityTimeout(newInactivityTimeout);
                    // The value is stored even when it is out of range; only the style marks it,
                    // e.g. 75 is saved into baseSettingData and shown with the error style, and 30
                    // is shown normally.
                    boolean valueIsInvalid = newInactivityTimeout < minInactivityTimeout || newInactivityTimeout > 60;
                    ComponentesFactory.TipoValidacao validationType = valueIsInvalid
                            ? ComponentesFactory.TipoValidacao.ERRO
                            : ComponentesFactory.TipoValidacao.DEFAULT;
                    ComponentesFactory.configurarValidacao(txtInactivityTimeout, validationType, "");
                });

        // Triggers the listener above once, so validation style and stored value match what the
        // user sees.
        txtInactivityTimeout.setText(inactivityTimeoutString);

        Label lblInactivityTimeoutDetail = ComponentesFactory.criarCampoLabel(
                StringsSistema.getString("AMT_REMOTO_SETTINGS_VIEW_LABEL_INACTIVITY_TIMEOUT_DETAIL")
        );
        lblInactivityTimeoutDetail.setWrapText(true);

        GridPane gridPane = new GridPane();
        gridPane.setPadding(new Insets(30, 0, 10, 0));
        gridPane.setVgap(10);
        gridPane.setHgap(10);

        gridPane.add(lblInactivityTimeoutTitle, 0, 0);
        gridPane.add(lblInactivityTimeout, 0, 1);
        gridPane.add(txtInactivityTimeout, 1, 1);
        gridPane.add(lblInactivityTimeoutDetail, 0, 2);

        GridPane.setColumnSpan(lblInactivityTimeoutTitle, 2);
        GridPane.setColumnSpan(lblInactivityTimeoutDetail, 2);

        for (int i = 0; i < 3; i++) {
            gridPane.getRowConstraints().add(new RowConstraints(-1));
        }
        return gridPane;
    }

    /**
     * Builds the database section with a backup row and a repair row, each with a title,
     * description and action button, separated by horizontal lines; only admins reach it through
     * the menu.
     */
    private GridPane buildDatabaseGrid() {
        GridPane contentPane = new GridPane();
        // layoutHelper.generateColumns(1) supplies the single column used by every row of this
        // grid.
        contentPane.getColumnConstraints().addAll(layoutHelper.generateColumns(1));
        Label lblDatabaseTitle = ComponentesFactory.criarCampoLabel(
                StringsSistema.getString("AMT_REMOTO_TITULO_EXPORTA_BANCO_SOFTWARE_PANE"),
                ComponentesFactory.TipoFonte.FONTE_SECUNDARIA
        );
        lblDatabaseTitle.setPadding(new Insets(0, 0, 15, 0));

        Label lblBackupTitle = ComponentesFactory.criarCampoLabel(
                StringsSistema.getString("PELRETRA_CONFIGURACAO_BACKUP").toUpperCase(),
                ComponentesFactory.TipoFonte.FONTE_TEXTOS
        );
        lblBackupTitle.setPadding(new Insets(5, 0, 0, 0));
        Label lblBackupSubTitle = ComponentesFactory.criarCampoLabel(
                StringsSistema.getString("AMT_REMOTO_BACKUP_DESCRIPTION"),
                ComponentesFactory.TipoFonte.FONTE_TEXTOS
        );
        lblBackupSubTitle.setPadding(new Insets(0, 0, 10, 0));
        Button btnBackup = ComponentesFactory.criarBotaoPrimario(
                StringsSistema.getString("PELRETRA_CONFIGURACAO_BACKUP"),
                MIN_DEFAULT_WIDTH_FOR_BUTTONS
        );
        // Opens the backup and restore dialog through the lazily created MenuController.
        btnBackup.setOnAction(event -> actionBackup());
        VBox backupInfoVBox = new VBox(5, lblBackupTitle, lblBackupSubTitle);
        VBox.setVgrow(backupInfoVBox, Priority.ALWAYS);
        HBox backupHBox = new HBox(50, backupInfoVBox, btnBackup);
        backupHBox.setAlignment(Pos.CENTER_LEFT);

        Label lblRepairDatabaseTitle = ComponentesFactory.criarCampoLabel(
                StringsSistema.getString("AMT_REMOTO_SYSTEM_CONFIG_REPAIR_DATABASE_TITLE").toUpperCase(),
                ComponentesFactory.TipoFonte.FONTE_TEXTOS
        );
        lblRepairDatabaseTitle.setPadding(new Insets(5, 0, 0, 0));
        Label lblRepairDatabaseSubTitle = ComponentesFactory.criarCampoLabel(
                StringsSistema.getString("AMT_REMOTO_SYSTEM_CONFIG_REPAIR_DATABASE_SUBTITLE"),
                ComponentesFactory.TipoFonte.FONTE_TEXTOS
        );
        lblRepairDatabaseSubTitle.setPadding(new Insets(0, 0, 10, 0));
        Button btnRepairDatabase = ComponentesFactory.criarBotaoPrimario(
                StringsSistema.getString("AMT_REMOTO_SYSTEM_CONFIG_REPAIR_DATABASE_BUTTON"),
                MIN_DEFAULT_WIDTH_FOR_BUTTONS
        );
        // Does not repair directly; it first opens a confirmation dialog that is given
        // repairDataBase as its action.
        btnRepairDatabase.setOnAction(event -> actionRepairDatabase());
        VBox repairDatabaseInfoVBox = new VBox(5, lblRepairDatabaseTitle, lblRepairDatabaseSubTitle);
        repairDatabaseInfoVBox.setPadding(new Insets(10, 0, 0, 0));
        VBox.setVgrow(repairDatabaseInfoVBox, Priority.ALWAYS);
        HBox repairDatabaseHBox = new HBox(95, repairDatabaseInfoVBox, btnRepairDatabase);
        repairDatabaseHBox.setAlignment(Pos.CENTER_LEFT);
        repairDatabaseHBox.setPadding(new Insets(20, 0, 0, 0));

        contentPane.add(lblDatabaseTitle, 0, 0);
        contentPane.add(backupHBox, 0, 1);
        contentPane.add(ComponentesFactory.createHorizontalSeparator(), 0, 2);
        contentPane.add(repairDatabaseHBox, 0, 3);
        contentPane.add(ComponentesFactory.createHorizontalSeparator(), 0, 4);
        return contentPane;
    }

    /**
     * Builds the report server block: an enable check box and a port field. Both listeners keep
     * baseSettingData up to date and recompute the changed-report-server flag from both controls
     * against the values captured at load time.
     */
    private GridPane buildReportServerConfigPane() {
        GridPane contentPane = new GridPane();
        contentPane.setPadding(new Insets(0, 0, 10, 0));
        contentPane.setHgap(5);
        contentPane.setVgap(5);

        ColumnConstraints firstColumn = new ColumnConstraints();
        firstColumn.setPercentWidth(30); // Primeira coluna com 30% da largura total.
        firstColumn.setHgrow(Priority.ALWAYS); // Expandir conforme necessário.

        ColumnConstraints secondColumn = new ColumnConstraints();
        secondColumn.setPercentWidth(80); // Segunda coluna com 80% da largura total.
        secondColumn.setHgrow(Priority.ALWAYS); // Expandir conforme necessário.

        contentPane.getColumnConstraints().addAll(firstColumn, secondColumn);

        Label lblTitle = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_REPORT_SERVER"), ComponentesFactory.TipoFonte.FONTE_SECUNDARIA);

        Text lblSubTitle = new Text(StringsSistema.getString("AMT_REMOTO_REPORT_SERVER_DESCRIPTION"));
        lblSubTitle.setFont(Font.font(14));
        lblSubTitle.setWrappingWidth(700); // Define a largura máxima de quebra de linha.

        // These are the values loaded with the pane, so later visits to General still compare
        // against the stored settings and not against values the user has already edited.
        boolean originalServerEnabled = loadedServerEnabled;
        int originalServerPort = loadedServerPort;

        Label checkboxIsServerEnabled = ComponentesFactory.criarCheckHorizontal(
                StringsSistema.getString("AMT_REMOTO_ENABLE_REPORT_SERVER"),
                ContentDisplay.LEFT,
                baseSettingData.isServerEnabled()
        );
        // Kept as a variable so the port listener can read the current enable state when
        // recomputing the changed flag.
        CheckBox checkBox = (CheckBox) checkboxIsServerEnabled.getGraphic();
        TextField txtServerPort = ComponentesFactory.criarCampoTexto(
                StringsSistema.getString("AMT_REMOTO_PORTA"),
                5,
                RegexValidator.TipoMascara.ONLY_NUMBERS_BETWEEN_0_65535
        );

        // Example with loaded values enabled=true and port 8080: unticking sets the flag true;
        // ticking again while the field still reads 8080 sets it back to false.
        checkBox.selectedProperty().addListener(
                (observable, oldValue, newValue) -> {
                    baseSettingData.setServerEnabled(newValue);
                    baseSettingData.setChangedReportServerSettings(
                            newValue != originalServerEnabled || !txtServerPort.getText().equals(String.valueOf(originalServerPort))
                    );
                }
        );

        // Set before the port listener is added, so filling the field does not mark the settings
        // as changed.
        txtServerPort.setText(String.valueOf(baseSettingData.getServerPort()));
        txtServerPort.textProperty()
                .addListener((ObservableValue<? extends String> observable, String oldValue, String newValue) -> {
                    // Empty or non-digit text is ignored, so baseSettingData keeps the last valid
                    // port while the user is editing the field.
                    if (!newValue.isEmpty() && newValue.matches("\\d+")) {
                        int newPort = Integer.parseInt(newValue);
                        baseSettingData.setServerPort(newPort);
                        // Example with loaded port 8080 and the box unchanged: typing 8081 sets
                        // the flag true; returning to 8080 sets it false again.
                        baseSettingData.setChangedReportServerSettings(
                                newPort != originalServerPort || checkBox.isSelected() != originalServerEnabled
                        );
                    }
                });

        Label lblPort = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_PORTA"));
        lblPort.setWrapText(false);
        // With no ellipsis string the port label is never shortened with dots when space runs
        // short.
        lblPort.setEllipsisString(null);
        lblPort.setMaxWidth(Double.MAX_VALUE);
        GridPane.setHgrow(lblPort, Priority.NEVER);

        HBox serverPortBox = new HBox(10, lblPort, txtServerPort);
        serverPortBox.setAlignment(Pos.CENTER_LEFT);
        serverPortBox.setPadding(new Insets(0, 0, 0, 15));
        // Adiciona os componentes ao GridPane.
        contentPane.add(lblTitle, 0, 0, 2, 1); // Ocupa as duas colunas.
        contentPane.add(lblSubTitle, 0, 1, 2, 1);
        HBox reportServerOptionsBox = new HBox(100, checkboxIsServerEnabled, serverPortBox);
        reportServerOptionsBox.setAlignment(Pos.CENTER_LEFT);
        reportServerOptionsBox.setPadding(new Insets(15, 0, 0, 0));
        contentPane.add(reportServerOptionsBox, 0, 2, 2, 1);
        contentPane.add(ComponentesFactory.createHorizontalSeparator(), 0, 3, 2, 1);
        contentPane.setMaxWidth(Double.MAX_VALUE);
        GridPane.setHgrow(contentPane, Priority.ALWAYS);

        return contentPane;
    }

    /**
     * Cria e configura o painel (GridPane) que exibe a opção de verificar automaticamente se há nova versão disponível.
     *
     * @return Retorna o painel (GridPane) com as opções de verificação de atualizações.
     */
    private GridPane buildCheckForNewVersionAutomaticallyGrid() {
        // Criação do painel principal.
        GridPane contentPane = new GridPane();
        contentPane.setPadding(new Insets(0, 0, 10, 0));

        ColumnConstraints firstColumn = new ColumnConstraints();
        // Primeira coluna com 100% da largura total.
        firstColumn.setPercentWidth(100);
        firstColumn.setHgrow(Priority.ALWAYS);

        contentPane.setHgap(5);
        contentPane.setVgap(5);

        // One full-width column holds title, description, check box and separator in four rows.
        contentPane.getColumnConstraints().addAll(firstColumn);

        // Criação do rótulo com o título.
        Label lblTitle = ComponentesFactory.criarCampoLabel(
                StringsSistema.getString("AMT_REMOTO_CLIENT_BATCH_UPDATE_BUTTON"),
                ComponentesFactory.TipoFonte.FONTE_SECUNDARIA // Define o estilo do título.
        );

        // Criação do rótulo com a descrição da funcionalidade de verificação de atualizações.
        Label subTitle = ComponentesFactory.criarCampoLabel(
                StringsSistema.getString("AMT_REMOTO_NEW_VERSION_AVAILABLE_CONFIGURATION_SUB_TITLE"),
                ComponentesFactory.TipoFonte.FONTE_TEXTOS // Define o estilo do subtítulo.
        );
        subTitle.setPadding(new Insets(10, 0, 10, 0));

        // Criação da caixa de seleção para ativar/desativar a verificação automática.
        Label alwaysCheckVersion = ComponentesFactory.criarCheckHorizontal(
                StringsSistema.getString("AMT_REMOTO_NEW_VERSION_AVAILABLE_ALWAYS_CHECK"),
                ContentDisplay.LEFT
        );

        // Listener para capturar alterações no estado da caixa de seleção.
        ((CheckBox) alwaysCheckVersion.getGraphic()).selectedProperty().addListener(
                (observable, oldValue, newValue) -> baseSettingData.setCheckForUpdates(newValue)
        );

        // Define o estado inicial da caixa de seleção de acordo com as preferências.
        ((CheckBox) alwaysCheckVersion.getGraphic()).setSelected(settingsPreferences.getPreferences().isCheckForUpdates());

        // Adiciona os componentes ao painel principal.
        contentPane.add(lblTitle, 0, 0);
        // The initial setSelected from the stored preferences happens after the listener is
        // attached, so a stored true is also copied into baseSettingData when the section opens.
        contentPane.add(subTitle, 0, 1);
        contentPane.add(alwaysCheckVersion, 0, 2);
        contentPane.add(ComponentesFactory.createHorizontalSeparator(), 0, 3);

        return contentPane;
    }

    /**
     * Lazily creates the MenuController used only for opening the backup list.
     */
    private MenuController getControllerBackup() {
        if (isControllerBackupNull()) {
            controllerBackup = new MenuController();
        }

        return controllerBackup;
    }

    /**
     * Null check used by getControllerBackup to decide whether a controller must be created.
     */
    private boolean isControllerBackupNull() {
        return controllerBackup == null;
    }

    /**
     * goToListaArquivoBackup supplies the dialog's content; the empty braces create an anonymous
     * subclass of BackupRestoreDialog.
     */
    private void actionBackup() {
        new BackupRestoreDialog(getControllerBackup().goToListaArquivoBackup()) {
        }.mostrarDialog();
    }

    /**
     * Shows the repair confirmation dialog with a localised title and text; the actual work in
     * repairDataBase is passed in as a method reference.
     */
    private void actionRepairDatabase() {
        RepairDatabaseDialog repairDataBaseDialog = new RepairDatabaseDialog(
                StringsSistema.getString("PELRETRA_ATENCAO"),
                StringsSistema.getString("AMT_REMOTO_SYSTEM_CONFIG_REPAIR_DATABASE_DIALOG_TEXT"),
                this::repairDataBase
        );
        repairDataBaseDialog.show();
    }

    /**
     * Uses the main view's shared header: adds bottom padding and shows its back button while this
     * screen is open. The back action returns to the main menu and restores zero padding, undoing
     * the change made here.
     */
    private void addBackButton() {
        Cabecalho headerPane = ((ViewPrincipal) GlobalObjects.getView()).getPaneCabecalho();
        headerPane.setPadding(new Insets(0, 0, 20, 0));
        Button btnVoltar = headerPane.getBtnVoltar();
        btnVoltar.setVisible(true);
        // Replacing the handler means the back button always leads to the main menu while this
        // pane set it last.
        btnVoltar.setOnAction(event -> {
            acaoBotaoVoltar();
            headerPane.setPadding(new Insets(0, 0, 0, 0));
        });
    }

    /**
     * Configura a aba para exibição de receptores de IP.
     *
     * @return GridPane com a lista de receptores de IP.
     */
    private GridPane buildIpReceiverConfigPane() {
        // Builds the IP receiver section: a title, a description line with an Add button on the
        // right, and a scrollable flow of receiver cards loaded from the controller.
        GridPane gridPane = new GridPane();

        FlowPane receiverPane = new FlowPane();

        GridPane titlePane = new GridPane();
        ColumnConstraints colFullWidth = new ColumnConstraints();
        colFullWidth.setPercentWidth(100);
        colFullWidth.setHgrow(Priority.ALWAYS);
        titlePane.getColumnConstraints().add(colFullWidth);

        Label lblReceptorIP = ComponentesFactory.criarCampoLabel(
                StringsSistema.getString("AMT_REMOTO_RECEPTOR_IP"),
                ComponentesFactory.TipoFonte.FONTE_SECUNDARIA
        );
        lblReceptorIP.setPadding(new Insets(0, 0, 10, 0));

        Button btnAddReceptorIP = ComponentesFactory.criarBotaoSecundario(
                StringsSistema.getString("AMT_REMOTO_ADICIONAR"),
                MIN_DEFAULT_WIDTH_FOR_BUTTONS
        );
        // The list is reloaded before the add dialog opens, so the cards reflect the database even
        // if nothing is added.
        btnAddReceptorIP.setOnAction(event -> {
            carregarListaReceptorIP(receiverPane);
            acaoBotaoAddReceptorIP(receiverPane);
        });

        Label description = ComponentesFactory.criarCampoLabel(
                StringsSistema.getString("AMT_REMOTO_IP_RECEIVER_SETTINGS_DESCRIPTION")
        );

        GridPane headerLine = new GridPane();
        headerLine.setHgap(10);
        headerLine.setPadding(new Insets(0, 0, 10, 0));

        ColumnConstraints left = new ColumnConstraints();
        left.setHgrow(Priority.ALWAYS);

        ColumnConstraints right = new ColumnConstraints();
        right.setHalignment(HPos.RIGHT);
        right.setHgrow(Priority.NEVER);

        headerLine.getColumnConstraints().addAll(left, right);

        headerLine.add(description, 0, 0); // coluna 0 -> largura máxima
        headerLine.add(btnAddReceptorIP, 1, 0); // coluna 1 -> largura mínima

        titlePane.add(lblReceptorIP, 0, 0);
        titlePane.add(headerLine, 0, 1);
        // The description column grows while the button column stays at its natural width, keeping
        // Add aligned to the right.
        javafx.scene.layout.GridPane.setHgrow(headerLine, javafx.scene.layout.Priority.ALWAYS);

        receiverPane.setHgap(5);
        receiverPane.setVgap(5);

        receiverPane.setOrientation(Orientation.HORIZONTAL);
        receiverPane.setMaxWidth(Double.MAX_VALUE);
        receiverPane.setPrefWidth(-1);
        receiverPane.setPadding(new Insets(10, 0, 0, 0));

        // The flow of cards is wrapped in a scroll pane so many receivers scroll vertically
        // instead of stretching the section.
        ScrollPane scrollPane = setUpScrollPane(receiverPane);

        ColumnConstraints colunaUmReceptorIP = new ColumnConstraints();
        colunaUmReceptorIP.setPercentWidth(100);
        colunaUmReceptorIP.setHgrow(Priority.ALWAYS);

        gridPane.getColumnConstraints().addAll(colunaUmReceptorIP);

        // Fills the cards once when the section is built; later adds, edits and deletes reload
        // through carregarListaReceptorIP.
        carregarListaReceptorIP(receiverPane);

        // Spans three columns although only one column constraint is defined; the scroll pane
        // below takes the single full-width column.
        gridPane.add(titlePane, 0, 0, 3, 1);
        gridPane.add(scrollPane, 0, 1);

        GridPane.setHgrow(gridPane, Priority.ALWAYS);
        GridPane.setVgrow(scrollPane, Priority.ALWAYS);

        return gridPane;
    }

    /**
     * Builds the serial section: an enable check box and a port combo filled from the controller.
     * Both write into the entity and also reassign the checkSerial and comboPortaSerial fields
     * exposed by the getters.
     */
    private GridPane buildSerialConfigPane() {
        GridPane mainGrid = new GridPane();
        mainGrid.setPadding(new Insets(10, 0, 10, 0));
        mainGrid.setHgap(5);
        mainGrid.setVgap(15);

        Label lblSerial = ComponentesFactory.criarCampoLabel(
                StringsSistema.getString("AMT_REMOTO_COMUNICACAO_SERIAL"),
                ComponentesFactory.TipoFonte.FONTE_SECUNDARIA
        );

        // Reassigned on every visit to Connections, so getCheckSerial returns the control from the
        // most recent build.
        checkSerial = ComponentesFactory.criarCheckHorizontal(
                StringsSistema.getString("AMT_REMOTO_HABILITAR_SERIAL"),
                ContentDisplay.LEFT
        );

        // The available COM ports come from carregarPortasCom at build time; the list is not
        // refreshed while the section is open.
        comboPortaSerial = ComponentesFactory.criarCampoComboBox(getController().carregarPortasCom());

        ((CheckBox) checkSerial.getGraphic()).
                selectedProperty()
                .addListener(
                        (observable, oldValue, newValue)
                        -> entity.setSerialHabilitado(newValue)
                );

        // The listener above is attached first, so the initial setSelected from the entity runs
        // through it and writes the same value back.
        checkSerial.setTooltip(ComponentesFactory.criarToolTip(
                StringsSistema.getString("AMT_REMOTO_HABILITAR_SERIAL_TOOLTIP")
        ));

        ((CheckBox) checkSerial.getGraphic()).setSelected(entity.isSerialHabilitado());

        Label lblPortaSerial = ComponentesFactory.criarCampoLabel(
                StringsSistema.getString("AMT_REMOTO_PORTA_SERIAL")
        );

        comboPortaSerial.setTooltip(ComponentesFactory.criarToolTip(
                StringsSistema.getString("AMT_REMOTO_PORTA_SERIAL_TOOLTIP")
        ));

        comboPortaSerial.setPrefWidth(120);
        comboPortaSerial.setMaxWidth(120);
        comboPortaSerial.setPrefHeight(30);
        comboPortaSerial.setMinHeight(30);
        // Every selection, including the initial one below, is copied into entity.setPortaSerial
        // and also printed to standard output.
        comboPortaSerial.getSelectionModel().
                selectedItemProperty()
                .addListener(
                        (ObservableValue<? extends String> observable, String oldValue, String newValue) -> {
                            entity.setPortaSerial(newValue);
                            System.out.println("nova porta com: " + newValue);
                        });

        // A stored empty port leaves the combo with no selection, so the entity keeps its empty
        // port until the user picks one.
        if (!entity.getPortaSerial().isEmpty()) {
            comboPortaSerial.getSelectionModel().select(entity.getPortaSerial());
        }

        HBox serialPortHBox = new HBox(10, lblPortaSerial, comboPortaSerial);
        HBox serialHBox = new HBox(50, checkSerial, serialPortHBox);

        serialPortHBox.setAlignment(Pos.CENTER_LEFT);
        serialHBox.setAlignment(Pos.CENTER_LEFT);

        mainGrid.add(lblSerial, 0, 0);
        mainGrid.add(serialHBox, 0, 1);
        Separator horizontalSeparator = ComponentesFactory.createHorizontalSeparator();
        GridPane.setHgrow(horizontalSeparator, Priority.ALWAYS);
        // Row 2 stays empty; the separator sits in row 3 below the serial controls.
        mainGrid.add(horizontalSeparator, 0, 3);

        return mainGrid;
    }

    /**
     * Builds the events section: title and subtitle above a three-column grid holding the
     * description options, a thin vertical separator and the automatic event download option.
     */
    private GridPane buildEventsConfigPane() {
        Label lblTitle = ComponentesFactory.criarCampoLabel(
                StringsSistema.getString("AMT_REMOTO_SETTINGS_VIEW_TITLE_EVENTS"),
                ComponentesFactory.TipoFonte.FONTE_SECUNDARIA
        );
        Label lblSubTitle = ComponentesFactory.criarCampoLabel(
                StringsSistema.getString("AMT_REMOTO_SETTINGS_VIEW_SUBTITLE_EVENTS")
        );
        lblSubTitle.setPadding(new Insets(10, 0, 10, 0));

        Separator verticalSeparator = ComponentesFactory.createVerticalSeparator();
        verticalSeparator.setOrientation(Orientation.VERTICAL);
        verticalSeparator.setMaxHeight(Double.MAX_VALUE);
        GridPane.setValignment(verticalSeparator, VPos.TOP);
        // buildEventsSettingsContent supplies only the column layout; the three parts are placed
        // into its columns 0, 1 and 2 here.
        GridPane content = buildEventsSettingsContent();
        content.add(buildEventDescriptionVBox(), 0, 0);
        content.add(verticalSeparator, 1, 0);
        content.add(buildAutomaticDownloadEvents(), 2, 0);
        GridPane rootPane = new GridPane();
        rootPane.setPadding(new Insets(0, 0, 10, 0));
        rootPane.setHgap(5);
        rootPane.setVgap(5);

        rootPane.getColumnConstraints().addAll(layoutHelper.generateColumns(1));
        // Rows start at 1; row 0 of the root grid is left empty.
        rootPane.add(lblTitle, 0, 1);
        rootPane.add(lblSubTitle, 0, 2);
        rootPane.add(content, 0, 3);

        return rootPane;
    }

    /**
     * Column layout for the events content: 59% for descriptions, a fixed 1-pixel column for the
     * separator and 39% for the download option, with a single computed-height row.
     */
    private GridPane buildEventsSettingsContent() {
        GridPane content = new GridPane();
        content.setHgap(30);

        ColumnConstraints col1 = new ColumnConstraints();
        col1.setPercentWidth(59);
        col1.setHgrow(Priority.ALWAYS);

        ColumnConstraints colSeparator = new ColumnConstraints();
        colSeparator.setMinWidth(1);
        colSeparator.setMaxWidth(1);

        ColumnConstraints col2 = new ColumnConstraints();
        col2.setPercentWidth(39);
        col2.setHgrow(Priority.ALWAYS);
        content.getColumnConstraints().addAll(col1, colSeparator, col2);

        content.getRowConstraints().add(new RowConstraints(-1));
        return content;
    }

    /**
     * Builds the five event colour options. Each one is bound through method references to the
     * getter and setter of baseEventsPreferencesData, so ticking a box changes that shared object
     * directly.
     */
    private VBox buildEventDescriptionVBox() {
        HBox optionTriggerEvent = createEventDescriptionOption(
                StringsSistema.getString("AMT_REMOTO_EVENTS_DESCRIPTION_DIALOG_TRIGGER_EVENT"),
                ComponentesFactory.Estilo.TABLE_ROW_TRIGGER_EVENT.getClasse(),
                baseEventsPreferencesData::isEnableTriggerEventDescription,
                baseEventsPreferencesData::setEnableTriggerEventDescription
        );

        HBox optionProblemEvent = createEventDescriptionOption(
                StringsSistema.getString("AMT_REMOTO_EVENTS_DESCRIPTION_DIALOG_PROBLEM_EVENT"),
                ComponentesFactory.Estilo.TABLE_ROW_PROBLEM_EVENT.getClasse(),
                baseEventsPreferencesData::isEnableProblemEventDescription,
                baseEventsPreferencesData::setEnableProblemEventDescription
        );

        HBox optionBypassEvent = createEventDescriptionOption(
                StringsSistema.getString("AMT_REMOTO_EVENTS_DESCRIPTION_DIALOG_BYPASS_EVENT"),
                ComponentesFactory.Estilo.TABLE_ROW_BYPASS_EVENT.getClasse(),
                baseEventsPreferencesData::isEnableBypassEventDescription,
                baseEventsPreferencesData::setEnableBypassEventDescription
        );

        HBox optionDisabledEvent = createEventDescriptionOption(
                StringsSistema.getString("AMT_REMOTO_EVENTS_DESCRIPTION_DIALOG_DISABLE_EVENT"),
                ComponentesFactory.Estilo.TABLE_ROW_DISABLE_EVENT.getClasse(),
                baseEventsPreferencesData::isEnableDisableEventDescription,
                baseEventsPreferencesData::setEnableDisableEventDescription
        );

        HBox optionArmDisarmEvent = createEventDescriptionOption(
                StringsSistema.getString("AMT_REMOTO_EVENTS_DESCRIPTION_DIALOG_ARM_DISARM_EVENTS"),
                ComponentesFactory.Estilo.TABLE_ROW_ARM_DISARM_EVENT.getClasse(),
                baseEventsPreferencesData::isEnableArmDisarmEventDescription,
                baseEventsPreferencesData::setEnableArmDisarmEventDescription
        );

        // Trigger, problem and disable options go in the left column, arm/disarm and bypass in the
        // right one.
        VBox firstColumn = new VBox(10, optionTriggerEvent, optionProblemEvent, optionDisabledEvent);
        VBox secondColumn = new VBox(10, optionArmDisarmEvent, optionBypassEvent);

        ColumnConstraints column = new ColumnConstraints();
        column.setHgrow(Priority.ALWAYS);

        GridPane paneEventDescriptionsOptions = new GridPane();
        paneEventDescriptionsOptions.setHgap(5);
        paneEventDescriptionsOptions.setVgap(5);
        paneEventDescriptionsOptions.getColumnConstraints().addAll(column);
        paneEventDescriptionsOptions.add(new HBox(50, firstColumn, secondColumn), 0, 1);

        Text eventDescriptionText = new Text(
                StringsSistema.getString("AMT_REMOTO_SETTINGS_VIEW_EVENTS_DESCRIPTIONS")
        );
        eventDescriptionText.setFont(Font.font(12));
        TextFlow eventDescriptionTextFlow = new TextFlow(eventDescriptionText);

        VBox eventDescriptionsVBox = new VBox(
                10,
                ComponentesFactory.criarCampoLabel(
                        StringsSistema.getString("AMT_REMOTO_SETTINGS_VIEW_TITLE_ENABLE_EVENT_DESCRIPTIONS")
                ),
                paneEventDescriptionsOptions,
                eventDescriptionTextFlow
        );

        eventDescriptionsVBox.setAlignment(Pos.TOP_LEFT);

        return eventDescriptionsVBox;
    }

    /**
     * Builds one event option: a check box plus a label with a 15x15 colour swatch styled by the
     * given class. The getter sets the initial state and the setter receives every later change.
     */
    private HBox createEventDescriptionOption(
            String labelText,
            String estiloClasse,
            Supplier<Boolean> getter,
            Consumer<Boolean> setter
    ) {
        Label label = ComponentesFactory.criarCampoLabel(labelText);
        Rectangle colorBox = new Rectangle(15, 15);
        colorBox.getStyleClass().add(estiloClasse);
        colorBox.setStroke(Color.LIGHTGRAY);
        label.setGraphic(colorBox);
        label.setContentDisplay(ContentDisplay.LEFT);

        // setSelected runs before the listener is attached, so loading the initial state does not
        // call the setter.
        CheckBox checkBox = ComponentesFactory.criarCampoCheck();
        checkBox.setSelected(getter.get());

        // Adiciona listener usando o setter diretamente
        checkBox.selectedProperty().addListener(
                (observable, oldValue, newValue) -> setter.accept(newValue)
        );

        // Clicking the label toggles the check box, which fires the listener and so reaches the
        // setter exactly like a direct click.
        label.setOnMouseClicked(event -> checkBox.setSelected(!checkBox.isSelected()));

        HBox hBox = new HBox(5, checkBox, label);
        hBox.setAlignment(Pos.CENTER_LEFT);
        return hBox;
    }

    /**
     * Builds the automatic event reading option; the initial state comes from
     * baseEventsPreferencesData and is set before the listener, so only user changes are written
     * back.
     */
    private VBox buildAutomaticDownloadEvents() {

        Text automaticDownloadEventsText = new Text(
                StringsSistema.getString("AMT_REMOTO_SETTINGS_VIEW_DISABLE_AUTOMATIC_EVENT_READING_DESCRIPTION")
        );
        automaticDownloadEventsText.setFont(Font.font(14));
        TextFlow automaticDownloadEventsTextFlow = new TextFlow(automaticDownloadEventsText);
        automaticDownloadEventsTextFlow.setPadding(new Insets(0, 0, 5, 0));
        Label lblAutomaticDownlaodEvents = ComponentesFactory.criarCheckHorizontal(
                StringsSistema.getString("AMT_REMOTO_SETTINGS_VIEW_ENABLE_AUTOMATIC_EVENT_READING"),
                ContentDisplay.LEFT
        );

        ((CheckBox) lblAutomaticDownlaodEvents.getGraphic())
                .setSelected(baseEventsPreferencesData.isEnableAutomaticEventsDownload());

        ((CheckBox) lblAutomaticDownlaodEvents.getGraphic())
                .selectedProperty()
                .addListener(
                        (observable, oldValue, newValue)
                        -> baseEventsPreferencesData.setEnableAutomaticEventsDownload(newValue)
                );

        // Stacks the heading, the explanatory text and the check box with 10 pixels between them.
        return new VBox(
                10,
                ComponentesFactory.criarCampoLabel(
                        StringsSistema.getString("AMT_REMOTO_SETTINGS_VIEW_TITLE_AUTOMATIC_READING_OF_EVENTS")
                ),
                automaticDownloadEventsTextFlow,
                lblAutomaticDownlaodEvents
        );
    }

    /**
     * Lazily creates the configuration controller with the audit service; loadObjects calls this
     * only after auditService is assigned, so the controller never receives a null service from
     * that path.
     */
    private ConfigSoftwareController getController() {
        if (controller == null) {
            controller = new ConfigSoftwareController(auditService);
        }
        return controller;
    }

    /**
     * Switches the main view back to the main menu; addBackButton also clears the header padding
     * afterwards.
     */
    private void acaoBotaoVoltar() {
        ((ViewPrincipal) GlobalObjects.getView()).mostraConteudo(PaneContent.MENU_PRINCIPAL);
    }

    /**
     * Entry point of Save. When the server mode flag is set, the pg_hba.conf path is resolved
     * first; if that fails the save is handed to a confirmation dialog instead of continuing here.
     * Otherwise the background save starts with the path, or with null when server mode did not
     * change.
     */
    private void acaoSalvar() {
        /* Inicializa o diálogo de espera para a operação*/
        AguardeDialog aguardeDialog = new AguardeDialog();
        // Stays null unless the server mode changed, telling salvarConfiguracao there is no
        // pg_hba.conf to work on.
        Path path = null;
        // Verifica se o modo do servidor foi alterado
        if (baseSettingData.isChangedServerModeSettings()) {
            // Returns the default path if it exists, otherwise one chosen by the user; null means
            // the user was shown the continue-without-file dialog.
            Path pgHbaConfPath = getPgHbaConfPathIfServerModeSettingChanged(
                    aguardeDialog,
                    Paths.get("C:/Program Files/PostgreSQL/9.5/data/pg_hba.conf")
            );
            path = pgHbaConfPath;
            if (path == null) {
                // The confirmation dialog already shown decides whether saving continues.
                return;
            }
        }

        // Only reached with a resolved path or with no server mode change.
        saveSettingsTask(path, aguardeDialog);
    }

    /**
     * Runs salvarConfiguracao off the FX thread with all shared state; the Task handlers run back
     * on the FX thread. A true result audits the changes, then either restarts the services and
     * closes the app when report server or server mode settings changed, or shows a success
     * notice.
     */
    private void saveSettingsTask(Path path, final AguardeDialog waitingDialog) {
        // Task.call reads the shared fields at run time, so the values saved are those present
        // when the background thread reaches this call.
        Task<Boolean> task = new Task<>() {

            @Override
            protected Boolean call() {
                return getController().salvarConfiguracao(
                        entity,
                        settingsPreferences,
                        baseSettingData,
                        eventsPreferences,
                        baseEventsPreferencesData,
                        getOperationModeController(),
                        path
                );
            }

        };
        // A false result and a thrown exception both end in the same error notification; only the
        // failure case logs the exception.
        task.setOnSucceeded((WorkerStateEvent event) -> {
            // The audit is written only when salvarConfiguracao reported success.
            if (task.getValue()) {
                auditChanges();
                // Either flag forces a PostgreSQL service restart and an application shutdown,
                // since the new settings need both.
                if (baseSettingData.isChangedReportServerSettings() || baseSettingData.isChangedServerModeSettings()) {
                    try {
                        // A restart failure is only logged; the shutdown dialog is shown anyway.
                        new PostgresServiceManagerImpl().restartServices();
                    } catch (Exception e) {
                        LogRegister.getInstance().log(TAG, "saveSettingsTask", e.getMessage(), e);
                    }
                    waitingDialog.fecharDialog();
                    // Shown after the wait dialog is closed, so the shutdown message is not hidden
                    // behind it.
                    new ShutdownAppDialog().showMessageAndCloseApp();
                } else {
                    waitingDialog.fecharDialog();
                    new NotificacaoDialog(
                            NotificacaoDialog.TipoNotificacao.NOTIFICACAO_SUCESSO,
                            StringsSistema.getString("AMT_REMOTO_CONFIRMACAO_CONFIG_SISTEMA")
                    ).mostrarDialog();
                }

            } else {
                displayErrorDialog(waitingDialog, "AMT_REMOTO_ERRO_SALVAR_CONFIG_SISTEMA");
            }
        }
        );
        // Cancellation shows the same error message as a failed save.
        task.setOnCancelled((WorkerStateEvent event) -> displayErrorDialog(waitingDialog, "AMT_REMOTO_ERRO_SALVAR_CONFIG_SISTEMA"));
        task.setOnFailed((WorkerStateEvent event) -> displayErrorDialog(
                waitingDialog,
                "AMT_REMOTO_ERRO_SALVAR_CONFIG_SISTEMA",
                task.getException(),
                "saveSettingsTask"
        )
        );
        // The task thread is started before the wait dialog is shown; the handlers above close
        // that dialog when the task ends.
        new Thread(task).start();
        waitingDialog.mostrarDialog();
    }

    /**
     * Clears the flow and adds one card per receiver returned by carregarReceptorIP; each card's
     * edit and delete buttons are wired back to this pane with the receiver it shows.
     */
    private void carregarListaReceptorIP(FlowPane gridPane) {
        // Clearing first keeps cards from being duplicated, since this method runs after every
        // add, edit and delete.
        gridPane.getChildren().clear();
        for (ReceptorIP receptorIP : getController().carregarReceptorIP()) {
            // The anonymous subclass captures the loop's receptorIP, so each card acts on its own
            // receiver.
            ReceptorIPCard receiverCard = new ReceptorIPCard(receptorIP) {

                @Override
                protected void acaoBtnEditar() {
                    super.acaoBtnEditar();
                    acaoBotaoEditarReceptorIP(receptorIP, gridPane);
                }

                @Override
                protected void deleteButtonAction() {
                    // Deleting needs confirmation; only the OK button reaches deleteReceptor, and
                    // cancel leaves the receiver untouched.
                    ExclusaoClienteDialog dialogo = new ExclusaoClienteDialog(
                            GlobalObjects.getStage(),
                            StringsSistema.getString("PELRETRA_ATENCAO"),
                            StringsSistema.getString("PELRETRA_MENSAGEM_REMOVER_CLIENTE"),
                            BaseDialog.TipoBotoes.BOTAO_OK,
                            BaseDialog.TipoBotoes.BOTAO_CANCELAR
                    ) {
                        @Override
                        protected void acaoBotaoOk() {
                            super.acaoBotaoOk();
                            deleteReceptor(receptorIP, gridPane);
                        }
                    };
                    dialogo.mostrarDialog();
                }

            };
            // Every card gets the same preferred size of 230 by 200 so the flow forms even rows.
            receiverCard.setPrefWidth(230);
            receiverCard.setPrefHeight(200);
            gridPane.getChildren().add(receiverCard);
        }
    }

    /**
     * Opens an empty receiver form in create mode and keeps it in dialogForm.
     */
    private void acaoBotaoAddReceptorIP(FlowPane gridPane) {
        // acaoBotaoOk is overridden without calling super, so OK does not close the form; only a
        // successful save below closes it, and a failure leaves it open for correction.
        dialogForm = new CadastroReceptorIPDialog(true, null) {
            @Override
            protected void acaoBotaoOk() {
                cadastrarReceptorIP(gridPane);
            }
        };

        dialogForm.mostrarDialog();
    }

    /**
     * Saves the form in dialogForm on a background Task behind a wait dialog; on success the cards
     * are reloaded, a notice shown and the form closed.
     */
    private void cadastrarReceptorIP(FlowPane gridPane) {
        AguardeDialog aguardeDialog = new AguardeDialog();

        Task<Boolean> task = new Task<>() {
            @Override
            protected Boolean call() {

                // The controller reads the values straight from the form dialog.
                return getController().cadastrarReceptorIP(dialogForm);
            }
        };

        task.setOnSucceeded((WorkerStateEvent event) -> {
            aguardeDialog.fecharDialog();

            // On false the form stays open and an error notice is shown; the wait dialog was
            // already closed above.
            if (task.getValue()) {
                carregarListaReceptorIP(gridPane);

                new NotificacaoDialog(
                        NotificacaoDialog.TipoNotificacao.NOTIFICACAO_SUCESSO,
                        StringsSistema.getString("AMT_REMOTO_CONFIRMACAO_CADASTRO_RECEPTOR_IP")
                ).mostrarDialog();
                dialogForm.fecharDialog();
            } else {
                // The wait dialog was already closed at the start of this handler, so passing it
                // again only repeats the close.
                displayErrorDialog(aguardeDialog, "AMT_REMOTO_ERRO_SALVAR_CONFIG_SISTEMA");
            }

        });
        task.setOnCancelled((WorkerStateEvent event) -> displayErrorDialog(aguardeDialog, "AMT_REMOTO_ERRO_SALVAR_CONFIG_SISTEMA"));
        task.setOnFailed((WorkerStateEvent event) -> displayErrorDialog(
                aguardeDialog,
                "AMT_REMOTO_ERRO_SALVAR_CONFIG_SISTEMA",
                task.getException(),
                "cadastrarReceptorIP"
        )
        );

        new Thread(task).start();
        aguardeDialog.mostrarDialog();
    }

    /**
     * Opens the form for an existing receiver. When the user marks it as default a second
     * confirmation is required before editing, since that choice also reassigns every client to
     * this receiver.
     */
    private void acaoBotaoEditarReceptorIP(ReceptorIP item, FlowPane gridPane) {

        dialogForm = new CadastroReceptorIPDialog(false, item) {
            @Override
            protected void acaoBotaoOk() {
                // This override does not call super, so the form stays open until editarReceptorIP
                // closes it on success.
                if (dialogForm.isSetAsDefaultIpReceiver()) {
                    new MensagemDialog(
                            GlobalObjects.getStage(),
                            StringsSistema.getString("PELRETRA_ATENCAO"),
                            StringsSistema.getString("AMT_REMOTO_IP_RECEIVER_SET_AS_DEFAULT_CONFIRMATION"),
                            BaseDialog.TipoBotoes.BOTAO_OK,
                            BaseDialog.TipoBotoes.BOTAO_CANCELAR
                    ) {
                        @Override
                        protected void acaoBotaoOk() {
                            super.acaoBotaoOk();
                            editarReceptorIP(item, gridPane, dialogForm.isSetAsDefaultIpReceiver());
                        }
                    }.mostrarDialog();
                } else {
                    // Not marked as default: the edit runs directly with no client reassignment.
                    editarReceptorIP(item, gridPane, false);
                }

            }
        };

        dialogForm.mostrarDialog();
    }

    /**
     * Edits a receiver on a background Task. With isSetAsDefault it first assigns the receiver to
     * every client in the cached list and in the database, then saves the form through
     * editIpReceiver.
     */
    private void editarReceptorIP(ReceptorIP item, FlowPane gridPane, boolean isSetAsDefault) {
        AguardeDialog aguardeDialog = new AguardeDialog();

        Task<Boolean> task = new Task<>() {
            @Override
            protected Boolean call() {
                // The cache is loaded before the loop so clientsList holds the current clients
                // when each one is given the new receiver.
                if (isSetAsDefault) {
                    new ListaClientesController().loadClientsFromDatabaseOrCache();
                    // Updates the in-memory client objects; the database update below applies the
                    // same change to stored clients through the receiver id.
                    ListaClientesController.clientsList.forEach((cliente) -> {
                        cliente.setReceptorIP(item);
                    });
                    try {
                        // A failure here is logged and reported as a failed edit.
                        ServiceLocator.getClienteService().updateIpReceiverForAll(item.getId());
                    } catch (Exception ex) {
                        Logger.getLogger(ConfigSoftwarePane.class.getName()).log(Level.SEVERE, null, ex);
                        return false;
                    }
                }
                // Runs for both cases; when the default assignment fails the method has already
                // returned false and this line is never reached.
                return getController().editIpReceiver(item, dialogForm);
            }
        };

        task.setOnSucceeded((WorkerStateEvent event) -> {
            aguardeDialog.fecharDialog();

            if (task.getValue()) {
                carregarListaReceptorIP(gridPane);

                new NotificacaoDialog(
                        NotificacaoDialog.TipoNotificacao.NOTIFICACAO_SUCESSO,
                        StringsSistema.getString("AMT_REMOTO_CONFIRMACAO_EDICAO_RECEPTOR_IP")
                ).mostrarDialog();
                dialogForm.fecharDialog();
            } else {
                // Edit errors use the generic operation error message rather than the
                // save-configuration one used by add.
                displayErrorDialog(aguardeDialog, "AMT_REMOTO_ERRO_OPERACAO");
            }

        });
        task.setOnCancelled((WorkerStateEvent event) -> displayErrorDialog(aguardeDialog, "AMT_REMOTO_ERRO_OPERACAO"));
        task.setOnFailed((WorkerStateEvent event) -> displayErrorDialog(aguardeDialog, "AMT_REMOTO_ERRO_OPERACAO", task.getException(), "editarReceptorIP"));

        new Thread(task).start();
        aguardeDialog.mostrarDialog();
    }

    /**
     * Removes a receiver on a background Task behind a wait dialog; success shows a notice and
     * reloads the cards.
     */
    private void deleteReceptor(ReceptorIP item, FlowPane gridPane) {
        AguardeDialog aguardeDialog = new AguardeDialog();

        Task<Boolean> task = new Task<>() {
            @Override
            protected Boolean call() {

                return getController().removerReceptorIP(item);
            }

        };
        task.setOnSucceeded((WorkerStateEvent event) -> {
            aguardeDialog.fecharDialog();
            // The notice is shown before reloading, so the card disappears while the notice is
            // already open.
            if (task.getValue()) {

                new NotificacaoDialog(
                        NotificacaoDialog.TipoNotificacao.NOTIFICACAO_SUCESSO,
                        StringsSistema.getString("AMT_REMOTO_CONFIRMACAO_EXCLUSAO_RECEPTORIP")
                ).mostrarDialog();

                carregarListaReceptorIP(gridPane);
            } else {
                displayErrorDialog(aguardeDialog, "AMT_REMOTO_ERRO_OPERACAO");
            }

        });
        // Cancellation only closes the wait dialog.
        task.setOnCancelled((WorkerStateEvent event) -> aguardeDialog.fecharDialog());
        // The list is reloaded even after a failure, so the cards show what the database really
        // holds afterwards.
        task.setOnFailed((WorkerStateEvent event) -> {
            displayErrorDialog(aguardeDialog, "AMT_REMOTO_ERRO_OPERACAO", task.getException(), "deleteReceptor");
            carregarListaReceptorIP(gridPane);
        });
        new Thread(task).start();
        aguardeDialog.mostrarDialog();
    }

    /**
     * Runs the database repair on a background Task. Success shows a default success notice;
     * failure shows an error dialog whose message depends on whether the repair reported a
     * validation error.
     */
    private void repairDataBase() {
        AguardeDialog aguardeDialog = new AguardeDialog();
        // Unlike the other actions, the wait dialog is shown here before the task starts.
        aguardeDialog.mostrarDialog();
        Task<Void> task = new Task<>() {
            @Override
            protected Void call() throws Exception {
                // Uses the controller field directly; loadObjects already created it through
                // getController.
                controller.repairDatabase();
                return null;
            }
        };

        task.setOnSucceeded((WorkerStateEvent event) -> {
            aguardeDialog.fecharDialog();
            // runLater queues the notice to open after the current handler has returned.
            Platform.runLater(() -> new NotificacaoDialog(
                    NotificacaoDialog.TipoNotificacao.NOTIFICACAO_SUCESSO,
                    StringsSistema.getString("PELRETRA_MENSAGEM_SUCESSO_PADRAO")
            ).mostrarDialog());
        });

        task.setOnFailed((WorkerStateEvent event) -> {
            aguardeDialog.fecharDialog();
            Throwable exception = task.getException();
            String title = StringsSistema.getString("PELRETRA_MENSAGEM_ERRO_PADRAO");
            // A ValidationException has its message inserted into a localised template; any other
            // exception shows its own message unchanged.
            String message = exception instanceof DataBaseException.ValidationException
                    ? String.format(
                            StringsSistema.getString("AMT_REMOTO_ERRO_DATABASE_VALIDATION"),
                            exception.getMessage()
                    )
                    : exception.getMessage();
            Platform.runLater(() -> new RepairDatabaseErrorDialog(
                    title,
                    message,
                    false,
                    null,
                    PaneContent.CONFIG_SISTEMA
            )
                    .show());
        });

        new Thread(task).start();
    }

    /**
     * Constrói um menu vertical com botões para navegação entre opções.
     *
     * @return VBox contendo os botões do menu vertical.
     */
    private VBox buildVerticalMenu() {

        // The menu shares the form background style with the right filler column.
        VBox menu = new VBox(10);
        menu.setPadding(new Insets(0, 0, 0, 15));
        menu.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_FORMULARIO.getClasse());

        btnGeral = ComponentesFactory.criarBotaoAba(StringsSistema.getString("AMT_REMOTO_MENU_CONFIG_GERAL"));
        btnGeral.setOnAction(event -> loadContent(MenuOptions.GENERAL));

        btnConnections = ComponentesFactory.criarBotaoAba(
                StringsSistema.getString("AMT_REMOTO_CLIENT_BATCH_PROGRAMMING_CONNECTIONS_BUTTON")
        );
        btnConnections.setOnAction(event -> loadContent(MenuOptions.CONNECTIONS));

        btnDataBase = ComponentesFactory.criarBotaoAba(
                StringsSistema.getString("AMT_REMOTO_TITULO_EXPORTA_BANCO_SOFTWARE_PANE")
        );
        btnDataBase.setOnAction(event -> loadContent(MenuOptions.DATABASE));

        btnEvents = ComponentesFactory.criarBotaoAba(
                StringsSistema.getString("AMT_REMOTO_MENU_EVENTOS")
        );
        
        btnEvents.setOnAction(event -> loadContent(MenuOptions.EVENTS));

        btnIpReceiver = ComponentesFactory.criarBotaoAba(
                StringsSistema.getString("AMT_REMOTO_RECEPTOR_IP")
        );
        btnIpReceiver.setOnAction(event -> loadContent(MenuOptions.RECEPTOR_IP));

        // Non-admins get the same menu without the Database entry, so they cannot reach backup or
        // repair.
        if (isAdmin) {
            menu.getChildren().addAll(
                    ComponentesFactory.createHorizontalSeparator(new Insets(0)),
                    btnGeral,
                    btnConnections,
                    btnDataBase,
                    btnEvents,
                    btnIpReceiver
            );
        } else {
            menu.getChildren().addAll(
                    ComponentesFactory.createHorizontalSeparator(new Insets(0)),
                    btnGeral,
                    btnConnections,
                    btnEvents,
                    btnIpReceiver
            );
        }

        // Only Button children are changed; the separator keeps its style. Each label is
        // upper-cased and set to 14 pixels.
        menu.getChildren().forEach(node -> {
            if (node instanceof Button) {
                node.setStyle("-fx-font-size: 14px;");
                ((Button) node).setText(((Button) node).getText().toUpperCase());
            }
        });

        return menu;
    }

    /**
     * Shortcut for errors without an exception to log.
     */
    private void displayErrorDialog(final BaseDialog dialog, final String stringKey) {
        displayErrorDialog(dialog, stringKey, null, null);
    }

    /**
     * Closes the given dialog when one is passed, logs the throwable under methodName when
     * present, then shows an error notice with the localised text for stringKey.
     */
    private void displayErrorDialog(
            final BaseDialog dialog,
            final String stringKey,
            final Throwable throwable,
            final String methodName
    ) {
        // A null dialog is allowed; callers outside a wait dialog, such as the file location
        // action, pass null.
        if (dialog != null) {
            dialog.fecharDialog();
        }
        if (throwable != null) {
            LogRegister.getInstance().log(TAG, methodName, throwable.getMessage(), throwable);
        }

        new NotificacaoDialog(
                NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO,
                StringsSistema.getString(stringKey)
        ).mostrarDialog();
    }

    /**
     * Highlights the chosen button, remembers it and replaces the content with a freshly built
     * section. Since every section reads the shared entity and settings, values edited earlier
     * reappear when a section is opened again.
     */
    private void loadContent(MenuOptions menu) {
        switch (menu) {
            case GENERAL: {
                ComponentesFactory.updateConfigMenuButtonStyles(selectedMenu, btnGeral);
                selectedMenu = btnGeral;
                // Admins see operation mode, update check and report server inside a scroll pane;
                // other users see only the update check, without a scroll pane.
                if (isAdmin) {
                    contentPane.getChildren().setAll(
                            setUpScrollPane(
                                    buildVBoxWithContent(
                                            buildOperationModeConfigPane(),
                                            buildCheckForNewVersionAutomaticallyGrid(),
                                            buildReportServerConfigPane()
                                    )
                            )
                    );
                } else {
                    contentPane.getChildren().setAll(
                            buildVBoxWithContent(
                                    buildCheckForNewVersionAutomaticallyGrid()
                            )
                    );
                }
                break;
            }
            case CONNECTIONS:
                ComponentesFactory.updateConfigMenuButtonStyles(selectedMenu, btnConnections);
                selectedMenu = btnConnections;
                // Connections combines the heading, landing menu, automatic connection options and
                // serial settings inside one scroll pane.
                contentPane.getChildren().setAll(
                        setUpScrollPane(
                                buildVBoxWithContent(
                                        buildAutoConnectionTitleAndSubtitle(),
                                        createdLandingMenuConnection(entity),
                                        createAutoConnectionGrid(baseSettingData),
                                        buildSerialConfigPane()
                                )
                        )
                );
                break;
            case DATABASE:
                ComponentesFactory.updateConfigMenuButtonStyles(selectedMenu, btnDataBase);
                selectedMenu = btnDataBase;
                // Database, Events and IP receiver sections are wrapped without a scroll pane; the
                // IP receiver section scrolls its own card list.
                contentPane.getChildren().setAll(
                        buildVBoxWithContent(
                                buildDatabaseGrid()
                        )
                );
                break;
            case EVENTS:
                ComponentesFactory.updateConfigMenuButtonStyles(selectedMenu, btnEvents);
                selectedMenu = btnEvents;
                contentPane.getChildren().setAll(
                        buildVBoxWithContent(
                                buildEventsConfigPane()
                        )
                );
                break;
            case RECEPTOR_IP:
                ComponentesFactory.updateConfigMenuButtonStyles(selectedMenu, btnIpReceiver);
                selectedMenu = btnIpReceiver;
                contentPane.getChildren().setAll(
                        buildVBoxWithContent(
                                buildIpReceiverConfigPane()
                        )
                );
                break;
        }
    }

    /**
     * Stacks the given nodes with 10-pixel spacing, letting each grow vertically and, for Regions,
     * stretch to the full width; the box itself grows horizontally inside the grid.
     */
    private VBox buildVBoxWithContent(Node... contentNodes) {
        VBox vbox = new VBox(10);
        vbox.setPadding(new Insets(0, 0, 10, 0));
        for (Node node : contentNodes) {
            VBox.setVgrow(node, Priority.ALWAYS);
            // Only Regions have a maximum width; other nodes keep their own sizing.
            if (node instanceof Region) {
                ((Region) node).setMaxWidth(Double.MAX_VALUE);
            }
        }
        vbox.getChildren().addAll(contentNodes);
        GridPane.setHgrow(vbox, Priority.ALWAYS);
        return vbox;
    }

    /**
     * Cria o painel de configuração para o modo de operação como servidor.
     *
     * @return GridPane contendo a configuração do modo de operação como servidor.
     */
    private GridPane buildOperationModeConfigPane() {

        // Builds the operation mode block: a client/server combo, a configure-server button shown
        // only for server mode and a description for the chosen mode. A restore section is added
        // only when a pg_hba.conf backup exists.
        GridPane rootPane = new GridPane();
        rootPane.setPadding(new Insets(0, 0, 10, 0));
        rootPane.setHgap(5);
        rootPane.setVgap(5);

        rootPane.getColumnConstraints().addAll(layoutHelper.generateColumns(1));

        Label lblTitle = ComponentesFactory.criarCampoLabel(
                StringsSistema.getString("AMT_REMOTO_OPERATION_MODE_TITLE"),
                ComponentesFactory.TipoFonte.FONTE_SECUNDARIA
        );
        Label lblSubTitle = ComponentesFactory.criarCampoLabel(
                StringsSistema.getString("AMT_REMOTO_OPERATION_MODE_SUBTITLE")
        );
        lblSubTitle.setPadding(new Insets(10, 0, 10, 0));

        ////////////////////  CONFIGURAÇÃO DO COMBOBOX ////////////////////
        String serverText = StringsSistema.getString("AMT_REMOTO_OPERATION_MODE_SERVER");
        List<String> modes = Arrays.asList(
                StringsSistema.getString("AMT_REMOTO_OPERATION_MODE_CLIENT"),
                serverText
        );

        ComboBox<String> operationModeCombo = ComponentesFactory.criarCampoComboBox(modes);
        // Index 0 is client and index 1 is server, matching the order of the modes list.
        operationModeCombo.setValue(baseSettingData.isServerMode() ? modes.get(1) : modes.get(0));
        operationModeCombo.setMaxWidth(250);

        Button btnConfigServer = ComponentesFactory.criarBotaoSecundario(
                StringsSistema.getString("AMT_REMOTO_OPERATION_MODE_CONFIGURE_SERVER"),
                ComponentesFactory.Estilo.BOTAO_TAMANHO_LIVRE
        );
        btnConfigServer.setOnMouseClicked(event -> displayOperationModeWarningDialog());
        // The configure button starts visible only when the settings already say server mode.
        btnConfigServer.setVisible(baseSettingData.isServerMode());

        HBox modeBox = new HBox(20, operationModeCombo, btnConfigServer);
        modeBox.setAlignment(Pos.CENTER_LEFT);
        ////////////////////  DESCRIÇÃO DO MODO DE USO E CADA UM DOS MODOS. ////////////////////

        Text descriptionClientMode = new Text(
                StringsSistema.getString("AMT_REMOTO_OPERATION_MODE_CLIENT_DESCRIPTION")
        );
        Text descriptionServerMode = new Text(
                StringsSistema.getString("AMT_REMOTO_OPERATION_MODE_SERVER_DESCRIPTION")
        );

        descriptionClientMode.setFont(Font.font(12));
        descriptionServerMode.setFont(Font.font(12));

        TextFlow descriptionClientModeFlow = new TextFlow(descriptionClientMode);
        TextFlow descriptionServerModeFlow = new TextFlow(descriptionServerMode);

        // The starting description matches the starting combo value; the combo handler below swaps
        // it on each change.
        VBox descriptionVBox = new VBox(
                5,
                operationModeCombo.getValue().equals(serverText)
                ? descriptionServerModeFlow
                : descriptionClientModeFlow
        );

        ////////////////////  TITULO DA SEÇÃO E DONTEUDO //////////////////////////////////////////
        VBox operationModeVBox = new VBox(
                10,
                ComponentesFactory.criarCampoLabel(
                        StringsSistema.getString("AMT_REMOTO_OPERATION_MODE_CONFIGURATION")
                ),
                modeBox,
                descriptionVBox
        );
        operationModeVBox.setAlignment(Pos.TOP_LEFT);
        Text restoreSettings = new Text(
                StringsSistema.getString("AMT_REMOTO_OPERATION_MODE_RESTORE_DESCRIPTION")
        );
        restoreSettings.setFont(Font.font(14));
        TextFlow restoreSettingsFlow = new TextFlow(restoreSettings);
        restoreSettingsFlow.setPadding(new Insets(0, 0, 5, 0));
        Button btnRestoreOperationMode = ComponentesFactory.criarBotaoSecundario(
                StringsSistema.getString("AMT_REMOTO_OPERATION_MODE_RESTORE_BUTTON"),
                ComponentesFactory.Estilo.BOTAO_TAMANHO_LIVRE
        );
        btnRestoreOperationMode.setOnMouseClicked(event -> restorePostgreSettingFileFromBackUp());
        VBox restoreOperationModeVBox = new VBox(
                10,
                ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_OPERATION_MODE_RESTORE")),
                restoreSettingsFlow,
                btnRestoreOperationMode
        );
        restoreOperationModeVBox.setAlignment(Pos.TOP_LEFT);

        Separator verticalSeparator = ComponentesFactory.createVerticalSeparator();
        verticalSeparator.setOrientation(Orientation.VERTICAL);
        verticalSeparator.setMaxHeight(Double.MAX_VALUE);
        GridPane.setValignment(verticalSeparator, VPos.TOP);

        // Server mode as it was when this section was built; only switching away from it counts as
        // a change.
        boolean originalServerEnabled = baseSettingData.isServerMode();
        // Listener para ajustar visibilidade do botão e atualizar descrição
        operationModeCombo.setOnAction((event) -> {
            // Example with server mode loaded: choosing Client sets the changed flag true;
            // choosing Server again resets it to false. With client mode loaded the flag stays
            // false, because server mode is turned on through the configure button rather than
            // through Save.
            boolean configChanged = false;
            descriptionVBox.getChildren().clear();
            boolean selectedServerMode = serverText.equals(operationModeCombo.getValue());
            if (selectedServerMode) {
                descriptionVBox.getChildren().add(descriptionServerModeFlow);
                btnConfigServer.setVisible(true);
            } else {
                descriptionVBox.getChildren().add(descriptionClientModeFlow);
                btnConfigServer.setVisible(false);
                // Example with server mode loaded as true: choosing Client makes configChanged
                // true, which later makes acaoSalvar resolve the pg_hba.conf path.
                configChanged = originalServerEnabled;
            }
            baseSettingData.setChangedServerModeSettings(configChanged);
        });

        GridPane content = new GridPane();
        content.setHgap(30);

        ColumnConstraints col1 = new ColumnConstraints();
        col1.setPercentWidth(49);
        col1.setHgrow(Priority.ALWAYS);
        ColumnConstraints colSeparator = new ColumnConstraints();
        colSeparator.setMinWidth(1);
        colSeparator.setMaxWidth(1);

        ColumnConstraints col2 = new ColumnConstraints();
        col2.setPercentWidth(49);
        col2.setHgrow(Priority.ALWAYS);

        content.getColumnConstraints().addAll(col1, colSeparator, col2);
        content.add(operationModeVBox, 0, 0);

        // A opção de restauração só aparece se existir o backup do pg_hba.conf
        if (fileService.fileExists(
                OperationModeController.BACKUP_CONFIG_DIR.resolve(
                        "pg_hba.conf.bkp"
                )
        )) {
            // Separator and restore column are added only when the backup file is present,
            // otherwise the left column stands alone.
            content.add(verticalSeparator, 1, 0);
            content.add(restoreOperationModeVBox, 2, 0);
        }
        // rowIndex places separator, title, subtitle, content and closing separator in consecutive
        // rows 0 to 4.
        int rowIndex = 0;
        rootPane.add(ComponentesFactory.createHorizontalSeparator(), 0, rowIndex++);
        rootPane.add(lblTitle, 0, rowIndex++);
        rootPane.add(lblSubTitle, 0, rowIndex++);
        rootPane.add(content, 0, rowIndex++);
        rootPane.add(ComponentesFactory.createHorizontalSeparator(), 0, rowIndex);

        return rootPane;
    }

    /**
     * Wraps a node so it fills the width and height of the viewport, never scrolls sideways and
     * shows a vertical bar only when the content is taller.
     */
    private ScrollPane setUpScrollPane(Node node) {
        ScrollPane scrollPane = new ScrollPane(node);
        scrollPane.setFitToWidth(true);
        scrollPane.setFitToHeight(true);
        scrollPane.setHbarPolicy(ScrollPane.ScrollBarPolicy.NEVER); // Evitar barra horizontal
        scrollPane.setVbarPolicy(ScrollPane.ScrollBarPolicy.AS_NEEDED); // Exibir barra vertical se necessário
        scrollPane.setPadding(new Insets(5, 0, 0, 0));
        return scrollPane;
    }

    /**
     * Opens the server-mode warning. On OK, if the default pg_hba.conf is missing, a message asks
     * the user to pick the PostgreSQL folder and the chosen path is used; otherwise the default
     * path is configured directly.
     */
    private void displayOperationModeWarningDialog() {
        new OperationModeAsServerDialog(this) {
            @Override
            public void acaoBotaoOk() {
                // Fixed default location checked first, before the user is asked for a folder.
                Path configFilePath = Paths.get("C:/Program Files/PostgreSQL/9.5/data/pg_hba.conf");
                // Verifica se o arquivo Postgre existe.
                if (!fileService.fileExists(configFilePath)) {
                    // Exibir diálogo para pedir ao usuário para selecionar o arquivo.
                    new MensagemDialog(
                            GlobalObjects.getStage(),
                            StringsSistema.getString("AMT_REMOTO_ATTENTION"),
                            StringsSistema.getString("AMT_REMOTO_OPERATION_MODE_WARNING_FILE_NOT_FOUND") + "\n" + StringsSistema.getString("AMT_REMOTO_OPERATION_MODE_PLEASE_SELECT_POSTGRESQL_BIN_FOLDER"),
                            BaseDialog.TipoBotoes.BOTAO_OK
                    ) {
                        @Override
                        public void acaoBotaoOk() {
                            // runLater defers the folder choice until after this OK handler has
                            // returned.
                            Platform.runLater(() -> {
                                Pair<String, Object> pathIfPgHbaConfFileNotFoundTeste = getOperationModeController()
                                        .getPathIfPgHbaConfFileNotFound(fileService);
                                // Verifica se o usuário selecionou um arquivo válido
                                if (pathIfPgHbaConfFileNotFoundTeste.getKey().equals("error")) {
                                    // A key of "error" means no usable file was chosen; the
                                    // message is closed and nothing is configured.
                                    fecharDialog();
                                    return;
                                }
                                // The pair's value holds the selected Path when the key is not
                                // "error".
                                Path pgHbaConfPath = (Path) pathIfPgHbaConfFileNotFoundTeste.getValue();
                                // Prossegue com a configuração
                                configPostgreFileAction(getOperationModeController(), pgHbaConfPath, this);
                            });

                        }
                    }.mostrarDialog();
                    // Stops here because configuration continues from the message dialog. In the
                    // lambdas, this is the dialog being handled: the message dialog above, or the
                    // warning dialog on the direct path; configPostgreFileAction closes it.
                    return;
                }
                // Se o arquivo existe, prossegue com a configuração
                Platform.runLater(() -> configPostgreFileAction(getOperationModeController(), configFilePath, this));
            }
        }.mostrarDialog();
    }

    /**
     * Lazily creates and caches the operation mode controller; both branches return the same
     * field.
     */
    private OperationModeController getOperationModeController() {
        if (operationModeController == null) {
            operationModeController = new OperationModeController();
            return operationModeController;
        }
        return operationModeController;
    }

    /**
     * Opens the restore confirmation. OK starts the background restore, and the dialog's directory
     * action opens the file explorer on pg_hba.conf when that file exists.
     */
    private void restorePostgreSettingFileFromBackUp() {

        new RestoreOperationModeDialog(this) {
            @Override
            protected void acaoBotaoOk() {
                // super runs first so the dialog's own OK handling happens before the restore task
                // is started.
                super.acaoBotaoOk();
                restorePostgreSettingFileFromBackUpTask();
            }

            @Override
            protected void openDirectoryAction() {
                // Runs the Windows explorer with the /select option, which opens the folder with
                // the file highlighted; a missing file shows a not-found notice instead.
                try {
                    File arquivo = new File("C:/Program Files/PostgreSQL/9.5/data/pg_hba.conf");
                    if (arquivo.exists()) {
                        // The absolute path is quoted so the space in the folder names stays part
                        // of one argument.
                        String comando = String.format("explorer /select,\"%s\"", arquivo.getAbsolutePath());
                        Runtime.getRuntime().exec(comando);
                    } else {
                        displayErrorDialog(
                                null,
                                "AMT_REMOTO_OPERATION_MODE_WARNING_FILE_NOT_FOUND"
                        );
                    }
                } catch (IOException e) {
                    displayErrorDialog(
                            null,
                            "AMT_REMOTO_EVENTOS_ERROR_OPEN_FILE_LOCATION",
                            e,
                            "openDirectoryAction"
                    );
                }
            }

        }.mostrarDialog();
    }

    /**
     * Turns on server mode on a background Task: closes the dialog that started it, backs up
     * pg_hba.conf, reads it and, when needed, updates the IPv4 local connection entry. When that
     * succeeds the pane audits, restarts services and shuts the application down.
     */
    private void configPostgreFileAction(
            OperationModeController controller,
            Path configFilePath,
            BaseDialog originDialog
    ) {
        AguardeDialog waitDialog = new AguardeDialog();
        Task<Boolean> task = new Task<>() {
            @Override
            protected Boolean call() throws IOException {
                // Task.call runs off the FX thread, so the origin dialog is closed through
                // runLater.
                Platform.runLater(originDialog::fecharDialog);

                // The backup is taken before any change, which also creates the file the restore
                // section depends on.
                controller.backUpPgHbaConfFile(configFilePath, fileService);

                List<String> lines = controller.readPostgreConfigFile(configFilePath, fileService);

                // If the file already allows the connections, only the stored server mode is
                // updated and the file is left alone.
                if (controller.isAllConfigured(lines)) {
                    controller.updateServerMode(settingsPreferences, baseSettingData, true);
                    return true;
                }

                // Atualiza o arquivo de configuração IPv4 
                boolean result = controller.updateIPv4LocalConnection(configFilePath, "all", fileService, lines);
                // Re-checks the same lines list after the update; the && below calls
                // updateServerMode only when the file update returned true.
                boolean allConfigured = controller.isAllConfigured(lines);
                // Atualiza o modo servidor somente se o arquivo foi atualizado
                return result && controller.updateServerMode(settingsPreferences, baseSettingData, allConfigured);
            }
        };
        // Only a true result leads to the audit, restart and shutdown; false shows the save error
        // message.
        task.setOnSucceeded(event -> {
            if (task.getValue()) {

                auditSingleAction(
                        Audit.Descriptions.OPERATION_MODE_CHANGED.getDescription() + " - operation mode as server"
                );

                // A restart failure is only logged, without the exception, and the shutdown still
                // happens.
                try {
                    new PostgresServiceManagerImpl().restartServices();
                } catch (Exception e) {
                    LogRegister.getInstance().log(TAG, "configPostgreFileAction", e.getMessage());
                }
                waitDialog.fecharDialog();

                new ShutdownAppDialog().showMessageAndCloseApp();
            } else {
                displayErrorDialog(waitDialog, "AMT_REMOTO_ERRO_SALVAR_CONFIG_SISTEMA");
            }

        }
        );
        task.setOnCancelled((WorkerStateEvent event) -> displayErrorDialog(waitDialog, "AMT_REMOTO_ERRO_SALVAR_CONFIG_SISTEMA"));
        task.setOnFailed((WorkerStateEvent event) -> displayErrorDialog(
                waitDialog,
                "AMT_REMOTO_ERRO_SALVAR_CONFIG_SISTEMA",
                task.getException(),
                "displayErrorDialog"
        )
        );

        new Thread(task).start();
        waitDialog.mostrarDialog();
    }

    /**
     * Restores pg_hba.conf from the backup folder on a background Task. On success it audits,
     * stores client mode in the settings, restarts services and shuts the application down.
     */
    private void restorePostgreSettingFileFromBackUpTask() {
        AguardeDialog dialog = new AguardeDialog();
        Task<Boolean> task = new Task<>() {
            @Override
            protected Boolean call() throws Exception {
                // Copies from BACKUP_CONFIG_DIR back to the fixed default pg_hba.conf path.
                return getOperationModeController()
                        .restoreFromBackUp(
                                Paths.get("C:/Program Files/PostgreSQL/9.5/data/pg_hba.conf"),
                                fileService,
                                OperationModeController.BACKUP_CONFIG_DIR
                        );
            }
        };

        task.setOnSucceeded((WorkerStateEvent event) -> {

            if (task.getValue()) {

                auditSingleAction(Audit.Descriptions.OPERATION_MODE_RESTORE.getDescription());
                // Server mode is cleared and saved here directly rather than through Save, so the
                // settings match the restored file before the restart.
                baseSettingData.setServerMode(false);
                settingsPreferences.saveSettingData(baseSettingData);

                try {
                    new PostgresServiceManagerImpl().restartServices();
                } catch (Exception e) {
                    LogRegister.getInstance().log(TAG, "restorePostgreSettingFileFromBackUpTask", e.getMessage(), e);
                }
                dialog.fecharDialog();
                new ShutdownAppDialog().showMessageAndCloseApp();
            } else {
                displayErrorDialog(dialog, "AMT_REMOTO_ERRO_SALVAR_CONFIG_SISTEMA");
            }

        });
        task.setOnCancelled((WorkerStateEvent event) -> displayErrorDialog(dialog, "AMT_REMOTO_ERRO_SALVAR_CONFIG_SISTEMA"));
        task.setOnFailed((WorkerStateEvent event) -> displayErrorDialog(
                dialog,
                "AMT_REMOTO_ERRO_SALVAR_CONFIG_SISTEMA",
                task.getException(),
                "restorePostgreSettingFileFromBackUpTask"
        )
        );

        new Thread(task).start();
        dialog.mostrarDialog();
    }

    /**
     * Returns the default path when it exists, otherwise the path the user chose. It returns null
     * after showing the continue-without-file dialog, which acaoSalvar takes as a signal to stop.
     */
    private Path getPgHbaConfPathIfServerModeSettingChanged(
            final AguardeDialog waitingDialog,
            Path defaultPath
    ) {
        // Verifica se o caminho padrão existe
        if (fileService.fileExists(defaultPath)) {
            // The existing default file needs no user input.
            return defaultPath;
        }

        // Tenta obter o caminho do usuário
        Pair<String, Object> pathIfPgHbaConfFileNotFoundTeste = getOperationModeController().getPathIfPgHbaConfFileNotFound(fileService);
        // The "error" key means no file was chosen; its value becomes the message shown to the
        // user.
        if (pathIfPgHbaConfFileNotFoundTeste.getKey().equals("error")) {
            displayDialogIfPgHbaFileNotFound(pathIfPgHbaConfFileNotFoundTeste, waitingDialog);
            return null;
        }

        // Retorna o caminho escolhido pelo usuário
        return (Path) pathIfPgHbaConfFileNotFoundTeste.getValue();
    }

    /**
     * Shows the pair's message plus a continue question. OK starts the save without a pg_hba.conf
     * path; Cancel drops the save.
     */
    private void displayDialogIfPgHbaFileNotFound(
            Pair<String, Object> pathIfPgHbaConfFileNotFoundTeste,
            final AguardeDialog aguardeDialog
    ) {
        // Exibir diálogo de confirmação se o arquivo não foi encontrado
        MensagemDialog dialog = new MensagemDialog(
                GlobalObjects.getStage(),
                StringsSistema.getString("PELRETRA_ATENCAO"),
                pathIfPgHbaConfFileNotFoundTeste.getValue() + "\n\n" + StringsSistema.getString("AMT_REMOTO_SOFTWARE_CONFIG_WISH_TO_CONTINUE_WITH_SAVING"), // Mensagem exibida ao usuário
                BaseDialog.TipoBotoes.BOTAO_OK,
                BaseDialog.TipoBotoes.BOTAO_CANCELAR
        ) {
            @Override
            protected void acaoBotaoOk() {
                // super runs first, then the save proceeds with a null path, the same as when
                // server mode did not change.
                super.acaoBotaoOk();
                // Prossegue com o salvamento
                saveSettingsTask(null, aguardeDialog);
            }
        };
        dialog.mostrarDialog();
    }

    /**
     * Prepares all shared state in a fixed order: services and audit first, then the settings with
     * their change flags cleared, the loaded report server values, the event preferences, the file
     * service and finally the controller data and audit baselines.
     */
    private void loadObjects() {
        JsonConverter<?> jsonConverter = new GsonConverter();
        DataValidator validator = new DataValidator();
        FileEncoder encoder = new FileEncoder();
        // Must come before getController below, because the controller is created with this audit
        // service.
        auditService = new AuditServiceImpl<>(jsonConverter, new DataBaseAuditService());
        // Needs the stage's scene to exist, so this pane must be created after the main window is
        // shown.
        layoutHelper = new LayoutHelper(GlobalObjects.getStage().getScene());
        settingsPreferences = new SettingsPreferences(validator, new GsonConverter(), encoder);
        // This object is the one every later listener edits and the save persists.
        baseSettingData = settingsPreferences.getPreferences();
        // Both change flags start false so only edits made on this screen can trigger a restart.
        baseSettingData.setChangedServerModeSettings(false);
        baseSettingData.setChangedReportServerSettings(false);
        // Captured once here so report server changes are always compared with the stored values,
        // even after the General section is rebuilt.
        loadedServerEnabled = baseSettingData.isServerEnabled();
        loadedServerPort = baseSettingData.getServerPort();
        eventsPreferences = new EventsPreferences(validator, new GsonConverter(), encoder);
        baseEventsPreferencesData = eventsPreferences.getPreferences();
        fileService = new DefaultFileService();
        // Creates the controller and loads the configuration before the entity is read from it.
        getController().carregarDados();
        entity = getController().getEntity();
        // Baselines are taken last, after both the entity and the settings are loaded.
        copyEntitiesForAudit();
    }

    /**
     * Fills the audit baselines with objects returned by getAnotherInstance for the settings and
     * the entity. If conversion throws, the error is logged and any field not yet assigned keeps
     * its previous value, null on the first call.
     */
    @Override
    public void copyEntitiesForAudit() {
        try {
            originalSettingsData = new GsonConverter<SettingsData>()
                    .getAnotherInstance(
                            baseSettingData,
                            SettingsData.class
                    );
            originalEntity = new GsonConverter<ConfigSoftware>()
                    .getAnotherInstance(
                            entity,
                            ConfigSoftware.class
                    );
        } catch (InvalidJsonException e) {
            LogRegister.getInstance().log(TAG, "loadObjects", e.getMessage(), e);
        }
    }

    /**
     * Records the differences between baselines and current objects for both the entity and the
     * settings, saves them under the logged user's id, then refreshes the baselines so the next
     * save records only newer changes.
     */
    @Override
    public void auditChanges() {
        // captureChange runs outside the try, so only a failure while saving the audit is caught
        // and logged.
        auditService.captureChange("ConfigSoftware", originalEntity, entity);
        auditService.captureChange("SettingsData", originalSettingsData, baseSettingData);

        try {
            Long id = GlobalObjects.getUsuarioLogado().getId();
            auditService.saveAudit(
                    id,
                    Audit.Descriptions.SOFTWARE_CONFIGURATION_UPDATE.getDescription()
            );
        } catch (Exception e) {
            LogRegister.getInstance().log(TAG, "auditChanges", e.getMessage(), e);
        }
        // Runs even when saving the audit failed, so those changes will not be compared again.
        copyEntitiesForAudit();
    }

    /**
     * Saves a single event for the logged user; any exception is logged and not passed on, so a
     * failed audit never stops the action that called it.
     */
    @Override
    public void auditSingleAction(String action) {
        try {
            auditService.saveSimpleEvent(
                    GlobalObjects.getUsuarioLogado().getId(),
                    action
            );
        } catch (Exception e) {
            LogRegister.getInstance().log(TAG, "auditSingleChange", e.getMessage(), e);
        }
    }

    /**
     * Cria a seção da aba de conexões que permite escolher o menu inicial (landing page).
     *
     * @param entity Entidade de configuração
     * @return mainGrid Grade principal que contém os componentes da seleção do menu inicial.
     */
    private GridPane createdLandingMenuConnection(ConfigSoftware entity) {
        // Four 25% columns; the description spans two of them and the separator spans all four.
        GridPane mainGrid = new GridPane();
        mainGrid.setPadding(new Insets(10, 0, 0, 0));
        mainGrid.setHgap(5);
        mainGrid.setVgap(15);

        // Configuração das colunas do layout.
        for (int i = 0; i < 4; i++) {
            ColumnConstraints column = new ColumnConstraints();
            column.setPercentWidth(25); // Define 25% da largura para cada coluna.
            column.setHgrow(Priority.ALWAYS); // Permite que a coluna cresça se necessário.
            mainGrid.getColumnConstraints().add(column);
        }

        // Título da seção.
        Label lblTitle = ComponentesFactory.criarCampoLabel(
                StringsSistema.getString("AMT_REMOTO_SETTINGS_VIEW_CONNECTIONS_LANDING_PAGE_TITLE")
                .toUpperCase() // Converte o título para caixa alta.
        );

        // Descrição da Landing Page.
        Label lblLandingPageDescription = ComponentesFactory.criarCampoLabel(
                StringsSistema.getString("AMT_REMOTO_SETTINGS_VIEW_CONNECTIONS_LANDING_PAGE_DESCRIPTION")
        );

        // Lista de opções para o menu inicial.
        List<String> landingPagesOptions = Arrays.asList(
                StringsSistema.getString("AMT_REMOTO_TITULO_CONFIG_SOFTWARE_PANE"),
                StringsSistema.getString("AMT_REMOTO_MENU_ONLINE")
        );
        // Criação do ComboBox para selecionar o menu inicial.
        ComboBox<String> comboLandingPage = ComponentesFactory.criarCampoComboBox(landingPagesOptions);
        comboLandingPage.setTooltip(
                ComponentesFactory.criarToolTip(
                        StringsSistema.getString("AMT_REMOTO_SETTINGS_VIEW_CONNECTIONS_LANDING_PAGE_DESCRIPTION")
                )
        );

        // Configurações de tamanho do ComboBox.
        comboLandingPage.setPrefWidth(120);
        comboLandingPage.setMaxWidth(120);
        comboLandingPage.setPrefHeight(30);
        comboLandingPage.setMinHeight(30);

        // Listener para atualizar a entidade ao selecionar uma nova opção no ComboBox.
        comboLandingPage.getSelectionModel().selectedItemProperty()
                .addListener((ObservableValue<? extends String> observable, String oldValue, String newValue) -> {
                    // The entity stores the option's index, not its text: 0 for the first option
                    // and 1 for the second.
                    int indexSelecionado = comboLandingPage.getSelectionModel().getSelectedIndex();
                    entity.setLandingMenu(indexSelecionado); // Atualiza a entidade com a nova seleção.
                });

        // Seleciona a opção padrão de acordo com a entidade.
        comboLandingPage.getSelectionModel().select(entity.getLandingMenu());

        // Organizando os elementos no layout.
        int rowIndex = 0;

        // rowIndex puts title, description and combo in rows 0 to 2; the separator is placed at
        // row 3.
        mainGrid.add(lblTitle, 0, rowIndex++);
        mainGrid.add(lblLandingPageDescription, 0, rowIndex++, 2, 1);
        mainGrid.add(comboLandingPage, 0, rowIndex++);
        Separator horizontalSeparator = ComponentesFactory.createHorizontalSeparator(
                new Insets(5, 0, 5, 0)
        );
        GridPane.setHgrow(horizontalSeparator, Priority.ALWAYS);
        // Spans all four columns so the line crosses the whole section.
        mainGrid.add(horizontalSeparator, 0, 3, 4, 1);

        return mainGrid;

    }

    /**
     * Returns the serial-enable control from the last built connections section, or null before
     * that section was opened.
     */
    public Label getCheckSerial() {
        return checkSerial;
    }

    /**
     * Returns the serial port combo from the last built connections section, or null before that
     * section was opened.
     */
    public ComboBox<String> getComboPortaSerial() {
        return comboPortaSerial;
    }

    /**
     * One constant per menu entry; loadContent switches on these to choose which section to build.
     */
    enum MenuOptions {
        GENERAL, CONNECTIONS, DATABASE, EVENTS, RECEPTOR_IP
    }

}
