/*
 * Callback interface for a Modifiable's modified flag, passing the object and its new state.
 */
package com.ixnebex.event;

import java.util.EventListener;

import rma.lang.Modifiable;

/**
 * Told when an object's modified state changes.
 */
public interface ModifiableListener extends EventListener
{
	void modifiedStateChanged(Modifiable modifiable, boolean modified);
}
