/*
 * Builds a JavaFX dialog around one key fob record and keeps the record, the three function combos
 * and the register/remove panels in step. The constructor snapshots the button functions and
 * builds the combos, whose listeners write back into the record. It places both panels in one grid
 * cell and lets updateElements show the one that matches the registered flag. Register and remove
 * call the devices controller on a background thread while a progress dialog is open. On success
 * the record is changed, passed to the callback, snapshotted again and persisted, and then the
 * view is refreshed. OK hands the record to the callback and Cancel writes the snapshot back.
 */
package br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.registerKeyFob;

import br.com.pelretra.amtremoto.GlobalObjects;
import br.com.pelretra.amtremoto.controllers.DispositivosController;
import br.com.pelretra.amtremoto.helpers.central.CentralHelper;
import br.com.pelretra.amtremoto.helpers.controls.ComponentControl;
import br.com.pelretra.amtremoto.helpers.message.ErrorMessagesHelper;
import br.com.pelretra.amtremoto.view.central.ConfigUsuarioPane;
import br.com.pelretra.amtremoto.view.uteis.StringsSistema;
import br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory;
import br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory.Estilo;
import br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory.TipoFonte;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.BaseDialog;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.CadastroDispositivoSFDialog;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.NotificacaoDialog;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.NotificacaoDialog.TipoNotificacao;
import br.com.pelretra.amtremotomodel.helpers.CallbackService;
import br.com.pelretra.amtremotomodel.logger.LogRegister;
import br.com.pelretra.amtremotomodel.model.entity.Dispositivos;
import br.com.pelretra.amtremotomodel.model.entity.DispositivosControle;
import br.com.pelretra.amtremotomodel.model.entity.DispositivosControle.KeyFobFunctions9000;
import br.com.pelretra.amtremotomodel.model.entity.Senha;
import br.com.pelretra.amtremotomodel.model.service.DispositivosControleService;

import java.util.Collections;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Supplier;

import javafx.application.Platform;
import javafx.concurrent.Task;
import javafx.geometry.Pos;
import javafx.scene.control.Button;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.control.ListCell;
import javafx.scene.control.ListView;
import javafx.scene.image.ImageView;
import javafx.scene.layout.ColumnConstraints;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.Priority;
import javafx.scene.layout.VBox;
import javafx.scene.text.Font;
import javafx.scene.text.FontWeight;
import javafx.scene.text.Text;
import javafx.scene.text.TextAlignment;
import javafx.scene.text.TextFlow;
import javafx.stage.Stage;
import javafx.util.Callback;
import javafx.util.Pair;

/**
 * Dialog for one key fob: registers it on the central or removes it, and sets the function of each
 * of its three buttons. Combo changes are written straight into the passed DispositivosControle,
 * and Cancel puts back the functions it had when the dialog opened or after the last register or
 * remove.
 */
public class KeyFobRegister9000Dialog extends KeyFobRegisterBaseDialog {

  /**
   * Key and value of the pair that acaoBotaoOk passes to the callback together with the key fob.
   */
  public static final String PARAM = "PARAM";
  public static final String IGNORE_DOWNLOAD = "IGNORE_DOWNLOAD";

  /**
   * The record being edited; combo listeners and the register/remove task change it in place, so
   * the caller's object reflects edits even before OK is pressed.
   */
  private final DispositivosControle keyFob;
  private final DispositivosController devicesController;
  private final CallbackService<DispositivosControle> callback;
  private final ComboBox<KeyFobFunctions9000> cmbFunctionKey1;
  private final ComboBox<KeyFobFunctions9000> cmbFunctionKey2;
  private final ComboBox<KeyFobFunctions9000> cmbFunctionKey3;
  private final VBox vbxRegister;
  private final VBox vbxRemove;
  /**
   * Function values of buttons 1 to 3, at indexes 0 to 2, taken when the dialog opens and after
   * each successful register or remove; acaoBotaoCancelar writes them back.
   */
  private int[] savedFunctions;

