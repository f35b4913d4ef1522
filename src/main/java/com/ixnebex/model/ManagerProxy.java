/*
 * Keeps a project's record of one manager, and the manager itself once it is loaded. The record is
 * refreshed from a loaded manager on each write and read back by read, so the project file
 * describes managers that were never loaded. A loaded manager is held by up to three references:
 * strongly while modified, strongly while the proxy keeps managers loaded, and softly otherwise.
 * The garbage collector may therefore drop an unmodified manager, and loadManager then reads it
 * again. ManagerProxyListener, hooked onto the manager by attach, feeds its changes back through
 * the static accessors at the end.
 */
package com.ixnebex.model;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Observer;

import com.ixnebex.event.ModifiableListener;
import com.ixnebex.io.FileManagerImpl;
import com.ixnebex.io.RmaFile;

import rma.lang.Modifiable;
import rma.util.RMAIO;

/**
 * A project's entry for one manager: what the project file says of it (class, name,
 * description, file, who made and changed it, its freeze state), and the manager itself once it
 * is loaded. A loaded manager stays held while it is modified, or always where the proxy keeps
 * it loaded; otherwise it may be dropped and is read again when next asked for.
 */
public class ManagerProxy
{
	private final Project _project;
	private String _className;
	private String _name;
	private String _description;
	private RmaFile _file;
	private String _createdBy;
	private String _modifiedBy;
	private Date _createdDate;
	private long _lastModifiedTime;
	private final FreezeInfo _freezeInfo = new FreezeInfo();
	/**
	 * True by default, so every loaded manager is held until setKeepManagerLoaded(false) is
	 * called.
	 */
	private boolean _keepManagerLoaded = true;
	/**
	 * A strong reference, set through setModifiedManager, so a manager with unsaved changes is not
	 * collected.
	 */
	private Manager _modifiedManager;
	private Manager _keptManager;
	/**
	 * The garbage collector may clear this when memory runs short; getManager then gives null
	 * where the other two references are null too.
	 */
	private SoftReference<Manager> _managerRef;
	private final ManagerProxyListener _listener = new ManagerProxyListener(this, null);
	private final List<ModifiableListener> _modifiableListeners = new ArrayList<ModifiableListener>();
	private final List<Observer> _observers = new ArrayList<Observer>();

	/** A proxy for a manager not yet loaded, of the named class. */
	public ManagerProxy(Project project, String className)
	{
		_project = project;
		_className = className;
	}

	/** A proxy for a manager already in memory. */
	public ManagerProxy(Project project, Manager manager)
	{
		// The class name comes from the manager's runtime class, so loadManager can make the same
		// class again.
		this(project, manager.getClass().getName());
		copyFrom(manager);
		attach(manager);
	}

	private void copyFrom(Manager manager)
	{
		_name = manager.getName();
		_description = manager.getDescription();
		_file = manager.getFile();
		// a manager not changed since it was read keeps what the project file said
		if (manager.getCreatedBy() != null)
			_createdBy = manager.getCreatedBy();
		if (manager.getModifiedBy() != null)
			_modifiedBy = manager.getModifiedBy();
		if (manager.getCreatedDate() != null)
			_createdDate = manager.getCreatedDate();
		if (manager.getLastModifiedTime() > 0)
			_lastModifiedTime = manager.getLastModifiedTime();
	}

	private void attach(Manager manager)
	{
		// Gives the manager the proxy's project and hooks the listener onto both channels before
		// any reference is kept.
		manager.setProject(_project);
		manager.addModifiableListener(_listener);
		manager.addObserver(_listener);
		_managerRef = new SoftReference<Manager>(manager);
		if (_keepManagerLoaded)
			_keptManager = manager;
		// A manager that is already modified when attached is held strongly at once.
		if (manager.isModified())
			_modifiedManager = manager;
	}

	/** The manager, where it is loaded; null where not. */
	public Manager getManager()
	{
		// The strong references are tried before the soft one.
		if (_modifiedManager != null)
			return _modifiedManager;
		if (_keptManager != null)
			return _keptManager;
		return _managerRef == null ? null : _managerRef.get();
	}

