/*
 * Holds a working set as a list of unique entries, each a manager's class name and name.
 * setManagers rebuilds the list from proxies, and contains tests a proxy by the same pair. What
 * counts as a duplicate rests on WorkingSetEntry's equals.
 */
package com.ixnebex.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A named subset of a project's managers: one WorkingSetEntry per manager, its class name as the
 * key and its name as the value.
 */
public class ProjectWorkingSet
{
	private final List<WorkingSetEntry> _entries = new ArrayList<WorkingSetEntry>();

	public List<WorkingSetEntry> getEntries()
	{
		// The live list: entries added through it skip the duplicate check in addEntry.
		return _entries;
	}

	/** Adds the entry for the key and value unless it is there already. */
	public void addEntry(String key, String value)
	{
		WorkingSetEntry entry = new WorkingSetEntry(this, key, value);
		if (!_entries.contains(entry))
			_entries.add(entry);
	}

	/** Makes the set hold just the managers of these proxies. */
	public void setManagers(List<ManagerProxy> proxies)
	{
		_entries.clear();
		for (ManagerProxy proxy : proxies)
			addEntry(proxy.getClassName(), proxy.getName());
	}

	/** Whether the set holds the proxy's manager. */
	public boolean contains(ManagerProxy proxy)
	{
		return _entries.contains(new WorkingSetEntry(this, proxy.getClassName(), proxy.getName()));
	}
}
