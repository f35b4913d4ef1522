/*
 * Marks content tree nodes that carry an object and respond to being selected.
 */
package com.ixnebex.ui;

import javax.swing.event.TreeSelectionEvent;

/**
 * A content tree node that stands for an object: getContent returns it, and nodeSelected is
 * called when the user selects the node.
 */
public interface ContentTreeNode extends ContentNode
{
	Object getContent();

	void nodeSelected(TreeSelectionEvent e);
}
