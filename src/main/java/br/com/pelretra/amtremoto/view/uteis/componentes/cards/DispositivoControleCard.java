/*
 * Builds a fixed-width card for one key fob, showing its number, the associated user name and the
 * function of each button, with edit and remove buttons across the top. The constructor turns each
 * stored button code into a localized name using the option set for the connected panel family,
 * then lays the labels out in a grid. Edit opens a register dialog chosen by panel family. Remove
 * asks for confirmation, runs the removal on a background thread and, on success, refreshes the
 * parent pane's controls tab and clears that pane's shared removal list.
 */
package br.com.pelretra.amtremoto.view.uteis.componentes.cards;

import br.com.pelretra.amtremoto.GlobalObjects;
import br.com.pelretra.amtremoto.controllers.DispositivosController;
import br.com.pelretra.amtremoto.helpers.central.CentralHelper;
import br.com.pelretra.amtremoto.helpers.message.ErrorMessagesHelper;
import br.com.pelretra.amtremoto.view.central.ConfigDispositivosPane;
import br.com.pelretra.amtremoto.view.uteis.StringsSistema;
import br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.AguardeDialog;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.BaseDialog;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.DispositivosControleDialog;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.MensagemDialog;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.NotificacaoDialog;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.registerKeyFob.KeyFobRegister8000Dialog;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.registerKeyFob.KeyFobRegisterBaseDialog;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.registerKeyFob.KeyFobRegisterSmartsDialog;
import br.com.pelretra.amtremotomodel.model.entity.Dispositivos;
import br.com.pelretra.amtremotomodel.model.entity.DispositivosControle;

import java.util.Collections;
import java.util.Map;

import javafx.concurrent.Task;
import javafx.concurrent.WorkerStateEvent;
import javafx.event.ActionEvent;
import javafx.geometry.Insets;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.ColumnConstraints;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.Priority;

public class DispositivoControleCard extends BorderPane {
  private final Label lblTitulo;
  private final Label lblFuncaoBotao1;
  private final Label lblFuncaoBotao2;
  private final Label lblFuncaoBotao3;
  /**
   * Always replaced in the constructor. The fourth-button label is built for every panel family
   * but is placed in the grid only for 1000 Smart and 2018 E Smart.
   */
  private Label lblFuncaoBotao4 = null;

  private DispositivosControleDialog dialogForm;
  private final DispositivosController controller;
  /**
   * Localized function names for the four buttons. The empty string means "no match yet": the
   * lookup loops stop once all four are non-empty, and a code with no matching option leaves its
   * label blank.
   */
  private String funcaoBotao1;
  private String funcaoBotao2;
  private String funcaoBotao3;
  private String funcaoBotao4;

  private final Button btnEditar;
  private final Button btnRemove;
  private final DispositivosControle entity;

  /**
   * Parent pane that handles a failed removal, refreshes the device lists and reloads the controls
   * tab after a successful one.
   */
  private final ConfigDispositivosPane view;

  public DispositivoControleCard(DispositivosController controller, DispositivosControle entity, ConfigDispositivosPane view) {
    this.controller = controller;
    this.entity = entity;
    this.view = view;

    setMinWidth(300);
    setMaxWidth(320);
    setPrefWidth(320);

    final GridPane grid = new GridPane();

    final ColumnConstraints umaColuna = new ColumnConstraints();
    umaColuna.setPercentWidth(100);
    umaColuna.setHgrow(Priority.ALWAYS);

    grid.setPadding(new Insets(0, 10, 10, 10));
    grid.setHgap(5);
    grid.setVgap(5);

    final BorderPane gridAcao = new BorderPane();
    gridAcao.setPadding(new Insets(0, 0, 0, 0));

    this.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_CARD.getClasse());

    btnEditar = ComponentesFactory.criarBotaoEditarCard(StringsSistema.getString("AMT_REMOTO_EDITAR"));
    btnEditar.setOnAction(e -> editButtonAction());

    btnRemove = ComponentesFactory.criarBotaoEditarCard(
        StringsSistema.getString("AMT_REMOTO_REMOVER"));
    btnRemove.setOnAction(e -> buttonRemoveAction());

