/*
 * Adds a progress bar below the messages and keeps it in step with the progress values that
 * MessageTab stores.
 */
package com.ixnebex.message;

import javax.swing.JProgressBar;

/**
 * A messages tab with a progress bar under its messages, for a compute.
 */
public class ProgressMessageTab extends SimpleMessagesTab
{
	/**
	 * The range 0 to 100 matches MessageTab's default maximum.
	 */
	private final JProgressBar progressBar = new JProgressBar(0, 100);

	public ProgressMessageTab()
	{
		super();
		java.awt.GridBagConstraints gbc = new java.awt.GridBagConstraints();
		gbc.gridx = 0;
		// The bar goes in row 1, below row 0, and is stretched across the full width.
		gbc.gridy = 1;
		gbc.weightx = 1.0;
		gbc.fill = java.awt.GridBagConstraints.HORIZONTAL;
		gbc.insets = rma.swing.RmaInsets.INSETS5555;
		// The bar shows its percentage as text.
		progressBar.setStringPainted(true);
		add(progressBar, gbc);
	}

	@Override
	public void setProgressMax(int max)
	{
		// Stores the value in MessageTab first, then shows it, so the getters and the bar agree.
		super.setProgressMax(max);
		progressBar.setMaximum(max);
	}

	@Override
	public void setProgress(int value)
	{
		super.setProgress(value);
		progressBar.setValue(value);
	}
}
