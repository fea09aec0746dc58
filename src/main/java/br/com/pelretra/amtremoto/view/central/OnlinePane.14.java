package br.com.pelretra.amtremoto.view.central;

import br.com.pelretra.amtremoto.GlobalObjects;
import br.com.pelretra.amtremoto.controllers.inactivityTimer.InactivityTimerController;
import br.com.pelretra.amtremoto.helpers.central.CentralHelper;
import br.com.pelretra.amtremoto.helpers.layout.LayoutHelper;
import br.com.pelretra.amtremoto.model.online.Online;
import br.com.pelretra.amtremoto.model.online.ZonaOnline;
import br.com.pelretra.amtremoto.view.ConnectionStatusHeadder;
import br.com.pelretra.amtremoto.view.ViewConectado;
import br.com.pelretra.amtremoto.view.central.online.RequestPanelStatusManagerDelegate;
import br.com.pelretra.amtremoto.view.uteis.StringsSistema;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.AguardeDialog;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.AguardeDialogCancelar;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.AtualizacaoDialog;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.NotificacaoDialog;
import br.com.pelretra.amtremotoprotocolo.model.AMT8000;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;
import javafx.application.Platform;
import javafx.beans.property.BooleanProperty;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.beans.value.ObservableValue;
import javafx.collections.ObservableList;
import javafx.concurrent.Task;
import javafx.concurrent.WorkerStateEvent;
import javafx.event.ActionEvent;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.control.Label;
import javafx.scene.control.ScrollPane;
import javafx.scene.control.TableView;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.GridPane;

/**
 * Online-status screen for the alarm panel. It polls the panel, feeds each result to the current
 * tab, and falls back to reconnect or disconnect when a read returns nothing or fails.
 */
public class OnlinePane extends BorderPane implements RequestPanelStatusManagerDelegate {

    private final ConnectionStatusHeadder connectionStatusHeadder;
    /**
     * Static, so every OnlinePane shares one select-all state; a new pane starts from whatever the
     * previous one left.
     */
    public static BooleanProperty SELECT_ALL_SECTORS = new SimpleBooleanProperty(false);
    private int numberOfSelectedDevices = 0;
    private boolean isReconnecting = false;
    /**
     * A single dialog is reused for every reconnection attempt, so every reconnect outcome handler
     * must close it or it stays on screen.
     */
    private final AguardeDialogCancelar reconnectionDialog = new AguardeDialogCancelar("PELRETRA_RECONEXAO");
    private Abas currentTab;
    private final LayoutHelper layoutHelper;
    private final ScrollPane scrollPane;
    private final Label lblTitulo;
    private boolean cancelRequestPanelStatus = false;
    /**
     * Static and never assigned here, yet the save handlers call clear() on it, so it must hold a
     * map before any save finishes.
     */
    public static Map<Integer, ZonaOnline> SELECTED_ZONES;
    /**
     * These filter flags are static and are flipped by the click handlers, so they persist across
     * pane instances.
     */
    public static boolean FILTER_OPENED_ZONES    = false;
    public static boolean FILTER_TRIGGERED_ZONES = false;
    public static boolean FILTER_BYPASS_ZONES    = false;
    private final TableView sensorTableView;

    /**
     * Pins the horizontal scroll at the left edge.
     */
    private void onScrollHvalueChanged(ObservableValue observable, Number oldValue, Number newValue) {
        
        // Setting 0.0 fires this listener again with newValue 0.0; this check stops that second
        // call from looping.
        if(newValue.doubleValue() != 0.0)
        {
            scrollPane.setHvalue(0.0);
        }
        
    }
    // onScrollHvalueChanged

    private void onColumnsChanged(ObservableValue obs, Number oldVal, Number newVal) {
        
        // The listener values are ignored; the column count is always re-read from layoutHelper.
        setNumberOfColumns(layoutHelper.getNumberOfColumns());
        
    }
    // onColumnsChanged

