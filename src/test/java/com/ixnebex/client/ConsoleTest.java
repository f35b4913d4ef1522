package com.ixnebex.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.DataFlavor;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.concurrent.Callable;
import java.util.logging.Logger;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;
import javax.swing.text.AttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.ixnebex.editors.TextEditorDialog;
import com.ixnebex.examples.sampleApp.SampleAppBrowser;
import com.ixnebex.io.DssFileManagerProvider;
import com.ixnebex.ui.RmaStack;

import hec.heclib.util.HecTime;
import hec.io.TimeSeriesContainer;

/** The console, log records, exception dialog, DSS log and process stack, as the Browser start joins them. */
class ConsoleTest {

    @TempDir
    File dir;

    private static <T> T waitFor(Callable<T> probe) throws Exception {
        for (int i = 0; i < 200; i++) {
            Object[] result = new Object[1];
            SwingUtilities.invokeAndWait(() -> {
                try {
                    result[0] = probe.call();
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            });
            if (result[0] != null && !Boolean.FALSE.equals(result[0])) {
                @SuppressWarnings("unchecked")
                T t = (T) result[0];
                return t;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("timed out");
    }

    private static BrowserFrame start() throws Exception {
        if (Browser.getBrowser() == null)
            SampleAppBrowser.main(new String[0]);
        return waitFor(() -> Browser.getBrowserFrame() != null && Browser.getBrowserFrame().isShowing() ? Browser.getBrowserFrame() : null);
    }

    private static <T> T find(Container c, Class<T> type, java.util.function.Predicate<T> test) {
        for (Component child : c.getComponents()) {
            if (type.isInstance(child) && test.test(type.cast(child)))
                return type.cast(child);
            if (child instanceof Container) {
                T found = find((Container) child, type, test);
                if (found != null)
                    return found;
            }
        }
        return null;
    }

    private static <T extends Window> T showing(Class<T> type) throws Exception {
        return waitFor(() -> {
            for (Window w : Window.getWindows())
                if (type.isInstance(w) && w.isShowing())
                    return type.cast(w);
            return null;
        });
    }

    /** The attributes of the messages view text where it holds the text, else null. */
    private static AttributeSet message(BrowserFrame frame, String text) {
        JTextPane pane = find(frame.getMessagesView(), JTextPane.class, p -> true);
        int at = pane.getText().indexOf(text);
        return at < 0 ? null : ((StyledDocument) pane.getDocument()).getCharacterElement(at).getAttributes();
    }

    @Test
    void printedTextGoesToTheConsoleWindowAndErrorLinesToTheMessages() throws Exception {
        BrowserFrame frame = start();
        SwingUtilities.invokeAndWait(() -> BrowserAction.findAction("", "showConsoleAction").actionPerformed(null));
        ConsoleWindow window = showing(ConsoleWindow.class);
        JTextArea area = ConsoleWindow.getEditorPanel(window).getTextArea();
        System.out.println("plain console line");
        System.err.println("Error: console check");
        waitFor(() -> area.getText().contains("plain console line\n") && area.getText().contains("Error: console check\n"));
        AttributeSet error = waitFor(() -> message(frame, "Error found in console output Error: console check"));
        assertEquals(Color.RED, StyleConstants.getForeground(error));
        assertEquals(null, message(frame, "Error found in console output plain"));

        int line = area.getText().indexOf("Error: console check");
        SwingUtilities.invokeAndWait(() -> area.setCaretPosition(line + 3));
        String status = ConsoleWindow.getStatusLabel(window).getText();
        assertTrue(status.endsWith(":4"), status);
        SwingUtilities.invokeAndWait(window::closeAction);
        assertFalse(window.isShowing());
    }

    @Test
    void logRecordsShowInTheMessagesByLevel() throws Exception {
        BrowserFrame frame = start();
        Logger logger = Logger.getLogger("com.ixnebex.client.ConsoleTest");
        logger.severe("severe record");
        logger.warning("warning record");
        logger.info("info record");
        logger.fine("fine record");
        AttributeSet severe = waitFor(() -> message(frame, "SEVERE: severe record"));
        assertEquals(Color.RED, StyleConstants.getForeground(severe));
        assertTrue(StyleConstants.isBold(severe));
        assertEquals(Color.ORANGE, StyleConstants.getForeground(waitFor(() -> message(frame, "WARNING: warning record"))));
        assertFalse(StyleConstants.isBold(waitFor(() -> message(frame, "INFO: info record"))));
        assertEquals(null, message(frame, "fine record"));
    }

    @Test
    void uncaughtExceptionOnTheEventThreadOpensTheExceptionDialog() throws Exception {
        start();
        SwingUtilities.invokeLater(() -> {
            throw new IllegalStateException("thrown for the dialog");
        });
        ExceptionDialog dialog = showing(ExceptionDialog.class);
        String message = find(dialog.getContentPane(), JLabel.class, l -> l.getText() != null && l.getText().startsWith("<html>")).getText();
        assertTrue(message.contains("AWT-EventQueue") && message.contains("IllegalStateException: thrown for the dialog"), message);
        AbstractButton copy = find(dialog.getContentPane(), AbstractButton.class, b -> "Copy to Clipboard".equals(b.getToolTipText()));
        assertFalse(copy.isVisible());
        SwingUtilities.invokeAndWait(() -> find(dialog.getContentPane(), AbstractButton.class, b -> "Details >>".equals(b.getText())).doClick());
        assertTrue(copy.isShowing());
        SwingUtilities.invokeAndWait(copy::doClick);
        String copied = (String) Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor);
        assertTrue(copied.contains("thrown for the dialog") && copied.contains("\tat "), copied);
        SwingUtilities.invokeAndWait(() -> find(dialog.getContentPane(), AbstractButton.class, b -> "OK".equals(b.getText())).doClick());
        assertFalse(dialog.isShowing());
    }

    @Test
    void dssLogShowsTheLinesTheStoreWroteAndReopensWhereItWasLeft() throws Exception {
        start();
        TimeSeriesContainer ts = new TimeSeriesContainer();
        ts.fileName = new File(dir, "log.dss").getPath();
        ts.fullName = "/LOG/CHECK/FLOW//1DAY/RUN/";
        ts.units = "CFS";
        ts.times = new int[] {new HecTime("01JAN2000 2400").value()};
        ts.values = new double[] {1};
        ts.numberValues = 1;
        assertEquals(0, DssFileManagerProvider.getDssFileManager().write(ts));

        SwingUtilities.invokeAndWait(() -> BrowserAction.findAction("", "showDssLogAction").actionPerformed(null));
        TextEditorDialog log = showing(TextEditorDialog.class);
        assertTrue(log.getTitle().startsWith("HECDSS"), log.getTitle());
        String text = find(log.getContentPane(), JTextArea.class, a -> true).getText();
        assertTrue(text.contains("DSS: wrote /LOG/CHECK/FLOW//1DAY/RUN/"), text);

        SwingUtilities.invokeAndWait(() -> {
            log.setLocation(123, 45);
            log.dispatchEvent(new WindowEvent(log, WindowEvent.WINDOW_CLOSING));
        });
        assertFalse(log.isShowing());
        SwingUtilities.invokeAndWait(() -> BrowserAction.findAction("", "showDssLogAction").actionPerformed(null));
        TextEditorDialog again = showing(TextEditorDialog.class);
        assertEquals(new Point(123, 45), again.getLocation());
        SwingUtilities.invokeAndWait(again::dispose);
    }

    @Test
    void stackRunsEachCommandAsAProcessWithItsOutputInItsOwnTab() throws Exception {
        RmaStack stack = new RmaStack("Processes");
        SwingUtilities.invokeAndWait(() -> {
            stack.addProcess("echo", "first");
            stack.addProcess("sh", "-c", "echo second >&2; exit 3");
        });
        JTabbedPane tabs = find(stack.getContentPane(), JTabbedPane.class, t -> true);
        assertEquals(2, tabs.getTabCount());
        waitFor(() -> find((Container) tabs.getComponentAt(0), JTextArea.class, a -> a.getText().endsWith("\n")) != null
                && find((Container) tabs.getComponentAt(1), JTextArea.class, a -> a.getText().endsWith("\n")) != null);
        assertEquals("first\n", find((Container) tabs.getComponentAt(0), JTextArea.class, a -> true).getText());
        assertEquals("second\nsh: exit value 3\n", find((Container) tabs.getComponentAt(1), JTextArea.class, a -> true).getText());
    }
}
