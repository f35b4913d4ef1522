/*
 * Fills the project-extents fields from the map's current view. The map extents are taken in the
 * default display coordinate system and transformed into the panel's _coordSys. The west, north,
 * east and south edges are then written to the four extent fields, grow-to-extents is cleared, and
 * the parent is marked modified.
 */
package com.ixnebex.ui;

import com.ixnebex.client.Browser;

import hec.map.DisplayCoordinateReferenceSystem;
import hec.map.TransformUtility;
import hec.map.WorldRect;
import hec.map.crs.CRS;
import hec.map.crs.CRSException;
import hec.map.crs.CoordinateReferenceSystem;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.logging.Level;
import java.util.logging.Logger;

import rma.util.RMAUtil;

class ProjectExtentsCurrentListener implements ActionListener {
	ProjectExtentsCurrentListener(ProjectExtentsPanel panelIn) {
		super();
		panel = panelIn;
	}
	
	/** copies the map's current extents into the extent fields */
	public void actionPerformed(ActionEvent e) {
        //get the current extents
        WorldRect rect = Browser.getBrowserFrame().getMapPanel().getCurrentExtents();
        CoordinateReferenceSystem defCRS = DisplayCoordinateReferenceSystem.getDefault().getCoordinateRefereceSystem();
        // If no transform can be found, the error is logged and the untransformed rectangle is
        // used, so the fields then hold display-system coordinates.
        try {
            rect = TransformUtility.transformRect(rect, CRS.getDefault().findTransform(defCRS, panel._coordSys, true));
        } catch (CRSException ex) {
			Logger.getLogger(ProjectExtentsPanel.class.getName()).log(Level.SEVERE, null, ex);
        }
        
        //set these values in the fields
        panel._txtExtWest.setValue(rect.w);
        panel._txtExtNorth.setValue(rect.n);
        panel._txtExtEast.setValue(rect.e);
        panel._txtExtSouth.setValue(rect.s);
        panel._chkGrowToExtents.setSelected(false);
		
		//now set the dialog to dirty
        RMAUtil.setParentModified(panel);
        
	}
	
	final ProjectExtentsPanel panel;
}
