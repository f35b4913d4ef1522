/*
 * Searches a styled document's component through the inherited search, which reads its text from
 * getSearchText.
 */
package com.ixnebex.swing.text.search;

import javax.swing.text.JTextComponent;

/**
 * Searches the text of a component whose document is a styled document, its text without the styles.
 */
public class StyledDocumentSearcher extends TextDocumentSearcher
{
	public StyledDocumentSearcher(JTextComponent textComponent)
	{
		super(textComponent);
	}
}
