/*
 * A ProgressCircleIndicator styled with the application stylesheet and the "ringindicator" class,
 * whose default skin is RingProgressIndicatorSkin.
 */
package br.com.pelretra.amtremoto.view.uteis.componentes.progressBar;

import javafx.scene.control.Skin;

public class RingProgressIndicator extends ProgressCircleIndicator {
    public RingProgressIndicator() {
        // Throws NullPointerException if the stylesheet is not on the classpath.
        this.getStylesheets().add(this.getClass().getResource("/styles/pelretra.css").toExternalForm());
        getStyleClass().add("ringindicator");
    }

    @Override
    protected Skin<?> createDefaultSkin() {
        return new RingProgressIndicatorSkin(this);
    }
}
