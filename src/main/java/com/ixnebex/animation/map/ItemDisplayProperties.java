/*
 * Adds nothing to its base: each item's colour lives in the inherited colour list.
 */
package com.ixnebex.animation.map;

/**
 * Display properties with one colour for each item, the colour's name naming the item.
 */
public class ItemDisplayProperties extends AbstractDisplayProperties
{
	public ItemDisplayProperties(String name)
	{
		super(name);
	}

}
