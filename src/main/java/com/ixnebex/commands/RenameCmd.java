package com.ixnebex.commands;

import com.ixnebex.client.Browser;
import com.ixnebex.client.BrowserI18n;

import hec.lang.NamedType;

/**
 * Renaming command for a named object.
 */
public class RenameCmd extends AbstractCommand 
{
    /** the named object for this command */
    private NamedType namedType;
    
    /** the new name and description for the object */
    private String newName;
    private String newDescription;
    
    /** the original name and description for the object */
    private String oldName;
    private String oldDescription;
    
    /**
     * Constructor for this command.
     * @param namedType the object to which this command applies.
     * @param name the new name
     * @param description create new description
     */
    public RenameCmd( NamedType namedType, String name, String description) {
        this.namedType = namedType;
        this.newName = name;
        this.newDescription = description;
        
        // Constructing the command runs it at once.
        cmdManager.invokeCommand(this);
    }

    /**
     * @see com.ixnebex.commands.Command#doCommand()
     */
    public boolean doCommand(){
        /*  the Command.doCommand() is responsible for storing all old state values
         *  and setting the new state values 
         */
        oldName = namedType.getName();
        oldDescription = namedType.getDescription();
        
        namedType.setName(newName);
        namedType.setDescription(newDescription);
        namedType.setModified(true);
        
        return true;
    }

    /**
     * @see com.ixnebex.commands.Command#undoCommand()
     */
    public boolean undoCommand(){
        /*
         * undoCommand should swap the old and new state values for the object
         */

        newName = namedType.getName();
        newDescription = namedType.getDescription();
        
        // The current values are captured before restoring. This lets a later doCommand reapply
        // the name that was undone.
        namedType.setName(oldName);
        namedType.setDescription(oldDescription);
        namedType.setModified(true);

		// After the swap, newName holds the name being undone. The message therefore reads from
		// that name to the restored one.
		Object[] args = { newName, namedType.getName() };
        Browser.getBrowserFrame().addMessage( BrowserI18n.getI18n( "Object.RenamedMessage" ).format( args ) );
        
        return true;
    }

    /**
     * @see com.ixnebex.commands.Command#getCommandMessage()
     */
    public String getCommandMessage(){
		// Uses oldName captured by doCommand. Before the first run, that argument is null.
		Object[] args = { oldName, namedType.getName() };
		return BrowserI18n.getI18n("Object.RenamedMessage").format(args);
    }
}
