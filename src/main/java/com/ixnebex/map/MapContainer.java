/*
 * Listener registration for changes to a holder's list of maps.
 */
package com.ixnebex.map;

import com.ixnebex.map.event.MapContainerListener;

/**
 * Something that holds maps and tells its listeners as maps come and go.
 */
public interface MapContainer
{
	void addMapContainerListener(MapContainerListener listener);

	void removeMapContainerListener(MapContainerListener listener);
}
