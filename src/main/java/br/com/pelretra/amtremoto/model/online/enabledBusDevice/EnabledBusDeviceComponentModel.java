package br.com.pelretra.amtremoto.model.online.enabledBusDevice;

import javafx.beans.property.BooleanProperty;
import javafx.beans.property.SimpleBooleanProperty;

/**
 * Classe responsável por armazenar e fornecer as informações necessárias para a exibição do dispositivo
 * (id, nome, habilitado, selecionado) no barramento.
 */
public class EnabledBusDeviceComponentModel {

    /** Id do dispositivo no barramento */
    private final int deviceId;

    /** Nome do dispositivo */
    private final String deviceName;

    /** Dispositivo habilitado */
    private final BooleanProperty enabledDevice;

    /** Item selecionado para apagar */
    private final BooleanProperty selected;

    /**
     *  Construtores
     */

    public EnabledBusDeviceComponentModel(int deviceId, String deviceName) {
        // Id and name are fixed for the life of the model. Both flags start false, so a device
        // shows as not enabled and not selected until a bus read sets it.
        this.deviceId = deviceId;
        this.deviceName = deviceName;
        this.enabledDevice = new SimpleBooleanProperty(false);
        this.selected = new SimpleBooleanProperty(false);
    }

    /**
     *  Getters and Setters
     */

    public boolean isEnabledDevice() {
        return enabledDevice.get();
    }

    /**
     * Returns the live property so the view can bind to it. setEnabledDevice and isEnabledDevice
     * act on this same object.
     */
    public BooleanProperty enabledDeviceProperty() {
        return enabledDevice;
    }

    public void setEnabledDevice(boolean enabledDevice) {
        this.enabledDevice.set(enabledDevice);
    }

    public boolean isSelected() {
        return selected.get();
    }

    /**
     * The view binds here. isSelected reads this same property.
     */
    public BooleanProperty selectedProperty() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected.set(selected);
    }

    public int getDeviceId() {
        return deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }
}