  public KeyFobRegister9000Dialog(Senha user, CallbackService<DispositivosControle> callback,
      DispositivosControle keyFob, DispositivosController devicesController) {
    super();
    this.callback = callback;
    this.keyFob = keyFob;
    this.devicesController = devicesController;
    // Must run before the combos are built: their initial setValue fires the listener and writes
    // into keyFob, so the snapshot is taken from the untouched record.
    saveFunctions();

    paneDialog.getStyleClass().add(Estilo.FUNDO_PRINCIPAL.getClasse());
    paneDialog.getStyleClass().add(Estilo.DIALOG_BORDA_PADRAO.getClasse());

    // The title follows the registered flag at construction only and is not rebuilt after a
    // register or remove.
    setTitulo(getTitle(user.getNomeUsuario(), !this.keyFob.isRegistered()));
    GridPane primaryPane = getPane();
    vbxRemove = getRemoveKeyFobButton();
    vbxRegister = getRegisterAllButtonsVBox();

    Text keyFobFunctionstext = new Text(StringsSistema.getString("AMT_REMOTO_DEVICE_MENU_KEY_FOB_FUNCTIONS"));
    keyFobFunctionstext.setFont(Font.font("System", FontWeight.BOLD, 14));
    final TextFlow keyFobFunctionsFlow = new TextFlow(keyFobFunctionstext);
    keyFobFunctionsFlow.setTextAlignment(TextAlignment.CENTER);

    final Pair<Label, ComboBox<KeyFobFunctions9000>> function1 =
        buildFunctionKeyField("AMT_REMOTO_CONTROLE_FUNCAO_BOTAO_1", this.keyFob::getFuncaoBotao1, this.keyFob::setFuncaoBotao1);
    this.cmbFunctionKey1 = function1.getValue();

    final Pair<Label, ComboBox<KeyFobFunctions9000>> function2 =
        buildFunctionKeyField("AMT_REMOTO_CONTROLE_FUNCAO_BOTAO_2", this.keyFob::getFuncaoBotao2, this.keyFob::setFuncaoBotao2);
    this.cmbFunctionKey2 = function2.getValue();

    final Pair<Label, ComboBox<KeyFobFunctions9000>> function3 =
        buildFunctionKeyField("AMT_REMOTO_CONTROLE_FUNCAO_BOTAO_3", this.keyFob::getFuncaoBotao3, this.keyFob::setFuncaoBotao3);
    this.cmbFunctionKey3 = function3.getValue();

    paneConteudo = getPane();
    int line = 0;
    line++;
    line++;
    // Both panels share this cell; updateElements makes exactly one of them visible and managed,
    // so the hidden one takes no space.
    paneConteudo.add(vbxRegister, 0, line);
    paneConteudo.add(vbxRemove, 0, line++);
    line++;
    line++;
    paneConteudo.add(keyFobFunctionsFlow, 0, line++);
    paneConteudo.add(function1.getKey(), 0, line++);
    paneConteudo.add(this.cmbFunctionKey1, 0, line++);
    paneConteudo.add(function2.getKey(), 0, line++);
    paneConteudo.add(this.cmbFunctionKey2, 0, line++);
    paneConteudo.add(function3.getKey(), 0, line++);
    paneConteudo.add(this.cmbFunctionKey3, 0, line++);
    paneConteudo.add(primaryPane, 0, 1);

    paneConteudo.getStyleClass().add(Estilo.DIALOG_CONTEUDO.getClasse());
    paneDialog.setCenter(paneConteudo);

    // Enter confirms and Escape cancels, the same as the OK and Cancel buttons, whichever buttons
    // were added.
    paneDialog.setOnKeyPressed((tecla) -> {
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
    });

    // Without a central connection only Cancel is shown. When connected, only OK and Cancel get
    // buttons, because adicionarBotoes builds nothing for BOTAO_ENVIAR.
    if (!CentralHelper.isConnected()) {
      this.adicionarBotoes(TipoBotoes.BOTAO_CANCELAR);
    } else {
      this.adicionarBotoes(TipoBotoes.BOTAO_ENVIAR, TipoBotoes.BOTAO_OK, TipoBotoes.BOTAO_CANCELAR);
    }
    ComponentControl.requestFocus(btnCancelar);
    // Applied through Platform.runLater, so the enabled state and the panel visibility are set
    // after construction returns.
    updateElements();

  }

  private VBox getRemoveKeyFobButton() {

    return buildKeyFobVBox(
        "AMT_REMOTO_DEVICE_MENU_REMOVE_KEY_FOB_INFO",
        () -> ComponentesFactory.createWarningButton(""),
        "AMT_REMOTO_REMOVER",
        ComponentesFactory.ImagemIcone.ICON_REMOVE_KEY_FOB, false
    );
  }

  private VBox getRegisterAllButtonsVBox() {

    return buildKeyFobVBox(
        "AMT_REMOTO_DEVICE_MENU_REGISTER_KEY_FOB_INFO",
        () -> ComponentesFactory.criarBotaoSecundario(""),
        "AMT_REMOTO_CADASTRAR",
        ComponentesFactory.ImagemIcone.ICON_ADD_KEY_FOB, true
    );
  }

