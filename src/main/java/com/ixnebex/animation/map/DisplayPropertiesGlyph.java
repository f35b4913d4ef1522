/*
 * Ties a map glyph to the list of property sets it can be drawn with and to the one now chosen.
 * The chooser picks from getDisplayProperties and stores its pick through
 * setCurrentDisplayProperties.
 */
package com.ixnebex.animation.map;

import hec.map.MapGlyph;
import hec.map.MapObjectInterface;

/**
 * A map glyph that draws with one of its display property sets, the current one, or with its
 * own default look where none is current. Applications subclass it to draw their data.
 */
public abstract class DisplayPropertiesGlyph extends MapGlyph
{
	private final DisplayPropertiesList _displayProperties;
	/**
	 * Starts null, so a new glyph draws with its default look until a set is chosen.
	 */
	private AbstractDisplayProperties _current;

	protected DisplayPropertiesGlyph(MapObjectInterface map, DisplayPropertiesList displayProperties)
	{
		super(map);
		_displayProperties = displayProperties;
	}

	public DisplayPropertiesList getDisplayProperties()
	{
		return _displayProperties;
	}

	/** The set drawn with, or null for the default look. */
	public AbstractDisplayProperties getCurrentDisplayProperties()
	{
		return _current;
	}

	public void setCurrentDisplayProperties(AbstractDisplayProperties properties)
	{
		_current = properties;
	}
}
