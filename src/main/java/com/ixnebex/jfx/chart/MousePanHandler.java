/*
 * Pans the data chart's line chart while the primary button is held. A press records the pointer
 * position. Each drag refreshes both ranges' pixel sizes from the chart's current size, pans each
 * range by the distance moved since the last event, and stores the new position, so moves add up
 * event by event.
 */
package com.ixnebex.jfx.chart;

import javafx.event.EventHandler;
import javafx.scene.input.MouseEvent;

class MousePanHandler implements EventHandler<MouseEvent> {
	
	final DataChart chart;
	
	MousePanHandler(DataChart chart) {
		this.chart = chart;
	}

	@Override
	public void handle(MouseEvent t) {
		if(t.isPrimaryButtonDown()){
			
			if(t.getEventType() == MouseEvent.MOUSE_PRESSED) {
				DataChart.setLastDragY(chart, t.getY());
				DataChart.setLastDragX(chart, t.getX());
			}
			
			
			if(t.getEventType() == MouseEvent.MOUSE_DRAGGED){
				
				chart.yRange.setSizePixels((int)DataChart.getLineChart2(chart).getHeight());
				DataChart.getXRange(chart).setSizePixels((int)DataChart.getLineChart2(chart).getWidth());
				
				// Screen y grows downward, so the y delta is current minus last. The x delta is
				// last minus current: dragging right by 10 pixels pans the x window by -10.
				int pixelRangeChangeY = -(int)(DataChart.getLastDragY(chart) - t.getY());
				chart.yRange.panPixels(pixelRangeChangeY);
				DataChart.setLastDragY(chart, t.getY());
				
				int pixelRangeChangeX = (int)(DataChart.getLastDragX(chart) - t.getX());
				DataChart.getXRange(chart).panPixels(pixelRangeChangeX);
				DataChart.setLastDragX(chart, t.getX());
			}
		}
		else if(t.isSecondaryButtonDown()) {
			
		}
	}




}
