/*
 * Rebuilds the analysis tree from the current project on every refresh: one node per analysis
 * group proxy from AnalysisNodeFactory, with one child per item in the group's own order, and all
 * rows expanded. refresh runs when a project opens or closes and when a manager is added to or
 * removed from the open project. Clicks near an item's left edge toggle its check. Move Down
 * changes the group first and moves the node only if the group agreed. Both buttons start
 * disabled.
 */
package com.ixnebex.ui;

import com.ixnebex.client.Browser;
import com.ixnebex.client.BrowserI18n;
import com.ixnebex.client.NewObjectDialog;
import com.ixnebex.event.ProjectEvent;
import com.ixnebex.event.ProjectListenerAdapter;
import com.ixnebex.event.ProjectManagerListener;
import com.ixnebex.factories.AnalysisNodeFactory;
import com.ixnebex.factories.NewAnalysisGroupFactory;
import com.ixnebex.factories.NewObjectFactory;
import com.ixnebex.model.AnalysisGroup;
import com.ixnebex.model.AnalysisItem;
import com.ixnebex.model.ManagerProxy;
import com.ixnebex.model.Project;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Collections;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreePath;

/**
 * The analysis tab of applications whose frame names an analysis group class: the current
 * project's analysis groups, each with its items, which are checked or not and kept in order.
 * New makes an analysis group; Move Down moves the selected item one place down.
 */
public class DefaultAnalysisTab extends AnalysisTab
{
	/**
	 * Registers the mapping once, when the class loads, before any refresh asks the factory for
	 * group nodes.
	 */
	static
	{
		AnalysisNodeFactory.addObjectToNodeMapping(AnalysisGroup.class, DefaultAnalysisNode.class);
	}

	/**
	 * Package-visible, so other classes in this package can reach the New and Move Down buttons.
	 */
	final JButton[] _analysisButtons;
	/**
	 * Hidden root; refresh replaces all its children.
	 */
	private final DefaultMutableTreeNode _root = new DefaultMutableTreeNode("");
	private final AnalysisBrowserTree _tree;
	/**
	 * Attached to each project when it opens and detached when it closes, so it follows the
	 * project that is open.
	 */
	private final ProjectManagerListener _managerListener = new ProjectManagerListener() {
		public void managerAdded(ManagerProxy proxy)
		{
			refresh();
		}

		public void managerRemoved(ManagerProxy proxy)
		{
			refresh();
		}
	};

