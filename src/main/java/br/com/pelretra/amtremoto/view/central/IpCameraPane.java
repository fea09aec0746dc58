/*
 * Builds a JavaFX pane that shows a client's IP camera settings as a grid of cards that reflows
 * with the window width, plus a keep-alive field, footer notes and save/send buttons. The
 * constructor builds a header, then either a firmware-update notice or the scrolling content and
 * footer, and loads saved data through IpCameraController into the shared entity DTO. Every panel
 * operation runs as a Task on a new thread behind a wait dialog, with success, cancel and failure
 * handling shared by startAndDefineIpCameraTaskEvent and defineCancelledAndFailedEvent. Tasks that
 * change data replace entity and rebuild the content through runLater, so the grid is swapped on
 * the FX thread.
 */
package br.com.pelretra.amtremoto.view.central;

import br.com.pelretra.amtremoto.GlobalObjects;
import br.com.pelretra.amtremoto.controllers.DispositivosController;
import br.com.pelretra.amtremoto.controllers.ipCamera.IpCameraController;
import br.com.pelretra.amtremoto.dto.IpCameraPaneDto;
import br.com.pelretra.amtremoto.helpers.layout.LayoutHelper;
import br.com.pelretra.amtremoto.view.uteis.StringsSistema;
import br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory.Estilo;
import br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory.TipoFonte;
import br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory.TipoValidacao;
import br.com.pelretra.amtremoto.view.uteis.componentes.cards.IpCameraCard;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.AguardeDialog;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.BaseDialog;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.IpCameraZoneIndexDialog;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.MensagemDialog;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.NotificacaoDialog;
import br.com.pelretra.amtremotomodel.exception.NackException;
import br.com.pelretra.amtremotomodel.model.entity.IpCamera;
import br.com.pelretra.amtremotoprotocolo.utils.RegexValidator;

import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import javafx.concurrent.Task;
import javafx.concurrent.WorkerStateEvent;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.ScrollPane;
import javafx.scene.control.TextField;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.ColumnConstraints;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;
import javafx.scene.layout.RowConstraints;
import javafx.scene.layout.VBox;
import javafx.scene.text.Font;
import javafx.scene.text.FontWeight;
import javafx.scene.text.Text;
import javafx.scene.text.TextFlow;
import javafx.stage.Stage;

import static br.com.pelretra.amtremoto.GlobalObjects.getConexao;
import static br.com.pelretra.amtremoto.GlobalObjects.getStage;
import static br.com.pelretra.amtremoto.helpers.central.CentralHelper.getPanelVersion;
import static br.com.pelretra.amtremoto.helpers.central.CentralHelper.is1000SmartOr2018ESmart;
import static br.com.pelretra.amtremoto.helpers.central.CentralHelper.is8000Pro;
import static br.com.pelretra.amtremoto.helpers.central.CentralHelper.is9000;
import static br.com.pelretra.amtremoto.helpers.central.CentralHelper.isConnected;
import static br.com.pelretra.amtremoto.helpers.central.CentralHelper.isProOrLite;
import static br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory.configurarValidacao;
import static br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory.createHorizontalSeparator;
import static br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory.criarBotaoPrimario;
import static br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory.criarBotaoSecundario;
import static br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory.criarCampoLabel;
import static br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory.criarCampoTexto;
import static br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory.criarToolTip;
import static javafx.application.Platform.runLater;

public class IpCameraPane extends BorderPane
{
	/**
	 * Static, so it is shared by every instance; the first stage maximize or resize after a footer
	 * is built sets it false, which switches the info label's bottom padding from 50 to 20 in
	 * later builds.
	 */
	private static boolean IS_FIRST_INITIATE = true;
	/**
	 * -fx-fill colours Text nodes, while the -fx-text-fill style below is used for Label controls
	 * such as the close label.
	 */
	private static final String RED_FILL_STYLE = "-fx-fill: #D72736;";
	private static final String RED_TEXT_FILL_STYLE = "-fx-text-fill: #D72736;";

	/**
	 * Cards and the keep-alive field edit this DTO in place, and save and send tasks pass it to
	 * the controller; read and zone tasks replace it. It stays null when the constructor returns
	 * early for an unsupported firmware.
	 */
	private IpCameraPaneDto entity;
	private final IpCameraController ipCameraController;
	private LayoutHelper layoutHelper;
	/**
	 * Null when the firmware has no IP camera setting, which updateContentColumnNumber checks
	 * before rebuilding.
	 */
	private ScrollPane contentScrollPane;

