/*
 * Shows a hand cursor and leaves click handling to UrlLabelMouseListener; setUrl stores the target
 * and shows it as the tooltip.
 */
package com.ixnebex.swing;

import java.awt.Cursor;

import javax.swing.JLabel;

/**
 * A label that stands for a link (a web address, mailto address or file): a click opens it, and
 * it is blue while the mouse is over it.
 */
public class UrlLabel extends JLabel
{
	/**
	 * Null until setUrl is called.
	 */
	private String _url;

	public UrlLabel(String text)
	{
		super(text);
		setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		addMouseListener(new UrlLabelMouseListener(this));
	}

	public String getUrl()
	{
		return _url;
	}

	public void setUrl(String url)
	{
		_url = url;
		setToolTipText(url);
	}
}
