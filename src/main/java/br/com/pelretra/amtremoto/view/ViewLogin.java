/*
 * Builds and shows the login window: a form with user, password, database IP, a remember-me
 * checkbox and a language selector, plus a web server status strip, and runs the login on a
 * background task. The constructor creates its own Stage and registers it and this view in
 * GlobalObjects. It then loads the user and database preferences, may start an update check, and
 * creates the controller, the form controls and the scene, in that order. Login copies the stored
 * database settings into ServiceLocator, restarts ConnectionManager and calls
 * LoginController.login off the UI thread. The outcome opens ViewPrincipal, shows an error
 * notification, or shows a repair dialog that can run a PostgreSQL repair on another thread.
 * Server state and port are static, so a newly built ViewLogin redraws the last reported status.
 */
package br.com.pelretra.amtremoto.view;

import br.com.pelretra.amtremoto.GlobalObjects;
import br.com.pelretra.amtremoto.controllers.LoginController;
import br.com.pelretra.amtremoto.helpers.controls.ComponentControl;
import br.com.pelretra.amtremoto.helpers.controls.grid.GridControl;
import br.com.pelretra.amtremoto.helpers.language.LanguageHelper;
import br.com.pelretra.amtremoto.helpers.properties.ApplicationProperties;
import br.com.pelretra.amtremoto.helpers.properties.DatabasePreferences;
import br.com.pelretra.amtremoto.helpers.properties.SettingsPreferences;
import br.com.pelretra.amtremoto.helpers.properties.SystemArguments;
import br.com.pelretra.amtremoto.helpers.properties.UserPreferences;
import br.com.pelretra.amtremoto.helpers.validators.DataValidator;
import br.com.pelretra.amtremoto.helpers.validators.Validator;
import br.com.pelretra.amtremoto.service.ServiceManagerService;
import br.com.pelretra.amtremoto.service.impl.NewVersionServiceImpl;
import br.com.pelretra.amtremoto.service.impl.PostgresNativeRepairService;
import br.com.pelretra.amtremoto.service.impl.PostgresServiceManagerImpl;
import br.com.pelretra.amtremoto.springboot.configuration.SpringStartupListener;
import br.com.pelretra.amtremoto.view.config.DatabaseConfigurationPane;
import br.com.pelretra.amtremoto.view.config.dto.DatabaseData;
import br.com.pelretra.amtremoto.view.menu.PaneContent;
import br.com.pelretra.amtremoto.view.uteis.StringsSistema;
import br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.AguardeDialog;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.BaseDialog;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.MensagemDialog;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.NotificacaoDialog;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.RepairDatabaseErrorDialog;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.RepairLogDialog;
import br.com.pelretra.amtremotomodel.exception.DataBaseException;
import br.com.pelretra.amtremotomodel.exception.InvalidJsonException;
import br.com.pelretra.amtremotomodel.model.ConnectionManager;
import br.com.pelretra.amtremotomodel.model.ServiceLocator;
import br.com.pelretra.amtremotomodel.model.dao.migration.DbUtils;
import br.com.pelretra.amtremotomodel.port.impl.FileEncoder;
import br.com.pelretra.amtremotomodel.port.impl.GsonConverter;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import javafx.beans.value.ChangeListener;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.concurrent.Task;
import javafx.geometry.HPos;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.ContentDisplay;
import javafx.scene.control.Label;
import javafx.scene.control.Separator;
import javafx.scene.control.TextField;
import javafx.scene.image.ImageView;
import javafx.scene.input.KeyCode;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.ColumnConstraints;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.Pane;
import javafx.scene.layout.Priority;
import javafx.scene.layout.RowConstraints;
import javafx.scene.paint.Color;
import javafx.scene.shape.Circle;
import javafx.scene.text.Font;
import javafx.scene.text.FontWeight;
import javafx.stage.Screen;
import javafx.stage.Stage;

/**
 * Classe responsável pela embutir o painel com o formulario ao programa.
 *
 */
public class ViewLogin extends Pane {

    /**
     * Fallback host used when neither the saved database preferences nor the remembered user data
     * supply an IP address.
     */
    private static final String LOCALHOST = "localhost";
    /**
     * Static, so it is shared by every ViewLogin; it lets the command-line auto-login in
     * initializeStage run only for the first instance shown.
     */
    private static boolean hasBeenInitialized = false;

    /**
     * Kept in step with the remember-me checkbox by its selection listener. getUserPreferences
     * sets it to true when the preferences read succeeds before the checkbox exists, so in that
     * case the box starts checked.
     */
    private boolean isRememberMeChecked = false;
    public boolean isRememberMeChecked() {
        return isRememberMeChecked;
    }

