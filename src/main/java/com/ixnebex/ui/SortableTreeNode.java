package com.ixnebex.ui;

/**
 * Marks a tree node whose children the user can sort from its pop-up menu.
 */
public interface SortableTreeNode
{
}
