package com.ixnebex.factories;

import com.ixnebex.map.AbstractDrawPropData;
import com.ixnebex.ui.DrawPropPanel;

import java.util.HashMap;
import java.util.Map;

/**
 * a factory that creates DrawPropPanels for AbstractDrawPropData objects, based on the mappings added to the factory.
 * 
 */
public class DrawPropPanelFactory {
	/**
	 * Pairs of Class' that map AbstractDrawProjData objects to com.ixnebex.ui.DrawPropPanel's
	 */
	private static Map panelClassMapping = new HashMap();

	/**
	 * create a DrawPropPanel for the passed in data object
	 * 
	 * @param data the AbstractDrawPropData that will be used in the DrawPropPanel
	 * @return the intantiated DrawPropPanel or null if no DrawPropPanel could be created.
	 */
	public static DrawPropPanel getPanel(AbstractDrawPropData data) {
		if (data == null) {
			return null;
		}
		// Exact class match only. A subclass of a mapped data class gets null unless it is mapped
		// itself.
		Class panelClass = (Class)panelClassMapping.get(data.getClass());
		if (panelClass == null) {
			return null;
		}
		Object obj;
		try {
			// The panel class needs an accessible no-argument constructor. The data object is not
			// passed to the panel here.
			obj = panelClass.newInstance();
		}
		catch (InstantiationException ie) {
			System.out.println("getPanel:InstantiationException " + ie);
			return null;
		}
		catch (IllegalAccessException iae) {
			System.out.println("getPanel:IllegalAccessException " + iae);
			return null;
		}
		if (obj instanceof DrawPropPanel) {
			// A mapped class that is not a DrawPropPanel yields null.
			return (DrawPropPanel)obj;
		}
		return null;
	}

	/**
	 * add the mapping between the inputClass AbstractDrawPropData Class and a DrawPropPanel class.
	 * 
	 * @param dataClass the Class of the AbstractDrawPropData used for the data
	 * @param panelClass the Class of the DrawPropPanel used for displaying the data.
	 */
	public static void addPanelMapping(Class dataClass, Class panelClass) {
		// No checks are made. A null or non-panel class is stored as given, and a later mapping
		// for the same data class replaces the earlier one.
		panelClassMapping.put(dataClass, panelClass);
	}
}
