/*
 * Holds the property sets a glyph offers, in insertion order, together with the title its chooser
 * window shows.
 */
package com.ixnebex.animation.map;

import java.util.ArrayList;
import java.util.List;

/**
 * The display property sets that a glyph offers, with the title of the chooser that lists them.
 */
public class DisplayPropertiesList
{
	private final String _chooserTitle;
	private final List<AbstractDisplayProperties> _displayList = new ArrayList<AbstractDisplayProperties>();

	public DisplayPropertiesList(String chooserTitle)
	{
		_chooserTitle = chooserTitle;
	}

	public String getChooserTitle()
	{
		return _chooserTitle;
	}

	/** The sets, in order; the list itself. */
	public List<AbstractDisplayProperties> getDisplayList()
	{
		return _displayList;
	}

	public void add(AbstractDisplayProperties properties)
	{
		// Duplicates and nulls are kept as given; the chooser lists sets in the order added.
		_displayList.add(properties);
	}
}
