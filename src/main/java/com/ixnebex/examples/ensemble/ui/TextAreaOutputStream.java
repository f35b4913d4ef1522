/*
 * OutputStream that passes each write to an optional delegate and then appends the same bytes,
 * decoded as text, to a JTextArea on the Swing event thread. installOnSystemOut makes the current
 * System.out the delegate and replaces it with a PrintStream over this stream, so console text
 * appears in both places.
 */
package com.ixnebex.examples.ensemble.ui;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;

import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

public class TextAreaOutputStream extends OutputStream
{

    private final JTextArea textArea;

    private OutputStream delegate = null;


    public TextAreaOutputStream(JTextArea textArea)
    {
        this.textArea = textArea;
    }


    @Override
    public void write(byte[] b, int off, int len) throws IOException
    {
        try
        {
            // The delegate is written first. If it throws, the exception propagates before any
            // text is queued for the area.
            if (delegate != null)
                delegate.write(b, off, len);
        }
        catch (IOException e)
        {
            throw passThrough(e);
        }

        // Decoded with the platform default charset, one call at a time.
        final String text = new String(b, off, len);

        // invokeLater runs tasks in order, so chunks reach the area in write order.
        SwingUtilities.invokeLater(new AppendTextTask(this, text));
    }


    @Override
    public void write(int b) throws IOException
    {
        // the array overload already forwards to the delegate
        write(new byte[] { (byte)b }, 0, 1);
    }


    public void installOnSystemOut()
    {
        // Captured before the swap so the delegate is the previous stream, not this one.
        delegate = System.out;

        System.setOut(new PrintStream(this));
    }


    static JTextArea getTextArea(TextAreaOutputStream textAreaOutputStream)
    {
        return textAreaOutputStream.textArea;
    }


    private static IOException passThrough(IOException e)
    {
        return e;
    }

}
