package com.ixnebex.model;

import rma.util.RMAIO;

/**
 * Global access to the path of the project that is open, and helpers to
 * convert paths relative to it.
 */
public class ProjectPaths {

	/**
	 * One global path for the open project; every caller sees the latest value set.
	 */
	private static String projectPath = null;

	/**
	 * Set the project path.
	 * 
	 * @param path
	 *            The project path.
	 */
	public static void setProjectPath( String path ) {
		projectPath = path;
	}

	/**
	 * Get the Global project path based on the actual open project.
	 * 
	 * @return The project path.
	 */
	public static String getProjectPath() {
		return projectPath;
	}
	
	/**
	 * Both helpers use the path as last set; with none set they pass null to RMAIO.
	 */
	public static String getRelativePath( String other ) {
		return RMAIO.getRelativePath( projectPath, other );
	}
	
	public static String getAbsolutePath( String path ) {
		return RMAIO.makeAbsolutePath( projectPath, path );
	}

}
