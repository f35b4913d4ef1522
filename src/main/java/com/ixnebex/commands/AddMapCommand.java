package com.ixnebex.commands;

import com.ixnebex.client.Browser;
import com.ixnebex.client.BrowserFrame;
import com.ixnebex.client.BrowserI18n;
import com.ixnebex.client.MapSchematic;
import com.ixnebex.io.FileManager;
import com.ixnebex.io.FileManagerImpl;
import com.ixnebex.io.RmaFile;
import com.ixnebex.model.Project;

import hec.io.Identifier;
import hec.map.MapIdentifier;
import hec.map.MapObject;
import hec.map.MapObjectFactory;

import java.io.File;
import java.util.List;

import rma.util.RMAIO;

/**
 * Adds a map file to the project and shows it in every map schematic. The constructor runs the
 * command on the shared command manager.
 */
public class AddMapCommand extends AbstractCommand
{
	private Project project;
	private MapIdentifier mapIdentifier;    // the map ID of the imported map
	private File file;
	private boolean copyIntoProject;
	private boolean appendMode;
	private boolean added;

	/**
	 * Constructs a new command that does not append the imported map.
	 * The command is invoked when project and file are not null.
	 */
	public AddMapCommand(Project project, File file, boolean copyIntoProject)
	{
		this(project, file, copyIntoProject, false);
	}

	/**
	 * Constructs a command that adds a map file to the project, optionally
	 * copying the map and its files into the project's maps directory.
	 * The command is invoked when project and file are not null.
	 */
	public AddMapCommand(Project project, File file,
						 boolean copyIntoProject, boolean appendMode)
	{
		this.project = project;
		this.file = file;
		this.copyIntoProject = copyIntoProject;
		this.appendMode = appendMode;

		// A null project or file leaves the command unrun and records nothing.
		if (this.project != null && this.file != null)
			cmdManager.invokeCommand(this);
	}

	public boolean doCommand()
	{
		project.isModified();

		// create a new MapIdentifier
		Identifier exportableIdentifier
				= project.openFile(new Identifier(file.getPath()), false);
		mapIdentifier = new MapIdentifier(exportableIdentifier);

		String localPath = null;
		boolean addFailed = false;
		MapObject map = null;

		if (copyIntoProject)
		{
			String mapsDir = project.getProjectDirectory() + "/maps";
			String mapFile = mapIdentifier.getPath();
			// Only maps outside the project's maps directory are copied. A map already there is
			// added in place.
			if (!RMAIO.isRelativePathTo(mapsDir, mapFile))
			{
				// make sure there is no existing map with the same name
				map = project.findMap(mapIdentifier);
				// Returning false before addMap leaves the project unchanged, and the command
				// manager then clears the undo history.
				if (map != null)
					return false;

				mapIdentifier.setMapShown(true, null);
				map = MapObjectFactory.newMapObject(project, mapIdentifier);
				if (map == null)
					return false;
				// copy the map's files into the project
				List mapFiles = map.getFilenames();

				// copy the map
				String mapZeroPath = (String) mapFiles.get(0);
				localPath = toProjectMapPath(mapZeroPath);
				if (copyMapFile(mapZeroPath, localPath))
				{
					// Copy the map's files
					// If not a full path, try to locate it because some of the hec.map filenames are relative sometimes.

					if (mapFiles.size() > 1)
					{
						for (int i = 1; i < mapFiles.size(); ++i)
						{
							String sourcePath = (String) mapFiles.get(i);
                            if (sourcePath == null)
								continue;
							String destPath = toProjectMapPath(sourcePath);
							// A failed copy of a full-path file is ignored. Only a failed copy of
							// a relative one sets addFailed and stops the loop.
							if (RMAIO.isFullPath(sourcePath))
							{
								copyMapFile(sourcePath, destPath);
							}
							else if (!copyMapFile(resolveFullPath(sourcePath, mapZeroPath), destPath))
							{
								addFailed = true;
								break;
							}
						}
					}
				}
				else
					addFailed = true;

				// After any failure, mapIdentifier keeps the original location, so the map is
				// still added from where it was.
				if (!addFailed && localPath != null)
				{
					Identifier mapZero = new Identifier(localPath);
					mapZero.setFile(FileManagerImpl.getFileManager().getFile(localPath));
					mapIdentifier.setIdentifier(mapZero);
				}
			}
		}

		if (!project.addMap(mapIdentifier))
			return false;

		map = project.findMap(mapIdentifier);

		BrowserFrame bf = Browser.getBrowserFrame();
		List mapPanels = bf.getMapSchematicList();
		if (mapPanels.size() == 0)
			bf.createMapSchematic(null);

		for (int i = 0; i < mapPanels.size(); ++i)
		{
			MapSchematic mp = (MapSchematic) mapPanels.get(i);
			// if appendMode, append this map to the current map list
            if (appendMode)
            {
                mp.appendMap(map);
            }
            else
			{
                mp.addMap(map);
            }
			mp.getMapPanel().updateExtents();
			mp.paintMap();
		}
		added = true;
		return true;
	}

	private String toProjectMapPath(String mapPath)
	{
		// Only the file name is kept. For example, "/data/rivers/r.shp" becomes "maps/r.shp",
		// resolved against the project.
		String name = RMAIO.getFileFromPath(mapPath);
		String localMapPath = "maps" + RmaFile.separator + name;
		return project.getAbsolutePath(localMapPath);
	}

	private boolean copyMapFile(String source, String dest)
	{
		FileManager fm = FileManagerImpl.getFileManager();
		return fm.copyFile(fm.getFile(source), fm.getFile(dest));
	}

    /**
     * Returns null when no file of that name sits in the master file's folder.
     */
    private String resolveFullPath(String filename, String masterFile)
    {
        String masterFileFolder = RMAIO.getDirectoryFromPath(masterFile);
        String name = RMAIO.getFileFromPath(filename);
        String rtn = masterFileFolder + RmaFile.separator + name;
        if (FileManagerImpl.getFileManager().fileExists(rtn))
            return rtn;

        System.out.println("getFullPath: failed to find file for " + filename);
        return null;
     }

    /**
     * Undo removes the map by its identifier through the browser frame.
     */
    public boolean undoCommand()
	{
		BrowserFrame bf = Browser.getBrowserFrame();
		bf.removeMap(mapIdentifier, project);
		return true;
	}

	public String getCommandMessage()
	{
		// a refused map (one of the same name is in the project already) is said so
		return BrowserI18n.getI18n(added ? "Browser.MapAddedMessage" : "Browser.MapNotAddedMessage")
							.format(file.getName());
	}
}
