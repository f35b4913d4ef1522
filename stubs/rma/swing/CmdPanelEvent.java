// Stand-in for the maker's rma.swing.CmdPanelEvent (not served by any registry): the event a
// ButtonCmdPanel gives its CmdPanelListeners.
package rma.swing;

import java.util.EventObject;

public class CmdPanelEvent extends EventObject {

    /** Command ids of add/remove/edit panels; a ButtonCmdPanel gives its button ids. */
    public static final int ADD_CMD = 4096;
    public static final int REMOVE_CMD = 8192;
    public static final int EDIT_CMD = 16384;

    private final int _id;

    public CmdPanelEvent(Object source, int id) {
        super(source);
        _id = id;
    }

    public int getButtonID() {
        return _id;
    }

    public int getCmdID() {
        return _id;
    }
}
