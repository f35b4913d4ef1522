/*
 * Project tree containers that accept managers by type name and build their pop-up menu on demand.
 * canHoldManager matches a proxy's class name against getManagerType. addManager wraps the proxy
 * in a node from ProjectNodeFactory and tells the project tree to redraw this subtree. Every
 * displayPopupMenu call rebuilds the menu through createMenus, which subclasses extend. The New
 * item exists only while getFactory returns non-null, and choosing it opens a dialog for that
 * factory.
 */
package com.ixnebex.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.MutableTreeNode;

import com.ixnebex.client.Browser;
import com.ixnebex.client.BrowserFrame;
import com.ixnebex.client.NewObjectDialog;
import com.ixnebex.factories.NewObjectFactory;
import com.ixnebex.factories.ProjectNodeFactory;
import com.ixnebex.model.ManagerContainer;
import com.ixnebex.model.ManagerProxy;

/**
 * A folder of the project tree that holds the managers of one type; its pop-up menu offers a new
 * manager of that type where a factory makes them.
 */
public abstract class AbstractContainerNode extends DefaultMutableTreeNode implements ManagerContainer, ActionListener, PopupMenuTreeNode
{
	/**
	 * Rebuilt on every displayPopupMenu call, so items added by createMenus never pile up across
	 * clicks.
	 */
	protected JPopupMenu _popup;
	/**
	 * Set by createMenus when a factory exists; actionPerformed compares the event source against
	 * it.
	 */
	private JMenuItem _newItem;

	public AbstractContainerNode()
	{
		super();
	}

	public AbstractContainerNode(Object userObject)
	{
		super(userObject);
	}

	/** The factory of new managers of the container's type, or null. */
	public NewObjectFactory getFactory()
	{
		// Null here, so a container gets no New item unless a subclass overrides this.
		return null;
	}

	/** Holds a manager whose class's simple name is the container's manager type. */
	@Override
	public boolean canHoldManager(ManagerProxy proxy)
	{
		String className = proxy.getClassName();
		// Only the part after the last dot is compared: for "x.y.Pump" the type must be "Pump".
		// For a name without a dot, lastIndexOf gives -1 and the whole name is compared.
		return className != null && className.substring(className.lastIndexOf('.') + 1).equals(getManagerType());
	}

	/** Adds the manager's node. */
	@Override
	public void addManager(ManagerProxy proxy)
	{
		MutableTreeNode node = ProjectNodeFactory.getProjectNode(proxy, this);
		// Falls back to a plain leaf holding the proxy when the factory has no node for it; the
		// false argument means that leaf accepts no children.
		add(node != null ? node : new DefaultMutableTreeNode(proxy, false));
		// The tree is looked up at call time; while there is no frame, the node is added without a
		// redraw.
		ProjectTree tree = getProjectTree();
		if (tree != null)
			tree.nodeStructureChanged(this);
	}

	protected void createMenus(JPopupMenu popup)
	{
		NewObjectFactory factory = getFactory();
		if (factory != null)
		{
			// The label is the factory's text plus an ellipsis, because choosing it opens a
			// dialog.
			_newItem = new JMenuItem(factory.toString() + "...");
			_newItem.addActionListener(this);
			popup.add(_newItem);
		}
	}

	@Override
	public void displayPopupMenu(JTree tree, MouseEvent e)
	{
		_popup = new JPopupMenu();
		createMenus(_popup);
		// An empty menu is never shown.
		if (_popup.getComponentCount() > 0)
			_popup.show(tree, e.getX(), e.getY());
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		// getFactory is read again at click time rather than reusing the one that built the menu.
		if (e.getSource() == _newItem && getFactory() != null)
		{
			BrowserFrame frame = Browser.getBrowserFrame();
			new NewObjectDialog(frame, getFactory().toString(), List.of(getFactory())).setVisible(true);
		}
	}

	ProjectTree getProjectTree()
	{
		// Null while no browser frame exists.
		return Browser.getBrowserFrame() == null ? null : Browser.getBrowserFrame().getProjectTree();
	}
}
