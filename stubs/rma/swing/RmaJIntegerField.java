// Stand-in for the maker's rma.swing.RmaJIntegerField (not served by any registry): a text
// field that holds a whole number.
package rma.swing;

import javax.swing.JTextField;

import rma.util.RMAIO;

public class RmaJIntegerField extends JTextField {

    public RmaJIntegerField() {
        super();
    }

    public void setValue(int value) {
        setText(Integer.toString(value));
    }

    /** The field's number, or Integer.MIN_VALUE where the text is no whole number. */
    public int getValue() {
        return RMAIO.parseInt(getText(), Integer.MIN_VALUE);
    }
}
