/*
 * Builds a JavaFX form that lists the bus devices of one chosen type and starts firmware updates,
 * either for one card's device or for several devices picked in selection mode. The constructor
 * creates the view model with this pane as its view, then builds controls bound to that model's
 * properties. Each update start runs a model call on a background thread behind a wait dialog. On
 * success a monitoring task runs, and its success opens an update dialog task that ends in a panel
 * reconnect or a success notice. The viewOnDisplay flag, driven by scene attachment, stops those
 * callbacks once the pane is hidden.
 */
package br.com.pelretra.amtremoto.view.central.online.updateDeviceFirmware.impl;

import br.com.pelretra.amtremoto.GlobalObjects;
import br.com.pelretra.amtremoto.controllers.ConexaoController;
import br.com.pelretra.amtremoto.controllers.inactivityTimer.InactivityTimerController;
import br.com.pelretra.amtremoto.enums.update.UpdateRepository;
import br.com.pelretra.amtremoto.helpers.central.CentralHelper;
import br.com.pelretra.amtremoto.model.online.Online;
import br.com.pelretra.amtremoto.model.online.updateDeviceFirmware.UpdateDeviceComponentModel;
import br.com.pelretra.amtremoto.model.online.updateDeviceFirmware.UpdateDeviceFirmwareViewModel;
import br.com.pelretra.amtremoto.view.ConnectionStatusHeadder;
import br.com.pelretra.amtremoto.view.central.online.RequestPanelStatusManagerDelegate;
import br.com.pelretra.amtremoto.view.central.online.updateDeviceFirmware.UpdateDeviceFirmwareView;
import br.com.pelretra.amtremoto.view.uteis.StringsSistema;
import br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory;
import br.com.pelretra.amtremoto.view.uteis.componentes.cards.updateDevice.UpdateDeviceFirmwareDelegate;
import br.com.pelretra.amtremoto.view.uteis.componentes.cards.updateDevice.impl.Amt9000UpdateDeviceFirmwareComponent;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.AguardeDialog;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.AtualizacaoDialog;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.NotificacaoDialog;
import br.com.pelretra.amtremotomodel.dto.BusDeviceStatusDto;
import br.com.pelretra.amtremotomodel.logger.LogRegister;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javafx.application.Platform;
import javafx.beans.property.BooleanProperty;
import javafx.collections.ObservableList;
import javafx.concurrent.Task;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.layout.ColumnConstraints;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;
import javafx.scene.layout.Region;
import javafx.util.StringConverter;

public class Amt9000UpdateDeviceFirmwareViewImpl extends GridPane implements UpdateDeviceFirmwareView, UpdateDeviceFirmwareDelegate {

    /**
     * Log tag passed to LogRegister when the one-minute wait in startUpdateDeviceDialogTask is
     * interrupted.
     */
    private static final String TAG = Amt9000UpdateDeviceFirmwareViewImpl.class.getSimpleName();

    private final UpdateDeviceFirmwareViewModel updateDeviceFirmwareViewModel;
    /**
     * Starts true and is rewritten by the scene listener: false while the pane has no scene.
     * startUpdateDeviceFirmware, startMonitorDeviceUpdateStatus, the task callbacks and
     * errorToUpdateDeviceAction all read it to skip work or dialogs when the pane is hidden. The
     * update dialog task's background call() reads it too.
     */
    private boolean viewOnDisplay = true;
    private final RequestPanelStatusManagerDelegate requestPanelStatusManagerDelegate;
    /**
     * Assigned only in buildContentGridPane. Every reload clears and refills this grid, so it must
     * exist before a device-type change can redraw the cards.
     */
    private GridPane contentGridPane;

    /**
     * The model gets this pane both as view and as card delegate. Its properties must exist before
     * the layout is built, because every control binds to them while it is being created.
     */
    public Amt9000UpdateDeviceFirmwareViewImpl(Map<Online.BusDeviceType, List<BusDeviceStatusDto>> busDeviceTypeListMap,
                                               RequestPanelStatusManagerDelegate requestPanelStatusManagerDelegate) {
        this.requestPanelStatusManagerDelegate = requestPanelStatusManagerDelegate;
        updateDeviceFirmwareViewModel = new UpdateDeviceFirmwareViewModel(busDeviceTypeListMap, this, requestPanelStatusManagerDelegate);

        definePaneProperties(updateDeviceFirmwareViewModel);
        addPaneComponent(updateDeviceFirmwareViewModel);
    }

