/*
 * Builds the node tree once in the constructor. After that, a listener on the control's progress
 * property only changes the arc length and the label text. update first clamps the value to
 * 0..100.
 */
package br.com.pelretra.amtremoto.view.uteis.componentes.progressBar;

import javafx.scene.Group;
import javafx.scene.control.Label;
import javafx.scene.control.SkinBase;
import javafx.scene.layout.StackPane;
import javafx.scene.paint.Color;
import javafx.scene.shape.Arc;
import javafx.scene.shape.ArcType;
import javafx.scene.shape.Circle;

/**
 * Fills a circle like a pie, starting at the top and turning clockwise, with the percentage in the
 * middle.
 */
public class FillProgressIndicatorSkin extends SkinBase<FillProgressIndicator> {

    private static final double RADIUS = 40;

    /**
     * Start angle 90 is twelve o'clock in JavaFX, whose angles count anticlockwise from three
     * o'clock; a length of 0 draws nothing until update runs.
     */
    private final Arc fillArc = new Arc(0, 0, RADIUS, RADIUS, 90, 0);
    private final Label percentLabel = new Label();

    public FillProgressIndicatorSkin(FillProgressIndicator indicator) {
        super(indicator);

        Circle border = new Circle(RADIUS);
        border.getStyleClass().add("circle");
        border.setFill(Color.TRANSPARENT);
        border.setStroke(Color.web("#1e6fb8"));
        border.setStrokeWidth(2);

        fillArc.getStyleClass().add("fill");
        // ROUND closes the arc through its centre, which gives a pie slice rather than a curve.
        fillArc.setType(ArcType.ROUND);
        fillArc.setFill(Color.web("#1e6fb8", 0.5));

        percentLabel.getStyleClass().add("percentage");

        StackPane container = new StackPane(new Group(border, fillArc), percentLabel);
        getChildren().add(container);

        // Shows the value that was set before the listener exists; later changes arrive only
        // through the listener.
        update(indicator.getProgress());
        indicator.progressProperty().addListener((observable, oldValue, newValue) -> update(newValue.intValue()));
    }

    private void update(int progress) {
        int value = Math.max(0, Math.min(100, progress));
        // A negative length runs clockwise: progress 25 gives -90, a quarter, and 150 was clamped
        // to 100, which gives a full circle.
        fillArc.setLength(-360.0 * value / 100);
        percentLabel.setText(value + "%");
    }
}
