package br.com.pelretra.amtremoto.view.central;

import br.com.pelretra.amtremoto.GlobalObjects;
import br.com.pelretra.amtremoto.controllers.ConexaoController;
import br.com.pelretra.amtremoto.controllers.OnlineController;
import br.com.pelretra.amtremoto.helpers.central.CentralHelper;
import br.com.pelretra.amtremoto.model.Conexao;
import br.com.pelretra.amtremoto.model.online.Online;
import br.com.pelretra.amtremoto.view.ConnectionStatusHeadder;
import br.com.pelretra.amtremoto.view.ViewPrincipal;
import br.com.pelretra.amtremoto.view.central.online.RequestPanelStatusManagerDelegate;
import br.com.pelretra.amtremoto.view.central.online.devices.SensorTableCellFactory;
import br.com.pelretra.amtremoto.view.central.online.devices.SensorTableModel;
import br.com.pelretra.amtremoto.view.menu.PaneContent;
import br.com.pelretra.amtremoto.view.uteis.StringsSistema;
import br.com.pelretra.amtremoto.view.uteis.componentes.cards.SetorOnlineCard;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.AguardeDialogCancelar;
import br.com.pelretra.amtremoto.view.uteis.componentes.tableview.AmtTableBuilder;
import br.com.pelretra.amtremotomodel.model.entity.Dispositivos;
import br.com.pelretra.amtremotoprotocolo.acesso.ProtocoloConexao;
import br.com.pelretra.amtremotoprotocolo.acesso.ProtocoloSerial;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.logging.Level;
import java.util.logging.Logger;
import javafx.concurrent.Task;
import javafx.concurrent.WorkerStateEvent;
import javafx.scene.control.Label;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableRow;
import javafx.scene.control.TableView;
import javafx.scene.layout.BorderPane;
import javafx.scene.text.Text;

/**
 * Pane for an alarm panel's online status. It polls the panel with a one-shot timer that is
 * re-armed after each screen update, and it rebuilds the device table columns to match the panel
 * model and device type.
 */
public class OnlinePane extends BorderPane implements RequestPanelStatusManagerDelegate {

    public static final String TAG = OnlinePane.class.getSimpleName();
    /**
     * Static, so all instances share one schedule. startStatusSchedule stops any previous timer
     * first, so at most one pending status read exists at a time.
     */
    private static Timer READ_STATUS_TIMER;

    private int numberOfColumns;

    private final List<SetorOnlineCard> lastSectorList = new ArrayList<>();
    private final AguardeDialogCancelar reconnectionDialog
            = new AguardeDialogCancelar("PELRETRA_RECONEXAO");
    private Abas currentTab;

