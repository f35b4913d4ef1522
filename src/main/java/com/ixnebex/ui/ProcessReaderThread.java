package com.ixnebex.ui;

import com.ixnebex.io.ProcessOutput;

import java.io.BufferedReader;
import java.io.IOException;

/**
 * A simple subclass of Thread to read output from the process.
 * This is a 'fire and forget' thread.
 *
 * If no output was read then linesRead will be 0
 * but may not be 0 if there was an error.
 */
class ProcessReaderThread extends Thread
{
    final RmaStack stack;
    private ProcessOutput output;
    private BufferedReader reader;
    private long linesRead;
    private boolean isStdErr;

    /**
     * Constructor
     * name used to identify the thread, for debugging
     */
    public ProcessReaderThread(RmaStack stack, BufferedReader reader, ProcessOutput output, String name, boolean isStdErr)
    {
        // The thread is named after the caller's label, e.g. "solver" becomes "solver Reader".
        super(name + " Reader");
        this.stack = stack;
        this.output = output;
        this.reader = reader;
        this.isStdErr = isStdErr;
        // Priority 7 is above Thread.NORM_PRIORITY, which is 5.
        setPriority(7);
        // Starts itself once every field is set. Callers must not call start() again, or Thread
        // throws IllegalThreadStateException.
        start();
    }

    /**
     * Close the process reader - stops thread (hopefully)
     */
    public void close()
    {
        // Once reader is null, further calls do nothing. A failed close leaves reader set.
        if (reader != null)
        {
            try
            {
                reader.close();
                reader = null;
            }
            catch (IOException e)
            {
                System.out.println("close: IOException " + e);
            }
        }
    }

    /**
     * Worker method in background thread
     * Read output and display it on output console
     */
    @Override
    public void run()
    {
        if (reader == null) return;
        System.out.println("readOutput: " + this.getName() + " started");
        try
        {
            while (reader != null)
            {
                String line = reader.readLine();
                // End of stream ends the loop.
                if (line == null) break;
                // Counted before forwarding, so linesRead includes a line whose handling then
                // fails.
                ++linesRead;
                if (isStdErr)
                {
                    output.addStdErrLine(line);
                }
                else
                {
                    output.addStdOutLine(line);
                }
            }
        }
        catch (IOException ioe)
        {
            System.out.println("readOutput:IOException " + ioe);
        }
    }

    /**
     * Has any lines been read from stream
     * @return true if lines were read, false otherwise
     */
    public boolean hasReadLines()
    {
        return linesRead > 0;
    }

    public long getLinesRead()
    {
        return linesRead;
    }
}
