/*
 * Reads and writes one optional line naming the chosen working set. Reading resets the choice
 * first, so a file without a Selected line means none; writing a null choice leaves an empty file.
 * Both reading and writing clear the modified flag only on success.
 */
package com.ixnebex.model;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;

import com.ixnebex.io.RmaFile;

/**
 * The project's choice of working set, kept in its .pws file as "Selected=name" (no line where
 * none is chosen).
 */
public class ProjectWorkingSetManager extends AbstractManager
{
	private static final String SELECTED = "Selected=";
	private String _selected;

	/** The name of the chosen working set, or null for none. */
	public String getSelectedWorkingSet()
	{
		return _selected;
	}

	public void setSelectedWorkingSet(String name)
	{
		_selected = name;
		setModified(true);
	}

	@Override
	public boolean readData()
	{
		RmaFile file = getFile();
		if (file == null || !file.exists())
			return false;
		try (BufferedReader reader = file.getBufferedReader())
		{
			// Reset before reading, so a file with no Selected line means no choice.
			_selected = null;
			String line;
			while ((line = reader.readLine()) != null)
			{
				if (line.startsWith(SELECTED))
					_selected = line.substring(SELECTED.length());
			}
		}
		catch (IOException e)
		{
			System.out.println("readData:failed to read " + file + " " + e);
			return false;
		}
		setModified(false);
		return true;
	}

	@Override
	public boolean saveData(RmaFile file)
	{
		if (file == null)
			return false;
		try (BufferedWriter writer = file.getBufferedWriter())
		{
			// A null resource is allowed in try-with-resources, so a null writer reaches this
			// check and returns false.
			if (writer == null)
				return false;
			if (_selected != null)
			{
				writer.write(SELECTED + _selected);
				writer.newLine();
			}
		}
		catch (IOException e)
		{
			System.out.println("saveData:failed to write " + file + " " + e);
			return false;
		}
		setModified(false);
		return true;
	}
}
