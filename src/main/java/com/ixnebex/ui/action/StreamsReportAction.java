/*
 * Builds and shows a stream report. Without a proxy, the alignment comes from the stream alignment
 * glyph on the active map window; with a proxy, the loaded manager is used if it is a stream
 * alignment. If neither yields one, a message is logged and nothing is shown. The wait cursor is
 * set before the report is built.
 */
package com.ixnebex.ui.action;

import com.ixnebex.client.Browser;
import com.ixnebex.client.BrowserAction;
import com.ixnebex.client.BrowserI18n;
import com.ixnebex.client.MapSchematic;
import com.ixnebex.model.Manager;
import com.ixnebex.model.ManagerProxy;

import hec.map.MapGlyph;
import hec.map.streamAlignment.StreamAlignmentGlyph;
import hec.map.streamAlignment.StreamAlignmentIfc;
import hec.watershed.client.ReportsFrame;

import java.awt.event.ActionEvent;

public class StreamsReportAction extends BrowserAction 
{
	private ManagerProxy _proxy;
	
	public StreamsReportAction(ManagerProxy proxy) {
		super(BrowserI18n.getI18n("StreamAlignment.Report.Action"), null, "streamsReportAction");
		_proxy = proxy;
		setNeedsProject(true);
	}

	public void actionPerformed(ActionEvent e) {
		// remember we don't need a current map for this
		StreamAlignmentIfc streamAlignment = null;
		
		try {
			if (_proxy == null) {
				MapSchematic map = Browser.getBrowserFrame().getActiveMapWindow();
				if (map != null) {
					MapGlyph glyph = map.getMapPanel().findGlyphOfClass(StreamAlignmentGlyph.class.getName());
					if (glyph != null) {
						streamAlignment = (StreamAlignmentIfc)glyph.getMap();
					}
				}
			}
			else {
				Manager manager = _proxy.loadManager();
				// A manager of any other type leaves the alignment null.
				if (manager instanceof StreamAlignmentIfc) {
					streamAlignment = (StreamAlignmentIfc)manager;
				}
			}
			if (streamAlignment == null) {
				System.out.println("actionPerformed:failed to find StreamAlignment");
				return;
			}
			Browser.getBrowserFrame().setWaitCursor();
			ReportsFrame frame = new ReportsFrame(Browser.getBrowserFrame());
			frame.makeStreamReport(streamAlignment);
			frame.setVisible(true);
		}
		finally {
			// Runs on every exit path, including the early return, so the default cursor is always
			// restored.
			Browser.getBrowserFrame().setDefaultCursor();
		}
	}
};
