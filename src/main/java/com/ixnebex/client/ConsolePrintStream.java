/*
 * Print stream that prints each line as usual. For a line containing "Error: " or "Exception: ",
 * it also queues a ConsoleErrorTask on the AWT event thread, built from this stream and that line.
 */
package com.ixnebex.client;

import java.awt.EventQueue;
import java.io.OutputStream;
import java.io.PrintStream;

/**
 * @see java.io.PrintStream
 */
class ConsolePrintStream extends PrintStream
{

    @Override
    public void println(String s)
    {
        // A null line skips the check and is only printed.
        if(s != null && (s.contains("Error: ") || s.contains("Exception: ")))
            EventQueue.invokeLater(new ConsoleErrorTask(this, s));
        super.println(s);
    }

    ConsolePrintStream(Console console1, OutputStream outputstream, boolean flag)
    {
        super(outputstream, flag);
        console = console1;
    }
    /**
     * The console where we will write error messages to
     */
    final Console console;
}
