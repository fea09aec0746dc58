/*
 * Backs a firmware update screen by building one UpdateDeviceComponentModel per bus device,
 * grouped by device type, and exposing JavaFX properties that the view binds to. There is one
 * PANEL model, eight XAT models, eight XEZ models and one XAR model. updateDeviceFirmwareAction
 * asks the controller for a service per device, starts each download and records the devices that
 * started. startFirmwareUpdateMonitoring then polls the progress of all devices until none reports
 * being in update or stopUpdateProgressMonitoring clears its flag. Property changes are posted to
 * the JavaFX thread with Platform.runLater, while sleeps and service calls block whatever thread
 * calls these actions. Panel status polling through requestPanelStatusManagerDelegate is stopped
 * while work runs and restarted afterwards.
 */
package br.com.pelretra.amtremoto.model.online.updateDeviceFirmware;

import br.com.pelretra.amtremoto.controllers.message.MessageController;
import br.com.pelretra.amtremoto.controllers.updateDeviceFirmware.UpdateDeviceFirmwareController;
import br.com.pelretra.amtremoto.controllers.updateDeviceFirmware.impl.UpdateDeviceFirmwareControllerImpl;
import br.com.pelretra.amtremoto.enums.update.UpdateRepository;
import br.com.pelretra.amtremoto.model.online.Online;
import br.com.pelretra.amtremoto.service.updateDeviceFirmware.UpdateMultipleDeviceFirmwareService;
import br.com.pelretra.amtremoto.view.central.online.RequestPanelStatusManagerDelegate;
import br.com.pelretra.amtremoto.view.uteis.StringsSistema;
import br.com.pelretra.amtremoto.view.uteis.componentes.cards.updateDevice.UpdateDeviceFirmwareDelegate;
import br.com.pelretra.amtremotomodel.dto.BusDeviceStatusDto;
import br.com.pelretra.amtremotomodel.logger.LogRegister;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import javafx.application.Platform;
import javafx.beans.property.BooleanProperty;
import javafx.beans.property.ObjectProperty;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.beans.property.SimpleObjectProperty;
import javafx.beans.property.SimpleStringProperty;
import javafx.beans.property.StringProperty;

/**
 * Also serves as the UpdateDeviceFirmwareDelegate, so per-device start requests and selection
 * changes arrive through startUpdateDeviceFirmwareAction and
 * updatePermissionToStartSelectedDeviceUpdate.
 */
public class UpdateDeviceFirmwareViewModel implements UpdateDeviceFirmwareDelegate {

    private static final String CLASS_NAME = UpdateDeviceFirmwareViewModel.class.getSimpleName();

    /**
     * Set to true when downloads or monitoring begin, and set back to false only in the finally
     * block of startFirmwareUpdateMonitoring.
     */
    private final BooleanProperty disableUpdateOptionProperty = new SimpleBooleanProperty(false);
    private final BooleanProperty inSelectModeProperty = new SimpleBooleanProperty(false);
    /**
     * True only when the list for the selected type has more than one model, that is for XAT and
     * XEZ; recomputed by getComponentModelListFromSelectDeviceType.
     */
    private final BooleanProperty allowDeviceSelectionProperty = new SimpleBooleanProperty(false);
    private final BooleanProperty allowStartUpdateSelectedDeviceProperty = new SimpleBooleanProperty(false);
    /**
     * Starts at PANEL, and is overwritten with whatever device type the progress data reports
     * while monitoring runs.
     */
    private final ObjectProperty<Online.BusDeviceType> selectedDeviceTypeProperty = new SimpleObjectProperty<>(Online.BusDeviceType.PANEL);
    /**
     * Converted to the numeric repository code passed to the service by
     * extractSelectUpdateRepositoryValue.
     */
    final ObjectProperty<UpdateRepository> selectedRepositoryProperty = new SimpleObjectProperty<>(UpdateRepository.PRODUCTION);
    /**
     * Holds a localized status text while monitoring runs; an empty string means no monitoring.
     */
    final StringProperty deviceInUpdateIndicator = new SimpleStringProperty("");

