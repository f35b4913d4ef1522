/*
 * Notifies date-progress listeners of a dialog's current date, unless the dialog is stopping.
 */
package com.ixnebex.animation.dialogs;

import com.ixnebex.animation.event.DateProgressListener;

import java.util.EventListener;

class NotifyListenersRunner implements Runnable {
	final AbstractDateSliderDialog dialog;
	public NotifyListenersRunner(AbstractDateSliderDialog sliderDialog) {
		dialog = sliderDialog;
	}

	@Override
	public void run() {
		if(AbstractDateSliderDialog.isStopping(dialog))
			return;
		if(dialog._debug)
			System.out.println("NotifyRunner.run()");
		dialog.updateCurrentLabelAction();
		// The slider value is read once and shared by every listener, while getSelectedDate is
		// called again for each listener. Listeners are called from the last array entry to the
		// first, and an empty array returns at once.
		EventListener listeners[] = AbstractDateSliderDialog.getListenerList(dialog).getListeners(com.ixnebex.animation.event.DateProgressListener.class);
		int i = dialog.getSlider().getValue();
		if(dialog._debug)
			System.out.println("notifyListeners:" + dialog.getSelectedDate() + " " + i);
		int j = listeners.length - 1;
		do {
			if(j < 0)
				return;
			((DateProgressListener)listeners[j]).dateChanged(dialog.getSelectedDate(), i);
			j--;
		} while(true);
	}
}
