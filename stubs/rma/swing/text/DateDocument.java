// Stand-in for the maker's rma.swing.text.DateDocument (not served by any registry): a document
// for typed dates, such as "01JAN2000" for the format "DDMMMYYYY" or "01JAN" for "DDMMM", that
// keeps month letters in upper case and refuses (with a beep) text that does not fit the format:
// digits where it has D or Y, the letters of a month where it has M, a day from 1 to 31.
package rma.swing.text;

import java.awt.Toolkit;
import java.text.DateFormatSymbols;
import java.util.Locale;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public class DateDocument extends PlainDocument {

    private static final String[] MONTHS = DateFormatSymbols.getInstance(Locale.ENGLISH).getShortMonths();

    private final String _format;

    public DateDocument(String format) {
        _format = format;
    }

    @Override
    public void insertString(int offset, String text, AttributeSet attributes) throws BadLocationException {
        if (text == null) {
            return;
        }
        String upper = text.toUpperCase();
        String result = getText(0, offset) + upper + getText(offset, getLength() - offset);
        if (!fits(result)) {
            Toolkit.getDefaultToolkit().beep();
            return;
        }
        super.insertString(offset, upper, attributes);
    }

    /** Whether the text is the format's date, whole or begun. */
    boolean fits(String text) {
        if (text.length() > _format.length()) {
            return false;
        }
        StringBuilder month = new StringBuilder();
        StringBuilder day = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char f = Character.toUpperCase(_format.charAt(i));
            char c = text.charAt(i);
            if ((f == 'D' || f == 'Y') && !Character.isDigit(c)) {
                return false;
            }
            if (f == 'M' && !Character.isLetter(c)) {
                return false;
            }
            if (f == 'M') {
                month.append(c);
            } else if (f == 'D') {
                day.append(c);
            } else if (f != 'Y' && c != f) {
                return false;
            }
        }
        if (month.length() > 0 && !isMonthStart(month.toString())) {
            return false;
        }
        int d = day.length() == 2 ? Integer.parseInt(day.toString()) : 1;
        return d >= 1 && d <= 31;
    }

    private static boolean isMonthStart(String letters) {
        for (String m : MONTHS) {
            if (!m.isEmpty() && m.toUpperCase().startsWith(letters)) {
                return true;
            }
        }
        return false;
    }
}