    /**
     * Window owned by this view; it is created in the constructor, and every later use of stage in
     * this class refers to this field.
     */
    private final Stage stage;
    private Label checkLembrarDados;
    /**
     * Shared container for the server status strip. It stays hidden while the state is OFF, and
     * updateServerStatusTextField makes it visible for any other state.
     */
    private GridPane webserverPane;
    private Label lblStatusValue;
    private Circle serverStatusIcon;
    private Label lblPortValue;
    private TextField txtUsuario;
    private TextField txtIpBancoDados;
    private TextField txtSenha;
    private ComboBox<String> languageCb;
    private Button btnEntrar;
    private Button btnOpenDatabaseConfigurationDialog;
    /**
     * Static so the last state and port reported through updateServerStatusTextField survive when
     * a new ViewLogin is built; the port keeps its initial value until setServerData replaces it.
     */
    private static SpringStartupListener.State serverState = SpringStartupListener.State.OFF;
    private static int serverPort = 55432;

    private LoginController controller;
    /**
     * Creates the text and password fields and the logo, and finishes window setup in
     * initializeStage through createStage.
     */
    private final GridControl gridControl = new GridControl();

    /**
     * One validator instance, shared by the preference readers and the empty-field check in
     * requestComponentFocus.
     */
    private static final Validator VALIDATOR = new DataValidator();

    private final UserPreferences userPrefs;
    private final DatabasePreferences databasePreferences;

    private final BorderPane panePrincipal;
    private Cabecalho paneCabecalho;
    /**
     * Held in a field so buildLanguageComboBox can remove and re-add this exact listener instance;
     * a fresh lambda there could not be removed.
     */
    private final ChangeListener<String> stringChangeListener = (ov, oldValue, newValue) -> changeLanguageListener();

    /**
     * Construtor da Classe ViewLogin.
     */
    public ViewLogin(Stage stage) {
        this.stage = new Stage();
        this.paneCabecalho = new Cabecalho();

        GlobalObjects.setStage(this.stage);
        GlobalObjects.setView(this);

        this.panePrincipal = new BorderPane();
        this.panePrincipal.setPrefSize(this.stage.getWidth(), this.stage.getHeight());
        final Scene scene = new Scene(panePrincipal);
        // requireNonNull makes a missing stylesheet resource fail here with a NullPointerException
        // rather than later inside toExternalForm.
        scene.getStylesheets().add(Objects.requireNonNull(this.getClass().getResource("/styles/pelretra.css")).toExternalForm());
        
        this.paneCabecalho = new Cabecalho();
        this.panePrincipal.setTop(this.paneCabecalho);
        GridPane.setColumnSpan(this.paneCabecalho, 2);
                
        this.stage.setTitle(ApplicationProperties.getTitle());
        this.stage.getIcons().add(ComponentesFactory.criarImageView(ComponentesFactory.ImagemIcone.IMAGEM_SOFTWARE));
        
        // Uses 768 as the minimum height when the visible screen area allows it. On a shorter
        // screen, for example 720 px, the minimum becomes 700 so the window still fits.
        if (Screen.getPrimary().getVisualBounds().getHeight() >= 768) {
            this.stage.setMinHeight(768);
        } else {
            this.stage.setMinHeight(Screen.getPrimary().getVisualBounds().getHeight() - 20);
        }

        GridPane.setVgrow(panePrincipal, Priority.ALWAYS);
                
        this.stage.setScene(scene);

        // Both preference readers must exist before initializeComponents, which reads them to
        // prefill the form.
        this.userPrefs = new UserPreferences(VALIDATOR, new GsonConverter<>());
        this.databasePreferences = new DatabasePreferences(
                VALIDATOR, new GsonConverter<>(), new FileEncoder());

        // Order matters: initializeStage lays out the controls built by initializeComponents, so
        // running it first would hand null nodes to the grid.
        checkForUpdate();
        initializeControllers();
        initializeComponents();
        initializeStage();
    }

    /**
     * Inicializa os controladores de tela.
     */
    private void initializeControllers() {
        // Return value is ignored; the call only makes sure the single LoginController exists
        // before the form is built.
        getController();
    }
        
