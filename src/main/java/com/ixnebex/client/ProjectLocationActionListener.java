/*
 * Handles the Delete, Add and Set buttons of a ProjectLocationAccessory by comparing the action
 * command. Afterwards it clears the list and chooser selections and marks the shortcuts changed so
 * they are persisted later.
 */
package com.ixnebex.client;

import com.ixnebex.model.ProjectLocation;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JOptionPane;

class ProjectLocationActionListener implements ActionListener {
	  final ProjectLocationAccessory accessory;
	  ProjectLocationActionListener(ProjectLocationAccessory accessory) {
		  this.accessory = accessory;
	  }
        public void actionPerformed(ActionEvent event) {
            String actionCommand = event.getActionCommand();
            if( actionCommand.equals( "Delete" ) ) {
                // With nothing selected, the method returns before the common reset, so the
                // shortcuts are not marked changed.
                int selectedIndex = ProjectLocationAccessory.getList(accessory).getSelectedIndex();
                if( selectedIndex == -1 ) {

                	return;
                }
                ProjectLocationAccessory.getAliasField(accessory).setText( "" );
                ProjectLocationAccessory.getModel(accessory).remove( selectedIndex );
            }
            if( actionCommand.equals( "Add" ) ) {
                File selectedFile = ProjectLocationAccessory.getChooser(accessory).getSelectedFile();
                boolean wasCurrentDir = false;
                String path;
                if( selectedFile != null) {
                    // When file shortcuts are not allowed, a chosen file is replaced by its
                    // folder: selecting /work/proj/run.prj adds /work/proj. A chosen directory is
                    // kept as is.
                    if ( !ProjectLocationAccessory.isFileShortcutAllowed(accessory)
			 && !selectedFile.isDirectory()) {
			selectedFile = selectedFile.getParentFile();
                    }
                    path = selectedFile.getAbsolutePath();
                    selectedFile.isDirectory();
                }
                else {
                    // With no file selected, the chooser's current directory becomes the shortcut.
                    selectedFile = ProjectLocationAccessory.getChooser(accessory).getCurrentDirectory();
                    path = selectedFile.getAbsolutePath();
                    wasCurrentDir = true;
                }
                
                String alias = JOptionPane.showInputDialog(accessory, "Enter an alias for " + path,
                    "Enter Alias", JOptionPane.INFORMATION_MESSAGE);
                // A cancelled prompt returns null and leaves everything unchanged; an empty alias
                // is still accepted.
                if( alias == null ) {
                    return;
                }
                ProjectLocationAccessory.addShortcutFor( accessory, new ProjectLocation( alias, path ) );
                
            }
            if( actionCommand.equals( "Set" ) ) {
                ProjectLocationAccessory.applyAliasFor( accessory );
                
            }

            // Reached after each command that did not return early, including an unrecognised
            // command.
            ProjectLocationAccessory.getList(accessory).clearSelection();
            ProjectLocationAccessory.getChooser(accessory).setSelectedFile(null);
            ProjectLocationAccessory.setShortcutsChanged(accessory, true);
        }
   }
