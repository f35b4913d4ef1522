// Stand-in for the maker's rma.swing.RmaJTextArea (not served by any registry): a plain JTextArea.
package rma.swing;

import javax.swing.JTextArea;

public class RmaJTextArea extends JTextArea {

    public RmaJTextArea() {
        super();
    }
}
