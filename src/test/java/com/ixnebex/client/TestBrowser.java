/*
 * Starts the sample program once in the test JVM and offers the lookups and polling that the GUI
 * tests share. start runs the sample's main, accepts the terms through acceptTerms and waits for
 * the main frame to show; later calls find the browser already set and only wait. Every query of
 * live components goes through waitFor, which asks a probe on the event thread and retries until
 * it yields a value, so test threads never read Swing state directly. button, field and all search
 * a container's component tree depth first.
 */
package com.ixnebex.client;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

import com.ixnebex.examples.sampleApp.SampleAppBrowser;

import rma.swing.ButtonCmdPanel;

/**
 * Test helper: starts the sample program once in the test JVM, as its main does, and helps drive
 * its windows. Tests that need the running program call {@link #start()}.
 */
public final class TestBrowser {

    private TestBrowser() {
    }

    /**
     * The sample program's main window; the first call starts the program and accepts its terms
     * and conditions of use through the start dialog.
     */
    public static synchronized BrowserFrame start() throws Exception {
        // The synchronized method and this null check make the program start only once per JVM.
        // The terms are accepted at once because the program shows the start dialog, which showing
        // waits for.
        if (Browser.getBrowser() == null) {
            SampleAppBrowser.main(new String[0]);
            acceptTerms(showing(TcuStartDialog.class));
        }
        // Returns null until the frame exists and is showing, so waitFor keeps polling.
        return waitFor(() -> Browser.getBrowserFrame() != null && Browser.getBrowserFrame().isShowing()
                ? Browser.getBrowserFrame() : null);
    }

    /** Accepts the terms as a user does: scrolls the text to its end, picks I agree, presses OK. */
    public static void acceptTerms(TcuStartDialog dialog) throws Exception {
        JScrollBar bar = scrollable(dialog);
        // Scrolling to the maximum is what enables the agree choice; waitFor covers the delay
        // before agree reports enabled.
        SwingUtilities.invokeAndWait(() -> bar.setValue(bar.getMaximum()));
        AbstractButton agree = button(dialog, BrowserI18n.getI18n("TCUStartup.IAgreeRadio").getText());
        waitFor(agree::isEnabled);
        SwingUtilities.invokeAndWait(agree::doClick);
        SwingUtilities.invokeAndWait(() -> field(dialog, ButtonCmdPanel.class).getButton(ButtonCmdPanel.OK_BUTTON_ID).doClick());
    }

    /** The terms' scroll bar once the text needs scrolling. */
    public static JScrollBar scrollable(TcuStartDialog dialog) throws Exception {
        // Returns the bar only once its maximum exceeds its visible amount, that is, the text is
        // taller than the view. Before that, setting the value to the maximum would not scroll to
        // a real end.
        return waitFor(() -> {
            JScrollBar b = field(dialog, JScrollPane.class).getVerticalScrollBar();
            return b.getMaximum() > b.getVisibleAmount() ? b : null;
        });
    }

    /** The probe's first result that is neither null nor false, asked on the event thread. */
    public static <T> T waitFor(Callable<T> probe) throws Exception {
        // 200 tries with 50 ms pauses give about ten seconds before the AssertionError.
        for (int i = 0; i < 200; i++) {
            List<T> result = new ArrayList<T>();
            // Checked exceptions from the probe are wrapped so they can leave the Runnable;
            // invokeAndWait then rethrows them to the test as an InvocationTargetException.
            SwingUtilities.invokeAndWait(() -> {
                try {
                    result.add(probe.call());
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            });
            // Both null and Boolean.FALSE count as not ready, so a Boolean probe such as
            // agree::isEnabled waits for true, while any other value, even 0, is returned at once.
            if (result.get(0) != null && !Boolean.FALSE.equals(result.get(0)))
                return result.get(0);
            Thread.sleep(50);
        }
        throw new AssertionError("timed out");
    }

    /** Performs the frame's action of that method name, on the event thread. */
    public static void run(String method) throws Exception {
        // invokeAndWait returns only after the action has finished, so the caller sees its
        // effects.
        SwingUtilities.invokeAndWait(() -> BrowserAction.findAction("", method).actionPerformed(null));
    }

    /** Performs the action later, for actions that open a modal dialog. */
    public static void runLater(String method) {
        // invokeLater keeps the test thread free, since invokeAndWait would not return while a
        // modal dialog the action opens is still up.
        SwingUtilities.invokeLater(() -> BrowserAction.findAction("", method).actionPerformed(null));
    }

    /** The showing window of that type, once there is one. */
    public static <T extends Window> T showing(Class<T> type) throws Exception {
        return waitFor(() -> {
            // Window.getWindows also lists hidden and disposed windows, so isShowing picks a live
            // one; the first match in that list wins.
            for (Window w : Window.getWindows())
                if (type.isInstance(w) && w.isShowing())
                    return type.cast(w);
            return null;
        });
    }

    /** The button (or check box, radio button) with that text inside the container. */
    public static AbstractButton button(Container c, String text) {
        // Matches the exact text with no trimming, and returns null when nothing matches.
        for (AbstractButton b : all(c, AbstractButton.class))
            if (text.equals(b.getText()))
                return b;
        return null;
    }

    /** The first component of that type inside the container. */
    public static <T> T field(Container c, Class<T> type) {
        List<T> found = all(c, type);
        // null when the tree holds no such component.
        return found.isEmpty() ? null : found.get(0);
    }

    /** The components of that type inside the container, in the order they were added. */
    public static <T> List<T> all(Container c, Class<T> type) {
        List<T> found = new ArrayList<T>();
        // Depth first: a child is added before its own descendants, so field returns the earliest
        // and outermost match.
        for (Component child : c.getComponents()) {
            if (type.isInstance(child))
                found.add(type.cast(child));
            if (child instanceof Container)
                found.addAll(all((Container) child, type));
        }
        return found;
    }
}
