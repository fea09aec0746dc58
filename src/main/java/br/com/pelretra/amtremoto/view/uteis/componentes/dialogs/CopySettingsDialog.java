package br.com.pelretra.amtremoto.view.uteis.componentes.dialogs;

import br.com.pelretra.amtremoto.controllers.UsuarioCentralController;
import br.com.pelretra.amtremoto.helpers.controls.ComponentControl;
import br.com.pelretra.amtremoto.helpers.layout.LayoutHelper;
import br.com.pelretra.amtremoto.view.uteis.StringsSistema;
import br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory;
import br.com.pelretra.amtremotomodel.model.base.BaseEntity;
import br.com.pelretra.amtremotomodel.model.entity.Senha;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javafx.beans.value.ChangeListener;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.control.CheckBox;
import javafx.scene.control.Control;
import javafx.scene.control.Label;
import javafx.scene.control.ScrollPane;
import javafx.scene.layout.ColumnConstraints;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.RowConstraints;
import javafx.scene.layout.TilePane;
import javafx.scene.layout.VBox;
import javafx.scene.text.Font;
import javafx.scene.text.Text;
import javafx.scene.text.TextFlow;
import javafx.stage.Stage;

/**
 * A dialog that allows users to select multiple target users to receive copied settings.
 * <p>
 * The dialog presents a summary of settings from the copied user, a list of eligible
 * target users to paste to, and action controls, allowing the user to perform a batch
 * paste operation after comparing and verifying the intended target users.
 * </p>
 */
public class CopySettingsDialog extends BaseDialog {
	private final UsuarioCentralController controller;
	private final LayoutHelper layoutHelper;
	private final BaseEntity copiedEntity;
	/**
	 * Holds the map keys of the checked target users, in the order they were checked, with no
	 * duplicates. It is filled only by the checkbox listeners.
	 */
	private final List<Integer> selectedUsersToBePastedIndex;

    /**
     * Constructor for the CopySettingsDialog.<br>
     * Initializes the controller, copied entity, and sets up the list of
     * selected users to be pasted.<br>
     * Builds the complete dialog content with user selection.
     *
     * @param controller             The controller for user operations.
     * @param copiedEntity           The entity containing copied settings.
     * @param eligibleUserToBePasted A map of user indices and their names eligible for paste.
     */
	public CopySettingsDialog(UsuarioCentralController controller, BaseEntity copiedEntity,
							  Map<Integer, String> eligibleUserToBePasted){
		this.controller = controller;
		this.copiedEntity = copiedEntity;
		this.layoutHelper = new LayoutHelper();
		this.selectedUsersToBePastedIndex = new ArrayList<>();
		
		// Fields must be assigned before this call, because the builders read copiedEntity,
		// layoutHelper and selectedUsersToBePastedIndex.
		buildContent(eligibleUserToBePasted);
	}

	/**
	 * Builds the complete dialog content and layout, assembling header,
	 * user selection area, and a settings summary from the copied entity.
	 *
	 * @param eligibleUserToBePasted A map of user indices and their names eligible for pasting.
	 */
	private void buildContent(Map<Integer, String> eligibleUserToBePasted){
		GridPane contentGrid = layoutHelper.getGridPane(
				10,
				new Insets(0, 5, 5, 5),
				layoutHelper.getColumnConstraints());

		contentGrid.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_CARD.getClasse());
		int linha = 0;
		HBox hbxHeader = buildHeaderHBox();
		VBox vbxSelectUsers = buildSelectUsersToBePastedHBox(eligibleUserToBePasted);
		VBox vbxCopiedSettings = buildCopiedSettingsVBox();

		// linha places header, user selection and summary in rows 0, 1 and 2 of a single column.
		contentGrid.add(hbxHeader, 0, linha++);
		contentGrid.add(vbxSelectUsers, 0, linha++);
		contentGrid.add(vbxCopiedSettings, 0, linha++);

