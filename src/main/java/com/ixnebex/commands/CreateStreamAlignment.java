/*
 * Creates a stream alignment manager in a project, loading its file or saving a new one, and adds
 * it to the project. By default it also displays the alignment in the browser frame. The command
 * runs at once through the shared command manager when it is constructed. Undo removes the
 * alignment from the project and from all maps.
 */
package com.ixnebex.commands;

import com.ixnebex.client.Browser;
import com.ixnebex.client.BrowserI18n;
import com.ixnebex.io.RmaFile;
import com.ixnebex.model.Project;
import com.ixnebex.model.StreamAlignmentContainer;

public class CreateStreamAlignment extends AbstractCommand
{

	private String name;
	private String description;
	private RmaFile file;
	private StreamAlignmentContainer alignment;
	private Project project;
	private boolean loadExisting;
	/**
	 * The initializer runs before the constructor body, which overwrites it with the caller's
	 * choice before the command runs.
	 */
	private boolean displayAfterCreate = true;

	public CreateStreamAlignment(Project project, String name, String description,
								 RmaFile file, boolean loadExisting,
								 boolean displayAfterCreate)
	{
		this.project = project;
		this.name = name;
		this.description = description;
		this.file = file;
		this.loadExisting = loadExisting;
		this.displayAfterCreate = displayAfterCreate;

		cmdManager.invokeCommand(this);

	}

	public CreateStreamAlignment(String name, String description, RmaFile file,
								 boolean loadExisting)
	{
		// This form always displays the alignment after creation and takes the browser frame's
		// current project.
		this(Browser.getBrowserFrame().getCurrentProject(),
			 name, description, file, loadExisting, true);
	}

	public boolean doCommand()
	{
		alignment = (StreamAlignmentContainer) project.createManager(
				StreamAlignmentContainer.class.getName(),
				name, description);
		alignment.setFile(file);
		alignment.setMessageTaker(Browser.getBrowserFrame());
		// When loadExisting is true but the file is missing, saveData creates it.
		if (loadExisting && file.exists())
			alignment.readData();
		else
			alignment.saveData();

		project.addManager(alignment);

		if (displayAfterCreate)
			Browser.getBrowserFrame().displayManager(alignment);

		return true;
	}

	public boolean undoCommand()
	{
		if (project != null && alignment != null)
		{
			if (project.removeManager(alignment))
				Browser.getBrowserFrame().removeManagerFromAllMaps(alignment);
		}

		// Returns false even though the removal has happened; CommandManager ignores this result.
		return false;
	}

	public String getCommandMessage()
	{
		// The message arguments are the name and the file's parent directory.
		Object[] args = {name, file.getParent()};
		return BrowserI18n.getI18n("StreamAlignment.CreatedMessage").format(args);
	}

	public StreamAlignmentContainer getAlignment()
	{
		return alignment;
	}

}
