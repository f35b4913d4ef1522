// Stand-in for the maker's hec.appInterface.AppDaddy (not served by any registry): the
// application's main window, for dialogs that need a parent, and the workspace (the open project)
// that the program hands it.
package hec.appInterface;

import java.awt.Frame;

public final class AppDaddy {

    private static Object _workspace;

    private AppDaddy() {
    }

    /** The workspace maps are shown for; unchecked CRSException where it has none usable. */
    public static Object getWorkspace() throws hec.map.crs.CRSException {
        return _workspace;
    }

    public static void setWorkspace(Object workspace) {
        _workspace = workspace;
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
