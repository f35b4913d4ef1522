/*
 * Holds a display name and a class name; toString() returns only the name, so a table cell shows
 * the name while getClassname() gives the class.
 */
package com.ixnebex.editors;

/**
 * A name shown in a table cell together with the class name it stands for.
 */
public class ClassNamedItem
{
	private final String name;
	private final String classname;

	public ClassNamedItem(String name, String classname)
	{
		this.name = name;
		this.classname = classname;
	}

	public String getClassname()
	{
		return classname;
	}

	@Override
	public String toString()
	{
		return name;
	}
}
