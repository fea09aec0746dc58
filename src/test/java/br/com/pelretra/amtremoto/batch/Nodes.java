package br.com.pelretra.amtremoto.batch;

import br.com.pelretra.amtremoto.view.uteis.StringsSistema;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import javafx.event.Event;
import javafx.scene.Node;
import javafx.scene.Parent;
import javafx.scene.control.Button;
import javafx.scene.control.Labeled;
import javafx.scene.control.ScrollPane;
import javafx.scene.input.MouseButton;
import javafx.scene.input.MouseEvent;
import javafx.stage.Window;

/** Finding the program's controls as a user sees them, and waiting (call these on the FX thread). */
final class Nodes {

    private Nodes() {
    }

    /** The first node under parent (depth first, into scroll panes' content) that matches, or null. */
    static Node find(Parent parent, Predicate<Node> match) {
        List<Node> children = new ArrayList<>(parent.getChildrenUnmodifiable());
        if (parent instanceof ScrollPane && ((ScrollPane) parent).getContent() != null) {
            children.add(((ScrollPane) parent).getContent());
        }
        for (Node node : children) {
            if (match.test(node)) {
                return node;
            }
            if (node instanceof Parent) {
                Node found = find((Parent) node, match);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    static <T extends Node> T find(Parent parent, Class<T> type) {
        return (T) find(parent, type::isInstance);
    }

    /** The button showing the text of the key, under parent or (parent null) in any open window. */
    static Button button(Parent parent, String key) {
        String text = StringsSistema.getString(key);
        Predicate<Node> match = node -> node instanceof Button && text.equals(((Labeled) node).getText());
        if (parent != null) {
            Node found = find(parent, match);
            if (found != null) {
                return (Button) found;
            }
        } else {
            for (Window window : Window.getWindows()) {
                Node found = window.getScene() == null ? null : find(window.getScene().getRoot(), match);
                if (found != null) {
                    return (Button) found;
                }
            }
        }
        throw new IllegalStateException("no button shows " + text);
    }

    /** A mouse click, for the program's controls that act on MOUSE_CLICKED rather than on action. */
    static void click(Node node) {
        Event.fireEvent(node, new MouseEvent(MouseEvent.MOUSE_CLICKED, 0, 0, 0, 0, MouseButton.PRIMARY, 1,
                false, false, false, false, true, false, false, true, false, false, null));
    }

    interface Condition {
        boolean holds() throws Exception;
    }

    /** Waits (off the FX thread) until the condition holds; fails with what after millis. */
    static void waitFor(Condition condition, long millis, String what) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (!condition.holds()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            Thread.sleep(200);
        }
    }
}
