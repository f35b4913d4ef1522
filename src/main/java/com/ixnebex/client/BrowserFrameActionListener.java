/*
 * Forwards every action event from a registered component to BrowserFrame.handleAction, along with
 * the frame this listener was built for.
 */
package com.ixnebex.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class BrowserFrameActionListener implements ActionListener {
    
    final BrowserFrame frame;
    
    BrowserFrameActionListener(BrowserFrame frame) {
        this.frame = frame;
    }

    

    public void actionPerformed(ActionEvent e) {
        BrowserFrame.handleAction(frame, e);
    }

    
}
