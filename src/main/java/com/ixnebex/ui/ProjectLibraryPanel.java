/*
 * A properties page with one directory field for the project library folder, which is stored in
 * the browser frame's preferences under node "library" and key "folder". fillPanel loads that
 * value into the field. savePanel checks the typed path, offers to create a missing folder,
 * rejects a path that is a plain file, and stores the absolute path.
 */
package com.ixnebex.ui;

import com.ixnebex.client.Browser;
import com.ixnebex.client.PropertiesPage;
import com.ixnebex.commands.CommandManager;
import com.ixnebex.io.FileManagerImpl;
import com.ixnebex.io.RmaFile;
import com.ixnebex.model.Project;
import com.ixnebex.swing.RmaFileChooserField;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JLabel;
import javax.swing.JOptionPane;

import rma.swing.RmaInsets;

public class ProjectLibraryPanel extends PropertiesPage {

	private RmaFileChooserField _libFileFld;

	public ProjectLibraryPanel(CommandManager commandManager) {
		super(new GridBagLayout());
		setCommandManager(commandManager);
		buildControls();
	}

	protected void buildControls() {
		
		// TODO i18n
		JLabel msg = new JLabel("Project Library:");
		msg.setDisplayedMnemonic('l');
		GridBagConstraints c = new GridBagConstraints();

		c.gridx = 0;
		c.gridy = 0;
		c.weightx = 0;
		c.weighty = 0;
		c.anchor = GridBagConstraints.NORTHWEST;
		c.fill = GridBagConstraints.NONE;
		c.insets = RmaInsets.INSETS5505;
		add(msg, c);

		_libFileFld = new RmaFileChooserField();
		// Sets the chooser to pick directories.
		_libFileFld.setOpenDirectory();
		msg.setLabelFor(_libFileFld);
		c.gridx = 1;
		c.gridy = 0;
		c.weightx = 1;
		c.weighty = 0.01;
		c.anchor = GridBagConstraints.NORTHWEST;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.insets = RmaInsets.INSETS5505;
		add(_libFileFld, c);
	}

	@Override
	public void fillPanel(Project project) {
		// With no stored folder the null default is returned, and the field keeps its current
		// text.
		String libFile = Browser.getBrowserFrame().getPreferences().getNode("library").get("folder", null);
		if (libFile != null)
			_libFileFld.setText(libFile);
	}

	@Override
	public String getTabName() {
		// TODO i18n
		return "Project Library";
	}

	@Override
	public boolean savePanel(Project project) {

		String folderPath=_libFileFld.getPath();
		
		//If a path was entered, validate that the folder exists.
		if (folderPath.length()> 0) {

			RmaFile folder = FileManagerImpl.getFileManager().getFile(folderPath);
			// For a missing folder the path is saved below whether the user chooses to create it
			// or not.
			if (!folder.exists()) {
				//TODO i18n
				if (JOptionPane.showConfirmDialog(this, "The folder\n" + folder.getAbsolutePath() + "\ndoesn't exist.\nCreate it?",
						"Missing folder", JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE) == JOptionPane.YES_OPTION) {
					// mkdirs also creates any missing parent folders.
					folder.mkdirs();
				}
			} else if (!folder.isDirectory()) {
				//TODO i18n
				JOptionPane.showMessageDialog(this, folder.getAbsolutePath() + "\n is a File not a directory. Please select a different path",
						"Invalid Location", JOptionPane.ERROR_MESSAGE);
				// A path naming an existing file fails the save and leaves the stored preference
				// unchanged.
				return false;
			}
			// The absolute path is stored, so a relative path typed in the field is saved in
			// absolute form.
			Browser.getBrowserFrame().getPreferences().getNode("library").put("folder", folder.getAbsolutePath());
		}
		return true;
	}
}
