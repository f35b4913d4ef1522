/*
 * Action that duplicates the browser's active map window by handing that window's map panel to the
 * static duplicateWindowAction of RmaPointerMouseAdapter.
 */
package com.ixnebex.action;

import com.ixnebex.client.Browser;
import com.ixnebex.client.BrowserAction;
import com.ixnebex.client.BrowserI18n;
import com.ixnebex.client.MapSchematic;
import com.ixnebex.map.RmaPointerMouseAdapter;

import java.awt.event.ActionEvent;

public class DuplicateMapWindowAction extends BrowserAction {
	/**
	 * Construct a DuplicateMapWindowAction
	 */
	public DuplicateMapWindowAction() {
		super(BrowserI18n.getI18n("MapSchematic.Action.Duplicate"),
				null, "duplicateMapWindowAction");
		setNeedsMapWindow(true);
		setNeedsProject(true);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		MapSchematic mapFrame = Browser.getBrowserFrame().getActiveMapWindow();
		// With no active map window there is no panel to duplicate, so the call is skipped.
		if (mapFrame == null)
			return;
		RmaPointerMouseAdapter.duplicateWindowAction( mapFrame.getMapPanel());
	}

}
