/*
 * Leaf tree node that carries one map object as its user object and never allows children.
 */
package com.ixnebex.ui;

import javax.swing.tree.DefaultMutableTreeNode;

import hec.map.MapObjectInterface;

/**
 * The tree node of one map of the project.
 */
public class MapNode extends DefaultMutableTreeNode
{
	public MapNode(MapObjectInterface map)
	{
		super(map, false);
	}

	public MapObjectInterface getMap()
	{
		return (MapObjectInterface) getUserObject();
	}
}
