package com.ixnebex.factories;

import com.ixnebex.client.BrowserAction;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import javax.swing.Icon;

/**
 * a factory for creating BrowserActions for modules to add. Allows for modules to specify a BrowserAction
 * implemenation that is different than com.ixnebex.client.BrowserAction.
 * 
 */
public class BrowserActionFactory {
	/**
	 * the class of actions to create
	 */
	private static Class<? extends BrowserAction> actionClass = BrowserAction.class;

	/**
	 * The Class paramter types of the constructor that is to be used to create a BrowserAction object using
	 * createBrowserAction.
	 */
	private static Class[] constructorParamTypes = {String.class, Icon.class, Object.class, String.class};

	/** do not allow created class to be created */
	private BrowserActionFactory() {}


	/**
	 * create a BrowserAction by calling the constructor of the action class
	 * 
	 * @param className the first String argument passed to the action's constructor
	 * @param icon the Icon to display forn the action
	 * @param action the Object passed to the action's constructor
	 * @param key the second String argument passed to the action's constructor
	 * @return the new action or null if an action could not be created
	 */
	public static BrowserAction createBrowserAction(String className, Icon icon, Object action,
			String key) {
		Constructor constructor;
		try {
			// Only a public constructor with exactly these parameter types is found: (String,
			// Icon, Object, String). A replacement action class must declare one.
			constructor = actionClass.getConstructor(constructorParamTypes);
		}
		catch (SecurityException se) {
			System.out.println("createBrowserAction:security exception getting constructor " + se);
			return null;
		}
		catch (NoSuchMethodException nsme) {
			System.out.println("createBrowserAction:failed to find Constructor in class "
							+ actionClass
							+ " with parameters of " + constructorParamTypes + " Error:" + nsme);
			return null;
		}
		try {
			return (BrowserAction)constructor.newInstance(className, icon, action, key);
		}
		catch (InvocationTargetException ite) {
			// Unwrap the exception so the log shows what the action's own constructor threw.
			Throwable error = ite.getTargetException();
			System.out.println("createBrowserAction:error creating action for "
							+ className + " Error:" + error);
			error.printStackTrace();
		}
		catch (Exception e) {
			System.out.println("createBrowserAction:error creating action for "
							+ className + " Error:" + e);
			e.printStackTrace();
		}
		// Every failure ends here, so callers must handle a null action.
		return null;
	}

	/**
	 * set the class of the BrowserAction's to create in the createBrowserAction command
	 * 
	 * @param newClass the Class to use for creating actions, or null to use BrowserAction
	 */
	public static void setBrowserActionClass(Class<? extends BrowserAction> newClass) {
		if (newClass == null) {
			// Null restores the default BrowserAction class, so actionClass is never null.
			actionClass = BrowserAction.class;
			return;
		}
		actionClass = (Class<? extends BrowserAction>)newClass;
	}
}
