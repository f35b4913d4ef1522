// Stand-in for the maker's rma.swing.RmaJRadioButton (not served by any registry): a plain JRadioButton that marks its dialog modified when changed.
package rma.swing;

import javax.swing.JRadioButton;

public class RmaJRadioButton extends JRadioButton {

    public RmaJRadioButton(String text) {
        this(text, false);
    }

    public RmaJRadioButton(String text, boolean selected) {
        super(text, selected);
        addItemListener(e -> RmaJDialog.markModified(this));
    }
}
