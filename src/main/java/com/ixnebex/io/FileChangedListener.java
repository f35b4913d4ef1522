/*
 * Single-callback interface that receives each FileChangedEvent from a FileWatcher.
 */
package com.ixnebex.io;

import java.util.EventListener;

/**
 * Told by a {@link FileWatcher} when a watched file changes.
 */
public interface FileChangedListener extends EventListener
{
	void fileChanged(FileChangedEvent event);
}
