/*
 * Adds a progress query across all devices that returns an Integer-to-Integer map.
 */
package br.com.pelretra.amtremoto.service.updateDeviceFirmware;

import java.util.Map;

public interface UpdateMultipleDeviceFirmwareService extends BaseUpdateDeviceFirmwareService {

    Map<Integer, Integer> requestDownloadFirmwareProgressOfAllDevice();
}