	/** The manager, loaded from its file where it is not yet in memory; null where that fails. */
	public Manager loadManager()
	{
		Manager manager = getManager();
		if (manager != null)
			return manager;
		try
		{
			// Needs a no-argument constructor it is allowed to call. A missing class, a wrong type
			// or a failing constructor prints a line and gives null.
			manager = (Manager) Class.forName(_className).getDeclaredConstructor().newInstance();
		}
		catch (ReflectiveOperationException | ClassCastException | LinkageError e)
		{
			System.out.println("loadManager:failed to create " + _className + " " + e);
			return null;
		}
		// Modified events are ignored while the record is copied in and the data read, so loading
		// neither marks the manager modified nor records a modifying user.
		if (manager instanceof AbstractManager)
			((AbstractManager) manager).setIgnoreModifiedEvents(true);
		manager.setName(_name);
		manager.setDescription(_description);
		manager.setFile(_file);
		manager.setProject(_project);
		boolean read = manager.readData();
		if (manager instanceof AbstractManager)
		{
			// who made it and when, as the project file keeps them
			AbstractManager am = (AbstractManager) manager;
			// These are set after readData, so the project file's values win over any the data
			// held.
			if (_createdBy != null)
				am.setCreatedBy(_createdBy);
			if (_createdDate != null)
				am.setCreatedDate(_createdDate);
			am.setIgnoreModifiedEvents(false);
		}
		// A failed read leaves the manager unattached, so it is dropped and the next call tries
		// again.
		if (!read)
		{
			System.out.println(ProjectI18n.getI18n(ProjectMessages.MANAGER_FAILED_TO_LOAD_MSG).format(_name, _file));
			return null;
		}
		// The manager starts unmodified, so attach keeps no modified reference to it.
		manager.setModified(false);
		attach(manager);
		return manager;
	}

	public Project getProject()
	{
		return _project;
	}

	public String getClassName()
	{
		return _className;
	}

	public String getName()
	{
		return _name;
	}

	public void setName(String name)
	{
		_name = name;
	}

	public String getDescription()
	{
		return _description;
	}

	public void setDescription(String description)
	{
		_description = description;
	}

	public RmaFile getFile()
	{
		return _file;
	}

	public void setFile(RmaFile file)
	{
		_file = file;
	}

	public String getCreatedBy()
	{
		return _createdBy;
	}

	public void setCreatedBy(String createdBy)
	{
		_createdBy = createdBy;
	}

	public String getModifiedBy()
	{
		return _modifiedBy;
	}

	public void setModifiedBy(String modifiedBy)
	{
		_modifiedBy = modifiedBy;
	}

	public Date getCreatedDate()
	{
		return _createdDate;
	}

	public void setCreatedDate(Date createdDate)
	{
		_createdDate = createdDate;
	}

	public long getLastModifiedTime()
	{
		return _lastModifiedTime;
	}

	public void setLastModifiedTime(long lastModifiedTime)
	{
		_lastModifiedTime = lastModifiedTime;
	}

	/** Whether the loaded manager holds unsaved changes. */
	public boolean isModified()
	{
		// An unloaded manager counts as unmodified; this never loads it.
		Manager manager = getManager();
		return manager != null && manager.isModified();
	}

	public void setKeepManagerLoaded(boolean keep)
	{
		_keepManagerLoaded = keep;
		// Turning this on holds whatever is loaded now, which may be nothing. Turning it off
		// leaves the manager to the soft reference unless it is modified.
		_keptManager = keep ? getManager() : null;
	}

	public boolean isFrozen()
	{
		return _freezeInfo.isFrozen();
	}

	public String getFrozenBy()
	{
		return _freezeInfo.getFrozenBy();
	}

	public String getFreezeComment()
	{
		return _freezeInfo.getComments();
	}

	public void setFrozen(String by, String comment)
	{
		_freezeInfo.setFrozen(true);
		_freezeInfo.setFrozenBy(by);
		_freezeInfo.setComments(comment);
		// write puts the freeze state into the project file, so the project is marked modified.
		_project.setModified(true);
	}

	public void setUnFrozen()
	{
		_freezeInfo.setFrozen(false);
		_freezeInfo.setFrozenBy(null);
		_freezeInfo.setComments(null);
		_project.setModified(true);
	}

	public void addModifiableListener(ModifiableListener listener)
	{
		if (!_modifiableListeners.contains(listener))
			_modifiableListeners.add(listener);
	}

	public void removeModifiableListener(ModifiableListener listener)
	{
		_modifiableListeners.remove(listener);
	}

	/** Observers of the manager: told of each of its changes. */
	public void addObserver(Observer observer)
	{
		if (!_observers.contains(observer))
			_observers.add(observer);
	}

	public void deleteObserver(Observer observer)
	{
		_observers.remove(observer);
	}

	/** Lets go of the manager, as when it leaves the project. */
	void detach()
	{
		Manager manager = getManager();
		if (manager != null)
		{
			manager.removeModifiableListener(_listener);
			manager.deleteObserver(_listener);
		}
		// All three references are dropped, so the manager is no longer reachable through this
		// proxy.
		_modifiedManager = null;
		_keptManager = null;
		_managerRef = null;
	}

