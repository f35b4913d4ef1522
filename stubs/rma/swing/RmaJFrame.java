// Stand-in for the maker's rma.swing.RmaJFrame (not served by any registry): a plain JFrame.
package rma.swing;

import javax.swing.JFrame;

public class RmaJFrame extends JFrame {

    public RmaJFrame() {
        super();
    }

    public RmaJFrame(String title) {
        super(title);
    }

    /** Whether the close box closes (hides) the frame or does nothing. */
    public void setSystemClosable(boolean closable) {
        setDefaultCloseOperation(closable ? HIDE_ON_CLOSE : DO_NOTHING_ON_CLOSE);
    }
}
