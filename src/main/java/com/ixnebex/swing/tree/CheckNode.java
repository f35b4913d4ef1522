/*
 * A tree node that holds the checked flag a CheckBoxNode reports. The flag starts unchecked unless
 * the three-argument constructor sets it.
 */
package com.ixnebex.swing.tree;

import javax.swing.tree.DefaultMutableTreeNode;

import rma.swing.tree.CheckBoxNode;

/**
 * A tree node with a check box, checked or not.
 */
public class CheckNode extends DefaultMutableTreeNode implements CheckBoxNode
{
	private boolean _selected;

	public CheckNode()
	{
		super();
	}

	public CheckNode(Object userObject)
	{
		super(userObject);
	}

	public CheckNode(Object userObject, boolean allowsChildren, boolean checked)
	{
		// allowsChildren false makes the node a leaf.
		super(userObject, allowsChildren);
		_selected = checked;
	}

	@Override
	public boolean isSelected()
	{
		return _selected;
	}

	@Override
	public void setSelected(boolean selected)
	{
		_selected = selected;
	}
}
