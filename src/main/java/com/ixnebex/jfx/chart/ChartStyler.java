/*
 * Styling hooks that change a chart series' line colour, width or dash pattern, picked by index.
 */
package com.ixnebex.jfx.chart;

import javafx.scene.paint.Color;

/**
 * Restyles the line of one series of a {@link DataChart}, by series index.
 */
public interface ChartStyler {

	void setStrokeColor(Color color, int seriesIndex, DataChart chart);

	void setStrokeWidth(int width, int seriesIndex, DataChart chart);

	void setStrokeDashArray(String dashArray, int seriesIndex, DataChart chart);
}
