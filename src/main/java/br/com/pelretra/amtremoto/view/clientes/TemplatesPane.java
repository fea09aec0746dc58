/*
 * Builds a JavaFX screen where the user picks a panel model from a combo box and then, for each
 * configuration tab, ticks a box and chooses a template file that a TemplateController validates
 * and parses. Choosing a real model enables the tab check boxes, and ticking a box enables that
 * tab's search button. A file that loads fills the tab's path and version fields and stores the
 * parsed map in objectHashMapTemplates under a tab key. Save wraps that map under "TEMPLATE", adds
 * any connection types held in the static BatchProgrammingPane.selectedConnectionsType, and shows
 * a new BatchProgrammingPane with the selected model index. The header back button does the same
 * without templates, and Cancel replaces the screen with a fresh instance.
 */
package br.com.pelretra.amtremoto.view.clientes;

import br.com.pelretra.amtremoto.GlobalObjects;
import br.com.pelretra.amtremoto.controllers.BatchProgrammingController;
import br.com.pelretra.amtremoto.controllers.TemplateController;
import br.com.pelretra.amtremoto.model.template.Template;
import br.com.pelretra.amtremoto.view.ViewPrincipal;
import br.com.pelretra.amtremoto.view.clientes.batchProgramming.BatchProgrammingPane;
import br.com.pelretra.amtremoto.view.menu.PaneContent;
import br.com.pelretra.amtremoto.view.uteis.StringsSistema;
import br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory;
import br.com.pelretra.amtremoto.view.uteis.componentes.dialogs.NotificacaoDialog;
import br.com.pelretra.amtremotomodel.exception.InvalidJsonException;
import br.com.pelretra.amtremotomodel.logger.LogRegister;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javafx.geometry.HPos;
import javafx.geometry.Insets;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.ContentDisplay;
import javafx.scene.control.Label;
import javafx.scene.control.ScrollPane;
import javafx.scene.control.Separator;
import javafx.scene.control.TextField;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.ColumnConstraints;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.Priority;
import javafx.scene.layout.VBox;
import javafx.scene.paint.Color;
import javafx.stage.Stage;

/**
 * Panel placed in the main content area. Every per-tab widget is an instance field so that the
 * check box listeners, actionSearchTemplate and the combo listener can reach it after
 * construction.
 */
public class TemplatesPane extends BorderPane {

	/**
	 * Position of the chosen entry in modelsList, where 0 is the placeholder that means no model.
	 * It starts at 0, decides whether the tab check boxes are enabled, and is passed to
	 * BatchProgrammingPane on save and on back.
	 */
	private int selectedModelIndex;
	/**
	 * Template whose tab flags the check box listeners set. The same instance is handed to the
	 * TemplateController when that controller is first created.
	 */
	private final Template entity;
	/**
	 * Created lazily by getController on the first file search. loadSelectTemplateFileInFields
	 * reads this field directly, so it relies on getController having run before it.
	 */
	private TemplateController controller;
	/**
	 * Created lazily by getBatchProgrammingController and used here only to fetch the model names
	 * for the combo box.
	 */
	private BatchProgrammingController batchProgrammingController;
	private final Button btnToSave;
	private final Button btnToCancel;

	private final GridPane gridPrincipal;
	
	private final GridPane gridCheckboxTemplate;
	private final GridPane gridSearchModelPanel;
	
	private final ScrollPane scrollPane;
	private final Scene sceneReference;
	private final Stage stage;
	/**
	 * Text of the selected combo entry, passed to the file validator with each search; it stays
	 * null until the combo listener first runs.
	 */
	private String modelName;
	
	/**
	 * Labels built by criarCheckHorizontal whose graphic is a CheckBox, so the code casts
	 * getGraphic() to reach the box. Each one starts disabled until a real model is chosen.
	 */
	Label checkTemplateGeneral;
	Label checkTemplateSector;
	Label checkTemplateCommunication;
	Label checkTemplateEthernet;
	Label checkTemplateMonitoringIp;
	Label checkTemplateGPRS;
	Label checkTemplateTiming;

	Label lblTemplateGeneral;
	Label lblTemplateSector;
	Label lblTemplateCommunication;
	Label lblTemplateEthernet;
	Label lblTemplateMonitoramentoIp;
	Label lblTemplateGPRS;
	Label lblTemplateTiming;

	/**
	 * Show the absolute path of the file loaded for each tab. They stay disabled, so only
	 * loadSelectTemplateFileInFields changes their text.
	 */
	TextField txtSearchTemplateGeneral;
	TextField txtSearchTemplateSector;
	TextField txtSearchTemplateCommunication;
	TextField txtSearchTemplateEthernet;
	TextField txtSearchTemplateMonitoramentoIp;
	TextField txtSearchTemplateGPRS;
	TextField txtSearchTemplateTiming;
	
	/**
	 * Show the panelModel and panelVersion values read from each loaded template. They are also
	 * disabled and are written only by code.
	 */
	TextField txtVersionTemplateGeneral;
	TextField txtVersionTemplateSector;
	TextField txtVersionTemplateCommunication;
	TextField txtVersionTemplateEthernet;
	TextField txtVersionTemplateMonitoramentoIp;
	TextField txtVersionTemplateGPRS;
	TextField txtVersionTemplateTiming;

	/**
	 * Open the file chooser for their tab. Each is enabled only while its tab's check box is
	 * selected.
	 */
	Button btnSearchTemplateGeneral;
	Button btnSearchTemplateSector;
	Button btnSearchTemplateCommunication;
	Button btnSearchTemplateEthernet;
	Button btnSearchTemplateMonitoramentoIp;
	Button btnSearchTemplateGPRS;
	Button btnSearchTemplateTiming;

