/*
 * Disconnects from the central after a configured number of idle minutes. Starting schedules a
 * one-shot java.util.Timer task, but only while CentralHelper reports a connection. Resetting
 * cancels and restarts it, and stopping cancels it. When the task fires, control moves to the
 * JavaFX thread, which shows a wait dialog and runs the disconnect in a background Task.
 * Afterwards it reopens the main view on the client list and shows a notification that depends on
 * the outcome.
 */
package br.com.pelretra.amtremoto.service.impl;

import br.com.pelretra.amtremoto.GlobalObjects;
import br.com.pelretra.amtremoto.controllers.ConexaoController;
import br.com.pelretra.amtremoto.helpers.central.CentralHelper;
import br.com.pelretra.amtremoto.helpers.properties.SettingsPreferences;
import br.com.pelretra.amtremoto.helpers.validators.DataValidator;
import br.com.pelretra.amtremoto.service.InactivityTimerService;
import br.com.pelretra.amtremoto.view.ConnectionStatusHeadder;
import br.com.pelretra.amtremoto.view.ViewPrincipal;
import br.com.pelretra.amtremoto.view.central.OnlinePane;
import br.com.pelretra.amtremoto.view.menu.PaneContent;
import br.com.pelretra.amtremoto.view.uteis.StringsSistema;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.AguardeDialog;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.NotificacaoDialog;
import br.com.pelretra.amtremotomodel.logger.LogRegister;
import br.com.pelretra.amtremotomodel.port.impl.FileEncoder;
import br.com.pelretra.amtremotomodel.port.impl.GsonConverter;

import java.util.Timer;
import java.util.TimerTask;

import javafx.application.Platform;
import javafx.concurrent.Task;
import javafx.concurrent.WorkerStateEvent;

public class InactivityTimerServiceImpl implements InactivityTimerService {

    private static final String TAG = "InactivityTimerServiceImpl";
    /**
     * The timer and task are replaced on each start and null-checked before use.
     */
    private Timer inactivityTimer;
    private TimerTask inactivityTask;

    public void startInactivityTimer() {
        if (!CentralHelper.isConnected()) {
            return;
        }
        // Stopping first leaves at most one pending timer thread.
        stopInactivityTimer();
        inactivityTimer = new Timer();
        inactivityTask = new TimerTask() {
            @Override
            public void run() {
                // The timer thread cannot touch JavaFX, so runLater moves the work to the FX
                // thread. The nested runLater queues it once more behind events already pending
                // there.
                Platform.runLater(() -> Platform.runLater(InactivityTimerServiceImpl.this::disconnectPanelAction));
            }
        };
        // Converts minutes to milliseconds in long arithmetic: 10 minutes gives 600000 ms.
        long inactivityTimeout = getInactivityTimeout() * 60 * 1000;
        if (inactivityTimer == null) {
            return;
        }
        inactivityTimer.schedule(inactivityTask, inactivityTimeout);
    }

    private long getInactivityTimeout() {
        try {
            var validator = new DataValidator();
            var encoder = new FileEncoder();
            // Preferences are read again on every start, so a changed timeout applies from the
            // next reset.
            var settingsPreferences = new SettingsPreferences(validator, new GsonConverter<>(), encoder);
            return settingsPreferences.getPreferences().getInactivityTimeout();
        } catch (Exception exception) {
            LogRegister.getInstance().log(TAG, "getInactivityTimeout", "erro ao ler a configuração de tempo de inatividade", exception);
        }
        // Falls back to 10 minutes when reading the setting fails.
        return 10;
    }

    public void resetInactivityTimer() {
        stopInactivityTimer();
        // While disconnected, the timer is left stopped.
        if (CentralHelper.isConnected()) {
            startInactivityTimer();
        }
    }

    public void stopInactivityTimer() {
        if (inactivityTask != null) {
            // The task is cancelled first, purge then drops cancelled tasks from the queue, and
            // cancel ends the timer.
            inactivityTask.cancel();
        }
        if (inactivityTimer != null) {
            inactivityTimer.purge();
            // ends the timer's background thread
            inactivityTimer.cancel();
        }
        // inactivityTask is left set, and cancelling it again later has no effect.
        inactivityTimer = null;
    }

    private void disconnectPanelAction() {

        // Created on the FX thread, because this method is reached only through runLater.
        AguardeDialog waitDialog = new AguardeDialog();
        Task<Boolean> task = new Task<>() {
            @Override
            protected Boolean call() {
                boolean disconnected = true;
                try {
                    // Runs on the background thread. The timers and status polling stop before the
                    // disconnect.
                    stopInactivityTimer();
                    ConnectionStatusHeadder.stopConnectionStatusTimer();
                    if (OnlinePane.timerLerStatusOn()) {
                        OnlinePane.stopStatusSchedule();
                    }
                    if (CentralHelper.isConnected()) {
                        ConexaoController.desconectar();
                    }
                    // Skipped if the disconnect throws, because control jumps to the catch.
                    GlobalObjects.limparGlobalsObject();
                } catch (Exception exception) {
                    LogRegister.getInstance().log(TAG, "disconnectPanelAction", "erro ao desconectar da central", exception);
                    disconnected = false;
                }
                // The main view is rebuilt on the FX thread whether or not the disconnect
                // succeeded.
                Platform.runLater(() -> new ViewPrincipal(GlobalObjects.getStage(), PaneContent.LISTA_CLIENTE));
                // Errors above are logged and false is returned, so the success notification is
                // shown only when disconnecting succeeded.
                return disconnected;
            }
        };

        // These handlers run on the FX thread after call returns.
        task.setOnSucceeded((WorkerStateEvent event) -> {
            if (task.getValue()) {
                new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_SUCESSO, StringsSistema.getString("AMT_REMOTO_DESCONEXAO_CENTRAL")).mostrarDialog();
            }
            waitDialog.fecharDialog();
            // Every outcome sets the log file name to the same value.
            LogRegister.getInstance().setName("\\Log-AmtRemotoDesktop.txt");
        });

        task.setOnCancelled((WorkerStateEvent event) -> {
            LogRegister.getInstance().setName("\\Log-AmtRemotoDesktop.txt");
            waitDialog.fecharDialog();
            new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("PELRETRA_ERRO_OPERACAO")).mostrarDialog();
        });

        task.setOnFailed((WorkerStateEvent event) -> {
            LogRegister.getInstance().setName("\\Log-AmtRemotoDesktop.txt");
            waitDialog.fecharDialog();
            new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("PELRETRA_ERRO_OPERACAO")).mostrarDialog();
        });

        // The task runs on its own thread, so the FX thread stays free to show the wait dialog.
        new Thread(task).start();
        waitDialog.mostrarDialog();
    }
}
