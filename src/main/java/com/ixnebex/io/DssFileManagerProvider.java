/*
 * Eagerly built single HecDSSFileDataManager, shared with every caller through a static getter.
 */
package com.ixnebex.io;

import hec.heclib.dss.HecDSSFileDataManager;

/**
 * Hands out the one DSS file manager that the program reads and writes DSS records through.
 */
public final class DssFileManagerProvider
{
	private static final HecDSSFileDataManager DSS_FILE_MANAGER = new HecDSSFileDataManager();

	private DssFileManagerProvider()
	{
	}

	public static HecDSSFileDataManager getDssFileManager()
	{
		return DSS_FILE_MANAGER;
	}
}
