/*
 * Base of every display property set. It holds the name, which is also its toString and so the
 * text a chooser shows, and an ordered list of named colours.
 */
package com.ixnebex.animation.map;

import com.ixnebex.model.NamedColor;

import java.util.ArrayList;
import java.util.List;

/**
 * A named set of display colours that a DisplayPropertiesGlyph can draw with; the chooser lists
 * it under its name.
 */
public abstract class AbstractDisplayProperties
{
	private String _name;
	private List<NamedColor> _colors = new ArrayList<NamedColor>();

	protected AbstractDisplayProperties(String name)
	{
		_name = name;
	}

	public String getName()
	{
		return _name;
	}

	public void setName(String name)
	{
		_name = name;
	}

	/** The colours, in order; the list itself, so edits show at once. */
	public List<NamedColor> getColors()
	{
		return _colors;
	}

	public void setColors(List<NamedColor> colors)
	{
		// Copies the given list, so later edits to the caller's list do not reach this set, unlike
		// edits through getColors.
		_colors = new ArrayList<NamedColor>(colors);
	}

	@Override
	public String toString()
	{
		return _name;
	}
}
