/*
 * Searches an HTML document's component through the inherited search, which reads its text from
 * getSearchText.
 */
package com.ixnebex.swing.text.search;

import javax.swing.text.JTextComponent;

/**
 * Searches the text of a component whose document is an HTML document, its text without the markup.
 */
public class HtmlDocumentSearcher extends TextDocumentSearcher
{
	public HtmlDocumentSearcher(JTextComponent textComponent)
	{
		super(textComponent);
	}
}
