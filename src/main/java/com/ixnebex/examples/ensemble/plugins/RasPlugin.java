/*
 * A plugin whose ID is "RAS"; registry lookups and ComputeConfig IDs must match this string
 * exactly, and timing comes from AbstractPlugin.
 */
package com.ixnebex.examples.ensemble.plugins;

import com.ixnebex.examples.ensemble.AbstractPlugin;

public class RasPlugin extends AbstractPlugin {

    //---------------------------
    // static variables

    public static final String RAS_PLUGIN_ID = "RAS";

    //==========================
    // get methods

    @Override
    public String getID()
    {
        return RAS_PLUGIN_ID;
    }

}
