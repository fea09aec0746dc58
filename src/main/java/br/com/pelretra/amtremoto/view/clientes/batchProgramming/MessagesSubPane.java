/*
 * Builds a JavaFX form pane for the message settings of a BatchProgramming entity, currently one
 * panel-name text field. Construction sets gaps, style and columns, then defers building the rows
 * with Platform.runLater. Each editable row has an enable checkbox. Ticking it enables the row's
 * controls and adds the row's write tag to the inherited tagsToSave collection, and unticking
 * reverses both. Text edits are copied into the entity's message object, reached through the
 * entity field when each edit happens.
 */
package br.com.pelretra.amtremoto.view.clientes.batchProgramming;

import br.com.pelretra.amtremoto.helpers.layout.LayoutHelper;
import br.com.pelretra.amtremoto.view.uteis.StringsSistema;
import br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory;
import br.com.pelretra.amtremotomodel.model.entity.BatchProgramming;
import br.com.pelretra.amtremotoprotocolo.utils.RegexValidator;
import br.com.pelretra.amtremotoprotocolo.utils.Tag;

import java.util.Arrays;
import java.util.List;

import javafx.application.Platform;
import javafx.beans.value.ObservableValue;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ContentDisplay;
import javafx.scene.control.Label;
import javafx.scene.control.Separator;
import javafx.scene.control.TextField;
import javafx.scene.control.TextFormatter;
import javafx.scene.layout.ColumnConstraints;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;

public class MessagesSubPane<T> extends BaseGridPane<Tag.TagsEscrita> {
    private BatchProgramming entity;
    public static final int SPACING_10 = 10;
    public static final int SPACING_17 = 17;
    private final LayoutHelper layoutHelper;

    /**
     * The entity is stored before the layout call, but the rows read and bind to it only when the
     * deferred build runs.
     */
    public MessagesSubPane(BatchProgramming entity, LayoutHelper layoutHelper) {
        this.entity = entity;
        this.layoutHelper = layoutHelper;
        this.loaTabSectors();
    }

    public void loaTabSectors() {
        this.setVgap(SPACING_10);
        this.setHgap(SPACING_10);
        getStyleClass().add(ComponentesFactory.Estilo.FUNDO_FORMULARIO.getClasse());
        List<ColumnConstraints> columns = layoutHelper.generateColumns();
        this.getColumnConstraints().addAll(columns);
        // Rows are built on a later FX pulse, so they show the entity and tagsToSave as they stand
        // then, not at construction. The grid goes into column 0, row 1 of this pane.
        Platform.runLater(() -> {
            int line = 1;
            add(this.getMessagesGrid(), 0, line);
        });
    }

    private GridPane getMessagesGrid() {
        GridPane grid = new GridPane();
        grid.setHgap(SPACING_10);
        
        Label enableSent = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CLIENT_BATCH_PROGRAMMING_ENABLE_SEND"),
                ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        Label gridTitle = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_TITULO_CONFIGURACAO_MENSAGENS").toUpperCase(),
                ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        Separator vSeparator = ComponentesFactory.createVerticalSeparator();
        Separator hSeparator = ComponentesFactory.createHorizontalSeparator();

        HBox hBox = new HBox(SPACING_10, enableSent, vSeparator, gridTitle);
        hBox.setAlignment(Pos.CENTER_LEFT);
        
        int line = 0;
        // Rows are filled top to bottom: header at row 0, separator at row 1, panel-name row at
        // row 2.
        grid.add(hBox, 0, line++);
        grid.add(hSeparator, 0, line++);
        grid.add(getPanelNameHBox(), 0, line);

        return grid;
    }
    
