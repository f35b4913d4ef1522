package com.ixnebex.ui;

import com.ixnebex.factories.NewObjectFactory;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComponent;
import javax.swing.JOptionPane;

/** validates the visible configuration panel and opens the object */
class OpenObjectOkListener implements ActionListener {

	OpenObjectOkListener(OpenObjectDialog dialogIn) {
		super();
		dialog = dialogIn;
	}
	
    /** validate the visible panel and open the object through the selected factory
	*/
    public void actionPerformed(ActionEvent evt) {
        
        // Finds the visible card in the card panel to validate it and then open the object.
        int numItems = OpenObjectDialog.getCardPanel(dialog).getComponentCount();
        JComponent configPanel = null;
        //skip the first component
        for(int i = 1; i < numItems; i++) {
            Component comp = OpenObjectDialog.getCardPanel(dialog).getComponent(i);
            if(comp.isVisible()) {
                // Every card after the first must be a JComponent, or this cast fails.
                configPanel = (JComponent) comp;
            }
        }
        NewObjectFactory creator =OpenObjectDialog.getObjectTypeSelector(dialog).getSelectedFactory();
		
		//make sure the panel is valid
		try {
			creator.validPanel(configPanel);
		}
		catch(IllegalStateException isExcept) {
			JOptionPane.showMessageDialog(dialog, isExcept.getMessage());
			return;
		}
		
        //try to create and open the object
        creator.openObject(configPanel);    
        
        // The dialog is hidden only after openObject returns normally.
        dialog.setVisible(false);
    }
	final OpenObjectDialog dialog;
}
