package br.com.pelretra.amtremoto.view.central;

import br.com.pelretra.amtremoto.controllers.remoteAccessPermission.RemoteAccessPermissionController;
import br.com.pelretra.amtremoto.helpers.central.CentralHelper;
import br.com.pelretra.amtremoto.view.central.template.TemplatePaneDelegate;
import br.com.pelretra.amtremoto.view.uteis.StringsSistema;
import br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.AguardeDialogCancelar;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.NotificacaoDialog;
import br.com.pelretra.amtremotomodel.dto.RemoteAccessPermissionModel;
import br.com.pelretra.amtremotomodel.model.entity.ConfigGeral;
import br.com.pelretra.amtremotomodel.model.service.CanceledActionService;
import java.util.ArrayList;
import java.util.List;
import javafx.beans.value.ChangeListener;
import javafx.concurrent.Task;
import javafx.concurrent.WorkerStateEvent;
import javafx.event.ActionEvent;
import javafx.geometry.Insets;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ContentDisplay;
import javafx.scene.control.Label;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;

/**
 * The pane passes itself to the controller as the CanceledActionService, so a running read and the
 * pane's cancelAction flag belong to the same object.
 */
public class ConfigGeralPane extends BorderPane implements TemplatePaneDelegate, CanceledActionService {
  private final boolean templateEditing;
  private boolean cancelAction;
  private ConfigGeral entity;
  private boolean viewOnDisplay;

  private Button buildPermissionMasterOrInstallerAccessButton() {
    Button btnConfigureConnectionPermission =
        ComponentesFactory.criarBotaoSecundario(
            StringsSistema.getString(
                "AMT_REMOTO_GENERAL_MENU_DIALOG_TITLE_CONNECTION_SETTINGS"),
            ComponentesFactory.Estilo.BOTAO_TAMANHO_LIVRE);

    btnConfigureConnectionPermission.setTooltip(
        ComponentesFactory.criarToolTip(
            StringsSistema.getString(
                "AMT_REMOTO_GENERAL_MENU_DIALOG_TITLE_CONNECTION_SETTINGS_TOOLTIP")));

    btnConfigureConnectionPermission.setOnAction(
        (ActionEvent event) -> _lambda$buildPermissionMasterOrInstallerAccessButton$57(event));

    return btnConfigureConnectionPermission;
  }

  /**
   * Reads the remote access permission data from the central on a background Task while a
   * cancellable wait dialog is shown.
   */
  private void readRemoteAccessDataAction() {
    // não faz nada se a view não está sendo mostrada na interface principal
    if (!viewOnDisplay) return;

    // Without a connection only the alert is shown, and no dialog, task or thread is created.
    if (!CentralHelper.isConnected()) {
      new NotificacaoDialog(
              NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ALERTA,
              StringsSistema.getString("AMT_REMOTO_ALERTA_CONEXAO_CENTRAL"))
          .mostrarDialog();
      return;
    }

    // The flag is reset before each read, so a cancel left over from an earlier read does not stop
    // this one.
    cancelAction = false;
    CanceledActionService canceledActionService = this;
    RemoteAccessPermissionController controller = new RemoteAccessPermissionController();

    AguardeDialogCancelar waitDialog = new AguardeDialogCancelar();
    waitDialog.setCancelHandler(
        event -> _lambda$readRemoteAccessDataAction$58(waitDialog, (MouseEvent) event));

    // cria a task  para fazer a leitura dos dados da central
    Task<RemoteAccessPermissionModel> task =
        new Task<RemoteAccessPermissionModel>() {
          @Override
          protected RemoteAccessPermissionModel call() throws Exception {
            // This runs on the worker thread, not the JavaFX application thread, so it must not
            // touch scene nodes.
            return controller.readCurrentRemoteAcesssPermissionData(canceledActionService);
          }
        };

    // o que acontece quando a task é executada com sucesso
    task.setOnSucceeded(
        event ->
            _lambda$readRemoteAccessDataAction$60(
                waitDialog, canceledActionService, task, controller, event));

    // o que acontece quando a task é cancelada ou falha
    task.setOnCancelled(event -> _lambda$readRemoteAccessDataAction$61(waitDialog, event));
    // The success, cancel and failure handlers all receive the wait dialog. JavaFX runs these
    // handlers on the application thread.
    task.setOnFailed(event -> _lambda$readRemoteAccessDataAction$62(waitDialog, event));

    waitDialog.mostrarDialog();

    // All handlers are set before the thread starts, so a read that finishes quickly cannot
    // complete before they are attached.
    new Thread(task).start();
  }

