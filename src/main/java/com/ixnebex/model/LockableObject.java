/*
 * Gives the lock file through which such an object is locked.
 */
package com.ixnebex.model;

import com.ixnebex.io.RmaFile;

/**
 * Something that is locked through a lock file; its toString names it in lock messages.
 */
public interface LockableObject
{
	RmaFile getLockFile();
}