		ColumnConstraints columnConstraints = new ColumnConstraints();
		columnConstraints.setPercentWidth(100);
		paneConteudo = new GridPane();
		paneConteudo.setHgap(5);
		paneConteudo.setVgap(5);
		paneConteudo.getColumnConstraints().add(columnConstraints);
		paneConteudo.getRowConstraints().add(new RowConstraints(Control.USE_COMPUTED_SIZE));
		// The content goes in row 1 of the outer grid.
		paneConteudo.add(contentGrid, 0, 1);
		paneConteudo.getStyleClass().add(ComponentesFactory.Estilo.DIALOG_CONTEUDO.getClasse());
		paneDialog.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_PRINCIPAL.getClasse());
		paneDialog.getStyleClass().add(ComponentesFactory.Estilo.DIALOG_BORDA_PADRAO.getClasse());
		paneDialog.setCenter(paneConteudo);

		// ENTER and ESCAPE mirror the OK and close buttons. They act only while key events reach
		// paneDialog.
		paneDialog.setOnKeyPressed(keyEvent -> {
			switch (keyEvent.getCode()){
				case ENTER:
					acaoBotaoOk();
					break;
				case ESCAPE:
					acaoBotaoCancelar();
					break;
				default:
					break;
			}
		});

		// This must run after paneDialog is set up. adicionarBotoes sets the bottom pane and
		// focuses btnCancelar, which exists only when BOTAO_FECHAR is passed.
		adicionarBotoes(TipoBotoes.BOTAO_OK, TipoBotoes.BOTAO_FECHAR);
	}

    /**
     * Builds the header section of the dialog containing the title.
     *
     * @return An HBox containing the dialog title.
     */
	private HBox buildHeaderHBox(){
		String title = StringsSistema.getString("AMT_REMOTO_USERS_9000_BATCH_PASTE_DIALOG_TITLE");
		Label lblTitle = ComponentesFactory.criarCampoLabel(title, ComponentesFactory.TipoFonte.FONTE_SECUNDARIA);

		HBox titleRow = new HBox();
		titleRow.setAlignment(Pos.TOP_CENTER);
		titleRow.getChildren().add(lblTitle);
		// -1 is Region.USE_COMPUTED_SIZE, so the row's minimum width follows its content.
		titleRow.setMinWidth(-1);

		return titleRow;
	}

    /**
     * Builds a VBox containing an expandable/collapsible summary of the copied settings.
     *
     * @return A VBox card displaying the copied settings.
     */
	private VBox buildCopiedSettingsVBox() {
		return ComponentesFactory.buildExpandableCard(
				String.format(StringsSistema.getString("AMT_REMOTO_USERS_9000_BATCH_PASTE_DIALOG_SETTINGS_SUMMARY_TITLE"), ((Senha) copiedEntity).getNomeUsuario()),
				new ArrayList<>(),
				VBox::new,
				contentPane -> {
					ScrollPane summaryScrollPane = getSettingsSummary();
					contentPane.getChildren().add(summaryScrollPane);
				}
		);
	}

    /**
     * Generates a ScrollPane with a detailed summary of the copied user settings.<br>
     * The settings are organized into logical groups (Type, Permissions, Partitions, PGMs) for clarity.
     *
     * @return A ScrollPane containing the settings summary.
     */
	private ScrollPane getSettingsSummary() {
		VBox mainContentVBox = new VBox(5.0);
		mainContentVBox.setPadding(new Insets(0, 10, 10, 10));

		// If the entity is not a Senha, the summary is an empty scroll pane.
		if (copiedEntity instanceof Senha){
			Senha settings = (Senha) copiedEntity;

			// LinkedHashMap keeps insertion order, so tiles appear in the order they are put.
			LinkedHashMap<String, Object> tipoSettings = new LinkedHashMap<>();
			LinkedHashMap<String, Object> permissoesSettings = new LinkedHashMap<>();
			LinkedHashMap<String, Object> particoesSettings = new LinkedHashMap<>();
			LinkedHashMap<String, Object> pgmSettings = new LinkedHashMap<>();

			tipoSettings.put(StringsSistema.getString("AMT_REMOTO_USERS_9000_CARD_TYPE"),
					settings.isPermanente() ? StringsSistema.getString("AMT_REMOTO_USUARIOS_CENTRAL_PERMANENTE") :
							StringsSistema.getString("AMT_REMOTO_USERS_9000_CARD_TEMPORARY"));

			// Expiry only applies to temporary users, so permanent ones show no expiry row.
			if (!settings.isPermanente()) {
				tipoSettings.put(StringsSistema.getString("AMT_REMOTO_USUARIOS_CENTRAL_EXPIRAR_SENHA_TEMPORARIA"),
						settings.getExpiraSenhaTemporaria());
			}

			// Permissions
			permissoesSettings.put(StringsSistema.getString("AMT_REMOTO_USERS_9000_PERMISSION_TO_ARM"), settings.isSomenteAtiva());
			permissoesSettings.put(StringsSistema.getString("AMT_REMOTO_USERS_9000_PERMISSION_TO_DISARM"), settings.isSomenteDesativa());
			permissoesSettings.put(StringsSistema.getString("AMT_REMOTO_CONFIG_USUARIOS_BYPASS"), settings.isBypass());
			permissoesSettings.put(StringsSistema.getString("AMT_REMOTO_USERS_9000_ACCESS_TO_GUARDIAN"), settings.isAccessToGuardian());

			// Partitions
			for (int i = 1; i <= 8; i++){
				particoesSettings.put(StringsSistema.getString("AMT_REMOTO_SETOR_PARTICAO") + " " + i, settings.getSenhaParticao(i));
			}

			// PGMs
			for (int i = 1; i <= 26; i++){
				pgmSettings.put("PGM " + i, settings.getPgm(i));
			}

			createSettingsGroup(mainContentVBox, StringsSistema.getString("AMT_REMOTO_USERS_9000_CARD_TYPE"), tipoSettings);
			createSettingsGroup(mainContentVBox, StringsSistema.getString("AMT_REMOTO_USERS_9000_CARD_PERMISSIONS"), permissoesSettings);
			createSettingsGroup(mainContentVBox, StringsSistema.getString("AMT_REMOTO_DESCRICAO_SENHA_PARTICOES"), particoesSettings);
			createSettingsGroup(mainContentVBox, "PGMs", pgmSettings);
		}

		ScrollPane scrollPane = new ScrollPane(mainContentVBox);
		scrollPane.setFitToWidth(true);
		scrollPane.setMaxHeight(300);
		scrollPane.setMinWidth(200);
		scrollPane.setHbarPolicy(ScrollPane.ScrollBarPolicy.NEVER);
		scrollPane.setStyle("-fx-background: transparent; -fx-background-color: #f9f9f9; -fx-border-color: #cccccc; -fx-border-radius: 4;");

		return scrollPane;
	}

    /**
     * Creates a labeled group of settings to display within the summary.
     *
     * @param parentContainer The VBox to add the group to.
     * @param groupTitle      The title of the settings group (e.g., "Permissions").
     * @param settingsMap     A map of the settings in the group.
     */
	private void createSettingsGroup(VBox parentContainer, String groupTitle, Map<String, Object> settingsMap) {
		// Groups with no entries are left out entirely, with no title. The type group always has
		// at least one entry.
		if (settingsMap == null || settingsMap.isEmpty()) {
			return;
		}

		Label titleLabel = ComponentesFactory.criarCampoLabel(groupTitle);
		titleLabel.setStyle("-fx-font-size: 14px; -fx-font-weight: bold; -fx-text-fill: #333333;");
		VBox.setMargin(titleLabel, new Insets(10, 0, 5, 0));

		TilePane groupTilePane = new TilePane();
		groupTilePane.setHgap(15);
		groupTilePane.setVgap(8);
		groupTilePane.setPrefColumns(2);

		for (Map.Entry<String, Object> entry : settingsMap.entrySet()){
			TextFlow settingNode = createSettingTextFlow(entry.getKey(), entry.getValue());
			groupTilePane.getChildren().add(settingNode);
		}

		parentContainer.getChildren().addAll(titleLabel, groupTilePane);
	}

    /**
     * Creates a TextFlow for a single setting, displaying the key and its value.<br>
     * Boolean values are translated to "Enabled" or "Disabled".
     *
     * @param labelText The label for the setting (e.g., "Type").
     * @param value     The value of the setting.
     * @return A TextFlow containing the formatted setting.
     */
	private TextFlow createSettingTextFlow(String labelText, Object value) {
		Text label = new Text(labelText + ": ");
		label.setStyle("-fx-font-weight: bold; -fx-font-size: 12px;");

		String valueText;
		// Boolean values become the localized enabled or disabled text, and any other value is
		// shown as its string form.
		if (value instanceof Boolean) {
			valueText = (Boolean) value ?
					StringsSistema.getString("PELRETRA_HABILITADO") :
					StringsSistema.getString("PELRETRA_DESABILITADO");
		} else {
			// A null value is shown as the text "null".
			valueText = String.valueOf(value);
		}

		Text valueNode = new Text(valueText);
		valueNode.setStyle("-fx-font-size: 12px;");

		return new TextFlow(label, valueNode);
	}

    /**
     * Builds the UI section for selecting target users for the paste operation.
     * Includes a list of checkboxes for each user and a "Select All" option.
     *
     * @param eligibleUserToBePasted A map of eligible users' indices and names.
     * @return A VBox containing the user selection interface.
     */
	private VBox buildSelectUsersToBePastedHBox(Map<Integer, String> eligibleUserToBePasted) {
		VBox container = new VBox(10.0);
		container.setPadding(new Insets(5, 0, 5, 0));

		Text descriptionText = new Text(
				String.format(StringsSistema.getString("AMT_REMOTO_USERS_9000_BATCH_PASTE_DIALOG_SELECT_USERS_INFO"), ((Senha) copiedEntity).getNomeUsuario()));
		descriptionText.setFont(Font.font("system", 14));
		TextFlow textFlow = new TextFlow(descriptionText);
		container.getChildren().add(textFlow);

		List<CheckBox> userCheckBoxes = new ArrayList<>();
		TilePane tilePane = new TilePane();
		tilePane.setHgap(15);
		tilePane.setVgap(8);
		tilePane.setPadding(new Insets(10.0));
		tilePane.setPrefColumns(2);


		for (Map.Entry<Integer, String> userEntry : eligibleUserToBePasted.entrySet()){
			Integer userId = userEntry.getKey();
			String userName = userEntry.getValue();

			HBox userRow = new HBox(5.0);
			userRow.setAlignment(Pos.CENTER_LEFT);
			userRow.setStyle("-fx-cursor: hand;");
			userRow.setPrefWidth(200);
			userRow.setMaxWidth(200);

			CheckBox checkBox = new CheckBox();
			checkBox.setStyle("-fx-transform: scale(0.85);");
			userCheckBoxes.add(checkBox);

			// Ids are zero-padded to three digits, e.g. 7 becomes "007 - name".
			Label nameLabel = ComponentesFactory.criarCampoLabel(String.format("%03d", userId) + " - " + userName);
			nameLabel.setStyle("-fx-font-size: 12px; -fx-text-fill: #333333;");

			// Registered before the select-all listener below. For every change this list is
			// updated first, and then the select-all state is recomputed.
			checkBox.selectedProperty().addListener((ChangeListener<Boolean>) (observable, wasSelected,
																			   isNowSelected) -> {
				if (isNowSelected) {
					// This check keeps ids unique in the list even if the listener sees a repeated
					// true.
					if (!selectedUsersToBePastedIndex.contains(userId))
						selectedUsersToBePastedIndex.add(userId);
				} else {
					// userId is an Integer, so this is List.remove(Object) and removes the id by
					// value. With an int it would remove by position instead.
					selectedUsersToBePastedIndex.remove(userId);
				}
			});

			// Clicking anywhere on the row, the name label included, toggles the checkbox. The
			// listeners above then update the selection.
			userRow.setOnMouseClicked(event -> checkBox.setSelected(!checkBox.isSelected()));

			userRow.getChildren().addAll(checkBox, nameLabel);
			tilePane.getChildren().add(userRow);
		}

		CheckBox selectAllCheckBox = new CheckBox(StringsSistema.getString("AMT_REMOTO_SELECT_ALL"));
		// setOnAction runs only on a user click, not on the programmatic setSelected calls from
		// the per-box listener, so the two do not loop. Each setSelected here still fires the
		// per-box listeners that update the selection list.
		selectAllCheckBox.setOnAction(event -> {
			boolean isSelected = selectAllCheckBox.isSelected();
			for (CheckBox userCb : userCheckBoxes) {
				userCb.setSelected(isSelected);
			}
		});

		// Listener to create the select-all behavior (if all of them are checked, it will be checked. If only some of them are, it will be indeterminate. If none of them are selected, it will be unchecked)
		userCheckBoxes.forEach(cb -> cb.selectedProperty().addListener((observable, wasSelected,
																		isNowSelected) -> {
			// The count is taken over all boxes on each change. While select-all sets the boxes
			// one by one, the header passes through indeterminate and settles when the last box
			// changes.
			long selectedCount = userCheckBoxes.stream().filter(CheckBox::isSelected).count();

			// With an empty map no box exists and this listener is never attached, so select-all
			// stays unchecked and toggling it does nothing.
			if (selectedCount == userCheckBoxes.size()){
				selectAllCheckBox.setIndeterminate(false);
				selectAllCheckBox.setSelected(true);
			} else if (selectedCount == 0){
				selectAllCheckBox.setIndeterminate(false);
				selectAllCheckBox.setSelected(false);
			} else {
				selectAllCheckBox.setIndeterminate(true);
			}
		}));


		HBox selectAllContainer = new HBox(selectAllCheckBox);
		selectAllContainer.setAlignment(Pos.CENTER_LEFT);
		selectAllContainer.setPadding(new Insets(5.0, 0, 0, 10.0));
		container.getChildren().add(selectAllContainer);

		ScrollPane scrollPane = new ScrollPane(tilePane);
		scrollPane.setFitToWidth(true);
		scrollPane.setMaxHeight(300);
		scrollPane.setHbarPolicy(ScrollPane.ScrollBarPolicy.NEVER);

		scrollPane.setStyle("-fx-background: transparent; -fx-background-color: #f9f9f9; -fx-border-color: #cccccc; -fx-border-radius: 4;");
		container.getChildren().add(scrollPane);

		return container;
	}

    /**
     * Defines the action for the "OK" button, which triggers the batch paste operation.<br>
     * Includes validation to ensure at least one user is selected.
     */
	@Override
	protected void acaoBotaoOk() {
		// With nothing selected, an alert is shown and the controller is not called. The dialog
		// stays open.
		if (selectedUsersToBePastedIndex == null || selectedUsersToBePastedIndex.isEmpty()){
			new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ALERTA,
					StringsSistema.getString("AMT_REMOTO_USERS_9000_BATCH_PASTE_DIALOG_SELECT_USERS_ALERT")).mostrarDialog();
			return;
		}

		// The dialog's own selection list is passed as is. The success notice appears after this
		// call returns, and the dialog is not closed here.
		controller.batchPasteUsers(((Senha) copiedEntity), selectedUsersToBePastedIndex);
		new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_SUCESSO,
				StringsSistema.getString("AMT_REMOTO_USERS_9000_BATCH_PASTE_DIALOG_SUCCESSFUL_PASTE")).mostrarDialog();
	}
	
	@Override
	protected void acaoBotaoCancelar() { fecharDialog();}

	@Override
	protected void acaoBotaoEnviar() { System.out.println("not implemented");}

	@Override
	protected void acaoBotaoEnviarAba(Senha senhaUsuario) { System.out.println("not implemented");}

	@Override
	public void fecharDialog() {
		// The dialog is hidden and then closed.
		dialog.hide();
		dialog.close();
	}

	@Override
	protected void configurarDialog(Stage node) {
		// The given Stage is ignored, and setup is the same as the no-argument overload.
		configurarDialog();
	}

	@Override
	protected void configurarDialog() {
		// 600 is the width value passed to the factory for this dialog.
		dialog = ComponentesFactory.configurarDialogUsuarioCentral(dialog, 600);
	}

	@Override
	protected void setOwner(Stage node) {
		dialog.initOwner(node);
	}

	@Override
	protected void setTitulo(String titulo) {
		paneTitulo = ComponentesFactory.adicionarTitulo(titulo);
	}

	@Override
	protected void adicionarBotoes(TipoBotoes... botoes) {
		paneBotoes = ComponentesFactory.criarPaneHorizontal();
		paneBotoes.setAlignment(Pos.BASELINE_RIGHT);
		for(TipoBotoes botao : botoes) {
			switch(botao) {
				case BOTAO_OK:
					btnEnviar = ComponentesFactory.criarBotaoPrimarioDialog(StringsSistema
							.getString("AMT_REMOTO_PASTE"));
					btnEnviar.getStyleClass().add(ComponentesFactory.Estilo.BOTAO_DIALOG_PRIMARIO.getClasse());
					btnEnviar.setOnMouseClicked(event -> acaoBotaoOk());
					paneBotoes.getChildren().add(btnEnviar);
					break;
				case BOTAO_FECHAR:
					btnCancelar = ComponentesFactory.criarBotaoPrimarioDialog(StringsSistema
							.getString("PELRETRA_BOTAO_FECHAR"));
					btnCancelar.getStyleClass().add(ComponentesFactory.Estilo.BOTAO_SECUNDARIO.getClasse());
					btnCancelar.setOnMouseClicked(event -> acaoBotaoCancelar());
					paneBotoes.getChildren().add(btnCancelar);
					break;
				default:
					break;
			}
		}
		paneBotoes.getStyleClass().add(ComponentesFactory.Estilo.DIALOG_BOTOES.getClasse());
		paneDialog.setBottom(paneBotoes);
		// Focus starts on the close button, not on paste.
		ComponentControl.requestFocus(btnCancelar);
	}

	@Override
	public void mostrarDialog() { dialog.show(); }
}
