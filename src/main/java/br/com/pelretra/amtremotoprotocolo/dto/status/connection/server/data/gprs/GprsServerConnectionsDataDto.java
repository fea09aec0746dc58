/*
 * Holds four immutable flags for the GPRS link: whether it is connected to IP receiver 1, to IP
 * receiver 2 and to the cloud server, and whether the link is installed.
 */
package br.com.pelretra.amtremotoprotocolo.dto.status.connection.server.data.gprs;

/**
 * Which servers the panel reaches over this link, and whether the link is installed.
 */
public class GprsServerConnectionsDataDto {
    private final boolean connectedWithServerIp1;
    private final boolean connectedWithServerIp2;
    private final boolean connectedWithCloudServer;
    private final boolean installed;

    /**
     * All four arguments are booleans, so a swapped pair still compiles. The order is IP 1, IP 2,
     * cloud, installed, the same order the AMT 9000 subclass passes to super.
     */
    public GprsServerConnectionsDataDto(boolean connectedWithServerIp1, boolean connectedWithServerIp2,
                                  boolean connectedWithCloudServer, boolean installed) {
        this.connectedWithServerIp1 = connectedWithServerIp1;
        this.connectedWithServerIp2 = connectedWithServerIp2;
        this.connectedWithCloudServer = connectedWithCloudServer;
        this.installed = installed;
    }

    public boolean isConnectedWithServerIp1() {
        return connectedWithServerIp1;
    }

    public boolean isConnectedWithServerIp2() {
        return connectedWithServerIp2;
    }

    public boolean isConnectedWithCloudServer() {
        return connectedWithCloudServer;
    }

    public boolean isInstalled() {
        return installed;
    }
}
