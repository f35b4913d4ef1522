package com.ixnebex.d;

/**
 * Pairs a generated object class with the project node class representing its data.
 */
public interface ProjectNodeFactory$ProjectNodeMappingProvider {
    /**
     * @return The type of project node that represents the data for the object
     * generated for this mapping.
     */
    Class getProjectNodeClass();
    
    /**
     * @return The class of object generated for this mapping.
     */
    Class getObjectClass();
}
