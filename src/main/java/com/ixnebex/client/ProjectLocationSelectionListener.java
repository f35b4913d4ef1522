/*
 * Mirrors the selected shortcut into the accessory: it enables Delete, shows the alias, and points
 * the file chooser at the shortcut's file or folder. When nothing is selected, it disables Delete
 * instead.
 */
package com.ixnebex.client;

import com.ixnebex.model.ProjectLocation;

import java.io.File;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class ProjectLocationSelectionListener
            implements ListSelectionListener {

       final ProjectLocationAccessory accessory;
       ProjectLocationSelectionListener(ProjectLocationAccessory accessory) {
           this.accessory = accessory;
       }
	 
	 public void valueChanged(ListSelectionEvent event)  {

           // While this handler runs, the settingSelection flag makes any events it raises return
           // at once, so chooser updates cannot re-enter it.
           if ( ProjectLocationAccessory.isSettingSelection(accessory)) {
                return;
        }

        ProjectLocationAccessory.setSettingSelection( accessory, true );
        try {
            int selectedIndex = ProjectLocationAccessory.getList(accessory).getSelectedIndex();
            if( selectedIndex == -1 ) {
                ProjectLocationAccessory.getDeleteButton(accessory).setEnabled( false );                
                return;
            }
            ProjectLocationAccessory.getDeleteButton(accessory).setEnabled( true );
            ProjectLocation loc = (ProjectLocation) ProjectLocationAccessory.getModel(accessory).get( selectedIndex );
            String dir = loc.getDirectory();
            ProjectLocationAccessory.getAliasField(accessory).setText( loc.getName() );
            File selectedFile = new File(dir);
            // An existing file is selected directly; anything else, including a path that no
            // longer exists, is passed as the current directory with no file selected.
            if (selectedFile.isFile()) {
                ProjectLocationAccessory.getChooser(accessory).setSelectedFile(selectedFile);
            }
            else {
                ProjectLocationAccessory.getChooser(accessory).setCurrentDirectory( selectedFile );
                ProjectLocationAccessory.getChooser(accessory).setSelectedFile(null);
            }
        } finally {
            // Cleared in finally, so the flag also resets after the early return for an empty
            // selection and after any exception.
            ProjectLocationAccessory.setSettingSelection( accessory, false );
        }
        
    }
	 
    }