	/**
	 * Current card column count; compared on width changes and overwritten each time a camera grid
	 * is created.
	 */
	private int numberOfColumns;

	public IpCameraPane(Scene sceneReference)
	{
		// Must run first, because createIpCameraGridPane reads layoutHelper when the content is
		// loaded below.
		createResponsiveColumns(sceneReference);
		ipCameraController = new IpCameraController();
		getStyleClass().add(Estilo.FUNDO_FORMULARIO.getClasse());

		GridPane mainGridPane = buildMainGridPane();
		mainGridPane.add(buildIpCameraHeader(), 1, 1);
		setCenter(mainGridPane);

		// Unsupported versions get only the header and a notice in row 2; the early return leaves
		// entity and contentScrollPane null.
		if (!isVersionWithEnabledIpCameraSetting())
		{
			mainGridPane.add(buildUpdatePanelFirmwareVersion(),1 ,2);
			return;
		}

		// Rows 2 to 5 of the middle column hold separator, scrolling content, separator and footer
		// notes.
		mainGridPane.add(createHorizontalSeparator(new Insets(0, 0, 5, 0)),1 ,2);
		mainGridPane.add(buildContentScrollPane(),1 ,3);
		mainGridPane.add(createHorizontalSeparator(new Insets(5, 0, 5, 0)),1 ,4);
		mainGridPane.add(buildIpCameraFooterInfo(),1 ,5);

		// loadIpCameraContent writes into contentScrollPane, so it has to come after
		// buildContentScrollPane at row 3.
		entity = ipCameraController.loadSavedIpCameraData(getConexao().getCliente().getId());
		loadIpCameraContent(entity);
		// Saved data is already on screen while the user decides whether to read from the panel.
		displayReadIpCameraPaneDataDialog();
	}

	// generate responsive columns
	private void createResponsiveColumns(Scene sceneReference)
	{
		layoutHelper = new LayoutHelper(sceneReference);
		numberOfColumns = layoutHelper.getNumberOfColumnsSmall();
		// Every width change recomputes the column count; updateContentColumnNumber ignores
		// changes that keep the same count, so cards are rebuilt only when the count actually
		// changes.
		layoutHelper.addWidthListener(this, (obs, oldVal, newVal) -> updateContentColumnNumber(layoutHelper.getNumberOfColumnsSmall()));
	}

	private GridPane buildMainGridPane()
	{
		// build right and left columns to center the content
		ColumnConstraints leftColumnContraints = new ColumnConstraints();
		// 5 + 90 + 5 makes 100 percent; content sits in the middle column, which is why every add
		// in the constructor uses column index 1.
		leftColumnContraints.setPercentWidth(5.00);
		ColumnConstraints rightColumnContraints = new ColumnConstraints();
		rightColumnContraints.setPercentWidth(5.00);
		ColumnConstraints contentColumnCOntraints = new ColumnConstraints();
		contentColumnCOntraints.setPercentWidth(90.00);

		GridPane mainGridPane = new GridPane();
		mainGridPane.setVgap(10);
		mainGridPane.getColumnConstraints().addAll(leftColumnContraints, contentColumnCOntraints, rightColumnContraints);
		mainGridPane.getStyleClass().add(Estilo.FUNDO_FORMULARIO.getClasse());

		return mainGridPane;
	}

	private void updateContentColumnNumber(int numberOfColumns)
	{
		// If the number of columns is the same as the previously defined one, return this method without changing anything.
		if (this.numberOfColumns == numberOfColumns)
		{
			return;
		}

		this.numberOfColumns = numberOfColumns;
		// Without the IP camera setting there is no content to rebuild.
		if (contentScrollPane == null)
		{
			return;
		}
		// The rebuild reads from entity, so values already edited in the cards and keep-alive
		// field carry over into the new layout.
		loadIpCameraContent(entity);
	}

	// ========== Start build header controllers ==========
	private BorderPane buildIpCameraHeader()
	{
		String title = StringsSistema.getString("AMT_REMOTO_SETORES_IP_CAMERA");
		Label lblTitle = criarCampoLabel(title, TipoFonte.FONTE_PRINCIPAL);

		BorderPane headerBorderPane = new BorderPane();
		headerBorderPane.setLeft(lblTitle);

		// Save and send buttons appear only with a panel connection; their tasks check the
		// connection again because it can drop after the pane is built.
		if (isConnected())
		{
			headerBorderPane.setRight(buildSaveAndSendGridPane());
		}
		return headerBorderPane;
	}

