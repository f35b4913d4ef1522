/*
 * Watches internal frames on a browser desktop and queues one shared refresh task on the Swing
 * event thread when a frame opens, activates, is closing or closes, or when a frame's component is
 * hidden. On close it also detaches itself and each listener in the desktop's internal frame
 * listener list from that frame, so the closed frame no longer holds them. Hiding removes only
 * this component listener from the frame.
 */
package com.ixnebex.client;

import java.awt.Component;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JInternalFrame;
import javax.swing.SwingUtilities;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;

/**
 * Helper listener that watches internal frames on the {@link BrowserDesktop} and schedules
 * a desktop refresh whenever frame state changes. When a frame is closed it detaches itself and
 * the desktop's registered internal frame listeners from that frame.
 */
class DesktopFrameListener extends ComponentAdapter implements InternalFrameListener {
    final BrowserDesktop desktop;

    /**
     * A single task instance serves every event, so a burst of events queues the same runnable
     * several times.
     */
    Runnable refreshTask = new DesktopRefreshTask(this);


    DesktopFrameListener(BrowserDesktop desktop) {
        super();
        this.desktop = desktop;
    }

    @Override
    public void internalFrameActivated(InternalFrameEvent e) {
        SwingUtilities.invokeLater(refreshTask);
    }

    @Override
    public void internalFrameClosed(InternalFrameEvent e) {
        SwingUtilities.invokeLater(refreshTask);
        JInternalFrame iFrame = e.getInternalFrame();
        iFrame.removeInternalFrameListener(this);
        for (int i = 0; i < BrowserDesktop.getInternalFrameListenerList(desktop).size(); ++i) {
            iFrame.removeInternalFrameListener((InternalFrameListener) BrowserDesktop.getInternalFrameListenerList(desktop).get(i));
        }
    }

    @Override
    public void internalFrameClosing(InternalFrameEvent e) {
        SwingUtilities.invokeLater(refreshTask);
    }

    @Override
    public void internalFrameDeactivated(InternalFrameEvent e) {
    }

    @Override
    public void internalFrameDeiconified(InternalFrameEvent e) {
    }

    @Override
    public void internalFrameIconified(InternalFrameEvent e) {
    }


    @Override
    public void internalFrameOpened(InternalFrameEvent e) {
        SwingUtilities.invokeLater(refreshTask);

    }

    @Override
    public void componentHidden(final ComponentEvent e) {
        Component c = e.getComponent();
        // Only internal frames are handled; for any other component the listener stays attached
        // and no refresh is queued.
        if (c instanceof JInternalFrame) {
            JInternalFrame f = (JInternalFrame) c;
            f.removeComponentListener(this);
            SwingUtilities.invokeLater(refreshTask);
        }
    }


}