    /**
     * Uses one column at 100% width so each row, and each device card, stretches to the full pane
     * width.
     */
    private void definePaneProperties(UpdateDeviceFirmwareViewModel updateDeviceFirmwareViewModel) {
        final ColumnConstraints columnConstraints = new ColumnConstraints();
        columnConstraints.setPercentWidth(100);

        getColumnConstraints().add(columnConstraints);
        setPadding(new Insets(20, 0, 0, 0));
        setVgap(10);
        getStyleClass().add(ComponentesFactory.Estilo.FUNDO_FORMULARIO.getClasse());

        // On attach, selection mode is switched off through runLater so it happens after the scene
        // change settles. On detach, progress monitoring is stopped so no background status
        // polling goes on for a hidden view.
        sceneProperty().addListener((observable, oldScene, newScene) -> {
            viewOnDisplay = newScene != null;
            if (viewOnDisplay) {
                Platform.runLater(this::resetUpdateDeviceFirmwarePresenteData);
            } else {
                updateDeviceFirmwareViewModel.stopUpdateProgressMonitoring();
            }
        });
    }

    /**
     * Passing false makes the model leave selection mode. This is the state the pane starts in
     * each time it is shown again.
     */
    private void resetUpdateDeviceFirmwarePresenteData() {
        updateDeviceFirmwareViewModel.enterSelectionModeAction(false);
    }

    /**
     * Row 0 holds the header, row 2 the label bound to the model's in-update text, and row 3 the
     * device cards. Nothing is placed in row 1.
     */
    private void addPaneComponent(UpdateDeviceFirmwareViewModel updateDeviceFirmwareViewModel) {
        add(buildUpdateDeviceHeader(updateDeviceFirmwareViewModel), 0,0);

        final Label lblDeviceInUpdateIndicator = ComponentesFactory.criarCampoLabel("");
        lblDeviceInUpdateIndicator.textProperty().bind(updateDeviceFirmwareViewModel.getDeviceInUpdateIndicator());
        add(lblDeviceInUpdateIndicator, 0,2);

        add(buildContentGridPane(), 0, 3);
    }

    @SuppressWarnings("DuplicatedCode")
    private HBox buildUpdateDeviceHeader(UpdateDeviceFirmwareViewModel updateDeviceFirmwareViewModel) {
        // Device-type picker on the left, then a spacer, then the selection-mode buttons. The
        // spacer grows with Priority.ALWAYS, so it pushes the buttons to the right edge.
        HBox hbxDeviceUpdateOption = createDeviceUpdateOptions(updateDeviceFirmwareViewModel);

        final Region spacer = new Region();
        HBox.setHgrow(spacer, Priority.ALWAYS);

        HBox hbxSelectionMode = createSelectionModeButtons();
        // Binding visible and managed to the same property means that, when selection is not
        // allowed, the buttons are hidden and also take no layout space.
        hbxSelectionMode.visibleProperty().bind(updateDeviceFirmwareViewModel.getAllowDeviceSelectionProperty());
        hbxSelectionMode.managedProperty().bind(updateDeviceFirmwareViewModel.getAllowDeviceSelectionProperty());

        final HBox hbSelectDevice = new HBox(10);
        hbSelectDevice.setAlignment(Pos.CENTER_LEFT);
        hbSelectDevice.setPadding(new Insets(0, 0, 20.0, 0));
        hbSelectDevice.setMinHeight(50.0);
        hbSelectDevice.setMaxHeight(50.0);
        hbSelectDevice.getChildren().addAll(hbxDeviceUpdateOption, spacer, hbxSelectionMode);
        return hbSelectDevice;
    }

