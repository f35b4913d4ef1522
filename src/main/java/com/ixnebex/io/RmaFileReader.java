/*
 * Buffered reader registered with its RmaFile for its open lifetime, using the file's buffer size.
 */
package com.ixnebex.io;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;

/**
 * The reader an {@link RmaFile} hands out: while open it stands in the file's reader list.
 */
public class RmaFileReader extends BufferedReader
{
	private final RmaFile file;

	public RmaFileReader(RmaFile file, Reader in)
	{
		super(in, RmaFile.BUFFER_SIZE);
		this.file = file;
		// Registered here in the constructor; only close removes it again.
		file._readers.add(this);
	}

	@Override
	public void close() throws IOException
	{
		super.close();
		file._readers.remove(this);
	}
}
