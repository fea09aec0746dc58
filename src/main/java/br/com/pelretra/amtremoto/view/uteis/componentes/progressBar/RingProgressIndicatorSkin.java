/*
 * Builds a grey ring and a blue arc of the same radius and stroke width, stacked under a centred
 * label, once in the constructor. Afterwards a listener on the progress property calls update,
 * which only changes the arc length and the label.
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
import javafx.scene.shape.StrokeLineCap;

/**
 * Draws the progress as an arc over a grey ring, starting at the top and turning clockwise, with
 * the percentage in the middle.
 */
public class RingProgressIndicatorSkin extends SkinBase<RingProgressIndicator> {

    private static final double RADIUS = 40;
    private static final double RING_WIDTH = 8;

    private final Arc progressArc = new Arc(0, 0, RADIUS, RADIUS, 90, 0);
    private final Label percentLabel = new Label();

    public RingProgressIndicatorSkin(RingProgressIndicator indicator) {
        super(indicator);

        Circle ring = new Circle(RADIUS);
        ring.getStyleClass().add("ring");
        ring.setFill(Color.TRANSPARENT);
        ring.setStroke(Color.LIGHTGRAY);
        ring.setStrokeWidth(RING_WIDTH);

        progressArc.getStyleClass().add("progress");
        // OPEN with a transparent fill draws only the stroke, so the arc lies exactly over the
        // ring; BUTT caps stop the stroke at the arc's ends, so 0% shows no blue.
        progressArc.setType(ArcType.OPEN);
        progressArc.setFill(Color.TRANSPARENT);
        progressArc.setStroke(Color.web("#1e6fb8"));
        progressArc.setStrokeWidth(RING_WIDTH);
        progressArc.setStrokeLineCap(StrokeLineCap.BUTT);

        percentLabel.getStyleClass().add("percentage");

        StackPane container = new StackPane(new Group(ring, progressArc), percentLabel);
        getChildren().add(container);

        // Shows the value that was set before the listener exists; later changes arrive only
        // through the listener.
        update(indicator.getProgress());
        indicator.progressProperty().addListener((observable, oldValue, newValue) -> update(newValue.intValue()));
    }

    private void update(int progress) {
        int value = Math.max(0, Math.min(100, progress));
        // Same clamping and clockwise mapping as the fill skin: 50 gives -180, the right half of
        // the ring.
        progressArc.setLength(-360.0 * value / 100);
        percentLabel.setText(value + "%");
    }
}
