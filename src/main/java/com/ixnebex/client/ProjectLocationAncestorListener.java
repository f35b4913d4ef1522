/*
 * Cleans up when the accessory leaves its component hierarchy. It puts the shared ToolTipManager's
 * dismiss and initial delays back to the accessory's saved values, since those delays apply to
 * every component. It writes the shortcuts out only if they changed.
 */
package com.ixnebex.client;

import javax.swing.ToolTipManager;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;

 class ProjectLocationAncestorListener implements AncestorListener {
       final ProjectLocationAccessory accessory;
       ProjectLocationAncestorListener(ProjectLocationAccessory accessory) {
           this.accessory = accessory;
       }
	 public void ancestorAdded(AncestorEvent event) {}
        public void ancestorMoved(AncestorEvent event) {}

        public void ancestorRemoved(AncestorEvent event) {
            ToolTipManager.sharedInstance().setDismissDelay(ProjectLocationAccessory.getOriginalDismissDelay(accessory));
            ToolTipManager.sharedInstance().setInitialDelay(ProjectLocationAccessory.getOriginalInitialDelay(accessory));
	    // if the shortcuts changed, persist them
	    if( ProjectLocationAccessory.isShortcutsChanged(accessory) ) {
		   ProjectLocationAccessory.persistShortcuts(accessory);
	    }
        }
    }
