/*
 * Computes one rectangle covering the bounds of every configuration of every screen device.
 */
package com.ixnebex.util;

import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.geom.Rectangle2D;

public class ScreenUtil
{
	public static Rectangle2D getScreenResolution()
	{
		GraphicsEnvironment ge = 
	    	      GraphicsEnvironment.getLocalGraphicsEnvironment();
	    	    GraphicsDevice[] gs = 
	    	      ge.getScreenDevices();
	    	    Rectangle2D.Double bounds = new Rectangle2D.Double();
	    	 
	    	    for (GraphicsDevice gc : gs) {
	    	      GraphicsConfiguration[] gcs = 
	    	        gc.getConfigurations();
	    	      for (GraphicsConfiguration gconf : gcs) {
	    	        // Since the union starts from an empty rectangle at (0,0), the result always
	    	        // includes the origin: two 1920x1080 screens at x=0 and x=1920 give
	    	        // (0,0,3840,1080).
	    	        Rectangle2D.union(bounds, 
	    	          gconf.getBounds(), bounds);
	    	      }
	    	    }
	    	return bounds;
	}

}
