/*
 * Plain callback that takes the changed File itself rather than an event.
 */
package com.ixnebex.io;

import java.io.File;

/**
 * Told when a file it cares about has changed.
 */
public interface FileListener
{
	void fileChanged(File file);
}
