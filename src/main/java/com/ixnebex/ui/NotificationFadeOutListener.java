package com.ixnebex.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** starts fading out the window */
class NotificationFadeOutListener implements ActionListener {

    /**
     * Each click starts the window's own fade out.
     */
    NotificationFadeOutListener(NotificationWindow windowIn) {
		super();
		window = windowIn;
		opacity = 0f;
	}

	/**fade out the frame */
	public void actionPerformed(ActionEvent actionEvent) {
		window.fadeOut();
	}
	
	final NotificationWindow window;
	private float opacity;
}
