package com.ixnebex.ui;

import java.awt.BorderLayout;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFileChooser;
import javax.swing.JPanel;

import com.ixnebex.io.FileManagerImpl;
import com.ixnebex.model.Manager;
import com.ixnebex.model.Project;

import rma.util.RMAIO;

/**
 * The panel of the Open step for managers of one class: choose their files (several where
 * allowed); each becomes a manager of the class, named as its file, read from it.
 */
public class OpenManagerPanel extends JPanel
{
	private final Class<?> managerClass;
	private final JFileChooser chooser = new JFileChooser();

	public OpenManagerPanel(Class<?> managerClass, boolean allowMultiple)
	{
		super(new BorderLayout());
		this.managerClass = managerClass;
		chooser.setControlButtonsAreShown(false);
		chooser.setMultiSelectionEnabled(allowMultiple);
		Project p = Project.getCurrentProject();
		if (p != null && p.getProjectDirectory() != null)
			chooser.setCurrentDirectory(new File(p.getProjectDirectory()));
		add(chooser, BorderLayout.CENTER);
	}

	/** Managers of the panel's class read from the files chosen; those that can't be read are left out. */
	public List<Manager> getSelectedManagers()
	{
		List<Manager> list = new ArrayList<Manager>();
		File[] files = chooser.isMultiSelectionEnabled() ? chooser.getSelectedFiles() : new File[] {chooser.getSelectedFile()};
		Project project = Project.getCurrentProject();
		for (File f : files)
		{
			if (f == null || project == null)
				continue;
			Manager m = project.createManager(managerClass.getName(), RMAIO.getFileNameNoExtension(f.getPath()), "");
			if (m == null)
				continue;
			m.setFile(FileManagerImpl.getFileManager().getFile(f.getAbsolutePath()));
			if (m.readData())
			{
				m.setModified(false);
				list.add(m);
			}
		}
		return list;
	}
}
