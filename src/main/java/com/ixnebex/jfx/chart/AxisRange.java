/*
 * Tracks the visible window of an axis as fractions of the full data range, with a zoom factor and
 * the axis length in pixels. The window is 1/zoom wide and centred on the pan position, and pixel
 * pans and zooms about a pixel are converted into that fraction space. Every bounds change
 * notifies observers with BOUNDS_CHANGED and every size change with PIXELS_CHANGED, so a listener
 * can map min and max onto real axis bounds.
 */
package com.ixnebex.jfx.chart;

import java.util.Observable;

public class AxisRange extends Observable {
	
	//max and min run from 0 to 1
	private double zoom = 1;
	private double max = 1;
	private double min = 0;
	
	private int sizePixels;
	
	private boolean limitedToData;
	
	public static String BOUNDS_CHANGED = "BOUNDS CHANGED";
	public static String PIXELS_CHANGED = "PIXELS CHANGED";
	
	public AxisRange(int size_pixels) {
		sizePixels = size_pixels;
		limitedToData = true;
		
		setPanPercentage(0.5);
	}
	
	public AxisRange(int size_pixels, boolean limited) {
		this(size_pixels);
		limitedToData = limited;
	}
	
	/**
	 * At zoom 2 and pan 0.5 this gives min 0.25 and max 0.75. When limited, a window past one edge
	 * is shifted back through a recursive call: pan 0.9 at zoom 2 gives max 1.15, so it recentres
	 * at 0.75, giving 0.5 to 1. A window past both edges resets to zoom 1 centred at 0.5.
	 */
	public void setPanPercentage(double newPanLocation) {
		
		double diff = 1 / getZoom();
		diff = diff / 2;
		
		max = newPanLocation + diff;
		min = newPanLocation - diff;
		
		if(limitedToData) {
			
			if(max > 1 && min < 0) {
				setZoom(1);
				setPanPercentage(0.5);
			}
			else if(max > 1) {
				double diffMax = max - 1;
				setPanPercentage(getPanPercentage() - diffMax);
				max = 1;
			}
			else if(min < 0) {
				double diffMin = 0 - min;
				setPanPercentage(getPanPercentage() + diffMin);
				min = 0;
			}
		}
		
		this.setChanged();
		this.notifyObservers(AxisRange.BOUNDS_CHANGED);
	}
	
	public double getPanPercentage() {
		return (max - min) / 2 + min;
	}
	
	public void setZoom(double newZoom) {
		
		// A zero zoom is replaced by -1 when the current zoom is positive and by 1 otherwise, so
		// the width 1/zoom never divides by zero.
		if(newZoom == 0)
			newZoom = zoom > 0 ? -1 : 1;

		zoom = newZoom;

		// Reapplying the current centre recomputes min and max for the new width and applies the
		// edge limits.
		setPanPercentage(getPanPercentage());
	}
	
	public double getZoom() {return zoom;}
	
	public double getMax() {return max;}

	public double getMin() {return min;}

	public void panPixels(int pixelDiff) {
		
		// One pixel covers 1/sizePixels of a window that is 1/zoom of the data: at 800 pixels and
		// zoom 2, a 100-pixel pan moves the centre by 0.0625.
		double valuePerPixel = 1 / (double)sizePixels; 
		valuePerPixel = valuePerPixel * (1 / getZoom());
		
		double panLocation = getPanPercentage();
			
		panLocation = panLocation + pixelDiff * valuePerPixel;
		setPanPercentage(panLocation);
	
	}
	
	public void setSizePixels(int pixels) {
		sizePixels = pixels;
		this.setChanged();
		this.notifyObservers(AxisRange.PIXELS_CHANGED);
	}
	
	public int getSizePixels() {return sizePixels;}

	public void setLimitedToData(boolean limitedToData) {
		this.limitedToData = limitedToData;
	}
	
	public boolean isLimitedToData() {return limitedToData;}

	public void zoomAtLocation(double newZoom, int pixel) {
		
		// Fixes the fraction under the pixel, zooms, then shifts the centre by how far that
		// fraction moved, so it stays under the pixel. At 800 pixels, zooming 1 to 2 at pixel 200
		// gives 0.25 before and 0.375 after, so the centre moves from 0.5 to 0.375.
		double preZoomLoc = getPanPercentForPixel(pixel);
		
		setZoom(newZoom);
		
		double postZoomLoc = getPanPercentForPixel(pixel);
		double xLoc = getPanPercentage();
		double newXLoc = xLoc + (preZoomLoc - postZoomLoc);
		
		setPanPercentage(newXLoc);		
				
	}
	
	public double getPanPercentForPixel(int pixel) {
		
		double valuePerPixel = 1 / (double)sizePixels; 
		valuePerPixel = valuePerPixel * (1 / getZoom());
		
		return getMin() + pixel * valuePerPixel;
	}
	



}
