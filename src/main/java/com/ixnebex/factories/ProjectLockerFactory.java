package com.ixnebex.factories;

import com.ixnebex.io.ProjectLocker;

/**
 * Interface implemented by factories that can create {@link ProjectLocker}'s.
 * <p>
 * @see ProjectLocker
 */
public interface ProjectLockerFactory
{
    /**
     * Create a project locker object for this project.
     * <p>
     * @param project the project to lock.
     * @return the new {@link ProjectLocker} for the given project.
     */
    ProjectLocker createProjectLocker(com.ixnebex.model.Project project);
    
    /**
     * Determine if this type of project uses file locking to lock the project.
     * <p>
     * @return true if this project factory uses file locking.
     */
    boolean useFileLocking();
}
