/*
 * Holds a project's settings, manager proxies and maps in memory and round-trips them through a
 * key=value project file. setCurrentProject swaps the single static current project: it unlocks
 * the old one and reads the new one's file before static listeners hear of it. Every setter marks
 * the project modified. saveProject saves the modified managers first, then writes the file and
 * clears the flag; loadProjectFile drops the old proxies and maps, parses each line and clears the
 * flag. Manager and map changes go to per-instance listeners, while open, load, save and close go
 * to the static ones. Subclasses plug in through the empty hooks.
 */
package com.ixnebex.model;

import java.awt.Color;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.event.EventListenerList;

import com.ixnebex.client.BrowserFrame;
import com.ixnebex.event.ProjectEvent;
import com.ixnebex.event.ProjectListener;
import com.ixnebex.event.ProjectManagerListener;
import com.ixnebex.factories.LockingProjectLockFactory;
import com.ixnebex.factories.ProjectLockerFactory;
import com.ixnebex.io.FileListener;
import com.ixnebex.io.FileManagerImpl;
import com.ixnebex.io.ProjectLocker;
import com.ixnebex.io.RmaFile;
import com.ixnebex.map.MapContainer;
import com.ixnebex.map.event.MapContainerListener;
import com.ixnebex.map.event.MapListChangedEvent;

import hec.appInterface.AppDaddy;
import hec.io.Identifier;
import hec.map.MapIdentifier;
import hec.map.MapObject;
import hec.map.MapObjectFactory;
import hec.map.MapObjectInterface;
import hec.map.WorldRect;
import hec.map.appInterface.MapWorkspace;
import hec.map.crs.CoordinateReferenceSystem;

import rma.swing.RmaColor;
import rma.util.RMAIO;

/**
 * A project: a project file of key=value lines, with the project's name, description, creator,
 * creation time, unit system and map settings, and an entry for each of its managers, whose
 * files sit in or under the project's folder. One project at a time is the current project;
 * static listeners are told when projects open, load, save and close.
 */
public class Project implements FileListener, LockableObject, MapWorkspace, MapContainer
{
	/** The project file's keys (the first four are those WorkspaceInfoReader reads). */
	public static final String NAME_KEY = "ProjectName";
	public static final String DESCRIPTION_KEY = "ProjectDescription";
	public static final String CREATED_KEY = "Created";
	public static final String CREATOR_KEY = "Created By";
	public static final String UNIT_SYSTEM_KEY = "UnitSystem";
	public static final String MAP_BACKGROUND_KEY = "MapBackground";
	public static final String DRAW_MAP_GRIDS_KEY = "DrawMapGrids";
	public static final String SYNC_MAP_WINDOWS_KEY = "SyncMapWindows";
	public static final String CRS_KEY = "CoordinateSystem";
	public static final String EXTENTS_KEY = "Extents";
	public static final String GROW_TO_EXTENTS_KEY = "GrowToExtents";
	public static final String MANAGER_BEGIN = "ManagerBegin";
	/** A map of the project: its path and whether new map windows show it. */
	public static final String MAP_KEY = "Map";

	/**
	 * The value getMaxLayoutListSize returns; a subclass changes it by overriding that method.
	 */
	private static final int MAX_LAYOUT_LIST_SIZE = 5;

	/**
	 * Read once, at construction, through getDefaultName, so changing it affects only projects
	 * made afterwards.
	 */
	private static String _defaultName = "Project";
	/**
	 * Shared by every project; fireStatic calls these listeners last-added first.
	 */
	private static final EventListenerList _staticListeners = new EventListenerList();
	/**
	 * Made at class load; isNoProject compares by identity against this one instance.
	 */
	private static final Project _noProject = new ReadOnlyProject();
	/**
	 * Never null, because setCurrentProject turns null into _noProject.
	 */
	private static Project _currentProject = _noProject;
	/**
	 * Consulted lazily by locker(), so a new factory reaches a project only when that project next
	 * makes a locker.
	 */
	private static ProjectLockerFactory _lockerFactory = new LockingProjectLockFactory();

	/** Holds the project's ProjectManagerListeners. */
	protected EventListenerList _listenerList = new EventListenerList();
	/** The ManagerContainers of the project, as addContainerNodes adds them. */
	protected List _containerList = new ArrayList();