  /**
   * Stacks an info text, a fixed 150 px button with a 28x28 icon, and a separator. isRegister
   * picks the tooltip and is passed on to registerOrRemoveKeyFob when the button is pressed.
   */
  private VBox buildKeyFobVBox(String infoKey, Supplier<Button> buttonSupplier, String buttonTextKey, ComponentesFactory.ImagemIcone icon, boolean isRegister) {
    Text lblInfo = new Text(StringsSistema.getString(infoKey));
    lblInfo.setFont(Font.font(14));

    final TextFlow infoFlow = new TextFlow(lblInfo);
    infoFlow.setMaxWidth(Double.MAX_VALUE);

    Button btnRegisterOrRemoveKeyFob = buttonSupplier.get();
    btnRegisterOrRemoveKeyFob.setText(StringsSistema.getString(buttonTextKey));
    btnRegisterOrRemoveKeyFob.setGraphic(new ImageView(
        ComponentesFactory.criarImageView(icon.getCaminho(), 28, 28)
    ));
    btnRegisterOrRemoveKeyFob.setGraphicTextGap(15);
    btnRegisterOrRemoveKeyFob.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString(
        isRegister ? "AMT_REMOTO_DEVICE_REGISTER_KEY_FOB_TOOLTIP" : "AMT_REMOTO_DEVICE_MENU_REMOVE_DEVICE_TOOLTIP")));
    btnRegisterOrRemoveKeyFob.setOnAction((event) -> registerOrRemoveKeyFob(isRegister));
    btnRegisterOrRemoveKeyFob.setMaxWidth(150);
    btnRegisterOrRemoveKeyFob.setMinWidth(150);

    VBox vbox = new VBox(10, infoFlow, btnRegisterOrRemoveKeyFob, ComponentesFactory.createHorizontalSeparator());
    vbox.setAlignment(Pos.CENTER);
    vbox.setFillWidth(true);
    vbox.setMaxWidth(Double.MAX_VALUE);
    return vbox;
  }

  /**
   * Refused with an alert while ConfigUsuarioPane reports a settings download in progress.
   * Otherwise it opens a progress dialog titled for register or removal and runs the controller
   * call off the FX thread.
   */
  private void registerOrRemoveKeyFob(boolean isRegister) {
    if (ConfigUsuarioPane.isDownloadSettingsInCurse) {
      new NotificacaoDialog(
          NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ALERTA,
          StringsSistema.getString("AMT_REMOTO_WAIT_FOR_DOWNLOAD_COMPLETE_ALERT")).mostrarDialog();
      return;
    }
    final CadastroDispositivoSFDialog keyFobDialog = new CadastroDispositivoSFDialog(GlobalObjects.getStage(), StringsSistema.getString(isRegister ? "PELRETRA_CADASTRO_DISPOSITIVOS_SF" : "PELRETRA_EXCLUSAO_DISPOSITIVO_SF"));
    // The thread starts before the progress dialog is shown. The task gets the dialog so
    // registration can use it, and the task's handlers close it.
    new Thread(getRegisterOrRemoveKeyFobTask(keyFobDialog, isRegister)).start();
    keyFobDialog.mostrarDialog();
  }

  /**
   * Copies keyFob into the UI: each setValue fires the combo listener, which writes the same value
   * back. The combos stay disabled while the key fob is unregistered.
   */
  private void updateElements() {
    Platform.runLater(() -> {
      this.cmbFunctionKey1.setDisable(!keyFob.isRegistered());
      this.cmbFunctionKey2.setDisable(!keyFob.isRegistered());
      this.cmbFunctionKey3.setDisable(!keyFob.isRegistered());
      this.cmbFunctionKey1.setValue(KeyFobFunctions9000.fromValue(keyFob.getFuncaoBotao1()));
      this.cmbFunctionKey2.setValue(KeyFobFunctions9000.fromValue(keyFob.getFuncaoBotao2()));
      this.cmbFunctionKey3.setValue(KeyFobFunctions9000.fromValue(keyFob.getFuncaoBotao3()));

      this.vbxRegister.setVisible(!keyFob.isRegistered());
      this.vbxRemove.setVisible(keyFob.isRegistered());

      this.vbxRegister.setManaged(!keyFob.isRegistered());
      this.vbxRemove.setManaged(keyFob.isRegistered());
    });
  }

  /**
   * A new registration gets a fixed title; otherwise the localized template is filled with the
   * user name through String.format.
   */
  private String getTitle(String userName, boolean isNewRegister) {
    if (isNewRegister) {
      return StringsSistema.getString("AMT_REMOTO_DEVICE_MENU_REGISTER_KEY_FOB");
    } else {
      final String title = StringsSistema.getString("AMT_REMOTO_CONTROLE_CONTROLE_USUARIO");
      return String.format(title, userName);
    }
  }

  /**
   * One column that grows horizontally with 5 px gaps; used for both the content grid and the
   * extra pane placed in row 1.
   */
  private GridPane getPane() {
    ColumnConstraints colunaUnica = new ColumnConstraints();
    colunaUnica.setHgrow(Priority.ALWAYS);

    GridPane primaryPane = new GridPane();
    primaryPane.setHgap(5);
    primaryPane.setVgap(5);
    primaryPane.getColumnConstraints().addAll(colunaUnica);
    return primaryPane;
  }

  @Override
  protected void setTitulo(String titulo) {
    paneTitulo = ComponentesFactory.adicionarTitulo(titulo);
    paneDialog.setTop(paneTitulo);
  }

  @Override
  protected void adicionarBotoes(BaseDialog.TipoBotoes... buttons) {
    paneBotoes = ComponentesFactory.criarPaneHorizontal();
    paneBotoes.setAlignment(Pos.BASELINE_RIGHT);

    for (BaseDialog.TipoBotoes button : buttons) {
      switch (button) {
        case BOTAO_OK:
          btnSalvar = ComponentesFactory.criarBotaoPrimarioDialog(StringsSistema.getString("PELRETRA_BOTAO_OK"));
          btnSalvar.getStyleClass().add(Estilo.BOTAO_DIALOG_PRIMARIO.getClasse());
          btnSalvar.setOnMouseClicked(event -> acaoBotaoOk());
          paneBotoes.getChildren().add(btnSalvar);
          break;
        case BOTAO_CANCELAR:
          btnCancelar = ComponentesFactory.criarBotaoSecundarioDialog(StringsSistema.getString("PELRETRA_BOTAO_CANCELAR"));
          btnCancelar.setOnMouseClicked(event -> acaoBotaoCancelar());
          paneBotoes.getChildren().add(btnCancelar);
          break;
        default:
          break;
      }
    }

    paneBotoes.getStyleClass().add(Estilo.DIALOG_BOTOES.getClasse());
    paneDialog.setBottom(paneBotoes);
  }

  @Override
  protected void configurarDialog(Stage node) {
    dialog = ComponentesFactory.configurarDialogUsuarioCentral(dialog, 600);
  }

  @Override
  protected void configurarDialog() {
    //not used
  }

  @Override
  protected void setOwner(Stage node) {
    dialog.initOwner(node);
  }

  @Override
  protected void acaoBotaoOk() {
    Pair<String, String> param = new Pair<>(PARAM, IGNORE_DOWNLOAD);
    callback.updateOnComplete(keyFob, param);
    fecharDialog();
  }

  @Override
  protected void acaoBotaoCancelar() {
    keyFob.setFuncaoBotao1(savedFunctions[0]);
    keyFob.setFuncaoBotao2(savedFunctions[1]);
    keyFob.setFuncaoBotao3(savedFunctions[2]);
    fecharDialog();
  }

  private void saveFunctions() {
    savedFunctions = new int[]{keyFob.getFuncaoBotao1(), keyFob.getFuncaoBotao2(), keyFob.getFuncaoBotao3()};
  }

  @Override
  public void mostrarDialog() {
    dialog.show();
  }

  @Override
  public void fecharDialog() {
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
   * The background call returns the controller's result map. Register calls registerDevice with
   * the progress dialog. Remove calls removeDevice with this key fob's id as a one-element list.
   */
  private Task<Map<Integer, Integer>> getRegisterOrRemoveKeyFobTask(
      CadastroDispositivoSFDialog baseDialog, boolean isRegister) {
    Task<Map<Integer, Integer>> task = new Task<Map<Integer, Integer>>() {
      @Override
      protected Map<Integer, Integer> call() {
        if (isRegister) {
          return devicesController.registerDevice(Dispositivos.DeviceType.KEY_FOB, keyFob.getIdControle(), baseDialog, null);
        }
        return devicesController.removeDevice(Collections.singletonList(keyFob.getIdControle()), Dispositivos.DeviceType.KEY_FOB, null);
      }
    };
    // Runs on the FX thread. Success is decided by the notification type in the message that the
    // controller builds from the map, not by the map itself.
    task.setOnSucceeded((event) -> {
      final Map<Integer, Integer> value = task.getValue();
      // result codes treated as success
      final boolean isSuccess = value.containsValue(255)
          || value.containsValue(2)
          || value.containsValue(2);

      Pair<TipoNotificacao, String> message =
          devicesController.buildRegisterOrRemoveMessage(value, isSuccess, isRegister);

      // If the user cancelled the progress dialog, the handler returns: the record is unchanged,
      // no notification is shown and this code does not close the progress dialog.
      if (baseDialog != null) {
        if (baseDialog.isCanceled()) {
          return;
        }
      }

      // On success the registered flag flips and fixed function values are written: all zeros
      // after removal, the listed defaults after registration.
      if (message.getKey().equals(TipoNotificacao.NOTIFICACAO_SUCESSO)) {
        if (!isRegister) {
          keyFob.setRegistered(false);
          keyFob.setFuncaoBotao1(0);
          keyFob.setFuncaoBotao2(0);
          keyFob.setFuncaoBotao3(0);
        } else {
          keyFob.setRegistered(true);
          keyFob.setFuncaoBotao1(3);
          keyFob.setFuncaoBotao2(2);
          keyFob.setFuncaoBotao3(0);
        }
        // The snapshot is retaken after the callback so a later Cancel keeps the new functions. A
        // failure to persist is only logged, and the controller's message is still shown.
        callback.updateOnComplete(keyFob);
        saveFunctions();
        try {
          new DispositivosControleService().update(keyFob);
        } catch (Exception ex) {
          LogRegister.getInstance().log(getClass().getSimpleName(), "getRegisterOrRemoveKeyFobTask", ex.getMessage(), ex);
        }
      }
      // Runs for any message that was not cancelled: show it, clear the collected errors, refresh
      // the combos and panels, then close the progress dialog.
      new NotificacaoDialog(message.getKey(), message.getValue()).mostrarDialog();
      ErrorMessagesHelper.clearErrorsList();
      updateElements();
      if (baseDialog != null) {
        baseDialog.fecharDialog();
      }
    });

    // Cancellation and failure are handled the same way: the progress dialog closes and the
    // generic save-error message appears.
    task.setOnCancelled((event) -> {
      actionOnTaskFailed(baseDialog);
    });

    task.setOnFailed((event) -> {
      actionOnTaskFailed(baseDialog);
    });
    return task;
  }

  public void actionOnTaskFailed(BaseDialog baseDialog) {
    actionOnTaskFailed(baseDialog, StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO"));
  }

  /**
   * Closes the given dialog's stage when there is one, then shows the message as an error
   * notification.
   */
  public void actionOnTaskFailed(BaseDialog baseDialog, String message) {
    if (baseDialog != null) {
      baseDialog.getDialog().close();
    }
    new NotificacaoDialog(TipoNotificacao.NOTIFICACAO_ERRO, message).mostrarDialog();
  }

  /**
   * Shows the localized text whose key is the item's name. Empty or null cells are cleared because
   * list cells are reused.
   */
  private ListCell<KeyFobFunctions9000> getButtonCell() {
    return new ListCell<KeyFobFunctions9000>() {
      @Override
      protected void updateItem(KeyFobFunctions9000 item, boolean empty) {
        super.updateItem(item, empty);
        if (empty || item == null) {
          setText(null);
        } else {
          setText(StringsSistema.getString(item.getName()));
        }
      }
    };
  }

  /**
   * Gives each drop-down list view a fresh cell from getButtonCell.
   */
  private Callback<ListView<KeyFobFunctions9000>, ListCell<KeyFobFunctions9000>> getComboCellFactory() {
    return cb -> getButtonCell();
  }

  /**
   * Lists every KeyFobFunctions9000 value. The listener is attached before the initial setValue,
   * so each selection, the initial one included, writes the item's value through setter at once; a
   * null selection writes nothing.
   */
  private <T> Pair<Label, ComboBox<KeyFobFunctions9000>> buildFunctionKeyField(
      String labelKey, Supplier<Integer> getter, Consumer<Integer> setter) {
    final Label label = ComponentesFactory
        .criarCampoLabel(StringsSistema.getString(labelKey), TipoFonte.FONTE_TEXTOS);
    final ComboBox<KeyFobFunctions9000> comboBox = ComponentesFactory.criarCampoComboBox();

    comboBox.getItems().addAll(KeyFobFunctions9000.values());
    comboBox.setCellFactory(getComboCellFactory());
    comboBox.setButtonCell(getButtonCell());
    comboBox.valueProperty().addListener((obs, oldVal, newVal) -> {
      if (newVal != null) {
        setter.accept(newVal.getValue());
      }
    });
    comboBox.setValue(KeyFobFunctions9000.fromValue(getter.get()));
    return new Pair<>(label, comboBox);
  }

  /**
   * Returns the instance this dialog changes, including edits not yet confirmed or cancelled.
   */
  public DispositivosControle getKeyFob() {
    return keyFob;
  }

}
