/*
 * Close handler for a date-slider action: it hides the dialog through the action, detaches each
 * window listener the action added to it, then clears the action's dialog reference so the next
 * trigger creates a new dialog.
 */
package com.ixnebex.animation.action;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

class DialogWindowCloseHandler extends WindowAdapter
{
	final AbstractDateSliderDialogAction action;
	DialogWindowCloseHandler(AbstractDateSliderDialogAction action)
	{
		this.action = action;
	}
	public void windowClosing(WindowEvent e)
	{
		action.setVisible(false);
		for (int iii = 0; iii < AbstractDateSliderDialogAction.getWindowListeners(action).size(); iii++)
		{
			action._chooser.removeWindowListener((WindowListener) AbstractDateSliderDialogAction.getWindowListeners(action).get(iii));
		}
		action._chooser = null;
	}
}
