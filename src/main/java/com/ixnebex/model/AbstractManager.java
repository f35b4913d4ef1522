/*
 * Holds what every manager shares and reports changes to two kinds of listener. Observers get a
 * *_CHANGED string from each setter through changed. ModifiableListeners are called only when the
 * modified state flips. setModified also records the current user and time each time the manager
 * is marked modified, and setIgnoreModifiedEvents can silence it while data loads. Subclasses
 * supply readData and saveData(RmaFile); saveData() saves to the manager's own file.
 */
package com.ixnebex.model;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import com.ixnebex.client.BrowserFrame;
import com.ixnebex.event.ModifiableListener;
import com.ixnebex.io.RmaFile;

import hec.lang.NamedType;

/**
 * The base of the program's managers: name and description, file and project, who made and
 * changed it and when, and the modified state, which its ModifiableListeners follow. Observers
 * are told of each change with a Manager *_CHANGED string.
 */
public abstract class AbstractManager extends NamedType implements Manager
{
	private transient RmaFile _file;
	private transient Project _project;
	/**
	 * Taken from the user.name system property when the manager is made.
	 */
	private transient String _createdBy = System.getProperty("user.name");
	private transient String _modifiedBy;
	private transient Date _createdDate = new Date();
	private transient long _lastModifiedTime;
	private transient boolean _ignoreModifiedEvents;
	private transient List<ModifiableListener> _modifiableListeners = new ArrayList<ModifiableListener>();
	private transient BrowserFrame _messageTaker;

	public AbstractManager()
	{
		super();
	}

	public AbstractManager(String name)
	{
		super(name);
	}

	public AbstractManager(String name, String description)
	{
		super(name);
		// Set directly, so no observer hears of it while the manager is being built.
		_description = description;
	}

	/**
	 * Marks the manager changed first, then tells the observers which property changed.
	 */
	private void changed(String what)
	{
		setChanged();
		notifyObservers(what);
	}

	@Override
	public void setName(String name)
	{
		super.setName(name);
		changed(NAME_CHANGED);
	}

	@Override
	public void setDescription(String description)
	{
		super.setDescription(description);
		changed(DESCRIPTION_CHANGED);
	}

	@Override
	public RmaFile getFile()
	{
		return _file;
	}

	@Override
	public void setFile(RmaFile file)
	{
		_file = file;
		changed(FILE_CHANGED);
	}

	@Override
	public Project getProject()
	{
		return _project;
	}

	@Override
	public void setProject(Project project)
	{
		// Unlike the other setters, this sends observers no notice.
		_project = project;
	}

	@Override
	public boolean isReadOnly()
	{
		// False where there is no file or the file does not yet exist, so a manager that has never
		// been saved counts as writable.
		return _file != null && _file.exists() && !_file.canWrite();
	}

	/** The simple name of the manager's class. */
	@Override
	public String getManagerType()
	{
		return getClass().getSimpleName();
	}

	@Override
	public List<Manager> getDependentManagers()
	{
		// Returns a new empty list on each call, so by default a manager has no dependents.
		return new ArrayList<Manager>();
	}

	@Override
	public boolean saveData()
	{
		return saveData(getFile());
	}

	@Override
	public abstract boolean readData();

	@Override
	public abstract boolean saveData(RmaFile file);

	/** Nothing to do for most managers. */
	@Override
	public void projectSavedAs(Project project)
	{
	}

	/** Loads the manager's data where it was unloaded; readData does for most managers. */
	public void load() throws java.io.IOException
	{
		readData();
	}

	/** Drops data that can be read again. */
	public void unload()
	{
	}

	@Override
	public String getCreatedBy()
	{
		return _createdBy;
	}

	public void setCreatedBy(String createdBy)
	{
		_createdBy = createdBy;
		changed(CREATED_BY_CHANGED);
	}

	@Override
	public String getModifiedBy()
	{
		return _modifiedBy;
	}

	@Override
	public Date getCreatedDate()
	{
		return _createdDate;
	}

	public void setCreatedDate(Date date)
	{
		_createdDate = date;
		changed(CREATE_DATE_CHANGED);
	}

	@Override
	public long getLastModifiedTime()
	{
		return _lastModifiedTime;
	}

	/** While set, setModified does nothing, as while the manager reads its own data. */
	public void setIgnoreModifiedEvents(boolean ignore)
	{
		_ignoreModifiedEvents = ignore;
	}

	/**
	 * Sets the modified state; a change is told to the ModifiableListeners, and a change to
	 * modified also records who changed the manager and when.
	 */
	@Override
	public void setModified(boolean modified)
	{
		// While events are ignored, neither the state nor the who and when change.
		if (_ignoreModifiedEvents)
			return;
		// Taken before the change, so listeners hear only of a real flip.
		boolean was = isModified();
		super.setModified(modified);
		// Every call with true records the user and time and notifies observers again, even where
		// the manager was already modified; a call with false leaves them as they are.
		if (modified)
		{
			_modifiedBy = System.getProperty("user.name");
			_lastModifiedTime = System.currentTimeMillis();
			changed(MODIFIED_BY_CHANGED);
			changed(LASTMODIFIED_CHANGED);
		}
		if (was != modified)
		{
			// Walks a copy, so a listener may add or remove listeners while it is being told.
			for (ModifiableListener l : new ArrayList<ModifiableListener>(_modifiableListeners))
				l.modifiedStateChanged(this, modified);
		}
	}

	@Override
	public void addModifiableListener(ModifiableListener listener)
	{
		// Duplicates are dropped, so each listener is called once per change.
		if (!_modifiableListeners.contains(listener))
			_modifiableListeners.add(listener);
	}

	@Override
	public void removeModifiableListener(ModifiableListener listener)
	{
		_modifiableListeners.remove(listener);
	}

	/** The window whose message area the manager's messages go to. */
	public void setMessageTaker(BrowserFrame frame)
	{
		_messageTaker = frame;
	}

	/** Tells the user whether the manager's data was saved: in the message area, or on the console. */
	protected void managerSavedMessage(boolean ok)
	{
		String key = ok ? ProjectMessages.MANAGER_SAVED_SUCESSFULLY : ProjectMessages.MANAGER_SAVE_FAILED;
		// With no file, the path passed to format is empty.
		String text = ProjectI18n.getI18n(key).format(getName(), getFile() == null ? "" : getFile().getPath());
		// With no window set, the text goes to standard output.
		if (_messageTaker != null)
			_messageTaker.addMessage(text);
		else
			System.out.println(text);
	}

	@Override
	public String toString()
	{
		return getName();
	}
}