    private Online entity;
    private OnlineController controller;
    private final Label lblTitulo;
    private boolean cancelRequestPanelStatus = false;
    private final TableView sensorTableView;
    private Label checkSetoresAll;
    private Text updatePanelFirmware;
    private ConexaoController conexaoController;
    private void buildSensorTableView(TableView tableView, Dispositivos.DeviceType deviceType) {
        final TableColumn nameDescriptionColumn = new AmtTableBuilder<>(new SensorTableCellFactory<>("nameDescription", "PELRETRA_DADOS_ID")).createColumn();
        final TableColumn nameColumn = new AmtTableBuilder<>(new SensorTableCellFactory<>("name", "PELRETRA_NOME")).createColumn();
        final TableColumn communicationColumn = new AmtTableBuilder<>(new SensorTableCellFactory<>("communication", "AMT_REMOTO_DISPOSITIVOS_COMUNICACAO")).createColumn();
        final TableColumn signalLevelColumn = new AmtTableBuilder<>(new SensorTableCellFactory<>("signalLevel", "AMT_REMOTO_DISPOSITIVOS_NIVEL_SINAL")).createColumn();
        final TableColumn firmwareVersionColumn = new AmtTableBuilder<>(new SensorTableCellFactory<>("firmwareVersion", "AMT_REMOTO_ONLINE_GERAL_VERSAO_FIRMWARE")).createColumn();
        final TableColumn batteryLevelColumn = new AmtTableBuilder<>(new SensorTableCellFactory<>("batteryLevel", "AMT_REMOTO_DISPOSITIVOS_STATUS_BATERIA")).createColumn();
        final TableColumn smartSupervisionColumn = new AmtTableBuilder<>(new SensorTableCellFactory<>("smartSupervision", "AMT_REMOTO_DISPOSITIVOS_STATUS_SUPERVISAO_SMART")).createColumn();
        final TableColumn smartSupervisionFailureColumn = new AmtTableBuilder<>(new SensorTableCellFactory<>("smartSupervisionFailure", "AMT_REMOTO_DISPOSITIVOS_STATUS_SUPERVISAO_SMART_FALHA")).createColumn();
        final TableColumn tamperColumn = new AmtTableBuilder<>(new SensorTableCellFactory<>("tamperDevice", "AMT_REMOTO_DISPOSITIVOS_STATUS_TAMPER")).createColumn();
        final TableColumn digitalTamperColumn = new AmtTableBuilder<>(new SensorTableCellFactory<>("digitalTamper", "AMT_REMOTO_ONLINE_DEVICE_TAB_DIGITAL_TAMPER")).createColumn();
        final TableColumn sensorDeviceTypeColumn = new AmtTableBuilder<>(new SensorTableCellFactory<>("sensorDeviceType", "AMT_REMOTO_DISPOSITIVOS_TIPO_SENSOR")).createColumn();
        final TableColumn deviceSensibilityColumn = new AmtTableBuilder<>(new SensorTableCellFactory<>("deviceSensibility", "AMT_REMOTO_DISPOSITIVOS_SENSIBILIDADE")).createColumn();
        final TableColumn deviceLedColumn = new AmtTableBuilder<>(new SensorTableCellFactory<>("deviceLed", "AMT_REMOTO_DISPOSITIVOS_LEDE")).createColumn();
        final TableColumn deviceOperationModeColumn = new AmtTableBuilder<>(new SensorTableCellFactory<>("deviceOperationMode", "AMT_REMOTO_DISPOSITIVOS_MODO_OPERACAO")).createColumn();
        final TableColumn auxiliaryOutputStatusColumn = new AmtTableBuilder<>(new SensorTableCellFactory<>("auxiliaryOutputStatus", "AMT_REMOTO_DISPOSITIVOS_STATUS_AUXILIARY_OUTPUT")).createColumn();
        final TableColumn auxiliaryOutputVoltageColumn = new AmtTableBuilder<>(new SensorTableCellFactory<>("auxiliaryOutputVoltage", "AMT_REMOTO_DISPOSITIVOS_STATUS_AUXILIARY_OUTPUT_LEVEL")).createColumn();
        final TableColumn acStatusColumn = new AmtTableBuilder<>(new SensorTableCellFactory<>("acStatus", "AMT_REMOTO_DISPOSITIVOS_STATUS_POWER_SOURCE_STATUS")).createColumn();
        final TableColumn acVoltageColumn = new AmtTableBuilder<>(new SensorTableCellFactory<>("acVoltage", "AMT_REMOTO_ONLINE_GERAL_NIVEL_FONTE")).createColumn();
        final TableColumn batteryVoltageColumn = new AmtTableBuilder<>(new SensorTableCellFactory<>("batteryVoltage", "AMT_REMOTO_ONLINE_GERAL_NIVEL_BATERIA")).createColumn();
        final TableColumn batteryProtectionColumn = new AmtTableBuilder<>(new SensorTableCellFactory<>("batteryProtection", "AMT_REMOTO_ONLINE_DEVICE_TAB_BATTERY_PROTECTION")).createColumn();
        final TableColumn bootModeColumn = new AmtTableBuilder<>(new SensorTableCellFactory<>("bootModeOn", "AMT_REMOTO_ONLINE_DEVICE_TAB_BOOT_MODE")).createColumn();
        final TableColumn lastCommunicationColumn = new AmtTableBuilder<>(new SensorTableCellFactory<>("lastCommunication", "AMT_REMOTO_DISPOSITIVOS_STATUS_LAST_COMMUNICATION")).createColumn();
        lastCommunicationColumn.setMinWidth(100);
        // The columns are cleared on the sensorTableView field, not on the tableView parameter.
        // Any other table passed in keeps its existing columns and gets the new ones appended.
        sensorTableView.getColumns().removeAll(sensorTableView.getColumns());
        sensorTableView.getColumns().clear();
        sensorTableView.refresh();
        // The three model checks are separate ifs, not else-ifs. Each applies only to its own
        // models. For 8000/Pro/Lite, SENSOR and ALL get the same twelve columns, and types not
        // listed get no name column.
        if (CentralHelper.is8000orProOrLite()) {
            if (deviceType == Dispositivos.DeviceType.SENSOR) {
                tableView.getColumns().addAll(nameDescriptionColumn, nameColumn, communicationColumn,
                        signalLevelColumn, firmwareVersionColumn, batteryLevelColumn,
                        smartSupervisionColumn, tamperColumn, sensorDeviceTypeColumn,
                        deviceSensibilityColumn, deviceLedColumn, deviceOperationModeColumn);
            } else if (deviceType == Dispositivos.DeviceType.PGM || deviceType == Dispositivos.DeviceType.SIREN || deviceType == Dispositivos.DeviceType.KEYBOARD) {
                tableView.getColumns().addAll(nameDescriptionColumn, nameColumn, communicationColumn,
                        signalLevelColumn, firmwareVersionColumn, batteryLevelColumn,
                        smartSupervisionColumn, tamperColumn);
            } else if (deviceType == Dispositivos.DeviceType.ALL) {
                tableView.getColumns().addAll(nameDescriptionColumn, nameColumn, communicationColumn,
                        signalLevelColumn, firmwareVersionColumn, batteryLevelColumn,
                        smartSupervisionColumn, tamperColumn, sensorDeviceTypeColumn,
                        deviceSensibilityColumn, deviceLedColumn, deviceOperationModeColumn);
            } else {
                tableView.getColumns().addAll(nameDescriptionColumn, communicationColumn,
                        signalLevelColumn, firmwareVersionColumn, batteryLevelColumn,
                        smartSupervisionColumn, tamperColumn);
            }
        }
        // On 1000 Smart / 2018E Smart, only SENSOR adds columns, so any other device type leaves
        // the table with no columns.
        if (CentralHelper.is1000SmartOr2018ESmart() && deviceType == Dispositivos.DeviceType.SENSOR) {
            tableView.getColumns().addAll(nameDescriptionColumn, nameColumn, signalLevelColumn, batteryLevelColumn, smartSupervisionColumn, smartSupervisionFailureColumn, tamperColumn, sensorDeviceTypeColumn);
        }
        // On 9000, a device type not matched here falls back to the identity, communication,
        // firmware, tamper and boot mode columns.
        if (CentralHelper.is9000()) {
            if (deviceType == Dispositivos.DeviceType.WIRELESS_SENSOR) {
                tableView.getColumns().addAll(nameDescriptionColumn, nameColumn, firmwareVersionColumn,
                        communicationColumn, lastCommunicationColumn, signalLevelColumn, batteryLevelColumn,
                        smartSupervisionFailureColumn, tamperColumn, sensorDeviceTypeColumn, deviceSensibilityColumn,
                        deviceLedColumn, deviceOperationModeColumn);
            } else if (deviceType == Dispositivos.DeviceType.REPEATER) {
                tableView.getColumns().addAll(nameDescriptionColumn, nameColumn, firmwareVersionColumn,
                        communicationColumn, lastCommunicationColumn, signalLevelColumn, acStatusColumn,
                        batteryLevelColumn, tamperColumn, smartSupervisionFailureColumn);
            } else if (deviceType == Dispositivos.DeviceType.XEZ_9000) {
                tableView.getColumns().addAll(nameDescriptionColumn, nameColumn, firmwareVersionColumn,
                        communicationColumn, digitalTamperColumn, auxiliaryOutputStatusColumn,
                        auxiliaryOutputVoltageColumn, acStatusColumn, acVoltageColumn,
                        batteryLevelColumn, batteryVoltageColumn, batteryProtectionColumn, bootModeColumn);
            } else if (deviceType == Dispositivos.DeviceType.XAR_9000) {
                tableView.getColumns().addAll(nameDescriptionColumn, nameColumn, firmwareVersionColumn,
                        communicationColumn, tamperColumn, digitalTamperColumn,
                        batteryLevelColumn, batteryVoltageColumn, bootModeColumn);
            } else {
                tableView.getColumns().addAll(nameDescriptionColumn, nameColumn, communicationColumn, firmwareVersionColumn, tamperColumn, digitalTamperColumn, bootModeColumn);
            }
        }

        // Sensor rows of disabled devices are shown greyed out and disabled
        tableView.setRowFactory(tv -> new TableRow<SensorTableModel>() {
            @Override
            protected void updateItem(SensorTableModel device, boolean empty) {
                super.updateItem(device, empty);
                if (deviceType == Dispositivos.DeviceType.SENSOR || deviceType == Dispositivos.DeviceType.WIRELESS_SENSOR) {
                    if (device != null && !empty) {
                        setDisable(!device.isEnableValue());
                        if (isDisabled()) {
                            setStyle("-fx-background-color: #F4F4F4;");
                        } else {
                            setStyle("");
                        }
                    } else {
                        setDisable(false);
                        setStyle("");
                    }
                }
            }
        });
        sensorTableView.refresh();
    }

