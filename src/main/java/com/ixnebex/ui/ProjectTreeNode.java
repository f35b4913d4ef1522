/*
 * Keeps a Swing tree in step with a Project. buildTree clears this node and refills it with the
 * map folder, the project's tree-node containers and a new working-set folder, then places each
 * manager that the chosen working set lets through. place tries the containers in child order, and
 * findNode finds a manager's node again by proxy identity. The project calls managerAdded,
 * managerRemoved and mapListChanged as it changes; each edits the nodes in place, then
 * structureChanged tells the browser's ProjectTree to redraw and expand.
 */
package com.ixnebex.ui;

import java.util.List;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreeNode;

import com.ixnebex.client.Browser;
import com.ixnebex.event.ProjectManagerListener;
import com.ixnebex.factories.ProjectNodeFactory;
import com.ixnebex.map.event.MapContainerListener;
import com.ixnebex.map.event.MapListChangedEvent;
import com.ixnebex.model.ManagerContainer;
import com.ixnebex.model.ManagerProxy;
import com.ixnebex.model.ProjectWorkingSet;
import com.ixnebex.model.Project;

import hec.map.MapObject;

/**
 * The tree node of one project: its containers, each holding the managers it can hold, and the
 * managers no container holds. It follows managers as the project gains and loses them.
 */
public class ProjectTreeNode extends DefaultMutableTreeNode implements ProjectManagerListener, MapContainerListener
{
	/**
	 * This is also the node's user object, since the constructor passes it to super.
	 */
	private final Project project;

	public ProjectTreeNode(Project project, MutableTreeNode parent)
	{
		super(project);
		this.project = project;
		// The parent is set before buildTree runs. A null parent leaves the node a root until it
		// is added somewhere.
		if (parent != null)
			setParent(parent);
		// A project for which isNoProject is true gets no listeners here, and buildTree gives it
		// no children.
		if (!project.isNoProject())
		{
			project.addProjectManagerListener(this);
			project.addMapContainerListener(this);
		}
		buildTree();
	}

	public Project getProject()
	{
		return project;
	}

	/** Builds the node's children anew from the project. */
	public void buildTree()
	{
		// The containers are the project's own objects and are re-added on every rebuild, so
		// emptied also clears the manager nodes they held.
		removeAllChildren();
		if (project.isNoProject())
			return;
		if (project.getMapContainer() instanceof MutableTreeNode)
			add(addMapNodes(emptied(project.getMapContainer())));
		for (Object container : project.getContainerList())
		{
			if (container instanceof MutableTreeNode)
				add(emptied((ManagerContainer) container));
		}
		// The working-set folder is made new on each rebuild and comes after the other containers,
		// so place asks those containers first.
		add(new WorkingSetContainerNode(project));
		ProjectWorkingSet workingSet = WorkingSetContainerNode.getSelectedWorkingSet(project);
		for (ManagerProxy proxy : project.getManagerProxyList())
		{
			// With no working set chosen, every manager is placed. With one chosen, only its
			// members and the working-set managers themselves are placed, so the folder still
			// lists the sets to choose from.
			if (workingSet == null || workingSet.contains(proxy) || WorkingSetContainerNode.isWorkingSetProxy(proxy))
				place(proxy);
		}
	}

	private static MutableTreeNode emptied(ManagerContainer container)
	{
		// Callers check that the container is a MutableTreeNode before this cast. Children are
		// removed one at a time from index 0 until none are left.
		MutableTreeNode node = (MutableTreeNode) container;
		while (node.getChildCount() > 0)
			node.remove(0);
		return node;
	}

	/** The project's maps, a node each, in the map folder. */
	private MutableTreeNode addMapNodes(MutableTreeNode mapFolder)
	{
		for (MapObject map : project.getMaps())
			mapFolder.insert(new MapNode(map), mapFolder.getChildCount());
		return mapFolder;
	}

	/** The map folder follows the project's maps. */
	@Override
	public void mapListChanged(MapListChangedEvent event)
	{
		// Only the map folder is rebuilt, not the whole tree, and only when the map container is a
		// tree node.
		if (project.getMapContainer() instanceof MutableTreeNode)
		{
			addMapNodes(emptied(project.getMapContainer()));
			structureChanged();
		}
	}

	/** Puts the manager's node in the first container that can hold it, else under this node. */
	private MutableTreeNode place(ManagerProxy proxy)
	{
		// When the factory returns null, the fallback is a leaf that holds the proxy and cannot
		// have children.
		MutableTreeNode node = ProjectNodeFactory.getProjectNode(proxy, this);
		if (node == null)
			node = new DefaultMutableTreeNode(proxy, false);
		for (int i = 0; i < getChildCount(); i++)
		{
			TreeNode child = getChildAt(i);
			// The first child container that accepts the proxy wins, and later ones are not asked.
			// If addManager made its own node for the proxy, that node is returned and the
			// factory's node is dropped; otherwise the factory's node is appended to the
			// container.
			if (child instanceof ManagerContainer && ((ManagerContainer) child).canHoldManager(proxy))
			{
				((ManagerContainer) child).addManager(proxy);
				MutableTreeNode added = findNode(child, proxy);
				if (added != null)
					return added;
				((MutableTreeNode) child).insert(node, child.getChildCount());
				return node;
			}
		}
		// No container accepted the proxy, so its node sits directly under the project node.
		add(node);
		return node;
	}

	/** The node under the given one that stands for the proxy, or null. */
	public static MutableTreeNode findNode(TreeNode under, ManagerProxy proxy)
	{
		// The search is depth-first in child order, and the first match wins. A child matches when
		// it is a ManagerNode with this very proxy (compared by ==), or any DefaultMutableTreeNode
		// whose user object is the proxy.
		for (int i = 0; i < under.getChildCount(); i++)
		{
			TreeNode child = under.getChildAt(i);
			if (child instanceof ManagerNode && ((ManagerNode) child).getManagerProxy() == proxy)
				return (MutableTreeNode) child;
			if (child instanceof DefaultMutableTreeNode && ((DefaultMutableTreeNode) child).getUserObject() == proxy)
				return (MutableTreeNode) child;
			MutableTreeNode found = findNode(child, proxy);
			if (found != null)
				return found;
		}
		return null;
	}

	@Override
	public void managerAdded(ManagerProxy proxy)
	{
		place(proxy);
		structureChanged();
	}

	@Override
	public void managerRemoved(ManagerProxy proxy)
	{
		// The search covers the whole project node, so the proxy is found in whichever container
		// holds it. The tree is told to refresh even when nothing was found.
		MutableTreeNode node = findNode(this, proxy);
		if (node != null && node.getParent() != null)
			((MutableTreeNode) node.getParent()).remove(node);
		structureChanged();
	}

	private void structureChanged()
	{
		// Without a browser frame only the nodes change, and no view is told.
		if (Browser.getBrowserFrame() != null)
		{
			ProjectTree tree = Browser.getBrowserFrame().getProjectTree();
			tree.nodeStructureChanged(this);
			tree.expandAll();
		}
	}

}
