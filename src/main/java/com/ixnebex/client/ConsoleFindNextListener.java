/*
 * Forwards every action event to the console window's findNextAction; the event's source and
 * command are ignored.
 */
package com.ixnebex.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ConsoleFindNextListener implements ActionListener {
    
    final ConsoleWindow window;
    
    ConsoleFindNextListener(ConsoleWindow window) {
        this.window = window;
    }

    

    public void actionPerformed(ActionEvent e) {
        window.findNextAction();
    }

    
}