	private final Project _parent;
	private RmaFile _projectFile;
	private String _name;
	private String _description;
	/**
	 * Defaults to the running user's name; a loaded Created By line replaces it.
	 */
	private String _creator = System.getProperty("user.name");
	/**
	 * Defaults to the construction time, and becomes null when the file's Created value is empty.
	 */
	private Date _creationDate = new Date();
	/**
	 * Zero is both the default and what an unparsable UnitSystem value gives.
	 */
	private int _unitSystem;
	private Color _mapBackgroundColor = Color.WHITE;
	private boolean _drawMapGrids;
	private boolean _syncMapWindows;
	/**
	 * Null means no coordinate system, and then no CoordinateSystem line is written.
	 */
	private CoordinateReferenceSystem _crs;
	/**
	 * Never null: setExtents turns null into an empty rectangle. The value is written only when
	 * isValid holds.
	 */
	private WorldRect _extents = new WorldRect();
	private boolean _growToExtents = true;
	/**
	 * Set by every setter and by manager and map changes; cleared only after a successful save or
	 * load.
	 */
	private boolean _modified;
	/**
	 * Makes addContainerNodes run at most once per project.
	 */
	private boolean _containersAdded;
	private boolean _allowsManagerAtContainerLevel;
	private ManagerContainer _mapContainer;
	/**
	 * Made lazily by locker() and dropped by setProjectFile, so the next lock is made for the new
	 * file.
	 */
	private ProjectLocker _locker;
	/**
	 * While null, message() prints to the console instead.
	 */
	private BrowserFrame _messageTaker;
	/**
	 * The order here is the order entries are written to the file and returned by the list
	 * methods.
	 */
	private final List<ManagerProxy> _proxies = new ArrayList<ManagerProxy>();
	private final List<MapObject> _maps = new ArrayList<MapObject>();

	public Project()
	{
		// With no file the project has no folder, so getProjectDirectory returns null and saving
		// returns false.
		this(null, null);
	}

	/**
	 * @param parent the project this one is a child of, or null
	 * @param file the project file, or null
	 */
	public Project(Project parent, File file)
	{
		_parent = parent;
		// A plain File is turned into an RmaFile through the file manager. Because setProjectFile
		// marks the project modified, a project built with a file starts out modified.
		if (file != null)
			setProjectFile(file instanceof RmaFile ? (RmaFile) file : FileManagerImpl.getFileManager().getFile(file.getPath()));
		// Assigned directly rather than through setName, so the name alone doesn't mark the
		// project modified.
		_name = getDefaultName();
	}

	// ------------------------------------------------------------------
	// the current project and the static listeners

	public static Project getCurrentProject()
	{
		return _currentProject;
	}

	/** The placeholder that is current while no project is open. */
	public static Project getNoProject()
	{
		return _noProject;
	}

	/**
	 * Makes the project current (the no-project where null): the one that was current is closed
	 * (its lock released, projectClosed told), and the new one is opened (its project file read
	 * where there is one, its new-object factories added, projectOpened told).
	 */
	public static void setCurrentProject(Project project)
	{
		Project old = _currentProject;
		Project now = project == null ? _noProject : project;
		// Making the current project current again does nothing: the project is not reloaded and
		// no events fire.
		if (old == now)
			return;
		// Assigned before any listener runs, so listeners and the loading code see the new project
		// as current.
		_currentProject = now;
		AppDaddy.setWorkspace(now);
		// The no-project is never unlocked and never announced as closed.
		if (!old.isNoProject())
		{
			old.unlockFile();
			fireStatic(old, ProjectListener::projectClosed);
		}
		if (!now.isNoProject())
		{
			// The result is ignored: a project whose file is missing still opens with its
			// in-memory settings. Listeners hear projectClosed for the old project, then
			// projectLoaded and projectOpened for the new one.
			now.loadProjectFile();
			now.addNewObjectFactories();
			fireStatic(now, ProjectListener::projectOpened);
		}
	}

	public static void addStaticProjectListener(ProjectListener listener)
	{
		_staticListeners.add(ProjectListener.class, listener);
	}

	public static void removeStaticProjectListener(ProjectListener listener)
	{
		_staticListeners.remove(ProjectListener.class, listener);
	}

