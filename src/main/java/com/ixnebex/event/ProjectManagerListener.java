/*
 * Callbacks passing the ManagerProxy of a manager that was added to or removed from a project.
 */
package com.ixnebex.event;

import java.util.EventListener;

import com.ixnebex.model.ManagerProxy;

/**
 * Told when a project gains or loses a manager.
 */
public interface ProjectManagerListener extends EventListener
{
	void managerAdded(ManagerProxy proxy);

	void managerRemoved(ManagerProxy proxy);
}
