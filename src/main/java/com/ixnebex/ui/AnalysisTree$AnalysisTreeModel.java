package com.ixnebex.ui;

import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;

/**
 * Default tree model that also keeps the tree it belongs to.
 */
class AnalysisTree$AnalysisTreeModel extends DefaultTreeModel
	{
	final AnalysisBrowserTree tree;
	public AnalysisTree$AnalysisTreeModel(AnalysisBrowserTree tree, TreeNode rootNode, boolean asksAllowsChildren)
		{
		super(rootNode,asksAllowsChildren);
		this.tree = tree;
		}

	}
