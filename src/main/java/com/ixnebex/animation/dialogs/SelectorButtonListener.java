package com.ixnebex.animation.dialogs;

import java.awt.event.ActionEvent;

import rma.swing.ButtonCmdPanel;
import rma.swing.ButtonCmdPanelListener;

class SelectorButtonListener implements ButtonCmdPanelListener {
	final AbstractSliderSelector selector;
    SelectorButtonListener(AbstractSliderSelector sliderSelector) {
        selector = sliderSelector;
    }

    public void buttonCmdActionPerformed(ActionEvent event) {
        // Cancel hides with canceled set, OK with it cleared; the flag is set before hiding, so
        // callers see it once hidden.
        switch(event.getID()) {
        case ButtonCmdPanel.CANCEL_BUTTON_ID:
        	AbstractSliderSelector.setCanceled(selector, true);
            selector.setVisible(false);
            break;

        case ButtonCmdPanel.OK_BUTTON_ID:
        	AbstractSliderSelector.setCanceled(selector, false);
            selector.setVisible(false);
            break;
        }
    }
}
