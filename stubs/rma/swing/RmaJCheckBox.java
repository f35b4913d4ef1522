// Stand-in for the maker's rma.swing.RmaJCheckBox (not served by any registry): a plain JCheckBox that marks its dialog modified when changed.
package rma.swing;

import javax.swing.JCheckBox;

public class RmaJCheckBox extends JCheckBox {

    public RmaJCheckBox() {
        super();
        addItemListener(e -> RmaJDialog.markModified(this));
    }

    public RmaJCheckBox(String text) {
        super(text);
        addItemListener(e -> RmaJDialog.markModified(this));
    }
}
