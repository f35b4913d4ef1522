/*
 * Project tree folder labelled Maps; getManagerType ties it to the manager type Map.
 */
package com.ixnebex.ui;

/**
 * The project tree folder of the project's maps.
 */
public class MapContainerNode extends AbstractContainerNode
{
	public static final String MAP_TYPE = "Map";

	public MapContainerNode()
	{
		super("Maps");
	}

	@Override
	public String getManagerType()
	{
		return MAP_TYPE;
	}
}
