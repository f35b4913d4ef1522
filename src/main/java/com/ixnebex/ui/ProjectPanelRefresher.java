package com.ixnebex.ui;

import com.ixnebex.model.Project;

import java.awt.Cursor;

/**
 * Refills the plugin page from the current project on behalf of the loader thread.
 */
class ProjectPanelRefresher implements Runnable {
	ProjectPanelRefresher(PluginLoaderThread pluginThreadIn) {
		super();
		owner = pluginThreadIn;
	}
	
	/** refresh the panel and restore the default cursor */
	public void run() {
		try {
			owner.page.fillPanel(Project.getCurrentProject());
		}
		finally {
			// In a finally block so the default cursor comes back even if fillPanel throws.
			owner.page.setCursor(Cursor.getDefaultCursor());
		}
	}
	
	/** the owner of this runnable */
	final PluginLoaderThread owner;
}
