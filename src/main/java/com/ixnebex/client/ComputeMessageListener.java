/*
 * Routes compute progress callbacks into a titled tab of the browser's messages view. Status,
 * plain, warning and error text become coloured messages, and the model position drives the tab's
 * progress bar. The constructor needs a live browser frame: it takes the tab from the messages
 * view, revalidates the view and reads the message colours from the ComputeMessages preference
 * node. Those colours are read once, so preference changes made later do not affect an existing
 * listener.
 */
package com.ixnebex.client;

import com.ixnebex.message.Message;
import com.ixnebex.message.MessageTab;
import com.ixnebex.model.ComputeProgressListener;

import java.awt.Color;
import java.util.prefs.Preferences;

import rma.swing.RmaColor;

public class ComputeMessageListener implements ComputeProgressListener {
    private MessageTab messageTab;

    private Color normalColor;
    private Color errorColor;
    private Color warningColor;

    /**
     * Constructs a ComputeMessageListener
     * @param title The title for the tab for the listener
     */
    public ComputeMessageListener(String title) {
        MessageTab tab = Browser.getBrowserFrame().getMessagesView().getMessageTab(title,true);
        Browser.getBrowserFrame().getMessagesView().revalidate();
        this.messageTab = tab;
        // Sets the progress range to 0 to 100, so setModelPosition values and the 100 set on
        // completion are measured against this maximum.
        messageTab.setProgressMax(100);
        Preferences prefs = Browser.getBrowserFrame().getPreferences().getNode("ComputeMessages");
        String normalColorStr = prefs.get("NormalMessage","black");
        // Each colour falls back to black, red or orange when its preference key is unset.
        normalColor = RmaColor.parseColorString(prefs.get("NormalMessage","black"));
        errorColor = RmaColor.parseColorString(prefs.get("ErrorMessage","red"));
        warningColor = RmaColor.parseColorString(prefs.get("WarningMessage","orange"));

    }

    public void computeComplete(boolean completed) {
        // An unfinished compute leaves the bar where the last setModelPosition call put it.
        if (completed) {
            messageTab.setProgress(100);
        }
    }

    public void setStatusMessage(String statusMessage) {        
        messageTab.addMessage(new Message(statusMessage,normalColor));        
    }

    /**
     * Compute position is ignored, so only the model position moves the progress bar.
     */
    public void setComputePosition(int pos) {}

    public void setModelPosition(int pos) {
        messageTab.setProgress(pos);
        
    }
    
    public void addMessage(String message) {
        messageTab.addMessage(new Message(message,normalColor));
    }

    public void addWarningMessage(String warning) {
        messageTab.addMessage(new Message(warning,warningColor));        
    }

    public void addErrorMessage(String error) {
        messageTab.addMessage(new Message(error,errorColor));        
    }

    /**
     * Log messages go to standard output rather than into the tab.
     */
    public void addLogMessage(String str)
    {
      System.out.println(str);
    }

    public void addImage(String name) {
		// Nothing at this time.
	}
}
