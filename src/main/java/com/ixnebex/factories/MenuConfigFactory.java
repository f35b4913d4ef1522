/*
 * Hands out the menu configuration loader through one static accessor, falling back to a new
 * XmlMenuConfigLoader when no loader is held.
 */
package com.ixnebex.factories;

import com.ixnebex.client.MenuConfigLoader;
import com.ixnebex.client.XmlMenuConfigLoader;

/**
 * MenuConfigFactory
 *
 */

public class MenuConfigFactory {
    private static MenuConfigLoader configLoader;
    
    private MenuConfigFactory(){}
    
    public static MenuConfigLoader getConfigFileLoader()
    {
        // Nothing is cached, so each call made without a held loader builds a fresh loader.
        if(configLoader==null){
            return new XmlMenuConfigLoader();
        }else{
            return configLoader;
        }
    }
}
