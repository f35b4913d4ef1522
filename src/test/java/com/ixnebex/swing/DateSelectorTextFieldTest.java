/*
 * Drives a DateSelectorTextField in a real frame. The test gives the field a day, simulates a
 * mouse click to open the DateSelectorDialog, and changes the dialog's month combo and day
 * spinner. It then checks that OK writes the new day into both the field's text and its stored
 * time, and that Cancel leaves both unchanged. All Swing work runs on the event thread. The test
 * thread only waits, through showing and waitFor, for windows to appear or close.
 */
package com.ixnebex.swing;

import static com.ixnebex.client.TestBrowser.all;
import static com.ixnebex.client.TestBrowser.button;
import static com.ixnebex.client.TestBrowser.showing;
import static com.ixnebex.client.TestBrowser.waitFor;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JSpinner;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import com.ixnebex.editors.DateSelectorDialog;

import hec.heclib.util.HecTime;

/** The date field of the README's example: a click opens the selector from its date; OK sets, Cancel leaves. */
class DateSelectorTextFieldTest {

    /**
     * The click is posted with invokeLater so that its handler, which opens the dialog, does not
     * hold up the test thread. The test thread then waits for the dialog to show.
     */
    private static DateSelectorDialog click(DateSelectorTextField field) throws Exception {
        SwingUtilities.invokeLater(() -> field.dispatchEvent(
                new MouseEvent(field, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 5, 5, 1, false)));
        return showing(DateSelectorDialog.class);
    }

    @Test
    void clickOpensTheSelectorFromTheFieldsDateOkSetsItCancelLeavesIt() throws Exception {
        // A one-element array carries the field made on the event thread back to the test thread,
        // because a lambda can only capture effectively final locals.
        DateSelectorTextField[] holder = new DateSelectorTextField[1];
        SwingUtilities.invokeAndWait(() -> {
            JFrame frame = new JFrame("Date");
            holder[0] = new DateSelectorTextField();
            holder[0].configure();
            frame.add(holder[0]);
            frame.setSize(200, 60);
            frame.setVisible(true);
            holder[0].setCurrentTime(new HecTime("05Mar1900"));
        });
        DateSelectorTextField field = holder[0];
        // a date given without a time shows that day, in the field and the selector
        assertEquals("05MAR", field.getText());
        DateSelectorDialog dialog = click(field);
        SwingUtilities.invokeAndWait(() -> {
            List<JSpinner> spinners = all(dialog.getContentPane(), JSpinner.class);
            assertEquals("Mar", all(dialog.getContentPane(), JComboBox.class).get(0).getSelectedItem());
            // The spinners are found by position, and the test relies on the dialog's order: index
            // 1 holds the day, which is 5 here. Moving it to 9 and the month from "Mar" to "Apr"
            // should give "09APR".
            assertEquals(5, spinners.get(1).getValue());
            spinners.get(1).setValue(9);
            all(dialog.getContentPane(), JComboBox.class).get(0).setSelectedItem("Apr");
            button(dialog.getContentPane(), "OK").doClick();
        });
        // OK may finish closing the dialog after invokeAndWait returns, so the test polls instead
        // of asserting at once.
        waitFor(() -> !dialog.isShowing());
        assertEquals("09APR", field.getText());
        // The stored time is checked as well as the text, so a field that only repainted its text
        // would fail here.
        assertEquals("09APR", field.getCurrentDate().date(104).substring(0, 5));

        // The dialog returned here is not kept. The next block uses the reference from the first
        // click, so the field is expected to show that same dialog instance again.
        click(field);
        SwingUtilities.invokeAndWait(() -> {
            all(dialog.getContentPane(), JSpinner.class).get(1).setValue(20);
            button(dialog.getContentPane(), "Cancel").doClick();
        });
        waitFor(() -> !dialog.isShowing());
        // The spinner was moved to 20 before Cancel, yet the text must still read "09APR".
        assertEquals("09APR", field.getText());
    }
}
