/*
 * Base for the panel firmware services: keeps the request DTO they read settings such as the
 * repository from, plus a shared 0x39 failure code.
 */
package br.com.pelretra.amtremoto.service.updateDeviceFirmware.impl;

import br.com.pelretra.amtremoto.dto.UpdateDeviceFirmwareDto;

public abstract class BaseUpdateDeviceFirmware {

    protected static final int ERROR_FIRMWARE_DOWNLOAD_FAILED = 0x39;

    protected final UpdateDeviceFirmwareDto updateDeviceFirmwareDto;

    protected BaseUpdateDeviceFirmware(UpdateDeviceFirmwareDto updateDeviceFirmwareDto) {
        this.updateDeviceFirmwareDto = updateDeviceFirmwareDto;
    }
}
