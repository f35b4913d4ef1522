/*
 * Two stand-alone windows are driven with real events. A ProjectDialog must refuse OK until a file
 * is typed, then return that file. A ToolTipPlotWindow must ignore drags until it is pinned, must
 * not follow showAt once pinned, and must move by the drag offset when pinned. Hide only hides the
 * window, while Close disposes of it.
 */
package com.ixnebex.ui;

import static com.ixnebex.client.TestBrowser.button;
import static com.ixnebex.client.TestBrowser.field;
import static com.ixnebex.client.TestBrowser.showing;
import static com.ixnebex.client.TestBrowser.waitFor;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Point;
import java.awt.event.MouseEvent;
import java.io.File;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import rma.swing.RmaJTextField;

/** The project dialog and the tool-tip plot window of the README's examples. */
class UiExamplesTest {

    @Test
    void projectDialogRefusesOkWithoutAFile() throws Exception {
        // setVisible on a modal dialog blocks until the dialog closes, so it is posted for later.
        SwingUtilities.invokeLater(() -> new ProjectDialog(null, "Open Project", ProjectDialog.OPEN, null, true).setVisible(true));
        ProjectDialog dialog = showing(ProjectDialog.class);
        // OK opens a warning box that would block, so the click is posted and the test thread
        // answers the box.
        SwingUtilities.invokeLater(() -> button(dialog.getContentPane(), "OK").doClick());
        UiTestProjects.answer("Choose a file.", "OK");
        // After the warning is acknowledged the dialog is still open, because OK was refused.
        assertTrue(dialog.isShowing());
        SwingUtilities.invokeAndWait(() -> {
            JTextField file = field(dialog.getContentPane(), RmaJTextField.class);
            file.setText("/tmp/a.prj");
            button(dialog.getContentPane(), "OK").doClick();
        });
        waitFor(() -> !dialog.isShowing());
        assertFalse(dialog.isCanceled());
        assertEquals(new File("/tmp/a.prj"), dialog.getSelectedFile());
    }

    /**
     * The screen point is converted to component coordinates, and both are placed in the event, so
     * listeners work whichever they read. A drag carries BUTTON1_DOWN_MASK so that it looks like a
     * drag with button 1 held.
     */
    private static void mouse(JComponent c, int id, Point screen) {
        Point p = new Point(screen);
        SwingUtilities.convertPointFromScreen(p, c);
        c.dispatchEvent(new MouseEvent(c, id, System.currentTimeMillis(), id == MouseEvent.MOUSE_DRAGGED ? MouseEvent.BUTTON1_DOWN_MASK : 0,
                p.x, p.y, screen.x, screen.y, 1, false, MouseEvent.BUTTON1));
    }

    private static void on(Runnable r) throws Exception {
        SwingUtilities.invokeAndWait(r);
    }

    @Test
    void toolTipPlotWindowFollowsUntilPinnedThenDragsHidesAndCloses() throws Exception {
        ToolTipPlotWindow w = new ToolTipPlotWindow(null, "Flow", new JLabel("plot"));
        // The title bar is the parent of the window's title label, and that is where the drag
        // listeners are expected.
        JComponent titleBar = (JComponent) field(w.getContentPane(), JLabel.class).getParent();
        Point grab = new Point(160, 125);
        Point to = new Point(200, 200);
        on(() -> w.showAt(new Point(150, 120)));
        waitFor(() -> w.getLocation().equals(new Point(150, 120)));
        on(() -> {
            mouse(titleBar, MouseEvent.MOUSE_PRESSED, grab);
            mouse(titleBar, MouseEvent.MOUSE_DRAGGED, to);
            mouse(titleBar, MouseEvent.MOUSE_RELEASED, to);
        });
        // The sleep gives a delayed move time to appear. The window must still be at (150, 120),
        // because an unpinned window ignores the drag.
        Thread.sleep(300);
        assertEquals(new Point(150, 120), w.getLocation());

        on(() -> {
            button(w.getContentPane(), "Pin").doClick();
            // Once the window is pinned, showAt at (300, 300) is ignored.
            w.showAt(new Point(300, 300));
        });
        assertTrue(w.isPinned());
        Thread.sleep(300);
        assertEquals(new Point(150, 120), w.getLocation());
        on(() -> {
            mouse(titleBar, MouseEvent.MOUSE_PRESSED, grab);
            mouse(titleBar, MouseEvent.MOUSE_DRAGGED, to);
            // _dragging is true between press and release and false again afterwards.
            assertTrue(w._dragging);
            mouse(titleBar, MouseEvent.MOUSE_RELEASED, to);
        });
        // Dragging from (160, 125) to (200, 200) is an offset of (40, 75). Added to (150, 120),
        // that gives (190, 195).
        waitFor(() -> w.getLocation().equals(new Point(190, 195)));
        assertFalse(w._dragging);

        on(() -> button(w.getContentPane(), "Hide").doClick());
        assertFalse(w.isVisible());
        on(() -> w.showAt(new Point(0, 0)));
        assertTrue(w.isVisible());
        on(() -> button(w.getContentPane(), "Close").doClick());
        // Close disposes of the window, so it is no longer displayable, unlike after Hide.
        assertFalse(w.isDisplayable());
    }
}
