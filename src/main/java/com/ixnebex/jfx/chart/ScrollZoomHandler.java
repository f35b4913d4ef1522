/*
 * Zooms the data chart's line chart by a factor of 2 per scroll event, about the mouse position.
 * It measures both axes in scene coordinates, updates the ranges' pixel sizes and converts the
 * pointer into pixel offsets along each axis. The modifier keys then decide whether zoomAtLocation
 * runs on the x range, the y range or both.
 */
package com.ixnebex.jfx.chart;

import javafx.event.EventHandler;
import javafx.geometry.Bounds;
import javafx.scene.input.ScrollEvent;

class ScrollZoomHandler implements EventHandler<ScrollEvent> {
	
	final DataChart chart;
	
	ScrollZoomHandler(DataChart chart) {
		this.chart = chart;
	}

	@Override
	public void handle(ScrollEvent t) {
		// The event is consumed first so it does not reach enclosing nodes, even when it is then
		// ignored.
		t.consume();
		
		// A scroll with no vertical delta changes nothing.
		if(t.getDeltaY() == 0){
			return;
		}
		
		Bounds xAxisScreenBounds = DataChart.getLineChart2(chart).getXAxis().localToScene(DataChart.getLineChart2(chart).getXAxis().getBoundsInLocal());
		Bounds yAxisScreenBounds = DataChart.getLineChart2(chart).getYAxis().localToScene(DataChart.getLineChart2(chart).getYAxis().getBoundsInLocal());
		
		double xStart = xAxisScreenBounds.getMinX();
		double xEnd = xAxisScreenBounds.getMaxX();
		
		double yStart = yAxisScreenBounds.getMinY();
		double yEnd = yAxisScreenBounds.getMaxY();
		
		
		double xLength = (xEnd - xStart);
		chart.yRange.setSizePixels((int)(yEnd - yStart));
		DataChart.getXRange(chart).setSizePixels((int)xLength);
		
		//where the mouse is on the axes
		int xPixelLoc = (int)(t.getSceneX() - xStart);
		// The y offset is counted up from the axis bottom, where the range's min lies. A pointer
		// 50 pixels above the bottom of a 600-pixel axis gives 50.
		int yPixelLoc = (int)(chart.yRange.getSizePixels() - (t.getSceneY() - yStart));
		
		//control zooms only the x axis, alt only the y axis
		boolean shift = t.isControlDown();
		boolean alt = t.isAltDown();

		
		//get new zoom
		double newZoomX;
		double newZoomY;
		
		// Scrolling down halves the zoom, widening the window, and scrolling up doubles it.
		if(t.getDeltaY() < 0){
			newZoomX = DataChart.getXRange(chart).getZoom() / 2;
			newZoomY = chart.yRange.getZoom() / 2;
		}
		else {
			newZoomX = DataChart.getXRange(chart).getZoom() * 2;
			newZoomY = chart.yRange.getZoom() * 2;
		}
		
		//and set zoom
		if(shift) {
			DataChart.getXRange(chart).zoomAtLocation(newZoomX, xPixelLoc);
		}

		else if(alt) {
			chart.yRange.zoomAtLocation(newZoomY, yPixelLoc);
		}
		else{
			DataChart.getXRange(chart).zoomAtLocation(newZoomX, xPixelLoc);
			chart.yRange.zoomAtLocation(newZoomY, yPixelLoc);
		}
	}




}
