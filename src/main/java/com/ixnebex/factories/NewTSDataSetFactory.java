/*
 * createNewObjectPanel builds the entry panel for the current project. createObject reads that
 * panel back, runs a NewTSDataSetCommand through the CommandManager and returns the new data set.
 * Opening is not offered: the open panel is null and openObject does nothing.
 */
package com.ixnebex.factories;

import com.ixnebex.client.BrowserI18n;
import com.ixnebex.commands.CommandManager;
import com.ixnebex.commands.NewTSDataSetCommand;
import com.ixnebex.model.Project;
import com.ixnebex.model.TSDataSet;
import com.ixnebex.ui.GenericNewObjectPanel;

import javax.swing.JComponent;
import javax.swing.JFileChooser;

/**
 * The New dialog's entry for a time-series data set: a name, a description and the folder of its
 * DSS file.
 */
public class NewTSDataSetFactory extends AbstractNewObjectFactory
{
	public NewTSDataSetFactory()
	{
		super(BrowserI18n.getI18n("TSDataSet.Name"));
	}

	public JComponent createNewObjectPanel()
	{
		GenericNewObjectPanel panel = new GenericNewObjectPanel();
		Project project = Project.getCurrentProject();
		// Directories only, because the user picks the folder the DSS file goes in rather than a
		// file.
		panel.setSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		panel.setExistingNamesList(project.getManagerListForType(TSDataSet.class));
		panel.setDirectory(project.getProjectDirectory());
		return panel;
	}

	public JComponent createOpenObjectPanel()
	{
		return null;
	}

	public Object createObject(JComponent comp)
	{
		// Any component other than the panel this factory builds yields null, and no command is
		// run.
		if (!(comp instanceof GenericNewObjectPanel))
			return null;
		GenericNewObjectPanel panel = (GenericNewObjectPanel) comp;
		NewTSDataSetCommand cmd = new NewTSDataSetCommand(Project.getCurrentProject(), panel.getSelectedName(),
				panel.getSelectedDescription(), panel.getSelectedFile().getAbsolutePath());
		CommandManager.getInstance().invokeCommand(cmd);
		// The data set is read from the command after the CommandManager has invoked it.
		return cmd.getTSDataSet();
	}

	public void openObject(JComponent comp)
	{
	}
}
