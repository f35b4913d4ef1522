package com.ixnebex.ui;

import hec.map.crs.CoordinateReferenceSystem;
import hec.map.crs.ui.DialogListener;

class NewProjectCrsListener implements DialogListener {
    /** set the coordinate reference system chosen in the dialog on the panel */
    public void dialogActionPerformed(int button, CoordinateReferenceSystem crs) {
        // Only button 0 applies the chosen system; any other button leaves the panel unchanged.
        if(button == 0) {
            panel.setCoordinateReferenceSystem(crs);
        }
    }

	/**
	 * Keeps the panel that receives the coordinate reference system from the dialog.
	 */
	NewProjectCrsListener(NewProjectPanel panelIn) {
		super();
		
		panel = panelIn;
	}
	
	final NewProjectPanel panel;
}
