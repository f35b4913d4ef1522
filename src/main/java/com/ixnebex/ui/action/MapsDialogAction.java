/*
 * Shows a single lazily created maps dialog, centred on the browser frame each time; the action is
 * marked as needing a project and a map window.
 */
package com.ixnebex.ui.action;

import com.ixnebex.client.Browser;
import com.ixnebex.client.BrowserAction;
import com.ixnebex.client.BrowserI18n;
import com.ixnebex.editors.MapsDialog;

import java.awt.event.ActionEvent;

import rma.swing.WindowUtilities;

public class MapsDialogAction extends BrowserAction
{
	private MapsDialog _mapsDialog;
	
	public MapsDialogAction()
	{
		super(BrowserI18n.getI18n("MapsDialog.Action"), null, "mapsDialogAction");
		setNeedsProject(true);
		setNeedsMapWindow(true);
	}
	
	@Override
	public void actionPerformed(ActionEvent e)
	{
		if(_mapsDialog == null){
			_mapsDialog = new MapsDialog();
		}
		_mapsDialog.setLocationRelativeTo(Browser.getBrowserFrame());
		_mapsDialog.setVisible(true);
		// Raises the dialog even when it was already visible behind other windows.
		WindowUtilities.toFront(_mapsDialog);
	}
}
