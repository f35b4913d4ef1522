/*
 * Maps layout names to files named name.layout in a layouts folder under the open project's
 * directory. It keeps the project's list of layout paths in step when layouts are saved, renamed,
 * deleted or restored. Saving goes through BrowserLayoutStore and then layoutUsed, and the list is
 * touched only when the current project is a BrowserProject. Every method reads the current
 * project from the frame, so a project must be open.
 */
package com.ixnebex.client;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import com.ixnebex.model.Project;

import rma.util.RMAIO;

/**
 * The window layouts of the open project: files in its layouts folder, written and restored
 * through BrowserLayoutStore. The project keeps the layouts used last as its Layout= lines.
 */
public class BrowserLayoutManager
{
	/** the extension of a layout file */
	public static final String EXTENSION = ".layout";

	private final BrowserFrame frame;

	BrowserLayoutManager(BrowserFrame frame)
	{
		this.frame = frame;
	}

	/** The open project's layouts folder. */
	public String getLayoutDirectory()
	{
		Project project = frame.getCurrentProject();
		return new File(project.getProjectDirectory(), "layouts").getPath();
	}

	/** The file of the layout of that name. */
	public String getLayoutPath(String name)
	{
		return getLayoutDirectory() + File.separator + name + EXTENSION;
	}

	/** The names of the project's layouts, sorted. */
	public List<String> getLayoutNames()
	{
		List<String> names = new ArrayList<String>();
		// list() gives null when the folder is missing or unreadable, as in a project that never
		// saved a layout, and the result is then empty. For example, Main.layout yields Main and
		// notes.txt is skipped.
		String[] files = new File(getLayoutDirectory()).list();
		if (files != null)
		{
			for (String file : files)
			{
				if (file.endsWith(EXTENSION))
					names.add(file.substring(0, file.length() - EXTENSION.length()));
			}
		}
		// A null comparator sorts by the names' natural order, which is case-sensitive.
		names.sort(null);
		return names;
	}

	/** Writes the frame's current layout under the name; the project lists it first. */
	public boolean saveLayout(String name)
	{
		// Makes the folder on a project's first save; a failed store returns before the project's
		// list is touched.
		new File(getLayoutDirectory()).mkdirs();
		String path = getLayoutPath(name);
		if (!new BrowserLayoutStore(frame, path).saveLayout())
			return false;
		layoutUsed(path, false);
		return true;
	}

	public boolean renameLayout(String oldName, String newName)
	{
		if (!new File(getLayoutPath(oldName)).renameTo(new File(getLayoutPath(newName))))
			return false;
		if (frame.getCurrentProject() instanceof BrowserProject)
			((BrowserProject) frame.getCurrentProject()).layoutRenamed(getLayoutPath(oldName), getLayoutPath(newName));
		return true;
	}

	public boolean deleteLayout(String name)
	{
		if (!new File(getLayoutPath(name)).delete())
			return false;
		if (frame.getCurrentProject() instanceof BrowserProject)
			((BrowserProject) frame.getCurrentProject()).layoutDeleted(getLayoutPath(name));
		return true;
	}

	/** The layout of the file was saved (the project lists it first, once) or restored (listed where not yet). */
	void layoutUsed(String path, boolean restored)
	{
		if (frame.getCurrentProject() instanceof BrowserProject)
		{
			BrowserProject project = (BrowserProject) frame.getCurrentProject();
			// a restored layout the project lists already leaves the list, and so the project, as it is
			if (restored && project.getLayoutList().stream().anyMatch(p -> RMAIO.pathsEqual(p, path)))
				return;
			// Removing the path before adding it keeps it listed only once.
			project.layoutDeleted(path);
			project.addLayout(path);
		}
	}
}
