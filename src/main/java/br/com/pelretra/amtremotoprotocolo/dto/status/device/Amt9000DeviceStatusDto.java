/*
 * Groups the panel's device status in one immutable holder: wireless sensors, repeaters, the XAT
 * and XEZ bus device lists, and one XAR entry. The getters hand back the same objects the
 * constructor received. A caller that changes a returned list therefore changes what every other
 * holder of this object sees. XAR is a single Amt9000BusDeviceDataDto; XAT uses the same type in a
 * list, and XEZ has its own type.
 */
package br.com.pelretra.amtremotoprotocolo.dto.status.device;

import br.com.pelretra.amtremotoprotocolo.dto.status.device.busDevice.Amt9000BusDeviceDataDto;
import br.com.pelretra.amtremotoprotocolo.dto.status.device.busDevice.Xez9000BusDeviceDataDto;
import br.com.pelretra.amtremotoprotocolo.dto.status.device.repeater.Amt8000RepeaterDataDto;
import br.com.pelretra.amtremotoprotocolo.dto.status.device.sensor.Amt9000SensorStatusDataDto;

import java.util.List;

/**
 * Device data of the panel: wireless sensors, repeaters, the XAT and XEZ lists and the single XAR.
 * Lists are kept by reference, not copied.
 */
public class Amt9000DeviceStatusDto {
    private final List<Amt9000SensorStatusDataDto> sensorStatusList;
    /**
     * The repeater list reuses the Amt8000 repeater type, so repeater entries for this panel are
     * built with that class.
     */
    private final List<Amt8000RepeaterDataDto> repeaterDataDtoList;
    private final List<Amt9000BusDeviceDataDto> xat9000BusDeviceDataDtoList;
    private final List<Xez9000BusDeviceDataDto> xez9000BusDeviceDataDtoList;
    /**
     * No null check is made, so a null passed here comes back from the getter, and readers must
     * handle that case.
     */
    private final Amt9000BusDeviceDataDto xar9000BusDeviceDataDto;

    public Amt9000DeviceStatusDto(List<Amt9000SensorStatusDataDto> sensorStatusList,
                                  List<Amt8000RepeaterDataDto> repeaterDataDtoList,
                                  List<Amt9000BusDeviceDataDto> xat9000BusDeviceDataDtoList,
                                  List<Xez9000BusDeviceDataDto> xez9000BusDeviceDataDtoList,
                                  Amt9000BusDeviceDataDto xar9000BusDeviceDataDto) {
        this.sensorStatusList = sensorStatusList;
        this.repeaterDataDtoList = repeaterDataDtoList;
        this.xat9000BusDeviceDataDtoList = xat9000BusDeviceDataDtoList;
        this.xez9000BusDeviceDataDtoList = xez9000BusDeviceDataDtoList;
        this.xar9000BusDeviceDataDto = xar9000BusDeviceDataDto;
    }

    public List<Amt9000SensorStatusDataDto> getSensorStatusList() {
        return sensorStatusList;
    }

    public List<Amt8000RepeaterDataDto> getRepeaterDataDtoList() {
        return repeaterDataDtoList;
    }

    public List<Amt9000BusDeviceDataDto> getXat9000BusDeviceDataDtoList() {
        return xat9000BusDeviceDataDtoList;
    }

    public List<Xez9000BusDeviceDataDto> getXez9000BusDeviceDataDtoList() {
        return xez9000BusDeviceDataDtoList;
    }

    public Amt9000BusDeviceDataDto getXar9000BusDeviceDataDto() {
        return xar9000BusDeviceDataDto;
    }
}
