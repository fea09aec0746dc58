package br.com.pelretra.amtremoto.view.uteis.componentes.progressBar;

import javafx.beans.property.IntegerProperty;
import javafx.beans.property.SimpleIntegerProperty;
import javafx.scene.control.Control;

/**
 * Base of the round progress indicators. The progress is a percentage from 0 to 100, as the
 * callers of ProgressBarDialog.setProgress pass it.
 */
public abstract class ProgressCircleIndicator extends Control {

    private final IntegerProperty progress = new SimpleIntegerProperty(this, "progress", 0);

    public int getProgress() {
        return progress.get();
    }

    public void setProgress(int value) {
        progress.set(value);
    }

    public IntegerProperty progressProperty() {
        return progress;
    }
}
