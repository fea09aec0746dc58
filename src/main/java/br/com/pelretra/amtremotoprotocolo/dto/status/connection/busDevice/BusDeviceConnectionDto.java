/*
 * Keeps a list of per-device status entries whose element type each subclass narrows.
 */
package br.com.pelretra.amtremotoprotocolo.dto.status.connection.busDevice;

import br.com.pelretra.amtremotoprotocolo.dto.status.connection.busDevice.data.BusDeviceStatusDataDto;

import java.util.List;

public abstract class BusDeviceConnectionDto<BusDeviceStatusData extends BusDeviceStatusDataDto> {

    private final List<BusDeviceStatusData> busDeviceDataList;

    public BusDeviceConnectionDto(List<BusDeviceStatusData> busDeviceDataList) {
        this.busDeviceDataList = busDeviceDataList;
    }

    /**
     * Returns the same list reference the constructor received, so any later changes the caller
     * makes to that list are visible here.
     */
    public List<BusDeviceStatusData> getXatDataList() {
        return busDeviceDataList;
    }
}
