package com.ixnebex.commands;

import com.ixnebex.client.Browser;
import com.ixnebex.client.BrowserI18n;
import com.ixnebex.io.FileManagerImpl;
import com.ixnebex.io.RmaFile;
import com.ixnebex.model.Manager;
import com.ixnebex.model.ManagerProxy;

/**
 * Manager renaming command.
 *
 */
public class RenameManagerCmd extends AbstractCommand {
    /** the Manager for this command */
    protected Manager _manager;
    
    /** the new name, description and file for the Manager */
    protected String _newName;
    protected String _newDesc;
    protected String _newFile;
    
    /** the original name, description and file for the Manager */
    protected String _origName;
    protected String _origDesc;
    protected String _origFile;
    
    /**
     * Constructor for this command.
     * @param manager the manager to which this command applies.
     * @param name the new name
     * @param description create new description
     * @param file the new file path
     */
    public RenameManagerCmd( Manager manager, String name, String description, String file) {
        _manager = manager;
        _newName = name;
        _newDesc = description;
        _newFile = file;
        
        // Constructing the command runs it at once.
        cmdManager.invokeCommand( this );
    }

    /**
     * @see com.ixnebex.commands.Command#doCommand()
     */
    public boolean doCommand(){
        // Empty hook for subclasses, called before any state changes.
        startCommand();
        /*  the Command.doCommand() is responsible for storing all old state values
         *  and setting the new state values 
         */
        _origName = _manager.getName();
        _origDesc = _manager.getDescription();
        // The path is kept as a string so undo can look the file up again through the file
        // manager.
        _origFile = _manager.getFile().getAbsolutePath();
        
        RmaFile oldFile = _manager.getFile();
        _manager.setName(_newName);
        _manager.setDescription(_newDesc);
        RmaFile newFile = FileManagerImpl.getFileManager().getFile(_newFile);
        _manager.setFile( newFile );
        // The proxy, if the project has one for this manager, is kept in step with the manager's
        // name, description and file.
        ManagerProxy mgrProxy = _manager.getProject().getManagerProxy( _manager );
        if (mgrProxy != null) {
            mgrProxy.setName(_newName);
            mgrProxy.setDescription(_newDesc);
            mgrProxy.setFile(newFile);
        }
        // The file at the old path stays until the project is saved under the new one, so a
        // project left unsaved (or an undo) still finds the manager's data there.
        _manager.setModified( true );
        // doCommand marks both the manager and the project modified; undo marks only the manager.
        _manager.getProject().setModified( true );
        
        // add the renamed action message to the status bar

        Object[] args = { _origName, _manager.getName() };
        Browser.getBrowserFrame().addMessage( BrowserI18n.getI18n( "Manager.RenamedMessage" ).format( args ) );
        finishCommand();
        return true;
    }
    
    protected void startCommand(){
    }
    /**
     * Empty hook for subclasses, called after the status message is added.
     */
    protected void finishCommand(){
    }

    /**
     * @see com.ixnebex.commands.Command#undoCommand()
     */
    public boolean undoCommand(){
        /*
         * undoCommand should swap the old and new state values for the manager
         */
        _newName = _manager.getName();
        _newDesc = _manager.getDescription();
        // Current values are captured before restoring, so a later doCommand reapplies this name,
        // description and file.
        _newFile = _manager.getFile().getAbsolutePath();
        
        _manager.setName(_origName);
        _manager.setDescription( _origDesc );
        RmaFile f = FileManagerImpl.getFileManager().getFile(_origFile);
        _manager.setFile( f );
        _manager.setModified( true );

        // keep the proxy object in the same state as the manager
        ManagerProxy mgrProxy = _manager.getProject().getManagerProxy( _manager );
        if (mgrProxy != null) {
            mgrProxy.setName(_origName);
            mgrProxy.setDescription(_origDesc);
            mgrProxy.setFile(f);
        }
        
        Object[] args = { _newName, _manager.getName() };
        Browser.getBrowserFrame().addMessage( BrowserI18n.getI18n( "Manager.RenamedMessage" ).format( args ) );
        finishUndoCommand();
        return true;
    }

    protected void startUndoCommand(){
    }
    /**
     * Empty hook for subclasses, called at the end of undo.
     */
    protected void finishUndoCommand(){
    }
    
    /**
     * @see com.ixnebex.commands.Command#getCommandMessage()
     */
    public String getCommandMessage(){
        System.out.println("getCommandMessage: TODO Implement me" );
        return null;
    }
}
