/*
 * Contract for building a firmware update service for one bus device from its numeric model, index
 * and repository; device naming comes from the inherited MessageController methods.
 */
package br.com.pelretra.amtremoto.controllers.updateDeviceFirmware;

import br.com.pelretra.amtremoto.controllers.message.MessageController;
import br.com.pelretra.amtremoto.service.updateDeviceFirmware.UpdateMultipleDeviceFirmwareService;

public interface UpdateDeviceFirmwareController extends MessageController {
    UpdateMultipleDeviceFirmwareService createUpdateDeviceFirmwareService(final int deviceModel,
                                                                          final int deviceIndex,
                                                                          final int repository);
}
