/*
 * Importer contract: init takes a FileEntry, importManager takes a Project, each returning a
 * boolean.
 */
package com.ixnebex.model;

public interface ManagerImporter 
{
	public boolean init (FileEntry file);
	public boolean importManager (Project p);
}
