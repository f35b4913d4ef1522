/*
 * Common view of desktop and detached map windows: a map panel and a title.
 */
package com.ixnebex.client;

import hec.map.MapPanel;

/**
 * A window that shows a map panel: a map window on the desktop or one detached from it.
 */
public interface MapWindow
{
	MapPanel getMapPanel();

	String getTitle();
}
