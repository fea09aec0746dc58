/*
 * Adds a query for one device that returns its current download progress as an int.
 */
package br.com.pelretra.amtremoto.service.updateDeviceFirmware;

public interface UpdateDeviceFirmwareService extends BaseUpdateDeviceFirmwareService {

    int requestDownloadFirmwareProgress();
}
