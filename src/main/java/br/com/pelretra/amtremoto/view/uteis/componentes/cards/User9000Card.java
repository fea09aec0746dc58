/*
 * Builds a JavaFX card for one panel user held in a UserPanelDto, binding its text fields, combo
 * box and check boxes directly to the user's Senha entity so each edit is written to it as it
 * happens. loadContent picks one of two layouts from the logged-in user's type and replaces the
 * card's center on every call. The send and read buttons run controller calls on worker threads
 * behind a wait dialog, and they coordinate through the static ConfigUsuarioPane flags. The read
 * path first rebuilds the card under a loading overlay and then rebuilds it again with the
 * downloaded user. The card is also the key fob dialog's callback: it saves the fob and the user,
 * then either reads the user again or notifies its own callback.
 */
package br.com.pelretra.amtremoto.view.uteis.componentes.cards;

import br.com.pelretra.amtremoto.GlobalObjects;
import br.com.pelretra.amtremoto.controllers.DispositivosController;
import br.com.pelretra.amtremoto.controllers.UsuarioCentralController;
import br.com.pelretra.amtremoto.dto.UserPanelDto;
import br.com.pelretra.amtremoto.helpers.central.CentralHelper;
import br.com.pelretra.amtremoto.helpers.layout.LayoutHelper;
import br.com.pelretra.amtremoto.helpers.validators.DataValidator;
import br.com.pelretra.amtremoto.helpers.validators.Validator;
import br.com.pelretra.amtremoto.model.Conexao;
import br.com.pelretra.amtremoto.service.PaginationService;
import br.com.pelretra.amtremoto.view.central.ConfigUsuarioPane;
import br.com.pelretra.amtremoto.view.uteis.StringsSistema;
import br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.AguardeDialog;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.NotificacaoDialog;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.registerKeyFob.KeyFobRegister9000Dialog;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.registerKeyFob.KeyFobRegisterBaseDialog;
import br.com.pelretra.amtremotomodel.enums.PanelUserPasswordType;
import br.com.pelretra.amtremotomodel.exception.NackException;
import br.com.pelretra.amtremotomodel.helpers.CallbackService;
import br.com.pelretra.amtremotomodel.helpers.StringHelper;
import br.com.pelretra.amtremotomodel.logger.LogRegister;
import br.com.pelretra.amtremotomodel.model.base.BaseEntity;
import br.com.pelretra.amtremotomodel.model.entity.DispositivosControle;
import br.com.pelretra.amtremotomodel.model.entity.Senha;
import br.com.pelretra.amtremotomodel.model.service.DispositivosControleService;
import br.com.pelretra.amtremotomodel.model.service.SenhaService;
import br.com.pelretra.amtremotoprotocolo.utils.RegexValidator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javafx.animation.Timeline;
import javafx.application.Platform;
import javafx.beans.binding.Bindings;
import javafx.beans.binding.DoubleBinding;
import javafx.concurrent.Task;
import javafx.geometry.HPos;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.ContentDisplay;
import javafx.scene.control.Label;
import javafx.scene.control.PasswordField;
import javafx.scene.control.ProgressIndicator;
import javafx.scene.control.Separator;
import javafx.scene.control.TextField;
import javafx.scene.control.TextFormatter;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.FlowPane;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;
import javafx.scene.layout.Region;
import javafx.scene.layout.RowConstraints;
import javafx.scene.layout.StackPane;
import javafx.scene.layout.VBox;
import javafx.scene.text.Font;
import javafx.scene.text.Text;
import javafx.scene.text.TextAlignment;
import javafx.util.Pair;

/**
 * Implements CallbackService for DispositivosControle so KeyFobRegister9000Dialog can report the
 * fob back through updateOnComplete; the other three callback methods are empty.
 */
public class User9000Card extends BorderPane implements CallbackService<DispositivosControle> {

    /**
     * Here it is only used to check whether the stored user name is null or empty.
     */
    private static final Validator VALIDATOR = new DataValidator();
    /**
     * Expandable sections of the current build. buildUsersPane clears it at the start, then passes
     * it to each buildExpandableCard call and to the expand-all text.
     */
    private final List<ComponentesFactory.ExpandableCard> expandableCards = new ArrayList<>();
    /**
     * Countdown for a temporary user's remaining time. It is assigned only on the FX thread after
     * the async clock read finishes. It is stopped on every rebuild and whenever the card leaves
     * its scene.
     */
    private Timeline countdownTimeline;
    /**
     * Incremented by every buildUserStatus call. A pending async countdown keeps the value it saw
     * and installs its timeline only if no rebuild has happened since.
     */
    private int countdownGeneration;
    private final PaginationService paginationService;
    private final UsuarioCentralController controller;
    private final LayoutHelper layoutHelper;
    /**
     * The DTO object itself never changes, but its Senha reference is replaced after a successful
     * download. Read the user through getUserPanelRef each time rather than keeping it.
     */
    public final UserPanelDto userPanelDto;
    /**
     * Selects 6-digit instead of 4-digit password fields; user 999 gets 6 digits regardless.
     */
    private final boolean isSixDigitPass;
    /**
     * Display names keyed by the 1-based partition or PGM number, looked up while the check box
     * grids are built.
     */
    private final Map<Integer, String> partitionsNames;
    private final Map<Integer, String> pgmsNames;
    /**
     * Receives the DTO after a download succeeds, or directly when a key fob update asks to skip
     * the download.
     */
    private final CallbackService<BaseEntity> callbackService;

    /**
     * Stores the collaborators, styles the card, and builds its first content with no overlay and
     * no params.
     */
    public User9000Card(final UsuarioCentralController controller, final UserPanelDto userPanelDto,
                        final Map<Integer, String> partitionsNames, final Map<Integer, String> pgmsNames,
                        final boolean isSixDigitPass,
                        final PaginationService paginationService,
                        final CallbackService<BaseEntity> callbackService) {
        this.controller = controller;
        this.paginationService = paginationService;
        this.partitionsNames = partitionsNames;
        this.pgmsNames = pgmsNames;
        this.callbackService = callbackService;
        this.layoutHelper = new LayoutHelper();
        this.userPanelDto = userPanelDto;
        this.isSixDigitPass = isSixDigitPass;
        this.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_CARD_SHADOW.getClasse());

        // Stop the countdown once the card leaves the scene, and start it again when it is back
        this.sceneProperty().addListener((observable, oldScene, newScene) -> {
            if (newScene == null && countdownTimeline != null) {
                countdownTimeline.stop();
            } else if (countdownTimeline != null) {
                countdownTimeline.play();
            }
        });

