/*
 * A manager node with no editor, no icon and no content nodes. Its pop-up menu adds a DssVueAction
 * for the absolute path of the proxy's file to the menus the base class builds.
 */
package com.ixnebex.ui;

import com.ixnebex.io.RmaFile;
import com.ixnebex.ui.action.DssVueAction;

import javax.swing.Icon;
import javax.swing.JPopupMenu;

/**
 * The project tree node of a time-series data set; its menu opens the DSS file in the DSS viewer.
 */
public class TSDataSetNode extends ManagerNode
{
	public TSDataSetNode()
	{
		super(null);
	}

	@Override
	public Object getEditor()
	{
		return null;
	}

	@Override
	public Icon getIcon()
	{
		return null;
	}

	@Override
	public java.util.List<ContentNode> getContentNodes()
	{
		return new java.util.ArrayList<ContentNode>();
	}

	@Override
	protected void buildEditMenus(JPopupMenu popupMenu)
	{
		super.buildEditMenus(popupMenu);
		RmaFile file = getManagerProxy().getFile();
		// A proxy without a file hands the action a null path.
		popupMenu.add(new DssVueAction(file == null ? null : file.getAbsolutePath()));
	}
}
