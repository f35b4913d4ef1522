/*
 * Holds the class used for save-as-project commands and creates instances of it. The class
 * defaults to SaveAsProjectCommand and can be replaced by any SaveAsProjectCmd type.
 */
package com.ixnebex.factories;

import com.ixnebex.commands.SaveAsProjectCommand;
import com.ixnebex.model.Project;
import com.ixnebex.model.SaveAsProjectCmd;

public class SaveProjectAsFactory {

    private static Class saveAsCommandClass = SaveAsProjectCommand.class;

    private SaveProjectAsFactory() {
    }

    public static void setSaveAsProjectCmdClass( Class saveAsProjectCmdClass ) {
        // This check keeps the cast in getCommand valid; a null argument makes isAssignableFrom
        // throw NullPointerException.
        if(SaveAsProjectCmd.class.isAssignableFrom(saveAsProjectCmdClass) == false ) {
            throw new IllegalArgumentException( saveAsProjectCmdClass.getName()
                    + " is not a " + SaveAsProjectCmd.class.getName() );
        }
        saveAsCommandClass = saveAsProjectCmdClass;
    }

    public static SaveAsProjectCmd getCommand(
            Project proj, Project parent) {

        SaveAsProjectCmd cmd = null;
        try {
            // Needs an accessible no-argument constructor; on failure the trace is printed and
            // null returned.
            cmd = (SaveAsProjectCmd) saveAsCommandClass.newInstance();
        } catch (InstantiationException ex) {
            System.out.println( "getCommand:Exception " + ex );
            ex.printStackTrace();
        } catch (IllegalAccessException ex) {
            System.out.println( "getCommand:Exception " + ex );
            ex.printStackTrace();
        }
        return cmd;
    }
}
