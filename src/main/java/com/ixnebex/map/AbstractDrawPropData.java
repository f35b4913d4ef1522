/*
 * Each kind's listed object owns a sorted map from scale to values; copies made for other scales
 * point back at it through _owner, so every method, called on the listed object or on any copy,
 * works on that one map.
 */
package com.ixnebex.map;

import java.util.TreeMap;

/**
 * Drawing properties of one kind of a glyph's features, kept per map scale. A glyph lists one of
 * these per kind (DrawPropMapGlyph.getDrawingProperties): that object holds the default values
 * (scale 0) and a copy of itself for each other scale. A scale's values are drawn while the map's
 * scale is at or below it, down to the next smaller scale listed.
 */
public abstract class AbstractDrawPropData implements Cloneable
{
	/** the listed object that keeps this kind's scales */
	private AbstractDrawPropData _owner = this;
	/** in the listed object: each scale's values, scale 0 being itself */
	private TreeMap<Integer, AbstractDrawPropData> _scales = new TreeMap<Integer, AbstractDrawPropData>();
	/**
	 * The scale these values belong to; 0 in the listed object.
	 */
	private int _mapScale;
	/** in the listed object: the scale whose values were saved last */
	private int _lastSavedScale;

	protected AbstractDrawPropData()
	{
		_scales.put(0, this);
	}

	/** The name of this kind's tab in the draw-properties dialog. */
	public abstract String getTabName();

	/** Gives each value its default. */
	public abstract void setDefaults();

	/** The scales that have values of their own, largest first; 0 is the default. */
	public int[] getScales()
	{
		// Scales 0, 5000 and 24000 come back as [24000, 5000, 0].
		return _owner._scales.descendingKeySet().stream().mapToInt(Integer::intValue).toArray();
	}

	/** The values of that scale; a scale without values of its own gets a copy of the default's. */
	public AbstractDrawPropData getDataForScale(int mapScale)
	{
		AbstractDrawPropData data = _owner._scales.get(mapScale);
		if (data == null)
		{
			// Copies the listed object's current values, as a shallow clone sharing colour and
			// font references.
			data = _owner.copyFor(mapScale);
			_owner._scales.put(mapScale, data);
		}
		return data;
	}

	/** The values to draw with at the map's scale. */
	public AbstractDrawPropData getDataForMapScale(double mapScale)
	{
		// Picks the smallest listed scale at or above the map's scale: 4200.3 rounds up to 4201
		// and gets 5000's values; 30000 or a non-positive scale gets the default.
		Integer scale = mapScale > 0 ? _owner._scales.ceilingKey((int) Math.ceil(mapScale)) : null;
		return _owner._scales.get(scale == null ? 0 : scale);
	}

	/** Keeps these values as their scale's, which the dialog then may move to another scale. */
	public void save()
	{
		// Saving the listed object records 0, which setMapScale then refuses to move.
		_owner._lastSavedScale = _mapScale;
	}

	/** Moves the values saved last (not the default's) to the scale given. */
	public void setMapScale(int mapScale)
	{
		int from = _owner._lastSavedScale;
		if (from == 0 || from == mapScale || mapScale <= 0 || !_owner._scales.containsKey(from))
			return;
		AbstractDrawPropData data = _owner._scales.remove(from);
		data._mapScale = mapScale;
		// Replaces any values already at the target scale.
		_owner._scales.put(mapScale, data);
		_owner._lastSavedScale = mapScale;
	}

	/** Drops the values of a scale other than the default. */
	public void deleteScale(int mapScale)
	{
		// Scale 0 stays, so getDataForMapScale always finds a default.
		if (mapScale != 0)
			_owner._scales.remove(mapScale);
	}

	private AbstractDrawPropData copyFor(int mapScale)
	{
		try
		{
			AbstractDrawPropData copy = (AbstractDrawPropData) clone();
			copy._owner = this;
			// Only the listed object keeps the map.
			copy._scales = null;
			copy._mapScale = mapScale;
			return copy;
		}
		catch (CloneNotSupportedException e)
		{
			throw new IllegalStateException(e);
		}
	}
}
