/*
 * Lets the user pick one of 61 user slots, register a wireless key fob's buttons on the connected
 * central and choose a system function for each of its four buttons. Selecting a slot, or opening
 * on an existing key fob, runs readKeyFob on a background thread, which refreshes the shared
 * keyFob and registeredButtonsMap fields. updateElements then enables, on the FX thread, only the
 * controls that match which buttons are registered. The register buttons start a registration Task
 * through the controller, and its success handler rereads the key fob and refreshes the devices
 * view. The function combos write straight into keyFob; OK copies keyFob into the entity's control
 * list and saves, Send writes it to the central, and Cancel restores the functions captured at
 * construction.
 */
package br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.registerKeyFob;

import br.com.pelretra.amtremoto.GlobalObjects;
import br.com.pelretra.amtremoto.controllers.DispositivosController;
import br.com.pelretra.amtremoto.controllers.UsuarioCentralController;
import br.com.pelretra.amtremoto.helpers.central.CentralHelper;
import br.com.pelretra.amtremoto.helpers.controls.ComponentControl;
import br.com.pelretra.amtremoto.helpers.message.ErrorMessagesHelper;
import br.com.pelretra.amtremoto.view.central.ConfigDispositivosPane;
import br.com.pelretra.amtremoto.view.uteis.StringsSistema;
import br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.AguardeDialog;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.BaseDialog;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.CadastroDispositivoSFDialog;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.NotificacaoDialog;
import br.com.pelretra.amtremotomodel.model.entity.Devices;
import br.com.pelretra.amtremotomodel.model.entity.Dispositivos;
import br.com.pelretra.amtremotomodel.model.entity.DispositivosControle;
import br.com.pelretra.amtremotomodel.model.entity.Senha;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javafx.application.Platform;
import javafx.concurrent.Task;
import javafx.geometry.Pos;
import javafx.scene.control.Button;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.image.ImageView;
import javafx.scene.layout.ColumnConstraints;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;
import javafx.scene.layout.VBox;
import javafx.scene.text.Font;
import javafx.scene.text.FontWeight;
import javafx.scene.text.Text;
import javafx.scene.text.TextAlignment;
import javafx.scene.text.TextFlow;
import javafx.stage.Stage;
import javafx.util.Pair;

/**
 * Variant of the key fob register dialog whose button function lists come from the Smart option
 * enums. Which enum is used is decided by CentralHelper.is2018ESmart(), both when the lists are
 * built and again inside every combo listener, so both calls must agree for names and values to
 * line up.
 */
public class KeyFobRegisterSmartsDialog extends KeyFobRegisterBaseDialog {

    /**
     * Key fob being edited. It starts as the constructor argument and is replaced by whatever
     * readKeyFob loads from the central, so the combo listeners, OK and Send act on whatever
     * object is held here at that moment.
     */
    private DispositivosControle keyFob;

    private final DispositivosController controller;
    private final ConfigDispositivosPane view;

    /** Combo box contendo a lista sugerida de funções do sistema para o botão 1 do KeyFob. */
    private final ComboBox<String> button1Functions;

    /** Combo box contendo a lista sugerida de funções do sistema para o botão 2 do KeyFob. */
    private final ComboBox<String> button2Functions;

    /** Combo box contendo a lista sugerida de funções do sistema para o botão 3 do KeyFob. */
    private final ComboBox<String> button3Functions;

    /** Combo box contendo a lista sugerida de funções do sistema para o botão 4 do KeyFob. */
    private final ComboBox<String> button4Functions;

    /** Combo box contendo a lista de usuários do KeyFob. */
    private final ComboBox<String> comboUsers;

    /** Botão para cadastrar KeyFob no sistema do botão 1. */
    private final Button btnRegister1;

    /** Botão para cadastrar KeyFob no sistema do botão 2. */
    private final Button btnRegister2;

    /** Botão para cadastrar KeyFob no sistema do botão 3. */
    private final Button btnRegister3;

    /** Botão para cadastrar KeyFob no sistema do botão 4. */
    private final Button btnRegister4;

    /** Botão para cadastrar 3 botões. */
    private Button btnRegister3Button;

    /**
     * Panel holding the three-button registration action; updateElements shows it only while no
     * button of the current key fob is registered.
     */
    private final VBox register3ButtonVBox;

    /**
     * Function values in the same order as the names shown in the four combos, so a combo index
     * maps to a value here and a value maps back to a combo index with indexOf.
     */
    private final List<Integer> buttonsFunctionsList;

    /**
     * Maps button numbers 1 to 4 to whether that button is registered, as decoded by the
     * controller from the key fob's first flag. It is null until a key fob is known, and
     * updateElements does nothing while it is null.
     */
    private Map<Integer, Boolean> registeredButtonsMap;

    /**
     * Wait dialog shared by readKeyFob and actionWriteSingleControlDevice; each call creates a new
     * one and overwrites this field.
     */
    private AguardeDialog waitingDialog;

    /**
     * Slot chosen in the user combo, equal to the combo index minus one for the leading prompt
     * entry, so the prompt gives -1. Read by the registration task when it runs and by the devices
     * view update.
     */
    private int selectedIndex = 0;

    /**
     * When true, choosing a slot reads the key fob's settings from the central; it also selects
     * the registration title instead of the per-user title.
     */
    private final boolean isNewRegister;

    /**
     * The key fob the dialog opened on and its button functions then. Cancel puts them back; null
     * when the dialog opened with no key fob.
     */
    private final DispositivosControle openedKeyFob;
    /**
     * Functions of buttons 1 to 4 at indexes 0 to 3, copied when the dialog opened.
     */
    private final int[] openedFunctions;

