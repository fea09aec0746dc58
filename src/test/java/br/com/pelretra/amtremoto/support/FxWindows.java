package br.com.pelretra.amtremoto.support;

import javafx.event.Event;
import javafx.scene.Node;
import javafx.scene.Parent;
import javafx.scene.control.Button;
import javafx.scene.control.Labeled;
import javafx.scene.control.ScrollPane;
import javafx.scene.control.TextInputControl;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.scene.text.Text;
import javafx.stage.Window;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.Predicate;

/**
 * Finds what the program shows: its open windows (dialogs and notifications are plain Stages), the
 * nodes of a window or pane, and the texts on them; waits for a window or a state; clicks buttons as
 * the user does. The program's dialogs open with show(), never showAndWait(), so a test can drive
 * an action and then look for the window it opened. Every method runs its work on the FX thread.
 */
public final class FxWindows {

    private FxWindows() {
    }

    /** Every node under the root (the root too), scroll pane contents included. */
    public static List<Node> nodes(Node root) {
        List<Node> all = new ArrayList<>();
        collect(root, all);
        return all;
    }

    private static void collect(Node node, List<Node> all) {
        if (node == null) {
            return;
        }
        all.add(node);
        if (node instanceof ScrollPane) {
            collect(((ScrollPane) node).getContent(), all);
        }
        if (node instanceof Labeled && ((Labeled) node).getGraphic() != null) {
            collect(((Labeled) node).getGraphic(), all);
        }
        if (node instanceof Parent) {
            for (Node child : ((Parent) node).getChildrenUnmodifiable()) {
                collect(child, all);
            }
        }
    }

    /** The visible texts under the root: labels, buttons, text nodes and the values of fields. */
    public static List<String> texts(Node root) {
        List<String> texts = new ArrayList<>();
        for (Node node : nodes(root)) {
            if (node instanceof Labeled && ((Labeled) node).getText() != null) {
                texts.add(((Labeled) node).getText());
            } else if (node instanceof Text && ((Text) node).getText() != null) {
                texts.add(((Text) node).getText());
            } else if (node instanceof TextInputControl && ((TextInputControl) node).getText() != null) {
                texts.add(((TextInputControl) node).getText());
            }
        }
        return texts;
    }

    /** The first node of the type under the root that matches, or null. */
    public static <T extends Node> T find(Node root, Class<T> type, Predicate<T> match) {
        for (Node node : nodes(root)) {
            if (type.isInstance(node) && match.test(type.cast(node))) {
                return type.cast(node);
            }
        }
        return null;
    }

    /** Every node of the type under the root that matches, in scene-graph order. */
    public static <T extends Node> List<T> findAll(Node root, Class<T> type, Predicate<T> match) {
        List<T> found = new ArrayList<>();
        for (Node node : nodes(root)) {
            if (type.isInstance(node) && match.test(type.cast(node))) {
                found.add(type.cast(node));
            }
        }
        return found;
    }

    /** The button with exactly this text under the root, or null. */
    public static Button button(Node root, String text) {
        return find(root, Button.class, b -> text.equals(b.getText()));
    }

    /** The showing windows whose texts contain the text (whole or part of one text). */
    public static List<Window> showingWith(String text) throws Exception {
        return Fx.call(() -> {
            List<Window> found = new ArrayList<>();
            for (Window window : new ArrayList<>(Window.getWindows())) {
                if (window.isShowing() && window.getScene() != null
                        && texts(window.getScene().getRoot()).stream().anyMatch(t -> t.contains(text))) {
                    found.add(window);
                }
            }
            return found;
        });
    }

    /** Waits until a showing window holds the text and returns it; fails after the time given. */
    public static Window waitForWindowWith(String text, long timeoutMillis) throws Exception {
        long deadline = System.currentTimeMillis() + timeoutMillis;
        while (true) {
            List<Window> found = showingWith(text);
            if (!found.isEmpty()) {
                return found.get(0);
            }
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("no window showing \"" + text + "\" after " + timeoutMillis + " ms");
            }
            Thread.sleep(50);
        }
    }

    /** Waits until the condition, evaluated on the FX thread, holds; fails after the time given. */
    public static void waitUntil(String what, long timeoutMillis, Callable<Boolean> condition) throws Exception {
        long deadline = System.currentTimeMillis() + timeoutMillis;
        while (!Boolean.TRUE.equals(Fx.call(condition))) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out after " + timeoutMillis + " ms waiting for: " + what);
            }
            Thread.sleep(50);
        }
    }

    /**
     * Clicks the node with the primary button, as the program's dialogs expect: many of their
     * buttons act on mouse clicks only (setOnMouseClicked), so Button.fire() would not reach them.
     * Buttons that also have an action handler get it through fire(). Call on the FX thread.
     */
    public static void click(Node node) {
        Event.fireEvent(node, new MouseEvent(MouseEvent.MOUSE_CLICKED, 0, 0, 0, 0, MouseButton.PRIMARY, 1,
                false, false, false, false, true, false, false, true, false, true, null));
        if (node instanceof Button && ((Button) node).getOnAction() != null) {
            ((Button) node).fire();
        }
    }

    /** Hides every showing window except those given (the test's own stages). */
    public static void hideAllBut(Window... keep) throws Exception {
        Fx.run(() -> {
            List<Window> kept = List.of(keep);
            for (Window window : new ArrayList<>(Window.getWindows())) {
                if (window.isShowing() && !kept.contains(window)) {
                    window.hide();
                }
            }
        });
    }
}
