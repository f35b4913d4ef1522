package com.ixnebex.model;

import com.ixnebex.io.ProjectLocker;
import com.ixnebex.io.RmaFile;

/**
 * A non-locking project file helper. Every lock request succeeds and
 * nothing is ever reported as locked.
 */
public class NoOpProjectLocker implements ProjectLocker {
	private Project project = null;

	/**
	 * Don't lock anything.
	 * @param project The owning project.
	 */
	public NoOpProjectLocker( Project project ) {
		this.project = project;
	}
	

	/**
	 * There is never a lock file, so callers get null here.
	 */
	public RmaFile getLockFile() {
		return null;
	}

	public boolean isLocked() {
		return false;
	}

	/**
	 * Unlocking and locking always succeed, since nothing is actually locked.
	 */
	public boolean unlockFile() {
		return true;
	}

	public boolean lockFile() {

		return true;
	}



}
