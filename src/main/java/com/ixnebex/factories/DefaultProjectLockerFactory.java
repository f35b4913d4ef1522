package com.ixnebex.factories;

import com.ixnebex.io.ProjectLocker;
import com.ixnebex.model.NoOpProjectLocker;
import com.ixnebex.model.Project;

/**
 * default ProjectLockerFactory, which does not use file locking
 *
 */
public class DefaultProjectLockerFactory implements ProjectLockerFactory {
	/**
	 * create a file locker for the project.
	 * @param proj the project to create the ProjectLocker
	 * @return the new ProjectLocker to use in the Project
	 */
	public ProjectLocker createProjectLocker(Project proj) {
		// Returns a locker that does no file locking, which matches useFileLocking returning
		// false.
		return new NoOpProjectLocker(proj);
	}
	
	/**
	 * determine if file locking is to be used
	 * @return true if file locking is to be used, false otherwise
	 */
	public boolean useFileLocking() {
		// Must stay consistent with createProjectLocker, which does no file locking.
		return false;
	}
}