    /**
     * Inclui componentes no formulário.
     */
    private void initializeComponents() {
        // Read once for the whole form. The "idioma" value is parsed as an int, so a missing or
        // non-numeric entry throws NumberFormatException here.
        Map<String, String> userPreferences = getUserPreferences();
        // buildLanguageComboBox calls LanguageHelper.changeTo before the combo box is created, and
        // so before the StringsSistema lookups that follow.
        buildLanguageComboBox(LanguageHelper.detectLanguageByName(
                Integer.parseInt(userPreferences.get("idioma"))));
        languageCb.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_LINGUAGEM_TOOLTIP")));
        // The listener is attached after the combo box has been built, so selecting its initial
        // item does not fire a language change.
        languageCb.valueProperty().addListener(stringChangeListener);
                
        txtUsuario = gridControl.createTextField(
                "AMT_REMOTO_USUARIO_TOOLTIP", "AMT_REMOTO_USUARIO",
                userPreferences.get("login"));
        
        // A username passed as a program argument takes priority over the remembered login.
        if(SystemArguments.APP_ARGUMENTS.containsKey(SystemArguments.ARGUMENT_TYPES.USERNAME)){
            txtUsuario.setText(SystemArguments.APP_ARGUMENTS.get(SystemArguments.ARGUMENT_TYPES.USERNAME));
        }
                
        txtSenha = gridControl.createPasswordField("AMT_REMOTO_SENHA_TOOLTIP", "AMT_REMOTO_SENHA");
        
        // The password is never taken from preferences; only a program argument can prefill it.
        if(SystemArguments.APP_ARGUMENTS.containsKey(SystemArguments.ARGUMENT_TYPES.PASSWORD)){
            txtSenha.setText(SystemArguments.APP_ARGUMENTS.get(SystemArguments.ARGUMENT_TYPES.PASSWORD));
        }

        txtIpBancoDados = gridControl.createTextField(
                "AMT_REMOTO_IP_BANCO_DADOS_TOOLTIP", "AMT_REMOTO_IP_BANCO_DADOS", 
                getIpAddressData());
        // Read-only in the form; it is changed from code through setTxIpBancoDados.
        txtIpBancoDados.setDisable(true);

        webserverPane = new GridPane();
        lblStatusValue = new Label("");
        // Small status dot of radius 5; updateServerStatusTextField fills it red, orange or green
        // depending on the server state.
        serverStatusIcon = new Circle(5, 5, 5);
        lblPortValue = new Label("");

        // criarCheckHorizontal returns a Label whose graphic is the CheckBox, which is why the
        // listener and initial selection go through a cast of getGraphic().
        checkLembrarDados = ComponentesFactory.criarCheckHorizontal(
                StringsSistema.getString("AMT_REMOTO_USUARIO_LEMBRAR_DADOS"), 
                ContentDisplay.LEFT);
        ((CheckBox) checkLembrarDados.getGraphic()).selectedProperty()
                .addListener((observable, oldValue, newValue) -> isRememberMeChecked = newValue);
        ((CheckBox) checkLembrarDados.getGraphic()).setSelected(isRememberMeChecked);

        btnEntrar = ComponentesFactory.criarBotaoPrimario(StringsSistema.getString("AMT_REMOTO_ENTRAR"));
        // Passing false means the login does not skip the database update step.
        btnEntrar.setOnAction(e -> actionLogin(false));
        
        btnOpenDatabaseConfigurationDialog = 
                ComponentesFactory.criarBotaoSecundario(StringsSistema.getString("PELRETRA_CONFIGURAR"));
        // Shows the database configuration pane in the center of panePrincipal and puts
        // panePrincipal's scene on the owned stage, which replaces the login scene in that window.
        btnOpenDatabaseConfigurationDialog.setOnAction(e -> {                
            DatabaseConfigurationPane dataBaseConfigurationPane = new DatabaseConfigurationPane(stage);
            this.panePrincipal.setCenter(dataBaseConfigurationPane);
            this.panePrincipal.setPrefSize(stage.getWidth(), stage.getHeight());
            stage.setScene(this.panePrincipal.getScene());
            stage.show();
        });
    }

    private String getIpAddressData(boolean isDbConfigDialogEvent) {
        if (!isDbConfigDialogEvent) {
            Map<String, String> userPreferences = getUserPreferences();
            DatabaseData databaseData = this.databasePreferences.getPreferences();

            // Verifica se há IP salvo na base e no usuário para restaurar os dados do login.
            final String rememberMeIpData = userPreferences.get("ipBanco");
            final String defaultIpAddress =
                    (rememberMeIpData != null && !rememberMeIpData.isEmpty()) ?
                     rememberMeIpData : LOCALHOST;
            
            return databaseData.getIpAddress().isEmpty() ? defaultIpAddress : databaseData.getIpAddress();
        } else {
            DatabaseData databaseData = this.databasePreferences.getPreferences();
            return databaseData.getIpAddress().isEmpty() ? LOCALHOST : databaseData.getIpAddress();
        }
    }

    private String getIpAddressData() {
        return getIpAddressData(false);
    }

    /**
     * Resolves the IP with the same priority as getIpAddressData(false) and pushes it, with the
     * stored user, port and password, into ServiceLocator. The text field is not read, so login
     * uses the stored preferences.
     */
    private void setDatabaseData() {
        Map<String, String> userPreferences = getUserPreferences();
        DatabaseData databaseData = this.databasePreferences.getPreferences();

        String username = databaseData.getUsername();
        String ipAddress;
        final String rememberMeIpData = userPreferences.get("ipBanco");
        final String defaultIpAddress =
                (rememberMeIpData != null && !rememberMeIpData.isEmpty()) ?
                rememberMeIpData : LOCALHOST;
        ipAddress = databaseData.getIpAddress().isEmpty() ? defaultIpAddress : databaseData.getIpAddress();
        String port = databaseData.getPort();
        String password = databaseData.getPassword();
            
        ServiceLocator.setDatabaseData(username, ipAddress, port, password);
    }