    /**
     * Construtor.
     *
     * @param view Referência para a view da aba de dispositivos.
     * @param keyFob Referência para dispositivo sem fio.
     * @param controller Controller dos dispositivos.
     * @param isNewRegister Flag com a informação se deseja cadastrar um dispositivo novo ao invés de visualizar
     * ou editar.
     */
    public KeyFobRegisterSmartsDialog(ConfigDispositivosPane view, DispositivosControle keyFob,
        DispositivosController controller, boolean isNewRegister) {
        super();
        this.view = view;
        this.keyFob = keyFob;
        this.controller = controller;
        this.isNewRegister = isNewRegister;
        // The original object and a snapshot of its four functions are kept because the combo
        // listeners change keyFob in place and Cancel has to undo those changes.
        this.openedKeyFob = keyFob;
        this.openedFunctions = keyFob != null ? new int[]{keyFob.getFuncaoBotao1(), keyFob.getFuncaoBotao2(),
            keyFob.getFuncaoBotao3(), keyFob.getFuncaoBotao4()} : null;

        // With a known key fob, decode which buttons are registered right away so updateElements
        // has a map before any read from the central.
        if (this.keyFob != null) {
            this.registeredButtonsMap = controller.validateRegisteredKeyFobButtons(
                this.keyFob.getFlag1());
        }
        paneDialog.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_PRINCIPAL.getClasse());
        paneDialog.getStyleClass().add(ComponentesFactory.Estilo.DIALOG_BORDA_PADRAO.getClasse());

        this.setTitulo(getTitle(this.keyFob, isNewRegister));

        GridPane primaryPane = getPane();

        Label lblUser = ComponentesFactory.criarCampoLabel(
            StringsSistema.getString("AMT_REMOTO_DEVICE_MENU_SELECT_USER"),
            ComponentesFactory.TipoFonte.FONTE_TEXTOS);

        comboUsers = buildUsersComboBox();

        // Two parallel lists: the local one holds translated names for the combos, the field holds
        // the matching values, both filled in enum order from the option set of the detected
        // central model.
        List<String> buttonFunctionsList = new ArrayList<>();
        buttonsFunctionsList = new ArrayList<>();
        if (CentralHelper.is2018ESmart()) {
            for (DispositivosControle.ControlBtnOptions2018eSmart option : DispositivosControle.ControlBtnOptions2018eSmart.values()) {
                buttonFunctionsList.add(StringsSistema.getString(option.getNome()));
                buttonsFunctionsList.add(option.getValue());
            }
        } else {
            for (DispositivosControle.ControlBtnOptions1000Smart option : DispositivosControle.ControlBtnOptions1000Smart.values()) {
                buttonFunctionsList.add(StringsSistema.getString(option.getNome()));
                buttonsFunctionsList.add(option.getValue());
            }
        }

        // Besides returning the panel, this call assigns the btnRegister3Button field used by
        // updateElements and the user combo listener.
        register3ButtonVBox = getRegister3ButtonsVBox();

        Text registerSingleKeyText = new Text(
            StringsSistema.getString("AMT_REMOTO_DEVICE_MENU_REGISTER_INDIVIDUAL_BUTTONS"));

        registerSingleKeyText.setFont(Font.font("System", FontWeight.BOLD, 14.0));

        TextFlow registerSingleKeyTextFlow = new TextFlow(registerSingleKeyText);
        registerSingleKeyTextFlow.setTextAlignment(TextAlignment.CENTER);

        Label lblButton1Function = ComponentesFactory.criarCampoLabel(StringsSistema.getString(
            "AMT_REMOTO_CONTROLE_FUNCAO_BOTAO_1"),
            ComponentesFactory.TipoFonte.FONTE_TEXTOS);