        loadContent(false, null);
    }

    /**
     * Rebuilds the card with fresh nodes and replaces its center, so it can be called again after
     * any change to the user. Logged-in user type 4 gets the reduced password-only layout; every
     * other type gets the full editor. displayLoad requests the loading overlay, and params may
     * carry hideTemporaryCountDown.
     */
    public void loadContent(boolean displayLoad, Map<String, Object> params) {
        if (GlobalObjects.getUsuarioLogado().getTipo() != 4) {
            buildUsersPane(userPanelDto, isSixDigitPass, displayLoad, params);
        } else {
            buildPaneForPasswordManagerUser(userPanelDto, isSixDigitPass);
        }
    }

    /**
     * Lays out the rows with a running index, linha, so the button row always lands right under
     * whichever rows were added.
     */
    private void buildUsersPane(UserPanelDto userPanelDto, boolean sixDigitPass, boolean displayLoad, Map<String, Object> params) {
        GridPane paneUser = layoutHelper.getGridPane(10, new Insets(20D), layoutHelper.getColumnConstraints());
        paneUser.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_CARD.getClasse());
        // Clearing first drops whatever an earlier build left, so expand-all acts only on this
        // build's sections.
        expandableCards.clear();
        HBox hbxHeader = buildHeaderHBox(userPanelDto.getUserPanelRef(), displayLoad);
        HBox hbxNameAndPass = buildNameAndPassHBox(userPanelDto, sixDigitPass);
        HBox hbxType = buildTypeHBox(userPanelDto, params);
        VBox vbxPermissions = buildPermissionsVBox(userPanelDto.getUserPanelRef());
        VBox vbxPartitions = buildPartitionsVBox(userPanelDto.getUserPanelRef());
        VBox vbxPgms = buildPgmsVBox(userPanelDto.getUserPanelRef());
        Text txtExpandAll = ComponentesFactory.buildExpandAllText(expandableCards);

        int linha = 0;
        paneUser.add(hbxHeader, 0, linha++);
        paneUser.add(hbxNameAndPass, 0, linha++);
        // Special user types get only the header and the name/password row. The other sections are
        // still built above but never added.
        if (!controller.isSpecialUserType(userPanelDto.getUserPanelRef())) {
            paneUser.add(hbxType, 0, linha++);
            paneUser.add(txtExpandAll, 0, linha++);
            GridPane.setHalignment(txtExpandAll, HPos.RIGHT);
            paneUser.add(vbxPermissions, 0, linha++);
            paneUser.add(vbxPartitions, 0, linha++);
            paneUser.add(vbxPgms, 0, linha++);
        }

        // The button row appears only while a panel is connected. It takes the next free row,
        // which differs for special users.
        if (CentralHelper.isConnected()) {
            HBox hbxButtons = new HBox(10D);
            Region spacer = getRegionSpacer();
            Button btnSend = getSendButton(userPanelDto.getUserPanelRef());
            Button btnRead = getReadButton(userPanelDto.getUserPanelRef());
            Button btnRegisterOrRemoveKeyFobButton = getRegisterOrRemoveKeyFobButton();
            // Users with id 998 and above get only read and send. Lower ids also get the key fob
            // button, pushed to the far right by the spacer.
            if (userPanelDto.getUserPanelRef().getIdSenha() < 998) {
                hbxButtons.getChildren().addAll(btnRead, btnSend, spacer, btnRegisterOrRemoveKeyFobButton);
            } else {
                hbxButtons.getChildren().addAll(btnRead, btnSend);
            }
            hbxButtons.setPadding(new Insets(10D, 0, 0, 0));
            paneUser.add(hbxButtons, 0, linha);
        }

        StackPane stack = new StackPane();
        stack.getChildren().add(paneUser);
        // The overlay is shown only while a download is in course, and then only when the caller
        // asked for it or this user is not yet updated. Example: flag true, displayLoad false and
        // isUpdated false shows it; with the flag false nothing is shown, whatever the other two
        // are.
        if ((displayLoad && ConfigUsuarioPane.isDownloadSettingsInCurse) ||
                !userPanelDto.getUserPanelRef().isUpdated() && ConfigUsuarioPane.isDownloadSettingsInCurse) {

            // Disabling the form under the overlay blocks input to the bound fields until the
            // rebuild that follows the download.
            paneUser.setDisable(true);

            StackPane overlay = new StackPane();
            overlay.setStyle("-fx-background-color: rgba(0,0,0,0.15);");
            // pickOnBounds lets the translucent overlay catch clicks over its whole area, not only
            // over the indicator.
            overlay.setPickOnBounds(true);

            ProgressIndicator loadingIndicator = new ProgressIndicator();
            loadingIndicator.setMaxSize(50, 50);

            overlay.getChildren().add(loadingIndicator);
            overlay.setVisible(true);

            stack.getChildren().add(overlay);
        }
        GridPane paneContent = layoutHelper.getGridPane(5, layoutHelper.getColumnConstraints());
        // The stack goes in row 1 of the outer grid, the same row the password-manager layout
        // uses.
        paneContent.add(stack, 0, 1);
        paneUser.getStyleClass().add(ComponentesFactory.Estilo.USER_CARD_BORDER.getClasse());
        setCenter(paneContent);
    }

    /**
     * The label and tooltip switch between edit and register. A fob counts as registered if either
     * the user's own flag or the attached fob's flag says so.
     */
    private Button getRegisterOrRemoveKeyFobButton() {

        Button addKeyFob;

        if (userPanelDto.getUserPanelRef().isKeyFobRegistered() ||
                (userPanelDto.getUserPanelRef().getKeyFob() != null && userPanelDto.getUserPanelRef().getKeyFob().isRegistered())) {
            addKeyFob = ComponentesFactory.criarBotaoSecundarioEnviarDispositivos(StringsSistema.getString("AMT_REMOTO_USERS_9000_EDIT_KEY_FOB"));
            addKeyFob.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_USERS_9000_EDIT_KEY_FOB_TOOLTIP")));
        } else {
            addKeyFob = ComponentesFactory.criarBotaoSecundarioEnviarDispositivos(StringsSistema.getString("AMT_REMOTO_DEVICE_MENU_REGISTER_KEY_FOB"));
            addKeyFob.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_DEVICE_MENU_REGISTER_DEVICE_TOOLTIP")));
        }

        addKeyFob.setOnMouseClicked(event -> {
            // Reuses the user's attached fob when there is one, so the dialog edits that same
            // object; otherwise it starts from a blank DispositivosControle.
            DispositivosControle keyFob = userPanelDto.getUserPanelRef().getKeyFob() != null ?
                    userPanelDto.getUserPanelRef().getKeyFob() :
                    new DispositivosControle();
            // The fob's control id is the user's id. Its registered flag is overwritten: true only
            // when the user has a nonzero RF index and its own registered flag is set.
            keyFob.setIdControle(userPanelDto.getUserPanelRef().getIdSenha());
            keyFob.setRegistered(userPanelDto.getUserPanelRef().getXacRfIndex() != 0 && userPanelDto.getUserPanelRef().isKeyFobRegistered());

            // Connection is checked again on click, because it can drop after the card was built.
            if (CentralHelper.isConnected()) {
                // This card is passed as the callback, so a completed registration arrives in
                // updateOnComplete.
                KeyFobRegisterBaseDialog registerKeyFobDialog = new KeyFobRegister9000Dialog(
                        userPanelDto.getUserPanelRef(),
                        this,
                        keyFob,
                        new DispositivosController()
                );
                registerKeyFobDialog.mostrarDialog();
            } else {
                new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ALERTA, StringsSistema.getString("AMT_REMOTO_ALERTA_CONEXAO_CENTRAL")).mostrarDialog();
            }
        });

        return addKeyFob;

    }

    /**
     * The row holds the title, a spacer that takes the free width, and the copy/paste buttons.
     * When either registered flag is set, the key fob icon is added at the far right.
     */
    private HBox buildHeaderHBox(Senha user, boolean displayLoad) {
        Label lblTitle = ComponentesFactory.criarCampoLabel(controller.buildUserName(user),
                ComponentesFactory.TipoFonte.FONTE_SECUNDARIA);
        HBox titleRow = new HBox();
        titleRow.setAlignment(Pos.CENTER_LEFT);
        HBox hbxCopyPasteButtons = getCopyAndPasteHBox(user, displayLoad);
        StackPane keyFobIcon = ComponentesFactory.getIconStackPane(ComponentesFactory.ImagemIcone.ICON_KEYFOB);
        Region spacer = getRegionSpacer();
        if (!user.isKeyFobRegistered() && (user.getKeyFob() == null || !user.getKeyFob().isRegistered())) {
            titleRow.getChildren().addAll(lblTitle, spacer, hbxCopyPasteButtons);
        } else {
            titleRow.getChildren().addAll(lblTitle, spacer, hbxCopyPasteButtons, keyFobIcon);
        }

        return titleRow;
    }

    /**
     * Each call cancels the previous countdown: the generation goes up, and any running timeline
     * is stopped and dropped before a new label is made. Permanent users and users not yet updated
     * get an empty label with no countdown.
     */
    private Label buildUserStatus(Senha user) {
        Label lblStatus = ComponentesFactory.criarCampoLabel("");
        countdownGeneration++;
        if (countdownTimeline != null) {
            countdownTimeline.stop();
            countdownTimeline = null;
        }

        if (user.isUpdated() && !user.isPermanente()) {
            configureUserStatus(lblStatus, user);
        }

        return lblStatus;
    }

    /**
     * A temporary user that exists on the panel and has a positive expiry gets a live countdown.
     * Any other temporary user is shown as expired right away.
     */
    private void configureUserStatus(Label lblStatus, Senha user) {
        if (user.isUserExistent() && user.getExpiraSenhaTemporaria() > 0) {
            setupCountdown(lblStatus, user);
        } else {
            controller.setExpiredStatus(lblStatus);
        }
    }

    /**
     * Reads the panel clock asynchronously and compares it with the user's expiry time. The
     * callbacks may run off the FX thread, so every UI change goes through Platform.runLater.
     * Example: clock 1000 and expiry 1300 build a timeline running from 1000 to 1300; a clock of
     * 1300 or later marks the label expired.
     */
    private void setupCountdown(Label lblStatus, Senha user) {
        // Captured so that a result arriving after a rebuild can recognise that its label is no
        // longer shown.
        final int generation = countdownGeneration;
        controller.getActualTimeStampAsync()
                .thenAccept(epochCentral -> {
                    long expireAt = controller.calculateExpirationTime(user);

                    if (epochCentral >= expireAt) {
                        Platform.runLater(() -> controller.setExpiredStatus(lblStatus));
                    } else {
                        Timeline timeline = controller.buildCountdownTimeline(lblStatus, epochCentral, expireAt);
                        Platform.runLater(() -> {
                            // The comparison runs on the FX thread, where countdownGeneration is
                            // changed, so it sees the latest build.
                            if (generation == countdownGeneration) {
                                countdownTimeline = timeline;
                                timeline.play();
                            }
                        });
                    }
                })
                .exceptionally(ex -> {
                    // If the clock read or the expiry calculation fails, the label shows the
                    // expired status rather than staying blank.
                    Platform.runLater(() ->
                            controller.setExpiredStatus(lblStatus)
                    );
                    return null;
                });
    }

    /**
     * Both text listeners are attached before setText, so the initial values are also written back
     * into the entity. An empty name is stored as the default name, and a short password is stored
     * in its padded form.
     */
    private HBox buildNameAndPassHBox(UserPanelDto userPanelDto, boolean sixDigitsPass) {

        HBox hbxNameAndPass = new HBox(10);
        hbxNameAndPass.setFillHeight(true);

        Label lblNameDescription = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_USUARIOS_CENTRAL_NOME_USUARIO"));

        TextField txtName = ComponentesFactory.criarCampoTexto(StringsSistema.getString("AMT_REMOTO_USUARIOS_CENTRAL_NOME_USUARIO_TOOLTIP"), 15);
        txtName.setPromptText(StringsSistema.getString("AMT_REMOTO_USUARIOS_CENTRAL_NOME_USUARIO"));
        txtName.setTextFormatter(new TextFormatter<>(ComponentesFactory::noAccentsTextFormatter));
        txtName.textProperty().addListener((observable, oldValue, newValue) -> {
            userPanelDto.getUserPanelRef().setNomeUsuario(newValue);
        });

        // Example: user 7 with an empty name gets the default name string followed by 7.
        final String name = VALIDATOR.isNullOrEmpty(userPanelDto.getUserPanelRef().getNomeUsuario()) ?
                StringsSistema.getString("AMT_REMOTO_NOME_USUARIO_PADRAO") + userPanelDto.getUserPanelRef().getIdSenha()
                :
                userPanelDto.getUserPanelRef().getNomeUsuario();

        final String value = StringHelper.sanitizeForMessages(name);
        txtName.setText(value);

        VBox vbxName = new VBox(5D, lblNameDescription, txtName);
        vbxName.setMaxWidth(Double.MAX_VALUE);

        // Four digits unless the panel uses six-digit passwords or the user is 999, which always
        // gets six. Example: sixDigitsPass false and id 12 give 4; id 999 gives 6.
        int passSize = !sixDigitsPass && userPanelDto.getUserPanelRef().getIdSenha() != 999 ? 4 : 6;

        Label lblPassDescription = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_USUARIOS_CENTRAL_SENHA"));
        TextField txtPass = createPasswordField(passSize);
        txtPass.setPromptText(StringsSistema.getString("AMT_REMOTO_USUARIOS_CENTRAL_SENHA"));
        txtPass.textProperty().addListener((observable, oldValue, newValue) -> userPanelDto.getUserPanelRef().setSenha(newValue));
        txtPass.setTextFormatter(new TextFormatter<>(ComponentesFactory::noAccentsTextFormatter));
        String userPass = userPanelDto.getUserPanelRef().getSenha();
        // getSenha must be non-null here, because it is trimmed. For users other than 999, a
        // non-empty password is right-padded with spaces, spaces become zeros, and the result is
        // cut to passSize. With size 4, "12" becomes "1200" and "123456" becomes "1234"; spaces
        // inside the password also become zeros.
        if (!userPanelDto.getUserPanelRef().getSenha().trim().isEmpty() && userPanelDto.getUserPanelRef().getIdSenha() != 999) {
            userPass = String.format("%1$-" + passSize + "s", userPanelDto.getUserPanelRef().getSenha()).replace(" ", "0").substring(0, passSize);
        }
        txtPass.setText(userPass);

        if (userPanelDto.isInvalidUserPassword()) {
            ComponentesFactory.configurarValidacao(txtPass, ComponentesFactory.TipoValidacao.ERRO, "");
        }

        VBox vbxPass = new VBox(5D, lblPassDescription, txtPass);
        vbxPass.setMaxWidth(Double.MAX_VALUE);

        HBox.setHgrow(vbxName, Priority.ALWAYS);
        HBox.setHgrow(vbxPass, Priority.ALWAYS);
        hbxNameAndPass.getChildren().add(vbxName);
        // The password column is added only for logged-in user type 0. The password field is still
        // built and bound for the other types, so its padded value still reaches the entity.
        if (GlobalObjects.getUsuarioLogado().getTipo() == 0) {
            hbxNameAndPass.getChildren().add(vbxPass);
        }

        return hbxNameAndPass;

    }

    /**
     * Returns a plain text field, with the digits visible, when the client uses
     * REMOTE_USER_PASSWORD and a connection form is set; otherwise it returns a masked password
     * field. Both take positive digits only, up to passSize characters.
     */
    private TextField createPasswordField(int passSize) {
        PanelUserPasswordType panelUserPasswordType = GlobalObjects.getConexao().getCliente().getUserPasswordType();
        if (panelUserPasswordType == PanelUserPasswordType.REMOTE_USER_PASSWORD && GlobalObjects.getConexao().getFormaConexao() != Conexao.TipoConexao.NENHUMA) {
            return ComponentesFactory.criarCampoTexto(StringsSistema.getString("AMT_REMOTO_USUARIOS_CENTRAL_SENHA_TOOLTIP"), passSize, RegexValidator.TipoMascara.APENAS_NUMEROS_POSITIVOS);
        } else {
            return ComponentesFactory.createPasswordField(StringsSistema.getString("AMT_REMOTO_USUARIOS_CENTRAL_SENHA_TOOLTIP"), passSize, RegexValidator.TipoMascara.APENAS_NUMEROS_POSITIVOS);
        }
    }

    /**
     * Builds the permanent/temporary selector beside a column holding the expiry field and the
     * status label. That column is hidden for permanent users and toggled whenever the selection
     * changes.
     */
    private HBox buildTypeHBox(UserPanelDto userPanelDto, Map<String, Object> params) {

        Label lblExpireTemporaryPassDescription = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_USUARIOS_CENTRAL_EXPIRAR_SENHA_TEMPORARIA"));
        TextField txtExpireTemporaryPassDescription = ComponentesFactory.criarCampoTexto(StringsSistema.getString("AMT_REMOTO_USUARIOS_CENTRAL_EXPIRAR_SENHA_TEMPORARIA_9000_TOOLTIP"),
                4, RegexValidator.TipoMascara.APENAS_NUMEROS_POSITIVOS);
        txtExpireTemporaryPassDescription.setPromptText(StringsSistema.getString("AMT_REMOTO_USUARIOS_CENTRAL_EXPIRAR_SENHA_TEMPORARIA"));
        // Empty text is stored as 0 instead of reaching Integer.parseInt.
        txtExpireTemporaryPassDescription.textProperty().addListener((observable, oldValue, newValue) ->
                userPanelDto.getUserPanelRef().setExpiraSenhaTemporaria(newValue.isEmpty() ? 0 : Integer.parseInt(newValue))
        );
        txtExpireTemporaryPassDescription.setText(String.valueOf(userPanelDto.getUserPanelRef().getExpiraSenhaTemporaria()));

        if (userPanelDto.isInvalidPasswordExpirationTime()) {
            ComponentesFactory.configurarValidacao(txtExpireTemporaryPassDescription,
                    ComponentesFactory.TipoValidacao.ERRO, "");
        }

        // Building the status label also restarts the countdown, so every rebuild of this row
        // resets it.
        Label lblUserStatus = buildUserStatus(userPanelDto.getUserPanelRef());
        VBox expirationTimeVBox = new VBox(10D, lblExpireTemporaryPassDescription, txtExpireTemporaryPassDescription, lblUserStatus);

        boolean isPermanent = userPanelDto.getUserPanelRef().isPermanente();
        expirationTimeVBox.setVisible(!isPermanent);
        // The status label is shown only for a temporary user whose params hold
        // hideTemporaryCountDown set to true, which the copy button's reload passes. With null
        // params it stays hidden.
        lblUserStatus.setVisible(!isPermanent && params != null && params.containsKey("hideTemporaryCountDown") && (boolean) params.get("hideTemporaryCountDown"));

        List<String> options = Arrays.asList(
                StringsSistema.getString("AMT_REMOTO_USUARIOS_CENTRAL_PERMANENTE"),
                StringsSistema.getString("AMT_REMOTO_USERS_9000_CARD_TEMPORARY")
        );

        ComboBox<String> cmbType = ComponentesFactory.criarCampoComboBox(options);
        // setValue runs before the listener exists, so the initial choice does not write back to
        // the entity.
        cmbType.setValue(isPermanent ? options.get(0) : options.get(1));

        cmbType.valueProperty().addListener((observable, oldValue, newValue) -> {
            // Permanence is decided by comparing the chosen text with the first option, so the
            // order of options matters.
            boolean isPermanente = options.get(0).equals(newValue);
            userPanelDto.getUserPanelRef().setPermanente(isPermanente);
            expirationTimeVBox.setVisible(!isPermanente);
            lblUserStatus.setVisible(!isPermanente && params != null && params.containsKey("hideTemporaryCountDown") && (boolean) params.get("hideTemporaryCountDown"));
        });

        cmbType.getSelectionModel().select(isPermanent ? 0 : 1);

        Label lblType = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_USERS_9000_CARD_TYPE"));
        VBox vbxType = new VBox(10D, lblType, cmbType);

        vbxType.setFillWidth(true);
        expirationTimeVBox.setFillWidth(true);

        cmbType.setMaxWidth(Double.MAX_VALUE);
        cmbType.setMaxHeight(35);

        txtExpireTemporaryPassDescription.setMaxWidth(Double.MAX_VALUE);

        HBox hbox = new HBox(10D, vbxType, expirationTimeVBox);
        hbox.setPadding(new Insets(10D, 0, 10D, 0));
        hbox.setAlignment(Pos.BOTTOM_LEFT);

        // Each column gets half of the width left after the single gap. Example: width 410 with
        // spacing 10 gives 200 to each.
        DoubleBinding half = Bindings.divide(Bindings.subtract(hbox.widthProperty(), hbox.spacingProperty()), 2D);

        vbxType.prefWidthProperty().bind(half);
        expirationTimeVBox.prefWidthProperty().bind(half);

        HBox.setHgrow(vbxType, Priority.ALWAYS);
        HBox.setHgrow(expirationTimeVBox, Priority.ALWAYS);

        return hbox;
    }

    /**
     * Four permission check boxes, each writing one-way into a Senha setter. The listener is
     * attached first and setSelected then loads the stored value. The fixed 180-pixel minimum
     * gives the boxes equal cells as the flow pane wraps.
     */
    private VBox buildPermissionsVBox(Senha senha) {
        return ComponentesFactory.buildExpandableCard(
                StringsSistema.getString("AMT_REMOTO_USERS_9000_CARD_PERMISSIONS"),
                expandableCards,
                () -> new FlowPane(10D, 10D),
                content -> {

                    Label cbxOnlyArm = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_USERS_9000_PERMISSION_TO_ARM"),
                            ContentDisplay.LEFT);
                    ((CheckBox) cbxOnlyArm.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) ->
                            senha.setSomenteAtiva(newValue)
                    );
                    ((CheckBox) cbxOnlyArm.getGraphic()).setSelected(senha.isSomenteAtiva());

                    Label cbxOnlyDisarm = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_USERS_9000_PERMISSION_TO_DISARM"),
                            ContentDisplay.LEFT);
                    ((CheckBox) cbxOnlyDisarm.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) ->
                            senha.setSomenteDesativa(newValue)
                    );
                    ((CheckBox) cbxOnlyDisarm.getGraphic()).setSelected(senha.isSomenteDesativa());

                    Label cbxBypass = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_USUARIOS_CENTRAL_BYPASS"),
                            ContentDisplay.LEFT);
                    ((CheckBox) cbxBypass.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) ->
                            senha.setBypass(newValue)
                    );
                    ((CheckBox) cbxBypass.getGraphic()).setSelected(senha.isBypass());

                    Label cbxAccessToGuardian = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_USERS_9000_ACCESS_TO_GUARDIAN"),
                            ContentDisplay.LEFT);
                    ((CheckBox) cbxAccessToGuardian.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) ->
                            senha.setAccessToGuardian(newValue)
                    );
                    ((CheckBox) cbxAccessToGuardian.getGraphic()).setSelected(senha.isAccessToGuardian());

                    cbxOnlyArm.setMinWidth(180D);
                    cbxOnlyDisarm.setMinWidth(180D);
                    cbxBypass.setMinWidth(180D);
                    cbxAccessToGuardian.setMinWidth(180D);

                    content.getChildren().addAll(cbxOnlyArm, cbxOnlyDisarm, cbxBypass, cbxAccessToGuardian);
                }
        );
    }

    /**
     * Creates one check box per partition, numbered 1 through the panel's partition count
     * inclusive, with names taken from partitionsNames by the same number. Each label has a fixed
     * 100-pixel width, and clicking it toggles its box, which then writes through the listener to
     * setPartition.
     */
    private VBox buildPartitionsVBox(Senha senha) {
        return ComponentesFactory.buildExpandableCard(
                StringsSistema.getString("AMT_REMOTO_USUARIOS_CENTRAL_PARTICOES"),
                expandableCards,
                () -> new FlowPane(10D, 10D),
                flowPane -> {
                    int partitionsCount = GlobalObjects.getConexao().getCliente().getCentral().getQtdParticao();
                    int fontSize = 12;
                    for (int i = 1; i <= partitionsCount; i++) {
                        // Copied into a final local because the listeners capture it.
                        final int index = i;
                        String label = partitionsNames.get(i);
                        Label checkNode = ComponentesFactory.criarCheckHorizontal("", ContentDisplay.RIGHT, fontSize);
                        Label partition = ComponentesFactory.criarCampoLabel(label);
                        partition.setFont(Font.font("system", fontSize));
                        CheckBox checkBox = (CheckBox) checkNode.getGraphic();
                        checkBox.selectedProperty().addListener((observable, oldValue, newValue) ->
                                senha.setPartition(index, newValue)
                        );
                        checkBox.setSelected(senha.getSenhaParticao(index));

                        partition.setOnMouseClicked(event -> checkBox.setSelected(!checkBox.isSelected()));
                        partition.setPrefWidth(100);
                        partition.setMinWidth(100);
                        partition.setMaxWidth(100);
                        partition.setAlignment(Pos.CENTER_LEFT);

                        flowPane.getChildren().add(new HBox(5D, checkNode, partition));
                    }
                }
        );
    }

    /**
     * Same layout as the partitions, but driven by the panel's PGM count, pgmsNames and
     * senha.setPgm/getPgm.
     */
    private VBox buildPgmsVBox(Senha senha) {
        return ComponentesFactory.buildExpandableCard(
                StringsSistema.getString("AMT_REMOTO_USUARIOS_CENTRAL_PGMS"),
                expandableCards,
                () -> new FlowPane(10D, 10D),
                pane -> {
                    int pgmCount = GlobalObjects.getConexao().getCliente().getCentral().getQtdPgm();
                    int fontSize = 12;
                    for (int i = 1; i <= pgmCount; i++) {
                        final int index = i;
                        Label checkNode = ComponentesFactory.criarCheckHorizontal("", ContentDisplay.RIGHT, fontSize);
                        Label label = ComponentesFactory.criarCampoLabel(pgmsNames.get(i));
                        label.setFont(Font.font("system", fontSize));
                        CheckBox checkBox = (CheckBox) checkNode.getGraphic();
                        checkBox.selectedProperty().addListener((observable, oldValue, newValue) ->
                                senha.setPgm(index, newValue)
                        );
                        checkBox.setSelected(senha.getPgm(index));
                        label.setOnMouseClicked(event -> checkBox.setSelected(!checkBox.isSelected()));
                        label.setTextAlignment(TextAlignment.LEFT);
                        label.setPrefWidth(100);
                        label.setMinWidth(100);
                        label.setMaxWidth(100);
                        label.setAlignment(Pos.CENTER_LEFT);
                        pane.getChildren().add(new HBox(5D, checkNode, label));
                    }
                }
        );
    }

    /**
     * Reduced layout: the title, a password field and a confirmation field, plus a send button
     * when a connection form is set. There is no read, copy/paste or key fob button.
     */
    private void buildPaneForPasswordManagerUser(UserPanelDto userPanelDto, boolean sixDigitPass) {
        GridPane userPane = layoutHelper.getGridPane(5, new Insets(10D));

        userPane.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_CARD.getClasse());

        String userTitle = controller.buildUserName(userPanelDto.getUserPanelRef());
        Label lblTitle = ComponentesFactory.criarCampoLabel(userTitle, ComponentesFactory.TipoFonte.FONTE_SECUNDARIA);

        int passSize = !sixDigitPass && userPanelDto.getUserPanelRef().getIdSenha() != 999 ? 4 : 6;

        Label lblPasswordDescription = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_USUARIOS_CENTRAL_SENHA"));
        PasswordField passwordField = ComponentesFactory.createPasswordField(StringsSistema.getString("AMT_REMOTO_USUARIOS_CENTRAL_SENHA_TOOLTIP"),
                passSize, RegexValidator.TipoMascara.APENAS_NUMEROS_POSITIVOS);
        passwordField.setPromptText(StringsSistema.getString("AMT_REMOTO_USUARIOS_CENTRAL_SENHA"));
        // The listener is attached before setText, so the padded password reaches the entity
        // through setSenha before getSenha is read again below.
        passwordField.textProperty().addListener((observable, oldValue, newValue) -> userPanelDto.getUserPanelRef().setSenha(newValue));
        String senhaUsuario = userPanelDto.getUserPanelRef().getSenha();
        if (!userPanelDto.getUserPanelRef().getSenha().trim().isEmpty() && userPanelDto.getUserPanelRef().getIdSenha() != 999) {
            senhaUsuario = String.format("%1$-" + passSize + "s", userPanelDto.getUserPanelRef().getSenha()).replace(" ", "0").substring(0, passSize);
        }
        passwordField.setText(senhaUsuario);

        Label lblConfirmPassword = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_PANEL_USERS_CONFIRM_PASSWORD"));
        PasswordField confirmPasswordField = ComponentesFactory.createPasswordField(StringsSistema.getString("AMT_REMOTO_PANEL_USERS_CONFIRM_PASSWORD"),
                passSize, RegexValidator.TipoMascara.APENAS_NUMEROS_POSITIVOS);
        confirmPasswordField.setPromptText(StringsSistema.getString("AMT_REMOTO_PANEL_USERS_CONFIRM_PASSWORD"));
        confirmPasswordField.textProperty().addListener((observable, oldValue, newValue) -> userPanelDto.getUserPanelRef().setConfirmPassword(newValue));

        // When the DTO flags a mismatch, the confirmation is cleared and the password is marked.
        // Otherwise the confirmation is filled from getSenha, which now holds the padded value, so
        // both fields start out equal.
        if (userPanelDto.isInvalidPasswordMatch()) {
            ComponentesFactory.configurarValidacao(passwordField, ComponentesFactory.TipoValidacao.ERRO, "");
            confirmPasswordField.setText("");
        } else {
            confirmPasswordField.setText(userPanelDto.getUserPanelRef().getSenha());
        }

        if (userPanelDto.isInvalidUserPassword()) {
            ComponentesFactory.configurarValidacao(passwordField, ComponentesFactory.TipoValidacao.ERRO, "");
        }

        int line = 0;
        userPane.add(lblTitle, 0, line++);
        userPane.add(lblPasswordDescription, 0, line++);
        userPane.add(passwordField, 0, line++);
        userPane.add(lblConfirmPassword, 0, line++);
        userPane.add(confirmPasswordField, 0, line++);

        GridPane paneContent = layoutHelper.getGridPane(5, new Insets(10D), layoutHelper.getColumnConstraints());

        // Only the attached fob's flag is checked here. Row 0 is fixed at 20 pixels high to hold
        // the icon in column 1, beside the title.
        if (userPanelDto.getUserPanelRef().getKeyFob() != null && userPanelDto.getUserPanelRef().getKeyFob().isRegistered()) {
            StackPane stackPane = ComponentesFactory.getIconStackPane(ComponentesFactory.ImagemIcone.ICON_KEYFOB);
            RowConstraints rowConstraints = new RowConstraints();

            rowConstraints.setMinHeight(20D);
            rowConstraints.setMaxHeight(20D);
            userPane.getRowConstraints().add(rowConstraints);
            userPane.add(stackPane, 1, 0);
        }

        // The send button goes below the last field whenever the connection form is anything other
        // than NENHUMA.
        if (GlobalObjects.getConexao().getFormaConexao() != Conexao.TipoConexao.NENHUMA) {
            userPane.add(getSendButton(userPanelDto.getUserPanelRef()), 0, line);
        }

        paneContent.add(userPane, 0, 1);
        userPane.getStyleClass().add(ComponentesFactory.Estilo.USER_CARD_BORDER.getClasse());
        setCenter(paneContent);
    }

    /**
     * On click, the send is refused while a download is in course. Otherwise it needs both a live
     * connection and a passing validation for this user id; any other case shows the save-error
     * notice.
     */
    private Button getSendButton(Senha senha) {
        Button btnSend = ComponentesFactory.criarBotaoPrimarioDialog(StringsSistema.getString("PELRETRA_BOTAO_ENVIAR"));
        btnSend.setMaxHeight(30D);
        btnSend.setMaxWidth(110D);
        btnSend.getStyleClass().add(ComponentesFactory.Estilo.BOTAO_DIALOG_PRIMARIO.getClasse());

        btnSend.setOnMouseClicked(event -> {
            if (!ConfigUsuarioPane.isDownloadSettingsInCurse) {
                if (CentralHelper.isConnected() && validation(senha.getIdSenha())) {
                    sendTabButtonAction(senha);
                } else {
                    new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO,
                            StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO")).mostrarDialog();
                }
            } else {
                new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ALERTA,
                        "Aguarde o download dos dados serem concluidos para realizar essa operação").mostrarDialog();
            }
        });

        return btnSend;
    }

    /**
     * The read is refused while a download is in course. Otherwise, when connected, it downloads
     * this user and rebuilds the card; when not connected it shows the error notice.
     */
    private Button getReadButton(Senha user) {
        Button btnRead = ComponentesFactory.criarBotaoSecundario(StringsSistema.getString("PELRETRA_BOTAO_BAIXAR"));
        btnRead.setMaxHeight(30D);
        btnRead.setMaxWidth(110D);
        btnRead.getStyleClass().add(ComponentesFactory.Estilo.BOTAO_DIALOG_PRIMARIO.getClasse());

        btnRead.setOnMouseClicked(event -> {
            if (ConfigUsuarioPane.isDownloadSettingsInCurse) {
                new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ALERTA,
                        StringsSistema.getString("AMT_REMOTO_WAIT_FOR_DOWNLOAD_COMPLETE_ALERT"))
                        .mostrarDialog();
            } else {
                if (CentralHelper.isConnected()) {
                    downloadSingleUserSettingsTask(user.getIdSenha());
                } else {
                    new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO,
                            StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO")).mostrarDialog();
                }
            }
        });

        return btnRead;
    }

    protected boolean validation(Integer userPasswordId) {
        return false;
    }

    /**
     * Runs controller.sendSingleUser on a new thread, passing true as the second argument only for
     * logged-in user type 4. The task handlers run on the FX thread. Each one closes the wait
     * dialog, shows a message, and then has pagination reload its current page index.
     */
    protected void sendTabButtonAction(Senha senhaUsuario) {
        AguardeDialog waitDialog = new AguardeDialog();
        Task<Boolean> task = new Task<Boolean>() {
            @Override
            protected Boolean call() throws Exception {
                return controller.sendSingleUser(senhaUsuario, GlobalObjects.getUsuarioLogado().getTipo() == 4);
            }
        };

        task.setOnSucceeded(event -> {
            waitDialog.fecharDialog();
            // A false result is reported as a failure. A blank mandatory password gets its own
            // message instead of the generic save error.
            if (task.getValue()) {
                new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_SUCESSO,
                        StringsSistema.getString("PELRETRA_MENSAGEM_SUCESSO_PADRAO")).mostrarDialog();
            } else {
                if (controller.isMandatoryPasswordEmpty()) {
                    new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO,
                            StringsSistema.getString("AMT_REMOTO_USUARIOS_CENTRAL_ERRO_SENHA_EM_BRANCO")).mostrarDialog();
                } else {
                    new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO,
                            StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO")).mostrarDialog();
                }
            }
            paginationService.onPageChangedAction(paginationService.getPaginationIndex());
        });

        task.setOnCancelled(event -> {
            waitDialog.fecharDialog();
            if (controller.isMandatoryPasswordEmpty()) {
                new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO,
                        StringsSistema.getString("AMT_REMOTO_USUARIOS_CENTRAL_ERRO_SENHA_EM_BRANCO")).mostrarDialog();
            } else {
                new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO,
                        StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO")).mostrarDialog();
            }
            paginationService.onPageChangedAction(paginationService.getPaginationIndex());
        });

        task.setOnFailed(event -> {
            waitDialog.fecharDialog();

            // A NackException's message is used as a StringsSistema key for the notice text.
            if (task.getException() instanceof NackException) {
                new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO,
                        StringsSistema.getString(task.getException().getMessage())).mostrarDialog();
            } else if (controller.isMandatoryPasswordEmpty()) {
                new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO,
                        StringsSistema.getString("AMT_REMOTO_USUARIOS_CENTRAL_ERRO_SENHA_EM_BRANCO")).mostrarDialog();
            } else {
                new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO,
                        StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO")).mostrarDialog();
            }
            paginationService.onPageChangedAction(paginationService.getPaginationIndex());
        });

        new Thread(task).start();
        waitDialog.mostrarDialog();
    }

    /**
     * Called by the key fob dialog after registration. The connected client's id is written to
     * both the fob and the user, the fob is attached to the user, and the user's flag is copied
     * from it. Both are then saved; a save error is only logged, so the flow continues. While
     * connected, a first param that is a Pair with value IGNORE_DOWNLOAD notifies callbackService
     * at once; otherwise the user is downloaded again.
     */
    @Override
    public void updateOnComplete(DispositivosControle keyFob, Object... params) {
        Long clientID = GlobalObjects.getConexao().getCliente().getId();
        keyFob.setId(clientID);
        userPanelDto.getUserPanelRef().setKeyFob(keyFob);
        userPanelDto.getUserPanelRef().setKeyFobRegistered(keyFob.isRegistered());
        userPanelDto.getUserPanelRef().setId(clientID);

        try {
            new DispositivosControleService().update(keyFob);
            new SenhaService(CentralHelper.getConnectedCentralId()).update(userPanelDto.getUserPanelRef());
        } catch (Exception e) {
            LogRegister.getInstance().log(getClass().getSimpleName(), "updateOnComplete", e.getMessage(), e);
        }
        if (CentralHelper.isConnected()) {
            if (params.length > 0 && params[0] instanceof Pair && ((Pair<?, ?>) params[0]).getValue().equals("IGNORE_DOWNLOAD")) {
                callbackService.updateOnComplete(userPanelDto);
            } else {
                downloadSingleUserSettingsTask(userPanelDto.getUserPanelRef().getIdSenha());
            }
        }
    }

    @Override
    public void updateOnRunning(DispositivosControle keyFob, Object... params) {
    }

    @Override
    public void updateOnCanceled() {
    }

    @Override
    public void updateOnFailed() {
    }

    /**
     * A growable empty region that pushes the nodes after it to the right edge of an HBox.
     */
    private Region getRegionSpacer() {
        Region spacer = new Region();
        HBox.setHgrow(spacer, Priority.ALWAYS);
        return spacer;
    }

    /**
     * Copy stores this user in the controller and reloads every card with hideTemporaryCountDown
     * set. Paste copies the stored user's non-private settings into this user and reloads without
     * params.
     */
    private HBox getCopyAndPasteHBox(Senha user, boolean displayLoad) {
        Button btnCopySettings = ComponentesFactory.criarBotaoEditarCard(StringsSistema.getString("AMT_REMOTO_COPY"));
        btnCopySettings.setOnAction(event -> {
            new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_SUCESSO,
                    StringsSistema.getString("AMT_REMOTO_USERS_9000_BATCH_PASTE_DIALOG_SUCCESSFUL_COPY")).mostrarDialog();
            controller.setCopiedEntity(user);
            // Double-brace initialisation builds an anonymous HashMap subclass holding the single
            // flag.
            controller.reloadCards(new HashMap<>() {{
                put("hideTemporaryCountDown", true);
            }});
        });

        Button btnPasteSettings = ComponentesFactory.criarBotaoEditarCard(StringsSistema.getString("AMT_REMOTO_PASTE"));
        btnPasteSettings.setOnAction(event -> {
            Senha copiedEntity = controller.getCopiedEntity();
            if (copiedEntity != null) {
                new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_SUCESSO,
                        StringsSistema.getString("AMT_REMOTO_USERS_9000_BATCH_PASTE_DIALOG_SUCCESSFUL_PASTE")).mostrarDialog();
                user.copyNonPrivateSettingsFrom(copiedEntity);
                controller.reloadCards();
            }
        });

        // The tooltip is rebuilt on every hover, so it names whichever user was copied last. A
        // copied user with an empty name is shown as the generic user word, a space and its id,
        // for example that word followed by " 5".
        btnPasteSettings.setOnMouseEntered(event -> {
            Senha copiedEntity = controller.getCopiedEntity();
            if (copiedEntity != null) {
                String text = String.format(
                        StringsSistema.getString("AMT_REMOTO_USERS_9000_BATCH_PASTE_PASTED_FROM_TOOLTIP"),
                        !copiedEntity.getNomeUsuario().isEmpty() ?
                                copiedEntity.getNomeUsuario()
                                :
                                StringsSistema.getString("AMT_REMOTO_USUARIO") + " " + copiedEntity.getIdSenha()
                );
                btnPasteSettings.setTooltip(ComponentesFactory.criarToolTip(text));
            }
        });

        final Separator separator = ComponentesFactory.createVerticalSeparator(new Insets(0));
        separator.setPickOnBounds(false);

        btnCopySettings.setMaxHeight(10D);
        btnPasteSettings.setMaxHeight(10D);
        separator.setMaxHeight(10D);

        HBox hbxCopyPasteButtons = new HBox();

        // Paste is offered only when something has been copied and it belongs to another user. On
        // the copied user's own card, only the copy button is shown.
        if (controller.getCopiedEntity() != null && user.getIdSenha() != controller.getCopiedEntity().getIdSenha()) {
            hbxCopyPasteButtons.getChildren().addAll(btnCopySettings, separator, btnPasteSettings);
        } else {
            hbxCopyPasteButtons.getChildren().addAll(btnCopySettings);
        }

        hbxCopyPasteButtons.setMaxHeight(10D);
        hbxCopyPasteButtons.setAlignment(Pos.CENTER);
        hbxCopyPasteButtons.setPadding(new Insets(0));
        // While loading, or for special user types, the box is both hidden and unmanaged, so it
        // takes no space in the header.
        hbxCopyPasteButtons.setVisible(!displayLoad && !controller.isSpecialUserType(user));
        hbxCopyPasteButtons.setManaged(!displayLoad && !controller.isSpecialUserType(user));
        return hbxCopyPasteButtons;
    }


    /**
     * Sets the static flags, then loads one user on a worker thread. The worker first queues
     * loadContent(true) on the FX thread; with the flag already set, this shows the overlay. Every
     * outcome clears the flags, marks the pane closed and rebuilds the card without the overlay.
     * Only success replaces the user reference, and only when a user came back, and only success
     * notifies callbackService.
     */
    private void downloadSingleUserSettingsTask(int userIndex) {
        AguardeDialog waitingDialog = new AguardeDialog();
        Task<Senha> task = new Task<>() {
            @Override
            protected Senha call() throws Exception {
                // If the connection dropped before the worker ran, it returns null and the success
                // handler keeps the current user.
                if (CentralHelper.isConnected()) {
                    Platform.runLater(() -> loadContent(true, null));
                    return controller.loadSingleUser9000(userIndex);
                }
                return null;
            }
        };
        task.setOnSucceeded(event -> {
            waitingDialog.fecharDialog();
            // Drops the controller's cached time before the rebuild below starts a new countdown.
            controller.invalidateCachedTime();
            Senha user = task.getValue();
            if (user != null) {
                userPanelDto.setUserPanelRef(user);
            }
            ConfigUsuarioPane.isDownloadSettingsInCurse = false;
            ConfigUsuarioPane.isPaneClosed = true;
            loadContent(false, null);
            callbackService.updateOnComplete(userPanelDto);
        });

        task.setOnCancelled(event -> {
            waitingDialog.fecharDialog();
            new NotificacaoDialog(
                    NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO,
                    StringsSistema.getString("AMT_REMOTO_ERRO_OPERACAO")).mostrarDialog();
            ConfigUsuarioPane.isDownloadSettingsInCurse = false;
            ConfigUsuarioPane.isPaneClosed = true;
            loadContent(false, null);
        });

        task.setOnFailed(event -> {
            // The exception is logged before the dialog closes, and the user is told only that the
            // operation failed.
            LogRegister.getInstance().log(getClass().getSimpleName(), "abrirDialog", task.getException().getMessage(), task.getException());
            waitingDialog.fecharDialog();
            new NotificacaoDialog(
                    NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO,
                    StringsSistema.getString("AMT_REMOTO_ERRO_OPERACAO")).mostrarDialog();
            ConfigUsuarioPane.isDownloadSettingsInCurse = false;
            ConfigUsuarioPane.isPaneClosed = true;
            loadContent(false, null);
        });

        // These static flags are set before the worker starts. The send and read buttons check
        // isDownloadSettingsInCurse and refuse to act until one of the three handlers above clears it.
        ConfigUsuarioPane.isDownloadSettingsInCurse = true;
        ConfigUsuarioPane.isPaneClosed = false;
        new Thread(task).start();
    }

    /**
     * Returns the same object as the public userPanelDto field.
     */
    public UserPanelDto getUserPanelDto() {
        return userPanelDto;
    }

}
