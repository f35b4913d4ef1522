// Stand-in for the maker's rma.swing.RmaJList (not served by any registry): a JList with a
// selection hook that subclasses override.
package rma.swing;

import javax.swing.JList;
import javax.swing.ListModel;
import javax.swing.event.ListSelectionEvent;

public class RmaJList extends JList<Object> {

    public RmaJList() {
        super();
        listen();
    }

    public RmaJList(ListModel<Object> model) {
        super(model);
        listen();
    }

    private void listen() {
        addListSelectionListener(e -> listValueChangedImpl(e.getSource(), e));
    }

    /** The first selected item, or null. */
    public Object getSelectedItem() {
        return getSelectedValue();
    }

    /** Called when the selection changes. */
    protected void listValueChangedImpl(Object source, ListSelectionEvent e) {
    }

    /** A true value marks the list's dialog modified, as an edit does. */
    public void setModified(boolean modified) {
        if (modified) {
            RmaJDialog.markModified(this);
        }
    }
}
