package com.ixnebex.animation.dialogs;

import java.awt.event.ActionEvent;

import rma.swing.ButtonCmdPanelListener;

class SelectorButtonListener implements ButtonCmdPanelListener {
	final AbstractSliderSelector selector;
    SelectorButtonListener(AbstractSliderSelector sliderSelector) {
        selector = sliderSelector;
    }

    public void buttonCmdActionPerformed(ActionEvent event) {
        // ID 4 hides with canceled set, 8 with it cleared; the flag is set before hiding, so
        // callers see it once hidden.
        switch(event.getID()) {
        case 4:
        	AbstractSliderSelector.setCanceled(selector, true);
            selector.setVisible(false);
            break;

        case 8:
        	AbstractSliderSelector.setCanceled(selector, false);
            selector.setVisible(false);
            break;
        }
    }
}
