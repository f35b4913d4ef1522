/*
 * Plain holder for one workspace file's header values: the file is fixed at construction, while
 * every other value starts at zero or null until its setter fills it in.
 */
package com.ixnebex.io;

import hec.io.HecFile;

/**
 * What {@link WorkspaceInfoReader} reads from a workspace file's header: the file, when it was
 * last changed, and the name, description, creation time and creator it names.
 */
public class WorkspaceInfo
{
	private final HecFile file;
	/**
	 * Stays 0 until set; the getter does not read the file itself.
	 */
	private long lastModified;
	private String name;
	private String description;
	private long createdOn;
	/**
	 * The creator's class name as read from the header; null until set.
	 */
	private String className;

	public WorkspaceInfo(HecFile file)
	{
		this.file = file;
	}

	public HecFile getFile()
	{
		return file;
	}

	public long getLastModified()
	{
		return lastModified;
	}

	public void setLastModified(long lastModified)
	{
		this.lastModified = lastModified;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public String getDescription()
	{
		return description;
	}

	public void setDescription(String description)
	{
		this.description = description;
	}

	public long getCreatedOn()
	{
		return createdOn;
	}

	public void setCreatedOn(long createdOn)
	{
		this.createdOn = createdOn;
	}

	public String getClassName()
	{
		return className;
	}

	public void setClassName(String className)
	{
		this.className = className;
	}
}
