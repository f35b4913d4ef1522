package com.ixnebex.map;

import java.util.List;

/**
 * A map glyph whose drawing properties the draw-properties dialog edits, per map scale.
 */
public interface DrawPropMapGlyph
{
	/** One AbstractDrawPropData per kind of feature the glyph draws. */
	List getDrawingProperties();

	/** Gives each kind values of their own for the new scale. */
	void newDrawPropData(int mapScale);

	/** Drops each kind's values for the scale. */
	void deleteDrawPropertiesForScale(int mapScale);
}
