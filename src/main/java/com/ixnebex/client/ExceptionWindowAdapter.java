/*
 * When the listened window opens, shows an ExceptionDialog for the stored throwable on the current
 * thread. The dialog's owner is the first active modal dialog found, or null if there is none.
 */
package com.ixnebex.client;

import java.awt.Dialog;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 *
 * @see java.awt.event.WindowAdapter
 */
final class ExceptionWindowAdapter extends WindowAdapter {

    @Override
    public void windowOpened(WindowEvent windowevent) {
        Dialog dialog = null;
        // Dialog.getWindows is the static Window.getWindows, so this scans every window of the
        // application; the instanceof check below keeps only dialogs.
        Window awindow[] = Dialog.getWindows();
        if (awindow != null) 
        {
            for (int i = 0; i < awindow.length; i++) 
            {
                if ((awindow[i] instanceof Dialog))
                {
                    Dialog dialog1 = (Dialog) awindow[i];
                    // The first active modal dialog wins; the loop stops there.
                    if (dialog1.isActive() && dialog1.isModal()) 
                    {
                        dialog = dialog1;
                        break;
                    }
                }
            }
        }
        (new ExceptionDialog(dialog, Thread.currentThread(), throwable)).setVisible(true);
    }

    ExceptionWindowAdapter(Throwable throwable) 
    {
        super();
        this.throwable = throwable;
    }

    final Throwable throwable;
}