	private static void fireStatic(Project project, java.util.function.BiConsumer<ProjectListener, ProjectEvent> call)
	{
		// The project is both the event's source and the project it carries.
		ProjectEvent event = new ProjectEvent(project, project);
		ProjectListener[] listeners = _staticListeners.getListeners(ProjectListener.class);
		// EventListenerList returns listeners in the order they were added, so walking backwards
		// calls the last-added first.
		for (int i = listeners.length - 1; i >= 0; i--)
			call.accept(listeners[i], event);
	}

	/** The name new projects get. */
	public static void setDefaultName(String name)
	{
		_defaultName = name;
	}

	/** The factory that makes each project's locker; projects lock their file by default. */
	public static void setProjectLockerFactory(ProjectLockerFactory factory)
	{
		_lockerFactory = factory;
	}

	protected String getDefaultName()
	{
		return _defaultName;
	}

	// ------------------------------------------------------------------
	// descriptive properties

	public boolean isNoProject()
	{
		return this == _noProject;
	}

	public String getName()
	{
		return _name;
	}

	public void setName(String name)
	{
		_name = name;
		setModified(true);
	}

	public String getDescription()
	{
		return _description;
	}

	public void setDescription(String description)
	{
		_description = description;
		setModified(true);
	}

	public String getCreator()
	{
		return _creator;
	}

	public void setCreator(String creator)
	{
		_creator = creator;
		setModified(true);
	}

	public Date getCreationDate()
	{
		return _creationDate;
	}

	public void setCreationDate(Date date)
	{
		_creationDate = date;
		setModified(true);
	}

	public int getUnitSystem()
	{
		return _unitSystem;
	}

	public void setUnitSystem(int unitSystem)
	{
		_unitSystem = unitSystem;
		setModified(true);
	}

	public Color getMapBackgroundColor()
	{
		return _mapBackgroundColor;
	}

	public void setMapBackgroundColor(Color color)
	{
		_mapBackgroundColor = color;
		setModified(true);
	}

	public boolean shouldDrawMapGrids()
	{
		return _drawMapGrids;
	}

	public void setDrawMapGrids(boolean draw)
	{
		_drawMapGrids = draw;
		setModified(true);
	}

	public boolean shouldSyncMapWindows()
	{
		return _syncMapWindows;
	}

	public void setSyncMapWindows(boolean sync)
	{
		_syncMapWindows = sync;
		setModified(true);
	}

	public CoordinateReferenceSystem getCoordinateReferenceSystem()
	{
		return _crs;
	}

	public void setCoordinateReferenceSystem(CoordinateReferenceSystem crs)
	{
		_crs = crs;
		setModified(true);
	}

	@Override
	public WorldRect getExtents()
	{
		return _extents;
	}

	public void setExtents(WorldRect extents)
	{
		// Null resets the extents to an empty rectangle; otherwise a new WorldRect is built from
		// the argument rather than keeping the caller's object.
		_extents = extents == null ? new WorldRect() : new WorldRect(extents);
		setModified(true);
	}

	/** Maps show the project's extents grown to hold every map. */
	@Override
	public boolean getGrowToExtents()
	{
		return _growToExtents;
	}

	public void setGrowToExtents(boolean grow)
	{
		_growToExtents = grow;
		setModified(true);
	}

	public Project getParent()
	{
		return _parent;
	}

	public boolean isModified()
	{
		return _modified;
	}

	public void setModified(boolean modified)
	{
		_modified = modified;
	}

	public boolean isReadOnly()
	{
		// True only when the file exists and can't be written; a project with no file, or a file
		// not yet on disk, counts as writable.
		return _projectFile != null && _projectFile.exists() && !_projectFile.canWrite();
	}

	/** The loaded managers that hold unsaved changes. */
	public List<Manager> getModifiedManagers()
	{
		List<Manager> list = new ArrayList<Manager>();
		for (ManagerProxy proxy : _proxies)
		{
			// Only proxies that report changes are included, so a save writes just those managers.
			if (proxy.isModified())
				list.add(proxy.getManager());
		}
		return list;
	}

	@Override
	public String toString()
	{
		return getName();
	}

	// ------------------------------------------------------------------
	// files and paths

	public RmaFile getProjectFile()
	{
		return _projectFile;
	}

	public void setProjectFile(RmaFile file)
	{
		_projectFile = file;
		// The locker was made for the old file, so it is dropped and locker() makes a new one for
		// this file on the next call.
		_locker = null;
		setModified(true);
	}

