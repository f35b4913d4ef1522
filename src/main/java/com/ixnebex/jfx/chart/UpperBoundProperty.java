/*
 * Holds a DateAxis upper bound as a Date property whose invalidation, when the axis is not
 * auto-ranging, notifies DateAxis and requests an axis relayout.
 */
package com.ixnebex.jfx.chart;

import java.util.Date;

import javafx.beans.property.ObjectPropertyBase;

@SuppressWarnings("restriction")
class UpperBoundProperty extends ObjectPropertyBase<Date> {
	final DateAxis axis;

	UpperBoundProperty(DateAxis axis) {
		this.axis = axis;
	}

	@Override
	protected void invalidated() {
		// Under auto-ranging the change triggers no update.
		if (!(axis.isAutoRanging())) {
			DateAxis.upperBoundChanged(axis);
			axis.requestAxisLayout();
		}
	}

	@Override
	public Object getBean() {
		return axis;
	}

	@Override
	public String getName() {
		return "upperBound";
	}
}
