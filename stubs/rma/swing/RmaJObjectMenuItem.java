// Stand-in for the maker's rma.swing.RmaJObjectMenuItem (not served by any registry): a plain JMenuItem menu item that carries an object.
package rma.swing;

import javax.swing.JMenuItem;

public class RmaJObjectMenuItem extends JMenuItem {

    private final Object _object;

    public RmaJObjectMenuItem(String text, Object object) {
        super(text);
        _object = object;
    }

    public Object getObject() {
        return _object;
    }
}