	/** The folder of the project file, or null where there is none. */
	public String getProjectDirectory()
	{
		// getAbsoluteFile lets a relative project path still yield a parent folder.
		return _projectFile == null ? null : _projectFile.getAbsoluteFile().getParent();
	}

	public String getWorkspacePath()
	{
		return getProjectDirectory();
	}

	/** The path relative to the project's folder where it lies under it, else as given. */
	public String getRelativePath(String path)
	{
		return RMAIO.getRelativePath(getProjectDirectory(), path);
	}

	/** The path resolved against the project's folder where it is relative. */
	public String getAbsolutePath(String path)
	{
		return RMAIO.makeAbsolutePath(getProjectDirectory(), path);
	}

	// ------------------------------------------------------------------
	// saving and loading

	/** Makes the project's folder where it is missing, saves the modified managers, then writes the project file. */
	public boolean saveProject()
	{
		// The folder is made before the managers save, so managers writing into it find it
		// present. Managers are saved even when the project file then fails to write, and in that
		// case the modified flag stays set.
		if (getProjectDirectory() != null)
			new File(getProjectDirectory()).mkdirs();
		for (Manager manager : getModifiedManagers())
			manager.saveData();
		boolean saved = saveProject(_projectFile);
		if (saved)
		{
			setModified(false);
			fireStatic(this, ProjectListener::projectSaved);
		}
		return saved;
	}

	/**
	 * Writes the project file to the given file, the project's own or a copy: the project's
	 * lines, each manager's entry, then saveLayoutList's lines.
	 */
	public boolean saveProject(RmaFile file)
	{
		if (file == null)
			return false;
		// Also makes the folder of a copy written elsewhere, so a save-as into a new folder works.
		File dir = file.getAbsoluteFile().getParentFile();
		if (dir != null)
			dir.mkdirs();
		BufferedWriter out = file.getBufferedWriter();
		if (out == null)
			return false;
		try
		{
			// Null text values are written as empty values.
			RMAIO.fout(out, NAME_KEY + "=" + (_name == null ? "" : _name));
			// Newlines become the two characters backslash and n, so a description stays on one
			// line; parseProjectFileLine turns them back. For example, "a" newline "b" is written
			// as a\nb.
			RMAIO.fout(out, DESCRIPTION_KEY + "=" + (_description == null ? "" : _description.replace("\n", "\\n")));
			// Stored as milliseconds since the epoch; parseProjectFileLine reads the number back
			// into a Date.
			RMAIO.fout(out, CREATED_KEY + "=" + (_creationDate == null ? "" : Long.toString(_creationDate.getTime())));
			RMAIO.fout(out, CREATOR_KEY + "=" + (_creator == null ? "" : _creator));
			RMAIO.fout(out, UNIT_SYSTEM_KEY + "=" + _unitSystem);
			RMAIO.fout(out, MAP_BACKGROUND_KEY + "=" + RMAIO.color2String(_mapBackgroundColor));
			RMAIO.fout(out, DRAW_MAP_GRIDS_KEY + "=" + _drawMapGrids);
			RMAIO.fout(out, SYNC_MAP_WINDOWS_KEY + "=" + _syncMapWindows);
			if (_crs != null)
				RMAIO.fout(out, CRS_KEY + "=" + _crs.getName());
			if (_extents.isValid())
				RMAIO.fout(out, EXTENTS_KEY + "=" + _extents);
			RMAIO.fout(out, GROW_TO_EXTENTS_KEY + "=" + _growToExtents);
			for (MapObject map : _maps)
				RMAIO.fout(out, MAP_KEY + "=" + map.getMapIdentifier().isMapShown() + "," + getRelativePath(map.getMapIdentifier().getPath()));
			// Each proxy writes its manager's entry after the project's own lines, in _proxies
			// order.
			for (ManagerProxy proxy : _proxies)
				proxy.write(out);
			saveLayoutList(out);
			// On the failure path the exception is caught, the message is printed and false is
			// returned.
			out.close();
			return true;
		}
		catch (IOException | RuntimeException e)
		{
			System.out.println("saveProject:failed to write " + file.getPath() + " " + e);
			return false;
		}
	}

