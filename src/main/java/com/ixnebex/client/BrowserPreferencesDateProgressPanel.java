package com.ixnebex.client;

import com.ixnebex.animation.FrameImageWriter;
import com.ixnebex.animation.event.DateProgressListener;

import java.awt.Component;
import java.util.List;
import java.util.prefs.Preferences;

/**
 * The <code>BrowserPreferencesDateProgressPanel</code> is a FrameImageWriter which
 * takes its preferences from the Browser preferences.
 * 
 * @see com.ixnebex.animation.FrameImageWriter
 * @see com.ixnebex.animation.event.DateProgressListener
 */
public class BrowserPreferencesDateProgressPanel extends FrameImageWriter implements DateProgressListener 
{
    /**
     * Constructor for the panel
     * @param list List of components passed to the FrameImageWriter
     */
    public BrowserPreferencesDateProgressPanel(List<Component> list) 
    {
        super(list);
    }
    /**
     * Overridden method which returns the node of the Browser Frame
     * preferences for the given name
     * @param panelName String name of panel
     * @return Preferences object for this panel
     */
    @Override
    protected Preferences getPreferencesNode(String panelName) 
    {
        // Each panel name maps to its own node under the browser frame's preferences, so these
        // settings are read and stored alongside the browser's own.
        return Browser.getBrowserFrame().getPreferences().getNode(panelName);
    }
}
