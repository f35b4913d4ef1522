/*
 * Holds an optional manager proxy and asks it for the manager on each getManager call; with no
 * proxy set, getManager returns null.
 */
package com.ixnebex.ui;

import javax.swing.tree.DefaultMutableTreeNode;

import com.ixnebex.model.Manager;
import com.ixnebex.model.ManagerProxy;

/**
 * An analysis tree node for a file of the project; a file has no manager.
 */
public class FileAnalysisNode extends DefaultMutableTreeNode implements AnalysisNode
{
	private ManagerProxy proxy;

	public FileAnalysisNode()
	{
		super();
	}

	@Override
	public Manager getManager()
	{
		return proxy == null ? null : proxy.getManager();
	}

	@Override
	public void setManagerProxy(ManagerProxy proxy)
	{
		this.proxy = proxy;
	}
}
