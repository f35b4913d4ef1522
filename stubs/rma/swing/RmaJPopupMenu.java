// Stand-in for the maker's rma.swing.RmaJPopupMenu (not served by any registry): a plain JPopupMenu.
package rma.swing;

import javax.swing.JPopupMenu;

public class RmaJPopupMenu extends JPopupMenu {

    public RmaJPopupMenu(String label) {
        super(label);
    }
}
