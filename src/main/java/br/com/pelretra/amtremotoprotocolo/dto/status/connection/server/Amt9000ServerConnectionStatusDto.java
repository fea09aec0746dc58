/*
 * Extends the generic server connection status with Wi-Fi server data. The Ethernet and GPRS
 * server data are typed to their Amt9000 subclasses and kept in ServerConnectionStatusDto, while
 * the Wi-Fi data is kept here.
 */
package br.com.pelretra.amtremotoprotocolo.dto.status.connection.server;

import br.com.pelretra.amtremotoprotocolo.dto.status.connection.server.data.ethernet.Amt9000EthernetServerConnectionsDataDto;
import br.com.pelretra.amtremotoprotocolo.dto.status.connection.server.data.gprs.Amt9000GprsServerConnectionsDataDto;
import br.com.pelretra.amtremotoprotocolo.dto.status.connection.server.data.wifi.Amt9000WifiServerConnectionsDataDto;

public class Amt9000ServerConnectionStatusDto
    extends ServerConnectionStatusDto<Amt9000EthernetServerConnectionsDataDto, Amt9000GprsServerConnectionsDataDto> {

    private final Amt9000WifiServerConnectionsDataDto wifiConnectionsDataDto;

    public Amt9000ServerConnectionStatusDto(
        Amt9000EthernetServerConnectionsDataDto ethernetConnectionData,
        Amt9000GprsServerConnectionsDataDto gprsConnectionDtoData,
        Amt9000WifiServerConnectionsDataDto wifiConnectionsDataDto
    ) {
        // The parent stores the Ethernet and GPRS data and returns them through
        // getEthernetConnectionData and getGprsConnectionDtoData, already typed as the Amt9000
        // subclasses.
        super(ethernetConnectionData, gprsConnectionDtoData);
        this.wifiConnectionsDataDto = wifiConnectionsDataDto;
    }

    public Amt9000WifiServerConnectionsDataDto getWifiConnectionsDataDto() {
        return wifiConnectionsDataDto;
    }
}
