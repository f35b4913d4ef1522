/*
 * Contract for taking, checking and releasing a project's write lock, possibly backed by a lock
 * file.
 */
package com.ixnebex.io;

/**
 * Locks a project against being opened for writing twice.
 */
public interface ProjectLocker
{
	/** The file that holds the lock, or null where no file does. */
	RmaFile getLockFile();

	boolean isLocked();

	boolean unlockFile();

	/** @return true where the lock was taken */
	boolean lockFile();
}
