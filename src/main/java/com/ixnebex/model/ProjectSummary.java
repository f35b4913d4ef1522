package com.ixnebex.model;

/**
 * Describes a project summary for the recent project lists, 
 * or project summary lists. Basically it is a project file and
 * description mapping. 
 * 
 * 
 */
public class ProjectSummary {
	
	/**
	 * Plain public fields with no defaults; any of them may be null.
	 */
	public String name;
	public String directory;
	public String description;
}
