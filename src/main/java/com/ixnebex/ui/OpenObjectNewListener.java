/*
 * Switches the open-object dialog from the type list to the configuration card of the selected
 * factory. It hides and disables the select button and shows the new-object panel and back button;
 * the back listener reverses these steps.
 */
package com.ixnebex.ui;

import com.ixnebex.factories.NewObjectFactory;

import java.awt.CardLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import rma.util.RMAIO;

class OpenObjectNewListener implements ActionListener {
	OpenObjectNewListener(OpenObjectDialog dialogIn) {
		super();
		dialog = dialogIn;
	}
	
    /** show the panel for the selected object type */
    public void actionPerformed(ActionEvent e) {
		
		//get the factory for the user selection
		NewObjectFactory factory  = OpenObjectDialog.getObjectTypeSelector(dialog).getSelectedFactory();
		// With no factory selected, the dialog stays on the type list.
		if(factory == null) return;
        
        //set the select button to not visible
        OpenObjectDialog.getSelectButton(dialog).setVisible(false);
        OpenObjectDialog.getSelectButton(dialog).setEnabled(false);
        OpenObjectDialog.getNewObjectPanel(dialog).setVisible(true);
        OpenObjectDialog.getBackButton(dialog).setVisible(true);
        String title = RMAIO.removeChar(dialog.getTitle(), '.') + " " + factory.toString();
        dialog.setTitle(title);
        CardLayout newObjLayout =  (CardLayout)OpenObjectDialog.getCardPanel(dialog).getLayout();
        // Cards are looked up by the factory's toString, the same string appended to the title, so
        // each factory's card must be added under that name.
        newObjLayout.show(OpenObjectDialog.getCardPanel(dialog), factory.toString());
	}
	
	final OpenObjectDialog dialog;
}
