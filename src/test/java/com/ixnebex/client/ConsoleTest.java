/*
 * Starts the browser through TestBrowser and checks the output channels that start wires together.
 * Standard output and error are copied into the console window, and error lines and
 * java.util.logging records are echoed into the messages view, coloured by level. Uncaught
 * event-thread exceptions open ExceptionDialog, the DSS log dialog shows the store's lines, and
 * RmaStack gives each process its own tab. Each test acts on the Swing event thread through
 * invokeAndWait or invokeLater, then polls with waitFor because windows and text update
 * asynchronously. The helper find returns the first component of a type that passes a predicate,
 * and message reads the character attributes at a text in the messages view.
 */
package com.ixnebex.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static com.ixnebex.client.TestBrowser.run;
import static com.ixnebex.client.TestBrowser.showing;
import static com.ixnebex.client.TestBrowser.start;
import static com.ixnebex.client.TestBrowser.waitFor;

import java.awt.Color;
import java.awt.Container;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.DataFlavor;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.function.Predicate;
import java.util.logging.Logger;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JSpinner;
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
import com.ixnebex.io.DssFileManagerProvider;
import com.ixnebex.ui.RmaStack;

import hec.heclib.util.HecTime;
import hec.io.TimeSeriesContainer;

/** The console, log records, exception dialog, DSS log and process stack, as the Browser start joins them. */
class ConsoleTest {

    @TempDir
    File dir;

    /**
     * Returns the first match in the order TestBrowser.all lists the components, or null when none
     * passes the test.
     */
    private static <T> T find(Container c, Class<T> type, Predicate<T> test) {
        for (T t : TestBrowser.all(c, type))
            if (test.test(t))
                return t;
        return null;
    }

    /** The attributes of the messages view text where it holds the text, else null. */
    private static AttributeSet message(BrowserFrame frame, String text) {
        JTextPane pane = TestBrowser.field(frame.getMessagesView(), JTextPane.class);
        // Only the first occurrence counts, and getCharacterElement gives the run holding its
        // first character, so the returned colour and weight are those at the start of the text.
        int at = pane.getText().indexOf(text);
        return at < 0 ? null : ((StyledDocument) pane.getDocument()).getCharacterElement(at).getAttributes();
    }

    @Test
    void printedTextGoesToTheConsoleWindowAndErrorLinesToTheMessages() throws Exception {
        BrowserFrame frame = start();
        System.out.println("plain console line");
        System.err.println("Error: console check");
        run("showConsoleAction");
        ConsoleWindow window = showing(ConsoleWindow.class);
        JTextArea area = ConsoleWindow.getEditorPanel(window).getTextArea();
        // The console window fills asynchronously, so the test polls until both lines are there.
        waitFor(() -> area.getText().contains("plain console line\n") && area.getText().contains("Error: console check\n"));
        // After the text arrives, the caret is expected to stay at the start of the area.
        assertEquals(0, area.getCaretPosition());
        // The Error line is echoed to the messages view in red with a prefix, while the plain line
        // gets no message at all.
        AttributeSet error = waitFor(() -> message(frame, "Error found in console output Error: console check"));
        assertEquals(Color.RED, StyleConstants.getForeground(error));
        assertEquals(null, message(frame, "Error found in console output plain"));

        // Putting the caret at offset 3 inside the error line makes the status end with :4, so the
        // column shown counts from one.
        int line = area.getText().indexOf("Error: console check");
        SwingUtilities.invokeAndWait(() -> area.setCaretPosition(line + 3));
        String status = ConsoleWindow.getStatusLabel(window).getText();
        assertTrue(status.endsWith(":4"), status);
        // closeAction hides the window, which the next assertion checks.
        SwingUtilities.invokeAndWait(window::closeAction);
        assertFalse(window.isShowing());
    }

    @Test
    void fontSizeTypedAndOkPressedAtOnceIsApplied() throws Exception {
        start();
        run("showConsoleAction");
        ConsoleWindow window = showing(ConsoleWindow.class);
        JTextArea area = ConsoleWindow.getEditorPanel(window).getTextArea();
        // Queued rather than run with invokeAndWait, so this thread stays free to find and drive
        // the font dialog that fontAction opens.
        SwingUtilities.invokeLater(window::fontAction);
        // The font dialog is recognised as the showing JDialog that holds a JSpinner.
        JDialog dialog = waitFor(() -> {
            for (Window w : Window.getWindows())
                if (w instanceof JDialog && w.isShowing() && TestBrowser.field((JDialog) w, JSpinner.class) != null)
                    return (JDialog) w;
            return null;
        });
        // The editor's text is set to 14 but never committed before OK is clicked, so the check
        // shows that OK applies the typed value.
        SwingUtilities.invokeAndWait(() -> {
            ((JSpinner.DefaultEditor) TestBrowser.field(dialog, JSpinner.class).getEditor()).getTextField().setText("14");
            TestBrowser.button(dialog, "OK").doClick();
        });
        assertTrue(waitFor(() -> area.getFont().getSize() == 14));
        SwingUtilities.invokeAndWait(window::closeAction);
    }

