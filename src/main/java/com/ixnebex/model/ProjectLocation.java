/*
 * Pairs a display name with a base directory and derives the project, forecast and data
 * directories by appending the matching subdirectory from ProjectLocationStore. Equality compares
 * name and directory, while hashing uses the directory only, so equal locations always hash alike.
 */
package com.ixnebex.model;

import rma.util.RMAIO;

public class ProjectLocation implements Cloneable
{

	private String name;

	private String directory;
	
	public ProjectLocation(String name, String directory)
	{
		this.name = name;
		this.directory = directory;
	}
	
	public String getName()
	{
		return name;
	}
	
	public void setName(String name)
	{
		this.name = name;
	}
	
	public String getDirectory()
	{
		return directory;
	}
	
	
	/**
	 * Returns the project directory (including the model subdirectory)
	 * @return The project directory
	 */
	public String getProjectDirectory()
	{
		String modSubDir = ProjectLocationStore.getProjectSubdirectory();
		// When the store returns null, the base directory is returned as is; otherwise RMAIO joins
		// the base and the subdirectory.
		if (modSubDir != null)
			return RMAIO.concatPath(getDirectory(), modSubDir);
		return getDirectory();
	}


	/**
	 * Returns the forecast directory.
	 * @return The forecast directory
	 */
	public String getForecastDirectory()
	{
		String foreSubDir = ProjectLocationStore.getForecastSubdirectory();
		if (foreSubDir != null)
			return RMAIO.concatPath(getDirectory(), foreSubDir);
		return getDirectory();
	}
	
	/**
	 * Returns the data directory.
	 * @return The data directory
	 */
	public String getDataDirectory()
	{
		String dataSubDir = ProjectLocationStore.getDataSubdirectory();
		if (dataSubDir != null)
			return RMAIO.concatPath(getDirectory(), dataSubDir);
		return getDirectory();
	}
	
	
	public void setDirectory(String directory)
	{
		this.directory = directory;
	}
	@Override
	public boolean equals(Object obj)
	{
		// Delegates to the typed overload so both signatures share one comparison; null and any
		// other type are never equal.
		if (obj instanceof ProjectLocation)
			return equals((ProjectLocation)obj);
		else 
			return false;
	}
	
	public boolean equals(ProjectLocation obj)
	{
		if (obj == null) return false;
		else if (obj == this) return true;
		else return (obj.getName().equals(getName()) &&
				obj.getDirectory().equals(getDirectory()));
	}
	
	@Override
	public int hashCode()
	{
		// A directory-only hash stays consistent with equals, since equal locations share a
		// directory; a null directory throws here.
		return getDirectory().hashCode();
	}
	
	/**
	 * Return a shallow copy of this ProjectLocation.
	 */
	@Override
	public Object clone()
	{
		try
		{
			// Object.clone does not throw for a Cloneable class, and the copy shares the same name
			// and directory strings.
			return super.clone();
		}
		catch(CloneNotSupportedException cse)
		{
			return null;
		}
	}
	
	@Override
	public String toString()
	{
		return getName();
	}

}
