// Stand-in for the maker's hec.map.crs.ui.DialogDisplayer (not served by any registry). Projection
// math is not rebuilt, so the dialog only asks for the name of the (planar) coordinate system.
package hec.map.crs.ui;

import java.awt.Window;

import javax.swing.JOptionPane;

import hec.map.crs.CoordinateReferenceSystem;

public final class DialogDisplayer {

    public static final int OK = 0;
    public static final int CANCEL = 1;

    private DialogDisplayer() {
    }

    /** Asks for the coordinate system's name, and tells the listener. */
    public static void displayDialog(Window owner, Object options, boolean modal, CoordinateReferenceSystem current, DialogListener listener) {
        Object name = JOptionPane.showInputDialog(owner, "Coordinate system:", "Coordinate System", JOptionPane.QUESTION_MESSAGE, null, null,
                current == null ? "Planar" : current.getName());
        if (name == null || name.toString().trim().isEmpty()) {
            listener.dialogActionPerformed(CANCEL, current);
        } else {
            listener.dialogActionPerformed(OK, new CoordinateReferenceSystem(name.toString().trim()));
        }
    }
}
