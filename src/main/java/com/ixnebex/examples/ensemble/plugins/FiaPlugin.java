/*
 * A plugin whose ID is "FIA"; registry lookups and ComputeConfig IDs must match this string
 * exactly, and timing comes from AbstractPlugin.
 */
package com.ixnebex.examples.ensemble.plugins;

import com.ixnebex.examples.ensemble.AbstractPlugin;

public class FiaPlugin extends AbstractPlugin {

    //---------------------------
    // static variables

    public static final String FIA_PLUGIN_ID = "FIA";

    //==========================
    // get methods

    @Override
    public String getID()
    {
        return FIA_PLUGIN_ID;
    }

}
