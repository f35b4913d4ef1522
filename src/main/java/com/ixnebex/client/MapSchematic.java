/*
 * Hosts one map panel in a desktop internal frame and keeps it in step with the browser. Maps come
 * and go through the panel's manager glyph list, and getMapList and setMapList turn that state to
 * and from a MapList for saving and loading. A shared Observable tells every window when one asks
 * the others to follow its view, and a static listener list reaches all windows, old and new. The
 * panel can move into a MapWindowImpl frame and back. closeWindow releases observers, maps and any
 * detached frame once, however many closing events arrive.
 */
package com.ixnebex.client;

import java.awt.BorderLayout;
import java.awt.EventQueue;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;

import javax.swing.JInternalFrame;
import javax.swing.event.InternalFrameListener;

import com.ixnebex.factories.MapPanelFactory;
import com.ixnebex.map.MapList;
import com.ixnebex.model.Manager;
import com.ixnebex.model.Project;
import com.ixnebex.ui.RmaMapPanel;

import hec.map.MapGlyph;
import hec.map.MapObject;
import hec.map.MapObjectInterface;

/**
 * A map window on the desktop: an internal frame around a map panel of the application's class.
 * Listeners added statically are given to every map window made after.
 */
public class MapSchematic extends JInternalFrame implements MapWindow
{
	/**
	 * Shared by all windows for the life of the program. The constructor adds each listener to a
	 * new window after its own listeners, and the static add and remove calls also update the
	 * windows already open.
	 */
	private static final List<InternalFrameListener> staticListeners = new ArrayList<InternalFrameListener>();

	/**
	 * Made once by the factory and never replaced. While detached, it sits in the other frame
	 * rather than in this content pane.
	 */
	private final RmaMapPanel mapPanel;
	/** The window's maps, origin, zoom, view and bounds, as written with the project. */
	private final MapList mapList = new MapList();
	/** Repaints the map; queued as properties of the window change. */
	private final Runnable refreshTask = this::paintMap;
	/** The window of its own that holds the map panel while it is detached, else null. */
	private MapWindowImpl detachedWindow;

	/**
	 * Set when closeWindow starts and never cleared, so teardown runs once.
	 */
	private boolean closing;

	/** Tells every map window the title of the one whose view the others are to show. */
	private static final Observable SYNC_NOTIFIER = new Observable()
	{
		// Observable notifies only when marked changed, so every call marks it first. Without
		// this, no observer would hear a sync request.
		@Override
		public void notifyObservers(Object title)
		{
			setChanged();
			super.notifyObservers(title);
		}
	};
	/**
	 * Registered with SYNC_NOTIFIER in the constructor and removed in closeWindow, so a closed
	 * window stops following the others.
	 */
	private final SchematicSyncObserver syncObserver = new SchematicSyncObserver(this);

	public MapSchematic(String title)
	{
		super(title, true, true, true, true);
		mapPanel = MapPanelFactory.createMapPanel();
		getContentPane().add(mapPanel, BorderLayout.CENTER);
		setSize(500, 400);
		addInternalFrameListener(new MapSchematicFrameListener(this));
		// internal frame listeners are told last added first: this one asks to save changed
		// managers before the one above lets go of them
		addInternalFrameListener(new MapSchematicCloseListener(this));
		addComponentListener(new MapSchematicResizeListener(this));
		addPropertyChangeListener(IS_MAXIMUM_PROPERTY, new PropertyRefreshListener(this));
		SYNC_NOTIFIER.addObserver(syncObserver);
		// where map windows can be detached, the window's menu offers it
		if (ConfigurationStore.getBoolean("DetachableMapWindows"))
		{
			javax.swing.JMenuBar bar = new javax.swing.JMenuBar();
			javax.swing.JMenuItem detach = BrowserI18n.getI18n("MapSchematic.Action.Detach").createMenuItem();
			detach.addActionListener(new DetachMapListener(this));
			bar.add(detach);
			setJMenuBar(bar);
		}
		for (InternalFrameListener l : staticListeners)
			addInternalFrameListener(l);
	}