	/**
	 * Model filter. Its listener is the only code that turns the tab check boxes back on.
	 */
	private ComboBox<String> cbFilterModel;
	
	/**
	 * Combo items. Index 0 holds the localized no-model placeholder, and the rest are the names
	 * returned by BatchProgrammingController, in that order.
	 */
	private final List<String> modelsList;
	/**
	 * Parsed contents of each template that loaded, keyed by the tab key chosen in
	 * actionSearchTemplate. Loading a tab again replaces its entry, and unticking a tab does not
	 * remove it. saveTemplateSettings forwards this map under "TEMPLATE".
	 */
	final Map<String, Object> objectHashMapTemplates = new HashMap<>();

	/**
	 * Builds the whole screen in one pass. It wires the shared header back button, places the
	 * title, save button, model filter and tab grid in the middle column of gridPrincipal, and
	 * wraps everything in a scroll pane that only scrolls vertically.
	 */
	public TemplatesPane(Scene sceneReference, Stage stage) {

		this.sceneReference = sceneReference;
		this.stage = stage;
		entity = new Template();
		modelsList = new ArrayList<>();

		// The header back button belongs to the main view and is shared across screens, so its
		// handler is replaced each time this pane is built.
		Button backButton = ((ViewPrincipal) GlobalObjects.getView()).getPaneCabecalho().getBtnVoltar();
		backButton.setVisible(true);
		backButton.setOnAction(event -> backButtonAction());

		// Layout principal
		gridPrincipal = new GridPane();
		gridPrincipal.setPadding(new Insets(10, 0, 0, 10));
		gridPrincipal.setVgap(10);
		gridPrincipal.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_FORMULARIO.getClasse());

		// Three columns of 5, 90 and 5 percent, which sum to 100. Every row below goes into column
		// 1, the 90 percent content column.
		ColumnConstraints firstColumnGridPrincipal = new ColumnConstraints();
		firstColumnGridPrincipal.setPercentWidth(90);
		firstColumnGridPrincipal.setHgrow(Priority.ALWAYS);

		ColumnConstraints leftColumnSpace = new ColumnConstraints();
		leftColumnSpace.setPercentWidth(5);
		leftColumnSpace.setHgrow(Priority.ALWAYS);

		ColumnConstraints rightColumnSpace = new ColumnConstraints();
		rightColumnSpace.setPercentWidth(5);
		rightColumnSpace.setHgrow(Priority.ALWAYS);

		gridPrincipal.getColumnConstraints().addAll(leftColumnSpace, firstColumnGridPrincipal, rightColumnSpace);
		// Título
		BorderPane paneTitulo = new BorderPane();

