/*
 * Shows a map manager in map windows. Where there is no active map window, the browser frame shows
 * it on its own terms. Otherwise the manager goes to the active window through the array method,
 * which does the actual placing.
 */
package com.ixnebex.client;

import com.ixnebex.model.Manager;

import hec.map.MapObjectInterface;

/**
 * Shows a map manager: in the active map window (or a new one where there is none), or in the
 * map windows given.
 */
public class DisplayManager
{
	public DisplayManager()
	{
	}

	public void displayManager(Manager manager)
	{
		BrowserFrame frame = Browser.getBrowserFrame();
		MapSchematic active = frame.getActiveMapWindow();
		if (active == null)
			frame.displayManager(manager);
		else
			displayManager(new MapSchematic[] {active}, manager);
	}

	public void displayManager(MapSchematic[] schematics, Manager manager)
	{
		// Managers that are not map objects and a null array are ignored. A window that already
		// shows the manager is skipped, so a repeated call adds no second copy.
		if (!(manager instanceof MapObjectInterface) || schematics == null)
			return;
		for (MapSchematic schematic : schematics)
		{
			if (!schematic.containsMapObject((MapObjectInterface) manager))
				Browser.getBrowserFrame().displayManager(manager, schematic);
		}
	}
}
