import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Test helper: clicks run on the event thread, so the modal dialogs they open do not block the
 * test, which then finds and answers those dialogs.
 */
class Gui {

    /** The components of a type inside the container, depth first in layout order. */
    static <T> List<T> all(Container container, Class<T> type) {
        List<T> found = new ArrayList<>();
        for (Component component : container.getComponents()) {
            if (type.isInstance(component)) {
                found.add(type.cast(component));
            }
            if (component instanceof Container) {
                found.addAll(all((Container) component, type));
            }
        }
        return found;
    }

    static AbstractButton button(Container container, String text) {
        for (AbstractButton button : all(container, AbstractButton.class)) {
            if (text.equals(button.getText())) {
                return button;
            }
        }
        throw new AssertionError("No button " + text);
    }

    static void click(Container container, String text) throws Exception {
        AbstractButton button = button(container, text);
        SwingUtilities.invokeLater(button::doClick);
        settle();
    }

    /** Waits until the event thread has handled everything queued so far. */
    static void settle() throws Exception {
        SwingUtilities.invokeAndWait(() -> { });
    }

    static <T extends Window> T showing(Class<T> type) throws Exception {
        for (int i = 0; i < 500; i++) {
            for (Window window : Window.getWindows()) {
                if (type.isInstance(window) && window.isShowing()) {
                    return type.cast(window);
                }
            }
            Thread.sleep(10);
        }
        throw new AssertionError("No " + type.getSimpleName() + " shown");
    }

    /** Waits for a message or confirm box, answers it with the option and returns its message. */
    static String answer(int option) throws Exception {
        for (int i = 0; i < 500; i++) {
            for (Window window : Window.getWindows()) {
                List<JOptionPane> panes = all(window, JOptionPane.class);
                if (window.isShowing() && !panes.isEmpty()) {
                    SwingUtilities.invokeAndWait(() -> panes.get(0).setValue(option));
                    settle();
                    return panes.get(0).getMessage().toString();
                }
            }
            Thread.sleep(10);
        }
        throw new AssertionError("No message shown");
    }
}
