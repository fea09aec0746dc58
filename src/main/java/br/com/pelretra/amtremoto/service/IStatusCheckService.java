package br.com.pelretra.amtremoto.service;

import br.com.pelretra.amtremotomodel.dto.PanelUpdateStatusResult;
import br.com.pelretra.amtremotomodel.model.entity.Cliente;
import br.com.pelretra.amtremotoprotocolo.socket.DynamicSocketHandler;

/**
 * assume as operações de verificação de firmware
 *
 */
public interface IStatusCheckService {
    /**
     * This returns the combined firmware and status result. checkOnlyFirmwareVersion skips the
     * status part and returns raw int values.
     */
    PanelUpdateStatusResult checkFirmwareAndStatus(Cliente cliente, int protVersion, int panelModelId);

    int[] checkOnlyFirmwareVersion(Cliente cliente, int protVersion, int panelModelId);

    /**
     * Realiza o Handshake (benção) com o servidor
     */
    int[] performHandshake(DynamicSocketHandler dynamicSocketHandler, Cliente cliente) throws Exception;

    String getServerDns(String serverName);
}
