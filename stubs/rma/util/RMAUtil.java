// Stand-in for the maker's rma.util.RMAUtil (not served by any registry): modified-state and
// window helpers.
package rma.util;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;

import rma.lang.Modifiable;

public final class RMAUtil {

    private RMAUtil() {
    }

    /** Marks every Modifiable ancestor of the component modified. */
    public static void setParentModified(Component component) {
        for (Container c = component.getParent(); c != null; c = c.getParent()) {
            if (c instanceof Modifiable) {
                ((Modifiable) c).setModified(true);
            }
        }
    }

    /** Marks every Modifiable descendant of the container unmodified. */
    public static void setChildrenUnmodified(Container container) {
        for (Component c : container.getComponents()) {
            if (c instanceof Modifiable) {
                ((Modifiable) c).setModified(false);
            }
            if (c instanceof Container) {
                setChildrenUnmodified((Container) c);
            }
        }
    }

    public static void setWindowAlwaysOnTop(Window window, boolean onTop) {
        window.setAlwaysOnTop(onTop);
    }
}
