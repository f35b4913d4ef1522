/*
 * The main project tree, on a model whose hidden root is a node for Project.getNoProject(), with
 * project nodes as its children. Each selection change refills the content tree or clears it, then
 * queues a scroll. The change methods pass tree updates to the DefaultTreeModel so that the view
 * repaints, and the lookup helpers find the node for a project or a manager.
 */
package com.ixnebex.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JInternalFrame;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import com.ixnebex.client.Browser;
import com.ixnebex.client.MapSchematic;
import com.ixnebex.model.Manager;
import com.ixnebex.model.ManagerProxy;
import com.ixnebex.model.Project;

import hec.map.MapGlyph;

/**
 * The tree of the open project: its containers and managers. A selected node's content shows in
 * the content tree; a double click opens a manager's editor, the pop-up trigger the node's menu.
 */
public class ProjectTree extends JTree implements BrowserTree
{
	private final ContentTree contentTree;

	public ProjectTree(ContentTree contentTree)
	{
		super(new ProjectTreeModel(new ProjectTreeNode(Project.getNoProject(), null)));
		this.contentTree = contentTree;
		setRootVisible(false);
		setShowsRootHandles(true);
		setCellRenderer(new ProjectTreeCellRenderer(this));
		// A JTree shows tooltips only after it is registered with the shared tooltip manager.
		ToolTipManager.sharedInstance().registerComponent(this);
		addTreeSelectionListener(e -> {
			updateContentTree();
			// The scroll is queued so that it runs after the selection change has finished
			// updating the tree.
			SwingUtilities.invokeLater(new ProjectTreeScrollRunnable(this));
		});
		addMouseListener(new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent e)
			{
				// The pop-up check runs on both press and release, because platforms differ in
				// which of the two is the trigger.
				popup(e);
			}

			@Override
			public void mouseReleased(MouseEvent e)
			{
				popup(e);
			}

			@Override
			public void mouseClicked(MouseEvent e)
			{
				// The first click of the pair has already selected the node that is edited.
				if (e.getClickCount() == 2 && getSelectedNode() instanceof ManagerNode)
					((ManagerNode) getSelectedNode()).editManager();
			}
		});
	}

	private void popup(MouseEvent e)
	{
		if (!e.isPopupTrigger())
			return;
		TreePath path = getPathForLocation(e.getX(), e.getY());
		if (path == null)
			return;
		// The node under the mouse is selected first, so the menu acts on it and the content tree
		// follows.
		setSelectionPath(path);
		if (path.getLastPathComponent() instanceof PopupMenuTreeNode)
			((PopupMenuTreeNode) path.getLastPathComponent()).displayPopupMenu(this, e);
	}

	private void updateContentTree()
	{
		MutableTreeNode node = getSelectedNode();
		if (node instanceof HasContentNode)
			contentTree.setContentNodes(((HasContentNode) node).getContentNodes(), ((HasContentNode) node).shouldExpandContentTree());
		else
			contentTree.clear();
	}

	private DefaultTreeModel treeModel()
	{
		return (DefaultTreeModel) getModel();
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
		if (node != null)
			setSelectionPath(new TreePath(treeModel().getPathToRoot(node)));
	}

	@Override
	public void nodeChanged(TreeNode node)
	{
		treeModel().nodeChanged(node);
	}

	@Override
	public void nodeStructureChanged(TreeNode node)
	{
		treeModel().nodeStructureChanged(node);
	}

	public void nodesWereRemoved(TreeNode parent, TreeNode[] children)
	{
		// Reloads the whole subtree of parent instead of reporting each removal.
		treeModel().nodeStructureChanged(parent);
	}

	public void nodesWereInserted(TreeNode parent, TreeNode[] children)
	{
		// The children must already be in parent: their current indices are what the model
		// reports, and a child that is not found gives -1.
		int[] indices = new int[children.length];
		for (int i = 0; i < children.length; i++)
			indices[i] = parent.getIndex(children[i]);
		treeModel().nodesWereInserted(parent, indices);
	}

	public void expandNode(TreeNode node)
	{
		expandPath(new TreePath(treeModel().getPathToRoot(node)));
	}

	public void expandAll()
	{
		// getRowCount grows as rows expand, so newly shown children are expanded in the same pass
		// and the whole tree opens.
		for (int row = 0; row < getRowCount(); row++)
			expandRow(row);
	}

	/** The node of the manager in the current project, or null. */
	public MutableTreeNode getNodeForManager(Manager manager)
	{
		// A manager with no project is looked up in the current project; the result is null when
		// no project node, proxy or tree node matches.
		ProjectTreeNode projectNode = getProjectNode(manager.getProject() != null ? manager.getProject() : Project.getCurrentProject());
		ManagerProxy proxy = projectNode == null ? null : projectNode.getProject().getManagerProxy(manager);
		return proxy == null ? null : ProjectTreeNode.findNode(projectNode, proxy);
	}

	public ProjectTreeNode getProjectNode(Project project)
	{
		TreeNode root = (TreeNode) getModel().getRoot();
		for (int i = 0; i < root.getChildCount(); i++)
		{
			TreeNode child = root.getChildAt(i);
			// Compared by identity, so only the exact Project instance matches.
			if (child instanceof ProjectTreeNode && ((ProjectTreeNode) child).getProject() == project)
				return (ProjectTreeNode) child;
		}
		return null;
	}

	/** Shows the node's editor: on the desktop where it is an internal frame, else as a window. */
	public void openEditor(ManagerNode node)
	{
		Object editor = node.getEditor();
		if (editor instanceof JInternalFrame)
		{
			JInternalFrame frame = (JInternalFrame) editor;
			// A frame that is not yet on the desktop is added on the palette layer before it is
			// shown and brought to the front.
			if (frame.getParent() == null)
				Browser.getBrowserFrame().addEditorToDesktop(frame, javax.swing.JLayeredPane.PALETTE_LAYER);
			frame.setVisible(true);
			frame.toFront();
		}
		else if (editor instanceof java.awt.Window)
			((java.awt.Window) editor).setVisible(true);
	}

	private List<Object> activeMapObjects()
	{
		List<Object> list = new ArrayList<Object>();
		// The list is empty when there is no main window or no active map window.
		MapSchematic active = Browser.getBrowserFrame() == null ? null : Browser.getBrowserFrame().getActiveMapWindow();
		if (active != null)
		{
			for (MapGlyph glyph : active.getMapPanel().managerGlyphList())
				list.add(glyph.getMap());
		}
		return list;
	}

	/** The managers the active map window shows. */
	public List<Manager> getActiveManagers()
	{
		List<Manager> list = new ArrayList<Manager>();
		for (Object map : activeMapObjects())
		{
			if (map instanceof Manager)
				list.add((Manager) map);
		}
		return list;
	}

	/** Every map the active map window shows. */
	public List<Object> getActiveMaps()
	{
		return activeMapObjects();
	}
}
