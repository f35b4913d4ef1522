package com.ixnebex.model;

/**
 * A manager that can be computed.
 */
public interface Computable
{
	/** Whether it can be computed now. */
	boolean isComputable();

	/** Whether its results are out of date, so that it should be computed. */
	boolean needToCompute();

	/**
	 * Computes, telling the listener of its messages, status and position; the caller tells the
	 * listener when the compute has ended. Runs off the event thread.
	 *
	 * @return whether the compute succeeded
	 */
	boolean compute(ComputeProgressListener listener);

	/** The path of the log of the last compute, or null where there is none. */
	String getLogFile();
}
