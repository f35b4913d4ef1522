/*
 * A plugin whose ID is "MFP"; registry lookups and ComputeConfig IDs must match this string
 * exactly, and timing comes from AbstractPlugin.
 */
package com.ixnebex.examples.ensemble.plugins;

import com.ixnebex.examples.ensemble.AbstractPlugin;

public class MfpPlugin extends AbstractPlugin {

    //---------------------------
    // static variables

    public static final String MFP_PLUGIN_ID = "MFP";

    //==========================
    // get methods

    @Override
    public String getID()
    {
        return MFP_PLUGIN_ID;
    }

}
