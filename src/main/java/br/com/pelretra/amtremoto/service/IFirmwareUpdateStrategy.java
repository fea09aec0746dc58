/*
 * Contract for running a firmware update over a socket for one client, with a separate background
 * variant, both reporting progress to a listener.
 */
package br.com.pelretra.amtremoto.service;

import br.com.pelretra.amtremotomodel.model.entity.Cliente;
import br.com.pelretra.amtremotoprotocolo.socket.DynamicSocketHandler;

public interface IFirmwareUpdateStrategy {
    void executeUpdate(DynamicSocketHandler socket, Cliente cliente, UpdateProgressListener listener) throws Exception;

    void executeBackgroundUpdate(DynamicSocketHandler socket, Cliente cliente, UpdateProgressListener listener) throws Exception;
}
