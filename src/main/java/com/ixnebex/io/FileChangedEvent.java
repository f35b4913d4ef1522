/*
 * Event whose source is the changed file; getFile casts the source back to File.
 */
package com.ixnebex.io;

import java.io.File;
import java.util.EventObject;

/**
 * Tells a {@link FileChangedListener} which watched file changed.
 */
public class FileChangedEvent extends EventObject
{
	public FileChangedEvent(File file)
	{
		super(file);
	}

	public File getFile()
	{
		return (File) getSource();
	}
}
