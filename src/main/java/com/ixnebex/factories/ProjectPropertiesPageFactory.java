/*
 * Keeps a static, ordered list of PropertyPageFactory objects and builds a fresh set of property
 * pages from them on demand. Each factory is added at most once, and getPages asks every
 * registered factory for a page in registration order.
 */
package com.ixnebex.factories;

import com.ixnebex.client.PropertiesPage;
import com.ixnebex.commands.CommandManager;

import java.util.ArrayList;
import java.util.List;

public class ProjectPropertiesPageFactory {

    private static ArrayList factories = new ArrayList();
 
    private ProjectPropertiesPageFactory() {
    }

    public static List getPages(CommandManager cmdManager) {
        List lst = new ArrayList(factories.size());
        PropertyPageFactory factory;
        PropertiesPage page;

        for (int i = 0; i < factories.size(); i++) {
            factory = (PropertyPageFactory) factories.get(i);

            page = factory.createPropertyPage(cmdManager);

            // A factory may return null to contribute no page; such results are skipped.
            if (page != null) {
                lst.add(page);
            }
        }
        return lst;
    }

    public static void addPropertyPageFactory(PropertyPageFactory factory) {
        if (factory == null) {
            return;
        }
        if (factories.contains(factory)) {
            return;
        }
        factories.add(factory);
    }

    public static void removePropertyPageFactory(PropertyPageFactory factory) {
        factories.remove(factory);

    }
}
