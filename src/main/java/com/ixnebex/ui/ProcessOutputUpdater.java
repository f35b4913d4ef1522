/*
 * Replaces the tab's text with the whole output, then moves the caret to the start so the view
 * opens at the top.
 */
package com.ixnebex.ui;

/** Shows a finished process's output in its tab, on the event thread. */
class ProcessOutputUpdater implements Runnable
{
	final ProcessRunnerThread thread;
	final String output;

	ProcessOutputUpdater(ProcessRunnerThread thread, String output)
	{
		this.thread = thread;
		this.output = output;
	}

	public void run()
	{
		thread.tab.text.setText(output);
		thread.tab.text.setCaretPosition(0);
	}
}
