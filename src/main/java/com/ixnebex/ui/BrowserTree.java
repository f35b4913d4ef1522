/*
 * The interface shared by the tabs' trees, so callers can read and set the selection and report
 * node changes without knowing the tree type.
 */
package com.ixnebex.ui;

import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreeNode;

/**
 * A tree of the main window's tabs: its selected node, and telling it of changed nodes.
 */
public interface BrowserTree
{
	MutableTreeNode getSelectedNode();

	void setSelectedNode(TreeNode node);

	void nodeChanged(TreeNode node);

	void nodeStructureChanged(TreeNode node);
}
