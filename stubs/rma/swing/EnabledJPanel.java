// Stand-in for the maker's rma.swing.EnabledJPanel (not served by any registry): a plain JPanel panel whose enabled state reaches its children.
package rma.swing;

import java.awt.Component;
import java.awt.Container;
import java.awt.LayoutManager;

import javax.swing.JPanel;

public class EnabledJPanel extends JPanel {

    public EnabledJPanel() {
        super();
    }

    public EnabledJPanel(LayoutManager layout) {
        super(layout);
    }

    /** Enables or disables the panel and everything in it. */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        setEnabled(this, enabled);
    }

    private static void setEnabled(Container container, boolean enabled) {
        for (Component c : container.getComponents()) {
            c.setEnabled(enabled);
            if (c instanceof Container && !(c instanceof EnabledJPanel)) {
                setEnabled((Container) c, enabled);
            }
        }
    }
}
