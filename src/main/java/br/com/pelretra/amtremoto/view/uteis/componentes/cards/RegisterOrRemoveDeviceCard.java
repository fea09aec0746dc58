/*
 * Builds a selectable card for one device slot of a central and works in two modes. In register
 * mode a radio button, when selected, sets a control bit on the Dispositivos entity and stores the
 * slot index in ConfigDispositivosPane.indexDispositivo. In remove mode a check box adds or
 * removes the index in ConfigDispositivosPane.devicesToRemoveList. Both constructors end in
 * loadContent; the first one derives the index and caption from the concrete device object. On
 * some central models the card also asks the controller for the device's name and, on a 9000, its
 * model, and clicking anywhere on the card drives the active control.
 */
package br.com.pelretra.amtremoto.view.uteis.componentes.cards;

import br.com.pelretra.amtremoto.controllers.DispositivosController;
import br.com.pelretra.amtremoto.helpers.central.CentralHelper;
import br.com.pelretra.amtremoto.view.central.ConfigDispositivosPane;
import br.com.pelretra.amtremoto.view.uteis.StringsSistema;
import br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory;
import br.com.pelretra.amtremotomodel.logger.LogRegister;
import br.com.pelretra.amtremotomodel.model.base.BaseEntity;
import br.com.pelretra.amtremotomodel.model.entity.Dispositivos;
import br.com.pelretra.amtremotomodel.model.entity.DispositivosControle;
import br.com.pelretra.amtremotomodel.model.entity.Repeater;
import br.com.pelretra.amtremotomodel.model.entity.Zona;

import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ContentDisplay;
import javafx.scene.control.Label;
import javafx.scene.control.RadioButton;
import javafx.scene.control.ToggleGroup;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.VBox;
import javafx.scene.text.Font;
import javafx.scene.text.FontWeight;
import javafx.scene.text.Text;
import javafx.scene.text.TextFlow;

public class RegisterOrRemoveDeviceCard extends BorderPane {

    public RadioButton radioDevice;
    /**
     * A label whose graphic is the actual CheckBox; every use casts getGraphic() to CheckBox.
     */
    public Label checkDevice;

    /**
     * With nBit and nByte both 0, the mask is 1 << 0 = 1 and only bit 0 of controle[0] is touched;
     * for example, 0b0100 becomes 0b0101 on select and 0b0100 again on deselect.
     */
    private final int nBit = 0;
    private final int nByte = 0;

    /**
     * Static, so every card of this class that is in a scene shares one group and only one radio
     * button can be selected at a time across all of them.
     */
    private static final ToggleGroup toggleGroup = new ToggleGroup();

    /**
     * Set only by the first constructor; the index-based constructor leaves it null.
     */
    BaseEntity device;

    /**
     * The device is cast according to deviceType, and any type other than REPEATER or KEY_FOB is
     * treated as a Zona, so a device object that does not match its type throws
     * ClassCastException.
     */
    public RegisterOrRemoveDeviceCard(Dispositivos entity, BaseEntity device, Dispositivos.DeviceType deviceType, DispositivosController controller, boolean isRegister) {

        this.device = device;

        if (deviceType == Dispositivos.DeviceType.REPEATER) {
            loadContent(entity, deviceType, (((Repeater) device).getDeviceIndex()), StringsSistema.getString("AMT_REMOTO_DISPOSITIVO_REPETIDOR"), isRegister, controller);
        } else if (deviceType == Dispositivos.DeviceType.KEY_FOB) {
            loadContent(entity, deviceType, (((DispositivosControle) device).getIdControle()), StringsSistema.getString("AMT_REMOTO_USUARIO"), isRegister, controller);
        } else {
            loadContent(entity, deviceType, (((Zona) device).getIdZona()), StringsSistema.getString("AMT_REMOTO_DISPOSITIVO_SENSOR"), isRegister, controller);
        }
    }

    public RegisterOrRemoveDeviceCard(Dispositivos entity, Dispositivos.DeviceType deviceType, int deviceIndex, String nameField, boolean isRegister, DispositivosController controller) {

        loadContent(entity, deviceType, deviceIndex, nameField, isRegister, controller);
    }

