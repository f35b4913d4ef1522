/*
 * invalidateRange records the earliest and latest data dates, autoRange turns them into a range,
 * and setRange stores it, copying it into the bound properties only while auto-ranging. getRange
 * prefers those bounds, and every conversion between dates and pixels is linear over it.
 * calculateTickValues picks a step and leaves its label pattern in labelPattern for
 * getTickMarkLabel, so ticks must be computed before their labels.
 */
package com.ixnebex.jfx.chart;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javafx.beans.property.ObjectProperty;
import javafx.geometry.Side;
import javafx.scene.chart.Axis;
import javafx.util.StringConverter;

/**
 * A chart axis of dates. It spans its lower and upper bounds, which follow the dates of its data
 * while it auto-ranges. Ticks fall on whole calendar steps (minutes up to decades), chosen
 * so that they stand about 100 pixels apart, and are labelled by the tick label formatter where
 * one is set, else by a pattern that fits the step.
 */
public class DateAxis extends Axis<Date> {

	/** Calendar steps for ticks: field, amount, label pattern. */
	private static final Object[][] STEPS = {
		{Calendar.MINUTE, 1, "HH:mm"}, {Calendar.MINUTE, 15, "HH:mm"}, {Calendar.HOUR_OF_DAY, 1, "dd MMM HH:mm"},
		{Calendar.HOUR_OF_DAY, 6, "dd MMM HH:mm"}, {Calendar.DAY_OF_MONTH, 1, "dd MMM yyyy"},
		{Calendar.DAY_OF_MONTH, 7, "dd MMM yyyy"}, {Calendar.MONTH, 1, "MMM yyyy"}, {Calendar.MONTH, 3, "MMM yyyy"},
		{Calendar.YEAR, 1, "yyyy"}, {Calendar.YEAR, 5, "yyyy"}, {Calendar.YEAR, 10, "yyyy"}, {Calendar.YEAR, 50, "yyyy"},
	};
	private static final double TICK_SPACING = 100;

	private final ObjectProperty<Date> lowerBound = new LowerBoundProperty(this);
	private final ObjectProperty<Date> upperBound = new UpperBoundProperty(this);
	private final ObjectProperty<StringConverter<Date>> tickLabelFormatter = new TickLabelFormatterProperty(this);

	/**
	 * Both null after an empty data list, which makes autoRange keep the previous range.
	 */
	private Date dataMin;
	private Date dataMax;
	/**
	 * Fallback range of one day from the epoch until data arrives.
	 */
	private Date rangeMin = new Date(0);
	private Date rangeMax = new Date(86400000L);
	private String labelPattern = "dd MMM yyyy";

	public DateAxis() {
		autoRangingProperty().addListener((o, was, now) -> {
			// Turning auto-ranging off makes the axis recompute from the bound properties.
			if (!now) {
				invalidateRange();
				requestAxisLayout();
			}
		});
	}

	public ObjectProperty<Date> lowerBoundProperty() {
		return lowerBound;
	}

	public Date getLowerBound() {
		return lowerBound.get();
	}

	public void setLowerBound(Date date) {
		lowerBound.set(date);
	}

	public ObjectProperty<Date> upperBoundProperty() {
		return upperBound;
	}

	public Date getUpperBound() {
		return upperBound.get();
	}

	public void setUpperBound(Date date) {
		upperBound.set(date);
	}

	public ObjectProperty<StringConverter<Date>> tickLabelFormatterProperty() {
		return tickLabelFormatter;
	}

	@Override
	public void invalidateRange(List<Date> data) {
		dataMin = null;
		dataMax = null;
		for (Date d : data) {
			if (dataMin == null || d.before(dataMin))
				dataMin = d;
			if (dataMax == null || d.after(dataMax))
				dataMax = d;
		}
		super.invalidateRange(data);
	}

	@Override
	protected Object autoRange(double length) {
		if (dataMin == null)
			return new Date[] {rangeMin, rangeMax};
		// A single date, or all dates equal, gets one extra day so the span is not zero.
		Date max = dataMax.equals(dataMin) ? new Date(dataMax.getTime() + 86400000L) : dataMax;
		return new Date[] {dataMin, max};
	}

	@Override
	protected void setRange(Object range, boolean animate) {
		Date[] r = (Date[]) range;
		rangeMin = r[0];
		rangeMax = r[1];
		if (isAutoRanging()) {
			setLowerBound(rangeMin);
			setUpperBound(rangeMax);
		}
	}

	@Override
	protected Object getRange() {
		// A null bound falls back to the range last set.
		Date min = getLowerBound() != null ? getLowerBound() : rangeMin;
		Date max = getUpperBound() != null ? getUpperBound() : rangeMax;
		return new Date[] {min, max};
	}

	private double length() {
		return getSide() != null && getSide().isVertical() ? getHeight() : getWidth();
	}

	@Override
	public double getDisplayPosition(Date value) {
		Date[] r = (Date[]) getRange();
		double span = r[1].getTime() - r[0].getTime();
		// Linear position: range 0 to 100 ms, value 25, width 400 gives 100 px on a horizontal
		// axis.
		double fraction = span == 0 ? 0 : (value.getTime() - r[0].getTime()) / span;
		// Vertical axes count up from the bottom, so the same value sits at 300 px on a 400 px
		// left axis.
		return getSide() == Side.LEFT || getSide() == Side.RIGHT ? length() * (1 - fraction) : length() * fraction;
	}

