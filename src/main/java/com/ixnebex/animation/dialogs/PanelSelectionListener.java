/*
 * Each list selection change calls the chooser's selectPanelAction and then marks the chooser as
 * modified, including selections made from code.
 */
package com.ixnebex.animation.dialogs;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class PanelSelectionListener implements ListSelectionListener {
	final AbstractDisplayPropChooser chooser;
    PanelSelectionListener(AbstractDisplayPropChooser propChooser) {
        chooser = propChooser;
    }

    public void valueChanged(ListSelectionEvent event)
    {
        chooser.selectPanelAction();
        chooser.setModified(true);
    }
}
