package com.ixnebex.ui;

import com.ixnebex.client.AnalysisItemTransferHandler;
import com.ixnebex.client.Browser;
import com.ixnebex.client.MapWindow;
import com.ixnebex.model.Manager;

import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.TransferHandler;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/**
 * Browser tree for analysis nodes. A double-click opens the node's Manager.
 */
public class AnalysisBrowserTree extends AbstractBrowserTree
{
    public AnalysisBrowserTree(TreeNode root, ContentTree contentTree)
    {
        super(contentTree, root);
    }

    /**
     * Returns the string to be used as the tooltip text
     * for the component.
     * We override here to allow info to be provided on the
     * nodes that might be harder (or impossible) to get for users
     * just to aid in debugging
     * @param event the mouse event
     * @return a string containing the tooltip for this component
     */
    public String getToolTipText(MouseEvent event)
    {
        // Debug tooltip shown only while Ctrl, Alt and Shift are all held. It names the runtime
        // class of the node under the pointer.
        if (event.isAltDown() && event.isControlDown() && event.isShiftDown())
        {
            TreePath path = getPathForLocation(event.getX(), event.getY());
            if (path != null)
            {
                Object o = path.getLastPathComponent();
                return "Object=" + o.getClass();
            }
        }
        // Otherwise falls back to the no-argument tooltip, not the event-based one.
        return super.getToolTipText() ;
    }

    protected void doubleClickAction(MouseEvent event)
    {
        //  find the object and open it.
        TreePath selPath = this.getPathForLocation(event.getX(),
                                                   event.getY());
        if (selPath == null)
        {
            // A double-click on empty space clears the content tree.
            _contentTree.clear() ;
            return ;
        }
        TreeNode nd = (TreeNode) selPath.getLastPathComponent() ;

        if (nd instanceof AnalysisNode)
        {
            //  get the manager and display it.
            Manager m = ((AnalysisNode)nd).getManager() ;
            if (m == null)
            {
                // Analysis nodes without a manager are ignored.
                return ;
            }
            Browser.getBrowserFrame().displayManager(m);
        }
    }

    protected void updateContentTree(HasContentNode node)
    {
        // Without a content tree there is nothing to update.
        if (_contentTree == null)
        {
            return ;
        }


        List<ContentNode> nodes = node.getContentNodes() ;
        _contentTree.setContentNodes(nodes, node.shouldExpandContentTree()) ;
    }

    /**
     *
     * @param root
     * @return TreeModel
     */
    protected TreeModel createModel(TreeNode root)
    {
        return new AnalysisTreeModel(this, root, false) ;
    }

    /**
     *
     * @return TreeCellRenderer
     */
    protected TreeCellRenderer createCellRenderer()
    {
        return new AnalysisTreeCellRenderer(this) ;
    }

    /**
     *
     * @return TreeNode
     */
    protected TreeNode createRootNode()
    {
        return new DefaultMutableTreeNode("") ;
    }

    /**
     *
     * @param tree
     * @return TransferHandler
     */
    protected TransferHandler createTransferHandler(AbstractBrowserTree tree)
    {
        // The handler needs an AnalysisBrowserTree; any other tree type throws ClassCastException
        // here.
        return new AnalysisItemTransferHandler((AnalysisBrowserTree)tree) ;
    }

    public void mapWindowActivated(MapWindow mapWindow)
    {
        //  nothing to do
    }

    public void nodeChanged(MutableTreeNode mtn)
    {
        System.out.println("nodeChanged TODO implement me") ;
    }

    public void nodeStructureChanged(MutableTreeNode mtn)
    {
        System.out.println("nodeStructureChanged TODO implement me") ;
    }

    public void setSelectedNode(TreeNode node)
    {
        AnalysisTreeModel model = (AnalysisTreeModel) getModel() ;
        TreeNode [] nodes = model.getPathToRoot(node) ;
        // A null path leaves the current selection unchanged.
        if (nodes != null)
        {
            TreePath path = new TreePath(nodes) ;
            setSelectionPath(path) ;
        }
        // Runs even when no path was found, and with a null event, so singleClickAction must not
        // rely on the event.
        singleClickAction(null);
    }

    /**
     * Default tree model that also keeps the tree it belongs to.
     */
    static class AnalysisTreeModel extends DefaultTreeModel
        {
        final AnalysisBrowserTree tree;
        public AnalysisTreeModel(AnalysisBrowserTree tree, TreeNode rootNode, boolean asksAllowsChildren)
            {
            super(rootNode,asksAllowsChildren);
            this.tree = tree;
            }

        }
}
