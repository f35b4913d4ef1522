/*
 * Searches a plain document with the inherited search and getSearchText unchanged.
 */
package com.ixnebex.swing.text.search;

import javax.swing.text.JTextComponent;

/**
 * Searches the text of a component whose document is a plain document.
 */
public class PlainDocumentSearcher extends TextDocumentSearcher
{
	public PlainDocumentSearcher(JTextComponent textComponent)
	{
		super(textComponent);
	}
}
