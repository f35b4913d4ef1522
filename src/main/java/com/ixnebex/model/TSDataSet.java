/*
 * Keeps only the file of a time-series data set. readData checks that a file is set, and saveData
 * asks HecDataManager to create the DSS file at the file's absolute path.
 */
package com.ixnebex.model;

import com.ixnebex.io.RmaFile;

import hec.heclib.dss.HecDataManager;

/**
 * A time-series data set: a manager whose file is a DSS file. Its records are read and written
 * through the DSS file manager where they are used; the manager itself only keeps the file.
 */
public class TSDataSet extends AbstractManager
{
	public TSDataSet()
	{
		super();
	}

	/** Nothing to read ahead: the records stay in the DSS file. True where there is a file. */
	@Override
	public boolean readData()
	{
		return getFile() != null;
	}

	/** Makes the DSS file where it does not exist yet. */
	@Override
	public boolean saveData(RmaFile file)
	{
		// A null file or a failed create returns false and leaves the modified flag unchanged.
		if (file == null || !new HecDataManager(file.getAbsolutePath()).create())
			return false;
		setModified(false);
		return true;
	}
}
