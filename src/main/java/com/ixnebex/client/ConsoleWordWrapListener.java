/*
 * Forwards every action event to the console window's wordWrapAction; the event's source and
 * command are ignored.
 */
package com.ixnebex.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ConsoleWordWrapListener implements ActionListener {
    
    final ConsoleWindow window;
    
    ConsoleWordWrapListener(ConsoleWindow window) {
        this.window = window;
    }

    

    public void actionPerformed(ActionEvent e) {
        this.window.wordWrapAction();        
    }

    
}
