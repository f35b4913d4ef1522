package com.ixnebex.client;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JInternalFrame;
import javax.swing.event.InternalFrameListener;

import com.ixnebex.factories.MapPanelFactory;
import com.ixnebex.model.Manager;
import com.ixnebex.model.Project;
import com.ixnebex.ui.RmaMapPanel;

import hec.map.MapGlyph;
import hec.map.MapObjectInterface;

/**
 * A map window on the desktop: an internal frame around a map panel of the application's class.
 * Listeners added statically are given to every map window made after.
 */
public class MapSchematic extends JInternalFrame implements MapWindow
{
	private static final List<InternalFrameListener> staticListeners = new ArrayList<InternalFrameListener>();

	private final RmaMapPanel mapPanel;

	private boolean closing;

	public MapSchematic(String title)
	{
		super(title, true, true, true, true);
		mapPanel = MapPanelFactory.createMapPanel();
		getContentPane().add(mapPanel, BorderLayout.CENTER);
		setSize(500, 400);
		addInternalFrameListener(new MapSchematicFrameListener(this));
		addComponentListener(new MapSchematicResizeListener(this));
		for (InternalFrameListener l : staticListeners)
			addInternalFrameListener(l);
	}

	/** The map windows open already hear the listener too. */
	public static void addStaticInternalFrameListener(InternalFrameListener listener)
	{
		staticListeners.add(listener);
		if (Browser.getBrowserFrame() != null)
			for (MapSchematic schematic : Browser.getBrowserFrame().getMapSchematicList())
				schematic.addInternalFrameListener(listener);
	}

	public static void removeStaticInternalFrameListener(InternalFrameListener listener)
	{
		staticListeners.remove(listener);
		if (Browser.getBrowserFrame() != null)
			for (MapSchematic schematic : Browser.getBrowserFrame().getMapSchematicList())
				schematic.removeInternalFrameListener(listener);
	}

	@Override
	public RmaMapPanel getMapPanel()
	{
		return mapPanel;
	}

	/** The size the map canvas has in the window, without the tool bar and scroll bars. */
	public java.awt.Dimension getViewportSize()
	{
		return mapPanel.viewport().getSize();
	}

	public boolean containsMapObject(MapObjectInterface map)
	{
		return mapPanel.findGlyphForMapObject(map) != null;
	}

	public void removeManagerMap(MapObjectInterface map)
	{
		mapPanel.removeManagerMap(map);
	}

	/** Takes the map out; a dependent map (one the manager needs) goes the same way. */
	public void removeManagerMap(MapObjectInterface map, boolean dependent)
	{
		mapPanel.removeManagerMap(map);
	}

	/** Shows the same maps as the panel given. */
	public void duplicateFrom(hec.map.MapPanel other)
	{
		for (MapGlyph glyph : other.managerGlyphList())
			mapPanel.addManagerMap(glyph.getMap());
		mapPanel.updateExtents();
	}

	/** Moves the map panel to a window of its own; the desktop window hides meanwhile. */
	public void detachMapAction()
	{
		getContentPane().remove(mapPanel);
		setVisible(false);
		new MapWindowImpl(this).setVisible(true);
	}

	/** Takes the map panel back from its own window. */
	void reattach()
	{
		getContentPane().add(mapPanel, BorderLayout.CENTER);
		setVisible(true);
		revalidate();
	}

	/** Whether the manager, and the managers it depends on, can be shown in this window. */
	public boolean isManagerCompatible(Manager manager, List<Manager> dependents)
	{
		return new ManagerCompatibilityChecker(this).isManagerCompatible(manager, dependents);
	}

	/** The bounds a window of a saved layout takes once shown; WindowLayoutTask applies them. */
	private org.jdom.Element windowSettings;

	static org.jdom.Element getWindowSettings(MapSchematic schematic)
	{
		return schematic.windowSettings;
	}

	static void setWindowSettings(MapSchematic schematic, org.jdom.Element settings)
	{
		schematic.windowSettings = settings;
	}

	/** The window on the desktop that shows the map. */
	public java.awt.Component getMapWindow()
	{
		return this;
	}

	/** Brings the window to the front and selects it. */
	public void activate()
	{
		toFront();
		try
		{
			setSelected(true);
		}
		catch (java.beans.PropertyVetoException e)
		{
		}
	}

	/** Takes the manager's map out of the window. */
	public void cleanGlyphs(Manager manager)
	{
		if (manager instanceof MapObjectInterface)
			mapPanel.removeManagerMap((MapObjectInterface) manager);
	}

	/** Where the project says its map windows go together, the others show what this one does. */
	public void synchronizeMapWindows()
	{
		Project project = Project.getCurrentProject();
		if (project == null || !project.shouldSyncMapWindows() || Browser.getBrowserFrame() == null)
			return;
		for (MapSchematic other : Browser.getBrowserFrame().getMapSchematicList())
		{
			if (other != this)
			{
				other.getMapPanel().scale().setRegionExtents(mapPanel.getCurrentExtents());
				other.paintMap();
			}
		}
	}

	public void paintMap()
	{
		mapPanel.paintMap();
	}

	/** Closes the window, letting go of every map it shows. */
	public void closeWindow()
	{
		// disposing fires the closing events again, which lead back here
		if (closing)
			return;
		closing = true;
		for (MapGlyph glyph : new ArrayList<MapGlyph>(mapPanel.managerGlyphList()))
			mapPanel.removeManagerMap(glyph.getMap());
		if (Browser.getBrowserFrame() != null)
			Browser.getBrowserFrame().updateActiveNodes(this);
		dispose();
	}

	public void destroyWindow()
	{
		closeWindow();
	}
}
