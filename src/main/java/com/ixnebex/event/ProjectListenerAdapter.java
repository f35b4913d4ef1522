/*
 * Gives a no-op body to every ProjectListener callback, so a listener can extend it and override
 * only the events it handles.
 */
package com.ixnebex.event;

/**
 * A {@link ProjectListener} that ignores every event; subclasses override the ones they want.
 */
public class ProjectListenerAdapter implements ProjectListener
{
	/**
	 * Each override here is deliberately empty, so events a subclass does not handle are silently
	 * dropped.
	 */
	@Override
	public void projectOpened(ProjectEvent event)
	{
	}

	@Override
	public void projectLoaded(ProjectEvent event)
	{
	}

	@Override
	public void projectSaved(ProjectEvent event)
	{
	}

	@Override
	public void projectClosed(ProjectEvent event)
	{
	}

	@Override
	public void childProjectOpened(ProjectEvent event)
	{
	}

	@Override
	public void childProjectClosed(ProjectEvent event)
	{
	}
}
