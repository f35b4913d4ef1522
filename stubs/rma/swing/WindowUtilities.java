// Stand-in for the maker's rma.swing.WindowUtilities (not served by any registry).
package rma.swing;

import java.awt.Frame;
import java.awt.Window;

public final class WindowUtilities {

    private WindowUtilities() {
    }

    /** Shows the window, restores it where iconified, and brings it to the front. */
    public static void toFront(Window window) {
        if (window instanceof Frame && (((Frame) window).getExtendedState() & Frame.ICONIFIED) != 0) {
            ((Frame) window).setExtendedState(((Frame) window).getExtendedState() & ~Frame.ICONIFIED);
        }
        window.setVisible(true);
        window.toFront();
    }
}
