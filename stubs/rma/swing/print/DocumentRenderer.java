// Stand-in for the maker's rma.swing.print.DocumentRenderer (not served by any registry): prints
// a text pane's document through the system's print dialog.
package rma.swing.print;

import java.awt.print.PrinterException;

import javax.swing.JOptionPane;
import javax.swing.text.JTextComponent;

public class DocumentRenderer {

    /** Asks for a printer and prints the text, reporting a failure in a message box. */
    public void print(JTextComponent text) {
        try {
            text.print();
        } catch (PrinterException e) {
            JOptionPane.showMessageDialog(text, e.getMessage(), "Print", JOptionPane.ERROR_MESSAGE);
        }
    }
}
