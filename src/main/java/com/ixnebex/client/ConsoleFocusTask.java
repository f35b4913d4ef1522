/*
 * Runnable that gives keyboard focus to the console editor's text area and moves its caret to the
 * start of the text.
 */
package com.ixnebex.client;

class ConsoleFocusTask implements Runnable {
    
    final ConsoleWindow window;
    
    ConsoleFocusTask(ConsoleWindow window) {
        this.window = window;
    }

    

    public void run() {
        ConsoleWindow.getEditorPanel(window).getTextArea().requestFocus();
        ConsoleWindow.getEditorPanel(window).getTextArea().setCaretPosition(0);        
    }

    
}
