/*
 * Keeps only the flag; moving children is left to the implementing nodes.
 */
package com.ixnebex.ui;

/**
 * A node whose children the user may move up and down; once moved they are no longer in their
 * default order.
 */
public interface ReorderableTreeNode
{
	boolean isDefaultOrder();

	void setDefaultOrder(boolean defaultOrder);
}