    /**
     * Inicializa o formulario.
     */
    private void initializeStage() {
        // Registers the owned stage again before the scene is attached and shown.
        GlobalObjects.setStage(this.stage);
        final Scene scene = createScene();
            
        // Focus is requested before the stage is shown, so the chosen field is focused when the
        // window first appears.
        requestComponentFocus();

        gridControl.createStage(stage, scene);
        
        stage.show();
        
        // Later instances only show the window; the auto-login below is skipped.
        if (hasBeenInitialized)
            return;

        hasBeenInitialized = true;
        
        // Auto-login needs both a username and a password argument; it runs after the window is
        // shown, so the wait dialog has a visible owner context.
        if(SystemArguments.APP_ARGUMENTS.containsKey(SystemArguments.ARGUMENT_TYPES.USERNAME)
                && SystemArguments.APP_ARGUMENTS.containsKey(SystemArguments.ARGUMENT_TYPES.PASSWORD)){
            actionLogin(false);
        }
    }

    /**
     * Cria o formulário de entrada de usuário e senha.
     *
     * @return GridPane
     */
    private GridPane createLoginPane() {
        // Layout: logo on row 0, user and password on rows 2 and 3 across both columns, IP field
        // and configure button on row 4, checkbox and language on row 5, and the login button on
        // row 8. Rows 1, 6 and 7 stay empty.
        GridPane gridPane = new GridPane();

        gridPane.setAlignment(Pos.CENTER);
        gridPane.setHgap(5);
        gridPane.setVgap(10);

        ColumnConstraints firstColumnConstraint = new ColumnConstraints();
        // Only the first column is constrained, to 25 percent; the second column takes its width
        // from its content.
        firstColumnConstraint.setPercentWidth(25);
        firstColumnConstraint.setHgrow(Priority.NEVER);

        gridPane.getColumnConstraints().addAll(firstColumnConstraint);

        ImageView logo = gridControl.createImageView(
                ComponentesFactory.ImagemIcone.IMAGEM_LOGO_SOFTWARE, HPos.CENTER,
                Arrays.asList(new ComponentControl(btnEntrar, HPos.CENTER))
        );

        gridPane.add(logo, 0, 0, 2, 1);
        gridPane.add(txtUsuario, 0, 2, 2, 1);
        gridPane.add(txtSenha, 0, 3, 2, 1);
        gridPane.add(txtIpBancoDados, 0, 4, 1, 1);
        gridPane.add(btnOpenDatabaseConfigurationDialog, 1, 4, 1, 1);
        gridPane.add(checkLembrarDados, 0, 5, 1, 1);
        gridPane.add(languageCb, 1, 5, 1, 1);
        gridPane.add(btnEntrar, 0, 8, 2,1);

        return gridPane;
    }

    /**
     * Cria o painel de conteúdo.
     *
     * @return GridPane
     */
    private GridPane createContentPane(Node child) {
        // Wraps the given node in a single full-width column with the dialog content style,
        // centered.
        GridPane contentPane = new GridPane();

        ColumnConstraints columnConstraints = new ColumnConstraints();
        columnConstraints.setPercentWidth(100);

        contentPane.setHgap(5);
        contentPane.setVgap(5);
        contentPane.getColumnConstraints().addAll(columnConstraints);
        contentPane.add(child, 0, 0);
        contentPane.getStyleClass().add(ComponentesFactory.Estilo.DIALOG_CONTEUDO.getClasse());
        contentPane.setAlignment(Pos.CENTER);

        return contentPane;
    }

