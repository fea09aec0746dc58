/*
 * Abstract parent holding the values common to sensor statuses: index, type, signal level, low
 * battery and open tamper. All of them are fixed at construction. Amt9000SensorStatusDataDto
 * extends it and adds model-specific settings.
 */
package br.com.pelretra.amtremotoprotocolo.dto.status.device.sensor;

public abstract class BaseSensorStatusDataDto {
    private final long sensorIndex;
    private final int sensorType;
    private final int signalLevel;
    private final boolean lowBattery;
    private final boolean openTamper;

    /**
     * Values are stored as passed, with no range checks.
     */
    public BaseSensorStatusDataDto(long sensorIndex, int sensorType, int signalLevel, boolean lowBattery, boolean openTamper) {
        this.sensorIndex = sensorIndex;
        this.sensorType = sensorType;
        this.signalLevel = signalLevel;
        this.lowBattery = lowBattery;
        this.openTamper = openTamper;
    }

    public long getSensorIndex() {
        return sensorIndex;
    }

    public int getSensorType() {
        return sensorType;
    }

    public int getSignalLevel() {
        return signalLevel;
    }

    public boolean isLowBattery() {
        return lowBattery;
    }

    public boolean isOpenTamper() {
        return openTamper;
    }
}
