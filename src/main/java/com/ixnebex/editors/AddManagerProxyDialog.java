/*
 * The Apply button is relabelled Import and routed, together with OK and Cancel, to
 * AddManagerProxyDialogButtonListener. The listener reaches the inherited importManager() through
 * importMgr() and the closed flag through setClosed().
 */
package com.ixnebex.editors;

import java.awt.Frame;

import com.ixnebex.model.Project;

import rma.swing.ButtonCmdPanel;

/**
 * Adds managers to the project from files where they lie, not copied: Import adds the one the
 * form names and stays open for the next, OK adds it and closes, Cancel closes.
 */
public class AddManagerProxyDialog extends ImportManagerDlg
{
	private boolean closed;

	public AddManagerProxyDialog(Frame owner, Project project)
	{
		super(owner, project, "Add Manager", ButtonCmdPanel.APPLY_BUTTON_ID | ButtonCmdPanel.OK_BUTTON_ID | ButtonCmdPanel.CANCEL_BUTTON_ID, false);
		// Only the label changes; the button keeps APPLY_BUTTON_ID, which is what the listener
		// receives.
		buttons.getButton(ButtonCmdPanel.APPLY_BUTTON_ID).setText("Import");
		buttons.setApplyAlwaysOn(true);
		buttons.addCmdPanelListener(new AddManagerProxyDialogButtonListener(this));
	}

	/** Adds the manager the form names. */
	void importMgr()
	{
		// Package-visible wrapper so the listener class can run the inherited import.
		importManager();
	}

	static void setClosed(AddManagerProxyDialog dialog, boolean closed)
	{
		dialog.closed = closed;
	}

}
