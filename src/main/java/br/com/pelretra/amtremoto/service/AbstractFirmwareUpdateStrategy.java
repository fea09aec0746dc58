/*
 * Polls a socket for firmware download progress until it is done; subclasses decide how to request
 * the raw status, when it counts as complete, and how it maps to the percentage sent to the
 * listener.
 */
package br.com.pelretra.amtremoto.service;

import br.com.pelretra.amtremoto.view.uteis.StringsSistema;
import br.com.pelretra.amtremotoprotocolo.socket.DynamicSocketHandler;

import java.util.concurrent.TimeUnit;

public abstract class AbstractFirmwareUpdateStrategy implements IFirmwareUpdateStrategy {

    protected void pollDownloadStatus(DynamicSocketHandler socket, UpdateProgressListener listener) throws Exception {
        // Because the loop starts at 0, one request is made first unless a subclass treats 0 as
        // complete.
        int statusRaw = 0;

        while (!isDownloadComplete(statusRaw)) {
            TimeUnit.SECONDS.sleep(2);

            statusRaw = requestDownloadStatus(socket);
            int progress = calculateProgress(statusRaw);
            listener.onProgress(progress, StringsSistema.getString("AMT_REMOTO_CLIENT_BATCH_UPDATE_STATUS_PROGRESS") + ": " + progress + "%");
        }
    }

    protected abstract int requestDownloadStatus(DynamicSocketHandler socket) throws Exception;

    protected abstract boolean isDownloadComplete(int statusRaw);

    protected abstract int calculateProgress(int statusRaw);
}