	/** Reads the project file, replacing the project's settings and manager entries. */
	public boolean loadProjectFile()
	{
		// With no file on disk nothing is cleared and no event fires.
		if (_projectFile == null || !_projectFile.exists())
			return false;
		BufferedReader in = _projectFile.getBufferedReader();
		if (in == null)
			return false;
		// Old entries are detached and dropped, so after the load the managers and maps come only
		// from the file. Settings whose keys are missing from the file keep their current values.
		for (ManagerProxy proxy : _proxies)
			proxy.detach();
		_proxies.clear();
		// Maps are dropped without MAP_REMOVED events, while each map read back fires MAP_ADDED
		// through addMap.
		_maps.clear();
		try
		{
			for (String line = in.readLine(); line != null; line = in.readLine())
			{
				// Blank lines are skipped. A line that isn't understood is printed and skipped,
				// and reading goes on.
				if (!line.trim().isEmpty() && !parseProjectFileLine(line, in))
					System.out.println("loadProjectFile:line not understood: " + line);
			}
		}
		catch (IOException e)
		{
			System.out.println("loadProjectFile:failed to read " + _projectFile.getPath() + " " + e);
			// Lines read before the failure stay applied; the modified flag is left as it was and
			// projectLoaded does not fire.
			return false;
		}
		finally
		{
			try
			{
				in.close();
			}
			catch (IOException e)
			{
			}
		}
		// Cleared after parsing because addMap marks the project modified as each map is read.
		setModified(false);
		fireStatic(this, ProjectListener::projectLoaded);
		return true;
	}

	/**
	 * Reads one line of the project file; a manager entry reads on from the reader to its end.
	 * @return true where the line was understood
	 */
	protected boolean parseProjectFileLine(String line, BufferedReader reader) throws IOException
	{
		// A ManagerBegin line hands the reader to ManagerProxy.read, which consumes the lines of
		// the entry. A null proxy marks the line as not understood.
		if (line.trim().equals(MANAGER_BEGIN))
		{
			ManagerProxy proxy = ManagerProxy.read(this, reader);
			if (proxy == null)
				return false;
			_proxies.add(proxy);
			return true;
		}
		// The key is the text before "=" and the value the text after it; for example
		// "UnitSystem=1" gives key UnitSystem and value 1.
		String key = RMAIO.getType(line, "=");
		String value = RMAIO.getParam(line, "=");
		if (key.equals(NAME_KEY))
			_name = value;
		else if (key.equals(DESCRIPTION_KEY))
			_description = value.replace("\\n", "\n");
		else if (key.equals(CREATED_KEY))
			_creationDate = value.isEmpty() ? null : new Date(RMAIO.parseLong(value));
		else if (key.equals(CREATOR_KEY))
			_creator = value;
		else if (key.equals(UNIT_SYSTEM_KEY))
			_unitSystem = RMAIO.parseInt(value, 0);
		else if (key.equals(MAP_BACKGROUND_KEY))
			_mapBackgroundColor = RmaColor.parseColorString(value);
		else if (key.equals(DRAW_MAP_GRIDS_KEY))
			_drawMapGrids = Boolean.parseBoolean(value);
		else if (key.equals(GROW_TO_EXTENTS_KEY))
			_growToExtents = Boolean.parseBoolean(value);
		else if (key.equals(SYNC_MAP_WINDOWS_KEY))
			_syncMapWindows = Boolean.parseBoolean(value);
		else if (key.equals(CRS_KEY))
			_crs = value.isEmpty() ? null : new CoordinateReferenceSystem(value);
		else if (key.equals(MAP_KEY) && value.indexOf(',') > 0)
		{
			MapIdentifier id = new MapIdentifier(openFile(new Identifier(value.substring(value.indexOf(',') + 1)), false));
			id.setMapShown(Boolean.parseBoolean(value.substring(0, value.indexOf(','))));
			// A map already in the project still counts as understood, although addMap reports it
			// as already loaded. findMap may match it by file name alone.
			return addMap(id) || findMap(id) != null;
		}
		else if (key.equals(EXTENTS_KEY))
		{
			// Anything other than exactly four comma-separated parts leaves the extents unchanged
			// and reports the line as not understood.
			String[] edges = value.split(",");
			if (edges.length != 4)
				return false;
			_extents = new WorldRect(RMAIO.parseDouble(edges[0]), RMAIO.parseDouble(edges[1]), RMAIO.parseDouble(edges[2]), RMAIO.parseDouble(edges[3]));
		}
		else
			return false;
		return true;
	}

