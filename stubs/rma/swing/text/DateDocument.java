// Stand-in for the maker's rma.swing.text.DateDocument (not served by any registry): a document
// for typed dates, such as "01JAN2000" for the format "DDMMM", that keeps month letters in
// upper case.
package rma.swing.text;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public class DateDocument extends PlainDocument {

    private final String _format;

    public DateDocument(String format) {
        _format = format;
    }

    public String getFormat() {
        return _format;
    }

    @Override
    public void insertString(int offset, String text, AttributeSet attributes) throws BadLocationException {
        super.insertString(offset, text == null ? null : text.toUpperCase(), attributes);
    }
}