	private GridPane buildSaveAndSendGridPane()
	{
		Button btnSave = criarBotaoSecundario(StringsSistema.getString("AMT_REMOTO_SALVAR"));
		btnSave.setTooltip(criarToolTip(StringsSistema.getString("AMT_REMOTO_SALVAR_TOOLTIP")));
		btnSave.setOnAction(event -> saveIpCameraPaneAction());

		Button btnSendAndSave = criarBotaoPrimario(StringsSistema.getString("AMT_REMOTO_SALVAR_ENVIAR"));
		btnSendAndSave.setTooltip(criarToolTip(StringsSistema.getString("AMT_REMOTO_SALVAR_ENVIAR_TOOLTIP")));
		btnSendAndSave.setOnAction(event -> sendAndSaveIpCameraPaneAction());

		// keep the buttons aligned to the right
		GridPane sendAndSaveGridPane = new GridPane();
		sendAndSaveGridPane.setAlignment(Pos.CENTER_RIGHT);
		sendAndSaveGridPane.setHgap(30.00);
		sendAndSaveGridPane.add(new HBox(30.00, btnSave, btnSendAndSave),1 ,0);
		return sendAndSaveGridPane;
	}

	private ScrollPane buildContentScrollPane()
	{
		contentScrollPane = new ScrollPane();
		// With the horizontal bar never shown and fit-to-width on, the content always matches the
		// viewport width and only scrolls vertically.
		contentScrollPane.setPannable(true);
		contentScrollPane.setFitToWidth(true);
		contentScrollPane.setFitToHeight(true);
		contentScrollPane.setHbarPolicy(ScrollPane.ScrollBarPolicy.NEVER);
		contentScrollPane.setVbarPolicy(ScrollPane.ScrollBarPolicy.AS_NEEDED);
		contentScrollPane.getStyleClass().add(Estilo.FUNDO_FORMULARIO.getClasse());
		return contentScrollPane;
	}

	private VBox buildIpCameraFooterInfo()
	{
		Text text1 = new Text(StringsSistema.getString("AMT_REMOTO_DEVICE_MENU_IP_CAMERA_INFO_1"));
		text1.setStyle(RED_FILL_STYLE);
		TextFlow info1 = new TextFlow(text1);

		Text text2 = new Text(StringsSistema.getString("AMT_REMOTO_DEVICE_MENU_IP_CAMERA_INFO_2"));
		text2.setStyle(RED_FILL_STYLE);
		TextFlow info2 = new TextFlow(text2);

		Text text3 = new Text(StringsSistema.getString("AMT_REMOTO_DEVICE_MENU_IP_CAMERA_INFO_3"));
		text3.setStyle(RED_FILL_STYLE);
		TextFlow info3 = new TextFlow(text3);

		// The fourth note uses a different string key on the 1000 Smart and 2018 E Smart models.
		String text = is1000SmartOr2018ESmart() ? "AMT_REMOTO_DEVICE_MENU_IP_CAMERA_INFO_4_AMT_2018_E_SMART" : "AMT_REMOTO_DEVICE_MENU_IP_CAMERA_INFO_4";
		Text text4 = new Text(StringsSistema.getString(text));
		text4.setStyle(RED_FILL_STYLE);
		TextFlow info4 = new TextFlow(text4);

		VBox vbxInfos = new VBox(5.00, info1, info2, info3, info4);
		vbxInfos.setPadding(new Insets(0, 0,50, 0));
		// Other models show the notes permanently; 9000 models get the collapsible version from
		// buildInfoFooter.
		if (!is9000())
		{
			return vbxInfos;
		}

		return buildInfoFooter(vbxInfos);
	}

