/*
 * Opens an activated hyperlink's URL in the default browser through java.awt.Desktop.
 */
package com.ixnebex.client.about;

import java.awt.Desktop;

import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

/**
 * Opens a link clicked in an about text in the system's browser.
 */
class AboutHyperlinkListener implements HyperlinkListener
{
    final AboutTextPanel panel;

    AboutHyperlinkListener(AboutTextPanel panel)
    {
        this.panel = panel;
    }

    public void hyperlinkUpdate(HyperlinkEvent e)
    {
        // Hover events (ENTERED and EXITED) and links without a URL are ignored.
        if (e.getEventType() != HyperlinkEvent.EventType.ACTIVATED || e.getURL() == null)
            return;
        // Where Desktop is not supported, a click does nothing at all.
        if (!Desktop.isDesktopSupported())
            return;
        try
        {
            // A failure to open, such as a bad URI or an unsupported browse action, is only
            // printed, and the panel stays as it is.
            Desktop.getDesktop().browse(e.getURL().toURI());
        }
        catch (Exception ex)
        {
            System.out.println("hyperlinkUpdate:cannot open " + e.getURL() + " " + ex);
        }
    }
}
