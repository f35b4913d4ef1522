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

/** The date field of the README's example: a click opens the selector from its date; OK sets, Cancel leaves, bad typing is refused. */
class DateSelectorTextFieldTest {

    private static DateSelectorDialog click(DateSelectorTextField field) throws Exception {
        SwingUtilities.invokeLater(() -> field.dispatchEvent(
                new MouseEvent(field, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 5, 5, 1, false)));
        return showing(DateSelectorDialog.class);
    }

    @Test
    void aDateGivenWithoutATimeShowsThatDayInTheFieldAndTheSelector() throws Exception {
        DateSelectorTextField[] holder = new DateSelectorTextField[1];
        SwingUtilities.invokeAndWait(() -> {
            JFrame frame = new JFrame("Date");
            holder[0] = new DateSelectorTextField();
            holder[0].configure();
            frame.add(holder[0]);
            frame.setSize(200, 60);
            frame.setVisible(true);
            holder[0].setCurrentTime(new HecTime("23Jun1900"));
        });
        assertEquals("23JUN", holder[0].getText());
        DateSelectorDialog dialog = click(holder[0]);
        SwingUtilities.invokeAndWait(() -> {
            assertEquals(23, all(dialog.getContentPane(), JSpinner.class).get(1).getValue());
            button(dialog.getContentPane(), "OK").doClick();
        });
        waitFor(() -> !dialog.isShowing());
        assertEquals("23JUN", holder[0].getText());
    }

    @Test
    void clickOpensTheSelectorFromTheFieldsDateOkSetsItCancelLeavesItAndInvalidTypingIsRefused() throws Exception {
        DateSelectorTextField[] holder = new DateSelectorTextField[1];
        SwingUtilities.invokeAndWait(() -> {
            JFrame frame = new JFrame("Date");
            holder[0] = new DateSelectorTextField();
            holder[0].configure();
            frame.add(holder[0]);
            frame.setSize(200, 60);
            frame.setVisible(true);
            holder[0].setText("05MAR");
        });
        DateSelectorTextField field = holder[0];
        DateSelectorDialog dialog = click(field);
        SwingUtilities.invokeAndWait(() -> {
            List<JSpinner> spinners = all(dialog.getContentPane(), JSpinner.class);
            assertEquals("Mar", all(dialog.getContentPane(), JComboBox.class).get(0).getSelectedItem());
            assertEquals(5, spinners.get(1).getValue());
            spinners.get(1).setValue(9);
            all(dialog.getContentPane(), JComboBox.class).get(0).setSelectedItem("Apr");
            button(dialog.getContentPane(), "OK").doClick();
        });
        waitFor(() -> !dialog.isShowing());
        assertEquals("09APR", field.getText());

        click(field);
        SwingUtilities.invokeAndWait(() -> {
            all(dialog.getContentPane(), JSpinner.class).get(1).setValue(20);
            button(dialog.getContentPane(), "Cancel").doClick();
        });
        waitFor(() -> !dialog.isShowing());
        assertEquals("09APR", field.getText());

        SwingUtilities.invokeAndWait(() -> {
            field.setText("32JAN");
            assertEquals("", field.getText());
            field.setText("12XYZ");
            assertEquals("", field.getText());
            field.setText("12J");
            field.replaceSelection("U");
            assertEquals("12JU", field.getText());
            field.replaceSelection("X");
            assertEquals("12JU", field.getText());
        });
    }
}