	/**
	 * Wraps the notes in a toggle: collapsed, only the information label shows, and a click
	 * anywhere on the returned VBox swaps it with the notes and the close label inserted at their
	 * top.
	 */
	private VBox buildInfoFooter(VBox vbxInfos)
	{
		Label close = criarCampoLabel("X " + StringsSistema.getString("PELRETRA_BOTAO_FECHAR"));
		close.setStyle(RED_TEXT_FILL_STYLE);
		setHighlightStyle(close);

		vbxInfos.getChildren().add(0,close);

		if (!is9000())
		{
			vbxInfos.getChildren().add(1, getCableConnectionInfo());
		}

		Label showInfo = criarCampoLabel(StringsSistema.getString("PELRETRA_INFORMACOES"));
		// The first build reserves 50 pixels below the label, later builds 20; the stage listeners
		// below cut this to 10 once the window changes.
		showInfo.setPadding(new Insets(0, 0, IS_FIRST_INITIATE ? 50 : 20, 0));
		showInfo.getStyleClass().addAll(Estilo.LABEL_HYPERLINK.getClasse());
		setHighlightStyle(showInfo);

		Stage stage = GlobalObjects.getStage();
		stage.maximizedProperty().addListener((observable, oldValue, newValue) -> {
			showInfo.setPadding(new Insets(0, 0, 10, 0));
			vbxInfos.setPadding(new Insets(0, 0, 10, 0));
			IS_FIRST_INITIATE = false;
		});

		stage.widthProperty().addListener((observable, oldValue, newValue) -> {
			// Only a change from a positive width, that is a real resize rather than the first
			// sizing of the stage, tightens the padding.
			if (oldValue.doubleValue() > 0)
			{
				showInfo.setPadding(new Insets(0, 0, 10, 0));
				vbxInfos.setPadding(new Insets(0, 0, 10, 0));
				IS_FIRST_INITIATE = false;
			}
		});

		stage.heightProperty().addListener((observable, oldValue, newValue) -> {
			if (oldValue.doubleValue() > 0)
			{
				showInfo.setPadding(new Insets(0, 0, 10, 0));
				vbxInfos.setPadding(new Insets(0, 0, 10, 0));
				IS_FIRST_INITIATE = false;
			}
		});

		VBox showHideInfo = new VBox(showInfo, vbxInfos);

		showHideInfo.setOnMouseClicked(event -> {
			// The information label's current visibility decides the swap; managed follows visible
			// so the hidden node takes no layout space.
			boolean visible = showInfo.isVisible();
			showInfo.setVisible(!visible);
			showInfo.setManaged(!visible);
			vbxInfos.setVisible(visible);
			vbxInfos.setManaged(visible);
		});

		// Notes start collapsed, showing only the information label.
		vbxInfos.setVisible(false);
		vbxInfos.setManaged(false);

		return showHideInfo;
	}

	private void setHighlightStyle(Label label)
	{
		// Underline on hover gives these labels link-like feedback.
		label.addEventHandler(MouseEvent.MOUSE_ENTERED, event -> label.setUnderline(true));
		label.addEventHandler(MouseEvent.MOUSE_EXITED, event -> label.setUnderline(false));
	}

	// ========== Start build content controllers ==========
	private void loadIpCameraContent(IpCameraPaneDto entity)
	{
		// A new grid is built on every call and replaces the scroll content, so earlier cards and
		// their listeners are dropped.
		GridPane contentGridPane = buildContentGridPane();

		int row = 0;
		// 8000 Pro models get the connection notice as the first row.
		if (is8000Pro())
		{
			TextFlow textFlow = getCableConnectionInfo();
			contentGridPane.add(textFlow,0, row++);
		}

		int panelVersion = getPanelVersion();
		// Panel versions are compared as whole numbers, major times 100 plus minor. Pro/Lite needs
		// 304 or more, so 3.04 shows this field and 3.03 does not. Versions 3.00 to 3.03 still show
		// the cameras, without the keep-alive field.
		if (((isProOrLite() && panelVersion >= 304 /* 3.04 */) || is1000SmartOr2018ESmart() || is9000()))
		{
			contentGridPane.add(buildKeepAliveIntervalField(entity),0, row++);
		}

		contentGridPane.add(buildIpCameraGridPane(entity),0, row);

		// Each row added before the camera grid gets a constraint of -1, the USE_COMPUTED_SIZE
		// value, so it takes its content's size; for example a 9000 puts keep-alive at row 0,
		// cameras at row 1, and adds one constraint.
		for (int i = 0; i < row; i++)
		{
			contentGridPane.getRowConstraints().add(new RowConstraints(-1));
		}

		contentScrollPane.setContent(contentGridPane);
	}

	private TextFlow getCableConnectionInfo()
	{
		Text txtWifiInfo = new Text(StringsSistema.getString("AMT_REMOTO_DEVICE_MENU_IP_CAMERA_WIFI_INFO"));
		txtWifiInfo.setFont(Font.font(String.valueOf(Font.getDefault()), FontWeight.BOLD, 14));
		txtWifiInfo.setStyle(RED_FILL_STYLE);

		TextFlow textFlow = new TextFlow(txtWifiInfo);
		textFlow.setPadding(new Insets(5, 10, 0, 10));
		return textFlow;
	}

	private GridPane buildContentGridPane()
	{
		ColumnConstraints columnConstraints = new ColumnConstraints();
		columnConstraints.setHgrow(Priority.ALWAYS);
		columnConstraints.setFillWidth(true);

		GridPane contentGridPane = new GridPane();
		contentGridPane.setVgap(10.00);
		contentGridPane.getColumnConstraints().add(columnConstraints);
		contentGridPane.getStyleClass().add(Estilo.FUNDO_FORMULARIO.getClasse());
		return contentGridPane;
	}

