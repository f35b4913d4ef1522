package com.ixnebex.factories;

import com.ixnebex.client.DisplayManager;

/**
 * a factory that creates the DisplayManager used by the application.
 * 
 */
public class DisplayManagerFactory {
	/** the DisplayManagerClass ot use */
	private static String displayManagerClassName = DisplayManager.class.getName();

	/**
	 * do not allow the factory class to be constructed
	 */
	private DisplayManagerFactory() {}


	/**
	 * create a DisplayManager object and return it. By default returns a new DisplayManager, but the class of
	 * this can be changed with setDisplayManagerClass
	 * 
	 * @return an instance of the new the DisplayManager
	 */
	public static DisplayManager createDisplayManager() {
		Object retObj = null;
		Class curclass;
		try {
			// Any failure falls back to a plain DisplayManager, so this method never returns null.
			curclass = Class.forName(displayManagerClassName);
		}
		catch (ClassNotFoundException cnfe) {
			System.out.println("createDisplayManager: failed to find class " + displayManagerClassName);
			return new DisplayManager();
		}
		try {
			retObj = curclass.newInstance();
			// A class that is not a DisplayManager is instantiated, then discarded in favor of the
			// default.
			if (retObj instanceof DisplayManager) {
				return (DisplayManager)retObj;
			}
		}
		catch (IllegalArgumentException iae) {
			System.out.println("createDisplayManager: IllegalArgumentException " + iae);
		}
		catch (InstantiationException ie) {
			System.out.println("createDisplayManager: InstantiationException " + ie);
		}
		catch (IllegalAccessException iae) {
			System.out.println("createDisplayManager:IllegalAccessException " + iae);
		}
		return new DisplayManager();
	}

	/**
	 * set the class to use for the DisplayManager.
	 * 
	 * @param newDisplay the ne DisplayManager Class name to use
	 */
	public static void setDisplayManagerClass(String newDisplay) {
		if (newDisplay == null) {
			// Null restores the default class name.
			displayManagerClassName = DisplayManager.class.getName();
			return;
		}
		// The name is not checked here; a bad name only shows up, as a fallback, in
		// createDisplayManager.
		displayManagerClassName = newDisplay;
	}
}
