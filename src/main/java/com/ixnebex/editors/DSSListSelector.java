/*
 * Adds OK and Cancel to the DSS ListSelection window. Both buttons and the title-bar close go
 * through close, which records the selection (empty on cancel), hides the window and tells the
 * parent. The parent then reads the outcome with getSelectionList, which holds until the next
 * close.
 */
package com.ixnebex.editors;

import hec.dssgui.DataReference;
import hec.dssgui.ListSelection;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.JButton;

/**
 * A DSS list window from which the user picks records: OK hands the selected records to the
 * parent; Cancel, or closing the window, hands on none.
 */
public class DSSListSelector extends ListSelection
{
	private final DSSListSelectorParent _parent;
	private Vector<DataReference> _selection = new Vector<DataReference>();

	public DSSListSelector(DSSListSelectorParent parent, String title, int selectionMode, boolean flag1, boolean flag2)
	{
		super(title, selectionMode, flag1, flag2);
		_parent = parent;
		JButton ok = new JButton("OK");
		// OK passes canceled=false so the selected references are kept.
		ok.addActionListener(e -> close(false));
		JButton cancel = new JButton("Cancel");
		cancel.addActionListener(e -> close(true));
		_buttonPanel.add(ok);
		_buttonPanel.add(cancel);
		// Closing from the title bar counts as Cancel.
		addWindowListener(new WindowAdapter()
		{
			@Override
			public void windowClosing(WindowEvent e)
			{
				close(true);
			}
		});
		pack();
	}

	/** Where Browse... starts while no file is set. */
	public void setDirectory(String directory)
	{
		_directory = directory;
	}

	/** The records chosen when the window last closed by OK; empty after Cancel. */
	public Vector getSelectionList()
	{
		return _selection;
	}

	private void close(boolean canceled)
	{
		// Cancel makes a fresh empty Vector, so a list handed out earlier is replaced, not
		// cleared.
		_selection = canceled ? new Vector<DataReference>() : getSelectedReferences();
		setVisible(false);
		// The parent is told after _selection is set and the window is hidden, so getSelectionList
		// is current inside the callback.
		_parent.dssListSelectorClosed(canceled, this);
	}
}
