package com.ixnebex.animation.model;

import hec.heclib.util.HecTime;

/**
 * Interface for classes holding a couple of dates...
 *
 */
public interface DatesHolder {
	/**
	 * Returns the start date.
	 * @return start date
	 */
	HecTime getStartDate();
	
	/**
	 * Returns the end date.
	 * @return end date
	 */
	HecTime getEndDate();
	
	/**
	 * Returns the standard units of time between two data points.
	 * @return time increment
	 */
	int getTimeIncrement();
	/**
	 * Returns the increment multiplier that goes with the time increment from getTimeIncrement().
	 */
	int getIncrementMultiplier();
}
