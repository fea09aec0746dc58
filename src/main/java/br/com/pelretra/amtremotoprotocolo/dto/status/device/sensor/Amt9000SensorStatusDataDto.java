/*
 * Immutable status for one sensor, built by merging a BaseAmt9000SensorStatusDataDto with an index
 * and several flags that the caller passes separately. The index, type, signal level, low-battery
 * and open-tamper values go to the shared BaseSensorStatusDataDto parent. The remaining settings
 * are copied from the base object into this class's own final fields. Firmware and
 * last-communication data are kept as objects and exposed only as formatted strings.
 */
package br.com.pelretra.amtremotoprotocolo.dto.status.device.sensor;

import br.com.pelretra.amtremotoprotocolo.dto.dateTimeDto.PanelDateTimeDto;
import br.com.pelretra.amtremotoprotocolo.dto.firmwareDto.FirmwareVersionDto;

public class Amt9000SensorStatusDataDto extends BaseSensorStatusDataDto {
    private final boolean enabled;
    private final boolean userSensor;
    private final boolean supervisionFailure;
    private final int rfRoute;
    private final int sensibilityLevel;
    private final int ledSetting;
    private final int operationMode;
    private final FirmwareVersionDto firmwareVersionDto;
    private final PanelDateTimeDto lastCommunicationDateTimeDto;

    /**
     * The base object must not be null, because its getters are called while the super call runs.
     * The lowBattery, openTamper and supervisionFailure values come from the parameters and not
     * from the base object's flags of the same names. The base object's openDigitalTamper is not
     * carried over.
     */
    public Amt9000SensorStatusDataDto(BaseAmt9000SensorStatusDataDto baseSensorDataDto,
                                      long sensorIndex, boolean enabled, boolean userSensor,
                                      boolean lowBattery, boolean openTamper, boolean supervisionFailure) {
        // Java requires the super call first, so the base object's type and signal level are read
        // here and become the parent's sensorType and signalLevel.
        super(sensorIndex, baseSensorDataDto.getType(), baseSensorDataDto.getSignalLevel(), lowBattery, openTamper);
        this.enabled = enabled;
        this.userSensor = userSensor;
        this.supervisionFailure = supervisionFailure;
        this.rfRoute = baseSensorDataDto.getRfRoute();
        this.sensibilityLevel = baseSensorDataDto.getSensibilityLevel();
        this.ledSetting = baseSensorDataDto.getLedSetting();
        this.operationMode = baseSensorDataDto.getOperationMode();
        // This keeps the same firmware and date-time references the base object holds, so both
        // objects share them.
        this.firmwareVersionDto = baseSensorDataDto.getFirmwareVersionDto();
        this.lastCommunicationDateTimeDto = baseSensorDataDto.getLastCommunicationDateTimeDto();
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isUserSensor() {
        return userSensor;
    }

    public boolean isSupervisionFailure() {
        return supervisionFailure;
    }

    public int getRfRoute() {
        return rfRoute;
    }

    public int getSensibilityLevel() {
        return sensibilityLevel;
    }

    public int getLedSetting() {
        return ledSetting;
    }

    public int getOperationMode() {
        return operationMode;
    }

    /**
     * Throws a NullPointerException if the base object was built without a firmware object. The
     * same applies to the date-time getter below.
     */
    public String getFirmwareVersion() {
        return firmwareVersionDto.getFormatFirmwareVersion();
    }

    public String getLastCommunicationDateTime() {
        return lastCommunicationDateTimeDto.getPanelDateTimeData();
    }
}
