/*
 * Runs firmware updates on many clients in parallel and reports each client's progress as text
 * through a callback. executeBatch wraps each client in a task for a five-thread pool and blocks
 * until every task ends. Each task connects a socket, performs the handshake and runs the model's
 * update strategy; unless a background update was used, it then waits for the reboot and compares
 * the reported firmware version with the available one. cancelOperation may be called from another
 * thread: it sets a shared flag that is checked between steps and interrupts running work.
 */
package br.com.pelretra.amtremoto.usecase;

import br.com.pelretra.amtremoto.helpers.factory.FirmwareCheckFactory;
import br.com.pelretra.amtremoto.helpers.factory.FirmwareUpdateStrategyFactory;
import br.com.pelretra.amtremoto.service.IFirmwareUpdateStrategy;
import br.com.pelretra.amtremoto.service.IStatusCheckService;
import br.com.pelretra.amtremoto.service.UpdateProgressListener;
import br.com.pelretra.amtremoto.view.uteis.StringsSistema;
import br.com.pelretra.amtremotomodel.model.entity.Cliente;
import br.com.pelretra.amtremotoprotocolo.socket.DynamicSocketHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BiConsumer;

public class BatchFirmwareUpdateUseCase {

    /**
     * Minimum firmware versions for the background update on a mobile connection: 326 for models
     * whose name contains 8000, and 680 for all others.
     */
    private static final int SMART_MIN_VERSION_MOBILE = 680;
    private static final int AMT8000_MIN_VERSION_MOBILE = 326;

    private final AtomicBoolean cancelFlag = new AtomicBoolean(false);
    /**
     * A new pool replaces this one on each executeBatch call, so cancelOperation only reaches the
     * pool of the most recent batch.
     */
    private ExecutorService executorService;

    public void cancelOperation() {
        // Running tasks check the flag between steps, and shutdownNow interrupts blocking calls
        // such as the reboot sleep. Tasks still queued are removed from the pool without running.
        cancelFlag.set(true);

        if (executorService != null && !executorService.isShutdown()) {
            executorService.shutdownNow();
        }
    }

    public void executeBatch(List<Cliente> clients, BiConsumer<Cliente, String> progressCallback) {
        // The flag is cleared first, so a cancel from an earlier batch does not stop this one.
        cancelFlag.set(false);
        executorService = Executors.newFixedThreadPool(5);

        List<Callable<Void>> tasks = new ArrayList<>();
        for (Cliente client : clients) {
            tasks.add(() -> {
                if (cancelFlag.get() || Thread.currentThread().isInterrupted()) {
                    progressCallback.accept(client, StringsSistema.getString("AMT_REMOTO_OPERACAO_CANCELADA"));
                    return null;
                }
                processClient(client, progressCallback);
                return null;
            });
        }

        try {
            // invokeAll returns only after every task has finished or been cancelled, so this
            // method blocks its caller for the whole batch.
            executorService.invokeAll(tasks);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } finally {
            if (!executorService.isShutdown()) {
                executorService.shutdown();
            }
        }
    }

    private void processClient(Cliente client, BiConsumer<Cliente, String> progressCallback) {
        if (cancelFlag.get()) return;

        IStatusCheckService checkService = FirmwareCheckFactory.getService(client);
        IFirmwareUpdateStrategy updateStrategy = FirmwareUpdateStrategyFactory.getStrategy(client.getCentral().getModelo());

        // listener wrapper that updates central status and triggers UI callback
        UpdateProgressListener clientListener = (percent, msg) -> {
            client.getCentral().setBatchActionStatus(msg);
            progressCallback.accept(client, msg);
        };

        clientListener.onProgress(0, StringsSistema.getString("PELRETRA_CONNECTING") + "...");

        // The socket is closed when this block ends, before the reboot wait, which takes no
        // connection.
        try (DynamicSocketHandler socket = new DynamicSocketHandler()) {
            // A cancel is turned into an InterruptedException so it takes the cancel path in the
            // catch below.
            if (cancelFlag.get()) throw new InterruptedException();

            String serverDns = checkService.getServerDns(client.getCentral().getModelo());
            socket.connect(serverDns, 8080, 5);

            checkService.performHandshake(socket, client);

            if (cancelFlag.get()) throw new InterruptedException();

            boolean useMobileOptimization = isMobileOptimizationApplicable(client);

            if (useMobileOptimization) {
                // background updates skip the reboot verification below
                updateStrategy.executeBackgroundUpdate(socket, client, clientListener);
                return;
            } else {
                updateStrategy.executeUpdate(socket, client, clientListener);
            }

        } catch (InterruptedException e) {
            clientListener.onProgress(0, StringsSistema.getString("AMT_REMOTO_OPERACAO_CANCELADA"));
            Thread.currentThread().interrupt();
            return;
        } catch (Exception e) {
            // Any other failure is reported as a cancel when the flag or the interrupt status is
            // set, and otherwise as a connection error, whatever the exception was.
            if (cancelFlag.get() || Thread.currentThread().isInterrupted()) {
                clientListener.onProgress(0, StringsSistema.getString("AMT_REMOTO_OPERACAO_CANCELADA"));
            } else {
                String errorMsg = StringsSistema.getString("AMT_REMOTO_CLIENT_BATCH_UPDATE_STATUS_OPTION_ERROR") + ": " +
                        StringsSistema.getString("AMT_REMOTO_ERRO_CONEXAO_CENTRAL");
                clientListener.onProgress(0, errorMsg);
            }
            return;
        }

        waitForRebootAndVerify(client, checkService, clientListener);
    }

