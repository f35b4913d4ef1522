/*
 * Forwards every action event to the dialog's displayTcuAction. The event itself is never read, so
 * any source it is attached to triggers the same action.
 */
package com.ixnebex.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listens for the display TCU button
 *@see AboutDialog
 */
class AboutDialogActionListener
implements ActionListener {

    @Override
    public void actionPerformed(ActionEvent actionevent) {
        dialog.displayTcuAction();
    }

    AboutDialogActionListener(AboutDialog aboutdialog) {
        super();
        dialog = aboutdialog;
    }

    final AboutDialog dialog;
}