    /**
     * Keyed by device index; filled once downloads have started and emptied when monitoring ends.
     */
    private final Map<Integer, UpdateDeviceComponentModel> devicesInUpdateMap;
    private final UpdateDeviceFirmwareController updateDeviceFirmwareController;
    private final RequestPanelStatusManagerDelegate requestPanelStatusManagerDelegate;
    private final Map<Online.BusDeviceType, List<UpdateDeviceComponentModel>> updateDeviceModelMap;
    /**
     * Volatile because monitoring runs on one thread while isAnyDeviceUpdateMonitoring may be
     * called from another; true from the start of monitoring until its finally block.
     */
    private volatile boolean devicesInFirmwareUpdate;
    /**
     * Clearing this from any thread makes the polling loop exit after its current sleep; it is
     * reset to true when monitoring ends.
     */
    private volatile boolean continueUpdateProgressMonitoring =true;

    public UpdateDeviceFirmwareViewModel(Map<Online.BusDeviceType, List<BusDeviceStatusDto>> busDeviceTypeMapList,
                                         UpdateDeviceFirmwareDelegate updateDeviceFirmwareDelegate,
                                         RequestPanelStatusManagerDelegate requestPanelStatusManagerDelegate) {

        this.requestPanelStatusManagerDelegate = requestPanelStatusManagerDelegate;
        this.devicesInUpdateMap = new HashMap<>();

        // The controller is also passed where a MessageController is expected, so it supplies the
        // device names as well as the update services.
        this.updateDeviceFirmwareController = new UpdateDeviceFirmwareControllerImpl();

        this.updateDeviceModelMap = this.createUpdateDeviceComponentModelMap(this.updateDeviceFirmwareController,
                busDeviceTypeMapList, updateDeviceFirmwareDelegate);
    }

    /**
     * Requires PANEL and XAR lists with at least one status each and XAT and XEZ lists with at
     * least eight each; a missing type throws NullPointerException and a short list throws
     * IndexOutOfBoundsException. The first number counts 0 to 17 across all devices and the second
     * is the position within the type.
     */
    private Map<Online.BusDeviceType, List<UpdateDeviceComponentModel>> createUpdateDeviceComponentModelMap(
            MessageController messageController, Map<Online.BusDeviceType, List<BusDeviceStatusDto>> busDeviceTypeMapList,
            UpdateDeviceFirmwareDelegate updateDeviceFirmwareDelegate) {

        // Double-brace initialization creates an anonymous HashMap subclass whose instance
        // initializer performs the puts below.
        return new HashMap<Online.BusDeviceType, List<UpdateDeviceComponentModel>>(){{
            put(Online.BusDeviceType.PANEL, Collections.singletonList(new UpdateDeviceComponentModel(0, 0,
                    messageController.getPanelName(), busDeviceTypeMapList.get(Online.BusDeviceType.PANEL).get(0),
                    updateDeviceFirmwareDelegate)));

            List<BusDeviceStatusDto> busDeviceStatusList = busDeviceTypeMapList.get(Online.BusDeviceType.XAT);
            // Arrays.asList gives a fixed-size list, so models can be replaced but never added or
            // removed later.
            put(Online.BusDeviceType.XAT, Arrays.asList(
                    new UpdateDeviceComponentModel(1, 0, messageController.getXatName(1), busDeviceStatusList.get(0), updateDeviceFirmwareDelegate),
                    new UpdateDeviceComponentModel(2, 1, messageController.getXatName(2), busDeviceStatusList.get(1), updateDeviceFirmwareDelegate),
                    new UpdateDeviceComponentModel(3, 2, messageController.getXatName(3), busDeviceStatusList.get(2), updateDeviceFirmwareDelegate),
                    new UpdateDeviceComponentModel(4, 3, messageController.getXatName(4), busDeviceStatusList.get(3), updateDeviceFirmwareDelegate),
                    new UpdateDeviceComponentModel(5, 4, messageController.getXatName(5), busDeviceStatusList.get(4), updateDeviceFirmwareDelegate),
                    new UpdateDeviceComponentModel(6, 5, messageController.getXatName(6), busDeviceStatusList.get(5), updateDeviceFirmwareDelegate),
                    new UpdateDeviceComponentModel(7, 6, messageController.getXatName(7), busDeviceStatusList.get(6), updateDeviceFirmwareDelegate),
                    new UpdateDeviceComponentModel(8, 7, messageController.getXatName(8), busDeviceStatusList.get(7), updateDeviceFirmwareDelegate)
            ));

            busDeviceStatusList = busDeviceTypeMapList.get(Online.BusDeviceType.XEZ);
            put(Online.BusDeviceType.XEZ, Arrays.asList(
                    new UpdateDeviceComponentModel(9, 0, messageController.getXezName(1), busDeviceStatusList.get(0), updateDeviceFirmwareDelegate),
                    new UpdateDeviceComponentModel(10, 1, messageController.getXezName(2), busDeviceStatusList.get(1), updateDeviceFirmwareDelegate),
                    new UpdateDeviceComponentModel(11, 2, messageController.getXezName(3), busDeviceStatusList.get(2), updateDeviceFirmwareDelegate),
                    new UpdateDeviceComponentModel(12, 3, messageController.getXezName(4), busDeviceStatusList.get(3), updateDeviceFirmwareDelegate),
                    new UpdateDeviceComponentModel(13, 4, messageController.getXezName(5), busDeviceStatusList.get(4), updateDeviceFirmwareDelegate),
                    new UpdateDeviceComponentModel(14, 5, messageController.getXezName(6), busDeviceStatusList.get(5), updateDeviceFirmwareDelegate),
                    new UpdateDeviceComponentModel(15, 6, messageController.getXezName(7), busDeviceStatusList.get(6), updateDeviceFirmwareDelegate),
                    new UpdateDeviceComponentModel(16, 7, messageController.getXezName(8), busDeviceStatusList.get(7), updateDeviceFirmwareDelegate)
            ));

            put(Online.BusDeviceType.XAR, Collections.singletonList(new UpdateDeviceComponentModel(17, 0,
                    messageController.getXarName(1), busDeviceTypeMapList.get(Online.BusDeviceType.XAR).get(0), updateDeviceFirmwareDelegate)));
        }};
    }

