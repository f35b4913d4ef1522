/*
 * The ID "ResSim" is mixed case and lookups compare exactly, so configs must use this constant's
 * spelling; timing comes from AbstractPlugin.
 */
package com.ixnebex.examples.ensemble.plugins;

import com.ixnebex.examples.ensemble.AbstractPlugin;

public class ResSimPlugin extends AbstractPlugin {

    //---------------------------
    // static variables

    public static final String ResSim_PLUGIN_ID = "ResSim";

    //==========================
    // get methods

    @Override
    public String getID()
    {
        return ResSim_PLUGIN_ID;
    }

}