    /**
     * Always holds the device label and type picker. The separator and repository picker are added
     * only when GlobalObjects.isDevEnabled() is true, so other users cannot choose an update
     * server.
     */
    private HBox createDeviceUpdateOptions(UpdateDeviceFirmwareViewModel updateDeviceFirmwareViewModel) {
        final HBox hbxDeviceUpdateOptions = new HBox(10);
        hbxDeviceUpdateOptions.setAlignment(Pos.CENTER_LEFT);
        final ObservableList<Node> deviceUpdateOption = hbxDeviceUpdateOptions.getChildren();

        final Label lblDevice = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_MENU_CONFIG_DISPOSITIVOS_AMT8000"));
        final ComboBox<Online.BusDeviceType> cbbDeviceType = buildBusDeviceTypeComboBox(updateDeviceFirmwareViewModel);
        deviceUpdateOption.addAll(lblDevice, cbbDeviceType);

        if (!GlobalObjects.isDevEnabled()) {
            return hbxDeviceUpdateOptions;
        }

        final Label lblRepository = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_ONLINE_UPDATE_TAB_UPDATE_REPOSITORY_SERVER"));
        final ComboBox<UpdateRepository> cbbRepository = buildRepositoryComboBox(updateDeviceFirmwareViewModel);
        deviceUpdateOption.addAll(ComponentesFactory.createVerticalSeparator(), lblRepository, cbbRepository);

        return hbxDeviceUpdateOptions;
    }

    private ComboBox<Online.BusDeviceType> buildBusDeviceTypeComboBox(UpdateDeviceFirmwareViewModel updateDeviceFirmwareViewModel) {
        final ComboBox<Online.BusDeviceType> cbbDeviceType = new ComboBox<>();
        // Any mouse release on the picker counts as user activity and restarts the inactivity
        // timer.
        cbbDeviceType.setOnMouseReleased(event -> InactivityTimerController.resetInactivityTimer());
        cbbDeviceType.setConverter(getBusDeviceStringConverter());
        cbbDeviceType.getItems().addAll(Arrays.asList(Online.BusDeviceType.values()));
        // The picker is disabled through the model's disable-update-option property. Its value
        // stays in two-way sync with the model's selected type.
        cbbDeviceType.disableProperty().bind(updateDeviceFirmwareViewModel.getDisableUpdateOptionProperty());
        cbbDeviceType.valueProperty().bindBidirectional(updateDeviceFirmwareViewModel.getSelectedDeviceTypeProperty());
        // Each value change redraws the cards for the new type. The listener is added after the
        // bidirectional bind, so the value set by that bind does not trigger a redraw.
        cbbDeviceType.valueProperty().addListener((observable, oldValue, newValue) -> reloadUpdateDeviceFirmwareComponent());
        return cbbDeviceType;
    }

    private StringConverter<Online.BusDeviceType> getBusDeviceStringConverter() {
        return new StringConverter<Online.BusDeviceType>() {
            @Override
            public String toString(Online.BusDeviceType object) {
                // XAR, XEZ and XAT get fixed product labels. Any other value, null included, falls
                // through to the localized string key below.
                if (object == Online.BusDeviceType.XAR) {
                    return "XAR 9000";
                } else if(object == Online.BusDeviceType.XEZ) {
                    return "XEZ 9000";
                } else if(object == Online.BusDeviceType.XAT) {
                    return "XAT 9000";
                }
                return StringsSistema.getString("AMT_REMOTO_EVENTOS_EVENTO_TAMPER_CENTRAL");
            }

            @Override
            public Online.BusDeviceType fromString(String string) {
                return null;
            }
        };
    }

    private ComboBox<UpdateRepository> buildRepositoryComboBox(UpdateDeviceFirmwareViewModel updateDeviceFirmwareViewModel) {
        final ComboBox<UpdateRepository> cbbRepository = new ComboBox<>();
        cbbRepository.setOnMouseReleased(event -> InactivityTimerController.resetInactivityTimer());
        cbbRepository.setConverter(getRepositoryStringConverter());
        // Fixed order: production, beta, development. Disabled by the same property as the device
        // picker, and two-way bound to the model's selected repository.
        cbbRepository.getItems().addAll(Arrays.asList(UpdateRepository.PRODUCTION, UpdateRepository.BETA, UpdateRepository.DEVELOPMENT));
        cbbRepository.disableProperty().bind(updateDeviceFirmwareViewModel.getDisableUpdateOptionProperty());
        cbbRepository.valueProperty().bindBidirectional(updateDeviceFirmwareViewModel.getSelectedRepositoryProperty());
        return cbbRepository;
    }