    private void onSceneChanged(ObservableValue obs, Scene oldScene, Scene newScene) {
        
        // A null scene means the pane was detached. Polling stops here: statusRead goes to 0, the
        // cancel flag makes late results be dropped, and the keep-alive is restarted in place of
        // the status requests.
        if (newScene == null) {
            AMT8000.statusRead = 0;
            cancelRequestPanelStatus = true;
            getConexaoController().getConexao().getProtocoloConexao().iniciarKeepAlive();
        }
        
    }
    // onSceneChanged

    private void onSectorsTabAction(ActionEvent event) {
        
        carregaConteudo(Abas.SETORES);
        
    }
    // onSectorsTabAction

    private void onPartitionsTabAction(ActionEvent event) {
        
        carregaConteudo(Abas.PARTICOES);
        
    }
    // onPartitionsTabAction

    private void onPgmsTabAction(ActionEvent event) {
        
        carregaConteudo(Abas.PGMS);
        
    }
    // onPgmsTabAction

    private void onProblemasTabAction(ActionEvent event) {
        
        carregaConteudo(Abas.PROBLEMAS);
        
    }
    // onProblemasTabAction

    private void onGeralTabAction(ActionEvent event) {
        
        carregaConteudo(Abas.GERAL);
        
    }
    // onGeralTabAction

    private void onStatusTabAction(ActionEvent event) {
        
        carregaConteudo(Abas.STATUS);
        
    }
    // onStatusTabAction

    private void onBarramentoTabAction(ActionEvent event) {
        
        carregaConteudo(Abas.BARRAMENTO);
        
    }
    // onBarramentoTabAction

    private void onConexoesTabAction(ActionEvent event) {
        
        carregaConteudo(Abas.CONEXOES);
        
    }
    // onConexoesTabAction

    private void onDispositivosTabAction(ActionEvent event) {
        
        carregaConteudo(Abas.DISPOSITIVOS);
        
    }
    // onDispositivosTabAction

    private void onResetsTabAction(ActionEvent event) {
        
        carregaConteudo(Abas.RESETS);
        
    }
    // onResetsTabAction

    private void onFirmwareTabAction(ActionEvent event) {
        
        carregaConteudo(Abas.FIRMWARE_UPDATE);
        
    }
    // onFirmwareTabAction

    private void onSectorsTestTabAction(ActionEvent event) {
        // These two tabs open only when CentralHelper.is9000() is true; for other panels the click
        // does nothing.
        if(!CentralHelper.is9000()){
            return;
        }
        
        setManualNavigation();
        carregaConteudo(Abas.SECTORS_TEST);
        
    }
    // onSectorsTestTabAction

    private void onEraseDeviceTabAction(ActionEvent event) {
        if(!CentralHelper.is9000()){
            return;
        }
        
        setManualNavigation();
        carregaConteudo(Abas.ERASE_DEVICE);
        
    }
    // onEraseDeviceTabAction

    private void onStatusTaskSucceeded(Task task, WorkerStateEvent event) {
        
        // A result that arrives after the pane was detached is discarded, so no dialog or
        // reconnect starts.
        if (cancelRequestPanelStatus) {
            return;
        }
        
        Online alarmPanelStatus = (Online) task.getValue();
        
        // A null status is treated as a lost link, so a reconnect starts unless the user asked to
        // disconnect.
        if (alarmPanelStatus != null) {

            // The screen update and the version check are queued on the FX thread, in that order.
            Platform.runLater(() -> {
                
                updateCurrentScreen(alarmPanelStatus);
                validateExpectPanelVersionWithIpCamera(alarmPanelStatus);
                
            });
            
        } else {
            
            if (ConnectionStatusHeadder.isClickedToDisconnect || cancelRequestPanelStatus) {
                return;
            }
            
            Platform.runLater(this::reconnectAlarmPanel);
            
        }
        
    } 
    // onStatusTaskSucceeded

    private void onStatusTaskFailedA(Task task, WorkerStateEvent e) {
        Logger.getLogger(OnlinePane.class.getName()).log(Level.SEVERE, null, task.getException());
        
        new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("PELRETRA_MENSAGEM_SAIR_DESCONEXAO")).mostrarDialog();
        