	/** Writes lines of a subclass's own into the project file; none here. */
	protected void saveLayoutList(BufferedWriter out) throws IOException
	{
	}

	public int getMaxLayoutListSize()
	{
		return MAX_LAYOUT_LIST_SIZE;
	}

	/** The project file changed on disk: it is read again. */
	@Override
	public void fileChanged(File file)
	{
		// Any other file is ignored. A reload re-runs the whole load, dropping proxies and maps,
		// and fires projectLoaded again.
		if (file != null && file.equals(_projectFile))
			loadProjectFile();
	}

	// ------------------------------------------------------------------
	// locking

	private ProjectLocker locker()
	{
		if (_locker == null)
			_locker = _lockerFactory.createProjectLocker(this);
		return _locker;
	}

	/** @return true where the project is now locked for this program */
	public boolean lockFile()
	{
		// A project with no file counts as locked without ever making a locker.
		return _projectFile == null || locker().lockFile();
	}

	public boolean unlockFile()
	{
		// A project that never made a locker reports success.
		return _locker == null || _locker.unlockFile();
	}

	public boolean isLocked()
	{
		return _locker != null && _locker.isLocked();
	}

	@Override
	public RmaFile getLockFile()
	{
		// Asking for the lock file makes the locker if there isn't one yet.
		return _projectFile == null ? null : locker().getLockFile();
	}

	// ------------------------------------------------------------------
	// managers

	/** A new manager of the named class, in this project but not yet added to it; null where it can't be made. */
	public Manager createManager(String className, String name, String description)
	{
		Manager manager;
		try
		{
			// The class needs a no-argument constructor that can be called from here; otherwise
			// newInstance throws a ReflectiveOperationException, which the catch below turns into
			// null.
			manager = (Manager) Class.forName(className).getDeclaredConstructor().newInstance();
		}
		catch (ReflectiveOperationException | ClassCastException | LinkageError e)
		{
			System.out.println("createManager:failed to create " + className + " " + e);
			return null;
		}
		manager.setName(name);
		manager.setDescription(description);
		// The manager knows its project, but the project doesn't list it until addManager is
		// called.
		manager.setProject(this);
		return manager;
	}

	/** Lists the manager in the project and tells the ProjectManagerListeners. */
	public void addManager(Manager manager)
	{
		// Null, and a manager already listed (compared by identity through getManagerProxy), are
		// ignored without events.
		if (manager == null || getManagerProxy(manager) != null)
			return;
		ManagerProxy proxy = new ManagerProxy(this, manager);
		_proxies.add(proxy);
		setModified(true);
		// Unlike the static listeners, these are called in the order they were added.
		for (ProjectManagerListener l : _listenerList.getListeners(ProjectManagerListener.class))
			l.managerAdded(proxy);
	}

	/** Takes the manager out of the project; false where it was not in it. */
	public boolean removeManager(Manager manager)
	{
		ManagerProxy proxy = getManagerProxy(manager);
		if (proxy == null)
			return false;
		_proxies.remove(proxy);
		// The proxy is detached only after it has left the list, so listeners receive a proxy that
		// is no longer in the project.
		proxy.detach();
		setModified(true);
		for (ProjectManagerListener l : _listenerList.getListeners(ProjectManagerListener.class))
			l.managerRemoved(proxy);
		return true;
	}

	/** Whether deleting the manager also deletes its file: where the file lies in the project's folder. */
	public boolean removeFileOnDelete(Manager manager)
	{
		RmaFile file = manager.getFile();
		String dir = getProjectDirectory();
		// Both a manager file and a project folder are needed, so a project with no file never
		// deletes manager files.
		return file != null && dir != null && RMAIO.isRelativePathTo(dir, file.getAbsolutePath());
	}

	public void addProjectManagerListener(ProjectManagerListener listener)
	{
		_listenerList.add(ProjectManagerListener.class, listener);
	}

	public void removeProjectManagerListener(ProjectManagerListener listener)
	{
		_listenerList.remove(ProjectManagerListener.class, listener);
	}

	public List<ManagerProxy> getManagerProxyList()
	{
		// A copy: changing the returned list doesn't change the project.
		return new ArrayList<ManagerProxy>(_proxies);
	}

