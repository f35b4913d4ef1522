/*
 * Contract for the program's file access: shared RmaFile instances per path, existence and count
 * queries, byte copies, and filtered listing.
 */
package com.ixnebex.io;

import java.io.FilenameFilter;
import java.util.List;

/**
 * Hands out the program's files, one {@link RmaFile} per path, so that a file's locks and open
 * streams are shared by everyone who uses it.
 */
public interface FileManager
{
	/** The file for the path, the same instance for as long as anyone holds it. */
	RmaFile getFile(String path);

	/** The shared file of the path where shared is set, else a file of its own. */
	RmaFile getFile(String path, boolean shared);

	/**
	 * Answers by path, so a caller can test for a file without asking for an RmaFile.
	 */
	boolean fileExists(String path);

	/** The number of files under the folder, sub-folders included. */
	int getFileCount(String directory);

	/** Copies the file's bytes to the destination; false where that fails. */
	boolean copyFile(RmaFile source, RmaFile destination);

	/** The paths of the folder's files that the filter accepts, sub-folders' too where recurse is set. */
	List<String> list(String directory, FilenameFilter filter, boolean recurse);
}
