/*
 * Shares which project this process has open with other processes that use the same RMI registry,
 * and collects what they share back. run() first creates the callback, which binds itself. It then
 * calls announce() every INTERVAL milliseconds until stopBroadcasting() sets _stopped and
 * interrupts the sleep, and finally unbinds and unexports the callback. _url is written while the
 * callback binds and read by announce(). _projectList is filled on RMI threads through addProject
 * and copied by getProjects(). _told and _announced are touched only by this thread.
 */
package com.ixnebex.client;

import java.rmi.Naming;
import java.rmi.RemoteException;
import java.rmi.registry.Registry;
import java.rmi.server.UnicastRemoteObject;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import com.ixnebex.model.Project;
import com.ixnebex.rmi.RmiRegistryUtil;

/**
 * Tells the other copies of the program on this machine which project this one has open, and
 * keeps the list of theirs. Its callback binds in the RMI registry on this machine at the port
 * the setting ProjectBroadcaster.port names (1099 by default; the next ones where that fails);
 * each copy binds under a name of its own. Every few seconds the thread tells each copy bound
 * there, once per project, of the current project.
 */
public class ProjectBroadcasterThread extends Thread
{
	/**
	 * Only registry names with this prefix are treated as peers; every other binding is skipped.
	 */
	private static final String NAME_PREFIX = "ProjectCallback-";
	private static final long INTERVAL = 2000;
	/**
	 * Numbers each thread within one process, so the binding name stays unique even with two
	 * broadcasters, for example "ProjectCallback-4321-1" and "ProjectCallback-4321-2".
	 */
	private static final AtomicInteger COUNT = new AtomicInteger();

	private final String _id = NAME_PREFIX + ProcessHandle.current().pid() + "-" + COUNT.incrementAndGet();
	/**
	 * Synchronized because remote calls add entries on RMI threads while getProjects() copies the
	 * list on other threads.
	 */
	private final List<ProjectInfo> _projectList = Collections.synchronizedList(new ArrayList<ProjectInfo>());
	/**
	 * Holds the peer names already told about _announced; it is emptied whenever the current
	 * project changes.
	 */
	private final Set<String> _told = new HashSet<String>();
	private volatile String _url;
	private volatile boolean _stopped;
	private ProjectCallback _callback;
	private Project _announced;

	public ProjectBroadcasterThread()
	{
		super("ProjectBroadcaster");
		setDaemon(true);
	}

	@Override
	public void run()
	{
		try
		{
			// If the callback cannot be created or bound, the thread ends here and never announces
			// anything.
			_callback = new ProjectCallbackImpl(this);
		}
		catch (Exception e)
		{
			System.out.println("ProjectBroadcasterThread:no callback " + e);
			return;
		}
		while (!_stopped)
		{
			announce();
			try
			{
				// stopBroadcasting() interrupts this sleep, so the loop exits at once instead of
				// waiting out the two seconds.
				Thread.sleep(INTERVAL);
			}
			catch (InterruptedException e)
			{
				break;
			}
		}
		try
		{
			Naming.unbind(getBindingName(this));
			// With force set to true, the callback is unexported even if remote calls are still in
			// progress.
			UnicastRemoteObject.unexportObject(_callback, true);
		}
		catch (Exception e)
		{
			System.out.println("ProjectBroadcasterThread:unbind " + e);
		}
	}

	/** Tells the copies not yet told of the current project. */
	private void announce()
	{
		Project p = Project.getCurrentProject();
		// The project is compared by identity. Switching to another Project object clears _told,
		// so every peer is told about the new project once.
		if (p != _announced)
		{
			_announced = p;
			_told.clear();
		}
		// _announced has already been updated, so switching to no project and then back again
		// still re-announces to every peer.
		if (p == null || p.isNoProject() || p.getProjectFile() == null || _url == null)
			return;
		String[] names;
		try
		{
			names = Naming.list(_url);
		}
		catch (Exception e)
		{
			return;
		}
		ProjectInfo info = new ProjectInfo(p.getName(), p.getProjectFile().getAbsolutePath(), System.getProperty("user.name"), _id);
		for (String name : names)
		{
			// Naming.list returns URL-form names, so only the part after the last '/' is kept, for
			// example "ProjectCallback-4321-1".
			String bound = name.substring(name.lastIndexOf('/') + 1);
			// _told.add returns false for a name already present. It is added before the call is
			// made, so a peer whose call fails with another error is not retried until the project
			// changes.
			if (!bound.startsWith(NAME_PREFIX) || bound.equals(_id) || !_told.add(bound))
				continue;
			try
			{
				((ProjectCallback) Naming.lookup(_url + "/" + bound)).addProject(info);
			}
			catch (java.rmi.ConnectException | java.rmi.NotBoundException e)
			{
				// a copy that ended without unbinding: its name is dropped
				unbindQuietly(_url + "/" + bound);
			}
			catch (Exception e)
			{
				System.out.println("ProjectBroadcasterThread:could not tell " + bound + " " + e);
			}
		}
	}

