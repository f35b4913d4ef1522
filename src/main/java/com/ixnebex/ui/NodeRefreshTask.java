/*
 * Redraws the node in the project tree, then refreshes the project tab's action panel so the
 * buttons match the node's new state.
 */
package com.ixnebex.ui;

import com.ixnebex.client.BrowserFrame;

/**
 * Shows the selected manager node's changed state: redraws it and the buttons that act on it.
 */
class NodeRefreshTask implements Runnable
{
	final ManagerNode node;
	final BrowserFrame frame;

	NodeRefreshTask(ManagerNode node, BrowserFrame frame)
	{
		this.node = node;
		this.frame = frame;
	}

	@Override
	public void run()
	{
		frame.getProjectTree().nodeChanged(node);
		frame.getProjectTab().updateActionPanel();
	}
}
