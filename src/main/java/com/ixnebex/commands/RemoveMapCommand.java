package com.ixnebex.commands;

import com.ixnebex.client.Browser;
import com.ixnebex.client.MapSchematic;
import com.ixnebex.client.BrowserI18n;
import com.ixnebex.model.Project;

import hec.map.MapIdentifier;

import java.util.ArrayList;
import java.util.List;

/**
 * Removes maps from a project and records only the removals that succeeded, so undo restores just
 * those.
 */
public class RemoveMapCommand extends AbstractCommand 
{
	private MapIdentifier[] maps; //to be removed
	private MapIdentifier[] removedMaps;
	private Project project;
	
	
	public RemoveMapCommand(MapIdentifier[] maps, Project project)
	{
		this.maps = maps;
		this.project = project;
	}
	
	@Override
	public boolean doCommand()
	{
		// Null input counts as done. removedMaps stays null, so undo returns false.
		if (null == maps || null == project)
			return true;	//no harm/no foul; return we did the command
		else
		{
			List mapSchematicList = Browser.getBrowserFrame().getMapSchematicList();
			//remove each map from the project
			int removedMapCount = 0;
			List removedMapList = new ArrayList();
			for (int i=0; i<maps.length; i++) //loop to remove each of the MapIdentifiers
			{
			// A map is taken off the schematics only after the project removed it. Failures are
			// logged and left out of removedMaps.
			if (project.removeMap(maps[i]))
				{
					//remove each map from the mapSchematicList
					for (int j=0; j<mapSchematicList.size(); j++)
						((MapSchematic)mapSchematicList.get(j)).getMapPanel().removeMap(maps[i]);
					
					removedMapList.add(maps[i]);
					removedMapCount++;
				}
			else
				System.out.println("removeMap:failed to remove map " + maps[i] + " from Project");
			}
			
			//add the removed Maps to the array
			removedMaps = new MapIdentifier[removedMapList.size()];
			removedMapList.toArray(removedMaps);

			return true;
		}
	}
	
	public boolean undoCommand()
	{
		// Undo fails if doCommand never ran or returned early.
		if (null == removedMaps)
		{
			return false;
		}
		//put all the removedMaps back into the Project
		for (int i=0; i<removedMaps.length; i++)
		{
			if (removedMaps[i] != null)
				project.addMap(removedMaps[i]);
		}

		return true;
	}
	
	public String getCommandMessage()
	{
		String msg = "";
		// Needs removedMaps from doCommand. Exactly one map gets a message naming it; any other
		// count, including zero, gets the count message.
		if (removedMaps.length == 1)
		{
			Object[] args = { removedMaps[0], project.getName() };
			msg  = BrowserI18n.getI18n("Browser.MapRemovedMessage").format(args);
		}
		else
		{
			msg = BrowserI18n.getI18n( "Browser.MapsRemovedMessage" ).format(String.valueOf(removedMaps.length));
		}
		return msg;
	}
	
	public boolean allMapsRemoved()
	{
		// True only when every requested map was removed. For example, 3 of 3 gives true and 2 of
		// 3 gives false.
		return (removedMaps.length == maps.length);
	}

}
