/*
 * Keeps the frame's compute action in step with the activated internal frame: compute is enabled
 * only when a map window is activated and the first computable map among its glyphs reports it can
 * compute.
 */
package com.ixnebex.client;

import com.ixnebex.model.Computable;

import hec.map.MapGlyph;

import java.util.List;

import javax.swing.JInternalFrame;

import rma.swing.DesktopManagerAdpater;
import rma.swing.event.DesktopManagerEvent;

class DesktopActivationListener extends DesktopManagerAdpater {
	final BrowserFrame frame;
	DesktopActivationListener(BrowserFrame frame) {
		this.frame = frame;
	}
	public void frameActivated(DesktopManagerEvent dme) {
		JInternalFrame jif = dme.getInternalFrame();
		// Any window that is not a map schematic disables compute and ends the check here.
		if (!(jif instanceof MapSchematic))
		{
			BrowserFrame.getComputeAction(frame).setEnabled(false);
			return;
		}
		MapSchematic ms = (MapSchematic)jif;
		Computable  refermapfound = null;
		List mapGlyphList =    ms.getMapPanel().managerGlyphList();
		// A null glyph list is treated as empty, which leaves compute disabled.
		for (int i=0; mapGlyphList != null && i<mapGlyphList.size(); i++) {
			MapGlyph mapGlyph = (MapGlyph)mapGlyphList.get(i);
			if(mapGlyph.getMap() instanceof Computable){
				refermapfound = (Computable)mapGlyph.getMap();
				break;	//the first computable map is used
			}	
		}
		if(refermapfound == null){
			BrowserFrame.getComputeAction(frame).setEnabled(false);
		}
		else {
			BrowserFrame.getComputeAction(frame).setEnabled(refermapfound.isComputable());
		}

	}
}
