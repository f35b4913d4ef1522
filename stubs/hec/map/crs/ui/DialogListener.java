// Stand-in for the maker's hec.map.crs.ui.DialogListener (not served by any registry): told which
// button closed the coordinate system dialog (0 = OK) and the system chosen.
package hec.map.crs.ui;

import hec.map.crs.CoordinateReferenceSystem;

public interface DialogListener {

    void dialogActionPerformed(int button, CoordinateReferenceSystem crs);
}
