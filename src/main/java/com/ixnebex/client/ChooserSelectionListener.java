/*
 * Asks the chooser to refresh its selection state once a change to its id table's own selection
 * model has settled.
 */
package com.ixnebex.client;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class ChooserSelectionListener implements ListSelectionListener {
    
    final CheckBoxObjectChooser chooser;
    
    ChooserSelectionListener(CheckBoxObjectChooser chooser) {
        this.chooser = chooser;
    }

    

    public void valueChanged(ListSelectionEvent e) {
        // Skips the intermediate events Swing fires while a selection is still being dragged.
        if (e.getValueIsAdjusting()) return;
        Object src = e.getSource();
        if (chooser._idTable != null && (src == chooser._idTable.getSelectionModel())) {
            chooser.updateSelectionState();
        }        
    }

    
}
