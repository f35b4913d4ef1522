/*
 * Wraps a project file so that list and table cells show it by the text from toString.
 */
package com.ixnebex.editors;

import java.io.File;

/**
 * A project file in the project selector, shown by the project's name: the file's name less its
 * extension.
 */
public class ProjectFileItem
{
	private final File file;

	public ProjectFileItem(File file)
	{
		this.file = file;
	}

	public File getFile()
	{
		return file;
	}

	@Override
	public String toString()
	{
		String name = file.getName();
		// The name is cut only at a dot after its first character: "river.prj" shows river,
		// "a.b.prj" shows a.b, and ".prj" stays whole.
		return name.lastIndexOf('.') > 0 ? name.substring(0, name.lastIndexOf('.')) : name;
	}
}
