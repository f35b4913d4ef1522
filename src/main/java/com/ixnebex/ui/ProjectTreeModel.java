package com.ixnebex.ui;

import com.ixnebex.event.ProjectEvent;
import com.ixnebex.event.ProjectListener;
import com.ixnebex.model.Project;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreeNode;

/**
 * Tree Model for ProjectTree: only supports
 * adding & removing Project at top level.
 * It listens to  ProjectEvents.
 */
public class ProjectTreeModel extends DefaultTreeModel
        implements ProjectListener
{

    private DefaultMutableTreeNode _root;

    /**
     * Constructor
     * @param notProjectNode the node displayed when there is no project (ie: before a project is opened)
     */
    public ProjectTreeModel(ProjectTreeNode notProjectNode)
    {
        // The root always keeps at least one child: the no-project node, or one or more project
        // nodes. projectOpened depends on this when it calls getChildAt(0).
        super(new DefaultMutableTreeNode("root"));
        _root = (DefaultMutableTreeNode) getRoot();
        _root.add(notProjectNode);
        Project.addStaticProjectListener(this);
    }

    /**
     * A project opened - add it to the
     * list and notify JTree.
     * @param evt The ProjectEvent that was fired globally
     */
    @Override
    public void projectOpened(ProjectEvent evt)
    {
        ProjectTreeNode node = createProjectTreeNode(evt.getProject(), null);
        boolean removedFirstChild = false;

        TreeNode firstChild = _root.getChildAt(0);
        // replace the "no project" node
        if((firstChild instanceof ProjectTreeNode)
                && (((ProjectTreeNode) firstChild).getProject() ==
                    Project.getNoProject()))
        {
            // Only the no-project placeholder is cleared. Otherwise the new project is appended
            // next to the existing ones.
            _root.removeAllChildren();
            removedFirstChild = true;
        }

        _root.add(node);
        
        // After removeAllChildren the removed indices are lost, so a full structure change is
        // fired instead of an insertion event.
        if (removedFirstChild)
        {
        	nodeStructureChanged(_root);
        }
        else
        {
            int[] pos = {_root.getIndex(node)};
            nodesWereInserted(_root, pos);
        }
    }

    /**
     * A project closed - remove it from the
     * list and notify JTree.
     * @param evt The ProjectEvent that was fired globally
     */
    @Override
    public void projectClosed(ProjectEvent evt) 
    {
        // A fresh placeholder node is created on every close.
        ProjectTreeNode node = 
            createProjectTreeNode(Project.getNoProject(), null);
        // Only the node of the closing project is removed. The placeholder is added only when
        // no other nodes remain.
        for (int i = 0; i < _root.getChildCount(); i++)
        {
        	TreeNode child = _root.getChildAt(i);
        	if((child instanceof ProjectTreeNode) &&
        			(((ProjectTreeNode)child).getProject() == evt.getProject()))
        	{
        		try
        		{
        			// Any exception from removing is swallowed.
        			_root.remove(i);
        		}
        		catch (Exception e)
        		{
        			// ignore
        		}
        		break;
        	}

        }
        if (_root.getChildCount() == 0)
        {
        	_root.add(node);
        }
        // The children may have been replaced wholesale, so a full structure change is fired.
        nodeStructureChanged(_root);
    }
    
    /**
     * A Child Project has been opened - display under parent
     * @param evt The ProjectEvent that was fired globally
     */
    @Override
    public void childProjectOpened(ProjectEvent evt) 
    {
        Project parent = 
            evt.getProject().getParent();
        int n = _root.getChildCount();
        for (int i = 0; i < n; i++)
        {
            TreeNode node = _root.getChildAt(i);
            if (node instanceof ProjectTreeNode)
            {
                ProjectTreeNode pNode = (ProjectTreeNode)node;
                // Matches the parent by reference, and only among top-level nodes. A parent nested
                // deeper is never rebuilt.
                if (pNode.getProject() == parent)
                {
                    pNode.buildTree();
                    nodeStructureChanged(pNode);
                }
            }
        }
    }


    /**
     * Invoked after Project data is saved
     * @param evt The ProjectEvent that was fired globally
     */
    @Override
    public void projectSaved(ProjectEvent evt)
    {
    	// nothing to do
    }

	/**
	 * @see com.ixnebex.event.ProjectListener#childProjectClosed(com.ixnebex.event.ProjectEvent)
	 */
	@Override
	public void childProjectClosed(ProjectEvent event)
	{		
	}
	
	/**
	 * Invoked after opening Project data
	 * @see com.ixnebex.event.ProjectListener#projectLoaded
	 */
	@Override
	public void projectLoaded(ProjectEvent event) 
	{
		// nothing to do
	}

    /**
     * Returns the ProjectTreeNode for the Project.
     * @param project the Project (must be non-null)
     * @param parent the MutableTreeNode parent of the ProjectTreeNode - can be null
     */
    protected ProjectTreeNode createProjectTreeNode(Project project, MutableTreeNode parent)
    {
        // Overridable factory so subclasses can supply their own node type.
        return new ProjectTreeNode(project, parent);
    }
}
