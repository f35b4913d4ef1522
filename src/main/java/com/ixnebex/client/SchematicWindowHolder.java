/*
 * Pairs a Window with its MapSchematic in two final fields set at construction, so both can be
 * stored and passed as one value.
 */
package com.ixnebex.client;

import java.awt.Window;

/**
 * A map window's schematic together with the window that shows its map.
 */
class SchematicWindowHolder
{
	final Window frame;
	final MapSchematic schematic;

	SchematicWindowHolder(Window frame, MapSchematic schematic)
	{
		this.frame = frame;
		this.schematic = schematic;
	}
}
