/*
 * Stops playback when the date-slider dialog's window closes. On a user close, windowClosing stops
 * play and disposes the window; disposing fires windowClosed, which notifies listeners and stops
 * play a second time.
 */
package com.ixnebex.animation.dialogs;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class DateSliderWindowListener extends WindowAdapter {
	final AbstractDateSliderDialog dialog;
    DateSliderWindowListener(AbstractDateSliderDialog sliderDialog) {
        dialog = sliderDialog;
    }

    public void windowClosed(WindowEvent event) {
        dialog.notifyListenersDialogClosed();  
        dialog.stopPlay();
    }
    
    public void windowClosing(WindowEvent e) {
        super.windowClosing(e);
        dialog.stopPlay();
        dialog.dispose();
    }
}
