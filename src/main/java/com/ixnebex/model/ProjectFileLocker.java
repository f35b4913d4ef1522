package com.ixnebex.model;

import com.ixnebex.io.FileLocker;
import com.ixnebex.io.ProjectLocker;
import com.ixnebex.io.RmaFile;

/**
 * This is a File Locking helper class that is used to implement
 * a locking mechanism for the project file.
 *  
 */
public class ProjectFileLocker implements ProjectLocker {
    
	/** The owning project. */
	private Project project = null;
	
	/** The file helper used to lock and unlock the file. */
	private FileLocker lockHelper = null;
    
    /**
     * Constructs a lock manager for a project.
     * 
     * @param project The project whose project files will be locked.
     */
    public ProjectFileLocker( Project project ) {
        // The project must not be null, since its project file is read right away.
        this.project = project;
        // getProjectFile() is read once here; the helper keeps whatever it returned.
        this.lockHelper = new FileLocker( this.project.getProjectFile() );
    }
    
    /**
     * Constructs a lock manager for a project and uses the alternate extension
     * for the lock file.
     * @param project The project.
     * @param extension The new extension to use instead of the default extension.
     */
    public ProjectFileLocker( Project project, String extension ) {
        this.project = project;
        this.lockHelper = new FileLocker( this.project.getProjectFile(), extension );
    }
	@Override
    public RmaFile getLockFile() {
        return  lockHelper.getLockFile();
    }
    /**
     * Returns true if the file is locked. 
     * Returns false if the file is not locked.
     * 
     */
	@Override
    public boolean isLocked() {
        // Only this method checks for a missing helper; the others call it directly.
        if ( lockHelper == null )
            return false;
        return lockHelper.isLocked();
    }
    
    /**
     * Unlocks the project file for the current project.
     *
     */
	@Override
    public boolean unlockFile() {
        
        return lockHelper.unlockFile();
    }
    
    /**
     * Writes the lock file.
     */
	@Override
    public boolean lockFile() {
        // Locking means writing the lock file; the result of that write is the lock result.
        return lockHelper.writeLockFile();
    }
    


}
