/*
 * Forwards every action event to the dialog's nextButtonAction; the event's source and command are
 * ignored.
 */
package com.ixnebex.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class NewObjectNextListener implements ActionListener {
    
    final NewObjectDialog dialog;
    
    NewObjectNextListener(NewObjectDialog dialog) {
        this.dialog = dialog;
    }

    

    public void actionPerformed(ActionEvent e) {
        dialog.nextButtonAction();
    }

    
}
