package com.ixnebex.factories;

import com.ixnebex.client.PropertiesPage;

/**
 * A factory to create {@link PropertiesPage}'s.
 * <p>
 * @see PropertiesPage
 */
public interface PropertyPageFactory {
    /**
     * Creates a {@link PropertiesPage}.
     * @param object the object containing the information that appears on the 
     * properties page.
     * @return a new {@link PropertiesPage}.
     */
    PropertiesPage createPropertyPage(com.ixnebex.commands.CommandManager object);
}
