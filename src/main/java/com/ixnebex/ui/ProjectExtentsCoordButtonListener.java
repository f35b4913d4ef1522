/*
 * Opens the project-extents panel's coordinate-system dialog and passes along the event. It acts
 * only when the event came from the panel's _btnCoordSystem button; any other source is ignored.
 */
package com.ixnebex.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ProjectExtentsCoordButtonListener implements ActionListener { 
	ProjectExtentsCoordButtonListener(ProjectExtentsPanel panelIn) {
		super();
		panel = panelIn;
	}

    /** listener for the coordinate system button */
    public void actionPerformed(ActionEvent evt) { 
        
        //check the action event
        if(evt.getSource() == panel._btnCoordSystem) {
            panel.showCoordinateSystemDialog(evt);
        }
    }
	
	final ProjectExtentsPanel panel;
}
