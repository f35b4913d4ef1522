// Stand-in for the maker's rma.swing.text.IntegerDocument (not served by any registry): a
// document that takes only digits (and a leading minus while the minimum allows it).
package rma.swing.text;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public class IntegerDocument extends PlainDocument {

    private int _min = Integer.MIN_VALUE;

    public void setMin(int min) {
        _min = min;
    }

    @Override
    public void insertString(int offset, String text, AttributeSet attributes) throws BadLocationException {
        if (text == null) {
            return;
        }
        String result = getText(0, getLength());
        result = result.substring(0, offset) + text + result.substring(offset);
        if (result.matches(_min < 0 ? "-?\\d*" : "\\d*")) {
            super.insertString(offset, text, attributes);
        }
    }
}