    /**
     * The default type depends on the model: 9000 lists wireless sensors, all other models list
     * plain sensors.
     */
    private void buildSensorTableView(TableView tableView) {
        buildSensorTableView(tableView, (CentralHelper.is9000() ? Dispositivos.DeviceType.WIRELESS_SENSOR : Dispositivos.DeviceType.SENSOR));
    }

    public Label getCheckSetoresAll() {
        return this.checkSetoresAll;
    }

    public List<SetorOnlineCard> getLastSectorList() {
        return lastSectorList;
    }

    /**
     * Cancels and purges the timer, then nulls it so timerLerStatusOn reports false. The
     * CANCEL_REQUEST_STATUS flag is raised even when no timer was running.
     */
    public static void stopStatusSchedule() {
        if (READ_STATUS_TIMER != null) {
            READ_STATUS_TIMER.cancel();
            READ_STATUS_TIMER.purge();
            READ_STATUS_TIMER = null;
        }
        ProtocoloConexao.CANCEL_REQUEST_STATUS = true;
    }

    /**
     * Each call replaces any earlier schedule and runs exactly one status read after the delay.
     * The next read is armed only when updateCurrentScreen runs again.
     */
    private void startStatusSchedule() {
        stopStatusSchedule();
        // Delay in milliseconds: 10 s by default and 20 s for 1000 Smart / 2018E Smart. A serial
        // connection uses 30 s, overriding the model value.
        int timeout = 10000;
        if (CentralHelper.is1000SmartOr2018ESmart()) {
            timeout = 20000;
        }
        if (GlobalObjects.getConexao().getProtocoloConexao() instanceof ProtocoloSerial) {
            timeout = 30000;
        }
        // stopStatusSchedule just set this flag to true, so it must be cleared before the new read
        // is scheduled.
        ProtocoloConexao.CANCEL_REQUEST_STATUS = false;
        READ_STATUS_TIMER = new Timer();
        // Runs a single status request once the timeout has elapsed
        READ_STATUS_TIMER.schedule(new TimerTask() {
            @Override
            public void run() {
                // The Timer thread only starts a new thread. The status read and the Task's
                // handlers do not run on the Timer thread.
                new Thread(requestStatusAndUpdateCurrentScreen()).start();
            }
        }, timeout);
    }

