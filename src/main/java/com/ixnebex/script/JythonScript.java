/*
 * Holds a Jython script named by its file path. getScript reads the file again whenever no unsaved
 * text is pending, so it follows changes made to the file elsewhere. setScript stores text and
 * marks it modified until saveScript writes it or setModified(false) drops it. Equality and hash
 * go by file name alone, so two objects for one path count as one script.
 */
package com.ixnebex.script;

import hec.script.Script;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import rma.util.RMAIO;

/**
 * A Jython script kept in a file. Its text is read from the file each time it is asked for, unless
 * setScript gave one that is not saved yet, and written back by saveScript.
 */
public class JythonScript extends Script
{
	private final String _fileName;
	private String _script;
	private boolean _modified;

	public JythonScript(String fileName)
	{
		_fileName = fileName;
	}

	public String getFileName()
	{
		return _fileName;
	}

	@Override
	public String getScript()
	{
		// While modified, the stored text wins; otherwise the file is read again on each call.
		if (_script == null || !_modified)
		{
			_script = readScript();
		}
		return _script;
	}

	public void setScript(String script)
	{
		_script = script;
		_modified = true;
	}

	public void setModified(boolean modified)
	{
		// Clearing the flag without saving makes the next getScript discard the stored text and
		// read the file.
		_modified = modified;
	}

	private String readScript()
	{
		try
		{
			Path path = Paths.get(_fileName);
			// A missing file reads as empty text, and so does a read error.
			return Files.exists(path) ? new String(Files.readAllBytes(path), StandardCharsets.UTF_8) : "";
		}
		catch (IOException e)
		{
			System.out.println("readScript:failed to read " + _fileName + " " + e);
			return "";
		}
	}

	/**
	 * Writes the text to the file, making its folder where it is missing.
	 */
	public boolean saveScript()
	{
		try
		{
			Path path = Paths.get(_fileName).toAbsolutePath();
			Files.createDirectories(path.getParent());
			// Writes what getScript returns: the pending text when modified, otherwise the file's
			// own text again.
			Files.write(path, getScript().getBytes(StandardCharsets.UTF_8));
			// With the flag cleared, the next getScript reads back the file just written.
			_modified = false;
			return true;
		}
		catch (IOException e)
		{
			System.out.println("saveScript:failed to write " + _fileName + " " + e);
			return false;
		}
	}

	/** The file's name without folder or extension. */
	@Override
	public String toString()
	{
		return RMAIO.getFileNameNoExtension(_fileName);
	}

	@Override
	public boolean equals(Object o)
	{
		return o instanceof JythonScript && _fileName.equals(((JythonScript) o)._fileName);
	}

	@Override
	public int hashCode()
	{
		return _fileName.hashCode();
	}
}
