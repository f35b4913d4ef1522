/*
 * Works in two calls. init keeps the entry and says whether it names a class; importManager then
 * copies the file, makes the manager, reads it and adds it to a project. Nothing is added to the
 * project unless the read succeeds, and a failed copy stops the import before any manager is made.
 */
package com.ixnebex.model;

import com.ixnebex.io.FileManagerImpl;
import com.ixnebex.io.RmaFile;

/**
 * Imports a manager file into a project: copies the original file to the new file where they
 * differ, makes a manager of the entry's class on the new file, reads it and adds it. A refused
 * import deletes the copy it made.
 */
public class DefaultManagerImporter implements ManagerImporter
{
	private FileEntry entry;

	@Override
	public boolean init(FileEntry file)
	{
		entry = file;
		return file != null && file.getClassType() != null;
	}

	@Override
	public boolean importManager(Project p)
	{
		if (entry == null || p == null)
			return false;
		RmaFile source = entry.getOriginalFile();
		// Without a new file, the manager stays on its original file and nothing is copied. Paths
		// are compared as absolute files, so a relative and an absolute path to the same place do
		// not cause a copy.
		RmaFile target = entry.getNewFile() != null ? entry.getNewFile() : source;
		boolean copied = source != null && target != null && !source.getAbsoluteFile().equals(target.getAbsoluteFile());
		if (copied && !FileManagerImpl.getFileManager().copyFile(source, target))
			return false;
		Manager manager = p.createManager(entry.getClassType(), entry.getName(), entry.getDescription());
		if (manager != null)
			manager.setFile(target);
		if (manager == null || !manager.readData())
		{
			if (copied)
				target.delete();
			return false;
		}
		// The data just read matches its file, so the manager enters the project unmodified.
		manager.setModified(false);
		p.addManager(manager);
		return true;
	}
}
