/*
 * Writes an info-level log line with the absolute path of the file each change event names.
 */
package com.ixnebex.io;

import java.util.logging.Logger;

/**
 * Logs each change a {@link FileWatcher} reports.
 */
public class LoggingFileListener implements FileChangedListener
{
	private static final Logger LOGGER = Logger.getLogger(LoggingFileListener.class.getName());

	@Override
	public void fileChanged(FileChangedEvent event)
	{
		LOGGER.info("File changed: " + event.getFile().getAbsolutePath());
	}
}
