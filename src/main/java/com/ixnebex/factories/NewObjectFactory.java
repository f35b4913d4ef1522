package com.ixnebex.factories;

import javax.swing.JComponent;

/**
 * Interface to be implemented by <code>NewNodeFactory</code>'s.
 */
public interface NewObjectFactory {
    /**
     * Returns the name of the object being created, such as "New Project", "New Elements", "Existing Reservoir Model",
     * "Existing Rainfall-Runoff Model", etc.  This will be used as a tree node name.
     */
    @Override
    String toString();
    
    /**
     * Create the new panel that a user uses to enter information about the object being created.
     * 
     * For example, for a project panel, it may have textboxes for the name of the project, a file browser for the project
     * location, etc.
     * 
     * In some rare cases, may return null.
     * @return the panel, or null if none is needed.
     */
    JComponent createNewObjectPanel();
    
    /**
     * Create the panel that is used for opening, or importing objects.
     * 
     * For example, for a rrm import panel, it may contain information about what runs to import, where they can be imported
     * from, mapping information if required, etc.
     * 
     * In some rare cases, may return null.
     * @return the panel, or null if none is needed.
     */
    JComponent createOpenObjectPanel();
    
    /**
     * Create the object from the given panel data.  This is in many cases not needed when we are importing objects.
     * (where createOpenObjectPanel() is implemented).
     * 
     * In some rare cases, may return null.
     * 
     * @param panel the panel used to create the object.
     * @return the created object, or null if no object is created. 
     */
    Object createObject(JComponent panel);
    
    /**
     * Open the object or objects from the given panel data.  
     * <p>
     * @param panel the panel used to open the object.
     */
    void openObject(JComponent panel);
    
    /**
     * Determine if this factory is currently available.
     * @return true if this factory is currently available.
     */
    boolean isAvailable();

    /**
     * Validate the given panel, which was created by this factory.  If the panel is not
     * valid, throw an IllegalStateException with the message in it to tell the user what the problem is.
     * @param panel the panel to validate.
     * @throws IllegalStateException if the panel is not valid.
     */
    void validPanel(JComponent panel) throws IllegalStateException;
    
    /**
     * Normally this will return false, unless it is the factory that is creating a new project.
     * @return true if this factory is used to create a new project.
     */
    boolean isProjectFactory();
}