	private TextFlow buildUpdatePanelFirmwareVersion()
	{
		Text updatePanelFirmware = new Text(StringsSistema.getString("AMT_REMOTO_DEVICE_MENU_IP_CAMERA_UPDATE_PANEL_FIRMWARE_VERSION"));
		updatePanelFirmware.setStyle(RED_FILL_STYLE);
		updatePanelFirmware.setFont(Font.font("system", 14));
		return new TextFlow(updatePanelFirmware);
	}

	private HBox buildKeepAliveIntervalField(IpCameraPaneDto entity)
	{
		Label lblKeepAliveInterval = criarCampoLabel(StringsSistema.getString("AMT_REMOTO_DEVICE_MENU_IP_CAMERA_KEEP_ALIVE_INTERVAL"));

		String tooltipe = StringsSistema.getString("AMT_REMOTO_DEVICE_MENU_IP_CAMERA_KEEP_ALIVE_INTERVAL_TOOLTIP");
		// Empty text marks an error and stores 0; a value from 1 to 9 clears the error and is
		// stored; anything else marks an error and leaves the last valid value in entity, so
		// typing 0 keeps, say, a stored 5.
		TextField txtIpKeepAliveInterval = criarCampoTexto(tooltipe, 1, RegexValidator.TipoMascara.ONLY_NUMBERS_BETWEEN_1_9);
		txtIpKeepAliveInterval.textProperty().addListener((observable, oldValue, newValue) ->
		{
			if (newValue.isEmpty())
			{
				configurarValidacao(txtIpKeepAliveInterval, TipoValidacao.ERRO, "");
				entity.setKeepAliveInterval(0);
				return;
			}

			int newKeepAliveInterval = Integer.parseInt(newValue);
			if (newKeepAliveInterval >= 1 && newKeepAliveInterval < 10)
			{
				configurarValidacao(txtIpKeepAliveInterval, TipoValidacao.DEFAULT, "");
				entity.setKeepAliveInterval(newKeepAliveInterval);
			}
			else
			{
				configurarValidacao(txtIpKeepAliveInterval, TipoValidacao.ERRO, "");
			}
		});
		// Set after the listener is attached so the loaded value is validated too; a stored 0
		// shows "0" and is flagged at once.
		txtIpKeepAliveInterval.setText(entity.getKeepAliveInterval() + "");

		HBox hBox = new HBox(20, lblKeepAliveInterval, txtIpKeepAliveInterval);
		hBox.setAlignment(Pos.CENTER_LEFT);
		hBox.setPadding(new Insets(5,10,5,10));
		return hBox;
	}

	private GridPane buildIpCameraGridPane(IpCameraPaneDto entity)
	{
		// Cards fill each row left to right and wrap when column reaches numberOfColumns; five
		// cameras with two columns land at (0,0), (1,0), (0,1), (1,1), (0,2).
		List<IpCamera> ipCameraList = entity.getIpCameraList();

		GridPane ipCameraGridPane = createIpCameraGridPane();
		int row = 0;
		int column = 0;

		for (IpCamera ipCamera : ipCameraList)
		{
			// Each card's callbacks are bound to this pane's actions with the card's own camera
			// captured.
			ipCameraGridPane.add(new IpCameraCard(ipCamera)
			{
				@Override
				public void openIpCameraZoneAssociateDialog()
				{
					readRegisteredSensorsAndShowZoneIndexAssociationDialog(ipCamera);
				}

				@Override
				public void removeIpCameraZoneIndex()
				{
					zoneIndexDisassociation(ipCamera);
				}

				@Override
				public void sendSelectedVideoChannelsCard()
				{
					sendVideoChannelsEnabledAction(ipCamera);
				}
			}, column++, row);

			if (column == numberOfColumns)
			{
				column = 0;
				row++;
			}
		}
		return ipCameraGridPane;
	}

	// Prepare the GridPane with responsive columns to accommodate the IP camera cards.
	private GridPane createIpCameraGridPane()
	{
		GridPane IpCameraGridPane = new GridPane();
		IpCameraGridPane.setPadding(new Insets(20, 10, 20, 10));
		IpCameraGridPane.setVgap(5.00);
		IpCameraGridPane.setHgap(5.00);
		IpCameraGridPane.getStyleClass().add(Estilo.FUNDO_FORMULARIO.getClasse());
		IpCameraGridPane.getStyleClass().add(Estilo.FUNDO_CARD_SHADOW.getClasse());

		// Refreshing the count here keeps the wrap in buildIpCameraGridPane in step with the
		// columns created for the current width.
		numberOfColumns = layoutHelper.getNumberOfColumnsSmall();
		List<ColumnConstraints> columns = layoutHelper.generateColumns(numberOfColumns);
		IpCameraGridPane.getColumnConstraints().addAll(columns);
		return IpCameraGridPane;
	}

