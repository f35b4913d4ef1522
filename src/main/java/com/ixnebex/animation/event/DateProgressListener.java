package com.ixnebex.animation.event;

import com.ixnebex.event.ProgressListener;

import hec.heclib.util.HecTime;

/**
 * Interface to define an object that listens to Animation progress
 */
public interface DateProgressListener extends ProgressListener {
	/**
	 * notification of current date change and the index
	 * in the selected dates to be animated
	 * @param date date
	 * @param progress progress
	 */
	void dateChanged(HecTime date, int progress);
}
