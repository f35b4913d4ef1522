/*
 * The starting hook runs on the calling thread before the window exists. The window is then built
 * on the event thread and the compute runs on the calling thread with it as listener.
 */
package com.ixnebex.editors;

import com.ixnebex.model.Computable;

import java.awt.EventQueue;
import java.util.concurrent.Callable;
import java.util.function.Consumer;

/**
 * Runs one compute: tells the starting hook, opens the compute's progress window, computes with
 * that window as its listener and reports the outcome. A compute that throws has failed.
 */
class ComputeTask implements Callable<ComputeResult>
{
	final ComputeSelectorDialog dialog;
	final Computable compute;
	final Consumer<Computable> starting;

	ComputeTask(ComputeSelectorDialog dialog, Computable compute, Consumer<Computable> starting)
	{
		this.dialog = dialog;
		this.compute = compute;
		this.starting = starting;
	}

	@Override
	public ComputeResult call() throws Exception
	{
		starting.accept(compute);
		// A one-element array lets the lambda hand the new dialog back, since a lambda can't
		// assign a local.
		ComputeProgressDialog[] progress = new ComputeProgressDialog[1];
		// invokeAndWait blocks until the window exists, so progress[0] is set below; if it is
		// interrupted or the constructor throws, call() passes the exception on.
		EventQueue.invokeAndWait(() -> progress[0] = new ComputeProgressDialog(dialog, compute));
		boolean succeeded;
		// Only RuntimeException is turned into a failure with its text in the window; errors are
		// not caught here.
		try
		{
			succeeded = compute.compute(progress[0]);
		}
		catch (RuntimeException e)
		{
			progress[0].addErrorMessage(e.toString());
			succeeded = false;
		}
		// Completion is reported on success and failure alike.
		progress[0].computeComplete(succeeded);
		return new ComputeResult(compute, succeeded);
	}
}
