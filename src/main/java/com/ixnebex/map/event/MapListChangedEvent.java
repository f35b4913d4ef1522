/*
 * Immutable event carrying the source, the map's identifier and an add or remove type.
 */
package com.ixnebex.map.event;

import java.util.EventObject;

import hec.map.MapIdentifier;

/**
 * A map was added to (type 0) or removed from (type 1) a map container.
 */
public class MapListChangedEvent extends EventObject
{
	public static final int MAP_ADDED = 0;
	public static final int MAP_REMOVED = 1;

	private final MapIdentifier map;
	/**
	 * Holds MAP_ADDED or MAP_REMOVED as passed; the constructor does not check it.
	 */
	private final int type;

	public MapListChangedEvent(Object source, MapIdentifier map, int type)
	{
		super(source);
		this.map = map;
		this.type = type;
	}

	public MapIdentifier getMapIdentifier()
	{
		return map;
	}

	public int getType()
	{
		return type;
	}
}