    // The id is padded to two digits, so 7 gives "07 - " and 12 gives "12 - ". The localized text
    // after the dash is then used as a format pattern, and String.format puts the associated user
    // name into its specifier.
    String title = (entity.getIdControle() < 10 ? "0" : "") + entity.getIdControle() + " - " + StringsSistema.getString(
        "AMT_REMOTO_CONTROLE_CONTROLE_USUARIO");
    title = String.format(title, controller.getAssociatedKeyFobUserName(entity.getIdControle()));
    lblTitulo = ComponentesFactory.criarCampoLabel(title, ComponentesFactory.TipoFonte.FONTE_SECUNDARIA);
    lblTitulo.setPadding(new Insets(10));

    gridAcao.setLeft(btnEditar);
    gridAcao.setRight(btnRemove);

    final Label lblDescricaoFuncaoBotao1 = ComponentesFactory.criarCampoLabel(
        StringsSistema.getString("AMT_REMOTO_CONTROLE_CARD_FUNCAO_BOTAO_1") + ':');
    final Label lblDescricaoFuncaoBotao2 = ComponentesFactory.criarCampoLabel(
        StringsSistema.getString("AMT_REMOTO_CONTROLE_CARD_FUNCAO_BOTAO_2") + ':');
    final Label lblDescricaoFuncaoBotao3 = ComponentesFactory.criarCampoLabel(
        StringsSistema.getString("AMT_REMOTO_CONTROLE_CARD_FUNCAO_BOTAO_3") + ':');
    final Label lblDescricaoFuncaoBotao4 = ComponentesFactory.criarCampoLabel(
        StringsSistema.getString("AMT_REMOTO_CONTROLE_CARD_FUNCAO_BOTAO_4") + ':');

    // These must be empty before the lookup runs, because the lookup methods use "" to tell which
    // buttons are still unresolved.
    funcaoBotao1 = "";
    funcaoBotao2 = "";
    funcaoBotao3 = "";
    funcaoBotao4 = "";

    // The 8000/Pro/Lite check wins first, then 2018 E Smart. Any other panel falls through to the
    // 1000 Smart option set.
    if (CentralHelper.is8000orProOrLite()) {
      setOptionFor8000ControlCombo();
    } else if (CentralHelper.is2018ESmart()) {
      setOptionFor2018ESmartControlCombo();
    } else {
      setOptionFor1000SmartControlCombo();
    }

    lblFuncaoBotao1 = ComponentesFactory.criarCampoLabel(funcaoBotao1, ComponentesFactory.TipoFonte.FONTE_SECUNDARIA);
    lblFuncaoBotao2 = ComponentesFactory.criarCampoLabel(funcaoBotao2, ComponentesFactory.TipoFonte.FONTE_SECUNDARIA);
    lblFuncaoBotao3 = ComponentesFactory.criarCampoLabel(funcaoBotao3, ComponentesFactory.TipoFonte.FONTE_SECUNDARIA);
    lblFuncaoBotao4 = ComponentesFactory.criarCampoLabel(funcaoBotao4, ComponentesFactory.TipoFonte.FONTE_SECUNDARIA);

    lblDescricaoFuncaoBotao1.setMinWidth(70);
    lblDescricaoFuncaoBotao2.setMinWidth(70);
    lblDescricaoFuncaoBotao3.setMinWidth(70);
    lblDescricaoFuncaoBotao4.setMinWidth(70);

    // Row 0 is left empty. The title spans both columns of row 1, and each description/value pair
    // then takes the next row.
    int linha = 1;
    grid.add(lblTitulo, 0, linha++, 2, 1);
    grid.add(lblDescricaoFuncaoBotao1, 0, linha);
    grid.add(lblFuncaoBotao1, 1, linha++);
    grid.add(lblDescricaoFuncaoBotao2, 0, linha);
    grid.add(lblFuncaoBotao2, 1, linha++);
    grid.add(lblDescricaoFuncaoBotao3, 0, linha);
    grid.add(lblFuncaoBotao3, 1, linha++);

    // Only these two families have a fourth button row. Elsewhere the card shows three rows even
    // though funcaoBotao4 may have been resolved.
    if (CentralHelper.is1000SmartOr2018ESmart()) {
      grid.add(lblDescricaoFuncaoBotao4, 0, linha);
      grid.add(lblFuncaoBotao4, 1, linha++);
    }