	// ========== Start import IP camera data controllers ==========

	private void displayReadIpCameraPaneDataDialog()
	{
		// Check with the user if they want to read the panel data when they enter the IP camera tab.
		// This option should only be available if the model and version of the AMT are the ones that have this option available in the configuration.
		if (isConnected() && !getConexao().getCliente().isBaixarProgramacaoAutomaticamente() && isVersionWithEnabledIpCameraSetting())
		{
			new MensagemDialog(getStage(), StringsSistema.getString("PELRETRA_ATENCAO"),
					StringsSistema.getString("PELRETRA_MENSAGEM_BAIXAR_CONFIGURACAO_ABA"),
					BaseDialog.TipoBotoes.BOTAO_OK,
					BaseDialog.TipoBotoes.BOTAO_CANCELAR)
			{
				@Override
				protected void acaoBotaoOk()
				{
					super.acaoBotaoOk();
					// Cancelling keeps the saved data already displayed; only OK reads from the
					// panel.
					readIpCameraPaneData();
				}
			}.mostrarDialog();
		}
	}

	private void readIpCameraPaneData()
	{
		AguardeDialog waitDialog = new AguardeDialog();

		Task<Boolean> task = new Task<>()
		{
			@Override protected Boolean call() throws NackException
			{
				// A false result makes the shared success handler show an error notice; a
				// NackException ends in the failure handler instead.
				if (!isConnected())
				{
					return false;
				}

				if (!ipCameraController.readAndSaveIpCameraData(getConexao().getCliente().getId()))
				{
					return false;
				}

				// Asynchronously reload IP Camera data whenever the task is successfully completed.
				entity = ipCameraController.loadSavedIpCameraData(getConexao().getCliente().getId());
				runLater(() -> loadIpCameraContent(entity));
				return true;
			}
		};
		startAndDefineIpCameraTaskEvent(task, waitDialog);
	}

	// ========== Start toolbar action controllers ==========

	private void saveIpCameraPaneAction()
	{
		AguardeDialog waitDialog = new AguardeDialog();

		Task<Boolean> task = new Task<>()
		{
			@Override
			protected Boolean call()
			{
				if (!isConnected())
				{
					return false;
				}

				// The controller's boolean decides between the success and error notice in
				// startAndDefineIpCameraTaskEvent.
				return ipCameraController.saveIpCameraPaneData(getConexao().getCliente().getId(), entity);
			}
		};
		startAndDefineIpCameraTaskEvent(task, waitDialog);
	}

	private void sendAndSaveIpCameraPaneAction()
	{
		AguardeDialog waitDialog = new AguardeDialog();

		Task<Boolean> task = new Task<>()
		{
			@Override
			protected Boolean call()
			{
				if (!isConnected())
				{
					return false;
				}

				return ipCameraController.sendAndSaveIpCameraMenuData(getConexao().getCliente().getId(), entity);
			}
		};
		startAndDefineIpCameraTaskEvent(task, waitDialog);
	}

	private void sendVideoChannelsEnabledAction(IpCamera ipCamera)
	{
		AguardeDialog waitDialog = new AguardeDialog();

		Task<Boolean> task = new Task<>()
		{
			@Override
			protected Boolean call()
			{
				if (!isConnected())
				{
					return false;
				}

				return ipCameraController.sendVideoChannelsEnabled(ipCamera);
			}
		};
		startAndDefineIpCameraTaskEvent(task, waitDialog);
	}

	private void readRegisteredSensorsAndShowZoneIndexAssociationDialog(IpCamera ipCamera)
	{
		// The connection is checked before any wait dialog opens, so an offline click only shows
		// an alert and starts no task.
		if (!isConnected())
		{
			new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ALERTA, StringsSistema.getString("AMT_REMOTO_LOGAR_ERRO_CONEXAO_CENTRAL")).mostrarDialog();
			return;
		}

		AguardeDialog waitDialog = new AguardeDialog();

