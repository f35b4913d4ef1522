package com.ixnebex.client;

import java.awt.event.ActionEvent;

import rma.swing.ButtonCmdPanelListener;

/**
 * Listens for the close button being pressed on the About Dialog
 * @see AboutDialog
 * @see rma.swing.ButtonCmdPanelListener
 */
class AboutDialogButtonCmdListener implements ButtonCmdPanelListener 
{
    /**
     * Implementation of the interface to receive button callbacks
     * @param actionevent ActionEvent which triggered the call
     * 
     */
	public void buttonCmdActionPerformed(ActionEvent actionevent) 
	{
		// Every button command hides the dialog. It is hidden, not disposed, so the same dialog
		// can be shown again.
		dialog.setVisible(false);
	}
	/**
	 * Constructor for listener
	 * @param aboutdialog AboutDialog to which the listener is assigned
	 */
	AboutDialogButtonCmdListener(AboutDialog aboutdialog) 
	{
		dialog = aboutdialog;
	}
	/**
	 * AboutDialog which contains this listener
	 */
	final AboutDialog dialog;
}
