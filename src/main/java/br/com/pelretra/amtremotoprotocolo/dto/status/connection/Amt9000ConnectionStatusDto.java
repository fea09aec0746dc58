/*
 * Groups the Amt9000 connection status in one object. The bus device data goes to the generic
 * parent, and the server, Ethernet and GPRS status are kept in this class. A caller builds all
 * four parts first and passes them in a single constructor call, and nothing here reads or checks
 * them.
 */
package br.com.pelretra.amtremotoprotocolo.dto.status.connection;

import br.com.pelretra.amtremotoprotocolo.dto.status.connection.busDevice.Amt9000DeviceConnectionDto;
import br.com.pelretra.amtremotoprotocolo.dto.status.connection.ethernet.EthernetConnectionStatusDto;
import br.com.pelretra.amtremotoprotocolo.dto.status.connection.gprs.GprsStatusConnectionDto;
import br.com.pelretra.amtremotoprotocolo.dto.status.connection.server.Amt9000ServerConnectionStatusDto;

public class Amt9000ConnectionStatusDto
    extends BusDeviceConnectionStatusDto<Amt9000DeviceConnectionDto> {

    private final Amt9000ServerConnectionStatusDto serverConnectionStatusDto;
    private final EthernetConnectionStatusDto ethernetConnectionStatusDto;
    private final GprsStatusConnectionDto gprsStatusConnectionDto;

    public Amt9000ConnectionStatusDto(
        Amt9000DeviceConnectionDto busDeviceConnectionDto,
        Amt9000ServerConnectionStatusDto serverConnectionStatusDto,
        EthernetConnectionStatusDto ethernetConnectionStatusDto,
        GprsStatusConnectionDto gprsStatusConnectionDto
    ) {
        // The bus device part is handed to BusDeviceConnectionStatusDto, which keeps it and
        // returns it from getBusDeviceConnectionDto.
        super(busDeviceConnectionDto);

        // Each reference is stored as given, null included, and comes back unchanged from the
        // matching getter; the final fields cannot be reassigned after construction.
        this.serverConnectionStatusDto = serverConnectionStatusDto;
        this.ethernetConnectionStatusDto = ethernetConnectionStatusDto;
        this.gprsStatusConnectionDto = gprsStatusConnectionDto;
    }

    public Amt9000ServerConnectionStatusDto getServerConnectionStatusDto() {
        return serverConnectionStatusDto;
    }

    public EthernetConnectionStatusDto getEthernetConnectionStatusDto() {
        return ethernetConnectionStatusDto;
    }

    public GprsStatusConnectionDto getGprsStatusConnectionDto() {
        return gprsStatusConnectionDto;
    }
}
