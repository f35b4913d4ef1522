/*
 * On each directoryChanged property event from the file chooser, refreshes the accessory's title
 * and calls selectShortCut. Other properties are ignored.
 */
package com.ixnebex.client;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

 class ProjectLocationDirectoryListener implements PropertyChangeListener {
	 
	 final ProjectLocationAccessory accessory;
	 ProjectLocationDirectoryListener(ProjectLocationAccessory accessory) {
		 this.accessory = accessory;
	 }
        public void propertyChange(PropertyChangeEvent e) {
            if (e.getPropertyName().equals("directoryChanged")) {
		
		ProjectLocationAccessory.refreshTitle(accessory);
                accessory.selectShortCut();
            }
        }

	}
