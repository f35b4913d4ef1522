/*
 * Action listener whose handler ignores every event and takes no action on the window it holds.
 */
package com.ixnebex.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ConsoleNoOpListener implements ActionListener {
    
    final ConsoleWindow window;
    
    ConsoleNoOpListener(ConsoleWindow window) {
        this.window = window;
    }

    

    public void actionPerformed(ActionEvent e) {
        
    }

    
}