	public DefaultAnalysisTab()
	{
		super();
		setLayout(new BorderLayout());
		// The browser frame must already exist, because its content tree is passed in.
		_tree = new AnalysisBrowserTree(_root, Browser.getBrowserFrame().getContentTree());
		_tree.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e)
			{
				toggleCheck(e);
			}
		});
		JButton newButton = BrowserI18n.getI18n("AnalysisTab.NewButton").createJButton();
		newButton.addActionListener(e -> newAnalysisGroup());
		JButton moveDownButton = BrowserI18n.getI18n("AnalysisTab.MoveDownButton").createJButton();
		moveDownButton.addActionListener(new AnalysisTabMoveDownListener(this));
		_analysisButtons = new JButton[] {newButton, moveDownButton};
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEFT));
		for (JButton button : _analysisButtons)
		{
			button.setEnabled(false);
			buttons.add(button);
		}
		add(buttons, BorderLayout.NORTH);
		add(new JScrollPane(_tree), BorderLayout.CENTER);
		Project.addStaticProjectListener(new AnalysisTabProjectListener(this));
		// Moves the manager listener to the project as it opens or closes, then rebuilds so the
		// tree matches.
		Project.addStaticProjectListener(new ProjectListenerAdapter() {
			@Override
			public void projectOpened(ProjectEvent event)
			{
				event.getProject().addProjectManagerListener(_managerListener);
				refresh();
			}

			@Override
			public void projectClosed(ProjectEvent event)
			{
				event.getProject().removeProjectManagerListener(_managerListener);
				refresh();
			}
		});
	}

	@Override
	public BrowserTree getAnalysisTree()
	{
		return _tree;
	}

	/** Rebuilds the tree from the current project's analysis groups. */
	public void refresh()
	{
		// Cleared first, so a closed project or the no-project placeholder leaves an empty tree.
		_root.removeAllChildren();
		Project project = Project.getCurrentProject();
		if (project != null && !project.isNoProject())
		{
			// Groups appear in the order the project lists them.
			for (ManagerProxy proxy : project.getManagerProxyListForType(AnalysisGroup.class))
			{
				MutableTreeNode groupNode = AnalysisNodeFactory.getAnalysisNode(proxy, _root);
				// The group is loaded to read its items; a group that fails to load, or gets no
				// node, is left out.
				AnalysisGroup group = (AnalysisGroup) proxy.loadManager();
				if (groupNode == null || group == null)
					continue;
				_root.add(groupNode);
				for (Object item : group.getAnalysisItems())
					groupNode.insert(itemNode(project, (AnalysisItem) item), groupNode.getChildCount());
			}
		}
		((DefaultTreeModel) _tree.getModel()).nodeStructureChanged(_root);
		for (int row = 0; row < _tree.getRowCount(); row++)
			_tree.expandRow(row);
	}

	/** The node of an item, with the proxy of the manager it names where there is one. */
	private static DefaultAnalysisNode itemNode(Project project, AnalysisItem item)
	{
		// The item becomes the node's user object, so the row shows the item's text.
		DefaultAnalysisNode node = new DefaultAnalysisNode(item);
		node.setAnalysisItem(item);
		// Scans every manager in the project for a name equal to the item's analysis object name.
		// The comparison is case-sensitive, and with duplicate names the last match wins.
		for (ManagerProxy proxy : project.getManagerProxyList())
		{
			if (proxy.getName() != null && proxy.getName().equals(item.getAnalysisObjectName()))
			{
				node.setManagerProxy(proxy);
				node.setUserObject(item);
			}
		}
		return node;
	}

	/** A click on an item's check box checks or unchecks it. */
	private void toggleCheck(MouseEvent e)
	{
		// Only clicks on an item row count; group rows and empty space are ignored.
		TreePath path = _tree.getPathForLocation(e.getX(), e.getY());
		if (path == null || !AnalysisTreeCellRenderer.isItem(path.getLastPathComponent()))
			return;
		Rectangle bounds = _tree.getPathBounds(path);
		// The check box is taken to span from the row's left edge for a fresh JCheckBox's
		// preferred width; a click further right only selects. For a row starting at x 40 and a
		// box 21 wide, clicks from 40 to 61 toggle.
		if (e.getX() > bounds.x + new JCheckBox().getPreferredSize().width)
			return;
		DefaultAnalysisNode node = (DefaultAnalysisNode) path.getLastPathComponent();
		// Flips the checked flag, then redraws only that row.
		node.setSelected(!node.isSelected());
		_tree.nodeChanged((javax.swing.tree.TreeNode) node);
	}

	/** Asks for a new analysis group, of the class the frame names. */
	public void newAnalysisGroup()
	{
		// Only the analysis group factory is offered.
		List<NewObjectFactory> factories = Collections.singletonList(new NewAnalysisGroupFactory());
		new NewObjectDialog(Browser.getBrowserFrame(), BrowserI18n.getI18n("BrowserFrame.NewObjectTitle").getText(), factories)
				.setVisible(true);
	}

	/** Moves the selected item one place down in its group; the last item stays. */
	public void moveDown()
	{
		MutableTreeNode node = _tree.getSelectedNode();
		// Needs an item under a node that can supply its group; anything else is ignored.
		if (!AnalysisTreeCellRenderer.isItem(node) || !(node.getParent() instanceof AnalysisNode))
			return;
		AnalysisGroup group = (AnalysisGroup) ((AnalysisNode) node.getParent()).getManager();
		MutableTreeNode parent = (MutableTreeNode) node.getParent();
		// The index is read before anything changes, so the node moves from where it was.
		int index = parent.getIndex(node);
		// The group's own list moves first; when it returns false the tree is left untouched, so
		// the view and the group stay in step.
		if (!group.moveItemDown(((DefaultAnalysisNode) node).getAnalysisItem()))
			return;
		// Removing first shifts later siblings up, so inserting at index + 1 lands just past the
		// old next sibling: C at index 2 in [A,B,C,D] is removed, giving [A,B,D], and inserted at
		// 3, giving [A,B,D,C].
		parent.remove(index);
		parent.insert(node, index + 1);
		_tree.nodeStructureChanged((javax.swing.tree.TreeNode) parent);
		// Reselects the moved node so repeated presses keep moving it down.
		_tree.setSelectedNode(node);
	}
}
