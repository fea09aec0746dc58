package br.com.pelretra.amtremoto.view.uteis.componentes.cards.updateDevice;

import br.com.pelretra.amtremoto.model.online.updateDeviceFirmware.UpdateDeviceComponentModel;

public interface UpdateDeviceFirmwareDelegate {
    /**
     * This takes no argument, unlike startUpdateDeviceFirmwareAction, so it cannot say which
     * device changed.
     */
    void updatePermissionToStartSelectedDeviceUpdate();

    /**
     * Chamada para permitir o início da atualização do firmware deste dispositivo
     */
    void startUpdateDeviceFirmwareAction(UpdateDeviceComponentModel updateDeviceComponentModel);
}
