/*
 * Runs the held MissingFileConfirmTask by calling its run method each time this runnable is run.
 */
package com.ixnebex.client;

/**
 * Runnable that forwards to the wrapped task.
 */
class DelegatingRunnable
    implements Runnable
{
    final MissingFileConfirmTask delegate;
    final BrowserFrame frame;

    DelegatingRunnable(BrowserFrame frame, MissingFileConfirmTask delegate)
    {
        super();
        this.frame = frame;
        this.delegate = delegate;
    }

    public void run()
    {
        delegate.run();
    }
}
