/*
 * Wraps one FileWatcher thread and passes each FileChangedEvent on to the FileListeners as a plain
 * File. Listeners can be added before or after start, and stop ends all watching.
 */
package com.ixnebex.io;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells its FileListeners when one of the files it watches changes, through a FileWatcher
 * thread; with the change log on, each change is also printed.
 */
public class ChangeNotifier implements FileChangedListener
{
	private final FileWatcher _watcher;
	/**
	 * Copy-on-write, so the watcher thread can iterate while other threads add or remove listeners
	 * without locking.
	 */
	private final List<FileListener> _listeners = new CopyOnWriteArrayList<FileListener>();
	/**
	 * The logging listener, non-null only while logging is on; keeping it lets setLogChanges
	 * remove exactly that listener.
	 */
	private FileListener _changeLog;

	public ChangeNotifier(File... files)
	{
		_watcher = new FileWatcher(files);
		// A daemon thread, so the watcher does not keep the JVM running.
		_watcher.setDaemon(true);
		_watcher.addFileChangedListener(this);
	}

	public void addFileListener(FileListener listener)
	{
		_listeners.add(listener);
	}

	public void removeFileListener(FileListener listener)
	{
		_listeners.remove(listener);
	}

	/** Whether each change is printed as well. */
	public void setLogChanges(boolean log)
	{
		// Repeated calls with the same value do nothing, so the log listener is never added twice.
		if (log && _changeLog == null)
		{
			_changeLog = new ChangeLogListener(this);
			addFileListener(_changeLog);
		}
		else if (!log && _changeLog != null)
		{
			removeFileListener(_changeLog);
			_changeLog = null;
		}
	}

	public void start()
	{
		_watcher.start();
	}

	public void stop()
	{
		_watcher.stopAllWatching();
	}

	@Override
	public void fileChanged(FileChangedEvent event)
	{
		// Runs on the watcher thread and calls the listeners one by one, in the order they were
		// added.
		for (FileListener listener : _listeners)
			listener.fileChanged(event.getFile());
	}
}
