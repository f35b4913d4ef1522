/*
 * Fills a WorkspaceInfo from the key=value lines of its file, matching keys against four static
 * keyword strings that every caller shares. readFileInfo records the file's modification time,
 * then scans each line and sends recognized keys to the matching setter; unknown keys are ignored.
 * The protected setters change these keywords for all later reads in this package.
 */
package com.ixnebex.io;

import hec.io.HecFile;

import java.io.BufferedReader;

import rma.util.RMAIO;

public class WorkspaceInfoReader{
	protected static String _defaultWorkspaceDescriptionDefinition = "ProjectDescription";
	protected static String _defaultWorkspaceNameDefinition = "ProjectName";
	protected static String _defaultCreatedOnDefinition = "Created";
	protected static String _defaultCreatedByDefinition = "Created By";

	/**
	 * Private, so the class is used only through its static methods.
	 */
	private WorkspaceInfoReader(){
	}
	/**
	 * Reads the name, description, creation time and creator from the workspace file.
	 * @param workspaceInfo
	 * @return true if a name was found
	 */
	public static boolean readFileInfo(WorkspaceInfo workspaceInfo){
		boolean retval=false;
		if(workspaceInfo==null)
			return retval;

		HecFile file = workspaceInfo.getFile();
		if(file==null)
			return retval;
		// Set before reading, so it is recorded even if the read then fails.
		workspaceInfo.setLastModified(file.lastModified());
		BufferedReader f = file.getBufferedReader();
		try{
			for(String s = f.readLine(); s != null; s = f.readLine()){
				// Trimmed first, so leading or trailing spaces don't stop a key from matching.
				s = s.trim();
				String item = RMAIO.getType(s,"=");
				String value = RMAIO.getParam(s,"=");

				// Keys must match exactly, with case; if a key repeats, the later value overwrites
				// the earlier one. Only the name key makes the result true, and the "Created By"
				// value goes to setClassName.
				if(item.compareTo(getDefaultWorkspaceNameDefinition())==0){
					workspaceInfo.setName(value);
					retval=true;
				}
				else if (item.compareTo(getDefaultWorkspaceDescriptionDefinition())==0)
				{
					workspaceInfo.setDescription(value);
				} else if (item.compareTo(getDefaultCreatedOnDefinition())==0)
					workspaceInfo.setCreatedOn(RMAIO.parseLong(value));
				else if (item.compareTo(getDefaultCreatedByDefinition())==0)
					workspaceInfo.setClassName(value);
			}
			// Reached only when the loop finishes; an exception skips this close.
			f.close();
		}
		catch(Exception ex){
			System.out.println("Error Reading File  " + ex);
			ex.printStackTrace();
		}
		// After an exception, this still reports whether a name was read before the error.
		return retval;
	}
	/**
	 *
	 * @return java.lang.String
	 */
	protected static String getDefaultWorkspaceDescriptionDefinition(){
		return _defaultWorkspaceDescriptionDefinition;
	}

	/**
	 * the value of the "CreatedOn" keyword
	 */
	protected static String getDefaultCreatedOnDefinition(){
		return _defaultCreatedOnDefinition;
	}

	protected static void setDefaultCreatedOnDefinition(String value){
		_defaultCreatedOnDefinition = value;
	}

	/**
	 * the value of the "CreatedBy" keyword
	 */
	protected static String getDefaultCreatedByDefinition(){
		return _defaultCreatedByDefinition;
	}

	protected static void setDefaultCreatedByDefinition(String value){
		_defaultCreatedByDefinition = value;
	}

	protected static void setDefaultWorkspaceDescriptionDefinition(String defaultWorkspaceDescriptionDefinition){
		_defaultWorkspaceDescriptionDefinition = defaultWorkspaceDescriptionDefinition;
	}

	/**
	 *
	 * @return java.lang.String
	 */
	protected static String getDefaultWorkspaceNameDefinition(){
		return _defaultWorkspaceNameDefinition;
	}

	protected static void setDefaultWorkspaceNameDefinition(String defaultWorkspaceNameDefinition){
		_defaultWorkspaceNameDefinition = defaultWorkspaceNameDefinition;
	}
}
