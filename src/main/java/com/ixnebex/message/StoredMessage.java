/*
 * Holds one message that arrived while its tab was hidden: the tab, the text and the attributes,
 * all fixed, until PendingMessageFlusher inserts it.
 */
package com.ixnebex.message;

import javax.swing.text.AttributeSet;

/**
 * A message that arrived while its tab was hidden, kept with its attributes until the tab shows.
 */
class StoredMessage
{
	final SimpleMessagesTab tab;
	final String text;
	final AttributeSet attributes;

	StoredMessage(SimpleMessagesTab tab, String text, AttributeSet attributes)
	{
		this.tab = tab;
		this.text = text;
		this.attributes = attributes;
	}
}
