// Stand-in for the maker's rma.swing.RmaJDoubleField (not served by any registry): a text field
// that holds a number; an edit that would make its text other than (the start of) a number is
// refused.
package rma.swing;

import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

import rma.util.RMAIO;

public class RmaJDoubleField extends RmaJTextField {

    public RmaJDoubleField() {
        super();
        ((AbstractDocument) getDocument()).setDocumentFilter(new DocumentFilter() {
            @Override
            public void insertString(FilterBypass fb, int offset, String text, AttributeSet attr) throws BadLocationException {
                replace(fb, offset, 0, text, attr);
            }

            @Override
            public void replace(FilterBypass fb, int offset, int length, String text, AttributeSet attrs) throws BadLocationException {
                String now = fb.getDocument().getText(0, fb.getDocument().getLength());
                String next = now.substring(0, offset) + (text == null ? "" : text) + now.substring(offset + length);
                if (next.trim().matches("[-+]?\\d*\\.?\\d*([eE][-+]?\\d*)?")) {
                    fb.replace(offset, length, text, attrs);
                } else {
                    java.awt.Toolkit.getDefaultToolkit().beep();
                }
            }
        });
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
