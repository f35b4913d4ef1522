/*
 * On every selection event, enables the dialog's Next button when the panel's object type list has
 * a selection and disables it when the selected index is -1.
 */
package com.ixnebex.client;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class PickObjectPanelSelectionListener implements ListSelectionListener  {
	 final NewObjectDialog.PickObjectPanel panel;
	 PickObjectPanelSelectionListener(NewObjectDialog.PickObjectPanel po) {
		 
		 panel = po;
	 }
	 public void valueChanged(ListSelectionEvent ev) {
        NewObjectDialog.getNextButton( panel.dialog ).setEnabled( NewObjectDialog.PickObjectPanel
                                    .getObjectTypeList( panel )
                                    .getSelectedIndex() != -1 );
   }

}