    /**
     * Only multi-device lists change selection mode; the single PANEL and XAR models are skipped
     * by the size check.
     */
    public void enterSelectionModeAction(boolean enterSelectionMode) {
        this.inSelectModeProperty.set(enterSelectionMode);

        for (Online.BusDeviceType deviceType : this.updateDeviceModelMap.keySet()) {
            List<UpdateDeviceComponentModel> updateDeviceComponentModelList = this.updateDeviceModelMap.get(deviceType);
            if (updateDeviceComponentModelList.size() <= 1) {
                continue;
            }

            for (UpdateDeviceComponentModel componentModel : updateDeviceComponentModelList) {
                componentModel.changeSelectionMode(enterSelectionMode);
            }
        }
    }

    public void stopUpdateProgressMonitoring() {
        this.continueUpdateProgressMonitoring = false;
    }

    public boolean isAnyDeviceUpdateMonitoring() {
        return this.devicesInFirmwareUpdate;
    }

    /**
     * An unknown or null selected type yields an empty list, which also sets
     * allowDeviceSelectionProperty to false.
     */
    public List<UpdateDeviceComponentModel> getComponentModelListFromSelectDeviceType() {
        List<UpdateDeviceComponentModel> componentModelList = this.updateDeviceModelMap.getOrDefault(
                this.selectedDeviceTypeProperty.get(), Collections.emptyList());

        this.allowDeviceSelectionProperty.set(componentModelList.size() > 1);

        return componentModelList;
    }

    /**
     * PRODUCTION maps to 2, BETA to 1, and any other value, including DEVELOPMENT or null, maps to
     * 0. These are the same codes that extractUpdateRepository decodes from key 1 of the progress
     * data.
     */
    public int extractSelectUpdateRepositoryValue() {
        UpdateRepository selectUpdateRepository = this.selectedRepositoryProperty.get();

        if (selectUpdateRepository == UpdateRepository.PRODUCTION) {
            return 2;
        }

        else if (selectUpdateRepository == UpdateRepository.BETA) {
            return 1;
        }

        return 0;
    }