    /**
     * Example: a mobile connection on a model named with 8000 at version 330 uses the background
     * update. A model without 8000 at version 650 does not, because 650 is below 680. A non-mobile
     * connection never does.
     */
    private boolean isMobileOptimizationApplicable(Cliente client) {
        boolean isMobile = client.getCentral().isMobileConnection();
        int version = client.getCentral().getVersao();
        String model = client.getCentral().getModelo();

        if (!isMobile) return false;

        if (model.contains("8000")) {
            return version >= AMT8000_MIN_VERSION_MOBILE;
        } else {
            return version >= SMART_MIN_VERSION_MOBILE;
        }
    }

    private void waitForRebootAndVerify(Cliente client, IStatusCheckService checkService, UpdateProgressListener listener) {
        if (cancelFlag.get()) return;
        listener.onProgress(100, StringsSistema.getString("AMT_REMOTO_CLIENT_BATCH_UPDATE_STATUS_REBOOTING"));

        String errorPrefix = StringsSistema.getString("AMT_REMOTO_CLIENT_BATCH_UPDATE_STATUS_OPTION_ERROR") + ": ";

        try {
            // Fixed 20-second pause before the version check. An interrupt from shutdownNow ends
            // it early through the InterruptedException path.
            TimeUnit.SECONDS.sleep(20);

            if (cancelFlag.get()) throw new InterruptedException();

            int[] newVersion = checkService.checkOnlyFirmwareVersion(client, 60, 5);

            // A one-element array holding a negative value is treated as an error code; the catch
            // below reports it as a reconnection error.
            if (newVersion.length == 1 && newVersion[0] < 0) {
                throw new Exception("Error during version check: " + newVersion[0]);
            }

            int[] targetVersion = client.getCentral().getFullAvailableVersion();
            // Success when the new version equals or exceeds the available one, and only then is
            // the panel's stored version updated.
            if (compareVersions(newVersion, targetVersion) >= 0) {
                client.getCentral().setFullVersion(newVersion);
                listener.onProgress(100, StringsSistema.getString("AMT_REMOTO_ATUALIZACAO_FIRMWARE_SUCESSO"));
            } else {
                listener.onProgress(100, errorPrefix +
                        StringsSistema.getString("AMT_REMOTO_ERRO_INSTALACAO_ATUALIZACAO_FIRMWARE"));
            }

        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            listener.onProgress(0, StringsSistema.getString("AMT_REMOTO_CLIENT_BATCH_UPDATE_STATUS_INTERRUPTED"));
        } catch (Exception e) {
            listener.onProgress(0, cancelFlag.get() ? StringsSistema.getString("AMT_REMOTO_CLIENT_BATCH_UPDATE_STATUS_INTERRUPTED") :
                    errorPrefix + StringsSistema.getString("AMT_REMOTO_CLIENT_BATCH_UPDATE_STATUS_ERROR_RECONNECTING"));
        }
    }

    /**
     * Compares part by part, treating missing parts as 0. For example, [1, 2] against [1, 2, 0]
     * gives 0, and [1, 3] against [1, 2, 9] gives 1 at the second part.
     */
    private int compareVersions(int[] current, int[] target) {
        int maxLength = Math.max(current.length, target.length);

        for (int i = 0; i < maxLength; i++) {
            int v1 = (i < current.length) ? current[i] : 0;
            int v2 = (i < target.length) ? target[i] : 0;

            if (v1 < v2) return -1;
            if (v1 > v2) return 1;
        }
        return 0;
    }

}
