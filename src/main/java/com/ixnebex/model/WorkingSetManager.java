/*
 * Reads and writes a ProjectWorkingSet as plain text lines. readData rebuilds the set's entries
 * from the manager's file, and saveData writes one prefixed key|value line per entry in the set's
 * order. Reading splits each line at its first bar, so a set saved and read back keeps its entries
 * as long as no key holds a bar.
 */
package com.ixnebex.model;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;

import com.ixnebex.io.RmaFile;

/**
 * A working set of the project, kept in its own .ws file: one "Entry=class|name" line per manager
 * in the set.
 */
public class WorkingSetManager extends AbstractManager
{
	private static final String ENTRY = "Entry=";
	private final ProjectWorkingSet _workingSet = new ProjectWorkingSet();

	public ProjectWorkingSet getWorkingSet()
	{
		return _workingSet;
	}

	@Override
	public boolean readData()
	{
		RmaFile file = getFile();
		if (file == null || !file.exists())
			return false;
		try (BufferedReader reader = file.getBufferedReader())
		{
			// The entries are cleared before parsing, so reading replaces the set instead of
			// adding to it.
			_workingSet.getEntries().clear();
			String line;
			while ((line = reader.readLine()) != null)
			{
				// The line is split at its first bar: "Entry=Gage|North Fork" gives key "Gage" and
				// value "North Fork". A value may hold more bars but a key may not, and lines
				// without the prefix or a bar are skipped.
				int bar = line.indexOf('|');
				if (line.startsWith(ENTRY) && bar > 0)
					_workingSet.addEntry(line.substring(ENTRY.length(), bar), line.substring(bar + 1));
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
			if (writer == null)
				return false;
			for (WorkingSetEntry entry : _workingSet.getEntries())
			{
				// Each line has the form readData parses back.
				writer.write(ENTRY + entry.key + "|" + entry.value);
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
