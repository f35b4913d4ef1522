/*
 * A check box node that ignores setSelected while disabled. Where its tree's model is a
 * DefaultTreeModel, each change of check is reported to the model so the row repaints.
 */
package com.ixnebex.swing.tree;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeModel;

/**
 * A check box node of a tree that can be disabled: a disabled node keeps its check. A change of
 * check is shown in the tree at once.
 */
public class DefaultCheckBoxNode extends CheckNode
{
	private final JTree _tree;
	private boolean _enabled = true;

	public DefaultCheckBoxNode(Object userObject, JTree tree)
	{
		super(userObject);
		_tree = tree;
	}

	@Override
	public void setSelected(boolean selected)
	{
		if (!_enabled)
			return;
		super.setSelected(selected);
		// Without a tree, or with another model type, the check still changes but the tree is not
		// told.
		if (_tree != null && _tree.getModel() instanceof DefaultTreeModel)
			((DefaultTreeModel) _tree.getModel()).nodeChanged(this);
	}

	public boolean isEnabled()
	{
		return _enabled;
	}

	public void setEnabled(boolean enabled)
	{
		// Enabling or disabling is not reported to the tree.
		_enabled = enabled;
	}
}
