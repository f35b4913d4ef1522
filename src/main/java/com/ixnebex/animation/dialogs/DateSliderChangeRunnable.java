/*
 * Captures a date-slider dialog and a change event so that run can later reset the button panel's
 * delay to its play delay, then process the event.
 */
package com.ixnebex.animation.dialogs;

import javax.swing.event.ChangeEvent;

class DateSliderChangeRunnable implements Runnable
{
	final ChangeEvent event;
	final AbstractDateSliderDialog dialog;
	DateSliderChangeRunnable(AbstractDateSliderDialog sliderDialog, ChangeEvent changeEvent) {
		super();
		dialog = sliderDialog;
		event = changeEvent;
	}

	public void run()
	{
		dialog._buttonPanel.setDelay(dialog._buttonPanel.getPlayDelay());
		AbstractDateSliderDialog.handleStateChange(dialog, event, true);
	}
};