		Task<List<Boolean>> task = new Task<>()
		{
			@Override
			protected List<Boolean> call()
			{
				// Sensors cached in DispositivosController are reused; on models other than 9000
				// an empty or missing cache triggers a device download, and the list returned by
				// ipCameraController.readRegisteredSensors becomes the result.
				List<Boolean> registeredSensors = DispositivosController.getEntity().getRegisteredSensors();

				if (!is9000() && (registeredSensors == null || registeredSensors.isEmpty()))
				{
					new DispositivosController().downloadDevices(DispositivosController.getEntity());
					registeredSensors = DispositivosController.getEntity().getRegisteredSensors();
					entity.setRegisteredSensors(registeredSensors);

					return ipCameraController.readRegisteredSensors();
				}

				return registeredSensors;
			}
		};

		task.setOnSucceeded(event ->
		{
			entity.setRegisteredSensors(task.getValue());
			runLater(() ->
			{
				waitDialog.fecharDialog();
				// The dialog receives the camera id, its current zone and the sensor list;
				// choosing a zone sets it on the camera and runs zoneIndexAssociation with this
				// dialog so it can be closed on success.
				new IpCameraZoneIndexDialog(ipCamera.getId().intValue(), ipCamera.getZoneIndex(), DispositivosController.getEntity().getRegisteredSensors())
				{
					@Override
					public void associateIpCameraZone(int zoneIndex)
					{
						ipCamera.setZoneIndex(zoneIndex);
						zoneIndexAssociation(ipCamera, this);
					}
				}.mostrarDialog();
			});
		});

