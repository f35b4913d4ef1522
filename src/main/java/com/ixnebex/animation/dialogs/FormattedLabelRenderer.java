/*
 * Renders labels with HecTime.dateAndTime using the format code passed in; the constructor always
 * replaces the field's initial 4.
 */
package com.ixnebex.animation.dialogs;

import hec.heclib.util.HecTime;

class FormattedLabelRenderer implements
		DateSliderSelector.SelectorLabelRenderer {

	int format = 4;
	public FormattedLabelRenderer(int Format) {
		format = Format;
	}
	
	public String renderLabel(HecTime time) {
		return time.dateAndTime(format);
	}

}
