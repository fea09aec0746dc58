/*
 * Builds and drives a JavaFX card that shows one client's alarm panel: name and account, online
 * status, model, bypassed zones, a list of problems and, when expanded, MAC, firmware and a
 * per-interface connection grid. The constructor builds a three-column layout (info grid, problems
 * area, button column) and then collapses the detail rows. Each call to updateStatus posts its
 * work to the FX thread and either shows a waiting state (PENDING or NOT_STARTED) or fills every
 * field from the result. The connect button opens a ConexaoDialog whose OK action starts a
 * background connection Task; success opens ViewConectado and failure maps an error code to a
 * notification. The fields connDialog, bypassedSectors and isReadOnly carry state between these
 * paths.
 */
package br.com.pelretra.amtremoto.view.uteis.componentes.cards;

import br.com.pelretra.amtremoto.GlobalObjects;
import br.com.pelretra.amtremoto.controllers.ConexaoController;
import br.com.pelretra.amtremoto.controllers.ListaClientesController;
import br.com.pelretra.amtremoto.helpers.central.CentralHelper;
import br.com.pelretra.amtremoto.model.Conexao;
import br.com.pelretra.amtremoto.view.ViewConectado;
import br.com.pelretra.amtremoto.view.uteis.StringsSistema;
import br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.AguardeDialogCancelar;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.BypassedZonesDialog;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.ConexaoDialog;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.NotificacaoDialog;
import br.com.pelretra.amtremotomodel.dto.ClientStatusResult;
import br.com.pelretra.amtremotomodel.model.entity.Cliente;
import br.com.pelretra.amtremotoprotocolo.acesso.ProtocoloConexao;
import br.com.pelretra.amtremotoprotocolo.utils.ConnectionError;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import javafx.application.Platform;
import javafx.concurrent.Task;
import javafx.geometry.HPos;
import javafx.geometry.Insets;
import javafx.geometry.Orientation;
import javafx.geometry.Pos;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.OverrunStyle;
import javafx.scene.control.ProgressIndicator;
import javafx.scene.control.ScrollPane;
import javafx.scene.input.MouseEvent;
import javafx.scene.layout.FlowPane;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;
import javafx.scene.layout.Region;
import javafx.scene.layout.VBox;
import javafx.scene.paint.Color;
import javafx.scene.text.Font;
import javafx.scene.text.Text;

/**
 * Card completo para exibição do estado, telemetria e problemas de um
 * equipamento AMT.
 * <p>
 * Layout em três colunas (Esquerda, Meio, Direita):
 * <ul>
 * <li>Esquerda: nome/conta, status, modelo, zonas anuladas e campos
 * expansíveis (MAC, firmware, conexão).</li>
 * <li>Meio: indicador de carregamento e lista de problemas.</li>
 * <li>Direita: botões de atualizar, conectar e expandir.</li>
 * <li>Ajustes de largura (Min 210 / Max 240) para impedir truncamento em
 * 9000.</li>
 * </ul>
 */
public class EquipmentStatusCard extends HBox {

	// ===================== DIMENSÕES =====================
	private static final double MIN_CARD_WIDTH = 400.0;
	private static final double PREF_CARD_WIDTH = 1200.0;
	private static final double MAX_CARD_WIDTH = Double.MAX_VALUE;
	private static final double CARD_PREF_HEIGHT = 100.0;
	private static final double LEFT_GRID_PREF_WIDTH = 280.0;
	private static final double RIGHT_BOX_WIDTH = 145.0;
	private static final double BUTTON_WIDTH = 145.0;
	private static final double BUTTON_HEIGHT = 30.0;
	private static final double PROGRESS_INDICATOR_SIZE = 25.0;
	/**
	 * Caps the error text so a long message is cut with an ellipsis instead of widening the left
	 * column.
	 */
	private static final double MAX_WIDTH_ERROR_MSG = 160.0;

	// ===================== MARGENS =====================
	private static final double SPACING_CARD = 20.0;
	private static final double SPACING_SECTION = 10.0;
	private static final double SPACING_INNER = 5.0;
	private static final double PROBLEMS_FLOW_HGAP = 20.0;

	private static final Insets PADDING_CARD = new Insets(10.0, 15.0, 10.0, 15.0);
	private static final Insets PADDING_PROBLEMS = new Insets(8.0);

	/**
	 * Passed to onUpdateAction and to showConnDialog; it is assigned only in the constructor.
	 */
	private Cliente client;
	/**
	 * Read by the toggle button's handler, which flips it through setExpandedState.
	 */
	private boolean isExpanded = false;
	/**
	 * Set to true only by setReadOnlyMode, and nothing sets it back. Both the update handler and
	 * updateStatus check it, so the update button stays disabled and does nothing.
	 */
	private boolean isReadOnly = false;
	/**
	 * May be null; the update handler checks for null before calling it.
	 */
	private final Consumer<Cliente> onUpdateAction;

	// ===================== ELEMENTOS DE UI =====================
	private GridPane leftGrid;
	private GridPane connectionGrid;

	private Label lblStatusDot;
	private Label lblErrorMessage;
	private Label lblNewClientBadge;
	private Label lblModelValue;

	private Label lblBypassedZonesKey;
	/**
	 * A Text styled as a link rather than a Button; its mouse handlers provide the click and hover
	 * underline.
	 */
	private Text btnBypassedZonesValue;

