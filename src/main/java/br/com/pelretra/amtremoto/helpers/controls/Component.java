/*
 * Holds a JavaFX control together with its grid column, row and horizontal alignment; Lombok @Data
 * generates the getters that GridControl reads to place and align each control.
 */
package br.com.pelretra.amtremoto.helpers.controls;

import javafx.geometry.HPos;
import javafx.scene.control.Control;
import lombok.Data;

/**
 * Classe abstrata para encapsular componentes.
 */
@Data
public abstract class Component {

    private final Control component;
    /**
     * Applied only by GridControl.createImageView through GridPane.setHalignment; createGridPane
     * places the control without it.
     */
    private final HPos hPos;
    private final int columnIndex;
    private final int rowIndex;

    public Component(Control component, HPos hPos, int columnIndex, int rowIndex) {
        this.component = component;
        this.hPos = hPos;
        this.columnIndex = columnIndex;
        this.rowIndex = rowIndex;
    }

}
