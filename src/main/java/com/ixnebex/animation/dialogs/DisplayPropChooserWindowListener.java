/*
 * Window listener bound to a display-property chooser; its activation handler has an empty body,
 * so activation events cause no action.
 */
package com.ixnebex.animation.dialogs;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class DisplayPropChooserWindowListener extends WindowAdapter {
	final AbstractDisplayPropChooser chooser;
    DisplayPropChooserWindowListener(AbstractDisplayPropChooser propChooser) {
        chooser = propChooser;
    }

    public void windowActivated(WindowEvent event)
    {
    }
}