	private Label lblMacKey;
	private Label lblMacValue;
	private Label lblFirmwareKey;
	private Label lblFirmwareValue;
	private Label lblConnectionKey;

	private Label lblProblemsTitle;
	private Label lblNoProblemsPlaceholder;
	private VBox middleBox;
	private VBox rightBox;
	private VBox problemsSection;
	private HBox loaderBox;
	private FlowPane problemsFlow;
	private ProgressIndicator progressIndicator;

	private Button btnUpdate;
	private Button btnConnect;
	private Button btnToggle;
	/**
	 * Set by showConnDialog and read by conectarCliente for the chosen connection type.
	 * conectarCliente is reached only from this dialog's OK action, so the field is always set by
	 * then.
	 */
	private ConexaoDialog connDialog;
	/**
	 * Replaced on every updateStatus call and null before the first one. The zones link reads it
	 * at click time, so the dialog gets the latest list.
	 */
	private List<Map<String, Object>> bypassedSectors;

	/**
	 * Order matters: setExpandedState uses btnToggle and the detail labels, which exist only after
	 * buildLayout has run.
	 */
	public EquipmentStatusCard(Cliente client, Consumer<Cliente> onUpdateAction) {
		this.client = client;
		this.onUpdateAction = onUpdateAction;

		setupCardStyle();
		buildLayout();
		setExpandedState(false);
	}

	/**
	 * Configura limites de tamanho do contêiner principal, padding e estilo.
	 */
	private void setupCardStyle() {
		setMinWidth(MIN_CARD_WIDTH);
		setPrefWidth(PREF_CARD_WIDTH);
		setMaxWidth(MAX_CARD_WIDTH);

		setPrefHeight(CARD_PREF_HEIGHT);
		setMaxHeight(USE_COMPUTED_SIZE);

		setPadding(PADDING_CARD);
		setSpacing(SPACING_CARD);
		setAlignment(Pos.TOP_LEFT);

		// USER_CARD_BORDER is the normal border; updateStatus swaps it with
		// FUNDO_CARD_BORDER_RED_ALERT.
		getStyleClass()
				.addAll(ComponentesFactory.Estilo.FUNDO_CARD.getClasse(), ComponentesFactory.Estilo.USER_CARD_BORDER.getClasse());
	}

