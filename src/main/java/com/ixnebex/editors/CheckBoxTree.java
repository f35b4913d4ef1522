/*
 * The tree starts from the dialog's _root and renders its nodes with ComputeCheckBoxTreeRenderer.
 * getCheckedSims() walks the nodes depth first and collects the Computable user objects of the
 * checked leaves in tree order. For example, a root holding folder A (sim1 checked, sim2 not) and
 * then sim3 checked gives [sim1, sim3].
 */
package com.ixnebex.editors;

import com.ixnebex.model.Computable;
import com.ixnebex.swing.tree.DefaultCheckBoxNode;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeModel;

/**
 * Gives us the ability to get a set of checked Computable objects and a way that we can
 * listen to clicks on check nodes.
 */
public class CheckBoxTree extends JTree {
	final ComputeSelectorDialog dialog;

	public CheckBoxTree(ComputeSelectorDialog dialog, TreeModel treeModel) {
		super(treeModel);
		this.dialog = dialog;
		// The root is hidden, so the top level shows folders or sims directly.
		setRootVisible(false);
		
		// Setup the way the tree should be rendered
		setCellRenderer(new ComputeCheckBoxTreeRenderer(dialog));
		
		// set the row height slightly bigger to accommodate the checkbox
		int rowHeight = getRowHeight();
		// A row height of 0 or less means each row takes its height from the renderer. Only a
		// fixed height is enlarged, by 5 px.
		if (rowHeight > 0) {
		    setRowHeight(rowHeight+5);
		}
	}
	
    /**
     * Returns a list of all Computable leaf nodes that are checked
     *
     *@return The selections value
     */
    public List<Computable> getCheckedSims() {
        ArrayList<Computable> sims = new ArrayList<Computable>();
        // The walk starts at the dialog's _root, not at this tree's model root.
        collectCheckedSims(sims, dialog._root);
        return sims;
    }
    
    /**
     * Folders are walked but their own check state is ignored. A checked leaf counts only if its
     * user object is Computable, so an empty folder is skipped.
     */
    private void collectCheckedSims(List<Computable> sims, DefaultMutableTreeNode node) {
    	int numChildren = node.getChildCount();
        for (int i = 0; i < numChildren; i++) {
        	// Every child must be a DefaultCheckBoxNode; any other node type throws
        	// ClassCastException here.
        	DefaultCheckBoxNode next = (DefaultCheckBoxNode) node.getChildAt(i);
        	if (! next.isLeaf()) {
        	    collectCheckedSims(sims, next);
        	}
        	else if (next.isSelected()) {
        		Object obj = next.getUserObject();
        		if (obj instanceof Computable) {
	        		sims.add((Computable) obj);
        		}
        	}
        }
    }
}
