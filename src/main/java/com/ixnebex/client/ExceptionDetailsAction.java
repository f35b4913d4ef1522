/*
 * Routes the Details button's action to the exception dialog, which toggles the stack trace
 * itself. The listener holds nothing but the dialog it was built for.
 */
package com.ixnebex.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Details button: shows or hides the stack trace. */
class ExceptionDetailsAction implements ActionListener {

    final ExceptionDialog dialog;

    ExceptionDetailsAction(ExceptionDialog dialog) {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent e) {
        dialog.showDetailsAction();
    }
}
