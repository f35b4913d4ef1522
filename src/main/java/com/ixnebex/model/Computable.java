package com.ixnebex.model;

/**
 * A manager that can be computed.
 */
public interface Computable
{
	/** Whether it can be computed now. */
	boolean isComputable();

	/** The path of the log of the last compute, or null where there is none. */
	String getLogFile();
}
