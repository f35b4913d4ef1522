package com.ixnebex.commands;

import com.ixnebex.client.BrowserI18n;
import com.ixnebex.io.RmaFile;
import com.ixnebex.model.Manager;

/**
 * Saves a manager's data to a new file and registers a second manager of the same class that reads
 * that file. Undo is not supported.
 */
public class SaveManagerAsCmd extends AbstractCommand
{
    /** the manager to be saved under a new name */
    protected Manager _manager;
    protected String _newName;
    protected String _newDescription;
    protected RmaFile _newFile;
    protected boolean _savedSuccessfully;
    protected Manager _newManager;
    
    /**
     * Unlike the commands here that invoke themselves, this constructor only stores its arguments.
     */
    public SaveManagerAsCmd(Manager manager, String name, String description, RmaFile newFile)
    {
        _manager = manager;
        _newName = name;
        _newDescription = description;
        _newFile = newFile;
    }

    public boolean doCommand() 
    {
        //save the data with a new name and description to the specified newFile
        if(_manager.saveData(_newFile) == true)
        {
            //if the data was saved then create a new Manager of the same type
            String clzName = _manager.getClass().getName();
            // Creating by class name gives a manager of the same type. If it is null, nothing more
            // happens and _savedSuccessfully stays false.
            _newManager = _manager.getProject().createManager(clzName, _newName, _newDescription);
            if(_newManager != null)
            {
                _newManager.setFile(_newFile);
                _newManager.readData();
                // Name and description are set after readData, so the given values replace any
                // that were read from the file.
                _newManager.setName(_newName);
                _newManager.setDescription(_newDescription);
                _manager.getProject().addManager(_newManager);
                if(_newManager.saveData() == true)
                {
                    _savedSuccessfully = true;
                }
            }
        }
        
        return false;
    }

    public boolean undoCommand() 
    {
        //undo not supported
        return false;
    }
    
    public String getCommandMessage()
    {
        String msg;
        Object[] args = { _manager.getName(), _newName };
        // A message is produced only when both saves succeeded; otherwise it is null.
        if (_savedSuccessfully)
        {
            msg  = BrowserI18n.getI18n("Manager.SaveAsSuccessful").format(args);
        }
        else
        {
            msg = null;
        }
        return msg;
    }
}
