package com.ixnebex.message;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

/**
 * A runnable class for inserting text into the document.  This is necessary in order to 
 * satisfy Swing's threading model.
 *
 */
class MessageInsertTask implements Runnable
{
	final String text;
	final AttributeSet attributes;
	final boolean beep;
	final SimpleMessagesTab tab;

	MessageInsertTask(SimpleMessagesTab tab, String text, AttributeSet attributes, boolean beep)
	{
		this.tab = tab;
		this.text = text;
		this.attributes = attributes;
		this.beep = beep;
	}

	@Override
	public void run()
	{
		try
		{
			Document doc = SimpleMessagesTab.getTextPane(tab).getDocument();
			// The position is taken before the insert, so with autoscroll the caret lands at the
			// start of the new message and scrolls it into view.
			int pos = doc.getLength();
			doc.insertString(pos, text, attributes);
			if (SimpleMessagesTab.isAutoScroll(tab)) SimpleMessagesTab.getTextPane(tab).setCaretPosition(pos);
		}
		catch (BadLocationException e)
		{
			// If the insert fails, the text goes to standard output instead, and the beep below
			// still happens.
			System.out.println(text);
		}

		/**
		 * Beep if requested.
		 */
		if (beep)
		{
			tab.beep();
		}
	}
}