    /**
     * Statuses are matched to models by position, and any extra entries on either side are
     * ignored. For example, five XAT statuses update only the first five of the eight XAT models.
     * Types with no models or no statuses are skipped.
     */
    public void updateDataOfAllUpdateDeviceComponentModel(Map<Online.BusDeviceType, List<BusDeviceStatusDto>> busDeviceTypeListMap) {
        for (Map.Entry<Online.BusDeviceType, List<BusDeviceStatusDto>> entry : busDeviceTypeListMap.entrySet()) {
            List<UpdateDeviceComponentModel> componentModelList = this.updateDeviceModelMap.get(entry.getKey());
            if (componentModelList == null || componentModelList.isEmpty()) {
                continue;
            }

            List<BusDeviceStatusDto> busDeviceStatusDtoList = entry.getValue();
            if (busDeviceStatusDtoList == null || busDeviceStatusDtoList.isEmpty()) {
                continue;
            }

            IntStream.range(0, Math.min(componentModelList.size(), busDeviceStatusDtoList.size())).forEach(index -> {
                UpdateDeviceComponentModel updateDeviceComponentModel = componentModelList.get(index);
                updateDeviceComponentModel.updateDeviceData(busDeviceStatusDtoList.get(index));
            });
        }
    }

    /**
     * Resets progress across every device type, not just the selected one.
     */
    public void resetDeviceUpdateComponentModel() {
        this.updateDeviceModelMap.values().stream().flatMap(Collection::stream).filter(Objects::nonNull)
                .forEach(UpdateDeviceComponentModel::resetProgressValue);
    }

    /**
     * When no model of the selected type is selected, an empty list is passed on, and
     * updateDeviceFirmwareAction then restarts the status schedule and returns false.
     */
    public boolean startUpdateAllSelectedDeviceAction() {
        List<UpdateDeviceComponentModel> updateDeviceComponentModelList = this.updateDeviceModelMap.get(this.selectedDeviceTypeProperty.get());

        List<UpdateDeviceComponentModel> selectedDevice = updateDeviceComponentModelList
                .stream()
                .filter(updateDeviceComponentModel -> updateDeviceComponentModel.getSelectDeviceToUpdateProperty().get())
                .collect(Collectors.toList());

        return this.updateDeviceFirmwareAction(selectedDevice);
    }

    @Override
    public void startUpdateDeviceFirmwareAction(UpdateDeviceComponentModel updateDeviceComponentModel) {
        // The boolean result is discarded, so a failed start shows only through the model's error
        // progress.
        this.updateDeviceFirmwareAction(Collections.singletonList(updateDeviceComponentModel));
    }

