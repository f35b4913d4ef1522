/*
 * Clears the auto saver's failure flag whenever a project is opened, so auto saving that stopped
 * after a failed save resumes.
 */
package com.ixnebex.client;

import com.ixnebex.event.ProjectEvent;
import com.ixnebex.event.ProjectListenerAdapter;

class AutoSaveProjectListener extends ProjectListenerAdapter {
	final ProjectAutoSaver autoSaver;
	AutoSaveProjectListener(ProjectAutoSaver autoSaver) {
		this.autoSaver = autoSaver;
	}

	@Override
	public void projectOpened(ProjectEvent pe) {
		ProjectAutoSaver.setSaveFailed(autoSaver, false);	
	}
}
