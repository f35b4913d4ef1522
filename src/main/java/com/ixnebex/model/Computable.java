package com.ixnebex.model;

/**
 * A manager that can be computed.
 */
public interface Computable
{
	/** Whether it can be computed now. */
	boolean isComputable();
}
