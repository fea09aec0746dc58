/*
 * Runs a firmware update on an AMT 8000 panel over an open socket. An interactive update sends a
 * start-download command, runs the inherited polling, then sends a closing command. A background
 * update only starts the download. The protected overrides read the raw status from index 8 of the
 * status reply, treat 20 or more as done, and scale the status into a percentage.
 */
package br.com.pelretra.amtremoto.service.impl;

import br.com.pelretra.amtremoto.helpers.converters.Converter;
import br.com.pelretra.amtremoto.service.AbstractFirmwareUpdateStrategy;
import br.com.pelretra.amtremoto.service.UpdateProgressListener;
import br.com.pelretra.amtremoto.view.uteis.StringsSistema;
import br.com.pelretra.amtremotomodel.model.entity.Cliente;
import br.com.pelretra.amtremotoprotocolo.acesso.Pacote;
import br.com.pelretra.amtremotoprotocolo.acesso.ProtocoloAMT8000;
import br.com.pelretra.amtremotoprotocolo.socket.DynamicSocketHandler;

public class Amt8000UpdateStrategy extends AbstractFirmwareUpdateStrategy {

    private static final int STATUS_COMPLETE_INDICATOR = 20;

    @Override
    public void executeUpdate(DynamicSocketHandler socket, Cliente client, UpdateProgressListener listener) throws Exception {
        listener.onProgress(0, StringsSistema.getString("AMT_REMOTO_CLIENT_BATCH_UPDATE_STATUS_INITIATING_DOWNLOAD") + "...");
        
        startDownload(socket);
        pollDownloadStatus(socket, listener);

        listener.onProgress(100, StringsSistema.getString("AMT_REMOTO_CLIENT_BATCH_UPDATE_UPDATEING_WAIT"));

        // Sent only after polling has returned; its reply is not examined.
        socket.sendAndReceive(Pacote.montarPacoteAMT8000(null, 0x0993));
    }

    @Override
    public void executeBackgroundUpdate(DynamicSocketHandler socket, Cliente client, UpdateProgressListener listener) throws Exception {
        startDownload(socket);
        // Reports 100 as soon as the start is accepted, with no polling and no closing command.
        listener.onProgress(100, StringsSistema.getString("AMT_REMOTO_CLIENT_BATCH_UPDATE_STATUS_MOBILE_NETWORK_UPDATE_BACKGROUND"));
    }

    private void startDownload(DynamicSocketHandler socket) throws Exception {
        byte[] response = socket.sendAndReceive(Pacote.montarPacoteAMT8000(new byte[0], 0x4992));
        // The start reply is checked against 0xF0FE; a failed check throws before any polling.
        if (!ProtocoloAMT8000.verificarResposta(Converter.toIntArray(response), 0xF0FE)) {
            throw new Exception("Error starting download");
        }
    }

    @Override
    protected int requestDownloadStatus(DynamicSocketHandler socket) throws Exception {
        byte[] response = socket.sendAndReceive(Pacote.montarPacoteAMT8000(null, 0x5992));
        int[] data = Converter.toIntArray(response);
        
        // Requires at least 9 ints so that index 8 exists; a shorter reply throws.
        if (data.length <= 8) {
            throw new Exception("Invalid Status Response Length");
        }
        return data[8];
    }

    @Override
    protected boolean isDownloadComplete(int rawStatus) {
        return rawStatus >= STATUS_COMPLETE_INDICATOR;
    }

    @Override
    protected int calculateProgress(int rawStatus) {
        // Status 0 is treated as 1, so the lowest value reported is 5: 0 gives 5, 7 gives 35, and
        // 20, the completion value, gives 100, with anything above capped at 100.
        int status = rawStatus == 0 ? 1 : rawStatus;
        return Math.min(100, status * 5);
    }
}
