/*
 * Finds a string relative to a text component's current selection, optionally ignoring case and
 * wrapping at the ends, and selects the match. The text comes from getSearchText, and offsets
 * found in it are used directly as the component's offsets.
 */
package com.ixnebex.swing.text.search;

import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.JTextComponent;

/**
 * Finds text in a text component's document from its caret on, and selects what it finds.
 */
public abstract class TextDocumentSearcher
{
	protected final JTextComponent textComponent;

	protected TextDocumentSearcher(JTextComponent textComponent)
	{
		this.textComponent = textComponent;
	}

	/** The document's text, in which matches are looked for. */
	protected String getSearchText() throws BadLocationException
	{
		Document doc = textComponent.getDocument();
		return doc.getText(0, doc.getLength());
	}

	/**
	 * Selects the next match after the selection (or the one before it, searching backward),
	 * starting over from the other end where wrapAround is set.
	 * @return true where a match was found
	 */
	public boolean search(boolean caseSensitive, boolean forward, String searchString, boolean wrapAround)
	{
		// A null or empty search string never matches.
		if (searchString == null || searchString.isEmpty())
			return false;
		String text;
		try
		{
			text = getSearchText();
		}
		catch (BadLocationException e)
		{
			return false;
		}
		String find = searchString;
		if (!caseSensitive)
		{
			text = text.toLowerCase();
			find = find.toLowerCase();
		}
		int found;
		if (forward)
		{
			// Starting at the selection's end skips the match already selected: in "abcabc" with
			// 0-3 selected, "abc" is found at 3.
			found = text.indexOf(find, textComponent.getSelectionEnd());
			if (found < 0 && wrapAround)
				found = text.indexOf(find);
		}
		else
		{
			// Finds a match starting at or before selectionStart - 1, skipping the selected one:
			// in "abcabc" with 3-6 selected, "abc" is found at 0. With the selection at offset 0
			// the start is -1, so nothing is found before wrapping.
			found = text.lastIndexOf(find, textComponent.getSelectionStart() - 1);
			if (found < 0 && wrapAround)
				found = text.lastIndexOf(find);
		}
		if (found < 0)
			return false;
		textComponent.select(found, found + find.length());
		// Shows the selection even when the component lacks focus.
		textComponent.getCaret().setSelectionVisible(true);
		return true;
	}
}