	/**
	 * Writes the proxy's entry of the project file, with its file relative to the project:
	 * ManagerBegin, Class=, Name=, Description=, File=, CreatedBy=, ModifiedBy=, CreatedDate=,
	 * LastModified=, the freeze block, ManagerEnd.
	 */
	void write(BufferedWriter out) throws IOException
	{
		Manager manager = getManager();
		// Refreshes the record from a loaded manager first, so the entry shows its current name,
		// file and users.
		if (manager != null)
			copyFrom(manager);
		RMAIO.fout(out, "ManagerBegin");
		RMAIO.fout(out, "Class=" + _className);
		RMAIO.fout(out, "Name=" + nonNull(_name));
		// Each newline becomes the two characters backslash and n, so the description stays on one
		// line; read turns them back.
		RMAIO.fout(out, "Description=" + nonNull(_description).replace("\n", "\\n"));
		// The file is written relative to the project, and read resolves it through
		// project.getAbsolutePath.
		RMAIO.fout(out, "File=" + (_file == null ? "" : _project.getRelativePath(_file.getAbsolutePath())));
		RMAIO.fout(out, "CreatedBy=" + nonNull(_createdBy));
		RMAIO.fout(out, "ModifiedBy=" + nonNull(_modifiedBy));
		// Dates are written as milliseconds since the epoch; an empty value means no date.
		RMAIO.fout(out, "CreatedDate=" + (_createdDate == null ? "" : Long.toString(_createdDate.getTime())));
		RMAIO.fout(out, "LastModified=" + _lastModifiedTime);
		_freezeInfo.write(out);
		RMAIO.fout(out, "ManagerEnd");
	}

	private static String nonNull(String s)
	{
		return s == null ? "" : s;
	}

	/** Reads a proxy's entry of the project file, after its ManagerBegin line, up to ManagerEnd. */
	static ManagerProxy read(Project project, BufferedReader in) throws IOException
	{
		// The cast picks the class-name constructor; the class name stays null until a Class line
		// is read.
		ManagerProxy proxy = new ManagerProxy(project, (String) null);
		// Stops at ManagerEnd or at the end of input.
		for (String line = in.readLine(); line != null && !line.trim().equals("ManagerEnd"); line = in.readLine())
		{
			String key = RMAIO.getType(line, "=");
			String value = RMAIO.getParam(line, "=");
			// Checked before the keys, so FreezeInfo reads the freeze block from the lines that
			// follow.
			if (line.trim().equals("FreezeInfoBegin"))
				proxy._freezeInfo.read(in);
			else if (key.equals("Class"))
				proxy._className = value;
			else if (key.equals("Name"))
				proxy._name = value;
			else if (key.equals("Description"))
				proxy._description = value.replace("\\n", "\n");
			else if (key.equals("File") && !value.isEmpty())
				proxy._file = FileManagerImpl.getFileManager().getFile(project.getAbsolutePath(value));
			else if (key.equals("CreatedBy"))
				proxy._createdBy = value;
			else if (key.equals("ModifiedBy"))
				proxy._modifiedBy = value;
			else if (key.equals("CreatedDate") && !value.isEmpty())
				proxy._createdDate = new Date(RMAIO.parseLong(value));
			else if (key.equals("LastModified"))
				proxy._lastModifiedTime = RMAIO.parseLong(value);
		}
		// An entry with no Class line gives null.
		return proxy._className == null ? null : proxy;
	}

	@Override
	public String toString()
	{
		return _name;
	}

	// package-level accessors for ManagerProxyListener

	static void setModifiedManager(ManagerProxy proxy, Manager manager)
	{
		proxy._modifiedManager = manager;
	}

	static void setModifyingUser(ManagerProxy proxy, String user)
	{
		proxy._modifiedBy = user;
	}

	static boolean isKeepManagerLoaded(ManagerProxy proxy)
	{
		return proxy._keepManagerLoaded;
	}

	static void fireModifiedStateChanged(ManagerProxy proxy, Modifiable modifiable, boolean modified)
	{
		// Passes the change on to the proxy's own listeners, walking a copy so that they may
		// change the list.
		for (ModifiableListener l : new ArrayList<ModifiableListener>(proxy._modifiableListeners))
			l.modifiedStateChanged(modifiable, modified);
	}

	static List<Observer> getObservers(ManagerProxy proxy)
	{
		// Returns a copy, so observers added or removed during notification do not disturb the
		// caller's loop.
		return new ArrayList<Observer>(proxy._observers);
	}
}