    /**
     * Fills the shared webserverPane with a title row (label, status text, status dot, separator,
     * port label and value) and returns it wrapped in a new GridPane.
     */
    private GridPane createWebserverPane() {
        // Only hides the pane here; making it visible is left to updateServerStatusTextField.
        if (serverState == SpringStartupListener.State.OFF)
            webserverPane.setVisible(false);

        webserverPane.setAlignment(Pos.TOP_LEFT);
        webserverPane.setMinWidth(600);
        webserverPane.setMaxWidth(600);
        webserverPane.setMinHeight(200);
        webserverPane.setMaxHeight(200);

        GridPane serverTitlePane = new GridPane();
        serverTitlePane.setPrefHeight(30);
        RowConstraints serverTitleRowConstraint = new RowConstraints();
        serverTitleRowConstraint.setPercentHeight(100);
        serverTitlePane.getRowConstraints().addAll(serverTitleRowConstraint);

        Label lblServer = new Label(StringsSistema.getString("AMT_REMOTO_REPORT_SERVER") + ":");
        lblServer.setFont(Font.font(String.valueOf(Font.getDefault()), FontWeight.BOLD, 12));
        lblServer.setPadding(new Insets(0, 0, 0, 5));
        lblStatusValue.setFont(Font.font(String.valueOf(Font.getDefault()), FontWeight.BOLD, 12));
        lblStatusValue.setPadding(new Insets(0, 5, 0, 5));

        GridPane serverStatusIconPane = new GridPane();
        serverStatusIconPane.setPadding(new Insets(2, 5, 0, 5));
        serverStatusIconPane.setAlignment(Pos.CENTER_LEFT);
        serverStatusIconPane.add(serverStatusIcon, 0, 0);

        Separator verticalSeparator2 = ComponentesFactory.createVerticalSeparator(new Insets(0, 0, 0, 0));
        verticalSeparator2.setPadding(new Insets(0, 5, 0, 5));

        Label lblPortDescription = new Label(StringsSistema.getString("AMT_REMOTO_PORTA"));
        lblPortDescription.setFont(Font.font(String.valueOf(Font.getDefault()), FontWeight.BOLD, 12));
        lblPortDescription.setPadding(new Insets(0, 5, 0, 5));
        lblPortValue.setFont(Font.font(String.valueOf(Font.getDefault()), FontWeight.BOLD, 12));
        lblPortValue.setPadding(new Insets(0, 5, 0, 5));

        // Draws the static state and port into the labels, so a rebuilt view shows the last known
        // server status.
        updateServerStatusTextField(serverState, serverPort);

        serverTitlePane.add(lblServer, 0, 0);
        serverTitlePane.add(lblStatusValue, 1, 0);
        serverTitlePane.add(serverStatusIconPane, 2, 0);
        serverTitlePane.add(verticalSeparator2, 3, 0);
        serverTitlePane.add(lblPortDescription, 4, 0);
        serverTitlePane.add(lblPortValue, 5, 0);
        // Horizontal separator on row 1 spanning columns 4 to 6 under the port labels, with a
        // negative left inset.
        serverTitlePane.add(ComponentesFactory.createHorizontalSeparator(new Insets(0, 0,0,-10)), 4,1,3,1);

        webserverPane.add(serverTitlePane, 0, 0);
        
        GridPane pane = new GridPane();
        pane.add(webserverPane, 0, 0);
        
        return pane;
    }

    /**
     * Cria a cena principal do formulário.
     *
     * @return Scene
     */
    private Scene createScene() {
        // Two 100 percent columns. The server strip and the login content share cell (0,0), and
        // the content spans both columns. Because the content is added later, it is drawn above
        // the strip.
        GridPane mainPane = new GridPane();
        mainPane.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_FORMULARIO.getClasse());

        GridPane paneLogin = createLoginPane();
        GridPane contentPane = createContentPane(paneLogin);
        GridPane webserverPane = createWebserverPane();

        RowConstraints mainRowConstraint = new RowConstraints();
        mainRowConstraint.setPercentHeight(100);
        mainPane.getRowConstraints().addAll(mainRowConstraint);

        ColumnConstraints mainColumnConstraints1 = new ColumnConstraints();
        mainColumnConstraints1.setPercentWidth(100);
        ColumnConstraints mainColumnConstraints2 = new ColumnConstraints();
        mainColumnConstraints2.setPercentWidth(100);

        mainPane.getColumnConstraints().addAll(mainColumnConstraints1, mainColumnConstraints2);
        mainPane.setAlignment(Pos.CENTER);
        mainPane.add(webserverPane, 0, 0);
        mainPane.add(contentPane, 0, 0, 2, 1);

        // Pressing Enter in any focused child reaches this handler as the key event bubbles up,
        // and starts the same login as the button.
        mainPane.setOnKeyPressed(ke -> {
            if (ke.getCode().equals(KeyCode.ENTER)) {
                actionLogin(false);
            }
        });

        Scene scene = new Scene(mainPane);
        scene.getStylesheets().add(Objects.requireNonNull(this.getClass().getResource("/styles/pelretra.css")).toExternalForm()); //NOI18N