    /**
     * Returns true when at least one download started. Before returning it blocks the caller for
     * five seconds and records the started devices in devicesInUpdateMap.
     */
    public boolean updateDeviceFirmwareAction(List<UpdateDeviceComponentModel> componentModelList) {

        // Read once here, so all devices in this call use the same repository even if the
        // selection changes meanwhile.
        int repository = this.extractSelectUpdateRepositoryValue();

        // Queued to the JavaFX thread, so it may run after some downloads below have already
        // started.
        Platform.runLater(() -> {
            this.disableUpdateOptionProperty.set(true);
            this.requestPanelStatusManagerDelegate.stopRequestPanelStatusSchedule();
            componentModelList.forEach(UpdateDeviceComponentModel::disableStartDeviceUpdateAction);
        });

        // The filter has side effects: for each device it creates a service and starts the
        // download, and a device whose service is null or whose start fails is marked with the
        // default error and dropped.
        Map<Integer, UpdateDeviceComponentModel> newDevicesInUpdate = componentModelList
                .stream()
                .filter(updateDeviceComponentModel -> {
                    // Collectors.toMap below throws IllegalStateException on a duplicate device
                    // index; indices within one type's list are distinct, because the builder
                    // assigns a different index to each model.
                    UpdateMultipleDeviceFirmwareService updateDeviceFirmwareService = this.updateDeviceFirmwareController.createUpdateDeviceFirmwareService(
                            updateDeviceComponentModel.getDeviceId(), 0,
                            repository);

                    if (updateDeviceFirmwareService == null) {
                        Platform.runLater(updateDeviceComponentModel::changeUpdateProgressToDefaultError);
                        return false;
                    }

                    if (!updateDeviceFirmwareService.startDownloadFirmware()) {
                        Platform.runLater(updateDeviceComponentModel::changeUpdateProgressToDefaultError);
                        return false;
                    }

                    return true;
                })
                .collect(Collectors.toMap(UpdateDeviceComponentModel::getDeviceIndex, updateDeviceComponentModel -> updateDeviceComponentModel));

        // When no download started, only the panel status schedule is restarted here.
        if (newDevicesInUpdate.isEmpty()) {
            Platform.runLater(this.requestPanelStatusManagerDelegate::startRequestPanelStatusSchedule);
            return false;
        }

        // Blocks for 5000 ms; an interrupt is only printed, and execution still continues to
        // record the devices and return true.
        try {
            Thread.sleep(5000);
        } catch (InterruptedException exception) {
            System.out.println("Failure to wait 5 second to start update monitoring");
        }

        this.devicesInUpdateMap.putAll(newDevicesInUpdate);

        return true;
    }

    /**
     * Blocks the caller until monitoring ends, and returns true only when the loop ended on its
     * own and some model of the selected type reached the minimal progress.
     */
    public boolean startFirmwareUpdateMonitoring() {
        // A call made while the flag is already set is logged and reported as false, leaving the
        // running monitoring untouched.
        if(this.devicesInFirmwareUpdate) {
            LogRegister.getInstance().log(CLASS_NAME, "startFirmwareUpdateMonitoring", "Failure in device update monitoring",
                    new RuntimeException("Attempt start other firmware update monitoring"));
            return false;
        }

        // Every exit past this point runs the finally block, which resets both flags, clears
        // devicesInUpdateMap and re-enables the options.
        try {
            this.devicesInFirmwareUpdate = true;
            this.continueUpdateProgressMonitoring = true;

            Platform.runLater(() -> {
                this.disableUpdateOptionProperty.set(true);
                this.requestPanelStatusManagerDelegate.stopRequestPanelStatusSchedule();
                this.deviceInUpdateIndicator.set(StringsSistema.getString("AMT_REMOTO_ONLINE_UPDATE_TAB_CHECKING_DEVICE_UPDATE_STATUS"));
                this.getComponentModelListFromSelectDeviceType().forEach(UpdateDeviceComponentModel::disableStartDeviceUpdateAction);
            });

            // The all-zero arguments create a service used here only to query the progress of
            // every device at once.
            UpdateMultipleDeviceFirmwareService service = this.updateDeviceFirmwareController.createUpdateDeviceFirmwareService(
                            0, 0, 0);

            // The first poll decides whether there is anything to watch; invalid data or no device
            // in update returns false before the loop.
            Map<Integer, Integer> downloadFirmwareProgressData = service.requestDownloadFirmwareProgressOfAllDevice();
            this.devicesInFirmwareUpdate = this.updateDeviceProgressData(downloadFirmwareProgressData);

            if(!this.devicesInFirmwareUpdate || !this.continueUpdateProgressMonitoring) {
                return false;
            }

            Platform.runLater(() -> this.deviceInUpdateIndicator.set(StringsSistema.getString(
                    "AMT_REMOTO_ONLINE_UPDATE_TAB_DEVICE_UPDATE_MONITORING_IS_ACTIVE")));

            // Polls every 2000 ms. For example, if the third poll reports no model in update, the
            // loop exits after about four seconds of sleeping.
            while (this.devicesInFirmwareUpdate && this.continueUpdateProgressMonitoring) {
                Thread.sleep(2000);

                downloadFirmwareProgressData = service.requestDownloadFirmwareProgressOfAllDevice();
                this.devicesInFirmwareUpdate = this.updateDeviceProgressData(downloadFirmwareProgressData);
            }

            //Monitoring was stopped from outside, so nothing else is validated
            if (!this.continueUpdateProgressMonitoring) {
                return false;
            }

            return this.validateIfComponentModelHaveMinimalStatusOfUpdate();
        }
        catch (RuntimeException runtimeException) {
            LogRegister.getInstance().log(CLASS_NAME, "startFirmwareUpdateMonitoring", "Failure in device update monitoring", runtimeException);
            return false;
        }
        catch (Exception exception) {
            LogRegister.getInstance().log(CLASS_NAME, "startFirmwareUpdateMonitoring", "Failure in update monitoring", exception);
            return false;
        }
        finally {
            this.devicesInFirmwareUpdate = false;
            this.continueUpdateProgressMonitoring = true;
            this.devicesInUpdateMap.clear();
            Platform.runLater(() -> {
                this.deviceInUpdateIndicator.set("");
                this.disableUpdateOptionProperty.set(false);
                this.requestPanelStatusManagerDelegate.startRequestPanelStatusSchedule();
            });
        }
    }

