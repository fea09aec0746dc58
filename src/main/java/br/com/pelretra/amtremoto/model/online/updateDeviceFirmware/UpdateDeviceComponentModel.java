/*
 * Holds the state shown for one device during a firmware update and exposes it through JavaFX
 * properties. The constructor and updateDeviceData turn a bus status DTO into a status icon and a
 * "name (version)" label. The progress methods keep an integer code in updateProgress and turn it
 * into status text, either a defined enum message or a percentage. After each change of status or
 * progress, validateIfDeviceCanUpdateFirmware recomputes the not-available flag from both. The
 * delegate is told when the selection flag changes and when an update is started.
 */
package br.com.pelretra.amtremoto.model.online.updateDeviceFirmware;

import br.com.pelretra.amtremoto.enums.update.firmware.DefinedFirmwareUpdateResponseEnum;
import br.com.pelretra.amtremoto.enums.update.firmware.impl.Amt9000FirmwareUpdateResponseEnum;
import br.com.pelretra.amtremoto.view.uteis.StringsSistema;
import br.com.pelretra.amtremoto.view.uteis.componentes.cards.updateDevice.UpdateDeviceFirmwareDelegate;
import br.com.pelretra.amtremotomodel.dto.BusDeviceStatusDto;
import br.com.pelretra.amtremotomodel.enums.BusDeviceStatus;

import javafx.application.Platform;
import javafx.beans.Observable;
import javafx.beans.property.BooleanProperty;
import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;
import javafx.scene.image.Image;

public class UpdateDeviceComponentModel {
    /**
     * Any progress value from this one upward, except the success code, makes
     * containsMinimalProgressToUpdate return false.
     */
    private static final int LAST_DOWNLOAD_FIRMWARE_PERCENTAGE_PROGRESS_VALUE = 51;

    private final ObjectProperty<Image> imageProperty = new SimpleObjectProperty<>(new Image("/imagens/icone-ausente.png"));
    private final BooleanProperty deviceIsNotAvailableToUpdateProperty = new SimpleBooleanProperty(false);
    private final BooleanProperty selectModeEnabled = new SimpleBooleanProperty(false);
    private final BooleanProperty selectDeviceToUpdateProperty = new SimpleBooleanProperty(false);
    private final StringProperty deviceNameProperty = new SimpleStringProperty("");
    private final StringProperty updateStatusProperty = new SimpleStringProperty("");

    private final int deviceId;
    private final int deviceIndex;
    private final UpdateDeviceFirmwareDelegate updateDeviceFirmwareDelegate;
    private final String deviceName;

    /**
     * Raw progress code: either a value defined in Amt9000FirmwareUpdateResponseEnum or a count
     * where each unit is two percent. It is read by the availability check, the status text and
     * deviceInUpdate.
     */
    private int updateProgress;
    private BusDeviceStatus deviceStatus;

    public UpdateDeviceComponentModel(
            final int deviceId,
            final int deviceIndex,
            final String deviceName,
            final BusDeviceStatusDto busDeviceStatusDto,
            final UpdateDeviceFirmwareDelegate updateDeviceFirmwareDelegate) {
        this.deviceId = deviceId;
        this.deviceIndex = deviceIndex;
        this.updateDeviceFirmwareDelegate = updateDeviceFirmwareDelegate;
        this.deviceStatus = busDeviceStatusDto.getStatus();
        imageProperty.set(buildDeviceStatusImage(deviceStatus));

        this.deviceName = deviceName;

        this.deviceNameProperty.setValue(buildDeviceNameVersion(deviceName, busDeviceStatusDto.getVersion()));
        // updateProgress must be set before the status text and the availability check below,
        // since both read it.
        this.updateProgress = Amt9000FirmwareUpdateResponseEnum.DOWNLOAD_NOT_STARTED.getFirmwareUpdateResponseValue();
        updateStatusProperty.set(getUpdateFirmwareProgressMessage(updateProgress));
        validateIfDeviceCanUpdateFirmware(deviceStatus);

        // The invalidation listener notifies the delegate whenever the selection flag changes,
        // including when changeSelectionMode clears it.
        selectDeviceToUpdateProperty.addListener((Observable observable) -> {
            updateDeviceFirmwareDelegate.updatePermissionToStartSelectedDeviceUpdate();
        });
    }

    /**
     * Refreshes the status, image and name, then recomputes availability for the new status.
     */
    public void updateDeviceData(final BusDeviceStatusDto busDeviceStatusDto) {
        this.deviceStatus = busDeviceStatusDto.getStatus();
        imageProperty.set(buildDeviceStatusImage(deviceStatus));

        String newDeviceNameVersion = buildDeviceNameVersion(deviceName, busDeviceStatusDto.getVersion());
        this.deviceNameProperty.setValue(newDeviceNameVersion);
        validateIfDeviceCanUpdateFirmware(deviceStatus);
    }

    private Image buildDeviceStatusImage(final BusDeviceStatus deviceStatus) {
        String deviceStatusImageName;
        // Any status other than boot or online, offline included, falls to the absent icon.
        switch (deviceStatus) {
            case BOOT_STATUS: {
                deviceStatusImageName = "/imagens/icon-boot-status.png";
                break;
            }
            case ONLINE_STATUS: {
                deviceStatusImageName = "/imagens/icone-selecionado.png";
                break;
            }
            default: {
                deviceStatusImageName = "/imagens/icone-ausente.png";
                break;
            }
        }
        return new Image(deviceStatusImageName);
    }

    private String buildDeviceNameVersion(
            final String deviceName,
            final String deviceVersion) {

        // A null version is concatenated as the text null.
        return deviceName + " (" + deviceVersion + ")";
    }

