/*
 * Generic base that holds one bus device connection object, typed so that subclasses such as
 * Amt9000ConnectionStatusDto get their own BusDeviceConnectionDto subtype back from the getter
 * without a cast.
 */
package br.com.pelretra.amtremotoprotocolo.dto.status.connection;

import br.com.pelretra.amtremotoprotocolo.dto.status.connection.busDevice.BusDeviceConnectionDto;
import br.com.pelretra.amtremotoprotocolo.dto.status.connection.busDevice.data.BusDeviceStatusDataDto;

public abstract class BusDeviceConnectionStatusDto<BusDeviceConnection extends BusDeviceConnectionDto<? extends BusDeviceStatusDataDto>> {

    private final BusDeviceConnection busDeviceConnectionDto;

    public BusDeviceConnectionStatusDto(BusDeviceConnection busDeviceConnectionDto) {
        // Stored as passed; the field is final, so it cannot be replaced after construction.
        this.busDeviceConnectionDto = busDeviceConnectionDto;
    }

    public BusDeviceConnection getBusDeviceConnectionDto() {
        return busDeviceConnectionDto;
    }
}
