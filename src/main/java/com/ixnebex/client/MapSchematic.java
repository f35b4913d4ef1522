package com.ixnebex.client;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JInternalFrame;
import javax.swing.event.InternalFrameListener;

import com.ixnebex.map.MapPanelFactory;

import hec.map.MapGlyph;
import hec.map.MapObjectInterface;
import hec.map.MapPanel;

/**
 * A map window on the desktop: an internal frame around a map panel of the application's class.
 * Listeners added statically are given to every map window made after.
 */
public class MapSchematic extends JInternalFrame implements MapWindow
{
	private static final List<InternalFrameListener> staticListeners = new ArrayList<InternalFrameListener>();

	private final MapPanel mapPanel;

	public MapSchematic(String title)
	{
		super(title, true, true, true, true);
		mapPanel = MapPanelFactory.createMapPanel();
		getContentPane().add(mapPanel, BorderLayout.CENTER);
		setSize(500, 400);
		for (InternalFrameListener l : staticListeners)
			addInternalFrameListener(l);
	}

	public static void addStaticInternalFrameListener(InternalFrameListener listener)
	{
		staticListeners.add(listener);
	}

	public static void removeStaticInternalFrameListener(InternalFrameListener listener)
	{
		staticListeners.remove(listener);
	}

	@Override
	public MapPanel getMapPanel()
	{
		return mapPanel;
	}

	public boolean containsMapObject(MapObjectInterface map)
	{
		return mapPanel.findGlyphForMapObject(map) != null;
	}

	public void removeManagerMap(MapObjectInterface map)
	{
		mapPanel.removeManagerMap(map);
	}

	public void paintMap()
	{
		mapPanel.paintMap();
	}

	/** Closes the window, letting go of every map it shows. */
	public void closeWindow()
	{
		for (MapGlyph glyph : new ArrayList<MapGlyph>(mapPanel.managerGlyphList()))
			mapPanel.removeManagerMap(glyph.getMap());
		dispose();
	}

	public void destroyWindow()
	{
		closeWindow();
	}
}
