/*
 * Timer callback that lowers a notification window's opacity from 1 by its increment on each tick,
 * floored at 0. On reaching 0 it stops the timer and disposes of the window, so an increment of
 * 0.25 disposes of it on the fourth tick.
 */
package com.ixnebex.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Timer;

class NotificationFadeOutTimerListener implements ActionListener {

	NotificationFadeOutTimerListener(NotificationWindow windowIn, Timer timerIn) {
		super();
		window = windowIn;
		timer = timerIn;
		opacity = 1.0f;
	}
 
	/** fade out the frame and dispose of it */
	public void actionPerformed(ActionEvent actionEvent) {
		opacity -= NotificationWindow.getOpacityIncrement(window);
		window.setOpacity( Math.max(opacity, 0f));
		if (opacity <= 0f) {
			timer.stop();
			window.dispose();
		}
	}
	
	final NotificationWindow window;
	final Timer timer;
    private float opacity;
}
