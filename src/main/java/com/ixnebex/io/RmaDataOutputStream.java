/*
 * Wraps a stream for an RmaFile and tells the file when writing is finished.
 */
package com.ixnebex.io;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * The data stream an {@link RmaFile} hands out for writing: closing it lets the file swap its
 * temporary file in and release its write lock.
 */
public class RmaDataOutputStream extends DataOutputStream
{
	private final RmaFile file;
	private boolean closed;

	public RmaDataOutputStream(RmaFile file, OutputStream out)
	{
		super(out);
		this.file = file;
	}

	@Override
	public void close() throws IOException
	{
		if (closed)
			return;
		closed = true;
		// Closing the underlying stream first flushes the data before the file cleans up; the flag
		// keeps cleanup to one run.
		super.close();
		file.cleanupFromWrite();
	}
}
