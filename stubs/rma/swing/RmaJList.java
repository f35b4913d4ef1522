// Stand-in for the maker's rma.swing.RmaJList (not served by any registry): a JList with a
// selection hook that subclasses override.
package rma.swing;

import javax.swing.JList;
import javax.swing.event.ListSelectionEvent;

public class RmaJList extends JList<Object> {

    public RmaJList() {
        super();
        addListSelectionListener(e -> listValueChangedImpl(e.getSource(), e));
    }

    /** The first selected item, or null. */
    public Object getSelectedItem() {
        return getSelectedValue();
    }

    /** Called when the selection changes. */
    protected void listValueChangedImpl(Object source, ListSelectionEvent e) {
    }
}
