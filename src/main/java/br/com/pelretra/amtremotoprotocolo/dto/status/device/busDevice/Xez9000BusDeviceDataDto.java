/*
 * Status of a bus device that also reports power data; the constructor hands the shared device
 * fields to Amt9000BusDeviceDataDto and keeps four power fields here, all final and set once.
 */
package br.com.pelretra.amtremotoprotocolo.dto.status.device.busDevice;

import br.com.pelretra.amtremotoprotocolo.dto.firmwareDto.ReleaseCandidateFirmwareVersionDto;

/**
 * Adds the XEZ power data. Battery status: 0 ok, 1 low, 2 short circuit, 3 disabled. Auxiliary
 * output status: 0 connected, 1 disconnected, 2 short circuit.
 */
public class Xez9000BusDeviceDataDto extends Amt9000BusDeviceDataDto {
    private final boolean acProblem;
    private final boolean protectBattery;
    /**
     * Stored as given, with no check against the codes listed above, so a value outside 0 to 3
     * reaches callers unchanged.
     */
    private final int batteryStatus;
    /**
     * Also unchecked, so any int outside 0 to 2 is kept as is.
     */
    private final int auxiliaryOutputStatus;

    public Xez9000BusDeviceDataDto(long deviceId, boolean enable, double acVoltage, double batteryVoltage,
                                   double auxiliaryOutputVoltage, boolean online, boolean openTamper,
                                   boolean inBootMode, boolean openDigitalTamper,
                                   ReleaseCandidateFirmwareVersionDto firmwareVersionDto,
                                   boolean acProblem, boolean protectBattery, int batteryStatus,
                                   int auxiliaryOutputStatus) {
        // The parent is built first with the ten shared arguments, in the same order as this
        // constructor's list; the four power values follow.
        super(deviceId, enable, acVoltage, batteryVoltage, auxiliaryOutputVoltage, online, openTamper,
                inBootMode, openDigitalTamper, firmwareVersionDto);
        this.acProblem = acProblem;
        this.protectBattery = protectBattery;
        this.batteryStatus = batteryStatus;
        this.auxiliaryOutputStatus = auxiliaryOutputStatus;
    }

    public boolean isAcProblem() {
        return acProblem;
    }

    public boolean isProtectBattery() {
        return protectBattery;
    }

    public int getBatteryStatus() {
        return batteryStatus;
    }

    public int getAuxiliaryOutputStatus() {
        return auxiliaryOutputStatus;
    }
}
