/*
 * Draws each row with the default look, then swaps in the node's own icon when it is an IconNode
 * with a non-null icon; otherwise the default leaf or folder icon stays.
 */
package com.ixnebex.ui;

import java.awt.Component;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * Draws content tree nodes, with their own icon where they have one.
 */
public class ContentTreeCellRenderer extends DefaultTreeCellRenderer
{
	@Override
	public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus)
	{
		super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
		if (value instanceof IconNode && ((IconNode) value).getIcon() != null)
			setIcon(((IconNode) value).getIcon());
		return this;
	}
}
