/*
 * Lets ProjectTree pass a pop-up trigger to the node under the mouse.
 */
package com.ixnebex.ui;

import java.awt.event.MouseEvent;

import javax.swing.JTree;

/**
 * A tree node with a pop-up menu of its own.
 */
public interface PopupMenuTreeNode
{
	void displayPopupMenu(JTree tree, MouseEvent e);
}
