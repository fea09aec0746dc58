/*
 * Generic base holding one server connection status object whose type is fixed by the subclass, so
 * getServerConnectionStatusDto returns that subtype; the value is kept exactly as passed to the
 * constructor.
 */
package br.com.pelretra.amtremotoprotocolo.dto.status.connection;

import br.com.pelretra.amtremotoprotocolo.dto.status.connection.server.ServerConnectionStatusDto;

public abstract class ConnectionStatusDto<ServerConnection extends ServerConnectionStatusDto> {

    private ServerConnection serverConnectionStatusDto;

    public ConnectionStatusDto(ServerConnection serverConnectionStatusDto) {
        this.serverConnectionStatusDto = serverConnectionStatusDto;
    }

    public ServerConnection getServerConnectionStatusDto() {
        return serverConnectionStatusDto;
    }
}
