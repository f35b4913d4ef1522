/*
 * Deletes a stream alignment, but refuses with an error dialog naming the project when the current
 * project has fewer than two alignments.
 */
package com.ixnebex.commands;

import com.ixnebex.client.Browser;
import com.ixnebex.client.BrowserI18n;
import com.ixnebex.model.Manager;
import com.ixnebex.model.Project;
import com.ixnebex.model.StreamAlignmentContainer;

public class DeleteStreamAlignmentCmd extends DeleteManagerCmd
{
	public DeleteStreamAlignmentCmd(Manager mgr)
	{
		super(mgr);
	}

	protected boolean okToDeleteManager()
	{
		// Runs from DeleteManagerCmd's constructor, before this class's constructor body, so it
		// must not rely on any field of this class.
		if (Project.getCurrentProject().getManagerProxyListForType(
				StreamAlignmentContainer.class).size() < 2)
		{
			Object arg = Browser.getBrowser().getProjectLabel();
			String msg = BrowserI18n.getI18n("DeleteAlignCmd.Msg.LastAlignment").
					format(arg);
			String ttl = BrowserI18n.getI18n("DeleteAlignCmd.Msg.LastAlignment.Title").
					getText();
			Browser.getBrowser().postError(msg, ttl);
			return false;
		}
		return true;
	}
}
