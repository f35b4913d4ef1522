/*
 * Exercises two small components on the event thread with synthetic mouse events. The UrlLabel
 * must turn blue on enter and go back to the text-field colour on exit. A CheckBoxList must toggle
 * an item only when the click lands on its box, and must route that toggle through a
 * CommandManager so that one UndoCommand reverts it.
 */
package com.ixnebex.swing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.junit.jupiter.api.Test;

import com.ixnebex.commands.CommandManager;
import com.ixnebex.commands.UndoCommand;
import rma.swing.list.RmaListModel;

/** The URL label and the check-box list of the README's examples. */
class SwingExamplesTest {

    /**
     * The event carries no modifiers and a click count of 1, and is not a popup trigger.
     * dispatchEvent delivers it synchronously, so the assertion that follows already sees its
     * effect. Callers are already on the event thread.
     */
    private static void mouse(javax.swing.JComponent c, int id, int x, int y) {
        c.dispatchEvent(new MouseEvent(c, id, System.currentTimeMillis(), 0, x, y, 1, false));
    }

    @Test
    void urlLabelIsBlueWhileTheMouseIsOverIt() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            UrlLabel label = new UrlLabel("Home page");
            label.setUrl("https://example.org/");
            mouse(label, MouseEvent.MOUSE_ENTERED, 2, 2);
            assertEquals(Color.BLUE, label.getForeground());
            mouse(label, MouseEvent.MOUSE_EXITED, 2, 2);
            // The colour goes back to the look-and-feel's text-field foreground, not to a value
            // read before the mouse entered.
            assertEquals(UIManager.getColor("TextField.foreground"), label.getForeground());
        });
    }

    @Test
    void aClickOnTheBoxTogglesItThroughAnUndoableCommand() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            // The UndoCommand later in this test uses this same manager, which is what lets it
            // reach the list's toggle.
            CommandManager commands = CommandManager.getInstance(this);
            CheckBoxList list = new CheckBoxList(commands);
            ((RmaListModel) list.getModel()).addAll(CheckBoxList.toCheckBoxList(List.of("Flow", "Stage")));
            JFrame frame = new JFrame();
            frame.add(list);
            // pack gives the list a real layout, so getCellBounds returns a usable rectangle for
            // row 1 ("Stage").
            frame.pack();
            Rectangle cell = list.getCellBounds(1, 1);
            // An x offset of 6 from the cell's left edge lands on the check box. The second click,
            // at an offset of 60, lands on the text and must leave the checked items unchanged.
            mouse(list, MouseEvent.MOUSE_CLICKED, cell.x + 6, cell.y + cell.height / 2);
            assertEquals(List.of("Stage"), list.getCheckedItems());
            mouse(list, MouseEvent.MOUSE_CLICKED, cell.x + 60, cell.y + cell.height / 2);
            assertEquals(List.of("Stage"), list.getCheckedItems());
            // Constructing the UndoCommand on the shared manager is enough to revert the earlier
            // toggle, as the next two assertions expect.
            new UndoCommand(commands);
            assertTrue(list.getCheckedItems().isEmpty());
            assertFalse(((CheckBoxItem) list.getModel().getElementAt(1)).isSelected());
            frame.dispose();
        });
    }
}
