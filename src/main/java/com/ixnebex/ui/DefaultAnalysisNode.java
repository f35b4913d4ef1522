/*
 * A check node in a tree ties a ManagerProxy and, optionally, an AnalysisItem to the tree.
 * getManager loads the manager through the proxy and shows a message and wait cursor while it is
 * unloaded. Selection goes to the AnalysisItem when one is set and otherwise stays on the node.
 */
package com.ixnebex.ui;

import com.ixnebex.client.Browser;
import com.ixnebex.client.BrowserI18n;
import com.ixnebex.model.AnalysisItem;
import com.ixnebex.model.Manager;
import com.ixnebex.model.ManagerProxy;
import com.ixnebex.swing.tree.CheckNode;

import java.util.List;

public class DefaultAnalysisNode extends CheckNode implements AnalysisNode, HasContentNode
{
	private ManagerProxy _proxy;
	private AnalysisItem _analysisItem;

	public DefaultAnalysisNode()
	{
		super();
	}

	public DefaultAnalysisNode(Object userObject)
	{
		super(userObject);
	}

	public DefaultAnalysisNode(Object userObject, boolean allowsChildren, boolean checked)
	{
		super(userObject, allowsChildren, checked);
	}

	// --- HasContentNode interface
	@Override
	public List getContentNodes()
	{
		return null;
	}

	@Override
	public boolean shouldExpandContentTree()
	{
		return true;
	}

	@Override
	public void setManagerProxy(ManagerProxy managerProxy)
	{
		// A null proxy only prints a warning; the previous proxy and user object stay in place.
		if(managerProxy != null)
		{
			_proxy = managerProxy;
			super.setUserObject(managerProxy);
		}
		else
		{
			System.out.println("setManagerProxy:WARNING ManagerProxy is null");
		}
	}

	@Override
	public Manager getManager()
	{
		// Needs a proxy set by setManagerProxy first.
		try
		{
			if(_proxy.getManager() == null)// unloaded
			{
				Browser.getBrowserFrame().addMessage(BrowserI18n.getI18n("LoadingManager.Msg").format(new Object[]
				{
						"", _proxy.getName()
				}));
				Browser.getBrowserFrame().setWaitCursor();
			}
			return _proxy.loadManager();
		}
		finally
		{
			// Runs on every exit, including a throw from loadManager, so the cursor never stays
			// waiting.
			Browser.getBrowserFrame().setDefaultCursor();
		}
	}

	public ManagerProxy getManagerProxy()
	{
		return _proxy;
	}

	// --- AnalysisNode interface
	public void setAnalysisItem(AnalysisItem analysisItem)
	{
		_analysisItem = analysisItem;
	}

	public AnalysisItem getAnalysisItem()
	{
		return _analysisItem;
	}

	@Override
	public void setSelected(boolean flag)
	{
		// Both flags are set so the node's own state is still right if the item is later cleared.
		super.setSelected(flag);
		if(_analysisItem != null) _analysisItem.setSelected(flag);
	}
	
	@Override
	public boolean isSelected()
	{
		// The item's state wins over the node's own flag.
		if(_analysisItem != null) return _analysisItem.isSelected();
		return super.isSelected();
	}
}
