/*
 * Adapts an AMT2018ESMART panel model to the firmware update service, passing it the repository
 * from the DTO kept by the base class. Both operations catch any exception, log it through
 * LogRegister and return a failure value instead of rethrowing. Callers must therefore check
 * results: false from startDownloadFirmware and 0xFF from requestDownloadFirmwareProgress.
 */
package br.com.pelretra.amtremoto.service.updateDeviceFirmware.impl;

import br.com.pelretra.amtremoto.dto.UpdateDeviceFirmwareDto;
import br.com.pelretra.amtremoto.service.updateDeviceFirmware.UpdateDeviceFirmwareService;
import br.com.pelretra.amtremotomodel.logger.LogRegister;
import br.com.pelretra.amtremotoprotocolo.model.AMT2018ESMART;

public class Amt2018ESmartUpdateDeviceFirmwareService extends BaseUpdateDeviceFirmware implements UpdateDeviceFirmwareService {

    private static final String TAG = Amt2018ESmartUpdateDeviceFirmwareService.class.getSimpleName();
    /**
     * Progress value returned after an exception, so callers of this service compare against 0xFF
     * rather than the base class's 0x39.
     */
    private static final int FAILURE_DOWNLOAD_FIRMWARE = 0xFF;

    private final AMT2018ESMART panelModel;

    public Amt2018ESmartUpdateDeviceFirmwareService(AMT2018ESMART panelModel, UpdateDeviceFirmwareDto updateDeviceFirmwareDto) {
        super(updateDeviceFirmwareDto);
        this.panelModel = panelModel;
    }

    @Override
    public boolean startDownloadFirmware() {
        try {
            // Forwards the panel's own result, so false can also come from the panel without any
            // exception.
            return panelModel.iniciarAtualizacaoCentral(updateDeviceFirmwareDto.getRepository());
        } catch (Exception exception) {
            LogRegister.getInstance().log(TAG, "startDownloadFirmware", "failure to start download firmware", exception);
        }
        return false;
    }

    @Override
    public int requestDownloadFirmwareProgress() {
        try {
            return panelModel.solicitarStatusDownloadFirmware();
        } catch (Exception exception) {
            LogRegister.getInstance().log(TAG, "requestDownloadFirmwareProgress", "failure to request download firmware status", exception);
        }
        return FAILURE_DOWNLOAD_FIRMWARE;
    }
}
