package br.com.pelretra.amtremoto.support;

import br.com.pelretra.amtremoto.GlobalObjects;
import br.com.pelretra.amtremoto.view.uteis.StringsSistema;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.Callable;
import java.util.function.Predicate;

import javafx.scene.Node;
import javafx.scene.Parent;
import javafx.scene.control.ButtonBase;
import javafx.scene.control.Labeled;
import javafx.scene.control.ScrollPane;
import javafx.scene.control.TabPane;
import javafx.scene.control.TitledPane;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.stage.Stage;
import javafx.stage.Window;

/**
 * Finds and clicks what a user would on the program's screens and dialogs (all on the JavaFX thread
 * through {@link Fx}). Dialogs are found among the open windows by the text of their controls.
 */
public final class Ui {

    private Ui() {
    }

    /** Waits up to the given seconds (on the test thread) until the check, run on the FX thread, holds. */
    public static void waitUntil(String what, double seconds, Callable<Boolean> check) throws Exception {
        FxWindows.waitUntil(what, (long) (seconds * 1000), check);
    }

    /** Every node of the given type under the root (content of scroll panes, titled panes and tabs included). Call on the FX thread. */
    public static <T> List<T> all(Node root, Class<T> type) {
        List<T> found = new ArrayList<>();
        collect(root, type, found);
        return found;
    }

    private static <T> void collect(Node node, Class<T> type, List<T> found) {
        if (node == null) {
            return;
        }
        if (type.isInstance(node)) {
            found.add(type.cast(node));
        }
        if (node instanceof ScrollPane) {
            collect(((ScrollPane) node).getContent(), type, found);
        }
        if (node instanceof TitledPane) {
            collect(((TitledPane) node).getContent(), type, found);
        }
        if (node instanceof TabPane) {
            ((TabPane) node).getTabs().forEach(tab -> collect(tab.getContent(), type, found));
        }
        if (node instanceof Parent) {
            for (Node child : ((Parent) node).getChildrenUnmodifiable()) {
                collect(child, type, found);
            }
        }
    }

    /** The labelled control (button, label, radio ...) under the root whose text is the given text key's translation. Call on the FX thread. */
    public static <T extends Labeled> Optional<T> labelled(Node root, Class<T> type, String textKey) {
        String text = StringsSistema.getString(textKey);
        return all(root, type).stream().filter(c -> text.equals(c.getText())).findFirst();
    }

    /** The showing dialog (any window but the program's main window) whose scene holds a labelled control with the text key. Call on the FX thread. */
    public static Optional<Stage> windowWith(String textKey) {
        for (Window window : new ArrayList<>(Window.getWindows())) {
            if (window instanceof Stage && window != GlobalObjects.getStage() && window.isShowing() && window.getScene() != null
                    && labelled(window.getScene().getRoot(), Labeled.class, textKey).isPresent()) {
                return Optional.of((Stage) window);
            }
        }
        return Optional.empty();
    }

    public static Optional<Stage> window(Predicate<Stage> test) {
        for (Window window : new ArrayList<>(Window.getWindows())) {
            if (window instanceof Stage && window.isShowing() && test.test((Stage) window)) {
                return Optional.of((Stage) window);
            }
        }
        return Optional.empty();
    }

    /** What a mouse click on the node does: fire it (buttons, check boxes, radio buttons) and run its mouse-click handler. Call on the FX thread. */
    public static void click(Node node) {
        if (node instanceof ButtonBase) {
            ((ButtonBase) node).fire();
        }
        node.fireEvent(new MouseEvent(MouseEvent.MOUSE_CLICKED, 0, 0, 0, 0, MouseButton.PRIMARY, 1,
                false, false, false, false, true, false, false, true, false, false, null));
    }

    /** Clicks the button with the text key in the showing dialog that shows the given text key (its message). Call on the FX thread. */
    public static void clickInDialog(String dialogTextKey, String buttonTextKey) {
        Stage dialog = windowWith(dialogTextKey).orElseThrow(() -> new AssertionError("no dialog with " + StringsSistema.getString(dialogTextKey)));
        click(labelled(dialog.getScene().getRoot(), ButtonBase.class, buttonTextKey)
                .orElseThrow(() -> new AssertionError("no button " + StringsSistema.getString(buttonTextKey))));
    }

    /** Closes every showing window except the program's main window (dialogs and notifications left open by a test). */
    public static void closeDialogs(Stage mainWindow) throws Exception {
        Fx.run(() -> new ArrayList<>(Window.getWindows()).stream()
                .filter(w -> w != mainWindow && w instanceof Stage)
                .forEach(w -> ((Stage) w).close()));
    }
}
