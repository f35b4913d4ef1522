// Stand-in for the maker's rma.swing.event.DesktopManagerEvent (not served by any registry): an
// internal frame's change of state on a desktop.
package rma.swing.event;

import java.util.EventObject;

import javax.swing.JInternalFrame;

public class DesktopManagerEvent extends EventObject {

    private final JInternalFrame _frame;

    public DesktopManagerEvent(Object source, JInternalFrame frame) {
        super(source);
        _frame = frame;
    }

    public JInternalFrame getInternalFrame() {
        return _frame;
    }
}
