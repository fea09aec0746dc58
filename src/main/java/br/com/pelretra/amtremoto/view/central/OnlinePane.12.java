package br.com.pelretra.amtremoto.view.central;

import br.com.pelretra.amtremoto.GlobalObjects;
import br.com.pelretra.amtremoto.controllers.ConexaoController;
import br.com.pelretra.amtremoto.controllers.RestController;
import br.com.pelretra.amtremoto.controllers.inactivityTimer.InactivityTimerController;
import br.com.pelretra.amtremoto.enums.update.UpdateRepository;
import br.com.pelretra.amtremoto.helpers.central.CentralHelper;
import br.com.pelretra.amtremoto.model.online.Online;
import br.com.pelretra.amtremoto.service.updateDeviceFirmware.ManualUpdateDeviceFirmwareService;
import br.com.pelretra.amtremoto.service.updateDeviceFirmware.UpdateDeviceFirmwareService;
import br.com.pelretra.amtremoto.view.ConnectionStatusHeadder;
import br.com.pelretra.amtremoto.view.central.online.RequestPanelStatusManagerDelegate;
import br.com.pelretra.amtremoto.view.central.online.updateDeviceFirmware.UpdateDeviceFirmwareView;
import br.com.pelretra.amtremoto.view.central.online.updateDeviceFirmware.impl.Amt9000UpdateDeviceFirmwareViewImpl;
import br.com.pelretra.amtremoto.view.uteis.StringsSistema;
import br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.AguardeDialog;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.AtualizacaoDialog;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.BaseDialog;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.FactoryRerstoreDialog;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.NotificacaoDialog;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.ProgressBarDialog;
import br.com.pelretra.amtremotomodel.dto.BusDeviceStatusDto;
import br.com.pelretra.amtremotomodel.logger.LogRegister;
import br.com.pelretra.amtremotomodel.model.service.CanceledActionService;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;
import javafx.application.Platform;
import javafx.concurrent.Task;
import javafx.scene.control.Button;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.GridPane;

public class OnlinePane extends BorderPane implements RequestPanelStatusManagerDelegate {

    public static final String TAG = OnlinePane.class.getSimpleName();

    final AguardeDialog waitDialog = new AguardeDialog();

    private final ConnectionStatusHeadder connectionStatusHeadder;
    private int progressBarPercentage = 0;
    private boolean isReconnecting = false;
    private Online entity;
    private Online entityTemporaria;

    private final Button btnTituloUpdateFirmwares;

    private Button abaAtual;

    private UpdateDeviceFirmwareView updateDeviceFirmwareView;

