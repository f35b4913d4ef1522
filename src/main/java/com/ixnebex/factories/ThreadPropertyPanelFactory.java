/*
 * Supplies the threads properties page as a PropertyPageFactory; every createPropertyPage call
 * returns a new ThreadsPropertiesPanel built with the given command manager.
 */
package com.ixnebex.factories;

import com.ixnebex.client.PropertiesPage;
import com.ixnebex.commands.CommandManager;
import com.ixnebex.ui.ThreadsPropertiesPanel;

public class ThreadPropertyPanelFactory implements PropertyPageFactory {

    /**
     * Creates a new instance of ThreadPropertyPanelFactory
     */
    public ThreadPropertyPanelFactory() {
    }

    public PropertiesPage createPropertyPage(CommandManager manager) {
        return new ThreadsPropertiesPanel(manager);
    }
}
