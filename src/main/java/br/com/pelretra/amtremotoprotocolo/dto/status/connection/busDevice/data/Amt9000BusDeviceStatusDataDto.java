/*
 * Status entry for one Amt9000 bus device. The index lives in BusDeviceStatusDataDto, and this
 * class adds the device's BusDeviceStatus and its firmware version.
 */
package br.com.pelretra.amtremotoprotocolo.dto.status.connection.busDevice.data;

import br.com.pelretra.amtremotomodel.enums.BusDeviceStatus;
import br.com.pelretra.amtremotoprotocolo.dto.firmwareDto.ReleaseCandidateFirmwareVersionDto;

public class Amt9000BusDeviceStatusDataDto
    extends BusDeviceStatusDataDto {

    private final BusDeviceStatus busDeviceStatusDto;
    private final ReleaseCandidateFirmwareVersionDto firmwareVersion;

    public Amt9000BusDeviceStatusDataDto(int busDeviceIndex, BusDeviceStatus busDeviceStatusDto, ReleaseCandidateFirmwareVersionDto firmwareVersion) {
        super(busDeviceIndex);
        this.busDeviceStatusDto = busDeviceStatusDto;
        this.firmwareVersion = firmwareVersion;
    }

    public BusDeviceStatus getBusDeviceStatusDto() {
        return busDeviceStatusDto;
    }

    /**
     * Returns a formatted string from getFormatFirmwareVersion, not the stored object; a null
     * firmwareVersion throws NullPointerException here rather than in the constructor.
     */
    public String getFirmwareVersion() {
        return firmwareVersion.getFormatFirmwareVersion();
    }
}
