/*
 * Holds the server connection data for Ethernet and GPRS, with each data type set by a type
 * parameter so that a subclass's getters return its own subtypes. Unlike the other base classes
 * here, it is not abstract, so it can also be created directly with the base data types.
 */
package br.com.pelretra.amtremotoprotocolo.dto.status.connection.server;

import br.com.pelretra.amtremotoprotocolo.dto.status.connection.server.data.ethernet.EthernetServerConnectionsDataDto;
import br.com.pelretra.amtremotoprotocolo.dto.status.connection.server.data.gprs.GprsServerConnectionsDataDto;

public class ServerConnectionStatusDto<
    EthernetConnectionData extends EthernetServerConnectionsDataDto,
    GprsConnectionData extends GprsServerConnectionsDataDto> {

    private final EthernetConnectionData ethernetConnectionData;
    private final GprsConnectionData gprsConnectionDtoData;

    public ServerConnectionStatusDto(
        EthernetConnectionData ethernetConnectionData,
        GprsConnectionData gprsConnectionDtoData
    ) {
        // Both references are stored as given, null included, and the final fields cannot be
        // reassigned.
        this.ethernetConnectionData = ethernetConnectionData;
        this.gprsConnectionDtoData = gprsConnectionDtoData;
    }

    public EthernetConnectionData getEthernetConnectionData() {
        return ethernetConnectionData;
    }

    public GprsConnectionData getGprsConnectionDtoData() {
        return gprsConnectionDtoData;
    }
}
