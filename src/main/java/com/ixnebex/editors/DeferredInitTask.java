/*
 * Asks for keyboard focus on the selector's simulation tree; requestFocusInWindow only succeeds
 * once the tree is showing in a focusable window.
 */
package com.ixnebex.editors;

/**
 * Gives the selector's tree the focus once the dialog is built.
 */
class DeferredInitTask implements Runnable
{
	final ComputeSelectorDialog dialog;

	DeferredInitTask(ComputeSelectorDialog dialog)
	{
		this.dialog = dialog;
	}

	public void run()
	{
		dialog._simulationTree.requestFocusInWindow();
	}
}
