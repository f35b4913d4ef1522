/*
 * Pairs a compute with whether it succeeded, as ComputeTask returns it; both fields are public and
 * mutable.
 */
package com.ixnebex.editors;

import com.ixnebex.model.Computable;

/**
 * The outcome of one compute.
 */
public class ComputeResult
{
	public Computable compute;
	public boolean succeeded;

	public ComputeResult(Computable compute, boolean succeeded)
	{
		this.compute = compute;
		this.succeeded = succeeded;
	}
}
