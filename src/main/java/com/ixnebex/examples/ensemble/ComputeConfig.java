/*
 * Holds the ID of the plugin a compute step should run; clone returns a new config with the same
 * ID, which ComputeRun uses to copy its config list.
 */
package com.ixnebex.examples.ensemble;

public class ComputeConfig {

    //---------------------------
    // member variables

    private String id;

    //==========================
    // constructor

    public ComputeConfig(final String id)
    {
        this.id = id;
    }

    //==========================
    // get methods

    public String getID()
    {
        return id;
    }

    //==========================
    // other methods

    @Override
    public ComputeConfig clone()
    {
        return new ComputeConfig(id);
    }



}
