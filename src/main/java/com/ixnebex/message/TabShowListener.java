package com.ixnebex.message;

import java.awt.Component;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.SwingUtilities;

/**
 * A ComponentListener class that will add back any stored messages if
 * a user has switched back to the "messages" tab so we can actually
 * see something.
 *
 */
class TabShowListener extends ComponentAdapter
{
	final SimpleMessagesTab tab;

	TabShowListener(SimpleMessagesTab tab)
	{
		super();
		this.tab = tab;
	}

	@Override
	public void componentShown(ComponentEvent evt)
	{
		/**
		 * Remove listener from this component, not necessarily from the tab.
		 */
		Component source = (Component)evt.getSource();
		// The listener removes itself, so it handles only one show event. The flush is queued so
		// it runs after the show event has been processed.
		source.removeComponentListener(this);
		/**
		 * Add back any messages that were stored while this tab was hidden
		 */
		SwingUtilities.invokeLater(new PendingMessageFlusher(this));
	}

	protected boolean needsNewLine(String txt)
	{
		// This is true for null, for empty text, or for text without a trailing '\n'. For example,
		// "a" gives true and "a\n" gives false.
		boolean newLineNeeded = true;
		if (txt == null || txt.length() == 0)
		{
			newLineNeeded = true;
		}
		else if (txt.charAt(txt.length()-1) != '\n')
		{
			newLineNeeded = true;
		}
		else
		{
			newLineNeeded = false;
		}
		return newLineNeeded;
	}

}
