/*
 * Shows four sample notifications in a row when an action fires, each with the same title, its own
 * message and its own kind code. Each call passes a newly created JFrame.
 */
package com.ixnebex.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;

final class NotificationDemoListener implements ActionListener {
    /**
     * Shows a warning, an error and two information notifications
     */
    @Override public void actionPerformed(ActionEvent e) {
        NotificationWindow.showNotification(new JFrame(), "The Title",
                "Warning Message", 2);
        NotificationWindow.showNotification(new JFrame(), "The Title",
                "Error Message", 0);
        NotificationWindow.showNotification(new JFrame(), "The Title",
                "Information Message", 1);
        NotificationWindow.showNotification(new JFrame(), "The Title",
                "Information Message 2", 1);
    }
}
