/*
 * Drives an AMT8000 firmware update through three separate calls: starting the download, polling
 * its progress and starting the update itself. Both start methods branch on the DTO's repository
 * and pass it through unless it equals 0xFF. Every method logs and swallows exceptions, returning
 * false, or 0x39 for progress.
 */
package br.com.pelretra.amtremoto.service.updateDeviceFirmware.impl;

import br.com.pelretra.amtremoto.dto.UpdateDeviceFirmwareDto;
import br.com.pelretra.amtremoto.service.updateDeviceFirmware.ManualUpdateDeviceFirmwareService;
import br.com.pelretra.amtremotomodel.logger.LogRegister;
import br.com.pelretra.amtremotoprotocolo.model.AMT8000;

public class Amt8000UpdateDeviceFirmwareService extends BaseUpdateDeviceFirmware implements ManualUpdateDeviceFirmwareService {

    private static final String TAG = Amt8000UpdateDeviceFirmwareService.class.getSimpleName();

    private final AMT8000 panelModel;

    public Amt8000UpdateDeviceFirmwareService(AMT8000 panelModel, UpdateDeviceFirmwareDto updateDeviceFirmwareDto) {
        super(updateDeviceFirmwareDto);
        this.panelModel = panelModel;
    }

    @Override
    public boolean startDownloadFirmware() {
        try {
            // Example: repository 3 calls iniciarDownloadFirmware(3), while 0xFF (255) calls the
            // no-argument overload instead.
            if (updateDeviceFirmwareDto.getRepository() != 0xFF) {
                return panelModel.iniciarDownloadFirmware(updateDeviceFirmwareDto.getRepository());
            } else {
                return panelModel.iniciarDownloadFirmware();
            }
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
        // The failure value is the base class's 0x39, unlike the 0xFF returned by the AMT2018 E
        // Smart service, so callers must use the code of the service they hold.
        return ERROR_FIRMWARE_DOWNLOAD_FAILED;
    }

    @Override
    public boolean startDeviceUpdate() {
        try {
            if (updateDeviceFirmwareDto.getRepository() != 0xFF) {
                return panelModel.iniciarAtualizacaoCentral(updateDeviceFirmwareDto.getRepository());
            } else {
                // For repository 0xFF the update starts with 0, so 0xFF is never passed to
                // iniciarAtualizacaoCentral.
                return panelModel.iniciarAtualizacaoCentral(0);
            }
        } catch (Exception exception) {
            LogRegister.getInstance().log(TAG, "startDeviceUpdate", "failure to start download firmware", exception);
        }
        return false;
    }

}
