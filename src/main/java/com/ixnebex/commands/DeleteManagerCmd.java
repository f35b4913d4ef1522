/*
 * Deletes a manager: it detaches it from its project and removes it from any map panel showing it.
 * When the project asks for it, it also deletes the manager's file and backup file. Subclasses can
 * veto the deletion through okToDeleteManager and add work in postDeleteCleanup. The command runs
 * from its constructor and cannot be undone.
 */
package com.ixnebex.commands;

import com.ixnebex.client.Browser;
import com.ixnebex.client.BrowserI18n;
import com.ixnebex.client.MapSchematic;
import com.ixnebex.io.RmaFile;
import com.ixnebex.model.Manager;
import com.ixnebex.model.Project;

import hec.map.MapObjectInterface;

import java.io.File;
import java.util.List;

public class DeleteManagerCmd extends AbstractCommand
{
	protected Manager _mgr;
	protected boolean _deleted;

	public DeleteManagerCmd(Manager mgr)
	{
		_mgr = mgr;
		cmdManager.invokeCommand(this);
	}


	public boolean doCommand()
	{
		if (_mgr == null) return false;

		if (!okToDeleteManager()) return false;

		// remove Manager from parent project
		Project proj = _mgr.getProject();
		if (proj == null)
			proj = Project.getCurrentProject();
		if (proj != null)
			proj.removeManager(_mgr);

		if (_mgr instanceof MapObjectInterface)
		{
			// delete the manager from any maps it's displayed in
			List maps = Browser.getBrowserFrame().getMapSchematicList();
			for (int m = 0; m < maps.size(); ++m)
			{
				MapSchematic ms = (MapSchematic) maps.get(m);
				if (ms.getMapPanel().findGlyphForMapObject((MapObjectInterface) _mgr) != null)
				{
					ms.getMapPanel().removeManagerMap((MapObjectInterface) _mgr);
					ms.getMapPanel().paintMap();
				}
			}
		}

		boolean deleteFile = false;
		// Files are deleted only when the project says so for this manager.
		if (proj != null)
			if (proj.removeFileOnDelete(_mgr))
			{
				RmaFile file = _mgr.getFile();
				// delete it and associated files
				if (file != null)
				{
					deleteFile = file.delete();
					// remove backup file
					File xml = new File(file.getBackupPath());
					if (xml.exists())
						xml.delete();
				}
			}
		// Marked as deleted even when no file was removed or the removal failed.
		_deleted = true;
		// The project is saved only after its file was actually deleted.
		if ((proj != null) && deleteFile)
			proj.saveProject();

		postDeleteCleanup();
		// Returning false makes CommandManager clear its undo history.
		return false;
	}

	protected boolean okToDeleteManager()
	{
		return true;
	}

	protected void postDeleteCleanup()
	{
	}

	public boolean undoCommand()
	{
		return false;
	}

	public String getCommandMessage()
	{
		// Before deletion or after a veto, an empty message comes back, and CommandManager still
		// posts it.
		if (_deleted)
			return BrowserI18n.getI18n("Manager.DeletedMessage").format(_mgr);
		else
			return "";
	}
}
