/*
 * Builds a JavaFX tab for the bus devices of the alarm panel that the online controller talks to,
 * grouped by XAT, XEZ and XAR. It shows one checkbox list of enabled devices, for choosing which
 * to erase, and one list of erased devices. Each checkbox is bound both ways to a component model
 * held by EraseBusDeviceViewModel, and a device's enabled flag decides which of the two lists
 * shows it. The read and erase buttons each run the view model's call on a background Task, behind
 * a cancellable wait dialog. The pane is also the CanceledActionService passed to the view model,
 * and reports a cancel when the user cancels or the pane leaves its scene.
 */
package br.com.pelretra.amtremoto.view.central.online.eraseBusDevice;

import br.com.pelretra.amtremoto.GlobalObjects;
import br.com.pelretra.amtremoto.controllers.OnlineController;
import br.com.pelretra.amtremoto.helpers.central.CentralHelper;
import br.com.pelretra.amtremoto.helpers.layout.LayoutHelper;
import br.com.pelretra.amtremoto.model.online.Online;
import br.com.pelretra.amtremoto.model.online.enabledBusDevice.EnabledBusDeviceComponentModel;
import br.com.pelretra.amtremoto.model.online.enabledBusDevice.EraseBusDeviceViewModel;
import br.com.pelretra.amtremoto.view.central.online.OnlineStatusTabView;
import br.com.pelretra.amtremoto.view.central.online.RequestPanelStatusManagerDelegate;
import br.com.pelretra.amtremoto.view.uteis.StringsSistema;
import br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.AguardeDialogCancelar;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.NotificacaoDialog;
import br.com.pelretra.amtremotomodel.model.service.CanceledActionService;

import java.util.List;
import java.util.stream.Collectors;

import javafx.beans.binding.BooleanBinding;
import javafx.beans.property.BooleanProperty;
import javafx.beans.property.SimpleBooleanProperty;
import javafx.concurrent.Task;
import javafx.geometry.Insets;
import javafx.geometry.Orientation;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ContentDisplay;
import javafx.scene.control.Label;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;
import javafx.scene.layout.Region;
import javafx.scene.layout.TilePane;
import javafx.scene.layout.VBox;

public class EraseBusDevicePane extends GridPane implements OnlineStatusTabView, CanceledActionService {

	/**
	 * Fixed tile width, set as min, max and preferred width, so every device option in a TilePane
	 * takes exactly 210 pixels whatever its text length.
	 */
	private static final int DEVICE_COMPONENT_WIDTH = 210;
	private final EraseBusDeviceViewModel viewModel;
	/**
	 * Both flags are volatile because the FX thread writes them while the background task reads
	 * them through isCanceled. viewOnDisplay starts true, so the load started by the constructor
	 * runs before the pane is in a scene.
	 */
	private volatile boolean viewOnDisplay = true;
	private volatile boolean cancelAction = false;

	public EraseBusDevicePane(final OnlineController onlineController, final RequestPanelStatusManagerDelegate requestPanelStatusManagerDelegate) {
		this.viewModel = new EraseBusDeviceViewModel(onlineController, requestPanelStatusManagerDelegate);
		this.createPaneContent();
		// The initial load passes false, so a successful read shows no result dialog. Cancel and
		// failure still show their dialogs.
		this.readEnabledBusDeviceAction(false);
	}

	private void createPaneContent() {
		// Configuração do layout padrão
		this.setPadding(new Insets(20, 0, 0, 0));
		this.setVgap(10);
		this.getColumnConstraints().addAll(new LayoutHelper().generateColumns(1));
		this.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_FORMULARIO.getClasse());

		// When the pane is detached from its scene, viewOnDisplay turns false. Actions then refuse
		// to start, and any running task sees isCanceled as true.
		this.sceneProperty().addListener((observable, oldScene, newScene) -> this.viewOnDisplay = (newScene != null));
		
