/*
 * Immutable status record for one repeater. It holds numeric route, type, signal and index values,
 * five fault flags, a firmware object and a last-communication date-time object. Every field is
 * set once in the constructor and is only read afterwards. The two nested objects are never handed
 * out: their getters return the text those objects produce.
 */
package br.com.pelretra.amtremotoprotocolo.dto.status.device.repeater;

import br.com.pelretra.amtremotoprotocolo.dto.dateTimeDto.PanelDateTimeDto;
import br.com.pelretra.amtremotoprotocolo.dto.firmwareDto.FirmwareVersionDto;

public class Amt8000RepeaterDataDto {

    private final int rfRoute;
    private final int deviceType;
    private final int signalLevel;
    private final int repeaterIndex;
    private final boolean lowBattery;
    private final boolean supervisionFailure;
    private final boolean openTamper;
    private final boolean acProblems;
    private final boolean jamming;
    private final FirmwareVersionDto firmwareVersionDto;
    private final PanelDateTimeDto lastCommunicationDateTimeDto;

    /**
     * Each argument is stored as given, with no range or null check. A null firmware or date-time
     * object is accepted here, but the matching getter below then throws a NullPointerException.
     */
    public Amt8000RepeaterDataDto(int rfRoute, int deviceType, int signalLevel, int repeaterIndex, boolean lowBattery, boolean supervisionFailure, boolean openTamper, boolean acProblems, boolean jamming, FirmwareVersionDto firmwareVersionDto, PanelDateTimeDto lastCommunicationDateTimeDto) {
        this.rfRoute = rfRoute;
        this.deviceType = deviceType;
        this.signalLevel = signalLevel;
        this.repeaterIndex = repeaterIndex;
        this.lowBattery = lowBattery;
        this.supervisionFailure = supervisionFailure;
        this.openTamper = openTamper;
        this.acProblems = acProblems;
        this.jamming = jamming;
        this.firmwareVersionDto = firmwareVersionDto;
        this.lastCommunicationDateTimeDto = lastCommunicationDateTimeDto;
    }

    public int getRfRoute() {
        return rfRoute;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public int getSignalLevel() {
        return signalLevel;
    }

    public int getRepeaterIndex() {
        return repeaterIndex;
    }

    public boolean isLowBattery() {
        return lowBattery;
    }

    public boolean isSupervisionFailure() {
        return supervisionFailure;
    }

    public boolean isOpenTamper() {
        return openTamper;
    }

    public boolean isAcProblems() {
        return acProblems;
    }

    public boolean isJamming() {
        return jamming;
    }

    /**
     * The text format comes entirely from the stored FirmwareVersionDto, so any change to how
     * versions look belongs there.
     */
    public String getFirmwareVersion() {
        return this.firmwareVersionDto.getFormatFirmwareVersion();
    }

    /**
     * The text comes from the stored PanelDateTimeDto rather than being built here, so its layout
     * matches the other status objects that use the same date-time type.
     */
    public String getLastCommunicationDateTime() {
        return lastCommunicationDateTimeDto.getPanelDateTimeData();
    }
}
