/*
 * Lets a tree renderer take a node's icon from the node itself.
 */
package com.ixnebex.ui;

import javax.swing.Icon;

/**
 * A tree node that shows an icon of its own.
 */
public interface IconNode
{
	Icon getIcon();
}