  /**
   * Builds the keyboard partition grid from the entity's per XAT masks. Bit 0x01 is partition A
   * and bit 0x02 is partition B. For example, a mask of 3 checks both, 2 checks only B, and 0
   * checks neither. entity must be set before this is called.
   */
  private GridPane getXatPartitionGrid() {
    List<Boolean> defaultList = new ArrayList<>();
    defaultList.add(false);
    defaultList.add(false);

    Label lblXat1 =
        ComponentesFactory.criarCampoLabel(
            "XAT 1", ComponentesFactory.TipoFonte.FONTE_TEXTOS);

    Label lblXat2 =
        ComponentesFactory.criarCampoLabel(
            "XAT 2", ComponentesFactory.TipoFonte.FONTE_TEXTOS);

    Label lblXat3 =
        ComponentesFactory.criarCampoLabel(
            "XAT 3", ComponentesFactory.TipoFonte.FONTE_TEXTOS);

    Label lblXat4 =
        ComponentesFactory.criarCampoLabel(
            "XAT 4", ComponentesFactory.TipoFonte.FONTE_TEXTOS);

    // Each listener is attached before setSelected, so loading the initial state from the entity
    // also runs the listener whenever that changes the box's state.
    Label checkPartition1Xat1 = ComponentesFactory.criarCheckHorizontal("", ContentDisplay.LEFT);
    ((CheckBox) checkPartition1Xat1.getGraphic())
        .selectedProperty()
        .addListener(
            (ChangeListener)
                (ChangeListener<Boolean>)
                    (observable, oldValue, newValue) -> _lambda$getXatPartitionGrid$63(observable, oldValue, newValue));

    ((CheckBox) checkPartition1Xat1.getGraphic()).setSelected((entity.getXat1partitions() & 0x01) == 0x01);
    checkPartition1Xat1.setPadding(new Insets(0, 0, 0, 20));

    Label checkPartition2Xat1 = ComponentesFactory.criarCheckHorizontal("", ContentDisplay.LEFT);
    ((CheckBox) (checkPartition2Xat1.getGraphic()))
        .selectedProperty()
        .addListener(
            (ChangeListener)
                (ChangeListener<Boolean>)
                    (observable, oldValue, newValue) -> _lambda$getXatPartitionGrid$64(observable, oldValue, newValue));

    ((CheckBox) checkPartition2Xat1.getGraphic()).setSelected((entity.getXat1partitions() & 0x02) == 0x02);
    checkPartition2Xat1.setPadding(new Insets(0, 0, 0, 20));

    // The enable/disable control gets the raw mask together with the row's label and both checks
    // for that XAT.
    final Label cbEnableOrDisableXat1partitions = getEnableOrDisableNodes(entity.getXat1partitions(), "XAT_1_PARTITIONS", lblXat1, checkPartition1Xat1, checkPartition2Xat1);

    // Each HBox holds one XAT row for the template layout. It is built in both modes, but it is
    // only placed in the grid when templateEditing is set.
    HBox hBoxXat1partitions = new HBox(
            10,
            cbEnableOrDisableXat1partitions,
            ComponentesFactory.createVerticalSeparator(),
            lblXat1,
            checkPartition1Xat1,
            checkPartition2Xat1);

    Label checkPartition1Xat2 = ComponentesFactory.criarCheckHorizontal("", ContentDisplay.LEFT);
    ((CheckBox) (checkPartition1Xat2.getGraphic()))
        .selectedProperty()
        .addListener(
            (ChangeListener)
                (ChangeListener<Boolean>)
                    (observable, oldValue, newValue) -> _lambda$getXatPartitionGrid$65(observable, oldValue, newValue));

    ((CheckBox) checkPartition1Xat2.getGraphic()).setSelected((entity.getXat2partitions() & 0x01) == 0x01);
    checkPartition1Xat2.setPadding(new Insets(0, 0, 0, 20));

    Label checkPartition2Xat2 = ComponentesFactory.criarCheckHorizontal("", ContentDisplay.LEFT);
    ((CheckBox) checkPartition2Xat2.getGraphic())
        .selectedProperty()
        .addListener(
            (ChangeListener)
                (ChangeListener<Boolean>) (observable, oldValue, newValue) -> _lambda$getXatPartitionGrid$66(observable, oldValue, newValue));

    ((CheckBox) checkPartition2Xat2.getGraphic()).setSelected((entity.getXat2partitions() & 0x02) == 0x02);
    checkPartition2Xat2.setPadding(new Insets(0, 0, 0, 20));

    final Label cbEnableOrDisableXat2partitions = getEnableOrDisableNodes(entity.getXat2partitions(), "XAT_2_PARTITIONS", lblXat2, checkPartition1Xat2, checkPartition2Xat2);

    HBox hBoxXat2partitions = new HBox(
            10,
            cbEnableOrDisableXat2partitions,
            ComponentesFactory.createVerticalSeparator(),
            lblXat2,
            checkPartition1Xat2,
            checkPartition2Xat2);

    Label checkPartition1Xat3 = ComponentesFactory.criarCheckHorizontal("", ContentDisplay.LEFT);
    ((CheckBox) (checkPartition1Xat3.getGraphic()))
        .selectedProperty()
        .addListener(
            (ChangeListener)
                (ChangeListener<Boolean>)
                    (observable, oldValue, newValue) -> _lambda$getXatPartitionGrid$67(observable, oldValue, newValue));

    ((CheckBox) checkPartition1Xat3.getGraphic()).setSelected((entity.getXat3partitions() & 0x01) == 0x01);
    checkPartition1Xat3.setPadding(new Insets(0, 0, 0, 20));

    Label checkPartition2Xat3 = ComponentesFactory.criarCheckHorizontal("", ContentDisplay.LEFT);
    ((CheckBox) checkPartition2Xat3.getGraphic())
        .selectedProperty()
        .addListener(
            (ChangeListener)
                (ChangeListener<Boolean>) (observable, oldValue, newValue) -> _lambda$getXatPartitionGrid$68(observable, oldValue, newValue));

    ((CheckBox) checkPartition2Xat3.getGraphic()).setSelected((entity.getXat3partitions() & 0x02) == 0x02);
    checkPartition2Xat3.setPadding(new Insets(0, 0, 0, 20));

    final Label cbEnableOrDisableXat3partitions = getEnableOrDisableNodes(entity.getXat3partitions(), "XAT_3_PARTITIONS", lblXat3, checkPartition1Xat3, checkPartition2Xat3);

    HBox hBoxXat3partitions = new HBox(
            10,
            cbEnableOrDisableXat3partitions,
            ComponentesFactory.createVerticalSeparator(),
            lblXat3,
            checkPartition1Xat3,
            checkPartition2Xat3);

    Label checkPartition1Xat4 = ComponentesFactory.criarCheckHorizontal("", ContentDisplay.LEFT);
    ((CheckBox) (checkPartition1Xat4.getGraphic()))
        .selectedProperty()
        .addListener(
            (ChangeListener)
                (ChangeListener<Boolean>)
                    (observable, oldValue, newValue) -> _lambda$getXatPartitionGrid$69(observable, oldValue, newValue));

    ((CheckBox) checkPartition1Xat4.getGraphic()).setSelected((entity.getXat4partitions() & 0x01) == 0x01);
    checkPartition1Xat4.setPadding(new Insets(0, 0, 0, 20));

    Label checkPartition2Xat4 = ComponentesFactory.criarCheckHorizontal("", ContentDisplay.LEFT);
    ((CheckBox) checkPartition2Xat4.getGraphic())
        .selectedProperty()
        .addListener(
            (ChangeListener)
                (ChangeListener<Boolean>) (observable, oldValue, newValue) -> _lambda$getXatPartitionGrid$70(observable, oldValue, newValue));

    ((CheckBox) checkPartition2Xat4.getGraphic()).setSelected((entity.getXat4partitions() & 0x02) == 0x02);
    checkPartition2Xat4.setPadding(new Insets(0, 0, 0, 20));

    final Label cbEnableOrDisableXat4partitions = getEnableOrDisableNodes(entity.getXat4partitions(), "XAT_4_PARTITIONS", lblXat4, checkPartition1Xat4, checkPartition2Xat4);

    HBox hBoxXat4partitions = new HBox(
            10,
            cbEnableOrDisableXat4partitions,
            ComponentesFactory.createVerticalSeparator(),
            lblXat4,
            checkPartition1Xat4,
            checkPartition2Xat4);

    Label lblXatsPartitionsTitle =
        ComponentesFactory.criarCampoLabel(
            StringsSistema.getString("AMT_REMOTO_CONFIG_GERAL_PARTICOES_TECLADO"),
            ComponentesFactory.TipoFonte.FONTE_TEXTOS);

    Label lblPartitionA =
        ComponentesFactory.criarCampoLabel(
            "A", ComponentesFactory.TipoFonte.FONTE_TEXTOS);

    Label lblPartitionB =
        ComponentesFactory.criarCampoLabel(
            "B", ComponentesFactory.TipoFonte.FONTE_TEXTOS);

    GridPane xatPartitionSubGrid = new GridPane();
    xatPartitionSubGrid.setPadding(new Insets(0, 0, 0, 0));
    xatPartitionSubGrid.setVgap(10);
    xatPartitionSubGrid.setHgap(10);

    // A JavaFX node has only one parent. Adding the labels and checks to the grid here takes them
    // out of the HBoxes built above, so the HBoxes are left without them in this mode.
    if (!this.templateEditing) {
      // Column 0 holds the XAT labels in rows 1 to 4. Row 0 holds the A and B headers over columns
      // 1 and 2.
      xatPartitionSubGrid.add(lblXat1, 0, 1);
      xatPartitionSubGrid.add(lblXat2, 0, 2);
      xatPartitionSubGrid.add(lblXat3, 0, 3);
      xatPartitionSubGrid.add(lblXat4, 0, 4);

      lblPartitionA.setPadding(new Insets(0, 0, 0, 25));
      lblPartitionB.setPadding(new Insets(0, 0, 0, 25));

      xatPartitionSubGrid.add(lblPartitionA, 1, 0);
      xatPartitionSubGrid.add(lblPartitionB, 2, 0);

      xatPartitionSubGrid.add(checkPartition1Xat1, 1, 1);
      xatPartitionSubGrid.add(checkPartition2Xat1, 2, 1);
      xatPartitionSubGrid.add(checkPartition1Xat2, 1, 2);
      xatPartitionSubGrid.add(checkPartition2Xat2, 2, 2);
      xatPartitionSubGrid.add(checkPartition1Xat3, 1, 3);
      xatPartitionSubGrid.add(checkPartition2Xat3, 2, 3);
      xatPartitionSubGrid.add(checkPartition1Xat4, 1, 4);
      xatPartitionSubGrid.add(checkPartition2Xat4, 2, 4);
    } else {
      // In template mode, column 1 holds a header row and then one complete HBox per XAT,
      // including its enable/disable control.
      HBox hBoxLabel = new HBox(20,
              lblPartitionA,
              ComponentesFactory.createVerticalSeparator(),
              lblPartitionB);

      hBoxLabel.setPadding(new Insets(0, 0, 0, 125));

      xatPartitionSubGrid.add(hBoxLabel, 1, 0);
      xatPartitionSubGrid.add(hBoxXat1partitions, 1, 1);
      xatPartitionSubGrid.add(hBoxXat2partitions, 1, 2);
      xatPartitionSubGrid.add(hBoxXat3partitions, 1, 3);
      xatPartitionSubGrid.add(hBoxXat4partitions, 1, 4);
    }

    GridPane xatPartitionGrid = new GridPane();
    xatPartitionGrid.setPadding(new Insets(20, 0, 0, 0));
    xatPartitionGrid.setVgap(10);
    xatPartitionGrid.setHgap(10);

    // The title goes in row 0 and the sub grid below it in row 1, both in the same single column.
    xatPartitionGrid.add(lblXatsPartitionsTitle, 0, 0);
    xatPartitionGrid.add(xatPartitionSubGrid, 0, 1);

    return xatPartitionGrid;
  }
}
