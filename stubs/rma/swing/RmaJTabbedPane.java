// Stand-in for the maker's rma.swing.RmaJTabbedPane (not served by any registry): a plain JTabbedPane.
package rma.swing;

import javax.swing.JTabbedPane;

public class RmaJTabbedPane extends JTabbedPane {

    public RmaJTabbedPane() {
        super();
    }
}
