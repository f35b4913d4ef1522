/*
 * Renders a selector label as the first five characters of time.date(4); a shorter date string
 * would make substring throw.
 */
package com.ixnebex.animation.dialogs;

import hec.heclib.util.HecTime;

class DateLabelRenderer implements DateSliderSelector.SelectorLabelRenderer {

	private DateLabelRenderer() {
	}

	public String renderLabel(HecTime time) {
		return time.date(4).substring(0,5);
	}

	DateLabelRenderer(SyntheticAccessTag tag) {
		this();
	}
	
}
