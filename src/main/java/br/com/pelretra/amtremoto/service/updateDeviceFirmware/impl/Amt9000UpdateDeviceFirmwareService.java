/*
 * Starts firmware download on an AMT9000 panel model and reads its progress as a map rather than a
 * single number. The start call sends both the device model and the repository from the DTO.
 * Progress goes through a private helper that never returns null, and exceptions are logged and
 * turned into false or an empty map.
 */
package br.com.pelretra.amtremoto.service.updateDeviceFirmware.impl;

import br.com.pelretra.amtremoto.dto.UpdateDeviceFirmwareDto;
import br.com.pelretra.amtremoto.service.updateDeviceFirmware.UpdateMultipleDeviceFirmwareService;
import br.com.pelretra.amtremotomodel.logger.LogRegister;
import br.com.pelretra.amtremotoprotocolo.model.AMT9000;

import java.util.Collections;
import java.util.Map;

public class Amt9000UpdateDeviceFirmwareService extends BaseUpdateDeviceFirmware implements UpdateMultipleDeviceFirmwareService {

    private static final String TAG = Amt9000UpdateDeviceFirmwareService.class.getSimpleName();

    private final AMT9000 panelModel;

    public Amt9000UpdateDeviceFirmwareService(AMT9000 panelModel, UpdateDeviceFirmwareDto updateDeviceFirmwareDto) {
        super(updateDeviceFirmwareDto);
        this.panelModel = panelModel;
    }

    @Override
    public boolean startDownloadFirmware() {
        try {
            return panelModel.startFirmwareDownload(updateDeviceFirmwareDto.getDeviceModel(), updateDeviceFirmwareDto.getRepository());
        } catch (Exception exception) {
            LogRegister.getInstance().log(TAG, "startDownloadFirmware", "failure to start download firmware", exception);
        }
        return false;
    }

    @Override
    public Map<Integer, Integer> requestDownloadFirmwareProgressOfAllDevice() {
        return requestDownloadFirmwareStatus();
    }

    private Map<Integer, Integer> requestDownloadFirmwareStatus() {
        try {
            Map<Integer, Integer> deviceStatus = this.panelModel.requestDeviceDownloadFirmwareProgress();
            // A null reply is replaced by an empty map, so callers can iterate without a null
            // check.
            return deviceStatus == null ? Collections.emptyMap() : deviceStatus;
        } catch (Exception exception) {
            LogRegister.getInstance().log(TAG, "requestDownloadFirmwareProgress", "failure to request download firmware status", exception);
        }
        // Reached after an exception. It returns the same empty map as a null reply, so an empty
        // result does not tell failure apart from no data.
        return Collections.emptyMap();
    }
}
