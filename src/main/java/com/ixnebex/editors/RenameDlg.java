/*
 * Name dialog whose name field uses its own PlainDocument, so setName writes straight into that
 * field's text. When empty names are refused, OK first checks for an empty name. Window closing is
 * handed to RenameDlgWindowListener.
 */
package com.ixnebex.editors;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;

import javax.swing.JOptionPane;
import javax.swing.WindowConstants;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

import hec.gui.NameDialog;

/**
 * Asks for a new name and description. Closing the window cancels, as Cancel does; an empty name is
 * refused unless allowed.
 */
public class RenameDlg extends NameDialog
{
	private PlainDocument nameDocument;
	/**
	 * Empty names are allowed until setEmptyNameAllowed(false) is called.
	 */
	private boolean emptyNameAllowed = true;

	public RenameDlg(Frame owner, boolean modal)
	{
		super(owner, modal);
		nameDocument = new PlainDocument();
		setNameFieldDocument(nameDocument);
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		addWindowListener(new RenameDlgWindowListener(this));
	}

	public void setEmptyNameAllowed(boolean allowed)
	{
		emptyNameAllowed = allowed;
	}

	/** The dialog shows no file name, only the name and description. */
	public void setFileNameVisible(boolean visible)
	{
	}

	@Override
	public void setName(String name)
	{
		// nameDocument is null until the constructor assigns it, which includes the time while the
		// superclass constructor runs; calls made then go to the superclass.
		if (nameDocument == null)
		{
			super.setName(name);
			return;
		}
		try
		{
			// The call replaces the whole text, so the range is always valid; a
			// BadLocationException is wrapped as an unchecked exception.
			nameDocument.replace(0, nameDocument.getLength(), name, null);
		}
		catch (BadLocationException e)
		{
			throw new IllegalStateException(e);
		}
	}

	public boolean getCanceled()
	{
		return isCanceled();
	}

	@Override
	protected void cmdOk_Action(ActionEvent event)
	{
		// Returning without calling the superclass keeps the dialog open.
		if (!emptyNameAllowed && getName().trim().isEmpty())
		{
			JOptionPane.showMessageDialog(this, "Please enter a name.", getTitle(), JOptionPane.WARNING_MESSAGE);
			return;
		}
		super.cmdOk_Action(event);
	}

	/** Closing the window leaves the dialog canceled. */
	void closeDialog(WindowEvent e)
	{
		setVisible(false);
	}
}
