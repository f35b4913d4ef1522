// Stand-in for the maker's rma.swing.MDIDesktopPane (not served by any registry): a desktop pane
// that cascades frames as they are added and grows to hold its frames, for scrolling.
package rma.swing;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Rectangle;

import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;

public class MDIDesktopPane extends JDesktopPane {

    private static final int CASCADE_STEP = 24;

    protected boolean cascadeFrameOnAdd = true;

    public MDIDesktopPane() {
        super();
    }

    public void setCascadeFrameOnAdd(boolean cascade) {
        cascadeFrameOnAdd = cascade;
    }

    /** Adds the frame, placed one step below and right of the last frame where cascading. */
    public Component add(JInternalFrame frame) {
        JInternalFrame[] frames = getAllFrames();
        Component added = super.add(frame);
        if (cascadeFrameOnAdd) {
            int offset = (frames.length * CASCADE_STEP) % Math.max(CASCADE_STEP, getHeight() / 2);
            frame.setLocation(offset, offset);
        }
        resizeDesktop();
        return added;
    }

    @Override
    public void remove(Component c) {
        super.remove(c);
        resizeDesktop();
    }

    /** Sets the preferred size to hold every frame, so that a scroll pane around it can scroll. */
    protected void resizeDesktop() {
        Rectangle bounds = new Rectangle();
        for (JInternalFrame frame : getAllFrames()) {
            bounds = bounds.union(frame.getBounds());
        }
        setPreferredSize(new Dimension(bounds.x + bounds.width, bounds.y + bounds.height));
        revalidate();
    }
}
