/*
 * Folders nest freely. A nested folder asks its parent for manager type and factory, up to the
 * first folder that overrides them, so the outer folder decides what all inner ones hold. The menu
 * always has New Folder, but Delete Folder only below another folder, so the outermost folder
 * cannot be deleted. Both actions change the node structure first and then, when the project tree
 * exists, tell it to redraw, expand and select.
 */
package com.ixnebex.ui;

import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreeNode;

import com.ixnebex.client.Browser;
import com.ixnebex.client.BrowserI18n;
import com.ixnebex.factories.NewObjectFactory;

/**
 * A folder of the project tree that holds managers of one type; its menu makes folders in it
 * (New Folder) and, for a folder inside another, deletes it (Delete Folder), its managers and
 * folders going to the folder above. A folder inside another takes the outer one's type and
 * factory.
 */
public class FolderNode extends AbstractSortableContainerNode
{
	public FolderNode(Object name)
	{
		super(name);
	}

	@Override
	public String getManagerType()
	{
		// A folder with no FolderNode parent has a null type, so canHoldManager refuses every
		// manager for it.
		return getParent() instanceof FolderNode ? ((FolderNode) getParent()).getManagerType() : null;
	}

	@Override
	public NewObjectFactory getFactory()
	{
		return getParent() instanceof FolderNode ? ((FolderNode) getParent()).getFactory() : null;
	}

	@Override
	protected void createMenus(JPopupMenu popup)
	{
		// The inherited New item comes first, then the folder items.
		super.createMenus(popup);
		JMenuItem newFolder = BrowserI18n.getI18n("FolderNode.NewFolder").createMenuItem();
		newFolder.addActionListener(new NewFolderListener(this));
		popup.add(newFolder);
		if (getParent() instanceof FolderNode)
		{
			JMenuItem deleteFolder = BrowserI18n.getI18n("FolderNode.DeleteFolder").createMenuItem();
			deleteFolder.addActionListener(new DeleteFolderListener(this));
			popup.add(deleteFolder);
		}
	}

	/** Asks for a name and adds a folder of that name in this one. */
	public void newFolderAction()
	{
		String name = JOptionPane.showInputDialog(Browser.getBrowserFrame(),
				BrowserI18n.getI18n("FolderNode.NewFolderPrompt").getText(),
				BrowserI18n.getI18n("FolderNode.NewFolder").getText(), JOptionPane.QUESTION_MESSAGE);
		// Cancel gives null and blank text is refused; the name is trimmed, so " Data " becomes
		// "Data".
		if (name == null || name.trim().isEmpty())
			return;
		FolderNode folder = new FolderNode(name.trim());
		// Added after any existing children.
		add(folder);
		ProjectTree tree = getProjectTree();
		if (tree != null)
		{
			tree.nodeStructureChanged(this);
			tree.expandNode(this);
			tree.setSelectedNode(folder);
		}
	}

	/** After the user agrees, takes this folder out of the one above, which gets its content. */
	public void deleteFolderAction()
	{
		// Guards against a call on the outermost folder, which has no Delete item.
		if (!(getParent() instanceof FolderNode))
			return;
		if (JOptionPane.showConfirmDialog(Browser.getBrowserFrame(),
				BrowserI18n.getI18n("FolderNode.DeleteFolderPrompt").format(toString()),
				BrowserI18n.getI18n("FolderNode.DeleteFolder").getText(), JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION)
			return;
		FolderNode parent = (FolderNode) getParent();
		// add moves each child out of this folder, so index 0 is always the next one; the children
		// land after the parent's own, in their old order.
		while (getChildCount() > 0)
			parent.add((MutableTreeNode) getChildAt(0));
		// Removed only after all its children have moved, so none go with it.
		parent.remove(this);
		ProjectTree tree = getProjectTree();
		if (tree != null)
		{
			tree.nodeStructureChanged(parent);
			tree.expandNode(parent);
			// Selection moves to the parent, since this folder is gone.
			tree.setSelectedNode((TreeNode) parent);
		}
	}
}
