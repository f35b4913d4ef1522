/*
 * Reorders a node among its siblings, moving it one step down or up, or to the first or last slot.
 * Each move has an overload that supplies the browser frame's project tree, and one that takes a
 * tree and falls back to the project tree when that is null. A move removes the node, reinserts it
 * at the new index, then lets refreshAfterMove report the parent's structure change and reselect
 * the moved node. Moves that would leave the node in place return early without touching any tree.
 */
package com.ixnebex.ui;

import com.ixnebex.client.Browser;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.MutableTreeNode;

/**
 * Moves nodes up and down in a tree -
 *
 */
public class TreeNodeMover
{
    /**
     * Only static methods are offered, and the private constructor stops instances.
     */
    private TreeNodeMover() {}

    /**
     * Move node one position down
     * @param node
     */
    public static void moveNodeDown(DefaultMutableTreeNode node)
    {
        moveNodeDown(node, Browser.getBrowserFrame().getProjectTree());
    }

    public static void moveNodeDown(DefaultMutableTreeNode node, BrowserTree tree)
    {
        if (node == null)
        {
            return;
        }

        MutableTreeNode parent = (MutableTreeNode) node.getParent();
        if (parent == null)
        {
            return;
        }

        int index = parent.getIndex(node);
        // A last child cannot move down. With three children, index 2 returns here, while index 1
        // is removed and reinserted at 2.
        if (index >= parent.getChildCount() - 1) return;

        // The tree is resolved only after the early returns, so a move that does nothing never
        // asks the browser frame for a tree.
        if (tree == null)
        {
            tree = Browser.getBrowserFrame().getProjectTree();
        }
        // Removing first leaves one fewer child, so inserting at index + 1 lands one slot later.
        // With A,B,C, moving A removes it to leave B,C, then inserting at 1 gives B,A,C.
        node.removeFromParent();
        parent.insert(node, index + 1);

        refreshAfterMove(parent, node, tree);
    }

    /**
     * Move node one position up
     * @param node
     */
    public static void moveNodeUp(DefaultMutableTreeNode node)
    {
        moveNodeUp(node, Browser.getBrowserFrame().getProjectTree());
    }

    public static void moveNodeUp(DefaultMutableTreeNode node, BrowserTree tree)
    {
        if (node == null) return;

        MutableTreeNode parent = (MutableTreeNode) node.getParent();
        if (parent == null)
        {
            return;
        }

        int index = parent.getIndex(node);
        // A node at index 0 is already first. With A,B,C, moving B removes it, and inserting at 0
        // gives B,A,C.
        if (index < 1) return;

        if (tree == null)
        {
            tree = Browser.getBrowserFrame().getProjectTree();
        }
        node.removeFromParent();
        parent.insert(node, index - 1);

        refreshAfterMove(parent, node, tree);
    }

    /**
     * The common code between the move up and down methods
     * @param parent
     * @param source
     * @param tree
     */
    private static void refreshAfterMove(MutableTreeNode parent, DefaultMutableTreeNode source, BrowserTree tree)
    {
        // A container parent routes the refresh through its own project tree, so the tree argument
        // goes unused in that case.
        if (parent instanceof AbstractContainerNode)
        {
            AbstractContainerNode node = (AbstractContainerNode) parent;
            node.getProjectTree().nodeStructureChanged(parent) ;
            node.getProjectTree().setSelectedNode(source) ;
        }
        else
        {
            tree.nodeStructureChanged(parent) ;
            tree.setSelectedNode(source) ;
        }

        // Once the user has reordered a reorderable parent, its default-order flag is cleared.
        if (parent instanceof ReorderableTreeNode)
        {
            ((ReorderableTreeNode) parent).setDefaultOrder(false);
        }
    }

    /**
     * Move node to top position
     * @param node
     */
    public static void moveToTop(DefaultMutableTreeNode node)
    {
        moveToTop(node, Browser.getBrowserFrame().getProjectTree());
    }

    public static void moveToTop(DefaultMutableTreeNode node, BrowserTree tree)
    {
        if (node == null) return;

        MutableTreeNode parent = (MutableTreeNode) node.getParent();
        if (parent == null) return;

        int index = parent.getIndex(node);
        // A node already at index 0 is left alone.
        if (index < 1) return;

        if (tree == null) tree = Browser.getBrowserFrame().getProjectTree();

        node.removeFromParent();
        parent.insert(node, 0);

        refreshAfterMove(parent, node, tree);
    }

    /**
     * Move node to bottom position
     * @param node
     */
    public static void moveToBottom(DefaultMutableTreeNode node)
    {
        moveToBottom(node, Browser.getBrowserFrame().getProjectTree());
    }

    public static void moveToBottom(DefaultMutableTreeNode node, BrowserTree tree)
    {
        if (node == null) return;

        MutableTreeNode parent = (MutableTreeNode) node.getParent();
        if (parent == null) return;

        int index = parent.getIndex(node);
        // A node already last is left alone.
        if (index >= parent.getChildCount() - 1) return;

        if (tree == null)  tree = Browser.getBrowserFrame().getProjectTree();
        node.removeFromParent();
        // After removal, getChildCount is the slot just past the last child, so the node is
        // appended. With A,B,C, moving A gives B,C,A.
        parent.insert(node, parent.getChildCount());

        refreshAfterMove(parent, node, tree);
    }
}
