/*
 * Sets up a browser tab's tree in a fixed order. The subclass supplies the model, root, renderer
 * and transfer handler through abstract factory methods called from this constructor, so those
 * methods run before the subclass's own fields are initialised. Clicks are routed by count: one
 * click reads the selection and shows its content in the shared content tree, or clears that tree;
 * two clicks go to the subclass. Node change notices go straight to the model, which must be a
 * DefaultTreeModel.
 */
package com.ixnebex.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTree;
import javax.swing.TransferHandler;
import javax.swing.ToolTipManager;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/**
 * A tree of a main-window tab built from its subclass's model, renderer and transfer handler. A
 * click shows the selected node's content in the content tree; a double click is the subclass's.
 */
public abstract class AbstractBrowserTree extends JTree implements BrowserTree
{
	/**
	 * The content tree that a single click fills or clears; when it is null, a click on a node
	 * without content does nothing.
	 */
	protected ContentTree _contentTree;

	protected AbstractBrowserTree(ContentTree contentTree, TreeNode root)
	{
		// The null model is replaced at once by createModel's result, which nodeChanged and
		// nodeStructureChanged later cast to DefaultTreeModel.
		super((TreeModel) null);
		_contentTree = contentTree;
		// A null root means the subclass's createRootNode supplies it.
		setModel(createModel(root != null ? root : createRootNode()));
		setCellRenderer(createCellRenderer());
		setTransferHandler(createTransferHandler(this));
		setDragEnabled(true);
		setRootVisible(false);
		setShowsRootHandles(true);
		// Tooltips from the renderer show only once the tree is registered with the shared tooltip
		// manager.
		ToolTipManager.sharedInstance().registerComponent(this);
		addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e)
			{
				// Counts above two match neither branch, so a triple click does nothing.
				if (e.getClickCount() == 2)
					doubleClickAction(e);
				else if (e.getClickCount() == 1)
					singleClickAction(e);
			}
		});
	}

	protected abstract TreeModel createModel(TreeNode root);

	protected abstract TreeCellRenderer createCellRenderer();

	protected abstract TreeNode createRootNode();

	protected abstract TransferHandler createTransferHandler(AbstractBrowserTree tree);

	protected abstract void doubleClickAction(MouseEvent event);

	protected abstract void updateContentTree(HasContentNode node);

	/** Shows the selected node's content; event is null where the selection was set in code. */
	protected void singleClickAction(MouseEvent event)
	{
		MutableTreeNode node = getSelectedNode();
		// A node without content, or no selection at all, empties the content tree.
		if (node instanceof HasContentNode)
			updateContentTree((HasContentNode) node);
		else if (_contentTree != null)
			_contentTree.clear();
	}

	@Override
	public MutableTreeNode getSelectedNode()
	{
		TreePath path = getSelectionPath();
		// Null when nothing is selected or the last path element is not a MutableTreeNode.
		return path != null && path.getLastPathComponent() instanceof MutableTreeNode ? (MutableTreeNode) path.getLastPathComponent() : null;
	}

	/**
	 * Casts the model, so createModel must return a DefaultTreeModel or this throws
	 * ClassCastException.
	 */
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