    /**
     * Offline always marks the device unavailable. For any other status the flag is the negation
     * of progressDataIsUpdateStatus for the current updateProgress, so this must be rerun after
     * every change to either value.
     */
    private void validateIfDeviceCanUpdateFirmware(final BusDeviceStatus deviceStatus) {
        if (deviceStatus == BusDeviceStatus.OFFLINE_STATUS) {
            deviceIsNotAvailableToUpdateProperty.set(true);
        } else {
            deviceIsNotAvailableToUpdateProperty.set(!Amt9000FirmwareUpdateResponseEnum.progressDataIsUpdateStatus(updateProgress));
        }
    }

    public void prepareComponentToUpdateAction() {
        // Progress is reset to zero before the availability check and before the delegate is
        // called, so both see the started state. The status text is the localized starting
        // message, not the 0% text.
        this.updateProgress = 0;
        updateStatusProperty.set(StringsSistema.getString("AMT_REMOTO_CLIENT_BATCH_UPDATE_STATUS_STARTING_UPDATE"));
        validateIfDeviceCanUpdateFirmware(this.deviceStatus);
        updateDeviceFirmwareDelegate.startUpdateDeviceFirmwareAction(this);
    }

    public void changeUpdateProgressToDefaultError() {
        updateDownloadFirmwareProgress(Amt9000FirmwareUpdateResponseEnum.FAILURE_DOWNLOAD_FIRMWARE.getFirmwareUpdateResponseValue());
    }

    public void updateDownloadFirmwareProgress(final int newUpdateProgressValue) {
        // The field changes at once on the calling thread, while the text and availability updates
        // are queued with Platform.runLater onto the JavaFX application thread. Until that runs,
        // deviceInUpdate already sees the new value but the properties still show the old one.
        this.updateProgress = newUpdateProgressValue;
        Platform.runLater(() -> {
            updateStatusProperty.set(getUpdateFirmwareProgressMessage(newUpdateProgressValue));
            validateIfDeviceCanUpdateFirmware(deviceStatus);
        });
    }

    public boolean deviceInUpdate() {
        // True exactly when the availability check would mark a non-offline device unavailable.
        return !Amt9000FirmwareUpdateResponseEnum.progressDataIsUpdateStatus(updateProgress);
    }

    private String getUpdateFirmwareProgressMessage(final int updateProgress) {
        final String definedUpdateFirmwareStatusMessage = getDefinedUpdateFirmwareStatusMessage(updateProgress);
        // A defined code takes precedence, so a value that matches an enum code never shows as a
        // percentage. For example, 25, if undefined, becomes "50%".
        if (definedUpdateFirmwareStatusMessage != null) {
            return definedUpdateFirmwareStatusMessage;
        } else {
            // Each progress unit counts as two percent
            return (updateProgress * 2) + "%";
        }
    }

    /**
     * This matches the given progress value, not the updateProgress field. It returns null when no
     * enum value matches.
     */
    private String getDefinedUpdateFirmwareStatusMessage(final int updateProgress) {
        // Only the Amt9000 values are searched, and the first one whose code equals the argument
        // wins.
        for (final DefinedFirmwareUpdateResponseEnum definedFirmwareUpdateResponseEnum : Amt9000FirmwareUpdateResponseEnum.values()) {
            if (definedFirmwareUpdateResponseEnum.getFirmwareUpdateResponseValue() == updateProgress) {
                return definedFirmwareUpdateResponseEnum.getFirmwareUpdateResponseMessage();
            }
        }
        return null;
    }

    public void resetProgressValue() {
        // Unlike updateDownloadFirmwareProgress, this sets the properties directly on the calling
        // thread.
        updateProgress = Amt9000FirmwareUpdateResponseEnum.DOWNLOAD_NOT_STARTED.getFirmwareUpdateResponseValue();
        validateIfDeviceCanUpdateFirmware(deviceStatus);
        updateStatusProperty.set(getUpdateFirmwareProgressMessage(updateProgress));
    }

    public boolean containsMinimalProgressToUpdate() {
        // Success counts as enough. Otherwise only 45 to 50 pass: 45 doubles to 90 and returns
        // true, 44 doubles to 88 and returns false, and 51 or more returns false before the
        // doubling.
        if (updateProgress == Amt9000FirmwareUpdateResponseEnum.UPDATE_SUCCESS.getFirmwareUpdateResponseValue()) {
            return true;
        }

        if (updateProgress >= LAST_DOWNLOAD_FIRMWARE_PERCENTAGE_PROGRESS_VALUE) {
            return false;
        }

        return (updateProgress * 2) >= 90;
    }

    public void disableStartDeviceUpdateAction() {
        // Sets the flag without checking status or progress, so the next availability check may
        // overwrite it.
        this.deviceIsNotAvailableToUpdateProperty.set(true);
    }

    public void changeSelectionMode(final boolean enterSelectionMode) {
        this.selectModeEnabled.set(enterSelectionMode);
        // Leaving selection mode also clears the selection, which fires the listener set in the
        // constructor. Entering selection mode keeps the current selection.
        if (!enterSelectionMode) {
            this.selectDeviceToUpdateProperty.set(false);
        }
    }

    public ObjectProperty<Image> getImageProperty() {
        return imageProperty;
    }

    public BooleanProperty getDeviceIsNotAvailableToUpdateProperty() {
        return deviceIsNotAvailableToUpdateProperty;
    }

    public BooleanProperty getSelectModeEnabled() {
        return selectModeEnabled;
    }

    public BooleanProperty getSelectDeviceToUpdateProperty() {
        return selectDeviceToUpdateProperty;
    }

    public StringProperty getDeviceNameProperty() {
        return deviceNameProperty;
    }

    public StringProperty getUpdateStatusProperty() {
        return updateStatusProperty;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public int getDeviceIndex() {
        return deviceIndex;
    }
}
