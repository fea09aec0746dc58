/*
 * Builds a JavaFX form for database connection settings (user name, password, host address and
 * port), pre-filled from stored preferences, with built-in defaults for any stored value that is
 * empty. The constructor wires the shared header's back button and then calls buildContent, which
 * stacks the title, field and button grids into one column inside a scroll pane set as this pane's
 * center. Saving passes the current field texts to a DatabaseConfigurationDialog. Restoring asks
 * for confirmation, overwrites the loaded DatabaseData with the defaults, persists it and then
 * shows the application shutdown message. The databaseData field is filled while the field grid is
 * built and is later reused by restore, so restore depends on the content having been built, which
 * the constructor ensures.
 */
package br.com.pelretra.amtremoto.view.config;

import br.com.pelretra.amtremoto.GlobalObjects;
import br.com.pelretra.amtremoto.helpers.controls.grid.GridControl;
import br.com.pelretra.amtremoto.helpers.properties.DatabasePreferences;
import br.com.pelretra.amtremoto.helpers.validators.DataValidator;
import br.com.pelretra.amtremoto.view.ViewLogin;
import br.com.pelretra.amtremoto.view.config.dto.DatabaseData;
import br.com.pelretra.amtremoto.view.config.dto.LabelType;
import br.com.pelretra.amtremoto.view.uteis.StringsSistema;
import br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.BaseDialog;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.MensagemDialog;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.NotificacaoDialog;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.ShutdownAppDialog;
import br.com.pelretra.amtremotomodel.logger.LogRegister;
import br.com.pelretra.amtremotomodel.port.impl.FileEncoder;
import br.com.pelretra.amtremotomodel.port.impl.GsonConverter;
import br.com.pelretra.amtremotoprotocolo.utils.RegexValidator;

import javafx.geometry.HPos;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.PasswordField;
import javafx.scene.control.ScrollPane;
import javafx.scene.control.TextField;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.ColumnConstraints;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.Priority;
import javafx.stage.Stage;

public class DatabaseConfigurationPane extends BorderPane {

    /**
     * Preferences store built from a validator, a Gson converter and a file encoder;
     * getPreferences feeds the form's initial values and save persists the restored defaults.
     */
    private final DatabasePreferences databasePreferences = new DatabasePreferences(new DataValidator(), new GsonConverter<>(), new FileEncoder());

    /**
     * These four defaults serve two purposes: they fill a field whose stored value is empty, and
     * actionOnRestore writes them back as the saved configuration. The user and port match
     * PostgreSQL's usual defaults.
     */
    private static final String DEFAULT_USERNAME = "postgres";
    private static final String DEFAULT_PASSWORD = "<DEFAULT_DB_PASSWORD>";
    private static final String DEFAULT_IP_ADDRESS = "localhost";
    private static final String DEFAULT_PORT = "5432";

    private Button btnRestore;
    private Button btnSalvar;
    private TextField usernameField;
    private PasswordField passwordField;
    private TextField ipAddressField;
    private TextField portField;
    /**
     * Object returned by the preferences store, assigned in buildConfigGrid. The form fields copy
     * its values at build time, while actionOnRestore changes this object itself rather than the
     * fields.
     */
    private DatabaseData databaseData;
    private Label lblUsername;
    private Label lblPassword;
    private Label lblIpAddress;
    private Label lblPort;
    private Label lblTips;

    public DatabaseConfigurationPane(final Stage stage) {
        // Casts the global view to ViewLogin to reach its header, so this pane may only be created
        // while that view is the current one; any other view type throws ClassCastException here.
        Button backButton = ((ViewLogin) GlobalObjects.getView()).getPaneCabecalho().getBtnVoltar();
        backButton.setVisible(true);
        // Replaces whatever handler the shared back button had, so that pressing it reopens the
        // login view on the given stage.
        backButton.setOnAction(event -> acaoBotaoVoltar(stage));
        // Building happens in the constructor, so every field and getter below is populated once
        // construction returns.
        buildContent();
    }

    private void buildContent() {
        GridPane grid = buildPrimaryGrid();
        GridPane grid_titulo = buildTitleGrid();
        GridPane grid_configuracoes = buildConfigGrid();
        GridPane grid_botoes = buildConfigBtn();

        // The post-increment places title, fields and buttons on rows 0, 1 and 2 of the single
        // column.
        int linha = 0;
        grid.add(grid_titulo, 0, linha++);
        grid.add(grid_configuracoes, 0, linha++);
        grid.add(grid_botoes, 0, linha);

        buildScrollPane(grid);
    }