    private StringConverter<UpdateRepository> getRepositoryStringConverter() {
        return new StringConverter<UpdateRepository>() {
            @Override
            public String toString(UpdateRepository object) {
                // PRODUCTION shows localized text and BETA shows "Beta". Every other value, null
                // included, shows "Dev".
                if (object == UpdateRepository.PRODUCTION) {
                    return StringsSistema.getString("AMT_REMOTO_ONLINE_UPDATE_TAB_UPDATE_SERVER_OPTION_PRODUCTION");
                } else if (object == UpdateRepository.BETA) {
                    return "Beta";
                }
                return "Dev";
            }

            @Override
            public UpdateRepository fromString(String string) {
                return null;
            }
        };
    }

    @SuppressWarnings("DuplicatedCode")
    private HBox createSelectionModeButtons() {
        // Exit and update buttons sit in one box that is visible only in select mode. The lone
        // select button is bound to the negation of that mode. Exactly one of the two groups is
        // shown and managed at any time.
        final Button btnExitSelectionMode = ComponentesFactory.criarBotaoSecundario(StringsSistema.getString("AMT_REMOTO_ONLINE_UPDATE_TAB_BUTTON_TITLE_EXIT_SELECTION_MODE"), ComponentesFactory.Estilo.BOTAO_TAMANHO_LIVRE);
        btnExitSelectionMode.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_ONLINE_UPDATE_TAB_BUTTON_TOOLTIP_EXIT_SELECTION_MODE")));
        btnExitSelectionMode.setOnAction(event -> changeSelectionModeAction(false));

        final Button btnUpdateSelectedDevices = ComponentesFactory.criarBotaoPrimario(StringsSistema.getString("AMT_REMOTO_ONLINE_UPDATE_TAB_BUTTON_TITLE_UPDATE_SELECTED_DEVICE"), ComponentesFactory.Estilo.BOTAO_TAMANHO_LIVRE);
        btnUpdateSelectedDevices.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_ONLINE_UPDATE_TAB_BUTTON_TOOLTIP_UPDATE_SELECTED_DEVICE")));
        // The update is started first. Leaving selection mode is queued with runLater, so it runs
        // only after this handler returns.
        btnUpdateSelectedDevices.setOnAction(event -> {
            updateDeviceFirmwareAction();
            Platform.runLater(() -> changeSelectionModeAction(false));
        });
        // Enabled only while the model reports that the current selection may be updated.
        btnUpdateSelectedDevices.disableProperty().bind(updateDeviceFirmwareViewModel.getAllowStartUpdateSelectedDeviceProperty().not());

        final BooleanProperty inSelectModeProperty = updateDeviceFirmwareViewModel.getInSelectModeProperty();
        final HBox hbxUpdateSelectedDevices = new HBox(5, btnExitSelectionMode, btnUpdateSelectedDevices);
        hbxUpdateSelectedDevices.setAlignment(Pos.CENTER_LEFT);
        hbxUpdateSelectedDevices.visibleProperty().bind(inSelectModeProperty);
        hbxUpdateSelectedDevices.managedProperty().bind(inSelectModeProperty);

        final Button btnSelectDevice = ComponentesFactory.criarBotaoSecundario(StringsSistema.getString("AMT_REMOTO_ONLINE_UPDATE_TAB_BUTTON_TITLE_SELECT_DEVICE"), ComponentesFactory.Estilo.BOTAO_TAMANHO_LIVRE);
        btnSelectDevice.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_ONLINE_UPDATE_TAB_BUTTON_TOOLTIP_SELECT_DEVICE")));
        btnSelectDevice.setOnAction(event -> changeSelectionModeAction(true));
        btnSelectDevice.visibleProperty().bind(inSelectModeProperty.not());
        btnSelectDevice.managedProperty().bind(inSelectModeProperty.not());

        return new HBox(btnSelectDevice, hbxUpdateSelectedDevices);
    }

