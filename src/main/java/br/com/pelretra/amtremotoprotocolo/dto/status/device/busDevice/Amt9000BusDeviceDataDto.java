/*
 * Holds the status of one bus device as immutable values: an id, flags for enabled, online,
 * tamper, digital tamper and boot mode, three voltages and a firmware version object. Every getter
 * returns its stored value as is, except getFirmwareVersion, which turns the held version object
 * into text on each call.
 */
package br.com.pelretra.amtremotoprotocolo.dto.status.device.busDevice;

import br.com.pelretra.amtremotoprotocolo.dto.firmwareDto.ReleaseCandidateFirmwareVersionDto;

/**
 * Data of one bus device (XAT, XEZ or XAR). Voltages a device does not report are passed as 0.
 */
public class Amt9000BusDeviceDataDto {
    private final long deviceId;
    private final boolean enable;
    /**
     * The voltages are doubles held as given. No unit conversion or rounding happens here, so the
     * caller's value, 0 included, comes back unchanged.
     */
    private final double acVoltage;
    private final double batteryVoltage;
    private final double auxiliaryOutputVoltage;
    private final boolean online;
    private final boolean openTamper;
    private final boolean inBootMode;
    private final boolean openDigitalTamper;
    /**
     * Stored as passed, with no null check. getFirmwareVersion dereferences it, so a null here
     * only throws NullPointerException when the version is read.
     */
    private final ReleaseCandidateFirmwareVersionDto firmwareVersionDto;

    public Amt9000BusDeviceDataDto(long deviceId, boolean enable, double acVoltage, double batteryVoltage,
                                   double auxiliaryOutputVoltage, boolean online, boolean openTamper,
                                   boolean inBootMode, boolean openDigitalTamper,
                                   ReleaseCandidateFirmwareVersionDto firmwareVersionDto) {
        this.deviceId = deviceId;
        this.enable = enable;
        this.acVoltage = acVoltage;
        this.batteryVoltage = batteryVoltage;
        this.auxiliaryOutputVoltage = auxiliaryOutputVoltage;
        this.online = online;
        this.openTamper = openTamper;
        this.inBootMode = inBootMode;
        this.openDigitalTamper = openDigitalTamper;
        this.firmwareVersionDto = firmwareVersionDto;
    }

    public long getDeviceId() {
        return deviceId;
    }

    public boolean isEnable() {
        return enable;
    }

    public double getAcVoltage() {
        return acVoltage;
    }

    public double getBatteryVoltage() {
        return batteryVoltage;
    }

    public double getAuxiliaryOutputVoltage() {
        return auxiliaryOutputVoltage;
    }

    public boolean isOnline() {
        return online;
    }

    public boolean isOpenTamper() {
        return openTamper;
    }

    public boolean isInBootMode() {
        return inBootMode;
    }

    public boolean isOpenDigitalTamper() {
        return openDigitalTamper;
    }

    /**
     * The text comes from ReleaseCandidateFirmwareVersionDto.getFormatFirmwareVersion, so its
     * format is set by that class, not here.
     */
    public String getFirmwareVersion() {
        return firmwareVersionDto.getFormatFirmwareVersion();
    }
}
