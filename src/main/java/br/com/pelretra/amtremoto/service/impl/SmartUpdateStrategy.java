/*
 * Starts a firmware update on a panel over the socket and reports progress to the listener.
 * executeUpdate sends the update command, waits four seconds, then blocks in the inherited
 * pollDownloadStatus, reporting 0 before and 100 after. The protected overrides read progress from
 * the third data field of a status reply, treat 100 or more as complete and pass the value through
 * unchanged as the percentage.
 */
package br.com.pelretra.amtremoto.service.impl;

import br.com.pelretra.amtremoto.helpers.converters.Converter;
import br.com.pelretra.amtremoto.service.AbstractFirmwareUpdateStrategy;
import br.com.pelretra.amtremoto.service.UpdateProgressListener;
import br.com.pelretra.amtremoto.view.uteis.StringsSistema;
import br.com.pelretra.amtremotomodel.model.entity.Cliente;
import br.com.pelretra.amtremotoprotocolo.acesso.Pacote;
import br.com.pelretra.amtremotoprotocolo.acesso.Protocolo;
import br.com.pelretra.amtremotoprotocolo.socket.DynamicSocketHandler;

public class SmartUpdateStrategy extends AbstractFirmwareUpdateStrategy {

    /**
     * Last progress value read from a status reply, kept on the instance so that a later failed
     * request can be judged by how far the download had got.
     */
    private int lastVersionRead;

    @Override
    public void executeUpdate(DynamicSocketHandler socket, Cliente client, UpdateProgressListener listener) throws Exception {
        listener.onProgress(0, StringsSistema.getString("AMT_REMOTO_CLIENT_BATCH_UPDATE_STATUS_INITIATING_DOWNLOAD") + "...");

        socket.sendAndReceive(Pacote.montarPacoteIsecNet(Protocolo.commandUpdateFirmware(0), 0xE7));
        Thread.sleep(4000);

        pollDownloadStatus(socket, listener);

        listener.onProgress(100, StringsSistema.getString("AMT_REMOTO_CLIENT_BATCH_UPDATE_STATUS_UPDATE_APPLIED_REBOOTING"));
    }

    @Override
    public void executeBackgroundUpdate(DynamicSocketHandler socket, Cliente client, UpdateProgressListener listener) throws Exception {
        // Sends the same command but neither waits nor polls, so the 100 reported here means the
        // request was sent, not that the download finished.
        socket.sendAndReceive(Pacote.montarPacoteIsecNet(Protocolo.commandUpdateFirmware(0), 0xE7));
        listener.onProgress(100, StringsSistema.getString("AMT_REMOTO_CLIENT_BATCH_UPDATE_STATUS_MOBILE_NETWORK_UPDATE_BACKGROUND"));
    }

    @Override
    protected int requestDownloadStatus(DynamicSocketHandler socket) throws Exception {
        byte[] response;
        try {
            response = socket.sendAndReceive(Pacote.montarPacoteIsecNet(Protocolo.commandStatusDownloadFirmware(), 0xE7));
        } catch (Exception e) {
            // E.g. a last read value of 97 followed by an exception gives 100, while a last read
            // value of 60 rethrows it.
            if (lastVersionRead >= 95) {
                // If the request fails at the end of processing, report 100%
                return 100;
            }
            throw e;
        }

        int[] data = Pacote.extrairDados(Converter.toIntArray(response));
        // A reply with fewer than three data fields raises an exception instead of reading
        // data[2].
        if (data.length > 2) {
            lastVersionRead = data[2];
            return data[2];
        }
        throw new Exception("Empty Status Data");
    }

    @Override
    protected boolean isDownloadComplete(int rawStatus) {
        return rawStatus >= 100;
    }

    @Override
    protected int calculateProgress(int rawStatus) {
        return rawStatus;
    }
}
