/*
 * Wraps a map object for one DefaultMapPanel, showing it by its map identifier and comparing it by
 * the wrapped object. equals accepts another entry, which is unwrapped, or a bare
 * MapObjectInterface, so an entry matches the raw object it wraps; any other argument gives false.
 */
package com.ixnebex.ui;

import hec.map.MapObjectInterface;

class MapObjectEntry {
	MapObjectEntry(DefaultMapPanel panelIn, MapObjectInterface objIn) {
		super();
		panel = panelIn;
		mapObject = objIn;
	}
	
	/************************************************************
	*
	*	Overridden methods
	*
	*************************************************************/
	public String toString() {
		return mapObject.getMapIdentifier().toString();
	}
	
	/** override the equals method so that if the mapObject.equals is true so is this object */
	public boolean equals(Object other) {
		if(other instanceof MapObjectEntry) {
			return equals( ((MapObjectEntry)other).mapObject);
		}
		if(other instanceof MapObjectInterface) {
			return equals( (MapObjectInterface)other);
		}
		return false;
	}

	public boolean equals(MapObjectInterface other) {
		return mapObject.equals(other);
	}
	
	/************************************************************
	*
	*	Data
	*
	*************************************************************/
	final DefaultMapPanel panel;
	MapObjectInterface mapObject;
}
