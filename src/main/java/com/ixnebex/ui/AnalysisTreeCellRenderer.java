/*
 * Hides the check box on every analysis tree row that is not an analysis item and reuses
 * CheckBoxTreeRenderer for everything else. DefaultAnalysisTab uses isItem for the same test when
 * it toggles checks, so what is drawn and what is clickable agree.
 */
package com.ixnebex.ui;

import java.awt.Component;

import javax.swing.JTree;

import rma.swing.tree.CheckBoxTreeRenderer;

/**
 * Draws the analysis tree: an analysis item with its check box, other nodes with their name only.
 */
public class AnalysisTreeCellRenderer extends CheckBoxTreeRenderer
{
	public AnalysisTreeCellRenderer(AnalysisBrowserTree tree)
	{
		super();
	}

	@Override
	public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded, boolean leaf,
			int row, boolean hasFocus)
	{
		super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);
		// Child 0 is used as the check box. Its visibility is reset on every row because one
		// renderer instance draws all rows.
		getComponent(0).setVisible(isItem(value));
		return this;
	}

	/** Whether the node is an analysis item, which has a check box. */
	static boolean isItem(Object value)
	{
		return value instanceof DefaultAnalysisNode && ((DefaultAnalysisNode) value).getAnalysisItem() != null;
	}
}
