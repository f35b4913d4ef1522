/*
 * Polygon property base that sets its defaults and registers its runtime class for the polygon
 * panel each time an instance is built; subclasses supply the tab name.
 */
package com.ixnebex.map;

import java.awt.Color;
import java.awt.Font;

import com.ixnebex.factories.DrawPropPanelFactory;
import com.ixnebex.ui.PolygonDrawPropPanel;

/**
 * Drawing properties of a glyph's polygons: fill and outline colours, and whether and in which
 * font each polygon's name is drawn. Each kind of polygon data is edited on the polygon panel.
 */
public abstract class AbstractPolygonDrawPropData extends AbstractDrawPropData
{
	public Color fillColor;
	public Color outlineColor;
	public boolean drawPolygonName;
	public Font nameFont;

	protected AbstractPolygonDrawPropData()
	{
		setDefaults();
		DrawPropPanelFactory.addPanelMapping(getClass(), PolygonDrawPropPanel.class);
	}

	@Override
	public void setDefaults()
	{
		// Default fill is RGB 99/CC/FF with a blue outline and a 12-point Dialog name font.
		fillColor = new Color(0x99, 0xCC, 0xFF);
		outlineColor = Color.BLUE;
		drawPolygonName = true;
		nameFont = new Font(Font.DIALOG, Font.PLAIN, 12);
	}
}
