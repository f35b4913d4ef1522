package com.ixnebex.ui;

/**
 * A node that the buttons under the project tree act on.
 */
public interface ProjectPaneActionNode
{
	/** Whether the button of that action command can act on this node. */
	boolean supportsAction(String action);
}
