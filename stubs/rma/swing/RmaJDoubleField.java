// Stand-in for the maker's rma.swing.RmaJDoubleField (not served by any registry): a text field
// that holds a number.
package rma.swing;

import rma.util.RMAIO;

public class RmaJDoubleField extends RmaJTextField {

    public RmaJDoubleField() {
        super();
    }

    /** Shows the number; an undefined one (NaN) leaves the field empty. */
    public void setValue(double value) {
        setText(Double.isNaN(value) ? "" : Double.toString(value));
    }

    /** The field's number, or NaN where it holds none. */
    public double getValue() {
        return RMAIO.parseDouble(getText(), Double.NaN);
    }
}