		// This task returns a list, so it gets its own success handler and shares only the cancel
		// and failure handling.
		defineCancelledAndFailedEvent(task, waitDialog);
		waitDialog.mostrarDialog();
		new Thread(task).start();
	}

	private void zoneIndexAssociation(IpCamera ipCamera, BaseDialog zoneIndexDialog)
	{
		if (!isConnected())
		{
			new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ALERTA, StringsSistema.getString("AMT_REMOTO_LOGAR_ERRO_CONEXAO_CENTRAL")).mostrarDialog();
			return;
		}

		AguardeDialog waitDialog = new AguardeDialog();

		Task<Boolean> task = new Task<>()
		{
			@Override
			protected Boolean call() throws NackException
			{
				// On 1000 Smart and 2018 E Smart the panel association runs first, then the camera
				// data is sent; any false stops before the local zone data and entity are touched.
				int zoneIndex = ipCamera.getZoneIndex();

				if (is1000SmartOr2018ESmart() && !ipCameraController.amtPelretraZoneIndexAssociation(ipCamera.getId().intValue(), zoneIndex))
				{
					return false;
				}

				if (!ipCameraController.sendIpCameraData(ipCamera))
				{
					return false;
				}

				long customerId = getConexao().getCliente().getId();
				ipCameraController.updateZoneData(customerId, zoneIndex, true);
				ipCameraController.readAndSaveIpCameraData(customerId);
				// Asynchronously reload IP Camera data whenever the task is successfully completed.
				entity = updateIpCameraDto(ipCamera, customerId);
				runLater(() -> loadIpCameraContent(entity));

				return true;
			}
		};

		task.setOnSucceeded(event ->
		{
			waitDialog.fecharDialog();

			if (!task.getValue())
			{
				new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO")).mostrarDialog();
				return;
			}

			new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_SUCESSO, StringsSistema.getString("AMT_REMOTO_CONFIRMACAO_CADASTRAR_DISPOSITIVO")).mostrarDialog();
			// The zone dialog closes only on success; after an error notice it stays open so
			// another zone can be chosen.
			zoneIndexDialog.fecharDialog();
		});

		defineCancelledAndFailedEvent(task, waitDialog);
		waitDialog.mostrarDialog();
		new Thread(task).start();
	}

	private void zoneIndexDisassociation(IpCamera ipCamera)
	{
		if (!isConnected())
		{
			new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ALERTA, StringsSistema.getString("AMT_REMOTO_LOGAR_ERRO_CONEXAO_CENTRAL")).mostrarDialog();
			return;
		}

		AguardeDialog waitDialog = new AguardeDialog();

		Task<Boolean> task = new Task<>()
		{
			@Override
			protected Boolean call() throws NackException
			{
				int zoneIndex = ipCamera.getZoneIndex();
				// 1000 Smart and 2018 E Smart models disassociate by zone index, the others by
				// camera id.
				boolean isSuccess = is1000SmartOr2018ESmart()
						? ipCameraController.amtPelretraZoneIndexDisassociation(zoneIndex)
						: ipCameraController.amt8000ZoneIndexDisassociation(ipCamera.getId().intValue());

				if (!isSuccess) {
					return false;
				}

				long customerId = getConexao().getCliente().getId();
				// false marks the zone as no longer linked, the counterpart of the true passed
				// during association.
				ipCameraController.updateZoneData(customerId, zoneIndex, false);
				ipCameraController.readAndSaveIpCameraData(customerId);
				entity = updateIpCameraDto(ipCamera, customerId);
				runLater(() -> loadIpCameraContent(entity));

				return true;
			}
		};

		task.setOnSucceeded(event ->
		{
			if (!task.getValue())
			{
				new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString("AMT_REMOTO_ERRO_SALVAR_CONFIGURACAO")).mostrarDialog();
				waitDialog.fecharDialog();
				return;
			}

			new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_SUCESSO, StringsSistema.getString("AMT_REMOTO_CONFIRMACAO_CADASTRAR_DISPOSITIVO")).mostrarDialog();
			waitDialog.fecharDialog();
		});

		defineCancelledAndFailedEvent(task, waitDialog);
		waitDialog.mostrarDialog();
		new Thread(task).start();
	}

	/**
	 * Updates the changed IP camera of entity.
	 */
	final IpCameraPaneDto updateIpCameraDto(IpCamera changedIpCamera, long customerId)
	{
		// Storage supplies the DTO, but the in-memory keep-alive interval is kept and the current
		// camera list is mapped in its order: only the camera whose id matches changedIpCamera is
		// taken from storage, the rest keep their unsaved edits. With cameras 1, 2 and 3 and
		// camera 2 changed, cameras 1 and 3 come from memory; if 2 is missing from storage the old
		// object stays.
		IpCameraPaneDto newEntity = ipCameraController.loadSavedIpCameraData(customerId);
		newEntity.setKeepAliveInterval(entity.getKeepAliveInterval());

		List<IpCamera> newIpCameraList = entity.getIpCameraList().stream().map(ipCamera ->
		{
			if (!Objects.equals(ipCamera.getId(), changedIpCamera.getId()))
			{
				return ipCamera;
			}

			for (IpCamera newIpCameraData : newEntity.getIpCameraList())
			{
				if (Objects.equals(newIpCameraData.getId(), changedIpCamera.getId()))
				{
					return newIpCameraData;
				}
			}
			return ipCamera;
		}).collect(Collectors.toList());

		newEntity.setIpCameraList(newIpCameraList);
		return newEntity;
	}

	// ========== Task start and exit event controllers ==========

	private void startAndDefineIpCameraTaskEvent(Task<Boolean> task, AguardeDialog waitDialog)
	{
		// Runs on the FX thread; true shows a success notice and false an error notice, then the
		// wait dialog closes.
		task.setOnSucceeded(event ->
		{
			NotificacaoDialog.TipoNotificacao notificationType = task.getValue() ? NotificacaoDialog.TipoNotificacao.NOTIFICACAO_SUCESSO : NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO;
			new NotificacaoDialog(notificationType).mostrarDialog();
			waitDialog.fecharDialog();
		});

		defineCancelledAndFailedEvent(task, waitDialog);

		// The wait dialog is shown before the thread starts so it is up while the task runs; the
		// handlers above close it.
		waitDialog.mostrarDialog();
		new Thread(task).start();
	}

	private void defineCancelledAndFailedEvent(Task<?> task, AguardeDialog waitDialog)
	{
		task.setOnCancelled(event ->
		{
			// A cancelled task is reported with the generic error notice.
			new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO).mostrarDialog();
			waitDialog.fecharDialog();
		});

		task.setOnFailed((WorkerStateEvent event) ->
		{
			waitDialog.fecharDialog();

			// Display different dialog messages that contain the error key in case the exception is a NackException instance.
			if (task.getException() instanceof NackException)
			{
				// For a NackException the exception message is used as a string key; 9000 models
				// instead get an alert with fixed text.
				if (is9000())
				{
					runLater(() -> new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ALERTA, "Funcionalidade em desenvolvimento").mostrarDialog());
					return;
				}
				new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString(task.getException().getMessage())).mostrarDialog();
				return;
			}

			new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO).mostrarDialog();
		});
	}

	private boolean isVersionWithEnabledIpCameraSetting()
	{
		// Versions are compared as major times 100 plus minor: Pro/Lite need 3.00, the 1000 Smart
		// and 2018 E Smart need 6.00, and any 9000 qualifies, so a 1000 Smart at 5.10 (510) gets
		// the firmware notice.
		return (isProOrLite() && getPanelVersion() >= 300 /* 3.00 */)
				|| (is1000SmartOr2018ESmart() && getPanelVersion() >= 600 /* 6.00 */)
				|| is9000();
	}
}
