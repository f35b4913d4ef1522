package com.ixnebex.model;

/**
 * The command that saves a project under another name and folder.
 */
public interface SaveAsProjectCmd
{
	/** @return true where the user should then be asked to save changes */
	boolean saveProjectAs(Project oldProject, Project newProject);
}
