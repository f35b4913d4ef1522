package com.ixnebex.factories;

/**
 * Interface to be implemented by factories that add import functionality to
 * the object.
 */
public interface ImportObjectFactory {
}
