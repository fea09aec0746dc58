/*
 * Holds five immutable flags for the Wi-Fi link: whether it is connected to IP receivers 1, 2 and
 * 3 and to the cloud server, and whether Wi-Fi is installed. It extends neither the Ethernet nor
 * the GPRS class, so it can't be passed where those types are expected. It still offers the same
 * getters, plus one for IP 3.
 */
package br.com.pelretra.amtremotoprotocolo.dto.status.connection.server.data.wifi;

/**
 * Which servers the panel reaches over Wi-Fi, and whether Wi-Fi is installed. The argument order
 * matches the Ethernet and GPRS data: cloud, installed, then IP 3.
 */
public class Amt9000WifiServerConnectionsDataDto {
    private final boolean connectedWithServerIp1;
    private final boolean connectedWithServerIp2;
    private final boolean connectedWithCloudServer;
    private final boolean installed;
    private final boolean connectedWithServerIp3;

    /**
     * All five arguments are booleans, so a misordered call still compiles. IP 3 comes after
     * installed, not after IP 2.
     */
    public Amt9000WifiServerConnectionsDataDto(boolean connectedWithServerIp1, boolean connectedWithServerIp2,
                                               boolean connectedWithCloudServer, boolean installed,
                                               boolean connectedWithServerIp3) {
        this.connectedWithServerIp1 = connectedWithServerIp1;
        this.connectedWithServerIp2 = connectedWithServerIp2;
        this.connectedWithCloudServer = connectedWithCloudServer;
        this.installed = installed;
        this.connectedWithServerIp3 = connectedWithServerIp3;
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

    public boolean isConnectedWithServerIp3() {
        return connectedWithServerIp3;
    }
}
