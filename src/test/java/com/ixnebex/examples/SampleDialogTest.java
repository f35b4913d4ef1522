/*
 * Checks how SampleDialog's Apply, OK and Cancel buttons save and close it. Each test gets a fresh
 * dialog from open(), built on the event thread with its ButtonCmdPanel found by a depth-first
 * search of the content pane. Saving shows a message box, so dismissMessageOf presses a button
 * later on the event thread, polls for the box, hides it and returns its text; settle then waits
 * for the work that followed.
 */
package com.ixnebex.examples;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import rma.swing.ButtonCmdPanel;

class SampleDialogTest {

    private SampleDialog dialog;
    private ButtonCmdPanel panel;

    @BeforeEach
    void open() throws Exception {
        AtomicReference<SampleDialog> made = new AtomicReference<>();
        SwingUtilities.invokeAndWait(() -> made.set(new SampleDialog(new Frame(), false)));
        dialog = made.get();
        panel = find(dialog.getContentPane(), ButtonCmdPanel.class);
    }

    /**
     * Depth-first over child components: returns the first match, searching each container's
     * children before moving to its next sibling, and null when none matches.
     */
    private static <T> T find(Container container, Class<T> type) {
        for (Component c : container.getComponents()) {
            if (type.isInstance(c))
                return type.cast(c);
            if (c instanceof Container) {
                T found = find((Container) c, type);
                if (found != null)
                    return found;
            }
        }
        return null;
    }

    /** Runs the action on the event thread and closes the message box it shows; gives its text. */
    private static String dismissMessageOf(Runnable action) throws Exception {
        // invokeLater, because the message box would keep an invokeAndWait from returning until it
        // closed.
        SwingUtilities.invokeLater(action);
        // Polls every 25 ms for at most 200 rounds, about five seconds, and returns null if no
        // message box showed.
        for (int i = 0; i < 200; i++) {
            Thread.sleep(25);
            for (Window w : Window.getWindows()) {
                JOptionPane pane = w instanceof JDialog && w.isShowing() ? find(((JDialog) w).getContentPane(), JOptionPane.class) : null;
                if (pane != null) {
                    // Hiding the box lets the action that showed it carry on.
                    SwingUtilities.invokeLater(() -> w.setVisible(false));
                    return String.valueOf(pane.getMessage());
                }
            }
        }
        return null;
    }

    private static void settle() throws Exception {
        // An empty task: when it has run, every event queued before it has run too.
        SwingUtilities.invokeAndWait(() -> { });
    }

    @Test
    void applySavesAndKeepsTheDialog() throws Exception {
        SwingUtilities.invokeAndWait(() -> dialog.setModified(true));
        assertTrue(panel.getButton(ButtonCmdPanel.APPLY_BUTTON_ID).isEnabled());
        assertEquals("Save Form", dismissMessageOf(() -> panel.doButtonClick(ButtonCmdPanel.APPLY_BUTTON_ID)));
        settle();
        assertFalse(dialog.isModified());
        assertTrue(dialog.isDisplayable());
    }

    @Test
    void okSavesAndClosesCancelOnlyCloses() throws Exception {
        assertEquals("Save Form", dismissMessageOf(() -> panel.doButtonClick(ButtonCmdPanel.OK_BUTTON_ID)));
        settle();
        // OK saves and then disposes the dialog, so it is no longer displayable.
        assertFalse(dialog.isDisplayable());

        // Replaces the dialog and panel with a fresh pair for the Cancel case.
        open();
        SwingUtilities.invokeAndWait(() -> {
            dialog.setModified(true);
            panel.doButtonClick(ButtonCmdPanel.CANCEL_BUTTON_ID);
        });
        assertFalse(dialog.isDisplayable());
        // Cancel closes without saving, so the modified flag stays set.
        assertTrue(dialog.isModified());
    }
}