    /**
     * Both helpers always run, because they are called before the && is evaluated, so models get
     * progress even when the type or repository code is unknown. The result is true only when both
     * codes decode and some model is in update.
     */
    private boolean updateDeviceProgressData(Map<Integer, Integer> downloadFirmwareProgressData) throws RuntimeException {

        //key value == 0: DeviceType
        //key value == 1: Repository
        //key value >= 2: All Device attached of device type

        if (downloadFirmwareProgressData == null || downloadFirmwareProgressData.isEmpty()) {
            return false;
        }

        boolean isValidDeviceAndRepository = this.updateDeviceAndRepositoryInFirmwareUpdate(downloadFirmwareProgressData);
        boolean isDeviceInUpdate = this.updateDeviceModelData(downloadFirmwareProgressData);

        return isValidDeviceAndRepository && isDeviceInUpdate;
    }

    /**
     * Posts the decoded repository and type to the JavaFX thread so the view switches to the
     * device group that is really being updated.
     */
    private boolean updateDeviceAndRepositoryInFirmwareUpdate(Map<Integer, Integer> downloadFirmwareProgressData) {
        Online.BusDeviceType deviceTypeInUpdate = this.extractDeviceTypeInUpdate(downloadFirmwareProgressData);
        UpdateRepository updateRepository = this.extractUpdateRepository(downloadFirmwareProgressData);

        if (deviceTypeInUpdate != null && updateRepository != null) {
            Platform.runLater(() -> {
                this.selectedRepositoryProperty.set(updateRepository);
                this.selectedDeviceTypeProperty.set(deviceTypeInUpdate);
            });

            return true;
        }

        return false;
    }

    /**
     * A missing key 0 makes get return null, and unboxing it for the switch throws
     * NullPointerException. An unlisted code returns null.
     */
    private Online.BusDeviceType extractDeviceTypeInUpdate(Map<Integer, Integer> deviceUpdateDataMap) throws RuntimeException {
        switch (deviceUpdateDataMap.get(0)) {
            case( 0 ):
                return Online.BusDeviceType.PANEL;

            case( 1 ):
                return Online.BusDeviceType.XAT;

            case( 2 ):
                return Online.BusDeviceType.XEZ;

            case( 3):
                return Online.BusDeviceType.XAR;
        }

        return null;
    }

    /**
     * Same contract as extractDeviceTypeInUpdate, but for key 1: 0 is DEVELOPMENT, 1 is BETA, 2 is
     * PRODUCTION, and any other code returns null.
     */
    private UpdateRepository extractUpdateRepository(Map<Integer, Integer> deviceUpdateDataMap) throws RuntimeException {
        switch (deviceUpdateDataMap.get(1)) {
            case( 0 ):
                return UpdateRepository.DEVELOPMENT;

            case( 1 ):
                return UpdateRepository.BETA;

            case( 2 ):
                return UpdateRepository.PRODUCTION;
        }

        return null;
    }

