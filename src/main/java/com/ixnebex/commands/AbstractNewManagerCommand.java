/*
 * Creates a manager of a class chosen by a subclass inside a project, binds it to a file under the
 * target directory, saves it and opens it for the user. Subclasses supply the manager class name,
 * the file extension and the type label. doCommand builds the file path from these before it
 * creates the manager.
 */
package com.ixnebex.commands;

import com.ixnebex.client.Browser;
import com.ixnebex.client.BrowserFrame;
import com.ixnebex.io.FileManagerImpl;
import com.ixnebex.io.RmaFile;
import com.ixnebex.model.Manager;
import com.ixnebex.model.Project;
import com.ixnebex.model.ProjectI18n;
import com.ixnebex.ui.ManagerNode;

import hec.map.MapObjectInterface;

import java.io.File;

import javax.swing.tree.MutableTreeNode;

import rma.util.RMAIO;

/**
 * Abstract command that creates a new manager.  Override for different manager types.
 */
public abstract class AbstractNewManagerCommand extends AbstractCommand
{
	protected Project 	_project = null;
	protected Manager  	_manager = null;
	protected String   	_name;
	protected String   	_description;
	protected RmaFile 	_dir;
	/**
	 * Subclasses set this false to create and save the manager without adding it to the project.
	 */
	protected boolean 	_addToProject = true;

	public AbstractNewManagerCommand(Project project, String name,
									 String description, RmaFile dir)
	{
		_project  = project;
		_name  	  = name;
		_description = description;
		_dir   	  = dir;
	}
	/**
	 * Returns false, so CommandManager clears its undo history instead of keeping this command,
	 * and the creation cannot be undone.
	 */
	public boolean doCommand()
	{
		RmaFile  file = getFile();
		_manager = _project.createManager(getManagerClass(),
			  _name, _description);
		_manager.setFile(file);
		if (_addToProject)
			_project.addManager(_manager);
		_manager.saveData();
		displayManager(_manager);
		return false;
	}
	/**
	 * Works on the _manager field rather than the argument. A map-capable manager is shown by the
	 * browser frame; any other is opened for editing only when its project-tree node is a
	 * ManagerNode.
	 */
	protected void displayManager(Manager mgr)
	{
		BrowserFrame bf = Browser.getBrowserFrame();
		if (_manager instanceof MapObjectInterface)
		{
			bf.displayManager(_manager);
		}
		else
		{
			MutableTreeNode node = bf.getProjectTree().getNodeForManager(_manager);
			if (node instanceof ManagerNode)
			{
				((ManagerNode) node).editManager();
			}
		}
	}
	public boolean undoCommand()
	{
		return false;
	}
	public Manager getManager()
	{
		return _manager;
	}
	public String getCommandMessage()
	{
		Object[] args = { _name, getManagerType(), _dir.getAbsolutePath() };
		return ProjectI18n.getI18n("Project.Created").format(args);
	}
	protected RmaFile getFile()
	{
		String path = _dir.getAbsolutePath() + File.separator + RMAIO.userNameToFileName(_name);
		String  ext = getExtension();
		// Appends a dot and the extension unless the path already ends with the extension text;
		// with extension "xyz", a converted name "basin" becomes "basin.xyz".
		if (! path.endsWith(ext))
			path += "." + ext;
		return FileManagerImpl.getFileManager().getFile(path);
	}

	public abstract String getExtension();

	public abstract String getManagerClass();

	public abstract String getManagerType();
}