	/** Every manager, each loaded where it is not yet. */
	public List<Manager> getManagerList()
	{
		List<Manager> list = new ArrayList<Manager>();
		for (ManagerProxy proxy : _proxies)
		{
			// May load the manager; managers that fail to load are left out, so the list can be
			// shorter than the proxy list.
			Manager manager = proxy.loadManager();
			if (manager != null)
				list.add(manager);
		}
		return list;
	}

	private static boolean isOfType(ManagerProxy proxy, Class<?> type)
	{
		try
		{
			// The type is resolved from the proxy's class name without loading the manager. A
			// class name that can't be resolved counts as not of the type.
			return type.isAssignableFrom(Class.forName(proxy.getClassName()));
		}
		catch (ClassNotFoundException | LinkageError e)
		{
			return false;
		}
	}

	public List<ManagerProxy> getManagerProxyListForType(Class<?> type)
	{
		List<ManagerProxy> list = new ArrayList<ManagerProxy>();
		for (ManagerProxy proxy : _proxies)
		{
			if (isOfType(proxy, type))
				list.add(proxy);
		}
		return list;
	}

	/** The managers of the class or its subclasses, each loaded. */
	public List<Manager> getManagerListForType(Class<?> type)
	{
		List<Manager> list = new ArrayList<Manager>();
		for (ManagerProxy proxy : getManagerProxyListForType(type))
		{
			Manager manager = proxy.loadManager();
			if (manager != null)
				list.add(manager);
		}
		return list;
	}

	/** As getManagerListForType(Class), for the named class; empty where there is no such class. */
	public List<Manager> getManagerListForType(String className)
	{
		try
		{
			return getManagerListForType(Class.forName(className));
		}
		catch (ClassNotFoundException e)
		{
			return new ArrayList<Manager>();
		}
	}

	/** The proxy of the manager, or null where it is not in this project. */
	public ManagerProxy getManagerProxy(Manager manager)
	{
		for (ManagerProxy proxy : _proxies)
		{
			// Compared by identity with the manager the proxy holds.
			if (proxy.getManager() == manager)
				return proxy;
		}
		return null;
	}

	// ------------------------------------------------------------------
	// hooks for subclasses

	/** The project's ManagerContainers, made by addContainerNodes the first time. */
	public List getContainerList()
	{
		if (!_containersAdded)
		{
			// Set before the hook runs, so a getContainerList call from inside addContainerNodes
			// returns the list built so far instead of running the hook again.
			_containersAdded = true;
			addContainerNodes();
		}
		return _containerList;
	}

	/** Adds the project's ManagerContainers; none here. */
	protected void addContainerNodes()
	{
	}

	public void addContainer(ManagerContainer container)
	{
		if (container != null)
			_containerList.add(container);
	}

	public void setMapContainer(ManagerContainer container)
	{
		_mapContainer = container;
	}

	/** The folder of the project's maps, which addContainerNodes sets with the other containers. */
	public ManagerContainer getMapContainer()
	{
		// Runs addContainerNodes first, since that hook is where the map container gets set.
		getContainerList();
		return _mapContainer;
	}

	/** Whether managers may sit directly under a container as well as in its folders. */
	public void setAllowsManagerAtContainerLevel(boolean allows)
	{
		_allowsManagerAtContainerLevel = allows;
	}

	/** Adds the project's factories to the new-object list when it opens; none here. */
	protected void addNewObjectFactories()
	{
	}

	/** The editor class for a file type; none here. */
	public String editorForFileType(String fileType)
	{
		return null;
	}

	/** Shows load progress; the console here. */
	protected void setProgress(int value)
	{
		// For example, a project named Project at 50 shows "Project: 50%".
		message(getName() + ": " + value + "%");
	}

	/** Asks the user for a file; no one to ask here. */
	protected RmaFile askUserForFile(String title, String message)
	{
		return null;
	}

	/** The window whose message area the project's messages go to. */
	public void setMessageTaker(BrowserFrame frame)
	{
		_messageTaker = frame;
	}

	private void message(String text)
	{
		if (_messageTaker != null)
			_messageTaker.addMessage(text);
		else
			System.out.println(text);
	}

	// ------------------------------------------------------------------
	// maps

