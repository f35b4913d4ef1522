package com.ixnebex.commands;

import com.ixnebex.io.RmaFile;
import com.ixnebex.model.Project;
import com.ixnebex.model.ProjectWorkingSetManager;

/**
 * Supplies the extension, manager class and type name that AbstractNewManagerCommand uses for a
 * new project working set manager.
 */
public class NewProjectWorkingSetManagerCommand extends AbstractNewManagerCommand 
{
	/**
	 * Constructor initializes this command for use, but does not create the object.
	 * @param project
	 * @param name
	 * @param description
	 * @param file
	 */	
    public  NewProjectWorkingSetManagerCommand( Project project, String name, String description,RmaFile file){    	
    	super(project,name,description,file);	//send to AbstractNewManagerCommand
    }
    
	
    /** 
	 * @see com.ixnebex.commands.AbstractNewManagerCommand#getExtension()
	 */
	public  String getExtension(){
        // This differs from the plain working set extension "ws".
        return "pws";
    }

	/** 
	 * @see com.ixnebex.commands.AbstractNewManagerCommand#getManagerClass()
	 */
	public  String getManagerClass(){
        return ProjectWorkingSetManager.class.getName();
    }


	/** 
	 * @see com.ixnebex.commands.AbstractNewManagerCommand#getManagerType()
	 */
	public  String getManagerType(){
		// The type name matches the simple name of the class returned by getManagerClass.
		return "ProjectWorkingSetManager";
	}
}
