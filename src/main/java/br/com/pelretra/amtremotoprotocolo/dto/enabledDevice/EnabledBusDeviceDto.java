/*
 * Immutable pairing of a bus device id with an enabled flag.
 */
package br.com.pelretra.amtremotoprotocolo.dto.enabledDevice;

public class EnabledBusDeviceDto {
    private final int deviceId;
    private final boolean enabled;

    /**
     * The single-argument form marks the device disabled, so a caller must use the two-argument
     * constructor to record it as enabled.
     */
    public EnabledBusDeviceDto(int deviceId) {
        this.deviceId = deviceId;
        this.enabled = false;
    }

    public EnabledBusDeviceDto(int deviceId, boolean enabled) {
        this.deviceId = deviceId;
        this.enabled = enabled;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
