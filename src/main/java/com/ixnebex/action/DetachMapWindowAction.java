/*
 * Action that asks the browser's active map window to detach its map through detachMapAction, and
 * does nothing when no map window is active.
 */
package com.ixnebex.action;

import com.ixnebex.client.Browser;
import com.ixnebex.client.BrowserAction;
import com.ixnebex.client.BrowserI18n;
import com.ixnebex.client.MapSchematic;

import java.awt.event.ActionEvent;

public class DetachMapWindowAction extends BrowserAction {
	/**
	 * Construct a DetachMapWindowAction
	 */
	public DetachMapWindowAction() {
		super(BrowserI18n.getI18n("MapSchematic.Action.Detach"),
				null, "detachMapWindowAction");
		setNeedsMapWindow(true);
		setNeedsProject(true);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		MapSchematic mapFrame = Browser.getBrowserFrame().getActiveMapWindow();
		// With no active map window there is nothing to detach, so the action returns quietly
		// instead of failing.
		if (mapFrame == null)
			return;
		mapFrame.detachMapAction();
	}

}
