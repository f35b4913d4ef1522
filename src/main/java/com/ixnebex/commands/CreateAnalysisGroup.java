/*
 * Creates an analysis group manager in a project, either reading an existing file or saving a new
 * one, and registers it with the project. The command runs as soon as it is constructed. Undo
 * removes the group from the project and from every map.
 */
package com.ixnebex.commands;

import com.ixnebex.client.Browser;
import com.ixnebex.client.BrowserI18n;
import com.ixnebex.io.RmaFile;
import com.ixnebex.model.AnalysisGroup;
import com.ixnebex.model.Project;

public class CreateAnalysisGroup extends AbstractCommand
{

	private String name;
	private String description;
	private RmaFile file;
	private AnalysisGroup analysisGroup;
	private Project project;
	private boolean loadExisting;

	public CreateAnalysisGroup(Project project, String name, String description,
							   RmaFile file, boolean loadExisting)
	{
		this.project = project;
		this.name = name;
		this.description = description;
		this.file = file;
		this.loadExisting = loadExisting;

		cmdManager.invokeCommand(this);

	}

	public CreateAnalysisGroup(String name, String description, RmaFile file,
							   boolean loadExisting)
	{
		// Needs a browser frame to exist, since the project comes from its current project.
		this(Browser.getBrowserFrame().getCurrentProject(),
			 name, description, file, loadExisting);
	}

	public boolean doCommand()
	{
		// The browser frame chooses the concrete group class; it is not fixed here.
		analysisGroup = (AnalysisGroup) project.createManager(Browser.getBrowserFrame().getAnalysisGroupClass().getName(),
															  name, description);
		analysisGroup.setFile(file);
		analysisGroup.setMessageTaker(Browser.getBrowserFrame());
		// Existing data is read only when asked for and the file exists; otherwise the file is
		// written fresh.
		if (loadExisting && file.exists())
			analysisGroup.readData();
		else
			analysisGroup.saveData();

		project.addManager(analysisGroup);
		// Returning true lets CommandManager keep this command for undo.
		return true;
	}

	public boolean undoCommand()
	{
		if (project != null && analysisGroup != null)
		{
			// Maps are cleared only when the project actually held the group.
			if (project.removeManager(analysisGroup))
				Browser.getBrowserFrame().removeManagerFromAllMaps(analysisGroup);
		}

		return false;
	}

	public String getCommandMessage()
	{
		// The group's name and parent directory.
		Object[] args = {name, file.getParent()};
		return BrowserI18n.getI18n("AnalysisTab.CreatedMessage").format(args);
	}

	public AnalysisGroup getAnalysisGroup()
	{
		return analysisGroup;
	}

}
