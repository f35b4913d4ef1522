/*
 * Forwards every action event to the console window's findAction; the event itself is not
 * inspected.
 */
package com.ixnebex.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ConsoleFindListener implements ActionListener {
    
    final ConsoleWindow window;
    
    ConsoleFindListener(ConsoleWindow window) {
        this.window = window;
    }

    

    public void actionPerformed(ActionEvent e) {
        window.findAction();
    }

    
}
