/*
 * Starts restoring saved frame state on the event thread: closes open windows, then queues one
 * ChildWindowLoader per child, or finishes at once when there are none.
 */
package com.ixnebex.client;

import java.awt.EventQueue;

import org.jdom.Element;

class LoadStateTask implements Runnable {
    final BrowserFrame frame;
    final int childCount;
    final Element element;

    LoadStateTask(BrowserFrame frame, int childCount, Element element) {
        this.frame = frame;
        this.childCount = childCount;
        this.element = element;
    }

    @Override
    public void run() {
        frame.closeAllWindows();

        if (childCount == 0) {
            frame._loadingState = false;
            frame.loadingStateComplete();
        }
        else {
            for (int i = 0; i < childCount; i++)
                EventQueue.invokeLater(new ChildWindowLoader(this, i));
        }
        // Queued after every loader, so tabs are chosen once all children exist and before the
        // LoadCompleteTask that the last loader queues.
        EventQueue.invokeLater(new SelectTabTask(this));
    }
}
