package br.com.pelretra.amtremoto.helpers.controls;

import br.com.pelretra.amtremoto.helpers.validators.DataValidator;
import br.com.pelretra.amtremoto.helpers.validators.Validator;

import javafx.application.Platform;
import javafx.geometry.HPos;
import javafx.scene.Node;
import javafx.scene.control.Control;

/**
 * Classe para encapsular ao redor da classe Component.
 */
public class ComponentControl extends Component {

    /**
     * Shared instance, used only for the null check in requestFocus.
     */
    private static final Validator VALIDATOR = new DataValidator();

    /**
     * Construtor com índices da grid, alinhado à esquerda
     */
    public ComponentControl(Control component, int columnIndex, int rowIndex) {
        super(component, HPos.LEFT, columnIndex, rowIndex);
    }

    /**
     * Construtor com alinhamento informado (índices padrão 0,0)
     */
    public ComponentControl(Control component, javafx.geometry.HPos hPos) {
        // Grid indices stay 0,0, so createGridPane places this control in the same top-left cell
        // as the header image.
        super(component, hPos, 0, 0);
    }

    /**
     * Foca o componente de acordo com o objetivo do cenário determinado.
     * 
     * @param node Node que deve receber o foco.
     */
    public static void requestFocus (Node node){
        if (VALIDATOR.isNull(node)) {
            return;
        }

        // Queued onto the JavaFX application thread, so callers on other threads can request
        // focus. A null node is silently ignored.
        Platform.runLater(() -> node.requestFocus());
    }

}
