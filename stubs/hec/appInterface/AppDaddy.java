// Stand-in for the maker's hec.appInterface.AppDaddy (not served by any registry): the
// application's main window, for dialogs that need a parent.
package hec.appInterface;

import java.awt.Frame;

public final class AppDaddy {

    private AppDaddy() {
    }

    /** The first showing frame of the application, or null where none shows. */
    public static Frame getFrame() {
        for (Frame f : Frame.getFrames()) {
            if (f.isShowing()) {
                return f;
            }
        }
        return null;
    }
}
