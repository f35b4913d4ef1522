package com.ixnebex.factories;

import com.ixnebex.ui.RmaMapPanel;

/**
 * a factory for creating map Panel's of any type. All Panel's created with this factory derive from
 * the base RmaMapPanel class. The class used can be changed with setMapPanelClass.
 * 
 */
public class MapPanelFactory {
	/** the mapPane to use from the factory. Has a default setting, but can be changed */
	private static Class mapPanelClass = RmaMapPanel.class;

	/** do not allow created class to be created */
	private MapPanelFactory() {}


	/**
	 * create an instance of a MapPanel. If the configured class can't be instantiated, a default
	 * RmaMapPanel wll be created
	 * 
	 * @return a new MapPanel
	 */
	public static RmaMapPanel createMapPanel() {
		RmaMapPanel retval;
		try {
			// A class that is not an RmaMapPanel throws ClassCastException here, and a null class
			// throws NullPointerException; neither is caught.
			retval = (RmaMapPanel)mapPanelClass.newInstance();
		}
		catch (InstantiationException ie) {
			System.out.println("InstantiationException creating MapPanel from class "
							+ mapPanelClass + " Error:" + ie.getCause());
			if (ie.getCause() != null) {
				ie.getCause().printStackTrace();
			}
			// Any instantiation failure falls back to a plain RmaMapPanel, so callers always get a
			// panel.
			retval = new RmaMapPanel();
		}
		catch (IllegalAccessException iae) {
			System.out.println("IllegalAccessException creating MapPanel from class "
							+ mapPanelClass + " Error:" + iae);
			iae.printStackTrace();
			retval = new RmaMapPanel();
		}
		return retval;
	}

	/**
	 * set the clas to use in the factory
	 * @param newClass The new class to use for the MapPanel
	 */
	public static void setMapPanelClass(Class newClass) {
		// No check is made here; a null or wrong class only surfaces when createMapPanel runs.
		mapPanelClass = newClass;
	}

}
