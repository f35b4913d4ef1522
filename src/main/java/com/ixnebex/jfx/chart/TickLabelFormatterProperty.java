/*
 * Holds the StringConverter that turns a DateAxis tick Date into its label text. When the axis is
 * not auto-ranging, a change notifies DateAxis and then requests an axis relayout, so tick labels
 * are redrawn with the new converter.
 */
package com.ixnebex.jfx.chart;

import java.util.Date;

import javafx.beans.property.ObjectPropertyBase;
import javafx.util.StringConverter;

@SuppressWarnings("restriction")
class TickLabelFormatterProperty extends ObjectPropertyBase<StringConverter<Date>> {
	final DateAxis axis;

	TickLabelFormatterProperty(DateAxis axis) {
		this.axis = axis;
	}

	@Override
	protected void invalidated() {
		if (!(axis.isAutoRanging())) {
			DateAxis.tickLabelFormatterChanged(axis);
			axis.requestAxisLayout();
		}
	}

	@Override
	public Object getBean() {
		return axis;
	}

	@Override
	public String getName() {
		return "tickLabelFormatter";
	}
}
