/*
 * Forwards every action event to the console window's fontAction; the event's details are not
 * used.
 */
package com.ixnebex.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ConsoleFontListener implements ActionListener {
    
    final ConsoleWindow window;
    
    ConsoleFontListener(ConsoleWindow window) {
        this.window = window;
    }

    

    public void actionPerformed(ActionEvent e) {
        window.fontAction();
    }

    
}
