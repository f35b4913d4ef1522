/*
 * Wraps a thread so its text shows the name and priority, for example worker[Priority=5].
 */
package com.ixnebex.ui;

class ThreadInfo {
    final ThreadsPropertiesPanel panel;
    Thread    thread;

    public ThreadInfo(ThreadsPropertiesPanel panel, Thread t)
    {
        this.panel = panel;
        thread = t;
    }

    public String toString()
    {
        return thread.getName() + "[Priority=" + thread.getPriority() + "]";
    }

    public Thread getThread()
    {
        return thread;
    }
}
