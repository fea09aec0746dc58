package br.com.pelretra.amtremoto.view.central;

import br.com.pelretra.amtremoto.view.central.template.TemplatePaneDelegate;
import br.com.pelretra.amtremoto.view.uteis.StringsSistema;
import br.com.pelretra.amtremoto.view.uteis.componentes.ComponentesFactory;
import br.com.pelretra.amtremotomodel.model.entity.ConfigGeral;
import br.com.pelretra.amtremotomodel.model.service.CanceledActionService;
import java.util.Arrays;
import java.util.List;
import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.HBox;

public class ConfigGeralPane extends BorderPane implements TemplatePaneDelegate, CanceledActionService {

    private final boolean templateEditing;
    private ConfigGeral entity;

    private HBox addNodesToHBox(final Node... node) {
        return addNodesToHBox(10, node);
    }

    /**
     * Children are added in argument order, so they appear left to right, and every row built here
     * shares CENTER_LEFT alignment.
     */
    private HBox addNodesToHBox(int spacing, final Node... node) {
        HBox hbox = new HBox(spacing);
        hbox.setAlignment(Pos.CENTER_LEFT);
        for (Node iNode : node) {
            hbox.getChildren().add(iNode);
        }
        return hbox;
    }

    /**
     * Builds the duress-digit row. Outside template editing it holds only the label and the combo.
     */
    private HBox buildDuressDigitHBox() {
        // Label senha de coação
        Label lblDuressDigitDescription = ComponentesFactory.criarCampoLabel(StringsSistema.getString("AMT_REMOTO_CONFIG_FUNCOES_TECLADO_FUNCAO_DURESS_DIGIT"));

        // Combo
        List<ConfigGeralPane.DuressDigitOption> options = Arrays.asList(ConfigGeralPane.DuressDigitOption.values());
        ComboBox<ConfigGeralPane.DuressDigitOption> cbbDuressDigit = ComponentesFactory.criarCampoComboBox(options);
        cbbDuressDigit.setTooltip(ComponentesFactory.criarToolTip(StringsSistema.getString("AMT_REMOTO_CONFIG_FUNCOES_TECLADO_FUNCAO_DURESS_DIGIT_TOOLTIP")));
        cbbDuressDigit.valueProperty().addListener(
                (observable, oldValue, newValue) -> _lambda$buildDuressDigitHBox$92(observable, oldValue, newValue));
        // The listener is attached before this select, so loading the stored value also triggers
        // it.
        cbbDuressDigit.getSelectionModel().select(ConfigGeralPane.DuressDigitOption.optionWithValue(entity.getDuressDigit()));

        // HBox
        HBox hbDuressDigit = addNodesToHBox(lblDuressDigitDescription, cbbDuressDigit);
        hbDuressDigit.setAlignment(Pos.CENTER_LEFT);

        if (!templateEditing) {
            return hbDuressDigit;
        }

        Label cbDuressDigit = getEnableOrDisableNodes(entity.getDuressDigit(), "DIGIT OF COERCION", lblDuressDigitDescription, cbbDuressDigit);
        // A JavaFX node can have only one parent, so adding the label and combo here moves them
        // out of hbDuressDigit, which is then left unused.
        HBox hBoxDuressDigit = new HBox(10, cbDuressDigit, ComponentesFactory.createVerticalSeparator(), lblDuressDigitDescription, cbbDuressDigit);
        hBoxDuressDigit.setAlignment(Pos.CENTER_LEFT);

        return hBoxDuressDigit;
    }
}