    public void requestStatus() {
        // Clears the instance cancel flag, so this manual request proceeds even after an earlier
        // cancellation.
        cancelRequestPanelStatus = false;
        new Thread(requestStatusAndUpdateCurrentScreen()).start();
    }

    private Task<Online> requestStatusAndUpdateCurrentScreen() {
        Task<Online> task = new Task<Online>() {
            @Override
            protected Online call() {
                // When cancelled, the task completes normally with a null result, so the success
                // handler receives null rather than a cancel event.
                if (cancelRequestPanelStatus) {
                    Logger.getLogger(TAG).log(Level.INFO, "Cancel request status");
                    return null;
                }
                return requestAlarmPanelStatus();
            }
        };
        task.setOnSucceeded(event -> _lambda$requestStatusAndUpdateCurrentScreen$18(task, event));
        task.setOnCancelled(event -> _lambda$requestStatusAndUpdateCurrentScreen$19(task, event));
        task.setOnFailed(event -> _lambda$requestStatusAndUpdateCurrentScreen$20(task, event));
        return task;
    }

    private Online requestAlarmPanelStatus() {
        return getController().lerOnlineCentral();
    }

    /**
     * For models other than GPRS 1000 UN, alarmPanelStatus must not be null for 8000/Pro/Lite,
     * because its PGM list is read directly. The PGM merge is skipped when that list is null or
     * empty.
     */
    public void updateCurrentScreen(Online alarmPanelStatus) {
        entity = alarmPanelStatus;
        if (!CentralHelper.isGprs1000Un()) {
            this.mergeZonaEntity();
            this.mergeParticaoEntity();
            if (CentralHelper.is8000orProOrLite()) {
                if (entity.getPgmOnlineList() != null && !entity.getPgmOnlineList().isEmpty()) {
                    this.mergePgmEntity();
                }
            }
        }
        carregaConteudo(currentTab);
        // Re-arming here, after the content reloads, is what makes polling repeat. Without this
        // call the screen would update only once.
        startStatusSchedule();
    }

