package com.ixnebex.ui;

import javax.swing.tree.MutableTreeNode;

/**
 * A node of the content tree.
 */
public interface ContentNode extends MutableTreeNode
{
}
