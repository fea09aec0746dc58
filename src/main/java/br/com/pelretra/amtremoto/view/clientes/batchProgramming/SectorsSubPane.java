/*
 * Builds a JavaFX form pane for the sector settings of a BatchProgramming entity, with an
 * automatic-bypass checkbox and a trigger-count field. Construction sets gaps, style and columns,
 * then defers building the rows with Platform.runLater. Each row has an enable checkbox that
 * enables the row's controls and adds its write tag to the inherited tagsToSave collection, or
 * disables them and removes it. Control changes are written into the entity's sectors object
 * through the entity field when each change happens, so setEntity redirects later writes.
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
import javafx.scene.layout.ColumnConstraints;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Priority;

public class SectorsSubPane<T> extends BaseGridPane {
    private BatchProgramming entity;
    public static final int SPACING_10 = 10;
    public static final int SPACING_17 = 17;
    private final LayoutHelper layoutHelper;

    public SectorsSubPane(BatchProgramming entity, LayoutHelper layoutHelper) {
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
        // Deferred to a later FX pulse, so the rows reflect the entity and tagsToSave at that
        // moment. The grid goes into column 0, row 1.
        Platform.runLater(() -> {
            int line = 1;
            this.add(this.getSectorsGrid(), 0, line++);

        });
    }

    private GridPane getSectorsGrid() {
        GridPane grid = new GridPane();
        grid.setHgap(SPACING_10);
        
        Label enableSent = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CLIENT_BATCH_PROGRAMMING_ENABLE_SEND"),
                ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        Label gridTitle = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_TITULO_CONFIGURACAO_SETOR").toUpperCase(),
                ComponentesFactory.TipoFonte.FONTE_TEXTOS);
        Separator vSeparator = ComponentesFactory.createVerticalSeparator();
        Separator hSeparator = ComponentesFactory.createHorizontalSeparator();

        HBox hBox = new HBox(SPACING_10, enableSent, vSeparator, gridTitle);
        hBox.setAlignment(Pos.CENTER_LEFT);
        
        int line = 0;
        // Row order: header 0, separator 1, bypass row 2, trigger-count row 3.
        grid.add(hBox, 0, line++);
        grid.add(hSeparator, 0, line++);
        grid.add(getAutoBypassOpenedSectorsHbox(), 0, line++);
        grid.add(getTriggersToAutoCancelHbox(), 0, line++);
        
        return grid;
    }
    
    private HBox getAutoBypassOpenedSectorsHbox() {
		Label cbAutoBypass = ComponentesFactory.criarCheckHorizontal(
				StringsSistema.getString("AMT_REMOTO_CONFIG_SETORES_CANCELAMENTO_AUTO_ABERTURA_ZONA"), ContentDisplay.LEFT);
		((CheckBox) cbAutoBypass.getGraphic()).selectedProperty().addListener((observable, oldValue, newValue) ->
			entity.getSectors().setCancelamentoAutomaticoAberturaZona(newValue)
		);
		((CheckBox) cbAutoBypass.getGraphic()).setSelected(entity.getSectors().isCancelamentoAutomaticoAberturaZona());
		// Tags are cast to T to match the method's parameter type. T is erased at runtime, so the
		// cast does no check, and tagsToSave receives the TagsEscrita constant itself.
		Label cbEnableOrDisable = getEnableOrDisableNodes((T) Tag.TagsEscrita.CONFIG_SETORES_CANCELAMENTO_AUTOMATICO_ABERTURA_ZONA, cbAutoBypass);
		Separator separator = ComponentesFactory.createVerticalSeparator();
	    HBox hBox = new HBox(SPACING_17, cbEnableOrDisable, separator, cbAutoBypass);
	    hBox.setPadding(new Insets(0, 0, SPACING_10, 0));
	    
	    return hBox;
	}
    
    private HBox getTriggersToAutoCancelHbox() {
		Label lblTriggerNumbers = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_SETORES_NUMERO_DISPAROS_CANCELAR_ZONA"),
				ComponentesFactory.TipoFonte.FONTE_TEXTOS);
		lblTriggerNumbers.setPadding(new Insets(0, 0, 0, 10));
		
		TextField txtTriggerNumbers = ComponentesFactory.criarCampoTexto(
				StringsSistema.getString("AMT_REMOTO_CONFIG_SETORES_NUMERO_DISPAROS_CANCELAR_ZONA_TOOLTIP"), 1, RegexValidator.TipoMascara.APENAS_NUMEROS_POSITIVOS);
		txtTriggerNumbers.setPadding(new Insets(0, 0, 0, 5));
		// Integer.parseInt throws NumberFormatException on non-digit text, so this listener
		// depends on the field accepting only digits. Empty text stores 0. For example, typing "3"
		// stores 3, and clearing the field stores 0.
		txtTriggerNumbers.textProperty().addListener((observable, oldValue, newValue) -> {
			if(!newValue.isEmpty()) {
				entity.getSectors().setNumeroDisparosCancelarZona(Integer.parseInt(newValue));
			} else {
				entity.getSectors().setNumeroDisparosCancelarZona(0);
			}
		});
		// Runs after the listener is attached, so the loaded count round-trips. A stored 0 becomes
		// "0" and is parsed back to 0.
		txtTriggerNumbers.setText(String.valueOf(entity.getSectors().getNumeroDisparosCancelarZona()));
		
		// Both the label and the field are disabled until the enable checkbox is ticked. Their
		// values stay in the entity either way.
		Label cbEnableOrDisable = getEnableOrDisableNodes((T) Tag.TagsEscrita.CONFIG_SETORES_NUMERO_DISPAROS_CANCELAR_ZONA, lblTriggerNumbers, txtTriggerNumbers);
		cbEnableOrDisable.setPadding(new Insets(0, 6, 0, 0));
		Separator separator = ComponentesFactory.createVerticalSeparator();
		
		HBox hBox = new HBox();
		hBox.setSpacing(SPACING_10);
		HBox.setHgrow(lblTriggerNumbers, Priority.ALWAYS);
		HBox.setHgrow(txtTriggerNumbers, Priority.ALWAYS);
		// Hgrow lets both nodes stretch, while the preferred widths give the long label most of
		// the row and the one-digit field little.
		lblTriggerNumbers.setPrefWidth(350);
		txtTriggerNumbers.setPrefWidth(20);
		hBox.setAlignment(Pos.CENTER_LEFT);
		hBox.setPadding(new Insets(0, 0, SPACING_10, 0));
		hBox.getChildren().addAll(cbEnableOrDisable, separator, lblTriggerNumbers, txtTriggerNumbers);
		
		return hBox;
	}
    
    // Checkbox that enables the given nodes and marks the tag to be sent
    private Label getEnableOrDisableNodes(T tag, Node... nodes) {
		// Disabling before the listener and setSelected matters. A tag already in tagsToSave flips
		// selection to true and re-enables the nodes through the listener. An absent tag leaves
		// selection false, so no event fires and the nodes stay disabled.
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

    public BatchProgramming getEntity() {
        return entity;
    }

    public void setEntity(BatchProgramming entity) {
        this.entity = entity;
    }
    
    /**
     * Adds only when absent to keep one entry per tag. Unticking removes it.
     */
    private void manageTags(Boolean newValue, T tag) {
		if(newValue && !tagsToSave.contains(tag)) {
			tagsToSave.add(tag);
		}
		else if(Boolean.FALSE.equals(newValue)){
			tagsToSave.remove(tag);
		}
	}

}
