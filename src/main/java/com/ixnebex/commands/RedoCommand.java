package com.ixnebex.commands;

/**
 * doCommand and undoCommand both throw. The command is only handed to a command manager, which
 * treats it by its Redo type.
 */
public class RedoCommand
    extends AbstractCommand
    implements Redo
{
    /**
     * Constructor initializes this command for use using the default Manager, but does not create the object.
     */
    public RedoCommand()
    {
		cmdManager.invokeCommand(this);
    }
    
    /**
     * Constructor initializes this command for use using the specified Manager, but does not create the object.
     */
    public RedoCommand(CommandManager commandManager)
    {
		// Uses the given command manager instead of the shared cmdManager.
		commandManager.invokeCommand(this);
    }
    

    /**
     * @see com.ixnebex.commands.Command#doCommand()
     */
    public boolean doCommand()
    {
        throw new UnsupportedOperationException();
    }

    /**
     * @see com.ixnebex.commands.Command#undoCommand()
     */
    public boolean undoCommand()
    {
        throw new UnsupportedOperationException();
    }


    /**
     * @see com.ixnebex.commands.Command#getCommandMessage()
     */
    public String getCommandMessage()
    {
        return null;
    }

}
