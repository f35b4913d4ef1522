/*
 * Keeps the slider's play delay, fast forward step size and fast forward delay in the browser
 * preferences node "DelayStepSizeDialog", under the keys "playDelay", "ffStepSize" and "ffDelay".
 * fillForm reads these values into the three fields, and save writes the field values back under
 * the same keys.
 */
package com.ixnebex.editors;

import com.ixnebex.animation.dialogs.DelayStepSizeDialog;
import com.ixnebex.animation.dialogs.SliderDialog;
import com.ixnebex.client.Browser;

import java.util.prefs.Preferences;

/**
 * 
 * DelayStepSizeDialog that keeps its play/fast forward values in the browser
 * preferences
 * 
 */

public class PreferenceDelayStepSizeDialog extends DelayStepSizeDialog {

	public PreferenceDelayStepSizeDialog(SliderDialog parent) {
		super(parent);
	}

	public PreferenceDelayStepSizeDialog(SliderDialog parent,
			boolean isMapPanel) {
		super(parent, isMapPanel);
	}

	@Override
	protected void fillForm() {
		Preferences prefs = Browser.getBrowserFrame().getPreferences()
				.getNode("DelayStepSizeDialog");
		// When a key has not been stored yet, the parent slider's current value is shown instead,
		// so the first time the dialog opens it reflects the slider as it is.
		int pd = prefs.getInt("playDelay", _parent.getPlayDelay());
		_playDelayFld.setValue(pd);

		int fsz = prefs.getInt("ffStepSize", _parent.getFastForwardStepSize());
		_ffStepSizeFld.setValue(fsz);

		int fd = prefs.getInt("ffDelay", _parent.getFastForwardDelay());
		_ffDelayFld.setValue(fd);

	}

	@Override
	protected void save() {
		Preferences prefs = Browser.getBrowserFrame().getPreferences()
				.getNode("DelayStepSizeDialog");
		int pd = _playDelayFld.getValue();
		// DateRangeSliderDialog reads this same node and these keys, so values saved here become
		// its stored delays and step size.
		prefs.putInt("playDelay", pd);

		int fsz = _ffStepSizeFld.getValue();
		prefs.putInt("ffStepSize", fsz);

		int fd = _ffDelayFld.getValue();
		prefs.putInt("ffDelay", fd);
	}

}
