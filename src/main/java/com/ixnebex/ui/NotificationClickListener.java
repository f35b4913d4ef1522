/*
 * Mouse listener on a notification window; any completed click, with any button, starts that
 * window's fade-out.
 */
package com.ixnebex.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/** A click on a notification fades it out at once. */
class NotificationClickListener extends MouseAdapter {
	NotificationClickListener(NotificationWindow windowIn) {
		super();
		window = windowIn;
	}

	@Override
	public void mouseClicked(MouseEvent e) {
		window.fadeOut();
	}

	final NotificationWindow window;
}
