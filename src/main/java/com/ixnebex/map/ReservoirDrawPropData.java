/*
 * Reservoir drawing values with defaults set at construction and a tab name from the i18n bundle.
 */
package com.ixnebex.map;

import java.awt.Color;
import java.awt.Font;

import com.ixnebex.client.BrowserI18n;
import com.ixnebex.factories.DrawPropPanelFactory;
import com.ixnebex.ui.ReservoirDrawPropPanel;

/**
 * Drawing properties of a reservoir: its polygon, its connections, its dam and reach widths and
 * its name; edited on the reservoir panel.
 */
public class ReservoirDrawPropData extends AbstractDrawPropData
{
	static
	{
		// Runs once, at class load, unlike the polygon base which registers per instance.
		DrawPropPanelFactory.addPanelMapping(ReservoirDrawPropData.class, ReservoirDrawPropPanel.class);
	}

	public Color fillColor;
	public Color outlineColor;
	public Color conFillColor;
	public Color conOutlineColor;
	public Color damColor;
	public int minDamWidth;
	public int conWidth;
	public int reachWidth;
	public boolean drawName;
	public boolean drawRPolygon;
	public Font nameFont;

	public ReservoirDrawPropData()
	{
		setDefaults();
	}

	@Override
	public String getTabName()
	{
		// The text is looked up on every call, not cached.
		return BrowserI18n.getI18n("ReservoirDrawPropPanel.TabName").getText();
	}

	@Override
	public void setDefaults()
	{
		fillColor = new Color(0x66, 0x99, 0xFF);
		outlineColor = Color.BLUE;
		// Connections start with the reservoir's own colour objects; reassigning either field
		// later leaves the other unchanged.
		conFillColor = fillColor;
		conOutlineColor = outlineColor;
		damColor = Color.DARK_GRAY;
		minDamWidth = 10;
		conWidth = 3;
		reachWidth = 10;
		drawName = true;
		drawRPolygon = true;
		nameFont = new Font(Font.DIALOG, Font.PLAIN, 12);
	}
}