	private static void unbindQuietly(String name)
	{
		try
		{
			Naming.unbind(name);
		}
		catch (Exception e)
		{
			// gone already
		}
	}

	/** The projects the other copies announced. */
	public List<ProjectInfo> getProjects()
	{
		synchronized (_projectList)
		{
			// The snapshot is taken while holding the list's own lock, so remote adds cannot
			// change it mid-copy, and callers can iterate the copy freely.
			return new ArrayList<ProjectInfo>(_projectList);
		}
	}

	public void stopBroadcasting()
	{
		_stopped = true;
		interrupt();
	}

	// package-level accessors for the callback

	/** The port of the registry, as the setting ProjectBroadcaster.port names it. */
	static int findPort()
	{
		return ConfigurationStore.getInt("ProjectBroadcaster.port", Registry.REGISTRY_PORT);
	}

	/** The registry's address on this machine. */
	static String getUrl(int port)
	{
		// For example, port 1099 gives "//localhost:1099".
		return "//localhost:" + port;
	}

	static void setUrl(ProjectBroadcasterThread thread, String url)
	{
		thread._url = url;
	}

	static String getBindingName(ProjectBroadcasterThread thread)
	{
		// For example, "//localhost:1099/ProjectCallback-4321-1"; this is the name that both the
		// bind and the unbind in run() use.
		return thread._url + "/" + thread._id;
	}

	static List<ProjectInfo> getProjectList(ProjectBroadcasterThread thread)
	{
		// Returns the live synchronized list, not a copy, so that addProject can append to it.
		return thread._projectList;
	}

	/**
	 * Internal implementation of the project callback RMI object.
	 */
	public static class ProjectCallbackImpl extends UnicastRemoteObject
		implements ProjectCallback
	{
		final ProjectBroadcasterThread broadcaster;

		/**
		 * Creating this object exports it through the superclass and binds it in the registry, so
		 * construction alone publishes it to remote callers.
		 */
		public ProjectCallbackImpl(ProjectBroadcasterThread projectBroadcasterThread)
			throws RemoteException
		{
			super();

			this.broadcaster = projectBroadcasterThread;

			int port = ProjectBroadcasterThread.findPort();

			// Bind this object in the registry
			{
				int portInc = 1;
				// The broadcaster's URL is set from each port before the bind is attempted; a failed
				// bind tries the next port, up to ten ports.
				for (int tries = 0; tries < 10; tries++)
				{
					ProjectBroadcasterThread.setUrl(this.broadcaster, ProjectBroadcasterThread.getUrl(port));
					// With the default port, the ports tried are 1099 through 1108; the first port
					// where the bind succeeds stays as the broadcaster's URL.
					if(RmiRegistryUtil.bindObjectInRegistry(this, ProjectBroadcasterThread.getBindingName(this.broadcaster), port))
						break;
					port = port + portInc;
				}
			}
		}

		/**
		 * Called by a remote server to add a project to this client's project list.
		 *
		 * @param proj The project Info object; ignored if null.
		 */
		public void addProject(ProjectInfo proj)
		{
			// Null projects are dropped, so this call never adds a null entry to the list.
			if(proj != null)
			{
				// Every announcement received is appended, so the same project from the same
				// sender can appear more than once.
				ProjectBroadcasterThread.getProjectList(this.broadcaster).add(proj);
			}
		}
	}
}
