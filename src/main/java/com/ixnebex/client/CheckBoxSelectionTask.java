/*
 * Runnable that, when run, asks the chooser's id table to update its selection for the stored row
 * at column 0.
 */
package com.ixnebex.client;

class CheckBoxSelectionTask implements Runnable {
    
    final int row;
    final CheckBoxObjectChooser chooser;
    
    CheckBoxSelectionTask(CheckBoxObjectChooser chooser, int row) {
        this.chooser = chooser;
        this.row = row;
    }

    
    public void run() {
        chooser._idTable.updateSelection(row,0,true,false);
    }

    
}
