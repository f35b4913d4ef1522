/*
 * Moves keyboard focus to the tree whenever its selection changes, so selecting a node also
 * focuses the tree.
 */
package com.ixnebex.ui;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

class TreeFocusListener implements TreeSelectionListener
{
	final ContentTree tree;

	TreeFocusListener(ContentTree tree)
	{
		super();
		this.tree = tree;
	}

	@Override
	public void valueChanged(TreeSelectionEvent tse)
	{
		tree.requestFocusInWindow();
	}
}
