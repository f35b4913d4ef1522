/*
 * Records one plugin manifest entry: its jar, its class name, whether its main ran, and any error
 * it raised. The class name without its package is used for display.
 */
package com.ixnebex.util;

import java.io.File;

public class PluginRef
{
	private File jarFile;
	private String className;
	private boolean started;
	private Throwable exception;
	private String simpleName; //exclude the package

	public PluginRef(File jar, String mainClass)
	{
		jarFile = jar;
		className = mainClass;
		// Everything after the last dot is kept: "com.a.Tool" gives "Tool", and a name with no dot
		// is used whole.
		int lastDot = className.lastIndexOf('.');
		if (lastDot > -1)
		{
			simpleName = className.substring(lastDot+1);
		}
		else
		{
			simpleName = className;
		}
	}
	
	public String getClassName()
	{
		return className;
	}
	
	public File getJarFile()
	{
		return jarFile;
	}

	public void setStartedSucessfully(boolean b)
	{
		started = b;
		
	}

	public boolean hasStartedSucessfully()
	{
		return started;
	}

	public void setException(Throwable t)
	{
		exception = t;
	}
	
	public Throwable getException()
	{
		return exception;
	}
	
	@Override
	public String toString()
	{
		return simpleName;
	}
	
	@Override
	public int hashCode()
	{
		return className.hashCode();
	}
}
