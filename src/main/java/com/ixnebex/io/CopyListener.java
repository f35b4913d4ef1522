package com.ixnebex.io;

/**
 * Told when a {@link CopyProgress} copy has finished.
 */
public interface CopyListener
{
	/** @param count the number of files copied */
	void copyFinished(int count);
}
