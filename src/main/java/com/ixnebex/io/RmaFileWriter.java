/*
 * Buffered writer tracked by its RmaFile while open and signalling the file once writing ends.
 */
package com.ixnebex.io;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.Writer;

/**
 * The writer an {@link RmaFile} hands out: while open it stands in the file's writer list, and
 * closing it lets the file swap its temporary file in and release its write lock.
 */
public class RmaFileWriter extends BufferedWriter
{
	private final RmaFile file;
	private boolean closed;

	public RmaFileWriter(RmaFile file, Writer out)
	{
		super(out, RmaFile.BUFFER_SIZE);
		this.file = file;
		file._writers.add(this);
	}

	@Override
	public void close() throws IOException
	{
		if (closed)
			return;
		closed = true;
		// Flushes buffered text before deregistering and cleaning up; the closed flag makes repeat
		// closes do nothing.
		super.close();
		file._writers.remove(this);
		file.cleanupFromWrite();
	}
}
