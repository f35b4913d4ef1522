/*
 * Supplies the system properties page; each createPropertyPage call builds a new
 * SystemPropertiesPanel for the given command manager.
 */
package com.ixnebex.factories;

import com.ixnebex.client.PropertiesPage;
import com.ixnebex.commands.CommandManager;
import com.ixnebex.ui.SystemPropertiesPanel;

public class SystemPropertiesPageFactory implements PropertyPageFactory {

    
    
    public SystemPropertiesPageFactory() {
    }

    public PropertiesPage createPropertyPage(CommandManager manager) {
       return new SystemPropertiesPanel(manager);
    }

}
