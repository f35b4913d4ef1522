/*
 * Forwards every action event to the console window's viewPreviousLogAction; the event's source
 * and command are ignored.
 */
package com.ixnebex.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ConsolePreviousLogListener implements ActionListener {
    
    final ConsoleWindow window;
    ConsolePreviousLogListener(ConsoleWindow window) {
        this.window = window;
    }

    

    public void actionPerformed(ActionEvent e) {
       this.window.viewPreviousLogAction();
    }

    
}
