/*
 * The base of the tabs the message area holds. Subclasses decide how a message is shown; this
 * class only stores the stay-on-top flag and the progress values. Progress starts at 0 of 100. A
 * subclass that draws progress overrides the setters so that it shows the values as well as
 * storing them.
 */
package com.ixnebex.message;

import javax.swing.JPanel;

/**
 * A tab of the message area: shows messages, may stay on top of the other tabs while messages
 * arrive, and may show a compute's progress.
 */
public abstract class MessageTab extends JPanel
{
	private boolean stayOnTop;
	private int progressMax = 100;
	private int progress;

	public abstract void addMessage(Message message);

	/** Whether the message area brings this tab to the front when a message arrives. */
	public boolean shouldStayOnTop()
	{
		return stayOnTop;
	}

	public void setStayOnTop(boolean stayOnTop)
	{
		this.stayOnTop = stayOnTop;
	}

	public void setProgressMax(int max)
	{
		progressMax = max;
	}

	public int getProgressMax()
	{
		return progressMax;
	}

	public void setProgress(int value)
	{
		progress = value;
	}

	public int getProgress()
	{
		return progress;
	}
}
