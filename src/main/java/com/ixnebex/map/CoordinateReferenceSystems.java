/*
 * Static access to the display coordinate system, delegating to DisplayCoordinateReferenceSystem;
 * the private constructor blocks instances.
 */
package com.ixnebex.map;

import hec.map.DisplayCoordinateReferenceSystem;

/**
 * The coordinate systems the program shows maps in.
 */
public final class CoordinateReferenceSystems
{
	private CoordinateReferenceSystems()
	{
	}

	/** The display coordinate system maps are shown in by default. */
	public static DisplayCoordinateReferenceSystem getDefault()
	{
		return DisplayCoordinateReferenceSystem.getDefault();
	}
}