    private void loadContent(Dispositivos entity, Dispositivos.DeviceType deviceType, int deviceIndex, String nameField, boolean isRegister, DispositivosController controller) {

        getStyleClass().add(ComponentesFactory.Estilo.FUNDO_CARD.getClasse());
        // The minimum width is 250 on a 9000 and 190 otherwise, while the maximum is always 250,
        // so 9000 cards have a fixed width.
        setMinWidth(CentralHelper.is9000() ? 250 : 190);
        setMaxWidth(250);

        GridPane grid = new GridPane();
        grid.setPadding(new Insets(10));
        grid.setHgap(5);
        grid.setVgap(5);

        // The caption and index are joined with a space, so index 3 shows as the caption followed
        // by " 3".
        String name = nameField + " " + deviceIndex;
        Text nameText = new Text(name);
        nameText.setFont(Font.font("system", FontWeight.BOLD, 14));
        Text associatedDeviceName = new Text();
        associatedDeviceName.setFont(Font.font(14));

        TextFlow lblDeviceDescription = new TextFlow(nameText);
        TextFlow lblDeviceName = null;
        TextFlow lblDeviceModel = null;

        // The final "|| REPEATER" sits outside the parenthesised group, so repeaters always get
        // the name lookup, in either mode and on any central. The other listed types get it only
        // in remove mode on the listed models.
        if (((CentralHelper.is1000SmartOr2018ESmart() || CentralHelper.is8000orProOrLite() || CentralHelper.is9000()) && !isRegister)
                && (deviceType == Dispositivos.DeviceType.SENSOR || deviceType == Dispositivos.DeviceType.PGM
                || deviceType == Dispositivos.DeviceType.KEY_FOB || deviceType == Dispositivos.DeviceType.KEYBOARD
                || deviceType == Dispositivos.DeviceType.SIREN) || deviceType == Dispositivos.DeviceType.REPEATER) {

            // If the lookup throws, the error is logged and associatedDeviceName remains the empty
            // Text created above, so no name label is built.
            try {
                associatedDeviceName = new Text(controller.getDeviceName(deviceIndex, deviceType));
            } catch (Exception e) {
                LogRegister.getInstance().log(RegisterOrRemoveDeviceCard.class.getSimpleName(), "RegisterOrRemoveDeviceCard", e.getMessage(), e);
            }

            // An empty name leaves lblDeviceName null, which later selects the simple layout
            // without a name column.
            if (!associatedDeviceName.getText().isEmpty()) {
                lblDeviceName = new TextFlow(associatedDeviceName);
                lblDeviceName.setMaxWidth(100);
            }

            if (CentralHelper.is9000()) {
                // This model lookup is outside the try block, so an exception from getDeviceModel
                // propagates out of the constructor.
                Text associatedDeviceModel = new Text(controller.getDeviceModel(deviceIndex, deviceType, entity));
                associatedDeviceModel.setFont(Font.font(12));
                if (!associatedDeviceModel.getText().isEmpty()) {
                    lblDeviceModel = new TextFlow(associatedDeviceModel);
                }
            }
        }
        radioDevice = ComponentesFactory.criarCampoRadioButton("");
        // The radio button joins the shared static group only while it is in a scene and leaves it
        // when removed, so detached cards drop out of the group's single selection.
        radioDevice.sceneProperty().addListener((observable, oldScene, newScene) -> radioDevice.setToggleGroup(newScene != null ? toggleGroup : null));
        // Selection sets or clears the control bit of the device entity
        radioDevice.selectedProperty().addListener((observable, oldValue, newValue) -> {
            // A radio button in the group is deselected when another card's button is chosen,
            // which runs the else branch and clears the same bit on this card's entity.
            if (newValue) {
                entity.getControle()[nByte] |= (1 << nBit);
                ConfigDispositivosPane.indexDispositivo = deviceIndex;
                radioDevice.setSelected(true);
            } else {
                radioDevice.setSelected(false);
                entity.getControle()[nByte] &= (~(1 << nBit));
            }
        });

        checkDevice = ComponentesFactory.criarCheckHorizontal("", ContentDisplay.LEFT);
        ((CheckBox) checkDevice.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> {
            // In register mode the check box works like the radio button on the control bit. In
            // remove mode it maintains the removal list, with the contains check keeping each
            // index in the list at most once.
            if (newValue) {
                ((CheckBox) checkDevice.getGraphic()).setSelected(true);
                if (isRegister) {
                    entity.getControle()[nByte] |= (1 << nBit);
                    ConfigDispositivosPane.indexDispositivo = deviceIndex;
                } else {
                    if (!ConfigDispositivosPane.devicesToRemoveList.contains(deviceIndex)) {
                        ConfigDispositivosPane.devicesToRemoveList.add(deviceIndex);
                    }
                }
            } else {
                ((CheckBox) checkDevice.getGraphic()).setSelected(false);
                if (isRegister) {
                    entity.getControle()[nByte] &= (~(1 << nBit));
                } else {
                    // Boxing with Integer.valueOf makes the call List.remove(Object), which
                    // removes the index value instead of the element at that position.
                    ConfigDispositivosPane.devicesToRemoveList.remove(Integer.valueOf(deviceIndex));
                }
            }
        });

        HBox deviceHBox = new HBox(10);
        // On a 9000 with a resolved name, the check box is shown with the description stacked over
        // the name and optional model, even in register mode. Otherwise register mode shows the
        // radio button and remove mode shows the check box.
        if (lblDeviceName != null && CentralHelper.is9000()) {
            VBox vbxDeviceNameAndModel = new VBox(0, lblDeviceName);
            vbxDeviceNameAndModel.setAlignment(Pos.CENTER_LEFT);
            if (lblDeviceModel != null) {
                vbxDeviceNameAndModel.getChildren().addAll(lblDeviceModel);
            }
            VBox deviceVBox = new VBox(lblDeviceDescription, vbxDeviceNameAndModel);
            deviceHBox.getChildren().addAll(checkDevice, deviceVBox);
        } else {
            deviceHBox.getChildren().addAll(isRegister ? radioDevice : checkDevice, lblDeviceDescription);
        }
        deviceHBox.setAlignment(Pos.CENTER_LEFT);
        grid.add(deviceHBox, 0, 0);

        setCenter(grid);

        // In register mode a click only ever selects, since deselection comes from the toggle
        // group. In remove mode each click flips the check box.
        setOnMouseClicked(event -> {
            if (isRegister) {
                if (!radioDevice.selectedProperty().getValue()) {
                    radioDevice.setSelected(true);
                }
            } else {
                setSelected(!((CheckBox) checkDevice.getGraphic()).isSelected());
            }
        });
    }

    /**
     * Changing the check box fires its listener, so this updates the removal list or the control
     * bit exactly as a user click would.
     */
    public void setSelected(boolean selected) {
        ((CheckBox) checkDevice.getGraphic()).setSelected(selected);
    }
}
