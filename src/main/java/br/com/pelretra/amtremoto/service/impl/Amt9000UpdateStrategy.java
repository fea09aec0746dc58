/*
 * Runs a firmware update on an AMT 9000 panel over an open socket. The start-download command
 * carries a two-byte payload. An interactive update then runs the inherited polling and sends no
 * closing command, while a background update stops after the start. The status hooks read index
 * 10, treat 50 or more as done and scale the status by 2.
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

public class Amt9000UpdateStrategy extends AbstractFirmwareUpdateStrategy {

    private static final int STATUS_COMPLETE_INDICATOR = 50;

    @Override
    public void executeUpdate(DynamicSocketHandler socket, Cliente client, UpdateProgressListener listener) throws Exception {
        listener.onProgress(0, StringsSistema.getString("AMT_REMOTO_CLIENT_BATCH_UPDATE_STATUS_INITIATING_DOWNLOAD") + "...");
        
        startDownload(socket);
        pollDownloadStatus(socket, listener);

        listener.onProgress(100, StringsSistema.getString("AMT_REMOTO_CLIENT_BATCH_UPDATE_UPDATEING_WAIT"));
    }

    @Override
    public void executeBackgroundUpdate(DynamicSocketHandler socket, Cliente client, UpdateProgressListener listener) throws Exception {
        startDownload(socket);
        // Reports 100 as soon as the start is accepted, without polling.
        listener.onProgress(100, StringsSistema.getString("AMT_REMOTO_CLIENT_BATCH_UPDATE_STATUS_MOBILE_NETWORK_UPDATE_BACKGROUND"));
    }

    private void startDownload(DynamicSocketHandler socket) throws Exception {
        byte[] data = new byte[]{0x00, 0x02};
        byte[] response = socket.sendAndReceive(Pacote.montarPacoteAMT8000(data, 0x4992));
        // The start reply is verified against the same 0x4992 code that was sent; a failed check
        // throws before polling.
        if (!ProtocoloAMT8000.verificarResposta(Converter.toIntArray(response), 0x4992)) {
            throw new Exception("Error starting download");
        }
    }

    @Override
    protected int requestDownloadStatus(DynamicSocketHandler socket) throws Exception {
        byte[] response = socket.sendAndReceive(Pacote.montarPacoteAMT8000(null, 0x5992));
        int[] data = Converter.toIntArray(response);
        
        // Needs at least 11 ints so that index 10 exists; a shorter reply throws.
        if (data.length <= 10) {
            throw new Exception("Invalid Status Response Length");
        }
        return data[10];
    }

    @Override
    protected boolean isDownloadComplete(int rawStatus) {
        return rawStatus >= STATUS_COMPLETE_INDICATOR;
    }

    @Override
    protected int calculateProgress(int rawStatus) {
        // Zero counts as 1, so progress starts at 2; 25 gives 50, and 50, the completion value,
        // gives 100, with higher values capped at 100.
        int status = rawStatus == 0 ? 1 : rawStatus;
        int pct = status * 2;
        return Math.min(100, pct);
    }
}
