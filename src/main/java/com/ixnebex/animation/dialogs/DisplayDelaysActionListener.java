/*
 * Forwards every action event to the dialog's displayDelaysDialogAction. The event is not
 * inspected, so each source this listener is registered on triggers the same action.
 */
package com.ixnebex.animation.dialogs;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DisplayDelaysActionListener implements ActionListener {
	final AbstractDateSliderDialog dialog;
    DisplayDelaysActionListener(AbstractDateSliderDialog sliderDialog) {
        dialog = sliderDialog;
    }

    public void actionPerformed(ActionEvent event) {
        dialog.displayDelaysDialogAction();
    }
}