    /**
     * Selection mode is held in the model's in-select-mode property, and the button boxes above
     * react to it through their bindings.
     */
    private void changeSelectionModeAction(boolean enableSelectionMode) {
        updateDeviceFirmwareViewModel.enterSelectionModeAction(enableSelectionMode);
    }

    private GridPane buildContentGridPane() {
        final ColumnConstraints columnConstraints = new ColumnConstraints();
        columnConstraints.setPercentWidth(100);

        contentGridPane = new GridPane();
        contentGridPane.setVgap(10);
        contentGridPane.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_FORMULARIO.getClasse());
        contentGridPane.getColumnConstraints().add(columnConstraints);

        // Fills the grid with the cards for the type already selected before the grid is returned
        // and added to row 3.
        reloadUpdateDeviceFirmwareComponent(contentGridPane);

        return contentGridPane;
    }

    private void reloadUpdateDeviceFirmwareComponent() {
        reloadUpdateDeviceFirmwareComponent(contentGridPane);
    }

    @SuppressWarnings("DuplicatedCode")
    private void reloadUpdateDeviceFirmwareComponent(GridPane contentGridPane) {
        // Guards calls made before buildContentGridPane has assigned the field.
        if (contentGridPane == null) return;

        // Old cards are removed before new ones are added, so a type switch never leaves stale
        // rows. An empty list gets a single "no devices" label in row 0 instead.
        contentGridPane.getChildren().clear();
        final List<UpdateDeviceComponentModel> componentModelList = updateDeviceFirmwareViewModel.getComponentModelListFromSelectDeviceType();
        if (componentModelList.isEmpty()) {
            contentGridPane.add(ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_ONLINE_UPDATE_TAB_NOT_FOUND_DEVICES_THIS_TYPE_TO_UPDATE")), 0, 0);
            return;
        }

        // One card per model, stacked in list order. For example, three models give cards in rows
        // 0, 1 and 2 of the single full-width column.
        for (int row = 0; row < componentModelList.size(); row++) {
            final UpdateDeviceComponentModel updateDeviceComponentModel = componentModelList.get(row);
            final Amt9000UpdateDeviceFirmwareComponent amt9000UpdateDeviceFirmwareComponent = new Amt9000UpdateDeviceFirmwareComponent(updateDeviceComponentModel);
            contentGridPane.add(amt9000UpdateDeviceFirmwareComponent.getVisualUpdateDeviceFirmwareComponent(), 0, row);
        }
    }

    /**
     * Bulk start for the selected devices. With no panel connection it shows an alert and resets
     * the card models, so the cards leave their pending state without any update being attempted.
     */
    private void updateDeviceFirmwareAction() {
        if (!CentralHelper.isConnected()) {
            new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ALERTA, StringsSistema.getString("AMT_REMOTO_ALERTA_CONEXAO_CENTRAL")).mostrarDialog();
            updateDeviceFirmwareViewModel.resetDeviceUpdateComponentModel();
            return;
        }
        startUpdateDeviceFirmware();
    }

    private void startUpdateDeviceFirmware() {
        // If the pane was hidden before the click was handled, the card models are reset and no
        // background work starts.
        if (!viewOnDisplay) {
            updateDeviceFirmwareViewModel.resetDeviceUpdateComponentModel();
            return;
        }
        final AguardeDialog waitDialog = new AguardeDialog("AMT_REMOTO_CLIENT_BATCH_UPDATE_STATUS_STARTING_UPDATE");

        // The model call runs on a new thread, off the JavaFX thread. Task's succeeded, cancelled
        // and failed handlers run back on the JavaFX thread, so they may touch dialogs directly.
        final Task<Boolean> startUpdateTask = new Task<Boolean>() {
            @Override
            protected Boolean call() {
                return updateDeviceFirmwareViewModel.startUpdateAllSelectedDeviceAction();
            }
        };

        startUpdateTask.setOnSucceeded(event -> {
            final Boolean result = startUpdateTask.getValue();
            // A false result is treated like a failure: the wait dialog closes and an error is
            // shown. A true result closes the dialog and starts monitoring with
            // isInitialMonitoring false, so later monitoring errors do get a dialog.
            if (!result) {
                failureToStartNewUpdateAction(waitDialog);
                return;
            }

            waitDialog.fecharDialog();
            startMonitorDeviceUpdateStatus(false);
        });

        startUpdateTask.setOnCancelled(event -> failureToStartNewUpdateAction(waitDialog));
        startUpdateTask.setOnFailed(event -> failureToStartNewUpdateAction(waitDialog));

        // The wait dialog is shown before the thread starts, so a fast task cannot close it before
        // it opens.
        waitDialog.mostrarDialog();
        final Thread thread = new Thread(startUpdateTask);
        thread.start();
    }

    /**
     * Shared by every start path. It always closes the wait dialog, then shows the start-failure
     * notice, which is skipped if the pane is hidden.
     */
    private void failureToStartNewUpdateAction(AguardeDialog waitDialog) {
        waitDialog.fecharDialog();
        errorToUpdateDeviceAction();
    }

    @Override
    public GridPane getUpdateDeviceFirmwarePane() {
        return this;
    }

    @Override
    public void updateDevicesData(Map<Online.BusDeviceType, List<BusDeviceStatusDto>> busDeviceTypeListMap) {
        updateDeviceFirmwareViewModel.updateDataOfAllUpdateDeviceComponentModel(busDeviceTypeListMap);
        Platform.runLater(this::startMonitorDeviceUpdateStatus);
    }

    private void startMonitorDeviceUpdateStatus() {
        startMonitorDeviceUpdateStatus(true);
    }

    private void startMonitorDeviceUpdateStatus(boolean isInitialMonitoring) {
        // Allows only one monitoring run: nothing starts while the pane is hidden or while any
        // device is already being monitored.
        if (!viewOnDisplay || updateDeviceFirmwareViewModel.isAnyDeviceUpdateMonitoring()) {
            System.out.println("block start new update monitoring");
            return;
        }

        final Task<Boolean> monitorDeviceUpdateStatusTask = new Task<Boolean>() {
            @Override
            protected Boolean call() {
                return updateDeviceFirmwareViewModel.startFirmwareUpdateMonitoring();
            }
        };

        // Ignored if the pane has closed meanwhile. A false result calls errorToUpdateDeviceAction
        // with !isInitialMonitoring: for example, true gives showErrorDialog false, so there is no
        // dialog, while false gives a dialog. A true result moves on to the update dialog stage.
        monitorDeviceUpdateStatusTask.setOnSucceeded(event -> {
            if (!viewOnDisplay) return;
            final boolean taskResult = monitorDeviceUpdateStatusTask.getValue();
            if (!taskResult) {
                errorToUpdateDeviceAction(!isInitialMonitoring);
                return;
            }

            Platform.runLater(this::startUpdateDeviceDialogTask);
        });

        // A cancelled run resets the card models and queues a card redraw without any error
        // message. A failed run also shows the error when the start came from the user.
        monitorDeviceUpdateStatusTask.setOnCancelled(event -> Platform.runLater(this::resetDeviceUpdateComponentForInitialValue));

        monitorDeviceUpdateStatusTask.setOnFailed(event -> Platform.runLater(() -> {
            errorToUpdateDeviceAction(!isInitialMonitoring);
            resetDeviceUpdateComponentForInitialValue();
        }));

        new Thread(monitorDeviceUpdateStatusTask).start();
    }

    /**
     * Resets the models first, then queues the redraw, so the new cards are built from the reset
     * state.
     */
    private void resetDeviceUpdateComponentForInitialValue() {
        updateDeviceFirmwareViewModel.resetDeviceUpdateComponentModel();
        Platform.runLater(this::reloadUpdateDeviceFirmwareComponent);
    }

    private void startUpdateDeviceDialogTask() {
        final AtualizacaoDialog updatingDialog = new AtualizacaoDialog(GlobalObjects.getStage());
        // Read on the JavaFX thread before the task starts. The same value decides both whether
        // the task waits and whether the success handler reconnects.
        final boolean updateAlarmPanel = updateDeviceFirmwareViewModel.updateAlarmPanelFirmware();
        final Task<Void> updatingDeviceTask = new Task<Void>() {
            @Override
            protected Void call() {
                try {
                    // For a panel update on a shown pane, it stops the status timer, disconnects
                    // and sleeps one minute on the background thread. Otherwise the task returns
                    // at once.
                    if (updateAlarmPanel && viewOnDisplay) {
                        ConnectionStatusHeadder.stopConnectionStatusTimer();
                        ConexaoController.desconectar();
                        TimeUnit.MINUTES.sleep(1);
                    }
                } catch (InterruptedException e) {
                    // An interrupted sleep is only logged. The task still returns normally, so the
                    // succeeded handler runs and a reconnect is attempted as usual.
                    LogRegister.getInstance().log(TAG, "startUpdateDeviceDialogTask", "Failure to sleep device update time", e);
                }
                return null;
            }
        };

        updatingDeviceTask.setOnSucceeded(event -> {
            updatingDialog.fecharDialog();
            // After a panel update, the reconnect is requested even when the pane is hidden. Only
            // the device-only success notice depends on viewOnDisplay.
            if (updateAlarmPanel) {
                requestPanelStatusManagerDelegate.panelReconnectAction();
                return;
            }
            if (!viewOnDisplay) return;

            new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_SUCESSO, StringsSistema.getString("AMT_REMOTO_UPDATE_DEVICE_FIRMWARE_SUCCESS")).mostrarDialog();
        });

        updatingDeviceTask.setOnFailed(event -> {
            updatingDialog.fecharDialog();
            if (!viewOnDisplay) return;
            new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("AMT_REMOTO_ERRO_INICIAR_ATUALIZACAO_FIRMWARE")).mostrarDialog();
        });

        updatingDialog.mostrarDialog();
        new Thread(updatingDeviceTask).start();
    }

    private void errorToUpdateDeviceAction() {
        errorToUpdateDeviceAction(true);
    }

    /**
     * Shows the start-failure notice only when asked to and when the pane is still on display. The
     * no-argument overload always asks.
     */
    private void errorToUpdateDeviceAction(boolean showErrorDialog) {
        if (!showErrorDialog || !viewOnDisplay) return;
        new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("AMT_REMOTO_ERRO_INICIAR_ATUALIZACAO_FIRMWARE")).mostrarDialog();
    }


    @Override
    public void updatePermissionToStartSelectedDeviceUpdate() {
        updateDeviceFirmwareViewModel.updatePermissionToStartSelectedDeviceUpdate();
    }

    @Override
    public void startUpdateDeviceFirmwareAction(UpdateDeviceComponentModel updateDeviceComponentModel) {
        final AguardeDialog waitDialog = new AguardeDialog("AMT_REMOTO_CLIENT_BATCH_UPDATE_STATUS_STARTING_UPDATE");

        final Task<Boolean> updateDeviceFirmwareTask = new Task<Boolean>() {
            @Override
            protected Boolean call() {
                return updateDeviceFirmwareViewModel.updateDeviceFirmwareAction(Collections.singletonList(updateDeviceComponentModel));
            }
        };

        updateDeviceFirmwareTask.setOnSucceeded(event -> {
            final Boolean result = updateDeviceFirmwareTask.getValue();
            if (!result) {
                failureToStartNewUpdateAction(waitDialog);
                return;
            }

            waitDialog.fecharDialog();
            startMonitorDeviceUpdateStatus(false);
        });

        updateDeviceFirmwareTask.setOnCancelled(event -> failureToStartNewUpdateAction(waitDialog));
        updateDeviceFirmwareTask.setOnFailed(event -> failureToStartNewUpdateAction(waitDialog));

        // As in the bulk start, the dialog opens before the worker thread starts, so the task's
        // handlers always find it open.
        waitDialog.mostrarDialog();
        new Thread(updateDeviceFirmwareTask).start();
    }
}
