/*
 * Turns a close of the chooser's window into its cancel action.
 */
package com.ixnebex.client;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * @see com.ixnebex.client.ObjectChooser
 * @see java.awt.event.WindowAdapter
 */
class ObjectChooserWindowAdapter extends WindowAdapter
{
    ObjectChooserWindowAdapter(ObjectChooser objectchooser)
    {
       objectChooser = objectchooser;
    }

    @Override
    public void windowClosing(WindowEvent windowevent)
    {
        // A window close has no action event, so null is passed and cancelAction must accept it.
        objectChooser.cancelAction(null);
    }

    /**
     * The Object Chooser Window
     */
    final ObjectChooser objectChooser;
}