        disconnectAlarmPanel();
        
    }// onStatusTaskFailedA

    /**
     * The task must return a non-null Boolean; a null would throw on unboxing in the cast below.
     */
    private void onReconnectTaskDone(Task reconnectTask, WorkerStateEvent event) {
        
        // Closed before the branch, so the dialog goes away on both success and failure.
        reconnectionDialog.fecharDialog();
        
        if ((boolean) reconnectTask.getValue()) {
            
            Platform.runLater(() -> {
                lblTitulo.setText(StringsSistema.getString("AMT_REMOTO_MENU_ONLINE").toUpperCase());
                startStatusSchedule();
            });
        } else {
             Platform.runLater(() -> {
                 disconnectAlarmPanel();
                 new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("PELRETRA_MENSAGEM_SAIR_DESCONEXAO")).mostrarDialog();
             });
        }
        
    }
    // onReconnectTaskDone

    private void onReconnectAlarmPanelFailed(WorkerStateEvent event) {
        
        Platform.runLater(() -> {
            disconnectAlarmPanel();
            reconnectionDialog.fecharDialog();
            new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("PELRETRA_MENSAGEM_SAIR_DESCONEXAO")).mostrarDialog();
        });
        
    }


    private void onStatusTaskFailedB(Task task, WorkerStateEvent e) {
        Logger.getLogger(OnlinePane.class.getName()).log(Level.SEVERE, null, task.getException());
        new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("PELRETRA_MENSAGEM_SAIR_DESCONEXAO")).mostrarDialog();
        disconnectAlarmPanel();
    }
    // onStatusTaskFailedB


    private void onConnectResult(AguardeDialogCancelar aguardeDialog, Task task, WorkerStateEvent event) {
        
        aguardeDialog.fecharDialog();
        
        if ((boolean) task.getValue()) {
            
            new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_SUCESSO, StringsSistema.getString("AMT_REMOTO_CONFIRMACAO_CONEXAO_CENTRAL")).mostrarDialog();
            
            // After a successful connect, the connected view is reopened on the online menu.
            new ViewConectado(GlobalObjects.getStage(), connectionStatusHeadder.getConnectionType()).mostraConteudo(ViewConectado.ConteudoConectado.MENU_ONLINE, false);
            
        } else {
            
            new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("AMT_REMOTO_ERRO_CONEXAO_CENTRAL")).mostrarDialog();
            
        }
        
        aguardeDialog.fecharDialog();
        
        // Status is requested whether the connect succeeded or not.
        requestStatus();
        
    }
    // onConnectResult

    private static void onConnectErrorNoticeB(AguardeDialogCancelar aguardeDialog, WorkerStateEvent event) {
        
        aguardeDialog.fecharDialog();
        
        new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO")).mostrarDialog();
        
    }
    // onConnectErrorNoticeB

    private static void onConnectErrorNoticeA(AguardeDialogCancelar aguardeDialog, WorkerStateEvent event) {
        
        aguardeDialog.fecharDialog();
        
        new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO")).mostrarDialog();
        
    }
    // onConnectErrorNoticeA

    private void onSaveResult(AguardeDialog aguardeDialog, Task task, WorkerStateEvent event) {
        
        aguardeDialog.fecharDialog();
        
        if ((boolean) task.getValue()) {
            
            new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_SUCESSO, StringsSistema.getString("AMT_REMOTO_CONFIRMACAO_SALVAR_CONFIGURACAO")).mostrarDialog();
            
        } else {
            
            new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO")).mostrarDialog();
            
        }
        
        // The outcome does not matter here: the zone selection is always dropped and the periodic
        // status request resumes. The error handlers below do the same.
        SELECTED_ZONES.clear();
        startRequestPanelStatusSchedule();
        
    }
    // onSaveResult

    private void onSaveErrorClearZonesAgain(AguardeDialog aguardeDialog, WorkerStateEvent event) {
        
        aguardeDialog.fecharDialog();
        new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO")).mostrarDialog();
        SELECTED_ZONES.clear();
        startRequestPanelStatusSchedule();
        
    }
    // onSaveErrorClearZonesAgain

    private void onSaveErrorClearZones(AguardeDialog aguardeDialog, WorkerStateEvent event) {
        
        aguardeDialog.fecharDialog();
        new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO")).mostrarDialog();
        SELECTED_ZONES.clear();
        startRequestPanelStatusSchedule();
        
    }
    // onSaveErrorClearZones

    private void onSelectAllSectorsClicked(MouseEvent event) {
        
        updateAllSectors(SELECT_ALL_SECTORS.get());
        
    }
    // onSelectAllSectorsClicked

    private void onSaveAndSendClicked(ActionEvent e) {
        
        acaoSalvarEnviar(true);
        
    }
    // onSaveAndSendClicked

    private void onSaveClicked(ActionEvent e) {
        
        acaoSalvarEnviar(false);
        
    }
    // onSaveClicked

    private void onClearTriggerCommandActionClicked(ActionEvent e) {
        
        if (!CentralHelper.isConnected()) {
            
            new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ALERTA, StringsSistema.getString("AMT_REMOTO_ALERTA_CONEXAO_CENTRAL")).mostrarDialog();
            return;
            
        }
        
        clearTriggerCommandAction();
        
    }
    // onClearTriggerCommandActionClicked

    private void onOpenedFilterClicked(MouseEvent event) {
        // Each click inverts the shared flag. filterAction then applies all three flags together.
        FILTER_OPENED_ZONES = !FILTER_OPENED_ZONES;
        filterAction();
    }

    private void onTriggeredFilterClicked(MouseEvent event) {
        FILTER_TRIGGERED_ZONES = !FILTER_TRIGGERED_ZONES;
        filterAction();
    } 

    private void onBypassFilterClicked(MouseEvent event) {
        FILTER_BYPASS_ZONES = !FILTER_BYPASS_ZONES;
        filterAction();
    }

    private void onPartitionFilterClicked(int partitionIndex, MouseEvent event) {
        updateZoneTabUsingPartitionFilter(partitionIndex);
    }

    private static void onZoneFilterToggle(GridPane zoneFilterGridPane, ActionEvent event) {
        // Visible and managed are flipped together so the hidden grid also gives up its layout
        // space. They must start equal, or they will stay out of step.
        zoneFilterGridPane.setVisible(!zoneFilterGridPane.isVisible());
        zoneFilterGridPane.setManaged(!zoneFilterGridPane.isManaged());
    }

    private void onSyncBusDevicesResult(Task task, AguardeDialog waitDialog, WorkerStateEvent event) {
        // Defaults to success; the message is replaced only when the task returns false.
        NotificacaoDialog.TipoNotificacao notificationType = NotificacaoDialog.TipoNotificacao.NOTIFICACAO_SUCESSO;
        String message = StringsSistema.getString("AMT_REMOTO_ONLINE_BARRAMENTO_MENSAGEM_BUSCA");
        
        if (!(boolean) task.getValue()) {
            
            notificationType = NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO;
            message = StringsSistema.getString("AMT_REMOTO_ERRO_OPERACAO");
            
        }
        
        waitDialog.fecharDialog();
        
        new NotificacaoDialog(notificationType, message).mostrarDialog();
        startStatusSchedule();
    }
    // onSyncBusDevicesResult

    private void onSyncBusDevicesDone(AguardeDialog waitDialog, WorkerStateEvent event) {
        
        startStatusSchedule();
        waitDialog.fecharDialog();
        
    }
    // onSyncBusDevicesDone

    private void onReconnectSuccess(WorkerStateEvent event) {
        
        reconnectionDialog.fecharDialog();
        // Cleared only on success; the failure handlers below leave it unchanged.
        isReconnecting = false;
        new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_SUCESSO, StringsSistema.getString("AMT_REMOTO_ATUALIZACAO_FIRMWARE_SUCESSO")).mostrarDialog();
        startStatusSchedule();
        // Reloads the tab that was open before the reconnection.
        carregaConteudo(currentTab);
        connectionStatusHeadder.startConnectionStatusTimer();
        
    }
    // onReconnectSuccess

    private void onReconnectDialogClose(WorkerStateEvent event) {
        
        reconnectionDialog.fecharDialog();
        
    }
    // onReconnectDialogClose

    private void onReconnectErrorNotice(WorkerStateEvent event) {
        
        reconnectionDialog.fecharDialog();
        new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("AMT_REMOTO_GERAL_ERRO_RECONEXAO_CENTRAL")).mostrarDialog();
        
    }
    // onReconnectErrorNotice

    private void onClearTriggerResult(AguardeDialog aguardeDialog, Task task, WorkerStateEvent event) {
        
        aguardeDialog.fecharDialog();
        
        if ((boolean) task.getValue()) {
            
            clearAllSelections(true);
            new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_SUCESSO, StringsSistema.getString("AMT_REMOTO_CONFIRMACAO_SALVAR_CONFIGURACAO")).mostrarDialog();
        } else {
            new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO")).mostrarDialog();
        }
        
        startRequestPanelStatusSchedule();
        
    }
    // onClearTriggerResult

    private void onClearTriggerSaveErrorB(AguardeDialog aguardeDialog, WorkerStateEvent event) {
        aguardeDialog.fecharDialog();
        new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO")).mostrarDialog();
        startRequestPanelStatusSchedule();
    }
    // onClearTriggerSaveErrorB

    private void onClearTriggerSaveErrorA(AguardeDialog aguardeDialog, WorkerStateEvent event) {
        aguardeDialog.fecharDialog();
        new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO")).mostrarDialog();
        startRequestPanelStatusSchedule();
    }
    // onClearTriggerSaveErrorA

    private void onChangeDateFromGprs(ActionEvent e) {
        acaoBotaoAlterarData();
    }
    // onChangeDateFromGprs

    private static void onGeneralTabMouseEnterC(MouseEvent event) {
        // Hovering these controls stops the inactivity timer. It is restarted after a failed
        // firmware update, for example.
        InactivityTimerController.stopInactivityTimer();
    }
    // onGeneralTabMouseEnterC

    private void onUpdateCentralByProOrLiteAlt(boolean isProOrLiteV324, ActionEvent e) {
        // Mirror of onUpdateCentralByProOrLite: the same flag picks the opposite argument, so true
        // gives 2 here and 0 there.
        atualizarCentral(isProOrLiteV324 ? 2 : 0);
    }
    // onUpdateCentralByProOrLiteAlt

    private static void onGeneralTabMouseEnterB(MouseEvent event) {
        InactivityTimerController.stopInactivityTimer();
    }
    // onGeneralTabMouseEnterB

    private void onUpdateCentralOne(ActionEvent e) {
        atualizarCentral(1);
    }
    // onUpdateCentralOne

    private static void onGeneralTabMouseEnterA(MouseEvent event) {
        InactivityTimerController.stopInactivityTimer();
    }
    // onGeneralTabMouseEnterA

    private void onUpdateCentralByProOrLite(boolean isProOrLiteV324, ActionEvent e) {
        atualizarCentral(isProOrLiteV324 ? 0 : 2);
    }
    // onUpdateCentralByProOrLite

    private void onUpdateCentralFull(ActionEvent e) {
        atualizarCentral(255);
    }
    // onUpdateCentralFull

    private void onChangeDateAction(ActionEvent e) {
        acaoBotaoAlterarData();
    }
    // onChangeDateAction

    private void onRebootAction(ActionEvent e) {
        actionRebootPanel();
    }
    // onRebootAction

    private void onResetButtonAction(String dialogSubtitle, String dialogMessage, ResetType resetType, ActionEvent event) {
        showResetDialog(dialogSubtitle, dialogMessage, resetType);
    }
    // onResetButtonAction

    private void onStatusTabSync(ActionEvent e) {
        syncBusDevices();
    }
    // onStatusTabSync

    private void onBusTabSync(ActionEvent e) {
        syncBusDevices();
    }
    // onBusTabSync

    private void onDeviceSelectionChanged(List device, GridPane deviceMainGrid, Map deviceMap, ObservableValue ov, String oldValue, String newValue) {
        // Holds the position of the chosen name in the device list, not a count. indexOf gives -1
        // if the name is not in the list.
        numberOfSelectedDevices = device.indexOf(newValue);
        ObservableList<Node> children = deviceMainGrid.getChildren();
        int childrenSize = children.size();
        // Only the first three children are kept. The content added at column 0, row 1 below is
        // what gets removed on the next change, so the grids do not stack.
        if(childrenSize > 3){
            deviceMainGrid.getChildren().subList(3, childrenSize).clear();
        }
        
        // The sensor table is rebuilt for the newly selected type before the content grid is
        // built.
        buildSensorTableView(sensorTableView, getSelectedDeviceType());
        
        GridPane deviceContentGridPane = carregaConteudoDispositivos(deviceMap, getDeviceType(newValue));
        deviceMainGrid.add(deviceContentGridPane, 0, 1);
    }
    // onDeviceSelectionChanged

    private void onDeviceTabClicked(MouseEvent event) {
        changeViewMode();
    }
    // onDeviceTabClicked

    private void onDeviceTabMouseEnter(MouseEvent event) {
        // The cursor style is set on the whole pane, so the exit handler must reset it.
        setStyle("-fx-cursor: hand;");
    }
    // onDeviceTabMouseEnter

    private void onDeviceTabMouseExit(MouseEvent event) {
        setStyle("-fx-cursor: default;");
    }
    // onDeviceTabMouseExit

    private void onPanelUpdateSucceeded(AtualizacaoDialog aguardeDialog, WorkerStateEvent e) {

        aguardeDialog.fecharDialog();

        // A successful firmware update is followed by a reconnect, since the status session does
        // not carry over on its own.
        reconectar();

    }
    // onPanelUpdateSucceeded

    private enum ViewMode {
        CARD, LIST
    }

    private void onPanelUpdateErrorConfirmed(AtualizacaoDialog aguardeDialog, WorkerStateEvent e) {

        aguardeDialog.fecharDialog();
        new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("AMT_REMOTO_ERRO_FIRMWARE_ATUALIZADO")).mostrarDialog();

        // Restarted here because the mouse-enter handlers stop it while the update controls are in
        // use.
        InactivityTimerController.startInactivityTimer();

        requestStatus();

    }

    /**
     * Reset codes sent for each reset kind. The byte values are not unique: USERS and USERS_NAME
     * are both 2, WIRELESS_DEVICES and RESET_USERS_TAB are both 7, and PROGRAMMING and
     * RESET_AUTO_ARME_TAB are both 10. A constant therefore cannot be looked up from its byte.
     */
    private enum ResetType {
        
        USERS((byte) 2), SECTORS((byte) 3), BUS_DEVICES((byte) 4), WIRELESS_DEVICES((byte) 7), PROGRAMMING((byte) 10),
        SECTORS_NAME((byte) 1), USERS_NAME((byte) 2),
        CAMERA_SETTINGS_SECTORS((byte) 5), 
         
        RESET_GENERAL_TAB((byte) 6),
        RESET_USERS_TAB((byte) 7),
        RESET_SECTORS_TAB((byte) 8),
        RESET_COMMUNICATION_TAB((byte) 9),
        RESET_AUTO_ARME_TAB((byte) 10),
        RESET_ENABLED_EVENTS_TAB((byte) 11),
        RESET_PGM_TAB((byte) 12),
        RESET_PENDENT_EVENT_QUEUE((byte) 13),
        
        RESET_ALL_SETTINGS_EXCEPT_SENSOR_CONTROLS((byte)80),
        RESET_ALL_WIRELESS_DEVICES((byte)81),
        RESET_ALL_SETTINGS((byte)82);
        
        final byte resetValue;

        private ResetType(byte resetValue) {
            this.resetValue = resetValue;
        }

    }

    /**
     * Tab identifiers passed to carregaConteudo; currentTab holds one of them so a reconnect can
     * reload it.
     */
    private enum Abas {
        SETORES, PARTICOES, PGMS, PROBLEMAS, GERAL, STATUS, BARRAMENTO, CONEXOES, DISPOSITIVOS, RESETS, FIRMWARE_UPDATE, SECTORS_TEST, ERASE_DEVICE
    }
    
}