		Label lblTitulo = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_TITULO_CONFIGURACAO_TEMPLATE"),
				ComponentesFactory.TipoFonte.FONTE_PRINCIPAL);
		Label lblSubTitle = ComponentesFactory.criarCampoLabel(
				StringsSistema.getString("AMT_REMOTO_CLIENT_BATCH_PROGRAMMING_TEMPLATE_SUB_TITLE"),
				ComponentesFactory.TipoFonte.FONTE_TEXTOS);
		lblSubTitle.setTextFill(Color.valueOf("#D72736"));

		VBox titleVBox = new VBox(10, new Node[]{lblTitulo, lblSubTitle});

		GridPane gridSalvar = new GridPane();
		gridSalvar.setHgap(30);
		gridSalvar.setVgap(30);

		//Salvar
		btnToSave = ComponentesFactory.criarBotaoSecundario(StringsSistema.getString("AMT_REMOTO_SALVAR"));
        btnToSave.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_SALVAR_TOOLTIP")));
        btnToSave.setOnAction(event -> saveTemplateSettings());

        //Cancelar
		btnToCancel = ComponentesFactory.criarBotaoSecundario(StringsSistema.getString("PELRETRA_BOTAO_CANCELAR"));
		btnToCancel.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_CONFIG_TEMPLATE_BOTAO_CANCELAR_TOOLTIP")));
		btnToCancel.setOnAction(event -> cancelTemplateSettings());

		// Only the save button sits beside the title. The cancel button goes on the header row of
		// the tab grid instead.
		gridSalvar.add(btnToSave, 0, 0);
		

		// Monta o layout
		paneTitulo.setLeft(titleVBox);
		paneTitulo.setRight(gridSalvar);


		// Criação do separador horizontal
		Separator sepHor = ComponentesFactory.createHorizontalSeparator(new Insets(5, 0, 5, 0));

		// The model filter is built before the tab grid, and the two are added in this order so
		// the filter row sits above the tabs.
		gridSearchModelPanel = loadGridSearchModelPane(modelsList);

		//Grides
		gridCheckboxTemplate = loadGridCheckboxTemplate();

		// Rows are 0 for the title, 1 for the separator, 2 for the model filter and 3 for the tab
		// grid; line++ uses the current value and then advances it.
		int line = 0;
		gridPrincipal.add(paneTitulo, 1, line++);
		gridPrincipal.add(sepHor, 1, line++);
		gridPrincipal.add(gridSearchModelPanel, 1, line++);
		gridPrincipal.add(gridCheckboxTemplate, 1, line++);

		VBox vb = new VBox(new Node[]{this});

		// setContent replaces the VBox given to the constructor, so the scroll pane shows
		// gridPrincipal. Content fits the viewport width, and the horizontal bar never appears.
		scrollPane = new ScrollPane(vb);
		scrollPane.setContent(gridPrincipal);
		scrollPane.setPannable(true);
		scrollPane.setVbarPolicy(ScrollPane.ScrollBarPolicy.AS_NEEDED);
		scrollPane.setHbarPolicy(ScrollPane.ScrollBarPolicy.NEVER);
		scrollPane.setFitToHeight(true);
		scrollPane.setFitToWidth(true);
		scrollPane.getStyleClass().add(ComponentesFactory.Estilo.FUNDO_FORMULARIO.getClasse());

		setCenter(scrollPane);

	}
	
	/**
	 * Shows a brand new TemplatesPane. This screen's state lives in its own fields, so the new
	 * instance starts with the placeholder model and no loaded templates.
	 */
	private void cancelTemplateSettings() {
        ((ViewPrincipal) GlobalObjects.getView()).setPaneAtual(PaneContent.TEMPLATE);
		((ViewPrincipal) GlobalObjects.getView()).mostraConteudoPrincipal(new TemplatesPane(sceneReference, stage));
	}

	/**
	 * Hands the loaded templates to the batch programming screen. The map passed on holds at most
	 * two keys: "connections" and "TEMPLATE". "TEMPLATE" holds objectHashMapTemplates itself, by
	 * reference.
	 */
	private void saveTemplateSettings() {

		final Map<String, Object> writeConfigsTags = new HashMap<>();

		// At least one template file must have loaded. A ticked tab with no file does not count,
		// since only loadSelectTemplateFileInFields adds entries.
		if (objectHashMapTemplates.isEmpty()) {
			new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ALERTA,
					StringsSistema.getString("AMT_REMOTO_CONFIG_TEMPLATE_MENSAGEM_ALERTA_SELECAO_TEMPLATE")).mostrarDialog();
			return;
		}

		// Reads the static connection selection kept by BatchProgrammingPane. When it is null or
		// empty, no "connections" key is written at all.
		if (BatchProgrammingPane.selectedConnectionsType != null && !BatchProgrammingPane.selectedConnectionsType.isEmpty()) writeConfigsTags.put("connections",
                BatchProgrammingPane.selectedConnectionsType);
		writeConfigsTags.put("TEMPLATE", objectHashMapTemplates);

        ((ViewPrincipal) GlobalObjects.getView()).setPaneAtual(PaneContent.BATCH_PROGRAMMING);
		((ViewPrincipal) GlobalObjects.getView()).mostraConteudoPrincipal(
				new BatchProgrammingPane<>(sceneReference, stage, writeConfigsTags, this.selectedModelIndex));

	}

	/**
	 * Carrega todas as configurações do Grid
	 * @return GridPane Grid de seleção dos templates por aba
	 */
	private GridPane loadGridCheckboxTemplate() {
		
		// All seven tab rows are built the same way. Each has a disabled check label, a read-only
		// path field, a search button driven by the check box, a version label and a read-only
		// version field.
		Label nameGrid = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_SUB_TITULO_CONFIGURACAO_ABA"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
		
		checkTemplateGeneral = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_TITULO_CONFIGURACAO_GERAL"), ContentDisplay.LEFT);
		// Stays disabled until the model combo selects an entry other than the placeholder.
		checkTemplateGeneral.setDisable(true);
        ((CheckBox) checkTemplateGeneral.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> {
            // Ticking enables the tab's search button and unticking disables it again.
            if (!newValue) {
            	btnSearchTemplateGeneral.setDisable(true);
            } else {
            	btnSearchTemplateGeneral.setDisable(false);
            }
            // The entity flag follows the box. The setSelected call below copies the entity's
            // initial flag into the box, and this listener runs only if that flag is true, because
            // a change listener fires only when the value actually changes.
            entity.setGeneralTemplate(newValue);
        });
        ((CheckBox) checkTemplateGeneral.getGraphic()).setSelected(entity.isGeneralTemplate());
        
		txtSearchTemplateGeneral = ComponentesFactory.criarCampoTexto("");
		txtSearchTemplateGeneral.setDisable(true);
		txtSearchTemplateGeneral.setPromptText(StringsSistema.getString("AMT_REMOTO_CONFIG_TEMPLATE_CAMINHO_ARQUIVO"));

		btnSearchTemplateGeneral = ComponentesFactory.criarBotaoSecundario(
				StringsSistema.getString("AMT_REMOTO_CONFIG_TEMPLATE_BOTAO_BUSCAR"));

		btnSearchTemplateGeneral.setTooltip(ComponentesFactory.criarToolTip(
				StringsSistema.getString("AMT_REMOTO_CONFIG_TEMPLATE_BOTAO_BUSCAR_TOOLTIP")));
		btnSearchTemplateGeneral.setDisable(true);
		// The handler passes modelName as it is at click time, not at build time. In the first six
		// tabs a read or parse failure only prints a stack trace, and the user sees no dialog.
		btnSearchTemplateGeneral.setOnAction(event -> {
			try {
				actionSearchTemplate(SearchTemplates.GERAL, modelName);
			} catch (InvalidJsonException ex) {
				ex.printStackTrace();
            } catch (IOException ex) {
				ex.printStackTrace();
            }
		});
		
		lblTemplateGeneral = ComponentesFactory.criarCampoLabel(
				StringsSistema.getString("AMT_REMOTO_CONFIG_TEMPLATE_LABEL_VERSAO"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
		
		txtVersionTemplateGeneral = ComponentesFactory.criarCampoTexto("", 255);
		txtVersionTemplateGeneral.setDisable(true);
		txtVersionTemplateGeneral.setPromptText(StringsSistema.getString("AMT_REMOTO_CONFIG_TEMPLATE_DESCRICAO_MODEL_VERSION_TEMPLATE"));

		
		checkTemplateSector = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_MENU_CONFIG_SETORES"), ContentDisplay.LEFT);
		checkTemplateSector.setDisable(true);
        ((CheckBox) checkTemplateSector.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> {
            if (!newValue) {
            	btnSearchTemplateSector.setDisable(true);
            } else {
            	btnSearchTemplateSector.setDisable(false);
            }
            entity.setSectorTemplate(newValue);
        });
        ((CheckBox) checkTemplateSector.getGraphic()).setSelected(entity.isSectorTemplate());
        
		txtSearchTemplateSector = ComponentesFactory.criarCampoTexto("", 255);
		txtSearchTemplateSector.setDisable(true);
		txtSearchTemplateSector.setPromptText(StringsSistema.getString("AMT_REMOTO_CONFIG_TEMPLATE_CAMINHO_ARQUIVO"));

		btnSearchTemplateSector = ComponentesFactory.criarBotaoSecundario(
				StringsSistema.getString("AMT_REMOTO_CONFIG_TEMPLATE_BOTAO_BUSCAR"));

		btnSearchTemplateSector.setTooltip(ComponentesFactory.criarToolTip(
				StringsSistema.getString("AMT_REMOTO_CONFIG_TEMPLATE_BOTAO_BUSCAR_TOOLTIP")));
		btnSearchTemplateSector.setDisable(true);
		btnSearchTemplateSector.setOnAction(event -> {
			try {
				actionSearchTemplate(SearchTemplates.SETOR, modelName);
			} catch (InvalidJsonException ex) {
				ex.printStackTrace();
            } catch (IOException ex) {
				ex.printStackTrace();
            }
		});
		
		lblTemplateSector = ComponentesFactory.criarCampoLabel(
				StringsSistema.getString("AMT_REMOTO_CONFIG_TEMPLATE_LABEL_VERSAO"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
		
		txtVersionTemplateSector= ComponentesFactory.criarCampoTexto("", 255);
		txtVersionTemplateSector.setDisable(true);
		txtVersionTemplateSector.setPromptText(StringsSistema.getString("AMT_REMOTO_CONFIG_TEMPLATE_DESCRICAO_MODEL_VERSION_TEMPLATE"));


		checkTemplateCommunication = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_MENU_CONFIG_COMUNICACAO"), ContentDisplay.LEFT);
		checkTemplateCommunication.setDisable(true);
        ((CheckBox) checkTemplateCommunication.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> {
            if (!newValue) {
            	btnSearchTemplateCommunication.setDisable(true);
            } else {
            	btnSearchTemplateCommunication.setDisable(false);
            }
            entity.setCommunicationTemplate(newValue);
        });
        ((CheckBox) checkTemplateCommunication.getGraphic()).setSelected(entity.isCommunicationTemplate());
        
		txtSearchTemplateCommunication = ComponentesFactory.criarCampoTexto("", 255);
		txtSearchTemplateCommunication.setDisable(true);
		txtSearchTemplateCommunication.setPromptText(StringsSistema.getString("AMT_REMOTO_CONFIG_TEMPLATE_CAMINHO_ARQUIVO"));

		btnSearchTemplateCommunication = ComponentesFactory.criarBotaoSecundario(
				StringsSistema.getString("AMT_REMOTO_CONFIG_TEMPLATE_BOTAO_BUSCAR"));

		btnSearchTemplateCommunication.setTooltip(ComponentesFactory.criarToolTip(
				StringsSistema.getString("AMT_REMOTO_CONFIG_TEMPLATE_BOTAO_BUSCAR_TOOLTIP")));
		btnSearchTemplateCommunication.setDisable(true);
		btnSearchTemplateCommunication.setOnAction(event -> {
			try {
				actionSearchTemplate(SearchTemplates.COMUNICACAO, modelName);
			} catch (InvalidJsonException ex) {
				ex.printStackTrace();
            } catch (IOException ex) {
				ex.printStackTrace();
            }
		});
		
		lblTemplateCommunication = ComponentesFactory.criarCampoLabel(
				StringsSistema.getString("AMT_REMOTO_CONFIG_TEMPLATE_LABEL_VERSAO"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
		
		txtVersionTemplateCommunication= ComponentesFactory.criarCampoTexto("", 255);
		txtVersionTemplateCommunication.setDisable(true);
		txtVersionTemplateCommunication.setPromptText(StringsSistema.getString("AMT_REMOTO_CONFIG_TEMPLATE_DESCRICAO_MODEL_VERSION_TEMPLATE"));


		checkTemplateEthernet = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_TITULO_CONFIGURACAO_ETHERNET"), ContentDisplay.LEFT);
		checkTemplateEthernet.setDisable(true);
        ((CheckBox) checkTemplateEthernet.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> {
            if (!newValue) {
            	btnSearchTemplateEthernet.setDisable(true);
            } else {
            	btnSearchTemplateEthernet.setDisable(false);
            }
            entity.setEthernetTemplate(newValue);
        });
        ((CheckBox) checkTemplateEthernet.getGraphic()).setSelected(entity.isEthernetTemplate());
        
		txtSearchTemplateEthernet = ComponentesFactory.criarCampoTexto("", 255);
		txtSearchTemplateEthernet.setDisable(true);
		txtSearchTemplateEthernet.setPromptText(StringsSistema.getString("AMT_REMOTO_CONFIG_TEMPLATE_CAMINHO_ARQUIVO"));

		btnSearchTemplateEthernet = ComponentesFactory.criarBotaoSecundario(
				StringsSistema.getString("AMT_REMOTO_CONFIG_TEMPLATE_BOTAO_BUSCAR"));

		btnSearchTemplateEthernet.setTooltip(ComponentesFactory.criarToolTip(
				StringsSistema.getString("AMT_REMOTO_CONFIG_TEMPLATE_BOTAO_BUSCAR_TOOLTIP")));
		btnSearchTemplateEthernet.setDisable(true);
		btnSearchTemplateEthernet.setOnAction(event -> {
			try {
				actionSearchTemplate(SearchTemplates.ETHERNET, modelName);
			} catch (InvalidJsonException ex) {
				ex.printStackTrace();
            } catch (IOException ex) {
				ex.printStackTrace();
            }
		});
		
		lblTemplateEthernet = ComponentesFactory.criarCampoLabel(
				StringsSistema.getString("AMT_REMOTO_CONFIG_TEMPLATE_LABEL_VERSAO"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
		
		txtVersionTemplateEthernet= ComponentesFactory.criarCampoTexto("", 255);
		txtVersionTemplateEthernet.setDisable(true);
		txtVersionTemplateEthernet.setPromptText(StringsSistema.getString("AMT_REMOTO_CONFIG_TEMPLATE_DESCRICAO_MODEL_VERSION_TEMPLATE"));


		checkTemplateMonitoringIp = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_TITULO_CONFIGURACAO_MONITORAMENTO_IP"), ContentDisplay.LEFT);
		checkTemplateMonitoringIp.setDisable(true);
        ((CheckBox) checkTemplateMonitoringIp.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> {
            if (!newValue) {
            	btnSearchTemplateMonitoramentoIp.setDisable(true);
            } else {
            	btnSearchTemplateMonitoramentoIp.setDisable(false);
            }
            entity.setMonitoringIpTemplate(newValue);
        });
        ((CheckBox) checkTemplateMonitoringIp.getGraphic()).setSelected(entity.isEthernetTemplate());
        
		txtSearchTemplateMonitoramentoIp = ComponentesFactory.criarCampoTexto("", 255);
		txtSearchTemplateMonitoramentoIp.setDisable(true);
		txtSearchTemplateMonitoramentoIp.setPromptText(StringsSistema.getString("AMT_REMOTO_CONFIG_TEMPLATE_CAMINHO_ARQUIVO"));

		btnSearchTemplateMonitoramentoIp = ComponentesFactory.criarBotaoSecundario(
				StringsSistema.getString("AMT_REMOTO_CONFIG_TEMPLATE_BOTAO_BUSCAR"));

		btnSearchTemplateMonitoramentoIp.setTooltip(ComponentesFactory.criarToolTip(
				StringsSistema.getString("AMT_REMOTO_CONFIG_TEMPLATE_BOTAO_BUSCAR_TOOLTIP")));
		btnSearchTemplateMonitoramentoIp.setDisable(true);
		btnSearchTemplateMonitoramentoIp.setOnAction(event -> {
			try {
				actionSearchTemplate(SearchTemplates.MONITORING_IP, modelName);
			} catch (InvalidJsonException ex) {
				ex.printStackTrace();
            } catch (IOException ex) {
				ex.printStackTrace();
            }
		});
		
		lblTemplateMonitoramentoIp = ComponentesFactory.criarCampoLabel(
				StringsSistema.getString("AMT_REMOTO_CONFIG_TEMPLATE_LABEL_VERSAO"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
		
		txtVersionTemplateMonitoramentoIp= ComponentesFactory.criarCampoTexto("", 255);
		txtVersionTemplateMonitoramentoIp.setDisable(true);
		txtVersionTemplateMonitoramentoIp.setPromptText(StringsSistema.getString("AMT_REMOTO_CONFIG_TEMPLATE_DESCRICAO_MODEL_VERSION_TEMPLATE"));

		
		checkTemplateGPRS = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_TITULO_CONFIGURACAO_GPRS"), ContentDisplay.LEFT);
		checkTemplateGPRS.setDisable(true);
        ((CheckBox) checkTemplateGPRS.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> {
            if (!newValue) {
            	btnSearchTemplateGPRS.setDisable(true);
            } else {
            	btnSearchTemplateGPRS.setDisable(false);
            }
            entity.setGprsTemplate(newValue);
        });
        ((CheckBox) checkTemplateGPRS.getGraphic()).setSelected(entity.isGprsTemplate());
        
		txtSearchTemplateGPRS = ComponentesFactory.criarCampoTexto("", 255);
		txtSearchTemplateGPRS.setDisable(true);
		txtSearchTemplateGPRS.setPromptText(StringsSistema.getString("AMT_REMOTO_CONFIG_TEMPLATE_CAMINHO_ARQUIVO"));

		btnSearchTemplateGPRS = ComponentesFactory.criarBotaoSecundario(
				StringsSistema.getString("AMT_REMOTO_CONFIG_TEMPLATE_BOTAO_BUSCAR"));

		btnSearchTemplateGPRS.setTooltip(ComponentesFactory.criarToolTip(
				StringsSistema.getString("AMT_REMOTO_CONFIG_TEMPLATE_BOTAO_BUSCAR_TOOLTIP")));
		btnSearchTemplateGPRS.setDisable(true);
		btnSearchTemplateGPRS.setOnAction(event -> {
			try {
				actionSearchTemplate(SearchTemplates.GPRS, modelName);
			} catch (InvalidJsonException ex) {
				ex.printStackTrace();
            } catch (IOException ex) {
				ex.printStackTrace();
            }
		});
		
		lblTemplateGPRS = ComponentesFactory.criarCampoLabel(
				StringsSistema.getString("AMT_REMOTO_CONFIG_TEMPLATE_LABEL_VERSAO"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
		
		txtVersionTemplateGPRS = ComponentesFactory.criarCampoTexto("", 255);
		txtVersionTemplateGPRS.setDisable(true);
		txtVersionTemplateGPRS.setPromptText(StringsSistema.getString("AMT_REMOTO_CONFIG_TEMPLATE_DESCRICAO_MODEL_VERSION_TEMPLATE"));


		checkTemplateTiming = ComponentesFactory.criarCheckHorizontal(StringsSistema.getString("AMT_REMOTO_TITULO_CONFIGURACAO_TEMPORIZACOES"), ContentDisplay.LEFT);
		checkTemplateTiming.setDisable(true);
        ((CheckBox) checkTemplateTiming.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) -> {
			// Same enable rule as the other tabs, written as a single call: the button is disabled
			// exactly when the box is unticked.
			btnSearchTemplateTiming.setDisable(!newValue);
            entity.setTimingTemplate(newValue);
        });
        ((CheckBox) checkTemplateTiming.getGraphic()).setSelected(entity.isTimingTemplate());
        
		txtSearchTemplateTiming = ComponentesFactory.criarCampoTexto("", 255);
		txtSearchTemplateTiming.setDisable(true);
		txtSearchTemplateTiming.setPromptText(StringsSistema.getString("AMT_REMOTO_CONFIG_TEMPLATE_CAMINHO_ARQUIVO"));

		btnSearchTemplateTiming = ComponentesFactory.criarBotaoSecundario(
				StringsSistema.getString("AMT_REMOTO_CONFIG_TEMPLATE_BOTAO_BUSCAR"));

		btnSearchTemplateTiming.setTooltip(ComponentesFactory.criarToolTip(
				StringsSistema.getString("AMT_REMOTO_CONFIG_TEMPLATE_BOTAO_BUSCAR_TOOLTIP")));
		btnSearchTemplateTiming.setDisable(true);
		// Unlike the other tabs, this handler records each of the two failure kinds through
		// LogRegister with its own message, instead of printing a stack trace.
		btnSearchTemplateTiming.setOnAction(event -> {
			try {
				actionSearchTemplate(SearchTemplates.TIMING, modelName);
			} catch (InvalidJsonException invalidJsonException) {
				LogRegister.getInstance().log(getClass().getSimpleName(), "actionSearchTemplate",
						"Falha na interpreta\u00e7\u00e3o do arquivo de template", invalidJsonException);
			} catch (IOException ioException) {
				LogRegister.getInstance().log(getClass().getSimpleName(), "actionSearchTemplate",
						"Problemas para abrir o arquivo de template", ioException);
			}
		});
		
		lblTemplateTiming = ComponentesFactory.criarCampoLabel(
				StringsSistema.getString("AMT_REMOTO_CONFIG_TEMPLATE_LABEL_VERSAO"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
		
		txtVersionTemplateTiming = ComponentesFactory.criarCampoTexto("", 255);
		txtVersionTemplateTiming.setDisable(true);
		txtVersionTemplateTiming.setPromptText(StringsSistema.getString("AMT_REMOTO_CONFIG_TEMPLATE_DESCRICAO_MODEL_VERSION_TEMPLATE"));


		// Columns are, in order: check label, path field, search button, version label and version
		// field.
		GridPane gridCheckbox = new GridPane();
		gridCheckbox.setPadding(new Insets(20, 0, 0, 0));
		gridCheckbox.setVgap(10);
		gridCheckbox.setHgap(10);

		// Percent widths per column. getColumnConstraints gives each column Priority.ALWAYS
		// horizontal growth.
		gridCheckbox.getColumnConstraints().addAll(
				getColumnConstraints(20),
				getColumnConstraints(80),
				getColumnConstraints(10),
				getColumnConstraints(10),
				getColumnConstraints(30)
		);

		int line = 0;
		
		gridCheckbox.add(nameGrid, 0, line);
		// Row 0 holds the section caption on the left and the cancel button in the last column,
		// which is aligned right further below.
		gridCheckbox.add(btnToCancel,4, line);
		line++;
		
		// Rows 1 to 7 follow the order of the SearchTemplates constants, one tab per row.
		gridCheckbox.add(checkTemplateGeneral, 0, line);
		gridCheckbox.add(txtSearchTemplateGeneral, 1, line);
		gridCheckbox.add(btnSearchTemplateGeneral, 2, line);
		gridCheckbox.add(lblTemplateGeneral, 3, line);
		gridCheckbox.add(txtVersionTemplateGeneral, 4, line);
		line++;
		gridCheckbox.add(checkTemplateSector,0, line);
		gridCheckbox.add(txtSearchTemplateSector, 1, line);
		gridCheckbox.add(btnSearchTemplateSector, 2, line);
		gridCheckbox.add(lblTemplateSector, 3, line);
		gridCheckbox.add(txtVersionTemplateSector, 4, line);
		line++;
		gridCheckbox.add(checkTemplateCommunication,0, line);
		gridCheckbox.add(txtSearchTemplateCommunication, 1, line);
		gridCheckbox.add(btnSearchTemplateCommunication, 2, line);
		gridCheckbox.add(lblTemplateCommunication, 3, line);
		gridCheckbox.add(txtVersionTemplateCommunication, 4, line);
		line++;
		gridCheckbox.add(checkTemplateEthernet,0, line);
		gridCheckbox.add(txtSearchTemplateEthernet, 1, line);
		gridCheckbox.add(btnSearchTemplateEthernet, 2, line);
		gridCheckbox.add(lblTemplateEthernet, 3, line);
		gridCheckbox.add(txtVersionTemplateEthernet, 4, line);
		line++;
		gridCheckbox.add(checkTemplateMonitoringIp,0, line);
		gridCheckbox.add(txtSearchTemplateMonitoramentoIp, 1, line);
		gridCheckbox.add(btnSearchTemplateMonitoramentoIp, 2, line);
		gridCheckbox.add(lblTemplateMonitoramentoIp, 3, line);
		gridCheckbox.add(txtVersionTemplateMonitoramentoIp, 4, line);
		line++;
		gridCheckbox.add(checkTemplateGPRS,0, line);
		gridCheckbox.add(txtSearchTemplateGPRS, 1, line);
		gridCheckbox.add(btnSearchTemplateGPRS, 2, line);
		gridCheckbox.add(lblTemplateGPRS, 3, line);
		gridCheckbox.add(txtVersionTemplateGPRS, 4, line);
		line++;
		gridCheckbox.add(checkTemplateTiming,0, line);
		gridCheckbox.add(txtSearchTemplateTiming, 1, line);
		gridCheckbox.add(btnSearchTemplateTiming, 2, line);
		gridCheckbox.add(lblTemplateTiming, 3, line);
		gridCheckbox.add(txtVersionTemplateTiming, 4, line);

		GridPane.setHalignment(btnToCancel, HPos.RIGHT);

		return gridCheckbox;
	}

	/**
	 * Builds the controller on first use with this screen's stage and entity, then reuses it for
	 * every later search.
	 */
	private TemplateController getController() {
		if (controller == null) {
			controller = new TemplateController(stage, entity);
		}

		return controller;
	}

	/**
	 * Built on the first call and reused after that.
	 */
	private BatchProgrammingController getBatchProgrammingController() {
		if (batchProgrammingController == null) {
			batchProgrammingController = new BatchProgrammingController<>();
		}

		return batchProgrammingController;
	}
	/**
	 * Abre a Janela para o usuário escolher o caminho de uma template e em seguida valida o arquivo.
	 * @param botao é identifica qual botão foi pressionado pelo usuário.
	 */
	private void actionSearchTemplate(SearchTemplates botao, String modelName) throws InvalidJsonException, IOException {
		// getFile receives this File and returns the chosen file. A null result ends the search
		// with no message and leaves the tab's fields and stored template unchanged.
		File path = new File("");
		//open window
		path = getController().getFile(path);
		//verify if is null
		if (path == null) return;

		// The validator receives both the tab and the model name, so a file is checked against
		// both. A rejected file shows an error dialog and leaves the fields unchanged.
		if(!getController().fileValidator(path, botao, modelName)) {
			new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO,
					StringsSistema.getString("AMT_REMOTO_CONFIG_TEMPLATE_MENSAGEM_ALERTA_CONTEUDO_ARQUIVO")).mostrarDialog();
			return;
		}
		// Maps the pressed tab to its path field, its version field and the key its contents are
		// stored under; for example, SETOR fills the sector fields and stores under "SECTOR".
		// saveTemplateSettings forwards these key strings inside "TEMPLATE", so changing one
		// changes what the batch screen receives.
		switch (botao) {
		case GERAL:
			loadSelectTemplateFileInFields(path, txtSearchTemplateGeneral, txtVersionTemplateGeneral, "GENERALL");
			break;
		case SETOR:
			loadSelectTemplateFileInFields(path, txtSearchTemplateSector, txtVersionTemplateSector, "SECTOR");
			break;
		case COMUNICACAO:
			loadSelectTemplateFileInFields(path, txtSearchTemplateCommunication, txtVersionTemplateCommunication, "COMMUNICATION");
			break;
		case ETHERNET:
			loadSelectTemplateFileInFields(path, txtSearchTemplateEthernet, txtVersionTemplateEthernet, "ETHERNET");
			break;
		case MONITORING_IP:
			loadSelectTemplateFileInFields(path, txtSearchTemplateMonitoramentoIp, txtVersionTemplateMonitoramentoIp, "MONITORING_IP");
			break;
		case GPRS:
			loadSelectTemplateFileInFields(path, txtSearchTemplateGPRS, txtVersionTemplateGPRS, "GPRS");
			break;
		case TIMING:
			loadSelectTemplateFileInFields(path, txtSearchTemplateTiming, txtVersionTemplateTiming, "TIMING");
			break;
		default:
			break;
		}


	}
	
	private void loadSelectTemplateFileInFields(File templateFile, TextField tfTemplateFilePath,
			TextField tfPanelVersion, String templateTabKey) {
		try {
			// Uses the controller field directly. Its only caller, actionSearchTemplate, has
			// already created the controller through getController.
			final Map<String, Object> templateContent = controller.getStringObjectMap(templateFile);
			tfTemplateFilePath.setText(templateFile.getAbsolutePath());
			// The version text joins two values from the parsed map with a space. For example,
			// panelModel "X" and panelVersion "2" give "X 2", and a missing key is concatenated as
			// null.
			tfPanelVersion.setText(templateContent.get("panelModel") + " "
					+ templateContent.get("panelVersion"));
			// The parsed map is stored only after both fields are set. Loading the same tab again
			// overwrites the earlier entry.
			objectHashMapTemplates.put(templateTabKey, templateContent);
		} catch (Exception exception) {
			// Any exception from reading or parsing the file lands here. An error dialog is shown
			// and nothing is stored for this tab.
			new NotificacaoDialog(NotificacaoDialog.TipoNotificacao.NOTIFICACAO_ERRO,
					StringsSistema.getString("AMT_REMOTO_CONFIG_TEMPLATE_MENSAGEM_ALERTA_CAMINHO_INVALIDO")).mostrarDialog();
		}
	}
	
	/**
	 * Cria o gride do filter para filtrar o modelo do batchprogramming
	 * @return GridPane filter para filtrar o modelo do batchprogramming
	 */
	private GridPane loadGridSearchModelPane(List<String> modelsList) {

		// Lookup field
		Label lblFilterModel = ComponentesFactory.criarCampoLabel(
				StringsSistema.getString("AMT_REMOTO_BATCH_VIEW_MODEL_FILTER_TITLE"), ComponentesFactory.TipoFonte.FONTE_TEXTOS);
		
		
		// The placeholder goes first so that index 0 always means no model; the combo listener
		// relies on that.
		modelsList.add(StringsSistema.getString("AMT_REMOTO_CONFIG_NENHUM_MODELO_SELECIONADO"));
		
		// If fetching the model list fails, the stack trace is printed and the combo offers only
		// the placeholder.
		try {
			List<String> centralList = getBatchProgrammingController().getModelsList();
			
			for (String central : centralList) {
				modelsList.add(central);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		this.cbFilterModel = ComponentesFactory.criarCampoComboBox(modelsList);
		this.cbFilterModel.setMinWidth(250);
		this.cbFilterModel.setMaxWidth(250);
		// On each selection the listener records the index and text, then enables all seven tab
		// boxes for a real model or disables them for the placeholder. For example, with items
		// placeholder, A and B, choosing B sets selectedModelIndex to 2 and modelName to "B".
		this.cbFilterModel.valueProperty().addListener((ov, oldValue, newValue) -> {

			// indexOf returns the first match, so a model name that appears twice always maps to
			// its earlier index.
			this.selectedModelIndex = modelsList.indexOf(newValue);
			this.modelName = newValue;
			// This first pass is what sets the Monitoring IP box, which the if/else below does not
			// touch. The if/else then gives the other six boxes the same state.
			boolean disableTabCheckBox = selectedModelIndex == 0;
			checkTemplateGeneral.setDisable(disableTabCheckBox);
			checkTemplateSector.setDisable(disableTabCheckBox);
			checkTemplateCommunication.setDisable(disableTabCheckBox);
			checkTemplateEthernet.setDisable(disableTabCheckBox);
			checkTemplateMonitoringIp.setDisable(disableTabCheckBox);
			if (selectedModelIndex != 0) {
				checkTemplateGeneral.setDisable(false);
				checkTemplateSector.setDisable(false);
				checkTemplateCommunication.setDisable(false);
				checkTemplateEthernet.setDisable(false);
				checkTemplateGPRS.setDisable(false);
				checkTemplateTiming.setDisable(false);

			} else {
				checkTemplateGeneral.setDisable(true);
				checkTemplateSector.setDisable(true);
				checkTemplateCommunication.setDisable(true);
				checkTemplateEthernet.setDisable(true);
				checkTemplateGPRS.setDisable(true);
				checkTemplateTiming.setDisable(true);
			}

		});

		// Selects the entry at selectedModelIndex, which is still 0 here, so the screen opens on
		// the placeholder.
		this.cbFilterModel.getSelectionModel().select(selectedModelIndex);

		// One column with two rows: the caption above the combo.
		GridPane gridSearchPanel = new GridPane();
		gridSearchPanel.setPadding(new Insets(15, 0, 0, 0));
		gridSearchPanel.setVgap(5);

		gridSearchPanel.add(lblFilterModel, 0, 0);
		gridSearchPanel.add(cbFilterModel, 0, 1);

		return gridSearchPanel;

	}

	/**
	 * Returns to the batch programming screen with the current model index and only the stored
	 * connection types, without any templates.
	 */
	private void backButtonAction() {

		final Map<String, Object> writeConfigsTags = new HashMap<>();

		// Same rule as in saveTemplateSettings: no "connections" key is written when the static
		// selection is null or empty.
		if (BatchProgrammingPane.selectedConnectionsType != null && !BatchProgrammingPane.selectedConnectionsType.isEmpty()) writeConfigsTags.put("connections",
				BatchProgrammingPane.selectedConnectionsType);

        ((ViewPrincipal) GlobalObjects.getView()).mostraConteudo(PaneContent.BATCH_PROGRAMMING);
		((ViewPrincipal) GlobalObjects.getView()).mostraConteudoPrincipal(
				new BatchProgrammingPane<>(sceneReference, stage, writeConfigsTags, this.selectedModelIndex));

	}

	/**
	 * Percent-width column that always grows horizontally. For example, getColumnConstraints(20)
	 * gives a column of 20 percent with Priority.ALWAYS.
	 */
	private static ColumnConstraints getColumnConstraints(int value) {
		return getColumnConstraints(value, Priority.ALWAYS);
	}

	private static ColumnConstraints getColumnConstraints(int value, Priority priority) {
		ColumnConstraints firstColumn = new ColumnConstraints();
		firstColumn.setPercentWidth(value);
		firstColumn.setHgrow(priority);
		return firstColumn;
	}


	/**
	 * One constant per tab row, in row order. actionSearchTemplate maps each constant to its
	 * fields and storage key, and passes it to the controller's validator.
	 */
	public enum SearchTemplates {
		GERAL, SETOR, COMUNICACAO, ETHERNET, MONITORING_IP, GPRS, TIMING
	}

}
