/*
 * Passes text change events to the chooser's onTextChanged, but only those whose source is the
 * chooser's select-manager field; events from other text components are dropped.
 */
package com.ixnebex.client;

import java.awt.event.TextEvent;
import java.awt.event.TextListener;

class ChooserTextListener implements TextListener {
    
    final CheckBoxObjectChooser chooser;
    
    ChooserTextListener(CheckBoxObjectChooser chooser) {
        this.chooser = chooser;
    }

    

    public void textValueChanged(TextEvent e) {
        if (e.getSource() == CheckBoxObjectChooser.getSelectManagerField(chooser))
            chooser.onTextChanged(e);        
    }

    
}
