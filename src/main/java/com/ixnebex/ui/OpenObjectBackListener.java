package com.ixnebex.ui;

import java.awt.CardLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** listener that goes back to the object type list */
class OpenObjectBackListener implements ActionListener {
	OpenObjectBackListener(OpenObjectDialog dialogIn) {
		super();
		dialog = dialogIn;
	}
	
    /**
     * Reverses OpenObjectNewListener: hides the new object panel, restores the select button and
     * the title.
     */
    public void actionPerformed(ActionEvent e) {
        //hide the new object panel and show the select button
        OpenObjectDialog.getNewObjectPanel(dialog).setVisible(false);
        OpenObjectDialog.getSelectButton(dialog).setVisible(true);
        // The select button is enabled again whatever the list selection is.
        OpenObjectDialog.getSelectButton(dialog).setEnabled(true);
        OpenObjectDialog.getBackButton(dialog).setVisible(false);
        dialog.setTitle(OpenObjectDialog.getObjectTypeSelector(dialog).getDialogTitle());
        CardLayout newObjLayout =  (CardLayout)OpenObjectDialog.getCardPanel(dialog).getLayout();
        // "PickObject" must match the name under which the type list card was added.
        newObjLayout.show(OpenObjectDialog.getCardPanel(dialog), "PickObject");
	}
	
	final OpenObjectDialog dialog;
}
