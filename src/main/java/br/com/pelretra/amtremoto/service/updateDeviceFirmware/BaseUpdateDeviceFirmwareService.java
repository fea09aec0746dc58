/*
 * Base firmware update contract with one call that starts the download and returns whether it
 * succeeded.
 */
package br.com.pelretra.amtremoto.service.updateDeviceFirmware;

public interface BaseUpdateDeviceFirmwareService {

    boolean startDownloadFirmware();
}
