package com.ixnebex.commands;

import com.ixnebex.client.Browser;
import com.ixnebex.client.MapSchematic;
import com.ixnebex.model.Manager;

import hec.map.WorldPt;

import java.util.List;

/**
 * Undoable move of a map point. It keeps its own old and new positions, and the first run expects
 * the point to have been moved already.
 */
public class MoveMapPointCommand extends AbstractCommand 
{
	private WorldPt mapPoint = null;
	private WorldPt newPoint = new WorldPt();
	private WorldPt oldPoint = new WorldPt();
	private Manager manager = null;
	/**
	 * Stays true until the first doCommand, so the first run can be told apart from a redo.
	 */
	private boolean firstRun = true;

	public MoveMapPointCommand(Manager mgr, WorldPt worldPt, WorldPt oldPt, WorldPt newPt)
	{
		manager = mgr;	//manager that owns the MapPoint
		mapPoint = worldPt;	//actual map point
		newPoint.init(newPt);	//new point the MapPoint should move to
		oldPoint.init(oldPt);	//point from which the map point is moving
	}
	
	
	@Override
	/** @see com.ixnebex.commands.Command#undoCommand() */
	public boolean undoCommand()
	{
		// Undo puts the point back and repaints every schematic that shows this manager.
		mapPoint.init(oldPoint);
		manager.setModified(true);
		
		List mapSchematicList = Browser.getBrowserFrame().getMapSchematicsContainingManager(manager);
		for (int i=0; i<mapSchematicList.size(); i++)
			((MapSchematic)mapSchematicList.get(i)).paintMap();	//do this for each mapschematic containing this manager
		
		return true;
	}
	
	@Override
	/** @see com.ixnebex.commands.Command#getCommandMessage() */
	public String getCommandMessage()
	{
		return "";
	}
	
	@Override
	/** @see com.ixnebex.commands.Command#doCommand() */
	public boolean doCommand()
	{
		if (firstRun)
		{
			//the point has already been moved on the first run, only flag the change
			manager.setModified(true);
			firstRun = false;
			return true;
		}
		else
		{
			mapPoint.init(newPoint);	//do set the new value, when redone
			manager.setModified(true);
			return true;
		}
	}
}
