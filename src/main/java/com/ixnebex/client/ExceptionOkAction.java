/*
 * Routes the OK button's action to the exception dialog, which closes itself. The listener holds
 * nothing but the dialog it was built for.
 */
package com.ixnebex.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** OK button: closes the dialog. */
class ExceptionOkAction implements ActionListener {

    final ExceptionDialog dialog;

    ExceptionOkAction(ExceptionDialog dialog) {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent e) {
        dialog.closeDialogAction();
    }
}
