/*
 * Immutable bundle of raw per-sensor readings: six numeric settings, four fault flags, a firmware
 * object and a last-communication date-time. Amt9000SensorStatusDataDto uses it as input, copying
 * most values and taking the index and some flags from separate arguments instead. Unlike the
 * other status classes, it returns the nested firmware and date-time objects themselves rather
 * than formatted text. The receiver therefore holds the same references.
 */
package br.com.pelretra.amtremotoprotocolo.dto.status.device.sensor;

import br.com.pelretra.amtremotoprotocolo.dto.dateTimeDto.PanelDateTimeDto;
import br.com.pelretra.amtremotoprotocolo.dto.firmwareDto.FirmwareVersionDto;

public class BaseAmt9000SensorStatusDataDto {
    private final int type;
    private final int rfRoute;
    private final int ledSetting;
    private final int signalLevel;
    private final int operationMode;
    private final int sensibilityLevel;
    private final boolean openTamper;
    /**
     * This flag is kept separately from openTamper, so the two tamper conditions can differ for
     * the same sensor.
     */
    private final boolean openDigitalTamper;
    private final boolean lowBattery;
    private final boolean supervisionFailure;
    private final FirmwareVersionDto firmwareVersionDto;
    private final PanelDateTimeDto lastCommunicationDateTimeDto;

    /**
     * Stores every argument unchanged, with no validation. Null firmware or date-time objects are
     * kept and passed on as they are.
     */
    public BaseAmt9000SensorStatusDataDto(int type, int rfRoute, int ledSetting, int signalLevel, int operationMode, int sensibilityLevel, boolean openTamper, boolean openDigitalTamper, boolean lowBattery, boolean supervisionFailure, FirmwareVersionDto firmwareVersionDto, PanelDateTimeDto lastCommunicationDateTimeDto) {
        this.type = type;
        this.rfRoute = rfRoute;
        this.ledSetting = ledSetting;
        this.signalLevel = signalLevel;
        this.operationMode = operationMode;
        this.sensibilityLevel = sensibilityLevel;
        this.openTamper = openTamper;
        this.openDigitalTamper = openDigitalTamper;
        this.lowBattery = lowBattery;
        this.supervisionFailure = supervisionFailure;
        this.firmwareVersionDto = firmwareVersionDto;
        this.lastCommunicationDateTimeDto = lastCommunicationDateTimeDto;
    }

    public int getType() {
        return type;
    }

    public int getRfRoute() {
        return rfRoute;
    }

    public int getLedSetting() {
        return ledSetting;
    }

    public int getSignalLevel() {
        return signalLevel;
    }

    public int getOperationMode() {
        return operationMode;
    }

    public int getSensibilityLevel() {
        return sensibilityLevel;
    }

    public boolean isOpenTamper() {
        return openTamper;
    }

    public boolean isOpenDigitalTamper() {
        return openDigitalTamper;
    }

    public boolean isLowBattery() {
        return lowBattery;
    }

    public boolean isSupervisionFailure() {
        return supervisionFailure;
    }

    /**
     * Returns the stored reference itself. Amt9000SensorStatusDataDto keeps that reference and
     * calls its formatting method later.
     */
    public FirmwareVersionDto getFirmwareVersionDto() {
        return firmwareVersionDto;
    }

    public PanelDateTimeDto getLastCommunicationDateTimeDto() {
        return lastCommunicationDateTimeDto;
    }
}
