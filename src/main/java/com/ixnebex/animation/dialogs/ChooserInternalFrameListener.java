/*
 * Ties a display-property chooser to internal-frame events: activating the frame calls the
 * chooser's windowActivated, and closing the frame removes the chooser's _mapFrameAdapter from
 * that frame's listeners.
 */
package com.ixnebex.animation.dialogs;

import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

class ChooserInternalFrameListener extends InternalFrameAdapter {
	final AbstractDisplayPropChooser chooser;
    ChooserInternalFrameListener(AbstractDisplayPropChooser propChooser) {
        chooser = propChooser;
    }

    public void internalFrameActivated(InternalFrameEvent event)
    {
        chooser.windowActivated();
    }

    public void internalFrameClosed(InternalFrameEvent event)
    {
        event.getInternalFrame().removeInternalFrameListener(chooser._mapFrameAdapter);
    }
}
