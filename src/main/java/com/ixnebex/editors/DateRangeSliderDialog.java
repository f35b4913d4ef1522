package com.ixnebex.editors;

import com.ixnebex.animation.dialogs.AbstractDateSliderDialog;
import com.ixnebex.client.Browser;

import hec.heclib.util.HecTime;

import java.awt.Frame;
import java.util.List;
import java.util.prefs.Preferences;

/**
 * Date slider dialog that reads its play and fast forward delays from the
 * stored DelayStepSizeDialog preferences.
 */

public class DateRangeSliderDialog extends AbstractDateSliderDialog {

	public DateRangeSliderDialog(Frame parent, List dataSets, String title) {
		super(parent, dataSets, title);
	}

	/**
	 * Falls back to the slider's current play delay when nothing is stored. The node and key must
	 * match PreferenceDelayStepSizeDialog.
	 */
	@Override
	public int getStoredPlayDelay() {
		Preferences prefs = Browser.getBrowserFrame().getPreferences()
				.getNode("DelayStepSizeDialog");
		return prefs.getInt("playDelay", this.getPlayDelay());
	}

	/**
	 * Uses the same fallback for the fast forward delay, under the "ffDelay" key.
	 */
	@Override
	public int getStoredFFDelay() {
		Preferences prefs = Browser.getBrowserFrame().getPreferences()
				.getNode("DelayStepSizeDialog");
		return prefs.getInt("ffDelay", this.getFastForwardDelay());
	}

	/**
	 * The stored fast forward step size, under the "ffStepSize" key, applies to a new slider too.
	 */
	@Override
	protected void buildControls() {
		super.buildControls();
		Preferences prefs = Browser.getBrowserFrame().getPreferences()
				.getNode("DelayStepSizeDialog");
		_buttonPanel.setFfStepSize(prefs.getInt("ffStepSize", getFastForwardStepSize()));
	}

	/**
	 * A null or undefined time leaves that end of the range unchanged. The form is refilled only
	 * if at least one time was defined.
	 */
	@Override
	public void updateTimes(HecTime startTime, HecTime endTime) {
		HecTime currStart = getStartTime();
		HecTime currEnd = getEndTime();
		boolean fillForm = false;
		HecTime newStart = null;
		HecTime newEnd = null;
		if (startTime != null && startTime.isDefined()) {
			fillForm = true;
			// A defined current start is replaced only when the new start lies before endTime
			// (or the current end when endTime is not defined); otherwise it is kept.
			if (!currStart.isDefined()) {
				newStart = startTime;
			} else {
				if (startTime.lessThan(endTime != null && endTime.isDefined() ? endTime : currEnd)) {
					newStart = startTime;
				} else {
					newStart = currStart;
				}
			}
			this.setStartDate(newStart);
		}
		if (endTime != null && endTime.isDefined()) {
			fillForm = true;
			// Likewise, a defined current end is replaced only when the new end lies after
			// startTime (or the current start when startTime is not defined).
			if (!currEnd.isDefined()) {
				newEnd = endTime;
			} else {
				if (endTime.greaterThan(startTime != null && startTime.isDefined() ? startTime : currStart)) {
					newEnd = endTime;
				} else {
					newEnd = currEnd;
				}
			}
			this.setEndDate(newEnd);
		}
		// Clamps the current date into the new range. For example, a date before newStart moves to
		// newStart, and an undefined date starts at newStart.
		if (newStart != null && newStart.isDefined() && newEnd != null
				&& newEnd.isDefined()) {
			_slider.setValueIsAdjusting(true);
			HecTime curDate = getCurrentDate();
			if (curDate.isDefined()) {
				if (curDate.lessThan(newStart)) {
					this.setCurrentDate(newStart);
				} else if (curDate.greaterThan(newEnd)) {
					this.setCurrentDate(newEnd);
				}
			} else {
				this.setCurrentDate(newStart);
			}
		}
		if (fillForm) {
			this.fillForm();
			_slider.setValueIsAdjusting(false);
		}
	}

}
