/*
 * Holds one help entry's title, body text and MIME type through plain setters and getters that
 * store and return each value unchanged, with no checks, so any field can be null.
 */
package com.ixnebex.util;

public class HelpContent
{
	public static final int TCU_ABOUT = 0;
	public static final int TCU_ACCEPT = 1;
	
	private String title;
	private String text;
	private String mimeType;
	public void setTitle(String title)
	{
		this.title = title;
	}
	public String getTitle()
	{
		return title;
	}
	public void setText(String text)
	{
		this.text = text;
	}
	/**
	 * @param mimeType The mimeType to set.
	 */
	public void setMimeType(String mimeType)
	{
		this.mimeType = mimeType;
	}
	public String getText()
	{
		return text;
	}
	/**
	 * @return Returns the mimeType.
	 */
	public String getMimeType()
	{
		return mimeType;
	}
	
	
}
