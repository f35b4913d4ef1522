/*
 * Opens a stream alignment file as a new container, adds it to the current project and shows it in
 * the browser, as an undoable command. The constructor stores the file and hands the command at
 * once to the inherited command manager. Undo removes the container from the project and saves any
 * unsaved changes.
 */
package com.ixnebex.commands;

import com.ixnebex.client.Browser;
import com.ixnebex.io.RmaFile;
import com.ixnebex.model.Project;
import com.ixnebex.model.StreamAlignmentContainer;

import rma.util.RMAIO;

/**
 * The OpenStreamAlignmentCommand is used to display existing StreamAlignment objects.
 */
public class OpenStreamAlignmentCommand extends AbstractCommand 
{
    private RmaFile file;
    private StreamAlignmentContainer container;
    private Project project;
    
    /**
     * Constructor for the OpenStreamAlignmentCommand
     * @param file the file that will be opened
     */
    public OpenStreamAlignmentCommand(RmaFile file){
        this.file = file;
        // The file must be set before this call, since it is the only input doCommand uses.
        cmdManager.invokeCommand( this );
    }

    /** 
     * @see com.ixnebex.commands.Command#doCommand()
     */
    public boolean doCommand(){
    	container = new StreamAlignmentContainer();
    	container.setFile( file );
    	container.setName( RMAIO.getFileNameNoExtension( file.getName() ) );
    	container.readData();
        // The project is kept so undo removes the container from this project even if the current
        // project changes later.
        project = Project.getCurrentProject();
        project.addManager(container);
        Browser.getBrowserFrame().displayManager(container);
        return true;
    }

    /** 
     * @see com.ixnebex.commands.Command#undoCommand()
     */
    public boolean undoCommand(){
        // Map cleanup runs only when the project actually held the container.
        if(project.removeManager(container))
        	Browser.getBrowserFrame().removeManagerFromAllMaps(container);
		if(container.isModified()){
			 container.saveData();
		}
        return true;
    }


    /** 
     * @see com.ixnebex.commands.Command#getCommandMessage()
     */
    public String getCommandMessage(){
        System.out.println("getCommandMessage: TODO Implement me");
        return null;
    }
}
