/*
 * An immutable value that is passed by value over RMI from the announcing process to its peers.
 * Serializable makes that copy possible, and the fixed serialVersionUID keeps both sides' class
 * versions in agreement.
 */
package com.ixnebex.client;

import java.io.Serializable;

/**
 * A project that a copy of the program has open: its name and file, the user, and the binding
 * name of the copy that announced it.
 */
public class ProjectInfo implements Serializable
{
	private static final long serialVersionUID = 1L;
	private final String _name;
	private final String _path;
	private final String _user;
	private final String _sender;

	public ProjectInfo(String name, String path, String user, String sender)
	{
		_name = name;
		_path = path;
		_user = user;
		_sender = sender;
	}

	public String getName()
	{
		return _name;
	}

	public String getPath()
	{
		return _path;
	}

	public String getUser()
	{
		return _user;
	}

	public String getSender()
	{
		return _sender;
	}

	@Override
	public String toString()
	{
		// For example, "Basin (/p/basin.prj, user1)"; the sender is left out of the text.
		return _name + " (" + _path + ", " + _user + ")";
	}
}
