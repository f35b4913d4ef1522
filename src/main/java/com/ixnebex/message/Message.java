/*
 * Holds one message's text and look for a message tab. The text and colours are fixed when it is
 * made; bold and italic can be set afterwards and start false. toString gives the text alone, with
 * no colours or style.
 */
package com.ixnebex.message;

import java.awt.Color;

/**
 * A message for a message tab: its text and colours, and whether it shows bold or italic and
 * beeps.
 */
public class Message
{
	private final String text;
	private final Color foreground;
	private final Color background;
	private boolean bold;
	private boolean italic;
	private boolean beep;

	public Message(String text)
	{
		this(text, null, null);
	}

	public Message(String text, Color foreground)
	{
		this(text, foreground, null);
	}

	/** Null colours take the tab's own. */
	public Message(String text, Color foreground, Color background)
	{
		this.text = text;
		this.foreground = foreground;
		this.background = background;
	}

	public String getMessageTxt()
	{
		return text;
	}

	public Color getMessageForegroundColor()
	{
		return foreground;
	}

	public Color getMessageBackgroundColor()
	{
		return background;
	}

	public boolean isBold()
	{
		return bold;
	}

	public void setBold(boolean bold)
	{
		this.bold = bold;
	}

	public boolean isItalic()
	{
		return italic;
	}

	public void setItalic(boolean italic)
	{
		this.italic = italic;
	}

	public boolean shouldBeep()
	{
		return beep;
	}

	@Override
	public String toString()
	{
		return text;
	}
}
