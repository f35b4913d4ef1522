/*
 * Buffers everything in memory and hands it to the RmaFile only on close.
 */
package com.ixnebex.io;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Collects bytes for an {@link RmaFile}; closing it writes them to the file, through its
 * temporary file where the file writes to one.
 */
public class RmaByteArrayOutputStream extends ByteArrayOutputStream
{
	private final RmaFile file;
	private boolean closed;

	public RmaByteArrayOutputStream(RmaFile file, int size)
	{
		// A zero or negative size hint still gets a 32-byte buffer.
		super(Math.max(size, 32));
		this.file = file;
	}

	@Override
	public void close() throws IOException
	{
		if (closed)
			return;
		// Set before writing, so a second close does nothing even after a failed write.
		closed = true;
		if (!file.setByteArray(toByteArray()))
			throw new IOException("could not write " + file.getPath());
		file.cleanupFromWrite();
	}
}
