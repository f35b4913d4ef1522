/*
 * Launches an external process through the tab's stack on a background thread. It then formats the
 * collected output and queues an updater carrying that text on the Swing event thread.
 */
package com.ixnebex.ui;

import com.ixnebex.io.ProcessOutput;

import java.awt.EventQueue;

class ProcessRunnerThread extends Thread
{
    final RmaStack.StackTab tab;
    final String[] args;

    ProcessRunnerThread(RmaStack.StackTab tab, String name, String[] args)
    {
        super(name);
        this.tab = tab;
        this.args = args;
    }

    @Override
    public void run()
    {
        // args[0] is used as the process name, so args must hold at least one element.
        ProcessOutput po = new ProcessOutput(args[0], "", 0);
        tab.stack.launchProcess(args, po);
        final String output = RmaStack.formatOutput(tab.stack, po.getOutput()) ;

        EventQueue.invokeLater(new ProcessOutputUpdater(this, output));
    }
}
