/*
 * Renders each selector label as the full time.dateAndTime(4) text; instances come only through
 * the tag constructor.
 */
package com.ixnebex.animation.dialogs;

import hec.heclib.util.HecTime;

class DateTimeLabelRenderer implements DateSliderSelector.SelectorLabelRenderer {

	private DateTimeLabelRenderer() {
	}

	public String renderLabel(HecTime time) {
		return time.dateAndTime(4);
	}

	DateTimeLabelRenderer(SyntheticAccessTag tag) {
		this();
	}
	
}
