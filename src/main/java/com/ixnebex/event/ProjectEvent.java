/*
 * Immutable event that pairs its source with the project it concerns.
 */
package com.ixnebex.event;

import java.util.EventObject;

import com.ixnebex.model.Project;

/**
 * Tells a {@link ProjectListener} which project was opened, loaded, saved or closed.
 */
public class ProjectEvent extends EventObject
{
	/**
	 * Set once in the constructor and never checked, so it is null wherever the caller passes
	 * null.
	 */
	private final Project project;

	public ProjectEvent(Object source, Project project)
	{
		super(source);
		this.project = project;
	}

	public Project getProject()
	{
		return project;
	}
}
