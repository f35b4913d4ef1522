package com.ixnebex.ui;

import hec.map.crs.CoordinateReferenceSystem;
import hec.map.crs.ui.DialogListener;

import rma.util.RMAUtil;

/**
 * Applies a coordinate system chosen in the dialog and marks the parent as modified.
 */
class ProjectExtentsCrsListener implements DialogListener {
    /**
     * set the coordinate reference system as specified in the coordinate
     * reference system dialog
     * 
     * @param crs the specified coordinate reference system
     */
    public void dialogActionPerformed(int buttonEvent, CoordinateReferenceSystem crs) {
        // Only button 0 applies the change; any other button leaves the panel and its dirty state
        // untouched.
        if(buttonEvent == 0) {
            panel.setCoordinateReferenceSystem(crs);
            RMAUtil.setParentModified(panel);
        }
    }
	
	ProjectExtentsCrsListener(ProjectExtentsPanel panelIn) {
		super();
		panel = panelIn;
	}
	
	final ProjectExtentsPanel panel;
}
