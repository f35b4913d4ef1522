/*
 * Runs when a tab shows. It takes the messages stored for the tab while it was hidden, inserts
 * each through MessageInsertTask in arrival order, then empties the store.
 */
package com.ixnebex.message;

import java.util.ArrayList;
import java.util.List;

/**
 * Puts the messages a tab stored while hidden into its text, in order, once it shows.
 */
class PendingMessageFlusher implements Runnable
{
	final TabShowListener listener;

	PendingMessageFlusher(TabShowListener listener)
	{
		this.listener = listener;
	}

	@Override
	public void run()
	{
		List<StoredMessage> stored = SimpleMessagesTab.getStoredMessages(listener.tab);
		// Walks a copy so that inserting cannot disturb the loop; the store is cleared only after
		// every message has gone in.
		for (StoredMessage m : new ArrayList<StoredMessage>(stored))
		{
			// A newline is added only where the listener says the text needs one.
			String text = listener.needsNewLine(m.text) ? m.text + "\n" : m.text;
			new MessageInsertTask(listener.tab, text, m.attributes, false).run();
		}
		stored.clear();
	}
}
