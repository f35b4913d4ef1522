/*
 * Runnable that appends text to the end of the editor panel's document. When the window's
 * auto-scroll box is checked and the panel is visible, it scrolls to where the new text begins.
 */
package com.ixnebex.client;

import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

class EditorInsertTask implements Runnable {
    
    final String text;
    final ConsoleWindow.EditorPanel panel;
    
    EditorInsertTask(ConsoleWindow.EditorPanel panel,String text) {
        this.panel = panel;
        this.text = text;
    }

    

    public void run() {
        try {
        // insert at the end of the document
        
          Document doc = panel.getTextArea().getDocument();
          // Read just before the insert, so it marks the start of the appended text and serves as
          // the scroll target.
          int insertionPoint = doc.getLength();
          doc.insertString(insertionPoint, text, null);
          if (ConsoleWindow.getAutoScrollBox(panel.window).isSelected() ) {
              if (panel.isVisible()) {
                panel.scroll(insertionPoint);
              }
          }
      
        
      }  catch (BadLocationException ex) {
        // An invalid offset is only printed, and the text is not appended.
        System.out.println(ex);
      }
        
    }

    
}
