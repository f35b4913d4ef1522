/*
 * Callback interface for map additions and removals in a container.
 */
package com.ixnebex.map.event;

import java.util.EventListener;

/**
 * Told when a map container gains or loses a map.
 */
public interface MapContainerListener extends EventListener
{
	void mapListChanged(MapListChangedEvent event);
}
