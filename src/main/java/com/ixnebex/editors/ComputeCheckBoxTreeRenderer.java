/*
 * Renders the compute selector's check-box tree by letting the base renderer build each row and
 * then adjusting DefaultCheckBoxNode rows: a disabled node is greyed out, and a node whose user
 * object is in the dialog's failed-compute list gets red text. The failed list is read from the
 * dialog on every call, so a repaint shows its current contents.
 */
package com.ixnebex.editors;

import com.ixnebex.swing.tree.DefaultCheckBoxNode;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JTree;

import rma.swing.tree.CheckBoxTreeRenderer;

public class ComputeCheckBoxTreeRenderer extends CheckBoxTreeRenderer {
	/**
	 * The dialog whose failed-compute list is consulted each time a row is rendered.
	 */
	final ComputeSelectorDialog dialog;

	public ComputeCheckBoxTreeRenderer(ComputeSelectorDialog dialog) {
		super();
		this.dialog = dialog;
		}

	@Override
	public Component getTreeCellRendererComponent(JTree tree, Object value,
											      boolean selected,
											      boolean expanded,
											      boolean leaf,
											      int row,
											      boolean hasFocus) {
		Component component = super.getTreeCellRendererComponent(tree, value, selected,
				                                                 expanded, leaf, row, hasFocus);
		// Values of any other type keep the base renderer's look unchanged.
		if (value instanceof DefaultCheckBoxNode) {
			DefaultCheckBoxNode node = (DefaultCheckBoxNode) value;
			// Greys out the row when the node is disabled.
			setEnabled(node.isEnabled());
			if (ComputeSelectorDialog.failedComputesOf(dialog).contains(node.getUserObject())) {
				// Child 1 of the renderer is taken as the text label. It is turned red when the
				// node's sim is in the dialog's failed list.
				JComponent label = (JComponent) ((CheckBoxTreeRenderer) component).getComponent(1);
				label.setForeground(Color.RED);
			}
			
		}
		// The base renderer's component is returned with the changes made to it above.
		return component;
	}
}
