package com.ixnebex.client;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * The window listener for the CheckBoxObjectChooser window. Listens for the window closing
 * event and if it happens invokes the chooser's cancel action.
 * @see CheckBoxObjectChooser
 */
class CheckBoxObjectChooserWindowAdapter extends WindowAdapter 
{
    @Override
    public void windowClosing(WindowEvent evt) 
    {
    	// A window close has no action event, so null is passed, and onCancelAction must accept it.
    	chooser.onCancelAction(null);
    }
    /**
     * Constructor for listener
     * @param checkboxobjectchooser CheckBoxObjectChooser for which this listener will be used
     */
    CheckBoxObjectChooserWindowAdapter(CheckBoxObjectChooser checkboxobjectchooser) 
    {
        super();
        chooser = checkboxobjectchooser;
    }

    final CheckBoxObjectChooser chooser;
}