    @Test
    void logRecordsShowInTheMessagesByLevel() throws Exception {
        BrowserFrame frame = start();
        // Records from this named logger are shown with their level name as a prefix. SEVERE is
        // red and bold, WARNING orange and INFO not bold, and FINE does not appear.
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
        // Throwing inside a queued runnable makes an uncaught exception on the AWT event thread,
        // which the started browser shows in ExceptionDialog.
        SwingUtilities.invokeLater(() -> {
            throw new IllegalStateException("thrown for the dialog");
        });
        ExceptionDialog dialog = showing(ExceptionDialog.class);
        // The summary label is the one whose text starts with HTML, and it names the event thread
        // and the exception's class and message.
        String message = find(dialog.getContentPane(), JLabel.class, l -> l.getText() != null && l.getText().startsWith("<html>")).getText();
        assertTrue(message.contains("AWT-EventQueue") && message.contains("IllegalStateException: thrown for the dialog"), message);
        // The copy button is found by its tool tip and stays hidden until Details >> is pressed.
        // When clicked, it puts the full trace, with its tab-indented at frames, on the system
        // clipboard.
        AbstractButton copy = find(dialog.getContentPane(), AbstractButton.class, b -> "Copy to Clipboard".equals(b.getToolTipText()));
        assertFalse(copy.isVisible());
        SwingUtilities.invokeAndWait(() -> TestBrowser.button(dialog.getContentPane(), "Details >>").doClick());
        assertTrue(copy.isShowing());
        SwingUtilities.invokeAndWait(copy::doClick);
        String copied = (String) Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor);
        assertTrue(copied.contains("thrown for the dialog") && copied.contains("\tat "), copied);
        SwingUtilities.invokeAndWait(() -> TestBrowser.button(dialog.getContentPane(), "OK").doClick());
        assertFalse(dialog.isShowing());
    }

    @Test
    void dssLogShowsTheLinesTheStoreWroteAndReopensWhereItWasLeft() throws Exception {
        start();
        // A one-value time series goes through the shared DSS file manager, and this write is what
        // puts the DSS: wrote line into the log.
        TimeSeriesContainer ts = new TimeSeriesContainer();
        ts.fileName = new File(dir, "log.dss").getPath();
        ts.fullName = "/LOG/CHECK/FLOW//1DAY/RUN/";
        ts.units = "CFS";
        ts.times = new int[] {new HecTime("01JAN2000 2400").value()};
        ts.values = new double[] {1};
        ts.numberValues = 1;
        // The test expects write to return 0.
        assertEquals(0, DssFileManagerProvider.getDssFileManager().write(ts));

        run("showDssLogAction");
        TextEditorDialog log = showing(TextEditorDialog.class);
        // The log dialog's title starts with HECDSS.
        assertTrue(log.getTitle().startsWith("HECDSS"), log.getTitle());
        String text = TestBrowser.field(log.getContentPane(), JTextArea.class).getText();
        assertTrue(text.contains("DSS: wrote /LOG/CHECK/FLOW//1DAY/RUN/"), text);

        SwingUtilities.invokeAndWait(() -> log.setLocation(123, 45));
        // the place it is left at (a late placement by the display may have moved it again)
        Point[] left = new Point[1];
        SwingUtilities.invokeAndWait(() -> left[0] = log.getLocation());
        // A WINDOW_CLOSING event closes the dialog by the same path as the title bar's close box.
        SwingUtilities.invokeAndWait(() -> log.dispatchEvent(new WindowEvent(log, WindowEvent.WINDOW_CLOSING)));
        assertFalse(log.isShowing());
        run("showDssLogAction");
        TextEditorDialog again = showing(TextEditorDialog.class);
        // waitFor polls because the reopened dialog may be placed only after it shows.
        assertTrue(waitFor(() -> left[0].equals(again.getLocation())));
        SwingUtilities.invokeAndWait(again::dispose);
    }

    @Test
    void stackRunsEachCommandAsAProcessWithItsOutputInItsOwnTab() throws Exception {
        // Built on its own without start(). Each addProcess call adds a tab in call order and runs
        // that command.
        RmaStack stack = new RmaStack("Processes");
        SwingUtilities.invokeAndWait(() -> {
            stack.addProcess("echo", "first");
            // The shell writes to standard error and exits with 3. Its tab shows the error text
            // and then a line naming the command and its exit value, while echo, which ends
            // normally, adds no such line.
            stack.addProcess("sh", "-c", "echo second >&2; exit 3");
        });
        JTabbedPane tabs = TestBrowser.field(stack.getContentPane(), JTabbedPane.class);
        assertEquals(2, tabs.getTabCount());
        // Waits until each tab's text ends with a newline before the whole texts are compared.
        waitFor(() -> find((Container) tabs.getComponentAt(0), JTextArea.class, a -> a.getText().endsWith("\n")) != null
                && find((Container) tabs.getComponentAt(1), JTextArea.class, a -> a.getText().endsWith("\n")) != null);
        assertEquals("first\n", TestBrowser.field((Container) tabs.getComponentAt(0), JTextArea.class).getText());
        assertEquals("second\nsh: exit value 3\n", TestBrowser.field((Container) tabs.getComponentAt(1), JTextArea.class).getText());
    }
}
