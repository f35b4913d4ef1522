/*
 * Keeps the single instance of each of the five plugins, created once when the class loads, and
 * finds them by ID. Because every caller gets the same instance, a setting such as setExecuteTime
 * applies to all computes.
 */
package com.ixnebex.examples.ensemble;

import com.ixnebex.examples.ensemble.plugins.FiaPlugin;
import com.ixnebex.examples.ensemble.plugins.HmsPlugin;
import com.ixnebex.examples.ensemble.plugins.MfpPlugin;
import com.ixnebex.examples.ensemble.plugins.RasPlugin;
import com.ixnebex.examples.ensemble.plugins.ResSimPlugin;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

public class PluginRegistry {

    //---------------------------
    // static variables

    private static List<Plugin> plugins = new ArrayList<>();

    //---------------------------
    // static init block

    static
    {
        plugins.add(new MfpPlugin());
        plugins.add(new HmsPlugin());
        plugins.add(new ResSimPlugin());
        plugins.add(new RasPlugin());
        plugins.add(new FiaPlugin());
    }

    //==========================
    // main methods

    public static Plugin getPlugin(String pluginId)
    {
        Plugin plugin = null;
        // A linear search returns the first plugin whose ID equals the argument, compared
        // case-sensitively, or null when none does.
        for (Plugin p : plugins)
        {
            if (Objects.equals(p.getID(), pluginId))
            {
                plugin = p;
                break;
            }
        }

        return plugin;
    }

    public static List<String> getAllPluginIDs()
    {
        // The IDs come back in a new list, in registration order.
        return plugins.stream()
                .map(PluginRegistry::getPluginId)
                .collect(Collectors.toList());
    }

    //==========================
    // other methods

    private static String getPluginId(Plugin p)
    {
        return p.getID();
    }

}
