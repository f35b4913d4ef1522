/*
 * Receives what a compute reports as it runs: error, warning, log and plain messages, status text,
 * compute and model positions, image paths, and its end, with whether it was canceled.
 */
package com.ixnebex.model;

/**
 * Follows a compute: its messages, positions, images and completion.
 */
public interface ComputeProgressListener
{
	void addErrorMessage(String msg);

	void addLogMessage(String msg);

	void addMessage(String msg);

	void addWarningMessage(String msg);

	void setComputePosition(int position);

	void setModelPosition(int position);

	void setStatusMessage(String msg);

	void computeComplete(boolean canceled);

	void addImage(String path);
}
