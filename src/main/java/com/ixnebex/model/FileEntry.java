package com.ixnebex.model;

import com.ixnebex.io.RmaFile;

/**
 * 
 *  A file entry for mapping from one file to another. This is used to map from
 *  some original file to a new project file.
 * 
 */
public class FileEntry {

	/** The original file. */
	private RmaFile originalFile;
	
	/** The new target file. */
	private RmaFile newFile;
	
	/** The name of the file. */
	private String name;
	
	/** The Class identifier. */
	private String classType;
	
	/** A description or user message for the file. */
	private String description;

	/**
	 *
	 * @param originalFile The original file
	 * @param newFile The Target or destination of the migration
	 * @param name File name
	 * @param description A user message or description.
	 * @param classType A file class type identifier.
	 */
	public FileEntry(RmaFile originalFile,
					RmaFile newFile,
					String name,
					String description,
					String classType) {

		// No checks are made; any argument may be null and is returned as given.
		this.originalFile = originalFile;
		this.newFile = newFile;
		this.name = name;
		// The constructor takes description before classType, the reverse of this assignment
		// order, so check the argument order at call sites.
		this.classType = classType;
		this.description = description;
	}
	
	/**
	 * @return The name
	 */
	public String getName() {
		return name;
	}
	
	/**
	 * @return Where the file was orignially read from.
	 */
	public RmaFile getOriginalFile() {
		return originalFile;
	}
	
	/**
	 * @return The destination of the copy
	 */
	public RmaFile getNewFile() {
		return newFile;
	}
	/**
	 * @return Return a file classIdentifier for this file into the project.
	 */
	public String getClassType() {
		return classType;
	}

	/**
	 * @return Return the user optional  description.
	 *
	 */
	public String getDescription() {
		return description;
	}
}