    private GridPane buildTitleGrid() {
        GridPane grid = new GridPane();
        grid.setAlignment(Pos.TOP_CENTER);
        grid.setVgap(10);
        grid.setHgap(10);
        grid.getStyleClass()
                .add(ComponentesFactory.Estilo.FUNDO_FORMULARIO.getClasse());

        Label lbl_titulo = ComponentesFactory.criarCampoLabel(
                        StringsSistema.getString("AMT_REMOTO_TITULO_CONFIGURACOES_BANCO_DE_DADOS"), ComponentesFactory.TipoFonte.FONTE_PRINCIPAL);

        lbl_titulo.setPadding(new Insets(15, 0, 0, 0));

        Label lbl_subtitulo = ComponentesFactory.criarCampoLabel(
                StringsSistema.getString("AMT_REMOTO_SUB_TITULO_CONFIGURACOES_BANCO_DE_DADOS"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);

        lbl_subtitulo.setPadding(new Insets(0, 0, 30, 0));

        int linha = 0;
        grid.add(lbl_titulo, 0, linha++);
        grid.add(lbl_subtitulo, 0, linha++);

        return grid;
    }

    private GridPane buildConfigBtn() {

        GridPane grid_botoes = new GridPane();
        // The large left inset combined with TOP_RIGHT alignment keeps the two buttons toward the
        // right edge.
        grid_botoes.setPadding(new Insets(20, 0.0, 0.0, 70));
        grid_botoes.setAlignment(Pos.TOP_RIGHT);
        grid_botoes.setVgap(10);
        grid_botoes.setHgap(5);
        grid_botoes.getStyleClass()
                .add(ComponentesFactory.Estilo.FUNDO_FORMULARIO.getClasse());

        btnRestore = ComponentesFactory.criarBotaoSecundario(StringsSistema.getString("AMT_REMOTO_RESTORE_OPERATION_MODE_DIALOG_RESTORE"));
        // Restore goes through a confirmation dialog first; nothing is changed until OK is pressed
        // there.
        btnRestore.setOnAction(event -> showRestoreDialog());

        btnSalvar = ComponentesFactory.criarBotaoPrimario(StringsSistema.getString("PELRETRA_BOTAO_SALVAR"));
        btnSalvar.setOnAction(event -> acaoSalvar());

        grid_botoes.add(btnRestore, 0, 0);
        grid_botoes.add(btnSalvar, 1, 0);

        return grid_botoes;
    }

    /**
     * The anonymous subclass overrides only the OK action and passes the dialog itself along, so
     * actionOnRestore can close it when done. Cancel keeps the base dialog behaviour.
     */
    void showRestoreDialog() {

        new MensagemDialog(GlobalObjects.getStage(),
                StringsSistema.getString("AMT_REMOTO_ATTENTION"),
                StringsSistema.getString("AMT_REMOTO_ACESSO_BANCO_DADOS_RESTORE"),
                BaseDialog.TipoBotoes.BOTAO_CANCELAR, BaseDialog.TipoBotoes.BOTAO_OK) {

            @Override
            public void acaoBotaoOk() {
                actionOnRestore(this);
            }

        }.mostrarDialog();

    }

    private void acaoSalvar() {

        // Reads the raw text of all four controls at click time, including edits not yet saved. No
        // check is made here; the values go unchanged to the dialog.
        DatabaseConfigurationDialog databaseConfigurationDialog = new DatabaseConfigurationDialog(usernameField.getText(), passwordField.getText(), ipAddressField.getText(), portField.getText());
        databaseConfigurationDialog.show();
    }

    private GridPane buildConfigGrid() {

        GridPane grid_configuracoes = new GridPane();
        grid_configuracoes.setPadding(new Insets(10, 0, 0, 0));
        grid_configuracoes.setAlignment(Pos.TOP_LEFT);
        grid_configuracoes.setVgap(15);
        grid_configuracoes.getStyleClass()
                .add(ComponentesFactory.Estilo.FUNDO_FORMULARIO.getClasse());

        // Two columns split 35/65 hold the labels on the left and the inputs and hint texts on the
        // right.
        ColumnConstraints col_um_conteudo = new ColumnConstraints();
        col_um_conteudo.setPercentWidth(35);

        ColumnConstraints col_dois_conteudo = new ColumnConstraints();
        col_dois_conteudo.setPercentWidth(65);
        col_dois_conteudo.setHalignment(HPos.LEFT);

        grid_configuracoes.getColumnConstraints().addAll(col_um_conteudo,
                col_dois_conteudo);

        // Must run before the field values below are chosen, since each one reads this object.
        // Every getter's result must be non-null, because isEmpty is called on it directly.
        databaseData = loadPreviousSavedValue();

        lblUsername = getLabelForDbOptions(LabelType.USERNAME);
        lblUsername.setPadding(new Insets(0, 0, 0, 0));

        lblPassword = getLabelForDbOptions(LabelType.PASSWORD);
        lblIpAddress = getLabelForDbOptions(LabelType.IP_ADDRESS);
        lblPort = getLabelForDbOptions(LabelType.PORT);
        lblTips = getLabelForDbOptions(LabelType.TIPS);

        // An empty stored value falls back to the default; for example, a stored user name of ""
        // shows "postgres", while "admin" stays "admin".
        String userName = databaseData.getUsername().isEmpty() ? DEFAULT_USERNAME : databaseData.getUsername();
        usernameField = new GridControl().createTextField("AMT_REMOTO_ACESSO_BANCO_DADOS_NOME_USUARIO_TOOLTIP", "AMT_REMOTO_ACESSO_BANCO_DADOS_NOME_USUARIO",
                userName);
        usernameField.setText(userName);

        Label lblUserInfo = ComponentesFactory.criarCampoLabel(
                StringsSistema.getString("AMT_REMOTO_ACESSO_BANCO_DADOS_INFO_USUARIO"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        // The negative bottom inset pulls each hint text closer to the input in the row beneath
        // it, which offsets the grid's 15-pixel vertical gap.
        lblUserInfo.setPadding(new Insets(0, 0, -10, 0));

        String password = databaseData.getPassword().isEmpty() ? DEFAULT_PASSWORD : databaseData.getPassword();
        // The password factory receives no initial value, so the chosen password is applied only
        // through setText below.
        passwordField = new GridControl().createPasswordField("AMT_REMOTO_ACESSO_BANCO_DADOS_SENHA_USUARIO_TOOLTIP", "AMT_REMOTO_ACESSO_BANCO_DADOS_SENHA_USUARIO");
        passwordField.setText(password);

        Label lblUserPasswordInfo = ComponentesFactory.criarCampoLabel(
                StringsSistema.getString("AMT_REMOTO_ACESSO_BANCO_DADOS_INFO_SENHA"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        lblUserPasswordInfo.setPadding(new Insets(0, 0, -10, 0));

        String ipAddress = databaseData.getIpAddress().isEmpty() ? DEFAULT_IP_ADDRESS : databaseData.getIpAddress();
        ipAddressField = new GridControl().createTextField("AMT_REMOTO_ACESSO_BANCO_DADOS_IP_ADDRESS_USUARIO_TOOLTIP", "AMT_REMOTO_ACESSO_BANCO_DADOS_IP_ADDRESS_USUARIO",
                ipAddress);

        Label lblIpAddressInfo = ComponentesFactory.criarCampoLabel(
                StringsSistema.getString("AMT_REMOTO_ACESSO_BANCO_DADOS_INFO_ENDERECO_IP"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        lblIpAddressInfo.setPadding(new Insets(0, 0, -10, 0));

        String port = databaseData.getPort().isEmpty() ? DEFAULT_PORT : databaseData.getPort();
        // The port field takes at most 5 characters under a positive-digits mask; every valid
        // port, up to 65535, fits in five digits.
        portField = ComponentesFactory.criarCampoTexto(StringsSistema.getString("AMT_REMOTO_PORTA"),
                StringsSistema.getString("AMT_REMOTO_ACESSO_BANCO_DADOS_PORT_USUARIO_TOOLTIP"),
                5, RegexValidator.TipoMascara.APENAS_NUMEROS_POSITIVOS);
        portField.setText(port);

        Label lblPortInfo = ComponentesFactory.criarCampoLabel(
                StringsSistema.getString("AMT_REMOTO_ACESSO_BANCO_DADOS_INFO_PORTA"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        lblPortInfo.setPadding(new Insets(0, 0, -10, 0));

        // Layout: the tips label sits on row 0, each hint text sits on an odd row in the right
        // column, and the matching label and input share the following even row.
        grid_configuracoes.add(lblTips, 0, 0);
        grid_configuracoes.add(lblUserInfo, 1, 1);
        grid_configuracoes.add(lblUsername, 0, 2);
        grid_configuracoes.add(usernameField, 1, 2);
        grid_configuracoes.add(lblUserPasswordInfo, 1, 3);
        grid_configuracoes.add(lblPassword, 0, 4);
        grid_configuracoes.add(passwordField, 1, 4);
        grid_configuracoes.add(lblIpAddressInfo, 1, 5);
        grid_configuracoes.add(lblIpAddress, 0, 6);
        grid_configuracoes.add(ipAddressField, 1, 6);
        grid_configuracoes.add(lblPortInfo, 1, 7);
        grid_configuracoes.add(lblPort, 0, 8);
        grid_configuracoes.add(portField, 1, 8);

        // Lets the tips label stretch across both columns instead of being squeezed into the 35%
        // column.
        GridPane.setColumnSpan(lblTips, Integer.MAX_VALUE);

        return grid_configuracoes;
    }

    /**
     * Maps a LabelType to a localized label. USERNAME, PASSWORD, IP_ADDRESS and PORT use the
     * normal text font, while TIPS and any other value fall through to the general info key shown
     * in hyperlink font.
     */
    private Label getLabelForDbOptions(LabelType type) {
        String label;

        if (type == LabelType.USERNAME) {
            label = "AMT_REMOTO_ACESSO_BANCO_DADOS_NOME_USUARIO";
        } else if (type == LabelType.PASSWORD) {
            label = "AMT_REMOTO_ACESSO_BANCO_DADOS_SENHA_USUARIO";
        } else if (type == LabelType.IP_ADDRESS) {
            label = "AMT_REMOTO_ACESSO_BANCO_DADOS_IP_ADDRESS_USUARIO";
        } else if (type == LabelType.PORT) {
            label = "AMT_REMOTO_ACESSO_BANCO_DADOS_PORT_USUARIO";
        } else {
            label = "AMT_REMOTO_ACESSO_BANCO_DADOS_INFO";
            return ComponentesFactory.criarCampoLabel(
                    StringsSistema.getString(label), ComponentesFactory.TipoFonte.FONTE_HIPERLINK);
        }

        return ComponentesFactory.criarCampoLabel(
                StringsSistema.getString(label), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
    }

    /**
     * Outer container with a single column set to 80% of the width that may grow horizontally;
     * buildContent stacks the three sub-grids into it.
     */
    private GridPane buildPrimaryGrid() {

        GridPane grid = new GridPane();
        grid.setPadding(new Insets(10, 10, 0, 20));
        grid.setAlignment(Pos.TOP_CENTER);
        grid.setVgap(10);
        grid.setHgap(10);
        grid.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_FORMULARIO.getClasse());

        ColumnConstraints column = new ColumnConstraints();
        column.setHgrow(Priority.ALWAYS);
        column.setPercentWidth(80);

        grid.getColumnConstraints().addAll(column);

        return grid;
    }

    private void buildScrollPane(GridPane grid) {
        ScrollPane scrollPane = new ScrollPane();
        scrollPane.setContent(grid);
        scrollPane.setPannable(true);
        scrollPane.setVbarPolicy(ScrollPane.ScrollBarPolicy.AS_NEEDED); // Mostra a barra de rolagem vertical somente se necessário
        scrollPane.setHbarPolicy(ScrollPane.ScrollBarPolicy.NEVER); // Nunca mostra a barra de rolagem horizontal
        // Fitting to both width and height makes the grid follow the viewport size, which is why
        // only vertical scrolling is ever needed.
        scrollPane.setFitToHeight(true);
        scrollPane.setFitToWidth(true);
        grid.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_FORMULARIO.getClasse());
        scrollPane.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_FORMULARIO.getClasse());
        setCenter(scrollPane);
    }

    private DatabaseData loadPreviousSavedValue() {
        return databasePreferences.getPreferences();
    }

    private void acaoBotaoVoltar(final Stage stage) {
        // Closes the current stage and builds a new login view on the same Stage object,
        // discarding this pane.
        stage.close();
        new ViewLogin(stage);
    }

    /**
     * Only the in-memory databaseData object is changed; the input fields keep their current text,
     * so the form does not show the defaults until it is built again.
     */
    private void actionOnRestore(BaseDialog dialog) {

        databaseData.setUsername(DEFAULT_USERNAME);
        databaseData.setPassword(DEFAULT_PASSWORD);
        databaseData.setIpAddress(DEFAULT_IP_ADDRESS);
        databaseData.setPort(DEFAULT_PORT);

        // A failed save is caught, reported to the user with an error notification and logged, and
        // the method carries on without rethrowing.
        try {
            databasePreferences.save(databaseData);
            new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_SUCESSO, StringsSistema.getString("PELRETRA_MENSAGEM_SUCESSO_PADRAO")).mostrarDialog();
        } catch (Exception e) {
            new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO")).mostrarDialog();
            LogRegister.getInstance().log(DatabaseConfigurationPane.class.getSimpleName(), "actionOnRestore", e.getMessage(), e);
        }

        // The shutdown message is shown after both success and failure, so restoring always ends
        // with the application being closed.
        new ShutdownAppDialog().showMessageAndCloseApp();

        // The confirmation dialog passed in from showRestoreDialog is closed only after the save
        // attempt and the shutdown message.
        dialog.fecharDialog();
    }

    /**
     * These getters return the live controls built in buildConfigGrid, so callers see and can
     * change the current on-screen values.
     */
    public TextField getUsernameField() {
        return usernameField;
    }

    public PasswordField getPasswordField() {
        return passwordField;
    }

    public TextField getIpAddressField() {
        return ipAddressField;
    }

    public TextField getPortField() {
        return portField;
    }
}