	@Override
	public Date getValueForDisplay(double position) {
		double fraction = length() == 0 ? 0 : position / length();
		if (getSide() == Side.LEFT || getSide() == Side.RIGHT)
			fraction = 1 - fraction;
		Date[] r = (Date[]) getRange();
		return new Date(r[0].getTime() + Math.round(fraction * (r[1].getTime() - r[0].getTime())));
	}

	@Override
	public double getZeroPosition() {
		return 0;
	}

	@Override
	public boolean isValueOnAxis(Date value) {
		Date[] r = (Date[]) getRange();
		return !value.before(r[0]) && !value.after(r[1]);
	}

	@Override
	public double toNumericValue(Date value) {
		return value.getTime();
	}

	@Override
	public Date toRealValue(double value) {
		return new Date((long) value);
	}

	@Override
	protected List<Date> calculateTickValues(double length, Object range) {
		Date[] r = (Date[]) range;
		// Span and wanted tick count are kept at least 1 so the step search always has a positive
		// target.
		long span = Math.max(1, r[1].getTime() - r[0].getTime());
		double wanted = Math.max(1, length / TICK_SPACING);
		// Spans too long for every step fall back to the 50-year step.
		Object[] step = STEPS[STEPS.length - 1];
		for (Object[] s : STEPS) {
			// Steps run smallest first and the first whose whole-unit count fits wins: a two-day
			// span on a 500 px axis wants 5 ticks; hours give 48, six hours 8, days 2, so days are
			// chosen.
			if (span / approximateMillis(s) <= wanted) {
				step = s;
				break;
			}
		}
		labelPattern = (String) step[2];
		int field = (Integer) step[0];
		int amount = (Integer) step[1];
		// Uses the default time zone and locale, so ticks fall on local calendar boundaries.
		Calendar c = Calendar.getInstance();
		c.setTime(r[0]);
		truncate(c, field, amount);
		List<Date> ticks = new ArrayList<>();
		// The 1000-tick cap bounds the loop on wide ranges.
		while (!c.getTime().after(r[1]) && ticks.size() < 1000) {
			// Truncation can land before the range start; those ticks are skipped.
			if (!c.getTime().before(r[0]))
				ticks.add(c.getTime());
			c.add(field, amount);
		}
		return ticks;
	}

	/**
	 * Months and years use average lengths, which is enough for choosing a step.
	 */
	private static long approximateMillis(Object[] step) {
		long unit;
		switch ((Integer) step[0]) {
			case Calendar.MINUTE: unit = 60000L; break;
			case Calendar.HOUR_OF_DAY: unit = 3600000L; break;
			case Calendar.DAY_OF_MONTH: unit = 86400000L; break;
			case Calendar.MONTH: unit = 2629800000L; break;
			default: unit = 31557600000L; break;
		}
		return unit * (Integer) step[1];
	}

	/** Sets the calendar back to the start of its step, such as the first of the month. */
	private static void truncate(Calendar c, int field, int amount) {
		c.set(Calendar.MILLISECOND, 0);
		c.set(Calendar.SECOND, 0);
		if (field == Calendar.MINUTE) {
			// Rounds down to a multiple of the step: 14:37 with a 15-minute step becomes 14:30,
			// and with a 6-hour step the hour branch gives 12:00.
			c.set(Calendar.MINUTE, c.get(Calendar.MINUTE) / amount * amount);
			return;
		}
		c.set(Calendar.MINUTE, 0);
		if (field == Calendar.HOUR_OF_DAY) {
			c.set(Calendar.HOUR_OF_DAY, c.get(Calendar.HOUR_OF_DAY) / amount * amount);
			return;
		}
		c.set(Calendar.HOUR_OF_DAY, 0);
		if (field == Calendar.DAY_OF_MONTH)
			return;
		c.set(Calendar.DAY_OF_MONTH, 1);
		if (field == Calendar.MONTH) {
			c.set(Calendar.MONTH, c.get(Calendar.MONTH) / amount * amount);
			return;
		}
		c.set(Calendar.MONTH, 0);
		// Years round down the same way, so a year ending in 7 with a 5-year step starts at one
		// ending in 5.
		c.set(Calendar.YEAR, c.get(Calendar.YEAR) / amount * amount);
	}

	@Override
	protected String getTickMarkLabel(Date date) {
		StringConverter<Date> formatter = tickLabelFormatter.get();
		// A set formatter wins; otherwise the pattern of the step last chosen is used.
		return formatter != null ? formatter.toString(date) : new SimpleDateFormat(labelPattern).format(date);
	}

	// package-level accessors for the axis' property classes

	static void lowerBoundChanged(DateAxis axis) {
		// Marks the range invalid so the next layout uses the new bound.
		axis.invalidateRange();
	}

	static void upperBoundChanged(DateAxis axis) {
		axis.invalidateRange();
	}

	static void tickLabelFormatterChanged(DateAxis axis) {
		axis.invalidateRange();
	}
}
