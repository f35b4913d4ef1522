package com.ixnebex.ui;

import java.awt.event.ActionEvent;

import rma.swing.ButtonCmdPanel;
import rma.swing.ButtonCmdPanelListener;

/**
 * this listener gets button press events from the 
 * cmdPanel at the bottom, then does the correct action.
 */
class OptionsDialogButtonListener implements ButtonCmdPanelListener
	{
	final AbstractOptionsDialog _dialog;
	
	OptionsDialogButtonListener(AbstractOptionsDialog dialog)
		{
		_dialog = dialog;
		}
	public void buttonCmdActionPerformed(ActionEvent event)
		{
		// OK hides only when every page saved, and hiding also records the dialog's window bounds. Any other ID
		// is ignored.
		switch(event.getID())
			{
			case ButtonCmdPanel.APPLY_BUTTON_ID:
				_dialog.saveFormAction();
				break;

			case ButtonCmdPanel.CANCEL_BUTTON_ID:
				_dialog.setVisible(false);
				break;

			case ButtonCmdPanel.OK_BUTTON_ID:
				if (_dialog.saveFormAction())
					_dialog.setVisible(false);
				break;

			default:
				break;
		}
	}
	}
