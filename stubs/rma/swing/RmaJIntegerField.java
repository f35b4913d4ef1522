// Stand-in for the maker's rma.swing.RmaJIntegerField (not served by any registry): a text
// field that holds a whole number.
package rma.swing;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import rma.util.RMAConst;
import rma.util.RMAIO;

public class RmaJIntegerField extends RmaJTextField {

    private boolean _emptyOk = true;
    private int _minValue = Integer.MIN_VALUE;
    private String _lastGood = "";

    public RmaJIntegerField() {
        super();
        addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent e) {
                if (getText().trim().isEmpty() && !_emptyOk) {
                    setText(_lastGood);
                } else if (getValueUndefined() != RMAConst.UNDEF_INT) {
                    _lastGood = getText();
                }
            }
        });
    }

    public RmaJIntegerField(int value, int columns) {
        this();
        setValue(value);
        setColumns(columns);
    }

    public void setValue(int value) {
        setText(Integer.toString(value));
        _lastGood = getText();
    }

    /** The field's number, or 0 where it holds none. */
    public int getValue() {
        return getValueUndefined(0);
    }

    /** The field's number, or RMAConst.UNDEF_INT where it holds none. */
    public int getValueUndefined() {
        return getValueUndefined(RMAConst.UNDEF_INT);
    }

    /** The field's number, raised to the minimum value, or undefined where it holds none. */
    public int getValueUndefined(int undefined) {
        int value = RMAIO.parseInt(getText(), undefined);
        return value == undefined ? undefined : Math.max(value, _minValue);
    }

    /** Whether the field may be left empty; if not, leaving it empty restores its last number. */
    public void setEmptyOk(boolean emptyOk) {
        _emptyOk = emptyOk;
    }

    public void setMinValue(int minValue) {
        _minValue = minValue;
    }
}
