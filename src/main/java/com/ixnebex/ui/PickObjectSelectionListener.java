/*
 * Keeps the open-object dialog's select button in step with the pick list. The button is enabled
 * only while some row is selected, since getSelectedIndex returns -1 when the selection is empty.
 */
package com.ixnebex.ui;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/** enables/disables the select button when the list selection changes */
class PickObjectSelectionListener implements ListSelectionListener {

    PickObjectSelectionListener(OpenObjectDialog.PickObjectPanel panelIn) {
		super();
		panel = panelIn;
	}
	
	public void valueChanged(ListSelectionEvent listEvent) {
		OpenObjectDialog.getSelectButton(panel.dialog).setEnabled(OpenObjectDialog.PickObjectPanel.getList(panel).getSelectedIndex() != -1);
	}
	
	final OpenObjectDialog.PickObjectPanel panel;
}
