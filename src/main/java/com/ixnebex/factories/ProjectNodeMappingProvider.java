package com.ixnebex.factories;

/**
 * Pairs a generated object class with the project node class representing its data.
 */
public interface ProjectNodeMappingProvider {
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