		// Rows are numbered in order from 0 to 9. The enabled lists and the footer come before the
		// separator, and the erased lists come after it.
		int row = 0;
		this.add(this.createEnabledBusDeviceTitle(), 0, row);
		this.add(this.createEnabledBusDeviceType(Online.BusDeviceType.XAT, "XAT 9000"), 0, ++row);
		this.add(this.createEnabledBusDeviceType(Online.BusDeviceType.XEZ, "XEZ 9000"), 0, ++row);
		this.add(this.createEnabledBusDeviceType(Online.BusDeviceType.XAR, "XAR 9000"), 0, ++row);
		this.add(this.createFooterPane(), 0, ++row);
		this.add(ComponentesFactory.createHorizontalSeparator(), 0, ++row);
		this.add(this.createDisabledBusDeviceTitle(), 0, ++row);
		this.add(this.createDisabledBusDeviceType(Online.BusDeviceType.XAT, "XAT 9000"), 0, ++row);
		this.add(this.createDisabledBusDeviceType(Online.BusDeviceType.XEZ, "XEZ 9000"), 0, ++row);
		this.add(this.createDisabledBusDeviceType(Online.BusDeviceType.XAR, "XAR 9000"), 0, ++row);
	}

	private VBox createEnabledBusDeviceTitle() {
		return this.createBusDeviceTitle(StringsSistema.getString("AMT_REMOTO_ONLINE_ERASE_BUS_DEVICE_TAB_CONNECTED_DEVICE_TITLE"), StringsSistema.getString("AMT_REMOTO_ONLINE_ERASE_BUS_DEVICE_TAB_INSTRUCTIONS_MESSAGE"));
	}

	private VBox createDisabledBusDeviceTitle() {
		return this.createBusDeviceTitle(StringsSistema.getString("AMT_REMOTO_ONLINE_ERASE_BUS_DEVICE_TAB_ERASED_DEVICE_TITLE"), StringsSistema.getString("AMT_REMOTO_ONLINE_ERASE_BUS_DEVICE_TAB_RE_ENABLE_DEVICE_MESSAGE"));
	}

	private VBox createBusDeviceTitle(final String titleText, final String subtitle) {
		final Label lblTitle = ComponentesFactory.criarCampoLabel(titleText.toUpperCase(), ComponentesFactory.TipoFonte.FONTE_SECUNDARIA);
		final Label lblModeUse = ComponentesFactory.criarCampoLabel(subtitle);
		lblModeUse.setWrapText(true);

		final VBox vBox = new VBox(lblTitle, lblModeUse);
		vBox.setPadding(new Insets(0, 0, 10, 0));
		return vBox;
	}

	private VBox createEnabledBusDeviceType(final Online.BusDeviceType busDeviceType, final String deviceName) {
		return this.createBusDeviceTypeItens(busDeviceType, deviceName, false);
	}

	private VBox createDisabledBusDeviceType(final Online.BusDeviceType busDeviceType, final String deviceName) {
		return this.createBusDeviceTypeItens(busDeviceType, deviceName, true);
	}

	/**
	 * displayIfDisabled picks the list. With false, an option is visible while its device is
	 * enabled, and with true, while it is disabled.
	 */
	private VBox createBusDeviceTypeItens(final Online.BusDeviceType busDeviceType, final String deviceName, final boolean displayIfDisabled) {
		final Label lblDevice = ComponentesFactory.criarCampoLabel(deviceName.toUpperCase());
		final TilePane tilePane = new TilePane(Orientation.HORIZONTAL, 10, 10);
		tilePane.getChildren().addAll(this.buildBusDeviceContent(busDeviceType, displayIfDisabled));

		return new VBox(5, lblDevice, tilePane);
	}

	private List<Label> buildBusDeviceContent(final Online.BusDeviceType busDeviceType, final boolean displayIfDisabled) {
		// Turns each component model of the given type into one option label. An empty list gives
		// an empty TilePane under the device heading.
		return this.viewModel.getBusDeviceComponentModelByDeviceType(busDeviceType)
				.stream()
				.map(componentModel -> this.createBusDeviceOption(componentModel, displayIfDisabled))
				.collect(Collectors.toList());
	}

	private Label createBusDeviceOption(final EnabledBusDeviceComponentModel componentModel, final boolean displayIfDisabled) {
		final Label lblDeviceOption = ComponentesFactory.criarCheckHorizontal(componentModel.getDeviceName(), ContentDisplay.LEFT);
		lblDeviceOption.setMinWidth(DEVICE_COMPONENT_WIDTH);
		lblDeviceOption.setMaxWidth(DEVICE_COMPONENT_WIDTH);
		lblDeviceOption.setPrefWidth(DEVICE_COMPONENT_WIDTH);
		
		// The graphic is cast to CheckBox, so this code relies on criarCheckHorizontal putting a
		// CheckBox there.
		final CheckBox cbDeviceOption = (CheckBox) lblDeviceOption.getGraphic();
		final BooleanProperty cbSelectedProperty = cbDeviceOption.selectedProperty();
		// The two-way binding lets a change made by the view model, for example after a read,
		// reach the checkbox, and lets a click reach the model.
		cbSelectedProperty.bindBidirectional(componentModel.selectedProperty());
		// Every toggle asks the view model to recompute whether erasing is allowed, which drives
		// the erase button's disable binding.
		cbSelectedProperty.addListener((observable, oldValue, newValue) -> this.viewModel.updateEraseBusDeviceActionPermission());

		final BooleanProperty enabledDeviceProperty = componentModel.enabledDeviceProperty();
		// One negated binding is shared, so the label and its checkbox become disabled together
		// whenever the device is not enabled.
		final BooleanBinding not = enabledDeviceProperty.not();
		lblDeviceOption.disableProperty().bind(not);
		cbDeviceOption.disableProperty().bind(not);

		// The erased-devices list shows disabled devices; the connected list shows enabled ones
		final BooleanProperty displayDeviceProperty = new SimpleBooleanProperty(displayIfDisabled);
		// Visibility is updated only when enabledDevice changes. Until then it keeps the starting
		// value displayIfDisabled.
		enabledDeviceProperty.addListener((observable, oldValue, newValue) -> {
			if(displayIfDisabled) {
				// In the erased list the option shows when the device is disabled. For example,
				// enabled changing from true to false sets display to true here and to false in
				// the connected list.
				displayDeviceProperty.set(!enabledDeviceProperty.get());
				return;
			}
			displayDeviceProperty.set(newValue);
		});

		lblDeviceOption.visibleProperty().bind(displayDeviceProperty);
		// Binding managed as well as visible removes hidden options from the TilePane layout, so
		// they leave no empty slots.
		lblDeviceOption.managedProperty().bind(displayDeviceProperty);
		return lblDeviceOption;
	}

	private HBox createFooterPane() {
		final Button btnReadEnabledDevice = ComponentesFactory.criarBotaoSecundario(StringsSistema.getString("AMT_REMOTO_ONLINE_ERASE_BUS_DEVICE_TAB_READ_ENABLED_DEVICE_BUTTON_TITLE"), ComponentesFactory.Estilo.BOTAO_TAMANHO_LIVRE);
		// A click passes true, so the user gets a success, error or cancel dialog after the read.
		btnReadEnabledDevice.setOnAction(event -> this.readEnabledBusDeviceAction(true));
		
		final Region space = new Region();
		HBox.setHgrow(space, Priority.ALWAYS);
		
		final Button btnEraseDevice = ComponentesFactory.criarBotaoPrimario(StringsSistema.getString("AMT_REMOTO_ONLINE_ERASE_BUS_DEVICE_TAB_DISABLE_DEVICE_BUTTON_TITLE"), ComponentesFactory.Estilo.BOTAO_TAMANHO_LIVRE);
		btnEraseDevice.setOnAction(event -> this.eraseBusDeviceAction());
		// The erase button follows the view model's binding, which is recomputed on each checkbox
		// change.
		btnEraseDevice.disableProperty().bind(this.viewModel.getDisableEraseBusDeviceAction());
		
		final HBox hBox = new HBox(5, btnReadEnabledDevice, space, btnEraseDevice);
		hBox.setPadding(new Insets(10, 0, 0, 0));
		return hBox;
	}

	/**
	 * Returns without any dialog when the pane is not on display. When the panel is not connected,
	 * it shows an alert and starts no task.
	 */
	private void readEnabledBusDeviceAction(final boolean isManualLoad) {
		if(!this.viewOnDisplay) {
			return;
		}

		if(!CentralHelper.isConnected()) {
			new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ALERTA, StringsSistema.getString("AMT_REMOTO_ALERTA_CONEXAO_CENTRAL")).mostrarDialog();
			return;
		}

		// The flag is cleared before each run, so a cancel from an earlier action does not mark
		// this one as canceled.
		this.cancelAction = false;
		final AguardeDialogCancelar waitDialog = new AguardeDialogCancelar();
		// The view model needs the pane itself, but inside the anonymous Task `this` would mean
		// the Task, so the pane is captured here first.
		final CanceledActionService canceledActionService = this;
		final Task<Boolean> readEnabledBusDeviceTask = new Task<Boolean>() {
			@Override
			protected Boolean call() {
				// Runs on the new thread started below. The view model can check
				// canceledActionService while it works to stop early.
				return EraseBusDevicePane.this.viewModel.readEnabledBusDeviceAction(canceledActionService);
			}
		};
		// Task runs this handler on the FX thread. The wait dialog is closed first in every path,
		// and the cancel check is made before the result value is read.
		readEnabledBusDeviceTask.setOnSucceeded(event -> {
			waitDialog.fecharDialog();
			if(!isManualLoad) {
				return;
			}

			// A task can still finish normally after a cancel request or after the pane left its
			// scene. isCanceled catches both cases and reports them as canceled rather than as
			// success or error.
			if(this.isCanceled()) {
				new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ALERTA, StringsSistema.getString("AMT_REMOTO_OPERACAO_CANCELADA")).mostrarDialog();
				return;
			}

			if(!readEnabledBusDeviceTask.getValue().booleanValue()) {
				new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("PELRETRA_MENSAGEM_ERRO_PADRAO")).mostrarDialog();
				return;
			}
			new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_SUCESSO, StringsSistema.getString("PELRETRA_MENSAGEM_SUCESSO_PADRAO")).mostrarDialog();
		});
		readEnabledBusDeviceTask.setOnCancelled(event -> {
			waitDialog.fecharDialog();
			new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ALERTA, StringsSistema.getString("AMT_REMOTO_OPERACAO_CANCELADA")).mostrarDialog();
		});
		readEnabledBusDeviceTask.setOnFailed(event -> {
			waitDialog.fecharDialog();
			new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("PELRETRA_MENSAGEM_ERRO_PADRAO")).mostrarDialog();
		});
		waitDialog.mostrarDialog();
		// Cancelling sets the flag for the view model and cancels the Task, which moves it to
		// CANCELLED and triggers the onCancelled alert. It also calls
		// GlobalObjects.cancelPanelResponseReading and closes the dialog.
		waitDialog.setCancelHandler(event -> {
			canceledActionService.cancel();
			readEnabledBusDeviceTask.cancel();
			GlobalObjects.cancelPanelResponseReading();
			waitDialog.fecharDialog();
		});
		new Thread(readEnabledBusDeviceTask).start();
	}

	/**
	 * Uses the same guards and task pattern as the read action. The difference is that it always
	 * shows a result dialog, because erasing is only started by the user.
	 */
	private void eraseBusDeviceAction() {
		if(!this.viewOnDisplay) {
			return;
		}

		if(!CentralHelper.isConnected()) {
			new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ALERTA, StringsSistema.getString("AMT_REMOTO_ALERTA_CONEXAO_CENTRAL")).mostrarDialog();
			return;
		}

		this.cancelAction = false;
		final AguardeDialogCancelar waitDialog = new AguardeDialogCancelar();
		final CanceledActionService canceledActionService = this;
		final Task<Boolean> eraseBusDeviceTask = new Task<Boolean>() {
			@Override
			protected Boolean call() {
				return EraseBusDevicePane.this.viewModel.eraseBusDeviceAction(canceledActionService);
			}
		};
		eraseBusDeviceTask.setOnSucceeded(event -> {
			waitDialog.fecharDialog();
			// A false result from the view model shows the error dialog, and true shows success.
			if(this.isCanceled()) {
				new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ALERTA, StringsSistema.getString("AMT_REMOTO_OPERACAO_CANCELADA")).mostrarDialog();
				return;
			}

			if(!eraseBusDeviceTask.getValue().booleanValue()) {
				new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("PELRETRA_MENSAGEM_ERRO_PADRAO")).mostrarDialog();
				return;
			}
			new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_SUCESSO, StringsSistema.getString("PELRETRA_MENSAGEM_SUCESSO_PADRAO")).mostrarDialog();
		});
		eraseBusDeviceTask.setOnCancelled(event -> {
			waitDialog.fecharDialog();
			new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ALERTA, StringsSistema.getString("AMT_REMOTO_OPERACAO_CANCELADA")).mostrarDialog();
		});
		eraseBusDeviceTask.setOnFailed(event -> {
			waitDialog.fecharDialog();
			new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("PELRETRA_MENSAGEM_ERRO_PADRAO")).mostrarDialog();
		});
		waitDialog.mostrarDialog();
		waitDialog.setCancelHandler(event -> {
			canceledActionService.cancel();
			eraseBusDeviceTask.cancel();
			GlobalObjects.cancelPanelResponseReading();
			waitDialog.fecharDialog();
		});
		new Thread(eraseBusDeviceTask).start();
	}

	@Override
	public boolean isCanceled() {
		// Counts as canceled either after cancel() or whenever the pane is not in a scene, so
		// switching away from the tab stops work in progress.
		return this.cancelAction || !this.viewOnDisplay;
	}

	@Override
	public void cancel() {
		// Only sets the flag. Stopping the task itself is done by the wait dialog's cancel
		// handler.
		this.cancelAction = true;
	}

	@Override
	public GridPane getOnlineTabView() {
		// The tab shows this pane directly as its content.
		return this;
	}
}
