/*
 * Makes a label behave as a hyperlink, and the constructor registers the adapter on that label
 * itself. Entering the label turns its text blue, and leaving restores the look-and-feel text
 * field foreground. A click opens the address stored as the label's component name.
 */
package com.ixnebex.client;

import java.awt.Color;
import java.awt.Desktop;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Arrays;

import javax.swing.JLabel;
import javax.swing.UIManager;

 class HyperlinkMouseAdapter extends MouseAdapter {

    private JLabel label;
    final SplashPanel panel;
    /**
     * Invoked when the mouse button has been clicked (pressed
     * and released) on a component.
     *
     * @see MouseEvent
     */
    @Override
    public void mouseClicked(MouseEvent evt)
    {
          // Uses Desktop browsing when the platform supports it; otherwise it falls back to
          // running "start" through cmd.exe, which exists only on Windows.
          if (Desktop.isDesktopSupported()) {
            try {
                // The label's name must parse as a URI. A malformed one raises URISyntaxException,
                // which, like an IOException from browse, is only written to standard output.
                Desktop.getDesktop().browse(new URI(label.getName()));
            } catch (IOException e) {
                System.out.println("mouseClicked:IOException with url "
                                   + label.getName()
                                   + " Exception:" + e);
            } catch (URISyntaxException e) {
                System.out.println("mouseClicked:URISyntaxException with url "
                                   + label.getName()
                                   + " Exception:" + e);
            }
        } else {
            String cmd[] = {"cmd.exe", "/c", "start", label.getName()};
            try
            {
            	
                // Passing an array keeps the name as a single argument. Only a failure to launch
                // is caught and logged, and the started process is not waited on.
                Runtime.getRuntime().exec(cmd);
            }
            catch(IOException e)
            {
            	System.out.println("Exception running " + Arrays.toString(cmd) +" " +  e);
            }
        }

    }

    /**
     * Invoked when the mouse enters a component.
     *
     * @see MouseEvent
     */
    @Override
    public void mouseEntered(MouseEvent evt)
    {
        label.setForeground(Color.blue);
    }

    /**
     * Invoked when the mouse exits a component.
     *
     * @see MouseEvent
     */
    @Override
    public void mouseExited(MouseEvent evt)
    {
        // Uses the current look and feel's text field foreground as the normal color, so leaving
        // the label undoes the blue set on entry.
        label.setForeground(UIManager.getColor("TextField.foreground"));
    }

    HyperlinkMouseAdapter(SplashPanel browserframe, JLabel label) {
        super();
        panel = browserframe;
        this.label = label;
        // Every handler dereferences label. A null label is simply not registered, so this
        // constructor attaches the adapter to nothing.
        if (this.label != null)
            this.label.addMouseListener(this);
    }
}