    this.setCenter(grid);
    // Edit and remove sit above the grid, at its left and right edges.
    this.setTop(gridAcao);
  }

  /**
   * Walks every 2018 E Smart option and, for each button whose stored code equals the option's
   * value, stores that option's localized name. A later option with the same value can overwrite
   * an earlier match, unless all four names were already filled and the loop has stopped.
   */
  private void setOptionFor2018ESmartControlCombo() {
    for (final DispositivosControle.ControlBtnOptions2018eSmart funcao : DispositivosControle.ControlBtnOptions2018eSmart.values()) {
      if (!this.funcaoBotao1.equals("") && !this.funcaoBotao2.equals("") && !this.funcaoBotao3.equals("") && !this.funcaoBotao4
          .equals("")) break;
      if (funcao.getValue() == entity.getFuncaoBotao1()) this.funcaoBotao1 = StringsSistema.getString(funcao.getNome());
      if (funcao.getValue() == entity.getFuncaoBotao2()) this.funcaoBotao2 = StringsSistema.getString(funcao.getNome());
      if (funcao.getValue() == entity.getFuncaoBotao3()) this.funcaoBotao3 = StringsSistema.getString(funcao.getNome());
      if (funcao.getValue() == entity.getFuncaoBotao4()) this.funcaoBotao4 = StringsSistema.getString(funcao.getNome());
    }
  }

  /**
   * Same lookup as above, against the 1000 Smart option set.
   */
  private void setOptionFor1000SmartControlCombo() {
    for (final DispositivosControle.ControlBtnOptions1000Smart funcao : DispositivosControle.ControlBtnOptions1000Smart.values()) {
      if (!this.funcaoBotao1.equals("") && !this.funcaoBotao2.equals("") && !this.funcaoBotao3.equals("") && !this.funcaoBotao4
          .equals("")) break;
      if (funcao.getValue() == entity.getFuncaoBotao1()) this.funcaoBotao1 = StringsSistema.getString(funcao.getNome());
      if (funcao.getValue() == entity.getFuncaoBotao2()) this.funcaoBotao2 = StringsSistema.getString(funcao.getNome());
      if (funcao.getValue() == entity.getFuncaoBotao3()) this.funcaoBotao3 = StringsSistema.getString(funcao.getNome());
      if (funcao.getValue() == entity.getFuncaoBotao4()) this.funcaoBotao4 = StringsSistema.getString(funcao.getNome());
    }
  }

  /**
   * Same lookup again, against the option set used for 8000, Pro and Lite panels.
   */
  private void setOptionFor8000ControlCombo() {
    for (final DispositivosControle.OpcoesBotaoControle funcao : DispositivosControle.OpcoesBotaoControle.values()) {
      if (!funcaoBotao1.equals("") && !funcaoBotao2.equals("") && !funcaoBotao3.equals("") && !funcaoBotao4.equals("")) break;
      if (funcao.getValue() == entity.getFuncaoBotao1()) funcaoBotao1 = StringsSistema.getString(funcao.getNome());
      if (funcao.getValue() == entity.getFuncaoBotao2()) funcaoBotao2 = StringsSistema.getString(funcao.getNome());
      if (funcao.getValue() == entity.getFuncaoBotao3()) funcaoBotao3 = StringsSistema.getString(funcao.getNome());
      if (funcao.getValue() == entity.getFuncaoBotao4()) funcaoBotao4 = StringsSistema.getString(funcao.getNome());
    }
  }

  /**
   * Editing needs a live panel connection. Without one, an alert is shown and no dialog opens.
   */
  private void editButtonAction() {
    if (!CentralHelper.isConnected()) {
      new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ALERTA,
          StringsSistema.getString("AMT_REMOTO_ALERTA_CONEXAO_CENTRAL")).mostrarDialog();
      return;
    }

    // 1000 Smart and 2018 E Smart get the Smarts register dialog. Every other family gets the 8000
    // one. Both receive this card's entity and false as their last argument.
    final KeyFobRegisterBaseDialog registerKeyFobDialog = (CentralHelper.is1000SmartOr2018ESmart()) ? new KeyFobRegisterSmartsDialog(view, entity, controller,
        false) : new KeyFobRegister8000Dialog(view, entity, controller, false);
    registerKeyFobDialog.mostrarDialog();
  }

  private void buttonRemoveAction() {
    if (!CentralHelper.isConnected()) {
      new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ALERTA,
          StringsSistema.getString("AMT_REMOTO_ALERTA_CONEXAO_CENTRAL")).mostrarDialog();
      return;
    }

    // The card title is appended to the question so the user can see which key fob is about to go.
    final MensagemDialog removeDialog = new MensagemDialog(
        GlobalObjects.getStage(),
        StringsSistema.getString("PELRETRA_ATENCAO"),
        StringsSistema.getString("AMT_REMOTO_DEVICE_MENU_REMOVE_DEVICE_CONFIRMATION")
            + "\n\n" + lblTitulo.getText(),
        BaseDialog.TipoBotoes.BOTAO_OK, BaseDialog.TipoBotoes.BOTAO_CANCELAR) {

      @Override
      protected void acaoBotaoOk() {
        // Only OK starts the removal, and the confirmation is closed first. Cancel just dismisses
        // the dialog.
        this.fecharDialog();
        DispositivoControleCard.this.removeKeyFobTask(DispositivoControleCard.this.entity.getIdControle());
      }
    };

    removeDialog.mostrarDialog();
  }

  /**
   * The controller call runs on a worker thread with a one-element id list. The returned map goes
   * to view.onRemoveDeviceFailed, and only a false answer there leads to the refresh and success
   * notice.
   */
  private void removeKeyFobTask(int keyFobId) {
    final AguardeDialog waitingDialog = new AguardeDialog();
    final Task<Map<Integer, Integer>> removeKeyFobTask = new Task<Map<Integer, Integer>>() {
      @Override
      protected Map<Integer, Integer> call() {
        return controller.removeDevice(
            Collections.singletonList(keyFobId),
            Dispositivos.DeviceType.KEY_FOB, null);
      }
    };

    // JavaFX runs Task state handlers on the FX application thread, so the dialogs and view
    // updates below touch the UI from the right thread.
    removeKeyFobTask.setOnSucceeded((WorkerStateEvent event) -> {
      final Map<Integer, Integer> value = removeKeyFobTask.getValue();

      // When the view reports a failure, nothing more happens here. The wait dialog is passed in,
      // so closing it on that path is left to the view.
      if (!view.onRemoveDeviceFailed(value, waitingDialog, Dispositivos.DeviceType.KEY_FOB)) {
        waitingDialog.fecharDialog();
        // A removal reads the third list, so the removed key fob goes there.
        view.updateDevices(ConfigDispositivosPane.getEntity(), ConfigDispositivosPane.devicesToRemoveList,
            Collections.singletonList(keyFobId), false, waitingDialog, Dispositivos.DeviceType.KEY_FOB);
        final StringBuilder mensagem = new StringBuilder(
            StringsSistema.getString("AMT_REMOTO_CONFIRMACAO_REMOVER_DISPOSITIVO"));
        final NotificacaoDialog.TipoNotificacao notificationType = NotificacaoDialog.TipoNotificacao.NOTIFICACAO_SUCESSO;
        new NotificacaoDialog(notificationType, mensagem.toString()).mostrarDialog();
        ErrorMessagesHelper.clearErrorsList();

        // The shared static removal list is cleared only after updateDevices and the tab reload,
        // so it still holds this id while those run and is empty for the next removal.
        view.carregaConteudo(ConfigDispositivosPane.Abas.CONTROLES);
        ConfigDispositivosPane.devicesToRemoveList.clear();

      }
    });

    // Failure and cancellation share one path: the view gets the wait dialog and deals with it.
    removeKeyFobTask.setOnFailed(event -> {
      view.actionOnTaskFailed(waitingDialog);
    });
    removeKeyFobTask.setOnCancelled(event -> {
      view.actionOnTaskFailed(waitingDialog);

    });

    // The wait dialog is shown before the worker starts, so it is already up by the time any
    // handler can close it.
    waitingDialog.mostrarDialog();

    new Thread(removeKeyFobTask).start();

  }

}
