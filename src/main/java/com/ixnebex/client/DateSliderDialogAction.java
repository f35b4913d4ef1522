/*
 * Supplies the browser-specific pieces that AbstractDateSliderDialogAction needs: a
 * DateRangeSliderDialog parented on the browser frame, the frame's map schematics, a
 * BrowserPreferencesDateProgressPanel as frame image writer, and size and location persistence for
 * _chooser. Every method reads Browser.getBrowserFrame(), so the browser frame must exist before
 * the action runs.
 */
package com.ixnebex.client;

import com.ixnebex.animation.action.AbstractDateSliderDialogAction;
import com.ixnebex.animation.dialogs.AbstractDateSliderDialog;
import com.ixnebex.animation.event.DateProgressListener;
import com.ixnebex.animation.FrameImageWriter;
import com.ixnebex.editors.DateRangeSliderDialog;

import java.awt.Component;
import java.util.List;

public class DateSliderDialogAction extends AbstractDateSliderDialogAction {
	public DateSliderDialogAction (DateProgressListener listener) {
		super(listener);
	}

	public DateSliderDialogAction() {
	}

	@Override
	protected AbstractDateSliderDialog createDateSliderDialog(
			List reportLineList, String value) {
		return new DateRangeSliderDialog(Browser.getBrowserFrame(), reportLineList, value);
	}

	@Override
	protected List<MapSchematic> getMapSchematicList() {
		return Browser.getBrowserFrame().getMapSchematicList();
	}

	@Override
	protected void setDialogSizeAndLocation() {
		// Restore and save share the key DateSliderDialog, so the dialog reopens where it was
		// left.
		Browser.getBrowserFrame().getPreferences().setWindowSizeLocation(
				this._chooser, "DateSliderDialog");		
	}

	protected void saveDialogSizeAndLocation() {
		Browser.getBrowserFrame().getPreferences().saveWindowSizeLocation(
				this._chooser, "DateSliderDialog");		

	}

  @Override
  protected FrameImageWriter createAnimateFrameToJpeg( List<Component>jpegComponents ) {
    return new BrowserPreferencesDateProgressPanel( jpegComponents );
  }

}
