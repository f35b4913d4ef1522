/*
 * Holds a named zoom and centre for one pointer adapter's map panel; zoomMap restores them.
 */
package com.ixnebex.map;

import hec.map.MapScale;
import hec.map.WorldPt;
import hec.map.WorldRect;

/**
 * A view of a map the user saved by name: its zoom and the point at its centre.
 */
class ZoomSetting
{
	final RmaPointerMouseAdapter adapter;
	final String name;
	final double zoom;
	final WorldPt origin;

	ZoomSetting(RmaPointerMouseAdapter adapter, String name, double zoom, WorldPt origin)
	{
		this.adapter = adapter;
		this.name = name;
		this.zoom = zoom;
		// Copied so later changes to the caller's point leave the setting alone.
		this.origin = new WorldPt(origin.e, origin.n);
	}

	/** Shows the map at the saved zoom and centre. */
	void zoomMap()
	{
		MapScale scale = RmaPointerMouseAdapter.getMapPanel(adapter).scale();
		WorldRect r = scale.getRegionExtents();
		if (r.isValid() && scale.getZoom() > 0)
		{
			// Relative factor from current to saved zoom: current 4, saved 2 gives 2.
			double factor = scale.getZoom() / zoom;
			RmaPointerMouseAdapter.getMapPanel(adapter).setOrigin(origin, false);
			RmaPointerMouseAdapter.getMapPanel(adapter).zoom(factor);
		}
		// Recentres even when the zoom could not be restored.
		RmaPointerMouseAdapter.getMapPanel(adapter).setOrigin(origin, true);
	}
}