    private HBox getPanelNameHBox() {
    	Label lblPanelName = ComponentesFactory.criarCampoLabel(
    			StringsSistema.getString("AMT_REMOTO_TITULO_CONFIGURACAO_MENSAGEM_NOME_CENTRAL_ALARMES"), 
    			ComponentesFactory.TipoFonte.FONTE_TEXTOS
    	);
    	lblPanelName.setPadding(new Insets(0, 0, 0, 10));
    	
    	TextField txtNomeDaCentral = ComponentesFactory.criarCampoTexto(
				StringsSistema.getString("AMT_REMOTO_TITULO_CONFIGURACAO_MENSAGEM_NOME_CENTRAL_TOOLTIP"), 14, RegexValidator.TipoMascara.NENHUM);
		// Each edit passes through ComponentesFactory::noAccentsTextFormatter, used as the
		// formatter's change filter, before it reaches the text.
		txtNomeDaCentral.setTextFormatter(new TextFormatter<>(ComponentesFactory::noAccentsTextFormatter));
		txtNomeDaCentral.setPadding(new Insets(0, 0, 0, 5));
		// The listener is registered before setText, so the initial setText also runs through it
		// and writes the loaded name back into the entity. Later edits always overwrite the stored
		// name, and cleared text stores an empty string.
		txtNomeDaCentral.textProperty().addListener((observable, oldValue, newValue) -> {
			if(!newValue.isEmpty()) {
				entity.getMessage().setNomeCentral(newValue);
			} else {
				entity.getMessage().setNomeCentral("");
			}
		});
		txtNomeDaCentral.setText(entity.getMessage().getNomeCentral());
		
		// Called after the field is filled. It disables the label and field until the checkbox is
		// ticked, so the stored value is kept even when the row is not marked for sending.
		Label cbEnableOrDisable = getEnableOrDisableNodes(Tag.TagsEscrita.CONFIG_MENSAGEM_NOME_CENTRAL, lblPanelName, txtNomeDaCentral);
		cbEnableOrDisable.setPadding(new Insets(0, 6, 0, 0));
		Separator separator = ComponentesFactory.createVerticalSeparator();
		
		HBox hBox = new HBox();
		hBox.setSpacing(SPACING_10);
		HBox.setHgrow(lblPanelName, Priority.ALWAYS);
		HBox.setHgrow(txtNomeDaCentral, Priority.ALWAYS);
		lblPanelName.setPrefWidth(200);
		txtNomeDaCentral.setPrefWidth(200);
		hBox.setAlignment(Pos.CENTER_LEFT);
		hBox.setPadding(new Insets(0, 0, SPACING_10, 0));
		hBox.getChildren().addAll(cbEnableOrDisable, separator, lblPanelName, txtNomeDaCentral);
		
		return hBox;
    }

    // Checkbox that enables the given nodes and marks the tag to be sent
    private Label getEnableOrDisableNodes(Tag.TagsEscrita tag, Node... nodes) {
		// Nodes start disabled, and the listener is attached before the initial setSelected. If
		// tagsToSave already holds the tag, selection goes from false to true, and the listener
		// enables the nodes while manageTags skips the duplicate. If it does not, selection stays
		// false, no event fires and the nodes stay disabled.
		List<Node> nodesList = Arrays.asList(nodes);
		nodesList.forEach(node -> node.setDisable(true));
		Label cbEnableOrDisable = ComponentesFactory.criarCheckHorizontal("", ContentDisplay.LEFT);
		((CheckBox) cbEnableOrDisable.getGraphic()).selectedProperty().addListener((ObservableValue<? extends Boolean> observable,
				Boolean oldValue, Boolean newValue) -> {
			nodesList.forEach(node -> node.setDisable(!newValue));
			manageTags(newValue, tag);
		});
		
		((CheckBox) cbEnableOrDisable.getGraphic()).setSelected(tagsToSave.contains(tag));
		
		return cbEnableOrDisable;
	}
    
    /**
     * Adds the tag only when it is absent, so repeated ticks never duplicate it, and removes it on
     * untick.
     */
    private void manageTags(Boolean newValue, Tag.TagsEscrita tag) {
		if(newValue && !tagsToSave.contains(tag)) {
			tagsToSave.add(tag);
		}
		else if(Boolean.FALSE.equals(newValue)){
			tagsToSave.remove(tag);
		}
	}

	/**
	 * Replaces the entity that later listener events write to. Controls already built keep their
	 * displayed values.
	 */
	public void setEntity(BatchProgramming entity) {
        this.entity = entity;
    }

    public BatchProgramming getEntity() {
        return entity;
    }

}
