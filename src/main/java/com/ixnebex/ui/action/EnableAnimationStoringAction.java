/*
 * Toolbar toggle that flips the Animation preference SaveFrameAsJPEG and swaps the icon to match.
 * Both icons are loaded once in the constructor; each click reads the stored flag, writes its
 * inverse, updates the icon and flushes the preferences.
 */
package com.ixnebex.ui.action;

import com.ixnebex.client.Browser;
import com.ixnebex.client.BrowserAction;
import com.ixnebex.client.BrowserI18n;
import com.ixnebex.util.I18n;

import java.awt.event.ActionEvent;
import java.util.prefs.Preferences;

import javax.swing.Icon;
import javax.swing.JOptionPane;

/**
 * Toggles whether animation frames are saved as JPEG files.
 */
public class EnableAnimationStoringAction extends BrowserAction {

	Icon mRecordingIcon = null;
	Icon mNotRecordingIcon = null;
	
	public EnableAnimationStoringAction() {
		super("", null, "EnableAnimationStoringAction");
		putValue(NAME, "");
		I18n i18n = BrowserI18n.getI18n("Animation.SaveFramesAction");
		mNotRecordingIcon = i18n.getIcon();
		putValue(SMALL_ICON, mNotRecordingIcon);
		putValue(SHORT_DESCRIPTION, i18n.getToolTipText());
		
		i18n = BrowserI18n.getI18n("Animation.SaveFramesActionSelected");
		mRecordingIcon = i18n.getIcon();
	}

	public void actionPerformed(ActionEvent e) {
		Preferences prefs = Browser.getBrowserFrame().getPreferences().getNode("Animation");
		boolean isRecording = prefs.getBoolean("SaveFrameAsJPEG", false);
		prefs.putBoolean("SaveFrameAsJPEG", !isRecording);
		// The icon follows the new value: when the stored flag was false it is now true, so the
		// recording icon is shown.
		if(!isRecording)
			putValue(SMALL_ICON, mRecordingIcon);
		else
			putValue(SMALL_ICON, mNotRecordingIcon);
		
		try {
			// Flushing persists the change at once; if it fails, an error dialog is shown, but the
			// in-memory value and icon have already changed.
			prefs.flush();
		} catch(Exception exc2) {
			
			JOptionPane.showMessageDialog(Browser.getBrowserFrame(),
					exc2.getMessage(), "Message",
					JOptionPane.ERROR_MESSAGE);
		}
	}
}
