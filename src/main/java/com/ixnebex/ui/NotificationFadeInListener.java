/*
 * Timer callback that raises a notification window's opacity by its increment on each tick, capped
 * at 1, and stops the timer once opacity reaches 0.9. With an increment of 0.25 the ticks give
 * 0.25, 0.5 and 0.75, then 1, where the timer stops.
 */
package com.ixnebex.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Timer;

class NotificationFadeInListener implements ActionListener {

    NotificationFadeInListener(NotificationWindow windowIn, Timer timerIn) {
		super();
		window = windowIn;
		timer = timerIn;
		opacity = 0f;
	}

	/**fade in this window */
	public void actionPerformed(ActionEvent actionEvent) {
		opacity += NotificationWindow.getOpacityIncrement(window);
		window.setOpacity(Math.min(opacity, 1f));
		if (opacity >= .9) {
			timer.stop();
		}
	}
	
	final NotificationWindow window;
    final Timer timer;
    private float opacity;
}
