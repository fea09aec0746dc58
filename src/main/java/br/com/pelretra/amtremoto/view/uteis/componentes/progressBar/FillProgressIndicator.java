/*
 * Circular progress indicator that adds the application stylesheet, tags itself with the
 * fillindicator style class and draws through FillProgressIndicatorSkin.
 */
package br.com.pelretra.amtremoto.view.uteis.componentes.progressBar;

import javafx.scene.control.Skin;

public class FillProgressIndicator extends ProgressCircleIndicator {
    public FillProgressIndicator() {
        this.getStylesheets().add(this.getClass().getResource("/styles/pelretra.css").toExternalForm());
        getStyleClass().add("fillindicator");
    }

    @Override
    protected Skin<?> createDefaultSkin() {
        return new FillProgressIndicatorSkin(this);
    }
}
