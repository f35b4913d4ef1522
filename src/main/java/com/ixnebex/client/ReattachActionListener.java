package com.ixnebex.client;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Action listener that invokes {@link MapWindowImpl#reattachAction()} on its window.
 */
class ReattachActionListener implements ActionListener {
    /**
     * Window whose reattach action is run when the listener fires.
     */
    final MapWindowImpl window;

    ReattachActionListener(MapWindowImpl window) {
        this.window = window;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        window.reattachAction();
    }
}