    /**
     * Progress values are read from key 2 upward in model order. When the type code is unknown,
     * the currently selected list is used instead.
     */
    private boolean updateDeviceModelData(Map<Integer, Integer> deviceUpdateDataMap) {
        Online.BusDeviceType deviceTypeInUpdate = this.extractDeviceTypeInUpdate(deviceUpdateDataMap);
        List<UpdateDeviceComponentModel> componentModelList = deviceTypeInUpdate != null
                ? this.updateDeviceModelMap.getOrDefault(deviceTypeInUpdate, Collections.emptyList())
                : this.getComponentModelListFromSelectDeviceType();
        // Assumes keys 0 and 1 are present. For the eight XAT models, a map of at least ten
        // entries passes; nine entries gives a size of 7 and throws.
        int updateDeviceDateSize = deviceUpdateDataMap.size()-2;

        if (componentModelList.size() > updateDeviceDateSize) {
            throw new RuntimeException("Invalid device date for update components model");
        }

        boolean deviceInUpdate = false;

        for (int componentIndex = 0; componentIndex < componentModelList.size(); ++componentIndex) {
            // A missing key passes null progress to the model, which can happen when keys are not
            // contiguous even though the size check passed.
            Integer progress = deviceUpdateDataMap.get(componentIndex + 2);
            UpdateDeviceComponentModel componentModel = componentModelList.get(componentIndex);
            componentModel.updateDownloadFirmwareProgress(progress);

            if (componentModel.deviceInUpdate()) {
                deviceInUpdate = true;
            }
        }

        return deviceInUpdate;
    }

    /**
     * Returns true when any model of the selected type reports containsMinimalProgressToUpdate,
     * and false when none does.
     */
    private boolean validateIfComponentModelHaveMinimalStatusOfUpdate() {

        if (this.updateDeviceModelMap.isEmpty()) {
            return true;
        }

        // The selected type may have been changed by a runLater posted during monitoring, so this
        // reads whichever value has already been applied.
        List<UpdateDeviceComponentModel> componentModelList = this.updateDeviceModelMap.get(this.selectedDeviceTypeProperty.get());
        return componentModelList
                .stream()
                .anyMatch(UpdateDeviceComponentModel::containsMinimalProgressToUpdate);
    }

    /**
     * True only while the PANEL type is selected.
     */
    public boolean updateAlarmPanelFirmware() {
        return this.selectedDeviceTypeProperty.get() == Online.BusDeviceType.PANEL;
    }

    /**
     * Enables the start-selected action as soon as one model of the selected type is marked for
     * update, and disables it when none is.
     */
    @Override
    public void updatePermissionToStartSelectedDeviceUpdate() {
        List<UpdateDeviceComponentModel> componentModelList = this.updateDeviceModelMap.get(this.selectedDeviceTypeProperty.get());
        for (UpdateDeviceComponentModel componentModel: componentModelList) {
            if (!componentModel.getSelectDeviceToUpdateProperty().get()) {
                continue;
            }

            this.allowStartUpdateSelectedDeviceProperty.set(true);
            return;
        }

        this.allowStartUpdateSelectedDeviceProperty.set(false);
    }

    public BooleanProperty getDisableUpdateOptionProperty() {
        return this.disableUpdateOptionProperty;
    }

    public BooleanProperty getInSelectModeProperty() {
        return this.inSelectModeProperty;
    }

    public BooleanProperty getAllowDeviceSelectionProperty() {
        return this.allowDeviceSelectionProperty;
    }

    public BooleanProperty getAllowStartUpdateSelectedDeviceProperty() {
        return this.allowStartUpdateSelectedDeviceProperty;
    }

    /**
     * Written both by the view and, through runLater, by the decoded progress data during
     * monitoring.
     */
    public ObjectProperty<Online.BusDeviceType> getSelectedDeviceTypeProperty() {
        return this.selectedDeviceTypeProperty;
    }

    public ObjectProperty<UpdateRepository> getSelectedRepositoryProperty() {
        return this.selectedRepositoryProperty;
    }

    public StringProperty getDeviceInUpdateIndicator() {
        return this.deviceInUpdateIndicator;
    }
}
