/*
 * Flags the frame as exiting, then runs its exit action on a named thread.
 */
package com.ixnebex.client;

class ExitThread extends Thread{
	final BrowserFrame frame;
	ExitThread(BrowserFrame frame, String s)
	{
		super(s);
		this.frame = frame;
	}
	public void run(){
		BrowserFrame.setExiting(this.frame, true);		
		this.frame.exitBrowserAction();
	}
}
