/*
 * Forwards every action event to the console window's printAction; the event's details are not
 * used.
 */
package com.ixnebex.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ConsolePrintListener implements ActionListener {
    
    final ConsoleWindow window;
    
    ConsolePrintListener(ConsoleWindow window) {
        this.window = window;
    }

    

    public void actionPerformed(ActionEvent e) {
        window.printAction();
    }

    
}