	/** The map windows open already hear the listener too. */
	public static void addStaticInternalFrameListener(InternalFrameListener listener)
	{
		staticListeners.add(listener);
		// Before a browser frame exists, only the static list changes.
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
		// A map counts as shown when the panel has a glyph for it.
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

	/** Shows the same maps as the panel given, and only those. */
	public void duplicateFrom(hec.map.MapPanel other)
	{
		// Iterates over a copy, because removing maps changes the panel's glyph list.
		for (MapGlyph glyph : new ArrayList<MapGlyph>(mapPanel.managerGlyphList()))
			mapPanel.removeManagerMap(glyph.getMap());
		for (MapGlyph glyph : other.managerGlyphList())
			mapPanel.addManagerMap(glyph.getMap());
		// Extents are recomputed once, after all the maps are in.
		mapPanel.updateExtents();
	}

	/** Shows the project's map under the others, where the window does not show it yet. */
	public void addMap(MapObject map)
	{
		// The conditions stop at the first false one. A null map, a map already shown, or a map
		// the panel refuses changes nothing and skips the node update.
		if (map != null && !containsMapObject(map) && mapPanel.addManagerMap(map))
		{
			// The new glyph is last in the list, and moving it to index 0 draws it under the
			// others. With A and B shown and C added, the list goes from A, B, C to C, A, B.
			mapPanel.managerGlyphList().add(0, mapPanel.managerGlyphList().remove(mapPanel.managerGlyphList().size() - 1));
			if (Browser.getBrowserFrame() != null)
				Browser.getBrowserFrame().updateActiveNodes(this);
		}
	}

	/** Shows the project's map over the others, where the window does not show it yet. */
	public void appendMap(MapObject map)
	{
		// Unlike addMap, the new glyph stays last, on top. A missing browser frame only skips the
		// node update, since the map is added before that check.
		if (map != null && !containsMapObject(map) && mapPanel.addManagerMap(map) && Browser.getBrowserFrame() != null)
			Browser.getBrowserFrame().updateActiveNodes(this);
	}

	/** The window's map list, brought up to date: its maps, origin, zoom, view, location and size. */
	public MapList getMapList()
	{
		// Only glyphs whose map is a MapObject are recorded; maps of other kinds are left out of
		// the list.
		List<MapObject> maps = new ArrayList<MapObject>();
		for (MapGlyph glyph : mapPanel.managerGlyphList())
		{
			if (glyph.getMap() instanceof MapObject)
				maps.add((MapObject) glyph.getMap());
		}
		// Fills and returns the same MapList on every call, so a caller holding it sees later
		// calls overwrite it.
		mapList.setName(getTitle());
		mapList.setMapsList(maps);
		mapList.setOrigin(mapPanel.scale().getOrigin());
		mapList.setZoom(mapPanel.scale().getZoom());
		mapList.setViewRect(mapPanel.getCurrentExtents());
		mapList.setMapWindowLocation(getLocation());
		mapList.setMapWindowSize(getSize());
		return mapList;
	}

	/**
	 * Shows the list's maps (the project's default maps where the list names none) in the list's
	 * bounds, then its view once the window is laid out.
	 */
	public void setMapList(MapList list)
	{
		// Size and location are applied only when the list has them.
		if (list.getMapWindowSize() != null)
			setSize(list.getMapWindowSize());
		if (list.getMapWindowLocation() != null)
			setLocation(list.getMapWindowLocation());
		// Each map goes on top of the ones before it, so the list's first map ends lowest. Maps
		// already shown are skipped.
		for (Object map : list.getMapsList())
			appendMap((MapObject) map);
		// a list read from the project file keeps the view as its centre and zoom
		hec.map.WorldRect view = list.getViewRect(), all = mapPanel.getCurrentExtents();
		// half is the share of the current extents taken on each side of the stored origin. With
		// panel zoom 2, list zoom 4 and extents 1000 wide, half is 0.25, and the view runs 250
		// either side of the origin, 500 wide.
		double half = mapPanel.scale().getZoom() / list.getZoom() / 2;
		// A stored view rectangle is used as it is. The rebuild happens only when there is none
		// and the zoom is positive; otherwise view stays null.
		if (view == null && list.getZoom() > 0)
			view = new hec.map.WorldRect(list.getOrigin().e - all.width() * half, list.getOrigin().n + all.height() * half,
					list.getOrigin().e + all.width() * half, list.getOrigin().n - all.height() * half);
		// the zoom waits until the canvas has its size, which the window's first layout gives it
		MapZoomTask zoom = new MapZoomTask(this, view);
		// The inner invokeLater runs while the outer task runs, so the zoom lands behind every
		// event queued during the first pass.
		EventQueue.invokeLater(() -> EventQueue.invokeLater(zoom));
	}

	/**
	 * Where the project says its map windows go together, shows the view of the window of that
	 * title: the active one where it has that title (or the title is null), else the first; the
	 * other two arguments are not used here.
	 */
	public void syncWithMap(String title, Object source, Object data)
	{
		Project project = Project.getCurrentProject();
		// Nothing happens without a current project that asks for syncing, or without a browser
		// frame.
		if (project == null || !project.shouldSyncMapWindows() || Browser.getBrowserFrame() == null)
			return;
		MapSchematic from = Browser.getBrowserFrame().getActiveMapWindow();
		if (from == null || (title != null && !title.equals(from.getTitle())))
		{
			from = null;
			for (MapSchematic other : Browser.getBrowserFrame().getMapSchematicList())
			{
				// The from == null test keeps the first window with the title, not the last.
				if (from == null && title.equals(other.getTitle()))
					from = other;
			}
		}
		// A window never syncs with itself, which matters because the window that sent the request
		// also hears it. The zoom is posted so it runs after the current event.
		if (from != null && from != this)
			EventQueue.invokeLater(new MapZoomTask(this, from.getMapPanel().getCurrentExtents()));
	}

	/** Moves the map panel to a window of its own; the desktop window hides meanwhile. */
	public void detachMapAction()
	{
		// The internal frame is hidden, not disposed, so reattach can show it again with its
		// listeners intact.
		getContentPane().remove(mapPanel);
		setVisible(false);
		detachedWindow = new MapWindowImpl(this);
		detachedWindow.setVisible(true);
	}

	/** Takes the map panel back from its own window. */
	void reattach()
	{
		// Cleared first, so getWindow and closeWindow treat the window as attached from here on.
		detachedWindow = null;
		getContentPane().add(mapPanel, BorderLayout.CENTER);
		setVisible(true);
		// Lays out the content pane again, now that the panel is back in it.
		revalidate();
	}

	/** The task that repaints the schematic's map. */
	static Runnable getRefreshTask(MapSchematic schematic)
	{
		return schematic.refreshTask;
	}

	/** The window that shows the schematic's map: its own while detached, else the main window. */
	static Window getWindow(MapSchematic schematic)
	{
		if (schematic.detachedWindow != null)
			return schematic.detachedWindow;
		// SwingUtilities gives null while the frame is in no window.
		return javax.swing.SwingUtilities.getWindowAncestor(schematic);
	}

	/** Repaints the schematic's map and the window that holds it. */
	static void refreshWindow(MapSchematic schematic, Window window)
	{
		schematic.paintMap();
		if (window != null)
			window.repaint();
	}

	/** Raises the window that shows the map, once pending events have run, and repaints it. */
	public void toFrontAndRefresh()
	{
		Window window = getWindow(this);
		// A schematic in no window gets no raise and no repaint.
		if (window != null)
			EventQueue.invokeLater(new FrontAndRefreshTask(new SchematicWindowHolder(window, this)));
	}

	/** Whether the manager, and the managers it depends on, can be shown in this window. */
	public boolean isManagerCompatible(Manager manager, List<Manager> dependents)
	{
		// A new checker does the work on each call.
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
		// A detached window first runs SchematicLaterRunnable on this thread, not through the
		// queue.
		if (detachedWindow != null)
			new SchematicLaterRunnable(this).run();
		toFront();
		try
		{
			// A vetoed selection leaves the window raised but not selected.
			setSelected(true);
		}
		catch (java.beans.PropertyVetoException e)
		{
		}
	}

	/** Takes the manager's map out of the window. */
	public void cleanGlyphs(Manager manager)
	{
		// Managers that are not map objects cause no removal.
		if (manager instanceof MapObjectInterface)
			mapPanel.removeManagerMap((MapObjectInterface) manager);
	}

	/** Where the project says its map windows go together, the others show what this one does. */
	public void synchronizeMapWindows()
	{
		// Every open window observes this, the sender included, and each one decides in
		// syncWithMap whether to follow.
		SYNC_NOTIFIER.notifyObservers(getTitle());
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
		// Removed from the notifier first, so no sync request reaches a window being torn down.
		SYNC_NOTIFIER.deleteObserver(syncObserver);
		// A copy again, as removal changes the glyph list.
		for (MapGlyph glyph : new ArrayList<MapGlyph>(mapPanel.managerGlyphList()))
			mapPanel.removeManagerMap(glyph.getMap());
		// The frame then updates its nodes for the now empty window.
		if (Browser.getBrowserFrame() != null)
			Browser.getBrowserFrame().updateActiveNodes(this);
		if (detachedWindow != null)
		{
			// The field is cleared before the detached frame is disposed, so getWindow no longer
			// returns a frame on its way out.
			Window detached = detachedWindow;
			detachedWindow = null;
			detached.dispose();
		}
		dispose();
	}

	public void destroyWindow()
	{
		// Identical to closeWindow, once-only guard included.
		closeWindow();
	}
}
