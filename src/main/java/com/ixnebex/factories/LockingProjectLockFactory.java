package com.ixnebex.factories;

import com.ixnebex.io.ProjectLocker;
import com.ixnebex.model.Project;
import com.ixnebex.model.ProjectFileLocker;

/**
 * create a ProjectLocker that locks projects and uses the ProjectFileLocker class
 *
 */
public class LockingProjectLockFactory implements ProjectLockerFactory {
	/**
	 * create a file locker for the project.
	 * @param proj the project to create the ProjectLocker
	 * @return the new ProjectLocker to use in the Project
	 */
	public ProjectLocker createProjectLocker(Project proj) {
		// Each call builds a new locker for the given project.
		return new ProjectFileLocker(proj);
	}
	
	/**
	 * determine if file locking is to be used
	 * @return true if file locking is to be used, false otherwise
	 */
	public boolean useFileLocking() {
		// Must stay consistent with createProjectLocker, which returns a file-locking
		// ProjectFileLocker.
		return true;
	}
}
