// Stand-in for the maker's rma.swing.list.RmaListModel (not served by any registry): a list
// and combo box model that may keep its items sorted.
package rma.swing.list;

import java.util.Collection;

import javax.swing.DefaultComboBoxModel;

public class RmaListModel extends DefaultComboBoxModel<Object> {

    private final boolean _sorted;

    public RmaListModel(boolean sorted) {
        _sorted = sorted;
    }

    public RmaListModel(boolean sorted, Collection<?> items) {
        this(sorted);
        addAll(items);
    }

    @Override
    public void addElement(Object item) {
        if (_sorted) {
            super.insertElementAt(item, sortedIndex(item));
        } else {
            super.addElement(item);
        }
    }

    /** Where item goes so that the items stay sorted by their text, case ignored. */
    private int sortedIndex(Object item) {
        String text = String.valueOf(item);
        int i = 0;
        while (i < getSize() && String.valueOf(getElementAt(i)).compareToIgnoreCase(text) <= 0) {
            i++;
        }
        return i;
    }

    public void add(Object item) {
        addElement(item);
    }

    /** Inserts at index, sorted or not: a caller that names the place keeps it (a first row). */
    public void add(int index, Object item) {
        insertElementAt(item, index);
    }

    public void addAll(Collection<?> items) {
        for (Object item : items) {
            addElement(item);
        }
    }

    public Object get(int index) {
        return getElementAt(index);
    }
}
