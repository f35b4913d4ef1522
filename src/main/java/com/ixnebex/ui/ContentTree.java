/*
 * A tree with a fixed, hidden root whose children setContentNodes replaces all at once and clear
 * removes. Every change is followed by nodeStructureChanged so the view rebuilds. The label is
 * only blanked here, by clear. A TreeFocusListener is attached to the selection.
 */
package com.ixnebex.ui;

import java.util.List;

import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/**
 * The tree under the project tree that lists the content of the selected node; its label names
 * what it shows.
 */
public class ContentTree extends JTree implements BrowserTree
{
	private final JLabel label;
	/**
	 * Hidden root; its children are the nodes shown.
	 */
	private final DefaultMutableTreeNode root = new DefaultMutableTreeNode("content");

	public ContentTree(JLabel label)
	{
		// Built with no model; the model around root is set on the next line.
		super((TreeNode) null);
		this.label = label;
		setModel(new DefaultTreeModel(root));
		setRootVisible(false);
		setShowsRootHandles(true);
		addTreeSelectionListener(new TreeFocusListener(this));
	}

	public void clear()
	{
		root.removeAllChildren();
		((DefaultTreeModel) getModel()).nodeStructureChanged(root);
		// A space rather than empty text, so the label keeps the height of one line.
		label.setText(" ");
	}

	/** Shows the nodes, expanded where expand is set. */
	public void setContentNodes(List<ContentNode> nodes, boolean expand)
	{
		// DefaultMutableTreeNode.add takes each node out of any earlier parent; a null list just
		// leaves the tree empty.
		root.removeAllChildren();
		if (nodes != null)
		{
			for (ContentNode node : nodes)
				root.add(node);
		}
		((DefaultTreeModel) getModel()).nodeStructureChanged(root);
		if (expand)
		{
			// getRowCount grows as rows expand, so the loop reaches nested rows too and ends with
			// every node expanded.
			for (int row = 0; row < getRowCount(); row++)
				expandRow(row);
		}
	}

	@Override
	public MutableTreeNode getSelectedNode()
	{
		TreePath path = getSelectionPath();
		return path != null && path.getLastPathComponent() instanceof MutableTreeNode ? (MutableTreeNode) path.getLastPathComponent() : null;
	}

	@Override
	public void setSelectedNode(TreeNode node)
	{
		// A null node leaves the selection as it was.
		if (node != null)
			setSelectionPath(new TreePath(((DefaultTreeModel) getModel()).getPathToRoot(node)));
	}

	@Override
	public void nodeChanged(TreeNode node)
	{
		((DefaultTreeModel) getModel()).nodeChanged(node);
	}

	@Override
	public void nodeStructureChanged(TreeNode node)
	{
		((DefaultTreeModel) getModel()).nodeStructureChanged(node);
	}
}