    /**
     * Runs only for 8000 Pro, 8000 Lite and 1000 Smart / 2018E Smart, and only when the
     * updatePanelFirmware text exists. An empty or null version leaves the text untouched.
     */
    private void validateExpectPanelVersionWithIpCamera(Online alarmPanelStatus) {
        if ((CentralHelper.is8000Pro() || CentralHelper.is8000Lite() || CentralHelper.is1000SmartOr2018ESmart())
                && updatePanelFirmware != null) {
            String firmwareVersion = alarmPanelStatus.getVersaoFirmware();
            if (firmwareVersion == null || firmwareVersion.isEmpty()) {
                return;
            }
            // Uses only the major part of the version, for example "3.12" gives 3. A non-numeric
            // major part throws NumberFormatException.
            int baseVersion = Integer.parseInt(firmwareVersion.split("\\.")[0]);
            // The required major version is 3 for 8000 Pro/Lite and 6 for the Smart models. Below
            // it, the update text stays visible.
            int expectPanelVersion = (CentralHelper.is8000Pro() || CentralHelper.is8000Lite()) ? 3 : 6;
            if (baseVersion < expectPanelVersion) {
                return;
            }
            updatePanelFirmware.setVisible(false);
            // setManaged(false) also removes the hidden text from layout, so it takes up no space.
            updatePanelFirmware.setManaged(false);
            // The stored version is the entity's version with the dots removed, for example
            // "6.0.3" gives 603. It reads entity, so entity must already be set.
            int completeFirmwareVersion = Integer.parseInt(entity.getVersaoFirmware().replaceAll("\\.", ""));
            GlobalObjects.getConexao().getCliente().getCentral().setVersao(completeFirmwareVersion);
        }
    }

