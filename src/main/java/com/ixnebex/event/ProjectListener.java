/*
 * Callbacks for the project life cycle; each receives a ProjectEvent naming the project concerned,
 * whether that is a top-level project or a child of the open project.
 */
package com.ixnebex.event;

import java.util.EventListener;

/**
 * Told when projects are opened, loaded, saved and closed, and when child projects of the open
 * project are opened and closed.
 */
public interface ProjectListener extends EventListener
{
	void projectOpened(ProjectEvent event);

	void projectLoaded(ProjectEvent event);

	void projectSaved(ProjectEvent event);

	void projectClosed(ProjectEvent event);

	void childProjectOpened(ProjectEvent event);

	void childProjectClosed(ProjectEvent event);
}
