/*
 * Adds a manual call that starts the device update and returns whether it succeeded.
 */
package br.com.pelretra.amtremoto.service.updateDeviceFirmware;

public interface ManualUpdateDeviceFirmwareService extends UpdateDeviceFirmwareService {
    
    boolean startDeviceUpdate();
}
