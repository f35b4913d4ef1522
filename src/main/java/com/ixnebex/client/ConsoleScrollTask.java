/*
 * Scrolls a console text area so the character just before a stored length comes into view; call
 * setLength before the task runs on the event thread.
 */
package com.ixnebex.client;

import javax.swing.text.BadLocationException;

class ConsoleScrollTask implements Runnable {
    final ConsoleWindow.EditorPanel panel;
    private int length;

    ConsoleScrollTask(ConsoleWindow.EditorPanel panel) {

        this.panel = panel;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public void run() {
        try {
            // For a length of 10 this asks for offset 9, the last character of a ten-character
            // text.
            panel.getTextArea().scrollRectToVisible(panel.getTextArea().modelToView(length - 1));
        } catch (BadLocationException e) {
            // position outside the document: nothing to scroll to
        }
    }

}
