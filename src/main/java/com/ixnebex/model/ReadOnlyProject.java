package com.ixnebex.model;

/**
 * A Readonly version of a Project object that is used
 * for displaying. It ignores modification and is never locked.
 */
final class ReadOnlyProject extends Project {
	/**
	 * Final modifer to disallow the modification.
	 */
	@Override
	public void setModified( boolean modified ) {
		// Readonly classes cannot be modified. 
	}
	/**
	 * @see Project#isReadOnly()
	 * @return False always.
	 */
	@Override
	public boolean isReadOnly() {
		return false;
	}

	
    /**
     * Returns false as this is readonly and cannot be locked.
     * 
     */
	@Override
    public boolean isLocked() {

        // Never reports a lock, so a displayed read-only project never shows as locked.
        return false;
    }
    
	
}
