package com.ixnebex.model;

/** A single entry for a working set. */
class WorkingSetEntry {
	/**
	 * 
	 * @param owner The owning working set.
	 * @param key The key of the entry.
	 * @param value The value of the entry. 
	 */
	public WorkingSetEntry( ProjectWorkingSet owner, String key, String value ) {
        this.owner = owner;
		this.key = key;
		this.value = value;
	}
	public String key;
	public String value;
	
	/**Tests two WorkingSetEntry's for equality. */
	@Override
	public boolean equals(Object obj) {
	    if ( obj == null ) return false;
	    if ( obj instanceof WorkingSetEntry )
	        return equals(  (WorkingSetEntry)obj );
	    return false;
	}
	/**Tests two WorkingSetEntry's for equality. */
   public boolean equals(WorkingSetEntry entry) {

       if ( this == entry )
           return true;
       if ( entry == null )
           return false;

       // The owner is not compared, so equal key and value from different sets are equal; key and
       // value must not be null.
       return key.equals(entry.key) && value.equals(entry.value);
    }

    final ProjectWorkingSet owner;
}