	/**
	 * The identifier of the project's file at the path, resolved against the project's folder,
	 * named after the file.
	 */
	public Identifier openFile(Identifier identifier, boolean create)
	{
		// The path is made absolute against the project folder, and the name is the file name up
		// to its last dot. For example, "a.b.c" is named "a.b", while ".x" keeps its whole name
		// because the dot is at position 0.
		Identifier id = new Identifier(getAbsolutePath(identifier.getPath()));
		id.setFile(FileManagerImpl.getFileManager().getFile(id.getPath()));
		String name = RMAIO.getFileFromPath(id.getPath());
		id.setName(name.lastIndexOf('.') > 0 ? name.substring(0, name.lastIndexOf('.')) : name);
		return id;
	}

	/** Adds the map of the identifier's file; false where it is in the project already or can't be read. */
	public boolean addMap(MapIdentifier identifier)
	{
		// Duplicates are found by path through RMAIO.pathsEqual; a duplicate shows the
		// already-loaded message and is not added.
		for (MapObject map : _maps)
		{
			if (RMAIO.pathsEqual(map.getMapIdentifier().getPath(), identifier.getPath()))
			{
				mapAlreadyLoadedMessage(identifier);
				return false;
			}
		}
		MapObject map = MapObjectFactory.newMapObject(this, identifier);
		// A map the factory can't make is rejected silently, with no message and no event.
		if (map == null)
			return false;
		_maps.add(map);
		setModified(true);
		fireMapListChanged(identifier, MapListChangedEvent.MAP_ADDED);
		return true;
	}

	/** The project's map of that file, else one of the same file name; null where none. */
	public MapObject findMap(MapIdentifier identifier)
	{
		// An exact path match returns at once. Failing that, the last map whose file name matches,
		// ignoring case, is returned; for example a map at /q/River matches a lookup for /p/river.
		MapObject sameName = null;
		for (MapObject map : _maps)
		{
			String path = map.getMapIdentifier().getPath();
			if (RMAIO.pathsEqual(path, identifier.getPath()))
				return map;
			if (RMAIO.getFileFromPath(path).equalsIgnoreCase(RMAIO.getFileFromPath(identifier.getPath())))
				sameName = map;
		}
		return sameName;
	}

	/** The project's map at the path, relative to the project's folder or full; null where none. */
	public MapObjectInterface getMap(String path)
	{
		// Resolving first means a relative path and the full path find the same map.
		String full = getAbsolutePath(path);
		for (MapObject map : _maps)
		{
			if (RMAIO.pathsEqual(map.getMapIdentifier().getPath(), full))
				return map;
		}
		return null;
	}

	/** Takes the map out of the project; false where it was not in it. */
	public boolean removeMap(MapIdentifier identifier)
	{
		// Found by path, so the removed map may be a different MapObject from the one the
		// identifier came from; the event carries the given identifier.
		MapObjectInterface map = getMap(identifier.getPath());
		if (map == null || !_maps.remove(map))
			return false;
		setModified(true);
		fireMapListChanged(identifier, MapListChangedEvent.MAP_REMOVED);
		return true;
	}

	/** Every map of the project. */
	public List<MapObject> getMaps()
	{
		// A copy, as with getManagerProxyList.
		return new ArrayList<MapObject>(_maps);
	}

	/** The maps a new map window shows: those whose identifier says they are shown. */
	public List getDefaultMaps()
	{
		List<MapObject> list = new ArrayList<MapObject>();
		for (MapObject map : _maps)
		{
			if (map.getMapIdentifier().isMapShown())
				list.add(map);
		}
		return list;
	}

	@Override
	public void addMapContainerListener(MapContainerListener listener)
	{
		_listenerList.add(MapContainerListener.class, listener);
	}

	@Override
	public void removeMapContainerListener(MapContainerListener listener)
	{
		_listenerList.remove(MapContainerListener.class, listener);
	}

	private void fireMapListChanged(MapIdentifier identifier, int type)
	{
		// The MapContainerListeners share _listenerList with the ProjectManagerListeners, kept
		// apart by listener class.
		MapListChangedEvent event = new MapListChangedEvent(this, identifier, type);
		for (MapContainerListener l : _listenerList.getListeners(MapContainerListener.class))
			l.mapListChanged(event);
	}

	/** Tells the user the map is already in the project. */
	protected void mapAlreadyLoadedMessage(MapIdentifier id)
	{
		message("Map " + id + " is already loaded.");
	}

	/** Whether a project tree shows this project; none here. */
	protected boolean hasProjectTreeListener()
	{
		return false;
	}
}