        return scene;
    }

    private void requestComponentFocus() {
        // Focuses the user field when it is empty; otherwise the password field, so a remembered
        // user can type the password right away.
        if (VALIDATOR.isNullOrEmpty(txtUsuario)) {
            ComponentControl.requestFocus(txtUsuario);
        } else {
            ComponentControl.requestFocus (txtSenha);
        }
    }

    /**
     * Função para verificar se o controller está nulo.
     *
     * @return boolean
     */
    private boolean isControllerNull() {
        return controller == null;
    }

    /**
     * Método para obter o campo de usuário.
     *
     * @return usuário
     */
    public TextField getTxtUsuario() {
        return txtUsuario;
    }

    /**
     * Método para obter o campo da senha.
     *
     * @return senha
     */
    public TextField getTxtSenha() {
        return txtSenha;
    }
        
    public Stage getStage(){
        return this.stage;
    }

    /**
     * Método para obter o controller.
     *
     * @return controller LoginController
     */
    private LoginController getController() {
        // Creates the controller lazily, at most once per view, and passes this view to it.
        if (isControllerNull()) {
            this.controller = new LoginController(this);
        }

        return this.controller;
    }

    /**
     * Ação ao efetuar o login do usuário.
     */
    public void actionLogin(final boolean ignoreDbUpdate) {
        // Database settings are copied into ServiceLocator before ConnectionManager.restart and
        // before the task starts.
        setDatabaseData();
        ConnectionManager.restart();
        final AguardeDialog aguardeDialog = new AguardeDialog("PELRETRA_ATUALIZANDO_BANCO_DADOS");
                
        // The login call runs on a worker thread; JavaFX runs the succeeded, cancelled and failed
        // handlers below on the FX thread, so they may open dialogs directly.
        final Task<Boolean> task = new Task<Boolean>() {
            @Override
            protected Boolean call() throws DataBaseException {
                return getController().login(ignoreDbUpdate);
            }
        };
                
        // Only Boolean.TRUE opens the main view; false or a null result shows the login error
        // notification.
        task.setOnSucceeded(event -> {
            aguardeDialog.fecharDialog();
                        
            if (Boolean.TRUE.equals(task.getValue()))
                new ViewPrincipal();
            else
                new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO,
                        StringsSistema.getString("AMT_REMOTO_ERRO_LOGIN")).mostrarDialog();
        });
                
        task.setOnCancelled(event -> {
            aguardeDialog.fecharDialog();
                        
            new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO,
                    StringsSistema.getString("AMT_REMOTO_ERRO_LOGIN")).mostrarDialog();
        });
                
        task.setOnFailed(event -> {
            aguardeDialog.fecharDialog();
            // Failure handling is tried in order: a connection error on the default local database
            // with PostgreSQL installed offers repair and returns. Otherwise ValidationException,
            // then any other DataBaseException, then everything else shows a notification.
            Throwable exception = task.getException();
            
            // PostgreSQL error code for connection failure.
            // If the DB is the default local one and PostgreSQL is installed, offer repair.
            boolean isConnectionError = (exception.getMessage() != null && exception.getMessage().contains("08001")) || 
                                      exception.toString().contains("08001");
            
            PostgresNativeRepairService dbRepairService = new PostgresNativeRepairService();
            
            // This dialog gets executeRepairRoutine as its callback, so the repair only runs if
            // triggered from the dialog.
            if (isConnectionError && dbRepairService.isDefaultLocalDatabase() && dbRepairService.isPostgresInstalled()) {
                final RepairDatabaseErrorDialog errorDialog = new RepairDatabaseErrorDialog(
                        StringsSistema.getString("PELRETRA_MENSAGEM_ERRO_PADRAO"),
                        StringsSistema.getString("AMT_REMOTO_VIEW_LOGIN_DATABASE_ANOMALY_PROMPT"),
                        true,
                        this::executeRepairRoutine,
                        this);
                errorDialog.show();
                return;
            }
            
            // Check for DataBaseException subtypes
            if (exception instanceof DataBaseException.ValidationException) {
                final RepairDatabaseErrorDialog errorDialog = new RepairDatabaseErrorDialog(
                        StringsSistema.getString("PELRETRA_MENSAGEM_ERRO_PADRAO"),
                        String.format(StringsSistema.getString("AMT_REMOTO_ERRO_DATABASE_VALIDATION"), exception.getMessage()),
                        false,
                        null,
                        this);
                errorDialog.show();
                // For a validation failure, also sets the stored database version to 1 when the
                // last validated version is not yet positive.
                checkLastValidatedVersion();
            } else if (exception instanceof DataBaseException) {
                final RepairDatabaseErrorDialog errorDialog = new RepairDatabaseErrorDialog(
                        StringsSistema.getString("PELRETRA_MENSAGEM_ERRO_PADRAO"),
                        String.format(StringsSistema.getString("AMT_REMOTO_ERRO_DATABASE_VALIDATION"), exception.getMessage()),
                        false,
                        null,
                        PaneContent.LOG_OUT);
                // Other database failures pass PaneContent.LOG_OUT to the dialog instead of this
                // view.
                errorDialog.show();
            } else {
                new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO,
                        StringsSistema.getString("AMT_REMOTO_ERRO_LOGIN")).mostrarDialog();
            }
        });
                
        // The task starts before the wait dialog is shown; each of the three handlers closes that
        // dialog.
        new Thread(task).start();
        aguardeDialog.mostrarDialog();
    }

    /**
     * Repairs require administrator rights; without them, a message dialog is queued on the FX
     * thread and nothing else runs. Otherwise a log dialog is shown, and a worker thread tries to
     * start the services, runs the repair only if they are not running, then retries the start.
     */
    private void executeRepairRoutine() {
        PostgresNativeRepairService repairService = new PostgresNativeRepairService();
        if (!repairService.isAdministrator()) {
            javafx.application.Platform.runLater(() -> new MensagemDialog(
                    GlobalObjects.getStage(),
                    StringsSistema.getString("AMT_REMOTO_VIEW_LOGIN_ADMIN_REQUIRED_TITLE"),
                    StringsSistema.getString("AMT_REMOTO_VIEW_LOGIN_ADMIN_REQUIRED_MSG"),
                    StringsSistema.getString("AMT_REMOTO_VIEW_LOGIN_ADMIN_REQUIRED_TIP"),
                    true, true,
                    Pos.BASELINE_RIGHT,
                    BaseDialog.TipoBotoes.BOTAO_OK) {
                @Override
                protected void acaoBotaoOk() {
                    fecharDialog();
                }
            }.mostrarDialog());
            return;
        }

        RepairLogDialog logDialog = new RepairLogDialog();
        logDialog.show();

        new Thread(() -> {
            try {
                ServiceManagerService serviceManager = new PostgresServiceManagerImpl();

                logDialog.appendLog(StringsSistema.getString("AMT_REMOTO_REPAIR_LOG_SYSTEM_CHECKING"));
                boolean isRunning = serviceManager.startServices();

                if (!isRunning) {
                    // Each repair step writes to the log dialog through appendLog, called from
                    // this worker thread.
                    repairService.executeRepairRoutine(logDialog::appendLog);
                    logDialog.appendLog(StringsSistema.getString("AMT_REMOTO_REPAIR_LOG_SYSTEM_VALIDATING"));
                    isRunning = serviceManager.startServices();
                }

                // Copied into a final local so the runLater lambda can read the result of the last
                // start attempt.
                final boolean success = isRunning;

                javafx.application.Platform.runLater(() -> {
                    logDialog.finish();
                    if (success) {
                        new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_SUCESSO,
                                StringsSistema.getString("AMT_REMOTO_VIEW_LOGIN_REPAIR_SUCCESS")).mostrarDialog();
                    } else {
                        new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO,
                                StringsSistema.getString("AMT_REMOTO_VIEW_LOGIN_REPAIR_FAILED")).mostrarDialog();
                    }
                });
            } catch (Exception e) {
                // On an exception, the message is appended to the log and the dialog is finished
                // on the FX thread, without a success or failure notification.
                logDialog.appendLog(StringsSistema.getString("AMT_REMOTO_REPAIR_LOG_SYSTEM_ERROR") + e.getMessage());
                javafx.application.Platform.runLater(logDialog::finish);
            }
        }).start();
    }

    /**
     * Reads the last validated version from a fresh connection; when it is 0 or negative, for
     * example 0, it is set to 1. Any failure rolls back and is logged, and the connection is
     * closed in finally. An SQLException from rollback or close is caught by the outer block and
     * logged.
     */
    private void checkLastValidatedVersion() {
        try {
            Connection connection = null;
            try {
                connection = ConnectionManager.getInstance().getConnection();
                long lastValidatedVersion = DbUtils.getLastValidatedVersion(connection);

                if (lastValidatedVersion <= 0) {
                    DbUtils.updateDatabaseVersion(connection, 1);
                }
            } catch (Exception e) {
                if (connection != null)
                    connection.rollback();
                Logger.getLogger(ViewLogin.class.getName()).log(Level.SEVERE, null, e);
            } finally {
                if (connection != null)
                    connection.close();
            }
        } catch (SQLException e) {
            Logger.getLogger(ViewLogin.class.getName()).log(Level.SEVERE, null, e);
        }
    }

    public TextField getTxtIpBancoDados() {
        return txtIpBancoDados;
    }

    /**
     * Used from outside this class to replace the read-only IP field's text.
     */
    public void setTxIpBancoDados(String ip) {
        this.txtIpBancoDados.setText(ip);
    }

    public ComboBox<String> getComboBox() {
        return this.languageCb;
    }

    /**
     * On InvalidJsonException, the default preferences are returned and the remember-me flag is
     * left unchanged.
     */
    private Map<String, String> getUserPreferences() {
        try {
            Map<String, String> userPreferences = this.userPrefs.getUserPreferences();
            if (checkLembrarDados == null)
                isRememberMeChecked = true;
            return userPreferences;
        } catch (InvalidJsonException e) {
            return this.userPrefs.getDefaultUserPreferences();
        }
    }

    /**
     * On first use, creates the combo box with the translated options and selects the item at the
     * language's ordinal. Later calls swap the items while the listener is detached, so select
     * does not re-enter changeLanguageListener. The option order must match the enum's ordinal
     * order.
     */
    private void buildLanguageComboBox(LanguageHelper.AVAILABLE_LANGUAGE language) {
        LanguageHelper.changeTo(language);
        List<String> comboboxOptions = LanguageHelper.getOptions().stream()
                .map(StringsSistema::getString)
                .collect(Collectors.toList());
        if (isComboBoxEmpty()) {
            this.languageCb = ComponentesFactory.criarCampoComboBox(comboboxOptions, language.ordinal());
        } else {
            ObservableList<String> items = FXCollections.observableArrayList(comboboxOptions);
            languageCb.valueProperty().removeListener(stringChangeListener);
            languageCb.setItems(items);
            languageCb.getSelectionModel().select(language.ordinal());
            languageCb.valueProperty().addListener(stringChangeListener);
        }
    }

    private boolean isComboBoxEmpty() {
        return languageCb == null || languageCb.getItems().isEmpty();
    }

    private String getSelectedLanguageItem() {
        // String.valueOf turns a missing selection into the text "null" rather than throwing.
        return String.valueOf(this.languageCb.getSelectionModel().getSelectedItem());
    }

    private void changeLanguageListener() {
        // Deferred with runLater so the items are not replaced while the combo box is still
        // dispatching the value change that triggered this call.
        javafx.application.Platform.runLater(() -> {
            String selectedLanguageItem = getSelectedLanguageItem();
            LanguageHelper.AVAILABLE_LANGUAGE language = LanguageHelper.detectLanguageByName(selectedLanguageItem);
            // Rebuilding the combo box switches the active language first, so every StringsSistema
            // lookup below returns text in the newly chosen language.
            buildLanguageComboBox(language);
            getTxtUsuario().setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_USUARIO_TOOLTIP")));
            getTxtUsuario().setPromptText(StringsSistema.getString("AMT_REMOTO_USUARIO"));
            getTxtSenha().setPromptText(StringsSistema.getString("AMT_REMOTO_SENHA"));
            getTxtSenha().setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_SENHA_TOOLTIP")));
            languageCb.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_LINGUAGEM_TOOLTIP")));
            checkLembrarDados.setText(StringsSistema.getString("AMT_REMOTO_USUARIO_LEMBRAR_DADOS"));
            btnEntrar.setText(StringsSistema.getString("AMT_REMOTO_ENTRAR"));
            btnOpenDatabaseConfigurationDialog.setText(StringsSistema.getString("PELRETRA_CONFIGURAR"));
            txtIpBancoDados.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_IP_BANCO_DADOS_TOOLTIP")));

            // In the OFF state the strip is hidden, so its labels are only retranslated for the
            // other states.
            if (serverState == SpringStartupListener.State.OFF)
                return;

            updateServerStatusTextField(serverState, serverPort);
        });
    }

    /**
     * Stores the state and port in the static fields before anything else, so OFF is remembered
     * even though it returns early without hiding the pane. ERROR shows the port-in-use text in
     * red; STARTING is orange; any other state is shown as running in green.
     */
    public void updateServerStatusTextField(SpringStartupListener.State state, int port) {
        setServerData(state, port);

        if (state == SpringStartupListener.State.OFF)
            return;
        webserverPane.setVisible(true);

        if (state == SpringStartupListener.State.ERROR) {
            String error = StringsSistema.getString("AMT_REMOTO_SERVER_PORT_IN_USE_ERROR");
            lblStatusValue.setText(error);
            serverStatusIcon.setFill(Color.RED);
            lblPortValue.setText(String.valueOf(port));

            return;
        }

        // Any state reaching here other than STARTING gets the running text.
        String stateName = (state == SpringStartupListener.State.STARTING) ? StringsSistema.getString("AMT_REMOTO_REPORT_SERVER_STARTING")
                : StringsSistema.getString("AMT_REMOTO_REPORT_SERVER_RUNNING");

        lblStatusValue.setText(stateName);

        if (state == SpringStartupListener.State.STARTING)
            serverStatusIcon.setFill(Color.ORANGE);
        else
            serverStatusIcon.setFill(Color.GREEN);

        lblPortValue.setText(String.valueOf(port));
    }

    private void setServerData(SpringStartupListener.State state, int port) {
        serverState = state;
        serverPort = port;
    }

    /**
     * Reads the settings on each call and starts the update check only when the setting enables
     * it.
     */
    private void checkForUpdate() {
        if (new SettingsPreferences(
            new DataValidator(),
                    new GsonConverter<>(), new FileEncoder()
            ).getPreferences().isCheckForUpdates()){
            new NewVersionServiceImpl<>(new GsonConverter()).checkForUpdateTask();
        }
                
    }

    /**
     * Header created in the constructor and placed at the top of panePrincipal.
     */
    public Cabecalho getPaneCabecalho(){        
        return this.paneCabecalho;
    }
        
    /**
     * Replaces whatever is in the center of panePrincipal, such as the database configuration
     * pane, with the given node.
     */
    public void mostraConteudoPrincipal(Node pane){
        this.panePrincipal.setCenter(pane);                
    }        
}
