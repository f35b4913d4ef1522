package com.ixnebex.commands;

import com.ixnebex.io.RmaFile;
import com.ixnebex.model.Project;
import com.ixnebex.model.WorkingSetManager;

/**
 * The NewWorkingSetManagerCommand is used to create a new working set manager object.
 */
public class NewWorkingSetManagerCommand extends AbstractNewManagerCommand 
{

	/**
	 * Constructor initializes this command for use, but does not create the object.
	 * @param project
	 * @param name
	 * @param description
	 * @param file
	 */
	public NewWorkingSetManagerCommand( Project project, String name, String description,RmaFile file){
		super(project,name,description,file);
	}
    
	/**
	 * @see com.ixnebex.commands.AbstractNewManagerCommand#getExtension()
	 */
    public  String getExtension(){
        // This differs from the project working set extension "pws".
        return "ws";
    }

    /**
     * @see com.ixnebex.commands.AbstractNewManagerCommand#getManagerClass()
     */
    public  String getManagerClass(){
        // The class name and the type returned by getManagerType must name the same manager.
        return WorkingSetManager.class.getName();
    }
    
	/**
	 * @see com.ixnebex.commands.AbstractNewManagerCommand#getManagerType()
	 */
    public  String getManagerType(){
        // The type name matches the simple name of the class returned by getManagerClass.
        return "WorkingSetManager";
    }
}