	/**
	 * Monta as três colunas do card: grade de informações à esquerda, problemas
	 * no meio e botões à direita.
	 */
	private void buildLayout() {
		leftGrid = new GridPane();
		leftGrid.setHgap(10.0);
		leftGrid.setVgap(SPACING_INNER);
		leftGrid.setPrefWidth(LEFT_GRID_PREF_WIDTH);
		leftGrid.setMinWidth(LEFT_GRID_PREF_WIDTH);

		// Linha 0: Nome - Conta
		String name = client.getNome() != null ? client.getNome()
				: StringsSistema.getString("AMT_REMOTO_EQUIPMENT_STATUS_UNKNOWN");
		// A null or empty account becomes "", and the separator is then left out. Account "12"
		// with name "A" gives "12 - A"; with no account the text is just "A".
		String account = (client.getConta() != null && !client.getConta().isEmpty()) ? client.getConta() : "";
		String nameAccount = account + (account.isEmpty() ? "" : " - ") + name;

		Label lblAccountAndName = ComponentesFactory.criarCampoLabel(nameAccount,
				ComponentesFactory.TipoFonte.FONTE_SECUNDARIA);
		// The tooltip always shows the name and adds an account line only when an account exists.
		lblAccountAndName.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_NOME") + ": "
				+ name + (account.isEmpty() ? "" : "\n" + StringsSistema.getString("AMT_REMOTO_LOGAR_CONTA") + ": " + account)));

		lblNewClientBadge = new Label(StringsSistema.getString("AMT_REMOTO_EQUIPMENT_STATUS_NEW_CLIENT"));
		lblNewClientBadge
				.setStyle("-fx-background-color: #00A335; -fx-text-fill: white; -fx-font-size: 10px; -fx-font-weight: bold; -fx-padding: 2 6; -fx-background-radius: 10;");
		// Hidden and unmanaged, so it takes no space until updateStatus reports a new client.
		lblNewClientBadge.setVisible(false);
		lblNewClientBadge.setManaged(false);

		HBox nameAndBadgeBox = new HBox(10.0, lblAccountAndName, lblNewClientBadge);
		nameAndBadgeBox.setAlignment(Pos.CENTER_LEFT);

		// Linha 1: Status Dot - Erro
		HBox statusErrorBox = new HBox(10.0);
		statusErrorBox.setAlignment(Pos.CENTER_LEFT);
		// The card starts in the waiting state until the first result arrives.
		lblStatusDot = new Label("● " + StringsSistema.getString("AMT_REMOTO_EQUIPMENT_STATUS_WAITING"));
		lblStatusDot.getStyleClass().add(ComponentesFactory.Estilo.LABEL_STATUS_AGUARDANDO.getClasse());

		lblErrorMessage = ComponentesFactory.criarCampoLabel("", ComponentesFactory.TipoFonte.FONTE_TEXTOS);
		lblErrorMessage.getStyleClass().add(ComponentesFactory.Estilo.LABEL_MENSAGEM_ERRO.getClasse());
		lblErrorMessage.setMaxWidth(MAX_WIDTH_ERROR_MSG);
		lblErrorMessage.setTextOverrun(OverrunStyle.ELLIPSIS);
		lblErrorMessage.setVisible(false);
		lblErrorMessage.setManaged(false);
		statusErrorBox.getChildren().addAll(lblStatusDot, lblErrorMessage);

		// Linha 2: Modelo
		Label lblModelKey = ComponentesFactory.criarCampoLabel(
				StringsSistema.getString("AMT_REMOTO_BATCH_VIEW_MODEL_FILTER_TITLE") + ":",
				ComponentesFactory.TipoFonte.FONTE_TEXTOS);
		lblModelKey.getStyleClass().add(ComponentesFactory.Estilo.LABEL_TITULO_CHAVE.getClasse());
		lblModelValue = ComponentesFactory.criarCampoLabel("-", ComponentesFactory.TipoFonte.FONTE_TEXTOS);

		// Linha 3: Zonas Bypassadas
		lblBypassedZonesKey = createTitleLabel("");
		lblBypassedZonesKey.setMinWidth(0.0);
		lblBypassedZonesKey.setMaxWidth(60.0);
		lblBypassedZonesKey.setPrefWidth(Region.USE_COMPUTED_SIZE);
		lblBypassedZonesKey.setMinHeight(Region.USE_PREF_SIZE);
		lblBypassedZonesKey.setWrapText(true);
		lblBypassedZonesKey.setVisible(false);
		lblBypassedZonesKey.setManaged(false);

		btnBypassedZonesValue = new Text(StringsSistema.getString("AMT_REMOTO_EQUIPMENT_STATUS_VIEW_LIST"));
		btnBypassedZonesValue.setFill(Color.web("#00a335"));
		btnBypassedZonesValue.setFont(Font.font("System", 14));
		// bypassedSectors is read when the click happens, not when the handler is created, so the
		// dialog shows the list from the latest updateStatus.
		btnBypassedZonesValue.addEventHandler(MouseEvent.MOUSE_CLICKED, event -> {
			new BypassedZonesDialog(nameAccount, bypassedSectors).show();
		});
		btnBypassedZonesValue.addEventHandler(MouseEvent.MOUSE_ENTERED, event -> btnBypassedZonesValue.setUnderline(true));
		btnBypassedZonesValue.addEventHandler(MouseEvent.MOUSE_EXITED, event -> btnBypassedZonesValue.setUnderline(false));
		// Hidden until a result carries a non-empty zones list.
		btnBypassedZonesValue.setVisible(false);
		btnBypassedZonesValue.setManaged(false);

		// Campos expandíveis padrão
		lblMacKey = createTitleLabel(StringsSistema.getString("AMT_REMOTO_ONLINE_STATUS_REDE_MAC") + ":");
		lblMacValue = ComponentesFactory.criarCampoLabel("-", ComponentesFactory.TipoFonte.FONTE_TEXTOS);

		lblFirmwareKey = createTitleLabel(StringsSistema.getString("AMT_REMOTO_AJUDA_SOBRE_APP_VERSAO") + ":");
		lblFirmwareValue = ComponentesFactory.criarCampoLabel("-", ComponentesFactory.TipoFonte.FONTE_TEXTOS);

		lblConnectionKey = createTitleLabel(StringsSistema.getString("AMT_REMOTO_CONEXAO") + ":");
		connectionGrid = new GridPane();
		connectionGrid.setHgap(15.0);
		connectionGrid.setVgap(4.0);
		connectionGrid.setPadding(new Insets(2.0, 0, 0, 10.0));

		// Rows 0 and 1 span both columns. Rows 6 and 7 use Integer.MAX_VALUE (GridPane.REMAINING)
		// so the connection title and grid span all remaining columns.
		leftGrid.add(nameAndBadgeBox, 0, 0, 2, 1);
		leftGrid.add(statusErrorBox, 0, 1, 2, 1);
		leftGrid.add(lblModelKey, 0, 2);
		leftGrid.add(lblModelValue, 1, 2);
		leftGrid.add(lblBypassedZonesKey, 0, 3);
		leftGrid.add(btnBypassedZonesValue, 1, 3);
		leftGrid.add(lblMacKey, 0, 4);
		leftGrid.add(lblMacValue, 1, 4);
		leftGrid.add(lblFirmwareKey, 0, 5);
		leftGrid.add(lblFirmwareValue, 1, 5);
		leftGrid.add(lblConnectionKey, 0, 6, Integer.MAX_VALUE, 1);
		leftGrid.add(connectionGrid, 0, 7, Integer.MAX_VALUE, 1);

		// ===================== CALHA MÉDIA =====================
		middleBox = new VBox(SPACING_INNER);
		middleBox.setAlignment(Pos.CENTER);
		// The middle column takes all extra width; the left grid and right box have fixed minimum
		// widths.
		HBox.setHgrow(middleBox, Priority.ALWAYS);

		progressIndicator = new ProgressIndicator();
		progressIndicator.setPrefSize(PROGRESS_INDICATOR_SIZE, PROGRESS_INDICATOR_SIZE);
		progressIndicator.setMaxSize(PROGRESS_INDICATOR_SIZE, PROGRESS_INDICATOR_SIZE);
		loaderBox = new HBox(progressIndicator);
		loaderBox.setAlignment(Pos.CENTER);
		// Shown only when a result is PENDING.
		loaderBox.setVisible(false);
		loaderBox.setManaged(false);

		lblNoProblemsPlaceholder = ComponentesFactory.criarCampoLabel(
				StringsSistema.getString("AMT_REMOTO_EQUIPMENT_STATUS_HAS_NO_ISSUES"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
		lblNoProblemsPlaceholder.setStyle("-fx-text-fill: #999999; -fx-font-style: italic;");
		lblNoProblemsPlaceholder.setVisible(false);
		lblNoProblemsPlaceholder.setManaged(false);

		problemsSection = new VBox(SPACING_INNER);
		problemsSection.setAlignment(Pos.TOP_LEFT);
		problemsSection.setVisible(false);
		problemsSection.setManaged(false);
		VBox.setVgrow(problemsSection, Priority.ALWAYS);

		lblProblemsTitle = createTitleLabel(StringsSistema.getString("AMT_REMOTO_EQUIPMENT_STATUS_PROBLEMS"));
		lblProblemsTitle.getStyleClass().add(ComponentesFactory.Estilo.LABEL_TITULO_PROBLEMA.getClasse());

		problemsFlow = new FlowPane(Orientation.HORIZONTAL);
		problemsFlow.setHgap(PROBLEMS_FLOW_HGAP);
		problemsFlow.setVgap(SPACING_INNER);
		problemsFlow.setPadding(PADDING_PROBLEMS);

		// No horizontal bar, and fitToWidth is set, so the FlowPane wraps problem items to the
		// viewport width and only scrolls vertically.
		ScrollPane problemsScroll = new ScrollPane(problemsFlow);
		problemsScroll.setFitToWidth(true);
		problemsScroll.setFitToHeight(true);
		problemsScroll.setHbarPolicy(ScrollPane.ScrollBarPolicy.NEVER);
		problemsScroll.setVbarPolicy(ScrollPane.ScrollBarPolicy.AS_NEEDED);
		problemsScroll.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_SCROLL_PROBLEMAS.getClasse());
		VBox.setVgrow(problemsScroll, Priority.ALWAYS);

		// The wrapper has the same style class as the scroll pane, so the problems background
		// covers the whole area.
		VBox styleWrapper = new VBox(problemsScroll);
		styleWrapper.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_SCROLL_PROBLEMAS.getClasse());
		VBox.setVgrow(styleWrapper, Priority.ALWAYS);

		problemsSection.getChildren().addAll(lblProblemsTitle, styleWrapper);
		middleBox.getChildren().addAll(loaderBox, lblNoProblemsPlaceholder, problemsSection);

		// ===================== CALHA DIREITA =====================
		rightBox = new VBox(SPACING_INNER + 1); // 6px de espaço em pé entre botões
		rightBox.setAlignment(Pos.TOP_CENTER);
		rightBox.setPrefWidth(RIGHT_BOX_WIDTH);
		rightBox.setMinWidth(RIGHT_BOX_WIDTH);

		btnUpdate = ComponentesFactory.criarBotaoPrimario(StringsSistema.getString("AMT_REMOTO_ONLINE_BUTTON_TITLE_UPDATE"));
		btnConnect = ComponentesFactory
				.criarBotaoSecundario(StringsSistema.getString("AMT_REMOTO_TITULO_DIALOG_CONEXAO"));
		btnToggle = ComponentesFactory.criarBotaoSecundario(StringsSistema.getString(
				"AMT_REMOTO_EQUIPMENT_STATUS_SHOW_MORE"));

		Button[] buttonsList = { btnUpdate, btnConnect, btnToggle };
		// For each button, removes the factory's size classes and sets min, pref and max to the
		// same values. This pins all three buttons to exactly 145x30.
		for (Button btn : buttonsList) {
			btn.getStyleClass().removeAll(
					ComponentesFactory.Estilo.BOTAO_TAMANHO_MEDIO.getClasse(),
					ComponentesFactory.Estilo.BOTAO_TAMANHO_MEDIO_SL.getClasse(),
					ComponentesFactory.Estilo.BOTAO_TAMANHO_GRANDE.getClasse());
			btn.getStyleClass().addAll(
					ComponentesFactory.Estilo.BOTAO_TAMANHO_LIVRE.getClasse(),
					ComponentesFactory.Estilo.BOTAO_CARD_STATUS.getClasse());
			btn.setMinWidth(BUTTON_WIDTH);
			btn.setPrefWidth(BUTTON_WIDTH);
			btn.setMaxWidth(BUTTON_WIDTH);
			btn.setMinHeight(BUTTON_HEIGHT);
			btn.setPrefHeight(BUTTON_HEIGHT);
			btn.setMaxHeight(BUTTON_HEIGHT);
		}

		// Read-only mode is checked at click time as well, on top of disabling the button.
		btnUpdate.setOnAction(event -> {
			if (onUpdateAction != null && !isReadOnly) {
				onUpdateAction.accept(client);
			}
		});

		btnConnect.setOnAction(event -> showConnDialog(client));

		btnToggle.setOnAction(event -> setExpandedState(!isExpanded));

		rightBox.getChildren().addAll(btnUpdate, btnConnect, btnToggle);

		getChildren().addAll(leftGrid, middleBox, rightBox);
	}

	/**
	 * Key-style label used for the left-side titles ("MAC:", "Conexão:") and the problems title.
	 */
	private Label createTitleLabel(String text) {
		Label label = ComponentesFactory.criarCampoLabel(text, ComponentesFactory.TipoFonte.FONTE_TEXTOS);
		label.getStyleClass().add(ComponentesFactory.Estilo.LABEL_TITULO_CHAVE.getClasse());
		return label;
	}

	/**
	 * Bold grey label used for the connection grid's header cells and interface names.
	 */
	private Label createGridTextLabel(String text) {
		Label lbl = new Label(text);
		lbl.setStyle("-fx-font-size: 12px; -fx-text-fill: #666666; -fx-font-weight: bold;");
		return lbl;
	}

	/**
	 * A green check when connected and a red "x" otherwise, one per connection cell.
	 */
	private Label createStatusDot(boolean isConnected) {
		Label lbl = new Label(isConnected ? "✔" : "x");
		String color = isConnected ? "#00A335" : "#E53935";
		lbl.setStyle("-fx-font-size: 14px; -fx-font-weight: bold; -fx-text-fill: " + color + ";");
		lbl.setAlignment(Pos.CENTER);
		return lbl;
	}

	/**
	 * Alterna a visibilidade dos campos detalhados (MAC, firmware e conexão).
	 */
	private void setExpandedState(boolean expanded) {
		// Only the MAC, firmware and connection rows are toggled. Both visible and managed are set
		// so hidden rows also give up their layout space; the button text switches between
		// collapse and show-more.
		this.isExpanded = expanded;
		btnToggle.setText(expanded ? StringsSistema.getString("AMT_REMOTO_EQUIPMENT_STATUS_COLLAPSE")
				: StringsSistema.getString("AMT_REMOTO_EQUIPMENT_STATUS_SHOW_MORE"));

		lblMacKey.setVisible(expanded);
		lblMacKey.setManaged(expanded);
		lblMacValue.setVisible(expanded);
		lblMacValue.setManaged(expanded);

		lblFirmwareKey.setVisible(expanded);
		lblFirmwareKey.setManaged(expanded);
		lblFirmwareValue.setVisible(expanded);
		lblFirmwareValue.setManaged(expanded);

		lblConnectionKey.setVisible(expanded);
		lblConnectionKey.setManaged(expanded);
		connectionGrid.setVisible(expanded);
		connectionGrid.setManaged(expanded);
	}

	/**
	 * All three status classes are removed before one is added, so the label never carries two
	 * status colours at once.
	 */
	private void updateStatusLabelStyle(String newStyleClass) {
		lblStatusDot.getStyleClass().removeAll(
				ComponentesFactory.Estilo.LABEL_STATUS_AGUARDANDO.getClasse(),
				ComponentesFactory.Estilo.LABEL_STATUS_ONLINE.getClasse(),
				ComponentesFactory.Estilo.LABEL_STATUS_OFFLINE.getClasse());
		lblStatusDot.getStyleClass().add(newStyleClass);
	}

	/**
	 * Everything runs inside Platform.runLater, so callers on any thread are allowed. result must
	 * not be null, because it is dereferenced right away.
	 */
	public void updateStatus(ClientStatusResult result) {
		Platform.runLater(() -> {
			// Both border classes are removed here, and one is added back further down, so the
			// card always ends with exactly one border class.
			getStyleClass()
					.removeAll(ComponentesFactory.Estilo.FUNDO_CARD_BORDER_RED_ALERT.getClasse(),
							ComponentesFactory.Estilo.USER_CARD_BORDER.getClasse());

			// Stored even when null or empty; the zones link is hidden in that case.
			bypassedSectors = result.getZonesList();

			// Both ERROR and TIMEOUT count as errors, for the red border and the error message.
			boolean isErrorStatus = (result.getStatus() == ClientStatusResult.StatusEnum.ERROR
					|| result.getStatus() == ClientStatusResult.StatusEnum.TIMEOUT);
			boolean hasProblemsList = (result.getProblems() != null && !result.getProblems().isEmpty());
			boolean isPending = (result.getStatus() == ClientStatusResult.StatusEnum.PENDING);
			boolean isNotStarted = (result.getStatus() == ClientStatusResult.StatusEnum.NOT_STARTED);

			boolean isNewClient = result.isNewClient();
			lblNewClientBadge.setVisible(isNewClient);
			lblNewClientBadge.setManaged(isNewClient);

			// A null newProblems list is treated as empty, so the contains checks below need no
			// null guard.
			List<String> newProblems = result.getNewProblems() != null ? result.getNewProblems() : Collections.emptyList();

			List<Map<String, Object>> zonesList = result.getZonesList();
			// With three zones the key reads "3 " followed by the bypassed-zones text; an empty or
			// null list hides both the key and the link.
			if (zonesList != null && !zonesList.isEmpty()) {
				lblBypassedZonesKey.setText(zonesList.size() + " "
						+ StringsSistema.getString("AMT_REMOTO_EQUIPMENT_STATUS_BYPASSED_ZONES"));
				lblBypassedZonesKey.setVisible(true);
				lblBypassedZonesKey.setManaged(true);
				btnBypassedZonesValue.setVisible(true);
				btnBypassedZonesValue.setManaged(true);
			} else {
				lblBypassedZonesKey.setVisible(false);
				lblBypassedZonesKey.setManaged(false);
				btnBypassedZonesValue.setVisible(false);
				btnBypassedZonesValue.setManaged(false);
			}

			// The border is chosen before the waiting/result split, so a pending result that
			// carries problems also gets the red border.
			if (!isErrorStatus && !hasProblemsList) {
				getStyleClass().add(ComponentesFactory.Estilo.USER_CARD_BORDER.getClasse());
			} else {
				getStyleClass().add(ComponentesFactory.Estilo.FUNDO_CARD_BORDER_RED_ALERT.getClasse());
			}

			// Roteamento de Estado de Visualização
			if (isPending || isNotStarted) {
				if (!isNotStarted) {
					loaderBox.setVisible(true);
					loaderBox.setManaged(true);
				}
				problemsSection.setVisible(false);
				problemsSection.setManaged(false);
				lblNoProblemsPlaceholder.setVisible(false);
				lblNoProblemsPlaceholder.setManaged(false);

				lblStatusDot.setText("● " + StringsSistema.getString("AMT_REMOTO_EQUIPMENT_STATUS_WAITING"));
				updateStatusLabelStyle(ComponentesFactory.Estilo.LABEL_STATUS_AGUARDANDO.getClasse());
				lblErrorMessage.setVisible(false);
				lblErrorMessage.setManaged(false);

				btnUpdate.setDisable(true);
				btnConnect.setDisable(true);
				btnToggle.setDisable(true);
			} else {
				loaderBox.setVisible(false);
				loaderBox.setManaged(false);
				// In read-only mode the update button stays disabled, while connect and toggle are
				// re-enabled.
				if (!isReadOnly) {
					btnUpdate.setDisable(false);
				}
				btnConnect.setDisable(false);
				btnToggle.setDisable(false);

				lblModelValue.setText(result.getModel() != null ? result.getModel() : "-");
				lblFirmwareValue.setText(result.getFirmwareVersion() != null ? result.getFirmwareVersion() : "-");
				lblMacValue.setText(result.getMac() != null ? result.getMac() : "-");

				// The grid is rebuilt from scratch for each result; clearing it first stops old
				// rows from piling up.
				connectionGrid.getChildren().clear();
				// A model containing "9000" adds an IP3 column. The same flag skips string-key
				// translation of problems and widens the problem labels.
				boolean is9000 = (result.getModel() != null && result.getModel().contains("9000"));

				if (result.getConnectionInfos() != null && !result.getConnectionInfos().isEmpty()) {
					// Header layout: column 0 is blank and holds interface names in later rows.
					// Then come IP1, IP2, IP3 for 9000 only, and Cloud last. Tracing col from 1:
					// IP1 at 1, IP2 at 2, then Cloud at 3, or IP3 at 3 and Cloud at 4 on a 9000.
					connectionGrid.add(createGridTextLabel(""), 0, 0);
					Label lblIp1 = createGridTextLabel("IP1");
					Label lblIp2 = createGridTextLabel("IP2");
					Label lblCloud = createGridTextLabel("Cloud");

					GridPane.setHalignment(lblIp1, HPos.CENTER);
					GridPane.setHalignment(lblIp2, HPos.CENTER);
					GridPane.setHalignment(lblCloud, HPos.CENTER);

					int col = 1;
					connectionGrid.add(lblIp1, col++, 0);
					connectionGrid.add(lblIp2, col++, 0);
					if (is9000) {
						Label lblIp3 = createGridTextLabel("IP3");
						GridPane.setHalignment(lblIp3, HPos.CENTER);
						connectionGrid.add(lblIp3, col++, 0);
					}
					connectionGrid.add(lblCloud, col, 0);

					// One row per ConnectionInfo, starting at row 1, using the same column steps
					// as the header so each dot sits under its title.
					int row = 1;
					for (ClientStatusResult.ConnectionInfo info : result.getConnectionInfos()) {
						connectionGrid.add(createGridTextLabel(info.getInterfaceName()), 0, row);
						Label dotIp1 = createStatusDot(info.isIp1Connected());
						Label dotIp2 = createStatusDot(info.isIp2Connected());
						Label dotCloud = createStatusDot(info.isCloudConnected());

						GridPane.setHalignment(dotIp1, HPos.CENTER);
						GridPane.setHalignment(dotIp2, HPos.CENTER);
						GridPane.setHalignment(dotCloud, HPos.CENTER);

						int c2 = 1;
						connectionGrid.add(dotIp1, c2++, row);
						connectionGrid.add(dotIp2, c2++, row);
						if (is9000) {
							Label dotIp3 = createStatusDot(info.isIp3Connected());
							GridPane.setHalignment(dotIp3, HPos.CENTER);
							connectionGrid.add(dotIp3, c2++, row);
						}
						connectionGrid.add(dotCloud, c2, row);
						row++;
					}
				} else {
					// A single "-" marks that no connection info was reported.
					connectionGrid.add(createGridTextLabel("-"), 0, 0);
				}

				// Online/offline comes from isOnline alone; an error status still shows the dot
				// and adds the error message beside it.
				if (result.isOnline()) {
					lblStatusDot.setText("● " + StringsSistema.getString("AMT_REMOTO_MENU_ONLINE"));
					updateStatusLabelStyle(ComponentesFactory.Estilo.LABEL_STATUS_ONLINE.getClasse());
				} else {
					lblStatusDot.setText("● " + StringsSistema.getString("AMT_REMOTO_EQUIPMENT_STATUS_OFFLINE"));
					updateStatusLabelStyle(ComponentesFactory.Estilo.LABEL_STATUS_OFFLINE.getClasse());
				}

				if (isErrorStatus) {
					// The "- " prefix makes the message read as a suffix to the status dot text; a
					// null message falls back to a generic error string.
					lblErrorMessage.setText(result.getErrorMessage() != null ? "- " + result.getErrorMessage()
							: "- " + StringsSistema.getString("AMT_REMOTO_EQUIPMENT_STATUS_ERROR"));
					lblErrorMessage.setVisible(true);
					lblErrorMessage.setManaged(true);
				} else {
					lblErrorMessage.setVisible(false);
					lblErrorMessage.setManaged(false);
				}

				if (hasProblemsList) {
					// Old items are cleared before the list is rebuilt, so problems from earlier
					// results do not stay on screen.
					problemsFlow.getChildren().clear();

					// If any problem is new, the title gets a suffix and turns red. Otherwise the
					// inline style is reset to "" so red left over from an earlier result is
					// removed.
					if (!newProblems.isEmpty()) {
						lblProblemsTitle.setText(StringsSistema.getString(
								"AMT_REMOTO_EQUIPMENT_STATUS_PROBLEMS") + " "
								+ StringsSistema.getString("AMT_REMOTO_EQUIPMENT_STATUS_NEW_PROBLEMS"));
						lblProblemsTitle.setStyle("-fx-text-fill: #E53935; -fx-font-weight: bold;");
					} else {
						lblProblemsTitle.setText(StringsSistema.getString("AMT_REMOTO_EQUIPMENT_STATUS_PROBLEMS"));
						lblProblemsTitle.setStyle("");
					}

					for (String problem : result.getProblems()) {
						// On a 9000 the problem text is shown as received; for other models each
						// entry is used as a key for StringsSistema.
						String translatedProblem = is9000 ? problem : StringsSistema.getString(problem);
						// The check uses the raw problem string, not the translated text, so
						// newProblems must hold the same raw values.
						boolean isThisProblemNew = newProblems.contains(problem);

						HBox problemItemBox = new HBox(5.0);
						problemItemBox.setAlignment(Pos.CENTER_LEFT);

						Label lblDot = new Label("•");
						lblDot.getStyleClass().add(ComponentesFactory.Estilo.LABEL_PROBLEMA_ITEM.getClasse());

						Label lblProblem = ComponentesFactory.criarCampoLabel(translatedProblem,
								ComponentesFactory.TipoFonte.FONTE_TEXTOS);
						lblProblem.getStyleClass().add(ComponentesFactory.Estilo.LABEL_PROBLEMA_ITEM.getClasse());
						// Widths depend on the model: 9000 labels are 210–240px, others 170–210px.
						lblProblem.setMinWidth(is9000 ? 210.0 : 170.0);
						lblProblem.setMaxWidth(is9000 ? 240.0 : 210.0);

						// The badge is added before the dot and the text, so it appears first in
						// the item.
						if (isThisProblemNew) {
							lblDot.setStyle("-fx-text-fill: #E53935; -fx-font-weight: bold;");
							Label lblBadge = new Label(StringsSistema.getString("AMT_REMOTO_EQUIPMENT_STATUS_NEW"));
							lblBadge
									.setStyle("-fx-background-color: #E53935; -fx-text-fill: white; -fx-font-size: 10px; -fx-font-weight: bold; -fx-padding: 2 4; -fx-background-radius: 10;");
							problemItemBox.getChildren().add(lblBadge);
						}
						problemItemBox.getChildren().addAll(lblDot, lblProblem);
						problemsFlow.getChildren().add(problemItemBox);
					}
					problemsSection.setVisible(true);
					problemsSection.setManaged(true);
					lblNoProblemsPlaceholder.setVisible(false);
					lblNoProblemsPlaceholder.setManaged(false);
				} else {
					// With no problems, the placeholder appears only for a non-error status; on
					// error both are hidden and the error message alone explains the state.
					if (!isErrorStatus) {
						problemsSection.setVisible(false);
						problemsSection.setManaged(false);
						lblNoProblemsPlaceholder.setVisible(true);
						lblNoProblemsPlaceholder.setManaged(true);
					} else {
						problemsSection.setVisible(false);
						problemsSection.setManaged(false);
						lblNoProblemsPlaceholder.setVisible(false);
						lblNoProblemsPlaceholder.setManaged(false);
					}
				}
			}
		});
	}

	/**
	 * Each call builds a new ListaClientesController and loads its config to get the software
	 * settings. It then opens a ConexaoDialog whose OK action runs the normal OK handling first
	 * and then conectarCliente. The dialog is kept in connDialog so conectarCliente can read the
	 * selected type.
	 */
	private void showConnDialog(Cliente client) {
		ListaClientesController clientsController = new ListaClientesController(null);
		clientsController.carregarConfig();

		connDialog = new ConexaoDialog(GlobalObjects.getStage(), client, clientsController.getConfigSoftware()) {
			@Override
			protected void acaoBotaoOk() {
				super.acaoBotaoOk();
				EquipmentStatusCard.this.conectarCliente(client);
			}
		};
		connDialog.mostrarDialog();
	}

	private void conectarCliente(Cliente client) {
		// Reads the model from the client's central, not from the last status result; getCentral()
		// and its model must not be null here.
		boolean isAmt9000 = client.getCentral().getModelo().contains("9000");
		ConexaoController connController = new ConexaoController();
		Conexao.TipoConexao connType = connDialog.getTipoConexao();

		// Without a connection type, only an error notification is shown and no connection is
		// attempted.
		if (connType == null) {
			new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString(
					"AMT_REMOTO_LOGAR_ERRO_TIPO_CONEXAO_CENTRAL")).mostrarDialog();
			return;
		}

		AguardeDialogCancelar waitingDialog = new AguardeDialogCancelar();
		Conexao.TipoConexao connectionType = connType;

		// The Task runs on its own thread. It clears the initial-download success flag before
		// conectar so an earlier success is not carried over, and hands the waiting dialog to the
		// controller.
		Task<Boolean> task = new Task<Boolean>() {
			@Override
			protected Boolean call() {
				ConexaoController.setSucessoDownloadInicial(false);
				return connController.conectar(client, connectionType, waitingDialog);
			}
		};

		// Cancelling the task also fires setOnCancelled below, so manageConnectionError runs after
		// this handler and closes, disconnects and notifies again.
		waitingDialog.setCancelHandler(event -> {
			task.cancel();
			GlobalObjects.cancelPanelResponseReading();
			ConexaoController.desconectar();
			waitingDialog.fecharDialog();
		});

		// Runs on the FX thread once call returns. Data is taken from the global connection's
		// client, not this card's client. The password is always copied, and the IP and port only
		// when CentralHelper.is8000orProOrLite() is true.
		task.setOnSucceeded(event -> {
			if (task.getValue()) {
				Cliente connectedClient = GlobalObjects.getConexao().getCliente();
				ProtocoloConexao connProtocol = GlobalObjects.getConexao().getProtocoloConexao();

				if (connProtocol != null) {
					connProtocol.senhaAcessoCliente = connectedClient.getSenha();
					if (CentralHelper.is8000orProOrLite()) {
						connProtocol.ipCliente = connectedClient.getIp();
						connProtocol.portCliente = connectedClient.getPorta();
					}
				}
				waitingDialog.fecharDialog();
				// The waiting dialog is closed before the connected view opens.
				new ViewConectado(GlobalObjects.getStage(), false, connectionType);
			} else {
				manageConnectionError(waitingDialog, connController, false, isAmt9000);
			}
		});

		// Cancellation passes isCanceled=true, so an unmapped code shows the cancel text; a
		// failure (an exception in call) passes false.
		task.setOnCancelled(event -> manageConnectionError(waitingDialog, connController, true, isAmt9000));
		task.setOnFailed(event -> manageConnectionError(waitingDialog, connController, false, isAmt9000));

		// The worker thread starts before the waiting dialog is shown.
		new Thread(task).start();
		waitingDialog.mostrarDialog();
	}

	/**
	 * Shared failure path for a false result, a cancel and an exception: it closes the waiting
	 * dialog, disconnects, then shows one error notification.
	 */
	private void manageConnectionError(AguardeDialogCancelar waitingDialog, ConexaoController connController,
			boolean isCanceled, boolean isAmt9000) {
		waitingDialog.fecharDialog();
		ConexaoController.desconectar();

		// 9000 panels use ConnError9000's own code-to-message mapping and return early, so the
		// isCanceled flag has no effect for them.
		if (isAmt9000) {
			new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, StringsSistema.getString(
					ConnectionError.ConnError9000.getErrorMessageByCode(connController.getErroConexao()))).mostrarDialog();
			return;
		}

		String message;
		// Codes -1, 2, 3 and 5 take priority over the cancel flag: a cancelled attempt with code 2
		// still reports an invalid password. Any other code shows the cancel text when isCanceled
		// is true and the generic connection error otherwise.
		switch (connController.getErroConexao()) {
		case -1:
			message = StringsSistema.getString("AMT_REMOTO_ERRO_CONECTAR_CENTRAL_REDE");
			break;
		case 2:
			message = StringsSistema.getString("AMT_REMOTO_ERRO_CONECTAR_CENTRAL_SENHA_INVALIDA");
			break;
		case 3:
			message = StringsSistema.getString("AMT_REMOTO_CETRAIS_DE_MODELOS_DIFERENTES");
			break;
		case 5:
			message = StringsSistema.getString("AMT_REMOTO_CONNECTION_ERROR_MASTER_PASSWORD");
			break;
		default:
			message = StringsSistema
					.getString(isCanceled ? "AMT_REMOTO_OPERACAO_CANCELADA" : "AMT_REMOTO_ERRO_CONECTAR_CENTRAL");
			break;
		}
		new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO, message).mostrarDialog();
	}

	/**
	 * The flag is set at once and the button is disabled on the FX thread. Both the click handler
	 * and updateStatus honour the flag, so the button cannot be re-enabled.
	 */
	public void setReadOnlyMode() {
		this.isReadOnly = true;
		Platform.runLater(() -> {
			if (btnUpdate != null) {
				btnUpdate.setDisable(true);
			}
		});
	}
}
