/*
 * Adapts a Communicator4G to the manual firmware update service. Each method forwards to the
 * communicator and turns any exception into a logged failure value, false or the download-failed
 * code, so callers test return values instead of catching exceptions.
 */
package br.com.pelretra.amtremoto.service.updateDeviceFirmware;

import br.com.pelretra.amtremoto.dto.UpdateDeviceFirmwareDto;
import br.com.pelretra.amtremoto.service.updateDeviceFirmware.impl.BaseUpdateDeviceFirmware;
import br.com.pelretra.amtremotomodel.logger.LogRegister;
import br.com.pelretra.amtremotoprotocolo.model.Communicator4G;

public class UpdateCommunicator4gWiFiFirmwareServiceImpl extends BaseUpdateDeviceFirmware implements ManualUpdateDeviceFirmwareService {

    private static final String CLASS_NAME = UpdateCommunicator4gWiFiFirmwareServiceImpl.class.getSimpleName();
    private final Communicator4G communicator4G;

    public UpdateCommunicator4gWiFiFirmwareServiceImpl(final Communicator4G communicator4G) {
        // The base class gets a newly built DTO, not one passed in by the caller.
        super(new UpdateDeviceFirmwareDto());
        this.communicator4G = communicator4G;
    }

    @Override
    public boolean startDeviceUpdate() {
        try {
            return communicator4G.startDeviceUpdate();
        } catch (Exception exception) {
            // A failure is logged and reported as false, so callers cannot tell an exception apart
            // from a refusal by the communicator.
            LogRegister.getInstance().log(CLASS_NAME, "startDeviceUpdate", "failure to start download firmware", exception);
            return false;
        }
    }

    @Override
    public int requestDownloadFirmwareProgress() {
        // A failed request is logged and returns 57, the download-failed code, instead of
        // throwing, so the caller reports the failure as it does the communicator's own.
        try {
            return communicator4G.requestDownloadFirmwareProgress();
        } catch (Exception exception) {
            LogRegister.getInstance().log(CLASS_NAME, "requestDownloadFirmwareProgress", "failure to request download firmware status", exception);
            return ERROR_FIRMWARE_DOWNLOAD_FAILED;
        }
    }

    @Override
    public boolean startDownloadFirmware() {
        try {
            return communicator4G.startDownloadFirmware();
        } catch (Exception exception) {
            // A failure is logged and reported as false, which is the same result as the
            // communicator refusing the download.
            LogRegister.getInstance().log(CLASS_NAME, "startDownloadFirmware", "failure to start download firmware", exception);
            return false;
        }
    }
}
