/*
 * Listens to an internal frame and calls the dialog's windowClosing method once the frame has
 * already closed, not while it is closing.
 */
package com.ixnebex.editors;

import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

class MapSchematicDialogFrameListener extends InternalFrameAdapter {

	final MapSchematicDialog dialog;

	MapSchematicDialogFrameListener(MapSchematicDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void internalFrameClosed(InternalFrameEvent inEvent) {
		dialog.windowClosing();
	}

}