    private void atualizarCentral(int repository) {
        if (!CentralHelper.isConnected()) {
            NotificacaoDialog notificacao = new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ALERTA, StringsSistema.getString("AMT_REMOTO_ALERTA_CONEXAO_CENTRAL"));
            notificacao.mostrarDialog();
            return;
        }
        stopStatusSchedule();
        // Update over the mobile network needs all three: a Pro or Lite at version 330 or later,
        // or a 1000 Smart or 2018 E Smart at version 680 or later, plus a 3G/4G cloud link.
        boolean isUpdateViaNetMobile = ((CentralHelper.isProOrLite() && (CentralHelper.getPanelVersion() >= 330))
                || (CentralHelper.is1000SmartOr2018ESmart() && (CentralHelper.getPanelVersion() >= 680)) )
                && entity.isCloud3g4g();
        ProgressBarDialog progressBarDialog = new ProgressBarDialog(isUpdateViaNetMobile);
        AtualizacaoDialog aguardeDialog = new AtualizacaoDialog(GlobalObjects.getStage());
        progressBarDialog.mostrarDialog();
        // Connection is checked a second time because it may have dropped while the progress
        // dialog was opening.
        if(!CentralHelper.isConnected()){
            Platform.runLater(()-> new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("AMT_REMOTO_ERRO_CONECTAR_CENTRAL_REDE")).mostrarDialog());
            return;
        }
        // The status and inactivity timers are stopped before the update starts. Every failure
        // path below restarts the inactivity timer and status polling.
        ConnectionStatusHeadder.stopConnectionStatusTimer();
        InactivityTimerController.stopInactivityTimer();
        UpdateDeviceFirmwareService updateDeviceFirmwareService = getController().createUpdateDeviceFirmwareService(0, 0, repository);
        if (!CentralHelper.is8000orProOrLite() && !CentralHelper.is9000()) {
            updateFirmware2018ESmart(progressBarDialog, aguardeDialog, updateDeviceFirmwareService);
        } else {
            // This cast assumes the controller returns the manual service for 8000, Pro, Lite and
            // 9000 panels. Any other type throws ClassCastException.
            updateFirmware8000(progressBarDialog, aguardeDialog, (ManualUpdateDeviceFirmwareService) updateDeviceFirmwareService);
        }
    }

    private void updateFirmware8000(ProgressBarDialog progressBarDialog, AtualizacaoDialog aguardeDialog, ManualUpdateDeviceFirmwareService updateDeviceFirmwareService) {

        if (updateDeviceFirmwareService.startDownloadFirmware()) {
            startCheckUpdateStatus(progressBarDialog, aguardeDialog, updateDeviceFirmwareService);
        } else {
            Platform.runLater(progressBarDialog::fecharDialog);
            Platform.runLater(aguardeDialog::fecharDialog);
            if (CentralHelper.isConnected()) {
                Platform.runLater(() -> new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("AMT_REMOTO_ERRO_INICIAR_ATUALIZACAO_FIRMWARE")).mostrarDialog());
            } else {
                Platform.runLater(() -> new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("AMT_REMOTO_ERRO_CONECTAR_CENTRAL_REDE")).mostrarDialog());
            }
            InactivityTimerController.startInactivityTimer();
            requestStatus();
        }
    }

    private void executePanelUpdate(AtualizacaoDialog aguardeDialog, ManualUpdateDeviceFirmwareService updateDeviceFirmwareService) {
        aguardeDialog.mostrarDialog();

        Task<Void> task = new Task<Void>() {
            @Override
            protected Void call() {
                try {
                    // Only the 8000, and Pro or Lite below version 330... more precisely below
                    // 324, need an explicit start command. If that command fails, the task ends
                    // through the failure handler.
                    if ((CentralHelper.is8000() || (CentralHelper.isProOrLite() && CentralHelper.getPanelVersion() < 324)) && !updateDeviceFirmwareService.startDeviceUpdate()) {
                        throw new RuntimeException("Failure to start firmware update");
                    }

                    ConnectionStatusHeadder.stopConnectionStatusTimer();
                    ConexaoController.desconectar();
                    Logger.getLogger(OnlinePane.class.getName()).log(Level.INFO, "Desconectei da central " + GlobalObjects.getConexao().getModeloCentral().getNomeModelo());
                    // The success handler runs only after this 40 s wait following the disconnect.
                    Thread.sleep(40000);
                } catch (RuntimeException runtimeException) {
                    LogRegister.getInstance().log(OnlinePane.class.getName(), "executePanelUpdate", runtimeException.getMessage(), runtimeException);
                    throw new RuntimeException(runtimeException);
                } catch (Exception e) {
                    LogRegister.getInstance().log(OnlinePane.class.getName(), "executePanelUpdate", e.getMessage(), e);
                }
                return null;
            }

        };

        task.setOnSucceeded(e -> _lambda$executePanelUpdate$79(aguardeDialog, e));

        task.setOnFailed(e -> _lambda$executePanelUpdate$80(aguardeDialog, e));

        new Thread(task).start();
    }

    private void updateFirmware2018ESmart(ProgressBarDialog progressBarDialog, AtualizacaoDialog aguardeDialog, UpdateDeviceFirmwareService updateDeviceFirmwareService) {
        // A cancel before the download has started is reported through the same path as a failed
        // start.
        if (!updateDeviceFirmwareService.startDownloadFirmware() || progressBarDialog.isCanceled()) {
            Platform.runLater(progressBarDialog::fecharDialog);
            Platform.runLater(aguardeDialog::fecharDialog);
            smartPanelsUpdateMessages(progressBarDialog, CentralHelper.isConnected(), "AMT_REMOTO_ERRO_INICIAR_ATUALIZACAO_FIRMWARE", "AMT_REMOTO_ERRO_CONECTAR_CENTRAL_REDE", progressBarDialog.is4gUpdate());
            InactivityTimerController.startInactivityTimer();
            requestStatus();
            return;
        }
        new Thread(() -> {
            try {
                // The first progress read comes 4 s after the download has started.
                Thread.sleep(4000);
            } catch (InterruptedException ex) {
                Logger.getLogger(OnlinePane.class.getName()).log(Level.SEVERE, null, ex);
            }
            int ret = 0;
            ret = loadingDialogStatus(progressBarDialog, ret, progressBarDialog, updateDeviceFirmwareService);
            Platform.runLater(progressBarDialog::fecharDialog);
            // 255 means three progress reads failed.
            if ((ret == 255) || progressBarDialog.isCanceled()) {
                Platform.runLater(aguardeDialog::fecharDialog);
                smartPanelsUpdateMessages(progressBarDialog, CentralHelper.isConnected(), "AMT_REMOTO_ERRO_INSTALACAO_ATUALIZACAO_FIRMWARE", "AMT_REMOTO_ERRO_CONECTAR_CENTRAL_REDE", progressBarDialog.is4gUpdate());
            } else {
                Platform.runLater(() -> new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_SUCESSO, StringsSistema.getString("AMT_REMOTO_DOWNLOAD_FIRMWARE_SUCESSO")).mostrarDialog());
                Platform.runLater(aguardeDialog::mostrarDialog);
                try {
                    ConexaoController.desconectar();
                    Logger.getLogger(OnlinePane.class.getName()).log(Level.INFO, "desconectei da central " + GlobalObjects.getConexao().getModeloCentral().getNomeModelo());
                } catch (Exception ex) {
                    Logger.getLogger(OnlinePane.class.getName()).log(Level.SEVERE, null, ex);
                }
                try {
                    // After disconnecting, the thread waits 50 s before reconnecting, then 9 s
                    // more before closing the wait dialog. That adds about 63 s to the polling
                    // time.
                    Thread.sleep(50000);
                } catch (InterruptedException ex) {
                    Logger.getLogger(OnlinePane.class.getName()).log(Level.SEVERE, null, ex);
                }
                // Reconnection is skipped when one is already in progress or the user cancelled.
                if (!isReconnecting && !progressBarDialog.isCanceled()) {
                    Platform.runLater(this::reconectar);
                }
                try {
                    Thread.sleep(9000);
                } catch (InterruptedException ex) {
                    Logger.getLogger(OnlinePane.class.getName()).log(Level.SEVERE, null, ex);
                }
                Platform.runLater(() -> {
                    aguardeDialog.fecharDialog();
                    connectionStatusHeadder.startConnectionStatusTimer();
                    if (!progressBarDialog.isCanceled()) {
                        new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_SUCESSO, StringsSistema.getString("AMT_REMOTO_ATUALIZACAO_FIRMWARE_SUCESSO")).mostrarDialog();
                    } else {
                        new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ALERTA, StringsSistema.getString("AMT_REMOTO_OPERACAO_CANCELADA")).mostrarDialog();
                    }
                    startStatusSchedule();
                });
            }
            // Runs on both the success and the failure path, from this background thread.
            InactivityTimerController.startInactivityTimer();
            requestStatus();
        }).start();
    }

    /**
     * Both branches return the final progress value or a status code: 60 when reads fail at 90% or
     * more, 57 after six failed reads in a row, 255 after three failed reads in the second branch,
     * and 61 whenever the action was cancelled, which overrides every other result.
     */
    private int loadingDialogStatus(ProgressBarDialog progressBarDialog, int ret, CanceledActionService canceledActionService, UpdateDeviceFirmwareService updateDeviceFirmwareService) {
        int tries = 0;
        int retries = 0;
        if (CentralHelper.is8000orProOrLite() || CentralHelper.is9000()) {
            // In this branch ret counts steps from 0 to 20 and each step is 5%, so the loop ends
            // once the panel reports a step above 20. For example, step 18 shows 90%.
            while ((ret <= 20) && !canceledActionService.isCanceled()) {
                getConexaoController().getConexao().getProtocoloConexao().finalizarKeepAlive();
                // A first value of 0 is raised to 1 so the bar starts at 5% instead of empty.
                if (ret == 0) {
                    ret = 1;
                }
                progressBarPercentage = ret * 5;
                // The lambda reads the field when it runs on the FX thread, not when it is queued,
                // so it may show a newer value.
                Platform.runLater(() -> progressBarDialog.setProgress(progressBarPercentage));
                try {
                    Thread.sleep(2000);
                    ret = updateDeviceFirmwareService.requestDownloadFirmwareProgress();
                    // Only consecutive failures count toward the limit of six; any successful read
                    // resets the count.
                    retries = 0;
                } catch (Exception e) {
                    LogRegister.getInstance().log(TAG, "loadingDialogStatus", e.getMessage(), e);
                    // A failed read keeps the last step reached, so the loop neither advances nor
                    // restarts.
                    ret = progressBarPercentage / 5;
                    retries++;
                    // A failure at 90% or more returns 60 instead of retrying.
                    if(progressBarPercentage>=90){
                        return 60;
                    }
                    if (retries == 6) {
                        return 57;
                    }
                }
            }
        } else {
            // In this branch ret is already a percentage. tries is never reset, so three failures
            // in total end the loop, even if reads succeed in between.
            while (tries < 3 && ((CentralHelper.is2018ESmart() && ret < 99) || ret < 100) && !canceledActionService.isCanceled()) {
                progressBarPercentage = ret;
                Platform.runLater(() -> progressBarDialog.setProgress(progressBarPercentage));
                try {
                    ret = updateDeviceFirmwareService.requestDownloadFirmwareProgress();
                } catch (Exception e) {
                    LogRegister.getInstance().log(TAG, "loadingDialogStatus", e.getMessage(), e);
                    ret = progressBarPercentage;
                    tries++;
                    if (tries == 3) {
                        ret = 255;
                        break;
                    }
                }
            }
        }
        if(canceledActionService.isCanceled()){
            return 61;
        }
        return ret;
    }

    private void enviardataHoraCentral(String dataHora, int timeZone, int dayOfWeek) {
        stopStatusSchedule();
        AguardeDialog aguardeDialog = new AguardeDialog();

        Task<Boolean> task = new Task<Boolean>() {
            @Override
            protected Boolean call() throws Exception {
                // A null or empty value falls back to the panel's current date, with " -" removed.
                String dateAndTime = (dataHora != null && !dataHora.isEmpty()) ? dataHora
                    : entity.getDataCentral().replace(" -","");
                boolean result = getController().enviarDataHora(dateAndTime, dayOfWeek);
                if (timeZoneOptionsExist()) {
                    // The time zone is written only if the date write succeeded, because &&
                    // short-circuits.
                    result = result && getController().writeTimeZone(timeZone);
                }
                return result;
            }
        };

        task.setOnSucceeded(event -> _lambda$enviardataHoraCentral$86(aguardeDialog, task, event));

        task.setOnCancelled(event -> _lambda$enviardataHoraCentral$87(aguardeDialog, event));

        task.setOnFailed(event -> _lambda$enviardataHoraCentral$88(aguardeDialog, event));

        new Thread(task).start();
        aguardeDialog.mostrarDialog();
    }

    /**
     * The 9000 is checked first so it is never matched by the version rule at the end. Any other
     * model at version 610 or later supports time zones.
     */
    private boolean timeZoneOptionsExist() {
        if (CentralHelper.is9000()) {
            return false;
        }
        if (CentralHelper.is8000Lite() || CentralHelper.is8000Pro() || CentralHelper.is1000SmartOr2018ESmart()) {
            return true;
        }

        int panelVersion = CentralHelper.getPanelVersion();

        if (CentralHelper.is8000() && (panelVersion >= 209)) {
            return true;
        } else if ((CentralHelper.is2018E3G() || CentralHelper.is2118EG()) && (panelVersion >= 140)) {
            return true;
        } else if (CentralHelper.is4010() && (panelVersion >= 310)) {
            return true;
        } else if (CentralHelper.is1016() && (panelVersion >= 410)) {
            return true;
        } else if (panelVersion >= 610) {
            return true;
        } else {
            return false;
        }
    }

    public boolean getDateAndHourSyncInterval() {
        return getController().getDateAndHourSyncInterval();
    }

    private void showResetDialog(String restoreTxt, String msgTxt, ResetType resetType) {
        // A missing connection object and a disconnected one are treated the same.
        if (GlobalObjects.getConexao() == null || !GlobalObjects.getConexao().isConectado()) {
            Platform.runLater(()-> new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("AMT_REMOTO_ERRO_CONECTAR_CENTRAL_REDE")).mostrarDialog());
            return;
        }
        FactoryRerstoreDialog factoryReset = new FactoryRerstoreDialog(
                StringsSistema.getString("PELRETRA_ATENCAO"),
                restoreTxt, msgTxt,
                BaseDialog.TipoBotoes.BOTAO_OK,
                BaseDialog.TipoBotoes.BOTAO_CANCELAR) {

            @Override
            protected void acaoBotaoOk() {
                super.acaoBotaoOk();
                // The wait dialog is shown and the status timer stopped before the reset task
                // starts.
                Platform.runLater(() -> {
                    waitDialog.mostrarDialog();
                    ConnectionStatusHeadder.stopConnectionStatusTimer();
                    openDialog(resetType);
                });
            }
        };

        factoryReset.mostrarDialog();

    }

    private void openDialog(ResetType resetType) {

        Task<Boolean> task = new Task<Boolean>() {
            @Override
            protected Boolean call() throws Exception {
                // Returns false without sending the reset when the panel is offline. The success
                // handler receives that false.
                if(!CentralHelper.isConnected()){
                    return false;
                }
                return GlobalObjects.getConexao().getModeloCentral().factoryReset(resetType.resetValue);
            }
        };

        task.setOnSucceeded(event -> _lambda$openDialog$90(task, event));

        task.setOnCancelled(event -> _lambda$openDialog$91(event));

        task.setOnFailed(event -> _lambda$openDialog$92(event));

        new Thread(task).start();

    }

    public void updateFirmwareVersion(Online onlineEntity) {
        // The latest version is set to "255.255.255" until the REST reply arrives. The task
        // handlers then update the entity on the FX thread.
        onlineEntity.setLastVersaoFirmware("255.255.255");
        RestController<String> restController = new RestController<String>();

        RestController.CronosEndPoint cronosEndPointOfUpdateOption = getCronosEndPointOfUpdateOption();
        Task<String> firmwareTask = new Task<String>() {
            @Override
            protected String call() throws Exception {
                return restController.getFirmwareVersion(cronosEndPointOfUpdateOption.getEndpoint());
            }
        };
        firmwareTask.setOnSucceeded(event -> _lambda$updateFirmwareVersion$93(firmwareTask, onlineEntity, event));
        firmwareTask.setOnFailed(event -> _lambda$updateFirmwareVersion$94(onlineEntity, event));
        new Thread(firmwareTask).start();
    }

    private RestController.CronosEndPoint getCronosEndPointOfUpdateOption() {
        // Smart models use a fixed endpoint per model, and the repository setting does not apply
        // to them.
        if (CentralHelper.is1000SmartOr2018ESmart()) {
            return CentralHelper.is1000Smart() ? RestController.CronosEndPoint.AMT1000SMART : RestController.CronosEndPoint.AMT2018ESMART;
        }
        UpdateRepository updateRepository = entityTemporaria.getUpdateRepository();
        if (updateRepository == UpdateRepository.PRODUCTION) {
            return RestController.CronosEndPoint.COMUNICADOR_4G_WIFI_PROD;
        } else if (updateRepository == UpdateRepository.BETA) {
            return RestController.CronosEndPoint.COMUNICADOR_4G_WIFI_BETA;
        }
        // Any repository other than PRODUCTION or BETA, including null, selects DEV.
        return RestController.CronosEndPoint.COMUNICADOR_4G_WIFI_DEV;
    }

    private void startCheckUpdateStatus(ProgressBarDialog progressBarDialog, AtualizacaoDialog aguardeDialog, ManualUpdateDeviceFirmwareService updateDeviceFirmwareService) {
        Task<Integer> task = new Task<Integer>() {
            @Override
            protected Integer call() {
                try {
                    int progress = 0;
                    Thread.sleep(2000);
                    progress = loadingDialogStatus(progressBarDialog, progress, progressBarDialog, updateDeviceFirmwareService);
                    return progress;
                } catch (InterruptedException ex) {
                    Logger.getLogger(OnlinePane.class.getName()).log(Level.SEVERE, null, ex);
                    // An interrupted wait returns 61, the same code as a cancel.
                    return 61;
                }
            }
        };

        task.setOnSucceeded(e -> _lambda$startCheckUpdateStatus$95(progressBarDialog, task, aguardeDialog, updateDeviceFirmwareService, e));

        task.setOnFailed(e -> _lambda$startCheckUpdateStatus$96(progressBarDialog, task, e));
        new Thread(task).start();
    }

    private void smartPanelsUpdateMessages(ProgressBarDialog progressBarDialog, boolean isConnected, String amtRemotoErroInstalacaoAtualizacaoFirmware, String amtRemotoErroConectarCentralRede, boolean isMobileConnection) {
        // A cancel takes priority over the connection state. Over a mobile connection, a cancel
        // shows its own alert instead of the generic one. Both string arguments are resource keys,
        // not message text.
        if (progressBarDialog.isCanceled() && !isMobileConnection) {
            Platform.runLater(()-> new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ALERTA, StringsSistema.getString("AMT_REMOTO_OPERACAO_CANCELADA")).mostrarDialog());
        } else if(progressBarDialog.isCanceled() && isMobileConnection ){
            Platform.runLater(()-> new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ALERTA, StringsSistema.getString("AMT_REMOTO_REMOTE_UPDATE_VIA_MOBILE_NETWORK_ALERT")).mostrarDialog());
        }else if (isConnected) {
            Platform.runLater(()-> new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString(amtRemotoErroInstalacaoAtualizacaoFirmware)).mostrarDialog());
        } else {
            Platform.runLater(()-> new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString(amtRemotoErroConectarCentralRede)).mostrarDialog());
        }
    }

    private GridPane loadUpdateFirmwareVersionGridPane() {
        // The highlight is moved before abaAtual is replaced, because the previous tab is still
        // needed here.
        ComponentesFactory.atualizarBotaoAba(this.abaAtual, this.btnTituloUpdateFirmwares);
        this.abaAtual = this.btnTituloUpdateFirmwares;
        Map<Online.BusDeviceType, List<BusDeviceStatusDto>> currentBusDeviceTypeMap = this.entity.getBusDeviceTypeMap();
        // The view is created once and reused. Its device data is refreshed on every call.
        if (updateDeviceFirmwareView == null) {
            updateDeviceFirmwareView = new Amt9000UpdateDeviceFirmwareViewImpl(currentBusDeviceTypeMap, this);
        }
        updateDeviceFirmwareView.updateDevicesData(currentBusDeviceTypeMap);
        return updateDeviceFirmwareView.getUpdateDeviceFirmwarePane();

    }

}
