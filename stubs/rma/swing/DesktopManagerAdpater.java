// Stand-in for the maker's rma.swing.DesktopManagerAdpater (sic; not served by any registry): a
// desktop manager that tells its subclass, through frameActivated, which internal frame became
// active.
package rma.swing;

import javax.swing.DefaultDesktopManager;
import javax.swing.JInternalFrame;

import rma.swing.event.DesktopManagerEvent;

public class DesktopManagerAdpater extends DefaultDesktopManager {

    public DesktopManagerAdpater() {
        super();
    }

    @Override
    public void activateFrame(JInternalFrame frame) {
        super.activateFrame(frame);
        frameActivated(new DesktopManagerEvent(this, frame));
    }

    public void frameActivated(DesktopManagerEvent e) {
    }
}
