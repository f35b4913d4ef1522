/*
 * Routes the Copy button's action to the exception dialog, which does the copying itself. The
 * listener holds nothing but the dialog it was built for.
 */
package com.ixnebex.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** Copy button: puts the stack trace on the clipboard. */
class ExceptionCopyAction implements ActionListener {

    final ExceptionDialog dialog;

    ExceptionCopyAction(ExceptionDialog dialog) {
        this.dialog = dialog;
    }

    public void actionPerformed(ActionEvent e) {
        dialog.copyToClipboardAction();
    }
}
