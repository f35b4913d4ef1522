/*
 * Shows the caret's line and column in the console window's status label each time the caret moves
 * in the editor panel.
 */
package com.ixnebex.client;

import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

class EditorCaretListener implements CaretListener {
    
    final ConsoleWindow.EditorPanel panel;
    final ConsoleWindow window;
    
    EditorCaretListener(ConsoleWindow.EditorPanel panel,ConsoleWindow window) {
        this.panel = panel;
        this.window = window;
    }

    

    public void caretUpdate(CaretEvent e) {
        try {    
            int caretPosition = ConsoleWindow.EditorPanel.getCaretArea(panel).getCaretPosition();
         
            // returns the line at the specified offset in the document
            int line = ConsoleWindow.EditorPanel.getLineArea(panel).getLineOfOffset(caretPosition);
      
            // determines the column
            int column = caretPosition-ConsoleWindow.EditorPanel.getOffsetArea(panel).getLineStartOffset(line);
            // Both numbers are shown one-based. A caret at offset 12 on line index 2, where that
            // line starts at offset 10, reads 3:3.
            ConsoleWindow.getStatusLabel(panel.window).setText(String.valueOf((line+1))+":"+String.valueOf(column+1));
        } catch (Exception ex) { System.out.println(ex); 
            // Any failure, such as an offset outside the text, is printed and clears the label.
            ConsoleWindow.getStatusLabel(panel.window).setText(""); }
        
    }

    
}
