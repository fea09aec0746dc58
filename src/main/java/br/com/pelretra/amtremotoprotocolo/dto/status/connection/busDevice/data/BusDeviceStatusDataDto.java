/*
 * Root of the bus device status entries; holds only an int device index, kept without any range
 * check.
 */
package br.com.pelretra.amtremotoprotocolo.dto.status.connection.busDevice.data;

public abstract class BusDeviceStatusDataDto {

    private final int busDeviceIndex;

    public BusDeviceStatusDataDto(int busDeviceIndex) {
        this.busDeviceIndex = busDeviceIndex;
    }

    public int getBusDeviceIndex() {
        return busDeviceIndex;
    }
}
