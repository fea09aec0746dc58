/*
 * Immutable pair of a device model and a repository number for a firmware update. When no model is
 * given, the model defaults to 0. When no repository is given, the repository defaults to 0xFF
 * (255).
 */
package br.com.pelretra.amtremoto.dto;

public class UpdateDeviceFirmwareDto {

    private final int deviceModel;
    private final int repository;

    public UpdateDeviceFirmwareDto() {
        this.deviceModel = 0;
        this.repository = 0xFF;
    }

    public UpdateDeviceFirmwareDto(final int repository) {
        this.deviceModel = 0;
        this.repository = repository;
    }

    public UpdateDeviceFirmwareDto(final int deviceModel, final int repository) {
        this.deviceModel = deviceModel;
        this.repository = repository;
    }

    public int getDeviceModel() {
        return deviceModel;
    }

    public int getRepository() {
        return repository;
    }

}
