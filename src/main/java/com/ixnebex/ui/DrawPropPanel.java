/*
 * Base for draw-property tabs. A subclass is filled from data, can be reset to defaults and writes
 * its values back through saveDrawPropData; the subclass also chooses the layout.
 */
package com.ixnebex.ui;

import java.awt.LayoutManager;

import javax.swing.JPanel;

import com.ixnebex.map.AbstractDrawPropData;

/**
 * A tab of the draw-properties dialog: edits one kind of drawing properties for one scale.
 */
public abstract class DrawPropPanel extends JPanel
{
	protected DrawPropPanel(LayoutManager layout)
	{
		super(layout);
	}

	/** Shows the values; data of another kind is ignored. */
	public abstract void fillPanel(AbstractDrawPropData data);

	/** Gives the values shown their defaults. */
	public abstract void resetPanel();

	public abstract String getTabName();

	/** Writes the values shown into the data filled and returns it. */
	public abstract AbstractDrawPropData saveDrawPropData();
}
