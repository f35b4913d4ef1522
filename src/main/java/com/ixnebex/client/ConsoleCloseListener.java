/*
 * Forwards every action event to the console window's closeAction, so a button or menu item can
 * trigger it.
 */
package com.ixnebex.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ConsoleCloseListener implements ActionListener {
    
    final ConsoleWindow window;
    
    ConsoleCloseListener(ConsoleWindow window) {
        this.window = window;
    }

    

    public void actionPerformed(ActionEvent e) {
        window.closeAction();
    }

    
}
