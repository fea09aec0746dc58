/*
 * Holds an Ethernet interface's addressing data as plain strings: IP address, mask, gateway, two
 * DNS servers and MAC address.
 */
package br.com.pelretra.amtremotoprotocolo.dto.status.connection.ethernet;

public class EthernetConnectionStatusDto {
    private final String ipAddress;
    private final String mask;
    private final String gateway;

    private final String dnsServer1;
    private final String dnsServer2;
    private final String macAddress;

    /**
     * Values are stored exactly as passed, with no parsing, format check or null check, so any
     * string, including an empty or null one, comes back unchanged from its getter.
     */
    public EthernetConnectionStatusDto(String ipAddress, String mask, String gateway, String dnsServer1, String dnsServer2, String macAddress) {
        this.ipAddress = ipAddress;
        this.mask = mask;
        this.gateway = gateway;
        this.dnsServer1 = dnsServer1;
        this.dnsServer2 = dnsServer2;
        this.macAddress = macAddress;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public String getMask() {
        return mask;
    }

    public String getGateway() {
        return gateway;
    }

    public String getDnsServer1() {
        return dnsServer1;
    }

    public String getDnsServer2() {
        return dnsServer2;
    }

    public String getMacAddress() {
        return macAddress;
    }
}