        button1Functions = ComponentesFactory.criarCampoComboBox(buttonFunctionsList);
        button1Functions.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString(
            "AMT_REMOTO_CONTROLE_FUNCAO_BOTAO_1_TOOLTIP")));
        // Converts the chosen name back to a value: its position in buttonFunctionsList indexes
        // the same enum the lists were built from. For example, picking the name at position 2
        // stores values()[2].getValue(). The change is ignored while no key fob is loaded.
        button1Functions.valueProperty().addListener((observable, oldValue, newValue) -> {
            if (this.keyFob == null) {
                return;
            }
            if (CentralHelper.is2018ESmart()) {
                this.keyFob.setFuncaoBotao1(DispositivosControle.ControlBtnOptions2018eSmart
                    .values()[buttonFunctionsList.indexOf(newValue)].getValue());
            } else {
                this.keyFob.setFuncaoBotao1(DispositivosControle.ControlBtnOptions1000Smart
                    .values()[buttonFunctionsList.indexOf(newValue)].getValue());
            }
        });
        // Preselects the key fob's current function by looking up the position of its value; with
        // no key fob it looks for the option whose value is 0. Since the listener is already
        // attached, this selection writes the same value back into keyFob.
        button1Functions.getSelectionModel().select(keyFob != null ? buttonsFunctionsList.indexOf(
            keyFob.getFuncaoBotao1()) : buttonsFunctionsList.indexOf(0));

        btnRegister1 = ComponentesFactory.criarBotaoSecundario();
        btnRegister1.setGraphic(new ImageView(ComponentesFactory.criarImageView(ComponentesFactory.ImagemIcone.ICON_ADD_KEY_FOB.getCaminho(),
            28, 28)));
        btnRegister1.setGraphicTextGap(15);
        btnRegister1.setTooltip(ComponentesFactory.criarToolTip(String.format(StringsSistema.getString(
            "AMT_REMOTO_DEVICE_REGISTER_KEY_FOB_BUTTON_TOOLTIP"), "1")));
        // Each register button passes its own button number, 1 to 4, to registerSingleButton.
        btnRegister1.setOnAction(event -> {
            registerSingleButton(1);
        });
        btnRegister1.setMaxWidth(50);
        btnRegister1.setMinWidth(50);

        HBox button1HBox = new HBox(5, button1Functions, btnRegister1);

        Label lblButton2Function = ComponentesFactory.criarCampoLabel(StringsSistema.getString(
            "AMT_REMOTO_CONTROLE_FUNCAO_BOTAO_2"),
            ComponentesFactory.TipoFonte.FONTE_TEXTOS);

        button2Functions = ComponentesFactory.criarCampoComboBox(buttonFunctionsList);
        button2Functions.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString(
            "AMT_REMOTO_CONTROLE_FUNCAO_BOTAO_2_TOOLTIP")));
        // Same name-to-value conversion as for button 1, writing button 2's function.
        button2Functions.valueProperty().addListener((observable, oldValue, newValue) -> {
            if (this.keyFob == null) {
                return;
            }
            if (CentralHelper.is2018ESmart()) {
                this.keyFob.setFuncaoBotao2(DispositivosControle.ControlBtnOptions2018eSmart
                    .values()[buttonFunctionsList.indexOf(newValue)].getValue());
            } else {
                this.keyFob.setFuncaoBotao2(DispositivosControle.ControlBtnOptions1000Smart
                    .values()[buttonFunctionsList.indexOf(newValue)].getValue());
            }
        });
        button2Functions
            .getSelectionModel()
            .select(keyFob != null ? buttonsFunctionsList.indexOf(keyFob.getFuncaoBotao2())
                : buttonsFunctionsList.indexOf(0));

        btnRegister2 = ComponentesFactory.criarBotaoSecundario();
        btnRegister2.setGraphic(new ImageView(ComponentesFactory.criarImageView(ComponentesFactory.ImagemIcone.ICON_ADD_KEY_FOB.getCaminho(),
            28, 28)));
        btnRegister2.setGraphicTextGap(15);
        btnRegister2.setTooltip(ComponentesFactory.criarToolTip(String.format(StringsSistema.getString(
            "AMT_REMOTO_DEVICE_REGISTER_KEY_FOB_BUTTON_TOOLTIP"), "2")));
        btnRegister2.setOnAction(event -> {
            registerSingleButton(2);
        });
        btnRegister2.setMaxWidth(50);
        btnRegister2.setMinWidth(50);

        HBox button2HBox = new HBox(5, button2Functions, btnRegister2);

        Label lblButton3Function = ComponentesFactory.criarCampoLabel(StringsSistema.getString(
            "AMT_REMOTO_CONTROLE_FUNCAO_BOTAO_3"),
            ComponentesFactory.TipoFonte.FONTE_TEXTOS);

        button3Functions = ComponentesFactory.criarCampoComboBox(buttonFunctionsList);
        button3Functions.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString(
            "AMT_REMOTO_CONTROLE_FUNCAO_BOTAO_3_TOOLTIP")));
        // Same name-to-value conversion as for button 1, writing button 3's function.
        button3Functions.valueProperty().addListener((observable, oldValue, newValue) -> {
            if (this.keyFob == null) {
                return;
            }
            if (CentralHelper.is2018ESmart()) {
                this.keyFob.setFuncaoBotao3(DispositivosControle.ControlBtnOptions2018eSmart
                    .values()[buttonFunctionsList.indexOf(newValue)].getValue());
            } else {
                this.keyFob.setFuncaoBotao3(DispositivosControle.ControlBtnOptions1000Smart
                    .values()[buttonFunctionsList.indexOf(newValue)].getValue());
            }
        });
        button3Functions
            .getSelectionModel()
            .select(keyFob != null ? buttonsFunctionsList.indexOf(keyFob.getFuncaoBotao3())
                : buttonsFunctionsList.indexOf(0));

        btnRegister3 = ComponentesFactory.criarBotaoSecundario();
        btnRegister3.setGraphic(new ImageView(ComponentesFactory.criarImageView(ComponentesFactory.ImagemIcone.ICON_ADD_KEY_FOB.getCaminho(),
            28, 28)));
        btnRegister3.setGraphicTextGap(15);
        btnRegister3.setTooltip(ComponentesFactory.criarToolTip(String.format(StringsSistema.getString(
            "AMT_REMOTO_DEVICE_REGISTER_KEY_FOB_BUTTON_TOOLTIP"), "3")));
        btnRegister3.setOnAction(event -> {
            registerSingleButton(3);
        });
        btnRegister3.setMaxWidth(50);
        btnRegister3.setMinWidth(50);

        HBox button3HBox = new HBox(5, button3Functions, btnRegister3);

        Label lblButton4Function = ComponentesFactory.criarCampoLabel(StringsSistema.getString(
            "AMT_REMOTO_CONTROLE_FUNCAO_BOTAO_4"),
            ComponentesFactory.TipoFonte.FONTE_TEXTOS);

        button4Functions = ComponentesFactory.criarCampoComboBox(buttonFunctionsList);
        button4Functions.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString(
            "AMT_REMOTO_CONTROLE_FUNCAO_BOTAO_4_TOOLTIP")));
        // Same name-to-value conversion as for button 1, writing button 4's function.
        button4Functions.valueProperty().addListener((observable, oldValue, newValue) -> {
            if (this.keyFob == null) {
                return;
            }
            if (CentralHelper.is2018ESmart()) {
                this.keyFob.setFuncaoBotao4(DispositivosControle.ControlBtnOptions2018eSmart
                    .values()[buttonFunctionsList.indexOf(newValue)].getValue());
            } else {
                this.keyFob.setFuncaoBotao4(DispositivosControle.ControlBtnOptions1000Smart
                    .values()[buttonFunctionsList.indexOf(newValue)].getValue());
            }
        });
        button4Functions
            .getSelectionModel()
            .select(keyFob != null ? buttonsFunctionsList.indexOf(keyFob.getFuncaoBotao4())
                : buttonsFunctionsList.indexOf(0));

        btnRegister4 = ComponentesFactory.criarBotaoSecundario();
        btnRegister4.setGraphic(new ImageView(ComponentesFactory.criarImageView(ComponentesFactory.ImagemIcone.ICON_ADD_KEY_FOB.getCaminho(),
            28, 28)));
        btnRegister4.setGraphicTextGap(15);
        btnRegister4.setTooltip(ComponentesFactory.criarToolTip(String.format(StringsSistema.getString(
            "AMT_REMOTO_DEVICE_REGISTER_KEY_FOB_BUTTON_TOOLTIP"), "4")));
        btnRegister4.setOnAction(event -> {
            registerSingleButton(4);
        });
        btnRegister4.setMaxWidth(50);
        btnRegister4.setMinWidth(50);

        HBox button4HBox = new HBox(5, button4Functions, btnRegister4);

        // Lets each function combo take the width left beside its fixed 50-pixel register button.
        HBox.setHgrow(button1Functions, Priority.ALWAYS);
        HBox.setHgrow(button2Functions, Priority.ALWAYS);
        HBox.setHgrow(button3Functions, Priority.ALWAYS);
        HBox.setHgrow(button4Functions, Priority.ALWAYS);

        // A fresh single-column grid becomes the content; primaryPane from above is placed inside
        // it at row 1.
        paneConteudo = getPane();

        int linha = 0;

        HBox userHBox = new HBox(10, lblUser, comboUsers);
        userHBox.setAlignment(Pos.CENTER_LEFT);
        comboUsers.setMaxWidth(200);

        VBox userVBox = new VBox(10, userHBox, ComponentesFactory.createHorizontalSeparator());

        // When opened on an existing key fob the slot is fixed, so the user selector is hidden and
        // also removed from layout.
        if (keyFob != null) {
            userVBox.setVisible(false);
            userVBox.setManaged(false);
        }

        // Every button control starts disabled; updateElements enables the right ones once the
        // registered state of the chosen key fob is known.
        btnRegister1.setDisable(true);
        btnRegister2.setDisable(true);
        btnRegister3.setDisable(true);
        btnRegister4.setDisable(true);
        button1Functions.setDisable(true);
        button2Functions.setDisable(true);
        button3Functions.setDisable(true);
        button4Functions.setDisable(true);

        // Rows: user selector at 0, row 1 left for primaryPane, three-button panel at 2, the
        // individual heading at 3, then label and combo-row pairs for buttons 1 to 4 at rows 4 to
        // 11.
        paneConteudo.add(userVBox, 0, linha++);
        linha++;
        paneConteudo.add(register3ButtonVBox, 0, linha++);
        paneConteudo.add(registerSingleKeyTextFlow, 0, linha++);
        paneConteudo.add(lblButton1Function, 0, linha++);
        paneConteudo.add(button1HBox, 0, linha++);
        paneConteudo.add(lblButton2Function, 0, linha++);
        paneConteudo.add(button2HBox, 0, linha++);
        paneConteudo.add(lblButton3Function, 0, linha++);
        paneConteudo.add(button3HBox, 0, linha++);
        paneConteudo.add(lblButton4Function, 0, linha++);
        paneConteudo.add(button4HBox, 0, linha);
        paneConteudo.add(primaryPane, 0, 1);

        paneConteudo.getStyleClass().add(ComponentesFactory.Estilo.DIALOG_CONTEUDO.getClasse());

        paneDialog.setCenter(paneConteudo);
        // Enter acts as OK and Escape as Cancel, whichever footer buttons were added.
        paneDialog.setOnKeyPressed(tecla
            -> {
            switch (tecla.getCode()) {
                case ENTER:
                    acaoBotaoOk();
                    break;
                case ESCAPE:
                    acaoBotaoCancelar();
                    break;
                default:
                    break;
            }
        }
            );

        // Send and OK are offered only while connected to the central; otherwise the footer holds
        // just Cancel.
        if (!CentralHelper.isConnected()) {
            this.adicionarBotoes(BaseDialog.TipoBotoes.BOTAO_CANCELAR);
        } else {
            this.adicionarBotoes(BaseDialog.TipoBotoes.BOTAO_ENVIAR, BaseDialog.TipoBotoes.BOTAO_OK,
                BaseDialog.TipoBotoes.BOTAO_CANCELAR);
        }

        ComponentControl.requestFocus(btnCancelar);
    }

    /**
     * Builds the bold heading, the four-button alert text and the three-button register action,
     * followed by a separator. The action starts disabled and is stored in btnRegister3Button.
     */
    private VBox getRegister3ButtonsVBox() {
        Text lblRegisterAll = new Text(StringsSistema.getString(
            "AMT_REMOTO_DEVICE_MENU_REGISTER_3_BUTTONS"));
        Text lblInfo = new Text(StringsSistema.getString("AMT_REMOTO_DEVICE_MENU_4_BUTTON_KEY_FOB_ALERT"));

        lblRegisterAll.setFont(Font.font("System", FontWeight.BOLD, 14.0));
        lblInfo.setFont(Font.font(12.0));

        TextFlow infoFlow1 = new TextFlow(lblRegisterAll);
        infoFlow1.setTextAlignment(TextAlignment.CENTER);
        infoFlow1.setMaxWidth(Double.MAX_VALUE);

        TextFlow infoFlow2 = new TextFlow(lblInfo);
        infoFlow2.setMaxWidth(Double.MAX_VALUE);

        btnRegister3Button = ComponentesFactory.criarBotaoSecundario();
        btnRegister3Button.setGraphic(new ImageView(
            ComponentesFactory.criarImageView(ComponentesFactory.ImagemIcone.ICON_ADD_KEY_FOB.getCaminho(), 28, 28)));
        btnRegister3Button.setGraphicTextGap(15);
        btnRegister3Button.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString(
            "AMT_REMOTO_DEVICE_REGISTER_KEY_FOB_TOOLTIP")));
        btnRegister3Button.setOnAction(event -> {
            registerAll3Buttons();
        });
        btnRegister3Button.setMaxWidth(50);
        btnRegister3Button.setMinWidth(50);
        btnRegister3Button.setDisable(true);

        HBox infoAndButtonHBox = new HBox(10, infoFlow2, btnRegister3Button);
        infoAndButtonHBox.setAlignment(Pos.CENTER_LEFT);
        infoAndButtonHBox.setFillHeight(true);
        infoAndButtonHBox.setMaxWidth(Double.MAX_VALUE);
        HBox.setHgrow(infoFlow2, Priority.ALWAYS);
        infoFlow2.setMaxWidth(Double.MAX_VALUE);

        VBox register3ButtonVBox
            = new VBox(10, infoFlow1, infoAndButtonHBox, ComponentesFactory.createHorizontalSeparator());

        register3ButtonVBox.setFillWidth(true);
        register3ButtonVBox.setMaxWidth(Double.MAX_VALUE);

        return register3ButtonVBox;
    }

    /**
     * Checks the connection itself, then registers with button index 0, the value this dialog uses
     * for the three-button registration.
     */
    private void registerAll3Buttons() {
        if (!CentralHelper.isConnected()) {
            new NotificacaoDialog(
                NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ALERTA,
                StringsSistema.getString("AMT_REMOTO_ALERTA_CONEXAO_CENTRAL")).mostrarDialog();
        } else {
            registerSingleButton(0);
        }
    }

    /**
     * Finaliza a criação da combo box com os usuários da central, indicando qual deles já possuem um controle remoto
     * cadastrado.
     *
     * @return Combo box com os usuários da central.
     */
    private ComboBox<String> buildUsersComboBox() {
        // Options are a prompt at index 0 followed by one entry per slot 0 to 60, so combo index
        // n+1 is slot n. Example: slot 3 with no stored name reads "3 - " plus the translated user
        // label and " 3", with the registered suffix added when key fob 3 is registered.
        List<DispositivosControle> keyFobsList
            = ConfigDispositivosPane.getEntity().getControleList();
        List<String> usersOptions = new ArrayList<>();
        // Names come from the central's stored user list; slots past its end, or with null or
        // empty names, fall back to the translated user label plus the slot number.
        List<Senha> usersList = new UsuarioCentralController(null).carregarSenhas();

        usersOptions.add(StringsSistema.getString("AMT_REMOTO_DEVICE_MENU_SELECT_USER"));
        String auxName;
        for (int i = 0; i <= 60; i++) {
            auxName = "";
            if (usersList != null && !usersList.isEmpty() && i < usersList.size()) {
                auxName = usersList.get(i).getNomeUsuario();
            }
            if (auxName == null || auxName.isEmpty()) {
                auxName = StringsSistema.getString("AMT_REMOTO_USUARIO") + " " + i;
            }

            // The control list is indexed by slot, so entry i tells whether slot i already has a
            // key fob.
            if (keyFobsList.get(i).isRegistered()) {
                auxName = auxName + " (" + StringsSistema.getString("AMT_REMOTO_DEVICE_REGISTERED") + ")";
            }
            usersOptions.add(i + " - " + auxName);
        }
        ComboBox<String> comboUsers = ComponentesFactory.criarCampoComboBox(usersOptions);
        comboUsers.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString(
            "AMT_REMOTO_DEVICE_MENU_SELECT_USER_TOOLTIP")));
        // Subtracting one skips the prompt entry. A real slot triggers readKeyFob, which reads
        // from the central only for a new registration; the prompt disables every button control,
        // shows the three-button panel and hides Send.
        comboUsers.valueProperty().addListener((observable, oldVal, newVal) -> {
            selectedIndex = comboUsers.getSelectionModel().getSelectedIndex() - 1;
            if (selectedIndex >= 0) {
                readKeyFob(selectedIndex, isNewRegister);
            } else {
                btnRegister1.setDisable(true);
                btnRegister2.setDisable(true);
                btnRegister3.setDisable(true);
                btnRegister4.setDisable(true);
                button1Functions.setDisable(true);
                button2Functions.setDisable(true);
                button3Functions.setDisable(true);
                button4Functions.setDisable(true);
                btnRegister3Button.setDisable(true);
                register3ButtonVBox.setManaged(true);
                register3ButtonVBox.setVisible(true);
                btnEnviar.setVisible(false);
            }
        });
        // Preselecting the key fob's slot fires the listener above, which starts the first
        // readKeyFob.
        if (keyFob != null) {
            comboUsers.getSelectionModel().select(keyFob.getIdControle() + 1);
        }
        return comboUsers;
    }

    private void updateElements() {
        // Deferred with runLater so it runs on the FX thread after the current event finishes.
        Platform.runLater(() -> {
            if (registeredButtonsMap == null) {
                return;
            }

            // With no registered button the three-button registration is offered; any registered
            // button hides it, leaving per-button registration for the rest.
            if (!registeredButtonsMap.containsValue(true)) {
                register3ButtonVBox.setVisible(true);
                register3ButtonVBox.setManaged(true);
                btnRegister3Button.setDisable(false);
            } else {
                register3ButtonVBox.setVisible(false);
                register3ButtonVBox.setManaged(false);
                btnRegister3Button.setDisable(true);
            }

            // A registered button gets an editable function combo showing its current value and a
            // disabled register button; an unregistered one is the reverse. Example: a map with
            // 1=true and 2=false enables combo 1 and register button 2.
            button1Functions.setDisable(!registeredButtonsMap.get(1));
            btnRegister1.setDisable(registeredButtonsMap.get(1));
            if (registeredButtonsMap.get(1)) {
                button1Functions
                    .getSelectionModel()
                    .select(buttonsFunctionsList.indexOf(keyFob.getFuncaoBotao1()));
            }
            button2Functions.setDisable(!registeredButtonsMap.get(2));
            btnRegister2.setDisable(registeredButtonsMap.get(2));
            if (registeredButtonsMap.get(2)) {
                button2Functions
                    .getSelectionModel()
                    .select(buttonsFunctionsList.indexOf(keyFob.getFuncaoBotao2()));
            }
            button3Functions.setDisable(!registeredButtonsMap.get(3));
            btnRegister3.setDisable(registeredButtonsMap.get(3));
            if (registeredButtonsMap.get(3)) {
                button3Functions
                    .getSelectionModel()
                    .select(buttonsFunctionsList.indexOf(keyFob.getFuncaoBotao3()));
            }
            button4Functions.setDisable(!registeredButtonsMap.get(4));
            btnRegister4.setDisable(registeredButtonsMap.get(4));
            if (registeredButtonsMap.get(4)) {
                button4Functions
                    .getSelectionModel()
                    .select(buttonsFunctionsList.indexOf(keyFob.getFuncaoBotao4()));
            }

            // Send is shown only for a key fob the central reports as registered.
            btnEnviar.setVisible(keyFob != null && keyFob.isRegistered());
        });
    }

    /**
     * Monta o título da boxe de diálogo.
     *
     * @param keyFob Controle remoto sem fio.
     * @param isNewRegister Flag com a informação se deseja cadastrar um dispositivo.
     * @return String com o título.
     */
    private String getTitle(DispositivosControle keyFob, boolean isNewRegister) {
        String tituloUsuario;
        // Only an existing key fob opened for viewing or editing gets the per-user title, filled
        // with the user name associated with its id; every other case uses the register title.
        if (keyFob != null && !isNewRegister) {
            tituloUsuario = StringsSistema.getString("AMT_REMOTO_CONTROLE_CONTROLE_USUARIO");
            tituloUsuario = String.format(tituloUsuario, controller.getAssociatedKeyFobUserName(keyFob.getIdControle()));
        } else {
            tituloUsuario = StringsSistema.getString("AMT_REMOTO_DEVICE_MENU_REGISTER_KEY_FOB");
        }

        return tituloUsuario;
    }

    /**
     * Inicializa o painel padrão da boxe de diálogo.
     *
     * @return GridPane inicializado.
     */
    private GridPane getPane() {
        // Single column that grows to the full width, with 5-pixel gaps between cells.
        ColumnConstraints colunaUnica = new ColumnConstraints();
        colunaUnica.setHgrow(Priority.ALWAYS);

        GridPane primaryPane = new GridPane();
        primaryPane.setHgap(5.0);
        primaryPane.setVgap(5.0);
        primaryPane.getColumnConstraints().addAll(colunaUnica);

        return primaryPane;
    }

    @Override
    protected void setTitulo(String titulo) {
        // Replaces the title pane at the top of the dialog.
        paneTitulo = ComponentesFactory.adicionarTitulo(titulo);
        paneDialog.setTop(paneTitulo);
    }

    @Override
    protected void adicionarBotoes(BaseDialog.TipoBotoes ... buttons) {
        // Builds the footer in the order the types are given; each type assigns the matching
        // inherited button field and adds it to the pane.
        paneBotoes = ComponentesFactory.criarPaneHorizontal();
        paneBotoes.setAlignment(Pos.BASELINE_RIGHT);

        for (BaseDialog.TipoBotoes button : buttons) {
            switch (button) {
                case BOTAO_OK:
                    btnSalvar = ComponentesFactory.criarBotaoPrimarioDialog(StringsSistema.getString(
                        "PELRETRA_BOTAO_OK"));
                    btnSalvar.getStyleClass().add(ComponentesFactory.Estilo.BOTAO_DIALOG_PRIMARIO.getClasse());
                    btnSalvar.setOnMouseClicked(event -> acaoBotaoOk());
                    paneBotoes.getChildren().add(btnSalvar);
                    break;
                case BOTAO_CANCELAR:
                    btnCancelar = ComponentesFactory.criarBotaoSecundarioDialog(StringsSistema.getString(
                        "PELRETRA_BOTAO_CANCELAR"));
                    btnCancelar.setOnMouseClicked(event -> acaoBotaoCancelar());
                    paneBotoes.getChildren().add(btnCancelar);
                    break;
                case BOTAO_ENVIAR:
                    btnEnviar = ComponentesFactory.criarBotaoSecundarioDialog(StringsSistema.getString(
                        "PELRETRA_BOTAO_ENVIAR"));
                    btnEnviar.getStyleClass().add(ComponentesFactory.Estilo.BOTAO_DIALOG_PRIMARIO.getClasse());
                    btnEnviar.setOnMouseClicked(event -> {
                        // Checked at click time: the write happens only while connected and only
                        // for a registered key fob.
                        if (GlobalObjects.getConexao().isConectado() && keyFob != null && keyFob.isRegistered()) {
                            this.actionWriteSingleControlDevice(keyFob);
                        }
                    });
                    btnEnviar.setVisible(keyFob != null && keyFob.isRegistered());
                    paneBotoes.getChildren().add(btnEnviar);
                    break;
                default:
                    break;
            }
        }
        paneBotoes.getStyleClass().add(ComponentesFactory.Estilo.DIALOG_BOTOES.getClasse());
        paneDialog.setBottom(paneBotoes);
    }

    @Override
    protected void configurarDialog(Stage node) {
        dialog = ComponentesFactory.configurarDialogUsuarioCentral(this.dialog, 600);
    }

    @Override
    protected void configurarDialog() {
    }

    @Override
    protected void setOwner(Stage node) {
        dialog.initOwner(node);
    }

    @Override
    protected void acaoBotaoOk() {
        // With nothing loaded there is nothing to save, so the dialog just closes.
        if (keyFob == null) {
            this.dialog.close();
            return;
        }

        Devices entity = ConfigDispositivosPane.getEntity();

        // keyFob may be an object read from the central rather than the one held in the entity, so
        // it replaces the first list entry with the same id before saving.
        List<DispositivosControle> keyFobList = entity.getControleList();
        for (int i = 0; i < keyFobList.size(); i++) {
            if (keyFobList.get(i).getIdControle() == keyFob.getIdControle()) {
                keyFobList.set(i, keyFob);
                break;
            }
        }

        // Saves through the controller, then reloads the controls tab and closes the dialog on the
        // FX thread.
        controller.salvar();

        Platform.runLater(() -> {
            view.carregaConteudo(ConfigDispositivosPane.Abas.CONTROLES);
            this.dialog.close();
        });
    }

    @Override
    protected void acaoBotaoCancelar() {
        // Puts back the four functions captured in the constructor on the object passed to it;
        // nothing is restored when the dialog opened without a key fob.
        if (openedKeyFob != null) {
            openedKeyFob.setFuncaoBotao1(openedFunctions[0]);
            openedKeyFob.setFuncaoBotao2(openedFunctions[1]);
            openedKeyFob.setFuncaoBotao3(openedFunctions[2]);
            openedKeyFob.setFuncaoBotao4(openedFunctions[3]);
        }
        fecharDialog();
    }

    @Override
    public void mostrarDialog() {
        dialog.show();
    }

    @Override
    public void fecharDialog() {
        // Hides and then closes the dialog.
        dialog.hide();
        dialog.close();
    }

    @Override
    protected void acaoBotaoEnviar() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    protected void acaoBotaoEnviarAba(Senha senhaUsuario) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Cadastra o controle remoto.
     */
    private void registerSingleButton(int button) {
        // Without a connection only an alert is shown. Otherwise the registration dialog is
        // created first because the task and the controller receive it; the task is started on a
        // new thread before the dialog is shown.
        if (!CentralHelper.isConnected()) {
            new NotificacaoDialog(
                NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ALERTA,
                StringsSistema.getString("AMT_REMOTO_ALERTA_CONEXAO_CENTRAL")).mostrarDialog();
        } else {
            CadastroDispositivoSFDialog register
                = new CadastroDispositivoSFDialog(GlobalObjects.getStage(),
                    StringsSistema.getString("PELRETRA_CADASTRO_DISPOSITIVOS_SF"));
            Task<Map<Integer, Integer>> task = getRegisterKeyFobTask(register, button);
            new Thread(task).start();
            register.mostrarDialog();
        }
    }

    private Task<Map<Integer, Integer>> getRegisterKeyFobTask(CadastroDispositivoSFDialog baseDialog, int buttonIndex) {

        Task<Map<Integer, Integer>> task = new Task<Map<Integer, Integer>>() {
            @Override
            protected Map<Integer, Integer> call() throws Exception {
                // Runs off the FX thread. selectedIndex is read when the task runs, and the button
                // index says which key fob buttons to register: 1 to 4 for one button, 0 for the
                // three-button action.
                return controller.registerDevice(
                    Dispositivos.DeviceType.KEY_FOB, selectedIndex, buttonIndex, baseDialog, null);
            }
        };
        task.setOnSucceeded(event -> {
            // Results are dropped when the user canceled the registration dialog.
            if (baseDialog == null || !baseDialog.isCanceled()) {
                Map<Integer, Integer> result = task.getValue();
                // The registration counts as successful when any entry of the result map holds
                // 255.
                boolean success = result.containsValue(255);

                Pair<NotificacaoDialog.TipoNotificacao, String> message = controller.buildRegisterOrRemoveMessage(
                    result, success, true);

                if (baseDialog != null) {
                    baseDialog.fecharDialog();
                }

                new NotificacaoDialog(message.getKey(), message.getValue()).mostrarDialog();

                // resets the error list for device connection errors
                ErrorMessagesHelper.clearErrorsList();

                // Rereads the slot from the central so keyFob and registeredButtonsMap match the
                // new registration before the controls update.
                readKeyFob(selectedIndex, true);

                // The devices view is updated only on success, but the controls tab is reloaded
                // either way.
                Platform.runLater(() -> {
                    if (success) {
                        view.updateDevices(ConfigDispositivosPane.getEntity(), Collections.singletonList(selectedIndex),
                            ConfigDispositivosPane.devicesToRemoveList, true, baseDialog, Dispositivos.DeviceType.KEY_FOB);
                    }
                    view.carregaConteudo(ConfigDispositivosPane.Abas.CONTROLES);
                });
            }
        });
        // Cancellation and failure are handled alike.
        task.setOnCancelled(event -> {
            handleTaskFailure(baseDialog);
        });
        task.setOnFailed(event -> {
            handleTaskFailure(baseDialog);
        });

        return task;
    }

    private void handleTaskFailure(CadastroDispositivoSFDialog dialog) {
        // Lets the view report the failure, then closes the registration dialog when one was
        // given.
        view.actionOnTaskFailed(dialog);
        if (dialog != null) {
            dialog.fecharDialog();
        }
    }

    /**
     * Lê as configurações de um controle remoto.
     *
     * @param selectedIndex Índice do controle remoto.
     * @param shouldReadSettings Flag indicando se as configurações devem ser lidas da central.
     */
    private void readKeyFob(int selectedIndex, boolean shouldReadSettings) {
        // Shows the wait dialog and reads on a new thread; the task assigns keyFob and
        // registeredButtonsMap from that thread, and the success handler then calls
        // updateElements. With shouldReadSettings false nothing is read and the controls reflect
        // the state already held.
        waitingDialog = new AguardeDialog();
        Task<Boolean> readKeyFobTask = new Task<Boolean>() {
            @Override
            protected Boolean call() {
                if (shouldReadSettings) {
                    DispositivosControle keyFobResult = controller.readSingleKeyFobSettings(selectedIndex);
                    keyFob = keyFobResult;
                    registeredButtonsMap = controller.validateRegisteredKeyFobButtons(keyFobResult.getFlag1());
                }
                return true;
            }
        };
        // JavaFX runs Task handlers on the FX thread; the wait dialog closes before the controls
        // are refreshed.
        readKeyFobTask.setOnSucceeded(event -> {
            waitingDialog.fecharDialog();
            if (readKeyFobTask.getValue()) {
                updateElements();
            } else {
                btnEnviar.setVisible(keyFob != null && keyFob.isRegistered());

                Platform.runLater(()
                    -> new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO,
                        StringsSistema.getString("AMT_REMOTO_DEVICE_MENU_DIGITAL_TAMPER_RESTORE_LOAD_DEVICE_ERROR"))
                        .mostrarDialog());
            }
        });
        // A canceled or failed read closes the wait dialog and shows the load error.
        readKeyFobTask.setOnCancelled(event -> {
            waitingDialog.fecharDialog();

            Platform.runLater(()
                -> new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO,
                    StringsSistema.getString("AMT_REMOTO_DEVICE_MENU_DIGITAL_TAMPER_RESTORE_LOAD_DEVICE_ERROR"))
                    .mostrarDialog());
        });
        readKeyFobTask.setOnFailed(event -> {
            waitingDialog.fecharDialog();
            Platform.runLater(()
                -> new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO,
                    StringsSistema.getString("AMT_REMOTO_DEVICE_MENU_DIGITAL_TAMPER_RESTORE_LOAD_DEVICE_ERROR"))
                    .mostrarDialog());
        });

        waitingDialog.mostrarDialog();
        new Thread(readKeyFobTask).start();
    }

    protected void actionWriteSingleControlDevice(DispositivosControle control) {
        // Sends the given control to the central on a new thread. The wait dialog is shown and
        // this dialog closed right after the thread starts, so the result notification, devices
        // view update and controls tab reload come from the handlers after this dialog is gone.
        waitingDialog = new AguardeDialog();
        Task<Boolean> task = new Task<Boolean>() {
            @Override
            protected Boolean call() {
                return controller.sendSingleControl(control);
            }
        };
        task.setOnSucceeded(event -> {
            waitingDialog.fecharDialog();
            if (task.getValue()) {
                new NotificacaoDialog(
                    NotificacaoDialog.TipoNotificacao.NOTIFICACAO_SUCESSO,
                    StringsSistema.getString("AMT_REMOTO_CONFIRMACAO_SALVAR_CONFIGURACAO")).mostrarDialog();
            } else {
                new NotificacaoDialog(
                    NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO,
                    StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO")).mostrarDialog();
            }
            // Runs whether the send succeeded or not, passing the current slot so the view
            // refreshes that key fob.
            view.updateDevices(ConfigDispositivosPane.getEntity(), Collections.singletonList(selectedIndex),
                ConfigDispositivosPane.devicesToRemoveList, true, waitingDialog, Dispositivos.DeviceType.KEY_FOB);
            view.carregaConteudo(ConfigDispositivosPane.Abas.CONTROLES);
        });
        // Cancellation and failure are both reported through the view, which also receives the
        // wait dialog.
        task.setOnCancelled(event -> {
            view.actionOnTaskFailed(waitingDialog);
        });
        task.setOnFailed(event -> {
            view.actionOnTaskFailed(waitingDialog);
        });
        new Thread(task).start();
        waitingDialog.mostrarDialog();
        this.dialog.close();
    }

    /**
     * Returns the current key fob, which may be the object read from the central rather than the
     * one passed in.
     */
    public DispositivosControle getKeyFob() {
        return keyFob;
    }
}
