/*
 * A plugin whose ID is "HMS"; registry lookups and ComputeConfig IDs must match this string
 * exactly, and timing comes from AbstractPlugin.
 */
package com.ixnebex.examples.ensemble.plugins;

import com.ixnebex.examples.ensemble.AbstractPlugin;

public class HmsPlugin extends AbstractPlugin {

    //---------------------------
    // static variables

    public static final String HMS_PLUGIN_ID = "HMS";

    //==========================
    // get methods

    @Override
    public String getID()
    {
        return HMS_PLUGIN_ID;
    }

}
