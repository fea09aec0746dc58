/*
 * Adds two Amt9000-specific bus device parts on top of the generic device list: a single xar entry
 * and a list of xez entries, all typed Amt9000BusDeviceStatusDataDto. The generic list goes to
 * BusDeviceConnectionDto and is read back through getXatDataList.
 */
package br.com.pelretra.amtremotoprotocolo.dto.status.connection.busDevice;

import br.com.pelretra.amtremotoprotocolo.dto.status.connection.busDevice.data.Amt9000BusDeviceStatusDataDto;

import java.util.List;

public class Amt9000DeviceConnectionDto
    extends BusDeviceConnectionDto<Amt9000BusDeviceStatusDataDto> {

    /**
     * Holds one entry rather than a list, and getXarStatusDataList returns that single object.
     */
    private final Amt9000BusDeviceStatusDataDto xarStatusDataList;
    private final List<Amt9000BusDeviceStatusDataDto> xezStatusDataList;

    public Amt9000DeviceConnectionDto(
        List<Amt9000BusDeviceStatusDataDto> busDeviceDataList,
        Amt9000BusDeviceStatusDataDto xarStatusDataList,
        List<Amt9000BusDeviceStatusDataDto> xezStatusDataList
    ) {
        super(busDeviceDataList);

        this.xarStatusDataList = xarStatusDataList;
        this.xezStatusDataList = xezStatusDataList;
    }

    public Amt9000BusDeviceStatusDataDto getXarStatusDataList() {
        return xarStatusDataList;
    }

    public List<Amt9000BusDeviceStatusDataDto> getXezStatusDataList() {
        return xezStatusDataList;
    }
}