    private void reconnectAlarmPanel() {
        // The title switches to the disconnected text and the dialog opens before the reconnect
        // task starts.
        lblTitulo.setText(StringsSistema.getString("PELRETRA_DESCONECTADO").toUpperCase());
        reconnectionDialog.mostrarDialog();

        Task<Boolean> reconnectTask = new Task<Boolean>() {
            @Override
            protected Boolean call() throws Exception {
                // The old connection is closed and the header status timer stopped before
                // reconnecting. Both happen on the worker thread.
                GlobalObjects.getConexao().getProtocoloConexao().fechaConexao();
                ConnectionStatusHeadder.stopConnectionStatusTimer();
                ConexaoController connectionController = new ConexaoController();
                // Reconnects with the same client and connection form as the current connection,
                // reporting through the reconnection dialog.
                return connectionController.conectar(GlobalObjects.getConexao().getCliente(),
                        GlobalObjects.getConexao().getFormaConexao(), reconnectionDialog);
            }
        };
        reconnectTask.setOnSucceeded(event -> _lambda$reconnectAlarmPanel$23(reconnectTask, event));
        reconnectTask.setOnFailed(event -> _lambda$reconnectAlarmPanel$25(event));
        new Thread(reconnectTask).start();
    }

    private void setNumberOfColumns(int numberOfColumns) {
        // Reloading only when the value changes avoids rebuilding the content on repeated calls
        // with the same count.
        if (this.numberOfColumns == numberOfColumns) {
            return;
        }
        this.numberOfColumns = numberOfColumns;
        this.carregaConteudo(currentTab);
    }

    /**
     * Created lazily and reused, so all requests from this pane share one controller.
     */
    private OnlineController getController() {
        if (controller == null) {
            controller = new OnlineController(this);
        }
        return controller;
    }

    public static boolean timerLerStatusOn() {
        return OnlinePane.READ_STATUS_TIMER != null;
    }

    private ConexaoController getConexaoController() {
        if (this.conexaoController == null) {
            this.conexaoController = new ConexaoController();
        }
        return this.conexaoController;
    }

    private void disconnectAlarmPanel() {
        try {
            // When not connected, only the status timer is stopped. An exception is logged, and
            // the view still returns to the client list.
            if (GlobalObjects.getConexao() != null && GlobalObjects.getConexao().isConectado()) {
                ConexaoController.desconectar();
            } else {
                if (timerLerStatusOn()) {
                    stopStatusSchedule();
                }
            }
        } catch (Exception ex) {
            Logger.getLogger(OnlinePane.class.getName()).log(Level.SEVERE, null, ex);
        }
        new ViewPrincipal(GlobalObjects.getStage(), PaneContent.LISTA_CLIENTE);
    }

    private void acaoConectar() {
        AguardeDialogCancelar aguardeDialog = new AguardeDialogCancelar();
        // Polling is stopped before connecting so no status read runs during the connection
        // attempt. The connection type is always local IP.
        stopStatusSchedule();
        Task<Boolean> task = new Task<Boolean>() {
            @Override
            protected Boolean call() {
                return getConexaoController().conectar(GlobalObjects.getConexao().getCliente(), Conexao.TipoConexao.IP_LOCAL, aguardeDialog);
            }
        };
        task.setOnSucceeded(event -> _lambda$acaoConectar$26(aguardeDialog, task, event));
        task.setOnCancelled(event -> _lambda$acaoConectar$27(aguardeDialog, event));
        task.setOnFailed(event -> _lambda$acaoConectar$28(aguardeDialog, event));
        new Thread(task).start();
        aguardeDialog.mostrarDialog();
    }

}
