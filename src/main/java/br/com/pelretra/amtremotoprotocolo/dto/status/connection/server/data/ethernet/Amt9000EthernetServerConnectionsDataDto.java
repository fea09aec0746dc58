package br.com.pelretra.amtremotoprotocolo.dto.status.connection.server.data.ethernet;

/**
 * Adds the third IP receiver, which the base link data does not have. It comes last in the
 * constructor, after the installed flag.
 */
public class Amt9000EthernetServerConnectionsDataDto extends EthernetServerConnectionsDataDto {
    private final boolean connectedWithServerIp3;

    public Amt9000EthernetServerConnectionsDataDto(boolean connectedWithServerIp1, boolean connectedWithServerIp2,
                                         boolean connectedWithCloudServer, boolean installed,
                                         boolean connectedWithServerIp3) {
        super(connectedWithServerIp1, connectedWithServerIp2, connectedWithCloudServer, installed);
        this.connectedWithServerIp3 = connectedWithServerIp3;
    }

    public boolean isConnectedWithServerIp3() {
        return connectedWithServerIp3;
    }
}
