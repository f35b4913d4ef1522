package com.ixnebex.commands;

import com.ixnebex.client.Browser;
import com.ixnebex.client.MapSchematic;
import com.ixnebex.client.BrowserI18n;
import com.ixnebex.model.Manager;
import com.ixnebex.model.Project;

import hec.map.MapObjectInterface;

import java.util.List;

/**
 * The RemoveManagerCmd is used for removing managers.
 */
public class RemoveManagerCmd extends AbstractCommand {
    private Manager manager;
	private boolean wasModified;

    /**
     * Constructs the command to remove manager.
     * @param manager the manager to be removed.
     */
    public RemoveManagerCmd( Manager manager ){
        this.manager = manager;
		// Constructing the command runs it at once.
		cmdManager.invokeCommand( this );
    }

    /**
     * @see com.ixnebex.commands.Command#doCommand()
     */
    public boolean doCommand(){
    	Project project = manager.getProject();
    
        // Records the flag before removal so undo can restore a clean state.
        wasModified = project.isModified();
        
        project.removeManager( manager );
		
		// Only managers that are map objects have map layers to take out of each schematic.
		if (manager instanceof MapObjectInterface) {
	    	//remove this manager (map) from all maps
			List mapSchematicList = Browser.getBrowserFrame().getMapSchematicList();
			for (int i=0; i<mapSchematicList.size(); i++) {
				((MapSchematic)mapSchematicList.get(i)).getMapPanel().removeManagerMap((MapObjectInterface)manager);
			}
		}

        return true;
    }

    /**
     * @see com.ixnebex.commands.Command#undoCommand()
     */
    public boolean undoCommand(){
        Project project = manager.getProject();
        project.addManager( manager );
		// If the project was unmodified before the removal, undo resets it to unmodified after
		// adding the manager back.
		if(!wasModified)
		{
			project.setModified(false);
		}
        return true;
    }

    /**
     * @see com.ixnebex.commands.Command#getCommandMessage()
     */
    public String getCommandMessage(){
        return   BrowserI18n.getI18n( "Manager.RemovedMessage" ).format( manager );
    }
}
