// Stand-in for the maker's rma.swing.RmaJComboBox (not served by any registry): a combo box that
// marks its dialog modified when its choice changes, while it is modifiable.
package rma.swing;

import java.awt.event.ItemEvent;

import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;

public class RmaJComboBox extends JComboBox<Object> {

    private boolean _modifiable = true;

    public RmaJComboBox() {
        super();
        listen();
    }

    public RmaJComboBox(Object[] items) {
        super(items);
        listen();
    }

    public RmaJComboBox(ComboBoxModel<Object> model) {
        super(model);
        listen();
    }

    private void listen() {
        addItemListener(e -> {
            if (_modifiable && e.getStateChange() == ItemEvent.SELECTED) {
                RmaJDialog.markModified(this);
            }
        });
    }

    public void setModifiable(boolean modifiable) {
        _modifiable = modifiable;
    }
}
